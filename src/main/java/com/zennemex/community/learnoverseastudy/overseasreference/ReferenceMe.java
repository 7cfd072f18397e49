/*
 * Collects a post title, body text, a repost switch and a set of tags, then submits them as a new
 * article and closes when the server answers with code 200. Tags can be added in two ways. Each
 * edit of editor sends a label query, and a non-empty reply opens a drop-down of suggestions under
 * editor; the add button turns the typed text itself into a tag. Both ways append a display row to
 * customList and an id entry to map, and keep() checks the tag count and builds the sent tag list
 * from map alone.
 */
package com.zennemex.community.learnoverseastudy.overseasreference;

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
 * 留学参考   发布
 */
public class ReferenceMe extends AppCompatActivity implements View.OnClickListener {


    private Button close, label_add;
    private TextView preservation;
    private ContainsEmojiEditText title;
    private ContainsEmojiEditText share;
    private TextView switch_text;
    private EditText editor;
    private Switch btn_switch;
    private TextView plat;

    private CustomAdapter customAdapter;
    private MyListView custom_list;
    private LearnLabelAdaper labelAdapter;
    /**
     * Popup for the latest non-empty suggestion reply; null until the first one, and replaced by a
     * new window on every later one.
     */
    private PopupWindow pop_select;
    /**
     * Inflated content view of that popup.
     */
    private View v_sel;
    /**
     * Suggestions from the latest label query. Cleared and refilled when each query response
     * arrives, after any open suggestion popup is dismissed.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    /**
     * ListView inside the current popup; Onc() must attach its click listener each time a reply
     * sets this.
     */
    private ListView list_gj;
    /**
     * Chosen tags keyed by id with the display name as value; typed tags use their text for both.
     * Its size is what keep() checks and its keys become the sent tag list.
     */
    private HashMap<String, String> map = new HashMap<>();
    //自定义标签
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_add);
        initView();

    }

    @Override
    protected void onDestroy() {
        // The popup is anchored to the editor, so it is dismissed before the activity's window
        // goes away.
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
        plat = findViewById(R.id.plat);
        plat.setText("留学参考");
        switch_text = findViewById(R.id.switch_text);
        btn_switch = findViewById(R.id.btn_switch);
        // switch_text shows the switch state as "1" when on and "2" when off. keep() sends the
        // switch state itself as reprintOptions.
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
        // Every edit, including the clear done after a tag is added, starts a new label query
        // carrying the editor's whole current text.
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
        custom_list = findViewById(R.id.custom_list);

        customAdapter = new CustomAdapter(customList, this);
        custom_list.setAdapter(customAdapter);

        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void del(BaseAdapter adapter, View v, int position) {
                // Removing by the row's id keeps map and customList in step, because both add
                // paths refuse an id already chosen, so each map key has exactly one row.
                map.remove(customList.get(position).getId());
                customList.remove(position);
                customAdapter.notifyDataSetChanged();
            }

        });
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
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Typed tags use the text as id, so this test also rejects text equal to the
                    // id of a suggestion already picked; the text is not trimmed, so "a" and "a "
                    // count as different tags.
                    if (map.containsKey(editor.getText().toString())) {
                        Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                    customAdapter.notifyDataSetChanged();
                    map.put(editor.getText().toString(), editor.getText().toString());
                    // Clearing the editor fires afterTextChanged too, so one more query goes out
                    // with empty text.
                    editor.setText("");

                }
                break;
            case R.id.preservation:
                keep();
                break;
        }
    }

    /**
     * 自选标签列表点击监听
     */
    public void Onc() {

        // The listener reads the field list when clicked, so position indexes the suggestions of
        // the latest reply, which this class refills in place.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (customList.size() == 0) {
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                } else {
                    // On a duplicate the method returns before the dismiss below, leaving the
                    // popup open for another pick.
                    for (int i = 0; i < customList.size(); i++) {
                        if (customList.get(i).getId().equals(list.get(position).getId())) {
                            Toast.makeText(ReferenceMe.this, "话题标签重复", Toast.LENGTH_SHORT).show();

                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }
                pop_select.dismiss();
            }
        });
    }


    /**
     * 保存
     */
    private void keep() {
        // Both fields are trimmed, so input of only spaces fails the empty checks.
        String strTitle = title.getText().toString().trim();
        String strShare = share.getText().toString().trim();
        String type = btn_switch.isChecked() ? "1" : "2";
        if (TextUtils.isEmpty(strTitle)) {
            Toast.makeText(ReferenceMe.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strShare)) {
            Toast.makeText(ReferenceMe.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in order: title, content, then three to ten distinct tag ids. The first
        // failing check shows its message and nothing is sent.
        if (map.size() == 0) {
            Toast.makeText(ReferenceMe.this, "标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(ReferenceMe.this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are joined with "|" and the final separator cut off: keys a, b and c give "a|b|c|"
        // then "a|b|c". The cut needs at least one entry, which the checks above ensure, and the
        // id order follows HashMap iteration, not the order tags were picked.
        String labels = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
            labels += (entry.getKey() + "|");
        }
        labels = labels.substring(0, labels.length() - 1);
        addEncy(strTitle, strShare, labels, type);
    }


    public void addEncy(String title, String strShare, String labels, String type) {
        try {
            // Every field goes into the params object of the request built by _F; this request
            // differs from the one in KnowledgeAdd.addEncy only in articleType.
            JSONObject body = _F.createRequestJsonObj("edu/eduarticleinfo/add", "2");
            body.getJSONObject("params").put("articleTitle", title);
            body.getJSONObject("params").put("articleContent", strShare);
            body.getJSONObject("params").put("articleKey", labels);
            body.getJSONObject("params").put("theme", "");
            body.getJSONObject("params").put("owner", GetCzz.getUserName(this));
            body.getJSONObject("params").put("ownerId", GetCzz.getUserId(this));
            body.getJSONObject("params").put("reprintOptions", type);

            body.getJSONObject("params").put("articleType", "7");
            body.getJSONObject("params").put("sourceType", "1");
            body.getJSONObject("params").put("insId", "");
            System.out.println(body);
            // A Handler made with no looper argument runs its callbacks on the creating thread's
            // looper, here the UI thread, so the reply can show toasts and call finish().
            AnsmipHttpConnection http = new AnsmipHttpConnection(ReferenceMe.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String result = msg.obj.toString();
                    _M res = _F.createResponseJsonObj(result);
                    // Only code 200 closes the screen; any other code shows the server message and
                    // keeps the form as filled so the user can send again.
                    if (res.getRescode() == 200) {
                        Toast.makeText(ReferenceMe.this, res.getMsg() + ",请等待审核通过！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ReferenceMe.this, res.getMsg(), Toast.LENGTH_SHORT).show();

                    }

                }
            }, new AnsmipWaitingTools(this));
            http.postJson(body);

        } catch (Exception e) {

        }

    }


    /**
     * 查询标签并弹出自选标签列表
     */
    public void selectLabel() {
        try {
            // Sends the editor's current text as blurryTitleName along with fixed filter values;
            // an exception while building the request ends the method with nothing posted.
            JSONObject body = _F.createRequestJsonObj(
                    "cuser/edulabelmanagement/queryList", "2");
            body.getJSONObject("params").put("articleType", "2017");
            body.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            body.getJSONObject("params").put("delSign", "0");
            body.getJSONObject("params").put("superType", "2");
            AnsmipHttpConnection http = new AnsmipHttpConnection(ReferenceMe.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        String result = msg.obj.toString();
                        _M res = _F.createResponseJsonObj(result);
                        // The open popup is dismissed and the list cleared first, so a query that
                        // returns nothing leaves no old suggestions behind.
                        if (pop_select != null && pop_select.isShowing()) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        // Each dataList element must be an object with string id and titleName; a
                        // missing key throws JSONException, caught below, which leaves list partly
                        // filled and no popup showing.
                        JSONArray temp = (JSONArray) res.getData().get("dataList");
                        for (int i = 0; i < temp.length(); i++) {
                            JSONObject tempObj = (JSONObject) temp.get(i);
                            String id = tempObj.getString("id");
                            String titleName = tempObj.getString("titleName");
                            LearnLabelBean tempLabel = new LearnLabelBean(id, titleName, false);
                            list.add(tempLabel);
                        }
                        // With matches, a fresh view, adapter and popup are built on every reply;
                        // with none, nothing is shown.
                        if (list.size() != 0) {
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj = (ListView) v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list, ReferenceMe.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();

                            // The window is as wide as the editor and 800 pixels tall, closes on
                            // outside touches, and is not focusable, so typing keeps going to the
                            // editor while it is open.
                            pop_select = new PopupWindow(v_sel, editor.getWidth(), 800);
                            pop_select.setOutsideTouchable(true);
                            pop_select.setFocusable(false);
                            if (pop_select.isShowing()) {

                            }
                            pop_select.showAsDropDown(editor);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(ReferenceMe.this));
            http.postJson(body);
        } catch (Exception e) {
        }

    }
}
