package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.bean.QDMessage;

public class QDRequestGSR extends QDRequest {

    public QDRequestGSR(QDMessage msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        QDMessage item = (QDMessage) object;
        // Command 448. The payload holds only groupid and msgnum.
        setCmdCode((short) 448);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupid", item.getGroupId());
        jsonObject.addProperty("msgnum", item.getMsgNum());
        setContent(jsonObject.toString());
    }

}
