/*
 * A filter dialog for study-abroad posts. It offers a two-level country picker loaded from the
 * server, a single-choice topic list whose pick shows a school, major or exam sub-panel, a
 * multi-select exam list, and buttons that collapse or expand each section. The constructor builds
 * the views first and then requests the top-level countries. The request handlers fill
 * `country_one` or `country_two` and attach fresh adapters. Item taps record the current choice in
 * `countryId1` and `exam_checked`. `setSchool` supplies the array that the keep button reads.
 */
package com.zennemex.community.sayoverseastudy.studyabroad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.community.adapter.CountryAdater_two;
import com.zennemex.community.adapter.Study_TypeAdapter;
import com.zennemex.community.entity.CountryBean;
import com.zennemex.community.entity.DynamicBean;
import com.zennemex.community.util.CommentExpandableListView;
import com.zennemex.community.util.MyListView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every button click itself through `onClick`, while the list rows get their own item
 * listeners in `initView`.
 */
public class Study_Dialog extends Dialog implements View.OnClickListener{
    private Context context;
    private LinearLayout screen, btn_reset, btn_keep;
    private ImageView country_btn, type_btn, major_btn, exam_btn;
    private MyListView country, other, type_list, exam_list;
    private LinearLayout linear_country, linear_type, linear_major, linear_school, linear_exam;
    private CountryAdater_two adater_one, adater_two;
    private ArrayList<CountryBean> country_one = new ArrayList<>();
    private ArrayList<CountryBean> country_two = new ArrayList<>();
    /**
     * 1 means the next tap on the country button shows the country panel and 2 means it hides it;
     * any other value makes the tap do nothing. `type_skill` and `exam_skill` follow the same rule
     * for their sections.
     */
    private int country_skill = 1;
    /**
     * Holds the id of the country picked last, from either list; it is reset to empty when a
     * flagged top-level entry is tapped, until one of its children is picked.
     */
    private String countryId1 = "";
    private ArrayList<DynamicBean> dynamics_type = new ArrayList<>();
    private Study_TypeAdapter study_typeAdapter;
    private int type_skill = 1;
    private String pulseType = "";
    private TextView school_edit;
    private Button school_add;
    /**
     * Stays null until `setSchool` is called; only the keep button reads it.
     */
    private JSONArray schoolJsonArray = null;
    private CommentExpandableListView major_list;
    private ArrayList<DynamicBean> type_exam = new ArrayList<>();
    private Study_TypeAdapter exam_adapter;
    private int exam_skill = 1;
    /**
     * Holds the ids of the exams now toggled on; an id is added only when absent, so it never
     * holds duplicates.
     */
    private ArrayList<String> exam_checked = new ArrayList<>();

