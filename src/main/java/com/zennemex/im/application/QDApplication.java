package com.zennemex.im.application;

import androidx.multidex.MultiDexApplication;

/**
 * The application as the IM login sees it: the push tokens (Huawei, Xiaomi) the login hands to the
 * IM server on those phones. No push SDK runs here, so both stay empty.
 */
public class QDApplication extends MultiDexApplication {
    private String huaweiToken;
    private String xiaomiToken;

    public String getHuaweiToken() {
        return huaweiToken;
    }

    public String getXiaomiToken() {
        return xiaomiToken;
    }
}
