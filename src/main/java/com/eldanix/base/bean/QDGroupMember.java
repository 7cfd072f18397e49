/*
 * Holds one group member as Gson reads it: the annotated fields take differently named JSON keys,
 * and role and isMute are plain ints with no range check, so any value the server sends is kept.
 */
package com.eldanix.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 群成员，role：0 成员，1 管理员，2 群主
 */
public class QDGroupMember {

    private String account;
    /**
     * groupId is read from the JSON key gid.
     */
    @SerializedName("gid")
    private String groupId;
    private String name;
    /**
     * nameSp, nickName and icon come from py_first, nickname and avatar.
     */
    @SerializedName("py_first")
    private String nameSp;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar")
    private String icon;
    /**
     * role has no annotation and is matched by its Java name.
     */
    private int role;
    /**
     * isMute is read from is_mute and starts at 0 if the key is absent.
     */
    @SerializedName("is_mute")
    private int isMute;
    private String extData;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSp() {
        return nameSp;
    }

    public void setNameSp(String nameSp) {
        this.nameSp = nameSp;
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
