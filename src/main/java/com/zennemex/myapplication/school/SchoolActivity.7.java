package com.zennemex.myapplication.school;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.adapter.SchoolListAdapter;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.school.pojo.SchoolList;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists schools of one type. initUrlSch fetches them page by page into schoolLists.
 */
public class SchoolActivity extends AppCompatActivity{

    //学校数据源
    ArrayList<SchoolList> schoolLists=new ArrayList<SchoolList>();
    //学校适配器
    private SchoolListAdapter schoolListAdapter;
    /**
     * This field is static, so the page number is shared by every instance of this activity rather
     * than kept per screen.
     */
    private static int pagenum=0;

    private EditText edt_zy,edt_sel;
    private RangeSelectionView sel_yy,sel_tf;
    private Switch switch_fyfw,switch_gkcj,switch_jhr,switch_rxyy,switch_sat,
            switch_tgjxj,switch_tgykkc,switch_tysq,switch_yskc,switch_yysk,switch_zdyq;

    /**
     * Replaced by a new dialog on every request. The reply handler cancels whichever dialog the
     * field holds when it runs.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Filter state read when the request is built. Empty lists cause their key to be left out.
     * Empty strings are mostly sent as they are, though sel_gj and age are skipped when empty in
     * some branches.
     */
    private String languageRequirementCond="";
    private String type_num="";
    /**
     * xw2, gj2 and zy2 hold ids as integer text, which are turned into JSON number arrays.
     */
    private ArrayList<String> xw2=new ArrayList<>();
    private String xz="",zjzy="",age="",xxxz="",xxlx="",zsap="",
            gjxszb="",sywp="",ykfl="",bkgj="",ykgj="",yycj="",yycj2="",sel_gj="";
    private ArrayList<String> gj2=new ArrayList<>();
    private ArrayList<String> zy2=new ArrayList<>();

    /**
     * Sort direction: 2 means descending, any other value ascending.
     */
    private int flag=1;
    //专业数据源
    ArrayList<Major> zylist=new ArrayList<>();


