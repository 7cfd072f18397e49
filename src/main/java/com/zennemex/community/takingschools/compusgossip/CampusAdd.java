/*
 * Collects a title and body for a new campus topic and posts it for the institution id passed in
 * the "insid" extra, which CompusGossip supplies when its add button is tapped. onCreate reads
 * that id before building the views; the close button finishes the screen and the keep button runs
 * keep(), which validates the trimmed fields and hands them to addCampus. addCampus fills the
 * request's params, and the reply handler either closes the screen on rescode 200 or shows the
 * server message and leaves the form open.
 */
package com.zennemex.community.takingschools.compusgossip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class CampusAdd extends AppCompatActivity implements View.OnClickListener {

    private Button keep;
    private Button campus_close;
    private EditText title;
    private EditText context;
    /**
     * Institution id from the launching intent; it stays null if the extra is missing, since
     * getStringExtra returns null, and it is sent as chooseInsId.
     */
    private String insid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        insid = intent.getStringExtra("insid");
        setContentView(R.layout.add_campus);
        initView();
    }

    private void initView() {
        campus_close = findViewById(R.id.campus_close);
        campus_close.setOnClickListener(this);
        title = findViewById(R.id.title);
        context = findViewById(R.id.context);

        keep = findViewById(R.id.keep);
        keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.campus_close:
                finish();
                break;
            case R.id.keep:
                keep();
                break;
        }
    }

    //发布
    private void keep() {
        // Both fields are trimmed first, so input made only of spaces counts as empty and is
        // refused below.
        String titleStr = title.getText().toString().trim();
        String contextStr = context.getText().toString().trim();
        if (TextUtils.isEmpty(titleStr)) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(contextStr)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The topic type is the string "2", the same value CompusGossip queries with
        // selectSystem(2); the user id comes from the static User.accountId.
        addCampus(contextStr,titleStr,"2",User.accountId);
    }

    /**
     * 新增议题
     */
    public void addCampus(String content, String title, String topicType, String userId) {
        try {
            JSONObject jb = _F.createRequestJsonObj("cuser/eduforumtopicadvice/add", "2");
            jb.getJSONObject("params").put("content", content);
            jb.getJSONObject("params").put("title", title);
            jb.getJSONObject("params").put("topicType", topicType);
            jb.getJSONObject("params").put("userId", userId);
            jb.getJSONObject("params").put("chooseInsId", insid);
            System.out.println(jb);
            new AnsmipHttpConnection(CampusAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // On 200 the server message is shown with a review notice appended and the
                    // screen closes; any other code keeps the typed text so the user can try
                    // again.
                    if (response.getRescode() == 200) {
                        Toast.makeText(CampusAdd.this,response.getMsg()+"新议题正在审核",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(CampusAdd.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(jb);
        } catch (Exception e) {
        }
    }
}
