/*
 * Runs the login session: sends login, logout and heartbeat requests, reacts to connect and
 * lost-connection callbacks, and handles the server's login, logout and kick-out replies. A
 * successful connect while not online sends a login with loginParams and starts a 5-second
 * heartbeat that sends a CCL request once no response has arrived for over 20 seconds, as reported
 * by the LastCmdTimeGetter. A successful login reply initialises the HTTP, file, config, storage
 * and database helpers before marking the session as logged in. loginOut posts a 5-second fallback
 * that completes the logout locally when no reply comes. setLoginParams and setTimeGetter must be
 * called before connecting.
 */
package com.eldanix.base.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDLoginOutCallBackManager;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestCCL;
import com.eldanix.base.command.request.QDRequestLGN;
import com.eldanix.base.command.request.QDRequestOUT;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.command.response.QDResponseLGN;
import com.eldanix.base.config.QDSDKConfig;
import com.eldanix.base.config.QDStorePath;
import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.http.QDFileManager;
import com.eldanix.base.http.QDFriendManager;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.interfaces.QIConnectListener;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 登录登出业务
 */
public class QDLoginManager extends QDBaseManager implements QIConnectListener {
    public static final String TAG = "QDLoginManager";

    /**
     * Set true only by onLoginOK and false by reset; the heartbeat sends nothing while it is
     * false.
     */
    private boolean isLogin;
    /**
     * Set by onLostConnection; cleared by reset and onLoginOK.
     */
    private boolean isDroped;
    private boolean isLogout;
    /**
     * Set from outside; decides whether a lost connection is reported.
     */
    private boolean isReconnecting;

    /**
     * Created without a Looper argument, so it uses the constructing thread's Looper and the
     * logout fallback runs on that thread.
     */
    private Handler handler;
    /**
     * Heartbeat scheduler; replaced on each successful connect while offline and shut down on lost
     * connection or exit.
     */
    private ScheduledExecutorService ccl;

    /**
     * Supplies the time in milliseconds of the last incoming response, or 0 if none has arrived.
     */
    public interface LastCmdTimeGetter {
        public long getLastCmdTime();
    }

    private LastCmdTimeGetter getter;
    /**
     * Used by onConnect to log in automatically after each successful connect while offline.
     */
    private QDSystemOption loginParams;

    public QDSystemOption getLoginParams() {
        return loginParams;
    }
    public void setLoginParams(QDSystemOption loginParams) {
        this.loginParams = loginParams;
    }
    public void setTimeGetter(LastCmdTimeGetter getter) {
        this.getter = getter;
    }


