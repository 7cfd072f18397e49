/*
 * Serializable record of one education entry, with every field fixed by the eleven-argument
 * constructor and read back through getters; Serializable lets it be put whole into a Bundle or an
 * Intent extra.
 */
package com.zennemex.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 教育经历 (education): school, stage (level code) and state.
 */
public class EducBean implements Serializable {

    private String id;
    private String country;
    private String school;
    private String stage;
    private Date startTime;
    private Date endTime;
    private String degreeType;
    private String major;
    private String grades;
    private String state;
    private String displayHome;

    /**
     * Argument order matters: ten of the eleven parameters are Strings, so swapping two of them
     * still compiles.
     */
    public EducBean(String id, String country, String school, String stage, Date startTime, Date endTime, String degreeType, String major, String grades, String state, String displayHome) {
        this.id = id;
        this.country = country;
        this.school = school;
        this.stage = stage;
        this.startTime = startTime;
        this.endTime = endTime;
        this.degreeType = degreeType;
        this.major = major;
        this.grades = grades;
        this.state = state;
        this.displayHome = displayHome;
    }

    public String getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getSchool() {
        return school;
    }

    public String getStage() {
        return stage;
    }

    public String getState() {
        return state;
    }
}
