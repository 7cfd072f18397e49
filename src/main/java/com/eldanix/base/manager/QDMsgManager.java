/*
 * Handles the message side of the client: it sends chat, group, read, revoke, typing and
 * offline-fetch requests, and turns server responses into database writes, listener callbacks and
 * alerts. Each send stores a result callback under the message id and maps the request's command
 * order number to that id, so the matching response, or a failure carrying only the order number,
 * can find them again. process() sorts every incoming command by its code. Received batches go
 * through onReceiveMsg or onReceiveGMsg, which ack the last item, build QDMessage rows, apply
 * notify events, store the batch and rebuild one session row. Once reset() runs, the callback maps
 * and sound helper are null.
 */
package com.eldanix.base.manager;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDApply;
import com.eldanix.base.bean.QDConversation;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.callback.QDContactCallBackManager;
import com.eldanix.base.callback.QDGroupCallBackManager;
import com.eldanix.base.callback.QDMessageCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.callback.QDSessionCallBackManager;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestGMSG;
import com.eldanix.base.command.request.QDRequestGOLF;
import com.eldanix.base.command.request.QDRequestGRM;
import com.eldanix.base.command.request.QDRequestGSR;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.request.QDRequestOLF;
import com.eldanix.base.command.request.QDRequestRCM;
import com.eldanix.base.command.request.QDRequestRGM;
import com.eldanix.base.command.request.QDRequestRM;
import com.eldanix.base.command.request.QDRequestSMR;
import com.eldanix.base.command.request.QDRequestSWRT;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.command.response.QDResponseNTE_MSG;
import com.eldanix.base.command.response.QDResponseRCM;
import com.eldanix.base.config.QDSDKConfig;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDConversationDao;
import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDCmdUtil;
import com.eldanix.base.util.QDConst;
import com.eldanix.base.util.QDSoundHelper;
import com.eldanix.base.util.QDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息业务处理
 */
public class QDMsgManager extends QDBaseManager {

    public static final String TAG = "QDMsgManager";
    /**
     * Maps a request's command order number to the id of the message it carries. sendMessage and
     * sendGMessage add entries. A successful MSG or GMSG response removes its entry by order
     * number, and onSendFailed removes one by value. Failure responses are matched through this
     * map because they are looked up by order number alone.
     */
    private Map<Integer, String> msgOrderMap = new HashMap<>();
    //消息发送的回调
    private Map<String, QDResultCallBack> callBackMap = new HashMap<>();
    //反馈撤销消息结果的回调
    private Map<String, QDResultCallBack> revokeCallBackMap = new HashMap<>();

    /**
     * Created in the constructor, played by doVibrateAndRing, and stopped and nulled by reset.
     */
    private QDSoundHelper soundHelper;

    /**
     * The context argument builds the sound helper here. doVibrateAndRing later reads the
     * inherited context field to reach the vibrator service.
     */
    public QDMsgManager(Context context) {
        super(null, context);
        soundHelper=new QDSoundHelper(context);
    }

    /**
     * After this runs, callBackMap, revokeCallBackMap and soundHelper are all null. Any later
     * send, revoke, received response or alert on this instance would dereference them, so a new
     * manager is needed to go on. msgOrderMap keeps its entries.
     */
    public void reset() {
        callBackMap.clear();
        callBackMap = null;
        revokeCallBackMap.clear();
        revokeCallBackMap = null;
        soundHelper.stopAll();
        soundHelper=null;
    }

    /**
     * Same effect as reset(); nothing else is released.
     */
    public void exit() {
        reset();
    }

    /**
     * 发送消息
     * @param msg
     * @param callBack
     */
    public void sendMessage(QDMessage msg, QDResultCallBack callBack) {
        // The callback is stored before the request goes out, so a response that arrives quickly
        // still finds it. A second send with the same message id replaces the earlier callback.
        callBackMap.put(msg.getMsgId(), callBack);
        QDRequestMSG requestMessage = new QDRequestMSG(msg);
        // The order number comes from the request head built just above. Storing it lets a
        // COMMAND_MSG failure response, or a returned request, be traced back to this message id
        // in onSendFailed.
        msgOrderMap.put(requestMessage.getHead().getCmdOrder(), msg.getMsgId());
        sendRequest(requestMessage);
    }

    /**
     * 发送群消息
     * @param msg
     * @param callBack
     */
    public void sendGMessage(QDMessage msg, QDResultCallBack callBack) {
        // Group counterpart of sendMessage. Its response arrives as COMMAND_GMSG, which process()
        // handles before the switch.
        callBackMap.put(msg.getMsgId(), callBack);
        QDRequestGMSG requestMessage = new QDRequestGMSG(msg);
        msgOrderMap.put(requestMessage.getHead().getCmdOrder(), msg.getMsgId());
        sendRequest(requestMessage);
    }

    /**
     * 设置消息已读
     * @param msg
     */
    public void setMsgRead(QDMessage msg) {
        // process() answers the SMR response, and a returned SMR request, with true and does
        // nothing more.
        sendRequest(new QDRequestSMR(msg));
    }

    /**
     * 设置群消息已读
     * @param msg
     */
    public void setGMsgRead(QDMessage msg) {
        // The GSR response is also acknowledged in process() with no further work.
        sendRequest(new QDRequestGSR(msg));
    }

    /**
     * Runs when a COMMAND_NTE_MSG notice arrives. The RCM request pulls the pending messages, and
     * its COMMAND_RCM response is parsed into onReceiveMsg, which then acks the batch. So the
     * order is notice, pull, receive, ack.
     */
    private void readMsg(QDResponseNTE_MSG response) {
        sendRequest(new QDRequestRCM(response));
    }

    /**
     * Runs for a COMMAND_NTE_GMSG notice. The GRM response comes back as COMMAND_GRM and goes to
     * onReceiveGMsg with isCached false, so group and member tables are updated as well.
     */
    private void readGMsg(String groupId) {
        sendRequest(new QDRequestGRM(groupId));
    }

    /**
     * Builds the single-chat ack from the batch's last item. For example, cid "c1" and msgnum 57
     * become the body {"cid":"c1","msgnum":57}, sent under COMMAND_ACK through the inherited
     * replyMsgAck.
     */
    private void replyMsgRead(QDResponseRCM.ListBean response) {
        JsonObject object = new JsonObject();
        object.addProperty("cid", response.getCid());
        object.addProperty("msgnum", response.getMsgNum());
        replyMsgAck(object.toString(), QDCmdCode.COMMAND_ACK);
    }

    /**
     * Group ack body, e.g. {"groupid":"g1","msgnum":40}, sent under COMMAND_GACK.
     */
    private void replyGMsgRead(String groupId, int msgNum) {
        JsonObject object = new JsonObject();
        object.addProperty("groupid", groupId);
        object.addProperty("msgnum", msgNum);
        replyMsgAck(object.toString(), QDCmdCode.COMMAND_GACK);
    }

    /**
     * 获取离线消息
     */
    public void fetchOfflineMsg() {
        // The reply arrives as COMMAND_OLF and is fed to onReceiveMsg like a normal pull.
        sendRequest(new QDRequestOLF());
    }

    /**
     * 获取所有离线群消息
     */
    public void fetchOfflineGMsg() {
        // The reply arrives as COMMAND_GOLF, which runs onReceiveGMsg with isCached true. Notify
        // items in it add history messages but skip most group and member table changes.
        sendRequest(new QDRequestGOLF(""));
    }

