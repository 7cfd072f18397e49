/*
 * Changes the signed-in user's phone number in two requests: first ask for an SMS code, then
 * submit the new number with that code. code_but checks the trimmed number and calls sendPhoneSms,
 * whose reply handler starts a countdown on code_but only for rescode 200. sub calls changePhone
 * with the number and the typed code. One shared watcher keeps submit enabled only while both
 * fields have text, and the region picker fills phone_prefix and address. A successful change
 * clears the stored preferences, updates User.phone, empties User.id and opens Activity_public
 * before this screen closes.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.util.MyCountDownTimer;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class Modify_phone extends AppCompatActivity {
    private ImageView back;
    private Button code_but;
    private Button sub;
    private EditText phone;
    private EditText verification_code;
    private TextView address;
    private TextView content,phone_prefix;
    /**
     * Request code for Country_Phone. onActivityResult must compare against this same value.
     */
    public final static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_phone);

        //初始化对象
        initview();
        // Runs after initview because the listeners attach to fields that initview assigns.
        setListener();

    }

    private void initview() {
        back = findViewById(R.id.back);
        phone = findViewById(R.id.phone);
        verification_code = findViewById(R.id.verification_code);
        code_but = findViewById(R.id.code_but);
        sub = findViewById(R.id.sub);
        address = findViewById(R.id.address);
        phone_prefix= findViewById(R.id.phone_prefix);
        content =  findViewById(com.yang.mytab.R.id.content);
        // User.phone is read once, when the screen is created. A later change to User.phone does
        // not update this text until the activity is recreated.
        String string = "您的账号目前绑定手机号是<font color='#FF503F'>"+User.phone+"</font>,请输入您当前使用的新手机号";
        // Html.fromHtml applies the font tag, so the current number appears in the highlight
        // colour inside the sentence.
        content.setText(Html.fromHtml(string));
    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Modify_phone.this.finish();
                Modify_phone.this.onBackPressed();

            }
        });



        code_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptiness and length are checked on the trimmed text, which is what gets sent.
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    Toast.makeText(Modify_phone.this, "请输入手机号！", Toast.LENGTH_SHORT).show();

                    return;

                }
                // Exactly 11 characters pass; 10 or 12 gives the error toast.
                if(phone.getText().toString().trim().length()==11){

                    // The countdown (60000 ms in 1000 ms ticks) starts once the server has sent the
                    // code, so a failed send does not hold the button.
                    sendPhoneSms();

                }else{

                    Toast.makeText(Modify_phone.this, "输入的手机号不正确！", Toast.LENGTH_SHORT).show();

                }

            }
        });


        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePhone sends the fields as they are. The 11-character check runs only in
                // the code button's handler, not on submit.
                changePhone();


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
                // The untrimmed text is tested here, so a phone field holding only spaces still
                // enables submit.
                if (yzm.equals("") || yzm == null || phones.equals("")|| phones == null) {
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setEnabled(false);
                } else {
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setEnabled(true);
                }
            }
        };
        // The one watcher instance is registered on both fields, so each edit reads the current
        // values of both.
        verification_code.addTextChangedListener(subState);
        phone.addTextChangedListener(subState);




        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Modify_phone.this, Country_Phone.class);
                // The result arrives in onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Country_Phone.RESULT_CODE carries two extras: the label goes to phone_prefix and the
        // name to address.
        if (requestCode ==REQUEST_CODE && resultCode ==Country_Phone.RESULT_CODE) {
            // getExtras() is used without a null check, so a matching result must include an
            // extras bundle.
            Bundle bundle = data.getExtras();
            String phonelabel = bundle.getString("phonelabel");
            String phonename = bundle.getString("phonename");
            phone_prefix.setText(phonelabel);
            address.setText(phonename);
        }

    }

    public void sendPhoneSms(){
        try {
            // The path and the "2" argument select the send-code request. The trimmed phone and
            // smsType "4" are then added to the request's "params" object.
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/sms/basesmsinfo/sendSms","2");
            jsonObject.getJSONObject("params").put("telephone", phone.getText().toString().trim());
            jsonObject.getJSONObject("params").put("smsType", "4");

            // new Handler() with no Looper binds to the looper of the calling thread, which here
            // is the UI thread because the call comes from a click. The toast and the countdown
            // therefore run on the UI thread.
            new AnsmipHttpConnection(Modify_phone.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // The server's message is shown for every reply, success or failure, before
                    // rescode is tested.
                    Toast.makeText(Modify_phone.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    if(response.getRescode() == 200){
                        // 调用倒计时类
                        new MyCountDownTimer(code_but,60000,1000).start();
                    }
                }
            },new AnsmipWaitingTools(Modify_phone.this)).postJson(jsonObject);
        }catch (Exception e) {
            // A failure while building or posting the request is only printed, so the user sees no
            // toast and code_but stays usable.
            e.printStackTrace();
        }
    }

    //修改手机号
    public void changePhone(){
        try {
            // The user id from GetCzz, the trimmed new number and the untrimmed SMS code are all
            // placed in the path's query string. Nothing is added to the params object for this
            // request.
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/updateIphone?accountId="+
                    GetCzz.getUserId(Modify_phone.this) + "&phoneNum=" + phone.getText().toString().trim()+"&smsCode="+verification_code.getText().toString(),"2");
            new AnsmipHttpConnection(Modify_phone.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if(response.getRescode() == 200){
                        Toast.makeText(Modify_phone.this, "手机号已经修改", Toast.LENGTH_SHORT).show();
                        // On rescode 200 the stored preferences are cleared and User.id is emptied
                        // before Activity_public is started. finish() then takes this screen off
                        // the back stack.
                        SPUtils.clear(Modify_phone.this);
                        // The trimmed number from the field becomes User.phone, so a later
                        // Modify_phone shows it in its header text.
                        User.phone = phone.getText().toString().trim();
                        User.id = "";
                        Intent intent=new Intent(Modify_phone.this,Activity_public.class);
                        startActivity(intent);
                        finish();
                    }else {
                        // Any other rescode leaves the fields and User unchanged and shows the
                        // server's message.
                        Toast.makeText(Modify_phone.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(Modify_phone.this)).postJson(jsonObject);
        }catch (Exception e) {
            // Errors are printed only and nothing is sent.
            e.printStackTrace();

        }
    }



}
