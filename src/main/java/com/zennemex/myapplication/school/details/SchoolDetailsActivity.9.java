package com.zennemex.myapplication.school.details;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.Me.mecard.examinationresults.ExamImg;
import com.zennemex.bean.LbPic;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.details.mogao.DetailMogaoActivity;
import com.zennemex.myapplication.school.details.mogao.MogoMoreActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校下的方法
 *
 */
public class SchoolDetailsActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TextView t_tp_num,t_more;
    private VideoView video;
    private ImageView i_stop,image;
    private RelativeLayout rl_change;
    private Bundle bundle = null;
    private PopupWindow pop;
    private ListView list_mk;
    MediaController mController;
    private WzListAdapter mkAdapter;
    private ArrayList<ImageView> mImgList;
    private int[] mImg_id;
    private RelativeLayout mk;
    private String logo = "";
    private String insId;
    private JSONObject object;
    private List<LbPic> lbPicList = new ArrayList<LbPic>();
    private int previousSelectedPosition = 0;
    boolean isRunning = false;

    /**
     * Loads the first page of courses for insId into the course list. The whole section is hidden
     * when no usable row comes back.
     */
    public void initData(){
        final List<Major> mklist = new ArrayList<>();
        // This one Intent serves both the "more" link and the course rows. setClass swaps the
        // target each time, but extras put by one click stay on it for the next.
        final Intent intent = new Intent();
        t_more=(TextView)findViewById(R.id.t_more);
        t_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(SchoolDetailsActivity.this,MogoMoreActivity.class);
                intent.putExtra("insId",insId);
                startActivity(intent);
            }
        });
        try {
            JSONObject object = _F.createRequestJsonObj("/eduInst/eduintermoctable/queryPageList", "2");
            object.getJSONObject("params").put("currentAccountId", GetCzz.getUserId(this));
            // Integer.valueOf throws NumberFormatException when insId is null or not numeric; the
            // outer catch then shows the toast and no request is sent.
            object.getJSONObject("params").put("insId", Integer.valueOf(insId));
            object.getJSONObject("params").put("pageNum", 0);
            object.getJSONObject("params").put("pageSize", 5);
            AnsmipWaitingTools requestWaitingTools = null;
            requestWaitingTools = new AnsmipWaitingTools(SchoolDetailsActivity.this);
            new AnsmipHttpConnection(SchoolDetailsActivity.this, new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    // With no data the handler returns quietly, without a toast, and the section
                    // stays as laid out.
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (data == null){
                        return;
                    }
                    try {

                        if(!data.has("dataList")){

                        }else if(data.getJSONArray("dataList").equals("null")){

                        }else if(data.getJSONArray("dataList")==null){

                        }else if(data.getJSONArray("dataList").equals("")){

                        }else{
                            JSONArray list=data.getJSONArray("dataList");
                            // A row is kept only when mocName is non-empty and mocId is present.
                            // mocDuration is optional and gets a label prefix. The "null" checks
                            // catch JSON null values, whose text is "null".
                            for(int i=0;i<list.length();i++){
                                JSONObject j= (JSONObject) list.get(i);
                                String mocName="";
                                String mocDuration="";
                                int mocId=-1;
                                if(!j.has("mocName")){

                                }else if(j.get("mocName").toString().equals("null")){

                                }else if(j.get("mocName").toString().equals("")){

                                }else{
                                    mocName = j.get("mocName").toString();
                                }
                                if(!j.has("mocDuration")){

                                }else if(j.get("mocDuration").toString().equals("null")){

                                }else if(j.get("mocDuration").toString().equals("")){

                                }else{
                                    mocDuration = "学制 (周): "+ j.get("mocDuration").toString();
                                }

                                if(!j.has("mocId")){

                                }else if(j.get("mocId").toString().equals("null")){

                                }else if(j.get("mocId").toString().equals("")){

                                }else{
                                    mocId = Integer.parseInt(j.get("mocId").toString());
                                }
                                if(mocName.equals("")||mocId==-1){

                                }else{
                                    mklist.add(new Major(mocName,mocDuration,mocId));
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(mklist.size()==0){
                        mk.setVisibility(View.GONE);
                    }else{
                        mkAdapter=new WzListAdapter(SchoolDetailsActivity.this, mklist, "mk", new WzListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, List<Major> majors, View view) {
                                intent.setClass(SchoolDetailsActivity.this, DetailMogaoActivity.class);
                                intent.putExtra("insId",insId);
                                intent.putExtra("mocId",String.valueOf(mklist.get(position).getId()));
                                intent.putExtra("replyType","11");
                                intent.putExtra("logo",logo);
                                startActivity(intent);
                            }
                        });
                        list_mk.setAdapter(mkAdapter);
                        // The request asks for at most 5 rows, so fewer than 5 means this page
                        // already holds every course and the "more" link is hidden. For example, 3
                        // rows hide it, but exactly 5 keep it visible.
                        if(mklist.size()<5){
                            t_more.setVisibility(View.GONE);
                        }
                        // This runs after setAdapter so the rows it works from already exist.
                        UIHelper.setListViewHeightBasedOnChildren(list_mk);
                    }
                }
            },requestWaitingTools).postJson(object);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Fetches the carousel items for insId. Each call appends to lbPicList without clearing it,
     * and the counter starts at "(1/N)".
     */
    public void getPic(){
        try {
            final JSONObject object = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryShowForInstHomeList", "2");
            object.put("canshu","insId="+insId);
            new AnsmipHttpConnection(this, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject ob1=new JSONObject(msg.obj.toString());
                        JSONArray dataList=null;
                        JSONObject o1=null;
                        LbPic lbPic=null;
                        // When result is not "ok", nothing is added, no toast is shown and the
                        // counter text is left unchanged.
                        if(ob1.get("result").toString().equals("ok")){
                            dataList=(JSONArray) ob1.get("data");
                            for(int i=0;i<dataList.length();i++){
                                o1=(JSONObject) dataList.get(i);
                                lbPic= new LbPic();
                                if(o1.has("imgUrl")){
                                    lbPic.setPicurl(o1.getString("imgUrl"));
                                }
                                if(o1.has("videoUrl")){
                                    lbPic.setVideourl(o1.getString("videoUrl"));
                                }
                                if(o1.has("ifIsVideo")){
                                    // ifIsVideo is stored as text. The carousel later treats the
                                    // string "true" as a video and anything else as a picture.
                                    lbPic.setTyp((o1.get("ifIsVideo")).toString());
                                }
                                if(o1.has("id")){
                                    lbPic.setId((o1.get("id")).toString());
                                }
                                lbPicList.add(lbPic);
                            }
                            if(dataList.length()>0){
                                t_tp_num.setText("(1/"+ dataList.length()+")");
                                initLoopView();
                            }else {
                                t_tp_num.setText("(0/0)");
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }, new AnsmipWaitingTools(this)).postJsonbyString(object);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 无限轮播viewpager
     */
    private void initLoopView() {
        mImg_id=new int[]{R.id.img1,R.id.img2,R.id.img3,R.id.img4,R.id.img5};
        if(lbPicList.size()==0){
            return;
        }
        mImgList = new ArrayList<ImageView>();
        for(int i=0;i<lbPicList.size();i++){
            ImageView im=new ImageView(this);
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load("https://files.example/"+lbPicList.get(i).getPicurl()).into(im);
            // Each click handler captures its own index, so a tap opens the item that view was
            // built for.
            final int finalI = i;
            im.setTag(i);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(lbPicList.get(finalI).getTyp().equals("true")) {
                        Intent intent = new Intent();
                        intent.putExtra("video_id", lbPicList.get(finalI).getId());
                        intent.putExtra("picurl", lbPicList.get(finalI).getPicurl());
                        intent.putExtra("type", "8");
                        intent.setClass(SchoolDetailsActivity.this, Video_enter2.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SchoolDetailsActivity.this,ExamImg.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("str",lbPicList.get(finalI).getPicurl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            mImgList.add(im);
        }
        previousSelectedPosition = 0;
        //设置适配器
        viewPager.setAdapter(new LoopViewAdapter(mImgList));
        int seletedPosition = Integer.MAX_VALUE / 2 % mImgList.size();

        // The play icon follows the first item here, because onPageSelected is not guaranteed to
        // fire for the initial page.
        if(lbPicList.get(0).getTyp().equals("true")){
            i_stop.setVisibility(View.VISIBLE);
        }else{
            i_stop.setVisibility(View.GONE);
        }

        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {

                // Pages past the item count map back to an item by modulo. For example, with 3
                // items, page 7 gives index 1 and the counter shows "(2/3)".
                position = position%mImgList.size();
                t_tp_num.setText("("+(position+1)+"/"+lbPicList.size()+")");
                if(lbPicList.get(position).getTyp().equals("true")){
                    i_stop.setVisibility(View.VISIBLE);
                }else{
                    i_stop.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This thread advances the pager every 5 seconds until isRunning is set false. Each call
        // to initLoopView starts another such thread.
        new Thread() {
            @Override
            public void run() {
                isRunning = true;
                while (isRunning) {
                    try {
                        // An interrupted sleep is only logged, so that cycle still advances a
                        // page.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The ViewPager is only changed on the UI thread, so the page step is posted
                    // there rather than run on this thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Shows the video at url in a full-screen popup anchored to the pager. The image view and the
     * page-switch bar in the same layout are hidden.
     */
    public  void video(String url){
        View popView = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image=(ImageView)popView.findViewById(com.yang.mytab.R.id.image);
        video=(VideoView) popView.findViewById(R.id.video);
        image.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        rl_change=(RelativeLayout)popView.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);
        ImageView i_close=(ImageView)popView.findViewById(R.id.i_close);
        ImageView i_big=(ImageView)popView.findViewById(R.id.i_big);
        ImageView i_fx=(ImageView)popView.findViewById(R.id.i_fx);
        // A VideoView draws on a separate surface that sits behind its window by default. Placing
        // it on top keeps the video visible inside the popup.
        video.setZOrderOnTop(true);
        //关闭事件
        i_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // pop is overwritten on each call, so the close button dismisses the most recent popup.
        // Making it focusable lets it take touch and key input, including back.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(viewPager,Gravity.BOTTOM,0,0);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The background is cleared only when the first frame renders, so it shows
                        // until the video appears. Returning true marks the event as handled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            video.setBackgroundColor(0x00000000);
                        }
                        return true;
                    }
                });
            }
        });
        Uri uri = Uri.parse(url);
        MediaController mediaController = new MediaController(this);
        video.setMediaController(mediaController);
        mController =new MediaController(this);
        // This second controller replaces the one set just above, and only this one is kept in
        // mController.
        video.setMediaController(mController);
        video.setVideoURI(uri);
        video.start();
        video.requestFocus();
    }

    /**
     * 图片弹出框
     */
    private void pic(String picUrl){
        View popView = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image=(ImageView)popView.findViewById(com.yang.mytab.R.id.image);
        video=(VideoView) popView.findViewById(R.id.video);
        rl_change=(RelativeLayout)popView.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        ImageView i_close=(ImageView)popView.findViewById(R.id.i_close);
        ImageView i_big=(ImageView)popView.findViewById(R.id.i_big);
        ImageView i_fx=(ImageView)popView.findViewById(R.id.i_fx);
        // With the share button GONE, its listener below cannot be reached until the button is
        // shown again.
        i_fx.setVisibility(View.GONE);
        Glide.with(SchoolDetailsActivity.this).load("https://files.example/"+picUrl).into(image);
        i_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetCzz.share(SchoolDetailsActivity.this);
            }
        });
        //关闭事件
        i_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(viewPager,Gravity.BOTTOM,0,0);
    }
}
