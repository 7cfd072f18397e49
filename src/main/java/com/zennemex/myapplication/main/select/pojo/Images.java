package com.zennemex.myapplication.main.select.pojo;

/**
 * One carousel picture of the home page: where the picture is, the page it links to and its title.
 */
public class Images {
    private String picUrl;
    private String linkUrl;
    private String title;

    public Images(String picUrl, String linkUrl, String title) {
        this.picUrl = picUrl;
        this.linkUrl = linkUrl;
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }
}
