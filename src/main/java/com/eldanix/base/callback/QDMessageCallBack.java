/*
 * Listeners get new messages per chat, receipts up to a message number, command-message reads and
 * message cancellations by id.
 */
package com.eldanix.base.callback;

import com.eldanix.base.bean.QDMessage;

import java.util.List;

/**
 * 消息回调
 */
public interface QDMessageCallBack {
    void onReceiveMsg(List<QDMessage> messages, String chatId);

    /** 发给 chatId 的消息中序号不大于 msgNum 的已被对方接收 */
    void onMessageRead(String chatId, int msgNum);

    void onCmdMessageRead(String type, String chatId);

    void onMessageCanceled(String chatId, String msgId);
}
