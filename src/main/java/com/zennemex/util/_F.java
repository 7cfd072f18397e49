/*
 * Static helpers used across the app: coercing numbers and null strings, building a term and year
 * label from the device clock, package metadata lookups, message dialogs, JSON request and reply
 * envelopes, and storing bitmaps in app-private files. The reply parsers turn a server body into
 * an _M, setting each field only when its key is present and valid. The builders produce
 * fixed-shape envelopes with empty params and extObjs containers. The date-based helpers read the
 * clock on every call, so their results change with the current month and year.
 */
package com.zennemex.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.zennemex.util.dialog.AnsmipDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class _F {

    /**
     * Returns 0.0 for null or empty input and the parsed value otherwise; text that is not a
     * number, including blank text, throws NumberFormatException to the caller.
     */
    public static Double d2Zero(String value){
        if(value == null) {
            return 0.00;
        } else if (value.equals("")) {
            return 0.00;
        } else {
            return Double.parseDouble(value);
        }
    }

    /**
     * Level codes 0 to 3 each add a fixed prefix to the year part, and any other code returns the
     * year part alone.
     */
    public static String getSessionName(int schoollevel, int grade, Double interval) {
        // Date.getMonth is zero-based, so adding 1 gives 1 to 12, which getGrade maps to a term;
        // its default branch is never reached from here.
        int month = new Date().getMonth();
        String term = getGrade(month + 1);
        if(schoollevel==0){
            return "小学"+getSession(term, grade,interval);
        }else if(schoollevel==1){
            return "初中"+getSession(term, grade,interval);
        }
        else if(schoollevel==2){
            return "高中"+getSession(term, grade,interval);
        }
        else if(schoollevel==3){
            return "特殊"+getSession(term, grade,interval);
        }else
        {
            return getSession(term, grade,interval);
        }
    }

    private static String getSession(String term, int grade, Double interval) {
        int yearLevel = new Date().getYear() + 1900;
        // The cast truncates toward zero: grade 3 with interval 0.5 gives (int)2.5 = 2, so
        // yearLevel becomes the current year minus 2. interval is unboxed here and must not be
        // null.
        yearLevel = yearLevel - (int)(grade - interval);
        // From September through February the term is 上, which moves the result one year later, so
        // the same inputs give the current year minus 1 in October.
        if ("上".equals(term)) {
            yearLevel ++;
        }
        // getChineseNum only handles 1 to 10, so for a four-digit year it returns empty text and
        // the decimal year string is used instead.
        String result = getChineseNum(yearLevel);
        if(isEmpty(result)) {
            result = yearLevel + "";
        }
        return result;
    }

    /**
     * True for null or empty text; text made only of whitespace counts as not empty.
     */
    private static boolean isEmpty(String result) {
        if(result != null && !result.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Reads the label resource id from the installed package and resolves it. Any exception,
     * including a label id of 0 that has no matching resource, is printed and gives null.
     */
    public static String getAppName(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return ctx.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Queries this app's own package, so on success it returns the same name it was looked up by;
     * it returns null only if the lookup throws.
     */
    public static String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取图标 bitmap
     */
    public static Bitmap getBitmap(Context context) {

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // The icon is cast to BitmapDrawable, so the launcher icon must be a bitmap drawable; any
        // other drawable type raises ClassCastException to the caller.
        BitmapDrawable bd = (BitmapDrawable) packageManager
                .getApplicationIcon(applicationInfo);
        Bitmap bm = bd.getBitmap();

        return bm;
    }

    /**
     * Shows an error-type dialog with a fixed title and one close button that only dismisses it;
     * showInfoMsgBox below differs only in the dialog type.
     */
    public static void showErrMsgBox(Context context, String msg)
    {
        AnsmipDialog.Builder builder = new AnsmipDialog.Builder(context, AnsmipDialog.DIALOG_TYPE.ERROR, "信息");

        builder.setMessage(msg);
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void showInfoMsgBox(Context context, String msg) {
        AnsmipDialog.Builder builder = new AnsmipDialog.Builder(context, AnsmipDialog.DIALOG_TYPE.INFO, "信息");

        builder.setMessage(msg);
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds a local reply envelope: noErr true gives status "1" and result "ok", while false
     * gives "0" and "failed".
     */
    public static JSONObject createResponseJsonObj(boolean noErr, String msg, String eventType) {
        JSONObject returnObj = new JSONObject();
        try {
            if (noErr) {
                returnObj.put("status", "1");
                returnObj.put("result", "ok");
            } else {
                returnObj.put("status", "0");
                returnObj.put("result", "failed");
            }
            // dropNull keeps these keys present. With msg null the object still carries "msg":"",
            // whereas org.json's put would remove a key given a null value.
            returnObj.put("msg", dropNull(msg));
            returnObj.put("eventType", dropNull(eventType));
            // These containers make sure the envelope always has params, values and extObjs keys,
            // even when they hold nothing.
            returnObj.put("params", new JSONObject());
            returnObj.put("values", new JSONArray());
            returnObj.put("extObjs", new JSONArray());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnObj;
    }

    /**
     * Parses a server reply into a new _M, setting data, msg, rescode and result only when each
     * key is present. Invalid JSON leaves the _M exactly as constructed.
     */
    public static _M createResponseJsonObj(String responseBody) {
        _M apiResponse = new _M();
        try {
            JSONObject data = new JSONObject(responseBody);
            // A JSON null reads back through getString as the text "null", so both null and empty
            // data are skipped. Non-empty data must be an object; otherwise the cast throws and
            // parsing stops at the catch, leaving msg, rescode and result unset.
            if(data.has("data") && data.get("data") != null && !data.getString("data").equals("null")&&!data.getString("data").equals("")) {
                apiResponse.setData((JSONObject) data.get("data")); // data
            }
            if(data.has("msg") && data.get("msg") != null) {
                // msg must be a JSON string; a number here throws ClassCastException, and rescode
                // and result are then left unset.
                apiResponse.setMsg((String)data.get("msg")); // msg
            }
            if(data.has("rescode") && data.get("rescode")!= null) {
                // Going through toString accepts both a number and numeric text, so 200 and "200"
                // both give 200; non-numeric text aborts the remaining fields.
                int rescode = Integer.parseInt(data.get("rescode").toString());
                apiResponse.setRescode(rescode); // rescode
            }

            if(data.has("result") && data.get("result")!= null) {
                String result = (String)data.get("result");
                apiResponse.setResult(result); // result
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * Returns an envelope with eventAction, eventType and empty params and extObjs, or null only
     * if building throws. A null action or type leaves that key out, because org.json's put drops
     * null values.
     */
    public static JSONObject createRequestJsonObj(String eventAction, String eventType) {
        try {
            JSONObject returnObj = new JSONObject();
            returnObj.put("eventAction",eventAction);
            returnObj.put("eventType", eventType);
            returnObj.put("params", new JSONObject());
            returnObj.put("extObjs", new JSONArray());
            return returnObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the same way as the single-object version, except that data must be a JSON array and
     * is stored through setData2. An object in data throws and skips msg, rescode and result.
     */
    public static _M createResponseJsonObj2(String responseBody) {
        _M apiResponse = new _M();
        try {
            JSONObject data = new JSONObject(responseBody);
            if(data.has("data") && data.get("data") != null && !data.getString("data").equals("null")&&!data.getString("data").equals("")) {
                apiResponse.setData2((JSONArray) data.get("data")); // data
            }

            if(data.has("msg") && data.get("msg") != null) {
                apiResponse.setMsg((String)data.get("msg")); // msg
            }
            if(data.has("rescode") && data.get("rescode")!= null) {
                int rescode = Integer.parseInt(data.get("rescode").toString());
                apiResponse.setRescode(rescode); // rescode
            }

            if(data.has("result") && data.get("result")!= null) {
                String result = (String)data.get("result");
                apiResponse.setResult(result); // result
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * Writes the bitmap as PNG into the app-private file named imgName, replacing any existing
     * file; a null or empty argument makes the call do nothing.
     */
    public static void storePic(Context context, String imgName,Bitmap bitmap){
        if(context==null||imgName==null||imgName.isEmpty()||bitmap==null){
            return;
        }
        FileOutputStream fos = null;
        try {
            // imgName must be a plain file name, because openFileOutput throws
            // IllegalArgumentException for a name that contains a path separator, and that
            // exception is not caught here.
            fos=context.openFileOutput(imgName,Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing in finally releases the file even if compress throws; errors
            // raised while closing are ignored.
            if(fos!=null){
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {

                }
            }
        }
    }


    /**
     * Reads back a file written by storePic. It returns null for bad arguments, for a missing
     * file, or when BitmapFactory cannot decode the content; the finally block closes the stream
     * after the result is computed.
     */
    public static Bitmap getStorePic(Context context,String imgName){
        if(context==null||imgName==null||imgName.isEmpty()){
          return null;
        }
        FileInputStream fis = null;
        try {
            fis=context.openFileInput(imgName);
            Bitmap bitmap= BitmapFactory.decodeStream(fis);
           return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }


    public static String getSystemModel() {

        return android.os.Build.MODEL;
    }

    /**
     * Returns this app's integer versionCode, or 0 if its package cannot be found.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);

            localVersion = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Returns this app's versionName, or empty text if the package lookup fails.
     */
    public static String getVerName(Context ctx)
    {
        String verName ="";
        try {
            verName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Turns null into empty text and returns any other string unchanged.
     */
    public static String dropNull(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }


    /**
     * Maps 1 to 10 to numerals; every other value, including 0 and negative numbers, gives empty
     * text, which getSession treats as no match.
     */
    private static String getChineseNum(int num) {
        String chNum = "";
        switch (num) {
            case 1:
                chNum = "一";
                break;
            case 2:
                chNum = "二";
                break;
            case 3:
                chNum = "三";
                break;
            case 4:
                chNum = "四";
                break;
            case 5:
                chNum = "五";
                break;
            case 6:
                chNum = "六";
                break;
            case 7:
                chNum = "七";
                break;
            case 8:
                chNum = "八";
                break;
            case 9:
                chNum = "九";
                break;
            case 10:
                chNum = "十";
                break;
        }
        return chNum;
    }

    /**
     * Maps a 1-based month to a term: months 1, 2 and 9 to 12 give 上, and months 3 to 8 give 下.
     */
    private static String getGrade(int month) {
        String term = "";
        switch (month) {
            case 1:
                term = "上";
                break;
            case 2:
                term = "上";
                break;
            case 3:
                term = "下";
                break;
            case 4:
                term = "下";
                break;
            case 5:
                term = "下";
                break;
            case 6:
                term = "下";
                break;
            case 7:
                term = "下";
                break;
            case 8:
                term = "下";
                break;
            case 9:
                term = "上";
                break;
            case 10:
                term = "上";
                break;
            case 11:
                term = "上";
                break;
            case 12:
                term = "上";
                break;
            default:
                term = "放假";
        }
        return term;
    }
}
