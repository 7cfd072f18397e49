/*
 * Carries a conversation's id, type, pin flag and do-not-disturb style for Gson. Each field is
 * filled from the snake_case key in its @SerializedName, so renaming a Java field leaves the JSON
 * format alone, but editing an annotation changes which key fills it.
 */
package com.eldanix.base.bean;

import com.google.gson.annotations.SerializedName;

public class QDConversation {

	@SerializedName("conversion_id")
	private String conversionId;
	@SerializedName("conversion_type")
	private int conversionType;
	@SerializedName("is_top")
	private int isTop;
	@SerializedName("no_disturbing_style")
	private int noDisturbingStyle;
	
	public String getConversionId() {
		return conversionId;
	}
	public void setConversionId(String conversionId) {
		this.conversionId = conversionId;
	}
	public int getConversionType() {
		return conversionType;
	}
	public void setConversionType(int conversionType) {
		this.conversionType = conversionType;
	}
	public int getIsTop() {
		return isTop;
	}
	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public int getNoDisturbingStyle() {
		return noDisturbingStyle;
	}
	public void setNoDisturbingStyle(int noDisturbingStyle) {
		this.noDisturbingStyle = noDisturbingStyle;
	}
}
