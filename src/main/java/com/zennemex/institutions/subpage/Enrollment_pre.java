/*
 * Shows an institution's enrollment prerequisites from a JSON object passed as a string under the
 * argument key "jsonobj". onCreateView parses that string and then runs initList, initView,
 * initAdapter, initListener and setValue in that order. The order matters: the list must exist
 * before the adapter wraps it, the views must be bound before the adapter and listeners attach,
 * and setValue must run last because it fills the list and calls notifyDataSetChanged. setValue
 * only ever makes sections visible and never hides one. Two buttons switch between two alternative
 * layouts.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Enrollment_pre extends Fragment {
    /**
     * Inflated on the first onCreateView only and returned again on later calls, so the same
     * widget tree is rebound and refilled each time.
     */
    private View view;
    /**
     * Stays null when the fragment has no arguments; setValue's first access then throws, its
     * catch prints the error, and no section is filled.
     */
    private JSONObject jsonobj;
    private RelativeLayout start_end_time;
    private LinearLayout start_time;
    private LinearLayout end_time;
    private RelativeLayout registration_qualification;
    private RelativeLayout enrollment;
    private RelativeLayout language_requirements;
    private RelativeLayout toefl_need;
    private RelativeLayout ielts_need;
    private RelativeLayout last_toefl;
    private RelativeLayout score_requirements;
    private RelativeLayout last_yasi;
    private Item_normal_inst_detail_adapter adapter1;
    private TextView start_time_tv;
    private TextView end_time_tv;
    private TextView enrollment_tv;
    private TextView language_requirements_tv;
    private ImageView toefl_need_iv2;
    private ImageView ielts_need_iv2;
    private TextView toefl_tv;
    private TextView tingli_tv;
    private TextView yuedu_tv;
    private TextView kouyu_tv;
    private TextView xiezuo_tv;
    private TextView score_requirements_tv;
    private TextView yasi_tv;
    private TextView tingli_tv1;
    private TextView yuedu_tv1;
    private TextView kouyu_tv1;
    private TextView xiezuo_tv1;
    private NoScrollListView registration_qualification_lv;
    /**
     * Backs the registration-qualification list, holding items from both the "40" and "41" arrays
     * of categoryMap, in that order.
     */
    private List<NormalItem> list1;
    private LinearLayout tuition2_lay1;
    private LinearLayout tuition2_lay2;
    private TextView change_type1;
    private TextView change_type2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure here, such as malformed JSON or a non-String argument failing the cast, is
        // printed, and the possibly half-filled view is still returned.
        try {
            if (view == null) {
                view = inflater.inflate(R.layout.enrollment_pre, container, false);
            }
            if (getArguments() != null) {
                // The argument must be a String containing a JSON object, not a Bundle or
                // JSONObject, or the cast throws.
                jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
            }
            // initList runs on every call and replaces list1, so recreating the view does not
            // duplicate qualification items.
            initList();
            initView(view);
            initAdapter();
            initListener();
            setValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initListener() {
        // The two listeners mirror each other: each shows its own layout, hides the other, and
        // swaps the highlighted and grey styles, so after a click exactly one button looks
        // selected.
        change_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
        // The adapter keeps a reference to list1, so the items setValue later adds appear once
        // notifyDataSetChanged is called.
        adapter1 = new Item_normal_inst_detail_adapter(getActivity(), list1);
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
        last_yasi = view.findViewById(R.id.last_yasi);
        yasi_tv = view.findViewById(R.id.yasi_tv);
        tingli_tv1 = view.findViewById(R.id.tingli_tv1);
        yuedu_tv1 = view.findViewById(R.id.yuedu_tv1);
        kouyu_tv1 = view.findViewById(R.id.kouyu_tv1);
        xiezuo_tv1 = view.findViewById(R.id.xiezuo_tv1);
    }

    /**
     * Each block shows a field only when its key exists and its string form is neither "null" nor
     * empty. All blocks share one try, so the first exception skips every field after it.
     */
    public void setValue() {
        try {
            // A JSON null becomes "null" when concatenated with "", so {"registrationStartTime":
            // null} and an empty string are both skipped the same way as a missing key.
            if (jsonobj.has("registrationStartTime") && !(jsonobj.get("registrationStartTime") + "").equals("null") && !(jsonobj.get("registrationStartTime") + "").equals("")) {
                //注册开始时间
                start_end_time.setVisibility(View.VISIBLE);
                start_time.setVisibility(View.VISIBLE);
                start_time_tv.setText(GetCzz.getTime(jsonobj.get("registrationStartTime") + ""));
            }
            if (jsonobj.has("deadlineRegistrationTime") && !(jsonobj.get("deadlineRegistrationTime") + "").equals("null") && !(jsonobj.get("deadlineRegistrationTime") + "").equals("")) {
                //注册截至时间
                start_end_time.setVisibility(View.VISIBLE);
                end_time.setVisibility(View.VISIBLE);
                end_time_tv.setText(GetCzz.getTime(jsonobj.get("deadlineRegistrationTime") + ""));
            }
            if (jsonobj.has("enrolmentNum") && !(jsonobj.get("enrolmentNum") + "").equals("null") && !(jsonobj.get("enrolmentNum") + "").equals("")) {
                //招生规模
                enrollment.setVisibility(View.VISIBLE);
                // getDouble also accepts a numeric string such as "120". A non-numeric value
                // throws, which abandons all remaining fields.
                enrollment_tv.setText(GetCzz.Rmb(jsonobj.getDouble("enrolmentNum")) + "人");
            }
            if (jsonobj.has("isToefl") && !(jsonobj.get("isToefl") + "").equals("null") && !(jsonobj.get("isToefl") + "").equals("")) {
                //是否需要托福
                toefl_need.setVisibility(View.VISIBLE);
                // Only the exact text "0" selects the green hook. Any other value, for example "1"
                // or "true", shows the red one.
                if ((jsonobj.get("isToefl") + "").equals("0")) {
                    toefl_need_iv2.setImageResource(R.drawable.hook_green);
                } else {
                    toefl_need_iv2.setImageResource(R.drawable.hook_red);
                }
            }
            if (jsonobj.has("isIelts") && !(jsonobj.get("isIelts") + "").equals("null") && !(jsonobj.get("isIelts") + "").equals("")) {
                //是否需要雅思
                ielts_need.setVisibility(View.VISIBLE);
                if ((jsonobj.get("isIelts") + "").equals("0")) {
                    ielts_need_iv2.setImageResource(R.drawable.hook_green);
                } else {
                    ielts_need_iv2.setImageResource(R.drawable.hook_red);
                }
            }
            if (jsonobj.has("toeflMinRequire") && !(jsonobj.get("toeflMinRequire") + "").equals("null") && !(jsonobj.get("toeflMinRequire") + "").equals("")) {
                //托福总分
                last_toefl.setVisibility(View.VISIBLE);
                // The value is parsed to a double and concatenated, so "80" is displayed as
                // "80.0+", and "6.5" as "6.5+". Non-numeric text throws and stops setValue.
                toefl_tv.setText(Double.parseDouble(jsonobj.getString("toeflMinRequire")) + "+");
            }
            if (jsonobj.has("toeflHearingRequire") && !(jsonobj.get("toeflHearingRequire") + "").equals("null") && !(jsonobj.get("toeflHearingRequire") + "").equals("")) {
                //托福听力
                last_toefl.setVisibility(View.VISIBLE);
                // Each TOEFL sub-score row is revealed through the same last_toefl container, so
                // any single TOEFL value present makes the whole block visible.
                tingli_tv.setText(Double.parseDouble(jsonobj.getString("toeflHearingRequire")) + "+");
            }
            if (jsonobj.has("toeflReadRequire") && !(jsonobj.get("toeflReadRequire") + "").equals("null") && !(jsonobj.get("toeflReadRequire") + "").equals("")) {
                //托福阅读
                last_toefl.setVisibility(View.VISIBLE);
                yuedu_tv.setText(Double.parseDouble(jsonobj.getString("toeflReadRequire")) + "+");
            }
            if (jsonobj.has("toeflOralRequire") && !(jsonobj.get("toeflOralRequire") + "").equals("null") && !(jsonobj.get("toeflOralRequire") + "").equals("")) {
                //托福口语
                last_toefl.setVisibility(View.VISIBLE);
                kouyu_tv.setText(Double.parseDouble(jsonobj.getString("toeflOralRequire")) + "+");
            }
            if (jsonobj.has("toeflWritingRequire") && !(jsonobj.get("toeflWritingRequire") + "").equals("null") && !(jsonobj.get("toeflWritingRequire") + "").equals("")) {
                //托福写作
                last_toefl.setVisibility(View.VISIBLE);
                xiezuo_tv.setText(Double.parseDouble(jsonobj.getString("toeflWritingRequire")) + "+");
            }
            if (jsonobj.has("ieltsMinRequire") && !(jsonobj.get("ieltsMinRequire") + "").equals("null") && !(jsonobj.get("ieltsMinRequire") + "").equals("")) {
                //雅思总分
                last_yasi.setVisibility(View.VISIBLE);
                // IELTS values follow the same pattern through last_yasi. For example, "7" is
                // shown as "7.0+".
                yasi_tv.setText(Double.parseDouble(jsonobj.getString("ieltsMinRequire")) + "+");
            }
            if (jsonobj.has("ieltsHearingRequire") && !(jsonobj.get("ieltsHearingRequire") + "").equals("null") && !(jsonobj.get("ieltsHearingRequire") + "").equals("")) {
                //雅思听力
                last_yasi.setVisibility(View.VISIBLE);
                tingli_tv1.setText(Double.parseDouble(jsonobj.getString("ieltsHearingRequire")) + "+");
            }
            if (jsonobj.has("ieltsReadRequire") && !(jsonobj.get("ieltsReadRequire") + "").equals("null") && !(jsonobj.get("ieltsReadRequire") + "").equals("")) {
                //雅思阅读
                last_yasi.setVisibility(View.VISIBLE);
                yuedu_tv1.setText(Double.parseDouble(jsonobj.getString("ieltsReadRequire")) + "+");
            }
            if (jsonobj.has("ieltsOralRequire") && !(jsonobj.get("ieltsOralRequire") + "").equals("null") && !(jsonobj.get("ieltsOralRequire") + "").equals("")) {
                //雅思口语
                last_yasi.setVisibility(View.VISIBLE);
                kouyu_tv1.setText(Double.parseDouble(jsonobj.getString("ieltsOralRequire")) + "+");
            }
            if (jsonobj.has("ieltsWritingRequire") && !(jsonobj.get("ieltsWritingRequire") + "").equals("null") && !(jsonobj.get("ieltsWritingRequire") + "").equals("")) {
                //雅思写作
                last_yasi.setVisibility(View.VISIBLE);
                xiezuo_tv1.setText(Double.parseDouble(jsonobj.getString("ieltsWritingRequire")) + "+");
            }
            if (jsonobj.has("averageScoreRequire") && !(jsonobj.get("averageScoreRequire") + "").equals("null") && !(jsonobj.get("averageScoreRequire") + "").equals("")) {
                //平均成绩
                score_requirements.setVisibility(View.VISIBLE);
                // Unlike the test scores, the average-score requirement is shown verbatim, with no
                // numeric parsing and no "+" suffix.
                score_requirements_tv.setText(jsonobj.getString("averageScoreRequire"));
            }
            if (jsonobj.has("categoryMap") && !(jsonobj.get("categoryMap") + "").equals("null") && !(jsonobj.get("categoryMap") + "").equals("")) {
                //报名资质、语言要求
                JSONObject jsonobj_cate = (JSONObject) jsonobj.get("categoryMap");
                if (jsonobj_cate.has("40") && !(jsonobj_cate.get("40") + "").equals("null") && !(jsonobj_cate.get("40") + "").equals("")) {
                    // The value under "40" must be a JSON array of objects. An empty array leaves
                    // the qualification section hidden.
                    JSONArray jsona40 = (JSONArray) (jsonobj_cate.get("40"));
                    if (jsona40.length() > 0) {
                        registration_qualification.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsona40.length(); i++) {
                            JSONObject jsonobj_40 = (JSONObject) jsona40.get(i);
                            // targetInsId is stringified, passed through GetCzz.NumZer0, and must
                            // then parse as an int. "name" must be present, or getString throws
                            // and the remaining items are lost.
                            list1.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(jsonobj_40.get("targetInsId") + "")), jsonobj_40.getString("name"), 1));
                        }
                    }
                }
                if (jsonobj_cate.has("41") && !(jsonobj_cate.get("41") + "").equals("null") && !(jsonobj_cate.get("41") + "").equals("")) {
                    JSONArray jsona41 = (JSONArray) (jsonobj_cate.get("41"));
                    if (jsona41.length() > 0) {
                        registration_qualification.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsona41.length(); i++) {
                            JSONObject jsonobj_41 = (JSONObject) jsona41.get(i);
                            list1.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(jsonobj_41.get("targetInsId") + "")), jsonobj_41.getString("name"), 1));
                        }
                    }
                }
                // The adapter is refreshed once, after both the "40" and "41" arrays are added and
                // before "42" is read, so a failure in "42" still leaves the qualification list
                // displayed.
                adapter1.notifyDataSetChanged();
                if (jsonobj_cate.has("42") && !(jsonobj_cate.get("42") + "").equals("null") && !(jsonobj_cate.get("42") + "").equals("")) {
                    JSONArray jsona42 = (JSONArray) (jsonobj_cate.get("42"));
                    if (jsona42.length() > 0) {
                        language_requirements.setVisibility(View.VISIBLE);
                        // The names are joined with a trailing space after each, and the substring
                        // drops the final space. For example, names A and B build "A B ", which
                        // displays as "A B". The length check above guarantees at least one space
                        // to remove.
                        String info_ = "";
                        for (int i = 0; i < jsona42.length(); i++) {
                            JSONObject jsonobj_42 = (JSONObject) jsona42.get(i);
                            info_ = info_ + jsonobj_42.getString("name") + " ";
                        }
                        language_requirements_tv.setText(info_.substring(0, info_.length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always a fresh ArrayList, so the adapter built next starts empty.
     */
    private void initList() {
        list1 = new ArrayList<NormalItem>();
    }
}
