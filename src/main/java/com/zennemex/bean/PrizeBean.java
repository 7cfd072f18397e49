/*
 * Award or skill entry fixed by its five-argument constructor, with no setters; goin selects the
 * kind, so readers branch on getGoin.
 */
package com.zennemex.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * An award (goin 1) or a skill (goin 2).
 */
public class PrizeBean implements Serializable {

    private String id;
    private String name;
    /**
     * time is a mutable java.util.Date, and getTime returns that same object, so changing it
     * changes this entry.
     */
    private Date time;
    private String level;
    private int goin;

    public PrizeBean(String id, String name, Date time, String level, int goin) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.level = level;
        this.goin = goin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getTime() {
        return time;
    }

    public int getGoin() {
        return goin;
    }
}
