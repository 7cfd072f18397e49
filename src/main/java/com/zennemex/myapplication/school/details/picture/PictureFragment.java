/*
 * Lists pictures that users posted for one school, grouped by user, and lets a signed-in user who
 * has a user source open the upload screen. The school id is read from the host activity during
 * attach. onViewCreated wires the upload button and calls UrlPicture, which posts a query, refills
 * listtp from the reply and then builds the list adapter through initTp. A local broadcast whose
 * data is "refresh" runs UrlPicture again. The receiver for it is registered in onActivityCreated
 * and removed in onDestroyView. initLoopView fills a ViewPager with five images and matching dots,
 * and a background thread advances it every five seconds.
 */
package com.zennemex.myapplication.school.details.picture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.util.RelativeDateFormat;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.zennemex.myapplication.main.viewpager.pagerOnClickListener;
import com.zennemex.myapplication.school.adapter.TpListAdapter2;
import com.zennemex.myapplication.school.pojo.Picture2;
import com.zennemex.myapplication.school.pojo.Picture2_two;
import com.zennemex.myapplication.util.Dialog_upload;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureFragment extends Fragment {
    /**
     * Host activity set in onAttach(Context); it is used to unregister the receiver and to post
     * carousel steps to the UI thread.
     */
    public Activity mActivity;
    /**
     * The carousel thread keeps looping while this flag is true; the thread sets it to true when
     * it starts.
     */
    boolean isRunning = false;

    private LinearLayout ll_dots_container;
    private ViewPager viewPager;
    private Context context;
    private ListView list_tp;
    private MySwipeRefreshLayout tp_swipe;
    /**
     * Starts empty and is replaced by the host activity's id in onAttach(Activity); it is sent in
     * every query and passed to the upload and detail screens.
     */
    private String insId="";
    private Button upload;
    private PopupWindow pop;
    /**
     * Shown in place of the list when listtp is empty.
     */
    private TextView end;

    public static PictureFragment newInstance(){
        return new PictureFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation throws, the error is printed and null is returned, so the fragment gets no
        // view.
        View view=null;
        try{
            view=inflater.inflate(R.layout.fragment_picture,container,false);
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the school id from the host activity; the cast requires that host to be a
        // PictureActivity.
        insId = ((PictureActivity)activity).getInsId();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses a local broadcast, so only senders inside this app can trigger the reload.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CART_BROADCAST");
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Only a "data" extra equal to "refresh" reloads the list; any other payload,
                // including none, is ignored.
                if ("refresh".equals(data)) {
                    UrlPicture();
                }
            }
        };

        instance.registerReceiver(receiver,filter);

    }

    /** The refresh receiver; registered with each view, unregistered when the view goes. */
    private BroadcastReceiver receiver;

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The context is cached here so the upload click handler can use it later.
        context=getContext();
        list_tp= (ListView) view.findViewById(R.id.list_tp);
        upload= (Button) view.findViewById(R.id.upload);

        end= (TextView) view.findViewById(com.yang.mytab.R.id.end);


        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There are three outcomes. With no user id, or an empty one, a login prompt
                // appears. A user id with a non-empty user source opens Dialog_upload with the
                // school id under "insid". A user id without a source gets a no-permission toast.
                if (GetCzz.getUserId(context)==null||GetCzz.getUserId(context).equals("")){
                    CategoryMap.showLogin(context, "您未登录，无法上传图片，是否登录");
                } else {
                    if (GetCzz.getUserSource(context)!=null&&!GetCzz.getUserSource(context).equals("")) {
                        Intent intent=new Intent();
                        intent.putExtra("insid",insId);
                        intent.setClass(getActivity(), Dialog_upload.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(context, "您无权限上传", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

          // First load of the list for this view.
          UrlPicture();

    }

    /**
     * initTp runs after a reply only while pagenum is 0, which is its starting value.
     */
    private int pagenum=0;
    private void UrlPicture(){
        try{
            // The params object of the request carries the current user's id and the school id.
            JSONObject jsonBodyT = _F.createRequestJsonObj("/edu/edustudentpicture/queryPageListByUser", "2");
            jsonBodyT.getJSONObject("params").put("accountId",GetCzz.getUserId(getActivity()));
            jsonBodyT.getJSONObject("params").put("insId",insId);
        System.out.println(jsonBodyT);
        // The list is emptied before the request goes out, so a failed or non-200 reply leaves it
        // empty. A list already shown is told at once, or it would lay out rows that are gone.
        listtp.clear();
        if (tpListAdapter != null) tpListAdapter.notifyDataSetChanged();
        AnsmipWaitingTools progressBarTools = new AnsmipWaitingTools(getContext());
        // UrlPicture is called from onViewCreated and from the broadcast receiver, and both run on
        // the main thread, so this handler delivers replies on the main thread as well.
        Handler handlerT = new Handler() {
            public void handleMessage(Message msg) {
                String restltT = msg.obj.toString();  //返回的数据
                _M apiResponeT = _F.createResponseJsonObj(restltT);
                JSONObject jsonT = apiResponeT.getData();//返回的数据
                System.out.println("学生视角=====" + msg.obj.toString());
                try {
                    if (apiResponeT.getRescode() == 200) {
                        // A missing or empty dataList leaves listtp empty, and initTp then shows
                        // the end text.
                        if (jsonT.has("dataList")&&jsonT.getJSONArray("dataList").length()!=0) {
                            JSONArray jsondataList = jsonT.getJSONArray("dataList");
                            // These are declared inside the loop, so an entry missing a field
                            // keeps the default, not the value from the previous entry.
                            ArrayList<Picture2_two> list_two = null;
                            for (int i = 0; i < jsondataList.length(); i++) {
                                String tp_name="";//图片名称
                                String bitmap="";//用户头像
                                String user_id="";//用户id
                                String name="";//用户名称
                                String num="0";//赞数
                                String time="";//时间
                                // Each entry gets its own new picture list, so one user's pictures
                                // never carry over into the next entry.
                                list_two=new ArrayList<Picture2_two>();
                                JSONObject jsonObject = (JSONObject) jsondataList.get(i);
                                System.out.println("图片jsonObject=="+jsonObject);
                                if (jsonObject.has("accountId") && !jsonObject.get("accountId").toString().equals("null") && !jsonObject.get("accountId").toString().equals("")) {
                                    user_id=jsonObject.get("accountId").toString();
                                }
                                if (jsonObject.has("headPortrait") && !jsonObject.get("headPortrait").toString().equals("null") && !jsonObject.get("headPortrait").toString().equals("")) {
                                    bitmap=jsonObject.get("headPortrait").toString();
                                }
                                if (jsonObject.has("userName") && !jsonObject.get("userName").toString().equals("null") && !jsonObject.get("userName").toString().equals("")) {
                                    name=jsonObject.get("userName").toString();
                                }
                                if (jsonObject.has("likeTotal") && !jsonObject.get("likeTotal").toString().equals("null") && !jsonObject.get("likeTotal").toString().equals("")) {
                                    num=jsonObject.get("likeTotal").toString();
                                }
                                if (jsonObject.has("addTime") && !jsonObject.get("addTime").toString().equals("null") && !jsonObject.get("addTime").toString().equals("")) {
                                    // addTime must match yyyy-MM-dd HH:mm:ss. If parsing fails,
                                    // the exception is caught below and ends the whole loop. For
                                    // example, when entry 3 of 5 has a bad time, only entries 1
                                    // and 2 are kept.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    time= RelativeDateFormat.getTimeFormatText(sdf.parse(jsonObject.get("addTime").toString()));
                                }
                                // getString throws when picList is absent, which ends the loop in
                                // the same way; when its value is "" or "null", the entry is kept
                                // with an empty picture list.
                                if(!jsonObject.getString("picList").equals("")&&!jsonObject.getString("picList").equals("null")){
                                    JSONArray jsonArray_tp=jsonObject.getJSONArray("picList");
                                    if(jsonArray_tp.length()!=0){
                                        // The entry's picture name is taken from its first picture
                                        // only.
                                        if(jsonArray_tp.getJSONObject(0).has("picName") && !jsonArray_tp.getJSONObject(0).get("picName").toString().equals("null") && !jsonArray_tp.getJSONObject(0).get("picName").toString().equals("")){
                                            tp_name=jsonArray_tp.getJSONObject(0).get("picName").toString();
                                        }
                                        // Each picture must carry picName, picUrl, likeFlag,
                                        // likeNum and addTime keys, because getString throws on a
                                        // missing key. A value of "null" is skipped, and so is an
                                        // empty value for every key except picName.
                                        for(int h=0;h<jsonArray_tp.length();h++){
                                            JSONObject json_tp=jsonArray_tp.getJSONObject(h);
                                            Picture2_two p2_two=new Picture2_two();
                                            if(!json_tp.getString("picName").equals("null")){
                                                p2_two.setTp_name(json_tp.getString("picName"));
                                            }
                                            if(!json_tp.getString("picUrl").equals("null")&&!json_tp.getString("picUrl").equals("")){
                                               p2_two.setImg1(json_tp.getString("picUrl"));
                                            }

                                            if(!json_tp.getString("likeFlag").equals("null")&&!json_tp.getString("likeFlag").equals("")){
                                                p2_two.setIs_dz(json_tp.getString("likeFlag"));;
                                            }
                                            if(!json_tp.getString("likeNum").equals("null")&&!json_tp.getString("likeNum").equals("")){
                                                p2_two.setNum(json_tp.getString("likeNum"));
                                            }
                                            if(!json_tp.getString("addTime").equals("null")&&!json_tp.getString("addTime").equals("")){
                                              p2_two.setTime(json_tp.getString("addTime"));
                                            }
                                            list_two.add(p2_two);
                                        }
                                    }
                                }
                                // An entry is kept only when a user id was found in it.
                                if(!user_id.equals("")){
                                Picture2 p2=new Picture2(bitmap,name,user_id,"",tp_name,num,time,list_two);
                                listtp.add(p2);
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                // With pagenum at 0, initTp runs after every reply, whether the request succeeded,
                // failed or returned no data.
                if(pagenum==0)
               //初始化控件
               initTp();
            }
        };
        new AnsmipHttpConnection(getContext(), handlerT, progressBarTools).postJson(jsonBodyT);
    } catch (Exception e) {

    }
    }


    private ArrayList<Picture2> listtp=new ArrayList<Picture2>();
    private void initTp(){
        // The empty check runs before the adapter is set, so an empty result hides the list and
        // shows the end text instead.
        if(listtp.size()==0){
            end.setVisibility(View.VISIBLE);
            list_tp.setVisibility(View.GONE);
        }
        else{
            end.setVisibility(View.GONE);
            list_tp.setVisibility(View.VISIBLE);
        }

       // A new adapter is built on every call, bound to this same listtp instance. For that reason
       // listtp is only cleared and refilled, never replaced.
       tpListAdapter = new TpListAdapter2(getContext(), listtp);
        tpListAdapter.setOnClickListener(new TpListAdapter2.OnClick() {
            @Override
            public void Zyclick(BaseAdapter baseAdapter, View viewlayout, final int position) {
                Intent intent=new Intent();
                intent.putExtra("insid",insId);
                intent.putExtra("user_id",listtp.get(position).getUser_id());
                intent.putExtra("dj_name",listtp.get(position).getName());
                intent.putExtra("dj_tx",listtp.get(position).getBitmap());
                intent.putExtra("dj_xx",listtp.get(position).getSchool());
                intent.setClass(getActivity(), PicDetails.class);
                startActivity(intent);
            }
            @Override
            public void onClick(View v) {
            }
        });


        list_tp.setAdapter(tpListAdapter);
    }



    private TpListAdapter2 tpListAdapter;

    private int[] mImg;
    private int[] mImg_id;
    private String[] mDec;
    /**
     * 存放ImageView
     */
    private ArrayList<ImageView> mImgList;
/**
 * ll_dots_container and viewPager must already be non-null when this runs, because both are used
 * without a check.
 */
private void initLoopView() {
    // The image array and the id array are both indexed by the same i, so they must stay the same
    // length (five here).
    mImg = new int[]{R.drawable.syph1, R.drawable.beij, R.drawable.syph1, R.drawable.beij, R.drawable.syph1};
    mImg_id = new int[]{R.id.pager_img1, R.id.pager_img2, R.id.pager_img3, R.id.pager_img4, R.id.pager_img5};
    mImgList = new ArrayList<ImageView>();
    /**
     * 添加图片和dots
     */
    for (int i = 0; i<mImg.length;i++){
        /**
         * 添加ImageView
         */
        ImageView mImgView = new ImageView(getContext());
        mImgView.setBackgroundResource(mImg[i]);
        mImgView.setId(mImg_id[i]);
        mImgView.setOnClickListener(new pagerOnClickListener(getContext()));
        mImgList.add(mImgView);

        /**
         * 添加dot
         */
        View dot_repeated = new View(getActivity());
        dot_repeated.setBackgroundResource(R.drawable.dot2);
        // Each dot is 10 by 10 pixels, and every dot after the first gets a 10 pixel left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        if (i != 0){
            params.leftMargin = 10;
        }
        // All dots start disabled; the enabled state marks the dot for the current page.
        dot_repeated.setEnabled(false);
        ll_dots_container.addView(dot_repeated,params);
    }

    /**
     * 默认dot0选中颜色
     */
    ll_dots_container.getChildAt(0).setEnabled(true);
    previousSelectedPosition = 0;

    /**
     * 给viewpager设置数据
     */
    viewPager.setAdapter(new LoopViewAdapter(mImgList));
    // The start page lies near the middle of an effectively endless range and is a multiple of the
    // image count. With Integer.MAX_VALUE at 2147483647, half is 1073741823, and 1073741823 % 5 =
    // 3, so item = 1073741820. Since 1073741820 % 5 = 0, the first image and the first dot line
    // up, with about a billion pages on either side.
    int item = Integer.MAX_VALUE/2-Integer.MAX_VALUE/2%mImgList.size();

    /**
     * 跳转到中间位置，让图片左右都可以滑动
     */
    viewPager.setCurrentItem(item);

     /**
     *  viewPager的监听
     */
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps the large page index back to 0..size-1; for example, page 1073741821 % 5 = 1
            // lights the second dot.
            int newPosition = position % mImgList.size();
            /**
             * 把之前选中的dot变为非选中
             */
            ll_dots_container.getChildAt(previousSelectedPosition).setEnabled(false);
            /**
             * dot加亮
             */
            ll_dots_container.getChildAt(newPosition).setEnabled(true);
            previousSelectedPosition = newPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });

    /**
     * 让图片自动播放
     */
    new Thread(){
        @Override
        public void run()
        {
            isRunning = true;
            while(isRunning){
                try
                {
                    Thread.sleep(5000);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        /**
                         * + 1就是显示下一个子view
                         */
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                });
            }

        }
    }.start();

}
    /**
     * Index of the dot that is currently lit, always within 0..size-1; onPageSelected turns it off
     * before lighting the new one.
     */
    private int previousSelectedPosition = 0;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }




}
