/*
 * Keeps a single login listener in its own field instead of the inherited list; each notify method
 * posts a runnable that reads that field only when the runnable runs.
 */
package com.eldanix.base.callback;

/**
 * 登录回调管理：保存当前登录请求的回调，并在主线程上通知它
 */
public class QDLoginCallBackManager extends QDCallBackManager<QDLoginCallBack> {

    private static QDLoginCallBackManager instance;
    /**
     * Only one listener is held; setLoginCallBack replaces any previous one.
     */
    private QDLoginCallBack loginCallBack;

    public static synchronized QDLoginCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDLoginCallBackManager();
        }
        return instance;
    }

    public QDLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(QDLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    @Override
    public void removeCallBack(QDLoginCallBack callBack) {
        // Clears the slot only when the given listener is the current one, so an old listener
        // removing itself does not drop a newer one; the inherited list is not touched.
        if (loginCallBack == callBack) {
            loginCallBack = null;
        }
    }

    public void onProcess(final String message) {
        handler.post(() -> {
            // The null check runs inside the runnable, so if the listener is removed between
            // posting and running, the event is dropped.
            if (loginCallBack != null) loginCallBack.onProcess(message);
        });
    }

    public void onLoginOk() {
        handler.post(() -> {
            if (loginCallBack != null) loginCallBack.onLoginSuccess();
        });
    }

    public void onLoginFailed(final int errorCode, final String errorDes) {
        handler.post(() -> {
            if (loginCallBack != null) loginCallBack.onLoginFailed(errorCode, errorDes);
        });
    }

    public void onComplete() {
        handler.post(() -> {
            if (loginCallBack != null) loginCallBack.onComplete();
        });
    }

    public void onLostConnect() {
        handler.post(() -> {
            if (loginCallBack != null) loginCallBack.onLostConnect();
        });
    }
}
