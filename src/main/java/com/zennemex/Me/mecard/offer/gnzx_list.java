/*
 * Lets the user search for an institution by name and return one to the activity that started it.
 * The type extra read in onCreate picks one of three query endpoints and the JSON keys used to
 * read each row's name and id. getList runs once at start and again after every edit of search2.
 * Each call clears list, posts a new request numbered by requestSeq, and the reply handler drops
 * any reply that is not for the latest number. Tapping a row puts its name, id and presentFlag
 * into the launching intent and finishes with result code 16.
 */
package com.zennemex.Me.mecard.offer;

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
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class gnzx_list extends AppCompatActivity {

    private EditText search2;

    private TextView exit;

    private ListView inst_listview;

    private Inst_list_adapter3 inst_list_adapter3;

    private List<Institutions> list = new ArrayList<>();
    /**
     * Incremented by each getList call, and each reply handler keeps its own number. If typing "a"
     * then "ab" sends requests 1 and 2, and reply 1 arrives after requestSeq has become 2, reply 1
     * is ignored, so an older search never adds rows under a newer one.
     */
    private int requestSeq=0;

    /**
     * loading进度条
     */
    private CustomProgressDialog progressDialog;

    private Bundle bundle;
    /**
     * Selects the endpoint in getList: "1", "2" or "3".
     */
    private String type = "";

    private TextView none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inst_list);
        this.progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.bundle = getIntent().getExtras();
        // The activity must be started with extras holding type; with no extras bundle this line
        // throws.
        type = this.bundle.getString("type");
        // initview must run before initListener and getList, which use search2, exit and the
        // adapter it creates.
        initview();

        initListener();

        getList();
    }

    private void initview() {
        search2 = (EditText) findViewById(R.id.search2);

        exit = (TextView) findViewById(R.id.exit);

        inst_listview = (ListView) findViewById(R.id.inst_listview);

        none = (TextView) findViewById(com.yang.mytab.R.id.none);

        // The adapter gets the same list instance, so the clear and add calls in getList show up
        // through notifyDataSetChanged.
        inst_list_adapter3 = new Inst_list_adapter3(gnzx_list.this, list);
        inst_listview.setAdapter(inst_list_adapter3);

        inst_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The result rides on the intent that started this activity. id is turned into a
                // string, and presentFlag comes from getZhzb, which only type 3 replies fill.
                Intent intent = getIntent();
                Bundle bun = new Bundle();
                bun.putString("name",list.get(i).getName());
                bun.putString("id",list.get(i).getId()+"");
                bun.putString("presentFlag",list.get(i).getZhzb());
                intent.putExtras(bun);
                // The caller must check for result code 16 to read these extras.
                setResult(16, intent);
                finish();
            }
        });
    }

    private void initListener() {
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gnzx_list.this.finish();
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
                // Each edit starts a new request with no delay, and replies to superseded requests
                // are dropped by the requestSeq check.
                getList();

            }
        });
    }

    private void getList() {
        try {
            // Shown on each call and cancelled in the finally block of the reply handler.
            this.progressDialog.show();
            // The list is emptied before the request is sent, and only the response to the
            // latest request is applied.
            list.clear();
            // Redraws now so the old rows disappear while the new request is pending.
            inst_list_adapter3.notifyDataSetChanged();
            // Declared final so the anonymous handlers can capture this request's number.
            final int seq=++requestSeq;
            if (type.equals("1")){
                JSONObject requestJson = _F.createRequestJsonObj("cuser/educhinahighschool/queryList", "2");
                // Type 1 sends the search text as name, and rows are read from name and id.
                requestJson.getJSONObject("params").put("name", search2.getText().toString());
                AnsmipHttpConnection httpCon = new AnsmipHttpConnection(gnzx_list.this, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            // A reply to any earlier request stops here, before touching list.
                            if (seq != requestSeq) return;
                            _M resp = _F.createResponseJsonObj(msg.obj.toString());
                            // A reply counts as data only when dataList exists. An empty dataList
                            // still takes this branch, so the list shows no rows and none stays
                            // hidden; a missing dataList shows none instead.
                            if (resp != null && resp.getData() != null && resp.getData().has("dataList")) {
                                JSONArray dataList = (JSONArray) resp.getData().get("dataList");
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) dataList.get(i);
                                    Institutions institutions = new Institutions();
                                    if (jsonObject.has("logo")){
                                        institutions.setLogo(jsonObject.getString("logo"));
                                    }
                                    if (jsonObject.has("name")){
                                        institutions.setName(jsonObject.getString("name"));
                                    }
                                    // Unlike logo and name, id is required. A missing key or a
                                    // non-integer value throws and ends the loop, and the
                                    // exception is only printed.
                                    institutions.setId(Integer.parseInt(jsonObject.getString("id")));
                                    list.add(institutions);
                                }
                                inst_list_adapter3.notifyDataSetChanged();
                                none.setVisibility(View.GONE);
                                inst_listview.setVisibility(View.VISIBLE);
                            }else{
                                none.setVisibility(View.VISIBLE);
                                inst_listview.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }finally {
                            // Runs after success, failure and the stale return alike, so the
                            // dialog is closed whenever this handler receives a reply.
                            gnzx_list.this.progressDialog.cancel();

                        }
                    }
                },new AnsmipWaitingTools(gnzx_list.this));
                httpCon.postJson(requestJson);
            }else if (type.equals("2")){
                JSONObject requestJson = _F.createRequestJsonObj("eduInstitution/eduinstitution/queryInstitutionByName", "2");
                // Type 2 sends the search text as nameCond, together with fixed type and queryType
                // values. Names come from displayName1 and ids from objectId.
                requestJson.getJSONObject("params").put("type", "9");
                requestJson.getJSONObject("params").put("queryType", "1");
                requestJson.getJSONObject("params").put("nameCond", search2.getText().toString());
                System.out.println("1111" + requestJson);
                AnsmipHttpConnection httpCon = new AnsmipHttpConnection(gnzx_list.this, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (seq != requestSeq) return;
                            _M resp = _F.createResponseJsonObj(msg.obj.toString());
                            System.out.println("222" + msg);
                            if (resp != null && resp.getData() != null && resp.getData().has("dataList")) {
                                JSONArray dataList = (JSONArray) resp.getData().get("dataList");
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) dataList.get(i);
                                    Institutions institutions = new Institutions();
                                    if (jsonObject.has("logo")){
                                        institutions.setLogo(jsonObject.getString("logo"));
                                    }
                                    if (jsonObject.has("displayName1")){
                                        institutions.setName(jsonObject.getString("displayName1"));
                                    }
                                    institutions.setId(Integer.parseInt(jsonObject.getString("objectId")));
                                    list.add(institutions);
                                }
                                inst_list_adapter3.notifyDataSetChanged();
                                none.setVisibility(View.GONE);
                                inst_listview.setVisibility(View.VISIBLE);
                            }else{
                                none.setVisibility(View.VISIBLE);
                                inst_listview.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        } finally {
                            gnzx_list.this.progressDialog.cancel();
                        }
                    }
                },new AnsmipWaitingTools(gnzx_list.this));
                httpCon.postJson(requestJson);
            } else if (type.equals("3")){
                JSONObject requestJson = _F.createRequestJsonObj("eduInstitution/eduinstitution/queryPageListForgjxx", "2");
                // Type 3 also sends nameCond with queryType "1". Names come from displayname and
                // ids from insId.
                requestJson.getJSONObject("params").put("queryType", "1");
                requestJson.getJSONObject("params").put("nameCond", search2.getText().toString());
                System.out.println("1111" + requestJson);
                AnsmipHttpConnection httpCon = new AnsmipHttpConnection(gnzx_list.this, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (seq != requestSeq) return;
                            _M resp = _F.createResponseJsonObj(msg.obj.toString());
                            System.out.println("222" + msg);
                            if (resp != null && resp.getData() != null && resp.getData().has("dataList")) {
                                JSONArray dataList = (JSONArray) resp.getData().get("dataList");
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) dataList.get(i);
                                    Institutions institutions = new Institutions();
                                    if (jsonObject.has("logo")){
                                        institutions.setLogo(jsonObject.getString("logo"));
                                    }
                                    if (jsonObject.has("displayname")){
                                        institutions.setName(jsonObject.getString("displayname"));
                                    }
                                    if (jsonObject.has("presentFlag")){
                                        // presentFlag is stored only for type 3, and onItemClick
                                        // hands it back to the caller.
                                        institutions.setZhzb(jsonObject.getString("presentFlag"));
                                    }

                                    institutions.setId(Integer.parseInt(jsonObject.getString("insId")));
                                    list.add(institutions);
                                }
                                inst_list_adapter3.notifyDataSetChanged();
                                none.setVisibility(View.GONE);
                                inst_listview.setVisibility(View.VISIBLE);
                            }else{
                                none.setVisibility(View.VISIBLE);
                                inst_listview.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        } finally {
                            gnzx_list.this.progressDialog.cancel();
                        }
                    }
                },new AnsmipWaitingTools(gnzx_list.this));
                httpCon.postJson(requestJson);
            }

        } catch (Exception e) {
            // Failures while building or posting the request are printed and swallowed.
            e.printStackTrace();

        }

    }

}
