package com.eldanix.base.command.request;

import com.eldanix.base.command.QDBaseCommand;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 客户端发往服务器的指令。每条请求在创建时取得一个新的序号，服务器的应答带回这个序号。
 * 状态：0 新建，1 发送中，2 已发送，3 发送失败，4 已应答
 */
public abstract class QDRequest extends QDBaseCommand {
    /**
     * Shared by every request type; incrementAndGet gives each new request a distinct number
     * starting at 1, even across threads, and wraps to negative after Integer.MAX_VALUE.
     */
    private static final AtomicInteger ORDER = new AtomicInteger();

    private int status;

    public QDRequest(Object object) {
        // The order is set before createCmd, and createCmd runs inside this constructor before
        // subclass field initialisers, so it must work only from its argument.
        setCmdOrder(ORDER.incrementAndGet());
        createCmd(object);
    }

    /**
     * 由请求对象生成命令码、参数、属性和正文
     */
    public abstract void createCmd(Object object);

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
