package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDMessage;

public class QDRequestSMR extends QDRequest {

    /**
     * Any Object is accepted here, but createCmd casts it to QDMessage, so any other type throws
     * ClassCastException.
     */
    public QDRequestSMR(Object object) {
        super(object);

    }

    @Override
    public void createCmd(Object object) {
        QDMessage item = (QDMessage) object;

        // Command 603 carries cid, subject, msgnum and sender.
        setCmdCode((short) 603);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cid", item.getCid());
        jsonObject.addProperty("subject", item.getSubject());
        jsonObject.addProperty("msgnum", item.getMsgNum());
        jsonObject.addProperty("sender", item.getSenderAccount());
        setContent(jsonObject.toString());


    }

}
