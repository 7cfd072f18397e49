/*
 * Lets the user write an article with a title, a body, a reprint option and three to ten topic
 * labels, then posts it to the server. Labels arrive by two paths: typed text added with the add
 * button, or a server match picked from a drop-down that is rebuilt after every edit of the label
 * field. Both paths add a row to customList, shown by customAdapter, and an entry to map, whose
 * keys become the article's label string; deleting a row removes both. keep validates the form and
 * joins the keys, and addEncy sends everything and closes the page on a 200 reply.
 */
package com.zennemex.community.learnoverseastudy.overseapeople;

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

public class PeopleAdd extends AppCompatActivity implements View.OnClickListener {

    private EditText editor;
    private Button label_add;
    private ContainsEmojiEditText title, share;
    private TextView switch_text, preservation, plat;
    private Button close;
    private Switch btn_switch;
    private MyListView custom_list;
    private CustomAdapter customAdapter;
    private ListView list_gj;
    private PopupWindow pop_select;
    private View v_sel;
    private LearnLabelAdaper labelAdapter;
    /**
     * Server matches for the current label text; the drop-down's adapter and the click handler set
     * in Onc both index into it by position.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    /**
     * Chosen labels keyed by label id: the server id for picked labels, the typed text itself for
     * custom ones. Its size decides whether publishing is allowed, and its keys are what gets
     * sent.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Each row here has a matching key in map, and the add, pick and delete paths keep the two in
     * step.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();//用于存放自定义标签列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_add);
        initView();

    }

    private void initView() {

        //关闭当前页PeopleAdd
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);

        //发布
        preservation = (TextView) findViewById(R.id.preservation);
        preservation.setOnClickListener(this);

        //标题
        title = (ContainsEmojiEditText) findViewById(R.id.title);

        //分享词
        share = (ContainsEmojiEditText) findViewById(R.id.share);

        //平台机构
        plat = (TextView) findViewById(R.id.plat);
        plat.setText("留学新鲜人");

        //转载状态
        switch_text = (TextView) findViewById(R.id.switch_text);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The text mirrors the switch as 1 when checked and 2 when unchecked; keep reads
                // the switch itself, so this text is for display only.
                if (isChecked) {
                    switch_text.setText("1");
                } else {
                    switch_text.setText("2");
                }

            }
        });

        //自定义标签输入框
        editor = (EditText) findViewById(R.id.editor);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a server query on every edit, including the reset to empty after a label is
                // added, so each keystroke can replace the drop-down.
                selectLabel();
            }
        });


        //自定义标签列表
        custom_list = (MyListView) findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList, PeopleAdd.this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {


            @Override
            public void onClick(View v) {
            }

            @Override
            public void del(BaseAdapter adapter, View view, int click) {
                // The map entry is removed first, while the row at click still exists to supply
                // its id; removing the row first would shift the index and drop the wrong key.
                map.remove(customList.get(click).getId());
                customList.remove(click);
                customAdapter.notifyDataSetChanged();
            }
        });
        //列表中添加标签按钮
        label_add = (Button) findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the drop-down here keeps its window from outliving the activity.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.close:
                finish();
                break;
            case R.id.label_add:

                // A custom label uses its own text as both id and name, so the duplicate check
                // below compares that text against the map keys, which also hold the ids of picked
                // labels.
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (map.containsKey(editor.getText().toString())) {
                    Toast.makeText(this, "话题标签重复", Toast.LENGTH_SHORT).show();
                    return;
                }
                LearnLabelBean learnLabelBeanadd = new LearnLabelBean(editor.getText().toString(), editor.getText().toString());
                customList.add(learnLabelBeanadd);
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(), editor.getText().toString());
                // Clearing the field fires afterTextChanged, which sends a fresh query with empty
                // text.
                editor.setText("");
                break;
            // 发布
            case R.id.preservation:
                keep();
                break;

        }
    }

    /**
     * Must run after list_gj has been created for the latest reply, because it binds to that list
     * view; selectLabel calls it right after setting the adapter.
     */
    public void Onc() {
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty list skips the duplicate scan; otherwise a label whose id is already a
                // row is refused with a toast and the drop-down stays open. Example: with rows of
                // ids 5 and 9, picking id 9 returns at the toast, while picking id 12 adds a row
                // and a map entry and then closes the pop-up.
                if (customList.size() == 0) {
                    LearnLabelBean learnLabelBeanadd = new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName());
                    customList.add(learnLabelBeanadd);
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());

                } else {
                    for (int i = 0; i < customList.size(); i++) {
                        if (customList.get(i).getId().equals(list.get(position).getId())) {
                            Toast.makeText(PeopleAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    LearnLabelBean learnLabelBeanadd = new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName());
                    customList.add(learnLabelBeanadd);
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }
                pop_select.dismiss();

            }
        });
    }

    /**
     * 发布
     */
    private void keep() {
        String titles = title.getText().toString().trim();
        String year = share.getText().toString().trim();
        // Checked becomes 1 and unchecked 2, the same values shown in switch_text.
        String type = btn_switch.isChecked() ? "1" : "2";
        if (TextUtils.isEmpty(titles)) {
            Toast.makeText(PeopleAdd.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(year)) {
            Toast.makeText(PeopleAdd.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty map gets its own message before the three-to-ten range check.
        if (map.size() == 0) {
            Toast.makeText(PeopleAdd.this, "标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Publishing needs three to ten distinct labels; the map size is what counts.
        if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(PeopleAdd.this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 输出集合里面的元素
        String key = "";
        // Keys are joined in HashMap iteration order, which need not match the order the rows were
        // added. Example: keys a, b and c give a|b|c|, and the substring below trims the last bar
        // to a|b|c; the range check guarantees at least three keys, so the string is never empty
        // here.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            System.out.println("key===" + entry.getKey() + "-----" + "value===" + entry.getValue());
            key = key + entry.getKey() + "|";
            //以|拼接所有标签的key
        }
        addEncy(titles, year, key.substring(0, key.length() - 1), type);
    }


    /**
     * 发布
     */
    public void addEncy(String titles, String year, String key, String type) {
        try {
            // Every field goes into the params object that _F.createRequestJsonObj builds for this
            // path and version; theme and insId are sent empty.
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/eduarticleinfo/add", "2");
            requestJsonObj.getJSONObject("params").put("articleTitle", titles);
            requestJsonObj.getJSONObject("params").put("articleContent", year);
            requestJsonObj.getJSONObject("params").put("articleKey", key);
            requestJsonObj.getJSONObject("params").put("theme", "");
            requestJsonObj.getJSONObject("params").put("owner", GetCzz.getUserName(this));
            requestJsonObj.getJSONObject("params").put("ownerId", GetCzz.getUserId(this));
            requestJsonObj.getJSONObject("params").put("reprintOptions", type);
            requestJsonObj.getJSONObject("params").put("articleType", "4");
            requestJsonObj.getJSONObject("params").put("sourceType", "1");
            requestJsonObj.getJSONObject("params").put("insId", "");
            System.out.println(requestJsonObj);
            // The handler reads the reply text from msg.obj. Only rescode 200 closes the page; any
            // other code shows the server message and leaves the form filled so the user can
            // retry.
            new AnsmipHttpConnection(PeopleAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response.getRescode() == 200) {
                        Toast.makeText(PeopleAdd.this, response.getMsg() + "," + "请等待审核通过！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(PeopleAdd.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(PeopleAdd.this)).postJson(requestJsonObj);
        } catch (Exception e) {

        }
    }


    /**
     * 按输入内容查询标签
     */
    public void selectLabel() {
        // Cleared when each response arrives, so the list only ever holds labels from one response.
        String path = "cuser/edulabelmanagement/queryList";
        String version = "2";
        String articleType = "2017";
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj(path, version);
            requestJsonObj.getJSONObject("params").put("articleType", articleType);
            // blurryTitleName carries the current editor text, including when it is empty.
            requestJsonObj.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            requestJsonObj.getJSONObject("params").put("delSign", "0");
            requestJsonObj.getJSONObject("params").put("superType", "2");
            new AnsmipHttpConnection(PeopleAdd.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The previous drop-down is closed before the shared list is cleared and
                        // refilled.
                        if (pop_select != null) {
                            pop_select.dismiss();
                        }
                        list.clear();
                        LearnLabelBean learnLabelBean;
                        _M c = _F.createResponseJsonObj(msg.obj.toString());
                        JSONArray articles = (JSONArray) c.getData().get("dataList");
                        for (int i = 0; i < articles.length(); i++) {
                            JSONObject article = (JSONObject) articles.get(i);
                            String id = article.getString("id");
                            String titleName = article.getString("titleName");
                            learnLabelBean = new LearnLabelBean(id, titleName, false);
                            list.add(learnLabelBean);
                        }
                        // No matches means no pop-up, and the old one has already been dismissed
                        // above.
                        if (list.size() != 0) {
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj = (ListView) v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list, PeopleAdd.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            // A new pop-up, as wide as the editor and 800 pixels tall, is built
                            // for each non-empty reply. Making it unfocusable leaves input focus
                            // in the editor, so typing can go on while the pop-up is shown.
                            pop_select = new PopupWindow(v_sel, editor.getWidth(), 800);
                            pop_select.setOutsideTouchable(true);
                            pop_select.setFocusable(false);
                            boolean showing = pop_select.isShowing();
                            pop_select.showAsDropDown(editor);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(PeopleAdd.this)).postJson(requestJsonObj);
        } catch (Exception e) {

        }
    }
}
