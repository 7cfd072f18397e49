package com.eldanix.base.command.request;

/**
 * 心跳 CCL（命令码 113）
 */
public class QDRequestCCL extends QDRequest {

    public QDRequestCCL() {
        super(null);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode((short) 113);
    }
}
