/*
 * Mutable exam score filled through setters after the no-argument constructor.
 */
package com.zennemex.bean;

import java.util.Date;

/**
 * An exam score.
 */
public class Exam {

    private String id;
    private String examType;
    private String examResult;
    /**
     * Null until setExamTime runs; ExaminationAdapter then shows an empty date line.
     */
    private Date examTime;

    public Exam() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    public Date getExamTime() {
        return examTime;
    }

    public void setExamTime(Date examTime) {
        this.examTime = examTime;
    }
}
