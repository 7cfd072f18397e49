/*
 * Shows a school's graduation figures: a college-entry rate and a scholarship ratio as circle
 * gauges, a list of popular destination universities, and a list of graduate test scores. onAttach
 * takes the institution id and a school JSON object from the host SchoolDetailsActivity.
 * onViewCreated binds the views and calls UrlDetial, which posts a detail request and parses the
 * eduInstUniversityGlance object of the reply; initdata parses the same object from the host's
 * JSON instead. Either path fills hydxlist, achievementlist, sxl and jxjbl, hides sections that
 * have no data, and then calls initCjtgl, initShydx and inityuan, which build the adapters and
 * gauges from those fields.
 */
package com.zennemex.myapplication.school.details.graduation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.core.SuperCircleView;
import com.zennemex.core.SuperCircleView2;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 毕业情况
 */
public class GraduationFragment extends Fragment {
    private String type;
    private String insId;
    private MyListView3 list_achievement;
    private ZyListAdapter popularAdapter;
    private MyListView3 list_popular;
    private WzListAdapter achievementAdapter;
    /**
     * Section containers, set to View.GONE when their data is absent or unusable.
     */
    private RelativeLayout rl_gjtgl;
    private RelativeLayout rl_shydx;
    private RelativeLayout rl_sxl;
    private RelativeLayout rl_jxjbl;
    private SuperCircleView c_jxjbl;
    private SuperCircleView2 c_sxl;
    private TextView txt_jxjbl;
    private TextView txt_sxl;
    /**
     * School JSON taken from the host in onAttach. Only initdata reads it.
     */
    private JSONObject date;
    /**
     * Created and shown by UrlDetial, then cancelled when the reply is handled.
     */
    private CustomProgressDialog progressDialog;

    /**
     * The network handler clears these lists before each parse; initdata only appends to them.
     */
    private ArrayList<Major> hydxlist = new ArrayList<>();
    /**
     * Label/value rows for the score section, one for each score field that is present and neither
     * "null" nor empty.
     */
    private ArrayList<Major> achievementlist = new ArrayList<>();
    /**
     * Rate strings as received, such as "85.6%". The value "0" means no data and makes inityuan
     * hide that gauge's section.
     */
    private String sxl = "0";
    private String jxjbl = "0";

    public GraduationFragment() {

    }


