/*
 * Builds a COMMAND_RCM request from a QDResponseNTE_MSG, copying that notice's msgnum and cid into
 * the JSON body. Unlike the QDMessage-based requests, it takes its fields from a received response
 * object.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.command.response.QDResponseNTE_MSG;
import com.eldanix.base.util.QDCmdCode;

public class QDRequestRCM extends QDRequest {

    public QDRequestRCM(QDResponseNTE_MSG msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        QDResponseNTE_MSG item = (QDResponseNTE_MSG) object;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msgnum", item.getMsgNum());
        jsonObject.addProperty("cid", item.getCid());
        setCmdCode(QDCmdCode.COMMAND_RCM);
        setContent(jsonObject.toString());
    }

}
