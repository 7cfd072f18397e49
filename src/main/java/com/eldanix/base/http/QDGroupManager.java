/*
 * Wraps the group endpoints of QDGroupService for the signed-in user. Each network method builds
 * one request from QDLoginInfo's domain (and often its account), runs it off the main thread, and
 * observes the reply on the Android main thread. A reply counts as success only when its status is
 * 1. Many methods then copy the change into the local store through QDGroupDao, QDGroupMemberDao,
 * QDDbHelper and related DAOs before calling the QDResultCallBack; any other status, or a
 * transport error, goes to onError with a message. loadAllGroup is the exception: it takes no
 * callback and, on success, failure or a non-1 status alike, moves the login sequence on to
 * loading conversations.
 */
package com.eldanix.base.http;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.bean.QDGroupNotice;
import com.eldanix.base.bean.QDSyncId;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.database.QDSyncIdDao;
import com.eldanix.base.http.service.QDGroupService;
import com.eldanix.base.model.QDFileModel;
import com.eldanix.base.model.QDLoginInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared through getInstance, which creates one static instance on first use. Every request method
 * reads the static service field, so an instance must be obtained through getInstance, which fills
 * that field, before any call is made.
 */
public class QDGroupManager {

    /**
     * Retrofit proxy for the group API, shared by every instance because it is static. It stays
     * null until getInstance creates it, and reset clears it again.
     */
    private static QDGroupService service;
    private static QDGroupManager manager;

    /**
     * Checks the manager and the service separately, so after reset the next call rebuilds both.
     * The service is created from whatever Retrofit QDHttpUtil returns at that moment.
     */
    public static QDGroupManager getInstance() {
        if (manager == null) {
            manager = new QDGroupManager();
        }
        if (service == null) {
            service = QDHttpUtil.getInstance().getRetrofit().create(QDGroupService.class);
        }
        return manager;
    }

