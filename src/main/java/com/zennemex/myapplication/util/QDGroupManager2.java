/*
 * Wraps the group endpoints of a Retrofit service in RxJava calls and copies each successful
 * server change into the local DAOs before it reports to a QDResultCallBack. Every request runs on
 * the io scheduler, and its result is observed on the Android main thread, so both the database
 * writes and the callback run on that thread. A reply counts as success only when its status is 1.
 * Any other status sends the reply's message to onError, and transport failures reach onError
 * through onHandleError. All methods share the static service field, which getInstance or
 * loadAllGroup2 sets, so one of those two must run before any other request. Search, mute list,
 * block list, notices and files only return parsed data and never touch the local store.
 */
package com.zennemex.myapplication.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.bean.QDGroupNotice;
import com.eldanix.base.bean.QDSyncId;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.database.QDSyncIdDao;
import com.eldanix.base.http.QDBaseEntity;
import com.eldanix.base.http.QDBaseObserver;
import com.eldanix.base.http.QDGroupManager;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.http.QDHttpUtil;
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

public class QDGroupManager2 {
    /**
     * Shared Retrofit proxy that every request method reads. It stays null until getInstance or
     * loadAllGroup2 creates it, and reset sets it back to null.
     */
    private static QDGroupService service;
    /**
     * Holds the object that getInstance hands out, a QDGroupManager built with its no-argument
     * constructor on the first call.
     */
    private static QDGroupManager manager;

    /**
     * Builds each static field only when it is null. Repeated calls therefore return the same
     * manager and keep the same service until reset clears them.
     */
    public static QDGroupManager getInstance() {
        if (null == manager) manager = new QDGroupManager();
        // Checked apart from the manager, so a null service is rebuilt from QDHttpUtil's current
        // Retrofit even when a manager already exists.
        if (null == service)
            service = QDHttpUtil.getInstance().getRetrofit().create(QDGroupService.class);
        return manager;
    }

