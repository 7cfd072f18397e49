/*
 * Shows a detail page for one record picked by the insId int extra, and lets the user switch
 * tabbed fragments, follow or unfollow the record, share it, and open driving navigation to its
 * address. onCreate looks up the views and sets the listeners, then sends two requests: getDetail
 * fills the header, the list, the scores and the service times, and getlll fills the t_ll counter.
 * A successful getDetail response then calls getgzid to learn whether the current user already
 * follows the record. Fields such as parentid, address, location, gzid and flag_gz are written by
 * these response handlers and read later by click listeners, so what a click does depends on which
 * responses have arrived. Tab clicks pass the same index to changeColor and initFragment, which
 * keeps the highlighted button and the shown fragment in step.
 */
package com.zennemex.institutions.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.bumptech.glide.Glide;
import com.zennemex.Me.notice.Experience_zhang;
import com.zennemex.adapter.Lxgw_item_adapter;
import com.zennemex.bean.Lxgw;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.subpage.Huida;
import com.zennemex.institutions.subpage.Tiezi;
import com.zennemex.institutions.subpage.Zan;
import com.zennemex.institutions.subpage.Zdgwd_zzxx;
import com.zennemex.mecard.Imak_lxgs;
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

/**
 * Implements the navigation callback interface so the activity itself can be passed as the
 * listener to showRouteActivity; every callback at the end of the class is empty or returns null.
 */
