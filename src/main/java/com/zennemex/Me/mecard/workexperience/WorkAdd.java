/*
 * A form for creating one work-experience entry for the signed-in account. Each row opens an
 * EditUtil dialog that writes the chosen value into that row's TextView, and the TextViews are
 * where the form values live. Saving reads all six texts, stops at the first empty one with a
 * toast, and otherwise posts them to the add endpoint. On response code 200 it sets result code 2
 * and finishes, which makes Work relaunch itself and reload its list.
 */
package com.zennemex.Me.mecard.workexperience;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Date;

import org.json.JSONObject;

public class WorkAdd extends AppCompatActivity implements View.OnClickListener {
    private Button workadd_close;
    private Button workadd_keep;
    private RelativeLayout relat_wname;
    private TextView workadd_name;
    private RelativeLayout relat_address;
    private TextView workadd_address;
    private RelativeLayout relat_position;
    private TextView workadd_position;
    private RelativeLayout relat_start;
    private TextView workadd_start;
    private RelativeLayout relat_end;
    private TextView workadd_end;
    private EditText workadd_share;
    /**
     * These hold the trimmed texts from the most recent save attempt.
     */
    private  String name;
    private String address;
    private String position;
    private Date start;
    private Date end;
    private String describe;
    public AnsmipWaitingTools ansmipTools;
    private BottomSheetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_add);
        initView();
    }

    private void initView() {
        workadd_close = (Button) findViewById(R.id.workadd_close);
        workadd_close.setOnClickListener(this);

        relat_wname = (RelativeLayout) findViewById(R.id.relat_wname);
        relat_wname.setOnClickListener(this);
        workadd_name = (TextView) findViewById(R.id.workadd_name);

        relat_address = (RelativeLayout) findViewById(R.id.relat_address);
        relat_address.setOnClickListener(this);
        workadd_address = (TextView) findViewById(R.id.workadd_address);

        relat_position = (RelativeLayout) findViewById(R.id.relat_position);
        relat_position.setOnClickListener(this);
        workadd_position = (TextView) findViewById(R.id.workadd_position);

        relat_start = (RelativeLayout) findViewById(R.id.relat_start);
        relat_start.setOnClickListener(this);
        workadd_start = (TextView) findViewById(R.id.workadd_start);

        relat_end = (RelativeLayout) findViewById(R.id.relat_end);
        relat_end.setOnClickListener(this);
        workadd_end = (TextView) findViewById(R.id.workadd_end);

        workadd_share = (EditText) findViewById(R.id.workadd_share);

        workadd_keep = (Button)findViewById(R.id.workadd_keep);
        workadd_keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      switch (view.getId()){
          case R.id.workadd_close://退出
              finish();
              break;

          case R.id.workadd_keep://保存
              keep();
              break;

          case R.id.relat_wname://公司名称

              // The dialog receives the TextView itself, and keep later reads the value back from
              // that TextView's text.
              EditUtil.showReplyDialog(workadd_name, this);
              break;
          case R.id.relat_address://所在地
              EditUtil.showReplyDialog(workadd_address, this);
              break;
          case R.id.relat_position://职位
              EditUtil.showReplyDialog(workadd_position, this);
              break;
          case R.id.relat_start://开始时间
              // The date text that showTime writes is sent exactly as shown, and keep does not
              // check its format.
              EditUtil.showTime(workadd_start, this);
              break;
          case R.id.relat_end://结束时间
              EditUtil.showTime(workadd_end, this);
              break;
      }
    }

    private void keep() {
        // Trimming makes a field that contains only spaces count as empty.
        name = workadd_name.getText().toString().trim();
        address = workadd_address.getText().toString().trim();
        position = workadd_position.getText().toString().trim();
        String starttime = workadd_start.getText().toString().trim();
        String endtime = workadd_end.getText().toString().trim();
        describe = workadd_share.getText().toString().trim();

        // Fields are checked in screen order and only the first empty one is reported. For
        // example, if both name and address are empty, only the name message appears.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "名称不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(address)){
            Toast.makeText(this, "所在地不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(position)){
            Toast.makeText(this, "职位不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(starttime)){
            Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(endtime)){
            Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_SHORT).show();
        }else  if (TextUtils.isEmpty(describe)){
            Toast.makeText(this, "描述不能为空！", Toast.LENGTH_SHORT).show();
        }else {
            // The start and end dates are passed as display strings, while the list query receives
            // them back as epoch milliseconds.
            addWork(name, address, position, starttime, endtime,  describe);
        }
    }



    /**
     * 工作经历添加

     */
    public void addWork(String companyName, String location, String position, String workStartDate,
                        String workEndDate, String description) {
        try {
            String method = "eduUser/eduusercwork/add";
            JSONObject jsonObj = _F.createRequestJsonObj(method, "2");
            jsonObj.getJSONObject("params").put("accountId", User.accountId);
            jsonObj.getJSONObject("params").put("companyName", companyName);
            jsonObj.getJSONObject("params").put("location", location);
            jsonObj.getJSONObject("params").put("position", position);
            jsonObj.getJSONObject("params").put("workStartDate", workStartDate);
            jsonObj.getJSONObject("params").put("workEndDate", workEndDate);
            jsonObj.getJSONObject("params").put("description", description);

            System.out.println(jsonObj);

            AnsmipHttpConnection client = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String resStr = msg.obj.toString();
                    _M obj = _F.createResponseJsonObj(resStr);
                    // 200 is the only success code. For any other code the server's message is
                    // shown, and the form stays open with its values so the user can retry.
                    if (obj.getRescode() == 200) {
                        Intent intent = new Intent();
                        // Result code 2 is the value Work checks for before restarting and
                        // reloading.
                        setResult(2, intent);
                        Toast.makeText(WorkAdd.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(WorkAdd.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);

            client.postJson(jsonObj);

        } catch (Exception ex) {

        }
    }
}
