/*
 * Drives an email sign-up screen that reuses the phone form's view ids, with the phone box and the
 * phone field holding the email address. Pressing register validates the inputs, stores the 1–4
 * identity code in s and calls sendSms, which posts the address to checkEmail. A 200 reply chains
 * into LoginPost, which posts the add request and, on a second 200, tells the user to activate the
 * account from the mail and closes the screen. The code button only tests that the email box is
 * not empty and sends nothing. The chain is strictly ordered: add is posted only from inside the
 * checkEmail reply.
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

import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.example.coffee.R;

import org.json.JSONObject;

public class Register_email extends AnsmipActivity implements View.OnClickListener {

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
    private String phone;//邮箱
    private String identity;
    private String s;//身份 1–4
    /**
     * Mirrors checked: 0 while unchecked, 1 while checked; getAgree flips both together.
     */
    private int sign = 0;
    private boolean checked = false;
    /**
     * true while the first password box shows plain text; stamp_again does the same for the
     * confirm box.
     */
    private boolean stamp = false;
    private boolean stamp_again = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);
        initView();
    }



    private void initView() {

        page_return = (Button) findViewById(R.id.page_return);

        register_name = (EditText) findViewById(R.id.register_name);
        register_pwd = (EditText) findViewById(R.id.register_pwd);
        register_pwd_again = (EditText) findViewById(R.id.register_pwd_again);
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_code = (EditText) findViewById(R.id.register_code);
        re_identity = (Spinner) findViewById(R.id.re_identity);
        // Item 0 is the placeholder that register rejects as "nothing chosen".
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
     * No shared handler; sendSms and LoginPost each build their own Handler for their reply.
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
                Intent intent = new Intent(this, UserAgreement.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Here phone is read from the box on every press, so the email check below uses the current
     * text. Checks stop at the first failure with a toast, and trimmed input made only of spaces
     * counts as empty.
     */
    private void register(){
        userName = register_name.getText().toString().trim();
        pwd = register_pwd.getText().toString().trim();
        pwd_again = register_pwd_again.getText().toString().trim();
        code = register_code.getText().toString().trim();
        identity = re_identity.getSelectedItem().toString();
        phone = register_phone.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {//判断用户注册名是否为空
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();//Toast提示
            return;
        }
        if (TextUtils.isEmpty(pwd)) {//判断用户密码输入是否为空
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // After trimming, "abc12" (5 characters) stops here while "abc123" (6) continues.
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

        // Only emptiness is tested, so an entry such as "abc" passes on to checkEmail.
        if (TextUtils.isEmpty(phone)) {//判断邮箱输入是否为空
            Toast.makeText(this, "请输入邮箱号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Leaving the spinner on its placeholder item 0 lands here.
        if (identity.equals(re_identity.getItemAtPosition(0))) {
            Toast.makeText(this, "请选择身份！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checked) {//判断用户是否同意用户条款
            Toast.makeText(this, "请勾选同意注册条款！", Toast.LENGTH_SHORT).show();
            return;
        }
        // s is a field because LoginPost runs later from the checkEmail reply and reads it there.
        // It is reset to null first so that a label outside the four cannot leave an earlier
        // press's code in place, e.g. 学生 then an unknown label gives null, not "1".
        s = null;
        if (identity.equals("学生")) {
            s = "1";
        } else if (identity.equals("校友")) {
            s = "2";
        } else if (identity.equals("家长&亲友")) {
            s = "3";
        } else if (identity.equals("其他")) {
            s = "4";
        }
        // Starts the two-step chain with the trimmed email; nothing is posted to add until
        // checkEmail answers 200.
        sendSms(phone);
    }
    /**
     * Each press flips sign and checked together and swaps the checked/normal image, so register's
     * !checked test matches what is drawn.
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
     * Stores the trimmed box text in phone and shows a toast when it is empty; otherwise it
     * returns without a request, and register reads the box again anyway.
     */
    private void setCode() {
        phone = register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入邮箱号！", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * Depending on that field's flag (stamp or stamp_again) at the time of the click, switches the field between plain and masked
     * text and swaps the icon to match.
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
     * Reads the form again from the views rather than using the values register() validated, so
     * any edits made while checkEmail is pending are what gets sent. On rescode 200 it shows a
     * long toast and finishes; otherwise it shows the server's message. identify is the 1–4 that
     * register() mapped the identity to, as Register sends it.
     */
    public void LoginPost() {
        try {
            String text = "";
            text = "edu/user/eduuserinfo/add";
            JSONObject apiRequestJsonObj = _F.createRequestJsonObj(text, "2");
            JSONObject params = apiRequestJsonObj.getJSONObject("params");
            params.put("userName", register_name.getText().toString().trim());
            params.put("password", register_pwd.getText().toString().trim());
            params.put("email", register_phone.getText().toString().trim());
            // s holds whatever register last stored, null if the label matched none of the four.
            params.put("identify", s);
            // Replaces the inherited ansmipHttpConnection, so the field now refers to the add
            // request rather than the checkEmail one.
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    System.out.println("333" +msg);
                    // Success only finishes this screen; no login screen is started here, unlike
                    // the phone form.
                    if (response.getRescode() == 200) {
                        // A long toast keeps the activation hint visible while the screen closes,
                        // since a shown toast stays up after finish().
                        Toast.makeText(Register_email.this, "请点击邮件中的账号激活验证链接后再登陆", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(Register_email.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(apiRequestJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Despite the name, this posts to checkEmail. Only a 200 reply continues to LoginPost; any
     * other reply ends the flow and shows the server's message.
     */
    public void sendSms(String emails) {
        try {
            String text = "";
            text = "edu/user/eduuserinfo/checkEmail";
            JSONObject apiRequestJsonObj = _F.createRequestJsonObj(text, "2");
            JSONObject params = apiRequestJsonObj.getJSONObject("params");
            // The address is the trimmed value register passed in.
            params.put("email", emails);
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // Any rescode other than 200 ends the flow here with the server's message, and
                    // no add request is sent.
                    if (response.getRescode() == 200){
                        LoginPost();
                    } else {
                        Toast.makeText(Register_email.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(apiRequestJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
