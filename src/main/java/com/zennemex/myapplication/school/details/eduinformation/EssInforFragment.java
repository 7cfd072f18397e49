/*
 * Shows one user's basic profile on an education-info screen. On attach it takes the profile
 * owner's id and a permission object from the hosting EduInforActivity. Once the view exists, it
 * decides whether the jbxx2 panel is visible. That decision uses the pipe-separated codes in the
 * object's baseInfoTwo, the login state, the viewer's source and account type, and an IM friend
 * check. It then runs a chain of three posts: Info fills the text fields and stores province and
 * city codes in pri and c, Address turns pri into the name s, and Address2 turns c into cs and
 * writes both. Each step starts from the previous handler, so the fields it reads are already set.
 */
package com.zennemex.myapplication.school.details.eduinformation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EssInforFragment extends Fragment {
    private LinearLayout jbxx1;
    private LinearLayout jbxx2;
    private TextView txt_yhm;//用户名
    private TextView txt_xb;//性别
    private TextView txt_xm;//姓名
    private TextView txt_tel;//手机号
    private TextView txt_mail;//邮箱
    private TextView txt_zwm;//中文名
    private TextView txt_ywm;//英文名
    private TextView txt_csrq;//出生日期
    private TextView txt_jzcs;//所在城市
    private TextView txt_rxsj;//入学时间
    private TextView txt_cqb;//班级
    private TextView txt_yxgj;//意向国家
    private TextView txt_lxgj;//留学国家
    private TextView txt_lxlb;//留学类别
    private TextView txt_gjxx;//国际学校
    private TextView txt_sf;
    private TextView t_hzbx;
    private TextView txt_gnyk;
    private TextView txt_mxgj;
    /**
     * Permission object from the host activity; its baseInfoTwo string drives the jbxx2 visibility
     * rules in onViewCreated.
     */
    private JSONObject qxobject;
    private Context mcontent;
    /**
     * Province code from the Info response, sent by Address as areaCode; it is reset to empty when
     * the response lacks the key or holds null.
     */
    private String pri = "";
    /**
     * City code from the same response, sent by Address2; it is only read when a province key is
     * present.
     */
    private String c = "";
    /**
     * Id of the profile being shown, read from the host activity in onAttach; it is the query
     * parameter of every request and is compared with the logged-in id to detect viewing one's own
     * profile.
     */
    private String user_id = "";
    /**
     * Account type read from preferences in onViewCreated and compared with "1"/"2" for code 3 and
     * "3"/"4" for code 4; it is cast straight from the preference map, so it must be stored before
     * those codes are checked.
     */
    private String accountType = "";
    /**
     * Province name resolved by Address; Address2 reads it when writing the city field, so Address
     * must finish first. It is a different variable from the local s in onViewCreated.
     */
    private String s = "";
    /**
     * City name resolved by Address2 and joined after s in the city field.
     */
    private String cs = "";

    /**
     * Takes no arguments; the profile id and permissions come from the host activity in onAttach
     * instead.
     */
    public static EssInforFragment newInstance() {

        return new EssInforFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // If inflation throws, the exception is printed and null is returned, which leaves the
        // fragment without a view, so onViewCreated does not run.
        try {
            rootView = inflater.inflate(R.layout.fragment_ess_infor, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an EduInforActivity, or these casts throw ClassCastException. Both
        // values are read once here, so the activity must hold them before the fragment attaches;
        // later changes on the activity are not seen.
        user_id = ((EduInforActivity) activity).getUsr_id();
        qxobject = ((EduInforActivity) activity).getQxobject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference map is read on each view creation; a missing key gives null rather than
        // an empty string.
        accountType = (String) SPUtils.getAll(getActivity()).get("accountType");
        mcontent = getContext();
        txt_yhm = (TextView) view.findViewById(R.id.txt_yhm);
        txt_xb = (TextView) view.findViewById(R.id.txt_xb);
        txt_sf = (TextView) view.findViewById(R.id.txt_sf);
        txt_xm = (TextView) view.findViewById(R.id.txt_xm);
        txt_tel = (TextView) view.findViewById(R.id.txt_tel);
        txt_mail = (TextView) view.findViewById(R.id.txt_mail);
        txt_zwm = (TextView) view.findViewById(R.id.txt_zwm);
        txt_ywm = (TextView) view.findViewById(R.id.txt_ywm);
        txt_csrq = (TextView) view.findViewById(R.id.txt_csrq);
        txt_jzcs = (TextView) view.findViewById(R.id.txt_jzcs);
        txt_rxsj = (TextView) view.findViewById(R.id.txt_rxsj);
        txt_cqb = (TextView) view.findViewById(R.id.txt_cqb);
        txt_yxgj = (TextView) view.findViewById(R.id.txt_yxgj);
        txt_lxgj = (TextView) view.findViewById(R.id.txt_lx);
        txt_lxlb = (TextView) view.findViewById(R.id.txt_lx2);
        txt_gjxx = (TextView) view.findViewById(R.id.txt_gjxx);
        t_hzbx = (TextView) view.findViewById(R.id.t_hzbx);
        txt_gnyk = (TextView) view.findViewById(R.id.txt_gnyk);
        txt_mxgj = (TextView) view.findViewById(R.id.txt_mxgj);
        jbxx2 = (LinearLayout) view.findViewById(R.id.jbxx2);
        jbxx1 = (LinearLayout) view.findViewById(R.id.jbxx1);
        // Stays null when baseInfoTwo is missing, empty or the text "null"; then every visibility
        // loop below is skipped and jbxx2 keeps the visibility from the layout.
        String[] xx2 = null;
        try {
            // qxobject must be non-null before view creation, since only JSONException is caught
            // here. The pipe sits in a character class because a bare | is regex alternation;
            // "2|4" splits into "2" and "4".
            if (qxobject.has("baseInfoTwo") && !qxobject.getString("baseInfoTwo").equals("") && !qxobject.getString("baseInfoTwo").equals("null")) {
                xx2 = qxobject.getString("baseInfoTwo").split("[|]");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //未登录时，除权限5外都隐藏
        if (GetCzz.getUserId(mcontent).equals("") || GetCzz.getUserId(mcontent).equals("null")) {
            // The logged-in id counts as absent when it is empty or the text "null". Any code
            // other than "5" hides the panel and nothing shows it again, so "5|2" hides it while
            // "5" alone leaves the layout's visibility.
            for (int a = 0; xx2 != null && a < xx2.length; a++) {
                if (!xx2[a].equals("5")) {
                    jbxx2.setVisibility(View.GONE);
                }
            }
        } else {
            //已登录，查看他人信息时按权限和好友关系判断
            String s = ImUtil2.goAddfriend(getContext(),"user"+user_id);
            // The local s above holds "true" or "false" from the IM friend lookup on account
            // "user" plus the profile id, and it hides the field s. Viewing one's own profile
            // leaves the panel as the layout has it.
            if (user_id.equals(GetCzz.getUserId(mcontent))) {

            } else {
                // Any one code that lets the viewer in shows the panel: each pass starts with it
                // shown and the loop stops at the first code that leaves it so.
                for (int a = 0; xx2 != null && a < xx2.length; a++) {
                    jbxx2.setVisibility(View.VISIBLE);
                    if (!xx2[a].equals("5")) {
                        // Code 2 lets the viewer in only when their source is "1" and they are
                        // already a friend.
                        if (xx2[a].equals("2")) {
                            if (GetCzz.getUserSource2(getContext()).equals("1")) {
                                if (!s.equals("true")) {
                                    jbxx2.setVisibility(View.GONE);
                                }
                            } else {
                                jbxx2.setVisibility(View.GONE);
                            }
                        } else if (xx2[a].equals("3")) {
                            // Code 3 needs source "2", account type "1" or "2" and friendship;
                            // code 4 below needs source "2", type "3" or "4" and friendship.
                            if (GetCzz.getUserSource2(getContext()).equals("2")) {
                                if (accountType.equals("1") || accountType.equals("2")) {
                                    if (s.equals("true")) {

                                    } else {
                                        jbxx2.setVisibility(View.GONE);
                                    }
                                } else {
                                    jbxx2.setVisibility(View.GONE);
                                }
                            } else {
                                jbxx2.setVisibility(View.GONE);
                            }
                        } else if (xx2[a].equals("4")) {
                            if (GetCzz.getUserSource2(getContext()).equals("2")) {
                                if (accountType.equals("3") || accountType.equals("4")) {
                                    if (s.equals("true")) {

                                    } else {
                                        jbxx2.setVisibility(View.GONE);
                                    }
                                } else {
                                    jbxx2.setVisibility(View.GONE);
                                }
                            } else {
                                jbxx2.setVisibility(View.GONE);
                            }
                        } else if (xx2[a].equals("1")) {
                            // Code 1 and any unknown value always hide; code 5 is skipped, so it
                            // leaves the panel visible and ends the loop.
                            jbxx2.setVisibility(View.GONE);
                        } else {
                            jbxx2.setVisibility(View.GONE);
                        }
                    }
                    // Example: "1|3" with source "2", type "1" and a friend: the first pass hides
                    // for code 1, the second shows for code 3 and breaks, so the panel is visible.
                    // If no code passes, the last pass leaves it hidden.
                    if (jbxx2.getVisibility() == View.VISIBLE) {
                        break;
                    }
                }
            }
        }


        //加载用户信息
        Info();
    }


    /**
     * Fetches the extended profile of user_id and fills the text fields; success leads to Address,
     * so the city field is written only after this response. The account id goes as a single
     * canshu string, and this post uses postJsonbyString while the area queries use postJson.
     */
    public void Info() {
        try {
            JSONObject jsonRootBean = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query", "2");
            //拼接具体参数
            jsonRootBean.put("canshu", "accountId=" + user_id);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(mcontent);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontent, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject obj = null;
                    try {
                        obj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        // A response without data shows a toast and stops, so Address and Address2
                        // never run and the city field keeps its old text.
                        if (obj == null) {
                            Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Every field follows one rule: a missing key or a JSON null, whose string
                        // form is "null", gives empty text; otherwise the value's string is shown.
                        if (obj.has("username")) {
                            if (!obj.get("username").toString().equals("null")) {
                                txt_yhm.setText(obj.getString("username"));//用户名
                            } else {
                                txt_yhm.setText("");
                            }

                        } else {
                            txt_yhm.setText("");
                        }
                        if (obj.has("sex")) {
                            if (!obj.get("sex").toString().equals("null")) {

                                txt_xb.setText(obj.getString("sex"));//性别
                            } else {
                                txt_xb.setText("");
                            }
                        } else {
                            txt_xb.setText("");
                        }

                        if (obj.has("identify")) {
                            if (!obj.get("identify").toString().equals("null")) {
                                txt_sf.setText(obj.getString("identify"));//我的身份
                            } else {
                                txt_sf.setText("");
                            }
                        } else {
                            txt_sf.setText("");
                        }

                        if (obj.has("aboutme")) {
                            if (!obj.get("aboutme").toString().equals("null")) {
                                txt_xm.setText(obj.getString("aboutme"));
                            } else {
                                txt_xm.setText("");
                            }
                        } else {
                            txt_xm.setText("");
                        }
                        if (obj.has("phonenumber")) {
                            if (!obj.get("phonenumber").toString().equals("null") && !obj.get("phonenumber").toString().equals("")) {

                                //手机号中间打码
                                String oldStr = obj.getString("phonenumber");//原始的手机号码
                                // Masks the middle five digits of each eleven-digit run:
                                // "12345678901" becomes "123*****901". Text with fewer than eleven
                                // consecutive digits is shown unchanged.
                                String newStr = oldStr.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2");

                                txt_tel.setText(newStr);//电话
                            } else {
                                txt_tel.setText("");
                            }
                        } else {
                            txt_tel.setText("");
                        }
                        if (obj.has("email")) {
                            if (!obj.get("email").toString().equals("null")) {
                                txt_mail.setText(obj.getString("email"));//邮箱
                            } else {
                                txt_mail.setText("");
                            }
                        } else {
                            txt_mail.setText("");
                        }
                        if (obj.has("nameCn")) {
                            if (!obj.get("nameCn").toString().equals("null")) {
                                txt_zwm.setText(obj.getString("nameCn"));//中文名：
                            } else {
                                txt_zwm.setText("");
                            }
                        } else {
                            txt_zwm.setText("");
                        }
                        if (obj.has("nameEn")) {
                            if (!obj.get("nameEn").toString().equals("null")) {
                                txt_ywm.setText(obj.getString("nameEn"));//英文名：
                            } else {
                                txt_ywm.setText("");
                            }
                        } else {
                            txt_ywm.setText("");
                        }
                        if (obj.has("birthdate")) {
                            if (!obj.get("birthdate").toString().equals("null")) {
                                txt_csrq.setText(obj.getString("birthdate"));//出生日期
                            } else {
                                txt_csrq.setText("");
                            }
                        } else {
                            txt_csrq.setText("");
                        }
                        //所在城市
                        if (obj.has("province")) {
                            //获取所在省份、城市的区号
                            if (!obj.get("province").toString().equals("null")) {
                                // Only the codes are kept here; the names come from Address and
                                // Address2. When the province key is absent, both codes become
                                // empty even if a city is present.
                                pri = obj.getString("province");
                            } else {
                                pri = "";
                            }
                            if (obj.has("city") && !obj.get("city").toString().equals("null")) {
                                c = obj.getString("city");
                            } else {
                                c = "";
                            }

                        } else {
                            pri = "";
                            c = "";
                        }

                        if (obj.has("admissiondate")) {
                            if (!obj.get("admissiondate").toString().equals("null")) {
                                txt_rxsj.setText(obj.getString("admissiondate"));//入学时间
                            } else {
                                txt_rxsj.setText("");
                            }
                        } else {
                            txt_rxsj.setText("");
                        }
                        if (obj.has("classes")) {
                            if (!obj.get("classes").toString().equals("null")) {
                                txt_cqb.setText(obj.getString("classes"));//班级
                            } else {
                                txt_cqb.setText("");
                            }
                        } else {
                            txt_cqb.setText("");
                        }
                        if (obj.has("tourStudyCountry")) {
                            if (!obj.get("tourStudyCountry").toString().equals("null")) {
                                txt_yxgj.setText(obj.getString("tourStudyCountry"));//意向国家
                            } else {
                                txt_yxgj.setText("");
                            }
                        } else {
                            txt_yxgj.setText("");
                        }
                        if (obj.has("country")) {
                            if (!obj.get("country").toString().equals("null")) {

                                txt_lxgj.setText(obj.getString("country"));//留学国家
                            } else {
                                txt_lxgj.setText("");
                            }
                        } else {
                            txt_lxgj.setText("");
                        }
                        if (obj.has("category")) {
                            if (!obj.get("category").toString().equals("null")) {

                                txt_lxlb.setText(obj.getString("category"));//留学类别
                            } else {
                                txt_lxlb.setText("");
                            }
                        } else {
                            txt_lxlb.setText("");
                        }

                        if (obj.has("domesticPreparatoryType")) {
                            if (!obj.get("domesticPreparatoryType").toString().equals("null")) {

                                txt_gnyk.setText(obj.getString("domesticPreparatoryType"));//目前国内预科
                            } else {
                                txt_gnyk.setText("");
                            }
                        } else {
                            txt_gnyk.setText("");
                        }
                        if (obj.has("domesticPreparatoryCountry")) {
                            if (!obj.get("domesticPreparatoryCountry").toString().equals("null")) {

                                txt_mxgj.setText(obj.getString("domesticPreparatoryCountry"));
                            } else {
                                txt_mxgj.setText("");
                            }
                        } else {
                            txt_mxgj.setText("");
                        }

                        // The school text joins type, system and, for the 其他 answers only, the
                        // free-text system with single spaces. Absent parts become empty strings,
                        // so type "A" with system "B" gives "A B ", and nothing at all gives two
                        // spaces.
                        String type="";
                        if (obj.has("internationalSchoolType")) {
                            if (!obj.get("internationalSchoolType").toString().equals("null")) {
                                type=obj.getString("internationalSchoolType") ;
                            }
                        }

                        String s1 =  "" ;
                        String s3 =  "" ;
                        if (obj.has("internationalSchoolsystem")) {
                            if (!obj.get("internationalSchoolsystem").toString().equals("null")) {

                                s1 =  obj.getString("internationalSchoolsystem");//学生目前国际学校体系
                            }
                        }
                        // The free-text system is read only for these two labels; for any other
                        // system it stays empty even if the response holds it.
                        if(s1.equals("其他")||s1.equals("其他（请说明）")){
                            if (obj.has("otherinternationalSchoolsystem")) {
                                if (!obj.get("otherinternationalSchoolsystem").toString().equals("null")) {

                                    s3 =  obj.getString("otherinternationalSchoolsystem");//其他国际学校体系
                                }
                            }
                        }
                        txt_gjxx.setText(type+" "+s1+" "+s3);;//国际学校
                    } catch (JSONException e) {
                        // A parse error also stops the chain before Address, leaving the fields
                        // written so far in place.
                        e.printStackTrace();
                        Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //查询省份，城市
                    Address();
                }
            }, ansmipWaitingTools);
            // The post is asynchronous; the Handler was built without a Looper, so its callback
            // runs on the looper of the thread that called Info.
            ansmipHttpConnection.postJsonbyString(jsonRootBean);
        } catch (Exception e) {
            // Failures while building or sending the request only show a toast; nothing is
            // retried.
            Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //地区（省）编码
    public void Address() {
        // Resolves the province code pri to a name by querying the area list with areaCode, so it
        // must run after Info has set pri. Its handler continues to Address2 unless parsing fails,
        // even when no data came back.
        try {
            JSONObject jsonRootBean = _F.createRequestJsonObj("/sys/area/sysareacode/queryList", "2");
            //拼接具体参数
            JSONObject jsonParams = jsonRootBean.getJSONObject("params");
            jsonParams.put("areaCode", pri);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(mcontent);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontent, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject obj = null;
                    try {
                        obj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        if (obj != null) {
                            JSONArray dataList = obj.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject meGroup = (JSONObject) dataList.get(i);
                                JSONObject evaluationObj = (JSONObject) dataList.get(i);
                                // Each entry overwrites s, so the last entry's areaName is kept;
                                // an empty list or missing data leaves s at its previous value,
                                // which is empty on first load.
                                s = meGroup.get("areaName").toString();
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error stops here, so Address2 never runs and the city field is
                        // not written.
                        e.printStackTrace();
                        Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //查询城市
                    Address2();
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(jsonRootBean);
        } catch (Exception e) {
            Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //地区（市）编码
    public void Address2() {
        // Resolves the city code c the same way and then writes the province and city names to the
        // city field, which ends the chain.
        try {
            JSONObject jsonRootBean = _F.createRequestJsonObj("/sys/area/sysareacode/queryList", "2");
            //拼接具体参数
            JSONObject jsonParams = jsonRootBean.getJSONObject("params");
            jsonParams.put("areaCode", c);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(mcontent);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontent, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject obj = null;
                    try {
                        obj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        if (obj != null) {
                            JSONArray dataList = obj.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject meGroup = (JSONObject) dataList.get(i);
                                // As in Address, the last entry's areaName wins and an empty list
                                // leaves cs unchanged.
                                cs = meGroup.get("areaName").toString();
                            }
                        }
                        // The field is written even when no data came back, so with both names
                        // still empty it shows a single space; names P and C give "P C".
                        txt_jzcs.setText(s + " " + cs);//所在城市
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(jsonRootBean);
        } catch (Exception e) {
            Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取权限
     */
    public void Getqx() {

        // Fetches the role record of user_id and applies its baseInfoTwo codes to jbxx2 directly.
        // Login state, source, account type and friendship play no part here.
        try {
            JSONObject jsonRootBean = _F.createRequestJsonObj("cuser/eduusermecardrole/queryList", "2");
            //拼接具体参数
            JSONObject jsonParams = jsonRootBean.getJSONObject("params");
            jsonParams.put("userId", user_id);
            System.out.println(jsonRootBean);

            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(mcontent);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontent, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject obj = null;
                    try {
                        obj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                        JSONArray jsonArray = (JSONArray) obj.get("dataList");
                        // Only the first dataList entry is read; an empty list throws
                        // JSONException and shows the toast.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                        String[] xx2 = null;
                        if (jsonObject.has("baseInfoTwo") && !jsonObject.getString("baseInfoTwo").equals("") && !jsonObject.getString("baseInfoTwo").equals("null")) {
                            xx2 = jsonObject.getString("baseInfoTwo").split("[|]");
                        }

                        // Code 5 shows, code 1 hides and other codes are ignored, so the last of
                        // these in the list wins: "5|1" hides and "1|5" shows.
                        for (int a = 0; xx2 != null && a < xx2.length; a++) {
                            if (xx2[a].equals("5")) {
                                jbxx2.setVisibility(View.VISIBLE);
                            } else if (xx2[a].equals("1")) {
                                jbxx2.setVisibility(View.GONE);
                            }
                        }
                        System.out.println("xx2====" + xx2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection.postJson(jsonRootBean);
        } catch (Exception e) {
            Toast.makeText(mcontent, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
