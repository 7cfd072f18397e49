/*
 * Lets the user pick a suggested event name, grouped by event type, as the start of adding a to-do
 * event. On creation it loads the suggestions for the initial type and the list of types; picking
 * a type from the bottom sheet clears the suggestions and reloads them for that type's id. Tapping
 * a suggestion opens EventsAdd with the name; when that screen returns code 2, this activity
 * returns code 3 to its caller and closes, which MyTodoEvents handles by reloading from page 0.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.Events_Recommend_Adapter;
import com.zennemex.community.adapter.DialogEventAdapter;
import com.zennemex.community.entity.DialogEventsBean;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recommend extends AppCompatActivity implements View.OnClickListener {

    private ListView recommend_list;
    private Events_Recommend_Adapter adapter;
    /**
     * Suggested event names for the current type, shared with the list adapter and cleared before
     * each type change.
     */
    private ArrayList<String> list = new ArrayList<>();
    private LinearLayout linear;
    private TextView screen, concern_text;
    /**
     * The eventTypeId whose recommendations are shown; "1" until the user picks a type from the sheet.
     */
    private String type = "1";
    private CustomProgressDialog progressDialog;
    private Button close;
    /**
     * Event types from getRecommendType; the sheet's rows come from a copy of this list, so sheet
     * positions index it.
     */
    ArrayList<DialogEventsBean> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        progressDialog = new CustomProgressDialog(Recommend.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        // Both requests share progressDialog, and the first reply to finish its parse cancels it.
        getRecommend(type);
        getRecommendType();
    }

    private void initView() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        linear = findViewById(R.id.linear);
        linear.setOnClickListener(this);
        screen = findViewById(com.yang.mytab.R.id.screen);
        concern_text = findViewById(R.id.concern_text);
        recommend_list = findViewById(R.id.recommend_list);

        adapter = new Events_Recommend_Adapter(Recommend.this, list);
        recommend_list.setAdapter(adapter);
        recommend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Recommend.this, EventsAdd.class);
                Bundle bundle = new Bundle();
                // Passes the chosen name under "event" with request code 1.
                bundle.putString("event", list.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.linear:
                showRemindDialog();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only code 2 with non-null data is handled; the launch intent goes back as data, so
            // the caller's non-null check passes.
            if (resultCode == 2) {
                setResult(3,getIntent());
                finish();
            }
        }
    }

    /**
     * @Description: 推荐待办事件
     */
    private void getRecommend(String type) {
        try {
            progressDialog.show();
            JSONObject requestBodyData = _F.createRequestJsonObj("cuser/eduagenteventlist/queryList", "2");
            // The type id is sent as eventTypeId.
            requestBodyData.getJSONObject("params").put("eventTypeId", type);
            new AnsmipHttpConnection(Recommend.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Replies for a type that is no longer selected are dropped, so a slow earlier
                    // request cannot add names after a newer pick cleared the list. Example:
                    // picking type 2 and then 5 quickly, the type 2 reply finds the field holding
                    // 5 and returns.
                    if (!type.equals(Recommend.this.type)) {
                        return;
                    }
                    _M responseMsg = _F.createResponseJsonObj(msg.obj.toString());
                    if (responseMsg == null || responseMsg.getData() == null) {
                        Toast.makeText(Recommend.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                    } else {
                        try {
                            JSONArray dataList = (JSONArray) responseMsg.getData().get("dataList");
                            // Names are appended to list; a JSONException keeps the names added
                            // before it.
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);

                                String eventName = jsonObject.getString("eventName");
                                list.add(eventName);
                            }
                            if (list.size()==0){
                                concern_text.setVisibility(View.VISIBLE);
                                recommend_list.setVisibility(View.GONE);
                            }else {
                                concern_text.setVisibility(View.GONE);
                                recommend_list.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }

                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(requestBodyData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 下拉选择Type
     */

    private void showRemindDialog() {
        // Bottom sheet dialog whose window is set to full width.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = View.inflate(this, R.layout.dialog_events, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // 保证弹窗水平满屏
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ListView dialog_list = (ListView) view.findViewById(R.id.dialog_list);
        // Built from a copy, so types that arrive after the sheet opens appear only when it is
        // opened again.
        dialog_list.setAdapter(new DialogEventAdapter(Recommend.this, new ArrayList<>(arrayList)));
        dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screen.setText(arrayList.get(position).getTitle());
                list.clear();
                adapter.notifyDataSetChanged();
                // The field is set before getRecommend so the stale-reply check accepts the reply
                // for this new type.
                type = arrayList.get(position).getId();
                getRecommend(type);
                // A new adapter over the same cleared list, which the pending reply fills.
                adapter = new Events_Recommend_Adapter(Recommend.this, list);
                recommend_list.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }

    /**
     * @Description: 推荐事件类型
     */

    private void getRecommendType() {
        try {
            // Cleared before fetching, so the type list holds only the rows from this reply.
            arrayList.clear();
            progressDialog.show();
            JSONObject requestBodyData = _F.createRequestJsonObj("cuser/eduagenteventtype/queryList", "2");
            new AnsmipHttpConnection(Recommend.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseMsg = _F.createResponseJsonObj(msg.obj.toString());
                    if (responseMsg == null || responseMsg.getData() == null) {
                        Toast.makeText(Recommend.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONArray dataList = (JSONArray) responseMsg.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                // Each type row supplies an id, later sent as eventTypeId, and a
                                // title shown in the sheet and the screen label.
                                String id = jsonObject.getString("id");
                                String eventTypeName = jsonObject.getString("eventTypeName");
                                DialogEventsBean dialogEventsBean = new DialogEventsBean();
                                dialogEventsBean.setId(id);
                                dialogEventsBean.setTitle(eventTypeName);
                                arrayList.add(dialogEventsBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(requestBodyData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