    /**
     * Builds and posts one page of the school query for type, then parses the reply into
     * schoolLists. xm "2" appends to the list, filter_flag "true" adds the filter parameters, and
     * order_by picks both the sort and the rank label. All four must be non-null, since equals is
     * called on each. A null argument throws before the request and lands in the outer catch.
     */
    public void initUrlSch(String type, final String xm, final String filter_flag, String order_by) {
        try {

            //请求进度框
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            // The user cannot dismiss the dialog. It closes only through cancel() in the reply
            // handler or in the outer catch.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();


            //初始化请求接口数据
            JSONObject jsonObject = null;
            if (type.equals("普通本科")) {
                //普通本科
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForptbk", "2");
            } else if (type.equals("普通研究生")) {
                //普通研究生
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForptyjs", "2");
            } else if (type.equals("艺术本科")) {
                //艺术本科
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForysbk", "2");
            } else if (type.equals("艺术研究生")) {
                //艺术研究生
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForysyjs", "2");
            } else if (type.equals("中学")) {
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForzx", "2");
            } else if (type.equals("语言与预科")) {
                jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryPageListForyyyk", "2");
            } else {
                // Any unlisted type is posted with an empty path and gets none of the
                // type-specific filters below.
                jsonObject = _F.createRequestJsonObj("", "2");
            }

            // xm "2" appends the next page to the current list. Any other value starts over from
            // page 0 with empty lists.
            if (!xm.equals("2")) {
                //初始化数据源
                schoolLists.clear();
                zylist.clear();
                pagenum=0;
            }

            JSONArray array=new JSONArray();
            // flag 2 sorts descending; 1 and any other value sort ascending.
            String px="ASC";
            if(flag==1){
                px="ASC";
            }else if(flag==2){
                px="DESC";
            }else{
                px="ASC";
            }

            //排序规则
            if(type.equals("普通本科")||type.equals("普通研究生")){
                // Each sort uses two keys: the chosen field in the px direction, then english_name
                // ascending as a tiebreaker. "A-Z" differs: present_flag ascending comes first,
                // then english_name in the px direction. Any order_by not matched falls through to
                // country_rank.
                if(order_by.equals("Times")){
                    //Times排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "times_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("QS")){
                    //QS排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "qs_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("A-Z")){
                    //A-Z排序

                    if(flag==1){
                        px="ASC";
                    }else if(flag==2){
                        px="DESC";
                    }else{
                        px="ASC";
                    }

                    JSONObject object1=new JSONObject();
                    object1.put("field", "present_flag");
                    object1.put("sort", "ASC");

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", px);

                    array.put(object2);

                }else if(order_by.equals("在校生人数")){
                    //在校生人数
                    JSONObject object1=new JSONObject();
                    object1.put("field", "student_total");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("平均班级规模")){
                    //平均班级规模
                    JSONObject object1=new JSONObject();
                    object1.put("field", "class_size");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("国际学生占比")){
                    //国际学生占比
                    JSONObject object1=new JSONObject();
                    object1.put("field", "internation_rate");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else{
                    //国内排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "country_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }

            }else{
                // Same sort rules as for the two types above.
                if(order_by.equals("Times")){
                    //Times排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "times_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("QS")){
                    //QS排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "qs_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("A-Z")){
                    //A-Z排序

                    if(flag==1){
                        px="ASC";
                    }else if(flag==2){
                        px="DESC";
                    }else{
                        px="ASC";
                    }

                    JSONObject object1=new JSONObject();
                    object1.put("field", "present_flag");
                    object1.put("sort", "ASC");

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", px);

                    array.put(object2);

                }else if(order_by.equals("在校生人数")){
                    //在校生人数
                    JSONObject object1=new JSONObject();
                    object1.put("field", "student_total");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("平均班级规模")){
                    //平均班级规模
                    JSONObject object1=new JSONObject();
                    object1.put("field", "class_size");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else if(order_by.equals("国际学生占比")){
                    //国际学生占比
                    JSONObject object1=new JSONObject();
                    object1.put("field", "internation_rate");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }else{
                    //国内排名
                    JSONObject object1=new JSONObject();
                    object1.put("field", "country_rank");
                    object1.put("sort", px);

                    array.put(object1);

                    JSONObject object2=new JSONObject();
                    object2.put("field", "english_name");
                    object2.put("sort", "ASC");

                    array.put(object2);
                }
            }


            System.out.println("排序=="+array);

            // "语言与预科" requests never carry sortInfos, so for that type order_by only affects the
            // rank label built from the reply.
            if(!type.equals("语言与预科")){
                // getJSONObject throws JSONException when the request object has no "params"
                // object. That ends in the outer catch with a toast.
                jsonObject.getJSONObject("params").put("sortInfos", array);
            }

            //用户tag
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(SchoolActivity.this));
            //根据学校名称搜索
            jsonObject.getJSONObject("params").put("nameCond", edt_sel.getText().toString());
            jsonObject.getJSONObject("params").put("queryType", "1");
            //初始默认0
            jsonObject.getJSONObject("params").put("pageNum", pagenum);
            //页面大小
            jsonObject.getJSONObject("params").put("pageSize", "10");
            // Filters are added only when filter_flag is exactly the string "true". Otherwise only
            // the search text, account, paging and sort go out.
            if(filter_flag.equals("true")){
                if(type.equals("普通本科")){
                    String admitScoreCond="";
                    // Each filter switch sends "0" when checked and "" when not.
                    if(switch_gkcj.isChecked()){
                        //国内成绩
                        admitScoreCond="0";
                    }

                    String individualMinCond="";
                    if(switch_zdyq.isChecked()){
                        //指定要求
                        individualMinCond="0";
                    }

                    String admittanceProgramCond="";
                    if(switch_yskc.isChecked()){
                        //预科/桥梁课程开课
                        admittanceProgramCond="0";
                    }

                    //语言要求
                    jsonObject.getJSONObject("params").put("languageRequirementCond",languageRequirementCond);
                    // The visible range selector decides which score bounds are sent, and if both
                    // were visible the IELTS one wins. getResult() is split on "-", so "5.5-7.0"
                    // gives lower "5.5" and upper "7.0". A result with no "-" makes s[1] throw,
                    // which lands in the outer catch: a toast and no request.
                    if(sel_yy.getVisibility()==View.VISIBLE){
                        String[] s=sel_yy.getResult().split("-");
                        //要求的雅思成绩
                        jsonObject.getJSONObject("params").put("ieltsScoreMinLower", s[0].trim());
                        jsonObject.getJSONObject("params").put("ieltsScoreMinUpper", s[1].trim());
                    }else if(sel_tf.getVisibility()==View.VISIBLE){
                        String[] s2=sel_tf.getResult().split("-");

                        //要求的托福成绩
                        jsonObject.getJSONObject("params").put("toeflScoreMinLower", s2[0].trim());
                        jsonObject.getJSONObject("params").put("toeflScoreMinUpper", s2[1].trim());
                    }

                    if(!sel_gj.equals("")){
                        //国别
                        jsonObject.getJSONObject("params").put("countryCond",sel_gj);
                    }



                    String actSatCondCond="";
                    if(switch_sat.isChecked()){
                        //ACT or SAT要求
                        actSatCondCond="0";
                    }

                    String individualMinCond2="";
                    if(switch_tysq.isChecked()){
                        individualMinCond2="0";
                    }


                    //ACT or SAT要求
                    jsonObject.getJSONObject("params").put("actSatCondCond",actSatCondCond);
                    jsonObject.getJSONObject("params").put("individualMinCond",individualMinCond2);


                    // With an empty zy2 the value put is null, and org.json removes a key on a
                    // null put, so "majorListCond" is left out of the request instead of being
                    // sent empty. The other list filters below work the same way.
                    if(zy2.size()==0){
                        //专业
                        jsonObject.getJSONObject("params").put("majorListCond",null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<zy2.size();i++){
                            // Entries of zy2 must be integer text. A non-numeric entry throws
                            // NumberFormatException, which the outer catch takes, so no request is
                            // sent.
                            array1.put(Integer.parseInt(zy2.get(i)));
                        }
                        System.out.println("选择的专业==="+array1);
                        //专业
                        jsonObject.getJSONObject("params").put("majorListCond",array1);
                    }

                    //预科/桥梁课程开课
                    jsonObject.getJSONObject("params").put("admittanceProgramCond",admittanceProgramCond);
                    //指定要求
                    jsonObject.getJSONObject("params").put("individualMinCond",individualMinCond);
                    //国内成绩
                    jsonObject.getJSONObject("params").put("admitScoreCond",admitScoreCond);
                }else if(type.equals("普通研究生")){
                    String teachResearch="";
                    if(switch_tgjxj.isChecked()){
                        teachResearch="0";
                    }


                    // Here languageRequirementCond is sent only together with a visible selector.
                    // With neither visible, all four bounds go out as empty strings, where the
                    // undergraduate branch leaves them out.
                    if(sel_yy.getVisibility()==View.VISIBLE){
                        String[] s=sel_yy.getResult().split("-");
                        //要求的雅思成绩
                        jsonObject.getJSONObject("params").put("ieltsScoreMinLower", s[0].trim());
                        jsonObject.getJSONObject("params").put("ieltsScoreMinUpper", s[1].trim());
                        jsonObject.getJSONObject("params").put("languageRequirementCond",languageRequirementCond);
                    }else if(sel_tf.getVisibility()==View.VISIBLE){
                        String[] s2=sel_tf.getResult().split("-");

                        //要求的托福成绩
                        jsonObject.getJSONObject("params").put("toeflScoreMinLower", s2[0].trim());
                        jsonObject.getJSONObject("params").put("toeflScoreMinUpper", s2[1].trim());
                        jsonObject.getJSONObject("params").put("languageRequirementCond",languageRequirementCond);
                    }else{
                        //要求的雅思成绩
                        jsonObject.getJSONObject("params").put("ieltsScoreMinLower", "");
                        jsonObject.getJSONObject("params").put("ieltsScoreMinUpper", "");

                        //要求的托福成绩
                        jsonObject.getJSONObject("params").put("toeflScoreMinLower", "");
                        jsonObject.getJSONObject("params").put("toeflScoreMinUpper", "");
                    }


                    if(sel_gj!=""){
                        //国家
                        jsonObject.getJSONObject("params").put("country", sel_gj);
                    }


                    //专业
                    jsonObject.getJSONObject("params").put("major",edt_zy.getText().toString());
                    System.out.println("助教助研=="+zjzy);
                    // The switch_tgjxj value goes out under stuVailable, while the teachResearch
                    // key carries zjzy.
                    jsonObject.getJSONObject("params").put("stuVailable",teachResearch);
                    //学制
                    jsonObject.getJSONObject("params").put("pgLength",xz);
                    //助教助研
                    jsonObject.getJSONObject("params").put("teachResearch",zjzy);


                    if(xw2.size()==0){
                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<xw2.size();i++){
                            array1.put(Integer.parseInt(xw2.get(i)));
                        }

                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", array1);
                    }
                }else if(type.equals("艺术本科")){
                    if(gj2.size()==0){
                        //国家
                        jsonObject.getJSONObject("params").put("countryList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<gj2.size();i++){
                            array1.put(Integer.parseInt(gj2.get(i)));
                        }

                        //国家
                        jsonObject.getJSONObject("params").put("countryList", array1);
                    }

                    if(zy2.size()==0){
                        //专业
                        jsonObject.getJSONObject("params").put("majorList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<zy2.size();i++){
                            array1.put(Integer.parseInt(zy2.get(i)));
                        }

                        //专业
                        jsonObject.getJSONObject("params").put("majorList", array1);
                    }

                    String englishTaught="";
                    if(switch_yysk.isChecked()){
                        //英语授课
                        englishTaught="0";
                    }

                    String admittanceProgram="";
                    if(switch_tgykkc.isChecked()){
                        //通过预科课程
                        admittanceProgram="0";
                    }

                    String translation="";
                    if(switch_fyfw.isChecked()){
                        //翻译服务
                        translation="0";
                    }

                    //英语授课
                    jsonObject.getJSONObject("params").put("englishTaught", englishTaught);
                    //语言要求
                    jsonObject.getJSONObject("params").put("languageRequirement",yycj2);
                    //翻译服务
                    jsonObject.getJSONObject("params").put("translation", translation);
                    //通过预科课程
                    jsonObject.getJSONObject("params").put("admittanceProgram", admittanceProgram);
                }else if(type.equals("艺术研究生")){
                    if(gj2.size()==0){
                        //国家
                        jsonObject.getJSONObject("params").put("countryList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<gj2.size();i++){
                            array1.put(Integer.parseInt(gj2.get(i)));
                        }

                        //国家
                        jsonObject.getJSONObject("params").put("countryList", array1);
                    }

                    //专业
                    jsonObject.getJSONObject("params").put("major",edt_zy.getText().toString());

                    String englishTaught="";
                    if(switch_yysk.isChecked()){
                        //英语授课
                        englishTaught="0";
                    }

                    String admittanceProgram="";
                    if(switch_tgykkc.isChecked()){
                        //通过预科课程
                        admittanceProgram="0";
                    }

                    String translation="";
                    if(switch_fyfw.isChecked()){
                        //翻译服务
                        translation="0";
                    }

                    if(xw2.size()==0){
                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", null);
                    }else{
                        JSONArray array1=new JSONArray();
                        for(int i=0;i<xw2.size();i++){
                            array1.put(Integer.parseInt(xw2.get(i)));
                        }

                        //学位
                        jsonObject.getJSONObject("params").put("quailOfferedList", array1);
                    }

                    //英语授课
                    jsonObject.getJSONObject("params").put("englishTaught", englishTaught);
                    //语言要求
                    jsonObject.getJSONObject("params").put("languageRequirement",yycj2);
                    //翻译服务
                    jsonObject.getJSONObject("params").put("translation", translation);
                    //通过预科课程
                    jsonObject.getJSONObject("params").put("admittanceProgram", admittanceProgram);
                }else if(type.equals("中学")){
                    //国家
                    jsonObject.getJSONObject("params").put("countryForzx", sel_gj);

                    // Age is sent only when set. The other secondary-school fields below go out
                    // even when empty.
                    if(!age.equals("")){
                        //年龄
                        jsonObject.getJSONObject("params").put("age", age);
                    }

                    //学校性质
                    jsonObject.getJSONObject("params").put("schoolType", xxxz);
                    //学校类型
                    jsonObject.getJSONObject("params").put("schoolGroups", xxlx);
                    //学术文凭
                    jsonObject.getJSONObject("params").put("middleQualifications", sywp);
                    //国际学生占比
                    jsonObject.getJSONObject("params").put("internationRateType", gjxszb);
                    //寄宿安排
                    jsonObject.getJSONObject("params").put("campusHousingType", zsap);


                    String languageRequirement="";
                    // This switch sends "1" when checked, not "0" like the other switches.
                    if(switch_rxyy.isChecked()){
                        //入学英语
                        languageRequirement="1";
                    }

                    String readyGuardian="";
                    if(switch_jhr.isChecked()){
                        //可监护人
                        readyGuardian="0";
                    }

                    //入学英语
                    jsonObject.getJSONObject("params").put("languageRequirement", languageRequirement);
                    //可监护人
                    jsonObject.getJSONObject("params").put("readyGuardian", readyGuardian);
                }else if(type.equals("语言与预科")){
                    //预科类型
                    jsonObject.getJSONObject("params").put("typeForyyyk", ykfl);
                    jsonObject.getJSONObject("params").put("countryForStudy", bkgj);
                    jsonObject.getJSONObject("params").put("countryForyyyk", ykgj);
                    //语言类型
                    jsonObject.getJSONObject("params").put("languageRequirements", yycj);
                }
            }


            System.out.println("学校查询==" + jsonObject);

            AnsmipWaitingTools tools = new AnsmipWaitingTools(SchoolActivity.this);
            // The Handler is built without an explicit Looper, so it binds to the looper of the
            // thread calling initUrlSch. The reply is handled on that thread, and the list,
            // adapter and dialog are all touched from here.
            new AnsmipHttpConnection(SchoolActivity.this, new Handler() {
                @Override
                public void handleMessage(Message message) {
                    //处理jsonobject字符串返回data
                    JSONObject dataJSObj = _F.createResponseJsonObj(message.obj.toString()).getData();
                    System.out.println("initUrlSch====="+dataJSObj);

                    // With no data the dialog closes and nothing is parsed. In reset mode the list
                    // was already cleared before sending, so it stays empty and initSchool is not
                    // called.
                    if (dataJSObj == null) {
                        progressDialog.cancel();
                        return;
                    }

                    try {
                        if (dataJSObj != null && !dataJSObj.equals("")) {
                            if (dataJSObj.has("dataList")) {
                                //成功的数据解析
                                JSONArray array = dataJSObj.getJSONArray("dataList");

                                // These two bitmaps are decoded once per response and shared by
                                // every row. The followed icon and the im_false marker are decoded
                                // per row.
                                Bitmap bitmap_gz = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.i_wgz);
                                Bitmap bitmap_sx = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.i_ssxx);

                                if(array!=null){
                                    for(int i=0;i<array.length();i++){
                                        JSONObject object= (JSONObject) array.get(i);
                                        JSONObject object2= (JSONObject) object.get("eduInstUniversityGlance");

                                        // Turns escaped slashes in the logo text back into plain
                                        // ones, e.g. "a\/b.png" → "a/b.png".
                                        String logoPic=object2.get("logoPic").toString().replace("\\/", "/");

                                        int present_flag=0;
                                        // A JSON null reads back as JSONObject.NULL, whose
                                        // toString() is "null", so the comparisons against "null"
                                        // throughout this parser are how missing values are told
                                        // apart. present_flag stays 0 when the flag is null or
                                        // empty.
                                        if(!object2.get("presentFlag").toString().equals("null")&&
                                                !object2.get("presentFlag").toString().equals("")){
                                            present_flag=object2.getInt("presentFlag");
                                        }
                                        System.out.println("V的显示==="+object2.getInt("presentFlag"));

                                        //是否显示未显示的标签
                                        Bitmap bitmap_false=null;
                                        // Every presentFlag other than "2", null included, gets
                                        // the im_false marker. Only "2" leaves it null.
                                        if(!object2.get("presentFlag").toString().equals("2")){
                                            bitmap_false = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.im_false);
                                        }

                                        //是否已经关注
                                        String ifConcern="";
                                        Bitmap bitmap_gz2=null;
                                        // ifConcern is passed on as the string "true" or "false".
                                        // Rows that are not followed reuse the shared bitmap_gz.
                                        if(object.get("ifConcern").toString().equals("true")){
                                            bitmap_gz2 = BitmapFactory.decodeResource(SchoolActivity.this.getResources(), R.drawable.i_ygz);
                                            ifConcern="true";
                                        }else{
                                            ifConcern="false";
                                            bitmap_gz2 = bitmap_gz;
                                        }

                                        String jgbl="",hhs="",srfy="",zxxs="";

                                        // The four display strings change meaning by type. For
                                        // "中学": jgbl is the school type label (1 → 公立, 2 → 私立),
                                        // hhs the international rate, zxxs the school group label
                                        // (codes 1, 2, 3) and srfy a class size band (1 → "0-10"
                                        // up to 4 → "30+"), and unknown codes give "". For "语言与预科"
                                        // only jgbl is filled, from operatedBy. For every other
                                        // type jgbl is the student total and srfy the tuition fee,
                                        // both passed through GetCzz.Rmb, with hhs the
                                        // international rate and zxxs the faculty ratio.
                                        if(type.equals("中学")){
                                            if(!object2.get("internationRate").toString().equals("null")){
                                                hhs=object2.get("internationRate").toString();
                                            }else{
                                                hhs="";
                                            }

                                            if(!object2.get("schoolType").toString().equals("null")){
                                                if(object2.get("schoolType").toString().equals("1")){
                                                    jgbl="公立";
                                                }else if(object2.get("schoolType").toString().equals("2")){
                                                    jgbl="私立";
                                                }else{
                                                    jgbl="";
                                                }
                                            }else{
                                                jgbl="";
                                            }

                                            if(!object2.get("schoolGroups").toString().equals("null")){
                                                if(object2.get("schoolGroups").toString().equals("1")){
                                                    zxxs="男女合校";
                                                }else if(object2.get("schoolGroups").toString().equals("2")){
                                                    zxxs="男校";
                                                }else if(object2.get("schoolGroups").toString().equals("3")){
                                                    zxxs="女校";
                                                }else{
                                                    zxxs="";
                                                }
                                            }else{
                                                zxxs="";
                                            }

                                            if(!object2.get("classSize").toString().equals("null")){
                                                if(object2.get("classSize").toString().equals("1")){
                                                    srfy="0-10";
                                                }else if(object2.get("classSize").toString().equals("2")){
                                                    srfy="10-20";
                                                }else if(object2.get("classSize").toString().equals("3")){
                                                    srfy="20-30";
                                                }else if(object2.get("classSize").toString().equals("4")){
                                                    srfy="30+";
                                                }else{
                                                    srfy="";
                                                }
                                            }else{
                                                srfy="";
                                            }

                                        }else if(type.equals("语言与预科")){
                                            if(!object2.get("operatedBy").toString().equals("null")){
                                                jgbl=object2.get("operatedBy").toString();
                                            }else{
                                                jgbl="";
                                            }
                                        }else{
                                            if(!object2.get("studentTotal").toString().equals("null")){
                                                jgbl= GetCzz.Rmb(Double.valueOf(object2.get("studentTotal").toString())); //在校学生人数
                                            }

                                            if(!object2.get("internationRate").toString().equals("null")){
                                                hhs=object2.get("internationRate").toString(); //互换生
                                            }

                                            if(!object2.get("facultyRatio").toString().equals("null")){
                                                zxxs=object2.get("facultyRatio").toString(); //教工比例
                                            }

                                            if(!object2.get("tuitionFee").toString().equals("null")){
                                                srfy= GetCzz.Rmb(Double.valueOf(object2.get("tuitionFee").toString())); //生均费用
                                            }
                                        }


                                        //专业数据源
                                        ArrayList<Major> majorLists=new ArrayList<>();
                                        if(type.equals("普通本科")||type.equals("艺术本科")){
                                            // Each type reads its majors from a different list:
                                            // the undergraduate list for the two bachelor types,
                                            // the postgraduate list for the two graduate types and
                                            // the language list for "语言与预科". "中学" rows get an
                                            // empty list.
                                            if(!object.get("eduInterUndergraduateVoList").toString().equals("null")){
                                                JSONArray jsonArray=object.getJSONArray("eduInterUndergraduateVoList");

                                                for(int i2=0;i2<jsonArray.length();i2++){
                                                    JSONObject object3=jsonArray.getJSONObject(i2);

                                                    String depName="";
                                                    int udId=-1;
                                                    String depIntroduction="";
                                                    // has() is checked before getString because
                                                    // getString throws on a missing key. getString also
                                                    // returns numbers as text, so the id checks work on
                                                    // numeric values.
                                                    if(object3.has("depName")&&!object3.getString("depName").equals("")&&!object3.getString("depName").equals("null")){
                                                        depName=object3.getString("depName");
                                                    }

                                                    if(object3.has("depIntroduction")&&!object3.getString("depIntroduction").equals("")&&!object3.getString("depIntroduction").equals("null")){
                                                        depIntroduction=object3.getString("depIntroduction");
                                                    }else{
                                                        depIntroduction="";
                                                    }

                                                    if(object3.has("udId")&&!object3.getString("udId").equals("")&&!object3.getString("udId").equals("null")){
                                                        udId=object3.getInt("udId");
                                                    }


                                                    // At most three majors are kept per school, in the
                                                    // order returned. An entry counts only when it has
                                                    // both a name and an id, so blank or id-less entries
                                                    // are skipped and do not use up one of the three
                                                    // places. A missing id stays at -1, and that value
                                                    // is what keeps the entry out here.
                                                    if(!depName.equals("")&&udId!=-1&&majorLists.size()<3){
                                                        majorLists.add(new Major(depName,depIntroduction,udId));
                                                    }
                                                }

                                            }
                                        }else if(type.equals("普通研究生")||type.equals("艺术研究生")){
                                            if(!object.get("eduInterPostgraduateVoList").toString().equals("null")){
                                                JSONArray jsonArray=object.getJSONArray("eduInterPostgraduateVoList");

                                                for(int i2=0;i2<jsonArray.length();i2++){
                                                    JSONObject object3=jsonArray.getJSONObject(i2);

                                                    String itemName="";
                                                    int pgId=-1;
                                                    String depIntroduction="";
                                                    if(object3.has("itemName")&&!object3.getString("itemName").equals("")&&!object3.getString("itemName").equals("null")){
                                                        itemName=object3.getString("itemName").replace("\\/","/");
                                                    }

                                                    if(object3.has("depIntroduction")&&!object3.getString("depIntroduction").equals("")&&!object3.getString("depIntroduction").equals("null")){
                                                        depIntroduction=object3.getString("depIntroduction");
                                                    }else{
                                                        depIntroduction="";
                                                    }

                                                    if(object3.has("pgId")&&!object3.getString("pgId").equals("")&&!object3.getString("pgId").equals("null")){
                                                        pgId=object3.getInt("pgId");
                                                    }

                                                    if(!itemName.equals("")&&pgId!=-1&&majorLists.size()<3){
                                                        majorLists.add(new Major(itemName,depIntroduction,pgId));
                                                    }
                                                }

                                            }
                                        }else if(type.equals("语言与预科")){
                                            if(!object.get("eduInterLanguageVoList").toString().equals("null")){
                                                JSONArray jsonArray=object.getJSONArray("eduInterLanguageVoList");

                                                for(int i2=0;i2<jsonArray.length();i2++){
                                                    JSONObject object3=jsonArray.getJSONObject(i2);

                                                    String programName="";
                                                    int languageId=-1;
                                                    if(object3.has("programName")&&!object3.getString("programName").equals("")&&!object3.getString("programName").equals("null")){
                                                        programName=object3.getString("programName").replace("\\/","/");
                                                    }

                                                    if(object3.has("languageId")&&!object3.getString("languageId").equals("")&&!object3.getString("languageId").equals("null")){
                                                        languageId=object3.getInt("languageId");
                                                    }

                                                    if(!programName.equals("")&&languageId!=-1&&majorLists.size()<3){
                                                        // Language programmes carry no introduction, so ""
                                                        // is passed in its place.
                                                        majorLists.add(new Major(programName,"",languageId));
                                                    }
                                                }

                                            }
                                        }


                                        // Builds the rank label from order_by. "Times" and "QS"
                                        // show their rank or "-", e.g. timesRank 35 → "Times 35".
                                        // "A-Z" and the three statistic sorts show "—". Any other
                                        // order_by becomes the prefix of the country rank, e.g.
                                        // order_by "国内排名" with countryRank 12 → "国内排名 12".
                                        String str_ph="";
                                        object.get("timesRank").toString();
                                        if(order_by.equals("Times")){
                                            //Times排名
                                            if(!object.get("timesRank").toString().equals("null")&&!object.get("timesRank").toString().equals("")){
                                                str_ph="Times "+object.get("timesRank").toString();
                                            }else{
                                                str_ph="Times "+"-";
                                            }
                                        }else if(order_by.equals("QS")){
                                            //QS排名
                                            if(!object.get("qsRank").toString().equals("null")&&!object.get("qsRank").toString().equals("")){
                                                str_ph="QS "+object.get("qsRank").toString();
                                            }else{
                                                str_ph="QS "+"-";
                                            }
                                        }else{
                                            if(order_by.equals("A-Z")||order_by.equals("在校生人数")||order_by.equals("平均班级规模")||order_by.equals("国际学生占比")){
                                                str_ph="—";
                                            }else{
                                                if(!object.get("countryRank").toString().equals("null")&&!object.get("countryRank").toString().equals("")){
                                                    str_ph=order_by+" "+object.get("countryRank").toString();
                                                }else{
                                                    str_ph=order_by+" "+"-";
                                                }
                                            }
                                        }


                                        String str_zz="";
                                        if(!object2.get("countryEn").toString().equals("null")&&!object2.get("countryEn").toString().equals("")){
                                            str_zz=str_zz+object2.get("countryEn").toString()+" "; //国家EN
                                        }

                                        if(!object2.get("countryZh").toString().equals("null")&&!object2.get("countryZh").toString().equals("")){
                                            str_zz=str_zz+object2.get("countryZh").toString(); //国家CN
                                        }

                                        String str_province_en="",str_province_cn="";
                                        if(!object2.get("provinceEn").toString().equals("null")&&!object2.get("provinceEn").toString().equals("")){
                                            str_province_en=object2.get("provinceEn").toString()+" "; //省份EN
                                        }

                                        if(!object2.get("provinceZh").toString().equals("null")&&!object2.get("provinceZh").toString().equals("")){
                                            str_province_cn=object2.get("provinceZh").toString(); //省份CN
                                        }


                                        // The address reads city, then province, then country,
                                        // with English before Chinese at each level, and missing
                                        // parts are skipped. E.g. city "Boston", provinceEn
                                        // "Massachusetts", provinceZh "马萨诸塞州", countryEn "USA",
                                        // countryZh "美国" gives "Boston Massachusetts 马萨诸塞州USA 美国".
                                        // No space is added between the Chinese province and the
                                        // English country.
                                        if(!object2.get("city").toString().equals("null")&&!object2.get("city").toString().equals("")){
                                            str_zz=object2.get("city").toString()+" "+str_province_en+str_province_cn+str_zz;  //城市
                                        }else{
                                            str_zz=str_province_en+str_province_cn+str_zz;
                                        }

                                        if(!object2.get("type").toString().equals("null")&&!object2.get("type").toString().equals("")){
                                            // type_num is a field, so after the loop it holds the
                                            // type of the last row that had one. Values from
                                            // earlier rows are overwritten.
                                            type_num=object2.get("type").toString();
                                        }

                                        String englishName="";
                                        if(!object2.get("englishName").toString().equals("null")&&!object2.get("englishName").toString().equals("")){
                                            englishName=object2.get("englishName").toString(); //英文名称
                                        }

                                        String englishChinese="";
                                        if(!object2.get("englishChinese").toString().equals("null")&&!object2.get("englishChinese").toString().equals("")){
                                            englishChinese=object2.get("englishChinese").toString(); //中文名称
                                        }


                                        str_ph=(str_ph.equals("")||str_ph.equals("null"))?"—":str_ph;//排名


                                        // insId must be integer text for Integer.valueOf.
                                        schoolLists.add(new SchoolList(
                                                Integer.valueOf(object2.get("insId").toString()), //insId
                                                type,       //类型
                                                logoPic,    //logo图片
                                                englishName,   //英文名称
                                                englishChinese,//中文名称
                                                str_zz,     //城市
                                                jgbl,
                                                hhs,
                                                zxxs,
                                                srfy,
                                                str_ph,     //排名
                                                present_flag,  //显示
                                                bitmap_false,  //提示
                                                bitmap_gz2,   //关注
                                                bitmap_sx,    //私信
                                                ifConcern,
                                                majorLists       //专业
                                        ));

                                        // In append mode the adapter is notified after every row
                                        // is added. In reset mode the adapter is not touched here,
                                        // and initSchool runs once after parsing instead.
                                        if(xm.equals("2")){
                                            schoolListAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }
                            }
                        }

                        System.out.println("学校列表==="+schoolLists.size());

                    }catch (JSONException e) {
                        // Rows appended before the failing record stay in schoolLists.
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        return;
                    }finally {
                        //请求动态提示取消
                        progressDialog.cancel();
                    }

                    // initSchool runs only for a fresh query (xm other than "2") and only when
                    // parsing finished without a JSONException. Both the null-data return and the
                    // return in the catch skip it.
                    if (!xm.equals("2")) {
                        initSchool();
                    }
                }
            }, tools).postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }


    }
}
