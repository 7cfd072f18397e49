/*
 * An immutable serializable record of id, title, content and time, all given to the constructor in
 * that order.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.Date;

public class ListCompus implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * getTime returns this same Date, so changing it changes the record even though there are no
     * setters.
     */
    private Date time;

    public ListCompus(String id, String title, String content, Date time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Date getTime() {
        return time;
    }
}
