/*
 * Listeners learn of a normal logout, or of being kicked out with an int reason code.
 */
package com.eldanix.base.callback;

/**
 * 登出回调
 */
public interface QDLoginOutCallBack {
    void onLoginOut();

    void onKickOut(int reason);
}
