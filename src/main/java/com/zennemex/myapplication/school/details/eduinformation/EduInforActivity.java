/*
 * Shows a user's profile header and two tabs, whose fragments are swapped in and out of
 * R.id.frame. onCreate reads usr_id from the intent, binds views and listeners, then starts two
 * independent requests. Getqx stores the first entry of the returned role list in qxobject and
 * then adds the fragment for the selected tab; Info fills the name, sex icon, signature and
 * avatar. MyClickListener handles the tab switches and the "more" popup. changeAppLanguage flips
 * the locale between Chinese and US English and restarts the activity with the same usr_id.
 */
package com.zennemex.myapplication.school.details.eduinformation;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.im.util.ImUtil;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EduInforActivity extends AppCompatActivity {
private RelativeLayout rl_top;
private ImageView i_fx,i_kx;
private CircleImageView i_tx;
private TextView txt_name;
private ImageView i_sex;
private TextView txt_qm;
private ImageView i_more;
private ImageView i_return;
private TextView txt_jbxx,txt_gnxx,txt_en;
private View view_jbxx,view_gnxx;
private EssInforFragment essInfor_fragment;
private LibrInforFragment librInfor_fragment;
/**
 * onCreate turns a missing extra into an empty string, so the ids built below never contain the
 * text "null".
 */
private String usr_id="";
/**
 * Null until Getqx's response arrives; getQxobject exposes it.
 */
private JSONObject qxobject;
/**
 * A new popup is built on each click of i_more.
 */
private PopupWindow pop_more;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_infor);
        usr_id=getIntent().getStringExtra("usr_id");
        if(usr_id==null||usr_id.equals("")){
            usr_id="";
        }
        rl_top=(RelativeLayout)findViewById(R.id.rl_top);
        // Raises the top bar above its sibling views in the drawing order.
        rl_top.bringToFront();
        i_fx=(ImageView)findViewById(R.id.i_fx);
        i_kx=(ImageView)findViewById(R.id.i_kx);
        i_tx=(CircleImageView)findViewById(R.id.i_tx);
        txt_name=(TextView)findViewById(R.id.txt_name);
        i_sex=(ImageView)findViewById(R.id.i_sex);
        txt_qm=(TextView)findViewById(R.id.txt_qm);
        txt_jbxx=(TextView)findViewById(R.id.txt_jbxx);
        view_jbxx=findViewById(R.id.view_jbxx);
        txt_jbxx.setOnClickListener(new MyClickListener());
        txt_gnxx=(TextView)findViewById(R.id.txt_gnxx);
        view_gnxx=findViewById(R.id.view_gnxx);
        txt_gnxx.setOnClickListener(new MyClickListener());
        i_more=(ImageView)findViewById(R.id.i_more);
        i_more.setOnClickListener(new MyClickListener());
        i_return=(ImageView)findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_en=(TextView)findViewById(R.id.txt_en);
        txt_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current locale, which changeAppLanguage then flips.
                changeAppLanguage(getResources().getConfiguration().locale);
            }
        });
        i_kx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend target is "user" plus the id, e.g. "user42"; with an empty id it is
                // just "user".
                ImUtil.goAddfriend(EduInforActivity.this,"user"+usr_id);
            }
        });
        i_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCzz.share2(EduInforActivity.this,usr_id);
            }
        });
        setUsr_id(usr_id);
        // No fragment is added here. The selected tab's fragment is added inside Getqx's
        // response, after qxobject is set.
        Getqx();
        Info();
    }

    /**
     * 更改语言
     * @param current_locale 目前的语言
     */
    public void changeAppLanguage (Locale current_locale) {
        Locale locale;
        if (current_locale.getLanguage().endsWith("zh")) {//中文状态点击切换英文
            locale=Locale.US;
        } else {
            locale=Locale.SIMPLIFIED_CHINESE;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
// 获取当前应用的配置信息
        Configuration conf = getResources().getConfiguration();
        // setLocale exists from API 17; older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }
        getResources().updateConfiguration(conf, dm);
        // The new instance reads usr_id from its intent in onCreate, so the extra must be copied
        // across.
        finish();
        Intent intent=new Intent(this,EduInforActivity.class);
        intent.putExtra("usr_id",usr_id);
        startActivity(intent);
    }
    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    /**
     * Posts the profile query with "accountId=" plus usr_id in the "canshu" string, and fills the
     * header views from the reply.
     */
    public void Info() {
        try {
            JSONObject object = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query", "2");
            object.put("canshu", "accountId=" + usr_id);
            System.out.println(object);
            AnsmipWaitingTools wt = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ac = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject obj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        System.out.println("基本资料===" + msg.obj.toString());
                        // A null data object shows a toast and leaves every header view as it was.
                        if (obj == null) {
                            Toast.makeText(EduInforActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // obj.get throws JSONException when a key is absent; the catch below shows
                        // a toast, and fields already set stay set.
                        if (!obj.get("username").toString().equals("null")) {
                            txt_name.setText(obj.getString("username"));
                        } else {
                            txt_name.setText("");
                        }
                        if (!obj.get("sex").toString().equals("null")&&!obj.get("sex").toString().equals("")) {
                            // "男" picks i_nan and "女" picks i_nv. Any other non-empty value leaves
                            // the icon unchanged, while null or empty falls back to i_nan.
                            if(obj.getString("sex").equals("男")) {
                                i_sex.setImageResource(R.drawable.i_nan);
                            }
                            if(obj.getString("sex").equals("女")) {
                                i_sex.setImageResource(R.drawable.i_nv);
                            }

                        } else {
                            i_sex.setImageResource(R.drawable.i_nan);
                        }
                        if (!obj.get("aboutme").toString().equals("null")) {
                            txt_qm.setText(obj.getString("aboutme"));
                        } else {
                            txt_qm.setText("");
                        }
                        if (!obj.get("headportrait").toString().equals("null")&&!obj.get("headportrait").toString().equals("")) {
                            // The avatar URL is a fixed prefix plus the headportrait path; when
                            // there is no path, the bare prefix is loaded.
                            Glide.with(EduInforActivity.this).load("https://files.example/"+ obj.get("headportrait").toString()).into(i_tx);
                        } else {
                            Glide.with(EduInforActivity.this).load("https://files.example/").into(i_tx);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(EduInforActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, wt);
            ac.postJsonbyString(object);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    public JSONObject getQxobject() {
        return qxobject;
    }

    public void setQxobject(JSONObject qxobject) {
        this.qxobject = qxobject;
    }
    //权限配置
    public void Getqx() {

        try {
            JSONObject object = _F.createRequestJsonObj("cuser/eduusermecardrole/queryList", "2");
            JSONObject params = object.getJSONObject("params");
            params.put("userId", usr_id);
            System.out.println(object);
            AnsmipWaitingTools wt = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ac = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject obj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        // The data must have a "dataList" array. get(0) on an empty array throws
                        // JSONException, which ends in the toast with qxobject still unset.
                        JSONArray jsonArray = (JSONArray) obj.get("dataList");
                        System.out.println("权限=" + jsonArray.toString());
                        JSONObject qx = (JSONObject) jsonArray.get(0);
                        // qxobject is set before the fragment is created and added.
                        setQxobject(qx);
                        // Any fragments from an earlier response or tab click are removed first,
                        // so only one sits in the frame.
                        if (librInfor_fragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(librInfor_fragment).commitAllowingStateLoss();
                        }
                        if (essInfor_fragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(essInfor_fragment).commitAllowingStateLoss();
                        }
                        librInfor_fragment = new LibrInforFragment();
                        essInfor_fragment = new EssInforFragment();
                        // A visible view_gnxx means the second tab is selected, so
                        // librInfor_fragment is added; otherwise essInfor_fragment. Both fields
                        // get fresh instances, but only one is added.
                        getSupportFragmentManager().beginTransaction().add(R.id.frame, view_gnxx.getVisibility() == View.VISIBLE ? librInfor_fragment : essInfor_fragment).commitAllowingStateLoss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(EduInforActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, wt);
            ac.postJson(object);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shared by txt_jbxx, txt_gnxx and i_more. The popup layout is inflated on every click, tab
     * clicks included, though only i_more shows it.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            View contentView = getLayoutInflater().inflate(R.layout.pop_more, null);
            RelativeLayout rl_fx = (RelativeLayout) contentView.findViewById(R.id.rl_fx);
            RelativeLayout rl_kx = (RelativeLayout) contentView.findViewById(R.id.rl_kx);

            switch (view.getId()) {
                // Marks this tab selected (bold, #222222, underline view shown) and dims the other
                // tab, then swaps in a new EssInforFragment.
                case R.id.txt_jbxx:
                    txt_jbxx.setTextColor(Color.parseColor("#222222"));
                    txt_jbxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    view_jbxx.setVisibility(View.VISIBLE);

                    txt_gnxx.setTextColor(Color.parseColor("#999999"));
                    txt_gnxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    view_gnxx.setVisibility(View.GONE);

                    // Removing both fields clears whichever fragment is currently in the frame.
                    if (librInfor_fragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(librInfor_fragment).commitAllowingStateLoss();
                    }
                    if (essInfor_fragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(essInfor_fragment).commitAllowingStateLoss();
                    }
                    essInfor_fragment = new EssInforFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, essInfor_fragment).commitAllowingStateLoss();

                    break;
                case R.id.txt_gnxx:
                    // The mirror of the first tab: this tab is styled as selected and a new
                    // LibrInforFragment is added.
                    txt_jbxx.setTextColor(Color.parseColor("#999999"));
                    txt_jbxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    view_jbxx.setVisibility(View.GONE);

                    txt_gnxx.setTextColor(Color.parseColor("#222222"));
                    txt_gnxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    view_gnxx.setVisibility(View.VISIBLE);

                    if (librInfor_fragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(librInfor_fragment).commitAllowingStateLoss();
                    }
                    if (essInfor_fragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(essInfor_fragment).commitAllowingStateLoss();
                    }
                    librInfor_fragment = new LibrInforFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, librInfor_fragment).commitAllowingStateLoss();
                    break;
                case R.id.i_more:
                    // Width wraps the content and the height is a fixed 300 pixels; being
                    // outside-touchable and focusable lets a tap outside close it.
                    pop_more = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,300);
                    pop_more.setOutsideTouchable(true);
                    pop_more.setFocusable(true);
                    pop_more.showAsDropDown(i_more);
                    break;
            }

            // These listeners are attached to the popup's rows on every click, but the rows can
            // only be reached when i_more showed the popup.
            rl_kx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the same add-friend action as the i_kx icon.
                    ImUtil.goAddfriend(EduInforActivity.this,"user"+usr_id);

                }
            });
            rl_fx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the same share action as the i_fx icon.
                    GetCzz.share2(EduInforActivity.this,usr_id);
                }
            });
        }

    }
}
