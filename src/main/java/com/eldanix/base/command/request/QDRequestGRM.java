/*
 * Builds a COMMAND_GRM request whose JSON body is just the string argument under "groupid"; for
 * example, "g1" gives {"groupid":"g1"}.
 */
package com.eldanix.base.command.request;

import com.google.gson.JsonObject;
import com.eldanix.base.util.QDCmdCode;

public class QDRequestGRM extends QDRequest {

    public QDRequestGRM(String msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        setCmdCode(QDCmdCode.COMMAND_GRM);
        String item = (String) object;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupid", item);
        setContent(jsonObject.toString());
    }

}
