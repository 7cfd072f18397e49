/*
 * Plain holder for one market offer, filled and read through setters and getters with no checks.
 * Every field is a String, including the date, so any parsing or formatting is left to the code
 * that reads them.
 */
package com.zennemex.myapplication.myservice.pojo;

/**
 * An offer in the coffee-bean market: the seller, when it was listed and the beans offered.
 */
public class BuyCoffee {
    private String user_id;
    private String user_name;
    private String logo;
    private String date;
    private String zrkfd;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getZrkfd() {
        return zrkfd;
    }

    public void setZrkfd(String zrkfd) {
        this.zrkfd = zrkfd;
    }
}
