package com.zennemex.myapplication.school.details;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.details.depinformation.DepinformationFragment;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one institution. UrlDetial shows, hides and fills the section views held in
 * these fields from one server response, according to the institution type.
 */
public class SchoolDetailsActivity extends AppCompatActivity {
    private RelativeLayout jyjkl;
    private RelativeLayout glxx;
    private ImageView i_logo1;
    private TextView txt_zw_name,t_ssb,txt_zxxx;
    private RelativeLayout xxkl;    // 录取信息
    private RelativeLayout xxjj;

    private DjTextView txt_jj;

    private LinearLayout l1;
    private RelativeLayout xxys;    // 优势学科
    private RelativeLayout yjszy; // 具备研究生学历教育的专业
    private RelativeLayout ykyyxm;     // 专门用于外国人学习语言的课程
    private RelativeLayout yxxx;   // 院系信息
    private RelativeLayout byqk;   // 毕业去向
    private RelativeLayout xxss;   // 学校设施
    private RelativeLayout kcjs;   // 开设课程
    private RelativeLayout rxyq;   // 入学要求
    private RelativeLayout ykxx;   // 语言预科
    private RelativeLayout edea;   // edea
    private RelativeLayout mk;     // 院系
    private LinearLayout ll3;
    private RelativeLayout zx;
    private TextView txt_addres; // 学校/教育局地址
    private RelativeLayout zslxfs;//联系方式
    private RelativeLayout bklqsj;//录取数据
    private RelativeLayout bksqy;//申请要求
    private TextView txt_addr;
    private TextView txt_jc,t_ll,t_num,t_stu_zb,txt_tuition,t_tuition;
    private LinearLayout l2;
    private TextView txt_en_name;  //英文名称
    private TextView t_jj;   //简介名称
    private ImageView sc;
    private CustomProgressDialog progressDialog;
    private DepinformationFragment yjfx_fragment; //研究生专业分布
    private DepinformationFragment yxxx_fragment; //学院信息
    private DepinformationFragment yyyk_fragment; //语言预科
    private RelativeLayout l_yxxx;      // 院系信息
    private RelativeLayout l_yjszy;     // 研究生专业分布
    private RelativeLayout l_ykyyxm;    // 语言预科
    private ImageView yjszy_jt;     //研究生专业分布箭头
    private ImageView yxxx_jt;      //院系信息
    private ImageView ykyyxm_jt;    //语言预科
    private RelativeLayout zx2,ykxx2;

    /**
     * The default "大学" stays in force until a response with eduInstitution arrives.
     */
    private String school_type = "大学";   //机构类型
    private  String type_num="" ;//机构类型
    /**
     * Kept as the text "true" or "false" rather than a boolean. The response handler writes only
     * these two values.
     */
    public String is_sc = "false";

    private String insId;
    private String logo = "";
    private String jc = "";
    private String tz;
    private ScrollView scro;
    private String schtype;
    private JSONObject object;

