/*
 * A serializable record of collectNum, id, sysTime and title, exposed through getters only;
 * collectNum is text rather than a number, and sysTime is a Date.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.Date;

public class ListSystem implements Serializable {
    private String collectNum;
    private String id;
    private Date sysTime;
    private String title;

    public String getCollectNum() {
        return collectNum;
    }

    public String getId() {
        return id;
    }

    public Date getSysTime() {
        return sysTime;
    }

    public String getTitle() {
        return title;
    }
}
