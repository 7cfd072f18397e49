/*
 * Lets the signed-in user write a parse for one regulation and submit it. The keep button checks
 * the text and posts it with the user's id, name and institution id, plus the regulation id from
 * the launching intent. The screen closes when the server answers with rescode 200. Any other
 * rescode shows the server's message and keeps the text for another try.
 */
package com.zennemex.community.visa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 * Screen for writing a parse of a regulation (the "id" extra); the author name comes from User.userName.
 */
public class VisaAdd extends AppCompatActivity implements View.OnClickListener {

    private Button close;
    private TextView name;
    private EditText share;
    private Button keep;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visa_add);
        initView();
    }

    private void initView() {
        close=(Button)findViewById(R.id.close);
        close.setOnClickListener(this);
        name=(TextView)findViewById(R.id.name);
        // Shown as the author; keep() sends the same User.userName as accountName.
        name.setText(User.userName);
        share=(EditText)findViewById(R.id.share);
        keep=(Button)findViewById(R.id.keep);
        keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.keep:
                keep();
                break;
        }
    }

    private void keep() {
        // Trimmed first, so whitespace-only input such as "   " counts as empty and only shows the
        // toast; otherwise the parse is posted for the regulation Details passed as "id".
        if(TextUtils.isEmpty(share.getText().toString().trim())){
            Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
        }else {
            addAcadmic(User.userName, GetCzz.getInstId(this), share.getText().toString().trim(), getIntent().getStringExtra("id"));
        }
    }

    /**
     *
     * 添加新的体会
     * */
    public void addAcadmic(String accountName, String chooseInsId, String parseContent, String reguId){
        try {
            JSONObject request = _F.createRequestJsonObj(
                    "edu/regulation/eduregulationparse/add",
                    "2");
            // accountId is read here from GetCzz rather than passed in like the other fields.
            request.getJSONObject("params").put("accountId", GetCzz.getUserId(VisaAdd.this));
            request.getJSONObject("params").put("accountName", accountName);
            request.getJSONObject("params").put("chooseInsId", chooseInsId);
            request.getJSONObject("params").put("parseContent", parseContent);
            request.getJSONObject("params").put("reguId", reguId);
            System.out.println(request);
            AnsmipHttpConnection httpConnection= new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M result = _F.createResponseJsonObj(msg.obj.toString());
                    // Only 200 counts as success; finish() then returns to the previous screen.
                    if(result.getRescode() == 200){
                        Toast.makeText(VisaAdd.this,"添加成功,正在审核！",Toast.LENGTH_SHORT).show();
                        VisaAdd.this.finish();
                    }else {
                        // Any other code leaves the screen and its text in place so the user can
                        // retry.
                        Toast.makeText(VisaAdd.this,result.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConnection.postJson(request);
        } catch (Exception e) {
        }
    }
}
