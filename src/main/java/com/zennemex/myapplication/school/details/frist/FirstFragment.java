/*
 * Fills a school detail screen from one JSON object and lets the user open the listed websites and
 * document files. onAttach copies a type string, an institution id and the JSON from the hosting
 * SchoolDetailsActivity. onViewCreated looks up the views, installs the three document link
 * listeners in initDownload and then calls UrlDetial2. UrlDetial2 reads the nested objects and
 * arrays, sets texts and icons, hides rows whose data is absent and fills the shared lists and
 * counters that initWz, initKsxjg, initQtjg, initZsdl and inityuan then turn into lists and
 * circles. For the types 中学 and 教育局 it also calls zyrq_xs2, whose server reply overwrites the
 * dates and the rolling row; UrlDetial(id) runs a similar parse on a reply fetched by id, and
 * document taps go through downFile, which checks a file with the server before WebpdfActivity
 * opens it.
 */
package com.zennemex.myapplication.school.details.frist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.core.SuperCircleGroupView;
import com.zennemex.core.SuperCircleGroupView2;
import com.zennemex.core.SuperCircleGroupView3;
import com.zennemex.core.WebpdfActivity;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.PdfListAdapter;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.adapter.ZsdlListAdapter;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.InviteBean;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.CustomProgressDialog2;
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
 * Almost all state lives in the fields below. UrlDetial2 or UrlDetial writes them once, then the
 * init methods and the click listeners read them, so the parse has to run before those methods and
 * before the user taps a link. The rl_ RelativeLayouts are the rows that get View.GONE when their
 * data is absent; the txt_ and t_ TextViews, the two ImageViews and the circle views receive the
 * values read from the JSON.
 */
