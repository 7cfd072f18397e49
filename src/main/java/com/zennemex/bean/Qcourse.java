/*
 * Holds one course offering: names, type and nature, dates and term, school names, prices,
 * remaining places and deadline, and text about teaching and teachers. Every field except id is a
 * String, so dates, prices and quantities are kept exactly as given and never parsed or compared
 * here. Three constructors fill different subsets, and the no-argument one plus setters covers the
 * rest. No constructor sets a price field, either school name, or any descriptive text besides
 * teachingPoint.
 */
package com.zennemex.bean;

public class Qcourse {

	//课程内容对象
	private int id;             //字段ID
	private String courseName;  //课程名称
	private String couresType;	//课程类型
	private String startTime;   //开学时间
	private String endTime;     //结束时间
	private String schoolNameEn;  //学校简称
	private String schoolNameCh;  //学校简称
	/**
	 * price, priceNow and priceOld are three independent strings; nothing keeps them consistent or
	 * computes one from another.
	 */
	private String price;         //课定价
	private String materials;     //授课材料

	
	private String courseNo;      //课程编号

	
	private String teachingMethods; //授课方式
	private String shoolTime;      //授课学期
	private String courseDuration; //课程学时
	
	private String coureseNature; //课程性质

	private String priceNow;  //当前价格(不打折的)
	private String priceOld;  //原价格
	
	/**
	 * Both are kept as text, so no date or count arithmetic happens in this class.
	 */
	private String residualTime;  	//截止报名日期
	private String residualQuantity; //剩余数量

	private String suitableStu; //适合人群
	private String teachingPoint; //教学亮点
	private String classSize;	//班级规模
	private String courseCharacteristics;  //课程特色
	private String teacher;		           //教师团队
	private String teacherIntroduction;		//老师介绍
	
	/**
	 * type is distinct from couresType; only the courseNo constructor sets it, and the others
	 * leave it null.
	 */
	private String type;		//课程分类
	
	/**
	 * Leaves id at 0 and every String null for setter-by-setter filling.
	 */
	public Qcourse()
	{
		
	}
	
	
    
	/**
	 * The two five-argument constructors differ only in the first parameter's type. new Qcourse(5,
	 * "A", "B", "C", "D") lands here and sets teachingPoint to "B" and endTime to "D", while new
	 * Qcourse("5", ...) picks the next one and sets coureseNature and type instead.
	 */
	public Qcourse(int id, String courseName, String teachingPoint, String startTime, String endTime) {
		super();
		this.id = id;
		this.courseName = courseName;
		this.teachingPoint = teachingPoint;
		this.startTime = startTime;
		this.endTime = endTime;
	}
    




	/**
	 * Keyed by courseNo, not id, so id stays 0 and endTime stays null.
	 */
	public Qcourse(String courseNo, String courseName, String coureseNature, String startTime, String type) {
	super();
	this.courseNo = courseNo;
	this.courseName = courseName;
	this.coureseNature = coureseNature;
	this.startTime = startTime;
	this.type = type;
}





	/**
	 * Parameter order differs from field order: shoolTime and courseDuration come before startTime
	 * and endTime, so (1, "A", "T", "Fall", "40", "s", "e") sets couresType "T", shoolTime "Fall",
	 * courseDuration "40", startTime "s" and endTime "e".
	 */
	public Qcourse(int id, String courseName, String couresType, String shoolTime, String courseDuration,
			String startTime, String endTime) {
		super();
		this.id = id;
		this.courseName = courseName;
		this.couresType = couresType;
		this.startTime = startTime;
		this.endTime = endTime;
		this.shoolTime = shoolTime;
		this.courseDuration = courseDuration;
	}






	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	public String getCourseName() {
		return courseName;
	}



	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}



	public String getCouresType() {
		return couresType;
	}



	public void setCouresType(String couresType) {
		this.couresType = couresType;
	}



	public String getStartTime() {
		return startTime;
	}



	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}



	public String getEndTime() {
		return endTime;
	}



	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}



	public String getSchoolNameEn() {
		return schoolNameEn;
	}



	public void setSchoolNameEn(String schoolNameEn) {
		this.schoolNameEn = schoolNameEn;
	}



	public String getSchoolNameCh() {
		return schoolNameCh;
	}



	public void setSchoolNameCh(String schoolNameCh) {
		this.schoolNameCh = schoolNameCh;
	}



	public String getPrice() {
		return price;
	}



	public void setPrice(String price) {
		this.price = price;
	}



	public String getMaterials() {
		return materials;
	}



	public void setMaterials(String materials) {
		this.materials = materials;
	}



	public String getCourseNo() {
		return courseNo;
	}



	public void setCourseNo(String courseNo) {
		this.courseNo = courseNo;
	}



	public String getTeachingMethods() {
		return teachingMethods;
	}



	public void setTeachingMethods(String teachingMethods) {
		this.teachingMethods = teachingMethods;
	}



	public String getShoolTime() {
		return shoolTime;
	}



	public void setShoolTime(String shoolTime) {
		this.shoolTime = shoolTime;
	}



	public String getCourseDuration() {
		return courseDuration;
	}



	public void setCourseDuration(String courseDuration) {
		this.courseDuration = courseDuration;
	}



	public String getCoureseNature() {
		return coureseNature;
	}



	public void setCoureseNature(String coureseNature) {
		this.coureseNature = coureseNature;
	}



	public String getPriceNow() {
		return priceNow;
	}



	public void setPriceNow(String priceNow) {
		this.priceNow = priceNow;
	}



	public String getPriceOld() {
		return priceOld;
	}



	public void setPriceOld(String priceOld) {
		this.priceOld = priceOld;
	}



	public String getResidualTime() {
		return residualTime;
	}



	public void setResidualTime(String residualTime) {
		this.residualTime = residualTime;
	}



	public String getResidualQuantity() {
		return residualQuantity;
	}



	public void setResidualQuantity(String residualQuantity) {
		this.residualQuantity = residualQuantity;
	}



	public String getSuitableStu() {
		return suitableStu;
	}



	public void setSuitableStu(String suitableStu) {
		this.suitableStu = suitableStu;
	}



	public String getTeachingPoint() {
		return teachingPoint;
	}



	public void setTeachingPoint(String teachingPoint) {
		this.teachingPoint = teachingPoint;
	}



	public String getClassSize() {
		return classSize;
	}



	public void setClassSize(String classSize) {
		this.classSize = classSize;
	}



	public String getCourseCharacteristics() {
		return courseCharacteristics;
	}



	public void setCourseCharacteristics(String courseCharacteristics) {
		this.courseCharacteristics = courseCharacteristics;
	}



	public String getTeacher() {
		return teacher;
	}



	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}



	public String getTeacherIntroduction() {
		return teacherIntroduction;
	}



	public void setTeacherIntroduction(String teacherIntroduction) {
		this.teacherIntroduction = teacherIntroduction;
	}

    
	
	
	
	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	
}
