/*
 * Builds a profile page for the user whose id the host activity supplies: a horizontal strip of
 * section tabs, a frame that hosts one section fragment at a time, a group list and two
 * institution lists. onAttach copies the owner id and the permission JSON from the host.
 * onViewCreated then works out the viewer's login and friend state, hides rl_qun and ll_gz
 * according to the permission codes, opens the first section and starts up to three network loads.
 * The response handlers fill qunlist, yxlist and jglist, and the paging buttons step the num2, num
 * and num3 offsets through those lists three rows at a time. Which tabs appear depends on the same
 * kind of codes, the viewer's source and account type, and whether the viewer is the owner.
 */
package com.zennemex.myapplication.school.details.eduinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.Me.mecard.libraryexternal.Concern;
import com.zennemex.Me.mecard.libraryexternal.Mechanism;
import com.zennemex.bean.ConcernBean;
import com.zennemex.core.GetCzz;
import com.zennemex.im.activity.QDAddGroupActivity;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.myapplication.main.more.adapter.RvgxqAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.GzRecycleViewAdapter;
import com.zennemex.myapplication.school.adapter.QunListAdapter;
import com.zennemex.myapplication.school.adapter.QunRecycleViewAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.details.eduinformation.card.AcadmicFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.ArticleFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.AwardAndSkillsFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.EducationalFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.ExaminationResultsFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.ExtracurricularFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.HistoricalMomentFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.OfferFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.ReceiveFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.ReleaseFragment;
import com.zennemex.myapplication.school.details.eduinformation.card.WorkFragment;
import com.zennemex.myapplication.util.QDGroupManager2;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.callback.QDResultCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs an EduInforActivity host, which onAttach casts to. The lists, page offsets and
 * child-fragment fields below are shared by the click handlers, the network handlers and the init
 * methods.
 */
