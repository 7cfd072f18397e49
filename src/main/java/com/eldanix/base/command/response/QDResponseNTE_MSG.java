/*
 * Gson fills cid and msgNum from the notice body's cid and msgnum keys; the class has getters
 * only.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

/**
 * 新消息通知正文（命令码 800）：会话 cid 中已有序号到 msgnum 的消息待取
 */
public class QDResponseNTE_MSG {

    private String cid;
    @SerializedName("msgnum")
    private int msgNum;

    public String getCid() {
        return cid;
    }

    public int getMsgNum() {
        return msgNum;
    }
}
