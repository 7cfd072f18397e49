/*
 * Shows one news or notice item whose id comes from the launching Intent, and lets the user share
 * it or add it to or remove it from their collection. onCreate reads the id and the type from the
 * extras, binds the views, wires the click listeners, and then sends two requests: one for the
 * item's detail and one for the user's existing collect record. The detail response fills the text
 * views, builds the picture carousel, and then sends a third request for the view count. The
 * collect state lives in gzid; getgzid, addsc and deletesc write it, and the collect button reads
 * it to choose between adding and deleting. A background thread turns the carousel every five
 * seconds until onDestroy clears isRunning.
 */
package com.zennemex.institutions.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Picture_enter;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class News_datail extends  AppCompatActivity {
    private ImageView back,more,xiala;
    private TextView title,time,lll,address;
    private DjTextView content;
    private LinearLayout fx ,sc1;
    private ScrollView sc;
    private Bundle bundle = null;
    /**
     * Item id read from the extras; sent as id, subjectId and collectId, and passed to share as a
     * string.
     */
    private int zxxxid = 0;
    private String jgtype = "";
    /**
     * Id of the user's collect record for this item; an empty string means the item is not
     * collected and makes a tap on the collect button call addsc instead of deletesc.
     */
    private String gzid = "";
    /**
     * Title from the detail response, used when sharing; it stays empty until that response
     * arrives.
     */
    private String title_tv = "";
    private CustomProgressDialog progressDialog;
    private RelativeLayout more_ll;
    private ImageView sc_iv;
    private ViewPager img_bg;
    private ArrayList<ImageView> mImgList;
    /**
     * Picture names from the detail response; the click handlers in initLoopView look names up
     * here by position.
     */
    private String[] lbpic;
    /**
     * Written on the UI thread and read by the carousel thread; volatile makes the write in
     * onDestroy visible to that loop.
     */
    volatile boolean isRunning = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.news_detail);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The launching Intent must carry extras; an absent zxxxid reads as 0 and an absent jgtype
        // as null.
        bundle = getIntent().getExtras();
        zxxxid = bundle.getInt("zxxxid");
        jgtype = bundle.getString("jgtype");
        // Views must be bound before listeners are attached and before any response handler writes
        // to them, so this order matters.
        initView();
        initListener();
        getDetail();
        getgzid();
    }
    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
    public void initView(){
        back = (ImageView)findViewById(R.id.back);
        more = (ImageView)findViewById(R.id.more);
        xiala = (ImageView)findViewById(R.id.xiala);
        title = (TextView)findViewById(R.id.title);
        time = (TextView)findViewById(R.id.time);
        lll = (TextView)findViewById(R.id.lll);
        address = (TextView)findViewById(R.id.address);
        content = (DjTextView)findViewById(R.id.content);
        img_bg = (ViewPager) findViewById(R.id.img_bg);
        // Stays hidden unless the detail response has at least one picture name.
        img_bg.setVisibility(View.GONE);
        fx = (LinearLayout)findViewById(R.id.fx);
        sc1 = (LinearLayout)findViewById(R.id.sc1);
        more_ll = (RelativeLayout)findViewById(R.id.more_ll);
        sc = (ScrollView)findViewById(R.id.sc);
        address = (TextView)findViewById(R.id.address);
        sc_iv = (ImageView)findViewById(R.id.sc_iv);
        // Draws the scroll-down arrow above its sibling views so it stays visible and can be
        // tapped.
        xiala.bringToFront();
    }
    public void initListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                News_datail.this.finish();
                News_datail.this.onBackPressed();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                more_ll.setVisibility(View.VISIBLE);
            }
        });
        more_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                more_ll.setVisibility(View.GONE);
            }
        });
        xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sc.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        sc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three checks in order: a missing or empty user id offers login, a missing or
                // empty user source shows a toast, and only then does gzid choose between adding
                // and deleting.
                if (GetCzz.getUserId(News_datail.this)==null||GetCzz.getUserId(News_datail.this).equals("")){
                    CategoryMap.showLogin(News_datail.this,"您未登录，无法收藏，是否登录");
                }else {
                    if (GetCzz.getUserSource(News_datail.this)==null||GetCzz.getUserSource(News_datail.this).equals("")){
                        Toast.makeText(News_datail.this,"您无权限收藏",Toast.LENGTH_LONG).show();
                    }else {
                        if (gzid.equals("")){
                            addsc();
                        }else {
                            deletesc();
                        }
                    }
                }
            }
        });
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the detail has not loaded yet, title_tv is still empty and the share goes out
                // without a title.
                GetCzz.share(News_datail.this,"zxxx",zxxxid+"",title_tv);
            }
        });
    }
    public void getDetail() {
        try {
            progressDialog.show();
            JSONObject jobj = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/query", "2");
            // The request's params object is filled in place: the item id, the visitor's user id
            // and a fixed visitor source of 1.
            jobj.getJSONObject("params").put("id", zxxxid);
            jobj.getJSONObject("params").put("visitorAccountId", GetCzz.getUserId(News_datail.this));
            jobj.getJSONObject("params").put("visitorSource", 1);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(News_datail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {

                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        System.out.println(msg+"33333");
                        if (response!= null && response.getData() != null) {
                            JSONObject data= response.getData();
                            // Each field is applied only when it is present and is neither empty
                            // nor the text "null"; otherwise the view keeps its layout text.
                            if (data.has("address")&&!data.getString("address").equals("null")&&!data.getString("address").equals("")){
                                address.setText(data.getString("address"));
                            }
                            if (data.has("title")&&!data.getString("title").equals("null")&&!data.getString("title").equals("")){
                                title.setText(data.getString("title"));
                                title_tv = data.getString("title");
                            }
                            if (data.has("addTime")&&!data.getString("addTime").equals("null")&&!data.getString("addTime").equals("")){
                                time.setText(GetCzz.getTime(data.getString("addTime")));
                            }
                            if (data.has("context")&&!data.getString("context").equals("null")&&!data.getString("context").equals("")){
                                content.setText(data.getString("context"));
                            }
                            if (data.has("pictures")&&!data.getString("pictures").equals("null")&&!data.getString("pictures").equals("")){
                                // Splits on a literal pipe, so "a.jpg|b.jpg" gives two names; a
                                // value of just "|" gives an empty array, because trailing empty
                                // strings are dropped, and the pager stays hidden.
                                lbpic = data.getString("pictures").split("\\|");
                                if (lbpic.length==0){
                                    img_bg.setVisibility(View.GONE);
                                }else {
                                    img_bg.setVisibility(View.VISIBLE);
                                    initLoopView();
                                }
                            }
                            // The view count is requested only after a detail response with data
                            // arrives, so lll is filled after the other fields.
                            getlll();
                        } else {
                            Toast.makeText(News_datail.this,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success, on a missing response and on a parse error, so the
                        // dialog shown in getDetail is always dismissed once a response arrives.
                        progressDialog.cancel();
                    }

                }
            }, new AnsmipWaitingTools(News_datail.this));
            conn.postJson(jobj);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building or sending the request, when no handler will dismiss
            // the dialog.
            progressDialog.cancel();
        }
    }
    public void getlll(){
        try {
            JSONObject jobj = _F.createRequestJsonObj("/edu/flowstatistics/queryCount","2");
            jobj.getJSONObject("params").put("subjectId",zxxxid);
            jobj.getJSONObject("params").put("subModule",jgtype);
            // The count is looked up by item id, by the type from the extras and by a fixed module
            // of 10.
            jobj.getJSONObject("params").put("module",10);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(News_datail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject jobj = new JSONObject(msg.obj.toString());
                        System.out.println("3333"+msg);
                        // getString throws when the key is missing; the catch below then only
                        // prints the stack trace, and lll keeps its text.
                        String cszz = jobj.getString("data");
                        if (cszz==null){
                            Toast.makeText(News_datail.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty count or the text "null" leaves the view-count text unchanged.
                        if (cszz.equals("null")||cszz.equals("")){
                            return;
                        }else {
                            lll.setText(cszz);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(News_datail.this));
            conn.postJson(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getgzid(){
        try {
            JSONObject jobj = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryList","2");
            jobj.getJSONObject("params").put("collectId",zxxxid);
            jobj.getJSONObject("params").put("accountId",GetCzz.getUserId(News_datail.this));
            // Uses the same collectType and subType as addsc, so the lookup matches records that
            // addsc creates.
            jobj.getJSONObject("params").put("collectType",2);
            jobj.getJSONObject("params").put("subType",7);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(News_datail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response!= null && response.getData() != null) {
                            JSONObject data = response.getData();
                            if (data.has("dataList")) {
                                JSONArray dataarray = (JSONArray) data.get("dataList");
                                // Each record overwrites gzid, so the last record's id wins; an
                                // empty list leaves gzid as it was.
                                for (int i = 0; i < dataarray.length(); i++) {
                                    JSONObject jsontemp = (JSONObject) dataarray.get(i);
                                    gzid = jsontemp.getString("id");
                                }
                                // The icon is updated only when dataList is present.
                                if (gzid.equals("")) {
                                    sc_iv.setImageResource(R.drawable.sc_blue_false);
                                } else {
                                    sc_iv.setImageResource(R.drawable.sc_blue_true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(News_datail.this));
            conn.postJson(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initLoopView() {
        mImgList = new ArrayList<>();
        // Builds one ImageView per picture name, loaded through Glide from the files host plus the
        // name, with nopic shown if loading fails.
        for (int i = 0; i < lbpic.length; i++) {

            ImageView imageView = new ImageView(this);
            Glide.with(this).asBitmap()
                    .load("https://files.example/"+lbpic[i])
                    .error(R.drawable.nopic)
                    .into(imageView);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag holds the position so the shared click handler can find the matching picture
            // name in lbpic.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(News_datail.this, Picture_enter.class);
                    in.putExtra("picName", "https://files.example/"+lbpic[(int) v.getTag()]);
                    startActivity(in);
                }
            });
            mImgList.add(imageView);

        }
        img_bg.setAdapter(new LoopViewAdapter(mImgList));
        // 无限滚动循环轮播切换
        int p = Integer.MAX_VALUE / 2;
        int kk = p % mImgList.size();
        img_bg.setCurrentItem(0);

        img_bg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int arg0) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
        // 自动轮播启动
        new Thread() {
            public void run() {
                isRunning = true;
                while (isRunning) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checks the flag again after sleeping, so no page change is posted once
                    // onDestroy has run during the sleep.
                    if (!isRunning) {
                        break;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            img_bg.setCurrentItem(img_bg.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }.start();
    }
    public void deletesc() {
        try {
            JSONObject jobj = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            // Unlike the other requests, the id goes in a "canshu" string sent with
            // postJsonbyString; for example, gzid "15" becomes "id=15".
            jobj.put("canshu","id="+gzid);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(News_datail.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        JSONObject resultobj = new JSONObject(msg.obj.toString());
                        if (resultobj.has("result")) {
                            // On "ok", clearing gzid makes the next tap add the item again; other
                            // results show an error toast, and a response without a result key
                            // does nothing.
                            if (resultobj.getString("result").equals("ok")) {
                                Toast.makeText(News_datail.this,"取消收藏成功",Toast.LENGTH_LONG).show();
                                gzid = "";
                                sc_iv.setImageResource(R.drawable.sc_blue_false);
                            }else {
                                Toast.makeText(News_datail.this,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(News_datail.this));
            conn.postJsonbyString(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void addsc(){
        try {
            JSONObject jobj = _F.createRequestJsonObj("/eduUser/eduuserccollect/add","2");
            jobj.getJSONObject("params").put("collectId",zxxxid);
            // Same fields as the getgzid lookup, so a later lookup finds this record.
            jobj.getJSONObject("params").put("accountId",GetCzz.getUserId(News_datail.this));
            jobj.getJSONObject("params").put("collectType",2);
            jobj.getJSONObject("params").put("subType",7);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(News_datail.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        JSONObject jobj = new JSONObject(msg.obj.toString());
                        if (jobj.has("result")) {
                            if (jobj.getString("result").equals("ok")){
                                Toast.makeText(News_datail.this,"收藏成功",Toast.LENGTH_LONG).show();
                                JSONObject jsonfathertemp = (JSONObject) jobj.get("data");
                                // The new record's id becomes gzid; an empty id keeps the button
                                // in the not-collected state.
                                gzid = jsonfathertemp.getString("id");
                                if (gzid.equals("")){
                                    sc_iv.setImageResource(R.drawable.sc_blue_false);
                                }else {
                                    sc_iv.setImageResource(R.drawable.sc_blue_true);
                                }
                            }else {
                                Toast.makeText(News_datail.this,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(News_datail.this));
            conn.postJson(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
