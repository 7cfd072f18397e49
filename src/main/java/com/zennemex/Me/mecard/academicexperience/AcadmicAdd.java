/*
 * Form screen that collects a new extracurricular entry (project name, role, start and end dates,
 * description) and posts it to the server for the signed-in account. Taps on the name, role and
 * date rows open EditUtil editors that write the chosen value back into the row's TextView. keep
 * reads the text of all five fields, stops at the first empty one with a toast, and otherwise
 * calls addAcadmic. On a 200 response, addAcadmic sets result code 2 and finishes, which tells the
 * calling list screen to reload.
 */
package com.zennemex.Me.mecard.academicexperience;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.community.util.Util;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lvfq.pickerview.TimePickerView;

import org.json.JSONObject;

public class AcadmicAdd extends AppCompatActivity implements View.OnClickListener {
    private Button acadadd_close, acadadd_keep;
    private RelativeLayout relat_name, relat_number, relat_start, relat_end;
    private TextView acadadd_name, acadadd_number, acadadd_start, acadadd_end;
    private EditText acadadd_share;
    private BottomSheetDialog dialog;
    /**
     * Hold the trimmed name, role and description from the last save attempt; keep writes them and
     * passes them on to addAcadmic.
     */
    private String name, number, share;
    public AnsmipWaitingTools ansmipTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acadmic_add);
        initView();
    }

    private void initView() {
        acadadd_close = findViewById(R.id.acadadd_close);
        acadadd_close.setOnClickListener(this);
        relat_name = findViewById(R.id.relat_name);
        relat_name.setOnClickListener(this);
        acadadd_name = findViewById(R.id.acadadd_name);
        relat_number = findViewById(R.id.relat_number);
        relat_number.setOnClickListener(this);
        acadadd_number = findViewById(R.id.acadadd_number);
        relat_start = findViewById(R.id.relat_start);
        relat_start.setOnClickListener(this);
        acadadd_start = findViewById(R.id.acadadd_start);
        relat_end = findViewById(R.id.relat_end);
        relat_end.setOnClickListener(this);
        acadadd_end = findViewById(R.id.acadadd_end);
        acadadd_share = findViewById(R.id.acadadd_share);
        acadadd_keep = findViewById(R.id.acadadd_keep);
        acadadd_keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The row containers, not the inner TextViews, receive the taps; each editor is given the
        // TextView to fill.
        switch (view.getId()) {
            case R.id.acadadd_close:
                finish();
                break;
            case R.id.acadadd_keep:
                keep();
                break;
            case R.id.relat_end:
                // EditUtil.showTime receives the end-date TextView, and the value it writes there
                // is sent unchanged by addAcadmic.
                EditUtil.showTime(acadadd_end,this);
                break;
            case R.id.relat_name:
                // The name and role rows share one text editor; only the target TextView differs.
                EditUtil.showReplyDialog(acadadd_name,this);
                break;
            case R.id.relat_number:
                EditUtil.showReplyDialog(acadadd_number,this);
                break;
            case R.id.relat_start:
                EditUtil.showTime(acadadd_start,this);
                break;
            default:
                break;
        }
    }


    //我的回复dialog
    private void showReplyDialog(final TextView t) {
        dialog = new BottomSheetDialog(this);
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button btComment = commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("请输入");
        dialog.setContentView(commentView);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());

        btComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    t.setText(commentContent);
                    dialog.dismiss();
                } else {
                    Toast.makeText(AcadmicAdd.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && s.length() > 1) {
                    btComment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    btComment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }
    private void showTime(final TextView t) {
        Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String data) {
                t.setText(data);
            }
        });
    }
    /**
     * All values are trimmed first, so a field that holds only spaces counts as empty.
     */
    private void keep(){
        name = acadadd_name.getText().toString().trim();
        number = acadadd_number.getText().toString().trim();
        String startTime = acadadd_start.getText().toString().trim();
        String endTime = acadadd_end.getText().toString().trim();
        share = acadadd_share.getText().toString().trim();
        // The checks run in form order: name, role, start, end, then description. Only the first
        // empty field gets a toast, and nothing is sent until all five hold text.
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this, "项目名称不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(number)){
            Toast.makeText(this, "项目角色不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(startTime)){
            Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(endTime)){
            Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(share)){
            Toast.makeText(this, "描述不能为空！", Toast.LENGTH_SHORT).show();
        }else{
            // Reached only when every field holds text; no check is made on the order of the
            // dates.
            addAcadmic(name,number,startTime,endTime,share);
        }
    }

    /**
     * 添加信息
     */
    public void addAcadmic(final String name,final String number,final String startTime,final String endTime,final String share){
        try {
            JSONObject json= _F.createRequestJsonObj("eduUser/eduusercextracurricular/add", "2");
            // The entry is tied to the account id stored in User.
            json.getJSONObject("params").put("accountId", User.accountId);
            json.getJSONObject("params").put("programName", name);
            // The value from the number field is sent as the programRole.
            json.getJSONObject("params").put("programRole", number);
            // Dates go out as the text shown in the date fields, not as the epoch milliseconds
            // that the list screen parses on the way back.
            json.getJSONObject("params").put("programStartDate", startTime);
            json.getJSONObject("params").put("programEndDate", endTime);
            json.getJSONObject("params").put("programDescription", share);
            System.out.println(json);
            AnsmipHttpConnection conn=new AnsmipHttpConnection(AcadmicAdd.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse= _F.createResponseJsonObj(msg.obj.toString());
                    // Only a result code of 200 counts as success; any other code leaves the form
                    // open with all its input intact.
                    if(apiResponse.getRescode()==200) {
                        Intent intent = new Intent();
                        // Result code 2 is what Acadmic.onActivityResult checks before it reloads
                        // its list.
                        setResult(2, intent);
                        Toast.makeText(AcadmicAdd.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        // Shows the server's own message so the user learns why the add was
                        // rejected.
                        Toast.makeText(AcadmicAdd.this,apiResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            },ansmipTools);
            conn.postJson(json);

        }catch (Exception e){
        }
    }
}
