/*
 * Form screen for adding one award or one skill. The user picks the type from a bottom sheet,
 * picks a date with EditUtil's time picker, types a name and a grade, then saves. The no-argument
 * addAward() validates the four fields and, based on the chosen type text, calls either the
 * four-argument addAward or addSkill. Each of these posts to its own endpoint with the current
 * user's id from GetCzz. The two save paths finish with different result codes, 1 for an award and
 * 2 for a skill.
 */
package com.zennemex.Me.mecard.awardandsjills;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

public class AwardAdd extends AppCompatActivity implements View.OnClickListener {
    private Button awardadd_keep;
    private Button extradd_close;
    private EditText awardadd_name;
    private EditText awardadd_grade;
    private RelativeLayout relat_type;
    private TextView awardadd_type;
    private RelativeLayout relat_time;
    private TextView awardadd_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_skills_add);
        initView();
    }

    private void initView() {
        extradd_close = (Button) findViewById(R.id.extradd_close);
        extradd_close.setOnClickListener(this);
        relat_type = (RelativeLayout) findViewById(R.id.relat_type);
        relat_type.setOnClickListener(this);
        awardadd_type = (TextView) findViewById(R.id.awardadd_type);
        awardadd_name = (EditText) findViewById(R.id.awardadd_name);
        relat_time = (RelativeLayout) findViewById(R.id.relat_time);
        relat_time.setOnClickListener(this);
        awardadd_time = (TextView) findViewById(R.id.awardadd_time);
        awardadd_grade = (EditText) findViewById(R.id.awardadd_grade);
        awardadd_keep = (Button) findViewById(R.id.awardadd_keep);
        awardadd_keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.extradd_close://关闭
                finish();
                break;
            case R.id.relat_type://奖项或技能
                showPopup(awardadd_type);
                break;
            case R.id.relat_time://日期
                EditUtil.showTime(awardadd_time, AwardAdd.this);
                break;
            case R.id.awardadd_keep://保存（增加奖项或技能）
                addAward();
                break;
        }
    }

    /**
     * Checks type, name, date and grade in that order and stops at the first empty one with a
     * toast. The type text is set only by the bottom sheet, to 奖项 or 技能, and the dispatch below
     * compares against those exact strings. If the sheet's labels change without matching changes
     * here, saving does nothing.
     */
    private void addAward() {
        String type = awardadd_type.getText().toString().trim();//奖项或技能
        String name = awardadd_name.getText().toString().trim();//名称
        String time = awardadd_time.getText().toString().trim();//日期
        String grade = awardadd_grade.getText().toString().trim();//等级程度
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "类型不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(time)) {
            Toast.makeText(this, "日期不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(grade)) {
            Toast.makeText(this, "等级程度不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("奖项".equals(type)){
            // An empty string is sent as the id for both kinds. The name fills awardName for an
            // award and skillDesc for a skill, and the grade goes to rankOrLevel.
            addAward(time, name, "", grade);
        } else if ("技能".equals(type)){
            addSkill(time, name, "", grade);
        }
    }

    /**
     * 点击事件打开popup
     */
    private void showPopup(final TextView textView) {
        // Each call builds a new bottom sheet from activity_type. Either button writes its fixed
        // label into the given TextView and dismisses the sheet; closing the sheet any other way
        // leaves the text unchanged.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);//初始化
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.activity_type, null);
        dialog.setContentView(bottomSheetView);
        Button award = bottomSheetView.findViewById(R.id.award);
        award.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textView.setText("奖项");
                dialog.dismiss();
            }
        });
        Button skills = bottomSheetView.findViewById(R.id.skills);
        skills.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textView.setText("技能");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 增加奖项方法
     */
    public void addAward(String award_date, String award_name, String id, String award_class) {
        // Posts to the award endpoint with the date, name, grade and id, after attaching the user
        // id that GetCzz reads from this context. The date is sent as the text the picker left in
        // the view.
        try {
            JSONObject requestJo = _F.createRequestJsonObj("eduUser/eduusercaward/add", "2");
            requestJo.getJSONObject("params").put("accountId", GetCzz.getUserId(AwardAdd.this));
            requestJo.getJSONObject("params").put("awardDate", award_date);
            requestJo.getJSONObject("params").put("awardName", award_name);
            requestJo.getJSONObject("params").put("id", id);
            requestJo.getJSONObject("params").put("rankOrLevel", award_class);

            AnsmipHttpConnection conn = null;
            System.out.println(requestJo);
            conn = new AnsmipHttpConnection(AwardAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // Only response code 200 counts as success: it shows a toast, sets result 1
                    // and closes. Any other code shows the server's message and keeps the form
                    // open so the user can retry.
                    if (apiResponse.getRescode() == 200) {
                        Toast.makeText(AwardAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
                        setResult(1);
                        finish();
                    } else {
                        Toast.makeText(AwardAdd.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AwardAdd.this));
            conn.postJson(requestJo);
        } catch (Exception e) {
        }
    }

    /**
     * 增加技能方法
     */
    public void addSkill(String obtain_date, String skill_desc, String id, String rank_level) {
        // Same flow as the award request, but with the skill endpoint and the skillDate and
        // skillDesc keys. Success sets result 2 instead of 1, so a caller can tell which kind was
        // added.
        try {
            JSONObject requestJo = _F.createRequestJsonObj("eduUser/eduusercskill/add", "2");
            requestJo.getJSONObject("params").put("accountId", GetCzz.getUserId(AwardAdd.this));
            requestJo.getJSONObject("params").put("skillDate", obtain_date);
            requestJo.getJSONObject("params").put("skillDesc", skill_desc);
            requestJo.getJSONObject("params").put("id", id);
            requestJo.getJSONObject("params").put("rankOrLevel", rank_level);

            AnsmipHttpConnection conn = null;
            System.out.println(requestJo);
            conn = new AnsmipHttpConnection(AwardAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse.getRescode() == 200) {
                        Toast.makeText(AwardAdd.this, "添加成功", Toast.LENGTH_SHORT).show();
                        setResult(2);
                        finish();
                    } else {
                        Toast.makeText(AwardAdd.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AwardAdd.this));
            conn.postJson(requestJo);
        } catch (Exception e) {
        }
    }
}
