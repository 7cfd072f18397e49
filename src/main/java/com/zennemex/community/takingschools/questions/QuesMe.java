/*
 * Screen for posting a question to the forum. On creation it requests the label list from the
 * server, and the labels are added to the shared list when the reply arrives. It then wires up the
 * title field, a label picker popup, a content editor dialog and a public/private switch. The
 * popup writes the chosen labels, joined with '|', into the label text view. Publishing reads the
 * title, label text, content text and the switch's mirrored text, checks that the first three are
 * non-empty, and posts them with fixed type constants; a 200 response closes the screen.
 */
package com.zennemex.community.takingschools.questions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.community.adapter.LabelAdapter;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuesMe extends AppCompatActivity implements View.OnClickListener{
    /**
     * Fixed values sent unchanged with every question that publish posts; forumTypes ("2") and
     * forumType ("1") go to separate request keys.
     */
    private static final String superType = "1";
    private static final String posttype = "2";//帖子类型
    private static final String source = "1";//帖子来源
    private static final String CHILDTYPE  = "1004";//发帖子类型
    private static final String status = "2";//帖子状态
    private static final String forumType = "1";//讨论区类型
    private static final String forumTypes = "2";


    private Button quesme_close;
    private TextView qcont_edit;
    private TextView qcontext_edit;
    /**
     * Institution id read from the launching intent in onCreate and forwarded by publish as the
     * insid request parameter.
     */
    private String insid = "";
    private RelativeLayout relat_context;
    private RelativeLayout relat_label;
    private EditText qshare_edit;
    /**
     * Holds the switch state as text, "1" for public or "2" for private; publish reads it and
     * sends it as reprintOptions.
     */
    private TextView switch_text;
    private Switch quesme_switch;
    private Button ques_rel;
    /**
     * Label names appended by selectLabel's response handler; the label popup builds its adapter
     * from this same list when it opens.
     */
    private ArrayList<String> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ques_me);
        insid = getIntent().getStringExtra("insid");
        //查询标签
        selectLabel("","0",2);
        initView();
    }

    private void initView() {
        quesme_close = (Button) findViewById(R.id.quesme_close);//关闭
        quesme_close.setOnClickListener(this);
        qshare_edit = (EditText) findViewById(R.id.qshare_edit);//标题
        relat_label = (RelativeLayout) findViewById(R.id.relat_label);//选择标签布局
        relat_label.setOnClickListener(this);
        qcontext_edit = (TextView) findViewById(R.id.qcontext_edit);//话题标签
        relat_context = (RelativeLayout) findViewById(R.id.relat_context);//编辑内容布局
        relat_context.setOnClickListener(this);
        qcont_edit = (TextView) findViewById(R.id.qcont_edit);//编辑内容
        switch_text = (TextView) findViewById(R.id.switch_text);//判断开关状态
        // Starts as "2", so a question published without touching the switch is sent as private.
        switch_text.setText("2");
        quesme_switch = (Switch) findViewById(R.id.quesme_switch);//是否公开发布自己的问题：公开 1，私有 2
        quesme_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Runs on every toggle, keeping switch_text in step with the switch.
                if (isChecked){
                    switch_text.setText("1");
                }else {
                    switch_text.setText("2");
                }
            }
        });
        ques_rel = (Button) findViewById(R.id.ques_rel);//发布问题
        ques_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quesme_close:
                finish();
                break;
            case R.id.relat_label:
                //选择话题标签
                new SkillsPopup(QuesMe.this,qcontext_edit);
                break;
            case R.id.relat_context:
               //编辑内容
                EditUtil.showReplyDialog(qcont_edit,QuesMe.this);
                break;
            case R.id.ques_rel:
                //发布问题

                    publish();

                break;
        }
    }

    /**
     * 发布问题
     */
    private void publish() {
        String s = qshare_edit.getText().toString().trim();//标题
        String s1 = qcontext_edit.getText().toString().trim();//话题标签，多个标签之间用|分开
        String s2 = qcont_edit.getText().toString().trim();//内容
        String s3 = switch_text.getText().toString().trim();//是否公开发布自己的问题：公开 1，私有 2
    // Checks run in the order title, label, content; only the first empty field is reported, and
    // no request is sent.
    if (TextUtils.isEmpty(s)){
        Toast.makeText(QuesMe.this,"标题不能为空！",Toast.LENGTH_SHORT).show();
    }else if (TextUtils.isEmpty(s1)){
        Toast.makeText(QuesMe.this,"标签不能为空！",Toast.LENGTH_SHORT).show();
    }else if (TextUtils.isEmpty(s2)){
        Toast.makeText(QuesMe.this,"内容不能为空！",Toast.LENGTH_SHORT).show();
    }else {
        // Arguments follow addQuers' parameter order: chooseInsId is empty, s3 becomes
        // reprintOptions, s becomes title and s1 becomes label.
        addQuers(User.accountId,CHILDTYPE,"",s2,forumTypes,forumType,insid,s1,posttype,s3,source,status,superType,s,User.userName);

    }

    }


    /**
     * Full-screen popup that lists the labels. Tapping a row passes its position to the adapter's
     * choiceState, and the confirm button copies the adapter's list into the given text view.
     */
    class SkillsPopup extends PopupWindow {
        private Button determine;//标签确定按钮
        private ListView grid;
        private View mView;
        public SkillsPopup(final Context mContext, final TextView textView) {
            super(mContext);

            mView = LayoutInflater.from(mContext).inflate(R.layout.activity_label, null, false);
            grid = (ListView) mView.findViewById(R.id.grid);//标签
            determine = (Button) mView.findViewById(R.id.determine);//标签确定按钮

            setContentView(mView);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable so the popup, not the activity behind it, receives touches and key events
            // while shown.
            setFocusable(true);
            final LabelAdapter labelAdapter = new LabelAdapter(list, mContext);
            grid.setAdapter(labelAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    labelAdapter.choiceState(position);
                }
            });
            determine.setOnClickListener(new View.OnClickListener() {

                private ArrayList<String> labelList;
                String str = "";

                {
                    // Fetched once when the listener is created, so every click reads the same
                    // list object that getList returned then.
                    labelList = labelAdapter.getList();

                }
                @Override
                public void onClick(View v) {
                    // At least three entries are needed; with fewer, a toast is shown and the
                    // popup stays open.
                    if (labelList.size() >= 3 ){

                    // Joins with '|': the entry at index 0 gets no separator and each later one is
                    // prefixed with it, so [a, b, c] gives "a|b|c".
                    for (int i=0; i<labelList.size(); i++){

                        if (i == labelList.size()||i==0){
                            str  = str + labelList.get(i);
                        }else {
                            str  = str + "|"+ labelList.get(i);
                        }
                    }
                        textView.setText(str);
                        dismiss();
                }else {
                    Toast.makeText(QuesMe.this,"请添加3~10个话题标签！",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //动画
            setAnimationStyle(R.style.take_photo_anim);
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
            // Anchored to the activity's decor view at the bottom, centred horizontally, with no
            // offset.
            showAtLocation(QuesMe.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // A touch released above the top edge of popup_layout, in the tinted area,
                    // closes the popup. Returning true consumes every touch on the root view.
                    int height = mView.findViewById(R.id.popup_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }
    private static BottomSheetDialog dialog;
    /**
     * 根据模糊查询的标题名称和删除标识查询标签(list)接口
     */
    public void  selectLabel(String blurryTitleName, String delSign, int forumType){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            JSONObject params= jsonObject.getJSONObject("params");
            /*设置参数*/
            params.put("blurryTitleName",blurryTitleName);
            params.put("delSign",delSign);
            // forumType here is the int parameter, which hides the class constant of the same
            // name.
            params.put("forumType",forumType);

            System.out.println(jsonObject);
            new AnsmipHttpConnection(this,
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                // The handler parses the text of msg.obj as the response.
                                _M resJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                                // A missing response or missing data returns early and leaves list
                                // unchanged.
                                if (resJsonObj == null || resJsonObj.getData() == null) {
                                    return;
                                }
                                // Each entry's titleName is appended in server order. An entry
                                // without it throws JSONException, which ends the loop but keeps
                                // the names already added.
                                JSONArray dataList = (JSONArray) resJsonObj.getData().get("dataList");
                                for (int i=0;i<dataList.length();i++){
                                    JSONObject header = (JSONObject) dataList.get(i);
                                    String titleName = header.getString("titleName");
                                    list.add(titleName);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    },new AnsmipWaitingTools(this)).postJson(jsonObject);
        }catch (Exception e){

        }
    }
    /**
     * 发布的问题
     */
    public void  addQuers(String accountid, String childType, String chooseInsId,String content,String forumTypes,String forumType,String insid,String label,
                          String posttype,String reprintOptions,String source,String status,String superType,String title,String userName){
        try {
            // Every argument is copied under params with a key of the same name, so the caller's
            // argument order decides which value lands under which key.
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");
            JSONObject params= jsonObject.getJSONObject("params");
            /*设置参数*/
            params.put("accountid",accountid);
            params.put("childType",childType);
            params.put("chooseInsId",chooseInsId);
            params.put("content",content);
            params.put("forumTypes",forumTypes);
            params.put("forumType",forumType);
            params.put("insid",insid);
            params.put("label",label);
            params.put("posttype",posttype);
            params.put("reprintOptions",reprintOptions);
            params.put("source",source);
            params.put("status",status);
            params.put("superType",superType);
            params.put("title",title);
            params.put("userName",userName);

            System.out.println(jsonObject);
            new AnsmipHttpConnection(this,
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            _M resJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                            // Code 200 shows the server message and closes the screen; any other
                            // code shows the message and keeps the form filled in so it can be
                            // sent again.
                            if (resJsonObj.getRescode() == 200){
                                Toast.makeText(QuesMe.this,resJsonObj.getMsg(),Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(QuesMe.this,resJsonObj.getMsg(),Toast.LENGTH_SHORT).show();

                            }
                        }
                    },new AnsmipWaitingTools(this)).postJson(jsonObject);
        }catch (Exception e){

        }
    }
}
