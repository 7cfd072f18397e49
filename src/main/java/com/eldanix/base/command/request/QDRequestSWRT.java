package com.eldanix.base.command.request;

import com.google.gson.JsonObject;

public class QDRequestSWRT extends QDRequest {

    public QDRequestSWRT(JsonObject msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        JsonObject jsonObject = (JsonObject) object;
        // Command 128. The given JsonObject is sent as-is.
        setCmdCode((short) 128);
        setContent(jsonObject.toString());
    }

}
