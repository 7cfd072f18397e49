/*
 * Wraps the contact endpoints of QDFriendService as asynchronous calls. Each method reads the
 * domain and account from QDLoginInfo, runs the request on the RxJava IO scheduler and handles the
 * reply on the Android main thread. A reply counts as success only when its status is 1. Its data
 * is then parsed with the shared QDGson instance and, for list loads, accepted invites, deletes
 * and remark edits, written into the friend, apply, session and message DAOs before the
 * QDResultCallBack is told. loadAllFriend has no callback and instead carries the login sequence
 * on to the group load. The service is created from QDHttpUtil's Retrofit, so QDHttpUtil.init must
 * have run before getInstance.
 */
package com.eldanix.base.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.http.service.QDFriendService;
import com.eldanix.base.model.QDLoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人相关HTTP请求功能
 */
public class QDFriendManager {

    /**
     * Shared singleton and its Retrofit service proxy. Both are static, so reset clears them for
     * every caller and the next getInstance rebuilds them.
     */
    private static QDFriendManager manager;
    private static QDFriendService service;

    /**
     * The service is created from whatever Retrofit QDHttpUtil holds at that moment. After a new
     * QDHttpUtil.init followed by reset, the next call therefore picks up the new base URL and
     * client.
     */
    public static QDFriendManager getInstance() {
        if (manager == null) {
            manager = new QDFriendManager();
        }

        if (service == null) {
            service = QDHttpUtil.getInstance().getRetrofit().create(QDFriendService.class);
        }
        return manager;
    }

