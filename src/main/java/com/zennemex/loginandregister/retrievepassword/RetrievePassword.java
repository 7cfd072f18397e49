/*
 * First step of password recovery by phone: it asks for an 11-character phone number and an SMS
 * code, and email_lianjie opens RetrievePassword_email instead. The get-code button runs setCode,
 * which checks the number and calls checkPhoneNum. On result 200 that chains to sendPhoneSms, and
 * a successful send starts a 60-second countdown on the button. The next button runs next, which
 * validates both fields and calls checkPhoneSms; on 200 it opens ResetPassword with phone and code
 * as extras. Each request method assigns a new connection to the shared ansmipHttpConnection
 * field, and every reply is handled in its own anonymous Handler.
 */
package com.zennemex.loginandregister.retrievepassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.loginandregister.util.MyCountDownTimer;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 * 忘记密码界面（验证身份）
 */
public class RetrievePassword extends AnsmipActivity implements View.OnClickListener {
    //声明构建元素
    private Button retrieve_return, next_btn, re_getCode;
    private EditText retrieve_phone, retrieve_code;
    /**
     * Reassigned by checkPhoneNum, sendPhoneSms and checkPhoneSms, so it refers to whichever
     * request was started last.
     */
    public AnsmipHttpConnection ansmipHttpConnection;
    private boolean flag = true;
    /**
     * phone and code are written by next, and phone also by setCode. The checkPhoneSms handler
     * reads this phone field when it fills the extras.
     */
    private String mCode, phone,code;
    private TextView email_lianjie;    //验证邮箱的链接
    //活动生命周期开始
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepassword);

        initView();
    }

    //初始化构建函数
    private void initView() {
        retrieve_return = findViewById(R.id.retrieve_return);
        retrieve_return.setOnClickListener(this);

        retrieve_phone = findViewById(R.id.retrieve_phone);
        retrieve_code = findViewById(R.id.retrieve_code);
        re_getCode = findViewById(R.id.re_getCode);
        re_getCode.setOnClickListener(this);

        next_btn = findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);

        email_lianjie = findViewById(R.id.email_lianjie);
        email_lianjie.setOnClickListener(this);
    }

    //响应构建按钮事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_return:      //点击顶部‘返回'按钮
                this.finish();
                break;

            case R.id.email_lianjie:       //邮箱找回密码
                // Opens the email flow without finishing this screen, so this screen stays on the
                // back stack.
                Intent email = new Intent(this,RetrievePassword_email.class);
                startActivity(email);
            break;

            case R.id.next_btn:            //点击底部‘下一步'按钮
                next();
                break;
            case R.id.re_getCode:          //点击获取短信验证码
                setCode();
                break;
        }
    }

    //动作实现
    private void next(){
        phone =retrieve_phone.getText().toString().trim();
        code = retrieve_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Only the trimmed length is checked: exactly 11 characters pass, whether or not they
            // are digits.
            if (phone.length() > 11 || phone.length() < 11) {
                Toast.makeText(this, "输入的手机号不正确！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                    return;
                } else{
                    // The code only has to be non-empty here; the checkPhoneSms request decides
                    // whether it is correct.
                    checkPhoneSms(phone,code);
                }
            }
        }
    }


    @Override
    public Handler createAnsmipHandler() {
        return null;
    }
    @Override
    public void initSharedPreferences() {
    }
    @Override
    public void initPermissions() {
    }

    /**
     * Validates only the phone, because no code exists yet, and then starts the checkPhoneNum to
     * sendPhoneSms chain.
     */
    private void setCode() {
        phone = retrieve_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (phone.length() > 11 || phone.length() < 11) {
                Toast.makeText(this, "输入的手机号不正确！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                checkPhoneNum(phone);
            }
            return;
        }
    }


    public void checkPhoneNum(final String telephone){
        try{
            // The number goes in the path's query string as typed after trimming, not in "params".
            JSONObject jobj = _F.createRequestJsonObj("usercenter/resetPassword/checkPhoneNum?phonenumber="+telephone, "1");
            ansmipHttpConnection=new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M obj=_F.createResponseJsonObj(msg.obj.toString());
                    System.out.println("-------"+msg);
                    System.out.println("======="+obj.getData());
                    System.out.println("1234567890"+obj.getMsg());
                    // Only 200 moves on to sending the SMS; any other code shows the server's
                    // message and ends the chain.
                    if(obj.getRescode()==200){
                        sendPhoneSms(telephone);
                    } else {
                        Toast.makeText(RetrievePassword.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);

        } catch (Exception e) {
        }
    }
    public void sendPhoneSms(String telephone){
        try{
            JSONObject jobj = _F.createRequestJsonObj("usercenter/resetPassword/sendPhoneSms?phonenumber="+telephone, "1");
            ansmipHttpConnection=new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M obj=_F.createResponseJsonObj(msg.obj.toString());
                    if(obj.getRescode()==200){
                        // The countdown starts only after the SMS request returns 200. It is
                        // created on re_getCode with 60000 ms total and a 1000 ms interval, which
                        // gives 60 ticks.
                        new MyCountDownTimer(re_getCode, 60000, 1000).start();
                    } else {
                        Toast.makeText(RetrievePassword.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);

        } catch (Exception e) {
        }
    }
    public void checkPhoneSms(final String telephone,final String code){
        try{
            // Unlike the two requests above, which put the number in the path, this one sends code
            // and telephone inside the "params" object.
            JSONObject jobj = _F.createRequestJsonObj("usercenter/resetPassword/checkPhoneSms", "1");
            jobj.getJSONObject("params").put("code",code);
            jobj.getJSONObject("params").put("telephone",telephone);
            ansmipHttpConnection=new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M obj=_F.createResponseJsonObj(msg.obj.toString());
                    if(obj.getRescode()==200){
                        Intent intent = new Intent(RetrievePassword.this, ResetPassword.class);
                        Bundle bundle = new Bundle();
                        // Here phone is the field set by next, and code is the final parameter
                        // that hides the field of the same name. Both hold the trimmed values that
                        // next passed in.
                        bundle.putCharSequence("phone", phone);
                        bundle.putString("code",code);
                        intent.putExtras(bundle);
                        // This screen is not finished, so it stays on the back stack beneath
                        // ResetPassword.
                        startActivity(intent);
                    } else {
                        Toast.makeText(RetrievePassword.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);
        } catch (Exception e) {
        }
    }

}
