/*
 * Serializable holder for one post in the relativity list. It stores the author's id, portrait,
 * name and school, a shared image string, the post text, a posting Date, and the like, comment and
 * visit counts as strings. It also holds an article key and a flag recording whether the current
 * user liked the post. A single constructor takes all twelve values and there is no no-argument
 * form, so every instance is built with each field supplied, though any of them may be null. Each
 * field has a getter and a setter.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * description:  留学相对论实体
 */
public class ListUser implements Serializable {
    private String userId; //用户Id
    private String userPortrait;  //用户头像
    private String userName; //用户名
    private String userSchool; //用户学校
    private String userShare; //用户分享图片
    private String userContent; //文章内容
    private Date userTime; //发表的时间
    /**
     * The like, comment and visit counts are strings, so callers must parse them to do arithmetic.
     */
    private String liked; //点赞
    private String comment; //评论
    private String visitcount; //访问量
    private String articleKey; //文章标识
    private boolean flag; //该条评论是否点赞

    /**
     * Argument order: the five author fields, then the content, the Date, the three counts, the
     * article key and finally the flag.
     */
    public ListUser(String userId, String userPortrait, String userName, String userSchool, String userShare, String userContent, Date userTime, String liked, String comment, String visitcount, String articleKey, boolean flag) {
        this.userId = userId;
        this.userPortrait = userPortrait;
        this.userName = userName;
        this.userSchool = userSchool;
        this.userShare = userShare;
        this.userContent = userContent;
        this.userTime = userTime;
        this.liked = liked;
        this.comment = comment;
        this.visitcount = visitcount;
        this.articleKey = articleKey;
        this.flag = flag;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    /**
     * Replaces the stored like-count text; nothing here keeps it in step with the flag.
     */
    public void setLiked(String liked) {
        this.liked = liked;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLiked() {
        return liked;
    }

    public String getComment() {
        return comment;
    }

    public void setUserTime(Date userTime) {
        this.userTime = userTime;
    }

    public Date getUserTime() {
        return userTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public void setUserShare(String userShare) {
        this.userShare = userShare;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUserShare() {
        return userShare;
    }

    public String getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(String visitcount) {
        this.visitcount = visitcount;
    }

    public String getArticleKey() {
        return articleKey;
    }

    public void setArticleKey(String articleKey) {
        this.articleKey = articleKey;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Changes only the flag; the liked count is updated separately through setLiked.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
