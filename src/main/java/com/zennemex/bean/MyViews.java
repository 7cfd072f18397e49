/*
 * A label's text paired with its sta state code, both changeable after construction.
 */
package com.zennemex.bean;

public class MyViews {
	private String labels; //标签内容
	private int sta;//标签状态，0表示未选中(白色)，1表示选中(绿色),-1表示灰色
	public MyViews(String labels, int sta) {
		this.labels = labels;
		this.sta = sta;
	}
	public String getLabels() {
		return labels;
	}
	public void setLabels(String labels) {
		this.labels = labels;
	}
	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	

}
