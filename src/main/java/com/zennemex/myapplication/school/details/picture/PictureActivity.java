/*
 * Shows an institution header with a logo, two names and a short name above a frame that holds
 * either a ViewFragment or a PictureFragment, chosen by two tabs. onCreate reads "insId" from the
 * intent, wires the tabs and the back button, starts the header lookup with selxx and adds
 * ViewFragment to frame_sptp as the starting content. selxx fills the header from its own reply
 * for some institution types and otherwise hands over to UrlDetial, which posts a second request
 * and reads the header from a nested block. Both replies come back on main-thread Handlers, so
 * they write to the header views directly.
 */
package com.zennemex.myapplication.school.details.picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureActivity extends AppCompatActivity {

    private String insId = "";//院校id
    private String is_tp;
    private String type;

    private TextView txt_sp, txt_tp;
    private View v_sp, v_tp;

    /**
     * The fragment instances currently in use; MyClickListener replaces both with new ones on
     * every tab tap.
     */
    private PictureFragment pictureFragment;
    private ViewFragment viewFragment;

    private ImageView i_logo,i_return;//logo
    private TextView txt_enname, txt_zwname, txt_jc;//英文名称 中文名称 简称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);

        Intent intent = getIntent();
        if (intent!=null) {
            // insId stays "" without an intent and becomes null if the intent lacks the extra.
            insId = intent.getStringExtra("insId");
        }

        txt_sp = findViewById(R.id.txt_sp);
        txt_sp.setOnClickListener(new MyClickListener());
        txt_tp = findViewById(R.id.txt_tp);
        txt_tp.setOnClickListener(new MyClickListener());
        v_sp = findViewById(R.id.v_sp);
        v_tp = findViewById(R.id.v_tp);

        i_logo = findViewById(R.id.i_logo);
        txt_enname = findViewById(R.id.txt_enname);
        txt_zwname = findViewById(R.id.txt_zwname);
        txt_jc = findViewById(R.id.txt_jc);

        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //查询院校信息：type是lxgs、lxpx、gnyk、gjxx、hzbx时直接显示，否则执行UrlDetial
        setInsId(insId);
        selxx();
        pictureFragment = new PictureFragment();
        viewFragment = new ViewFragment();
        // Only viewFragment is added at start; pictureFragment is created but stays out of the
        // frame until the second tab is tapped.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp, viewFragment).commitAllowingStateLoss();
    }

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    private void selxx() {
        try {
            JSONObject itemJsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");
            // The lookup key is sent as a query-string style "canshu" entry, not in "params", and
            // postJsonbyString is used to send it.
            itemJsonObject.put("canshu", "insId=" + insId);
            System.out.println(itemJsonObject);
            final Handler infoHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // The reply is parsed before the try, so only the field reads below are
                    // covered by the JSONException catch.
                    _M npmsg = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject sql_obj = npmsg.getData();
                    System.out.println("信息====="+msg.obj.toString());
                    try {
                        if(npmsg.getRescode() == 200) {
                            // This local type hides the field of the same name; a missing, empty
                            // or "null" type stays "" and so leads to UrlDetial.
                            String type = "";
                            if (sql_obj.has("type") && !sql_obj.get("type").toString().equals("null") && !sql_obj.get("type").toString().equals("")) {
                                type = sql_obj.get("type").toString();
                            }
                            if (type.equals("lxgs") || type.equals("lxpx") || type.equals("gnyk") || type.equals("gjxx") || type.equals("hzbx")) {
                                if (sql_obj.has("displayname") && !sql_obj.get("displayname").toString().equals("null") && !sql_obj.get("displayname").toString().equals("")) {
                                    txt_enname.setText(sql_obj.get("displayname").toString());
                                }
                                if (sql_obj.has("name") && !sql_obj.get("name").toString().equals("null") && !sql_obj.get("name").toString().equals("")) {
                                    txt_zwname.setText(sql_obj.get("name").toString());
                                }
                                // For these types the short-name text is cleared, and the names
                                // and logo are set only when present.
                                txt_jc.setText("");
                                if (sql_obj.has("logo") && !sql_obj.get("logo").toString().equals("null") && !sql_obj.get("logo").toString().equals("")) {
                                    // The logo is loaded as a bitmap from the file host, with
                                    // sch_logo shown if the load fails.
                                    Glide.with(PictureActivity.this).asBitmap().load("https://files.example/" + sql_obj.get("logo").toString()).error(R.drawable.sch_logo).into(i_logo);
                                }
                            } else {
                                // Any code other than 200 ends the handler with the header left as
                                // laid out.
                                UrlDetial();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                };
            };
            AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection infoContext = new AnsmipHttpConnection(this, infoHandler, tools);
            infoContext.postJsonbyString(itemJsonObject);
        } catch (Exception e) {
        }
    }

    //获取外国学校信息
    private void UrlDetial() {
        try {
            JSONObject itemJsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // Sends both the signed-in account id and the institution id, joined as
            // "currentAccountId=…&insId=…".
            itemJsonObject.put("canshu", "currentAccountId=" + GetCzz.getUserId(PictureActivity.this) + "&insId=" + insId);
            final Handler infoHandler = new Handler() {
                public void handleMessage(Message msg) {
                    _M npmsg = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject sql_obj = npmsg.getData();
                    // A reply with no data object ends the handler and leaves the header
                    // unchanged.
                    if (sql_obj == null) {
                        return;
                    }
                    try {
                        // The block is read only when it holds a JSON object; a JSON null is passed over.
                        if (sql_obj.optJSONObject("eduInstUniversityGlance") != null) {
                            JSONObject eduInstUniversityGlance = (JSONObject) sql_obj.get("eduInstUniversityGlance");
                            String logoPic = "";
                            if (eduInstUniversityGlance.has("logoPic") && !eduInstUniversityGlance.get("logoPic").toString().equals("") && !eduInstUniversityGlance.get("logoPic").toString().equals("null")) {
                                // Escaped slashes are turned into plain ones before the path is
                                // used, so "logo\/a.png" becomes "logo/a.png".
                                logoPic = eduInstUniversityGlance.get("logoPic").toString().replace("\\/", "/");
                                Glide.with(PictureActivity.this).load("https://files.example/" + logoPic).error(R.drawable.sch_logo).into(i_logo);
                            }
                            if (eduInstUniversityGlance.has("englishChinese") && !eduInstUniversityGlance.get("englishChinese").toString().equals("null") && !eduInstUniversityGlance.get("englishChinese").toString().equals("")) {
                                // englishChinese fills txt_enname and englishName fills
                                // txt_zwname, each only when present, non-empty and not "null".
                                txt_enname.setText(eduInstUniversityGlance.get("englishChinese").toString());
                            }
                            if (eduInstUniversityGlance.has("englishName") && !eduInstUniversityGlance.get("englishName").toString().equals("null") && !eduInstUniversityGlance.get("englishName").toString().equals("")) {
                                txt_zwname.setText(eduInstUniversityGlance.get("englishName").toString());
                            }
                            if (eduInstUniversityGlance.has("username") && !eduInstUniversityGlance.get("username").toString().equals("null") && !eduInstUniversityGlance.get("username").toString().equals("")) {
                                // username fills the short-name text, and an absent value leaves
                                // the previous text in place.
                                txt_jc.setText(eduInstUniversityGlance.get("username").toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                };
            };
            AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection infoContext = new AnsmipHttpConnection(this, infoHandler, tools);
            infoContext.postJsonbyString(itemJsonObject);
        } catch (Exception e) {
            // A toast is shown only when building or sending the request throws, not when the
            // reply is bad.
            Toast.makeText(PictureActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each tab tap removes both current fragments, makes two new ones and adds only the one for
     * the tapped tab, so the shown fragment always starts fresh, even when its tab was already
     * selected.
     */
    class MyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(pictureFragment != null){
                getSupportFragmentManager().beginTransaction().remove(pictureFragment).commit();
            }
            if(viewFragment != null){
                getSupportFragmentManager().beginTransaction().remove(viewFragment).commit();
            }
            pictureFragment = new PictureFragment();
            viewFragment = new ViewFragment();
            switch (view.getId()) {
                case R.id.txt_sp:
                    // v_sp and v_tp mark the selected tab; exactly one is made visible on each
                    // tap.
                    v_tp.setVisibility(View.GONE);
                    v_sp.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().remove(pictureFragment).commitAllowingStateLoss();
                    // The add and the removes run as separate transactions, committed in order on
                    // the same fragment manager.
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp, viewFragment).commitAllowingStateLoss();
                    break;
                case R.id.txt_tp:
                    v_tp.setVisibility(View.VISIBLE);
                    v_sp.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().remove(viewFragment).commitAllowingStateLoss();
                    // Only txt_sp and txt_tp use this listener, so the switch needs no default
                    // case.
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp, pictureFragment).commitAllowingStateLoss();
                    break;
            }
        }
    }
}
