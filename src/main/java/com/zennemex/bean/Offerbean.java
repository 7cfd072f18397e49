/*
 * Describes one admission-result entry: the country and school applied to, stage, major and agent
 * company, the school attended, an int GPA, per-test score maps, and a free-text share. Each test
 * field is a Map from a string key to a whole-number score. Maps are stored and returned by
 * reference, so edits made through a getter change the bean. A no-argument constructor allows
 * setter-by-setter filling, while the full constructor sets every field at once.
 */
package com.zennemex.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 感恩墙
 * 
 *
 */
public class Offerbean implements Serializable {

	// 标识
	private String id;
	// 国家
	private String country;
	// 大学
	private String school;
	// 阶段
	private String stage;
	// 专业
	private String major;
	// 代理公司
	private String agentCompany;
	// 录取的大学
	private String attendSchool;

	// 绩点
	private int GPA;
	// 托福
	private Map<String, Integer> TOEFL;
	// 雅思
	private Map<String, Integer> IELTS;
	// gre
	private Map<String, Integer> GRE;
	// gmat
	private Map<String, Integer> GMAT;
	// sat
	private Map<String, Integer> SAT;
	// act
	private Map<String, Integer> ACT;

	// 心得
	private String share;

	/**
	 * Leaves every reference field null and GPA 0, to be filled through setters.
	 */
	public Offerbean() {
		super();
	}

	public Offerbean(String id, String country, String school, String stage,
			String major, String agentCompany, String attendSchool, int gPA,
			Map<String, Integer> tOEFL, Map<String, Integer> iELTS,
			Map<String, Integer> gRE, Map<String, Integer> gMAT,
			Map<String, Integer> sAT, Map<String, Integer> aCT, String share) {
		super();
		this.id = id;
		this.country = country;
		this.school = school;
		this.stage = stage;
		this.major = major;
		this.agentCompany = agentCompany;
		this.attendSchool = attendSchool;
		// GPA and the test maps are assigned without this. because the parameter names (gPA, tOEFL
		// and so on) already differ from the upper-case fields.
		GPA = gPA;
		// Serialising the bean succeeds only if each map passed here is itself serializable, as
		// HashMap is; the declared Map type does not require it.
		TOEFL = tOEFL;
		IELTS = iELTS;
		GRE = gRE;
		GMAT = gMAT;
		SAT = sAT;
		ACT = aCT;
		this.share = share;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getAgentCompany() {
		return agentCompany;
	}

	public void setAgentCompany(String agentCompany) {
		this.agentCompany = agentCompany;
	}

	public String getAttendSchool() {
		return attendSchool;
	}

	public void setAttendSchool(String attendSchool) {
		this.attendSchool = attendSchool;
	}

	/**
	 * GPA is an int, so it holds whole numbers only and a fractional grade point cannot be kept as
	 * is.
	 */
	public int getGPA() {
		return GPA;
	}

	public void setGPA(int gPA) {
		GPA = gPA;
	}

	/**
	 * Returns the stored map itself, so a caller adding a score through it changes this bean; the
	 * same holds for every other test getter.
	 */
	public Map<String, Integer> getTOEFL() {
		return TOEFL;
	}

	public void setTOEFL(Map<String, Integer> tOEFL) {
		TOEFL = tOEFL;
	}

	public Map<String, Integer> getIELTS() {
		return IELTS;
	}

	public void setIELTS(Map<String, Integer> iELTS) {
		IELTS = iELTS;
	}

	public Map<String, Integer> getGRE() {
		return GRE;
	}

	public void setGRE(Map<String, Integer> gRE) {
		GRE = gRE;
	}

	public Map<String, Integer> getGMAT() {
		return GMAT;
	}

	public void setGMAT(Map<String, Integer> gMAT) {
		GMAT = gMAT;
	}

	public Map<String, Integer> getSAT() {
		return SAT;
	}

	public void setSAT(Map<String, Integer> sAT) {
		SAT = sAT;
	}

	public Map<String, Integer> getACT() {
		return ACT;
	}

	public void setACT(Map<String, Integer> aCT) {
		ACT = aCT;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

}
