/*
 * Applies a login response to the QDLoginInfo singleton. Positional params give the user id, ssid
 * and user name, and named props give the server-time offset, server addresses, file size limit,
 * authen hash, login token, do-not-disturb settings and level. Every value is written with setters
 * first, then save() is called once. QDEncryptUtil is initialised last, with the msgsecret and
 * msgentype props.
 */
package com.eldanix.base.command.response;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDStringUtil;
import com.eldanix.base.util.QDUtil;
import com.eldanix.base.util.encrypt.QDAES256;
import com.eldanix.base.util.encrypt.QDEncryptUtil;
import com.eldanix.base.util.encrypt.QDSHA;

import java.util.Map;

public class QDResponseLGN extends ABSResponse {

    public QDResponseLGN(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        //存储登录消息
        QDLoginInfo.getInstance().setLogin(true);
        QDLoginInfo.getInstance().setUserId(response.getParam(0));
        QDLoginInfo.getInstance().setSsid(response.getParam(1));
        QDLoginInfo.getInstance().setUserName(response.getParam(2));

        // The whole prop map is stored as config and reused below for appsecret, the no_disturbing
        // keys and level, while other keys are read through getProp.
        Map<String, String> props = response.getAllProps();

        QDLoginInfo.getInstance().setConfig(props);

        String strServerDate = response.getProp("stime");
        strServerDate = QDUtil.gmt2local(strServerDate, "yyyy-MM-dd HH:mm:ss");
        long serverTime = QDUtil.strDateToLong(strServerDate, "yyyy-MM-dd HH:mm:ss");
        // Local time is cut to whole seconds to match the seconds-only server pattern; e.g. local
        // 1700000000123 ms becomes 1700000000000, and a server value of 1700000005000 then gives
        // an offset of 5000.
        long localTime = System.currentTimeMillis() / 1000 * 1000;
        long offsetTime = serverTime - localTime;
        QDLoginInfo.getInstance().setOffsetTime(offsetTime);

        // set scname
        QDLoginInfo.getInstance().setScname(response.getProp("scname"));
        QDLoginInfo.getInstance().setUserIcon(response.getProp("uavatar"));
        QDLoginInfo.getInstance().setMobile(response.getProp("umobile"));

        String serverInfo = response.getProp("serverinfo");
        // Without serverinfo all three server addresses are reset to empty strings; with it, only
        // keys present in the JSON are written and absent ones keep their earlier values.
        if (!TextUtils.isEmpty(serverInfo)) {
            JsonObject jsonServerInfo = QDGson.getGson().fromJson(serverInfo, JsonObject.class);
            if (jsonServerInfo.has("7")) {
                QDLoginInfo.getInstance().setFileServer(jsonServerInfo.get("7").getAsString());
            }

            if (jsonServerInfo.has("20")) {
                QDLoginInfo.getInstance().setWebApiServer(jsonServerInfo.get("20").getAsString());
            }

            if (jsonServerInfo.has("21")) {
                QDLoginInfo.getInstance().setWebFileServer(jsonServerInfo.get("21").getAsString());
            }
        } else {
            QDLoginInfo.getInstance().setFileServer("");
            QDLoginInfo.getInstance().setWebApiServer("");
            QDLoginInfo.getInstance().setWebFileServer("");
        }

        String strImace = response.getProp("imace");
        // Likewise, a missing imace sets the file limit to 0, but an imace object without filesize
        // leaves the old limit in place.
        if (!TextUtils.isEmpty(strImace)) {
            JsonObject jsonImace = QDGson.getGson().fromJson(strImace, JsonObject.class);
            if (jsonImace.has("filesize")) {
                QDLoginInfo.getInstance().setFileLimit(jsonImace.get("filesize").getAsInt());
            }
        } else {
            QDLoginInfo.getInstance().setFileLimit(0);
        }

        //处理authen
        String appSecret = props.get("appsecret");
        // The authen value is the SHA256 of the stored domain followed by the decrypted appsecret
        // read as UTF-8; any failure is only printed, so authen keeps its previous value and the
        // remaining steps still run.
        try {
            String byteAppSecret = new String(QDAES256.decryptPwd(appSecret), "UTF-8");
            String authen = QDSHA.SHA256(QDLoginInfo.getInstance().getDomain() + byteAppSecret);
            QDLoginInfo.getInstance().setAuthen(authen);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String loginToken = response.getProp("logintoken");
        // An empty token does not clear the stored one.
        if (!TextUtils.isEmpty(loginToken)) {
            QDLoginInfo.getInstance().setLoginToken(loginToken);
        }

        //免打扰
        String disturbStyle = props.get("no_disturbing_style");
        if (TextUtils.isEmpty(disturbStyle)) {
            QDLoginInfo.getInstance().setDisturbStyle(0);
        } else {
            QDLoginInfo.getInstance().setDisturbStyle(Integer.valueOf(disturbStyle));
        }

        //免打扰开始时间
        String disturbStart = props.get("no_disturbing_start");
        //免打扰结束时间
        String disturbEnd = props.get("no_disturbing_end");
        // Values shorter than 3 characters fall back to defaults: "930" is kept, while "93" or an
        // empty value becomes "2300" here and "0800" for the end time below.
        if (TextUtils.isEmpty(disturbStart) || disturbStart.length() < 3) {
            QDLoginInfo.getInstance().setDisturbStart("2300");
        } else {
            QDLoginInfo.getInstance().setDisturbStart(disturbStart);
        }
        if (TextUtils.isEmpty(disturbEnd) || disturbEnd.length() < 3) {
            QDLoginInfo.getInstance().setDisturbEnd("0800");
        } else {
            QDLoginInfo.getInstance().setDisturbEnd(disturbEnd);
        }

        //用户level
        String userLevel = props.get("level");
        if (TextUtils.isEmpty(userLevel)) {
            QDLoginInfo.getInstance().setLevel(0);
        } else {
            QDLoginInfo.getInstance().setLevel(QDStringUtil.strToInt(userLevel));
        }

        // Called once every field above has been set.
        QDLoginInfo.getInstance().save();

        QDEncryptUtil.getInstance().init(response.getProp("msgsecret"), response.getPropToInt("msgentype"));
    }
}
