/*
 * Drives a login screen: it reads an account name and password, posts them to a user-center login
 * endpoint, and on a 200 response copies the returned user record into static User fields and into
 * SPUtils storage before leaving the screen. The optional "type" extra is read once in onCreate
 * and decides where close, back and a successful login lead. Register first runs an IP location
 * lookup to choose between two registration screens, while other buttons open quick login,
 * password retrieval or a browser page. After the login data is saved, Info() sends a second
 * request whose handler fills more User fields later; the login flow does not wait for it.
 */
package com.zennemex.loginandregister.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.register.Register;
import com.zennemex.loginandregister.register.Register_email;
import com.zennemex.loginandregister.retrievepassword.RetrievePassword;
import com.zennemex.loginandregister.util.DialogThridUtils;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AnsmipActivity implements View.OnClickListener {
    /**
     * Each button is looked up and given this activity as click listener in initView, so onClick
     * dispatches on the view id.
     */
    private Button retrieve_password,register,login,switch_logon,look_off,login_close;
    private EditText login_username,login_pwd;
    /**
     * Password visibility flag: false means the password field is masked; getLookOff flips it
     * together with the field's transformation and the eye icon.
     */
    private boolean sign=false;
    /**
     * Trimmed input from the last login attempt, set by login() before LoginPost is called.
     */
    private String userName;
    private String password;
    private TextView jgrz,gjxx;
    /**
     * Stays "" when the activity starts without extras. "logininside" makes a successful login
     * just finish, and any other value besides "" and "null" makes close and back open
     * Activity_public.
     */
    private String type="";
    /**
     * Waiting dialog created by login(); LoginPost's handler closes it in each outcome branch
     * (success, JSONException and non-200 response).
     */
    private Dialog mDialog;
    /**
     * Kept after onCreate so the quick-login button can forward the same extras, and with them the
     * same "type".
     */
    private Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Extras are read once here; later changes to the launching intent do not update type.
        bundle = this.getIntent().getExtras();
        if (bundle!=null){
            type=bundle.getString("type");
        }
        // initView must run after setContentView, because findViewById looks up the views in the
        // layout set there.
        initView();
    }

    private void initView() {
        // 关闭按钮
        login_close= (Button) findViewById(R.id.login_close);
            login_close.setOnClickListener(this);
        // 账号
        login_username= (EditText) findViewById(R.id.login_username);
        // 密码
        login_pwd= (EditText) findViewById(R.id.login_pwd);
        // 密码可见
        look_off= (Button) findViewById(R.id.look_off);
            look_off.setOnClickListener(this);
        // 快速登录
        switch_logon= (Button) findViewById(R.id.switch_logon);
            switch_logon.setOnClickListener(this);
        // 找回密码
        retrieve_password= (Button) findViewById(R.id.retrieve_password);
            retrieve_password.setOnClickListener(this);
        // 登录按钮
        login= (Button) findViewById(R.id.login);
            login.setOnClickListener(this);
        // 注册
        register= (Button) findViewById(R.id.register);
            register.setOnClickListener(this);
        jgrz= (TextView) findViewById(R.id.jgrz);
            jgrz.setOnClickListener(this);
        // 国际学校
        gjxx= (TextView) findViewById(R.id.gjxx);
            gjxx.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Each case below handles one view id registered in initView; unknown ids fall to the
        // empty default.
        switch (view.getId()){
            // Opens the sign-up page with a generic VIEW intent, so the system picks a browser;
            // this screen is not finished and stays on the back stack.
            case R.id.gjxx:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://203.0.113.10:7086/international/sign-up");
                intent.setData(content_url);
                startActivity(intent);
                break;
            // Same as the case above, but for a different page on the same server.
            case R.id.jgrz:
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                Uri content_url1 = Uri.parse("http://203.0.113.10:7086/domestic/domesticExhibitors");
                intent1.setData(content_url1);
                startActivity(intent1);
                break;
            //         首页点击关闭跳转页面
            case R.id.login_close:
                // Without a usable type the screen simply closes; with one it opens
                // Activity_public on top instead of finishing.
                if (type.equals("")||type.equals("null")){
                    finish();
                }else {
                    Intent intent_main=new Intent(this, Activity_public.class);
                    startActivity(intent_main);
                }
                break;
//            密码可见
            case R.id.look_off:
                getLookOff();
                break;
//            快速登录
            case R.id.switch_logon:
                // Forwards the original extras so quick login sees the same type, then finishes
                // this screen so only one of the two login screens remains.
                Intent intent4 = new Intent(this, QuickLogin.class);

                if (bundle != null) {
                    intent4.putExtras(bundle);
                }
                startActivity(intent4);
                finish();
                break;
//           登录
            case R.id.login:
                login();
                break;
//            注册
            case R.id.register:
                // Registration does not open directly: the screen is chosen only after the
                // location response arrives.
                getLocation();
                break;
//            忘记密码
            case R.id.retrieve_password:
                // Password retrieval replaces this screen, since finish() follows startActivity.
                Intent intent5=new Intent(this, RetrievePassword.class);
                startActivity(intent5);
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Asks the server for the caller's location and opens a registration screen from the response;
     * nothing opens until the handler runs.
     */
    private void getLocation() {
        try {
            JSONObject json = _F
                    .createRequestJsonObj("common-manage/location/getLocationByIP", "1");
            // Reassigns the shared ansmipHttpConnection field, the same field LoginPost uses for
            // its request.
            ansmipHttpConnection = new AnsmipHttpConnection(this,
                    new Handler() {
                        @Override
                        public void handleMessage(final Message msg) {

                            try {
                                System.out.println(msg+"===");

                                // Routing: {"data":{"country":"中国"}} opens Register, any other
                                // country value opens Register_email, and a response without data
                                // or without country opens Register.
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.has("country")) {
                                        if (data.getString("country").equals("中国")){
                                            Intent intent2 = new Intent(Login.this, Register.class);
                                            startActivity(intent2);
                                        }else {
                                            Intent intent2 = new Intent(Login.this, Register_email.class);
                                            startActivity(intent2);
                                        }
                                    }else {
                                        Intent intent2 = new Intent(Login.this, Register.class);
                                        startActivity(intent2);
                                    }
                                }else {
                                    Intent intent2 = new Intent(Login.this, Register.class);
                                    startActivity(intent2);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                Intent intent2 = new Intent(Login.this, Register.class);
                                startActivity(intent2);
                            }
                        }
                    }, ansmipTools);
            ansmipHttpConnection.postJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Required hook from the base activity; this screen requests no permissions here.
     */
    @Override
    public void initPermissions() {

    }

    @Override
    public void initSharedPreferences() {

    }

    /**
     * Returns no handler; each request in this class passes its own Handler when it builds its
     * connection.
     */
    @Override
    public Handler createAnsmipHandler() {
        return null;
    }
    // 点击返回按钮结束当前页面

    private boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back repeats the close button's rule: finish without a usable type, otherwise open
        // Activity_public.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("")||type.equals("null")){
                finish();
            }else {
                Intent intent_main=new Intent(this, Activity_public.class);
                startActivity(intent_main);
            }
        }
        // The default back handling still runs after the branch above, since the event is passed
        // to super.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 用户登录方法
     */
    private void login() {
        // Both values are trimmed, so " abc " is sent as "abc" and input made only of spaces
        // counts as empty.
        userName = login_username.getText().toString().trim();
        password = (login_pwd.getText().toString().trim());
        //用户名或者密码为空不能进行登录
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 登录中Dialog
        mDialog = DialogThridUtils.showWaitDialog(this, "登录中...", false, true);
        //请求获取用户信息
        LoginPost(userName,password);
    }

    /**
     * 密码可见
     */
    public void getLookOff(){
        // Switches between shown and masked text and swaps the icon to match the new state.
        if (!sign){
            login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            look_off.setBackgroundResource(R.mipmap.look_on);
            sign=true;
        }else {
            login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            look_off.setBackgroundResource(R.mipmap.look_off);
            sign=false;
        }
    }

    /**
     * 创建一个带透明度的圆角矩形Toast
     */
    public void  showImageToas(Context context) {
        // LayoutInflater的作用：对于一个没有被载入或者想要动态载入的界面，都需要LayoutInflater.inflate()来载入，LayoutInflater是用来找res/layout/下的xml布局文件，并且实例化
        View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        // GradientDrawable,渐变颜色。
        GradientDrawable drawable =new GradientDrawable();
        // The colour is ARGB with alpha ff, so the toast background is fully opaque black with 15
        // px rounded corners.
        drawable.setColor(Color.parseColor("#ff000000"));
        // 设置圆角
        drawable.setCornerRadius(15);
        // 设置背景
        view.setBackgroundDrawable(drawable);

        // Toast
        Toast  toast = new Toast(context);
        // 设置样式
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 设置时长
        toast.setDuration(Toast.LENGTH_SHORT);
        // 加载View
        toast.setView(view);
        // 显示
        toast.show();
    }

    /**
     *  请求登录响应Server
     * */
    public void LoginPost(String userName,String password){
        // Sends the credentials and, on success, saves the user record and leaves the screen; the
        // response is handled asynchronously on the Handler.
        try {
            JSONObject object = _F.
                    createRequestJsonObj("usercenter/login", "1");
            // Both credentials go into the request's "params" object under the keys userName and
            // password.
            object.getJSONObject("params").put("userName",userName);
            object.getJSONObject("params").put("password",password);

            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M aj =
                            _F.createResponseJsonObj(msg.obj.toString());
                    // Only rescode 200 counts as success; any other code closes the dialog and
                    // shows the message returned by the server.
                    if (aj.getRescode() == 200) {
                        try {

                            JSONObject jsonObject = aj.getData();

                            //    保存token
                            User.token = jsonObject.getString("token");
                            // Each value below is set on a static User field and then saved under
                            // a key of the same name, so later screens can read it either way.
                            SPUtils.put(Login.this, "token", User.token);
                            // 获取Accountid
                            JSONObject userObj= aj.getData().getJSONObject("user");
                            User.accountId = userObj.getString("accountId");
                            SPUtils.put(Login.this, "accountId", User.accountId);
                            // id 保存为 accountId
                            userObj.getString("id");
                            // Both User.id and the stored "id" key hold the accountId value.
                            User.id = User.accountId;
                            SPUtils.put(Login.this, "id", User.accountId);
                            // 获取用户用户名
                            User.userName=userObj.getString("userName");
                            //  保存用户名
                            SPUtils.put(Login.this, "userName", User.userName);
                            // 获取用户昵称
                            User.nickName=userObj.getString("nickName");
                            // 保存用户昵称
                            SPUtils.put(Login.this, "nickName", User.nickName);
                            //获取用户密码
                            User.password =userObj.getString("password");
                            //  保存用户密码
                            SPUtils.put(Login.this, "password", User.password);
                            // 获取用户头像
                            User.headPortrait =userObj.getString("headPortrait");
                            //   保存用户头像
                            SPUtils.put(Login.this, "headPortrait", User.headPortrait);
                            // 获取用户登录类型
                            User.loginType =userObj.getString("loginType");
                            // 保存用户登录类型
                            SPUtils.put(Login.this, "loginType", User.loginType);
                            // 获取用户状态
                            User.status =userObj.getString("status");
                            // 保存用户状态
                            SPUtils.put(Login.this, "status", User.status);
                            // 获取用户标记
                            User.delFlag =userObj.getString("delFlag");
                            // 保存用户标记
                            SPUtils.put(Login.this, "delFlag", User.delFlag);
                            // 获取权限Code
                            User.passwordCode =userObj.getString("passwordCode");
                            //  保存权限Code
                            SPUtils.put(Login.this, "passwordCode", User.passwordCode);
                            // 获取用户识别
                            User.identify =userObj.getString("identify");
                            // 保存用户身份识别
                            SPUtils.put(Login.this, "identify", User.identify);
                            // 获取用户来源
                            User.source =userObj.getString("source");
                            //  保存用户来源
                            SPUtils.put(Login.this, "source", User.source);
                            // 获取用户手机号、邮箱
                            User.phone = userObj.optString("phonenumber");
                            // phonenumber and email use optString, so a missing key yields ""
                            // instead of aborting; these two are set on User but are not saved to
                            // SPUtils here.
                            User.email = userObj.optString("email");

                            // 更新版本
                            SPUtils.put(Login.this, "version", GetCzz.getAppVersionName(Login.this));
                            // accountType is optional and is saved only when the key exists.
                            if (jsonObject.has("accountType")){
                                //获取用户账户标示
                                String accountType =jsonObject.getString("accountType");
                                SPUtils.put(Login.this, "accountType", accountType);
                            }
                            if (jsonObject.has("user")) {
                                // A JSON null makes getString return the text "null", so this
                                // check skips the cast when "user" is null.
                                if (!jsonObject.getString("user").equals("null")){
                                    JSONObject userjsonobject = (JSONObject) jsonObject.get("user");
                                    if (userjsonobject.has("ebmAccountType")){
                                        //获取用户账户标示
                                        String ebmAccountType =userjsonobject.getString("ebmAccountType");
                                        SPUtils.put(Login.this, "ebmAccountType", ebmAccountType);
                                    }
                                }

                            }
                            // Writes insId and insType from the "type" key of eduInstitution.
                            if (jsonObject.has("eduInstitution")) {
                                if (!jsonObject.getString("eduInstitution").equals("null")){
                                    JSONObject eduImakAccountManageVoobject = (JSONObject) jsonObject.get("eduInstitution");
                                    if (eduImakAccountManageVoobject.has("insId")){
                                        //获取用户账户标示
                                        String insId =eduImakAccountManageVoobject.getString("insId");
                                        SPUtils.put(Login.this, "insId", insId);
                                    }
                                    if (eduImakAccountManageVoobject.has("type")){
                                        //获取用户账户标示
                                        String insType =eduImakAccountManageVoobject.getString("type");
                                        SPUtils.put(Login.this, "insType", insType);
                                    }

                                }

                            }
                            // Runs after the eduInstitution block and writes the same insId and
                            // insType keys, so when both objects are present these values win;
                            // here insType comes from the key "insType".
                            if (jsonObject.has("eduImakAccountManageVo")) {
                                if (!jsonObject.getString("eduImakAccountManageVo").equals("null")){
                                    JSONObject eduImakAccountManageVoobject = (JSONObject) jsonObject.get("eduImakAccountManageVo");
                                    if (eduImakAccountManageVoobject.has("insId")){
                                        //获取用户账户标示
                                        String insId =eduImakAccountManageVoobject.getString("insId");
                                        SPUtils.put(Login.this, "insId", insId);
                                    }
                                    if (eduImakAccountManageVoobject.has("insType")){
                                        //获取用户账户标示
                                        String insType =eduImakAccountManageVoobject.getString("insType");
                                        SPUtils.put(Login.this, "insType", insType);
                                    }

                                }

                            }

                            // Info() is started before the dialog closes and the screen finishes;
                            // its own handler fills more User fields whenever its response
                            // arrives.
                            Info();

                        } catch (JSONException e) {
                            // Any missing required key ends processing here: values saved before
                            // it stay stored, the dialog closes, and the user remains on the login
                            // screen.
                            e.printStackTrace();
                            Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            DialogThridUtils.closeDialog(mDialog);
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                        showImageToas(Login.this);
                        // An in-app login just returns to the caller; any other type opens
                        // Activity_public and closes this screen.
                        if (type.equals("logininside")){
                            finish();
                        }else {
                            // 创建页面跳转意图
                            Intent intent = new Intent(Login.this, Activity_public.class);
                            startActivity(intent);
                            finish();
                        }

                    }else{
                        DialogThridUtils.closeDialog(mDialog);
                        Toast.makeText(Login.this,aj.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(object);
        }catch (Exception e){}
    }
    /**
     * Requests more profile data for the account and copies selected fields into static User
     * fields; nothing is saved to SPUtils.
     */
    public void Info(){

        try {
            JSONObject json = _F.
                    createRequestJsonObj("/edu/user/eduuserextinfo/query",
                            "2");

            // The account id is sent as a single "accountId=<id>" string under the key canshu,
            // using the id returned by GetCzz.getUserId.
            json.put("canshu", "accountId=" +  GetCzz.getUserId(Login.this));


            // Uses a local connection with its own waiting tools, so the ansmipHttpConnection
            // field set by LoginPost is not replaced.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Login.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response object or missing data shows a server error toast and
                        // leaves all User fields unchanged.
                        if (apiResponse != null && apiResponse.getData() != null) {
                            JSONObject jsonObject = apiResponse.getData();

                            // Each field is set only when its key is present and not JSON null;
                            // otherwise the User field keeps whatever value it had before.
                            if (jsonObject.has("identify")&&!jsonObject.get("identify").toString().equals("null")){
                                // 身份识别
                                User.sf2 = jsonObject.getString("identify");

                            }
                            if (jsonObject.has("country")&&!jsonObject.get("country").toString().equals("null")){
                                // Only these five exact labels are kept: "英国 United Kingdom" is
                                // stored as is, while any other non-null country clears lxgj to
                                // "".
                                if (jsonObject.get("country").toString().equals("美国 United States")||jsonObject.get("country").toString().equals("澳洲 Australia")||jsonObject.get("country").toString().equals("加拿大 Canada")||jsonObject.get("country").toString().equals("新西兰 New Zealand")||jsonObject.get("country").toString().equals("英国 United Kingdom")){
                                    // 留学国家
                                    User.lxgj = jsonObject.getString("country");
                                }else {
                                    User.lxgj ="";
                                }

                            }
                            if (jsonObject.has("category")&&!jsonObject.get("category").toString().equals("null")){
                                // 留学类别
                                User.lxlb = jsonObject.getString("category");
                            }
                            // Keeps the first four characters of the admission date, so "2020-09"
                            // gives "2020"; an empty value is skipped.
                            if (jsonObject.has("admissiondate")&&!jsonObject.get("admissiondate").toString().equals("null")&&!jsonObject.get("admissiondate").toString().equals("")){

                                // 入学年月
                                User.rx_date = jsonObject.getString("admissiondate").substring(0,4);
                            }
                            if (jsonObject.has("classes")&&!jsonObject.get("classes").toString().equals("null")){
                                // 班级
                                User.cqb = jsonObject.getString("classes");
                            }
                        } else {
                            Toast.makeText(Login.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Errors while reading the response are only printed; no message is shown
                        // to the user.
                        e.printStackTrace();
                    }

                }

            }, new AnsmipWaitingTools(Login.this));

            ansmipHttpConnection.postJsonbyString(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
