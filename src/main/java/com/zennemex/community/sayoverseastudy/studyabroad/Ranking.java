/*
 * Shows a ranked list of users from the server, with two tabs, weekly and overall, selected by
 * activeType. onCreate loads tab 1. Each tab button swaps the indicator views, clears the list and
 * the adapter, stores the new activeType and reloads. The response handler appends one RankBean
 * per dataList entry, numbering ranks by list order. Tapping a row passes that row's account id
 * and school id to CommonUtil.JumpMeCard.
 */
package com.zennemex.community.sayoverseastudy.studyabroad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.adapter.RankAdapter;
import com.zennemex.community.entity.RankBean;
import com.zennemex.community.util.CommonUtil;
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

public class Ranking extends AppCompatActivity implements View.OnClickListener {
    private ImageView close;
    private ListView ranking_list;
    private TextView btn_week;
    private CustomProgressDialog progressDialog;
    // 本周最热
    private View week_view;
    // 总热榜
    private TextView btn_sum;
    private View sum_view;

    private ArrayList<RankBean> list =  new ArrayList<>();
    private RankAdapter rankAdapter;
    /**
     * Sent as the request's activeType param. It starts at 1, so the first load is the weekly
     * list.
     */
    private int activeType = 1; // 1本周热榜  2总热榜

    // 重写oncreate主要做一些初始化的操作
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        selectAbroad(activeType);
    }

    // 初始化方法
    private void initView(){
        // 关闭按钮
        close = findViewById(R.id.close);
        close.setOnClickListener(this); // 添加监听事件
        // 本周热榜
        btn_week = findViewById(R.id.btn_week);
        btn_week.setOnClickListener(this);
        week_view = findViewById(R.id.week_view);
        // 总热榜
        btn_sum = findViewById(R.id.btn_sum);
        btn_sum.setOnClickListener(this);
        sum_view = findViewById(R.id.sum_view);
        // list
        ranking_list = findViewById(R.id.ranking_list);
        ranking_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose id is null do nothing. Otherwise the account id and the chosen-school
                // id are passed on.
                if (list.get(position).getId()!=null){
                    CommonUtil.JumpMeCard(list.get(position).getId(), list.get(position).getInsid() , Ranking.this );
                }
            }
        });

    }
    // 添加监听事件的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.btn_week: // 本周热榜
                week_view.setVisibility(View.VISIBLE);
                sum_view.setVisibility(View.GONE);
                // Clearing the list and detaching the adapter before reloading matters because the
                // handler appends to list. Without it, the new tab's rows would follow the old
                // ones.
                list.clear();
                ranking_list.setAdapter(null);
                activeType = 1;
                selectAbroad(activeType);
                break;
            case R.id.btn_sum: // 总热榜
                week_view.setVisibility(View.GONE);
                sum_view.setVisibility(View.VISIBLE);
                list.clear();
                ranking_list.setAdapter(null);
                activeType = 2;
                selectAbroad(activeType);
                break;
        }
    }

    /**
     * 活跃排行榜接口
     */
    public void selectAbroad(int activeType){
        try {
            // Shown before each request and cancelled in the handler's finally block, even when
            // the response lacks a dataList or parsing fails.
            progressDialog.show();
            // 接口
            String url ="edu/forum/eduforumpost/selectActiveList";
            JSONObject jsonObject = _F.createRequestJsonObj(url,"2");
            // The parameter shadows the field of the same name; the callers pass the field's
            // current value.
            jsonObject.getJSONObject("params").put("activeType",activeType);
            // 链接http
            new AnsmipHttpConnection(Ranking.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try{
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        System.out.println("111==="+msg);
                        // Only data containing dataList is parsed. Otherwise a server-error toast
                        // is shown and the list stays as it was.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray studentArray = (JSONArray) apiResponse.getData().get("dataList");
                            for(int i=0;i<studentArray.length();i++){
                                JSONObject json = (JSONObject) studentArray.get(i);
                                String accountid = json.getString("accountid"); // 学生userid
                                String insid = json.getString("chooseInsId"); // 学校userid
                                String head_img = json.getString("headPortrait"); // 用户头像
                                String name = json.getString("nickname"); // 用户名
                                // The rank is the 1-based position in dataList, so the server's
                                // order decides it; the third entry (i = 2), for example, gets
                                // "3".
                                int skill =(i+1); // 排名

                                String skills = String.valueOf(skill);
                                RankBean rankBean = new RankBean();
                                rankBean.setId(accountid);
                                rankBean.setInsid(insid);
                                rankBean.setHead_img(head_img);
                                rankBean.setName(name);
                                rankBean.setSkill(skills);
                                list.add(rankBean);
                            }
                            // A new adapter is created over list after each successful load.
                            rankAdapter = new RankAdapter(Ranking.this,list);
                            ranking_list.setAdapter(rankAdapter);
                        }else{
                            Toast.makeText(Ranking.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    }catch(JSONException e){
                        e.printStackTrace();
                    }finally{
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(Ranking.this)).postJson(jsonObject);
        }catch (Exception e){

        }
    }
}
