/*
 * Runs a screen that lists shared admission offers, with a slide-in filter panel and local quick
 * filters. The filter panel holds exam type and score range, study level, school, major,
 * application year and season. getList posts the filter values to the offer query service and
 * parses the reply into listoffer. It also caches the raw reply in offerobj. Tapping a school,
 * agency or international-school cell in a row makes zkglx rebuild listoffer from that cache
 * without a new request. Both paths end in initOfferData, which binds a fresh adapter. The major
 * picker chains initZy and ininLy2 to fill a two-level popup, and their selection feeds zy_id into
 * the next query.
 */
package com.zennemex.myapplication.main.interested;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.codbking.widget.DatePickDialog3;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.Me.mecard.offer.OfferDetailsAdd;
import com.zennemex.adapter.TypeListAdapter2;
import com.zennemex.bean.Course;
import com.zennemex.core.GetCzz;
import com.zennemex.core.Inst_list;
import com.zennemex.core.MoveImage;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.mecard.Offer_show_detail;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.main.more.adapter.OfferListAdapter2;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.Ly2ListAdapter;
import com.zennemex.myapplication.school.adapter.LyListAdapter;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.school.pojo.OfferShow2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * offer秀列表
 *
 */
public class OfferShowActivity extends AppCompatActivity {
    /**
     * Replaced by every getList and zkglx call, so it always refers to the most recently shown
     * progress dialog. That is the one the request handler or the finally block cancels.
     */
    private CustomProgressDialog progressDialog;
    private Dialog_normal_notitle dialog_normal;
    private MoveImage moveImage;
    /**
     * Rebuilt from scratch by each initOfferData call; it wraps listoffer directly, so list
     * contents and adapter stay in step.
     */
    private OfferListAdapter2 offerListAdapter;
    private LinearLayout ll_sx,ll_sx2;//筛选,筛选2
    private RelativeLayout rl_sstj;//筛选条件
    private ImageView i_return;//返回键
    private TextView show_offer;//秀offer
    private RelativeLayout rl_kslx,rl_kslx2;//考试类型
    private RelativeLayout rl;
    private ImageView sc_lx,sc_lx2;
    private ImageView jt_kslx,jt_kslx2;//箭头
    private RelativeLayout sel_kslx,sel_kslx2;
    private MyListView3 list_kslx,list_kslx2;
    private ListView list_offer;//offer列表
    private View v,v_sel;
    /**
     * Rows holding the score sliders; zf1 appears when a first exam is picked, zf2 when a second
     * one is.
     */
    private RelativeLayout zf1,zf2;//分数滑动条选择
    /**
     * Their getResult text is split on "-" in getList to get the minimum and maximum scores sent
     * to the server.
     */
    private RangeSelectionView score,score2;
    private TextView t_zf,t_zf2;//分数
    private static List<String> list =new ArrayList<String>();
    private TypeListAdapter2 listAdapter,kslistAdapter,kslistAdapter2;
    /**
     * The rows currently displayed. getList clears it before posting and refills it in the
     * response handler, and zkglx clears and refills it from offerobj.
     */
    private ArrayList<OfferShow2> listoffer = new ArrayList<>();
    private RelativeLayout rl_start,rl_end;//开始时间,结束时间
    private TextView start_date,end_date;
    private ImageView sc_ks,sc_js;//删除
    private Button btn_sel,btn_cz;
    private ListView list_gj;
    private EditText sch_name,major;
    private ImageView sc_name,sc_zy;
    private RelativeLayout sel_jdjd,rl_jdjd;//阶段
    private ImageView jt_jdjd;
    private MyListView3 list_jdjd;
    /**
     * pop_jdjd is created in the rl_end case of MyClickListener and holds the spring/autumn season
     * popup; pop_select and pop_kslx are not assigned in this class.
     */
    private PopupWindow pop_select,pop_kslx,pop_jdjd;
    private TextView end;
    private String flag2="";
    private String flag_sel="false";
    /**
     * Local quick-filter state set by the row-cell clicks in initOfferData. Each click leaves at
     * most one of lx_name, lx_lxgs and lx_gjxx non-empty, and pos records which of the three
     * columns ("sch_name", "lxgs", "gjxx") is active, or "" for none.
     */
    private String lx_name="",lx_lxgs="",lx_gjxx="",pos="";
    /**
     * These toggles belong to this instance, so a new screen starts with all of them off.
     */
    private int flag_xz=0,flag_xz2=0,flag_xz3=0,flag=0;
    /**
     * Season code sent as gpaType: "1" after the 春季班 button, "2" after the 秋季班 button, "" when
     * cleared or reset.
     */
    private String cqb="";
    private ArrayList<Course> list2 = new ArrayList<>();
    /**
     * Empty string means "no filter" for each: level holds a Course id from list2 (6 to 11), ks1
     * and ks2 hold exam ids from cj_list (1 to 6).
     */
    private String level="",ks1="",ks2="";
    private ArrayList<Course> cj_list = new ArrayList<>();
    private String lx1="",lx2="";
    /**
     * Name of the top-level major field whose children ininLy2 shows; initZy sets it to the first
     * entry and each first-level click replaces it.
     */
    private String xz_id="";
    private TextView major2;//专业
    private ImageView jt_zy;
    private RelativeLayout rl_zy;
    private ListView list_zy1,list_zy2;
    private PopupWindow pop_zy;
    private Ly2ListAdapter zy2ListAdapter;
    private LyListAdapter zyListAdapter;
    private View v_zy;

