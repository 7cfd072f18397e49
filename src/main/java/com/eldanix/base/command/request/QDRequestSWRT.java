/*
 * Builds a CMD_SWRT request whose body is the given JsonObject serialized as it is, with no fields
 * added or removed.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.util.QDCmdCode;

public class QDRequestSWRT extends QDRequest {

    public QDRequestSWRT(JsonObject msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        JsonObject jsonObject = (JsonObject) object;
        setCmdCode(QDCmdCode.CMD_SWRT);
        setContent(jsonObject.toString());
    }

}
