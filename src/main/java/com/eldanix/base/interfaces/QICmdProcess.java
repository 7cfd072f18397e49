package com.eldanix.base.interfaces;

import com.eldanix.base.command.QDBaseCommand;

/**
 * 指令处理器：处理服务器发来的应答/通知，以及超时未应答的请求
 */
public interface QICmdProcess {
    /**
     * @return true 表示指令已被消费，不再交给后面的处理器
     */
    boolean process(QDBaseCommand command);
}
