/*
 * A serializable holder of id, name and themeId strings, filled through setters after
 * construction; id and name read back null until set.
 */
package com.zennemex.community.entity;

import java.io.Serializable;

public class PointsBean implements Serializable {
    private String id;
    private String name;
    private String themeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getName() {
        return name;
    }
}
