/*
 * Shows a school's quick facts inside ProjectActivity. When the view is created it posts one query
 * for the school id taken from the host, and the reply handler fills rows for student counts,
 * fees, ages, school type, class size, ratios, popular colleges, accommodation, guardian and
 * preparation. A row is hidden when its field is absent, "null" or empty. Parsed values are passed
 * on through fields: the two fee HTML strings feed the fee tabs, and the three rate strings feed
 * inityuan, which draws the rings. The handler parses first and only then calls initXxrs, initHydx
 * and inityuan, so lists and rate fields are filled before adapters and rings read them.
 */
package com.zennemex.myapplication.school.details.quickly;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.SuperCircleView;
import com.zennemex.core.SuperCircleView2;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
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
 * Takes no arguments of its own: the three ids come from the host in onAttach, and each view
 * reference is looked up in onViewCreated, so all of them are null before those callbacks run.
 */
public class GlQuicklyFragment  extends Fragment {

    /**
     * Set from the host in onAttach. The handler fills the detail rows only when this equals the
     * literal it tests, otherwise those rows keep their layout contents.
     */
    private String type; //联盟机构类型
    private String insId;
    /**
     * Sent as the hsId value of the query. It is read from the host in onAttach, before
     * onViewCreated starts the request.
     */
    private String id; //关联学校id

    private RelativeLayout rl;

    /**
     * Two tabs over txt_xnfy: t_xf shows the xf string and t_ssf the ssf string. Their click
     * handlers swap background and text colour between the two.
     */
    private TextView t_xf;
    private TextView t_ssf;
    private MyListView3 list_xsrs;
    private WzListAdapter rsAdapter;
    private MyListView3 list_hydx;
    private MyListView3 list_wzxx;
    private RelativeLayout rl_xsbl;
    private RelativeLayout rl_jxjbl;
    private RelativeLayout rl_sxl;
    private SuperCircleView c_jxjbl;
    private SuperCircleView c_xsbl;
    private SuperCircleView2 c_sxl;

    private TextView txt_jxjbl;
    private TextView txt_xsbl;
    private TextView txt_sxl;
    private TextView txt_xnfy;
    private TextView txt_xf;
    private TextView txt_sxf;

    private CustomProgressDialog progressDialog;

    /**
     * HTML fee strings built by the handler as a formatted amount followed by a grey currency
     * code. They start empty, so a reply with neither fee leaves both empty and hides the fee row.
     */
    private String xf="";
    private String ssf="";



    private TextView txt_xsnl;
    private TextView txt_xxlx;
    private TextView txt_bjgm;
    private TextView txt_ssb;
    private TextView txt_zs;
    private RelativeLayout rl_jxj; //奖学金
    private ImageView sf_jxj; //奖学金
    private RelativeLayout rl_jhr;  //监护人
    private ImageView sf_jhr;  //监护人
    private DjTextView txt_zbzd; //预科准备
    private RelativeLayout rl_nnb;  //男女生比
    private TextView txt_nnb;  //男女生比


    private WzListAdapter wzxxAdapter;

    private RelativeLayout rl_xsrs;
    private RelativeLayout rl_hydx;
    private RelativeLayout rl_xnfy;
    private RelativeLayout rl_xsnl;
    private RelativeLayout rl_xxlx;
    private RelativeLayout rl_bjgm;
    private RelativeLayout rl_ssb;
    private RelativeLayout rl_zs;
    private RelativeLayout rl_zbzd;

    /**
     * Only the response handler fills these lists. They outlive a recreated view, so the handler
     * clears them before it adds a response's rows.
     */
    private ArrayList<Major> rslist=new ArrayList<>();
    private ArrayList<Major> hydxlist=new ArrayList<>();
    private ZyListAdapter hydxAdapter;



    /**
     * Rate text copied from the reply for inityuan. xsbl holds the number without the '%' that its
     * label gets, while jxjbl and sxl keep whatever the server sent.
     */
    private String xsbl = "";
    private String jxjbl = "";
    private String sxl="";  //升学率



