/*
 * Shows the extra profile rows for a contact. It receives the contact's id and the serialized
 * profile that IM_info fetched, and links to the remark editor. onCreate runs initView, which
 * reads the extras and parses "info" into joinfo; then init for the title; then initArea, which
 * creates the city picker before calling initData, because initData needs the picker to resolve
 * the province and city; then initListener. A row is made visible only when its userInfo field is
 * not the literal "null". onResume reloads the nickname, so a remark saved in IM_remark shows on
 * return.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.core.GetCzz;
import com.zennemex.core.JDCityPicker1;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.eldanix.base.database.QDFriendDao;

import org.json.JSONException;
import org.json.JSONObject;

public class IM_info_more extends QDBaseActivity {
    View view_title;
    RelativeLayout remark;
    String chatid;
    TextView tv_remark, identity, email,spring_class,study_abord,school_time, city, country;
    /**
     * These rows are only ever switched to VISIBLE, each one by initData when its field has a
     * value.
     */
    private RelativeLayout sf, yx, jzcs, lxgj, lxlb, rxsj, cqb;
    private JDCityPicker1 cityPicker;
    /**
     * Stays null when the "info" extra is absent or cannot be parsed. initData's first call on it
     * then throws, and the catch leaves every row unchanged.
     */
    private JSONObject joinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_info_more);
        initView();
        init();
        initArea();
        initListener();

    }

    private void initListener() {
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IM_info_more.this,IM_remark.class);
                intent.putExtra("chatId",chatid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the nickname each time the screen returns, picking up an edit made in
        // IM_remark.
        tv_remark.setText(QDFriendDao.getInstance().getFriendByAccount(chatid).getNickName());
    }

    private void initView() {
        view_title = findViewById(R.id.view_title);
        remark = (RelativeLayout) findViewById(R.id.remark);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        identity = (TextView) findViewById(R.id.identity);
        email = (TextView) findViewById(R.id.email);
        city = (TextView) findViewById(R.id.city);
        country = (TextView) findViewById(R.id.country);
        study_abord = (TextView) findViewById(R.id.study_abord);
        school_time = (TextView) findViewById(R.id.school_time);
        spring_class = (TextView) findViewById(R.id.spring_class);
        sf = (RelativeLayout) findViewById(R.id.sf);
        yx = (RelativeLayout) findViewById(R.id.yx);
        jzcs = (RelativeLayout) findViewById(R.id.jzcs);
        lxgj = (RelativeLayout) findViewById(R.id.lxgj);
        lxlb = (RelativeLayout) findViewById(R.id.lxlb);
        rxsj = (RelativeLayout) findViewById(R.id.rxsj);
        cqb = (RelativeLayout) findViewById(R.id.cqb);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chatId")) {
                chatid = extras.getString("chatId");
                tv_remark.setText( QDFriendDao.getInstance().getFriendByAccount(chatid).getNickName());
            }
            if (extras.containsKey("info")) {
                if((extras.get("info")  != null)) {
                    String info = extras.getString("info");
                    if(info!=null) {
                        try {
                            // A parse failure is only logged, and joinfo stays null.
                            joinfo = new JSONObject(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }
    private void init() {
        initTitle(view_title);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleName.setText("更多信息");

    }
    /**
     * Every getString call throws when its key is absent, so one missing field stops all the rows
     * after it through the catch.
     */
    private void initData(){
            try {
                if( joinfo.has("userInfo") && !joinfo.getString("userInfo").equals("null")&&
                        !joinfo.getString("userInfo").equals("")) {
                    JSONObject  userinfo = (JSONObject) joinfo.get("userInfo");
                    //身份
                    if(!userinfo.getString("identify").equals("null")){
                        sf.setVisibility(View.VISIBLE);
                        // The raw code is shown through GetCzz.getIdentity instead of being shown
                        // directly.
                        identity.setText(GetCzz.getIdentity(userinfo.getString("identify")));
                    }
                    //邮箱
                    if(!userinfo.getString("email").equals("null")){
                        yx.setVisibility(View.VISIBLE);
                        email.setText(userinfo.getString("email"));
                    }
                    //市
                    if((!userinfo.getString("province").equals("null"))&&(!userinfo.getString("city").equals("null"))){
                        // getprocitName receives the raw province and city values, and its result
                        // is split on commas. The row appears only when there are exactly two
                        // parts; for example, "A,B" shows as "A  B" with two spaces. A single part
                        // leaves the row as it is.
                        String pro =  cityPicker.getprocitName(userinfo.getString("province"), userinfo.getString("city"));
                        String[] pc = pro.split(",");
                        if(pc.length == 2){
                             String  city2 = pc[0];
                            String city3 = pc[1];
                            jzcs.setVisibility(View.VISIBLE);
                            city.setText(city2 + "  " + city3);
                        }
                    }
                    //国家
                    if(!userinfo.getString("country").equals("null")){
                        lxgj.setVisibility(View.VISIBLE);
                        country.setText(GetCzz.getGj(userinfo.getString("country")));
                    }
                    //类别
                    if(!userinfo.getString("category").equals("null")){
                        lxlb.setVisibility(View.VISIBLE);
                        study_abord.setText(GetCzz.getLxlb(userinfo.getString("category")));
                    }
                    //入学时间
                    if(!userinfo.getString("admissiondate").equals("null")){
                        rxsj.setVisibility(View.VISIBLE);
                        school_time.setText(userinfo.getString("admissiondate"));
                    }
                    //春趾班
                    if(!userinfo.getString("classes").equals("null")){
                        cqb.setVisibility(View.VISIBLE);
                        spring_class.setText(userinfo.getString("classes"));
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
    }
    /**
     * The picker shows the province-city level, and initArea applies this to the config before
     * handing it over.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    private void initArea() {
        jdCityConfig.setShowType(mWheelType);
        cityPicker = new JDCityPicker1();
        cityPicker.init(IM_info_more.this);
        cityPicker.setConfig(jdCityConfig);
        // Called here instead of in onCreate because the city row needs cityPicker to exist
        // already.
        initData();
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
                } else if (mWheelType != JDCityConfig.ShowType.PRO) {

                }
            }
            @Override
            public void onCancel() {

            }
        });


    }
}
