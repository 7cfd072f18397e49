/*
 * Edits an existing extracurricular activity: it fills name, role, start, end and description from
 * the ExtracuBean in the launch extras, lets the user change each one through the same EditUtil
 * dialogs used for adding, and sends the update to the server. keep() checks the fields in a fixed
 * order, then updateExtracu() posts a JSON request that also carries the bean's id. On a 200 reply
 * it returns result code 1 and closes.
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
import com.zennemex.bean.ExtracuBean;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class ExtracuEdit extends AppCompatActivity implements View.OnClickListener{

    private Button extredit_close;

    private TextView extredit_name,extredit_role,extredit_start,extredit_end;
    private EditText extredit_share;
    private TextView extrdit_keep;

    private RelativeLayout e_name,e_role,e_start,e_end;

    private ExtracuBean extracuBean;
    private Bundle bundle;
    public AnsmipWaitingTools ansmipTools;//等待加载框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extracu_edit);
        initView();
    }

    /**
     * Requires the "extracuBean" extra; every label below is filled from it before the user
     * touches anything.
     */
    private void initView(){
        bundle = getIntent().getExtras();
        extracuBean = (ExtracuBean) bundle.getSerializable("extracuBean");

        extredit_close = findViewById(R.id.extredit_close);
        extredit_close.setOnClickListener(this);

        extrdit_keep = findViewById(R.id.extrdit_keep);
        extrdit_keep.setOnClickListener(this);

        e_name = findViewById(R.id.e_name);
        e_name.setOnClickListener(this);
        extredit_name = findViewById(R.id.extredit_name);
        extredit_name.setText(extracuBean.getName());

        e_role = findViewById(R.id.e_role);
        e_role.setOnClickListener(this);
        extredit_role = findViewById(R.id.extredit_role);
        extredit_role.setText(extracuBean.getRole());

        e_start = findViewById(R.id.e_start);
        e_start.setOnClickListener(this);
        // Dates are shown as yyyy-MM-dd and sent back as whatever text the labels hold, so a date
        // left untouched goes out in this same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String start = format.format(extracuBean.getStratTime());
        String end = format.format(extracuBean.getEndTime());
        extredit_start = findViewById(R.id.extredit_start);
        extredit_start.setText(start);

        e_end = findViewById(R.id.e_end);
        e_end.setOnClickListener(this);
        extredit_end = findViewById(R.id.extredit_end);
        extredit_end.setText(end);

        extredit_share = findViewById(R.id.extredit_share);
        // The description is an EditText edited in place, while the other four fields change only
        // through the dialogs.
        extredit_share.setText(extracuBean.getDescribe());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.e_name:
                EditUtil.showReplyDialog(extredit_name,ExtracuEdit.this);
                break;
            case R.id.e_role:
                EditUtil.showReplyDialog(extredit_role,ExtracuEdit.this);
                break;
            case R.id.e_start:
                EditUtil.showTime(extredit_start,ExtracuEdit.this);
                break;
            case R.id.e_end:
                EditUtil.showTime(extredit_end,ExtracuEdit.this);
                break;
            case R.id.extrdit_keep:
                keep();
                break;
            case R.id.extredit_close:
                finish();
                break;
        }
    }

    /**
     * The id comes from the bean, not the screen, and is not blank-checked; the other five values
     * are trimmed and checked in the order name, role, start, end, description, and the first
     * empty one shows its toast and stops the save.
     */
    private void keep(){
        String id = extracuBean.getId();
        String name = extredit_name.getText().toString().trim();
        String role = extredit_role.getText().toString().trim();
        String start = extredit_start.getText().toString().trim();
        String end = extredit_end.getText().toString().trim();
        String describe = extredit_share.getText().toString().trim();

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
            updateExtracu(id,name,role,start,end,describe);
        }
    }

    /**
     * 修改活动
     * @param name 名称
     * @param role 角色
     * @param start 开始时间
     * @param end 结束时间
     * @param describe 描述
     */
    public void updateExtracu(String id, String name, String role, String start, String end, String describe){
        try{
            JSONObject request= _F.createRequestJsonObj("eduUser/eduuserclife/update","2");
            request.getJSONObject("params").put("accountId",User.accountId);
            // id selects the record to change; the remaining params use the same key names as the
            // add request.
            request.getJSONObject("params").put("id",id);
            request.getJSONObject("params").put("eventName",name);
            request.getJSONObject("params").put("role",role);
            request.getJSONObject("params").put("eventStartDate",start);
            request.getJSONObject("params").put("eventEndDate",end);
            request.getJSONObject("params").put("eventDescription",describe);
            System.out.println(request);
            // The Handler is created on the main thread during a click, so its handleMessage runs
            // there and can show a toast and finish directly.
            new AnsmipHttpConnection(this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    //msg是网路请求返回的包装对象，获取里面的obj对象得到服务器的回复
                    _M apiResponse=_F.createResponseJsonObj(msg.obj.toString());
                    // On code 200 the editor returns result 1; ExtracuDetails, which starts this
                    // screen with request code 1, closes on any result for that request. Any other
                    // code keeps the form open and shows the server's message.
                    if(apiResponse.getRescode()==200){
                        Intent intent2 = new Intent();
                        setResult(1,intent2);
                        Toast.makeText(ExtracuEdit.this,"修改成功！",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(ExtracuEdit.this,apiResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            },ansmipTools).postJson(request);
        }catch (Exception e){

        }
    }
}
