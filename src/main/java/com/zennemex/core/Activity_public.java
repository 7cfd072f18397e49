/*
 * Main tabbed screen of the app. It swaps one of four tab fragments into main_content, each tab
 * sitting behind a bottom bar item. On start and on every resume it configures the IM client, then
 * either registers an IM account for the current user or logs in with the stored one. It starts
 * AMap location updates that fill the static province and city fields and codes on User, and it
 * asks the server for the newest app version to show an update dialog. IM callbacks share state
 * with these methods: imisLogin chooses between a fresh login and a reload, registering blocks
 * overlapping registrations, and the static message fragment lets refreshSession reach the session
 * list.
 */
package com.zennemex.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zennemex.Me.Me_home_bus;
import com.zennemex.Me.main_fragmentMe;
import com.zennemex.community.appcommunity.Community;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.dialog.Dialog_update_tomast;
import com.zennemex.im.application.QDApplication;
import com.zennemex.im.fragment.QDMsgFragment;
import com.zennemex.im.util.QDUtils;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.mecard.Imak_meCard;
import com.zennemex.myapplication.main.Kf_MainFragment2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDLoginOutCallBack;
import com.eldanix.base.callback.QDLoginOutCallBackManager;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.callback.QDMessageCallBackManager;
import com.eldanix.base.callback.QDUserInfoCallBack;
import com.eldanix.base.callback.QDUserInfoCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.util.QDConst;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click handler and four IM callback interfaces; onCreate registers this instance
 * with the matching callback managers and onDestroy removes it from them.
 */
