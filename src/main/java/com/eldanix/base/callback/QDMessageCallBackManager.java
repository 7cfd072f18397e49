/*
 * Singleton that relays message events to all registered listeners; each method captures its
 * arguments and posts one runnable that loops over the shared list on the inherited handler's
 * thread, in posting order.
 */
package com.eldanix.base.callback;

import com.eldanix.base.bean.QDMessage;

import java.util.List;

/**
 * 消息回调管理
 */
public class QDMessageCallBackManager extends QDCallBackManager<QDMessageCallBack> {

    private static QDMessageCallBackManager instance;

    public static synchronized QDMessageCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDMessageCallBackManager();
        }
        return instance;
    }

    /**
     * The same messages list goes to every listener and nothing here copies it.
     */
    public void onReceiveMsg(final List<QDMessage> messages, final String chatId) {
        handler.post(() -> {
            for (QDMessageCallBack callBack : callBackList) callBack.onReceiveMsg(messages, chatId);
        });
    }

    /**
     * msgNum is passed unchanged; for example 42 tells each listener that messages to chatId
     * numbered up to 42 were received.
     */
    public void onMessageRead(final String chatId, final int msgNum) {
        handler.post(() -> {
            for (QDMessageCallBack callBack : callBackList) callBack.onMessageRead(chatId, msgNum);
        });
    }

    public void onCmdMessageRead(final String type, final String chatId) {
        handler.post(() -> {
            for (QDMessageCallBack callBack : callBackList) callBack.onCmdMessageRead(type, chatId);
        });
    }

    public void onMessageCanceled(final String chatId, final String msgId) {
        handler.post(() -> {
            for (QDMessageCallBack callBack : callBackList) callBack.onMessageCanceled(chatId, msgId);
        });
    }
}
