/*
 * Strips markup from an HTML fragment to plain text, giving "" for null.
 */
package com.zennemex.community.util;

/**
 * Turns an HTML fragment into its plain text.
 */
public class HTMLTag {

    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks go with their content, across lines and in any case, before tags
        // are removed.
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
        text = text.replaceAll("<[^>]+>", "");
        // "&amp;" is decoded last, so "&amp;lt;" ends as "&lt;".
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&").trim();
    }
}
