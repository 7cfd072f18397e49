package com.zennemex.myapplication.school.details;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.bean.Course;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each RelativeLayout field is one detail section of the school page, and it is only ever set to
 * GONE in this class. A section hidden by one check therefore stays hidden, and no later call here
 * can show it again.
 */
public class SchoolDetailsActivity extends AppCompatActivity {

    private RelativeLayout zyrq;
    private RelativeLayout edea;
    private RelativeLayout zslxfs;
    private RelativeLayout bksqy;
    private RelativeLayout bklqsj;
    private RelativeLayout qt;
    private RelativeLayout hdtg;
    private JSONObject jsonObject;
    private JSONObject object;
    private String insId;

    // The *_xs methods check whether a detail section of a school page has any content,
    // and hide the section's layout when it has none.
    private void qts_xs() {
        try {
            final JSONObject json = _F.createRequestJsonObj("/eduInter/eduinstuniversitynews/queryPageList", "2");
            json.getJSONObject("params").put("insId", insId);
            // A Handler made with the no-argument constructor binds to the looper of the thread
            // that creates it. handleMessage runs on that thread, so it can change views only when
            // this method is called on the main thread.
            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        // A missing data object, a missing dataList or a non-array value throws
                        // inside this try. The error is only printed, no toast appears, and the
                        // section stays visible.
                        JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        int i = 0;
                        for (int j = 0; j < dataList.length(); j++) {
                            JSONObject e = (JSONObject) dataList.get(j);
                            new Course();
                            // org.json prints JSON null as "null", so this check treats a null
                            // title and the literal text "null" alike as absent.
                            if (e.has("topicTitle") && !e.get("topicTitle").toString().equals("null")) {
                                if (!e.get("topicTitle").toString().equals("")) {
                                    i++;
                                }
                            }
                        }
                        // The section is hidden only when no item has a non-empty title. One
                        // titled item anywhere in the list keeps it shown.
                        if (i == 0) {
                            qt.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            // The waiting tool is created per request and handed to the connection together with
            // the handler that receives the reply.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, handler, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void zxxx_xs() {
        try {
            final JSONObject json = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");
            // This endpoint takes the school id under companyKey rather than insId.
            json.getJSONObject("params").put("companyKey", insId);
            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        int i = 0;
                        for (int j = 0; j < dataList.length(); j++) {
                            JSONObject e = (JSONObject) dataList.get(j);
                            new Course();
                            // Any one of the four fields, in any item, keeps the section shown,
                            // because i is only compared with zero.
                            if (e.has("id") && !e.get("id").toString().equals("null")) {
                                if (!e.get("id").toString().equals("")) {
                                    i++;
                                }
                            }
                            if (e.has("title") && !e.get("title").toString().equals("null")) {
                                if (!e.get("title").toString().equals("")) {
                                    i++;
                                }
                            }

                            if (e.has("time") && !e.get("time").toString().equals("null")) {
                                if (!e.get("time").toString().equals("")) {
                                    i++;
                                }
                            }

                            if (e.has("context") && !e.get("context").toString().equals("null")) {
                                if (!e.get("context").toString().equals("")) {
                                    i++;
                                }
                            }

                        }
                        if (i == 0) {
                            hdtg.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Parse failures in this handler are only printed. The section stays
                        // visible and no toast is shown.
                        e.printStackTrace();
                    }
                }

            };
            // The reply is handled by the handler above, which hides the news section only when
            // every item lacks all four fields.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, handler, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //早申请早录取
    public void edea_xs(JSONObject object) {
        try {
            int num = 0;
            // When the early-application block is absent, num stays 0 and the section is hidden.
            if (object.has("eduInstUniversityDateEarly") && !object.equals("") && object != null) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversityDateEarly");
                if (jsonObject1.has("eaDeadline") && !jsonObject1.get("eaDeadline").toString().equals("null")) {
                    if (!jsonObject1.get("eaDeadline").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("edDeadline") && !jsonObject1.get("edDeadline").toString().equals("null")) {
                    if (!jsonObject1.get("edDeadline").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("instructions") && !jsonObject1.get("instructions").toString().equals("null")) {
                    if (!jsonObject1.get("instructions").toString().equals("")) {
                        num++;
                    }

                }
                if (jsonObject1.has("link") && !jsonObject1.get("link").toString().equals("null")) {
                    if (!jsonObject1.get("link").toString().equals("")) {
                        num++;
                    }
                }
            }
            // num is only compared with zero. The number of fields that count matters only as zero
            // versus non-zero, and any non-zero total keeps the section shown.
            if (num == 0) {
                edea.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //重要日期
    public void zyrq_xs2(JSONObject object) {
        try {
            // The hide decision for this section is made in the handler when the reply arrives,
            // not when this method returns.
            JSONObject jsonObjectq = _F.createRequestJsonObj("/eduInstitution/eduinstuniversitydate/queryList", "2");
            jsonObjectq.getJSONObject("params").put("insId", insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(SchoolDetailsActivity.this);

            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(SchoolDetailsActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject dataObj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (dataObj == null) {
                        // A response without a data object leaves the section as it is and shows
                        // no toast.
                        return;
                    }
                    try {
                        int num = 0;
                        if (dataObj.has("dataList") && dataObj != null && !dataObj.equals("")) {
                            JSONArray dataList = dataObj.getJSONArray("dataList");
                            if (dataList.length() == 0) {
                                // An empty dataList returns before the hide check, so a school
                                // with no date rows keeps the section visible. Only a response
                                // without a dataList key reaches the hide with num at 0.
                                return;
                            }
                            // Only the first row is read, and later rows never affect visibility.
                            // Every field below is read with get(), so a row missing any of these
                            // keys throws JSONException, which shows the service error toast and
                            // leaves the section visible.
                            JSONObject jsonObject1 = dataList.getJSONObject(0);
                            if (!jsonObject1.get("rolling").toString().equals("null") && !jsonObject1.get("rolling").toString().equals("")) {
                                // Rolling counts only when its value is "0". A value of "1" or
                                // anything else adds nothing here, while zyrq_xs counts any
                                // non-empty rolling value.
                                if (jsonObject1.get("rolling").toString().equals("0")) {
                                    num++;
                                }
                            }
                            if (!jsonObject1.get("appliStartDate").toString().equals("null") && !jsonObject1.get("appliStartDate").toString().equals("")) {
                                num++;
                            }
                            if (!jsonObject1.get("appliDeadline").toString().equals("null") && !jsonObject1.get("appliDeadline").toString().equals("")) {
                                num++;
                            }
                            if (!jsonObject1.get("classesDate").toString().equals("null") && !jsonObject1.get("classesDate").toString().equals("")) {
                                num++;
                            }
                            if (!jsonObject1.get("other").toString().equals("null") && !jsonObject1.get("other").toString().equals("")) {
                                num++;
                            }
                        }
                        if (num == 0) {
                            zyrq.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }

            }, waitingTools);
            ansmipHttpConnection.postJson(jsonObjectq);
        } catch (Exception e) {
            // Any failure while building or sending the request shows the toast without printing a
            // stack trace, and it leaves the section visible.
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    public void zyrq_xs(JSONObject object) {
        try {
            // Both blocks are read with get(), so a missing key throws JSONException, shows the
            // service error toast and leaves the section visible. The fields inside each block are
            // also read with get() and need every key present.
            JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversityDateForFall");//秋季入学
            JSONObject jsonObject2 = (JSONObject) object.get("eduInstUniversityDateForAutumn");//秋季入学
            int num = 0;
            if (!jsonObject1.get("type").toString().equals("null") && !jsonObject1.get("type").toString().equals("")) {
                // The fall block's detailed dates count only when its type is "2". With any other
                // type, the seven fields below are not read at all.
                if (jsonObject1.get("type").toString().equals("2")) {
                    if (!jsonObject1.get("appliStartDate").toString().equals("null") && !jsonObject1.get("appliStartDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("appliDeadline").toString().equals("null") && !jsonObject1.get("appliDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("interDate").toString().equals("null") && !jsonObject1.get("interDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("classesDate").toString().equals("null") && !jsonObject1.get("classesDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("courseDate").toString().equals("null") && !jsonObject1.get("courseDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("withdrawalDeadline").toString().equals("null") && !jsonObject1.get("withdrawalDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("other").toString().equals("null") && !jsonObject1.get("other").toString().equals("")) {
                        num++;
                    }
                }
            }
            if (!jsonObject2.get("type").toString().equals("null") && !jsonObject2.get("type").toString().equals("")) {
                // The autumn block counts only when its type is "1", the other type code from the
                // fall block.
                if (jsonObject2.get("type").toString().equals("1")) {

                    if (!jsonObject2.get("appliStartDate").toString().equals("null") && !jsonObject2.get("appliStartDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("appliDeadline").toString().equals("null") && !jsonObject2.get("appliDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("interDate").toString().equals("null") && !jsonObject2.get("interDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("classesDate").toString().equals("null") && !jsonObject2.get("classesDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("courseDate").toString().equals("null") && !jsonObject2.get("courseDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("withdrawalDeadline").toString().equals("null") && !jsonObject2.get("withdrawalDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("other").toString().equals("null") && !jsonObject2.get("other").toString().equals("")) {
                        num++;
                    }
                }
            }
            // These checks on the fall block run whatever its type is. Its rolling, start,
            // deadline, classes and other fields can keep the section visible even when its type
            // is not "2".
            if (!jsonObject1.get("rolling").toString().equals("null") && !jsonObject1.get("rolling").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("appliStartDate").toString().equals("null") && !jsonObject1.get("appliStartDate").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("appliDeadline").toString().equals("null") && !jsonObject1.get("appliDeadline").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("classesDate").toString().equals("null") && !jsonObject1.get("classesDate").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("other").toString().equals("null") && !jsonObject1.get("other").toString().equals("")) {
                num++;
            }

            System.out.println("重要日期===" + num);
            if (num == 0) {
                zyrq.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //联系方式
    public void zslxfs_xs(JSONObject object) {
        try {
            int num = 0;
            // When eduInstUniversity is absent, num stays 0 and the contact section is hidden.
            if (object.has("eduInstUniversity") && !object.equals("") && object != null) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversity");
                if (jsonObject1.has("admissionsEmail") && !jsonObject1.get("admissionsEmail").toString().equals("null")) {
                    if (!jsonObject1.get("admissionsEmail").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("associationEmail") && !jsonObject1.get("associationEmail").toString().equals("null")) {
                    if (!jsonObject1.get("associationEmail").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("onlineLink") && !jsonObject1.get("onlineLink").toString().equals("null")) {
                    if (!jsonObject1.get("onlineLink").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("admissionsPhone") && !jsonObject1.get("admissionsPhone").toString().equals("null")) {
                    if (!jsonObject1.get("admissionsPhone").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("chinaAgentList")) {
                    // getJSONArray throws JSONException when chinaAgentList is not an array. That
                    // ends in the toast, with the section left visible.
                    JSONArray jsonList = jsonObject1.getJSONArray("chinaAgentList");
                    if (jsonList != null && !jsonList.equals("null") && !jsonList.equals("")) {
                        for (int j = 0; j < jsonList.length(); j++) {
                            // Only agents with a non-empty name, a non-empty targetInsId and a
                            // mapped status add to num. The four contact fields above each count
                            // on their own.
                            JSONObject jsonObject = (JSONObject) jsonList.get(j);
                            if (jsonObject != null && !jsonObject.equals("null") && !jsonObject.equals("")) {
                                String name = "";
                                if (jsonObject.has("name") && !jsonObject.get("name").toString().equals("null")) {
                                    if (!jsonObject.get("name").toString().equals("")) {
                                        name += jsonObject.get("name").toString();
                                    }
                                }
                                int status = 0;
                                if (jsonObject.has("status") && !jsonObject.get("status").toString().equals("null")) {
                                    if (!jsonObject.get("status").toString().equals("")) {
                                        // Status "1" becomes 2 and "2" becomes 1. Here status only
                                        // serves as a flag, so any other status, or a missing one,
                                        // leaves it at 0 and the agent is not counted.
                                        if (jsonObject.get("status").toString().equals("1")) {
                                            status = 2;
                                        } else if (jsonObject.get("status").toString().equals("2")) {
                                            status = 1;
                                        }
                                    }
                                }

                                String targetInsId = "";
                                if (jsonObject.has("targetInsId") && !jsonObject.get("targetInsId").toString().equals("null")) {
                                    if (!jsonObject.get("targetInsId").toString().equals("")) {
                                        targetInsId += jsonObject.get("targetInsId").toString();
                                    }
                                }
                                // An agent counts only when all three parts are present. For
                                // example, name "A", targetInsId "5" and status "2" counts, but
                                // the same entry with status "3" does not.
                                if (!name.equals("") && !targetInsId.equals("") && status != 0) {
                                    num++;
                                }
                            }
                        }

                    }
                }
            }
            if (num == 0) {
                zslxfs.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //申请条件
    public void bksqy_xs(JSONObject object) {
        try {
            int num = 0;
            // Without an application block, num stays 0 and the section is hidden.
            if (object.has("eduInstUniversityApplication")) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversityApplication");//申请条件
                if (jsonObject1.has("toeflScoreMin") && !jsonObject1.get("toeflScoreMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflScoreMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsScoreMin") && !jsonObject1.get("ieltsScoreMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsScoreMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("pteScore") && !jsonObject1.get("pteScore").toString().equals("null")) {
                    if (!jsonObject1.get("pteScore").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("gpaMin") && !jsonObject1.get("gpaMin").toString().equals("null")) {
                    if (!jsonObject1.get("gpaMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("acceptanceRate") && !jsonObject1.get("acceptanceRate").toString().equals("null")) {
                    if (!jsonObject1.get("acceptanceRate").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("interStuAdmitCount") && !jsonObject1.get("interStuAdmitCount").toString().equals("null")) {
                    if (!jsonObject1.get("interStuAdmitCount").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("chineseStuAdmitCount") && !jsonObject1.get("chineseStuAdmitCount").toString().equals("null")) {
                    if (!jsonObject1.get("chineseStuAdmitCount").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("acceptRateForInterStu") && !jsonObject1.get("acceptRateForInterStu").toString().equals("null")) {
                    if (!jsonObject1.get("acceptRateForInterStu").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflListenMin") && !jsonObject1.get("toeflListenMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflListenMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflReadMin") && !jsonObject1.get("toeflReadMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflReadMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflSpeakMin") && !jsonObject1.get("toeflSpeakMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflSpeakMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflWriteMin") && !jsonObject1.get("toeflWriteMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflWriteMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsListenMin") && !jsonObject1.get("ieltsListenMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsListenMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsReadMin") && !jsonObject1.get("ieltsReadMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsReadMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsSpeakMin") && !jsonObject1.get("ieltsSpeakMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsSpeakMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsWriteMin") && !jsonObject1.get("ieltsWriteMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsWriteMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("gaokaoMin") && !jsonObject1.get("gaokaoMin").toString().equals("null")) {
                    if (!jsonObject1.get("gaokaoMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("admitScore") && !jsonObject1.get("admitScore").toString().equals("null")) {
                    if (!jsonObject1.get("admitScore").toString().equals("")) {
                        // These flag fields count only for the values "0" or "1". A value such as
                        // "2" adds nothing through these checks.
                        if (jsonObject1.get("admitScore").toString().equals("0") || jsonObject1.get("admitScore").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("actSat") && !jsonObject1.get("actSat").toString().equals("null")) {
                    if (!jsonObject1.get("actSat").toString().equals("")) {
                        if (jsonObject1.get("actSat").toString().equals("0") || jsonObject1.get("actSat").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("admitScore") && !jsonObject1.get("admitScore").toString().equals("null")) {
                    if (!jsonObject1.get("admitScore").toString().equals("")) {
                        if (jsonObject1.get("admitScore").toString().equals("0") || jsonObject1.get("admitScore").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("acceptApplication") && !jsonObject1.get("acceptApplication").toString().equals("null")) {
                    if (!jsonObject1.get("acceptApplication").toString().equals("")) {
                        if (jsonObject1.get("acceptApplication").toString().equals("0") || jsonObject1.get("acceptApplication").toString().equals("1")) {
                            num++;
                        }
                    }
                }
                if (jsonObject1.has("credentialsDemand") && !jsonObject1.get("credentialsDemand").toString().equals("null")) {
                    if (!jsonObject1.get("credentialsDemand").toString().equals("")) {
                        if (jsonObject1.get("credentialsDemand").toString().equals("0") || jsonObject1.get("credentialsDemand").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("chinaPolicies") && !jsonObject1.get("chinaPolicies").toString().equals("null")) {
                    if (!jsonObject1.get("chinaPolicies").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("actSatSpecific") && !jsonObject1.get("actSatSpecific").toString().equals("null")) {
                    if (!jsonObject1.get("actSatSpecific").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("applicationProcedure") && !jsonObject1.get("applicationProcedure").toString().equals("null")) {
                    if (!jsonObject1.get("applicationProcedure").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("otherApplication") && !jsonObject1.get("otherApplication").toString().equals("null")) {
                    if (!jsonObject1.get("otherApplication").toString().equals("")) {
                        num++;
                    }
                }
                // Here credentialsDemand counts for any non-empty value, so a value outside "0"
                // and "1" still counts through this check.
                if (jsonObject1.has("credentialsDemand") && !jsonObject1.get("credentialsDemand").toString().equals("null")) {
                    if (!jsonObject1.get("credentialsDemand").toString().equals("")) {
                        num++;
                    }
                }

            }
            if (num == 0) {
                bksqy.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //录取数据
    public void bklqsj_xs(JSONObject object) {
        try {
            int num = 0;
            // This reads the same eduInstUniversity block as the contact section but counts score
            // fields instead. Any non-empty value counts, and no value range is checked.
            if (object.has("eduInstUniversity") && !object.equals("") && object != null) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversity");
                if (jsonObject1.has("actBehind") && !jsonObject1.get("actBehind").toString().equals("null")) {
                    if (!jsonObject1.get("actBehind").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("actFront") && !jsonObject1.get("actFront").toString().equals("null")) {
                    if (!jsonObject1.get("actFront").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("averageGpa") && !jsonObject1.get("averageGpa").toString().equals("null")) {
                    if (!jsonObject1.get("averageGpa").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satBehind") && !jsonObject1.get("satBehind").toString().equals("null")) {
                    if (!jsonObject1.get("satBehind").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satFront") && !jsonObject1.get("satFront").toString().equals("null")) {
                    if (!jsonObject1.get("satFront").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("averageSat") && !jsonObject1.get("averageSat").toString().equals("null")) {
                    if (!jsonObject1.get("averageSat").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satReadBehind") && !jsonObject1.get("satReadBehind").toString().equals("null")) {
                    if (!jsonObject1.get("satReadBehind").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satReadFront") && !jsonObject1.get("satReadFront").toString().equals("null")) {
                    if (!jsonObject1.get("satReadFront").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("averageSat") && !jsonObject1.get("averageSat").toString().equals("null")) {
                    if (!jsonObject1.get("averageSat").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("schoolGpa") && !jsonObject1.get("schoolGpa").toString().equals("null")) {
                    if (!jsonObject1.get("schoolGpa").toString().equals("")) {
                        num++;
                    }
                }
            }
            if (num == 0) {
                bklqsj.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
