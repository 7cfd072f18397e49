/*
 * Shows one to-do event read-only. onCreate takes the event id from the launching intent, binds
 * the views in initView, then selectEvent posts a query for that id. The reply arrives on a
 * Handler, and saveText copies each present, non-empty field into its TextView. The header texts
 * show the device's current date, not the event's. Nothing is sent back to the server.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.util.CommonUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的功能描述：代办事项详情
 */
public class EventDetails extends AppCompatActivity {
    /**
     * Extras of the launching intent; only the string under "id" is read from it.
     */
    private Bundle bundle;
    private Button close;
    private TextView year_month;
    private TextView time;
    private String id;
    private TextView eventName;
    private TextView address;
    /**
     * Last record received from the query; it is only passed on to saveText.
     */
    private JSONObject jo;
    private TextView start_end_time;
    private TextView end_time;
    private TextView remindTime;
    private TextView repeatReminder;
    private TextView remarks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        // The screen expects to be started with extras that hold a string under "id".
        bundle=this.getIntent().getExtras();
        id=bundle.getString("id");
        initView();
        // initView must run first, because saveText writes into the views it binds.
        selectEvent();
    }
    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        year_month = (TextView) findViewById(R.id.year_month);
        // The header shows the current year and month; the next format gives month-day plus the
        // full weekday name, also from the device clock.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月");
        Date date=new Date(System.currentTimeMillis());
        year_month.setText(sdf.format(date));
        time = (TextView) findViewById(R.id.time);
        SimpleDateFormat sdf1=new SimpleDateFormat("MM-dd EEEE");
        time.setText(sdf1.format(date));
        eventName = (TextView) findViewById(R.id.eventName);
        address = (TextView) findViewById(R.id.address);
        start_end_time = (TextView) findViewById(R.id.start_end_time);
        remindTime = (TextView) findViewById(R.id.remindTime);
        repeatReminder = (TextView) findViewById(R.id.repeatReminder);
        remarks = (TextView) findViewById(R.id.remarks);
        end_time = (TextView) findViewById(R.id.end_time);
    }
    private void selectEvent(){
        try{
            // The id goes into the query string. The request runs asynchronously, and the reply is
            // handled in handleMessage below.
            JSONObject requestJsonObj=_F.createRequestJsonObj("cuser/eduuseragentevent/query?id="+id, "2");
            AnsmipHttpConnection httpConnection=new AnsmipHttpConnection(
                    this, new Handler() {
                public void handleMessage(Message msg) {
                    _M res = _F
                            .createResponseJsonObj(msg.obj.toString());
                    // With no response or no data, a toast is shown and the views keep their
                    // layout defaults.
                    if(res==null || res.getData()==null) {
                        Toast.makeText(EventDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    jo= res.getData();
                    saveText(jo);
                }
            }, new AnsmipWaitingTools(EventDetails.this));
            httpConnection.postJson(requestJsonObj);
        }catch(Exception e){
            // Errors while building or sending the request are only printed; the user sees
            // nothing.
            e.printStackTrace();;
        }
    }
    private void saveText(JSONObject jo){
        try {
            // has() guards each get(), which would throw for a missing key. A JSON null reads back
            // as JSONObject.NULL, whose toString is "null", so both that and an empty string leave
            // the view unchanged.
            if(jo.has("eventName")) {
                if(!jo.get("eventName").toString().equals("null")&&!jo.get("eventName").toString().equals("")) {
                    eventName.setText(jo.get("eventName").toString());
                }
            }
            if(jo.has("adress")) {
                if(!jo.get("adress").toString().equals("null")&&!jo.get("adress").toString().equals("")) {
                    address.setText(jo.get("adress").toString());
                }
            }
            if(jo.has("startTime")) {
                if(!jo.get("startTime").toString().equals("null")&&!jo.get("startTime").toString().equals("")) {
                    // The view named start_end_time receives only startTime; endTime goes to
                    // end_time.
                    start_end_time.setText(jo.get("startTime").toString());
                }
            }
            if(jo.has("endTime")) {
                if(!jo.get("endTime").toString().equals("null")&&!jo.get("endTime").toString().equals("")) {
                    end_time.setText(jo.get("endTime").toString());
                }
            }
            if(jo.has("warnBefore")) {
                if(!jo.get("warnBefore").toString().equals("null")&&!jo.get("warnBefore").toString().equals("")) {
                    // warnBefore and warnNum hold option codes, which CommonUtil turns into
                    // display text.
                    remindTime.setText(CommonUtil.showRemindTime(jo.get("warnBefore").toString()));
                }
            }
            if(jo.has("warnNum")) {
                if(!jo.get("warnNum").toString().equals("null")&&!jo.get("warnNum").toString().equals("")) {
                    repeatReminder.setText(CommonUtil.showRepeatReminder(jo.get("warnNum").toString()));
                }
            }
            if(jo.has("remakes")) {
                if(!jo.get("remakes").toString().equals("null")&&!jo.get("remakes").toString().equals("")) {
                    remarks.setText(jo.get("remakes").toString());
                }else{
                    // Unlike the other fields, a null or empty remark clears the view.
                    remarks.setText("");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
