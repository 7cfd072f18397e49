/*
 * Password recovery by email: the address is typed into the field named retrieve_phone, and the
 * server is asked to mail a link for setting a new password. Both the next button and re_getCode
 * require a non-empty address and then call checkEmail. On result 200, checkEmail calls
 * sendPhoneSms, which posts the address to sendUpdPsdLink. On 200 it shows a long toast and
 * finishes the screen. Two progress dialogs created in onCreate are shown while requests are
 * pending and cancelled when their replies arrive.
 */
package com.zennemex.loginandregister.retrievepassword;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zennemex.loginandregister.util.MyCountDownTimer;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 * 忘记密码--邮箱找回密码(验证身份)界面
 */
public class RetrievePassword_email extends AnsmipActivity implements View.OnClickListener {
    //声明构建元素
    private Button retrieve_return, next_btn, re_getCode;
    private EditText retrieve_phone, retrieve_code;
    public AnsmipHttpConnection ansmipHttpConnection;
    private boolean flag = true;
    private String mCode, phone, code;
    /**
     * progressDialog belongs to checkPhoneNum and progressDialog1 to sendPhoneSms; each Handler
     * cancels its own dialog as soon as the reply arrives.
     */
    private CustomProgressDialog progressDialog,  progressDialog1;

    //活动生命周期开始
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepassword_email);

        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        // Touches outside either dialog do not dismiss it while a reply is pending.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog1 = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog1.setCanceledOnTouchOutside(false);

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
    }

    //响应构建按钮事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_return:      //点击顶部‘返回'按钮
                this.finish();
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
    private void next() {
        phone = retrieve_phone.getText().toString().trim();
        code = retrieve_code.getText().toString().trim();
        // Only emptiness is checked here; whether the address exists is left to the
        // checkEmailExist request.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入邮箱号！", Toast.LENGTH_SHORT).show();
            return;
        }  else {
                    checkEmail(phone, code);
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
     * Takes the same route as next through checkEmail, so the get-code button also ends in the
     * link request.
     */
    private void setCode() {
        phone = retrieve_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入邮箱号！", Toast.LENGTH_SHORT).show();
            return;
        }

        {
            checkEmail(phone, code);
        }
        return;
    }

    /**
     * Shows progressDialog and posts the number in the query string. On 200 it calls sendPhoneSms
     * and, without waiting for that reply, starts a 60000 ms countdown with 1000 ms ticks on
     * re_getCode.
     */
    public void checkPhoneNum(final String telephone) {
        try {
            progressDialog.show();
            JSONObject jobj = _F.createRequestJsonObj("usercenter/resetPassword/checkPhoneNum?phonenumber=" + telephone, "1");
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    progressDialog.cancel();
                    _M obj = _F.createResponseJsonObj(msg.obj.toString());
                    if (obj.getRescode() == 200) {
                        sendPhoneSms(telephone);
                        new MyCountDownTimer(re_getCode, 60000, 1000).start();
                    } else {
                        Toast.makeText(RetrievePassword_email.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);
        } catch (Exception e) {
        }
    }

    /**
     * The telephone argument is sent as the email query parameter of sendUpdPsdLink, and
     * progressDialog1 stays up until the reply arrives.
     */
    public void sendPhoneSms(String telephone) {
        try {
            progressDialog1.show();
            JSONObject jobj = _F.createRequestJsonObj("usercenter/resetPassword/sendUpdPsdLink?email=" + telephone, "1");
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    progressDialog1.cancel();
                    _M obj = _F.createResponseJsonObj(msg.obj.toString());
                    // Any non-200 code shows the server's message and keeps this screen open for
                    // another try. A 200 reply falls through to the long toast and finish, which
                    // returns to RetrievePassword when the screen was opened from there.
                    if (obj.getRescode() != 200) {
                        Toast.makeText(RetrievePassword_email.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(RetrievePassword_email.this, "设置新密码的链接已经发送至邮箱,请确认", Toast.LENGTH_LONG).show();
                    finish();

                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);

        } catch (Exception e) {
        }
    }
    public void checkEmail(final String telephone, String code) {
        try {
            // The trimmed address goes into the query string as typed.
            JSONObject jobj = _F.createRequestJsonObj("usercenter/resetPassword/checkEmailExist?email=" + telephone, "1");


            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M obj = _F.createResponseJsonObj(msg.obj.toString());
                    // Only a 200 reply, meaning the address was accepted, leads to the link
                    // request; any other code shows the server's message and nothing else happens.
                    if (obj.getRescode() == 200) {
                        sendPhoneSms(telephone);
                    } else {
                        Toast.makeText(RetrievePassword_email.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);
        } catch (Exception e) {
            // A failure while building or posting the request is printed as a stack trace, and the
            // screen stays as it is.
            e.printStackTrace();
        }
    }



}
