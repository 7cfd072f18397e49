/*
 * Builds a request for an SMS verification code whose single param is the mobile number.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.util.QDCmdCode;

/**
 * 获取短信验证码 GMC（命令码 32）：参数为手机号
 */
public class QDRequestGMC extends QDRequest {

    public QDRequestGMC(String mobile) {
        super(mobile);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode(QDCmdCode.COMMAND_GET_MESSAGE_CODE);
        setParam((String) object);
    }
}
