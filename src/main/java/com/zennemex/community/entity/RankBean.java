/*
 * A serializable entry of id, insid, head_img, name and skill, all strings filled one by one
 * through setters; each getter returns the stored string, or null when its setter never ran.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class RankBean implements Serializable {
    private String id;
    private String insid;
    /**
     * Kept as the string it was set to; nothing here checks its format.
     */
    private String head_img;
    private String name;
    private String skill;

    public String getId() {
        return id;
    }

    public String getInsid() {
        return insid;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsid(String insid) {
        this.insid = insid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getSkill() {
        return skill;
    }
}
