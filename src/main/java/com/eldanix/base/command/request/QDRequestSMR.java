/*
 * Builds a COMMAND_SMR request with the message's cid, subject, msgnum and sender as JSON. The
 * constructor accepts any Object, but createCmd casts it to QDMessage, so any other type throws
 * ClassCastException there.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.util.QDCmdCode;

public class QDRequestSMR extends QDRequest {

    public QDRequestSMR(Object object) {
        super(object);

    }

    @Override
    public void createCmd(Object object) {
        QDMessage item = (QDMessage) object;

        setCmdCode(QDCmdCode.COMMAND_SMR);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cid", item.getCid());
        jsonObject.addProperty("subject", item.getSubject());
        jsonObject.addProperty("msgnum", item.getMsgNum());
        jsonObject.addProperty("sender", item.getSenderAccount());
        setContent(jsonObject.toString());


    }

}
