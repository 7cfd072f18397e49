package com.eldanix.base.command.request;

import com.google.gson.JsonObject;

public class QDRequestGRM extends QDRequest {

    public QDRequestGRM(String msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        // Command 420. The argument must be the group id String.
        setCmdCode((short) 420);
        String item = (String) object;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupid", item);
        setContent(jsonObject.toString());
    }

}
