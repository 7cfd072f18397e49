/*
 * A serializable id and title pair, created empty and filled through its two setters; both read
 * null until set.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class DialogEventsBean implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
