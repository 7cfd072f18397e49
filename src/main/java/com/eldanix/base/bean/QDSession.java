/*
 * Holds one entry of the session list as plain fields with getters and setters; there are no
 * annotations, so Gson matches fields by their Java names, and no method here orders, validates or
 * links the fields to each other.
 */
package com.eldanix.base.bean;

/**
 * 会话列表中的一项（单聊 0、我的消息盒子 1、群聊 2、公众号 3）
 */
public class QDSession {

    private String id;
    private String name;
    private String icon;
    /**
     * point is an int with no bound enforced here; it starts at 0.
     */
    private int point;
    private int type;
    /**
     * isTop is an int flag rather than a boolean, starting at 0.
     */
    private int isTop;
    private String subject;
    /**
     * msgId and msgType are both Strings, so a message type is kept as text, not as a number.
     */
    private String msgId;
    private String msgType;
    /**
     * createTime is a long with no unit fixed in this class.
     */
    private long createTime;
    /**
     * extData and extData1 are free-form strings that this class does not parse.
     */
    private String extData;
    private String extData1;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public String getExtData1() {
        return extData1;
    }

    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }
}
