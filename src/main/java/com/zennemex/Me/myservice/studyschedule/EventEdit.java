/*
 * Edits one to-do event and saves it back to the server. onCreate reads the event id and list
 * position from the intent, binds the views, then selectEvent loads the record asynchronously.
 * saveText fills the editors and keeps the reminder codes, status and addTime in fields. The date
 * pickers and the bottom list dialogs update the TextViews, and the list dialogs also update those
 * codes. On confirm, keep() validates every input and eventEdit posts the update. On success the
 * activity returns result code 2 with the position and an EventsBean, so the caller can replace
 * its list row.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.EventsBean;
import com.zennemex.community.adapter.DialogEventAdapter;
import com.zennemex.community.entity.DialogEventsBean;
import com.zennemex.community.util.CommonUtil;
import com.zennemex.community.util.DateTimepickerDialog;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的功能描述：代办事项的编辑
 */
public class EventEdit extends AppCompatActivity implements
        android.view.View.OnClickListener {
    /**
     * Option id of the chosen reminder time, from the server's warnBefore or from the dialog.
     * keep() refuses to save while it is empty.
     */
    private String remindTime_num="";
    /**
     * Option id of the chosen repeat rule, from the server's warnNum or from the dialog. keep()
     * also requires it to be non-empty.
     */
    private String repeat_num="";
    private Bundle bundle;
    private String id;
    private Button close;
    private EditText event;
    private EditText address;
    private RelativeLayout start;
    private TextView startTime;
    private RelativeLayout end;
    private TextView endTime;
    private RelativeLayout remind;
    private TextView remindTime;
    private RelativeLayout repeat;
    private TextView repeatReminder;
    private EditText remarks;
    private Button confirm;
    private JSONObject jo;
    /**
     * Copied from the loaded record and sent back unchanged in the update. If the user saves
     * before the query reply arrives, it is sent as an empty string.
     */
    private String status="";
    /**
     * Like status, carried from the loaded record into the update and empty until that record
     * arrives.
     */
    private String addTime="";
    /**
     * Row index given by the caller, returned unchanged in the result so the caller knows which
     * row to update.
     */
    private int position;
    private String optTime="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_edit);
        bundle=this.getIntent().getExtras();
        id=bundle.getString("id");
        // getInt returns 0 when the caller passed no "position".
        position=bundle.getInt("position");
        initView();
        // Views must be bound before the query reply arrives, since saveText writes into them.
        selectEvent();
    }
    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        event = (EditText) findViewById(R.id.event);
        address = (EditText) findViewById(R.id.address);
        start = (RelativeLayout) findViewById(R.id.start);
        start.setOnClickListener(this);
        startTime = (TextView) findViewById(R.id.startTime);
        end = (RelativeLayout) findViewById(R.id.end);
        end.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.endTime);
        remind = (RelativeLayout) findViewById(R.id.remind);
        remind.setOnClickListener(this);
        remindTime = (TextView) findViewById(R.id.remindTime);
        repeat = (RelativeLayout) findViewById(R.id.repeat);
        repeat.setOnClickListener(this);
        repeatReminder = (TextView) findViewById(R.id.repeatReminder);
        remarks = (EditText) findViewById(R.id.remarks);
        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.start:
            showDatePickDialog(startTime);
            break;
        case R.id.end:
            showDatePickDialog(endTime);
            break;
        case R.id.remind:
            // Type "1" tells showRemindDialog to store the pick in remindTime_num, and type "2" in
            // repeat_num.
            showRemindDialog(getReList(),remindTime,"1");
            break;
        case R.id.repeat:
            showRemindDialog(getRepeatList(),repeatReminder,"2");
            break;
        case R.id.confirm:
            keep();
            break;

        default:
            break;
        }
    }
    private void selectEvent(){
        try{
            // Same query as the details screen. The reply is handled asynchronously in
            // handleMessage.
            JSONObject requestJsonObj=_F.createRequestJsonObj("cuser/eduuseragentevent/query?id="+id, "2");
            AnsmipHttpConnection httpConnection=new AnsmipHttpConnection(
                    this, new Handler() {
                public void handleMessage(Message msg) {
                    _M res = _F
                            .createResponseJsonObj(msg.obj.toString());
                    // On a missing response only a toast is shown. The fields stay empty, so
                    // keep() will stop at the first empty required value.
                    if(res==null || res.getData()==null) {
                        Toast.makeText(EventEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    jo= res.getData();
                    saveText(jo);
                }
            }, new AnsmipWaitingTools(EventEdit.this));
            httpConnection.postJson(requestJsonObj);
        }catch(Exception e){
            e.printStackTrace();;
        }
    }
    private void saveText(JSONObject jo){
        try {
            if(jo.has("eventName")) {
                if(!jo.get("eventName").toString().equals("null")&&!jo.get("eventName").toString().equals("")) {
                    event.setText(jo.get("eventName").toString());
                }
            }
            if(jo.has("adress")) {
                if(!jo.get("adress").toString().equals("null")&&!jo.get("adress").toString().equals("")) {
                    address.setText(jo.get("adress").toString());
                }
            }
            if(jo.has("startTime")) {
                if(!jo.get("startTime").toString().equals("null")&&!jo.get("startTime").toString().equals("")) {
                    startTime.setText(jo.get("startTime").toString());
                }
            }
            if(jo.has("endTime")) {
                if(!jo.get("endTime").toString().equals("null")&&!jo.get("endTime").toString().equals("")) {
                    endTime.setText(jo.get("endTime").toString());
                }
            }
            if(jo.has("warnBefore")) {
                if(!jo.get("warnBefore").toString().equals("null")&&!jo.get("warnBefore").toString().equals("")) {
                    remindTime.setText(CommonUtil.showRemindTime(jo.get("warnBefore").toString()));
                    // The raw code is kept as well as its display text, because the update must
                    // send the code, not the text.
                    remindTime_num=jo.get("warnBefore").toString();
                }
            }
            if(jo.has("warnNum")) {
                if(!jo.get("warnNum").toString().equals("null")&&!jo.get("warnNum").toString().equals("")) {
                    repeatReminder.setText(CommonUtil.showRepeatReminder(jo.get("warnNum").toString()));
                    repeat_num=jo.get("warnNum").toString();
                }
            }
            // A null or empty remark clears the editor. Any other missing field leaves its view as
            // it was.
            if(jo.has("remakes")) {
                if(!jo.get("remakes").toString().equals("null")&&!jo.get("remakes").toString().equals("")) {
                    remarks.setText(jo.get("remakes").toString());
                }else{
                    remarks.setText("");
                }
            }
            // status and addTime are not shown on screen; they are only held for the update
            // request.
            if(jo.has("status")) {
                if(!jo.get("status").toString().equals("null")&&!jo.get("status").toString().equals("")) {
                    status=jo.get("status").toString();
                }
            }
            if(jo.has("addTime")) {
                if(!jo.get("addTime").toString().equals("null")&&!jo.get("addTime").toString().equals("")) {
                    addTime=jo.get("addTime").toString();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void keep() {
        // Values are trimmed, so input made only of spaces counts as empty in the checks below.
        String stevent=event.getText().toString().trim();
        String staddress=address.getText().toString().trim();
        String ststartTime=startTime.getText().toString().trim();
        String stendTime=endTime.getText().toString().trim();
        String stremarks=remarks.getText().toString().trim();
        // The checks run in form order and stop at the first failure, so only one toast appears
        // per tap.
        if(TextUtils.isEmpty(stevent)) {
            Toast.makeText(EventEdit.this, "事件名称不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(staddress)) {
            Toast.makeText(EventEdit.this, "地点不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(ststartTime)) {
            Toast.makeText(EventEdit.this, "请选择开始时间", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(stendTime)) {
            Toast.makeText(EventEdit.this, "请选择结束时间", Toast.LENGTH_LONG).show();
            return;
        }
        // The reminder and repeat checks test the stored codes, not the visible text, because a
        // code is set only by the loaded record or by a dialog pick.
        if(TextUtils.isEmpty(remindTime_num)) {
            Toast.makeText(EventEdit.this, "请设置提醒时间", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(repeat_num)) {
            Toast.makeText(EventEdit.this, "请设置重复提醒", Toast.LENGTH_LONG).show();
            return;
        }
        eventEdit(stevent,staddress,ststartTime,stendTime,stremarks);

    }
    private void eventEdit(String stevent,String staddress,String ststartTime,String stendTime,String stremarks) {
        try {
            // The update sends the whole record, not just the changed fields: the user identity
            // from GetCzz, the edited values, the reminder codes, the original id, status and
            // addTime, and a fresh optTime.
            JSONObject requestJsonObj=_F.createRequestJsonObj("cuser/eduuseragentevent/update", "2");
            requestJsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(EventEdit.this));
            requestJsonObj.getJSONObject("params").put("accountName", GetCzz.getUserName(EventEdit.this));
            requestJsonObj.getJSONObject("params").put("eventName", stevent);
            requestJsonObj.getJSONObject("params").put("adress", staddress);
            requestJsonObj.getJSONObject("params").put("startTime", ststartTime);
            requestJsonObj.getJSONObject("params").put("endTime", stendTime);
            requestJsonObj.getJSONObject("params").put("warnBefore", remindTime_num);
            requestJsonObj.getJSONObject("params").put("warnNum", repeat_num);
            requestJsonObj.getJSONObject("params").put("remakes", stremarks);
            requestJsonObj.getJSONObject("params").put("id", id);
            requestJsonObj.getJSONObject("params").put("status", status);
            requestJsonObj.getJSONObject("params").put("addTime", addTime);
            // optTime is stamped when the request is built, not when the server handles it.
            requestJsonObj.getJSONObject("params").put("optTime", CommonUtil.currentTime());
            AnsmipHttpConnection httpConnection=new AnsmipHttpConnection(
                    this, new Handler() {
                public void handleMessage(Message msg) {

                    _M res = _F
                            .createResponseJsonObj(msg.obj.toString());
                    if(res==null || res.getData()==null) {
                        Toast.makeText(EventEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only response code 200 closes the screen. Any other code does nothing
                    // visible, and the user stays on the form.
                    if(res.getRescode()==200) {
                        try {
                            // This local jo is parsed from the update reply and is separate from
                            // the field holding the loaded record. getString throws if any of the
                            // five keys is missing; in that case no result is set and the screen
                            // stays open.
                            JSONObject jo=new JSONObject(res.getData().toString());
                            String id=jo.getString("id");
                            String eventName=jo.getString("eventName");
                            String startTime=jo.getString("startTime");
                            String endTime=jo.getString("endTime");
                            String status=jo.getString("status");
                            EventsBean bean=new EventsBean();
                            bean.setId(id);
                            bean.setStartTime(startTime);
                            bean.setTitle(eventName);
                            bean.setEndTime(endTime);
                            bean.setState(status);
                            // The launching intent is reused as the result, so the new bundle is
                            // added next to its original extras.
                            Intent intent = getIntent();
                            Bundle bundle=new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("eventsBean",bean);
                            intent.putExtras(bundle);
                            // The caller receives result code 2 with the position and the rebuilt
                            // bean.
                            setResult(2, intent);
                            Toast.makeText(EventEdit.this, "代办事项修改成功！", Toast.LENGTH_LONG).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }, new AnsmipWaitingTools(EventEdit.this));
            httpConnection.postJson(requestJsonObj);

        }catch(Exception e) {
            // Errors while building or sending the request are only printed; no toast is shown.
            e.printStackTrace();
        }
    }
    /**
     * 打开DateTimePickerDialog
     * */
    private void showDatePickDialog(final TextView textView) {
        // The picker starts at the current time, whatever the field already holds.
        DateTimepickerDialog dateTimeDialog=new DateTimepickerDialog(EventEdit.this,System.currentTimeMillis());
        dateTimeDialog.setOnDateTimeSetListener(new DateTimepickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String date) {
                // The chosen string is shown as is; keep() later reads it back from the TextView
                // and sends it as startTime or endTime.
                textView.setText(date);
            }
        });
        dateTimeDialog.show();
    }
    /**
     * Shows a bottom sheet listing the options. A tap shows the chosen title in textView and
     * stores its id in the field chosen by type. For example, tapping "15分钟前" at position 3 of
     * getReList sets the text to that title and remindTime_num to "4".
     */
    private void showRemindDialog(final ArrayList<DialogEventsBean> list, final TextView textView, final String type) {
        final Dialog dialog=new Dialog(EventEdit.this,R.style.MyDialog);
        View dialogView = View.inflate(this, R.layout.dialog_events, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();		//获得Dialog的窗体
        window.setGravity(Gravity.BOTTOM);		//窗口显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);	//窗体的动画效果
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//宽度充满窗体，高度自适应
        // The dialog is shown before its list is filled; the adapter is attached right after, and
        // the list is drawn once it has its adapter.
        dialog.show();
        ListView listView=(ListView) dialogView.findViewById(R.id.dialog_list);
        listView.setAdapter(new DialogEventAdapter(EventEdit.this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                textView.setText(list.get(position).getTitle());
                // Any type other than "1" or "2" only updates the text and stores no code.
                if(type.equals("1")){
                    remindTime_num=list.get(position).getId();
                }else if(type.equals("2")){
                    repeat_num=list.get(position).getId();
                }
                // Closing on the first tap makes each dialog a single choice.
                dialog.dismiss();
            }
        });

    }
    /**
     * Reminder options in display order. Ids run from "1" for "无" up to "10" for one week before,
     * and the id is what gets stored and sent as warnBefore.
     */
    private ArrayList<DialogEventsBean> getReList(){
        ArrayList<DialogEventsBean> list=new ArrayList<DialogEventsBean>();
        DialogEventsBean a=new DialogEventsBean();
        a.setId("1");
        a.setTitle("无");
        list.add(a);
        DialogEventsBean a1=new DialogEventsBean();
        a1.setId("2");
        a1.setTitle("日程开始时");
        list.add(a1);
        DialogEventsBean a2=new DialogEventsBean();
        a2.setId("3");
        a2.setTitle("5分钟前");
        list.add(a2);
        DialogEventsBean a3=new DialogEventsBean();
        a3.setId("4");
        a3.setTitle("15分钟前");
        list.add(a3);
        DialogEventsBean a4=new DialogEventsBean();
        a4.setId("5");
        a4.setTitle("30分钟前");
        list.add(a4);
        DialogEventsBean a5=new DialogEventsBean();
        a5.setId("6");
        a5.setTitle("1个小时前");
        list.add(a5);
        DialogEventsBean a6=new DialogEventsBean();
        a6.setId("7");
        a6.setTitle("2个小时前");
        list.add(a6);
        DialogEventsBean a7=new DialogEventsBean();
        a7.setId("8");
        a7.setTitle("1天前");
        list.add(a7);
        DialogEventsBean a8=new DialogEventsBean();
        a8.setId("9");
        a8.setTitle("2天前");
        list.add(a8);
        DialogEventsBean a9=new DialogEventsBean();
        a9.setId("10");
        a9.setTitle("1周前");
        list.add(a9);
        return list;
    }
    /**
     * Repeat options from "1" for "无" to "6" for yearly; the selected id is sent as warnNum.
     */
    private ArrayList<DialogEventsBean> getRepeatList(){
        ArrayList<DialogEventsBean> list=new ArrayList<DialogEventsBean>();
        DialogEventsBean a=new DialogEventsBean();
        a.setId("1");
        a.setTitle("无");
        list.add(a);
        DialogEventsBean a1=new DialogEventsBean();
        a1.setId("2");
        a1.setTitle("每天");
        list.add(a1);
        DialogEventsBean a2=new DialogEventsBean();
        a2.setId("3");
        a2.setTitle("每周");
        list.add(a2);
        DialogEventsBean a3=new DialogEventsBean();
        a3.setId("4");
        a3.setTitle("每两周");
        list.add(a3);
        DialogEventsBean a4=new DialogEventsBean();
        a4.setId("5");
        a4.setTitle("每月");
        list.add(a4);
        DialogEventsBean a5=new DialogEventsBean();
        a5.setId("6");
        a5.setTitle("每年");
        list.add(a5);
        return list;
    }


}
