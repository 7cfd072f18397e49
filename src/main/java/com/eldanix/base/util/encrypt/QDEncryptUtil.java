/*
 * Holds, in one lazily created instance, the session secret and encryption mode that init sets
 * after login. getEncryptKey turns that secret, or the fixed login secret, plus two per-command
 * factors into a 32-byte key. reset and exit clear both fields, after which keys fall back to the
 * login secret and the mode reads 0.
 */
package com.eldanix.base.util.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * 命令体加密的会话参数。登录应答下发 msgsecret 和 msgentype（0 不加密，1 AES256，2 SM4）；
 * 每条命令的密钥由密钥串和命令头里的两个随机因子算出。登录命令使用固定的登录密钥串。
 */
public class QDEncryptUtil {

    private static final byte[] LOGIN_SECRET = "com.eldanix.base.login".getBytes(StandardCharsets.UTF_8);

    private static QDEncryptUtil instance;

    private byte[] secret;
    private int encryptMode;

    public static synchronized QDEncryptUtil getInstance() {
        // Creation runs inside the synchronized method, so concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new QDEncryptUtil();
        }
        return instance;
    }

    public void init(String msgSecret, int mode) {
        // A null secret becomes an empty array rather than null, so later keys are built on that
        // empty base and not on the login secret.
        secret = msgSecret == null ? new byte[0] : msgSecret.getBytes(StandardCharsets.UTF_8);
        encryptMode = mode;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public byte[] getEncryptKey(byte key1, byte key2) {
        return getEncryptKey(key1, key2, false);
    }

    /**
     * SHA-256(密钥串 + key1 + key2)，32 字节
     */
    public byte[] getEncryptKey(byte key1, byte key2, boolean isLogin) {
        // Example: a 10-byte secret gives a 12-byte input with key1 at index 10 and key2 at index
        // 11, hashed to 32 bytes.
        byte[] base = isLogin || secret == null ? LOGIN_SECRET : secret;
        byte[] data = new byte[base.length + 2];
        System.arraycopy(base, 0, data, 0, base.length);
        data[base.length] = key1;
        data[base.length + 1] = key2;
        return QDSHA.digest(data);
    }

    public void reset() {
        // Setting null here, unlike init(null), makes getEncryptKey use the login secret until
        // init runs again.
        secret = null;
        encryptMode = 0;
    }

    public void exit() {
        reset();
    }
}
