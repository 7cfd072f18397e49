/*
 * A plain data holder for an alumni activity or post, with a getter and setter for each field.
 * Every field is a String, including the two time fields and the view count. Any parsing or
 * formatting is left to whoever reads them.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

/**
 * Serializable, so instances can be put into a Bundle or Intent extra.
 */
public class AlumniBean implements Serializable {
    /**
     * Held as text exactly as received; nothing here checks the format.
     */
    private String activity_time;
    private String address;
    private String head_img;
    private String id;
    private String name;
    private String sourceType;
    private String time;
    private String title;
    /**
     * A count held as a String, so it can be shown directly without converting it.
     */
    private String views;

    public String getActivity_time() {
        return activity_time;
    }

    public String getAddress() {
        return address;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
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

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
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
