/*
 * Runs a form screen that collects one education record, adjusts which fields are open from the
 * chosen education stage, and posts the record as JSON to "cuser/eduuserceducation/add". onCreate
 * builds the views, sets up the country picker and starts an asynchronous load of the major
 * catalogue into majorBeans, which SkillsPopup later shows. The stage wheel in showOptions drives
 * shared state: stage, skill (which degree list showListPopulWindow offers), country1/countryName1
 * and whether the exam section is visible. keep reads these fields together with the view texts,
 * checks four required values, then sends the request and closes the screen with result code 1 on
 * a 200 reply.
 */
package com.zennemex.Me.mecard.educational;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import com.codbking.widget.DatePickDialog2;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.adapter.MyExpandableListView;
import com.zennemex.bean.MajorBean;
import com.zennemex.bean.MajorTwo;
import com.zennemex.bean.TypeBean;
import com.zennemex.community.util.Util;
import com.zennemex.core.CountryPicker;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles every clickable row itself through onClick, so each row registered in initView is routed
 * by its view id.
 */
public class EducatAdd extends AppCompatActivity implements View.OnClickListener {

    private Button educadd_close;

    private TextView educadd_country;
    private TextView educadd_start;
    private TextView educadd_end;
    private EditText educadd_school;
    private TextView educadd_type;
    private TextView educadd_major;
    private EditText educadd_success;
    private Button educadd_keep;

    private RelativeLayout relat_state;
    private RelativeLayout relat_stage;
    private RelativeLayout relat_country;
    private RelativeLayout relat_school;
    private RelativeLayout relat_start;
    private RelativeLayout relat_end;
    private RelativeLayout relat_type;
    private RelativeLayout relat_major;
    private  RelativeLayout relat_succtype;

    private TextView educadd_state;
    private TextView educadd_stage;
    private Switch educadd_switch;
    private TextView succtype;
    private TextView majorString;
    private BottomSheetDialog dialog;

