/*
 * Reports as the string "true" or "false" whether an IM account is already in the local friend
 * store; when the IM client is offline it shows a toast and returns "false" without looking.
 */
package com.zennemex.myapplication.school.details.eduinformation;

import android.content.Context;
import android.widget.Toast;

import com.eldanix.base.QDClient;
import com.eldanix.base.database.QDFriendDao;

public class ImUtil2 {

    public static String  goAddfriend(Context context,String friendAccount)
    {
        if(QDClient.getInstance().isOnline())
        {
            //判断是否已经是好友
            if(null == QDFriendDao.getInstance().getFriendByAccount(friendAccount))
            {
                //不是好友
                return "false";
            }
            else
            {
                //是好友
                return "true";
            }
        }
        Toast.makeText(context,"im未登陆，请先登陆",Toast.LENGTH_LONG).show();
        return "false";
    }

}
