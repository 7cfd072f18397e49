/*
 * A bound Android service that sits in front of the IM client. The first bind registers a
 * connectivity and screen-on receiver and initializes QDIMClient with this service as its
 * listener; callers then reach the public methods through MyBind.getService. The create methods
 * build outgoing messages, store them through QDMessageDao and mirror them into the session list.
 * sendMessage and sendGMessage then send them, but refuse while the network is down or the login
 * manager is offline. Login saves server data in QDLoginInfo, which getMobileCode later reuses for
 * its own short-lived socket. On a lost connection, a delayed reconnect runs, and it reports the
 * loss on the fifth attempt instead of trying again.
 */
package com.eldanix.base.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDConversation;
import com.eldanix.base.bean.QDFileBody;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.command.request.QDRequestGMC;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.database.QDConversationDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.manager.QDSocketExManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDServerInfo;
import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.receiver.QDNetWorkChangeReceiver;
import com.eldanix.base.util.QDAtClickSpan;
import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDConst;
import com.eldanix.base.util.QDUtil;
import com.eldanix.base.util.encrypt.QDAES256;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements QIServiceListener so that QDIMClient, initialized with this instance in onBind, can
 * report lost connections, successful logins and logouts back here.
 */
public class QDIMService extends Service implements QIServiceListener {

    /**
     * Guards the one-time setup in onBind. Nothing resets it, so a later bind reuses the receiver
     * and client set up the first time.
     */
    private boolean isStart = false;
    /**
     * Tracks whether receiver is registered, so register and unregisger can each be called
     * repeatedly without registering twice or unregistering a receiver that was never added.
     */
    private boolean isRegister;

    /**
     * Created only on the first onBind and null until then. unregisger tolerates this because it
     * only touches the receiver while isRegister is true.
     */
    private QDNetWorkChangeReceiver receiver;

