/*
 * Collects a learning-skills article from a form and posts it to the server. On creation it
 * requests theme options and label options, and parses each response's dataList into the shared
 * lists themeList and list. It then binds the form views. Tapping the theme or label row opens a
 * full-screen popup that reads those lists and writes the user's choice back into form TextViews.
 * keep() reads those TextViews, stops on the first empty one, and hands the values to addEncy,
 * which posts the request and closes the screen when the response code is 200.
 */
package com.zennemex.community.learnoverseastudy.learningskills;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.bean.ThemeBean;
import com.zennemex.community.adapter.LearnLabelAdaper;
import com.zennemex.community.adapter.Myadapter;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the close button, the content, theme and label rows, and
 * the save button. onClick dispatches on the view id.
 */
public class LearningSkillsAdd extends AppCompatActivity implements View.OnClickListener {

    private TextView plat;
    private Button close;
    private EditText title;
    private LinearLayout linear_context;
    /**
     * Holds the article body; its row hands this view to EditUtil.showReplyDialog, and keep()
     * reads its text as the content.
     */
    private TextView context;
    private LinearLayout linear_theme;
    private TextView theme;
    private LinearLayout linear_label;
    /**
     * Displays the chosen label names joined by "|", in the same order as the keys in labelkey;
     * only labelkey is validated and sent.
     */
    private TextView label;
    /**
     * Holds the "|"-joined keys of the chosen labels; keep() sends this text as articleKey.
     */
    private TextView labelkey;
    /**
     * Mirrors the switch as "1" or "2" for display; keep() reads btn_switch directly rather than
     * this text.
     */
    private TextView switch_text;
    private Switch btn_switch;
    private Button keep;