public class FirstFragment extends Fragment {
    private RelativeLayout rl_rxrq,rl_ksxjg,rl_qtjg,rl_zsdl;
    private RelativeLayout rl_gdzs,rl_lql,rl_zsap,rl_zs,rl_ykfl,rl_wpxw,rl_ssb,rl_xf,rl_cbjg,rl_yycj,rl_wz,rl_rstj,rl,rl_glxx;
    private TextView txt_ks,txt_js,txt_zsap,txt_wpxw,txt_ssb,txt_xf,txt_ys,txt_tf,txt_ykfl,txt_cbjg,txt_lql, t_xf, t_zs;
    /**
     * Holds the acceptRateForInterStu text exactly as received, such as 12.56, for inityuan to
     * parse later. The default 0 is also the value the parse methods write when the rate is
     * missing, null or empty; that value hides the rate row and makes inityuan skip the rate
     * circle.
     */
    private String lql ="0";
    private SuperCircleView4 c_lql;
    private RelativeLayout rl_xxlx,rl_xxxz;
    private TextView txt_xxlx,txt_xxxz;
    private MyListView3 list_wz,list_ksxjg,list_qtjg,list_zsdl,list_glxx;
    /**
     * Copied from the activity in onAttach and sent as the insId request parameter by zyrq_xs2;
     * UrlDetial takes its id as an argument instead of reading this field.
     */
    private String insId;
    private ZyListAdapter glxxAdapter;
    private SuperCircleGroupView c_zxrstj;
    private SuperCircleGroupView2 c_gjrstj;
    private SuperCircleGroupView3 c_zgrstj;
    /**
     * Overwritten many times during a parse. In both parse methods the last write comes from the
     * zsdllist size check, so after a parse that gets that far it is true only when at least one
     * agent entry exists. Nothing in this class reads it except getIsShow.
     */
    private boolean isshow= false;
    private TextView txt_zxrs,txt_gjrs,txt_zgrs,gjxs,xx,xssc;
    private ImageView i_xssc,zs_sf,gdzs_sf;
    private LinearLayout ll_gjxs,ll_xx,ll_xssc;
    /**
     * Each document has a path field starting xz_ and a display name field starting name_. An
     * empty string in either one means no document: the parse hides that link row, and a tap on
     * the link shows a toast instead of downloading. xz_xssc and name_xssc may hold several
     * entries separated by a pipe, which ininPdf splits into a chooser list.
     */
    private String xz_gjxs ="";
    private String name_gjxs ="";
    private String xz_xx ="";
    private String name_xx ="";
    private String xz_xssc ="";
    private String name_xssc ="";
    /**
     * These lists are filled by appending during a parse and nothing in this class clears them, so
     * a second parse adds to whatever entries are already present. wzlist holds label and value
     * pairs for websites, email addresses and, in UrlDetial, the online application link; the
     * three InviteBean lists come from degreeInstList, degreeOtherInstList and chinaAgentList.
     */
    private ArrayList<Major> wzlist = new ArrayList<>();
    private ArrayList<InviteBean> ksxjglist = new ArrayList<>();
    private ArrayList<InviteBean> qtlist = new ArrayList<>();
    private ArrayList<InviteBean> zsdllist = new ArrayList<>();
    private WzListAdapter wzListAdapter;
    private ZsdlListAdapter qtjgAdapter,ksxjgAdapter,zsdlAdapter;
    /**
     * Counts read from studentTotal, interTotal and chinaTotal. Zero stands both for a real zero
     * and for a missing value; inityuan divides by zxrs only after checking that it and the
     * numerator are nonzero.
     */
    private int zxrs =0,gjrs=0,zgrs=0;
    private CustomProgressDialog2 progressDialog2;
    private CustomProgressDialog progressDialog;
    private ProgressDialog progressDialog3;
    private View v_pdf;
    private ListView list_pdf;
    private PopupWindow pop_pdf;
    private PdfListAdapter pdfListAdapter;
    /**
     * Type string from the activity. Its values 中学, 教育局 and 语言与预科 choose which rows stay visible
     * and which JSON object supplies the language scores. It is compared with equals on the field
     * itself, so it must be non-null before UrlDetial2 or initWz runs.
     */
    private String type;
    /**
     * JSON handed over by the activity in onAttach. UrlDetial2 only parses this object; the one
     * network request on that path is made by zyrq_xs2 afterwards.
     */
    private JSONObject obj;
    /**
     * Creates the fragment without an arguments bundle. Everything it shows comes from the host
     * activity during onAttach, so the fragment depends on being attached to
     * SchoolDetailsActivity.
     */
    public static FirstFragment newInstance() {
        FirstFragment fragment = new FirstFragment();

        return fragment;
    }
    /**
     * Inflates fragment_first without attaching it to the container; the fragment manager does the
     * attaching. If inflation throws, the stack trace is printed and null is returned as the view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_first, container, false);

        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
    /**
     * Runs before the view is created, so type, insId and obj are already set when onViewCreated
     * calls UrlDetial2. The host is cast to SchoolDetailsActivity for each value, so any other
     * host activity throws ClassCastException here and the fragment cannot attach.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        type = ((SchoolDetailsActivity)activity).getSchtype();
        insId = ((SchoolDetailsActivity)activity).getInsId();
        obj = ((SchoolDetailsActivity)activity).getJsonObject();
    }


    /**
     * The order of steps matters. Every view lookup comes first because UrlDetial2 and the init
     * methods it calls write into those fields at once. initDownload only installs listeners that
     * read the document fields at tap time, so it may run before the parse that fills them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);




        // The popup content is inflated once, with no parent, and kept in v_pdf. Each popup that
        // ininPdf creates reuses this same view and its list_pdf instead of inflating a new one.
        v_pdf = getLayoutInflater().inflate(R.layout.pop_pdf,null);
        list_pdf = (ListView) v_pdf.findViewById(R.id.list_pdf);
        rl= view.findViewById(R.id.rl);

        rl_wz = view.findViewById(R.id.rl_wz);
        list_wz = view.findViewById(R.id.list_wz);
        rl_ksxjg = view.findViewById(R.id.rl_ksxjg);
        list_ksxjg = view.findViewById(R.id.list_ksxjg);
        rl_qtjg = view.findViewById(R.id.rl_qtjg);
        list_qtjg = view.findViewById(R.id.list_qtjg);
        rl_zsdl = view.findViewById(R.id.rl_zsdl);
        list_zsdl = view.findViewById(R.id.list_zsdl);
        rl_xxlx = view.findViewById(R.id.rl_xxlx);
        txt_xxlx = (TextView) view.findViewById(R.id.txt_xxlx);
        rl_xxxz = view.findViewById(R.id.rl_xxxz);
        txt_xxxz = (TextView) view.findViewById(R.id.txt_xxxz);
        rl_rstj = view.findViewById(R.id.rl_rstj);
        c_zxrstj = (SuperCircleGroupView) view.findViewById(R.id.c_zxrstj);
        txt_zxrs = (TextView) view.findViewById(R.id.txt_zxrs);
        c_gjrstj = (SuperCircleGroupView2) view.findViewById(R.id.c_gjrstj);
        txt_gjrs = (TextView) view.findViewById(R.id.txt_gjrs);
        c_zgrstj = (SuperCircleGroupView3) view.findViewById(R.id.c_zgrstj);
        txt_zgrs = (TextView) view.findViewById(R.id.txt_zgrs);
        rl_lql = view.findViewById(R.id.rl_lql);

        c_lql = (SuperCircleView4) view.findViewById(R.id.c_lql);
        txt_lql = (TextView) view.findViewById(R.id.txt_lql);
        rl_ykfl = view.findViewById(R.id.rl_ykfl);
        txt_ykfl = (TextView) view.findViewById(R.id.txt_ykfl);
        rl_yycj = view.findViewById(R.id.rl_yycj);
        txt_ys = (TextView) view.findViewById(R.id.txt_ys);
        txt_tf = (TextView) view.findViewById(R.id.txt_tf);
        rl_xf = view.findViewById(R.id.rl_xf);
        txt_xf = (TextView) view.findViewById(R.id.txt_xf);
        t_xf = (TextView) view.findViewById(R.id.t_xf);
        rl_zs = view.findViewById(R.id.rl_zs);
        zs_sf = (ImageView) view.findViewById(R.id.zs_sf);

        t_zs = (TextView) view.findViewById(R.id.t_zs);
        txt_cbjg = (TextView) view.findViewById(R.id.txt_cbjg);
        rl_cbjg = view.findViewById(R.id.rl_cbjg);
        rl_zsap = view.findViewById(R.id.rl_zsap);
        txt_zsap = (TextView) view.findViewById(R.id.txt_zsap);
        rl_gdzs = view.findViewById(R.id.rl_gdzs);
        gdzs_sf = (ImageView) view.findViewById(R.id.gdzs_sf);
        rl_rxrq = view.findViewById(R.id.rl_rxrq);
        txt_ks = (TextView) view.findViewById(R.id.txt_ks);
        txt_js = (TextView) view.findViewById(R.id.txt_js);
        rl_wpxw = view.findViewById(R.id.rl_wpxw);
        txt_wpxw = (TextView) view.findViewById(R.id.txt_wpxw);
        rl_ssb = view.findViewById(R.id.rl_ssb);
        txt_ssb = (TextView) view.findViewById(R.id.txt_ssb);
        rl_glxx = view.findViewById(R.id.rl_glxx);
        list_glxx = (MyListView3) view.findViewById(R.id.list_glxx);
        gjxs = (TextView) view.findViewById(R.id.gjxs);
        ll_gjxs = (LinearLayout) view.findViewById(R.id.ll_gjxs);
        xx = (TextView) view.findViewById(R.id.xx);
        ll_xx = (LinearLayout) view.findViewById(R.id.ll_xx);
        xssc = (TextView) view.findViewById(R.id.xssc);
        i_xssc = (ImageView) view.findViewById(R.id.i_xssc);
        ll_xssc = (LinearLayout) view.findViewById(R.id.ll_xssc);
        // This label gets one fixed text for every type, before the parse runs, and nothing later
        // in this class changes it.
        t_xf.setText("国际学生每学年平均学费");
        // Listeners first, then the parse; swapping the two calls would still work, since the
        // listeners read the path and name fields only when tapped.
        initDownload();
        // Parses obj synchronously on this thread; for 中学 and 教育局 it also starts the zyrq_xs2
        // request, whose reply arrives later and overwrites the dates and the rolling row.
        UrlDetial2();

    }

    //通用下载pdf
    public void downFile(String url,String wj_name)  {
        // Passes the url and the value 2 to _F.createRequestJsonObj and hands the resulting object
        // to AnsmipHttpConnection.checkfile. Nothing is returned: the outcome arrives later in the
        // handler. Any exception while building or sending is printed and swallowed, so the user
        // sees no message in that case.
        try {

            JSONObject jsonObject= _F.createRequestJsonObj(url,"2");

            // The anonymous Handler is created on the calling thread, which is the main thread
            // when a click listener calls downFile, so handleMessage can show a Toast and start an
            // activity. The url and wj_name parameters are captured and reused when the reply
            // comes in.
            AnsmipHttpConnection connection=new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {

                        System.out.println(msg);
                        // The whole message is turned into text and searched for 404 anywhere in
                        // it. A match shows a toast and opens nothing; every other reply opens the
                        // viewer with the file.
                        if(msg.toString().contains("404")){
                            Toast.makeText(getActivity(),"服务器文件不见啦!",Toast.LENGTH_LONG).show();
                            return;
                        }

                        // WebpdfActivity receives the same full url that was checked, under the
                        // extra url, and the display name as its title, under the extra title.
                        Intent intent=new Intent(getActivity(), WebpdfActivity.class);
                        intent.putExtra("url",url);
                        intent.putExtra("title",wj_name);
                        startActivity(intent);


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(getActivity()));
            // checkfile is given the request built above; the reply is handled by the Handler
            // passed to the constructor, with an AnsmipWaitingTools created for this activity.
            connection.checkfile(jsonObject);






        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //pdf列表弹出列表
    public void ininPdf(){

        // Called on every tap of the handbook link, and each call builds a new PopupWindow around
        // the shared v_pdf. Its width is the link text's current width plus 300 pixels and its
        // height is a fixed 300 pixels. Outside touch and focus let a tap elsewhere or the back
        // key close it, and it drops down below the i_xssc icon.
        pop_pdf = new PopupWindow(
                v_pdf, xssc.getWidth()+300, 300);
        pop_pdf.setOutsideTouchable(true);
        pop_pdf.setFocusable(true);
        pop_pdf.showAsDropDown(i_xssc);

        ArrayList namelist = new ArrayList();
        ArrayList urllist = new ArrayList();

        // Both strings are split on a literal pipe; the [|] character class avoids the regex
        // meaning of a bare pipe. For paths a.pdf|b.pdf with names A|B, the list shows rows A and
        // B. A row's position indexes both lists, so the two strings need the same number of parts
        // for each tap to find its path.
        String[] urls= xz_xssc.split("[|]");
        String[] names= name_xssc.split("[|]");

        for(int j =0;j<urls.length;j++){
            urllist.add(urls[j]);
        }

        for(int j =0;j<names.length;j++){
            namelist.add(names[j]);
        }
        System.out.println("namelist==="+namelist+"---xz_xssc=="+xz_xssc);

        // A tap on row n downloads entry n of urllist under the fixed file host prefix, with entry
        // n of namelist as the viewer title, and then closes the popup. The popup is already
        // showing, so the rows appear once the adapter is set below.
        pdfListAdapter = new PdfListAdapter(getContext(),namelist, new PdfListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                downFile("https://files.example/"+(String) urllist.get(position),(String)namelist.get(position));
                pop_pdf.dismiss();
            }
        });
        // Setting a new adapter on the shared list replaces the rows from any earlier popup.
        list_pdf.setAdapter(pdfListAdapter);


    }

    //资料下载
    private void initDownload() {
        // Registers the three document links. Each listener reads its path and name fields at tap
        // time, so it sees what the parse stored after this method ran. If either field is empty
        // the listener shows a toast and stops; otherwise it prepends the fixed file host prefix
        // to the stored path and calls downFile.
        gjxs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(xz_gjxs.equals("")||name_gjxs.equals("")){
                        Toast.makeText(getContext(),"该院校未有国际学生宣传册",Toast.LENGTH_LONG).show();
                        return;
                    }
                    downFile("https://files.example/"+xz_gjxs,name_gjxs);



                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The handbook link opens a chooser through ininPdf instead of downloading directly,
        // because its fields can hold several pipe-separated files that ininPdf lists one per row.
        xssc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(xz_xssc.equals("")||name_xssc.equals("")){
                        Toast.makeText(getContext(),"该院校未有学生手册/课程介绍",Toast.LENGTH_LONG).show();
                        return;
                    }

                  ininPdf();




                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Prospectus link: the same empty check and the same direct download as the brochure link,
        // but using xz_xx and name_xx.
        xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(xz_xx.equals("")||name_xx.equals("")){
                        Toast.makeText(getContext(),"该院校未有学校宣传册",Toast.LENGTH_LONG).show();
                        progressDialog2.cancel();
                        return;
                    }
                    downFile("https://files.example/"+xz_xx,name_xx);



                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //官网数据传递处理
    public void UrlDetial2(){

            // Parses obj into the screen in a fixed order: rolling flag, type rules, the glance
            // object, the university object, autumn dates, application data, then the three
            // institution lists. The later steps can overwrite earlier ones, as with the language
            // scores and the housing rows. With obj null only the root rl is made visible and
            // nothing else runs.
            if(obj!=null) {
                // A JSONException from any get, getInt or getJSONArray below aborts the rest of
                // the parse. The catch prints it, shows a toast and returns, the finally still
                // makes rl visible, and the init calls after the block are skipped, so the lists
                // and circles stay empty.
                try{

                    // Rolling flag from the autumn dates: 0 shows the ls_yes icon, 1 shows ls_no,
                    // and a missing, null, empty or unknown value hides the row. The fall object
                    // fetched beside it is only used for the log line.
                    if(obj.optJSONObject("eduInstUniversityDateForAutumn")!=null){
                        JSONObject jsonObject22 = (JSONObject) obj.get("eduInstUniversityDateForAutumn");
                        JSONObject jsonObject222 = obj.optJSONObject("eduInstUniversityDateForFall");
                        System.out.println("滚动招生11=="+jsonObject22.opt("rolling"));
                        System.out.println("滚动招生22=="+(jsonObject222==null?null:jsonObject222.opt("rolling")));
                        if(jsonObject22.has("rolling")){
                            // JSONObject.NULL prints as null, so comparing the text with null and
                            // with an empty string treats a JSON null and an empty value alike as
                            // absent. The same two comparisons guard the fields read throughout
                            // this method.
                            if(!jsonObject22.get("rolling").toString().equals("null")&&!jsonObject22.get("rolling").toString().equals("")){
                                if(jsonObject22.get("rolling").toString().equals("0")){
                                    gdzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                }
                                else if(jsonObject22.get("rolling").toString().equals("1")){
                                    gdzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                }
                                else {
                                    rl_gdzs.setVisibility(View.GONE);
                                }

                            }else {
                                rl_gdzs.setVisibility(View.GONE);
                            }

                        }else {
                            rl_gdzs.setVisibility(View.GONE);
                        }
                    }
                    System.out.println("type==="+type);
                    // Whatever the flag said, the rolling row survives only for 中学 and 教育局; for
                    // those two types zyrq_xs2 later sets it again from the server reply.
                    if(!type.equals("中学")&&!type.equals("教育局")){
                        rl_gdzs.setVisibility(View.GONE);
                    }
                    // For 语言与预科 the housing row's label is replaced before the glance data fills
                    // it.
                    if(type.equals("语言与预科")){
                        t_zs.setText("住宿安排");
                    }
                    // Without the glance object none of the rows handled in this block are
                    // touched, and they keep the visibility they have in the layout.
                    if(obj.optJSONObject("eduInstUniversityGlance")!=null){
                        JSONObject jsonObject2 = (JSONObject) obj.get("eduInstUniversityGlance");

                        if(jsonObject2.has("programsOffered")){
                            if(!jsonObject2.get("programsOffered").toString().equals("null")&&!jsonObject2.get("programsOffered").toString().equals("")){
                                // programsOffered is a comma list of codes 1 to 3, each turned
                                // into its label; unknown codes are skipped. For 1,3 the loop
                                // builds two labels each followed by a comma, and the substring
                                // then drops the last comma. If no code is known the text becomes
                                // empty but the row stays visible.
                                String[] spty = jsonObject2.get("programsOffered").toString().split(",");
                                String ty ="";
                                for(int l=0;l<spty.length;l++){
                                    if(spty[l].equals("1")){
                                        ty+="大学附属预科,";
                                    }else  if(spty[l].equals("2")){
                                        ty+="大学认可预科,";
                                    }else  if(spty[l].equals("3")){
                                        ty+="留学语言强化,";
                                    }
                                }
                                if(!ty.equals("")){
                                    ty = ty.substring(0, ty.length()-1);
                                }
                                txt_ykfl.setText(ty);
                                isshow= true;
                            }else {
                                isshow= false;
                                rl_ykfl.setVisibility(View.GONE);
                            }

                        }else {
                            isshow= false;
                            rl_ykfl.setVisibility(View.GONE);
                        }
                        // The fee row needs a non-empty tuitionFee. currencyUnit codes 1 to 9 give
                        // a currency code and anything else leaves it empty. A missing
                        // currencyUnit key makes get throw, which ends the whole parse through the
                        // catch rather than just leaving the code blank.
                        if(jsonObject2.has("tuitionFee")){
                            if(!jsonObject2.get("tuitionFee").toString().equals("null")&&!jsonObject2.get("tuitionFee").toString().equals("")){
                                String bz = "";
                                if(jsonObject2.get("currencyUnit").toString().equals("1")){
                                    bz="AUD";
                                }
                                else if(jsonObject2.get("currencyUnit").toString().equals("2")){
                                    bz="CAD";
                                }
                                else  if(jsonObject2.get("currencyUnit").toString().equals("3")){
                                    bz="CNY";
                                }
                                else  if(jsonObject2.get("currencyUnit").toString().equals("4")){
                                    bz="EUR";
                                }
                                else  if(jsonObject2.get("currencyUnit").toString().equals("5")){
                                    bz="GBP";
                                }
                                else  if(jsonObject2.get("currencyUnit").toString().equals("6")){
                                    bz="HKD";
                                }
                                else  if(jsonObject2.get("currencyUnit").toString().equals("7")){
                                    bz="NZD";
                                }
                                else  if(jsonObject2.get("currencyUnit").toString().equals("8")){
                                    bz="SGD";
                                }
                                else  if(jsonObject2.get("currencyUnit").toString().equals("9")){
                                    bz="USD";
                                }
                                // The fee goes through Double.valueOf and GetCzz.Rmb, and the
                                // currency code follows it inside a font tag with its own color,
                                // which Html.fromHtml renders.
                                String fy =GetCzz.Rmb(Double.valueOf(jsonObject2.get("tuitionFee").toString()));
                                txt_xf.setText(Html.fromHtml(fy+"<font color='#999999'>"+bz+"</font>"));
                                isshow= true;
                            }else {
                                isshow= false;
                                rl_xf.setVisibility(View.GONE);
                            }
                        }else {
                            rl_xf.setVisibility(View.GONE);
                        }
                        // campusHousing uses the same mapping as the rolling flag: 0 shows ls_yes,
                        // 1 shows ls_no, and any other, null or missing value hides rl_zs. This
                        // result can still change below, through offerAccomodation for 语言与预科 and
                        // through the rule that hides rl_zs for 中学 and 教育局.
                        if(jsonObject2.has("campusHousing")){
                            if(!jsonObject2.get("campusHousing").toString().equals("null")&&!jsonObject2.get("campusHousing").toString().equals("")){
                                if(jsonObject2.get("campusHousing").toString().equals("0")){
                                    zs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                }
                                else if(jsonObject2.get("campusHousing").toString().equals("1")){
                                    zs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                }
                                else {
                                    rl_zs.setVisibility(View.GONE);
                                }

                            }else {
                                rl_zs.setVisibility(View.GONE);
                            }
                        }else {
                            rl_zs.setVisibility(View.GONE);
                        }

                        // Only 语言与预科 keeps the operator row. For that type offerAccomodation
                        // decides the housing row, and both known codes set it VISIBLE explicitly
                        // in case campusHousing just hid it.
                        if(type.equals("语言与预科")){
                            if(jsonObject2.has("operatedBy")){
                                if(!jsonObject2.get("operatedBy").toString().equals("null")&&!jsonObject2.get("operatedBy").toString().equals("")){
                                    txt_cbjg.setText(jsonObject2.get("operatedBy").toString());
                                }else {
                                    rl_cbjg.setVisibility(View.GONE);
                                }
                            }else {
                                rl_cbjg.setVisibility(View.GONE);
                            }
                            if(jsonObject2.has("offerAccomodation")){
                                if(!jsonObject2.get("offerAccomodation").toString().equals("null")&&!jsonObject2.get("offerAccomodation").toString().equals("")){
                                    if(jsonObject2.get("offerAccomodation").toString().equals("0")){
                                        zs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                        rl_zs.setVisibility(View.VISIBLE);
                                    }
                                    else if(jsonObject2.get("offerAccomodation").toString().equals("1")){
                                        zs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                        rl_zs.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        rl_zs.setVisibility(View.GONE);
                                    }
                                }else {
                                    rl_zs.setVisibility(View.GONE);
                                }
                            }else {
                                rl_zs.setVisibility(View.GONE);
                            }

                        }else {
                            rl_cbjg.setVisibility(View.GONE);
                        }
                        // 中学 fills two rows: schoolGroups codes 1, 2 or 3 go into rl_xxlx and
                        // schoolType codes 1 or 2 into rl_xxxz. Any other non-empty code leaves
                        // that row as it was, neither shown nor hidden by this code.
                        if(type.equals("中学")){
                            if(jsonObject2.has("schoolGroups")){
                                if(!jsonObject2.get("schoolGroups").toString().equals("null")&&!jsonObject2.get("schoolGroups").toString().equals("")){
                                    if(jsonObject2.get("schoolGroups").toString().equals("1")){
                                        rl_xxlx.setVisibility(View.VISIBLE);
                                        txt_xxlx.setText("男女合校");
                                    }
                                    else if(jsonObject2.get("schoolGroups").toString().equals("2")){
                                        rl_xxlx.setVisibility(View.VISIBLE);
                                        txt_xxlx.setText("男校");
                                    }
                                    else if(jsonObject2.get("schoolGroups").toString().equals("3")){
                                        rl_xxlx.setVisibility(View.VISIBLE);
                                        txt_xxlx.setText("女校");
                                    }

                                }else {
                                    rl_xxlx.setVisibility(View.GONE);
                                }
                            }else {
                                rl_xxlx.setVisibility(View.GONE);
                            }
                            if(jsonObject2.has("schoolType")){
                                if(!jsonObject2.get("schoolType").toString().equals("null")&&!jsonObject2.get("schoolType").toString().equals("")){
                                    if(jsonObject2.get("schoolType").toString().equals("1")){
                                        rl_xxxz.setVisibility(View.VISIBLE);
                                        txt_xxxz.setText("公立");
                                    }
                                    else if(jsonObject2.get("schoolType").toString().equals("2")){
                                        rl_xxxz.setVisibility(View.VISIBLE);
                                        txt_xxxz.setText("私立");
                                    }

                                }else {
                                    rl_xxxz.setVisibility(View.GONE);
                                }
                            }else {
                                rl_xxxz.setVisibility(View.GONE);
                            }
                        }else {
                            // For every type except 中学, rl_xxxz is hidden and schoolType is shown
                            // in the rl_xxlx row instead, so that row carries different data
                            // depending on the type.
                            rl_xxxz.setVisibility(View.GONE);
                            if(jsonObject2.has("schoolType")){
                                if(!jsonObject2.get("schoolType").toString().equals("null")&&!jsonObject2.get("schoolType").toString().equals("")){
                                    if(jsonObject2.get("schoolType").toString().equals("1")){
                                        rl_xxlx.setVisibility(View.VISIBLE);
                                        txt_xxlx.setText("公立");
                                    }
                                    else if(jsonObject2.get("schoolType").toString().equals("2")){
                                        rl_xxlx.setVisibility(View.VISIBLE);
                                        txt_xxlx.setText("私立");
                                    }

                                }else {
                                    rl_xxlx.setVisibility(View.GONE);
                                }
                            }else {
                                rl_xxlx.setVisibility(View.GONE);
                            }
                        }
                        //住宿安排
                        if(jsonObject2.has("campusHousingType")){
                            if(!jsonObject2.get("campusHousingType").toString().equals("null")&&!jsonObject2.get("campusHousingType").toString().equals("")){
                                String[] spxz = jsonObject2.get("campusHousingType").toString().split(",");
                                String xz ="";
                                for(int l=0;l<spxz.length;l++){
                                    if(spxz[l].equals("0")){
                                        xz+="住校,";
                                    }else  if(spxz[l].equals("1")){
                                        xz+="寄宿家庭,";
                                    }
                                    else  if(spxz[l].equals("2")){
                                        xz+="走读,";
                                    }
                                }
                                // The trailing comma is removed only when at least one label was
                                // added; the empty case hides the row instead of setting an empty
                                // text.
                                if(!xz.equals("")){
                                    xz = xz.substring(0, xz.length()-1);
                                    txt_zsap.setText(xz);
                                }else {
                                    rl_zsap.setVisibility(View.GONE);
                                }
                            }else {
                                rl_zsap.setVisibility(View.GONE);
                            }
                        }else {
                            rl_zsap.setVisibility(View.GONE);
                        }
                        // Only one housing row survives: 中学 and 教育局 keep rl_zsap and lose rl_zs,
                        // and every other type keeps rl_zs and loses rl_zsap, whatever the data
                        // said above.
                        if(!type.equals("中学")&&!type.equals("教育局")){
                            rl_zsap.setVisibility(View.GONE);
                        }else {
                            rl_zs.setVisibility(View.GONE);
                        }


                        // facultyRatio is shown as received, with no reformatting; a null or empty
                        // value hides the row.
                        if(jsonObject2.has("facultyRatio")){
                            if(!jsonObject2.get("facultyRatio").toString().equals("null")&&!jsonObject2.get("facultyRatio").toString().equals("")){
                                txt_ssb.setText(jsonObject2.get("facultyRatio").toString());
                            }else {
                                rl_ssb.setVisibility(View.GONE);
                            }
                        }else {
                            rl_ssb.setVisibility(View.GONE);
                        }

                        // Each count is read with getInt, so a value that is not a number throws
                        // JSONException and ends the parse. A null or empty value shows 无 and
                        // counts as 0; a missing key only sets 0 and leaves the text as in the
                        // layout.
                        if(jsonObject2.has("studentTotal")){
                            if(!jsonObject2.get("studentTotal").toString().equals("null")&&!jsonObject2.get("studentTotal").toString().equals("")){
                                // The number is stored as an int for inityuan, while the displayed
                                // text is built separately from the string value through
                                // GetCzz.Rmb.
                                zxrs = jsonObject2.getInt("studentTotal");
                                txt_zxrs.setText(GetCzz.Rmb(Double.valueOf(jsonObject2.getString("studentTotal"))));

                                System.out.println("比例---==="+zxrs);
                            }else {
                                txt_zxrs.setText("无");
                                zxrs =0;
                            }
                        }else {
                            zxrs =0;
                        }
                        if(jsonObject2.has("interTotal")){
                            if(!jsonObject2.get("interTotal").toString().equals("null")&&!jsonObject2.get("interTotal").toString().equals("")){
                                gjrs = jsonObject2.getInt("interTotal");
                                txt_gjrs.setText(GetCzz.Rmb(Double.valueOf(jsonObject2.getString("interTotal"))));
                            }else {
                                txt_gjrs.setText("无");
                                gjrs =0;
                            }
                        }else {
                            gjrs =0;
                        }
                        if(jsonObject2.has("chinaTotal")){
                            if(!jsonObject2.get("chinaTotal").toString().equals("null")&&!jsonObject2.get("chinaTotal").toString().equals("")){
                                zgrs = jsonObject2.getInt("chinaTotal");
                                txt_zgrs.setText(GetCzz.Rmb(Double.valueOf(jsonObject2.getString("chinaTotal"))));
                            }else {
                                txt_zgrs.setText("无");
                                zgrs =0;
                            }
                        }else {
                            zgrs =0;
                        }
                        // The statistics row is hidden only when all three counts are 0. One
                        // nonzero count keeps it, and inityuan then draws zero circles for the
                        // others.
                        if(zxrs==0&&gjrs==0&&zgrs==0){
                                isshow= false;
                                rl_rstj.setVisibility(View.GONE);

                        }
                        //类别过滤判断
                        if(!type.equals("中学")&&!type.equals("语言与预科")){
                            rl_wpxw.setVisibility(View.GONE);
                            if(jsonObject2.has("qualifications")){
                                if(!jsonObject2.get("qualifications").toString().equals("null")&&!jsonObject2.get("qualifications").toString().equals("")){
                                    String[] spwpxw = jsonObject2.get("qualifications").toString().split(",");
                                    String wpxw ="";
                                    for(int l=0;l<spwpxw.length;l++){
                                        if(spwpxw[l].equals("1")){
                                            wpxw+="证书/文凭,";
                                        }else  if(spwpxw[l].equals("2")){
                                            wpxw+="副学士,";
                                        }
                                        else  if(spwpxw[l].equals("3")){
                                            wpxw+="本科,";
                                        }
                                        else  if(spwpxw[l].equals("4")){
                                            wpxw+="研究生证书文凭,";
                                        }
                                        else  if(spwpxw[l].equals("5")){
                                            wpxw+="硕士,";
                                        }
                                        else  if(spwpxw[l].equals("6")){
                                            wpxw+="MBA,";
                                        }
                                        else  if(spwpxw[l].equals("7")){
                                            wpxw+="博士,";
                                        }
                                        else  if(spwpxw[l].equals("8")){
                                            wpxw+="博士后,";
                                        }
                                    }
                                    if(!wpxw.equals("")){
                                        // Labels end up separated by two spaces. For 3,5 the loop
                                        // builds two labels with trailing commas, the substring
                                        // drops the last comma and replace turns the remaining one
                                        // into two spaces.
                                        wpxw = wpxw.substring(0, wpxw.length()-1).replace(",","  ");
                                    }
                                    txt_wpxw.setText(wpxw);
                                }else {
                                    rl_wpxw.setVisibility(View.GONE);
                                }
                            }else {
                                rl_wpxw.setVisibility(View.GONE);
                            }
                        }else {
                            // 中学 and 语言与预科 read middleQualifications instead, with codes 1 to 6
                            // and the same joining rule; unknown codes are skipped and an
                            // all-unknown list gives an empty text on a visible row.
                            if(jsonObject2.has("middleQualifications")){
                                if(!jsonObject2.get("middleQualifications").toString().equals("null")&&!jsonObject2.get("middleQualifications").toString().equals("")){
                                    String[] spwpxw = jsonObject2.get("middleQualifications").toString().split(",");
                                    String wpxw ="";
                                    for(int l=0;l<spwpxw.length;l++){
                                        if(spwpxw[l].equals("1")){
                                            wpxw+="A-Level,";
                                        }else  if(spwpxw[l].equals("2")){
                                            wpxw+="AP,";
                                        }
                                        else  if(spwpxw[l].equals("3")){
                                            wpxw+="IB,";
                                        }
                                        else  if(spwpxw[l].equals("4")){
                                            wpxw+="BC,";
                                        }
                                        else  if(spwpxw[l].equals("5")){
                                            wpxw+="Other,";
                                        }

                                        else  if(spwpxw[l].equals("6")){
                                            wpxw+="GCSE,";
                                        }
                                    }
                                    if(!wpxw.equals("")){
                                        wpxw = wpxw.substring(0, wpxw.length()-1).replace(",","  ");
                                    }
                                    txt_wpxw.setText(wpxw);
                                }else {
                                    rl_wpxw.setVisibility(View.GONE);
                                }
                            }else {
                                rl_wpxw.setVisibility(View.GONE);
                            }
                        }

                        //网址
                        if(jsonObject2.has("website")&&!jsonObject2.get("website").toString().equals("null")&&!jsonObject2.get("website").toString().equals("")){

                            if(type.equals("教育局")) {
                                wzlist.add(new Major("教育局官方网址：", jsonObject2.get("website").toString()));
                            }else {
                                wzlist.add(new Major("学校官方网址：", jsonObject2.get("website").toString()));
                            }
                        }
                        // The Chinese-language website follows the main one, so wzlist keeps this
                        // order when both exist.
                        if(jsonObject2.has("chineseWebsite")&&!jsonObject2.get("chineseWebsite").toString().equals("null")&&!jsonObject2.get("chineseWebsite").toString().equals("")){
                            if(type.equals("教育局")) {
                                wzlist.add(new Major("教育局官方中文网址：", jsonObject2.get("chineseWebsite").toString()));
                            }else {
                                wzlist.add(new Major("学校官方中文网址：", jsonObject2.get("chineseWebsite").toString()));
                            }

                        }

                        // A document needs both a path and a name. The paths are stored without
                        // the host prefix, which the click listeners and ininPdf add at tap time;
                        // a pair left incomplete hides its link row just below.
                        if(jsonObject2.has("brochurePath")&&!jsonObject2.get("brochurePath").toString().equals("null")&&!jsonObject2.get("brochurePath").toString().equals("")) {
                            xz_gjxs = jsonObject2.get("brochurePath").toString();
                        }
                        if(jsonObject2.has("brochurePath")&&!jsonObject2.get("brochurePath").toString().equals("null")&&!jsonObject2.get("brochurePath").toString().equals("")) {
                            xz_gjxs = jsonObject2.get("brochurePath").toString();
                        }
                        if(jsonObject2.has("brochureName")&&!jsonObject2.get("brochureName").toString().equals("null")&&!jsonObject2.get("brochureName").toString().equals("")) {
                            name_gjxs = jsonObject2.get("brochureName").toString();
                        }


                        if(jsonObject2.has("handbookPath")&&!jsonObject2.get("handbookPath").toString().equals("null")&&!jsonObject2.get("handbookPath").toString().equals("")) {
                            xz_xssc = jsonObject2.get("handbookPath").toString();
                        }
                        if(jsonObject2.has("handbookName")&&!jsonObject2.get("handbookName").toString().equals("null")&&!jsonObject2.get("handbookName").toString().equals("")) {
                            name_xssc = jsonObject2.get("handbookName").toString();
                        }
                        if(jsonObject2.has("prospectusPath")&&!jsonObject2.get("prospectusPath").toString().equals("null")&&!jsonObject2.get("prospectusPath").toString().equals("")) {
                            xz_xx = jsonObject2.get("prospectusPath").toString();
                        }
                        if(jsonObject2.has("prospectusName")&&!jsonObject2.get("prospectusName").toString().equals("null")&&!jsonObject2.get("prospectusName").toString().equals("")) {
                            name_xx = jsonObject2.get("prospectusName").toString();
                        }
                        // These three checks run after all path and name fields are read, so a row
                        // stays only when both halves of its pair were found.
                        if(xz_gjxs.equals("")||name_gjxs.equals("")){
                            ll_gjxs.setVisibility(View.GONE);
                        }
                        if(xz_xssc.equals("")||name_xssc.equals("")){
                            ll_xssc.setVisibility(View.GONE);
                        }
                        if(xz_xx.equals("")||name_xx.equals("")){
                            ll_xx.setVisibility(View.GONE);
                        }
                        System.out.println("xz_xx=="+xz_xx+";name_xx=="+name_xx);
                        System.out.println("学校宣传册==="+jsonObject2.opt("prospectusName"));
                        System.out.println("学校宣传册22==="+jsonObject2.opt("prospectusPath"));
                    }

                    // Email addresses are appended after the websites, so the list shows websites
                    // first. The website row is hidden here only when this object exists and the
                    // list is still empty; initWz repeats the empty check in any case.
                    if(obj.optJSONObject("eduInstUniversity")!=null){
                        JSONObject jsonObject = (JSONObject) obj.get("eduInstUniversity");
                        //网址
                        if(jsonObject.has("admissionsEmail")&&!jsonObject.get("admissionsEmail").toString().equals("null")&&!jsonObject.get("admissionsEmail").toString().equals("")){
                            wzlist.add(new Major("国际学生招生处联系邮箱：",jsonObject.get("admissionsEmail").toString()));
                        }
                        if(jsonObject.has("interEmail")&&!jsonObject.get("interEmail").toString().equals("null")&&!jsonObject.get("interEmail").toString().equals("")){
                            wzlist.add(new Major("国际学生中心联系邮箱：",jsonObject.get("interEmail").toString()));
                        }
                        // With this object missing the check is skipped, and initWz hides the row
                        // later if wzlist is still empty.
                        if(wzlist.size()==0){
                            rl_wz.setVisibility(View.GONE);
                        }




                        // For 中学 and 教育局 the language scores come from this object; other types
                        // take them from eduInstUniversityApplication further down. IELTS is shown
                        // out of 9 and TOEFL out of 120, and 无 marks a missing score. The row is
                        // hidden by comparing the displayed texts with 无 once both are set.
                        if(type.equals("中学")||type.equals("教育局")) {
                            if(jsonObject.has("minIeltsScore")){
                                if(!jsonObject.get("minIeltsScore").toString().equals("null")&&!jsonObject.get("minIeltsScore").toString().equals("")){
                                    txt_ys.setText(jsonObject.get("minIeltsScore").toString()+"/9");
                                }else {
                                    txt_ys.setText("无");
                                }
                            }else {
                                txt_ys.setText("无");
                            }
                            if(jsonObject.has("minToeflScore")){
                                if(!jsonObject.get("minToeflScore").toString().equals("null")&&!jsonObject.get("minToeflScore").toString().equals("")){
                                    txt_tf.setText(jsonObject.get("minToeflScore").toString()+"/120");
                                }else {
                                    txt_tf.setText("无");
                                }
                            }else {
                                txt_tf.setText("无");
                            }
                            if(txt_tf.getText().toString().equals("无")&&txt_ys.getText().toString().equals("无")){
                                rl_yycj.setVisibility(View.GONE);
                            }
                        }

                    }
                    // Autumn dates fill the start and deadline texts, writing 无 for a missing
                    // value, and the row is hidden when both read 无. For 中学 and 教育局 zyrq_xs2 may
                    // later overwrite both texts and show the row again.
                    if(obj.optJSONObject("eduInstUniversityDateForAutumn")!=null){
                        JSONObject jsonObject3 = (JSONObject) obj.get("eduInstUniversityDateForAutumn");
                        //招生日期
                        if(jsonObject3.has("appliStartDate")){
                            if(!jsonObject3.get("appliStartDate").toString().equals("null")&&!jsonObject3.get("appliStartDate").toString().equals("")){
                                txt_ks.setText(jsonObject3.get("appliStartDate").toString());
                            }else {
                                txt_ks.setText("无");
                            }
                        }else {
                            txt_ks.setText("无");
                        }
                        if(jsonObject3.has("appliDeadline")){
                            if(!jsonObject3.get("appliDeadline").toString().equals("null")&&!jsonObject3.get("appliDeadline").toString().equals("")){
                                txt_js.setText(jsonObject3.get("appliDeadline").toString());
                            }else {
                                txt_js.setText("无");
                            }
                        }else {
                            txt_js.setText("无");
                        }
                        // The hide test compares the texts just written, so it depends on both
                        // branches above writing 无 exactly.
                        if(txt_ks.getText().toString().equals("无")&&txt_js.getText().toString().equals("无")){
                            rl_rxrq.setVisibility(View.GONE);
                        }

                    }
                    // The application object supplies the acceptance rate for every type and the
                    // language scores for types other than 中学 and 教育局.
                    if(obj.optJSONObject("eduInstUniversityApplication")!=null){
                        JSONObject jsonObject8 = (JSONObject) obj.get("eduInstUniversityApplication");
                        System.out.println("本科申请要求====="+jsonObject8);
                        //国际学生录取率
                        if(jsonObject8.has("acceptRateForInterStu")){
                            if(!jsonObject8.get("acceptRateForInterStu").toString().equals("null")&&!jsonObject8.get("acceptRateForInterStu").toString().equals("")){
                                lql =jsonObject8.getString("acceptRateForInterStu");
                                txt_lql.setText(jsonObject8.getString("acceptRateForInterStu")+"%" );
                            }else {
                                lql ="0";
                            }
                        }else {
                            lql ="0";
                        }
                        // Only the exact text 0 hides the row; a value such as 0.0 keeps it and
                        // goes on to inityuan.
                        if(lql.equals("0")){
                            rl_lql.setVisibility(View.GONE);
                        }
                        // Scores here use the keys ieltsScoreMin and toeflScoreMin, with the same
                        // out-of-9 and out-of-120 suffixes and the same 无 rule as the university
                        // object above.
                        if(!type.equals("中学")&&!type.equals("教育局")) {
                            if(jsonObject8.has("ieltsScoreMin")){
                                if(!jsonObject8.get("ieltsScoreMin").toString().equals("null")&&!jsonObject8.get("ieltsScoreMin").toString().equals("")){
                                    txt_ys.setText(jsonObject8.get("ieltsScoreMin").toString()+"/9");
                                }else {
                                    txt_ys.setText("无");
                                }
                            }else {
                                txt_ys.setText("无");
                            }
                            if(jsonObject8.has("toeflScoreMin")){
                                if(!jsonObject8.get("toeflScoreMin").toString().equals("null")&&!jsonObject8.get("toeflScoreMin").toString().equals("")){
                                    txt_tf.setText(jsonObject8.get("toeflScoreMin").toString()+"/120");
                                }else {
                                    txt_tf.setText("无");
                                }
                            }else {
                                txt_tf.setText("无");
                            }
                            if(txt_tf.getText().toString().equals("无")&&txt_ys.getText().toString().equals("无")){
                                rl_yycj.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Each entry becomes an InviteBean only when both name and status are
                    // non-empty; entries lacking either are dropped without notice. The type
                    // declared inside the loop is a local that shadows the field, so the type
                    // checks elsewhere still read the field.
                    if(obj.has("chinaAgentList")){

                        if(!obj.get("chinaAgentList").toString().equals("null")&&!obj.get("chinaAgentList").toString().equals("")){
                            // getJSONArray throws when the value is not an array, which ends the
                            // parse through the catch.
                            JSONArray jsonArray =obj.getJSONArray("chinaAgentList");
                            for (int h = 0; h < jsonArray.length(); h++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(h);
                                String name = "";
                                String zt = "";
                                // In this list a missing targetInsId leaves the id as -1, while
                                // the two lists below default to an empty string.
                                String id = "-1";
                                String type = "";
                                String presentFlag = "";
                                if(jsonObject.has("name")&&!jsonObject.get("name").toString().equals("null")&&!jsonObject.get("name").toString().equals("")) {
                                    name = jsonObject.get("name").toString();
                                }
                                if(jsonObject.has("status")&&!jsonObject.get("status").toString().equals("null")&&!jsonObject.get("status").toString().equals("")){
                                    zt = jsonObject.get("status").toString();
                                }
                                if(jsonObject.has("targetInsId")&&!jsonObject.get("targetInsId").toString().equals("null")&&!jsonObject.get("targetInsId").toString().equals("")){
                                    id = jsonObject.get("targetInsId").toString();

                                }
                                if(jsonObject.has("type")&&!jsonObject.get("type").toString().equals("null")&&!jsonObject.get("type").toString().equals("")){
                                    type = jsonObject.get("type").toString();

                                }
                                if(jsonObject.has("presentFlag")&&!jsonObject.get("presentFlag").toString().equals("null")&&!jsonObject.get("presentFlag").toString().equals("")) {
                                    presentFlag = jsonObject.get("presentFlag").toString();
                                }
                                // Status is stored as received; only name and status decide
                                // whether an entry is kept, not the id, type or presentFlag.
                                if(!name.equals("")&&!zt.equals("")){
                                    zsdllist.add(new InviteBean(name,zt,type,id,presentFlag));
                                }
                            }
                        }
                    }else {
                        System.out.println("在华招生代理没有！！！");
                    }
                    // This is the last write to isshow in the method, so after a full parse the
                    // flag records whether any agent entry was read.
                    if(zsdllist.size()==0){
                        isshow= false;
                        rl_zsdl.setVisibility(View.GONE);
                    }else {
                        isshow= true;
                    }
                    // degreeInstList follows the same entry rules as the agent list and fills
                    // ksxjglist.
                    if(obj.has("degreeInstList")){

                        if(!obj.get("degreeInstList").toString().equals("null")&&!obj.get("degreeInstList").toString().equals("")){
                            JSONArray jsonArray =obj.getJSONArray("degreeInstList");
                            for (int h = 0; h < jsonArray.length(); h++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(h);
                                String name = "";
                                String zt = "";
                                String id = "";
                                String type = "";
                                String presentFlag = "";
                                if(jsonObject.has("name")&&!jsonObject.get("name").toString().equals("null")&&!jsonObject.get("name").toString().equals("")) {
                                    name = jsonObject.get("name").toString();
                                }
                                if(jsonObject.has("status")&&!jsonObject.get("status").toString().equals("null")&&!jsonObject.get("status").toString().equals("")){
                                    zt = jsonObject.get("status").toString();
                                }
                                if(jsonObject.has("targetInsId")&&!jsonObject.get("targetInsId").toString().equals("null")&&!jsonObject.get("targetInsId").toString().equals("")){
                                    id = jsonObject.get("targetInsId").toString();

                                }
                                if(jsonObject.has("type")&&!jsonObject.get("type").toString().equals("null")&&!jsonObject.get("type").toString().equals("")){
                                    type = jsonObject.get("type").toString();

                                }
                                if(jsonObject.has("presentFlag")&&!jsonObject.get("presentFlag").toString().equals("null")&&!jsonObject.get("presentFlag").toString().equals("")) {
                                    presentFlag = jsonObject.get("presentFlag").toString();
                                }
                                if(!name.equals("")&&!zt.equals("")){
                                    ksxjglist.add(new InviteBean(name,zt,type,id,presentFlag));
                                }
                            }
                        }
                    }
                    else {
                        System.out.println("可升学的本校机构没有！！！");
                    }
                    // An empty list hides its row here; initKsxjg then leaves the list without an
                    // adapter.
                    if(ksxjglist.size()==0){
                        rl_ksxjg.setVisibility(View.GONE);
                    }
                    // degreeOtherInstList follows the same entry rules and fills qtlist.
                    if(obj.has("degreeOtherInstList")){

                        if(!obj.get("degreeOtherInstList").toString().equals("null")&&!obj.get("degreeOtherInstList").toString().equals("")){
                            JSONArray jsonArray =obj.getJSONArray("degreeOtherInstList");
                            for (int h = 0; h < jsonArray.length(); h++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(h);
                                String name = "";
                                String zt = "";
                                String id = "";
                                String type = "";
                                String presentFlag = "";
                                if(jsonObject.has("name")&&!jsonObject.get("name").toString().equals("null")&&!jsonObject.get("name").toString().equals("")) {
                                    name = jsonObject.get("name").toString();
                                }
                                if(jsonObject.has("status")&&!jsonObject.get("status").toString().equals("null")&&!jsonObject.get("status").toString().equals("")){
                                    zt = jsonObject.get("status").toString();
                                }
                                if(jsonObject.has("targetInsId")&&!jsonObject.get("targetInsId").toString().equals("null")&&!jsonObject.get("targetInsId").toString().equals("")){
                                    id = jsonObject.get("targetInsId").toString();

                                }
                                if(jsonObject.has("type")&&!jsonObject.get("type").toString().equals("null")&&!jsonObject.get("type").toString().equals("")){
                                    type = jsonObject.get("type").toString();

                                }
                                if(jsonObject.has("presentFlag")&&!jsonObject.get("presentFlag").toString().equals("null")&&!jsonObject.get("presentFlag").toString().equals("")) {
                                    presentFlag = jsonObject.get("presentFlag").toString();
                                }
                                if(!name.equals("")&&!zt.equals("")){
                                    qtlist.add(new InviteBean(name,zt,type,id,presentFlag));
                                }
                            }
                        }
                    }
                    else {
                        System.out.println("可升学的其他机构没有！！！");
                    }

                    // Same rule for qtlist: no entries hides the row and initQtjg sets no adapter.
                    if(qtlist.size()==0){
                        rl_qtjg.setVisibility(View.GONE);
                    }
                }
                catch (JSONException e) {
                    // Only JSONException is caught here; after the toast the return skips every
                    // init call below.
                    e.printStackTrace();
                    Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    return;
                }
                finally {
                    // finally runs before the return in the catch, so rl becomes visible after a
                    // successful parse and after a JSON failure alike.
                    rl.setVisibility(View.VISIBLE);
                }
                // These calls turn the lists and counters filled above into list adapters and
                // circles, and are reached only after a successful parse.
                initWz();
                initKsxjg();
                initQtjg();
                initZsdl();
                inityuan();
                // Only these two types ask the server for fresher dates and a rolling flag.
                if(type.equals("中学")||type.equals("教育局")) {
                    zyrq_xs2();
                }
                return;
            }
            // Reached only when obj is null: the screen is shown with none of the data rows
            // filled.
            rl.setVisibility(View.VISIBLE);

    }

    //查询申请日期与滚动招生
    public void zyrq_xs2(){

        // Asks the server for the date records of insId and applies only the first record. It
        // overwrites what UrlDetial2 set for the start date, the deadline and the rolling row, and
        // unlike UrlDetial2 it can make rl_rxrq and rl_gdzs visible again.
        try {
            JSONObject jsonObject= _F.createRequestJsonObj("/eduInstitution/eduinstuniversitydate/queryList","2");
            // The id is put inside the params object of the request built by
            // _F.createRequestJsonObj; if that object has no params member, getJSONObject throws
            // and the outer catch shows a toast.
            jsonObject.getJSONObject("params").put("insId",insId);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // Here obj is a local holding the reply's data and shadows the field; when the
                    // data is null the handler returns and nothing on screen changes.
                    JSONObject obj= _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (obj==null) {
                        return;
                    }
                    try{
                        // Requires a dataList key; a reply without one leaves the screen as
                        // UrlDetial2 left it.
                        if(obj.has("dataList")&&obj!=null&&!obj.equals("")){
                            JSONArray jsonArray = obj.getJSONArray("dataList");

                            // An empty dataList also keeps the values set by UrlDetial2.
                            if(jsonArray.length()==0){

                                return;
                            }
                            // Only the first record counts; any further records in the reply are
                            // ignored.
                            JSONObject jsonObject= jsonArray.getJSONObject(0);
                            if(jsonObject.has("appliStartDate")){
                                if(!jsonObject.get("appliStartDate").toString().equals("null")&&!jsonObject.get("appliStartDate").toString().equals("")){
                                    txt_ks.setText(jsonObject.get("appliStartDate").toString());
                                }else {
                                    txt_ks.setText("无");
                                }
                            }else {
                                txt_ks.setText("无");
                            }
                            if(jsonObject.has("appliDeadline")){
                                if(!jsonObject.get("appliDeadline").toString().equals("null")&&!jsonObject.get("appliDeadline").toString().equals("")){
                                    txt_js.setText(jsonObject.get("appliDeadline").toString());
                                }else {
                                    txt_js.setText("无");
                                }
                            }else {
                                txt_js.setText("无");
                            }
                            // Unlike the autumn parse, this sets the row VISIBLE when either date
                            // is present, undoing a hide from UrlDetial2.
                            if(txt_ks.getText().toString().equals("无")&&txt_js.getText().toString().equals("无")){
                                rl_rxrq.setVisibility(View.GONE);
                            }else {
                                rl_rxrq.setVisibility(View.VISIBLE);
                            }
                            //是否接受滚动招生
                            if(jsonObject.has("rolling")&&!jsonObject.get("rolling").toString().equals("null")&&!jsonObject.get("rolling").toString().equals("")){
                                if(jsonObject.get("rolling").toString().equals("0")){
                                    gdzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    rl_gdzs.setVisibility(View.VISIBLE);
                                }
                                else if(jsonObject.get("rolling").toString().equals("1")){
                                    gdzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    rl_gdzs.setVisibility(View.VISIBLE);
                                }
                                else {
                                    rl_gdzs.setVisibility(View.GONE);
                                }

                            }else {
                                rl_gdzs.setVisibility(View.GONE);
                            }

                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                }
            },ansmipWaitingTools);

            // postJson sends the request; the handler above runs when a reply is delivered.
            connection.postJson(jsonObject);

        }catch (Exception e){

            // Any exception while building or sending shows a toast and is not printed.
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }


    //请求学校详情
    public void UrlDetial(String id){
        // Loads a school by id from detailAbroadSchool and fills the same views as UrlDetial2,
        // behind a CustomProgressDialog that a touch outside cannot dismiss. It differs from
        // UrlDetial2 in several rules marked below, and it applies no type rule to the rolling or
        // housing rows.
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            JSONObject jsonObject= _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool","2");
            // The id and the current account id from GetCzz.getUserId travel as one query string
            // under the key canshu, and the request goes out with postJsonbyString rather than
            // postJson.
            jsonObject.put("canshu","currentAccountId="+GetCzz.getUserId(getContext())+"&insId="+id);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // The data object is read before the null check; the log line runs in either
                    // case.
                    JSONObject obj= _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("留学第一步====="+obj);
                    // With no data the dialog is closed and rl shown, so the screen is not left
                    // behind the dialog with nothing filled.
                    if (obj==null) {
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                        return;
                    }
                    try{
                        // Rolling flag as in UrlDetial2, but without the type rule. isshow ends
                        // true for any non-empty value, even an unknown one whose row was just
                        // hidden, because the true assignment follows the inner if and else chain.
                        if(obj.optJSONObject("eduInstUniversityDateForAutumn")!=null){
                            JSONObject jsonObject22 = (JSONObject) obj.get("eduInstUniversityDateForAutumn");
                            if(jsonObject22.has("rolling")){
                                if(!jsonObject22.get("rolling").toString().equals("null")&&!jsonObject22.get("rolling").toString().equals("")){
                                    if(jsonObject22.get("rolling").toString().equals("0")){
                                        gdzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));

                                    }
                                    else if(jsonObject22.get("rolling").toString().equals("1")){
                                        gdzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }
                                    else {
                                        rl_gdzs.setVisibility(View.GONE);
                                        isshow= false;
                                    }
                                    // This assignment overrides the false written just above for
                                    // an unknown value.
                                    isshow= true;
                                }else {
                                    rl_gdzs.setVisibility(View.GONE);
                                    isshow= false;
                                }

                            }else {
                                isshow= false;
                                rl_gdzs.setVisibility(View.GONE);
                            }
                        }
                       // The glance block repeats UrlDetial2's reads with the differences noted
                       // below.
                       if(obj.optJSONObject("eduInstUniversityGlance")!=null){
                            JSONObject jsonObject2 = (JSONObject) obj.get("eduInstUniversityGlance");

                            if(jsonObject2.has("programsOffered")){
                                if(!jsonObject2.get("programsOffered").toString().equals("null")&&!jsonObject2.get("programsOffered").toString().equals("")){
                                    // Here programsOffered must be a single whole code. A list
                                    // such as 1,3 matches none of the cases and leaves the text as
                                    // in the layout, while the row stays visible.
                                    if(jsonObject2.get("programsOffered").toString().equals("1")){
                                        txt_ykfl.setText("大学附属预科");
                                    }else  if(jsonObject2.get("programsOffered").toString().equals("2")){
                                        txt_ykfl.setText("大学认可预科");
                                    }else  if(jsonObject2.get("programsOffered").toString().equals("3")){
                                        txt_ykfl.setText("留学语言强化");
                                    }

                                    isshow= true;
                                }else {
                                    isshow= false;
                                    rl_ykfl.setVisibility(View.GONE);
                                }

                            }else {
                                isshow= false;
                                rl_ykfl.setVisibility(View.GONE);
                            }
                            // The fee text is built without GetCzz.Rmb, and currencyCode reads the
                            // unit through optString, so a missing currencyUnit gives an empty
                            // code instead of ending the parse.
                            if(jsonObject2.has("tuitionFee")){
                                if(!jsonObject2.get("tuitionFee").toString().equals("null")&&!jsonObject2.get("tuitionFee").toString().equals("")){

                                    // In this path the fee is shown unformatted, followed by its
                                    // currency code.
                                    txt_xf.setText(Html.fromHtml(jsonObject2.get("tuitionFee").toString()+"<font color='#999999'>"+currencyCode(jsonObject2.optString("currencyUnit"))+"</font>"));
                                    isshow= true;
                                }else {
                                    isshow= false;
                                    rl_xf.setVisibility(View.GONE);
                                }
                            }else {
                                rl_xf.setVisibility(View.GONE);
                            }
                            if(jsonObject2.has("campusHousing")){
                                if(!jsonObject2.get("campusHousing").toString().equals("null")&&!jsonObject2.get("campusHousing").toString().equals("")){
                                    if(jsonObject2.get("campusHousing").toString().equals("0")){
                                        zs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    }
                                    else if(jsonObject2.get("campusHousing").toString().equals("1")){
                                        zs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }
                                    else {
                                        rl_zs.setVisibility(View.GONE);
                                    }

                                }else {
                                    rl_zs.setVisibility(View.GONE);
                                }
                            }else {
                                rl_zs.setVisibility(View.GONE);
                            }
                            if(jsonObject2.has("facultyRatio")){
                                if(!jsonObject2.get("facultyRatio").toString().equals("null")&&!jsonObject2.get("facultyRatio").toString().equals("")){
                                    txt_ssb.setText(jsonObject2.get("facultyRatio").toString());
                                }else {
                                    rl_ssb.setVisibility(View.GONE);
                                }
                            }else {
                                rl_ssb.setVisibility(View.GONE);
                            }
                            // Counts are shown as received, without GetCzz.Rmb, and a null or
                            // empty value sets the count to 0 without writing 无.
                            if(jsonObject2.has("studentTotal")){
                                if(!jsonObject2.get("studentTotal").toString().equals("null")&&!jsonObject2.get("studentTotal").toString().equals("")){
                                    zxrs = jsonObject2.getInt("studentTotal");
                                    txt_zxrs.setText(jsonObject2.getString("studentTotal"));
                                    System.out.println("比例---==="+zxrs);
                                }else {
                                    zxrs =0;
                                }
                            }else {
                                zxrs =0;
                            }
                            if(jsonObject2.has("interTotal")){
                                if(!jsonObject2.get("interTotal").toString().equals("null")&&!jsonObject2.get("interTotal").toString().equals("")){
                                    gjrs = jsonObject2.getInt("interTotal");
                                    txt_gjrs.setText(jsonObject2.getString("interTotal"));
                                }else {
                                    gjrs =0;
                                }
                            }else {
                                gjrs =0;
                            }
                            if(jsonObject2.has("chinaTotal")){
                                if(!jsonObject2.get("chinaTotal").toString().equals("null")&&!jsonObject2.get("chinaTotal").toString().equals("")){
                                    zgrs = jsonObject2.getInt("chinaTotal");
                                    txt_zgrs.setText(jsonObject2.getString("chinaTotal"));
                                }else {
                                    zgrs =0;
                                }
                            }else {
                                zgrs =0;
                            }
                            // The all-zero rule is the same as in UrlDetial2, so one nonzero count
                            // keeps the statistics row.
                            if(zxrs==0&&gjrs==0&&zgrs==0){
                                isshow= false;
                                rl_rstj.setVisibility(View.GONE);

                            }
                            //类别过滤判断
                            if(!type.equals("中学")&&!type.equals("语言与预科")){
                                if(jsonObject2.has("qualifications")){
                                    if(!jsonObject2.get("qualifications").toString().equals("null")&&!jsonObject2.get("qualifications").toString().equals("")){
                                        String[] spwpxw = jsonObject2.get("qualifications").toString().split(",");
                                        String wpxw ="";
                                        for(int l=0;l<spwpxw.length;l++){
                                            if(spwpxw[l].equals("1")){
                                                wpxw+="证书/文凭,";
                                            }else  if(spwpxw[l].equals("2")){
                                                wpxw+="副学士,";
                                            }
                                            else  if(spwpxw[l].equals("3")){
                                                wpxw+="本科,";
                                            }
                                            else  if(spwpxw[l].equals("4")){
                                                wpxw+="研究生证书文凭,";
                                            }
                                            else  if(spwpxw[l].equals("5")){
                                                wpxw+="硕士,";
                                            }
                                            else  if(spwpxw[l].equals("6")){
                                                wpxw+="MBA,";
                                            }
                                            else  if(spwpxw[l].equals("7")){
                                                wpxw+="博士,";
                                            }
                                            else  if(spwpxw[l].equals("8")){
                                                wpxw+="博士后,";
                                            }
                                        }
                                        if(!wpxw.equals("")){
                                            wpxw = wpxw.substring(0, wpxw.length()-1).replace(",","  ");
                                        }
                                        txt_wpxw.setText(wpxw);
                                    }else {
                                        rl_wpxw.setVisibility(View.GONE);
                                    }
                                }else {
                                    rl_wpxw.setVisibility(View.GONE);
                                }
                            }else {
                                if(jsonObject2.has("middleQualifications")){
                                    if(!jsonObject2.get("middleQualifications").toString().equals("null")&&!jsonObject2.get("middleQualifications").toString().equals("")){
                                        String[] spwpxw = jsonObject2.get("middleQualifications").toString().split(",");
                                        String wpxw ="";
                                        for(int l=0;l<spwpxw.length;l++){
                                            if(spwpxw[l].equals("1")){
                                                wpxw+="A-Level,";
                                            }else  if(spwpxw[l].equals("2")){
                                                wpxw+="AP,";
                                            }
                                            else  if(spwpxw[l].equals("3")){
                                                wpxw+="IB,";
                                            }
                                            else  if(spwpxw[l].equals("4")){
                                                wpxw+="BC,";
                                            }
                                            else  if(spwpxw[l].equals("5")){
                                                wpxw+="Other,";
                                            }

                                            else  if(spwpxw[l].equals("6")){
                                                wpxw+="GCSE,";
                                            }
                                        }
                                        if(!wpxw.equals("")){
                                            wpxw = wpxw.substring(0, wpxw.length()-1).replace(",","  ");
                                        }
                                        txt_wpxw.setText(wpxw);
                                    }else {
                                        rl_wpxw.setVisibility(View.GONE);
                                    }
                                }else {
                                    rl_wpxw.setVisibility(View.GONE);
                                }
                            }

                            //网址
                            if(jsonObject2.has("website")&&!jsonObject2.get("website").toString().equals("null")&&!jsonObject2.get("website").toString().equals("")){
                                wzlist.add(new Major("学校官方网址：",jsonObject2.get("website").toString()));
                            }
                            if(jsonObject2.has("chineseWebsite")&&!jsonObject2.get("chineseWebsite").toString().equals("null")&&!jsonObject2.get("chineseWebsite").toString().equals("")){
                                wzlist.add(new Major("学校官方中文网址：",jsonObject2.get("chineseWebsite").toString()));
                            }

                            if(jsonObject2.has("brochurePath")&&!jsonObject2.get("brochurePath").toString().equals("null")&&!jsonObject2.get("brochurePath").toString().equals("")) {
                                xz_gjxs = jsonObject2.get("brochurePath").toString();
                            }
                            if(jsonObject2.has("brochurePath")&&!jsonObject2.get("brochurePath").toString().equals("null")&&!jsonObject2.get("brochurePath").toString().equals("")) {
                                xz_gjxs = jsonObject2.get("brochurePath").toString();
                            }
                            if(jsonObject2.has("brochureName")&&!jsonObject2.get("brochureName").toString().equals("null")&&!jsonObject2.get("brochureName").toString().equals("")) {
                                name_gjxs = jsonObject2.get("brochureName").toString();
                            }


                            if(jsonObject2.has("handbookPath")&&!jsonObject2.get("handbookPath").toString().equals("null")&&!jsonObject2.get("handbookPath").toString().equals("")) {
                                xz_xssc = jsonObject2.get("handbookPath").toString();
                            }
                            if(jsonObject2.has("handbookName")&&!jsonObject2.get("handbookName").toString().equals("null")&&!jsonObject2.get("handbookName").toString().equals("")) {
                                name_xssc = jsonObject2.get("handbookName").toString();
                            }
                            if(jsonObject2.has("prospectusPath")&&!jsonObject2.get("prospectusPath").toString().equals("null")&&!jsonObject2.get("prospectusPath").toString().equals("")) {
                                xz_xx = jsonObject2.get("prospectusPath").toString();
                            }
                            if(jsonObject2.has("prospectusName")&&!jsonObject2.get("prospectusName").toString().equals("null")&&!jsonObject2.get("prospectusName").toString().equals("")) {
                                name_xx = jsonObject2.get("prospectusName").toString();
                            }
                            if(xz_gjxs.equals("")||name_gjxs.equals("")){
                                ll_gjxs.setVisibility(View.GONE);
                            }
                            if(xz_xssc.equals("")||name_xssc.equals("")){
                                ll_xssc.setVisibility(View.GONE);
                            }
                            if(xz_xx.equals("")||name_xx.equals("")){
                                ll_xx.setVisibility(View.GONE);
                            }
                            System.out.println("xz_xx=="+xz_xx+";name_xx=="+name_xx);
                            System.out.println("学校宣传册==="+jsonObject2.opt("prospectusName"));
                            System.out.println("学校宣传册22==="+jsonObject2.opt("prospectusPath"));
                        }

                        if(obj.optJSONObject("eduInstUniversity")!=null){
                            JSONObject jsonObject = (JSONObject) obj.get("eduInstUniversity");
                            //网址
                            if(jsonObject.has("admissionsEmail")&&!jsonObject.get("admissionsEmail").toString().equals("null")&&!jsonObject.get("admissionsEmail").toString().equals("")){
                                wzlist.add(new Major("国际学生招生处联系邮箱：",jsonObject.get("admissionsEmail").toString()));
                            }
                            if(jsonObject.has("interEmail")&&!jsonObject.get("interEmail").toString().equals("null")&&!jsonObject.get("interEmail").toString().equals("")){
                                wzlist.add(new Major("国际学生中心联系邮箱：",jsonObject.get("interEmail").toString()));
                            }
                            // This path also adds the online application link after the email
                            // addresses, so it appears last in the list.
                            if(jsonObject.has("onlineLink")&&!jsonObject.get("onlineLink").toString().equals("null")&&!jsonObject.get("onlineLink").toString().equals("")){
                                wzlist.add(new Major("在线申请链接：",jsonObject.get("onlineLink").toString()));
                            }
                            if(wzlist.size()==0){
                                rl_wz.setVisibility(View.GONE);
                            }
                            // The language scores always come from eduInstUniversity here,
                            // whatever the type.
                            if(jsonObject.has("minIeltsScore")){
                                if(!jsonObject.get("minIeltsScore").toString().equals("null")&&!jsonObject.get("minIeltsScore").toString().equals("")){
                                    txt_ys.setText(jsonObject.get("minIeltsScore").toString()+"/9");
                                }else {
                                    txt_ys.setText("无");
                                }
                            }else {
                                txt_ys.setText("无");
                            }
                            if(jsonObject.has("minToeflScore")){
                                if(!jsonObject.get("minToeflScore").toString().equals("null")&&!jsonObject.get("minToeflScore").toString().equals("")){
                                    txt_tf.setText(jsonObject.get("minToeflScore").toString()+"/120");
                                }else {
                                    txt_tf.setText("无");
                                }
                            }else {
                                txt_tf.setText("无");
                            }
                            if(txt_tf.getText().toString().equals("无")&&txt_ys.getText().toString().equals("无")){
                                rl_yycj.setVisibility(View.GONE);
                            }

                        }
                        // Dates come from the fall object here, not the autumn one used by
                        // UrlDetial2.
                        if(obj.optJSONObject("eduInstUniversityDateForFall")!=null){
                            JSONObject jsonObject3 = (JSONObject) obj.get("eduInstUniversityDateForFall");
                            //招生日期
                            if(jsonObject3.has("appliStartDate")){
                                if(!jsonObject3.get("appliStartDate").toString().equals("null")&&!jsonObject3.get("appliStartDate").toString().equals("")){
                                    txt_ks.setText(jsonObject3.get("appliStartDate").toString());
                                }else {
                                    txt_ks.setText("无");
                                }
                            }else {
                                txt_ks.setText("无");
                            }
                            if(jsonObject3.has("appliDeadline")){
                                if(!jsonObject3.get("appliDeadline").toString().equals("null")&&!jsonObject3.get("appliDeadline").toString().equals("")){
                                    txt_js.setText(jsonObject3.get("appliDeadline").toString());
                                }else {
                                    txt_js.setText("无");
                                }
                            }else {
                                txt_js.setText("无");
                            }
                            if(txt_ks.getText().toString().equals("无")&&txt_js.getText().toString().equals("无")){
                                rl_rxrq.setVisibility(View.GONE);
                            }

                        }

                        // Only the acceptance rate is read from the application object in this
                        // path.
                        if(obj.optJSONObject("eduInstUniversityApplication")!=null){
                            JSONObject jsonObject8 = (JSONObject) obj.get("eduInstUniversityApplication");
                            System.out.println("本科申请要求====="+jsonObject8);
                            //国际学生录取率
                            if(jsonObject8.has("acceptRateForInterStu")){
                                if(!jsonObject8.get("acceptRateForInterStu").toString().equals("null")&&!jsonObject8.get("acceptRateForInterStu").toString().equals("")){
                                    // The rate is shown without a percent sign; inityuan later
                                    // passes txt_lql to c_lql.setValue along with the rounded
                                    // value.
                                    lql =jsonObject8.getString("acceptRateForInterStu");
                                    txt_lql.setText(jsonObject8.getString("acceptRateForInterStu"));
                                    System.out.println("国际学生录取率---==="+zgrs);

                                }else {
                                    lql ="0";
                                }
                            }else {
                                lql ="0";
                            }
                            if(lql.equals("0")){
                                rl_lql.setVisibility(View.GONE);
                            }


                        }

                        // The agent loop reads name, status and targetInsId into locals, and an
                        // entry needs all three non-empty to pass the check at its end.
                        if(obj.has("chinaAgentList")){

                            if(!obj.get("chinaAgentList").toString().equals("null")&&!obj.get("chinaAgentList").toString().equals("")){
                                JSONArray jsonArray =obj.getJSONArray("chinaAgentList");
                                for (int h = 0; h < jsonArray.length(); h++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(h);
                                    String name = "";
                                    String zt = "";
                                    String id = "";
                                    if(jsonObject.has("name")&&!jsonObject.get("name").toString().equals("null")&&!jsonObject.get("name").toString().equals("")) {
                                        name = jsonObject.get("name").toString();
                                    }

                                    // Status codes are swapped: 2 becomes 1 and 1 becomes 2, and
                                    // any other value leaves zt empty.
                                    if(jsonObject.has("status")&&!jsonObject.get("status").toString().equals("null")&&!jsonObject.get("status").toString().equals("")){
                                        if(jsonObject.get("status").toString().equals("2")){
                                            zt = "1";
                                        }else  if(jsonObject.get("status").toString().equals("1")){
                                            zt = "2";
                                        }
                                    }
                                    if(jsonObject.has("targetInsId")&&!jsonObject.get("targetInsId").toString().equals("null")&&!jsonObject.get("targetInsId").toString().equals("")){
                                        id = jsonObject.get("targetInsId").toString();

                                    }

                                    if(!name.equals("")&&!zt.equals("")&&!id.equals("")){

                                    }
                                }
                            }
                        }else {
                            System.out.println("在华招生代理没有！！！");
                        }
                        // As in UrlDetial2, this is the last isshow write of the handler, so it
                        // decides the flag after a full parse.
                        if(zsdllist.size()==0){
                            isshow= false;
                            rl_zsdl.setVisibility(View.GONE);
                        }else {
                            isshow= true;
                        }


                        // degreeInstList and degreeOtherInstList are read with the same swapped
                        // status codes and the same three-field check as the agent list.
                        if(obj.has("degreeInstList")){

                            if(!obj.get("degreeInstList").toString().equals("null")&&!obj.get("degreeInstList").toString().equals("")){
                                JSONArray jsonArray =obj.getJSONArray("degreeInstList");
                                for (int h = 0; h < jsonArray.length(); h++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(h);
                                    String name = "";
                                    String zt = "";
                                    String id = "";
                                    if(jsonObject.has("name")&&!jsonObject.get("name").toString().equals("null")&&!jsonObject.get("name").toString().equals("")) {
                                        name = jsonObject.get("name").toString();
                                    }
                                    if(jsonObject.has("status")&&!jsonObject.get("status").toString().equals("null")&&!jsonObject.get("status").toString().equals("")){
                                        if(jsonObject.get("status").toString().equals("2")){
                                            zt = "1";
                                        }else  if(jsonObject.get("status").toString().equals("1")){
                                            zt = "2";
                                        }
                                    }
                                    if(jsonObject.has("targetInsId")&&!jsonObject.get("targetInsId").toString().equals("null")&&!jsonObject.get("targetInsId").toString().equals("")){
                                        id = jsonObject.get("targetInsId").toString();

                                    }

                                    if(!name.equals("")&&!zt.equals("")&&!id.equals("")){

                                    }
                                }
                            }
                        }
                        else {
                            System.out.println("可升学的本校机构没有！！！");
                        }
                        if(ksxjglist.size()==0){
                            rl_ksxjg.setVisibility(View.GONE);
                        }

                        if(obj.has("degreeOtherInstList")){

                            if(!obj.get("degreeOtherInstList").toString().equals("null")&&!obj.get("degreeOtherInstList").toString().equals("")){
                                JSONArray jsonArray =obj.getJSONArray("degreeOtherInstList");
                                for (int h = 0; h < jsonArray.length(); h++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(h);
                                    String name = "";
                                    String zt = "";
                                    String id = "";
                                    if(jsonObject.has("name")&&!jsonObject.get("name").toString().equals("null")&&!jsonObject.get("name").toString().equals("")) {
                                        name = jsonObject.get("name").toString();
                                    }
                                    if(jsonObject.has("status")&&!jsonObject.get("status").toString().equals("null")&&!jsonObject.get("status").toString().equals("")){
                                        if(jsonObject.get("status").toString().equals("2")){
                                            zt = "1";
                                        }else  if(jsonObject.get("status").toString().equals("1")){
                                            zt = "2";
                                        }
                                    }
                                    if(jsonObject.has("targetInsId")&&!jsonObject.get("targetInsId").toString().equals("null")&&!jsonObject.get("targetInsId").toString().equals("")){
                                        id = jsonObject.get("targetInsId").toString();

                                    }

                                    if(!name.equals("")&&!zt.equals("")&&!id.equals("")){

                                    }
                                }
                            }
                        }
                        else {
                            System.out.println("可升学的其他机构没有！！！");
                        }

                        // The row hide rule for qtlist matches UrlDetial2.
                        if(qtlist.size()==0){
                            rl_qtjg.setVisibility(View.GONE);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    finally {
                        // Shows rl and closes the dialog after success and after a JSON failure
                        // alike; only on success do the init calls below run.
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                    }
                    // The same init sequence as in UrlDetial2, without the zyrq_xs2 request.
                    initWz();
                    initKsxjg();
                    initQtjg();
                    initZsdl();
                    inityuan();
                }
            },ansmipWaitingTools);

            // postJsonbyString sends the request built above; the handler runs when a reply is
            // delivered.
            connection.postJsonbyString(jsonObject);

        }catch (Exception e){

            // Any exception while building or sending shows a toast; the dialog shown at the start
            // of the try is not cancelled on this path.
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets code outside this class replace the value the last parse left in isshow.
     */
    public void setIsShow(boolean isshow){
        this.isshow = isshow;
    }
    /**
     * Returns the value of the last isshow write, from a parse or from setIsShow.
     */
    public boolean getIsShow(){
        return this.isshow;
    }

