/*
 * A plain data holder for one analysis entry: its text, author name and portrait, like count, time
 * and whether the current account liked it. Each field has a getter and a setter, and the class is
 * Serializable so entries can travel in a Bundle.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.Date;

public class Analysis implements Serializable {
    private String context;
    private String id;
    /**
     * The like count is kept as a String under the name liekNum; its getter and setter use the
     * same spelling.
     */
    private String liekNum;
    private String name;
    private String portrait;
    /**
     * Unlike the String times in AlumniBean, this is a Date, so readers must format it themselves.
     */
    private Date time;
    /**
     * Defaults to false until it is set.
     */
    private boolean likeByCurrentAccount;

    public String getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    public String getLiekNum() {
        return liekNum;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public Date getTime() {
        return time;
    }

    public boolean isLikeByCurrentAccount() {
        return likeByCurrentAccount;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiekNum(String liekNum) {
        this.liekNum = liekNum;
    }

    public void setLikeByCurrentAccount(boolean likeByCurrentAccount) {
        this.likeByCurrentAccount = likeByCurrentAccount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
