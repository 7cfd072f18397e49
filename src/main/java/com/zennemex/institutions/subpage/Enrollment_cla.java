/*
 * Shows an enrollment subpage whose sections are filled from a JSON string in the fragment
 * arguments under "jsonobj". onCreateView parses that string when arguments exist, binds the
 * views, attaches an adapter over an empty list, and wires the two buttons that swap tuition
 * panels. It then calls setValue, which checks a fixed set of keys one by one and makes each
 * matching section visible with its text. Keys that are absent, JSON null or empty leave their
 * section as the layout set it.
 */
package com.zennemex.institutions.subpage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Item_normal_inst_detail_adapter;
import com.zennemex.bean.NormalItem;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Enrollment_cla extends Fragment {


    /**
     * Inflated on the first onCreateView and reused after that; the views are still looked up
     * again on each call.
     */
    private View view;
    private NoScrollListView registration_qualification_lv;
    private List<NormalItem> list1;
    private Item_normal_inst_detail_adapter adapter1;
    private TextView change_type1;
    private TextView change_type2;
    private LinearLayout tuition2_lay1;
    private LinearLayout tuition2_lay2;


    private RelativeLayout start_end_time;
    private TextView start_time_tv;
    private TextView end_time_tv;
    private LinearLayout start_time;
    private LinearLayout end_time;
    private RelativeLayout registration_qualification;
    private RelativeLayout enrollment;
    private TextView enrollment_tv;
    private RelativeLayout language_requirements;
    private TextView language_requirements_tv;
    private RelativeLayout toefl_need;
    private ImageView toefl_need_iv2;
    private RelativeLayout ielts_need;
    private ImageView ielts_need_iv2;
    private TextView toefl_tv;
    private TextView tingli_tv;
    private TextView yuedu_tv;
    private TextView kouyu_tv;
    private TextView xiezuo_tv;
    private RelativeLayout last_toefl;
    private RelativeLayout score_requirements;
    private TextView score_requirements_tv;
    private RelativeLayout enrollment_plan;
    private TextView enrollment_plan_tv;
    private RelativeLayout enrollment_area;
    private TextView enrollment_area_tv;
    private RelativeLayout enrollment_target;
    private TextView enrollment_target_tv;
    private RelativeLayout examination_need;
    private TextView examination_need_tv;
    private RelativeLayout ext_examination_need;
    private TextView ext_examination_need_tv;
    private RelativeLayout admission_conditions;
    private TextView admission_conditions_tv;

    /**
     * Not assigned by onCreateView when getArguments() is null. setValue's first call on it then
     * throws inside its own try, and nothing is filled in.
     */
    private JSONObject jsonobj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (view == null){
                view = inflater.inflate(R.layout.enrollment_pre,container,false);
            }

            if (getArguments()!= null){
                // The "jsonobj" argument must be a String. A missing key or bad JSON throws, and
                // the catch then skips every init step, leaving the view unbound.
                jsonobj = new JSONObject((String)getArguments().get("jsonobj"));
            }
            // setValue runs last because it writes to views bound by initView.
            initList();
            initView(view);
            initAdapter();
            initListener();

            setValue();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private void initListener() {
        // Button 2 shows tuition2_lay2 and highlights itself with login_btn and white text,
        // greying button 1 with bg_f2f2f2 and #555555. Button 1's handler below does the reverse,
        // and neither runs at start.
        change_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuition2_lay1.setVisibility(View.GONE);
                tuition2_lay2.setVisibility(View.VISIBLE);
                change_type1.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type1.setTextColor(Color.parseColor("#555555"));
                change_type2.setBackgroundResource(R.drawable.login_btn);
                change_type2.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        change_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuition2_lay1.setVisibility(View.VISIBLE);
                tuition2_lay2.setVisibility(View.GONE);
                change_type2.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type2.setTextColor(Color.parseColor("#555555"));
                change_type1.setBackgroundResource(R.drawable.login_btn);
                change_type1.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
    }

    private void initAdapter() {
        adapter1 = new Item_normal_inst_detail_adapter(getActivity(),list1);
        registration_qualification_lv.setAdapter(adapter1);
    }

    private void initView(View view) {
        registration_qualification_lv = view.findViewById(R.id.registration_qualification_lv);
        change_type1 = view.findViewById(R.id.change_type1);
        change_type2 = view.findViewById(R.id.change_type2);
        tuition2_lay1 = view.findViewById(R.id.tuition2_lay1);
        tuition2_lay2 = view.findViewById(R.id.tuition2_lay2);


        start_end_time = view.findViewById(R.id.start_end_time);
        start_time_tv = view.findViewById(R.id.start_time_tv);
        end_time_tv = view.findViewById(R.id.end_time_tv);
        start_time = view.findViewById(R.id.start_time);
        end_time = view.findViewById(R.id.end_time);
        registration_qualification = view.findViewById(R.id.registration_qualification);
        enrollment = view.findViewById(R.id.enrollment);
        enrollment_tv = view.findViewById(R.id.enrollment_tv);
        language_requirements = view.findViewById(R.id.language_requirements);
        language_requirements_tv = view.findViewById(R.id.language_requirements_tv);
        toefl_need = view.findViewById(R.id.toefl_need);
        toefl_need_iv2 = view.findViewById(R.id.toefl_need_iv2);
        ielts_need = view.findViewById(R.id.ielts_need);
        ielts_need_iv2 = view.findViewById(R.id.ielts_need_iv2);
        toefl_tv = view.findViewById(R.id.toefl_tv);
        tingli_tv = view.findViewById(R.id.tingli_tv);
        yuedu_tv = view.findViewById(R.id.yuedu_tv);
        kouyu_tv = view.findViewById(R.id.kouyu_tv);
        xiezuo_tv = view.findViewById(R.id.xiezuo_tv);
        last_toefl = view.findViewById(R.id.last_toefl);
        score_requirements = view.findViewById(R.id.score_requirements);
        score_requirements_tv = view.findViewById(R.id.score_requirements_tv);
        enrollment_plan = view.findViewById(R.id.enrollment_plan);
        enrollment_plan_tv = view.findViewById(R.id.enrollment_plan_tv);
        enrollment_area = view.findViewById(R.id.enrollment_area);
        enrollment_area_tv = view.findViewById(R.id.enrollment_area_tv);
        enrollment_target = view.findViewById(R.id.enrollment_target);
        enrollment_target_tv = view.findViewById(R.id.enrollment_target_tv);
        examination_need = view.findViewById(R.id.examination_need);
        examination_need_tv = view.findViewById(R.id.examination_need_tv);
        ext_examination_need = view.findViewById(R.id.ext_examination_need);
        ext_examination_need_tv = view.findViewById(R.id.ext_examination_need_tv);
        admission_conditions = view.findViewById(R.id.admission_conditions);
        admission_conditions_tv = view.findViewById(R.id.admission_conditions_tv);


    }
    /**
     * Starts empty, and setValue does not add to it.
     */
    private void initList() {
        list1 = new ArrayList<>();
    }

    /**
     * All blocks share one try, so anything thrown stops the blocks after it. Each block only
     * makes a section visible and never hides one.
     */
    public void setValue(){
        try{
            // A key counts only when present and its string form is neither "null" nor "", so JSON
            // null and empty strings are skipped.
            if (jsonobj.has("enrollDate")&&!jsonobj.get("enrollDate").toString().equals("null")&&!jsonobj.get("enrollDate").toString().equals("")){
                // Split on commas. "a,b" shows a as start and b as end. "a" or "a," gives a single
                // part, because split drops trailing empty strings, and end_time is hidden. Parts
                // after the second are ignored.
                String[] strings = jsonobj.getString("enrollDate").split(",");
                start_end_time.setVisibility(View.VISIBLE);
                start_time.setVisibility(View.VISIBLE);
                start_time_tv.setText(strings[0]);
                if (strings.length>1){
                    end_time.setVisibility(View.VISIBLE);
                    end_time_tv.setText(strings[1]);
                }else{
                    end_time.setVisibility(View.GONE);
                }
            }

            //招生计划
            if (jsonobj.has("plain")&&!jsonobj.get("plain").toString().equals("null")&&!jsonobj.get("plain").toString().equals("")){
                // plain, targetArea and recruitStudents are shown as their raw string form, while
                // the last three sections pass through GetCzz.getxy first.
                enrollment_plan.setVisibility(View.VISIBLE);
                enrollment_plan_tv.setText(jsonobj.get("plain").toString());
            }

            //面向地区
            if (jsonobj.has("targetArea")&&!jsonobj.get("targetArea").toString().equals("null")&&!jsonobj.get("targetArea").toString().equals("")){
                enrollment_area.setVisibility(View.VISIBLE);
                enrollment_area_tv.setText(jsonobj.get("targetArea").toString());
            }

            //招收对象
            if (jsonobj.has("recruitStudents")&&!jsonobj.get("recruitStudents").toString().equals("null")&&!jsonobj.get("recruitStudents").toString().equals("")){
                enrollment_target.setVisibility(View.VISIBLE);
                enrollment_target_tv.setText(jsonobj.get("recruitStudents").toString());
            }

            //入学考试
            if (jsonobj.has("midTermExam")&&jsonobj.optString("openingStage").equals("3")&&!jsonobj.get("midTermExam").toString().equals("null")&&!jsonobj.get("midTermExam").toString().equals("")){
                // Shown only when openingStage reads as "3". optString returns "" for a missing
                // openingStage, so the section then stays as the layout set it even if midTermExam
                // has text.
                examination_need.setVisibility(View.VISIBLE);
                examination_need_tv.setText(GetCzz.getxy(jsonobj.get("midTermExam").toString()));
            }

            //招生简章
            if (jsonobj.has("enrollment")&&!jsonobj.get("enrollment").toString().equals("null")&&!jsonobj.get("enrollment").toString().equals("")){
                // Reads the "enrollment" key into the ext_examination_need section, not into the
                // enrollment container field.
                ext_examination_need.setVisibility(View.VISIBLE);
                ext_examination_need_tv.setText(GetCzz.getxy(jsonobj.get("enrollment").toString()));
            }

            //入学条件
            if (jsonobj.has("entranceRequirement")&&!jsonobj.get("entranceRequirement").toString().equals("null")&&!jsonobj.get("entranceRequirement").toString().equals("")){
                admission_conditions.setVisibility(View.VISIBLE);
                admission_conditions_tv.setText(GetCzz.getxy(jsonobj.get("entranceRequirement").toString()));
            }

        }catch (Exception e){
            // Errors are only printed; sections already made visible stay visible.
            e.printStackTrace();
        }

    }
}
