/*
 * Lets the user pick an institution from a server-searched list and hands the choice back to the
 * activity that started it. The "type" extra picks one of two queries: "1" searches display names
 * filtered by "instype", and "2" searches English names filtered by "country". Every edit in the
 * search box reruns getList. getList clears the shared list, bumps requestSeq and posts a request,
 * and the handler refills the list only if its sequence number is still the latest. Tapping a row
 * returns that row's name and id with result code 16.
 */
package com.zennemex.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.Inst_list_adapter3;
import com.zennemex.bean.Institutions;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Inst_list extends AppCompatActivity {

    private ListView inst_listview;
    private TextView exit,none;
    private EditText search2;
    /**
     * Built over the same list instance as the field below, so clearing or adding to list followed
     * by notifyDataSetChanged is how the view is refreshed.
     */
    private Inst_list_adapter3 inst_list_adapter3;
    private Bundle bundle;
    private String type="",instype="";
    private List<Institutions> list=new ArrayList<>();
    /**
     * Each getList call increments this, and the handler it creates keeps its own copy. Example:
     * typing "a" sends request 1 and "ab" sends request 2; if the reply to 1 arrives after 2 was
     * sent, 1 != 2 and that reply is dropped.
     */
    private int requestSeq=0;


    /**
     * Read from the extras only when type is "2" and sent only by that query; otherwise it stays
     * empty.
     */
    private String country="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inst_list);

        bundle=this.getIntent().getExtras();
        // The extras must hold a non-null "type", or the equals call below throws.
        type=bundle.getString("type");
        instype=bundle.getString("instype");
        if (type.equals("2")){
            country=bundle.getString("country");
        }

        // Views and the adapter must exist before getList runs, because getList clears the
        // adapter's list and reads the search text.
        initview();
        initListener();
        getList();
    }

    private void initview() {
        search2=findViewById(R.id.search2);
        exit=findViewById(R.id.exit);
        inst_listview=findViewById(R.id.inst_listview);
        none=findViewById(com.yang.mytab.R.id.none);
        inst_list_adapter3=new Inst_list_adapter3(this,list);
        inst_listview.setAdapter(inst_list_adapter3);
        inst_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the launching intent, so the result carries its original extras plus
                // "name" and "id".
                Intent intent=getIntent();
                Bundle status=new Bundle();
                status.putString("name",list.get(position).getName());
                // The int id is turned into a string by concatenation, so callers read it back
                // with getString.
                status.putString("id",list.get(position).getId()+"");
                intent.putExtras(status);
                setResult(16,intent);
                finish();
            }
        });
    }

    private void initListener() {
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
            }
        });
        search2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so each keystroke clears the list and
                // sends a new request.
                getList();
            }
        });
    }
    private void getList() {
        try {
            // The list is emptied before the request is sent, and only the response to the
            // latest request is applied.
            list.clear();
            inst_list_adapter3.notifyDataSetChanged();
            // Made final so the anonymous handler can compare it with requestSeq when the reply
            // arrives.
            final int seq=++requestSeq;
            // For a type other than "1" or "2" the list is still cleared, but no request is sent
            // and the visibility of the two views is left unchanged.
            if (type.equals("1")){
                JSONObject jsonObject= _F.createRequestJsonObj("eduInstitution/eduinstitution/queryBasePageList","2");
                jsonObject.getJSONObject("params").put("userId",GetCzz.getUserId(this));
                jsonObject.getJSONObject("params").put("type",instype);
                jsonObject.getJSONObject("params").put("state","3");
                // Only page 0 of size 10 is requested; getList never asks for further pages.
                jsonObject.getJSONObject("params").put("pageNum","0");
                jsonObject.getJSONObject("params").put("pageSize","10");
                jsonObject.getJSONObject("params").put("delFlag","0");
                jsonObject.getJSONObject("params").put("name",search2.getText().toString());
                // The no-argument Handler binds to the looper of the thread that creates it, which
                // here is the UI thread, so handleMessage can touch the views directly.
                new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (seq != requestSeq) return;
                            _M result = _F.createResponseJsonObj(msg.obj.toString());
                            // A reply that has a "dataList" shows the list even when the array is
                            // empty; any other reply shows the "none" view instead.
                            if(result != null && result.getData() != null && result.getData().has("dataList")){
                                none.setVisibility(View.GONE);
                                inst_listview.setVisibility(View.VISIBLE);
                                JSONArray dataList = (JSONArray) result.getData().get("dataList");
                                for(int i = 0; i < dataList.length(); i++){
                                    JSONObject object = (JSONObject)dataList.get(i);
                                    Institutions enity=new Institutions();
                                    if(object.has("logo")){enity.setLogo(object.getString("logo"));}
                                    // Without "displayname" the entity's name stays at whatever
                                    // Institutions sets by default.
                                    if(object.has("displayname")){enity.setName(object.getString("displayname"));}
                                    // "insId" is required and must parse as an int; otherwise the
                                    // exception ends the loop in the catch below, and rows added
                                    // before it stay in list.
                                    enity.setId(Integer.parseInt(object.getString("insId")));
                                    list.add(enity);
                                }
                                inst_list_adapter3.notifyDataSetChanged();
                            }else {
                                none.setVisibility(View.VISIBLE);
                                inst_listview.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(this)).postJson(jsonObject);
            }else if (type.equals("2")){
                JSONObject jsonObject= _F.createRequestJsonObj("/eduInstitution/eduinstuniversityglance/queryBasePageList","2");
                // Sent as a real JSON array under "typeList", unlike the string-valued parameters.
                JSONArray array=new JSONArray("[6,7,8]");
                jsonObject.getJSONObject("params").put("userId",GetCzz.getUserId(this));
                jsonObject.getJSONObject("params").put("typeList",array);
                jsonObject.getJSONObject("params").put("state","3");
                jsonObject.getJSONObject("params").put("pageNum","0");
                jsonObject.getJSONObject("params").put("pageSize","10");
                jsonObject.getJSONObject("params").put("delFlag","0");
                jsonObject.getJSONObject("params").put("country",country);
                // In this query the search text is matched against English names rather than
                // display names.
                jsonObject.getJSONObject("params").put("englishName",search2.getText().toString());
                System.out.println("1111"+jsonObject);
                new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (seq != requestSeq) return;
                            _M result = _F.createResponseJsonObj(msg.obj.toString());
                            System.out.println("222"+msg);
                            if(result != null && result.getData() != null && result.getData().has("dataList")){
                                none.setVisibility(View.GONE);
                                inst_listview.setVisibility(View.VISIBLE);
                                JSONArray dataList = (JSONArray) result.getData().get("dataList");
                                for(int i = 0; i < dataList.length(); i++){
                                    JSONObject object = (JSONObject)dataList.get(i);
                                    Institutions enity=new Institutions();
                                    if(object.has("logo")){enity.setLogo(object.getString("logo"));}
                                    // The displayed name comes from "englishName" here, which
                                    // matches the field being searched.
                                    if(object.has("englishName")){enity.setName(object.getString("englishName"));}
                                    enity.setId(Integer.parseInt(object.getString("insId")));
                                    list.add(enity);
                                }
                                inst_list_adapter3.notifyDataSetChanged();
                            }else {
                                none.setVisibility(View.VISIBLE);
                                inst_listview.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(this)).postJson(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
