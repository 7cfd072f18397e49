/*
 * Shows a teacher's course list, a yes/no choice and teaching locations, all fetched for the
 * teacher key held in `mainTeacher`. `onAttach` reads that key from the host activity, and the
 * lifecycle runs it before `onViewCreated`, so it is set before `onViewCreated` binds views and
 * starts two independent requests. The course response rebuilds `kcblist`, shows or hides the
 * course section and sets an adapter that opens `Course_detail`. The teacher response reads only
 * the first returned row: it highlights one of two options from `isOne` and builds a location list
 * whose taps open a detail screen through `CategoryMap`. JSON nulls arrive from `getString` as the
 * text `"null"`, so most fields are checked against both `"null"` and `""`.
 */
package com.zennemex.myapplication.myservice.mycourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.Qcourse;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.detail.Course_detail;
import com.zennemex.myapplication.myservice.adapter.JxdListAdapter;
import com.zennemex.myapplication.myservice.pojo.JxAddr;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.KcbListAdapter;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KcjsFragment2 extends Fragment {
    private LinearLayout l_yes,l_no;
    private ImageView i_no;
    private ImageView i_yes;
    /**
     * Empty until `onAttach` copies it from the host. Both request bodies send this value.
     */
    private String mainTeacher="";
    private MyListView3 kcb_list,jxd_list;
    private KcbListAdapter kcbListAdapter;
    /**
     * Cleared and refilled on each successful course response. The adapter's click listener reads
     * it by position.
     */
    private ArrayList<Qcourse> kcblist=new ArrayList<>();

    private RelativeLayout rl_jxd,rl_kcb;
    private LinearLayout ll_jxd,ll_kcb;
    public KcjsFragment2(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view =inflater.inflate(R.layout.fragment_kcjs2, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a `TeacherDetilActivity`; any other host throws `ClassCastException` on
        // this cast.
        mainTeacher=((TeacherDetilActivity)activity).getMainTeacher();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        l_yes=view.findViewById(R.id.l_yes);
        i_yes=view.findViewById(R.id.i_yse1);
        l_no=view.findViewById(R.id.l_no);
        i_no=view.findViewById(R.id.i_no);
        kcb_list=view.findViewById(R.id.kcb_list);
        rl_kcb=view.findViewById(R.id.rl_kcb);
        ll_kcb=view.findViewById(R.id.ll_kcb);
        jxd_list=view.findViewById(R.id.jxd_list);
        rl_jxd=view.findViewById(R.id.rl_jxd);
        ll_jxd=view.findViewById(R.id.ll_jxd);
        // The two requests are independent and may answer in either order. Each touches only its
        // own views.
        initKcb();

        initJsxx();
    }

    private void initKcb() {
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("/edu/school/eduschoolcourseinfo/queryPageList", "2");
            // The request's nested `params` object is edited in place, so the teacher key travels
            // inside the body posted below.
            JSONObject params = requestJsonObj.getJSONObject("params");
            params.put("mainTeacher",mainTeacher);
            System.out.println("课程表==="+requestJsonObj);
            AnsmipWaitingTools mAnsmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection mAnsmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M pageinfoResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject resquest_object = pageinfoResponse.getData();

                    try {
                        // Only rescode 200 refills the list. On any other code, `kcblist` keeps
                        // its earlier contents (empty at first), and the visibility and adapter
                        // steps below still run on it.
                        if (pageinfoResponse.getRescode() == 200) {
                            JSONArray dataList = resquest_object.getJSONArray("dataList");
                            kcblist.clear();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject j = dataList.getJSONObject(i);

                                String courseName="";
                                // A null course name becomes an empty string rather than the text
                                // `"null"`.
                                if (!j.getString("courseName").equals("null")){
                                    courseName=j.getString("courseName");
                                }
                                String courseProperty="";
                                if(!j.getString("courseProperty").equals("null")&&!j.getString("courseProperty").equals("")){
                                    // courseProperty must be an integer string. Other non-empty
                                    // text throws NumberFormatException, which the JSONException
                                    // catch does not handle.
                                    courseProperty= GetCzz.getCourseProperty(Integer.parseInt(j.getString("courseProperty")));
                                }
                                String id="";
                                if(!j.getString("id").equals("null")){
                                    id=j.getString("id");
                                }
                                // Start and end are formatted separately and joined with `至`
                                // below. When both are missing, the range text is just `至`.
                                String startTime="";
                                if (!j.getString("startTime").equals("null")&&!j.getString("startTime").equals("")){
                                    startTime= GetCzz.getTime((j.getString("startTime")));
                                }
                                String endTime="";
                                if (!j.getString("endTime").equals("null")&&!j.getString("endTime").equals("")){
                                    endTime=GetCzz.getTime(j.getString("endTime"));
                                }
                                String type="";
                                if (!j.getString("type").equals("null")&&!j.getString("type").equals("")){
                                    type=j.getString("type");
                                }
                                // Fields are passed in the order id, name, property, time range,
                                // type.
                                kcblist.add(new Qcourse(id,courseName,courseProperty,startTime+"至"+endTime,type));
                            }
                        }
                        // The header and container are hidden together when no course was parsed,
                        // and both are shown otherwise.
                        if (kcblist.size()==0){
                            rl_kcb.setVisibility(View.GONE);
                            ll_kcb.setVisibility(View.GONE);
                        }else {
                            rl_kcb.setVisibility(View.VISIBLE);
                            ll_kcb.setVisibility(View.VISIBLE);
                        }
                        // A fresh adapter is built each time, so it always reflects the current
                        // `kcblist`.
                        kcbListAdapter=new KcbListAdapter(getContext(), kcblist, new KcbListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), Course_detail.class);
                                intent.putExtra("classid", kcblist.get(position).getCourseNo());
                                startActivity(intent);
                            }
                        });
                        kcb_list.setAdapter(kcbListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, mAnsmipWaitingTools);
            mAnsmipHttpConnection.postJson(requestJsonObj);
        }catch (Exception e){

        }
    }

    private void initJsxx() {

        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("/ebm/teacher/eduSchoolTeacherInfo/queryList", "2");
            JSONObject params = requestJsonObj.getJSONObject("params");
            // The same teacher key is sent here under `teacherKey` instead of `mainTeacher`.
            params.put("teacherKey",mainTeacher);
            System.out.println("教师信息==="+requestJsonObj);
            AnsmipWaitingTools mAnsmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection mAnsmipHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M pageinfoResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject resquest_object = pageinfoResponse.getData();
                    try {
                        if (pageinfoResponse.getRescode() == 200) {
                            // Only the first teacher row is used. An empty `dataList` throws
                            // `JSONException`, which is caught below, and no view changes.
                            JSONObject j=resquest_object.getJSONArray("dataList").getJSONObject(0);

                            // `"1"` highlights `l_no` and shows `i_no`; `"0"` highlights `l_yes`
                            // and shows `i_yes`. A null or any other value leaves both options as
                            // the layout set them.
                            if (!j.getString("isOne").equals("null")){
                                if (j.getString("isOne").equals("1")){
                                    l_no.setBackgroundResource(R.drawable.js_xz);
                                    i_no.setVisibility(View.VISIBLE);
                                    l_yes.setBackgroundResource(R.drawable.hs_wxz);
                                    i_yes.setVisibility(View.GONE);
                                }else if (j.getString("isOne").equals("0")){
                                    l_no.setBackgroundResource(R.drawable.hs_wxz);
                                    i_no.setVisibility(View.GONE);
                                    l_yes.setBackgroundResource(R.drawable.js_xz);
                                    i_yes.setVisibility(View.VISIBLE);
                                }

                            }
                            // Built fresh per response and captured by the adapter's click
                            // callback, so taps index this exact list.
                            ArrayList<JxAddr> jxdlist=new ArrayList<>();

                            // The field is checked as text first and then read as an array. A
                            // non-empty value that is not a JSON array throws `JSONException`,
                            // which stops the rest of this handler.
                            if (!j.getString("teacherAddress").equals("null")&&!j.getString("teacherAddress").equals("")){
                                JSONArray  teacherAddress = j.getJSONArray("teacherAddress");
                                for (int i=0;i<teacherAddress.length();i++){
                                    JSONObject j1 = teacherAddress.getJSONObject(i);
                                    System.out.println("教学点1111=="+j1);
                                    JxAddr jxAddr=new JxAddr();
                                    // `value` stays empty unless the entry has a real name; the
                                    // check below uses it to decide whether to keep the entry.
                                    String value="";
                                    if (!j1.getString("value").equals("null")&&!j1.getString("value").equals("")){
                                        jxAddr.setName(j1.getString("value"));
                                        value=j1.getString("value");
                                    }else {
                                        jxAddr.setName("");
                                    }
                                    if (!j1.getString("key").equals("null")&&!j1.getString("key").equals("")){
                                        jxAddr.setId(j1.getString("key"));
                                    }else {
                                        jxAddr.setId("");
                                    }
                                    // Entries without a name are dropped, but an entry with a name
                                    // and an empty key is kept with id `""`.
                                    if (!value.equals("")){
                                        jxdlist.add(jxAddr);
                                    }
                                }
                                  // Both location views are hidden when every entry was dropped,
                                  // even though the address array itself was present.
                                  if (jxdlist.size()==0){
                                      ll_jxd.setVisibility(View.GONE);
                                      rl_jxd.setVisibility(View.GONE);
                                  }else {
                                      ll_jxd.setVisibility(View.VISIBLE);
                                      rl_jxd.setVisibility(View.VISIBLE);
                                  }
                                JxdListAdapter jxdListAdapter=new JxdListAdapter(getContext(), jxdlist, new JxdListAdapter.OnClick() {
                                    @Override
                                    public void onClick(View view) {

                                    }

                                    @Override
                                    public void Itemclick(BaseAdapter itemadapter, View view, int subpos) {

                                        // Taps on entries with no key do nothing.
                                        if (jxdlist.get(subpos).getId()==null || jxdlist.get(subpos).getId().equals("")){

                                        }else {
                                             // The key is parsed as an integer here. A non-numeric
                                             // key would throw `NumberFormatException` inside this
                                             // click handler.
                                             new CategoryMap().gotodetail(getContext(),(Integer.valueOf(jxdlist.get(subpos).getId())),"lxpx");

                                        }
                                    }
                                });
                                jxd_list.setAdapter(jxdListAdapter);
                            }else {
                                // A null or empty address field hides the location section without
                                // building an adapter.
                                ll_jxd.setVisibility(View.GONE);
                                rl_jxd.setVisibility(View.GONE);
                            }
                            System.out.println("教学点=="+j.getString("teacherAddress"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, mAnsmipWaitingTools);
            // Exceptions while building or posting the request are swallowed, so the page keeps
            // its layout defaults.
            mAnsmipHttpConnection.postJson(requestJsonObj);
        }catch (Exception e){

        }


    }
}
