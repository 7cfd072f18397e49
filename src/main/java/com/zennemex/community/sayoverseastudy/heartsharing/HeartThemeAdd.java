/*
 * Provides a screen where the user writes a title and a body and submits them as a new topic.
 * keep() trims both inputs and stops with a toast if either is empty. Otherwise addCampus posts
 * the content, the title, topic type 3 and the current user id to "cuser/eduforumtopicadvice/add".
 * When the reply arrives, a success closes the screen, and any other result leaves it open with
 * the text still in place.
 */
package com.zennemex.community.sayoverseastudy.heartsharing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.util.ContainsEmojiEditText;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class HeartThemeAdd extends AppCompatActivity implements View.OnClickListener {
    private Button close,keep;
    /**
     * Both inputs are read only in keep(), and only when the keep button is tapped.
     */
    private ContainsEmojiEditText title,share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_add);
        initView();
    }

    //    初始化控件
    private void initView() {
        close=findViewById(R.id.close);
        close.setOnClickListener(this);
        title=findViewById(R.id.title);
        share=findViewById(R.id.share);
        keep=findViewById(R.id.keep);
        keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
//            返回
            case R.id.close:
                finish();
                break;
//                保存
            case R.id.keep:
                keep();
                break;
        }
    }

    //    添加编辑的数据
    private void keep() {
        // Trimming makes whitespace-only input count as empty: "   " becomes "", so
        // TextUtils.isEmpty returns true and the empty-title toast is shown.
        String myTitle=title.getText().toString().trim();
        String mysShare=share.getText().toString().trim();
        if (TextUtils.isEmpty(myTitle)){
            Toast.makeText(this,"标题不能为空！",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(mysShare)){
            Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
        }else {
            // addCampus takes the content first and the title second, so mysShare is passed before
            // myTitle to match that order.
            addCampus(mysShare,myTitle, 3, GetCzz.getUserId(HeartThemeAdd.this));
        }
    }

    //         提交编辑的内容
    public void addCampus(String content,String title,int topicType,String userId){
        try {
            JSONObject requestJson = _F.createRequestJsonObj("cuser/eduforumtopicadvice/add", "2");
            requestJson.getJSONObject("params").put("content", content);
            requestJson.getJSONObject("params").put("title", title);
            requestJson.getJSONObject("params").put("topicType",topicType);
            requestJson.getJSONObject("params").put("userId",userId);
            System.out.println(requestJson);
            AnsmipWaitingTools setDialog=new AnsmipWaitingTools(this);
            // The no-argument Handler binds to the main thread's Looper, because this runs inside
            // a click callback, so handleMessage can show toasts and call finish().
            AnsmipHttpConnection httpCon=new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message msg) {
                    _M drman = _F.createResponseJsonObj(msg.obj.toString());
                    // Only a rescode of exactly 200 counts as success. Any other code shows the
                    // server's message and keeps the activity open so the user can submit again.
                    if (drman.getRescode() == 200) {
                        Toast.makeText(HeartThemeAdd.this,drman.getMsg()+"新议题正在审核",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(HeartThemeAdd.this,drman.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, setDialog);
            httpCon.postJson(requestJson);
        } catch (Exception e) {

        }
    }
}
