package com.eldanix.base.command.response;

import com.eldanix.base.command.QDBaseCommand;

/**
 * 服务器发来的指令（应答或通知）。应答的 result 属性为 1 表示请求成功。
 */
public class QDResponse extends QDBaseCommand {

    /**
     * True only when the result prop reads as exactly 1; any other value counts as failure.
     */
    public boolean isCollect() {
        return getPropToInt("result") == 1;
    }
}
