/*
 * SM4 in either direction through BouncyCastle's padded block cipher.
 */
package com.eldanix.base.util.encrypt;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

/**
 * SM4（ECB，PKCS7 填充），使用密钥的前 16 字节
 */
public class QDSM4 {

    /**
     * @param mode 1 加密，0 解密
     */
    public static byte[] SM4(byte[] data, byte[] key, int mode) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        // Only bytes 0 to 15 of the key are used, so a 32-byte key from QDEncryptUtil works with
        // its second half ignored, and a key shorter than 16 bytes fails here. Any mode other than
        // 1 decrypts.
        cipher.init(mode == 1, new KeyParameter(key, 0, 16));
        // This is an upper bound on the output size; encrypting 20 bytes pads them to 32.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            // On decryption doFinal strips the padding and reports the real count; a wrong key or
            // corrupt data fails the padding check and surfaces as IllegalStateException.
            len += cipher.doFinal(out, len);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
        // Trims the buffer to the bytes actually produced, so 32 padded bytes might decrypt to 27.
        return Arrays.copyOf(out, len);
    }
}
