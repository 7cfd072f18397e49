/*
 * Adds content to an existing entry, using the same label-picking flow as a new entry. onCreate()
 * reads "id" and "entry_title" from the intent extras, and the title field shows entry_title but
 * cannot be edited. keep() submits entry_title as the title. addEncy() posts to its own path and
 * sends the entry id as itemId. selectLabel() closes the popup and clears list before it sends
 * each request. Each response is parsed into a new list, which replaces list and gets a popup only
 * when it is non-empty.
 */
package com.zennemex.community.learnoverseastudy.encyclopediaentry;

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
 * 功能描述：补充已有词条的内容
 */
public class EncyAddTwo extends AppCompatActivity implements View.OnClickListener {

    private Button close;//关闭按钮
    private TextView preservation;//保存
    private ContainsEmojiEditText title, share;//标题，内容
    private TextView plat;//分类
    private Switch btn_switch;//是否允许转载 1 允许，2不允许
    /**
     * keep() sends the switch state, not this text, as the reprint option. It is "1" or "2" only after the switch has
     * been toggled at least once.
     */
    private TextView switch_text;
    private EditText editor;//输入自定义标签
    /**
     * Replaced by a new list object on each non-empty response, so the popup adapter and Onc()
     * always read the same object.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();//模糊查询的集合
    /**
     * Keys are search-label ids or typed label text. Three to ten keys are required before the
     * content is submitted.
     */
    private HashMap<String, String> map = new HashMap();//传给后台的
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();//装自定义标签的list
    private CustomAdapter customAdapter;
    private MyListView custom_list;
    private Button label_add;//添加按钮
    private View popupView;//popupWindow里面得布局
    private LearnLabelAdaper labelAdapter;
    private PopupWindow pop_select;
    private ListView list_gj;
    /**
     * Holds the intent extras. If none were passed, id and entry_title stay null.
     */
    private Bundle bundle;
    private String id;
    private String entry_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_add);
        // The extras are read before initView(), because initView() shows entry_title.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            entry_title = bundle.getString("entry_title");
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        if (pop_select != null) {
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        //关闭按钮
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(EncyAddTwo.this);
        //保存按钮
        preservation = (TextView) findViewById(R.id.preservation);
        preservation.setOnClickListener(EncyAddTwo.this);
        //标题
        title = (ContainsEmojiEditText) findViewById(R.id.title);
        title.setText(entry_title);
        // Disabled so the title cannot change. keep() takes entry_title, not this field's text.
        title.setEnabled(false);

        //内容
        share = (ContainsEmojiEditText) findViewById(R.id.share);
        //分类
        plat = (TextView) findViewById(R.id.plat);
        plat.setText("留学百科");
        //是否允许转载
        switch_text = (TextView) findViewById(R.id.switch_text);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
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

        editor = (EditText) findViewById(R.id.editor);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//每次改变内容都去模糊查询
                selectLabel();
            }
        });

        custom_list = (MyListView) findViewById(R.id.custom_list);
        customAdapter = new CustomAdapter(customList, this);
        custom_list.setAdapter(customAdapter);

        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void del(BaseAdapter adapter, View view, int position) {
                // The key is read before its row is removed, because removal shifts the positions.
                String removedId = customList.get(position).getId();
                map.remove(removedId);//从map集合中移除该标签
                customList.remove(position);
                // Example: two typed "abc" rows. Deleting one removes "abc" from map, and then the
                // other row is found, so "abc" goes back into map with its title.
                for (LearnLabelBean bean : customList) {
                    if (bean.getId().equals(removedId)) {
                        map.put(bean.getId(), bean.getTitleName());
                    }
                }
                // Redraws the rows after customList has changed.
                customAdapter.notifyDataSetChanged();
            }
        });

        label_add = (Button) findViewById(R.id.label_add);
        label_add.setOnClickListener(EncyAddTwo.this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://关闭页面
                finish();
                break;

            case R.id.preservation://保存按钮
                keep();
                break;

            case R.id.label_add:
                //判断编辑框内说否为空，若不为空，将内容加到自定义标签中去
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    Toast.makeText(EncyAddTwo.this, "请输入自定义标签！", Toast.LENGTH_SHORT).show();
                } else {
                    // Id and title are both the typed text, so this label's map key is that text.
                    customList.add(new LearnLabelBean(editor.getText().toString(), editor.getText().toString()));
                    customAdapter.notifyDataSetChanged();
                    map.put(editor.getText().toString(), editor.getText().toString());
                    // Clearing fires the text watcher, which sends another search with an empty
                    // name.
                    editor.setText("");//编辑框点击后清空
                }

                break;

            default:
                break;
        }
    }

    /**
     * 功能描述：现实标签监听
     */
    public void Onc() {
        // Position indexes list, which must be the list this popup's adapter was built on.
        // selectLabel() ensures that by assigning list before it builds the adapter.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (customList.size() == 0) {//如果自定义标签没有数据，直接添加到自定义标签集合中，并且将其ID和内容添加到map中
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                } else {//如果自定义标签已经有数据，那么点击的时候循环自定义标签的所有数据，如果ID一样，就提示，不一样就添加
                    for (int i = 0; i < customList.size(); i++) {
                        // Only ids are compared, so a typed label whose text equals a search
                        // label's id counts as a repeat.
                        if (customList.get(i).getId().equals(list.get(position).getId())) {//判断自定义里面的id是否和点击的id一样
                            Toast.makeText(EncyAddTwo.this, "话题标签重复", Toast.LENGTH_SHORT).show();
                            // Returning leaves the popup open and map unchanged.
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }
                pop_select.dismiss();//关闭popupWindow
            }
        });
    }

    /**
     * 功能描述：发布词条
     */
    private void keep() {
        // The title comes from the intent extras, so this path has no title check.
        String bt = entry_title;
        String nr = share.getText().toString().trim();
        String flbqs = "";//分类标签
        String type = btn_switch.isChecked() ? "1" : "2";//是否转载

        // Content is checked first, then the label count, which must be 3 to 10 distinct keys.
        if (TextUtils.isEmpty(nr)) {
            Toast.makeText(EncyAddTwo.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
        } else if (map.size() == 0) {
            Toast.makeText(EncyAddTwo.this, "标签不能为空！", Toast.LENGTH_SHORT).show();
        } else if (map.size() < 3 || map.size() > 10) {
            Toast.makeText(EncyAddTwo.this, "请选择3~10个标签！", Toast.LENGTH_SHORT).show();
        } else {
            // HashMap order is unspecified, so the joined label order can vary between runs.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
                flbqs = flbqs + entry.getKey() + "|";
            }
            // Removes the trailing "|": "a|b|c|" becomes "a|b|c". At least three keys are present
            // here, so the string is never empty.
            flbqs = flbqs.substring(0, flbqs.length() - 1);
            addEncy(bt, nr, flbqs, type);
        }

    }

    /**
     * 功能描述：提交词条补充内容
     */
    public void addEncy(String itemsTitle, String content, String articleKey, String reprintOptions) {
        try {
            // Supplements use a different path and a type of "2", unlike the one used for new
            // entries.
            JSONObject req = _F.createRequestJsonObj("edu/eduitemsinfo/add", "2");
            req.getJSONObject("params").put("itemsTitle", itemsTitle);
            req.getJSONObject("params").put("content", content);
            req.getJSONObject("params").put("articleKey", articleKey);
            req.getJSONObject("params").put("type", "2");
            req.getJSONObject("params").put("owner", GetCzz.getUserName(EncyAddTwo.this));
            req.getJSONObject("params").put("ownerId", GetCzz.getUserId(EncyAddTwo.this));
            req.getJSONObject("params").put("reprintOptions", reprintOptions);
            req.getJSONObject("params").put("superType", "2");
            req.getJSONObject("params").put("sourceType", "1");
            req.getJSONObject("params").put("insId", "");
            // Links this content to the existing entry. If id is null, org.json's put() leaves
            // itemId out of params.
            req.getJSONObject("params").put("itemId", id);
            req.getJSONObject("params").put("userName", GetCzz.getUserName(EncyAddTwo.this));//登录名称
            req.getJSONObject("params").put("childType", "2007");

            System.out.println(req);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(EncyAddTwo.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            if (apiResponse.getRescode() == 200) {
                                // On success a fixed message is shown instead of the server
                                // message, and the screen closes.
                                Toast.makeText(EncyAddTwo.this, "词条补充成功,请等待审核通过！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // On failure the server message is shown and the input stays for
                                // another try.
                                Toast.makeText(EncyAddTwo.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new AnsmipWaitingTools(EncyAddTwo.this));
            conn.postJson(req);
        } catch (Exception e) {
        }
    }

    /**
     * 功能描述：模糊查询标签
     */
    public void selectLabel() {
        // The shown suggestions are closed before their list is cleared, and each response builds
        // its own result list.
        if (pop_select != null) {
            pop_select.dismiss();
        }
        list.clear();
        try {
            // The request asks for labels of articleType "2007" that match the typed text.
            JSONObject req = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            req.getJSONObject("params").put("articleType", "2007");//文章类别
            req.getJSONObject("params").put("blurryTitleName", editor.getText().toString());//模糊标签名称
            req.getJSONObject("params").put("delSign", "0");
            req.getJSONObject("params").put("superType", "2");

            AnsmipHttpConnection conn = new AnsmipHttpConnection(EncyAddTwo.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                JSONArray array = (JSONArray) response.getData().get("dataList");
                                // Results are parsed into a local list, so a JSONException midway
                                // leaves list as the cleared list.
                                ArrayList<LearnLabelBean> result = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject2 = (JSONObject) array.get(i);
                                    String id = jsonObject2.getString("id");
                                    String titleName = jsonObject2.getString("titleName");
                                    LearnLabelBean gj = new LearnLabelBean(id, titleName, false);
                                    result.add(gj);
                                }
                                // An empty result shows nothing, and list stays empty from the
                                // clear above.
                                if (result.size() != 0) {
                                    // Another response may have shown a popup since this request
                                    // was sent, so that popup is closed before it is replaced.
                                    if (pop_select != null) {
                                        pop_select.dismiss();
                                    }
                                    // Assigned before the adapter is built, so the adapter and
                                    // Onc() index the same list.
                                    list = result;
                                    popupView = getLayoutInflater().inflate(R.layout.pop_select2, null);
                                    list_gj = (ListView) popupView.findViewById(R.id.list);
                                    labelAdapter = new LearnLabelAdaper(list, EncyAddTwo.this);
                                    list_gj.setAdapter(labelAdapter);

                                    // Runs after list_gj holds this popup's list, so clicks reach
                                    // the new rows.
                                    Onc();

                                    // The popup is as wide as the label box and 800 pixels tall.
                                    pop_select = new PopupWindow(popupView, editor.getWidth(), 800);
                                    pop_select.setOutsideTouchable(true);
                                    // Not focusable, so the label box keeps the keyboard while
                                    // suggestions show. Touches outside the popup can dismiss it.
                                    pop_select.setFocusable(false);
                                    pop_select.isShowing();
                                    //显示在输入框下方
                                    pop_select.showAsDropDown(editor);
                                }
                            } catch (JSONException ex) {
                                // A malformed response only prints the stack trace, and no popup
                                // appears.
                                ex.printStackTrace();
                            }

                        }
                    },
                    new AnsmipWaitingTools(EncyAddTwo.this));
            conn.postJson(req);
        } catch (Exception e) {
        }
    }
}
