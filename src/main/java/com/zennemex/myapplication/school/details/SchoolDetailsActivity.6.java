package com.zennemex.myapplication.school.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Methods that check which detail fields of a school are filled in and hide the matching
 * sections when they are empty.
 */
public class SchoolDetailsActivity extends AppCompatActivity {

    /**
     * These methods only ever set GONE on these layouts, never VISIBLE, so a layout hidden by one
     * call is not shown again by any later call here.
     */
    private RelativeLayout rxyq,kcjs,byqk,xxss,ykxx,ykxx2,zx,zx2;
    /**
     * Compared with "学院" in zx_xs and with "中学" in ykxx_xs; it must be non-null before either
     * method reaches those comparisons.
     */
    private String schtype;

    /**
     * Counts filled transfer fields from eduInstUniversityGlance and eduInstUniversityStrengths,
     * plus valid rows in transferNameList and agreementUniversitiesList. It hides both zx and zx2
     * when nothing is found, or just one of them otherwise.
     */
    public void zx_xs(JSONObject json_school){
        try {
            int xs_index = 0;
            //第一部分 转学协议
            if (json_school.has("eduInstUniversityGlance")) {
                // When present, eduInstUniversityGlance must hold a JSON object. A JSON null or a
                // string here fails the cast with ClassCastException, which the JSONException
                // catch does not handle.
                JSONObject json_zx_ptzx = (JSONObject) json_school.get("eduInstUniversityGlance");
                //有无协议
                if (json_zx_ptzx.has("transferAgreement") && !(json_zx_ptzx.get("transferAgreement").toString().equals("null")) && !(json_zx_ptzx.get("transferAgreement").toString().equals(""))) {
                    xs_index++;
                }

                //协议详情
                if (json_zx_ptzx.has("agreementDetail") && !(json_zx_ptzx.get("agreementDetail").toString().equals("null")) && !(json_zx_ptzx.get("agreementDetail").toString().equals(""))) {
                    xs_index++;
                }
                //协议院校
                if (json_zx_ptzx.has("agreementUniversities") && !(json_zx_ptzx.get("agreementUniversities").toString().equals("null")) && !(json_zx_ptzx.get("agreementUniversities").toString().equals(""))) {
                    xs_index++;
                }

            }
            //第二部分 转学优势
            if (json_school.has("eduInstUniversityStrengths")) {
                // eduInstUniversityStrengths must likewise hold a JSON object whenever the key
                // exists, or the cast throws outside the caught exception type.
                JSONObject json_zx_ptzx = (JSONObject) json_school.get("eduInstUniversityStrengths");
                //能否转入外校
                if (json_zx_ptzx.has("acceptTransfer") && !(json_zx_ptzx.get("acceptTransfer").toString().equals("null")) && !(json_zx_ptzx.get("acceptTransfer").toString().equals(""))) {
                    xs_index++;
                }

                //是否有协议
                if (json_zx_ptzx.has("agreement") && !(json_zx_ptzx.get("agreement").toString().equals("null")) && !(json_zx_ptzx.get("agreement").toString().equals(""))) {
                    xs_index++;
                }


                //截止日期
                if (json_zx_ptzx.has("transferDeadline") && !(json_zx_ptzx.get("transferDeadline").toString().equals("null")) && !(json_zx_ptzx.get("transferDeadline").toString().equals(""))) {
                    xs_index++;
                }

                //GPA最低分数
                if (json_zx_ptzx.has("gpaMin") && !(json_zx_ptzx.get("gpaMin").toString().equals("null")) && !(json_zx_ptzx.get("gpaMin").toString().equals(""))) {
                    xs_index++;
                }

                //大学成绩单
                if (json_zx_ptzx.has("highTranscript") && !(json_zx_ptzx.get("highTranscript").toString().equals("null")) && !(json_zx_ptzx.get("highTranscript").toString().equals(""))) {
                    xs_index++;
                }

                //toefl
                if (json_zx_ptzx.has("toeflIelts") && !(json_zx_ptzx.get("toeflIelts").toString().equals("null")) && !(json_zx_ptzx.get("toeflIelts").toString().equals("")) && !(json_zx_ptzx.get("toeflIelts")==null) ) {
                    xs_index++;
                }

                //ielts
                if (json_zx_ptzx.has("ieltsMinScore") && !(json_zx_ptzx.get("ieltsMinScore").toString().equals("null")) && !(json_zx_ptzx.get("ieltsMinScore").toString().equals(""))) {
                    xs_index++;
                }

                //toefl
                if (json_zx_ptzx.has("toeflMinScore") && !(json_zx_ptzx.get("toeflMinScore").toString().equals("null")) && !(json_zx_ptzx.get("toeflMinScore").toString().equals(""))) {
                    xs_index++;
                }

                //学分要求最小值
                if (json_zx_ptzx.has("creditsMin") && !(json_zx_ptzx.get("creditsMin").toString().equals("null")) && !(json_zx_ptzx.get("creditsMin").toString().equals(""))) {
                    xs_index++;
                }

                //学分要求最大值
                if (json_zx_ptzx.has("creditsMax") && !(json_zx_ptzx.get("creditsMax").toString().equals("null")) && !(json_zx_ptzx.get("creditsMax").toString().equals(""))) {
                    xs_index++;
                }

                //转学详情
                if (json_zx_ptzx.has("agreementDetails") && !(json_zx_ptzx.get("agreementDetails").toString().equals("null")) && !(json_zx_ptzx.get("agreementDetails").toString().equals(""))) {
                    xs_index++;
                }
                //转学官网
                if (json_zx_ptzx.has("transferWebsite") && !(json_zx_ptzx.get("transferWebsite").toString().equals("null")) && !(json_zx_ptzx.get("transferWebsite").toString().equals(""))) {
                    xs_index++;
                }

                //转学要求及流程
                if (json_zx_ptzx.has("transferRequire") && !(json_zx_ptzx.get("transferRequire").toString().equals("null")) && !(json_zx_ptzx.get("transferRequire").toString().equals(""))) {
                    xs_index++;
                }
            }

            //第三部分 限制转入/转出院校文字列表
            if (json_school.has("transferNameList") && !(json_school.get("transferNameList").toString().equals("null")) && !(json_school.get("transferNameList").toString().equals(""))) {
                // The guard skips a JSON null, but a value that is not an array makes getJSONArray
                // throw JSONException, which ends the method in the catch before any section is
                // hidden.
                JSONArray json_zx_transferNameList = (JSONArray) json_school.getJSONArray("transferNameList");
                if (!json_zx_transferNameList.toString().equals("null") && !(json_zx_transferNameList.toString().equals("")) && !(json_zx_transferNameList == null)) {
                    for (int i = 0; i < json_zx_transferNameList.length(); i++) {
                        // Each element must be a JSON object; a null element fails this cast.
                        JSONObject json_row_zx_transferNameList = (JSONObject) json_zx_transferNameList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        if (json_row_zx_transferNameList.has("name") && !(json_row_zx_transferNameList.get("name").toString().equals("null")) && !(json_row_zx_transferNameList.get("name").toString().equals(""))) {
                            name = (String) json_row_zx_transferNameList.get("name").toString();
                        }
                        // Status is compared through toString, so a numeric 1 and the text "1"
                        // both match. The swap into type2 does not change the count, because only
                        // non-empty type2 is tested.
                        if (json_row_zx_transferNameList.has("status")) {
                            if (json_row_zx_transferNameList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_zx_transferNameList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        if (json_row_zx_transferNameList.has("targetInsId") && !(json_row_zx_transferNameList.get("targetInsId").toString().equals("null")) && !(json_row_zx_transferNameList.get("targetInsId").toString().equals(""))) {
                            school_id = (String) json_row_zx_transferNameList.get("targetInsId").toString();
                        }
                        // A row counts only when name and targetInsId are non-empty and status is
                        // "1" or "2". Example: {"name":"A","status":2,"targetInsId":"7"} adds 1,
                        // while the same row with status 3 or without status adds nothing.
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }
            //第四部分 具有转学协议院列表
            if (json_school.has("agreementUniversitiesList") && !(json_school.get("agreementUniversitiesList").toString().equals("null")) && !(json_school.get("agreementUniversitiesList").toString().equals(""))) {
                JSONArray json_zx_agreementUniversitiesList = (JSONArray) json_school.getJSONArray("agreementUniversitiesList");
                if (!json_zx_agreementUniversitiesList.toString().equals("null") && !(json_zx_agreementUniversitiesList.toString().equals("")) && !(json_zx_agreementUniversitiesList == null)) {
                    for (int i = 0; i < json_zx_agreementUniversitiesList.length(); i++) {
                        JSONObject json_row_zx_agreementUniversitiesList = (JSONObject) json_zx_agreementUniversitiesList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        //学校名称
                        if (json_row_zx_agreementUniversitiesList.has("name") && !(json_row_zx_agreementUniversitiesList.get("name").toString().equals("null")) && !(json_row_zx_agreementUniversitiesList.get("name").toString().equals(""))) {
                            name = (String) json_row_zx_agreementUniversitiesList.get("name").toString();
                        }
                        //状态
                        if (json_row_zx_agreementUniversitiesList.has("status")) {
                            if (json_row_zx_agreementUniversitiesList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_zx_agreementUniversitiesList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        //学校id
                        if (json_row_zx_agreementUniversitiesList.has("targetInsId") && !(json_row_zx_agreementUniversitiesList.get("targetInsId").toString().equals("null")) && !(json_row_zx_agreementUniversitiesList.get("targetInsId").toString().equals(""))) {
                            school_id = (String) json_row_zx_agreementUniversitiesList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }


            // The count is only logged here; any value above zero leads to the same layout.
            System.out.println("转学！！！！！"+xs_index);
            //判断界面显示
            if(xs_index==0){
                zx2.setVisibility(View.GONE);
                zx.setVisibility(View.GONE);
            }else{
                // Example: transferAgreement filled and nothing else gives a count of 1. With
                // schtype "学院", zx is hidden and zx2 stays; with any other type, zx2 is hidden and
                // zx stays.
                if(schtype.equals("学院")){  //学院
                    zx.setVisibility(View.GONE);
                }else{
                    zx2.setVisibility(View.GONE);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            // The toast uses the activity as context and the method changes view visibility, so it
            // must run on the main thread.
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Hides rxyq when eduInstUniversity has none of its eight admission fields filled. A missing
     * eduInstUniversity key also leaves the count at zero and hides it.
     */
    public void rxyq_xs(JSONObject json_school){

        try {
            int xs_index = 0;
            if(json_school.has("eduInstUniversity") && !(json_school.equals("")) && !(json_school==null)){
                // eduInstUniversity must hold a JSON object when present, or this cast throws
                // outside the caught exception type.
                JSONObject json_rxyq = (JSONObject) json_school.get("eduInstUniversity");

                //ielts成绩要求
                if (json_rxyq.has("minIeltsScore") && !(json_rxyq.get("minIeltsScore").toString().equals("null")) && !(json_rxyq.get("minIeltsScore").toString().equals(""))) {
                    xs_index++;
                }
                //toefl成绩要求
                if (json_rxyq.has("minToeflScore") && !(json_rxyq.get("minToeflScore").toString().equals("null")) && !(json_rxyq.get("minToeflScore").toString().equals(""))) {
                    xs_index++;
                }
                //pte成绩要求
                if (json_rxyq.has("minPteScore") && !(json_rxyq.get("minPteScore").toString().equals("null")) && !(json_rxyq.get("minPteScore").toString().equals(""))) {
                    xs_index++;
                }
                //语言要求 languageRequirement
                if (json_rxyq.has("languageRequirement") && !(json_rxyq.get("languageRequirement").toString().equals("null")) && !(json_rxyq.get("languageRequirement").toString().equals(""))) {
                    xs_index++;
                }

                //SSAT要求
                if (json_rxyq.has("ssatRequired") && !(json_rxyq.get("ssatRequired").toString().equals("null")) && !(json_rxyq.get("ssatRequired").toString().equals(""))) {
                    xs_index++;
                }
                //申请流程
                if (json_rxyq.has("appliProcedure") && !(json_rxyq.get("appliProcedure").toString().equals("null")) && !(json_rxyq.get("appliProcedure").toString().equals(""))) {
                    xs_index++;
                }
                //其他要求
                if (json_rxyq.has("otherRequirement") && !(json_rxyq.get("otherRequirement").toString().equals("null")) && !(json_rxyq.get("otherRequirement").toString().equals(""))) {
                    xs_index++;
                }
                //最低毕业要求、额外建议
                if (json_rxyq.has("other") && !(json_rxyq.get("other").toString().equals("null")) && !(json_rxyq.get("other").toString().equals(""))) {
                    xs_index++;
                }
            }

            //判断界面显示
            if(xs_index==0){
                rxyq.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides ykxx and ykxx2 together when no pathway field in eduInstUniversityGlance and no valid
     * row in the three institution lists is found. They are never hidden separately.
     */
    public void ykxx_xs(JSONObject json_school){
        try {
            int xs_index = 0;

            if(json_school.has("eduInstUniversityGlance") && !(json_school.equals("")) && !(json_school==null)) {
                JSONObject json_eduInstUniversityGlance = (JSONObject) json_school.get("eduInstUniversityGlance");

                //（专业&国预）自主招生
                if (json_eduInstUniversityGlance.has("operateProgram") && !(json_eduInstUniversityGlance.get("operateProgram").toString().equals("null")) && !(json_eduInstUniversityGlance.get("operateProgram").toString().equals(""))) {
                    // Only the values "0" and "1" count here; any other non-empty value leaves the
                    // count unchanged.
                    if (json_eduInstUniversityGlance.get("operateProgram").toString().equals("0") || (json_eduInstUniversityGlance.get("operateProgram").toString().equals("1"))) {
                        xs_index++;
                    }
                }

                //保升预科，中学不展示该条目
                if (!(schtype.equals("中学"))) {
                    if (json_eduInstUniversityGlance.has("admittanceProgram") && !(json_eduInstUniversityGlance.get("admittanceProgram").toString().equals("null")) && !(json_eduInstUniversityGlance.get("admittanceProgram").toString().equals(""))) {
                        xs_index++;
                    }
                }
                //其他预科方式
                if (json_eduInstUniversityGlance.has("otherPathway") && !(json_eduInstUniversityGlance.get("otherPathway").toString().equals("null")) && !(json_eduInstUniversityGlance.get("otherPathway").toString().equals(""))) {
                    // Same rule as operateProgram: only "0" or "1" adds to the count.
                    if (json_eduInstUniversityGlance.get("otherPathway").toString().equals("0") || (json_eduInstUniversityGlance.get("otherPathway").toString().equals("1"))) {
                        xs_index++;
                    }
                }

            }
            //国际预科院校
            if (json_school.has("pathwayInstitutionList") && !(json_school.get("pathwayInstitutionList").toString().equals("null")) && !(json_school.get("pathwayInstitutionList").toString().equals(""))) {
                JSONArray json_pathwayInstitutionList = (JSONArray) json_school.getJSONArray("pathwayInstitutionList");
                if (!json_pathwayInstitutionList.toString().equals("null") && !(json_pathwayInstitutionList.toString().equals("")) && !(json_pathwayInstitutionList == null)) {
                    for (int i = 0; i < json_pathwayInstitutionList.length(); i++) {
                        JSONObject json_row_pathwayInstitutionList = (JSONObject) json_pathwayInstitutionList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        //合作机构
                        if (json_row_pathwayInstitutionList.has("name") && !(json_row_pathwayInstitutionList.get("name").toString().equals("null")) && !(json_row_pathwayInstitutionList.get("name").toString().equals(""))) {
                            name = (String) json_row_pathwayInstitutionList.get("name").toString();
                        }
                        //院校类型
                        if (json_row_pathwayInstitutionList.has("status")) {
                            if (json_row_pathwayInstitutionList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_pathwayInstitutionList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        //院校id
                        if (json_row_pathwayInstitutionList.has("targetInsId") && !(json_row_pathwayInstitutionList.get("targetInsId").toString().equals("null")) && !(json_row_pathwayInstitutionList.get("targetInsId").toString().equals(""))) {
                            school_id = (String) json_row_pathwayInstitutionList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }
            //直录学位项目
            if (json_school.has("degreeInstitutionList") && !(json_school.get("degreeInstitutionList").toString().equals("null")) && !(json_school.get("degreeInstitutionList").toString().equals(""))) {
                JSONArray json_degreeInstitutionList = (JSONArray) json_school.getJSONArray("degreeInstitutionList");
                if (!json_degreeInstitutionList.toString().equals("null") && !(json_degreeInstitutionList.toString().equals(""))) {
                    for (int i = 0; i < json_degreeInstitutionList.length(); i++) {
                        JSONObject json_row_degreeInstitutionList = (JSONObject) json_degreeInstitutionList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        if (json_row_degreeInstitutionList.has("name") && !(json_row_degreeInstitutionList.get("name").toString().equals("null")) && !(json_row_degreeInstitutionList.get("name").toString().equals(""))) {
                            name = (String) json_row_degreeInstitutionList.get("name").toString();
                        }

                        // Here status is also screened for "null" and empty first, which does not
                        // change the outcome, since only "1" and "2" set type2.
                        if (json_row_degreeInstitutionList.has("status") && !(json_row_degreeInstitutionList.get("status").toString().equals("null")) && !(json_row_degreeInstitutionList.get("status").toString().equals(""))) {
                            if (json_row_degreeInstitutionList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_degreeInstitutionList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        if (json_row_degreeInstitutionList.has("targetInsId") && !(json_row_degreeInstitutionList.get("targetInsId").toString().equals("null")) && !(json_row_degreeInstitutionList.get("targetInsId").toString().equals(""))) {
                            school_id = (String) json_row_degreeInstitutionList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }
            //各院校
            if (json_school.has("schoolDepartList") && !(json_school.getJSONArray("schoolDepartList").length()==0) && !(json_school.get("schoolDepartList").toString().equals(""))) {
                JSONArray json_schoolDepartList = (JSONArray) json_school.getJSONArray("schoolDepartList");
                if (!json_schoolDepartList.toString().equals("null") && !(json_schoolDepartList.toString().equals("")) && !(json_schoolDepartList == null)) {
                    for (int i = 0; i < json_schoolDepartList.length(); i++) {
                        JSONObject json_row_schoolDepartList = (JSONObject) json_schoolDepartList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        if (json_row_schoolDepartList.has("name") && !(json_row_schoolDepartList.get("name").toString().equals("null")) && !(json_row_schoolDepartList.get("name").toString().equals(""))) {
                            name = (String) json_row_schoolDepartList.get("name").toString();
                        }

                        if (json_row_schoolDepartList.has("status")) {
                            if (json_row_schoolDepartList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_schoolDepartList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        if (json_row_schoolDepartList.has("targetInsId") && !(json_row_schoolDepartList.get("targetInsId").toString().equals("null")) && !(json_row_schoolDepartList.get("targetInsId").toString().equals(""))) {
                            school_id = (String) json_row_schoolDepartList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }

            //判断界面显示
            if(xs_index==0){
                ykxx.setVisibility(View.GONE);
                ykxx2.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides kcjs when none of the ten course fields in eduInstUniversityGlance is filled. A
     * missing eduInstUniversityGlance also hides it.
     */
    public void kcjs_xs(JSONObject json_school){
        try {
            int xs_index = 0;

            //课程介绍
            if (json_school.has("eduInstUniversityGlance") && !(json_school == null) && !(json_school.equals(""))) {
                JSONObject json_kcjs = (JSONObject) json_school.get("eduInstUniversityGlance");

                //alevel课程数量
                if (json_kcjs.has("alevelNumber") && !(json_kcjs.get("alevelNumber").toString().equals("null")) && !(json_kcjs.get("alevelNumber").toString().equals(""))) {
                    xs_index++;
                }

                //alevel开设课程
                if (json_kcjs.has("alevelOffered") && !(json_kcjs.get("alevelOffered").toString().equals("null")) && !(json_kcjs.get("alevelOffered").toString().equals(""))) {
                    xs_index++;
                }

                //ap课程数量
                if (json_kcjs.has("apNumber") && !(json_kcjs.get("apNumber").toString().equals("null")) && !(json_kcjs.get("apNumber").toString().equals(""))) {
                    xs_index++;
                }
                //ap开设课程
                if (json_kcjs.has("apOffered") && !(json_kcjs.get("apOffered").toString().equals("null")) && !(json_kcjs.get("apOffered").toString().equals(""))) {
                    xs_index++;
                }
                //bc课程数量
                if (json_kcjs.has("bcNumber") && !(json_kcjs.get("bcNumber").toString().equals("null")) && !(json_kcjs.get("bcNumber").toString().equals(""))) {
                    xs_index++;
                }
                //bc开设课程
                if (json_kcjs.has("bcOffered") && !(json_kcjs.get("bcOffered").toString().equals("null")) && !(json_kcjs.get("bcOffered").toString().equals(""))) {
                    xs_index++;
                }
                //ib课程数量
                if (json_kcjs.has("ibPassRate") && !(json_kcjs.get("ibPassRate").toString().equals("null")) && !(json_kcjs.get("ibPassRate").toString().equals(""))) {
                    xs_index++;
                }
                //gcse课程数量
                if (json_kcjs.has("gcseNumber") && !(json_kcjs.get("gcseNumber").toString().equals("null")) && !(json_kcjs.get("gcseNumber").toString().equals(""))) {
                    xs_index++;
                }
                //gcse开设课程
                if (json_kcjs.has("gcseOffered") && !(json_kcjs.get("gcseOffered").toString().equals("null")) && !(json_kcjs.get("gcseOffered").toString().equals(""))) {
                    xs_index++;
                }
                //其他课程详情
                if (json_kcjs.has("otherQualifications") && !(json_kcjs.get("otherQualifications").toString().equals("null")) && !(json_kcjs.get("otherQualifications").toString().equals(""))) {
                    xs_index++;
                }
            }
            //判断界面显示
            if(xs_index==0){
                kcjs.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Hides xxss when none of the five facility fields in eduInstUniversity is filled.
     */
    public void xxss_xs(JSONObject json_school){
        try {
            int xs_index = 0;
            //学习设施
            if (json_school.has("eduInstUniversity") && !(json_school == null) && !(json_school.equals(""))) {
                JSONObject json_xxss = (JSONObject) json_school.get("eduInstUniversity");

                //学术设施
                if (json_xxss.has("academicFacilities") && !(json_xxss.get("academicFacilities").toString().equals("null")) && !(json_xxss.get("academicFacilities").toString().equals(""))) {
                    xs_index++;
                }

                //体育设施
                if (json_xxss.has("sportsFacilities") && !(json_xxss.get("sportsFacilities").toString().equals("null")) && !(json_xxss.get("sportsFacilities").toString().equals(""))) {
                    xs_index++;
                }
                //社团
                if (json_xxss.has("clubs") && !(json_xxss.get("clubs").toString().equals("null")) && !(json_xxss.get("clubs").toString().equals(""))) {
                    xs_index++;
                }
                //学术设施描述
                if (json_xxss.has("academicFacilitiesDesc") && !(json_xxss.get("academicFacilitiesDesc").toString().equals("null")) && !(json_xxss.get("academicFacilitiesDesc").equals(""))) {
                    xs_index++;
                }
                //社团描述
                if (json_xxss.has("clubsDesc") && !(json_xxss.get("clubsDesc").toString().equals("null")) && !(json_xxss.get("clubsDesc").toString().equals(""))) {
                    xs_index++;
                }
            }

            //判断界面显示
            if(xs_index==0){
                xxss.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides byqk when none of the eleven graduation result fields in eduInstUniversityGlance is
     * filled.
     */
    public void byqk_xs(JSONObject json_school){

        try {
            int xs_index = 0;
            //现状和成绩
            if (json_school.has("eduInstUniversityGlance") && !(json_school.equals("")) && !(json_school == null)) {
                JSONObject json_byqk = (JSONObject) json_school.get("eduInstUniversityGlance");

                //学院比例
                if (json_byqk.has("collegePercentage") && !(json_byqk.get("collegePercentage").toString().equals("null")) && !(json_byqk.get("collegePercentage").toString().equals(""))) {
                    xs_index++;
                }
                //毕业生津贴
                if (json_byqk.has("graduateScholarships") && !(json_byqk.get("graduateScholarships").toString().equals("null")) && !(json_byqk.get("graduateScholarships").toString().equals(""))) {
                    xs_index++;
                }
                //热门院校
                if (json_byqk.has("popularUniversities") && !(json_byqk.get("popularUniversities").toString().equals("null")) && (!(json_byqk.get("popularUniversities").toString().equals("")))) {
                    xs_index++;
                }
                //ACT成绩
                if (json_byqk.has("actScore")&& !(json_byqk.get("actScore").toString().equals("null")) && !(json_byqk.get("actScore").toString().equals(""))) {
                    xs_index++;
                }
                //SAT成绩
                if (json_byqk.has("satScore") && !(json_byqk.get("satScore").toString().equals("null")) && !(json_byqk.get("satScore").toString().equals(""))) {
                    xs_index++;
                }
                //A-level均分
                if (json_byqk.has("alevelScore")&& !(json_byqk.get("alevelScore").toString().equals("null")) && !(json_byqk.get("alevelScore").toString().equals(""))) {
                    xs_index++;
                }
                //ncea成绩
                if (json_byqk.has("nceaScores")&& !(json_byqk.get("nceaScores").toString().equals("null")) && !(json_byqk.get("nceaScores").toString().equals(""))) {
                    xs_index++;
                }
                //atars成绩
                if (json_byqk.has("atarScores")&& !(json_byqk.get("atarScores").toString().equals("null")) && !(json_byqk.get("atarScores").toString().equals(""))) {
                    xs_index++;
                }
                //ib毕业率
                if (json_byqk.has("ibGraduates") && !(json_byqk.get("ibGraduates").toString().equals("null")) && !(json_byqk.get("ibGraduates").toString().equals(""))) {
                    xs_index++;
                }
                //ap通过率
                if (json_byqk.has("apPassRate")&& !(json_byqk.get("apPassRate").toString().equals("null")) && !(json_byqk.get("apPassRate").toString().equals(""))) {
                    xs_index++;
                }
                //ib平均分数
                if (json_byqk.has("ibPassRate")&& !(json_byqk.get("ibPassRate").toString().equals("null")) && !(json_byqk.get("ibPassRate").toString().equals(""))) {
                    xs_index++;
                }
            }
            //判断界面显示
            if(xs_index==0){
                byqk.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }
}
