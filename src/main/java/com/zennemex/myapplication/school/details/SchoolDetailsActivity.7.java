package com.zennemex.myapplication.school.details;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one institution. Each *_xs method checks one section's data and hides that
 * section's container when no entry passes its completeness test. None of them ever sets a section
 * back to visible, so once a section is hidden it stays hidden for the life of this activity
 * instance.
 */
public class SchoolDetailsActivity extends AppCompatActivity {

    private String insId;
    /**
     * Section containers, one per *_xs method: ykyyxm by yyyk_xs, yjszy by yjszy_xs, yxxx by
     * yxxx_xs, glxx by glxx_xs, xxdz by xxdz_xs and xxys by xxys_xs. Each must be bound before its
     * method runs, since that method calls setVisibility on it.
     */
    private RelativeLayout ykyyxm,yjszy,yxxx,glxx,xxdz,
            xxys;

    /**
     * 语言课程项目列表
     */
    public void yyyk_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInstitution/eduinterlanguage/queryPageList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("insId", insId);
            AnsmipWaitingTools customProgressDialog = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    // A null data object returns without touching visibility, so the section keeps
                    // whatever state it already had.
                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        if (jb.has("dataList")) {
                            if (null != jb && !jb.equals("")) {
                                JSONArray jsonArray = jb.getJSONArray("dataList");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemData = (JSONObject) jsonArray.get(i);
                                        //专业项目名称
                                        String programName = "";
                                        // If the key is absent, the value stays "" and the item
                                        // can still count. Only a key that is present with "null"
                                        // or empty text sets the "-1" marker that excludes the
                                        // item.
                                        if (itemData.has("programName")) {
                                            if (!itemData.get("programName").toString().equals("null") && !itemData.get("programName").toString().equals("")) {
                                                programName = itemData.get("programName").toString();
                                            } else {
                                                programName = "-1";
                                            }
                                        }
                                        // 预科类型
                                        String type = "";
                                        // Type codes other than 1, 2 or 3 leave type as "", and
                                        // the item still counts. Only a null or empty type marks
                                        // it "-1".
                                        if (itemData.has("type")) {
                                            if (itemData.get("type").toString().equals("null") || itemData.get("type").toString().equals("")) {
                                                type = "-1";
                                            } else if (itemData.get("type").toString().equals("1")) {
                                                type = "预科类型：本科预科 Undergraduate pathway";
                                            } else if (itemData.get("type").toString().equals("2")) {
                                                type = "预科类型：研究生预科 Graduate pathway";
                                            } else if (itemData.get("type").toString().equals("3")) {
                                                type = "预科类型：语言强化课程 Language or test training";
                                            }
                                        }
                                        //出题语言
                                        String languageName = "";
                                        if (itemData.has("languageId")) {
                                            if (!itemData.get("languageId").toString().equals("null") && !itemData.get("languageId").toString().equals("")) {
                                                languageName = itemData.get("languageId").toString();
                                            } else {
                                                languageName = "-1";
                                            }
                                        }
                                        // 专业项目名称、预科类型、出题语言都不是空值时计数，没有计数则隐藏语言课程项目列表模块
                                        if (!programName.equals("-1") && !type.equals("-1") && !languageName.equals("-1")) {
                                            count = count + 1;
                                        }
                                    }
                                }
                            }
                        }

                        // A zero count covers a missing dataList, an empty array and items that
                        // were all marked "-1". Any positive count leaves the section as it is.
                        if (count == 0) {
                            ykyyxm.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error the section stays visible and only a toast is shown.
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, customProgressDialog);
            request.postJson(jsonParam);

        } catch (Exception e) {
            // This catch handles failures while building or posting the request. The section stays
            // visible.
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /*加载研究生项目专业列表*/
    public void yjszy_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInstitution/eduinterpostgraduate/queryPageList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("instId", insId);
            AnsmipWaitingTools customProgressDialog = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        if (jb.has("dataList")) {
                            if (null != jb && !jb.equals("")) {
                                JSONArray jsonArray = jb.getJSONArray("dataList");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemData = (JSONObject) jsonArray.get(i);
                                        //专业项目名称
                                        String programName = "";
                                        if (itemData.has("itemName")) {
                                            if (!itemData.get("itemName").toString().equals("null") && !itemData.get("itemName").toString().equals("")) {
                                                programName = itemData.get("itemName").toString();
                                            } else {
                                                programName = "-1";
                                            }
                                        }
                                        // 所属学院
                                        String schoolName = "";
                                        if (itemData.has("school")) {
                                            if (!itemData.get("school").toString().equals("null") && !itemData.get("school").toString().equals("")) {
                                                schoolName = "所属学院：" + itemData.get("school").toString();
                                            }
                                        }
                                        //研究生id
                                        String pgId = "-1";
                                        if (itemData.has("pgId")) {
                                            if (!itemData.get("pgId").toString().equals("null") && !itemData.get("pgId").toString().equals("")) {
                                                pgId = itemData.get("pgId").toString();
                                            }
                                        }
                                        //没有研究生id时取 udId
                                        if (pgId.equals("-1")) {
                                            if (itemData.has("udId")) {
                                                if (!itemData.get("udId").toString().equals("null") && !itemData.get("udId").toString().equals("")) {
                                                    pgId = itemData.get("udId").toString();
                                                }
                                            }
                                        }

                                        // 专业项目名称和 id 都有值时计数
                                        if (!programName.equals("-1") && !pgId.equals("-1")) {
                                            count = count + 1;
                                        }
                                    }
                                }
                            }
                        }
                        if (count == 0) {
                            yjszy.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, customProgressDialog);
            request.postJson(jsonParam);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /*院系列表*/
    public void yxxx_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInter/eduinterdepart/queryCList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("instId", insId);
            jsonBean.put("depName", "");
            jsonBean.put("fieldId", "");
            // Only page 1 with 10 rows is requested, so at most 10 departments are checked. If
            // none of those 10 qualifies, the section hides even when later pages would have
            // qualified.
            jsonBean.put("pageNum", 1);
            jsonBean.put("pageSize", 10);
            AnsmipWaitingTools customProgressDialog = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        if (jb.has("dataList")) {
                            if (null != jb && !jb.equals("")) {
                                JSONArray jsonArray = jb.getJSONArray("dataList");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemData = (JSONObject) jsonArray.get(i);
                                        //系名称
                                        String depName = "-1";
                                        if (itemData.has("depName")) {
                                            if (!itemData.get("depName").toString().equals("null") && !itemData.get("depName").toString().equals("")) {
                                                depName = itemData.get("depName").toString();
                                            }
                                        }
                                        // 系所拥有的专业
                                        String udId = "-1";
                                        if (itemData.has("udId")) {
                                            if (!itemData.get("udId").toString().equals("null") && !itemData.get("udId").toString().equals("")) {
                                                udId = itemData.get("udId").toString();
                                            }
                                        }

                                        // 系名称和系所拥有的专业都存在才会显示，否则隐藏
                                        if (!depName.equals("-1") && !udId.equals("-1")) {
                                            count = count + 1;
                                        }
                                    }
                                }
                            }
                        }
                        if (count == 0) {
                            yxxx.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, customProgressDialog);
            request.postJson(jsonParam);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /*高中列表*/
    public void glxx_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInstitution/eduinterhighschool/queryPageList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("accountId", GetCzz.getUserId(this));
            jsonBean.put("insId", insId);
            AnsmipWaitingTools customProgressDialog = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        // No length check is needed here. An empty array runs no iterations, so
                        // count stays zero and the section hides.
                        if (jb.has("dataList")) {
                            JSONArray jsonArray = jb.getJSONArray("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemData = (JSONObject) jsonArray.get(i);
                                //高中英文名称
                                String nameEnglish = "";
                                if (itemData.has("nameEnglish")) {
                                    // Only the text "null" is rejected here. An empty string is
                                    // kept, and an empty English name then causes the Chinese name
                                    // to be read.
                                    if (!itemData.get("nameEnglish").toString().equals("null")) {
                                        nameEnglish = itemData.get("nameEnglish").toString();
                                    }
                                }
                                //高中中文名称
                                String nameChinese = "";
                                // The Chinese name is read only when the English one is empty, so
                                // after this at most one of the two is non-empty.
                                if (nameEnglish.equals("")) {
                                    if (itemData.has("nameChinese")) {
                                        if (!itemData.get("nameChinese").toString().equals("null")) {
                                            nameChinese = itemData.get("nameChinese").toString();
                                        }
                                    }
                                }

                                //城市
                                String city = "";
                                if (itemData.has("city")) {
                                    if (!itemData.get("city").toString().equals("null")) {
                                        city = itemData.get("city").toString();
                                    }
                                }
                                //最年轻
                                String youngestAge = "";
                                if (itemData.has("youngestAge")) {
                                    if (itemData.get("youngestAge").toString().equals("null") || itemData.get("youngestAge").toString().equals("")) {
                                        youngestAge = "";
                                    } else {
                                        youngestAge = itemData.get("youngestAge").toString();
                                    }
                                }
                                //最年老
                                String oldestAge = "";
                                if (itemData.has("oldestAge")) {
                                    if (itemData.get("oldestAge").toString().equals("null") || itemData.get("oldestAge").toString().equals("")) {
                                        oldestAge = "";
                                    } else {
                                        oldestAge = itemData.get("oldestAge").toString();
                                    }
                                }

                                // After this block youngestAge holds the age text used in the
                                // count test. If both bounds are present they are joined with a
                                // hyphen, oldest first; otherwise it holds whichever single bound
                                // exists, or "" when neither does.
                                if (!youngestAge.equals("") && !oldestAge.equals("")) {
                                    youngestAge = oldestAge + "-" + youngestAge;
                                } else if (youngestAge.equals("") && !oldestAge.equals("")) {
                                    youngestAge = oldestAge;
                                } else if (youngestAge.equals("") || !oldestAge.equals("")) {
                                    youngestAge = "";
                                }

                                //毕业资格
                                String qualificationStr = "";
                                if (itemData.has("qualifications")) {
                                    if (!itemData.get("qualifications").toString().equals("null")) {
                                        String qualification = itemData.get("qualifications").toString();
                                        // Comma-separated codes are mapped to labels. For example,
                                        // "1,3" builds "A-Level,IB,", and the trim below turns it
                                        // into "A-Level,IB". Code 4 and any unlisted code add no
                                        // text.
                                        String[] qualifications = qualification.split(",");
                                        for (int j = 0; j < qualifications.length; j++) {
                                            if (qualifications[j].equals("1")) {
                                                qualificationStr += "A-Level,";
                                            } else if (qualifications[j].equals("2")) {
                                                qualificationStr += "AP,";
                                            } else if (qualifications[j].equals("3")) {
                                                qualificationStr += "IB,";
                                            } else if (qualifications[j].equals("4")) {
                                                qualificationStr += "";
                                            } else if (qualifications[j].equals("5")) {
                                                qualificationStr += "Other,";
                                            } else if (qualifications[j].equals("6")) {
                                                qualificationStr += "GCSE,";
                                            }
                                        }
                                        // This guard prevents substring(0, -1) from throwing when
                                        // no code produced a label, for example for "4" alone.
                                        if (!qualificationStr.equals("")) {
                                            qualificationStr = qualificationStr.substring(0, qualificationStr.length() - 1);
                                        }
                                    }

                                }

                                //  高中 id
                                String hsId = "";
                                if (itemData.has("hsId")) {
                                    if (itemData.get("hsId").toString().equals("null")) {
                                        hsId = "";
                                    } else {
                                        hsId = itemData.get("hsId").toString();
                                    }
                                }
                                //高中英文名称和中文名称中有一个存在， 城市，年龄，id 都存在才会显示（英文名称可能无value，显示中文名称）
                                if (!nameEnglish.equals("") || !nameChinese.equals("")) {
                                    if (!city.equals("") && !youngestAge.equals("") && !hsId.equals("")) {
                                        count = count + 1;
                                    }
                                }
                            }
                        }

                        if (count == 0) {
                            glxx.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, customProgressDialog);
            request.postJson(jsonParam);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /*院校所在地*/
    public void xxdz_xs(final JSONObject parent) {

        try {
            int count = 0;
            // A missing or empty eduInstUniversityGlance skips these six fields, but the
            // coordinates below are still checked.
            if (parent.has("eduInstUniversityGlance") && !parent.get("eduInstUniversityGlance").toString().equals("") && parent.get("eduInstUniversityGlance") != null) {
                JSONObject itemData = (JSONObject) parent.get("eduInstUniversityGlance");
                //国家名称
                String countryZh = "";
                if (itemData.has("countryZh")) {
                    if (!itemData.get("countryZh").toString().equals("null") && !itemData.get("countryZh").toString().equals("")) {
                        countryZh = itemData.get("countryZh").toString();
                        count = count + 1;
                    }
                }
                //省份
                String provinceZh = "";
                if (itemData.has("provinceZh")) {
                    if (!itemData.get("provinceZh").toString().equals("null") && !itemData.get("provinceZh").toString().equals("")) {
                        provinceZh = itemData.get("provinceZh").toString();
                        count = count + 1;
                    }
                }
                //城市
                String city = "";
                if (itemData.has("city")) {
                    if (!itemData.get("city").toString().equals("null") && !itemData.get("city").toString().equals("")) {
                        city = itemData.get("city").toString();
                        count = count + 1;
                    }
                }
                //街道
                String street = "";
                if (itemData.has("street")) {
                    if (!itemData.get("street").toString().equals("null") && !itemData.get("street").toString().equals("")) {
                        street = itemData.get("street").toString();
                        count = count + 1;
                    }
                }

                //邮编
                String postalCode = "";
                if (itemData.has("postalCode")) {
                    if (!itemData.get("postalCode").toString().equals("null") && !itemData.get("postalCode").toString().equals("")) {
                        postalCode = itemData.get("postalCode").toString();
                        count = count + 1;
                    }
                }
                //学校地区
                String campusLocation = "";
                if (itemData.has("campusLocation")) {
                    if (!itemData.get("campusLocation").toString().equals("null") && !itemData.get("campusLocation").toString().equals("")) {
                        campusLocation = itemData.get("campusLocation").toString();
                        count = count + 1;
                    }
                }
            }
            if (parent.has("eduInstitution") && !parent.get("eduInstitution").toString().equals("") && parent.get("eduInstitution") != null) {
                JSONObject institutionObject = (JSONObject) parent.get("eduInstitution");
                //经度
                String longitude = "";
                if (institutionObject.has("longitude")) {
                    // Longitude is read with getString, but the "null" and empty tests are the
                    // same as for the other fields.
                    if (!institutionObject.getString("longitude").equals("null") && !institutionObject.getString("longitude").equals("")) {
                        longitude = institutionObject.getString("longitude");
                        count = count + 1;
                    }
                }

                //纬度
                String latitude = "";
                if (institutionObject.has("latitude")) {
                    if (!institutionObject.get("latitude").toString().equals("null") && !institutionObject.get("latitude").toString().equals("")) {
                        latitude = institutionObject.get("latitude").toString();
                        count = count + 1;
                    }
                }
            }
            if (count == 0) {
                xxdz.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /*院校优势*/
    public void xxys_xs(final JSONObject parent) {
        try {
            int count = 0;
            // If eduInstUniversityStrengths is missing, only the two lists below can keep the
            // section visible.
            if (parent.has("eduInstUniversityStrengths")) {
                JSONObject itemData = (JSONObject) parent.get("eduInstUniversityStrengths");
                //学术优势
                String academicStrengths = "";
                if (itemData.has("academicStrengths")) {
                    if (!itemData.get("academicStrengths").toString().equals("null") && !itemData.get("academicStrengths").toString().equals("")) {
                        academicStrengths = itemData.get("academicStrengths").toString();
                        count = count + 1;
                    }
                }
                //着名教职人员
                String distinguishedProgram = "";
                if (itemData.has("distinguishedProgram")) {
                    if (!itemData.get("distinguishedProgram").toString().equals("null") && !itemData.get("distinguishedProgram").toString().equals("")) {
                        distinguishedProgram = itemData.get("distinguishedProgram").toString();
                        count = count + 1;
                    }
                }
                //显赫项目
                String distinguishedEvent = "";
                if (itemData.has("distinguishedEvent")) {
                    if (!itemData.get("distinguishedEvent").toString().equals("null") && !itemData.get("distinguishedEvent").toString().equals("") && itemData.get("distinguishedEvent").toString() != null) {
                        distinguishedEvent = itemData.get("distinguishedEvent").toString();
                        count = count + 1;
                    }
                }
                //有中国专家在该校的专业
                String chineseInstitution = "";
                if (itemData.has("chineseInstitution")) {
                    if (!itemData.get("chineseInstitution").toString().equals("null") && !itemData.get("chineseInstitution").toString().equals("")) {
                        chineseInstitution = itemData.get("chineseInstitution").toString();
                        count = count + 1;
                    }
                }
                //中外联合培养项目
                String interProgram = "";
                if (itemData.has("interProgram")) {
                    if (!itemData.get("interProgram").toString().equals("null") && !itemData.get("interProgram").toString().equals("")) {
                        interProgram = itemData.get("interProgram").toString();
                        count = count + 1;
                    }
                }
                //境外合作办学项目
                String joinProgram = "";
                if (itemData.has("joinProgram")) {
                    if (!itemData.get("joinProgram").toString().equals("null") && !itemData.get("joinProgram").toString().toString().equals("")) {
                        joinProgram = itemData.get("joinProgram").toString();
                        count = count + 1;
                    }
                }
                //海外合作办学项目
                String overseas = "";
                if (itemData.has("overseas")) {
                    if (!itemData.get("overseas").toString().equals("null") && !itemData.get("overseas").toString().equals("")) {
                        overseas = itemData.get("overseas").toString();
                        count = count + 1;
                    }
                }
                //其他
                String other = "";
                if (itemData.has("other")) {
                    if (!itemData.get("other").toString().equals("null") && !itemData.get("other").toString().equals("") && itemData.get("other").toString() != null) {
                        other = itemData.get("other").toString();
                        count = count + 1;
                    }
                }
            }

            if (parent.has("partnershipList")) {
                System.out.println("与中国院校合作的办学项目===" + parent.get("partnershipList").toString());
                // A list whose text is "null" or empty is skipped before getJSONArray is called.
                // That call throws JSONException for a non-array value, which would reach the
                // catch that hides the section.
                if (!parent.get("partnershipList").toString().equals("null") && !parent.get("partnershipList").toString().equals("")) {
                    JSONArray jsonArray = parent.getJSONArray("partnershipList");
                    if (!jsonArray.toString().equals("null") && !jsonArray.toString().equals("") && jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemData = (JSONObject) jsonArray.get(i);
                            //合作学校名称
                            String schoolportName = "";
                            if (itemData.has("name")) {
                                if (!itemData.get("name").toString().equals("null") && !itemData.get("name").toString().equals("")) {
                                    schoolportName = itemData.get("name").toString();
                                }
                            }
                            // 与中国院校合作办学的项目类型
                            String type = "";
                            // Status 1 becomes type "2" and status 2 becomes type "1". Any other
                            // status leaves type empty, so the entry is not counted.
                            if (itemData.has("status")) {
                                if (itemData.get("status").toString().equals("1")) {
                                    type = "2";
                                } else if (itemData.get("status").toString().equals("2")) {
                                    type = "1";
                                }
                            }
                            //合作学校名称，与中国院校合作办学的项目类型都存在时，才会显示，否则隐藏
                            if (!schoolportName.equals("") && !type.equals("")) {
                                count = count + 1;
                            }
                        }
                    }
                }
            }

            // chineseSchoolList is counted by the same name and status rule as partnershipList and
            // adds to the same total.
            if (parent.has("chineseSchoolList")) {
                if (!parent.get("chineseSchoolList").toString().equals("null") && !parent.get("chineseSchoolList").toString().equals("")) {
                    JSONArray jsonArray = parent.getJSONArray("chineseSchoolList");
                    if (!jsonArray.toString().equals("null") && !jsonArray.toString().equals("") && jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemData = (JSONObject) jsonArray.get(i);
                            //合作学校名称
                            String schoolportName = "";
                            if (itemData.has("name")) {
                                if (!itemData.get("name").toString().equals("null") && !itemData.get("name").toString().equals("")) {
                                    schoolportName = itemData.get("name").toString();
                                }
                            }
                            // 与中国院校合作办学的项目类型
                            String type = "";
                            // The mapping is the same as for partnershipList: status 1 becomes
                            // "2", status 2 becomes "1", and any other status is not counted.
                            if (itemData.has("status")) {
                                if (itemData.get("status").toString().equals("1")) {
                                    type = "2";
                                } else if (itemData.get("status").toString().equals("2")) {
                                    type = "1";
                                }
                            }
                            //合作学校名称，与中国院校合作办学的项目类型都存在时，才会显示，否则隐藏
                            if (!schoolportName.equals("") && !type.equals("")) {
                                count = count + 1;
                            }
                        }
                    }
                }
            } else {
                System.out.println("有协议关系的中国的中学没有===");
            }
            if (count == 0) {
                xxys.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the other methods, a parse error here hides the section in addition to
            // showing the toast.
            xxys.setVisibility(View.GONE);
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
