/*
 * Fills the application section of a school-detail screen from a JSON object held by the hosting
 * SchoolDetailsActivity, and can refresh that section from a server response. onAttach copies the
 * school id and the detail JSON from the activity, and onViewCreated binds every view and then
 * calls initdata. initdata reads the "eduInstUniversityApplication" object key by key: it sets
 * texts and yes/no icons, and it hides rows whose value is missing, JSON null or empty.
 * initUrlDetil posts a detail request and applies a similar pass to the response inside a Handler.
 * Both paths store two rounded percentages in lql and lqxx and end with inityuan, which hands them
 * to the two circle views.
 */
package com.zennemex.myapplication.school.details.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.SuperCircleView;
import com.zennemex.core.SuperCircleView2;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All input comes from the attached activity or from the detail response; no Bundle arguments are
 * read. Rows are only ever set to GONE in this class and never back to VISIBLE, so a row hidden by
 * one pass stays hidden through any later pass.
 */
public class ApplicationFragment extends Fragment {
    /**
     * Circle, label and row for acceptanceRate. The label shows the value as received, the circle
     * gets its rounded form through inityuan, and the row is hidden when the key is missing, JSON
     * null or empty.
     */
    private SuperCircleView2 c_lql;
    private TextView txt_lql;
    private RelativeLayout rl_lql;

    /**
     * Circle, label and row for acceptRateForInterStu. The rl_lqxx row is also hidden by a missing
     * interStuAdmitCount or chineseStuAdmitCount, so it shows only when all three keys hold
     * values.
     */
    private SuperCircleView c_lqxx;
    private TextView txt_lqxx;
    private RelativeLayout rl_lqxx;

    /**
     * Texts inside the rl_lqxx row: the international admit count, the Chinese admit count, and
     * the international acceptance rate with a "%" suffix.
     */
    private TextView txt_gjxs;
    private TextView txt_zgrs;
    private TextView txt_gjxslq;

    /**
     * Row of minimum overall test scores. Each text shows the score over its scale, or "无" (none),
     * and the row is hidden only when all three read "无".
     */
    private RelativeLayout rl_rxcj;
    private TextView txt_ys;
    private TextView txt_tf;
    private TextView txt_pte;

    /**
     * GPA row, plus the TOEFL sub-score row whose four texts hold the toeflListenMin,
     * toeflReadMin, toeflSpeakMin and toeflWriteMin values.
     */
    private RelativeLayout rl_gpa;
    private TextView txt_gpa;
    private RelativeLayout rl_tfzdyq;
    private TextView txt_tl;
    private TextView txt_yd;
    private TextView txt_ky;
    private TextView txt_xz;

    /**
     * IELTS sub-score row with the same four parts, filled from the ieltsListenMin, ieltsReadMin,
     * ieltsSpeakMin and ieltsWriteMin keys. Only initdata writes to it.
     */
    private RelativeLayout rl_yszdyq;
    private TextView txt_tl2;
    private TextView txt_yd2;
    private TextView txt_ky2;
    private TextView txt_xz2;

    /**
     * Rows for gaokaoMin and for pteScore shown without a scale suffix.
     */
    private RelativeLayout rl_zdyq;
    private TextView txt_zdyq;
    private RelativeLayout rl_ps;
    private TextView txt_ps;

    /**
     * Yes/no rows. Each ImageView shows ls_yes for a value of "0" and ls_no for "1". Any other
     * value, or a missing, null or empty one, hides its row.
     */
    private RelativeLayout rl_rkgk;
    private ImageView rkgk_sf;
    private RelativeLayout rl_xycj;
    private ImageView xycj_sf;
    private RelativeLayout rl_xyms;
    private ImageView xyms_sf;
    private RelativeLayout rl_tysq;
    private ImageView tysq_sf;
    private RelativeLayout rl_cjrz;
    private ImageView cjrz_sf;

    /**
     * Row for the languageRequirement code, followed by rows for the free-text requirement fields,
     * which are shown in DjTextView instances.
     */
    private RelativeLayout rl_rxyyyq;
    private TextView txt_rxyyyq;
    private RelativeLayout rl_rxyq;
    private  DjTextView txt_rxyq;
    private RelativeLayout rl_act;
    private DjTextView txt_act;
    private RelativeLayout rl_msyq;
    private DjTextView txt_msyq;
    private RelativeLayout rl_zysc;
    private DjTextView txt_zysc;
    private RelativeLayout rl_sqlc;
    private DjTextView txt_sqlc;
    private RelativeLayout rl_cjd;
    private DjTextView txt_cjd;
    private RelativeLayout rl_lqqk;
    private DjTextView txt_lqqk;

    /**
     * Rounded percentages passed to the circles by inityuan. They stay 0 until a numeric rate is
     * parsed and keep their last value across later passes, including a pass where the rate key is
     * absent.
     */
    private int lql = 0;
    private int lqxx = 0;

    /**
     * Copied from the attached activity in onAttach. insId goes into the request query built by
     * initUrlDetil, and schtype is stored next to it.
     */
    private String insId;
    private String schtype;
    /**
     * Detail JSON from the activity. When it is null, initdata returns before touching any view
     * and inityuan is not called, so the circles are never given a value.
     */
    private JSONObject date;

