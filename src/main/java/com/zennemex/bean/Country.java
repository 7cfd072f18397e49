/*
 * Plain data holder for one country entry: an int id, a name, an is_next flag for whether its
 * children are schools, and a Pid value that only setPid fills.
 */
package com.zennemex.bean;

//国家
public class Country {

	private int id;
	
	private String name;
	//代表该国家是否下级为学校
	private int is_next;
	
	/**
	 * Values meant for is_next; the constructor and setter store whatever int they are given.
	 */
	public static final int NEXT_YES=1;
	public static final int NEXT_NO=0;
	
	  private int Pid;
	
    public Country()
    {}
	
	/**
	 * Leaves Pid at 0 until setPid is called.
	 */
	public Country(int id, String name, int is_next) {
		super();
		this.id = id;
		this.name = name;
		this.is_next = is_next;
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

	public int getIs_next() {
		return is_next;
	}

	public void setIs_next(int is_next) {
		this.is_next = is_next;
	}

	public int getPid() {
		return Pid;
	}

	public void setPid(int pid) {
		Pid = pid;
	}	
}
