/*
 * Holds one shared-experience post as shown in a list: author name and head portrait, title and
 * body, like and reply figures kept as strings, creation time, and the viewer's thumb and collect
 * state with their ids. There is no no-argument constructor, so callers pick one of four
 * constructors. Each takes the previous one's arguments plus one more. Any field a shorter
 * constructor skips stays null or false until its setter is called.
 */
package com.zennemex.bean;

import java.util.Date;

/**
 * 辗转经验
 * 
 *
 */
public class ExperBean {

	// 经验标识
	private String id;
	// 获取发布人姓名
	private String name;
	// 头像
	private String headPortrait;
	// 获取文章标题
	private String title;
	// 获取文章内容
	private String conent;
	// 获取点赞的标识
	private String like;
	// 获取评论数量
	private String replycount;
	// 内容发布时间
	private Date createtime;
	// 是否点赞
	private boolean isThumb;
	// 是否收藏
	private boolean isCollect;
	// 获取点赞标识
	private String thumbId;
	// 收藏标识
	private String collectId;
	// 学校
	private String school;
	// 文章标识
	private String articleKey;
	/**
	 * Stays false unless the fifteen-argument constructor or setOptions sets it.
	 */
	private boolean isOptions; //是否显示删除图标，显示为true,不显示为false


	/**
	 * Fills the twelve base fields; school and articleKey stay null and isOptions false.
	 */
	public ExperBean(String id, String name, String headPortrait, String title,
			String conent, String like, String replycount, Date createtime,
			boolean isThumb, boolean isCollect, String thumbId,
			String collectId) {
		super();
		this.id = id;
		this.name = name;
		this.headPortrait = headPortrait;
		this.title = title;
		this.conent = conent;
		this.like = like;
		this.replycount = replycount;
		// The Date is stored by reference, so later changes to the caller's Date object show
		// through getCreatetime.
		this.createtime = createtime;
		this.isThumb = isThumb;
		this.isCollect = isCollect;
		this.thumbId = thumbId;
		this.collectId = collectId;
	}

	/**
	 * Same as the twelve-argument form plus school; articleKey stays null and isOptions false.
	 */
	public ExperBean(String id, String name, String headPortrait, String title,
			String conent, String like, String replycount, Date createtime,
			boolean isThumb, boolean isCollect, String thumbId,
			String collectId, String school) {
		super();
		this.id = id;
		this.name = name;
		this.headPortrait = headPortrait;
		this.title = title;
		this.conent = conent;
		this.like = like;
		this.replycount = replycount;
		this.createtime = createtime;
		this.isThumb = isThumb;
		this.isCollect = isCollect;
		this.thumbId = thumbId;
		this.collectId = collectId;
		this.school = school;
	}

	/**
	 * Adds articleKey on top of school, still leaving the delete-icon flag false.
	 */
	public ExperBean(String id, String name, String headPortrait, String title,
			String conent, String like, String replycount, Date createtime,
			boolean isThumb, boolean isCollect, String thumbId,
			String collectId, String school, String articleKey) {
		super();
		this.id = id;
		this.name = name;
		this.headPortrait = headPortrait;
		this.title = title;
		this.conent = conent;
		this.like = like;
		this.replycount = replycount;
		this.createtime = createtime;
		this.isThumb = isThumb;
		this.isCollect = isCollect;
		this.thumbId = thumbId;
		this.collectId = collectId;
		this.school = school;
		this.articleKey = articleKey;
	}

	/**
	 * This is the only constructor that sets isOptions, so a post whose delete icon should show
	 * must be built here or get setOptions(true) afterwards.
	 */
	public ExperBean(String id, String name, String headPortrait, String title,
			String conent, String like, String replycount, Date createtime,
			boolean isThumb, boolean isCollect, String thumbId,
			String collectId, String school, String articleKey,boolean isOptions) {
		super();
		this.id = id;
		this.name = name;
		this.headPortrait = headPortrait;
		this.title = title;
		this.conent = conent;
		this.like = like;
		this.replycount = replycount;
		this.createtime = createtime;
		this.isThumb = isThumb;
		this.isCollect = isCollect;
		this.thumbId = thumbId;
		this.collectId = collectId;
		this.school = school;
		this.articleKey = articleKey;
		this.isOptions =isOptions;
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

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getConent() {
		return conent;
	}

	public void setConent(String conent) {
		this.conent = conent;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	/**
	 * replycount is plain text; no numeric check or conversion happens here, so any arithmetic on
	 * it needs parsing first.
	 */
	public String getReplycount() {
		return replycount;
	}

	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	/**
	 * The boolean accessors follow the is/set pattern, so tools that read JavaBean getters and
	 * setters see properties named thumb, collect and options, not isThumb or isCollect.
	 */
	public boolean isThumb() {
		return isThumb;
	}

	public void setThumb(boolean isThumb) {
		this.isThumb = isThumb;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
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

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getArticleKey() {
		return articleKey;
	}

	public void setArticleKey(String articleKey) {
		this.articleKey = articleKey;
	}

	public boolean isOptions() {
		return isOptions;
	}

	public void setOptions(boolean isOptions) {
		this.isOptions = isOptions;
	}
	

}
