/*
 * Carries one or two text entries, each a title, content, id, link, time and second link, plus an
 * optional Bitmap and type. Six constructors fill different subsets, and any field a constructor
 * skips stays null until its setter is called. The fields ending in 2 form a second group of the
 * same kind, filled only by the eight- and twelve-argument constructors or by their setters.
 */
package com.zennemex.myapplication.school.pojo;

import android.graphics.Bitmap;

public class Views {
    private String title;
    private String content;
    /**
     * No constructor sets type or type2; they are filled only through setType and setType2.
     */
    private String type;
    private Bitmap bitmap;
    private String id;
    private String url;
    private String times;
    private String sp_url;

    private String title2;
    private String content2;
    private String type2;
    private String id2;
    private String url2;
    private String times2;
    private String sp_url2;

    /**
     * Sets only title and id; content, url and every second-group field remain null.
     */
    public Views(String title, String id ) {
        this.title = title;
        this.id = id;
    }

    /**
     * The only constructor that stores a Bitmap; id and url stay null here.
     */
    public Views(Bitmap bitmap, String title, String content) {
        this.bitmap = bitmap;
        this.title = title;
        this.content = content;
    }

    /**
     * Parameters arrive as title, content, id, url, so a caller passing id second would silently
     * store it as content, since all four are Strings.
     */
    public Views(String title, String content, String id, String url ) {
        this.title = title;
        this.id = id;
        this.url = url;
        this.content = content;
    }

    /**
     * Fills title, content, id and url in both groups but leaves times, sp_url and their
     * second-group versions null.
     */
    public Views(String title, String content, String id, String url, String title2, String content2, String id2, String url2) {
        this.title = title;
        this.id = id;
        this.url = url;
        this.content = content;

        this.title2 = title2;
        this.id2 = id2;
        this.url2 = url2;
        this.content2 = content2;
    }

    /**
     * sp_url comes before times in the argument list, the reverse of the field order; both are
     * Strings, so swapping them at a call site compiles and stores each in the other's field.
     */
    public Views(String title, String content, String id, String url, String sp_url, String times) {
        this.title = title;
        this.id = id;
        this.url = url;
        this.content = content;
        this.times = times;
        this.sp_url = sp_url;
    }

    /**
     * Same order as the six-argument constructor, repeated for the second group: title2, content2,
     * id2, url2, sp_url2, times2.
     */
    public Views(String title, String content, String id, String url, String sp_url, String times, String title2, String content2, String id2, String url2, String sp_url2, String times2) {
        this.title = title;
        this.id = id;
        this.url = url;
        this.content = content;
        this.times = times;
        this.sp_url = sp_url;

        this.title2 = title2;
        this.content2 = content2;
        this.id2 = id2;
        this.url2 = url2;
        this.times2 = times2;
        this.sp_url2 = sp_url2;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getTimes2() {
        return times2;
    }

    public void setTimes2(String times2) {
        this.times2 = times2;
    }

    public String getSp_url2() {
        return sp_url2;
    }

    public void setSp_url2(String sp_url2) {
        this.sp_url2 = sp_url2;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getSp_url() {
        return sp_url;
    }

    public void setSp_url(String sp_url) {
        this.sp_url = sp_url;
    }
}
