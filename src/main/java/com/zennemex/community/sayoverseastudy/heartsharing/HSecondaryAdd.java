/*
 * Lets a user write a post under the topic whose id arrives as the "themeId" extra, attach 3 to 10
 * labels and submit it. Each edit of the label field sends a fuzzy label query, and its reply
 * fills a dropdown popup under that field. Tapping a popup row, or pressing the add button to take
 * the typed text as a label, appends the label to both customList (the visible list) and map (id
 * to name), which must stay in step. publish checks the form and joins map's keys into one label
 * string, then addAborad posts everything and, on success, returns result code 3 to the caller and
 * closes.
 */
package com.zennemex.community.sayoverseastudy.heartsharing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSecondaryAdd extends AppCompatActivity implements View.OnClickListener {

    private ContainsEmojiEditText title, share;
    private TextView switch_text;
    private EditText editor;
    private MyListView custom_list;
    private Button close, label_add;
    private TextView preservation;
    private LearnLabelAdaper labelAdapter;
    /**
     * Suggestions from the latest label query reply; popup row positions index into it, and it is
     * cleared and refilled on every reply.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    private ListView list_gj;
    private View v_sel;
    private PopupWindow pop_select;
    private Switch btn_switch;
    /**
     * Selected labels keyed by id, or by the typed text for custom labels; its size drives the 3
     * to 10 check and its keys become the submitted label string.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * The same labels as map in the order they were added, backing custom_list; every add or
     * delete updates both collections.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();
    /**
     * Topic id from the launching intent, sent as topicid when posting.
     */
    private String themeId;
    private CustomAdapter customAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aborad_add);

        themeId = getIntent().getStringExtra("themeId");

        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any suggestion popup still showing, since it was shown anchored to editor,
        // before the activity is torn down.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        preservation = findViewById(R.id.preservation);
        preservation.setOnClickListener(this);

        title = findViewById(R.id.title);

        share = findViewById(R.id.share);
        share.setHint("内容（请输入300字以上...）");

        switch_text = findViewById(R.id.switch_text);
        btn_switch = findViewById(R.id.btn_switch);

        // Mirrors the switch as "1" (on) or "2" (off) in switch_text; publish derives the same
        // value from btn_switch itself.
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

        editor = findViewById(R.id.editor);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the clearing done after a custom label is added,
                // so each keystroke sends one label query.
                selectLabel();
            }
        });

        custom_list = findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList, this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void del(BaseAdapter baseAdapter, View view, int position) {
                // The map entry is removed first, while position still points at the right row in
                // customList.
                map.remove(customList.get(position).getId());
                customList.remove(position);
                customAdapter.notifyDataSetChanged();
            }
        });

        label_add = findViewById(R.id.label_add);
        label_add.setOnClickListener(this);

    }


    //筛选
    public void Onc() {
        // Has to run against each new list_gj, because every non-empty query reply inflates a
        // fresh popup view and calls this again.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With nothing selected yet, the tapped suggestion cannot be a duplicate, so it is
                // added without the getFlag scan.
                if (customList.size() == 0) {
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetInvalidated();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                } else if (customList.size() > 0) {
                    if (getFlag(position)) {
                        Toast.makeText(HSecondaryAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }
                // Reached only when a label was added; the duplicate branch returns earlier and
                // leaves the popup open.
                pop_select.dismiss();
                customAdapter.notifyDataSetInvalidated();
            }
        });
    }

    //判断标签是否已经出现
    private boolean getFlag(int position) {
        // Scans every selected label for the tapped suggestion's id; with selected ids 5 and 9,
        // tapping a row whose id is 9 returns true.
        boolean flag = false;
        for (int i = 0; i < customList.size(); i++) {
            if (customList.get(i).getId().equals(list.get(position).getId())) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.preservation:
                publish();
                break;
            case R.id.label_add:
                // Takes the typed text itself as a label, bypassing the suggestion list.
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(this, "请输入自定义标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares the typed text with map's keys, which are ids for picked labels and
                // text for typed ones.
                if (map.containsKey(editor.getText().toString())) {
                    Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A custom label uses its text as both id and name, so that text is what ends up
                // in the submitted label string.
                customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(), editor.getText().toString());
                // Clearing the field fires afterTextChanged, which sends a label query with empty
                // text.
                editor.setText("");
                break;
        }
    }


    //发布
    private void publish() {
        // Checks run in order (title, label count, content present, content length), and only the
        // first failing check is reported.
        String titles = title.getText().toString().trim();
        String shares = share.getText().toString().trim();
        String switch_texts = btn_switch.isChecked() ? "1" : "2";

        if (TextUtils.isEmpty(titles)) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
        } else if (map.size() == 0) {
            Toast.makeText(this, "标签不能为空！", Toast.LENGTH_SHORT).show();
        } else if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(shares)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
        } else if (shares.length() < 300) {
            Toast.makeText(this, "内容不能少于300字", Toast.LENGTH_SHORT).show();
        } else {
            // Joins keys with "|" in HashMap iteration order, not selection order; keys a, b, c
            // give "a|b|c|".
            String multipleID = "";
            Set set = map.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry mentry = (Map.Entry) iterator.next();
                System.out.println("key===" + mentry.getKey() + "-----value===" + mentry.getValue());
                multipleID += mentry.getKey() + "|";
            }

            // Drops the trailing "|", so "a|b|c|" becomes "a|b|c"; map holds at least 3 entries
            // here, so the string is never empty.
            addAborad(titles, shares, multipleID.substring(0, multipleID.length() - 1), switch_texts);
        }

    }

    //添加帖子发布
    public void addAborad(String titles, String shares, String multipleID, String switch_texts) {
        try {
            // All fields go into the "params" object of the request built for the post-add path.
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");
            json.getJSONObject("params").put("accountid", GetCzz.getUserId(this));
            json.getJSONObject("params").put("childType", "1007");
            json.getJSONObject("params").put("chooseInsId", "");
            json.getJSONObject("params").put("content", shares);
            json.getJSONObject("params").put("forumTypes", 6);
            json.getJSONObject("params").put("label", multipleID);
            json.getJSONObject("params").put("posttype", 6);
            json.getJSONObject("params").put("reprintOptions", switch_texts);
            json.getJSONObject("params").put("source", 3);
            json.getJSONObject("params").put("status", 2);
            json.getJSONObject("params").put("superType", 1);
            json.getJSONObject("params").put("title", titles);
            json.getJSONObject("params").put("topicType", 3);
            json.getJSONObject("params").put("topicid", themeId);
            json.getJSONObject("params").put("userName", User.userName);

            // Result code 200 shows the server message, returns result code 3 and closes; any
            // other code shows the message and leaves the form open for another try.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response.getRescode() == 200) {
                        Intent intent = new Intent();
                        Toast.makeText(HSecondaryAdd.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        setResult(3, intent);
                        finish();
                    } else {
                        Toast.makeText(HSecondaryAdd.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(json);
        } catch (Exception e) {

        }
    }


    //标签
    public void selectLabel() {
        // Queries labels whose title fuzzily matches the current text of editor.
        try {
            JSONObject json = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            json.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            json.getJSONObject("params").put("delSign", 0);
            json.getJSONObject("params").put("forumType", 6);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {


                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A reply without data leaves the current popup and list untouched.
                        if (apiResponse == null || apiResponse.getData() == null) {
                            return;
                        }
                        JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                        // The old popup is dismissed before its list is cleared for this reply.
                        if (pop_select != null) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String id, titlename;
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            id = object.getString("id");
                            titlename = object.getString("titleName");
                            LearnLabelBean be = new LearnLabelBean(id, titlename);
                            list.add(be);
                        }

                        // An empty result shows no popup; the earlier one was already dismissed
                        // above.
                        if (list.size() != 0) {
                            LayoutInflater in = getLayoutInflater();
                            v_sel = in.inflate(R.layout.pop_select2, null);
                            list_gj = v_sel.findViewById(R.id.list);

                            labelAdapter = new LearnLabelAdaper(list, HSecondaryAdd.this);
                            list_gj.setAdapter(labelAdapter);
                            labelAdapter.notifyDataSetChanged();
                            Onc();

                            // The popup is as wide as editor and 800 pixels tall, is not focusable
                            // so typing stays in editor, and closes on an outside touch.
                            pop_select = new PopupWindow(v_sel, editor.getWidth(), 800);
                            pop_select.setOutsideTouchable(true);
                            pop_select.setFocusable(false);
                            if (!pop_select.isShowing()) {
                                pop_select.showAsDropDown(editor);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(json);
        } catch (Exception e) {

        }
    }

}
