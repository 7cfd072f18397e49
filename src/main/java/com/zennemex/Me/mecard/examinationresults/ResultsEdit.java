/*
 * Shows a form for one exam score record, fills it from the server when an "id" extra is given,
 * and posts the whole record to an add or an update endpoint. onCreate starts the query when there
 * is an id, then binds the views and builds the two place pickers. saveText fills the form from
 * the query reply and lays out the score rows for the record's type. Clicks go through onClick to
 * the type wheel, the date dialog, the place popup, the institution list and the gallery, and the
 * last two answer in onActivityResult. A picked image is rotated, written to storage and uploaded,
 * and the returned path is kept in tuid. save refuses to send until that path is set and every
 * required field and checked score passes.
 */
package com.zennemex.Me.mecard.examinationresults;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog2;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.bean.TypeBean;
import com.zennemex.community.util.Util;
import com.zennemex.core.CountryPicker;
import com.zennemex.core.GetCzz;
import com.zennemex.core.Inst_list;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lvfq.pickerview.TimePickerView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one existing exam score record, identified by the "id" extra. It loads the record, lets
 * the user change type, date, place, organisation, transcript and scores, checks each score
 * against its type's range, then posts the whole record back. Without an "id" it adds one.
 */
public class ResultsEdit extends AppCompatActivity implements View.OnClickListener {
    private Button results_close;//关闭
    private  Button results_preservation;//保存
    private TextView results_type,results_time,results_adress;//考试类型、考试时间、考试地点
    private EditText results_train;//参加的培训机构
    private ImageView results_add,train_choice;//成绩单、搜索机构
    private RelativeLayout time_choice,type_choice,adress_choice;//时间选择框、类型选择框、地点选择
    private RelativeLayout scoreA,scoreB,scoreC,scoreN,scoreD,scoreE;//显示的成绩参数1
    private TextView scoreA_lab,scoreB_lab,scoreC_lab,scoreD_lab,scoreE_lab,scoreN_lab;//显示的成绩参数名称1
    private EditText scoreA_tv,scoreB_tv,scoreC_tv,scoreD_tv,scoreE_tv,scoreN_tv;//显示的成绩参数2
    /**
     * Holds the seven type entries that showOptions adds on each tap of the type box; the wheel
     * position chosen by the user is used as an index into this list.
     */
    private ArrayList<TypeBean> mList = new ArrayList<>();//考试类型列表
    private Bundle bundle;//接收参数
    /**
     * Null when the activity starts without an "id" extra; save then calls the add endpoint
     * instead of update, and the "id" param is left out of the request.
     */
    private String id;//成绩id
    /**
     * Type id as text, "1" to "7", empty until a record is loaded or a type is picked. save
     * chooses its range checks by this value, so while it is empty or holds any other value no
     * score range is checked at all.
     */
    private String kslxid = "";//考试类型id
    /**
     * Emptied by the training box's TextWatcher on every change to that box, so it stays set only
     * when it is assigned after the box's text, as in saveText and the request-16 branch of
     * onActivityResult.
     */
    private String lxpxid="";//参加的培训机构id
    /**
     * Keeps the last query reply; the form itself is filled from it once, in saveText.
     */
    private JSONObject jo;//获取到的成绩信息
    private CustomProgressDialog progressDialog=null;//菊花
    // 选择考试地点
    private PopupWindow pop;
    /**
     * Buttons of the place popup; showdd assigns them again from each newly inflated view.
     */
    private Button btn_bk, btn_yjs, but_qx;
    private JDCityPicker cityPicker;//国内
    private CountryPicker countryPicker;//国外
    /**
     * Both place listeners in initArea store a pick only when this is not PRO_CITY_DIS; with this
     * default of PRO_CITY every pick is stored.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY ;//根据类型切换-默认省市数据
    /**
     * One config object is shared by the domestic and the overseas picker, so a change to it
     * affects both.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * The place codes and names below are sent by save exactly as they stand. A domestic pick does
     * not clear the country pair and an overseas pick does not clear the province and city pairs,
     * so the request can carry values from both kinds of pick.
     */
    private String province1="";       //编码省
    private String provinceName1="";
    private String city1 = "";        //编码市
    private String cityName1 = "";
    private String country1 = "";//编码国家
    private String countryName1 = "";
    /**
     * Server path of the transcript image. It is set from a loaded record or from a successful
     * upload, and save stops with a toast while it is empty.
     */
    private String tuid="";//成绩单文件路径
    private String areaType="";//考试地是国内还是国外，1国内，2国外
    /**
     * Filled only from the loaded record and sent back unchanged by save; for a new record it is
     * sent empty.
     */
    private String nc = "";//昵称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.results_edit);
        // Created before anything else because both save and uploadImag show it and later cancel
        // it from their reply handlers.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // getExtras returns null when the starting intent has no extras at all, which the next
        // line allows for.
        bundle = getIntent().getExtras();
        // Started without an "id" (as ResultsAdd), the form starts empty and saving adds a record.
        id = bundle == null ? null : bundle.getString("id");
        // The reply is handled by saveText, which writes into views bound by initView, so saveText
        // depends on initView below having run before the reply is handled.
        if (id != null) selectResult();//查询成绩
        initView();//初始化控件
        // Builds the two pickers that the buttons in showdd open; the place popup depends on this
        // having run.
        initArea();//初始化地址选择器
    }

    // 初始化控件
    private void initView(){
        // Every click listener set in this method is the activity itself, so all taps arrive in
        // onClick and are told apart there by view id.
        results_close = (Button) findViewById(R.id.results_close);//关闭
        results_close.setOnClickListener(this);//监听

        results_type = (TextView) findViewById(R.id.results_type);//考试类型
        type_choice = (RelativeLayout) findViewById(R.id.type_choice);//显示类型选择弹框
        type_choice.setOnClickListener(this);//监听

        results_time= (TextView) findViewById(R.id.results_time);//考试时间
        time_choice= (RelativeLayout) findViewById(R.id.time_choice);//显示时间选择弹框
        time_choice.setOnClickListener(this);//监听

        results_adress= (TextView) findViewById(R.id.results_adress);//考试地点
        adress_choice= (RelativeLayout) findViewById(R.id.adress_choice);//选择考试地点
        adress_choice.setOnClickListener(this);//监听

        results_train = (EditText) findViewById(R.id.results_train);//参加的培训机构
        train_choice= (ImageView) findViewById(R.id.train_choice);//根据关键字查找机构
        train_choice.setOnClickListener(this);//监听

        results_add= (ImageView) findViewById(R.id.results_add);//添加图片
        results_add.setOnClickListener(this);//监听

        results_preservation = (Button) findViewById(R.id.results_preservation);//保存
        results_preservation.setOnClickListener(this);//监听

        // Rows A to E are shown or hidden per exam type by saveText and by the type wheel's
        // callback; scoreN, the total row, is never hidden by this class.
        scoreA= (RelativeLayout) findViewById(R.id.scoreA);//成绩框
        scoreB= (RelativeLayout) findViewById(R.id.scoreB);//成绩框
        scoreC= (RelativeLayout) findViewById(R.id.scoreC);//成绩框
        scoreD= (RelativeLayout) findViewById(R.id.scoreD);//成绩框
        scoreE= (RelativeLayout) findViewById(R.id.scoreE);//成绩框
        scoreN= (RelativeLayout) findViewById(R.id.scoreN);//成绩框

        scoreA_lab= (TextView) findViewById(R.id.scoreA_lab);//成绩名称
        scoreB_lab= (TextView) findViewById(R.id.scoreB_lab);//成绩名称
        scoreC_lab= (TextView) findViewById(R.id.scoreC_lab);//成绩名称
        scoreD_lab= (TextView) findViewById(R.id.scoreD_lab);//成绩名称
        scoreE_lab= (TextView) findViewById(R.id.scoreE_lab);//成绩名称
        scoreN_lab= (TextView) findViewById(R.id.scoreN_lab);//成绩名称

        scoreA_tv= (EditText) findViewById(R.id.scoreA_tv);//成绩值
        scoreB_tv= (EditText) findViewById(R.id.scoreB_tv);//成绩值
        scoreC_tv= (EditText) findViewById(R.id.scoreC_tv);//成绩值
        scoreD_tv= (EditText) findViewById(R.id.scoreD_tv);//成绩值
        scoreE_tv= (EditText) findViewById(R.id.scoreE_tv);//成绩值
        scoreN_tv= (EditText) findViewById(R.id.scoreN_tv);//成绩值

        // TYPE_CLASS_PHONE brings up a phone-style keypad; whatever text is typed is judged later
        // by GetCzz.checkscore in save.
        scoreA_tv.setInputType(InputType.TYPE_CLASS_PHONE);//显示数字键盘
        scoreB_tv.setInputType(InputType.TYPE_CLASS_PHONE);//显示数字键盘
        scoreC_tv.setInputType(InputType.TYPE_CLASS_PHONE);//显示数字键盘
        scoreD_tv.setInputType(InputType.TYPE_CLASS_PHONE);//显示数字键盘
        scoreE_tv.setInputType(InputType.TYPE_CLASS_PHONE);//显示数字键盘
        scoreN_tv.setInputType(InputType.TYPE_CLASS_PHONE);//显示数字键盘

        //添加事件监听
        results_train.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                lxpxid="";//清空培训机构Id
            }
            public void beforeTextChanged(CharSequence arg0,
                                          int arg1, int arg2, int arg3) {
            }
            public void onTextChanged(CharSequence arg0,
                                      int arg1, int arg2, int arg3) {
            }
        });

    }

    // 查询所选成绩
    private void selectResult(){
        try {
            // The record id is sent twice: in the query string of the path and again as the "id"
            // param below.
            JSONObject reqObject = _F.createRequestJsonObj("edu/exam/eduexamscore/query?id="+id,"2");
            JSONObject reqPo = reqObject.getJSONObject("params");
            reqPo.put("id", id);//成绩id
            //打印访问数据
            System.out.println(reqObject);
            // A Handler built with no looper argument uses the looper of the thread creating it,
            // here the UI thread running onCreate, so handleMessage may update views directly.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    // A null response or one without data only shows a toast; the form then stays
                    // empty, while id stays set, so a later save still goes to the update
                    // endpoint.
                    _M resp = _F.createResponseJsonObj(msg.obj.toString());
                    // 请求出错则给出提示
                    if (resp == null || resp.getData() == null) {
                        Toast.makeText(ResultsEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    } else {
                        jo = resp.getData();
                        saveText(jo,id);//显示成绩信息
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(reqObject);
        }catch (Exception ex){
        }
    }

    // 显示成绩信息
    public  void saveText(JSONObject oo,String id){
        // Each optional field is read only when its key exists and its text is neither "null" nor
        // empty, so a JSON null or empty value leaves the matching field at its default. Any
        // JSONException ends the method through the catch at the bottom.
        try {
            //考试类型存在不为空
            if (oo.has("examType")&&!oo.get("examType").toString().equals("null")&&!oo.get("examType").toString().equals("")){
                // The type id is kept as text for save and read with getInt for the shown name.
                // For example examType 3 gives kslxid "3", shows rows A to C labelled V, Q and AW,
                // and hides D and E. A type outside 1 to 7 gets a name but no change to the rows.
                kslxid=oo.get("examType").toString();//考试类型id
                //根据考试类型id，赋值考试类型名称
                results_type.setText(GetCzz.getCourseType(oo.getInt("examType")));
                //考试类型为1和2
                if (oo.get("examType").toString().equals("1")||oo.get("examType").toString().equals("2")){
                    //显示四个成绩，一个总分
                    scoreA.setVisibility(View.VISIBLE);
                    // Unlike the wheel callback in showOptions, these branches set labels and
                    // values but no range hints.
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("L");
                    scoreB_lab.setText("S");
                    scoreC_lab.setText("R");
                    scoreD_lab.setText("W");
                    // get throws when a score key is absent, and the catch then skips every field
                    // after it, including address, date, organisation and transcript. A JSON null
                    // value shows in the box as the text "null".
                    scoreA_tv.setText(oo.get("scoreA").toString());
                    scoreB_tv.setText(oo.get("scoreB").toString());
                    scoreC_tv.setText(oo.get("scoreC").toString());
                    scoreD_tv.setText(oo.get("scoreD").toString());
                    scoreN_tv.setText(oo.get("examScore").toString());
                }else if (oo.get("examType").toString().equals("3")){
                    //显示三个成绩,一个总分
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.GONE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("V");
                    scoreB_lab.setText("Q");
                    scoreC_lab.setText("AW");
                    scoreA_tv.setText(oo.get("scoreA").toString());
                    scoreB_tv.setText(oo.get("scoreB").toString());
                    scoreC_tv.setText(oo.get("scoreC").toString());
                    scoreN_tv.setText(oo.get("examScore").toString());
                }else if (oo.get("examType").toString().equals("4")){
                    //显示4个成绩,一个总分
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("V");
                    scoreB_lab.setText("Q");
                    scoreC_lab.setText("AW");
                    scoreD_lab.setText("IR");
                    scoreA_tv.setText(oo.get("scoreA").toString());
                    scoreB_tv.setText(oo.get("scoreB").toString());
                    scoreC_tv.setText(oo.get("scoreC").toString());
                    scoreD_tv.setText(oo.get("scoreD").toString());
                    scoreN_tv.setText(oo.get("examScore").toString());
                }else if (oo.get("examType").toString().equals("5")){
                    //显示5个成绩,一个总分
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.VISIBLE);
                    scoreA_lab.setText("EBRW");
                    scoreB_lab.setText("M");
                    scoreC_lab.setText("ER");
                    scoreD_lab.setText("EA");
                    scoreE_lab.setText("EW");
                    scoreA_tv.setText(oo.get("scoreA").toString());
                    scoreB_tv.setText(oo.get("scoreB").toString());
                    scoreC_tv.setText(oo.get("scoreC").toString());
                    scoreD_tv.setText(oo.get("scoreD").toString());
                    scoreE_tv.setText(oo.get("scoreE").toString());
                    scoreN_tv.setText(oo.get("examScore").toString());
                }else if (oo.get("examType").toString().equals("6")){
                    //显示5个成绩,一个总分
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.VISIBLE);
                    scoreA_lab.setText("R");
                    scoreB_lab.setText("E");
                    scoreC_lab.setText("M");
                    scoreD_lab.setText("S");
                    scoreE_lab.setText("W");
                    scoreA_tv.setText(oo.get("scoreA").toString());
                    scoreB_tv.setText(oo.get("scoreB").toString());
                    scoreC_tv.setText(oo.get("scoreC").toString());
                    scoreD_tv.setText(oo.get("scoreD").toString());
                    scoreE_tv.setText(oo.get("scoreE").toString());
                    scoreN_tv.setText(oo.get("examScore").toString());
                }else if (oo.get("examType").toString().equals("7")){
                    //显示3个成绩,一个总分
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.GONE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("Q");
                    scoreB_lab.setText("V");
                    scoreC_lab.setText("R");
                    scoreA_tv.setText(oo.get("scoreA").toString());
                    scoreB_tv.setText(oo.get("scoreB").toString());
                    scoreC_tv.setText(oo.get("scoreC").toString());
                    scoreN_tv.setText(oo.get("examScore").toString());
                }
            }
            //考试地点不为空
            if (oo.has("address")&&!oo.get("address").toString().equals("null")&&!oo.get("address").toString().equals("")){
                // Only "address" is shown; the codes and names read below are kept in fields for
                // save and do not appear on screen.
                results_adress.setText(oo.get("address").toString());//国内或海外名称
            }
            if (oo.has("cityCode")&&!oo.get("cityCode").toString().equals("null")&&!oo.get("cityCode").toString().equals("")){
                city1=oo.get("cityCode").toString();//国内-城市编码
            }
            if (oo.has("cityName")&&!oo.get("cityName").toString().equals("null")&&!oo.get("cityName").toString().equals("")){
                cityName1=oo.get("cityName").toString();//国内-城市名称
            }
            if (oo.has("countryCode")&&!oo.get("countryCode").toString().equals("null")&&!oo.get("countryCode").toString().equals("")){
                country1=oo.get("countryCode").toString();//海外-国家编码
            }
            if (oo.has("countryName")&&!oo.get("countryName").toString().equals("null")&&!oo.get("countryName").toString().equals("")){
                countryName1=oo.get("countryName").toString();//海外-国家名称
            }
            if (oo.has("provincesCode")&&!oo.get("provincesCode").toString().equals("null")&&!oo.get("provincesCode").toString().equals("")){
                province1=oo.get("provincesCode").toString();//国内-省份编码
            }
            if (oo.has("provincesName")&&!oo.get("provincesName").toString().equals("null")&&!oo.get("provincesName").toString().equals("")){
                provinceName1=oo.get("provincesName").toString();//省份名称
            }
            if (oo.has("nickname")&&!oo.get("nickname").toString().equals("null")&&!oo.get("nickname").toString().equals("")){
                nc=oo.get("nickname").toString();//昵称
            }

            //海外还是国内存在且不为空
            if (oo.has("areaType")&&!oo.get("areaType").toString().equals("null")&&!oo.get("areaType").toString().equals("")){
                // Kept as text, "1" or "2", the same values the two place pickers set.
                areaType=oo.get("areaType").toString();//国内还是国外id
            }

            //考试日期存在且不为空
            if (oo.has("examDate")&&!oo.get("examDate").toString().equals("null")&&!oo.get("examDate").toString().equals("")){
                // Shown as the server sent it and posted back by save as it is shown, unless the
                // date dialog replaces it.
                results_time.setText(oo.get("examDate").toString());//考试时间
            }
            //参加的培训机构存在且不为空
            if (oo.has("examOrgan")&&!oo.get("examOrgan").toString().equals("null")&&!oo.get("examOrgan").toString().equals("")){
                // Set before "insid" below because this setText fires the TextWatcher that empties
                // lxpxid; the other order would lose the loaded id.
                results_train.setText(oo.get("examOrgan").toString());//培训机构名称
            }
            //参加的培训机构存在
            if (oo.has("insid")&&!oo.get("insid").toString().equals("null")&&!oo.get("insid").toString().equals("")){
                lxpxid=oo.get("insid").toString();//机构id
            }
            //成绩单存在且不为空
            if (oo.has("scoreFile")&&!oo.get("scoreFile").toString().equals("null")&&!oo.get("scoreFile").toString().equals("")){
                // Glide fetches the stored transcript from the file host into the add-image
                // button. tuid keeps the same stored path, so an edited record can be saved
                // without uploading a new image.
                Glide.with(this).load("https://filebrowse.example/"+oo.get("scoreFile").toString()).into(results_add);//获取并显示图片
                tuid=oo.get("scoreFile").toString();//图片路径
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //控件事件
    @Override
    public void onClick(View view) {
        // Dispatches by view id; each branch opens one picker or acts on the form, and taps on any
        // other view do nothing.
        switch (view.getId()){
            case R.id.results_close://关闭
                finish();
                break;
            case R.id.results_preservation://保存
                save();
                break;
            case R.id.time_choice://考试时间
                showDatePickDialog(DateType.TYPE_YMD);
                break;
            case R.id.type_choice://考试类型
                // showOptions appends its seven entries, so clearing first keeps the list at
                // seven; without it each further tap would add seven more to the wheel.
                mList.clear();
                showOptions();
                break;
            case R.id.adress_choice://考试地点
                showdd();
                break;
            case R.id.results_add://添加图片
                selectPic();
                break;
            case R.id.train_choice://参加的培训机构
                getJumpPage("参加的培训机构");
                break;
        }
    }

    //选择考试地点-国内和国外
    private void showdd() {
        // Inflates a fresh popup view on every call and stores the window in pop, so the listeners
        // below dismiss the popup from this very call.
        View view = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
        // 弹出框
        btn_bk = (Button) view.findViewById(R.id.btn_bk);
        btn_yjs = (Button) view.findViewById(R.id.btn_yjs);
        but_qx = (Button) view.findViewById(R.id.btn_cancel);
        btn_bk.setText("大陆及港澳台地区");
        btn_yjs.setText("海外");
        // FILL_PARENT on both sides makes the popup cover the window; setFocusable lets it take
        // touches and the back key.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT ,ViewGroup.LayoutParams.FILL_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(results_time, Gravity.BOTTOM, 0, 10); // 作用为设置对话框的位置

        btn_bk.setOnClickListener(new View.OnClickListener() {  //国内
            public void onClick(View v) {
                pop.dismiss();
                // Dismisses first, then opens the domestic picker built in initArea; that picker's
                // listener sets areaType to "1".
                cityPicker.showCityPicker();
            }
        });
        btn_yjs.setOnClickListener(new View.OnClickListener() {// 海外
            public void onClick(View v) {
                pop.dismiss();
                // Opens the overseas picker; its listener sets areaType to "2" and stores a
                // country code and name.
                countryPicker.showCityPicker();
            }
        });
        but_qx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    // 选择图片
    private void selectPic() {
        // Request code 19 ties the gallery result to the image branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 19);
    }

    // 弹出时间选择
    private void showTime(){
        // Writes the picked day into results_time in the yyyy-MM-dd pattern given here.
        Util.alertTimerPicker(ResultsEdit.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String date) {
                results_time.setText(date);
            }
        });
    }

    // 显示考试类型选择数据
    private void showOptions() {
        // Ids 1 to 7 here are the values that saveText, the callback below and save all branch on.
        // The wheel passes a position into this list, so position 0 gives id 1 and position 6
        // gives id 7.
        mList.add(new TypeBean(1,"TOEFL"));
        mList.add(new TypeBean(2,"IELTS"));
        mList.add(new TypeBean(3, "GRE"));
        mList.add(new TypeBean(4, "GMAT"));
        mList.add(new TypeBean(5, "SAT"));
        mList.add(new TypeBean(6, "SSAT"));
        mList.add(new TypeBean(7, "SAT"));

        // After a pick the callback sets the name and kslxid, empties all six score boxes so
        // values typed for another type are not kept, then shows the rows and sets the hints for
        // the new type.
        Util.alertBottomWheelOption(ResultsEdit.this, mList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                results_type.setText(mList.get(postion).getName());
                kslxid=mList.get(postion).getId()+"";//考试类型id
                //清空所有成绩
                scoreA_tv.setText("");
                scoreB_tv.setText("");
                scoreC_tv.setText("");
                scoreD_tv.setText("");
                scoreE_tv.setText("");
                scoreN_tv.setText("");
                if (kslxid.equals("1")) {
                    //显示4个成绩，一个总成绩；并赋值名称
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("L");
                    scoreB_lab.setText("S");
                    scoreC_lab.setText("R");
                    scoreD_lab.setText("W");

                    //输入提示
                    scoreA_tv.setHint("[0-30]");
                    scoreB_tv.setHint("[0-30]");
                    scoreC_tv.setHint("[0-30]");
                    scoreD_tv.setHint("[0-30]");
                    scoreN_tv.setHint("[0-120]");
                }else if (kslxid.equals("2")){
                    //显示4个成绩，一个总成绩；并赋值名称
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("L");
                    scoreB_lab.setText("S");
                    scoreC_lab.setText("R");
                    scoreD_lab.setText("W");
                    //输入提示
                    scoreA_tv.setHint("[0-9.0]");
                    scoreB_tv.setHint("[0-9.0]");
                    scoreC_tv.setHint("[0-9.0]");
                    scoreD_tv.setHint("[0-9.0]");
                    scoreN_tv.setHint("[0-9.0]");
                }else if (kslxid.equals("3")){
                    //显示3个成绩，一个总成绩；并赋值名称
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.GONE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("V");
                    scoreB_lab.setText("Q");
                    scoreC_lab.setText("AW");
                    //输入提示
                    scoreA_tv.setHint("[130-170]");
                    scoreB_tv.setHint("[130-170]");
                    scoreC_tv.setHint("[0-6]");
                    scoreN_tv.setHint("[260-340]");
                }else if (kslxid.equals("4")){
                    //显示4个成绩，一个总成绩；并赋值名称
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("V");
                    scoreB_lab.setText("Q");
                    scoreC_lab.setText("AW");
                    scoreD_lab.setText("IR");
                    //输入提示
                    scoreA_tv.setHint("[0-60]");
                    scoreB_tv.setHint("[0-60]");
                    scoreC_tv.setHint("[0-6.0]");
                    scoreD_tv.setHint("[1-8]");
                    scoreN_tv.setHint("[200-800]");
                }else if (kslxid.equals("5")){
                    //显示5个成绩，一个总成绩；并赋值名称
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.VISIBLE);
                    scoreA_lab.setText("EBRW");
                    scoreB_lab.setText("M");
                    scoreC_lab.setText("ER");
                    scoreD_lab.setText("EA");
                    scoreE_lab.setText("EW");
                    //输入提示
                    scoreA_tv.setHint("[200-800]");
                    scoreB_tv.setHint("[200-800]");
                    scoreC_tv.setHint("[2-8]");
                    scoreD_tv.setHint("[2-8]");
                    scoreE_tv.setHint("[2-8]");
                    scoreN_tv.setHint("[400-1600]");
                }else if (kslxid.equals("7")){
                    //显示3个成绩，一个总成绩；并赋值名称
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.GONE);
                    scoreE.setVisibility(View.GONE);
                    scoreA_lab.setText("Q");
                    scoreB_lab.setText("V");
                    scoreC_lab.setText("R");
                    //输入提示
                    scoreA_tv.setHint("[500-800]");
                    scoreB_tv.setHint("[500-800]");
                    scoreC_tv.setHint("[500-800]");
                    scoreN_tv.setHint("[1500-2400]");
                }else if (kslxid.equals("6")){
                    //显示5个成绩，一个总成绩；并赋值名称
                    scoreA.setVisibility(View.VISIBLE);
                    scoreB.setVisibility(View.VISIBLE);
                    scoreC.setVisibility(View.VISIBLE);
                    scoreD.setVisibility(View.VISIBLE);
                    scoreE.setVisibility(View.VISIBLE);
                    scoreA_lab.setText("R");
                    scoreB_lab.setText("E");
                    scoreC_lab.setText("M");
                    scoreD_lab.setText("S");
                    scoreE_lab.setText("W");
                    //输入提示
                    scoreA_tv.setHint("[1-36]");
                    scoreB_tv.setHint("[1-36]");
                    scoreC_tv.setHint("[1-36]");
                    scoreD_tv.setHint("[1-36]");
                    scoreE_tv.setHint("[2-12]");
                    scoreN_tv.setHint("[1-36]");
                }
            }
        });
    }

    // 获取选择事件和图片结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled: 17 with result code 17 for a picked text, 16 for the
        // institution list opened by getJumpPage, and 19 for the gallery opened by selectPic.
        super.onActivityResult(requestCode, resultCode, data);
        //考试地点选择
        if (requestCode==17&&resultCode==17) {
            Bundle b = data.getExtras(); // data为B中回传的Intent
            // The "make" extra chooses the target box: 17 fills the address, 18 the training name.
            // Setting the training name here also empties lxpxid through the TextWatcher, and no
            // id comes with it.
            if (b.getInt("make")==17){
                results_adress.setText(b.getString("content"));
            }else if (b.getInt("make")==18){
                results_train.setText(b.getString("content"));
            }
        }
        if (requestCode== 16&&resultCode==16) {
            //根据机构名称搜索机构
            Bundle bb = data.getExtras(); // data为B中回传的Intent
            // The name is set before the id because this setText makes the TextWatcher empty
            // lxpxid; swapping the two lines would lose the chosen id.
            results_train.setText(bb.getString("name"));
            lxpxid= bb.getString("id");
        }
        // 添加图片
        if (requestCode == 19) {
            // Runs only when the picker returned an Intent. The file path of the chosen image is
            // read from the MediaStore DATA column of the first row for the returned URI.
            if (data != null) {
                Uri uri = data.getData();
                Log.e("uri", uri.toString());
                getContentResolver();
                try {
                    //查询选择图片
                    Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA}, null,null, null);
                    //光标移动至开头 获取图片路径
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String img_path = cursor.getString(column_index);
                    //根据路径获取图片并显示
                    Bitmap bitmap = BitmapFactory.decodeFile(img_path);
                    // The rotated image is written here as JPEG at quality 40, into a "coffee"
                    // folder of public external storage, named by the current time in
                    // milliseconds. The folder is created first when it does not exist.
                    File out = new File(Environment.getExternalStoragePublicDirectory(""),"/coffee/"+System.currentTimeMillis() + ".jpg");
                    out.getParentFile().mkdirs();
                    Matrix matrix = new Matrix();
                    // The EXIF angle from readPictureDegree turns the copy upright; for example
                    // ORIENTATION_ROTATE_90 gives 90 and the copy is turned by 90 degrees, while
                    // an angle of 0 leaves it as it was.
                    matrix.postRotate(readPictureDegree(img_path));
                    // The filter flag true smooths pixels during the rotation; the source bitmap
                    // is left as it is and is still used for the preview below.
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(out));
                    rotated.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                    bos.close();
                    // The preview shows the decoded bitmap before rotation, while the written file
                    // and the upload both use the rotated copy.
                    results_add.setImageBitmap(bitmap);
                    // The upload text is a separate JPEG of the rotated bitmap at quality 100, not
                    // the quality-40 file; uploadImag uses that file only for its name.
                    String newStr = bitmapToString(rotated);
                    uploadImag(out,newStr);//上传图片
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i("MainActivtiy", "operation error");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 处理旋转后的图片
    public static int readPictureDegree(String path) {
        // Turns the EXIF orientation tag into a clockwise angle of 90, 180 or 270. A missing tag
        // reads as ORIENTATION_NORMAL, and any other tag value or a failure to read the file gives
        // 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    // 开始选择机构
    public void getJumpPage(final String name) {
        // Opens the institution list with type "1" and instype "lxpx". Request code 16 makes
        // onActivityResult copy its "name" and "id" extras into the training box and lxpxid, in
        // that order.
        Intent intent = new Intent(this, Inst_list.class);
        Bundle b = new Bundle();
        b.putString("type", "1");
        b.putString("instype", "lxpx");
        intent.putExtras(b);
        startActivityForResult(intent, 16);
    }

    // 图片转base64字符
    public static String bitmapToString(Bitmap bitmap) {

        // A null bitmap returns at once; otherwise the bitmap is compressed to JPEG at full
        // quality in memory before encoding.
        if (bitmap == null)
            return "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        // The standard alphabet is used, on one line with NO_WRAP. Every 3 bytes become 4
        // characters, so a 300 KB JPEG gives about 400 KB of text. A null bitmap gives "".
        return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
    }

    /**
     * 展示日期选择
     */
    private void showDatePickDialog(DateType dateType) {
        // Builds a new dialog on each call, set to the date type passed in and a yyyy-MM-dd
        // message format.
        DatePickDialog2 dialog = new DatePickDialog2(this);
        //设置上下年份
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(dateType);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The sure callback ignores its Date argument and copies the dialog's own selected
                // text into results_time; save only checks that this text is not empty.
                results_time.setText(dialog.getSeldate());
            }
        });
        dialog.show();
    }

    //保存更改的成绩信息
    public void save() {
        // All boxes are read first. The checks then run in a fixed order, type, date, training
        // name, address, transcript, stopping at the first empty one with a toast, and only then
        // are the score ranges for kslxid checked.
        String leixin = results_type.getText().toString();//获取考试类型
        String tims = results_time.getText().toString();//获取考试时间
        String dm = results_train.getText().toString();//获取培训机构名称
        String tt = results_adress.getText().toString();//获取考试地点
        String scoreA = scoreA_tv.getText().toString();//获取成绩分数
        String scoreB = scoreB_tv.getText().toString();//获取成绩分数
        String scoreC = scoreC_tv.getText().toString();//获取成绩分数
        String scoreD = scoreD_tv.getText().toString();//获取成绩分数
        String scoreE = scoreE_tv.getText().toString();//获取成绩分数
        String scoreN = scoreN_tv.getText().toString();//获取成绩分数

        //判断各成绩是否为空
        if (leixin.equals("")){
            Toast.makeText(ResultsEdit.this, "考试类型未选择",Toast.LENGTH_LONG).show();
            return;
        }else {
            if (tims.equals("")){
                Toast.makeText(ResultsEdit.this, "考试日期未选择",Toast.LENGTH_LONG).show();
                return;
            }else {
                if (dm.equals("")){
                    Toast.makeText(ResultsEdit.this, "参加的培训机构未选择",Toast.LENGTH_LONG).show();
                    return;
                }else {
                    if (tt.equals("")){
                        Toast.makeText(ResultsEdit.this, "考试地点未选择",Toast.LENGTH_LONG).show();
                        return;
                    }else {
                        // tuid is empty until a record with a transcript is loaded or an upload
                        // succeeds, so a new record cannot be saved before its image has been
                        // uploaded.
                        if (tuid.equals("")){
                            Toast.makeText(ResultsEdit.this, "成绩单未选择",Toast.LENGTH_LONG).show();
                            return;
                        }else {
                            //判断各成绩范围是否正确
                            if (kslxid.equals("1")){
                                // Each visible row is checked against the same bounds as its hint,
                                // passed as strings with a first argument of 1, 2 or 3 chosen per
                                // row; what each value accepts is decided inside
                                // GetCzz.checkscore. The first row that fails stops the save with
                                // a toast naming it.
                                if (!GetCzz.checkscore(1,scoreA,"0","30")){
                                    Toast.makeText(ResultsEdit.this, "L分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreB,"0","30")){
                                    Toast.makeText(ResultsEdit.this, "S分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreC,"0","30")){
                                    Toast.makeText(ResultsEdit.this, "R分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreD,"0","30")){
                                    Toast.makeText(ResultsEdit.this, "W分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreN,"0","120")){
                                    Toast.makeText(ResultsEdit.this, "总分填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if(kslxid.equals("2")){
                                // Type 2 passes 2 as the first argument for every row, together
                                // with its 9.0 upper bound.
                                if (!GetCzz.checkscore(2,scoreA,"0","9.0")){
                                    Toast.makeText(ResultsEdit.this, "L分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(2,scoreB,"0","9.0")){
                                    Toast.makeText(ResultsEdit.this, "S分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(2,scoreC,"0","9.0")){
                                    Toast.makeText(ResultsEdit.this, "R分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(2,scoreD,"0","9.0")){
                                    Toast.makeText(ResultsEdit.this, "W分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(2,scoreN,"0","9.0")){
                                    Toast.makeText(ResultsEdit.this, "总分填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if(kslxid.equals("3")){
                                if (!GetCzz.checkscore(1,scoreA,"130","170")){
                                    Toast.makeText(ResultsEdit.this, "V分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreB,"130","170")){
                                    Toast.makeText(ResultsEdit.this, "Q分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreC,"0","6")){
                                    Toast.makeText(ResultsEdit.this, "AW分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreN,"260","340")){
                                    Toast.makeText(ResultsEdit.this, "总分填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if(kslxid.equals("4")){
                                if (!GetCzz.checkscore(1,scoreA,"0","60")){
                                    Toast.makeText(ResultsEdit.this, "V分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreB,"0","60")){
                                    Toast.makeText(ResultsEdit.this, "Q分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Type 4 mixes first arguments: 2 for AW with its 6.0 bound, 3 for
                                // the 200 to 800 total, and 1 for the remaining rows.
                                if (!GetCzz.checkscore(2,scoreC,"0","6.0")){
                                    Toast.makeText(ResultsEdit.this, "AW分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreD,"1","8")){
                                    Toast.makeText(ResultsEdit.this, "IR分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(3,scoreN,"200","800")){
                                    Toast.makeText(ResultsEdit.this, "总分填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if(kslxid.equals("5")){
                                // Type 5 passes 3 for the two 200 to 800 rows and the total, and 1
                                // for the three 2 to 8 rows.
                                if (!GetCzz.checkscore(3,scoreA,"200","800")){
                                    Toast.makeText(ResultsEdit.this, "EBRW分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(3,scoreB,"200","800")){
                                    Toast.makeText(ResultsEdit.this, "M分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreC,"2","8")){
                                    Toast.makeText(ResultsEdit.this, "ER分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreD,"2","8")){
                                    Toast.makeText(ResultsEdit.this, "EA分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreE,"2","8")){
                                    Toast.makeText(ResultsEdit.this, "EW分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(3,scoreN,"400","1600")){
                                    Toast.makeText(ResultsEdit.this, "总分填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if(kslxid.equals("7")){
                                // Type 7 passes 3 for every row, each row checked on 500 to 800
                                // and the total on 1500 to 2400.
                                if (!GetCzz.checkscore(3,scoreA,"500","800")){
                                    Toast.makeText(ResultsEdit.this, "Q分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(3,scoreB,"500","800")){
                                    Toast.makeText(ResultsEdit.this, "V分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(3,scoreC,"500","800")){
                                    Toast.makeText(ResultsEdit.this, "R分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(3,scoreN,"1500","2400")){
                                    Toast.makeText(ResultsEdit.this, "总分填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if (kslxid.equals("6")){
                                // Type 6 checks rows A to D and the total on 1 to 36 and row E on
                                // 2 to 12, all with first argument 1.
                                if (!GetCzz.checkscore(1,scoreA,"1","36")){
                                    Toast.makeText(ResultsEdit.this, "R分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreB,"1","36")){
                                    Toast.makeText(ResultsEdit.this, "E分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreC,"1","36")){
                                    Toast.makeText(ResultsEdit.this, "M分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreD,"1","36")){
                                    Toast.makeText(ResultsEdit.this, "S分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreE,"2","12")){
                                    Toast.makeText(ResultsEdit.this, "W分数填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!GetCzz.checkscore(1,scoreN,"1","36")){
                                    Toast.makeText(ResultsEdit.this, "总分填写错误", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                }
            }}
        try {
            // Shown before the request is built; the reply handler cancels it in its finally block
            // whatever the reply holds.
            progressDialog.show();
            // A null id selects the add endpoint; otherwise the same params go to the update
            // endpoint.
            JSONObject reqObject = _F.createRequestJsonObj(id == null ? "edu/exam/eduexamscore/add" : "edu/exam/eduexamscore/update","2");
            JSONObject reqPo = reqObject.getJSONObject("params");
            // For an add, id is null, and org.json's put with a null value removes the key, so no
            // id is sent.
            reqPo.put("id",id);//成绩id
            reqPo.put("examType",kslxid);//考试类型id
            // All five parts and the total are sent as the raw text of their boxes, whatever the
            // type; rows hidden for the type are sent as they stand.
            reqPo.put("examScore",scoreN);//总分
            reqPo.put("examDate",tims);//考试日期
            reqPo.put("scoreA",scoreA);//成績1
            reqPo.put("scoreB",scoreB);//成績2
            reqPo.put("scoreC",scoreC);//成績3
            reqPo.put("scoreD",scoreD);//成績4
            reqPo.put("scoreE",scoreE);//成績5
            // areaType tells which pair is current: "1" for the province and city pair stored by
            // the domestic picker, "2" for the country pair stored by the overseas picker.
            reqPo.put("areaType",areaType);//国内还是国外id
            reqPo.put("countryCode",country1);//国家编码
            reqPo.put("countryName",countryName1);//国家名称
            reqPo.put("provincesCode",province1);//省份编码
            reqPo.put("provincesName",provinceName1);//省份名称
            reqPo.put("cityCode",city1);//市编码
            reqPo.put("cityName",cityName1);//市名称
            reqPo.put("address",tt);//国内或国外名称
            reqPo.put("examOrgan",dm);//培训机构名称
            // Empty unless an institution was chosen from the list or loaded, and the TextWatcher
            // empties it again after any later edit of the name.
            reqPo.put("insid",lxpxid);//机构id
            reqPo.put("scoreFile",tuid);//成绩单文件
            reqPo.put("nickname",nc);//昵称
            reqPo.put("delSign",0);//删除标记
            // Taken from GetCzz.getUserId for this context on each save.
            reqPo.put("accountId", GetCzz.getUserId(ResultsEdit.this));//获取用户id
            AnsmipHttpConnection conn = new AnsmipHttpConnection(ResultsEdit.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M resp = _F.createResponseJsonObj(msg.obj.toString());
                        // 请求出错则给出提示
                        if (resp == null || resp.getData() == null) {
                            Toast.makeText(ResultsEdit.this, "服务异常", Toast.LENGTH_LONG).show();
                        } else {
                            // Only rescode 200 closes the screen with RESULT_OK; any other code
                            // only cancels the dialog and leaves the form open for another try.
                            if (resp.getRescode()==200){
                                Toast.makeText(ResultsEdit.this,"成绩修改成功",Toast.LENGTH_LONG).show();
                                Intent i = getIntent();
                                Bundle b = new Bundle();
                                i.putExtras(b);
                                // The caller gets back its launching intent with an empty extras
                                // bundle added.
                                setResult(RESULT_OK,i );
                                finish();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(reqObject);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // 初始化地址选择器
    private void initArea() {
        //设置类型
        jdCityConfig.setShowType(mWheelType);

        // Both pickers are created, bound to this activity and given the same config, whose show
        // type was set to mWheelType just above.
        cityPicker = new JDCityPicker();//国内
        countryPicker = new CountryPicker();//国外
        //两个共用，如果是不同模式，那么各自实例化对应的就可以
        cityPicker.init(ResultsEdit.this);
        countryPicker.init(ResultsEdit.this);

        //一般情况两个都是使用相同的配置
        cityPicker.setConfig(jdCityConfig);
        countryPicker.setConfig(jdCityConfig);

        //实现选择回调
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() { //国内
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // With PRO_CITY the district argument is not used. The province and city ids and
                // names are stored for save, and the address shows them joined by two spaces, so
                // province "A" with city "B" shows as "A  B".
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {       //省市情况
                    province1 = province.getId();
                    provinceName1 = province.getName();
                    city1 = city.getId(); //市
                    cityName1 = city.getName();
                    results_adress.setText(province.getName() + "  " + city.getName());
                    // Marks the stored pair as domestic; the country pair from any earlier
                    // overseas pick is left as it was.
                    areaType="1";
                }
            }
            @Override
            public void onCancel(){
            }

        });

        countryPicker.setOnCityItemClickListener(new OnCityItemClickListener() {//国外
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
                    areaType="2";
                    // A null city means only a top-level entry was picked, so the province
                    // argument is stored as the country; otherwise the city entry is stored and
                    // shown.
                    if (city==null){
                        country1 = province.getId();
                        countryName1 = province.getName();
                        results_adress.setText(province.getName());
                    }else {
                        country1 =city.getId();
                        countryName1 = city.getName();
                        results_adress.setText(city.getName());
                    }

                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    // 上传成绩单
    public void  uploadImag(File out,String imgStr){
        try {
            progressDialog.show();
            // Sends the file's name together with the image text; the file contents themselves are
            // not read here.
            JSONObject reqObject = _F.createRequestJsonObj("/commonUpload/uploadPic","2");
            JSONObject reqPo = reqObject.getJSONObject("params");
            reqPo.put("fileName", out.getName());//图片名称
            // The data URI prefix names JPEG, the format bitmapToString encodes to.
            reqPo.put("fileString", "data:image/jpeg;base64,"+imgStr);//图片base64字符
            AnsmipHttpConnection conn = new AnsmipHttpConnection(ResultsEdit.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M resp = _F.createResponseJsonObj(msg.obj.toString());
                        // 请求出错则给出提示
                        if (resp == null || resp.getData() == null) {
                            Toast.makeText(ResultsEdit.this, "服务异常", Toast.LENGTH_LONG).show();
                        } else {
                            // On rescode 200 the returned filePath replaces tuid. On any other
                            // reply tuid keeps its earlier value, so save goes on using whatever
                            // path it held before this upload.
                            if (resp.getRescode()==200){
                                Toast.makeText(ResultsEdit.this,"图片上传成功",Toast.LENGTH_LONG).show();
                                // If the data has no "filePath", getString throws; the catch logs
                                // it and the finally block still cancels the dialog.
                                tuid= resp.getData().getString("filePath");//返回图片路径
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(reqObject);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
