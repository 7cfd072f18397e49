package com.zennemex.im.application;

import androidx.multidex.MultiDexApplication;

import com.eldanix.base.QDClient;

/**
 * The application as the IM sees it: binds the IM SDK to its service at start, and keeps the push
 * tokens (Huawei, Xiaomi) the login hands to the IM server on those phones. No push SDK runs here,
 * so both stay empty.
 */
public class QDApplication extends MultiDexApplication {
    private String huaweiToken;
    private String xiaomiToken;

    @Override
    public void onCreate() {
        super.onCreate();
        QDClient.getInstance().init(this);
    }

    public String getHuaweiToken() {
        return huaweiToken;
    }

    public String getXiaomiToken() {
        return xiaomiToken;
    }
}
