/*
 * Shows a school's summary figures, fees, yes or no facts, websites and percentages, read from the
 * detail JSON that the host SchoolDetailsActivity hands over in onAttach. After onViewCreated
 * binds every row view, initdata walks the glance and application objects key by key, filling or
 * hiding each row. The school type label decides which keys are read and which rows are removed at
 * the end. initXxrs, initWz, initHydx and inityuan then bind the lists and ratio strings it leaves
 * behind. Tab clicks swap the fee text or rebuild the student counts through initNum, and
 * initUrlDetil maps a server reply in much the same way.
 */
package com.zennemex.myapplication.school.details.quickly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.SuperCircleView4;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one view reference per displayed row, plus the lists behind the three list views and the
 * fee and ratio strings. initdata writes those strings and lists first, and the click listeners,
 * initNum and inityuan read them afterwards, so they are the shared state that ties the methods
 * together.
 */
public class QuicklyFragment extends Fragment {
    /**
     * Row containers, one per summary item. Each is hidden with View.GONE when its key is absent,
     * its text is null or empty, or the school type rules it out. Of these, only rl_xxlx, rl_xxxz
     * and rl_xsrs are ever set back to VISIBLE by this class; every other row, once hidden, stays
     * hidden for the life of the view.
     */
    private RelativeLayout rl_xsrs, rl_xnfy, rl_xsnl, rl_jdgj, rl_jxsj, rl_cjrz, rl_zsap, rl_xxlx, rl_xxxz,
            rl_bjgm, rl_bjrs, rl_ssb, rl_xsb, rl_wpxw, rl_rzyq, rl_kcms, rl_jtyq, rl_zs, rl_jxj, rl_xnwz, rl_zgxyh,
            rl_jhr, rl_ywsk, rl_ktfy, rl_ykkc, rl_zbzd, rl_dxbl, rl_xsbl, rl_wz, rl_list_rs, rl_hydx;
    /**
     * Value labels and tab buttons. t_xf and t_ssf switch txt_xnfy between the two fee strings,
     * t_bk and t_yjs pick the study level passed to initNum, and t_xsrs with t_num hold the title
     * and the single number of the student count row.
     */
    private TextView t_bk, txt_xsnl, txt_wpxw, txt_jxsj, txt_bjrs, txt_bjgm, t_xsrs,
            txt_jdgj,  txt_dxbl,txt_xsbl,t_ssf,t_num,t_ssf2,t_xf,t_yjs,txt_zsap;
    /**
     * Free text rows for preparatory courses, course description, credential and specific
     * requirements; they are filled with setText and hidden the same way as the plain TextView
     * rows.
     */
    private DjTextView txt_zbzd, txt_kcms,txt_rzyq,txt_jtyq;
    /**
     * Institution id copied from the host in onAttach. Only initUrlDetil reads it, as the insId
     * parameter of its request.
     */
    private String insId;
    /**
     * Detail JSON from the host activity. initdata and initNum return at once when it is null, and
     * both only read from it.
     */
    private JSONObject date;
    /**
     * Tuition fee as an HTML fragment: the number followed by a grey currency code inside a font
     * tag. An empty string means no tuition value. initdata shows it straight away, and the t_xf
     * listener shows it again on every click.
     */
    private String xf = "";
    /**
     * Boarding fee HTML in the same format. initdata takes it from sleepFee for 中学 schools and
     * from roomBoardFee for the other types, but never writes it to the screen itself; it appears
     * only after the t_ssf tab is clicked.
     */
    private String ssf = "";
    //入校学生数量
    ArrayList<Major> rslist = new ArrayList<>();
    //网站信息
    ArrayList<Major> wzlist = new ArrayList<>();
    //欢迎大学
    ArrayList<Major> hydxlist = new ArrayList<>();
    /**
     * Recreated around rslist on every initXxrs call, so each refill of rslist reaches the screen
     * through a fresh adapter rather than a change notification.
     */
    private WzListAdapter rsAdapter;
    /**
     * School type label from the host. It is compared with equals throughout, so it must not be
     * null. A label that matches none of the compared strings skips every type branch and goes
     * down the else paths, which for most rows means the non 中学 rules.
     */
    private String schtype;
    // 院校比例
    private SuperCircleView4 c_xsbl,c_dxbl;
    /**
     * list_wzxx shows wzlist, list_xsrs shows rslist and list_hydx shows hydxlist. Each is bound
     * by its own init method after initdata or initUrlDetil has filled the list.
     */
    private MyListView3 list_wzxx,list_xsrs,list_hydx;
    /**
     * Icons for yes or no facts. In initdata a value of 0 selects ls_yes, 1 selects ls_no, and any
     * other non empty value hides the row. For 中学 schools sf_zs is hidden and the txt_zs text
     * takes its place.
     */
    private ImageView sf_zs, sf_jxj, sf_xnwz, sf_zgxyh, sf_jhr, sf_ywsk, sf_ktfy, sf_ykkc, sf_cjrz;
    /**
     * Adapter over wzlist whose item click opens the tapped address in a browser through initWz's
     * listener.
     */
    private WzListAdapter wzxxAdapter;
    /**
     * Adapter over hydxlist, the popular universities split out of a pipe separated string.
     */
    private ZyListAdapter hydxAdapter;
    /**
     * Raw percentage texts for the international student share and the transfer rate. Both start
     * as 0, which inityuan treats as no value and hides the matching row. initdata overwrites them
     * only when the key holds real text.
     */
    private String xsbl = "0",dxbl = "0";
    /**
     * txt_zs replaces the sf_zs icon for 中学 schools. txt_xxlx shows the school group (mixed, boys
     * or girls) for 中学 but public or private for other types, and txt_xxxz carries public or
     * private only for 中学.
     */
    private TextView txt_zs,txt_xsb,txt_ssb,txt_xxxz,txt_xxlx,txt_xnfy;
    /**
     * Section made visible only for 大学 by initKl. It is hidden for 学院, 中学 and 艺术学院 and left as
     * inflated for any other type.
     */
    private LinearLayout l_xzyx;


    /**
     * Creates the fragment without arguments. All of its data comes from the host activity in
     * onAttach, so it works only when attached to SchoolDetailsActivity.
     */
    public static QuicklyFragment newInstance() {
        return new QuicklyFragment();
    }


