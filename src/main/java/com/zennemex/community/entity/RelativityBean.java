/*
 * A serializable record of id, context, title and views strings, created empty and filled through
 * setters before its getters are read.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class RelativityBean implements Serializable {
    private String id;
    private String context;
    private String title;
    /**
     * Text rather than a number, so any counting or sorting by views must parse it first.
     */
    private String views;

    public String getId() {
        return id;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getViews() {
        return views;
    }
}
