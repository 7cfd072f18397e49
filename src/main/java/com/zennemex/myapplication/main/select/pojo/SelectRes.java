package com.zennemex.myapplication.main.select.pojo;

/**
 * One result of the global search: a school (kind 1: name, logo, about, date, institution id) or
 * an institution (kind 2: logo, name, introduction, its group, institution id, present flag).
 */
public class SelectRes {
    private int kind;
    private String title;
    private String tp_url;
    private String content;
    private String date;
    private String group;
    private String insid;
    private int flag;

    public SelectRes(int kind, String title, String tp_url, String content, String date, String group, String insid) {
        this.kind = kind;
        this.title = title;
        this.tp_url = tp_url;
        this.content = content;
        this.date = date;
        this.group = group;
        this.insid = insid;
    }

    public SelectRes(int kind, String tp_url, String title, String content, String group, String insid, int flag) {
        this.kind = kind;
        this.tp_url = tp_url;
        this.title = title;
        this.content = content;
        this.group = group;
        this.insid = insid;
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public String getTp_url() {
        return tp_url;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getGroup() {
        return group;
    }

    public String getInsid() {
        return insid;
    }

    public int getFlag() {
        return flag;
    }
}
