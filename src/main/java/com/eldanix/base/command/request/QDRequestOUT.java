/*
 * Builds a logout request that carries only its command code.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.util.QDCmdCode;

/**
 * 注销 OUT（命令码 11）
 */
public class QDRequestOUT extends QDRequest {

    public QDRequestOUT() {
        super(null);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode(QDCmdCode.COMMAND_OUT);
    }
}
