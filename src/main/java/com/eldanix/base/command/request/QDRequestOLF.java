/*
 * Builds a request for offline one-to-one messages that carries only its command code.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.util.QDCmdCode;

/**
 * 获取单聊离线消息 OLF（命令码 600）
 */
public class QDRequestOLF extends QDRequest {

    public QDRequestOLF() {
        super(null);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode(QDCmdCode.COMMAND_OLF);
    }
}
