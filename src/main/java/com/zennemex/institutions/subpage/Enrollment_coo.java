/*
 * Shows an enrollment detail page inside a Fragment, filled from a JSON string passed in the
 * fragment's arguments under the key "jsonobj". onCreateView inflates the layout and parses that
 * string into jsonobj. It then calls initList, initView, initAdapter, initListener and setValue in
 * that order, since each later step uses views or the list set up by an earlier one. setValue
 * reveals only the rows and tabs whose JSON fields are present and non-empty. The click listeners
 * let the user switch between two pairs of tabs, each pair swapping which of two panels is
 * visible.
 */
package com.zennemex.institutions.subpage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Fragment的报名方式
 *
 */
public class Enrollment_coo extends Fragment {

    /**
     * Root view, inflated once and kept so that a later onCreateView call reuses it instead of
     * inflating again.
     */
    private View view;
    private RelativeLayout enrollment_plan1;
    private TextView enrollment_plan1_tv;
    private RelativeLayout tuition3;
    private TextView tuition2_tv4;
    private RelativeLayout tuition2;
    private TextView tuition2_tv;
    private TextView tuition2_tv2;
    private TextView change_type1;
    private TextView change_type2;
    private TextView change_type3;
    private TextView change_type4;
    private LinearLayout tuition2_lay1;
    private LinearLayout tuition2_lay2;
    private LinearLayout tuition2_lay3;
    private LinearLayout tuition2_lay4;
    private TextView enro_start_time_tv;
    private TextView enro_end_time_tv;
    private RelativeLayout enro_start_end_time;
    private LinearLayout enro_start_time;
    private LinearLayout enro_end_time;
    private TextView tuition2_tv3;
    /**
     * Parsed from the "jsonobj" argument and left null when the fragment has no arguments;
     * setValue's first call on it then throws, and its own catch leaves the layout's default
     * visibilities.
     */
    private JSONObject jsonobj;

