/*
 * Lets the user build a list of schools, either by picking from server search results or by typing
 * a name, and returns the list to the caller. Every edit of school_edit triggers selectAbroad,
 * whose handler refills list2 and gives school_list a fresh adapter over it. Tapping a result or
 * pressing add appends to both list1, which backs the selected list on screen, and arrayList,
 * which is returned. Deletions remove the same position from both, and saving returns arrayList
 * with result code 1 when it is non-empty.
 */
package com.zennemex.community.sayoverseastudy.studyabroad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.adapter.CheakSchoolAdapter;
import com.zennemex.community.entity.DynamicBean;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckedSchool extends AppCompatActivity implements View.OnClickListener {

    // 定义一些对象
    private Button close;
    private TextView keep;
    private ListView check_list;
    // 选中选校的list集合
    private CheakSchoolAdapter cheakSchoolAdapter1;
    private CheakSchoolAdapter cheakSchoolAdapter2;
    private EditText school_edit;
    private Button school_add;
    private ListView school_list;
    /**
     * Selected schools shown in check_list, kept in the same order as arrayList.
     */
    private ArrayList<DynamicBean> list1 = new ArrayList<>(); // list集合
    /**
     * Current search results. The list is cleared and refilled on each response, so tap positions
     * in school_list index into it.
     */
    private ArrayList<DynamicBean> list2 = new ArrayList<>(); // list集合
    /**
     * Selections returned in the result intent and read by getArray.
     */
    private ArrayList<DynamicBean> arrayList = new ArrayList<>(); // array集合
    private CustomProgressDialog progressDialog;
    private PriorityListener listener;
    private JSONArray jsonArray = null;

    public interface   PriorityListener{
        void refreshPriorityUI(ArrayList<DynamicBean> list);
    }
    /**
     * Stores the listener; a later call replaces it.
     */
    public void getNum( PriorityListener li){
        this.listener=li;
    }


    // 重写onCreate方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_school); // 布局界面
        // The progress dialog cannot be dismissed by touching outside it, so it stays up until the
        // request handler cancels it.
        progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
    }
    // 初始化控件
    private void initView() {
        // 关闭按钮
        close = findViewById(R.id.close);
        close.setOnClickListener(this); // 添加监听事件
        // 保存按钮
        keep = findViewById(R.id.keep);
        keep.setOnClickListener(this); // 添加监听事件
        // 学校
        check_list = findViewById(R.id.check_list);
        cheakSchoolAdapter1 = new CheakSchoolAdapter(this,list1);
        cheakSchoolAdapter1.setSkill("1");
        cheakSchoolAdapter1.setOnClickListener(new CheakSchoolAdapter.OnClick() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void deletes(final BaseAdapter adapter, final View v, final int position) {
                // Index-based removal from both lists keeps them aligned. It assumes both lists
                // were appended in the same order.
                list1.remove(list1.get(position));
                arrayList.remove(position);
                cheakSchoolAdapter1.notifyDataSetChanged();
            }
        });
        check_list.setAdapter(cheakSchoolAdapter1);
        // 输入框
        school_edit = findViewById(R.id.school_edit);
        // 添加按钮
        school_add = findViewById(R.id.school_add);
        school_add.setOnClickListener(this);
        // 学校
        school_list = findViewById(R.id.school_list);

        school_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a search on every change, so typing "abc" sends three requests. Clearing
                // the field after an add sends one more request with an empty name.
                selectAbroad(school_edit.getText().toString().trim());
            }
        });

        school_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When list1 is empty the duplicate scan is skipped. Otherwise the tapped result
                // is compared with each selected entry using equals, and a match shows a toast and
                // adds nothing.
                if (list1.size()==0){
                    // The same result object is added to both lists. Manual entries, by contrast,
                    // get two separate objects.
                    list1.add(list2.get(position));
                    arrayList.add(list2.get(position));
                }else{
                    for (int i=0;i<list1.size();i++){
                        if (list1.get(i).equals(list2.get(position))){
                            Toast.makeText(CheckedSchool.this,"院校已选择",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    list1.add(list2.get(position));
                    arrayList.add(list2.get(position));
                }
                cheakSchoolAdapter1.notifyDataSetChanged();
            }
        });
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close: // 关闭
                finish(); // 活动销毁
                break;
            case R.id.keep: //
                // Without selections the screen closes with no result. Otherwise arrayList is
                // returned under "school_list" with result code 1.
                if (arrayList.size()!=0){
                    Intent intent = new Intent();
                    intent.putExtra("school_list",arrayList );
                    setResult(1,intent);
                    finish();
                }else{
                    finish();
                }

                break;
            case R.id.school_add: //

                // Input that is empty or only whitespace is rejected; "  ", for example, trims to
                // "" and shows a toast.
                if (school_edit.getText().toString().equals("")||school_edit.getText().toString().trim().equals("")){
                    Toast.makeText(CheckedSchool.this,"请输入学校名称",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    if (list1.size()==0){
                        // A typed school has no server id, so it is stored with an empty id and
                        // the trimmed text as its name. The field is cleared after adding.
                        list1.add(new DynamicBean("",school_edit.getText().toString().trim()));
                        arrayList.add(new DynamicBean("",school_edit.getText().toString().trim()));
                        school_edit.setText("");
                    }else{
                        for (int i=0;i<list1.size();i++){
                            if (list1.get(i).equals(school_edit.getText().toString().trim())){
                                Toast.makeText(CheckedSchool.this,"院校已选择",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        list1.add(new DynamicBean("",school_edit.getText().toString().trim()));
                        arrayList.add(new DynamicBean("",school_edit.getText().toString().trim()));
                        school_edit.setText("");
                    }
                    cheakSchoolAdapter1.notifyDataSetChanged();
                }
                break;
        }
    }

    public void selectAbroad(String s){
        try {
            //准备列表展示所需数据
            progressDialog.show();
            // 接口
            String url ="eduInstitution/eduinstuniversityglance/queryBasePageList";
            JSONObject jsonObject = _F.createRequestJsonObj(url,"2");
            // Adds search filters to the request's params object: delFlag 0, the typed text as
            // englishName, state "3", and the fixed type list from getTimeArray.
            jsonObject.getJSONObject("params").put("delFlag",0);
            jsonObject.getJSONObject("params").put("englishName",s);
            jsonObject.getJSONObject("params").put("state","3");
            jsonObject.getJSONObject("params").put("typeList",getTimeArray());
            // 链接http
            new AnsmipHttpConnection(CheckedSchool.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try{
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // Results are parsed only when the data has a dataList. Otherwise a
                        // server-error toast is shown and the old results stay.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray studentArray = (JSONArray) apiResponse.getData().get("dataList");
                            list2.clear();
                            for(int i=0;i<studentArray.length();i++){
                                JSONObject json = (JSONObject) studentArray.get(i);
                                String englishName = json.getString("englishName"); // 学校英文名
                                String insId = json.getString("insId"); // 学校id
                                DynamicBean mDynamicBean = new DynamicBean(insId,englishName);
                                list2.add(mDynamicBean);
                            }
                            // A new adapter is built for each response rather than notifying the
                            // old one.
                            cheakSchoolAdapter2 = new CheakSchoolAdapter(CheckedSchool.this ,list2);
                            cheakSchoolAdapter2.setSkill("2");
                            school_list.setAdapter(cheakSchoolAdapter2);
                        }else{
                            Toast.makeText(CheckedSchool.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    }catch(JSONException e){
                        e.printStackTrace();
                    }finally{
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(CheckedSchool.this)).postJson(jsonObject);
        }catch (Exception e){

        }
    }

    /**
     * Builds a fresh array holding the integers 6 to 11 in order, which is sent as the typeList
     * filter.
     */
    private JSONArray getTimeArray(){
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(6);
        jsonArray.put(7);
        jsonArray.put(8);
        jsonArray.put(9);
        jsonArray.put(10);
        jsonArray.put(11);
        return jsonArray;
    }

    /**
     * Copies arrayList into a JSONArray in selection order. Each element is the DynamicBean
     * itself, not a JSON object built from its fields.
     */
    public  JSONArray  getArray(){
        JSONArray jsonArray = new JSONArray();
        for (int i=0;i<arrayList.size();i++){
            jsonArray.put(arrayList.get(i));
        }
        return jsonArray;
    }
}
