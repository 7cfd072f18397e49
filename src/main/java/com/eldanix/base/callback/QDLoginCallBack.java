/*
 * Reports login progress text, success, failure with a code, data-loading completion and
 * connection loss to one listener.
 */
package com.eldanix.base.callback;

/**
 * 登录过程回调
 */
public interface QDLoginCallBack {
    void onProcess(String message);

    void onLoginSuccess();

    void onLoginFailed(int errorCode, String errorDes);

    /** 登录后的数据（好友、群组、会话、敏感词）加载完成 */
    void onComplete();

    void onLostConnect();
}