    /**
     * Backing list for the stage wheel; onClick clears it before showOptions refills it, so
     * repeated openings do not pile up duplicate entries.
     */
    private ArrayList<TypeBean> mList=new ArrayList<>();
    private PopupWindow pop_select;
    private View v_sel;
    private ListView list_gj;
    /**
     * Selects the degree list in showListPopulWindow; showOptions sets it to "1", "2" or "3" only
     * for stages that also enable the degree row.
     */
    private String skill="";
    /**
     * Configures the country picker; with PRO_CITY as the show type, longClick takes its branch
     * that handles province and city results.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private CountryPicker countryPicker;
    private EditText other_country;
    private LinearLayout liner_success;
    private CustomProgressDialog progressDialog;
    /**
     * Country id and name actually sent by keep; the visible country text only serves the
     * non-empty check, so both must be set whenever that text is set.
     */
    private String country1="";
    private String countryName1="";
    /**
     * Sent as displayHome; stays "0" until the switch changes, then tracks it as "1" for checked
     * and "0" for unchecked.
     */
    private String switch_text;
    /**
     * Id of the chosen education stage as a string; stays null until a stage is picked, which
     * makes keep reject the form.
     */
    private  String stage;//教育阶段


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.educ_add);
        //添加等待进度条
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // initView has to run first, since onClick, which uses the picker created by initArea,
        // only becomes reachable once its listeners are attached.
        initView();
        initArea();
        // Starts the major catalogue request once per screen, filling majorBeans in the background
        // before the user can open the major popup.
        selectName();

    }

    private void initView() {
        //弹出窗口的控件
        v_sel =  getLayoutInflater().inflate(R.layout.pop_select2,null);
        list_gj=(ListView)v_sel.findViewById(R.id.list);

        educadd_close=(Button) findViewById(R.id.educadd_close);
        educadd_close.setOnClickListener(this);

        relat_state=(RelativeLayout)findViewById(R.id.relat_state);
        relat_state.setOnClickListener(this);
        educadd_state=(TextView)findViewById(R.id.educadd_state);

        relat_stage=(RelativeLayout)findViewById(R.id.relat_stage);
        relat_stage.setOnClickListener(this);
        educadd_stage=(TextView)findViewById(R.id.educadd_stage);

        relat_country=(RelativeLayout)findViewById(R.id.relat_country);
        relat_country.setOnClickListener(this);
        other_country=(EditText)findViewById(R.id.other_country);
        educadd_country=(TextView)findViewById(R.id.educadd_country);

        relat_school=(RelativeLayout)findViewById(R.id.relat_school);
        relat_school.setOnClickListener(this);
        educadd_school=(EditText)findViewById(R.id.educadd_school);

        relat_start=(RelativeLayout)findViewById(R.id.relat_start);
        relat_start.setOnClickListener(this);
        educadd_start=(TextView)findViewById(R.id.educadd_start);

        relat_end=(RelativeLayout)findViewById(R.id.relat_end);
        relat_end.setOnClickListener(this);
        educadd_end=(TextView)findViewById(R.id.educadd_end);

        liner_success=(LinearLayout)findViewById(R.id.liner_success);
        relat_succtype=(RelativeLayout)findViewById(R.id.relat_succtype);
        succtype=(TextView)findViewById(R.id.succtype);
        relat_succtype.setOnClickListener(this);
        educadd_success=(EditText)findViewById(R.id.educadd_success);

        educadd_keep=(Button)findViewById(R.id.educadd_keep);
        educadd_keep.setOnClickListener(this);

        // Set before the listener is attached, so a record saved without touching the switch
        // carries "0".
        switch_text="0";
        educadd_switch=(Switch)findViewById(R.id.educadd_switch);
        educadd_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    switch_text="1";
                }
                else {
                    switch_text="0";
                }
            }
        });

        relat_type=(RelativeLayout)findViewById(R.id.relat_type);
        relat_type.setOnClickListener(this);
        educadd_type=(TextView)findViewById(R.id.educadd_type);
        // The degree and major rows start disabled and greyed; showOptions enables them only for
        // stages that use them.
        relat_type.setEnabled(false);
        educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));

        educadd_major=(TextView)findViewById(R.id.educadd_major);
        educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));

        relat_major=(RelativeLayout)findViewById(R.id.relat_major);
        relat_major.setOnClickListener(this);
        relat_major.setEnabled(false);
        majorString=(TextView)findViewById(R.id.majorString);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the views registered in initView reach this method.
        switch (v.getId()){
            case R.id.educadd_close://退出当前界面
                this.finish();
                break;
            case R.id.educadd_keep://存储基础数据
                keep();
                break;
            case R.id.relat_country:
                // The picker's selection comes back through the listener set in initArea, which
                // hands it to longClick.
                countryPicker.showCityPicker();
                break;
            case R.id.relat_end://选择结束日期
                showDatePickDialog(DateType.TYPE_YMD,educadd_end);
                break;
            case R.id.relat_major://选择专业方向
                // A new popup is built on each tap and shows itself from its constructor, listing
                // whatever majorBeans holds at that moment.
                new SkillsPopup(this, educadd_major,majorString);
                break;
            case R.id.relat_stage://选择教育阶段
                // Clearing first is needed because showOptions appends all eleven stages on every
                // call.
                mList.clear();
                showOptions();
                break;
            case R.id.relat_start://选择开始日期
                showDatePickDialog(DateType.TYPE_YMD,educadd_start);
                break;
            case R.id.relat_state:
                //状态化 底部弹窗
                showLabel(educadd_state);
                break;
            case R.id.relat_succtype:
                showSuccessType();
                break;
            case R.id.relat_type:
                //学历类型列表弹窗
                showListPopulWindow(skill);
                break;
        }
    }

    private void showListPopulWindow(String str) {
        final String[] list;
        // Picks the degree list from skill: "1" combines the undergraduate and postgraduate
        // entries, "2" is undergraduate only, "3" is postgraduate only, and "4" holds exam names.
        // Entries use non-breaking spaces so an item such as "B.S. or B.Sc" stays together.
        if(str.equals("1")){
            list = new String[]{ "Dip.","A.S.","A.A.","B.A.","B.S.\u00A0or\u00A0B.Sc","LLB","BEng\u00A0or\u00A0BE", "BEd", "BArch",
                    "BBA","BComm","BFA","Graduate\u00A0Certificate", "PGCert",
                    "M.A.",        "M.S.\u00A0or\u00A0M.Sc","M.Res.","M.Phil.","LL.M","MFA", "PhD", "M.D.", "Ed.D.", "J.D.",
                    "Post-Doctorate"};
        }else if(str.equals("2")){
            list = new String[]{ "Dip.","A.S.","A.A.","B.A.","B.S.\u00A0or\u00A0B.Sc","LLB","BEng\u00A0or\u00A0BE", "BEd","BArch","BBA","BComm","BFA",};
        }else if(str.equals("3")){
            list = new String[]{ "Graduate\u00A0Certificate", "PGCert",
                    "M.A.",        "M.S.\u00A0or\u00A0M.Sc","M.Res.","M.Phil.","LL.M","MFA", "PhD", "M.D.", "Ed.D.", "J.D.",
                    "Post-Doctorate"};
        }else if(str.equals("4")){
            list = new String[]{"A-Level (UCAS Points)", "AP", "Gaokao", "IB"};
        }else{
            list = null;
        }

        // A modal popup anchored under the degree text; the chosen entry is written straight into
        // educadd_type, which keep reads as degreeType.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
        listPopupWindow.setAnchorView(educadd_type);//相对于他的位置
        listPopupWindow.setModal(true);

        // Height is in pixels, so the visible share of the list depends on screen density.
        listPopupWindow.setHeight(500);//设置高度
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The final array captured by the listener is indexed by the clicked position,
                // which matches the adapter built from that same array.
                educadd_type.setText(list[position]);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();

    }
    private void showSuccessType() {
        // Fixed exam types for the exam section; the choice lands in succtype, which keep sends as
        // examType only while that section is visible.
        final String[] list = new String[]{"A-Level (UCAS Points)", "AP", "Gaokao", "IB"};
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
        listPopupWindow.setAnchorView(succtype);//相对于他的位置
        listPopupWindow.setModal(true);

        listPopupWindow.setHeight(500);//设置高度
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                succtype.setText(list[position]);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }
    /**
     * Holds the submission day; keep rewrites it on each attempt before building the request.
     */
    private String gDate;

    /**
     * Validates and submits the form: country text, school name, stage and status must be
     * non-empty, checked in that order, and the first failure shows a toast and returns before
     * anything is sent.
     */
    private void keep() {
        String  state = educadd_state.getText().toString().trim();//状态
        String country = educadd_country.getText().toString().trim();//国家
        String otherCountry= other_country.getText().toString().trim();//其他国家
        String institutionName=educadd_school.getText().toString().trim();//学校机构学称
        String startDate=educadd_start.getText().toString().trim();//开始时间
        String graduationDate=educadd_end.getText().toString().trim();//毕业时间
        String degreeType=educadd_type.getText().toString().trim();//学历
        String major=majorString.getText().toString().trim();//专业课
        System.out.println("major=="+major);
        // Exam type and grades are read only while the exam section is visible, which showOptions
        // arranges for stages 1 and 2; for other stages both go out as empty strings even if text
        // was typed earlier.
        boolean examShown=liner_success.getVisibility()==View.VISIBLE;
        String examType=examShown?succtype.getText().toString().trim():"";//考试类型
        String grades=examShown?educadd_success.getText().toString().trim():"";//考试成绩

        // Checks the visible country text, while the request carries country1 and countryName1;
        // for stage 2 the text reads "中国 Mainland China" but countryName1 is "中国".
        if(TextUtils.isEmpty(country)) {
            Toast.makeText(this,"国家不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(institutionName)) {
            Toast.makeText(this,"学校机构名称不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(stage)) {
            Toast.makeText(this,"教育阶段不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(state)) {
            Toast.makeText(this,"状态不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            //获取系统时间
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            gDate = sDateFormat.format(new Date());
            // The helper builds the request envelope; every record field goes into its nested
            // "params" object, so that key must exist in what it returns.
            JSONObject root = _F.createRequestJsonObj("cuser/eduuserceducation/add", "2");
            root.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            root.getJSONObject("params").put("addTime", gDate);
            // Sends the picker or stage-preset values rather than the displayed text; for example
            // stage 5 sends country "100000" with name "中国".
            root.getJSONObject("params").put("country", country1);
            root.getJSONObject("params").put("countryName", countryName1);
            root.getJSONObject("params").put("countryNameEn", "");
            root.getJSONObject("params").put("degreeType",degreeType);
            // Fields with no input on this screen, such as id, insId and universityId, are sent as
            // empty strings.
            root.getJSONObject("params").put("displayHome", switch_text);
            root.getJSONObject("params").put("examType", examType);
            root.getJSONObject("params").put("graduationDate", graduationDate);
            root.getJSONObject("params").put("highSchoolId", "");
            root.getJSONObject("params").put("id", "");
            root.getJSONObject("params").put("insId", "");
            root.getJSONObject("params").put("institutionName", institutionName);
            root.getJSONObject("params").put("level",stage);
            // Takes the "sort|fieldId" pair that SkillsPopup writes into majorString, not the
            // readable major name shown to the user.
            root.getJSONObject("params").put("major", major);
            root.getJSONObject("params").put("otherCountry", otherCountry);
            root.getJSONObject("params").put("showSchool",false);
            root.getJSONObject("params").put("startDate", startDate);
            root.getJSONObject("params").put("status", state);
            root.getJSONObject("params").put("universityId","");
            root.getJSONObject("params").put("grades",grades);
            // The Handler receives the raw reply text in msg.obj once the post completes, so
            // everything below runs after keep has returned.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M resp = _F.createResponseJsonObj(msg.obj.toString());
                        if (resp != null) {

                            if (resp.getData() != null) {
                                int rescode=resp.getRescode();
                                // Only rescode 200 with data present counts as success; any other
                                // code with data leaves the form open and shows nothing.
                                if(rescode==200){
                                    Toast.makeText(EducatAdd.this,"添加成功",Toast.LENGTH_LONG).show();
                                    Intent intent=getIntent();
                                    Bundle bundle=new Bundle();
                                    intent.putExtras(bundle);
                                    // Returns result code 1 with the launching intent and an empty
                                    // bundle, so the caller can see a record was added.
                                    setResult(1,intent);
                                    EducatAdd.this.finish();
                                }



                            }
                            else {
                                Toast.makeText(EducatAdd.this,
                                        "服务异常", Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            Toast.makeText(EducatAdd.this,
                                    "服务异常", Toast.LENGTH_LONG).show();
                        }
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                    finally {
                        // Runs on every path through the handler, including parse errors, so the
                        // progress dialog never stays up after a reply arrives.
                        progressDialog.cancel();
                    }

                }
            }, new AnsmipWaitingTools(this)).postJson(root);

        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    /**
     * Opens a date wheel and, on confirm, writes the dialog's formatted selection into the given
     * text view; the Date passed to onSure is not used, so the saved text is whatever getSeldate
     * returns.
     */
    private void showDatePickDialog(DateType type,TextView textView) {
        DatePickDialog2 dialog = new DatePickDialog2(this);
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy.MM.dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                textView.setText(dialog.getSeldate());

            }
        });
        dialog.show();

    }
    /**
     * Applies the PRO_CITY show type before handing the config to the picker, so the picker opens
     * in that mode.
     */
    private void initArea(){
        this.jdCityConfig.setShowType(this.mWheelType);
        this.countryPicker = new CountryPicker();
        this.countryPicker.init(EducatAdd.this);
        this.countryPicker.setConfig(this.jdCityConfig);;
        // Cancelling does nothing, so the previous country choice and fields stay as they were.
        this.countryPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                longClick(province,city,district);

            }
            @Override
            public void onCancel() {

            }

        });

    }
    /**
     * Stores the picked region: when no city comes back the province supplies id and name,
     * otherwise the city does, and the visible text, country1 and countryName1 are updated
     * together.
     */
    private void longClick(ProvinceBean province,CityBean city,DistrictBean district){
        // With mWheelType fixed at PRO_CITY this test always passes here; a PRO_CITY_DIS setting
        // would make every selection be ignored.
        if (EducatAdd.this.mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
            if (city == null) {
                // Only a province whose id is "2000000" reveals the free-text country box, whose
                // content keep sends as otherCountry; any other pick hides it again.
                if (province.getId().equals("2000000") ){
                        other_country.setVisibility(View.VISIBLE);
                        country1=province.getId();
                        countryName1=province.getName();
                        EducatAdd.this.educadd_country.setText(province.getName());

                }else{
                    other_country.setVisibility(View.GONE);
                    country1=province.getId();
                    countryName1=province.getName();
                    EducatAdd.this.educadd_country.setText(province.getName());


                }

            } else {
                // A city result always hides the free-text box and overrides the province.
                other_country.setVisibility(View.GONE);
                country1=city.getId();
                countryName1=city.getName();
                EducatAdd.this.educadd_country.setText(city.getName());

            }

        }

    }

    /**
     * 教育阶段的弹出
     */
    private  void showOptions(){
        // Ids 1 to 11 become the stage code; for example picking the fifth row, "合作办学", gives id 5
        // and stage "5".
        mList.add(new TypeBean(1,"中学"));
        mList.add(new TypeBean(2,"国际学校"));
        mList.add(new TypeBean(3,"本科（语言/预科）"));
        mList.add(new TypeBean(4,"研究生（语言/预科）"));
        mList.add(new TypeBean(5,"合作办学"));
        mList.add(new TypeBean(6,"普通（文凭/本科）"));
        mList.add(new TypeBean(7,"艺术（文凭/本科）"));
        mList.add(new TypeBean(8,"普通（研究生）"));
        mList.add(new TypeBean(9,"艺术（研究生）"));
        mList.add(new TypeBean(10,"普通（MBA）"));
        mList.add(new TypeBean(11,"艺术（MBA）"));

        // The wheel reports a position into mList, so mList must still hold the same eleven
        // entries when the callback runs.
        Util.alertBottomWheelOption(this, mList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // The displayed name and the stored code come from the same entry, keeping the
                // label and the value sent by keep in step.
                educadd_stage.setText(mList.get(postion).getName());
                //教育阶段
                 stage=""+mList.get(postion).getId();
                // Each stage branch resets the dependent fields together: exam section visibility,
                // degree row state and text, major row state, and the country, which is either
                // cleared for a fresh pick or fixed and locked.
                if(stage.equals("1")){
                    //中学
                    liner_success.setVisibility(View.VISIBLE);
                    // Secondary school: exam section shown, degree and major locked, greyed and
                    // cleared, country cleared and open.
                    relat_type.setEnabled(false);
                    educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    educadd_type.setText("");
                    relat_major.setEnabled(false);
                    educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    educadd_major.setText("");
                    majorString.setText("");
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";
                    countryName1="";


                }else if(stage.equals("10")||stage.equals("11")){
                    //普通（MBA）
                    //艺术（MBA）
                    liner_success.setVisibility(View.GONE);
                    relat_type.setEnabled(false);
                    educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    educadd_type.setText("");

                    educadd_major.setText("");
                    majorString.setText("");
                    relat_major.setEnabled(false);
                    educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";//国家Id
                    countryName1="";//国家名称

                }else if(stage.equals("2")){
                    //国际学校
                    liner_success.setVisibility(View.VISIBLE);
                    // International school: exam section shown, degree and major locked, and the
                    // country fixed to id "100000" with the picker row disabled.
                    relat_type.setEnabled(false);
                    educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    relat_major.setEnabled(false);
                    educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    educadd_type.setText("");
                    educadd_major.setText("");
                    majorString.setText("");
                    relat_country.setEnabled(false);
                    educadd_country.setText("中国 Mainland China");
                    country1="100000";
                    countryName1="中国";

                }else if(stage.equals("3")||stage.equals("4")){
                    //本科（语言/预科）
                    //研究生（语言/预科）

                    liner_success.setVisibility(View.GONE);
                    // Language or foundation stages: only the major row opens; the degree row
                    // stays locked, and the major text is not cleared here, so a previous choice
                    // carries over.
                    relat_type.setEnabled(false);
                    educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";//国家Id
                    countryName1="";//国家名称

                }else if(stage.equals("5")){
                    //合作办学
                    liner_success.setVisibility(View.GONE);
                    // Joint programmes: degree list "1", major open, country fixed to "100000" and
                    // locked.
                    relat_type.setEnabled(true);
                    skill="1";
                    educadd_type.setBackgroundColor(Color.WHITE);
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(false);
                    educadd_country.setText("中国 Mainland China");
                    country1="100000";
                    countryName1="中国";
                }else if(stage.equals("6")||stage.equals("7")){
                    //普通（文凭/本科）
                    //艺术（文凭/本科）
                    liner_success.setVisibility(View.GONE);
                    // Diploma or undergraduate stages: degree list "2", major open, country
                    // cleared for a fresh pick.
                    relat_type.setEnabled(true);
                    skill="2";
                    educadd_type.setBackgroundColor(Color.WHITE);
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";//国家Id
                    countryName1="";//国家名称

                }else if(stage.equals("8")||stage.equals("9")){
                    //普通（研究生）
                    //艺术（研究生）
                    liner_success.setVisibility(View.GONE);
                    // Postgraduate stages: degree list "3", major open, country cleared for a
                    // fresh pick.
                    relat_type.setEnabled(true);
                    skill="3";
                    educadd_type.setBackgroundColor(Color.WHITE);
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";//国家Id
                    countryName1="";//国家名称
                }

            }
        });

    }
    /**
     * 状态的弹出
     */
    private void showLabel(final TextView textView){
        // A new bottom sheet is built on each call and stored in the dialog field, which the two
        // button listeners dismiss; the status saved by keep is the text of the tapped button.
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_state, null);

        final Button pop_platform = view.findViewById(R.id.pop_platform);
        pop_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(pop_platform.getText().toString());
                dialog.dismiss();
            }
        });
        final Button pop_personal = view.findViewById(R.id.pop_personal);
        pop_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(pop_personal.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }
    //专业选择弹窗
    class SkillsPopup extends PopupWindow {
        private Context context;
        private View mView;
        /**
         * Full-screen popup listing the major catalogue as groups with child fields; building it
         * also shows it, so the caller needs no further step.
         */
        public SkillsPopup(final Context context,final TextView textView,final TextView textView1){
            super(context);
            this.context=context;
            mView= LayoutInflater.from(context).inflate(R.layout.educ_poup,null,false);
            this.setContentView(mView);
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            final ExpandableListView poupList=mView.findViewById(R.id.poupList);
            // Reads the shared majorBeans list directly, so if the catalogue request has not
            // finished or failed, the popup shows no groups.
            final MyExpandableListView myExpandableListView=new MyExpandableListView(majorBeans,context);
            poupList.setAdapter(myExpandableListView);
            //仅适用于2级，获取孩子项条目点击的监听事件
            poupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // The group's sort and the child's fieldId form the stored major code; for
                    // example sort "3" with fieldId "12" saves "3|12".
                    String sort= majorBeans.get(groupPosition).getSort();
                    String fieldId=majorBeans.get(groupPosition).getList().get(childPosition).getFieldId();

                    // Shows the Chinese name when the device language code ends with "zh" and the
                    // English name otherwise; the stored code is the same in both cases.
                    Locale locale = EducatAdd.this.getResources().getConfiguration().locale;
                    String language = locale.getLanguage();
                    if (language.endsWith("zh")){
                        textView.setText(majorBeans.get(groupPosition).getList().get(childPosition).gettName());
                    }else {
                        textView.setText(majorBeans.get(groupPosition).getList().get(childPosition).geteName());
                    }
                    textView1.setText(sort+"|"+fieldId);
                    SkillsPopup.this.dismiss();

                    return true;
                }

            });
            poupList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    //会对所有一级目录监听，每一个只要发生点击才会被调用
                    //只扩展一个类目录
                    int groupCount = poupList.getExpandableListAdapter().getGroupCount();
                    // Collapses every other group whenever one expands, so at most one group is
                    // open at a time.
                    for(int i=0;i<groupCount;i++)
                    {
                        if(groupPosition!=i)
                        {
                            poupList.collapseGroup(i);
                        }
                    }
                }
            });

            this.setAnimationStyle(R.style.take_photo_anim);
            // A semi-transparent black background dims the screen behind the popup and lets it
            // respond to outside touches.
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            this.showAtLocation(EducatAdd.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //使用layout.top 获取他到距离顶部的高度，获得点击位置如果高于这个top,就取消窗口
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Measured at touch time, so the top of the inner layout reflects the laid-out
                    // popup.
                    int height=mView.findViewById(R.id.popup_layout).getTop();
                    //得到你点击的Y方向
                    int y=(int)event.getY();
                    // A touch released above the inner layout closes the popup; returning true
                    // consumes every touch on the root view, including ones that do not close it.
                    if (event.getAction()==MotionEvent.ACTION_UP){
                        if (y<height){
                            SkillsPopup.this.dismiss();
                        }
                    }
                    return true;
                }
            });


        }

    }
    private ArrayList<MajorBean> majorBeans=new ArrayList<>();
    /**
     * Requests the major catalogue for school type 1 and appends each entry to majorBeans; the
     * list is never cleared, so calling it twice would duplicate the groups.
     */
    public void selectName(){
        try {
            // The request is built and posted inside a try whose catch does nothing, so a failure
            // here leaves majorBeans empty with no message.
            JSONObject root = _F.createRequestJsonObj("/eduInter/eduinterprogramfield/queryListBySchoolType?schoolType=1", "2");

            System.out.println("root===111==="+root);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Runs when the reply arrives; a null response or missing data shows a
                    // service-error toast and adds nothing.
                    _M resp = _F.createResponseJsonObj(msg.obj.toString());
                    if (resp != null) {

                        if (resp.getData() != null) {

                            try {
                                // Each element of dataList becomes one group carrying its sort,
                                // Chinese and English names, and its child fields.
                                JSONArray dataList=(JSONArray)resp.getData().get("dataList");
                                for(int i=0;i<dataList.length();i++){
                                    JSONObject li=(JSONObject)dataList.get(i);
                                    String sort=li.getString("sort");
                                    String nameZh=li.getString("nameZh");
                                    String nameEn=li.getString("nameEn");
                                    //判断是否为json数组
                                    Object json = new JSONTokener(li.get("childfieldList").toString()).nextValue();
                                    ArrayList<MajorTwo> majorTwos=new ArrayList<>();
                                    // childfieldList is parsed separately to check its type; when
                                    // it is not an array, the group is still added with an empty
                                    // child list.
                                    if (json instanceof  JSONArray){
                                        JSONArray childfieldList=(JSONArray)li.get("childfieldList");
                                        for (int j=0;j<childfieldList.length();j++){
                                            JSONObject ch=(JSONObject)childfieldList.get(j);
                                            String fieldId=ch.getString("fieldId");
                                            String nameZhTwo=ch.getString("nameZh");
                                            String nameEnTwo=ch.getString("nameEn");
                                            MajorTwo majorTwo=new MajorTwo();
                                            majorTwo.setFieldId(fieldId);
                                            majorTwo.settName(nameZhTwo);
                                            majorTwo.seteName(nameEnTwo);
                                            majorTwos.add(majorTwo);
                                        }


                                    }
                                    MajorBean majorBean=new MajorBean();
                                    majorBean.setSort(sort);
                                    majorBean.setName(nameZh);
                                    majorBean.setNameEn(nameEn);
                                    majorBean.setList(majorTwos);
                                    // Groups are appended in reply order, and SkillsPopup indexes
                                    // them by that position.
                                    majorBeans.add(majorBean);


                                }

                            }catch (JSONException e){
                                // A JSON error stops the loop, but groups added before the bad
                                // entry remain in majorBeans.
                                e.printStackTrace();
                            }



                        }
                        else {
                            Toast.makeText(EducatAdd.this,
                                    "服务异常", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(EducatAdd.this,
                                "服务异常", Toast.LENGTH_LONG).show();
                    }

                }
            }, new AnsmipWaitingTools(this)).postJson(root);
        }catch (Exception e){}

    }

}
