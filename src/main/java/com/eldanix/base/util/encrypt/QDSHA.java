/*
 * SHA-256 digests, as lowercase hex text for callers and as raw bytes for key building inside the
 * package.
 */
package com.eldanix.base.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA 摘要
 */
public class QDSHA {

    /**
     * UTF-8 文本的 SHA-256 摘要，小写十六进制
     */
    public static String SHA256(String text) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xFF turns each signed byte into 0 to 255, so byte -1 prints as "ff" and 10
        // as "0a", always two digits.
        for (byte b : digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    static byte[] digest(byte[] data) {
        try {
            // Every Java platform must provide SHA-256, so the wrapped exception is not expected
            // in practice.
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
