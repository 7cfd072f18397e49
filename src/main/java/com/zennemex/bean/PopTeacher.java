/*
 * Teacher card fixed by its seven-argument constructor: key, name, two counts, logo and back
 * strings, and a list of Views, read through getters only.
 */
package com.zennemex.bean;

import com.zennemex.myapplication.school.pojo.Views;

import java.util.ArrayList;

/**
 * A popular teacher with his first videos.
 */
public class PopTeacher {

    private String teacherKey;
    private String name;
    /**
     * praise and popularity are held as text, so they must be parsed before any numeric
     * comparison.
     */
    private String praise;
    private String popularity;
    private String logo;
    private String back;
    /**
     * getList returns the stored ArrayList of Views itself, so adding to it changes this teacher's
     * list; it is null if the constructor was given null.
     */
    private ArrayList<Views> list;

    public PopTeacher(String teacherKey, String name, String praise, String popularity, String logo, String back, ArrayList<Views> list) {
        this.teacherKey = teacherKey;
        this.name = name;
        this.praise = praise;
        this.popularity = popularity;
        this.logo = logo;
        this.back = back;
        this.list = list;
    }

    public String getTeacherKey() {
        return teacherKey;
    }

    public String getName() {
        return name;
    }

    public String getPraise() {
        return praise;
    }

    public String getPopularity() {
        return popularity;
    }

    public String getLogo() {
        return logo;
    }

    public String getBack() {
        return back;
    }

    public ArrayList<Views> getList() {
        return list;
    }
}
