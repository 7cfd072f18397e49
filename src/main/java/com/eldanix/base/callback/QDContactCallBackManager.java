/*
 * Singleton that fans a contact refresh out to every registered listener through the handler it
 * inherits.
 */
package com.eldanix.base.callback;

/**
 * 联系人回调管理
 */
public class QDContactCallBackManager extends QDCallBackManager<QDContactCallBack> {

    private static QDContactCallBackManager instance;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized QDContactCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDContactCallBackManager();
        }
        return instance;
    }

    public void onRefresh() {
        // Posting defers the loop, so listeners run on the handler's thread after this method has
        // returned.
        handler.post(() -> {
            for (QDContactCallBack callBack : callBackList) callBack.onRefresh();
        });
    }
}
