/*
 * Screen for writing and publishing a question post. It collects a title, a body, a reprint flag
 * and 3 to 10 topic tags, posts them to the forum add endpoint, and closes on a 200 reply. Tags
 * arrive two ways: typed custom text added with the add button, or rows picked from a search
 * drop-down that refreshes after every edit of the tag field. Both ways fill customList and map
 * together. The publish button runs keep, which validates the form and hands a bar-joined key
 * string to addQuers.
 */
package com.zennemex.community.takingschools.questions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.adapter.CustomAdapter;
import com.zennemex.community.adapter.LearnLabelAdaper;
import com.zennemex.community.entity.LearnLabelBean;
import com.zennemex.community.util.ContainsEmojiEditText;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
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

public class QuestionsAdd extends AppCompatActivity implements View.OnClickListener{
    /**
     * 关闭按钮
     */
    private Button close;
    /**
     * 发布贴子
     */
    private TextView preservation;
    /**
     * 贴子标题
     */
    private ContainsEmojiEditText title;
    /**
     * 是否转载
     */
    private Switch btn_switch;
    /**
     * Shows the switch as text, "1" when checked and "2" when not; keep reads the switch itself,
     * not this text.
     */
    private TextView switch_text;
    /**
     * 贴子标签
     */
    private EditText editor;
    private Button label_add;
    private MyListView custom_list;
    /**
     * ListView inside the current popup. It is replaced with each new popup, so Onc must run after
     * it is set.
     */
    private ListView list_gj;
    //---------------------点击标签编辑--弹出泡泡----------
    private PopupWindow pop_select;
    /**
     * Popup content view and its adapter, rebuilt from list on every non-empty search reply.
     */
    private View v_sel;
    private LearnLabelAdaper labelAdapter;
    /**
     * Search results of the latest query; a tapped popup row's position indexes into this list.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    private CustomAdapter customAdapter;
    /**
     * Tags chosen so far, shown in custom_list. Every add or delete also updates map, so the two
     * stay in step.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();
    /**
     * Chosen tags keyed by id (the typed text itself for custom tags), valued by display name. Its
     * size is the tag count keep checks, and its keys are what gets sent.
     */
    private HashMap<String,String> map = new HashMap<String, String>();
    /**
     * 贴子内容
     */
    private ContainsEmojiEditText share;
    /**
     * 传入的insid
     */
    private String insid = "";
    /**
     * 帖子和提问参数
     */
    private static final String forumType  = "1";    //论坛类型
    /**
     * Fixed request values; keep passes the same literals directly when calling addQuers.
     */
    private static final String forumTypes = "2";    //论坛类型
    private static final String superType  = "1";
    private static final String source     = "1";
    private static final String posttype   = "2";    //提问 2
    private static final String CHILDTYPE  = "1004";
    private static final String status     = "2";    //发布 2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_add);
        //接收传递过来的insid
        insid = getIntent().getStringExtra("insid");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a drop-down that is still showing from outliving this activity's
        // window.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        //关闭按钮
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        //发布按钮
        preservation = findViewById(R.id.preservation);
        preservation.setOnClickListener(this);
        //贴子标题
        title = findViewById(R.id.title);
        //贴子内容
        share = findViewById(R.id.share);
        //转载按钮
        switch_text = findViewById(R.id.switch_text);
        btn_switch = findViewById(R.id.btn_switch);
        // Only the label text follows the switch; the reprint value sent is taken from isChecked
        // in keep, with the same 1/2 mapping.
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // 选中
                    switch_text.setText("1");
                }else{
                    // 未选中
                    switch_text.setText("2");
                }
            }
        });
        editor = findViewById(R.id.editor);
        // Every finished edit of the tag field starts a new label search, so the drop-down tracks
        // what is typed.
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                selectLabel();
            }
        });
        //----------------------------适配器----------------------------------------
        custom_list = findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList,QuestionsAdd.this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void del(BaseAdapter su, View view, int position) {
                // The id is read before the row is removed; swapping the two lines would drop the
                // next row's id from map instead.
                map.remove(customList.get(position).getId());
                customList.remove(position);
                customAdapter.notifyDataSetChanged();
            }
            @Override
            public void onClick(View v) {
            }
        });
        label_add = findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:  //关闭按钮
                finish();
                break;
            case R.id.preservation:
                keep();
                break;
            case R.id.label_add:
                    // Custom tags use the typed text as both id and name, so an empty field is
                    // refused and a text already in map counts as a repeat.
                    if (TextUtils.isEmpty(editor.getText().toString())){
                        Toast.makeText(this,"请输入自定义标签！",Toast.LENGTH_SHORT).show();
                    }else {
                        if (map.containsKey(editor.getText().toString())) {
                            Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        customList.add(new LearnLabelBean(editor.getText().toString(),editor.getText().toString()));
                        customAdapter.notifyDataSetChanged();
                        // Keyed by the text; a text already added is refused above.
                        map.put(editor.getText().toString(),editor.getText().toString());
                        // Clearing the field also fires the text watcher, which sends one more
                        // search with an empty filter.
                        editor.setText("");
                    }
                break;
        }
    }
    /**
     * Wires item taps for the current popup list. It reads list_gj, so it is called only after a
     * reply has built that list, and again for each new popup.
     */
    public void Onc() {
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both branches add a tag the same way; the empty case just skips the duplicate
                // scan over chosen ids.
                if (customList.size() == 0){
                        customList.add(new LearnLabelBean(list.get(i).getId(),list.get(i).getTitleName()));
                        customAdapter.notifyDataSetChanged();
                        map.put(list.get(i).getId(),list.get(i).getTitleName());
                }else{
                    for (int m = 0;m < customList.size();m++){
                        if (customList.get(m).getId().equals(list.get(i).getId())){
                            Toast.makeText(QuestionsAdd.this,"话题标签重复",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(i).getId(),list.get(i).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(i).getId(),list.get(i).getTitleName());
                }
                // Reached only after an add; a repeat returns above and leaves the popup open.
                pop_select.dismiss();
            }
        });
    }
    /**
     * Checks run in the order title, tag count, content, so only the first failing check shows a
     * toast. Example: a title, 2 tags and 60 characters of content stops at the 3~10 tag message.
     */
    private void keep() {
        String tlt = title.getText().toString().trim();
        String content = share.getText().toString().trim();
        String repr = btn_switch.isChecked() ? "1" : "2";
        if (TextUtils.isEmpty(tlt)){
            Toast.makeText(this,"标题不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty map gets its own message before the range check.
        if (map.size() == 0){
            Toast.makeText(this,"标签不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        if (map.size() < 3 || map.size() > 10){
            Toast.makeText(this,"请选择3~10个标签！",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)){
            Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The length is of the trimmed text, so 49 characters padded with spaces are still
        // refused.
        if (content.length() < 50) {
            Toast.makeText(this, "内容不能少于50字", Toast.LENGTH_SHORT).show();
            return;
        }
        String a="";
        // Keys come out in HashMap order, not the order tags were added. Example: keys 12, 34, 56
        // build "12|34|56|", and the substring drops the last bar to give "12|34|56". The size
        // check above means a is never empty here.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
            a=a+entry.getKey()+"|";
        }
        String b=a.substring(0,a.length()-1);
        //掉提交的借口
        addQuers(GetCzz.getUserId(QuestionsAdd.this),CHILDTYPE,"",content,"2","1",insid,
                b,"2",repr,"1","2","1",tlt,User.userName);
    }
    /**
     * 添加发布的帖子和提问数据
     */
    public void addQuers(String accountid, String childType, String chooseInsId, String content, String forumTypes, String forumType, String insid, String label, String posttype, String reprintOptions, String source, String status, String superType, String title, String userName){
        // Builds the request with _F under the add path, fills its params object with one field
        // per argument, and posts it. The parameters match the order of keep's call.
        try {
            //添加请求头-----------------------------------------------------------------------------------------------------------------------
            JSONObject params = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");
            //添加请求体
            params.getJSONObject("params").put("accountid", accountid);
            params.getJSONObject("params").put("childType", childType);
            params.getJSONObject("params").put("chooseInsId", chooseInsId);
            params.getJSONObject("params").put("content", content);
            params.getJSONObject("params").put("forumTypes", forumTypes);
            params.getJSONObject("params").put("forumType", forumType);
            params.getJSONObject("params").put("insid", insid);
            params.getJSONObject("params").put("label", label);
            params.getJSONObject("params").put("posttype", posttype);
            params.getJSONObject("params").put("reprintOptions", reprintOptions);
            params.getJSONObject("params").put("source", source);
            params.getJSONObject("params").put("status", status);
            params.getJSONObject("params").put("superType", superType);
            params.getJSONObject("params").put("title", title);
            params.getJSONObject("params").put("userName", userName);
            System.out.println(params);
            // The Handler is built on the UI thread, so handleMessage runs there and may show
            // toasts and finish. Status 200 shows the server message and closes the screen; any
            // other code shows the message and keeps the form for another try.
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //转换成json对象，根据状态码进行后续处理
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    int status = apiResponse.getRescode();
                    if (status == 200) {
                        Toast.makeText(QuestionsAdd.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(QuestionsAdd.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConnection.postJson(params);
        } catch (Exception e) {
        }
    }
    /**
     * pop_select 下拉选中框
     */
    public void selectLabel() {
        // Emptied in the reply so this query's results replace the old ones. The popup's
        // click handler reads this same list by position.
        try {
            //添加请求头-----------------------------------------------------------------------------------------------------------------------
            JSONObject params = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            //添加请求体
            params.getJSONObject("params").put("blurryTitleName",editor.getText().toString());
            params.getJSONObject("params").put("delSign",0);
            params.getJSONObject("params").put("forumType","2");
            // Each reply handled replaces list and the popup, whichever query it answers.
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A null response or missing data leaves the current list and popup as
                        // they are.
                        if (apiResponse == null || apiResponse.getData() == null) {
                            return;
                        }
                        // Each element must carry id and titleName strings, or getString throws.
                        // The JSONException is caught below, so no popup is shown for that reply,
                        // and list keeps only the rows read so far.
                        JSONArray ary = (JSONArray) apiResponse.getData().get("dataList");
                        // The old popup is dismissed before its list is cleared for this reply.
                        if (pop_select != null) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        for (int i = 0; i < ary.length(); i++) {
                            JSONObject object = (JSONObject) ary.get(i);
                            String id = object.getString("id");
                            String titleName = object.getString("titleName");
                            LearnLabelBean learnlabel = new LearnLabelBean(id,titleName);
                            list.add(learnlabel);
                        }
                        // An empty result shows no popup, since the old one was already dismissed.
                        if (list.size() != 0)
                        {
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj = v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list,QuestionsAdd.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            // Width follows the tag field and height is 800 pixels. Not being
                            // focusable, the popup leaves the keyboard and input with the tag
                            // field while the list shows.
                            pop_select = new PopupWindow(v_sel, editor.getWidth(), 800);
                            pop_select.setOutsideTouchable(true);
                            pop_select.setFocusable(false);
                            pop_select.isShowing();
                            pop_select.showAsDropDown(editor);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConnection.postJson(params);
        } catch (Exception e) {
        }
    }
}
