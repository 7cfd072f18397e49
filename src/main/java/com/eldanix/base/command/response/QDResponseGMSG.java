/*
 * Gson-mapped holder for one group message record: each field is bound to a lowercase JSON key by
 * @SerializedName, so renaming a Java field leaves parsing unchanged, while renaming a key breaks
 * it.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

public class QDResponseGMSG {

    @SerializedName("groupid")
    private String groupId;
    /**
     * The JSON key is senddate, read into createDate as a long.
     */
    @SerializedName("senddate")
    private long createDate;
    @SerializedName("msgnum")
    private int msgNum;
    @SerializedName("msgid")
    private String msgId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