    /**
     * Created and shown by initUrlDetil and cancelled from its response Handler, so this field
     * links the request to its callback.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Takes no arguments because the fragment reads its data from SchoolDetailsActivity in
     * onAttach rather than from a Bundle.
     */
    public static ApplicationFragment newInstance() {
        ApplicationFragment fragment = new ApplicationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = null;
        try {
            // Inflated with attachToRoot false, so the fragment manager adds the view to container
            // itself. If inflation throws, the stack trace is printed and null is returned,
            // leaving the fragment without a view to bind.
            view = inflater.inflate(R.layout.fragment_application, container, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SchoolDetailsActivity; hosting this fragment in any other activity
        // throws ClassCastException here, before any field is set.
        SchoolDetailsActivity schoolDetailsActivity = (SchoolDetailsActivity)activity;
        insId = schoolDetailsActivity.getInsId();

        schtype = schoolDetailsActivity.getSchtype();
        // Holds the reference the activity returns at attach time. If the activity later returns a
        // different object, this fragment keeps using the earlier one.
        date = schoolDetailsActivity.getJsonObject();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view must be bound before initdata runs, because initdata writes to them without
        // null checks. A lookup that finds no matching id yields null, and the first write to that
        // view then throws NullPointerException.
        c_lql = (SuperCircleView2) view.findViewById(R.id.c_lql);
        txt_lql = (TextView) view.findViewById(R.id.txt_lql);
        rl_lql = (RelativeLayout) view.findViewById(R.id.rl_lql);
        c_lqxx = (SuperCircleView) view.findViewById(R.id.c_lqxx);
        txt_lqxx = (TextView) view.findViewById(R.id.txt_lqsj);
        rl_lqxx = (RelativeLayout) view.findViewById(R.id.rl_lqxx);

        txt_gjxs = (TextView) view.findViewById(R.id.txt_gjxs);
        txt_zgrs = (TextView) view.findViewById(R.id.txt_zgrs);
        txt_gjxslq = (TextView) view.findViewById(R.id.txt_gjxslq);
        rl_rxcj = (RelativeLayout) view.findViewById(R.id.rl_rxcj);
        txt_ys = (TextView) view.findViewById(R.id.txt_ys);
        txt_tf = (TextView) view.findViewById(R.id.txt_tf);
        txt_pte = (TextView) view.findViewById(R.id.txt_pte);
        rl_gpa = (RelativeLayout) view.findViewById(R.id.rl_gpa);
        txt_gpa = (TextView) view.findViewById(R.id.txt_gpa);
        rl_tfzdyq = (RelativeLayout) view.findViewById(R.id.rl_tfzdyq);
        txt_tl = (TextView) view.findViewById(R.id.txt_tl);
        txt_yd = (TextView) view.findViewById(R.id.txt_yd);
        txt_ky = (TextView) view.findViewById(R.id.txt_ky);
        txt_xz = (TextView) view.findViewById(R.id.txt_xz);
        rl_yszdyq = (RelativeLayout) view.findViewById(R.id.rl_yszdyq);
        txt_tl2 = (TextView) view.findViewById(R.id.txt_tl2);
        txt_yd2 = (TextView) view.findViewById(R.id.txt_yd2);
        txt_ky2 = (TextView) view.findViewById(R.id.txt_ky2);
        txt_xz2 = (TextView) view.findViewById(R.id.txt_xz2);
        rl_zdyq = (RelativeLayout) view.findViewById(R.id.rl_zdyq);
        txt_zdyq = (TextView) view.findViewById(R.id.txt_zdyq);
        rl_rkgk = (RelativeLayout) view.findViewById(R.id.rl_rkgk);
        rkgk_sf = (ImageView) view.findViewById(R.id.rkgk_sf);
        rl_xycj = (RelativeLayout) view.findViewById(R.id.rl_xycj);
        xycj_sf = (ImageView) view.findViewById(R.id.xycj_sf);
        rl_xyms = (RelativeLayout) view.findViewById(R.id.rl_xyms);
        xyms_sf = (ImageView) view.findViewById(R.id.xyms_sf);
        rl_tysq = (RelativeLayout) view.findViewById(R.id.rl_tysq);
        tysq_sf = (ImageView) view.findViewById(R.id.tysq_sf);
        rl_cjrz = (RelativeLayout) view.findViewById(R.id.rl_cjrz);
        cjrz_sf = (ImageView) view.findViewById(R.id.cjrz_sf);

        rl_rxyq = (RelativeLayout) view.findViewById(R.id.rl_rxyq);
        txt_rxyq = (DjTextView) view.findViewById(R.id.txt_rxyq);
        rl_act = (RelativeLayout) view.findViewById(R.id.rl_act);
        txt_act = (DjTextView) view.findViewById(R.id.txt_act);
        rl_msyq = (RelativeLayout) view.findViewById(R.id.rl_msyq);
        txt_msyq = (DjTextView) view.findViewById(R.id.txt_msyq);
        rl_zysc = (RelativeLayout) view.findViewById(R.id.rl_zysc);
        txt_zysc = (DjTextView) view.findViewById(R.id.txt_zysc);
        rl_sqlc = (RelativeLayout) view.findViewById(R.id.rl_sqlc);
        txt_sqlc = (DjTextView) view.findViewById(R.id.txt_sqlc);
        rl_cjd = (RelativeLayout) view.findViewById(R.id.rl_cjd);
        txt_cjd = (DjTextView) view.findViewById(R.id.txt_cjd);
        rl_lqqk = (RelativeLayout) view.findViewById(R.id.rl_lqqk);
        txt_lqqk = (DjTextView) view.findViewById(R.id.txt_lqqk);
        rl_ps = (RelativeLayout) view.findViewById(R.id.rl_ps);
        txt_ps = (TextView) view.findViewById(R.id.txt_ps);
        rl_rxyyyq = (RelativeLayout) view.findViewById(R.id.rl_rxyyyq);
        txt_rxyyyq = (TextView) view.findViewById(R.id.txt_rxyyyq);


        // Runs at the end of each view creation, so a recreated view is filled again from the same
        // date object and the circles are redrawn.
        initdata();

    }


    /**
     * Reads eduInstUniversityApplication from date and sets each view from one key. For each key,
     * a missing key, the JSON null value or "" either hides the row or writes "无"; otherwise the
     * value's string form is shown. When the object is absent or is not a JSONObject,
     * optJSONObject returns null, no view changes, and inityuan still runs with lql and lqxx
     * unchanged.
     */
    public void initdata(){
        try {
            if (date == null) {
                return;
            }
            if (date.optJSONObject("eduInstUniversityApplication") != null){
                // The cast cannot fail, because optJSONObject has just returned a JSONObject for
                // this same key.
                JSONObject eis = (JSONObject)date.get("eduInstUniversityApplication");
                System.out.println("bksqyq====="+eis);
                //入学语言要求
                if (eis.has("languageRequirement")) {
                    // JSONObject.NULL prints as "null", so this string test treats a JSON null and
                    // an empty string alike and hides the row for both.
                    if (eis.get("languageRequirement").toString().equals("null") ||
                            eis.get("languageRequirement").toString().equals("")) {
                        rl_rxyyyq.setVisibility(View.GONE);
                    } else{
                        // Codes "1", "2" and "3" map to TOEFL/IELTS, an in-school test and no
                        // requirement. Any other non-empty value, such as "4", leaves the layout's
                        // default text in place and keeps the row visible.
                        if (eis.get("languageRequirement").toString().equals("1")) {
                            txt_rxyyyq.setText("托福/雅思");
                        } else if (eis.get("languageRequirement").toString().equals("2")) {
                            txt_rxyyyq.setText("校内测试");
                        }else if (eis.get("languageRequirement").toString().equals("3")) {
                            txt_rxyyyq.setText("无要求");
                        }
                    }

                } else {
                    rl_rxyyyq.setVisibility(View.GONE);
                }
                //TOEFL成绩
                if (eis.has("toeflScoreMin")) {
                    // Example: a toeflScoreMin of 80 gives "80/120". A missing key, JSON null or
                    // "" gives "无", which the visibility check after the PTE block reads back.
                    if (eis.get("toeflScoreMin").toString().equals("null") ||
                            eis.get("toeflScoreMin").toString().equals("")) {
                        txt_tf.setText("无");
                    } else{
                        txt_tf.setText(eis.get("toeflScoreMin").toString()+"/120");
                    }

                } else {
                    txt_tf.setText("无");
                }
                //IELTS成绩
                if (eis.has("ieltsScoreMin")) {
                    if (eis.get("ieltsScoreMin").toString().equals("null") ||
                            eis.get("ieltsScoreMin").toString().equals("")) {
                        txt_ys.setText("无");
                    } else{
                        // The IELTS minimum is put over a scale of 9; for example, 6.5 gives
                        // "6.5/9".
                        txt_ys.setText(eis.get("ieltsScoreMin").toString()+"/9");
                    }

                } else {
                    txt_ys.setText("无");
                }
                //PTE成绩
                if (eis.has("pteScore")) {
                    if (eis.get("pteScore").toString().equals("null") ||
                            eis.get("pteScore").toString().equals("")) {
                        txt_pte.setText("无");
                    } else{
                        // The PTE score is put over a scale of 90; for example, 58 gives "58/90".
                        txt_pte.setText(eis.get("pteScore").toString()+"/90");
                    }

                } else {
                    txt_pte.setText("无");
                }
                //入学成绩
                if(txt_tf.getText().equals("无")&&txt_ys.getText().equals("无")&&txt_pte.getText().equals("无")){
                    rl_rxcj.setVisibility(View.GONE);
                }
                //大学GPA要求
                if (eis.has("gpaMin")) {
                    if (eis.get("gpaMin").toString().equals("null") ||
                            eis.get("gpaMin").toString().equals("")) {
                        rl_gpa.setVisibility(View.GONE);
                    } else{
                        txt_gpa.setText(eis.get("gpaMin").toString());
                    }

                } else {
                    rl_gpa.setVisibility(View.GONE);
                }
                //PTE语言要求
                if (eis.has("pteScore")) {
                    if (eis.get("pteScore").toString().equals("null") ||
                            eis.get("pteScore").toString().equals("")) {
                        rl_ps.setVisibility(View.GONE);
                    } else{
                        txt_ps.setText(eis.get("pteScore").toString());
                    }

                } else {
                    rl_ps.setVisibility(View.GONE);
                }
                //录取率
                if (eis.has("acceptanceRate")) {
                    // The value is checked before parsing, so a JSON null never reaches
                    // parseDouble. A hidden row leaves lql at its previous value, which inityuan
                    // still draws.
                    if (eis.get("acceptanceRate").toString().equals("null") ||
                            eis.get("acceptanceRate").toString().equals("")||eis.get("acceptanceRate").toString()==null) {
                        rl_lql.setVisibility(View.GONE);
                    } else{
                        String strlql=eis.get("acceptanceRate").toString();
                        txt_lql.setText(strlql);
                        // acceptanceRate may carry a decimal fraction, such as "35.5", and is
                        // rounded to a whole number for the circle. The same holds for
                        // acceptRateForInterStu.
                        lql=(int)Math.round(Double.parseDouble(eis.get("acceptanceRate").toString()));
                    }

                } else {
                    rl_lql.setVisibility(View.GONE);
                }
                //国际学生录取
                if (eis.has("interStuAdmitCount")) {
                    if (eis.get("interStuAdmitCount").toString().equals("null") ||
                            eis.get("interStuAdmitCount").toString().equals("")||eis.get("interStuAdmitCount").toString()==null) {
                        rl_lqxx.setVisibility(View.GONE);
                    } else{
                        // Double.valueOf throws NumberFormatException for a non-numeric count. The
                        // parsed number is passed to GetCzz.Rmb, and the string it returns is
                        // shown.
                        txt_gjxs.setText(GetCzz.Rmb(Double.valueOf(eis.getString("interStuAdmitCount"))));
                    }

                } else {
                    rl_lqxx.setVisibility(View.GONE);
                }
                //中国学生录取
                if (eis.has("chineseStuAdmitCount")) {
                    if (eis.get("chineseStuAdmitCount").toString().equals("null") ||
                            eis.get("chineseStuAdmitCount").toString().equals("")||eis.get("chineseStuAdmitCount").toString()==null) {
                        rl_lqxx.setVisibility(View.GONE);
                    } else{
                        // Same parsing and formatting as the international count, written to
                        // txt_zgrs.
                        txt_zgrs.setText(GetCzz.Rmb(Double.valueOf(eis.getString("chineseStuAdmitCount"))));
                    }

                } else {
                    rl_lqxx.setVisibility(View.GONE);
                }
                //录取率
                if (eis.has("acceptRateForInterStu")) {
                    if (eis.get("acceptRateForInterStu").toString().equals("null") ||
                            eis.get("acceptRateForInterStu").toString().equals("")||eis.get("acceptRateForInterStu").toString()==null) {
                        rl_lqxx.setVisibility(View.GONE);
                    } else{
                        String strlqxx=eis.get("acceptRateForInterStu").toString();
                        txt_gjxslq.setText(strlqxx+"%");
                        txt_lqxx.setText(strlqxx);
                        lqxx=(int)Math.round(Double.parseDouble(eis.get("acceptRateForInterStu").toString()));
                    }

                } else {
                    rl_lqxx.setVisibility(View.GONE);
                }
                //听力分
                if (eis.has("toeflListenMin")) {
                    if (eis.get("toeflListenMin").toString().equals("null") ||
                            eis.get("toeflListenMin").toString().equals("")) {
                        txt_tl.setText("无");
                    } else{
                        txt_tl.setText(eis.get("toeflListenMin").toString());
                    }

                } else {
                    txt_tl.setText("无");
                }
                //阅读分
                if (eis.has("toeflReadMin")) {
                    if (eis.get("toeflReadMin").toString().equals("null") ||
                            eis.get("toeflReadMin").toString().equals("")) {
                        txt_yd.setText("无");
                    } else{
                        txt_yd.setText(eis.get("toeflReadMin").toString());
                    }

                } else {
                    txt_yd.setText("无");
                }
                //口语分
                if (eis.has("toeflSpeakMin")) {
                    if (eis.get("toeflSpeakMin").toString().equals("null") ||
                            eis.get("toeflSpeakMin").toString().equals("")) {
                        txt_ky.setText("无");
                    } else{
                        txt_ky.setText(eis.get("toeflSpeakMin").toString());
                    }

                } else {
                    txt_ky.setText("无");
                }
                //写作分
                if (eis.has("toeflWriteMin")) {
                    if (eis.get("toeflWriteMin").toString().equals("null") ||
                            eis.get("toeflWriteMin").toString().equals("")) {
                        txt_xz.setText("无");
                    } else{
                        txt_xz.setText(eis.get("toeflWriteMin").toString());
                    }

                } else {
                    txt_xz.setText("无");
                }
                // Hides rl_tfzdyq only when every TOEFL part is "无". For example, a listening
                // minimum alone keeps the row, with three "无" entries beside it.
                if(txt_tl.getText().equals("无")&&txt_yd.getText().equals("无")&&txt_ky.getText().equals("无")&&txt_xz.getText().equals("无")){
                    rl_tfzdyq.setVisibility(View.GONE);
                }
                //听力分2
                if (eis.has("ieltsListenMin")) {
                    if (eis.get("ieltsListenMin").toString().equals("null") ||
                            eis.get("ieltsListenMin").toString().equals("")) {
                        txt_tl2.setText("无");
                    } else{
                        txt_tl2.setText(eis.get("ieltsListenMin").toString());
                    }

                } else {
                    txt_tl2.setText("无");
                }
                //阅读分2
                if (eis.has("ieltsReadMin")) {
                    if (eis.get("ieltsReadMin").toString().equals("null") ||
                            eis.get("ieltsReadMin").toString().equals("")) {
                        txt_yd2.setText("无");
                    } else{
                        txt_yd2.setText(eis.get("ieltsReadMin").toString());
                    }

                } else {
                    txt_yd2.setText("无");
                }
                //口语分2
                if (eis.has("ieltsSpeakMin")) {
                    if (eis.get("ieltsSpeakMin").toString().equals("null") ||
                            eis.get("ieltsSpeakMin").toString().equals("")) {
                        txt_ky2.setText("无");
                    } else{
                        txt_ky2.setText(eis.get("ieltsSpeakMin").toString());
                    }

                } else {
                    txt_ky2.setText("无");
                }
                //写作分2
                if (eis.has("ieltsWriteMin")) {
                    if (eis.get("ieltsWriteMin").toString().equals("null") ||
                            eis.get("ieltsWriteMin").toString().equals("")) {
                        txt_xz2.setText("无");
                    } else{
                        txt_xz2.setText(eis.get("ieltsWriteMin").toString());
                    }

                } else {
                    txt_xz2.setText("无");
                }
                // Hides rl_yszdyq only when all four IELTS parts read "无", mirroring the TOEFL
                // check above.
                if(txt_tl2.getText().equals("无")&&txt_yd2.getText().equals("无")&&txt_ky2.getText().equals("无")&&txt_xz2.getText().equals("无")){
                    rl_yszdyq.setVisibility(View.GONE);
                }
                //中国学生
                if (eis.has("gaokaoMin")) {
                    if (eis.get("gaokaoMin").toString().equals("null") ||
                            eis.get("gaokaoMin").toString().equals("")) {
                        rl_zdyq.setVisibility(View.GONE);
                    } else{
                        txt_zdyq.setText(eis.get("gaokaoMin").toString());
                    }
                } else {
                    rl_zdyq.setVisibility(View.GONE);
                }
                //入科高考
                if (eis.has("admitScore")) {
                    if (eis.get("admitScore").toString().equals("null") ||
                            eis.get("admitScore").toString().equals("")) {
                        rl_rkgk.setVisibility(View.GONE);
                    } else{
                        if(eis.get("admitScore").toString().equals("0")){
                            // getResources needs the fragment to be attached. That holds here
                            // because initdata is reached from onViewCreated.
                            rkgk_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        }else if(eis.get("admitScore").toString().equals("1")){
                            rkgk_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else{
                            rl_rkgk.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rl_rkgk.setVisibility(View.GONE);
                }
                //校园ACT/SAT
                if (eis.has("actSat")) {
                    if (eis.get("actSat").toString().equals("null") ||
                            eis.get("actSat").toString().equals("")) {
                        rl_xycj.setVisibility(View.GONE);
                    } else{
                        if(eis.get("actSat").toString().equals("0")){
                            xycj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        }else if(eis.get("actSat").toString().equals("1")){
                            xycj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else{
                            rl_xycj.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rl_xycj.setVisibility(View.GONE);
                }
                //校园面试
                if (eis.has("interview")) {
                    if (eis.get("interview").toString().equals("null") ||
                            eis.get("interview").toString().equals("")) {
                        rl_xyms.setVisibility(View.GONE);
                    } else{
                        if(eis.get("interview").toString().equals("0")){
                            xyms_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        }else if(eis.get("interview").toString().equals("1")){
                            xyms_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else{
                            rl_xyms.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rl_xyms.setVisibility(View.GONE);
                }
                //推荐申请
                if (eis.has("acceptApplication")) {
                    if (eis.get("acceptApplication").toString().equals("null") ||
                            eis.get("acceptApplication").toString().equals("")) {
                        rl_tysq.setVisibility(View.GONE);
                    } else{
                        if(eis.get("acceptApplication").toString().equals("0")){
                            tysq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        }else if(eis.get("acceptApplication").toString().equals("1")){
                            tysq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else{
                            rl_tysq.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rl_tysq.setVisibility(View.GONE);
                }
                //成绩认证
                if (eis.has("credentialsNeed")) {
                    if (eis.get("credentialsNeed").toString().equals("null") ||
                            eis.get("credentialsNeed").toString().equals("")) {
                        rl_cjrz.setVisibility(View.GONE);
                    } else{
                        if(eis.get("credentialsNeed").toString().equals("0")){
                            cjrz_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        }else if(eis.get("credentialsNeed").toString().equals("1")){
                            cjrz_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else{
                            rl_cjrz.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rl_cjrz.setVisibility(View.GONE);
                }
                //入学要求
                if (eis.has("chinaPolicies")) {
                    if (eis.get("chinaPolicies").toString().equals("null") ||
                            eis.get("chinaPolicies").toString().equals("")) {
                        rl_rxyq.setVisibility(View.GONE);
                    } else{
                        txt_rxyq.setText(eis.get("chinaPolicies").toString());
                    }
                } else {
                    rl_rxyq.setVisibility(View.GONE);
                }
                //成绩要求
                if (eis.has("actSatSpecific")) {
                    if (eis.get("actSatSpecific").toString().equals("null") ||
                            eis.get("actSatSpecific").toString().equals("")) {
                        rl_act.setVisibility(View.GONE);
                    } else{
                        txt_act.setText(eis.get("actSatSpecific").toString());
                    }
                } else {
                    rl_act.setVisibility(View.GONE);
                }
                //面试要求
                if (eis.has("interviewRequirement")) {
                    if (eis.get("interviewRequirement").toString().equals("null") ||
                            eis.get("interviewRequirement").toString().equals("")) {
                        rl_msyq.setVisibility(View.GONE);
                    } else{
                        txt_msyq.setText(eis.get("interviewRequirement").toString());
                    }
                } else {
                    rl_msyq.setVisibility(View.GONE);
                }
                //申请要求
                if (eis.has("workRequirement")) {
                    if (eis.get("workRequirement").toString().equals("null") ||
                            eis.get("workRequirement").toString().equals("")) {
                        rl_zysc.setVisibility(View.GONE);
                    } else{
                        txt_zysc.setText(eis.get("workRequirement").toString());
                    }
                } else {
                    rl_zysc.setVisibility(View.GONE);
                }
                //申请流程
                if (eis.has("applicationProcedure")) {
                    if (eis.get("applicationProcedure").toString().equals("null") ||
                            eis.get("applicationProcedure").toString().equals("")) {
                        rl_sqlc.setVisibility(View.GONE);
                    } else{
                        txt_sqlc.setText(eis.get("applicationProcedure").toString());
                    }
                } else {
                    rl_sqlc.setVisibility(View.GONE);
                }
                //录取情况
                if (eis.has("otherApplication")) {
                    if (eis.get("otherApplication").toString().equals("null") ||
                            eis.get("otherApplication").toString().equals("")) {
                        rl_lqqk.setVisibility(View.GONE);
                    } else{
                        txt_lqqk.setText(eis.get("otherApplication").toString());
                    }
                } else {
                    rl_lqqk.setVisibility(View.GONE);
                }
                //成绩单
                if (eis.has("credentialsDemand")) {
                    if (eis.get("credentialsDemand").toString().equals("null") ||
                            eis.get("credentialsDemand").toString().equals("")) {
                        rl_cjd.setVisibility(View.GONE);
                    } else{
                        txt_cjd.setText(eis.get("credentialsDemand").toString());
                    }
                } else {
                    rl_cjd.setVisibility(View.GONE);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            // Returning here skips inityuan, so after a failed pass the circles keep whatever they
            // last showed.
            return;
        }
        // Reached after a full pass, or when eduInstUniversityApplication is absent. It draws the
        // circles with whatever lql and lqxx now hold.
        inityuan();
    }

    //视图请求方法
   public void initUrlDetil(){
        try {
            //获取详情数据
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The request body comes from _F.createRequestJsonObj, called with the detail path and
            // "2". The "canshu" entry added next carries the query parameters.
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // Builds "currentAccountId=<user id>&insId=<insId>". String concatenation turns a null
            // insId into the text "null", for example when onAttach has not run.
            jsonObject.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId);

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            // handleMessage takes the response text from msg.obj and calls toString on it, so a
            // message with a null obj throws before any view or the dialog is touched.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("initUrlDetil====="+data);
                    // When the parsed response carries no data, only the progress dialog is
                    // closed; views and circles stay as they were.
                    if (data == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // Applies a subset of initdata's keys. languageRequirement, the IELTS
                        // parts, interviewRequirement and workRequirement are not read here, so
                        // their rows keep what initdata set. Rows hidden earlier also stay hidden
                        // even if the response now has a value for them.
                        if (data.optJSONObject("eduInstUniversityApplication") != null){
                            JSONObject eis = (JSONObject)data.get("eduInstUniversityApplication");
                            System.out.println("bksqyq====="+eis);
                            //TOEFL成绩
                            if (eis.has("toeflScoreMin")) {
                                if (eis.get("toeflScoreMin").toString().equals("null") ||
                                        eis.get("toeflScoreMin").toString().equals("")) {
                                    txt_tf.setText("无");
                                } else{
                                    txt_tf.setText(eis.get("toeflScoreMin").toString()+"/120");
                                }

                            } else {
                                txt_tf.setText("无");
                            }
                            //IELTS成绩
                            if (eis.has("ieltsScoreMin")) {
                                if (eis.get("ieltsScoreMin").toString().equals("null") ||
                                        eis.get("ieltsScoreMin").toString().equals("")) {
                                    txt_ys.setText("无");
                                } else{
                                    txt_ys.setText(eis.get("ieltsScoreMin").toString()+"/9");
                                }

                            } else {
                                txt_ys.setText("无");
                            }
                            //PTE成绩
                            if (eis.has("pteScore")) {
                                if (eis.get("pteScore").toString().equals("null") ||
                                        eis.get("pteScore").toString().equals("")) {
                                    txt_pte.setText("无");
                                } else{
                                    txt_pte.setText(eis.get("pteScore").toString()+"/90");
                                }

                            } else {
                                txt_pte.setText("无");
                            }
                            //入学成绩
                            if(txt_tf.getText().equals("无")&&txt_ys.getText().equals("无")&&txt_pte.getText().equals("无")){
                                rl_rxcj.setVisibility(View.GONE);
                            }
                            //大学GPA要求
                            if (eis.has("gpaMin")) {
                                if (eis.get("gpaMin").toString().equals("null") ||
                                        eis.get("gpaMin").toString().equals("")) {
                                    rl_gpa.setVisibility(View.GONE);
                                } else{
                                    txt_gpa.setText(eis.get("gpaMin").toString());
                                }

                            } else {
                                rl_gpa.setVisibility(View.GONE);
                            }
                            //PTE语言要求
                            if (eis.has("pteScore")) {
                                if (eis.get("pteScore").toString().equals("null") ||
                                        eis.get("pteScore").toString().equals("")) {
                                    rl_ps.setVisibility(View.GONE);
                                } else{
                                    txt_ps.setText(eis.get("pteScore").toString());
                                }

                            } else {
                                rl_ps.setVisibility(View.GONE);
                            }
                            //录取率
                            if (eis.has("acceptanceRate")) {
                                // A non-numeric acceptanceRate throws NumberFormatException from
                                // parseDouble. The finally block below still cancels the dialog,
                                // and the exception then leaves handleMessage.
                                if (eis.get("acceptanceRate").toString().equals("null") ||
                                        eis.get("acceptanceRate").toString().equals("")||eis.get("acceptanceRate").toString()==null) {
                                    rl_lql.setVisibility(View.GONE);
                                } else{
                                    String strlql=eis.get("acceptanceRate").toString();
                                    txt_lql.setText(strlql);
                                    // As in initdata, a decimal fraction is rounded to a whole
                                    // number.
                                    lql=(int)Math.round(Double.parseDouble(eis.get("acceptanceRate").toString()));
                                }

                            } else {
                                rl_lql.setVisibility(View.GONE);
                            }
                            //国际学生录取
                            if (eis.has("interStuAdmitCount")) {
                                if (eis.get("interStuAdmitCount").toString().equals("null") ||
                                        eis.get("interStuAdmitCount").toString().equals("")||eis.get("interStuAdmitCount").toString()==null) {
                                    rl_lqxx.setVisibility(View.GONE);
                                } else{
                                    // Unlike initdata, the admit counts are shown as received,
                                    // without going through GetCzz.Rmb, so the same count can read
                                    // differently after a refresh.
                                    txt_gjxs.setText(eis.get("interStuAdmitCount").toString());
                                }

                            } else {
                                rl_lqxx.setVisibility(View.GONE);
                            }
                            //中国学生录取
                            if (eis.has("chineseStuAdmitCount")) {
                                if (eis.get("chineseStuAdmitCount").toString().equals("null") ||
                                        eis.get("chineseStuAdmitCount").toString().equals("")||eis.get("chineseStuAdmitCount").toString()==null) {
                                    rl_lqxx.setVisibility(View.GONE);
                                } else{
                                    txt_zgrs.setText(eis.get("chineseStuAdmitCount").toString());
                                }

                            } else {
                                rl_lqxx.setVisibility(View.GONE);
                            }
                            //录取率
                            if (eis.has("acceptRateForInterStu")) {
                                if (eis.get("acceptRateForInterStu").toString().equals("null") ||
                                        eis.get("acceptRateForInterStu").toString().equals("")||eis.get("acceptRateForInterStu").toString()==null) {
                                    rl_lqxx.setVisibility(View.GONE);
                                } else{
                                    // Example: "8.7" writes "8.7%" and "8.7" to the two texts and
                                    // sets lqxx to 9, as in initdata.
                                    txt_gjxslq.setText(eis.get("acceptRateForInterStu").toString()+"%");
                                    String strlqxx=eis.get("acceptRateForInterStu").toString();
                                    txt_lqxx.setText(strlqxx);
                                    lqxx=(int)Math.round(Double.parseDouble(eis.get("acceptRateForInterStu").toString()));
                                }

                            } else {
                                rl_lqxx.setVisibility(View.GONE);
                            }
                            //听力分
                            if (eis.has("toeflListenMin")) {
                                if (eis.get("toeflListenMin").toString().equals("null") ||
                                        eis.get("toeflListenMin").toString().equals("")) {
                                    txt_tl.setText("无");
                                } else{
                                    txt_tl.setText(eis.get("toeflListenMin").toString());
                                }

                            } else {
                                txt_tl.setText("无");
                            }
                            //阅读分
                            if (eis.has("toeflReadMin")) {
                                if (eis.get("toeflReadMin").toString().equals("null") ||
                                        eis.get("toeflReadMin").toString().equals("")) {
                                    txt_yd.setText("无");
                                } else{
                                    txt_yd.setText(eis.get("toeflReadMin").toString());
                                }

                            } else {
                                txt_yd.setText("无");
                            }
                            //口语分
                            if (eis.has("toeflSpeakMin")) {
                                if (eis.get("toeflSpeakMin").toString().equals("null") ||
                                        eis.get("toeflSpeakMin").toString().equals("")) {
                                    txt_ky.setText("无");
                                } else{
                                    txt_ky.setText(eis.get("toeflSpeakMin").toString());
                                }

                            } else {
                                txt_ky.setText("无");
                            }
                            //写作分
                            if (eis.has("toeflWriteMin")) {
                                if (eis.get("toeflWriteMin").toString().equals("null") ||
                                        eis.get("toeflWriteMin").toString().equals("")) {
                                    txt_xz.setText("无");
                                } else{
                                    txt_xz.setText(eis.get("toeflWriteMin").toString());
                                }

                            } else {
                                txt_xz.setText("无");
                            }
                            // Hides rl_tfzdyq when all four refreshed TOEFL parts are "无". There
                            // is no matching IELTS check in this pass.
                            if(txt_tl.getText().equals("无")&&txt_yd.getText().equals("无")&&txt_ky.getText().equals("无")&&txt_xz.getText().equals("无")){
                                rl_tfzdyq.setVisibility(View.GONE);
                            }
                            //中国学生
                            if (eis.has("gaokaoMin")) {
                                if (eis.get("gaokaoMin").toString().equals("null") ||
                                        eis.get("gaokaoMin").toString().equals("")) {
                                    rl_zdyq.setVisibility(View.GONE);
                                } else{
                                    txt_zdyq.setText(eis.get("gaokaoMin").toString());
                                }
                            } else {
                                rl_zdyq.setVisibility(View.GONE);
                            }
                            //入科高考
                            if (eis.has("admitScore")) {
                                if (eis.get("admitScore").toString().equals("null") ||
                                        eis.get("admitScore").toString().equals("")) {
                                    rl_rkgk.setVisibility(View.GONE);
                                } else{
                                    if(eis.get("admitScore").toString().equals("0")){
                                        // getResources requires the fragment to still be attached.
                                        // A response that arrives after detach throws
                                        // IllegalStateException here, which the JSONException
                                        // handler does not catch.
                                        rkgk_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    }else if(eis.get("admitScore").toString().equals("1")){
                                        rkgk_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }else{
                                        rl_rkgk.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_rkgk.setVisibility(View.GONE);
                            }
                            //校园ACT/SAT
                            if (eis.has("actSat")) {
                                if (eis.get("actSat").toString().equals("null") ||
                                        eis.get("actSat").toString().equals("")) {
                                    rl_xycj.setVisibility(View.GONE);
                                } else{
                                    if(eis.get("actSat").toString().equals("0")){
                                        xycj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    }else if(eis.get("actSat").toString().equals("1")){
                                        xycj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }else{
                                        rl_xycj.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_xycj.setVisibility(View.GONE);
                            }
                            //校园面试
                            if (eis.has("interview")) {
                                if (eis.get("interview").toString().equals("null") ||
                                        eis.get("interview").toString().equals("")) {
                                    rl_xyms.setVisibility(View.GONE);
                                } else{
                                    if(eis.get("interview").toString().equals("0")){
                                        xyms_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    }else if(eis.get("interview").toString().equals("1")){
                                        xyms_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }else{
                                        rl_xyms.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_xyms.setVisibility(View.GONE);
                            }
                            //推荐申请
                            if (eis.has("acceptApplication")) {
                                if (eis.get("acceptApplication").toString().equals("null") ||
                                        eis.get("acceptApplication").toString().equals("")) {
                                    rl_tysq.setVisibility(View.GONE);
                                } else{
                                    if(eis.get("acceptApplication").toString().equals("0")){
                                        tysq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    }else if(eis.get("acceptApplication").toString().equals("1")){
                                        tysq_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }else{
                                        rl_tysq.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_tysq.setVisibility(View.GONE);
                            }
                            //成绩认证
                            if (eis.has("credentialsNeed")) {
                                if (eis.get("credentialsNeed").toString().equals("null") ||
                                        eis.get("credentialsNeed").toString().equals("")) {
                                    rl_cjrz.setVisibility(View.GONE);
                                } else{
                                    if(eis.get("credentialsNeed").toString().equals("0")){
                                        cjrz_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    }else if(eis.get("credentialsNeed").toString().equals("1")){
                                        cjrz_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }else{
                                        rl_cjrz.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rl_cjrz.setVisibility(View.GONE);
                            }
                            //入学要求
                            if (eis.has("chinaPolicies")) {
                                if (eis.get("chinaPolicies").toString().equals("null") ||
                                        eis.get("chinaPolicies").toString().equals("")) {
                                    rl_rxyq.setVisibility(View.GONE);
                                } else{
                                    txt_rxyq.setText(eis.get("chinaPolicies").toString());
                                }
                            } else {
                                rl_rxyq.setVisibility(View.GONE);
                            }
                            //成绩要求
                            if (eis.has("actSatSpecific")) {
                                if (eis.get("actSatSpecific").toString().equals("null") ||
                                        eis.get("actSatSpecific").toString().equals("")) {
                                    rl_act.setVisibility(View.GONE);
                                } else{
                                    txt_act.setText(eis.get("actSatSpecific").toString());
                                }
                            } else {
                                rl_act.setVisibility(View.GONE);
                            }
                            //申请流程
                            if (eis.has("applicationProcedure")) {
                                if (eis.get("applicationProcedure").toString().equals("null") ||
                                        eis.get("applicationProcedure").toString().equals("")) {
                                    rl_sqlc.setVisibility(View.GONE);
                                } else{
                                    txt_sqlc.setText(eis.get("applicationProcedure").toString());
                                }
                            } else {
                                rl_sqlc.setVisibility(View.GONE);
                            }
                            //录取情况
                            if (eis.has("otherApplication")) {
                                if (eis.get("otherApplication").toString().equals("null") ||
                                        eis.get("otherApplication").toString().equals("")) {
                                    rl_lqqk.setVisibility(View.GONE);
                                } else{
                                    txt_lqqk.setText(eis.get("otherApplication").toString());
                                }
                            } else {
                                rl_lqqk.setVisibility(View.GONE);
                            }
                            //成绩单
                            if (eis.has("credentialsDemand")) {
                                if (eis.get("credentialsDemand").toString().equals("null") ||
                                        eis.get("credentialsDemand").toString().equals("")) {
                                    rl_cjd.setVisibility(View.GONE);
                                } else{
                                    txt_cjd.setText(eis.get("credentialsDemand").toString());
                                }
                            } else {
                                rl_cjd.setVisibility(View.GONE);
                            }

                        }

                    } catch (JSONException e) {
                        // After a JSONException the trace is printed and a toast is shown. The
                        // return skips inityuan, but the finally block still runs first and closes
                        // the dialog.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // Runs on every exit from the try, whether it finishes normally, returns
                        // or throws, so the dialog closes even when parsing fails.
                        progressDialog.cancel();
                    }

                    // Reached only when the pass completes without an exception. It redraws the
                    // circles with the rates taken from the response, or with their earlier values
                    // if the response had none.
                    inityuan();

                }
            }, ansmipWaitingTools).postJsonbyString(jsonObject);

        }catch (Exception e){
            // Covers failures while building or sending the request. Failures while handling the
            // response happen later inside handleMessage and are not caught here.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Passes each rounded percentage, together with its label view, to a circle: SuperCircleView2
     * for lql and SuperCircleView for lqxx. With no rate parsed, both receive 0.
     */
    private void inityuan(){
        c_lql.setValue(lql,txt_lql);
        c_lqxx.setValue(lqxx,txt_lqxx);
    }


}
