/*
 * Shows a teacher's page inside the host activity: a course schedule, the teacher's name,
 * background and teaching places, recommended trial videos, and an approval rating drawn both as a
 * percentage and as five icons. onAttach copies the teacher key and video id from the host, and
 * onViewCreated then fires four independent requests, each built by _F.createRequestJsonObj,
 * filled through its "params" object and posted by AnsmipHttpConnection, whose Handler parses the
 * reply and fills the views. The rating button passes login and permission checks before opening
 * Dialog_pj, whose confirm button leads to an add or an update request, and both refresh the
 * rating display on success. The field lists kcblist and stklist back the adapters and are read
 * again by position when a row is clicked.
 */
package com.zennemex.myapplication.school.details.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.Qcourse;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_pj;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.detail.Course_detail;
import com.zennemex.myapplication.main.interested.Video_enter3;
import com.zennemex.myapplication.myservice.adapter.JxdListAdapter;
import com.zennemex.myapplication.myservice.pojo.JxAddr;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.KcbListAdapter;
import com.zennemex.myapplication.school.adapter.ViewTjListAdapter;
import com.zennemex.myapplication.school.pojo.Views2;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each response Handler is created with no Looper argument inside a request method called from
 * lifecycle or click code, so replies are handled on the main thread and write straight into the
 * views found in onViewCreated; those view fields must therefore be set before any request is
 * sent.
 */
