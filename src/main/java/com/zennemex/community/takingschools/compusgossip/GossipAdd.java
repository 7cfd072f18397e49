/*
 * Screen for publishing a new post with a title, a body, a reprint switch and a set of 3 to 10
 * topic labels, for the topic and institution ids passed in the extras. Labels come in two ways:
 * each change in editor sends a label search and shows the matches in a popup below it, where a
 * tap adds the match, and label_add adds the typed text as a label of its own. customList holds
 * the labels in display order and map holds the same entries keyed by id; each add or delete
 * updates both. keep() validates the form and addQuers sends it, returning result code 3 on
 * success.
 */
package com.zennemex.community.takingschools.compusgossip;

import android.content.Intent;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增话题页面
 */
public class GossipAdd extends AppCompatActivity implements View.OnClickListener {
    //新增
    private static final String posttype = "4";
    private static final String source = "1";//来源，给死了，1
    private static final String CHILDTYPE = "1001";
    private static final String status = "2";
    private static final String superType = "1";
    private static final String forumTypes = "4";
    private static final String forumType = "1";
    /**
     * addQuers reads this one straight from the field, while keep() passes the other constants in
     * as arguments.
     */
    private static final String topicType = "2";
    //点击事件
    private Button label_add;
    private Button close;
    private TextView preservation;
    private Switch btn_switch;
    /**
     * Mirrors the switch as "1" when it is checked and "2" when it is not; keep() takes the same
     * value from btn_switch itself.
     */
    private TextView switch_text;
    private ContainsEmojiEditText share;
    private ContainsEmojiEditText title;
    //搜索标签匹配
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    /**
     * Dropdown list inside the current popup; it is replaced each time a search reply builds a new
     * popup.
     */
    private ListView list_gj;
    private LearnLabelAdaper labelAdapter;
    private EditText editor;
    private MyListView custom_list;
    /**
     * Chosen labels in display order, kept in step with map, which holds the same id to name
     * pairs.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();
    private CustomAdapter customAdapter;
    /**
     * Keyed by label id, so its size is the count of distinct labels that keep() checks, and its
     * keys make up the posted label string.
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * Current search popup, or null before the first reply that has matches; it is dismissed on
     * each new reply and in onDestroy.
     */
    private PopupWindow pop_select;
    private View v_sel;
    private String insid = "";
    /**
     * Topic id from the extras, sent as topicid by addQuers.
     */
    private String topicid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aborad_add);
        // Both ids are read from the extras bundle, so the screen expects to be started with
        // extras set.
        Bundle bundle = getIntent().getExtras();
        insid = bundle.getString("insid");
        topicid = bundle.getString("topicid");

        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open popup from outliving the activity's window.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        preservation = (TextView) findViewById(R.id.preservation);
        preservation.setOnClickListener(this);
        title = (ContainsEmojiEditText) findViewById(R.id.title);
        share = (ContainsEmojiEditText) findViewById(R.id.share);
        switch_text = findViewById(R.id.switch_text);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    switch_text.setText("1");
                } else {
                    switch_text.setText("2");
                }
            }
        });
        editor = findViewById(R.id.editor);
        //监听编辑框
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int i1) {  }
            // Every edit sends a new search with the current text, including the clearing of the
            // field after a label is added.
            @Override
            public void afterTextChanged(Editable editable) {
                //按输入查询标签
                selectLabel();
            }
        });//搜索话题标签配置

        custom_list = findViewById(R.id.custom_list);
        // The adapter is built on customList, so changes to that list show once
        // notifyDataSetChanged is called.
        customAdapter = new CustomAdapter(customList, GossipAdd.this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void del(BaseAdapter adapter, View v, int position) {
                // The map entry is removed by the row's id before the row itself is removed, which
                // keeps map and customList in step.
                map.remove(customList.get(position).getId());
                customList.remove(position);
                customAdapter.notifyDataSetChanged();
            }
        });//自定义话题标签配置

        label_add = findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.label_add:
                // The editor text is taken without trimming, so spaces around it make a different
                // label.
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is both id and name, so a text already added is refused.
                if (map.containsKey(editor.getText().toString())) {
                    Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                    return;
                }
                customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(), editor.getText().toString());
                editor.setText("");
                break;
            case R.id.preservation:
                keep();
                break;
        }
    }

    //标签下拉列表点击事件
    public void Onc() {
        // Must run after list_gj is set for a new popup; the listener reads the shared list, so
        // position i indexes the matches from the latest reply.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Duplicates are found by comparing ids with each row of customList; a duplicate
                // shows a toast and returns, leaving the popup open.
                if (customList.size() == 0) {
                    customList.add(new LearnLabelBean(list.get(i).getId(), list.get(i).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(i).getId(), list.get(i).getTitleName());
                } else {
                    for (int j = 0; j < customList.size(); j++) {
                        if (customList.get(j).getId().equals(list.get(i).getId())) {
                            Toast.makeText(GossipAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(i).getId(), list.get(i).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(i).getId(), list.get(i).getTitleName());
                }
                // The popup closes only after a label has been added.
                pop_select.dismiss();
            }
        });
    }

    //发布
    private void keep() {
        String titleStr = title.getText().toString().trim();
        String shareStr = share.getText().toString().trim();
        // The switch gives reprintOptions: "1" when checked and "2" when not.
        String switch_temp = btn_switch.isChecked() ? "1" : "2";
        // Checks run in this order and stop at the first failure: title, any labels, 3 to 10
        // labels, content, then content length.
        if (TextUtils.isEmpty(titleStr)) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (map.size() == 0) {
            Toast.makeText(this, "标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Between 3 and 10 distinct map entries are required before posting.
        if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(shareStr)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length counts UTF-16 chars of the trimmed text, so 49 characters after trimming are
        // refused and 50 are accepted.
        if (shareStr.length() < 50) {
            Toast.makeText(this, "内容不能少于50字", Toast.LENGTH_SHORT).show();
            return;
        }

        // chooseInsId is sent as an empty string, and label as the chosen labels' ids joined by
        // "|". The institution goes in the insid field.
        addQuers(GetCzz.getUserId(this), CHILDTYPE, "", shareStr, forumTypes, forumType, insid, TextUtils.join("|", map.keySet()), posttype, switch_temp, source, status, superType, titleStr, User.userName);
    }

    /**
     * 新增主题
     */
    public void addQuers(String accountid, String childType, String chooseInsId, String content, String forumTypes, String forumType, String insid, String label, String posttype, String reprintOptions, String source, String status, String superType, String title, String userName) {
        try {
            // Every field goes into the request's params object; topicType and topicid come from
            // this class's fields, not from the arguments.
            JSONObject jb = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");
            jb.getJSONObject("params").put("accountid", accountid);
            jb.getJSONObject("params").put("childType", childType);
            jb.getJSONObject("params").put("chooseInsId", chooseInsId);
            jb.getJSONObject("params").put("content", content);
            jb.getJSONObject("params").put("forumTypes", forumTypes);
            jb.getJSONObject("params").put("forumType", forumType);
            jb.getJSONObject("params").put("insid", insid);
            jb.getJSONObject("params").put("label", label);
            jb.getJSONObject("params").put("posttype", posttype);
            jb.getJSONObject("params").put("reprintOptions", reprintOptions);
            jb.getJSONObject("params").put("source", source);
            jb.getJSONObject("params").put("status", status);
            jb.getJSONObject("params").put("superType", superType);
            jb.getJSONObject("params").put("title", title);
            jb.getJSONObject("params").put("topicType", topicType);
            jb.getJSONObject("params").put("topicid", topicid);
            jb.getJSONObject("params").put("userName", userName);
            System.out.println(jb);

            new AnsmipHttpConnection(GossipAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // On 200 the screen returns result code 3 with an empty intent to its caller
                    // and closes; otherwise it stays open and shows the server message.
                    if (response.getRescode() == 200) {
                        Intent intent = new Intent();
                        Toast.makeText(GossipAdd.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        setResult(3, intent);
                        finish();
                    } else {
                        Toast.makeText(GossipAdd.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(GossipAdd.this)).postJson(jb);
        } catch (Exception e) {
        }
    }

    /**
     * 搜索标签
     */
    public void selectLabel() {
        // The list is cleared when the reply arrives, so the popup shows only matches for the
        // latest text.
        try {
            JSONObject jb = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");

            // The raw editor text is sent as blurryTitleName, with delSign 0 and forumType "1"
            // fixed.
            jb.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            jb.getJSONObject("params").put("delSign", 0);
            jb.getJSONObject("params").put("forumType", "1");

            new AnsmipHttpConnection(GossipAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response or missing data ends the handler without a message
                        // and leaves any open popup as it is.
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        // A reply without dataList makes get throw a JSONException, which the
                        // catch below prints.
                        JSONArray ja = (JSONArray) response.getData().get("dataList");
                        // The old popup is dismissed before its list is cleared for this reply.
                        if (pop_select != null) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jb = (JSONObject) ja.get(i);
                            String id = jb.getString("id");
                            String titleName = jb.getString("titleName");

                            LearnLabelBean learnLabel = new LearnLabelBean(id, titleName);
                            list.add(learnLabel);
                        }
                        // With no matches no popup is built, and because the old one was dismissed
                        // above, no popup stays on screen.
                        if(list.size()!=0){
                            // A fresh view, adapter and popup are built for each reply, and Onc is
                            // called again to attach the click listener to the new list.
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj = v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list, GossipAdd.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            // The popup takes the editor's width and a height of 800 pixels;
                            // because it is not focusable, the editor keeps input focus while it
                            // is shown.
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
            }, new AnsmipWaitingTools(GossipAdd.this)).postJson(jb);
        } catch (Exception e) {
        }
    }
}
