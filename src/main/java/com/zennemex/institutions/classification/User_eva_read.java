/*
 * Fetches and shows rating data for the id passed as insId, using three sections. One request gets
 * the overall and per-course-category scores. Another gets pages of individual reviews. Tapping a
 * review opens a popup with its stars and sub-scores. onCreateView builds the views, creates the
 * lists and the adapters that hold them, wires the listeners, then sends both requests. Each
 * response arrives in its own Handler, which fills a list an adapter already holds and then calls
 * notifyDataSetChanged. Review pages are appended as they arrive, and the popup view is inflated
 * once and refilled by setzhi on every tap.
 */
package com.zennemex.institutions.classification;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Px1_item2_adapter;
import com.zennemex.adapter.Px1_read_item_adapter;
import com.zennemex.adapter.Px2_item_adapter;
import com.zennemex.adapter.Pxpl_adapter;
import com.zennemex.bean.Px;
import com.zennemex.bean.PxLan;
import com.zennemex.bean.Pxpl;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.zennemex.myapplication.main.interested.MyListView2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//评价

public class User_eva_read extends Fragment {
    private MyListView2 pxList;
    private MySwipeRefreshLayout gxq_swip;
    private Pxpl_adapter pxpl_adapter;
    /**
     * Holds every review page received so far; getpl only appends to it and pxpl_adapter holds
     * this same object, so it must not be replaced by a new list.
     */
    private List<Pxpl> pxplList = new ArrayList<>();
    /**
     * Zero-based page index sent with the next review request; it grows by one after each response
     * containing dataList, so the first request asks for page 0 and the second for page 1.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private NoScrollListView noScrollListView;
    private Px1_item2_adapter px1_item2_adapter;
    /**
     * Sub-score rows for the popup, held by px1_item2_adapter; ck clears it and setzhi refills it
     * before each popup is shown.
     */
    private List<Px> pxes = new ArrayList<>();
    private LinearLayout tv;
    private PopupWindow pop_px_xg;
    /**
     * Popup content view, inflated once in initview and reused by every PopupWindow created in ck,
     * so its stars and list keep the last review's values until setzhi rewrites them.
     */
    private View xg;
    /**
     * Five star images inside the popup, lit from the first onward by setzhi.
     */
    private ImageView xing1,xing2,xing3,xing4,xing5;
  private NoScrollListView px1,px2;
  private LinearLayout tit;
  private Px1_read_item_adapter px1_read_item_adapter;
  /**
   * Per-course-category entries filled by setValue; created in addlabel before initadapter hands
   * this exact object to px1_read_item_adapter.
   */
  private List<PxLan> list1;
  /**
   * The four overall scores filled by setValue and shown through px2_item_adapter.
   */
  private List<Px> list2;
    private Px2_item_adapter px2_item_adapter;
    /**
     * Separate dialogs for setValue and getpl, so each response handler cancels only its own and
     * the first response to arrive does not hide the other request's progress.
     */
    private CustomProgressDialog progressDialog;
    private CustomProgressDialog progressDialog1;
    /**
     * Sent as insid in both requests; it stays null when the fragment has no arguments.
     */
    private String insId;
    /**
     * Placeholder text that each handler hides once its list has data; nothing here makes it
     * visible again.
     */
    private TextView end;

    /**
     * Setup order matters: initview creates pxpl_adapter that initListener attaches to, addlabel
     * creates list1 and list2 before initadapter passes them on, and both requests go out last
     * because their handlers notify those adapters.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
       View v = View.inflate(getActivity(), R.layout.user_eva_read,null);
        initview(v);

        // Not dismissed by touching outside, so it stays up until the setValue handler cancels it
        // in its finally block.
        progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog1 = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog1.setCanceledOnTouchOutside(false);

        // getArguments returns null when the fragment was created without a Bundle, hence the
        // check.
        if (getArguments() != null) {
            insId = getArguments().getString("insId");
        }

        addlabel();

        initadapter();

        initListener();

        setValue();

        // Loads the first review page, page 0.
        getpl();

        return v;
    }

    /**
     * Binds the two score lists to their adapters and starts with the category header and the
     * overall-score list hidden; setValue shows them once its response has data.
     */
    private void initadapter() {
        px1_read_item_adapter = new Px1_read_item_adapter(getActivity(),list1);
        px2_item_adapter = new Px2_item_adapter(getActivity(),list2);

        px1.setAdapter(px1_read_item_adapter);
        px2.setAdapter(px2_item_adapter);

        tit.setVisibility(View.GONE);
        px2.setVisibility(View.GONE);

    }

