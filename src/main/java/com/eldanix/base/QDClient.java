package com.eldanix.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.http.QDFileManager;
import com.eldanix.base.http.QDFriendManager;
import com.eldanix.base.http.QDGroupManager;
import com.eldanix.base.http.QDSelfManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.service.QDIMService;
import com.eldanix.base.util.QDAtClickSpan;
import com.eldanix.base.util.QDConst;

import java.util.List;

/**
 * 客户端对象
 *
 */
public class QDClient {

    /**
     * Stays null until onServiceConnected runs, which happens after init() and not during it.
     * Every method below that goes through service needs that connection to have completed, or it
     * throws NullPointerException.
     */
    private QDIMService service;
    private ServiceConnection connection;
    private Context context;

    public static final String RECEIVER_LOGIN_OUT = "com.qtc.loginOut";
    public static final String EXTRA_PLATFORM = "extra_platform";

    private static QDClient instance;

    private int refCount;
    private boolean isInit;
    private QDSystemOption option;
    private boolean isLogOut;
    private int encryptType;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards. The
     * constructor is public, so an object made with new is a separate client with its own binding
     * state.
     */
    public static QDClient getInstance() {
        if (instance == null) {
            instance = new QDClient();
        }
        return instance;
    }

    /**
     * 创建客户端，绑定服务后保存服务实例
     */
    public QDClient() {
        // This only prepares the callback. Binding starts in init().
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast to QDIMService.MyBind works only when the service runs in this process
                // and hands back that binder type. A binder from another process fails the cast.
                service = ((QDIMService.MyBind) iBinder).getService();
            }

