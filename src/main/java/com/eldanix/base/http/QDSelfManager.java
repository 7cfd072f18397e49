/*
 * Wraps the current user's settings endpoints: do-not-disturb, per-conversation settings and a
 * bad-word report. It follows the pattern of the other managers: domain and account come from
 * QDLoginInfo, the request runs on the IO scheduler, the reply is handled on the Android main
 * thread, and success requires status 1. getConversation is a login-sequence step that replaces
 * the local conversation table and then signals completion to QDLoginCallBackManager. The service
 * proxy comes from QDHttpUtil's Retrofit, so init must have run before getInstance.
 */
package com.eldanix.base.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.bean.QDConversation;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDConversationDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.http.service.QDSelfService;
import com.eldanix.base.model.QDLoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDSelfManager {
    /**
     * Static, as in QDFriendManager, so reset clears both for every caller and getInstance
     * rebuilds them.
     */
    private static QDSelfManager manager;
    private static QDSelfService service;

    public static QDSelfManager getInstance() {
        if (manager == null) {
            manager = new QDSelfManager();
        }

        if (service == null) {
            service = QDHttpUtil.getInstance().getRetrofit().create(QDSelfService.class);
        }
        return manager;
    }

    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * 开启免打扰
     * @param startHour 开始时间
     * @param endHour 结束时间
     */
    public void openDisturb(String startHour, String endHour, final QDResultCallBack callBack) {
        // openDisturb sends style "1" with the start and end values passed through as given, while
        // closeDisturb sends style "0" alone.
        Map<String, String> map = new HashMap<>();
        map.put("no_disturbing_style", "1");
        map.put("no_disturbing_start", startHour);
        map.put("no_disturbing_end", endHour);
        service.setDisturb(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // The callback gets true only on status 1, otherwise the server message;
                        // no local setting is written.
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

    public void closeDisturb(final QDResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        // No start or end keys are sent when closing, only the style.
        map.put("no_disturbing_style", "0");
        service.setDisturb(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), map)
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

    public void getConversation() {
        // Has no callback. On status 1 the local conversation table is cleared and refilled from
        // the server array. In both handlers onComplete fires, so a failure here still ends the
        // login sequence.
        service.getConversation(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            QDConversationDao.getInstance().deleteTable();
                            JsonArray infoArray = (JsonArray) baseEntity.getData();
                            List<QDConversation> conversations = QDGson.getGson().fromJson(infoArray.toString(), new TypeToken<List<QDConversation>>(){}.getType());
                            QDConversationDao.getInstance().insertConversationList(conversations);
                        }
                        QDLoginCallBackManager.getInstance().onComplete();
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        QDLoginCallBackManager.getInstance().onComplete();
                    }
                });
    }

    public void setConversation(final Map<String, Object> map, final QDResultCallBack callBack) {

        service.setConversation(QDLoginInfo.getInstance().getDomain(), QDLoginInfo.getInstance().getAccount(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                        // The server returns the updated conversation, which is stored locally and
                        // passed to the callback. The session's top flag is synced only when the
                        // request map carried "is_top", and it uses the server's returned value
                        // rather than the one sent.
                        if (baseEntity.getStatus() == 1) {
                            JsonObject data = (JsonObject) baseEntity.getData();
                            QDConversation conversation = QDGson.getGson().fromJson(data.toString(), QDConversation.class);
                            QDConversationDao.getInstance().insertConversation(conversation);
                            if (map.containsKey("is_top")) {
                                QDSessionDao.getInstance().updateSessionIsTop(conversation.getConversionId(), conversation.getIsTop());
                            }
                            callBack.onSuccess(conversation);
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
     *上传一条敏感词记录
     */
    public void sendBadWordNotice(Map<String, Object> map) {
        // Both handlers are empty, so the outcome is neither reported nor stored.
        service.sendBadWordNotice(QDLoginInfo.getInstance().getDomain(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity baseEntity) {
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                    }
                });
    }
}
