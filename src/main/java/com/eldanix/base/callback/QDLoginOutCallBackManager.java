/*
 * Singleton that relays logout and kick-out events to every registered listener through the
 * inherited handler.
 */
package com.eldanix.base.callback;

/**
 * 登出回调管理
 */
public class QDLoginOutCallBackManager extends QDCallBackManager<QDLoginOutCallBack> {

    private static QDLoginOutCallBackManager instance;

    public static synchronized QDLoginOutCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDLoginOutCallBackManager();
        }
        return instance;
    }

    /**
     * Despite its name this adds to the list rather than replacing an entry, so two calls with
     * different listeners keep both.
     */
    public void setCallBack(QDLoginOutCallBack callBack) {
        addCallBack(callBack);
    }

    public void onLoginOut() {
        handler.post(() -> {
            for (QDLoginOutCallBack callBack : callBackList) callBack.onLoginOut();
        });
    }

    public void onKickOut(final int reason) {
        handler.post(() -> {
            for (QDLoginOutCallBack callBack : callBackList) callBack.onKickOut(reason);
        });
    }
}
