/*
 * A serializable pair of an id and an examType string, with a boolean flag that callers set and
 * read.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class ClassifyBean implements Serializable {
    private String examType;
    private String id;
    /**
     * Starts false, being a primitive, until setFlag runs.
     */
    private boolean flag;

    public String getExamType() {
        return examType;
    }

    public String getId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }
}
