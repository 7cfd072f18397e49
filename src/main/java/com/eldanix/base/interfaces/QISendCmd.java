/*
 * Transport role that managers send through: open a connection to a server, then pass requests
 * over it. QDBaseManager holds one via setProcessCmd.
 */
package com.eldanix.base.interfaces;

import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.model.QDServerInfo;

/**
 * 连接服务器并发送指令
 */
public interface QISendCmd {
    void connectServer(QDServerInfo serverInfo);

    void sendRequest(QDRequest request);
}
