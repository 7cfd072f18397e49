/*
 * Keeps the status of watched users, sends status-subscription and bad-word sync requests, and
 * handles server pushes for user status, profile changes and bad-word data. Each subscribed user
 * gets an entry starting at 0 that status notifications update; subscribing again to a known user
 * sends nothing. Bad-word responses are handled on one background thread, and all other commands
 * on the caller's thread.
 */
package com.eldanix.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDUserInfoCallBackManager;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestGBW;
import com.eldanix.base.command.request.QDRequestSSB;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseNTE_GBW;
import com.eldanix.base.command.response.QDResponseNTE_NUSS;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDBadWordUtil;
import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户信息管理器（订阅、用户状态、敏感词、个人信息等）
 */

public class QDUserInfoManager extends QDBaseManager {
    private Context context;
    /**
     * Holds users that were subscribed or named in a status notification; a plain HashMap shared
     * by the subscribe methods and process.
     */
    private Map<String, Integer> statusMap = new HashMap<>();
    /**
     * Runs bad-word jobs one at a time, in arrival order.
     */
    private ExecutorService singleTreadPool;

    public QDUserInfoManager(Context context) {
        super(null, context);
        this.context = context;
        singleTreadPool = Executors.newSingleThreadExecutor();
    }

    // 订阅用户状态，获取服务器接口开始推送用户状态
    public void subscribeStatus(String userID) {
        // Calling twice for the same user sends a single request.
        if (!statusMap.containsKey(userID)) {
            statusMap.put(userID, 0);
            sendRequest(new QDRequestSSB(userID));
        }
    }

    // 订阅多个用户状态
    public void subscribeStatus(List<String> userIDs) {
        // Only new IDs are joined, each followed by ';': with "a" already known, ["a","b"] sends
        // "b;". Duplicates in the list are sent once, and if no ID is new no request is sent.
        StringBuilder sb = new StringBuilder();
        for (String userID : userIDs) {
            if (!statusMap.containsKey(userID)) {
                statusMap.put(userID, 0);
                sb.append(userID).append(";");
            }
        }
        String tmp = sb.toString();
        if (!TextUtils.isEmpty(tmp)) {
            sendRequest(new QDRequestSSB(tmp));
        }
    }

    // 获取好友状态
    public int getUserStatus(String userID) {
        // Unknown users report 0, the same value a new subscription starts with.
        int status = 0;
        if (statusMap.containsKey(userID))
            status = statusMap.get(userID);
        return status;
    }

    public void cancelSubscribeStatus(String userID) {
        // Only the local entry is removed; no request is sent.
        if (statusMap.containsKey(userID)) {
            statusMap.remove(userID);
        }
    }

    public void getBadWord() {
        // Sends the stored sync id, which the bad-word handler updates on each response.
        String syncId = QDUtil.getBadWordSyncId(context);
        sendRequest(new QDRequestGBW(syncId));
    }

    public void clearMap() {
        statusMap.clear();
    }

    public void reset() {
        clearMap();
    }

    public void exit() {
        reset();
    }

    @Override
    public boolean process(QDBaseCommand command) {
        if (command instanceof QDResponse) {
            final QDResponse response = (QDResponse) command;
            short code = response.getCmdCode();
            switch (code) {
                // 用户状态变更通知
                case QDCmdCode.COMMAND_NTE_NUSS: {
                    QDResponseNTE_NUSS nuss = new QDResponseNTE_NUSS(response);
                    // 回复ACK
                    replyNTEAck(nuss.getAck());
                    // Stored even for users never subscribed here.
                    statusMap.put(nuss.getUserID(), nuss.getStatus());
                    QDUserInfoCallBackManager.getInstance().onUserStatusChange(nuss.getUserID(), nuss.getStatus());
                    return true;
                }
                // 个人信息改变通知
                case QDCmdCode.COMMAND_NTE_PLATFORM_USERINFO: {
                    // avatar, name, no_disturbing_style and id must be present: JsonObject.get
                    // returns null for a missing key and the following call throws.
                    JsonObject userJson = QDGson.getGson().fromJson(response.getContent(), JsonObject.class);
                    QDLoginInfo.getInstance().setUserIcon(userJson.get("avatar").getAsString());
                    QDLoginInfo.getInstance().setUserName(userJson.get("name").getAsString());
                    int disturbStyle = userJson.get("no_disturbing_style").getAsInt();
                    QDLoginInfo.getInstance().setDisturbStyle(disturbStyle);
                    // With style 0 the start and end times are left unchanged; a missing start or
                    // end becomes "0000".
                    if (disturbStyle != 0) {
                        if (userJson.has("no_disturbing_start")) {
                            QDLoginInfo.getInstance().setDisturbStart(userJson.get("no_disturbing_start").getAsString());
                        } else {
                            QDLoginInfo.getInstance().setDisturbStart("0000");
                        }
                        if (userJson.has("no_disturbing_end")) {
                            QDLoginInfo.getInstance().setDisturbEnd(userJson.get("no_disturbing_end").getAsString());
                        } else {
                            QDLoginInfo.getInstance().setDisturbEnd("0000");
                        }
                    }
                    QDUserInfoCallBackManager.getInstance().onUserInfoChange(userJson.get("id").getAsString());
                    return true;
                }
                // 敏感词通道返回
                case QDCmdCode.COMMAND_NTF_GBW: {
                    // The response is parsed on the background thread; true is returned before
                    // that work runs, so onComplete fires later.
                    singleTreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            QDResponseNTE_GBW gbw = new QDResponseNTE_GBW(response);
                            QDUtil.saveBadWordSyncId(context, gbw.getSyncId());
                            QDBadWordUtil.init();
                            QDLoginCallBackManager.getInstance().onComplete();
                        }
                    });
                    return true;
                }
                // 无需处理的指令，直接消费
                case QDCmdCode.COMMAND_SSB:
                case QDCmdCode.COMMAND_NTE_USERINFO: {
                    return true;
                }
            }
        } else if (command instanceof QDRequest) {
            ((QDRequest) command).getCmdCode();
        }

        // Requests, null and any other response code are reported as not handled.
        return false;
    }
}
