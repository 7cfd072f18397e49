/*
 * Gson fills the three fields by name; data stays unparsed so each caller maps it to its own type.
 */
package com.eldanix.base.http;

import com.google.gson.JsonElement;

/**
 * IM HTTP 接口的应答：status 为 1 表示成功，data 为对象或数组
 */
public class QDBaseEntity {
    private int status;
    private String msg;
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