    /**
     * Clears both statics, so the next getInstance builds a fresh manager and service. Until then,
     * request methods other than loadAllGroup2 have no service to call.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * Fetches every group of the given account and passes the raw data object to onSuccess. It
     * parses no QDGroup list and writes nothing to the local database.
     */
    public void loadAllGroup2(String account, final QDResultCallBack callBack) {
        // Creates the shared service again on every call and replaces whatever getInstance stored,
        // which is why this method works even right after reset.
        service = QDHttpUtil.getInstance().getRetrofit().create(QDGroupService.class);

        List<QDGroup> groupsResult = new ArrayList<>();

        // The logged-in user's domain from QDLoginInfo is the first argument of this and every
        // other request in this class.
        service.loadAllGroup(QDLoginInfo.getInstance().getDomain(), account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                        // Status 1 is the only success value. The whole data object goes to the
                        // callback, not just its "list" array.
                        if (qdBaseEntity.getStatus() == 1) {
                            JsonObject jsonData = (JsonObject) qdBaseEntity.getData();

                            JsonArray jsonArray = jsonData.getAsJsonArray("list");
                            jsonArray.size();
                            HashMap<String, String> lastData = new HashMap<>();
                            ArrayList<JsonObject> diffDatas = new ArrayList<>();
                            System.out.println("群组jsonData====" + jsonData);
                            callBack.onSuccess(jsonData);
                        } else {
                            callBack.onError(qdBaseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }


    /**
     * This method creates a new group with the given group name and options
     * @param groupName the name of the group to create
     * @param options a map of optional parameters for the group creation
     * @param callBack a callback object to handle the result or error
     */
    public void createGroup(String groupName, Map<String, String> options, final QDResultCallBack callBack) {
        // Make a service call with the group name and options
        Observable<QDBaseEntity> observable = options == null ? service.createGroup(QDLoginInfo.getInstance().getDomain(), groupName, QDLoginInfo.getInstance().getAccount()) : service.createGroup(QDLoginInfo.getInstance().getDomain(), groupName, QDLoginInfo.getInstance().getAccount(), options);
        // Subscribe to the observable on a background thread
        observable.subscribeOn(Schedulers.io())
                // Observe the results on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                // Subscribe to the observable with a QDBaseObserver object
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // If the service call is successful
                        if (baseEntity.getStatus() == 1) {
                            // Data must be a JSON object here. Its text is parsed by the shared
                            // Gson into one QDGroup, and that same instance is both inserted
                            // locally and passed to onSuccess.
                            JsonObject jsonData = (JsonObject) baseEntity.getData();
                            // Convert the JSON object to a QDGroup object
                            QDGroup group = QDGson.getGson().fromJson(jsonData.toString(), QDGroup.class);
                            // Insert the group into the local database
                            QDGroupDao.getInstance().insertGroup(group);
                            // Call the onSuccess method of the callback object with the group object
                            callBack.onSuccess(group);
                        } else {
                            // Call the onError method of the callback object with the error message
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // If the service call fails, call the onError method of the callback
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Loads a group's members incrementally. The sync id saved locally for this group is sent with
     * the request. The server then either returns a full "members" array, which replaces the local
     * list, or omits it, in which case the cached rows are returned. In both cases onSuccess
     * receives a List of QDGroupMember.
     */
    public void getGroupInfo(final String groupId, final QDResultCallBack callBack) {
        // Type 0 marks a member-list sync id. The same type is written back below, so the read and
        // the write must agree on it.
        String syncId = QDSyncIdDao.getInstance().getSyncIdByIdAndType(groupId, 0);
        Observable<QDBaseEntity> observable = service.getGroupInfo(QDLoginInfo.getInstance().getDomain(), groupId, syncId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonObject jsonData = (JsonObject) baseEntity.getData();
                            // Every successful reply must carry "user_ver". It becomes the sync id
                            // for the next call and is saved before the members are handled.
                            String userVer = jsonData.get("user_ver").getAsString();

                            //更新同步id
                            QDSyncId qdSyncId = new QDSyncId();
                            qdSyncId.setGroupId(groupId);
                            qdSyncId.setSyncId(userVer);
                            qdSyncId.setType(0);
                            QDSyncIdDao.getInstance().insertSyncId(qdSyncId);

                            List<QDGroupMember> memberResult;
                            // An absent "members" key means the local copy is current, so the
                            // DAO's rows for this group are returned unchanged.
                            if (!jsonData.has("members")) {
                                memberResult = QDGroupMemberDao.getInstance().getMembersByGroupId(groupId);
                            } else {
                                // Deleting before inserting makes the local list match the
                                // server's list exactly, so members removed on the server do not
                                // stay behind locally.
                                QDGroupMemberDao.getInstance().deleteMembersByGroupId(groupId);
                                JsonArray memberArray = jsonData.get("members").getAsJsonArray();
                                memberResult = QDGson.getGson().fromJson(memberArray.toString(), new TypeToken<List<QDGroupMember>>() {
                                }.getType());
                                // Each parsed member is tagged with the requested group id before
                                // the insert, so getMembersByGroupId finds these rows on a later
                                // call.
                                for (QDGroupMember member : memberResult) {
                                    member.setGroupId(groupId);
                                }
                                QDGroupMemberDao.getInstance().insertMemberList(memberResult);
                            }
                            callBack.onSuccess(memberResult);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Example: updateGroupName("g1", "Team", cb) sends the single option {name=Team} through
     * updateGroupInfo.
     */
    public void updateGroupName(String groupId, String name, QDResultCallBack callBack) {
        Map<String, String> options = new HashMap<>();
        options.put("name", name);
        updateGroupInfo(groupId, options, callBack);
    }

    /**
     * Sends only the "description" key, so other group fields are not part of this request.
     */
    public void updateGroupDesc(String groupId, String description, QDResultCallBack callBack) {
        Map<String, String> options = new HashMap<>();
        options.put("description", description);
        updateGroupInfo(groupId, options, callBack);
    }

    /**
     * isMute is sent as its decimal string, so 1 becomes "1".
     */
    public void updateGroupMute(String groupId, int isMute, QDResultCallBack callBack) {
        Map<String, String> options = new HashMap<>();
        options.put("is_mute", String.valueOf(isMute));
        updateGroupInfo(groupId, options, callBack);
    }

    /**
     * Sends the option map for the group together with the current account. The server replies
     * with the whole updated group, which is parsed and written through QDDbHelper before
     * onSuccess receives it. Data must be a JSON object.
     */
    public void updateGroupInfo(String groupId, Map<String, String> options, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.updateGroupInfo(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), options);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonObject jsonData = (JsonObject) baseEntity.getData();
                            QDGroup group = QDGson.getGson().fromJson(jsonData.toString(), QDGroup.class);
                            QDDbHelper.getInstance().updateGroupInfo(group);
                            callBack.onSuccess(group);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Targets the logged-in user's own membership, so the current account is passed as the member
     * to change.
     */
    public void updateGroupNickName(String groupId, String nickname, QDResultCallBack callBack) {
        Map<String, String> options = new HashMap<>();
        options.put("nickname", nickname);
        updateMemberInfo(groupId, QDLoginInfo.getInstance().getAccount(), options, callBack);
    }

    /**
     * is_top is sent as a string, for example 1 becomes "1". updateMemberInfo stores no local
     * value for this key, so only the server changes.
     */
    public void updateGroupIsTop(String groupId, int isTop, QDResultCallBack callBack) {
        Map<String, String> options = new HashMap<>();
        options.put("is_top", String.valueOf(isTop));
        updateMemberInfo(groupId, QDLoginInfo.getInstance().getAccount(), options, callBack);
    }

    /**
     * no_disturbing_style is also a key that updateMemberInfo does not write locally. onSuccess
     * still receives true once the server accepts it.
     */
    public void updateGroupDisturbStyle(String groupId, int noDisturbStyle, QDResultCallBack callBack) {
        Map<String, String> options = new HashMap<>();
        options.put("no_disturbing_style", String.valueOf(noDisturbStyle));
        updateMemberInfo(groupId, QDLoginInfo.getInstance().getAccount(), options, callBack);
    }

    /**
     * Here the caller chooses the target account. muteExpire goes out as its decimal string and
     * comes back as an int in the reply.
     */
    public void updateMemberMute(String groupId, String account, int muteExpire, QDResultCallBack callBack) {
        Map<String, String> options = new HashMap<>();
        options.put("mute_expire", String.valueOf(muteExpire));
        updateMemberInfo(groupId, account, options, callBack);
    }

    /**
     * Sends member options for one account. It then updates local rows only for the keys
     * "nickname" and "mute_expire" and leaves the local store unchanged for any other key. On
     * status 1, onSuccess receives true in every case.
     */
    public void updateMemberInfo(String groupId, String account, Map<String, String> options, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.updateMemberInfo(QDLoginInfo.getInstance().getDomain(), groupId, account, options);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonObject jsonData = (JsonObject) baseEntity.getData();
                            // The reply must echo the key that was sent, because jsonData.get
                            // returns null for a missing key and getAsString would then throw. The
                            // local nickname row updated is the current account's, not the account
                            // argument's.
                            if (options.containsKey("nickname")) {
                                String nickName = jsonData.get("nickname").getAsString();
                                QDDbHelper.getInstance().updateMemberNickName(groupId, QDLoginInfo.getInstance().getAccount(), nickName);
                            }
                            // The mute expiry is written for the account argument, which may be
                            // any member, and uses the value returned by the server.
                            if (options.containsKey("mute_expire")) {
                                int muteExpire = jsonData.get("mute_expire").getAsInt();
                                QDDbHelper.getInstance().updateMemberMute(groupId, account, muteExpire);
                            }
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * The accounts string is sent as given, with the current account alongside. The server replies
     * with an array of the added members.
     */
    public void addMember(String groupId, String accounts, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.addMember(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), accounts);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // Data must be a JSON array here. A reply of any other shape makes
                            // this cast throw ClassCastException.
                            JsonArray jsonData = (JsonArray) baseEntity.getData();
                            List<QDGroupMember> members = QDGson.getGson().fromJson(jsonData.toString(), new TypeToken<List<QDGroupMember>>() {
                            }.getType());
                            // Each member is tagged with the requested group id so the inserted
                            // rows belong to this group.
                            for (QDGroupMember member : members) {
                                member.setGroupId(groupId);
                            }

                            QDGroupMemberDao.getInstance().insertMemberList(members);
                            callBack.onSuccess(members);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Only the accounts listed in the server's reply are deleted locally, not the accounts
     * argument.
     */
    public void removeMember(String groupId, String accounts, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.removeMember(QDLoginInfo.getInstance().getDomain(), groupId, accounts);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonArray jsonData = (JsonArray) baseEntity.getData();
                            // The array holds the group id first, then each removed account. For
                            // example, a reply of ["a","b"] for group "g1" gives {"g1","a","b"} of
                            // length 3, and an empty reply gives just {"g1"}.
                            String[] ids = new String[jsonData.size() + 1];
                            ids[0] = groupId;
                            for (int i = 0; i < jsonData.size(); i++) {
                                ids[i + 1] = jsonData.get(i).getAsString();
                            }
                            QDDbHelper.getInstance().deleteGroupMembers(ids);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * role is sent to the server as given and is also the value written locally for each
     * account in accounts.
     */
    public void changeManager(String groupId, int role, String accounts, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.changeManager(QDLoginInfo.getInstance().getDomain(), groupId, role, accounts);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            String accStr = accounts;
                            // accounts must be the text of a JSON array. Every account in that
                            // array has its role written to the local database.
                            JsonArray jsonArray = QDGson.getGson().fromJson(accStr, JsonArray.class);
                            // Example: accounts ["a","b"] with role 1 makes two updateMemberRole
                            // calls, setting role 1 first for a and then for b.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String account = jsonArray.get(i).getAsString();
                                QDDbHelper.getInstance().updateMemberRole(groupId, account, role);
                            }
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Transfers ownership of the group to account. The server request carries no current account,
     * but the local update below demotes the logged-in user.
     */
    public void setOwner(String groupId, String account, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.setOwner(QDLoginInfo.getInstance().getDomain(), groupId, account);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // New owner gets role 2, the current user drops to role 0
                            QDDbHelper.getInstance().updateMemberRole( groupId, account, 2);
                            // Runs after the new owner's write. If account equals the current
                            // account, this second write leaves that member at role 0.
                            QDDbHelper.getInstance().updateMemberRole(groupId, QDLoginInfo.getInstance().getAccount(), 0);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Leaves the group as the current account. On success it removes the local group row, its
     * session and its messages, all keyed by the group id.
     */
    public void exitGroup(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.exitGroup(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // Cleanup happens only after status 1, so a failed exit leaves the
                            // local group, session and messages in place.
                            QDGroupDao.getInstance().deleteGroup(groupId);
                            QDSessionDao.getInstance().deleteSessionById(groupId);
                            QDMessageDao.getInstance().deleteMessageByGroupId(groupId);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Does the same local cleanup as exitGroup, but the request removes the group itself and sends
     * no account.
     */
    public void deleteGroup(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.deleteGroup(QDLoginInfo.getInstance().getDomain(), groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // The order matches exitGroup: the group row goes first, then the
                            // session, then the messages.
                            QDGroupDao.getInstance().deleteGroup(groupId);
                            QDSessionDao.getInstance().deleteSessionById(groupId);
                            QDMessageDao.getInstance().deleteMessageByGroupId(groupId);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Searches using the account argument. Matches are read from the "list" array of the data
     * object and returned without being stored.
     */
    public void searchGroup(String account, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.searchGroup(QDLoginInfo.getInstance().getDomain(), account);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // Data must be an object with a "list" array. If "list" is missing, get
                        // returns null and getAsJsonArray would throw.
                        if (baseEntity.getStatus() == 1) {
                            JsonObject jsonData = (JsonObject) baseEntity.getData();
                            List<QDGroup> groups = QDGson.getGson().fromJson(jsonData.get("list").getAsJsonArray().toString(), new TypeToken<List<QDGroup>>() {
                            }.getType());
                            callBack.onSuccess(groups);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * The current account applies with a remark. Only true is reported, and no local record of the
     * application is written here.
     */
    public void applyJoinGroup(String groupId, String remark, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.applyJoinGroup(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), remark);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Answers a join request for the given account and group, and the current account is sent as
     * the last argument. The apply record is always updated on success, and a member row is added
     * only when status is 1.
     */
    public void dealInvite(String account, String groupId, int status, String remark, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.dealInvite(QDLoginInfo.getInstance().getDomain(), account, groupId, status, remark, QDLoginInfo.getInstance().getAccount());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // Only status 1 reads the data, which must then be a single member
                            // object. It is tagged with the group id and inserted.
                            if (status == 1) {
                                JsonObject jsonData = (JsonObject) baseEntity.getData();
                                QDGroupMember member = QDGson.getGson().fromJson(jsonData.toString(), QDGroupMember.class);
                                member.setGroupId(groupId);
                                QDGroupMemberDao.getInstance().insertMember(member);
                            }
                            // Runs for every status on success, so the stored apply entry records
                            // the decision. For example, status 1 sets it to 1.
                            QDApplyDao.getInstance().setGroupApplyStatus(account,groupId,status);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Returns the group's mute list parsed from a bare JSON array into members. Nothing is written
     * locally.
     */
    public void getMute(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.getMute(QDLoginInfo.getInstance().getDomain(), groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonArray jsonData = (JsonArray) baseEntity.getData();
                            List<QDGroupMember> members = QDGson.getGson().fromJson(jsonData.toString(), new TypeToken<List<QDGroupMember>>() {
                            }.getType());
                            callBack.onSuccess(members);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Builds each member by hand because block-list entries use the field names user_account,
     * user_name, user_avatar and gid. All four fields must be present in every entry, or
     * getAsString on the null result throws. The list is returned and not stored.
     */
    public void getBlock(final String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.getBlock(QDLoginInfo.getInstance().getDomain(), groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonArray jsonData = (JsonArray) baseEntity.getData();
                            List<QDGroupMember> members = new ArrayList<>();
                            for (int i = 0; i < jsonData.size(); i++) {
                                JsonObject jsonObject = jsonData.get(i).getAsJsonObject();
                                QDGroupMember member = new QDGroupMember();
                                member.setAccount(jsonObject.get("user_account").getAsString());
                                member.setName(jsonObject.get("user_name").getAsString());
                                member.setIcon(jsonObject.get("user_avatar").getAsString());
                                // The group id comes from each entry's "gid" field, not from the
                                // groupId argument.
                                member.setGroupId(jsonObject.get("gid").getAsString());
                                members.add(member);
                            }
                            callBack.onSuccess(members);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Blocks the given accounts on the server only. No local row changes, and onSuccess receives
     * true.
     */
    public void setBlock(String groupId, String accounts, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.setBlock(QDLoginInfo.getInstance().getDomain(), groupId, accounts);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Counterpart of setBlock. It also changes nothing locally and reports true on status 1.
     */
    public void removeBlock(String groupId, String accounts, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.removeBlock(QDLoginInfo.getInstance().getDomain(), groupId, accounts);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Notices arrive as a bare JSON array and are returned without being cached.
     */
    public void getNoticeList(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.getNoticeList(QDLoginInfo.getInstance().getDomain(), groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonArray jsonData = (JsonArray) baseEntity.getData();
                            List<QDGroupNotice> notices = QDGson.getGson().fromJson(jsonData.toString(), new TypeToken<List<QDGroupNotice>>() {
                            }.getType());
                            callBack.onSuccess(notices);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Posts the notice as the current account. The returned notice object is parsed and passed on
     * but not stored locally.
     */
    public void addNotice(String groupId, String content, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.addNotice(QDLoginInfo.getInstance().getDomain(), groupId, QDLoginInfo.getInstance().getAccount(), content);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonObject jsonData = (JsonObject) baseEntity.getData();
                            QDGroupNotice notice = QDGson.getGson().fromJson(jsonData.toString(), QDGroupNotice.class);
                            callBack.onSuccess(notice);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Deletes one notice on the server. No local notice store is touched here.
     */
    public void deleteNotice(String groupId, String noticeId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.deleteNotice(QDLoginInfo.getInstance().getDomain(), groupId, noticeId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Files sit under the "list" key of a data object, unlike notices, which come as a bare array.
     * They are parsed into QDFileModel items and not cached.
     */
    public void getGroupFile(String groupId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.getGroupFiles(QDLoginInfo.getInstance().getDomain(), groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonObject jsonData = (JsonObject) baseEntity.getData();
                            List<QDFileModel> files = QDGson.getGson().fromJson(jsonData.getAsJsonArray("list").toString(), new TypeToken<List<QDFileModel>>() {
                            }.getType());
                            callBack.onSuccess(files);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }

    /**
     * Deletes one file on the server and reports true. No local file state is changed.
     */
    public void deleteGroupFile(String groupId, String fileId, final QDResultCallBack callBack) {
        Observable<QDBaseEntity> observable = service.deleteGroupFile(QDLoginInfo.getInstance().getDomain(), groupId, fileId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        callBack.onError(msg);
                    }
                });
    }
}
