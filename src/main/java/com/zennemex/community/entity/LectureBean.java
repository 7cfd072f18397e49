/*
 * A serializable record of a lectureType, a name and an int img, each filled through setters after
 * construction.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class LectureBean implements Serializable {
    private String lectureType;
    private String name;
    /**
     * An int rather than a string, so it reads 0 until setImg is called.
     */
    private int img;

    public String getLectureType() {
        return lectureType;
    }

    public String getName() {
        return name;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setLectureType(String lectureType) {
        this.lectureType = lectureType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }
}
