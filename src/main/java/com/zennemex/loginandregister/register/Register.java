/*
 * Drives a phone-number sign-up screen. Pressing the code button runs setCode, which validates the
 * number, stores it in the phone field and posts it to checkPhone. Only a 200 reply leads to
 * sendSms and a 60-second countdown on that button. Pressing the register button runs register,
 * which checks the other inputs in a fixed order, maps the chosen identity to a code from 1 to 4
 * and hands everything to LoginPost; a 200 reply opens Login and closes this screen. setCode is
 * the only place phone is assigned, so the code button must have been pressed before register can
 * pass its phone check.
 */
package com.zennemex.loginandregister.register;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.util.MyCountDownTimer;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.example.coffee.R;

import org.json.JSONObject;

public class Register extends AnsmipActivity implements View.OnClickListener {

    private Button page_return;
    private EditText register_name, register_pwd, register_pwd_again, register_phone, register_code;
    private Button getCode;
    private Spinner re_identity;
    private Button looking;
    private Button look_again;
    private Button agree_btn;
    private TextView agreement;
    private String mCode;
    private String code;
    private Button register_user;

    private String userName;
    private String pwd;
    private String pwd_again;

    /**
     * Set only by setCode from the phone box, then read by register and by the checkPhone reply
     * handler; it stays null until the code button has been pressed once.
     */
    private String phone;
    private String identity;
    /**
     * Mirrors checked: 0 while unchecked and 1 while checked, and getAgree flips both together.
     */
    private int sign = 0;
    private boolean checked = false;
    /**
     * true while the first password box shows plain text; stamp_again plays the same role for the
     * confirm box, and getLook toggles both.
     */
    private boolean stamp = false;
    private boolean stamp_again = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }



    /**
     * Binds the views and routes all seven clickable ones to onClick; it runs after setContentView
     * so the ids resolve against the inflated layout.
     */
    private void initView() {

        page_return = (Button) findViewById(R.id.page_return);

        register_name = (EditText) findViewById(R.id.register_name);
        register_pwd = (EditText) findViewById(R.id.register_pwd);
        register_pwd_again = (EditText) findViewById(R.id.register_pwd_again);
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_code = (EditText) findViewById(R.id.register_code);
        re_identity = (Spinner) findViewById(R.id.re_identity);
        // Puts the spinner on item 0, which register treats as "nothing chosen" and rejects.
        re_identity.setSelection(0, true);

        agreement = (TextView) findViewById(R.id.agreement);
        agree_btn = (Button) findViewById(R.id.agree_btn);
        register_user = (Button) findViewById(R.id.register_user);
        getCode = (Button) findViewById(R.id.getCode);
        looking = (Button) findViewById(R.id.looking);
        look_again = (Button) findViewById(R.id.look_again);
        page_return.setOnClickListener(this);
        agree_btn.setOnClickListener(this);
        register_user.setOnClickListener(this);
        getCode.setOnClickListener(this);
        looking.setOnClickListener(this);
        look_again.setOnClickListener(this);
        agreement.setOnClickListener(this);


    }

    @Override
    public void initSharedPreferences() {

    }

    @Override
    public void initPermissions() {

    }

    /**
     * No shared handler is supplied; each request method below builds its own Handler for its
     * reply.
     */
    @Override
    public Handler createAnsmipHandler() {
        return null;
    }

    /**
     * One listener serves all seven clickable views, routed by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.page_return:
                finish();
                break;

            case R.id.register_user:
                register();
                break;

            case R.id.agree_btn:
                getAgree();
                break;

            case R.id.getCode:
                setCode();
                break;

            case R.id.looking:
                getLook(R.id.looking);
                break;
            case R.id.look_again:
                getLook(R.id.look_again);
                break;

            case R.id.agreement:
                // Opens the agreement screen on top of this form, which keeps its inputs; reading
                // it does not tick the agreement box, only agree_btn does.
                Intent intent = new Intent(this, UserAgreement.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Checks run in the order below and stop at the first failure with a toast, so the user sees
     * one problem at a time. Text inputs are trimmed first, so a name made only of spaces counts
     * as empty.
     */
    private void register() {
        userName = register_name.getText().toString().trim();
        pwd = register_pwd.getText().toString().trim();
        pwd_again = register_pwd_again.getText().toString().trim();
        code = register_code.getText().toString().trim();
        identity = re_identity.getSelectedItem().toString();
        if (TextUtils.isEmpty(userName)) {//判断用户注册名是否为空
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();//Toast提示
            return;
        }
        if (TextUtils.isEmpty(pwd)) {//判断用户密码输入是否为空
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // After trimming, "abc12" (5 characters) stops here while "abc123" (6) moves on.
        if (pwd.length() < 6) {//判断用户密码长度是否足够

            Toast.makeText(this, "密码为6—20位字符！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd_again)) {//判断用户确认密码输入是否为空
            Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd_again.equals(pwd)) {//判断确认密码与注册密码是否相同
            Toast.makeText(this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }

        // phone is the value stored by the last setCode call, not the box's current text; if the
        // code button was never pressed it is null and TextUtils.isEmpty stops the flow here.
        if (TextUtils.isEmpty(phone)) {//判断手机号输入是否为空
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {//判断验证码是否为空
            Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Item 0 is the placeholder selected in initView, so leaving the spinner untouched lands
        // here.
        if (identity.equals(re_identity.getItemAtPosition(0))) {
            Toast.makeText(this, "请选择身份！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checked) {//判断用户是否同意用户条款
            Toast.makeText(this, "请勾选同意注册条款！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Maps the spinner label to the code sent as identify, e.g. 校友 becomes "2"; a label
        // outside these four leaves s null.
        String s = null;
        if (identity.equals("学生")) {
            s = "1";
        } else if (identity.equals("校友")) {
            s = "2";
        } else if (identity.equals("家长&亲友")) {
            s = "3";
        } else if (identity.equals("其他")) {
            s = "4";
        }
        // The trimmed code box text goes in with the stored phone, not the phone box text.
        LoginPost(userName, pwd, phone, s, code);//获取用户输入并上传
    }

    /**
     * Each press flips sign and checked together and swaps the checked/normal image, so the
     * !checked test in register matches what is drawn.
     */
    private void getAgree() {
        if (sign == 0) {
            agree_btn.setBackgroundResource(R.drawable.checkbox_checked);//设置背景显示图片
            sign = 1;
            checked = true;
        } else if (sign == 1) {
            agree_btn.setBackgroundResource(R.drawable.checkbox_normal);//设置背景显示图片
            checked = false;
            sign = 0;
        }
    }


    /**
     * phone is assigned before any check, so even a rejected entry replaces the stored number that
     * register later reads.
     */
    private void setCode() {
        phone = register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A 10-digit entry fails here; an 11-digit one such as "12812345678" passes here and fails
        // the pattern test below with the same message.
        if (phone.length() > 11 || phone.length() < 11) {
            Toast.makeText(this, "输入的手机号不正确！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isMobileNO(phone)) {//匹配手机号是否正确
            Toast.makeText(this, "输入的手机号不正确！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The returned boolean is not used; the outcome is handled when the reply arrives.
        checkPhone(phone);
    }


    /**
     * Depending on stamp (stamp_again for the confirm field) at the time of the click, switches the field between plain text
     * (HideReturnsTransformationMethod) and masked text (PasswordTransformationMethod), and swaps
     * the icon to match.
     */
    private void getLook(int id) {
        if (R.id.looking == id) {
            if (!stamp) {
                register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                looking.setBackgroundResource(R.mipmap.look_on);
                stamp = true;
            } else {
                register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                looking.setBackgroundResource(R.mipmap.look_off);
                stamp = false;
            }
        } else if (R.id.look_again == id) {
            if (!stamp_again) {
                register_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                look_again.setBackgroundResource(R.mipmap.look_on);
                stamp_again = true;
            } else {
                register_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                look_again.setBackgroundResource(R.mipmap.look_off);
                stamp_again = false;
            }
        }
    }

    /**
     * identity here is the 1–4 code built by register, not the spinner label. The reply is parsed
     * into _M and only rescode 200 counts as success.
     */
    public void LoginPost(String userName, String pwd, String phone, String identity, String code) {
        try {
            JSONObject apiRequestJsonObj = _F.createRequestJsonObj("edu/user/eduuserinfo/add", "2");
            JSONObject params = apiRequestJsonObj.getJSONObject("params");
            params.put("userName", userName);
            params.put("password", pwd);
            params.put("phonenumber", phone);
            params.put("identify", identity);
            params.put("code", code);
            // Each request replaces the inherited ansmipHttpConnection, so the field refers to the
            // most recent request.
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // Login is started and this screen finished, so going back from Login does not
                    // return to the form.
                    if (response.getRescode() == 200) {
                        Toast.makeText(Register.this, "注册成功！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Register.this, Login.class);
                        startActivity(intent);//转跳到登录界面
                        finish();//结束当前注册界面
                    } else {
                        Toast.makeText(Register.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(apiRequestJsonObj);
        } catch (Exception e) {}
    }

    /**
     * Called only from the checkPhone reply after a 200. The reply here is printed and nothing
     * else follows from it.
     */
    public void sendSms(String phone) {
        try {
            JSONObject apiRequestJsonObj = _F.createRequestJsonObj("edu/sms/basesmsinfo/sendSms", "2");
            JSONObject params = apiRequestJsonObj.getJSONObject("params");
            params.put("telephone", phone);
            System.out.println(apiRequestJsonObj);
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    System.out.println(msg);
                    System.out.println(response.getData());
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(apiRequestJsonObj);
        } catch (Exception e) {}
    }
    /**
     * The verdict arrives later in the handler, so the true returned at the end is set before any
     * reply and does not reflect it.
     */
    public boolean checkPhone(String phone) {
        try {
            JSONObject apiRequestJsonObj = _F.createRequestJsonObj("edu/user/eduuserinfo/checkPhone", "2");
            JSONObject params = apiRequestJsonObj.getJSONObject("params");
            params.put("phonenumber", phone);
            System.out.println(apiRequestJsonObj);
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    System.out.println(msg);
                    System.out.println(response.getData());
                    System.out.println("1234567"+response.getMsg());
                    if (response.getRescode() == 200) {
                        // Sends the field Register.this.phone, not the parameter; both hold the
                        // same number unless setCode ran again before this reply.
                        sendSms(Register.this.phone);
                        // Counts down 60000 ms in 1000 ms steps, sixty ticks, bound to the code
                        // button.
                        MyCountDownTimer timer = new MyCountDownTimer(getCode, 60000L, 1000L);
                        timer.start();
                    } else {
                        // Any other rescode shows the server's message and no SMS request is made.
                        Toast.makeText(Register.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(apiRequestJsonObj);
        } catch (Exception e) {}
        return true;
    }

    /**
     * 判断手机号的合法性
     */

    private boolean isMobileNO(String mobiles) {

        if (TextUtils.isEmpty(mobiles)) return false;

        else return mobiles.matches("^1[345678]\\d{9}$");

    }






}
