package com.zennemex.myapplication.school;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.more.pojo.Country;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for choosing a school type and degree type. xz_yx and xz_lx are static, so the last
 * choice is shared by every instance and outlives the activity. They start as "普通" and "本科".
 */
public class SchoolActivity extends AppCompatActivity {

    //学校类型
    private static String xz_yx = "普通";
    //学历类型
    private static String xz_lx = "本科";

    // 普通专业
    private LinearLayout ll_ptyjs;
    private LinearLayout ll_zx;
    private ImageView ptyjs_xz, ptbk_xz, ysbk_xz, ysyjs_xz, zx_xz, yyyk_xz;
    private LinearLayout ll_ysbk;
    private TextView t_ptbk, t_tf, t_ptyjs, t_ysbk, t_ys, t_ysyjs, t_zx, t_yyyk;
    private RelativeLayout rl_tgjxj;
    private RelativeLayout rl_ysxw;
    private TextView yx_type;
    private RelativeLayout rl_gj;
    //艺术成绩2
    private RelativeLayout rl_yycj2;
    //专业
    private RelativeLayout rl_major;


    //弹窗上
    private RelativeLayout rl_gkcj, rl_zdyq, rl_curriculum, rl_yyyq;

    private EditText edt_zy;
    private MyListView3 l_zy_type;
    private RangeSelectionView sel_tf, sel_yy;
    private ImageView tf_xz, ys_xz;
    //语言预科
    private LinearLayout ll_yyyk;

    /**
     * Countries from initUrlGj, in the order the server lists them, with child areas flattened in
     * place of their parents.
     */
    ArrayList<Country> typelist = new ArrayList<Country>();

    /**
     * Same entries as typelist, plus a placeholder at index 0, so every index here is one ahead of
     * the matching typelist index.
     */
    ArrayList<Country> ykgjlist = new ArrayList<Country>();

    /**
     * Major categories from initUrlZy. The code slot holds fieldId.
     */
    ArrayList<Country> zytypelist = new ArrayList<Country>();