    /**
     * Counts reconnect attempts since the last successful login. onLoginOk and the fifth attempt
     * both reset it to zero.
     */
    private int reconnectCount;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. No work starts
        // here; all setup happens in onBind.
        return Service.START_STICKY;
    }

    /**
     * Sends both the connectivity-change broadcast and screen-on to QDNetWorkChangeReceiver. It
     * must run after receiver is created, as onBind ensures.
     */
    private void register() {
        if (isRegister) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, filter);
        isRegister = true;
    }

    /**
     * Public so owners can stop the receiver before the service is destroyed. onDestroy calls it
     * too, and the flag makes a second call a no-op.
     */
    public void unregisger() {
        if (isRegister) {
            unregisterReceiver(receiver);
            isRegister = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisger();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Only the first bind creates and registers the receiver and initializes the client. Every
        // bind still gets a fresh MyBind, which hands back the same service instance.
        if (!isStart) {
            receiver = new QDNetWorkChangeReceiver();
            register();
            QDIMClient.getInstance().init(getApplicationContext(), this);
            isStart = true;
        }
        return new MyBind();
    }

    /**
     * Fills the shared QDSystemOption with credentials and device details, saves server, domain,
     * port and account in QDLoginInfo, then connects. The result arrives through the callback
     * stored in QDLoginCallBackManager. That callback is stored first, so even the offline failure
     * below reaches it.
     */
    public void login(String account, String passWord, QDLoginCallBack loginCallBack) {
        QDSystemOption systemOption = QDClient.getInstance().getOption();
        QDLoginCallBackManager.getInstance().setLoginCallBack(loginCallBack);
        systemOption.setAccount(account);
        // isEntry chooses which password type goes to setPassword along with the raw password; how
        // that type is applied is up to setPassword.
        if (systemOption.isEntry()) {
            systemOption.setPassword(passWord, QDConst.PWD_TYPE_ATEN);
        } else {
            systemOption.setPassword(passWord, QDConst.PWD_TYPE_NONE);
        }
        systemOption.setPlatform(QDConst.PLATFORM_ANDROID);
        systemOption.setSelfIp(QDUtil.getIPAddress(getApplicationContext()));
        // 设备特征信息
        String deviceInfo = Build.SERIAL + ","
                + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + ","
                + "android" + android.os.Build.VERSION.RELEASE;
        systemOption.setDeviceInfo(deviceInfo);
        // Stays empty when the package lookup fails, so the client version is sent as an empty
        // string and the login goes on.
        String ver = "";
        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        systemOption.setClientVer(ver);

        // For any login flag other than LOGIN_FLAG_CODE, the saved account is lowercased, e.g.
        // "User01" is stored as "user01". For code logins the saved account is left as it was.
        if (systemOption.getLoginFlag() != QDConst.LOGIN_FLAG_CODE) {
            QDLoginInfo.getInstance().setAccount(systemOption.getAccount().toLowerCase());
        }
        QDLoginInfo.getInstance().setLoginServer(systemOption.getServer());
        QDLoginInfo.getInstance().setDomain(systemOption.getDomain());
        QDLoginInfo.getInstance().setLoginPort(systemOption.getPort());
        // Saved before the network check, so getMobileCode can read the login server and port even
        // when this login fails for lack of network.
        QDLoginInfo.getInstance().save();
        // Without a network, no connection is attempted and the stored callback gets failure code
        // 10087 with an empty message.
        if (QDUtil.isNetworkAvailable(getApplicationContext())) {
            QDIMClient.getInstance().getLoginManager().setLoginParams(systemOption);
            QDIMClient.getInstance().connectServer(new QDServerInfo(systemOption.getServer(), systemOption.getPort()));
        } else {
            QDLoginCallBackManager.getInstance().onLoginFailed(10087, "");
        }
    }

    public void signOut() {
        QDIMClient.getInstance().getLoginManager().loginOut();
    }

    public void subscribeUserStatus(List<String> accounts) {
        QDIMClient.getInstance().getStatusManager().subscribeStatus(accounts);
    }

    public void subscribeUserStatus(String account) {
        QDIMClient.getInstance().getStatusManager().subscribeStatus(account);
    }

    public void cancelSubscribeStatus(String account) {

    }

    public int getUserStatus(String account) {
        return QDIMClient.getInstance().getStatusManager().getUserStatus(account);
    }

    @Override
    public void onUserStatusChanged(String account, int userStatus) {

    }

    public void getBadWord() {
        QDIMClient.getInstance().getStatusManager().getBadWord();
    }

    /**
     * Common base for every outgoing message: a new GUID, sending status, the logged-in user as
     * sender, marked read, upload pending and outgoing direction. The create time is the local
     * clock plus the server offset, times 1000. Example: a clock of 1000 ms with an offset of 50
     * gives 1,050,000.
     */
    private QDMessage createMessage() {
        QDMessage message = new QDMessage();
        message.setMsgId(QDUtil.newGuid());
        message.setCreateTime((System.currentTimeMillis() + QDLoginInfo.getInstance().getOffsetTime()) * 1000);
        message.setStatus(QDMessage.MSG_STATUS_SENDING);
        message.setSenderAccount(QDLoginInfo.getInstance().getAccount());
        message.setSenderName(QDLoginInfo.getInstance().getUserName());
        message.setIsRead(QDMessage.READ);
        message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADING);
        message.setDirection(QDMessage.DIRECTION_OUT);
        message.setFlag(0);
        return message;
    }

    /**
     * Builds a one-to-one text message. It is stored and its session row updated before returning,
     * but nothing is sent until the caller passes it to sendMessage.
     */
    public QDMessage createTextMessage(String account, String name, String text) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_USER);
        message.setReceiverAccount(account);
        message.setReceiverName(name);
        message.setText(text);
        // The subject shown in the session list is capped at the first 80 characters, e.g. a
        // 100-character text gives an 80-character subject. A null text throws here, before
        // anything is stored.
        if (text.length() > 80) {
            message.setSubject(text.substring(0, 80));
        } else {
            message.setSubject(text);
        }
        message.setType("text");
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, account, name);
        return message;
    }

    /**
     * Group variant of createTextMessage. The group id takes the place of the receiver fields,
     * which stay unset, and the session is keyed by the group id.
     */
    public QDMessage createGTextMessage(String gid, String gname, String text) {
        QDMessage message = createMessage();
        message.setGroupId(gid);
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setText(text);
        if (text.length() > 80) {
            message.setSubject(text.substring(0, 80));
        } else {
            message.setSubject(text);
        }
        message.setType("text");
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, gid, gname);
        return message;
    }

    /**
     * Same as createGTextMessage plus mention data. Each span becomes an entry with userid,
     * username, start_position and length, stored as content in the form {"at":[...]}. An empty
     * array gives an empty list; a null array throws before anything is stored.
     */
    public QDMessage createGAtMessage(String gid, String gname, String text, QDAtClickSpan[] atSpans) {
        QDMessage message = createMessage();
        message.setGroupId(gid);
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setText(text);
        if (text.length() > 80) {
            message.setSubject(text.substring(0, 80));
        } else {
            message.setSubject(text);
        }
        message.setType("text");
        List<Map<String, Object>> atList = new ArrayList<>();
        for (QDAtClickSpan atClickSpan : atSpans) {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", atClickSpan.getUserId());
            map.put("username", atClickSpan.getUserName());
            map.put("start_position", atClickSpan.getStartIndex());
            map.put("length", atClickSpan.getLength());
            atList.add(map);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("at", QDGson.getGson().toJsonTree(atList));
        message.setContent(jsonObject.toString());
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, gid, gname);
        return message;
    }

    /**
     * Location content keeps both coordinates as strings, with address under "title" and name2
     * under "addr". The subject is the caller's content text and is not derived from the location.
     */
    public QDMessage createLocationMessage(String account, String name, double latitude, double longitude, String address, String name2, String content) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_USER);
        message.setReceiverAccount(account);
        message.setReceiverName(name);
        message.setSubject(content);
        message.setType("location");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", address);
        jsonObject.addProperty("addr", name2);
        jsonObject.addProperty("longitude", String.valueOf(longitude));
        jsonObject.addProperty("latitude", String.valueOf(latitude));
        message.setContent(jsonObject.toString());
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, account, name);
        return message;
    }

    /**
     * Group variant of createLocationMessage, with the same JSON layout, keyed by the group id.
     */
    public QDMessage createGLocationMessage(String gid, String gName, double latitude, double longitude, String address, String name2, String content) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setGroupId(gid);
        message.setSubject(content);
        message.setType("location");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", address);
        jsonObject.addProperty("addr", name2);
        jsonObject.addProperty("longitude", String.valueOf(longitude));
        jsonObject.addProperty("latitude", String.valueOf(latitude));
        message.setContent(jsonObject.toString());
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, gid, gName);
        return message;
    }

    /**
     * Reads the file's name and size from disk when the message is created and serializes them
     * into fileInfo. The message type is whatever msgType the caller passes. File.length returns 0
     * for a missing path, so no error is raised here.
     */
    public QDMessage createFileMessage(String account, String name, String msgType, String subject, String filePath) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_USER);
        message.setReceiverAccount(account);
        message.setReceiverName(name);
        message.setSubject(subject);
        message.setType(msgType);
        message.setFilePath(filePath);
        QDFileBody content = new QDFileBody();
        File file = new File(filePath);
        content.setName(file.getName());
        content.setSize(file.length());
        message.setFileInfo(QDGson.getGson().toJson(content));
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, account, name);
        return message;
    }

    /**
     * Group variant of createFileMessage. The file path is kept on the message, whose file status
     * createMessage sets to uploading.
     */
    public QDMessage createGFileMessage(String groupId, String gName, String msgType, String subject, String filePath) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setGroupId(groupId);
        message.setSubject(subject);
        message.setType(msgType);
        message.setFilePath(filePath);
        QDFileBody content = new QDFileBody();
        File file = new File(filePath);
        content.setName(file.getName());
        content.setSize(file.length());
        message.setFileInfo(QDGson.getGson().toJson(content));
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, groupId, gName);
        return message;
    }

    /**
     * Like createFileMessage, but the type is fixed to "audio" and the caller's duration is added
     * to the serialized file body.
     */
    public QDMessage createAudioMessage(String account, String name, String subject, String filePath, long duration) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_USER);
        message.setReceiverAccount(account);
        message.setReceiverName(name);
        message.setSubject(subject);
        message.setType("audio");
        message.setFilePath(filePath);
        QDFileBody content = new QDFileBody();
        File file = new File(filePath);
        content.setName(file.getName());
        content.setSize(file.length());
        content.setDuration(duration);
        message.setFileInfo(QDGson.getGson().toJson(content));
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, account, name);
        return message;
    }

    /**
     * Group audio message. The duration is stored as given and is not checked against the file.
     */
    public QDMessage createGAudioMessage(String groupId, String gName, String subject, String filePath, long duration) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setGroupId(groupId);
        message.setSubject(subject);
        message.setType("audio");
        message.setFilePath(filePath);
        QDFileBody content = new QDFileBody();
        File file = new File(filePath);
        content.setName(file.getName());
        content.setSize(file.length());
        content.setDuration(duration);
        message.setFileInfo(QDGson.getGson().toJson(content));
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, groupId, gName);
        return message;
    }

    /**
     * Video messages also carry a thumbnail path on the message itself. Only the main file's name,
     * size and duration go into fileInfo.
     */
    public QDMessage createVideoMessage(String account, String name, String subject, String filePath, String thumbFilePath, long duration) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_USER);
        message.setReceiverAccount(account);
        message.setReceiverName(name);
        message.setSubject(subject);
        message.setType("video");
        message.setFilePath(filePath);
        message.setThumbPath(thumbFilePath);
        QDFileBody content = new QDFileBody();
        File file = new File(filePath);
        content.setName(file.getName());
        content.setSize(file.length());
        content.setDuration(duration);
        message.setFileInfo(QDGson.getGson().toJson(content));
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, account, name);
        return message;
    }

    /**
     * Group variant of createVideoMessage, with the same fileInfo layout.
     */
    public QDMessage createGVideoMessage(String gid, String gName, String subject, String filePath, String thumbFilePath, long duration) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setGroupId(gid);
        message.setSubject(subject);
        message.setType("video");
        message.setFilePath(filePath);
        message.setThumbPath(thumbFilePath);
        QDFileBody content = new QDFileBody();
        File file = new File(filePath);
        content.setName(file.getName());
        content.setSize(file.length());
        content.setDuration(duration);
        message.setFileInfo(QDGson.getGson().toJson(content));
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, gid, gName);
        return message;
    }

    /**
     * Custom messages carry the caller's extData string unchanged and have no text. The subject is
     * what the session list shows.
     */
    public QDMessage createCustomMessage(String account, String name, String extData, String subject) {
        QDMessage message = createMessage();
        message.setCtype(QDMessage.CTYPE_USER);
        message.setReceiverAccount(account);
        message.setReceiverName(name);
        message.setSubject(subject);
        message.setType("custom");
        message.setExtData(extData);
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, account, name);
        return message;
    }

    /**
     * Group variant of createCustomMessage, keyed by the group id.
     */
    public QDMessage createGCustomMessage(String gid, String gName, String extData, String subject) {
        QDMessage message = createMessage();
        message.setGroupId(gid);
        message.setCtype(QDMessage.CTYPE_GROUP);
        message.setSubject(subject);
        message.setType("custom");
        message.setExtData(extData);
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, gid, gName);
        return message;
    }

    /**
     * Creates or replaces a session row with no message, for a chat that has none yet. Type 0 is a
     * one-to-one chat: it becomes session type 1 when id matches the logged-in account ignoring
     * case, otherwise 0. Any other type is a group and becomes 2. The pin state is copied from a
     * stored conversation when one exists.
     */
    public QDSession createSession(String id, String name, int type) {
        QDSession session = new QDSession();
        QDConversation dbSession = null;
        if (type == 0) {
            dbSession = QDConversationDao.getInstance().getConversationByIdAndType(id, 0);
            if (id.equalsIgnoreCase(QDLoginInfo.getInstance().getAccount())) {
                session.setType(1);
            } else {
                session.setType(0);
            }
        } else {
            dbSession = QDConversationDao.getInstance().getConversationByIdAndType(id, 1);
            session.setType(2);
        }
        session.setId(id);
        if (dbSession != null) {
            session.setIsTop(dbSession.getIsTop());
        }
        // Unlike replaceSession, this time is the offset-adjusted clock times 1000, the same form
        // createMessage uses for messages.
        long msgTime = (System.currentTimeMillis() + QDLoginInfo.getInstance().getOffsetTime()) * 1000;
        session.setName(name);
        session.setCreateTime(msgTime);
        QDSessionDao.getInstance().insertSession(session);
        return session;
    }

    /**
     * Writes the session-list row for a message just created or forwarded, so the list shows its
     * subject, id and type. It follows createSession's type mapping, but decides self-chat by
     * comparing sender and receiver accounts. It also keeps the pin state of a stored
     * conversation.
     */
    private void replaceSession(QDMessage message, String id, String name) {
        int type = message.getCtype();
        QDSession session = new QDSession();
        QDConversation dbSession = null;
        // ctype 0 takes the one-to-one branch; any other value is looked up as a group
        // conversation.
        if (type == 0) {
            dbSession = QDConversationDao.getInstance().getConversationByIdAndType(id, 0);
            if (message.getSenderAccount().equalsIgnoreCase(message.getReceiverAccount())) {
                session.setType(1);
            } else {
                session.setType(0);
            }
        } else {
            dbSession = QDConversationDao.getInstance().getConversationByIdAndType(id, 1);
            session.setType(2);
        }
        session.setId(id);
        if (dbSession != null) {
            session.setIsTop(dbSession.getIsTop());
        }
        // Removes the server offset from the message time again. With a create time of 1,050,000
        // and an offset of 50, this gives (1050 - 50) * 1000 = 1,000,000.
        long msgTime = (message.getCreateTime() / 1000L - QDLoginInfo.getInstance().getOffsetTime()) * 1000L;
        session.setName(name);
        session.setSubject(message.getSubject());
        session.setMsgId(message.getMsgId());
        session.setMsgType(message.getType());
        session.setCreateTime(msgTime);
        QDSessionDao.getInstance().insertSession(session);
    }

    /**
     * Sends only when the device has a network and the login manager reports online. Otherwise the
     * callback gets "Network error" at once, on the calling thread, and the message stays as
     * stored.
     */
    public void sendMessage(QDMessage message, QDResultCallBack callBack) {
        if (QDUtil.isNetworkAvailable(getApplicationContext()) && isOnline()) {
            QDIMClient.getInstance().getMsgManager().sendMessage(message, callBack);
        } else {
            callBack.onError("Network error");
        }
    }

    /**
     * Gives the message a fresh offset-adjusted time and saves it before sending. It then routes
     * by group id: an empty or null group id goes out as a one-to-one message.
     */
    public void resendMessage(QDMessage message, QDResultCallBack callBack) {
        message.setCreateTime((System.currentTimeMillis() + QDLoginInfo.getInstance().getOffsetTime()) * 1000);
        QDMessageDao.getInstance().updateMessage(message);
        if (TextUtils.isEmpty(message.getGroupId())) {
            sendMessage(message, callBack);
        } else {
            sendGMessage(message, callBack);
        }
    }

    public void sendGMessage(QDMessage message, QDResultCallBack callBack) {
        if (QDUtil.isNetworkAvailable(getApplicationContext()) && isOnline()) {
            QDIMClient.getInstance().getMsgManager().sendGMessage(message, callBack);
        } else {
            callBack.onError("Network error");
        }
    }

    public void setMsgRead(QDMessage message) {
        QDIMClient.getInstance().getMsgManager().setMsgRead(message);
    }

    public void setGMsgRead(QDMessage message) {
        QDIMClient.getInstance().getMsgManager().setGMsgRead(message);
    }

    /**
     * Requests both the one-to-one and the group messages that arrived while offline.
     */
    public void fetchOfflineMessage() {
        QDIMClient.getInstance().getMsgManager().fetchOfflineMsg();
        QDIMClient.getInstance().getMsgManager().fetchOfflineGMsg();
    }

    public void sendWritingCmd(String account, String type) {
        QDIMClient.getInstance().getMsgManager().sendWritingCmd(account, type);
    }

    public void sendCmdMessage(String account, String cmd, String extdata) {
        QDIMClient.getInstance().getMsgManager().sendCmdMessage(account, cmd, extdata);
    }

    /**
     * Chooses the revoke command by group id, the same way resendMessage chooses the send path.
     */
    public void revokeMessage(QDMessage message, QDResultCallBack callBack) {
        if (TextUtils.isEmpty(message.getGroupId())) {
            QDIMClient.getInstance().getMsgManager().revokeMessage(message, callBack);
        } else {
            QDIMClient.getInstance().getMsgManager().revokeGMessage(message, callBack);
        }
    }

    /**
     * Reuses the given message object and overwrites its id, time, sender and target, so the
     * caller's instance now describes the forwarded copy. The file status is set to uploaded
     * rather than uploading. The target fields the chosen branch does not use are cleared to empty
     * strings.
     */
    public QDMessage forwardMessage(String id, String name, boolean isGroup, QDMessage message, QDResultCallBack callBack) {
        if (!isGroup) {
            message.setMsgId(QDUtil.newGuid());
            message.setCtype(QDMessage.CTYPE_USER);
            message.setCreateTime((System.currentTimeMillis() + QDLoginInfo.getInstance().getOffsetTime()) * 1000);
            message.setStatus(QDMessage.MSG_STATUS_SENDING);
            message.setSenderAccount(QDLoginInfo.getInstance().getAccount());
            message.setSenderName(QDLoginInfo.getInstance().getUserName());
            message.setIsRead(QDMessage.READ);
            message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
            message.setDirection(QDMessage.DIRECTION_OUT);
            message.setGroupId("");
            message.setReceiverAccount(id);
            message.setReceiverName(name);
            sendMessage(message, callBack);
        } else {
            message.setMsgId(QDUtil.newGuid());
            message.setCtype(QDMessage.CTYPE_GROUP);
            message.setCreateTime((System.currentTimeMillis() + QDLoginInfo.getInstance().getOffsetTime()) * 1000);
            message.setStatus(QDMessage.MSG_STATUS_SENDING);
            message.setSenderAccount(QDLoginInfo.getInstance().getAccount());
            message.setSenderName(QDLoginInfo.getInstance().getUserName());
            message.setIsRead(QDMessage.READ);
            message.setFileStatus(QDMessage.MSG_FILE_STATUS_UPLOADED);
            message.setDirection(QDMessage.DIRECTION_OUT);
            message.setGroupId(id);
            message.setReceiverAccount("");
            message.setReceiverName("");
            sendGMessage(message, callBack);
        }
        // Stored and mirrored into the session list after the send call. So when sending fails at
        // once, the callback runs before the row exists.
        QDMessageDao.getInstance().insertMessage(message);
        replaceSession(message, id, name);
        return message;
    }

    public boolean isOnline() {
        return QDIMClient.getInstance().getLoginManager().isOnline();
    }

    /**
     * Requests a verification code over a separate socket to the login server and port that login
     * saved. It runs on a single-thread pool created for each call, so the callback runs on that
     * worker thread, not the caller's.
     */
    public void getMobileCode(String telPhone, QDResultCallBack callBack) {
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 连接服务器
                QDSocketExManager mSocketExManager = new QDSocketExManager();
                QDServerInfo serverInfo = new QDServerInfo();
                serverInfo.setIp(QDLoginInfo.getInstance().getLoginServer());
                serverInfo.setPort(QDLoginInfo.getInstance().getLoginPort());
                if (mSocketExManager.connectServerEx(serverInfo)) {
                    //发送GMC命令
                    QDRequestGMC request = new QDRequestGMC(telPhone);
                    try {
                        QDResponse response = mSocketExManager.getSingleResponse(request);
                        // A response with any other command code ends the task without calling the
                        // callback at all.
                        if (response.getCmdCode() == QDCmdCode.COMMAND_GET_MESSAGE_CODE) {
                            if (response.isCollect()) {
                                // On success, the third parameter is decrypted and decoded as
                                // UTF-8 to get the code. On refusal, the first parameter is passed
                                // to onError as the error text.
                                String code = new String(QDAES256.decryptPwd(response.getParam(2)), "UTF-8");
                                callBack.onSuccess(code);
                            } else {
                                callBack.onError(response.getParam(0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(e.toString());
                    }
                } else {
                    callBack.onError("Connect failed");
                }
                // Runs on every path after the connect attempt, including failure and exceptions,
                // because the catch does not return.
                mSocketExManager.closeSocketEx();
            }
        });
        // shutdown only stops new tasks. The submitted task still runs to completion, and then the
        // pool's thread ends.
        fixedThreadPool.shutdown();
    }

    /**
     * Returned from onBind so bound clients in the same process can reach this service instance
     * directly.
     */
    public class MyBind extends Binder {
        public QDIMService getService() {
            return QDIMService.this;
        }
    }

    /**
     * Created with the service, so reconnect runs on the main thread, where services are
     * constructed.
     */
    private Handler handler = new Handler();
    /**
     * Scheduled by onLostConnection. It does nothing while already online or while another
     * reconnect is running. Otherwise it counts the attempt; the fifth attempt resets the count
     * and reports a lost connection instead of reconnecting.
     */
    Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (QDIMClient.getInstance().getLoginManager().isOnline()) {
                return;
            }
            if (QDIMClient.getInstance().getLoginManager().isReconnecting()) {
                return;
            }
            // This flag is cleared again in onLoginOk, or below when no reconnect is attempted.
            QDIMClient.getInstance().getLoginManager().setReconnecting(true);
            reconnectCount++;
            //重连超过5次提示掉线
            if (reconnectCount == 5) {
                reconnectCount = 0;
                QDIMClient.getInstance().getLoginManager().setReconnecting(false);
                QDLoginCallBackManager.getInstance().onLostConnect();
            } else {
                // The client's network state is reset before each reconnect attempt.
                QDIMClient.getInstance().resetNetwork();
                QDIMClient.getInstance().reconnect();
            }
        }
    };

    @Override
    public void onLostConnection() {
        // Listeners hear about the loss at once, whether or not a reconnect follows. With no
        // network, nothing is scheduled here.
        QDLoginCallBackManager.getInstance().onLostConnect();
        if (QDUtil.isNetworkAvailable(getApplicationContext())) {
            //延时5秒 不立即重连
            handler.removeCallbacks(reconnect);
            handler.postDelayed(reconnect, 5000);
        }
    }

    @Override
    public void onLoginOk() {
        // Clears the reconnecting flag that reconnect set, drops any queued attempt and resets the
        // count, so the next loss starts again from attempt one.
        QDIMClient.getInstance().getLoginManager().setReconnecting(false);
        handler.removeCallbacks(reconnect);
        reconnectCount = 0;
    }

    @Override
    public void onLoginOut(int reason) {
        // Passes the logout reason as an int extra on a broadcast. Receivers must listen for this
        // action string to get it.
        Intent intent = new Intent();
        intent.setAction("com.qtc.loginOut");
        intent.putExtra("extra_platform", reason);
        sendBroadcast(intent);
    }
}
