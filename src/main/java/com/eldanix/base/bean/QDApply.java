/*
 * Holds one friend or group-join application as plain fields with getters and setters; nothing
 * here checks or converts a value, so type, status and isRead keep whatever ints the caller or
 * parser sets.
 */
package com.eldanix.base.bean;

/**
 * 好友申请（type 0）或入群申请（type 1）；status：0 待处理，1 同意，2 拒绝
 */
public class QDApply {

    private String id;
    private String name;
    private String validation;
    private int type;
    private int status;
    /**
     * isRead is an int flag rather than a boolean, and a new object starts at 0 because no default
     * is assigned.
     */
    private int isRead;
    private String targetId;
    /**
     * createTime is a long with no unit fixed in this class; it starts at 0 until set.
     */
    private long createTime;
    private String extData;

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

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