    /**
     * Loads the country list into typelist and ykgjlist, then rebuilds the type pickers and the
     * list from them.
     */
    public void initUrlGj() {
        JSONObject requestObj = null;
        try {
            requestObj = _F.createRequestJsonObj(
                    "sys/area/sysareacode/queryListByCust", "2");
            // Both lists are emptied before the request is sent, so they stay empty until a usable
            // response arrives.
            typelist.clear();
            ykgjlist.clear();
            requestObj.getJSONObject("params").put("accountId",
                    GetCzz.getUserId(this));
            requestObj.getJSONObject("params").put("selectOpt", "1");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);

            // new Handler() binds to the looper of the calling thread. The toasts and list
            // rebuilds below run on that thread, so the caller must have a looper.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject result = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("initUrlGj=====" + result);
                    System.out.println("xz_yx====" + xz_yx);
                    // A null data object returns here, before ininType and ininList. The pickers
                    // are not rebuilt and the lists stay cleared.
                    if (result == null) {
                        return;
                    }
                    try {

                        if (result != null && !result.equals("")) {
                            if (result.has("dataList")) {
                                JSONArray array = result
                                        .getJSONArray("dataList");
                                // Placeholder first entry with empty English name and empty code.
                                ykgjlist.add(new Country("", "在留学目标国家读预科", ""));
                                JSONObject itemObj = null;
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // get throws JSONException when childrenList is missing,
                                        // which lands in the catch below. A JSON null reads back
                                        // as the text "null", so that counts as no children.
                                        itemObj = (JSONObject) array.get(i);
                                        //有子列表时取子项，否则取本项
                                        if (itemObj.get("childrenList") == null || itemObj.getString("childrenList").equals("null")) {
                                            typelist.add(new Country(itemObj
                                                    .get("areaNameEn").toString(), itemObj
                                                    .get("areaName").toString(), itemObj
                                                    .get("areaCode").toString()));
                                            ykgjlist.add(new Country(itemObj
                                                    .get("areaNameEn").toString(), itemObj
                                                    .get("areaName").toString(), itemObj
                                                    .get("areaCode").toString()));
                                        } else {
                                            // A parent that has children is not added itself. Only
                                            // one level of children is read.
                                            JSONArray array2 = itemObj
                                                    .getJSONArray("childrenList");
                                            JSONObject itemObj2 = null;
                                            for (int j = 0; j < array2.length(); j++) {
                                                itemObj2 = (JSONObject) array2.get(j);
                                                typelist.add(new Country(itemObj2
                                                        .get("areaNameEn").toString(), itemObj2
                                                        .get("areaName").toString(), itemObj2
                                                        .get("areaCode").toString()));
                                                ykgjlist.add(new Country(itemObj2
                                                        .get("areaNameEn").toString(), itemObj2
                                                        .get("areaName").toString(), itemObj2
                                                        .get("areaCode").toString()));
                                            }

                                        }

                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        // Entries added before the failing item stay in both lists, and the
                        // rebuild below still runs on that partial data.
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }
                    // xz_yx is read when the response arrives, not when the request was sent. A
                    // change made meanwhile picks the variant.
                    if (xz_yx.equals("艺术")) {
                        ininType2();
                    } else {
                        ininType();
                    }
                    ininList();

                }

            }, waitingTools).postJson(requestObj);
        } catch (Exception e) {
            // If building or posting throws after the clear, no rebuild runs and both lists stay
            // empty.
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads major categories for the current school type and degree type, then calls ininZyType.
     */
    public void initUrlZy() {
        JSONObject requestObj = null;
        try {

            requestObj = _F.createRequestJsonObj(
                    "/eduInter/eduinterprogramfield/queryList", "2");
            zytypelist.clear();
            System.out.println("学校类型==" + xz_yx + xz_lx);
            // Only "艺术" maps to "2". Every other value, including an unexpected one, maps to "1".
            String xx_type = null;//2艺术 1 普通
            if(xz_yx.equals("普通")){
                xx_type="1";
            }else{
                if(xz_yx.equals("艺术")){
                    xx_type="2";
                }else{
                    xx_type="1";
                }
            }
            // Only "本科" maps to "1". Everything else maps to "2". Example: xz_yx "艺术" with xz_lx
            // "研究生" sends level 2, schoolType 2, diplomaType 2.
            String leixin = "2";//1本科 其他2
            if (xz_lx.equals("研究生")) {
                leixin = "2";
            } else {
                if (xz_lx.equals("本科")) {
                    leixin = "1";
                }
            }
            requestObj.getJSONObject("params").put("accountId",
                    GetCzz.getUserId(this));
            // level and schoolType always carry the same value.
            requestObj.getJSONObject("params").put("level",xx_type);
            requestObj.getJSONObject("params").put("schoolType",xx_type);//学校类型
            requestObj.getJSONObject("params").put("diplomaType",leixin);//学历类型

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);

            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject result = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (result == null) {
                        return;
                    }
                    try {
                        // A missing dataList throws here. The toast shows, and ininZyType still
                        // runs with an empty zytypelist.
                        JSONArray array = result.getJSONArray("dataList");

                        if (array != null) {
                            JSONObject itemObj = null;
                            for (int i = 0; i < array.length(); i++) {
                                itemObj = (JSONObject) array.get(i);
                                // Arguments follow the same order as in initUrlGj: English name,
                                // Chinese name, then the code.
                                zytypelist.add(new Country(itemObj.get("nameEn").toString(),itemObj.get("nameZh").toString(), itemObj.get("fieldId").toString()));

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Runs after a parse error as well, with whatever was added before it.
                    ininZyType();
                }

            }, waitingTools).postJson(requestObj);
        } catch (Exception e) {
            Toast.makeText(SchoolActivity.this, "服务异常，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        }

    }



//控制显示

    private void initXs() {
        // The branch key is the two selections joined with no separator, e.g. "普通" + "本科" gives
        // "普通本科". A combination matching no branch leaves every view as it was.
        String sch = xz_yx + xz_lx;
        // Each branch sets the six tab labels and marks itself, so the highlight does not depend
        // on the previous choice. A view added to this screen needs a state in every branch, or it
        // keeps whatever the last branch left.
        if (sch.equals("普通本科")) {
            // The selected tab gets #EE6F00 and its marker image. The other five get #222222 with
            // the marker hidden.
            t_ptbk.setTextColor(Color.parseColor("#EE6F00"));
            ptbk_xz.setVisibility(View.VISIBLE);
            t_ptyjs.setTextColor(Color.parseColor("#222222"));
            ptyjs_xz.setVisibility(View.GONE);
            t_ysbk.setTextColor(Color.parseColor("#222222"));
            ysbk_xz.setVisibility(View.GONE);
            t_ysyjs.setTextColor(Color.parseColor("#222222"));
            ysyjs_xz.setVisibility(View.GONE);
            t_zx.setTextColor(Color.parseColor("#222222"));
            zx_xz.setVisibility(View.GONE);
            t_yyyk.setTextColor(Color.parseColor("#222222"));
            yyyk_xz.setVisibility(View.GONE);
            // The heading copies the selected tab's own label text.
            yx_type.setText(t_ptbk.getText());
            // The rl_yyyq row is shown only in the two 普通 branches.
            rl_yyyq.setVisibility(View.VISIBLE);
            // Every branch resets the tf and ys options to grey #999999 and hides their markers
            // and range selectors. Sub-choices never carry over between types.
            t_tf.setTextColor(Color.parseColor("#999999"));
            tf_xz.setVisibility(View.GONE);
            t_ys.setTextColor(Color.parseColor("#999999"));
            ys_xz.setVisibility(View.GONE);
            sel_tf.setVisibility(View.GONE);
            sel_yy.setVisibility(View.GONE);
            // These three rows appear only for 普通本科.
            rl_gkcj.setVisibility(View.VISIBLE);
            rl_zdyq.setVisibility(View.VISIBLE);
            rl_curriculum.setVisibility(View.VISIBLE);
            rl_gj.setVisibility(View.VISIBLE);
            rl_major.setVisibility(View.VISIBLE);
            rl_ysxw.setVisibility(View.GONE);
            ll_ptyjs.setVisibility(View.GONE);
            ll_zx.setVisibility(View.GONE);
            ll_yyyk.setVisibility(View.GONE);
            rl_tgjxj.setVisibility(View.GONE);
            ll_ysbk.setVisibility(View.GONE);
            rl_yycj2.setVisibility(View.GONE);


            // 本科 picks majors from the list. The free-text box is hidden and cleared so a typed
            // major is not carried into this type.
            l_zy_type.setVisibility(View.VISIBLE);
            edt_zy.setVisibility(View.GONE);
            edt_zy.setText("");

        } else {
            if (sch.equals("普通研究生")) {
                t_ptbk.setTextColor(Color.parseColor("#222222"));
                ptbk_xz.setVisibility(View.GONE);
                t_ptyjs.setTextColor(Color.parseColor("#EE6F00"));
                ptyjs_xz.setVisibility(View.VISIBLE);
                t_ysbk.setTextColor(Color.parseColor("#222222"));
                ysbk_xz.setVisibility(View.GONE);
                t_ysyjs.setTextColor(Color.parseColor("#222222"));
                ysyjs_xz.setVisibility(View.GONE);
                t_zx.setTextColor(Color.parseColor("#222222"));
                zx_xz.setVisibility(View.GONE);
                t_yyyk.setTextColor(Color.parseColor("#222222"));
                yyyk_xz.setVisibility(View.GONE);
                yx_type.setText(t_ptyjs.getText());
                rl_yyyq.setVisibility(View.VISIBLE);
                t_tf.setTextColor(Color.parseColor("#999999"));
                tf_xz.setVisibility(View.GONE);
                t_ys.setTextColor(Color.parseColor("#999999"));
                ys_xz.setVisibility(View.GONE);
                sel_tf.setVisibility(View.GONE);
                sel_yy.setVisibility(View.GONE);
                rl_gkcj.setVisibility(View.GONE);
                rl_gj.setVisibility(View.VISIBLE);
                rl_zdyq.setVisibility(View.GONE);
                rl_curriculum.setVisibility(View.GONE);
                rl_major.setVisibility(View.VISIBLE);
                ll_ptyjs.setVisibility(View.VISIBLE);
                ll_zx.setVisibility(View.GONE);
                ll_yyyk.setVisibility(View.GONE);
                ll_ysbk.setVisibility(View.GONE);
                rl_yycj2.setVisibility(View.GONE);
                // rl_tgjxj is shown only for 普通研究生.
                rl_tgjxj.setVisibility(View.VISIBLE);
                rl_ysxw.setVisibility(View.VISIBLE);

                // 研究生 enters the major as free text. The box is not cleared here, so text typed
                // earlier stays.
                l_zy_type.setVisibility(View.GONE);
                edt_zy.setVisibility(View.VISIBLE);
            } else {
                if (sch.equals("艺术本科")) {
                    t_ptbk.setTextColor(Color.parseColor("#222222"));
                    ptbk_xz.setVisibility(View.GONE);
                    t_ptyjs.setTextColor(Color.parseColor("#222222"));
                    ptyjs_xz.setVisibility(View.GONE);
                    t_ysbk.setTextColor(Color.parseColor("#EE6F00"));
                    ysbk_xz.setVisibility(View.VISIBLE);
                    t_ysyjs.setTextColor(Color.parseColor("#222222"));
                    ysyjs_xz.setVisibility(View.GONE);
                    t_zx.setTextColor(Color.parseColor("#222222"));
                    zx_xz.setVisibility(View.GONE);
                    t_yyyk.setTextColor(Color.parseColor("#222222"));
                    yyyk_xz.setVisibility(View.GONE);
                    yx_type.setText(t_ysbk.getText());
                    rl_yyyq.setVisibility(View.GONE);
                    t_tf.setTextColor(Color.parseColor("#999999"));
                    tf_xz.setVisibility(View.GONE);
                    t_ys.setTextColor(Color.parseColor("#999999"));
                    ys_xz.setVisibility(View.GONE);
                    sel_tf.setVisibility(View.GONE);
                    sel_yy.setVisibility(View.GONE);
                    rl_gj.setVisibility(View.VISIBLE);
                    rl_major.setVisibility(View.VISIBLE);
                    // Both 艺术 branches show ll_ysbk and rl_yycj2. No 普通 branch does.
                    ll_ysbk.setVisibility(View.VISIBLE);
                    rl_yycj2.setVisibility(View.VISIBLE);
                    rl_ysxw.setVisibility(View.GONE);

                    rl_gkcj.setVisibility(View.GONE);
                    rl_zdyq.setVisibility(View.GONE);
                    rl_curriculum.setVisibility(View.GONE);
                    ll_zx.setVisibility(View.GONE);
                    ll_yyyk.setVisibility(View.GONE);
                    ll_ptyjs.setVisibility(View.GONE);
                    rl_tgjxj.setVisibility(View.GONE);

                    l_zy_type.setVisibility(View.VISIBLE);
                    edt_zy.setVisibility(View.GONE);
                    edt_zy.setText("");

                } else {
                    if (sch.equals("艺术研究生")) {
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#EE6F00"));
                        ysyjs_xz.setVisibility(View.VISIBLE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ysyjs.getText());
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        // rl_ysxw is shown only for the two 研究生 branches.
                        rl_ysxw.setVisibility(View.VISIBLE);
                        ll_ysbk.setVisibility(View.VISIBLE);
                        rl_yycj2.setVisibility(View.VISIBLE);

                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);

                        l_zy_type.setVisibility(View.GONE);
                        edt_zy.setVisibility(View.VISIBLE);

                    } else {
                        // This branch and the next match only when the two selections together
                        // spell exactly this text. Neither branch touches l_zy_type or edt_zy, so
                        // they keep the state of the earlier branch.
                        if (sch.equals("中学")) {
                            t_ptbk.setTextColor(Color.parseColor("#222222"));
                            ptbk_xz.setVisibility(View.GONE);
                            t_ptyjs.setTextColor(Color.parseColor("#222222"));
                            ptyjs_xz.setVisibility(View.GONE);
                            t_ysbk.setTextColor(Color.parseColor("#222222"));
                            ysbk_xz.setVisibility(View.GONE);
                            t_ysyjs.setTextColor(Color.parseColor("#222222"));
                            ysyjs_xz.setVisibility(View.GONE);
                            t_zx.setTextColor(Color.parseColor("#EE6F00"));
                            zx_xz.setVisibility(View.VISIBLE);
                            t_yyyk.setTextColor(Color.parseColor("#222222"));
                            yyyk_xz.setVisibility(View.GONE);
                            yx_type.setText(t_zx.getText());
                            // For 中学, the country row stays but the major row is hidden.
                            rl_gj.setVisibility(View.VISIBLE);
                            ll_zx.setVisibility(View.VISIBLE);
                            rl_gkcj.setVisibility(View.GONE);
                            rl_zdyq.setVisibility(View.GONE);
                            rl_curriculum.setVisibility(View.GONE);
                            rl_yyyq.setVisibility(View.GONE);
                            t_tf.setTextColor(Color.parseColor("#999999"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#999999"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.GONE);

                            rl_major.setVisibility(View.GONE);
                            rl_ysxw.setVisibility(View.GONE);
                            ll_ysbk.setVisibility(View.GONE);
                            ll_yyyk.setVisibility(View.GONE);
                            ll_ptyjs.setVisibility(View.GONE);
                            rl_tgjxj.setVisibility(View.GONE);
                            rl_yycj2.setVisibility(View.GONE);

                        } else {
                            // This is the only branch that hides the country row rl_gj as well as
                            // the major row.
                            if (sch.equals("语言与预科")) {
                                System.out.println("sch===" + sch);
                                t_ptbk.setTextColor(Color.parseColor("#222222"));
                                ptbk_xz.setVisibility(View.GONE);
                                t_ptyjs.setTextColor(Color.parseColor("#222222"));
                                ptyjs_xz.setVisibility(View.GONE);
                                t_ysbk.setTextColor(Color.parseColor("#222222"));
                                ysbk_xz.setVisibility(View.GONE);
                                t_ysyjs.setTextColor(Color.parseColor("#222222"));
                                ysyjs_xz.setVisibility(View.GONE);
                                t_zx.setTextColor(Color.parseColor("#222222"));
                                zx_xz.setVisibility(View.GONE);
                                t_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                                yyyk_xz.setVisibility(View.VISIBLE);
                                yx_type.setText(t_yyyk.getText());
                                ll_yyyk.setVisibility(View.VISIBLE);
                                rl_gkcj.setVisibility(View.GONE);
                                rl_zdyq.setVisibility(View.GONE);
                                rl_curriculum.setVisibility(View.GONE);
                                rl_yyyq.setVisibility(View.GONE);
                                t_tf.setTextColor(Color.parseColor("#999999"));
                                tf_xz.setVisibility(View.GONE);
                                t_ys.setTextColor(Color.parseColor("#999999"));
                                ys_xz.setVisibility(View.GONE);
                                sel_tf.setVisibility(View.GONE);
                                sel_yy.setVisibility(View.GONE);
                                rl_major.setVisibility(View.GONE);
                                rl_ysxw.setVisibility(View.GONE);
                                ll_ysbk.setVisibility(View.GONE);
                                rl_gj.setVisibility(View.GONE);
                                ll_zx.setVisibility(View.GONE);
                                ll_ptyjs.setVisibility(View.GONE);
                                rl_tgjxj.setVisibility(View.GONE);
                                rl_yycj2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }
}
