package com.eldanix.base.command.request;

/**
 * 获取敏感词 GBW（命令码 852）：参数为本地敏感词的同步号，空时取全部
 */
public class QDRequestGBW extends QDRequest {

    public QDRequestGBW(String syncId) {
        super(syncId);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode((short) 852);
        setParam((String) object);
    }
}
