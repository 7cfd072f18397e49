/*
 * Mutable record of a followed institution: a String id, an int insid, and String name, portrait
 * and type, each behind an unchecked getter and setter.
 */
package com.zennemex.bean;

/**
 * A followed institution.
 */
public class MechanismBean {

    private String id;
    /**
     * insid is an int separate from the String id, so it reads 0 when never set, while id reads
     * null.
     */
    private int insid;
    private String name;
    private String portrait;
    private String type;

    public MechanismBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInsid() {
        return insid;
    }

    public void setInsid(int insid) {
        this.insid = insid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
