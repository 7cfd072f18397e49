/*
 * Lets the user view and change, for each of thirteen profile sections, which audience may see it.
 * selectDetails posts a queryList request for the current user, and its handler turns each
 * returned record into thirteen OptionBean groups. Each group holds the five visibility options
 * from PowersUtil, with the stored choices ticked, and the groups are attached to the expandable
 * list. Child clicks flip option states in place in that shared list, following a choice rule for
 * each kind of option. keep then reads the groups back by position and joins the ticked ids of
 * each into a "|"-separated string. It posts these with the record id as an update and closes with
 * result code 3 on success.
 */
package com.zennemex.Me.myservice.powers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class PowersEdit extends AppCompatActivity implements View.OnClickListener {

    private Button close;
    private TextView keep;

    private ExpandableListView powers_list;
    /**
     * Section groups in the fixed order built by selectDetails. keep reads indices 0 to 12 by
     * position, so this order decides which server field each group's choices go to. The list is
     * filled only when the query reply arrives, so it stays empty until then.
     */
    private ArrayList<OptionBean> list = new ArrayList<>();
    private PowersExpandanleAdapter powersExpandanleAdapter;

    /**
     * Record id taken from the query reply and sent back in the update. If the reply holds several
     * records, the last one's id is kept.
     */
    private String id;
    ArrayList<String> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powers_edit);
        // initView must run first, because the reply handler started by selectDetails sets the
        // adapter on powers_list, which initView looks up.
        initView();
        selectDetails();
    }

    private void initView(){
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        keep = (TextView) findViewById(R.id.keep);
        keep.setOnClickListener(this);
        powers_list = (ExpandableListView) findViewById(R.id.powers_list);

        // Accordion behaviour: expanding group i collapses every other group, so at most one
        // section's options show at a time.
        powers_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                int itemCount = powers_list.getExpandableListAdapter().getGroupCount();
                for (int position = 0;position < itemCount;position++){
                    if (i != position){
                        powers_list.collapseGroup(position);
                    }
                }
            }
        });

        // Handles a tap on option i1 of group i by toggling its state directly on the beans in
        // list. The adapter was built from that same list, so changes here are what it shows.
        powers_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                ArrayList<PowersBean> arrayList;
                System.out.println(list.get(i).getOptionName());
                // The five sections named here are locked: taps on their options only show a toast
                // and change nothing. The check goes by display name, so renaming a group in
                // selectDetails changes which ones are locked.
                if (!list.get(i).getOptionName().equals("基本信息1")&&!list.get(i).getOptionName().equals("基本信息3")&&!list.get(i).getOptionName().equals("考试成绩")&&!list.get(i).getOptionName().equals("OFFER")&&!list.get(i).getOptionName().equals("馆内信息1")){

                    // Skill "1" is an exclusive choice: ticking it first clears every option in
                    // the group, so it ends up the only ticked one.
                    if (list.get(i).getList().get(i1).getSkill().equals("1")){//仅限自己可见  ◎
                        if (!list.get(i).getList().get(i1).isState()){//未操作过
                            // arrayList is the group's own list object, so the clears below act on
                            // the group and setList just stores the same list back.
                            arrayList = list.get(i).getList();
                            for (int j = 0;j < arrayList.size();j++){
                                arrayList.get(j).setState(false);
                            }
                            arrayList.get(i1).setState(true);
                            list.get(i).setList(arrayList);

                            // Collapsing and re-expanding the group makes the list redraw its
                            // children so the new states show.
                            powers_list.collapseGroup(i);
                            powers_list.expandGroup(i);

                        }else {//取消操作
                            // Tapping a ticked option unticks it, which can leave the group with
                            // nothing ticked; keep then sends an empty string for that section.
                            list.get(i).getList().get(i1).setState(false);
                            powers_list.collapseGroup(i);
                            powers_list.expandGroup(i);
                        }

                    }else if (list.get(i).getList().get(i1).getSkill().equals("2")){//好友可见，可多选 |
                        if (!list.get(i).getList().get(i1).isState()){//未操作过
                            arrayList = list.get(i).getList();
                            for (int j = 0;j < arrayList.size();j++){
                                if (!arrayList.get(j).getSkill().equals("2")){
                                    arrayList.get(j).setState(false);
                                }
                            }

                            arrayList.get(i1).setState(true);
                            list.get(i).setList(arrayList);

                            powers_list.collapseGroup(i);
                            powers_list.expandGroup(i);
                        }else {//取消操作
                            list.get(i).getList().get(i1).setState(false);

                            powers_list.collapseGroup(i);
                            powers_list.expandGroup(i);
                        }
                    }else if (list.get(i).getList().get(i1).getSkill().equals("3")){//所有人可见 ☆

                        if (!list.get(i).getList().get(i1).isState()){//未操作过
                            arrayList = list.get(i).getList();
                            for (int j = 0;j < arrayList.size();j++){
                                arrayList.get(j).setState(false);
                            }
                            arrayList.get(i1).setState(true);
                            list.get(i).setList(arrayList);

                            powers_list.collapseGroup(i);
                            powers_list.expandGroup(i);

                        }else {//取消操作
                            list.get(i).getList().get(i1).setState(false);

                            powers_list.collapseGroup(i);
                            powers_list.expandGroup(i);
                        }
                    }
                    // Returning true tells the list the click was consumed; the locked branch
                    // falls through to return false.
                    return true;
                }else {
                    Toast.makeText(PowersEdit.this,"此项权限不能修改！",Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.keep:
                //提交数据
                keep();
                break;
        }
    }

    private void keep(){//提交数据
        // Guards the fixed index reads below. list has fewer than 13 groups when the query reply
        // was rejected or held no records.
        if (list.size() < 13){
            Toast.makeText(PowersEdit.this,"服务器异常！",Toast.LENGTH_SHORT).show();
            return;
        }

        // Each line turns group n's ticked ids into the value for one server field. getStr leaves
        // a trailing "|", which substring drops: ids 2 and 4 ticked give "2|4|" and then "2|4".
        // When nothing is ticked the result is "" and is sent as is.
        String baseInfoOne = TextUtils.isEmpty(getStr(list.get(0).getList()))?"":getStr(list.get(0).getList()).substring(0,getStr(list.get(0).getList()).length() - 1);
        String baseInfoTwo = TextUtils.isEmpty(getStr(list.get(1).getList()))?"":getStr(list.get(1).getList()).substring(0,getStr(list.get(1).getList()).length() - 1);
        String baseInfoThree = TextUtils.isEmpty(getStr(list.get(2).getList()))?"":getStr(list.get(2).getList()).substring(0,getStr(list.get(2).getList()).length() - 1);
        String examInfo = TextUtils.isEmpty(getStr(list.get(3).getList()))?"":getStr(list.get(3).getList()).substring(0,getStr(list.get(3).getList()).length() - 1);
        String offerInfo = TextUtils.isEmpty(getStr(list.get(4).getList()))?"":getStr(list.get(4).getList()).substring(0,getStr(list.get(4).getList()).length() - 1);
        String museumInfoOne = TextUtils.isEmpty(getStr(list.get(5).getList()))?"":getStr(list.get(5).getList()).substring(0,getStr(list.get(5).getList()).length() - 1);
        String museumInfoTwo = TextUtils.isEmpty(getStr(list.get(6).getList()))?"":getStr(list.get(6).getList()).substring(0,getStr(list.get(6).getList()).length() - 1);
        String educationalBackground = TextUtils.isEmpty(getStr(list.get(7).getList()))?"":getStr(list.get(7).getList()).substring(0,getStr(list.get(7).getList()).length() - 1);
        String academicExperience = TextUtils.isEmpty(getStr(list.get(8).getList()))?"":getStr(list.get(8).getList()).substring(0,getStr(list.get(8).getList()).length() - 1);
        String award = TextUtils.isEmpty(getStr(list.get(9).getList()))?"":getStr(list.get(9).getList()).substring(0,getStr(list.get(9).getList()).length() - 1);
        String work = TextUtils.isEmpty(getStr(list.get(10).getList()))?"":getStr(list.get(10).getList()).substring(0,getStr(list.get(10).getList()).length() - 1);
        String life = TextUtils.isEmpty(getStr(list.get(11).getList()))?"":getStr(list.get(11).getList()).substring(0,getStr(list.get(11).getList()).length() - 1);
        String historicalMoments = TextUtils.isEmpty(getStr(list.get(12).getList()))?"":getStr(list.get(12).getList()).substring(0,getStr(list.get(12).getList()).length() - 1);


        try {

            //操作服务名称
            JSONObject requestJsonObj = _F.createRequestJsonObj("cuser/eduusermecardrole/update", "2");

            // The field names here match the ones read in selectDetails, so each group's value
            // returns to the field it was loaded from.
            requestJsonObj.getJSONObject("params").put("userId", GetCzz.getUserId(PowersEdit.this));
            requestJsonObj.getJSONObject("params").put("academicExperience", academicExperience);
            requestJsonObj.getJSONObject("params").put("award", award);
            requestJsonObj.getJSONObject("params").put("id", id);
            requestJsonObj.getJSONObject("params").put("baseInfoOne", baseInfoOne);
            requestJsonObj.getJSONObject("params").put("baseInfoThree", baseInfoThree);
            requestJsonObj.getJSONObject("params").put("baseInfoTwo", baseInfoTwo);
            requestJsonObj.getJSONObject("params").put("educationalBackground", educationalBackground);
            requestJsonObj.getJSONObject("params").put("examInfo", examInfo);
            requestJsonObj.getJSONObject("params").put("historicalMoments", historicalMoments);
            requestJsonObj.getJSONObject("params").put("life", life);
            requestJsonObj.getJSONObject("params").put("museumInfoOne", museumInfoOne);
            requestJsonObj.getJSONObject("params").put("museumInfoTwo", museumInfoTwo);
            requestJsonObj.getJSONObject("params").put("offerInfo", offerInfo);
            requestJsonObj.getJSONObject("params").put("work", work);


            System.out.println(requestJsonObj);
            // The Handler is created on the main thread, so handleMessage runs there and may show
            // toasts and finish the activity.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(PowersEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse=_F.createResponseJsonObj(msg.obj.toString());
                    // Only rescode 200 counts as saved; the activity then returns result code 3 to
                    // its caller and closes. Any other code shows the server's message and leaves
                    // the edits on screen.
                    if (apiResponse.getRescode() == 200){
                        Intent intent = new Intent();
                        Toast.makeText(PowersEdit.this,"修改成功！",Toast.LENGTH_SHORT).show();
                        setResult(3,intent);
                        finish();
                    }else {
                        Toast.makeText(PowersEdit.this,apiResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(PowersEdit.this));
            connection.postJson(requestJsonObj);


        }catch (Exception e){

        }
    }

    /**
     * Concatenates the ids of ticked beans in list order, each followed by "|". For example, ticks
     * on ids 1 and 5 give "1|5|", and no ticks give "". The parameter hides the field of the same
     * name.
     */
    public String getStr(ArrayList<PowersBean> list){

        String string = "";
        for (int i = 0;i < list.size();i++){
            if (list.get(i).isState()){
                string += list.get(i).getId()+"|";
            }
        }
        return string;
    }

    /**
     * Loads the stored visibility settings and builds list from them. The adapter is created only
     * once the reply is handled, so the screen shows no groups until then.
     */
    public void selectDetails(){
        try {

            //操作服务名称
            JSONObject requestJsonObj = _F.createRequestJsonObj("cuser/eduusermecardrole/queryList", "2");

            requestJsonObj.getJSONObject("params").put("userId", GetCzz.getUserId(PowersEdit.this));

            System.out.println(requestJsonObj);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(PowersEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M apiResponse=_F.createResponseJsonObj(msg.obj.toString());
                        // A reply without data or dataList shows an error toast and returns before
                        // any adapter is set.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")){
                            JSONArray cardRoleList = (JSONArray) apiResponse.getData().get("dataList");
                            // Each record adds thirteen groups in the order keep expects. With
                            // several records the list grows by thirteen for each one, and keep
                            // reads only the first thirteen.
                            for (int i = 0;i < cardRoleList.length();i++){
                                JSONObject cardRole = (JSONObject) cardRoleList.get(i);

                                // Each field holds a "|"-separated id string, which
                                // PowersUtil.getSetting turns into a fresh five-option list with
                                // those ids ticked.
                                id = cardRole.getString("id");
                                OptionBean optionBean = new OptionBean();
                                String baseInfoOne = cardRole.getString("baseInfoOne");
                                optionBean.setId("1");
                                optionBean.setOptionName("基本信息1");
                                optionBean.setOptionEName("baseInfoOne");
                                optionBean.setList(PowersUtil.getSetting(baseInfoOne));
                                list.add(optionBean);


                                OptionBean optionBean2 = new OptionBean();
                                String baseInfoTwo = cardRole.getString("baseInfoTwo");
                                optionBean2.setId("2");
                                optionBean2.setOptionName("基本信息2");
                                optionBean2.setOptionEName("baseInfoTwo");
                                optionBean2.setList(PowersUtil.getSetting(baseInfoTwo));
                                list.add(optionBean2);



                                OptionBean optionBean3 = new OptionBean();
                                String baseInfoThree = cardRole.getString("baseInfoThree");
                                optionBean3.setId("3");
                                optionBean3.setOptionName("基本信息3");
                                optionBean3.setOptionEName("baseInfoThree");
                                optionBean3.setList(PowersUtil.getSetting(baseInfoThree));
                                list.add(optionBean3);

                                OptionBean optionBean4 = new OptionBean();
                                String examInfo = cardRole.getString("examInfo");
                                optionBean4.setId("4");
                                optionBean4.setOptionName("考试成绩");
                                optionBean4.setOptionEName("examInfo");
                                optionBean4.setList(PowersUtil.getSetting(examInfo));
                                list.add(optionBean4);


                                OptionBean optionBean5 = new OptionBean();
                                String offerInfo = cardRole.getString("offerInfo");
                                optionBean5.setId("5");
                                optionBean5.setOptionName("OFFER");
                                optionBean5.setOptionEName("offerInfo");
                                optionBean5.setList(PowersUtil.getSetting(offerInfo));
                                list.add(optionBean5);


                                OptionBean optionBean6 = new OptionBean();
                                String museumInfoOne = cardRole.getString("museumInfoOne");
                                optionBean6.setId("6");
                                optionBean6.setOptionName("馆内信息1");
                                optionBean6.setOptionEName("museumInfoOne");
                                optionBean6.setList(PowersUtil.getSetting(museumInfoOne));
                                list.add(optionBean6);


                                OptionBean optionBean7 = new OptionBean();
                                String museumInfoTwo = cardRole.getString("museumInfoTwo");
                                optionBean7.setId("7");
                                optionBean7.setOptionName("馆内信息2");
                                optionBean7.setOptionEName("museumInfoTwo");
                                optionBean7.setList(PowersUtil.getSetting(museumInfoTwo));
                                list.add(optionBean7);


                                OptionBean optionBean8 = new OptionBean();
                                String educationalBackground = cardRole.getString("educationalBackground");
                                optionBean8.setId("8");
                                optionBean8.setOptionName("教育背景");
                                optionBean8.setOptionEName("educationalBackground");
                                optionBean8.setList(PowersUtil.getSetting(educationalBackground));
                                list.add(optionBean8);


                                OptionBean optionBean9 = new OptionBean();
                                String academicExperience = cardRole.getString("academicExperience");
                                optionBean9.setId("9");
                                optionBean9.setOptionName("学术经历");
                                optionBean9.setOptionEName("academicExperience");
                                optionBean9.setList(PowersUtil.getSetting(academicExperience));
                                list.add(optionBean9);


                                OptionBean optionBean10 = new OptionBean();
                                String award = cardRole.getString("award");
                                optionBean10.setId("10");
                                optionBean10.setOptionName("所获奖项与技能");
                                optionBean10.setOptionEName("award");
                                optionBean10.setList(PowersUtil.getSetting(award));
                                list.add(optionBean10);

                                OptionBean optionBean11 = new OptionBean();
                                String work = cardRole.getString("work");
                                optionBean11.setId("11");
                                optionBean11.setOptionName("工作经历");
                                optionBean11.setOptionEName("work");
                                optionBean11.setList(PowersUtil.getSetting(work));
                                list.add(optionBean11);



                                OptionBean optionBean12 = new OptionBean();
                                String life = cardRole.getString("life");
                                optionBean12.setId("12");
                                optionBean12.setOptionName("课外活动");
                                optionBean12.setOptionEName("life");
                                optionBean12.setList(PowersUtil.getSetting(life));
                                list.add(optionBean12);



                                OptionBean optionBean13 = new OptionBean();
                                String historicalMoments = cardRole.getString("historicalMoments");
                                optionBean13.setId("13");
                                optionBean13.setOptionName("历史时刻");
                                optionBean13.setOptionEName("historicalMoments");
                                optionBean13.setList(PowersUtil.getSetting(historicalMoments));
                                list.add(optionBean13);

                            }
                        }else {
                            Toast.makeText(PowersEdit.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The adapter is set after the loop, so an empty dataList yields an
                        // adapter with no groups, and keep then refuses to submit.
                        powersExpandanleAdapter = new PowersExpandanleAdapter(PowersEdit.this,list);
                        powers_list.setAdapter(powersExpandanleAdapter);


                    }catch (JSONException e){
                        // A malformed record ends the loop here. Groups already added stay in
                        // list, but the adapter line is skipped, so none are shown.
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(PowersEdit.this));
            connection.postJson(requestJsonObj);


        }catch (Exception e){

        }
    }
}
