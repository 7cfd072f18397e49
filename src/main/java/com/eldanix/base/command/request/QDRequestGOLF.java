/*
 * Builds a COMMAND_GOLF request whose body is a JSON object with a "list" array of {"groupid":
 * ...} entries.
 */
package com.eldanix.base.command.request;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.util.QDCmdCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDRequestGOLF extends QDRequest {

    public QDRequestGOLF(String msg) {
        super(msg);
    }

    @Override
    public void createCmd(Object object) {
        String item = (String) object;
        setCmdCode(QDCmdCode.COMMAND_GOLF);
        List<Map<String, String>> list = new ArrayList<>();
        // A null or empty argument means every group id from QDGroupDao, so an empty local list
        // sends "list":[]. Otherwise only the given id is sent; for example, "g1" gives
        // {"list":[{"groupid":"g1"}]}.
        if (TextUtils.isEmpty(item)) {
            List<String> groupList = QDGroupDao.getInstance().getGroupIdList();
            for (String str : groupList) {
                Map<String, String> map = new HashMap<>();
                map.put("groupid", str);
                list.add(map);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("groupid", item);
            list.add(map);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("list", QDGson.getGson().toJsonTree(list));
        setContent(jsonObject.toString());
    }

}
