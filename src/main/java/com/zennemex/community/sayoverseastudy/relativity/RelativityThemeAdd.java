/*
 * Provides a screen where the user writes a title and a body and submits them as a topic of type
 * 4. publish() rejects an empty trimmed title or body. When the user source is not "1", it first
 * opens Dialog_yunyingming, and its Yes button stores the chosen pid in chooseInsId before
 * submitting. Users with source "1" submit at once with whatever chooseInsId holds. addTheme posts
 * userId, topicType, chooseInsId, title and content; a rescode of 200 shows a review notice and
 * closes the screen, and any other code shows the server's message.
 */
package com.zennemex.community.sayoverseastudy.relativity;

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
import com.zennemex.dialog.Dialog_yunyingming;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class RelativityThemeAdd extends AppCompatActivity implements View.OnClickListener {
    private Button close,keep;
    private Dialog_yunyingming dialog_yunyingming;
    /**
     * Starts as an empty string and is written only by the dialog's Yes listener. addTheme sends
     * it with every request.
     */
    private String chooseInsId="";
    private ContainsEmojiEditText title,share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_add);
        // The dialog is built once here and reused. publish() assigns both listeners again each
        // time it opens the dialog.
        dialog_yunyingming= new Dialog_yunyingming(this, R.style.MyDialogStyle);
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
                publish();
                break;
        }
    }

    //    添加编辑的数据
    private void publish() {
        String myTitle=title.getText().toString().trim();
        String mysShare=share.getText().toString().trim();
        if (TextUtils.isEmpty(myTitle)){
            Toast.makeText(this,"标题不能为空！",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(mysShare)){
            Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
        }else {
            // A source of "1" skips choosing an institution and submits directly.
            if(!GetCzz.getUserSource(RelativityThemeAdd.this).equals("1")){
                //            弹出一个弹框，选择存入的学校社团
                dialog_yunyingming
                        .setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_yunyingming.dismiss();
                            }
                        });
                dialog_yunyingming
                        .setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pid is turned into a string. A pid of 0 gives "0", and then
                                // the dialog closes without sending anything.
                                chooseInsId = dialog_yunyingming.getPid() + "";
                                dialog_yunyingming.dismiss();
                                if(!chooseInsId.equals("")&&!chooseInsId.equals("0")){
                                    // Both fields are read and trimmed again when Yes is tapped,
                                    // instead of reusing the values checked before the dialog
                                    // opened.
                                    addTheme(RelativityThemeAdd.this.title
                                                    .getText().toString()
                                                    .trim(),
                                            RelativityThemeAdd.this.share
                                                    .getText().toString()
                                                    .trim());
                                }

                            }
                        });
                dialog_yunyingming.show();
            }else {
                addTheme(myTitle,mysShare);
            }
        }
    }

    //         提交编辑的内容
    private void addTheme(String chooseTitle,String chooseContent){
        // chooseInsId is taken from the field, so on the dialog path it must be set before this
        // call, as the Yes listener does.
        try {
            JSONObject requestJson = _F.createRequestJsonObj("cuser/eduforumtopicadvice/add", "2");
            requestJson.getJSONObject("params").put("userId",GetCzz.getUserId(RelativityThemeAdd.this));
            //	topicType	议题类型 (4留学相对论)
            requestJson.getJSONObject("params").put("topicType", 4);
//	               chooseInsId	用户选择的社团机构id
            requestJson.getJSONObject("params").put("chooseInsId", chooseInsId);
            requestJson.getJSONObject("params").put("title", chooseTitle);
            requestJson.getJSONObject("params").put("content", chooseContent);
            AnsmipWaitingTools setDialog=new AnsmipWaitingTools(this);
            // Bound to the main Looper because addTheme is reached from click callbacks, so toasts
            // and finish() can run in handleMessage.
            AnsmipHttpConnection httpCon=new AnsmipHttpConnection(this, new Handler(){
                public void handleMessage(Message msg) {
                    _M drman = _F.createResponseJsonObj(msg.obj.toString());
                    // On any code other than 200, the server's message is shown and the inputs
                    // stay for another attempt.
                    if (drman.getRescode() == 200) {
                        Toast.makeText(RelativityThemeAdd.this,"新议题提交完成，正在审核，请注意查看系统消息。",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(RelativityThemeAdd.this,drman.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, setDialog);
            httpCon.postJson(requestJson);
        } catch (Exception e) {

        }
    }
}
