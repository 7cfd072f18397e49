/*
 * Mutable data holder for one search-screen row: id, name, description and icon for display, and
 * type for which kind of row it is. Nothing is validated; fields stay null or 0 until set.
 */
package com.zennemex.im.bean;

/**
 * One row of the search screen: a person, group, chat hit, title or "more" row (QDSearchType).
 */
public class QDSearch {
    private String id;
    private String name;
    private String desc;
    private String icon;
    private int type;
    /**
     * msgTime and count stay 0 unless a caller sets them, so rows that don't use them read as
     * zero.
     */
    private long msgTime;
    private int count;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
