/*
 * Session events reported upward: connection loss, login success, logout with a reason code, and
 * another account's status change.
 */
package com.eldanix.base.interfaces;

/**
 * IM系统中的事件通知（由服务实现）
 */
public interface QIServiceListener {
    void onLostConnection();

    void onLoginOk();

    void onLoginOut(int reason);

    void onUserStatusChanged(String account, int userStatus);
}
