/*
 * Mutable record of five String fields (id, title, type, pubType and time), each with an unchecked
 * getter and setter; all start null.
 */
package com.zennemex.bean;

/**
 * A managed study-abroad item.
 */
public class MangBean {

    private String id;
    private String title;
    private String type;
    private String pubType;
    /**
     * time is stored as text, not a Date, so any formatting or ordering by time must be done by
     * whoever reads it.
     */
    private String time;

    public MangBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPubType() {
        return pubType;
    }

    public void setPubType(String pubType) {
        this.pubType = pubType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
