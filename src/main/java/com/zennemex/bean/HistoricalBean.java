/*
 * Holds one album record as four mutable String fields (id, title, describe and coverUrl), each
 * read and written through a plain getter and setter with no checks, so any of them may be null
 * until set.
 */
package com.zennemex.bean;

import java.io.Serializable;

/**
 * 历史时刻 (historical moment album).
 */
public class HistoricalBean implements Serializable {

    private String id;
    private String title;
    private String describe;
    private String coverUrl;

    /**
     * The no-argument constructor leaves every field null; fill them through the setters.
     */
    public HistoricalBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
