/*
 * Holds one item with a type number, title, bitmap, content text, group, id and sort order, with a
 * getter and setter for every field. Four constructors fill different subsets. Fields a
 * constructor skips keep Java defaults: null for the strings and 0 for sort.
 */
package com.zennemex.myapplication.main.more.pojo;

import android.graphics.Bitmap;

public class Data {
    private int TYPE;
    private String title;
    private Bitmap bitmap;
    private String content;
    private String group;
    private String id;
    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Data(int TYPE, String title, Bitmap bitmap, String content, String group, String id, int sort) {
        this.TYPE = TYPE;
        this.title = title;
        this.bitmap = bitmap;
        this.content = content;
        this.group = group;
        this.id = id;
        this.sort = sort;
    }

    /**
     * Same as the full constructor without sort, which stays 0.
     */
    public Data(int TYPE, String title, Bitmap bitmap, String content, String group, String id) {
        this.TYPE = TYPE;
        this.title = title;
        this.bitmap = bitmap;
        this.content = content;
        this.group = group;
        this.id = id;
    }

    /**
     * Sets sort but leaves content and id null. It is told apart from the next constructor only by
     * the fourth argument being an int rather than a String.
     */
    public Data(int TYPE, String title, Bitmap bitmap, int sort, String group) {
        this.TYPE = TYPE;
        this.title = title;
        this.bitmap = bitmap;
        this.sort = sort;
        this.group = group;
    }

    /**
     * Leaves id null and sort 0.
     */
    public Data(int TYPE, String title, Bitmap bitmap, String content, String group) {
        this.TYPE = TYPE;
        this.title = title;
        this.bitmap = bitmap;
        this.content = content;
        this.group = group;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Prints sort inside single quotes like the string fields, so sort 3 gives sort='3'. A null
     * field prints as null.
     */
    @Override
    public String toString() {
        return "Data{" +
                "TYPE=" + TYPE +
                ", title='" + title + '\'' +
                ", bitmap=" + bitmap +
                ", content='" + content + '\'' +
                ", group='" + group + '\'' +
                ", id='" + id + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }
}
