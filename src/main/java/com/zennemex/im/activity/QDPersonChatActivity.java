/*
 * Shows a one-to-one chat with the account in chatAccount, on top of QDChatActivity, which
 * supplies the views, the adapter and the send and upload helpers. onCreate picks which stored
 * messages to load: app-code messages, a window around messageTime, or the account's history. It
 * then marks unread messages read, subscribes to the peer's online status and registers this
 * screen with both callback managers, which onDestroy undoes. Every send path refuses to send
 * unless the peer is a stored friend; otherwise it creates the message, appends it to the adapter
 * and hands it to the base class to send or upload. Incoming callbacks update the list, read
 * receipts, typing text and status line, and isReceive lets onPause clear the local unread count.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zennemex.im.bean.QDLocationBean;
import com.zennemex.im.util.QDUtils;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.callback.QDMessageCallBackManager;
import com.eldanix.base.callback.QDUserInfoCallBack;
import com.eldanix.base.callback.QDUserInfoCallBackManager;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.util.QDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QDPersonChatActivity extends QDChatActivity implements
        QDMessageCallBack, QDUserInfoCallBack {
    /**
     * Created in onCreate and used only to schedule hideRunnable, which restores the status line
     * after a typing notice.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Starts false so onPause touches the local read state only once a message for this chat
        // has arrived while the screen was open.
        isReceive = false;
         tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        // Runs before isAppChat, messageTime and chatAccount are read below, so whatever it sets
        // is in place when the loading branch is chosen.
        injectExtras_();
        if (isAppChat) {
            messageList = QDMessageDao.getInstance().getMessageByAppCode(
                    chatAccount);
            adapter.setMessageList(messageList);
        }  else {
            // A non-zero messageTime opens the chat at a given point: every message after that
            // time, with no limit, plus up to 10 before it. If only 4 earlier messages exist,
            // beforeMessageList has 4 entries, which is below 10, so pulling for older messages is
            // turned off.
            if (messageTime != 0) {
                messageList = new ArrayList<>();
                List<QDMessage> afterMessageList = QDMessageDao.getInstance().loadMoreMessageWithAccountAfterTimeNoLimit(
                        chatAccount, messageTime);
                final List<QDMessage> beforeMessageList = QDMessageDao.getInstance().loadMoreMessageWithAccountBeforeTime(
                        chatAccount, messageTime, 10);
                if (beforeMessageList.size() < 10) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                messageList.addAll(beforeMessageList);
                messageList.addAll(afterMessageList);
                adapter.setMessageList(messageList);
                // The 100 ms delay lets the list take the new adapter data before the selection is
                // set. The index equals the size of the before list, so with 4 earlier messages
                // row 4 is selected, which is the first entry of the after list.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.getRefreshableView().setSelection(beforeMessageList.size());
                    }
                },100);
            } else {
                messageList = QDMessageDao.getInstance().getMessagesByAccount(chatAccount);
                // A result of fewer than 20 messages turns off pulling for older ones.
                if (messageList.size() < 20) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                adapter.setMessageList(messageList);
                //刷新消息列表
                scrollListViewToBottom();
            }
        }

        // The account matching this literal, compared case-insensitively, gets no input bar, no
        // settings button and no status line, and its messages are not marked read here.
        if (chatAccount.equalsIgnoreCase("imadmin")) {
            clBottomLayout.setVisibility(View.GONE);
        } else {
            tvTitleRight1.setVisibility(View.VISIBLE);
            tvTitleRight1.setImageResource(R.drawable.settings_blue);
            tvTitleSunname.setVisibility(View.VISIBLE);
            // The same status text is restored by hideRunnable and onUserStatusChange.
            tvTitleSunname.setText(QDUtils.getUserStatus(context, chatAccount));
            //修改消息的已读状态
            setMsgRead();
        }
        // Subscribes so that onUserStatusChange receives this peer's status changes.
        QDClient.getInstance().subscribeStatus(chatAccount);

        // Paired with removeCallBack in onDestroy.
        QDMessageCallBackManager.getInstance().addCallBack(this);
        QDUserInfoCallBackManager.getInstance().addCallBack(this);
        initListener1();
    }

    /**
     * Counts the unread messages in the adapter's list and keeps the last unread one it meets. For
     * [read, unread A, read, unread B], i is 2 and myMessage is B. Only that one message is
     * reported to QDClient, and then every message of the account is marked read locally. With no
     * unread message nothing is sent.
     */
    private void setMsgRead() {
        List<QDMessage> list = adapter.getMessageList();
        int i = 0;
        QDMessage myMessage = null;
        for (QDMessage message : list) {
            if (message.getIsRead() == QDMessage.UNREAD) {
                i++;
                myMessage = message;
            }
        }
        if (i != 0) {
            QDClient.getInstance().setMsgRead(myMessage);
            setLocalMsgRead();
        }
    }


    /**
     * Updates the database only: marks the account's messages read and sets the session's unread
     * count to 0. The adapter's list is not touched.
     */
    private void setLocalMsgRead() {
        QDMessageDao.getInstance().setMessageReadByAccount(chatAccount);
        QDSessionDao.getInstance().updateSessionPoint(chatAccount, 0);
    }

    public void initListener1() {
        btnSend.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // The text is trimmed, so input made only of whitespace
                                           // sends nothing.
                                           String content = etInput.getText().toString().trim();
                                           if (TextUtils.isEmpty(content)) {
                                               return;
                                           }
                                           // When the send is refused, the input text stays in the
                                           // box, because clearing it comes later.
                                           if (QDFriendDao.getInstance().getFriendByAccount(chatAccount) == null) {
                                               Toast.makeText(context, "发送失败,请先添加好友", Toast.LENGTH_LONG).show();
                                               return;
                                           }
                                           QDMessage message = QDClient.getInstance().createTextMessage(chatAccount, chatName, content);
                                           // The message is added to the adapter before
                                           // doSendMessage, so it shows at once while sending is
                                           // still under way.
                                           adapter.addMessage(message);
                                           etInput.setText("");
                                           doSendMessage(message);
                                       }
                                   }
        );

        // The settings screen opens only for friends. Its result is handled in onActivityResult.
        tvTitleRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QDFriendDao.getInstance().getFriendByAccount(chatAccount) == null) {
                    Toast.makeText(context, "查看失败,请先添加好友", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(context,
                        QDPersonSettingActivity.class);
                intent.putExtra("chatId", chatAccount);
                intent.putExtra("chatName", chatName);
                // This request code is matched in onActivityResult to learn whether the history
                // was cleared.
                startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_TO_PERSON_SETTING);
            }
        });
    // Calls onBackPressed and then finish.
    tvTitleback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }


    @Override
    protected void doSendFile(File file, String fileType) {
        // An empty string from checkFile means the file is accepted. Any other value is shown as a
        // toast and nothing is sent.
        String check = checkFile(file);
        // tPath is taken from this string array by index: image 0, audio 1, file 2. The other send
        // paths use 1 for audio, 3 for video and 4 for location. Any other fileType leaves tPath
        // as the empty string.
        String[] arrays = context.getResources().getStringArray(R.array.amap_navi_api_hudlayout);
        if (TextUtils.isEmpty(check)) {
            String tPath = "";
            switch (fileType) {
                case "image":
                    tPath = arrays[0];
                    break;
                case "file":
                    tPath = arrays[2];
                    break;
                case "audio":
                    tPath = arrays[1];
                    break;
            }

            // The friend check comes after checkFile, so a rejected file shows its check message
            // even when the peer is not a friend.
            if (QDFriendDao.getInstance().getFriendByAccount(chatAccount) == null) {
                Toast.makeText(context, "发送失败,请先添加好友", Toast.LENGTH_LONG).show();
                return;
            }
            QDMessage message = QDClient.getInstance().createFileMessage(chatAccount, chatName, fileType, tPath, file.getPath());
            adapter.addMessage(message);
            uploadMsgFile(message, file, false);
        } else {
            QDUtil.showToast(context, check);
        }
    }

    @Override
    protected void doSendAudioFile(File file, long time) {
        // Same order as doSendFile: check the file, pick array entry 1, check the friend, then add
        // and upload. time is passed unchanged to both createAudioMessage and uploadAudioFile.
        String check = checkFile(file);
        if (TextUtils.isEmpty(check)) {
            String[] arrays = context.getResources().getStringArray(R.array.amap_navi_api_hudlayout);
            String tPath = arrays[1];

            if (QDFriendDao.getInstance().getFriendByAccount(chatAccount) == null) {
                Toast.makeText(context, "发送失败,请先添加好友", Toast.LENGTH_LONG).show();
                return;
            }
            QDMessage message = QDClient.getInstance().createAudioMessage(chatAccount, chatName, tPath, file.getPath(), time);
            adapter.addMessage(message);
            uploadAudioFile(message, file, time, false);
        } else {
            QDUtil.showToast(context, check);
        }
    }

    @Override
    protected void doSendVideoFile(File file, File imageFile, long time) {
        // Only the video file goes through checkFile; the path of imageFile is put into the
        // message and the upload as given.
        String check = checkFile(file);
        if (TextUtils.isEmpty(check)) {
            String[] arrays = context.getResources().getStringArray(R.array.amap_navi_api_hudlayout);
            String tPath = arrays[3];

            if (QDFriendDao.getInstance().getFriendByAccount(chatAccount) == null) {
                Toast.makeText(context, "发送失败,请先添加好友", Toast.LENGTH_LONG).show();
                return;
            }
            QDMessage message = QDClient.getInstance().createVideoMessage(chatAccount, chatName, tPath, file.getPath(), imageFile.getPath(), time);
            adapter.addMessage(message);
            uploadVideoFile(message, file, imageFile, time, false);
        } else {
            QDUtil.showToast(context, check);
        }
    }

    @Override
    protected void doSendCustom(String data, String type) {
        // Custom messages need no upload and go straight to doSendMessage, like text.
        if (QDFriendDao.getInstance().getFriendByAccount(chatAccount) == null) {
            Toast.makeText(context, "发送失败,请先添加好友", Toast.LENGTH_LONG).show();
            return;
        }
        QDMessage message = QDClient.getInstance().createCustomMessage(chatAccount, chatName, data, type);
        adapter.addMessage(message);
        doSendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screen always returns RESULT_OK from onBackPressed, with isClearHistory
        // true only if the history was cleared there.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case QDRequestCodeUtil.REQUEST_CODE_FOR_TO_PERSON_SETTING:
                boolean isClearHistory = data.getExtras().getBoolean("isClearHistory");
                // Passing null empties the shown list. The stored messages and session were
                // already deleted by the settings screen before it returned.
                if (resultCode == Activity.RESULT_OK && isClearHistory) {
                    adapter.setMessageList(null);
                }
                break;
        }
    }

    @Override
    protected void doSendLocation(QDLocationBean bean) {
        // Uses array entry 4. The location message carries the coordinates and both descriptions
        // and is sent without an upload.
        String[] arrays = context.getResources().getStringArray(R.array.amap_navi_api_hudlayout);
        String tPath = arrays[4];

        if (QDFriendDao.getInstance().getFriendByAccount(chatAccount) == null) {
            Toast.makeText(context, "发送失败,请先添加好友", Toast.LENGTH_LONG).show();
            return;
        }
        QDMessage message = QDClient.getInstance().createLocationMessage(chatAccount, chatName, bean.getLatitude(), bean.getLongitude(), bean.getSampleLocationInfo(), bean.getDetailLocationInfo(), tPath);
        adapter.addMessage(message);
        doSendMessage(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only if messages arrived during this visit, so their local unread marks and the
        // session count are cleared on leaving.
        if (isReceive) {
            setLocalMsgRead();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QDMessageCallBackManager.getInstance().removeCallBack(this);
        QDUserInfoCallBackManager.getInstance().removeCallBack(this);
    }


    /**
     * 收到消息
     *
     * @param messageList
     * @param id
     */
    @Override
    public void onReceiveMsg(List<QDMessage> messageList, String id) {
        // The managers call this for every account, so messages for other chats are ignored. An
        // empty batch returns before isReceive is set.
        if (id.equalsIgnoreCase(chatAccount)) {
            if (messageList.size() == 0) {
                return;
            }
            isReceive = true;
            adapter.addMessageList(messageList);
            // As in setMsgRead, only the last message of the batch is reported as read to
            // QDClient.
            QDClient.getInstance().setMsgRead(
                    messageList.get(messageList.size() - 1));
            scrollListViewToBottom();
        }
    }

    /**
     * 消息更新状态
     *
     * @param friendId
     * @param msgNum
     */
    @Override
    public void onMessageRead(String friendId, int msgNum) {
        // This is a read receipt up to msgNum. With msgNum 12, an outgoing message numbered 10
        // with status SEND_OK becomes READ_ACK. Number 13, or number 11 while it is still sending,
        // stays as it is. Every message is copied into a new list, which is handed back to refresh
        // the adapter.
        if (chatAccount.equalsIgnoreCase(friendId)) {
            List<QDMessage> list = new ArrayList<>();
            for (QDMessage message : adapter.getMessageList()) {
                if (message.getDirection() == QDMessage.DIRECTION_OUT
                        && message.getMsgNum() <= msgNum && message.getStatus() == QDMessage.MSG_STATUS_SEND_OK) {
                    message.setStatus(QDMessage.MSG_STATUS_READ_ACK);
                }
                list.add(message);
            }
            adapter.setMessageList(list);
        }
    }

    /**
     * 其他消息
     *
     * @param msg
     * @param id
     */
    @Override
    public void onCmdMessageRead(String msg, String id) {
        // Each "writing" command from this peer cancels any pending hideRunnable and schedules it
        // again in 5 seconds, so the typing text stays until 5 seconds after the last notice.
        if (msg.equalsIgnoreCase("writing")
                && id.equalsIgnoreCase(chatAccount)) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 5 * 1000);
            tvTitleSunname.setText("正在输入...");
        }
    }

    /**
     * 消息撤回
     *
     * @param friendId
     * @param content
     */
    @Override
    public void onMessageCanceled(String friendId, String content) {
        // The content is passed to revokeMessage unchanged.
        if (friendId.equalsIgnoreCase(chatAccount)) {
            revokeMessage(content);
        }
    }

    /**
     * 用户在线状态
     *
     * @param status
     * @param id
     */
    @Override
    public void onUserStatusChange(String id, int status) {
        // Reads the status again through QDUtils, the same helper used in onCreate.
        if (id.equalsIgnoreCase(chatAccount)) {
            tvTitleSunname.setText(QDUtils.getUserStatus(context, chatAccount));
        }
    }


    /**
     * 用户信息变更
     *
     * @param id
     */
    @Override
    public void onUserInfoChange(String id) {
    }

    /**
     * Posted only by onCmdMessageRead. It puts the online status back in place of the typing text.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            tvTitleSunname.setText(QDUtils.getUserStatus(context, chatAccount));
        }
    };
}
