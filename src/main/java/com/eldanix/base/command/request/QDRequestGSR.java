/*
 * Builds a COMMAND_GSR request from a QDMessage whose JSON body carries only two fields of that
 * message: its group id as "groupid" and its msgnum as "msgnum".
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.util.QDCmdCode;

public class QDRequestGSR extends QDRequest {

    public QDRequestGSR(QDMessage msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        QDMessage item = (QDMessage) object;
        setCmdCode(QDCmdCode.COMMAND_GSR);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupid", item.getGroupId());
        jsonObject.addProperty("msgnum", item.getMsgNum());
        setContent(jsonObject.toString());
    }

}