    /**
     * Drops both statics, so the next getInstance creates a fresh manager and a new service proxy.
     * QDHttpUtil.reset calls this.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * 获取联系人列表
     */
    public void loadAllFriend() {

        // A step of the login sequence: it reports no result to a caller and hands on to the group
        // load whether the friend request succeeds or not.
        service.loadAllFriend(QDLoginInfo.getInstance().getDomain(),QDLoginInfo.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // On status 1 the local friend table is emptied and refilled with the
                        // server list, so the server copy replaces local data. On any other status
                        // the existing rows are kept.
                        if (baseEntity.getStatus() == 1) {
                            QDFriendDao.getInstance().deleteTable();
                            JsonArray infoArray = (JsonArray) baseEntity.getData();
                            // The TypeToken keeps the List<QDFriend> element type, so Gson builds
                            // QDFriend objects, with numeric fields going through the default
                            // adapters registered in QDGson.
                            List<QDFriend> friends = QDGson.getGson().fromJson(infoArray.toString(), new TypeToken<List<QDFriend>>(){}.getType());
                            QDFriendDao.getInstance().insertFriends(friends);
                        }
                        // Runs for both status branches, so the login flow moves on even when the
                        // friend list was not stored.
                        QDLoginCallBackManager.getInstance().onProcess("正在加载群组信息...");
                        QDGroupManager.getInstance().loadAllGroup();
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        // A failed request also continues to the group load, so a friend-list
                        // error does not stop the login sequence.
                        QDLoginCallBackManager.getInstance().onProcess("正在加载群组信息...");
                        QDGroupManager.getInstance().loadAllGroup();
                    }
                });
    }

    public void searchUser(String str, QDResultCallBack callBack) {

        service.searchUser(QDLoginInfo.getInstance().getDomain(), str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // For search the data is an object whose "list" array holds the matches.
                        // They are parsed into QDFriend objects and passed to the callback without
                        // touching the local database.
                        if (baseEntity.getStatus() == 1) {
                            JsonObject user1 = (JsonObject) baseEntity.getData();
                            JsonArray infoArray = user1.getAsJsonArray("list");
                            List<QDFriend> friends = QDGson.getGson().fromJson(infoArray.toString(), new TypeToken<List<QDFriend>>(){}.getType());
                            callBack.onSuccess(friends);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }

    /*
     邀请加好友
     */
    public void inviteFriend(String account, String hello, QDResultCallBack callBack) {
        // Sends the request from the logged-in account to the given account with the greeting
        // text. The callback gets true on status 1 and the server message otherwise; nothing is
        // stored locally.
        service.inviteFriend(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), account, hello)
                .subscribeOn(Schedulers.io())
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
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }

    /*
     处理好友邀请
     status为1时将对方加入本地好友列表
     */
    public void dealInvite(String account, final int status, String reason, QDResultCallBack callBack) {
        // Passes the other party's account ahead of the logged-in account, the reverse order of
        // inviteFriend.
        service.dealInvite(QDLoginInfo.getInstance().getDomain(), account, QDLoginInfo.getInstance().getAccount(), status, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // Only status 1 reads the returned user object, stores it as a friend
                            // through createFriend and subscribes to that account's status. The
                            // apply record is updated with whatever status the server confirmed,
                            // and this happens before the callback gets true.
                            if (status == 1) {
                                JsonObject user = (JsonObject) baseEntity.getData();
                                QDFriendDao.getInstance().insertFriend(createFriend(user));
                                QDClient.getInstance().subscribeStatus(account);
                            }
                            QDApplyDao.getInstance().setFriendApplyStatus(account, status);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }

    public void deleteFriend(String friendId, QDResultCallBack callBack) {
        service.deleteFriend(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // After the server confirms, the friend row, the session with that id and
                        // the messages for that account are all removed locally. On failure, local
                        // data is left as it is.
                        if (baseEntity.getStatus() == 1) {
                            QDFriendDao.getInstance().deleteFriendByAccount(friendId);
                            QDSessionDao.getInstance().deleteSessionById(friendId);
                            QDMessageDao.getInstance().deleteMessageByAccount(friendId);
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }

    /**
     * 更新好友备注
     */
    public void updateFriendInfo(String friendId, final String nickName, QDResultCallBack back) {
        // Example: a remark of "Tom" becomes the map {linkman_nickname: "Tom"} and goes through
        // the general overload below.
        Map<String, String> map = new HashMap<>();
        map.put("linkman_nickname", nickName);
        updateFriendInfo(friendId,map,back);
    }

    /**
     * The map holds the fields to change. On status 1 the nickname and py_first returned by the
     * server are written to the local friend row and the session name, so local data follows the
     * server's values rather than the map that was sent. The returned object must contain both
     * keys.
     */
    public void updateFriendInfo(String friendId, Map<String, String> map, QDResultCallBack back) {
        service.updateFriendInfo(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), friendId,map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonObject user = (JsonObject) baseEntity.getData();
                            String name = user.get("nickname").getAsString();
                            String py_first = user.get("py_first").getAsString();
                            QDFriendDao.getInstance().updateFriendInfo(friendId,name,py_first);
                            QDSessionDao.getInstance().updateSessionNameById(friendId, name);
                            back.onSuccess(true);
                        } else {
                            back.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        back.onError(errorMsg);
                    }
                });
    }

    /*
     * 加入黑名单
     */
    public void setBlack(String account, QDResultCallBack callBack) {
        // Only tells the server: no local row or flag is changed here, and the callback gets true
        // on status 1.
        service.setBlack(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), account)
                .subscribeOn(Schedulers.io())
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
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }

    /*
     从黑名单中移除
     */
    public void removeBlack(String account, QDResultCallBack callBack) {
        // Goes through the service's removeBlock call. As with setBlack, the callback gets true on
        // status 1 and nothing local changes.
        service.removeBlock(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), account)
                .subscribeOn(Schedulers.io())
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
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }

    /*
     从服务器获取黑名单
     */
    public void getBlack(QDResultCallBack callBack) {
        // Fetches the block list from the server each time, without caching it locally.
        service.getBlack(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // The data must be a JSON array. Each entry's blocks_user_account,
                            // blocks_user_name and blocks_user_avatar fill the account, name and
                            // icon of a new QDFriend, and an empty array yields an empty list.
                            JsonArray array = (JsonArray) baseEntity.getData();
                            List<QDFriend> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject object = array.get(i).getAsJsonObject();
                                QDFriend friend = new QDFriend();
                                friend.setAccount(object.get("blocks_user_account").getAsString());
                                friend.setName(object.get("blocks_user_name").getAsString());
                                friend.setIcon(object.get("blocks_user_avatar").getAsString());
                                list.add(friend);
                            }
                            callBack.onSuccess(list);
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });
    }

    /**
     * 根据服务器返回的数据创建好友
     */
    private QDFriend createFriend(JsonObject user) {
        // Maps the server user object onto a QDFriend. Every key read below must be present with a
        // value readable as a string. The new friend starts with isBlack 0 and empty extension
        // fields.
        QDFriend info = new QDFriend();

        info.setAccount(user.get("account").getAsString());
        info.setName(user.get("name").getAsString());
        info.setNickName(user.get("nickname").getAsString());
        info.setIcon(user.get("avatar").getAsString());
        info.setNote(user.get("intro").getAsString());
        info.setNameSp(user.get("py_first").getAsString());
        info.setMobile(user.get("mobile").getAsString());
        info.setEmail(user.get("email").getAsString());
        info.setIsBlack(0);
        info.setExtData("");
        info.setExtData1("");
        return info;
    }

    public void getUserInfo(String account, QDResultCallBack callBack) {
        // Unlike the list calls, the user object is handed back as its raw JSON text, leaving
        // parsing to the caller; nothing is stored.
        service.getUserInfo(QDLoginInfo.getInstance().getDomain(), account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonObject user = (JsonObject) baseEntity.getData();
                            callBack.onSuccess(user.toString());
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);

                    }
                });
    }

    public void getUsersInfo(String accounts, QDResultCallBack callBack) {
        // accounts is passed to the service unchanged, and the reply array is returned to the
        // callback as JSON text.
        service.getUsersInfo(QDLoginInfo.getInstance().getDomain(), accounts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            JsonArray user = (JsonArray) baseEntity.getData();
                            callBack.onSuccess(user.toString());
                        } else {
                            callBack.onError(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        callBack.onError(errorMsg);

                    }
                });
    }
}
