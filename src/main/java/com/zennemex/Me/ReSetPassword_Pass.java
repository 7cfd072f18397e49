/*
 * Lets a signed-in user change their password. They type the current password into pass and the
 * new one twice, into pass1 and pass2. Three text watchers keep sub enabled only while all three
 * fields hold text, and three eye icons switch each field between masked and plain text, each with
 * its own flag. A submit with matching new passwords starts a fixed chain: checkPassword, then
 * updatePassWord on a 200 code, then updateim on another 200. The last success wipes saved login
 * data and opens Login; any other code shows the server message and ends the chain.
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

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class ReSetPassword_Pass extends AppCompatActivity {
    private ImageView back;
    private EditText pass, pass1, pass2;
    private Button sub;

    private ImageView eye, eye1, eye2;                                        //密码是否可见的开关
    /**
     * Each flag belongs to one field (flag to pass, flag1 to pass1, flag2 to pass2); true means
     * the next eye click unmasks that field, false means it masks it again.
     */
    boolean flag = true;
    boolean flag1 = true;
    boolean flag2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initview runs, because findViewById only finds views
        // in the current content view and would return null otherwise.
        setContentView(R.layout.resetpassword_pass);
        initview();                         //初始化布局
        // initListener uses every view field set by initview, so it must run after it.
        initListener();               //给按钮组件设置监听器
    }

    //初始化布局
    private void initview() {
        //title
        back = findViewById(R.id.back);
        //body
        eye = findViewById(R.id.eye);
        eye1 = findViewById(R.id.eye1);
        eye2 = findViewById(R.id.eye2);
        pass = findViewById(R.id.pass);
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
        // All three watchers run the same check on every field, so the button reflects the whole
        // form and not only the field just edited; e.g. typing into pass while pass2 is empty
        // leaves sub disabled.
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pas = pass.getText().toString();
                String pas1 = pass1.getText().toString();
                String pas2 = pass2.getText().toString();
                // Any non-empty text passes, including a single space; length and content are not
                // checked here.
                if (!pas1.equals("") && pas1 != null && !pas2.equals("") && pas2 != null && !pas.equals("") && pas != null) {
                    // The enabled look and the enabled state are switched together, so the
                    // background always shows whether a tap will do anything.
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setFocusable(true);
                    sub.setClickable(true);
                    sub.setEnabled(true);
                } else {
                    // Taken whenever any field is empty, e.g. after the user deletes the last
                    // character of pass1.
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setFocusable(false);
                    sub.setClickable(false);
                    sub.setEnabled(false);
                }
            }
        });

        // Same rule as the pass watcher, triggered by edits to pass1.
        pass1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pas = pass.getText().toString();
                String pas1 = pass1.getText().toString();
                String pas2 = pass2.getText().toString();
                if (!pas1.equals("") && pas1 != null && !pas2.equals("") && pas2 != null && !pas.equals("") && pas != null) {
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setFocusable(true);
                    sub.setClickable(true);
                    sub.setEnabled(true);
                } else {
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setFocusable(false);
                    sub.setClickable(false);
                    sub.setEnabled(false);
                }
            }
        });
        // Same rule again, triggered by edits to pass2.
        pass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pas = pass.getText().toString();
                String pas1 = pass1.getText().toString();
                String pas2 = pass2.getText().toString();
                if (!pas1.equals("") && pas1 != null && !pas2.equals("") && pas2 != null && !pas.equals("") && pas != null) {
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setFocusable(true);
                    sub.setClickable(true);
                    sub.setEnabled(true);
                } else {
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setFocusable(false);
                    sub.setClickable(false);
                    sub.setEnabled(false);
                }
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pas = pass.getText().toString();
                String pas1 = pass1.getText().toString();
                String pas2 = pass2.getText().toString();
                // Only the two new entries are compared, and the comparison is exact, so "abc" and
                // "abc " differ and show the mismatch toast; the current password is checked later
                // by the server.
                if (!pas1.equals(pas2)) {
                    Toast.makeText(ReSetPassword_Pass.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    //修改密码：1.检测旧密码是否正确，成功后 2.修改密码，3.修改im
                    checkPassword();
                }
            }
        });
        // The icon and the transformation change in the same branch as the flag, so the picture
        // always matches whether pass is masked.
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    // 如果密码不可見,設置密码可見
                    eye.setImageResource(R.drawable.eye);
                    HideReturnsTransformationMethod hideReturnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
                    pass.setTransformationMethod(hideReturnsTransformationMethod);
                    flag = false;
                } else {
                    // 如果密码可見,設置密码不可見
                    eye.setImageResource(R.drawable.eye_no);
                    PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
                    pass.setTransformationMethod(passwordTransformationMethod);
                    flag = true;
                }
            }
        });
        // Same toggle as eye, applied to pass1 with flag1.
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
        // Same toggle as eye, applied to pass2 with flag2.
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

    //        1.检测旧密码是否正确
    public void checkPassword() {
        try {
            // The account id and the typed current password go into the nested params object,
            // while the token is placed at the top level under Authorization.
            JSONObject parm = _F.createRequestJsonObj("edu/user/eduuserlogin/checkUserPassword", "2");
            parm.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            parm.getJSONObject("params").put("password", pass.getText().toString());
            parm.put("Authorization", GetCzz.getUsertoken(this));

            // The no-argument Handler binds to the looper of the thread that creates it, which is
            // the UI thread here because checkPassword runs from a click, so handleMessage can
            // show toasts and start the next request.
            new AnsmipHttpConnection(this,
                    new Handler() {
                        @Override
                        public void handleMessage(final Message msg) {
                            // The reply arrives in msg.obj and is turned into text before parsing;
                            // only getRescode and getMsg are used from it.
                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                            // 成功
                            if (response.getRescode() == 200) {
                                // A 200 code is the only way to reach updatePassWord, so a wrong
                                // current password stops the chain here with the server message.
                                updatePassWord();//修改密码
                            } else {
                                Toast.makeText(ReSetPassword_Pass.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new AnsmipWaitingTools(this)).postJson1(parm);
        } catch (Exception e) {
            // Errors while building or sending the request are only printed, so the user sees no
            // message and the chain does not start.
            e.printStackTrace();
        }
    }

    //    2.修改密码
    public void updatePassWord() {
        try {
            // The current password is sent again as oldpassword next to the new one from pass1;
            // pass2 is not sent, because onClick already required it to equal pass1.
            JSONObject parm = _F.createRequestJsonObj("/edu/user/eduuserlogin/updatePassword", "2");
            parm.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            parm.getJSONObject("params").put("oldpassword", pass.getText().toString());
            parm.getJSONObject("params").put("password", pass1.getText().toString());
            parm.put("Authorization", GetCzz.getUsertoken(this));

            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // 成功
                    if (response.getRescode() == 200) {
                        // Reached only after the main change returned 200; if the next request
                        // fails, the user stays on this screen and sees its message.
                        updateim();
                    } else {
                        // A failure here stops the chain before updateim, so no IM request is
                        // made.
                        Toast.makeText(ReSetPassword_Pass.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson1(parm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    3.修改im
    public void updateim() {
        try {
            JSONObject parm = _F.createRequestJsonObj("/im/common/resetUserPwd", "2");
            // This request takes the account id from the static User.id instead of GetCzz and
            // carries no password field.
            parm.getJSONObject("params").put("accountId", User.id);
            parm.put("Authorization", GetCzz.getUsertoken(this));

            new AnsmipHttpConnection(
                    this,
                    new Handler() {
                        @Override
                        public void handleMessage(final Message msg) {
                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                            // 成功
                            if (response.getRescode() == 200) {
                                // The success toast waits for the third request, so it appears
                                // only after all three steps returned 200.
                                Toast.makeText(ReSetPassword_Pass.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                //退出登录
                                SPUtils.clear(ReSetPassword_Pass.this);
                                User.id = "";
                                Intent intent = new Intent(ReSetPassword_Pass.this, Login.class);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                                // finish removes this screen, so pressing back from Login does not
                                // return to the password form.
                                finish();
                            } else {
                                Toast.makeText(ReSetPassword_Pass.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new AnsmipWaitingTools(this)).postJson1(
                    parm);
        } catch (Exception e) {
            // As in the other two steps, an exception is only printed and the screen stays open
            // without feedback.
            e.printStackTrace();
        }
    }
}
