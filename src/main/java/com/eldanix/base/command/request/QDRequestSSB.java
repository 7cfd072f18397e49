/*
 * Builds a presence subscription whose single param is the account string, for example "u1;u2".
 */
package com.eldanix.base.command.request;

import com.eldanix.base.util.QDCmdCode;

/**
 * 订阅用户在线状态 SSB（命令码 768）：参数为以 ";" 分隔的账号
 */
public class QDRequestSSB extends QDRequest {

    public QDRequestSSB(String accounts) {
        super(accounts);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode(QDCmdCode.COMMAND_SSB);
        setParam((String) object);
    }
}
