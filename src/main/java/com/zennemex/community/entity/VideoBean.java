/*
 * A serializable holder of two parallel sets of video fields: id, name, coverUrl and type, and the
 * same four with the suffix 1. Each field is set separately, so one set can be filled while the
 * other stays null.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private String coverUrl;
    /**
     * Belongs to the second set with id1, name1 and type1; a caller must fill both sets field by
     * field and keep them matched.
     */
    private String coverUrl1;
    private String id;
    private String id1;
    private String name;
    private String name1;
    private String type;
    private String type1;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverUrl1() {
        return coverUrl1;
    }

    public String getId() {
        return id;
    }

    public String getId1() {
        return id1;
    }

    public String getName() {
        return name;
    }

    public String getName1() {
        return name1;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverUrl1(String coverUrl1) {
        this.coverUrl1 = coverUrl1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }
}
