/*
 * Singleton that relays user info and status changes to every registered listener by posting a
 * loop to the inherited handler.
 */
package com.eldanix.base.callback;

/**
 * 用户信息回调管理
 */
public class QDUserInfoCallBackManager extends QDCallBackManager<QDUserInfoCallBack> {

    private static QDUserInfoCallBackManager instance;

    public static synchronized QDUserInfoCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDUserInfoCallBackManager();
        }
        return instance;
    }

    public void onUserInfoChange(final String id) {
        handler.post(() -> {
            for (QDUserInfoCallBack callBack : callBackList) callBack.onUserInfoChange(id);
        });
    }

    /**
     * status is passed unchanged; this manager does not interpret or filter it.
     */
    public void onUserStatusChange(final String id, final int status) {
        handler.post(() -> {
            for (QDUserInfoCallBack callBack : callBackList) callBack.onUserStatusChange(id, status);
        });
    }
}
