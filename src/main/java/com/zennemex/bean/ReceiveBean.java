/*
 * Comment entry with six fields that can be built empty or fully filled. Only id has a setter, so
 * after the no-argument constructor every other field stays null.
 */
package com.zennemex.bean;

import java.util.Date;

/**
 * A comment received or released.
 */
public class ReceiveBean {

    private String id;
    private String portrait;
    private String name;
    private String destination;
    private String share;
    /**
     * time is a java.util.Date, and getTime returns that same object, so a caller that changes it
     * changes this entry.
     */
    private Date time;

    public ReceiveBean() {
    }

    public ReceiveBean(String id, String portrait, String name, String destination, String share, Date time) {
        this.id = id;
        this.portrait = portrait;
        this.name = name;
        this.destination = destination;
        this.share = share;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getName() {
        return name;
    }

    public String getDestination() {
        return destination;
    }

    public String getShare() {
        return share;
    }

    public Date getTime() {
        return time;
    }
}
