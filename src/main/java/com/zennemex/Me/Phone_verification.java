/*
 * First step of a password reset by phone: check that the number is registered, send it an SMS
 * code, then verify the code and open ReSetPassword_Phone. The code button stores the trimmed
 * number in phone_tv and calls checkPhoneNum. Its success handler calls sendPhoneSms, so the send
 * request only follows a passed check. Submit passes phone_tv and the typed code to checkPhoneSms,
 * which starts ReSetPassword_Phone with both on a 200 reply. A shared watcher keeps submit enabled
 * only while both fields have text.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.loginandregister.util.MyCountDownTimer;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class Phone_verification extends AppCompatActivity {
    private ImageView back;
    private Button code_but;
    private Button sub;
    private EditText phone;
    private TextView verification_code;
    private TextView phone_prefix;
    private TextView content;
    /**
     * Number captured at the last code-button tap, not the live field text. It stays empty until
     * that tap, and every later request and the hand-off use this value.
     */
    private String phone_tv = "";
    public final static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_verification);

        //初始化对象
        initview();
        // Runs after initview, since every listener is attached to a field that initview assigns.
        setListener();

    }

    private void initview() {
        back = findViewById(R.id.back);
        phone = findViewById(R.id.phone);
        verification_code = findViewById(R.id.verification_code);
        code_but = findViewById(R.id.code_but);
        sub = findViewById(R.id.sub);
        phone_prefix = findViewById(R.id.phone_prefix);
        content =  findViewById(com.yang.mytab.R.id.content);
    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Phone_verification.this.finish();
                Phone_verification.this.onBackPressed();

            }
        });



        code_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming happens before the checks, so " 123 " is tested and sent as "123".
                phone_tv =  phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone_tv)) {
                    Toast.makeText(Phone_verification.this, "请输入手机号！", Toast.LENGTH_SHORT).show();

                    return;

                }
                // Exactly 11 characters of trimmed text pass, and the trimmed text is what gets sent.
                if(phone_tv.length()<=11 && phone_tv.length()>= 11 ){

                    //判断手机号是否存在

                    checkPhoneNum(phone_tv);


                }else{

                    Toast.makeText(Phone_verification.this, "输入的手机号不正确！", Toast.LENGTH_SHORT).show();

                }

            }
        });


        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends phone_tv rather than the field, so the code is checked against the number
                // it was requested for. Tapping submit before the code button sends an empty
                // number.
                checkPhoneSms(phone_tv,verification_code.getText().toString());

            }
        });

        // Submit is recomputed on edits of either field.
        TextWatcher subState = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String yzm = verification_code.getText().toString();
                String phones = phone.getText().toString();
                // Submit is enabled only when both fields are non-empty.
                if (yzm.equals("") || yzm == null || phones.equals("")|| phones == null) {
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setEnabled(false);
                } else {
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setEnabled(true);
                }
            }
        };
        // The same watcher is added to both fields, so an edit to either re-reads both.
        verification_code.addTextChangedListener(subState);
        phone.addTextChangedListener(subState);




    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only a resultCode of 1 with a matching request code is handled. The returned phonelabel
        // then goes to phone_prefix.
        if (requestCode ==REQUEST_CODE && resultCode ==1) {
            String phonelabel = data.getExtras().getString("phonelabel");
            phone_prefix.setText(phonelabel);

        }

    }

    //验证手机号是否存在
    public void checkPhoneNum(final String phoneNum){
        // Exceptions from building or posting are caught with an empty block, so a failure shows
        // nothing and leaves the screen unchanged.
        try {
            // The number is appended as the phonenumber query parameter, and the params object is
            // left as it was built.
            JSONObject jsonObject = _F.createRequestJsonObj("usercenter/resetPassword/checkPhoneNum?phonenumber="+phoneNum,"1"  );
            new AnsmipHttpConnection(Phone_verification.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // A 200 means the number is known. Only then is the SMS sent, and the 60 s
                    // countdown starts once sending succeeds, so a rejected number never locks the button.
                    if(response.getRescode() == 200){
                        // Passing phoneNum along keeps the number that was checked, even if
                        // phone_tv changes while the request is in flight.
                        sendPhoneSms(phoneNum);
                    }else{
                        Toast.makeText(Phone_verification.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(Phone_verification.this)).postJson(jsonObject);
        }catch (Exception e) {
        }
    }

    /**
     * Reached from checkPhoneNum's success branch. On rescode 200 it starts the 60000 ms countdown
     * in 1000 ms steps on code_but.
     */
    public void sendPhoneSms(String phoneNum){
        try {
            // Like the check request, the number goes in the query string, not in params.
            JSONObject jsonObject = _F.createRequestJsonObj("usercenter/resetPassword/sendPhoneSms?phonenumber="+phoneNum,"1"  );
            new AnsmipHttpConnection(Phone_verification.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // The countdown starts only when the code was sent; otherwise the message is shown.
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if(response.getRescode() == 200){
                        // 调用倒计时类
                        new MyCountDownTimer(code_but,60000,1000).start();
                    }else{
                        Toast.makeText(Phone_verification.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(Phone_verification.this)).postJson(jsonObject);
        }catch (Exception e) {
        }
    }

    /**
     * Unlike the two requests above, the code and number go into the params object rather than the
     * path.
     */
    public void checkPhoneSms(String phoneNum,final String code){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("usercenter/resetPassword/checkPhoneSms","1");
            jsonObject.getJSONObject("params").put("code", code);
            jsonObject.getJSONObject("params").put("telephone", phoneNum);

            new AnsmipHttpConnection(Phone_verification.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if(response.getRescode() == 200){
                        //跳转到重新设置密码页面
                        Intent intent= new Intent(Phone_verification.this, ReSetPassword_Phone.class);
                        // The number is stored as a CharSequence under "phone" and the code as a
                        // String under "code".
                        Bundle bundle = new Bundle();
                        // phone_tv is read when the reply arrives, so it holds the number from the
                        // most recent code-button tap.
                        bundle.putCharSequence("phone",phone_tv);
                        bundle.putString("code", code);
                        intent.putExtras(bundle);
                        // This screen is not finished here, so going back from ReSetPassword_Phone
                        // returns to it.
                        startActivity(intent);
                    }else{
                        Toast.makeText(Phone_verification.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(Phone_verification.this)).postJson(jsonObject);
        }catch (Exception e) {
        }
    }



}
