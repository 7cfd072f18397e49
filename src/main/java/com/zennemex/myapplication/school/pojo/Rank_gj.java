package com.zennemex.myapplication.school.pojo;

/**
 * A ranking region tab: label, region id and its background drawable.
 */
public class Rank_gj {
    private String name;
    private String id;
    private int img;

    public Rank_gj(String name, String id, int img) {
        this.name = name;
        this.id = id;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getImg() {
        return img;
    }
}