public class Details_Zdgwd extends AppCompatActivity  implements INaviInfoCallback {
    private ImageView back,fx,sc,ll;
    private TextView t_ll,name_ch,name_en,address_tv,date_tv,intro_tv,huida,tiezi,zan,jypl,wslx,zxhd,more,fwtdpf,zyfspf;
    private LinearLayout fra,main2;
    private NoScrollListView lxgg;
    private FrameLayout content;
    private ImageView logo;
    private int insId;
    /**
     * Both start as empty strings and are set only when getDetail's response holds values other
     * than "null". parentid is later read by the name_en click, sharing, following and tab 5.
     */
    private String address="",parentid="";
    private RelativeLayout rl_top;
    private ScrollView scro;
    private ImageView bg_yuke;
    private  CustomProgressDialog progressDialog;
    /**
     * True when the current user follows this record. getgzid sets it on load and getgz responses
     * toggle it. It chooses between the add and delete branches in getgz, and decides whether the
     * scroll listener may reset the sc image.
     */
    private  Boolean flag_gz=false;
    /**
     * Id of the existing follow entry, which the delete request needs. It comes from the first
     * dataList item in getgzid or from the data of a successful add response.
     */
    private  String gzid="";
    /**
     * The single fragment currently added to the content container. initFragment replaces it on
     * each tab switch after hideFragment has removed the previous one.
     */
    private Fragment expericence;
    private Bundle bundle = null;
    /**
     * Stays null until getDetail finds non-empty latitude and longitude; the address click checks
     * it before starting navigation.
     */
    private LatLng location;
    private Lxgw_item_adapter lxgw_item_adapter;
    /**
     * Backing list handed to lxgw_item_adapter in initView. getDetail appends to it, and the
     * adapter's detail callback reads it by position.
     */
    private List<Lxgw> lxgwList= new ArrayList<>();
    private TextView date_label;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_zdgwd);

        progressDialog = new CustomProgressDialog(Details_Zdgwd.this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        // The launching Intent must carry extras. getInt returns 0 when the insId key is absent,
        // and that 0 is then sent as the id in every request.
        insId = getIntent().getExtras().getInt("insId");
        // initView must run before initListener, because the listeners are attached to views and
        // to the lxgw_item_adapter that initView creates.
        initView();
        initListener();
        // getDetail and getlll are both sent right away; each writes separate views, so their
        // responses may arrive in either order.
        getDetail();
        getlll();
        // The page starts with tab 0 highlighted and its fragment added.
        changeColor(0);
        initFragment(0);
    }
    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location is only set when the response held both coordinates, so a record
                // without them shows an error message here instead of a route.
                if(location == null){
                    CategoryMap.showerrMes(Details_Zdgwd.this,"定位数据异常");
                }else{
                    // Builds the destination Poi from the stored address, the location and an
                    // empty id, asks for a driving route with built-in voice, and passes this
                    // activity as the callback.
                    AmapNaviParams p=new AmapNaviParams(null,null,new Poi(address, location, ""),AmapNaviType.DRIVER);
                    p.setUseInnerVoice(true);
                    AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), p,Details_Zdgwd.this);
                }
            }
        });
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following requires a non-empty user id; otherwise a login prompt is shown.
                if(GetCzz.getUserId(Details_Zdgwd.this) == null || GetCzz.getUserId(Details_Zdgwd.this).equals("")){
                    CategoryMap.showLogin(Details_Zdgwd.this,"您未登录，无法关注，是否登录");
                } else{
                    // A logged-in user whose user source is null or empty still may not follow and
                    // gets a long toast instead.
                    if(GetCzz.getUserSource(Details_Zdgwd.this) == null || GetCzz.getUserSource(Details_Zdgwd.this).equals("")){
                        Toast.makeText(Details_Zdgwd.this,"您无权限关注",Toast.LENGTH_LONG).show();
                    } else {
                        // 6 is passed as insType, the same value getgzid queries with, so both
                        // requests look at the same kind of entry.
                        getgz(Details_Zdgwd.this,insId,6);
                    }
                }
            }
        });
        name_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryMap tt = new CategoryMap();
                // Opens the parent record's detail using parentid from getDetail. By then parentid
                // must hold an integer string, because Integer.parseInt is applied to it.
                tt.gotodetail(Details_Zdgwd.this, Integer.parseInt(parentid), "lxgs");
            }
        });
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // getLocalVisibleRect overwrites rect and returns true while any part of bg_yuke
                // is on screen, and that return value picks the branch below.
                Rect rect = new Rect();
                //获取scroll视图中的控件,和屏幕显示区域
                scro.getHitRect(rect);
                // While the background image shows, the top bar is transparent with light icons;
                // once the image scrolls away the bar turns white with dark icons.
                if(bg_yuke.getLocalVisibleRect(rect)){
                    rl_top.setBackgroundColor(Color.parseColor("#00000000"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
                    ll.setImageResource(R.drawable.de_browse);
                    fx.setImageResource(R.drawable.share1);
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                    // The follow icon is reset only when not following, so the attention_true
                    // image set on a follow survives scrolling in both directions.
                    if(flag_gz == false){
                        sc.setImageResource(R.drawable.attention_false1);
                    }
                    // The later setTextColor wins, so in this branch the counter text ends up
                    // white.
                    t_ll.setTextColor(Color.parseColor("#FFFFFF"));
                }else{
                    rl_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    ll.setImageResource(R.drawable.de_browse_false);
                    fx.setImageResource(R.drawable.share1_false);
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                    if(flag_gz == false){
                        sc.setImageResource(R.drawable.attention_false);
                    }
                }
            }
        });
        // Only the detail callback acts. It opens Imak_lxgs with the id of the tapped item; pos
        // indexes lxgwList, so the list must still match what the adapter shows.
        lxgw_item_adapter.setOnClickListener(new Lxgw_item_adapter.MyClickListener() {
            @Override
            public void detail(BaseAdapter comments_item_adapter, View v, int pos) {
                Intent intent =new Intent(Details_Zdgwd.this, Imak_lxgs.class);
                intent.putExtra("imark_id",lxgwList.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void more(BaseAdapter comments_item_adapter, View v, int pos) {

            }
        });

        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares insId and parentid as strings; parentid is still empty if getDetail has
                // not answered yet.
                GetCzz.share(Details_Zdgwd.this,"zdgwd", insId + "", parentid + "", "");
            }
        });
        // All six tab buttons share mClick, which tells them apart by view id.
        huida.setOnClickListener(mClick);
        tiezi.setOnClickListener(mClick);
        zan.setOnClickListener(mClick);
        jypl.setOnClickListener(mClick);
        wslx.setOnClickListener(mClick);
        zxhd.setOnClickListener(mClick);
    }
    /**
     * Builds a new fragment for the tab index, gives it insId as a string argument, and adds it to
     * the content container in the same transaction that removes the previous fragment. Index 3
     * also passes posttype 10. Index 5 instead sends parentid under the insId key, with type "2"
     * and jgtype "lxgs". The container id comes from the com.yang.mytab R class, the same one
     * initView uses to find content.
     */
    private void initFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction, index);
        switch (index) {
            case 0:
                // Each case creates a fresh instance rather than reusing an earlier one, so a
                // tab's fragment is rebuilt on every click.
                expericence = new Huida();
                bundle = new Bundle();
                bundle.putString("insId",insId+"");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;
            case 1:
                expericence = new Tiezi();
                bundle = new Bundle();
                bundle.putString("insId",insId+"");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;
            case 2:
                expericence = new Zan();
                bundle = new Bundle();
                bundle.putString("insId",insId+"");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;
            case 3:
                expericence = new Experience_zhang();
                bundle = new Bundle();
                bundle.putString("insId", insId + "");
                bundle.putInt("posttype", 10);
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;
            case 4:

                break;
            case 5:
                expericence = new Zdgwd_zzxx();
                bundle = new Bundle();
                bundle.putString("type","2");
                // This tab is keyed by parentid, not insId, so it receives an empty string if
                // getDetail's response has not yet set parentid.
                bundle.putString("insId",parentid+"");
                bundle.putString("jgtype","lxgs");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;
        }
        // commit schedules the transaction to run on the main thread; it is not applied at once.
        transaction.commit();
    }
    /**
     * Queues hide and remove of the current fragment on the caller's transaction. On the first
     * call expericence is still null, so nothing is queued.
     */
    private void hideFragment(FragmentTransaction transaction,int i) {
        if (expericence != null) {
            transaction.hide(expericence);
            transaction.remove(expericence);
        }
    }
    /**
     * Maps each tab button id to an index from 0 to 5 and passes that same index to changeColor
     * and initFragment.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.huida:
                    changeColor(0);
                    initFragment(0);
                    break;
                case R.id.tiezi:
                    changeColor(1);
                    initFragment(1);
                    break;
                case R.id.zan:
                    changeColor(2);
                    initFragment(2);
                    break;
                case R.id.jypl:
                    changeColor(3);
                    initFragment(3);
                    break;
                    case R.id.wslx:
                        changeColor(4);
                        initFragment(4);
                        break;
                case R.id.zxhd:
                    changeColor(5);
                    initFragment(5);
                    break;
            }
        }
    };
    /**
     * Resets all six tab buttons to the msg_editinput background with black_222 text, then gives
     * only the chosen index the login_btn background with white text. An index outside 0 to 5
     * leaves every tab unhighlighted.
     */
    private void changeColor(int index) {
        huida.setBackgroundResource(R.drawable.msg_editinput);
        huida.setTextColor(getResources().getColor(R.color.black_222));
        tiezi.setBackgroundResource(R.drawable.msg_editinput);
        tiezi.setTextColor(getResources().getColor(R.color.black_222));
        zan.setBackgroundResource(R.drawable.msg_editinput);
        zan.setTextColor(getResources().getColor(R.color.black_222));
        jypl.setBackgroundResource(R.drawable.msg_editinput);
        jypl.setTextColor(getResources().getColor(R.color.black_222));
        wslx.setBackgroundResource(R.drawable.msg_editinput);
        wslx.setTextColor(getResources().getColor(R.color.black_222));
        zxhd.setBackgroundResource(R.drawable.msg_editinput);
        zxhd.setTextColor(getResources().getColor(R.color.black_222));
        switch (index) {
            case 0:
                huida.setBackgroundResource(R.drawable.login_btn);
                huida.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tiezi.setBackgroundResource(R.drawable.login_btn);
                tiezi.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                zan.setBackgroundResource(R.drawable.login_btn);
                zan.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                jypl.setBackgroundResource(R.drawable.login_btn);
                jypl.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                wslx.setBackgroundResource(R.drawable.login_btn);
                wslx.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                zxhd.setBackgroundResource(R.drawable.login_btn);
                zxhd.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    private void initView() {
        back=findViewById(R.id.back);
        fx=findViewById(R.id.fx);
        sc=findViewById(R.id.sc);
        ll=findViewById(R.id.ll);
        t_ll=findViewById(R.id.t_ll);
        name_ch=findViewById(R.id.name_ch);
        name_en=findViewById(R.id.name_en);
        address_tv=findViewById(R.id.address_tv);
        date_tv=findViewById(R.id.date_tv);
        intro_tv=findViewById(R.id.intro_tv);
        huida =findViewById(R.id.huida);
        tiezi=findViewById(R.id.tiezi);
        zan=findViewById(R.id.zan);
        jypl=findViewById(R.id.jypl);
        wslx=findViewById(R.id.wslx);
        zxhd=findViewById(R.id.zxhd);
        more=findViewById(R.id.more);
        logo=findViewById(R.id.logo);
        fra=findViewById(R.id.fra);
        lxgg=findViewById(R.id.lxgg);
        content=findViewById(com.yang.mytab.R.id.content);
        rl_top=findViewById(R.id.rl_top);
        scro=findViewById(R.id.scro);
        bg_yuke=findViewById(R.id.bg_yuke);
        main2=findViewById(R.id.main2);
        fwtdpf=findViewById(R.id.fwtdpf);
        zyfspf=findViewById(R.id.zyfspf);
        date_label = findViewById(R.id.date_label);

        // Keeps the top bar drawn above the scrolling content, so that its transparent state shows
        // the image behind it.
        rl_top.bringToFront();
        int height;
        WindowManager wm = this.getWindowManager();
        // This is the screen height in pixels. rl_top has not been laid out yet during onCreate,
        // so its height reads 0, and on a 1920-pixel screen content gets 1920 - 0 - 400 = 1520.
        height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams ss = content.getLayoutParams();
        ss.height = height - rl_top.getHeight() - 400;
        content.setLayoutParams(ss);

        // Created here so that initListener can attach its click listener and getDetail can notify
        // it.
        lxgw_item_adapter=new Lxgw_item_adapter(Details_Zdgwd.this,lxgwList);
        lxgg.setAdapter(lxgw_item_adapter);
    }
    /**
     * Posts the id to the detail query and fills the page from the response data in the handler.
     * Most fields are checked with equals("null") because org.json's getString returns the text
     * "null" for a JSON null. A missing key throws JSONException, which the catch logs, and every
     * field after that point is left unfilled. The progress dialog shown here is cancelled in
     * finally whenever the handler runs.
     */
    public   void  getDetail()
    {
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/adviser/query","2");
            jsonObject.getJSONObject("params").put("id",insId);
            // new Handler() binds to the Looper of the thread that creates it, here the main
            // thread, so handleMessage may update views.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Details_Zdgwd.this,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        String s = msg.obj.toString();
                        _M bannerListResponse = _F.createResponseJsonObj(s);
                        // If the parsed response or its data is null, only a service error toast
                        // appears and nothing is filled.
                        if(bannerListResponse!=null&&bannerListResponse.getData()!=null) {
                            JSONObject json = bannerListResponse.getData();
                            if(!json.getString("logo").equals("null")){
                                // Glide loads the logo path appended to a fixed base address and
                                // shows sch_logo if the load fails.
                                Glide.with(Details_Zdgwd.this).asBitmap().load("https://files.example/"+json.getString("logo")).error(R.drawable.sch_logo).into(logo);
                            }
                            if(!json.getString("address").equals("null")){
                                address_tv.setText(json.getString("address"));
                                address=json.getString("address");
                            }
                            if(!json.getString("insName").equals("null")){
                                AdaptiveImageSpan span = new AdaptiveImageSpan(Details_Zdgwd.this,R.drawable.is_foreign_true1);
                                // Two spaces are appended so that the last one can carry the image
                                // span. For example, "ABC" becomes "ABC  " with length 5; the span
                                // covers index 4 to 5, which leaves one plain space before the
                                // icon.
                                String str = json.getString("insName")+"  ";
                                int length = str.length();

                                SpannableString ss = new SpannableString(str);
                                ss.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                                name_en.setText(ss.subSequence(0, length));
                            }

                            if(!json.getString("introduce").equals("null")){
                                intro_tv.setText(json.getString("introduce"));
                            }
                            if(!json.getString("insId").equals("null")){
                                // parentid comes from the response's insId field, not from the id
                                // that was sent.
                                parentid=json.getString("insId");
                            }
                            if(!json.getString("professionalLevel").equals("null")){
                                // Scores above 99 are shown as "99+", so 150 displays "99+" and 99
                                // displays "99". getInt needs a numeric value; otherwise the catch
                                // ends the fill here.
                                if(json.getInt("professionalLevel") > 99){
                                    zyfspf.setText("99+");
                                }else{
                                    zyfspf.setText(json.getString("professionalLevel"));
                                }
                            }
                            if(!json.getString("serviceAttitude").equals("null")){
                                if(json.getInt("serviceAttitude") > 99){
                                    fwtdpf.setText("99+");
                                }else{
                                    fwtdpf.setText(json.getString("serviceAttitude"));
                                }
                            }
                            if(json.has("latitude") && json.has("longitude")){
                                // Both coordinates must be present, not "null" and not empty
                                // before they are parsed; otherwise location stays null.
                                if(!json.getString("latitude").equals("null") && !json.getString("latitude").equals("") && !json.getString("longitude").equals("null") && !json.getString("longitude").equals("")){
                                    location = new LatLng(Double.parseDouble(json.getString("latitude")), Double.parseDouble(json.getString("longitude")));
                                }
                            }
                            if(!json.getString("eduImakAccountManageVoList").equals("null")){
                                JSONArray jsonArray = (JSONArray) json.get("eduImakAccountManageVoList");

                                // Each array item becomes an Lxgw added to lxgwList. Every item
                                // must have all four keys, or the JSONException stops the loop.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    Lxgw lxgw = new Lxgw();
                                    lxgw.setId(jsonObject.getString("accountId"));
                                    lxgw.setAccountName(jsonObject.getString("accountName"));
                                    lxgw.setInsName(jsonObject.getString("insName"));
                                    lxgw.setDescription(jsonObject.getString("workingDescription"));
                                    lxgwList.add(lxgw);
                                }

                                // Redraws the list with the entries just appended.
                                lxgw_item_adapter.notifyDataSetChanged();
                            }
                            if(!json.getString("serviceTimeList").equals("null")){
                                String str ="";
                                JSONArray jsonArray7 = json.getJSONArray("serviceTimeList");
                                for (int i7 = 0; i7 < jsonArray7.length(); i7++) {
                                    JSONObject json7  = jsonArray7.getJSONObject(i7);
                                    // An entry is used only when startDay, endDay and enrollDate
                                    // are all non-empty and not "null"; other entries are skipped
                                    // with no separator.
                                    if(!json7.getString("startDay").equals("") && !json7.getString("startDay").equals("null") && !json7.getString("endDay").equals("") && !json7.getString("endDay").equals("null")
                                            && !json7.getString("enrollDate").equals("") && !json7.getString("enrollDate").equals("null")){
                                        // Lines are joined with <br/> rather than newlines because
                                        // the result goes through Html.fromHtml. The first line
                                        // has no leading break, so two entries give
                                        // "line1<br/>line2".
                                        if(str.equals("")){
                                            str+="每周"+ GetCzz.getxq(json7.getString("startDay"))+ " 至 "+GetCzz.getxq(json7.getString("endDay"))+json7.getString("enrollDate");
                                        }else{
                                            str+="<br/>每周"+ GetCzz.getxq(json7.getString("startDay")) +" 至 "+GetCzz.getxq(json7.getString("endDay"))+json7.getString("enrollDate");
                                        }
                                    }
                                }

                                // When no entry qualified, both the label and the value view are
                                // hidden; the empty text is still set.
                                if(str == null || str.equals("") || str.equals("null")){
                                    date_label.setVisibility(View.GONE);
                                    date_tv.setVisibility(View.GONE);
                                }
                                date_tv.setText(Html.fromHtml(str));
                            }
                            // The subtitle joins insName, cityName, areaName and the text
                            // GetCzz.getzdtype gives for type, without the "null" checks used
                            // above, so all four keys must exist.
                            name_ch.setText(json.getString("insName")+json.getString("cityName")+json.getString("areaName")+ GetCzz.getzdtype(json.getString("type")));

                            // Follow state is looked up only after a detail response with data.
                            getgzid(Details_Zdgwd.this);
                        }
                        else{
                            Toast.makeText(Details_Zdgwd.this,"服务异常",Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    finally {
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(jsonObject);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Requests a count for module "11", subModule "zdgw" and this insId, and shows the response's
     * data field as text in t_ll. It parses the raw JSON directly and shows no progress dialog;
     * any failure is only logged.
     */
    public  void getlll(){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/flowstatistics/queryCount","2");
            jsonObject.getJSONObject("params").put("module","11");
            jsonObject.getJSONObject("params").put("subModule","zdgw");
            jsonObject.getJSONObject("params").put("subjectId",insId);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Details_Zdgwd.this,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        String s = msg.obj.toString();
                        JSONObject bannerListResponse = new JSONObject(s);
                        t_ll.setText(bannerListResponse.getString("data"));
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(jsonObject);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Sends a follow or an unfollow depending on flag_gz. When false, it posts an add request with
     * the insId parameter as officeId, plus parentid, the user id and insType; an "ok" result
     * stores the new entry id in gzid and sets flag_gz. When true, it sends a delete for gzid and
     * clears flag_gz on "ok". Other results show a retry toast, and a response without a result
     * key changes nothing but still cancels the dialog. The insId parameter shadows the field of
     * the same name.
     */
    public  void  getgz(Context ctx,int insId,int insType)
    {
        try
        {
            if(flag_gz==false) {
                progressDialog.show();
                JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                jsonObject.getJSONObject("params").put("officeId", insId);
                // parentid is sent as a string, and is empty if getDetail has not filled it yet.
                jsonObject.getJSONObject("params").put("insId", parentid + "");
                jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                jsonObject.getJSONObject("params").put("insType", insType);
                AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(ctx,new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            String s = msg.obj.toString();
                            JSONObject gzResponse = new JSONObject(s);
                            if(gzResponse.has("result")){
                                if(gzResponse.getString("result").equals("ok")){
                                    flag_gz=true;
                                    Toast.makeText(ctx,"关注成功",Toast.LENGTH_LONG).show();
                                    JSONObject jsonObject1 = gzResponse.getJSONObject("data");
                                    gzid = jsonObject1.getString("id");
                                    sc.setImageResource(R.drawable.attention_true);
                                }else{
                                    Toast.makeText(ctx,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                        finally {
                            progressDialog.cancel();
                        }
                    }
                },new AnsmipWaitingTools(ctx));
                ansmipHttpConnection.postJson(jsonObject);
            }
            if(flag_gz==true) {
                progressDialog.show();
                JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                // The delete sends a top-level canshu string through postJsonbyString instead of a
                // params entry; for example, gzid "42" gives "id=42".
                jsonObject.put("canshu", "id=" + gzid);
                AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(ctx,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            String s = msg.obj.toString();
                            JSONObject gzResponse = new JSONObject(s);
                            if(gzResponse.has("result")){
                                if(gzResponse.getString("result").equals("ok")){
                                    flag_gz=false;
                                    Toast.makeText(ctx,"取消关注成功",Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.attention_false1);
                                }else{
                                    Toast.makeText(ctx,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                        finally {
                            progressDialog.cancel();
                        }
                    }
                },new AnsmipWaitingTools(ctx));
                ansmipHttpConnection.postJsonbyString(jsonObject);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Queries follow entries for this officeId, insType 6 and the user id, and sets flag_gz and
     * the sc image from the id of the first entry. An empty dataList, or an id of "null" or "",
     * means not following. A response without dataList leaves both unchanged.
     */
    public void getgzid(Context ctx)
    {
        try
        {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList","2");
            jsonObject.getJSONObject("params").put("officeId",insId);
            jsonObject.getJSONObject("params").put("insType",6);
            // The user id is sent without the login check that the sc click performs.
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(ctx));
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(ctx,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        String s = msg.obj.toString();
                        _M bannerListResponse = _F.createResponseJsonObj(s);
                        if(bannerListResponse!=null&&bannerListResponse.getData()!=null) {
                            JSONObject json = bannerListResponse.getData();
                            if(json.has("dataList")){
                                JSONArray jsonArray1 = (JSONArray) json.get("dataList");
                                if(jsonArray1.length()>0) {
                                    JSONObject jsonObject1 = (JSONObject) jsonArray1.get(0);
                                    gzid = jsonObject1.getString("id");
                                }else{
                                    sc.setImageResource(R.drawable.attention_false1);
                                    flag_gz=false;
                                    // A return inside try still runs the finally block, so the
                                    // dialog is cancelled on this path too.
                                    return;
                                }
                                if(gzid.equals("null")||gzid.equals("")){
                                    sc.setImageResource(R.drawable.attention_false1);
                                    flag_gz=false;
                                } else{
                                    sc.setImageResource(R.drawable.attention_true);
                                    flag_gz=true;
                                }
                            }
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    finally {
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(ctx));
            ansmipHttpConnection.postJson(jsonObject);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * These navigation callbacks are required by the interface. None of them changes this
     * activity's state, so the page stays as it was during and after routing.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String text) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    /**
     * A failed route calculation is not reported to the user; the only navigation error shown is
     * from the address click's null-location check.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int arg0) {

    }

    @Override
    public void onExitPage(int arg0) {

    }

    @Override
    public void onStrategyChanged(int arg0) {

    }

    /**
     * Returning null supplies no custom view for this slot.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onMapTypeChanged(int mapTypeIndex) {

    }

    @Override
    public void onNaviDirectionChanged(int naviDirection) {

    }

    @Override
    public void onDayAndNightModeChanged(int dayAndNightMode) {

    }

    @Override
    public void onBroadcastModeChanged(int broadcastMode) {

    }

    @Override
    public void onScaleAutoChanged(boolean isAutoScale) {

    }

    /**
     * As with the other two view getters, null is returned, so this slot also gets no custom view.
     */
    @Override
    public View getCustomMiddleView() {
        return null;
    }
}
