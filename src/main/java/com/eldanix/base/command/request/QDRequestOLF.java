package com.eldanix.base.command.request;

/**
 * 获取单聊离线消息 OLF（命令码 600）
 */
public class QDRequestOLF extends QDRequest {

    public QDRequestOLF() {
        super(null);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode((short) 600);
    }
}
