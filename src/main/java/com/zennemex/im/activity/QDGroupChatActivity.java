/*
 * Runs a group conversation on top of the shared chat screen. It loads stored messages (either a
 * window around a given message time or the whole stored history), marks unread ones read,
 * resolves member nicknames for the adapter, and turns the input bar on or off from group-wide and
 * personal mute flags. Outgoing text, @-mention, file, audio, video, location and custom messages
 * are created through the client and added to the adapter before they are sent or uploaded. The
 * activity registers as message and group listener in onCreate and unregisters in onDestroy, so
 * incoming events update the view while it lives.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.zennemex.im.bean.QDLocationBean;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.callback.QDGroupCallBack;
import com.eldanix.base.callback.QDGroupCallBackManager;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.callback.QDMessageCallBackManager;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.database.QDSyncIdDao;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDAtClickSpan;
import com.eldanix.base.util.QDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QDGroupChatActivity extends QDChatActivity implements
		QDMessageCallBack, QDGroupCallBack {

	/**
	 * Maps account to nickname. It stays null until getGroupInfo fills it, which updateNickName
	 * checks for.
	 */
	private HashMap<String, String> nickNameMap;
	/**
	 * The signed-in user's membership row in this group, read once in onCreate. It is null when
	 * not stored locally, and its role and mute flag drive the input bar.
	 */
	private QDGroupMember member;
	private QDGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the shared setup run there already sees a group chat.
		isGroup = true;
		super.onCreate(savedInstanceState);
		// Becomes true only when onReceiveMsg gets a message for this group; onPause then clears
		// local unread state.
		isReceive = false;
		group = QDGroupDao.getInstance().getGroupById(chatAccount);
		member = QDGroupMemberDao.getInstance().getMemberByGroupIdAndAccount(
				chatAccount, QDLoginInfo.getInstance().getAccount());

		injectExtras_();

		// A non-zero messageTime shows up to 10 messages before that time plus every later one,
		// instead of the plain history.
		if (messageTime != 0) {

			messageList = new ArrayList<QDMessage>();

			final List<QDMessage> afterTimeMessageList = QDMessageDao
					.getInstance().loadMoreMessageWithGroupIdAfterTimeNoLimit(
							chatAccount, messageTime);

			final List<QDMessage> beforeTimeMessageList = QDMessageDao
					.getInstance().loadMoreMessageWithGroupIdBeforeTime(
							chatAccount, messageTime,
							10); // 加载聊天页面时，默认一次加载10条

			// Fewer than 10 earlier messages means nothing older remains, so pulling for more is
			// disabled. For example, 7 loaded turns it off, while exactly 10 keeps it on.
			if (beforeTimeMessageList.size() < 10) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}

			messageList.addAll(beforeTimeMessageList);
			messageList.addAll(afterTimeMessageList);

			adapter.setMessageList(messageList);
			// The selection index equals the count of earlier messages, so it lands on the first
			// message at or after messageTime. It is posted with a delay so it runs after the
			// adapter change.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.getRefreshableView().setSelection(
							beforeTimeMessageList.size());
				}
			}, 100);
		} else {
			// Without a time, the full stored history is shown, and fewer than 20 messages
			// disables pulling for older ones.
			messageList = QDMessageDao.getInstance().getMessagesByGroupId(
					chatAccount);

			if (messageList.size() < 20) {
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}

			adapter.setMessageList(messageList);
			scrollListViewToBottom();
		}

		tvTitleBack.setVisibility(View.GONE);
		tvTitleback1.setVisibility(View.VISIBLE);
		tvTitleRight1.setVisibility(View.VISIBLE);
		tvTitleRight1.setImageResource(R.drawable.settings_blue);
		// checkMute relies on group and member loaded above, so it must run after them.
		checkMute();
		// 设置未读消息变为已读
		setMsgRead();

		getGroupInfo();

		initListener2();

		QDMessageCallBackManager.getInstance().addCallBack(this);
		QDGroupCallBackManager.getInstance().addCallBack(this);
	}

	/**
	 * Counts unread messages in the adapter and keeps the last one in list order. A single read
	 * receipt for that message goes to the server, then local messages and the session counter are
	 * cleared. With no unread message nothing is sent.
	 */
	private void setMsgRead() {
		int unreadCount = 0;
		QDMessage lastUnreadMsg = null;
		for (QDMessage msg : adapter.getMessageList()) {
			if (msg.getIsRead() == QDMessage.UNREAD) {
				unreadCount++;
				lastUnreadMsg = msg;
			}
		}

		if (unreadCount != 0) {
			QDClient.getInstance().setGMsgRead(lastUnreadMsg);
			setLocalMsgRead();
		}
	}

	/**
	 * Marks every stored message of this group read and zeroes the session's unread counter.
	 */
	private void setLocalMsgRead() {
		QDMessageDao.getInstance().setMessageReadByGroupId(chatAccount);
		QDSessionDao.getInstance().updateSessionPoint(chatAccount, 0);
	}

	private void checkMute() {
		// Only ordinary members (role 0) or users without a stored membership are subject to
		// muting. Other roles keep the input bar as it is.
		if (member == null || member.getRole() == 0) {
			int isGroupMute = 0;
			int isMemberMute = 0;
			if (group != null) {
				isGroupMute = group.getIsMute();
			}
			if (member != null) {
				isMemberMute = member.getIsMute();
			}

			updateBottomLayout(isGroupMute, isMemberMute);
		}
	}

	/**
	 * Both flags zero gives a usable input bar. Any non-zero flag hides every input control and
	 * shows the record button disabled as a label, with the group-wide text taking precedence.
	 */
	private void updateBottomLayout(int isGroupMute, int isMemberMute) {
		hideSmileAndFucLayout();
		hideSoftInput();
		if (isGroupMute == 0 && isMemberMute == 0) {
			// 正常输入
			ivSmile.setVisibility(View.VISIBLE);
			// Restores either the send button or the add button, depending on whether text is
			// already typed.
			if (TextUtils.isEmpty(etInput.getText().toString())) {
				ivAdd.setVisibility(View.VISIBLE);
				btnSend.setVisibility(View.GONE);
			} else {
				ivAdd.setVisibility(View.GONE);
				btnSend.setVisibility(View.VISIBLE);
			}
			ivVoice.setVisibility(View.VISIBLE);
			ivVoice.setImageResource(R.drawable.yuyin1);
			etInput.setVisibility(View.VISIBLE);
			btnRecord.setVisibility(View.GONE);
			btnRecord.setText(R.string.hold_to_talk);
			btnRecord.setEnabled(true);
		} else {
			// 全员禁言或个人禁言时，输入栏不可操作
			ivAdd.setVisibility(View.GONE);
			ivSmile.setVisibility(View.GONE);
			btnSend.setVisibility(View.GONE);
			ivVoice.setVisibility(View.GONE);
			etInput.setVisibility(View.GONE);
			btnRecord.setVisibility(View.VISIBLE);

			if (isGroupMute != 0) {
				btnRecord.setText(R.string.all_banned);
			} else {
				btnRecord.setText(R.string.has_banned);
			}

			btnRecord.setEnabled(false);
		}
	}

	/**
	 * Compares the stored sync id for this group (type 0) with the group's user version; equal
	 * means cached members are current. Otherwise members are fetched behind a waiting dialog, and
	 * after success the composite avatar is refreshed through updateIcon.
	 */
	private void getGroupInfo() {
		// 群成员版本一致时从数据库获取群成员，否则从服务器获取
		String lastTime = QDSyncIdDao.getInstance().getSyncIdByIdAndType(
				chatAccount, 0);
		if (group != null
				&& lastTime.equalsIgnoreCase(group.getUserVer())) {
			List<QDGroupMember> memList = QDGroupMemberDao.getInstance()
					.getMembersByGroupId(chatAccount);

			initNickNameMap(memList);
		} else {
			getWaitingDialog().show();
			QDClient.getInstance()
					.getGroupManager()
					.getGroupInfo(chatAccount,
							new QDResultCallBack<List<QDGroupMember>>() {

								@Override
								public void onSuccess(
										List<QDGroupMember> groupMembers) {
									getWaitingDialog().dismiss();

									initNickNameMap(groupMembers);
									updateIcon();
								}

								@Override
								public void onError(String errorInfo) {
									getWaitingDialog().dismiss();
									QDUtil.showToast(context, errorInfo);
								}
							});
		}
	}

	/**
	 * Rebuilds the map from scratch on each call, so a later duplicate account overwrites an
	 * earlier one.
	 */
	private void initNickNameMap(List<QDGroupMember> groupMembers) {
		nickNameMap = new HashMap<String, String>();

		for (QDGroupMember qdGroupMember : groupMembers) {
			nickNameMap.put(qdGroupMember.getAccount(),
					qdGroupMember.getNickName());
		}

		adapter.setNickNameMap(nickNameMap);
		adapter.notifyDataSetChanged();
	}

	public void initListener2() {
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editable editable = etInput.getText();

				String text = "";

				// @-mentions are spans inside the input text. Each span gets its current start and
				// length recorded on it before the message is created.
				QDAtClickSpan[] atSpans = editable.getSpans(0,
						etInput.length(), QDAtClickSpan.class);

				// Plain text is trimmed, but text with mentions is kept whole, because trimming
				// would shift the recorded offsets. For example, a leading space would move every
				// start index by one.
				if (atSpans.length == 0) {
					text = etInput.getText().toString().trim();
				} else {
					text = etInput.getText().toString();
					for (QDAtClickSpan span : atSpans) {
						int spanStart = etInput.getText().getSpanStart(span);
						int spanEnd = etInput.getText().getSpanEnd(span);

						span.setStartIndex(spanStart);
						span.setLength(spanEnd - spanStart);
					}
				}

				// Empty or whitespace-only plain input sends nothing.
				if (TextUtils.isEmpty(text))
					return;

				QDMessage message = null;

				// 一个@都没有，是文本消息
				if (atSpans.length == 0) {
					message = QDClient.getInstance().createGTextMessage(
							chatAccount, chatName, text);
				} else {
					// at消息
					message = QDClient.getInstance().createGAtMessage(
							chatAccount, chatName, text, atSpans);
				}

				// The message appears locally first, and the input is cleared before sending.
				adapter.addMessage(message);

				etInput.setText("");

				doSendGMessage(message);
			}
		});
		tvTitleRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, QDGroupSettingActivity.class);
				intent.putExtra("groupId", chatAccount);
				// This request code is the one matched in onActivityResult.
				startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_TO_GROUP_SETTING);

			}
		});
		tvTitleback1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
				finish();
			}
		});
	}

	@Override
	protected void doSendFile(final File file, String type) {
		// 先文件检查，没问题在继续发送
		final String check = checkFile(file);
		if (TextUtils.isEmpty(check)) {
			final String[] sampleInfo = context.getResources()
					.getStringArray(R.array.amap_navi_api_hudlayout);
			String sampleLocationInfo = "";

			switch (type) {
			case "image":
				sampleLocationInfo = sampleInfo[0];
				break;
			case "file":
				sampleLocationInfo = sampleInfo[2];
				break;
			case "audio":
				sampleLocationInfo = sampleInfo[1];
				break;
			}

			QDMessage message = QDClient.getInstance().createGFileMessage(
					chatAccount, chatName, type, sampleLocationInfo,
					file.getPath());
			adapter.addMessage(message);
			uploadMsgFile(message, file, true);
		} else {
			QDUtil.showToast(context, check);
		}
	}

	@Override
	protected void doSendAudioFile(final File file, long audioSeconds) {
		// 先文件检查，没问题在继续发送
		final String check = checkFile(file);
		if (TextUtils.isEmpty(check)) {
			final String[] sampleInfo = context.getResources()
					.getStringArray(R.array.amap_navi_api_hudlayout);
			String sampleLocationInfo = sampleInfo[1];

			QDMessage message = QDClient.getInstance().createGAudioMessage(
					chatAccount, chatName, sampleLocationInfo, file.getPath(),
					audioSeconds);
			adapter.addMessage(message);
			uploadAudioFile(message, file, audioSeconds, true);
		} else {
			QDUtil.showToast(context, check);
		}
	}

	@Override
	protected void doSendVideoFile(final File file, final File thumb,
			long videoSeconds) {
		// 先文件检查，没问题在继续发送
		final String check = checkFile(file);
		if (TextUtils.isEmpty(check)) {
			final String[] sampleInfo = context.getResources()
					.getStringArray(R.array.amap_navi_api_hudlayout);
			String sampleLocationInfo = sampleInfo[3];

			QDMessage message = QDClient.getInstance().createGVideoMessage(
					chatAccount, chatName, sampleLocationInfo, file.getPath(),
					thumb.getPath(), videoSeconds);
			adapter.addMessage(message);
			uploadVideoFile(message, file, thumb, videoSeconds, true);
		} else {
			QDUtil.showToast(context, check);
		}
	}

	@Override
	protected void doSendLocation(QDLocationBean location) {
		final String[] sampleInfo = context.getResources().getStringArray(
				R.array.amap_navi_api_hudlayout);
		String sampleLocationInfo = sampleInfo[4];

		QDMessage message = QDClient.getInstance().createGLocationMessage(
				chatAccount, chatName, location.getLatitude(),
				location.getLongitude(), location.getSampleLocationInfo(),
				location.getDetailLocationInfo(), sampleLocationInfo);
		adapter.addMessage(message);
		doSendGMessage(message);
	}

	@Override
	protected void doSendCustom(String title, String link) {
		QDMessage message = QDClient.getInstance().createGCustomMessage(
				chatAccount, chatName, title, link);
		adapter.addMessage(message);
		doSendGMessage(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == QDRequestCodeUtil.REQUEST_CODE_FOR_TO_GROUP_SETTING
				&& resultCode == RESULT_OK
				&& data != null
				&& data.getExtras() != null) {
			String groupName = (String) data.getExtras().get("groupName");
			String nickName = (String) data.getExtras().get("nickName");

			// An absent flag defaults to false; a present value must be a Boolean or the cast
			// throws.
			boolean isGroupDelete = false;
			if (data.getExtras().get("isGroupDelete") != null) {
				isGroupDelete = (Boolean) data.getExtras().get("isGroupDelete");
			}

			boolean isClearHistory = false;
			if (data.getExtras().get("isClearHistory") != null) {
				isClearHistory = (Boolean) data.getExtras().get(
						"isClearHistory");
			}

			// Deletion is checked first, so it wins over clearing. The chat closes and reports
			// isGroupDelete=true to its own caller.
			if (isGroupDelete) {
				Intent intent = new Intent();
				intent.putExtra("isGroupDelete", true);
				setResult(RESULT_OK, intent);

				finish();
				return;
			} else if(isClearHistory){
				adapter.setMessageList(null);
				return;
			}else {
				tvTitleName.setText(groupName);
				// The nickname is pushed to the adapter only when it differs, ignoring case, from
				// the one held for the current account.
				if (!adapter
						.getNickNameMap(QDLoginInfo.getInstance().getAccount())
						.equalsIgnoreCase(nickName)) {
					adapter.updateSelfNickName(nickName);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Local read flags are written again only if a message arrived while the screen was open,
		// because onReceiveMsg already sent the server receipt.
		if (isReceive) {
			setLocalMsgRead();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		QDMessageCallBackManager.getInstance().removeCallBack(this);
		QDGroupCallBackManager.getInstance().removeCallBack(this);
	}

	/******************************************************************
	 ***************************** 消息回调函数 ****************************
	 ******************************************************************/

	@Override
	public void onReceiveMsg(List<QDMessage> messageList, String chatId) {
		// Events for other chats are ignored. For this group the batch is appended, a read receipt
		// is sent for its last element, and the list scrolls down.
		if (chatId.equalsIgnoreCase(chatAccount)) {
			isReceive = true;
			// 更新adapter的数据
			adapter.addMessageList(messageList);
			// 发送已读指令
			QDClient.getInstance().setGMsgRead(
					messageList.get(messageList.size() - 1));
			// 滑动到最下方
			scrollListViewToBottom();
		}
	}

	@Override
	public void onMessageCanceled(String chatId, String messageUUID) {
		// Revocations for this group are passed to revokeMessage with the message UUID.
		if (chatId.equalsIgnoreCase(chatAccount)) {
			revokeMessage(messageUUID);
		}
	}

	@Override
	public void onCmdMessageRead(String chatId, String messageUUID) {
	}

	@Override
	public void onMessageRead(String chatId, int messageId) {
	}

	/**
	 * With no icon, a new composite avatar is requested; otherwise the existing one is updated.
	 * Nothing is done when the group is not stored locally.
	 */
	public void updateIcon(){
		if(group==null){
			return;
		}
		if(group.getIcon()==null||group.getIcon().equals("")){
			createIcon();
		}else{
			update();
		}
		
	}

	/**
	 * Builds a list of full icon URLs for stored members, skipping those without an icon, and
	 * posts it to the avatar endpoint. It then reads filePath from the response data and saves it
	 * as the group's "avatar" through updateGroupInfo. The waiting dialog is dismissed only on
	 * that success, and exceptions are printed and swallowed.
	 */
	private void createIcon() {
		try {
			getWaitingDialog();
			JSONObject jsonObj = _F.createRequestJsonObj("im/common/getGroupAvatar",
					"2");
			JSONArray urls = new JSONArray();
			List<QDGroupMember> groupMemberList = QDGroupMemberDao.getInstance().getMembersByGroupId(group.getId());	
			for(int i=0;i<groupMemberList.size();i++){
				QDGroupMember member = groupMemberList.get(i);
				System.out.println(i+"====="+member.getIcon());
				if(member.getIcon()==null||member.getIcon().equals("")){
					
				}else{
					urls.put("https://files.example/" + member.getIcon());  
				}
			}
			jsonObj.getJSONObject("params").put("paths", urls);
			new AnsmipHttpConnection(context, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						_M rsp = _F
								.createResponseJsonObj(msg.obj.toString());
						System.out.println("msg"+msg);
						String filePath = rsp.getData().getString("filePath");
						Map<String, String> data = new HashMap<String, String>();
						data.put("avatar", filePath);
						QDClient.getInstance().getGroupManager()
							.updateGroupInfo(group.getId(),data,new QDResultCallBack<QDGroup>() {
							@Override
							public void onSuccess(QDGroup result) {
								getWaitingDialog().dismiss();
							}
							@Override
							public void onError(String errorInfo) {
								
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new AnsmipWaitingTools(context)).postJson(jsonObj);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Works like createIcon but calls the update endpoint, and also sends the group's current icon
	 * under groupAvatarPath.
	 */
	public void update(){
		try {
			getWaitingDialog();
			JSONObject jsonObj = _F.createRequestJsonObj("im/common/updateGroupAvatar",
					"2");
			JSONArray urls = new JSONArray();
			List<QDGroupMember> groupMemberList = QDGroupMemberDao.getInstance().getMembersByGroupId(group.getId());	
			for(int i=0;i<groupMemberList.size();i++){
				QDGroupMember member = groupMemberList.get(i);
				System.out.println(i+"====="+"icon"+member.getIcon());
				if(member.getIcon()==null||member.getIcon().equals("")){
				}else{
					urls.put("https://files.example/" + member.getIcon());  
				}
			}
			jsonObj.getJSONObject("params").put("groupAvatarPath", group.getIcon());
			jsonObj.getJSONObject("params").put("paths", urls);
			new AnsmipHttpConnection(context, new Handler() {  
				@Override  
				public void handleMessage(Message msg) {  
					try {
						_M rsp = _F
								.createResponseJsonObj(msg.obj.toString());
						String filePath = rsp.getData().getString("filePath");
						Map<String, String> data = new HashMap<String, String>();
						data.put("avatar", filePath);
						QDClient.getInstance().getGroupManager()
							.updateGroupInfo(group.getId(),data,new QDResultCallBack<QDGroup>() {
							@Override
							public void onSuccess(QDGroup result) {
								getWaitingDialog().dismiss();
							}
							@Override
							public void onError(String errorInfo) {
								
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}  
				}
			}, new AnsmipWaitingTools(context)).postJson(jsonObj);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/******************************************************************
	 **************************** 群消息回调函数 ****************************
	 ******************************************************************/

	@Override
	public void memberRemoved(String groupId, List<String> memberAccount) {
		// updateIcon runs for every removal event, whatever its groupId. The chat closes when the
		// current user is among those removed from this group.
		updateIcon();
		if (groupId.equalsIgnoreCase(chatAccount)) {
			if (memberAccount.contains(QDLoginInfo.getInstance().getAccount())) {
				finish();
			}
		}
	}

	@Override
	public void memberJoined(String groupId,
			List<QDGroupMember> memberAccounts) {
		updateIcon();
	}

	@Override
	public void managerChange(String groupId, String memberAccount, int isAdd) {
		// Only role changes of the signed-in user in this chat affect the input bar; isAdd is
		// stored directly as the role.
		if (groupId.equalsIgnoreCase(chatAccount)
				&& memberAccount.equalsIgnoreCase(QDLoginInfo.getInstance()
						.getAccount())) {
			// A new manager is exempt from muting; a demoted member gets both the group-wide and
			// the personal mute applied again.
			if (member != null)
				member.setRole(isAdd);
			if (isAdd == 1) {
				updateBottomLayout(0, 0);
			} else {
				int isGroupMute = group != null ? group.getIsMute() : 0;
				if (member != null) {
					updateBottomLayout(isGroupMute, member.getIsMute());
				} else {
					updateBottomLayout(isGroupMute, 0);
				}
			}
		}
	}

	@Override
	public void ownerChange(String groupId, String memberAccount) {
		// Becoming owner unlocks the input bar. When someone else becomes owner and the cached
		// owner was the current user, the local role drops to 0, so checkMute treats them as an
		// ordinary member. The cached owner is then replaced.
		if (groupId.equalsIgnoreCase(chatAccount)) {
			if (memberAccount.equalsIgnoreCase(QDLoginInfo.getInstance()
					.getAccount())) {
				updateBottomLayout(0, 0);
			} else {

				// 群主被转让
				if (member != null && group != null) {
					// 原来成员为群主
					if (group.getOwner().equalsIgnoreCase(
							QDLoginInfo.getInstance().getAccount())) {
						member.setRole(0);
					}
				}

				if (group != null)
					group.setOwner(memberAccount);

				checkMute();
			}
		}
	}

	@Override
	public void muteChange(String groupId, int isMute) {
		// The cached group flag is updated first so later checks see it. The bar changes only for
		// ordinary members or users without a membership row, combining the new group flag with
		// their personal flag.
		if (groupId.equalsIgnoreCase(chatAccount)
				&& chatAccount.equalsIgnoreCase(groupId)) {
			if (group != null)
				group.setIsMute(isMute);
			if (member != null) {
				if (member.getRole() == 0)
					updateBottomLayout(isMute, member.getIsMute());
			} else {
				updateBottomLayout(isMute, 0);
			}
		}
	}

	@Override
	public void memberMuteChange(String groupId,
			List<String> membersChanged, int isMute) {
		// Applies only when the current user is in the changed list and is an ordinary member. The
		// new personal flag is combined with the cached group flag, or with 0 when the group is
		// not stored.
		if (groupId.equalsIgnoreCase(chatAccount)) {
			if (membersChanged.contains(QDLoginInfo.getInstance().getAccount())) {
				if (member == null || member.getRole() == 0) {
					int isGroupMute = 0;
					if (group == null) {
						updateBottomLayout(isGroupMute, isMute);
					} else {
						isGroupMute = group.getIsMute();
						updateBottomLayout(isGroupMute, isMute);
					}
				}
			}
		}
	}

	@Override
	public void updateNickName(String groupId, String account, String nickName) {
		// Only accounts already in the map are renamed. Events that arrive before the map is
		// built, or that name unknown accounts, change nothing.
		if (groupId.equalsIgnoreCase(chatAccount)) {
			if (nickNameMap != null) {
				if (nickNameMap.containsKey(account)) {
					nickNameMap.put(account, nickName);

					adapter.setNickNameMap(nickNameMap);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
