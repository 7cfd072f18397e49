/*
 * Opens a chat or the add-friend screen for an account, depending on whether it is already a local
 * friend, and does so only while the IM client reports itself online.
 */
package com.zennemex.im.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zennemex.im.activity.QDAddFriendActivity;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.database.QDFriendDao;

public class ImUtil {
    public static void goAddfriend(Context context, String account){
        //查看当前im服务是否在线
        if(QDClient.getInstance().isOnline()){
            //先查看本地是否有好友
            QDFriend friend = QDFriendDao.getInstance().getFriendByAccount(account);
            // With no local friend row the account is treated as a stranger, and the add-friend
            // screen receives it under INTENT_KEY_FRIEND_ACCOUNT.
            if(friend == null){
                //没有直接跳加好友
                Intent mIntent = new Intent(context, QDAddFriendActivity.class);
                mIntent.putExtra(QDIntentKeys.INTENT_KEY_FRIEND_ACCOUNT, account);
                context.startActivity(mIntent);
            }else {
                //有好友直接跳聊天
                Intent intent = new Intent(context, QDPersonChatActivity.class);
                intent.putExtra(QDIntentKeys.INTENT_KEY_CHAT_ID, account);
                // The chat screen is keyed by the account and titled with the friend's name, not
                // the nickname.
                intent.putExtra(QDIntentKeys.INTENT_KEY_CHAT_NAME, friend.getName());
                context.startActivity(intent);
            }
        }else {
            Toast.makeText(context, "im离线中", Toast.LENGTH_LONG).show();
        }
    }
}
