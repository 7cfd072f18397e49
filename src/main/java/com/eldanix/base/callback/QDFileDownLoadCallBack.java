/*
 * Download listeners get an int progress, the saved path on success, or an error text.
 */
package com.eldanix.base.callback;

/**
 * 文件下载回调
 */
public interface QDFileDownLoadCallBack {
    void onDownLoading(int progress);

    void onDownLoadSuccess(String path);

    void onDownLoadFailed(String error);
}