public class KcjsFragment extends Fragment {
    private MyListView3 kcb_list,jxd_list,stk_list;
    private RelativeLayout rl_kcb,rl_jxd,rl_stk;
    private LinearLayout ll_kcb,ll_jxd,ll_stk;
    private DjTextView txt_jj;
    private TextView txt_zjjs;
    private LinearLayout l_yes,l_no;
    private ImageView i_yes,i_no;
    private KcbListAdapter kcbListAdapter;
    private ViewTjListAdapter viewTjListAdapter;
    /**
     * Sent with every request as teacherKey or mainTeacher and passed to Dialog_pj; it starts as
     * an empty string and takes the host's value in onAttach.
     */
    private String mainTeacher="";
    /**
     * Used only as subjectid when a new rating is added.
     */
    private String video_id="";
    private Button pj;
    private ImageView pj1,pj2,pj3,pj4,pj5;
    private TextView txt_hpd;
    /**
     * Rows of the course schedule; initKcb appends to it without clearing it first, and a row
     * click looks up the course id by the clicked position, so this list and the adapter built on
     * it must stay in step.
     */
    private ArrayList<Qcourse> kcblist=new ArrayList<Qcourse>();
    /**
     * Recommended videos; initStk appends to it and a row click reads the id and cover URL by
     * position, the same way as kcblist.
     */
    private ArrayList<Views2> stklist=new ArrayList<Views2>();
    /**
     * addHpd and xgHpd read the score, comment and rating id from this dialog after it is
     * dismissed.
     */
    private Dialog_pj dialog_pj;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try{
            // If inflation throws, the trace is printed and null is returned, so the fragment has
            // no view.
            view = inflater.inflate(R.layout.fragment_kcjs, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView and onViewCreated, so both ids are in place before the requests
        // that use them are built.
        super.onAttach(activity);

        // The cast requires the host to be a Video_enter3; any other activity makes this line
        // throw ClassCastException.
        Video_enter3 video_enter=(Video_enter3) activity;
       mainTeacher=video_enter.getTeacher_id();
       video_id=video_enter.getVideo_id();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view the response handlers touch is looked up here, before the four requests below
        // are sent, because the handlers use these fields without null checks.
        pj=(Button)view.findViewById(R.id.pj);
        pj.setOnClickListener(new Click());
        txt_jj=(DjTextView)view.findViewById(R.id.txt_jj);
        txt_zjjs=(TextView)view.findViewById(R.id.txt_zjjs);
        l_yes=(LinearLayout)view.findViewById(R.id.l_yes);
        i_yes=(ImageView)view.findViewById(R.id.i_yse1);
        l_no=(LinearLayout)view.findViewById(R.id.l_no);
        i_no=(ImageView)view.findViewById(R.id.i_no);
        kcb_list=(MyListView3)view.findViewById(R.id.kcb_list);
        rl_kcb=(RelativeLayout)view.findViewById(R.id.rl_kcb);
        ll_kcb=(LinearLayout) view.findViewById(R.id.ll_kcb);
        jxd_list=(MyListView3)view.findViewById(R.id.jxd_list);
        rl_jxd=(RelativeLayout)view.findViewById(R.id.rl_jxd);
        ll_jxd=(LinearLayout) view.findViewById(R.id.ll_jxd);
        pj1=(ImageView)view.findViewById(R.id.pj1);
        pj2=(ImageView)view.findViewById(R.id.pj2);
        pj3=(ImageView)view.findViewById(R.id.pj3);
        pj4=(ImageView)view.findViewById(R.id.pj4);
        pj5=(ImageView)view.findViewById(R.id.pj5);
        txt_hpd=(TextView)view.findViewById(R.id.txt_hpd);
        stk_list=(MyListView3)view.findViewById(R.id.stk_list);
        rl_stk=(RelativeLayout)view.findViewById(R.id.rl_stk);
        ll_stk=(LinearLayout)view.findViewById(R.id.ll_stk);


        System.out.println("教师id="+mainTeacher);

        //获取课程表
        initKcb();

        //获取教师信息
        initJsxx();

        //获取视频推荐
        initStk();

        //获取好评度
        initHpd();
    }


    /**
     * Handles clicks on the rating button; any other view id falls through the switch and does
     * nothing.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pj://评论
                {
                    // A null or empty user id leads to the login prompt; a signed-in user with a
                    // null or empty user source gets a no-permission toast; the dialog opens only
                    // when both values are present.
                    if (GetCzz.getUserId(getContext())==null||GetCzz.getUserId(getContext()).equals("")){
                        CategoryMap.showLogin(getContext(),"您未登录，无法点评，是否登录");
                    }else {
                        if (GetCzz.getUserSource(getContext())==null||GetCzz.getUserSource(getContext()).equals("")){
                            Toast.makeText(getContext(), "您无权限点评", Toast.LENGTH_LONG).show();
                        }else {
                            showPj(getContext());
                        }
                    }
                }
                break;

            }
        }
    }

//评论
    public void showPj(Context context) {
        // dialog_pj is a field, so the listeners below act on whichever dialog this fragment
        // created most recently.
        dialog_pj = new Dialog_pj(context,R.style.MyDialogStyle,mainTeacher);
        dialog_pj.setInfo("提示");
        // The cancel listener only closes the dialog; no request is sent.
        dialog_pj.setListenerNo(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pj.dismiss();
            }
        });
        dialog_pj.setListenerYes(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty getPf_id takes the add path, which needs getNum to differ from -1, the
                // value that triggers the pick-a-count toast; a non-empty id takes the xgHpd path
                // with no score check.
                if (dialog_pj.getPf_id().equals("")){
                    if(dialog_pj.getNum()==-1){
                        Toast.makeText(getContext(),"请选择咖啡数！",Toast.LENGTH_LONG).show();
                    }else {
                        // addHpd reads the score and text back from dialog_pj, so the field
                        // must still refer to this dialog when it runs.
                        dialog_pj.dismiss();
                        addHpd();
                    }
                }else {
                    dialog_pj.dismiss();
                   xgHpd();
                }

            }
        });
        dialog_pj.show();
    }

    //添加点评
    public  void  addHpd(){
        // Any exception thrown while building or posting the request ends in the empty catch
        // below, so the user sees no message; initKcb, initStk, initJsxx, initHpd, xgHpd and
        // sel_sfpf handle their outer exceptions the same way.
        try{
            // The new rating ties together the signed-in account, the dialog's score and comment,
            // the teacher key and the current video id.
            JSONObject params = _F.createRequestJsonObj("/edu/edulessonscore/add","2");

            params.getJSONObject("params").put("accountid", GetCzz.getUserId(getActivity()));
            params.getJSONObject("params").put("score",dialog_pj.getNum());
            params.getJSONObject("params").put("comment",dialog_pj.getContent());
            params.getJSONObject("params").put("teacherKey", mainTeacher);
            params.getJSONObject("params").put("subjectid", video_id);

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // Only rescode 200 counts as success; initHpd then queries the average again
                    // so the percentage text and icons reflect the new rating.
                    if(response.getRescode()==200){
                        Toast.makeText(pj.getContext(),"评分成功！",Toast.LENGTH_LONG).show();
                        initHpd();
                    }else {
                        Toast.makeText(pj.getContext(),"评分失败！",Toast.LENGTH_LONG).show();
                    }
                }
            }, waitingTools);
            httpConnection.postJson(params);
        }catch (Exception e){
        }

    }
    //修改点评
    public  void  xgHpd(){
        try{
            // The update request carries only the rating id and the dialog's comment; the score
            // from the dialog is not part of it.
            JSONObject params = _F.createRequestJsonObj("/edu/edulessonscore/update","2");

            params.getJSONObject("params").put("id",dialog_pj.getPf_id());
            params.getJSONObject("params").put("comment",dialog_pj.getContent());


            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // Same result handling as addHpd: 200 toasts success and reloads the average
                    // through initHpd, any other code toasts failure.
                    if(response.getRescode()==200){
                        Toast.makeText(pj.getContext(),"评分成功！",Toast.LENGTH_LONG).show();
                        initHpd();
                    }else {
                        Toast.makeText(pj.getContext(),"评分失败！",Toast.LENGTH_LONG).show();
                    }
                }
            }, waitingTools);
            httpConnection.postJson(params);
        }catch (Exception e){
        }

    }


    //查询是否评论过
    public  void sel_sfpf(final int index){
        // Lists the ratings this account has left for the teacher: a non-empty dataList gives the
        // already-rated toast, an empty one calls addHpd, which reads from dialog_pj, so showPj
        // must have run first. A non-200 reply does nothing.
        try{
            JSONObject params = _F.createRequestJsonObj("/edu/edulessonscore/queryList","2");

            params.getJSONObject("params").put("accountid", GetCzz.getUserId(getActivity()));
            params.getJSONObject("params").put("teacherKey", mainTeacher);

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // data is read before the rescode check but is used only inside the 200
                    // branch.
                    JSONObject data=response.getData();
                    if(response.getRescode()==200){
                        try {
                            if (data.getJSONArray("dataList").length()!=0){
                                Toast.makeText(getContext(),"您已评过分！",Toast.LENGTH_LONG).show();
                            }else {
                                addHpd();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, waitingTools);
            httpConnection.postJson(params);
        }catch (Exception e){
        }

    }

    //获取课程表
    private void initKcb(){
        try{
            // The schedule is filtered by mainTeacher alone, and each dataList entry becomes one
            // Qcourse row.
            JSONObject params = _F.createRequestJsonObj("/edu/school/eduschoolcourseinfo/queryPageList","2");
            params.getJSONObject("params").put("mainTeacher", mainTeacher);
            System.out.println("课程表==="+params);

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());

                    JSONObject data=response.getData();

                    try{
                        if(response.getRescode()==200){
                            JSONArray array = data.getJSONArray("dataList");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String name="";
                                // For a JSON null, org.json's getString returns the text "null",
                                // which these checks turn into an empty string; a missing key
                                // throws JSONException instead, which skips the rest of the
                                // handler, including visibility and adapter setup, while rows
                                // added before it stay in kcblist.
                                if(!object.getString("courseName").equals("null")){
                                    name=object.getString("courseName");
                                }
                                String courseProperty="";
                                if(!object.getString("courseProperty").equals("null")&&!object.getString("courseProperty").equals("")){
                                    // A non-empty courseProperty must parse as an int; GetCzz maps
                                    // that number to the label shown.
                                    courseProperty= GetCzz.getCourseProperty(Integer.parseInt(object.getString("courseProperty")));
                                }
                                String courseNo="";
                                if(!object.getString("id").equals("null")){
                                    courseNo=object.getString("id");
                                }
                                String time="";
                                String time1="";
                                String time2="";

                                // Start and end are formatted by GetCzz.getTime only when present
                                // and then joined with 至; with both missing the row shows just
                                // "至", and with only a start time it shows the start followed by
                                // 至.
                                if(!object.getString("startTime").equals("null") && !object.getString("startTime").equals("")){
                                    time1= GetCzz.getTime(object.getString("startTime"));
                                }
                                if(!object.getString("endTime").equals("null") && !object.getString("endTime").equals("")){
                                    time2= GetCzz.getTime(object.getString("endTime"));
                                }
                                time=time1+"至"+time2;
                                String timer="";
                                if(!object.getString("type").equals("null") && !object.getString("type").equals("")){
                                    timer=object.getString("type");
                                }

                                Qcourse qcourse=new Qcourse(courseNo,name,courseProperty,time,timer);
                                kcblist.add(qcourse);
                            }


                        }
                        // Visibility is taken from kcblist after the loop, so a non-200 reply,
                        // which adds no rows, hides the heading and list only if the list was
                        // already empty.
                        if (kcblist.size()==0){
                            rl_kcb.setVisibility(View.GONE);
                            ll_kcb.setVisibility(View.GONE);
                        }else {
                            rl_kcb.setVisibility(View.VISIBLE);
                            ll_kcb.setVisibility(View.VISIBLE);
                        }

                        //课程表
                        kcbListAdapter = new KcbListAdapter(getContext(), kcblist, new KcbListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                Intent intent = new Intent();
                                //给intent传递一个参数
                                intent.setClass(getContext(), Course_detail.class);
                                intent.putExtra("classid",kcblist.get(position).getCourseNo());
                                startActivity(intent);
                            }
                        });
                        kcb_list.setAdapter(kcbListAdapter);
                    }catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }, waitingTools);
            httpConnection.postJson(params);
        }catch (Exception e){
        }

    }

    //查询视频推荐
    private  void  initStk(){
        try{
            // Only videos for this teacher with transcodeStatus 3 and reviewStatus 1 are
            // requested; both values are sent as numbers, not strings.
            JSONObject params = _F.createRequestJsonObj("/edu/edutriallesson/queryDetailList","2");
            params.getJSONObject("params").put("transcodeStatus", 3);
            params.getJSONObject("params").put("reviewStatus", 1);
            params.getJSONObject("params").put("teacherKey", mainTeacher);
            System.out.println("视频推荐==="+params);

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());

                    JSONObject data=response.getData();

                    try{
                        if(response.getRescode()==200) {
                            JSONArray array = data.getJSONArray("dataList");
                            int size = array.length();
                            for (int i = 0; i < size; i++) {

                                JSONObject temp = array.getJSONObject(i);
                                String fileName="";
                                if (!temp.getString("videoName").equals("null")) {
                                    fileName = temp.getString("videoName");
                                }
                                String picUrl="";
                                if (!temp.getString("coverUrl").equals("null")) {
                                    picUrl = temp.getString("coverUrl");
                                }
                                String sub_id="";
                                if (!temp.getString("id").equals("null")) {
                                    sub_id = temp.getString("id");
                                }
                                String time="";
                                if (!temp.getString("videoDuration").equals("null")) {
                                    // A non-null videoDuration is parsed as a long and turned into
                                    // display text by GetCzz.getTime4.
                                    time= GetCzz.getTime4(Long.valueOf(temp.getString("videoDuration")));
                                }
                                // Like and view counts fall back to "0" when null or empty, unlike
                                // the other fields in this loop, which fall back to "".
                                String zan="0";
                                if (!temp.getString("likeNums").equals("null")&&!temp.getString("likeNums").equals("")) {
                                    zan= temp.getString("likeNums");
                                }
                                String learn="0";
                                if (!temp.getString("views").equals("null")&&!temp.getString("views").equals("")) {
                                    learn= temp.getString("views");
                                }
                                String date="";
                                if (!temp.getString("addTime").equals("null")) {
                                    date= GetCzz.getTime(temp.getString("addTime"));
                                }

                               // Besides the parsed values, each row gets two fixed arguments, an
                               // empty string and "5".
                               Views2 views=new Views2(fileName, picUrl,sub_id,"",  "5",zan, learn, date);
                                stklist.add(views);
                            }

                        }
                        // As in initKcb, the section is shown or hidden from the accumulated list,
                        // not from this reply alone.
                        if (stklist.size()==0){
                            rl_stk.setVisibility(View.GONE);
                            ll_stk.setVisibility(View.GONE);
                        }else {
                            rl_stk.setVisibility(View.VISIBLE);
                            ll_stk.setVisibility(View.VISIBLE);
                        }

                        viewTjListAdapter = new ViewTjListAdapter(getContext(), stklist, new ViewTjListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, ArrayList<Views2> list, View view) {
                                // A click starts another Video_enter3, the same activity type this
                                // fragment needs as its host, passing the chosen video's id, cover
                                // URL and type "5".
                                Intent intent = new Intent();
                                intent.putExtra("video_id",stklist.get(position).getId());
                                intent.putExtra("picurl",stklist.get(position).getUrl());
                                intent.putExtra("type","5");
                                intent.setClass(getContext(), Video_enter3.class);
                                startActivity(intent);
                            }
                        });
                        stk_list.setAdapter(viewTjListAdapter);
                    }catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }, waitingTools);
            httpConnection.postJson(params);
        }catch (Exception e){
        }

    }


    //获取教师信息
    private  void  initJsxx(){
        try{
            // Teacher details are requested by key, and only the first dataList entry is read.
            JSONObject params = _F.createRequestJsonObj("/edu/teacher/eduSchoolTeacherInfo/queryList","2");
            params.getJSONObject("params").put("teacherKey", mainTeacher);
            System.out.println("教师信息==="+params);

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());

                    JSONObject data=response.getData();

                    try{
                        if(response.getRescode()==200) {
                            JSONArray array = data.getJSONArray("dataList");

                                // An empty dataList makes getJSONObject(0) throw JSONException,
                                // caught below, so name, background, the two option blocks and the
                                // teaching places all keep their earlier state.
                                JSONObject temp = array.getJSONObject(0);
                                // Name and background are both reset to "" on a JSON null, so a
                                // reply always overwrites what was shown before.
                                if (!temp.getString("teacherName").equals("null")){
                                    txt_zjjs.setText(temp.getString("teacherName"));
                                }else {
                                    txt_zjjs.setText("");
                                }
                                if (!temp.getString("background").equals("null")){
                                    txt_jj.setText(temp.getString("background"));
                                }else {
                                    txt_jj.setText("");
                                }
                                // isOne decides which block is highlighted: "1" gives l_no the
                                // js_xz background and shows i_no while l_yes gets hs_wxz and
                                // i_yes is hidden; "0" does the reverse; any other value leaves
                                // both blocks unchanged.
                                if (!temp.getString("isOne").equals("null")){
                                    if (temp.getString("isOne").equals("1")){
                                        l_no.setBackgroundResource(R.drawable.js_xz);
                                        i_no.setVisibility(View.VISIBLE);
                                        l_yes.setBackgroundResource(R.drawable.hs_wxz);
                                        i_yes.setVisibility(View.GONE);
                                    }else if(temp.getString("isOne").equals("0")){
                                        l_no.setBackgroundResource(R.drawable.hs_wxz);
                                        i_no.setVisibility(View.GONE);
                                        l_yes.setBackgroundResource(R.drawable.js_xz);
                                        i_yes.setVisibility(View.VISIBLE);
                                    }
                                }
                            ArrayList<JxAddr> addrlist=new ArrayList<>();
                            // When teacherAddress is neither a JSON null nor empty text it must be
                            // a JSON array of key/value objects; the local array variable is
                            // reused to hold it.
                            if (!temp.getString("teacherAddress").equals("null")){
                                if (!temp.getString("teacherAddress").equals("")){
                                     array =temp.getJSONArray("teacherAddress");
                                     for (int i=0;i<array.length();i++){
                                          JSONObject addrObject = array.getJSONObject(i);
                                         JxAddr jxAddr=new JxAddr();
                                          String name="";
                                          // An entry is kept only if its value, the place name, is
                                          // non-empty; an empty key just gives an empty id. For
                                          // example, entries {key "a", value ""} and {key "",
                                          // value "X"} yield one place named X with id "".
                                          if (!addrObject.getString("value").equals("null")&&!addrObject.getString("value").equals("")){
                                              jxAddr.setName(addrObject.getString("value"));
                                              name=addrObject.getString("value");
                                          }else {
                                              jxAddr.setName("");
                                          }
                                         if (!addrObject.getString("key").equals("null")&&!addrObject.getString("key").equals("")){
                                             jxAddr.setId(addrObject.getString("key"));
                                         }else {
                                             jxAddr.setId("");
                                         }
                                           if (!name.equals("")){
                                               addrlist.add(jxAddr);
                                           }

                                     }
                                    // The teaching-place section is hidden when no entry had a
                                    // name, and also by the two else branches below when the field
                                    // is empty text or a JSON null.
                                    if (addrlist.size()==0){
                                        ll_jxd.setVisibility(View.GONE);
                                        rl_jxd.setVisibility(View.GONE);
                                    }else {
                                        ll_jxd.setVisibility(View.VISIBLE);
                                        rl_jxd.setVisibility(View.VISIBLE);
                                    }

                                    // Both callbacks are empty, so tapping a teaching place does
                                    // nothing in this fragment.
                                    JxdListAdapter jxdListAdapter=new JxdListAdapter(getContext(), addrlist, new JxdListAdapter.OnClick() {
                                        @Override
                                        public void Itemclick(BaseAdapter adapter, View view, int pos) {

                                        }

                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                     jxd_list.setAdapter(jxdListAdapter);
                                }else {
                                    ll_jxd.setVisibility(View.GONE);
                                    rl_jxd.setVisibility(View.GONE);
                                }
                          }else {
                                ll_jxd.setVisibility(View.GONE);
                                rl_jxd.setVisibility(View.GONE);
                            }
                            // Logs the raw teacherAddress for every 200 reply that gets this far,
                            // whichever branch above ran.
                            System.out.println("教学点=="+temp.getString("teacherAddress"));
                        }
                    }catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }, waitingTools);
            httpConnection.postJson(params);
        }catch (Exception e){
        }

    }


    //查询评分
    private  void  initHpd(){
        try{
            // The average score for the teacher; unlike the other handlers, this reply is parsed
            // directly from msg.obj rather than through _F.createResponseJsonObj.
            JSONObject params = _F.createRequestJsonObj("/edu/edulessonscore/queryAvgScore","2");
            params.getJSONObject("params").put("teacherKey", mainTeacher);

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {

                try{
                    JSONObject object=new JSONObject(msg.obj.toString());
                    // A JSON null data reads as the text "null", which Double.valueOf rejects with
                    // NumberFormatException; the catch below then leaves the percentage text and
                    // icons as they were.
                    String data=object.getString("data");
                    // The data field is read without checking rescode and rounded half-up to one
                    // decimal place, e.g. 87.25 becomes 87.3.
                    double score = BigDecimal.valueOf(Double.valueOf(data)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // The rounded value is shown as a percentage and handed on in its string form,
                    // for example 87.3 becomes "87.3" for setpf.
                    txt_hpd.setText("好评度 : "+score+"%");
                    // setpf runs inside this try, so a NumberFormatException from its integer
                    // parsing is also caught here.
                    setpf(score+"");

                    }catch (JSONException | NumberFormatException e){
                    e.printStackTrace();
                }
                }
            }, waitingTools);
            httpConnection.postJson(params);
        }catch (Exception e){
        }

    }

    /**
     * Turns a percentage string into zero to five lit icons using only its integer part; the five
     * ImageViews are always set together so that lit icons stay contiguous from pj1.
     */
    public  void setpf(String df){
        // Both bitmaps are decoded from pj1's resources on every call.
        Bitmap bitmap_yes=BitmapFactory.decodeResource(pj1.getResources(), R.drawable.i_pj_xz);
        Bitmap bitmap_no=BitmapFactory.decodeResource(pj1.getResources(), R.drawable.i_pj_wxz);
        // The pattern "[.]" matches a literal dot, so "87.3" splits into "87" and "3", and a
        // string with no dot, such as "100", yields one element holding the whole string.
        String[] li=df.split("[.]");
        int y=0;
        if (li.length==0){
             y=Integer.valueOf(df);
        }else {
             y=Integer.valueOf(li[0]);
        }
        // The ranges are 0–14 none, 15–34 one, 35–54 two, 55–74 three, 75–94 four and 95–100 five;
        // for "87.3", y is 87, so pj1 to pj4 are lit and pj5 is not. A y below 0 or above 100
        // matches no branch and leaves the icons unchanged.
        if (y>=0&&y<15){
            pj1.setImageBitmap(bitmap_no);
            pj2.setImageBitmap(bitmap_no);
            pj3.setImageBitmap(bitmap_no);
            pj4.setImageBitmap(bitmap_no);
            pj5.setImageBitmap(bitmap_no);
        }else if (y>=15&&y<35){
            pj1.setImageBitmap(bitmap_yes);
            pj2.setImageBitmap(bitmap_no);
            pj3.setImageBitmap(bitmap_no);
            pj4.setImageBitmap(bitmap_no);
            pj5.setImageBitmap(bitmap_no);
        }else if (y>=35&&y<55){
            pj1.setImageBitmap(bitmap_yes);
            pj2.setImageBitmap(bitmap_yes);
            pj3.setImageBitmap(bitmap_no);
            pj4.setImageBitmap(bitmap_no);
            pj5.setImageBitmap(bitmap_no);
        }else if (y>=55&&y<75){
            pj1.setImageBitmap(bitmap_yes);
            pj2.setImageBitmap(bitmap_yes);
            pj3.setImageBitmap(bitmap_yes);
            pj4.setImageBitmap(bitmap_no);
            pj5.setImageBitmap(bitmap_no);
        }else if (y>=75&&y<95){
            pj1.setImageBitmap(bitmap_yes);
            pj2.setImageBitmap(bitmap_yes);
            pj3.setImageBitmap(bitmap_yes);
            pj4.setImageBitmap(bitmap_yes);
            pj5.setImageBitmap(bitmap_no);
        }else if (y>=95&&y<=100){
            pj1.setImageBitmap(bitmap_yes);
            pj2.setImageBitmap(bitmap_yes);
            pj3.setImageBitmap(bitmap_yes);
            pj4.setImageBitmap(bitmap_yes);
            pj5.setImageBitmap(bitmap_yes);
        }
    }

}
