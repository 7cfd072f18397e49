/*
 * Edit form for one award or skill entry, opened with the same "prizeBean" extra as the detail
 * screen. onCreate loads the stored values into two EditTexts and a date TextView, using the query
 * path that goin selects. The user can change the values, set a new date through EditUtil and tap
 * save. keep() validates the three fields and sends an update carrying the account id, the entered
 * values and the record id. On rescode 200 it sets result 3 (award) or 4 (skill) and finishes,
 * which AwardDetails turns into a reload.
 */
package com.zennemex.Me.mecard.awardandsjills;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.bean.PrizeBean;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardEdit extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout relat_time;
    private Button close;
    private TextView keep;
    private EditText award_name, award_grade;
    private TextView award_time;
    private Bundle bundle;
    private PrizeBean prizeBean;
    /**
     * Used by the two query methods; the updates read prizeBean.getId() instead, which holds the
     * same value.
     */
    private String id;
    /**
     * 1 selects the award paths. onCreate treats any other value as a skill, while keep() updates
     * only for 1 or 2.
     */
    private int goin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_skills_edit);
        bundle = getIntent().getExtras();
        prizeBean = (PrizeBean) bundle.getSerializable("prizeBean");
        id = prizeBean.getId();
        goin = prizeBean.getGoin();
        initView();
        //进入编辑界面后拿到所有需要进行修改的数据
        if (goin == 1) {
            selectAward();
        } else {
            selectSkill();
        }
    }

    private void initView() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        keep = findViewById(R.id.keep);
        keep.setOnClickListener(this);
        award_name = findViewById(R.id.award_name);
        relat_time = findViewById(R.id.relat_time);
        // The whole date row is clickable. award_time is a TextView, not an EditText, so its text
        // changes only from code: the load below or EditUtil.showTime.
        relat_time.setOnClickListener(this);
        award_time = findViewById(R.id.award_time);
        award_grade = findViewById(R.id.award_grade);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.keep://保存修改
                keep();
                break;
            case R.id.relat_time:
                //修改时间
                EditUtil.showTime(award_time, AwardEdit.this);
                break;
        }

    }

    /**
     * Same load as the detail screen but into editable fields, so the user starts from the stored
     * values. A field skipped because it is missing, JSON null or empty stays blank, and keep()
     * then rejects it.
     */
    private void selectAward() {
        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercaward/query?id=" + id, "2");
            System.out.println(obj);
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    if (null != restResult && restResult.getData() != null) {
                        try {
                            JSONObject data = restResult.getData();
                            if (data.has("awardName") && !data.get("awardName").toString().equals("null") && !data.get("awardName").toString().equals("")) {
                                award_name.setText(data.getString("awardName"));
                            }
                            if (data.has("awardDate") && !data.get("awardDate").toString().equals("null") && !data.get("awardDate").toString().equals("")) {
                                String time = data.getString("awardDate");
                                // The stored milliseconds are shown as yyyy-MM-dd in the device
                                // time zone, and that text, not the milliseconds, is what an
                                // update later sends back.
                                Date dates = new Date(Long.parseLong(time));
                                SimpleDateFormat sdf_day = new SimpleDateFormat("yyyy-MM-dd");
                                String type = sdf_day.format(dates);
                                award_time.setText(type);
                            }
                            if (data.has("rankOrLevel") && !data.get("rankOrLevel").toString().equals("null") && !data.get("rankOrLevel").toString().equals("")) {
                                award_grade.setText(data.getString("rankOrLevel"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AwardEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {
        }
    }

    /**
     * Skill variant: skillDesc goes into the name field and skillDate into the date view.
     */
    private void selectSkill() {
        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercskill/query?id=" + id, "2");
            System.out.println(obj);
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    if (null != restResult && restResult.getData() != null) {
                        try {
                            JSONObject data = restResult.getData();
                            if (data.has("skillDesc") && !data.get("skillDesc").toString().equals("null") && !data.get("skillDesc").toString().equals("")) {
                                award_name.setText(data.getString("skillDesc"));
                            }
                            if (data.has("skillDate") && !data.get("skillDate").toString().equals("null") && !data.get("skillDate").toString().equals("")) {
                                String time = data.getString("skillDate");
                                Date dates = new Date(Long.parseLong(time));
                                SimpleDateFormat sdf_day = new SimpleDateFormat("yyyy-MM-dd");
                                String type = sdf_day.format(dates);
                                award_time.setText(type);
                            }
                            if (data.has("rankOrLevel") && !data.get("rankOrLevel").toString().equals("null") && !data.get("rankOrLevel").toString().equals("")) {
                                award_grade.setText(data.getString("rankOrLevel"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AwardEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {
        }
    }

    /**
     * Trims all three inputs and checks them in a fixed order (name, date, grade), stopping at the
     * first empty one with its own toast, so one tap shows at most one message. A value of only
     * spaces counts as empty after the trim. goin 1 sends an award update and goin 2 a skill
     * update; any other goin passes validation but sends nothing.
     */
    private void keep() {
        // Shadows the field of the same name and holds the same bean value.
        int goin = prizeBean.getGoin();
        String awardName = award_name.getText().toString().trim();
        String awardTime = award_time.getText().toString().trim();
        String awardGrade = award_grade.getText().toString().trim();
        if (TextUtils.isEmpty(awardName)) {
            Toast.makeText(this, "名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(awardTime)) {
            Toast.makeText(this, "日期不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(awardGrade)) {
            Toast.makeText(this, "等级程度不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (goin == 1) {
            updateAward(awardTime, awardName, prizeBean.getId(), awardGrade);
        } else if (goin == 2) {
            updateSkill(awardTime, awardName, prizeBean.getId(), awardGrade);
        }
    }


    /**
     * Writes the fields into the "params" object inside the request that _F builds. If that object
     * is absent, getJSONObject throws JSONException before postJson is reached, so no request goes
     * out. accountId comes from GetCzz.getUserId for this activity, and the date is the yyyy-MM-dd
     * text from award_time.
     */
    public void updateAward(String awardDate, String awardName, String id, String rankOrLevel) {
        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercaward/update", "2");
            obj.getJSONObject("params").put("accountId", GetCzz.getUserId(AwardEdit.this));
            obj.getJSONObject("params").put("awardDate", awardDate);
            obj.getJSONObject("params").put("awardName", awardName);
            obj.getJSONObject("params").put("id", id);
            obj.getJSONObject("params").put("rankOrLevel", rankOrLevel);
            System.out.println(obj);
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    // setResult(3) runs before finish so AwardDetails sees it in onActivityResult
                    // and reloads. Any other code shows the server's message and keeps the form
                    // open for another try.
                    if (restResult.getRescode() == 200) {
                        setResult(3);
                        Toast.makeText(AwardEdit.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AwardEdit.this, restResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {
        }
    }


    /**
     * Same as updateAward on the skill update path, with the keys skillDate and skillDesc in place
     * of awardDate and awardName.
     */
    public void updateSkill(String skillDate, String skillDesc, String id, String rankOrLevel) {

        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercskill/update", "2");
            obj.getJSONObject("params").put("accountId", GetCzz.getUserId(AwardEdit.this));
            obj.getJSONObject("params").put("skillDate", skillDate);
            obj.getJSONObject("params").put("skillDesc", skillDesc);
            obj.getJSONObject("params").put("id", id);
            obj.getJSONObject("params").put("rankOrLevel", rankOrLevel);
            System.out.println(obj);
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    // A successful skill update returns 4, which AwardDetails maps to its own
                    // result 2 and a skill reload.
                    if (restResult.getRescode() == 200) {
                        setResult(4);
                        Toast.makeText(AwardEdit.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AwardEdit.this, restResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {

        }
    }
}
