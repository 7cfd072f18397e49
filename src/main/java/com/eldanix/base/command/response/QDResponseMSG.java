/*
 * Holds the JSON body of a successful send reply; Gson fills cid by name, and sendDate, msgNum and
 * msgId from senddate, msgnum and msgid.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

/**
 * 单聊消息发送成功的应答正文（命令码 601）
 */
public class QDResponseMSG {

    private String cid;
    @SerializedName("senddate")
    private long sendDate;
    @SerializedName("msgnum")
    private int msgNum;
    @SerializedName("msgid")
    private String msgId;

    public String getCid() {
        return cid;
    }

    public long getSendDate() {
        return sendDate;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public String getMsgId() {
        return msgId;
    }
}
