package com.zennemex.myapplication.main.select.pojo;

import android.graphics.Bitmap;

/**
 * One row of the search screens: a hot word (number and text), a history record (icon, text and
 * the kind searched) or an article found (title, text, id and item type).
 */
public class Selectrm {
    private Bitmap img_date;
    private String num;
    private String content;
    private String id;
    private String type;

    public Selectrm(String num, String content) {
        this.num = num;
        this.content = content;
    }

    public Selectrm(Bitmap img_date, String content, String type) {
        this.img_date = img_date;
        this.content = content;
        this.type = type;
    }

    public Selectrm(String num, String content, String id, String type) {
        this.num = num;
        this.content = content;
        this.id = id;
        this.type = type;
    }

    public Bitmap getImg_date() {
        return img_date;
    }

    public String getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
