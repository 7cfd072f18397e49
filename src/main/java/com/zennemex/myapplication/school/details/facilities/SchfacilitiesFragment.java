/*
 * Shows a school's academic facilities, sports facilities, clubs, two text descriptions and an
 * overseas entry, all taken from a JSON object that the host SchoolDetailsActivity supplies.
 * onAttach copies that object and the ids from the activity. onViewCreated binds the views and
 * calls initdata, which turns comma-separated numeric codes into Major rows, fills the description
 * text views and hides any section left empty; initSs then attaches one ZyListAdapter per
 * non-empty list. initUrlDetil is a second path: it posts a detail request and runs the same
 * parsing in a Handler on the reply, appending to the same four lists. Sections are only ever set
 * to GONE, never back to VISIBLE.
 */
package com.zennemex.myapplication.school.details.facilities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.MyListView3;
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

public class SchfacilitiesFragment extends Fragment {
    private DjTextView txt_ssms;
    private DjTextView txt_hdms;
    private MyListView3 list_xsss;
    private MyListView3 list_ydss;
    private MyListView3 list_hwyx;
    /**
     * Each rl_ container wraps the list with the same suffix and is set to GONE when that list is
     * still empty after parsing.
     */
    private RelativeLayout rl_xsss;
    private RelativeLayout rl_ydss;
    private RelativeLayout rl_hwyx;
    /**
     * rl_ssms and rl_hdms wrap the two description text views and are hidden when the matching
     * description key is missing, JSON null or empty.
     */
    private RelativeLayout rl_ssms;
    private RelativeLayout rl_hdms;
    /**
     * initdata clears these lists before filling them. Each run of the response handler adds
     * its rows on top of what is already there.
     */
    private ArrayList<Major> xssslist = new ArrayList<>();
    private ArrayList<Major> sthdlist = new ArrayList<>();
    private ArrayList<Major> ydsslist = new ArrayList<>();
    /**
     * Gets at most one row per initdata run: the whole overseas string, unsplit.
     */
    ArrayList<Major> hwyxlist = new ArrayList<>();
    private ZyListAdapter xsssAdapter;
    private  ZyListAdapter sthdAdapter;
    private ZyListAdapter ydssAdapter;
    private ZyListAdapter hwyxAdapter;
    private MyListView3 list_sthd;
    private RelativeLayout rl_sthd;
    /**
     * Set once in onAttach from the activity and may be null. The network handler parses into its
     * own local object and never replaces this field.
     */
    private JSONObject date;
    private String type;
    /**
     * Sent as the insId parameter of the request built in initUrlDetil.
     */
    private String insId;
    private String id;
    /**
     * Created and shown in initUrlDetil and cancelled by its reply handler.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Sets no arguments Bundle. All data reaches the fragment through onAttach, read from the host
     * activity.
     */
    public static SchfacilitiesFragment newInstance() {
        SchfacilitiesFragment fragment = new SchfacilitiesFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Stays null if inflation throws. A fragment whose onCreateView returns null gets no
       // onViewCreated call, so initdata then never runs.
       View view = null;
        try {
            // 填充写死的布局
            view = inflater.inflate(R.layout.fragment_schfacilities, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // onAttach runs before onCreateView, so date is already in place when onViewCreated calls
        // initdata.
        SchoolDetailsActivity a = (SchoolDetailsActivity) activity;
        this.type = a.getType();
        this.insId = a.getInsId();
        this.date =  a.getJsonObject();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化控件
        list_xsss = (MyListView3) view.findViewById(R.id.list_xsss);
        rl_xsss = (RelativeLayout) view.findViewById(R.id.rl_xsss);
        list_sthd = (MyListView3) view.findViewById(R.id.list_sthd);
        rl_sthd = (RelativeLayout) view.findViewById(R.id.rl_sthd);
        rl_ydss = (RelativeLayout) view.findViewById(R.id.rl_ydss);
        list_ydss = (MyListView3) view.findViewById(R.id.list_ydss);
        rl_ssms = (RelativeLayout) view.findViewById(R.id.rl_ssms);
        txt_ssms = (DjTextView) view.findViewById(R.id.txt_ssms);
        rl_hdms = (RelativeLayout) view.findViewById(R.id.rl_hdms);
        txt_hdms = (DjTextView) view.findViewById(R.id.txt_hdms);
        list_hwyx = (MyListView3) view.findViewById(R.id.list_hwyx);
        rl_hwyx = (RelativeLayout) view.findViewById(R.id.rl_hwyx);
        // Must come after every findViewById above, because initdata hides containers and sets
        // text directly through these fields.
        initdata();
    }
    public void initdata() {//设置数据和显示
        // The clearing runs before the null check on date, so a null date still leaves all four
        // lists empty, and a repeat call rebuilds the rows rather than doubling them.
        xssslist.clear();
        ydsslist.clear();
        sthdlist.clear();
        hwyxlist.clear();
        try{
            // Returning here also skips initSs, so no adapter is set and no section is hidden; the
            // layout keeps its default visibility.
            if (date == null){
                return;
            }
            // optJSONObject gives null both when the key is absent and when its value is not an
            // object. In either case all parsing is skipped, and initSs runs with empty lists,
            // setting no adapters and hiding nothing.
            if (date.optJSONObject("eduInstUniversity") != null) {
                JSONObject jsonObject = (JSONObject) date.get("eduInstUniversity");
                // The strengths object is optional. A response without
                // "eduInstUniversityStrengths", or with a JSON null there, leaves it null, and only
                // the overseas section is hidden.
                JSONObject eduInstUniversityStrengths = date.optJSONObject("eduInstUniversityStrengths");
                if (jsonObject.has("academicFacilities")) {//学术设施：图书馆—1、科学实验室—2、电脑科技室—3、剧院—4、医疗中心—5、艺术间—6
                    // A JSON null value prints as the text null, so this test rejects JSON null,
                    // the literal string null and the empty string alike.
                    if(!jsonObject.get("academicFacilities").toString().equals("null") && !jsonObject.get("academicFacilities").toString().equals("")){
                        System.out.println("学术设施==="+jsonObject.get("academicFacilities").toString());
                        // Example: "1,3,3" splits into ["1","3","3"] and adds three rows in that
                        // order, the last a duplicate. Codes must match exactly, so " 3" with a
                        // space or "7" matches no branch and is skipped without notice.
                        String[] split = jsonObject.get("academicFacilities").toString().split(",");
                        for (int i = 0; i < split.length; i++) {
                            if(split[i].equals("1")){
                                xssslist.add(new Major("图书馆",2));
                            }else if(split[i].equals("2")){
                                xssslist.add(new Major("科学实验室",2));
                            }else if(split[i].equals("3")){
                                xssslist.add(new Major("电脑科技室",2));
                            }else if(split[i].equals("4")){
                                xssslist.add(new Major("剧院",2));
                            }else if(split[i].equals("5")){
                                xssslist.add(new Major("医疗中心",2));
                            }else if(split[i].equals("6")){
                                xssslist.add(new Major("艺术间",2));
                            }
                        }
                    }
                }
                System.out.println("学术设施xssslist==="+xssslist);
                // Checked only after parsing, so a list made only of unknown codes, such as "0,8",
                // also hides the section.
                if (xssslist.size() == 0) rl_xsss.setVisibility(View.GONE);
                if (jsonObject.has("sportsFacilities")) {//运动设施：跑道—1、游泳池—2、网球场—3、篮球场—4、体育馆—5、运动场—6、室内运动设施—7
                    if(!jsonObject.get("sportsFacilities").toString().equals("null") && !jsonObject.get("sportsFacilities").toString().equals("")){
                        String[] split = jsonObject.get("sportsFacilities").toString().split(",");
                        for (int i = 0; i < split.length; i++) {
                            if(split[i].equals("1")){
                                ydsslist.add(new Major("跑道",2));
                            }else if(split[i].equals("2")){
                                ydsslist.add(new Major("游泳池",2));
                            }else if(split[i].equals("3")){
                                ydsslist.add(new Major("网球场",2));
                            }else if(split[i].equals("4")){
                                ydsslist.add(new Major("篮球场",2));
                            }else if(split[i].equals("5")){
                                ydsslist.add(new Major("体育馆",2));
                            }else if(split[i].equals("6")){
                                ydsslist.add(new Major("运动场",2));
                            }else if(split[i].equals("7")){
                                ydsslist.add(new Major("室内运动设施",2));
                            }
                        }
                    }
                }
                // Sports codes run from 1 to 7, and the section is hidden under the same rules as
                // the academic one.
                if (ydsslist.size() == 0) rl_ydss.setVisibility(View.GONE);
                if (jsonObject.has("clubs")) {//社团活动：演讲&辩论社团—1、语言社团—2、运动社团— 3音乐&艺术社团—4、烹饪社团—5、学术性社团—6、志愿者社团—7、商业社团—8、新闻/编辑社团—9
                    if(!jsonObject.get("clubs").toString().equals("null") && !jsonObject.get("clubs").toString().equals("")){
                        // split drops trailing empty pieces, so "2,4," yields ["2","4"] and two
                        // rows. An empty piece in the middle, as in "2,,4", simply matches no
                        // branch.
                        String[] split = jsonObject.get("clubs").toString().split(",");
                        for (int i = 0; i < split.length; i++) {
                            if(split[i].equals("1")){
                                sthdlist.add(new Major("演讲&辩论社团",2));
                            }else if(split[i].equals("2")){
                                sthdlist.add(new Major("语言社团",2));
                            }else if(split[i].equals("3")){
                                sthdlist.add(new Major("运动社团",2));
                            }else if(split[i].equals("4")){
                                sthdlist.add(new Major("音乐&艺术社团",2));
                            }else if(split[i].equals("5")){
                                sthdlist.add(new Major("烹饪社团",2));
                            }else if(split[i].equals("6")){
                                sthdlist.add(new Major("学术性社团",2));
                            }else if(split[i].equals("7")){
                                sthdlist.add(new Major("志愿者社团",2));
                            }else if(split[i].equals("8")){
                                sthdlist.add(new Major("商业社团",2));
                            }else if(split[i].equals("9")){
                                sthdlist.add(new Major("新闻/编辑社团",2));
                            }
                        }
                    }
                }
                if (sthdlist.size() == 0) rl_sthd.setVisibility(View.GONE);
                if (jsonObject.has("academicFacilitiesDesc")){//学术设施描述
                    // A present description replaces the layout's text; only a missing, JSON null
                    // or empty value hides the container.
                    if(!jsonObject.get("academicFacilitiesDesc").toString().equals("null") && !jsonObject.get("academicFacilitiesDesc").equals("")){
                        txt_ssms.setText(jsonObject.get("academicFacilitiesDesc").toString());
                    }else{
                        rl_ssms.setVisibility(View.GONE);
                    }
                }else{
                    rl_ssms.setVisibility(View.GONE);
                }
                if (jsonObject.has("clubsDesc")){//社团活动描述
                    if(!jsonObject.get("clubsDesc").toString().equals("null") && !jsonObject.get("clubsDesc").toString().equals("")){
                        txt_hdms.setText(jsonObject.get("clubsDesc").toString());
                    }else{
                        rl_hdms.setVisibility(View.GONE);
                    }
                }else{
                    rl_hdms.setVisibility(View.GONE);
                }
                // The overseas value becomes one row without splitting, so "a,b" shows as a single
                // entry.
                if (eduInstUniversityStrengths != null && eduInstUniversityStrengths.has("overseas")) {
                    if(!eduInstUniversityStrengths.get("overseas").toString().equals("null") && !eduInstUniversityStrengths.get("overseas").toString().equals("")){
                        if(!eduInstUniversityStrengths.get("overseas").toString().equals("null") && !eduInstUniversityStrengths.get("overseas").toString().equals("")){
                            hwyxlist.add(new Major(eduInstUniversityStrengths.get("overseas").toString(),2));
                        }else{
                            rl_hwyx.setVisibility(View.GONE);
                        }
                    }else{
                        rl_hwyx.setVisibility(View.GONE);
                    }
                }
                // Covers the cases where strengths is null or lacks the overseas key, where
                // neither inner branch runs.
                if (hwyxlist.size() == 0) rl_hwyx.setVisibility(View.GONE);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            // The toast is followed by a return that skips initSs, so rows parsed before the
            // failing key never reach an adapter, while sections already hidden stay hidden.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached whenever parsing ends without a JSONException, including when eduInstUniversity
        // is absent.
        initSs();
    }
    /**
     * Shows a progress dialog that outside touches cannot dismiss, posts a detail request for
     * insId on behalf of the current user, and parses the reply in a Handler. The reply path
     * appends to the lists without clearing them and never reads eduInstUniversityStrengths, so
     * hwyxlist keeps whatever initdata left in it.
     */
    public void initUrlDetil(){
        try {
            progressDialog = new CustomProgressDialog (getContext(),R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject postJson = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // String concatenation turns a null insId into the text null, which is then sent as
            // is.
            String canshu = "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId;
            postJson.put("canshu", canshu);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // The no-argument Handler binds to the Looper of the calling thread, so this method
            // must be called on a thread that has one, such as the main thread; handleMessage then
            // runs on that thread and can touch views.
            AnsmipHttpConnection instance = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // This local date shadows the field, so the reply never replaces the data that
                    // came from the activity.
                    JSONObject date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("initUrlDetil====="+msg.obj.toString());
                    // Without data, the dialog is cancelled here and initSs is skipped.
                    if (date == null){
                        progressDialog.cancel();
                        return;
                    }
                    try{
                        if (date.optJSONObject("eduInstUniversity") != null) {
                            // From here the handler repeats initdata's parsing for the three coded
                            // lists and the two descriptions, with the same code tables and hiding
                            // rules.
                            JSONObject jsonObject = (JSONObject) date.get("eduInstUniversity");
                            if (jsonObject.has("academicFacilities")) {//学术设施：图书馆—1、科学实验室—2、电脑科技室—3、剧院—4、医疗中心—5、艺术间—6
                                if(!jsonObject.get("academicFacilities").toString().equals("null") && !jsonObject.get("academicFacilities").toString().equals("")){
                                    String[] split = jsonObject.get("academicFacilities").toString().split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        if(split[i].equals("1")){
                                            xssslist.add(new Major("图书馆",2));
                                        }else if(split[i].equals("2")){
                                            xssslist.add(new Major("科学实验室",2));
                                        }else if(split[i].equals("3")){
                                            xssslist.add(new Major("电脑科技室",2));
                                        }else if(split[i].equals("4")){
                                            xssslist.add(new Major("剧院",2));
                                        }else if(split[i].equals("5")){
                                            xssslist.add(new Major("医疗中心",2));
                                        }else if(split[i].equals("6")){
                                            xssslist.add(new Major("艺术间",2));
                                        }
                                    }
                                }
                            }
                            // A section that initdata hid stays hidden even if this reply fills
                            // its list, because nothing sets it back to VISIBLE.
                            if (xssslist.size() == 0) rl_xsss.setVisibility(View.GONE);
                            if (jsonObject.has("sportsFacilities")) {//运动设施：跑道—1、游泳池—2、网球场—3、篮球场—4、体育馆—5、运动场—6、室内运动设施—7
                                if(!jsonObject.get("sportsFacilities").toString().equals("null") && !jsonObject.get("sportsFacilities").toString().equals("")){
                                    String[] split = jsonObject.get("sportsFacilities").toString().split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        if(split[i].equals("1")){
                                            ydsslist.add(new Major("跑道",2));
                                        }else if(split[i].equals("2")){
                                            ydsslist.add(new Major("游泳池",2));
                                        }else if(split[i].equals("3")){
                                            ydsslist.add(new Major("网球场",2));
                                        }else if(split[i].equals("4")){
                                            ydsslist.add(new Major("篮球场",2));
                                        }else if(split[i].equals("5")){
                                            ydsslist.add(new Major("体育馆",2));
                                        }else if(split[i].equals("6")){
                                            ydsslist.add(new Major("运动场",2));
                                        }else if(split[i].equals("7")){
                                            ydsslist.add(new Major("室内运动设施",2));
                                        }
                                    }
                                }
                            }
                            if (ydsslist.size() == 0) rl_ydss.setVisibility(View.GONE);
                            if (jsonObject.has("clubs")) {//社团活动：演讲&辩论社团—1、语言社团—2、运动社团— 3音乐&艺术社团—4、烹饪社团—5、学术性社团—6、志愿者社团—7、商业社团—8、新闻/编辑社团—9
                                if(!jsonObject.get("clubs").toString().equals("null") && !jsonObject.get("clubs").toString().equals("")){
                                    String[] split = jsonObject.get("clubs").toString().split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        if(split[i].equals("1")){
                                            sthdlist.add(new Major("演讲&辩论社团",2));
                                        }else if(split[i].equals("2")){
                                            sthdlist.add(new Major("语言社团",2));
                                        }else if(split[i].equals("3")){
                                            sthdlist.add(new Major("运动社团",2));
                                        }else if(split[i].equals("4")){
                                            sthdlist.add(new Major("音乐&艺术社团",2));
                                        }else if(split[i].equals("5")){
                                            sthdlist.add(new Major("烹饪社团",2));
                                        }else if(split[i].equals("6")){
                                            sthdlist.add(new Major("学术性社团",2));
                                        }else if(split[i].equals("7")){
                                            sthdlist.add(new Major("志愿者社团",2));
                                        }else if(split[i].equals("8")){
                                            sthdlist.add(new Major("商业社团",2));
                                        }else if(split[i].equals("9")){
                                            sthdlist.add(new Major("新闻/编辑社团",2));
                                        }
                                    }
                                }
                            }
                            if (sthdlist.size() == 0) rl_sthd.setVisibility(View.GONE);
                            if (jsonObject.has("academicFacilitiesDesc")){//学术设施描述
                                if(!jsonObject.get("academicFacilitiesDesc").toString().equals("null") && !jsonObject.get("academicFacilitiesDesc").equals("")){
                                    txt_ssms.setText(jsonObject.get("academicFacilitiesDesc").toString());
                                }else{
                                    rl_ssms.setVisibility(View.GONE);
                                }
                            }else{
                                rl_ssms.setVisibility(View.GONE);
                            }
                            if (jsonObject.has("clubsDesc")){//社团活动描述
                                if(!jsonObject.get("clubsDesc").toString().equals("null") && !jsonObject.get("clubsDesc").toString().equals("")){
                                    txt_hdms.setText(jsonObject.get("clubsDesc").toString());
                                }else{
                                    rl_hdms.setVisibility(View.GONE);
                                }
                            }else{
                                rl_hdms.setVisibility(View.GONE);
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        progressDialog.cancel();
                    }
                    initSs();
                }
            }, waitingTools);
            instance.postJsonbyString(postJson);
        } catch (Exception e) {
            // Catches failures while building or posting the request, such as a JSONException from
            // put, and only shows the toast.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds a fresh adapter over each list that has rows. An empty list leaves its view's current
     * adapter untouched, so calling this again after the handler appends rows swaps in adapters
     * over the combined lists.
     */
    public void initSs() {
        if(xssslist.size() != 0){
            xsssAdapter = new ZyListAdapter(getContext(), xssslist, 2);
            list_xsss.setAdapter(xsssAdapter);
        }
        if(ydsslist.size() != 0){
            ydssAdapter = new ZyListAdapter(getContext(), ydsslist, 2);
            list_ydss.setAdapter(ydssAdapter);
        }
        if(sthdlist.size() != 0){
            sthdAdapter = new ZyListAdapter(getContext(), sthdlist, 2);
            list_sthd.setAdapter(sthdAdapter);
        }
        if(hwyxlist.size() != 0){
            // Passes 1 where the other three adapters get 2.
            hwyxAdapter = new ZyListAdapter(getContext(), hwyxlist, 1);
            list_hwyx.setAdapter(hwyxAdapter);
        }
    }
}
