/*
 * Shows a detail page for one record whose kind comes from the "type" intent extra: "公立学校",
 * "预科语言项目", "院系信息" or "研究生专业/研究方向". The page is filled from several JSON requests and lets the
 * user bookmark the record. onCreate reads the extras, binds the views and calls initXs to choose
 * which rows show for that type. It then starts initUrlDetil for the main record, Addr for the
 * institution's address and names (its response chains into UrlDetial for the view count) and
 * Sc_sel for the bookmark state. For the language and graduate types the main response chains into
 * getPic, which appends a video entry to lbPicList and builds the auto-advancing pager in
 * initLoopView. Fields such as type, id, ctype, module, typenum, is_sc, xcc_url and xy_id are
 * shared by onCreate, the response handlers and the click listeners, so what they hold depends on
 * which responses have already arrived.
 */
package com.zennemex.myapplication.school.details.project;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.bean.LbPic;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.WebpdfActivity;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.dialog.Video_enter;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.zennemex.myapplication.school.details.address.Gl_AddressFragment;
import com.zennemex.myapplication.school.details.course.GlCourseFragment;
import com.zennemex.myapplication.school.details.depinformation.DepinfActivity;
import com.zennemex.myapplication.school.details.facilities.Gl_SchfacilitiesFragment;
import com.zennemex.myapplication.school.details.mogao.CommentFragment;
import com.zennemex.myapplication.school.details.quickly.GlQuicklyFragment;
import com.zennemex.util.CommonUtils;
import com.zennemex.util.ApiResponse;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//项目
public class ProjectActivity extends AppCompatActivity{
    /**
     * Brochure download row. A tap joins the file-host prefix to xcc_url and passes the result to
     * downFile. The row is hidden whenever the main response leaves xcc_url empty, and always for
     * the "公立学校" and "院系信息" types.
     */
    private LinearLayout download;
    private GlQuicklyFragment glquickly_frgment;//学校快览
    private Gl_SchfacilitiesFragment schfacilities_fragment;//学校设施
    private Gl_AddressFragment address_fragment;//学校地址

    private InformationFragment information_fragment;//资料
    private GlCourseFragment gl_course_fragment;//课程
    private CoursepreFragment coursepre_fragment;//预课设施
    /**
     * Only read and written through the accessor pair below; nothing else in the class uses it.
     */
    private String schtype;
    private ProgressDialog progressDialog3;

