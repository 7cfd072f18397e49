/*
 * Shows one requirements page inside ProjectActivity. When attached it reads the type label and
 * record id from that host, binds the row, text and icon views once the layout exists, then sends
 * one request through AnsmipHttpConnection and fills or hides rows from the JSON reply. The label
 * picks the response keys and the rows they feed. Rows are only ever set to GONE and never back to
 * VISIBLE, so their starting state comes from the layout, and a second fill on the same view
 * cannot bring a hidden row back. A progress dialog held in a field is opened before the request
 * and closed by whichever path ends it.
 */
package com.zennemex.myapplication.school.details.project;

import android.app.Activity;
import android.content.Intent;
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
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no arguments of its own. Everything shown comes from the host activity, read in onAttach,
 * and from the one reply initUrlDetil receives. The view fields below stay null until
 * onViewCreated binds them.
 */
public class RequirementsFragment extends Fragment {
    /**
     * Row containers. Each is set to GONE when its response key is missing, JSON null or empty,
     * when a coded field carries a code the branch does not map, or outright when the current
     * label does not use it. rl is the exception: it is only ever set to VISIBLE, once the reply
     * has been handled or the data turned out null.
     */
    private RelativeLayout rl,rl_rxrq,rl_ks,rl_js,rl_sqwz,rl_lxr,rl_zdyq,rl_rxyq,rl_xlyq,rl_zzyq,rl_xyms,rl_gzjy,rl_wzyq,
            rl_tfyq,rl_ysyq,rl_cjyq,rl_gmat,rl_lsat,rl_zdcj,rl_xycj,rl_xmsp,rl_qtyq,rl_rkks,rl_tgyk,rl_xyms2,rl_msyq,rl_gzjy2,rl_jyyq,rl_rxlc,
            rl_lqqk,rl_gdzs,rl_pjfzdyq,rl_pjfzdyq2,rl_gmat2;
    /**
     * Bound from the layout in onViewCreated, with l1_ys taking the view whose id is ll_ys. The
     * fill logic hides the rl_tfyq and rl_ysyq rows rather than these.
     */
    private LinearLayout l1_tf,l1_ys;
    /**
     * Plain text targets. Several receive the placeholder "无" when a key is absent. The grouped
     * checks later read these texts back and compare them with that placeholder to decide whether
     * a whole group is hidden, so the placeholder also serves as the marker for "no value".
     */
    private TextView txt_js,txt_sqwz,txt_lxr,txt_ks,txt_tf,txt_ys,txt_gre,txt_lsat,txt_mcat,txt_gmat,txt_pte,t_xycj,txt_rxyq,txt_xlyq,txt_zdyq,txt_pjfzdyq,txt_pjfzdyq2,
            txt_pte2,txt_gmat2,txt_gre2;
    /**
     * Targets for the free-text requirement fields. The class only calls setText on them, writing
     * the response value as it arrives.
     */
    private DjTextView txt_zzyq,txt_xmsp,txt_qtyq,txt_rkks,txt_msyq,txt_jyyq,txt_rxlc,txt_lqqk;
    /**
     * Sub-layouts for the two language-test sections and the MCAT line. ll_tf_fx and ll_ys_fx are
     * hidden before the request for the graduate label, and ll_mcat is hidden when the graduate
     * reply has no MCAT value.
     */
    private LinearLayout l_tfky,l_tfxz,l_tfyd,l_tftl,l_ysxz,l_ysky,l_ysyd,l_ystl,ll_tf_fx,ll_ys_fx,ll_mcat;
    /**
     * Per-part score texts for the two language tests. They are filled from the ListenMin,
     * ReadMin, SpeakMin and WriteMin keys with no suffix, unlike the overall scores, which get a
     * "/120" or "/9" scale.
     */
    private TextView txt_tfky,txt_tfxz,txt_tfyd,txt_tftl,txt_ysxz,txt_ysky,txt_ysyd,txt_ystl;
    /**
     * Yes/no icons. For most coded fields "0" selects ls_yes and any other non-empty value selects
     * ls_no. priorCourse and rolling instead map only "0" and "1" and hide the row for anything
     * else.
     */
    private ImageView xyms_sf,gzjy_sf,wzyq_sf,xycj_sf,gdzs_sf,sf_tgyk,xyms2_sf,gzjy2_sf;
    /**
     * Created anew on each initUrlDetil call and read again by the reply handler when it runs. The
     * handler cancels whichever dialog the field holds at that moment, not necessarily the one
     * shown for its own request.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Copied from ProjectActivity in onAttach, which runs before onViewCreated, so type is already
     * set when it is passed to initUrlDetil. id becomes the record key inside the request.
     */
    private String insId,id,type;

