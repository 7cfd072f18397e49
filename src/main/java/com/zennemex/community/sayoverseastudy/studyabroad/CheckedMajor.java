/*
 * Lets the user pick majors from a two-level list loaded from the server, and returns the picks to
 * the caller. onCreate builds the views, then selectMajor posts the request. Its handler turns the
 * dataList groups and their child fields into majorBeans and installs the expandable adapter.
 * Tapping a child appends it to both list1, which backs the visible selected list, and arrayList,
 * which is what gets returned. The two lists are added to and removed from together, so their
 * positions match, and saving returns arrayList with result code 2 when it is non-empty.
 */
package com.zennemex.community.sayoverseastudy.studyabroad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.MyExpandableListView;
import com.zennemex.bean.MajorBean;
import com.zennemex.bean.MajorTwo;
import com.zennemex.community.adapter.CheakSchoolAdapter;
import com.zennemex.community.entity.DynamicBean;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CheckedMajor extends AppCompatActivity implements View.OnClickListener {
    // 定义一些对象
    private Button close;
    private TextView preservation;
    private ListView check_list;
    private ExpandableListView poupList;
    private MyExpandableListView myExpandableListView;
    private CheakSchoolAdapter cheakSchoolAdapter1;

    /**
     * Backs the selected-majors list on screen and stays in step with arrayList, entry for entry.
     */
    private ArrayList<DynamicBean> list1 = new ArrayList<>(); // list集合

    /**
     * Group data for the expandable list. The child-click handler indexes it by group and child
     * position, so it must match the data the adapter was built from.
     */
    private ArrayList<MajorBean> majorBeans = new ArrayList<>();

    /**
     * Separate copy of the selections that is put into the result intent. Each pick adds a new
     * DynamicBean here rather than sharing the one in list1.
     */
    private ArrayList<DynamicBean> arrayList = new ArrayList<>(); // array集合

    // 重写onCreate方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_major); // 布局界面
        initView();
        // The request is sent after initView so that poupList exists when the response handler
        // sets its adapter.
        selectMajor();
    }
    // 初始化控件
    private void initView() {
        // 关闭按钮
        close = findViewById(R.id.close);
        close.setOnClickListener(this); // 添加监听事件
        // 保存按钮
        preservation = findViewById(R.id.preservation);
        preservation.setOnClickListener(this); // 添加监听事件
        check_list = findViewById(R.id.check_list);
        cheakSchoolAdapter1 = new CheakSchoolAdapter(this,list1);
        cheakSchoolAdapter1.setSkill("1");
        cheakSchoolAdapter1.setOnClickListener(new CheakSchoolAdapter.OnClick() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void deletes(final BaseAdapter adapter, final View v, final int position) {
                // Removes by index from both lists, which relies on list1 and arrayList having the
                // same order; deleting row 1, for example, drops the second pick from each.
                list1.remove(list1.get(position));
                arrayList.remove(position);
                cheakSchoolAdapter1.notifyDataSetChanged();
            }
        });
        check_list.setAdapter(cheakSchoolAdapter1);

        //poupList的子选项被点击时触发的事件
        poupList=  findViewById(R.id.poupList);
        poupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Reads the name and fieldId of the tapped child from majorBeans at the same group
                // and child positions the adapter shows.
                String name = majorBeans.get(groupPosition).getList().get(childPosition).gettName();
                String id1 = majorBeans.get(groupPosition).getList().get(childPosition).getFieldId();
                // When nothing is selected yet, the duplicate scan is skipped. Otherwise each
                // selected entry's getId() is compared with the tapped child's fieldId.
                if (list1.size() == 0) {
                    list1.add(new DynamicBean(id1,name));
                    arrayList.add(new DynamicBean(id1,name));
                } else {
                    for (int i = 0; i < list1.size(); i++) {
                        if (list1.get(i).getId().equals(majorBeans.get(groupPosition).getList().get(childPosition).getFieldId())) {
                            Toast.makeText(CheckedMajor.this,"专业已选择",Toast.LENGTH_SHORT).show();
                            // A duplicate shows a toast and returns false, leaving both lists
                            // unchanged. A new pick returns true after the list is refreshed.
                            return false;
                        }
                    }
                    list1.add(new DynamicBean(id1,name));
                    arrayList.add(new DynamicBean(id1,name));
                }

                cheakSchoolAdapter1.notifyDataSetChanged();

                return true;
            }
        });
        //poupList一级选项被打开时触发的事件
        poupList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened, so at most one group is
                // expanded at a time; opening group 2 of 5, for example, collapses groups 0, 1, 3
                // and 4.
                int count = poupList.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if(groupPosition!=i){
                        poupList.collapseGroup(i);
                    }
                }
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
            case R.id.preservation: //
                // With no picks the screen closes without setting a result. Otherwise arrayList
                // goes back under the "school_list" key with result code 2.
                if (arrayList.size()!=0){
                    Intent intent = new Intent();
                    intent.putExtra("school_list",arrayList );
                    setResult(2,intent);
                    finish();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * 专业列表接口
     */
    public void selectMajor(){
        try {
            //准备列表展示所需数据
            majorBeans.clear();
            // 接口
            String url ="/eduInter/eduinterprogramfield/queryListBySchoolType?schoolType=1";
            JSONObject jsonObject = _F.createRequestJsonObj(url,"2");
            // 链接http
            new AnsmipHttpConnection(CheckedMajor.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only a non-null response with non-null data is parsed; anything else shows a
                    // service-error toast.
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        try {
                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject itemObj = (JSONObject) dataList.get(i);
                                String sort = itemObj.getString("sort");
                                String nameZh = itemObj.getString("nameZh");
                                String nameEn = itemObj.getString("nameEn");
                                //获取子数据
                                JSONArray childList = null;
                                // The child list is used only when its value parses as a JSON
                                // array. Any other value leaves childList null, and the group gets
                                // an empty child list. A missing childfieldList key throws
                                // JSONException, which ends parsing.
                                if (new JSONTokener(itemObj.get("childfieldList").toString()).nextValue() instanceof JSONArray) {
                                    childList = (JSONArray) itemObj.get("childfieldList");
                                }
                                //封装子条目实体
                                ArrayList<MajorTwo> majorTwos = new ArrayList<>();
                                if (childList != null) {
                                    // Each child supplies fieldId, which is used as the selection
                                    // id, plus nameZh and nameEn. getString throws if any of these
                                    // is missing.
                                    for (int j = 0; j < childList.length(); j++) {
                                        JSONObject childItemObj = (JSONObject) childList.get(j);
                                        String fieldId = childItemObj.getString("fieldId");
                                        String tName = childItemObj.getString("nameZh");
                                        String eName = childItemObj.getString("nameEn");
                                        MajorTwo childBean = new MajorTwo();
                                        childBean.setFieldId(fieldId);
                                        childBean.settName(tName);
                                        childBean.seteName(eName);
                                        majorTwos.add(childBean);
                                    }
                                }
                                //封装组实体
                                MajorBean majorBean = new MajorBean();
                                majorBean.setSort(sort);
                                majorBean.setName(nameZh);
                                majorBean.setNameEn(nameEn);
                                majorBean.setList(majorTwos);
                                majorBeans.add(majorBean);
                            }

                            //设置适配器
                            myExpandableListView = new MyExpandableListView(majorBeans, CheckedMajor.this);
                            poupList.setAdapter(myExpandableListView);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(CheckedMajor.this, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(CheckedMajor.this)).postJson(jsonObject);
        }catch (Exception e){
        }
    }

}