    /**
     * `initView` must run before `selectCountry`, because the response handler calls
     * `country.setAdapter` and `country` is only assigned in `initView`.
     */
    public Study_Dialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        initView();
        selectCountry();
    }

    /**
     * Finds and wires every view. It fills the topic and exam lists from fixed builders, while the
     * two country lists get their adapters later from the network handlers.
     */
    private void initView() {
        setContentView(R.layout.study_abroad_dialog);
        screen = findViewById(com.yang.mytab.R.id.screen);
        screen.setOnClickListener(this);
        country_btn = findViewById(R.id.country_btn);
        country_btn.setOnClickListener(this);
        linear_country = findViewById(R.id.linear_country);
        country = findViewById(R.id.country);
        country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flagged entries, set in `selectCountry()`, have a second level. The child list
                // is shown, this entry's id is sent as `superAreaCode`, and the choice is cleared
                // until a child is tapped.
                if(country_one.get(i).isFlag()){
                    other.setVisibility(View.VISIBLE);
                    adater_one.checked(i,"2");
                    selectCountry(country_one.get(i).getId());
                    countryId1 = "";
                }else {
                    // A plain entry is a final choice, so the child list is hidden and its id is
                    // kept directly.
                    other.setVisibility(View.GONE);
                    adater_one.checked(i,"1");
                    adater_one.notifyDataSetChanged();
                    countryId1 = country_one.get(i).getId();
                }
            }
        });
        other = findViewById(R.id.other);
        other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap on a child overwrites `countryId1`, so the last tapped child is the
                // selection.
                adater_two.checked(i,"1");
                adater_two.notifyDataSetChanged();
                countryId1 = country_two.get(i).getId();
            }
        });
        type_btn = findViewById(R.id.type_btn);
        type_btn.setOnClickListener(this);
        linear_type = findViewById(R.id.linear_type);
        linear_school = findViewById(R.id.linear_school);
        school_edit = findViewById(R.id.school_edit);
        school_edit.setOnClickListener(this);
        linear_major = findViewById(R.id.linear_major);
        major_btn = findViewById(R.id.major_btn);
        major_btn.setOnClickListener(this);
        major_list = findViewById(R.id.major_list);
        linear_exam = findViewById(R.id.linear_exam);
        exam_btn = findViewById(R.id.exam_btn);
        exam_btn.setOnClickListener(this);
        // The adapter is built on this very list, so `type_exam.get(i)` in the listener reads the
        // same row the user tapped.
        type_exam = getExamList();
        exam_list = findViewById(R.id.exam_list);
        exam_adapter = new Study_TypeAdapter(context,type_exam);
        exam_list.setAdapter(exam_adapter);
        exam_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's display state and `exam_checked` are updated side by side. For
                // example, tapping TOEFL once adds "1" and tapping it again removes "1".
                exam_adapter.checked_two(i);
                exam_adapter.notifyDataSetChanged();
                // toggle the clicked exam in the checked list
                String examId = type_exam.get(i).getId();
                // `examId` is a String, so `remove` takes the Object overload and removes by
                // equality rather than by position.
                if(exam_checked.contains(examId)){
                    exam_checked.remove(examId);
                }else {
                    exam_checked.add(examId);
                }
            }
        });
        dynamics_type = getTypeList();
        type_list = findViewById(R.id.type_list);
        study_typeAdapter = new Study_TypeAdapter(context,dynamics_type);
        type_list.setAdapter(study_typeAdapter);
        type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Topic ids "1", "2" and "3" each reveal one of the school, major or exam panels
                // and hide the other two, so at most one is visible. Any other id, for example
                // "5", hides all three.
                if(dynamics_type.get(i).getId().equals("1")){
                    linear_school.setVisibility(View.VISIBLE);
                    linear_major.setVisibility(View.GONE);
                    linear_exam.setVisibility(View.GONE);
                } else if (dynamics_type.get(i).getId().equals("2")) {
                    linear_major.setVisibility(View.VISIBLE);
                    linear_school.setVisibility(View.GONE);
                    linear_exam.setVisibility(View.GONE);
                } else if (dynamics_type.get(i).getId().equals("3")) {
                    linear_exam.setVisibility(View.VISIBLE);
                    linear_school.setVisibility(View.GONE);
                    linear_major.setVisibility(View.GONE);
                }else {
                    linear_school.setVisibility(View.GONE);
                    linear_major.setVisibility(View.GONE);
                    linear_exam.setVisibility(View.GONE);
                }
                // Uses `checked`, where the exam list uses `checked_two`, so the topic list keeps
                // its own selection handling apart from the exam toggles.
                study_typeAdapter.checked(i);
                study_typeAdapter.notifyDataSetChanged();
            }
        });
        btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_keep = findViewById(R.id.btn_keep);
        btn_keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's resource id; a view with no matching case, such as the
        // reset button, does nothing here.
        switch (view.getId()){
            case com.yang.mytab.R.id.screen:
                dismiss();
                break;
            case R.id.country_btn:
                // Same two-state toggle as the fields describe: state 1 shows the panel and moves
                // to 2, and state 2 hides it and moves back to 1.
                if(country_skill==1){
                    linear_country.setVisibility(View.VISIBLE);
                    country_skill = 2;
                }else if(country_skill==2){
                    linear_country.setVisibility(View.GONE);
                    country_skill = 1;
                }
                break;
            case R.id.type_btn:
                if(type_skill==1){
                    linear_type.setVisibility(View.VISIBLE);
                    type_skill = 2;
                }else if(type_skill==2){
                    linear_type.setVisibility(View.GONE);
                    type_skill = 1;
                }
                break;
            case R.id.exam_btn:
                if(exam_skill==1){
                    exam_list.setVisibility(View.VISIBLE);
                    exam_skill = 2;
                }else if(exam_skill==2){
                    exam_list.setVisibility(View.GONE);
                    exam_skill = 1;
                }
                break;
            case R.id.school_edit:
                // Starts the school-picking screen and registers a listener for the names picked
                // there.
                CheckedSchool school = new CheckedSchool();
                Intent intent = new Intent();
                intent.setClass(context, school.getClass());
                context.startActivity(intent);
                school.getNum(new CheckedSchool.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(ArrayList<DynamicBean> dynamicBeans) {
                        System.out.println("====================="+dynamicBeans.size());
                        String s = "";
                        // Joins each bean's `toString` followed by a comma, then drops the last
                        // character. For example, two beans A and B give "A,B," and then "A,B".
                        for (int i = 0 ;i<dynamicBeans.size();i++){
                            s += dynamicBeans.get(i)+",";
                        }
                        school_edit.setText(s.substring(0,s.length()-1));
                    }
                });
                break;
            case R.id.btn_keep:
                try {
                    // Relies on `setSchool` having supplied an array beforehand. On an empty
                    // array, `get(0)` throws `JSONException`, which is caught and printed.
                    Toast.makeText(context, schoolJsonArray.get(0).toString(), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 选择国籍
    public void selectCountry(){
        // Cleared before the request so a repeated call replaces the list rather than appending to
        // it.
        country_one.clear();
        try {
            //提交参数
            JSONObject reqJSON = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            JSONObject param = reqJSON.getJSONObject("params");
            param.put("selectOpt", 1);
            //链接
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    //返回参数
                    _M rps = _F.createResponseJsonObj(msg.obj.toString());
                    // A response that cannot be parsed, or that has no data, only shows a
                    // server-error toast and leaves the list empty.
                    if(rps!=null && rps.getData()!=null){
                        try {
                            JSONArray datas = (JSONArray) rps.getData().get("dataList");
                            for(int i = 0;i<datas.length();i++){
                                JSONObject areaCode = (JSONObject) datas.get(i);
                                String id = areaCode.getString("areaCode");//id
                                String name = areaCode.getString("areaName");//中文名
                                String name_en = areaCode.getString("areaNameEn");//英文
                                // Exactly these two area codes are marked as having children,
                                // which makes a tap on them load the second-level list.
                                boolean flag = id.equals("1800000") || id.equals("1900000");
                                CountryBean cb = new CountryBean();
                                cb.setId(id);
                                cb.setNameZh(name);
                                cb.setNameEn(name_en);
                                cb.setFlag(flag);
                                country_one.add(cb);

                            }
                            // A new adapter is attached on each response instead of notifying the
                            // old one, so the list view always shows the freshly filled
                            // `country_one`.
                            adater_one = new CountryAdater_two(context,country_one);
                            country.setAdapter(adater_one);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(context,"服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(context));
            conn.postJson(reqJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 选择国籍
    public void selectCountry(String code){
        country_two.clear();
        // Null only before the first child response arrives; notifying here clears the old
        // children from view while the new ones load.
        if(adater_two!=null){
            adater_two.notifyDataSetChanged();
        }
        try {
            //提交参数
            JSONObject reqJSON = _F.createRequestJsonObj("sys/area/sysareacode/queryList", "2");
            JSONObject param = reqJSON.getJSONObject("params");
            param.put("superAreaCode", code);
            //链接
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    //返回参数
                    _M rps = _F.createResponseJsonObj(msg.obj.toString());
                    if(rps!=null && rps.getData()!=null){
                        try {
                            JSONArray datas = (JSONArray) rps.getData().get("dataList");
                            for(int i = 0;i<datas.length();i++){
                                JSONObject areaCode = (JSONObject) datas.get(i);
                                String id = areaCode.getString("areaCode");//id
                                String name = areaCode.getString("areaName");//中文名
                                String name_en = areaCode.getString("areaNameEn");//英文
                                CountryBean cb = new CountryBean();
                                cb.setId(id);
                                cb.setNameZh(name);
                                cb.setNameEn(name_en);
                                // Children are never flagged, so tapping one always ends the
                                // selection without loading a third level.
                                cb.setFlag(false);
                                country_two.add(cb);
                            }
                            adater_two = new CountryAdater_two(context,country_two);
                            other.setAdapter(adater_two);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(context,"服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(context));
            conn.postJson(reqJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fixed topic list with string ids "1" to "8"; only ids "1" to "3" drive the sub-panels in the
     * topic listener.
     */
    private ArrayList<DynamicBean> getTypeList(){
        ArrayList<DynamicBean> dynamics = new ArrayList<>();
        dynamics.add(new DynamicBean("1","院校申请"));
        dynamics.add(new DynamicBean("2","专业选择"));
        dynamics.add(new DynamicBean("3","考试语言"));
        dynamics.add(new DynamicBean("4","留学生活"));
        dynamics.add(new DynamicBean("5","留学签证"));
        dynamics.add(new DynamicBean("6","打工就业"));
        dynamics.add(new DynamicBean("7","移民政策"));
        dynamics.add(new DynamicBean("8","其他"));
        return dynamics;
    }
    /**
     * Fixed exam list with string ids "1" to "14"; these ids are the values stored in
     * `exam_checked`.
     */
    private ArrayList<DynamicBean> getExamList(){
        ArrayList<DynamicBean> dynamics = new ArrayList<>();
        dynamics.add(new DynamicBean("1","TOEFL"));
        dynamics.add(new DynamicBean("2","IELTS"));
        dynamics.add(new DynamicBean("3","GRE"));
        dynamics.add(new DynamicBean("4","GMAT"));
        dynamics.add(new DynamicBean("5","SAT"));
        dynamics.add(new DynamicBean("6","ACT"));
        dynamics.add(new DynamicBean("7","SSAT"));
        dynamics.add(new DynamicBean("8","A-LEVEL"));
        dynamics.add(new DynamicBean("9","AP"));
        dynamics.add(new DynamicBean("10","IB"));
        dynamics.add(new DynamicBean("11","GCSE"));
        dynamics.add(new DynamicBean("12","BC"));
        dynamics.add(new DynamicBean("13","VCE"));
        dynamics.add(new DynamicBean("14","NCEA"));
        return dynamics;
    }

    /**
     * Stores the caller's array by reference for the keep button to read.
     */
    public void setSchool(JSONArray array){
        this.schoolJsonArray = array;
    }
}
