/*
 * AES helpers: one method runs the cipher in either direction, picked by the mode. Two wrappers
 * use a fixed 32-byte key for password text, producing and reading Base64.
 */
package com.eldanix.base.util.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256（ECB，PKCS5 填充）。命令体用会话密钥加解密；密码和服务器下发的密文（如 appsecret）
 * 用固定的密码密钥，以 Base64 文本传输。
 */
public class QDAES256 {

    /**
     * The SHA-256 of the fixed text, so exactly 32 bytes, which makes this an AES-256 key.
     */
    private static final byte[] PWD_KEY = QDSHA.digest("com.eldanix.base.pwd".getBytes(StandardCharsets.UTF_8));

    /**
     * @param mode {@link Cipher#ENCRYPT_MODE} 或 {@link Cipher#DECRYPT_MODE}
     * @param key  32 字节密钥
     */
    public static byte[] encrypt(byte[] data, byte[] key, int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key length picks the AES variant, so a 32-byte key such as those from
        // QDEncryptUtil.getEncryptKey gives AES-256.
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static String encryptPwd(String pwd) {
        try {
            byte[] data = encrypt(pwd.getBytes(StandardCharsets.UTF_8), PWD_KEY, Cipher.ENCRYPT_MODE);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Checked cipher errors come back unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decryptPwd(String text) throws Exception {
        // Throws if the text is not valid Base64 or if the padding fails to check out after
        // decryption.
        return encrypt(Base64.decode(text, Base64.NO_WRAP), PWD_KEY, Cipher.DECRYPT_MODE);
    }
}