    private NoScrollListView registration_qualification_lv;
    /**
     * Rows for the qualification list, built by initList and handed to adapter1, so initList must
     * run before initAdapter.
     */
    private List<NormalItem> list1;
    private Item_normal_inst_detail_adapter adapter1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One try covers every step, so an exception in one of them, such as an unparsable JSON
        // string, skips all later steps while the view is still returned.
        try {
            if (view == null) {
                view = inflater.inflate(R.layout.enrollment, container, false);
            }

            if (getArguments() != null) {
                // get returns Object, and the cast expects the argument to have been stored as a
                // String; any other type throws a ClassCastException that lands in the catch
                // below.
                jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
            }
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

    /**
     * Wires two independent tab pairs: change_type1/change_type2 switch between tuition2_lay1 and
     * tuition2_lay2, and change_type3/change_type4 switch between tuition2_lay3 and tuition2_lay4.
     * The selected tab gets the login_btn background with white text, and its partner gets
     * bg_f2f2f2 with #555555 text, the same styling setValue applies.
     */
    private void initListener() {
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
        change_type4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tuition2_lay3.setVisibility(View.GONE);
                tuition2_lay4.setVisibility(View.VISIBLE);

                change_type3.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type3.setTextColor(Color.parseColor("#555555"));
                change_type4.setBackgroundResource(R.drawable.login_btn);
                change_type4.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        change_type3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tuition2_lay3.setVisibility(View.VISIBLE);
                tuition2_lay4.setVisibility(View.GONE);
                change_type4.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type4.setTextColor(Color.parseColor("#555555"));
                change_type3.setBackgroundResource(R.drawable.login_btn);
                change_type3.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
    }

    private void initAdapter() {
        // Uses getActivity() as the context, and the list passed is the one initList has just
        // built.
        adapter1 = new Item_normal_inst_detail_adapter(getActivity(), list1);
        registration_qualification_lv.setAdapter(adapter1);
    }

    private void initView(View view) {

        registration_qualification_lv = view.findViewById(R.id.registration_qualification_lv);

        change_type1 = view.findViewById(R.id.change_type1);
        change_type2 = view.findViewById(R.id.change_type2);
        change_type3 = view.findViewById(R.id.change_type3);
        change_type4 = view.findViewById(R.id.change_type4);

        tuition2_lay1 = view.findViewById(R.id.tuition2_lay1);
        tuition2_lay2 = view.findViewById(R.id.tuition2_lay2);
        tuition2_lay3 = view.findViewById(R.id.tuition2_lay3);
        tuition2_lay4 = view.findViewById(R.id.tuition2_lay4);

        enrollment_plan1 = view.findViewById(R.id.enrollment_plan1);
        enrollment_plan1_tv = view.findViewById(R.id.enrollment_plan1_tv);
        tuition3 = view.findViewById(R.id.tuition3);
        tuition2_tv4 = view.findViewById(R.id.tuition2_tv4);
        tuition2_tv3 = view.findViewById(R.id.tuition2_tv3);

        tuition2 = view.findViewById(R.id.tuition2);
        tuition2_tv = view.findViewById(R.id.tuition2_tv);
        tuition2_tv2 = view.findViewById(R.id.tuition2_tv2);

        enro_start_end_time = view.findViewById(R.id.enro_start_end_time);
        enro_start_time_tv = view.findViewById(R.id.enro_start_time_tv);
        enro_end_time_tv = view.findViewById(R.id.enro_end_time_tv);
        enro_start_time = view.findViewById(R.id.enro_start_time);
        enro_end_time = view.findViewById(R.id.enro_end_time);
    }

    //这里是静态的写死的数据
    private void initList() {
        // A new list is built on every onCreateView, so the adapter always receives exactly these
        // three entries rather than an accumulated list.
        list1 = new ArrayList<>();
        list1.add(new NormalItem(1, "高二在读生", 0));
        list1.add(new NormalItem(2, "高三在读生", 0));
        list1.add(new NormalItem(3, "大一在读生", 0));
    }

    public void setValue() {
        // Each field check uses has plus two string comparisons, and a JSON null prints as "null"
        // through toString. So a missing key, a JSON null, the literal string "null" and an empty
        // string all leave the matching row hidden. Because one try wraps all fields, a failure
        // stops every field after it: for example, enrollNumEn = "abc" makes getDouble throw, and
        // the term and time rows are never filled.
        try {
            if (jsonobj.has("enrollType") && !jsonobj.get("enrollType").toString().equals("null")
                    && !jsonobj.get("enrollType").toString().equals("")) {
                enrollment_plan1.setVisibility(View.VISIBLE);
                enrollment_plan1_tv.setText(GetCzz.getzsjh(jsonobj.get("enrollType").toString()));
            }
            // Both count tabs start hidden and reappear only for the fields found below.
            change_type3.setVisibility(View.GONE);
            change_type4.setVisibility(View.GONE);
            if (jsonobj.has("enrollNumEn") && !jsonobj.get("enrollNumEn").toString().equals("null")
                    && !jsonobj.get("enrollNumEn").toString().equals("")) {
                change_type4.setBackgroundResource(R.drawable.login_btn);
                change_type4.setTextColor(Color.parseColor("#FFFFFF"));
                change_type4.setVisibility(View.VISIBLE);
                tuition3.setVisibility(View.VISIBLE);
                // The value is read as a number, so an integer JSON value is accepted too.
                tuition2_tv4.setText(GetCzz.Rmb(jsonobj.getDouble("enrollNumEn")) + "人");
            }
            // Checked after enrollNumEn so that, when both counts exist, this block wins the
            // highlight: tab 3 ends up with white text on login_btn and tab 4 is greyed. With only
            // enrollNumEn, tab 4 stays highlighted alone. Which of tuition2_lay3 and tuition2_lay4
            // is visible is not set here; that comes from the layout until a tab is clicked.
            if (jsonobj.has("enrollNumZh") && !jsonobj.get("enrollNumZh").toString().equals("null")
                    && !jsonobj.get("enrollNumZh").toString().equals("")) {
                change_type3.setVisibility(View.VISIBLE);
                change_type3.setBackgroundResource(R.drawable.login_btn);
                change_type3.setTextColor(Color.parseColor("#FFFFFF"));
                change_type4.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type4.setTextColor(Color.parseColor("#555555"));
                tuition3.setVisibility(View.VISIBLE);
                tuition2_tv3.setText(GetCzz.Rmb(jsonobj.getDouble("enrollNumZh")) + "人");
            }
            // Same scheme as the count tabs, applied to the term tabs change_type1/change_type2
            // and the tuition2 row.
            change_type1.setVisibility(View.GONE);
            change_type2.setVisibility(View.GONE);
            if (jsonobj.has("enrollTermEn") && !jsonobj.get("enrollTermEn").toString().equals("null")
                    && !jsonobj.get("enrollTermEn").toString().equals("")) {
                change_type2.setBackgroundResource(R.drawable.login_btn);
                change_type2.setTextColor(Color.parseColor("#FFFFFF"));
                change_type2.setVisibility(View.VISIBLE);
                tuition2.setVisibility(View.VISIBLE);
                // Term text is shown as the raw string with no GetCzz call, unlike the counts and
                // times.
                tuition2_tv2.setText(jsonobj.get("enrollTermEn").toString());
            }
            // Processed after enrollTermEn so that the Zh tab takes the highlight when both are
            // present, mirroring enrollNumZh above.
            if (jsonobj.has("enrollTermZh") && !jsonobj.get("enrollTermZh").toString().equals("null")
                    && !jsonobj.get("enrollTermZh").toString().equals("")) {
                change_type1.setVisibility(View.VISIBLE);
                change_type1.setBackgroundResource(R.drawable.login_btn);
                change_type1.setTextColor(Color.parseColor("#FFFFFF"));
                change_type2.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type2.setTextColor(Color.parseColor("#555555"));
                tuition2.setVisibility(View.VISIBLE);
                tuition2_tv.setText(jsonobj.get("enrollTermZh").toString());
            }
            // The shared enro_start_end_time container shows if either time exists, while each
            // inner row shows only for its own field. For example, if only enrollEndTime is
            // present, the container appears with just the end row.
            if (jsonobj.has("enrollStartTime") && !jsonobj.get("enrollStartTime").toString().equals("null")
                    && !jsonobj.get("enrollStartTime").toString().equals("")) {
                enro_start_end_time.setVisibility(View.VISIBLE);
                enro_start_time.setVisibility(View.VISIBLE);
                enro_start_time_tv.setText(GetCzz.getTime(jsonobj.get("enrollStartTime").toString()));
            }
            if (jsonobj.has("enrollEndTime") && !jsonobj.get("enrollEndTime").toString().equals("null")
                    && !jsonobj.get("enrollEndTime").toString().equals("")) {
                enro_start_end_time.setVisibility(View.VISIBLE);
                enro_end_time.setVisibility(View.VISIBLE);
                enro_end_time_tv.setText(GetCzz.getTime(jsonobj.get("enrollEndTime").toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