    /**
     * Inflates fragment_quickly without adding it to container, since the fragment framework
     * attaches the returned view itself. If inflation fails, the stack trace is printed and null
     * is returned, which leaves the fragment with no content view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_quickly, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Runs before any view exists. It copies insId, schtype and the detail JSON out of the host so
     * that onViewCreated and the init methods can read them from fields.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be SchoolDetailsActivity; any other activity throws
        // ClassCastException here, before schtype is set.
        SchoolDetailsActivity school = (SchoolDetailsActivity) activity;
        insId = school.getInsId();
        schtype = school.getSchtype();
        date =school.getJsonObject();
    }

    /**
     * Looks up every view by id, then applies the data. The order matters: initdata and initKl
     * write to the views found here, so they must come after the lookups. initKl runs after
     * initdata, so its t_xsrs titles are the final ones.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each field that initdata touches must be found here. findViewById returns null for an id
        // missing from the layout, and the first setText or setVisibility on that field would then
        // throw.
        t_ssf2 = (TextView) view.findViewById(R.id.t_ssf2);
        t_xf = (TextView) view.findViewById(R.id.t_xf);
        t_ssf = (TextView) view.findViewById(R.id.t_ssf);
        t_bk = (TextView) view.findViewById(R.id.t_bk);
        t_yjs = (TextView) view.findViewById(R.id.t_yjs);
        rl_hydx = (RelativeLayout) view.findViewById(R.id.rl_hydx);
        list_hydx = (MyListView3) view.findViewById(R.id.list_hydx);
        rl_dxbl = (RelativeLayout) view.findViewById(R.id.rl_dxbl);
        c_dxbl = (SuperCircleView4) view.findViewById(R.id.c_dxbl);
        txt_dxbl = (TextView) view.findViewById(R.id.txt_dxbl);
        rl_xsbl = (RelativeLayout) view.findViewById(R.id.rl_xsbl);
        c_xsbl = (SuperCircleView4) view.findViewById(R.id.c_xsbl);
        txt_xsbl = (TextView) view.findViewById(R.id.txt_xsbl);
        rl_wz = (RelativeLayout) view.findViewById(R.id.rl_wz);
        list_wzxx = (MyListView3) view.findViewById(R.id.list_wzxx);
        list_xsrs = (MyListView3) view.findViewById(R.id.list_xsrs);
        rl_xsrs = (RelativeLayout) view.findViewById(R.id.rl_xsrs);
        t_num = (TextView) view.findViewById(R.id.t_num);
        l_xzyx = (LinearLayout) view.findViewById(R.id.l_xzyx);
        rl_list_rs = (RelativeLayout) view.findViewById(R.id.rl_list_rs);
        t_xsrs = (TextView) view.findViewById(R.id.t_xsrs);
        rl_xnfy = (RelativeLayout) view.findViewById(R.id.rl_xnfy);
        txt_xnfy = (TextView) view.findViewById(R.id.txt_xnfy);
        rl_xsnl = (RelativeLayout) view.findViewById(R.id.rl_xsnl);
        txt_xsnl = (TextView) view.findViewById(R.id.txt_xsnl);
        rl_jdgj = (RelativeLayout) view.findViewById(R.id.rl_jdgj);
        txt_jdgj = (TextView) view.findViewById(R.id.txt_jdgj);
        rl_jxsj = (RelativeLayout) view.findViewById(R.id.rl_jxsj);
        txt_jxsj = (TextView) view.findViewById(R.id.txt_jxsj);
        rl_cjrz = (RelativeLayout) view.findViewById(R.id.rl_cjrz);
        sf_cjrz = (ImageView) view.findViewById(R.id.sf_cjrz);
        rl_zsap = (RelativeLayout) view.findViewById(R.id.rl_zsap);
        txt_zsap = (TextView) view.findViewById(R.id.txt_zsap);
        rl_xxlx = (RelativeLayout) view.findViewById(R.id.rl_xxlx);
        txt_xxlx = (TextView) view.findViewById(R.id.txt_xxlx);
        rl_xxxz = (RelativeLayout) view.findViewById(R.id.rl_xxxz);
        txt_xxxz = (TextView) view.findViewById(R.id.txt_xxxz);
        rl_bjgm = (RelativeLayout) view.findViewById(R.id.rl_bjgm);
        txt_bjgm = (TextView) view.findViewById(R.id.txt_bjgm);
        rl_bjrs = (RelativeLayout) view.findViewById(R.id.rl_bjrs);
        txt_bjrs = (TextView) view.findViewById(R.id.txt_bjrs);
        rl_ssb = (RelativeLayout) view.findViewById(R.id.rl_ssb);
        txt_ssb = (TextView) view.findViewById(R.id.txt_ssb);
        rl_xsb = (RelativeLayout) view.findViewById(R.id.rl_xsb);
        txt_xsb = (TextView) view.findViewById(R.id.txt_xsb);
        rl_wpxw = (RelativeLayout) view.findViewById(R.id.rl_wpxw);
        txt_wpxw = (TextView) view.findViewById(R.id.txt_wpxw);
        rl_rzyq = (RelativeLayout) view.findViewById(R.id.rl_rzyq);
        txt_rzyq = (DjTextView) view.findViewById(R.id.txt_rzyq);
        rl_kcms = (RelativeLayout) view.findViewById(R.id.rl_kcms);
        txt_kcms = (DjTextView) view.findViewById(R.id.txt_kcms);
        rl_jtyq = (RelativeLayout) view.findViewById(R.id.rl_jtyq);
        txt_jtyq = (DjTextView) view.findViewById(R.id.txt_jtyq);
        rl_zs = (RelativeLayout) view.findViewById(R.id.rl_zs);
        sf_zs = (ImageView) view.findViewById(R.id.sf_zs);
        txt_zs = (TextView) view.findViewById(R.id.txt_zs);
        rl_jxj = (RelativeLayout) view.findViewById(R.id.rl_jxj);
        sf_jxj = (ImageView) view.findViewById(R.id.sf_jxj);
        rl_xnwz = (RelativeLayout) view.findViewById(R.id.rl_xnwz);
        sf_xnwz = (ImageView) view.findViewById(R.id.sf_xnwz);
        rl_zgxyh = (RelativeLayout) view.findViewById(R.id.rl_zgxyh);
        sf_zgxyh = (ImageView) view.findViewById(R.id.sf_zgxyh);
        rl_jhr = (RelativeLayout) view.findViewById(R.id.rl_jhr);
        sf_jhr = (ImageView) view.findViewById(R.id.sf_jhr);
        rl_ywsk = (RelativeLayout) view.findViewById(R.id.rl_ywsk);
        sf_ywsk = (ImageView) view.findViewById(R.id.sf_ywsk);
        rl_ktfy = (RelativeLayout) view.findViewById(R.id.rl_ktfy);
        sf_ktfy = (ImageView) view.findViewById(R.id.sf_ktfy);
        rl_ykkc = (RelativeLayout) view.findViewById(R.id.rl_ykkc);
        sf_ykkc = (ImageView) view.findViewById(R.id.sf_ykkc);
        rl_zbzd = (RelativeLayout) view.findViewById(R.id.rl_zbzd);
        txt_zbzd = (DjTextView) view.findViewById(R.id.txt_zbzd);
        // For 中学 schools t_ssf2 is relabelled as the average yearly fee for international
        // students; other types keep the layout's text.
        if (schtype.equals("中学")) {
            t_ssf2.setText("国际学生每学年平均学费");

        }
        // initdata fills rows and lists, initKl sets titles, and initChange attaches the tab
        // listeners that later read xf, ssf and date.
        initdata();
        initKl();
        initChange();
    }
    /**
     * Attaches two pairs of mutually exclusive tabs. Each listener restyles both members of its
     * pair: the clicked one gets xf_bg with white text and the other gets xnfy_bg with #555555, so
     * exactly one tab in a pair looks selected after any click.
     */
    private void initChange(){
        t_xf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_xf.setBackgroundResource(R.drawable.xf_bg);
                t_xf.setTextColor(Color.parseColor("#FFFFFF"));
                t_ssf.setBackgroundResource(R.drawable.xnfy_bg);
                t_ssf.setTextColor(Color.parseColor("#555555"));
                // Html.fromHtml renders the font tag so the currency code shows in grey. If xf is
                // still empty, the label ends up blank.
                txt_xnfy.setText("");
                txt_xnfy.setText(Html.fromHtml(xf));
            }
        });
        t_ssf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_xf.setBackgroundResource(R.drawable.xnfy_bg);
                t_xf.setTextColor(Color.parseColor("#555555"));
                t_ssf.setBackgroundResource(R.drawable.xf_bg);
                t_ssf.setTextColor(Color.parseColor("#FFFFFF"));
                txt_xnfy.setText("");
                txt_xnfy.setText(Html.fromHtml(ssf));
            }
        });
        t_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_bk.setBackgroundResource(R.drawable.xf_bg);
                t_bk.setTextColor(Color.parseColor("#FFFFFF"));
                t_yjs.setBackgroundResource(R.drawable.xnfy_bg);
                t_yjs.setTextColor(Color.parseColor("#555555"));
                // Rebuilds rslist from date for the undergraduate level and rebinds list_xsrs; it
                // reads nothing from the server.
                initNum("本科");
            }
        });
        t_yjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t_bk.setBackgroundResource(R.drawable.xnfy_bg);
                t_bk.setTextColor(Color.parseColor("#555555"));
                t_yjs.setBackgroundResource(R.drawable.xf_bg);
                t_yjs.setTextColor(Color.parseColor("#FFFFFF"));
                // Same rebuild for the graduate level, which adds graduateTotal instead of
                // undergraduateTotal.
                initNum("研究生");
            }
        });
    }
    /**
     * Maps date onto the rows in one pass. Almost every key follows the same pattern: an absent
     * key, or a value whose text is null or empty, hides the row; otherwise the value or a label
     * for its code is shown. A JSONException from any get or getString ends the pass at a toast,
     * before the four binding calls at the end.
     */
    public void initdata(){
        try {
            // This return sits inside the try and leaves the method, so the list and circle
            // binding at the end is skipped as well.
            if(date==null){
                return;
            }

            // Both objects must be present. optJSONObject returns null for a missing key or a
            // value that is not an object, so the get calls and casts below cannot fail. If either
            // object is missing, every row handled in this block keeps its inflated state, and
            // only the country lookup and the final type pass after the block run.
            if(date.optJSONObject("eduInstUniversityGlance")!=null&&date.optJSONObject("eduInstUniversityApplication")!=null){
                JSONObject jsonArray = (JSONObject) date.get("eduInstUniversityGlance");
                System.out.println("jsonArray====="+jsonArray);
                JSONObject jo = (JSONObject) date.get("eduInstUniversityApplication");
                // Student counts by type: 大学 and 学院 add the total and the undergraduate total, 中学
                // adds the total and two admission counts, and 艺术学院 adds the total with
                // undergraduate and graduate totals. Each number goes through Double.valueOf and
                // then GetCzz.Rmb, so its text must parse as a number.
                if(schtype.equals("大学")||schtype.equals("学院")) {
                    if (jsonArray.has("studentTotal")){
                        // The test is done on text: a JSON null prints as null through toString,
                        // so both JSON null and an empty string skip the entry.
                        if(!jsonArray.get("studentTotal").toString().equals("null")&&!jsonArray.get("studentTotal").toString().equals("")) {
                            rslist.add(new Major("在校学生总人数：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("studentTotal")))));
                        }
                        // undergraduateTotal is read only when its own key is present under the
                        // studentTotal key check.
                        if(jsonArray.has("undergraduateTotal")&&!jsonArray.get("undergraduateTotal").toString().equals("null")&&!jsonArray.get("undergraduateTotal").toString().equals("")) {
                            rslist.add(new Major("在校本科学生总人数：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("undergraduateTotal")))));
                        }
                    }
                }else if(schtype.equals("中学")){
                    if (jsonArray.has("studentTotal")){
                        if(!jsonArray.get("studentTotal").toString().equals("null")&&!jsonArray.get("studentTotal").toString().equals("")) {
                            rslist.add(new Major("在校学生总人数：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("studentTotal")))));
                        }
                    }
                    // Admission counts for international and Chinese students are each optional;
                    // the list holds only the ones present, in this order after the total.
                    if(jsonArray.has("interStuAdmitCount")){
                        if(!jsonArray.get("interStuAdmitCount").toString().equals("null")&&!jsonArray.get("interStuAdmitCount").toString().equals("")) {
                            rslist.add(new Major("招收国际学生数量：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("interStuAdmitCount")))));
                        }
                    }
                    if (jsonArray.has("chineseStuAdmitCount")) {
                        if (!jsonArray.get("chineseStuAdmitCount").toString().equals("null")&&!jsonArray.get("chineseStuAdmitCount").toString().equals("")) {
                            rslist.add(new Major("招收中国学生数量：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("chineseStuAdmitCount")))));
                        }
                    }
                }else if(schtype.equals("语言与预科")){
                    // This branch writes its single value into t_num and its title into t_xsrs
                    // instead of adding to rslist. A missing or empty class average hides the
                    // count row.
                    if(jsonArray.has("classAverage")) {
                        t_xsrs.setText("班级平均人数");
                        if (!jsonArray.get("classAverage").toString().equals("null")&&!jsonArray.get("classAverage").toString().equals("")) {
                            t_num.setText(GetCzz.Rmb(Double.valueOf(jsonArray.getString("classAverage"))));
                        }else{
                            rl_xsrs.setVisibility(View.GONE);
                        }
                    }else{
                        rl_xsrs.setVisibility(View.GONE);
                    }
                }else if(schtype.equals("艺术学院")&&jsonArray.has("studentTotal")){
                    if(!jsonArray.get("studentTotal").toString().equals("null")&&!jsonArray.get("studentTotal").toString().equals("")) {
                        rslist.add(new Major("在校学生总人数：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("studentTotal")))));
                    }
                    if(!jsonArray.get("undergraduateTotal").toString().equals("null")&&!jsonArray.get("undergraduateTotal").toString().equals("")) {
                        rslist.add(new Major("在校本科学生总人数：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("undergraduateTotal")))));
                    }
                    if(!jsonArray.get("graduateTotal").toString().equals("null")&&!jsonArray.get("graduateTotal").toString().equals("")) {
                        rslist.add(new Major("在校研究生总人数：",GetCzz.Rmb(Double.valueOf(jsonArray.getString("graduateTotal")))));
                    }
                }
                // Only the 大学, 学院, 中学 and 艺术学院 branches add to rslist; whenever it ends empty
                // after them, the count row is hidden.
                if(rslist.size()==0){
                    rl_xsrs.setVisibility(View.GONE);
                }

                // Tuition is formatted and paired with a currency code mapped from currencyUnit,
                // where codes 1 to 9 give AUD through USD and any other code leaves the unit
                // empty. For example, tuitionFee 30000 with currencyUnit 2 gives the GetCzz.Rmb
                // text for 30000.0 followed by a grey CAD. currencyUnit is read with get, so it
                // must exist whenever a fee does.
                if(jsonArray.has("tuitionFee")){
                    if(!jsonArray.get("tuitionFee").toString().equals("null")&&!jsonArray.get("tuitionFee").toString().equals("")) {

                        String currencyUnit = "";
                        if (jsonArray.get("currencyUnit").toString().equals("1")) {
                            currencyUnit = "AUD";
                        } else if (jsonArray.get("currencyUnit").toString().equals("2")) {
                            currencyUnit = "CAD";
                        } else if (jsonArray.get("currencyUnit").toString().equals("3")) {
                            currencyUnit = "CNY";
                        } else if (jsonArray.get("currencyUnit").toString().equals("4")) {
                            currencyUnit = "EUR";
                        } else if (jsonArray.get("currencyUnit").toString().equals("5")) {
                            currencyUnit = "GBP";
                        } else if (jsonArray.get("currencyUnit").toString().equals("6")) {
                            currencyUnit = "HKD";
                        } else if (jsonArray.get("currencyUnit").toString().equals("7")) {
                            currencyUnit = "NZD";
                        } else if (jsonArray.get("currencyUnit").toString().equals("8")) {
                            currencyUnit = "SGD";
                        } else if (jsonArray.get("currencyUnit").toString().equals("9")) {
                            currencyUnit = "USD";
                        }
                        // The font tag is kept in xf so that the t_xf listener can render the same
                        // grey unit later through Html.fromHtml.
                        xf =GetCzz.Rmb(Double.valueOf(jsonArray.getString("tuitionFee"))) + "<font color='#999999'>"+currencyUnit+"</font>";
                        txt_xnfy.setText(Html.fromHtml(xf));
                    }else{
                        // Without a usable tuition value xf is not touched, so on a first pass it
                        // keeps its empty starting value.
                        txt_xnfy.setText("");
                    }
                }else{
                    txt_xnfy.setText("");
                }
                // The boarding fee key depends on the type: sleepFee for 中学, roomBoardFee
                // otherwise. The currency mapping is the same as for tuition, and the result is
                // stored only in ssf for the t_ssf tab.
                if(schtype.equals("中学")){
                    if(jsonArray.has("sleepFee")){
                        if(!jsonArray.get("sleepFee").toString().equals("null")&&!jsonArray.get("sleepFee").toString().equals("")) {

                            String currencyUnit = "";
                            if (jsonArray.get("currencyUnit").toString().equals("1")) {
                                currencyUnit = "AUD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("2")) {
                                currencyUnit = "CAD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("3")) {
                                currencyUnit = "CNY";
                            } else if (jsonArray.get("currencyUnit").toString().equals("4")) {
                                currencyUnit = "EUR";
                            } else if (jsonArray.get("currencyUnit").toString().equals("5")) {
                                currencyUnit = "GBP";
                            } else if (jsonArray.get("currencyUnit").toString().equals("6")) {
                                currencyUnit = "HKD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("7")) {
                                currencyUnit = "NZD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("8")) {
                                currencyUnit = "SGD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("9")) {
                                currencyUnit = "USD";
                            }
                            ssf =GetCzz.Rmb(Double.valueOf(jsonArray.getString("sleepFee"))) + "<font color='#999999'>"+currencyUnit+"</font>";
                        }
                    }
                }else{
                    if(jsonArray.has("roomBoardFee")){
                        if(!jsonArray.get("roomBoardFee").toString().equals("null")&&!jsonArray.get("roomBoardFee").toString().equals("")) {
                            String currencyUnit = "";
                            if (jsonArray.get("currencyUnit").toString().equals("1")) {
                                currencyUnit = "AUD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("2")) {
                                currencyUnit = "CAD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("3")) {
                                currencyUnit = "CNY";
                            } else if (jsonArray.get("currencyUnit").toString().equals("4")) {
                                currencyUnit = "EUR";
                            } else if (jsonArray.get("currencyUnit").toString().equals("5")) {
                                currencyUnit = "GBP";
                            } else if (jsonArray.get("currencyUnit").toString().equals("6")) {
                                currencyUnit = "HKD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("7")) {
                                currencyUnit = "NZD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("8")) {
                                currencyUnit = "SGD";
                            } else if (jsonArray.get("currencyUnit").toString().equals("9")) {
                                currencyUnit = "USD";
                            }
                            ssf = GetCzz.Rmb(Double.valueOf(jsonArray.getString("roomBoardFee"))) + "<font color='#999999'>"+currencyUnit+"</font>";
                        }
                    }
                }
                // Both strings empty means there is no fee of either kind, so the whole fee row
                // disappears. With only one of them, the row stays and the other tab shows a blank
                // label.
                if(xf.equals("")&&ssf.equals("")){
                    rl_xnfy.setVisibility(View.GONE);
                }
            // A range is written when both ages hold values, such as 14 and 18 giving
            // "14-18". A single known age is shown alone, and no known age hides the row.
            if(jsonArray.has("youngestAge")&&jsonArray.has("oldestAge")){
                if(!jsonArray.get("youngestAge").toString().equals("null")&&!jsonArray.get("oldestAge").toString().equals("null")
                        &&!jsonArray.get("youngestAge").toString().equals("")&&!jsonArray.get("oldestAge").toString().equals(""))

                {
                    txt_xsnl.setText(jsonArray.get("youngestAge").toString()+"-"+jsonArray.get("oldestAge").toString());
                }else if(!jsonArray.get("youngestAge").toString().equals("null")&&!jsonArray.get("youngestAge").toString().equals("")
                        &&(jsonArray.get("oldestAge").toString().equals("null")||jsonArray.get("oldestAge").toString().equals("")))
                {
                    txt_xsnl.setText(jsonArray.get("youngestAge").toString());
                }else if(!jsonArray.get("oldestAge").toString().equals("null")&&!jsonArray.get("oldestAge").toString().equals("")
                        &&(jsonArray.get("youngestAge").toString().equals("null")||jsonArray.get("youngestAge").toString().equals("")))
                {
                    txt_xsnl.setText(jsonArray.get("oldestAge").toString());
                }else{
                    rl_xsnl.setVisibility(View.GONE);
                }
            }else{
                rl_xsnl.setVisibility(View.GONE);
            }


                // 中学 schools get three rows: housing options, school group and public or private.
                // Other types hide the housing and nature rows and put public or private into
                // txt_xxlx instead.
                if(schtype.equals("中学")){
                    if(jsonArray.has("campusHousingType")){
                        if(!jsonArray.get("campusHousingType").toString().equals("null")&&!jsonArray.get("campusHousingType").toString().equals("")) {
                            // campusHousingType is a comma separated list of codes. For example,
                            // 0,2 builds 住校,走读, and the trailing comma is then cut to give 住校,走读.
                            // Unknown codes are skipped, and a list made only of unknown codes
                            // hides the row.
                            String zsap[] = jsonArray.get("campusHousingType").toString().split(",");
                            String zsap_res = "";
                            for (int i = 0; i < zsap.length; i++) {

                                if (zsap[i].equals("0")) {
                                    zsap_res += "住校,";//0允许寄宿/住校
                                } else if (zsap[i].equals("1")) {
                                    zsap_res += "寄宿家庭,";//1家庭寄住
                                } else if (zsap[i].equals("2")) {
                                    zsap_res += "走读,";//2走读
                                }
                            }
                            if (!zsap_res.equals("")) {
                                String zsap_res1 = zsap_res.substring(0, zsap_res.length() - 1);
                                txt_zsap.setText(zsap_res1);
                            }else{
                                rl_zsap.setVisibility(View.GONE);
                            }
                        }else{
                            rl_zsap.setVisibility(View.GONE);
                        }
                    }  else{
                        rl_zsap.setVisibility(View.GONE);
                    }
                    if(jsonArray.has("schoolGroups")){
                        if(!jsonArray.get("schoolGroups").toString().equals("null")&&!jsonArray.get("schoolGroups").toString().equals("")) {
                            // Only codes 1 to 3 give text. Any other non empty code leaves rl_xxlx
                            // and txt_xxlx as inflated.
                            if (jsonArray.get("schoolGroups").toString().equals("1")) {
                                rl_xxlx.setVisibility(View.VISIBLE);
                                txt_xxlx.setText("男女合校");
                            } else if (jsonArray.get("schoolGroups").toString().equals("2")) {
                                rl_xxlx.setVisibility(View.VISIBLE);
                                txt_xxlx.setText("男校");
                            } else if (jsonArray.get("schoolGroups").toString().equals("3")) {
                                rl_xxlx.setVisibility(View.VISIBLE);
                                txt_xxlx.setText("女校");
                            }
                        }else{
                            rl_xxlx.setVisibility(View.GONE);
                        }
                    }  else{
                        rl_xxlx.setVisibility(View.GONE);
                    }
                    if(jsonArray.has("schoolType")){
                        if(!jsonArray.get("schoolType").toString().equals("null")&&!jsonArray.get("schoolType").toString().equals("")) {
                            // Code 1 shows 公立 and code 2 shows 私立; any other non empty code leaves
                            // rl_xxxz as inflated.
                            if (jsonArray.get("schoolType").toString().equals("1")) {
                                rl_xxxz.setVisibility(View.VISIBLE);
                                txt_xxxz.setText("公立");
                            } else if (jsonArray.get("schoolType").toString().equals("2")) {
                                rl_xxxz.setVisibility(View.VISIBLE);
                                txt_xxxz.setText("私立");
                            }
                        }else{
                            rl_xxxz.setVisibility(View.GONE);
                        }
                    }  else{
                        rl_xxxz.setVisibility(View.GONE);
                    }
                }else{
                    rl_xxxz.setVisibility(View.GONE);
                    rl_zsap.setVisibility(View.GONE);
                    // For non 中学 types, schoolType rather than schoolGroups fills txt_xxlx, so the
                    // same row reads 公立 or 私立 here.
                    if(jsonArray.has("schoolType")){
                        if(!jsonArray.get("schoolType").toString().equals("null")&&!jsonArray.get("schoolType").toString().equals("")) {
                            if (jsonArray.get("schoolType").toString().equals("1")) {
                                rl_xxlx.setVisibility(View.VISIBLE);
                                txt_xxlx.setText("公立");
                            } else if (jsonArray.get("schoolType").toString().equals("2")) {
                                rl_xxlx.setVisibility(View.VISIBLE);
                                txt_xxlx.setText("私立");
                            }
                        }else{
                            rl_xxlx.setVisibility(View.GONE);
                        }
                    }  else{
                        rl_xxlx.setVisibility(View.GONE);
                    }
                }
                // classSize is a code that showClassSize maps to a range, for example 3 to 20-30.
                if(jsonArray.has("classSize")){
                    if(!jsonArray.get("classSize").toString().equals("null")&&!jsonArray.get("classSize").toString().equals("")) {
                        showClassSize(jsonArray.get("classSize").toString());
                    }else{
                        rl_bjgm.setVisibility(View.GONE);
                    }
                }  else{
                    rl_bjgm.setVisibility(View.GONE);
                }
                // Here classAverage is treated as a band code: 4 gives 15-20人 and 7 gives 30+人.
                // Codes outside 1 to 7 leave txt_bjrs as inflated while the row stays visible. The
                // 语言与预科 branch above reads the same key as a number for t_num.
                if(jsonArray.has("classAverage")){
                    if(!jsonArray.get("classAverage").toString().equals("null")&&!jsonArray.get("classAverage").toString().equals("")) {
                       String classAverage = jsonArray.get("classAverage").toString();
                       if(classAverage.equals("1")){
                           txt_bjrs.setText("0-5人");
                       }else if(classAverage.equals("2")){
                           txt_bjrs.setText("5-10人");
                       }else if(classAverage.equals("3")){
                           txt_bjrs.setText("10-15人");
                       }else if(classAverage.equals("4")){
                           txt_bjrs.setText("15-20人");
                       }else if(classAverage.equals("5")){
                           txt_bjrs.setText("20-25人");
                       }else if(classAverage.equals("6")){
                           txt_bjrs.setText("25-30人");
                       }else if(classAverage.equals("7")){
                           txt_bjrs.setText("30+人");
                       }
                    }else{
                        rl_bjrs.setVisibility(View.GONE);
                    }
                }  else{
                    rl_bjrs.setVisibility(View.GONE);
                }
                // Faculty and gender ratios are shown as raw strings, with no parsing, so any
                // format the data uses appears unchanged.
                if(jsonArray.has("facultyRatio")){
                    if(!jsonArray.get("facultyRatio").toString().equals("null")&&!jsonArray.get("facultyRatio").toString().equals("")) {
                        txt_ssb.setText(jsonArray.get("facultyRatio").toString());
                    }else{
                        rl_ssb.setVisibility(View.GONE);
                    }
                }  else{
                    rl_ssb.setVisibility(View.GONE);
                }
                if(jsonArray.has("genderRatio")){
                    if(!jsonArray.get("genderRatio").toString().equals("null")&&!jsonArray.get("genderRatio").toString().equals("")) {
                        txt_xsb.setText(jsonArray.get("genderRatio").toString());
                    }else{
                        rl_xsb.setVisibility(View.GONE);
                    }
                }  else{
                    rl_xsb.setVisibility(View.GONE);
                }
                // Up to three website entries are appended in a fixed order: international centre,
                // scholarship, accommodation. Each label carries its own colon, so the adapter
                // receives label and address as separate values.
                if(jsonArray.has("interWebsite")){
                    if(!jsonArray.get("interWebsite").toString().equals("null")&&!jsonArray.get("interWebsite").toString().equals("")) {
                        wzlist.add(new Major("国际学生中心网址：", jsonArray.get("interWebsite").toString()));
                    }
                }
                if(jsonArray.has("scholarshipWebsite")){
                    if(!jsonArray.get("scholarshipWebsite").toString().equals("null")&&!jsonArray.get("scholarshipWebsite").toString().equals("")) {
                        wzlist.add(new Major("奖学金申请网址：", jsonArray.get("scholarshipWebsite").toString()));
                    }
                }
                if(jsonArray.has("accommodationWebsite")){
                    if(!jsonArray.get("accommodationWebsite").toString().equals("null")&&!jsonArray.get("accommodationWebsite").toString().equals("")) {
                        wzlist.add(new Major("住宿信息网址：", jsonArray.get("accommodationWebsite").toString()));
                    }
                }
                // An empty wzlist hides the website section, while initWz still binds the empty
                // list afterwards.
                if(wzlist.size()==0){
                    rl_wz.setVisibility(View.GONE);
                }
                // internationRate is kept as raw text in xsbl for inityuan and also written to
                // txt_xsbl. inityuan later passes txt_xsbl to the circle view together with a
                // rounded number.
                if(jsonArray.has("internationRate")){
                    if(!jsonArray.get("internationRate").toString().equals("null")&&!jsonArray.get("internationRate").toString().equals("")) {
                        xsbl= jsonArray.get("internationRate").toString();
                        txt_xsbl.setText(jsonArray.get("internationRate").toString());
                        System.out.println("比例---==="+xsbl);
                    }else{
                        rl_xsbl.setVisibility(View.GONE);
                    }
                }  else{
                    rl_xsbl.setVisibility(View.GONE);
                }
                // For 中学, housing is matched as a single code and shown as text, so a comma list
                // such as 0,2 matches none of the cases and hides rl_zs even though rl_zsap above
                // lists both options. Other types show a yes or no icon from campusHousing.
                if(schtype.equals("中学")) {
                    sf_zs.setVisibility(View.GONE);
                    txt_zs.setVisibility(View.VISIBLE);
                    if (jsonArray.has("campusHousingType")) {
                        if (!jsonArray.get("campusHousingType").toString().equals("") && !jsonArray.get("campusHousingType").toString().equals("null")) {
                            if (jsonArray.get("campusHousingType").toString().equals("0")) {
                                txt_zs.setText("住校");
                            } else if (jsonArray.get("campusHousingType").toString().equals("1")) {
                                txt_zs.setText("寄宿家庭");
                            } else if (jsonArray.get("campusHousingType").toString().equals("2")) {
                                txt_zs.setText("走读");
                            } else {
                                rl_zs.setVisibility(View.GONE);
                            }
                        }else{
                            rl_zs.setVisibility(View.GONE);
                        }
                    }else{
                        rl_zs.setVisibility(View.GONE);
                    }
                }else{
                    sf_zs.setVisibility(View.VISIBLE);
                    txt_zs.setVisibility(View.GONE);
                    if (jsonArray.has("campusHousing")) {
                        if (!jsonArray.get("campusHousing").toString().equals("") && !jsonArray.get("campusHousing").toString().equals("null")) {
                            if (jsonArray.get("campusHousing").toString().equals("0")) {
                                sf_zs.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                            } else if (jsonArray.get("campusHousing").toString().equals("1")) {
                                sf_zs.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                            }else {
                                rl_zs.setVisibility(View.GONE);
                            }
                        }else{
                            rl_zs.setVisibility(View.GONE);
                        }
                    }else{
                        rl_zs.setVisibility(View.GONE);
                    }
                }
                // The yes or no rows that follow share one rule: 0 selects ls_yes, 1 selects
                // ls_no, and any other non empty value hides the row, just as a missing or empty
                // value does.
                if(jsonArray.has("topupCourses")){
                    if(!jsonArray.get("topupCourses").toString().equals("null")&&!jsonArray.get("topupCourses").toString().equals("")) {
                        if (jsonArray.get("topupCourses").toString().equals("0")) {
                            sf_xnwz.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("topupCourses").toString().equals("1")) {
                            sf_xnwz.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_xnwz.setVisibility(View.GONE);
                        }
                    }else{
                        rl_xnwz.setVisibility(View.GONE);
                    }
                }  else{
                    rl_xnwz.setVisibility(View.GONE);
                }
                if(jsonArray.has("scholarship")){
                    if(!jsonArray.get("scholarship").toString().equals("null")&&!jsonArray.get("scholarship").toString().equals("")) {
                        if (jsonArray.get("scholarship").toString().equals("0")) {
                            sf_jxj.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("scholarship").toString().equals("1")) {
                            sf_jxj.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_jxj.setVisibility(View.GONE);
                        }
                    }else{
                        rl_jxj.setVisibility(View.GONE);
                    }
                }  else{
                    rl_jxj.setVisibility(View.GONE);
                }
                if(jsonArray.has("readyGuardian")){
                    if(!jsonArray.get("readyGuardian").toString().equals("null")&&!jsonArray.get("readyGuardian").toString().equals("")) {
                        if (jsonArray.get("readyGuardian").toString().equals("0")) {
                            sf_jhr.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("readyGuardian").toString().equals("1")) {
                            sf_jhr.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_jhr.setVisibility(View.GONE);
                        }
                    }else{
                        rl_jhr.setVisibility(View.GONE);
                    }
                }  else{
                    rl_jhr.setVisibility(View.GONE);
                }
                if(jsonArray.has("readyPreparatory")){
                    // readyPreparatory is free text shown as it is in the DjTextView row.
                    if(!jsonArray.get("readyPreparatory").toString().equals("null")&&!jsonArray.get("readyPreparatory").toString().equals("")&&jsonArray.get("readyPreparatory").toString()!=null) {
                        txt_zbzd.setText(jsonArray.get("readyPreparatory").toString());
                    }else{
                        rl_zbzd.setVisibility(View.GONE);
                    }
                } else{
                    rl_zbzd.setVisibility(View.GONE);
                }
                // foundingTime is shown as its raw string, without date parsing.
                if(jsonArray.has("foundingTime")){
                    if(!jsonArray.get("foundingTime").toString().equals("null")&&!jsonArray.get("foundingTime").toString().equals("")) {
                        txt_jxsj.setText(jsonArray.get("foundingTime").toString());
                    }else{
                        rl_jxsj.setVisibility(View.GONE);
                    }
                } else{
                    rl_jxsj.setVisibility(View.GONE);
                }
                // credentialsNeed drives the sf_cjrz icon, but the type pass below hides that row
                // for every type except 语言与预科.
                if(jsonArray.has("credentialsNeed")){
                    if(!jsonArray.get("credentialsNeed").toString().equals("null")&&!jsonArray.get("credentialsNeed").toString().equals("")) {
                        if (jsonArray.get("credentialsNeed").toString().equals("0")) {
                            sf_cjrz.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("credentialsNeed").toString().equals("1")) {
                            sf_cjrz.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_cjrz.setVisibility(View.GONE);
                        }
                    }else{
                        rl_cjrz.setVisibility(View.GONE);
                    }
                }else{
                    rl_cjrz.setVisibility(View.GONE);
                }
                // credentialsDemand and coursesDesc are free text. Both rows are hidden again
                // below unless the type is 语言与预科.
                if(jsonArray.has("credentialsDemand")){
                    if(!jsonArray.get("credentialsDemand").toString().equals("null")&&!jsonArray.get("credentialsDemand").toString().equals("")) {
                        txt_rzyq.setText(jsonArray.get("credentialsDemand").toString());
                    }else{
                        rl_rzyq.setVisibility(View.GONE);
                    }
                } else{
                    rl_rzyq.setVisibility(View.GONE);
                }
                if(jsonArray.has("coursesDesc")){
                    if(!jsonArray.get("coursesDesc").toString().equals("null")&&!jsonArray.get("coursesDesc").toString().equals("")) {
                        txt_kcms.setText(jsonArray.get("coursesDesc").toString());
                    }else{
                        rl_kcms.setVisibility(View.GONE);
                    }
                }  else{
                    rl_kcms.setVisibility(View.GONE);
                }

                // This type pass overrides the field checks. Non 语言与预科 types lose the credential,
                // course, class band, specific requirement and credential need rows whatever their
                // data, while 语言与预科 loses the class size and rl_ykkc rows. Field blocks only ever
                // hide these rows, so a row removed here stays removed even where its key is read
                // further down, as for rl_jtyq and rl_ykkc.
                if(!schtype.equals("语言与预科")){
                    rl_rzyq.setVisibility(View.GONE);
                    rl_kcms.setVisibility(View.GONE);
                    rl_bjrs.setVisibility(View.GONE);
                    rl_jtyq.setVisibility(View.GONE);
                    rl_cjrz.setVisibility(View.GONE);

                }else{
                    rl_bjgm.setVisibility(View.GONE);
                    rl_ykkc.setVisibility(View.GONE);
                }
                // 中学 reads middleQualifications with codes 1 to 6, and other types read
                // qualifications with codes 1 to 8. The labels are joined with commas, the last
                // comma is cut, and the rest are replaced by two spaces. For example, 1,3 builds
                // A-Level,IB, then A-Level,IB, then A-Level  IB.
                if (schtype.equals("中学")){
                    if(jsonArray.has("middleQualifications")){
                        if(!jsonArray.get("middleQualifications").toString().equals("null")&&!jsonArray.get("middleQualifications").toString().equals("")) {
                            String wpxw1[] = jsonArray.get("middleQualifications").toString().split(",");
                            String wpxw_res = "";

                            for (int i = 0; i < wpxw1.length; i++) {
                                if (wpxw1[i].equals("1")) {
                                    wpxw_res += "A-Level,";
                                } else if (wpxw1[i].equals("2")) {
                                    wpxw_res += "AP,";
                                } else if (wpxw1[i].equals("3")) {
                                    wpxw_res += "IB,";
                                } else if (wpxw1[i].equals("4")) {
                                    wpxw_res += "BC,";
                                } else if (wpxw1[i].equals("5")) {
                                    wpxw_res += "其他,";
                                }else if (wpxw1[i].equals("6")) {
                                    wpxw_res += "GCSE,";
                                }
                            }
                            if (!wpxw_res.equals("")) {

                                String wpxw_res1 = wpxw_res.substring(0, wpxw_res.length() - 1);//去掉,
                                String wpxw_res2 = wpxw_res1.replace(",", "  ");
                                txt_wpxw.setText(wpxw_res2);
                            }else{
                                // When no code is known, the text is set to the empty result and
                                // the row stays visible.
                                txt_wpxw.setText(wpxw_res);
                            }
                        }else{
                            rl_wpxw.setVisibility(View.GONE);
                        }
                    }  else{
                        rl_wpxw.setVisibility(View.GONE);
                    }
                } else {
                    if (jsonArray.has("qualifications")) {
                        if(!jsonArray.get("qualifications").toString().equals("null")&&!jsonArray.get("qualifications").toString().equals("")) {
                            String wpxw1[] =jsonArray.get("qualifications").toString().split(",");
                            String wpxw_res = "";

                            for (int i = 0; i < wpxw1.length; i++) {
                                if (wpxw1[i].equals("1")) {
                                    wpxw_res += "证书/文凭,";
                                } else if (wpxw1[i].equals("2")) {
                                    wpxw_res += "副学士,";
                                } else if (wpxw1[i].equals("3")) {
                                    wpxw_res += "本科,";
                                } else if (wpxw1[i].equals("4")) {
                                    wpxw_res += "研究生证书文凭,";
                                } else if (wpxw1[i].equals("5")) {
                                    wpxw_res += "硕士,";
                                }else if (wpxw1[i].equals("6")) {
                                    wpxw_res += "MBA,";
                                }else if (wpxw1[i].equals("7")) {
                                    wpxw_res += "博士,";
                                }else if (wpxw1[i].equals("8")) {
                                    wpxw_res += "博士后,";
                                }
                            }
                            if (!wpxw_res.equals("")) {

                                String wpxw_res1 = wpxw_res.substring(0, wpxw_res.length() - 1);//去掉,
                                String wpxw_res2 = wpxw_res1.replace(",", "  ");
                                txt_wpxw.setText(wpxw_res2);
                            }else{
                                txt_wpxw.setText(wpxw_res);
                            }
                        }else{
                            rl_wpxw.setVisibility(View.GONE);
                        }
                    }  else{
                        rl_wpxw.setVisibility(View.GONE);
                    }
                }
                // actSatSpecific comes from the application object, not the glance object. Its row
                // has already been hidden above for non 语言与预科 types, and this block can only hide
                // it further.
                if(jo.has("actSatSpecific")){
                    if(!jo.get("actSatSpecific").toString().equals("null")&&!jo.get("actSatSpecific").toString().equals("")) {
                        txt_jtyq.setText(jo.get("actSatSpecific").toString());
                    }else{
                        rl_jtyq.setVisibility(View.GONE);
                    }
                } else{
                    rl_jtyq.setVisibility(View.GONE);
                }
                // transferPercentage keeps its raw text in dxbl for inityuan, while txt_dxbl gets
                // a percent sign appended; for example, 65 shows as 65%.
                if(jsonArray.has("transferPercentage")){
                    System.out.println("转入大学比例=="+jsonArray.get("transferPercentage").toString());
                    if(!jsonArray.get("transferPercentage").toString().equals("null")&&!jsonArray.get("transferPercentage").toString().equals("")) {
                        dxbl=jsonArray.get("transferPercentage").toString();
                        txt_dxbl.setText(jsonArray.get("transferPercentage").toString()+"%");
                    }else{
                        rl_dxbl.setVisibility(View.GONE);
                    }
                } else{
                    rl_dxbl.setVisibility(View.GONE);
                }
                if(jsonArray.has("chinaAssociation")){
                    if(!jsonArray.get("chinaAssociation").toString().equals("null")&&!jsonArray.get("chinaAssociation").toString().equals("")) {
                        if (jsonArray.get("chinaAssociation").toString().equals("0")) {
                            sf_zgxyh.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("chinaAssociation").toString().equals("1")) {
                            sf_zgxyh.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_zgxyh.setVisibility(View.GONE);
                        }
                    }else{
                        rl_zgxyh.setVisibility(View.GONE);
                    }
                } else{
                    rl_zgxyh.setVisibility(View.GONE);
                }
                // popularUniversities is split on a literal pipe. The character class is needed
                // because split takes a regex and a bare pipe matches the empty string. For
                // example, A|B|C gives three Major entries, each built with 2 as its second
                // argument.
                if(jsonArray.has("popularUniversities")){
                    if(!jsonArray.get("popularUniversities").toString().equals("null")&&!jsonArray.get("popularUniversities").toString().equals("")) {
                        String hy[]=jsonArray.get("popularUniversities").toString().split("[|]");
                        for(int i=0;i<hy.length;i++){
                            hydxlist.add(new Major(hy[i],2));
                        }
                    }
                }
                // This print runs outside the has check. opt gives null for a missing
                // popularUniversities, so the print does not throw.
                System.out.println("欢迎大学==="+jsonArray.opt("popularUniversities"));
                // The popular universities section hides when nothing was added; for 中学 it is
                // hidden later regardless of data.
                if(hydxlist.size()==0){
                    rl_hydx.setVisibility(View.GONE);
                }
                // admittanceProgram sets the rl_ykkc icon, but that row is removed for 语言与预科 above
                // and for 中学 in the final pass.
                if(jsonArray.has("admittanceProgram")){
                    if(!jsonArray.get("admittanceProgram").toString().equals("null")&&!jsonArray.get("admittanceProgram").toString().equals("")) {
                        if (jsonArray.get("admittanceProgram").toString().equals("0")) {
                            sf_ykkc.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("admittanceProgram").toString().equals("1")) {
                            sf_ykkc.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_ykkc.setVisibility(View.GONE);
                        }
                    }else{
                        rl_ykkc.setVisibility(View.GONE);
                    }
                }  else{
                    rl_ykkc.setVisibility(View.GONE);
                }
                // englishTaught and translation set their icons here, but the final pass keeps
                // both rows only for 艺术学院.
                if(jsonArray.has("englishTaught")){
                    if(!jsonArray.get("englishTaught").toString().equals("null")&&!jsonArray.get("englishTaught").toString().equals("")) {
                        if (jsonArray.get("englishTaught").toString().equals("0")) {
                            sf_ywsk.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("englishTaught").toString().equals("1")) {
                            sf_ywsk.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_ywsk.setVisibility(View.GONE);
                        }
                    }else{
                        rl_ywsk.setVisibility(View.GONE);
                    }
                }  else{
                    rl_ywsk.setVisibility(View.GONE);
                }
                if(jsonArray.has("translation")){
                    if(!jsonArray.get("translation").toString().equals("null")&&!jsonArray.get("translation").toString().equals("")) {
                        if (jsonArray.get("translation").toString().equals("0")) {
                            sf_ktfy.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                        } else if (jsonArray.get("translation").toString().equals("1")) {
                            sf_ktfy.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                        }else {
                            rl_ktfy.setVisibility(View.GONE);
                        }
                    }else{
                        rl_ktfy.setVisibility(View.GONE);
                    }
                }  else{
                    rl_ktfy.setVisibility(View.GONE);
                }
            }
                // This block is outside the glance check, so countries are looked up even when the
                // glance or application object is missing. The array under key 4001 is walked, and
                // each countryName that is neither empty nor the text null is joined with commas;
                // for example, Canada and Australia give Canada,Australia once the trailing comma
                // is cut. A missing countryName makes getString throw and ends the method at the
                // toast.
                if(date.has("eduInstitutionCategoryMap")){
                    if(!date.get("eduInstitutionCategoryMap").toString().equals("null")&&!date.get("eduInstitutionCategoryMap").toString().equals("")) {
                        JSONObject jm = date.getJSONObject("eduInstitutionCategoryMap");
                        System.out.println("国家==="+jm);
                        if(jm.has("4001")){
                            JSONArray jaa=jm.getJSONArray("4001");
                            String citys="";
                            for(int ss=0;ss<jaa.length();ss++){
                                JSONObject jjm=jaa.getJSONObject(ss);
                                if(!jjm.getString("countryName").equals("")&&!jjm.getString("countryName").equals("null"))
                                {
                                    citys+=jjm.getString("countryName")+",";
                                }
                            }
                            if(!citys.equals("")){
                                txt_jdgj.setText(citys.substring(0, citys.length() - 1));
                            }else{
                                rl_jdgj.setVisibility(View.GONE);
                            }
                        }else{
                            rl_jdgj.setVisibility(View.GONE);
                        }
                    }else{
                        rl_jdgj.setVisibility(View.GONE);
                    }
                }else{
                    System.out.println("国家没有！！！！");
                    rl_jdgj.setVisibility(View.GONE);
                }
                // Final type pass, also outside the glance check and after every field block.
                // Guardian, international share and gender ratio rows are kept only for 中学, while
                // rl_ykkc and the popular universities section are kept only for other types.
                System.out.println("学校类型=="+schtype);
                if(!schtype.equals("中学")){
                    rl_jhr.setVisibility(View.GONE);
                    rl_xsbl.setVisibility(View.GONE);
                    rl_xsb.setVisibility(View.GONE);
                }else{
                    rl_ykkc.setVisibility(View.GONE);
                    rl_hydx.setVisibility(View.GONE);
                }
                // Only 艺术学院 keeps the English teaching and translation rows.
                if(!schtype.equals("艺术学院")){
                    rl_ywsk.setVisibility(View.GONE);
                    rl_ktfy.setVisibility(View.GONE);
                }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // These four calls bind what the pass collected. They sit after the try, so they run only
        // when the whole pass finished without an exception.
        initXxrs();
        initWz();
        initHydx();
        inityuan();
    }

    /**
     * Fetches the school detail from the server with the current account id and insId, then
     * applies it much like initdata, but with differences. Numbers are shown as raw text without
     * GetCzz.Rmb, both fees end in EUR, and roomBoardFee is used for every type. schoolType
     * overwrites txt_xxlx after schoolGroups, prepareCountry fills the country row, and no type
     * based hiding pass runs.
     */
    public void initUrlDetil(){
        try{
            // The dialog is kept in progressDialog so the reply handler can cancel it; touches
            // outside it do not dismiss it.
            progressDialog = new CustomProgressDialog(getContext(),
                    R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String http = "/eduInstitution/eduinstitution/detailAbroadSchool";
            // The request object is taken from _F.createRequestJsonObj with the detail path and 2;
            // the hand built query string goes under canshu.
            JSONObject json = _F.createRequestJsonObj(http, "2");
            // rslist is cleared before the request, so counts from an earlier initdata pass are
            // replaced rather than doubled when the reply is applied.
            rslist.clear();
            // The query string is built by hand, with currentAccountId from GetCzz.getUserId and
            // then insId; ids 7 and 42, for example, give currentAccountId=7&insId=42.
            String pa="currentAccountId="+ GetCzz.getUserId(getContext())+"&insId="+insId;
            json.put("canshu",pa);
            AnsmipWaitingTools jd = new AnsmipWaitingTools(
                    getContext());
            // new Handler() binds to the looper of the thread that calls initUrlDetil, so the
            // reply is handled on that thread. Calling from the main thread keeps the view updates
            // in handleMessage on the thread that owns the views.
            AnsmipHttpConnection ac = new AnsmipHttpConnection(
                    getContext(),  new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // msg.obj must be non null, since toString is called on it before any check.
                    // The null check below applies to the extracted data only.
                    JSONObject json = _F.createResponseJsonObj(
                            msg.obj.toString()).getData();
                    System.out.println("initUrlDetil====="+json);
                    {
                        // A null data object cancels the dialog and returns without binding any
                        // list.
                        if(json==null){
                            progressDialog.cancel();
                            return;
                        }
                        try {
                            // Same presence check as initdata. When it fails, nothing in the try
                            // runs, finally cancels the dialog, and the four binding calls still
                            // run with whatever the lists hold.
                            if(json.optJSONObject("eduInstUniversityGlance")!=null&&json.optJSONObject("eduInstUniversityApplication")!=null){
                                JSONObject jsonArray = (JSONObject) json.get("eduInstUniversityGlance");
                                System.out.println("jsonArray====="+jsonArray);
                                JSONObject jo = (JSONObject) json.get("eduInstUniversityApplication");
                                // Counts are added as raw strings here. For 大学 and 学院,
                                // undergraduateTotal is read with get once studentTotal exists, so
                                // a missing undergraduateTotal throws and ends at the toast; 艺术学院
                                // reads undergraduateTotal and graduateTotal the same way.
                                if(schtype.equals("大学")||schtype.equals("学院")) {
                                    if (jsonArray.has("studentTotal")){
                                        if(!jsonArray.get("studentTotal").toString().equals("null")&&!jsonArray.get("studentTotal").toString().equals("")) {
                                            rslist.add(new Major("在校学生总人数：",jsonArray.get("studentTotal").toString()));
                                        }
                                        if(!jsonArray.get("undergraduateTotal").toString().equals("null")&&!jsonArray.get("undergraduateTotal").toString().equals("")) {
                                            rslist.add(new Major("在校本科学生总人数：",jsonArray.get("undergraduateTotal").toString()));
                                        }
                                    }
                                }else if(schtype.equals("中学")){
                                    if (jsonArray.has("studentTotal")){
                                        if(!jsonArray.get("studentTotal").toString().equals("null")&&!jsonArray.get("studentTotal").toString().equals("")) {
                                            rslist.add(new Major("在校学生总人数：",jsonArray.get("studentTotal").toString()));
                                        }
                                    }
                                    if(jsonArray.has("interStuAdmitCount")){
                                        if(!jsonArray.get("interStuAdmitCount").toString().equals("null")&&!jsonArray.get("interStuAdmitCount").toString().equals("")) {
                                            rslist.add(new Major("招收国际学生数量：",jsonArray.get("interStuAdmitCount").toString()));
                                        }
                                    }
                                    if (jsonArray.has("chineseStuAdmitCount")) {
                                        if (!jsonArray.get("chineseStuAdmitCount").toString().equals("null")&&!jsonArray.get("chineseStuAdmitCount").toString().equals("")) {
                                            rslist.add(new Major("招收中国学生数量：",jsonArray.get("chineseStuAdmitCount").toString()));
                                        }
                                    }
                                }else if(schtype.equals("语言与预科")){
                                    if(jsonArray.has("classAverage")) {
                                        t_xsrs.setText("班级平均人数");
                                        if (!jsonArray.get("classAverage").toString().equals("null")&&!jsonArray.get("classAverage").toString().equals("")) {
                                            t_num.setText(jsonArray.get("classAverage").toString());
                                        }else{
                                            rl_xsrs.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_xsrs.setVisibility(View.GONE);
                                    }
                                }else if(schtype.equals("艺术学院")&&jsonArray.has("studentTotal")){
                                    if(!jsonArray.get("studentTotal").toString().equals("null")&&!jsonArray.get("studentTotal").toString().equals("")) {
                                        rslist.add(new Major("在校学生总人数：",jsonArray.get("studentTotal").toString()));
                                    }
                                    if(!jsonArray.get("undergraduateTotal").toString().equals("null")&&!jsonArray.get("undergraduateTotal").toString().equals("")) {
                                        rslist.add(new Major("在校本科学生总人数：",jsonArray.get("undergraduateTotal").toString()));
                                    }
                                    if(!jsonArray.get("graduateTotal").toString().equals("null")&&!jsonArray.get("graduateTotal").toString().equals("")) {
                                        rslist.add(new Major("在校研究生总人数：",jsonArray.get("graduateTotal").toString()));
                                    }
                                }
                                if(rslist.size()==0){
                                    rl_xsrs.setVisibility(View.GONE);
                                }

                                // The unit is fixed: both fees end in a grey EUR whatever
                                // currencyUnit holds. For example, tuitionFee 9000 gives 9000<font
                                // color='#999999'>EUR</font>.
                                if(jsonArray.has("tuitionFee")){
                                    if(!jsonArray.get("tuitionFee").toString().equals("null")&&!jsonArray.get("tuitionFee").toString().equals("")) {
                                        xf = jsonArray.get("tuitionFee").toString()+"<font color='#999999'>"+"EUR"+"</font>";
                                        txt_xnfy.setText(Html.fromHtml(xf));
                                    }else{
                                        txt_xnfy.setText("");
                                    }
                                }else{
                                    txt_xnfy.setText("");
                                }
                                // roomBoardFee is read for every type here, 中学 included, and it
                                // replaces ssf only when it holds text.
                                if(jsonArray.has("roomBoardFee")){
                                    if(!jsonArray.get("roomBoardFee").toString().equals("null")&&!jsonArray.get("roomBoardFee").toString().equals("")) {
                                        ssf = jsonArray.get("roomBoardFee").toString()+"<font color='#999999'>"+"EUR"+"</font>";
                                    }
                                }
                                if(xf.equals("")&&ssf.equals("")){
                                    rl_xnfy.setVisibility(View.GONE);
                                }
                                // Same three way age rule as in initdata: both ages give a range,
                                // one known age is shown alone, and none hides the row.
                                if(jsonArray.has("youngestAge")&&jsonArray.has("oldestAge")){
                                    if(!jsonArray.get("youngestAge").toString().equals("null")&&!jsonArray.get("oldestAge").toString().equals("null")
                                            &&!jsonArray.get("youngestAge").toString().equals("")&&!jsonArray.get("oldestAge").toString().equals(""))

                                    {
                                        txt_xsnl.setText(jsonArray.get("youngestAge").toString()+"-"+jsonArray.get("oldestAge").toString());
                                    }else if(!jsonArray.get("youngestAge").toString().equals("null")&&!jsonArray.get("youngestAge").toString().equals("")
                                            &&(jsonArray.get("oldestAge").toString().equals("null")||jsonArray.get("oldestAge").toString().equals("")))
                                    {
                                        txt_xsnl.setText(jsonArray.get("youngestAge").toString());
                                    }else if(!jsonArray.get("oldestAge").toString().equals("null")&&!jsonArray.get("oldestAge").toString().equals("")
                                            &&(jsonArray.get("youngestAge").toString().equals("null")||jsonArray.get("youngestAge").toString().equals("")))
                                    {
                                        txt_xsnl.setText(jsonArray.get("oldestAge").toString());
                                    }else{
                                        rl_xsnl.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_xsnl.setVisibility(View.GONE);
                                }

                                // schoolGroups writes txt_xxlx first and schoolType may then
                                // overwrite it, so when both hold known codes the row ends up
                                // showing public or private.
                                if(jsonArray.has("schoolGroups")){
                                    if(!jsonArray.get("schoolGroups").toString().equals("null")&&!jsonArray.get("schoolGroups").toString().equals("")) {
                                        if (jsonArray.get("schoolGroups").toString().equals("1")) {
                                            rl_xxlx.setVisibility(View.VISIBLE);
                                            txt_xxlx.setText("男女合校");
                                        } else if (jsonArray.get("schoolGroups").toString().equals("2")) {
                                            rl_xxlx.setVisibility(View.VISIBLE);
                                            txt_xxlx.setText("男校");
                                        } else if (jsonArray.get("schoolGroups").toString().equals("3")) {
                                            rl_xxlx.setVisibility(View.VISIBLE);
                                            txt_xxlx.setText("女校");
                                        }
                                    }else{
                                        rl_xxlx.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_xxlx.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("schoolType")){
                                    if(!jsonArray.get("schoolType").toString().equals("null")&&!jsonArray.get("schoolType").toString().equals("")) {
                                        if (jsonArray.get("schoolType").toString().equals("1")) {
                                            rl_xxlx.setVisibility(View.VISIBLE);
                                            txt_xxlx.setText("公立");
                                        } else if (jsonArray.get("schoolType").toString().equals("2")) {
                                            rl_xxlx.setVisibility(View.VISIBLE);
                                            txt_xxlx.setText("私立");
                                        }
                                    }else{
                                        rl_xxlx.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_xxlx.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("classSize")){
                                    if(!jsonArray.get("classSize").toString().equals("null")&&!jsonArray.get("classSize").toString().equals("")) {
                                        showClassSize(jsonArray.get("classSize").toString());
                                    }else{
                                        rl_bjgm.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_bjgm.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("facultyRatio")){
                                    if(!jsonArray.get("facultyRatio").toString().equals("null")&&!jsonArray.get("facultyRatio").toString().equals("")) {
                                        txt_ssb.setText(jsonArray.get("facultyRatio").toString());
                                    }else{
                                        rl_ssb.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_ssb.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("interWebsite")){
                                    if(!jsonArray.get("interWebsite").toString().equals("null")&&!jsonArray.get("interWebsite").toString().equals("")) {
                                        wzlist.add(new Major("国际学生中心网址：", jsonArray.get("interWebsite").toString()));
                                    }
                                }
                                if(jsonArray.has("scholarshipWebsite")){
                                    if(!jsonArray.get("scholarshipWebsite").toString().equals("null")&&!jsonArray.get("scholarshipWebsite").toString().equals("")) {
                                        wzlist.add(new Major("奖学金申请网址：", jsonArray.get("scholarshipWebsite").toString()));
                                    }
                                }
                                if(jsonArray.has("accommodationWebsite")){
                                    if(!jsonArray.get("accommodationWebsite").toString().equals("null")&&!jsonArray.get("accommodationWebsite").toString().equals("")) {
                                        wzlist.add(new Major("住宿信息网址：", jsonArray.get("accommodationWebsite").toString()));
                                    }
                                }
                                if(wzlist.size()==0){
                                    rl_wz.setVisibility(View.GONE);
                                }
                                // xsbl and dxbl set here replace values left by an earlier
                                // initdata pass, and inityuan redraws both circles from them after
                                // the reply.
                                if(jsonArray.has("internationRate")){
                                    if(!jsonArray.get("internationRate").toString().equals("null")&&!jsonArray.get("internationRate").toString().equals("")) {
                                        xsbl= jsonArray.get("internationRate").toString();
                                        txt_xsbl.setText(jsonArray.get("internationRate").toString());
                                        System.out.println("比例---==="+xsbl);
                                    }else{
                                        rl_xsbl.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_xsbl.setVisibility(View.GONE);
                                }
                                // Housing icon: a code other than 0 or 1 keeps the row visible
                                // with the icon as inflated, while a missing or empty value hides
                                // it.
                                if(jsonArray.has("campusHousing")) {
                                    if (!jsonArray.get("campusHousing").toString().equals("") && !jsonArray.get("campusHousing").toString().equals("null")) {
                                        if (jsonArray.get("campusHousing").toString().equals("0")) {
                                            sf_zs.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("campusHousing").toString().equals("1")) {
                                            sf_zs.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }
                                    } else {
                                        rl_zs.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_zs.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("scholarship")){
                                    if(!jsonArray.get("scholarship").toString().equals("null")&&!jsonArray.get("scholarship").toString().equals("")) {
                                        if (jsonArray.get("scholarship").toString().equals("0")) {
                                            sf_jxj.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("scholarship").toString().equals("1")) {
                                            sf_jxj.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }else {
                                            rl_jxj.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_jxj.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_jxj.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("readyGuardian")){
                                    if(!jsonArray.get("readyGuardian").toString().equals("null")&&!jsonArray.get("readyGuardian").toString().equals("")) {
                                        if (jsonArray.get("readyGuardian").toString().equals("0")) {
                                            sf_jhr.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("readyGuardian").toString().equals("1")) {
                                            sf_jhr.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }else {
                                            rl_jhr.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_jhr.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_jhr.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("readyPreparatory")){
                                    if(!jsonArray.get("readyPreparatory").toString().equals("null")&&!jsonArray.get("readyPreparatory").toString().equals("")&&jsonArray.get("readyPreparatory").toString()!=null) {
                                        txt_zbzd.setText(jsonArray.get("readyPreparatory").toString());
                                    }else{
                                        rl_zbzd.setVisibility(View.GONE);
                                    }
                                } else{
                                    rl_zbzd.setVisibility(View.GONE);
                                }

                                // Countries come from the glance field prepareCountry as one
                                // string, instead of from the category map that initdata walks.
                                if(jsonArray.has("prepareCountry")){
                                    if(!jsonArray.get("prepareCountry").toString().equals("null")&&!jsonArray.get("prepareCountry").toString().equals("")) {
                                        txt_jdgj.setText(jsonArray.get("prepareCountry").toString());
                                    }else{
                                        rl_jdgj.setVisibility(View.GONE);
                                    }
                                } else{
                                    rl_jdgj.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("foundingTime")){
                                    if(!jsonArray.get("foundingTime").toString().equals("null")&&!jsonArray.get("foundingTime").toString().equals("")) {
                                        txt_jxsj.setText(jsonArray.get("foundingTime").toString());
                                    }else{
                                        rl_jxsj.setVisibility(View.GONE);
                                    }
                                } else{
                                    rl_jxsj.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("credentialsNeed")){
                                    if(!jsonArray.get("credentialsNeed").toString().equals("null")&&!jsonArray.get("credentialsNeed").toString().equals("")) {
                                        if (jsonArray.get("credentialsNeed").toString().equals("0")) {
                                            sf_cjrz.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("credentialsNeed").toString().equals("1")) {
                                            sf_cjrz.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }else {
                                            rl_cjrz.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_cjrz.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_cjrz.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("credentialsDemand")){
                                    if(!jsonArray.get("credentialsDemand").toString().equals("null")&&!jsonArray.get("credentialsDemand").toString().equals("")) {
                                        txt_rzyq.setText(jsonArray.get("credentialsDemand").toString());
                                    }else{
                                        rl_rzyq.setVisibility(View.GONE);
                                    }
                                } else{
                                    rl_rzyq.setVisibility(View.GONE);
                                }
                                // Same qualification mapping as in initdata, except that code 5
                                // gives the English label Other.
                                if(schtype.equals("中学")){
                                    if (jsonArray.has("middleQualifications")){
                                        if(!jsonArray.get("middleQualifications").toString().equals("null")&&!jsonArray.get("middleQualifications").toString().equals("")) {
                                            String wpxw1[] = jsonArray.get("middleQualifications").toString().split(",");
                                            String wpxw_res = "";

                                            for (int i = 0; i < wpxw1.length; i++) {
                                                if (wpxw1[i].equals("1")) {
                                                    wpxw_res += "A-Level,";
                                                } else if (wpxw1[i].equals("2")) {
                                                    wpxw_res += "AP,";
                                                } else if (wpxw1[i].equals("3")) {
                                                    wpxw_res += "IB,";
                                                } else if (wpxw1[i].equals("4")) {
                                                    wpxw_res += "BC,";
                                                } else if (wpxw1[i].equals("5")) {
                                                    wpxw_res += "Other,";
                                                } else if (wpxw1[i].equals("6")) {
                                                    wpxw_res += "GCSE,";
                                                }
                                            }
                                            if (!wpxw_res.equals("")) {

                                                String wpxw_res1 = wpxw_res.substring(0, wpxw_res.length() - 1);//去掉,
                                                String wpxw_res2 = wpxw_res1.replace(",", "  ");
                                                txt_wpxw.setText(wpxw_res2);
                                            }else{
                                                txt_wpxw.setText(wpxw_res);
                                            }
                                        }else{
                                            rl_wpxw.setVisibility(View.GONE);
                                        }
                                    }  else{
                                        rl_wpxw.setVisibility(View.GONE);
                                    }

                                }else{
                                    if (jsonArray.has("qualifications")) {
                                        if(!jsonArray.get("qualifications").toString().equals("null")&&!jsonArray.get("qualifications").toString().equals("")) {
                                            String wpxw1[] =jsonArray.get("qualifications").toString().split(",");
                                            String wpxw_res = "";

                                            for (int i = 0; i < wpxw1.length; i++) {
                                                if (wpxw1[i].equals("1")) {
                                                    wpxw_res += "证书/文凭,";
                                                } else if (wpxw1[i].equals("2")) {
                                                    wpxw_res += "副学士,";
                                                } else if (wpxw1[i].equals("3")) {
                                                    wpxw_res += "本科,";
                                                } else if (wpxw1[i].equals("4")) {
                                                    wpxw_res += "研究生证书文凭,";
                                                } else if (wpxw1[i].equals("5")) {
                                                    wpxw_res += "硕士,";
                                                }else if (wpxw1[i].equals("6")) {
                                                    wpxw_res += "MBA,";
                                                }else if (wpxw1[i].equals("7")) {
                                                    wpxw_res += "博士,";
                                                }else if (wpxw1[i].equals("8")) {
                                                    wpxw_res += "博士后,";
                                                }
                                            }
                                            if (!wpxw_res.equals("")) {

                                                String wpxw_res1 = wpxw_res.substring(0, wpxw_res.length() - 1);//去掉,
                                                String wpxw_res2 = wpxw_res1.replace(",", "  ");
                                                txt_wpxw.setText(wpxw_res2);
                                            }else{
                                                txt_wpxw.setText(wpxw_res);
                                            }
                                        }else{
                                            rl_wpxw.setVisibility(View.GONE);
                                        }
                                    }  else{
                                        rl_wpxw.setVisibility(View.GONE);
                                    }
                                }
                                if(jo.has("actSatSpecific")){
                                    if(!jo.get("actSatSpecific").toString().equals("null")&&!jo.get("actSatSpecific").toString().equals("")) {
                                        txt_jtyq.setText(jo.get("actSatSpecific").toString());
                                    }else{
                                        rl_jtyq.setVisibility(View.GONE);
                                    }
                                } else{
                                    rl_jtyq.setVisibility(View.GONE);
                                }
                                // Unlike initdata, txt_dxbl receives the raw text with no percent
                                // sign appended.
                                if(jsonArray.has("transferPercentage")){
                                    System.out.println("转入大学比例=="+jsonArray.get("transferPercentage").toString());
                                    if(!jsonArray.get("transferPercentage").toString().equals("null")&&!jsonArray.get("transferPercentage").toString().equals("")) {
                                        dxbl=jsonArray.get("transferPercentage").toString();
                                        txt_dxbl.setText(jsonArray.get("transferPercentage").toString());
                                    }else{
                                        rl_dxbl.setVisibility(View.GONE);
                                    }
                                } else{
                                    rl_dxbl.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("campusHousing")){
                                    if(!jsonArray.get("campusHousing").toString().equals("")&&!jsonArray.get("campusHousing").toString().equals("")) {
                                        jsonArray.get("campusHousing").toString().equals("0");
                                    }else{
                                        rl_zs.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_zs.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("chinaAssociation")){
                                    if(!jsonArray.get("chinaAssociation").toString().equals("null")&&!jsonArray.get("chinaAssociation").toString().equals("")) {
                                        if (jsonArray.get("chinaAssociation").toString().equals("0")) {
                                            sf_zgxyh.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("chinaAssociation").toString().equals("1")) {
                                            sf_zgxyh.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }else {
                                            rl_zgxyh.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_zgxyh.setVisibility(View.GONE);
                                    }
                                } else{
                                    rl_zgxyh.setVisibility(View.GONE);
                                }
                                // Entries here get 1 as the second Major argument, where initdata
                                // passes 2; the pipe split is the same.
                                if(jsonArray.has("popularUniversities")){
                                    if(!jsonArray.get("popularUniversities").toString().equals("null")&&!jsonArray.get("popularUniversities").toString().equals("")) {
                                        String hy[]=jsonArray.get("popularUniversities").toString().split("[|]");
                                        for(int i=0;i<hy.length;i++){
                                            hydxlist.add(new Major(hy[i],1));
                                        }
                                    }
                                }
                                System.out.println("欢迎大学==="+jsonArray.opt("popularUniversities"));
                                if(hydxlist.size()==0){
                                    rl_hydx.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("admittanceProgram")){
                                    if(!jsonArray.get("admittanceProgram").toString().equals("null")&&!jsonArray.get("admittanceProgram").toString().equals("")) {
                                        if (jsonArray.get("admittanceProgram").toString().equals("0")) {
                                            sf_ykkc.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("admittanceProgram").toString().equals("1")) {
                                            sf_ykkc.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }else {
                                            rl_ykkc.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_ykkc.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_ykkc.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("englishTaught")){
                                    if(!jsonArray.get("englishTaught").toString().equals("null")&&!jsonArray.get("englishTaught").toString().equals("")) {
                                        if (jsonArray.get("englishTaught").toString().equals("0")) {
                                            sf_ywsk.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("englishTaught").toString().equals("1")) {
                                            sf_ywsk.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }else {
                                            rl_ywsk.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_ywsk.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_ywsk.setVisibility(View.GONE);
                                }
                                if(jsonArray.has("translation")){
                                    if(!jsonArray.get("translation").toString().equals("null")&&!jsonArray.get("translation").toString().equals("")) {
                                        if (jsonArray.get("translation").toString().equals("0")) {
                                            sf_ktfy.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        } else if (jsonArray.get("translation").toString().equals("1")) {
                                            sf_ktfy.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        }else {
                                            rl_ktfy.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_ktfy.setVisibility(View.GONE);
                                    }
                                }  else{
                                    rl_ktfy.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            // The toast and return leave the lists unbound for this reply, and
                            // finally still cancels the dialog.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        } finally {
                            // finally runs before the return in the catch takes effect, so the
                            // dialog is cancelled on the normal path, after a JSONException, and
                            // when the presence check fails.
                            progressDialog.cancel();
                        }
                        // Binding runs after the dialog has closed, with the lists as filled by
                        // this reply.
                        initXxrs();
                        initWz();
                        initHydx();
                        inityuan();
                    }
                }}, jd);
            // The post is sent only after the handler exists; the reply reaches handleMessage
            // through it, and jd is handed to the connection alongside.
            ac.postJsonbyString(json);
        }catch (Exception e){
            // An exception while preparing or posting the request, for example from json.put, ends
            // in the same toast as a failed reply.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds rslist for one study level from date and rebinds it, ignoring schtype. Both levels
     * start with the total; 本科 adds the undergraduate total and 研究生 adds the graduate total. Any
     * other xs leaves the list empty and hides the row.
     */
    public void initNum(String xs){
        // Clearing first keeps the other level's entries out; switching from 本科 to 研究生, for
        // example, drops the undergraduate entry before the graduate one is added.
        rslist.clear();

        try {
            // A null date returns right after the clear, without rebinding the list.
            if(date==null){
                return;
            }

            if(date.optJSONObject("eduInstUniversityGlance")!=null&&date.optJSONObject("eduInstUniversityApplication")!=null){
                JSONObject jsonArray = (JSONObject) date.get("eduInstUniversityGlance");
                System.out.println("jsonArray====="+jsonArray);
                JSONObject jo = (JSONObject) date.get("eduInstUniversityApplication");

                // The level branch is entered only when studentTotal exists. Without it, neither
                // level adds anything and the row is hidden.
                if (xs.equals("本科") && jsonArray.has("studentTotal")) {
                    if (!jsonArray.get("studentTotal").toString().equals("null") && !jsonArray.get("studentTotal").toString().equals("")) {
                        rslist.add(new Major("在校学生总人数：", GetCzz.Rmb(Double.valueOf(jsonArray.get("studentTotal").toString()))));
                    }
                    // graduateTotal is read with get, so a missing key throws and shows the toast,
                    // and the list is not rebound. undergraduateTotal is read only when present.
                    if (jsonArray.has("undergraduateTotal") && !jsonArray.get("undergraduateTotal").toString().equals("null") && !jsonArray.get("undergraduateTotal").toString().equals("")) {
                        rslist.add(new Major("在校本科学生总人数：", GetCzz.Rmb(Double.valueOf(jsonArray.get("undergraduateTotal").toString()))));
                    }
                }
                if (xs.equals("研究生") && jsonArray.has("studentTotal")) {
                    if (!jsonArray.get("studentTotal").toString().equals("null") && !jsonArray.get("studentTotal").toString().equals("")) {
                        rslist.add(new Major("在校学生总人数：", GetCzz.Rmb(Double.valueOf(jsonArray.get("studentTotal").toString()))));
                    }
                    if(!jsonArray.get("graduateTotal").toString().equals("null") && !jsonArray.get("graduateTotal").toString().equals("")) {
                        rslist.add(new Major("在校研究生总人数：", GetCzz.Rmb(Double.valueOf(jsonArray.get("graduateTotal").toString()))));
                    }
                }

                // An empty level hides rl_xsrs, and a level with entries shows it again.
                if(rslist.size()==0){
                    rl_xsrs.setVisibility(View.GONE);
                }else{
                    rl_xsrs.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rebinding happens only when no JSONException was thrown, since the catch returns first.
        initXxrs();
    }
    /**
     * Wraps rslist in a new WzListAdapter tagged xsrs, sets it on list_xsrs, then calls
     * UIHelper.setListViewHeightBasedOnChildren on that list. Because a new adapter is made on
     * every call, callers that change rslist need no change notification.
     */
    public void initXxrs() {


        rsAdapter = new WzListAdapter(getContext(),rslist,"xsrs");
        list_xsrs.setAdapter(rsAdapter);
        // The helper is called after setAdapter, so it works with the adapter just set rather than
        // a previous one.
        UIHelper.setListViewHeightBasedOnChildren(list_xsrs);

    }
    /**
     * Binds wzlist with the wz tag and a click listener. A tap looks up its entry by index in
     * wzlist itself; the arrayList argument is not read.
     */
    public void initWz(){
        wzxxAdapter = new WzListAdapter(getContext(), wzlist,"wz", new WzListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int index, List<Major> arrayList, View v) {
                Intent intent = new Intent();
                // android.intent.action.VIEW is the value of Intent.ACTION_VIEW, so the system
                // chooses an app able to show the address.
                intent.setAction("android.intent.action.VIEW");
                //检索的是string?用Uri解析后变成uri
                if(wzlist.get(index).getNr().startsWith("http:")||wzlist.get(index).getNr().startsWith("https:")){
                    Uri content_url = Uri.parse(wzlist.get(index).getNr());
                    intent.setData(content_url);//通过Uri指定具体的要去的网址
                    startActivity(intent);
                }else if(wzlist.get(index).getNr().startsWith("www.")){
                    Uri content_url = Uri.parse("http://"+wzlist.get(index).getNr());//需要加入http://
                    intent.setData(content_url);//通过Uri指定具体的要去的网址
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext(), "网址错误！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        list_wzxx.setAdapter(wzxxAdapter);
        UIHelper.setListViewHeightBasedOnChildren(list_wzxx);
    }

    /**
     * Binds hydxlist through ZyListAdapter, passing 1 as the third argument, then calls the same
     * UIHelper helper on list_hydx.
     */
    public void initHydx() {
        hydxAdapter = new ZyListAdapter(getContext(), hydxlist,1);
        list_hydx.setAdapter(hydxAdapter);
        UIHelper.setListViewHeightBasedOnChildren(list_hydx);
    }
    /**
     * Set only by initUrlDetil and cancelled by its reply handler; it is null until initUrlDetil
     * runs.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Turns xsbl and dxbl into whole numbers for the circle views. A value that is the text null,
     * empty or 0 hides the row. Otherwise the last character is cut and the rest split on the dot:
     * with one part the full text is rounded with Math.round, and with two parts the integer part
     * is raised by one when the first decimal digit is 5 or more.
     */
    private void inityuan(){
        System.out.println("xsbl国际学生比例=="+xsbl);
        System.out.println("dxbl学生转入大学的比例=="+dxbl);
        if(!xsbl.equals("null")){
            if(xsbl!=""&&!xsbl.equals("0")){
                // Example: 35.67 becomes 35.6, which splits into 35 and 6; since 6 is at least 5,
                // the circle gets 36.
                String xsbl2=xsbl.substring(0,xsbl.length()-1);
                String[] a=xsbl2.split("\\.");
                System.out.println("a==="+a.toString());
                // Example: 42 becomes 4 after the cut, giving one part, and Math.round of 42 gives
                // 42. For 35.6 the cut gives 35., which splits into one part because split drops
                // trailing empty strings, so the full 35.6 rounds to 36.
                if(a.length==1) {
                    c_xsbl.setValue((int) Math.round(Double.parseDouble(xsbl)), txt_xsbl);
                }else if(a.length==2) {
                    int A1=Integer.parseInt(a[0]);
                    System.out.println("a1==="+A1);
                    int b=Integer.parseInt(a[1].substring(0, 1));
                    if (b >= 5) {
                        A1 = A1 + 1;
                    }
                    c_xsbl.setValue(A1, txt_xsbl);
                }else{
                    // Two or more dots in the cut text give more than two parts and hide the row.
                    rl_xsbl.setVisibility(View.GONE);
                }
            }else{
                rl_xsbl.setVisibility(View.GONE);
            }
        }else{
            rl_xsbl.setVisibility(View.GONE);
        }
        // Same rule for the transfer rate. For example, 80 keeps 80, and 12.45 becomes 12.4,
        // splitting into 12 and 4, so the circle gets 12 because 4 is below 5.
        if(!dxbl.equals("null")){
            if(dxbl!=""&&!dxbl.equals("0")){
                String dxbl2=dxbl.substring(0,dxbl.length()-1);
                String[] b=dxbl2.split("\\.");
                System.out.println("a==="+b.toString());
                if(b.length==1) {
                    c_dxbl.setValue((int) Math.round(Double.parseDouble(dxbl)), txt_dxbl);
                }else if(b.length==2) {
                    int B1=Integer.parseInt(b[0]);
                    System.out.println("a1==="+B1);
                    int b2=Integer.parseInt(b[1].substring(0, 1));
                    if (b2 >= 5) {
                        B1 = B1 + 1;
                    }
                    c_dxbl.setValue(B1, txt_dxbl);
                }else{
                    rl_dxbl.setVisibility(View.GONE);
                }
            }else{
                rl_dxbl.setVisibility(View.GONE);
            }
        }else{
            rl_dxbl.setVisibility(View.GONE);
        }

    }
    /**
     * Sets the student section title for each school type and decides whether l_xzyx is shown. A
     * type that matches none of the five labels changes neither view, and 语言与预科 leaves l_xzyx as
     * inflated.
     */
    private void initKl(){
        if(schtype.equals("大学")) {
            t_xsrs.setText("在校学生总人数信息");
            l_xzyx.setVisibility(View.VISIBLE);
        }else if(schtype.equals("学院")){
            t_xsrs.setText("在校学生总人数信息");
            l_xzyx.setVisibility(View.GONE);
        }else if (schtype.equals("中学")){
            t_xsrs.setText("在校学生总人数/招收学生数量");
            l_xzyx.setVisibility(View.GONE);
        }else if(schtype.equals("语言与预科")){
            t_xsrs.setText("班级平均人数");
        }else if(schtype.equals("艺术学院")){
            t_xsrs.setText("在校学生、研究生、本科总人数");
            l_xzyx.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a class size code to a range label, for example 2 to 10-20 or 4 to 30+. Any other code
     * leaves txt_bjgm unchanged, and the caller keeps the row visible.
     */
    private void showClassSize(String classSize) {
        if(classSize.equals("1")){
            txt_bjgm.setText("0-10");
        }else if(classSize.equals("2")){
            txt_bjgm.setText("10-20");
        }else if(classSize.equals("3")){
            txt_bjgm.setText("20-30");
        }else if(classSize.equals("4")){
            txt_bjgm.setText("30+");
        }
    }
}