    /**
     * No arguments are set; all input comes from the host activity in onAttach.
     */
    public static GraduationFragment newInstance() {
        GraduationFragment fragment = new GraduationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = null;
        try {
            // If inflation throws, the error is printed and null is returned, so the fragment has
            // no view.
            view = inflater.inflate(R.layout.fragment_graduation, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The host must be a SchoolDetailsActivity; any other activity makes this cast throw
        // ClassCastException.
        SchoolDetailsActivity mainActivity = (SchoolDetailsActivity) activity;
        type = mainActivity.getSchtype();
        insId = mainActivity.getInsId();
        date = mainActivity.getJsonObject();
    }

    @Override
    public void onViewCreated(View it, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl_gjtgl = (RelativeLayout) it.findViewById(R.id.rl_gjtgl);
        list_achievement = (MyListView3) it.findViewById(R.id.list_achievement);
        rl_shydx = (RelativeLayout) it.findViewById(R.id.rl_shydx);
        list_popular = (MyListView3) it.findViewById(R.id.list_popular);
        rl_jxjbl = (RelativeLayout) it.findViewById(R.id.rl_jxjbl);
        c_jxjbl = (SuperCircleView) it.findViewById(R.id.c_jxjbl);
        txt_jxjbl = (TextView) it.findViewById(R.id.txt_jxjbl);
        rl_sxl = (RelativeLayout) it.findViewById(R.id.rl_sxl);
        c_sxl = (SuperCircleView2) it.findViewById(R.id.c_sxl);
        txt_sxl = (TextView) it.findViewById(R.id.txt_sxl);
        // Runs after every view is bound, because the reply handler writes into txt_sxl, rl_shydx
        // and the other views.
        UrlDetial();
    }

    /***
     * 用宿主页面传入的学校数据填充毕业情况
     */
    public void initdata() {
        try {
            // Without host data nothing is parsed and none of the init methods run.
            if (date == null) {
                return;
            }
            if (date.optJSONObject("eduInstUniversityGlance") != null) {
                if (!date.equals("") && date != null) {
                    JSONObject object = (JSONObject) date.get("eduInstUniversityGlance");
                    System.out.println("毕业情况=====" + object);
                    // Each field is used only when present and its text is neither "null" (how
                    // JSONObject.NULL prints) nor empty. For the two rates, any other case resets
                    // the value to "0".
                    if (object.has("collegePercentage")) {
                        if (!object.get("collegePercentage").toString().equals("null") && !object.get("collegePercentage").toString().equals("")) {
                            sxl = object.getString("collegePercentage");
                            // The raw text is shown first; inityuan later hands the rounded number
                            // and this TextView to the gauge.
                            txt_sxl.setText(object.getString("collegePercentage"));
                            System.out.println("毕业升学率---===" + sxl);
                        } else {
                            sxl = "0";
                        }
                    } else {
                        sxl = "0";
                    }
                    if (object.has("graduateScholarships")) {
                        if (!object.get("graduateScholarships").toString().equals("null") && !object.get("graduateScholarships").toString().equals("")) {
                            jxjbl = object.getString("graduateScholarships");
                            txt_jxjbl.setText(object.getString("graduateScholarships"));
                            System.out.println("gjrs比例---===" + jxjbl);
                        } else {
                            jxjbl = "0";
                        }
                    } else {
                        jxjbl = "0";
                    }
                    if (object.has("popularUniversities")) {
                        if (!object.get("popularUniversities").toString().equals("null") && !object.get("popularUniversities").toString().equals("")) {
                            // "[|]" is a character class matching a literal pipe, whereas a bare
                            // "|" is an empty regex alternation that splits between every
                            // character. For example "A|B|C" gives three Major entries, each built
                            // with 1.
                            String[] hydxname = object.get("popularUniversities").toString().split("[|]");
                            for (int i = 0; i < hydxname.length; i++) {
                                hydxlist.add(new Major(hydxname[i], 1));
                            }
                            System.out.println("学生转入最受欢迎的前五所大学---===" + object.getString("popularUniversities"));
                        } else {
                            // With no universities the section is hidden and hydxlist stays empty,
                            // so initShydx binds nothing.
                            rl_shydx.setVisibility(View.GONE);
                        }
                    } else {
                        rl_shydx.setVisibility(View.GONE);
                    }
                    if (object.has("actScore")) {
                        if (!object.get("actScore").toString().equals("null") && !object.get("actScore").toString().equals("")) {
                            achievementlist.add(new Major("毕业生平均ACT成绩：", object.getString("actScore")));
                        }
                    }
                    if (object.has("satScore")) {
                        if (!object.get("satScore").toString().equals("null") && !object.get("satScore").toString().equals("")) {
                            achievementlist.add(new Major("毕业生平均SAT成绩：", object.getString("satScore")));
                        }
                    }
                    if (object.has("alevelScore")) {
                        if (!object.get("alevelScore").toString().equals("null") && !object.get("alevelScore").toString().equals("")) {
                            achievementlist.add(new Major("毕业生A-Level获得A或A+的比例：", object.getString("alevelScore")));
                        }
                    }
                    if (object.has("nceaScores")) {
                        if (!object.get("nceaScores").toString().equals("null") && !object.get("nceaScores").toString().equals("")) {
                            achievementlist.add(new Major("毕业生平均NCEA成绩：", object.getString("nceaScores")));
                        }
                    }
                    if (object.has("atarScores")) {
                        if (!object.get("atarScores").toString().equals("null") && !object.get("atarScores").toString().equals("")) {
                            achievementlist.add(new Major("毕业生平均ATAR成绩：", object.getString("atarScores")));
                        }
                    }
                    if (object.has("ibGraduates")) {
                        if (!object.get("ibGraduates").toString().equals("null") && !object.get("ibGraduates").toString().equals("")) {
                            achievementlist.add(new Major("毕业生平均IB成绩：", object.getString("ibGraduates")));
                        }
                    }
                    if (object.has("apPassRate")) {
                        if (!object.get("apPassRate").toString().equals("null") && !object.get("apPassRate").toString().equals("")) {
                            // Here the AP and IB pass rates get a "%" appended; the network
                            // handler shows them as received.
                            achievementlist.add(new Major("毕业生AP成绩通过率：", object.getString("apPassRate") + "%"));
                        }
                    }
                    if (object.has("ibPassRate")) {
                        if (!object.get("ibPassRate").toString().equals("null") && !object.get("ibPassRate").toString().equals("")) {
                            achievementlist.add(new Major("毕业生IB成绩通过率：", object.getString("ibPassRate") + "%"));
                        }
                    }
                    // The score section is hidden only when none of the eight score fields had a
                    // value.
                    if (achievementlist.size() == 0) {
                        rl_gjtgl.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        initCjtgl();
        initShydx();
        inityuan();
    }

    /***
     * 详情
     */
    @SuppressLint("HandlerLeak")
    private void UrlDetial() {
        try {
            // Shown before the request is sent. Touching outside it does not dismiss it.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The request path and "2" go to _F.createRequestJsonObj. The query-style canshu
            // string carries the current account id and insId.
            JSONObject requestJs = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            requestJs.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId);
            AnsmipWaitingTools wt = new AnsmipWaitingTools(getContext());
            // The Handler binds to the looper of the thread running onViewCreated, so
            // handleMessage and its view updates run on that thread.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {

                public void handleMessage(Message msg) {
                    // msg.obj carries the reply text. When getData yields null, the dialog is
                    // closed and no field or view changes.
                    String json = msg.obj.toString();
                    JSONObject jso1 = _F.createResponseJsonObj(json).getData();
                    JSONObject data = jso1;
                    if (data == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        hydxlist.clear();
                        achievementlist.clear();
                        if (data.optJSONObject("eduInstUniversityGlance") != null) {
                            if (!data.equals("") && data != null) {
                                JSONObject object = (JSONObject) data.get("eduInstUniversityGlance");
                                System.out.println("毕业情况=====" + object);
                                // Same field rules as initdata: a rate that is missing, "null" or
                                // empty falls back to "0", and score rows are added only for real
                                // values.
                                if (object.has("collegePercentage")) {
                                    if (!object.get("collegePercentage").toString().equals("null") && !object.get("collegePercentage").toString().equals("")) {
                                        sxl = object.getString("collegePercentage");
                                        txt_sxl.setText(object.getString("collegePercentage"));
                                        System.out.println("毕业升学率---===" + sxl);
                                    } else {
                                        sxl = "0";
                                    }
                                } else {
                                    sxl = "0";
                                }
                                if (object.has("graduateScholarships")) {
                                    if (!object.get("graduateScholarships").toString().equals("null") && !object.get("graduateScholarships").toString().equals("")) {
                                        jxjbl = object.getString("graduateScholarships");
                                        txt_jxjbl.setText(object.getString("graduateScholarships"));
                                        System.out.println("gjrs比例---===" + jxjbl);
                                    } else {
                                        jxjbl = "0";
                                    }
                                } else {
                                    jxjbl = "0";
                                }
                                if (object.has("popularUniversities")) {
                                    if (!object.get("popularUniversities").toString().equals("null") && !object.get("popularUniversities").toString().equals("")) {
                                        // Same pipe split as initdata; each name becomes one row
                                        // of the popular-universities list.
                                        String[] hydxname = object.get("popularUniversities").toString().split("[|]");
                                        for (int i = 0; i < hydxname.length; i++) {
                                            hydxlist.add(new Major(hydxname[i], 1));
                                        }
                                        System.out.println("学生转入最受欢迎的前五所大学---===" + object.getString("popularUniversities"));
                                    } else {
                                        rl_shydx.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_shydx.setVisibility(View.GONE);
                                }
                                if (object.has("actScore")) {
                                    if (!object.get("actScore").toString().equals("null") && !object.get("actScore").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生平均ACT成绩：", object.getString("actScore")));
                                    }
                                }
                                if (object.has("satScore")) {
                                    if (!object.get("satScore").toString().equals("null") && !object.get("satScore").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生平均SAT成绩：", object.getString("satScore")));
                                    }
                                }
                                if (object.has("alevelScore")) {
                                    if (!object.get("alevelScore").toString().equals("null") && !object.get("alevelScore").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生平均A-Level成绩：", object.getString("alevelScore")));
                                    }
                                }
                                if (object.has("nceaScores")) {
                                    if (!object.get("nceaScores").toString().equals("null") && !object.get("nceaScores").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生平均NCEA成绩：", object.getString("nceaScores")));
                                    }
                                }
                                if (object.has("atarScores")) {
                                    if (!object.get("atarScores").toString().equals("null") && !object.get("atarScores").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生平均ATAR成绩：", object.getString("atarScores")));
                                    }
                                }
                                if (object.has("ibGraduates")) {
                                    if (!object.get("ibGraduates").toString().equals("null") && !object.get("ibGraduates").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生平均IB成绩：", object.getString("ibGraduates")));
                                    }
                                }
                                if (object.has("apPassRate")) {
                                    if (!object.get("apPassRate").toString().equals("null") && !object.get("apPassRate").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生AP成绩通过率：", object.getString("apPassRate")));
                                    }
                                }
                                if (object.has("ibPassRate")) {
                                    if (!object.get("ibPassRate").toString().equals("null") && !object.get("ibPassRate").toString().equals("")) {
                                        achievementlist.add(new Major("毕业生IB成绩通过率：", object.getString("ibPassRate")));
                                    }
                                }
                                // The score section is hidden when no score field produced a row.
                                if (achievementlist.size() == 0) {
                                    rl_gjtgl.setVisibility(View.GONE);
                                }


                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // The finally block closes the dialog both on success and on a
                        // JSONException, and it runs before the catch's return takes effect.
                        progressDialog.cancel();
                    }
                    // Gauges and lists are built only after parsing succeeded.
                    initCjtgl();
                    initShydx();
                    inityuan();

                }
            }, wt);
            conn.postJsonbyString(requestJs);

        } catch (Exception e) {
            // Errors while building or sending the request show a toast only.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /***
     * 最受欢迎的大学
     */
    public void initShydx() {
        // A new adapter is built on each call, and only when there are rows to show.
        if(hydxlist.size()!=0){
            popularAdapter = new ZyListAdapter(getContext(), hydxlist,1);
            // UIHelper then sets the list's height from its children after the adapter is
            // attached.
            list_popular.setAdapter(popularAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_popular);
        }
    }

    /***
     * 成绩统计
     */
    public void initCjtgl() {
        // Same pattern as initShydx: the score list is bound only when achievementlist has rows.
        if(achievementlist.size()!=0){
            achievementAdapter = new WzListAdapter(getContext(), achievementlist, "cjtgl");
            list_achievement.setAdapter(achievementAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_achievement);
        }
    }

    /**
     * 毕业升学率与奖学金比例
     */
    private void inityuan() {

        String[] no;
        if (!sxl.equals("null")) {
            if (sxl != ""&& !sxl.equals("0")) {
                // Drops the last character (the % in strings like "85.6%") and splits on the dot.
                // "85.6%" gives ["85","6"] and "90%" gives ["90"].
                no = sxl.substring(0, sxl.length() - 1).split("\\."); //以"."符号进行分割
                System.out.println("a===" + no.toString());

                if (no.length == 1) {
                    // A whole number goes to the gauge unchanged, along with the TextView it
                    // updates.
                    c_sxl.setValue(Integer.parseInt(no[0]), txt_sxl);
                } else if (no.length == 2) {
                    int intPart = Integer.parseInt(no[0]);
                    System.out.println("a1===" + intPart);
                    // Rounds half up on the first decimal only: 85.6 becomes 86 and 85.4 stays 85.
                    int firstDecimal = Integer.parseInt(no[1].substring(0, 1));
                    if (firstDecimal >= 5) {
                        intPart = intPart + 1;
                        c_sxl.setValue(intPart, txt_sxl);
                    } else {
                        c_sxl.setValue(intPart, txt_sxl);
                    }
                } else {
                    // More than one dot leaves no single number, so the section is hidden.
                    rl_sxl.setVisibility(View.GONE);
                }
            } else {
                // A rate of "0", including the default left by a missing field, hides the section.
                rl_sxl.setVisibility(View.GONE);
            }
        } else {
            rl_sxl.setVisibility(View.GONE);
        }

        // The scholarship ratio goes through the same trimming, splitting and rounding as the
        // college rate, using its own gauge, TextView and section.
        if (!jxjbl.equals("null")) {
            if (jxjbl != "" && !jxjbl.equals("0")) {
                no = jxjbl.substring(0, jxjbl.length() - 1).split("\\."); //以"."符号进行分割
                System.out.println("a===" + no.toString());

                if (no.length == 1) {
                    c_jxjbl.setValue(Integer.parseInt(no[0]), txt_jxjbl);
                } else if (no.length == 2) {
                    int intPart = Integer.parseInt(no[0]);
                    System.out.println("a1===" + intPart);
                    int firstDecimal = Integer.parseInt(no[1].substring(0, 1));
                    if (firstDecimal >= 5) {
                        intPart = intPart + 1;
                        c_jxjbl.setValue(intPart, txt_jxjbl);
                    } else {
                        c_jxjbl.setValue(intPart, txt_jxjbl);
                    }
                } else {
                    rl_jxjbl.setVisibility(View.GONE);
                }

            } else {
                rl_jxjbl.setVisibility(View.GONE);
            }
        } else {
            rl_jxjbl.setVisibility(View.GONE);
        }
    }

}
