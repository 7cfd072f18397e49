/*
 * Data holder for one list item with a title, type, is_ts flag, publish time, comment and view
 * counts, cover image and item id. Every field is a String, counts included, and only the implicit
 * no-arg constructor exists, so each field stays null until its setter runs.
 */
package com.zennemex.myapplication.school.pojo;

public class LxInformation {
    private String title;
    private String type;
    private String is_ts;
    private String fb_time;
    /**
     * The counts are kept as text, so any arithmetic on them needs parsing first.
     */
    private String pl_num;
    private String ll_num;
    private String fm_image;
    private String zx_id;

    public String getZx_id() {
        return zx_id;
    }

    public void setZx_id(String zx_id) {
        this.zx_id = zx_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_ts() {
        return is_ts;
    }

    public void setIs_ts(String is_ts) {
        this.is_ts = is_ts;
    }

    public String getFb_time() {
        return fb_time;
    }

    public void setFb_time(String fb_time) {
        this.fb_time = fb_time;
    }

    public String getPl_num() {
        return pl_num;
    }

    public void setPl_num(String pl_num) {
        this.pl_num = pl_num;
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
}
