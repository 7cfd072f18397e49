package com.zennemex.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A parsed backend answer {"result","msg","rescode","data"}, as _F.createResponseJsonObj fills it:
 * data when the answer's data is an object, data2 when it is an array (createResponseJsonObj2).
 * rescode stays 0 when the answer has none.
 */
public class ApiResponse {
    private JSONObject data;
    private JSONArray data2;
    private String msg;
    private int rescode;
    private String result;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setData2(JSONArray data2) {
        this.data2 = data2;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
