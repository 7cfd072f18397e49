/*
 * Holds one study-method article for a list: id, title, view and like figures as strings, publish
 * time, article key, an image string and a separate collect count. It is Serializable, so it can
 * be written out whole as long as its field values can, which holds for String and Date. Three
 * constructors build on each other, and fields a shorter one skips stay null.
 */
package com.zennemex.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 学习方法
 * 
 *
 */
public class LearnBean implements Serializable {

	// 标识
	private String id;
	// 标题
	private String title;
	// 浏览量
	private String visitCount;
	// 点赞数
	private String collectCount;
	// 发布时间
	private Date time;
	// 文章标识
	private String articleKey;
	// 轮播图
	private String imgStr;

	// 收藏数
	private String collectNum;

	/**
	 * Base form; imgStr and collectNum stay null.
	 */
	public LearnBean(String id, String title, String visitCount,
			String collectCount, Date time, String articleKey) {
		super();
		this.id = id;
		this.title = title;
		this.visitCount = visitCount;
		this.collectCount = collectCount;
		this.time = time;
		this.articleKey = articleKey;
	}

	/**
	 * Adds imgStr; collectNum stays null.
	 */
	public LearnBean(String id, String title, String visitCount,
			String collectCount, Date time, String articleKey, String imgStr) {
		super();
		this.id = id;
		this.title = title;
		this.visitCount = visitCount;
		this.collectCount = collectCount;
		this.time = time;
		this.articleKey = articleKey;
		this.imgStr = imgStr;
	}

	/**
	 * This is the only constructor that fills collectNum; collectCount and collectNum are separate
	 * fields, and neither is derived from the other.
	 */
	public LearnBean(String id, String title, String visitCount,
			String collectCount, Date time, String articleKey, String imgStr,
			String collectNum) {
		super();
		this.id = id;
		this.title = title;
		this.visitCount = visitCount;
		this.collectCount = collectCount;
		this.time = time;
		this.articleKey = articleKey;
		this.imgStr = imgStr;
		this.collectNum = collectNum;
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

	/**
	 * Counts are returned exactly as stored text, so callers must parse them before comparing or
	 * summing.
	 */
	public String getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(String visitCount) {
		this.visitCount = visitCount;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getArticleKey() {
		return articleKey;
	}

	public void setArticleKey(String articleKey) {
		this.articleKey = articleKey;
	}

	public String getImgStr() {
		return imgStr;
	}

	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

}
