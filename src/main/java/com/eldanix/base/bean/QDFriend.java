/*
 * Holds a friend's contact data for Gson; each @SerializedName gives the JSON key that fills a
 * field. A Java field can be renamed without changing the JSON, but changing an annotation value
 * changes which key is read and written.
 */
package com.eldanix.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 好友（联系人）
 */
public class QDFriend {

    private String account;
    private String name;
    /**
     * nickName is read from the JSON key nickname.
     */
    @SerializedName("nickname")
    private String nickName;
    /**
     * icon is read from the key avatar, and note below from intro.
     */
    @SerializedName("avatar")
    private String icon;
    @SerializedName("intro")
    private String note;
    /**
     * nameSp is read from the key py_first.
     */
    @SerializedName("py_first")
    private String nameSp;
    private String mobile;
    private String email;
    /**
     * isTop, disturbStyle and isBlack are ints read from is_top, no_disturbing_style and is_block;
     * a key absent from the JSON leaves its field at 0.
     */
    @SerializedName("is_top")
    private int isTop;
    @SerializedName("no_disturbing_style")
    private int disturbStyle;
    @SerializedName("is_block")
    private int isBlack;
    /**
     * extData, extData1 and level carry no annotation, so Gson matches them by their exact Java
     * names.
     */
    private String extData;
    private String extData1;
    private int level;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNameSp() {
        return nameSp;
    }

    public void setNameSp(String nameSp) {
        this.nameSp = nameSp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getDisturbStyle() {
        return disturbStyle;
    }

    public void setDisturbStyle(int disturbStyle) {
        this.disturbStyle = disturbStyle;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getExtData1() {
        return extData1;
    }

    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