public class LibrInforFragment extends Fragment {
    private Context context;
    /**
     * Each section-fragment field keeps the last instance added to frame_gnxx for its tab, so
     * hideFragment can take it out before another is added. receive is also set by onViewCreated
     * for the first tab.
     */
    ReceiveFragment receive;
    private LinearLayout ll_gz;
    private ArticleFragment article;
    private OfferFragment offerFragment;
    private AcadmicFragment acadmicFragment;
    ReleaseFragment release;
    private WorkFragment workFragment;
    private EducationalFragment educationalFragment;
    private AwardAndSkillsFragment awardAndSkillsFragment;
    private ExaminationResultsFragment examinationResultsFragment;
    private ExtracurricularFragment extracurricularFragment;
    private HistoricalMomentFragment historicalMomentFragment;
    /*关注列表*/
    Mechanism mechanism;
    private Concern concern;
    /**
     * Recreated on every initqun call, so it only holds the current page of up to three groups.
     */
    private QunListAdapter qunListAdapter;
    /**
     * Recreated by initYx and initJg for each page; neither adapter is given the full list.
     */
    private GzRecycleViewAdapter yxAdapter,jgAdapter;
    /**
     * rv_gnxx is the horizontal tab strip built by initGnxx. rv_yx and rv_jg get vertical layout
     * managers in initYx and initJg.
     */
    private RecyclerView rv_yx,rv_jg,rv_gnxx;
    /**
     * Hidden by the privacy checks in onViewCreated, and by Join_qun when usr_id is empty or the
     * group response is empty or fails to parse.
     */
    private RelativeLayout rl_qun;
    private MyListView3 rv_qun;
    /**
     * The text of txt_yjrq decides the language of every tab label in initGnxx: one exact Chinese
     * phrase selects Chinese labels and anything else selects English.
     */
    private TextView zx_hyh_yx,qz_hyh,txt_yjrq;
    /**
     * Start offsets into yxlist and jglist for the page of three drawn by initYx and initJg. The
     * zx_hyh_yx button moves both together.
     */
    private int num = 0,num3 = 0;
    /**
     * Id of the profile owner, copied from the host in onAttach. It is compared with the logged-in
     * id to tell owner from visitor, and it goes into every request and every section fragment's
     * arguments.
     */
    private String usr_id = "";
    /**
     * Permission settings from the host. Each key read here holds one code such as "5" or several
     * codes joined by "|"; an empty value or the text "null" counts as unset.
     */
    private JSONObject qxobject;
    //声明权限控制的变量
    private  String accountType = "";
    private QunRecycleViewAdapter adapter;
    /**
     * Set to "false" when nobody is logged in, otherwise to the ImUtil2.goAddfriend result. Only
     * the exact text "true" lets the checks for codes 2, 3 and 4 pass.
     */
    private  String ishy="";
    /**
     * Takes no arguments; the profile data arrive later through onAttach from the host activity.
     */
    public static LibrInforFragment newInstance() {

        LibrInforFragment fragment = new LibrInforFragment();
        return  fragment;
    }
    /**
     * Inflates fragment_libr_infor. If inflation throws, the trace is printed and null is
     * returned, and the framework then has no view to hand to onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try{
            view = inflater.inflate(R.layout.fragment_libr_infor,container,false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Runs before onViewCreated, so usr_id and qxobject are in place when the privacy checks and
     * requests start.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException under any other host activity.
        EduInforActivity school = (EduInforActivity) activity;
        usr_id  = school.getUsr_id();
        qxobject = school.getQxobject();
    }

    /**
     * Sets up the page in a fixed order. Login and friend state come first, then the views and
     * paging listeners, the first section fragment and the panel permission checks, and last the
     * group load, the tab strip and the two institution requests.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field because the tab, group and institution handlers need it after this
        // method returns.
        context = getContext();
        // A logged-in viewer has a user id that is neither empty nor the text "null". The same
        // test guards the privacy branch below, initGnxx and the group click handler.
        if(!GetCzz.getUserId(context).equals("") && !GetCzz.getUserId(context).equals("null")) {
            ishy = ImUtil2.goAddfriend(context, "user"+usr_id);
        }else{
            ishy = "false";
        }
        new HashMap<>();
        //是否是会员
        accountType = (String) SPUtils.getAll(getActivity()).get("accountType");

        rv_gnxx = view.findViewById(R.id.rv_gnxx);
        rl_qun = view.findViewById(R.id.rl_qun);
        ll_gz = view.findViewById(R.id.ll_gz);
        rv_yx = view.findViewById(R.id.rv_yx);
        rv_jg = view.findViewById(R.id.rv_jg);
        zx_hyh_yx = view.findViewById(R.id.zx_hyh_yx);
        rv_qun = view.findViewById(R.id.rv_qun);
        qz_hyh = view.findViewById(R.id.qz_hyh);
        txt_yjrq = view.findViewById(R.id.txt_yjrq);
        // Moves both institution lists one page on together; each list wraps against its own size.
        zx_hyh_yx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //换一组
                num = num + 3;
                num3 = num3 + 3;
                // Wraps to the first page once the offset passes the end. With seven institutions
                // num goes 0, 3, 6 and then 9, which is reset to 0, so the pages are rows 0-2, 3-5
                // and 6 alone. An empty list wraps straight back to 0.
                if (num >= yxlist.size()){
                    num = 0;
                }
                if (num3 >= jglist.size()){
                    num3 = 0;
                }
                initYx();
                initJg();
            }
        });
        qz_hyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same paging as zx_hyh_yx, but for the group list: num2 steps by three and
                // returns to 0 at the end of qunlist before initqun redraws the page.
                num2 = num2 + 3;
                if(num2 >= qunlist.size()){
                    num2 = 0;
                }
                initqun();
            }
        });

        //初始化功能信息
        receive = new ReceiveFragment();
        // Opens the first tab, group "1", before any tab is clicked. The instance is stored in
        // receive so hideFragment can remove it when another tab is chosen.
        Bundle bundle2 = new Bundle();
        bundle2.putString("usr_id",usr_id);
        receive.setArguments(bundle2);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of losing this change if that state is restored.
        getChildFragmentManager().beginTransaction().add(R.id.frame_gnxx,receive).commitAllowingStateLoss();
        // Left empty when museumInfoTwo is unset. Neither loop below then runs, so rl_qun and
        // ll_gz keep the visibility the layout gave them.
        String[] numlist = new String[0];
        try {//权限标识
            // The pattern is "[|]" because split takes a regex and a bare "|" would split between
            // every character. For example, "2|5" gives ["2", "5"]. When the key is missing, empty
            // or the text "null", numlist stays empty.
            if(qxobject.has("museumInfoTwo") && !qxobject.getString("museumInfoTwo").equals("") && !qxobject.getString("museumInfoTwo").equals("null")) {
                numlist = qxobject.getString("museumInfoTwo").split("[|]");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //判断个人隐私权限
        if(!GetCzz.getUserId(context).equals("") && !GetCzz.getUserId(context).equals("null")){
            System.out.println("登录了！！！！！！");
            if(!usr_id.equals(GetCzz.getUserId(context))) {//不是自己
                // Any one code that lets the viewer in shows the group and follow panels, as the
                // sections below treat combined codes. Each pass starts with the panels shown and
                // the loop stops at the first code that leaves them so. For example, with "2|3" a
                // friend whose source is "1" keeps the panels on the "2" check.
                for (int i = 0; i < numlist.length; i++) {
                    rl_qun.setVisibility(View.VISIBLE);
                    ll_gz.setVisibility(View.VISIBLE);
                    // Code 5 changes nothing, so the panels stay visible from the two lines above
                    // and the check after the branches ends the loop.
                    if (!numlist[i].equals("5")) {
                        if (numlist[i].equals("2")) {//好友关系可查看
                            // Code 2 keeps the panels only for a viewer whose source is "1" and
                            // whose ishy is "true". Any other source hides them.
                            if (GetCzz.getUserSource2(getContext()).equals("1"))
                            {
                                if (!ishy.equals("true")) {
                                    rl_qun.setVisibility(View.GONE);
                                    ll_gz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_qun.setVisibility(View.GONE);
                                ll_gz.setVisibility(View.GONE);
                            }
                        } else if (numlist[i].equals("3")) {//校内关系展示
                            // Code 3 needs source "2", accountType "1" or "2", and ishy "true".
                            // Failing any of the three hides both panels.
                            if (GetCzz.getUserSource2(getContext()).equals("2")) {
                                if (accountType.equals("1") || accountType.equals("2")) {
                                    if (!ishy.equals("true")) {
                                        rl_qun.setVisibility(View.GONE);
                                        ll_gz.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_qun.setVisibility(View.GONE);
                                    ll_gz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_qun.setVisibility(View.GONE);
                                ll_gz.setVisibility(View.GONE);
                            }
                        } else if (numlist[i].equals("4")) {//校外关系展示
                            // Code 4 is the same check as code 3, but with accountType "3" or "4".
                            if (GetCzz.getUserSource2(getContext()).equals("2")) {
                                if (accountType.equals("3") || accountType.equals("4")) {
                                    if (!ishy.equals("true")) {
                                        rl_qun.setVisibility(View.GONE);
                                        ll_gz.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_qun.setVisibility(View.GONE);
                                    ll_gz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_qun.setVisibility(View.GONE);
                                ll_gz.setVisibility(View.GONE);
                            }
                        } else if (numlist[i].equals("1")) {//仅自己可看
                            // Code 1 hides the panels for every visitor. The owner never reaches
                            // this loop.
                            rl_qun.setVisibility(View.GONE);
                            ll_gz.setVisibility(View.GONE);
                        } else  {//设置不可见
                            // Any unlisted code hides both panels. A later code in the list can
                            // still show them again on its own pass.
                            rl_qun.setVisibility(View.GONE);
                            ll_gz.setVisibility(View.GONE);
                        }
                    }
                    // Both panels are always set together, so testing ll_gz alone tells whether
                    // this code let the viewer in. If every code fails, the loop ends with the
                    // panels hidden.
                    if (ll_gz.getVisibility() == View.VISIBLE) {
                        break;
                    }
                }
            }
        }else{
            System.out.println("没有登录！！！！！！");
            // Without login the panels are never set visible here, so one code other than "5"
            // anywhere in the list hides them. For example, "2|5" hides them, while "5" alone
            // keeps the layout's visibility.
            for (int i = 0; i < numlist.length; i++) {
                if (numlist[i].equals("5"))
                {

                }else{
                    rl_qun.setVisibility(View.GONE);
                    ll_gz.setVisibility(View.GONE);
                }
            }
        }
        //初始化群聊
        Join_qun();
        // Join_qun only sends its request, so its group rows arrive later through the handler.
        // initGnxx builds the tabs from txt_yjrq's current text and the section codes.
        initGnxx();
        // Both requests send accountId = usr_id. The local paging in initYx and initJg splits
        // whatever comes back into pages of three.
        Post_yx(0,3);
        Post_jg(0,3);
    }


    /**
     * 1组合学习经历信息
     */
    private RvgxqAdapter gnxxAdapter;
    /**
     * Builds the tab list for rv_gnxx and wires tab clicks to the section fragments. Five tabs,
     * groups "1" to "5", are always present. Groups "6" to "11" are added per section according to
     * the viewer's role and that section's code, in the fixed order education, academic, work,
     * life, history, award.
     */
    public void initGnxx(){
        //初始入参：1为收到的评论发布,2为发表的评论发布，3为博客主人发表的评论，4为成绩单上传,5为offer上传,
        List<Data> memberList = new ArrayList<>();
        // Picks the label language. The exact Chinese text in txt_yjrq selects Chinese labels and
        // any other text selects English. The click handler is driven by the group code, not the
        // label, so both languages open the same fragments.
        if (txt_yjrq.getText().toString().equals("已加入群聊")){
            memberList.add(new Data(0,null,null,"收到评论","1"));
            memberList.add(new Data(0,null,null,"发布评论","2"));
            memberList.add(new Data(0,null,null,"发布","3"));
            memberList.add(new Data(0,null,null,"成绩单","4"));
            memberList.add(new Data(0,null,null,"Offer","5"));
        }else{
            memberList.add(new Data(0,null,null,"Replies received","1"));
            memberList.add(new Data(0,null,null,"Replies sent","2"));
            memberList.add(new Data(0,null,null,"Posts","3"));
            memberList.add(new Data(0,null,null,"Scores","4"));
            memberList.add(new Data(0,null,null,"Offer","5"));
        }
        //学术经历,教育背景,生活时刻,工作经验,奖项与技能,登录后可见
        String education = "",academic = "", life = "",work = "",history="",award="";
        // Reads the six section codes. A missing key, an empty value or the text "null" leaves the
        // code empty, and an empty code adds no tab for visitors or guests.
        try {//权限标识
            if(qxobject.has("educationalBackground") && !qxobject.getString("educationalBackground").equals("") && !qxobject.getString("educationalBackground").equals("null")) {
                education = qxobject.getString("educationalBackground");
            }
            if(qxobject.has("academicExperience") && !qxobject.getString("academicExperience").equals("") && !qxobject.getString("academicExperience").equals("null")) {
                academic = qxobject.getString("academicExperience");
            }
            if(qxobject.has("work") && !qxobject.getString("work").equals("") && !qxobject.getString("work").equals("null")) {
                work = qxobject.getString("work");
            }
            if(qxobject.has("life") && !qxobject.getString("life").equals("") && !qxobject.getString("life").equals("null")) {
                life = qxobject.getString("life");
            }
            if(qxobject.has("historicalMoments") && !qxobject.getString("historicalMoments").equals("") && !qxobject.getString("historicalMoments").equals("null")) {
                history = qxobject.getString("historicalMoments");
            }
            if(qxobject.has("award") && !qxobject.getString("award").equals("") && !qxobject.getString("award").equals("null")) {
                award = qxobject.getString("award");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Handles a logged-in visitor. The four checks per section exclude each other: code 5 must
        // match exactly, code 2 needs source "1", and codes 3 and 4 need source "2" with disjoint
        // account types. So a section gets at most one tab, even for a combined value like "3|4".
        if(!usr_id.equals(GetCzz.getUserId(context)) && !GetCzz.getUserId(context).equals("") && !GetCzz.getUserId(context).equals("null")) {//访客
            // Uses equals, not indexOf, so code 5 only counts when it is the whole value. A value
            // of "2|5" is judged by its 2 alone.
            if (education.equals("5")){//教育背景是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "教育背景", "6"));
                }else{
                    memberList.add(new Data(0, null, null, "Education", "6"));
                }
            }
            // indexOf finds the digit anywhere in the text, so any combined value containing 2
            // qualifies. The viewer also needs source "1" and ishy "true".
            if (education.indexOf("2") != -1){//仅好友可见
                if (GetCzz.getUserSource2(getContext()).equals("1"))
                {
                    if (ishy.equals("true")){
                        if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                            memberList.add(new Data(0, null, null, "教育背景", "6"));
                        }else{
                            memberList.add(new Data(0, null, null, "Education", "6"));
                        }
                    }
                }
            }
            // Code 3 needs source "2", accountType "1" or "2", and ishy "true".
            if (education.indexOf("3") != -1){//校内可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("1") || accountType.equals("2")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "教育背景", "6"));
                            }else{
                                memberList.add(new Data(0, null, null, "Education", "6"));
                            }
                        }
                    }
                }
            }
            // Code 4 needs source "2", accountType "3" or "4", and ishy "true".
            if (education.indexOf("4") != -1){//校外可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("3") || accountType.equals("4")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "教育背景", "6"));
                            }else{
                                memberList.add(new Data(0, null, null, "Education", "6"));
                            }
                        }
                    }
                }
            }
            // The academic code goes through the same four checks as education and adds group "7".
            if (academic.equals("5")){//学术经历是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "学术经历", "7"));
                }else{
                    memberList.add(new Data(0, null, null, "Academic Experience", "7"));
                }
            }
            if (academic.indexOf("2") != -1){//仅好友可见
                if (GetCzz.getUserSource2(getContext()).equals("1"))
                {
                    if (ishy.equals("true")){
                        if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                            memberList.add(new Data(0, null, null, "学术经历", "7"));
                        }else{
                            memberList.add(new Data(0, null, null, "Academic Experience", "7"));
                        }
                    }
                }
            }
            if (academic.indexOf("3") != -1){//校内可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("1") || accountType.equals("2")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "学术经历", "7"));
                            }else{
                                memberList.add(new Data(0, null, null, "Academic Experience", "7"));
                            }
                        }
                    }
                }
            }
            if (academic.indexOf("4") != -1){//校外可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("3") || accountType.equals("4")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "学术经历", "7"));
                            }else{
                                memberList.add(new Data(0, null, null, "Academic Experience", "7"));
                            }
                        }
                    }
                }
            }
            // The work code goes through the same four checks and adds group "8".
            if (work.equals("5")){//工作经历是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "工作经历", "8"));
                }else{
                    memberList.add(new Data(0, null, null, "Work Experience", "8"));
                }
            }
            if (work.indexOf("2") != -1){//仅好友可见
                if (GetCzz.getUserSource2(getContext()).equals("1"))
                {
                    if (ishy.equals("true")){
                        if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                            memberList.add(new Data(0, null, null, "工作经历", "8"));
                        }else{
                            memberList.add(new Data(0, null, null, "Work Experience", "8"));
                        }
                    }
                }
            }
            if (work.indexOf("3") != -1){//校内可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("1") || accountType.equals("2")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "工作经历", "8"));
                            }else{
                                memberList.add(new Data(0, null, null, "Work Experience", "8"));
                            }
                        }
                    }
                }
            }
            if (work.indexOf("4") != -1){//校外可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("3") || accountType.equals("4")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "工作经历", "8"));
                            }else{
                                memberList.add(new Data(0, null, null, "Work Experience", "8"));
                            }
                        }
                    }
                }
            }
            // The life code goes through the same four checks and adds group "9", labelled as
            // extracurricular activity.
            if (life.equals("5")){//课外活动是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "课外活动", "9"));
                }else{
                    memberList.add(new Data(0, null, null, "Extracurricular Activity", "9"));
                }
            }
            if (life.indexOf("2") != -1){//仅好友可见
                if (GetCzz.getUserSource2(getContext()).equals("1"))
                {
                    if (ishy.equals("true")){
                        if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                            memberList.add(new Data(0, null, null, "课外活动", "9"));
                        }else{
                            memberList.add(new Data(0, null, null, "Extracurricular Activity", "9"));
                        }
                    }
                }
            }
            if (life.indexOf("3") != -1){//校内可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("1") || accountType.equals("2")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "课外活动", "9"));
                            }else{
                                memberList.add(new Data(0, null, null, "Extracurricular Activity", "9"));
                            }
                        }
                    }
                }
            }
            if (life.indexOf("4") != -1){//校外可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("3") || accountType.equals("4")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "课外活动", "9"));
                            }else{
                                memberList.add(new Data(0, null, null, "Extracurricular Activity", "9"));
                            }
                        }
                    }
                }
            }
            // The history code goes through the same four checks and adds group "10".
            if (history.equals("5")){//历史时刻是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "历史时刻", "10"));
                }else{
                    memberList.add(new Data(0, null, null, "Portfolio", "10"));
                }
            }
            if (history.indexOf("2") != -1){//仅好友可见
                if (GetCzz.getUserSource2(getContext()).equals("1"))
                {
                    if (ishy.equals("true")){
                        if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                            memberList.add(new Data(0, null, null, "历史时刻", "10"));
                        }else{
                            memberList.add(new Data(0, null, null, "Portfolio", "10"));
                        }
                    }
                }
            }
            if (history.indexOf("3") != -1){//校内可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("1") || accountType.equals("2")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "历史时刻", "10"));
                            }else{
                                memberList.add(new Data(0, null, null, "Portfolio", "10"));
                            }
                        }
                    }
                }
            }
            if (history.indexOf("4") != -1){//校外可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("3") || accountType.equals("4")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "历史时刻", "10"));
                            }else{
                                memberList.add(new Data(0, null, null, "Portfolio", "10"));
                            }
                        }
                    }
                }
            }
            // The award code goes through the same four checks and adds group "11", the last tab.
            if (award.equals("5")){//奖项与技能是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "奖项与技能", "11"));
                }else{
                    memberList.add(new Data(0, null, null, "Awards and Skills", "11"));
                }
            }
            if (award.indexOf("2") != -1){//仅好友可见
                if (GetCzz.getUserSource2(getContext()).equals("1"))
                {
                    if (ishy.equals("true")){
                        if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                            memberList.add(new Data(0, null, null, "奖项与技能", "11"));
                        }else{
                            memberList.add(new Data(0, null, null, "Awards and Skills", "11"));
                        }
                    }
                }
            }
            if (award.indexOf("3") != -1){//校内可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("1") || accountType.equals("2")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "奖项与技能", "11"));
                            }else{
                                memberList.add(new Data(0, null, null, "Awards and Skills", "11"));
                            }
                        }
                    }
                }
            }
            if (award.indexOf("4") != -1){//校外可见
                if (GetCzz.getUserSource2(getContext()).equals("2")) {
                    if (accountType.equals("3") || accountType.equals("4")) {
                        if (ishy.equals("true")){
                            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                                memberList.add(new Data(0, null, null, "奖项与技能", "11"));
                            }else{
                                memberList.add(new Data(0, null, null, "Awards and Skills", "11"));
                            }
                        }
                    }
                }
            }

        }else if(usr_id.equals(GetCzz.getUserId(context)) && !GetCzz.getUserId(context).equals("") && !GetCzz.getUserId(context).equals("null")){//博主
            // The owner sees all six section tabs, whatever the codes say.
            if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                memberList.add(new Data(0, null, null, "教育背景", "6"));
                memberList.add(new Data(0, null, null, "学术经历", "7"));
                memberList.add(new Data(0, null, null, "工作经历", "8"));
                memberList.add(new Data(0, null, null, "课外活动", "9"));
                memberList.add(new Data(0, null, null, "历史时刻", "10"));
                memberList.add(new Data(0, null, null, "奖项与技能", "11"));
            }else{
                memberList.add(new Data(0, null, null, "Education", "6"));
                memberList.add(new Data(0, null, null, "Academic Experience", "7"));
                memberList.add(new Data(0, null, null, "Work Experience", "8"));
                memberList.add(new Data(0, null, null, "Extracurricular Activity", "9"));
                memberList.add(new Data(0, null, null, "Portfolio", "10"));
                memberList.add(new Data(0, null, null, "Awards and Skills", "11"));
            }
        }else{//游客
            // Handles a viewer who is not logged in. Only sections whose code is exactly "5" get a
            // tab; codes 2, 3 and 4 are not checked here.
            if (education.equals("5")){//教育背景是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "教育背景", "6"));
                }else{
                    memberList.add(new Data(0, null, null, "Education", "6"));
                }
            }
            if (academic.equals("5")){//学术经历是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "学术经历", "7"));
                }else{
                    memberList.add(new Data(0, null, null, "Academic Experience", "7"));
                }
            }
            if (work.equals("5")){//工作经历是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "工作经历", "8"));
                }else{
                    memberList.add(new Data(0, null, null, "Work Experience", "8"));
                }
            }
            if (life.equals("5")){//课外活动是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "课外活动", "9"));
                }else{
                    memberList.add(new Data(0, null, null, "Extracurricular Activity", "9"));
                }
            }
            if (history.equals("5")){//历史时刻是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "历史时刻", "10"));
                }else{
                    memberList.add(new Data(0, null, null, "Portfolio", "10"));
                }
            }
            if (award.equals("5")){//奖项与技能是所有人可见
                if (txt_yjrq.getText().toString().equals("已加入群聊")) {
                    memberList.add(new Data(0, null, null, "奖项与技能", "11"));
                }else{
                    memberList.add(new Data(0, null, null, "Awards and Skills", "11"));
                }
            }
        }
        // A tab click marks the tab selected in the adapter, removes the current section fragment
        // and adds a fresh one for the tab's group code. Each new fragment gets usr_id as its only
        // argument.
        gnxxAdapter = new RvgxqAdapter(getContext(), R.layout.rv_sc_item, memberList,"post", new RvgxqAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<Data> list, View v) {
                // The clicked row's label view, its position and type 1 go to the adapter, and
                // notifyDataSetChanged redraws the strip with that selection.
                TextView txt_item = v.findViewById(R.id.gxq_item);
                gnxxAdapter.setmPosition(position);
                gnxxAdapter.setTxt1(txt_item);
                gnxxAdapter.setType(1);
                gnxxAdapter.notifyDataSetChanged();//刷新
                // hideFragment runs on this same transaction before the add, so the removal and
                // the new section go in one commit and frame_gnxx holds one section at a time.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                hideFragment(transaction);//隐藏所用fragment
                //收到评论
                if (list.get(position).getGroup().equals("1")){
                    // Every branch builds a new instance rather than reusing the field's old one,
                    // then stores it so the next click can remove it.
                    receive = new ReceiveFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("usr_id",usr_id);
                    receive.setArguments(bundle2);
                    // Each branch commits its own transaction. A group code that matches no branch
                    // commits nothing, so the hides and removes queued above never run and the old
                    // section stays.
                    transaction.add(R.id.frame_gnxx,receive).commitAllowingStateLoss();
                }
                //发布
                else if (list.get(position).getGroup().equals("3")){
                    article = new ArticleFragment(); //文章
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("usr_id",usr_id);
                    article.setArguments(bundle2);
                    transaction.add(R.id.frame_gnxx,article).commitAllowingStateLoss();
                }
                //奖项与技能
                else if (list.get(position).getGroup().equals("11")){
                    awardAndSkillsFragment = new AwardAndSkillsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("usr_id",usr_id);
                    awardAndSkillsFragment.setArguments(bundle2);
                    transaction.add(R.id.frame_gnxx,awardAndSkillsFragment).commitAllowingStateLoss();
                }else if (list.get(position).getGroup().equals("6")) {//教育背景
                        educationalFragment = new EducationalFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("usr_id",usr_id);
                        educationalFragment.setArguments(bundle2);
                        transaction.add(R.id.frame_gnxx, educationalFragment).commitAllowingStateLoss();
                }else if (list.get(position).getGroup().equals("4")) {//成绩单
                            examinationResultsFragment = new ExaminationResultsFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("usr_id",usr_id);
                            examinationResultsFragment.setArguments(bundle2);
                            transaction.add(R.id.frame_gnxx, examinationResultsFragment).commitAllowingStateLoss();
                }else if (list.get(position).getGroup().equals("7")) {//学术经历
                            acadmicFragment = new AcadmicFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("usr_id",usr_id);
                            acadmicFragment.setArguments(bundle2);
                            transaction.add(R.id.frame_gnxx, acadmicFragment).commitAllowingStateLoss();
                }else if (list.get(position).getGroup().equals("5")) {//offer
                            offerFragment = new OfferFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("usr_id",usr_id);
                            offerFragment.setArguments(bundle2);
                            transaction.add(R.id.frame_gnxx, offerFragment).commitAllowingStateLoss();
                }else if (list.get(position).getGroup().equals("8")) {//工作经验
                            workFragment = new WorkFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("usr_id",usr_id);
                            workFragment.setArguments(bundle2);
                            transaction.add(R.id.frame_gnxx, workFragment).commitAllowingStateLoss();
                }else if (list.get(position).getGroup().equals("9")) {//课外活动
                            extracurricularFragment = new ExtracurricularFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("usr_id",usr_id);
                            extracurricularFragment.setArguments(bundle2);
                            transaction.add(R.id.frame_gnxx, extracurricularFragment).commitAllowingStateLoss();
                }else if (list.get(position).getGroup().equals("10")) {//历史时刻
                            historicalMomentFragment = new HistoricalMomentFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("usr_id",usr_id);
                            historicalMomentFragment.setArguments(bundle2);
                            transaction.add(R.id.frame_gnxx, historicalMomentFragment).commitAllowingStateLoss();
                }
                //发布评论
                else if (list.get(position).getGroup().equals("2")){
                    release = new ReleaseFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("usr_id",usr_id);
                    release.setArguments(bundle2);
                    transaction.add(R.id.frame_gnxx,release).commitAllowingStateLoss();
                }
            }
        });
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The horizontal layout makes rv_gnxx a scrollable strip of tabs.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_gnxx.setLayoutManager(layoutManager);
        //设置适配器
        rv_gnxx.setAdapter(gnxxAdapter);
    }
    /**
     * 2查询群聊成员信息
     */
    private ArrayList<ConcernBean> qunlist = new ArrayList<>();
    /**
     * Start offset of the group page drawn by initqun; qz_hyh moves it by three.
     */
    private int num2 = 0;
    /**
     * Loads groups for "user" plus usr_id through QDGroupManager2, parses the list the same way as
     * Join_qun's handler and appends to qunlist. onError does nothing.
     */
    public void initQun() {
        new QDGroupManager2().loadAllGroup2("user"+usr_id, new QDResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                System.out.println("群组==222===" + o);
                _F.createResponseJsonObj(o.toString());
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    JSONArray jsonArray = obj.getJSONArray("list");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);
                        String name = "", avatar = "";
                        if (object.has("name")) {
                            name = object.getString("name");
                        }
                        if (object.has("avatar")) {
                            avatar = object.getString("avatar");
                        }
                        // Rows without a name or avatar are skipped. The rest must also carry gid
                        // and description, because getString throws on a missing key and the catch
                        // then ends the loop with the rows read so far.
                        if (!name.equals("") && !avatar.equals("")) {
                            ConcernBean bean = new ConcernBean(object.getString("gid"), object.getString("name"), object.getString("avatar"), object.getString("description"));
                            qunlist.add(bean);
                        }
                        // Redraws the current page after each row, so the panel fills in while the
                        // loop runs.
                        initqun();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }
    /**
     * Loads the profile owner's groups over HTTP and feeds each usable row into qunlist. rl_qun is
     * hidden when there is no owner id, no data or a failure.
     */
    public void Join_qun(){
        try{
            // Without an owner id there are no groups to ask for, so the panel is hidden and no
            // request is sent.
            if (usr_id == null || usr_id.equals("")){
                rl_qun.setVisibility(View.GONE);
                return;
            }
            // The owner goes into the query string as "user" plus usr_id, the same account form
            // used by initQun and the friend check in onViewCreated.
            JSONObject jsonParam = _F.createRequestJsonObj("api/default/groups/list.html?account=user"+usr_id, "2");
            System.out.println(jsonParam);
            //机构实体
            yxlist.clear();
            AnsmipWaitingTools mWaitingTools = new AnsmipWaitingTools(getContext());
            // The Handler is created on the main thread and bound to its looper, so handleMessage
            // can change views directly.
            AnsmipHttpConnection mAnsmipHttpImain = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {

                    _M response = null;
                    try {
                        response = _F.createResponseJsonObj(msg.obj.toString());
                        //返回的异常数据

                        System.out.println("aaaaaa==" + msg);
                        // A null or empty data object hides rl_qun. An empty list instead adds
                        // nothing and never reaches initqun.
                        if (response.getData() == null || response.getData().equals("")) {
                            rl_qun.setVisibility(View.GONE);
                            return;
                        }
                        // The cast needs data.list to be a JSONArray; anything else throws and the
                        // catch hides rl_qun.
                        JSONArray jsonArray = (JSONArray) response.getData().get("list");
                        for(int j=0;j<jsonArray.length();j++){
                            JSONObject object =  jsonArray.getJSONObject(j);
                            String name = "",avatar = "";
                            if (object.has("name")){
                                name = object.getString("name");
                            }
                            if (object.has("avatar")){
                                avatar = object.getString("avatar");
                            }
                            // Same rule as initQun: only rows with both a name and an avatar are
                            // kept.
                            if (!name.equals("") && !avatar.equals("")) {
                                ConcernBean bean = new ConcernBean(object.getString("gid"), object.getString("name"), object.getString("avatar"), object.getString("description"));
                                qunlist.add(bean);
                            }
                            // As in initQun, the page is redrawn after every row.
                            initqun();
                        }

                    } catch (Exception e) {
                        // Any parsing failure, including a missing list key, also hides rl_qun.
                        // Rows added before the failure stay in qunlist.
                        e.printStackTrace();
                        rl_qun.setVisibility(View.GONE);
                    }
                }
            }, mWaitingTools);
            // postJsonim sends the request. The outer catch drops any exception thrown while
            // building or sending it, without a message.
            mAnsmipHttpImain.postJsonim(jsonParam);
        }catch(Exception ex){
        }
    }
    private Intent intent = null;
    /**
     * Shows up to three groups, starting at num2. The page is copied into a local list that the
     * click listener captures, so positions refer to the page on screen.
     */
    private   void  initqun(){
        // Nothing is drawn while qunlist is empty, so any previous adapter stays.
        if (qunlist.size() == 0){
            return;
        }
        ArrayList<ConcernBean> yxlist = new ArrayList<>();
        // Takes rows num2, num2+1 and num2+2 while they exist. With five groups and num2 = 3, the
        // page is rows 3 and 4.
        for(int i = num2;i < qunlist.size();i++){
            if (yxlist.size() < 3){
                yxlist.add(new ConcernBean(qunlist.get(i).getId(),qunlist.get(i).getName(),qunlist.get(i).getPortrait(),qunlist.get(i).getDesc()));
            }
        }
        if (yxlist.size() != 0) {
            qunListAdapter = new QunListAdapter(getContext(), yxlist, new QunListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, View v) {
                    // Only a logged-in viewer can open the group join screen, which gets the
                    // group's id, name and description. Others get a login prompt toast.
                    if(!GetCzz.getUserId(context).equals("") && !GetCzz.getUserId(context).equals("null")) {
                        intent = new Intent();
                        intent.putExtra("groupId", yxlist.get(position).getId());//群id
                        intent.putExtra("groupName", yxlist.get(position).getName()); //群名称
                        intent.putExtra("groupDesc", yxlist.get(position).getDesc());//群描述
                        intent.setClass(getActivity(), QDAddGroupActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getContext(),"请先登录！",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            rv_qun.setAdapter(qunListAdapter);
        }else{
            // An empty page only resets num2; the adapter on screen is kept.
            num2 = 0;
        }
    }
    /**
     * 显示关注的院校，每次三条
     */
    public void initYx(){
        // Shows up to three institutions from yxlist, starting at num. An empty list resets num
        // and leaves rv_yx as it was.
        if (yxlist.size() == 0){
            num = 0;
            return;
        }
        List<ConcernBean> ccms = new ArrayList<>();
        // Copies only the id and name into the page. With num = 6 and eight rows, the page holds
        // rows 6 and 7.
        for(int i = num;i < yxlist.size();i++) {
            if (ccms.size() < 3)
            {
                ccms.add(new ConcernBean(yxlist.get(i).getId(), yxlist.get(i).getName()));
            }
        }
        //创建适配器
        yxAdapter = new GzRecycleViewAdapter(this.getContext(),R.layout.rv_gzyxjg_item,ccms, new GzRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<ConcernBean> list, View v) {
                intent = new Intent();
                // The id goes to SchoolDetailsActivity as a String under insId.
                intent.putExtra("insId", String.valueOf(ccms.get(position).getId()));
                intent.setClass(getActivity(), SchoolDetailsActivity.class);
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_yx.setLayoutManager(layoutManager);
        rv_yx.setAdapter(yxAdapter);
    }
    /**
     * Same paging as initYx, over jglist with num3. Each row keeps its third value, and clicks go
     * to CategoryMap.gotodetail.
     */
    public void initJg(){
        if (jglist.size() == 0){
            num3 = 0;
            return;
        }
        List<ConcernBean> ccms2 = new ArrayList<>();
        for(int i = num3;i < jglist.size();i++) {
            if (ccms2.size() < 3)
            {
                ccms2.add(new ConcernBean(jglist.get(i).getId(), jglist.get(i).getName(),jglist.get(i).getPortrait()));
            }
        }
        //创建适配器
        jgAdapter = new GzRecycleViewAdapter(this.getContext(),R.layout.rv_gzyxjg_item,ccms2, new GzRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<ConcernBean> ccms, View v) {
                //跳转至机构详情
                CategoryMap categoryMap = new CategoryMap();
                    // Integer.valueOf throws NumberFormatException unless the stored id is decimal
                    // integer text, so ids in jglist must be numeric.
                    categoryMap.gotodetail(getContext(), Integer.valueOf(ccms2.get(position).getId()),ccms2.get(position).getPortrait());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_jg.setLayoutManager(layoutManager);
        rv_jg.setAdapter(jgAdapter);
    }
    private List<ConcernBean> yxlist = new ArrayList<>();
    /**
     * Requests the owner's followed institutions from selectListForAbroad and, once they are
     * parsed, draws the current page through initYx.
     */
    public void Post_yx(int pageNumber, int pageSizee)
    {
        try{
            //入参：账户id
            JSONObject jsonParam = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/selectListForAbroad", "2");
            // createRequestJsonObj must return an object that holds a params object; otherwise
            // getJSONObject throws and the outer catch shows the error toast.
            jsonParam.getJSONObject("params").put("accountId",usr_id);
            System.out.println(jsonParam);
            //机构实体
            yxlist.clear();
            // yxlist is cleared just before the request, so a reload starts from an empty list
            // instead of adding to the old rows.
            AnsmipWaitingTools mWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection mAnsmipHttpImain = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    _M response = null;
                    try {
                        response = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject object2 = response.getData();
                         // Expects data to hold a dataList array. A missing key or a null data
                         // object ends up in the catch.
                         JSONArray jsonArray = (JSONArray) object2.get("dataList");
                        for(int j=0;j<jsonArray.length();j++){
                            JSONObject object = (JSONObject) jsonArray.get(j);
                            String insId = "";
                            // Rows whose insId or instnamecn is missing, empty or "null" are
                            // skipped, so every stored row has both an id and a name.
                            if (object.has("insId") && !object.getString("insId").equals("") && !object.getString("insId").equals("null"))
                            {
                                insId = object.getString("insId");
                            }
                            String instnamecn = "";
                            if (object.has("instnamecn") && !object.getString("instnamecn").equals("") && !object.getString("instnamecn").equals("null"))
                            {
                                instnamecn = object.getString("instnamecn");
                            }
                            if (!insId.equals("") && !instnamecn.equals("")) {
                                ConcernBean bean = new ConcernBean(insId, instnamecn);
                                yxlist.add(bean);
                            }
                        }
                        }  catch (Exception e) {
                        // On failure the toast is shown and initYx is skipped. Rows parsed before
                        // the error stay in yxlist and appear at the next page change.
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached only after the whole dataList has been read, so the list is complete
                    // before it is paged.
                    initYx();
                }
            }, mWaitingTools);
            mAnsmipHttpImain.postJson(jsonParam);
        }catch(Exception ex){
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    private List<ConcernBean> jglist = new ArrayList<>();
    /**
     * Requests the owner's followed institutions from selectForInternal. Parsing matches Post_yx,
     * except that a row also needs a type.
     */
    public void Post_jg(int pageNumber, int pageSizee)
    {
        try{
            //入参：账户id
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/selectForInternal", "2");
            jsonParam.getJSONObject("params").put("accountId",usr_id);
            System.out.println(jsonParam);
            //机构实体
            jglist.clear();
            AnsmipWaitingTools mWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection mAnsmipHttpImain = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    _M response = null;
                    try {
                        response = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject object2 = response.getData();
                        JSONArray jsonArray = (JSONArray) object2.get("dataList");
                        for(int j=0;j<jsonArray.length();j++){
                            JSONObject object = (JSONObject) jsonArray.get(j);
                            String insId = "";
                            if (object.has("insId") && !object.getString("insId").equals("") && !object.getString("insId").equals("null"))
                            {
                                insId = object.getString("insId");
                            }
                            String instnamecn = "";
                            if (object.has("instnamecn") && !object.getString("instnamecn").equals("") && !object.getString("instnamecn").equals("null"))
                            {
                                instnamecn = object.getString("instnamecn");
                            }
                            String type = "";
                            if (object.has("type") && !object.getString("type").equals("") && !object.getString("type").equals("null"))
                            {
                                type = object.getString("type");
                            }
                            // A row is kept only when insId, instnamecn and type are all set. The
                            // type is passed as the third constructor value and travels with the
                            // row to initJg.
                            if (!insId.equals("") && !instnamecn.equals("") && !type.equals("")) {
                                ConcernBean bean = new ConcernBean(insId, instnamecn, type);
                                jglist.add(bean);
                            }
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Redraws rv_jg at offset num3 once every row has been read. A failure skips
                    // this and leaves the previous rows on screen.
                    initJg();
                }
            }, mWaitingTools);
            mAnsmipHttpImain.postJson(jsonParam);
        }catch(Exception ex){
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queues a hide and a remove on the caller's transaction for each section fragment created so
     * far; nothing happens until the caller commits. The fields keep their instances afterwards,
     * so a later call includes them again.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (article != null){
            transaction.hide(article);
            transaction.remove(article);
        }
        if (acadmicFragment != null){
            transaction.hide(acadmicFragment);
            transaction.remove(acadmicFragment);
        }
        if (awardAndSkillsFragment != null){
            transaction.hide(awardAndSkillsFragment);
            transaction.remove(awardAndSkillsFragment);
        }
        if (receive != null){
            transaction.hide(receive);
            transaction.remove(receive);
        }
        if (release != null){
            transaction.hide(release);
            transaction.remove(release);
        }
        if (extracurricularFragment != null){
            transaction.hide(extracurricularFragment);
            transaction.remove(extracurricularFragment);
        }
        if (educationalFragment != null){
            transaction.hide(educationalFragment);
            transaction.remove(educationalFragment);
        }
        if (offerFragment != null){
            transaction.hide(offerFragment);
            transaction.remove(offerFragment);
        }
        if (workFragment != null){
            transaction.hide(workFragment);
            transaction.remove(workFragment);
        }
        if (examinationResultsFragment != null){
            transaction.hide(examinationResultsFragment);
            transaction.remove(examinationResultsFragment);
        }
        if (historicalMomentFragment != null){
            transaction.hide(historicalMomentFragment);
            transaction.remove(historicalMomentFragment);
        }
    }

}
