/*
 * Mutable carousel entry with seven String fields, each behind an unchecked getter and setter; all
 * start null from the no-argument constructor.
 */
package com.zennemex.bean;

/**
 * A carousel picture or video; typ tells which.
 */
public class LbPic {

    private String id;
    private String name;
    private String username;
    /**
     * picurl and videourl are independent fields; nothing here ties which one is filled to the
     * value of typ, so readers must check typ themselves.
     */
    private String picurl;
    private String videourl;
    /**
     * typ and status are Strings, so comparisons against codes must use equals rather than ==.
     */
    private String typ;
    private String status;

    public LbPic() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
