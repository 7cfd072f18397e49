/*
 * Collects a title, body, reprint choice and labels, then posts them as a new entry. Each edit in
 * the label box sends a search request. A non-empty response fills list and shows a dropdown under
 * the box, and Onc() wires that dropdown's row clicks. A picked or typed label goes into
 * customList for the visible rows and into map for the keys sent on save, and deleting a row
 * updates both. keep() checks the input, joins the map keys with "|" and passes them to addEncy(),
 * which posts them and closes the screen on rescode 200.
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
 * 功能描述：创建名词词条
 */
public class EncyAdd extends AppCompatActivity implements View.OnClickListener{

    private Button close;//关闭按钮
    private TextView preservation;//保存
    private ContainsEmojiEditText title,share;//标题，内容
    private TextView plat;//分类
    private Switch btn_switch;//是否允许转载 1 允许，2不允许
    private TextView switch_text;
    private EditText editor;//输入自定义标签
    /**
     * Cleared and refilled by every search response. Onc() reads it by the clicked popup position,
     * so it must stay the same list the popup adapter was built on.
     */
    private ArrayList<LearnLabelBean> list = new ArrayList<>();//模糊查询的集合
    /**
     * Keys are search-label ids or typed label text. A repeated key overwrites its entry, so
     * map.size() counts distinct labels, and keep() needs that count to be 3 to 10.
     */
    private HashMap<String,String> map = new HashMap();//传给后台的
    /**
     * Typed labels are added here without a duplicate check, so two rows can hold one key while
     * map has it once.
     */
    private ArrayList<LearnLabelBean> customList = new ArrayList<>();//装自定义标签的list
    private CustomAdapter customAdapter;
    private MyListView custom_list;
    private Button label_add;//添加按钮
    private View popupView;//popupWindow里面得布局
    private LearnLabelAdaper labelAdapter;
    /**
     * Rebuilt for each non-empty search response, and dismissed before a new response is shown and
     * in onDestroy().
     */
    private PopupWindow pop_select;
    /**
     * Assigned only when a popup is built, and Onc() needs it to be non-null.
     */
    private ListView list_gj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView(), because every findViewById() call there
        // depends on it.
        setContentView(R.layout.activity_learn_add);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Closes a suggestion popup that may still be showing when the screen ends.
        if(pop_select!=null){
            pop_select.dismiss();
        }
        super.onDestroy();
    }

    private void initView(){
        //关闭按钮
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(EncyAdd.this);
        //保存按钮
        preservation = (TextView) findViewById(R.id.preservation);
        preservation.setOnClickListener(EncyAdd.this);
        //标题
        title = (ContainsEmojiEditText) findViewById(R.id.title);
        //内容
        share = (ContainsEmojiEditText) findViewById(R.id.share);
        //分类
        plat = (TextView) findViewById(R.id.plat);
        // Display only: addEncy() sends no category field.
        plat.setText("留学百科");
        //是否允许转载
        switch_text = (TextView) findViewById(R.id.switch_text);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        // Only updates the display text. keep() reads isChecked() itself, and switch_text stays at
        // its layout value until the first toggle.
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    switch_text.setText("1");
                }else{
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
                // One request per change, including the clear done by label_add, since setText("")
                // also fires this watcher and searches with an empty name.
                selectLabel();
            }
        });

        custom_list = (MyListView)findViewById(R.id.custom_list);
        // The adapter shares customList, so each add or remove must be followed by
        // notifyDataSetChanged() before the rows match.
        customAdapter = new CustomAdapter(customList,this);
        custom_list.setAdapter(customAdapter);

        customAdapter.setOnClickListener(new CustomAdapter.MyClickListener(){
            @Override
            public void onClick(View v) {

            }

            @Override
            public void del(BaseAdapter adapter, View view, int position) {
                // The key is read from the row at position before that row is deleted, and the
                // map entry goes only when no other row still holds the same key.
                String key = customList.get(position).getId();
                customList.remove(position);
                boolean kept = false;
                // Example: typing "abc" and pressing add twice gives two rows and one map key.
                // Deleting one row finds the other, so kept is true and "abc" stays in map.
                for (LearnLabelBean b : customList) { if (b.getId().equals(key)) kept = true; }
                if (!kept) map.remove(key);//从map集合中移除该标签
                customAdapter.notifyDataSetChanged();
            }
        });

        label_add = (Button) findViewById(R.id.label_add);
        label_add.setOnClickListener(EncyAdd.this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close://关闭页面
                finish();
                break;

            case R.id.preservation://保存按钮
                keep();
                break;

            case R.id.label_add:
                //判断编辑框内说否为空，若不为空，将内容加到自定义标签中去
                if(TextUtils.isEmpty(editor.getText().toString())){
                    Toast.makeText(EncyAdd.this,"请输入自定义标签！",Toast.LENGTH_SHORT).show();
                }else{
                    // A typed label uses its text as both id and title, so its map key is that
                    // text.
                    customList.add(new LearnLabelBean(editor.getText().toString(),editor.getText().toString()));
                    customAdapter.notifyDataSetChanged();
                    map.put(editor.getText().toString(),editor.getText().toString());
                    // Clearing the box fires the text watcher, so one more search goes out.
                    editor.setText("");//编辑框点击后清空
                }

                break;

            default:
                break;
        }
    }

    /**
     * 功能描述：现实标签监听
     * */
    public void Onc(){
        // Must run after list_gj is assigned and list is filled, since the click position indexes
        // list directly.
        list_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches add the same way. The else branch only adds a scan that rejects an
                // id already in customList.
                if(customList.size()==0){//如果自定义标签没有数据，直接添加到自定义标签集合中，并且将其ID和内容添加到map中
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }else {//如果自定义标签已经有数据，那么点击的时候循环自定义标签的所有数据，如果ID一样，就提示，不一样就添加
                    for(int i=0;i<customList.size();i++){
                        // The check compares ids only, so a typed label whose text equals a search
                        // label's id also counts as a repeat.
                        if(customList.get(i).getId().equals(list.get(position).getId())){//判断自定义里面的id是否和点击的id一样
                            Toast.makeText(EncyAdd.this,"话题标签重复",Toast.LENGTH_SHORT).show();
                            // Returning here skips the dismiss below, so the popup stays open
                            // after a repeat.
                            return;
                        }
                    }
                    customList.add(new LearnLabelBean(list.get(position).getId(),list.get(position).getTitleName()));
                    customAdapter.notifyDataSetChanged();
                    map.put(list.get(position).getId(),list.get(position).getTitleName());
                }
                // Closes the popup only after a label has been added.
                pop_select.dismiss();//关闭popupWindow
            }
        });
    }

    /**
     * 功能描述：发布词条
     * */
    private void keep(){
        String bt = title.getText().toString().trim();
        String nr = share.getText().toString().trim();
        String flbqs = "";//分类标签
        // The reprint option comes from the switch state: "1" when on, "2" when off.
        String type = btn_switch.isChecked() ? "1" : "2";//是否转载
        if(TextUtils.isEmpty(bt)){
            Toast.makeText(EncyAdd.this,"标题不能为空！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(nr)){
            Toast.makeText(EncyAdd.this,"内容不能为空！",Toast.LENGTH_SHORT).show();
        }else if(map.size()==0){
            Toast.makeText(EncyAdd.this,"标签不能为空！",Toast.LENGTH_SHORT).show();
        }else if(map.size()<3 || map.size()>10){
            Toast.makeText(EncyAdd.this,"请选择3~10个标签！",Toast.LENGTH_SHORT).show();
        }else{
            // HashMap order is unspecified, so the labels in the joined string can come in any
            // order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("key===" + entry.getKey() + "-----value===" + entry.getValue());
                flbqs = flbqs + entry.getKey() + "|";
            }
            // Example: keys a, b and c build "a|b|c|", and dropping the last character gives
            // "a|b|c". At least three keys are present here, so the string is never empty.
            flbqs = flbqs.substring(0,flbqs.length()-1);
            addEncy(bt,nr,flbqs,type);
        }

    }

    /**
     * 功能描述：提交词条
     * */
    public void addEncy(String itemsTitle,String content,String articleKey,String reprintOptions){
        try{
            JSONObject req = _F.createRequestJsonObj("edu/eduarticleinfo/add", "2");
            // Every field goes into the "params" object of the request that was built for this
            // path.
            req.getJSONObject("params").put("itemsTitle",itemsTitle);
            req.getJSONObject("params").put("content",content);
            req.getJSONObject("params").put("articleKey",articleKey);
            req.getJSONObject("params").put("type","1");
            // owner and userName get the same value from GetCzz.getUserName().
            req.getJSONObject("params").put("owner", GetCzz.getUserName(EncyAdd.this));
            req.getJSONObject("params").put("ownerId",GetCzz.getUserId(EncyAdd.this));
            req.getJSONObject("params").put("reprintOptions",reprintOptions);
            req.getJSONObject("params").put("superType","2");
            req.getJSONObject("params").put("sourceType","1");
            req.getJSONObject("params").put("insId","");
            req.getJSONObject("params").put("userName",GetCzz.getUserName(EncyAdd.this));//登录名称
            req.getJSONObject("params").put("childType","2007");

            System.out.println(req);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(EncyAdd.this,
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            // The response is parsed from the string form of msg.obj.
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            // Only rescode 200 closes the screen. Any other code shows the server
                            // message and keeps the input for another try.
                            if(apiResponse.getRescode() == 200){
                                Toast.makeText(EncyAdd.this,apiResponse.getMsg()+",请等待审核通过！",Toast.LENGTH_SHORT).show();
                                finish();
                            }else{
                                Toast.makeText(EncyAdd.this,apiResponse.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new AnsmipWaitingTools(EncyAdd.this));
            conn.postJson(req);
        }catch (Exception e){}
    }

    /**
     * 功能描述：模糊查询标签
     * */
    public void selectLabel(){
        // Each response replaces the contents of this list, and the popup adapter and Onc()
        // index into the same list.
        try {
            // The label search is limited to articleType "2007" and delSign "0", and the typed
            // text is the fuzzy name.
            JSONObject req = _F.createRequestJsonObj("cuser/edulabelmanagement/queryList", "2");
            req.getJSONObject("params").put("articleType","2007");//文章类别
            req.getJSONObject("params").put("blurryTitleName",editor.getText().toString());//模糊标签名称
            req.getJSONObject("params").put("delSign","0");
            req.getJSONObject("params").put("superType","2");

            AnsmipHttpConnection conn = new AnsmipHttpConnection(EncyAdd.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                // The old popup is closed before list is cleared, because its
                                // adapter shows that same list.
                                if(pop_select!=null){
                                    pop_select.dismiss();
                                }
                                list.clear();
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                // Each dataList element must have "id" and "titleName". A missing
                                // key throws JSONException, and the catch below only prints it.
                                JSONArray array = (JSONArray)response.getData().get("dataList");
                                for(int i=0;i<array.length();i++){
                                    JSONObject jsonObject2 = (JSONObject)array.get(i);
                                    String id = jsonObject2.getString("id");
                                    String titleName = jsonObject2.getString("titleName");
                                    LearnLabelBean gj = new LearnLabelBean(id,titleName,false);
                                    list.add(gj);
                                }
                                // No results leave the popup closed, because the old one was
                                // already dismissed above.
                                if(list.size()!=0){
                                    // A fresh view, adapter and popup are built for each response,
                                    // so no old popup state is reused.
                                    popupView = getLayoutInflater().inflate(R.layout.pop_select2,null);
                                    list_gj = (ListView)popupView.findViewById(R.id.list);
                                    labelAdapter = new LearnLabelAdaper(list,EncyAdd.this);
                                    list_gj.setAdapter(labelAdapter);

                                    // Called after list_gj is assigned, so the click listener goes
                                    // onto this popup's list.
                                    Onc();

                                    // The popup is as wide as the label box and 800 pixels tall.
                                    pop_select = new PopupWindow(popupView,editor.getWidth(),800);
                                    pop_select.setOutsideTouchable(true);
                                    // A non-focusable popup leaves input focus in the label box,
                                    // so typing can go on while suggestions show.
                                    pop_select.setFocusable(false);
                                    pop_select.isShowing();
                                    //显示在输入框下方
                                    pop_select.showAsDropDown(editor);
                                }
                            }catch (JSONException ex){
                                ex.printStackTrace();
                            }

                        }
                    },
                    new AnsmipWaitingTools(EncyAdd.this));
            conn.postJson(req);
        }catch (Exception e){}
    }
}
