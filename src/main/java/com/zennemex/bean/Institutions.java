/*
 * Mutable row of an institution list: scalar fields plus a list of PreCourse entries, each behind
 * a plain getter and setter with no validation or conversion. Numeric fields are ints and default
 * to 0, while the other fields, including the three counts, stay null until set. The flags use
 * three types: is_attention is boolean, is_foreign is int and is_im is String, so callers must
 * test each in its own way.
 */
package com.zennemex.bean;

import java.util.List;

/**
 * An institution or school row of a list.
 */
public class Institutions {

    /**
     * This is an int id, so an unset row reads 0, not null.
     */
    private int id;
    private String name;
    private String jigouming;
    private String logo;
    private String content;
    private String country;
    private String city;
    /**
     * type and typ are separate fields, a String and an int; setting one leaves the other
     * unchanged.
     */
    private String type;
    private int typ;
    private String pid;
    /**
     * Boolean flag read through getIs_attention rather than an is-prefixed getter; it defaults to
     * false.
     */
    private boolean is_attention;
    private int is_foreign;
    private String is_im;
    private String zhzb;
    /**
     * offerNum, scoreCaseNum and expAndCommentPostNum are kept as text; parse them before any
     * arithmetic or numeric sort.
     */
    private String offerNum;
    private String scoreCaseNum;
    private String expAndCommentPostNum;
    /**
     * May be null; getPrelist and setPrelist pass the list reference through without copying, so
     * edits made through either side are shared.
     */
    private List<PreCourse> prelist;

    public Institutions() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJigouming() {
        return jigouming;
    }

    public void setJigouming(String jigouming) {
        this.jigouming = jigouming;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public int getIs_foreign() {
        return is_foreign;
    }

    public void setIs_foreign(int is_foreign) {
        this.is_foreign = is_foreign;
    }

    public String getIs_im() {
        return is_im;
    }

    public void setIs_im(String is_im) {
        this.is_im = is_im;
    }

    public String getZhzb() {
        return zhzb;
    }

    public void setZhzb(String zhzb) {
        this.zhzb = zhzb;
    }

    public String getOfferNum() {
        return offerNum;
    }

    public void setOfferNum(String offerNum) {
        this.offerNum = offerNum;
    }

    public String getScoreCaseNum() {
        return scoreCaseNum;
    }

    public void setScoreCaseNum(String scoreCaseNum) {
        this.scoreCaseNum = scoreCaseNum;
    }

    public String getExpAndCommentPostNum() {
        return expAndCommentPostNum;
    }

    public void setExpAndCommentPostNum(String expAndCommentPostNum) {
        this.expAndCommentPostNum = expAndCommentPostNum;
    }

    public List<PreCourse> getPrelist() {
        return prelist;
    }

    public void setPrelist(List<PreCourse> prelist) {
        this.prelist = prelist;
    }
}
