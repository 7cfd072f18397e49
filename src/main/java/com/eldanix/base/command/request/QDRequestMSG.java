/*
 * Builds a message command addressed to one receiver. createCmd sets COMMAND_MSG, records the
 * message id and stores a JSON body with the id, a "to" list, type, subject, flag, text, extdata,
 * content and file. The fields match QDRequestGMSG, except that a receiver list replaces the group
 * id.
 */
package com.eldanix.base.command.request;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDRequestMSG extends QDRequest {
    /**
     * Set from the message during createCmd and exposed through getMsgId; it stays null until
     * then.
     */
    private String msgId;

    public QDRequestMSG(QDMessage msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        QDMessage item = (QDMessage) object;

        setCmdCode(QDCmdCode.COMMAND_MSG);
        JsonObject jsonObject = new JsonObject();
        msgId = item.getMsgId();

        jsonObject.addProperty("msgid", item.getMsgId());
        jsonObject.add("to", QDGson.getGson().toJsonTree(getRev(item.getReceiverAccount(),item.getReceiverName())));
        jsonObject.addProperty("type", item.getType());
        jsonObject.addProperty("subject", item.getSubject());
        jsonObject.addProperty("flag", item.getFlag());
        jsonObject.addProperty("text", item.getText());

        // Empty or null extdata is sent as an empty string; otherwise it goes through
        // QDUtil.encoderString first.
        if (TextUtils.isEmpty(item.getExtData())) {
            jsonObject.addProperty("extdata", "");
        } else {
            String extData = QDUtil.encoderString(item.getExtData());    // 兼容性拓展数据
            jsonObject.addProperty("extdata", extData);
        }

        // Non-empty content must be JSON object text and is embedded as a nested object; empty
        // content becomes an empty string.
        if (TextUtils.isEmpty(item.getContent())) {
            jsonObject.addProperty("content", "");
        } else {
            jsonObject.add("content", QDGson.getGson().fromJson(item.getContent(), JsonObject.class));
        }

        // Empty file info becomes an empty object {}.
        if (TextUtils.isEmpty(item.getFileInfo())) {
            jsonObject.add("file", new JsonObject());
        } else {
            jsonObject.add("file", QDGson.getGson().fromJson(item.getFileInfo(), JsonObject.class));
        }


        setContent(jsonObject.toString());


    }

    /**
     * Wraps the single receiver in a one-element list, so "to" serializes as [{"id": account,
     * "name": name}].
     */
    private List<Map<String, String>> getRev(String receiverAccount, String receiverName) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("id", receiverAccount);

        map.put("name", receiverName);
        list.add(map);
        return list;
    }

    public String getMsgId() {
        return msgId;
    }

}
