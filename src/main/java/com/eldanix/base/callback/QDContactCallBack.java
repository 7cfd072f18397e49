/*
 * Listeners implement onRefresh to learn that contact data changed; the call carries no details of
 * what changed.
 */
package com.eldanix.base.callback;

/**
 * 联系人（好友、申请）变化回调
 */
public interface QDContactCallBack {
    void onRefresh();
}
