/*
 * Work-experience entry fixed by its seven-argument constructor, with getters only. It is
 * Serializable, so it can be written by Java object serialization together with its two Date
 * fields.
 */
package com.zennemex.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作经历 (work experience).
 */
public class WorkBean implements Serializable {

    private String id;
    private String name;
    private String address;
    private String position;
    /**
     * startTime and endTime are mutable Date objects returned as-is by their getters, so changing
     * one outside changes this entry; the constructor stores the two dates as given, in any order.
     */
    private Date startTime;
    private Date endTime;
    private String describe;

    public WorkBean(String id, String name, String address, String position, Date startTime, Date endTime, String describe) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.position = position;
        this.startTime = startTime;
        this.endTime = endTime;
        this.describe = describe;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPosition() {
        return position;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getDescribe() {
        return describe;
    }
}
