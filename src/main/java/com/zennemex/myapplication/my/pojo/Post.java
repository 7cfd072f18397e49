/*
 * Holds the fields that the Me pages' list rows read, with one constructor for each kind of row.
 * The larger constructors chain to the smaller ones, so shared fields are assigned in one place.
 * Fields a constructor does not take stay null, or 0 for insid and subtype, and the rows read them
 * only through the getters.
 */
package com.zennemex.myapplication.my.pojo;

import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;

import java.util.ArrayList;

/**
 * One row of the Me pages' lists: a followed school or institution, a collected post, article,
 * course, program or video, or a section of the card's completeness. Each list fills the fields
 * its row shows through the constructor that fits it; arguments that no row reads (a video's url,
 * an institution's type, the isfb flag) are not kept.
 */
public class Post {
    private String tx;//头像/logo
    private String name;
    private String school;
    private String date;
    private String title;
    private String content;
    private String id;
    private String collectId;
    private String replycount;
    private String type;
    private int insid;
    private ArrayList<Depinfor_yxxx> yxlist;
    private int subtype;

    //名片完善度
    public Post(String name, String type) {
        this.name = name;
        this.type = type;
    }

    //关注的学校/机构
    public Post(String tx, String name, String type) {
        this.tx = tx;
        this.name = name;
        this.type = type;
    }

    //收藏的课程、视频
    public Post(String date, String title, String type, String id, String collectId) {
        this.date = date;
        this.title = title;
        this.type = type;
        this.id = id;
        this.collectId = collectId;
    }

    //收藏的课堂、项目
    public Post(String tx, String date, String title, String type, String id, String collectId) {
        // Chains to the five-argument constructor for date, title, type, id and collectId, then
        // adds the logo.
        this(date, title, type, id, collectId);
        this.tx = tx;
    }

    //收藏的帖子
    public Post(String tx, String name, String school, String date, String title, String content,
                String id, String collectId, String replycount) {
        // Reuses the collected-course constructor with a null type, so a collected post always has
        // type null.
        this(date, title, null, id, collectId);
        this.tx = tx;
        this.name = name;
        this.school = school;
        this.content = content;
        this.replycount = replycount;
    }

    //收藏的视频
    public Post(String tx, String title, String url, String date, String id, String collectId, int isfb) {
        // url and isfb are not stored and type is passed as null, so only the logo, date, title,
        // id and collectId are kept.
        this(tx, date, title, null, id, collectId);
    }

    //收藏的预科/语言项目
    public Post(String tx, String name, String date, String title, String type, String id, int insid,
                String collectId) {
        // Chains to the logo-and-date constructor, then adds the institution name and the numeric
        // institution id.
        this(tx, date, title, type, id, collectId);
        this.name = name;
        this.insid = insid;
    }

    //收藏的文章
    public Post(String date, String title, String type, String id, String collectId, int subtype, int isfb) {
        // isfb is not stored; only subtype is added on top of the five shared fields.
        this(date, title, type, id, collectId);
        this.subtype = subtype;
    }

    //关注的学校/机构（带关注id、机构id和机构类型）
    public Post(String tx, String name, String type, String id, int insid, String instype) {
        // instype is accepted but not stored.
        this(tx, name, type);
        this.id = id;
        this.insid = insid;
    }

    //关注的学校及其关注的院系
    public Post(String tx, String name, String type, String id, int insid, String instype,
                ArrayList<Depinfor_yxxx> yxlist) {
        // Assigns yxlist by reference, so later changes to the caller's list also show in this
        // row.
        this(tx, name, type, id, insid, instype);
        this.yxlist = yxlist;
    }

    public String getTx() {
        return tx;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getReplycount() {
        return replycount;
    }

    public String getType() {
        return type;
    }

    public int getInsid() {
        return insid;
    }

    public ArrayList<Depinfor_yxxx> getYxlist() {
        return yxlist;
    }

    public int getSubtype() {
        return subtype;
    }
}
