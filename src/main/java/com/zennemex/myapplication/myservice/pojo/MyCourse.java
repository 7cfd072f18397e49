/*
 * Plain data holder with six String fields, built with the default constructor and filled through
 * setters. Each field stays null until set.
 */
package com.zennemex.myapplication.myservice.pojo;

public class MyCourse {
    private String kc_name;
    private String sta;
    private String end_date;
    private String id;
    private String usr_id;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getKc_name() {
        return kc_name;
    }

    public void setKc_name(String kc_name) {
        this.kc_name = kc_name;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves out type, so two objects that differ only in type print the same text.
     */
    @Override
    public String toString() {
        return "MyCourse{" +
                "kc_name='" + kc_name + '\'' +
                ", sta='" + sta + '\'' +
                ", end_date='" + end_date + '\'' +
                ", id='" + id + '\'' +
                ", usr_id='" + usr_id + '\'' +
                '}';
    }
}
