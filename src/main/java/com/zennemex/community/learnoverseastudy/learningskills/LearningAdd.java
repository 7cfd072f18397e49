/*
 * Runs a screen for writing a learning-tips post: a title, content, a theme picked from a list
 * loaded from the server, a reprint switch, and between 3 and 10 tags. On start it asks the server
 * for themes into themeList, which SkillsPopup later lists. Each edit of the tag box sends a label
 * search, and a non-empty result opens a dropdown under the box; tapping a row there, or pressing
 * the add button, puts the tag into both customList (shown on screen) and map (counted and sent).
 * Saving checks every field and the tag count, joins the map keys with "|" and posts the post; a
 * success reply shows a toast and closes the screen.
 */
package com.zennemex.community.learnoverseastudy.learningskills;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import com.zennemex.bean.ThemeBean;
import com.zennemex.community.adapter.CustomAdapter;
import com.zennemex.community.adapter.LearnLabelAdaper;
import com.zennemex.community.adapter.Myadapter;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.community.util.ContainsEmojiEditText;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.util.ApiResponse;
import com.zennemex.util.CommonUtils;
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
 * 发布学习技巧页面
 *
 */
public class LearningAdd extends AppCompatActivity implements View.OnClickListener{
    private Button close,label_add;//关闭按钮 、 自定义标签添加按钮
    private TextView  preservation,theme,switch_text,plat;//保存按钮、主题、转载状态、发布平台
    private ContainsEmojiEditText title,share;//标题、内容
    private  Switch btn_switch;//开关按钮
    private LinearLayout liner_theme;//选择主题
    private EditText editor;//自定义标签EditText
    private ListView list_gj;//自定义标签列表
    private LearnLabelAdaper labelAdapter; //自定义标签适配器
    private CustomAdapter customAdapter;//自定义标签布局适配器
    private MyListView custom_list;//自定义标签布局
    private ArrayList<ThemeBean> themeList = new ArrayList<>();//选择主题列表
    private ArrayList<LearnLabelBean> list = new ArrayList<>();//自定义标签下拉数据集
    /**
     * Keys are label ids from the dropdown, or the typed text for custom tags. The key set is what
     * keep() counts and sends, so two rows with the same key count once.
     */
    private HashMap<String,String> map = new HashMap<String, String>();//自定义标签数据集
    /**
     * Replaced by a new window on each non-empty search reply, and dismissed before each reply is
     * applied and in onDestroy.
     */
    private PopupWindow pop_select;
    private View v_sel;
    /**
     * Rows shown in custom_list; kept in step with map by the add, select and delete paths.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_add);
        initView();
        // The theme request starts here so that themeList can fill before the user opens the theme
        // picker.
        selectTheme();
    }

    @Override
    protected void onDestroy() {
        // Closes an open tag dropdown so its window is not left attached to an activity that is
        // going away.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView(){
        close = (Button)findViewById(R.id.close);
        close.setOnClickListener(this);
        preservation = (TextView)findViewById(R.id.preservation);
        preservation.setOnClickListener(this);
        title = (ContainsEmojiEditText)findViewById(R.id.title);
        share = (ContainsEmojiEditText)findViewById(R.id.share);
        plat = (TextView)findViewById(R.id.plat);
        plat.setText("学习技巧");
        liner_theme = (LinearLayout)findViewById(R.id.liner_theme);
        liner_theme.setOnClickListener(this);
        theme = (TextView)findViewById(R.id.theme);
        switch_text = (TextView)findViewById(R.id.switch_text);
        btn_switch = (Switch)findViewById( R.id.btn_switch);
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "1" when checked and "2" otherwise, the same codes keep() sends as
                // reprintOptions.
                if (isChecked) {
                    switch_text.setText("1");
                } else {
                    switch_text.setText("2");
                }
            }
        });
        editor = (EditText)findViewById(R.id.editor);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including editor.setText("") after a tag is added, so
                // clearing the box also sends a search with empty text.
                selectLabel();
            }
        });
        custom_list = (MyListView)findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList,this);
        custom_list.setAdapter(customAdapter);

        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {

            @Override
            public void onClick(View v) {

            }

            @Override
            public void del(BaseAdapter baseAdapter, View v, int postion) {
                // The key is removed first, then every remaining row is put back. If two rows
                // share an id, for example a custom tag "abc" added twice, deleting one removes
                // "abc" from map, and the loop restores it from the other row.
                map.remove(customList.get(postion).getId());
                customList.remove(postion);
                for (LearnLabelBean bean : customList) {
                    map.put(bean.getId(), bean.getTitleName());
                }
                customAdapter.notifyDataSetChanged();
            }
        });
        label_add = (Button)findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preservation://保存
                keep();
                break;
            case R.id.close://关闭页面
                finish();
                break;
            case R.id.liner_theme://选择主题
                new SkillsPopup(this,theme);
                break;
            case R.id.label_add://自定义标签添加按钮
                // isEmpty checks the untrimmed text, so text made only of spaces counts as a tag.
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();;
                } else {
                    // Typed text serves as both id and name. Adding "abc" twice gives two rows but
                    // one map key, so it counts once in the 3 to 10 check.
                    customList.add(new LearnLabelBean(editor.getText().toString(),editor.getText().toString()));
                    customAdapter.notifyDataSetChanged();
                    map.put(editor.getText().toString(),editor.getText().toString());
                    editor.setText("");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Sets the click handler on the dropdown list. selectLabel calls it right after creating
     * list_gj, which stays null until the first non-empty search reply.
     */
    public void Onc() {
        //*******标签列表点击事件***********

        //设置列表项的点击事件
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // With no rows yet there is nothing to compare, so the label is added directly.
                // Otherwise the loop looks for a duplicate first.
                if (customList.size() == 0) {
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }else {
                    for (int i = 0;i < customList.size(); i++) {
                        // Duplicates are found by id only. The return skips the dismiss below, so
                        // the dropdown stays open after the warning.
                        if (customList.get(i).getId().equals(list.get(position).getId())) {
                            Toast.makeText(LearningAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();;
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }
                // Closes the dropdown once a label is added, whichever branch added it.
                pop_select.dismiss();
            }
        });
    }
    //发表/保存
    private void keep(){
        String title_text = title.getText().toString().trim();
        String share_text = share.getText().toString().trim();
         String themes = theme.getText().toString().trim();
        // Read from the switch itself rather than from switch_text, but the codes match.
        String open_flag = btn_switch.isChecked() ? "1" : "2";
        if (TextUtils.isEmpty(title_text)) {
            Toast.makeText(LearningAdd.this, "标题不能为空！", Toast.LENGTH_SHORT).show();;
            return;
        }
        if (TextUtils.isEmpty(share_text)) {
            Toast.makeText(LearningAdd.this, "内容不能为空！", Toast.LENGTH_SHORT).show();;
            return;
        }
        if (TextUtils.isEmpty(themes)) {
            Toast.makeText(LearningAdd.this, "请选择主题！", Toast.LENGTH_SHORT).show();;
            return;
        }
        // An empty map gets its own message; counts of 1 to 2 or above 10 fall to the range check
        // below.
        if (map.size() == 0) {
            Toast.makeText(LearningAdd.this, "标签不能为空！", Toast.LENGTH_SHORT).show();;
            return;
        }
        if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(LearningAdd.this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();;
            return;
        }
        // Example: keys a, b and c build "a|b|c|", and the substring drops the last "|" to give
        // "a|b|c". The check above ensures at least three keys, so the string is never empty here.
        // HashMap iteration order decides the order, not the order of adding.
        String labels = "";
        for (Map.Entry<String,String> entry : map.entrySet()) {
            System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
            labels = labels +  entry.getKey() + "|";
        }
        addEncy(title_text,share_text,themes,labels.substring(0,labels.length()-1),open_flag);
    }
    /**
     * 发布/保存
     * @param title_value 标题
     * @param content_value 内容
     * @param theme_value 主题
     * @param label_value 标签
     * @param switch_value 转载状态
     */
    public void addEncy(String title_value,String content_value,String theme_value,String label_value,final String switch_value) {
        // Fills the request's params object with the user's fields, the owner name and id from
        // GetCzz, and the fixed values articleType "3", sourceType "1" and an empty insId. It then
        // posts the request with a waiting indicator.
        try {
            JSONObject requestJsonObj = CommonUtils.createRequestJsonObj("edu/eduarticleinfo/add", "2");
            requestJsonObj.getJSONObject("params").put("articleTitle", title_value);
            requestJsonObj.getJSONObject("params").put("articleContent", content_value);
            requestJsonObj.getJSONObject("params").put("articleKey", label_value);
            requestJsonObj.getJSONObject("params").put("theme", theme_value);
            requestJsonObj.getJSONObject("params").put("owner", GetCzz.getUserName(LearningAdd.this));
            requestJsonObj.getJSONObject("params").put("ownerId", GetCzz.getUserId(LearningAdd.this));
            requestJsonObj.getJSONObject("params").put("reprintOptions", switch_value);
            requestJsonObj.getJSONObject("params").put("articleType","3");
            requestJsonObj.getJSONObject("params").put("sourceType","1");
            requestJsonObj.getJSONObject("params").put("insId","");
            System.out.println(requestJsonObj);
            AnsmipHttpConnection anHttpConnection = null;
            anHttpConnection = new AnsmipHttpConnection(LearningAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ApiResponse rsp = null;
                    rsp = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    // Only code 200 closes the screen. Any other code shows the server's message
                    // and keeps the form so the user can change it and save again.
                    if (rsp.getRescode() == 200) {
                        Toast.makeText(LearningAdd.this, rsp.getMsg()+",请等待审核通过！", Toast.LENGTH_SHORT).show();;
                        finish();
                    }else {
                        Toast.makeText(LearningAdd.this, rsp.getMsg(), Toast.LENGTH_SHORT).show();;
                    }

                }
            }, new AnsmipWaitingTools(LearningAdd.this));
            anHttpConnection.postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }
    /*
    *主题查询
     */
    public void selectTheme() {
        try {
            // The request carries no extra params beyond what createRequestJsonObj builds.
            JSONObject requestJsonObj = CommonUtils.createRequestJsonObj("baseRepo/baserepoinfo/queryListForLearnTheme","2");
            System.out.println(requestJsonObj);
            AnsmipHttpConnection anHttpConnection = null;
            anHttpConnection = new AnsmipHttpConnection(LearningAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ApiResponse rsp = null;
                    rsp = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    try {
                        //获取data对象
                        JSONObject dataObj = rsp.getData();
                        //获取data内的dataList数组
                        JSONArray dataList = (JSONArray) dataObj.get("dataList");
                        // Cleared before refilling, so a repeat reply replaces the themes instead
                        // of adding to them. If parsing fails partway, the list keeps only the
                        // rows read so far.
                        themeList.clear();
                        for(int i=0;i<dataList.length();i++){
                            JSONObject json = (JSONObject)dataList.get(i);
                            String repoName = json.getString("repoName");
                            // repoCode is stored with the name, but only the name reaches the
                            // picker's text view and keep().
                            int repoCode = json.getInt("repoCode");
                            ThemeBean themeBean = new ThemeBean(repoCode,repoName);
                            themeList.add(themeBean);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(LearningAdd.this));
            anHttpConnection.postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }
    /*
     * 自定义标签
     */
    public void selectLabel() {
        // The dropdown list is cleared when each response arrives, and the response then fills
        // it. Each keystroke starts its own request.
        try {
            // Each change to the tag box sends its own request. The fixed articleType, delSign and
            // superType values go with the current text as blurryTitleName.
            JSONObject requestJsonObj = CommonUtils.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            requestJsonObj.getJSONObject("params").put("articleType", "2017");
            requestJsonObj.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            requestJsonObj.getJSONObject("params").put("delSign", "0");
            requestJsonObj.getJSONObject("params").put("superType", "2");
            AnsmipHttpConnection anHttpConnection = null;
            anHttpConnection = new AnsmipHttpConnection(LearningAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ApiResponse rsp = null;
                    rsp = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    try {
                        //获取data对象
                        JSONObject dataObj = rsp.getData();
                        //获取data内的dataList数组
                        JSONArray dataList = (JSONArray) dataObj.get("dataList");
                        // The old dropdown is closed before list is cleared, because its adapter
                        // is built on that same list.
                        if (pop_select != null) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        for(int i=0;i<dataList.length();i++){
                            JSONObject json = (JSONObject)dataList.get(i);
                            String id = json.getString("id");
                            String titleName = json.getString("titleName");
                            LearnLabelBean labelBean = new LearnLabelBean(id,titleName,false);
                            list.add(labelBean);
                        }
                        // An empty result shows nothing; any earlier dropdown was closed above.
                        if (list.size() != 0) {
                            // Each non-empty reply builds a fresh view, adapter and window, and
                            // Onc() must run after list_gj is set here.
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj = (ListView) v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list, LearningAdd.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            // The window is as wide as the tag box and 800 pixels tall. Because it
                            // is not focusable, the box keeps keyboard input while the dropdown is
                            // shown, and a touch outside can close it.
                            pop_select = new PopupWindow(v_sel, editor.getWidth(),800);
                            pop_select.setOutsideTouchable(true);
                            pop_select.setFocusable(false);
                            pop_select.isShowing();
                            pop_select.showAsDropDown(editor);    //显示在输入框下方
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(LearningAdd.this));
            anHttpConnection.postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * A full-screen theme picker that shows itself as soon as it is built. It lists themeList
     * through Myadapter. Tapping a row writes that theme's name into the given text view and
     * closes the picker, and lifting a touch above the list area also closes it.
     */
    class SkillsPopup extends PopupWindow {
        private View mView;
        private ListView popupst; // 主题列表 R.id.popupst

        public SkillsPopup(Context context, final TextView textView) {
            super(context);
            this.mView = LayoutInflater.from(context).inflate(R.layout.popup, null,false);
            this.popupst =(ListView) this.mView.findViewById(R.id.popupst);
            setContentView(this.mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, so the window takes touches and the back key while it is open.
            setFocusable(true);
            this.popupst.setAdapter(new Myadapter(themeList, LearningAdd.this));
            this.popupst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The displayed name becomes the theme text that keep() checks and sends.
                    String theme = themeList.get(position).getRepoName();
                    textView.setText(theme);
                    dismiss();
                }
            });
            setAnimationStyle(R.style.take_photo_anim);
            // Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL anchors the picker to the bottom of the
            // screen.
            // The semi-transparent black background dims the area above the list.
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
            showAtLocation(LearningAdd.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The top of popup_layout within the popup's root view marks where the list
                    // area starts. For example, with a top of 600, lifting a finger at y 300
                    // closes the picker, while lifting at y 700 does not.
                    int popupHeight = mView.findViewById(R.id.popup_layout).getTop();
                    int y=(int) event.getY();
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        if(y<popupHeight){
                            dismiss();
                        }
                    }
                    // Returns true for every event, so the root view consumes all touches it
                    // receives, whether or not the picker closes.
                    return true;
                }
            });
        }
    }
}
