/*
 * Wraps one socket client: owns its lifetime, sends requests through it and relays its connect,
 * send-result and incoming-command callbacks to three listeners set by the caller. It registers
 * itself as all three of the client's listeners, so every callback passes through here, and it
 * clears those listeners on an old client before stopping and replacing it. Sending with no client
 * reports failure through the same event path a socket failure uses.
 */
package com.eldanix.base.manager;

import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.interfaces.QICmdProcess;
import com.eldanix.base.interfaces.QIConnectListener;
import com.eldanix.base.interfaces.QIEventListener;
import com.eldanix.base.model.QDServerInfo;
import com.eldanix.base.socket.QDSocketClient;

/**
 * socket连接管理器
 * 发送指令，处理SOCKET连接类的CALLBACK
 */
public class QDSocketManager implements QIConnectListener, QIEventListener, QICmdProcess {
    public static final String TAG = "QDSocketManager";

    /**
     * Null before the first connectServer and after reset.
     */
    private QDSocketClient socketClient;
    private QIConnectListener connect; // 连接回调监听器（连接成功和断开连接）
    private QIEventListener event; // 指令回调监听器（发送成功和发送失败）
    /**
     * Must be set before the first response arrives, because process calls it without a null
     * check.
     */
    private QICmdProcess cmdProcess; // 消息分发器，处理服务器的指令回调

    public void setConnectListener(QIConnectListener connectListener) {
        this.connect = connectListener;
    }

    public void setEventListener(QIEventListener eventListener) {
        this.event = eventListener;
    }

    public void setCmdResponse(QICmdProcess cmdResponse) {
        this.cmdProcess = cmdResponse;
    }

    // 关闭socket连接
    public void close() {
        // Stops the client but keeps it and its listeners; reset also detaches and drops it.
        if (socketClient != null) {
            socketClient.stop();
        }
    }

    // 重置监听器，断开连接
    public void reset() {
        if (socketClient == null) {
            return;
        }

        // Listeners are cleared before stop so callbacks raised by the stopping client are not
        // relayed.
        socketClient.setConnectListener(null);
        socketClient.setEventListener(null);
        socketClient.setCmdResponse(null);
        socketClient.stop();
        socketClient = null;
    }

    public void exit() {
        reset();
    }

    // 判断socket是否连接
    public boolean isConnected() {
        if (socketClient == null) {
            return false;
        }
        return socketClient.isConnected();
    }

    // socket发送指令
    public void sendRequest(QDRequest request) {
        if (socketClient != null) {
            socketClient.sendRequest(request);
        } else {
            // With no client, failure is reported at once on the caller's thread.
            onCmdSendFailed(request);
        }
    }

    // 连接服务器
    public synchronized void connectServer(QDServerInfo serverInfo) {
        // A connection that is opening or open is kept: it makes its own login once connected.
        if (socketClient != null && socketClient.isOpen()) {
            return;
        }
        // A client that exists but is not open is detached and stopped before being replaced.
        if (socketClient != null) {
            socketClient.setConnectListener(null);
            socketClient.setEventListener(null);
            socketClient.setCmdResponse(null);
            socketClient.stop();
        }
        socketClient = new QDSocketClient();
        // Listeners are attached before connecting so the connect callback cannot be missed.
        socketClient.setConnectListener(this);
        socketClient.setEventListener(this);
        socketClient.setCmdResponse(this);
        socketClient.connectServer(serverInfo);
    }


    // 断开连接回调
    @Override
    public void onLostConnection() {
        if (connect != null) {
            connect.onLostConnection();
        }
    }

    // 发送指令失败回调
    @Override
    public void onCmdSendFailed(QDRequest request) {
        if (event != null) {
            event.onCmdSendFailed(request);
        }
    }

    // 发送指令成功回调
    @Override
    public void onCmdSendOK(QDRequest request) {
        if (event != null) {
            event.onCmdSendOK(request);
        }
    }

    // 将服务器发来的指令转发给消息分发器
    @Override
    public boolean process(QDBaseCommand response) {
        if (response == null || response instanceof QDRequest) {
            return false;
        }
        // The listener's return value is ignored; any response counts as handled.
        cmdProcess.process((QDResponse) response);
        return true;
    }

    // 连接成功回调
    @Override
    public void onConnect(boolean isSuccess) {
        if (connect != null) {
            connect.onConnect(isSuccess);
        }
    }

}
