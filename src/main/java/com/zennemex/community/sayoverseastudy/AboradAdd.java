/*
 * Lets the user compose a forum discussion post with a title, content, a reprint option and 3–10
 * topic labels, then submit it. Every edit of the editor triggers selectLabel, which queries
 * matching labels and shows them in a drop-down popup. Picking one there (Onc), or pressing
 * label_add with typed text, adds a label to both customList and map. map holds the chosen labels,
 * keyed by server id for picked labels or by the typed text for custom ones, and customList
 * mirrors it for display; CustomAdapter's del removes a label from both. publish checks the fields
 * and passes the map keys, joined by "|", to addAborad, which finishes with result code 3 on
 * success.
 */
package com.zennemex.community.sayoverseastudy;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboradAdd extends AppCompatActivity implements View.OnClickListener {

    private Button close;
    private TextView preservation;
    private ContainsEmojiEditText title;//讨论标题
    private ContainsEmojiEditText share;//分享内容
    private Switch btn_switch;
    private EditText editor;
    private Button label_add;
    private TextView switch_text;
    /**
     * Refilled by every selectLabel reply; popup item positions index into it.
     */
    private ArrayList<LearnLabelBean> list=new ArrayList<>();//接口调取后的标签数组
    private CustomAdapter customAdapter;
    private MyListView custom_list;
    /**
     * Labels shown under the editor; every add and delete keeps it in step with map.
     */
    private ArrayList<LearnLabelBean> customList=new ArrayList<>();
    private PopupWindow pop_select;
    private View v_sel;
    private ListView list_gj;
    private LearnLabelAdaper labelAdapter;
    /**
     * Key is the label id (or the custom text) and value is its name. Its key set is what publish
     * sends, and its size drives the 3–10 rule.
     */
    private HashMap<String,String> map=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aborad_add);
        initView();
    }

    @Override
    protected void onDestroy() {
        // A PopupWindow still showing when the activity is destroyed would leak its window, so it
        // is dismissed first.
        if (pop_select != null){
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        close=(Button)findViewById(R.id.close);
        close.setOnClickListener(this);
        preservation=(TextView)findViewById(R.id.preservation);
        preservation.setOnClickListener(this);
        title=(ContainsEmojiEditText)findViewById(R.id.title);
        share=(ContainsEmojiEditText)findViewById(R.id.share);
        switch_text=(TextView)findViewById(R.id.switch_text);
        btn_switch=(Switch)findViewById(R.id.btn_switch);
        //开关开启是1，关闭是2
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // publish sends the switch state as reprintOptions: "1" allows outside
                // reprints and "2" does not.
                if (isChecked){//开
                    switch_text.setText("1");
                }else {//关
                    switch_text.setText("2");
                }
            }
        });
        //自定义标签输入框，根据输入内容查询标签
        editor=(EditText)findViewById(R.id.editor);//编辑框
        //对输入框内容的变化进行实时监听
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, including editor.setText("") after a custom label is added,
                // so each change sends one query with the current text, possibly empty.
                selectLabel();
            }
        });
        //被选中的label展示的list
        custom_list=(MyListView)findViewById(R.id.custom_list);
        customAdapter=new CustomAdapter(customList,AboradAdd.this);
        custom_list.setAdapter(customAdapter);
        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }
            @Override
            public void del(BaseAdapter adapter, View v, int Position) {
                // The map entry is removed first, because it needs the bean at Position before
                // that row leaves customList.
                map.remove(customList.get(Position).getId());
                customList.remove(Position);
                customAdapter.notifyDataSetChanged();
            }
        });
        label_add=(Button)findViewById(R.id.label_add);
        label_add.setOnClickListener(this);
    }

    /**
     * Must be called after selectLabel has inflated list_gj, since it sets the listener on that
     * ListView. position indexes list as it stood when the popup was built.
     */
    public void Onc(){
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty customList the loop below would find no duplicate anyway; both
                // paths add to customList and map together.
                if (customList.size()==0){
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }else {
                    for (int i=0;i<customList.size();i++){
                        //如果id相同就不能添加
                        if (customList.get(i).getId().equals(list.get(position).getId())){
                            Toast.makeText(AboradAdd.this,"话题标签重复",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(), list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(), list.get(position).getTitleName());
                }
                // The popup closes only after a label is added; on a duplicate, the early return
                // leaves it open.
                pop_select.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.preservation:
                //发布
                publish();
                break;
            case R.id.label_add:
                //判断editor是否为空，不为空才能添加
                if (TextUtils.isEmpty(editor.getText().toString())){
                    Toast.makeText(AboradAdd.this,"请输入自定义标签！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Custom labels use their text as both id and name, so the duplicate test is that
                // text looked up as a map key.
                if (map.containsKey(editor.getText().toString())){
                    Toast.makeText(AboradAdd.this,"话题标签重复",Toast.LENGTH_SHORT).show();
                    return;
                }
                customList.add(new LearnLabelBean(editor.getText().toString(),editor.getText().toString()));
                customAdapter.notifyDataSetChanged();
                map.put(editor.getText().toString(),editor.getText().toString());
                // Clearing the editor fires afterTextChanged, which sends another label query.
                editor.setText("");
                break;
        }
    }

    //发布
    private void publish() {
        String title_sup=title.getText().toString().trim();
        String share_sup=share.getText().toString().trim();
        // Read straight from the switch rather than from switch_text: "1" when on, "2" when off.
        String switch_sup=btn_switch.isChecked() ? "1" : "2";
        if (TextUtils.isEmpty(title_sup)){
            Toast.makeText(AboradAdd.this,"标题不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty map gets its own message; after that, 1–2 labels or more than 10 get the range
        // message.
        if (map.size()== 0){
            Toast.makeText(AboradAdd.this,"标签不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        if (map.size()<3 || map.size()>10){
            Toast.makeText(AboradAdd.this,"请选择3~10个标签！",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(share_sup)){
            Toast.makeText(AboradAdd.this,"内容不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        // Counted after trimming, in String length (UTF-16 units), so 49 characters are refused
        // and 50 pass.
        if (share_sup.length()< 50){
            Toast.makeText(AboradAdd.this,"内容不能少于50字",Toast.LENGTH_SHORT).show();
            return;
        }
        String label_sup="";
        //遍历map中所有的key
        for (Map.Entry<String,String> entry : map.entrySet()) {
            System.out.println("key===" + entry.getKey() + "-----" + "value===" + entry.getValue());
            // Keys a, b and c build "a|b|c|". HashMap iteration order decides the sequence, not
            // the order in which labels were chosen.
            label_sup+=entry.getKey()+"|";
        }
        // The substring drops the trailing "|"; map has at least 3 entries by now, so label_sup is
        // never empty here.
        addAborad(title_sup,share_sup,label_sup.substring(0,label_sup.length()-1),switch_sup);
    }

    /**
     * 发表讨论
     */
    public void addAborad(String title, String context, String label, String reprintOptions) {
        try {
            JSONObject reqjson = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");
            reqjson.getJSONObject("params").put("accountid", GetCzz.getUserId(AboradAdd.this));//获取当前登陆账户id

            reqjson.getJSONObject("params").put("childType", "1008");//子版块
            reqjson.getJSONObject("params").put("chooseInsId", "");
            reqjson.getJSONObject("params").put("content", context);//内容
            reqjson.getJSONObject("params").put("forumTypes", 8);
            reqjson.getJSONObject("params").put("label", label);//标签，以|分隔
            reqjson.getJSONObject("params").put("posttype", 8);
            reqjson.getJSONObject("params").put("reprintOptions", reprintOptions);//是否开放外部转载 1:开启 2：关闭
            reqjson.getJSONObject("params").put("source", 3);//客户端来源
            reqjson.getJSONObject("params").put("status", 2);//帖子状态
            reqjson.getJSONObject("params").put("superType", 1);//主版块
            reqjson.getJSONObject("params").put("title", title);//标题
            reqjson.getJSONObject("params").put("userName", User.userName);//发布人
            AnsmipHttpConnection jsonHttpConnection = new AnsmipHttpConnection(AboradAdd.this, new Handler() {
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // Rescode 200 counts as success. The server message is shown either way, but
                    // only success sets the result and closes the screen.
                    if (apiResponse.getRescode() == 200) {
                        //发布成功的一些操作
                        Intent intent=new Intent();
                        Toast.makeText(AboradAdd.this,apiResponse.getMsg(),Toast.LENGTH_SHORT).show();
                        // The caller receives result code 3 with an empty Intent.
                        setResult(3,intent);
                        finish();
                    }else {
                        Toast.makeText(AboradAdd.this,apiResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AboradAdd.this));
            jsonHttpConnection.postJson(reqjson);
        } catch (Exception e) {
        }
    }

    /**
     * 标签列表
     */
    public void selectLabel(){
        try {
            JSONObject reqjson = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            // Matches labels loosely against whatever the editor currently holds.
            reqjson.getJSONObject("params").put("blurryTitleName", editor.getText().toString());
            reqjson.getJSONObject("params").put("delSign", 0);//删除标识
            reqjson.getJSONObject("params").put("forumType", "1");
            AnsmipHttpConnection jsonHttpConnection = new AnsmipHttpConnection(AboradAdd.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response or data returns quietly, leaving list and any open
                        // popup as they were.
                        if (apiResponse == null || apiResponse.getData() == null) {
                            return;
                        }
                        JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                        // The old popup is dismissed before a new one is built, so at most one is
                        // shown at a time.
                        if (pop_select != null){
                            pop_select.dismiss();
                        }
                        // Cleared when the reply arrives, not when the request is sent.
                        list.clear();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                            String id=jsonObject.getString("id");
                            String titleName=jsonObject.getString("titleName");

                            LearnLabelBean labelBean=new LearnLabelBean(id,titleName);
                            list.add(labelBean);
                        }
                        System.out.println("======================="+list.size());
                        // A popup is shown only when at least one label matches. With zero matches
                        // the old popup has already been dismissed and nothing replaces it.
                        if (!(list.size()==0)){
                            v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
                            list_gj = (ListView) v_sel.findViewById(R.id.list);
                            labelAdapter=new LearnLabelAdaper(list,AboradAdd.this);
                            //然后给ListView列表框绑定数据适配器
                            list_gj.setAdapter(labelAdapter);
                            Onc();
                            // The popup is as wide as the editor and 800 px tall.
                            pop_select = new PopupWindow(v_sel, editor.getWidth(), 800);
                            pop_select.setOutsideTouchable(true);
                            //设置PopWindow是否获取焦点，默认不获取焦点，获取焦点后popWindow外区域不能触发
                            pop_select.setFocusable(false);//false时可以输入editText ,true不能输入editText
                            //判断当前的PopupWindow是否显示
                            pop_select.isShowing();
                            //下拉弹出
                            pop_select.showAsDropDown(editor);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(AboradAdd.this));
            jsonHttpConnection.postJson(reqjson);
        } catch (Exception e) {
        }
    }
}
