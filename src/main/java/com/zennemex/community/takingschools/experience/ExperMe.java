/*
 * An Android activity for composing a forum post with a title, body text, a reprint switch and a
 * set of 3 to 10 labels. Labels come either from a search popup or from text typed into the
 * editor. Each chosen label is kept in two places: customList, which the on-screen list shows, and
 * map, which is used for duplicate checks, the label count and the submitted ids. Every edit to
 * the editor calls selectLabel, which queries the server and rebuilds the popup. Tapping
 * preservation runs publish, which validates the form and hands off to addExper; that method posts
 * the post and closes the screen when the server answers 200.
 */
package com.zennemex.community.takingschools.experience;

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

public class ExperMe extends AppCompatActivity implements View.OnClickListener {

    private Button close;
    private TextView preservation;
    private ContainsEmojiEditText title,share;
    private CustomAdapter customAdapter;
    private MyListView custom_list;
    private EditText editor;
    private TextView switch_text;
    private Switch btn_switch;
    private Button label_add;
    private PopupWindow pop_select;
    private LearnLabelAdaper labelAdapter;
    private View v_sel;
    /**
     * Search results behind the popup list; each query response clears and refills it, so popup
     * positions index into the latest results only.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    private ListView list_gj;
    /**
     * Sent as childType in the post request.
     */
    private static final String CHILDTYPE = "1003";
    /**
     * Sent as forumType in the label query; publish does not pass this constant to addExper.
     */
    private static final String forumTypes = "1";
    //默认1
    private static final String posttype = "1";
    //默认 1
    private static final String source = "1";
    //默认2
    private static final String status = "2";
    //默认1
    private static final String superType = "1";
    /**
     * Maps label id to label title. Its size is the label count that publish checks, and its keys
     * are joined into the submitted label field. Keys are unique, so a label id is counted at most
     * once.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Labels shown in custom_list. Adding and deleting update both this list and map, so the two
     * hold the same labels.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();
    private static final String forumType = "1";
    /**
     * Replaced in onCreate by the "insid" intent extra, which is null if the extra is absent, and
     * sent unchanged as insid.
     */
    private String insid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exper_me);
        // The extra is read before initView, so insid is set before any publish can run.
        insid = getIntent().getStringExtra("insid");
        initView();
    }

    @Override
    protected void onDestroy() {
        // The popup is attached to this activity's window, so it is dismissed before the activity
        // is torn down.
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
        switch_text = (TextView) findViewById(R.id.switch_text);
        // The listener below only updates switch_text; publish reads btn_switch.isChecked()
        // directly.
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        //监听switch选择的状态
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch_text.setText("1");
                } else {
                    switch_text.setText("2");
                }
            }
        });

        //输入标签
        editor = (EditText) findViewById(R.id.editor);
        //搜索
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including the setText("") done after a custom
                // label is added, so clearing the box also sends a query with an empty search
                // term.
                selectLabel();
            }
        });
        custom_list = (MyListView) findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList, ExperMe.this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void del(BaseAdapter viewGroup, View v, int position) {
                // The id is looked up before the item is removed, because position indexes
                // customList as it was before the removal.
                map.remove(customList.get(position).getId());
                customList.remove(position);
                customAdapter.notifyDataSetChanged();

            }
        });
        label_add =(Button) findViewById(R.id.label_add);
        label_add.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.label_add:
                // A typed label must be non-empty. Its duplicate check compares the text against
                // the keys in map, which for popup labels are server ids rather than titles.
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(ExperMe.this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                } else {
                    if (map.containsKey(editor.getText().toString())) {
                        Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A typed label uses its own text as both id and title, so typing "abc" stores
                    // the key "abc" in map.
                    customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                    customAdapter.notifyDataSetChanged();
                    map.put(editor.getText().toString(), editor.getText().toString());
                    // Clearing the box triggers afterTextChanged and therefore a new label query.
                    editor.setText("");
                }
                break;
            case R.id.preservation:
                publish();
                break;
        }
    }

    /**
     * 设置弹出框点击事件
     *
     */
    public void Onc() {
        // Onc must run after list_gj is created. Each response builds a new list_gj, so the
        // listener is attached again every time.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty customList the duplicate scan below would find nothing, so both
                // branches add the label the same way.
                if (customList.size() == 0) {
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                } else {
                    for (int i = 0; i < customList.size(); i++) {
                        // Duplicates are detected by id. On a duplicate the method returns early
                        // and leaves the popup open.
                        if (customList.get(i).getId().equals(list.get(position).getId())) {
                            Toast.makeText(ExperMe.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }
                // The popup closes only after a label has been added.
                pop_select.dismiss();
            }
        });
    }

    /**
     * 发布
     */
    private void publish() {
        String title1 = title.getText().toString().trim();
        String share1 = share.getText().toString().trim();
        // Holds "1" when the switch is checked and "2" when it is not.
        // It is sent as reprintOptions.
        String switchtext = btn_switch.isChecked() ? "1" : "2";

        if (TextUtils.isEmpty(title1)) {
            Toast.makeText(ExperMe.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checks run in a fixed order: title, label count (none, then fewer than 3 or more
        // than 10), then content. Only the first failing check shows its toast.
        if (map.size() == 0) {
            Toast.makeText(ExperMe.this, "标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(ExperMe.this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
            return;

        }
        if (TextUtils.isEmpty(share1)) {
            Toast.makeText(ExperMe.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length is taken after trimming, so 49 characters surrounded by spaces are still
        // rejected.
        if (share1.length()<50){
            Toast.makeText(ExperMe.this, "内容不能少于50字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The label ids are joined with "|". For example, keys "12", "7" and "a" become "12|7|a|",
        // and the substring call below then yields "12|7|a". Because map is a HashMap, the order
        // of the ids is not the order in which they were added.
        String labelIds = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
            labelIds += entry.getKey() + "|";
        }
        // The earlier size checks guarantee at least three keys, so the string is never empty here
        // and the substring cannot go out of range.
        labelIds = labelIds.substring(0, labelIds.length() - 1);
        // The source constant fills both the forumTypes and source parameters, and chooseInsId is
        // sent empty.
        addExper(GetCzz.getUserId(ExperMe.this),CHILDTYPE,"",share1,source,forumType,insid,labelIds,posttype,switchtext,source,status,superType,title1, User.userName);
    }

    /**
     * 查询标签
     */
    public void selectLabel() {
        // The list is emptied and refilled in the response handler, so the popup shows only the
        // latest results.
        String url = "cuser/edulabelmanagement/queryList";
        try {
            // The request's "params" object carries the typed text as a fuzzy title filter,
            // delSign 0, and the forum type. Any exception while building or sending the request
            // is swallowed by the outer catch.
            JSONObject jsonObj = _F.createRequestJsonObj(url, "2");
            jsonObj.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            jsonObj.getJSONObject("params").put("delSign", 0);
            jsonObj.getJSONObject("params").put("forumType", forumTypes);
            AnsmipHttpConnection http = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response;
                    try {
                        response = _F.createResponseJsonObj(msg.obj.toString());
                        // A null response or null data leaves any popup that is already showing in
                        // place.
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        JSONArray jr = (JSONArray) response.getData().get("dataList");
                        // The old popup is dismissed before its list is cleared for this reply.
                        if (pop_select != null) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        for (int i = 0; i < jr.length(); i++) {
                            JSONObject o = (JSONObject) jr.get(i);
                            String id = o.getString("id");
                            String titleName = o.getString("titleName");

                            LearnLabelBean bean = new LearnLabelBean(id, titleName);
                            list.add(bean);
                        }
                        // When nothing matches, no new popup is built.
                        if (list.size() != 0) {
                            // Each non-empty reply builds a new view, adapter and popup. The popup
                            // is as wide as the editor and 800 pixels tall, and it is anchored
                            // below the editor.
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj = (ListView) v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list, ExperMe.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            pop_select = new PopupWindow(v_sel, editor.getWidth(), 800);
                            pop_select.setOutsideTouchable(true);
                            // A non-focusable popup lets keystrokes keep going to the editor while
                            // the suggestions are shown.
                            pop_select.setFocusable(false);
                            pop_select.isShowing();
                            pop_select.showAsDropDown(editor);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(this));
            http.postJson(jsonObj);
        } catch (Exception e) {

        }
    }

    //发布论坛
    public void addExper(String accountid,String childType,String chooseInsId,String content,String forumTypes,String forumType,String insid,String label
            ,String posttype,String reprintOptions,String source,String status,String superType,String title,String userName) {
        String url = "edu/forum/eduforumpost/add";
        try {
            JSONObject jsonObj = _F.createRequestJsonObj(url, "2");
            jsonObj.getJSONObject("params").put("accountid", accountid);
            jsonObj.getJSONObject("params").put("childType", childType);
            jsonObj.getJSONObject("params").put("chooseInsId", chooseInsId);
            jsonObj.getJSONObject("params").put("content", content);
            jsonObj.getJSONObject("params").put("forumTypes", forumTypes);
            jsonObj.getJSONObject("params").put("forumType", forumType);
            jsonObj.getJSONObject("params").put("insid", insid);
            jsonObj.getJSONObject("params").put("label", label);
            jsonObj.getJSONObject("params").put("posttype", posttype);
            jsonObj.getJSONObject("params").put("reprintOptions", reprintOptions);
            jsonObj.getJSONObject("params").put("source", source);
            jsonObj.getJSONObject("params").put("status", status);
            jsonObj.getJSONObject("params").put("superType", superType);
            jsonObj.getJSONObject("params").put("title", title);
            jsonObj.getJSONObject("params").put("userName", userName);
            System.out.println(jsonObj);
            AnsmipHttpConnection http = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg
                            .obj.toString());
                    // Success is decided only by the rescode value. The server's message text is
                    // shown in both cases.
                    if (response.getRescode() == 200) {
                        Toast.makeText(ExperMe.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ExperMe.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(ExperMe.this));
            http.postJson(jsonObj);
        } catch (Exception e) {
        }

    }
}