    //显示网址
    public void  initWz(){
        // Builds the link list only when wzlist has entries and hides the row otherwise. Both
        // branches of the type check build the same adapter in the wz mode with the same tap
        // handling.
        if(type.equals("语言与预科")) {
            if(wzlist.size()!=0){
                wzListAdapter = new WzListAdapter(getContext(), wzlist, "wz", new WzListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position, List<Major> lists, View view) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");

                        if (wzlist.get(position).getNr().startsWith("http:") || wzlist.get(position).getNr().startsWith("https:")) {
                            Uri content_url = Uri.parse( wzlist.get(position).getNr());
                            intent.setData(content_url);
                            startActivity(intent);
                        } else if(wzlist.get(position).getNr().startsWith("www.")){
                            Uri content_url = Uri.parse("http://" +  wzlist.get(position).getNr());
                            intent.setData(content_url);
                            startActivity(intent);
                        }else {
                            Toast.makeText(getContext(), "网址错误！", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                list_wz.setAdapter(wzListAdapter);
                // The list height is set through UIHelper after the adapter is attached, in this
                // order in every list method here.
                UIHelper.setListViewHeightBasedOnChildren(list_wz);

            }else {
                rl_wz.setVisibility(View.GONE);
            }
        }else {
            // Same handling for every type other than 语言与预科.
            if(wzlist.size()!=0){
                wzListAdapter = new WzListAdapter(getContext(), wzlist, "wz", new WzListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position, List<Major> lists, View view) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");


                        if (wzlist.get(position).getNr().startsWith("http:") || wzlist.get(position).getNr().startsWith("https:")) {
                            Uri content_url = Uri.parse( wzlist.get(position).getNr());
                            intent.setData(content_url);
                            startActivity(intent);
                        } else if(wzlist.get(position).getNr().startsWith("www.")){
                            Uri content_url = Uri.parse("http://" +  wzlist.get(position).getNr());
                            intent.setData(content_url);
                            startActivity(intent);
                        }else {
                            Toast.makeText(getContext(), "网址错误！", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                list_wz.setAdapter(wzListAdapter);
                UIHelper.setListViewHeightBasedOnChildren(list_wz);

            }else {
                rl_wz.setVisibility(View.GONE);
            }
        }

    }
    //显示可升学的本校机构
    public void  initKsxjg(){
        // Attaches the list only when it has entries; an empty list gets no adapter, and its row
        // was already hidden during the parse.
        if(ksxjglist.size()!=0){
            ksxjgAdapter = new ZsdlListAdapter(getContext(), ksxjglist);
            list_ksxjg.setAdapter(ksxjgAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_ksxjg);
        }


    }
    //显示可升学的其他机构
    public void  initQtjg(){
        // Same rule for qtlist: no entries, no adapter.
        if(qtlist.size()!=0){
            qtjgAdapter = new ZsdlListAdapter(getContext(), qtlist);
            list_qtjg.setAdapter(qtjgAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_qtjg);
        }

    }
    //显示招生代理
    public void  initZsdl(){
        // Same rule for the agent list in zsdllist.
        if(zsdllist.size()!=0){
            zsdlAdapter = new ZsdlListAdapter(getContext(), zsdllist);
            list_zsdl.setAdapter(zsdlAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_zsdl);
        }
    }

    // Same currencyUnit codes 1 to 9 as in UrlDetial2. Any other code gives an empty unit.
    private static String currencyCode(String unit){
        // Index i holds the code for unit i plus 1: unit 3 matches at i equal to 2 and returns
        // CNY. An empty string, which optString gives for a missing key, matches no index.
        String[] codes = {"AUD","CAD","CNY","EUR","GBP","HKD","NZD","SGD","USD"};
        for(int i=0;i<codes.length;i++){
            if(unit.equals(String.valueOf(i+1))){
                return codes[i];
            }
        }
        return "";
    }

    //学生录取比例
    private void inityuan() {
        // Draws the rate circle from lql and then the three count circles. An lql of 0 or of the
        // text null skips the rate circle and leaves the rate row as the parse set it.
        if(!lql.equals("null")){
            if(lql!=""&& !lql.equals("0")) {
                // The rate text is split on the dot. Only the first digit after the dot decides
                // rounding. "12.56" splits into "12" and "56", giving 13. A whole value such as
                // "45" yields one part and is parsed in full as 45.
                String[] a = lql.split("\\.");
                System.out.println("a===" + a.toString());
                // With no dot the whole text goes through Integer.parseInt.
                if (a.length == 1) {
                    c_lql.setValue(Integer.parseInt(lql), txt_lql);
                } else if (a.length == 2) {
                    // The whole-number part before the dot is the base value that may be rounded
                    // up.
                    int b = Integer.parseInt(a[0]);
                    System.out.println("a1===" + b);
                    // Only the first character after the dot is parsed, so 12.49 stays 12 while
                    // 12.5 becomes 13.
                    if( Integer.parseInt(a[1].substring(0, 1))>=5){
                        b+=1;
                    }
                    c_lql.setValue(b,txt_lql);
                } else {
                    // Text with more than one dot, such as 1.2.3, splits into three parts and
                    // hides the rate row instead of drawing the circle.
                    rl_lql.setVisibility(View.GONE);
                }
            }
        }

        //设置在校学生人数加载
        c_zxrstj.setValue(zxrs);

        //设置国际学生占在校比例


        if(gjrs==0||zxrs==0){
            // The international share is skipped when either count is 0, which also avoids
            // dividing by zero.
            c_gjrstj.setValue(0);
        }
        else {
            // Integer math truncates: 350 out of 1200 gives 35000 divided by 1200, which is 29.
            // Multiplying by 100 before dividing keeps whole-percent precision, and the product
            // stays within int range while gjrs is at most 21474836.
            int b = (gjrs*100) /zxrs;
            System.out.println("在校国际生总人数比例=="+b);
            c_gjrstj.setValue(b);
        }
        //设置中国学生占在校比例

        if(zgrs==0||zxrs==0){
            // The zgrs share uses the same guard against a zero count.
            c_zgrstj.setValue(0);
        }

        else {
            // Same truncating rule as above: 90 out of 1200 gives 9000 divided by 1200, which is
            // 7.
            int b = (zgrs*100) /zxrs;
            System.out.println("在校中国学生总人数=="+b);
            c_zgrstj.setValue(b);
        }

    }

}
