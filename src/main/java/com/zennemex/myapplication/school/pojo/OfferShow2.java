/*
 * Data holder for one offer entry: school, user name and logo, two organisations (lxgs_name and
 * gjxx_name, each with an int _v value), entry date, cqb, GPA, type, major (zy), an entry id and a
 * separate userId. Apart from the two ints, every field is a String. Only the implicit no-arg
 * constructor exists, so the Strings start null and the ints start at 0 until setters run.
 */
package com.zennemex.myapplication.school.pojo;

public class OfferShow2 {
    private String sch_name;
    private String user_name;
    private String lxgs_name;
    private String gjxx_name;
    private String rx_date;
    private String cqb;
    private String gpa;
    private String type;
    private String zy;
    private String user_logo;
    /**
     * id and userId are distinct fields; the first identifies the entry and the second is stored
     * apart from it.
     */
    private String id,userId;
    /**
     * gjxx_v and lxgs_v are the only int fields, so unlike the Strings they read as 0 rather than
     * null when never set.
     */
    private int gjxx_v;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSch_name() {
        return sch_name;
    }

    public void setSch_name(String sch_name) {
        this.sch_name = sch_name;
    }

    public String getLxgs_name() {
        return lxgs_name;
    }

    public void setLxgs_name(String lxgs_name) {
        this.lxgs_name = lxgs_name;
    }

    public String getGjxx_name() {
        return gjxx_name;
    }

    public void setGjxx_name(String gjxx_name) {
        this.gjxx_name = gjxx_name;
    }

    public String getRx_date() {
        return rx_date;
    }

    public void setRx_date(String rx_date) {
        this.rx_date = rx_date;
    }

    public String getCqb() {
        return cqb;
    }

    public void setCqb(String cqb) {
        this.cqb = cqb;
    }

    public String getGpa() {
        return gpa;
    }

    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This getter and setter use lxgs_v, whose declaration sits further down the class; Java
     * allows a field to be declared after the methods that use it.
     */
    public int getLxgs_v() {
        return lxgs_v;
    }

    public void setLxgs_v(int lxgs_v) {
        this.lxgs_v = lxgs_v;
    }

    public int getGjxx_v() {
        return gjxx_v;
    }

    public void setGjxx_v(int gjxx_v) {
        this.gjxx_v = gjxx_v;
    }

    private int lxgs_v;


    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
