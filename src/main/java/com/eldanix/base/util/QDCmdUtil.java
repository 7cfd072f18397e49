/*
 * Passes a command response's content text to a caller's JsonContent, which alone decides how to
 * read it.
 */
package com.eldanix.base.util;

import android.text.TextUtils;

import com.eldanix.base.command.response.QDResponse;

/**
 * 指令正文的解析
 */
public class QDCmdUtil {

    /**
     * The parser receives the raw text, and any parse error is its own to handle, since no checked
     * exception is declared.
     */
    public interface JsonContent {
        void parseJson(String json);
    }

    /**
     * 正文为空时不回调
     */
    public static void parseCmdContent(QDResponse response, JsonContent content) {
        String json = response.getContent();
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(json)) {
            content.parseJson(json);
        }
    }
}
