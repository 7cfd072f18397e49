/*
 * Last step of the phone-based password reset: the user types a new password twice, and the app
 * sends it with the phone and code that RetrievePassword put into the launching Intent. onClick
 * routes taps to finish, to the two show/hide toggles in getLook, or to reset. reset validates the
 * input, reads phone and code from the extras, and calls resetPasswordByPhone. On result 200 that
 * method's Handler calls resetUserIdPwd with the same phone, then opens Login and finishes.
 * resetUserIdPwd takes the password from the pwd field set by reset, so reset must have run first.
 */
package com.zennemex.loginandregister.retrievepassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zennemex.loginandregister.login.Login;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 * 忘记密码——重置密码界面
 */

public class ResetPassword extends AnsmipActivity implements View.OnClickListener{
    //声明构建元素
    private EditText reset_pwd, reset_pwd_again;
    private Button reset_return, reset_looking, reset_look_again, reset_btn;

    /**
     * Flag for reset_pwd that getLook flips: false means the next tap shows the text, true means
     * it masks it again.
     */
    private boolean stamp = false;  //记录密码显示与隐藏的标记
    private boolean stamp_again = false;  //记录确认密码显示与隐藏的标记
    /**
     * Filled by reset; resetUserIdPwd later reads pwd from here after the server answers, so it
     * carries the same trimmed value that was sent.
     */
    private String pwd, pwd_again;  //密码的非空验证判断

    //活动生命周期开始
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        initView();
    }


    //初始化构建函数
    private void initView() {
        reset_return = findViewById(R.id.reset_return);
        reset_return.setOnClickListener(this);

        reset_pwd = findViewById(R.id.reset_pwd);
        reset_pwd_again = findViewById(R.id.reset_pwd_again);

        reset_looking = findViewById(R.id.reset_looking);
        reset_looking.setOnClickListener(this);
        reset_look_again = findViewById(R.id.reset_look_again);
        reset_look_again.setOnClickListener(this);

        reset_btn = findViewById(R.id.reset_btn);
        reset_btn.setOnClickListener(this);
    }
    //响应构建按钮事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reset_return:  //返回
                this.finish();
                break;

            case R.id.reset_looking: //查看密码
                getLook(R.id.reset_looking);
                break;
            case R.id.reset_look_again: //查看第二次密码输入
                getLook(R.id.reset_look_again);
                break;

            case R.id.reset_btn:  //重置密码
                reset();
                break;
        }
    }

    //重置密码操作及判空，然后跳转到登录界面
    private void reset(){
        // Both entries are trimmed, so leading or trailing spaces never reach the server and an
        // all-space entry counts as empty.
        pwd = reset_pwd.getText().toString().trim();
        pwd_again = reset_pwd_again.getText().toString().trim();

        // Checks run in a fixed order: new password, confirmation, then match. The first failing
        // check shows its toast and returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(pwd)) {   //判空，并判断两次的密码是否相等，若不相等，则吐司提示，密码不一致
            Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (TextUtils.isEmpty(pwd_again)) {
                Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The comparison uses the trimmed strings, so "abc " and "abc" count as equal.
                if (!pwd_again.equals(pwd)) {
                    Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // These extras are written by RetrievePassword's checkPhoneSms handler only
                    // after the server has accepted the SMS code.
                    Bundle bundle = getIntent().getExtras();
                    String phone = bundle.getString("phone");
                    String code = bundle.getString("code");
                    resetPasswordByPhone(phone,code,pwd);
                }
            }
        }

    }

    //密码的显示与隐藏
    private void getLook(int id) {
        // Each button toggles only its own field and flag. HideReturnsTransformationMethod shows
        // plain text, PasswordTransformationMethod masks it, and the icon switches between look_on
        // and look_off to match.
        if (R.id.reset_looking == id) {
            if (stamp == false) {
                // 显示密码
                reset_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                reset_looking.setBackgroundResource(R.mipmap.look_on);
                stamp = true;
            } else {
                //隐藏密码
                reset_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                reset_looking.setBackgroundResource(R.mipmap.look_off);
                stamp = false;
            }
        } else if (R.id.reset_look_again == id) {
            if (stamp_again == false) {
                // 显示密码
                reset_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                reset_look_again.setBackgroundResource(R.mipmap.look_on);
                stamp_again = true;

            } else {
                //隐藏密码
                reset_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                reset_look_again.setBackgroundResource(R.mipmap.look_off);
                stamp_again = false;
            }
        }
    }

    /**
     * Returns null; every request in this class passes its own Handler to AnsmipHttpConnection.
     */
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
     * Puts code, password and telephone into the request's "params" object and posts it. The reply
     * arrives in handleMessage, where msg.obj is read as text.
     */
    public void resetPasswordByPhone(String telephone,String code,String password) {
        try{
            JSONObject jobj = _F.createRequestJsonObj("usercenter/resetPassword/resetPasswordByPhone", "1");
            jobj.getJSONObject("params").put("code", code);
            jobj.getJSONObject("params").put("password", password);
            jobj.getJSONObject("params").put("telephone", telephone);
            ansmipHttpConnection=new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M obj=_F.createResponseJsonObj(msg.obj.toString());
                    System.out.println("-------"+msg);
                    System.out.println("======="+obj.getData());
                    // Only result code 200 counts as success; any other code shows the server's
                    // message and leaves the user on this screen to try again.
                    if(obj.getRescode()==200){
                        Toast.makeText(ResetPassword.this, "密码已经重置", Toast.LENGTH_SHORT).show();
                        // Started before Login opens. Its Handler only parses the reply, so Login
                        // opens whether or not this second request succeeds.
                        resetUserIdPwd(telephone);
                        Intent intent = new Intent(ResetPassword.this, Login.class);
                        startActivity(intent);
                        // finish drops this screen once Login has started, so going back from
                        // Login does not return here.
                        finish();
                    } else {
                        Toast.makeText(ResetPassword.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);
        } catch (Exception e) {
        }
    }
    /**
     * Posts phonenumber and the pwd field under "params" to im/common/resetUserPwd. The password
     * comes from the field filled by reset, not from a parameter.
     */
    private void resetUserIdPwd(final String phone){
        try {
            JSONObject jobj = _F.createRequestJsonObj("im/common/resetUserPwd", "2");
            jobj.getJSONObject("params").put("phonenumber", phone);
            jobj.getJSONObject("params").put("password", pwd);
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _F.createResponseJsonObj(msg.obj.toString());
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(jobj);
        } catch (Exception e) {
        }
    }
}
