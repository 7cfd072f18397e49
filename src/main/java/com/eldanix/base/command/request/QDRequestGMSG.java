/*
 * Builds a group message command from a QDMessage. createCmd sets COMMAND_GMSG as the code,
 * records the message id and stores a JSON body with the group id, type, message id, subject,
 * flag, text, extdata, content and file.
 */
package com.eldanix.base.command.request;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.util.QDCmdCode;
import com.eldanix.base.util.QDUtil;

public class QDRequestGMSG extends QDRequest {
    /**
     * Filled in only by createCmd; setMsgId changes this field but not the content already built.
     */
    private String msgId;

    public QDRequestGMSG(QDMessage msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        QDMessage item = (QDMessage) object;
        msgId = item.getMsgId();
        setCmdCode(QDCmdCode.COMMAND_GMSG);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupid", item.getGroupId());
        jsonObject.addProperty("type", item.getType());
        jsonObject.addProperty("msgid", item.getMsgId());
        jsonObject.addProperty("subject", item.getSubject());
        jsonObject.addProperty("flag", item.getFlag());
        jsonObject.addProperty("text", item.getText());

        if (TextUtils.isEmpty(item.getExtData())) {
            jsonObject.addProperty("extdata", "");
        } else {
            String extData = QDUtil.encoderString(item.getExtData());    // 兼容性拓展数据
            jsonObject.addProperty("extdata", extData);
        }

        // Non-empty content must be JSON object text; it is embedded as a nested object, while
        // empty content is sent as an empty string.
        if (TextUtils.isEmpty(item.getContent())) {
            jsonObject.addProperty("content", "");
        } else {
            jsonObject.add("content", QDGson.getGson().fromJson(item.getContent(), JsonObject.class));
        }


        // Missing file info becomes an empty object {}, not an empty string as for content and
        // extdata.
        if (TextUtils.isEmpty(item.getFileInfo())) {
            jsonObject.add("file", new JsonObject());
        } else {
            jsonObject.add("file", QDGson.getGson().fromJson(item.getFileInfo(), JsonObject.class));
        }


        setContent(jsonObject.toString());
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
