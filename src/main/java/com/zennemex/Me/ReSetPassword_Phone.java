/*
 * Sets a new password for an account identified by a phone number and a code, both received as
 * intent extras from the screen that opened this one. The user types the new password twice, into
 * pass1 and pass2. Two text watchers enable sub only while both fields hold text, and two eye
 * icons toggle masking with flag1 and flag2. A submit with matching entries sends one request from
 * resetPasswordByPhone. A 200 code wipes saved login data, clears User.id and opens Login; any
 * other code shows the server message.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class ReSetPassword_Phone extends AppCompatActivity {
    private ImageView back;
    private EditText pass1, pass2;
    private Button sub;
    private ImageView eye1, eye2;

    /**
     * flag1 belongs to pass1 and flag2 to pass2; true means the next eye click unmasks that field.
     */
    boolean flag1 = true;
    boolean flag2 = true;
    /**
     * These defaults are replaced in onCreate, and getStringExtra returns null when an extra is
     * missing, so either value can end up null and is sent as it is.
     */
    private String phone = "";
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initview, or findViewById finds nothing.
        setContentView(R.layout.resetpassword_phone);
        Intent intent = getIntent();
        // Both extras are read before the listeners exist, so resetPasswordByPhone always sees the
        // values passed in.
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        initview();                         //初始化布局
        initListener();               //给按钮组件设置监听器
    }

    //初始化布局
    private void initview() {
        //title
        back = findViewById(R.id.back);
        //body
        eye1 = findViewById(R.id.eye1);
        eye2 = findViewById(R.id.eye2);
        pass1 = findViewById(R.id.pass1);
        pass2 = findViewById(R.id.pass2);
        sub = findViewById(R.id.sub);
    }

    // 给按钮组件设置监听器
    private void initListener() {
        //title
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
            }
        });
        // Both watchers check both fields, so e.g. clearing pass2 after both were filled disables
        // sub again no matter which field changed.
        pass1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pas1 = pass1.getText().toString();
                String pas2 = pass2.getText().toString();
                // Disabled as soon as either field is empty; any non-empty text, even a space,
                // enables the button.
                if (pas1.equals("") || pas1 == null || pas2.equals("") || pas2 == null) {
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setFocusable(false);
                    sub.setClickable(false);
                    sub.setEnabled(false);
                } else {
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setFocusable(true);
                    sub.setClickable(true);
                    sub.setEnabled(true);
                }
            }
        });
        pass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pas1 = pass1.getText().toString();
                String pas2 = pass2.getText().toString();
                if (pas1.equals("") || pas1 == null || pas2.equals("") || pas2 == null) {
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setFocusable(false);
                    sub.setClickable(false);
                    sub.setEnabled(false);
                } else {
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setFocusable(true);
                    sub.setClickable(true);
                    sub.setEnabled(true);
                }
            }
        });
        // Only exact equality is tested, e.g. "abc" and "abc " show the mismatch toast and no
        // request is sent.
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pas1 = pass1.getText().toString();
                String pas2 = pass2.getText().toString();
                if (!pas1.equals(pas2)) {
                    Toast.makeText(ReSetPassword_Phone.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    //电话重置密码
                    resetPasswordByPhone();
                }
            }
        });
        // Flag, icon and transformation change together, so the icon always shows whether pass1 is
        // masked.
        eye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag1) {
                    // 如果密码不可見,設置密码可見
                    eye1.setImageResource(R.drawable.eye);
                    HideReturnsTransformationMethod hideReturnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
                    pass1.setTransformationMethod(hideReturnsTransformationMethod);
                    flag1 = false;
                } else {
                    // 如果密码可見,設置密码不可見
                    eye1.setImageResource(R.drawable.eye_no);
                    PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
                    pass1.setTransformationMethod(passwordTransformationMethod);
                    flag1 = true;
                }
            }
        });
        // Same toggle applied to pass2 with flag2.
        eye2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag2) {
                    // 如果密码不可見,設置密码可見
                    eye2.setImageResource(R.drawable.eye);
                    HideReturnsTransformationMethod hideReturnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
                    pass2.setTransformationMethod(hideReturnsTransformationMethod);
                    flag2 = false;
                } else {
                    // 如果密码可見,設置密码不可見
                    eye2.setImageResource(R.drawable.eye_no);
                    PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
                    pass2.setTransformationMethod(passwordTransformationMethod);
                    flag2 = true;
                }
            }
        });
    }

    public void resetPasswordByPhone() {
        try {
            // The code and telephone come from the intent and the password from pass1; no
            // Authorization value is added to this request.
            JSONObject parm = _F.createRequestJsonObj("usercenter/resetPassword/resetPasswordByPhone", "1");
            parm.getJSONObject("params").put("code", code);
            parm.getJSONObject("params").put("password", pass1.getText().toString());
            parm.getJSONObject("params").put("telephone", phone);

            // The Handler is created on the UI thread during a click, so handleMessage can show
            // toasts and start Login directly.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // 成功
                    if (response.getRescode() == 200) {
                        Toast.makeText(ReSetPassword_Phone.this, "密码已经重置", Toast.LENGTH_SHORT).show();
                        //退出登录
                        SPUtils.clear(ReSetPassword_Phone.this);
                        User.id="";
                        Intent intent = new Intent(ReSetPassword_Phone.this, Login.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);

                        // finish drops this screen, so back from Login does not return here.
                        finish();
                    } else {
                        Toast.makeText(ReSetPassword_Phone.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(parm);
        } catch (Exception e) {
            // Exceptions are only printed, so a failure while building or sending gives the user
            // no message.
            e.printStackTrace();
        }
    }
}
