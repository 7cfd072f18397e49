/*
 * Data holder for one post with a title, content, publish time, view count, cover image, an id
 * (xdl_id), an isshow_num value and three numbered slots, gd1 to gd3, each paired with a gdN_num
 * text. Every field is a String, and the implicit no-arg constructor leaves each one null until
 * its setter runs. The three slots are separate fields rather than a list, so a fourth would need
 * new fields, getters, setters and a toString entry.
 */
package com.zennemex.myapplication.school.pojo;

public class Lxrelativity {
    /**
     * These five fields share one declaration; isshow_num is the only field the toString output
     * leaves out.
     */
    private String isshow_num, xdl_id, title, fb_time, ll_num;
    private String fm_image;
    private String content;
    /**
     * Each slot is a pair: gdN holds text and gdN_num its matching count, both as Strings; slots
     * left unset stay null.
     */
    private String gd1_num, gd1;
    private String gd2_num, gd2;
    private String gd3_num, gd3;

    @Override
    public String toString() {
        return "Lxrelativity{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", fb_time='" + fb_time + '\'' +
                ", ll_num='" + ll_num + '\'' +
                ", fm_image='" + fm_image + '\'' +
                ", gd1_num='" + gd1_num + '\'' +
                ", gd1='" + gd1 + '\'' +
                ", gd2_num='" + gd2_num + '\'' +
                ", gd2='" + gd2 + '\'' +
                ", gd3_num='" + gd3_num + '\'' +
                ", gd3='" + gd3 + '\'' +
                ", xdl_id='" + xdl_id + '\'' +
                '}';
    }

    public String getIsshow_num() {
        return isshow_num;
    }

    public void setIsshow_num(String isshow_num) {
        this.isshow_num = isshow_num;
    }

    public String getXdl_id() {
        return xdl_id;
    }

    public void setXdl_id(String xdl_id) {
        this.xdl_id = xdl_id;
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

    public String getFb_time() {
        return fb_time;
    }

    public void setFb_time(String fb_time) {
        this.fb_time = fb_time;
    }

    public String getLl_num() {
        return ll_num;
    }

    public void setLl_num(String ll_num) {
        this.ll_num = ll_num;
    }

    public String getFm_image() {
        return fm_image;
    }

    public void setFm_image(String fm_image) {
        this.fm_image = fm_image;
    }

    public String getGd1_num() {
        return gd1_num;
    }

    public void setGd1_num(String gd1_num) {
        this.gd1_num = gd1_num;
    }

    public String getGd1() {
        return gd1;
    }

    public void setGd1(String gd1) {
        this.gd1 = gd1;
    }

    public String getGd2_num() {
        return gd2_num;
    }

    public void setGd2_num(String gd2_num) {
        this.gd2_num = gd2_num;
    }

    public String getGd2() {
        return gd2;
    }

    public void setGd2(String gd2) {
        this.gd2 = gd2;
    }

    public String getGd3_num() {
        return gd3_num;
    }

    public void setGd3_num(String gd3_num) {
        this.gd3_num = gd3_num;
    }

    public String getGd3() {
        return gd3;
    }

    public void setGd3(String gd3) {
        this.gd3 = gd3;
    }
}