    /**
     * Filled from the selectTheme response and read by SkillsPopup, whose list positions index
     * straight into it.
     */
    private ArrayList<ThemeBean> themeList = new ArrayList<>();
    /**
     * Filled from the selectLabel response and handed to LearnLabelAdaper when the label popup
     * opens.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonsense_add);
        // Both request handlers write only to themeList and list, never to views, so they do not
        // rely on initView having bound anything.
        selectTheme();
        selectLabel();
        initView();
    }

    private void initView() {
        plat = (TextView) findViewById(R.id.plat);
        plat.setText("学习技巧");
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);

        title = (EditText) findViewById(R.id.title);

        linear_context = (LinearLayout) findViewById(R.id.linear_context);
        linear_context.setOnClickListener(this);
        context = (TextView) findViewById(R.id.context);

        linear_theme = (LinearLayout) findViewById(R.id.linear_theme);
        linear_theme.setOnClickListener(this);
        theme = (TextView) findViewById(R.id.theme);

        linear_label = (LinearLayout) findViewById(R.id.linear_label);
        linear_label.setOnClickListener(this);
        label = (TextView) findViewById(R.id.label);
        labelkey = (TextView) findViewById(R.id.labelkey);

        switch_text = (TextView) findViewById(R.id.switch_text);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        // reprintOptions is sent from the switch state: "1" when the switch is on and "2" when it
        // is off.
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    switch_text.setText("1");

                }else{
                    switch_text.setText("2");

                }
            }
        });

        keep = (Button) findViewById(R.id.keep);
        keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.linear_context:
                EditUtil.showReplyDialog(context, this);
                break;
            case R.id.linear_theme:
                // The popup constructor shows itself, so no reference needs to be kept here.
                new SkillsPopup(this,theme);
                break;
            case R.id.linear_label:
                new LabelPoup(this, labelkey,label);
                break;
            case R.id.keep:
                keep();
                break;
        }
    }

    /**
     * Fields are trimmed first, so a value made only of spaces counts as empty.
     */
    private void keep() {
        String title_text = title.getText().toString().trim();
        String context_text = context.getText().toString().trim();
        String theme_text = theme.getText().toString().trim();
        String label_text = labelkey.getText().toString().trim();
        // Uses the same on/off mapping as the switch listener, read from the current switch state.
        String reprintOptions = btn_switch.isChecked() ? "1" : "2";

        // Checks run in form order, and the first failure shows a toast and returns, so one tap
        // shows at most one message and sends nothing.
        if(TextUtils.isEmpty(title_text)){
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(context_text)){
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(theme_text)){
            Toast.makeText(this, "请选择主题！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(label_text)){
            Toast.makeText(this, "话题标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        addEncy(title_text,context_text,theme_text,label_text,reprintOptions);

    }

    /**
     * Builds the request under the "params" object created by _F.createRequestJsonObj, then posts
     * it with a waiting indicator.
     */
    public void addEncy(final String title, final String context, final String theme, final String label, final String reprintOptions){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/eduarticleinfo/add","2");
            jsonObject.getJSONObject("params").put("articleTitle" , title);
            jsonObject.getJSONObject("params").put("articleContent" , context);
            // The label keys go out as the single "|"-joined string, for example "a|b|c".
            jsonObject.getJSONObject("params").put("articleKey" , label);
            jsonObject.getJSONObject("params").put("theme" , theme);
            // Owner name and id are taken from GetCzz for this context rather than from the form.
            jsonObject.getJSONObject("params").put("owner" , GetCzz.getUserName(this));
            jsonObject.getJSONObject("params").put("ownerId" , GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("reprintOptions", reprintOptions);
            jsonObject.getJSONObject("params").put("articleType", "3");
            jsonObject.getJSONObject("params").put("sourceType", "1");
            jsonObject.getJSONObject("params").put("insId", "");
            System.out.println(jsonObject);
            // On rescode 200 the server message is shown with a note to wait for approval and the
            // activity finishes. Any other code shows the message and leaves the form filled in,
            // so the user can submit again.
            new AnsmipHttpConnection(this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if(response.getRescode() == 200){
                        Toast.makeText(LearningSkillsAdd.this, response.getMsg()+",请等待审核通过！", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(LearningSkillsAdd.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            },new AnsmipWaitingTools(this)).postJson(jsonObject);

        }catch (Exception e){

        }

    }

    /**
     * Loads the theme choices offered by SkillsPopup.
     */
    public void selectTheme(){
        try {

            JSONObject jsonObject = _F.createRequestJsonObj("baseRepo/baserepoinfo/queryListForLearnTheme","2");
            System.out.println(jsonObject);
            new AnsmipHttpConnection(this, new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());//创建响应对象
                        // Expects the response data to carry its entries under "dataList" as a
                        // JSONArray.
                        JSONArray jsonArray = (JSONArray) response.getData().get("dataList");

                        // Clearing first means a later response replaces the themes instead of
                        // adding to them.
                        themeList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String repoName = jsonObject.getString("repoName");
                            // getInt throws JSONException on a non-numeric code. That ends the
                            // loop and keeps only the themes already added.
                            int repoCode = jsonObject.getInt("repoCode");

                            ThemeBean  tbean = new ThemeBean(repoCode,repoName);
                            themeList.add(tbean);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObject);

        }catch (Exception e){}

    }
    /**
     * Loads the label choices offered by LabelPoup, using fixed filter params.
     */
    public void selectLabel(){
        try {

            JSONObject jsonObject = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList","2");
            jsonObject.getJSONObject("params").put("articleType", "2017");
            jsonObject.getJSONObject("params").put("blurryTitleName", "");
            jsonObject.getJSONObject("params").put("delSign", "0");
            jsonObject.getJSONObject("params").put("superType","2");

            new AnsmipHttpConnection(this, new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());//创建响应对象
                        JSONArray jsonArray = (JSONArray) response.getData().get("dataList");

                        // Entries are appended without clearing list, each stored as an id and
                        // titleName pair.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String id = jsonObject.getString("id");
                            String titleName = jsonObject.getString("titleName");

                            LearnLabelBean lbean = new LearnLabelBean(id,titleName);
                            list.add(lbean);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObject);

        }catch (Exception e){}

    }

    /**
     * Full-screen popup that lists themeList and writes the tapped theme's name into the form's
     * theme view.
     */
    class SkillsPopup extends PopupWindow {

        private View mView;
        private ListView popupst;

        public SkillsPopup(Context context,TextView theme) {
            super(context);
            mView = LayoutInflater.from(context).inflate(R.layout.popup, null,false);
            popupst = (ListView) mView.findViewById(R.id.popupst);
            setContentView(mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            // The adapter gets themeList itself, so item position i in the click handler is the
            // same index in themeList.
            popupst.setAdapter(new Myadapter(themeList,LearningSkillsAdd.this));
            popupst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Tapping position 2 writes themeList.get(2).getRepoName() into theme; only
                    // the name reaches keep(), not the repoCode.
                    String repoName = themeList.get(i).getRepoName();
                    theme.setText(repoName);
                    dismiss();
                }
            });
            setAnimationStyle(R.style.take_photo_anim);
            // In ARGB 0xb0000000 is black with alpha 0xb0 (176 of 255), roughly 69% opaque, which
            // dims the screen behind the popup.
            ColorDrawable cd = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(cd);
            // Anchored at the bottom centre of the activity's decor view, with no offset.
            showAtLocation(LearningSkillsAdd.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A touch lifted above the top of popup_layout dismisses the popup. If that
                    // top is at 600 px, a release at y=300 closes it and one at y=800 leaves it
                    // open.
                    int height =mView.findViewById(R.id.popup_layout).getTop();
                    int y= (int) motionEvent.getY();
                    if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    // Returning true consumes every touch on the root view, whether or not it
                    // dismisses.
                    return true;
                }
            });
        }
    }
    /**
     * Full-screen popup for choosing labels from list; confirming writes the chosen keys to
     * labelkey and their names to label.
     */
    class LabelPoup extends PopupWindow {

        private View mView;
        private ListView grid;
        private Button determine;

        public LabelPoup(Context context,TextView labelkey,TextView label) {
            super(context);
            mView = LayoutInflater.from(context).inflate(R.layout.activity_label, null,false);
            grid = (ListView) mView.findViewById(R.id.grid);
            determine = (Button) mView.findViewById(R.id.determine);
            setContentView(mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            final LearnLabelAdaper learnLabelAdaper = new LearnLabelAdaper(list, context);
            grid.setAdapter(learnLabelAdaper);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Selection state lives in the adapter; this handler only forwards the tapped
                    // position to choiceState.
                    learnLabelAdaper.choiceState(i);

                }
            });
            determine.setOnClickListener(new View.OnClickListener() {
                // map, keyList and valueList are fields of this listener, set once when the popup
                // is built.
                HashMap<String, String> map = learnLabelAdaper.getList();
                String keyList = "";
                String valueList = "";
                @Override
                public void onClick(View view) {
                    // A confirm with fewer than three entries shows a toast and leaves the popup
                    // open.
                    if(map.size()>=3){
                        for (Map.Entry<String, String> m : map.entrySet()) {
                            System.out.println("key= " + m.getKey() + " and value= "
                                    + m.getValue());
                            // Each key and value gets a trailing "|". Keys a, b and c build
                            // "a|b|c|", which the substring below cuts to "a|b|c".
                            keyList += m.getKey() + "|";
                            valueList += m.getValue() + "|";
                        }
                        // Drops the final "|"; the size check above guarantees the strings are not
                        // empty here.
                        String substring_keyList = keyList.substring(0, keyList.length() - 1);
                        String substring_valueList = valueList.substring(0, valueList.length() - 1);
                        // Keys and names come from the same pass over the map, so they stay in
                        // matching order.
                        labelkey.setText(substring_keyList);
                        label.setText(substring_valueList);
                        dismiss();
                    }else{
                        Toast.makeText(LearningSkillsAdd.this, "请添加3~10个话题标签！", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            setAnimationStyle(R.style.take_photo_anim);
            ColorDrawable cd = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(cd);
            showAtLocation(LearningSkillsAdd.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Uses the same outside-tap dismissal as SkillsPopup, measured against this
                    // layout's popup_layout top.
                    int height =mView.findViewById(R.id.popup_layout).getTop();
                    int y= (int) motionEvent.getY();
                    if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }
}
