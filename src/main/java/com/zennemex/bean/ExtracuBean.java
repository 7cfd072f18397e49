/*
 * Serializable, read-only record of one activity: the constructor sets all six fields, and the
 * class has no setters.
 */
package com.zennemex.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 课外活动 (extracurricular activity).
 */
public class ExtracuBean implements Serializable {

    private String id;
    private String name;
    private String role;
    /**
     * Spelled stratTime here and in its constructor parameter and getter, so callers must use
     * getStratTime.
     */
    private Date stratTime;
    private Date endTime;
    private String describe;

    public ExtracuBean(String id, String name, String role, Date stratTime, Date endTime, String describe) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.stratTime = stratTime;
        this.endTime = endTime;
        this.describe = describe;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public Date getStratTime() {
        return stratTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getDescribe() {
        return describe;
    }
}
