/*
 * Immutable record of one academic entry: the constructor sets all six fields once, and the
 * getters only read them.
 */
package com.zennemex.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 学术经历 (academic experience): project name, role, dates and description.
 */
public class AcadmicBean implements Serializable {

    private String id;
    private String name;
    private String number;
    /**
     * The Date objects are stored as passed, not copied, so a caller that changes a passed Date
     * also changes this bean.
     */
    private Date startTime;
    private Date endTime;
    private String share;

    public AcadmicBean(String id, String name, String number, Date startTime, Date endTime, String share) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.startTime = startTime;
        this.endTime = endTime;
        this.share = share;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getShare() {
        return share;
    }
}
