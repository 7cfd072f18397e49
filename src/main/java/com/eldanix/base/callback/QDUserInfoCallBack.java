/*
 * Listeners learn that a user's info changed, or that a user's online status changed to an int
 * value.
 */
package com.eldanix.base.callback;

/**
 * 用户信息与在线状态变化回调
 */
public interface QDUserInfoCallBack {
    void onUserInfoChange(String id);

    void onUserStatusChange(String id, int status);
}
