/*
 * Collects a new extracurricular activity (name, role, start date, end date, description) and
 * posts it to the server. Tapping a row opens an EditUtil dialog given that row's label, and the
 * labels hold the values; keep() reads them back, checks that none is blank, and only then calls
 * addExtracu(), which builds the JSON request and sends it through AnsmipHttpConnection. The reply
 * arrives on a Handler: code 200 sets result 2 and closes the screen, and any other code shows the
 * server's message.
 */
package com.zennemex.Me.mecard.extracurricular;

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

public class ExtracuAdd extends AppCompatActivity implements View.OnClickListener {

    private Button extradd_close,extradd_keep;

    private RelativeLayout relat_exname,relat_role,relat_exstart,relat_exend;

    private EditText extradd_share;//活动描述
    /**
     * Labels that display the entered values; they are the only source keep() reads, so whatever
     * text they hold when save is tapped is what gets sent.
     */
    private TextView extradd_name,extradd_role,extradd_start,extradd_end;
    private BottomSheetDialog dialog;

    private Date strat,end;
    private String name,role,describe;

    public AnsmipWaitingTools ansmipTools;//等待加载框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extracu_add);
        initView();
    }

    private void initView(){
        extradd_close = findViewById(R.id.extradd_close);
        extradd_close.setOnClickListener(this);

        relat_exname = findViewById(R.id.relat_exname);
        relat_exname.setOnClickListener(this);
        extradd_name = findViewById(R.id.extradd_name);

        relat_role = findViewById(R.id.relat_role);
        relat_role.setOnClickListener(this);
        extradd_role = findViewById(R.id.extradd_role);

        relat_exstart = findViewById(R.id.relat_exstart);
        relat_exstart.setOnClickListener(this);
        extradd_start = findViewById(R.id.extradd_start);

        relat_exend = findViewById(R.id.relat_exend);
        relat_exend.setOnClickListener(this);
        extradd_end = findViewById(R.id.extradd_end);

        extradd_share = findViewById(R.id.extradd_share);

        extradd_keep = findViewById(R.id.extradd_keep);
        extradd_keep.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.extradd_close:
                finish();
                break;
            case R.id.relat_exname:
                // Name and role share the reply dialog helper, while start and end use the time
                // helper; each call receives the label it works on and this activity.
                EditUtil.showReplyDialog(extradd_name,ExtracuAdd.this);
                break;
            case R.id.relat_role:
                EditUtil.showReplyDialog(extradd_role,ExtracuAdd.this);
                break;
            case R.id.relat_exstart:
                EditUtil.showTime(extradd_start,ExtracuAdd.this);
                break;
            case R.id.relat_exend:
                EditUtil.showTime(extradd_end,ExtracuAdd.this);
                break;
            case R.id.extradd_keep:
                keep();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first blank one, showing only that
     * toast; values are trimmed first, so a name of three spaces becomes empty and triggers the
     * name message. The name, role and describe fields are overwritten on every call.
     */
    private void keep(){
        name = extradd_name.getText().toString().trim();
        role = extradd_role.getText().toString().trim();
        String start = extradd_start.getText().toString().trim();
        String end = extradd_end.getText().toString().trim();
        describe = extradd_share.getText().toString().trim();

        if(TextUtils.isEmpty(name)){
            Toast.makeText(this,"活动名称不能为空！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(role)){
            Toast.makeText(this,"活动角色不能为空！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(start)){
            Toast.makeText(this,"开始时间不能为空！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(end)){
            Toast.makeText(this,"结束时间不能为空！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(describe)){
            Toast.makeText(this,"活动描述不能为空！",Toast.LENGTH_SHORT).show();
        }else {
            addExtracu(name,role,start,end,describe);
        }
    }



    /**
     * 添加活动
     * @param name 名称
     * @param role 角色
     * @param start 开始时间
     * @param end 结束时间
     * @param describe 描述
     */
    public void addExtracu(String name,String role,String start,String end,String describe){
        try{
            // The returned object holds a "params" object, and each put below adds one field under
            // the server's key names; accountId comes from the shared static User state, not from
            // this screen.
            JSONObject request= _F.createRequestJsonObj("eduUser/eduuserclife/add","2");
            request.getJSONObject("params").put("accountId",User.accountId);
            request.getJSONObject("params").put("eventName",name);
            request.getJSONObject("params").put("role",role);
            request.getJSONObject("params").put("eventStartDate",start);
            request.getJSONObject("params").put("eventEndDate",end);
            request.getJSONObject("params").put("eventDescription",describe);
            // Prints the full request to standard output before it is sent.
            System.out.println(request);
            // The no-argument Handler binds to the current thread's Looper; because this runs from
            // a click on the main thread, handleMessage can show toasts and finish the activity
            // directly.
            new AnsmipHttpConnection(this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    //msg是网路请求返回的包装对象，获取里面的obj对象得到服务器的回复
                    _M apiResponse=_F.createResponseJsonObj(msg.obj.toString());
                    // Only code 200 counts as success: the caller gets result code 2 with an empty
                    // intent. Any other code leaves the form open, with its values intact, and
                    // shows the server's message.
                    if(apiResponse.getRescode()==200){
                        Intent intent2 = new Intent();
                        setResult(2,intent2);
                        Toast.makeText(ExtracuAdd.this,"添加成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(ExtracuAdd.this,apiResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            },ansmipTools).postJson(request);
        }catch (Exception e){

        }
    }



}