    /**
     * Drops both statics so the next getInstance builds a fresh manager and a fresh service proxy.
     * Code that kept the old instance must call getInstance again before its next request, because
     * the request methods read the static service directly.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * Incremental group sync used during login. It sends the id and version of every cached group
     * so the server can return only what changed. It then writes the changed groups, member
     * versions and removals locally, and always hands control to QDSelfManager.getConversation
     * afterwards.
     */
    public void loadAllGroup() {
        List<QDGroup> allGroup = QDGroupDao.getInstance().getAllGroup();
        // Stays empty when the local table has no groups, which selects the request overload
        // without a version list below.
        String group_list = "";
        if (allGroup.size() != 0) {
            List<Map<String, Object>> params = new ArrayList<>();
            for (QDGroup group : allGroup) {
                Map<String, Object> temp = new HashMap<>();
                temp.put("group_id", group.getId());
                temp.put("group_ver", group.getGroupVer());
                params.add(temp);
            }
            // Serialises one object per cached group holding its group_id and group_ver. For
            // example, groups g1 and g2 become a two-element JSON array, each element carrying
            // that group's id and stored version.
            group_list = QDGson.getGson().toJson(params);
        }
        Observable<QDBaseEntity> observer;
        // An empty string means no cached groups, so the first sync after a clean install sends
        // only domain and account and receives the full list.
        if (TextUtils.isEmpty(group_list)) {
            observer = service.loadAllGroup(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount());
        } else {
            observer = service.loadAllGroup(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), group_list);
        }
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        // A status other than 1 writes nothing locally, but the code still falls
                        // through to the conversation step below.
                        if (entity.getStatus() == 1) {
                            JsonObject jsonObject = (JsonObject) entity.getData();
                            JsonArray list = jsonObject.getAsJsonArray("list");
                            int length = list.size();
                            List<QDGroup> groups = new ArrayList<>();
                            Map<String, String> memberVer = new HashMap<>();
                            for (int i = 0; i < length; i++) {
                                JsonObject asJsonObject = list.get(i).getAsJsonObject();
                                // Entries with fewer than five fields are read as version-only
                                // updates and must carry gid and user_ver. For example, an entry
                                // with just gid "g1" and user_ver "7" adds g1 → "7" to memberVer
                                // and does not touch the group row itself. Entries with five or
                                // more fields are full group objects.
                                if (asJsonObject.size() < 5) {
                                    memberVer.put(asJsonObject.get("gid").getAsString(), asJsonObject.get("user_ver").getAsString());
                                } else {
                                    // Full entries are parsed whole into QDGroup and collected, so
                                    // they are written in one batch after the loop.
                                    QDGroup qdGroup = QDGson.getGson().fromJson(asJsonObject.toString(), QDGroup.class);
                                    groups.add(qdGroup);
                                }
                            }
                            // Skips the DAO call when the server reported no changed groups.
                            if (groups.size() != 0) {
                                QDGroupDao.getInstance().insertGroupList(groups);
                            }
                            if (!memberVer.isEmpty()) {
                                // Applies the collected member versions keyed by group id in one
                                // call. Later member fetches for those groups then compare against
                                // the new version.
                                QDDbHelper.getInstance().updateGroupUserVer(memberVer);
                            }
                            // The data object must contain a "remove" array of group id strings.
                            // Each id in it is deleted locally, so a group the user left on
                            // another device disappears here. For example, a remove array holding
                            // "g3" leads to deleteGroup("g3").
                            JsonArray removeList = jsonObject.get("remove").getAsJsonArray();
                            String[] groupIds = new String[removeList.size()];
                            for (int j = 0; j < removeList.size(); j++) {
                                groupIds[j] = removeList.get(j).getAsString();
                            }
                            if (groupIds.length != 0) {
                                QDGroupDao.getInstance().deleteGroup(groupIds);
                            }
                        }
                        // The same two calls run in the error handler too, so a failed or rejected
                        // group sync never stops the login sequence from reaching conversation
                        // loading.
                        QDLoginCallBackManager.getInstance().onProcess("正在加载会话信息...");
                        QDSelfManager.getInstance().getConversation();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        QDLoginCallBackManager.getInstance().onProcess("正在加载会话信息...");
                        QDSelfManager.getInstance().getConversation();
                    }
                });
    }

    /**
     * Creates a group named groupName owned by the current account. A null groupInfo selects the
     * request overload without the extra map. On success, the group object returned by the server
     * is stored and passed to the callback.
     */
    public void createGroup(String groupName, Map<String, String> groupInfo, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer;
        if (groupInfo == null) {
            observer = service.createGroup(QDLoginInfo.getInstance().getDomain(), groupName, QDLoginInfo.getInstance().getAccount());
        } else {
            observer = service.createGroup(QDLoginInfo.getInstance().getDomain(), groupName, QDLoginInfo.getInstance().getAccount(), groupInfo);
        }
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            QDGroup group = QDGson.getGson().fromJson(data.toString(), QDGroup.class);
                            // The group is inserted before the callback runs, so code reacting to
                            // onSuccess already finds it in QDGroupDao.
                            QDGroupDao.getInstance().insertGroup(group);
                            callBack.onSuccess(group);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Fetches the member list of a group, using a stored member version to decide between fresh
     * data and the local cache. The callback always receives a List of QDGroupMember on success:
     * either the server's members, now stored, or the cached ones.
     */
    public void getGroupInfo(final String groupId, final QDResultCallBack callBack) {
        // Sync ids of type 0 hold the member version per group. The stored value is sent so the
        // response can signal whether the member list has changed since.
        String user_ver = QDSyncIdDao.getInstance().getSyncIdByIdAndType(groupId, 0);
        Observable<QDBaseEntity> observer = service.getGroupInfo(QDLoginInfo.getInstance().getDomain(), groupId, user_ver);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            // The data object must carry user_ver. It is saved as the group's type
                            // 0 sync id before the members are processed, so the next call sends
                            // this version.
                            String member_ver = data.get("user_ver").getAsString();
                            QDSyncId syncId = new QDSyncId();
                            syncId.setGroupId(groupId);
                            syncId.setSyncId(member_ver);
                            syncId.setType(0);
                            QDSyncIdDao.getInstance().insertSyncId(syncId);
                            List<QDGroupMember> memberList;
                            // A "members" array means the list changed: the old rows for this
                            // group are deleted first so members who left do not linger, then the
                            // new list is inserted. Without the array, the cached rows are read
                            // back unchanged.
                            if (data.has("members")) {
                                QDGroupMemberDao.getInstance().deleteMembersByGroupId(groupId);
                                JsonArray members = data.get("members").getAsJsonArray();
                                memberList = QDGson.getGson().fromJson(members.toString(), new TypeToken<List<QDGroupMember>>() {
                                }.getType());
                                // Each parsed member is tagged with the requested groupId before
                                // storage, giving every stored row the group it belongs to.
                                for (QDGroupMember member : memberList) {
                                    member.setGroupId(groupId);
                                }
                                QDGroupMemberDao.getInstance().insertMemberList(memberList);
                            } else {
                                memberList = QDGroupMemberDao.getInstance().getMembersByGroupId(groupId);
                            }
                            callBack.onSuccess(memberList);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * 更新群组名称
     */
    public void updateGroupName(String groupId, String name, QDResultCallBack callBack) {
        // Wraps the single "name" field into a map and delegates to updateGroupInfo, so the saved
        // copy is the group object the server returns, not the name sent.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        updateGroupInfo(groupId, map, callBack);
    }

    /**
     * 更新群组描述
     */
    public void updateGroupDesc(String groupId, String description, QDResultCallBack callBack) {
        // Same pattern with the "description" key; the stored and reported group comes from the
        // server reply.
        Map<String, String> map = new HashMap<>();
        map.put("description", description);
        updateGroupInfo(groupId, map, callBack);
    }

    public void updateGroupMute(String groupId, int isMute, QDResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        // The flag travels as its decimal string, so isMute 1 is sent as "1" under is_mute.
        map.put("is_mute", String.valueOf(isMute));
        updateGroupInfo(groupId, map, callBack);
    }

    /**
     * The response must be a full group object. It is written with updateGroupInfo and handed to
     * the callback, so the callback sees the server's version, not the map that was sent. The
     * changes go out one at a time, in the order made (on io threads, a mute switched on then off
     * could reach the server, or have its answer written, after the later change).
     */
    public void updateGroupInfo(final String groupId, final Map<String, String> map, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.updateGroupInfo(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), map);
        observer.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            QDGroup group = QDGson.getGson().fromJson(data.toString(), QDGroup.class);
                            // Uses QDDbHelper.updateGroupInfo on an existing row, unlike
                            // createGroup, which inserts through QDGroupDao.
                            QDDbHelper.getInstance().updateGroupInfo(group);
                            callBack.onSuccess(group);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Changes the logged-in user's own nickname in the group; the account is taken from
     * QDLoginInfo, not from the caller.
     */
    public void updateGroupNickName(String groupId, String nickname, QDResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        updateMemberInfo(groupId, QDLoginInfo.getInstance().getAccount(), map, callBack);
    }

    /**
     * Pins or unpins the group for the logged-in user only; isTop is sent as its decimal string
     * under is_top. updateMemberInfo writes nothing locally for this key, so only the callback
     * reports the result.
     */
    public void updateGroupIsTop(String groupId, int isTop, QDResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("is_top", String.valueOf(isTop));
        updateMemberInfo(groupId, QDLoginInfo.getInstance().getAccount(), map, callBack);
    }

    /**
     * Sets the logged-in user's notification style for the group, sent as a decimal string. Like
     * is_top, this key gets no local write in updateMemberInfo.
     */
    public void updateGroupDisturbStyle(String groupId, int no_disturbing_style, QDResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("no_disturbing_style", String.valueOf(no_disturbing_style));
        updateMemberInfo(groupId, QDLoginInfo.getInstance().getAccount(), map, callBack);
    }

    /**
     * Unlike the three setters above, this targets any member account. muteExpire is sent as a
     * string and the stored value is taken from the server's reply.
     */
    public void updateMemberMute(String groupId, String account, int muteExpire, QDResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("mute_expire", String.valueOf(muteExpire));
        updateMemberInfo(groupId, account, map, callBack);
    }

    /**
     * params 可含 nickname, is_top, no_disturbing_style, mute_expire
     */
    public void updateMemberInfo(final String groupId, final String account, final Map<String, String> params, final QDResultCallBack callBack) {
        // Sends the params map as given. On success, only the nickname and mute_expire keys lead
        // to local writes, and each reads its stored value from the response data, which must then
        // contain that field. The callback gets true, not the updated data.
        Observable<QDBaseEntity> observer = service.updateMemberInfo(QDLoginInfo.getInstance().getDomain(), groupId, account, params);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            // The branch depends on the key that was sent, not on what came back,
                            // so sending nickname requires data to hold a nickname string. The row
                            // written is the logged-in account's row in this group.
                            if (params.containsKey("nickname")) {
                                QDDbHelper.getInstance().updateMemberNickName(groupId, QDLoginInfo.getInstance().getAccount(), data.get("nickname").getAsString());
                            }
                            // mute_expire is read as an int from the reply and stored for the
                            // account passed in, which may be another member.
                            if (params.containsKey("mute_expire")) {
                                QDDbHelper.getInstance().updateMemberMute(groupId, account, data.get("mute_expire").getAsInt());
                            }
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * members is passed through to the server unchanged. On success the data must be a JSON array
     * of the added members. They are tagged with groupId, stored, and the same list is given to
     * the callback.
     */
    public void addMember(final String groupId, String members, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.addMember(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), members);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // A direct cast: any other JSON shape in data makes this throw instead
                            // of reaching the callback.
                            JsonArray jsonArray = (JsonArray) entity.getData();
                            List<QDGroupMember> list = QDGson.getGson().fromJson(jsonArray.toString(), new TypeToken<List<QDGroupMember>>() {
                            }.getType());
                            for (QDGroupMember member : list) {
                                member.setGroupId(groupId);
                            }
                            QDGroupMemberDao.getInstance().insertMemberList(list);
                            callBack.onSuccess(list);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Removes the given members on the server. The response data must be a JSON array of the
     * removed account strings, which are then deleted locally in one call.
     */
    public void removeMember(final String groupId, String members, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.removeMember(QDLoginInfo.getInstance().getDomain(), groupId, members);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonArray data = (JsonArray) entity.getData();
                            // first element is the group id, followed by the removed accounts
                            String[] accounts = new String[data.size() + 1];
                            accounts[0] = groupId;
                            for (int i = 0; i < data.size(); i++) {
                                accounts[i + 1] = data.get(i).getAsString();
                            }
                            // For example, groupId "g1" and data ["a","b"] give ["g1","a","b"], so
                            // deleteGroupMembers removes a and b from g1.
                            QDDbHelper.getInstance().deleteGroupMembers(accounts);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * type is used twice: it is sent to the server and also written locally as each listed
     * account's role value. The local roles therefore match whatever value the caller chose.
     */
    public void changeManager(final String groupId, final int type, final String members, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.changeManager(QDLoginInfo.getInstance().getDomain(), groupId, type, members);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // members must be a non-empty JSON array string. Every account in it
                            // has its role updated locally.
                            JsonArray array = QDGson.getGson().fromJson(members, JsonArray.class);
                            // The array is parsed from the caller's own members string, not from
                            // the reply, so the local update covers exactly the accounts that were
                            // requested.
                            for (int i = 0; i < array.size(); i++) {
                                String account = array.get(i).getAsString();
                                QDDbHelper.getInstance().updateMemberRole(groupId, account, type);
                            }
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Transfers ownership to account. After success, two local role writes follow: value 2 for the
     * new owner, then value 0 for the logged-in user. The server response body is not read.
     */
    public void setOwner(final String groupId, final String account, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.setOwner(QDLoginInfo.getInstance().getDomain(), groupId, account);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            QDDbHelper.getInstance().updateMemberRole(groupId, account, 2);
                            QDDbHelper.getInstance().updateMemberRole(groupId, QDLoginInfo.getInstance().getAccount(), 0);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Leaves the group as the logged-in user. On success it removes the group row, its session and
     * its messages locally, in that order, and only then reports true.
     */
    public void exitGroup(final String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.exitGroup(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount());
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // The three deletions use the group id as the session id as well, so
                            // the conversation for this group is cleared along with its history.
                            QDGroupDao.getInstance().deleteGroup(groupId);
                            QDSessionDao.getInstance().deleteSessionById(groupId);
                            QDMessageDao.getInstance().deleteMessageByGroupId(groupId);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Same local cleanup as exitGroup, but the request carries only domain and group id, with no
     * account.
     */
    public void deleteGroup(final String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.deleteGroup(QDLoginInfo.getInstance().getDomain(), groupId);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            QDGroupDao.getInstance().deleteGroup(groupId);
                            QDSessionDao.getInstance().deleteSessionById(groupId);
                            QDMessageDao.getInstance().deleteMessageByGroupId(groupId);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * The data object must hold a "list" array. The parsed groups go only to the callback and are
     * not cached, so search results never change the local group table.
     */
    public void searchGroup(String keyword, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.searchGroup(QDLoginInfo.getInstance().getDomain(), keyword);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            JsonArray list = data.get("list").getAsJsonArray();
                            List<QDGroup> groups = QDGson.getGson().fromJson(list.toString(), new TypeToken<List<QDGroup>>() {
                            }.getType());
                            callBack.onSuccess(groups);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Sends a join request with notice as its message. Nothing is stored locally; the callback
     * only learns whether the server accepted the request.
     */
    public void applyJoinGroup(String groupId, String notice, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.applyJoinGroup(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), notice);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Answers an invitation or application identified by inviteId. For type 1 the reply must
     * contain a member object, which is stored under groupId. For any type, the apply record is
     * then marked with that type, so lists of requests show it as handled.
     */
    public void dealInvite(final String inviteId, final String groupId, final int type, final String reject, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.dealInvite(QDLoginInfo.getInstance().getDomain(), inviteId, groupId, type, reject, QDLoginInfo.getInstance().getAccount());
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // Only this branch reads the response data; other type values expect
                            // nothing useful in it.
                            if (type == 1) {
                                JsonObject data = (JsonObject) entity.getData();
                                QDGroupMember member = QDGson.getGson().fromJson(data.toString(), QDGroupMember.class);
                                member.setGroupId(groupId);
                                QDGroupMemberDao.getInstance().insertMember(member);
                            }
                            // Runs after the member insert, so the local member row exists by the
                            // time the request is shown as handled.
                            QDApplyDao.getInstance().setGroupApplyStatus(inviteId, groupId, type);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Returns the server's list of muted members as QDGroupMember objects without storing them.
     * The data must be a JSON array of member objects.
     */
    public void getMute(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.getMute(QDLoginInfo.getInstance().getDomain(), groupId);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonArray data = (JsonArray) entity.getData();
                            List<QDGroupMember> members = QDGson.getGson().fromJson(data.toString(), new TypeToken<List<QDGroupMember>>() {
                            }.getType());
                            callBack.onSuccess(members);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Builds block entries by hand because the server uses its own field names. Every entry must
     * have user_account, user_name, user_avatar and gid, or getAsString fails. The group id is
     * taken from each entry's gid rather than the groupId argument.
     */
    public void getBlock(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.getBlock(QDLoginInfo.getInstance().getDomain(), groupId);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonArray data = (JsonArray) entity.getData();
                            List<QDGroupMember> blocks = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                JsonObject object = data.get(i).getAsJsonObject();
                                QDGroupMember block = new QDGroupMember();
                                block.setAccount(object.get("user_account").getAsString());
                                block.setName(object.get("user_name").getAsString());
                                block.setIcon(object.get("user_avatar").getAsString());
                                block.setGroupId(object.get("gid").getAsString());
                                blocks.add(block);
                            }
                            callBack.onSuccess(blocks);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * No local write follows success, so a screen showing blocked users has to call getBlock again
     * to see the change.
     */
    public void setBlock(String groupId, String account, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.setBlock(QDLoginInfo.getInstance().getDomain(), groupId, account);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Mirrors setBlock: the callback gets true and the local state is left as it is.
     */
    public void removeBlock(String groupId, String account, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.removeBlock(QDLoginInfo.getInstance().getDomain(), groupId, account);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Data must be a JSON array of notice objects. They are parsed into QDGroupNotice and passed
     * on without caching.
     */
    public void getNoticeList(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.getNoticeList(QDLoginInfo.getInstance().getDomain(), groupId);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonArray data = (JsonArray) entity.getData();
                            List<QDGroupNotice> notices = QDGson.getGson().fromJson(data.toString(), new TypeToken<List<QDGroupNotice>>() {
                            }.getType());
                            callBack.onSuccess(notices);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Posts a notice as the logged-in account. The notice the server returns, with its server-side
     * fields, goes only to the callback; nothing is cached.
     */
    public void addNotice(String groupId, String content, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.addNotice(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), content);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            QDGroupNotice notice = QDGson.getGson().fromJson(data.toString(), QDGroupNotice.class);
                            callBack.onSuccess(notice);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Deletes a notice by id on the server only, so a list already on screen must drop the entry
     * itself or reload with getNoticeList.
     */
    public void deleteNotice(String groupId, String noticeId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observer = service.deleteNotice(QDLoginInfo.getInstance().getDomain(), groupId, noticeId);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * The data object must wrap the entries in a "list" array. Each element is parsed as a
     * QDFileModel, and the list is returned without caching.
     */
    public void getGroupFile(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.getGroupFiles(QDLoginInfo.getInstance().getDomain(), groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            JsonObject data = (JsonObject) entity.getData();
                            JsonArray list = data.getAsJsonArray("list");
                            List<QDFileModel> folders = QDGson.getGson().fromJson(list.toString(), new TypeToken<List<QDFileModel>>() {
                            }.getType());
                            callBack.onSuccess(folders);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Deletes one file by id on the server; the callback gets true and there is no local state to
     * update.
     */
    public void deleteGroupFile(String groupId, String fileId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.deleteGroupFile(QDLoginInfo.getInstance().getDomain(), groupId, fileId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

}