public class Activity_public extends AppCompatActivity implements View.OnClickListener, QDLoginCallBack, QDMessageCallBack, QDUserInfoCallBack, QDLoginOutCallBack {
    private LinearLayout home, message, community, me;
    private TextView home_tv, message_tv, community_tv, me_tv;
    private ImageView home_iv, message_iv, community_iv, me_iv;
    /**
     * Each login prompt replaces this field with a new dialog, and the No and Yes listeners
     * dismiss whatever instance the field holds when they fire.
     */
    private Dialog_normal dialog_normal; //提示对话框
    /**
     * Static so the static refreshSession can reach it from callbacks; onDestroy sets it back to
     * null, after which refreshSession does nothing.
     */
    private static QDMsgFragment main_fragmentMsg;
    /**
     * Each of these holds the fragment instance last added for its tab; hideFragment removes every
     * one that is non-null before a new tab is added.
     */
    private Fragment main_fragmentHome;
    private Fragment main_fragmentMe;
    private Fragment main_fragmentCommunity;
    private Fragment me_home_bus;
    private Fragment imak_meCard;
    private CustomProgressDialog progressDialog;	//加载等待
    /**
     * Unread badge on the message tab; onReceiveMsg reads its text back as the running count.
     */
    TextView tvMsgRemind;
    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Also used by the location listener to turn province and city names into codes, so initArea
     * creates it before it starts location updates.
     */
    private JDCityPicker1 cityPicker;
    /**
     * Province and city wheels; the picker's selection callback branches on this value.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * Set true by onLoginSuccess and false by onLoginOut and onKickOut; imLoginnew reloads the
     * client when true and performs a full login when false.
     */
    private Boolean imisLogin = false;
    public void setImisLogin(Boolean imisLogin) {
        this.imisLogin = imisLogin;
    }
    private Dialog_update_tomast dialog_update_tomast; //版本更新对话框
    /**
     * True while a registration request is in flight, so a second register call from onCreate and
     * onResume returns at once.
     */
    private boolean registering = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one try block, so an exception at any step skips every later
        // step, including the callback registration at the end.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_public);
            progressDialog = new CustomProgressDialog(Activity_public.this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            // Records isFirst as true in the "coffee" preferences on every launch; commit writes
            // synchronously before the views are set up.
            SharedPreferences sharedPreferences = getSharedPreferences("coffee", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putBoolean("isFirst", true);
            editor.commit();//提交修改
            initView();
            initEvent();
            // initView must run first because initFragment recolours the tab views; initFragment
            // greys every tab, so the home highlight is applied right after it.
            initFragment(0);
            home_iv.setImageResource(R.drawable.sy_true);
            home_tv.setTextColor(Color.parseColor("#1E90FF"));
            //初始化城市选择（用于用户个人资料里面的城市选择）
            initArea();
            //IM配置信息
            setLoginOption();
            // No stored IM account: user source "1" registers type "user", source "2" with the
            // other source "4" registers type "imak", and any other combination registers nothing.
            // With a stored account the client logs in instead.
            if (GetCzz.getImAccountId(this).equals("")) {
                if (GetCzz.getUserSource2(this).equals("1")) {
                    //注册集团端账号（来自普通用户第一次登录）
                    register("user");
                }
                if (GetCzz.getUserSource2(this).equals("2")) {
                    if (GetCzz.getImakSource(this).equals("4")) {
                        //注册黑苹果账号（来自黑苹果第一次登录）
                        register("imak");
                    }
                }
            } else {
                //登录跟imak同一个账号的ImAccountId
                imLoginnew(GetCzz.getImAccountId(this));
                //在线时去获取离线消息
                if (QDClient.getInstance().isOnline()) {
                    // Offline messages are only requested here when the client is already online;
                    // onComplete requests them again once a login finishes.
                    QDClient.getInstance().fetchOfflineMessage();
                }
            }
            //版本变化时清除本地保存的信息
            String versionName = GetCzz.getAppVersionName(this);
            // A stored version that differs from the running version name clears all SPUtils
            // values; this runs after the IM account above was already read.
            if (!GetCzz.getVersion(this).equals(versionName)) {
                SPUtils.clear(this);
            }
            //更新
            updateversion();
            //注册im回调
            QDLoginCallBackManager.getInstance().setLoginCallBack(this);
            QDLoginOutCallBackManager.getInstance().setCallBack(this);
            QDMessageCallBackManager.getInstance().addCallBack(this);
            QDUserInfoCallBackManager.getInstance().addCallBack(this);
            QDLoginOutCallBackManager.getInstance().addCallBack(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通过type注册账号
    public void register(String type) {
        // Returns without a request while an earlier registration is pending; the flag is cleared
        // in the response handler's finally block.
        if (registering) {
            return;
        }
        try {
            // The progress dialog is shown before the request is built; the response handler
            // cancels it.
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("im/common/register", "2");
            jsonObj.getJSONObject("params").put("id", GetCzz.getUserId(this));
            jsonObj.getJSONObject("params").put("type", type);
            // Set only after the request object is built, so a failure while building leaves the
            // flag false through the catch below.
            registering = true;
            //注册IM账号
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Only a result of "ok" whose data holds imAccount stores the account and
                        // logs in with it; every other response just clears the flag and the
                        // dialog.
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse.getResult().equals("ok")) {
                            if (apiResponse.getData().has("imAccount")) {
                                //保存IM账号ImAccountId到sp中
                                SPUtils.put(Activity_public.this, "imAccount", apiResponse.getData().getString("imAccount"));
                                //登录刚注册的IM账号
                                imLoginnew(apiResponse.getData().getString("imAccount"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        registering = false;
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObj);
        } catch (Exception e) {
            registering = false;
            e.printStackTrace();
        }
    }

    /**
     * The account id is used only for a full login; when imisLogin is already true the client is
     * reloaded with whatever it holds. The password comes from GetCzz.getUserPass, and this
     * activity is the login callback.
     */
    public void imLoginnew(String imAccountId) {
        if (imisLogin) {
            QDClient.getInstance().reload();
        } else {
            //账号密码
            QDClient.getInstance().login(imAccountId, GetCzz.getUserPass(this), this);
        }
    }

    /**
     * Must run before login or reload, since it installs the server options on the client
     * singleton; onResume calls it again before each retry.
     */
    private void setLoginOption() {
        QDSystemOption option = new QDSystemOption();
        QDLoginInfo.getInstance().setDomain("default");
        // The IM server: SYSTEM_CONFIG's IM_SERVER_IP / IM_SERVER_PORT when set (as SERVER_IP for the REST server).
        SharedPreferences config = getSharedPreferences("SYSTEM_CONFIG", Context.MODE_PRIVATE);
        // Server address and port come from the SYSTEM_CONFIG preferences when set, otherwise from
        // these built-in defaults. They are stored on the QDLoginInfo singleton, which the option
        // then reads back.
        QDLoginInfo.getInstance().setLoginServer(config.getString("IM_SERVER_IP", "im.example"));
        QDLoginInfo.getInstance().setLoginPort(config.getInt("IM_SERVER_PORT", 5661));
        option.setDomain(QDLoginInfo.getInstance().getDomain());
        option.setServer(QDLoginInfo.getInstance().getLoginServer());
        option.setPort(QDLoginInfo.getInstance().getLoginPort());
        option.setEntry(true);
        option.setLoginFlag(QDConst.LOGIN_FLAG_PWD);
        // Brand codes 1 and 2 each take a push token from the application object and set that code
        // as push type; any other brand code leaves the push fields unset.
        if (QDUtils.getBrand() == 1) {
            option.setPushId(((QDApplication) getApplication()).getHuaweiToken());
            option.setPushType(QDUtils.getBrand());
        } else if (QDUtils.getBrand() == 2) {
            option.setPushId(((QDApplication) getApplication()).getXiaomiToken());
            option.setPushType(QDUtils.getBrand());
        }
        QDClient.getInstance().setOption(option);
    }

    /**
     * Runs continuous location updates every 3500 ms in high-accuracy mode until onDestroy stops
     * them. The listener field is assigned by its initializer before onCreate runs, so it is
     * non-null here.
     */
    private void getCurrentLocationLatLng() {

        // Built on the application context rather than the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3500);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    private void initView() {
        home = (LinearLayout) findViewById(com.yang.mytab.R.id.home);
        message = (LinearLayout) findViewById(com.yang.mytab.R.id.message);
        community = (LinearLayout) findViewById(R.id.community);
        me = (LinearLayout) findViewById(R.id.me);
        home_tv = (TextView) findViewById(R.id.home_tv);
        message_tv = (TextView) findViewById(R.id.message_tv);
        community_tv = (TextView) findViewById(R.id.community_tv);
        me_tv = (TextView) findViewById(R.id.me_tv);
        home_iv = (ImageView) findViewById(R.id.home_iv);
        message_iv = (ImageView) findViewById(R.id.message_iv);
        community_iv = (ImageView) findViewById(R.id.community_iv);
        me_iv = (ImageView) findViewById(R.id.me_iv);
        tvMsgRemind = (TextView) findViewById(R.id.tvMsgRemind);
        // The badge stays hidden until showPoint receives a positive count.
        tvMsgRemind.setVisibility(View.GONE);
    }

    private void initEvent() {
        home.setOnClickListener(this);
        message.setOnClickListener(this);
        community.setOnClickListener(this);
        me.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch that switches tabs highlights its own item after initFragment, because
        // initFragment greys all four.
        switch (v.getId()) {
            case com.yang.mytab.R.id.home: //首页
                initFragment(0);
                home_iv.setImageResource(R.drawable.sy_true);
                home_tv.setTextColor(Color.parseColor("#1E90FF"));
                break;
            case com.yang.mytab.R.id.message: //消息
                // The message and me tabs need a logged-in user; an empty user id shows a login
                // prompt instead of switching tabs.
                if (GetCzz.getUserId(this).equals("")) {
                    dialog_normal = new Dialog_normal(this, R.style.MyDialogStyle);
                    dialog_normal.setInfo("登录提示", "用户未登录，请登陆");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();
                            //延时100ms再跳转登录页，让对话框消失的过程更明显
                            Handler handler = new Handler();
                            // The login screen opens 100 ms after the dialog is dismissed and
                            // receives the type extra "logininside".
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(Activity_public.this, Login.class);
                                    intent.putExtra("type", "logininside");
                                    startActivity(intent);
                                }
                            }, 100);
                        }
                    });
                    dialog_normal.show();
                } else {
                    initFragment(1);
                    message_iv.setImageResource(R.drawable.xx_true);
                    message_tv.setTextColor(Color.parseColor("#1E90FF"));
                }
                break;
            case R.id.community: //社区
                initFragment(2);
                community_iv.setImageResource(R.drawable.sq_true);
                community_tv.setTextColor(Color.parseColor("#1E90FF"));
                break;
            case R.id.me: //我的
                // Same login prompt as the message tab, with a different prompt text; this check
                // also treats a null user id as logged out.
                if (GetCzz.getUserId(this) == null || GetCzz.getUserId(this).equals("")) {
                    dialog_normal = new Dialog_normal(this, R.style.MyDialogStyle);
                    dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();
                            //延时100ms再跳转登录页，让对话框消失的过程更明显
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(Activity_public.this, Login.class);
                                    intent.putExtra("type", "logininside");
                                    startActivity(intent);
                                }
                            }, 100);

                        }
                    });
                    dialog_normal.show();
                } else {
                    initFragment(3);
                    me_iv.setImageResource(R.drawable.wd_true);
                    me_tv.setTextColor(Color.parseColor("#1E90FF"));
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so registration or login can be attempted
        // twice; the registering flag blocks a second registration while the first is pending.
        if (!GetCzz.getImAccountId(this).equals("")) { //已有IM账号
            // With a stored account and an offline client, the options are rebuilt and imLoginnew
            // is called again; an online client is left alone.
            if (!QDClient.getInstance().isOnline()) {
                setLoginOption();
                //登录跟imak同一个账号的ImAccountId
                if (GetCzz.getImAccountId(this).equals("")) {
                    if (GetCzz.getUserSource2(this).equals("1")) {
                        //注册集团端账号（来自普通用户第一次登录）
                        register("user");
                    }
                    if (GetCzz.getUserSource2(this).equals("2")) {
                        if (GetCzz.getImakSource(this).equals("4")) {
                            //注册黑苹果账号（来自黑苹果第一次登录）
                            register("imak");
                        }
                    }
                } else {
                    imLoginnew(GetCzz.getImAccountId(this));
                }
            }
        } else {
            // Without a stored account the options are rebuilt and registration is retried under
            // the same source rules as in onCreate.
            setLoginOption();
            if (GetCzz.getUserSource2(this).equals("1")) {
                //注册集团端账号（来自普通用户第一次登录）
                register("user");
            }
            if (GetCzz.getUserSource2(this).equals("2")) {
                if (GetCzz.getImakSource(this).equals("4")) {
                    //注册黑苹果账号（来自黑苹果第一次登录）
                    register("imak");
                }
            }

        }
    }

    /**
     * Every call removes all current tab fragments and adds a fresh instance for the chosen index,
     * so no tab keeps its state across switches. An index outside 0 to 3 only removes the others
     * and greys the bar.
     */
    private void initFragment(int index){
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        hideFragment(transaction);
        switch (index){
            case 0: //首页
                main_fragmentHome=new Kf_MainFragment2();
                transaction.add(R.id.main_content, main_fragmentHome);
                break;
            case 1: //消息
                main_fragmentMsg=new QDMsgFragment();
                transaction.add(R.id.main_content, main_fragmentMsg);
                break;
            case 2: //社区
                main_fragmentCommunity=new Community();
                transaction.add(R.id.main_content, main_fragmentCommunity);
                break;
            case 3: //我的
                // Reads "source" from the full SPUtils map. Source "2" with the other source "4"
                // picks Imak_meCard, source "2" otherwise picks Me_home_bus, and any other source
                // picks main_fragmentMe.
                if (((String) SPUtils.getAll(Activity_public.this).get("source")).equals("2")){
                    if (GetCzz.getImakSource(this).equals("4")){
                        //黑苹果页面
                        imak_meCard = new Imak_meCard();
                        transaction.add(R.id.main_content, imak_meCard);
                    } else {
                        //u2u页面
                        me_home_bus = new Me_home_bus();
                        transaction.add(R.id.main_content, me_home_bus);
                    }
                } else {
                    //普通用户
                    main_fragmentMe=new main_fragmentMe();
                    transaction.add(R.id.main_content, main_fragmentMe);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once; the grey resets below
        // apply to the bar views immediately.
        transaction.commit();
        home_iv.setImageResource(R.drawable.sy_false);
        home_tv.setTextColor(Color.parseColor("#999999"));
        message_iv.setImageResource(R.drawable.xx_false);
        message_tv.setTextColor(Color.parseColor("#999999"));
        community_iv.setImageResource(R.drawable.sq_false);
        community_tv.setTextColor(Color.parseColor("#999999"));
        me_iv.setImageResource(R.drawable.wd_false);
        me_tv.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Hides and removes, in the caller's transaction, each tab fragment field that is non-null;
     * the fields keep their references afterwards.
     */
    private void hideFragment(FragmentTransaction transaction){
        if(main_fragmentHome!=null){
            transaction.hide(main_fragmentHome);
            transaction.remove(main_fragmentHome);
        }
        if(main_fragmentMsg!=null){
            transaction.hide(main_fragmentMsg);
            transaction.remove(main_fragmentMsg);
        }
        if(main_fragmentCommunity!=null){
            transaction.hide(main_fragmentCommunity);
            transaction.remove(main_fragmentCommunity);
        }
        if(main_fragmentMe!=null){
            transaction.hide(main_fragmentMe);
            transaction.remove(main_fragmentMe);
        }
        if(me_home_bus!=null){
            transaction.hide(me_home_bus);
            transaction.remove(me_home_bus);
        }
        if(imak_meCard!=null){
            transaction.hide(imak_meCard);
            transaction.remove(imak_meCard);
        }
    }

    private void initArea() {
        jdCityConfig.setShowType(mWheelType);
        cityPicker = new JDCityPicker1();
        //城市地区数据
        cityPicker.init(Activity_public.this);
        cityPicker.setConfig(jdCityConfig);
        // Publishes the picker's city data through the static User.citys so other screens can read
        // it, then starts location updates that depend on this picker.
        User.citys = cityPicker.getCitys();
        //获取当前定位的信息
        getCurrentLocationLatLng();
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (mWheelType == JDCityConfig.ShowType.PRO_CITY_DIS) {
                    //中国-北京市 北京市 朝阳馨园社区
                } else if (mWheelType == JDCityConfig.ShowType.PRO) {
                    //单选北京市
                } else if (mWheelType == JDCityConfig.ShowType.PRO_CITY) {
                    //江西省宜春市
                }
            }
            @Override
            public void onCancel() {

            }
        });
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Error code 0 means a fix; any other code is only logged and User is left untouched.
            if (null != loc) {
                //定位错误码，0代表定位成功
                int errorCode = loc.getErrorCode();
                if (errorCode == 0) {
                    //定位的类型
                    int locationType = loc.getLocationType();
                    //纬度
                    double latitude = loc.getLatitude();
                    //经度
                    double longitude = loc.getLongitude();
                    //得到省和市
                    if (loc.getProvince() != null && !loc.getProvince().equals("")){
                        //省的值赋入User
                        User.proName = loc.getProvince();
                        //市的值赋入User
                        User.cityName = loc.getCity();
                    }
                    //取得省市编码
                    String s = cityPicker.getprocit(User.proName, User.cityName);
                    // The picker returns codes as one comma-joined string: "p,c" gives proCode "p"
                    // and cityCode "c". Any other number of parts leaves both codes unchanged.
                    String[] split = s.split(",");
                    if (split.length == 2){
                        User.proCode = "" + split[0];
                        User.cityCode = "" + split[1];
                    }
                } else {
                    //定位错误
                    Log.e("AmapError", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                }
            }
        }
    };

    //APP版本更新
    private boolean isupdate = false; //是否强制升级
    /**
     * Requests the version list with system "1" and looks only at its first entry. An empty list,
     * or a versionNum equal to the running version, shows nothing. The update is optional when the
     * first "|"-separated part of mandatoryUpdateVersion equals versionNum: latest "2.0" with
     * "2.0" stays optional, while latest "2.0" with "1.9" forces the update.
     */
    public void updateversion() {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("/cuser/currentversion/queryList", "2");
            jsonObj.getJSONObject("params").put("system", "1");
            new AnsmipHttpConnection(Activity_public.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse!=null && apiResponse.getData()!=null){
                            //当前版本
                            String appVersionName = GetCzz.getAppVersionName(Activity_public.this);
                            //更新列表
                            JSONArray array = (JSONArray) apiResponse.getData().get("dataList");
                            if (array.length()==0){
                                return;
                            }
                            JSONObject jso = (JSONObject) array.get(0);
                            //最新版本
                            String versionNum = jso.getString("versionNum");
                            //强制更新的版本
                            String mandatoryUpdateVersion = jso.getString("mandatoryUpdateVersion");
                            // The pipe is escaped because split takes a regular expression.
                            String[] split = mandatoryUpdateVersion.split("\\|");
                            if (!appVersionName.equals(versionNum)) {
                                if (split.length > 0) {
                                    if (versionNum.equals(split[0])) {
                                        //不强制更新
                                    } else {
                                        isupdate = true;
                                    }
                                }
                                dialog_update_tomast = new Dialog_update_tomast(Activity_public.this, R.style.MyDialogStyle);
                                String content = jso.getString("content");
                                dialog_update_tomast.setInfo(content);
                                // A forced update dialog ignores outside taps and the back key, so
                                // the only ways out are its two buttons.
                                if (isupdate) {//必须升级
                                    dialog_update_tomast.setCanceledOnTouchOutside(false);//点击外部不取消
                                    dialog_update_tomast.setCancelable(false);//返回键不取消
                                }
                                //取消
                                dialog_update_tomast.setListenerNo(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Declining a forced update closes this activity;
                                        // declining an optional one just dismisses the dialog.
                                        if (isupdate) {//必须升级
                                            finish();
                                        } else {
                                            dialog_update_tomast.dismiss();
                                        }
                                    }
                                });
                                //去更新
                                dialog_update_tomast.setListenerYes(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        //与正常页面跳转一样我们需要设置一个动作，如Intent.ACTION_VIEw
                                        intent.setAction("android.intent.action.VIEW");
                                        String url = null;
                                        try {
                                            url = jso.getString("url");
                                            Uri uri = Uri.parse(url);
                                            //获得数据
                                            intent.setData(uri);
                                            //启动别的activity
                                            startActivity(intent);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                    }
                                });
                                dialog_update_tomast.show();
                            }
                        }
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObj);
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    /**
     * Public entry point for setting the message badge count.
     */
    public void showSessionPoint(int count) {
        showPoint(tvMsgRemind, count);
    }

    /**
     * A count of 0 or less hides the badge, 1 to 99 shows the number, and anything larger shows
     * "99+", so 150 shows "99+".
     */
    private void showPoint(TextView tv, int count) {
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            if (count > 99) {
                tv.setText("99+");
            } else {
                tv.setText(count + "");
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProcess(String str) {

    }

    @Override
    public void onLoginSuccess() {
        // Later calls to imLoginnew reload the client instead of logging in again.
        imisLogin = true;
    }

    @Override
    public void onLoginFailed(int errorCode, String errorDes) {
    }

    @Override
    public void onComplete() {
        // Runs after login completes: pulls offline messages, then redraws the session list if the
        // message fragment exists.
        QDClient.getInstance().fetchOfflineMessage();
        refreshSession();
    }

    @Override
    public void onLostConnect() {

    }
    @Override
    public void onMessageRead(String messageIds, int sessionType) {
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    /**
     * Does nothing when the message tab has not been opened yet or the activity was destroyed.
     */
    public static void refreshSession() {
        if (main_fragmentMsg != null) {
            main_fragmentMsg.refresh();
        }
    }
    @Override
    public void onReceiveMsg(List<QDMessage> messages, String fromId) {
        // An empty batch changes neither the badge nor the session list.
        if(messages.size() == 0){
            return;
        }
        // The new count is derived from the badge text: empty text shows the batch size, numeric
        // text adds to it, and "99+" is left as is. Badge "5" with 3 messages shows 8, and "98"
        // with 5 gives 103, which shows "99+".
        String msgRemindText = tvMsgRemind.getText().toString();
        if(msgRemindText != null && !msgRemindText.equals("")){
            if(!msgRemindText.equals("99+")){
                int msgCount = Integer.parseInt(msgRemindText) + messages.size();
                showSessionPoint(msgCount);
            }
        }else{
            showSessionPoint(messages.size());
        }
        refreshSession();
    }
    @Override
    public void onCmdMessageRead(String sessionId, String messageId) {
    }
    @Override
    public void onMessageCanceled(String messageId, String sessionId) {
    }
    @Override
    public void onUserInfoChange(String id) {
    }
    @Override
    public void onUserStatusChange(String domain, int status) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from all four callback managers, stops and releases the location client, and
        // clears the static fragment so later IM callbacks cannot refresh a dead screen.
        QDMessageCallBackManager.getInstance().removeCallBack(this);
        QDUserInfoCallBackManager.getInstance().removeCallBack(this);
        QDLoginOutCallBackManager.getInstance().removeCallBack(this);
        QDLoginCallBackManager.getInstance().removeCallBack(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        main_fragmentMsg = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying FLAG_ACTIVITY_CLEAR_TOP switches to the message tab; no highlight
        // follows initFragment here, so every tab is left grey.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            initFragment(1);
        }
    }
    @Override
    public void onLoginOut() {
        imisLogin = false;
    }

    @Override
    public void onKickOut(int isUpdate) {
        // Clearing the flag makes the next imLoginnew do a full login rather than a reload.
        imisLogin = false;
        Toast.makeText(this, "im账号已在其他设备上登录", Toast.LENGTH_LONG).show();
    }
}
