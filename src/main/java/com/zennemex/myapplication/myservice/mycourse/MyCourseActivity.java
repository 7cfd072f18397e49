/*
 * Shows the signed-in user's course sign-ups as a list. onCreate wires the back button and calls
 * UrlDate, which shows a progress dialog and posts a paged query carrying the user id. The
 * response handler turns each row of dataList into a MyCourse in the shared list field, then calls
 * initKc. initKc shows either an empty-state view or an adapter over that same list, whose item
 * clicks open MyCourse_detail2 with the row's id.
 */
package com.zennemex.myapplication.myservice.mycourse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.myservice.adapter.KcListAdapter;
import com.zennemex.myapplication.myservice.pojo.MyCourse;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseActivity extends AppCompatActivity {
    private ImageView i_return;
    private ListView list_kc;
    private TextView no_data;
    /**
     * Only the response handler adds to this list; initKc and the item click read it. The adapter
     * and the click handler share this one list, so a clicked position indexes the same row the
     * adapter drew.
     */
    private ArrayList<MyCourse> list = new ArrayList<>();
    private KcListAdapter kcListAdapter;
    /**
     * Shown before the request is sent and cancelled in the handler's finally block, so it stays
     * up until a response arrives.
     */
    private CustomProgressDialog progressDialog1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        list_kc = findViewById(R.id.list_kc);
        no_data = findViewById(R.id.no_data);
        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The only caller of UrlDate, so one request is sent each time the activity is created.
        UrlDate();
    }

    private void initKc() {
        // With no parsed rows, the list is hidden and the empty-state view shown instead; no
        // adapter is set.
        if (list.size()==0){
            no_data.setVisibility(View.VISIBLE);
            list_kc.setVisibility(View.GONE);
        }else {
            kcListAdapter = new KcListAdapter(this, list,new KcListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int Position, View view) {
                    Intent intent = new Intent();
                    // The row's id goes to the detail screen as a string extra under "classid".
                    intent.putExtra("classid", list.get(Position).getId());
                    intent.setClass(MyCourseActivity.this, MyCourse_detail2.class);
                    startActivity(intent);
                }
            });
            list_kc.setAdapter(kcListAdapter);
        }
    }
    private void UrlDate() {
        try {
            progressDialog1 = new CustomProgressDialog(MyCourseActivity.this,R.style.progressDialog);
            // With outside touches ignored, the dialog stays up until the handler cancels it.
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            JSONObject requestObj = _F.createRequestJsonObj("/edu/course/usercoursesignup/queryPageList","2");
            // getJSONObject returns the nested object itself, so the userKey put on the next line
            // ends up inside requestObj.
            JSONObject paramsObj = requestObj.getJSONObject("params");
            paramsObj.put("userKey", GetCzz.getUserId(this));
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(MyCourseActivity.this);
            // A Handler built with no arguments binds to the current thread's looper, here the
            // main thread, so handleMessage can update views through initKc.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(MyCourseActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jsondata = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    try {
                        JSONArray jsonArray = jsondata.getJSONArray("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.getJSONObject(i);
                            MyCourse mkc = new MyCourse();
                            // getString turns a JSON null into the text "null", so a null end time
                            // or course name becomes an empty string. A missing key throws
                            // JSONException instead.
                            if(!jb.getString("takeendtime").equals("null")){
                                mkc.setEnd_date(jb.getString("takeendtime"));
                            }else {
                                mkc.setEnd_date("");
                            }
                            if(!jb.getString("coursename").equals("null")){
                                mkc.setKc_name(jb.getString("coursename"));
                            }else {
                                mkc.setKc_name("");
                            }
                            // Status is compared as text; getString turns a numeric 2 into "2",
                            // which picks the second label. Any other value leaves an empty
                            // status.
                            if(jb.getString("status").equals("1")){
                                mkc.setSta("已抢位未报名");
                            }else if(jb.getString("status").equals("2")){
                                mkc.setSta("抢位失效");
                            }else if(jb.getString("status").equals("3")){
                                mkc.setSta("抢位已报名");
                            }else {
                                mkc.setSta("");
                            }
                            mkc.setId(jb.getString("id"));

                            // courseType is optional. When the key is absent, setType is not
                            // called, unlike the other fields, which always get a value. Codes 1
                            // to 12 map to fixed labels and any other code gives an empty string.
                            if(jb.has("courseType")){
                                if(jb.getString("courseType").equals("1")){
                                    mkc.setType("TOEFL");
                                }else if(jb.getString("courseType").equals("2")){
                                    mkc.setType("IELTS");
                                }else if(jb.getString("courseType").equals("3")){
                                    mkc.setType("GRE");
                                }else if(jb.getString("courseType").equals("4")){
                                    mkc.setType("GMT");
                                }else if(jb.getString("courseType").equals("5")){
                                    mkc.setType("SAT");
                                }else if(jb.getString("courseType").equals("6")){
                                    mkc.setType("SSAT");
                                }else if(jb.getString("courseType").equals("7")){
                                    mkc.setType("ACT");
                                }else if(jb.getString("courseType").equals("8")){
                                    mkc.setType("英语综合实力班");
                                }else if(jb.getString("courseType").equals("9")){
                                    mkc.setType("A-Level辅导班");
                                }else if(jb.getString("courseType").equals("10")){
                                    mkc.setType("AP辅导班");
                                }else if(jb.getString("courseType").equals("11")){
                                    mkc.setType("IB辅导");
                                }else if(jb.getString("courseType").equals("12")){
                                    mkc.setType("国际学校备考班");
                                }else {
                                    mkc.setType("");
                                }
                            }
                            // Rows are appended in the order the server returns them, which is the
                            // order the adapter shows them in.
                            list.add(mkc);
                        }
                        // This runs only after every row has been parsed. A JSONException part way
                        // through leaves the rows added so far in the list, and the catch block
                        // then shows those rows or the empty-state view.
                        initKc();
                    } catch (JSONException e)  {
                        // The finally block cancels the dialog again after this, so it is
                        // dismissed on both the success and the error path.
                        progressDialog1.cancel();
                        e.printStackTrace();
                        initKc();
                    }finally {
                        progressDialog1.cancel();
                    }
                }
            }, ansmipWaitingTools);
            // The call returns before any response arrives; the result is handled later in
            // handleMessage.
            connection.postJson(requestObj);

        } catch (Exception e) {
        }
    }


}
