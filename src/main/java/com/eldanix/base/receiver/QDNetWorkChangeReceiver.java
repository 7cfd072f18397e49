/*
 * Reacts to system broadcasts by asking the shared QDClient to reload its connection. It does this
 * when the device gains a usable network or when another registered action arrives. Two flags kept
 * on the receiver instance track whether the last usable network was mobile or WiFi, and they
 * decide whether a WiFi broadcast triggers a reload.
 */
package com.eldanix.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.eldanix.base.QDClient;
import com.eldanix.base.util.QDLog;

public class QDNetWorkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "QDNetWorkChangeReceiver";

    private boolean isMobileConnect;
    private boolean isWifiConnect;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action))
            return;

        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                QDLog.e(TAG, "ConnectivityManager is null");
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    int type = networkInfo.getType();
                    switch (type) {
                        case ConnectivityManager.TYPE_MOBILE:
                            QDLog.d(TAG, "正在使用2G/3G/4G网络");
                            isMobileConnect = true;
                            isWifiConnect = false;

                            QDClient.getInstance().reload();
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            // When a WiFi broadcast arrives while the mobile flag is set, this
                            // branch only clears the flag and does not reload. A later WiFi
                            // broadcast, with the flag now clear, does reload.
                            if (isMobileConnect) {
                                isMobileConnect = false;
                            } else {
                                isWifiConnect = true;
                                QDLog.d(TAG, "正在使用wifi网络");
                                QDClient.getInstance().reload();
                            }
                            break;
                    }
                } else {
                    // No active network, or an unavailable one, clears both flags, so the next
                    // mobile or WiFi broadcast reloads.
                    isMobileConnect = false;
                    isWifiConnect = false;
                    QDLog.e(TAG, "当前无网络连接");
                }
            }
        } else {
            //手机屏幕唤醒也需要重新连接
            QDLog.d(TAG, "打开手机屏幕");
            // Any non-empty action other than the connectivity change reaches here and always
            // reloads.
            QDClient.getInstance().reload();
        }
    }
}
