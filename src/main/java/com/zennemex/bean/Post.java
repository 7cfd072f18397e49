/*
 * Mutable post record: String id, title, content and time, three String type codes, and three int
 * counters. Each field sits behind an unchecked getter and setter, and the no-argument constructor
 * leaves the Strings null and the counters at 0.
 */
package com.zennemex.bean;

/**
 * A released post.
 */
public class Post {

    private String id;
    private String title;
    private String content;
    /**
     * time is text, not a Date; parse it before ordering posts by time.
     */
    private String time;
    /**
     * type, postType and replyType are three distinct String fields; setting one never changes the
     * others, and as Strings they must be compared with equals.
     */
    private String type;
    private String postType;
    private String replyType;
    /**
     * praiseNum, commentNum and browseNum are ints that start at 0; their setters store any value,
     * including negatives, without checks.
     */
    private int praiseNum;
    private int commentNum;
    private int browseNum;

    public Post() {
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }
}
