/*
 * Process-wide single client that builds the login, message, user-info, command and socket
 * managers once in init and wires them together, then forwards connect, send, reset and exit calls
 * to them. The socket reports events and command responses to the command manager, which passes
 * responses on to the three managers registered with it; connection events go to the login
 * manager. Each manager receives this client through setProcessCmd, so it can send requests
 * through sendRequest. init must run first: connectServer and sendRequest then do nothing, while
 * the other forwarding methods call straight into the managers.
 */
package com.eldanix.base.client;

import android.content.Context;

import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.interfaces.QISendCmd;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.manager.QDCmdManager;
import com.eldanix.base.manager.QDLoginManager;
import com.eldanix.base.manager.QDMsgManager;
import com.eldanix.base.manager.QDSocketManager;
import com.eldanix.base.manager.QDUserInfoManager;
import com.eldanix.base.model.QDServerInfo;
import com.eldanix.base.util.encrypt.QDEncryptUtil;

/**   
 * 聊天客户端接口管理器<br>
 * 用来将各种操作向下分发给对应的实现类
 * 负责整个客户端中各个分模块的关联和事件转发等作用
 */
public class QDIMClient implements QISendCmd {
	/*- 通讯网络管理 -*/
	private QDSocketManager network;
	
	/*- 登陆管理器 -*/
	private QDLoginManager loginManager;
	/*- 消息管理 -*/
	private QDMsgManager msgManager;
	/*- 状态管理器 -*/
	private QDUserInfoManager statusManager;

	/*- 总事件处理 -*/
	private QDCmdManager cmdManager;
	/*- 系统是否已经初始化 -*/
	private boolean isInit = false;

	private static QDIMClient instance;
	
	private Context context;
	/*- 登录的服务器信息 -*/
	private QDServerInfo serverInfo;
	
	public final static String TAG = "QDIMClient";

	public static QDIMClient getInstance(){
		if (instance == null){
			// The outer null check avoids locking once the instance exists; syncInit checks again
			// under the class lock, so two first callers racing here still create one instance.
			syncInit();
		}
		return instance;
	}

	private QDIMClient() {
	}

	synchronized private static void syncInit() {
		if (instance == null) {
			instance = new QDIMClient();
		}
	}

	/**
	 * 初始化聊天客户端的各个模块信息
	 * @param event IM系统中的事件通知回调类
	 */
	synchronized public void init(Context context,QIServiceListener event) {
		// A repeated init returns early, so the first context and listener stay in effect.
		if (isInit){
			return;
		}
		this.context = context;

		/*- 登录管理器最先初始化，后面的管理器都依赖它做事件转发 -*/
		loginManager = new QDLoginManager(event,context);
		loginManager.setProcessCmd(this);
		/*-     消 息 管 理 器   -*/
		msgManager = new QDMsgManager(context);
		msgManager.setProcessCmd(this);
		/*- 状态管理器 -*/
		statusManager = new QDUserInfoManager(context);
		statusManager.setProcessCmd(this);

		cmdManager = new QDCmdManager(event);
		cmdManager.addResponse(loginManager);
		cmdManager.addResponse(msgManager);
		cmdManager.addResponse(statusManager);

		loginManager.setTimeGetter(cmdManager);
		/*- 初始化各个管理器的关联事件 -*/
		network = new QDSocketManager();
		network.setEventListener(cmdManager);
		network.setConnectListener(loginManager);
		network.setCmdResponse(cmdManager);

		isInit = true;
	}

	/**
	 * 连接到对应的服务器信息
	 */
	@Override
	public void connectServer(QDServerInfo serverInfo) {
		if (network == null) {
			return;
		}
		// The server info is kept so reconnect can connect to it again; calling reconnect before
		// any connectServer passes null.
		this.serverInfo = serverInfo;
		network.connectServer(serverInfo);
	}

	public void reconnect() {
		connectServer(this.serverInfo);
	}


	@Override
	public void sendRequest(QDRequest request) {

		if (network != null && request != null) {
			// The request is registered with cmdManager before it is handed to the socket.
			cmdManager.addRequest(request);
			network.sendRequest(request);
		}
	}

	/**
	 * Clears command, socket, login and user-info state plus the shared encryption state; the
	 * message manager is left as it is.
	 */
	public void reset() {
		cmdManager.reset();
		network.reset();
		loginManager.reset();
		statusManager.reset();
		QDEncryptUtil.getInstance().reset();
	}

	public QDLoginManager getLoginManager() {
		return loginManager;
	}

	public void resetNetwork(){
		network.reset();
	}

	public boolean isSocketConnect() {
		return network.isConnected();
	}

	/**
	 * Unlike reset, this only shuts down the command manager, the socket and the encryption
	 * utility.
	 */
	public void exit() {
		cmdManager.exit();
		network.exit();
		QDEncryptUtil.getInstance().exit();
	}

	public QDMsgManager getMsgManager() {
		return msgManager;
	}

	public QDUserInfoManager getStatusManager() {
		return statusManager;
	}
}
