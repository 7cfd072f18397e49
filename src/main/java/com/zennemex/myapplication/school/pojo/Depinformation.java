package com.zennemex.myapplication.school.pojo;

/**
 * A department, program or article row of a school: id, name, content and the degree label
 * (xxlx, "" or "-1" when there is none).
 */
public class Depinformation {
    private String id;
    private String name;
    private String content;
    private String xxlx;

    public Depinformation(String id, String name, String content, String xxlx) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.xxlx = xxlx;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getXxlx() {
        return xxlx;
    }
}
