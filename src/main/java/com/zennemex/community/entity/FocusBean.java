/*
 * A serializable list row of string fields, created empty and filled through setters. Warning
 * fills only id, title, context, time and views from each article in its response, so head_img,
 * imgUri, name and sourceType read null for rows built there.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class FocusBean implements Serializable {
    private String context;
    private String head_img;
    private String id;
    private String imgUri;
    private String name;
    private String sourceType;
    /**
     * Text, not a Date: Warning stores the addTime field as it arrives, or an empty string when it
     * is missing.
     */
    private String time;
    private String title;
    /**
     * Also text; Warning puts 0 here, as a string, when the response has no viewCount.
     */
    private String views;

    public String getContext() {
        return context;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getName() {
        return name;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