    /**
     * 获取指定群的离线消息
     * @param groupId
     */
    public void fetchOfflineGMsg(String groupId) {
        // Also called from onReceiveMsg right after this device learns it joined a group, to fetch
        // that group's backlog.
        sendRequest(new QDRequestGOLF(groupId));
    }

    /**
     * 发送正在输入命令
     * @param account
     * @param nickName
     */
    public void sendWritingCmd(String account, String nickName) {
        // Builds a single-recipient envelope. With account "a1" and nick "Ann", the body is
        // {"to":[{"id":"a1","name":"Ann"}],"flag":0,"content":"{\"optype\":\"writing\"}"}. It is
        // the same request sendCmdMessage builds when type is "writing".
        List<Map<String, String>> to = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("id", account);
        map.put("name", nickName);
        to.add(map);
        JsonObject toObj = new JsonObject();
        toObj.add("to", QDGson.getGson().toJsonTree(to));
        toObj.addProperty("flag", 0);
        JsonObject object = new JsonObject();
        object.addProperty("optype", "writing");
        // content is added as a string holding serialized JSON, not as a nested object, so the
        // optype sits inside a quoted JSON text.
        toObj.addProperty("content", object.toString());
        sendRequest(new QDRequestSWRT(toObj));
    }

    /**
     * 发送命令类消息cmd
     * @param account
     * @param nickName
     * @param type
     */
    public void sendCmdMessage(String account, String nickName, String type) {
        // Same envelope as sendWritingCmd, with the caller's type as optype. The COMMAND_NTE_WRT
        // handler in process() only forwards the optype "writing" to listeners.
        List<Map<String, String>> to = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("id", account);
        map.put("name", nickName);
        to.add(map);
        JsonObject toObj = new JsonObject();
        toObj.add("to", QDGson.getGson().toJsonTree(to));
        toObj.addProperty("flag", 0);
        JsonObject object = new JsonObject();
        object.addProperty("optype", type);
        toObj.addProperty("content", object.toString());
        sendRequest(new QDRequestSWRT(toObj));
    }

    /**
     * 撤销消息
     * @param msg
     * @param callBack
     */
    public void revokeMessage(QDMessage msg, QDResultCallBack callBack) {
        // The revoke callback is keyed by message id. It fires from a COMMAND_RM or COMMAND_RGM
        // push with Boolean true, or, if a GMSG success response carries this id, with that
        // response.
        revokeCallBackMap.put(msg.getMsgId(), callBack);
        sendRequest(new QDRequestRM(msg));
    }

    /**
     * 撤销群消息
     * @param msg
     * @param callBack
     */
    public void revokeGMessage(QDMessage msg, QDResultCallBack callBack) {
        revokeCallBackMap.put(msg.getMsgId(), callBack);
        sendRequest(new QDRequestRGM(msg));
    }


