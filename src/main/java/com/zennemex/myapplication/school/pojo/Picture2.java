/*
 * Holds one user's photo entry that is fixed at construction: the constructor sets every field
 * once and getters read them back, with no setters.
 */
package com.zennemex.myapplication.school.pojo;

import java.util.ArrayList;

/**
 * One user's photo entry of a school: avatar path (bitmap), name, user id, school, description (ms),
 * like count, time and the photos themselves.
 */
public class Picture2 {
    private String bitmap;
    private String name;
    private String user_id;
    private String school;
    private String ms;
    private String num;
    private String time;
    /**
     * The constructor stores the given list itself, not a copy, so the caller and getPicture2_twos
     * share one list and a change made through either is seen by both.
     */
    private ArrayList<Picture2_two> picture2_twos;

    public Picture2(String bitmap, String name, String user_id, String school, String ms, String num, String time, ArrayList<Picture2_two> picture2_twos) {
        this.bitmap = bitmap;
        this.name = name;
        this.user_id = user_id;
        this.school = school;
        this.ms = ms;
        this.num = num;
        this.time = time;
        this.picture2_twos = picture2_twos;
    }

    public String getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSchool() {
        return school;
    }

    public String getMs() {
        return ms;
    }

    /**
     * The like count stays a string, so callers must parse it.
     */
    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public ArrayList<Picture2_two> getPicture2_twos() {
        return picture2_twos;
    }
}
