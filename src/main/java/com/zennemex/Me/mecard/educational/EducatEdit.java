/*
 * Lets the user edit one stored education record. The record id comes from the EducBean in the
 * launching intent. The form is filled from the server, and the edited fields are posted back as
 * an update. Startup chains two requests: it first builds the major catalog in majorBeans, and
 * only then queries the record and hands it to saveText, which needs that catalog to turn a stored
 * major code into a readable name. The chosen education stage drives the rest of the form through
 * the shared fields stage, skill, country1 and countryName1, which decide which rows are enabled,
 * which degree list appears and which country is sent. On save, keep checks the required fields,
 * posts the update, and on a 200 response returns RESULT_OK to the caller and closes.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
import com.zennemex.bean.EducBean;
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

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every clickable row in the form is routed through the single onClick below, which dispatches on
 * the view id.
 */
public class EducatEdit extends AppCompatActivity implements View.OnClickListener {
    private Bundle bundle;
    private RelativeLayout relat_state, relat_stage, relat_country, relat_start, relat_end, relat_type, relat_major, relat_succtype;
    private TextView educadd_state, educadd_stage, educadd_country, educadd_start, educadd_end, educadd_type, educadd_major, succtype;
    private EditText educadd_school, educadd_success;
    /**
     * Holds "1" or "0" to match the switch and is sent as displayHome; saveText can set it from
     * the record before the switch listener echoes the same value back.
     */
    private String switch_text;
    private Button educadd_close, educadd_keep;
    private Switch educadd_switch;
    /**
     * Backing list for the stage wheel; onClick clears it before showOptions refills it, so
     * opening the wheel again does not stack duplicate entries.
     */
    private ArrayList<TypeBean> mList = new ArrayList<TypeBean>();
    private CustomProgressDialog progressDialog;
    /**
     * Chooses which degree list showListPopulWindow offers: "1" for stage 5, "2" for stages 6 and
     * 7, "3" for stages 8 and 9; onCreate starts it empty.
     */
    private String skill;
    /**
     * stage holds the selected level id as a string, for example "6". It is set either by saveText
     * from the record or by the stage wheel, and keep refuses to save while it is empty.
     */
    private String addTime, id, stage,countryNameEn, universityId;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * The picker callback in initArea only reacts while this is not PRO_CITY_DIS, which holds for
     * the PRO_CITY value set here.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    /**
     * The country id and name that keep actually sends. They start empty and are overwritten by
     * saveText, by the country picker and by the stage choice.
     */
    private String country1 = "", countryName1 = "";
    private BottomSheetDialog dialog;
    private EditText other_country;
    private LinearLayout liner_success;
    private CountryPicker countryPicker;
    /**
     * Reassigned by saveText to a fresh getList() copy, which it uses to turn the stored level id
     * into its label.
     */
    private ArrayList<TypeBean> list = new ArrayList<TypeBean>();
    private EducBean educBean;
    /**
     * Last record returned by the query, kept after saveText has filled the form from it.
     */
    private JSONObject jo;
    boolean flag = false;
    /**
     * Major catalog built by selectName, with one entry per top-level field and its child fields.
     * saveText and SkillsPopup both index into it, so it must be filled before either runs.
     */
    private ArrayList<MajorBean> majorBeans = new ArrayList<>();
    /**
     * Holds the machine form of the chosen major as "sort|fieldId", while educadd_major shows the
     * readable name; keep sends this text as major.
     */
    private TextView majorString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.educ_edit);
        skill = "";
        // Shown by selectName and keep and cancelled in their response handlers; touching outside
        // it does not dismiss it.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The launching intent must carry an EducBean under "educBean". Its id is the only value
        // taken from it, and that id keys both the query and the update.
        bundle = getIntent().getExtras();
        educBean = (EducBean) bundle.getSerializable("educBean");
        id =educBean.getId();
        // Views are bound before the requests start, because the response chain started by
        // selectName writes into them. initArea creates countryPicker, which the country row's
        // click needs.
        initView();
        initArea();
        selectName();
    }

    private void initView() {
        educadd_close = (Button) findViewById(R.id.educadd_close);
        educadd_close.setOnClickListener(EducatEdit.this);
        relat_state = (RelativeLayout) findViewById(R.id.relat_state);
        relat_state.setOnClickListener(this);
        educadd_state = (TextView) findViewById(R.id.educadd_state);
        relat_stage = (RelativeLayout) findViewById(R.id.relat_stage);
        relat_stage.setOnClickListener(this);
        educadd_stage = (TextView) findViewById(R.id.educadd_stage);
        relat_country = (RelativeLayout) findViewById(R.id.relat_country);
        relat_country.setOnClickListener(this);
        other_country = (EditText) findViewById(R.id.other_country);
        educadd_country = (TextView) findViewById(R.id.educadd_country);  //国家地区选择
        educadd_school = (EditText) findViewById(R.id.educadd_school);

        relat_start = (RelativeLayout) findViewById(R.id.relat_start);
        relat_start.setOnClickListener(this);
        educadd_start = (TextView) findViewById(R.id.educadd_start);
        relat_end = (RelativeLayout) findViewById(R.id.relat_end);
        relat_end.setOnClickListener(this);
        educadd_end = (TextView) findViewById(R.id.educadd_end);
        liner_success = (LinearLayout) findViewById(R.id.liner_success);
        relat_succtype = (RelativeLayout) findViewById(R.id.relat_succtype);
        succtype = (TextView) findViewById(R.id.succtype);
        relat_succtype.setOnClickListener(this);
        educadd_success = (EditText) findViewById(R.id.educadd_success);
        educadd_keep = (Button) findViewById(R.id.educadd_keep);
        educadd_keep.setOnClickListener(EducatEdit.this);
        // The default matches an unchecked switch. The listener below keeps the string in step
        // with every later toggle, including the setChecked calls made by saveText.
        switch_text = "0";
        educadd_switch = (Switch) findViewById(R.id.educadd_switch);
        educadd_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch_text = "1";
                } else {
                    switch_text = "0";
                }
            }
        });

        relat_type = (RelativeLayout) findViewById(R.id.relat_type);
        relat_type.setOnClickListener(this);
        educadd_type = (TextView) findViewById(R.id.educadd_type);
        // The degree type and major rows start disabled and grayed. Only a stage choice, or a
        // loaded record with a matching level or major, enables them.
        relat_type.setEnabled(false);
        educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));  // 背景色   灰色
        relat_major = (RelativeLayout) findViewById(R.id.relat_major);
        relat_major.setOnClickListener(this);
        relat_major.setEnabled(false);
        educadd_major = (TextView) findViewById(R.id.educadd_major);
        educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));

        majorString = (TextView) findViewById(R.id.majorString);
    }

    @Override
    public void onClick(View v) {
        // Each branch only opens a picker or dialog that writes its choice back into a view;
        // nothing reaches the server until the keep button is pressed.
        switch (v.getId()) {
            case R.id.educadd_close:  //关闭
                finish();
                break;
            case R.id.relat_stage:  // 教育阶段选择
                // Cleared first because showOptions appends all eleven stages on each call.
                mList.clear();
                showOptions();
                break;
            case R.id.relat_country:  // 国家地区选择
                // countryPicker already exists here because initArea ran in onCreate.
                countryPicker.showCityPicker();
                break;
            case R.id.relat_start:   //开始时间
                showDatePickDialog(DateType.TYPE_YMD, educadd_start);
                break;
            case R.id.relat_end:   //结束时间
                showDatePickDialog(DateType.TYPE_YMD, educadd_end);
                break;
            case R.id.relat_state:   //完成状态
                showLabel(educadd_state);
                break;
            case R.id.relat_succtype:   //成绩类型
                showSuccessType();
                break;
            case R.id.relat_type:   //学位类型
                showListPopulWindow(skill);
                break;
            case R.id.relat_major:   //专业领域
                // Constructing the popup is enough to display it, since SkillsPopup calls
                // showAtLocation in its own constructor.
                new SkillsPopup(this, educadd_major,majorString);
                break;
            case R.id.educadd_keep:  //保存
                keep();
                break;
        }
    }

    /**
     * Offers degree names for the current skill value and writes the picked one into educadd_type.
     * The "1" list is the "2" list of twelve diploma and bachelor degrees followed by the "3" list
     * of thirteen graduate degrees, twenty-five in all. The non-breaking spaces keep entries such
     * as "B.S. or B.Sc" from wrapping inside the row.
     */
    private void showListPopulWindow(String skill) {
        final String[] list;
        if (skill.equals("1")) {
            list = new String[]{"Dip.", "A.S.", "A.A.", "B.A.", "B.S.\u00A0or\u00A0B.Sc", "LLB", "BEng\u00A0or\u00A0BE", "BEd", "BArch", "BBA",
                    "BComm", "BFA", "Graduate\u00A0Certificate", "PGCert", "M.A.", "M.S.\u00A0or\u00A0M.Sc", "M.Res.", "M.Phil.",
                    "LL.M", "MFA", "PhD", "M.D.", "Ed.D.", "J.D.", "Post-Doctorate"};
        } else if (skill.equals("2")) {
            // 本科
            list = new String[]{"Dip.", "A.S.", "A.A.", "B.A.", "B.S.\u00A0or\u00A0B.Sc", "LLB", "BEng\u00A0or\u00A0BE", "BEd", "BArch", "BBA",
                    "BComm", "BFA"};
        } else if (skill.equals("3")) {
            // 研究生
            list = new String[]{"Graduate\u00A0Certificate", "PGCert", "M.A.", "M.S.\u00A0or\u00A0M.Sc", "M.Res.", "M.Phil.",
                    "LL.M", "MFA", "PhD", "M.D.", "Ed.D.", "J.D.", "Post-Doctorate"};

        } else if (skill.equals("4")){
            // The "4" value offers the same four exam types as showSuccessType.
            list = new String[]{"A-Level (UCAS Points)", "AP", "Gaokao", "IB"};
        } else {list=null;}
        // list is final so the click listener can read it. The clicked position indexes the same
        // array that the adapter shows.
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
        listPopupWindow.setAnchorView(educadd_type);
        listPopupWindow.setModal(true);
        // The height is in pixels, and the modal setting makes the popup take focus while it is
        // open.
        listPopupWindow.setHeight(500);//设置显示高度
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                educadd_type.setText(list[position]);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Same anchored list popup as the degree list, but it always offers the four exam types and
     * writes the choice into succtype. keep only sends succtype while liner_success is visible.
     */
    private void showSuccessType() {  //成绩类型
        final String[] list = new String[]{"A-Level (UCAS Points)", "AP", "Gaokao", "IB"};
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
        listPopupWindow.setAnchorView(succtype);
        listPopupWindow.setModal(true);
        listPopupWindow.setHeight(500);//设置显示高度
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
     * Fetches the record for id and passes the returned data object to saveText. It is called only
     * from the catalog handler in selectName, so majorBeans is already filled when saveText looks
     * up the major.
     */
    private void selectEduc() {   //回显数据
        try {
            JSONObject root = _F.createRequestJsonObj("cuser/eduuserceducation/query?id=" + id, "2");
            root.getJSONObject("params").put("id=", id);
            System.out.println(root);
            // When the response holds no data, the user sees a server-error toast and the form
            // keeps its defaults.
            new AnsmipHttpConnection(EducatEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiresp = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiresp != null && apiresp.getData() != null) {
                        jo = apiresp.getData();
                        saveText(jo,id);
                    } else {
                        Toast.makeText(EducatEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(EducatEdit.this)).postJson(root);
        } catch (Exception e) {
        }
    }

    /**
     * Copies each field of the record into the form or into shared state. A field is used only
     * when it is present and its string form is neither "null" nor empty, so a JSON null, which
     * prints as "null", leaves the view as it was. Level and major need more than copying: the
     * level picks the stage label and row states, and the major code is resolved against
     * majorBeans.
     */
    public void saveText(JSONObject jo,String id) {
        // 回显数据填充
        try {
            // country and countryName go into country1 and countryName1, so an unchanged record
            // sends the same country back; countryName is also shown on screen.
            if (jo.has("country") && !jo.get("country").toString().equals("null") && !jo.get("country").toString().equals("")) {
                country1 = jo.getString("country");
            }
            if (jo.has("countryName") && !jo.get("countryName").toString().equals("null") && !jo.get("countryName").toString().equals("")) {
                educadd_country.setText(jo.getString("countryName"));
                countryName1 = jo.getString("countryName");
            }
            if (jo.has("countryNameEn") && !jo.get("countryNameEn").toString().equals("null") && !jo.get("countryNameEn").toString().equals("")) {
                countryNameEn = jo.getString("countryNameEn");
            }
            if (jo.has("addTime") && !jo.get("addTime").toString().equals("null") && !jo.get("addTime").toString().equals("")) {
                addTime = jo.getString("addTime");
            }
            if (jo.has("degreeType") && !jo.get("degreeType").toString().equals("null") && !jo.get("degreeType").toString().equals("")) {
                educadd_type.setText(jo.getString("degreeType"));
            }
            // A displayHome of "1" checks the switch, and any other value leaves it unchecked.
            if (jo.has("displayHome") && !jo.get("displayHome").toString().equals("null") && !jo.get("displayHome").toString().equals("")) {
                switch_text = jo.getString("displayHome");
                if (switch_text.equals("1")) {
                    educadd_switch.setChecked(true);
                } else {
                    educadd_switch.setChecked(false);
                }
            }
            if (jo.has("institutionName") && !jo.get("institutionName").toString().equals("null") && !jo.get("institutionName").toString().equals("")) {
                educadd_school.setText(jo.getString("institutionName"));
            }
            // stage keeps the level exactly as stored, while the comparisons trim it. The loop
            // finds the label whose id equals the level; for example, level "7" matches
            // TypeBean(7) and shows its name.
            if (jo.has("level") && !jo.get("level").toString().equals("null") && !jo.get("level").toString().equals("")) {
                list = getList();
                stage = jo.get("level").toString();
                for (int i = 0; i < list.size(); i++) {
                    if (jo.get("level").toString().trim().equals(list.get(i).getId() + "")) {
                        educadd_stage.setText(list.get(i).getName());
                        // Row states mirror the stage wheel. Levels 3 and 4 allow a major but no
                        // degree type. Levels 5 to 9 allow both and set skill to "1", "2" or "3".
                        // Any other level disables both. Unlike the wheel, this path neither
                        // clears texts nor touches the country or the exam section.
                        if (jo.get("level").toString().trim().equals("3") || jo.get("level").toString().trim().equals("4")) {
                            relat_type.setEnabled(false);
                            educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                            relat_major.setEnabled(true);
                            educadd_major.setBackgroundColor(Color.WHITE);
                        }
                        else if (jo.get("level").toString().trim().equals("5")) {
                            skill = "1";
                            relat_type.setEnabled(true);
                            educadd_type.setBackgroundColor(Color.WHITE);
                            relat_major.setEnabled(true);
                            educadd_major.setBackgroundColor(Color.WHITE);
                        }
                        else if(jo.get("level").toString().trim().equals("6") || jo.get("level").toString().trim().equals("7")) {
                            skill = "2";
                            relat_type.setEnabled(true);
                            educadd_type.setBackgroundColor(Color.WHITE);
                            relat_major.setEnabled(true);
                            educadd_major.setBackgroundColor(Color.WHITE);
                        }
                        else if(jo.get("level").toString().trim().equals("8") || jo.get("level").toString().trim().equals("9")) {
                            skill = "3";
                            relat_type.setEnabled(true);
                            educadd_type.setBackgroundColor(Color.WHITE);
                            relat_major.setEnabled(true);
                            educadd_major.setBackgroundColor(Color.WHITE);
                        }
                        else{
                            relat_type.setEnabled(false);
                            educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                            relat_major.setEnabled(false);
                            educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));
                        }
                    }
                }
            }
            if (jo.has("startDate") && !jo.get("startDate").toString().equals("null") && !jo.get("startDate").toString().equals("")) {
                educadd_start.setText(jo.getString("startDate"));
            }
            if (jo.has("graduationDate") && !jo.get("graduationDate").toString().equals("null") && !jo.get("graduationDate").toString().equals("")) {
                educadd_end.setText(jo.getString("graduationDate"));
            }
            if (jo.has("grades") && !jo.get("grades").toString().equals("null") && !jo.get("grades").toString().equals("")) {
                educadd_success.setText(jo.getString("grades"));
            }
            // otherCountry decides visibility only when the key exists: a real value shows the
            // extra field with that text, while null or empty hides it.
            if (jo.has("otherCountry")) {
                if (!jo.get("otherCountry").toString().equals("null") && !jo.get("otherCountry").toString().equals("")) {
                    other_country.setVisibility(View.VISIBLE);
                    other_country.setText(jo.getString("otherCountry"));
                } else {
                    other_country.setVisibility(View.GONE);
                }
            }
            if (jo.has("status") && !jo.get("status").toString().equals("null") && !jo.get("status").toString().equals("")) {
                educadd_state.setText(jo.getString("status"));

            }
            if (jo.has("universityId")&&!jo.get("universityId").toString().equals("null") && !jo.get("universityId").toString().equals("")) {
                universityId=jo.getString("universityId");
            }
            // A stored exam type reveals the exam section, so keep will read and send examType and
            // grades again.
            if(jo.has("examType")&&!jo.get("examType").toString().equals("null") && !jo.get("examType").toString().equals("")){
                liner_success.setVisibility(View.VISIBLE);
                succtype.setText(jo.getString("examType"));
            }
            // The major is stored as "sort|fieldId". A non-empty value enables the major row even
            // when the level branch above disabled it, and the raw code goes into majorString so
            // that an unchanged major is sent back as it is.
            if(jo.has("major")&&!jo.get("major").toString().equals("null") && !jo.get("major").toString().equals("")){
                relat_major.setEnabled(true);
                educadd_major.setBackgroundColor(Color.WHITE);
                majorString.setText(jo.getString("major"));
                String[] ss = jo.getString("major").split("\\|");
                String majorName = "";
                String majorNameZh="";
                // The loop finds the catalog group whose sort equals the first part, then the
                // child whose fieldId equals the second; for "3|12" that means group sort "3" and
                // child fieldId "12". If no child matches, majorName keeps the group's getName
                // value and majorNameZh stays empty.
                for(int i= 0 ; i<majorBeans.size();i++){
                    if(ss[0].equals(majorBeans.get(i).getSort())){
                        majorName = majorBeans.get(i).getName();
                        for(int j= 0 ; j<majorBeans.get(i).getList().size();j++){
                            if(ss[1].equals(majorBeans.get(i).getList().get(j).getFieldId())){
                                majorNameZh = majorBeans.get(i).getList().get(j).gettName();
                                majorName = majorBeans.get(i).getList().get(j).geteName();
                            }
                        }
                    }
                }
                // A display language ending in "zh" shows the child's Chinese name; any other
                // language shows the English name.
                if(getResources().getConfiguration().locale.getLanguage().endsWith("zh")){
                    educadd_major.setText(majorNameZh);
                }
                else {
                    educadd_major.setText(majorName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the form and checks the required values in the order country, school, stage and
     * status. The first empty one stops the save with a toast; otherwise the full record is posted
     * to the update endpoint.
     */
    private void keep() {  //确定保存
        String status = educadd_state.getText().toString().trim();
        String country = educadd_country.getText().toString().trim();
        String otherCountry = other_country.getText().toString().trim();
        String school = educadd_school.getText().toString().trim();
        String startDate = educadd_start.getText().toString().trim();
        String endDate = educadd_end.getText().toString().trim();
        String degreeType = educadd_type.getText().toString().trim();
        String major= majorString.getText().toString().trim();
        // Exam type and grades are sent only while the exam section is visible. When it is hidden,
        // both go out as empty strings even if the views still hold old text.
        boolean examShown = liner_success.getVisibility() == View.VISIBLE;
        String examType= examShown ? succtype.getText().toString().trim() : "";
        String grades = examShown ? educadd_success.getText().toString().trim() : "";
        if (TextUtils.isEmpty(country)) {
            Toast.makeText(this, "国家不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(school)) {
            Toast.makeText(this, "学校机构名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // stage is checked rather than the stage label, because only stage holds the level id sent
        // below.
        if (TextUtils.isEmpty(stage)) {
            Toast.makeText(this, "教育阶段不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(status)) {
            Toast.makeText(this, "状态不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The dialog is cancelled in the response handler's finally block.
            progressDialog.show();
            // country and countryName come from country1/countryName1, which saveText, the picker
            // and the stage choice set, not from the displayed country text.
            JSONObject root = _F.createRequestJsonObj("cuser/eduuserceducation/update", "2");
            root.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            root.getJSONObject("params").put("addTime", addTime);
            root.getJSONObject("params").put("country",country1);
            root.getJSONObject("params").put("countryName",countryName1);
            root.getJSONObject("params").put("countryNameEn","");
            root.getJSONObject("params").put("degreeType", degreeType);
            root.getJSONObject("params").put("displayHome",switch_text);
            root.getJSONObject("params").put("examType",examType);
            root.getJSONObject("params").put("graduationDate",endDate);
            root.getJSONObject("params").put("highSchoolId","");
            root.getJSONObject("params").put("id", id);
            root.getJSONObject("params").put("insId","");
            root.getJSONObject("params").put("institutionName", school);
            root.getJSONObject("params").put("level", stage);
            root.getJSONObject("params").put("major",major);
            root.getJSONObject("params").put("otherCountry", otherCountry);
            root.getJSONObject("params").put("showSchool",flag);
            root.getJSONObject("params").put("startDate", startDate);
            root.getJSONObject("params").put("status", status);
            root.getJSONObject("params").put("universityId","");
            root.getJSONObject("params").put("grades", grades);
            new AnsmipHttpConnection(EducatEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiresp = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiresp != null && apiresp.getData() != null) {
                            // Only rescode 200 shows the success toast, sets the result and closes
                            // the screen.
                            if (apiresp.getRescode() == 200) {
                                Toast.makeText(EducatEdit.this, "修改成功", Toast.LENGTH_LONG).show();
                                Intent intent = getIntent();
                                intent.putExtras(new Bundle());
                                // The caller gets back its own intent with an empty extras
                                // bundle.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(EducatEdit.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }

            }, new AnsmipWaitingTools(EducatEdit.this)).postJson(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a year-month-day picker limited by setYearLimt(50). On confirm, it writes the dialog's
     * own getSeldate text into the given view rather than formatting the Date argument. The start
     * and end rows use the same dialog with different target views.
     */
    private void showDatePickDialog(DateType type, TextView keyword) {
        final DatePickDialog2 dialog = new DatePickDialog2(this);
        dialog.setYearLimt(50);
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
                keyword.setText(dialog.getSeldate());
            }
        });
        dialog.show();
    }

    /**
     * Prepares the country picker once at startup. Its callback sets country1, countryName1 and
     * the displayed name together, so the text the user sees and the values keep sends stay
     * matched.
     */
    private void initArea() {
        jdCityConfig.setShowType(mWheelType);
        countryPicker = new CountryPicker();
        //参数配置
        countryPicker.init(EducatEdit.this);
        countryPicker.setConfig(jdCityConfig);  //数据集限制
        countryPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
                    // With no city chosen, the province itself is the country. The id "2000000"
                    // also reveals the other_country field, and any other province hides it.
                    if (city == null) {
                        if (province.getId().equals("2000000")) {
                            other_country.setVisibility(View.VISIBLE);
                            country1 = province.getId();
                            countryName1 = province.getName();
                            educadd_country.setText(province.getName());
                        } else {
                            other_country.setVisibility(View.GONE);
                            country1 = province.getId();
                            countryName1 = province.getName();
                            educadd_country.setText(province.getName());
                        }
                    } else {
                        // A chosen city takes precedence over its province and always hides
                        // other_country.
                        other_country.setVisibility(View.GONE);
                        country1 = city.getId();
                        countryName1 = city.getName();
                        educadd_country.setText(city.getName());
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Fills the eleven stage entries and shows them in a bottom wheel. The picked position maps
     * back to its TypeBean, so picking the fifth row gives id 5 and sets stage to "5".
     */
    private void showOptions() {   //教育阶段  选项
        mList.add(new TypeBean(1, "中学"));
        mList.add(new TypeBean(2, "国际学校"));
        mList.add(new TypeBean(3, "本科（语言/预科）"));
        mList.add(new TypeBean(4, "研究生（语言/预科）"));
        mList.add(new TypeBean(5, "合作办学"));
        mList.add(new TypeBean(6, "普通（文凭/本科）"));
        mList.add(new TypeBean(7, "艺术（文凭/本科）"));
        mList.add(new TypeBean(8, "普通（研究生）"));
        mList.add(new TypeBean(9, "艺术（研究生）"));
        mList.add(new TypeBean(10, "普通（MBA）"));
        mList.add(new TypeBean(11, "艺术（MBA）"));
        Util.alertBottomWheelOption(EducatEdit.this, mList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                educadd_stage.setText(mList.get(postion).getName());
                stage = mList.get(postion).getId() + "";

                // Each stage resets the dependent rows. Stages 1 and 2 show the exam section and
                // the others hide it. Stages 1, 2, 10 and 11 disable and clear both degree type
                // and major, while 3 to 9 keep the chosen major because its row stays enabled.
                // Stages 2 and 5 fix the country to a set id and name and disable the country row;
                // every other stage re-enables that row and clears the country, so it must be
                // picked again.
                if (stage.equals("1")) {
                    liner_success.setVisibility(View.VISIBLE);  //成绩类型
                    relat_type.setEnabled(false);
                    educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    educadd_type.setText("");
                    educadd_major.setText("");
                    majorString.setText("");
                    relat_major.setEnabled(false);
                    educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";
                    countryName1="";
                } else if ((stage.equals("10")) ||(stage.equals("11"))) {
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
                    country1="";
                    countryName1="";
                }
                else if (stage.equals("2")) {
                    liner_success.setVisibility(View.VISIBLE);
                    relat_type.setEnabled(false);
                    educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    educadd_type.setText("");
                    educadd_major.setText("");
                    majorString.setText("");
                    relat_major.setEnabled(false);
                    educadd_major.setBackgroundColor(Color.parseColor("#CBCFD9"));
                    relat_country.setEnabled(false);
                    educadd_country.setText("中国 Mainland China");
                    country1="100000"; //中国
                    countryName1="中国";
                } else if ((stage.equals("3")) ||(stage.equals("4"))) {
                    liner_success.setVisibility(View.GONE);   //成绩类型
                    relat_type.setEnabled(false);
                    educadd_type.setBackgroundColor(Color.parseColor("#CBCFD9"));  // 背景色   灰色
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";
                    countryName1="";
                } else if (stage.equals("5")) {
                    liner_success.setVisibility(View.GONE);
                    relat_type.setEnabled(true);
                    skill = "1";
                    educadd_type.setBackgroundColor(Color.WHITE);
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(false);
                    educadd_country.setText("中国 Mainland China");
                    country1="100000"; //中国
                    countryName1="中国";
                } else if ((stage.equals("6")) ||(stage.equals("7"))) {
                    liner_success.setVisibility(View.GONE);
                    relat_type.setEnabled(true);
                    skill = "2";
                    educadd_type.setBackgroundColor(Color.WHITE);
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";
                    countryName1="";
                } else if ((stage.equals("8")) ||(stage.equals("9"))) {
                    liner_success.setVisibility(View.GONE);
                    relat_type.setEnabled(true);
                    skill = "3";
                    educadd_type.setBackgroundColor(Color.WHITE);
                    educadd_type.setText("");
                    relat_major.setEnabled(true);
                    educadd_major.setBackgroundColor(Color.WHITE);
                    relat_country.setEnabled(true);
                    educadd_country.setText("");
                    country1="";
                    countryName1="";
                }
            }
        });
    }

    /**
     * Shows a bottom sheet with two buttons and copies the text of the tapped button into the
     * target view, so the saved status is whatever label the layout gives that button. The sheet
     * is kept in the dialog field so the click handlers can dismiss it.
     */
    private void showLabel(TextView stateedu) {
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_state, null);
        Button pop_platform = (Button) view.findViewById(R.id.pop_platform);
        pop_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateedu.setText(pop_platform.getText().toString());
                dialog.dismiss();
            }
        });
        Button pop_personal = (Button) view.findViewById(R.id.pop_personal);
        pop_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateedu.setText(pop_personal.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Returns a fresh copy of the same eleven id and label pairs that showOptions uses; saveText
     * labels a stored level with it. Editing one list without the other would make a loaded level
     * show a different label than the wheel.
     */
    private ArrayList<TypeBean> getList() {
        ArrayList<TypeBean> list = new ArrayList<TypeBean>();
        list.add(new TypeBean(1, "中学"));
        list.add(new TypeBean(2, "国际学校"));
        list.add(new TypeBean(3, "本科（语言/预科）"));
        list.add(new TypeBean(4, "研究生（语言/预科）"));
        list.add(new TypeBean(5, "合作办学"));
        list.add(new TypeBean(6, "普通（文凭/本科）"));
        list.add(new TypeBean(7, "艺术（文凭/本科）"));
        list.add(new TypeBean(8, "普通（研究生）"));
        list.add(new TypeBean(9, "艺术（研究生）"));
        list.add(new TypeBean(10, "普通（MBA）"));
        list.add(new TypeBean(11, "艺术（MBA）"));
        return list;
    }

    /**
     * Loads the major catalog for schoolType 1 into majorBeans and calls selectEduc once the
     * catalog is built. The record query therefore does not start when this request returns no
     * data or parsing throws.
     */
    public void selectName() {   //专业弹窗数据集
        try {
            progressDialog.show();
            JSONObject request =
                    _F.createRequestJsonObj("/eduInter/eduinterprogramfield/queryListBySchoolType?schoolType=1", "2");
            System.out.println("root===111===" + request);
            new AnsmipHttpConnection(EducatEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiresp = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiresp != null && apiresp.getData() != null) {
                        try {
                            JSONArray dataList = (JSONArray) apiresp.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject school0 = (JSONObject) dataList.get(i);
                                String sort = school0.getString("sort");
                                String nameZh = school0.getString("nameZh");
                                String nameEn = school0.getString("nameEn");
                                // childfieldList is parsed from its string form only to check its
                                // type. When it is an array, each child becomes a MajorTwo with
                                // its id and both names; otherwise the group gets an empty child
                                // list.
                                Object json = new JSONTokener(school0.get("childfieldList").toString()).nextValue();
                                ArrayList<MajorTwo> majorTwos = new ArrayList<>();

                                if (json instanceof JSONArray) {
                                    JSONArray childfieldList = (JSONArray) school0.get("childfieldList");
                                    for (int j = 0; j < childfieldList.length(); j++) {
                                        JSONObject school = (JSONObject) childfieldList.get(j);
                                        String fieldId = school.getString("fieldId");
                                        String nameZh1 = school.getString("nameZh");
                                        String nameEn1 = school.getString("nameEn");
                                        MajorTwo majorTwo = new MajorTwo();
                                        majorTwo.setFieldId(fieldId);
                                        majorTwo.settName(nameZh1);
                                        majorTwo.seteName(nameEn1);
                                        majorTwos.add(majorTwo);
                                    }
                                }
                                // Each group keeps its sort code, which together with a child
                                // fieldId forms the "sort|fieldId" major value.
                                MajorBean majorBean = new MajorBean();
                                majorBean.setSort(sort);
                                majorBean.setName(nameZh);
                                majorBean.setNameEn(nameEn);
                                majorBean.setList(majorTwos);
                                majorBeans.add(majorBean);
                            }
                            selectEduc();  //专业输入框回显  确保专业集合赋值后执行

                        } catch (JSONException e) {

                            e.printStackTrace();
                        } finally {
                            // The dialog is cancelled here whether parsing succeeds or throws, and
                            // in the else branch when no data came back.
                            progressDialog.cancel();
                        }
                    } else {
                        progressDialog.cancel();
                        Toast.makeText(EducatEdit.this, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(EducatEdit.this)).postJson(request);
        } catch (Exception e) {
        }
    }

    /**
     * Full-screen popup that lists majorBeans as expandable groups. Choosing a child writes the
     * localized name into the first view and "sort|fieldId" into the second, the same form that
     * saveText splits and keep sends. It shows itself at the bottom of the window as soon as it is
     * constructed.
     */
    class SkillsPopup extends PopupWindow {
        private Context context;
        private View mView;
        public SkillsPopup(Context context, TextView major, TextView majorString) {
            super(context);
            this.context = context;
            mView = LayoutInflater.from(context).inflate(R.layout.educ_poup, null, false);
            setContentView(mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            final ExpandableListView poupList = (ExpandableListView) mView.findViewById(R.id.poupList);
            poupList.setAdapter(new MyExpandableListView(majorBeans,this.context));
            poupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    String sort =majorBeans.get(groupPosition).getSort();
                    String fieldId = majorBeans.get(groupPosition).getList().get(childPosition).getFieldId();
                    if(getResources().getConfiguration().locale.getLanguage().endsWith("zh")){
                        major.setText(majorBeans.get(groupPosition).getList().get(childPosition).gettName());
                    }
                    else {
                        major.setText(majorBeans.get(groupPosition).getList().get(childPosition).geteName());
                    }
                    // The code joins the group's sort and the child's fieldId, for example "3|12",
                    // so a later saveText on the same record resolves back to this child.
                    majorString.setText(sort+"|"+fieldId);
                    dismiss();
                    return true;
                }
            });
            poupList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // 只保留当前展开的分组
                    int groupCount = poupList.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < groupCount; ++i) {
                        if (groupPosition != i) {
                            poupList.collapseGroup(i);
                        }
                    }
                }
            });

            setAnimationStyle(R.style.take_photo_anim);   //设置动画
            // 0xb0000000 is black with alpha 0xb0, about 69 percent opaque, which dims the screen
            // behind the list.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dw);
            showAtLocation(EducatEdit.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  //底部显示
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 点击弹窗内容区域以上时关闭
                    int height = mView.findViewById(R.id.popup_layout).getTop();
                    int y = (int) event.getY();
                    // Only the finger-up event is compared with the top of popup_layout, both
                    // measured in mView's coordinates. The listener returns true, so mView
                    // consumes every touch it receives.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }
}
