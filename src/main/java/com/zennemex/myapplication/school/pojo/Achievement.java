package com.zennemex.myapplication.school.pojo;

/**
 * One exam score of a user (name, exam date, score, school, avatar, user id, score id and
 * the id of the post about it), or one offer on a school's board (name, degree, major).
 */
public class Achievement {
    private String name, date, score, school, logo, userid, id, ksgl_id;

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
