/*
 * Receives MiPush SDK callbacks for pass-through messages, notification arrival and clicks, and
 * command and registration results. It records the latest registration id, alias, topic, account
 * and accept-time window in instance fields. Pass-through content is the only data handed onward,
 * to QDUtils.setNotification, so that is the one path by which a push reaches the user. Command
 * results are matched by command name, and a result code of 0 marks success; only then are the
 * command's arguments copied into the fields.
 */
package com.zennemex.im.receiver;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zennemex.im.util.QDUtils;
import com.example.coffee.R;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QDXiaoMiReceiver extends PushMessageReceiver {


    /**
     * Log tag shared by every callback in this receiver; each callback logs its full message at
     * verbose level as its first step.
     */
    private static final String TAG = "com.xiaomi.mipushdemo";

    /**
     * Latest values learned from callbacks; each field holds null until a matching callback sets
     * it, and a later callback overwrites it.
     */
    private String mRegId;
    private String mAlias;
    private String mTopic;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    // 用来接收透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG,"onReceivePassThroughMessage is called. " + message.toString());
        // A message carrying a topic updates only mTopic; the alias is recorded only when the
        // topic is empty, so one message never sets both.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message msg = Message.obtain();
        String data = message.getContent();
        // The raw content string goes to QDUtils.setNotification unchanged, together with the
        // fixed value 2.
        QDUtils.setNotification(context,data, 2);
    }
    // 用来接收通知消息，通知栏点击的时候
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v(TAG,"onNotificationMessageClicked is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message msg = Message.obtain();
        message.isNotified();
    }
    // 用来接收通知消息，通知栏消息第一次来的时候
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG,"onNotificationMessageArrived is called. " + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message msg = Message.obtain();
    }
    // 发送RegId,别名等，到广播回调，里面有处理成功与否的信息
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG,"onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read defensively: a null or too short list leaves cmdArg1 or cmdArg2 null,
        // e.g. a register result with one argument gives cmdArg1 = the id and cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch treats result code 0 as success and stores the command's first argument in
        // its field; on failure the field keeps its previous value and only the failure reason is
        // looked up.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            } else {
                 context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                 context.getString(R.string.set_alias_success, mAlias);
            } else {
                 context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // On a successful unset the alias field is set to the removed alias named in the
                // arguments rather than cleared.
                mAlias = cmdArg1;
                 context.getString(R.string.unset_alias_success, mAlias);
            } else {
                 context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                 context.getString(R.string.set_account_success, mAccount);
            } else {
                 context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                 context.getString(R.string.unset_account_success, mAccount);
            } else {
                 context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                 context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                 context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                 context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                 context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            // accept-time is the one command with two arguments: the first is kept as the window
            // start and the second as the end.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                 context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                 context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            message.getReason();
        }
        Message msg = Message.obtain();

    }
    // 注册结果回调
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG,"onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only a command other than register leads to reading the reason; a register result
        // changes no field here, unlike onCommandResult, which stores the id.
        if (!"register".equals(command)) {
            message.getReason();
        }
        Message msg = Message.obtain();

    }
    private static String getSimpleDate() {
        // Pattern hh is the 12-hour clock with no AM/PM marker, so 14:05:09 on 2 March formats as
        // 03-02 02:05:09, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
}
