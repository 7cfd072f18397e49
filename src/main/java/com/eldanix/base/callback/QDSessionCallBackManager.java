/*
 * Singleton that posts each session-list refresh to every registered listener through the
 * inherited handler.
 */
package com.eldanix.base.callback;

/**
 * 会话列表回调管理
 */
public class QDSessionCallBackManager extends QDCallBackManager<QDSessionCallBack> {

    private static QDSessionCallBackManager instance;

    public static synchronized QDSessionCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDSessionCallBackManager();
        }
        return instance;
    }

    /**
     * Adds to the list rather than replacing an entry, so repeated calls keep every listener.
     */
    public void setCallBack(QDSessionCallBack callBack) {
        addCallBack(callBack);
    }

    public void onRefresh() {
        handler.post(() -> {
            for (QDSessionCallBack callBack : callBackList) callBack.onRefresh();
        });
    }
}
