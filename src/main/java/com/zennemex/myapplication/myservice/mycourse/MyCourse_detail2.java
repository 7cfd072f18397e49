/*
 * Shows the detail page for one signed-up course by chaining server requests. The class id from
 * the launching intent fetches a sign-up record, which gives a course key. That key fetches the
 * course record, which gives a teacher key and an institution key for two more lookups. Each
 * request is built with _F.createRequestJsonObj and sent through AnsmipHttpConnection; an
 * anonymous Handler parses msg.obj with _F.createResponseJsonObj and fills the views. The later
 * lookups read fields the course handler writes first: insId and zjjs are assigned just before
 * getzjjs and selxx start.
 */
package com.zennemex.myapplication.myservice.mycourse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourse_detail2 extends AppCompatActivity {
    private ScrollView sv;
    private LinearLayout info9;
    private LinearLayout info7;
    private LinearLayout info11;
    /**
     * Value views filled from the course record and the teacher lookup; each keeps its layout text
     * when its source value is absent, empty or the text "null".
     */
    private TextView t_materials,t_courseno,t_teachingmethods,t_shooltime,t_courseduration
            ,t_starttime,t_endtime,t_pricenow,priceold,residualtime,t_courestype,classsize
            ,suitablestu,coursecharacteristics,teacher,teacherintroduction;
    private RelativeLayout info5;
    /**
     * Tab captions and the underline views below them, paired by suffix; changelabel greys every
     * caption and hides every underline.
     */
    private TextView tv_shxy,tv_jxd,tv_bjgm,tv_kctd,tv_zjjs;
    private View ve_shxy,ve_jxd,ve_bjgm,ve_kctd,ve_zjjs;
    private CustomProgressDialog progressDialog;
    private Bundle bundle = null;
    /**
     * Taken from the "classid" extra and sent as "id=<classid>" in the first request.
     */
    private String classid="";
    private TextView coursename_tv,name_en,name_ch,t_couresenature;
    private TextView v1,v2,v3;
    /**
     * Stays empty until the course record carries a usable companyKey; selxx and the name_en click
     * handler both read it.
     */
    private String insId="";
    private ImageView logo,i_return;
    private RelativeLayout jssj_label;
    boolean flag = false;
    private int limitNum = 1;
    private int remainder = 1;
    /**
     * First comma-separated key from the course's mainTeacher value, written before getzjjs runs
     * because that request reads it.
     */
    private String zjjs = "";
    private String grabType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before getdetail runs, because its response handler and the requests
        // it chains write straight into these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycourse_detail2);
        // The dialog cannot be dismissed by tapping outside it, so the user stays on the loading
        // state until a handler cancels it.
        progressDialog = new CustomProgressDialog( this, R.style.progressDialog );
        progressDialog.setCanceledOnTouchOutside( false );
        // The launching intent must carry extras with a "classid" entry; getExtras returns null
        // when there are none, and the next line would then throw.
        bundle = getIntent().getExtras();
        classid = bundle.getString("classid");
        initview();
        initView2();
        // Runs after initview because it uses priceold, which initview binds.
        initCondition();
        getdetail();

    }

    // strike through the original price
    private void initCondition() {
        // Paint.setFlags replaces the paint's whole flag set with this value, so the original
        // price is drawn with strike-through as its only paint flag.
        priceold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    private void initview(){
        sv = findViewById(R.id.sv);
        info9 = findViewById(R.id.info9);
        info7 = findViewById(R.id.info7);
        info11 = findViewById(R.id.info11);
        t_materials = findViewById(R.id.t_materials);
        t_courseno = findViewById(R.id.t_courseno);
        t_teachingmethods = findViewById(R.id.t_teachingmethods);
        t_shooltime = findViewById(R.id.t_shooltime);
        t_courseduration = findViewById(R.id.t_courseduration);
        t_starttime = findViewById(R.id.t_starttime);
        t_endtime = findViewById(R.id.t_endtime);
        t_pricenow = findViewById(R.id.t_pricenow);
        priceold = findViewById(R.id.priceold);
        residualtime = findViewById(R.id.residualtime);
        t_courestype = findViewById(R.id.t_courestype);
        classsize = findViewById(R.id.classsize);
        info5 = findViewById(R.id.info5);
        tv_shxy = findViewById(R.id.tv_shxy);
        tv_jxd = findViewById(R.id.tv_jxd);
        tv_bjgm = findViewById(R.id.tv_bjgm);
        tv_kctd = findViewById(R.id.tv_kctd);
        tv_zjjs = findViewById(R.id.tv_zjjs);
        ve_shxy = findViewById(R.id.ve_shxy);
        ve_jxd = findViewById(R.id.ve_jxd);
        ve_bjgm = findViewById(R.id.ve_bjgm);
        ve_kctd = findViewById(R.id.ve_kctd);
        ve_zjjs = findViewById(R.id.ve_zjjs);
        suitablestu = findViewById(R.id.suitablestu);
        coursecharacteristics = findViewById(R.id.coursecharacteristics);
        teacher = findViewById(R.id.teacher);
        teacherintroduction = findViewById(R.id.teacherintroduction);
        coursename_tv = findViewById(R.id.couresename);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        i_return = findViewById(R.id.i_return);
        // The back arrow just finishes the activity; no result is set for the caller.
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Returns all five tab captions to grey and hides all five underlines.
     */
    private void changelabel() {
        System.out.println("22222222222222222");
        tv_shxy.setTextColor(Color.parseColor("#999999"));
        ve_shxy.setVisibility(View.GONE);
        tv_jxd.setTextColor(Color.parseColor("#999999"));
        ve_jxd.setVisibility(View.GONE);
        tv_bjgm.setTextColor(Color.parseColor("#999999"));
        ve_bjgm.setVisibility(View.GONE);
        tv_kctd.setTextColor(Color.parseColor("#999999"));
        ve_kctd.setVisibility(View.GONE);
        tv_zjjs.setTextColor(Color.parseColor("#999999"));
        ve_zjjs.setVisibility(View.GONE);
    }

    public void initView2() {
        logo = findViewById(R.id.logo);
        name_en = findViewById(R.id.name_en);
        name_ch = findViewById(R.id.name_ch);
        t_couresenature = findViewById(R.id.t_couresenature);
        jssj_label = findViewById(R.id.jssj_label);
        // Tapping the institution name opens that institution's detail page, using the id that the
        // course record stored in insId.
        name_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // insId is still empty if the course record has not arrived or had no companyKey;
                // returning here keeps Integer.parseInt from running on an empty string.
                if(insId == null || insId.equals("")){
                    return;
                }
                CategoryMap categoryMap = new CategoryMap();
                // For example, companyKey "15" is stored as insId "15" and passed here as the
                // integer 15 with the fixed tag "lxpx".
                categoryMap.gotodetail(MyCourse_detail2.this,Integer.parseInt(insId),"lxpx");
            }
        });

    }
    public void getdetail(){
        try {
            // The dialog is shown once here, and each course handler's finally block cancels it,
            // so parse failures and early returns still dismiss it.
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/course/usercoursesignup/query", "2");
            // This request carries its filter as a "canshu" query string, while GetDetil2 and
            // getzjjs put keys into the "params" object instead.
            jsonObject.put("canshu", "id="+classid);
            new AnsmipHttpConnection(MyCourse_detail2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // The response body arrives as msg.obj and is turned into text before parsing;
                    // a null obj would throw here, outside the try.
                    String jsn = msg.obj.toString();
                    try {
                        _M m = _F.createResponseJsonObj(jsn);
                        if(m == null||m.getData() == null){
                            Toast.makeText(MyCourse_detail2.this,"服务异常",Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONObject dateobject = m.getData();
                        // Android's org.json getString returns the text "null" for a JSON null, so
                        // each field is checked against "null" as well as the empty string.
                        if(dateobject.has("certificate")&&!dateobject.getString("certificate").equals("null")
                                &&!dateobject.getString("certificate").equals("")){
                            residualtime.setText(dateobject.getString("certificate"));
                        }
                        if(dateobject.has("courseKey")&&!dateobject.getString("courseKey").equals("null")
                                &&!dateobject.getString("courseKey").equals("")){
                           String courseKey = dateobject.getString("courseKey");
                           // Only the first key is used; for example, "A1,B2" splits into
                           // ["A1","B2"] and GetDetil2 receives "A1".
                           String[] split = courseKey.split(",");
                            GetDetil2(split[0]);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // Runs after both the early return and any exception, so the dialog never
                        // stays on screen because of this response.
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(MyCourse_detail2.this)).postJsonbyString(jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void GetDetil2(String courseKey){
        try{

            JSONObject jsonObject = _F.createRequestJsonObj("/ebm/courseManagement/eduSchoolCourseInfo/queryPageList", "2");
            // The request template must already hold a "params" object; getJSONObject throws if it
            // is missing, and the catch below then swallows it, so no request is sent.
            jsonObject.getJSONObject("params").put("courseKey",courseKey);
            new AnsmipHttpConnection(MyCourse_detail2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    String jsn = msg.obj.toString();
                    try {
                        _M m = _F.createResponseJsonObj(jsn);
                        if(m == null||m.getData() == null){
                            Toast.makeText(MyCourse_detail2.this,"服务异常",Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONObject dateobject = m.getData();
                        // Only the first row of the paged list is shown; an empty list makes
                        // getJSONObject(0) throw, and the catch then skips every field below.
                        JSONArray array = (JSONArray) dateobject.get("dataList");
                        JSONObject dataList = array.getJSONObject(0);
                        if(dataList.has("courseName")&&!dataList.getString("courseName").equals("null")
                                &&!dataList.getString("courseName").equals("")){
                            coursename_tv.setText(dataList.getString("courseName"));//课程名称
                        }
                        if(dataList.has("companyKey")&&!dataList.getString("companyKey").equals("null")
                                &&!dataList.getString("companyKey").equals("")){
                            insId = dataList.getString("companyKey");//机构id
                        }
                        // For teaching material, style, time, property, audience and teacher, a
                        // missing or empty value hides the whole row; the other fields just keep
                        // their default text.
                        if(dataList.has("teachingMaterial")){
                            if(!dataList.getString("teachingMaterial").equals("null")
                                    &&!dataList.getString("teachingMaterial").equals("")){
                                t_materials.setText(dataList.getString("teachingMaterial"));//教学教材
                            }else {
                                info9.setVisibility(View.GONE);
                            }
                        }else {
                            info9.setVisibility(View.GONE);
                        }
                        if(dataList.has("courseType")&&!dataList.getString("courseType").equals("null")
                                &&!dataList.getString("courseType").equals("")){
                            // The course type comes as a numeric code that GetCzz maps to a label;
                            // a non-numeric value throws here and ends the parsing of every later
                            // field, including the selxx call.
                            t_courestype.setText(GetCzz.getCourseType(Integer.parseInt(dataList.getString("courseType"))));//课程类型
                        }
                        if(dataList.has("courseCode")&&!dataList.getString("courseCode").equals("null")
                                &&!dataList.getString("courseCode").equals("")){
                            t_courseno.setText(dataList.getString("courseCode"));//课程编码
                        }
                        if(dataList.has("courseStyle")){
                            if(!dataList.getString("courseStyle").equals("null")
                                    &&!dataList.getString("courseStyle").equals("")){
                                t_teachingmethods.setText(dataList.getString("courseStyle"));//教学方式
                            }else{
                                v1.setVisibility(View.GONE);
                            }
                        }else{
                            v1.setVisibility(View.GONE);
                        }
                        if(dataList.has("teacherTime")){
                            if(!dataList.getString("teacherTime").equals("null")
                                    &&!dataList.getString("teacherTime").equals("")){
                                t_shooltime.setText(dataList.getString("teacherTime"));//授课时间
                            }else{
                                v2.setVisibility(View.GONE);
                            }
                        }else{
                            v2.setVisibility(View.GONE);
                        }
                        if(dataList.has("classNum")&&!dataList.getString("classNum").equals("null")
                                &&!dataList.getString("classNum").equals("")){
                            // The hour count is shown with the hours suffix; for example, classNum
                            // "24" is displayed as "24小时".
                            t_courseduration.setText(dataList.getString("classNum")+"小时");//课程时长
                        }
                        if(dataList.has("courseProperty")){
                            if(!dataList.getString("courseProperty").equals("null")
                                    &&!dataList.getString("courseProperty").equals("")){
                                // The course property is also a numeric code mapped by GetCzz; v3
                                // is the row hidden when the value is missing.
                                t_couresenature.setText(GetCzz.getCourseProperty(Integer.parseInt(dataList.getString("courseProperty"))));//课程性质
                            }else {
                                v3.setVisibility(View.GONE);
                            }
                        }else {
                            v3.setVisibility(View.GONE);
                        }
                        if(dataList.has("startTime")&&!dataList.getString("startTime").equals("null")
                                &&!dataList.getString("startTime").equals("")){
                            // Start and end times are passed through GetCzz.getTime before display
                            // rather than shown as received.
                            t_starttime.setText(GetCzz.getTime(dataList.getString("startTime")));//开课时间
                        }
                        if(dataList.has("endTime")&&!dataList.getString("endTime").equals("null")
                                &&!dataList.getString("endTime").equals("")){
                            t_endtime.setText(GetCzz.getTime(dataList.getString("endTime")));//结束时间
                        }
                        if(dataList.has("takePrice")&&!dataList.getString("takePrice").equals("null")
                                &&!dataList.getString("takePrice").equals("")){
                            t_pricenow.setText(dataList.getString("takePrice"));//现价
                        }
                        if(dataList.has("oldPrice")&&!dataList.getString("oldPrice").equals("null")
                                &&!dataList.getString("oldPrice").equals("")){
                            // The old price gets a yuan sign prefix, so "199" shows as "¥199", and
                            // it appears struck through because of initCondition.
                            priceold.setText("¥"+dataList.getString("oldPrice"));//原价
                        }
                        if(dataList.has("courseObject")){
                            if(!dataList.getString("courseObject").equals("null")
                                    &&!dataList.getString("courseObject").equals("")){
                                suitablestu.setText(dataList.getString("courseObject"));//适合人群
                            }else {
                                info7.setVisibility(View.GONE);
                            }
                        }else {
                            info7.setVisibility(View.GONE);
                        }
                        if(dataList.has("classSize")&&!dataList.getString("classSize").equals("null")
                                &&!dataList.getString("classSize").equals("")){
                            classsize.setText(dataList.getString("classSize"));//班级大小
                        }
                        if(dataList.has("classTrait")&&!dataList.getString("classTrait").equals("null")
                                &&!dataList.getString("classTrait").equals("")){
                            coursecharacteristics.setText(dataList.getString("classTrait"));//课程特点
                        }
                        if(dataList.has("mainTeacher")){
                            if(!dataList.getString("mainTeacher").equals("null")
                                    &&!dataList.getString("mainTeacher").equals("")){
                                String mainteacher = dataList.getString("mainTeacher");
                                // As with courseKey, only the first teacher is used; "T7,T9" sets
                                // zjjs to "T7" before getzjjs reads it.
                                String[]split = mainteacher.split(",");
                                zjjs = split[0];//主讲老师
                                getzjjs();
                            }else {
                                info11.setVisibility(View.GONE);
                            }
                        }else {
                            info11.setVisibility(View.GONE);
                        }
                        // Called last so the institution lookup uses the insId just read from this
                        // record; if companyKey was absent, insId keeps its previous value, which
                        // is initially empty.
                        selxx();

                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(MyCourse_detail2.this)).postJson(jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void selxx() {//查询机构详情
        try {
            // The institution is looked up by the insId query string; the result fills the name
            // views and the logo under the name_en click target.
            JSONObject jsonObjsuject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");
            jsonObjsuject.put("canshu","insId="+insId);
            System.out.println(jsonObjsuject);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(MyCourse_detail2.this);
            new AnsmipHttpConnection(MyCourse_detail2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    String jsn = msg.obj.toString();
                    // Unlike the course handlers, this handler has no dialog to cancel; a null or
                    // dataless response just returns and leaves the institution views unchanged.
                    _M m = _F.createResponseJsonObj(jsn);
                    if(m == null||m.getData() == null){
                        return;
                    }
                    JSONObject obj = m.getData();
                    try {
                        // Only this handler also checks the response code; any code other than 200
                        // leaves every institution view unchanged.
                        if(m.getRescode()==200){
                            if (obj.has("displayname")) {
                                if (!obj.get("displayname").toString().equals("null") && !obj.get("displayname").toString().equals("")) {
                                    name_en.setText(obj.get("displayname").toString());
                                }
                            }
                            if (obj.has("name")) {
                                if (!obj.get("name").toString().equals("null") && !obj.get("name").toString().equals("")) {
                                    name_ch.setText(obj.get("name").toString());
                                }
                            }
                            if (obj.has("logo")) {
                                if (!obj.get("logo").toString().equals("null") && !obj.get("logo").toString().equals("")) {
                                    // JSON-escaped slashes in the logo path are unescaped before
                                    // it is appended to the file host; for example, "img\/a.png"
                                    // becomes "img/a.png".
                                    String logo_url = obj.get("logo").toString().replace("\\/", "/");
                                    // The response can arrive after the user has left the page,
                                    // and Glide refuses to start a load for a destroyed activity,
                                    // so the load is skipped then.
                                    if (!isDestroy(MyCourse_detail2.this)) {
                                        Glide.with(MyCourse_detail2.this)
                                                .load("https://filebrowse.example/" + logo_url).error(R.drawable.i_zwtp)
                                                .into(logo);
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },ansmipWaitingTools).postJsonbyString(jsonObjsuject);
        } catch (Exception e) {
        }
    }
    //判断页面销毁
    public static boolean isDestroy(Activity mActivity) {
        // Activity.isDestroyed exists only from API 17, so older devices rely on the null and
        // isFinishing checks alone.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
    //老师简介
    public void getzjjs(){
        try{
            JSONObject jsonObject_json = _F.createRequestJsonObj("/ebm/teacher/eduSchoolTeacherInfo/queryList", "2");
            // The teacher key put here is the value GetDetil2 wrote into zjjs just before calling
            // this method.
            jsonObject_json.getJSONObject("params").put("teacherKey",zjjs);
            new AnsmipHttpConnection(MyCourse_detail2.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    String jsn = msg.obj.toString();
                    try {
                        _M m = _F.createResponseJsonObj(jsn);
                        if(m == null||m.getData() == null){
                            return;
                        }
                        JSONObject obj2 = m.getData();
                        // A response without a dataList, or with an empty one, leaves the teacher
                        // name and background at their layout text.
                        if(!obj2.has("dataList")) {
                            return;
                        }
                        JSONArray dataList = (JSONArray) obj2.get("dataList");
                        if(dataList.length()>0){
                           // Only the first matching teacher is shown; its name and background
                           // fill the two teacher views under the same absent, empty and "null"
                           // checks used for course fields.
                           JSONObject dl =(JSONObject)dataList.get(0);
                            if(dl.has("teacherName")&&!dl.getString("teacherName").equals("null")
                                    &&!dl.getString("teacherName").equals("")){
                                teacher.setText(dl.getString("teacherName"));//老师名字
                            }
                            if(dl.has("background")&&!dl.getString("background").equals("null")
                                    &&!dl.getString("background").equals("")){
                                teacherintroduction.setText(dl.getString("background"));//老师背景
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(MyCourse_detail2.this)).postJson(jsonObject_json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
