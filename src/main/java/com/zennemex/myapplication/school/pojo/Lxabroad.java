package com.zennemex.myapplication.school.pojo;

/**
 * A forum post shown on the home page: title, content, author, school, cover image and counts.
 */
public class Lxabroad {
    private String tz_id;
    private String title;
    private String content;
    private String user_name;
    private String user_logo;
    private String school;
    private String fm_image;
    private String fb_time;
    private String ll_num;
    private String pl_num;

    public Lxabroad() {
    }

    public String getTz_id() {
        return tz_id;
    }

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getFm_image() {
        return fm_image;
    }

    public void setFm_image(String fm_image) {
        this.fm_image = fm_image;
    }

    public String getFb_time() {
        return fb_time;
    }

    public void setFb_time(String fb_time) {
        this.fb_time = fb_time;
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
