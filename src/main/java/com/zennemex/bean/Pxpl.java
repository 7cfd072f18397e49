/*
 * Mutable holder for one test paper record. It keeps text fields such as heading, username, kslx
 * and several descriptive entries, an int count, and int values for skill and section areas. It
 * has only the implicit no-argument constructor, so every value arrives through a setter. Unset
 * Strings read as null and unset ints read as 0.
 */
package com.zennemex.bean;

public class Pxpl {

    private String heading;            //试卷标题
    /**
     * username is stored as given, with no check for null or blank text.
     */
    private String username;
    private String kslx;            //考试类型
    private int count;                //批次
    private String miaoshu;            //描述
    private String jxhj;            //教学环节
    private String sjll;           //潜在数据库参数
    private String dlwz;           //教学目标
    private String kcxjb;			//课程修订表
    
    /**
     * The int fields from here down default to 0, so a value that was never set cannot be told
     * apart from a real 0.
     */
    private int vocabulary;			//词汇  
    private int listen;				//听力
    private int oral;				//口语
    private int read;				//阅读
    private int write;				//写作
    
    private int blanksData;			//填空 
    private int mathData;			//计算
    private int grammarData;			//语法填空
    /**
     * scientific is an int like the section values above and is only read and written through its
     * getter and setter.
     */
    private int scientific;		

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getKslx() {
		return kslx;
	}

	public void setKslx(String kslx) {
		this.kslx = kslx;
	}

	/**
	 * count is an int and reads 0 until setCount runs.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMiaoshu() {
		return miaoshu;
	}

	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}

	public String getJxhj() {
		return jxhj;
	}

	public void setJxhj(String jxhj) {
		this.jxhj = jxhj;
	}

	public String getSjll() {
		return sjll;
	}

	public void setSjll(String sjll) {
		this.sjll = sjll;
	}

	public String getDlwz() {
		return dlwz;
	}

	public void setDlwz(String dlwz) {
		this.dlwz = dlwz;
	}

	public String getKcxjb() {
		return kcxjb;
	}

	public void setKcxjb(String kcxjb) {
		this.kcxjb = kcxjb;
	}

	public int getVocabulary() {
		return vocabulary;
	}

	public void setVocabulary(int vocabulary) {
		this.vocabulary = vocabulary;
	}

	public int getListen() {
		return listen;
	}

	public void setListen(int listen) {
		this.listen = listen;
	}

	public int getOral() {
		return oral;
	}

	public void setOral(int oral) {
		this.oral = oral;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getWrite() {
		return write;
	}

	public void setWrite(int write) {
		this.write = write;
	}

	public int getBlanksData() {
		return blanksData;
	}

	public void setBlanksData(int blanksData) {
		this.blanksData = blanksData;
	}

	public int getMathData() {
		return mathData;
	}

	public void setMathData(int mathData) {
		this.mathData = mathData;
	}

	public int getGrammarData() {
		return grammarData;
	}

	public void setGrammarData(int grammarData) {
		this.grammarData = grammarData;
	}

	public int getScientific() {
		return scientific;
	}

	public void setScientific(int scientific) {
		this.scientific = scientific;
	}
	
	
}
