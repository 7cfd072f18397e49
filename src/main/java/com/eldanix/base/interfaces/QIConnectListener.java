/*
 * Callbacks a socket connection raises for its connect outcome and for the later loss of an
 * established link.
 */
package com.eldanix.base.interfaces;

/**
 * 连接回调（连接结果和断开连接）
 */
public interface QIConnectListener {
    void onConnect(boolean isSuccess);

    void onLostConnection();
}
