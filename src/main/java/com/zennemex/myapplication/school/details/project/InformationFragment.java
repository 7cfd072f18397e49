/*
 * A fragment that shows the detail sheet for one school program. It takes the program type and ids
 * from its host ProjectActivity in onAttach, builds and posts a JSON request in initUrlDetil once
 * the view exists, and fills many label, yes/no icon and list rows from the reply. The type string
 * picks the endpoint, where the id goes in the request, which post method is used, and which
 * branch of the reply handler runs; only the "研究生专业/研究方向" and "预科语言项目" types have branches that
 * fill rows. Most rows whose field is missing, JSON null, the text "null" or empty are hidden, and
 * coded values become fixed labels. After a reply reaches the handler, the container rl is shown
 * and the progress dialog is cancelled; on success, initData and initData2 then bind the collected
 * lists to their adapters.
 */
package com.zennemex.myapplication.school.details.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zennemex.myapplication.school.adapter.YxListAdapter;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.pojo.Colleges;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only per-instance state: the view references found in onViewCreated, the ids copied from
 * the host activity, and the lists that the reply handler fills. The handler writes into the
 * shared list fields, and initData and initData2 read them afterwards, so a view has to be bound
 * before any reply arrives.
 */
public class InformationFragment extends Fragment {

    /**
     * Row containers, each holding one labelled value. The reply handler hides a row with
     * View.GONE when its field is absent or blank. Apart from rl_yjfx in onViewCreated and rl_djxm
     * and rl_zjzy2 in the "预科语言项目" branch, no code here sets these rows back to VISIBLE, so a
     * hidden row stays hidden for the life of the view.
     */
    private RelativeLayout rl_xsnl,rl_yjfx,rl_xmly,rl_wpxw,rl_jzrq2,rl_zsrs,rl_gjrs,rl_skyj,rl_zjzy,rl_jxj,
            rl_sxjh,rl_ywsk,rl_ktfy,rl_xfxq,rl_xfxq2,rl_wpxw2,rl_skdd,rl_zjsd,rl_sdyx,rl_zyfx,rl_zjzy2,rl_djxm,
            rl_kclb,rl_zyfs,rl_zyxq,rl_zlyq,rl_kcms,rl_qtxmxx,rl_qtxmxx2,rl_zsdx,rl_jxj2,rl_zsap,rl_jzrq,rl_zslj;
    /**
     * Plain text views that receive either a value copied straight from the reply or a label
     * mapped from a code. txt_zslj and txt_djxm also carry the click listeners set in
     * onViewCreated, so the text in them is also what those listeners act on.
     */
    private TextView txt_xsnl,txt_wpxw,txt_yjsrs,txt_gjrs,txt_skyj,txt_zjzy,txt_skdd,txt_zjsd,txt_zjzy2,txt_zyfs,txt_wpxw2,txt_djxm,
            txt_jzrq,txt_jzrq2,txt_zslj;
    /**
     * Yes/no indicators. Each one gets the ls_yes drawable when its reply field is "0" and ls_no
     * for any other non-blank value. The exception is sf_ktfy, which takes only "1" as no and
     * hides its row for any other value.
     */
    private ImageView jxj_sf,sxjh_sf,ywsk_sf,sf_ktfy,zsdx_sf,jxj2_sf,zsap_sf;
    /**
     * list_xmly, list_sdyx, list_zyfx and list_kclb show xmlylist, sdyxlist, zyfxlist and kclblist
     * respectively. Each one gets an adapter in initData or initData2 only when its list is
     * non-empty.
     */
    private MyListView3 list_xmly,list_sdyx,list_zyfx,list_kclb;
    /**
     * rl wraps the content and is made visible once a reply reaches the handler, whether parsing
     * works or not. ll_yyyk groups the rows used by the "预科语言项目" type and is shown or hidden in
     * onViewCreated according to the type.
     */
    private LinearLayout rl,ll_yyyk;
    /**
     * These views take the longer free-text values from the reply, such as costDetails,
     * programDesc, specificRequire, creditTransferDetails and otherProgramInfo, copied as they
     * arrive.
     */
    private DjTextView txt_xfxq,txt_xfxq2,txt_qtxmxx,txt_qtxmxx2,txt_kcms,txt_zlyq,txt_zyxq;

    /**
     * Created in initUrlDetil and cancelled by the reply handler, by the outer catch, or at once
     * when no request goes out. The handler reads this field rather than a local, so it cancels
     * whichever dialog the latest call to initUrlDetil created.
     */
    private CustomProgressDialog progressDialog;
    /**
     * djxm_id stays empty until a reply carries a programId, and the txt_djxm click listener does
     * nothing while it is empty. logo is read from the fragment arguments and is only forwarded to
     * the next ProjectActivity.
     */
    private String djxm_id = "",logo="";

    /**
     * Copied from the host ProjectActivity in onAttach, which runs before onViewCreated, so
     * initUrlDetil can rely on them. type must not be null, since onViewCreated calls type.equals
     * on it. type selects the endpoint and the handler branch, id goes into the request, and insId
     * is only forwarded when a progression program is opened.
     */
    private String type,insId,id;

    /**
     * Filled from itemFieldList in the "研究生专业/研究方向" branch and bound by initData. None of the four
     * lists is ever cleared in this class, so every reply handled on the same instance appends to
     * the entries already there.
     */
    private ArrayList<Major> xmlylist = new ArrayList<Major>();
    /**
     * Filled from eduInterLanguageInstitutionPo in the "预科语言项目" branch, with one Colleges entry
     * for each element that names a pathwayInstitution. When it is non-empty, several single-value
     * rows are hidden in favour of this list.
     */
    private ArrayList<Colleges> sdyxlist = new ArrayList<Colleges>();
    /**
     * Filled from professionalDirectionList in the "预科语言项目" branch, skipping entries whose nameZh
     * reads as "null".
     */
    private ArrayList<Major> zyfxlist = new ArrayList<Major>();
    /**
     * Filled from the comma-separated codes in languageCourseType, with one Major added for each
     * recognised code and in the order the codes are given.
     */
    private ArrayList<Major> kclblist = new ArrayList<Major>();

    /**
     * Created in initData and initData2 only when their lists have entries, so each stays null
     * otherwise.
     */
    private ZyListAdapter xmlyAdapter,zyfxAdapter,kclbAdapter;

