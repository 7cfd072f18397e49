/*
 * Collects a to-do event from a form, posts it to the server, and closes with a result code when
 * the server reports success. onCreate binds the views and fills the name from the extras, and
 * onClick sends each button to a date picker, a code-list dialog or keep(). The two dialog choices
 * are held in remindTime_num and repeat_num until eventAdd reads them, so a dialog has to run
 * before confirm for its choice to be sent. keep() checks the required fields in order and only
 * then calls eventAdd, whose response handler sets the result and finishes.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.util.CommonUtil;
import com.zennemex.community.util.DateTimepickerDialog;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 * Adds a to-do event on the form of EventEdit. Extras: "dataTime", the calendar day it is added
 * on (its addTime; now when absent), "event", a recommended name, and "skill", the result code it
 * answers with after saving ("2" when absent).
 */
public class EventsAdd extends AppCompatActivity implements View.OnClickListener {
    private EditText event, address, remarks;
    private TextView startTime, endTime, remindTime, repeatReminder;
    /** Codes sent as warnBefore and warnNum: "1" is "无" in both lists. */
    private String remindTime_num = "1";
    /**
     * Changed only by showRemindDialog; a new instance starts again at "1" because nothing
     * restores these fields from savedInstanceState.
     */
    private String repeat_num = "1";
    /**
     * Never null after onCreate: when there are no extras an empty Bundle is used, so the later
     * getString calls return null rather than throwing.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_edit);
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        event = findViewById(R.id.event);
        address = findViewById(R.id.address);
        startTime = findViewById(R.id.startTime);
        endTime = findViewById(R.id.endTime);
        remindTime = findViewById(R.id.remindTime);
        repeatReminder = findViewById(R.id.repeatReminder);
        remarks = findViewById(R.id.remarks);
        // A null "event" extra leaves the name field empty.
        event.setText(bundle.getString("event"));
        // Shows the label of code "1" in both rows, so an untouched row displays exactly what
        // would be sent.
        remindTime.setText(CommonUtil.showRemindTime(remindTime_num));
        repeatReminder.setText(CommonUtil.showRepeatReminder(repeat_num));
        for (int id : new int[]{R.id.close, R.id.start, R.id.end, R.id.remind, R.id.repeat, R.id.confirm}) {
            findViewById(id).setOnClickListener(this);
        }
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
                // The remind list offers ten codes and the repeat list six; the boolean picks
                // which label set is used and which field receives the choice.
                showRemindDialog(10, remindTime, true);
                break;
            case R.id.repeat:
                showRemindDialog(6, repeatReminder, false);
                break;
            case R.id.confirm:
                keep();
                break;
        }
    }

    /**
     * The picker always opens at the current time, not at the value already shown; the chosen text
     * replaces the row, and keep() later reads and sends it unchanged.
     */
    private void showDatePickDialog(final TextView textView) {
        DateTimepickerDialog dialog = new DateTimepickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimepickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String date) {
                textView.setText(date);
            }
        });
        dialog.show();
    }

    /** Offers the codes "1".."count" of the remind (or repeat) list by their labels. */
    private void showRemindDialog(int count, final TextView textView, final boolean remind) {
        // Row i holds the label of code i + 1, so with count 6 the rows are codes "1" to "6".
        final String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            titles[i] = remind ? CommonUtil.showRemindTime(String.valueOf(i + 1)) : CommonUtil.showRepeatReminder(String.valueOf(i + 1));
        }
        new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(titles[which]);
                if (remind) {
                    // Stores the code, not the label: tapping the third row (which 2) stores "3".
                    remindTime_num = String.valueOf(which + 1);
                } else {
                    repeat_num = String.valueOf(which + 1);
                }
            }
        }).show();
    }

    /**
     * Only the first failing check shows a toast, in the order name, place, start, end; remarks
     * may be empty. Fields are trimmed first, so input of only spaces counts as empty.
     */
    private void keep() {
        String stevent = event.getText().toString().trim();
        String staddress = address.getText().toString().trim();
        String ststartTime = startTime.getText().toString().trim();
        String stendTime = endTime.getText().toString().trim();
        if (TextUtils.isEmpty(stevent)) {
            Toast.makeText(this, "事件名称不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(staddress)) {
            Toast.makeText(this, "地点不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(ststartTime)) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(stendTime)) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_LONG).show();
        } else {
            eventAdd(stevent, staddress, ststartTime, stendTime, remarks.getText().toString().trim());
        }
    }

    private void eventAdd(String stevent, String staddress, String ststartTime, String stendTime, String stremarks) {
        try {
            // Null when the extra is absent; the addTime put below then uses the current time
            // instead.
            String addTime = bundle.getString("dataTime");
            // getJSONObject below throws JSONException if the built request has no "params"
            // object; the catch at the end only prints it, so no request is sent and no toast
            // appears.
            JSONObject requestJsonObj = _F.createRequestJsonObj("cuser/eduuseragentevent/add", "2");
            JSONObject params = requestJsonObj.getJSONObject("params");
            params.put("accountId", GetCzz.getUserId(this));
            params.put("accountName", GetCzz.getUserName(this));
            params.put("eventName", stevent);
            params.put("adress", staddress);
            params.put("startTime", ststartTime);
            params.put("endTime", stendTime);
            // Sends the codes chosen in the dialogs, or "1" for a row never changed.
            params.put("warnBefore", remindTime_num);
            params.put("warnNum", repeat_num);
            params.put("remakes", stremarks);
            params.put("status", "1");
            params.put("addTime", addTime == null ? CommonUtil.currentTime() : addTime);
            // optTime is always the moment of sending, while addTime can come from the caller's
            // day.
            params.put("optTime", CommonUtil.currentTime());
            // The no-argument Handler binds to the calling thread's Looper, here the UI thread
            // reached through onClick, so the callback may show toasts and call finish.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // This callback runs after eventAdd has returned, so the surrounding try does
                    // not catch exceptions thrown here.
                    _M res = _F.createResponseJsonObj(msg.obj.toString());
                    if (res.getRescode() == 200) {
                        String skill = bundle.getString("skill");
                        // For example, "skill" "5" gives result code 5 and an absent extra gives
                        // 2; a value that is not a whole number makes parseInt throw here.
                        setResult(skill == null ? 2 : Integer.parseInt(skill), new Intent());
                        Toast.makeText(EventsAdd.this, "代办事项添加成功！", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // On any other code the screen stays open and shows the server's message,
                        // so the user can send again.
                        Toast.makeText(EventsAdd.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(requestJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
