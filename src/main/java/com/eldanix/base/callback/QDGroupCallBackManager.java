/*
 * Singleton that relays each group event to all registered QDGroupCallBack listeners. Every relay
 * method captures its arguments and posts one runnable to the inherited handler, and that runnable
 * loops over the shared listener list on the handler's thread. Events reach listeners in the order
 * they were posted, and only after the posting call returns.
 */
package com.eldanix.base.callback;

import com.eldanix.base.bean.QDGroupMember;

import java.util.List;

/**
 * 群组回调管理
 */
public class QDGroupCallBackManager extends QDCallBackManager<QDGroupCallBack> {

    private static QDGroupCallBackManager instance;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized QDGroupCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDGroupCallBackManager();
        }
        return instance;
    }

    /**
     * The same accounts list object goes to every listener and nothing here copies it, so a
     * listener that changes it affects the listeners after it.
     */
    public void memberRemoved(final String groupId, final List<String> accounts) {
        handler.post(() -> {
            for (QDGroupCallBack callBack : callBackList) callBack.memberRemoved(groupId, accounts);
        });
    }

    /**
     * The members list is likewise passed to each listener as the same object.
     */
    public void memberJoined(final String groupId, final List<QDGroupMember> members) {
        handler.post(() -> {
            for (QDGroupCallBack callBack : callBackList) callBack.memberJoined(groupId, members);
        });
    }

    public void managerChange(final String groupId, final String account, final int role) {
        handler.post(() -> {
            for (QDGroupCallBack callBack : callBackList) callBack.managerChange(groupId, account, role);
        });
    }

    public void ownerChange(final String groupId, final String account) {
        handler.post(() -> {
            for (QDGroupCallBack callBack : callBackList) callBack.ownerChange(groupId, account);
        });
    }

    /**
     * muteChange carries one isMute for the whole group, while memberMuteChange applies its isMute
     * only to the listed accounts.
     */
    public void muteChange(final String groupId, final int isMute) {
        handler.post(() -> {
            for (QDGroupCallBack callBack : callBackList) callBack.muteChange(groupId, isMute);
        });
    }

    public void memberMuteChange(final String groupId, final List<String> accounts, final int isMute) {
        handler.post(() -> {
            for (QDGroupCallBack callBack : callBackList) callBack.memberMuteChange(groupId, accounts, isMute);
        });
    }

    /**
     * nickName is passed as given, including null, to every listener.
     */
    public void updateNickName(final String groupId, final String account, final String nickName) {
        handler.post(() -> {
            for (QDGroupCallBack callBack : callBackList) callBack.updateNickName(groupId, account, nickName);
        });
    }
}
