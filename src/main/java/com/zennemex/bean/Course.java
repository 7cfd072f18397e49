/*
 * Mutable record created empty, with id and title, or with id, title and type; the remaining
 * fields are filled through setters.
 */
package com.zennemex.bean;

/**
 * A selectable entry: a code with its label.
 */
public class Course {

    /**
     * A primitive, so the no-argument constructor leaves it at 0.
     */
    private int id;
    private String title;
    private String content;
    private String type;
    /**
     * flag, postflag and time hold whatever the caller sets; nothing in this class checks their
     * values.
     */
    private String flag;
    private String postflag;
    private String time;

    public Course() {
    }

    public Course(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public Course(int id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPostflag() {
        return postflag;
    }

    public void setPostflag(String postflag) {
        this.postflag = postflag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
