/*
 * Describes one group as Gson reads it from JSON and, since it implements Serializable, in a form
 * Java serialization can store. Annotated fields take the snake_case key named in @SerializedName.
 * The rest (name, description, status, owner, extData, extData1, remove) match a key spelled like
 * the field, unless the Gson instance sets a naming policy. Accessors only copy values in and out,
 * with no checks or conversion.
 */
package com.eldanix.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 群信息kit类
 */

public class QDGroup implements Serializable {

    /**
     * The JSON key is gid; the Java name id only matters to callers of getId and setId.
     */
    @SerializedName("gid")
    private String id;
    private String name;
    private String description;
    /**
     * Filled from the avatar key, so code that reads the JSON by hand must look for avatar, not
     * icon.
     */
    @SerializedName("avatar")
    private String icon;
    @SerializedName("py_first")
    private String nameSp; //群名称首字母
    /**
     * userLimit and userCount are stored independently; nothing here stops a count above the
     * limit, so any such check belongs to callers.
     */
    @SerializedName("user_limit")
    private int userLimit;
    @SerializedName("user_count")
    private int userCount;
    @SerializedName("blocks_count")
    private int blocksCount;
    /**
     * isPublic, isRequest, isNeedConfirm and isMute stay plain ints rather than booleans, so any
     * integer the server sends, not just 0 or 1, is kept unchanged.
     */
    @SerializedName("is_public")
    private int isPublic;
    @SerializedName("is_request")
    private int isRequest;
    @SerializedName("invite_type")
    private int inviteType;
    @SerializedName("is_need_confirm")
    private int isNeedConfirm;
    private int status;
    private String owner;
    /**
     * A long, so a JSON number above Integer.MAX_VALUE fits without overflow.
     */
    @SerializedName("create_time")
    private long createTime;
    /**
     * Both versions are kept as strings, so comparing them as numbers would need parsing by the
     * caller.
     */
    @SerializedName("user_ver")
    private String userVer;
    @SerializedName("group_ver")
    private String groupVer;
    @SerializedName("is_mute")
    private int isMute;
    /**
     * Shares the is_top key with QDConversation's pin flag.
     */
    @SerializedName("is_top")
    private int isTop;//置顶
    /**
     * extData and extData1 have no annotation, so they bind to the camelCase keys extData and
     * extData1, unlike the snake_case keys around them.
     */
    private String extData;
    private String extData1;
    private int remove;
    /**
     * The field is named disturbStyle, but its key is no_disturbing_style, the same key
     * QDConversation maps to noDisturbingStyle.
     */
    @SerializedName("no_disturbing_style")
    private int disturbStyle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNameSp() {
        return nameSp;
    }

    public void setNameSp(String nameSp) {
        this.nameSp = nameSp;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getBlocksCount() {
        return blocksCount;
    }

    public void setBlocksCount(int blocksCount) {
        this.blocksCount = blocksCount;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(int isRequest) {
        this.isRequest = isRequest;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getIsNeedConfirm() {
        return isNeedConfirm;
    }

    public void setIsNeedConfirm(int isNeedConfirm) {
        this.isNeedConfirm = isNeedConfirm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserVer() {
        return userVer;
    }

    public void setUserVer(String userVer) {
        this.userVer = userVer;
    }

    public String getGroupVer() {
        return groupVer;
    }

    public void setGroupVer(String groupVer) {
        this.groupVer = groupVer;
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

    public String getExtData1() {
        return extData1;
    }

    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }

    public int getRemove() {
        return remove;
    }

    public void setRemove(int remove) {
        this.remove = remove;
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
}
