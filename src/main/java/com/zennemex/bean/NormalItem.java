/*
 * A named list item with an int id and an Is_link flag, plus optional type and presentflag
 * strings. The three constructors each add one argument to the previous one. type and presentflag
 * stay null when omitted, and there is no no-argument constructor.
 */
package com.zennemex.bean;

public class NormalItem {

	private int id;
	
	private String name;
	
	//代表该项目是否下级为学校
	private int Is_link;
	
	//类型
	private String type;
    
	//证书(专业)有热门证书
	private String presentflag;
	
    public NormalItem(int id, String name, int is_link) {
		super();
		this.id = id;
		this.name = name;
		Is_link = is_link;
	}
    
    public NormalItem(int id, String name, int is_link,String type) {
		super();
		this.id = id;
		this.name = name;
		Is_link = is_link;
		this.type=type;
	}
    
    /**
     * The flag argument ends up in presentflag.
     */
    public NormalItem(int id, String name, int is_link,String type,String flag) {
		super();
		this.id = id;
		this.name = name;
		Is_link = is_link;
		this.type=type;
		this.presentflag=flag;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIs_link() {
		return Is_link;
	}

	public void setIs_link(int is_link) {
		Is_link = is_link;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getPresentflag() {
		return presentflag;
	}

	public void setPresentflag(String presentflag) {
		this.presentflag = presentflag;
	}

}
