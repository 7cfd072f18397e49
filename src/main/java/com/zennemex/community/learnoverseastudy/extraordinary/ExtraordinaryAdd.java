/*
 * Provides a screen for writing an article with a title, a body, a reprint switch and 3 to 10
 * tags, then submitting it to a server. Typing in the tag editor sends a label search, and its
 * results appear in a popup under the editor. Tapping a result, or pressing the add button for
 * free text, appends a row to customList and an entry to map keyed by tag id. Every add and delete
 * path updates both collections together. Saving checks the fields, joins map's keys with "|" and
 * posts them with the article, closing the screen when the server answers with code 200.
 */
package com.zennemex.community.learnoverseastudy.extraordinary;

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

public class ExtraordinaryAdd extends AppCompatActivity implements View.OnClickListener {

    private Button close;
    private TextView preservation;
    private ContainsEmojiEditText title;
    private ContainsEmojiEditText share;
    private TextView plat;
    private Switch btn_switch;
    private TextView switch_text;
    private EditText editor;
    private MyListView custom_list;
    private Button label_add;//添加话题按钮

    /**
     * Search results for the current editor text. This is cleared when each query's results arrive
     * and backs the popup list.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();
    private View v_sel;
    private PopupWindow pop_select;
    private LearnLabelAdaper labelAdapter;
    private ListView list_gj;
    private CustomAdapter customAdapter;
    /**
     * Holds the selected tags, keyed by tag id with the display name as value. Its size is what
     * keep counts, and its keys are what gets submitted.
     */
    private HashMap<String,String> map = new HashMap<>();
    /**
     * Holds the rows shown in custom_list, one per entry in map, in the order they were added.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_add);
        initView();
    }
    /**
     * Finds the views and wires their listeners. After this, each edit of the editor text starts a
     * label search, and the adapter's del callback becomes the only way tags are removed.
     */
    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        preservation = (TextView) findViewById(R.id.preservation);
        preservation.setOnClickListener(this);

        title = (ContainsEmojiEditText) findViewById(R.id.title);
        share = (ContainsEmojiEditText) findViewById(R.id.share);
        plat = (TextView) findViewById(R.id.plat);
        plat.setText("留学非常道");

