/*
 * Handles a bad-word sync notice: it records the sync id, and only when the ischange prop equals 1
 * does it clear the bad-word table and refill it from the JSON list in the response content.
 */
package com.eldanix.base.command.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.eldanix.base.bean.QDBadWord;
import com.eldanix.base.database.QDBadWordDao;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.util.QDCmdUtil;

import java.util.List;

public class QDResponseNTE_GBW extends ABSResponse {

    private String syncId;

    public QDResponseNTE_GBW(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        syncId = response.getParam(0);

        int isChange = response.getPropToInt("ischange");
        // Any value other than 1 returns before the delete, so the stored words stay untouched.
        if (isChange != 1) {
            return;
        }

        QDBadWordDao.getInstance().deleteTable();

        //没有数据
        if (TextUtils.isEmpty(response.getContent())) {
            return;
        }

        QDCmdUtil.parseCmdContent(response, new QDCmdUtil.JsonContent() {
            @Override
            public void parseJson(String json) {
                List<QDBadWord> badWordList = QDGson.getGson().fromJson(json, new TypeToken<List<QDBadWord>>() {}.getType());
                QDBadWordDao.getInstance().insertBadWord(badWordList);
            }
        });
    }

    public String getSyncId() {
        return syncId;
    }
}