    /**
     * Dispatches first on the object type. For responses, the group-send, group-pull, group-read
     * and revoke codes are checked in an if-chain before the switch. The boolean returned differs
     * per code: for example, RM, RGM, OLF, GOLF, NTE_WRT and NTE_PGOPM return false after doing
     * their work. Unknown codes return false.
     */
    @Override
    public boolean process(QDBaseCommand command) {
        if (command instanceof QDResponse) {
            QDResponse response = (QDResponse) command;
            short cmdCode = response.getCmdCode();
            if (cmdCode == QDCmdCode.COMMAND_GMSG) {//群发消息反馈
                int cmdOrder = response.getHead().getCmdOrder();
                // isCollect() decides success. On success, the order-number entry is dropped
                // before the body is parsed.
                if (response.isCollect()) {//群发消息成功
                    msgOrderMap.remove(cmdOrder);
                    QDResponseGMSG responseGMSG = QDGson.getGson().fromJson(response.getContent(), QDResponseGMSG.class);
                    // A revoke callback registered for this message id takes precedence. In that
                    // case the stored message row is not updated and the send callback, if any,
                    // stays in callBackMap.
                    if (revokeCallBackMap.get(responseGMSG.getMsgId()) != null) {//撤销
                        revokeCallBackMap.get(responseGMSG.getMsgId()).onSuccess(responseGMSG);
                        revokeCallBackMap.remove(responseGMSG.getMsgId());
                    } else {
                        // The database row is updated from the response before the caller's
                        // callback runs, so the callback can read the updated state. The callback
                        // entry is removed after it fires, so a repeated response does not fire it
                        // twice.
                        QDDbHelper.getInstance().updateMessage(responseGMSG);
                        if (callBackMap.get(responseGMSG.getMsgId()) != null) {
                            callBackMap.get(responseGMSG.getMsgId()).onSuccess(responseGMSG);
                            callBackMap.remove(responseGMSG.getMsgId());
                        }
                    }
                } else {//发送失败
                    // If the order number is no longer in msgOrderMap, get returns null and
                    // onSendFailed runs with a null id.
                    onSendFailed(msgOrderMap.get(cmdOrder));
                }
                return true;
            }
            if (cmdCode == QDCmdCode.COMMAND_GRM) {//多条群消息接收
                // The response content is handed to the parseJson callback as JSON text. Each text
                // is read as a QDResponseRCM and treated as a live (not cached) group batch.
                QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                    @Override
                    public void parseJson(String json) {
                        QDResponseRCM response = QDGson.getGson().fromJson(json, QDResponseRCM.class);
                        onReceiveGMsg(response, false);
                    }
                });
                return true;
            }
            if (cmdCode == QDCmdCode.COMMAND_GSR) {//群消息已读反馈
                return true;
            }
            if (cmdCode == QDCmdCode.COMMAND_RGM) {//消息被撤回
                // The content is expected to be JSON with a string field "msgid". The message is
                // marked revoked in the database even when this client did not start the revoke. A
                // pending revoke callback gets true and is then removed.
                String msgId = QDGson.getGson().fromJson(response.getContent(), JsonObject.class).get("msgid").getAsString();
                QDMessageDao.getInstance().changeMessageRevoke(msgId);
                if (revokeCallBackMap.containsKey(msgId)) {
                    revokeCallBackMap.get(msgId).onSuccess(true);
                    revokeCallBackMap.remove(msgId);
                }
                return false;
            }
            if (cmdCode == QDCmdCode.COMMAND_RM) {//消息被撤回
                // Single-chat twin of the RGM branch: same parsing, database update and callback
                // handling.
                String msgId = QDGson.getGson().fromJson(response.getContent(), JsonObject.class).get("msgid").getAsString();
                QDMessageDao.getInstance().changeMessageRevoke(msgId);
                if (revokeCallBackMap.containsKey(msgId)) {
                    revokeCallBackMap.get(msgId).onSuccess(true);
                    revokeCallBackMap.remove(msgId);
                }
                return false;
            }
            switch (cmdCode) {

                case QDCmdCode.COMMAND_MSG://单条消息反馈
                    // cmdOrder is declared at switch scope, so only this case may declare a
                    // variable by that name.
                    int cmdOrder = response.getHead().getCmdOrder();
                    if (response.isCollect()) {//发送成功
                        msgOrderMap.remove(cmdOrder);
                        QDResponseMSG responseMSG = QDGson.getGson().fromJson(response.getContent(), QDResponseMSG.class);
                        // The database row is updated from the server's reply before the send
                        // callback fires, matching the GMSG success path.
                        QDDbHelper.getInstance().updateMessage(responseMSG);
                        if (callBackMap.get(responseMSG.getMsgId()) != null) {
                            callBackMap.get(responseMSG.getMsgId()).onSuccess(responseMSG);
                            callBackMap.remove(responseMSG.getMsgId());
                        }
                    } else {//发送失败
                        response.getParam(0);
                        onSendFailed(msgOrderMap.get(cmdOrder));
                    }
                    return true;

                case QDCmdCode.COMMAND_OLF://收到多条消息
                    // Offline single-chat batch. It goes through the same onReceiveMsg path as a
                    // live pull, so read flags and acks are handled identically.
                    QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                        @Override
                        public void parseJson(String json) {
                            QDResponseRCM response = QDGson.getGson().fromJson(json, QDResponseRCM.class);
                            onReceiveMsg(response);
                        }
                    });
                    return false;
                case QDCmdCode.COMMAND_RCM:
                    // Reply to the RCM pull sent by readMsg.
                    QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                        @Override
                        public void parseJson(String json) {
                            QDResponseRCM responseRCM = QDGson.getGson().fromJson(json, QDResponseRCM.class);
                            onReceiveMsg(responseRCM);
                        }
                    });
                    return true;
                case QDCmdCode.COMMAND_GET_COLLECT:
                case QDCmdCode.COMMAND_DELETE_COLLECT:
                    return false;

                case QDCmdCode.COMMAND_SMR:
                case QDCmdCode.COMMAND_COLLECT:
                case QDCmdCode.COMMAND_NTE_AV_SREQ:
                case QDCmdCode.COMMAND_NTE_AV_SRET:
                    return true;

                case QDCmdCode.COMMAND_NTE_WRT://正在输入
                    // The push must hold a "content" object with "optype" and a "from" object with
                    // "id". Only optype "writing" reaches listeners, through
                    // onCmdMessageRead("writing", senderId). Other optypes fall through and return
                    // false.
                    JsonObject pushWriting = QDGson.getGson().fromJson(response.getContent(), JsonObject.class);
                    JsonObject contentWriting = pushWriting.getAsJsonObject("content");
                    String writing = contentWriting.get("optype").getAsString();
                    if (writing.equalsIgnoreCase("writing")) {
                        String writeAccount = pushWriting.getAsJsonObject("from").get("id").getAsString();
                        QDMessageCallBackManager.getInstance().onCmdMessageRead("writing", writeAccount);
                    }
                    return false;
                case QDCmdCode.COMMAND_NTE_MSG:
                    // The notice body is only used to build the RCM pull; the messages arrive
                    // later as COMMAND_RCM.
                    readMsg(QDGson.getGson().fromJson(response.getContent(), QDResponseNTE_MSG.class));
                    return true;
                case QDCmdCode.COMMAND_NTE_OPM:
                    // Carries "recvid" and "msgnum". Both are written through the DAO first, then
                    // passed to onMessageRead, so listeners see a database already updated.
                    JsonObject hopeMsgObj = QDGson.getGson().fromJson(response.getContent(), JsonObject.class);
                    String recvid = hopeMsgObj.get("recvid").getAsString();
                    int msgNum = hopeMsgObj.get("msgnum").getAsInt();
                    QDMessageDao.getInstance().setMessageSendAckLessNum(recvid, msgNum);
                    QDMessageCallBackManager.getInstance().onMessageRead(recvid, msgNum);
                    return true;
                case QDCmdCode.COMMAND_NTE_POPM:
                    // After the DAO update keyed by "senderid" and "msgnum", the session badge is
                    // recomputed from the database's unread count rather than by arithmetic. For
                    // example, if 2 unread rows remain, the session point becomes 2 whatever it
                    // held before.
                    JsonObject pointObject = QDGson.getGson().fromJson(response.getContent(), JsonObject.class);
                    String account = pointObject.get("senderid").getAsString();
                    int pointNum = pointObject.get("msgnum").getAsInt();
                    QDMessageDao.getInstance().setMessageReadLessNum(account, pointNum);
                    int point = QDMessageDao.getInstance().getUnreadCountByAccount(account);
                    QDSessionDao.getInstance().updateSessionPoint(account, point);
                    QDSessionCallBackManager.getInstance().onRefresh();
                    return true;
                case QDCmdCode.COMMAND_GOLF:
                    // Offline group batch. The isCached flag of true stops group_create,
                    // removeuser, joinuser, changeowner, rename, setmanager, setnickname and
                    // modifymute from writing group and member tables.
                    QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
                        @Override
                        public void parseJson(String json) {
                            QDResponseRCM response = QDGson.getGson().fromJson(json, QDResponseRCM.class);
                            onReceiveGMsg(response, true);
                        }
                    });
                    return false;
                case QDCmdCode.COMMAND_NTE_GMSG:
                    // Only "groupid" is read from the notice, to send the GRM pull.
                    readGMsg(QDGson.getGson().fromJson(response.getContent(), JsonObject.class).get("groupid").getAsString());
                    return true;
                case QDCmdCode.COMMAND_NTE_PGOPM:
                    // Group twin of NTE_POPM: the DAO update runs, the group's unread count is
                    // recounted, and the session point is set to it. This branch returns false.
                    JsonObject groupNTE = QDGson.getGson().fromJson(response.getContent(), JsonObject.class);
                    String groupid = groupNTE.get("groupid").getAsString();
                    int num = groupNTE.get("msgnum").getAsInt();
                    QDMessageDao.getInstance().setGMessageReadLessNum(groupid, num);
                    int readNum = QDMessageDao.getInstance().getUnreadCountByGroupId(groupid);
                    QDSessionDao.getInstance().updateSessionPoint(groupid, readNum);
                    QDSessionCallBackManager.getInstance().onRefresh();
                    return false;
            }
            return false;
        } else if (command instanceof QDRequest) {
            QDRequest request = (QDRequest) command;
            short cmdCode = request.getCmdCode();
            switch (cmdCode) {
                case QDCmdCode.COMMAND_GRM:
                case QDCmdCode.COMMAND_RCM:
                case QDCmdCode.COMMAND_SMR:
                    return true;
                case QDCmdCode.COMMAND_GMSG:
                    onSendFailed(((QDRequestGMSG) request).getMsgId());
                    return true;
                case QDCmdCode.COMMAND_MSG:
                    onSendFailed(((QDRequestMSG) request).getMsgId());
                    return true;
            }
            return false;
        }
        return false;
    }

    /**
     * values().remove drops a single entry whose value equals msgId. Status 2 is then written to
     * the message row, and the send callback, if present, gets onError with the id and is removed.
     * A null msgId finds no callback and writes status for null.
     */
    private void onSendFailed(String msgId) {
        msgOrderMap.values().remove(msgId);
        QDDbHelper.getInstance().updateMessageStatus(msgId, 2);
        if (callBackMap.get(msgId) != null) {
            callBackMap.get(msgId).onError(msgId);
            callBackMap.remove(msgId);
        }
    }

    /**
     * curMsgnum and toCurMsgNum set read state: an incoming message with msgnum at or below
     * curMsgnum is stored as read, and an outgoing one at or below toCurMsgNum gets
     * MSG_STATUS_READ_ACK. An empty or null list returns before any ack is sent.
     */
    private void onReceiveMsg(QDResponseRCM response) {
        int curMsgNum = response.getCurMsgnum();
        int toCurMSgNum = response.getToCurMsgNum();
        List<QDResponseRCM.ListBean> list = response.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        // The ack uses the last list element, not the largest msgnum, so it assumes the server
        // lists items in ascending order. It is sent before any row is built, so the ack goes out
        // even if later parsing throws.
        replyMsgRead(list.get(list.size() - 1));
        List<QDMessage> msgList = new ArrayList<>();
        List<QDApply> applyList = new ArrayList<>();
        List<QDFriend> friendList = new ArrayList<>();
        for (QDResponseRCM.ListBean bean : list) {
            QDResponseRCM.ListBean.UBean fromUser = bean.getFrom();
            QDResponseRCM.ListBean.UBean toUser = bean.getTo();
            // Notify items carry a JSON object content with "optype". Most of them update
            // contacts, groups or applies directly, and only some add a read history message to
            // msgList.
            if (bean.getType().equalsIgnoreCase("notify")) {
                JsonObject object = (JsonObject) bean.getContent();
                String opType = object.get("optype").getAsString();
                if (opType.equalsIgnoreCase("friend_invite")) {
                    // An invite whose "id" equals the logged-in account is skipped, so only
                    // invites naming another account become apply records.
                    boolean needInsert = !(object.get("id").getAsString().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount()));
                    if (needInsert) {
                        applyList.add(createApply(object));
                    }
                } else if (opType.equalsIgnoreCase("friend_reply")) {
                    int status = object.get("replystatus").getAsInt();
                    // When "id" is the own account, the other party is the "to" user. The new
                    // friend's account and name are then replaced with that user's, because the
                    // notify fields describe this account. Status 1 adds a friend and a read
                    // message; status 2 only updates the apply.
                    boolean needInsert = (object.get("id").getAsString().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount()));
                    if (needInsert) {
                        String account = toUser.getId();
                        if (status == 1) {//同意
                            QDApplyDao.getInstance().setFriendApplyStatusAndRead(account, 1);
                            QDFriend friend = createFriend(object);
                            friend.setAccount(toUser.getId());
                            friend.setName(toUser.getName());
                            friendList.add(friend);
                            QDMessage msg = createMessage(bean);
                            msg.setIsRead(QDMessage.READ);
                            msgList.add(msg);
                        } else if (status == 2) {//拒绝
                            QDApplyDao.getInstance().setFriendApplyStatusAndRead(account, 2);
                        }
                        QDContactCallBackManager.getInstance().onRefresh();
                    } else {
                        // Here "id" names the other party, so the friend is built from the notify
                        // fields as they are. Only status 1 has an effect; other statuses are
                        // ignored on this side.
                        if (status == 1) {
                            QDFriend friend = createFriend(object);
                            friendList.add(friend);
                            QDMessage msg = createMessage(bean);
                            msg.setIsRead(QDMessage.READ);
                            msgList.add(msg);
                        }
                    }
                } else if (opType.equalsIgnoreCase("friend_removed")) {
                    String id = object.get("id").getAsString();
                    // If the removal names this account, the friend to delete is the "to" user;
                    // otherwise it is "id". deleteFriend drops the friend row, its session and its
                    // message history.
                    if (id.equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {
                        String account = toUser.getId();
                        deleteFriend(account);
                    } else {
                        deleteFriend(id);
                    }
                    QDSessionCallBackManager.getInstance().onRefresh();
                    QDContactCallBackManager.getInstance().onRefresh();
                } else if (opType.equalsIgnoreCase("friend_nick")) {
                    String id = object.get("id").getAsString();
                    String nickName = object.get("nick").getAsString();
                    String nameSp = object.get("py_first").getAsString();
                    // "nick" and "py_first" must both be present; a missing one makes get return
                    // null and the getAsString call throw.
                    QDFriendDao.getInstance().updateFriendInfo(id, nickName, nameSp);
                    QDContactCallBackManager.getInstance().onRefresh();
                } else if (opType.equalsIgnoreCase("group_apply")) {//群申请加入
                    // Queues an apply of type 1, with the applicant as id and the group as target,
                    // stored after the loop.
                    applyList.add(createGroupApply(object));
                } else if (opType.equalsIgnoreCase("group_removeduser")) {//被移出群--------删除群数据
                    // The group, its session and all its messages are deleted first. The notify is
                    // then kept as a read message in msgList, so it survives and reaches the
                    // session update after the loop. Listeners get memberRemoved with a
                    // one-element list holding this account.
                    String id = object.get("id").getAsString();
                    QDGroupDao.getInstance().deleteGroup(id);
                    QDSessionDao.getInstance().deleteSessionById(id);
                    QDMessageDao.getInstance().deleteMessageByGroupId(id);
                    QDMessage msg = createMessage(bean);
                    msg.setIsRead(QDMessage.READ);
                    msgList.add(msg);
                    List<String> accounts = new ArrayList<>(1);
                    accounts.add(QDLoginInfo.getInstance().getAccount());
                    QDGroupCallBackManager.getInstance().memberRemoved(id, accounts);
                } else if (opType.equalsIgnoreCase("group_delete")) {//解散群--------删除群数据
                    // Same cleanup as group_removeduser, for a group that was dissolved.
                    String id = object.get("id").getAsString();
                    QDGroupDao.getInstance().deleteGroup(id);
                    QDSessionDao.getInstance().deleteSessionById(id);
                    QDMessageDao.getInstance().deleteMessageByGroupId(id);
                    QDMessage msg = createMessage(bean);
                    msg.setIsRead(QDMessage.READ);
                    msgList.add(msg);
                    List<String> accounts = new ArrayList<>(1);
                    accounts.add(QDLoginInfo.getInstance().getAccount());
                    QDGroupCallBackManager.getInstance().memberRemoved(id, accounts);
                } else if (opType.equalsIgnoreCase("group_joineduser") || opType.equalsIgnoreCase("group_apply_join")) {//加入新群回执
                    // The group row is built straight from the notify JSON with its id set
                    // explicitly. The offline fetch pulls the new group's backlog. The notify
                    // message is inserted at once rather than through msgList, so the group
                    // session can be rebuilt here with a group-type (1) conversation lookup.
                    QDGroup group = QDGson.getGson().fromJson(object.toString(), QDGroup.class);
                    group.setId(object.get("id").getAsString());
                    QDGroupDao.getInstance().insertGroup(group);
                    fetchOfflineGMsg(group.getId());
                    QDMessage msg = createGMessage(group.getId(), bean);
                    msg.setIsRead(QDMessage.READ);
                    QDMessageDao.getInstance().insertMessage(msg);
                    int point = QDMessageDao.getInstance().getUnreadCountByGroupId(group.getId());
                    QDConversation conversation = QDConversationDao.getInstance().getConversationByIdAndType(group.getId(), 1);
                    replaceGroupSession(conversation, msg, group.getName(), point);
                    QDSessionCallBackManager.getInstance().onRefresh();
                    if (opType.equalsIgnoreCase("group_apply_join")) {
                        // For an accepted join request sent by this account, the apply keyed by
                        // the "to" user and the group id is set to status 1.
                        boolean needInsert = (fromUser.getId().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount()));
                        if (needInsert) {
                            String groupId = object.get("id").getAsString();
                            QDApplyDao.getInstance().setGroupApplyStatusAndRead(toUser.getId(), groupId, 1);
                            QDContactCallBackManager.getInstance().onRefresh();
                        }
                    }
                } else if (opType.equalsIgnoreCase("user_cancelmsg")) {//撤回消息
                    String msgId = object.get("msgid").getAsString();
                    // The message is loaded before it is marked revoked so its read flag can
                    // decide the badge change. The session is only touched when its last message
                    // is the revoked one. For example, point 3 with an unread revoked message
                    // becomes 2.
                    QDMessage message = QDMessageDao.getInstance().getMessageByMsgId(msgId);
                    QDMessageDao.getInstance().changeMessageRevoke(msgId);
                    String account = bean.getFrom().getId();
                    QDSession tmpSession = QDSessionDao.getInstance().getSessionById(account);
                    if (tmpSession != null && tmpSession.getMsgId().equalsIgnoreCase(msgId)) {
                        tmpSession.setMsgType("cancel");
                        if (message.getIsRead() == QDMessage.UNREAD) {
                            tmpSession.setPoint(tmpSession.getPoint() - 1);
                        }
                        QDSessionDao.getInstance().updateSession(tmpSession);
                        QDSessionCallBackManager.getInstance().onRefresh();
                    }
                    QDMessageCallBackManager.getInstance().onMessageCanceled(account, msgId);
                } else if (opType.equalsIgnoreCase("group_apply_reject")) {//拒绝加群
                    // For a rejected join request sent by this account, the apply is set to status
                    // 2.
                    boolean needInsert = (fromUser.getId().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount()));
                    if (needInsert) {
                        String groupId = object.get("id").getAsString();
                        QDApplyDao.getInstance().setGroupApplyStatusAndRead(toUser.getId(), groupId, 2);
                        QDContactCallBackManager.getInstance().onRefresh();
                    }
                }
            } else {
                // Ordinary chat message. createMessage sets direction and a default read state,
                // which the msgnum thresholds below can then adjust. For example, with curMsgnum
                // 10, incoming msgnum 8 is stored read and 12 stays unread.
                QDMessage msg = createMessage(bean);
                int msgNum = msg.getMsgNum();
                if (msgNum <= curMsgNum && msg.getDirection() == QDMessage.DIRECTION_IN) {//未读且消息是自己接收的消息
                    msg.setIsRead(QDMessage.READ);
                }
                if (msgNum <= toCurMSgNum && msg.getDirection() == QDMessage.DIRECTION_OUT) {//未送到且自己是发送者
                    msg.setStatus(QDMessage.MSG_STATUS_READ_ACK);
                }
                msgList.add(msg);
            }
        }
        if (msgList.size() != 0) {
            // The whole batch is stored, but only the session of the newest message is rebuilt.
            // The counterpart is the receiver when this account sent it, otherwise the sender.
            QDMessageDao.getInstance().insertMessageList(msgList);
            Map<String, Object> map = getMaxTimeMessage(msgList);
            QDMessage msg = (QDMessage) map.get("msg");
            boolean isHave = (boolean) map.get("isHave");
            String account = msg.getSenderAccount();
            String receiveAccount = msg.getReceiverAccount();
            if (account.equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {
                account = receiveAccount;
            }
            int point;
            // App-type messages count unread rows by app code, and others by account. The value
            // becomes the session badge.
            if (msg.getCtype() == QDMessage.CTYPE_APP) {//如果是公众号
                point = QDMessageDao.getInstance().getUnreadCountByAppCode(account);
            } else {
                point = QDMessageDao.getInstance().getUnreadCountByAccount(account);
            }
            QDConversation conversation = QDConversationDao.getInstance().getConversationByIdAndType(account, 0);
            replacePersonSession(conversation, msg, point);
            int disturb = 0;
            if (conversation != null) {
                // Only a conversation whose NoDisturbingStyle is 1 mutes alerts. A missing
                // conversation row counts as not muted.
                if (conversation.getNoDisturbingStyle() == 1) {
                    disturb = 1;
                }
            }
            // An alert fires only when the batch has an unread message, the conversation is not
            // muted and the global do-not-disturb check is off. Listeners get the whole batch
            // keyed by the counterpart account.
            if (isHave && disturb == 0 && !QDUtil.isDisturb()) {//有未读消息
                doVibrateAndRing();
            }
            QDMessageCallBackManager.getInstance().onReceiveMsg(msgList, account);
        }
        // Applies and friends are stored in bulk after the loop. Their alert ignores
        // per-conversation settings and checks only the global do-not-disturb state.
        if (applyList.size() != 0 || friendList.size() != 0) {//申请,好友，通知，等
            if (applyList.size() != 0) {
                QDApplyDao.getInstance().insertApplyList(applyList);
            }
            if (friendList.size() != 0) {
                QDFriendDao.getInstance().insertFriends(friendList);
            }
            if (!QDUtil.isDisturb()) {
                doVibrateAndRing();
            }
            QDContactCallBackManager.getInstance().onRefresh();
        }
    }

    /**
     * The group is loaded once up front. While it is null, every item other than group_create and
     * every chat message is skipped. A live group_create fills it in for the rest of the batch; a
     * cached one does not.
     */
    private void onReceiveGMsg(QDResponseRCM response, boolean isCached) {
        String groupId = response.getGroupId();
        QDGroup group = QDGroupDao.getInstance().getGroupById(groupId);
        int curMsgNum = response.getCurMsgnum();
        List<QDResponseRCM.ListBean> list = response.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        // Acks the group with the msgnum of the last list element, before any item is processed.
        replyGMsgRead(groupId, list.get(list.size() - 1).getMsgNum());
        List<QDMessage> msgList = new ArrayList<>();
        String name = "";
        for (QDResponseRCM.ListBean bean : list) {
            if (bean.getType().equalsIgnoreCase("notify")) {
                JsonObject object = (JsonObject) bean.getContent();
                String opType = object.get("optype").getAsString();
                if (!opType.equalsIgnoreCase("group_create") && group == null) {
                    continue;
                }
                switch (opType) {
                    case "group_create":
                        // The name is kept so the session can be titled even when no group row
                        // exists.
                        name = object.get("name").getAsString();
                        QDMessage message = createGMessage(groupId, bean);
                        message.setIsRead(QDMessage.READ);
                        msgList.add(message);
                        if (!isCached) {
                            QDGroup createGroup = QDGson.getGson().fromJson(object.toString(), QDGroup.class);
                            createGroup.setId(groupId);
                            QDGroupDao.getInstance().insertGroup(createGroup);
                            group = createGroup;
                        }
                        break;
                    case "group_removeuser"://群成员被删除
                        QDMessage removedUserMsg = createGMessage(groupId, bean);
                        removedUserMsg.setIsRead(QDMessage.READ);
                        msgList.add(removedUserMsg);
                        if (!isCached) {
                            // userinfo lists "account;name" pairs separated by "|". For
                            // "a1;Ann|b2;Bob" in group g, the database receives ["g","a1","b2"].
                            // The group id is then removed again, so listeners get ["a1","b2"].
                            // split("\\|") on a string without "|" yields one element, so both
                            // branches give the same result.
                            String info = object.get("userinfo").getAsString();
                            List<String> removeAccounts = new ArrayList<>();
                            if (info.contains("|")) {
                                String[] infos = info.split("\\|");
                                for (String user : infos) {
                                    String[] array = user.split(";");
                                    removeAccounts.add(array[0]);
                                }
                            } else {
                                String[] array = info.split(";");
                                removeAccounts.add(array[0]);
                            }
                            removeAccounts.add(0, groupId);
                            QDDbHelper.getInstance().deleteGroupMembers(removeAccounts.toArray(new String[removeAccounts.size()]));
                            removeAccounts.remove(0);
                            QDGroupCallBackManager.getInstance().memberRemoved(groupId, removeAccounts);
                        }
                        break;
                    case "group_joinuser"://群新增成员--插入群成员数据
                        QDMessage addedMsg = createGMessage(groupId, bean);
                        addedMsg.setIsRead(QDMessage.READ);
                        msgList.add(addedMsg);
                        if (!isCached) {
                            // Same "account;name" format, but each pair needs a name as well,
                            // since array[1] is read. Members are created with role 0, inserted in
                            // bulk, then reported to listeners.
                            String info = object.get("userinfo").getAsString();
                            List<QDGroupMember> members = new ArrayList<>();
                            if (info.contains("|")) {
                                String[] infos = info.split("\\|");
                                for (String user : infos) {
                                    String[] array = user.split(";");
                                    QDGroupMember member = createMember(array[0], array[1], groupId);
                                    members.add(member);
                                }
                            } else {
                                String[] array = info.split(";");
                                QDGroupMember member = createMember(array[0], array[1], groupId);
                                members.add(member);
                            }
                            QDGroupMemberDao.getInstance().insertMemberList(members);
                            QDGroupCallBackManager.getInstance().memberJoined(groupId, members);
                        }
                        break;
                    case "group_changeowner"://更换群主
                        QDMessage changeOwnerMsg = createGMessage(groupId, bean);
                        changeOwnerMsg.setIsRead(QDMessage.READ);
                        msgList.add(changeOwnerMsg);
                        if (!isCached) {
                            // The current owner is demoted before the new owner's role is set to
                            // 2, so the role-2 write is the last one for this group.
                            String owner = object.get("owner").getAsString();
                            QDDbHelper.getInstance().changeOwnerToMember(groupId);
                            QDDbHelper.getInstance().updateMemberRole(groupId, owner, 2);
                            QDGroupCallBackManager.getInstance().ownerChange(groupId, owner);
                        }
                        break;
                    case "group_rename"://修改群名称
                        name = object.get("name").getAsString();
                        // The group is known to be non-null here because of the skip rule above.
                        // Updating the in-memory name makes the session built after the loop use
                        // the new name. A history message is added only when subject is non-empty,
                        // and the database write only when live.
                        group.setName(name);
                        if (!TextUtils.isEmpty(bean.getSubject())) {
                            QDMessage renameMsg = createGMessage(groupId, bean);
                            renameMsg.setIsRead(QDMessage.READ);
                            msgList.add(renameMsg);
                        }
                        if (!isCached) {
                            QDGroup renameGroup = QDGson.getGson().fromJson(object.toString(), QDGroup.class);
                            renameGroup.setId(groupId);
                            QDGroupDao.getInstance().insertGroup(renameGroup);
                        }
                        break;
                    case "group_setmanager"://设置成员角色
                        QDMessage managerMsg = createGMessage(groupId, bean);
                        managerMsg.setIsRead(QDMessage.READ);
                        msgList.add(managerMsg);
                        if (!isCached) {
                            // Every account in userinfo ("a1;Ann|b2;Bob") is updated.
                            String info = object.get("userinfo").getAsString();
                            // The single role value from the notify applies to every listed
                            // account. The database is updated before each listener call.
                            int role = object.get("role").getAsInt();
                            for (String user : info.split("\\|")) {
                                String[] array = user.split(";");
                                QDDbHelper.getInstance().updateMemberRole(groupId, array[0], role);
                                QDGroupCallBackManager.getInstance().managerChange(groupId, array[0], role);
                            }
                        }
                        break;
                    case "group_cancelmsg":
                        // Unlike the member and role events, this runs for cached batches too, and
                        // it adds no history message. The session keyed by the group id is
                        // adjusted only when its last message is the revoked one, lowering the
                        // badge by one if that message was unread.
                        String msgId = object.get("msgid").getAsString();
                        QDMessage message1 = QDMessageDao.getInstance().getMessageByMsgId(msgId);
                        QDMessageDao.getInstance().changeMessageRevoke(msgId);
                        QDSession tmpSession = QDSessionDao.getInstance().getSessionById(groupId);
                        if (tmpSession != null && tmpSession.getMsgId().equalsIgnoreCase(msgId)) {
                            tmpSession.setMsgType("cancel");
                            if (message1.getIsRead() == QDMessage.UNREAD) {
                                tmpSession.setPoint(tmpSession.getPoint() - 1);
                            }
                            QDSessionDao.getInstance().updateSession(tmpSession);
                            QDSessionCallBackManager.getInstance().onRefresh();
                        }
                        QDMessageCallBackManager.getInstance().onMessageCanceled(groupId, msgId);
                        break;
                    case "group_setnickname"://设置群成员名片
                        // No history message is kept, and cached batches change nothing.
                        if (!isCached) {
                            String user = object.get("user").getAsString();
                            String nickName = object.get("nickname").getAsString();
                            QDDbHelper.getInstance().updateMemberNickName(groupId, user, nickName);
                            QDGroupCallBackManager.getInstance().updateNickName(groupId, user, nickName);
                        }
                        break;
                    case "group_createnotice"://创建群公告
                        QDMessage noticeCreate = createGMessage(groupId, bean);
                        noticeCreate.setIsRead(QDMessage.READ);
                        msgList.add(noticeCreate);
                        break;
                    case "group_modifymute"://设置群禁言
                        if (!TextUtils.isEmpty(bean.getSubject())) {
                            QDMessage muteMessage = createGMessage(groupId, bean);
                            muteMessage.setIsRead(QDMessage.READ);
                            msgList.add(muteMessage);
                        }
                        if (!isCached) {
                            String info = object.get("userinfo").getAsString();
                            // An empty userinfo means the mute_expire value applies to the group
                            // itself. Otherwise it applies to the listed members.
                            if (TextUtils.isEmpty(info)) {
                                QDDbHelper.getInstance().updateGroupMute(groupId, object.get("mute_expire").getAsInt());
                                QDGroupCallBackManager.getInstance().muteChange(groupId, object.get("mute_expire").getAsInt());
                            } else {
                                List<String> mutedAccounts = new ArrayList<>();
                                if (info.contains("|")) {
                                    String[] infos = info.split("\\|");
                                    // For the bulk update the group id is appended last, the
                                    // reverse of group_removeuser. "a1;Ann|b2;Bob" in group g
                                    // becomes ["a1","b2","g"].
                                    String[] mutedInfos = new String[infos.length + 1];
                                    for (int i = 0; i < infos.length; i++) {
                                        mutedInfos[i] = infos[i].split(";")[0];
                                        mutedAccounts.add(infos[i].split(";")[0]);
                                    }
                                    mutedInfos[infos.length] = groupId;
                                    QDDbHelper.getInstance().updateMemberMute(mutedInfos, object.get("mute_expire").getAsInt());
                                } else {
                                    String account = info.split(";")[0];
                                    // A single member is updated through the member DAO with
                                    // group, account and expiry as separate arguments.
                                    QDGroupMemberDao.getInstance().updateMemberMute(groupId, account, object.get("mute_expire").getAsInt());
                                    mutedAccounts.add(info.split(";")[0]);
                                }
                                QDGroupCallBackManager.getInstance().memberMuteChange(groupId, mutedAccounts, object.get("mute_expire").getAsInt());
                            }
                        }
                        break;
                    case "group_userleave"://群成员退出
                        QDMessage exitAccountMsg = createGMessage(groupId, bean);
                        exitAccountMsg.setIsRead(QDMessage.READ);
                        msgList.add(exitAccountMsg);
                        // This runs for cached batches too. Only the account before the first ";"
                        // is used to delete the member.
                        String exitInfo = object.get("userinfo").getAsString();
                        String[] array = exitInfo.split(";");
                        QDGroupMemberDao.getInstance().deleteGroupMember(groupId, array[0]);
                        break;

                }
            } else {
                // Chat messages for a group with no local row are dropped.
                if (group == null) {
                    continue;
                }
                QDMessage msg = createGMessage(groupId, bean);
                int msgNum = msg.getMsgNum();
                // Only the incoming read threshold applies in groups; no read-ack status is set
                // for outgoing group messages.
                if (msgNum <= curMsgNum && msg.getDirection() == QDMessage.DIRECTION_IN) {//未读且消息是自己接收的消息
                    msg.setIsRead(QDMessage.READ);
                }
                msgList.add(msg);
            }
        }
        if (msgList.size() != 0) {
            QDMessageDao.getInstance().insertMessageList(msgList);
            Map<String, Object> map = getMaxTimeMessage(msgList);
            QDMessage msg = (QDMessage) map.get("msg");
            boolean isHave = (boolean) map.get("isHave");
            int point = QDMessageDao.getInstance().getUnreadCountByGroupId(groupId);
            // The stored group name wins. The name captured from a create or rename notify is used
            // only when no group row exists.
            String sessionName = group != null ? group.getName() : name;
            QDConversation conversation = QDConversationDao.getInstance().getConversationByIdAndType(groupId, 1);
            replaceGroupSession(conversation, msg, sessionName, point);
            int disturb = 0;
            if (conversation != null) {
                if (conversation.getNoDisturbingStyle() == 1) {
                    disturb = 1;
                }
            }
            // Alert rule as for single chats, using the group-type (1) conversation's mute
            // setting.
            if (isHave && disturb == 0 && !QDUtil.isDisturb()) {//有未读消息
                doVibrateAndRing();
            }
            QDMessageCallBackManager.getInstance().onReceiveMsg(msgList, groupId);
        }
    }

    /**
     * Returns "msg", the message with the greatest createTime, and "isHave", true if any message
     * is unread. The strict < keeps the first of equal times: times [5, 9, 9] select index 1. An
     * empty list yields a null "msg"; both callers pass a non-empty list.
     */
    public Map<String, Object> getMaxTimeMessage(List<QDMessage> list) {
        Map<String, Object> map = new HashMap<>();
        int length = list.size();
        QDMessage msg = null;
        boolean isHave = false;
        for (int i = 0; i < length; i++) {
            QDMessage tmp = list.get(i);
            if (tmp.getIsRead() == QDMessage.UNREAD) {
                isHave = true;
            }
            if (i == 0 || msg.getCreateTime() < tmp.getCreateTime()) {
                msg = tmp;
            }
        }
        map.put("msg", msg);
        map.put("isHave", isHave);
        return map;
    }

    private QDSession replacePersonSession(QDConversation conversation, QDMessage message, int point) {
        QDSession session = new QDSession();
        // Session type 3 for app messages, 1 when sender and receiver are the same account,
        // otherwise 0.
        if (message.getCtype() == QDMessage.CTYPE_APP) {
            session.setType(3);
        } else {
            if (message.getSenderAccount().equalsIgnoreCase(message.getReceiverAccount())) {//tyep = 1 为我的消息盒子类型
                session.setType(1);
            } else {
                session.setType(0);
            }
        }
        String senderInfo = message.getSenderInfo();
        if (!TextUtils.isEmpty(senderInfo)) {
            // senderInfo is the serialized "from" user set by createMessage. An "avatar" field
            // there becomes the session icon.
            JsonObject senderJson = QDGson.getGson().fromJson(senderInfo, JsonObject.class);
            if (senderJson.has("avatar")) {
                session.setIcon(senderJson.get("avatar").getAsString());
            }
        }
        if (conversation != null) {
            session.setIsTop(conversation.getIsTop());
        }
        // The session is keyed by the other party: the receiver when this account sent the
        // message, otherwise the sender.
        if (message.getSenderAccount().equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {
            session.setId(message.getReceiverAccount());
            session.setName(message.getReceiverName());
        } else {
            session.setId(message.getSenderAccount());
            session.setName(message.getSenderName());
        }
        session.setPoint(point);
        // Converts milliseconds to whole seconds, subtracts the login offset in seconds, then
        // scales back. For example, 5,000,789 ms with offset 2 gives (5000 − 2) × 1000 = 4,998,000
        // ms, so sub-second digits are dropped.
        long offsetTime = (message.getCreateTime() / 1000l - QDLoginInfo.getInstance().getOffsetTime()) * 1000l;
        session.setCreateTime(offsetTime);
        session.setSubject(message.getSubject());
        session.setMsgId(message.getMsgId());
        session.setMsgType(message.getType());
        // The freshly built session is written through insertSession. Only the top flag is carried
        // over from an existing conversation.
        QDSessionDao.getInstance().insertSession(session);
        return session;
    }

    private QDSession replaceGroupSession(QDConversation conversation, QDMessage message, String name, int point) {
        QDSession session = new QDSession();
        // Group sessions use type 2, are keyed by the message's group id, and take the caller's
        // name instead of a sender or receiver name.
        session.setType(2);
        if (conversation != null) {
            session.setIsTop(conversation.getIsTop());
        }
        session.setId(message.getGroupId());
        session.setName(name);
        session.setPoint(point);
        // Same seconds-offset conversion as replacePersonSession.
        long offsetTime = (message.getCreateTime() / 1000l - QDLoginInfo.getInstance().getOffsetTime()) * 1000l;
        session.setCreateTime(offsetTime);
        session.setSubject(message.getSubject());
        session.setMsgId(message.getMsgId());
        session.setMsgType(message.getType());

        String senderInfo = message.getSenderInfo();
        if (!TextUtils.isEmpty(senderInfo)) {
            JsonObject senderJson = QDGson.getGson().fromJson(senderInfo, JsonObject.class);
            if (senderJson.has("avatar")) {
                session.setIcon(senderJson.get("avatar").getAsString());
            }
        }
        QDSessionDao.getInstance().insertSession(session);
        return session;
    }

    private QDMessage createMessage(QDResponseRCM.ListBean bean) {
        QDMessage message = new QDMessage();
        message.setCid(bean.getCid());
        message.setCtype(bean.getCtype());
        message.setContent(bean.getContent().toString());
        // extdata is stored as "" when its string form is empty; otherwise it is passed through
        // QDUtil.decodeString first.
        if (TextUtils.isEmpty(bean.getExtdata().toString())) {
            message.setExtData("");
        } else {
            String extData = QDUtil.decodeString(bean.getExtdata().toString());
            message.setExtData(extData);
        }

        message.setFlag(bean.getFlag());
        QDResponseRCM.ListBean.UBean fromUser = bean.getFrom();
        QDResponseRCM.ListBean.UBean toUser = bean.getTo();
        String id = fromUser.getId();
        String toId = toUser.getId();
        int platform = fromUser.getPlatform();
        // A message whose sender and receiver are the same account is outgoing and read if the
        // sender's platform is PLATFORM_ANDROID, and incoming and unread otherwise. Other messages
        // are outgoing when the sender is the logged-in account.
        if (id.equalsIgnoreCase(toId)) {
            if (platform == QDConst.PLATFORM_ANDROID) {//自己发给自己 自己别的端发送
                message.setDirection(QDMessage.DIRECTION_OUT);
                message.setIsRead(QDMessage.READ);
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
                message.setStatus(QDMessage.MSG_STATUS_SEND_OK);
            } else {//服务器发给自己
                message.setDirection(QDMessage.DIRECTION_IN);
                message.setIsRead(QDMessage.UNREAD);
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UNDOWNLOAD);
                message.setStatus(QDMessage.MSG_STATUS_RECEIVE);
            }
        } else {
            if (id.equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {//消息是自己发送的
                message.setDirection(QDMessage.DIRECTION_OUT);
                message.setIsRead(QDMessage.READ);
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
                message.setStatus(QDMessage.MSG_STATUS_SEND_OK);
            } else {
                message.setDirection(QDMessage.DIRECTION_IN);
                message.setIsRead(QDMessage.UNREAD);
                message.setFileStatus(QDMessage.MSG_FILE_STATUS_UNDOWNLOAD);
                message.setStatus(QDMessage.MSG_STATUS_RECEIVE);
            }
        }
        message.setSenderAccount(id);
        message.setSenderName(fromUser.getName());
        message.setReceiverAccount(toUser.getId());
        message.setReceiverName(toUser.getName());
        message.setType(bean.getType());
        message.setSubject(bean.getSubject());
        message.setText(bean.getText());
        message.setMsgNum(bean.getMsgNum());
        message.setMsgId(bean.getMsgId());
        // The creation time comes from the sender object's date, not from the list item.
        message.setCreateTime(fromUser.getDate());
        // The whole sender object is kept as JSON. The session builders later read its "avatar"
        // field.
        message.setSenderInfo(QDGson.getGson().toJson(fromUser));
        if (bean.getFile() != null) {
            message.setFileInfo(bean.getFile().toString());
        }
        return message;
    }

    private QDMessage createGMessage(String groupId, QDResponseRCM.ListBean bean) {
        QDMessage message = new QDMessage();
        message.setGroupId(groupId);
        // Group rows get CTYPE_GROUP and the group id. No cid or receiver is set, and direction
        // depends only on whether the sender is the logged-in account.
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setContent(bean.getContent().toString());
        if (TextUtils.isEmpty(bean.getExtdata().toString())) {
            message.setExtData("");
        } else {
            String extData = QDUtil.decodeString(bean.getExtdata().toString());
            message.setExtData(extData);
        }

        message.setFlag(bean.getFlag());
        QDResponseRCM.ListBean.UBean fromUser = bean.getFrom();
        bean.getTo();
        String id = fromUser.getId();
        if (id.equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {//消息是自己发送的
            message.setDirection(QDMessage.DIRECTION_OUT);
            message.setIsRead(QDMessage.READ);
            message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
            message.setStatus(QDMessage.MSG_STATUS_SEND_OK);
        } else {
            message.setDirection(QDMessage.DIRECTION_IN);
            message.setIsRead(QDMessage.UNREAD);
            message.setFileStatus(QDMessage.MSG_FILE_STATUS_UNDOWNLOAD);
            message.setStatus(QDMessage.MSG_STATUS_RECEIVE);
        }
        message.setSenderAccount(id);
        message.setSenderName(fromUser.getName());
        message.setType(bean.getType());
        message.setSubject(bean.getSubject());
        message.setText(bean.getText());
        message.setMsgNum(bean.getMsgNum());
        message.setMsgId(bean.getMsgId());
        message.setCreateTime(fromUser.getDate());
        message.setSenderInfo(QDGson.getGson().toJson(fromUser));
        if (bean.getFile() != null) {
            message.setFileInfo(bean.getFile().toString());
        }
        return message;
    }

    /**
     * Friend invite: type 0, status 0, unread, with this account as the target. operadate is in
     * seconds and stored as milliseconds, so 1000 becomes 1,000,000.
     */
    private QDApply createApply(JsonObject object) {
        QDApply apply = new QDApply();
        apply.setId(object.get("id").getAsString());
        apply.setName(object.get("name").getAsString());
        apply.setIsRead(0);
        apply.setStatus(0);
        apply.setType(0);
        apply.setValidation(object.get("desc").getAsString());
        apply.setTargetId(QDLoginInfo.getInstance().getAccount());
        apply.setCreateTime(object.get("operadate").getAsLong() * 1000);
        return apply;
    }

    /**
     * Join request: type 1. id and name are the applicant's, the target is the group id, and the
     * group name goes into extData.
     */
    private QDApply createGroupApply(JsonObject object) {
        QDApply apply = new QDApply();
        apply.setId(object.get("applyid").getAsString());
        apply.setName(object.get("applyname").getAsString());
        apply.setIsRead(0);
        apply.setStatus(0);
        apply.setType(1);
        apply.setValidation(object.get("desc").getAsString());
        apply.setTargetId(object.get("id").getAsString());
        apply.setExtData(object.get("name").getAsString());
        apply.setCreateTime(object.get("operadate").getAsLong() * 1000);
        return apply;
    }

    /**
     * "id", "name", "avatar" and "py_first" are required, while "nickname" is optional and
     * defaults to "". Building the friend also subscribes to its status right away, before the
     * caller stores the row.
     */
    private QDFriend createFriend(JsonObject object) {
        QDFriend friend = new QDFriend();
        friend.setAccount(object.get("id").getAsString());
        friend.setName(object.get("name").getAsString());
        if (object.has("nickname")) {
            friend.setNickName(object.get("nickname").getAsString());
        } else {
            friend.setNickName("");
        }
        friend.setIcon(object.get("avatar").getAsString());
        friend.setNote("");
        friend.setNameSp(object.get("py_first").getAsString());
        friend.setMobile("");
        friend.setEmail("");
        friend.setIsTop(0);
        friend.setDisturbStyle(0);
        friend.setIsBlack(0);
        friend.setExtData("");
        friend.setExtData1("");
        QDClient.getInstance().subscribeStatus(friend.getAccount());
        return friend;
    }

    /**
     * New members always start with role 0; only the name given in userinfo is kept.
     */
    private QDGroupMember createMember(String id, String name, String groupId) {
        QDGroupMember groupMember = new QDGroupMember();
        groupMember.setGroupId(groupId);
        groupMember.setName(name);
        groupMember.setRole(0);
        groupMember.setAccount(id);
        return groupMember;
    }

    /**
     * Removes the friend row, the session keyed by the account, and every message for that
     * account.
     */
    private void deleteFriend(String account) {
        QDFriendDao.getInstance().deleteFriendByAccount(account);
        QDSessionDao.getInstance().deleteSessionById(account);
        QDMessageDao.getInstance().deleteMessageByAccount(account);
    }

    /**
     * Sound and vibration are each gated by their own SDK config flag. Vibration lasts 400 ms.
     */
    private void doVibrateAndRing() {
        if (QDSDKConfig.getInstance().isHaveSound()) {
            soundHelper.play();
        }
        if (QDSDKConfig.getInstance().isHaveVibrate()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(400);
        }
    }
}
