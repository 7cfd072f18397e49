// Stand-in for ShareSDK (a share service, not rebuilt): a share target and what is shared to it.
package cn.sharesdk.framework;

public abstract class Platform {
    public abstract String getName();

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private int shareType;

        public void setTitle(String title) { this.title = title; }

        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

        public void setText(String text) { this.text = text; }

        public void setUrl(String url) { this.url = url; }

        public void setShareType(int shareType) { this.shareType = shareType; }

        /** Title, text and link as one plain message. */
        public String toMessage() {
            StringBuilder sb = new StringBuilder();
            for (String s : new String[]{title, text, url != null ? url : titleUrl}) {
                if (s != null && !s.isEmpty() && sb.indexOf(s) < 0) sb.append(sb.length() > 0 ? "\n" : "").append(s);
            }
            return sb.toString();
        }
    }
}