    // Loads the institution's details from the server and fills the page.
    private void UrlDetial() {
        try {
            // The user cannot dismiss the dialog. Every path in the handler cancels it, and so
            // does the failure path below.
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // Parameters go as one query-style string under "canshu". insId must be set before
            // this call, since a null id is sent as the text "null".
            jsonObj.put("canshu", "currentAccountId=" + GetCzz.getUserId(this) + "&insId=" + insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            // A Handler built with no Looper binds to the calling thread. handleMessage and all
            // the view updates therefore run on the thread that called UrlDetial, which has to be
            // the main thread.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M data = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data1 = data.getData();
                    // object is assigned even when the response carries no data, so it can become
                    // null.
                    object = data.getData();
                    if (null != data1) {
                        try {
                            if (data1.has("eduInstitution") && !data1.get("eduInstitution").toString().equals("") && data1.get("eduInstitution") != null){

                                // eduInstitution must be a JSON object when present. Any other
                                // value fails the cast with ClassCastException, which the
                                // JSONException catch does not take, though the finally still
                                // closes the dialog.
                                JSONObject data2 = (JSONObject) data1.get("eduInstitution");
                                if (data2.has("type") ) {
                                    // org.json turns a JSON null into JSONObject.NULL, whose
                                    // toString() is "null". Each "null" comparison in this handler
                                    // therefore catches explicit nulls as well as empty text.
                                    if (data2.get("type").toString().equals("null") || data2.get("type").toString().equals("") ){
                                        schtype = "";
                                    }else {
                                        // Codes 6 to 11 each pick a label and hide the sections
                                        // that do not apply, before the section helpers below run.
                                        // An unknown code is still stored in type_num, but schtype
                                        // becomes empty and nothing is hidden here.
                                        type_num  = data2.get("type").toString();
                                        if (data2.get("type").toString().equals("6")) {//大学
                                            schtype = "大学";
                                            jyjkl.setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);      //设置指定中学
                                            byqk.setVisibility(View.GONE);      //毕业去向
                                            xxss.setVisibility(View.GONE);      //设置学校设施
                                            kcjs.setVisibility(View.GONE);      //设置教学体系
                                            rxyq.setVisibility(View.GONE);      //设置入学要求
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告
                                        }else  if (data2.get("type").toString().equals("7")) {//学院
                                            schtype = "学院";
                                            jyjkl .setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            yjszy.setVisibility(View.GONE);//具备研究生资格的专业
                                            byqk.setVisibility(View.GONE);  //毕业去向
                                            xxss.setVisibility(View.GONE);  //设置校园设施
                                            kcjs.setVisibility(View.GONE);  //课程教授
                                            rxyq.setVisibility(View.GONE);  //入学要求
                                            edea.setVisibility(View.GONE);  //EDEA
                                            mk.setVisibility(View.GONE);    //院系
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告

                                        }else  if (data2.get("type").toString().equals("8")) {//艺术学院
                                            schtype = "艺术学院";
                                            jyjkl .setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            byqk.setVisibility(View.GONE);  //毕业去向
                                            xxss.setVisibility(View.GONE);  //设置校园设施
                                            kcjs.setVisibility(View.GONE);  //课程教授
                                            rxyq.setVisibility(View.GONE);  //入学要求
                                            // Art colleges are the only type that turns the news
                                            // block ll3 on explicitly. Other types hide it or
                                            // leave it as laid out.
                                            ll3.setVisibility(View.VISIBLE);   //最新消息及活动通告
                                        }else  if (data2.get("type").toString().equals("9")) {//中学
                                            schtype = "中学";
                                            txt_tuition.setText("国际学生每学年平均学费:");
                                            l1.setVisibility(View.GONE);
                                            l2.setVisibility(View.GONE);
                                            jyjkl.setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            yxxx.setVisibility(View.GONE);//院系部门
                                            yjszy.setVisibility(View.GONE);//具备研究生资格的专业
                                            zx .setVisibility(View.GONE);
                                            bklqsj.setVisibility(View.GONE);//录取数据
                                            bksqy.setVisibility(View.GONE);//申请要求
                                            zslxfs.setVisibility(View.GONE);//联系方式
                                            edea.setVisibility(View.GONE);  //EDEA
                                            mk.setVisibility(View.GONE);    //院系
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告
                                            xxys.setVisibility(View.GONE);  //优势学科

                                        }else  if (data2.get("type").toString().equals("10")) {//教育局
                                            schtype = "教育局";
                                            txt_addres.setText("教育局地址");
                                            txt_zxxx .setText("教育局最新消息及活动通告");
                                            t_jj.setText("教育局简介");
                                            txt_tuition.setText("国际学生每学年平均学费:");
                                            l1.setVisibility(View.GONE);
                                            l2.setVisibility(View.GONE);
                                            xxkl.setVisibility(View.GONE);       // 录取信息
                                            xxys.setVisibility(View.GONE);       // 优势学科
                                            yxxx.setVisibility(View.GONE);      // 院系信息
                                            yjszy.setVisibility(View.GONE);    // 具备研究生学历教育的专业
                                            ykyyxm.setVisibility(View.GONE);        // 专门用于外国人学习语言的课程
                                            byqk.setVisibility(View.GONE);                  // 毕业去向
                                            xxss.setVisibility(View.GONE);                  // 学校设施
                                            kcjs.setVisibility(View.GONE);                  // 开设课程
                                            ykxx.setVisibility(View.GONE);                  // 语言预科
                                            ykxx2.setVisibility(View.GONE);                 // 语言预科
                                            zx2.setVisibility(View.GONE);
                                            zx.setVisibility(View.GONE);
                                            bklqsj.setVisibility(View.GONE); // 录取数据
                                            bksqy.setVisibility(View.GONE); // 申请要求
                                            zslxfs.setVisibility(View.GONE);        //联系方式
                                            edea.setVisibility(View.GONE);                  // EDEA
                                            mk.setVisibility(View.GONE);                    // 院系
                                            ll3.setVisibility(View.GONE);                   // 最新消息及活动通告
                                        }else  if (data2.get("type").toString().equals("11")) {//语言预科
                                            schtype = "语言与预科";
                                            l2.setVisibility(View.GONE);
                                            l1.setVisibility(View.GONE);
                                            jyjkl.setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            xxys.setVisibility(View.GONE);  //优势学科
                                            yxxx.setVisibility(View.GONE);  //院系信息
                                            yjszy.setVisibility(View.GONE);    //具备研究生资格的专业
                                            byqk.setVisibility(View.GONE);  //毕业去向
                                            xxss.setVisibility(View.GONE);  //设置校园设施
                                            kcjs.setVisibility(View.GONE);  //课程教授
                                            ykxx.setVisibility(View.GONE);
                                            ykxx2.setVisibility(View.GONE);
                                            zx2.setVisibility(View.GONE);
                                            zx .setVisibility(View.GONE);
                                            bklqsj.setVisibility(View.GONE);//录取数据
                                            bksqy.setVisibility(View.GONE);//申请要求
                                            rxyq.setVisibility(View.GONE);  //入学要求
                                            edea.setVisibility(View.GONE);  //EDEA
                                            mk.setVisibility(View.GONE);    //院系
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告

                                        }else {
                                            schtype = "";
                                        }
                                    }
                                }else{
                                    schtype = "";
                                }
                                System.out.println("schtype==="+data2.get("type").toString());
                                // school_type changes only when eduInstitution is present.
                                // Otherwise it keeps its default "大学", which picks the zyrq_xs
                                // branch further down.
                                school_type = schtype;
                                setSchtype(schtype);
                            }
                            // When eduInstUniversity is absent, the intro block xxjj keeps its
                            // layout visibility. It is hidden only when the object exists without
                            // a usable "about".
                            if (data1.has("eduInstUniversity") && !data1.get("eduInstUniversity").toString().equals("") && data1.get("eduInstUniversity") != null){

                                JSONObject data2 = (JSONObject) data1.get("eduInstUniversity");
                                if (data2.has("about") ) {
                                    if (data2.get("about").toString().equals("null") || data2.get("about").toString().equals("") ){
                                        //隐藏机构简介
                                        xxjj.setVisibility(View.GONE);

                                    }else{
                                        txt_jj.setText(data2.get("about").toString());  // 机构简介
                                    }
                                }else{
                                    xxjj.setVisibility(View.GONE);
                                }
                            }
                            // The view count falls back to "0" when it is missing, null or empty.
                            if (data1.has("flowStatisticsCount") ) {
                                if (data1.get("flowStatisticsCount").toString().equals("null") || data1.get("flowStatisticsCount").toString().equals("") || data1.get("flowStatisticsCount") == null){
                                    t_ll.setText("0");
                                }else{
                                    t_ll.setText(data1.get("flowStatisticsCount").toString());
                                }
                            }else{
                                t_ll.setText("0");
                            }
                            if (data1.has("eduInstUniversityGlance") && !data1.get("eduInstUniversityGlance").toString().equals("") && data1.get("eduInstUniversityGlance") != null){
                                JSONObject data2 = (JSONObject) data1.get("eduInstUniversityGlance");
                                if (data2.has("username") ) {
                                    if (data2.get("username").toString().equals("null") || data2.get("username").toString().equals("") ){
                                        txt_jc.setText("");
                                        jc = "";
                                    }else{
                                        // The short name is shown, and kept in jc, with an "@"
                                        // prefix. Without a username, both become empty.
                                        txt_jc.setText("@"+data2.get("username").toString()); //机构简称
                                        jc = "@"+data2.get("username").toString();
                                    }
                                }else{
                                    txt_jc.setText("");
                                    jc = "";
                                }
                                // logoPic must be present in eduInstUniversityGlance, because get
                                // throws JSONException on a missing key and the handler then ends
                                // in the catch.
                                if (data2.get("logoPic").toString().equals("") || data2.get("logoPic").toString().equals("null")) {
                                    logo = "";
                                } else {
                                    // The Java literal "\\/" is a backslash followed by a slash,
                                    // so escaped slashes left in the value are undone. For
                                    // example, "img\/a.png" becomes "img/a.png".
                                    logo = data2.get("logoPic").toString().replace("\\/", "/");  //学校logo
                                }
                            }
                            if (data1.has("ifConcern") ) {
                                if (data1.get("ifConcern").toString().equals("null") || data1.get("ifConcern").toString().equals("") || data1.get("ifConcern") == null){
                                    is_sc = "false";
                                }else{
                                    // Only "true" changes the icon. Any other value sets is_sc to
                                    // "false" but leaves the current background as it is.
                                    if (data1.get("ifConcern").toString().equals("true") ) { //是否收藏
                                        is_sc = "true";
                                        sc.setBackgroundResource(R.drawable.i_ygz);
                                    }else {
                                        is_sc = "false";
                                    }
                                }
                            }else{
                                is_sc = "false";
                            }
                            // logo is a path relative to the files host. With an empty logo only
                            // the bare prefix is requested, and sch_logo shows if loading fails.
                            Glide.with(SchoolDetailsActivity.this)
                                    .load("https://files.example/"+logo).error(R.drawable.sch_logo).into(i_logo1);
                            setLogo(logo);                      //设置机构logo
                            if (data1.has("eduInstUniversityGlance") && !data1.get("eduInstUniversityGlance").toString().equals("") && data1.get("eduInstUniversityGlance") != null){
                                JSONObject data3 = (JSONObject) data1.get("eduInstUniversityGlance");
                                String presentFlag = "";
                                String englishChinese = ""; // 中文名称
                                String englishName = "";  //英文学校名称
                                String facultystaffProportion = ""; //师生比
                                String studentEnrollmentTotal = ""; //学生总数
                                String currency = ""; //币种统一后缀
                                // presentFlag and currencyUnit must also exist in this object,
                                // since get throws JSONException on a missing key. Only "1" counts
                                // as present.
                                if ( data3.get("presentFlag").toString().equals("1") ) {
                                    presentFlag = "true";
                                }else {
                                    presentFlag = "false";
                                }
                                String countryZh ="";
                                String provinceZh ="";
                                String city ="";
                                // Province and city carry a leading space, so parts "A", "B" and
                                // "C" give "A B C". A missing country leaves a leading space, as
                                // in " B C".
                                countryZh = (data3.has("countryZh") && !data3.get("countryZh").toString().equals("null") && !data3.get("countryZh").toString().equals(""))?data3.get("countryZh").toString():"";
                                provinceZh = (data3.has("provinceZh") && !data3.get("provinceZh").toString().equals("null") && !data3.get("provinceZh").toString().equals(""))?" "+data3.get("provinceZh").toString():"";
                                city = (data3.has("city") && !data3.get("city").toString().equals("null") && !data3.get("city").toString().equals(""))?" "+data3.get("city").toString():"";
                                String address = countryZh+provinceZh+city;
                                txt_addr.setText(address);  //学校/教育局 校区地址
                                englishChinese = (data3.has("englishChinese") && !data3.get("englishChinese").toString().equals("null") && !data3.get("englishChinese").toString().equals(""))?data3.get("englishChinese").toString():"";
                                englishName = (data3.has("englishName") && !data3.get("englishName").toString().equals("null") && !data3.get("englishName").toString().equals(""))?data3.get("englishName").toString():"";
                                if (presentFlag.equals("false")){
                                    txt_en_name.setText(englishName);      //英文名称
                                }else {
                                    AdaptiveImageSpan d = new AdaptiveImageSpan(SchoolDetailsActivity.this, R.drawable.is_foreign_true1);
                                    String str = englishName + "  ";
                                    int len = str.length();
                                    SpannableString spannableString = new SpannableString(str);
                                    // str is the English name plus two spaces, and the span covers
                                    // only the last character. The icon therefore replaces the
                                    // final space and sits one space after the name. For "Abc",
                                    // len is 5 and the span covers 4..5.
                                    spannableString.setSpan(d,len-1,len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    // subSequence(0, len) covers the whole string, so the icon
                                    // span stays attached.
                                    txt_en_name.setText(spannableString.subSequence(0,len));
                                }
                                txt_zw_name.setText(englishChinese);	//中文名称
                                facultystaffProportion = (data3.has("facultyRatio") && !data3.get("facultyRatio").toString().equals("null") && !data3.get("facultyRatio").toString().equals(""))?data3.get("facultyRatio").toString():"";
                                t_ssb.setText(facultystaffProportion);             //师生比
                                // studentTotal and tuitionFee must be numeric text. Double.valueOf
                                // throws NumberFormatException otherwise, and the JSONException
                                // catch does not handle that.
                                studentEnrollmentTotal = (data3.has("studentTotal") && !data3.get("studentTotal").toString().equals("null") && !data3.get("studentTotal").toString().equals(""))?GetCzz.Rmb(Double.valueOf(data3.get("studentTotal").toString())):"";
                                t_num.setText(studentEnrollmentTotal);             //学生总人数
                                String xsxf = "";    //学生学费
                                xsxf = (data3.has("tuitionFee") && !data3.get("tuitionFee").toString().equals("null") && !data3.get("tuitionFee").toString().equals(""))?data3.get("tuitionFee").toString():"";
                                if (!xsxf.equals("")){
                                    xsxf = GetCzz.Rmb(Double.valueOf(xsxf));
                                }
                                //currencyUnit  1: 澳元（AUD）2:加元（CAD）3：  人民币（CNY） 4：欧元（EUR） 5：英镑（GBP） 6：港元（HKD） 7：新西兰元（NZD） 8：新加坡元（SGD）9：美元（USD）
                                if (data3.get("currencyUnit").toString().equals("1")){
                                    currency = "AUD";//澳元
                                }else if (data3.get("currencyUnit").toString().equals("2")) {
                                    currency = "CAD";//加元
                                }else if (data3.get("currencyUnit").toString().equals("3")) {
                                    currency = "CNY";//人民币
                                }else if (data3.get("currencyUnit").toString().equals("4")) {
                                    currency = "EUR";//欧元
                                }else if (data3.get("currencyUnit").toString().equals("5")) {
                                    currency = "GBP";//英镑
                                }else if (data3.get("currencyUnit").toString().equals("6")) {
                                    currency = "HKD";//港元
                                }else if (data3.get("currencyUnit").toString().equals("7")) {
                                    currency = "NZD";//新西兰元
                                }else if (data3.get("currencyUnit").toString().equals("8")) {
                                    currency = "SGD";//新加坡元
                                }else if (data3.get("currencyUnit").toString().equals("9")) {
                                    currency = "USD";//美元
                                }else {
                                    currency = "";
                                }
                                //字体+后缀
                                t_tuition.setText(Html.fromHtml(""+xsxf+"<font color='#999999'>"+currency+"</font>"));     //学生学费
                                String xszb = "";    //学生占比
                                xszb = (data3.has("internationRate") && !data3.get("internationRate").toString().equals("null") && !data3.get("internationRate").toString().equals(""))?data3.get("internationRate").toString():"";
                                t_stu_zb.setText(xszb);           //国际学生占比
                            }
                            // This second call runs even when eduInstitution was absent. In that
                            // case schtype keeps its previous value, null if it was never set.
                            setSchtype(schtype);
                            setType_num(type_num);              //设置机构类型
                            lxdyb_xs(data1);
                            xxkl_xs(data1);     // 录取信息
                            jyjkl_xs(data1);
                            xxys_xs(data1);     // 优势学科
                            xxdz_xs(data1);     // 学校/教育局地址
                            glxx_xs(data1);     // 指定中学
                            yxxx_xs(data1);     // 院系信息
                            yjszy_xs(data1);    // 具备研究生学历教育的专业
                            yyyk_xs(data1);     // 专门用于外国人学习语言的课程
                            byqk_xs(data1);     // 毕业去向信息
                            xxss_xs(data1);     // 学校设施信息
                            kcjs_xs(data1);     // 开设课程信息
                            ykxx_xs(data1);     // 语言预科信息
                            rxyq_xs(data1);     // 入学要求信息
                            zx_xs(data1);
                            bklqsj_xs(data1);   // 录取数据
                            bksqy_xs(data1);    // 申请要求
                            zslxfs_xs(data1);   // 联系方式
                            // Secondary schools and education bureaus use zyrq_xs2. Every other
                            // type, including the default "大学", uses zyrq_xs.
                            if (school_type.equals("中学") || school_type.equals("教育局")){
                                zyrq_xs2(data1);
                            }else {
                                System.out.println("22222date====="+data1);
                                zyrq_xs(data1);
                            }
                            edea_xs(data1);
                            zxxx_xs();
                            qts_xs();
                            // The full data object is handed on only after every section has been
                            // filled.
                            setJsonObject(data1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            return;
                        } finally {
                            // The dialog is closed before any jump-to-section work, whether
                            // filling the page succeeded or not.
                            progressDialog.cancel();
                        }
                        //获取手机屏幕的高
                        WindowManager wmManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display display = wmManager.getDefaultDisplay();
                        // tz names the section to open on arrival: "yk" for the language courses,
                        // "yx" for department info, "yjs" for graduate majors. A null, empty or
                        // other value opens no section.
                        if ( tz != null && !tz.equals("")){
                            if (tz.equals("yk")){
                                // A new fragment is built on every jump, but it is added only
                                // while the panel is still closed. When the panel is already open,
                                // the page just scrolls.
                                yyyk_fragment = new DepinformationFragment();
                                 if (l_ykyyxm.getVisibility() == View.GONE){
                                    setType("ykyyxm");
                                    // commitAllowingStateLoss lets the commit go through even when
                                    // the response arrives after the activity state was saved. A
                                    // plain commit() would throw IllegalStateException there.
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                                    l_ykyyxm.setVisibility(View.VISIBLE);
                                    ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    // The target offset is the section's top, minus the
                                    // ScrollView's height, plus the screen height, minus 340
                                    // pixels. For a top of 2000, a ScrollView of 1600 and a screen
                                    // of 1920, that gives 2000-1600+1920-340 = 1980. The scroll
                                    // waits 100 ms so the panel that was just made visible is laid
                                    // out first.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将ScrollView滚动到底
                                            scro.smoothScrollTo(0,ykyyxm.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                        }
                                    },100);
                                }else {
                                     //将ScrollView滚动到底
                                     scro.smoothScrollTo(0,ykyyxm.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                 }
                            }else if (tz.equals("yx")){
                                yxxx_fragment = new DepinformationFragment();
                                if (l_yxxx.getVisibility() == View.GONE){
                                    setType("yxxx");
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_depinformation,yxxx_fragment).commitAllowingStateLoss();
                                    l_yxxx.setVisibility(View.VISIBLE);
                                    yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将ScrollView滚动到底
                                            scro.smoothScrollTo(0,yxxx.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                        }
                                    },100);
                                }else {
                                    //将ScrollView滚动到底
                                    scro.smoothScrollTo(0,yxxx.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                }
                            }else if (tz.equals("yjs")){   //研究生专业分布
                                yjfx_fragment = new DepinformationFragment();
                                if (l_yjszy.getVisibility() == View.GONE){
                                    setType("yjszy");
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate,yjfx_fragment).commitAllowingStateLoss();
                                    l_yjszy.setVisibility(View.VISIBLE);
                                    yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将ScrollView滚动到底
                                            scro.smoothScrollTo(0,yjszy.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                        }
                                    },100);
                                }else {
                                    //将ScrollView滚动到底
                                    scro.smoothScrollTo(0,yjszy.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                }
                            }
                        }
                    } else {
                        // Without a data object the dialog closes, and the page stays unfilled
                        // with no message shown.
                        progressDialog.cancel();
                    }
                }
            }, waitingTools);
            conn.postJsonbyString(jsonObj);
        } catch (Exception e) {
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }
    }
}
