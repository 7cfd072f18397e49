/*
 * A serializable record of ten string fields, created empty and filled through setters: counts
 * such as collect_num, comm_num and like_num, text such as title and content, and name, school,
 * head_img, time and id. Getters return each value exactly as supplied, or null when it was never
 * set.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class StudyAbroadBean implements Serializable {
    /**
     * The counts are strings, so incrementing or comparing them needs Integer.parseInt or similar,
     * and a count never set reads null.
     */
    private String collect_num;
    private String comm_num;
    private String content;
    private String head_img;
    private String id;
    private String like_num;
    private String name;
    private String school;
    /**
     * A plain string, not a Date; nothing here parses or orders it.
     */
    private String time;
    private String title;

    public String getCollect_num() {
        return collect_num;
    }

    public String getComm_num() {
        return comm_num;
    }

    public String getContent() {
        return content;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
