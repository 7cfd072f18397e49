/*
 * Builds a COMMAND_RGM request for one group message. The JSON body holds the group id and a
 * "msginfo" object with the message id, msgnum and sender; when the message has file info, msginfo
 * also carries the file's id as "fguid".
 */
package com.eldanix.base.command.request;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDFileBody;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.util.QDCmdCode;

import java.util.HashMap;
import java.util.Map;

public class QDRequestRGM extends QDRequest {

    public QDRequestRGM(QDMessage msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        QDMessage item = (QDMessage) object;
        setCmdCode(QDCmdCode.COMMAND_RGM);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupid", item.getGroupId());
        Map<String, String> map = new HashMap<>();
        map.put("msgid", item.getMsgId());
        // Every msginfo value is a string, so msgnum is concatenated into text; for example, 42
        // becomes "42".
        map.put("msgnum", "" + item.getMsgNum());
        if (!TextUtils.isEmpty(item.getFileInfo())) {
            QDFileBody file = QDGson.getGson().fromJson(item.getFileInfo(), QDFileBody.class);
            map.put("fguid", file.getId());
        }
        map.put("sender", item.getSenderAccount());
        jsonObject.add("msginfo", QDGson.getGson().toJsonTree(map));
        setContent(jsonObject.toString());

    }

}
