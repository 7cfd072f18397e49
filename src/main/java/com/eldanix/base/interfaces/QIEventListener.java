/*
 * Callbacks telling whether a request's bytes were written; QDSocketClient raises them on its send
 * thread, or on the caller's thread once stopped.
 */
package com.eldanix.base.interfaces;

import com.eldanix.base.command.request.QDRequest;

/**
 * 指令发送回调（发送成功和发送失败）
 */
public interface QIEventListener {
    void onCmdSendOK(QDRequest request);

    void onCmdSendFailed(QDRequest request);
}
