/*
 * Holds the login settings passed on to the server: address, account, password and how it is
 * stored, and device, client and push details. Most fields are plain getters and setters. The
 * password is set together with its type, so the stored form and pwdType always come from the same
 * call.
 */
package com.eldanix.base.model;

import com.eldanix.base.util.QDConst;
import com.eldanix.base.util.encrypt.QDAES256;

/**
 * 登录参数：服务器、账号、密码及终端信息，由 LGN 指令带给服务器
 */
public class QDSystemOption {
    private String server;
    private int port;
    private String domain;
    private String account;
    private String password;
    /**
     * Set only through setPassword, which keeps it in step with how password was stored.
     */
    private int pwdType;
    private boolean entry;
    private int loginFlag;
    private int platform;
    private String selfIp;
    private String deviceInfo;
    private String clientVer;
    private String pushId;
    private int pushType;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Returns the stored form, which is already encrypted when pwdType was PWD_TYPE_ATEN at set
     * time.
     */
    public String getPassword() {
        return password;
    }

    public int getPwdType() {
        return pwdType;
    }

    /**
     * {@link QDConst#PWD_TYPE_ATEN} 时密码加密后再保存，其他类型按原文保存
     */
    public void setPassword(String password, int pwdType) {
        // No other setter changes pwdType, so a later type change needs another setPassword call
        // with the plain password.
        this.pwdType = pwdType;
        // Encryption happens on each set, so passing an already encrypted value with PWD_TYPE_ATEN
        // encrypts it a second time.
        this.password = pwdType == QDConst.PWD_TYPE_ATEN ? QDAES256.encryptPwd(password) : password;
    }

    /**
     * 是否加密传输密码
     */
    public boolean isEntry() {
        return entry;
    }

    public void setEntry(boolean entry) {
        this.entry = entry;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getSelfIp() {
        return selfIp;
    }

    public void setSelfIp(String selfIp) {
        this.selfIp = selfIp;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
