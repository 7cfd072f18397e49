/*
 * A serializable record of id, img, time and title, all strings set one by one after construction
 * and read back unchanged by the getters.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class UtopiaBean implements Serializable {
    private String id;
    private String img;
    /**
     * Time is text, so sorting by it needs parsing first.
     */
    private String time;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
