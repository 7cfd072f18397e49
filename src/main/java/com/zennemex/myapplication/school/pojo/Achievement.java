package com.zennemex.myapplication.school.pojo;

/**
 * A user's exam score or offer row: name, date (or degree) and score (or major), with the
 * school, logo and ids when the score list gives them.
 */
public class Achievement {
    private String name;
    private String date;
    private String score;
    private String school;
    private String logo;
    private String userid;
    private String id;
    private String ksgl_id;

    public Achievement(String name, String date, String score) {
        this.name = name;
        this.date = date;
        this.score = score;
    }

    public Achievement(String name, String date, String score, String school, String logo, String userid, String id, String ksgl_id) {
        this.name = name;
        this.date = date;
        this.score = score;
        this.school = school;
        this.logo = logo;
        this.userid = userid;
        this.id = id;
        this.ksgl_id = ksgl_id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getScore() {
        return score;
    }

    public String getSchool() {
        return school;
    }

    public String getLogo() {
        return logo;
    }

    public String getUserid() {
        return userid;
    }

    public String getId() {
        return id;
    }

    public String getKsgl_id() {
        return ksgl_id;
    }
}
