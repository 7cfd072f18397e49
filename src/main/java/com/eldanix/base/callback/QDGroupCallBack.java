/*
 * Listeners get one method per kind of group change, each keyed by groupId; role and isMute are
 * ints whose meaning this interface does not fix.
 */
package com.eldanix.base.callback;

import com.eldanix.base.bean.QDGroupMember;

import java.util.List;

/**
 * 群组变化回调
 */
public interface QDGroupCallBack {
    void memberRemoved(String groupId, List<String> accounts);

    void memberJoined(String groupId, List<QDGroupMember> members);

    void managerChange(String groupId, String account, int role);

    void ownerChange(String groupId, String account);

    void muteChange(String groupId, int isMute);

    void memberMuteChange(String groupId, List<String> accounts, int isMute);

    void updateNickName(String groupId, String account, String nickName);
}