    /**
     * Registers the category toggle, the two swipe gestures and the review tap;
     * px1_read_item_adapter, gxq_swip and pxpl_adapter must already exist.
     */
    private void initListener(){
       px1_read_item_adapter.setOnClickListener(new Px1_read_item_adapter.MyClickListener() {
           @Override
           public void onClick(View v) {

           }

           // Toggles the tapped category's sta flag: 0 becomes 1 and any other value becomes 0, so
           // a row holding 1 returns to 0; the adapter then redraws every row.
           @Override
           public void cj(BaseAdapter adapter, View v, int position) {
               int sta = 0;
               if(list1.get(position).getSta() == 0){
                   sta = 1;
               }
               list1.get(position).setSta(sta);
               px1_read_item_adapter.notifyDataSetChanged();

           }
       });

        // Pull-to-refresh only stops the spinner; it does not clear pxplList, reset pageNum or
        // send a request.
        gxq_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                gxq_swip.setRefreshing(false);
            }
        }, null);

        gxq_swip.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {

                // Posted with zero delay, so getpl runs on a later pass of this thread's message
                // loop instead of inside the load callback itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // update data
                        //加载数据

                        getpl();

                        // Runs as soon as getpl returns, which is before its Handler has received
                        // and appended the new page.
                        gxq_swip.setLoading(false);
                    }
                }, 0);
            }
        });

        // Opens the detail popup for the tapped review, anchored to the view with id ck inside
        // that row.
        pxpl_adapter.setOnClickListener(new Pxpl_adapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void ck(BaseAdapter adapter, View v, int position) {
                Pxpl pxpl =  pxplList.get(position);

                // Cleared first because setzhi only appends; without this each tap would add its
                // rows after those of the previous review.
                pxes.clear();

                setzhi(pxpl);

                tv= (LinearLayout) v.findViewById(R.id.ck);
                // A new PopupWindow wraps the same xg view on each tap.
                pop_px_xg = new PopupWindow(xg, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The measured size of the tapped row view v, not of the popup, sets the offsets
                // used below.
                int xiaox = v.getMeasuredWidth();
                int xiaoy = v.getMeasuredHeight();
                int[] location = new int[2];
                pop_px_xg.setAnimationStyle(R.style.pop_animation);//设置动画
                pop_px_xg.setBackgroundDrawable(new BitmapDrawable());//设置空白背景
                pop_px_xg.setOutsideTouchable(true);//点击外部关闭
                pop_px_xg.setFocusable(true);//设置获取焦点
                tv.getLocationOnScreen(location);
                // x centres the row's width on the middle of ck, and y lifts by the row height
                // then moves down 100 pixels. For example, take ck at screen position (200, 800)
                // with width 120, and a row 600 wide and 300 high. Then x = 200 + 60 - 300 = -40
                // and y = 800 - 300 + 100 = 600.
                pop_px_xg.showAtLocation(tv,
                        Gravity.NO_GRAVITY, (location[0] + tv.getWidth()/2) - xiaox/2,
                        location[1] - xiaoy + 100);
            }
        });

    }

    /**
     * Finds the fragment's views, inflates the popup layout once and creates the popup and review
     * adapters over pxes and pxplList.
     */
    private void initview(View v){
        px1 = (NoScrollListView) v.findViewById(R.id.px1);
        px2 = (NoScrollListView) v.findViewById(R.id.px2);

        tit = (LinearLayout) v.findViewById(R.id.tit);
        // This id is resolved through the R class of com.yang.mytab, unlike the other views here.
        end = (TextView) v.findViewById(com.yang.mytab.R.id.end);
        pxList = (MyListView2) v.findViewById(R.id.pxList);
        gxq_swip = (MySwipeRefreshLayout) v.findViewById(R.id.gxq_swip);

        // Both calls keep the review list from taking focus.
        pxList.setFocusable(false);
        pxList.setFocusableInTouchMode(false);

        xg = getLayoutInflater().inflate(R.layout.px_xg, null);
        // Looked up in xg, not in v; the same id px1 also names a different list in the fragment
        // layout.
        noScrollListView = (NoScrollListView) xg.findViewById(R.id.px1);

        xing1 = (ImageView) xg.findViewById(R.id.xing1);
        xing2 = (ImageView) xg.findViewById(R.id.xing2);
        xing3 = (ImageView) xg.findViewById(R.id.xing3);
        xing4 = (ImageView) xg.findViewById(R.id.xing4);
        xing5 = (ImageView) xg.findViewById(R.id.xing5);

        px1_item2_adapter = new Px1_item2_adapter(getActivity(),pxes);
        noScrollListView.setAdapter(px1_item2_adapter);

        pxpl_adapter = new Pxpl_adapter(getActivity(),pxplList);
        pxList.setAdapter(pxpl_adapter);
    }

    /**
     * Creates the two score lists; it must run before initadapter, since the adapters keep these
     * exact objects and the setValue handler later adds to them.
     */
    private void addlabel(){
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();

    }

    //获取评价总分
    public void setValue() {
        // Sends the score request; its handler fills list2 with four overall scores and list1 with
        // one entry per item of courseList.
        try {

            // Cancelled in the handler's finally block, so it closes after any handled response,
            // including one that fails while parsing.
            progressDialog.show();

            String aurl = "/edu/forum/eduforumcomment/queryStar";
            AnsmipHttpConnection connection;
            // 创建请求的JSON
            JSONObject authenticateJson = _F.createRequestJsonObj(aurl, "2");
            // Request fields go into the nested params object that _F.createRequestJsonObj
            // returns.
            JSONObject user = authenticateJson.getJSONObject("params");
            user.put("insid", insId);
            // Created on the thread running onCreateView, so handleMessage runs on that thread and
            // updates the views directly.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        // msg.obj carries the response text, which _F.createResponseJsonObj turns
                        // into an _M; a null result or null data falls to the toast branch.
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null) {

                            JSONObject jsonObject1 = response.getData();

                            // Each score is the string from GetCzz.NumZer0 parsed as a double and
                            // rounded half up, so 3.5 becomes 4 and 3.4 becomes 3. A missing key
                            // or unparsable value throws, and rows already added stay in list2.
                            list2.add(new Px("教学环境",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject1.getString("environment")))),0));
                            list2.add(new Px("师资力量",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject1.getString("faculty")))),0));
                            list2.add(new Px("地理位置",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject1.getString("position")))),0));
                            list2.add(new Px("课程性价比",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject1.getString("costperformance")))),0));

                            if(list2.size()==0){
                                px2.setVisibility(View.GONE);
                            }else{
                                px2.setVisibility(View.VISIBLE);//有数据的时候显示
                                end.setVisibility(View.GONE);//隐藏暂无数据字样
                            }
                            px2_item_adapter.notifyDataSetChanged();

                            // courseList is read only when present and not JSON null; Android's
                            // org.json getString returns the text null for a JSON null value.
                            if(jsonObject1.has("courseList")){
                                if(!jsonObject1.getString("courseList").equals("null")){
                                    JSONArray jsonArray = (JSONArray) jsonObject1.get("courseList");
                                    for(int i = 0;i<jsonArray.length();i++){
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                        // A fresh local list that shadows the pxes field, so each
                                        // course entry owns its own sub-scores and the popup's
                                        // list is left untouched.
                                        List<Px> pxes = new ArrayList<>();
                                        String sta = jsonObject2.getString("coursecategory");
                                        // Each known category reads its own set of keys: TOEFL and
                                        // IELTS read the same five, GRE and GMAT the same five,
                                        // and SAT and SSAT the same six.
                                        if(sta.equals("TOEFL")){
                                            pxes.add(new Px("词汇",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("vocabulary")))),0));
                                            pxes.add(new Px("听力",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("listen")))),0));
                                            pxes.add(new Px("口语",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("oral")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));
                                        }else if(sta.equals("IELTS")){
                                            pxes.add(new Px("词汇",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("vocabulary")))),0));
                                            pxes.add(new Px("听力",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("listen")))),0));
                                            pxes.add(new Px("口语",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("oral")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));
                                        }else if(sta.equals("GRE")){
                                            pxes.add(new Px("词汇",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("vocabulary")))),0));
                                            pxes.add(new Px("填空",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("blanksData")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));
                                            pxes.add(new Px("数学",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("mathData")))),0));

                                        }else if(sta.equals("GMAT")){
                                            pxes.add(new Px("词汇",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("vocabulary")))),0));
                                            pxes.add(new Px("填空",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("blanksData")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));
                                            pxes.add(new Px("数学",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("mathData")))),0));

                                        }else if(sta.equals("SAT")){
                                            pxes.add(new Px("词汇",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("vocabulary")))),0));
                                            pxes.add(new Px("填空",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("blanksData")))),0));
                                            pxes.add(new Px("语法",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("grammarData")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));
                                            pxes.add(new Px("数学",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("mathData")))),0));

                                        }else if(sta.equals("SSAT")){
                                            pxes.add(new Px("词汇",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("vocabulary")))),0));
                                            pxes.add(new Px("填空",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("blanksData")))),0));
                                            pxes.add(new Px("语法",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("grammarData")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));
                                            pxes.add(new Px("数学",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("mathData")))),0));

                                        }else if(sta.equals("ACT")){
                                            pxes.add(new Px("词汇",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("vocabulary")))),0));
                                            pxes.add(new Px("语法",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("grammarData")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("科学推理",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("scientific")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));
                                            pxes.add(new Px("数学",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("mathData")))),0));

                                        }else if(sta.equals("英语综合实力班")){
                                            // This category reads four keys; a category matching
                                            // no branch leaves the sub-score list empty.
                                            pxes.add(new Px("听力",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("listen")))),0));
                                            pxes.add(new Px("口语",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("oral")))),0));
                                            pxes.add(new Px("阅读",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("read")))),0));
                                            pxes.add(new Px("写作",(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("write")))),0));

                                        }

                                        // Every course item is added, matched or not, with its
                                        // courseeffect score rounded like the sub-scores.
                                        list1.add(new PxLan(0,sta,(int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject2.getString("courseeffect")))),0,pxes));


                                    }
                                }

                                // The category header becomes visible only when at least one
                                // course entry was added.
                                if(list1.size()==0){//没有数据的时候隐藏
                                    tit.setVisibility(View.GONE);
                                }else{//有数据的时候显示
                                    tit.setVisibility(View.VISIBLE);
                                    end.setVisibility(View.GONE);//隐藏暂无数据字样
                                }
                                px1_read_item_adapter.notifyDataSetChanged();
                            }

                        } else {
                            // Shown when the response or its data is null; the lists and
                            // visibilities stay as they were.
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // A failure partway keeps rows already added to list1 or list2, and the
                        // notify calls after the failing line are skipped.
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            };

            // 走网络连接
            connection = new AnsmipHttpConnection(getActivity(), mHandler, new AnsmipWaitingTools(getActivity()));
            // Sends the request; the result is delivered to mHandler.
            connection.postJson(authenticateJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取评论列表
    public void getpl(){
        // Requests page pageNum of size pageSize; the handler turns each dataList item into a Pxpl
        // and appends the page to pxplList.
        try {

            // Cancelled in the handler's finally block, whatever the response holds.
            progressDialog1.show();

            String aurl = "/edu/forum/eduforumpoststar/queryPageList";
            AnsmipHttpConnection connection;
            // 创建请求的JSON
            JSONObject authenticateJson = _F.createRequestJsonObj(aurl, "2");
            JSONObject user = authenticateJson.getJSONObject("params");
            user.put("insid", insId);
            user.put("pageNum", pageNum);
            user.put("pageSize", pageSize);
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null) {

                            JSONObject jsonObject1 = response.getData();

                            if(jsonObject1.has("dataList")){
                                JSONArray jsonArray = (JSONArray) jsonObject1.get("dataList");
                                // Items are gathered in a separate list and appended only after
                                // the whole page parses. If any item fails, none of that page is
                                // added and pageNum stays unchanged.
                                List<Pxpl> page = new ArrayList<>();
                                for(int i = 0;i<jsonArray.length();i++){
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                    Pxpl pxpl = new Pxpl();
                                    pxpl.setUsername(jsonObject.getString("userName"));//用户姓名
                                    pxpl.setHeading(jsonObject.getString("headPortrait"));//用户头像
                                    pxpl.setKslx(jsonObject.getString("coursecategory"));//考试类型
                                    // courseeffect becomes the review's star count read by setzhi;
                                    // a value of 4.5 rounds to 5.
                                    pxpl.setCount((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("courseeffect")))));//课程效果得分
                                    pxpl.setMiaoshu(jsonObject.getString("expContent"));//评论内容

                                    // The four overall scores are stored as strings, with the JSON
                                    // null text or an empty string replaced by 0, while the
                                    // sub-scores below are parsed to ints.
                                    if(jsonObject.getString("environment").equals("null") || jsonObject.getString("environment").equals("")){
                                        pxpl.setJxhj("0");//教学环境
                                    }else {
                                        pxpl.setJxhj(jsonObject.getString("environment"));//教学环境
                                    }

                                    if(jsonObject.getString("faculty").equals("null")||jsonObject.getString("faculty").equals("")){
                                        pxpl.setSjll("0");//师资力量
                                    }else{
                                        pxpl.setSjll(jsonObject.getString("faculty"));//师资力量
                                    }

                                    if(jsonObject.getString("position").equals("null")||jsonObject.getString("position").equals("")){
                                        pxpl.setDlwz("0");//地理位置
                                    }else {
                                        pxpl.setDlwz(jsonObject.getString("position"));//地理位置

                                    }

                                    if(jsonObject.getString("costperformance").equals("null")||jsonObject.getString("costperformance").equals("")){
                                        pxpl.setKcxjb("0");//课程性价比
                                    }else{
                                        pxpl.setKcxjb(jsonObject.getString("costperformance"));//课程性价比

                                    }

                                    // Every sub-score key is read for every review whatever its
                                    // category, so all keys must be present; setzhi later picks
                                    // which ones to show.
                                    pxpl.setVocabulary((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("vocabulary")))));
                                    pxpl.setListen((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("listen")))));
                                    pxpl.setOral((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("oral")))));
                                    pxpl.setRead((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("read")))));
                                    pxpl.setWrite((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("write")))));
                                    pxpl.setBlanksData((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("blanksData")))));
                                    pxpl.setMathData((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("mathData")))));
                                    pxpl.setGrammarData((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("grammarData")))));
                                    pxpl.setScientific((int)Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("scientific")))));

                                    page.add(pxpl);

                                }

                                // Pages are appended in arrival order, and nothing removes entries
                                // if the same page is received twice.
                                pxplList.addAll(page);

                                if(pxplList.size()==0){//没有数据的时候隐藏
                                    gxq_swip.setVisibility(View.GONE);
                                }else{//有数据的时候显示
                                    gxq_swip.setVisibility(View.VISIBLE);
                                    end.setVisibility(View.GONE);//隐藏暂无数据字样
                                }

                                // Advances even when dataList was empty, so the next load asks for
                                // the following page.
                                pageNum++;
                                pxpl_adapter.notifyDataSetChanged();

                            } else {
                                // A response without dataList, or with null data, hides the whole
                                // review area, including pages already shown.
                                gxq_swip.setVisibility(View.GONE);
                            }
                        } else {
                            gxq_swip.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog1.cancel();
                    }
                }
            };

            // 走网络连接
            connection = new AnsmipHttpConnection(getActivity(), mHandler, new AnsmipWaitingTools(getActivity()));
            connection.postJson(authenticateJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the popup for one review by lighting getCount stars and appending that review's
     * sub-scores to pxes. Callers must clear pxes first, as ck does.
     */
    public void setzhi(Pxpl pxpl){
        int number = pxpl.getCount();
        // All five stars are reset first, so lit stars from a previous review do not carry over.
        xing1.setImageResource(R.drawable.xing_false);
        xing2.setImageResource(R.drawable.xing_false);
        xing3.setImageResource(R.drawable.xing_false);
        xing4.setImageResource(R.drawable.xing_false);
        xing5.setImageResource(R.drawable.xing_false);

        // Star k lights when the count exceeds k minus one: a count of 3 lights the first three, 0
        // or less lights none, and any count above 5 lights all five.
        if(number>0){
            xing1.setImageResource(R.drawable.xing_true);
        }
        if(number>1){
            xing2.setImageResource(R.drawable.xing_true);
        }
        if(number>2){
            xing3.setImageResource(R.drawable.xing_true);
        }
        if(number>3){
            xing4.setImageResource(R.drawable.xing_true);
        }
        if(number>4){
            xing5.setImageResource(R.drawable.xing_true);
        }

        // The category string picks the sub-score rows, matching the keys setValue reads per
        // category; an unknown category adds no rows.
        String str = pxpl.getKslx();
        if(str.equals("TOEFL")){
            pxes.add(new Px("词汇",pxpl.getVocabulary(),0));
            pxes.add(new Px("听力",pxpl.getListen(),0));
            pxes.add(new Px("口语",pxpl.getOral(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));

        }else if(str.equals("IELTS")){
            pxes.add(new Px("词汇",pxpl.getVocabulary(),0));
            pxes.add(new Px("听力",pxpl.getListen(),0));
            pxes.add(new Px("口语",pxpl.getOral(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));

        }else if(str.equals("GRE")){
            pxes.add(new Px("词汇",pxpl.getVocabulary(),0));
            pxes.add(new Px("填空",pxpl.getBlanksData(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));
            pxes.add(new Px("数学",pxpl.getMathData(),0));

        }else if(str.equals("GMAT")){
            pxes.add(new Px("词汇",pxpl.getVocabulary(),0));
            pxes.add(new Px("填空",pxpl.getBlanksData(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));
            pxes.add(new Px("数学",pxpl.getMathData(),0));

        }else if(str.equals("SAT")){
            pxes.add(new Px("词汇",pxpl.getVocabulary(),0));
            pxes.add(new Px("填空",pxpl.getBlanksData(),0));
            pxes.add(new Px("语法",pxpl.getGrammarData(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));
            pxes.add(new Px("数学",pxpl.getMathData(),0));

        }else if(str.equals("SSAT")){
            pxes.add(new Px("词汇",pxpl.getVocabulary(),0));
            pxes.add(new Px("填空",pxpl.getBlanksData(),0));
            pxes.add(new Px("语法",pxpl.getGrammarData(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));
            pxes.add(new Px("数学",pxpl.getMathData(),0));

        }else if(str.equals("ACT")){
            pxes.add(new Px("词汇",pxpl.getVocabulary(),0));
            pxes.add(new Px("语法",pxpl.getGrammarData(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("科学推理",pxpl.getScientific(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));
            pxes.add(new Px("数学",pxpl.getMathData(),0));

        }else if(str.equals("英语综合实力班")){
            pxes.add(new Px("听力",pxpl.getListen(),0));
            pxes.add(new Px("口语",pxpl.getOral(),0));
            pxes.add(new Px("阅读",pxpl.getRead(),0));
            pxes.add(new Px("写作",pxpl.getWrite(),0));

        }

        // Redraws the popup list from pxes before ck creates and shows the PopupWindow.
        px1_item2_adapter.notifyDataSetChanged();

    }

}
