/*
 * Holds one forum pick as ten string fields, created empty by the default constructor and filled
 * through setters. Every field stays null until its setter runs, and each getter returns the last
 * value set, without checks or conversion.
 */
package com.zennemex.myapplication.school.pojo;

/**
 * One forum pick of the home page: the post (id, title) and its latest reply (text, time, picture,
 * replier's avatar, name and school, likes and replies).
 */
public class Lxabroad {
    /**
     * All ten fields are plain strings, the two counts included, so a caller that needs a number
     * must parse ll_num or pl_num itself and handle null or non-numeric text.
     */
    private String tz_id, title, content, fb_time, fm_image, user_logo, user_name, school, ll_num, pl_num;

    public String getTz_id() {
        return tz_id;
    }

    /**
     * Setters accept null and overwrite freely; nothing ties one field to another.
     */
    public void setTz_id(String tz_id) {
        this.tz_id = tz_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFb_time() {
        return fb_time;
    }

    public void setFb_time(String fb_time) {
        this.fb_time = fb_time;
    }

    public String getFm_image() {
        return fm_image;
    }

    public void setFm_image(String fm_image) {
        this.fm_image = fm_image;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getLl_num() {
        return ll_num;
    }

    public void setLl_num(String ll_num) {
        this.ll_num = ll_num;
    }

    public String getPl_num() {
        return pl_num;
    }

    public void setPl_num(String pl_num) {
        this.pl_num = pl_num;
    }
}
