/*
 * Shows a paged, filterable list for one institution in one of three modes picked by the "type"
 * extra: department information, graduate majors and research directions, or preparatory language
 * programs. onCreate reads the intent extras, inflates the pop-up views, shows the filter bar for
 * the mode and starts the first load through initUrlDetil; initsel then wires the search boxes,
 * clear buttons and pop-ups. A filter change resets pagenum to 0 and calls initUrlDetil again,
 * which sends the mode's request built from the shared fields itemName, ly_id and wp_id and fills
 * the shared list. On the first page, initData builds the adapter and the refresh and load
 * listeners. A tapped row opens ProjectActivity or DepinfActivity.
 */
package com.zennemex.myapplication.school.details.depinformation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.myapplication.school.adapter.DepListAdapter;
import com.zennemex.myapplication.school.adapter.Ly2ListAdapter;
import com.zennemex.myapplication.school.adapter.LyListAdapter;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.school.pojo.Depinformation;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the scroll listener of list_yxxx in initData; the study-field pop-up lists are
 * filled by init_yxxxLy, ininLy3, ininLy and ininLy2 from the same field endpoint.
 */
public class DepMoreActivity extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * Handed unchanged to DepListAdapter in initData.
     */
    private String schtype;
    private String schtype2 = "";
    /**
     * Only forwarded as an extra to the detail screen that a row tap opens.
     */
    private String replyType = "";
    /**
     * onCreate and initsel call equals on this value, so the extra must be present; any other
     * value leaves yxtype empty, shows no filter bar change and starts no load.
     */
    private String type;//yxxx 院系信息  yjszy 研究生专业  ykyyxm 预科语言项目
    private String type_num;//未用到
    private ImageView i_return;
    private SwipeRefreshLayout company_swipe;
    /**
     * Read from the intent and forwarded to both detail screens.
     */
    private String logo;
    /**
     * Sent to the server as "instId" in the department and graduate modes and as "insId" in the
     * preparatory mode.
     */
    private String insId;
    private ImageView i_sel, i_sel2;//搜索
    private ImageView yjfx_sc, sywp_sc, yxxx_sc, xzly_sc, xzly2_sc;
    private TextView txt_title, t_xzly2, t_xzly, t_sywp;
    private EditText t_yjfx, t_yxxx;
    private RelativeLayout rl_sel_xm, rl_sel_yjfx, rl_sywp, rl_yjxm;
    private RelativeLayout rl_yxxx, yxxx_ly;
    /**
     * Each window is rebuilt on every tap of its trigger around one of the views inflated once in
     * onCreate; the list and button handlers dismiss whichever instance the field holds at that
     * moment.
     */
    private PopupWindow pop_yklx, pop_wp,pop_ly;
    /**
     * Inflated once in onCreate and reused by every PopupWindow built later, so list adapters set
     * on list_ly1 and list_ly2 persist between openings.
     */
    private View v_yklx, v_yjs,v_ly;
    //底部pop，选择文凭
    private Button btn_yjs, btn_ss, btn_mba, btn_bs, btn_bsh, btn_cancel,btn_cancel2;
    private Button btn_bkyk, btn_yjsyk, btn_qhkc,btn_ybb;//底部按钮 预科类型
    /**
     * Divider inside the field pop-up; it is hidden in department mode, where only the right
     * column is used.
     */
    private View v;

    /**
     * yxtype holds the mode's Chinese label, used both as the title and as the key initUrlDetil
     * switches on; itemName is the search text, ly and ly_id the chosen field or preparatory type,
     * and wp and wp_id the chosen qualification. The ids are what the requests send; the labels
     * are only shown.
     */
    private String yxtype = "",itemName="",ly="",ly_id="",wp="",wp_id="";
    private ListView list_ly1,list_ly2,list_yxxx;
    /**
     * Left column of the field pop-up: top-level fields whose English name is neither empty nor
     * "null".
     */
    private ArrayList<Major> ly1list = new ArrayList<>();
    /**
     * Right column of the field pop-up: in department mode every top-level field, in graduate mode
     * the children of the field named by xz_id.
     */
    private ArrayList<Major> ly21list = new ArrayList<>();
    private MySwipeRefreshLayout swipe;
    /**
     * Rows shown by depAdapter; initUrlDetil clears and refills this same instance, so the adapter
     * keeps seeing the current rows without being rebuilt.
     */
    private ArrayList<Depinformation> list = new ArrayList<>();
    private LyListAdapter lyListAdapter;
    private Ly2ListAdapter ly2ListAdapter;
    private int visibleItem;
    /**
     * Page number sent to the server: department mode turns 0 into 1 before sending, so its first
     * page is 1; the other modes send 0 for the first page.
     */
    private int pagenum = 0;
    /**
     * Null until the first reply reaches initData; notify calls on it are guarded before the
     * request and made on later pages only.
     */
    private DepListAdapter depAdapter;
    private View footer;//加载条
    private boolean isUpdateData = false;
    /**
     * Fixed value sent as "schoolType=1" in the "canshu" entry of every study-field request.
     */
    private String schoolType="1";
    /**
     * Replaced by a new dialog at each initUrlDetil call; the reply handler cancels the one this
     * field holds when the reply arrives.
     */
    private CustomProgressDialog progressDialog;
    /**
     * On message what 0x0100 it removes the footer from the result list, reloads the current mode
     * with the current pagenum and clears isUpdateData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x0100) {
                list_yxxx.removeFooterView(footer);
                initUrlDetil(yxtype);
                isUpdateData = false;
            }
        }
    };
    /**
     * English name of the selected top-level field; ininLy2 keeps only the children of the field
     * whose nameEn equals it, and an empty value matches no field.
     */
    private String xz_id = "";//左  留学领域name

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_dep_more);

        // getStringExtra returns null for a missing key; itemName, ly and wp are later compared
        // with equals, so the caller must supply the extras used by its mode.
        Intent intent = getIntent();
        insId = intent.getStringExtra("insId");
        schtype = intent.getStringExtra("schtype");
        type_num = intent.getStringExtra("type_num");
        type = intent.getStringExtra("type");
        logo = intent.getStringExtra("logo");
        replyType = intent.getStringExtra("replyType");
        itemName = intent.getStringExtra("itemName");
        ly = intent.getStringExtra("ly");
        ly_id = intent.getStringExtra("ly_id");
        wp = intent.getStringExtra("wp");
        wp_id = intent.getStringExtra("wp_id");
        // Main result list; initData sets its adapter once the first page has arrived.
        list_yxxx = (ListView) findViewById(R.id.list_yxxx);
        swipe = (MySwipeRefreshLayout) findViewById(R.id.swipe);
        i_return = (ImageView) findViewById(R.id.i_return);
        // The back arrow just finishes this screen; no result is returned.
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DepMoreActivity.this.finish();
            }
        });

        //研究生专业时用到的筛选控件
        rl_sel_yjfx = (RelativeLayout) findViewById(R.id.rl_sel_yjfx);//研究生搜索
        rl_yjxm = (RelativeLayout) findViewById(R.id.rl_yjxm);//研究生专业
        rl_yxxx = (RelativeLayout) findViewById(R.id.rl_yxxx);//预科项目
        t_yjfx = (EditText) findViewById(R.id.t_yjfx);//研究生搜索 框
        i_sel2 = (ImageView) findViewById(R.id.i_sel2);//研究生搜索
        rl_sel_xm = (RelativeLayout) findViewById(R.id.rl_sel_xm);//搜索项目，pop代码
        t_xzly2 = (TextView) findViewById(R.id.t_xzly2);//搜索项目
        rl_sywp = (RelativeLayout) findViewById(R.id.rl_sywp);//适用文凭
        t_sywp = (TextView) findViewById(R.id.t_sywp);//适用文凭
        yjfx_sc = (ImageView) findViewById(R.id.yjfx_sc);//  研究生框 删除键
        t_yxxx = (EditText) findViewById(R.id.t_yxxx);//预科项目
        i_sel = (ImageView) findViewById(R.id.i_sel);//预科项目搜索框
        yxxx_ly = (RelativeLayout) findViewById(R.id.yxxx2_ly);//预科项目留学领域
        t_xzly = (TextView) findViewById(R.id.t_xzly);//预科项目留学领域 text
        yxxx_sc = (ImageView) findViewById(R.id.yxxx_sc);//预科项目 搜索框 删除键
        sywp_sc = (ImageView) findViewById(R.id.sywp_sc);//研究生文凭删除键
        xzly2_sc = (ImageView) findViewById(R.id.xzly2_sc);//搜索项目删除键
        xzly_sc = (ImageView) findViewById(R.id.xzly_sc);//预科项目留学领域删除键
        txt_title = (TextView) findViewById(R.id.txt_title);//title   标题


        // Qualification chooser, inflated once; its five choice buttons and cancel all share the
        // same id-based handling in PopClickListener, so the instance attached to each button does
        // not matter.
        v_yjs = getLayoutInflater().inflate(R.layout.pop_wp, null);
        btn_yjs = (Button) v_yjs.findViewById(R.id.btn_yjs);
        btn_ss = (Button) v_yjs.findViewById(R.id.btn_ss);
        btn_mba = (Button) v_yjs.findViewById(R.id.btn_mba);
        btn_bs = (Button) v_yjs.findViewById(R.id.btn_bs);
        btn_bsh = (Button) v_yjs.findViewById(R.id.btn_bsh);
        btn_cancel = (Button) v_yjs.findViewById(R.id.btn_cancel);
        btn_yjs.setOnClickListener(new PopClickListener());
        btn_ss.setOnClickListener(new PopClickListener());
        btn_mba.setOnClickListener(new PopClickListener());
        btn_bs.setOnClickListener(new PopClickListener());
        btn_bsh.setOnClickListener(new PopClickListener());
        btn_cancel.setOnClickListener(new PopClickListener());
        // Tapping the pop-up's background closes it; pop_wp always exists here because this view
        // is only on screen after rl_sywp's click has built the window.
        RelativeLayout rl = (RelativeLayout) v_yjs.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_wp.dismiss();
            }
        });
        //预科语言 预科类型pop
        v_yklx = getLayoutInflater().inflate(R.layout.pop_yklx, null);
        btn_bkyk = (Button) v_yklx.findViewById(R.id.btn_bkyk);
        btn_yjsyk = (Button) v_yklx.findViewById(R.id.btn_yjsyk);
        btn_qhkc = (Button) v_yklx.findViewById(R.id.btn_qhkc);
        btn_ybb = (Button) v_yklx.findViewById(R.id.btn_ybb);
        btn_cancel2 = (Button) v_yklx.findViewById(R.id.btn_cancel2);
        btn_bkyk.setOnClickListener(new PopClickListener());
        btn_yjsyk.setOnClickListener(new PopClickListener());
        btn_qhkc.setOnClickListener(new PopClickListener());
        btn_ybb.setOnClickListener(new PopClickListener());
        btn_cancel2.setOnClickListener(new PopClickListener());
        RelativeLayout rl2 = (RelativeLayout) v_yklx.findViewById(R.id.rl);
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_yklx.dismiss();
            }
        });

        //pop   留学领域
        v_ly = getLayoutInflater().inflate(R.layout.pop_ly, null);
        list_ly1 = (ListView) v_ly.findViewById(R.id.list_ly1);
        list_ly2 = (ListView) v_ly.findViewById(R.id.list_ly2);
        v = v_ly.findViewById(R.id.v1);

        // Department mode: only the department search bar is shown, the extras prefill its text
        // and field label, and the first page is requested straight away.
        if (type.equals("yxxx")) {//院系信息
            rl_sel_yjfx.setVisibility(View.GONE);
            rl_yjxm.setVisibility(View.GONE);
            rl_yxxx.setVisibility(View.VISIBLE);
            // Only non-empty extras overwrite the layout text, so empty ones leave the hints
            // visible; here the field label is filled without showing its clear button.
            if (!itemName.equals("")){
                t_yxxx.setText(itemName);
            }
            if (!ly.equals("")){
                t_xzly.setText(ly);
            }
            yxtype = "院系信息";
            txt_title.setText(yxtype);
            // Reset before the load; initUrlDetil turns 0 into 1 for this mode, so the request
            // asks for page 1.
            pagenum = 0;
            initUrlDetil("院系信息");
        } else if (type.equals("yjszy")) {//研究生专业
            // Graduate mode shows the search box plus the field and qualification bars and hides
            // the department bar.
            rl_sel_yjfx.setVisibility(View.VISIBLE);
            rl_yjxm.setVisibility(View.VISIBLE);
            rl_yxxx.setVisibility(View.GONE);
            t_yjfx.setHint("搜索研究生专业/研究方向");
            if (!itemName.equals("")){
                t_yjfx.setText(itemName);
            }
            // A qualification passed in from the caller is shown together with its clear button,
            // and wp_id from the extras goes into the first request.
            if (!wp.equals("")){
                t_sywp.setText(wp);
                sywp_sc.setVisibility(View.VISIBLE);
            }
            yxtype = "研究生专业/研究方向";
            txt_title.setText(yxtype);
            pagenum = 0;
            initUrlDetil("研究生专业/研究方向");
        } else if (type.equals("ykyyxm")) {//预科语言
            // Preparatory mode reuses the department bar: t_yxxx becomes the program search and
            // t_xzly the preparatory type selector, with new hints to match.
            rl_sel_yjfx.setVisibility(View.GONE);
            rl_yjxm.setVisibility(View.GONE);
            rl_yxxx.setVisibility(View.VISIBLE);
            if (!itemName.equals("")){
                t_yxxx.setText(itemName);
            }
            if (!ly.equals("")){
                t_xzly.setText(ly);
            }
            t_yxxx.setHint("搜索预科语言项目");//设置t_yxxx的提示语
            t_xzly.setHint("预科类型");
            // The label is passed directly, so this first request does not depend on yxtype, which
            // is assigned on the next line; txt_title is not changed in this mode.
            pagenum = 0;
            initUrlDetil("预科语言项目");
            yxtype = "预科语言项目";
        }
        // Runs after the mode has been chosen, since initsel branches on the same type value to
        // attach listeners.
        initsel();

    }


    /**
     * 监听事件
     */
    private void initsel() {
        //院系信息
        if (type.equals("yxxx")) {
            // Department mode has no parent/child split, so the left column and its divider are
            // hidden and the right column is filled once here by init_yxxxLy.
            list_ly1.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            init_yxxxLy();

            //留学领域 popup
            yxxx_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //初始化pop中ListView数据
                    ininLy3();
                    // A new window wraps the same v_ly each time, 800 pixels tall and anchored
                    // below the field bar; it is not focusable, so the search box keeps its focus.
                    pop_ly = new PopupWindow(v_ly, ViewGroup.LayoutParams.WRAP_CONTENT, 800);
                    pop_ly.setOutsideTouchable(true);
                    pop_ly.setFocusable(false);
                    pop_ly.showAsDropDown(yxxx_ly);
                }
            });
            i_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box text becomes itemName and the list restarts from the first page; the
                    // text is sent as "depName" in department mode.
                    if (!t_yxxx.getText().equals("")) {
                        itemName = t_yxxx.getText().toString();
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                }
            });
        //研究生专业
        } else if (type.equals("yjszy")) {
            i_sel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same search flow for graduate mode: the text is sent as "itemName" and
                    // paging restarts at 0.
                    if (!t_yjfx.getText().equals("")) {
                        itemName = t_yjfx.getText().toString();
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                }
            });
            rl_sywp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Full-screen, focusable window anchored to the bottom, so its background
                    // layer covers the screen and the background tap in onCreate can close it.
                    pop_wp = new PopupWindow(v_yjs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pop_wp.setFocusable(true);
                    pop_wp.showAtLocation(rl_sywp, Gravity.BOTTOM, 0, 0);
                }
            });
            //搜索项目 留学领域pop
            rl_sel_xm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both calls target the left column and the clicked bar itself, not the
                    // divider v, which keeps the visibility set by the layout here.
                    list_ly1.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    // ininLy loads the left column and then, through ininLy2, the children of the
                    // first field, so the pop-up opens with both columns filled.
                    ininLy();
                    pop_ly = new PopupWindow(v_ly, ViewGroup.LayoutParams.WRAP_CONTENT, 800);
                    pop_ly.setOutsideTouchable(true);
                    pop_ly.setFocusable(false);
                    pop_ly.showAsDropDown(rl_sel_xm);
                }
            });
        //预科项目
        } else if (type.equals("ykyyxm")) {
            i_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Preparatory search: the text is sent as "programName" and paging restarts at
                    // 0.
                    if (!t_yxxx.getText().equals("")) {
                        itemName = t_yxxx.getText().toString();
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                }
            });
            yxxx_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this mode the field bar opens the preparatory type chooser instead of the
                    // study-field list; the chosen type is handled in PopClickListener.
                    pop_yklx = new PopupWindow(v_yklx, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pop_yklx.setFocusable(true);
                    pop_yklx.showAtLocation(yxxx_ly, Gravity.BOTTOM, 0, 0);
                }
            });
        }


        //t_yjfx=研究生搜索框
        t_yjfx.addTextChangedListener(new TextWatcher(){

            // The clear icon follows the text: shown for non-empty text, hidden for empty. All
            // three callbacks apply this rule and afterTextChanged runs last, so the final state
            // matches the new text. Typing "a" into an empty box: before sees "" and hides it, on
            // and after see "a" and show it.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//s原来内容，start起始位置，count长度，after后来内容

                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    yjfx_sc.setVisibility(View.VISIBLE);
                } else {
                    yjfx_sc.setVisibility(View.GONE);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    yjfx_sc.setVisibility(View.VISIBLE);
                } else {
                    yjfx_sc.setVisibility(View.GONE);
                }

            }

            // The drawable is loaded and sized here, but only the clear icon's visibility depends
            // on the text.
            public void afterTextChanged(Editable s) {
                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

                System.out.println("s=" + s);
                if (!s.toString().equals("")) {
                    yjfx_sc.setVisibility(View.VISIBLE);
                } else {
                    yjfx_sc.setVisibility(View.GONE);
                }

            }
        });

        // Tapping the graduate search box makes it focusable in touch mode, so the keyboard can be
        // raised for typing.
        t_yjfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_yjfx.setFocusable(true);
                t_yjfx.setFocusableInTouchMode(true);
            }
        });
        // Clearing the graduate search empties the box, which also hides the icon through the
        // watcher, drops the itemName filter and reloads from page 0.
        yjfx_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_yjfx.setText("");
                itemName = "";
                yjfx_sc.setVisibility(View.GONE);
                pagenum = 0;
                initUrlDetil(yxtype);
            }
        });


        // Same visibility rule as the graduate box, applied to the department and preparatory
        // search box and its clear icon yxxx_sc.
        t_yxxx.addTextChangedListener(new TextWatcher(){

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//s原来内容，start起始位置，count长度，after后来内容

                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    yxxx_sc.setVisibility(View.VISIBLE);
                } else {
                    yxxx_sc.setVisibility(View.GONE);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                if (!s.toString().equals("")) {
                    yxxx_sc.setVisibility(View.VISIBLE);
                } else {
                    yxxx_sc.setVisibility(View.GONE);
                }

            }

            public void afterTextChanged(Editable s) {
                Drawable nav_up = getResources().getDrawable(R.drawable.edt_sc);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

                System.out.println("s=" + s);
                if (!s.toString().equals("")) {
                    yxxx_sc.setVisibility(View.VISIBLE);
                } else {
                    yxxx_sc.setVisibility(View.GONE);
                }

            }
        });

        // Tapping this box changes the focusability of t_yjfx, the graduate search box, not of
        // t_yxxx itself.
        t_yxxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_yjfx.setFocusable(true);
                t_yjfx.setFocusableInTouchMode(true);
            }
        });
        // Clearing the department or preparatory search drops itemName and reloads from the first
        // page with the other filters kept.
        yxxx_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_yxxx.setText("");
                itemName = "";
                yxxx_sc.setVisibility(View.GONE);
                pagenum = 0;
                initUrlDetil(yxtype);
            }
        });
        // Clears the field or preparatory type filter: both the label ly and the id ly_id are
        // emptied, so the next request sends an empty fieldId or type.
        xzly_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_xzly.setText("");
                xzly_sc.setVisibility(View.GONE);
                ly = "";
                ly_id = "";
                pagenum = 0;
                initUrlDetil(yxtype);
            }
        });
        // The graduate field clear resets the same ly and ly_id as xzly_sc, so either clear button
        // removes the field filter for the next load.
        xzly2_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_xzly2.setText("");
                xzly2_sc.setVisibility(View.GONE);
                ly = "";
                ly_id = "";
                pagenum = 0;
                initUrlDetil(yxtype);
            }
        });
        // Clearing the qualification empties wp_id, so the graduate request sends an empty
        // "quailOffered" and no qualification filter applies.
        sywp_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_sywp.setText("");
                sywp_sc.setVisibility(View.GONE);
                wp_id = "";
                wp = "";
                pagenum = 0;
                initUrlDetil(yxtype);
            }
        });
    }



    /**
     * 院系信息     ListView数据初始化
     */

    public void init_yxxxLy(){
        // Requests the top-level study fields and fills the right column of the department pop-up
        // with every returned field, without the empty-name filter used in ininLy3 and ininLy.
        try {
            JSONObject json = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            json.put("canshu", "schoolType=" + schoolType);
            AnsmipHttpConnection http = null;
            // Emptied before the request, so a failed or empty reply leaves the column without
            // stale fields from an earlier call.
            ly21list.clear();
            AnsmipWaitingTools ansmipwaitingtools = new AnsmipWaitingTools(DepMoreActivity.this);

            // Runs when the HTTP reply arrives; msg.obj holds the response text, and its data
            // object is read as attach.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    String p = msg.obj.toString();
                    _M jsonobj = _F.createResponseJsonObj(p);
                    JSONObject attach = jsonobj.getData();

                    try {
                        // Without a "dataList" entry the list stays empty, but an adapter is still
                        // built and set, so the column shows no rows.
                        if (attach != null && attach.has("dataList")){
                            if (!attach.equals("")&&attach != null){
                                JSONArray jsonArray = attach.getJSONArray("dataList");//所有根节点数据

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = (JSONObject) jsonArray.get(i);
                                    // Each field becomes a Major built from nameEn and fieldId;
                                    // the click handler below shows getBt as the label and sends
                                    // getNr as ly_id.
                                    ly21list.add(new Major(item.getString("nameEn"), item.getString("fieldId")));
                                }
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(DepMoreActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A tap marks the row, takes its id as the field filter, shows its name with a
                    // clear button, closes the pop-up and reloads from the first page.
                    ly2ListAdapter =  new Ly2ListAdapter(DepMoreActivity.this, ly21list, new Ly2ListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, View view) {
                            ly2ListAdapter.setmPosition(position);
                            ly2ListAdapter.notifyDataSetChanged();
                            ly_id = ly21list.get(position).getNr();
                            t_xzly.setText(ly21list.get(position).getBt());
                            xzly_sc.setVisibility(View.VISIBLE);
                            pop_ly.dismiss();
                            pagenum = 0;
                            initUrlDetil(yxtype);
                        }
                    });
                    list_ly2.setAdapter(ly2ListAdapter);
                }
            };

            http = new AnsmipHttpConnection(DepMoreActivity.this, handler, ansmipwaitingtools);
            http.postJsonbyString(json);// 提交

        } catch (Exception e) {

            Toast.makeText(this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();

        }
    }

    //院系信息 留学领域pop数据
    public void ininLy3(){
        // Fills the left column from the same field request; entries whose English name is empty
        // or the text "null" are dropped, so ly1list can be shorter than the reply.
        try {
            JSONObject json = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            json.put("canshu", "schoolType=" + schoolType);
            AnsmipHttpConnection http = null;

            ly1list.clear();
            AnsmipWaitingTools ansmipwaitingtools = new AnsmipWaitingTools(DepMoreActivity.this);

            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    String p = msg.obj.toString();
                    _M jsonobj = _F.createResponseJsonObj(p);
                    JSONObject attach = jsonobj.getData();

                    System.out.println("领域=====" + attach);
                    try {
                        if (attach != null && attach.has("dataList")){
                            if (!attach.equals("")&&attach != null){
                                JSONArray jsonArray = attach.getJSONArray("dataList");//所有根节点数据

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = (JSONObject) jsonArray.get(i);

                                    // getString turns a JSON null into the text "null", which is
                                    // why that word is filtered out along with the empty string.
                                    if (!item.getString("nameEn").equals("") && !item.getString("nameEn").equals("null")){
                                        ly1list.add(new Major(item.getString("nameEn"), item.getString("fieldId")));
                                    }

                                }
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(DepMoreActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The first field's label, if any field survived the filter, becomes the
                    // initial selection.
                    xz_id = ly1list.isEmpty() ? "" : ly1list.get(0).getBt();
                    // A tap marks the row, records its name in xz_id, shows it in t_xzly with its
                    // clear button, closes the pop-up and reloads from the first page.
                    lyListAdapter = new LyListAdapter(DepMoreActivity.this, ly1list, new LyListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, View view) {
                            lyListAdapter.setmPosition(position);
                            lyListAdapter.notifyDataSetChanged();
                            xz_id = ly1list.get(position).getBt();
                            ly_id = ly21list.get(position).getNr();
                            t_xzly.setText(ly1list.get(position).getBt());
                            xzly_sc.setVisibility(View.VISIBLE);
                            pop_ly.dismiss();
                            pagenum = 0;
                            initUrlDetil(yxtype);
                        }
                    });
                    System.out.println("领域1=" + String.valueOf(ly1list));
                    list_ly1.setAdapter(lyListAdapter);
                }
            };

            http = new AnsmipHttpConnection(DepMoreActivity.this, handler, ansmipwaitingtools);
            http.postJsonbyString(json);// 提交

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();

        }
    }
    //研究生专业 留学领域左侧列表
    public void ininLy(){
        // Loads the left column of the graduate field pop-up; its entries carry an empty id
        // because only their names are used, to pick which children ininLy2 shows.
        try {
            JSONObject json = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            json.put("canshu", "schoolType=" + schoolType);
            AnsmipHttpConnection http = null;

            ly1list.clear();
            AnsmipWaitingTools ansmipwaitingtools = new AnsmipWaitingTools(DepMoreActivity.this);

            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    String p = msg.obj.toString();
                    _M jsonobj = _F.createResponseJsonObj(p);
                    JSONObject attach = jsonobj.getData();

                    System.out.println("领域=====" + attach);
                    try {
                        if (attach != null && attach.has("dataList")){
                            if (!attach.equals("")&&attach != null){
                                JSONArray jsonArray = attach.getJSONArray("dataList");//所有根节点数据

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = (JSONObject) jsonArray.get(i);

                                    if (!item.getString("nameEn").equals("") && !item.getString("nameEn").equals("null")){
                                        ly1list.add(new Major(item.getString("nameEn"), ""));
                                    }

                                }
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(DepMoreActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Defaulting to the first field lets the right column show that field's
                    // children as soon as the pop-up opens; an empty list leaves xz_id empty and
                    // the right column empty.
                    xz_id = ly1list.isEmpty() ? "" : ly1list.get(0).getBt();
                    // Tapping a top-level field only changes xz_id and reloads the right column;
                    // no filter is applied until a child field is chosen.
                    lyListAdapter = new LyListAdapter(DepMoreActivity.this, ly1list, new LyListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, View view) {
                            lyListAdapter.setmPosition(position);
                            lyListAdapter.notifyDataSetChanged();
                            xz_id = ly1list.get(position).getBt();
                            ininLy2();
                        }
                    });
                    System.out.println("领域1=" + String.valueOf(ly1list));
                    list_ly1.setAdapter(lyListAdapter);
                    // Called after xz_id has been set above, so the right column matches the first
                    // field; calling it earlier would filter on the previous value.
                    ininLy2();
                }
            };

            http = new AnsmipHttpConnection(DepMoreActivity.this, handler, ansmipwaitingtools);
            http.postJsonbyString(json);// 提交

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();

        }
    }
    //研究生专业 留学领域右侧子列表（按xz_id筛选）
    public void ininLy2(){
        // Fetches the whole field tree again and keeps only the children of the field whose nameEn
        // equals xz_id, e.g. with xz_id "Business" only that item's childfieldList entries are
        // added.
        try {
            JSONObject json = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            json.put("canshu", "schoolType=" + schoolType);
            AnsmipHttpConnection http = null;

            // The right column is emptied and redrawn at once, so the old children vanish while
            // the new request runs.
            ly21list.clear();
            if (ly2ListAdapter != null) {
                ly2ListAdapter.notifyDataSetChanged();
            }
            AnsmipWaitingTools ansmipwaitingtools = new AnsmipWaitingTools(DepMoreActivity.this);

            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    String p = msg.obj.toString();
                    _M jsonobj = _F.createResponseJsonObj(p);
                    JSONObject attach = jsonobj.getData();

                    try {
                        if (attach != null && attach.has("dataList")){
                            if (!attach.equals("")&&attach != null){
                                JSONArray jsonArray = attach.getJSONArray("dataList");//所有根节点数据

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = (JSONObject) jsonArray.get(i);

                                    if (item.getString("nameEn").equals(xz_id)){
                                        // A matching field without "childfieldList" makes
                                        // getJSONArray throw, which leads to the toast and return
                                        // below without a new adapter.
                                        JSONArray jsonArray2 = item.getJSONArray("childfieldList");//子节点数据
                                        for (int j = 0; j < jsonArray2.length(); j++) {
                                            JSONObject item2 = jsonArray2.getJSONObject(j);

                                            ly21list.add(new Major(item2.getString("nameEn"), item2.getString("fieldId")));
                                        }
                                    }
                                }
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(DepMoreActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Choosing a child field sets ly_id to its fieldId and shows its name on both
                    // field labels with their clear buttons, then closes the pop-up and reloads
                    // from the first page.
                    ly2ListAdapter =  new Ly2ListAdapter(DepMoreActivity.this, ly21list, new Ly2ListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, View view) {
                            ly2ListAdapter.setmPosition(position);
                            ly2ListAdapter.notifyDataSetChanged();
                            ly_id = ly21list.get(position).getNr();
                            t_xzly.setText(ly21list.get(position).getBt());
                            xzly_sc.setVisibility(View.VISIBLE);
                            t_xzly2.setText(ly21list.get(position).getBt());
                            xzly2_sc.setVisibility(View.VISIBLE);
                            pop_ly.dismiss();
                            pagenum = 0;
                            initUrlDetil(yxtype);
                        }
                    });
                    list_ly2.setAdapter(ly2ListAdapter);
                }
            };

            http = new AnsmipHttpConnection(DepMoreActivity.this, handler, ansmipwaitingtools);
            http.postJsonbyString(json);// 提交

        } catch (Exception e) {


            Toast.makeText(this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 按类型加载列表数据
     */
    public void initUrlDetil(final String sch_type) {
        // Builds the request for the given mode label, shows a progress dialog, posts the request
        // and parses the reply into list; the label must be one of the three yxtype values or no
        // URL or parameters are set.
        try {
            // Each call makes its own dialog, which outside touches cannot dismiss; the reply
            // handler cancels it.
            progressDialog = new CustomProgressDialog(DepMoreActivity.this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            AnsmipHttpConnection http = null;
            String url="";
            // The mode label picks the endpoint; any other label keeps the empty URL.
            if (sch_type.equals("院系信息")){
                url = "/eduInter/eduinterdepart/queryCList";
            }else if (sch_type.equals("研究生专业/研究方向")){
                url = "/eduInstitution/eduinterpostgraduate/queryPageList";
            }else if (sch_type.equals("预科语言项目")){
                url = "/eduInstitution/eduinterlanguage/queryPageList";
            }
            JSONObject json = _F.createRequestJsonObj(url, "2");
            System.out.println("文凭1111111==" + wp_id+"--"+wp+"sch_type=="+sch_type);
            // Department mode is 1-based: pagenum 0 becomes 1 before sending, so after a reset the
            // request asks for page 1 and a later load-more for page 2; ten rows per page.
            if (sch_type.equals("院系信息")) {
                if (pagenum == 0){
                    pagenum =1;
                }
                json.getJSONObject("params").put("instId", insId);
                json.getJSONObject("params").put("depName", itemName);
                json.getJSONObject("params").put("fieldId", ly_id);
                json.getJSONObject("params").put("pageNum", pagenum);
                json.getJSONObject("params").put("pageSize", 10);
                json.getJSONObject("params").put("delFlag", 0);
            }else if (sch_type.equals("研究生专业/研究方向")){
                System.out.println("名称=="+itemName);
                System.out.println("文凭=="+wp_id+"--"+wp);
                json.getJSONObject("params").put("instId", insId);
                json.getJSONObject("params").put("itemName", itemName);
                json.getJSONObject("params").put("quailOffered", wp_id);
                json.getJSONObject("params").put("itemId", ly_id);
                json.getJSONObject("params").put("pageNum", pagenum);
                json.getJSONObject("params").put("pageSize", 15);
                json.getJSONObject("params").put("delFlag", 0);
            }else if (sch_type.equals("预科语言项目")){
                json.getJSONObject("params").put("insId", insId);
                json.getJSONObject("params").put("programName", itemName);
                json.getJSONObject("params").put("type", ly_id);
                json.getJSONObject("params").put("pageNum", pagenum);
                json.getJSONObject("params").put("pageSize", 15);
                json.getJSONObject("params").put("delFlag", 0);
            }
            // Department mode empties the rows before every request, so each page replaces the
            // list; the other modes empty them only on page 0, so later pages are appended.
            if (sch_type.equals("院系信息")) {
                list.clear();
            }else {
                if (pagenum == 0) {
                    list.clear();
                }
            }
            // Redraws the adapter so the emptied list shows at once while the request is pending.
            if (depAdapter != null) {
                depAdapter.notifyDataSetChanged();
            }
            System.out.println("pagenum==="+pagenum);
            System.out.println(json);

            AnsmipWaitingTools ansmipwaitingtools = new AnsmipWaitingTools(DepMoreActivity.this);

            Handler handler = new Handler() {
                // Parses the reply for the mode captured in sch_type; this local handler is
                // created per call, so each reply is read with the mode it was requested for.
                public void handleMessage(Message msg) {
                    String p = msg.obj.toString();
                    _M jsonobj = _F.createResponseJsonObj(p);
                    JSONObject attach = jsonobj.getData();
                    System.out.println("initUrlDetil====="+attach );

                    // With no data object the dialog is closed and nothing else happens: the list
                    // stays as cleared and initData is not called.
                    if (attach == null){
                        progressDialog.cancel();
                        return;
                    }

                    try {
                        if (sch_type.equals("研究生专业/研究方向")){
                            if (attach.has("dataList")){
                                if (!attach.equals("")&&attach != null){
                                    JSONArray jsonArray = attach.getJSONArray("dataList");//所有根节点数据

                                    if (jsonArray.length() != 0) {
                                        System.out.println("jsonArray.length()===" + jsonArray.length() + "----num-" + jsonArray);

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject item = (JSONObject) jsonArray.get(i);

                                            String itemname = "";
                                            // "-1" marks a row with a null or empty name so the
                                            // filter below drops it; if the key is missing,
                                            // itemname stays "" and the row is kept.
                                            if (item.has("itemName")){
                                                if (item.get("itemName").toString().equals("null") || item.get("itemName").toString().equals("")){
                                                    itemname = "-1";
                                                }else {
                                                    itemname = item.get("itemName").toString();
                                                }
                                            }
                                            String school = "";
                                            // school is either empty or the "belongs to college"
                                            // prefix plus the value, so the school test in the
                                            // filter below does not drop rows.
                                            if (item.has("school") && !item.get("school").toString().equals("null") && !item.get("school").toString().equals("")){
                                                school = "所属学院："+item.get("school").toString();
                                            }
                                            String pgid = "";
                                            if (item.has("pgId")){
                                                if (item.get("pgId").toString().equals("null") || item.get("pgId").toString().equals("")){
                                                    pgid = "-1";
                                                }else {
                                                    pgid = item.get("pgId").toString();
                                                }
                                            }
                                            String quali = "";
                                            // Codes 1 to 5 map to qualification labels, the same
                                            // ids PopClickListener stores in wp_id; an unknown
                                            // code gives an empty label and "-1" marks a null or
                                            // empty one.
                                            if (item.has("quailOffered")){
                                                if (item.get("quailOffered").toString().equals("null") || item.get("quailOffered").toString().equals("")){
                                                    quali = "-1";
                                                }else {
                                                    if (item.get("quailOffered").toString().equals("1")){
                                                        quali = "研究生证书/文凭";
                                                    }else if (item.get("quailOffered").toString().equals("2")){
                                                        quali = "硕   士";
                                                    }else if (item.get("quailOffered").toString().equals("3")){
                                                        quali = "MBA";
                                                    }else if (item.get("quailOffered").toString().equals("4")){
                                                        quali = "博   士";
                                                    }else if (item.get("quailOffered").toString().equals("5")){
                                                        quali = "博士后";
                                                    }else {
                                                        quali = "";
                                                    }
                                                }
                                            }

                                            // A graduate row is kept only when its name and its
                                            // pgId are both present; pgId becomes the row id
                                            // passed to the detail screen.
                                            if (!itemname.equals("-1") && !school.equals("-1") && !pgid.equals("-1")) {
                                                list.add(new Depinformation(pgid, itemname,school,quali));
                                            }
                                        }
                                    }
                                }
                            }
                        }else if (sch_type.equals("预科语言项目")){
                            if (attach.has("dataList")){
                                if (!attach.equals("")&&attach != null){
                                    JSONArray jsonArray = attach.getJSONArray("dataList");//所有根节点数据

                                    if (jsonArray.length() != 0) {
                                        System.out.println("jsonArray.length()===" + jsonArray.length() + "----num-");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject item = (JSONObject) jsonArray.get(i);

                                            String itemname = "";
                                            if (item.has("programName")){
                                                if (item.get("programName").toString().equals("null") || item.get("programName").toString().equals("")){
                                                    itemname = "-1";
                                                }else {
                                                    itemname = item.get("programName").toString();
                                                }
                                            }
                                            String remark = "";
                                            // The long remark line is built from type codes 1 to
                                            // 4, the same ids the preparatory buttons put in
                                            // ly_id; other codes leave it empty.
                                            if (item.has("type") && !item.get("type").toString().equals("null") && !item.get("type").toString().equals("")){
                                                if (item.get("type").toString().equals("1")){
                                                    remark = "预科类型：本科预科 Undergraduate pathway";
                                                }else if (item.get("type").toString().equals("2")){
                                                    remark = "预科类型：研究生预科 Graduate pathway";
                                                }else if (item.get("type").toString().equals("3")){
                                                    remark = "预科类型：语言强化课程 Language or test training";
                                                }else if (item.get("type").toString().equals("4")){
                                                    remark = "预科类型：高中预备班 High school preparatory class";
                                                }else {
                                                    remark = "";
                                                }
                                            }
                                            String label = "";
                                            // languageId is the row id, and "-1" for a null or
                                            // empty value drops the row below.
                                            if (item.has("languageId")){
                                                if (item.get("languageId").toString().equals("null") || item.get("languageId").toString().equals("")){
                                                    label = "-1";
                                                }else {
                                                    label = item.get("languageId").toString();
                                                }
                                            }
                                            // This local shadows the field type inside the block;
                                            // it holds the short type label 1 to 4 and does not
                                            // change the mode.
                                            String type = "-1";
                                            if (item.has("type")){
                                                if (item.get("type").toString().equals("null") || item.get("type").toString().equals("")){
                                                    type = "-1";
                                                }else {
                                                    if (item.get("type").toString().equals("1")){
                                                        type = "本科预科";
                                                    }else if (item.get("type").toString().equals("2")){
                                                        type = "研究生预科";
                                                    }else if (item.get("type").toString().equals("3")){
                                                        type = "语言强化课程";
                                                    }else if (item.get("type").toString().equals("4")){
                                                        type = "高中预备班";
                                                    }else {
                                                        type = "";
                                                    }
                                                }
                                            }

                                            // A preparatory row needs a program name and a
                                            // languageId; the remark cannot be "-1", so it never
                                            // drops a row.
                                            if (!itemname.equals("-1") && !remark.equals("-1") && !label.equals("-1")) {
                                                list.add(new Depinformation(label, itemname,remark,type));
                                            }
                                        }
                                    }
                                }
                            }
                        }else if (sch_type.equals("院系信息")){
                            if (attach.has("dataList")){
                                if (!attach.equals("")&&attach != null){
                                    JSONArray jsonArray = attach.getJSONArray("dataList");//所有根节点数据
                                    if (jsonArray.length() != 0) {
                                        System.out.println("jsonArray.length()===" + jsonArray.length() + "----num-");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject item = (JSONObject) jsonArray.get(i);
                                            String itemname = "-1";
                                            // Department rows start at "-1" for both name and
                                            // udId, so a row missing either key is dropped, unlike
                                            // the other modes where a missing key is kept.
                                            if (item.has("depName")){
                                                if (item.get("depName").toString().equals("null") || item.get("depName").toString().equals("")){
                                                    itemname = "-1";
                                                }else {
                                                    itemname = item.get("depName").toString();
                                                }
                                            }
                                            String depid = "-1";
                                            if (item.has("udId")){
                                                if (item.get("udId").toString().equals("null") || item.get("udId").toString().equals("")){
                                                    depid = "-1";
                                                }else {
                                                    depid = item.get("udId").toString();
                                                }
                                            }
                                            if( !itemname.equals("-1") && !depid.equals("-1")) {
                                                list.add(new Depinformation(depid, itemname,"",""));
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Only later pages notify the existing adapter; the first page, 1 in
                        // department mode and 0 in the others, gets a fresh adapter from initData
                        // below.
                        if (sch_type.equals("院系信息")){
                            if (pagenum != 1){
                                depAdapter.notifyDataSetChanged();
                            }
                        }else {
                            if (pagenum != 0){
                                depAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }finally {

                        progressDialog.cancel();
                    }
                    // The first page rebuilds the adapter and reattaches the listeners; for a
                    // graduate reload (pagenum 0), initData runs, while a load-more to page 1 only
                    // notifies.
                    if (sch_type.equals("院系信息")){
                        if (pagenum == 1){
                            initData();
                        }
                    }else {
                        if (pagenum == 0){
                            initData();
                        }
                    }

                }
            };
            http = new AnsmipHttpConnection(DepMoreActivity.this, handler, ansmipwaitingtools);
            // This request uses postJson, while the field requests use postJsonbyString.
            http.postJson(json);// 提交
        } catch (Exception e) {

        }
    }


    /**
     * 系,项目 列表
     */
    private void initData() {

        System.out.println("list===" + list);

        // The adapter wraps the shared list, so later clears and appends in initUrlDetil show up
        // after notifyDataSetChanged without a new adapter.
        depAdapter = new DepListAdapter(this, list,schtype, new DepListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, ArrayList<Depinformation> list, View v) {
                // Graduate and preparatory rows open ProjectActivity with the mode label and row
                // id; department rows open DepinfActivity, which also gets the department name.
                if (!yxtype.equals("院系信息")){
                    Intent intent = new Intent(DepMoreActivity.this, ProjectActivity.class);
                    intent.putExtra("type", yxtype);
                    intent.putExtra("insId", insId);
                    // The row is read from the activity's own list by position, not from the list
                    // passed to the callback.
                    intent.putExtra("id", DepMoreActivity.this.list.get(position).getId());
                    intent.putExtra("logo", logo);
                    intent.putExtra("replyType", replyType);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(DepMoreActivity.this, DepinfActivity.class);
                    intent.putExtra("type", yxtype);
                    intent.putExtra("insId", insId);
                    intent.putExtra("replyType", replyType);
                    intent.putExtra("id", DepMoreActivity.this.list.get(position).getId());
                    intent.putExtra("name", DepMoreActivity.this.list.get(position).getName());
                    intent.putExtra("logo", logo);
                    startActivity(intent);
                }

            }
        });

        list_yxxx.setAdapter(depAdapter);
        list_yxxx.setOnScrollListener(this);//添加监听事件
        // Both listeners post through this handler with no delay, so their work runs after the
        // current gesture event has been handled.
        Handler handler = new Handler();
        //刷新监听器
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        pagenum = 0;
                        initUrlDetil(yxtype);
                        swipe.setRefreshing(false);
                    }
                }, 0);

            }
        });
        //加载监听
        //设置滑动监听，可以自动加载
        swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagenum += 1;
                        initUrlDetil(yxtype);
                        //更新完后调用该方法结束加载
                        swipe.setLoading(false);
                    }
                }, 0);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = depAdapter.getCount() - 1; // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1; // 加上底部的加载条

        int visibleItem = this.visibleItem;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }




    /**
     * Handles both bottom pop-ups by button id: the qualification buttons set wp and wp_id, the
     * preparatory type buttons set ly and ly_id, and the cancel buttons only close their pop-up.
     */
    class PopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only a filter choice that matches the current mode reloads the rows; the reload from
            // page 0 empties them first.
            switch (v.getId()) {
                // Qualification ids 1 to 5 are the codes initUrlDetil sends as "quailOffered" and
                // maps back to labels in the graduate reply.
                case R.id.btn_yjs://研究生证书文凭    研究生文凭选择    弹出框
                    wp = "研究生证书/文凭";
                    wp_id = "1";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_ss:
                    wp = "硕士";
                    wp_id = "2";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_mba:
                    wp = "MBA";
                    wp_id = "3";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_bs:
                    wp = "博士";
                    wp_id = "4";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_bsh:
                    wp = "博士后";
                    wp_id = "5";
                    pop_wp.dismiss();
                    if (type.equals("yjszy")){
                        t_sywp.setText(wp);
                        sywp_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                // Cancel closes the qualification pop-up and leaves wp and wp_id unchanged.
                case R.id.btn_cancel:
                    pop_wp.dismiss();

                    break;
                // Preparatory type ids 1 to 4 are the codes initUrlDetil sends as "type" and maps
                // back to labels in the preparatory reply.
                case R.id.btn_bkyk://预科  本科预科
                    ly = "本科预科";
                    ly_id = "1";
                    pop_yklx.dismiss();
                    if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_yjsyk://预科  研究生预科
                    ly = "研究生预科";
                    ly_id = "2";
                    pop_yklx.dismiss();if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_qhkc://预科  语言强化课程
                    ly = "语言强化课程";
                    ly_id = "3";
                    pop_yklx.dismiss();
                    if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                case R.id.btn_ybb://预科  高中预备班
                    ly = "高中预备班";
                    ly_id = "4";
                    pop_yklx.dismiss();
                    if (type.equals("ykyyxm")){
                        t_xzly.setText(ly);
                        xzly_sc.setVisibility(View.VISIBLE);
                        pagenum = 0;
                        initUrlDetil(yxtype);
                    }
                    break;
                // Cancel closes the type pop-up and leaves ly and ly_id as they were.
                case R.id.btn_cancel2:
                    pop_yklx.dismiss();
                    break;

            }
        }
    }

}