    /**
     * Builds the fragment without an arguments bundle; the host activity supplies the type and id
     * instead.
     */
    public static RequirementsFragment newInstance() {
        return new RequirementsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation throws. The exception is only printed, and the null view is what
        // gets returned.
        View view=null;
        try {
            view=inflater.inflate(R.layout.fragment_requirements, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fixes the host: attached to any other kind of activity, this throws
        // ClassCastException and the attach fails before type, insId or id are read.
        ProjectActivity activity1=(ProjectActivity)activity;
        type=activity1.getType();
        insId=activity1.getInsId();
        id=activity1.getId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every view is bound before initUrlDetil runs at the end of this method. The reply
        // handler writes straight into these fields, so binding has to be complete before the
        // request goes out.
        rl=view.findViewById(R.id.rl);
        // t_xycj is only written for two labels, and only for matching type codes; otherwise it
        // keeps the text from the layout.
        t_xycj=view.findViewById(R.id.t_xycj);

        rl_rxrq=view.findViewById(R.id.rl_rxrq);
        rl_ks=view.findViewById(R.id.rl_ks);
        txt_ks=view.findViewById(R.id.txt_ks);
        rl_js=view.findViewById(R.id.rl_js);
        txt_js=view.findViewById(R.id.txt_js);

        rl_sqwz=view.findViewById(R.id.rl_sqwz);
        txt_sqwz=view.findViewById(R.id.txt_sqwz);
        // Opens the displayed website in whatever app handles ACTION_VIEW. The text is re-read on
        // every click, so it reflects whatever the reply last wrote into txt_sqwz.
        txt_sqwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The scheme test is case-sensitive. Text starting with "http:" or "https:" is
                // parsed as it stands, while text starting with "HTTP:" falls through to the error
                // toast.
                if(txt_sqwz.getText().toString().startsWith("http:")||txt_sqwz.getText().toString().startsWith("https:")){
                    intent.setData(Uri.parse(txt_sqwz.getText().toString()));
                    startActivity(intent);
                }else if(txt_sqwz.getText().toString().startsWith("www.")) {
                    intent.setData(Uri.parse("http://"+txt_sqwz.getText().toString()));
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(),"网址错误！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_lxr=view.findViewById(R.id.rl_lxr);
        txt_lxr=view.findViewById(R.id.txt_lxr);
        rl_zdyq=view.findViewById(R.id.rl_zdyq);
        txt_zdyq=view.findViewById(R.id.txt_zdyq);
        rl_rxyq=view.findViewById(R.id.rl_rxyq);
        txt_rxyq=view.findViewById(R.id.txt_rxyq);
        rl_xlyq=view.findViewById(R.id.rl_xlyq);
        txt_xlyq=view.findViewById(R.id.txt_xlyq);
        rl_zzyq=view.findViewById(R.id.rl_zzyq);
        txt_zzyq=view.findViewById(R.id.txt_zzyq);
        rl_xyms=view.findViewById(R.id.rl_xyms);
        xyms_sf=view.findViewById(R.id.xyms_sf);
        rl_gzjy=view.findViewById(R.id.rl_gzjy);
        gzjy_sf=view.findViewById(R.id.gzjy_sf);
        rl_wzyq=view.findViewById(R.id.rl_wzyq);
        wzyq_sf=view.findViewById(R.id.wzyq_sf);
        rl_tfyq=view.findViewById(R.id.rl_tfyq);
        l1_tf=view.findViewById(R.id.l1_tf);
        txt_tf=view.findViewById(R.id.txt_tf);
        l_tftl=view.findViewById(R.id.l_tftl);
        txt_tftl=view.findViewById(R.id.txt_tftl);
        l_tfyd=view.findViewById(R.id.l_tfyd);
        txt_tfyd=view.findViewById(R.id.txt_tfyd);
        l_tfky=view.findViewById(R.id.l_tfky);
        txt_tfky=view.findViewById(R.id.txt_tfky);
        l_tfxz=view.findViewById(R.id.l_tfxz);
        txt_tfxz=view.findViewById(R.id.txt_tfxz);
        ll_tf_fx=view.findViewById(R.id.ll_tf_fx);

        rl_ysyq=view.findViewById(R.id.rl_ysyq);
        // Field and id names differ only here: l1_ys receives R.id.ll_ys.
        l1_ys=view.findViewById(R.id.ll_ys);
        txt_ys=view.findViewById(R.id.txt_ys);
        l_ystl=view.findViewById(R.id.l_ystl);
        txt_ystl=view.findViewById(R.id.txt_ystl);
        l_ysyd=view.findViewById(R.id.l_ysyd);
        txt_ysyd=view.findViewById(R.id.txt_ysyd);
        l_ysky=view.findViewById(R.id.l_ysky);
        txt_ysky=view.findViewById(R.id.txt_ysky);
        l_ysxz=view.findViewById(R.id.l_ysxz);
        txt_ysxz=view.findViewById(R.id.txt_ysxz);
        ll_ys_fx=view.findViewById(R.id.ll_ys_fx);
        // Two score groups are bound. rl_cjyq, with txt_pte, txt_gmat, txt_gre, txt_lsat and
        // txt_mcat, is filled for the graduate label. rl_zdcj with txt_pte2, and rl_gmat with
        // txt_gmat2 and txt_gre2, are filled for the language label. Each branch hides the group
        // it does not use.
        rl_cjyq=view.findViewById(R.id.rl_cjyq);
        txt_pte=view.findViewById(R.id.txt_pte);
        txt_gmat=view.findViewById(R.id.txt_gmat);
        txt_gre=view.findViewById(R.id.txt_gre);
        txt_lsat=view.findViewById(R.id.txt_lsat);
        txt_mcat=view.findViewById(R.id.txt_mcat);
        ll_mcat=view.findViewById(R.id.ll_mcat);
        // rl_gmat2 and rl_lsat are single-test rows that the graduate branch hides one by one when
        // their score is absent.
        rl_gmat2=view.findViewById(R.id.rl_gmat2);
        rl_lsat=view.findViewById(R.id.rl_lsat);
        rl_zdcj=view.findViewById(R.id.rl_zdcj);
        txt_pte2=view.findViewById(R.id.txt_pte2);
        txt_gmat2=view.findViewById(R.id.txt_gmat2);
        txt_gre2=view.findViewById(R.id.txt_gre2);
        rl_gmat=view.findViewById(R.id.rl_gmat);
        rl_xycj=view.findViewById(R.id.rl_xycj);
        xycj_sf=view.findViewById(R.id.xycj_sf);
        rl_xmsp=view.findViewById(R.id.rl_xmsp);
        txt_xmsp=view.findViewById(R.id.txt_xmsp);
        rl_qtyq=view.findViewById(R.id.rl_qtyq);
        txt_qtyq=view.findViewById(R.id.txt_qtyq);
        rl_rkks=view.findViewById(R.id.rl_rkks);
        txt_rkks=view.findViewById(R.id.txt_rkks);
        rl_tgyk=view.findViewById(R.id.rl_tgyk);
        sf_tgyk=view.findViewById(R.id.sf_tgyk);
        rl_xyms2=view.findViewById(R.id.rl_xyms2);
        xyms2_sf=view.findViewById(R.id.xyms2_sf);
        rl_msyq=view.findViewById(R.id.rl_msyq);
        txt_msyq=view.findViewById(R.id.txt_msyq);
        rl_gzjy2=view.findViewById(R.id.rl_gzjy2);
        gzjy2_sf=view.findViewById(R.id.gzjy2_sf);
        rl_jyyq=view.findViewById(R.id.rl_jyyq);
        txt_jyyq=view.findViewById(R.id.txt_jyyq);
        rl_rxlc=view.findViewById(R.id.rl_rxlc);
        txt_rxlc=view.findViewById(R.id.txt_rxlc);
        rl_lqqk=view.findViewById(R.id.rl_lqqk);
        txt_lqqk=view.findViewById(R.id.txt_lqqk);
        rl_gdzs=view.findViewById(R.id.rl_gdzs);
        gdzs_sf=view.findViewById(R.id.gdzs_sf);
        rl_pjfzdyq=view.findViewById(R.id.rl_pjfzdyq);
        txt_pjfzdyq=view.findViewById(R.id.txt_pjfzdyq);
        rl_pjfzdyq2=view.findViewById(R.id.rl_pjfzdyq2);
        txt_pjfzdyq2=view.findViewById(R.id.txt_pjfzdyq2);
        // Runs last, after every field above is bound. type came from the host in onAttach. An
        // unknown label still shows and then cancels the progress dialog without sending anything.
        initUrlDetil(type);
    }

    /**
     * urlPath is the type label. It chooses the endpoint, the request shape, the send method, and
     * which fields of the response are shown. It shows a progress dialog that the response
     * handler closes, or this method when no request is sent.
     */
    public void initUrlDetil(String urlPath) {
        try {
            // The dialog is shown before anything else, so every exit below has something to
            // close. The exits are the else arm of the send chain, the outer catch, the null-data
            // return in the handler, and the handler's finally block.
            progressDialog =new CustomProgressDialog(getContext(),R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Stays empty for a label outside the four known ones. The request object is still
            // built from it, but the final if-chain then sends nothing.
            String url="";

            // Labels are matched with equals on the exact text, so a label with extra spaces or
            // different punctuation matches no branch. A null urlPath throws here, and the outer
            // catch cancels the dialog and shows the error toast.
            if(urlPath.equals("公立学校")){
                url = "/eduInstitution/eduinterhighschool/queryPageList";//公立学校
            }else if(urlPath.equals("预科语言项目")){
                url = "/eduInstitution/eduinterlanguage/query";//预科语言项目
            }else if(urlPath.equals("院系信息")){
                url = "/eduInter/eduinterdepart/queryCList";//院系信息
            }else if(urlPath.equals("研究生专业/研究方向")){
                url = "/eduInstitution/eduinterpostgraduate/query";//研究生专业/研究方向
                // For the graduate label both language-test sub-layouts are hidden before the
                // request, whatever the reply later contains.
                ll_ys_fx.setVisibility(View.GONE);
                ll_tf_fx.setVisibility(View.GONE);
            }
            // The branches below expect the returned object to already hold a nested "params"
            // object for the language and graduate labels. getJSONObject throws JSONException if
            // it does not, and the outer catch turns that into the error toast.
            JSONObject jsonObject = _F.createRequestJsonObj(url, "2");

            // Two request shapes. The public-school and department labels put the id into one
            // top-level "canshu" string, e.g. id 42 gives "hsId=42". The language and graduate
            // labels add visitorId and the id as separate keys inside "params".
            if(urlPath.equals("公立学校")){
                jsonObject.put("canshu", "hsId=" + id);
            }else if(urlPath.equals("预科语言项目")){
                // visitorId comes from GetCzz.getUserId with the fragment's context. When called
                // from onViewCreated the fragment is attached, so getContext() has a value.
                jsonObject.getJSONObject("params").put("visitorId", GetCzz.getUserId(getContext()));
                jsonObject.getJSONObject("params").put("languageId", id);
            }else if(urlPath.equals("院系信息")){
                jsonObject.put("canshu", "udId=" + id);
            }else if(urlPath.equals("研究生专业/研究方向")){
                jsonObject.getJSONObject("params").put("visitorId", GetCzz.getUserId(getContext()));
                jsonObject.getJSONObject("params").put("pgId", id);
            }

            // The waiting helper is handed to the connection together with the reply handler. All
            // display work happens in that handler.
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // A Handler built without a Looper binds to the calling thread's looper. Called from
            // onViewCreated that is the main thread, so handleMessage runs there and may touch
            // views directly.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The reply text from msg.obj goes through
                    // _F.createResponseJsonObj(...).getData(). A null result takes the early
                    // return below.
                    String responseCode = msg.obj.toString();
                    JSONObject data = _F
                            .createResponseJsonObj(responseCode).getData();
                    System.out.println("研究生专业/研究方向====="+data);

                    // With no data, the page is shown as laid out and the dialog is closed here.
                    // This return comes before the try, so it does not pass through its finally
                    // block.
                    if (data == null) {
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                        return;
                    }
                    // One pattern repeats for each key from here on. A missing key, a JSON null
                    // (whose toString is "null") or an empty string hides the row; otherwise the
                    // value is written. Because the check goes through toString, a server string
                    // that is literally "null" also counts as missing.
                    try {
                        // Graduate label. It fills the first score group, the isInterview,
                        // workRequire and pubRequired icons and the free-text rows, and hides the
                        // rows that only the language label uses.
                        if(urlPath.equals("研究生专业/研究方向")){
                            // grditemType "1" and "2" choose between two prompts for t_xycj: GRE
                            // or GMAT, or GRE alone. Any other non-empty value leaves the layout
                            // text unchanged.
                            if(data.has("grditemType")&&!data.get("grditemType").toString().equals("null")&&!data.get("grditemType").toString().equals("")){
                                if(data.getString("grditemType").equals("1")){
                                    t_xycj.setText("需提供GRE/GMAT成绩");
                                }else  if(data.getString("grditemType").equals("2")){
                                    t_xycj.setText("需提供GRE成绩");
                                }
                            }

                            // aplyTime is shown as the raw string. The language label instead
                            // passes applicationDeadline through GetCzz.getTime first. Both write
                            // into txt_js and hide rl_rxrq when absent.
                            if(data.has("aplyTime")){
                                if(data.get("aplyTime").toString().equals("null")||data.get("aplyTime").toString().equals("")){
                                    rl_rxrq.setVisibility(View.GONE);
                                }else {
                                    txt_js.setText(data.get("aplyTime").toString());
                                }
                            }else {
                                rl_rxrq.setVisibility(View.GONE);
                            }
                            // The graduate label never fills txt_ks, so rl_ks is hidden outright.
                            rl_ks.setVisibility(View.GONE);

                            if(data.has("graduateWeb")){
                                if(data.get("graduateWeb").toString().equals("null")||data.get("graduateWeb").toString().equals("")){
                                    rl_sqwz.setVisibility(View.GONE);
                                }else {
                                    txt_sqwz.setText(data.get("graduateWeb").toString());
                                }
                            }else {
                                rl_sqwz.setVisibility(View.GONE);
                            }

                            if(data.has("programContact")){
                                if(data.get("programContact").toString().equals("null")||data.get("programContact").toString().equals("")){
                                    rl_lxr.setVisibility(View.GONE);
                                }else {
                                    txt_lxr.setText(data.get("programContact").toString());
                                }
                            }else {
                                rl_lxr.setVisibility(View.GONE);
                            }

                            if(data.has("offerRequire")){
                                if(data.get("offerRequire").toString().equals("null")||data.get("offerRequire").toString().equals("")){
                                    rl_zdyq.setVisibility(View.GONE);
                                }else {
                                    txt_zdyq.setText(data.get("offerRequire").toString());
                                }
                            }else {
                                rl_zdyq.setVisibility(View.GONE);
                            }

                            // langRequire maps codes 1, 2 and 3 to three fixed labels, and any
                            // other non-empty code hides the row. The language label uses codes 0,
                            // 1 and 2 for the same labels under languageRequirement, so the two
                            // code tables differ by one.
                            if(data.has("langRequire")){
                                if(data.get("langRequire").toString().equals("null")||data.get("langRequire").toString().equals("")){
                                    rl_rxyq.setVisibility(View.GONE);
                                }else {
                                    if(data.get("langRequire").toString().equals("1")){
                                        txt_rxyq.setText("托福/雅思");
                                    }else if(data.get("langRequire").toString().equals("2")){
                                        txt_rxyq.setText("校内测试");
                                    }else if(data.get("langRequire").toString().equals("3")){
                                        txt_rxyq.setText("无要求");
                                    }else {
                                        rl_rxyq.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                rl_rxyq.setVisibility(View.GONE);
                            }

                            // The education and qualification rows are only filled for the
                            // language label, so they are hidden here.
                            rl_xlyq.setVisibility(View.GONE);
                            rl_zzyq.setVisibility(View.GONE);

                            // For these icon rows only "0" counts as yes. A value of "1", or any
                            // other non-empty code such as "5", shows ls_no instead of hiding the
                            // row.
                            if(data.has("isInterview")){
                                if(data.get("isInterview").toString().equals("null")||data.get("isInterview").toString().equals("")){
                                    rl_xyms.setVisibility(View.GONE);
                                }else {
                                    //面试要求：0-有面试，1-无面试
                                    if(data.get("isInterview").toString().equals("0")){
                                        xyms_sf.setImageDrawable(xyms_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        xyms_sf.setImageDrawable(xyms_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_xyms.setVisibility(View.GONE);
                            }

                            if(data.has("workRequire")){
                                if(data.get("workRequire").toString().equals("null")||data.get("workRequire").toString().equals("")){
                                    rl_gzjy.setVisibility(View.GONE);
                                }else {
                                    //工作要求：0-有工作要求，1-无工作要求
                                    if(data.get("workRequire").toString().equals("0")){
                                        gzjy_sf.setImageDrawable(gzjy_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        gzjy_sf.setImageDrawable(gzjy_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_gzjy.setVisibility(View.GONE);
                            }

                            if(data.has("pubRequired")){
                                if(data.get("pubRequired").toString().equals("null")||data.get("pubRequired").toString().equals("")){
                                    rl_wzyq.setVisibility(View.GONE);
                                }else {
                                    //文章要求：0-有文章要求 1-无文章要求
                                    if(data.get("pubRequired").toString().equals("0")){
                                        wzyq_sf.setImageDrawable(wzyq_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        wzyq_sf.setImageDrawable(wzyq_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_wzyq.setVisibility(View.GONE);
                            }

                            // The overall score gets a "/120" suffix, e.g. 100 becomes "100/120".
                            // Each missing part writes the placeholder "无" rather than hiding its
                            // own line.
                            if(data.has("toeflRequire")){
                                if(data.get("toeflRequire").toString().equals("null")||data.get("toeflRequire").toString().equals("")){
                                    txt_tf.setText("无");
                                }else {
                                    txt_tf.setText(data.get("toeflRequire").toString()+"/120");
                                }
                            }else {
                                txt_tf.setText("无");
                            }

                            if(data.has("toeflListenMin")){
                                if(data.get("toeflListenMin").toString().equals("null")||data.get("toeflListenMin").toString().equals("")){
                                    txt_tftl.setText("无");
                                }else {
                                    txt_tftl.setText(data.get("toeflListenMin").toString());
                                }
                            }else {
                                txt_tftl.setText("无");
                            }

                            if(data.has("toeflReadMin")){
                                if(data.get("toeflReadMin").toString().equals("null")||data.get("toeflReadMin").toString().equals("")){
                                    txt_tfyd.setText("无");
                                }else {
                                    txt_tfyd.setText(data.get("toeflReadMin").toString());
                                }
                            }else {
                                txt_tfyd.setText("无");
                            }

                            if(data.has("toeflSpeakMin")){
                                if(data.get("toeflSpeakMin").toString().equals("null")||data.get("toeflSpeakMin").toString().equals("")){
                                    txt_tfky.setText("无");
                                }else {
                                    txt_tfky.setText(data.get("toeflSpeakMin").toString());
                                }
                            }else {
                                txt_tfky.setText("无");
                            }

                            if(data.has("toeflWriteMin")){
                                if(data.get("toeflWriteMin").toString().equals("null")||data.get("toeflWriteMin").toString().equals("")){
                                    txt_tfxz.setText("无");
                                }else {
                                    txt_tfxz.setText(data.get("toeflWriteMin").toString());
                                }
                            }else {
                                txt_tfxz.setText("无");
                            }

                            // The section is hidden only when all five texts read "无". Since this
                            // compares displayed text, a real value of "无" also counts as absent.
                            // Example: toeflRequire 90 with no part minimums keeps the row,
                            // showing "90/120" above four "无" lines.
                            if(txt_tfxz.getText().toString().equals("无")&&txt_tfky.getText().toString().equals("无")&&
                                    txt_tfyd.getText().toString().equals("无")&&txt_tftl.getText().toString().equals("无")
                                    &&txt_tf.getText().toString().equals("无")){
                                rl_tfyq.setVisibility(View.GONE);
                            }

                            // Same scheme with a "/9" suffix, e.g. ieltsRequire 6.5 becomes
                            // "6.5/9", and the same five-way "无" check at the end hides rl_ysyq.
                            if(data.has("ieltsRequire")){
                                if(data.get("ieltsRequire").toString().equals("null")||data.get("ieltsRequire").toString().equals("")){
                                    txt_ys.setText("无");
                                }else {
                                    txt_ys.setText(data.get("ieltsRequire").toString()+"/9");
                                }
                            }else {
                                txt_ys.setText("无");
                            }

                            if(data.has("ieltsListenMin")){
                                if(data.get("ieltsListenMin").toString().equals("null")||data.get("ieltsListenMin").toString().equals("")){
                                    txt_ystl.setText("无");
                                }else {
                                    txt_ystl.setText(data.get("ieltsListenMin").toString());
                                }
                            }else {
                                txt_ystl.setText("无");
                            }

                            if(data.has("ieltsReadMin")){
                                if(data.get("ieltsReadMin").toString().equals("null")||data.get("ieltsReadMin").toString().equals("")){
                                    txt_ysyd.setText("无");
                                }else {
                                    txt_ysyd.setText(data.get("ieltsReadMin").toString());
                                }
                            }else {
                                txt_ysyd.setText("无");
                            }

                            if(data.has("ieltsSpeakMin")){
                                if(data.get("ieltsSpeakMin").toString().equals("null")||data.get("ieltsSpeakMin").toString().equals("")){
                                    txt_ysky.setText("无");
                                }else {
                                    txt_ysky.setText(data.get("ieltsSpeakMin").toString());
                                }
                            }else {
                                txt_ysky.setText("无");
                            }

                            if(data.has("ieltsWriteMin")){
                                if(data.get("ieltsWriteMin").toString().equals("null")||data.get("ieltsWriteMin").toString().equals("")){
                                    txt_ysxz.setText("无");
                                }else {
                                    txt_ysxz.setText(data.get("ieltsWriteMin").toString());
                                }
                            }else {
                                txt_ysxz.setText("无");
                            }

                            if(txt_ysxz.getText().toString().equals("无")&&txt_ysky.getText().toString().equals("无")&&
                                    txt_ysyd.getText().toString().equals("无")&&txt_ystl.getText().toString().equals("无")
                                    &&txt_ys.getText().toString().equals("无")){
                                rl_ysyq.setVisibility(View.GONE);
                            }

                            // Each test gets its own scale suffix: PTE /90, GMAT /800, GRE /340,
                            // LSAT /180, MCAT /45. When absent, GMAT, LSAT and MCAT also hide
                            // their own line (rl_gmat2, rl_lsat, ll_mcat), while PTE and GRE only
                            // show "无".
                            if(data.has("pteScore")){
                                if(data.get("pteScore").toString().equals("null")||data.get("pteScore").toString().equals("")){
                                    txt_pte.setText("无");
                                }else {
                                    txt_pte.setText(data.get("pteScore").toString()+"/90");
                                }
                            }else {
                                txt_pte.setText("无");
                            }

                            if(data.has("gmatRequire")){
                                if(data.get("gmatRequire").toString().equals("null")||data.get("gmatRequire").toString().equals("")){
                                    txt_gmat.setText("无");
                                    rl_gmat2.setVisibility(View.GONE);
                                }else {
                                    txt_gmat.setText(data.get("gmatRequire").toString()+"/800");
                                }
                            }else {
                                txt_gmat.setText("无");
                                rl_gmat2.setVisibility(View.GONE);
                            }

                            if(data.has("greRequire")){
                                if(data.get("greRequire").toString().equals("null")||data.get("greRequire").toString().equals("")){
                                    txt_gre.setText("无");
                                }else {
                                    txt_gre.setText(data.get("greRequire").toString()+"/340");
                                }
                            }else {
                                txt_gre.setText("无");
                            }

                            if(data.has("lsatRequire")){
                                if(data.get("lsatRequire").toString().equals("null")||data.get("lsatRequire").toString().equals("")){
                                    txt_lsat.setText("无");
                                    rl_lsat.setVisibility(View.GONE);
                                }else {
                                    txt_lsat.setText(data.get("lsatRequire").toString()+"/180");
                                }
                            }else {
                                txt_lsat.setText("无");
                                rl_lsat.setVisibility(View.GONE);
                            }

                            if(data.has("mcatRequire")){
                                if(data.get("mcatRequire").toString().equals("null")||data.get("mcatRequire").toString().equals("")){
                                    txt_mcat.setText("无");
                                    ll_mcat.setVisibility(View.GONE);
                                }else {
                                    txt_mcat.setText(data.get("mcatRequire").toString()+"/45");
                                }
                            }else {
                                txt_mcat.setText("无");
                                ll_mcat.setVisibility(View.GONE);
                            }

                            // rl_cjyq disappears only if all five scores read "无". A single score,
                            // e.g. greRequire 320 shown as "320/340", keeps the group, with the
                            // other entries reading "无" or hidden.
                            if(txt_pte.getText().toString().equals("无")&&txt_gmat.getText().toString().equals("无")&&
                                    txt_gre.getText().toString().equals("无")&& txt_lsat.getText().toString().equals("无")&&
                                    txt_mcat.getText().toString().equals("无")){
                                rl_cjyq.setVisibility(View.GONE);
                            }

                            // The second score group, rl_zdcj and rl_gmat, belongs to the language
                            // label and is hidden for graduate replies.
                            rl_zdcj.setVisibility(View.GONE);
                            rl_gmat.setVisibility(View.GONE);

                            // isGrescore follows the yes-on-"0" icon rule and writes xycj_sf. The
                            // language branch fills that same icon from greGmat.
                            if(data.has("isGrescore")){
                                if(data.get("isGrescore").toString().equals("null")||data.get("isGrescore").toString().equals("")){
                                    rl_xycj.setVisibility(View.GONE);
                                }else {
                                    //0-需要，1-不需要
                                    if(data.get("isGrescore").toString().equals("0")){
                                        xycj_sf.setImageDrawable(xycj_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        xycj_sf.setImageDrawable(xycj_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_xycj.setVisibility(View.GONE);
                            }

                            if(data.has("itemRequire")){
                                if(data.get("itemRequire").toString().equals("null")||data.get("itemRequire").toString().equals("")){
                                    rl_xmsp.setVisibility(View.GONE);
                                }else {
                                    txt_xmsp.setText(data.get("itemRequire").toString());
                                }
                            }else {
                                rl_xmsp.setVisibility(View.GONE);
                            }

                            if(data.has("otherRequire")){
                                if(data.get("otherRequire").toString().equals("null")||data.get("otherRequire").toString().equals("")){
                                    rl_qtyq.setVisibility(View.GONE);
                                }else {
                                    txt_qtyq.setText(data.get("otherRequire").toString());
                                }
                            }else {
                                rl_qtyq.setVisibility(View.GONE);
                            }

                            if(data.has("otherallowRequire")){
                                if(data.get("otherallowRequire").toString().equals("null")||data.get("otherallowRequire").toString().equals("")){
                                    rl_rkks.setVisibility(View.GONE);
                                }else {
                                    txt_rkks.setText(data.get("otherallowRequire").toString());
                                }
                            }else {
                                rl_rkks.setVisibility(View.GONE);
                            }


                            // priorCourse maps only "0" and "1"; any other value hides the row.
                            if(data.has("priorCourse")){
                                if(data.get("priorCourse").toString().equals("null")||data.get("priorCourse").toString().equals("")){
                                    rl_tgyk.setVisibility(View.GONE);
                                }else {
                                    //0-允许修先修课程 1-不允许修先修课程
                                    if(data.get("priorCourse").toString().equals("0")){
                                        sf_tgyk.setImageDrawable(sf_tgyk.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else if(data.get("priorCourse").toString().equals("1")){
                                        sf_tgyk.setImageDrawable(sf_tgyk.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }else {
                                        rl_tgyk.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                rl_tgyk.setVisibility(View.GONE);
                            }

                            // These rows are hidden outright for the graduate label. For rl_tgyk
                            // this comes after the priorCourse block above, so that row ends
                            // hidden whatever priorCourse held.
                            rl_tgyk.setVisibility(View.GONE);
                            rl_xyms2.setVisibility(View.GONE);
                            rl_gdzs.setVisibility(View.GONE);
                            rl_pjfzdyq.setVisibility(View.GONE);
                            rl_pjfzdyq2.setVisibility(View.GONE);

                            // From here to the end of this branch, the interview text, work and
                            // other-text rows use the same keys, targets and logic as the matching
                            // blocks near the end of the language branch.
                            if(data.has("interviewDesc")){
                                if(data.get("interviewDesc").toString().equals("null")||data.get("interviewDesc").toString().equals("")){
                                    rl_msyq.setVisibility(View.GONE);
                                }else {
                                    txt_msyq.setText(data.get("interviewDesc").toString());
                                }
                            }else {
                                rl_msyq.setVisibility(View.GONE);
                            }

                            // workRequired, spelled with a "d", drives gzjy2_sf. It is separate
                            // from workRequire above, which drives gzjy_sf. Both use the
                            // yes-on-"0" rule.
                            if(data.has("workRequired")){
                                if(data.get("workRequired").toString().equals("null")||data.get("workRequired").toString().equals("")){
                                    rl_gzjy2.setVisibility(View.GONE);
                                }else {
                                    //工作要求：0-有工作要求，1-无工作要求
                                    if(data.get("workRequired").toString().equals("0")){
                                        gzjy2_sf.setImageDrawable(gzjy2_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        gzjy2_sf.setImageDrawable(gzjy2_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_gzjy2.setVisibility(View.GONE);
                            }

                            if(data.has("workRequiredDetails")){
                                if(data.get("workRequiredDetails").toString().equals("null")||data.get("workRequiredDetails").toString().equals("")){
                                    rl_jyyq.setVisibility(View.GONE);
                                }else {
                                    txt_jyyq.setText(data.get("workRequiredDetails").toString());
                                }
                            }else {
                                rl_jyyq.setVisibility(View.GONE);
                            }

                            if(data.has("otherApplication")){
                                if(data.get("otherApplication").toString().equals("null")||data.get("otherApplication").toString().equals("")){
                                    rl_rxlc.setVisibility(View.GONE);
                                }else {
                                    txt_rxlc.setText(data.get("otherApplication").toString());
                                }
                            }else {
                                rl_rxlc.setVisibility(View.GONE);
                            }

                            if(data.has("otherTest")){
                                if(data.get("otherTest").toString().equals("null")||data.get("otherTest").toString().equals("")){
                                    rl_lqqk.setVisibility(View.GONE);
                                }else {
                                    txt_lqqk.setText(data.get("otherTest").toString());
                                }
                            }else {
                                rl_lqqk.setVisibility(View.GONE);
                            }

                        }else if(urlPath.equals("预科语言项目")){
                            // Language label. The local greGmat holds the reply's "type" value and
                            // defaults to "" when that is absent, null or empty. Only "2" changes
                            // t_xycj. It has nothing to do with the "greGmat" key read further
                            // down for the xycj_sf icon.
                            String greGmat = "";
                            if(data.has("type")&&!data.get("type").toString().equals("null")&&!data.get("type").toString().equals("")){
                                greGmat=data.get("type").toString();
                            }

                            if(greGmat.equals("2")){
                                t_xycj.setText("需提供GRE/GMAT成绩");
                            }

                            // rolling maps "0" to ls_yes and "1" to ls_no. Any other value hides
                            // rl_gdzs rather than defaulting to no.
                            if(data.has("rolling")){
                                if(data.get("rolling").toString().equals("null")||data.get("rolling").toString().equals("")){
                                    rl_gdzs.setVisibility(View.GONE);
                                }else {
                                    //是否滚动招生(0是/1否)
                                    if(data.get("rolling").toString().equals("0")){
                                        gdzs_sf.setImageDrawable(gdzs_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else if(data.get("rolling").toString().equals("1")){
                                        gdzs_sf.setImageDrawable(gdzs_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }else {
                                        rl_gdzs.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                rl_gdzs.setVisibility(View.GONE);
                            }

                            // The GPA minimum and its scale are shown as raw strings in two rows,
                            // each hidden on its own when its key is missing.
                            if(data.has("gpaMin")){
                                if(data.get("gpaMin").toString().equals("null")||data.get("gpaMin").toString().equals("")){
                                    rl_pjfzdyq.setVisibility(View.GONE);
                                }else {
                                    txt_pjfzdyq.setText(data.get("gpaMin").toString());
                                }
                            }else {
                                rl_pjfzdyq.setVisibility(View.GONE);
                            }

                            if(data.has("gpaMinScale")){
                                if(data.get("gpaMinScale").toString().equals("null")||data.get("gpaMinScale").toString().equals("")){
                                    rl_pjfzdyq2.setVisibility(View.GONE);
                                }else {
                                    txt_pjfzdyq2.setText(data.get("gpaMinScale").toString());
                                }
                            }else {
                                rl_pjfzdyq2.setVisibility(View.GONE);
                            }

                            if(data.has("applicationWebsite")){
                                if(data.get("applicationWebsite").toString().equals("null")||data.get("applicationWebsite").toString().equals("")){
                                    rl_sqwz.setVisibility(View.GONE);
                                }else {
                                    txt_sqwz.setText(data.get("applicationWebsite").toString());
                                }
                            }else {
                                rl_sqwz.setVisibility(View.GONE);
                            }

                            if(data.has("contact")){
                                if(data.get("contact").toString().equals("null")||data.get("contact").toString().equals("")){
                                    rl_lxr.setVisibility(View.GONE);
                                }else {
                                    txt_lxr.setText(data.get("contact").toString());
                                }
                            }else {
                                rl_lxr.setVisibility(View.GONE);
                            }

                            // No key is read for rl_zdyq under this label, so the row is hidden
                            // outright.
                            rl_zdyq.setVisibility(View.GONE);
                            // languageRequirement codes are 0, 1 and 2, and there is no else arm.
                            // An unmapped non-empty code leaves rl_rxyq visible with whatever
                            // txt_rxyq already held.
                            if(data.has("languageRequirement")){
                                if(data.get("languageRequirement").toString().equals("null")||data.get("languageRequirement").toString().equals("")){
                                    rl_rxyq.setVisibility(View.GONE);
                                }else {
                                    //语言要求
                                    if(data.get("languageRequirement").toString().equals("0")){
                                        txt_rxyq.setText("托福/雅思");
                                    }else if(data.get("languageRequirement").toString().equals("1")){
                                        txt_rxyq.setText("校内测试");
                                    }else if(data.get("languageRequirement").toString().equals("2")){
                                        txt_rxyq.setText("无要求");
                                    }
                                }
                            }else {
                                rl_rxyq.setVisibility(View.GONE);
                            }

                            if(data.has("educationRequirement")){
                                if(data.get("educationRequirement").toString().equals("null")||data.get("educationRequirement").toString().equals("")){
                                    rl_xlyq.setVisibility(View.GONE);
                                }else {
                                    //学历要求
                                    String xlyq="";
                                    // The value is a comma list of codes. Each known code appends
                                    // its label plus a comma; unknown codes are skipped and
                                    // duplicates repeat. split drops trailing empty pieces, so
                                    // "0," reads as just "0", and a piece with spaces such as " 2"
                                    // matches nothing.
                                    String[] split = data.get("educationRequirement").toString().split(",");
                                    for (int i=0;i<split.length;i++){
                                        if(split[i].equals("0")){
                                            xlyq=xlyq+"学位证书,";
                                        }else if(split[i].equals("1")){
                                            xlyq=xlyq+"结业证书,";
                                        }else if(split[i].equals("2")){
                                            xlyq=xlyq+"专科证书,";
                                        }
                                    }
                                    // If no code matched, the row is hidden rather than left
                                    // showing nothing.
                                    if(xlyq.equals("")){
                                        rl_xlyq.setVisibility(View.GONE);
                                    }else {
                                        // Every comma becomes two spaces, including the last one.
                                        // For example "0,2" builds "学位证书,专科证书," and displays "学位证书
                                        // 专科证书  ", with trailing spaces.
                                        txt_xlyq.setText(xlyq.replaceAll(",","  "));
                                    }
                                }
                            }else {
                                rl_xlyq.setVisibility(View.GONE);
                            }

                            if(data.has("qualification")){
                                if(data.get("qualification").toString().equals("null")||data.get("qualification").toString().equals("")){
                                    rl_zzyq.setVisibility(View.GONE);
                                }else {
                                    txt_zzyq.setText(data.get("qualification").toString());
                                }
                            }else {
                                rl_zzyq.setVisibility(View.GONE);
                            }

                            // The graduate-label icon rows for interview, work and publications
                            // are hidden. This label fills rl_xyms2 and rl_gzjy2 instead.
                            rl_xyms.setVisibility(View.GONE);
                            rl_gzjy.setVisibility(View.GONE);
                            rl_wzyq.setVisibility(View.GONE);

                            // Filled as in the graduate branch, except the overall scores come
                            // from toeflScoreMin and ieltsScoreMin instead of toeflRequire and
                            // ieltsRequire. The part-score keys and the "无" group checks are
                            // shared.
                            if(data.has("toeflScoreMin")){
                                if(data.get("toeflScoreMin").toString().equals("null")||data.get("toeflScoreMin").toString().equals("")){
                                    txt_tf.setText("无");
                                }else {
                                    txt_tf.setText(data.get("toeflScoreMin").toString()+"/120");
                                }
                            }else {
                                txt_tf.setText("无");
                            }

                            if(data.has("toeflListenMin")){
                                if(data.get("toeflListenMin").toString().equals("null")||data.get("toeflListenMin").toString().equals("")){
                                    txt_tftl.setText("无");
                                }else {
                                    txt_tftl.setText(data.get("toeflListenMin").toString());
                                }
                            }else {
                                txt_tftl.setText("无");
                            }

                            if(data.has("toeflReadMin")){
                                if(data.get("toeflReadMin").toString().equals("null")||data.get("toeflReadMin").toString().equals("")){
                                    txt_tfyd.setText("无");
                                }else {
                                    txt_tfyd.setText(data.get("toeflReadMin").toString());
                                }
                            }else {
                                txt_tfyd.setText("无");
                            }

                            if(data.has("toeflSpeakMin")){
                                if(data.get("toeflSpeakMin").toString().equals("null")||data.get("toeflSpeakMin").toString().equals("")){
                                    txt_tfky.setText("无");
                                }else {
                                    txt_tfky.setText(data.get("toeflSpeakMin").toString());
                                }
                            }else {
                                txt_tfky.setText("无");
                            }

                            if(data.has("toeflWriteMin")){
                                if(data.get("toeflWriteMin").toString().equals("null")||data.get("toeflWriteMin").toString().equals("")){
                                    txt_tfxz.setText("无");
                                }else {
                                    txt_tfxz.setText(data.get("toeflWriteMin").toString());
                                }
                            }else {
                                txt_tfxz.setText("无");
                            }

                            if(txt_tf.getText().toString().equals("无")&&txt_tftl.getText().toString().equals("无")&&
                                    txt_tfyd.getText().toString().equals("无")&&txt_tfky.getText().toString().equals("无")
                                    &&txt_tfxz.getText().toString().equals("无")){
                                rl_tfyq.setVisibility(View.GONE);
                            }

                            if(data.has("ieltsScoreMin")){
                                if(data.get("ieltsScoreMin").toString().equals("null")||data.get("ieltsScoreMin").toString().equals("")){
                                    txt_ys.setText("无");
                                }else {
                                    txt_ys.setText(data.get("ieltsScoreMin").toString()+"/9");
                                }
                            }else {
                                txt_ys.setText("无");
                            }

                            if(data.has("ieltsListenMin")){
                                if(data.get("ieltsListenMin").toString().equals("null")||data.get("ieltsListenMin").toString().equals("")){
                                    txt_ystl.setText("无");
                                }else {
                                    txt_ystl.setText(data.get("ieltsListenMin").toString());
                                }
                            }else {
                                txt_ystl.setText("无");
                            }

                            if(data.has("ieltsReadMin")){
                                if(data.get("ieltsReadMin").toString().equals("null")||data.get("ieltsReadMin").toString().equals("")){
                                    txt_ysyd.setText("无");
                                }else {
                                    txt_ysyd.setText(data.get("ieltsReadMin").toString());
                                }
                            }else {
                                txt_ysyd.setText("无");
                            }

                            if(data.has("ieltsSpeakMin")){
                                if(data.get("ieltsSpeakMin").toString().equals("null")||data.get("ieltsSpeakMin").toString().equals("")){
                                    txt_ysky.setText("无");
                                }else {
                                    txt_ysky.setText(data.get("ieltsSpeakMin").toString());
                                }
                            }else {
                                txt_ysky.setText("无");
                            }

                            if(data.has("ieltsWriteMin")){
                                if(data.get("ieltsWriteMin").toString().equals("null")||data.get("ieltsWriteMin").toString().equals("")){
                                    txt_ysxz.setText("无");
                                }else {
                                    txt_ysxz.setText(data.get("ieltsWriteMin").toString());
                                }
                            }else {
                                txt_ysxz.setText("无");
                            }

                            if(txt_ys.getText().toString().equals("无")&&txt_ystl.getText().toString().equals("无")&&
                                    txt_ysyd.getText().toString().equals("无")&&txt_ysky.getText().toString().equals("无")
                                    &&txt_ysxz.getText().toString().equals("无")){
                                rl_ysyq.setVisibility(View.GONE);
                            }

                            // The first score group is hidden outright. PTE moves to txt_pte2, and
                            // its row rl_zdcj is hidden when pteScore is absent rather than
                            // showing "无".
                            rl_cjyq.setVisibility(View.GONE);
                            if(data.has("pteScore")){
                                if(data.get("pteScore").toString().equals("null")||data.get("pteScore").toString().equals("")){
                                    rl_zdcj.setVisibility(View.GONE);
                                }else {
                                    txt_pte2.setText(data.get("pteScore").toString()+"/90");
                                }
                            }else {
                                rl_zdcj.setVisibility(View.GONE);
                            }

                            // GMAT and GRE use the placeholder scheme, and rl_gmat is hidden only
                            // when both read "无". For example, greMinScore 310 alone shows
                            // "310/340" next to "无".
                            if(data.has("gmatMinScore")){
                                if(data.get("gmatMinScore").toString().equals("null")||data.get("gmatMinScore").toString().equals("")){
                                    txt_gmat2.setText("无");
                                }else {
                                    txt_gmat2.setText(data.get("gmatMinScore").toString()+"/800");
                                }
                            }else {
                                txt_gmat2.setText("无");
                            }

                            if(data.has("greMinScore")){
                                if(data.get("greMinScore").toString().equals("null")||data.get("greMinScore").toString().equals("")){
                                    txt_gre2.setText("无");
                                }else {
                                    txt_gre2.setText(data.get("greMinScore").toString()+"/340");
                                }
                            }else {
                                txt_gre2.setText("无");
                            }

                            if(txt_gmat2.getText().toString().equals("无")&&txt_gre2.getText().toString().equals("无")){
                                rl_gmat.setVisibility(View.GONE);
                            }

                            // greGmat feeds the same xycj_sf icon as isGrescore does in the
                            // graduate branch, with the yes-on-"0" rule.
                            if(data.has("greGmat")){
                                if(data.get("greGmat").toString().equals("null")||data.get("greGmat").toString().equals("")){
                                    rl_xycj.setVisibility(View.GONE);
                                }else {
                                    //0-需要，1-不需要
                                    if(data.get("greGmat").toString().equals("0")){
                                        xycj_sf.setImageDrawable(xycj_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        xycj_sf.setImageDrawable(xycj_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_xycj.setVisibility(View.GONE);
                            }

                            // The rows that the graduate branch fills from itemRequire,
                            // otherRequire, otherallowRequire and priorCourse are hidden for this
                            // label.
                            rl_xmsp.setVisibility(View.GONE);
                            rl_qtyq.setVisibility(View.GONE);
                            rl_rkks.setVisibility(View.GONE);
                            rl_tgyk.setVisibility(View.GONE);

                            // interview drives the second interview icon, xyms2_sf, not xyms_sf,
                            // using the yes-on-"0" rule.
                            if(data.has("interview")){
                                if(data.get("interview").toString().equals("null")||data.get("interview").toString().equals("")){
                                    rl_xyms2.setVisibility(View.GONE);
                                }else {
                                    //面试要求：0-有面试，1-无面试
                                    if(data.get("interview").toString().equals("0")){
                                        xyms2_sf.setImageDrawable(xyms2_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        xyms2_sf.setImageDrawable(xyms2_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_xyms2.setVisibility(View.GONE);
                            }

                            if(data.has("interviewDesc")){
                                if(data.get("interviewDesc").toString().equals("null")||data.get("interviewDesc").toString().equals("")){
                                    rl_msyq.setVisibility(View.GONE);
                                }else {
                                    txt_msyq.setText(data.get("interviewDesc").toString());
                                }
                            }else {
                                rl_msyq.setVisibility(View.GONE);
                            }

                            // Same workRequired key, gzjy2_sf target and yes-on-"0" rule as in the
                            // graduate branch.
                            if(data.has("workRequired")){
                                if(data.get("workRequired").toString().equals("null")||data.get("workRequired").toString().equals("")){
                                    rl_gzjy2.setVisibility(View.GONE);
                                }else {
                                    //工作要求：0-有工作要求，1-无工作要求
                                    if(data.get("workRequired").toString().equals("0")){
                                        gzjy2_sf.setImageDrawable(gzjy2_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_yes));
                                    }else {
                                        gzjy2_sf.setImageDrawable(gzjy2_sf.getResources().getDrawable(com.example.coffee.R.drawable.ls_no));
                                    }
                                }
                            }else {
                                rl_gzjy2.setVisibility(View.GONE);
                            }

                            if(data.has("workRequiredDetails")){
                                if(data.get("workRequiredDetails").toString().equals("null")||data.get("workRequiredDetails").toString().equals("")){
                                    rl_jyyq.setVisibility(View.GONE);
                                }else {
                                    txt_jyyq.setText(data.get("workRequiredDetails").toString());
                                }
                            }else {
                                rl_jyyq.setVisibility(View.GONE);
                            }

                            if(data.has("otherApplication")){
                                if(data.get("otherApplication").toString().equals("null")||data.get("otherApplication").toString().equals("")){
                                    rl_rxlc.setVisibility(View.GONE);
                                }else {
                                    txt_rxlc.setText(data.get("otherApplication").toString());
                                }
                            }else {
                                rl_rxlc.setVisibility(View.GONE);
                            }

                            if(data.has("otherTest")){
                                if(data.get("otherTest").toString().equals("null")||data.get("otherTest").toString().equals("")){
                                    rl_lqqk.setVisibility(View.GONE);
                                }else {
                                    txt_lqqk.setText(data.get("otherTest").toString());
                                }
                            }else {
                                rl_lqqk.setVisibility(View.GONE);
                            }

                            // The deadline is passed through GetCzz.getTime and written into
                            // txt_js, the view the graduate branch fills from aplyTime.
                            if(data.has("applicationDeadline")){
                                if(data.get("applicationDeadline").toString().equals("null")||data.get("applicationDeadline").toString().equals("")){
                                    rl_rxrq.setVisibility(View.GONE);
                                }else {
                                    txt_js.setText(GetCzz.getTime(data.get("applicationDeadline").toString()));
                                }
                            }else {
                                rl_rxrq.setVisibility(View.GONE);
                            }

                            // txt_ks is not filled for this label either, so rl_ks is hidden
                            // outright.
                            rl_ks.setVisibility(View.GONE);

                        }else if(urlPath.equals("院系信息")){

                        }
                    } catch (JSONException e) {
                        // A JSONException from any get call stops the fill partway. Rows after the
                        // failing key keep their layout state, and a toast appears using rl's
                        // context.
                        e.printStackTrace();
                        Toast.makeText(rl.getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }finally {
                        // Runs after every branch that is entered, including the department label,
                        // which writes nothing, and the public-school label, which has no branch.
                        // rl is shown and the dialog closed whether the fill finished or threw.
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                    }
                }
            },waitingTools);

            // The send method follows the request shape built above: the two "canshu" labels use
            // postJsonbyString and the two "params" labels use postJson.
            if(urlPath.equals("公立学校")){
                ansmipHttpConnection.postJsonbyString(jsonObject);
            }else if(urlPath.equals("预科语言项目")){
                ansmipHttpConnection.postJson(jsonObject);
            }else if(urlPath.equals("院系信息")){
                ansmipHttpConnection.postJsonbyString(jsonObject);
            }else if(urlPath.equals("研究生专业/研究方向")){
                ansmipHttpConnection.postJson(jsonObject);
            }else {
                // Unknown label: nothing is sent, so no reply will arrive to close the dialog, and
                // it is closed here instead.
                progressDialog.cancel();
            }
        } catch (Exception e) {
            // Any exception while building or sending closes the dialog and shows the generic
            // error toast; this includes a null label and a missing "params" object. rl is not
            // made visible on this path.
            progressDialog.cancel();
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();

        }
    }
}
