/*
 * Holds one rating as plain strings with getters and setters, and does no parsing or checking of
 * any value.
 */
package com.zennemex.myapplication.myservice.pojo;

/**
 * A user's rating of a teacher: who rated, the score, when and the comment.
 */
public class Userscore {
    /**
     * user_id has a setter but no getter, so it can be written but not read back through this
     * class.
     */
    private String user_id;
    private String name;
    private String logo;
    /**
     * The score is stored as text, so comparing or averaging scores needs a parse first.
     */
    private String num;
    private String times;
    private String content;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