    /**
     * Sets no argument bundle; the fragment relies on onAttach to read type, insId and id from the
     * host.
     */
    public static GlQuicklyFragment newInstance() {
        GlQuicklyFragment fragment = new GlQuicklyFragment();
        return fragment;
    }

    /**
     * If inflation throws, the stack trace is printed and null is returned. With no view the
     * framework does not call onViewCreated, so no request is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view=null;
        try {
            view = inflater.inflate(R.layout.fragment_gl_quickly, container, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * The host must be a ProjectActivity, otherwise the cast throws ClassCastException. This runs
     * before onViewCreated, so id is set by the time the request is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ProjectActivity projectActivity=(ProjectActivity)activity;
        type=projectActivity.getType();
        insId=projectActivity.getInsId();
        id=projectActivity.getId();
    }

    /**
     * Binds every view before it registers the tab listeners and starts the request, because both
     * the listeners and the reply handler write to these references.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rl=view.findViewById(R.id.rl);

        t_xf=view.findViewById(R.id.t_xf);
        t_ssf=view.findViewById(R.id.t_ssf);
        rl_xsrs=view.findViewById(R.id.rl_xsrs);
        list_xsrs=view.findViewById(R.id.list_xsrs);
        rl_hydx=view.findViewById(R.id.rl_hydx);
        list_hydx=view.findViewById(R.id.list_hydx);
        rl_jxjbl =view.findViewById(R.id.rl_jxjbl);
        c_jxjbl =view.findViewById(R.id.c_jxjbl);
        txt_jxjbl=view.findViewById(R.id.txt_jxjbl);
        rl_xsbl=view.findViewById(R.id.rl_xsbl);
        c_xsbl=view.findViewById(R.id.c_xsbl);
        txt_xsbl=view.findViewById(R.id.txt_xsbl);
        rl_sxl=view.findViewById(R.id.rl_sxl);
        c_sxl=view.findViewById(R.id.c_sxl);
        txt_sxl=view.findViewById(R.id.txt_sxl);
        rl_xnfy=view.findViewById(R.id.rl_xnfy);
        txt_xnfy=view.findViewById(R.id.txt_xnfy);

        rl_xsnl=view.findViewById(R.id.rl_xsnl);
        txt_xsnl=view.findViewById(R.id.txt_xsnl);
        rl_xxlx=view.findViewById(R.id.rl_xxlx);
        txt_xxlx=view.findViewById(R.id.txt_xxlx);
        rl_bjgm=view.findViewById(R.id.rl_bjgm);
        txt_bjgm=view.findViewById(R.id.txt_bjgm);
        rl_ssb=view.findViewById(R.id.rl_ssb);
        txt_ssb=view.findViewById(R.id.txt_ssb);
        rl_zs=view.findViewById(R.id.rl_zs);
        txt_zs=view.findViewById(R.id.txt_zs);

        rl_jxj=view.findViewById(R.id.rl_jxj); //奖学金
        sf_jxj=view.findViewById(R.id.sf_jxj); //奖学金
        rl_jhr=view.findViewById(R.id.rl_jhr); //监护人
        sf_jhr=view.findViewById(R.id.sf_jhr); //监护人
        rl_zbzd=view.findViewById(R.id.rl_zbzd); //预科准备
        txt_zbzd=view.findViewById(R.id.txt_zbzd);
        rl_nnb=view.findViewById(R.id.rl_nnb); //男女生比
        txt_nnb=view.findViewById(R.id.txt_nnb);


        // Selecting this tab gives it the xf_bg background and white text, and gives the other tab
        // xnfy_bg and grey text, then renders xf as HTML.
        t_xf.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                t_xf.setBackgroundResource(R.drawable.xf_bg);
                t_xf.setTextColor(Color.parseColor("#FFFFFF"));
                t_ssf.setBackgroundResource(R.drawable.xnfy_bg);
                t_ssf.setTextColor(Color.parseColor("#555555"));
                txt_xnfy.setText("");
                txt_xnfy.setText(Html.fromHtml(xf));

            }

        });
        // Mirror of the tuition tab. It swaps the two backgrounds and colours and shows ssf, which
        // the handler builds but which is seen only once this tab is tapped.
        t_ssf.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                t_xf.setBackgroundResource(R.drawable.xnfy_bg);
                t_xf.setTextColor(Color.parseColor("#555555"));
                t_ssf.setBackgroundResource(R.drawable.xf_bg);
                t_ssf.setTextColor(Color.parseColor("#FFFFFF"));
                txt_xnfy.setText("");
                txt_xnfy.setText(Html.fromHtml(ssf));

            }

        });


        // Called last, after all lookups, because the reply handler writes to the views found
        // above.
        initUrlDetil();

    }



    /**
     * Shows a progress dialog, builds the query request carrying hsId and posts it. The dialog is
     * cancelled in the handler's finally block once a reply arrives.
     */
    public void initUrlDetil() { try {
         progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
        // Touches outside do not dismiss the dialog, so it stays until the handler cancels it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject json = _F.createRequestJsonObj("/eduInstitution/eduinterhighschool/query", "2");
        // The filter travels as one string under canshu; with id 42 it reads hsId=42.
        json.put("canshu", "hsId=" + id);
        AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
        // The Handler is created here on the main thread, so handleMessage runs there and may
        // update views directly.
        AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The response arrives as msg.obj, which is expected to be non-null, and only its
                // data object is parsed. The reply can come after the section was closed or the
                // screen left and the fragment detached, so resources and context come from its
                // views, not from the fragment.
                String info = msg.obj.toString();
                JSONObject jsonIn = _F.createResponseJsonObj(info).getData();
                System.out.println("initUrlDetil====="+info);

                try {
                    // Both lists are cleared before the type test, so a reply that fails the test
                    // still leaves them empty for initXxrs and initHydx.
                    rslist.clear();
                    hydxlist.clear();
                    // Every row below is filled only when type equals this literal. For any other
                    // type, only the cleared lists, the finally block and the three init calls
                    // take effect.
                    if(type.equals("公立学校")){
                        // Each count is added only when present and its text is neither null nor
                        // empty. It must parse as a number for Double.valueOf before GetCzz.Rmb
                        // formats it for the row.
                        if(jsonIn.has("studentTotal")&&!jsonIn.get("studentTotal").toString().equals("null")&&!jsonIn.get("studentTotal").toString().equals("")){
                            rslist.add(new Major("在校学生总人数：", GetCzz.Rmb(Double.valueOf(jsonIn.getString("studentTotal")))));
                        }
                        if(jsonIn.has("interTotal")&&!jsonIn.get("interTotal").toString().equals("null")&&!jsonIn.get("interTotal").toString().equals("")){
                            rslist.add(new Major("招收国际学生数量：", GetCzz.Rmb(Double.valueOf(jsonIn.getString("interTotal")))));
                        }
                        if(jsonIn.has("chinaTotal")&&!jsonIn.get("chinaTotal").toString().equals("null")&&!jsonIn.get("chinaTotal").toString().equals("")){
                            rslist.add(new Major("招收中国学生数量：", GetCzz.Rmb(Double.valueOf(jsonIn.getString("chinaTotal")))));
                        }
                        // The count row is hidden when none of the three counts was usable.
                        if(rslist.size()==0){
                            rl_xsrs.setVisibility(View.GONE);
                        }

                        // A missing key and a null or empty value both set the label to xf's
                        // current text, which stays empty until a fee has been parsed.
                        if(jsonIn.has("interAverageFee")){
                            if(!jsonIn.get("interAverageFee").toString().equals("null")&&!jsonIn.get("interAverageFee").toString().equals("")){
                                //货币单位1、2、3、4、5、6、7、8、9    1:AUD 2:CAD 3:CNY 4:EUR 5:GBP 6:HKD 7:NZD 8:SGD 9:USD
                                String hb="";
                                // get throws JSONException if currencyUnit is absent, which jumps
                                // to the catch and skips every later field. An unknown code leaves
                                // hb empty, so only the amount is shown.
                                if(jsonIn.get("currencyUnit").toString().equals("1")){
                                    hb="AUD";
                                }else if(jsonIn.get("currencyUnit").toString().equals("2")){
                                    hb="CAD";
                                }else if(jsonIn.get("currencyUnit").toString().equals("3")){
                                    hb="CNY";
                                }else if(jsonIn.get("currencyUnit").toString().equals("4")){
                                    hb="EUR";
                                }else if(jsonIn.get("currencyUnit").toString().equals("5")){
                                    hb="GBP";
                                }else if(jsonIn.get("currencyUnit").toString().equals("6")){
                                    hb="HKD";
                                }else if(jsonIn.get("currencyUnit").toString().equals("7")){
                                    hb="NZD";
                                }else if(jsonIn.get("currencyUnit").toString().equals("8")){
                                    hb="SGD";
                                }else if(jsonIn.get("currencyUnit").toString().equals("9")){
                                    hb="USD";
                                }
                                // Example: interAverageFee 20000 with currencyUnit 9 gives the Rmb
                                // text for 20000.0 followed by USD in a grey font tag. It is shown
                                // at once because the tuition tab is the first one displayed.
                                xf=GetCzz.Rmb(Double.valueOf(jsonIn.getString("interAverageFee")))+"<font color='#999999'>"+hb+"</font>";
                                txt_xnfy.setText(Html.fromHtml(xf));
                            }else{
                                txt_xnfy.setText(xf);
                            }
                        }else{
                            txt_xnfy.setText(xf);
                        }
                        // Uses the same currency lookup as tuition, but the result goes only into
                        // ssf, which is shown when the accommodation tab is tapped.
                        if(jsonIn.has("accommodationFee")&&!jsonIn.get("accommodationFee").toString().equals("null")&&!jsonIn.get("accommodationFee").toString().equals("")){
                            String hb="";
                            if(jsonIn.get("currencyUnit").toString().equals("1")){
                                hb="AUD";
                            }else if(jsonIn.get("currencyUnit").toString().equals("2")){
                                hb="CAD";
                            }else if(jsonIn.get("currencyUnit").toString().equals("3")){
                                hb="CNY";
                            }else if(jsonIn.get("currencyUnit").toString().equals("4")){
                                hb="EUR";
                            }else if(jsonIn.get("currencyUnit").toString().equals("5")){
                                hb="GBP";
                            }else if(jsonIn.get("currencyUnit").toString().equals("6")){
                                hb="HKD";
                            }else if(jsonIn.get("currencyUnit").toString().equals("7")){
                                hb="NZD";
                            }else if(jsonIn.get("currencyUnit").toString().equals("8")){
                                hb="SGD";
                            }else if(jsonIn.get("currencyUnit").toString().equals("9")){
                                hb="USD";
                            }
                            ssf=GetCzz.Rmb(Double.valueOf(jsonIn.getString("accommodationFee")))+"<font color='#999999'>"+hb+"</font>";
                        }
                        // The fee row is hidden only when neither fee was set; one fee is enough
                        // to keep both tabs.
                        if(xf.equals("")&&ssf.equals("")){
                            rl_xnfy.setVisibility(View.GONE);
                        }

                        // Ages are checked only against the text null. Values 12 and 18 give
                        // 12-18岁, a single present value is shown alone, and two nulls hide the
                        // row.
                        if(jsonIn.has("youngestAge")&&jsonIn.has("oldestAge")){
                            if(!jsonIn.get("youngestAge").toString().equals("null")&&!jsonIn.get("oldestAge").toString().equals("null")){
                                txt_xsnl.setText(jsonIn.get("youngestAge").toString()+"-"+jsonIn.get("oldestAge").toString()+"岁");
                            }else if(!jsonIn.get("youngestAge").toString().equals("null")&&jsonIn.get("oldestAge").toString().equals("null")){
                                txt_xsnl.setText(jsonIn.get("youngestAge").toString()+"岁");
                            }else if(jsonIn.get("youngestAge").toString().equals("null")&&!jsonIn.get("oldestAge").toString().equals("null")){
                                txt_xsnl.setText(jsonIn.get("oldestAge").toString()+"岁");
                            }else{
                                rl_xsnl.setVisibility(View.GONE);
                            }
                        }else{
                            rl_xsnl.setVisibility(View.GONE);
                        }

                        //学校类型
                        if(jsonIn.has("schoolGroups")){
                            if(!jsonIn.get("schoolGroups").toString().equals("null")&&!jsonIn.get("schoolGroups").toString().equals("")){
                                // Codes 1 to 3 map to labels. Any other non-empty code leaves the
                                // layout text in place and keeps the row visible.
                                if(jsonIn.get("schoolGroups").toString().equals("1")){
                                    txt_xxlx.setText("男女合校");
                                }else if(jsonIn.get("schoolGroups").toString().equals("2")){
                                    txt_xxlx.setText("男校");
                                }else if(jsonIn.get("schoolGroups").toString().equals("3")){
                                    txt_xxlx.setText("女校");
                                }

                            }else{
                                rl_xxlx.setVisibility(View.GONE);
                            }
                        }else{
                            rl_xxlx.setVisibility(View.GONE);
                        }

                        //班级规模
                        if(jsonIn.has("classSize")){
                            if(!jsonIn.get("classSize").toString().equals("null")&&!jsonIn.get("classSize").toString().equals("")){
                                // Codes 1 to 4 map to size bands. Any other non-empty code leaves
                                // the layout text and keeps the row visible.
                                if(jsonIn.get("classSize").toString().equals("1")){
                                    txt_bjgm.setText("0-10");
                                }else if(jsonIn.get("classSize").toString().equals("2")){
                                    txt_bjgm.setText("10-20");
                                }else if(jsonIn.get("classSize").toString().equals("3")){
                                    txt_bjgm.setText("20-30");
                                }else if(jsonIn.get("classSize").toString().equals("4")){
                                    txt_bjgm.setText("30+");
                                }

                            }else{
                                rl_bjgm.setVisibility(View.GONE);
                            }
                        }else{
                            rl_bjgm.setVisibility(View.GONE);
                        }

                        if(jsonIn.has("studentRatio")){
                            System.out.println("男女比==="+jsonIn.get("studentRatio").toString());
                            if(!jsonIn.get("studentRatio").toString().equals("null")&&!jsonIn.get("studentRatio").equals("")){
                                // A present, non-null ratio is shown as received, without any
                                // reformatting.
                                txt_nnb.setText(jsonIn.get("studentRatio").toString());
                            }else{
                                rl_nnb.setVisibility(View.GONE);
                            }
                        }else{
                            rl_nnb.setVisibility(View.GONE);
                        }

                        if(jsonIn.has("facultyRatio")){
                            System.out.println("师生比==="+jsonIn.get("facultyRatio").toString());
                            if(!jsonIn.get("facultyRatio").toString().equals("null")&&!jsonIn.get("facultyRatio").equals("")){
                                txt_ssb.setText(jsonIn.get("facultyRatio").toString());
                            }else{
                                rl_ssb.setVisibility(View.GONE);
                            }
                        }else{
                            rl_ssb.setVisibility(View.GONE);
                        }


                        //热门院校
                        if(jsonIn.has("popularColleges")&&!jsonIn.get("popularColleges").toString().equals("null")&&!jsonIn.get("popularColleges").toString().equals("")){

                            // Splits on commas and makes each piece one Major row with 2 as its
                            // second argument, so "A,B" yields two rows. Pieces are not trimmed.
                            String[] hydx= jsonIn.get("popularColleges").toString().split(",");
                            for(int i=0;i<hydx.length;i++){
                                hydxlist.add(new Major(hydx[i],2));
                            }
                        }
                        // Hidden when the key was missing, null or empty. initHydx then returns
                        // without setting an adapter.
                        if(hydxlist.size()==0){
                            rl_hydx.setVisibility(View.GONE);
                        }

                        if(jsonIn.has("interRatio")){
                            if(!jsonIn.get("interRatio").toString().equals("null")&&!jsonIn.get("interRatio").toString().equals("")){
                                // Kept bare for inityuan while the label gets a '%' appended, so
                                // 35 shows as 35%.
                                xsbl =  jsonIn.get("interRatio").toString();
                                txt_xsbl.setText(jsonIn.get("interRatio").toString()+"%");
                                System.out.println("比例---==="+xsbl);
                            }else{
                                rl_xsbl.setVisibility(View.GONE);
                            }
                        }else{
                            rl_xsbl.setVisibility(View.GONE);
                        }

                        if(jsonIn.has("scholarships")){
                            if(!jsonIn.get("scholarships").toString().equals("null")&&!jsonIn.get("scholarships").toString().equals("")){
                                // Stored and shown exactly as received; inityuan strips a trailing
                                // '%' before it parses the value.
                                jxjbl =  jsonIn.get("scholarships").toString();
                                txt_jxjbl.setText(jsonIn.get("scholarships").toString());
                                System.out.println("比例---==="+jxjbl);
                            }else{
                                rl_jxjbl.setVisibility(View.GONE);
                            }
                        }else{
                            rl_jxjbl.setVisibility(View.GONE);
                        }

                        if(jsonIn.has("graduatePercentage")){
                            if(!jsonIn.get("graduatePercentage").toString().equals("null")&&!jsonIn.get("graduatePercentage").toString().equals("")){
                                // Handled like scholarships, so the label keeps any '%' the server
                                // sent.
                                sxl =  jsonIn.get("graduatePercentage").toString();
                                txt_sxl.setText(jsonIn.get("graduatePercentage").toString());
                                System.out.println("比例---==="+sxl);
                            }else{
                                rl_sxl.setVisibility(View.GONE);
                            }
                        }else{
                            rl_sxl.setVisibility(View.GONE);
                        }

                        if(jsonIn.has("accommodation")){
                            if(!jsonIn.get("accommodation").toString().equals("")&&!jsonIn.get("accommodation").toString().equals("null")){

                               // Codes 0, 1 and 2 each append a label and a comma, and other codes
                               // are skipped. Example: "0,2" builds 住校,走读, and the substring trims
                               // the last comma to give 住校,走读. If no code matched, the row is
                               // hidden.
                               String[] zs= jsonIn.get("accommodation").toString().split(",");
                                String zss="";
                                for(int i=0;i<zs.length;i++){
                                    if(zs[i].equals("0")){
                                        zss=zss+"住校,";
                                    }else if(zs[i].equals("1")){
                                        zss=zss+"寄宿家庭,";
                                    }else if(zs[i].equals("2")){
                                        zss=zss+"走读,";
                                    }
                                }
                                if(!zss.equals("")){
                                    zss=zss.substring(0,zss.length()-1);
                                    txt_zs.setText(zss);
                                }else{
                                    rl_zs.setVisibility(View.GONE);
                                }

                            }else{
                                rl_zs.setVisibility(View.GONE);
                            }
                        }else{
                            rl_zs.setVisibility(View.GONE);
                        }





                        //奖学金
                        rl_jxj.setVisibility(View.GONE);

                        //监护人
                        if(jsonIn.has("guardian")){
                            if(!jsonIn.get("guardian").toString().equals("null")&&!jsonIn.get("guardian").toString().equals("")){
                                // Only the code 0 shows ls_yes; any other non-empty value shows
                                // ls_no.
                                if(jsonIn.get("guardian").toString().equals("0")){
                                    sf_jhr.setImageDrawable(sf_jhr.getResources().getDrawable(R.drawable.ls_yes));
                                }else{
                                    sf_jhr.setImageDrawable(sf_jhr.getResources().getDrawable(R.drawable.ls_no));
                                }

                            }else{
                                rl_jhr.setVisibility(View.GONE);
                            }
                        }else{
                            rl_jhr.setVisibility(View.GONE);
                        }

                        //预科准备
                        if(jsonIn.has("universityPreparation")){
                            if(!jsonIn.get("universityPreparation").toString().equals("null")&&!jsonIn.get("universityPreparation").toString().equals("")){

                                txt_zbzd.setText(jsonIn.get("universityPreparation").toString());
                            }else{
                                rl_zbzd.setVisibility(View.GONE);
                            }
                        }else{
                            rl_zbzd.setVisibility(View.GONE);
                        }

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    rl.setVisibility(View.VISIBLE);
                    progressDialog.cancel();
                }




                // Run after parsing so adapters and rings read this reply's lists and rate fields.
                // They are reached only if no exception leaves the try, such as
                // NumberFormatException from Double.valueOf on non-numeric text.
                initXxrs();
                initHydx();
                inityuan();
            }
        },waitingTools);
        // Sends the request; the reply comes back through the handler above, after this method has
        // returned.
        conn.postJsonbyString(json);
    } catch (Exception ex) {
    } }

    /**
     * Always builds a new adapter, even for an empty list whose row the handler already hid. The
     * height helper is called after setAdapter so it works on this reply's rows.
     */
    public void initXxrs(){
        rslist.size();
        rsAdapter=new WzListAdapter(list_xsrs.getContext(),rslist,"xsrs");
        list_xsrs.setAdapter(rsAdapter);
        UIHelper.setListViewHeightBasedOnChildren(list_xsrs);
    }

    /**
     * Unlike initXxrs, does nothing on an empty list, whose row the handler has already hidden.
     */
    public void initHydx(){
        if(hydxlist.size()==0){
            return;
        }

        hydxAdapter=new ZyListAdapter(list_hydx.getContext(),hydxlist,1);
        list_hydx.setAdapter(hydxAdapter);
        UIHelper.setListViewHeightBasedOnChildren(list_hydx);

    }

    /**
     * Reads the three rate fields set by the handler, so it must run after parsing. Each ring
     * receives its rounded value together with its label view.
     */
    private  void inityuan(){
        // Each ring is drawn only when its value was received and is not "0"; a decimal such as
        // "12.5" is rounded, and a trailing "%" on the scholarship or graduation rate is dropped.
        // A value of "0" leaves the ring undrawn while the text still shows 0.
        if(!xsbl.equals("null") && xsbl != ""&&!xsbl.equals("0")) {
            // interRatio was stored without a '%', so it is parsed directly; for example 35.4
            // gives 35.
            c_xsbl.setValue((int) Math.round(Double.parseDouble(xsbl)), txt_xsbl);
        }
        if(!jxjbl.equals("null") && jxjbl != ""&&!jxjbl.equals("0")) {
            // Stripping rewrites the field itself, so a later call parses the bare number.
            if (jxjbl.endsWith("%")) jxjbl = jxjbl.substring(0,jxjbl.length()-1);
            System.out.println("jxjbl==="+jxjbl);
            c_jxjbl.setValue((int) Math.round(Double.parseDouble(jxjbl)), txt_jxjbl);
        }
        if(!sxl.equals("null") && sxl != ""&&!sxl.equals("0")) {
            if (sxl.endsWith("%")) sxl = sxl.substring(0,sxl.length()-1);
            System.out.println("sxl==="+sxl);
            c_sxl.setValue((int) Math.round(Double.parseDouble(sxl)), txt_sxl);
        }
    }

}
