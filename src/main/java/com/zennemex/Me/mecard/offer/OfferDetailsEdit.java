/*
 * Edits one offer record. When started with an "id" extra it queries the record and fills the form
 * through saveText; otherwise the form starts empty. save checks the form and posts every field to
 * the add or update endpoint. Entities picked from popups or from the Inst_list screen are kept as
 * id strings beside the visible text, and text watchers clear those ids whenever the text changes,
 * so each picker writes its text before its id. Exam score records come from a query keyed by the
 * sel_cj type code and fill cjlist behind a header row; PopClick copies the row at pos into the
 * score views and into the matching id string. The offer image is picked from the gallery, rotated
 * by its EXIF angle, written as JPEG and uploaded as Base64, and the path the server returns
 * becomes offerImgUrl, which save requires.
 */
package com.zennemex.Me.mecard.offer;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.Me.mecard.examinationresults.ResultsAdd;
import com.zennemex.core.GetCzz;
import com.zennemex.core.Inst_list;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads one offer record by its "id" extra, lets the user edit it, and posts the whole
 * record to cuser/eduuseroffer/update (without an id: to cuser/eduuseroffer/add). Picked entities such as country, school, agency, study
 * service and exam records are kept as id strings beside the visible text, and the ids are what
 * the server receives.
 */