    /**
     * zy1list feeds the first-level list of the major popup, zy21list the second; zy_id is the
     * fieldId of the chosen second-level entry and is sent as the major parameter.
     */
    private ArrayList<Major> zy1list = new ArrayList<>();
    private ArrayList<Major> zy21list = new ArrayList<>();
    private String zy_id="";//专业ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_show);
        initView();
        initCjData();
        ininJdjdType();
        Jk_edt();
        initListener();
        getList();
    }

    /**
     * 事件的监听
     */
    private void initListener() {
        //秀offer
        show_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting an offer needs a logged-in user; a null or empty id opens the login
                // prompt instead of the editor.
                if (GetCzz.getUserId(OfferShowActivity.this) == null || GetCzz.getUserId(OfferShowActivity.this).equals("")) {
                    CategoryMap.showLogin(OfferShowActivity.this, "您未登录，无法秀Offer，是否登录");
                    return;
                }
                // A logged-in user with an empty user source is still refused, with a toast rather
                // than the login prompt.
                if (GetCzz.getUserSource(OfferShowActivity.this).equals("")) {
                    Toast.makeText(OfferShowActivity.this, "您无权限秀Offer", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(OfferShowActivity.this,OfferDetailsAdd.class);
                startActivity(intent);
            }
        });
        sc_ks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the year text is enough to drop it from the next query, because getList
                // only sends gpaDateYear when start_date is non-empty.
                start_date.setText("");
                sc_ks.setVisibility(View.GONE);
            }
        });
        sc_js.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The season is cleared both as label and as code, since getList sends cqb, not
                // the label, as gpaType.
                end_date.setText("");
                cqb="";
                sc_js.setVisibility(View.GONE);
            }
        });
        //开始时间
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the year picker; the chosen value is written to start_date by
                // showDatePickDialog.
                flag2="ks";
                showDatePickDialog(DateType.TYPE_ALL);
            }
        });
        //结束时间
        rl_end.setOnClickListener(new MyClickListener());
        sc_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sch_name.setText("");
                sc_name.setVisibility(View.GONE);
            }
        });
        sc_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing zy_id as well as the label means the next getList sends an empty major.
                major2.setText("");
                zy_id="";
                sc_zy.setVisibility(View.GONE);
            }
        });
        //智能offer
        moveImage.setOnMyClickListener(new MoveImage.OnMyListener() {
            @Override
            public void myClick() {
                // Hands the current filter values to SmartOfferActivity: "cqb" carries the season
                // label text and "cqb2" its code ("1", "2" or "").
                Intent intent=new Intent(OfferShowActivity.this,SmartOfferActivity.class);
                intent.putExtra("year",start_date.getText().toString());
                intent.putExtra("sch_name",sch_name.getText().toString());
                intent.putExtra("zyid",zy_id);
                intent.putExtra("zyname",major2.getText().toString());
                intent.putExtra("cqb",end_date.getText().toString());
                intent.putExtra("cqb2",cqb);
                intent.putExtra("level",level);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //筛选添加事件
        ll_sx = (LinearLayout) findViewById(R.id.ll_sx);
        // One MyClickListener class serves many views; each click is routed by view id in its
        // switch.
        ll_sx.setOnClickListener(new MyClickListener());
        ll_sx2 = (LinearLayout) findViewById(R.id.ll_sx2);
        ll_sx2.setOnClickListener(new MyClickListener());
        rl_sstj = (RelativeLayout) findViewById(R.id.rl_sstj);
        // Raises the filter panel above the offer list so it draws on top when shown.
        rl_sstj.bringToFront();//筛选条件布局
        rl_sstj.setOnClickListener(new MyClickListener());

        // The popup contents are inflated once here and reused. Every pop_zy created later wraps
        // the same v_zy, so list_zy1 and list_zy2 keep whatever adapters were last set.
        v_sel =getLayoutInflater().inflate(R.layout.pop_select2, null);
        list_gj = (ListView) v_sel.findViewById(R.id.list);
        v_zy = getLayoutInflater().inflate(R.layout.pop_ly, null);
        list_zy1 = (ListView) v_zy.findViewById(R.id.list_ly1);
        list_zy2 = (ListView) v_zy.findViewById(R.id.list_ly2);
        v = v_zy.findViewById(R.id.v1);
        //返回
        i_return = (ImageView) findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //秀offer
        show_offer = (TextView) findViewById(R.id.show_offer);
        //考试类型
        rl_kslx = (RelativeLayout) findViewById(R.id.rl_kslx);
        rl_kslx.setOnClickListener(new MyClickListener());
        rl = (RelativeLayout) findViewById(R.id.rl);
        //标签
        sc_lx = (ImageView) findViewById(R.id.sc_lx);
        sc_lx.setOnClickListener(new MyClickListener());
        jt_kslx = (ImageView) findViewById(R.id.jt_kslx);
        sel_kslx = (RelativeLayout) findViewById(R.id.sel_kslx);
        list_kslx = (MyListView3) findViewById(R.id.list_kslx);
        rl_kslx2=(RelativeLayout) findViewById(R.id.rl_kslx2);
        rl_kslx2.setOnClickListener(new MyClickListener());
        jt_kslx2 = (ImageView) findViewById(R.id.jt_kslx2);
        sel_kslx2 = (RelativeLayout) findViewById(R.id.sel_kslx2);
        list_kslx2 = (MyListView3) findViewById(R.id.list_kslx2);
        sc_lx2 = (ImageView) findViewById(R.id.sc_lx2);
        sc_lx2.setOnClickListener(new MyClickListener());
        //offer秀显示
        list_offer = (ListView) findViewById(R.id.list_offer);
        score = (RangeSelectionView) findViewById(R.id.score);
        zf1=(RelativeLayout)findViewById(R.id.zf1);
        t_zf = (TextView) findViewById(R.id.t_zf);
        score2 = (RangeSelectionView) findViewById(R.id.score2);
        zf2=(RelativeLayout)findViewById(R.id.zf2);
        t_zf2 = (TextView) findViewById(R.id.t_zf2);
        //开始日期
        start_date = (TextView) findViewById(R.id.start_date);
        //结束日期
        end_date = (TextView) findViewById(R.id.end_date);
        rl_start= (RelativeLayout) findViewById(R.id.rl_start);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        sc_ks = (ImageView) findViewById(R.id.sc_ks);
        sc_js = (ImageView) findViewById(R.id.sc_js);
        btn_sel = (Button) findViewById(R.id.btn_sel);
        btn_cz = (Button) findViewById(R.id.btn_cz);
        btn_cz.setOnClickListener(new MyClickListener());
        btn_sel.setOnClickListener(new MyClickListener());
        sc_js.setVisibility(View.GONE);
        sc_ks.setVisibility(View.GONE);
        major = (EditText) findViewById(R.id.major);
        sc_zy = (ImageView) findViewById(R.id.sc_zy);
        major2 = (TextView) findViewById(R.id.major2);
        rl_zy = (RelativeLayout) findViewById(R.id.rl_zy);
        jt_zy = (ImageView) findViewById(R.id.jt_zy);
        major2.setOnClickListener(new MyClickListener());
        rl_zy.setOnClickListener(new MyClickListener());

        sch_name = (EditText) findViewById(R.id.sch_name);
        sc_name = (ImageView) findViewById(R.id.sc_name);
        // With focus disabled, a tap on the school field runs the click listener set in Jk_edt
        // instead of opening the keyboard.
        sch_name.setFocusable(false);
        sch_name.setFocusableInTouchMode(false);
        sc_zy.setVisibility(View.GONE);
        sc_name.setVisibility(View.GONE);
        rl_jdjd = (RelativeLayout) findViewById(R.id.rl_jdjd);
        rl_jdjd.setOnClickListener(new MyClickListener());
        jt_jdjd = (ImageView) findViewById(R.id.jt_jdjd);
        sel_jdjd = (RelativeLayout) findViewById(R.id.sel_jdjd);
        list_jdjd = (MyListView3) findViewById(R.id.list_jdjd);
        moveImage = (MoveImage) findViewById(R.id.moveImage);
        // The empty-list marker is looked up with an id from com.yang.mytab.R rather than the
        // app's own R class.
        end = (TextView) findViewById(com.yang.mytab.R.id.end);
    }
    /**
     * First syncs each clear icon with the current text, then attaches watchers so later changes
     * keep them in sync, then wires the school picker.
     */
    private void Jk_edt(){
        if (sch_name.getText().toString().equals("")){
            sc_name.setVisibility(View.GONE);
        }else {
            sc_name.setVisibility(View.VISIBLE);
        }
        if (major.getText().toString().equals("")){
            sc_zy.setVisibility(View.GONE);
        }else {
            sc_zy.setVisibility(View.VISIBLE);
        }
        if (start_date.getText().toString().equals("")){
            sc_ks.setVisibility(View.GONE);
        }else {
            sc_ks.setVisibility(View.VISIBLE);
        }
        if (end_date.getText().toString().equals("")){
            sc_js.setVisibility(View.GONE);
        }else {
            sc_js.setVisibility(View.VISIBLE);
        }
//结束时间
        end_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                // All three callbacks toggle sc_js from the text, so the icon follows both user
                // input and programmatic changes such as the reset button clearing end_date.
                if (!s.toString().equals("")) {
                    sc_js.setVisibility(View.VISIBLE);
                } else {
                    sc_js.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sc_js.setVisibility(View.VISIBLE);
                } else {
                    sc_js.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (!s.toString().equals("")) {
                    sc_js.setVisibility(View.VISIBLE);
                } else {
                    sc_js.setVisibility(View.GONE);
                }
            }
        });
        //开始时间
        start_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sc_ks.setVisibility(View.VISIBLE);
                } else {
                    sc_ks.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sc_ks.setVisibility(View.VISIBLE);
                } else {
                    sc_ks.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Debug print of the new start year text.
                System.out.println("s="+s);
                if (!s.toString().equals("")) {
                    sc_ks.setVisibility(View.VISIBLE);
                } else {
                    sc_ks.setVisibility(View.GONE);
                }
            }
        });
        // This watcher tracks the major EditText; the major2 label shown by the picker drives
        // sc_zy directly in ininLy2 and the rl_zy case instead.
        major.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sc_zy.setVisibility(View.VISIBLE);
                } else {
                    sc_zy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sc_zy.setVisibility(View.VISIBLE);
                } else {
                    sc_zy.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (!s.toString().equals("")) {
                    sc_zy.setVisibility(View.VISIBLE);
                } else {
                    sc_zy.setVisibility(View.GONE);
                }
            }
        });
        sch_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    sc_name.setVisibility(View.VISIBLE);
                } else {
                    sc_name.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);

                if (!s.toString().equals("")) {
                    sc_name.setVisibility(View.VISIBLE);
                } else {
                    sc_name.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (!s.toString().equals("")) {
                    sc_name.setVisibility(View.VISIBLE);
                } else {
                    sc_name.setVisibility(View.GONE);
                }
            }
        });
        sch_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the institution list for a school choice; request code 16 is matched in
                // onActivityResult.
                Intent intent=new Intent(OfferShowActivity.this, Inst_list.class);
                Bundle bundle=new Bundle();
                bundle.putString("type","2");
                bundle.putString("instype","lxpx");
                bundle.putString("country","");
                intent.putExtras(bundle);
                startActivityForResult(intent,16);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with request and result code 16 is used; its "name" extra becomes the
        // school filter text, which the watcher then turns into a visible clear icon.
        if (requestCode==16&&resultCode==16){
            Bundle bd=data.getExtras();
            sch_name.setText(bd.getString("name"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Called after every getList reply and every zkglx pass. It creates a new adapter over
     * listoffer and re-registers the cell handlers that drive the quick filters.
     */
    public void initOfferData() {
        offerListAdapter=new OfferListAdapter2(OfferShowActivity.this,listoffer);
        // wxz and xz are the two arrow images shown on a tapped cell for the selected and
        // unselected state.
        final Bitmap wxz = BitmapFactory.decodeResource(getResources(), R.drawable.img_sx_hs);
        final Bitmap xz = BitmapFactory.decodeResource(getResources(), R.drawable.img_sx_js);
        // The adapter is told which column is active so rows can reflect the current quick filter
        // after the rebuild.
        offerListAdapter.setXz_flag(pos);
        offerListAdapter.setOnClickListener(new OfferListAdapter2.OnClick() {
            @Override
            public void SchNameclick(BaseAdapter m, View view, int position) {
                ImageView jt=view.findViewById(R.id.sch_name_xz);
                // Toggle for the school-name column. When off, it selects the school of the tapped
                // row and clears the other two filters and flags. When on, it clears every filter.
                // Either way zkglx rebuilds the list from the cached reply.
                if (flag_xz==0){
                    jt.setImageBitmap(wxz);
                    flag_xz=1;flag_xz2=0;flag_xz3=0;
                    // Example: tapping the school cell of a row whose school is "ABC" sets lx_name
                    // "ABC", so zkglx keeps only offers with that exact schoolNameEn.
                    lx_name=listoffer.get(position).getSch_name();
                    lx_lxgs="";lx_gjxx="";
                    pos="sch_name";
                    zkglx();

                }else if (flag_xz==1){
                    jt.setImageBitmap(xz);
                    flag_xz=0;
                    lx_name="";lx_lxgs="";lx_gjxx="";
                    pos="";
                    zkglx();
                }
            }

            @Override
            public void Hpdclick(BaseAdapter m, View view, int position) {
                ImageView jt=view.findViewById(R.id.hpd_xz);
                // Turning flag_xz2 on turns the other two flags off.
                if (flag_xz2==0){
                    jt.setImageBitmap(wxz);
                    flag_xz2=1;flag_xz=0;flag_xz3=0;
                    lx_name="";
                    // Filters by the agency name of the tapped row; only offers with an equal
                    // agencyCompanyName survive zkglx.
                    lx_lxgs=listoffer.get(position).getLxgs_name();
                    lx_gjxx="";
                    pos="lxgs";
                    zkglx();

                }else if (flag_xz2==1){
                    jt.setImageBitmap(xz);
                    flag_xz2=0;
                    lx_name="";lx_lxgs="";lx_gjxx="";
                    pos="";
                    zkglx();

                }
            }

            @Override
            public void Rqclick(BaseAdapter m,View v, int position) {
                ImageView jt=v.findViewById(R.id.rq_xz);
                // Turning flag_xz3 on turns the other two flags off.
                if (flag_xz3==0){
                    jt.setImageBitmap(wxz);
                    flag_xz3=1;flag_xz=0;flag_xz2=0;
                    // Filters by the international school of the tapped row, compared against
                    // internationalSchoolName in zkglx.
                    lx_name="";lx_lxgs="";lx_gjxx=listoffer.get(position).getGjxx_name();
                    pos="gjxx";
                    zkglx();

                }else if (flag_xz3==1){
                    jt.setImageBitmap(xz);
                    flag_xz3=0;
                    lx_name="";lx_lxgs="";lx_gjxx="";
                    pos="";
                    zkglx();

                }
            }

            @Override
            public void onClick(View m) {

            }

            @Override
            public void detail(BaseAdapter m,View v, int position) {
                Intent intent=new Intent(OfferShowActivity.this,Offer_show_detail.class);
                // Opens the detail screen for the tapped row using the offer id parsed from the
                // reply.
                intent.putExtra("offerid",listoffer.get(position).getId());
                startActivity(intent);
            }
        });
        list_offer.setAdapter(offerListAdapter);
    }
    /**
     * 时间选择控件
     * @param type
     */
    private void showDatePickDialog(DateType type) {
        // Year picker: the dialog is limited to 10 years and formats its message as a four-digit
        // year. On confirm, getSeldate is written into start_date whatever flag2 holds.
        DatePickDialog3 dialog = new DatePickDialog3(this);
        dialog.setYearLimt(10);
        dialog.setTitle("选择时间");
        dialog.setType(type);
        dialog.setMessageFormat("yyyy");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                start_date.setText(dialog.getSeldate());
            }
        });
        dialog.show();
    }

    /**
     * 点击事件的监听
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A fresh pop_hzbx view with its season buttons is inflated on every click, but it is
            // only put in a popup in the rl_end case.
            View view_jp = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
            final Button btn_bk = (Button) view_jp.findViewById(R.id.btn_bk);
            final Button btn_yjs = (Button) view_jp.findViewById(R.id.btn_yjs);
            Button btn_cancel = (Button) view_jp.findViewById(R.id.btn_cancel);
            btn_bk.setText("春季班");
            btn_yjs.setText("秋季班");
            switch (v.getId()) {
                case R.id.ll_sx://筛选
                    rl_sstj.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_sx2://筛选2
                    rl_sstj.setVisibility(View.GONE);
                    break;
                case R.id.rl_sstj://筛选条件
                    rl_sstj.setVisibility(View.GONE);
                    break;
                case R.id.sc_lx://删除标签
                    // Reveals the second exam-type row and swaps the add icon for its remove icon.
                    rl_kslx2.setVisibility(View.VISIBLE);
                    sc_lx2.setVisibility(View.VISIBLE);
                    sc_lx.setVisibility(View.GONE);
                    break;
                case R.id.sc_lx2://删除标签
                    // Hides the second exam row and its slider and clears ks2 and its adapter
                    // selection, so the next query sends no second exam filter.
                    rl_kslx2.setVisibility(View.GONE);
                    zf2.setVisibility(View.GONE);
                    sc_lx.setVisibility(View.VISIBLE);
                    zf2.setVisibility(View.GONE);
                    ks2="";
                    kslistAdapter2.setmPosition(-1);
                    break;
                case R.id.rl_kslx://考试类型选择
                    // Expands or collapses the exam list and flips the arrow; selection itself is
                    // handled by kslistAdapter.
                    if (sel_kslx.getVisibility() == View.GONE) {
                        sel_kslx.setVisibility(View.VISIBLE);
                        jt_kslx.setImageResource(R.drawable.jt_up);
                    } else {
                        sel_kslx.setVisibility(View.GONE);
                        jt_kslx.setImageResource(R.drawable.jt_down);
                    }
                    break;
                case R.id.rl_kslx2://考试类型选择2
                    if (sel_kslx2.getVisibility() == View.GONE) {
                        sel_kslx2.setVisibility(View.VISIBLE);
                        jt_kslx2.setImageResource(R.drawable.jt_up);
                    } else {
                        sel_kslx2.setVisibility(View.GONE);
                        jt_kslx2.setImageResource(R.drawable.jt_down);
                    }
                    break;
                case R.id.btn_sel://查询
                    // Query: hides the filter panel and reruns getList with the current filter
                    // values.
                    flag_sel = "true";
                    rl_sstj.setVisibility(View.GONE);
                    getList();
                    break;
                case R.id.btn_cz://重置
                    // Reset clears every filter field and code before querying again. The clear
                    // icons of the text fields follow through their watchers.
                    ks1="";
                    ks2="";
                    level="";
                    cqb="";
                    sch_name.setText("");
                    start_date.setText("");
                    major2.setText("");
                    end_date.setText("");
                    zy_id="";
                    zf2.setVisibility(View.GONE);
                    rl_kslx2.setVisibility(View.GONE);
                    sc_lx2.setVisibility(View.GONE);
                    sc_lx.setVisibility(View.VISIBLE);
                    kslistAdapter2.setmPosition(-1);
                    kslistAdapter.setmPosition(-1);
                    zf1.setVisibility(View.GONE);
                    // Rebuilding both option lists creates new adapters, so no exam or level stays
                    // highlighted.
                    initCjData();
                    ininJdjdType();
                    flag_sel = "true";
                    rl_sstj.setVisibility(View.GONE);
                    getList();
                    break;

                case R.id.rl_end:
                    // pop_jdjd is replaced here, so the season buttons below always dismiss the
                    // popup that shows them.
                    pop_jdjd = new PopupWindow(view_jp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pop_jdjd.setFocusable(true);
                    pop_jdjd.showAtLocation(rl, Gravity.CENTER, 0, 0);

                    break;
                case R.id.rl_jdjd://阶段
                    if (sel_jdjd.getVisibility() == View.GONE) {
                        sel_jdjd.setVisibility(View.VISIBLE);
                        jt_jdjd.setImageResource(R.drawable.jt_up);
                    } else {
                        sel_jdjd.setVisibility(View.GONE);
                        jt_jdjd.setImageResource(R.drawable.jt_down);
                    }
                    break;
                case R.id.major2://专业
                    initZy();
                    // Starts the field request and shows the popup at once, as wide as the major
                    // label and 800 px high. Its lists fill in when the initZy and ininLy2 replies
                    // arrive.
                    pop_zy=new PopupWindow(v_zy,major2.getWidth(), 800);
                    pop_zy.setOutsideTouchable(true);
                    // Not focusable but outside-touchable, so a tap outside dismisses the popup
                    // while the screen behind keeps its input.
                    pop_zy.setFocusable(false);
                    pop_zy.showAsDropDown(major2);
                    break;
                case R.id.rl_zy://专业
                    // Shows or hides the major label together with its clear icon and flips the
                    // arrow.
                    if (major2.getVisibility()==View.GONE){
                        major2.setVisibility(View.VISIBLE);
                        sc_zy.setVisibility(View.VISIBLE);
                        jt_zy.setImageResource(R.drawable.jt_up);
                    }else {
                        major2.setVisibility(View.GONE);
                        sc_zy.setVisibility(View.GONE);
                        jt_zy.setImageResource(R.drawable.jt_down);
                    }
                    break;
            }
            // These handlers are attached on every click. They can only be pressed once the rl_end
            // case has put this view in pop_jdjd.
            btn_bk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_jdjd.dismiss();
                    sc_js.setVisibility(View.VISIBLE);
                    end_date.setText(btn_bk.getText());
                    // The label goes to end_date for display and the code to cqb for the query;
                    // 秋季班 below sets "2".
                    cqb="1";
                }
            });
            btn_yjs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_jdjd.dismiss();
                    sc_js.setVisibility(View.VISIBLE);
                    end_date.setText(btn_yjs.getText());
                    cqb="2";
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_jdjd.dismiss();
                }
            });
        }
    }

    /**
     * Builds the query from the filter fields, posts it and fills listoffer from the reply. The
     * progress dialog is cancelled in the handler's finally block, or in the outer catch if
     * building or posting fails.
     */
    private void getList() {
        try {
            //显示进度条
            progressDialog = new CustomProgressDialog(OfferShowActivity.this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false); // 设置屏幕外点击无效
            progressDialog.show();

            JSONObject jsList = _F.createRequestJsonObj("/cuser/eduuseroffer/queryShowOfferList", "2");
            String str="";
            if (end_date.getText().equals("春季班")){
                str="1";
            }else  if (end_date.getText().equals("秋季班")){
                str="2";
            }
            if (!ks1.equals("")) {
                // Example: a slider result of "80-110" splits into "80" and "110", giving
                // minExamScore1 80 and maxExamScore1 110. Integer.valueOf throws on non-numeric
                // text, which the outer catch reports with a toast.
                String data = score.getResult();
                String[] data2 = data.split("-");
                int min1 = Integer.valueOf(data2[0].trim());
                int max1 = Integer.valueOf(data2[1].trim());
                jsList.getJSONObject("params").put("maxExamScore1", max1);
                jsList.getJSONObject("params").put("minExamScore1", min1);
            }else {
                // With no first exam chosen, both score bounds are sent as empty strings rather
                // than left out.
                jsList.getJSONObject("params").put("maxExamScore1", "");
                jsList.getJSONObject("params").put("minExamScore1", "");
            }
            if (!ks2.equals("")){
                String data = score2.getResult();
                String[] data2= data.split("-");
                int min2 = Integer.valueOf(data2[0].trim());
                int max2 = Integer.valueOf(data2[1].trim());
                jsList.getJSONObject("params").put("maxExamScore2", max2);
                jsList.getJSONObject("params").put("minExamScore2", min2);
            }else {
                jsList.getJSONObject("params").put("maxExamScore2", "");
                jsList.getJSONObject("params").put("minExamScore2", "");
            }
            jsList.getJSONObject("params").put("examType1", ks1);
            jsList.getJSONObject("params").put("examType2", ks2);
            jsList.getJSONObject("params").put("schoolNameEn",sch_name.getText().toString());
            jsList.getJSONObject("params").put("schoolId","");
            // The season code, not the displayed label, is what the server receives.
            jsList.getJSONObject("params").put("gpaType",cqb);
            jsList.getJSONObject("params").put("level",level);
            // The year is only added when set; the literal "null" text is treated as unset too.
            if (!(start_date.getText().toString().equals("") || start_date.getText().toString().equals("null"))) {
                jsList.getJSONObject("params").put("gpaDateYear", start_date.getText().toString());
            }
            // zy_id is the fieldId chosen in the second-level major list, or "" when none is
            // chosen.
            jsList.getJSONObject("params").put("major", zy_id);
            System.out.println("offer查询==="+jsList);
            // Cleared before the reply arrives, so the old rows disappear once the adapter is next
            // rebuilt.
            listoffer.clear();
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(OfferShowActivity.this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(OfferShowActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObject = apiResponse.getData();
                    // The raw data object is kept so zkglx can re-filter the same reply locally
                    // without another request.
                    offerobj=apiResponse.getData();

                    try {
                        OfferShow2 offer;
                        // An empty reply still rebinds the now-empty list and shows the end
                        // marker.
                        if (jsonObject == null) {
                            end.setVisibility(View.VISIBLE);
                            initOfferData();
                            return;
                        }
                        JSONArray offer_array = null;
                        // org.json renders a JSON null as the string "null", so that text is
                        // treated as missing throughout this parsing.
                        if (jsonObject.has("dataList") && !jsonObject.get("dataList").toString().equals("null")) {
                                if (jsonObject != null) {
                                    offer_array = jsonObject.getJSONArray("dataList");
                                    if (offer_array != null || offer_array.length()!=0) {
                                        for (int i = 0; i < offer_array.length(); i++) {
                                            JSONObject object = (JSONObject) offer_array.get(i);
                                            offer = new OfferShow2();
                                            // getString throws JSONException if "id" or
                                            // "headPortrait" is absent. The catch then stops
                                            // parsing, shows the toast and skips initOfferData,
                                            // leaving the rows parsed so far unbound.
                                            offer.setId(object.getString("id"));
                                            offer.setUser_logo(object.getString("headPortrait"));
                                            String lxgs_name="";
                                            // Optional text fields default to "" when missing,
                                            // JSON null or empty, so the equality checks in zkglx
                                            // compare against "" rather than null.
                                            if (object.has("agencyCompanyName") && !object.get("agencyCompanyName").toString().equals("null") && !object.get("agencyCompanyName").toString().equals("")){
                                                lxgs_name=object.get("agencyCompanyName").toString();
                                            }
                                            offer.setLxgs_name(lxgs_name);
                                            String gjxx_name="";
                                            if (object.has("internationalSchoolName") && !object.get("internationalSchoolName").toString().equals("null") && !object.get("internationalSchoolName").toString().equals("")){
                                                gjxx_name=object.get("internationalSchoolName").toString();
                                            }
                                            offer.setGjxx_name(gjxx_name);
                                            String user_name="";
                                            if (object.has("userName") && !object.get("userName").toString().equals("null") && !object.get("userName").toString().equals("")){
                                                user_name=object.get("userName").toString();
                                            }
                                            offer.setUser_name(user_name);
                                            String sch_name="";
                                            if (object.has("schoolNameEn") && !object.get("schoolNameEn").toString().equals("null") && !object.get("schoolNameEn").toString().equals("")){
                                                sch_name=object.get("schoolNameEn").toString();
                                            }
                                            offer.setSch_name(sch_name);
                                            String user_id="";
                                            if (object.has("userId") && !object.get("userId").toString().equals("null") && !object.get("userId").toString().equals("")){
                                                user_id=object.get("userId").toString();
                                            }
                                            if (object.has("majorName") && !object.getString("majorName").equals("null")) {
                                                offer.setZy(object.getString("majorName"));
                                            }
                                            if (object.has("majorName") && !object.getString("majorName").equals("null")) {
                                                offer.setZy(object.getString("majorName"));
                                            }
                                            if (object.has("gpaScore") && !object.getString("gpaScore").equals("null")) {
                                                // Example: a gpaScore of 3.5 is stored as "GPA:3.5".
                                                offer.setGpa("GPA:" + object.getString("gpaScore"));
                                            }
                                            if (object.has("gpaType") && !object.getString("gpaType").equals("null")) {
                                                offer.setCqb(GetCzz.getCqb(object.getString("gpaType")));
                                            }
                                            if (object.has("graduateId") && !object.getString("graduateId").equals("null")) {
                                                offer.setType(GetCzz.getXxlx(object.getString("graduateId")));
                                            }
                                            if (object.has("gpaDate") && !object.getString("gpaDate").equals("null")) {
                                                offer.setRx_date(object.getString("gpaDate"));
                                            }
                                            // An offer is only added when it has a userId, so rows
                                            // without an owner never reach the list.
                                            if (!user_id.equals("")) {
                                                offer.setUserId(user_id);
                                                listoffer.add(offer);
                                            }
                                        }
                                    }
                                }
                        }
                        // The end marker is shown only when no offers survived parsing.
                        if (listoffer.size()==0){
                            end.setVisibility(View.VISIBLE);
                        }else {
                            end.setVisibility(View.GONE);
                        }
                        initOfferData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(OfferShowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }finally {
                        // Runs after both success and JSONException, so the dialog is cancelled
                        // even when the reply cannot be parsed.
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(jsList);
        } catch (Exception e) {
            // progressDialog is null only if the failure happened before it was assigned.
            if (progressDialog != null) progressDialog.cancel();
            Toast.makeText(OfferShowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The data part of the latest getList reply; zkglx reads it. It stays null until the first
     * reply arrives.
     */
    private JSONObject offerobj;
    /**
     * Rebuilds listoffer from offerobj, keeping only offers whose school, agency or international
     * school equals the single active quick filter, or all offers when none is active. No request
     * is made, so the progress dialog is shown and cancelled within this call.
     */
    private void zkglx(){
        try {
            listoffer.clear();
            progressDialog = new CustomProgressDialog(OfferShowActivity.this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false); // 设置屏幕外点击无效
            progressDialog.show();

            OfferShow2 offer;
            JSONArray offer_array = null;
            if (offerobj.has("dataList") && !offerobj.get("dataList").toString().equals("null")) {
                if (offerobj != null) {
                    offer_array = offerobj.getJSONArray("dataList");
                    listoffer.clear();
                    if (offer_array != null && offer_array.length() != 0) {
                        for (int i = 0; i < offer_array.length(); i++) {
                            JSONObject object = (JSONObject) offer_array.get(i);
                            offer = new OfferShow2();
                            offer.setId(object.getString("id"));
                            offer.setUser_logo(object.getString("headPortrait"));
                            String lxgs_name="";
                            if (object.has("agencyCompanyName") && !object.get("agencyCompanyName").toString().equals("null") && !object.get("agencyCompanyName").toString().equals("")){
                                lxgs_name=object.get("agencyCompanyName").toString();
                            }
                            offer.setLxgs_name(lxgs_name);
                            String gjxx_name="";
                            if (object.has("internationalSchoolName") && !object.get("internationalSchoolName").toString().equals("null") && !object.get("internationalSchoolName").toString().equals("")){
                                gjxx_name=object.get("internationalSchoolName").toString();
                            }
                            offer.setGjxx_name(gjxx_name);
                            String user_name="";
                            if (object.has("userName") && !object.get("userName").toString().equals("null") && !object.get("userName").toString().equals("")){
                                user_name=object.get("userName").toString();
                            }
                            offer.setUser_name(user_name);
                            String sch_name="";
                            if (object.has("schoolNameEn") && !object.get("schoolNameEn").toString().equals("null") && !object.get("schoolNameEn").toString().equals("")){
                                sch_name=object.get("schoolNameEn").toString();
                            }
                            offer.setSch_name(sch_name);
                            String user_id="";
                            if (object.has("userId") && !object.get("userId").toString().equals("null") && !object.get("userId").toString().equals("")){
                                user_id=object.get("userId").toString();
                            }
                            // As in getList, offers with an empty userId are skipped here.
                            offer.setUserId(user_id);
                            if (user_id.equals("")) {
                                continue;
                            }
                            // The three filter checks are independent, but the click handlers
                            // leave at most one of them non-empty, so each offer is added at most
                            // once.
                            if (!lx_name.equals("")){
                                if (sch_name.equals(lx_name)){
                                    listoffer.add(offer);
                                }
                            }
                            if (!lx_lxgs.equals("")){
                                if (lxgs_name.equals(lx_lxgs)){
                                    listoffer.add(offer);
                                }
                            }
                            if (!lx_gjxx.equals("")){
                                if (gjxx_name.equals(lx_gjxx)){
                                    listoffer.add(offer);
                                }
                            }
                            // With all three filters empty every offer with a userId is kept,
                            // matching the unfiltered getList result.
                            if (lx_gjxx.equals("")&&lx_lxgs.equals("")&&lx_name.equals("")){
                                listoffer.add(offer);
                            }
                            // The remaining fields are set after the offer has been added. This
                            // still shows in the list because the list holds the same object.
                            if (object.has("majorName") && !object.getString("majorName").equals("null")) {
                                offer.setZy(object.getString("majorName"));
                            }
                            if (object.has("majorName") && !object.getString("majorName").equals("null")) {
                                offer.setZy(object.getString("majorName"));
                            }
                            if (object.has("gpaScore") && !object.getString("gpaScore").equals("null")) {
                                // This plain score is overwritten below by the "GPA:"-prefixed
                                // form, so rows look the same as in getList: 3.5 ends up as
                                // "GPA:3.5".
                                offer.setGpa(object.getString("gpaScore"));
                            }
                            if (object.has("gpaType") && !object.getString("gpaType").equals("null")) {
                                offer.setCqb(GetCzz.getCqb(object.getString("gpaType")));
                            }
                            if (object.has("graduateId") && !object.getString("graduateId").equals("null")) {
                                offer.setType(GetCzz.getXxlx(object.getString("graduateId")));
                            }
                            if (object.has("gpaDate") && !object.getString("gpaDate").equals("null")) {
                                offer.setRx_date(object.getString("gpaDate"));
                            }
                            if (object.has("gpaScore") && !object.getString("gpaScore").equals("null")) {
                                offer.setGpa("GPA:" + object.getString("gpaScore"));
                            }
                        }
                    }
                }
            }
            // Runs even when offerobj has no dataList, binding an empty list.
            initOfferData();
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(OfferShowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }finally {
            progressDialog.cancel();
        }
    }
    /**
     * Fills the study-level options with ids 6 to 11 and binds a new adapter. btn_cz calls it
     * again to drop the highlight.
     */
    public void ininJdjdType() {
        list2.clear();
        list2.add(new Course(6, "文凭/本科:普通 UnderGraduate(University)"));
        list2.add(new Course(7, "文凭/本科:艺术 UnderGraduate(Art school)"));
        list2.add(new Course(8, "研究生:普通 Graduate(University)"));
        list2.add(new Course(9, "研究生:艺术 Graduate(Art school)"));
        list2.add(new Course(10, "MBA:普通 MBA(University)"));
        list2.add(new Course(11, "MBA:艺术 MBA(Art school)"));
        listAdapter = new TypeListAdapter2(OfferShowActivity.this, list2, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                // Tapping the selected item clears it. Example: tapping position 2 sets level "8";
                // tapping it again sets level "" and the selection to -1.
                if (position == listAdapter.getmPosition()) {
                    level = "";
                    listAdapter.setmPosition(-1);
                } else {
                    listAdapter.setmPosition(position);
                    level = list2.get(position).getId() + "";
                }
            }
        });
        list_jdjd.setAdapter(listAdapter);
    }

    /**
     * Fills the six exam options (ids 1 to 6) shared by both exam lists and builds both adapters.
     * Each selection sets its exam code and resets its score slider to that exam's range.
     */
    private void initCjData() {
        cj_list.clear();
        cj_list.add(new Course(1, "TOEFL", "1"));
        cj_list.add(new Course(2, "IELTS", "2"));
        cj_list.add(new Course(3, "GRE", "3"));
        cj_list.add(new Course(4, "GMAT", "4"));
        cj_list.add(new Course(5, "SAT", "5"));
        cj_list.add(new Course(6, "ACT", "6"));
        kslistAdapter = new TypeListAdapter2(this, cj_list, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                // Deselecting the first exam also hides its score row, so getList then sends empty
                // score bounds.
                if (position == kslistAdapter.getmPosition()) {
                    ks1 = "";
                    kslistAdapter.setmPosition(-1);
                    zf1.setVisibility(View.GONE);
                } else {
                    kslistAdapter.setmPosition(position);
                    ks1 = cj_list.get(position).getId() + "";
                    zf1.setVisibility(View.VISIBLE);
                    // Each branch sets the slider bounds before notifyRefresh; TOEFL, for example,
                    // runs from 30 to 120, and IELTS from 3 to 9.
                    if (cj_list.get(position).getTitle().equals("TOEFL")) {
                        score.setStartNum(30);
                        score.setEndNum(120);
                        score.setVisibility(View.GONE);
                        score.setVisibility(View.VISIBLE);
                        score.notifyRefresh();
                        score.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("IELTS")) {
                        score.setStartNum(3);
                        score.setEndNum(9);
                        score.setVisibility(View.GONE);
                        score.setVisibility(View.VISIBLE);
                        score.notifyRefresh();
                        score.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("GRE")) {
                        score.setStartNum(130);
                        score.setEndNum(170);
                        score.setVisibility(View.GONE);
                        score.setVisibility(View.VISIBLE);
                        score.notifyRefresh();
                        score.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("GMAT")) {
                        score.setStartNum(200);
                        score.setEndNum(800);
                        score.setVisibility(View.GONE);
                        score.setVisibility(View.VISIBLE);
                        score.notifyRefresh();
                        score.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("SAT")) {
                        score.setStartNum(400);
                        score.setEndNum(1600);
                        score.setVisibility(View.GONE);
                        score.setVisibility(View.VISIBLE);
                        score.notifyRefresh();
                        score.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("ACT")) {
                        score.setStartNum(1);
                        score.setEndNum(36);
                        score.setVisibility(View.GONE);
                        score.setVisibility(View.VISIBLE);
                        score.notifyRefresh();
                        score.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("SSAT")) {
                        score.setStartNum(1500);
                        score.setEndNum(2400);
                        score.setVisibility(View.GONE);
                        score.setVisibility(View.VISIBLE);
                        score.notifyRefresh();
                        score.setResult(null);
                    }
                }
            }
        });
        list_kslx.setAdapter(kslistAdapter);
        // Built over the same cj_list as the first exam list, so both rows offer the same exams
        // and ids.
        kslistAdapter2 = new TypeListAdapter2(this, cj_list, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                if (position == kslistAdapter2.getmPosition()) {
                    ks2 = "";
                    kslistAdapter2.setmPosition(-1);
                } else {
                    kslistAdapter2.setmPosition(position);
                    // Example: picking GRE at position 2 sets ks2 "3" and a slider from 130 to
                    // 170.
                    ks2 = cj_list.get(position).getId() + "";
                    zf2.setVisibility(View.VISIBLE);
                    if (cj_list.get(position).getTitle().equals("TOEFL")) {
                        score2.setStartNum(30);
                        score2.setEndNum(120);
                        score2.setVisibility(View.GONE);
                        score2.setVisibility(View.VISIBLE);
                        score2.notifyRefresh();
                        score2.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("IELTS")) {
                        score2.setStartNum(3);
                        score2.setEndNum(9);
                        score2.setVisibility(View.GONE);
                        score2.setVisibility(View.VISIBLE);
                        score2.notifyRefresh();
                        score2.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("GRE")) {
                        score2.setStartNum(130);
                        score2.setEndNum(170);
                        score2.setVisibility(View.GONE);
                        score2.setVisibility(View.VISIBLE);
                        score2.notifyRefresh();
                        score2.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("GMAT")) {
                        score2.setStartNum(200);
                        score2.setEndNum(800);
                        score2.setVisibility(View.GONE);
                        score2.setVisibility(View.VISIBLE);
                        score2.notifyRefresh();
                        score2.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("SAT")) {
                        score2.setStartNum(400);
                        score2.setEndNum(1600);
                        score2.setVisibility(View.GONE);
                        score2.setVisibility(View.VISIBLE);
                        score2.notifyRefresh();
                        score2.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("ACT")) {
                        score2.setStartNum(1);
                        score2.setEndNum(36);
                        score2.setVisibility(View.GONE);
                        score2.setVisibility(View.VISIBLE);
                        score2.notifyRefresh();
                        score2.setResult(null);
                    } else if (cj_list.get(position).getTitle().equals("SSAT")) {
                        score2.setStartNum(1500);
                        score2.setEndNum(2400);
                        score2.setVisibility(View.GONE);
                        score2.setVisibility(View.VISIBLE);
                        score2.notifyRefresh();
                        score2.setResult(null);
                    }
                }
            }
        });
        list_kslx2.setAdapter(kslistAdapter2);
    }
    public void ininType() {

    }
    /**
     * Requests the major field tree and fills the first-level list with every entry whose nameZh
     * is neither empty nor "null". It then calls ininLy2 so the second list shows the children of
     * the first entry.
     */
    public void initZy(){
        try {
            JSONObject jsLy = _F.createRequestJsonObj("/eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            // Query parameter passed as a raw string under "canshu" rather than inside params.
            jsLy.put("canshu","schoolType=1");
            zy1list.clear();
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(OfferShowActivity.this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(OfferShowActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObject = apiResponse.getData();
                    JSONArray jsonArray = null;
                    System.out.println("领域=====" + jsonObject);
                    try {
                        if (jsonObject!= null && jsonObject.has("dataList") && !jsonObject.equals("")) {
                            jsonArray = jsonObject.getJSONArray("dataList");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                // The second Major argument is left empty for first-level entries;
                                // only their names are used, as the key for ininLy2.
                                if (!object.getString("nameZh").equals("") && !object.getString("nameZh").equals("null")) {
                                    zy1list.add(new Major(object.getString("nameZh"),""));
                                }
                            }
                        }
                        // Without this, xz_id would keep its previous value and ininLy2 would show
                        // no children for a fresh tree.
                        if (zy1list.size() > 0) {
                            xz_id=zy1list.get(0).getBt();
                        }
                        zyListAdapter=new LyListAdapter(OfferShowActivity.this,zy1list, new LyListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                // A tap highlights the entry, switches xz_id to its name and
                                // reloads the second-level list.
                                zyListAdapter.setmPosition(position);
                                zyListAdapter.notifyDataSetChanged();
                                xz_id=zy1list.get(position).getBt();
                                ininLy2();
                            }
                        });
                        System.out.println("领域1="+String.valueOf(zy1list));
                        list_zy1.setAdapter(zyListAdapter);
                        // Called only after the first-level adapter is set, so xz_id already holds
                        // the first entry when the second request goes out.
                        ininLy2();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(OfferShowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJsonbyString(jsLy);
        } catch (Exception e) {
            Toast.makeText(OfferShowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Repeats the field-tree request and keeps the childfieldList of the top-level entry whose
     * nameZh equals xz_id. It builds each child as a Major from its nameZh and fieldId.
     */
    public void ininLy2() {
        try {
            JSONObject jsLy = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            jsLy.put("canshu","schoolType=1");
            zy21list.clear();
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(OfferShowActivity.this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(OfferShowActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonObject = apiResponse.getData();
                    JSONArray jsonArray = null;
                    try {
                       if (jsonObject!= null && jsonObject.has("dataList") && !jsonObject.equals("")) {
                                jsonArray = jsonObject.getJSONArray("dataList");
                                for (int i=0;i<jsonArray.length();i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    // getJSONArray throws if the matching entry has no
                                    // childfieldList; the catch then shows the toast and leaves
                                    // the second list unbound.
                                    if (object.getString("nameZh").equals(xz_id)){
                                        JSONArray jsonArray1 = object.getJSONArray("childfieldList");
                                        for (int j = 0; j < jsonArray1.length(); j++){
                                            JSONObject object2 = jsonArray1.getJSONObject(j);
                                            zy21list.add(new Major(object2.getString("nameZh"), object2.getString("fieldId")));
                                        }
                                    }
                                }
                           }
                        zy2ListAdapter=new Ly2ListAdapter(OfferShowActivity.this,zy21list, new Ly2ListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                zy2ListAdapter.setmPosition(position);
                                zy2ListAdapter.notifyDataSetChanged();
                                // The chosen child's fieldId becomes zy_id for the next query and
                                // its name becomes the major label; the popup closes right after.
                                zy_id=zy21list.get(position).getNr();
                                major2.setText(zy21list.get(position).getBt());
                                sc_zy.setVisibility(View.VISIBLE);
                                pop_zy.dismiss();
                            }
                        });
                        list_zy2.setAdapter(zy2ListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(OfferShowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJsonbyString(jsLy);
        } catch (Exception e) {
            Toast.makeText(OfferShowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