            // Leaves service unchanged, so after a disconnect, calls still reach the last bound
            // instance.
            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs once. isInit makes later calls no-ops, even with another context, so getContext() keeps
     * returning the first one.
     */
    public void init(Context context) {
        if (isInit) {
            return;
        }
        // reload() reads the account, token and login state from QDLoginInfo, so it is set up here
        // before binding starts.
        QDLoginInfo.getInstance().init(context);
        this.context = context;
        isInit = true;
        Intent bindIntent = new Intent(context, QDIMService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running. If binding does not
        // succeed, service stays null.
        context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 用户登录
     *
     * @param account
     * @param token
     * @param callBack
     */
    public void login(String account, String token, QDLoginCallBack callBack) {
        service.login(account, token, callBack);
    }

    /**
     * 获取短信验证码
     *
     * @param mobile
     * @param callBack
     */
    public void getMessageCode(String mobile, QDResultCallBack callBack) {
        service.getMobileCode(mobile, callBack);
    }

    /**
     * Logs in again without user input. It does nothing unless a login callback is registered, an
     * option is set, the client is offline and QDLoginInfo still reports a logged-in user. It then
     * reuses the stored account and token with the registered callback. isOnline() goes through
     * service, so binding must be complete.
     */
    public void reload() {
        if (QDLoginCallBackManager.getInstance().getLoginCallBack() != null
                && getOption() != null) {
            if (!isOnline() && QDLoginInfo.getInstance().isLogin()) {
                // The flag is set before service.login is called, so it has already changed when
                // the login callback runs.
                getOption().setLoginFlag(QDConst.LOGIN_FLAG_LOGIN_TOKEN);
                service.login(QDLoginInfo.getInstance().getAccount(),
                        QDLoginInfo.getInstance().getLoginToken(),
                        QDLoginCallBackManager.getInstance().getLoginCallBack());
            }
        }
    }

    public void loginOut() {
        service.signOut();
    }

    public void subscribeStatus(String account) {
        service.subscribeUserStatus(account);
    }

    public void subscribeStatus(List<String> accounts) {
        service.subscribeUserStatus(accounts);
    }

    public int getUserStatus(String account) {
        return service.getUserStatus(account);
    }

    public void cancelSubscribeStatus(String account) {
        service.cancelSubscribeStatus(account);
    }

    public void getBadWord() {
        service.getBadWord();
    }

    /**
     * 创建会话
     *
     * @param cId 会话ID
     * @param sId
     * @param num
     * @return 会话对象
     * @see QDSession
     */
    public QDSession createSession(String cId, String sId, int num) {
        return service.createSession(cId, sId, num);
    }

    /**
     * 创建单聊文本消息
     *
     * @param receiver 消息接收人，nonnull
     * @param self     消息发送人，本地登录用户，nonnull
     * @param content, 消息内容，nonnull
     * @return {@link QDMessage}, 成功时返回文本消息，失败时为null
     * @see QDMessage
     */
    public QDMessage createTextMessage(String receiver, String self, String content) {
        return service.createTextMessage(receiver, self, content);
    }

    /**
     * 创建群聊文本消息
     *
     * @param groupId,  群ID,
     * @param self,     消息发送人，本地登录用户，nonnull
     * @param content,  消息内容，nonnull
     * @return {@link QDMessage}, 成功时返回文本消息，失败时为null
     */
    public QDMessage createGTextMessage(String groupId, String self, String content) {
        return service.createGTextMessage(groupId, self, content);
    }

    /**
     * 创建群聊@消息
     */
    public QDMessage createGAtMessage(String groupId, String self, String content, QDAtClickSpan[] atBodys) {
        return service.createGAtMessage(groupId, self, content, atBodys);
    }

    /**
     * 创建单聊位置消息
     *
     * @param receiver  消息接收人，nonnull
     * @param self      消息发送人，本地登录用户，nonnull
     * @param longitude 经度坐标值
     * @param latitude  纬度坐标值
     * @param altitude, 插值
     * @param address,  地址
     * @param bartitle, 条幅标题
     * @return {@link QDMessage}, 成功时返回位置消息，失败时为null
     * @see QDMessage
     */
    public QDMessage createLocationMessage(String receiver, String self, double longitude, double latitude, String altitude, String address, String bartitle) {
        return service.createLocationMessage(receiver, self, longitude, latitude, altitude, address, bartitle);
    }

    /**
     * 创建群聊位置消息
     *
     * @param groupId,   群ID,
     * @param self,      消息发送人，本地登录用户，nonnull
     * @param longitude, 经度坐标值
     * @param latitude,  纬度坐标值
     * @param altitude,  插值
     * @param address,   地址
     * @param bartitle,  条幅标题
     */
    public QDMessage createGLocationMessage(String groupId, String self, double longitude, double latitude, String altitude, String address, String bartitle) {
        return service.createGLocationMessage(groupId, self, longitude, latitude, altitude, address, bartitle);
    }

    /**
     * 创建单聊文件消息
     *
     * @param receiver 消息接收人，nonnull
     * @param self     消息发送人，本地登录用户，nonnull
     * @param fileData,文件路径名称
     * @param fileName,文件名称
     * @param extData, 扩展字段
     * @return {@link QDMessage}, 成功时返回文件消息，失败时为null
     * @see QDMessage
     */
    public QDMessage createFileMessage(String receiver, String self, String fileData, String fileName, String extData) {
        return service.createFileMessage(receiver, self, fileData, fileName, extData);
    }

    /**
     * 创建群聊文件消息
     *
     * @param groupId,  群ID
     * @param self,     消息发送人，本地登录用户，nonnull
     * @param fileData, 文件路径名称
     * @param fileName, 文件名称
     * @param tag,      标签
     */
    public QDMessage createGFileMessage(String groupId, String self, String fileData, String fileName, String tag) {
        return service.createGFileMessage(groupId, self, fileData, fileName, tag);
    }

    /**
     * 创建单聊语音消息
     *
     * @param receiver 消息接收人，nonnull
     * @param self     消息发送人，本地登录用户，nonnull
     * @param fileData,   文件路径名称
     * @param fileName, 文件名称
     * @param duration,        持续时间
     * @return {@link QDMessage}, 成功时返回音频消息，失败时为null
     * @see QDMessage
     */
    public QDMessage createAudioMessage(String receiver, String self, String fileData, String fileName, long duration) {
        return service.createAudioMessage(receiver, self, fileData, fileName, duration);
    }

    /**
     * 创建群聊语音消息
     *
     * @param groupId,  群ID,
     * @param self,     消息发送人，本地登录用户，nonnull
     * @param fileData, 文件路径名称
     * @param fileName, 文件名称
     * @param duration, 持续时间
     */
    public QDMessage createGAudioMessage(String groupId, String self, String fileData, String fileName, long duration) {
        return service.createGAudioMessage(groupId, self, fileData, fileName, duration);
    }

    public QDMessage createVideoMessage(String receiver, String self, String fileData, String fileName, String extData, long videoLen) {
        return service.createVideoMessage(receiver, self, fileData, fileName, extData, videoLen);
    }

    public QDMessage createGVideoMessage(String groupId, String self, String fileData, String fileName, String extData, long videoLen) {
        return service.createGVideoMessage(groupId, self, fileData, fileName, extData, videoLen);
    }

    /**
     * 创建单聊自定义消息
     *
     * @param receiver   消息接收人，nonnull
     * @param self       消息发送人，本地登录用户，nonnull
     * @param customType,客户自定义类型
     * @param content,   自定义内容
     * @return {@link QDMessage}, 成功时返回自定义消息，失败时为null
     * @see QDMessage
     */
    public QDMessage createCustomMessage(String receiver, String self, String customType, String content) {
        return service.createCustomMessage(receiver, self, customType, content);
    }

    /**
     * 创建群聊自定义消息
     *
     * @param groupId,    群ID,
     * @param self,       消息发送人，本地登录用户，nonnull
     * @param customType, 客户自定义类型
     * @param content,    自定义内容
     */
    public QDMessage createGCustomMessage(String groupId, String self, String customType, String content) {
        return service.createGCustomMessage(groupId, self, customType, content);
    }

    /**
     * 发送单聊消息
     *
     * @param msg,     待发送消息
     * @param listener 发送后回调
     */
    public void sendMessage(QDMessage msg, QDResultCallBack listener) {
        service.sendMessage(msg, listener);
    }

    public void resendMessage(QDMessage msg, QDResultCallBack listener) {
        service.resendMessage(msg, listener);
    }

    /**
     * 发送群聊消息
     *
     * @param msg,      待发送消息
     * @param listener, 发送后回调
     */
    public void sendGMessage(QDMessage msg, QDResultCallBack listener) {
        service.sendGMessage(msg, listener);
    }

    public void setMsgRead(QDMessage msg) {
        service.setMsgRead(msg);
    }

    public void setGMsgRead(QDMessage msg) {
        service.setGMsgRead(msg);
    }

    public void fetchOfflineMessage() {
        service.fetchOfflineMessage();
    }

    public void sendWritingCmd(String cid, String sender) {
        service.sendWritingCmd(cid, sender);
    }

    /**
     * Despite its name, this sends a command message through service.sendCmdMessage.
     */
    public void setCmdMessage(String gid, String sender, String text) {
        service.sendCmdMessage(gid, sender, text);
    }

    public void revokeMessage(QDMessage msg, QDResultCallBack listener) {
        service.revokeMessage(msg, listener);
    }

    public QDMessage forwardMessage(String cid, String sender,
                                    boolean isGroup, QDMessage msg, QDResultCallBack listener) {
        return service.forwardMessage(cid, sender, isGroup, msg, listener);
    }

    /**
     * Asks the bound service, so it throws if called before the connection completes.
     */
    public boolean isOnline() {
        return service.isOnline();
    }

    /**
     * Kept as a plain value. Nothing in this class increments or decrements it.
     */
    public int getRefCount() {
        return refCount;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    /**
     * Null until setOption is called. reload() checks for this before using it.
     */
    public QDSystemOption getOption() {
        return option;
    }

    public void setOption(QDSystemOption option) {
        this.option = option;
    }

    /**
     * Returns the manager's own shared instance. It does not go through service, so it works
     * before binding completes.
     */
    public QDFriendManager getFriendManager() {
        return QDFriendManager.getInstance();
    }

    public QDGroupManager getGroupManager() {
        return QDGroupManager.getInstance();
    }

    public QDFileManager getFileManager() {
        return QDFileManager.getInstance();
    }

    public QDSelfManager getSelfManager() {
        return QDSelfManager.getInstance();
    }
}
