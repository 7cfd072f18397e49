/*
 * A serializable record of one item, built empty and then filled through setters: string ids
 * (accountid, id), text (context, name, ilikename, toux), a Date time and a boolean flag. Each
 * getter returns the stored value as it is, or null for anything never set.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.Date;

public class AnaylysisItemBean implements Serializable {
    private String accountid;
    private String context;
    private String id;
    private String ilikename;
    private String name;
    /**
     * getTime hands out this same Date object, so a caller that changes it also changes the bean's
     * time.
     */
    private Date time;
    private String toux;
    /**
     * A primitive, so it reads false until setFlag is called.
     */
    private boolean flag;
    private String elseName;

    public String getAccountid() {
        return accountid;
    }

    public String getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    public String getIlikename() {
        return ilikename;
    }

    public String getName() {
        return name;
    }

    public Date getTime() {
        return time;
    }

    public String getToux() {
        return toux;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setElseName(String elseName) {
        this.elseName = elseName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIlikename(String ilikename) {
        this.ilikename = ilikename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setToux(String toux) {
        this.toux = toux;
    }
}
