/*
 * Mutable record of three String fields (id, username and schoolname), each with an unchecked
 * getter and setter. The no-argument constructor leaves all three null, and unlike HistoricalBean
 * the class is not Serializable.
 */
package com.zennemex.bean;

/**
 * 海外院校录取 (an overseas admission).
 */
public class Hwyxlq {

    private String id;
    private String username;
    private String schoolname;

    public Hwyxlq() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
