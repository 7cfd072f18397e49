/*
 * Signs a user in with a phone number and an SMS code, and links to the password login, password
 * recovery and registration screens. The get-code button checks the number and posts an SMS
 * request; its reply, handled in AnsmipHandler1, starts a 60-second countdown on that button. The
 * login button checks both fields, shows a wait dialog and posts the number and code.
 * AnsmipHandler then copies the returned token and user fields into the static User fields and
 * into SharedPreferences through SPUtils, starts a follow-up profile query through Info(), closes
 * the dialog and leaves the screen. The "type" extra read in onCreate decides whether leaving
 * means just finishing or opening Activity_public first.
 */
package com.zennemex.loginandregister.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.register.Register;
import com.zennemex.loginandregister.retrievepassword.RetrievePassword;
import com.zennemex.loginandregister.util.DialogThridUtils;
import com.zennemex.loginandregister.util.MyCountDownTimer;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLogin extends AnsmipActivity implements View.OnClickListener{
    private Button quick_close, quick_getCode, quick_logon, quick_password, quick, quick_register;
    private EditText quick_phone, quick_code;
    /**
     * Overwritten with the trimmed field text each time login() or setCode() runs, so it holds the
     * last value read, not a live value.
     */
    private String phone;
    private String code;
    /**
     * Created in login() and closed by AnsmipHandler on both success and failure.
     */
    private Dialog mDialog;
    /**
     * Only the value "logininside" changes behavior: a successful login then just finishes instead
     * of opening Activity_public. Bundle.getString returns null for an absent key, and the
     * "logininside".equals(type) call order tolerates that.
     */
    private String type="";
    private Bundle bundle=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quicklogin);
        // getExtras() is null when the screen is started without extras, hence the check before
        // reading "type".
        bundle =getIntent().getExtras();
        if (bundle!=null){
            type = bundle.getString("type");
        }
        initView();
    }

    public void initView(){
        quick_close = (Button) findViewById(R.id.quick_close);
        quick_close.setOnClickListener(this);

        quick_phone = (EditText) findViewById(R.id.quick_phone);
        quick_code = (EditText) findViewById(R.id.quick_code);
        quick_getCode = (Button) findViewById(R.id.quick_getCode);
        quick_getCode.setOnClickListener(this);

        quick_logon = (Button) findViewById(R.id.quick_logon);
        quick_logon.setOnClickListener(this);
        quick_password = (Button) findViewById(R.id.quick_password);
        quick_password.setOnClickListener(this);

        quick = (Button) findViewById(R.id.quick);
        quick.setOnClickListener(this);

        quick_register = (Button) findViewById(R.id.quick_register);
        quick_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each navigation case starts its target and then finishes this screen, so it is not left
        // under the new one on the back stack.
        switch (v.getId()){
            case R.id.quick_close://关闭
                finish();
                break;
            case R.id.quick_getCode://获取验证码
                setCode();
                break;
            case R.id.quick_logon:
                Intent intent =new Intent(QuickLogin.this,Login.class);
                startActivity(intent);
                finish();
                break;
            case R.id.quick_password:
                Intent intent_retrieve =new Intent(QuickLogin.this,RetrievePassword.class);//找回密码
                startActivity(intent_retrieve);
                finish();
                break;
            case R.id.quick_register:
                Intent intent_register =new Intent(QuickLogin.this,Register.class);//注册
                startActivity(intent_register);
                finish();
                break;
            case R.id.quick:
                login();
                break;
        }
    }

    private void login(){
        phone =quick_phone.getText().toString().trim();
        code =quick_code.getText().toString().trim();

        if(TextUtils.isEmpty(phone)){
            Toast.makeText(QuickLogin.this,"请输入手机号！",Toast.LENGTH_SHORT).show();//手机号不能为空
            return;
        }else if(phone.length() > 11||phone.length() < 11){
            Toast.makeText(QuickLogin.this,"输入的手机号不正确！",Toast.LENGTH_SHORT).show();//手机号码不正确
            return;
        }else if(TextUtils.isEmpty(code)){
            Toast.makeText(QuickLogin.this,"请输入验证码！",Toast.LENGTH_SHORT).show();//验证码不能为空
            return;
        }
        // The dialog is shown before the request so it covers the whole wait; AnsmipHandler closes
        // it on both outcomes.
        mDialog = DialogThridUtils.showWaitDialog(QuickLogin.this,"登录中...",false,true);
        LoginPost(phone,code);

    }

    private void setCode(){
        phone =quick_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(QuickLogin.this,"请输入手机号！",Toast.LENGTH_SHORT).show();//手机号不能为空
            return;
        }else if(phone.length() > 11||phone.length() < 11){
            Toast.makeText(QuickLogin.this,"输入的手机号不正确！",Toast.LENGTH_SHORT).show();//手机号码不正确
            return;
        }
        // Runs after the length check and also requires digits only, starting with 1 followed by a
        // digit from 3 to 8.
        if(!isMobileNO(phone)){
            Toast.makeText(QuickLogin.this,"输入的手机号不正确！",Toast.LENGTH_SHORT).show();//手机号码不正确
            return;
        }
        checkPhoneNum(phone);
    }

    /**
     * Builds a custom toast from R.layout.toast with a black background, 15 px rounded corners and
     * centered placement. It is shown only after a successful login.
     */
    public void showImageToas(Context context){
        View inflate = LayoutInflater.from(context).inflate(R.layout.toast, null);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#ff000000"));
        gradientDrawable.setCornerRadius(15f);
        inflate.setBackgroundDrawable(gradientDrawable);
        final Toast toast=new Toast(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }

    public void LoginPost(String phone, String code){
        try {
            // Code and telephone are written into the nested "params" object of the request for
            // "usercenter/login/sms". The reply is delivered to AnsmipHandler.
            JSONObject jsonObject = _F.createRequestJsonObj("usercenter/login/sms", "1");
            jsonObject.getJSONObject("params").put("code",code);
            jsonObject.getJSONObject("params").put("telephone", phone);
            // The inherited ansmipHttpConnection field is replaced on every request, so it always
            // refers to the latest one sent from this screen.
            ansmipHttpConnection = new AnsmipHttpConnection(this,
                    new AnsmipHandler(), ansmipTools);
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){

        }
    }

    class AnsmipHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            _M res = _F.createResponseJsonObj(msg.obj.toString());
            // Rescode 200 is the success branch; any other code closes the dialog and shows the
            // server's message as a toast.
            if(res.getRescode() == 200){
                try {
                    //保存用户信息
                    JSONObject dataObject = res.getData();
                    // Each getString below throws JSONException when its key is missing. The catch
                    // then skips all remaining copying, including Info(), but the dialog is still
                    // closed and the screen still left.
                    User.token = dataObject.getString("token");
                    SPUtils.put(QuickLogin.this, "token", User.token);

                    JSONObject userBean = res.getData().getJSONObject("user");
                    User.accountId = userBean.getString("accountId");
                    SPUtils.put(QuickLogin.this, "accountId", User.accountId);
                    User.id = userBean.getString("id");
                    SPUtils.put(QuickLogin.this, "id", User.accountId);
                    User.userName = userBean.getString("userName");
                    SPUtils.put(QuickLogin.this, "userName", User.userName);
                    User.nickName = userBean.getString("nickName");
                    SPUtils.put(QuickLogin.this, "nickName", User.nickName);
                    User.password = userBean.getString("password");
                    SPUtils.put(QuickLogin.this, "password", User.password);
                    User.headPortrait = userBean.getString("headPortrait");
                    SPUtils.put(QuickLogin.this, "headPortrait", User.headPortrait);
                    User.loginType = userBean.getString("loginType");
                    SPUtils.put(QuickLogin.this, "loginType", User.loginType);
                    User.status = userBean.getString("status");
                    SPUtils.put(QuickLogin.this, "status", User.status);
                    User.delFlag = userBean.getString("delFlag");
                    SPUtils.put(QuickLogin.this, "delFlag", User.delFlag);
                    User.passwordCode = userBean.getString("passwordCode");
                    SPUtils.put(QuickLogin.this, "passwordCode", User.passwordCode);
                    User.identify = userBean.getString("identify");
                    SPUtils.put(QuickLogin.this, "identify", User.identify);
                    User.source = userBean.getString("source");
                    SPUtils.put(QuickLogin.this, "source", User.source);
                    // optString yields an empty string for a missing key instead of throwing, so
                    // these two fields never abort the copy. They are kept only in User, not
                    // written through SPUtils.
                    User.phone = userBean.optString("phonenumber");
                    User.email = userBean.optString("email");
                    // Stores the current app version name alongside the login data.
                    SPUtils.put(QuickLogin.this, "version", GetCzz.getAppVersionName(QuickLogin.this));

                    if (dataObject.has("accountType")){
                        SPUtils.put(QuickLogin.this,"accountType",dataObject.getString("accountType"));
                    }
                    // A JSON null reads back as the string "null" through getString, so this check
                    // keeps the cast below from failing on a null value.
                    if (dataObject.has("user") && !dataObject.getString("user").equals("null")){
                        JSONObject userJson = (JSONObject) dataObject.get("user");
                        if (userJson.has("ebmAccountType"))
                            SPUtils.put(QuickLogin.this,"ebmAccountType",userJson.getString("ebmAccountType"));
                    }
                    if (dataObject.has("eduInstitution") && !dataObject.getString("eduInstitution").equals("null")){
                        JSONObject eduInstitutuon = (JSONObject) dataObject.get("eduInstitution");
                        if (eduInstitutuon.has("insId"))
                            SPUtils.put(QuickLogin.this,"insId",eduInstitutuon.getString("insId"));
                        if (eduInstitutuon.has("type"))
                            SPUtils.put(QuickLogin.this,"insType",eduInstitutuon.getString("type"));
                    }

                    // Both this block and the eduInstitution block write "insId" and "insType";
                    // when both objects are present, these later values win. Note the source key
                    // here is "insType", while the earlier block reads "type".
                    if (dataObject.has("eduImakAccountManageVo") && !dataObject.getString("eduImakAccountManageVo").equals("null")){
                        JSONObject eduInstitutuon = (JSONObject) dataObject.get("eduImakAccountManageVo");
                        if (eduInstitutuon.has("insId"))
                            SPUtils.put(QuickLogin.this,"insId",eduInstitutuon.getString("insId"));
                        if (eduInstitutuon.has("insType"))
                            SPUtils.put(QuickLogin.this,"insType",eduInstitutuon.getString("insType"));
                    }

                    // Only sends the profile query. Closing the dialog and navigating below do not
                    // wait for its reply, which arrives in Info's own Handler.
                    Info();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DialogThridUtils.closeDialog(mDialog);
                showImageToas(QuickLogin.this);
                // For example, with type "logininside" the screen just closes. For "" or null,
                // Activity_public is started first.
                if ("logininside".equals(type)){
                    finish();
                }else {
                    Intent intent =new Intent(QuickLogin.this,Activity_public.class);
                    startActivity(intent);
                    finish();
                }


            }else{
                DialogThridUtils.closeDialog(mDialog);
                Toast.makeText(QuickLogin.this,res.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void checkPhoneNum(String phone1){

        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/sms/basesmsinfo/sendSms",
                    "2");
            // Marks the request with smsType 1 and the validated number. The reply goes to
            // AnsmipHandler1.
            jsonObject.getJSONObject("params").put("smsType", 1);
            jsonObject.getJSONObject("params").put("telephone", phone1);
            // Prints the request to standard output before sending.
            System.out.println(jsonObject);
            ansmipHttpConnection = new AnsmipHttpConnection(this,
                    new AnsmipHandler1(), ansmipTools);
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){

        }
    }

    class AnsmipHandler1 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            _M res = _F.createResponseJsonObj(msg.obj.toString());

            if(res.getRescode() == 200){
                Toast.makeText(QuickLogin.this, res.getMsg(), Toast.LENGTH_SHORT).show();//短信发送成功
                // A new MyCountDownTimer is created for each successful send, with 60000 ms in
                // total and 1000 ms between ticks, bound to the get-code button.
                new MyCountDownTimer(quick_getCode, 60000L, 1000L).start();

            }else{
                Toast.makeText(QuickLogin.this, res.getMsg(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public Handler createAnsmipHandler() {
        return null;
    }
    //手机号的验证
    private boolean isMobileNO(String mobiles){
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }else {
            // Requires exactly 11 digits, starting with 1 and a second digit from 3 to 8. For
            // example, "13900000000" matches, "12900000000" fails on the second digit, and
            // "1390000000" fails on length.
            return mobiles.matches("^1[345678]\\d{9}$");
        }
    }

    @Override
    public void initSharedPreferences() {

    }

    @Override
    public void initPermissions() {

    }

    /**
     * Queries the extended profile for the account id returned by GetCzz.getUserId. It uses a
     * local connection and its own AnsmipWaitingTools, so the inherited ansmipHttpConnection field
     * is left unchanged.
     */
    public void Info(){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query",
                    "2");
            // The id is written as a query string under the top-level key "canshu", not into
            // "params", and the request is sent with postJsonbyString.
            jsonObject.put("canshu", "accountId=" + GetCzz.getUserId(QuickLogin.this));
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(
                    QuickLogin.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response or data object shows a "server error" toast and
                        // leaves every User field unchanged.
                        if (apiResponse == null || apiResponse.getData() == null){
                            Toast.makeText(QuickLogin.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSONObject jsonObject = apiResponse.getData();
                        // Each field is copied only when present and not JSON null. Otherwise the
                        // User field keeps whatever value it already had.
                        if (jsonObject.has("identify")) {
                            if (!jsonObject.get("identify").toString().equals("null")){
                                User.sf2 = jsonObject.getString("identify");
                            }
                        }
                        //留学国家
                        if (jsonObject.has("country")) {
                            if (!jsonObject.get("country").toString().equals("null")){
                                // Only these five exact strings are kept. Any other non-null
                                // country clears User.lxgj to an empty string rather than leaving
                                // the old value.
                                if (jsonObject.get("country").toString().equals("美国 United States")|| jsonObject.get("country").toString().equals("澳洲 Australia")||jsonObject.get("country").toString().equals("加拿大 Canada")||jsonObject.get("country").toString().equals("新西兰 New Zealand")||jsonObject.get("country").toString().equals("英国 United Kingdom")){
                                    User.lxgj = jsonObject.getString("country");
                                }else {
                                    User.lxgj = "";
                                }

                            }

                        }
                        //留学类别
                        if (jsonObject.has("category")) {
                            if (!jsonObject.get("category").toString().equals("null")){
                                User.lxlb = jsonObject.getString("category");
                            }

                        }
                        //入学年份
                        if (jsonObject.has("admissiondate")) {
                            // Keeps the first four characters. A value shorter than four
                            // characters throws StringIndexOutOfBoundsException, which the catch
                            // below absorbs, so "classes" is then not read.
                            if (!jsonObject.get("admissiondate").toString().equals("null") && !jsonObject.get("admissiondate").toString().equals("")){

                                User.rx_date = jsonObject.getString("admissiondate").substring(0,4);
                            }

                        }
                        if (jsonObject.has("classes")) {
                            if (!jsonObject.get("classes").toString().equals("null")){
                                User.cqb = jsonObject.getString("classes");
                            }

                        }

                    } catch (Exception e) {
                        // Any exception ends the copying at the failing field. Fields copied
                        // before it stay set.
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(
                    QuickLogin.this));
            ansmipHttpConnection.postJsonbyString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
