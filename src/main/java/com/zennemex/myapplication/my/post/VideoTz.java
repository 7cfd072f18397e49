/*
 * Turns a collected video's id into the right video detail screen. getVideoId queries the video
 * record and reads its publishPlate. Plate "8" opens Video_enter2 directly with that id; any other
 * plate goes to gotodetile. gotodetile maps the plate to a list endpoint, takes the first matching
 * row, and opens Video_enter3 for trial lessons ("5") or Video_enter2 for the rest. Both methods
 * are static and start activities on the context they are given.
 */
package com.zennemex.myapplication.my.post;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.interested.Video_enter3;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频跳转的公共方法
 */
public class VideoTz {
    //通过id跳转请视频的详细信息
    public static void getVideoId(final Context mContext, final String collectid){
        try {
            JSONObject json = _F.createRequestJsonObj("/edu/eduvideo/query", "2");
            // The id is sent as a query string in "canshu" through postJsonbyString, while
            // gotodetile puts videoId into "params" and uses postJson.
            json.put("canshu","id="+collectid);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(mContext);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String result = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(result);
                    JSONObject jsonObject = apiResponse.getData();
                    try {
                        String type = "";
                        // type stays "" when publishPlate is missing, "" or "null"; gotodetile
                        // then shows the error toast and sends nothing.
                        if (jsonObject.has("publishPlate")) { //判断是否存在该字段
                            if (!jsonObject.getString("publishPlate").equals("null") && !jsonObject.getString("publishPlate").equals("")) {
                                type = jsonObject.getString("publishPlate");
                            }
                        }
                        if (type.equals("8")){
                            Intent intent = new Intent();
                            // For plate 8 the given id itself becomes video_id and the "id" extra
                            // is empty.
                            intent.putExtra("video_id", collectid);
                            intent.putExtra("id", "");
                            intent.putExtra("type", type);
                            intent.setClass(mContext, Video_enter2.class);
                            mContext.startActivity(intent);
                        }else {
                            gotodetile(mContext, collectid, type);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },waitingTools).postJsonbyString(json);
        }catch (Exception e){
            Toast.makeText(mContext, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //查询视频播放数据
    public static void gotodetile(final Context mContext,final String videoId,final String type) {
        // Maps type to a list endpoint: "2"/"3" online lecture, "4" micro lecture, "5" trial
        // lesson, "10"/"11" and "12" the institution lists. Any other type leaves url as "", and
        // no request is sent.
        try {
            String url = "";
            if (type.equals("2") || type.equals("3")) {
                url = "/edu/eduonlinelecture/queryList";
            } else if (type.equals("4")) {
                url = "/edu/edumicrolecture/queryList";
            } else if (type.equals("5")) {
                url = "/edu/edutriallesson/queryList";
            }else if (type.equals("10") || type.equals("11")){
                url = "/eduInstitution/eduinterpostgraduate/queryPageList";
            }else if (type.equals("12")){
                url = "/eduInstitution/eduinterlanguage/queryPageList";
            }
            if (url.equals("")) {
                Toast.makeText(mContext, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Final copy so the response handler can read the type.
            final String typeLive = type;
            JSONObject json = _F.createRequestJsonObj(url, "2");
            json.getJSONObject("params").put("videoId",videoId);//视频id
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(mContext);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String result = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(result);
                    JSONObject jsonObject = apiResponse.getData();
                    System.out.println("跳转===" + jsonObject);
                    try {
                        String videoID = "";
                        String id = "";
                        // If dataList is missing, "null" or empty, both values stay "" and the
                        // detail screen is still opened, with empty extras.
                        if (jsonObject.has("dataList")) { //判断是否存在该字段
                            if (!jsonObject.getString("dataList").equals("") && !jsonObject.getString("dataList").equals("null")) {
                                JSONArray jsonarray = jsonObject.getJSONArray("dataList");
                                if (jsonarray.length()!=0){
                                    // Only the first row is used; its "id" field goes into the
                                    // video_id extra and its "videoId" field into the "id" extra.
                                    JSONObject j_id = jsonarray.getJSONObject(0);
                                    videoID = j_id.getString("id");
                                    id = j_id.getString("videoId");
                                }
                            }
                        }
                        // Trial lessons open Video_enter3 without a type extra; every other mapped
                        // type opens Video_enter2 and passes the type.
                        if (typeLive.equals("5")) { //试听课详情
                            Intent intent = new Intent();
                            intent.putExtra("video_id", videoID);
                            intent.putExtra("id", id);
                            intent.setClass(mContext, Video_enter3.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("video_id", videoID);
                            intent.putExtra("id", id);
                            intent.putExtra("type", typeLive);
                            intent.setClass(mContext, Video_enter2.class);
                            mContext.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, waitingTools).postJson(json);
        }catch (Exception e){
            Toast.makeText(mContext, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
