/*
 * Builds a heartbeat request that carries only its command code, with no params or props.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.util.QDCmdCode;

/**
 * 心跳 CCL（命令码 113）
 */
public class QDRequestCCL extends QDRequest {

    public QDRequestCCL() {
        super(null);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode(QDCmdCode.COMMAND_CCL);
    }
}