    /**
     * Adapter for sdyxlist. It is created in initData2 only when that list is non-empty.
     */
    private YxListAdapter sdyxAdapter;

    /**
     * Empty public constructor, which the framework needs when it re-creates the fragment.
     */
    public InformationFragment() {
    }

    /**
     * Returns a fragment with no arguments bundle. onViewCreated reads "logo" from getArguments(),
     * so the caller has to attach arguments before the fragment's view is created.
     */
    public static InformationFragment newInstance() {
        InformationFragment fragment = new InformationFragment();
        return fragment;
    }

    /**
     * Inflates fragment_information without attaching it, because the fragment manager adds the
     * returned view itself. If inflation throws, the stack trace is printed and null is returned;
     * with no view, onViewCreated is not called and no request is made.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_information, container,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Runs before onCreateView and onViewCreated, so type, insId and id are set before
     * initUrlDetil reads them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast means the fragment must be hosted by ProjectActivity; any other host throws
        // ClassCastException here.
        ProjectActivity a=(ProjectActivity) activity;
        type=a.getType();
        insId=a.getInsId();
        id=a.getId();
    }

    /**
     * Looks up every view, wires the two link-like text views, picks the section for the type and
     * then starts the request. All the findViewById calls must come before initUrlDetil, because
     * the reply handler writes into these fields and would meet null references otherwise.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here and used only when building the intent that opens the progression program.
        logo = getArguments().getString("logo");
        rl = (LinearLayout) view.findViewById(R.id.rl);

        txt_xsnl = (TextView) view.findViewById(R.id.txt_xsnl);
        rl_xsnl = (RelativeLayout) view.findViewById(R.id.rl_xsnl);
        rl_yjfx = (RelativeLayout) view.findViewById(R.id.rl_yjfx);
        list_xmly = (MyListView3) view.findViewById(R.id.list_xmly);
        rl_xmly = (RelativeLayout) view.findViewById(R.id.rl_xmly);
        rl_wpxw = (RelativeLayout) view.findViewById(R.id.rl_wpxw);
        txt_wpxw = (TextView) view.findViewById(R.id.txt_wpxw);
        rl_zsrs = (RelativeLayout) view.findViewById(R.id.rl_zsrs);
        txt_yjsrs = (TextView) view.findViewById(R.id.txt_yjsrs);
        rl_gjrs = (RelativeLayout) view.findViewById(R.id.rl_gjrs);
        txt_gjrs = (TextView) view.findViewById(R.id.txt_gjrs);
        rl_skyj = (RelativeLayout) view.findViewById(R.id.rl_skyj);
        txt_skyj = (TextView) view.findViewById(R.id.txt_skyj);
        rl_zjzy = (RelativeLayout) view.findViewById(R.id.rl_zjzy);
        txt_zjzy = (TextView) view.findViewById(R.id.txt_zjzy);
        rl_jxj = (RelativeLayout) view.findViewById(R.id.rl_jxj);
        jxj_sf = (ImageView) view.findViewById(R.id.jxj_sf);
        rl_sxjh = (RelativeLayout) view.findViewById(R.id.rl_sxjh);
        sxjh_sf = (ImageView) view.findViewById(R.id.sxjh_sf);
        rl_ywsk = (RelativeLayout) view.findViewById(R.id.rl_ywsk);
        ywsk_sf = (ImageView) view.findViewById(R.id.ywsk_sf);
        rl_ktfy = (RelativeLayout) view.findViewById(R.id.rl_ktfy);
        sf_ktfy = (ImageView) view.findViewById(R.id.sf_ktfy);
        rl_xfxq = (RelativeLayout) view.findViewById(R.id.rl_xfxq);
        txt_xfxq = (DjTextView) view.findViewById(R.id.txt_xfxq);
        rl_xfxq2 = (RelativeLayout) view.findViewById(R.id.rl_xfxq2);
        txt_xfxq2 = (DjTextView) view.findViewById(R.id.txt_xfxq2);
        ll_yyyk = (LinearLayout) view.findViewById(R.id.ll_yyyk);
        rl_wpxw2 = (RelativeLayout) view.findViewById(R.id.rl_wpxw2);
        txt_wpxw2 = (TextView) view.findViewById(R.id.txt_wpxw2);
        rl_skdd = (RelativeLayout) view.findViewById(R.id.rl_skdd);
        txt_skdd = (TextView) view.findViewById(R.id.txt_skdd);
        rl_zjsd = (RelativeLayout) view.findViewById(R.id.rl_zjsd);
        txt_zjsd = (TextView) view.findViewById(R.id.txt_zjsd);
        rl_sdyx = (RelativeLayout) view.findViewById(R.id.rl_sdyx);
        list_sdyx = (MyListView3) view.findViewById(R.id.list_sdyx);
        rl_zyfx = (RelativeLayout) view.findViewById(R.id.rl_zyfx);
        list_zyfx = (MyListView3) view.findViewById(R.id.list_zyfx);
        rl_zjzy2 = (RelativeLayout) view.findViewById(R.id.rl_zjzy2);
        txt_zjzy2 = (TextView) view.findViewById(R.id.txt_zjzy2);
        rl_djxm = (RelativeLayout) view.findViewById(R.id.rl_djxm);
        txt_djxm = (TextView) view.findViewById(R.id.txt_djxm);
        rl_kclb = (RelativeLayout) view.findViewById(R.id.rl_kclb);
        list_kclb = (MyListView3) view.findViewById(R.id.list_kclb);
        rl_zyfs = (RelativeLayout) view.findViewById(R.id.rl_zyfs);
        txt_zyfs = (TextView) view.findViewById(R.id.txt_zyfs);
        rl_zyxq = (RelativeLayout) view.findViewById(R.id.rl_zyxq);
        txt_zyxq = (DjTextView) view.findViewById(R.id.txt_zyxq);
        rl_zlyq = (RelativeLayout) view.findViewById(R.id.rl_zlyq);
        txt_zlyq = (DjTextView) view.findViewById(R.id.txt_zlyq);
        rl_kcms = (RelativeLayout) view.findViewById(R.id.rl_kcms);
        txt_kcms = (DjTextView) view.findViewById(R.id.txt_kcms);
        rl_qtxmxx = (RelativeLayout) view.findViewById(R.id.rl_qtxmxx);
        txt_qtxmxx = (DjTextView) view.findViewById(R.id.txt_qtxmxx);
        rl_qtxmxx2 = (RelativeLayout) view.findViewById(R.id.rl_qtxmxx2);
        txt_qtxmxx2 = (DjTextView) view.findViewById(R.id.txt_qtxmxx2);
        rl_zsdx = (RelativeLayout) view.findViewById(R.id.rl_zsdx);
        zsdx_sf = (ImageView) view.findViewById(R.id.zsdx_sf);
        rl_jxj2 = (RelativeLayout) view.findViewById(R.id.rl_jxj2);
        jxj2_sf = (ImageView) view.findViewById(R.id.jxj2_sf);
        rl_zsap = (RelativeLayout) view.findViewById(R.id.rl_zsap);
        zsap_sf = (ImageView) view.findViewById(R.id.zsap_sf);
        rl_jzrq = (RelativeLayout) view.findViewById(R.id.rl_jzrq);
        txt_jzrq = (TextView) view.findViewById(R.id.txt_jzrq);
        rl_jzrq2 = (RelativeLayout) view.findViewById(R.id.rl_jzrq2);
        txt_jzrq2 = (TextView) view.findViewById(R.id.txt_jzrq2);
        rl_zslj = (RelativeLayout) view.findViewById(R.id.rl_zslj);
        txt_zslj = (TextView) view.findViewById(R.id.txt_zslj);

        // Treats the text currently shown in txt_zslj as a web address and opens it with an
        // ACTION_VIEW intent. The reply handler fills that text from accommodationLink.
        txt_zslj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (txt_zslj.getText().toString().startsWith("http:")||txt_zslj.getText().toString().startsWith("https:")){
                    Uri content_url = Uri.parse(txt_zslj.getText().toString());
                    intent.setData(content_url);
                    startActivity(intent);
                }else if (txt_zslj.getText().toString().startsWith("www.")){
                    Uri content_url = Uri.parse("http://"+txt_zslj.getText().toString());
                    intent.setData(content_url);
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(),"网址错误！",Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Only the "预科语言项目" type shows the ll_yyyk group; every other type shows rl_yjfx instead.
        // This runs before the request, so the rows inside either group can still be hidden later
        // by the reply handler.
        if (type.equals("预科语言项目")){
            ll_yyyk.setVisibility(View.VISIBLE);
            rl_yjfx.setVisibility(View.GONE);
        }else{
            ll_yyyk.setVisibility(View.GONE);
            rl_yjfx.setVisibility(View.VISIBLE);
        }

        // Gives txt_djxm its link behaviour. It is attached before any reply, but the check on
        // djxm_id below keeps it inert until a programId has arrived.
        txt_djxm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // djxm_id is set only from the reply's programId, so a tap does nothing until a
                // reply with that field has been handled.
                if (!djxm_id.equals("")){
                    // Opens another ProjectActivity in "研究生专业/研究方向" mode for the linked program,
                    // reusing this school's insId and logo. replyType "8" is passed through
                    // unchanged.
                    Intent intent = new Intent(getActivity(), ProjectActivity.class);// 跳转目标
                    intent.putExtra("type","研究生专业/研究方向");
                    intent.putExtra("insId",insId);
                    intent.putExtra("replyType","8");
                    intent.putExtra("id",djxm_id);
                    intent.putExtra("logo",logo);

                    startActivity(intent);
                }
            }
        });

        // Called last, so every view field is already bound when the handler it registers writes
        // to them.
        initUrlDetil(type);
    }

    /**
     * Shows a blocking progress dialog, builds a request from the type and the id field, and posts
     * it; the reply is handled later by the Handler defined inside. Exceptions while building or
     * posting are caught at the end of the method, but code inside handleMessage runs after this
     * method returns and is outside that try.
     */
    public void initUrlDetil(String type) {
        try {
            // A fresh dialog is created on each call and overwrites the field.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            // Touches outside the dialog do not dismiss it. It is cancelled after the response is
            // handled, or at once when no request is sent.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // Chooses the endpoint path for each known type. An unknown type leaves fid empty and
            // the request object is still built, but the post step at the end sends nothing.
            String fid = "";
            if (type.equals("公立学校")) {
                fid = "/eduInstitution/eduinterhighschool/queryPageList";
            } else if (type.equals("预科语言项目")) {
                fid = "/eduInstitution/eduinterlanguage/query";
            } else if (type.equals("院系信息")) {
                fid = "/eduInter/eduinterdepart/queryCList";
            } else if (type.equals("研究生专业/研究方向")) {
                fid = "/eduInstitution/eduinterpostgraduate/query";
            }
            // For the two types that write into "params", the object returned here must have a
            // "params" child. Otherwise getJSONObject throws, and the outer catch closes the
            // dialog and shows the toast.
            JSONObject replyJson = _F.createRequestJsonObj(fid, "2");

            // "公立学校" and "院系信息" send their id as a "canshu" string of the form key=value; for
            // example, id 42 gives "hsId=42". The other two types put visitorId and the id as
            // separate entries inside "params".
            if (type.equals("公立学校")) {
                replyJson.put("canshu", "hsId=" + id);
            } else if (type.equals("预科语言项目")) {
                replyJson.getJSONObject("params").put("visitorId", GetCzz.getUserId(getContext()));
                replyJson.getJSONObject("params").put("languageId", id);
            } else if (type.equals("院系信息")) {
                replyJson.put("canshu", "udId=" + id);
            } else if (type.equals("研究生专业/研究方向")) {
                replyJson.getJSONObject("params").put("visitorId", GetCzz.getUserId(getContext()));
                replyJson.getJSONObject("params").put("pgId", id);
            }

                /*请求loading*/
            AnsmipWaitingTools loadingTools = new AnsmipWaitingTools(getContext());
                /*请求返回信息*/
            AnsmipHttpConnection project = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message str) {
                    // The Handler was created on the thread that called initUrlDetil, which is the
                    // main thread from onViewCreated. This lets views be updated directly here. The
                    // reply can come after the section was closed and the fragment detached, so
                    // resources and context come from its views, not from the fragment.
                    JSONObject json = _F.createResponseJsonObj(str.obj.toString()).getData();

                    System.out.println("研究生专业/研究方向====="+json);
                    // A reply without a data object only reveals the container and closes the
                    // dialog. The lists stay untouched and initData and initData2 are not called,
                    // so no list gets an adapter.
                    if (json==null){
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                    }else{
                        try {

                            // Only this branch and the "预科语言项目" branch fill rows. "院系信息" has an
                            // empty branch and "公立学校" has none, so for those types a reply just
                            // reveals the container.
                            if (type.equals("研究生专业/研究方向")) {

                                // The same three-way test recurs for every field: a missing key,
                                // or a value whose text is "null" or empty, hides the row.
                                // org.json returns JSONObject.NULL for a JSON null, and its
                                // toString() is "null", so this one comparison covers both a JSON
                                // null and the literal string "null".
                                if (json.has("quailOffered")){
                                    if (!json.get("quailOffered").toString().equals("null")&&!json.get("quailOffered").toString().equals("")){
                                        // quailOffered codes 1 to 5 map to five degree labels. Any
                                        // other non-blank code sets no text and leaves the row
                                        // visible with whatever the layout already shows.
                                        if (json.get("quailOffered").toString().equals("1")) {
                                            txt_wpxw.setText("研究生证书/文凭");
                                        } else if (json.get("quailOffered").toString().equals("2")){
                                            txt_wpxw.setText("硕士");
                                        } else if (json.get("quailOffered").toString().equals("3")){
                                            txt_wpxw.setText("MBA");
                                        } else if (json.get("quailOffered").toString().equals("4")){
                                            txt_wpxw.setText("博士");
                                        } else if (json.get("quailOffered").toString().equals("5")){
                                            txt_wpxw.setText("博士后");
                                        }
                                    }else{
                                        rl_wpxw.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_wpxw.setVisibility(View.GONE);
                                }

                                // aplyTime is copied as it arrives, with no date parsing or
                                // formatting.
                                if (json.has("aplyTime")){
                                    if (!json.get("aplyTime").toString().equals("null")&&!json.get("aplyTime").toString().equals("")){
                                        txt_jzrq2.setText(json.get("aplyTime").toString());
                                    }else{
                                        rl_jzrq2.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_jzrq2.setVisibility(View.GONE);
                                }

                                // totalNum and internalNum are read as strings, parsed with
                                // Double.valueOf and formatted by GetCzz.Rmb. For example, "30"
                                // reaches Rmb as 30.0.
                                if (json.has("totalNum")){
                                    if (!json.get("totalNum").toString().equals("null")&&!json.get("totalNum").toString().equals("")){
                                        txt_yjsrs.setText(GetCzz.Rmb(Double.valueOf(json.getString("totalNum"))));
                                    }else{
                                        rl_zsrs.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zsrs.setVisibility(View.GONE);
                                }

                                if (json.has("internalNum")){
                                    if (!json.get("internalNum").toString().equals("null")&&!json.get("internalNum").toString().equals("")){
                                        txt_gjrs.setText(GetCzz.Rmb(Double.valueOf(json.getString("internalNum"))));
                                    }else{
                                        rl_gjrs.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_gjrs.setVisibility(View.GONE);
                                }

                                /*项目领域*/
                                if (json.has("itemFieldList")) {
                                    // An itemFieldList that is JSON null or empty leaves xmlylist
                                    // unchanged, and the size check further down then hides the
                                    // row. An empty array reaches the loop, adds nothing and is
                                    // caught by the same size check.
                                    if (json.get("itemFieldList").toString().equals("null")||json.get("itemFieldList").toString().equals("")){

                                    }else {
                                        JSONArray specialty = json.getJSONArray("itemFieldList");
                                        for (int j = 0; j < specialty.length(); j++) {
                                            JSONObject p = specialty.getJSONObject(j);
                                            // An entry whose nameZh is "其他" is listed by its
                                            // free-text value field instead, so a custom entry
                                            // appears under its own text rather than the generic
                                            // label.
                                            if (p.getString("nameZh").equals("其他")){
                                                Major zy = new Major(p.getString("value"));
                                                xmlylist.add(zy);
                                            }else{
                                                Major zy = new Major(p.getString("nameZh"));
                                                xmlylist.add(zy);
                                            }
                                        }
                                        System.out.println("项目领域=="+json.get("itemFieldList").toString());
                                    }
                                }else{
                                    rl_xmly.setVisibility(View.GONE);
                                }

                                // Hides the row for every way the list can end up empty: a missing
                                // key, a blank value, or an array with no entries.
                                if (xmlylist.size()==0){
                                    rl_xmly.setVisibility(View.GONE);
                                }

                                System.out.println("项目领域=222="+json.opt("itemFieldList"));

                                /*授课研究*/
                                if (json.has("courseResearch")){
                                    if (!json.get("courseResearch").toString().equals("null")&&!json.get("courseResearch").toString().equals("")) {
                                        // courseResearch is a comma-separated code list. "co" and
                                        // "ro" each add a label and a comma, and other codes are
                                        // ignored. For "co,ro", s1 becomes "授课型,研究型," and the
                                        // substring drops the last comma. For "xx", s1 stays empty
                                        // and the row is hidden.
                                        String []s = json.get("courseResearch").toString().split(",");
                                        String s1 = "";
                                        for (int i = 0;i<s.length;i++){
                                            if (s[i].equals("co")){
                                                s1+="授课型,";
                                            }else if (s[i].equals("ro")){
                                                s1+="研究型,";
                                            }
                                        }

                                        if (!s1.equals("")){
                                            txt_skyj.setText(s1.substring(0,s1.length()-1));
                                        }else{
                                            rl_skyj.setVisibility(View.GONE);
                                        }

                                    }else{
                                        rl_skyj.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_skyj.setVisibility(View.GONE);
                                }

                                if (json.has("teachResearch")){
                                    if (!json.get("teachResearch").toString().equals("null")&&!json.get("teachResearch").toString().equals("")) {
                                        // Same scheme as courseResearch, with codes "ta" and "ra";
                                        // for example, "ra" alone gives "助研", and an unrecognised
                                        // value hides rl_zjzy.
                                        String []s = json.get("teachResearch").toString().split(",");
                                        String s1 = "";
                                        for (int i = 0;i<s.length;i++){
                                            if (s[i].equals("ta")){
                                                s1+="助教,";
                                            }else if (s[i].equals("ra")){
                                                s1+="助研,";
                                            }
                                        }

                                        if (!s1.equals("")){
                                            txt_zjzy.setText(s1.substring(0,s1.length()-1));
                                        }else{
                                            rl_zjzy.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_zjzy.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zjzy.setVisibility(View.GONE);
                                }

                                if (json.has("stuVailable")){
                                    if (!json.get("stuVailable").toString().equals("null")&&!json.get("stuVailable").toString().equals("")) {
                                        // For this flag and the two that follow, "0" selects
                                        // ls_yes and any other non-blank value selects ls_no, so
                                        // "1" and "2" alike show the no icon. The drawable is
                                        // fetched through the view's own resources.
                                        if (json.get("stuVailable").toString().equals("0")) {
                                            jxj_sf.setImageDrawable(jxj_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        }else{
                                            jxj_sf.setImageDrawable(jxj_sf.getResources().getDrawable(R.drawable.ls_no));
                                        }
                                    }else{
                                        rl_jxj.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_jxj.setVisibility(View.GONE);
                                }

                                if (json.has("practiceChance")){
                                    if (!json.get("practiceChance").toString().equals("null")&&!json.get("practiceChance").toString().equals("")) {
                                        if (json.get("practiceChance").toString().equals("0")) {
                                            sxjh_sf.setImageDrawable(sxjh_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        }else{
                                            sxjh_sf.setImageDrawable(sxjh_sf.getResources().getDrawable(R.drawable.ls_no));
                                        }
                                    }else{
                                        rl_sxjh.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_sxjh.setVisibility(View.GONE);
                                }
                                if (json.has("taughtEnglish")){
                                    if (!json.get("taughtEnglish").toString().equals("null")&&!json.get("taughtEnglish").toString().equals("")) {
                                        if (json.get("taughtEnglish").toString().equals("0")) {
                                            ywsk_sf.setImageDrawable(ywsk_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        }else{
                                            ywsk_sf.setImageDrawable(ywsk_sf.getResources().getDrawable(R.drawable.ls_no));
                                        }
                                    }else{
                                        rl_ywsk.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_ywsk.setVisibility(View.GONE);
                                }

                                if (json.has("transServices")){
                                    if (!json.get("transServices").toString().equals("null")&&!json.get("transServices").toString().equals("")) {
                                        // transServices accepts only "0" and "1". Unlike the other
                                        // yes/no flags, any other non-blank value hides the row.
                                        if (json.get("transServices").toString().equals("0")) {
                                            sf_ktfy.setImageDrawable(sf_ktfy.getResources().getDrawable(R.drawable.ls_yes));
                                        }else if (json.get("transServices").toString().equals("1")){
                                            sf_ktfy.setImageDrawable(sf_ktfy.getResources().getDrawable(R.drawable.ls_no));
                                        }else{
                                            rl_ktfy.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_ktfy.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_ktfy.setVisibility(View.GONE);
                                }

                                // The same key is read again in the "预科语言项目" branch but written to
                                // txt_xfxq2 there. Each branch only touches its own rows.
                                if (json.has("costDetails")){
                                    if (!json.get("costDetails").toString().equals("null")&&!json.get("costDetails").toString().equals("")) {
                                        txt_xfxq.setText(json.get("costDetails").toString());
                                    }else{
                                        rl_xfxq.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_xfxq.setVisibility(View.GONE);
                                }

                                rl_qtxmxx2.setVisibility(View.GONE);
                                if (json.has("otherProgramInfo")){
                                    if (!json.get("otherProgramInfo").toString().equals("null")&&!json.get("otherProgramInfo").toString().equals("")) {
                                        txt_qtxmxx2.setText(json.get("otherProgramInfo").toString());
                                    }else{
                                        rl_qtxmxx2.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_qtxmxx2.setVisibility(View.GONE);
                                }


                            }else if (type.equals("预科语言项目")){

                                // type_v is the reply's own type field, distinct from the
                                // fragment's type. It stays empty when that field is absent or
                                // blank, and then neither of the two cases below matches.
                                String type_v = "";
                                if (json.has("type")) {
                                    if (!json.get("type").toString().equals("null")&&!json.get("type").toString().equals("")){
                                        type_v = json.get("type").toString();
                                    }
                                }

                                // Reply type "1" hides the progression program and assistant rows
                                // and maps lead codes 1 to 3. Reply type "2" shows those two rows
                                // and maps leadt codes 1 to 5. Later checks can still hide rl_djxm
                                // and rl_zjzy2 again, and a non-empty sdyxlist hides both.
                                if (type_v.equals("1")) {
                                    rl_djxm.setVisibility(View.GONE);
                                    rl_zjzy2.setVisibility(View.GONE);

                                    /*学业水平要求*/
                                    if (json.has("lead")) {
                                        if (!json.get("lead").toString().equals("null")&&!json.get("lead").toString().equals("")){
                                            if (json.get("lead").toString().equals("1")) {
                                                txt_wpxw2.setText("证书/文凭");
                                            } else if (json.get("lead").toString().equals("2")) {
                                                txt_wpxw2.setText("副学士");
                                            } else if (json.get("lead").toString().equals("3")){
                                                txt_wpxw2.setText("本科");
                                            }else{
                                                rl_wpxw2.setVisibility(View.GONE);
                                            }
                                        }else{
                                            rl_wpxw2.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_wpxw2.setVisibility(View.GONE);
                                    }

                                } else if (type_v.equals("2")){
                                    rl_djxm.setVisibility(View.VISIBLE);
                                    rl_zjzy2.setVisibility(View.VISIBLE);
                                    if (json.has("leadt")) {
                                        if (!json.get("leadt").toString().equals("null")&&!json.get("leadt").toString().equals("")) {
                                            if (json.get("leadt").toString().equals("1")) {
                                                txt_wpxw2.setText("研究生证书/文凭");
                                            } else if (json.get("leadt").toString().equals("2")) {
                                                txt_wpxw2.setText("硕士");
                                            } else if (json.get("leadt").toString().equals("3")) {
                                                txt_wpxw2.setText("MBA");
                                            } else if (json.get("leadt").toString().equals("4")) {
                                                txt_wpxw2.setText("博士");
                                            } else if (json.get("leadt").toString().equals("5")){
                                                txt_wpxw2.setText("博士后");
                                            }else{
                                                rl_wpxw2.setVisibility(View.GONE);
                                            }
                                        }else{
                                            rl_wpxw2.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_wpxw2.setVisibility(View.GONE);
                                    }
                                }else {
                                    // Any reply type other than "1" or "2", including a missing
                                    // one, hides the qualification row and leaves rl_djxm and
                                    // rl_zjzy2 as the layout set them.
                                    rl_wpxw2.setVisibility(View.GONE);
                                }


                                // Both ages are kept as the reply's strings, with "" meaning
                                // absent, so the four-way choice below can tell which bounds
                                // exist.
                                String max_age = "";
                                if (json.has("maxAge")) {
                                    if (!json.get("maxAge").toString().equals("null")&&!json.get("maxAge").toString().equals("")){
                                        max_age = json.getString("maxAge");
                                    }
                                }

                                String min_age = "";
                                if (json.has("minAge")) {
                                    if (!json.get("minAge").toString().equals("null")&&!json.get("minAge").toString().equals("")){
                                        min_age = json.getString("minAge");
                                    }
                                }

                                // With both bounds, minAge 16 and maxAge 25 give "16-25". One
                                // bound alone is shown by itself, and with neither, rl_xsnl is
                                // hidden.
                                if (!max_age.equals("")&&!min_age.equals("")){
                                    txt_xsnl.setText(min_age+"-"+max_age);
                                }else if (max_age.equals("")&&!min_age.equals("")){
                                    txt_xsnl.setText(min_age);
                                }else if (!max_age.equals("")&&min_age.equals("")){
                                    txt_xsnl.setText(max_age);
                                }else{
                                    rl_xsnl.setVisibility(View.GONE);
                                }

                                if (json.has("costDetails")){
                                    if (!json.get("costDetails").toString().equals("null")&&!json.get("costDetails").toString().equals("")) {
                                        txt_xfxq2.setText(json.get("costDetails").toString());
                                    }else{
                                        rl_xfxq2.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_xfxq2.setVisibility(View.GONE);
                                }

                                if (json.has("applicationDeadline")){
                                    if (!json.get("applicationDeadline").toString().equals("null")&&!json.get("applicationDeadline").toString().equals("")) {
                                        txt_jzrq.setText(json.get("applicationDeadline").toString());
                                    }else{
                                        rl_jzrq.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_jzrq.setVisibility(View.GONE);
                                }

                                if (json.has("location")){
                                    if (!json.get("location").toString().equals("null")&&!json.get("location").toString().equals("")) {
                                        txt_skdd.setText(json.get("location").toString());
                                    }else{
                                        rl_skdd.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_skdd.setVisibility(View.GONE);
                                }

                                // Codes "1" and "2" map to two labels. Another non-blank code
                                // leaves txt_zjsd unchanged and its row visible.
                                if (json.has("pathwayProgression")){
                                    if (!json.get("pathwayProgression").toString().equals("null")&&!json.get("pathwayProgression").toString().equals("")) {
                                        if (json.get("pathwayProgression").toString().equals("1")) {
                                            txt_zjsd.setText("本教育机构");
                                        } else if (json.get("pathwayProgression").toString().equals("2")) {
                                            txt_zjsd.setText("其他教育机构");
                                        }
                                    }else{
                                        rl_zjsd.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zjsd.setVisibility(View.GONE);
                                }


                                // getJSONArray throws JSONException when this key is missing or is
                                // not an array. That skips every later row in this branch and
                                // shows the error toast, and the finally block still reveals the
                                // container and closes the dialog, but no list is bound.
                                JSONArray objectArr1 = json.getJSONArray("eduInterLanguageInstitutionPo");
                                for (int k = 0; k < objectArr1.length(); k++) {
                                    JSONObject p = objectArr1.getJSONObject(k);
                                    /*是否可学分转换*/
                                    String creditTransfer = "";
                                    // Each per-element value is collected as a string, with "" for
                                    // an absent, null or blank field, so the Colleges constructor
                                    // never receives a null from here.
                                    if (p.has("creditTransfer")) {
                                        if (!p.get("creditTransfer").toString().equals("null")&&!p.get("creditTransfer").toString().equals("")){
                                            creditTransfer = p.get("creditTransfer").toString();
                                        }
                                    }

                                    String creditTransferDetails = "";
                                    if (p.has("creditTransferDetails")) {
                                        if (!p.get("creditTransferDetails").toString().equals("null")&&!p.get("creditTransferDetails").toString().equals("")){
                                            creditTransferDetails = p.get("creditTransferDetails").toString();
                                        }
                                    }

                                    String specificRequire = "";
                                    if (p.has("specificRequire")) {
                                        if (!p.get("specificRequire").toString().equals("null")&&!p.get("specificRequire").toString().equals("")){
                                            specificRequire = p.get("specificRequire").toString();
                                        }
                                    }

                                    String pathwayInstitution = "";
                                    if (p.has("pathwayInstitution")) {
                                        if (!p.get("pathwayInstitution").toString().equals("null")&&!p.get("pathwayInstitution").toString().equals("")){
                                            pathwayInstitution = p.get("pathwayInstitution").toString();
                                        }
                                    }

                                    String providingAssistant = "";
                                    // providingAssistant and progressionProgram are read from the
                                    // top-level reply, not from the element, so every Colleges
                                    // entry built in this loop gets the same two values. Codes "0"
                                    // and "1" become the two assistant labels; for example, "0,1"
                                    // gives "助教,助研".
                                    if (json.has("providingAssistant")) {
                                        if (!json.get("providingAssistant").toString().equals("null")&&!json.get("providingAssistant").toString().equals("")){
                                            String[] separated = json.get("providingAssistant").toString().split(",");
                                            String zy = "";
                                            for (int i = 0; i < separated.length; i++) {
                                                if (separated[i].equals("0")) {
                                                    zy += "助教,";
                                                }
                                                if (separated[i].equals("1")) {
                                                    zy += "助研,";
                                                }
                                            }
                                            if (zy.length() != 0) {
                                                providingAssistant = zy.substring(0, zy.length() - 1);
                                            }

                                        }
                                    }

                                    String progressionProgram = "";
                                    if (json.has("progressionProgram")) {
                                        if (!json.get("progressionProgram").toString().equals("null")&&!json.get("progressionProgram").toString().equals("")){
                                            progressionProgram = json.get("progressionProgram").toString();
                                        }
                                    }

                                    // An element without a pathwayInstitution adds nothing. The
                                    // trailing 0 is passed to Colleges unchanged.
                                    if (!pathwayInstitution.equals("")){
                                        Colleges zy = new Colleges(pathwayInstitution, specificRequire, creditTransfer,creditTransferDetails, providingAssistant,progressionProgram, 0);
                                        sdyxlist.add(zy);
                                    }
                                }
                                if (sdyxlist.size()==0){
                                    rl_sdyx.setVisibility(View.GONE);
                                }else{
                                    // When at least one institution is listed, the single-value
                                    // transfer, requirement, assistant and progression rows are
                                    // hidden. Every later check for those rows only sets GONE, so
                                    // they stay hidden even though their text is still written.
                                    rl_zyfs.setVisibility(View.GONE);
                                    rl_zyxq.setVisibility(View.GONE);
                                    rl_zlyq.setVisibility(View.GONE);
                                    rl_zjzy2.setVisibility(View.GONE);
                                    rl_djxm.setVisibility(View.GONE);
                                    rl_zjzy2.setVisibility(View.GONE);
                                }

                                System.out.println("升读院校222==="+String.valueOf(sdyxlist));

                                // A professionalDirectionList that is JSON null or empty adds
                                // nothing, and the size check after the loop hides rl_zyfx just as
                                // it does for a missing key.
                                if (json.has("professionalDirectionList")) {
                                    if (json.get("professionalDirectionList").toString().equals("null")||json.get("professionalDirectionList").toString().equals("")){

                                    }else {
                                        JSONArray specialty = json.getJSONArray("professionalDirectionList");
                                        for (int j = 0; j < specialty.length(); j++) {
                                            JSONObject p = specialty.getJSONObject(j);
                                            // Entries whose nameZh reads as "null" are skipped, so
                                            // they never appear as a row saying "null".
                                            if (!p.getString("nameZh").equals("null")) {
                                                Major zy = new Major(p.getString("nameZh"));
                                                zyfxlist.add(zy);
                                            }
                                        }
                                        System.out.println("专业方向=="+json.optString("professionalDirection"));
                                    }
                                }else{
                                    rl_zyfx.setVisibility(View.GONE);
                                }

                                if (zyfxlist.size()==0){
                                    rl_zyfx.setVisibility(View.GONE);
                                }


                                // Same decoding as inside the institution loop, here written to
                                // txt_zjzy2. Unknown codes are dropped, and a value with no known
                                // code hides the row.
                                if (json.has("providingAssistant")){
                                    if (!json.get("providingAssistant").toString().equals("null")&&!json.get("providingAssistant").toString().equals("")) {
                                        String[] separated = json.get("providingAssistant").toString().split(",");
                                        String zy = "";
                                        for (int i = 0; i < separated.length; i++) {
                                            if (separated[i].equals("0")) {
                                                zy += "助教,";
                                            }
                                            if (separated[i].equals("1")) {
                                                zy += "助研,";
                                            }
                                        }

                                        if (zy.length() != 0) {
                                            txt_zjzy2.setText(zy.substring(0, zy.length() - 1));
                                        }else{
                                            rl_zjzy2.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rl_zjzy2.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zjzy2.setVisibility(View.GONE);
                                }

                                if (json.has("progressionProgram")){
                                    if (!json.get("progressionProgram").toString().equals("null")&&!json.get("progressionProgram").toString().equals("")) {
                                        txt_djxm.setText(json.get("progressionProgram").toString());
                                    }else{
                                        rl_djxm.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_djxm.setVisibility(View.GONE);
                                }

                                // A programId turns txt_djxm into a link: the id is stored for the
                                // click listener and the text is tinted #20BCFF. Without it the
                                // text still shows, but tapping does nothing.
                                if (json.has("programId")) {
                                    if (!json.get("programId").toString().equals("null")&&!json.get("programId").toString().equals("")){
                                        djxm_id = json.get("programId").toString();
                                        txt_djxm.setTextColor(Color.parseColor("#20BCFF"));
                                    }
                                }


                                if (json.has("languageCourseType")){
                                    if (!json.get("languageCourseType").toString().equals("null")&&!json.get("languageCourseType").toString().equals("")){
                                        // Each comma-separated code from 0 to 10 adds one fixed
                                        // course name to kclblist, in the order given; for "0,6"
                                        // the list gets "雅思" and then "GRE". A repeated code adds
                                        // a repeated entry. Codes outside that range are ignored,
                                        // and if none match, the size check below hides the row.
                                        String[] separated = json.get("languageCourseType").toString().split(",");

                                        for (int i = 0; i < separated.length; i++) {
                                            if (separated[i].equals("0")) {
                                                Major xm = new Major("雅思");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("1")) {
                                                Major xm = new Major("托福");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("2")) {
                                                Major xm = new Major("ESL");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("3")) {
                                                Major xm = new Major("TESOL");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("4")) {
                                                Major xm = new Major("ACT");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("5")) {
                                                Major xm = new Major("SAT");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("6")) {
                                                Major xm = new Major("GRE");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("7")) {
                                                Major xm = new Major("GMAT");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("8")) {
                                                Major xm = new Major("其他");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("9")) {
                                                Major xm = new Major("Cambridge English Exam");
                                                kclblist.add(xm);
                                            } else if (separated[i].equals("10")) {
                                                Major xm = new Major("Trinity English Exam");
                                                kclblist.add(xm);
                                            }
                                        }
                                    }else{
                                        rl_kclb.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_kclb.setVisibility(View.GONE);
                                }

                                if (kclblist.size()==0){
                                    rl_kclb.setVisibility(View.GONE);
                                }

                                if (json.has("creditTransfer")){
                                    if (!json.get("creditTransfer").toString().equals("null")&&!json.get("creditTransfer").toString().equals("")) {
                                        txt_zyfs.setText(json.get("creditTransfer").toString());
                                    }else{
                                        rl_zyfs.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zyfs.setVisibility(View.GONE);
                                }

                                if (json.has("creditTransferDetails")){
                                    if (!json.get("creditTransferDetails").toString().equals("null")&&!json.get("creditTransferDetails").toString().equals("")) {
                                        txt_zyxq.setText(json.get("creditTransferDetails").toString());
                                    }else{
                                        rl_zyxq.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zyxq.setVisibility(View.GONE);
                                }

                                if (json.has("specificRequire")){
                                    if (!json.get("specificRequire").toString().equals("null")&&!json.get("specificRequire").toString().equals("")) {
                                        txt_zlyq.setText(json.get("specificRequire").toString());
                                    }else{
                                        rl_zlyq.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zlyq.setVisibility(View.GONE);
                                }

                                if (json.has("programDesc")){
                                    if (!json.get("programDesc").toString().equals("null")&&!json.get("programDesc").toString().equals("")) {
                                        txt_kcms.setText(json.get("programDesc").toString());
                                    }else{
                                        rl_kcms.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_kcms.setVisibility(View.GONE);
                                }

                                if (json.has("otherProgramInfo")){
                                    if (!json.get("otherProgramInfo").toString().equals("null")&&!json.get("otherProgramInfo").toString().equals("")) {
                                        txt_qtxmxx.setText(json.get("otherProgramInfo").toString());
                                    }else{
                                        rl_qtxmxx.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_qtxmxx.setVisibility(View.GONE);
                                }

                                // Same "0 means yes" rule as the graduate flags. leadInstitution,
                                // scholarships and accommodation each drive their own icon and
                                // hide their own row when blank.
                                if (json.has("leadInstitution")){
                                    if (!json.get("leadInstitution").toString().equals("null")&&!json.get("leadInstitution").toString().equals("")) {
                                        if (json.get("leadInstitution").toString().equals("0")) {
                                            zsdx_sf.setImageDrawable(zsdx_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        } else {
                                            zsdx_sf.setImageDrawable(zsdx_sf.getResources().getDrawable(R.drawable.ls_no));
                                        }
                                    }else{
                                        rl_zsdx.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zsdx.setVisibility(View.GONE);
                                }

                                if (json.has("scholarships")){
                                    if (!json.get("scholarships").toString().equals("null")&&!json.get("scholarships").toString().equals("")) {
                                        if (json.get("scholarships").toString().equals("0")) {
                                            jxj2_sf.setImageDrawable(jxj2_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        } else {
                                            jxj2_sf.setImageDrawable(jxj2_sf.getResources().getDrawable(R.drawable.ls_no));
                                        }
                                    }else{
                                        rl_jxj2.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_jxj2.setVisibility(View.GONE);
                                }

                                if (json.has("accommodation")){
                                    if (!json.get("accommodation").toString().equals("null")&&!json.get("accommodation").toString().equals("")) {

                                        if (json.get("accommodation").toString().equals("0")) {
                                            zsap_sf.setImageDrawable(zsap_sf.getResources().getDrawable(R.drawable.ls_yes));
                                        } else {
                                            zsap_sf.setImageDrawable(zsap_sf.getResources().getDrawable(R.drawable.ls_no));
                                        }
                                    }else{
                                        rl_zsap.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zsap.setVisibility(View.GONE);
                                }

                                // The link text is shown exactly as received. The scheme check in
                                // the txt_zslj click listener happens only when the user taps it.
                                if (json.has("accommodationLink")){
                                    if (!json.get("accommodationLink").toString().equals("null")&&!json.get("accommodationLink").toString().equals("")) {
                                        txt_zslj.setText(json.get("accommodationLink").toString());
                                    }else{
                                        rl_zslj.setVisibility(View.GONE);
                                    }
                                }else{
                                    rl_zslj.setVisibility(View.GONE);
                                }

                            }else if (type.equals("院系信息")) {

                            }
                        } catch (JSONException e) {
                            // Reached when a required key is missing or has the wrong JSON type.
                            e.printStackTrace();
                            // Uses rl's context for the toast, following the rule in the handler's
                            // opening comment.
                            Toast.makeText(rl.getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                            // Returning here skips initData and initData2, so no list gets an
                            // adapter. The finally block still runs before control leaves.
                            return;
                        }finally {
                            // Runs after a successful parse, after a JSONException, and after any
                            // other exception thrown in the try. Once a non-null reply is
                            // processed, the container is therefore shown and the dialog closed in
                            // every case.
                            rl.setVisibility(View.VISIBLE);
                            progressDialog.cancel();
                        }

                        /*填充项目领域列表*/
                        initData();
                        /*填充升读院校列表*/
                        initData2();
                    }
                }
            }, loadingTools);

            // The post method must match how the parameters were attached above. If the type
            // matches none of these four values, no request is sent and the spinner closes.
            if (type.equals("公立学校")) {
                // The two types that put their id into "canshu" use postJsonbyString, and the two
                // that fill "params" use postJson.
                project.postJsonbyString(replyJson);
            } else if (type.equals("预科语言项目")) {
                project.postJson(replyJson);
            } else if (type.equals("院系信息")) {
                project.postJsonbyString(replyJson);
            } else if (type.equals("研究生专业/研究方向")) {
                project.postJson(replyJson);
            } else {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            // Reached when building or posting the request throws, for example a JSONException
            // from put or a missing "params" object. The dialog is closed and a toast is shown,
            // and no handler call follows.
            progressDialog.cancel();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /*填充项目领域列表*/
    public void initData(){
        // Does nothing for an empty list, leaving list_xmly without an adapter and xmlyAdapter
        // null.
        if (xmlylist.size()!=0){
            // The 3 is passed to ZyListAdapter unchanged, as it is for the other two Major lists
            // in initData2.
            xmlyAdapter = new ZyListAdapter(list_xmly.getContext(), xmlylist, 3);
            list_xmly.setAdapter(xmlyAdapter);
            // Called after setAdapter, so the helper works with the adapter just set. list_sdyx in
            // initData2 gets no such call.
            UIHelper.setListViewHeightBasedOnChildren(list_xmly);
        }
    }

    /*填充升读院校列表*/
    public void initData2(){

        // Each list is bound on its own, so an empty sdyxlist does not stop zyfxlist or kclblist
        // from being shown.
        if (sdyxlist.size()!=0){
            // YxListAdapter receives the Colleges entries built in the "预科语言项目" branch, with the
            // argument 1 passed unchanged.
            sdyxAdapter = new YxListAdapter(list_sdyx.getContext(), sdyxlist, 1);
            list_sdyx.setAdapter(sdyxAdapter);
        }

        // zyfxlist is non-empty only after a "预科语言项目" reply with usable professionalDirectionList
        // entries.
        if (zyfxlist.size()!=0){
            zyfxAdapter = new ZyListAdapter(list_zyfx.getContext(), zyfxlist, 3);
            list_zyfx.setAdapter(zyfxAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_zyfx);
        }

        // kclblist holds one Major per recognised languageCourseType code. The height helper
        // follows setAdapter here as well.
        if (kclblist.size()!=0){
            kclbAdapter = new ZyListAdapter(list_kclb.getContext(), kclblist, 3);
            list_kclb.setAdapter(kclbAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_kclb);
        }
    }

}