public class OfferDetailsEdit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Launch extras, or an empty Bundle when the intent has none, so the getString calls in
     * onCreate return null instead of failing.
     */
    private Bundle bundle;
    /**
     * Data object of the last query response, the same object saveText is handed.
     */
    private JSONObject jo;
    /**
     * Record id from the extras. While it is null no query runs and save posts to the add
     * endpoint. The id key is also left out of the payload, because JSONObject.put with a null
     * value removes the key.
     */
    private String id;
    private RelativeLayout r_country;//国籍选择的地方
    private TextView edit_country,//国籍
            edit_stage,//学历阶段
            edit_date, edit_cqb;//申请日期、春季班/秋季班
    private EditText edit_qt_country,//补充国家名称
            edit_school,//在读学校
            edit_major,//专业
            edit_agentCompany, edit_attendSchool;//中介公司、申请留学服务
    private EditText gpa, odet_share;//（原生）成绩、断点分享
    /**
     * Row for a supplementary country name. ininType makes it visible when the picked country
     * label is one of three "other" labels, and save then refuses to post while edit_qt_country is
     * empty.
     */
    private LinearLayout ll_qtgj;
    /**
     * Single ListView inside v_sel. It shows either the country list or the stage list, depending
     * on flag when ininType last set its adapter.
     */
    private ListView list_gj;
    /**
     * ListView inside v_cj that shows cjlist for whichever exam type sel_cj names.
     */
    private ListView list_cj;
    /**
     * Score objects exactly as the loaded record held them, and save sends them back unchanged.
     * Picking a score in the popup changes the views and the id strings such as toefl, but not
     * these objects. Any that stay null are dropped from the payload by put.
     */
    private JSONObject toeflScore, ieltsScore, greScore, gmatScore, satScore, actScore;
    /**
     * Read from the loaded record only so that save can send them back; nothing on this screen
     * edits them.
     */
    private String totalScore = "", ssatScore = "";

    private Button edit_close; //关闭
    private ImageView school_jt, attendSchool_jt, agentCompany_jt, date_sc, cqb_sc,//所有的箭头
            upload;//上传offer按钮

    //标准化成绩各项所需组件
    private TextView TOEFL_sum, TOEFL_L, TOEFL_S, TOEFL_R, TOEFL_W,
            ACT_sum, ACT_R, ACT_E, ACT_M, ACT_S, ACT_W,
            IELTS_sum, IELTS_L, IELTS_S, IELTS_R, IELTS_W,
            GRE_sum, GRE_L, GRE_Q, GRE_AW,
            GMAT_sum, GMAT_V, GMAT_Q, GMAT_AW, GMAT_IR,
            SAT_sum, SAT_EBRW, SAT_M, SAT_ER, SAT_EA, SAT_EW;
    private Button select_TOEFL, add_TOEFL, select_IELTS, add_IELTS, select_GRE, add_GRE,
            select_GMAT, add_GMAT, select_SAT, add_SAT, select_ACT, add_ACT;
    /**
     * Message in the score popup, shown when cjlist holds just its header row, that is when the
     * query returned no records.
     */
    private TextView no_data;
    private Button btn_close, commit;//关闭，确定

    private SelCjListAdapter selCjListAdapter;
    private SelListAdapter listAdapter;

    private TextView edit_edit;
    /**
     * pop_select is rebuilt each time the country or stage list opens and is dismissed by a list
     * click. pop_selcj is rebuilt for each score list and dismissed by PopClick. pop_cqb holds the
     * season choice.
     */
    private PopupWindow pop_cqb, pop_select, pop_selcj;
    private View v_sel, v_cj;

    /**
     * Set to "gj" or "jdjd" when a list opens. ininType reads it to decide whether to build the
     * fixed stage entries, and the list click reads it to decide whether to write gj_id or level.
     */
    private String flag = "";
    /**
     * Ids sent to the server in place of the visible text. gj_id is the chosen country code and
     * level the stage code. cqb_id is "1" or "2" for the season. schoolId, lxgs_id and xx_id come
     * back from Inst_list, and offerImgUrl is the path the upload returned. Empty means nothing
     * picked.
     */
    private String gj_id = "", schoolId = "", level = "",
            lxgs_id = "", xx_id = "", cqb_id = "", offerImgUrl = "";
    /**
     * Ids of the chosen score records. They are sent as examScorea to examScoreg, with ssat placed
     * between sat and act. save needs at least one of them to hold a value.
     */
    private String toefl = "", ielts = "", gre = "", gmat = "", ssat = "", sat = "", act = "";
    /**
     * Exam type code for the score popup, as the select buttons set it: "1" TOEFL, "2" IELTS, "3"
     * GRE, "4" GMAT, "5" SAT, "7" ACT. It goes into the query and decides which columns the header
     * and the rows fill.
     */
    private String sel_cj = "";
    /**
     * gDate is the save day as yyyy-MM-dd, set in save and sent as createTime. countryName is the
     * label shown when the loaded record has a country code.
     */
    private String gDate, countryName, stage;
    /**
     * Created anew by save and by updateImg before each request, and canceled in that request's
     * response handler.
     */
    private CustomProgressDialog progressDialog;
    Bitmap bitmap = null;
    /**
     * Index 0 always holds a header row whose id is empty; real score rows start at index 1.
     */
    private ArrayList<Exam> cjlist = new ArrayList<Exam>();
    /**
     * Index in cjlist of the row the user tapped. Each query resets it to 0, and 0 means nothing
     * is picked, since the header sits there.
     */
    private int pos = 0;
    /**
     * Entries for the shared select list. initUrlGj fills it with countries and ininType with the
     * six stage entries, and both clear it first.
     */
    private ArrayList<Major> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_details_edit);
        // Started without extras (as OfferDetailsAdd), the form starts empty and saving adds an
        // offer.
        bundle = this.getIntent().getExtras() == null ? new Bundle() : this.getIntent().getExtras();
        id = bundle.getString("id");
        countryName = bundle.getString("countryName");
        stage = bundle.getString("stage");
        // The query runs only for an existing record. Its handler calls saveText, which writes
        // into the views looked up below.
        if (id != null) selectResult();
        // Inflated once and reused: every country or stage popup wraps this same view, and all
        // score popups wrap v_cj.
        v_sel = getLayoutInflater().inflate(R.layout.pop_select2, null);
        list_gj = (ListView) v_sel.findViewById(R.id.list);//国籍
        //初始化成绩弹出框list显示
        v_cj = getLayoutInflater().inflate(R.layout.pop_selcj, null);
        list_cj = (ListView) v_cj.findViewById(R.id.list_cj);
        btn_close = (Button) v_cj.findViewById(R.id.btn_close);//关闭
        no_data = (TextView) v_cj.findViewById(R.id.no_data);//暂无成绩
        commit = (Button) v_cj.findViewById(R.id.comit);//确认
        // Both buttons route through PopClick by view id. The listeners are set only here because
        // v_cj is never inflated again.
        commit.setOnClickListener(new PopClick());
        btn_close.setOnClickListener(new PopClick());
        //国籍
        r_country = (RelativeLayout) findViewById(R.id.r_country);//国籍选择的地方
        edit_country = (TextView) findViewById(R.id.edit_country);//国籍
        r_country.setOnClickListener(this);
        ll_qtgj = (LinearLayout) findViewById(R.id.ll_qtgj);
        edit_qt_country = (EditText) findViewById(R.id.edit_qt_country);//补充国家名称
        //在读学校
        edit_school = (EditText) findViewById(R.id.edit_school);//在读学校
        school_jt = (ImageView) findViewById(R.id.school_jt);//箭头
        school_jt.setOnClickListener(this);
        //学历阶段
        edit_stage = (TextView) findViewById(R.id.edit_stage);
        edit_stage.setOnClickListener(this);
        //专业
        edit_major = (EditText) findViewById(R.id.edit_major);
        edit_major.setOnClickListener(this);
        //中介公司
        edit_agentCompany = (EditText) findViewById(R.id.edit_agentCompany);
        agentCompany_jt = (ImageView) findViewById(R.id.agentCompany_jt);//箭头
        agentCompany_jt.setOnClickListener(this);
        //申请留学服务
        edit_attendSchool = (EditText) findViewById(R.id.edit_attendSchool);
        attendSchool_jt = (ImageView) findViewById(R.id.attendSchool_jt);//箭头
        attendSchool_jt.setOnClickListener(this);
        //申请日期
        edit_date = (TextView) findViewById(R.id.edit_date);
        date_sc = (ImageView) findViewById(R.id.date_sc);//箭头
        edit_date.setOnClickListener(this);
        date_sc.setOnClickListener(this);
        //春季班/秋季班
        edit_cqb = (TextView) findViewById(R.id.edit_cqb);
        cqb_sc = (ImageView) findViewById(R.id.cqb_sc);//箭头
        edit_cqb.setOnClickListener(this);
        cqb_sc.setOnClickListener(this);
        //（原生）成绩、
        gpa = (EditText) findViewById(R.id.gpa);
        //标准化成绩
        //托福
        TOEFL_sum = (TextView) findViewById(R.id.TOEFL_sum);
        TOEFL_L = (TextView) findViewById(R.id.TOEFL_L);
        TOEFL_S = (TextView) findViewById(R.id.TOEFL_S);
        TOEFL_R = (TextView) findViewById(R.id.TOEFL_R);
        TOEFL_W = (TextView) findViewById(R.id.TOEFL_W);
        // Each exam block pairs a select button, which queries and opens the score popup for one
        // type, with an add button that opens ResultsAdd.
        select_TOEFL = (Button) findViewById(R.id.select_TOEFL);//选择
        add_TOEFL = (Button) findViewById(R.id.add_TOEFL);//添加
        select_TOEFL.setOnClickListener(this);
        add_TOEFL.setOnClickListener(this);
        //雅思
        IELTS_sum = (TextView) findViewById(R.id.IELTS_sum);
        IELTS_L = (TextView) findViewById(R.id.IELTS_L);
        IELTS_S = (TextView) findViewById(R.id.IELTS_S);
        IELTS_R = (TextView) findViewById(R.id.IELTS_R);
        IELTS_W = (TextView) findViewById(R.id.IELTS_W);
        select_IELTS = (Button) findViewById(R.id.select_IELTS);//选择
        add_IELTS = (Button) findViewById(R.id.add_IELTS);//添加
        select_IELTS.setOnClickListener(this);
        add_IELTS.setOnClickListener(this);
        //GRE
        GRE_sum = (TextView) findViewById(R.id.GRE_sum);
        GRE_L = (TextView) findViewById(R.id.GRE_L);
        GRE_Q = (TextView) findViewById(R.id.GRE_Q);
        GRE_AW = (TextView) findViewById(R.id.GRE_AW);
        select_GRE = (Button) findViewById(R.id.select_GRE);//选择
        add_GRE = (Button) findViewById(R.id.add_GRE);//添加
        select_GRE.setOnClickListener(this);
        add_GRE.setOnClickListener(this);
        //GMAT
        GMAT_sum = (TextView) findViewById(R.id.GMAT_sum);
        GMAT_V = (TextView) findViewById(R.id.GMAT_V);
        GMAT_Q = (TextView) findViewById(R.id.GMAT_Q);
        GMAT_AW = (TextView) findViewById(R.id.GMAT_AW);
        GMAT_IR = (TextView) findViewById(R.id.GMAT_IR);
        select_GMAT = (Button) findViewById(R.id.select_GMAT);//选择
        add_GMAT = (Button) findViewById(R.id.add_GMAT);//添加
        select_GMAT.setOnClickListener(this);
        add_GMAT.setOnClickListener(this);
        //SAT
        SAT_sum = (TextView) findViewById(R.id.SAT_sum);
        SAT_EBRW = (TextView) findViewById(R.id.SAT_EBRW);
        SAT_M = (TextView) findViewById(R.id.SAT_M);
        SAT_ER = (TextView) findViewById(R.id.SAT_ER);
        SAT_EA = (TextView) findViewById(R.id.SAT_EA);
        SAT_EW = (TextView) findViewById(R.id.SAT_EW);
        select_SAT = (Button) findViewById(R.id.select_SAT);//选择
        add_SAT = (Button) findViewById(R.id.add_SAT);//添加
        select_SAT.setOnClickListener(this);
        add_SAT.setOnClickListener(this);
        //ACT
        ACT_sum = (TextView) findViewById(R.id.ACT_sum);
        ACT_R = (TextView) findViewById(R.id.ACT_R);
        ACT_E = (TextView) findViewById(R.id.ACT_E);
        ACT_M = (TextView) findViewById(R.id.ACT_M);
        ACT_S = (TextView) findViewById(R.id.ACT_S);
        ACT_W = (TextView) findViewById(R.id.ACT_W);
        select_ACT = (Button) findViewById(R.id.select_ACT);//选择
        add_ACT = (Button) findViewById(R.id.add_ACT);//添加
        select_ACT.setOnClickListener(this);
        add_ACT.setOnClickListener(this);
        //断点分享
        odet_share = (EditText) findViewById(R.id.odet_share);
        //保存、关闭
        edit_edit = (TextView) findViewById(R.id.edit_edit);
        // edit_edit runs save. edit_close finishes without setting a result, so the caller sees
        // RESULT_CANCELED.
        edit_edit.setOnClickListener(this);
        edit_close = (Button) findViewById(R.id.edit_close);
        edit_close.setOnClickListener(this);

        //上传offer
        upload = (ImageView) findViewById(R.id.upload);
        upload.setOnClickListener(this);
        // Registered once the views exist. From here on any text change, including setText from
        // code, clears the linked id.
        initEditChange();
    }

    //编辑文本监听：手动修改后清空对应的id
    private void initEditChange() {
        // The three watchers empty schoolId, lxgs_id and xx_id on every change, so a typed name is
        // not sent with the id of an earlier pick. setText also triggers them, so saveText and
        // onActivityResult set the text first and the id after; swapping that order would send an
        // empty id.
        edit_school.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                schoolId = "";
            }
        });
        edit_agentCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                lxgs_id = "";
            }
        });
        edit_attendSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                xx_id = "";
            }
        });
    }

    //查询数据
    private void selectResult() {
        try {
            // The id travels in the query string of the path. The "2" argument is passed the same
            // way to every request in this class.
            JSONObject json = _F.createRequestJsonObj("cuser/eduuseroffer/query?id=" + id, "2");
            json.getJSONObject("params").put("id=", id);
            System.out.println(json);
            new AnsmipHttpConnection(OfferDetailsEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A missing response or missing data shows the server toast and leaves the
                    // form as inflated. Otherwise the data object is kept in jo and drawn by
                    // saveText.
                    _M data = _F.createResponseJsonObj(msg.obj.toString());
                    if (data == null || data.getData() == null) {
                        Toast.makeText(OfferDetailsEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        jo = data.getData();
                        saveText(jo, id);
                    }
                }
            }, new AnsmipWaitingTools(OfferDetailsEdit.this)).postJson(json);
        } catch (Exception e) {
        }
    }

    //显示查询到的数据
    public void saveText(JSONObject data, String id) {
        // A field is copied only when its key exists, its string form is not "null" (what
        // JSONObject.NULL prints) and it is not empty. Absent values leave the view and the id at
        // their defaults.
        try {
            //国家
            if (data.has("country") && !data.get("country").toString().equals("null") && !data.get("country").toString().equals("")) {
                // The record holds only the country code, and the label comes from the countryName
                // extra. A caller that passes no label gets an empty country view while gj_id is
                // still set.
                gj_id = data.get("country").toString();
                edit_country.setText(countryName);
            }
            //补充国家名称
            if (data.has("other") && !data.get("other").toString().equals("null") && !data.get("other").toString().equals("")) {
                edit_qt_country.setText(data.get("other").toString());
            }

            //在读学校
            if (data.has("schoolNameEn") && !data.get("schoolNameEn").toString().equals("null") && !data.get("schoolNameEn").toString().equals("")) {
                // The text is set before schoolId below, because the watcher on edit_school clears
                // schoolId on each text change.
                edit_school.setText(data.get("schoolNameEn").toString());
            }
            if (data.has("schoolId") && !data.get("schoolId").toString().equals("null") && !data.get("schoolId").toString().equals("")) {
                schoolId = data.get("schoolId").toString();
            }

            //学历专业
            if (data.has("majorName") && !data.get("majorName").toString().equals("null") && !data.get("majorName").toString().equals("")) {
                edit_major.setText(data.get("majorName").toString());
            }
            //学历阶段
            if (data.has("level") && !data.get("level").toString().equals("null") && !data.get("level").toString().equals("")) {
                // The stage code is kept for save and turned into a label by GetCzz.getjdjd.
                level = data.get("level").toString();
                String s = GetCzz.getjdjd(level);
                edit_stage.setText(s);
            }
            //中介公司
            if (data.has("agencyCompanyName") && !data.get("agencyCompanyName").toString().equals("null")
                    && !data.get("agencyCompanyName").toString().equals("")) {
                // The name goes in before lxgs_id, for the same watcher reason as the school
                // field.
                edit_agentCompany.setText(data.get("agencyCompanyName").toString());
            }
            if (data.has("agencyCompany") && !data.get("agencyCompany").toString().equals("null")
                    && !data.get("agencyCompany").toString().equals("")) {
                lxgs_id = data.get("agencyCompany").toString();
            }
            if (data.has("agencyCompany") && !data.get("agencyCompany").toString().equals("null")
                    && !data.get("agencyCompany").toString().equals("")) {
                lxgs_id = data.get("agencyCompany").toString();
            }
            //申请留学服务
            if (data.has("internationalSchoolName") && !data.get("internationalSchoolName").toString().equals("null")
                    && !data.get("internationalSchoolName").toString().equals("")) {
                // The name goes in before xx_id, since the watcher on edit_attendSchool would
                // otherwise clear the id.
                edit_attendSchool.setText(data.get("internationalSchoolName").toString());
            }
            if (data.has("internationalSchool") && !data.get("internationalSchool").toString().equals("null")
                    && !data.get("internationalSchool").toString().equals("")) {
                xx_id = data.get("internationalSchool").toString();
            }

            //申请日期
            if (data.has("gpaDate") && !data.get("gpaDate").toString().equals("null") && !data.get("gpaDate").toString().equals("")) {
                // A value already in yyyy-MM-dd, the pattern the date picker uses and save sends,
                // is shown as is. Other values are parsed with Date(String) and reformatted to it.
                String gd = data.get("gpaDate").toString();
                if (gd.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    edit_date.setText(gd);
                } else {
                    Date d = new Date(gd);
                    String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(d);
                    edit_date.setText(dateStr);
                }
            }
            //春季班/秋季班
            if (data.has("gpaType") && !data.get("gpaType").toString().equals("null") && !data.get("gpaType").toString().equals("")) {
                // "1" shows the spring label and any other code shows the autumn one. This matches
                // the "1" and "2" that the season popup stores.
                cqb_id = data.get("gpaType").toString();
                if (data.get("gpaType").toString().equals("1")) {
                    edit_cqb.setText("春季班");
                } else {
                    edit_cqb.setText("秋季班");
                }
            }
            //断点分享
            if (data.has("examDesc") && !data.get("examDesc").toString().equals("null") && !data.get("examDesc").toString().equals("")) {
                odet_share.setText(data.get("examDesc").toString());
            }

            //（原生）成绩
            if (data.has("gpaScore") && !data.get("gpaScore").toString().equals("null") && !data.get("gpaScore").toString().equals("")) {
                gpa.setText(data.get("gpaScore").toString());
            }
            //offer图片
            if (data.has("offerImgUrl") && !data.get("offerImgUrl").toString().equals("null") && !data.get("offerImgUrl").toString().equals("")) {
                // The path is kept for save and shown through Glide with the file host prefix in
                // front, the same prefix updateImg uses after an upload.
                offerImgUrl = data.get("offerImgUrl").toString();
                Glide.with(OfferDetailsEdit.this).load("https://files.example/" + data.get("offerImgUrl").toString()).into(upload);
            }


            //成绩
            // 托福成绩
            if (data.has("toeflScore") && !data.get("toeflScore").toString().equals("null")
                    && !data.get("toeflScore").toString().equals("")) {
                // getJSONObject throws when the value is not an object. The catch at the end only
                // prints the error, and every field after this point then stays unfilled.
                toeflScore = data.getJSONObject("toeflScore");
                //显示
                TOEFL_sum.setText(toeflScore.get("examScore").toString());
                // TOEFL parts map scoreA to L, scoreB to S, scoreC to R and scoreD to W, the same
                // order initUrlCj uses for new picks.
                TOEFL_L.setText(toeflScore.get("scoreA").toString());
                TOEFL_S.setText(toeflScore.get("scoreB").toString());
                TOEFL_R.setText(toeflScore.get("scoreC").toString());
                TOEFL_W.setText(toeflScore.get("scoreD").toString());
            }
            // 雅思成绩
            if (data.has("ieltsScore") && !data.get("ieltsScore").toString().equals("null")
                    && !data.get("ieltsScore").toString().equals("")) {
                ieltsScore = data.getJSONObject("ieltsScore");
                //显示
                IELTS_sum.setText(ieltsScore.get("examScore").toString());
                IELTS_L.setText(ieltsScore.get("scoreA").toString());
                IELTS_S.setText(ieltsScore.get("scoreB").toString());
                IELTS_R.setText(ieltsScore.get("scoreC").toString());
                IELTS_W.setText(ieltsScore.get("scoreD").toString());
            }
            // GRE成绩
            if (data.has("greScore") && !data.get("greScore").toString().equals("null")
                    && !data.get("greScore").toString().equals("")) {
                greScore = data.getJSONObject("greScore");
                //显示
                GRE_sum.setText(greScore.get("examScore").toString());
                // GRE has three parts: scoreA goes to the first view, scoreB to Q and scoreC to
                // AW.
                GRE_L.setText(greScore.get("scoreA").toString());
                GRE_Q.setText(greScore.get("scoreB").toString());
                GRE_AW.setText(greScore.get("scoreC").toString());
            }
            // GMAT成绩
            if (data.has("gmatScore") && !data.get("gmatScore").toString().equals("null")
                    && !data.get("gmatScore").toString().equals("")) {
                gmatScore = data.getJSONObject("gmatScore");
                //显示
                GMAT_sum.setText(gmatScore.get("examScore").toString());
                // GMAT maps scoreA to V, scoreB to Q, scoreC to AW and scoreD to IR.
                GMAT_V.setText(gmatScore.get("scoreA").toString());
                GMAT_Q.setText(gmatScore.get("scoreB").toString());
                GMAT_AW.setText(gmatScore.get("scoreC").toString());
                GMAT_IR.setText(gmatScore.get("scoreD").toString());
            }
            // SAT成绩
            if (data.has("satScore") && !data.get("satScore").toString().equals("null")
                    && !data.get("satScore").toString().equals("")) {
                satScore = data.getJSONObject("satScore");
                //显示
                SAT_sum.setText(satScore.get("examScore").toString());
                // SAT maps scoreA to EBRW through scoreD to EA. scoreE is read with optString,
                // which gives "" when the key is absent where get would throw.
                SAT_EBRW.setText(satScore.get("scoreA").toString());
                SAT_M.setText(satScore.get("scoreB").toString());
                SAT_ER.setText(satScore.get("scoreC").toString());
                SAT_EA.setText(satScore.get("scoreD").toString());
                SAT_EW.setText(satScore.optString("scoreE"));
            }
            // ACT成绩
            if (data.has("actScore") && !data.get("actScore").toString().equals("null")
                    && !data.get("actScore").toString().equals("")) {
                actScore = data.getJSONObject("actScore");
                //显示
                ACT_sum.setText(actScore.get("examScore").toString());
                // ACT maps scoreA to R, scoreB to E, scoreC to M and scoreD to S. scoreE goes to W
                // through optString.
                ACT_R.setText(actScore.get("scoreA").toString());
                ACT_E.setText(actScore.get("scoreB").toString());
                ACT_M.setText(actScore.get("scoreC").toString());
                ACT_S.setText(actScore.get("scoreD").toString());
                ACT_W.setText(actScore.optString("scoreE"));
            }
            // SSAT成绩
            if (data.has("ssatScore") && !data.get("ssatScore").toString().equals("null")
                    && !data.get("ssatScore").toString().equals("")) {
                ssatScore = data.get("ssatScore").toString();
            }
            //总分
            if (data.has("totalScore") && !data.get("totalScore").toString().equals("null")
                    && !data.get("totalScore").toString().equals("")) {
                totalScore = data.get("totalScore").toString();
            }

            // 托福雅思GRE GMAT SAT ACT SSAT成绩
            if (data.has("examScorea") && !data.get("examScorea").toString().equals("null")
                    && !data.get("examScorea").toString().equals("")) {
                // examScorea to examScoreg restore the seven score ids in the order a TOEFL, b
                // IELTS, c GRE, d GMAT, e SAT, f SSAT, g ACT. save writes them in the same order,
                // so a loaded record with a score id passes the score check without a new pick.
                toefl = data.get("examScorea").toString();
            }
            if (data.has("examScoreb") && !data.get("examScoreb").toString().equals("null")
                    && !data.get("examScoreb").toString().equals("")) {
                ielts = data.get("examScoreb").toString();
            }
            if (data.has("examScorec") && !data.get("examScorec").toString().equals("null")
                    && !data.get("examScorec").toString().equals("")) {
                gre = data.get("examScorec").toString();
            }
            if (data.has("examScored") && !data.get("examScored").toString().equals("null")
                    && !data.get("examScored").toString().equals("")) {
                gmat = data.get("examScored").toString();
            }
            if (data.has("examScoree") && !data.get("examScoree").toString().equals("null")
                    && !data.get("examScoree").toString().equals("")) {
                sat = data.get("examScoree").toString();
            }
            if (data.has("examScoref") && !data.get("examScoref").toString().equals("null")
                    && !data.get("examScoref").toString().equals("")) {
                ssat = data.get("examScoref").toString();
            }
            if (data.has("examScoreg") && !data.get("examScoreg").toString().equals("null")
                    && !data.get("examScoreg").toString().equals("")) {
                act = data.get("examScoreg").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in order, and each failure shows a toast and returns before any request is made.
     * The order is: required fields, the supplementary country, at least one score id, the GPA
     * format, then an uploaded offer image. A GPA that Double.valueOf cannot parse throws, and the
     * outer catch then shows the service toast.
     */
    private void save() {
        try {
            //判断
            if (gj_id.equals("") || edit_school.getText().toString().equals("") ||
                    edit_major.getText().toString().equals("") || edit_stage.getText().toString().equals("")) {
                // Shown when the country code is empty or the school, major or stage text is
                // empty. A typed school name is enough here even after its watcher has cleared
                // schoolId.
                Toast.makeText(OfferDetailsEdit.this, "请将必填信息填写完整", Toast.LENGTH_SHORT).show();
                return;
            }
            //补充
            if (ll_qtgj.getVisibility() == View.VISIBLE) {//如果补充选项是显示的，那么也要传补充名称
                // The extra name becomes required only when the picked country is one of the
                // "other" labels.
                if (edit_qt_country.getText().toString().equals("")) {
                    Toast.makeText(OfferDetailsEdit.this, "请将必填信息填写完整", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // While all seven score ids still hold their initial empty value the save stops. One
            // picked or loaded score is enough.
            if (toefl == "" && ielts == "" && gre == "" && gmat == "" && ssat == "" && sat == "" && act == "") {
                Toast.makeText(OfferDetailsEdit.this, "请选择至少一份成绩单！", Toast.LENGTH_SHORT).show();
                return;
            }
            //gpa
            String gpath = gpa.getText().toString();
            System.out.println("gpa==" + gpa.getText().toString());
            // An empty GPA is allowed. Otherwise it must lie in 0 to 4 with at most one digit
            // after the point. "3.5" passes, "3.75" fails on its two decimals and "4.5" fails the
            // range. "3." splits into just "3", because split drops trailing empty strings, so it
            // passes.
            if (!TextUtils.isEmpty(gpath)) {
                if (Double.valueOf(gpath) < 0 || Double.valueOf(gpath) > 4) {
                    Toast.makeText(OfferDetailsEdit.this, "请输入正确的GPA数值", Toast.LENGTH_SHORT).show();
                    return;
                }
                System.out.println("gpa22==" + gpath);
                String[] a = gpath.split("\\.");
                System.out.println("aa==" + a[0] + "---a.length=" + a.length);
                if (a.length == 2) {//如果是2，也即是成绩带有小数点
                    System.out.println("aa22==" + a[1]);
                    if (a[1].length() > 1) {
                        Toast.makeText(OfferDetailsEdit.this, "请输入正确的GPA数值", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (a.length > 2) {//带有两个小数点，即就是输入不正确
                    Toast.makeText(OfferDetailsEdit.this, "请输入正确的GPA数值", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //offer
            if (!TextUtils.isEmpty(offerImgUrl)) {

            } else {
                Toast.makeText(OfferDetailsEdit.this, "请上传offer", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown before the request and canceled in the response handler's finally block,
            // whether the save succeeds or not.
            progressDialog = new CustomProgressDialog(OfferDetailsEdit.this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            //提交数据
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            // createTime is the day of saving, on updates as well as on adds.
            gDate = df.format(new Date());
            // An id selects the update endpoint and is sent in params. A null id selects add, and
            // put with null leaves the key out.
            JSONObject requestJsonObj = _F.createRequestJsonObj(id == null ? "cuser/eduuseroffer/add" : "cuser/eduuseroffer/update", "2");
            requestJsonObj.getJSONObject("params").put("id", id);
            requestJsonObj.getJSONObject("params").put("userId", GetCzz.getUserId(this));
            requestJsonObj.getJSONObject("params").put("userName", GetCzz.getUserName(this));
            requestJsonObj.getJSONObject("params").put("createTime", gDate);
            requestJsonObj.getJSONObject("params").put("delSign", "0");

            // For school, agency and service both the typed text and the picked id are sent. An id
            // is empty when its text was edited after the pick.
            requestJsonObj.getJSONObject("params").put("country", gj_id);
            requestJsonObj.getJSONObject("params").put("other", edit_qt_country.getText().toString());
            requestJsonObj.getJSONObject("params").put("schoolNameEn", edit_school.getText().toString());
            requestJsonObj.getJSONObject("params").put("schoolId", schoolId);
            requestJsonObj.getJSONObject("params").put("majorName", edit_major.getText().toString());
            requestJsonObj.getJSONObject("params").put("level", level);
            requestJsonObj.getJSONObject("params").put("agencyCompanyName", edit_agentCompany.getText().toString());
            requestJsonObj.getJSONObject("params").put("agencyCompany", lxgs_id);
            requestJsonObj.getJSONObject("params").put("internationalSchoolName", edit_attendSchool.getText().toString());
            requestJsonObj.getJSONObject("params").put("internationalSchool", xx_id);
            // Sent as shown: yyyy-MM-dd text, or empty after the clear icon was used.
            requestJsonObj.getJSONObject("params").put("gpaDate", edit_date.getText().toString());
            requestJsonObj.getJSONObject("params").put("gpaType", cqb_id);
            requestJsonObj.getJSONObject("params").put("examDesc", odet_share.getText().toString());
            requestJsonObj.getJSONObject("params").put("gpaScore", gpa.getText().toString());
            requestJsonObj.getJSONObject("params").put("offerImgUrl", offerImgUrl);
            //包括所有成绩
            requestJsonObj.getJSONObject("params").put("examScorea", toefl);
            requestJsonObj.getJSONObject("params").put("examScoreb", ielts);
            requestJsonObj.getJSONObject("params").put("examScorec", gre);
            requestJsonObj.getJSONObject("params").put("examScored", gmat);
            requestJsonObj.getJSONObject("params").put("examScoree", sat);
            requestJsonObj.getJSONObject("params").put("examScoref", ssat);
            requestJsonObj.getJSONObject("params").put("examScoreg", act);
            //成绩单
            requestJsonObj.getJSONObject("params").put("toeflScore", toeflScore);
            // These score objects come from the loaded record. Any never loaded are null, and put
            // removes their keys.
            requestJsonObj.getJSONObject("params").put("ieltsScore", ieltsScore);
            requestJsonObj.getJSONObject("params").put("greScore", greScore);
            requestJsonObj.getJSONObject("params").put("gmatScore", gmatScore);
            requestJsonObj.getJSONObject("params").put("satScore", satScore);
            requestJsonObj.getJSONObject("params").put("actScore", actScore);
            //总分
            requestJsonObj.getJSONObject("params").put("totalScore", totalScore);
            requestJsonObj.getJSONObject("params").put("ssatScore", ssatScore);
            System.out.println("保存=" + requestJsonObj);
            AnsmipWaitingTools aw = new AnsmipWaitingTools(OfferDetailsEdit.this);
            new AnsmipHttpConnection(OfferDetailsEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M data = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject jo = data.getData();
                        System.out.println("保存===" + msg.obj.toString());
                        // Response code 200 counts as success. For any other code the screen stays
                        // open and only the progress dialog closes. An exception while parsing is
                        // swallowed, and the finally block still closes the dialog.
                        if (data.getRescode() == 200) {
                            Toast.makeText(OfferDetailsEdit.this, "修改成功", Toast.LENGTH_LONG).show();

                            // The result reuses the launching intent, so the caller gets its own
                            // extras back with RESULT_OK. The empty Bundle adds nothing.
                            Intent intent = getIntent();
                            //把返回数据存入Intent
                            Bundle bund = new Bundle();
                            intent.putExtras(bund);

                            //设置返回数据
                            OfferDetailsEdit.this.setResult(RESULT_OK, intent);
                            //关闭Activity
                            finish();
                        } else {
                        }
                    } catch (Exception e) {
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, aw).postJson(requestJsonObj);
        } catch (Exception e) {
            Toast.makeText(OfferDetailsEdit.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The season popup view and both intents are built on every click, though only the season
        // case and the add cases use them.
        View view = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
        Button btn_c = (Button) view.findViewById(R.id.btn_bk);
        Button btn_q = (Button) view.findViewById(R.id.btn_yjs);
        final Intent intent = new Intent();
        Intent intent2 = new Intent(OfferDetailsEdit.this, ResultsAdd.class);
        switch (v.getId()) {
            case R.id.upload://上传图片
                photos();
                break;
            // Request codes 1, 2 and 3 tell onActivityResult which field the returned name and id
            // belong to. The school list gets the current country code, which is empty before a
            // country is picked.
            case R.id.school_jt://在读学校箭头
                intent.setClass(OfferDetailsEdit.this, Inst_list.class);
                intent.putExtra("type", "2");
                intent.putExtra("instype", "");
                intent.putExtra("country", gj_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.agentCompany_jt://申请中介公司箭头
                intent.setClass(OfferDetailsEdit.this, Inst_list.class);
                intent.putExtra("type", "1");
                intent.putExtra("instype", "lxgs");
                startActivityForResult(intent, 2);
                break;
            case R.id.attendSchool_jt://申请留学服务箭头
                intent.setClass(OfferDetailsEdit.this, Inst_list.class);
                intent.putExtra("type", "1");
                intent.putExtra("instype", "gjxx");
                startActivityForResult(intent, 3);
                break;
            // Clears the shown date, which save then sends as empty, and hides the icon until the
            // picker sets a date again.
            case R.id.date_sc://清空申请日期
                edit_date.setText("");
                date_sc.setVisibility(View.GONE);
                break;
            // The season id is cleared with its text, so save does not send a season the screen no
            // longer shows.
            case R.id.cqb_sc://清空季度班
                edit_cqb.setText("");
                cqb_id = "";
                cqb_sc.setVisibility(View.GONE);
                break;
            case R.id.edit_edit://修改
                save();
                break;
            case R.id.edit_close://关闭
                finish();//关闭Activity
                break;
            case R.id.edit_cqb: //选择
                // The two buttons of pop_hzbx are relabeled for the seasons. Their clicks store
                // "1" or "2", the codes saveText reads from gpaType.
                btn_c.setText("春季班");
                btn_q.setText("秋季班");
                pop_cqb = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_cqb.setOutsideTouchable(true);
                pop_cqb.setFocusable(true);
                pop_cqb.showAtLocation(edit_cqb, Gravity.BOTTOM, 0, 0);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                btn_c.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pop_cqb.dismiss();
                        cqb_id = "1";
                        edit_cqb.setText(btn_c.getText());
                        cqb_sc.setVisibility(View.VISIBLE);
                    }
                });
                btn_q.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pop_cqb.dismiss();
                        cqb_id = "2";
                        edit_cqb.setText(btn_q.getText());
                        cqb_sc.setVisibility(View.VISIBLE);
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pop_cqb.dismiss();
                    }
                });
                break;
            case R.id.edit_date: //选择日期
                showDatePickDialog(DateType.TYPE_YMD);
                break;
            // flag must be set before initUrlGj, because its response handler calls ininType,
            // which reads flag. The popup opens at once, as wide as the country view and 800 px
            // tall, and the list fills when the response arrives.
            case R.id.r_country://国籍
                flag = "gj";
                initUrlGj();
                pop_select = new PopupWindow(v_sel, edit_country.getWidth(), 800);
                pop_select.setOutsideTouchable(true);
                pop_select.setFocusable(false);
                pop_select.showAsDropDown(edit_country);
                break;
            case R.id.edit_major://专业
                break;
            // The stage list needs no request: with flag "jdjd", ininType builds its six entries
            // locally.
            case R.id.edit_stage: //阶段
                flag = "jdjd";
                ininType();
                pop_select = new PopupWindow(v_sel, edit_stage.getWidth(), 800);
                pop_select.setOutsideTouchable(true);
                pop_select.setFocusable(false);
                pop_select.showAsDropDown(edit_stage);
                break;
            // sel_cj is set first because both the request and its handler read it. Every score
            // popup covers the window and is placed from the bottom, whichever button was pressed.
            case R.id.select_TOEFL: //托福选择
                sel_cj = "1";
                initUrlCj();
                pop_selcj = new PopupWindow(v_cj, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_selcj.setOutsideTouchable(true);
                pop_selcj.setFocusable(false);
                pop_selcj.showAtLocation(select_TOEFL, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.select_IELTS://雅思选择
                sel_cj = "2";
                initUrlCj();
                pop_selcj = new PopupWindow(v_cj, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_selcj.setOutsideTouchable(true);
                pop_selcj.setFocusable(false);
                pop_selcj.showAtLocation(select_TOEFL, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.select_GRE: //GRE选择
                sel_cj = "3";
                initUrlCj();
                pop_selcj = new PopupWindow(v_cj, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_selcj.setOutsideTouchable(true);
                pop_selcj.setFocusable(false);
                pop_selcj.showAtLocation(select_TOEFL, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.select_GMAT: //GMAT选择
                sel_cj = "4";
                initUrlCj();
                pop_selcj = new PopupWindow(v_cj, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_selcj.setOutsideTouchable(true);
                pop_selcj.setFocusable(false);
                pop_selcj.showAtLocation(select_TOEFL, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.select_SAT: //SAT选择
                sel_cj = "5";
                initUrlCj();
                pop_selcj = new PopupWindow(v_cj, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_selcj.setOutsideTouchable(true);
                pop_selcj.setFocusable(false);
                pop_selcj.showAtLocation(select_TOEFL, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.select_ACT: //ACT选择
                sel_cj = "7";
                initUrlCj();
                pop_selcj = new PopupWindow(v_cj, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop_selcj.setOutsideTouchable(true);
                pop_selcj.setFocusable(false);
                pop_selcj.showAtLocation(select_TOEFL, Gravity.BOTTOM, 0, 0);
                break;
            // Each add button opens the same ResultsAdd screen with no extras and no result
            // handling. The score list is queried afresh whenever a select button is pressed.
            case R.id.add_TOEFL: //托福添加
                startActivity(intent2);
                break;
            case R.id.add_IELTS: //雅思添加
                startActivity(intent2);
                break;
            case R.id.add_GRE://GRE添加
                startActivity(intent2);
                break;
            case R.id.add_GMAT: //GMAT添加
                startActivity(intent2);
                break;
            case R.id.add_SAT: //SAT添加
                startActivity(intent2);
                break;
            case R.id.add_ACT: //ACT添加
                startActivity(intent2);
                break;
        }
    }

    //照片上传
    private void photos() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, null);//系统常量， 启动选取图片的Activity
        // 设置数据源
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 使用请求代码4启动系统图库
        startActivityForResult(intent, 4);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 16 is the only one handled for the Inst_list requests. Each case sets the
        // field text before its id, because the text watcher clears the id on change.
        if (resultCode == 16) {
            //处理跳转的数据
            switch (requestCode) {
                case 1://在读学校
                    if (resultCode == 16) {
                        String name = data.getStringExtra("name");
                        edit_school.setText(name);
                        schoolId = data.getStringExtra("id");
                    }
                    break;
                case 2://申请中介公司
                    if (resultCode == 16) {
                        String name = data.getStringExtra("name");
                        edit_agentCompany.setText(name);
                        lxgs_id = data.getStringExtra("id");
                    }
                    break;
                case 3://申请留学服务
                    if (resultCode == 16) {
                        String name = data.getStringExtra("name");
                        edit_attendSchool.setText(name);
                        xx_id = data.getStringExtra("id");
                    }
                    break;
            }
        }
        // Only a gallery pick (request code 4) with RESULT_OK and a non-null intent is processed;
        // a canceled pick does nothing.
        if (resultCode == RESULT_OK && requestCode == 4) {
            if (data != null) {
                //得到图片URI
                Uri uri = data.getData();
                // 返回 cursor 指向查询到的图片的数据
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // The media DATA column gives a file path for decodeFile. When it is missing or
                // unreadable, the image is read from the URI without rotation. The cursor is
                // moved to its first row before the read.
                Cursor c = managedQuery(uri, filePathColumns, null, null, null);
                // getColumnIndexOrThrow throws if the DATA column is not in the cursor.
                int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                c.moveToFirst();
                //返回图片路径
                String imagePath = c.getString(columnIndex);
                bitmap = BitmapFactory.decodeFile(imagePath);
                // The EXIF angle needs a file path, so it is read only when decodeFile worked. An
                // image decoded from the URI stream is used at angle 0.
                int degree = bitmap != null ? readPictureDegree(imagePath) : 0;
                if (bitmap == null) {
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // When neither the path nor the stream can be decoded, the pick is dropped and
                // nothing is saved or uploaded.
                if (bitmap == null) {
                    return;
                }
                //按照片的拍摄方向旋转图片
                Matrix m = new Matrix();
                m.postRotate(degree);
                // The angle is applied while copying: a 4000 × 3000 image tagged rotate-90 becomes
                // 3000 × 4000. At 0 degrees the pixels keep their orientation, and filter true
                // smooths the transform.
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                saveBitmap(bitmap2);
            }
        }
    }

    /**
     * Turns the EXIF orientation tag into an angle: rotate-90, rotate-180 and rotate-270 give 90,
     * 180 and 270. Normal, missing and mirrored values give 0, and so does a read error, whose
     * IOException is only printed.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt("Orientation", exifInterface.ORIENTATION_NORMAL);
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

    /**
     * Writes the bitmap as JPEG at quality 70 to coffee/<millis>.jpg under the public storage
     * root, creating the coffee folder when it is absent, then uploads a Base64 copy. If the file
     * cannot be opened, the exception is printed and nothing is uploaded.
     */
    private void saveBitmap(Bitmap bitmap) {
        // The name is the current time in milliseconds, so files saved in different milliseconds
        // get different names. mkdirs creates the folder and does nothing when it already exists.
        File file = new File(Environment.getExternalStoragePublicDirectory(""), "/coffee/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();
            // The Base64 text comes from a second JPEG compression of the bitmap in memory, not
            // from the file just written; both use quality 70.
            String bitmap64 = bitmapToString(bitmap);
            System.out.println("照片名字==" + file);
            updateImg(file, bitmap64);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Null gives "". The JPEG bytes are encoded with the standard alphabet, on one line with
     * NO_WRAP, as the data URI expects.
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) return "";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] bytes = stream.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Reads the whole file at path into memory in 1024-byte chunks and returns the bytes. A
     * missing file or a read error propagates to the caller.
     */
    public static byte[] readStream(String path) throws Exception {
        FileInputStream inStream = new FileInputStream(path);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * The same chunked read for a File, except that an IOException is printed and null is
     * returned. The 1024-byte array serves as the read buffer and is then replaced by the full
     * contents.
     */
    public static byte[] File2Bytes(File file) {
        byte[] buffer = new byte[1024];
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            int n;
            while ((n = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two lowercase hex digits per byte, so the result is twice as long as the input. Masking with
     * 0xFF turns byte -1 into 255, giving "ff", while byte 10 gives "a", padded to "0a". An empty
     * array gives "".
     */
    public static String byte2hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        String tmp = null;
        for (int i = 0; i < bytes.length; i++) {
            // 将每个字节与0xFF进行与运算，再借助于Integer转化为16进制
            tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {// 每个字节补足2个16进制位
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString();
    }

    /**
     * Sends the image as a data URI to the upload endpoint. On code 200 it stores the returned
     * path in offerImgUrl and shows it in the upload view, which is what lets save pass its image
     * check.
     */
    private void updateImg(File file, String bitmap64) {
        try {
            progressDialog = new CustomProgressDialog(OfferDetailsEdit.this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject requestJsonObj = _F.createRequestJsonObj("/commonUpload/uploadLogo", "2");
            requestJsonObj.getJSONObject("params").put("fileName", file);
            // The "data:image/jpeg;base64," prefix labels the single-line Base64 text from
            // bitmapToString as JPEG.
            requestJsonObj.getJSONObject("params").put("fileString", "data:image/jpeg;base64," + bitmap64);
            AnsmipWaitingTools aw = new AnsmipWaitingTools(OfferDetailsEdit.this);
            new AnsmipHttpConnection(OfferDetailsEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M data = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject jo = data.getData();
                        System.out.println("上传头像==" + jo);
                        if (data.getRescode() == 200) {
                            Toast.makeText(OfferDetailsEdit.this, "上传成功！", Toast.LENGTH_SHORT).show();
                            // Escaped slashes are unescaped, so "a\/b.jpg" becomes "a/b.jpg". The
                            // check below guards only the image load.
                            offerImgUrl = jo.getString("filePath").replace("\\/", "/");
                            if (!offerImgUrl.equals("") && !offerImgUrl.equals("null")) {
                                Glide.with(OfferDetailsEdit.this).load("https://files.example/" + offerImgUrl).into(upload);
                            }
                        } else {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether the upload succeeded, failed or threw, so the dialog closes
                        // once a response arrives.
                        progressDialog.cancel();
                    }
                }
            }, aw).postJson(requestJsonObj);
        } catch (Exception e) {
            Toast.makeText(OfferDetailsEdit.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //选择日期
    private void showDatePickDialog(DateType type) {
        // setYearLimt(5) bounds the years offered. The text shown comes from getSeldate, not from
        // the Date passed to onSure.
        DatePickDialog dialog = new DatePickDialog(OfferDetailsEdit.this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The clear icon appears only once a date is set, and its click empties the date
                // again.
                edit_date.setText(dialog.getSeldate());
                date_sc.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    //查询标准成绩
    public void initUrlCj() {
        // cjlist and pos are reset before the request, so a row picked in an earlier list cannot
        // be confirmed against the new one. The request asks for this user's records of type
        // sel_cj whose delSign is 0.
        try {
            JSONObject json = _F.createRequestJsonObj("/edu/exam/eduexamscore/queryList", "2");
            cjlist.clear();
            pos = 0;
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            json.getJSONObject("params").put("examType", sel_cj);
            json.getJSONObject("params").put("delSign", 0);
            System.out.println("offer=" + json);
            AnsmipWaitingTools aw = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(OfferDetailsEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M data = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jo = data.getData();
                    System.out.println("initUrlGj=====" + jo);
                    // A null data object returns early, leaving cjlist empty and the previous
                    // adapter in place.
                    if (jo == null) {
                        return;
                    }
                    try {
                        if (jo != null && !jo.equals("") && jo.has("dataList")) {
                            JSONArray array = jo.getJSONArray("dataList");
                            if (array != null) {
                                //表头
                                Exam exam = new Exam();
                                // The header row holds labels in the columns this exam type uses
                                // and an empty id, which keeps it from being selected or
                                // confirmed. For a type code outside the listed ones it stays
                                // blank but is still added.
                                if (sel_cj.equals("1") || sel_cj.equals("2")) {
                                    exam.setScore("总分");
                                    exam.setL("L");
                                    exam.setS("S");
                                    exam.setR("R");
                                    exam.setW("W");
                                    exam.setType(sel_cj);
                                    exam.setId("");
                                } else if (sel_cj.equals("3")) {//GRE
                                    exam.setScore("总分");
                                    exam.setV("V");
                                    exam.setQ("Q");
                                    exam.setAw("AW");
                                    exam.setType(sel_cj);
                                    exam.setId("");
                                } else if (sel_cj.equals("4")) {//GMAT
                                    exam.setScore("总分");
                                    exam.setV("V");
                                    exam.setQ("Q");
                                    exam.setAw("AW");
                                    exam.setIr("IR");
                                    exam.setType(sel_cj);
                                    exam.setId("");
                                } else if (sel_cj.equals("5")) {//SAT
                                    exam.setScore("总分");
                                    exam.setEbrw("EBRW");
                                    exam.setM("M");
                                    exam.setEr("ER");
                                    exam.setEa("EA");
                                    exam.setEw("EW");
                                    exam.setType(sel_cj);
                                    exam.setId("");
                                } else if (sel_cj.equals("7")) {//ACT
                                    exam.setScore("总分");
                                    exam.setR("R");
                                    exam.setE("E");
                                    exam.setM("M");
                                    exam.setS("S");
                                    exam.setW("W");
                                    exam.setType(sel_cj);
                                    exam.setId("");
                                }
                                cjlist.add(exam);

                                // Each record's scoreA to scoreE land in the columns for its type;
                                // for ACT, scoreA goes to R, scoreB to E, scoreC to M, scoreD to S
                                // and scoreE to W. get throws if a part is missing, and the catch
                                // then shows the service toast.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    Exam exam1 = new Exam();
                                    if (sel_cj.equals("1") || sel_cj.equals("2")) {
                                        exam1.setL(object.get("scoreA").toString());
                                        exam1.setS(object.get("scoreB").toString());
                                        exam1.setR(object.get("scoreC").toString());
                                        exam1.setW(object.get("scoreD").toString());
                                        exam1.setScore(object.get("examScore").toString());
                                        exam1.setId(object.get("id").toString());
                                        exam1.setType(sel_cj);
                                        cjlist.add(exam1);
                                    } else if (sel_cj.equals("3")) {//GRE
                                        exam1.setV(object.get("scoreA").toString());
                                        exam1.setQ(object.get("scoreB").toString());
                                        exam1.setAw(object.get("scoreC").toString());
                                        exam1.setScore(object.get("examScore").toString());
                                        exam1.setId(object.get("id").toString());
                                        exam1.setType(sel_cj);
                                        cjlist.add(exam1);
                                    } else if (sel_cj.equals("4")) {//GMAT
                                        exam1.setV(object.get("scoreA").toString());
                                        exam1.setQ(object.get("scoreB").toString());
                                        exam1.setAw(object.get("scoreC").toString());
                                        exam1.setIr(object.get("scoreD").toString());
                                        exam1.setScore(object.get("examScore").toString());
                                        exam1.setId(object.get("id").toString());
                                        exam1.setType(sel_cj);
                                        cjlist.add(exam1);
                                    } else if (sel_cj.equals("5")) {//SAT
                                        exam1.setEbrw(object.get("scoreA").toString());
                                        exam1.setM(object.get("scoreB").toString());
                                        exam1.setEr(object.get("scoreC").toString());
                                        exam1.setEa(object.get("scoreD").toString());
                                        exam1.setEw(object.get("scoreE").toString());
                                        exam1.setScore(object.get("examScore").toString());
                                        exam1.setId(object.get("id").toString());
                                        exam1.setType(sel_cj);
                                        cjlist.add(exam1);
                                    } else if (sel_cj.equals("7")) {//ACT
                                        exam1.setR(object.get("scoreA").toString());
                                        exam1.setE(object.get("scoreB").toString());
                                        exam1.setM(object.get("scoreC").toString());
                                        exam1.setS(object.get("scoreD").toString());
                                        exam1.setW(object.get("scoreE").toString());
                                        exam1.setScore(object.get("examScore").toString());
                                        exam1.setId(object.get("id").toString());
                                        exam1.setType(sel_cj);
                                        cjlist.add(exam1);
                                    }
                                }
                            }
                        }

                        // A size of 1 means only the header was added, so the empty message shows.
                        if (cjlist.size() == 1) {
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                        }
                        System.out.println("cjlist.size===" + cjlist.size());
                        // Taps on the header are ignored because its id is empty. Any other tap
                        // highlights that row and stores its index in pos for PopClick.
                        selCjListAdapter = new SelCjListAdapter(OfferDetailsEdit.this, cjlist, new SelCjListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, View view) {
                                System.out.println("点击的是===" + position);
                                if (cjlist.get(position).getId().equals(""))//没有id就跳过
                                    return;
                                selCjListAdapter.setmPosition(position);
                                selCjListAdapter.notifyDataSetChanged();
                                pos = position;
                                System.out.println("点击2222的是===" + pos);
                            }
                        });
                        list_cj.setAdapter(selCjListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(OfferDetailsEdit.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                    // ininType also runs after the score list loads, giving list_gj a fresh
                    // adapter from the current flag and list.
                    ininType();
                }
            }, aw).postJson(json);
        } catch (Exception e) {
            Toast.makeText(OfferDetailsEdit.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //查询国籍
    public void initUrlGj() {
        // Clears list and asks for the area codes for this user. The handler adds each entry as a
        // Major of areaName and areaCode, label first and code second like the stage entries, and
        // then ininType binds the list.
        try {
            JSONObject json = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            list.clear();
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            json.getJSONObject("params").put("selectOpt", "1");
            AnsmipWaitingTools aw = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(OfferDetailsEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M data = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jo = data.getData();
                    System.out.println("initUrlGj=====" + jo);
                    if (jo == null) {
                        return;
                    }
                    try {
                        // When the data has no dataList, list stays empty and ininType still binds
                        // it.
                        if (jo != null && !jo.equals("") && jo.has("dataList")) {
                            JSONArray array = jo.getJSONArray("dataList");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    list.add(new Major(object.get("areaName").toString(), object.get("areaCode").toString()));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(OfferDetailsEdit.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                    ininType();
                }
            }, aw).postJson(json);
        } catch (Exception e) {
            Toast.makeText(OfferDetailsEdit.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //初始化选择列表
    public void ininType() {
        // For stages, list is replaced by six fixed labels with codes "6" to "11". For countries,
        // the list filled by initUrlGj is used as is.
        if (flag.equals("jdjd")) {
            list.clear();
            list.add(new Major("文凭/本科:普通 UnderGraduate(University)", "6"));
            list.add(new Major("文凭/本科:艺术 UnderGraduate(Art school)", "7"));
            list.add(new Major("研究生:普通 Graduate(University)", "8"));
            list.add(new Major("研究生:艺术 Graduate(Art school)", "9"));
            list.add(new Major("MBA:普通 MBA(University)", "10"));
            list.add(new Major("MBA:艺术 MBA(Art school)", "11"));
        }
        // A click writes the item's second value as the id and its label as the text: gj_id and
        // edit_country for "gj", level and edit_stage for "jdjd". Three "other" labels also reveal
        // the supplementary name row, and any other country hides it.
        listAdapter = new SelListAdapter(OfferDetailsEdit.this, list, new SelListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if (flag.equals("gj")) {//国籍
                    //其他
                    if (list.get(position).getBt().equals("其他") || list.get(position).getBt().equals("其他欧洲国家") || list.get(position).getBt().equals("其他亚洲国家与地区")) {
                        ll_qtgj.setVisibility(View.VISIBLE);
                    } else {
                        ll_qtgj.setVisibility(View.GONE);
                    }
                    gj_id = list.get(position).getNr();
                    edit_country.setText(list.get(position).getBt());
                } else if (flag.equals("jdjd")) {//阶段
                    level = list.get(position).getNr();
                    edit_stage.setText(list.get(position).getBt());
                }
                pop_select.dismiss();
            }
        });
        list_gj.setAdapter(listAdapter);
    }

    /**
     * Handles the close and confirm buttons of the shared score popup. Confirm reads sel_cj and
     * pos, both set since the popup opened.
     */
    class PopClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close://关闭
                    pop_selcj.dismiss();
                    break;
                case R.id.comit://确定
                    System.out.println("确定==" + pos);
                    // pos 0 means no row was tapped, so confirm only closes the popup. Otherwise
                    // the row's parts go into the views for the current type and its id into the
                    // matching string; for sel_cj "3", the row's V, Q and AW fill the GRE views
                    // and gre takes its id.
                    if (!(pos == 0)) {
                        if (sel_cj.equals("1")) {//托福
                            TOEFL_sum.setText(cjlist.get(pos).getScore());
                            TOEFL_L.setText(cjlist.get(pos).getL());
                            TOEFL_S.setText(cjlist.get(pos).getS());
                            TOEFL_R.setText(cjlist.get(pos).getR());
                            TOEFL_W.setText(cjlist.get(pos).getW());
                            toefl = cjlist.get(pos).getId();
                        } else if (sel_cj.equals("2")) {//雅思
                            IELTS_sum.setText(cjlist.get(pos).getScore());
                            IELTS_L.setText(cjlist.get(pos).getL());
                            IELTS_S.setText(cjlist.get(pos).getS());
                            IELTS_R.setText(cjlist.get(pos).getR());
                            IELTS_W.setText(cjlist.get(pos).getW());
                            ielts = cjlist.get(pos).getId();
                        } else if (sel_cj.equals("3")) {//GRE
                            GRE_sum.setText(cjlist.get(pos).getScore());
                            GRE_L.setText(cjlist.get(pos).getV());
                            GRE_Q.setText(cjlist.get(pos).getQ());
                            GRE_AW.setText(cjlist.get(pos).getAw());
                            gre = cjlist.get(pos).getId();
                        } else if (sel_cj.equals("4")) {//GMAT
                            GMAT_sum.setText(cjlist.get(pos).getScore());
                            GMAT_V.setText(cjlist.get(pos).getV());
                            GMAT_Q.setText(cjlist.get(pos).getQ());
                            GMAT_AW.setText(cjlist.get(pos).getAw());
                            GMAT_IR.setText(cjlist.get(pos).getIr());
                            gmat = cjlist.get(pos).getId();
                        } else if (sel_cj.equals("5")) {//SAT
                            SAT_sum.setText(cjlist.get(pos).getScore());
                            SAT_EBRW.setText(cjlist.get(pos).getEbrw());
                            SAT_M.setText(cjlist.get(pos).getM());
                            SAT_ER.setText(cjlist.get(pos).getEr());
                            SAT_EA.setText(cjlist.get(pos).getEa());
                            SAT_EW.setText(cjlist.get(pos).getEw());
                            sat = cjlist.get(pos).getId();
                        } else if (sel_cj.equals("7")) {//ACT
                            ACT_sum.setText(cjlist.get(pos).getScore());
                            ACT_R.setText(cjlist.get(pos).getR());
                            ACT_E.setText(cjlist.get(pos).getE());
                            ACT_S.setText(cjlist.get(pos).getS());
                            ACT_M.setText(cjlist.get(pos).getM());
                            ACT_W.setText(cjlist.get(pos).getW());
                            act = cjlist.get(pos).getId();
                        }
                    }
                    pop_selcj.dismiss();
                    break;
            }
        }
    }
}
