/*
 * Shows the list of campus topics for one institution and lets a logged-in user open one or add
 * one. onCreateView reads the "insId" argument, starts the list query through selectSystem(2), and
 * wires the add button and the item clicks. The reply handler later refills listCompuses, switches
 * between the empty-state text and the list, and sets a new CampusAdapter over that list. Item
 * clicks index the same listCompuses, so positions line up with the adapter's rows.
 */
package com.zennemex.community.takingschools.compusgossip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.community.adapter.CampusAdapter;
import com.zennemex.community.entity.ListCompus;
import com.zennemex.community.takingschools.impression.ImpressionDetails;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园八卦
 * Fragment
 */
public class CompusGossip extends Fragment {

    private CampusAdapter campusAdapter;
    private MyListView campusst;
    private Context mContext;
    private LinearLayout compus_add;
    /**
     * Backing list shared by the adapter and the item click handler; its contents are cleared and
     * refilled on each reply, but the field itself is never reassigned.
     */
    private ArrayList<ListCompus> listCompuses = new ArrayList<>();
    private TextView dynamic_text;
    /**
     * Institution id from the fragment arguments; it stays empty when no arguments are given, and
     * it is passed on to CampusAdd and to the detail screen.
     */
    private String insid="";
    public static final String SIGN = "校园八卦";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v_cpt = View.inflate(getActivity(), R.layout.activity_campus, null);
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null) {
            insid = bundle.getString("insId");
        }
        dynamic_text = (TextView) v_cpt.findViewById(R.id.dynamic_text);
        mContext = v_cpt.getContext();//获取管理本fragment的activity的context对象
        // The query is sent before campusst is looked up below; the reply handler uses campusst
        // and dynamic_text, so both must be set by the time the reply is handled.
        selectSystem(2);
        compus_add = v_cpt.findViewById(R.id.compus_add);
        compus_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty user id means no login, so a login prompt is shown instead of
                // opening the form.
                if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                    CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
                    return;
                }
                Intent intent = new Intent(mContext, CampusAdd.class);
                intent.putExtra("insid",insid);
                startActivity(intent);
            }
        });

        campusst = v_cpt.findViewById(R.id.campusst);

        //校园八卦列表点击监听
        campusst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImpressionDetails.class);
                Bundle bundle = new Bundle();
                // The position indexes listCompuses directly, which is the list the current
                // adapter was built on.
                bundle.putString("topicid",listCompuses.get(position).getId());
                bundle.putString("title",listCompuses.get(position).getTitle());
                // The detail screen receives fixed extras (posttype "4", type1 "xybg", coin "1")
                // along with the topic id, the title and the institution.
                bundle.putString("posttype","4");
                bundle.putString("insId",insid);
                bundle.putString("type1","xybg");//代表校园八卦
                bundle.putString("coin","1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return v_cpt;
    }

    /**
     * 查询列表
     */
    public void selectSystem(int childTypes) {
        try {
            JSONObject jb = _F.createRequestJsonObj("edu/forum/eduforumtopic/queryPageList", "2");
            // childTypes is put as an int under topicType; onCreateView passes 2.
            jb.getJSONObject("params").put("topicType", childTypes);
            System.out.println(jb);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response, data or dataList shows an error toast and returns
                        // before the list is cleared, so rows from an earlier reply stay on
                        // screen.
                        if (response == null || response.getData() == null || !response.getData().has("dataList")) {
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        listCompuses.clear();
                        JSONArray ja = (JSONArray) response.getData().get("dataList");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jb = (JSONObject) ja.get(i);
                            // A missing id, topic, topicContent or createtime key makes getString
                            // throw, which ends the loop and skips the view update below for this
                            // reply.
                            String id = jb.getString("id");
                            String title = jb.getString("topic");
                            String topicContent = jb.getString("topicContent");
                            String createtime = jb.getString("createtime");
                            //创建SimpleDateFormat指定格式

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //使用DateFormat的parse()方法解析字符串
                            Date parse = null;
                            try {
                                // If createtime does not match the pattern, parse stays null and
                                // the item is still added with a null date.
                                parse = format.parse(createtime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            ListCompus listCompus = new ListCompus(id,title,topicContent,parse);
                            // Items are appended to listCompuses, which was cleared above.
                            listCompuses.add(listCompus);
                        }
                        // With zero topics the empty-state text replaces the list; otherwise the
                        // list is shown and the text is hidden.
                        if(listCompuses.size()==0){
                            dynamic_text.setVisibility(View.VISIBLE);
                            campusst.setVisibility(View.GONE);
                        }else{
                            dynamic_text.setVisibility(View.GONE);
                            campusst.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is set on every reply instead of notifying the old one, so
                        // the view always reflects the refilled list.
                        campusAdapter = new CampusAdapter(mContext,listCompuses);
                        campusst.setAdapter(campusAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(jb);
        } catch (Exception e) {
        }
    }
    public String getSign(){
        return SIGN;
    }
}
