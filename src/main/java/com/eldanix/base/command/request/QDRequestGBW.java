/*
 * Builds a sensitive-word fetch whose single param is the given sync id.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.util.QDCmdCode;

/**
 * 获取敏感词 GBW（命令码 852）：参数为本地敏感词的同步号，空时取全部
 */
public class QDRequestGBW extends QDRequest {

    public QDRequestGBW(String syncId) {
        super(syncId);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode(QDCmdCode.COMMAND_NTF_GBW);
        setParam((String) object);
    }
}