    // 心跳定时器
    private Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            // 未登录时不发送心跳
            if (!isLogin) {
                return;
            }
            long lastTime = getter.getLastCmdTime();
            // While no response has arrived the difference is about zero, so no heartbeat is sent.
            if (lastTime == 0) {
                lastTime = System.currentTimeMillis();
            }
            long diff = System.currentTimeMillis() - lastTime;
            QDLog.i(TAG, "now - lastCmd = " + diff);
            // Example: last response at 100000 ms, check at 121000 ms gives 21000 > 20000 and a
            // CCL is sent; exactly 20000 sends nothing.
            if (diff > 20000L) {
                doCCL();
            }
        }
    };

    /**
     * Logout fallback; runs 5 seconds after loginOut unless onLoginOut has removed it first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 主动退出
            onLoginOut("");
        }
    };

    // 重置
    public void reset() {
        // Persists the logged-out state; the heartbeat scheduler keeps running but sends nothing
        // because isLogin is false.
        QDLoginInfo.getInstance().setLogin(false);
        QDLoginInfo.getInstance().save();
        isLogin = false;
        isDroped = false;
    }

    public void exit() {
        reset();
        if (ccl != null) {
            // shutdownNow here, unlike the plain shutdown used on reconnect and lost connection,
            // also interrupts a heartbeat in progress.
            ccl.shutdownNow();
            ccl = null;
        }
    }

    // 发送心跳指令
    private void doCCL() {
        sendRequest(new QDRequestCCL());
    }

    // 是否已经登录
    public boolean isLogined() {
        return isLogin && !isLogout;
    }

    // 是否在线（已登录、未掉线且未登出）
    public boolean isOnline() {
        return isLogin && !isDroped && !isLogout;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public QDLoginManager(QIServiceListener serviceListener, Context context) {
        super(serviceListener, null);
        this.context = context;
        handler = new Handler();
    }

    public boolean isReconnecting() {
        return isReconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        isReconnecting = reconnecting;
    }

    // 登录
    public void login(QDSystemOption params) {
        QDRequestLGN lgn = new QDRequestLGN(params);
        sendRequest(lgn);
    }

    // 登出
    public void loginOut() {
        // 用于检测登出没有服务器回执的情况（登出后强制切换）
        handler.postDelayed(runnable, 1000 * 5);
        // The fallback is posted before the request is sent, so a quick server reply already finds
        // it to cancel.
        sendRequest(new QDRequestOUT());
    }

    // 需要忽略其回执的指令序号
    private List<String> cmdOrders = new ArrayList<>();

    // 连接回调
    @Override
    public void onConnect(boolean isSuccess) {
        QDLog.i(TAG, "onConnect " + isSuccess);
        // When already online nothing happens: no new login and no second heartbeat.
        if (isSuccess && !isOnline()) {
            login(loginParams);
            // 从 0 开始， 5 秒执行一次发送一次心跳
            if (ccl != null) {
                // The old scheduler is stopped first so only one heartbeat runs at a time.
                ccl.shutdown();
            }
            ccl = Executors.newScheduledThreadPool(1);
            // The first check runs at once; before the login reply isLogin is false, so it
            // returns.
            ccl.scheduleAtFixedRate(heartBeat, 0, 5, TimeUnit.SECONDS);
        }
        // 登录失败，回调接口
        if (!isSuccess) {
            // A failed connect is reported as a login timeout.
            QDLoginCallBackManager.getInstance().onLoginFailed(QDLoginInfo.LOGIN_TIME_OUT, "");
        }
    }

    // 断开连接
    @Override
    public void onLostConnection() {
        // 非重连阶段或已经掉线时，停止心跳并通知断开连接
        if (!isReconnecting || isDroped) {
            // With isDroped set, isOnline is false, so the next successful connect logs in again
            // and restarts the heartbeat.
            isDroped = true;
            if (ccl != null) {
                ccl.shutdown();
                ccl = null;
            }
            serviceListener.onLostConnection();
        }
    }

    /*
     * 处理从服务器发来的相关指令 1. 指令发送成功 2. 指令接收回调的处理
     */
    @Override
    public boolean process(QDBaseCommand command) {
        if (command instanceof QDResponse) {
            QDResponse ack = (QDResponse) command;
            short code = ack.getCmdCode();
            // The order comes from the header; the code above comes from the response itself.
            int cmdOrder = ack.getHead().getCmdOrder();
            // 忽略掉屏蔽自动登录指令的ACK判断
            if (cmdOrders.contains(cmdOrder + "")) {
                // Removed so a later response with the same order is processed normally.
                cmdOrders.remove(cmdOrder + "");
                return true;
            }
            switch (code) {
                case QDCmdCode.COMMAND_LGN: {
                    // 登录成功，回调界面
                    if (ack.isCollect()) {
                        new QDResponseLGN(ack);
                        onLoginOK();
                    }
                    // 登录失败，回调界面
                    else {
                        // 初始化本地配置与数据库
                        if (!TextUtils.isEmpty(QDLoginInfo.getInstance().getAccount())) {
                            // With a stored account, config, storage paths and the per-user
                            // database are still initialised; ssid "a" and userId "7" give the
                            // database name im_db_a_7.
                            QDSDKConfig.getInstance().init(context);
                            QDStorePath.getInstance().init(QDLoginInfo.getInstance().getUserId(), QDLoginInfo.getInstance().getUserName(), QDLoginInfo.getInstance().getSsid());
                            String ssid = QDLoginInfo.getInstance().getSsid();
                            String userId = QDLoginInfo.getInstance().getUserId();
                            QDDbHelper.getInstance().init(context, "im_db_" + ssid + "_" + userId);
                        }
                        // The failure code is parsed from the first parameter.
                        QDLoginCallBackManager.getInstance().onLoginFailed(QDStringUtil.strToInt(ack.getParam(0)), "");
                        return true;
                    }
                    return true;
                }
                case QDCmdCode.COMMAND_OUT: {// 登出
                    onLoginOut("");
                    return true;
                }
                case QDCmdCode.COMMAND_NTE_OUT: {// 被踢
                    // The service listener gets the numeric code from parameter 0; the desc
                    // property then decides the UI callback in onLoginOut.
                    serviceListener.onLoginOut(ack.getParamToInt(0));
                    onLoginOut(ack.getProp("desc"));
                    return true;
                }
                // 其他登录相关指令，直接消费
                case QDCmdCode.COMMAND_SLGA:
                case QDCmdCode.COMMAND_CCL:
                case QDCmdCode.COMMAND_SCL: {
                    return true;
                }
                default:
                    return false;
            }
        } else if (command instanceof QDRequest) {
            QDRequest request = (QDRequest) command;
            short code = request.getCmdCode();
            switch (code) {
                case QDCmdCode.COMMAND_LGN:
                case QDCmdCode.COMMAND_CCL:
                case QDCmdCode.COMMAND_SCL:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    // 登录成功
    private void onLoginOK() {
        // All helpers are initialised before the login-ok callback, except the database, which is
        // initialised just after it.
        QDHttpUtil.getInstance().init();
        QDFileManager.getInstance().init();
        QDSDKConfig.getInstance().init(context);
        QDStorePath.getInstance().init(QDLoginInfo.getInstance().getUserId(), QDLoginInfo.getInstance().getUserName(), QDLoginInfo.getInstance().getSsid());
        // 登录成功，回调界面
        QDLoginCallBackManager.getInstance().onLoginOk();
        String ssid = QDLoginInfo.getInstance().getSsid();
        String userId = QDLoginInfo.getInstance().getUserId();
        QDDbHelper.getInstance().init(context, "im_db_" + ssid + "_" + userId);

        // 请求敏感词
        QDClient.getInstance().getBadWord();
        // 开始加载好友信息，回调界面
        QDLoginCallBackManager.getInstance().onProcess("正在加载好友信息...");
        QDFriendManager.getInstance().loadAllFriend();
        // The flags are set only after every step above returns, so the heartbeat stays idle until
        // then.
        isLogout = false;
        isLogin = true;
        isDroped = false;
        serviceListener.onLoginOk();
    }

    // 登出
    private void onLoginOut(String reason) {
        // Cancels the pending fallback posted by loginOut.
        handler.removeCallbacks(runnable);
        QDIMClient.getInstance().reset();
        QDHttpUtil.getInstance().reset();
        // 清空登录信息
        QDLoginInfo.getInstance().setLogin(false);
        QDLoginInfo.getInstance().save();
        // 登出成功，回调界面
        if (TextUtils.isEmpty(reason)) {
            QDLoginOutCallBackManager.getInstance().onLoginOut();
        } else {
            QDLoginOutCallBackManager.getInstance().onKickOut(QDStringUtil.strToInt(reason));
        }
    }
}
