/*
 * Shows a school's header (logo, English name, Chinese name, short name) above one of two
 * fragments, a video view or a picture view, which take turns in the same frame. onCreate reads
 * the intent extras. When a "type" extra is present it fills the header straight from extras;
 * otherwise it calls selxx, which posts a query and fills the header when the reply reaches its
 * handler. The pic_type extra picks which fragment is added first, and vid_type picks the video
 * tab's label and whether the picture tab stays visible. MyClickListener later removes both held
 * fragments and adds a fresh one for the tapped tab.
 */
package com.zennemex.myapplication.school.details.picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureActivity2 extends AppCompatActivity {

    /**
     * School id from the "insId" extra; selxx sends it in its query, and getInsId exposes it to
     * code holding this activity.
     */
    private String insId;
    /**
     * Value of the "vid_type" extra; onCreate compares it with "8", "4" and "5" to choose the
     * layout and the video tab label.
     */
    private String type;
    private String type2="";
    private String is_tp;//控制照片或视频显示
    /**
     * Both references are replaced with new instances on every tab tap, and only one of the pair
     * is ever added to the frame.
     */
    private GfPictureFragment pictureFragment;
    private GfViewFragment viewFragment;
    private RelativeLayout rl_sp;
    private RelativeLayout rl_tp;
     private TextView txt_sp;
     private TextView txt_tp;
    /**
     * Underline views under the two tab labels; whichever one is VISIBLE marks the active tab.
     */
    private View v_sp;
    private View v_tp;


    private ImageView i_return;
    private TextView txt_enname;
    private TextView txt_zwname;
    private TextView txt_jc;
    private ImageView i_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture2);

        txt_sp=(TextView)findViewById(R.id.txt_sp);
        txt_sp.setOnClickListener(new MyClickListener());
        txt_tp=(TextView)findViewById(R.id.txt_tp);
        txt_tp.setOnClickListener(new MyClickListener());
        v_sp=findViewById(R.id.v_sp);
        v_tp=findViewById(R.id.v_tp);
        rl_tp = (RelativeLayout) findViewById(R.id.rl_tp);
        rl_sp = (RelativeLayout) findViewById(R.id.rl_sp);




        i_logo = (ImageView)findViewById(R.id.i_logo);
        txt_enname = (TextView)findViewById(R.id.txt_enname);
        txt_zwname = (TextView)findViewById(R.id.txt_zwname);
        txt_jc = (TextView)findViewById(R.id.txt_jc);


        i_return = (ImageView)findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 finish();
            }
        });
        //insId 学校id
        //type  视频类型
        //is_tp  控制照片或视频显示
        Intent intent1=getIntent();
        // With a "type" extra the header comes only from extras and no request is made; without
        // it, selxx fetches the header by insId.
        if(intent1!=null){
            insId=intent1.getStringExtra("insId");
            type=intent1.getStringExtra("vid_type");
            is_tp=intent1.getStringExtra("pic_type");
              if(intent1.getStringExtra("type") != null){
                  String logo = intent1.getStringExtra("logo");  //LOGO
                  String enname = intent1.getStringExtra("enname");  //英文名称
                  String chname = intent1.getStringExtra("chname");  //中文名称
                  String jc = intent1.getStringExtra("jc");   //简称

                  // The logo extra is appended to a fixed host prefix; if loading fails, sch_logo
                  // is shown instead.
                  Glide.with(PictureActivity2.this).load("https://files.example/" + logo).error(R.drawable.sch_logo).into(i_logo);
                  txt_enname.setText(enname);
                  txt_zwname.setText(chname);
                  txt_jc.setText(jc);

              }else{
                selxx();
              }

        }

        System.out.println("is_tp==="+is_tp);
        //初始化两个Fragment
        pictureFragment = new GfPictureFragment();
        viewFragment = new GfViewFragment();
        // Only a pic_type of exactly "1" opens on pictures; null or any other value opens on
        // video.
        if(is_tp!=null && is_tp.equals("1")){ //默认显示 图片

            v_tp.setVisibility(View.VISIBLE);
            v_sp.setVisibility(View.GONE);
            //把这个Fragment添加到FragmentManager中
            getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp2, pictureFragment).commitAllowingStateLoss();


        }else{ //默认显示 视频  =-1
            if(type.equals("8")){
                v_tp.setVisibility(View.GONE);
                v_sp.setVisibility(View.VISIBLE);
                //把这个Fragment添加到FragmentManager中
                getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp2, viewFragment).commitAllowingStateLoss();

             }else{
                // For video types other than "8", the picture tab row rl_tp is hidden, so the
                // video fragment is the only one the user can reach.
                v_tp.setVisibility(View.GONE);
                v_sp.setVisibility(View.VISIBLE);
                v_sp.setVisibility(View.GONE);
                rl_tp.setVisibility(View.GONE);
                //把这个Fragment添加到FragmentManager中
                getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp2, viewFragment).commitAllowingStateLoss();
            }

        }


        setType(type);
        setInsId(insId);
        //  vid_type
        if (type.equals("8")) {
            // Only type "8" keeps the picture tab; the other three branches each set their own
            // label and then hide rl_tp and the video underline.
            txt_sp.setText("官方视频");
        } else if(type.equals("4")){
            txt_sp.setText("留学微讲堂");
            v_sp.setVisibility(View.GONE);
            rl_tp.setVisibility(View.GONE);
        } else if(type.equals("5")){
            txt_sp.setText("线上试听课");
            v_sp.setVisibility(View.GONE);
            rl_tp.setVisibility(View.GONE);
        } else {
            txt_sp.setText("线上讲座");
            v_sp.setVisibility(View.GONE);
            rl_tp.setVisibility(View.GONE);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    /**
     * Shared by both tab labels. Each tap removes the fragments currently held, creates two new
     * ones and adds only the one for the tapped tab, so tapping the active tab reloads it from
     * scratch.
     */
    class MyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if (pictureFragment != null) {
                System.out.println("pictureFragment清空了！！！！！！！");
                // The removal uses commit() and the later add uses commitAllowingStateLoss(); the
                // fragment manager runs queued transactions in commit order, so the removal
                // happens before the new fragment is added.
                getSupportFragmentManager().beginTransaction().remove(pictureFragment).commit();
            }
            if (viewFragment != null) {
                System.out.println("viewFragment清空了！！！！！！！");
                getSupportFragmentManager().beginTransaction().remove(viewFragment).commit();
            }

            pictureFragment = new GfPictureFragment();
            viewFragment = new GfViewFragment();

             switch (view.getId()){
                 case R.id.txt_sp:
                     is_tp="-1";
                     v_tp.setVisibility(View.GONE);
                     v_sp.setVisibility(View.VISIBLE);
                     getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp2, viewFragment).commitAllowingStateLoss();

                     break;
                 case R.id.txt_tp:
                     is_tp="0";
                     v_tp.setVisibility(View.VISIBLE);
                     v_sp.setVisibility(View.GONE);
                     getSupportFragmentManager().beginTransaction().add(R.id.frame_sptp2, pictureFragment).commitAllowingStateLoss();
                     break;
             }

        }
    }


    /**
     * 根据学校id查询学校信息并显示
     */
    private void selxx() {
        try{
            // Builds the request for the institution query and passes the id as a single
            // "insId=<id>" string in the canshu field.
            JSONObject jsonBodyT = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");
            jsonBodyT.put("canshu", "insId=" + insId);
        System.out.println(jsonBodyT);
        AnsmipWaitingTools progressBarTools = new AnsmipWaitingTools(this);
        // The no-argument Handler binds to the thread that creates it, which here is the main
        // thread (selxx runs from onCreate), so handleMessage can update the views directly.
        Handler handlerT = new Handler() {
            public void handleMessage(Message msg) {
                String restltT = msg.obj.toString();  //返回的数据
                _M apiResponeT = _F.createResponseJsonObj(restltT);
                JSONObject jsonT = apiResponeT.getData();//返回的数据
                System.out.println("信息=====" + msg.obj.toString());
                try {
                    // A result code other than 200 leaves the header as the layout drew it.
                    if (apiResponeT.getRescode() == 200) {
                        String type = "";//类型
                        String limited1 = "";//名称
                        String limited13 = "";//简称
                        // A field counts as present only when the key exists and its string form
                        // is neither "null" nor empty; every field read below repeats this test.
                        if (jsonT.has("type") && !jsonT.get("type").toString().equals("null") && !jsonT.get("type").toString().equals("")) {
                            type = jsonT.get("type").toString();
                        }

                        // These five institution types take the English name from displayname and
                        // the Chinese name from name, and clear the short name. All other types
                        // read englishChinese, englishName and userName instead.
                        if (type.equals("lxgs") || type.equals("lxpx") || type.equals("gnyk")|| type.equals("gjxx") ||type.equals("hzbx")) {
                            //英文名称
                            if (jsonT.has("displayname") && !jsonT.get("displayname").toString().equals("null") && !jsonT.get("displayname").toString().equals("")) {
                                limited1 = jsonT.get("displayname").toString();
                                txt_enname.setText(limited1);
                            }

                            //中文名称
                            if (jsonT.has("name") && !jsonT.get("name").toString().equals("null") && !jsonT.get("name").toString().equals("")) {
                                limited13 = jsonT.get("name").toString();
                                txt_zwname.setText(limited13);
                            }
                            txt_jc.setText("");
                            //logo
                            if (jsonT.has("logo") && !jsonT.get("logo").toString().equals("null") && !jsonT.get("logo").toString().equals("")) {
                                // The logo is loaded as a bitmap from the same host prefix used in
                                // onCreate, with sch_logo as the fallback.
                                Glide.with(PictureActivity2.this).asBitmap().load("https://files.example/" + jsonT.get("logo").toString()).error(R.drawable.sch_logo).into(i_logo);
                            }
                        }else {
                            //英文名称
                            if (jsonT.has("englishChinese") && !jsonT.get("englishChinese").toString().equals("null") && !jsonT.get("englishChinese").toString().equals("")) {
                                limited1 = jsonT.get("englishChinese").toString();
                                txt_enname.setText(limited1);
                            }

                            //中文名称
                            if (jsonT.has("englishName") && !jsonT.get("englishName").toString().equals("null") && !jsonT.get("englishName").toString().equals("")) {
                                limited13 = jsonT.get("englishName").toString();
                                txt_zwname.setText(limited13);
                            }
                            //简称
                            if (jsonT.has("userName") && !jsonT.get("userName").toString().equals("null") && !jsonT.get("userName").toString().equals("")) {
                                limited13 = jsonT.get("userName").toString();
                                txt_jc.setText(limited13);
                            }
                            //logo
                            if (jsonT.has("logo") && !jsonT.get("logo").toString().equals("null") && !jsonT.get("logo").toString().equals("")) {
                                Glide.with(PictureActivity2.this).asBitmap().load("https://files.example/" + jsonT.get("logo").toString()).error(R.drawable.sch_logo).into(i_logo);
                            }
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The request is posted with handlerT, and the raw reply text comes back in msg.obj.
        new AnsmipHttpConnection(PictureActivity2.this, handlerT, progressBarTools).postJsonbyString(jsonBodyT);
    } catch (Exception e) {
        }
    }

}
