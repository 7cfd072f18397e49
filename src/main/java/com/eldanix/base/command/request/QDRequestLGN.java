/*
 * Builds the login request from a QDSystemOption: account and then password as ordered params, and
 * every other login option as a named prop.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.util.QDCmdCode;

/**
 * 登录 LGN（命令码 5）：参数为账号、密码，其余登录信息放在属性里
 */
public class QDRequestLGN extends QDRequest {

    public QDRequestLGN(QDSystemOption option) {
        super(option);
    }

    @Override
    public void createCmd(Object object) {
        QDSystemOption option = (QDSystemOption) object;
        setCmdCode(QDCmdCode.COMMAND_LGN);
        // Params are positional, so the account must stay before the password.
        setParam(option.getAccount());
        setParam(option.getPassword());
        // Props are stored under these key strings, so renaming one changes which key is sent.
        setProp("pwdtype", option.getPwdType());
        setProp("loginflag", option.getLoginFlag());
        setProp("domain", option.getDomain());
        setProp("platform", option.getPlatform());
        setProp("selfip", option.getSelfIp());
        setProp("deviceinfo", option.getDeviceInfo());
        setProp("clientver", option.getClientVer());
        setProp("pushid", option.getPushId());
        setProp("pushtype", option.getPushType());
    }
}
