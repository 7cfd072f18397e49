/*
 * Listeners implement onRefresh to learn that the session list changed, with no details given.
 */
package com.eldanix.base.callback;

/**
 * 会话列表变化回调
 */
public interface QDSessionCallBack {
    void onRefresh();
}