    /**
     * Public accessors for schtype, insId, type and id. MyClickListener calls the three setters
     * with the fields' own current values before each toggle, so those calls leave the state
     * unchanged.
     */
    public String getSchtype() {
        return schtype;
    }
    public void setSchtype(String schtype) {
        this.schtype = schtype;
    }
    public String getInsId() {
        return insId;
    }
    public void setInsId(String insId) {
        this.insId = insId;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Built anew each time the requirements section is expanded and removed from the fragment
     * manager when it collapses; it stays null until the first expand.
     */
    private RequirementsFragment requirements_fragment;

    /**
     * fx starts the share action, sc is the bookmark star whose image follows is_sc, and i_return
     * finishes the activity.
     */
    private ImageView fx,sc,i_return;

    private ImageView img_bg;

    /**
     * Arrow icons beside the collapsible headers; MyClickListener sets them to jt_up when a
     * section opens and jt_down when it closes.
     */
    private ImageView xmxx_jt,rxyq_jt,ykkc_jt,jj_jt;

    //项目基本信息
    private TextView txt_name,txt_en_name,txt_zw_name,t_num,t_stu_zb,t_xxlx,t_tuition;
    //xuexfiao简介
    private DjTextView txt_jj;
    private TextView txt_addr;
    //项目学校信息
    private TextView txt_wz,txt_ssxy,txt_zsap,txt_kcrq,txt_xf,t_xfmc,txt_xnz,t_xnz,txt_xmwz,txt_lxr,t_ll,txt_yklx;
    /**
     * i_stop marks the current pager page as a video. initLoopView and the page-change listener
     * show it only when that page's LbPic has typ "true".
     */
    private ImageView i_logo,i_stop;
    private LinearLayout rl_glxx;
    private RelativeLayout rl_yjsxm,rl_xx,rl_kcrq,rl_tgyk,rl_wz,rl_xf,rl_xnz,rl_xmwz,rl_lxr,rl_zsap,rl_ssxy;
    private RelativeLayout rl_jj,rl_xmxx,rl_rxyq,rl_ykkc,rl_xxdz,rl_xxkl,rl_kcjj,rl_xxss;
    /**
     * Pager for the cover image and the optional video. It is filled only by initLoopView, which
     * only the getPic response calls, so for "公立学校" and "院系信息" it stays empty; the public-school
     * branch also hides it.
     */
    private ViewPager v_pager;
    /**
     * One ImageView per lbPicList entry, built in the same order, so a page index is also an index
     * into lbPicList.
     */
    private ArrayList<ImageView> mImgList;
    /**
     * Pager sources. The main response for the language and graduate types adds one cover entry;
     * it is added even when no image field is present, in which case its picture URL is never set.
     * The getPic response may then add one video entry after it.
     */
    private List<LbPic> lbPicList;
    /**
     * type, insId, id and logo come from the intent extras in onCreate. type selects the endpoint,
     * the visible rows and the response branch; id is the key sent to every request; logo is a
     * file path joined to the file-host prefix.
     */
    private String type;
    private String insId;
    private String id;
    private String logo;

    /**
     * Passed unchanged from the intent to the comment fragment and to DepinfActivity when the
     * college name is tapped.
     */
    private String replyType;
    /**
     * Department id taken from the "udId" field of the graduate response. While it is empty, a tap
     * on the college name does nothing.
     */
    private String xy_id;
    /**
     * Sent as "module" in the view-count query. onCreate sets it to "12" for graduate majors and
     * "13" for language programs; other types keep the empty string.
     */
    private String module;
    private String subModule;
    /**
     * Comment list fragment, added once in onCreate into frame_pl and never removed here.
     */
    private CommentFragment comment_fragment;
    /**
     * Yes/no icon for the "priorCourse" field: ls_yes when the value is "0", ls_no for any other
     * non-empty value.
     */
    private ImageView sf_tgyk;
    private LinearLayout l_jj;
    private RelativeLayout l_xmxx,l_rxyq,l_ykkc,l_kcjj,xxss,l_xxdz,l_xxkl,l_xxss;
    private ImageView kcjj_jt;
    private ImageView xxkl_jt,xxss_jt,xxdz_jt;
    private RelativeLayout jj,kcjj,ykkc;

    /**
     * Bookmark state as the string "true" or "false", not a boolean. Sc_sel sets it from the
     * server; add_sc and Sc_del change it only after a response with code 200. The star's click
     * handler reads it to choose between adding and deleting.
     */
    private String is_sc;
    /**
     * Institution type code from the "eduInstitution.type" field of the Addr response, sent as
     * subModule by UrlDetial. UrlDetial is called only from inside that response, so typenum is
     * already set, or still empty if the field was missing, when the query is built.
     */
    private  String typenum;

    /**
     * Starts the string fields at "" and is_sc at "false". Click and response code then call
     * equals on them directly, for example xy_id.equals("") when the college name is tapped before
     * any response has arrived.
     */
    public ProjectActivity(){
        module="";
        xy_id="";
        replyType="";
        subModule="";
        is_sc="false";
        ctype="";
        lbPicList = new ArrayList<LbPic>();
        typenum="";
    }
    /**
     * collectType for the bookmark requests. onCreate sets "6" for departments, "4" for graduate
     * majors and "3" for language programs. For public schools it stays "", but the star is hidden
     * for that type.
     */
    private String ctype;
    private Dialog_normal dialog_normal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        insId=intent.getStringExtra("insId");
        id=intent.getStringExtra("id");
        replyType=intent.getStringExtra("replyType");
        logo=intent.getStringExtra("logo");
        System.out.println("type=="+type+";;insId=="+insId+";;id=="+id+";;replyType=="+replyType);

        i_stop=(ImageView)findViewById(R.id.i_stop);

        v_pager=(ViewPager)findViewById(R.id.v_pager);

        // The comment fragment receives the record id under the key "postId".
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        Bundle bundle_id = new Bundle();
        comment_fragment = new CommentFragment();
        bundle_id.putString("insId", insId);
        bundle_id.putString("postId", id);
        bundle_id.putString("replyType",replyType);
        comment_fragment.setArguments(bundle_id);

        getSupportFragmentManager().beginTransaction().add(R.id.frame_pl, comment_fragment).commitAllowingStateLoss();
        rl_yjsxm=(RelativeLayout)findViewById(R.id.rl_yjsxm);
        rl_glxx=(LinearLayout)findViewById(R.id.rl_glxx);
        rl_xx=(RelativeLayout)findViewById(R.id.rl_xx);
        img_bg=(ImageView)findViewById(R.id.img_bg);
        download=(LinearLayout)findViewById(R.id.download);
        // xcc_url is filled asynchronously by the main response. A tap before that response, or
        // for a type without a brochure, sends just the prefix to downFile; for those types the
        // row is hidden once the response is handled.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String path = "https://filebrowse.example/"+xcc_url;
                downFile(path,"项目宣传册");
            }
        });
        i_return=(ImageView)findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fx=(ImageView)findViewById(R.id.fx);
        sc=(ImageView)findViewById(R.id.sc);
        t_ll=(TextView) findViewById(R.id.t_ll);
        ll=(ImageView)findViewById(R.id.ll);
        // Shares the text currently shown in txt_name. The main response sets it, so a tap before
        // that response shares an empty name.
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetCzz.share(ProjectActivity.this,type,id,insId,txt_name.getText().toString());
            }
        });
        rl_jj=(RelativeLayout)findViewById(R.id.rl_jj);
        l_jj=(LinearLayout)findViewById(R.id.l_jj);
        jj_jt=(ImageView)findViewById(R.id.jj_jt);
        txt_jj=(DjTextView) findViewById(R.id.txt_jj);
        jj=(RelativeLayout)findViewById(R.id.jj);

        // Each header row gets its own MyClickListener instance. The listener dispatches on the
        // tapped view's id, so one class serves every collapsible section.
        rl_jj.setOnClickListener(new MyClickListener());
        rl_xmxx=(RelativeLayout)findViewById(R.id.rl_xmxx);
        l_xmxx=(RelativeLayout)findViewById(R.id.l_xmxx);
        xmxx_jt=(ImageView)findViewById(R.id.xmxx_jt);
        rl_xmxx.setOnClickListener(new MyClickListener());

        rl_rxyq=(RelativeLayout)findViewById(R.id.rl_rxyq);
        l_rxyq=(RelativeLayout)findViewById(R.id.l_rxyq);
        rxyq_jt=(ImageView)findViewById(R.id.rxyq_jt);
        rl_rxyq.setOnClickListener(new MyClickListener());

        rl_ykkc=(RelativeLayout)findViewById(R.id.rl_ykkc);
        l_ykkc=(RelativeLayout)findViewById(R.id.l_ykkc);
        ykkc_jt=(ImageView)findViewById(R.id.ykkc_jt);
        ykkc=(RelativeLayout)findViewById(R.id.ykkc);

        rl_ykkc.setOnClickListener(new MyClickListener());

        rl_xxdz=(RelativeLayout)findViewById(R.id.rl_xxdz);
        l_xxdz=(RelativeLayout)findViewById(R.id.l_xxdz);
        xxdz_jt=(ImageView)findViewById(R.id.xxdz_jt);
        rl_xxdz.setOnClickListener(new MyClickListener());
        rl_xxkl=(RelativeLayout)findViewById(R.id.rl_xxkl);
        l_xxkl=(RelativeLayout)findViewById(R.id.l_xxkl);
        xxkl_jt=(ImageView)findViewById(R.id.xxkl_jt);
        rl_xxkl.setOnClickListener(new MyClickListener());
        rl_kcjj=(RelativeLayout)findViewById(R.id.rl_kcjj);
        l_kcjj=(RelativeLayout)findViewById(R.id.l_kcjj);
        kcjj_jt=(ImageView)findViewById(R.id.kcjj_jt);
        kcjj=(RelativeLayout)findViewById(R.id.kcjj);
        rl_kcjj.setOnClickListener(new MyClickListener());

        rl_xxss=(RelativeLayout)findViewById(R.id.rl_xxss);
        l_xxss=(RelativeLayout)findViewById(R.id.l_xxss);
        xxss_jt=(ImageView)findViewById(R.id.xxss_jt);
        xxss=(RelativeLayout)findViewById(R.id.xxss);
        rl_xxss.setOnClickListener(new MyClickListener());

        i_logo=(ImageView) findViewById(R.id.i_logo);
        txt_name=(TextView)findViewById(R.id.txt_name);
        txt_en_name=(TextView) findViewById(R.id.txt_en_name);
        txt_zw_name=(TextView) findViewById(R.id.txt_zw_name);
        t_num=(TextView) findViewById(R.id.t_num);
        t_stu_zb=(TextView) findViewById(R.id.t_stu_zb);
        t_xxlx=(TextView) findViewById(R.id.t_xxlx);
        t_tuition=(TextView) findViewById(R.id.t_tuition);
        txt_addr=(TextView) findViewById(R.id.txt_addr);
        rl_wz=(RelativeLayout) findViewById(R.id.rl_wz);
        txt_wz=(TextView) findViewById(R.id.txt_wz);
        txt_wz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if(txt_wz.getText().toString().startsWith("http:") || txt_wz.getText().toString().startsWith("https:"))
                {
                    intent.setData(Uri.parse(txt_wz.getText().toString()));
                    startActivity(intent);
                }else if(txt_wz.getText().toString().startsWith("www.")){
                    intent.setData(Uri.parse("http://"+txt_wz.getText().toString()));
                    startActivity(intent);
                }else{
                    Toast.makeText(ProjectActivity.this,"网址错误！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_ssxy=(RelativeLayout)findViewById(R.id.rl_ssxy);
        txt_ssxy=(TextView)findViewById(R.id.txt_ssxy);
        rl_zsap=(RelativeLayout)findViewById(R.id.rl_zsap);
        txt_zsap=(TextView)findViewById(R.id.txt_zsap);
        rl_kcrq=(RelativeLayout)findViewById(R.id.rl_kcrq);
        txt_kcrq=(TextView)findViewById(R.id.txt_kcrq);

        rl_xf=(RelativeLayout)findViewById(R.id.rl_xf);
        txt_xf=(TextView)findViewById(R.id.txt_xf);
        t_xfmc=(TextView)findViewById(R.id.t_xfmc);
        rl_xnz=(RelativeLayout)findViewById(R.id.rl_xnz);
        txt_xnz=(TextView)findViewById(R.id.txt_xnz);
        t_xnz=(TextView)findViewById(R.id.t_xnz);
        rl_xmwz=(RelativeLayout)findViewById(R.id.rl_xmwz);
        txt_xmwz=(TextView)findViewById(R.id.txt_xmwz);
        // Same link rule as the school website row, applied to the program website text.
        txt_xmwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if(txt_xmwz.getText().toString().startsWith("http:") || txt_xmwz.getText().toString().startsWith("https:"))
                {
                    intent.setData(Uri.parse(txt_xmwz.getText().toString()));
                    startActivity(intent);
                }else if(txt_xmwz.getText().toString().startsWith("www.")){
                    intent.setData(Uri.parse("http://"+txt_xmwz.getText().toString()));
                    startActivity(intent);
                }else{
                    Toast.makeText(ProjectActivity.this,"网址错误！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_lxr=(RelativeLayout)findViewById(R.id.rl_lxr);
        txt_lxr=(TextView)findViewById(R.id.txt_lxr);
        rl_tgyk=(RelativeLayout)findViewById(R.id.rl_tgyk);
        sf_tgyk=(ImageView)findViewById(R.id.sf_tgyk);
        txt_yklx=(TextView)findViewById(R.id.txt_yklx);


        // Loads the logo from the file host given in the extras. The sch_logo drawable appears if
        // loading fails, for example when the logo extra is missing and the path ends in "null".
        Glide.with(ProjectActivity.this)
                .asBitmap()
                .load("https://filebrowse.example/" + logo)
                .error(R.drawable.sch_logo)
                .into(i_logo);


        //收藏
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both a non-empty user id and a non-empty user source are needed. With no user id
                // a login prompt opens; with an id but no source only a no-permission toast
                // appears. Otherwise is_sc chooses between add_sc and the query-then-delete path
                // in Sc_del_sel.
                if (GetCzz.getUserId(ProjectActivity.this) != null && !GetCzz.getUserId(ProjectActivity.this).equals("")) {
                    if(GetCzz.getUserSource(ProjectActivity.this) != null && !GetCzz.getUserSource(ProjectActivity.this).equals("")) {
                        if (is_sc.equals("false")) {
                            add_sc();
                        } else {
                            Sc_del_sel();
                        }
                    }else{
                        Toast.makeText(ProjectActivity.this,"您无权限收藏",Toast.LENGTH_LONG).show();
                    }

                } else {
                    // The dialog is kept in a field so that the two button listeners created here
                    // can reach it.
                    dialog_normal = new Dialog_normal(ProjectActivity.this, R.style.MyDialogStyle);
                    dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog_normal.dismiss();
                        }
                    });
                    // Confirming opens the Login activity; this page keeps its current bookmark
                    // state until it is reloaded.
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ProjectActivity.this, Login.class);
                            startActivity(intent);
                        }
                    });
                    dialog_normal.show();
                }

            }
        });

        // Does nothing until the graduate response has stored a "udId" in xy_id. It then opens
        // DepinfActivity as a "院系信息" page whose id is that department id, together with this
        // page's insId, replyType, name and logo.
        txt_ssxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("xy_id=="+xy_id);
                if(!xy_id.equals("")){
                    Intent intent=new Intent(ProjectActivity.this, DepinfActivity.class);
                    intent.putExtra("type","院系信息");
                    intent.putExtra("insId",insId);
                    intent.putExtra("replyType",replyType);
                    intent.putExtra("id",xy_id);
                    intent.putExtra("name",txt_name.getText().toString());
                    intent.putExtra("content","");
                    intent.putExtra("logo",logo);
                    startActivity(intent);
                }
            }
        });

        // initXs must run before any response handler, because the handlers only hide rows and
        // never re-show one that initXs hid. All three requests return through Handler callbacks,
        // so their UI work runs after onCreate has returned.
        initXs();
        initUrlDetil(type);
        Addr();

        // ctype and module are assigned after the requests above are built, but only the response
        // handlers and click handlers read them. module is sent by UrlDetial, which is called from
        // the Addr response, and ctype is sent by Sc_sel below and by add_sc on tap. For "院系信息"
        // module stays "".
        if(type!=null&&type.equals("院系信息")){
            this.ctype="6";
        }else if(type!=null&&type.equals("研究生专业/研究方向")){
            this.module="12";
            this.ctype="4";
            t_xnz.setText("学制");
        }else if(type!=null&&type.equals("预科语言项目")){
            this.module="13";
            this.ctype="3";
            t_xnz.setText("总学制(月)");
        }
        // Called only after the type switch above, because the bookmark query sends ctype as its
        // collectType.
        Sc_sel();

        // Public-school pages show neither the view count nor the bookmark star. ll and t_ll are
        // hidden here, after UrlDetial has already been chained from Addr, so any count that
        // arrives stays invisible.
        if(type!=null&&type.equals("公立学校")){
            t_ll.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            sc.setVisibility(View.GONE);
        }
    }



    /**
     * Checks the brochure URL on the server before opening it. The full URL is sent as the request
     * path with mode "2" through checkfile. If the text of the returned Message contains "404", a
     * not-found toast is shown. Otherwise WebpdfActivity opens with that URL and wj_name as its
     * title. Exceptions in either stage are only printed.
     */
    public void downFile(String url, final String wj_name) {

        try {
            JSONObject cs=CommonUtils.createRequestJsonObj(url,"2");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(ProjectActivity.this);
            AnsmipHttpConnection http = new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        System.out.println(msg);
                        if (msg.toString().contains("404")) {
                            Toast.makeText(ProjectActivity.this, "服务器文件不见啦!", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(ProjectActivity.this, WebpdfActivity.class);

                            intent.putExtra("url", url);
                            intent.putExtra("title", wj_name);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, waitingTools);
            http.checkfile(cs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a bookmark for id, using ctype as the collect type and the logged-in account. insType
     * is always 1 here. A response code other than 200 leaves is_sc and the star unchanged, with
     * no message. A failure while building the request shows the service-error toast instead.
     */
    private void add_sc(){
        try{
            JSONObject cs=CommonUtils.createRequestJsonObj("/eduUser/eduuserccollect/add","2");

            cs.getJSONObject("params").put("accountId", GetCzz.getUserId(ProjectActivity.this));
            cs.getJSONObject("params").put("insId", insId);
            cs.getJSONObject("params").put("insType", 1);
            cs.getJSONObject("params").put("collectType",ctype);
            cs.getJSONObject("params").put("collectId",id);

            AnsmipWaitingTools ws=new AnsmipWaitingTools(ProjectActivity.this);

            AnsmipHttpConnection as=new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ApiResponse apiStru = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    final JSONObject json = apiStru.getData();

                    if (apiStru.getRescode() == 200) {
                        Toast.makeText(ProjectActivity.this, "收藏成功！", Toast.LENGTH_LONG).show();
                        is_sc="true";
                        sc.setImageDrawable(getResources().getDrawable(R.drawable.xing1_true));
                    }

                }
            },ws);
            as.postJson(cs);

        }catch(Exception e){
            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Deleting needs the bookmark record's own id, which differs from the collected item's id. So
     * it first runs the same list query as Sc_sel and then passes the first record's "id" to
     * Sc_del. An empty "dataList" makes array.get(0) throw JSONException: the toast appears and
     * nothing is deleted.
     */
    private void Sc_del_sel(){
        try{
            JSONObject cs= CommonUtils.createRequestJsonObj("/eduUser/eduuserccollect/queryPageList","2");
            cs.getJSONObject("params").put("accountId", GetCzz.getUserId(ProjectActivity.this));
            cs.getJSONObject("params").put("collectId",id);
            cs.getJSONObject("params").put("collectType",ctype);

            AnsmipWaitingTools ws=new AnsmipWaitingTools(ProjectActivity.this);
            AnsmipHttpConnection as=new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject json=CommonUtils.createResponseJsonObj(msg.obj.toString()).getData();
                    // Holds the record id; it ends as the first record's id, or "" when that id is
                    // JSON null (whose toString is "null").
                    String id_sc[]=new String[1];
                    id_sc[0]="";
                    try {
                        id_sc[0]="";
                        JSONArray array = json.getJSONArray("dataList");
                        JSONObject object = (JSONObject) array.get(0);
                        if (!object.get("id").toString().equals("null")) {
                            id_sc[0] = object.get("id").toString();
                        }else{
                            id_sc[0]="";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Sc_del(id_sc[0]);

                }
            },ws);
            as.postJson(cs);

        }catch(Exception e){
            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The record id goes in the "canshu" query string and not in params; for example, id 57 is
     * sent as "id=57" through postJsonbyString. Only a response code of 200 flips is_sc to "false"
     * and restores the outline star.
     */
    private void Sc_del(String id_sc) {
        try{
            JSONObject cs=CommonUtils.createRequestJsonObj("/eduUser/eduuserccollect/delete","2");

            cs.put("canshu", "id=" + id_sc);

            AnsmipWaitingTools ws=new AnsmipWaitingTools(ProjectActivity.this);

            AnsmipHttpConnection as=new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ApiResponse apiStru = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    final JSONObject json = apiStru.getData();

                    if (apiStru.getRescode() == 200) {
                        Toast.makeText(ProjectActivity.this, "取消收藏成功！", Toast.LENGTH_LONG).show();
                        is_sc="false";
                        sc.setImageDrawable(getResources().getDrawable(R.drawable.hs_sc));
                    }

                }
            },ws);
            as.postJsonbyString(cs);

        }catch(Exception e){
            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when the page opens. A non-empty "dataList" means the record is already bookmarked and
     * shows the filled star. An empty list or a missing key shows the outline star. Errors while
     * building the request are swallowed with no toast.
     */
    private void Sc_sel(){
        try {
            JSONObject cs= CommonUtils.createRequestJsonObj("/eduUser/eduuserccollect/queryPageList","2");
            cs.getJSONObject("params").put("accountId", GetCzz.getUserId(ProjectActivity.this));
            cs.getJSONObject("params").put("collectId",id);
            cs.getJSONObject("params").put("collectType",ctype);
            System.out.println(cs);
            AnsmipWaitingTools ws=new AnsmipWaitingTools(ProjectActivity.this);

            AnsmipHttpConnection as=new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    JSONObject json=CommonUtils.createResponseJsonObj(msg.obj.toString()).getData();

                    System.out.println("是否收藏22==="+json);
                    try{
                        if(json.has("dataList")){
                            JSONArray array = json.getJSONArray("dataList");
                            if(array.length()==0){
                                is_sc="false";
                                sc.setImageDrawable(getResources().getDrawable(R.drawable.hs_sc));
                            }else{
                                is_sc="true";
                                sc.setImageDrawable(getResources().getDrawable(R.drawable.xing1_true));
                            }
                        }else{
                            is_sc="false";
                            sc.setImageDrawable(getResources().getDrawable(R.drawable.hs_sc));
                        }

                    }catch (JSONException e){e.printStackTrace();}
                }
            },ws);
            as.postJson(cs);


        }catch(Exception e){}
    }

    /**
     * Loads the institution summary with a query string such as "currentAccountId=12&insId=34".
     * The handler takes typenum from "eduInstitution", and the address and the two name lines from
     * "eduInstUniversityGlance", then calls UrlDetial. A null data object ends the handler before
     * UrlDetial runs, and so does a JSONException before that call.
     */
    private void Addr(){

        try{
            JSONObject cs= CommonUtils.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool","2");
            cs.put("canshu","currentAccountId="+GetCzz.getUserId(ProjectActivity.this)+"&insId="+insId);
            AnsmipWaitingTools ws=new AnsmipWaitingTools(ProjectActivity.this);
            AnsmipHttpConnection as=new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject json=CommonUtils.createResponseJsonObj(msg.obj.toString()).getData();
                    if(json==null){
                        return;
                    }
                    try{
                        String countryZh,provinceZh,schoolAddr,en_name,zh_name;
                        if(json.optJSONObject("eduInstitution")!=null){
                            JSONObject object=(JSONObject)json.get("eduInstitution");
                            if(object.has("type")&&!object.get("type").toString().equals("null")&&!object.get("type").toString().equals("")){
                                typenum=object.get("type").toString();
                            }
                        }
                        if(json.optJSONObject("eduInstUniversityGlance")!=null) {
                             JSONObject object = (JSONObject) json.get("eduInstUniversityGlance");
                            if (object.has("countryZh") && !object.get("countryZh").toString().equals("null") && !object.get("countryZh").toString().equals("")) {
                                countryZh = object.get("countryZh").toString();
                            } else {
                                countryZh = "";
                            }
                            if (object.has("provinceZh") && !object.get("provinceZh").toString().equals("null") && !object.get("provinceZh").toString().equals("")) {
                                provinceZh = object.get("provinceZh").toString();
                            } else {
                                provinceZh = "";
                            }
                            // Joins country and province with a space, for example "加拿大" and "安大略"
                            // give "加拿大 安大略". If only one part is present it is used alone; if
                            // neither is, the address text is set to "".
                            if (!countryZh.equals("") && !provinceZh.equals("")) {
                                schoolAddr = countryZh + " " + provinceZh;
                            } else if (countryZh.equals("") && !provinceZh.equals("")) {
                                schoolAddr = provinceZh;
                            } else if ((!countryZh.equals("")) && provinceZh.equals("")) {
                                schoolAddr = countryZh;
                            } else {
                                schoolAddr = "";
                            }

                            txt_addr.setText(schoolAddr);
                            // The value of "englishChinese" is shown in txt_zw_name. The value of
                            // "englishName" is shown in txt_en_name for every type but "公立学校"; for
                            // that type it replaces the txt_zw_name text instead. A view hidden
                            // here for an empty value is never made visible again by this class.
                            if (object.has("englishChinese") && !object.get("englishChinese").toString().equals("null") && !object.get("englishChinese").toString().equals("")) {
                                en_name = object.get("englishChinese").toString();
                            } else {
                                en_name = "";
                            }
                            if (object.has("englishName") && !object.get("englishName").toString().equals("null") && !object.get("englishName").toString().equals("")) {
                                zh_name = object.get("englishName").toString();
                            } else {
                                zh_name = "";
                            }
                            if (!type.equals("公立学校")) {
                                if (zh_name.equals("")) {
                                    txt_en_name.setVisibility(View.GONE);
                                }
                                txt_en_name.setText(zh_name);
                            }
                            if (en_name.equals("")) {
                                txt_zw_name.setVisibility(View.GONE);
                            }
                            txt_zw_name.setText(en_name);
                            if (type.equals("公立学校")) {
                                txt_zw_name.setText(zh_name);
                            }
                        }
                       // Runs even when the glance object is missing, so the view-count query
                       // still goes out with whatever typenum holds.
                       UrlDetial();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                }
            },ws);
            as.postJsonbyString(cs);

        }catch (Exception e){
            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Brochure file path on the file host. Only the graduate branch ("pgBrochure") and the
     * language branch ("programBrochure") of the main response set it.
     */
    private String xcc_url="";
    /**
     * Chooses the endpoint and request shape by type. "公立学校" puts "hsId=<id>" in the query string
     * and is sent with postJsonbyString. The other three put visitorId and a type-specific id key
     * into params and are sent with postJson. Any other type value builds a request with an empty
     * path, but the send chain at the end matches only these four, so nothing is sent.
     */
    public void initUrlDetil(String type){

        try{
            String Url="";
            if(type.equals("公立学校")){
                Url="/eduInstitution/eduinterhighschool/query";
            }else if(type.equals("预科语言项目")){
                Url="/eduInstitution/eduinterlanguage/query";
            }else if(type.equals("院系信息")){
                Url="/eduInstitution/eduinterpostgraduate/queryPostgraduateListByCollege";
            }else if(type.equals("研究生专业/研究方向")){
                Url="/eduInstitution/eduinterpostgraduate/query";
            }
            System.out.println("type====="+type);
            JSONObject cs=CommonUtils.createRequestJsonObj(Url,"2");
            if(type.equals("公立学校")){
                cs.put("canshu", "hsId="+id);
            }else if(type.equals("预科语言项目")){
                cs.getJSONObject("params").put("visitorId", GetCzz.getUserId(ProjectActivity.this));
                cs.getJSONObject("params").put("languageId", id);
            }else if(type.equals("院系信息")){
                cs.getJSONObject("params").put("visitorId", GetCzz.getUserId(ProjectActivity.this));
                cs.getJSONObject("params").put("pgId", id);
            }else if(type.equals("研究生专业/研究方向")){
                cs.getJSONObject("params").put("visitorId", GetCzz.getUserId(ProjectActivity.this));
                cs.getJSONObject("params").put("pgId", id);
            }
            AnsmipWaitingTools ws=new AnsmipWaitingTools(ProjectActivity.this);
            AnsmipHttpConnection as=new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A null data object shows the service-error toast and stops. Any
                    // JSONException inside the branches also ends the handler at that toast, which
                    // leaves later fields and the follow-up calls at the end undone.
                    JSONObject json=CommonUtils.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("公立学校====="+json);
                    try {
                        if(json==null||json.equals("")){
                            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                        // Public schools use the static background image instead of the pager, and
                        // they have neither a program type label nor a brochure.
                        if (type.equals("公立学校")) {
                            txt_yklx.setVisibility(View.GONE);
                            download.setVisibility(View.GONE);
                            v_pager.setVisibility(View.GONE);
                            img_bg.setVisibility(View.VISIBLE);
                            System.out.println("中文名==="+json.opt("nameChinese"));
                            if (json.has("nameChinese")) {
                                if (!json.get("nameChinese").toString().equals("null") && !json.get("nameChinese").toString().equals("")) {
                                    txt_en_name.setText(json.get("nameChinese").toString());
                                } else {
                                    txt_en_name.setText("");
                                }
                            } else {
                                txt_en_name.setText("");
                            }
                            if (json.has("nameEnglish")) {
                                if (!json.get("nameEnglish").toString().equals("null") && !json.get("nameEnglish").toString().equals("")) {
                                    txt_name.setText(json.get("nameEnglish").toString());
                                } else {
                                    txt_name.setText("");
                                }
                            } else {
                                txt_name.setText("");
                            }
                            // "currencyUnit" codes 1 to 9 map to AUD, CAD, CNY, EUR, GBP, HKD,
                            // NZD, SGD and USD; any other code gives no suffix. For example, fee
                            // 35000 with unit "2" shows GetCzz.Rmb(35000.0) followed by "CAD" in
                            // grey. "currencyUnit" must be present whenever the fee is, or
                            // json.get throws and the handler stops.
                            if (json.has("interAverageFee")) {
                                if (!json.get("interAverageFee").toString().equals("null") && !json.get("interAverageFee").toString().equals("")) {
                                    String cType="";
                                    if (json.get("currencyUnit").toString().equals("1")){
                                        cType="AUD";
                                    }else if(json.get("currencyUnit").toString().equals("2")){
                                        cType="CAD";
                                    }else if(json.get("currencyUnit").toString().equals("3")){
                                        cType="CNY";
                                    }else if(json.get("currencyUnit").toString().equals("4")){
                                        cType="EUR";
                                    }else if(json.get("currencyUnit").toString().equals("5")){
                                        cType="GBP";
                                    }else if(json.get("currencyUnit").toString().equals("6")){
                                        cType="HKD";
                                    }else if(json.get("currencyUnit").toString().equals("7")){
                                        cType="NZD";
                                    }else if(json.get("currencyUnit").toString().equals("8")){
                                        cType="SGD";
                                    }else if(json.get("currencyUnit").toString().equals("9")){
                                        cType="USD";
                                    }else{
                                        cType="";
                                    }
                                    // Html.fromHtml is needed so that the font tag renders the
                                    // currency code in grey instead of showing as literal text.
                                    t_tuition.setText(Html.fromHtml(GetCzz.Rmb(Double.valueOf(json.get("interAverageFee").toString()))+"<font color='#999999'>"+cType+"</font>"));

                                } else {
                                    t_tuition.setText("");
                                }
                            } else {
                                t_tuition.setText("");
                            }
                            if (json.has("schoolDesc")) {
                                if (!json.get("schoolDesc").toString().equals("null") && !json.get("schoolDesc").toString().equals("")) {
                                    txt_jj.setText(json.get("schoolDesc").toString());
                                } else {
                                    txt_jj.setText("");
                                }
                            } else {
                                txt_jj.setText("");
                            }
                            if (json.has("interTotal")) {
                                if (!json.get("interTotal").toString().equals("null") && !json.get("interTotal").toString().equals("")) {
                                    t_stu_zb.setText(json.get("interTotal").toString());
                                } else {
                                    t_stu_zb.setText("");
                                }
                            } else {
                                t_stu_zb.setText("");
                            }

                            //学校logo
                            Glide.with(ProjectActivity.this)
                                    .load("https://filebrowse.example/" + logo)
                                    .into(i_logo);
                            //背景图
                            if (json.has("imagePic")) {
                                if (!json.get("imagePic").toString().equals("null") && !json.get("imagePic").toString().equals("")) {
                                    Glide.with(ProjectActivity.this)
                                            .load("https://filebrowse.example/" + json.get("imagePic").toString())
                                            .into(img_bg);
                                } else {

                                    Glide.with(ProjectActivity.this)
                                            .load("https://filebrowse.example/")
                                            .into(img_bg);
                                }
                            } else {
                                Glide.with(ProjectActivity.this)
                                        .load("https://filebrowse.example/")
                                        .into(img_bg);
                            }
                            System.out.println("背景图===" + json.opt("imagePic"));

                            // 浏览量
                            if (json.has("followerNum")) {
                                if (!json.get("followerNum").toString().equals("null") && !json.get("followerNum").toString().equals("")) {
                                    t_ll.setText(json.get("followerNum").toString());
                                } else {
                                    t_ll.setText("0");
                                }
                            } else {
                                t_ll.setText("0");
                            }

                            //在籍学生总人数
                            if (json.has("studentTotal")) {
                                if (!json.get("studentTotal").toString().equals("null") && !json.get("studentTotal").toString().equals("")) {
                                    t_num.setText(GetCzz.Rmb(Double.valueOf(json.get("studentTotal").toString())));
                                } else {
                                    t_num.setText("");
                                }
                            } else {
                                t_num.setText("");
                            }

                            //学校类型
                            if (json.has("schoolGroups")) {
                                if (!json.get("schoolGroups").toString().equals("null") && !json.get("schoolGroups").toString().equals("")) {

                                    if (json.get("schoolGroups").toString().equals("1")) {
                                        t_xxlx.setText("男女合校");
                                    } else if (json.get("schoolGroups").toString().equals("2")) {
                                        t_xxlx.setText("男校");
                                    } else if (json.get("schoolGroups").toString().equals("3")) {
                                        t_xxlx.setText("女校");
                                    }
                                } else {
                                    t_xxlx.setText("");
                                }
                            } else {
                                t_xxlx.setText("");
                            }
                            //网址
                            if (json.has("website")) {
                                if (!json.get("website").toString().equals("null") && !json.get("website").toString().equals("")) {
                                    txt_wz.setText(json.get("website").toString());
                                } else {
                                    rl_wz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_wz.setVisibility(View.GONE);
                            }

                            //住宿安排
                            if (json.has("accommodation")) {
                                if (!json.get("accommodation").toString().equals("null") && !json.get("accommodation").toString().equals("")) {

                                    String acc[] = json.get("accommodation").toString().split(",");
                                    String zsap = "";
                                    for (int i = 0; i < acc.length; i++) {
                                        if (acc[i].equals("0")) {
                                            zsap = zsap + "住校,";
                                        } else if (acc[i].equals("1")) {
                                            zsap = zsap + "寄宿家庭,";
                                        } else if (acc[i].equals("2")) {
                                            zsap = zsap + "走读,";
                                        }
                                    }
                                    if (!zsap.equals("")) {
                                        zsap = zsap.substring(0, zsap.length() - 1);
                                        txt_zsap.setText(zsap);
                                    } else {
                                        rl_zsap.setVisibility(View.GONE);
                                    }

                                } else {
                                    rl_zsap.setVisibility(View.GONE);
                                }
                            } else {
                                rl_zsap.setVisibility(View.GONE);
                            }

                        } else if(type.equals("研究生专业/研究方向")){
                            if (json.has("quailOffered")) {
                                if (!json.get("quailOffered").toString().equals("null") && !json.get("quailOffered").toString().equals("")) {
                                    String quailOffered = "";
                                    if (json.get("quailOffered").toString().equals("1")) {
                                        quailOffered = "研究生证书/文凭";
                                    } else if (json.get("quailOffered").toString().equals("2")) {
                                        quailOffered = "硕士";
                                    } else if (json.get("quailOffered").toString().equals("3")) {
                                        quailOffered = "MBA";
                                    } else if (json.get("quailOffered").toString().equals("4")) {
                                        quailOffered = "博士";
                                    } else if (json.get("quailOffered").toString().equals("5")) {
                                        quailOffered = "博士后";
                                    } else {
                                        txt_yklx.setVisibility(View.GONE);
                                    }
                                    txt_yklx.setText(quailOffered);
                                } else {
                                    txt_yklx.setVisibility(View.GONE);
                                }
                            } else {
                                txt_yklx.setVisibility(View.GONE);
                            }

                            // "grditemType" chooses which tuition caption is shown. getString
                            // throws when the key is missing, and that ends the graduate branch at
                            // the error toast.
                            if(json.getString("grditemType").equals("2")){
                                t_xfmc.setText("国际学生项目平均学费");
                            }else if(json.getString("grditemType").equals("1")){
                                t_xfmc.setText("国际学生每学年平均学费");
                            }

                            // With no brochure path, the download row is hidden and xcc_url is
                            // cleared so that no stale path remains.
                            if (json.has("pgBrochure")) {
                                if (!json.get("pgBrochure").toString().equals("null") && !json.get("pgBrochure").toString().equals("")) {
                                    xcc_url = json.get("pgBrochure").toString();
                                } else {
                                    xcc_url = "";
                                    download.setVisibility(View.GONE);
                                }
                            } else {
                                xcc_url = "";
                                download.setVisibility(View.GONE);
                            }

                            //背景图
                            String imgUrl="";
                            LbPic lbPic=new LbPic();
                            if (json.has("pgImage")) {
                                if (!json.get("pgImage").toString().equals("null") && !json.get("pgImage").toString().equals("")) {
                                    Glide.with(ProjectActivity.this)
                                            .load("https://filebrowse.example/" + json.get("pgImage").toString())
                                            .into(img_bg);
                                    imgUrl=json.get("pgImage").toString();
                                } else {

                                    Glide.with(ProjectActivity.this)
                                            .load("https://filebrowse.example/")
                                            .into(img_bg);
                                }
                            } else {
                                Glide.with(ProjectActivity.this)
                                        .load("https://filebrowse.example/")
                                        .into(img_bg);
                            }

                            System.out.println("背景图===" + json.opt("pgImage"));
                            if(!imgUrl.equals("")) {
                                lbPic.setPicurl(imgUrl);
                                lbPic.setTyp("false");
                            }
                            lbPicList.add(lbPic);

                            //研究生专业名称
                            if (json.has("itemName")) {
                                if (!json.get("itemName").toString().equals("null") && !json.get("itemName").toString().equals("")) {
                                    txt_name.setText(json.get("itemName").toString());
                                } else {
                                    txt_name.setText("");
                                }
                            } else {
                                txt_name.setText("");
                            }

                            //学费
                            if (json.has("totalNum")) {
                                // Same currency mapping and grey suffix as the public-school
                                // tuition, using "totalNum" as the amount.
                                if (!json.get("totalNum").toString().equals("null") && !json.get("totalNum").toString().equals("")) {
                                    String cType="";
                                    if (json.get("currencyUnit").toString().equals("1")){
                                        cType="AUD";
                                    }else if(json.get("currencyUnit").toString().equals("2")){
                                        cType="CAD";
                                    }else if(json.get("currencyUnit").toString().equals("3")){
                                        cType="CNY";
                                    }else if(json.get("currencyUnit").toString().equals("4")){
                                        cType="EUR";
                                    }else if(json.get("currencyUnit").toString().equals("5")){
                                        cType="GBP";
                                    }else if(json.get("currencyUnit").toString().equals("6")){
                                        cType="HKD";
                                    }else if(json.get("currencyUnit").toString().equals("7")){
                                        cType="NZD";
                                    }else if(json.get("currencyUnit").toString().equals("8")){
                                        cType="SGD";
                                    }else if(json.get("currencyUnit").toString().equals("9")){
                                        cType="USD";
                                    }else{
                                        cType="";
                                    }
                                    txt_xf.setText(Html.fromHtml(GetCzz.Rmb(Double.valueOf(json.getString("totalNum")))+"<font color='#999999'>"+cType+"</font>"));

                                } else {
                                    rl_xf.setVisibility(View.GONE);
                                }
                            } else {
                                rl_xf.setVisibility(View.GONE);
                            }

                            //浏览量
                            if (json.has("followerNum")) {
                                if (!json.get("followerNum").toString().equals("null") && !json.get("followerNum").toString().equals("")) {
                                    t_ll.setText(json.get("followerNum").toString());
                                } else {
                                    t_ll.setText("");
                                }
                            } else {
                                t_ll.setText("");
                            }

                            //所属学院
                            if (json.has("school")) {
                                if (!json.get("school").toString().equals("null") && !json.get("school").toString().equals("")) {
                                    txt_ssxy.setText(json.get("school").toString());
                                } else {
                                    rl_ssxy.setVisibility(View.GONE);
                                }
                            } else {
                                rl_ssxy.setVisibility(View.GONE);
                            }

                            if(json.has("udId")){
                                if(!json.getString("udId").equals("null")&&!json.getString("udId").equals("")){
                                    xy_id=json.getString("udId");
                                    txt_ssxy.setTextColor(Color.parseColor("#20BCFF"));
                                }
                            }

                            //项目网址
                            if (json.has("graduateWeb")) {
                                if (!json.get("graduateWeb").toString().equals("null") && !json.get("graduateWeb").toString().equals("")) {
                                    txt_xmwz.setText(json.get("graduateWeb").toString());
                                } else {
                                    rl_xmwz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_xmwz.setVisibility(View.GONE);
                            }

                            //项目介绍
                            if (json.has("pgDesc")) {
                                if (!json.get("pgDesc").toString().equals("null") && !json.get("pgDesc").toString().equals("")) {
                                    txt_jj.setText(json.get("pgDesc").toString());
                                } else {
                                    jj.setVisibility(View.GONE);
                                }
                            } else {
                                jj.setVisibility(View.GONE);
                            }

                            //联系人
                            if (json.has("programContact")) {
                                if (!json.get("programContact").toString().equals("null") && !json.get("programContact").toString().equals("")) {
                                    txt_lxr.setText(json.get("programContact").toString());
                                } else {
                                    rl_lxr.setVisibility(View.GONE);
                                }
                            } else {
                                rl_lxr.setVisibility(View.GONE);
                            }


                            // "pgLength" codes 1, 2 and 3 map to up to one year, one to two years
                            // and more than two years. Other non-empty codes leave the text
                            // unchanged.
                            if (json.has("pgLength")) {
                                if (!json.get("pgLength").toString().equals("null") && !json.get("pgLength").toString().equals("")) {

                                    if (json.get("pgLength").toString().equals("1")) {
                                        txt_xnz.setText("1年或1年以内");
                                    } else if (json.get("pgLength").toString().equals("2")) {
                                        txt_xnz.setText("1年至2年");
                                    } else if (json.get("pgLength").toString().equals("3")) {
                                        txt_xnz.setText("2年以上");
                                    }

                                } else {
                                    rl_xnz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_xnz.setVisibility(View.GONE);
                            }


                            //面向先修课程学生
                            if (json.has("priorCourse")) {
                                if (!json.get("priorCourse").toString().equals("null") && !json.get("priorCourse").toString().equals("")) {

                                    if (json.get("priorCourse").toString().equals("0")) {
                                        sf_tgyk.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    } else {
                                        sf_tgyk.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }
                                } else {
                                    rl_tgyk.setVisibility(View.GONE);
                                }
                            } else {
                                rl_tgyk.setVisibility(View.GONE);
                            }
                        }else if (type.equals("预科语言项目")) {
                            System.out.println("预科语言项目进来了");
                            if (json.has("type")) {
                                if (!json.get("type").toString().equals("null") && !json.get("type").toString().equals("")) {
                                    if (json.get("type").toString().equals("1")) {
                                        txt_yklx.setText("本科预科");
                                    } else if (json.get("type").toString().equals("2")) {
                                        txt_yklx.setText("研究生预科");
                                    } else if (json.get("type").toString().equals("3")) {
                                        txt_yklx.setText("语言强化课程");
                                    } else if (json.get("type").toString().equals("4")) {
                                        txt_yklx.setText("高中预备班");
                                    }
                                } else {
                                    txt_yklx.setVisibility(View.GONE);
                                }
                            } else {
                                txt_yklx.setVisibility(View.GONE);
                            }

                            if(json.has("programBrochure")){
                                if(!json.get("programBrochure").toString().equals("null")&&!json.get("programBrochure").toString().equals("")){
                                    xcc_url = json.get("programBrochure").toString();
                                }else{
                                    xcc_url = "";
                                    download.setVisibility(View.GONE);
                                }
                            }else{
                                xcc_url = "";
                                download.setVisibility(View.GONE);
                            }

                            //预科项目名称
                          if(json.has("programName")){
                              if(!json.get("programName").toString().equals("null")&&!json.get("programName").toString().equals("")){
                                  txt_name.setText(json.get("programName").toString());
                              }else{
                                  txt_name.setText("");
                              }
                          }else{
                              txt_name.setText("");
                          }

                            System.out.println("programName=="+json.has("programName"));

                            // 项目介绍
                            if (json.has("programDesc")) {
                                if (!json.get("programDesc").toString().equals("null") && !json.get("programDesc").toString().equals("")) {
                                    txt_jj.setText(json.get("programDesc").toString());
                                } else if(json.has("courseDescription")){
                                    if(!json.get("courseDescription").toString().equals("null")&&!json.get("courseDescription").toString().equals("")){
                                        txt_jj.setText(json.get("courseDescription").toString());
                                    }else{
                                        jj.setVisibility(View.GONE);
                                    }
                                }else{
                                    jj.setVisibility(View.GONE);
                                }
                            } else {
                                jj.setVisibility(View.GONE);
                            }


                            //月份
                            if (json.has("months")) {
                                if (!json.get("months").toString().equals("null") && !json.get("months").toString().equals("")) {
                                    txt_xnz.setText(json.get("months").toString() + "个月");
                                } else {
                                    rl_xnz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_xnz.setVisibility(View.GONE);
                            }

                            //课程日期
                            if (json.has("programDates")) {
                                if (!json.get("programDates").toString().equals("null") && !json.get("programDates").toString().equals("")) {
                                   txt_kcrq.setText(json.get("programDates").toString().replace(",","~"));
                                } else {
                                    rl_kcrq.setVisibility(View.GONE);
                                }
                            } else {
                                rl_kcrq.setVisibility(View.GONE);
                            }

                            //预科的学费
                            if (json.has("programPayCycle")) {
                                if (!json.get("programPayCycle").toString().equals("null") && !json.get("programPayCycle").toString().equals("")) {
                                    if(json.getString("programPayCycle").equals("1")){
                                        t_xfmc.setText("国际学生每学年平均学费(每周)");
                                    }else if(json.getString("programPayCycle").equals("2")){
                                        t_xfmc.setText("国际学生每学年平均学费(每月)");
                                    }else{
                                        t_xfmc.setText("国际学生每学年平均学费(每月)");
                                    }

                                } else {
                                    t_xfmc.setText("国际学生每学年平均学费(每月)");
                                }
                            } else {
                                t_xfmc.setText("国际学生每学年平均学费(每月)");
                            }

                            System.out.println("学费类型==="+json.opt("programPayCycle"));
                            // Same currency mapping and grey suffix again, using "programCost" as
                            // the amount.
                            if (json.has("programCost")) {
                                if (!json.get("programCost").toString().equals("null") && !json.get("programCost").toString().equals("")) {

                                    String cType="";
                                    if (json.get("currencyUnit").toString().equals("1")){
                                        cType="AUD";
                                    }else if(json.get("currencyUnit").toString().equals("2")){
                                        cType="CAD";
                                    }else if(json.get("currencyUnit").toString().equals("3")){
                                        cType="CNY";
                                    }else if(json.get("currencyUnit").toString().equals("4")){
                                        cType="EUR";
                                    }else if(json.get("currencyUnit").toString().equals("5")){
                                        cType="GBP";
                                    }else if(json.get("currencyUnit").toString().equals("6")){
                                        cType="HKD";
                                    }else if(json.get("currencyUnit").toString().equals("7")){
                                        cType="NZD";
                                    }else if(json.get("currencyUnit").toString().equals("8")){
                                        cType="SGD";
                                    }else if(json.get("currencyUnit").toString().equals("9")){
                                        cType="USD";
                                    }else{
                                        cType="";
                                    }
                                    txt_xf.setText(Html.fromHtml(GetCzz.Rmb(Double.valueOf(json.getString("programCost")))+"<font color='#999999'>"+cType+"</font>"));


                                } else {
                                    rl_xf.setVisibility(View.GONE);
                                }
                            } else {
                                rl_xf.setVisibility(View.GONE);
                            }

                            //联系人
                            if (json.has("contact")) {
                                if (!json.get("contact").toString().equals("null") && !json.get("contact").toString().equals("")) {
                                    txt_lxr.setText(json.get("contact").toString());
                                } else {
                                    rl_lxr.setVisibility(View.GONE);
                                }
                            } else {
                                rl_lxr.setVisibility(View.GONE);
                            }

                            //项目网址
                            if (json.has("applicationWebsite")) {
                                if (!json.get("applicationWebsite").toString().equals("null") && !json.get("applicationWebsite").toString().equals("")) {
                                    txt_xmwz.setText(json.get("applicationWebsite").toString());
                                } else {
                                    rl_xmwz.setVisibility(View.GONE);
                                }
                            } else {
                                rl_xmwz.setVisibility(View.GONE);
                            }

                            //背景图
                            String imgUrl="";
                            LbPic lbPic=new LbPic();
                            if (json.has("programImage")) {
                                if (!json.get("programImage").toString().equals("null") && !json.get("programImage").toString().equals("")) {
                                    Glide.with(ProjectActivity.this)
                                            .load("https://filebrowse.example/" + json.get("programImage").toString())
                                            .into(img_bg);
                                    imgUrl=json.get("programImage").toString();
                                } else {
                                    Glide.with(ProjectActivity.this)
                                            .load("https://filebrowse.example/")
                                            .into(img_bg);
                                }
                            } else {
                                Glide.with(ProjectActivity.this)
                                        .load("https://filebrowse.example/")
                                        .into(img_bg);
                            }
                            if(!imgUrl.equals("")) {
                                lbPic.setPicurl(imgUrl);
                                lbPic.setTyp("false");
                            }
                            lbPicList.add(lbPic);
                            System.out.println("背景图===" + json.opt("programImage"));

                        }else if (type.equals("院系信息")) {
                            download.setVisibility(View.GONE);
                            if(json.has("dataList")){
                                if(json!=null&&!json.equals("")) {
                                    JSONArray arrays = json.getJSONArray("dataList");
                                    if (arrays.length() != 0) {
                                        for (int i = 0; i < arrays.length(); i++) {
                                            JSONObject object = (JSONObject) arrays.get(i);
                                            if (object.has("programId") && object.get("programId").toString().equals("")) {
                                                if (json.has("itemName")) {
                                                    if (!json.get("itemName").toString().equals("null") && !json.get("itemName").toString().equals("")) {
                                                        txt_name.setText(json.get("itemName").toString());
                                                    } else {
                                                        txt_name.setText("");
                                                    }
                                                } else {
                                                    txt_name.setText("");
                                                }
                                                //学费
                                                if (json.has("costDetails")) {
                                                    if (!json.get("costDetails").toString().equals("null") && !json.get("costDetails").toString().equals("")) {
                                                        txt_xf.setText(json.get("costDetails").toString());
                                                    } else {
                                                        rl_xf.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rl_xf.setVisibility(View.GONE);
                                                }
                                                //浏览量
                                                if (json.has("followerNum")) {
                                                    if (!json.get("followerNum").toString().equals("null") && !json.get("followerNum").toString().equals("")) {
                                                        t_ll.setText(json.get("followerNum").toString());
                                                    } else {
                                                        t_ll.setText("");
                                                    }
                                                } else {
                                                    t_ll.setText("");
                                                }

                                                //所属学院
                                                if (json.has("school")) {
                                                    if (!json.get("school").toString().equals("null") && !json.get("school").toString().equals("")) {
                                                        txt_ssxy.setText(json.get("school").toString());
                                                    } else {
                                                        rl_ssxy.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rl_ssxy.setVisibility(View.GONE);
                                                }
                                                //项目网址
                                                if (json.has("graduateWeb")) {
                                                    if (!json.get("graduateWeb").toString().equals("null") && !json.get("graduateWeb").toString().equals("")) {
                                                        txt_xmwz.setText(json.get("graduateWeb").toString());
                                                    } else {
                                                        rl_xmwz.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rl_xmwz.setVisibility(View.GONE);
                                                }
                                                //项目介绍
                                                if (json.has("pgDesc")) {
                                                    if (!json.get("pgDesc").toString().equals("null") && !json.get("pgDesc").toString().equals("")) {
                                                        txt_jj.setText(json.get("pgDesc").toString());
                                                    } else {
                                                        jj.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    jj.setVisibility(View.GONE);
                                                }
                                                //联系人
                                                if (json.has("programContact")) {
                                                    if (!json.get("programContact").toString().equals("null") && !json.get("programContact").toString().equals("")) {
                                                        txt_lxr.setText(json.get("programContact").toString());
                                                    } else {
                                                        rl_lxr.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rl_lxr.setVisibility(View.GONE);
                                                }
                                                //项目学制
                                                if (json.has("pgLength")) {
                                                    if (!json.get("pgLength").toString().equals("null") && !json.get("pgLength").toString().equals("")) {

                                                        if (json.get("pgLength").toString().equals("1")) {
                                                            txt_xnz.setText("1年或1年以内");
                                                        } else if (json.get("pgLength").toString().equals("2")) {
                                                            txt_xnz.setText("1年至2年");
                                                        } else if (json.get("pgLength").toString().equals("3")) {
                                                            txt_xnz.setText("2年以上");
                                                        }

                                                    } else {
                                                        rl_xnz.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rl_xnz.setVisibility(View.GONE);
                                                }
                                                //面向先修课程学生
                                                if (json.has("priorCourse")) {
                                                    if (!json.get("priorCourse").toString().equals("null") && !json.get("priorCourse").toString().equals("")) {
                                                        if (json.get("priorCourse").toString().equals("0")) {
                                                            sf_tgyk.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                                        } else {
                                                            sf_tgyk.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                                        }
                                                    } else {
                                                        rl_tgyk.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rl_tgyk.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }

                            // After the branch, public schools hide their course and facility
                            // sections when those have no data. The language and graduate types
                            // fetch the video, whose response builds the pager from lbPicList.
                            if(type.equals("公立学校")){
                                kcjs_xs(json);
                                xxss_xs(json);
                            }

                            if(type.equals("预科语言项目") || type.equals("研究生专业/研究方向")){
                                getPic();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }

                }
            },ws);
            // The send method matches how the request was built above: the query-string form for
            // "公立学校" and the params body for the rest.
            if(type.equals("公立学校")){
                as.postJsonbyString(cs);
            }else if(type.equals("预科语言项目")){
                as.postJson(cs);
            }else if(type.equals("院系信息")){
                as.postJson(cs);
            }else if(type.equals("研究生专业/研究方向")){
                as.postJson(cs);
            }

        }catch(Exception e){
            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    //校园设施
    private void xxss_xs(JSONObject json){
        try {

            int xxss_num = 0;
            if (json.has("academicType") && !json.get("academicType").toString().equals("null") && !json.get("academicType").toString().equals("")) {
                xxss_num = xxss_num + 1;
            }
            if (json.has("sportsType") && !json.get("sportsType").toString().equals("null") && !json.get("sportsType").toString().equals("")) {
                xxss_num = xxss_num + 1;
            }
            if (json.has("clubsType") && !json.get("clubsType").toString().equals("null") && !json.get("clubsType").toString().equals("")) {
                xxss_num = xxss_num + 1;
            }
            if (json.has("academicFacilities") && !json.get("academicFacilities").toString().equals("null") && !json.get("academicFacilities").equals("")) {
                xxss_num = xxss_num + 1;
            }
            if (json.has("activities") && !json.get("activities").toString().equals("null") && !json.get("activities").toString().equals("")) {
                xxss_num = xxss_num + 1;
            }
            if (xxss_num == 0) {
                xxss.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //课程简介
    private void kcjs_xs(JSONObject json){
        try {

          int ks_num = 0;
          if (json.has("alevelNumber") && !json.get("alevelNumber").toString().equals("null") && !json.get("alevelNumber").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("alevelAverage") && !json.get("alevelAverage").toString().equals("null") && !json.get("alevelAverage").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("alevelOffered") && !json.get("alevelOffered").toString().equals("null") && !json.get("alevelOffered").toString().equals("")) {
              ks_num = ks_num + 1;
          }

          if (json.has("apNumber") && !json.get("apNumber").toString().equals("null") && !json.get("apNumber").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("apPassRate") && !json.get("apPassRate").toString().equals("null") && !json.get("apPassRate").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("apOffered") && !json.get("apOffered").toString().equals("null") && !json.get("apOffered").toString().equals("")) {
              ks_num = ks_num + 1;
          }

          if (json.has("ibAverage") && !json.get("ibAverage").toString().equals("null") && !json.get("ibAverage").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("ibPassRate") && !json.get("ibPassRate").toString().equals("null") && !json.get("ibPassRate").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("gcseNumber") && !json.get("gcseNumber").toString().equals("null") && !json.get("gcseNumber").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("gcseOffered") && !json.get("gcseOffered").toString().equals("null") && !json.get("gcseOffered").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("otherQualifications") && !json.get("otherQualifications").toString().equals("null") && !json.get("otherQualifications").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("actScores") && !json.get("actScores").toString().equals("null") && !json.get("actScores").toString().equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("satScores") && !json.get("satScores").toString().equals("null") && !json.get("satScores").equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("nceaScores") && !json.get("nceaScores").toString().equals("null") && !json.get("nceaScores").equals("")) {
              ks_num = ks_num + 1;
          }
          if (json.has("atarScores") && !json.get("atarScores").toString().equals("null") && !json.get("atarScores").toString().equals("") && json.get("universityPreparation").toString() != null) {
              ks_num = ks_num + 1;
          }
          if (ks_num == 0) {
              kcjj.setVisibility(View.GONE);
          }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the view count with module, subjectId set to id and subModule set to typenum. The
     * reply is parsed as raw JSON, not through CommonUtils. A "data" of 120 is read by getString
     * as "120" and shown. "null", "", a missing key and parse errors all leave t_ll unchanged.
     */
    private void UrlDetial(){
        try{
            JSONObject cs= CommonUtils.createRequestJsonObj("/edu/flowstatistics/queryCount","2");
            cs.getJSONObject("params").put("module", module);
            cs.getJSONObject("params").put("subjectId", id);
            cs.getJSONObject("params").put("subModule", typenum);
            System.out.println("浏览量="+cs);

            AnsmipWaitingTools ws=new AnsmipWaitingTools(ProjectActivity.this);

            AnsmipHttpConnection as=new AnsmipHttpConnection(ProjectActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String data=json.getString("data");
                        if(data==null){
                            return;
                        }
                        if(!data.equals("null")&&!data.equals("")){
                            t_ll.setText(data);
                        }
                    }catch (Exception e){e.printStackTrace();}

                }
            },ws);
            as.postJson(cs);

        }catch(Exception e){
            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets the starting visibility of the info rows for each type. Only "研究生专业/研究方向" shows the
     * college, prior-course and preparatory-course rows. "院系信息" does not touch rl_xx, so that row
     * keeps its layout default. The response handlers may later hide rows but never show ones
     * hidden here.
     */
    public void initXs( ){
        if(type.equals("公立学校")){
            rl_glxx.setVisibility(View.VISIBLE);
            rl_yjsxm.setVisibility(View.GONE);
            rl_ssxy.setVisibility(View.GONE);
            rl_kcrq.setVisibility(View.GONE);
            rl_xf.setVisibility(View.GONE);
            rl_xnz.setVisibility(View.GONE);
            rl_xmwz.setVisibility(View.GONE);
            rl_lxr.setVisibility(View.GONE);
            rl_tgyk.setVisibility(View.GONE);

            rl_wz.setVisibility(View.VISIBLE);
            rl_zsap.setVisibility(View.VISIBLE);

            rl_xx.setVisibility(View.VISIBLE);
        }else if(type.equals("预科语言项目")){
            rl_glxx.setVisibility(View.GONE);
            rl_yjsxm.setVisibility(View.VISIBLE);
            rl_ssxy.setVisibility(View.GONE);
            rl_kcrq.setVisibility(View.VISIBLE);
            rl_xf.setVisibility(View.VISIBLE);
            rl_xnz.setVisibility(View.VISIBLE);
            rl_xmwz.setVisibility(View.VISIBLE);
            rl_lxr.setVisibility(View.VISIBLE);
            rl_tgyk.setVisibility(View.GONE);

            rl_wz.setVisibility(View.GONE);
            rl_zsap.setVisibility(View.GONE);
            rl_xx.setVisibility(View.GONE);
            ykkc.setVisibility(View.GONE);
        }else if(type.equals("院系信息")){
            rl_glxx.setVisibility(View.GONE);
            rl_yjsxm.setVisibility(View.VISIBLE);
            rl_ssxy.setVisibility(View.GONE);
            rl_kcrq.setVisibility(View.GONE);
            rl_xf.setVisibility(View.VISIBLE);
            rl_xnz.setVisibility(View.VISIBLE);
            rl_xmwz.setVisibility(View.VISIBLE);
            rl_lxr.setVisibility(View.VISIBLE);
            rl_tgyk.setVisibility(View.GONE);

            rl_wz.setVisibility(View.GONE);
            rl_zsap.setVisibility(View.GONE);
            ykkc.setVisibility(View.GONE);
        }else if(type.equals("研究生专业/研究方向")){
            rl_glxx.setVisibility(View.GONE);
            rl_yjsxm.setVisibility(View.VISIBLE);
            rl_ssxy.setVisibility(View.VISIBLE);
            rl_kcrq.setVisibility(View.GONE);
            rl_xf.setVisibility(View.VISIBLE);
            rl_xnz.setVisibility(View.VISIBLE);
            rl_xmwz.setVisibility(View.VISIBLE);
            rl_lxr.setVisibility(View.VISIBLE);
            rl_tgyk.setVisibility(View.VISIBLE);

            rl_wz.setVisibility(View.GONE);
            rl_zsap.setVisibility(View.GONE);
            rl_xx.setVisibility(View.GONE);
            ykkc.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Accordion toggles for the collapsible sections. Expanding creates a new fragment, adds it
     * into the section's frame and sets the up arrow. Collapsing removes the fragment stored in
     * the field and sets the down arrow. The section's own visibility decides which of the two
     * happens.
     */
    class MyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            setType(type);
            setInsId(insId);
            setId(id);
            switch(v.getId()){

                // The introduction section only shows or hides existing views; no fragment is
                // involved.
                case R.id.rl_jj:
                    if(l_jj.getVisibility()==View.VISIBLE){
                        l_jj.setVisibility(View.GONE);
                        jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                    }else{
                        l_jj.setVisibility(View.VISIBLE);
                        jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_kcjj:
                    // A new GlCourseFragment is created on each expand, so the remove below is
                    // handed the instance that was added.
                    if(l_kcjj.getVisibility()==View.VISIBLE){
                        l_kcjj.setVisibility(View.GONE);
                        kcjj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(gl_course_fragment).commitAllowingStateLoss();
                    }else{
                        gl_course_fragment=new GlCourseFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_kcjj,gl_course_fragment).commitAllowingStateLoss();

                        l_kcjj.setVisibility(View.VISIBLE);
                        kcjj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                // The information fragment is the only one here that is given an argument: the
                // logo path.
                case R.id.rl_xmxx:

                    if(l_xmxx.getVisibility()==View.VISIBLE){
                        l_xmxx.setVisibility(View.GONE);
                        xmxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(information_fragment).commitAllowingStateLoss();
                    }else{
                        information_fragment=new InformationFragment();

                        Bundle bundle=new Bundle();
                        bundle.putString("logo",logo);
                        information_fragment.setArguments(bundle);

                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xmxx,information_fragment).commitAllowingStateLoss();

                        l_xmxx.setVisibility(View.VISIBLE);
                        xmxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                // This section is the only one that checks its fragment for null before adding or
                // removing it.
                case R.id.rl_rxyq:
                    if(l_rxyq.getVisibility()==View.VISIBLE){
                        l_rxyq.setVisibility(View.GONE);
                        rxyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        if(requirements_fragment != null)
                            getSupportFragmentManager().beginTransaction().remove(requirements_fragment).commitAllowingStateLoss();
                    }else{
                        requirements_fragment=new RequirementsFragment();
                        if(requirements_fragment != null)
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_rxyq, requirements_fragment).commitAllowingStateLoss();
                        l_rxyq.setVisibility(View.VISIBLE);
                        rxyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_ykkc:
                    if(l_ykkc.getVisibility()==View.VISIBLE){
                        l_ykkc.setVisibility(View.GONE);
                        ykkc_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(coursepre_fragment).commitAllowingStateLoss();
                    }else{
                        coursepre_fragment=new CoursepreFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_ykkc,coursepre_fragment).commitAllowingStateLoss();

                        l_ykkc.setVisibility(View.VISIBLE);
                        ykkc_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_xxdz:
                    if(l_xxdz.getVisibility()==View.VISIBLE){

                        l_xxdz.setVisibility(View.GONE);
                        xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(address_fragment).commitAllowingStateLoss();
                    }else{
                        address_fragment=new Gl_AddressFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz,address_fragment).commitAllowingStateLoss();
                        l_xxdz.setVisibility(View.VISIBLE);
                        xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_xxkl:
                    if(l_xxkl.getVisibility()==View.VISIBLE){
                        l_xxkl.setVisibility(View.GONE);
                        xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(glquickly_frgment).commitAllowingStateLoss();
                    }else{
                        glquickly_frgment=new GlQuicklyFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xxkl,glquickly_frgment).commitAllowingStateLoss();
                        l_xxkl.setVisibility(View.VISIBLE);
                        xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_xxss:
                    if(l_xxss.getVisibility()==View.VISIBLE){
                        l_xxss.setVisibility(View.GONE);
                        xxss_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(schfacilities_fragment).commitAllowingStateLoss();
                    }else{
                        schfacilities_fragment=new Gl_SchfacilitiesFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xxss,schfacilities_fragment).commitAllowingStateLoss();
                        l_xxss.setVisibility(View.VISIBLE);
                        xxss_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
            }

        }
    }
    /**
     * volatile so that the auto-scroll thread sees the false written by onDestroy. The loop checks
     * it only after each five-second sleep, so the thread exits within about one period after the
     * activity is destroyed.
     */
    volatile boolean isRunning = false;
    /**
     * View-count icon next to t_ll; hidden together with t_ll for public schools.
     */
    private ImageView ll;

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
    //初始化轮播图
    private void initLoopView() {

        System.out.println("劲辣了22222222222222ww "+lbPicList);
        if(lbPicList.size()==0){
            return;
        }
        mImgList = new ArrayList<>();

        for (int i = 0; i < lbPicList.size(); i++) {
            final ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this)
                    .load("https://filebrowse.example/" + lbPicList.get(i).getPicurl())
                    .into(img);

            // The tag holds the entry's index; the click listener uses the captured finalI
            // instead.
            img.setTag(i);
            // The anonymous listener can only capture an effectively final copy of the loop index.
            final int finalI=i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("true".equals(lbPicList.get(finalI).getTyp())) {
                        Intent intent = new Intent();
                        intent.putExtra("url", lbPicList.get(finalI).getVideourl());
                        intent.putExtra("picurl", lbPicList.get(finalI).getPicurl());
                        intent.putExtra("sp_sc", lbPicList.get(finalI).getStatus());
                        intent.setClass(ProjectActivity.this, Video_enter.class);
                        startActivity(intent);
                    }
                }
            });

            mImgList.add(img);
        }
        v_pager.setAdapter(new LoopViewAdapter(mImgList));

        // The first page starts selected, so i_stop is set here for it; the page-change listener
        // below only runs on later changes.
        if (lbPicList.size() != 0) {
            if (lbPicList.get(0).getTyp() != null && lbPicList.get(0).getTyp().equals("true")) {
                i_stop.setVisibility(View.VISIBLE);
            } else {
                i_stop.setVisibility(View.GONE);
            }
        } else {
            i_stop.setVisibility(View.GONE);
        }

        v_pager.setCurrentItem(0);
        v_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the lookup within lbPicList when the pager reports a position
                // past the end. For example, with 2 entries, position 5 reads entry 1.
                int newPosition = position % mImgList.size();
                if ("true".equals(lbPicList.get(newPosition).getTyp())) {
                    i_stop.setVisibility(View.VISIBLE);
                } else {
                    i_stop.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The sleep runs off the UI thread, and the page change is posted back with runOnUiThread
        // because views may only be touched on the main thread. Each call to initLoopView starts
        // another such thread.
        new Thread() {
            @Override
            public void run() {
                isRunning = true;
                while (isRunning) {

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            v_pager.setCurrentItem(v_pager.getCurrentItem() + 1);
                        }
                    });
                }

            }
        }.start();
    }
    //获取视频信息
    public void getPic() {
        try {
            String url = "";
            String type = "";
            if (this.type.equals("预科语言项目")) {
                url = "/eduInstitution/eduinterlanguage/query";
                type = "languageId";
            } else if (this.type.equals("研究生专业/研究方向")) {
                url = "/eduInstitution/eduinterpostgraduate/query";
                type = "pgId";
            }
            JSONObject cs = CommonUtils.createRequestJsonObj(url, "2");
            cs.getJSONObject("params").put(type, id);
            cs.getJSONObject("params").put("visitorId", GetCzz.getUserId(ProjectActivity.this));
            cs.getJSONObject("params").put("visitorSource", 1);
            AnsmipHttpConnection http = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject js = new JSONObject(msg.obj.toString());
                        System.out.println("视频=====" + msg.obj.toString());

                        // This reply is checked through its raw "result" field, and only the value
                        // "ok" is read further.
                        if (js.get("result").toString().equals("ok")) {
                            JSONObject json = (JSONObject) js.get("data");
                            // A JSON null video reads as the string "null" and skips the entry. A
                            // missing "eduVideo" key throws instead, and that ends the handler at
                            // the toast without building the pager.
                            if (!json.getString("eduVideo").equals("null")) {
                                JSONObject jsonVideo = json.getJSONObject("eduVideo");
                                System.out.println("视频类型==" + jsonVideo);
                                LbPic lbPic = new LbPic();
                                if (jsonVideo.has("coverUrl")) {
                                    lbPic.setPicurl(jsonVideo.getString("coverUrl"));

                                }
                                if (jsonVideo.has("videoUploadUrl")) {
                                    // Removes escaped slashes, for example "v\/a.mp4" becomes
                                    // "v/a.mp4".
                                    lbPic.setVideourl(jsonVideo.getString("videoUploadUrl").replace("\\/", "/"));
                                }
                                if (jsonVideo.has("videoDuration") && !jsonVideo.getString("videoDuration").equals("null") && !jsonVideo.getString("videoDuration").equals("")) {
                                    lbPic.setStatus(GetCzz.getTime3(jsonVideo.getLong("videoDuration")));
                                }
                                // typ "true" marks this entry as a video. That makes its page open
                                // Video_enter when tapped and show i_stop when selected.
                                lbPic.setTyp("true");
                                if(jsonVideo.has("id")){
                                    lbPic.setId(jsonVideo.get("id").toString());
                                }
                                lbPicList.add(lbPic);
                            }
                        }
                        initLoopView();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AnsmipWaitingTools(this));
            http.postJson(cs);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ProjectActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
}
