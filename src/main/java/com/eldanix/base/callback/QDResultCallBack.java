/*
 * An asynchronous call reports a typed result through onSuccess or an error text through onError.
 */
package com.eldanix.base.callback;

/**
 * 异步操作结果回调
 */
public interface QDResultCallBack<T> {
    void onSuccess(T t);

    void onError(String errorMsg);
}
