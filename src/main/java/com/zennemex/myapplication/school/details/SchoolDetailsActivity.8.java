package com.zennemex.myapplication.school.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Section visibility checks: each one counts how many of a section's fields hold usable values
// and hides the section's layout when none do.
public class SchoolDetailsActivity extends AppCompatActivity {
    /**
     * setVisibility is called on these layouts, so each must be assigned before its method runs.
     */
    private RelativeLayout jyjkl;
    private RelativeLayout lxdyb;
    private RelativeLayout xxkl;

    /**
     * Defaults to "大学", so xxkl_xs takes the first branch unless this value is changed before the
     * call.
     */
    private String school_type = "大学";

    /**
     * Hides jyjkl when none of the founding time, campus count or website fields of
     * eduInstUniversityGlance hold a usable value.
     */
    public void jyjkl_xs(JSONObject schoolDetailsInfo){
        try {
            int number = 0;
            // jyjkl is hidden when either eduInstUniversityGlance or eduInstUniversityApplication
            // is absent, because number then stays 0.
            if (schoolDetailsInfo.has("eduInstUniversityGlance") && schoolDetailsInfo.has("eduInstUniversityApplication")){
                JSONObject eduInstUniversityGlance = (JSONObject) schoolDetailsInfo.get("eduInstUniversityGlance");
                JSONObject eduInstUniversityApplication = (JSONObject) schoolDetailsInfo.get("eduInstUniversityApplication");
                // JSONObject.NULL prints as "null", so comparing toString() with "null" catches
                // both a JSON null and the literal text null. The empty-string test catches blank
                // values.
                if (eduInstUniversityGlance.has("foundingTime") && !eduInstUniversityGlance.get("foundingTime").toString().equals("null")&& !eduInstUniversityGlance.get("foundingTime").toString().equals("")){//创建时间
                    number ++;
                }
                if (eduInstUniversityGlance.has("districtSchoolNum") && !eduInstUniversityGlance.get("districtSchoolNum").toString().equals("null")&& !eduInstUniversityGlance.get("districtSchoolNum").toString().equals("")){//校区数量
                    number ++;
                }
                // interWebsite through website are read with get() and no has(), so this block
                // expects all five keys. If one is missing, JSONException jumps to the catch
                // before the hide step, and the section stays visible.
                if (!eduInstUniversityGlance.get("interWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("interWebsite").toString().equals("")){//国际部官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("")){//奖学金官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("accommodationWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("accommodationWebsite").toString().equals("")){//住宿官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("chineseWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("chineseWebsite").toString().equals("")){//中文官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("website").toString().equals("null")&& !eduInstUniversityGlance.get("website").toString().equals("")){//英文官网
                    number ++;
                }
            }
            // Only zero matters, so the section is hidden when no field holds a usable value. A
            // non-zero count leaves the visibility as it was and never makes the section visible.
            if (number == 0){
                jyjkl.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The hide step is skipped on any JSONException, so a parse failure leaves the section
            // showing alongside the toast.
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides xxkl when none of the type-specific or shared glance fields, nor actSatSpecific, hold
     * a usable value.
     */
    public void xxkl_xs(JSONObject schoolDetailsInfo){
        try {
            int number = 0;
            // Both objects must be present, because the shared checks below read from
            // eduInstUniversityGlance and actSatSpecific reads from eduInstUniversityApplication.
            // If either is missing, number stays 0 and xxkl is hidden.
            if (schoolDetailsInfo.has("eduInstUniversityGlance") && schoolDetailsInfo.has("eduInstUniversityApplication")){

                JSONObject eduInstUniversityGlance = (JSONObject) schoolDetailsInfo.get("eduInstUniversityGlance");//学校简介
                JSONObject eduInstUniversityApplication = (JSONObject) schoolDetailsInfo.get("eduInstUniversityApplication");//申请信息

                // Each school type adds its own fields. Any other type value skips all three
                // branches and counts only the shared fields below.
                if (school_type.equals("大学") || school_type.equals("学院")){
                    // 学生总数、本科生人数
                    if (eduInstUniversityGlance.has("studentTotal")){
                        number ++;
                        // A present studentTotal adds 1 and then takes it back when the value is
                        // null or empty, so the net effect is +1 only for a usable value. For
                        // example, studentTotal null and undergraduateTotal "300" gives +1 -1 +1 =
                        // 1.
                        if (eduInstUniversityGlance.get("studentTotal").toString().equals("null")|| eduInstUniversityGlance.get("studentTotal").toString().equals("")){
                            number--;
                        }
                        // undergraduateTotal is only looked at when the studentTotal key exists,
                        // and it is read with get() and no has(). If it is absent, get throws
                        // JSONException, the catch shows the toast and the section is left
                        // visible.
                        if (!eduInstUniversityGlance.get("undergraduateTotal").toString().equals("null")&& !eduInstUniversityGlance.get("undergraduateTotal").toString().equals("")){
                            number++;
                        }
                    }

                }else if (school_type.equals("中学")){
                    if (eduInstUniversityGlance.has("studentTotal") && !eduInstUniversityGlance.get("studentTotal").toString().equals("null")&& !eduInstUniversityGlance.get("studentTotal").toString().equals("")){
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("interStuAdmitCount") && !eduInstUniversityGlance.get("interStuAdmitCount").toString().equals("null")&& !eduInstUniversityGlance.get("interStuAdmitCount").toString().equals("")){
                        number ++ ;
                    }
                    if (eduInstUniversityGlance.has("chineseStuAdmitCount") && !eduInstUniversityGlance.get("chineseStuAdmitCount").toString().equals("null")&& !eduInstUniversityGlance.get("chineseStuAdmitCount").toString().equals("")){
                        number ++;
                    }
                }else if (school_type.equals("语言与预科")){
                    if (eduInstUniversityGlance.has("classAverage") && !eduInstUniversityGlance.get("classAverage").toString().equals("null")&& !eduInstUniversityGlance.get("classAverage").toString().equals("")){//班级平均人数
                        number++;
                    }
                    if (eduInstUniversityGlance.has("coursesDesc") && !eduInstUniversityGlance.get("coursesDesc").toString().equals("null")&& !eduInstUniversityGlance.get("coursesDesc").toString().equals("")){
                        number++;
                    }
                    if (eduInstUniversityGlance.has("credentialsDemand") && !eduInstUniversityGlance.get("credentialsDemand").toString().equals("null")&& !eduInstUniversityGlance.get("credentialsDemand").toString().equals("")){
                        number++;
                    }
                }
                // From here on, the checks apply to every school type.
                if (eduInstUniversityGlance.has("tuitionFee") && !eduInstUniversityGlance.get("tuitionFee").toString().equals("null")&& !eduInstUniversityGlance.get("tuitionFee").toString().equals("")){// 学费
                    number++;
                }
                if (eduInstUniversityGlance.has("youngestAge") && eduInstUniversityGlance.has("oldestAge")){//最小申请年龄、最大申请年龄
                    // The three alternatives together mean "not both are the literal text null",
                    // so one age is enough to add 1; an empty string counts as a value here,
                    // unlike the other checks.
                    if ((!eduInstUniversityGlance.get("youngestAge").toString().equals("null") && !eduInstUniversityGlance.get("oldestAge").toString().equals("null")) ||
                            (!eduInstUniversityGlance.get("youngestAge").toString().equals("null") && eduInstUniversityGlance.get("oldestAge").toString().equals("null")) ||
                            (eduInstUniversityGlance.get("youngestAge").toString().equals("null") && !eduInstUniversityGlance.get("oldestAge").toString().equals("null"))){
                        number++;
                    }
                }
                if (eduInstUniversityGlance.has("schoolGroups") && !eduInstUniversityGlance.get("schoolGroups").toString().equals("null")&& !eduInstUniversityGlance.get("schoolGroups").toString().equals("")){
                    number++;
                }
                if (eduInstUniversityGlance.has("classSize") && !eduInstUniversityGlance.get("classSize").toString().equals("null")&& !eduInstUniversityGlance.get("classSize").toString().equals("")){//班级平均人数
                    number++;
                }
                if (eduInstUniversityGlance.has("facultyRatio") && !eduInstUniversityGlance.get("facultyRatio").toString().equals("null")&& !eduInstUniversityGlance.get("facultyRatio").toString().equals("")){//师生比例
                    number++;
                }
                if (eduInstUniversityGlance.has("interWebsite") && !eduInstUniversityGlance.get("interWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("interWebsite").toString().equals("")){//国际部官网
                    number++;
                }
                if (eduInstUniversityGlance.has("scholarshipWebsite") && !eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("")){//奖学金官网
                    number++;
                }
                if (eduInstUniversityGlance.has("accommodationWebsite") && !eduInstUniversityGlance.get("accommodationWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("accommodationWebsite").toString().equals("")){//住宿官网
                    number++;
                }
                if (eduInstUniversityGlance.has("internationRate") && !eduInstUniversityGlance.get("internationRate").toString().equals("null")&& !eduInstUniversityGlance.get("internationRate").toString().equals("")){//国际学生比例
                    number++;
                }
                // Only the text "0" or "1" counts, so the null and empty tests are already implied
                // by the equality tests.
                if (eduInstUniversityGlance.has("campusHousing") &&!eduInstUniversityGlance.get("campusHousing").toString().equals("") && !eduInstUniversityGlance.get("campusHousing").toString().equals("null")&&(
                        eduInstUniversityGlance.get("campusHousing").toString().equals("0") || eduInstUniversityGlance.get("campusHousing").toString().equals("1"))){//校内住宿
                    number++;
                }
                if (eduInstUniversityGlance.has("scholarship") && !eduInstUniversityGlance.get("scholarship").toString().equals("null")&& !eduInstUniversityGlance.get("scholarship").toString().equals("")&&
                        (eduInstUniversityGlance.get("scholarship").toString().equals("0") || eduInstUniversityGlance.get("scholarship").toString().equals("1")) ){//是否可申请奖学金
                    number++;
                }
                if (eduInstUniversityGlance.has("readyGuardian") && !eduInstUniversityGlance.get("readyGuardian").toString().equals("null")&&
                        !eduInstUniversityGlance.get("readyGuardian").toString().equals("")&& (eduInstUniversityGlance.get("readyGuardian").toString().equals("0") || eduInstUniversityGlance.get("readyGuardian").toString().equals("1"))){//是否提供监护人
                    number++;
                }
                if (eduInstUniversityGlance.has("readyPreparatory") && !eduInstUniversityGlance.get("readyPreparatory").toString().equals("null")&& !eduInstUniversityGlance.get("readyPreparatory").toString().equals("")&&
                        eduInstUniversityGlance.get("readyPreparatory").toString() != null){//公立学校是否提供预科班
                    number++;
                }
                if (eduInstUniversityGlance.has("prepareCountry") && !eduInstUniversityGlance.get("prepareCountry").toString().equals("null")&& !eduInstUniversityGlance.get("prepareCountry").toString().equals("")){//预科所在国
                    number++;
                }
                if (eduInstUniversityGlance.has("foundingTime") && !eduInstUniversityGlance.get("foundingTime").toString().equals("null")&& !eduInstUniversityGlance.get("foundingTime").toString().equals("")){//创建时间
                    number ++;
                }
                if (eduInstUniversityGlance.has("credentialsNeed") && !eduInstUniversityGlance.get("credentialsNeed").toString().equals("null") && !eduInstUniversityGlance.get("credentialsNeed").toString().equals("")){
                    number++;
                }
                if (eduInstUniversityGlance.has("qualifications") && !eduInstUniversityGlance.get("qualifications").toString().equals("null")&& !eduInstUniversityGlance.get("qualifications").toString().equals("")){
                    number++;
                }
                // This is the only check in this section that reads from the application object
                // instead of the glance object.
                if (eduInstUniversityApplication.has("actSatSpecific") && !eduInstUniversityApplication.get("actSatSpecific").toString().equals("null") && !eduInstUniversityApplication.get("actSatSpecific").toString().equals("")){//SAT、ACT要求
                    number++;
                }
                if (eduInstUniversityGlance.has("transferPercentage") && !eduInstUniversityGlance.get("transferPercentage").toString().equals("null")&& !eduInstUniversityGlance.get("transferPercentage").toString().equals("")){//转入比例
                    number++;
                }
                // campusHousing is tested here a second time and can add 1 again. Only whether
                // number stays 0 decides visibility, so counting a key twice does not change the
                // outcome.
                if (eduInstUniversityGlance.has("campusHousing") && !eduInstUniversityGlance.get("campusHousing").toString().equals("") && !eduInstUniversityGlance.get("campusHousing").toString().equals("")&&
                        (eduInstUniversityGlance.get("campusHousing").toString().equals("0") || eduInstUniversityGlance.get("campusHousing").toString().equals("1")) ){//校内住宿
                    number++;
                }
                if (eduInstUniversityGlance.has("chinaAssociation") && !eduInstUniversityGlance.get("chinaAssociation").toString().equals("null")&& !eduInstUniversityGlance.get("chinaAssociation").toString().equals("")&&
                        (eduInstUniversityGlance.get("chinaAssociation").toString().equals("0") || eduInstUniversityGlance.get("chinaAssociation").toString().equals("1")) ){//是否与国内学校有关联
                    number++;
                }
                if (eduInstUniversityGlance.has("popularUniversities") && !eduInstUniversityGlance.get("popularUniversities").toString().equals("null")&& !eduInstUniversityGlance.get("popularUniversities").toString().equals("")){//最受中国人欢迎专业
                    number++;
                }
                if (eduInstUniversityGlance.has("admittanceProgram") && !eduInstUniversityGlance.get("admittanceProgram").toString().equals("null") && !eduInstUniversityGlance.get("admittanceProgram").toString().equals("")&&
                        (eduInstUniversityGlance.get("admittanceProgram").toString().equals("0") || eduInstUniversityGlance.get("admittanceProgram").toString().equals("1"))){//是否存在桥梁班
                    number++;
                }
                if (eduInstUniversityGlance.has("englishTaught") && !eduInstUniversityGlance.get("englishTaught").toString().equals("null") && !eduInstUniversityGlance.get("englishTaught").toString().equals("") &&
                        (eduInstUniversityGlance.get("englishTaught").toString().equals("0") || eduInstUniversityGlance.get("englishTaught").toString().equals("1"))){//是否提供英语授课
                    number++;
                }
                if (eduInstUniversityGlance.has("translation") && !eduInstUniversityGlance.get("translation").toString().equals("null") && !eduInstUniversityGlance.get("translation").toString().equals("")&&
                        (eduInstUniversityGlance.get("translation").toString().equals("0") || eduInstUniversityGlance.get("translation").toString().equals("1")) ){//是否提供翻译与签证服务
                    number++;
                }
            }
            // Same rule as jyjkl: the section is hidden only when no field counted.
            if (number == 0){
                xxkl.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides lxdyb when no field is usable across the autumn dates, glance, university and
     * application objects, and no entry in the three institution lists is complete. Each source
     * object is optional, and a missing one simply adds nothing.
     */
    public void lxdyb_xs(JSONObject schoolDetailsInfo){
        try {
            int number = 0;
            // rolling is counted here, while the application dates from the same object are
            // counted in a later block. The order does not matter because only the final zero test
            // is used.
            if (schoolDetailsInfo.has("eduInstUniversityDateForAutumn")){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null){
                    JSONObject eduInstUniversityDateForAutumn = (JSONObject) schoolDetailsInfo.get("eduInstUniversityDateForAutumn");
                    if (eduInstUniversityDateForAutumn.has("rolling") && !eduInstUniversityDateForAutumn.get("rolling").toString().equals("null")&& !eduInstUniversityDateForAutumn.get("rolling").toString().equals("")) {//滚动录取
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("eduInstUniversityGlance")){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null){
                    JSONObject eduInstUniversityGlance = (JSONObject) schoolDetailsInfo.get("eduInstUniversityGlance");
                    if (eduInstUniversityGlance.has("programsOffered") && !eduInstUniversityGlance.get("programsOffered").toString().equals("null")&& !eduInstUniversityGlance.get("programsOffered").toString().equals("")) {//课程
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("tuitionFee") && !eduInstUniversityGlance.get("tuitionFee").toString().equals("null")&& !eduInstUniversityGlance.get("tuitionFee").toString().equals("")) {//学费
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("campusHousing") && !eduInstUniversityGlance.get("campusHousing").toString().equals("null")&& !eduInstUniversityGlance.get("campusHousing").toString().equals("")) {//住宿
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("facultyRatio") && !eduInstUniversityGlance.get("facultyRatio").toString().equals("null")&& !eduInstUniversityGlance.get("facultyRatio").toString().equals("")) {//师生比例
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("studentTotal") && !eduInstUniversityGlance.get("studentTotal").toString().equals("null")&& !eduInstUniversityGlance.get("studentTotal").toString().equals("")) {//学生数量
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("interTotal") && !eduInstUniversityGlance.get("interTotal").toString().equals("null")&& !eduInstUniversityGlance.get("interTotal").toString().equals("")) {//国际学生总数
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("chinaTotal") && !eduInstUniversityGlance.get("chinaTotal").toString().equals("null")&& !eduInstUniversityGlance.get("chinaTotal").toString().equals("")) {//华人学生总数
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("middleQualifications") && !eduInstUniversityGlance.get("middleQualifications").toString().equals("null")&& !eduInstUniversityGlance.get("middleQualifications").toString().equals("")) {//初中申请要求
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("website") && !eduInstUniversityGlance.get("website").toString().equals("null")&& !eduInstUniversityGlance.get("website").toString().equals("")) {//英文官网
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("chineseWebsite") && !eduInstUniversityGlance.get("chineseWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("chineseWebsite").toString().equals("")) {//中文官网
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("eduInstUniversity")){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null) {
                    JSONObject eduInstUniversity = (JSONObject) schoolDetailsInfo.get("eduInstUniversity");
                    if (eduInstUniversity.has("admissionsEmail") && !eduInstUniversity.get("admissionsEmail").toString().equals("null")&& !eduInstUniversity.get("admissionsEmail").toString().equals("")) {//招生办邮箱
                        number ++;
                    }
                    if (eduInstUniversity.has("interEmail") && !eduInstUniversity.get("interEmail").toString().equals("null")&& !eduInstUniversity.get("interEmail").toString().equals("")) {//国际部邮箱
                        number ++;
                    }
                    if (eduInstUniversity.has("onlineLink") && !eduInstUniversity.get("onlineLink").toString().equals("null")&& !eduInstUniversity.get("onlineLink").toString().equals("")) {//在线申请链接
                        number ++;
                    }
                    // Scores count as present whenever their text is neither null nor empty, so a
                    // value of 0 still keeps the section.
                    if (eduInstUniversity.has("minIeltsScore") && !eduInstUniversity.get("minIeltsScore").toString().equals("null")&& !eduInstUniversity.get("minIeltsScore").toString().equals("")) {//最低雅思
                        number ++;
                    }
                    if (eduInstUniversity.has("minToeflScore") && !eduInstUniversity.get("minToeflScore").toString().equals("null")&& !eduInstUniversity.get("minToeflScore").toString().equals("")) {//最低托福
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("eduInstUniversityDateForAutumn")){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null) {
                    JSONObject eduInstUniversityDateForAutumn = (JSONObject) schoolDetailsInfo.get("eduInstUniversityDateForAutumn");
                    if (eduInstUniversityDateForAutumn.has("appliStartDate") && !eduInstUniversityDateForAutumn.get("appliStartDate").toString().equals("null")&& !eduInstUniversityDateForAutumn.get("appliStartDate").toString().equals("")) {//申请时间
                        number ++;
                    }
                    if (eduInstUniversityDateForAutumn.has("appliDeadline") && !eduInstUniversityDateForAutumn.get("appliDeadline").toString().equals("null")&& !eduInstUniversityDateForAutumn.get("appliDeadline").toString().equals("")) {//申请截止
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("eduInstUniversityApplication")){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null) {
                    JSONObject eduInstUniversityApplication = (JSONObject) schoolDetailsInfo.get("eduInstUniversityApplication");
                    if (eduInstUniversityApplication.has("acceptRateForInterStu") && !eduInstUniversityApplication.get("acceptRateForInterStu").toString().equals("null")&& !eduInstUniversityApplication.get("acceptRateForInterStu").toString().equals("")) {//国际录取率
                        number ++;
                    }
                }
            }
            // The "null" text test screens out a JSON null before getJSONArray. getJSONArray still
            // throws JSONException if the value is some other non-array type, which leads to the
            // toast.
            if (schoolDetailsInfo.has("degreeInstList") &&
                    !schoolDetailsInfo.get("degreeInstList").toString().equals("null")&& !schoolDetailsInfo.get("degreeInstList").toString().equals("")){
                JSONArray degreeInstList = schoolDetailsInfo.getJSONArray("degreeInstList");
                // These holders are declared once and reassigned on every iteration. The name and
                // targetInsId branches both reset them to "" when the field is unusable.
                String earnings_degreeInstList_name = "";
                String earnings_degreeInstList_type = "";
                String earnings_degreeInstList_eduId = "";
                for (int i = 0; i < degreeInstList.length(); i++) {
                    // Each element is cast to JSONObject, so the list is expected to hold objects
                    // only.
                    JSONObject jsonObject = (JSONObject) degreeInstList.get(i);
                    if (jsonObject.has("name") &&
                            !jsonObject.get("name").toString().equals("null")&& !jsonObject.get("name").toString().equals("")){
                        earnings_degreeInstList_name = jsonObject.get("name").toString();
                    } else {
                        earnings_degreeInstList_name = "";
                    }
                    if (jsonObject.has("status") &&
                            !jsonObject.get("status").toString().equals("null")&& !jsonObject.get("status").toString().equals("")){
                        // Status "2" maps to type "1" and status "1" maps to type "2". An entry
                        // counts only when name, type and targetInsId all end up non-empty.
                        if (jsonObject.get("status").toString().equals("2")){
                            earnings_degreeInstList_type = "1";
                        }else if (jsonObject.get("status").toString().equals("1")){
                            earnings_degreeInstList_type = "2";
                        }
                    } else {
                        earnings_degreeInstList_type = "";
                    }
                    if (jsonObject.has("targetInsId") &&
                            !jsonObject.get("targetInsId").toString().equals("null")&& !jsonObject.get("targetInsId").toString().equals("")) {
                        earnings_degreeInstList_eduId = jsonObject.get("targetInsId").toString();
                    } else {
                        earnings_degreeInstList_eduId = "";
                    }

                    // One complete entry is enough to keep the section. Entries missing any of the
                    // three fields add nothing.
                    if (!earnings_degreeInstList_name.equals("")&& !earnings_degreeInstList_type.equals("") && !earnings_degreeInstList_eduId.equals("")){
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("degreeOtherInstList") &&
                    !schoolDetailsInfo.get("degreeOtherInstList").toString().equals("null")&& !schoolDetailsInfo.get("degreeOtherInstList").toString().equals("")) {
                JSONArray degreeOtherInstList = schoolDetailsInfo.getJSONArray("degreeOtherInstList");
                String earnings_degreeOtherInstList_name = "";
                String earnings_degreeOtherInstList_type = "";
                String earnings_degreeOtherInstList_eduId = "";
                for (int i = 0; i < degreeOtherInstList.length(); i++) {
                    JSONObject jsonObject = (JSONObject) degreeOtherInstList.get(i);
                    if (jsonObject.has("name") &&
                            !jsonObject.get("name").toString().equals("null")&& !jsonObject.get("name").toString().equals("")) {
                        earnings_degreeOtherInstList_name = jsonObject.get("name").toString();
                    } else {
                        earnings_degreeOtherInstList_name = "";
                    }
                    if (jsonObject.has("status") &&
                            !jsonObject.get("status").toString().equals("null")&& !jsonObject.get("status").toString().equals("")) {
                        if (jsonObject.get("status").toString().equals("2")) {
                            earnings_degreeOtherInstList_type = "1";
                        } else if (jsonObject.get("status").toString().equals("1")) {
                            earnings_degreeOtherInstList_type = "2";
                        }
                    } else {
                        earnings_degreeOtherInstList_type = "";
                    }
                    if (jsonObject.has("targetInsId") &&
                            !jsonObject.get("targetInsId").toString().equals("null")&& !jsonObject.get("targetInsId").toString().equals("")) {
                        earnings_degreeOtherInstList_eduId = jsonObject.get("targetInsId").toString();
                    } else {
                        earnings_degreeOtherInstList_eduId = "";
                    }
                    if (!earnings_degreeOtherInstList_name.equals("")&& !earnings_degreeOtherInstList_type.equals("")&& !earnings_degreeOtherInstList_eduId.equals("")){
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("chinaAgentList") &&
                    !schoolDetailsInfo.get("chinaAgentList").toString().equals("null")&& !schoolDetailsInfo.get("chinaAgentList").toString().equals("")) {
                JSONArray chinaAgentList =  schoolDetailsInfo.getJSONArray("chinaAgentList");
                String earnings_chinaAgentList_name = "";
                String earnings_chinaAgentList_type = "";
                String earnings_chinaAgentList_eduId = "";
                for (int i = 0; i < chinaAgentList.length(); i++) {
                    JSONObject jsonObject = (JSONObject) chinaAgentList.get(i);
                    if (jsonObject.has("name") &&
                            !jsonObject.get("name").toString().equals("null")&& !jsonObject.get("name").toString().equals("")) {
                        earnings_chinaAgentList_name = jsonObject.get("name").toString();
                    } else {
                        earnings_chinaAgentList_name = "";
                    }
                    if (jsonObject.has("status") &&
                            !jsonObject.get("status").toString().equals("null")&& !jsonObject.get("status").toString().equals("")) {
                        if (jsonObject.get("status").toString().equals("2")) {
                            earnings_chinaAgentList_type = "1";
                        } else if (jsonObject.get("status").toString().equals("1")) {
                            earnings_chinaAgentList_type = "2";
                        }
                    } else {
                        earnings_chinaAgentList_type = "";
                    }
                    if (jsonObject.has("targetInsId") &&
                            !jsonObject.get("targetInsId").toString().equals("null")&& !jsonObject.get("targetInsId").toString().equals("")) {
                        earnings_chinaAgentList_eduId = jsonObject.get("targetInsId").toString();
                    } else {
                        earnings_chinaAgentList_eduId = "";
                    }
                    if (!earnings_chinaAgentList_name.equals("")&& !earnings_chinaAgentList_type.equals("")&& !earnings_chinaAgentList_eduId.equals("")){
                        number ++;
                    }
                }
            }
            // Hidden only when every list and object contributed nothing, including when all three
            // lists are empty arrays.
            if (number == 0){
                lxdyb.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