        switch_text = (TextView) findViewById(R.id.switch_text);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The label shows "1" when checked and "2" otherwise. keep reads isChecked
                // directly with the same mapping rather than reading this label.
                if (b == true) {
                    switch_text.setText("1");
                } else {
                    switch_text.setText("2");
                }

            }
        });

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
                // Runs on every change, including the setText("") after a custom tag is added, so
                // clearing the editor also fires a search with an empty title filter.
                selectLabel();//查询标签
            }
        });
        custom_list = (MyListView) findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList, ExtraordinaryAdd.this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View position) {

            }

            @Override
            public void del(BaseAdapter adapter, View view, int position) {

                // The map entry is removed before the row, because after customList.remove the
                // index would point at a different tag.
                map.remove(customList.get(position).getId());

                customList.remove(position);
                customAdapter.notifyDataSetChanged();
            }
        });
        label_add = (Button) findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.preservation:
                keep();
                break;
            case R.id.label_add:
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(ExtraordinaryAdd.this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A custom tag uses its own text as both id and name. Text that is already
                // selected is rejected, so each row stays paired with one map entry.
                if (map.containsKey(editor.getText().toString())) {
                    Toast.makeText(ExtraordinaryAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                    return;
                }
                customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(), editor.getText().toString());
                // Clearing the editor fires afterTextChanged, which starts a new search with empty
                // text.
                editor.setText("");
                break;
        }
    }

    /**
     * Attaches the click handler to the current popup's list. It must be called again each time
     * selectLabel builds a new list_gj. Position indexes into list, which stays aligned with the
     * popup's adapter until the next result set replaces both.
     */
    public void Onc() {
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no rows yet there can be no duplicate, so the id scan is skipped. Otherwise
                // a matching id rejects the tap and leaves the popup open.
                if (customList.size() == 0) {
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                } else {
                    for (int j = 0; j < customList.size(); j++) {
                        if (customList.get(j).getId().equals(list.get(position).getId())) {
                            Toast.makeText(ExtraordinaryAdd.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }
                // The popup closes only after a successful add. The duplicate path returns earlier
                // and keeps it showing.
                pop_select.dismiss();
            }
        });
    }

    /**
     * Validates in order: title, content, then tag count. Each failure shows a toast and stops, so
     * at most one message appears per tap.
     */
    private void keep() {
        String title_str = title.getText().toString().trim();
        String share_str = share.getText().toString().trim();
        String switch_str = btn_switch.isChecked() ? "1" : "2";


        if (TextUtils.isEmpty(title_str)) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(share_str)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is the no-tag case. The next check requires three to ten distinct ids.
        if (map.size() == 0) {
            Toast.makeText(this, "标签不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds "id|id|...|" in HashMap iteration order, not in the order tags were picked. For
        // ids a, b, c this gives "a|b|c|", and the substring below drops the trailing bar to give
        // "a|b|c". The earlier size check guarantees the string is non-empty.
        String key = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
            key += entry.getKey() + ("|");
        }

        addEncy(title_str, share_str, key.substring(0,key.length()-1), switch_str);

    }

    /**
     * Fills the params object of a request for the add endpoint with the article fields, the
     * current user's name and id, and fixed type values. It then posts the request, showing a
     * waiting indicator. The handler below receives the reply.
     */
    public void addEncy(String title, String content, String keys, String switch_text) {
        try {
            JSONObject req2 = _F.createRequestJsonObj("edu/eduarticleinfo/add", "2");
            req2.getJSONObject("params").put("articleTitle", title);
            req2.getJSONObject("params").put("articleContent", content);
            req2.getJSONObject("params").put("articleKey", keys);
            req2.getJSONObject("params").put("theme", "");
            req2.getJSONObject("params").put("owner", GetCzz.getUserName(this));
            req2.getJSONObject("params").put("ownerId", GetCzz.getUserId(this));
            req2.getJSONObject("params").put("reprintOptions", switch_text);
            // articleType, sourceType, theme and insId are sent as fixed values for every article
            // posted from this screen.
            req2.getJSONObject("params").put("articleType", "6");
            req2.getJSONObject("params").put("sourceType", "1");
            req2.getJSONObject("params").put("insId", "");
            System.out.println(req2);
            new AnsmipHttpConnection(ExtraordinaryAdd.this, new Handler() {
                @Override
                public void handleMessage(Message requestMsg) {
                    _M data = _F.createResponseJsonObj(requestMsg.obj.toString());
                    // Only result code 200 closes the screen, with the server message plus a
                    // pending-review note. Any other code shows the server message and keeps the
                    // form filled in.
                    if (data .getRescode()== 200) {
                        Toast.makeText(ExtraordinaryAdd.this, data.getMsg() + ",请等待审核通过！", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(ExtraordinaryAdd.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(ExtraordinaryAdd.this)).postJson(req2);
        } catch (Exception e) {
        }
    }

    //查询标签
    public void selectLabel() {
        // Cleared when the current query's results arrive, so results from an earlier query never
        // mix with new ones.
        final String query = editor.getText().toString();
        try {
            // Sends the current editor text as a fuzzy title filter together with fixed filter
            // values. query is captured first so the reply can be matched against what the user is
            // typing when it arrives.
            JSONObject req1 = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            req1.getJSONObject("params").put("articleType", "2017");
            req1.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            req1.getJSONObject("params").put("delSign", "0");
            req1.getJSONObject("params").put("superType", "2");
            new AnsmipHttpConnection(ExtraordinaryAdd.this, new Handler() {
                @Override
                public void handleMessage(Message requestMsg) {
                    // A reply for text that has since changed is dropped, so a slow earlier search
                    // cannot replace the popup for a newer query.
                    if (!query.equals(editor.getText().toString())) {
                        return;
                    }
                    // Any previous popup is closed before list is rebuilt, because its adapter and
                    // click handler index into that same list.
                    if (pop_select != null) {
                        pop_select.dismiss();
                    }
                    list.clear();
                    try {
                        JSONArray array = (JSONArray) _F.createResponseJsonObj(requestMsg.obj.toString()).getData().get("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject yxtag = (JSONObject) (array.get(i));
                            String Id = yxtag.getString("id");
                            String titleName = yxtag.getString("titleName");
                            LearnLabelBean bean = new LearnLabelBean(Id,titleName,false);
                            list.add(bean);
                        }
                        // An empty result leaves no popup on screen, since the old one was already
                        // dismissed above.
                        if (list.size() != 0) {
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);

                            list_gj = (ListView) v_sel.findViewById(R.id.list);
                            labelAdapter = new LearnLabelAdaper(list, ExtraordinaryAdd.this);
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            // Each result set gets a freshly inflated popup as wide as the editor
                            // and 800 pixels tall. Because it is not focusable, keystrokes keep
                            // going to the editor, and outside touches can dismiss it.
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
            }, new AnsmipWaitingTools(ExtraordinaryAdd.this)).postJson(req1);
        } catch (Exception e) {
        }
    }
}
