/*
 * Bare holder for a teacher's id, name, introduction string and isOne marker, all Strings filled
 * only through setters after the implicit no-argument constructor.
 */
package com.zennemex.bean;

//老师
public class SimpleTearcher {

	private String teacherId;
	
	private String tearcherName;
	
	private String teacherIntroduce;
	
	/**
	 * isOne is a String, so checking it for "1" needs equals; == compares references and can fail
	 * even when the text matches.
	 */
	private String isOne;
	/**
	 * 老师ID
	 */
	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	/**
	 * 老师姓名
	 */
	public String getTearcherName() {
		return tearcherName;
	}

	public void setTearcherName(String tearcherName) {
		this.tearcherName = tearcherName;
	}

	/**
	 * 老师介绍地址
	 */
	public String getTeacherIntroduce() {
		return teacherIntroduce;
	}

	public void setTeacherIntroduce(String teacherIntroduce) {
		this.teacherIntroduce = teacherIntroduce;
	}
	/**
	 * 代表是否为主老师
	 * return 1:主老师，其他代表不是
	 */
	public String getIsOne() {
		return isOne;
	}

	public void setIsOne(String isOne) {
		this.isOne = isOne;
	}
	
	
}
