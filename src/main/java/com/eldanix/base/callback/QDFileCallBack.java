/*
 * Upload listeners get progress per key, the server's file info on success, or an error text.
 */
package com.eldanix.base.callback;

/**
 * 文件上传回调，T 为上传成功后服务器返回的文件信息
 */
public interface QDFileCallBack<T> {
    void onUploading(String key, int progress);

    void onUploadSuccess(T t);

    void onUploadFailed(String error);
}
