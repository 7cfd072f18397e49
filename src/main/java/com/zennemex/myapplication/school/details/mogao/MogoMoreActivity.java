/*
 * Shows a list of course entries for one institution, fetched from the server and opened into a
 * detail screen on tap. onCreate reads the institution id from the intent, wires the back button,
 * then calls initData. initData posts a JSON request carrying the user id and institution id. Its
 * handler parses the returned dataList into Major objects in mklist, then calls initMk to bind
 * them to the ListView. The same mklist backs the adapter and is read by the click listener to
 * find the tapped item's id.
 */
package com.zennemex.myapplication.school.details.mogao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MogoMoreActivity extends AppCompatActivity {
    private ImageView i_return;
    private ListView list_mk;
    /**
     * Filled by the response handler in initData, then read by the adapter and by the item click
     * listener, which looks up an entry's id by its list position.
     */
    private ArrayList<Major> mklist = new ArrayList<Major>();
    private WzListAdapter mkAdapter;
    private MySwipeRefreshLayout swipe;
    private String insId;
    private static int pagenum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mogo_more);
        Intent resultintent1=getIntent();
        // Arrives as a string extra; it is parsed to an integer for the request and forwarded
        // unchanged to the detail screen.
        insId=resultintent1.getStringExtra("insId");

        list_mk = (ListView) findViewById(R.id.list_mk2);

        i_return = findViewById(R.id.i_return);


        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list is fetched once per activity creation.
        initData();
    }

    public void initData() {
        try {
            // The helper builds the request body for this path; the two extra fields below go into
            // its nested "params" object.
            JSONObject jo =
                    _F.createRequestJsonObj("/eduInst/eduintermoctable/queryPageList",
                            "2");
            System.out.println("慕课insId==="+insId);
            jo.getJSONObject("params").put("currentAccountId",GetCzz.getUserId(this));
            // Integer.valueOf throws on a null or non-numeric insId; the surrounding catch then
            // ends the method before the request is posted, so the list stays empty.
            jo.getJSONObject("params").put("insId",Integer.valueOf(insId));
            // Cleared before each request so a repeated call does not append to earlier results.
            mklist.clear();
            AnsmipWaitingTools mwt = new AnsmipWaitingTools(MogoMoreActivity.this);
            AnsmipHttpConnection hc =
                    new AnsmipHttpConnection(MogoMoreActivity.this,
                            new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    // The handler gets the raw response text in msg.obj; when the
                                    // unwrapped data is null it returns before initMk, so no
                                    // adapter is set.
                                    JSONObject jsonObject =
                                            _F.createResponseJsonObj(msg.obj.toString()).getData();
                                    System.out.println("慕课====="+jsonObject);
                                    if (jsonObject == null) {
                                        return;
                                    }
                                    try {
                                        if (jsonObject.has("dataList")&&
                                                ! jsonObject.getJSONArray("dataList").equals("null") &&
                                                jsonObject.getJSONArray("dataList") != null &&
                                                ! jsonObject.getJSONArray("dataList").equals("")) {
                                            JSONArray ja = jsonObject.getJSONArray("dataList");
                                            for (int i = 0; i < ja.length(); i++) {
                                                String name = "";
                                                String time = "";
                                                // Holds mocId; -1 marks an entry with no usable id.
                                                int rate = -1;

                                                JSONObject jsonobject = (JSONObject) ja.get(i);

                                                // A field counts only if the key exists and its text
                                                // is neither "null" nor empty; a JSON null prints as
                                                // "null", so explicit nulls are skipped.
                                                if (jsonobject.has("mocName") &&
                                                        ! jsonobject.get("mocName").toString().equals("null") &&
                                                        ! jsonobject.get("mocName").toString().equals("")) {
                                                    name = jsonobject.get("mocName").toString();
                                                }

                                                if (jsonobject.has("mocDuration") &&
                                                        ! jsonobject.get("mocDuration").toString().equals("null") &&
                                                        ! jsonobject.get("mocDuration").toString().equals("")) {
                                                    // For example, mocDuration 6 becomes "学制 (月): 6". If
                                                    // the duration is missing, time stays empty but the
                                                    // entry can still be kept.
                                                    time = "学制 (月): " + jsonobject.get("mocDuration").toString();
                                                }

                                                if (jsonobject.has("mocId") &&
                                                        ! jsonobject.get("mocId").toString().equals("null") &&
                                                        ! jsonobject.get("mocId").toString().equals("")) {
                                                    rate = Integer.parseInt(jsonobject.get("mocId").toString());
                                                }

                                                // An entry is kept only with a non-empty name and a
                                                // found id. For example, {"mocName":"A","mocId":"7"}
                                                // adds Major("A", "", 7), while an entry without
                                                // mocId is dropped.
                                                if (! name.equals("") &&
                                                        ! name.equals("") &&
                                                        ! name.equals("") &&rate!=-1) {
                                                    mklist.add(new Major(name, time,  rate));
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs after a JSONException too, showing whatever entries
                                    // were parsed before the failure.
                                    initMk();
                                }
                            }, mwt);
            hc.postJson(jo);
        } catch (Exception e) {
        }
    }


    private void initMk() {
        System.out.println("慕课list==="+mklist);
        // With no entries no adapter is attached, so the ListView shows nothing.
        if (mklist.size() != 0) {
            mkAdapter =
                    new WzListAdapter(this, mklist, "mk", new WzListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, List<Major> list, View v) {
                            System.out.println("点击了！！！！");
                            Intent intent = new Intent();
                            intent.setClass(MogoMoreActivity.this, DetailMogaoActivity.class);
                            intent.putExtra("insId", insId);
                            // The tapped entry's mocId is looked up by position in mklist and sent
                            // as a string, together with the fixed replyType "11".
                            intent.putExtra("postId", String.valueOf(mklist.get(position).getId()));
                            intent.putExtra("replyType", "11");
                            startActivity(intent);
                        }
                    });

            list_mk.setAdapter(mkAdapter);
        }
    }
}
