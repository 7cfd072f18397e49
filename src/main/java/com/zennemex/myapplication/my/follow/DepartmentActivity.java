/*
 * Shows the departments a user has collected for one school, whose id and logo arrive as intent
 * extras, and lets the user filter them by name, remove one, or open its detail page. initSch
 * clears the list and posts a query; its Handler keeps only entries whose department belongs to
 * this school, then calls initData. initData toggles the empty-state text and attaches a fresh
 * Department_adapter wired to the popup and navigation callbacks. Removing a row calls Del on the
 * server and drops the row locally in the same tap. Sc_del_sel and Sc_del form a two-step path:
 * look up a collect record, then delete it by its id.
 */
package com.zennemex.myapplication.my.follow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.my.adapter.Department_adapter;
import com.zennemex.myapplication.school.details.depinformation.DepinfActivity;
import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentActivity extends AppCompatActivity {
    private ListView l_department;
    private ArrayList<Depinfor_yxxx> yxlist = new ArrayList<>();
    private Department_adapter department_adapter;
    private RelativeLayout rl_list;
    private PopupWindow pop;
    private RelativeLayout rl;//pop绝对布局
    private EditText edt_sel;//搜索内容
    private ImageView im_sc;
    private TextView sel_can;
    private TextView no_data;
    /**
     * Filled from the "insId" extra and compared against each result's instId to keep only this
     * school's departments. It is also passed on to the detail screen.
     */
    private String insid = "";//学校id
    private String logo = "";//学校logo
    /**
     * Updated on search, clear and cancel, but initSch reads the text field directly when building
     * the request.
     */
    private String selname = "";//搜索内容
    private ImageView i_return;//返回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        Intent intent = getIntent();
        insid = intent.getStringExtra("insId");
        logo = intent.getStringExtra("logo");
        no_data = (TextView) findViewById(R.id.no_data);
        l_department = (ListView) findViewById(R.id.l_department);
        rl_list = (RelativeLayout) findViewById(R.id.rl_list);
        rl = (RelativeLayout) findViewById(R.id.rl);
        im_sc = (ImageView) findViewById(R.id.im_sc);
        sel_can = (TextView) findViewById(R.id.sel_can);
        edt_sel = (EditText) findViewById(R.id.edt_sel);
        // The search field starts without focus so it can't take input until tapped; the click
        // listener below restores focusability.
        edt_sel.setFocusable(false);
        edt_sel.setFocusableInTouchMode(false);
        i_return = (ImageView) findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSel();//搜索内容
        initSch();//内容展示
    }

    /**
     * 搜索内容
     */
    private void initSel() {
        edt_sel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((InputMethodManager) edt_sel.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                selname = edt_sel.getText().toString();
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                initSch();
                return true;
            }
        });
        //点击输入框获取焦点
        edt_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_sel.setFocusable(true);
                edt_sel.setFocusableInTouchMode(true);
            }
        });
        //改变字符
        edt_sel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable_sss = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sel_can.setVisibility(View.VISIBLE);
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    sel_can.setVisibility(View.GONE);
                    im_sc.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable_sss = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sel_can.setVisibility(View.VISIBLE);
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    sel_can.setVisibility(View.GONE);
                    im_sc.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable_sss = getResources().getDrawable(R.drawable.edt_sc);
                drawable_sss.setBounds(0, 0, drawable_sss.getMinimumWidth(), drawable_sss.getMinimumHeight());
                if (!s.toString().equals("")) {
                    sel_can.setVisibility(View.VISIBLE);
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    sel_can.setVisibility(View.GONE);
                    im_sc.setVisibility(View.GONE);
                }


            }
        });
        im_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the watcher, which hides the icons. Re-querying with an
                // empty title then reloads the full list.
                edt_sel.setText("");
                selname = "";
                initSch();
                sel_can.setVisibility(View.GONE);
                im_sc.setVisibility(View.GONE);
            }
        });
        sel_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the search on the current text without the keyboard's action key, and drops
                // focus as the editor action does.
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                selname = edt_sel.getText().toString();
                initSch();
            }
        });
    }

    /**
     * 查询收藏的院系
     */
    public void initSch() {
        try {

            // The request is built before anything else. A failure here or while filling params
            // falls to the outer catch and shows the service-error toast without sending anything.
            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryByTitleName", "2");
            // The list is emptied and the adapter notified before sending, so stale rows disappear
            // while the request is in flight.
            yxlist.clear();
            if (department_adapter != null) department_adapter.notifyDataSetChanged();
            // The server filters by the logged-in account and by the title text typed so far; an
            // empty title asks for every collected entry of this type.
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(DepartmentActivity.this));
            json.getJSONObject("params").put("titleName", edt_sel.getText().toString());
            json.getJSONObject("params").put("insType", 6);
            System.out.println(json);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            // The no-argument Handler binds to the looper of the calling thread. Because initSch
            // runs from onCreate and UI listeners, handleMessage updates the list and views on the
            // main thread.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObject = response.getData();
                    // With no data object, the method returns before initData, so the list stays
                    // empty and the empty-state view keeps its previous visibility.
                    if (jsonObject == null)
                        return;
                    JSONArray jsonArray = null;
                    try {

                        jsonArray = jsonObject.getJSONArray("dataList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jbo = (JSONObject) jsonArray.get(i);
                            System.out.println("收藏的院系=====" + jbo);
                            JSONObject depObject = jbo.getJSONObject("eduInterDepartPo");

                            // Entries for other schools are skipped, so the server may return more
                            // rows than are shown.
                            if(depObject.getString("instId").equals(insid)){
                                //收藏id
                                String scid = "";
                                // JSONObject.NULL converts to the string "null", so both an empty
                                // string and a JSON null become "". get throws if the key is
                                // missing, which lands in the catch below.
                                if (!jbo.get("id").toString().equals("") && !jbo.get("id").toString().equals("null")) {
                                    scid = jbo.get("id").toString();
                                } else {
                                    scid = "";
                                }
                                //院系名称
                                String depName = "";
                                if (!depObject.get("depName").toString().equals("") && !depObject.get("depName").toString().equals("null")) {
                                    depName = depObject.get("depName").toString();
                                } else {
                                    depName = "";
                                }
                                //院系id
                                String depId = "";
                                if (!depObject.get("udId").toString().equals("") && !depObject.get("udId").toString().equals("null")) {
                                    depId = depObject.get("udId").toString();
                                } else {
                                    depId = "";
                                }
                                // Only entries with both a department id and a name are kept. For
                                // example, depName "Physics" with udId null gives depId "" and the
                                // entry is dropped.
                                if(!depId.equals("") && !depName.equals(""))
                                    yxlist.add(new Depinfor_yxxx(depName,insid,depId,scid));
                            }


                        }
                    } catch (JSONException e) {
                        // On a parse error, initData is skipped; entries added before the failure
                        // stay in yxlist but the views are not refreshed.
                        e.printStackTrace();
                        Toast.makeText(DepartmentActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    initData();
                }
            }, waitingTools);
            connection.postJson(json);

        } catch (Exception e) {
            Toast.makeText(DepartmentActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加数据
     */
    private void initData() {
        // Shows the empty-state text instead of the list when nothing survived filtering, and the
        // list otherwise.
        if (yxlist.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            l_department.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            l_department.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every refresh over the same yxlist instance. Later removals
        // from yxlist therefore need only notifyDataSetChanged.
        department_adapter = new Department_adapter(DepartmentActivity.this, yxlist);
        department_adapter.setOnClickListener(new Department_adapter.OnClick() {
            @Override
            public void click(final BaseAdapter thisListAdapter, View viewInListView, final int posInListView) {
                System.out.println("我点击了！！");
                View pop_view = getLayoutInflater().inflate(R.layout.pop_del_yx, null);
                // The popup takes the list container's width and its own content height, and is
                // anchored to the bottom of rl. Being focusable and outside-touchable lets a tap
                // outside dismiss it.
                pop = new PopupWindow(pop_view, rl_list.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setOutsideTouchable(true);
                pop.setFocusable(true);//获取焦点
                pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                Button btn_del_yx = (Button) pop_view.findViewById(R.id.btn_del_yx);
                Button btn_cancel = (Button) pop_view.findViewById(R.id.btn_cancel);
                btn_del_yx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // posInListView is captured from the tapped row. The server delete is sent
                        // with the row's collect id, and the row is removed locally right away
                        // without waiting for the response, so it stays hidden even if the server
                        // rejects the delete until the next initSch.
                        Del(yxlist.get(posInListView).getScid());
                        yxlist.remove(posInListView);
                        department_adapter.notifyDataSetChanged();
                        // pop is overwritten by every row click, so this dismisses the most
                        // recently created popup.
                        pop.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
            }

            @Override
            public void onClick(View v) {
            }

            @Override
            public void namrclick(BaseAdapter thisListAdapter, View viewInListView, int posInListView) {
                Intent intent = new Intent(DepartmentActivity.this, DepinfActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("insId", insid);
                intent.putExtra("replyType", "");
                intent.putExtra("id", yxlist.get(posInListView).getId());
                intent.putExtra("name", yxlist.get(posInListView).getChname());
                intent.putExtra("logo", logo);
                startActivity(intent);
            }
        });
        l_department.setAdapter(department_adapter);
    }

    /**
     * 删除关注学院
     */
    public void Del(String id) {
        try {

            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            // The id and account are sent as a form-style string under "canshu" through
            // postJsonbyString rather than in the "params" object used by the query calls.
            json.put("canshu", "id=" + id + "&accountId=" + GetCzz.getUserId(this));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObject = response.getData();
                    // Only a result code of 200 gives feedback; any other code ends silently,
                    // while the row has already been removed locally.
                    if (response.getRescode() == 200) {
                        Toast.makeText(DepartmentActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }, waitingTools);
            connection.postJsonbyString(json);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取消收藏(先查询收藏再删除收藏)
     */
    private void Sc_del_sel(String id) {
        try {

            // Step one of the two-step removal: query the account's collect records matching this
            // collect id, then pass the first record's id to Sc_del.
            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryPageList", "2");
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            json.getJSONObject("params").put("collectId", id);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObject = response.getData();
                    System.out.println("取消收藏===" + jsonObject);
                    JSONArray jsonArray = null;
                    final String[] dayByday_id = {""};//收藏id
                    try {

                        jsonArray = jsonObject.getJSONArray("dataList");
                        // Only index 0 is read. An empty dataList makes get(0) throw a
                        // JSONException, which shows the error toast and returns before Sc_del.
                        for (int i = 0; i < 1; i++) {

                            JSONObject jbo = (JSONObject) jsonArray.get(i);
                            if (!jbo.get("id").toString().equals("null")) {
                                // A JSON null id becomes "", which is then sent to Sc_del as the
                                // id to delete.
                                dayByday_id[0] = jbo.get("id").toString();
                            } else {
                                dayByday_id[0] = "";
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DepartmentActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The array lets the value set inside the try block be read after it. Sc_del
                    // is reached only when parsing succeeded.
                    Sc_del(dayByday_id[0]);
                }
            }, waitingTools);
            connection.postJson(json);

        } catch (Exception e) {
            Toast.makeText(DepartmentActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取消收藏
     */
    private void Sc_del(String id) {
        try {

            JSONObject json = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            // Unlike Del, this request carries only the record id and no account id.
            json.put("canshu", "id=" + id);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObject = response.getData();
                    // Result code 200 gives the "删除成功" toast; other codes end silently.
                    if (response.getRescode() == 200) {
                        Toast.makeText(DepartmentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }, waitingTools);
            connection.postJsonbyString(json);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
