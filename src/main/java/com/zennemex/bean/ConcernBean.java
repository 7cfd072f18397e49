/*
 * Mutable holder for a followed entry. It is created either empty or through one of three
 * constructors that fill id and name, and optionally portrait and then desc.
 */
package com.zennemex.bean;

/**
 * A followed school, institution or group.
 */
public class ConcernBean {

    private String id;
    private String name;
    private String portrait;
    /**
     * desc has no setter, so only the four-argument constructor gives it a value; otherwise
     * getDesc returns null.
     */
    private String desc;
    /**
     * An int, so it reads 0 until setInsid runs.
     */
    private int insid;
    private String notes;
    private String type;

    public ConcernBean() {
    }

    public ConcernBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ConcernBean(String id, String name, String portrait) {
        this.id = id;
        this.name = name;
        this.portrait = portrait;
    }

    public ConcernBean(String id, String name, String portrait, String desc) {
        this.id = id;
        this.name = name;
        this.portrait = portrait;
        this.desc = desc;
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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getDesc() {
        return desc;
    }

    public int getInsid() {
        return insid;
    }

    public void setInsid(int insid) {
        this.insid = insid;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
