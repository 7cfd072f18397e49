/*
 * Mutable bean created with the no-argument constructor and then filled field by field through
 * setters.
 */
package com.zennemex.bean;

/**
 * A comment, reply or praise notice.
 */
public class Comment {

    /**
     * Every String field stays null until its setter runs.
     */
    private String id;
    private String title;
    private String content;
    private String logo;
    private String publisher;
    private String username;
    private String time;
    /**
     * type and sta are ints, so an unset one reads as 0 rather than null, and a reader cannot tell
     * an unset value from an explicit 0.
     */
    private int type;
    private int sta;
    private String forumType;

    public Comment() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }
}
