/*
 * Holds one recommended video as nine strings, set by one of two constructors and read through
 * getters; nothing changes them afterward.
 */
package com.zennemex.myapplication.school.pojo;

/**
 * One recommended video: title, cover, id, video id, length, type, likes, views and date.
 */
public class Views2 {
    private String title, url, id, video_id, times, type, dz_num, ll_nul, date;

    /**
     * This eight-argument form never sets video_id, so getVideo_id returns null for items built
     * with it.
     */
    public Views2(String title, String url, String id, String times, String type, String dz_num, String ll_nul, String date) {
        this.title = title;
        this.url = url;
        this.id = id;
        this.times = times;
        this.type = type;
        this.dz_num = dz_num;
        this.ll_nul = ll_nul;
        this.date = date;
    }

    /**
     * video_id sits between id and times; since every parameter is a String, passing them out of
     * order compiles and silently mislabels fields.
     */
    public Views2(String title, String url, String id, String video_id, String times, String type, String dz_num, String ll_nul, String date) {
        this.title = title;
        this.url = url;
        this.id = id;
        this.video_id = video_id;
        this.times = times;
        this.type = type;
        this.dz_num = dz_num;
        this.ll_nul = ll_nul;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * The length and the counts stay text, and callers parse them if needed.
     */
    public String getTimes() {
        return times;
    }

    public String getType() {
        return type;
    }

    public String getDz_num() {
        return dz_num;
    }

    public String getLl_nul() {
        return ll_nul;
    }

    public String getDate() {
        return date;
    }
}
