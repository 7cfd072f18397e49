/*
 * Shows the detail page for one course: it reads a class id from the launching intent, fetches the
 * course record, fills the price, schedule, teacher and institution views, and lets a signed-in
 * user favorite the course or grab a seat in it. onCreate binds the views, wires the listeners and
 * then calls getdetail. The getdetail response handler starts the other requests: canJQ checks
 * whether the user already signed up, getzjjs loads each listed teacher, and getgzid reads the
 * favorite state. Fields such as courseKey, canjq, flag2, flag_gz and gzid are written by these
 * handlers and read later by click listeners, so what a button does depends on which responses
 * have already arrived. Two tab rows scroll the page to one of five sections, and a scroll
 * listener swaps between an inline grab button and a floating one.
 */
package com.zennemex.institutions.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.adapter.Zjjs_item_adapter;
import com.zennemex.bean.SimpleTearcher;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.zennemex.dialog.Dialog_course;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.myservice.mycourse.TeacherDetilActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Course_detail extends AppCompatActivity {

    /**
     * Extras of the launching intent. onCreate reads "classid" from it with no null check, so the
     * activity must be started with extras present.
     */
    private Bundle bundle = null;
    /**
     * Section body texts, plus the inline grab button tv_jq1 and the floating bar's price, old
     * price, countdown and its own grab button tv_jq2.
     */
    private TextView suitablestu,teachingpoint,classsize,coursecharacteristics,teacher,teacherintroduction,
            tv_jq1,t_pricenow1,priceold1,residualtime1,tv_jq2;
    /**
     * Course record id taken from the intent. It is sent as the query id in getdetail and as
     * courseId when signing up.
     */
    private String classid="";
    /**
     * Course key read from the detail response. The sign-up count check, the sign-up itself and
     * all favorite requests send it, and it stays empty until getdetail's handler sets it.
     */
    private String courseKey = "";
    /**
     * Course "type" from the detail response. The value "0" hides the grab UI and makes the scroll
     * listener return without toggling buttons.
     */
    private String qwtype="";
    /**
     * Institution key taken from companyKey. The name_en click parses it as an int and does
     * nothing while it is still empty.
     */
    private String insId = "";

    /**
     * True only when takeEndTime is present and the date helper did not report it as passed. It
     * stays false when the field is absent, which closes grab types "1" and "3".
     */
    boolean flag = false;
    /**
     * Whether grabbing is open. It is computed at the end of getdetail's handler from grabType,
     * flag and remainder, and both grab buttons return silently while it is false.
     */
    boolean flag2 = false;
    /**
     * The scroll listener tests whether info5 is on screen to choose between the inline button and
     * the floating bar jq_re.
     */
    private RelativeLayout info5;
    private LinearLayout info6;

    /**
     * Two tab rows, r1 to r5 and rr1 to rr5. Both map to the same five section indexes through
     * insListener, so a tap in either row updates the highlight in both.
     */
    private RelativeLayout r1,r2,r3,r4,r5;
    private RelativeLayout rr1,rr2,rr3,rr4,rr5;

    /**
     * Underline markers for the first tab row; the ve_ views do the same for the second row. After
     * gotofram, only the selected section's pair is visible.
     */
    private View v_shxy,v_jxd,v_bjgm,v_kctd,v_zjjs;
    private View ve_shxy,ve_jxd,ve_bjgm,ve_kctd,ve_zjjs;

    private TextView coursename_tv,t_shxy,t_jxd,t_bjgm,t_kctd,t_zjjs,t_couresenature,limitNum_tv,remainder_tv;

    private RelativeLayout jssj_label,jssj_label2;
    private TextView jssj_tv,jssj_tv2,residualtime2;
    private ImageView img_qg,logo,img_qg1,fx,sc;
    private TextView name_en,name_ch;
    private LinearLayout remainder_label,limitNum_label;

    /**
     * nowprice shows takePrice, and jg shows the old price with a currency sign. Both are filled
     * in getdetail.
     */
    private TextView js_tv,nowprice,jg,zx;

    private TextView t_materials,t_courestype,t_courseno,t_teachingmethods,t_shooltime,t_courseduration,t_starttime,t_endtime;
    private TextView t_pricenow; //报名优惠价
    private TextView priceold;
    private TextView residualquantity;//已购
    private TextView residualtime;   //倒计时

    private RelativeLayout rl_top;

    private ScrollView sv;

    private LinearLayout rl_tz;

    private TextView tv_shxy,tv_jxd,tv_bjgm, tv_kctd,tv_zjjs;

    private ImageView back;
    private ProgressBar syl;//进度条

    /**
     * The adapter shares simpleTearcherList by reference. getzjjs appends to that same list and
     * then notifies the adapter, so the list object must never be replaced.
     */
    private Zjjs_item_adapter zjjs_item_adapter;
    private NoScrollListView teacherlist;
    private List<SimpleTearcher> simpleTearcherList = new ArrayList<>();

    private RelativeLayout jq_re;

    /**
     * Modal spinner shown while getdetail and getgz run. Their handlers cancel it in finally
     * blocks.
     */
    private CustomProgressDialog progressDialog;

    private TextView label_residualtime1;

    /**
     * Favorite state. While false, getgz adds a favorite; while true, it deletes one. getgzid and
     * the add and delete responses set it.
     */
    private boolean flag_gz = false;

    /**
     * Id of the user's favorite record, from getgzid or from the add response. The delete request
     * in getgz sends it.
     */
    private String gzid = "";
    /**
     * Confirmation dialog, rebuilt on each grab tap.
     */
    private Dialog_course dialog_course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail);
       
        // Touching outside does not dismiss the spinner, so it stays until a response handler
        // cancels it.
        progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        bundle = this.getIntent().getExtras();
        // getString returns null when the key is missing, and a null classid would then be sent as
        // "id=null".
        classid = bundle.getString("classid");

    // initview and initView2 must bind the views before initListener and initCondition touch them.
    // getdetail runs last so its handler finds every view ready.
    initview();
    initView2();
    initListener();
    initCondition();
    getdetail();
}

    private void initCondition() {
        // Raises rl_top above its sibling views in drawing order, so the header stays on top of
        // the scrolled content.
        rl_top.bringToFront();

        // The floating bar starts hidden; the scroll listener and getdetail decide later whether
        // it shows.
        jq_re.setVisibility(View.GONE);

        // setFlags replaces the paint's whole flag set with the strike-through flag, so both
        // old-price labels show crossed out.
        priceold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceold1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    private void initListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Course_detail.this.finish();
            }
        });

        // View.setOnScrollChangeListener exists only from API level 23, so this listener needs
        // that minimum platform version.
        sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With type "0", the grab UI was hidden by getdetail, so there is nothing to
                // toggle.
                if (qwtype.equals("0")){
                    return;
                }
                // getHitRect fills the scroll view's bounds. getLocalVisibleRect on info5 returns
                // true while any part of info5 is visible: the inline button then shows and jq_re
                // hides, and once info5 scrolls out of view the floating bar takes over.
                Rect scrollBounds = new Rect();
                sv.getHitRect(scrollBounds);
                if (info5.getLocalVisibleRect(scrollBounds)) {
                    jq_re.setVisibility(View.GONE);
                    tv_jq1.setVisibility(View.VISIBLE);
                } else {
                    jq_re.setVisibility(View.VISIBLE);
                    tv_jq1.setVisibility(View.GONE);
                }

                info6.getLocalVisibleRect(scrollBounds);
            }
        });

        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favoriting needs a stored user id. When it is null or empty, a login prompt
                // opens instead.
                if(GetCzz.getUserId(Course_detail.this)==null||GetCzz.getUserId(Course_detail.this).equals("")){
                    CategoryMap.showLogin(Course_detail.this,"您未登录，无法收藏，是否登录");
                    return;
                }
                // A user source is also required. Without one, a no-permission toast appears and
                // no request is sent.
                if(GetCzz.getUserSource(Course_detail.this)==null||GetCzz.getUserSource(Course_detail.this).equals("")){
                    Toast.makeText(Course_detail.this,"您无权限收藏",Toast.LENGTH_LONG).show();
                    return;
                }

                // getgz adds or removes the favorite depending on flag_gz.
                getgz();
            }
        });

        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with the key "kcxq", the class id and the course name. coursename stays
                // empty until getdetail's response sets it.
                GetCzz.share(Course_detail.this,"kcxq",classid,coursename);
            }
        });

        // All ten tab views and both grab buttons share one listener that switches on the view id.
        r1.setOnClickListener(insListener);
        r2.setOnClickListener(insListener);
        r3.setOnClickListener(insListener);
        r4.setOnClickListener(insListener);
        r5.setOnClickListener(insListener);

        rr1.setOnClickListener(insListener);
        rr2.setOnClickListener(insListener);
        rr3.setOnClickListener(insListener);
        rr4.setOnClickListener(insListener);
        rr5.setOnClickListener(insListener);

        tv_jq1.setOnClickListener(insListener);
        tv_jq2.setOnClickListener(insListener);

    }

    private void initview() {
        rl_top = (RelativeLayout)findViewById(R.id.rl_top);

        r1=(RelativeLayout)findViewById(R.id.r1);
        r2=(RelativeLayout)findViewById(R.id.r2);
        r3=(RelativeLayout)findViewById(R.id.r3);
        r4=(RelativeLayout)findViewById(R.id.r4);
        r5=(RelativeLayout)findViewById(R.id.r5);

        back=(ImageView)findViewById(R.id.back);
        fx=(ImageView)findViewById(R.id.fx);
        sc=(ImageView)findViewById(R.id.sc);

        rl_tz=(LinearLayout)findViewById(R.id.rl_tz);
        t_shxy=(TextView)findViewById(R.id.t_shxy);
        t_jxd=(TextView)findViewById(R.id.t_jxd);
        t_bjgm=(TextView)findViewById(R.id.t_bjgm);
        t_kctd=(TextView)findViewById(R.id.t_kctd);
        t_zjjs=(TextView)findViewById(R.id.t_zjjs);

        v_shxy=findViewById(R.id.v_shxy);
        v_jxd=findViewById(R.id.v_jxd);
        v_bjgm=findViewById(R.id.v_bjgm);
        v_kctd=findViewById(R.id.v_kctd);
        v_zjjs=findViewById(R.id.v_zjjs);

        sv=(ScrollView)findViewById(R.id.sv);
        jg=(TextView)findViewById(R.id.jg);
        zx=(TextView)findViewById(R.id.zx);
        t_materials=findViewById(R.id.t_materials);
        t_courestype=findViewById(R.id.t_courestype);
        t_courseno=findViewById(R.id.t_courseno);
        t_teachingmethods=findViewById(R.id.t_teachingmethods);
        t_shooltime=findViewById(R.id.t_shooltime);
        t_courseduration=findViewById(R.id.t_courseduration);
        t_starttime=findViewById(R.id.t_starttime);
        t_endtime=findViewById(R.id.t_endtime);
        t_pricenow=findViewById(R.id.t_pricenow); //报名优惠价
        priceold=findViewById(R.id.priceold);
        syl=(ProgressBar)findViewById(R.id.syl);
        residualquantity=findViewById(R.id.residualquantity);  //已购
        residualtime=findViewById(R.id.residualtime);   //倒计时

        info5=(RelativeLayout)findViewById(R.id.info5);
        info6=(LinearLayout)findViewById(R.id.info6);

        rr1=(RelativeLayout)findViewById(R.id.rr1);
        rr2=(RelativeLayout)findViewById(R.id.rr2);
        rr3=(RelativeLayout)findViewById(R.id.rr3);
        rr4=(RelativeLayout)findViewById(R.id.rr4);
        rr5=(RelativeLayout)findViewById(R.id.rr5);
        tv_shxy=(TextView)findViewById(R.id.tv_shxy);
        tv_jxd=(TextView)findViewById(R.id.tv_jxd);
        tv_bjgm=(TextView)findViewById(R.id.tv_bjgm);
        tv_kctd=(TextView)findViewById(R.id.tv_kctd);
        tv_zjjs=(TextView)findViewById(R.id.tv_zjjs);

        ve_shxy=findViewById(R.id.ve_shxy);
        ve_jxd=findViewById(R.id.ve_jxd);
        ve_bjgm=findViewById(R.id.ve_bjgm);
        ve_kctd=findViewById(R.id.ve_kctd);
        ve_zjjs=findViewById(R.id.ve_zjjs);

        suitablestu=(TextView)findViewById(R.id.suitablestu);
        teachingpoint=(TextView)findViewById(R.id.teachingpoint);
        classsize=(TextView)findViewById(R.id.classsize);
        coursecharacteristics=(TextView)findViewById(R.id.coursecharacteristics);
        teacher=(TextView)findViewById(R.id.teacher);
        teacherintroduction=(TextView)findViewById(R.id.teacherintroduction);

        tv_jq1=(TextView)findViewById(R.id.tv_jq1);
        t_pricenow1=(TextView)findViewById(R.id.t_pricenow1);
        priceold1=(TextView)findViewById(R.id.priceold1);
        residualtime1=(TextView)findViewById(R.id.residualtime1);
        tv_jq2=(TextView)findViewById(R.id.tv_jq2);

        jq_re=(RelativeLayout)findViewById(R.id.jq_re);
        coursename_tv = (TextView)findViewById(R.id.couresename);
        img_qg = (ImageView)findViewById(R.id.img_qg);
        js_tv = (TextView)findViewById(R.id.js_tv);
        label_residualtime1 = (TextView)findViewById(R.id.label_residualtime1);
        nowprice = (TextView)findViewById(R.id.nowprice);

        teacherlist = (NoScrollListView)findViewById(R.id.teacherlist);
        zjjs_item_adapter = new Zjjs_item_adapter(this,simpleTearcherList);
        teacherlist.setAdapter(zjjs_item_adapter);

        // Only the detail callback acts. A tap on a row's plain click target does nothing.
        zjjs_item_adapter.setOnClickListener(new Zjjs_item_adapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }
            @Override
            public void detail(BaseAdapter adapter, View view, int position) {
                // Opens the teacher page for the tapped row, passing its teacherKey under the
                // extra "mainTeacher". position indexes the same list the adapter shows.
                Intent intent = new Intent(Course_detail.this, TeacherDetilActivity.class);
                intent.putExtra("mainTeacher", simpleTearcherList.get(position).getTeacherId());
                startActivity(intent);
            }
        });

    }


     private View.OnClickListener insListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // r and rr views with the same number map to the same section index, 0 to 4.
                switch (v.getId())
                {
                    case  R.id.r1:
                        gotofram(0);
                        break;
                    case R.id.r2:
                        gotofram(1);
                        break;
                    case  R.id.r3:
                        gotofram(2);
                        break;
                    case  R.id.r4:
                        gotofram(3);
                        break;
                    case  R.id.r5:
                        gotofram(4);
                        break;
                    case  R.id.rr1:
                        gotofram(0);
                        break;
                    case  R.id.rr2:
                        gotofram(1);
                        break;
                    case  R.id.rr3:
                        gotofram(2);
                        break;
                    case  R.id.rr4:
                        gotofram(3);
                        break;
                    case  R.id.rr5:
                        gotofram(4);
                        break;
                    case  R.id.tv_jq1:
                        // The grab flow checks, in order: a logged-in user, a user source, that
                        // grabbing is open (flag2), and that canjq is "1". canjq becomes "1" only
                        // after canJQ reports zero sign-ups. Any other state, including no canJQ
                        // response yet, shows the already-grabbed toast.
                        if(GetCzz.getUserId(Course_detail.this)==null||GetCzz.getUserId(Course_detail.this).equals("")){
                            CategoryMap.showLogin(Course_detail.this,"您未登录，无法抢购，是否登录");
                            return;
                        }
                        if(GetCzz.getUserSource(Course_detail.this)==null||GetCzz.getUserSource(Course_detail.this).equals("")){
                            Toast.makeText(Course_detail.this,"您无权限抢购",Toast.LENGTH_LONG).show();
                            return;
                        }
                        // When flag2 is false, the button already reads as ended, so it returns
                        // without a toast.
                        if (!flag2){
                            return;
                        }
                        if (!canjq.equals("1")){
                            Toast.makeText(Course_detail.this,"该课程您已抢购过，请抢购其他课程",Toast.LENGTH_LONG).show();
                            return;
                        }

                        // setInfo receives the course name, address, time and price cached by
                        // getdetail. Any of them is empty if the response lacked that field.
                        dialog_course = new Dialog_course(Course_detail.this,R.style.MyDialogStyle);
                        dialog_course.setInfo(coursename,courseaddress,coursetime,price);
                        dialog_course.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_course.dismiss();
                            }
                        });
                        dialog_course.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // addjw sends the sign-up, and the dialog closes right after the
                                // request is sent. addjw's response handler shows the result as a
                                // toast.
                                addjw();
                                dialog_course.dismiss();
                            }
                        });

                        dialog_course.show();


                        break;
                    // tv_jq2 is the floating bar's button. It runs the same checks and dialog as
                    // tv_jq1.
                    case R.id.tv_jq2:
                        if(GetCzz.getUserId(Course_detail.this)==null||GetCzz.getUserId(Course_detail.this).equals("")){
                            CategoryMap.showLogin(Course_detail.this,"您未登录，无法抢购，是否登录");
                            return;
                        }
                        if(GetCzz.getUserSource(Course_detail.this)==null||GetCzz.getUserSource(Course_detail.this).equals("")){
                            Toast.makeText(Course_detail.this,"您无权限抢购",Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (!flag2){
                            return;
                        }
                        if (!canjq.equals("1")){
                            Toast.makeText(Course_detail.this,"该课程您已抢购过，请抢购其他课程",Toast.LENGTH_LONG).show();
                            return;
                        }

                        dialog_course = new Dialog_course(Course_detail.this,R.style.MyDialogStyle);
                        dialog_course.setInfo(coursename,courseaddress,coursetime,price);
                        dialog_course.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_course.dismiss();
                            }
                        });
                        dialog_course.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addjw();
                                dialog_course.dismiss();
                            }
                        });

                        dialog_course.show();

                        break;
                    default:
                }
            }
        };

    /**
     * Scrolls to section i (0 to 4) and highlights its tab in both rows. changelabel runs first
     * and greys every tab, so only one section ends up highlighted. An index outside 0 to 4 leaves
     * every tab grey and scrolls to the top.
     */
    private void gotofram(int i) {
        changelabel();
        int scrollTo = 0;

        Display display = getWindowManager().getDefaultDisplay();
        if (i == 0) {
            View info7 = getWindow().findViewById(R.id.info7);
            // Target offset = section top − scroll view height + screen height − 150. For example,
            // top 1200, view height 1700 and screen height 1920 give 1200 − 1700 + 1920 − 150 =
            // 1270.
            scrollTo = info7.getTop()-sv.getMeasuredHeight()+display.getHeight()-150;
            t_shxy.setTextColor(Color.parseColor("#222222"));
            v_shxy.setVisibility(View.VISIBLE);
            tv_shxy.setTextColor(Color.parseColor("#222222"));
            ve_shxy.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            View info8 = getWindow().findViewById(R.id.info8);
            scrollTo = info8.getTop()-sv.getMeasuredHeight()+display.getHeight()-150;
            t_jxd.setTextColor(Color.parseColor("#222222"));
            v_jxd.setVisibility(View.VISIBLE);
            tv_jxd.setTextColor(Color.parseColor("#222222"));
            ve_jxd.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            View info9 = getWindow().findViewById(R.id.info9);
            scrollTo = info9.getTop()-sv.getMeasuredHeight()+display.getHeight()-150;
            t_bjgm.setTextColor(Color.parseColor("#222222"));
            v_bjgm.setVisibility(View.VISIBLE);
            tv_bjgm.setTextColor(Color.parseColor("#222222"));
            ve_bjgm.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            View info10 = getWindow().findViewById(R.id.info10);
            scrollTo = info10.getTop()-sv.getMeasuredHeight()+display.getHeight()-150;
            t_kctd.setTextColor(Color.parseColor("#222222"));
            v_kctd.setVisibility(View.VISIBLE);
            tv_kctd.setTextColor(Color.parseColor("#222222"));
            ve_kctd.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            View info11 = getWindow().findViewById(R.id.info11);
            scrollTo = info11.getTop()-sv.getMeasuredHeight()+display.getHeight()-150;
            t_zjjs.setTextColor(Color.parseColor("#222222"));
            v_zjjs.setVisibility(View.VISIBLE);
            tv_zjjs.setTextColor(Color.parseColor("#222222"));
            ve_zjjs.setVisibility(View.VISIBLE);
        }

        // A section near the top can give a negative target, which is clamped to 0.
        if (scrollTo < 0) {
            scrollTo = 0;
        }
        // scrollTo jumps without animation. The scroll listener still fires, so the grab buttons
        // swap to match the new position.
        sv.scrollTo(0, scrollTo);
    }

    /**
     * Greys all ten tab labels and hides every underline, both rows included.
     */
    private void changelabel() {
        t_shxy.setTextColor(Color.parseColor("#999999"));
        v_shxy.setVisibility(View.GONE);
        t_jxd.setTextColor(Color.parseColor("#999999"));
        v_jxd.setVisibility(View.GONE);
        t_bjgm.setTextColor(Color.parseColor("#999999"));
        v_bjgm.setVisibility(View.GONE);
        t_kctd.setTextColor(Color.parseColor("#999999"));
        v_kctd.setVisibility(View.GONE);
        t_zjjs.setTextColor(Color.parseColor("#999999"));
        v_zjjs.setVisibility(View.GONE);

        tv_shxy.setTextColor(Color.parseColor("#999999"));
        ve_shxy.setVisibility(View.GONE);
        tv_jxd.setTextColor(Color.parseColor("#999999"));
        ve_jxd.setVisibility(View.GONE);
        tv_bjgm.setTextColor(Color.parseColor("#999999"));
        ve_bjgm.setVisibility(View.GONE);
        tv_kctd.setTextColor(Color.parseColor("#999999"));
        ve_kctd.setVisibility(View.GONE);
        tv_zjjs.setTextColor(Color.parseColor("#999999"));
        ve_zjjs.setVisibility(View.GONE);
    }

    /**
     * Set to "1" only when canJQ sees zero sign-ups, and cleared back to "" after a successful
     * addjw. The grab buttons allow signing up only while it is "1".
     */
    private String canjq = "";
    /**
     * These fields cache detail-response values for the confirmation dialog and for sharing. Each
     * stays empty if the response lacks the field.
     */
    private String coursetime = "";

    private String coursename = "";
    private String courseaddress = "";
    private String price = "";

    /**
     * Binds the header and grab-type views and sets the institution click. Like initview, it must
     * run before getdetail fills these views.
     */
    public void initView2(){
        logo =(ImageView)findViewById(R.id.logo);
        name_en = (TextView)findViewById(R.id.name_en);
        name_ch = (TextView)findViewById(R.id.name_ch);

        t_couresenature = (TextView)findViewById(R.id.t_couresenature);
        limitNum_tv = (TextView)findViewById(R.id.limitNum_tv);
        remainder_tv = (TextView)findViewById(R.id.remainder_tv);

        remainder_label = (LinearLayout)findViewById(R.id.remainder_label);
        limitNum_label =(LinearLayout)findViewById(R.id.limitNum_label);
        jssj_tv =(TextView) findViewById(R.id.jssj_tv);
        jssj_label = (RelativeLayout)findViewById(R.id.jssj_label);
        jssj_label2 = (RelativeLayout)findViewById(R.id.jssj_label2);
        jssj_tv2 = (TextView)findViewById(R.id.jssj_tv2);
        residualtime2 = (TextView)findViewById(R.id.residualtime2);
        img_qg1 = (ImageView)findViewById(R.id.img_qg1);

        name_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryMap categoryMap = new CategoryMap();
                // insId is empty until companyKey arrives, so early taps are ignored.
                if (insId.equals("")){
                    return;
                }
                categoryMap.gotodetail(Course_detail.this,Integer.parseInt(insId),"lxpx");
            }
        });

    }


    /**
     * From the handler's own comments: "1" is a time window, "2" a limited quantity, "3" both. Any
     * other value changes no visibility, and grabbing stays open.
     */
    private String grabType = "";
    /**
     * Both counts default to 1, so the bought percentage is 0 when the fields are missing.
     * limitNum is only overwritten by a value other than "0", so the division at the
     * bought-percentage step never divides by zero because of this field.
     */
    private int limitNum = 1;
    private int remainder = 1;

    /**
     * Loads the course record and fills the page, then starts the follow-up requests. The spinner
     * shows until the response is handled.
     */
    public void getdetail() {
        try {
            progressDialog.show();
            JSONObject jsonObject = null;

            // The id goes in as a "canshu" query string and is posted with postJsonbyString. The
            // other lookups put keys into the "params" object and use postJson.
            jsonObject = _F.createRequestJsonObj("/edu/school/eduschoolcourseinfo/query", "2");
            jsonObject.put("canshu", "id=" + classid);

            AnsmipHttpConnection request = new AnsmipHttpConnection(Course_detail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // If the response cannot be parsed or carries no data, a service-error
                        // toast is shown instead.
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null&&apiResponse.getData()!=null) {
                            JSONObject jsonObject;

                            jsonObject = apiResponse.getData();

                            // Each field is used only when present, not the literal text "null",
                            // and not empty. An exception in any step skips all later fields, but
                            // the finally block still cancels the spinner.
                            if (jsonObject.has("logo")&&!jsonObject.getString("logo").equals("null")&&!jsonObject.getString("logo").equals("")){
                                // Loads the logo as a bitmap and shows the nopic drawable if
                                // loading fails.
                                Glide.with(Course_detail.this).asBitmap().load("https://filebrowse.example/"+jsonObject.getString("logo")).error(R.drawable.nopic).into(logo);
                            }
                            if (jsonObject.has("courseName")&&!jsonObject.getString("courseName").equals("null")&&!jsonObject.getString("courseName").equals("")){
                                coursename_tv.setText(jsonObject.getString("courseName"));
                                coursename = jsonObject.getString("courseName");
                            }
                            if (jsonObject.has("address")&&!jsonObject.getString("address").equals("null")&&!jsonObject.getString("address").equals("")){
                                courseaddress = jsonObject.getString("address");
                            }

                            // The institution name appears both in the header and as the teaching
                            // point.
                            if (jsonObject.has("companyName")&&!jsonObject.getString("companyName").equals("null")&&!jsonObject.getString("companyName").equals("")){
                                name_en.setText(jsonObject.getString("companyName"));
                                teachingpoint.setText(jsonObject.getString("companyName"));
                            }
                            if (jsonObject.has("companyKey")&&!jsonObject.getString("companyKey").equals("null")&&!jsonObject.getString("companyKey").equals("")){
                                 insId = jsonObject.getString("companyKey");
                            }
                            if (jsonObject.has("grabType")&&!jsonObject.getString("grabType").equals("null")&&!jsonObject.getString("grabType").equals("")){
                                grabType = jsonObject.getString("grabType");
                                // Time-window mode shows the countdowns and the second end-time
                                // row, and hides the progress bar and the count labels.
                                if (grabType.equals("1")){  //时段抢购
                                    syl.setVisibility(View.GONE);
                                    residualquantity.setVisibility(View.GONE);
                                    remainder_label.setVisibility(View.GONE);
                                    limitNum_label.setVisibility(View.GONE);

                                    residualtime.setVisibility(View.VISIBLE);
                                    img_qg.setVisibility(View.VISIBLE);
                                    js_tv.setVisibility(View.VISIBLE);

                                    residualtime1.setVisibility(View.VISIBLE);
                                    label_residualtime1.setVisibility(View.VISIBLE);

                                    jssj_label.setVisibility(View.GONE);
                                    jssj_label2.setVisibility(View.VISIBLE);

                                    img_qg.setImageResource(R.drawable.bg_qg);

                                    img_qg.setVisibility(View.VISIBLE);
                                    img_qg1.setVisibility(View.GONE);

                                }else if (grabType.equals("2")){   //限量
                                    residualtime.setVisibility(View.GONE);
                                    js_tv.setVisibility(View.GONE);

                                    residualtime1.setVisibility(View.GONE);
                                    label_residualtime1.setVisibility(View.GONE);

                                    syl.setVisibility(View.VISIBLE);
                                    residualquantity.setVisibility(View.VISIBLE);
                                    remainder_label.setVisibility(View.VISIBLE);
                                    limitNum_label.setVisibility(View.VISIBLE);
                                    jssj_label.setVisibility(View.GONE);

                                    img_qg.setImageResource(R.drawable.xianliang);
                                    jssj_label.setVisibility(View.GONE);
                                    jssj_label2.setVisibility(View.GONE);

                                    img_qg.setVisibility(View.VISIBLE);
                                    img_qg1.setVisibility(View.GONE);

                                }else if (grabType.equals("3")){  //限量和时段组合

                                    residualtime.setVisibility(View.VISIBLE);
                                    img_qg.setVisibility(View.VISIBLE);
                                    js_tv.setVisibility(View.VISIBLE);

                                    residualtime1.setVisibility(View.VISIBLE);
                                    label_residualtime1.setVisibility(View.VISIBLE);

                                    syl.setVisibility(View.VISIBLE);
                                    residualquantity.setVisibility(View.VISIBLE);
                                    remainder_label.setVisibility(View.VISIBLE);
                                    limitNum_label.setVisibility(View.VISIBLE);
                                    jssj_label.setVisibility(View.VISIBLE);

                                    img_qg.setImageResource(R.drawable.xianshixianliang);
                                    jssj_label.setVisibility(View.VISIBLE);
                                    jssj_label2.setVisibility(View.GONE);

                                    img_qg.setVisibility(View.GONE);
                                    img_qg1.setVisibility(View.VISIBLE);
                                }
                            }
                            if (jsonObject.has("tuition")&&!jsonObject.getString("tuition").equals("null")){
                                jsonObject.getString("tuition").equals("");
                            }
                            if (jsonObject.has("teachingMaterial")&&!jsonObject.getString("teachingMaterial").equals("null")&&!jsonObject.getString("teachingMaterial").equals("")){
                                   t_materials.setText(jsonObject.getString("teachingMaterial"));
                            }
                            if (jsonObject.has("courseType")&&!jsonObject.getString("courseType").equals("null")&&!jsonObject.getString("courseType").equals("")){
                                   // The numeric code is mapped to a label by a GetCzz helper. A
                                   // non-numeric value throws NumberFormatException, which the
                                   // catch block handles, so the fields after it stay unfilled.
                                   t_courestype.setText( GetCzz.getCourseType(Integer.parseInt(jsonObject.getString("courseType"))));
                            }
                            if (jsonObject.has("courseKey")&&!jsonObject.getString("courseKey").equals("null")&&!jsonObject.getString("courseKey").equals("")){
                                courseKey = jsonObject.getString("courseKey");
                                // The sign-up count check can start only once the course key is
                                // known.
                                canJQ(courseKey);
                            }
                            if (jsonObject.has("courseCode")&&!jsonObject.getString("courseCode").equals("null")&&!jsonObject.getString("courseCode").equals("")){
                                   t_courseno.setText(jsonObject.getString("courseCode"));
                            }
                            if (jsonObject.has("courseStyle")&&!jsonObject.getString("courseStyle").equals("null")&&!jsonObject.getString("courseStyle").equals("")){
                                   t_teachingmethods.setText(jsonObject.getString("courseStyle"));
                            }
                            if (jsonObject.has("teacherTime")&&!jsonObject.getString("teacherTime").equals("null")&&!jsonObject.getString("teacherTime").equals("")){
                                   t_shooltime.setText(jsonObject.getString("teacherTime"));
                                   // The schedule text is also cached for the confirmation dialog.
                                   coursetime = jsonObject.getString("teacherTime");
                            }
                            if (jsonObject.has("classNum")&&!jsonObject.getString("classNum").equals("null")&&!jsonObject.getString("classNum").equals("")){
                                   t_courseduration.setText(jsonObject.getString("classNum"));
                            }
                            if (jsonObject.has("courseProperty")&&!jsonObject.getString("courseProperty").equals("null")&&!jsonObject.getString("courseProperty").equals("")){
                                   t_couresenature.setText( GetCzz.getCourseProperty(Integer.parseInt(jsonObject.getString("courseProperty"))));
                            }
                            if (jsonObject.has("startTime")&&!jsonObject.getString("startTime").equals("null")&&!jsonObject.getString("startTime").equals("")){
                                   t_starttime.setText(GetCzz.getTime(jsonObject.getString("startTime")));
                            }
                            if (jsonObject.has("endTime")&&!jsonObject.getString("endTime").equals("null")&&!jsonObject.getString("endTime").equals("")){
                                   t_endtime.setText(GetCzz.getTime(jsonObject.getString("endTime")));
                            }
                            if (jsonObject.has("takePrice")&&!jsonObject.getString("takePrice").equals("null")&&!jsonObject.getString("takePrice").equals("")){
                                 t_pricenow.setText(jsonObject.getString("takePrice"));
                                 t_pricenow1.setText(jsonObject.getString("takePrice"));
                                 // The sign-up price fills the main label, the floating bar and
                                 // nowprice, and is cached for the dialog.
                                 price = jsonObject.getString("takePrice");
                                 nowprice.setText(price);
                            }
                            if (jsonObject.has("oldPrice")&&!jsonObject.getString("oldPrice").equals("null")&&!jsonObject.getString("oldPrice").equals("")){
                                 priceold.setText("¥"+jsonObject.getString("oldPrice"));
                                 priceold1.setText("¥"+jsonObject.getString("oldPrice"));
                                 jg.setText("¥"+jsonObject.getString("oldPrice"));
                            }
                            if (jsonObject.has("takeEndTime")&&!jsonObject.getString("takeEndTime").equals("null")&&!jsonObject.getString("takeEndTime").equals("")){
                                // The deadline is converted by getTime2, then passed to
                                // getDatePoor. The literal "false" marks it as passed. Otherwise
                                // the same remaining-time text fills three views and the formatted
                                // end time fills two.
                                if (GetCzz.getDatePoor(GetCzz.getTime2(jsonObject.getString("takeEndTime"))).equals("false")){
                                    flag = false;
                                }else{
                                    jssj_tv.setText(GetCzz.getTime(jsonObject.getString("takeEndTime")));
                                    jssj_tv2.setText(GetCzz.getTime(jsonObject.getString("takeEndTime")));
                                    residualtime.setText(GetCzz.getDatePoor(GetCzz.getTime2(jsonObject.getString("takeEndTime"))));
                                    residualtime1.setText(GetCzz.getDatePoor(GetCzz.getTime2(jsonObject.getString("takeEndTime"))));

                                    residualtime2.setText(GetCzz.getDatePoor(GetCzz.getTime2(jsonObject.getString("takeEndTime"))));
                                    flag = true;
                                }
                            }
                            // A limitNum of "0" is skipped like a missing value, so the default of
                            // 1 stays.
                            if (jsonObject.has("limitNum")&&!jsonObject.getString("limitNum").equals("null")&&!jsonObject.getString("limitNum").equals("")&&!jsonObject.getString("limitNum").equals("0")){
                                limitNum = jsonObject.getInt("limitNum");
                                limitNum_tv.setText(jsonObject.getString("limitNum"));

                            }

                            if (jsonObject.has("remainder")&&!jsonObject.getString("remainder").equals("null")&&!jsonObject.getString("remainder").equals("")){
                                remainder = jsonObject.getInt("remainder");
                                remainder_tv.setText(jsonObject.getString("remainder"));
                            }
                            // The percentage uses integer division before rounding. For example,
                            // limitNum 30 and remainder 10 give 20*100/30 = 66, so 66% bought.
                            double sylj = Math.round(Double.parseDouble(""+(limitNum-remainder)*100/limitNum));
                            // A negative remainder can push the value above 100. It is shown as
                            // 100% and the bar is capped.
                            if (sylj>100){
                                residualquantity.setText("已购100%");
                                syl.setProgress(100);
                            }else{
                                residualquantity.setText("已购"+Math.round(Double.parseDouble(""+(limitNum-remainder)*100/limitNum))+"%");
                                syl.setProgress((int)Math.round(Double.parseDouble(""+(limitNum-remainder)*100/limitNum)));
                            }

                            if (jsonObject.has("courseObject")&&!jsonObject.getString("courseObject").equals("null")&&!jsonObject.getString("courseObject").equals("")){
                                   suitablestu.setText(jsonObject.getString("courseObject"));
                            }
                            if (jsonObject.has("classSize")&&!jsonObject.getString("classSize").equals("null")&&!jsonObject.getString("classSize").equals("")){
                                   classsize.setText(jsonObject.getString("classSize"));
                            }
                            if (jsonObject.has("classTrait")&&!jsonObject.getString("classTrait").equals("null")&&!jsonObject.getString("classTrait").equals("")){
                                coursecharacteristics.setText(jsonObject.getString("classTrait"));

                            }
                            if (jsonObject.has("mainTeacher")&&!jsonObject.getString("mainTeacher").equals("null")&&!jsonObject.getString("mainTeacher").equals("")){
                                 // The comma-separated teacher keys each start one getzjjs
                                 // request. Every response also overwrites the single teacher and
                                 // teacherintroduction text views.
                                 String tall[] = jsonObject.getString("mainTeacher").split(",");
                                 for (int i=0;i<tall.length;i++)
                                     getzjjs(tall[i]);
                            }
                            if (jsonObject.has("type")&&!jsonObject.getString("type").equals("null")&&!jsonObject.getString("type").equals("")){
                                qwtype = jsonObject.getString("type");
                                // Type "0" hides both grab buttons and the info5 block. Any other
                                // type shows the inline button and leaves the floating bar to the
                                // scroll listener.
                                if (jsonObject.getString("type").equals("0")){
                                    jq_re.setVisibility(View.GONE);
                                    tv_jq1.setVisibility(View.GONE);
                                    info5.setVisibility(View.GONE);
                                }else{
                                    jq_re.setVisibility(View.GONE);
                                    tv_jq1.setVisibility(View.VISIBLE);
                                }
                            }

                            // Grabbing is closed when the window has passed, the stock is gone, or
                            // either one applies in combined mode. For example, grabType "3" with
                            // flag true and remainder 0 is closed. An unrecognized grabType always
                            // falls into the open branch.
                            if ((grabType.equals("1")&&!flag)||(grabType.equals("2")&&remainder<1)||(grabType.equals("3")&&(!flag||remainder<1))){
                                tv_jq1.setText("抢位已结束");
                                tv_jq1.setBackgroundResource(R.drawable.bg_jq_grey);
                                tv_jq2.setText("抢位已结束");
                                tv_jq2.setBackgroundResource(R.drawable.bg_jq_grey);
                                flag2 = false;
                            }else{
                                tv_jq1.setText("我要抢位");
                                tv_jq1.setBackgroundResource(R.drawable.bg_jq_orange);
                                tv_jq2.setText("我要抢位");
                                tv_jq2.setBackgroundResource(R.drawable.bg_jq_orange);
                                flag2 =true;
                            }

                               if (jsonObject.has("courseStatus")&&!jsonObject.getString("courseStatus").equals("null")&&!jsonObject.getString("courseStatus").equals("")){
                                    jsonObject.getString("courseStatus").equals("0");
                                }

                            // Runs after courseKey has been read above, because the favorite query
                            // sends it.
                            getgzid();

                        } else {
                            Toast.makeText(Course_detail.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // The spinner is cancelled in finally, whether parsing succeeded or threw.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            request.postJsonbyString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one teacher by key and appends at most one entry to the shared teacher list.
     */
    public void getzjjs(String id) {
        try {
            JSONObject jsonObject = null;
            jsonObject = _F.createRequestJsonObj("/ebm/teacher/eduSchoolTeacherInfo/queryList", "2");
            // createRequestJsonObj must return an object with a "params" child. Otherwise
            // getJSONObject throws, and the outer catch drops the request.
            jsonObject.getJSONObject("params").put("teacherKey", id);

            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null&&apiResponse.getData()!=null) {
                            JSONObject jsonObject;
                            jsonObject = apiResponse.getData();
                            if (jsonObject.has("dataList")) {
                                JSONArray jsonArray = (JSONArray) jsonObject.get("dataList");
                                if (jsonArray.length()>0){
                                    // Only the first match is used, even if the list holds
                                    // several.
                                    JSONObject temp = (JSONObject)jsonArray.get(0);
                                    SimpleTearcher tearcher = new SimpleTearcher();
                                    // getString throws if teacherKey or isOne is missing. The
                                    // catch then skips this teacher without adding it.
                                    tearcher.setTeacherId(temp.getString("teacherKey"));
                                    tearcher.setIsOne(temp.getString("isOne"));

            if(temp.has("teacherName")&&!temp.getString("teacherName").equals("null")&&!temp.getString("teacherName").equals("")){
                teacher.setText( temp.getString("teacherName"));
                tearcher.setTearcherName(temp.getString("teacherName"));
            }
            if(temp.has("background")&&!temp.getString("background").equals("null")&&!temp.getString("background").equals("")){
                teacherintroduction.setText(temp.getString("background"));
                tearcher.setTeacherIntroduce(temp.getString("background"));
            }
                                    simpleTearcherList.add(tearcher);
                                }
                                // The adapter is notified whenever dataList is present, even when
                                // nothing was added.
                                zjjs_item_adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            request.postJson(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks how many times this user signed up for the course. Only a count of "0" enables grabbing
     * through canjq.
     */
    public void canJQ(String id) {
        try {
            JSONObject jsonObject = null;
            jsonObject = _F.createRequestJsonObj("/edu/course/usercoursesignup/querySignUpCount", "2");
            jsonObject.getJSONObject("params").put("userKey", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("courseKey", id);

            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // This reply is parsed as raw JSON, not through _F's response wrapper, and
                        // reads the top-level "data" value.
                        JSONObject jsonObjectClass = new JSONObject(msg.obj.toString());
                       if (jsonObjectClass.has("data")){
                            // Any other count leaves canjq unchanged, so it stays empty unless a
                            // zero count arrives.
                            if (jsonObjectClass.getString("data").equals("0")){
                                canjq = "1";
                            }
                       }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            request.postJson(jsonObject);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Signs the user up for this course with the user key, course key and class id.
     */
    public void addjw() {
        try {
            JSONObject jsonObject = null;
            jsonObject = _F.createRequestJsonObj("/edu/course/usercoursesignup/add", "2");
            jsonObject.getJSONObject("params").put("userKey", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("courseKey", courseKey);
            jsonObject.getJSONObject("params").put("courseId", classid);


            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject jsonObjectClass = new JSONObject(msg.obj.toString());
                        if (jsonObjectClass.has("result")) {
                            // On success canjq is cleared, so a second tap shows the
                            // already-grabbed toast. flag2 and the remaining count are not
                            // refreshed here. A reply without "result" shows nothing.
                            if (jsonObjectClass.getString("result").equals("ok")) {
                                Toast.makeText(Course_detail.this,"恭喜抢课成功",Toast.LENGTH_LONG).show();
                                canjq = "";
                            }else{
                                Toast.makeText(Course_detail.this,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            request.postJson(jsonObject);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the favorite. It adds a record when flag_gz is false and deletes the gzid record
     * when it is true, with the spinner showing until the reply arrives.
     */
    public void getgz() {
        try {
            if (!flag_gz){
                progressDialog.show();
                JSONObject jsonObject = null;
                   jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/add","2");

                jsonObject.getJSONObject("params").put("collectId",courseKey);
                jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
                // Type 7 is the same collectType that getgzid queries with, so the added record is
                // found again on the next load.
                jsonObject.getJSONObject("params").put("collectType",7);

                AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jsonObjectClass = new JSONObject(msg.obj.toString());
                            if (jsonObjectClass.has("result")){
                                if (jsonObjectClass.getString("result").equals("ok")){

                                    flag_gz = true;
                                    Toast.makeText(Course_detail.this,"收藏成功",Toast.LENGTH_LONG).show();
                                    // The new record's id is kept in gzid so a later tap can
                                    // delete it.
                                    JSONObject temp1 = jsonObjectClass.getJSONObject("data");
                                    gzid = temp1.getString("id");
                                    sc.setImageResource(R.drawable.xing1_true);
                                }else{
                                    Toast.makeText(Course_detail.this,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(this));
                request.postJson(jsonObject);

            }else{
                progressDialog.show();
                JSONObject jsonObject = null;

                   // Delete sends the record id as a "canshu" query string through
                   // postJsonbyString, like getdetail does.
                   jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
                   jsonObject.put("canshu","id="+gzid);

                AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jsonObjectClass = new JSONObject(msg.obj.toString());
                            if (jsonObjectClass.has("result")){
                                if (jsonObjectClass.getString("result").equals("ok")){
                                    // Only an "ok" result flips the state. On failure, flag_gz
                                    // stays true and the next tap tries the delete again.
                                    flag_gz = false;
                                    Toast.makeText(Course_detail.this,"取消收藏成功",Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.collection_white);
                                }else{
                                    Toast.makeText(Course_detail.this,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(this));
                request.postJsonbyString(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads whether this user already favorited the course and sets gzid, flag_gz and the star
     * icon to match.
     */
    public void getgzid() {
        try {
            JSONObject jsonObject = null;
            jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryList", "2");
            jsonObject.getJSONObject("params").put("collectId", courseKey);
            jsonObject.getJSONObject("params").put("collectType",7);
            jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(this));

            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null&&apiResponse.getData()!=null) {
                            JSONObject jsonObject;
                            jsonObject = apiResponse.getData();
                            if (jsonObject.has("dataList")) {
                                JSONArray jsonArray = (JSONArray) jsonObject.get("dataList");
                                if (jsonArray.length()>0){
                                    // Only the first record is checked. An id of "null" or empty
                                    // counts as not favorited.
                                    JSONObject temp = (JSONObject)jsonArray.get(0);
                                    gzid = temp.getString("id");
                                    if (gzid.equals("null")||gzid.equals("")){ //未收藏
                                        sc.setImageResource(R.drawable.collection_white);
                                        flag_gz = false;
                                    }else{//已收藏
                                        sc.setImageResource(R.drawable.xing1_true);
                                        flag_gz = true;
                                    }
                                }else{
                                    sc.setImageResource(R.drawable.collection_white);
                                    flag_gz = false;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            request.postJson(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
