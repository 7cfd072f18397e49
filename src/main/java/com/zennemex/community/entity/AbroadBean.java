/*
 * Serializable data holder for one advice post. It carries the author's portrait, name and school,
 * the title and body, the like and comment counts as strings, the thumb and collect flags with
 * their record ids, the publish Date, an image string, an article key, a user type and a create
 * time. The five constructors fill overlapping subsets of these fields, so any field a constructor
 * does not take stays null, or false for the flags. No constructor sets createTime; it can only be
 * set through its setter.
 */
package com.zennemex.community.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * description:  新建留学把把脉实体
 */
public class AbroadBean implements Serializable{
    private String id;                 //编号
    private String portrait;           //头像
    private String name;               //作者名字
    private String school;             //作者大学
    private String title;              //标题
    private String context;           //内容
    /**
     * Counts are stored as text, so any arithmetic on them needs parsing first.
     */
    private String likeNum;            //点赞数
    private String commNum;            //评论数
    private boolean isThumb;          //是否点赞
    private  boolean isCollect;          //是否收藏
    private Date time;                 //发布时间
    private String thumbId;           //点赞编号
    private String collectId;         //收藏编号
    private String imgStr;            //图片的url;
    /**
     * Set only by the two longest constructors or by the setter.
     */
    private String articleKey;
    /**
     * Set only by the sixteen-argument constructor or by the setter.
     */
    private String usertype;
    /**
     * Kept as a String, separate from the Date in time. No constructor assigns it.
     */
    private String createTime ;

    /**
     * The only constructor that fills usertype. Note the argument order: time comes before the two
     * flags, and the two flags come before their ids.
     */
    public AbroadBean(String id, String portrait, String name, String school, String title, String context, String likeNum, String commNum, Date time, boolean isThumb, boolean isCollect, String thumbId, String collectId, String imgStr, String articleKey, String usertype) {
        this.id = id;
        this.portrait = portrait;
        this.name = name;
        this.school = school;
        this.title = title;
        this.context = context;
        this.likeNum = likeNum;
        this.commNum = commNum;
        this.time = time;
        this.isThumb = isThumb;
        this.isCollect = isCollect;
        this.thumbId = thumbId;
        this.collectId = collectId;
        this.imgStr = imgStr;
        this.articleKey = articleKey;
        this.usertype = usertype;
    }

    /**
     * Same as the full constructor except for usertype, which stays null.
     */
    public AbroadBean(String id, String portrait, String name, String school, String title, String context, String likeNum, String commNum, Date time, boolean isThumb, boolean isCollect, String thumbId, String collectId, String imgStr, String articleKey) {
        this.id = id;
        this.portrait = portrait;
        this.name = name;
        this.school = school;
        this.title = title;
        this.context = context;
        this.likeNum = likeNum;
        this.commNum = commNum;
        this.time = time;
        this.isThumb = isThumb;
        this.isCollect = isCollect;
        this.thumbId = thumbId;
        this.collectId = collectId;
        this.imgStr = imgStr;
        this.articleKey = articleKey;
    }

    /**
     * Leaves articleKey and usertype null.
     */
    public AbroadBean(String id, String portrait, String name, String school, String title, String context, String likeNum, String commNum, Date time, boolean isThumb, boolean isCollect, String thumbId, String collectId, String imgStr) {
        this.id = id;
        this.portrait = portrait;
        this.name = name;
        this.school = school;
        this.title = title;
        this.context = context;
        this.likeNum = likeNum;
        this.commNum = commNum;
        this.time = time;
        this.isThumb = isThumb;
        this.isCollect = isCollect;
        this.thumbId = thumbId;
        this.collectId = collectId;
        this.imgStr = imgStr;
    }

    /**
     * Takes no context, so the body stays null. The title is followed directly by likeNum, and
     * imgStr, articleKey and usertype stay null. It has twelve arguments and the next one has
     * thirteen, so the argument count decides which overload is chosen.
     */
    public AbroadBean(String id, String portrait, String name, String school, String title, String likeNum, String commNum, Date time, boolean isThumb, boolean isCollect, String thumbId, String collectId) {
        this.id = id;
        this.portrait = portrait;
        this.name = name;
        this.school = school;
        this.title = title;
        this.likeNum = likeNum;
        this.commNum = commNum;
        this.time = time;
        this.isThumb = isThumb;
        this.isCollect = isCollect;
        this.thumbId = thumbId;
        this.collectId = collectId;
    }

    /**
     * Like the fourteen-argument form but without imgStr, which stays null.
     */
    public AbroadBean(String id, String portrait, String name, String school, String title, String context, String likeNum, String commNum, Date time, boolean isThumb, boolean isCollect, String thumbId, String collectId) {
        this.id = id;
        this.portrait = portrait;
        this.name = name;
        this.school = school;
        this.title = title;
        this.context = context;
        this.likeNum = likeNum;
        this.commNum = commNum;
        this.time = time;
        this.isThumb = isThumb;
        this.isCollect = isCollect;
        this.thumbId = thumbId;
        this.collectId = collectId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommNum() {
        return commNum;
    }

    public void setCommNum(String commNum) {
        this.commNum = commNum;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Boolean accessor pair named isThumb and setThumb, following the bean convention for a
     * property called thumb.
     */
    public boolean isThumb() {
        return isThumb;
    }

    public void setThumb(boolean thumb) {
        isThumb = thumb;
    }

    /**
     * The setter writes the same field that the isCollect accessor returns.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        this.isCollect = collect;
    }

    public String getThumbId() {
        return thumbId;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }


    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public String getArticleKey() {
        return articleKey;
    }

    public void setArticleKey(String articleKey) {
        this.articleKey = articleKey;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }


    /**
     * Returns null unless setCreateTime was called, since no constructor assigns this field.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
