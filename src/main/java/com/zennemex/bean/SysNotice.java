/*
 * Mutable notice record with int id, type and sta, and String title, content, time and instype,
 * each set through an unchecked setter.
 */
package com.zennemex.bean;

/**
 * A system or dynamic notice.
 */
public class SysNotice {

    private int id;
    private String title;
    private String content;
    /**
     * time is text rather than a Date, so ordering notices by time needs parsing first.
     */
    private String time;
    /**
     * type and sta are ints and read 0 when never set, so a stored 0 cannot be told apart from an
     * unset value.
     */
    private int type;
    private int sta;
    private String instype;

    public SysNotice() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public String getInstype() {
        return instype;
    }

    public void setInstype(String instype) {
        this.instype = instype;
    }
}
