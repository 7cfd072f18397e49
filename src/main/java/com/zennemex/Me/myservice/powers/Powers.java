/*
 * Shows the current user's visibility settings for each profile section as an expandable list,
 * with one group per section and its choices as children, and opens PowersEdit to change them.
 * onCreate looks up the views, then calls selectDetails. Its request handler appends groups to the
 * shared list field and sets a new adapter over it. When PowersEdit returns result code 3 with
 * data, onActivityResult clears the list and queries again. saveText and getList also build
 * OptionBean groups, one from a JSON object and one from fixed values.
 */
package com.zennemex.Me.myservice.powers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.adapter.PowersExpandanleAdapter;
import com.zennemex.community.entity.OptionBean;
import com.zennemex.community.entity.PowersBean;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the list, the adapter and the list view as fields because the reply handler, the expand
 * listener and onActivityResult all work on the same instances.
 */
public class Powers extends AppCompatActivity implements View.OnClickListener {
    private Button close;
    private TextView edit;
    private ExpandableListView powers_list;
    private PowersExpandanleAdapter powersExpandanleAdapter;
    /**
     * Shared state: onActivityResult clears it, while the reply handler of selectDetails and
     * saveText append to it, and each adapter is built over this same object.
     */
    private ArrayList<OptionBean> list=new ArrayList<>();
    private JSONObject jo;
    ArrayList<String>arrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before selectDetails, because the reply handler sets the adapter on
        // powers_list, which initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powers);
        initView();
        selectDetails();
    }

    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        powers_list = (ExpandableListView) findViewById(R.id.powers_list);
        edit = (TextView) findViewById(R.id.edit);
        edit.setOnClickListener(this);
        // Keeps at most one group open: expanding a group collapses every other. The group count
        // is read from the adapter at expand time. Example: with 13 groups, expanding group 2
        // collapses groups 0, 1 and 3 to 12.
        powers_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand( int groupPosition){
                int groupCount = powers_list.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        powers_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            // Opens the editor with request code 1; onActivityResult handles the reply by result
            // code alone.
            case R.id.edit:
                Intent intent=new Intent(this,PowersEdit.class);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor returned a non-null Intent and result code 3. The request
        // code is not checked, so any child that returns 3 with data triggers the reload.
        if (data!=null){
            if (resultCode==3){
                // The clear comes first because selectDetails appends to list rather than
                // replacing it; without it every section would appear twice after a reload.
                list.clear();
                // powersExpandanleAdapter is assigned only inside the response handler, so it is
                // null when no earlier load has succeeded.
                if (powersExpandanleAdapter!=null) {
                    powersExpandanleAdapter.refresh();
                }
                selectDetails();
                for (int i=0;i<list.size();i++){
                    powers_list.collapseGroup(i);
                    powers_list.expandGroup(i);
                }
            }
        }
    }

    /**
     * Posts a query for the user id from GetCzz.getUserId. For each element of the reply's
     * dataList, the handler appends thirteen groups to list, then sets a fresh adapter on the list
     * view.
     */
    public void selectDetails() {
        try {
            // 创建json对象
            JSONObject jo = _F.createRequestJsonObj("cuser/eduusermecardrole/queryList", "2");
            jo.getJSONObject("params").put("userId", GetCzz.getUserId(this));
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M resMsg;
                        resMsg = _F.createResponseJsonObj(msg.obj.toString());
                        // The reply is used only when it parsed, has data, and that data holds
                        // dataList. Any other reply gives a server-error toast and leaves the list
                        // and the current adapter as they were.
                        if (resMsg!=null&&resMsg.getData()!=null&&resMsg.getData().has("dataList")) {
                            JSONArray ja=(JSONArray)resMsg.getData().get("dataList");
                            // Each element appends all thirteen sections, with ids 1 to 13 in a
                            // fixed order. One element gives 13 groups; two elements give 26, with
                            // each id appearing twice.
                            for (int i=0;i<ja.length();i++){
                                JSONObject jsonObject=(JSONObject) ja.get(i);
                                // getString throws JSONException when a key is missing. The catch
                                // below only logs it, so groups added before the failing key stay
                                // in list, but no adapter is set in that pass.
                                String baseInfoOne=jsonObject.getString("baseInfoOne");
                                OptionBean optionBeanBasicInfoOne=new OptionBean();
                                optionBeanBasicInfoOne.setId("1");
                                optionBeanBasicInfoOne.setOptionName("基本信息1");
                                // PowersUtil.getSetting turns the section's setting string into
                                // that group's child list. Each section below repeats this pattern
                                // with its own key, id and title.
                                optionBeanBasicInfoOne.setList(PowersUtil.getSetting(baseInfoOne));
                                list.add(optionBeanBasicInfoOne);
                                String baseInfoTwo=jsonObject.getString("baseInfoTwo");
                                OptionBean optionBeanBasicInfoTwo=new OptionBean();
                                optionBeanBasicInfoTwo.setId("2");
                                optionBeanBasicInfoTwo.setOptionName("基本信息2");
                                optionBeanBasicInfoTwo.setList(PowersUtil.getSetting(baseInfoTwo));
                                list.add(optionBeanBasicInfoTwo);
                                String baseInfoThree=jsonObject.getString("baseInfoThree");
                                OptionBean optionBeanBasicInfoThree=new OptionBean();
                                optionBeanBasicInfoThree.setId("3");
                                optionBeanBasicInfoThree.setOptionName("基本信息3");
                                optionBeanBasicInfoThree.setList(PowersUtil.getSetting(baseInfoThree));
                                list.add(optionBeanBasicInfoThree);
                                String examInfo=jsonObject.getString("examInfo");
                                OptionBean optionBeanExamInfo=new OptionBean();
                                optionBeanExamInfo.setId("4");
                                optionBeanExamInfo.setOptionName("考试成绩");
                                optionBeanExamInfo.setList(PowersUtil.getSetting(examInfo));
                                list.add(optionBeanExamInfo);
                                String offerInfo=jsonObject.getString("offerInfo");
                                OptionBean optionBeanOfferInfo=new OptionBean();
                                optionBeanOfferInfo.setId("5");
                                optionBeanOfferInfo.setOptionName("OFFER");
                                optionBeanOfferInfo.setList(PowersUtil.getSetting(offerInfo));
                                list.add(optionBeanOfferInfo);
                                String museumInfoOne=jsonObject.getString("museumInfoOne");
                                OptionBean optionBeanMuseumInfoOne=new OptionBean();
                                optionBeanMuseumInfoOne.setId("6");
                                optionBeanMuseumInfoOne.setOptionName("馆内信息1");
                                optionBeanMuseumInfoOne.setList(PowersUtil.getSetting(museumInfoOne));
                                list.add(optionBeanMuseumInfoOne);
                                String museumInfoTwo=jsonObject.getString("museumInfoTwo");
                                OptionBean optionBeanMuseumInfoTwo=new OptionBean();
                                optionBeanMuseumInfoTwo.setId("7");
                                optionBeanMuseumInfoTwo.setOptionName("馆内信息2");
                                optionBeanMuseumInfoTwo.setList(PowersUtil.getSetting(museumInfoTwo));
                                list.add(optionBeanMuseumInfoTwo);
                                String educationalBackground=jsonObject.getString("educationalBackground");
                                OptionBean optionBeanEducationalBackground=new OptionBean();
                                optionBeanEducationalBackground.setId("8");
                                optionBeanEducationalBackground.setOptionName("教育背景");
                                optionBeanEducationalBackground.setList(PowersUtil.getSetting(educationalBackground));
                                list.add(optionBeanEducationalBackground);
                                String academicExperience=jsonObject.getString("academicExperience");
                                OptionBean optionBeanAcademicExperience=new OptionBean();
                                optionBeanAcademicExperience.setId("9");
                                optionBeanAcademicExperience.setOptionName("学术经历");
                                optionBeanAcademicExperience.setList(PowersUtil.getSetting(academicExperience));
                                list.add(optionBeanAcademicExperience);
                                String award=jsonObject.getString("award");
                                OptionBean optionBeanAward=new OptionBean();
                                optionBeanAward.setId("10");
                                optionBeanAward.setOptionName("所获奖项与技能");
                                optionBeanAward.setList(PowersUtil.getSetting(award));
                                list.add(optionBeanAward);
                                String work=jsonObject.getString("work");
                                OptionBean optionBeanWork=new OptionBean();
                                optionBeanWork.setId("11");
                                optionBeanWork.setOptionName("工作经历");
                                optionBeanWork.setList(PowersUtil.getSetting(work));
                                list.add(optionBeanWork);
                                String life=jsonObject.getString("life");
                                OptionBean optionBeanLife=new OptionBean();
                                optionBeanLife.setId("12");
                                optionBeanLife.setOptionName("课外活动");
                                optionBeanLife.setList(PowersUtil.getSetting(life));
                                list.add(optionBeanLife);
                                String historicalMoments=jsonObject.getString("historicalMoments");
                                OptionBean optionBeanHistoricalMoments=new OptionBean();
                                optionBeanHistoricalMoments.setId("13");
                                optionBeanHistoricalMoments.setOptionName("历史时刻");
                                optionBeanHistoricalMoments.setList(PowersUtil.getSetting(historicalMoments));
                                list.add(optionBeanHistoricalMoments);
                            }
                            // Every successful reply creates a new adapter over the same list
                            // object and sets it on the view; the expand listener and
                            // onActivityResult then work through this adapter.
                            powersExpandanleAdapter=new PowersExpandanleAdapter(Powers.this, list);
                            powers_list.setAdapter(powersExpandanleAdapter);
                        } else {
                            Toast.makeText(Powers.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(this)).postJson(jo);
        } catch (Exception e) {
        }
    }


    /**
     * Builds groups 1 and 2 from the baseInfoOne and baseInfoTwo values of obj and appends them to
     * the shared list. A key is skipped when it is missing, empty, or its value prints as the text
     * null, as JSONObject.NULL does. For example, an object holding only baseInfoOne adds group 1
     * alone. Any exception is printed, and groups added before it are kept.
     */
    private void saveText(JSONObject obj){
        try{
            if (obj.has("baseInfoOne")) {
                // Comparing the printed text covers both a JSON null, whose toString is "null",
                // and an empty string with a single test per key.
                if (!obj.get("baseInfoOne").toString().equals("null")&&!obj.get("baseInfoOne").toString().equals("")) {
                    String baseInfoOne=obj.get("baseInfoOne").toString();
                    System.out.println("=========="+obj.get("baseInfoOne").toString());
                    OptionBean optionBeanBasicInfoOne=new OptionBean();
                    optionBeanBasicInfoOne.setId("1");
                    optionBeanBasicInfoOne.setOptionName("基本信息1");
                    optionBeanBasicInfoOne.setList(PowersUtil.getSetting(obj.get("baseInfoOne").toString()));
                    list.add(optionBeanBasicInfoOne);
                }
            }
            if (obj.has("baseInfoTwo")) {
                if (!obj.get("baseInfoTwo").toString().equals("null")&&!obj.get("baseInfoTwo").toString().equals("")) {
                    String baseInfoTwo=obj.get("baseInfoTwo").toString();
                    OptionBean optionBeanBasicInfoTwo=new OptionBean();
                    optionBeanBasicInfoTwo.setId("2");
                    optionBeanBasicInfoTwo.setOptionName("基本信息2");
                    optionBeanBasicInfoTwo.setList(PowersUtil.getSetting(obj.get("baseInfoTwo").toString()));
                    list.add(optionBeanBasicInfoTwo);
                }
            }
            System.out.println("list========="+list.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns a fixed sample of two groups in a new local list that shadows the field, so the
     * field is not touched. Each group holds the same five visibility choices with ids 1 to 5, and
     * exactly one choice is checked: the fifth in group 1 and the third in group 2.
     */
    private ArrayList<OptionBean>getList(){
        ArrayList<OptionBean> list=new ArrayList<>();
        OptionBean optionBean1=new OptionBean();
        optionBean1.setId("1");
        optionBean1.setOptionName("基本信息1");
        // Child ids restart at 1 in each group, as list2 below repeats, so child ids alone do not
        // tell the groups apart.
        ArrayList<PowersBean>list1=new ArrayList<>();
        PowersBean powersBean1=new PowersBean();
        powersBean1.setId("1");
        powersBean1.setPowersName("仅自己可见");
        powersBean1.setState(false);
        list1.add(powersBean1);
        PowersBean powersBean2=new PowersBean();
        powersBean2.setId("2");
        powersBean2.setPowersName("留学生好友可见");
        powersBean2.setState(false);
        list1.add(powersBean2);
        PowersBean powersBean3=new PowersBean();
        powersBean3.setId("3");
        powersBean3.setPowersName("国外院校好友可见");
        powersBean3.setState(false);
        list1.add(powersBean3);
        PowersBean powersBean4=new PowersBean();
        powersBean4.setId("4");
        powersBean4.setPowersName("国内机构好友可见");
        powersBean4.setState(false);
        list1.add(powersBean4);
        PowersBean powersBean5=new PowersBean();
        powersBean5.setId("5");
        powersBean5.setPowersName("所有人可见");
        powersBean5.setState(true);
        list1.add(powersBean5);
        // Each group gets its full child list before it is added, so the returned list holds only
        // complete groups.
        optionBean1.setList(list1);
        list.add(optionBean1);

        OptionBean optionBean2=new OptionBean();
        optionBean2.setId("2");
        optionBean2.setOptionName("基本信息2");
        ArrayList<PowersBean>list2=new ArrayList<>();
        PowersBean powersBean6=new PowersBean();
        powersBean6.setId("1");
        powersBean6.setPowersName("仅自己可见");
        powersBean6.setState(false);
        list2.add(powersBean6);
        PowersBean powersBean7=new PowersBean();
        powersBean7.setId("2");
        powersBean7.setPowersName("留学生好友可见");
        powersBean7.setState(false);
        list2.add(powersBean7);
        PowersBean powersBean8=new PowersBean();
        powersBean8.setId("3");
        powersBean8.setPowersName("国外院校好友可见");
        powersBean8.setState(true);
        list2.add(powersBean8);
        PowersBean powersBean9=new PowersBean();
        powersBean9.setId("4");
        powersBean9.setPowersName("国内机构好友可见");
        powersBean9.setState(false);
        list2.add(powersBean9);
        PowersBean powersBean10=new PowersBean();
        powersBean10.setId("5");
        powersBean10.setPowersName("所有人可见");
        powersBean10.setState(false);
        list2.add(powersBean10);
        optionBean2.setList(list2);
        list.add(optionBean2);
        return list;
    }
}
