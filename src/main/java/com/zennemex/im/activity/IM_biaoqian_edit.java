/*
 * Edits the tag record of one chat contact and saves it to the server. onCreate first binds the
 * views and reads the contact id and the existing record from the intent extras, hiding form rows
 * by an institution type code. It then shows the record's values in the labels, fills the fixed
 * option lists, starts two network loads for country and major options, and wires the click
 * listeners. Each picker writes the chosen title into its TextView and the chosen id into a string
 * or JSONArray field, and savebiaoqian reads those fields back. A single Dialog_select and a
 * single Dialog_country are shared by all pickers, so each click resets the dialog's items and
 * confirm listener before showing it.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.bean.Course;
import com.zennemex.bean.Node;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_country;
import com.zennemex.dialog.Dialog_select;
import com.zennemex.dialog.Dialog_zyxz;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.eldanix.base.model.QDLoginInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签编辑
 */
public class IM_biaoqian_edit extends QDBaseActivity {
    /**
     * Application-level options with ids 1 to 10, filled by initList. Both the sqjd and lxlb
     * pickers show this list.
     */
    private List<Course> sqjdlist = new ArrayList<>();
    private List<Course> bdkclist = new ArrayList<>();
    /**
     * Stays empty until a course is confirmed in the bdkc picker, which calls changedxczd to
     * refill it. While it is empty, the dxczd picker shows a toast instead of opening.
     */
    private List<Course> dxczdlist = new ArrayList<>();
    private List<Course> bxphlist = new ArrayList<>();
    private List<Course> bblblist = new ArrayList<>();
    private List<Course> sksjlist = new ArrayList<>();
    private List<Course> yxdlist = new ArrayList<>();
    private List<Course> khlylist = new ArrayList<>();
    /**
     * Year options built from the current calendar year in initList, shown by the start_time
     * picker.
     */
    private List<Course> rxnflist = new ArrayList<>();
    private List<Course> jhjdjdlist = new ArrayList<>();
    /**
     * Filled only by changembkc when a stage is confirmed in jhjdjd. It is not rebuilt from the
     * loaded record, so the mbkc picker stays closed until a stage is picked on this screen.
     */
    private List<Course> mbkclist = new ArrayList<>();
    private List<Course> bmjdlist = new ArrayList<>();
    private List<Course> zsfslist = new ArrayList<>();
    private List<Course> xjdjdlist = new ArrayList<>();
    private List<Course> yklxlist = new ArrayList<>();
    /**
     * Parsed from the "json" extra in initView and stays null if that extra is absent. initData
     * reads its fields into the labels, and savebiaoqian takes its "id" as the key of the record
     * to update.
     */
    JSONObject jo_biaoqian;
    /**
     * The three dialogs are created in onCreate after initListener has run. The listeners reach
     * them only when clicked, so they are set by then.
     */
    private Dialog_country dialog_country;
    private Dialog_select dialog_select;
    private Dialog_zyxz dialog_zyxz;
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * Country options, appended asynchronously by the area code response in initList. The country
     * and country1 pickers show a toast while it is still empty.
     */
    private List<ProvinceBean> countryList1 = new ArrayList<>();
    /**
     * Major options, appended asynchronously by the program field response in initList. The zyfx
     * picker shows a toast while it is empty.
     */
    private List<ProvinceBean> countryList2 = new ArrayList<>();
    /**
     * Holds the last selection returned by dialog_country and is shared by the country, country1
     * and zyfx confirm handlers.
     */
    private List<Node> nodes = new ArrayList<>();
    /**
     * In the id strings below, an empty value means nothing was picked on this screen, and
     * savebiaoqian then leaves that key out. initData sets only labels, not these ids, so a coded
     * value that was loaded but not picked again is not resent.
     */
    private String kcxzid = "";//课程性质
    private String bxphid = "";//班型偏好
    private String sksjid = "";//上课时间
    private String countryName = "";//国家名称
    private String khlyid = "";//客户来源
    private String bbkcid = "";//报名课程

    private String yxdid = "";//意向度
    private String zyfxName = "";//专业方向名称
    private String dxczdid = "";//单项侧重点
    private String lxlbid = "";//申请级别
    private String jhjdjdid = "";//计划就读阶段
    private String mbkcid = "";//目标课程体系（AP/..）
    private String bmjdid = "";//报名阶段
    private String zsfsid = "";//国内招生方式
    private String xjdjdid = "";//现就读阶段
    private String yklxid = "";//预科类型
    /**
     * Kept in step with each other: one entry per selected node, in the same order. initData may
     * replace both with arrays taken from the loaded record.
     */
    private JSONArray countryIdArray = new JSONArray();
    private JSONArray countryNameArray = new JSONArray();
    /**
     * Holds only the ids of the selected majors. The joined names go into zyfxName.
     */
    private JSONArray zyfxArray = new JSONArray();
    /**
     * Foreign preference labels. It is null until it is read from the record or confirmed in
     * dialog_zyxz, and it is passed back into that dialog as its current state.
     */
    private JSONArray zyjson;

    private CustomProgressDialog progressDialog;


    /**
     * Setup order matters. initView must run first because init needs view_title, and initData
     * needs both the TextViews and jo_biaoqian that initView fills. The list and listener setup
     * follow, and the dialogs come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_biaoqianedit);
        progressDialog = new CustomProgressDialog(IM_biaoqian_edit.this,
                R.style.progressDialog);
        // Tapping outside the progress dialog does not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        init();
        initData();
        initList();
        initListener();

        dialog_select = new Dialog_select(context, R.style.MyDialogStyle);
        // The picker dialogs can be dismissed by tapping outside. Because fields change only in
        // confirm listeners, that leaves the previous choice in place.
        dialog_select.setCanceledOnTouchOutside(true);

        dialog_country = new Dialog_country(context, R.style.MyDialogStyle);
        dialog_country.setCanceledOnTouchOutside(true);

        dialog_zyxz = new Dialog_zyxz(context, R.style.MyDialogStyle);
        dialog_zyxz.setCanceledOnTouchOutside(true);


    }

    /**
     * Each single-choice picker follows the same steps: it gives the shared dialog_select its item
     * list, sets a confirm listener, and then shows the dialog. The confirm listener reads
     * getCurrentSelected as an index into the same list, so the list passed to setInfo and the
     * list indexed on confirm must match. For example, in bxph an index of 2 picks the entry with
     * id 3 and title 1对1.
     */
    private void initListener() {
        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start_time gets the year list, and the TextView itself is passed to
                // setListenerYes, so confirm handling is left to Dialog_select. Whatever text
                // start_time ends up showing is sent as startYear on save.
                dialog_select.setInfo(rxnflist);
                dialog_select.setListenerYes(start_time);
                dialog_select.show();
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // end_time uses the date wheel instead of a list, and showDatePickDialog writes
                // the chosen date text into it.
                showDatePickDialog(DateType.TYPE_YMD, end_time);
            }
        });
        sqjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like start_time, sqjd hands its TextView to setListenerYes, so no id field is
                // set here.
                dialog_select.setInfo(sqjdlist);
                dialog_select.setListenerYes(sqjd);
                dialog_select.show();
            }
        });
        lxlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(sqjdlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label text comes from sqjdlist at the confirmed index.
                        lxlb.setText(sqjdlist.get(dialog_select.getCurrentSelected()).getTitle());
                        lxlbid = "" + bdkclist.get(dialog_select.getCurrentSelected()).getId();
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();

            }
        });
        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The country list arrives asynchronously, so tapping before the response has been
                // handled only shows a toast.
                if (countryList1.size() == 0) {
                    Toast.makeText(context, "未找到国家信息", Toast.LENGTH_LONG).show();
                    return;
                }
                dialog_country.setInfo(countryList1);
                dialog_country.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A confirmed selection replaces the previous one, since both arrays are
                        // rebuilt from empty. Names are joined with a trailing comma that is then
                        // cut off: A and B give "A,B," and then "A,B". With nothing selected, the
                        // arrays, the label and countryName are all cleared.
                        try {
                            nodes = dialog_country.getSelected();
                            if (nodes != null) {
                                countryIdArray = new JSONArray("[]");
                                countryNameArray = new JSONArray("[]");
                                Node node;
                                String countryStrings = "";
                                for (int i = 0; i < nodes.size(); i++) {
                                    node = nodes.get(i);
                                    countryStrings = countryStrings + node.getName() + ",";
                                    countryIdArray.put(node.getId());
                                    countryNameArray.put(node.getName());
                                }
                                if (countryStrings.length() > 1) {
                                    country.setText(countryStrings.substring(0, countryStrings.length() - 1));
                                    countryName = countryStrings.substring(0, countryStrings.length() - 1);
                                } else {
                                    country.setText("");
                                    countryName = "";
                                }
                            }
                            // The dialog closes even when getSelected returns null, and in that
                            // case the arrays and labels are left untouched.
                            dialog_country.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog_country.show();

            }
        });
        country1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (countryList1.size() == 0) {
                    Toast.makeText(context, "未找到国家信息", Toast.LENGTH_LONG).show();
                    return;
                }
                dialog_country.setInfo(countryList1);
                dialog_country.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // This writes the same countryIdArray, countryNameArray and
                            // countryName as the country picker, so whichever of the two is
                            // confirmed last decides what is saved. With an empty selection the
                            // arrays are rebuilt empty, but the label and countryName keep their
                            // earlier text.
                            nodes = dialog_country.getSelected();
                            if (nodes != null) {
                                countryIdArray = new JSONArray("[]");
                                countryNameArray = new JSONArray("[]");
                                Node node;
                                String countryStrings = "";
                                for (int i = 0; i < nodes.size(); i++) {
                                    node = nodes.get(i);
                                    countryStrings = countryStrings + node.getName() + ",";
                                    countryIdArray.put(node.getId());
                                    countryNameArray.put(node.getName());
                                }
                                if (countryStrings.length() > 1) {
                                    country1.setText(countryStrings.substring(0, countryStrings.length() - 1));
                                    countryName = countryStrings.substring(0, countryStrings.length() - 1);
                                }
                            }
                            dialog_country.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog_country.show();

            }
        });
        zyfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // zyfx reuses dialog_country, swapping its items for the major list, so each
                // opening must call setInfo again.
                if (countryList2.size() == 0) {
                    Toast.makeText(context, "未找到专业信息", Toast.LENGTH_LONG).show();
                    return;
                }
                dialog_country.setInfo(countryList2);
                dialog_country.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            nodes = dialog_country.getSelected();
                            if (nodes != null) {
                                // Only ids go into zyfxArray. Names are joined the same way as
                                // countries, so A and B give "A,B".
                                zyfxArray = new JSONArray("[]");
                                Node node;
                                String countryStrings = "";
                                for (int i = 0; i < nodes.size(); i++) {
                                    node = nodes.get(i);
                                    countryStrings = countryStrings + node.getName() + ",";
                                    zyfxArray.put(node.getId());
                                }
                                if (countryStrings.length() > 1) {
                                    zyfx.setText(countryStrings.substring(0, countryStrings.length() - 1));
                                    zyfxName = countryStrings.substring(0, countryStrings.length() - 1);
                                }
                            }
                            dialog_country.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog_country.show();
            }
        });
        bdkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(bdkclist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmed course id drives changedxczd, which rebuilds dxczdlist for
                        // that course before the focus picker is next opened. The id is also kept
                        // as bbkcid for enrollmentCourse.
                        bdkc.setText(bdkclist.get(dialog_select.getCurrentSelected()).getTitle());
                        changedxczd(bdkclist.get(dialog_select.getCurrentSelected()).getId());
                        bbkcid = bdkclist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        dxczd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no course picked yet, the focus list is empty and a prompt is shown instead
                // of the dialog.
                if (dxczdlist.size() == 0) {
                    Toast.makeText(context, "报读课程", Toast.LENGTH_LONG).show();
                } else {
                    dialog_select.setInfo(dxczdlist);
                    dialog_select.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dxczd.setText(dxczdlist.get(dialog_select.getCurrentSelected()).getTitle());
                            dxczdid = dxczdlist.get(dialog_select.getCurrentSelected()).getId() + "";
                            dialog_select.dismiss();
                        }
                    });
                    dialog_select.show();
                }
            }
        });
        bxph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(bxphlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bxph.setText(bxphlist.get(dialog_select.getCurrentSelected()).getTitle());
                        bxphid = bxphlist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        bblb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(bblblist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bblb.setText(bblblist.get(dialog_select.getCurrentSelected()).getTitle());
                        kcxzid = bblblist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        sksj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(sksjlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sksj.setText(sksjlist.get(dialog_select.getCurrentSelected()).getTitle());
                        sksjid = sksjlist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        jhjdjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(jhjdjdlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jhjdjd.setText(jhjdjdlist.get(dialog_select.getCurrentSelected()).getTitle());
                        // Target curriculum ids restart at 1 for each stage, so after changembkc
                        // rebuilds the list, the old mbkcid and its label are cleared. Under stage
                        // 1 the id 1 means IBPYP, while under stage 2 the same id means IGCSE.
                        changembkc(jhjdjdlist.get(dialog_select.getCurrentSelected()).getId());
                        jhjdjdid = jhjdjdlist.get(dialog_select.getCurrentSelected()).getId() + "";
                        mbkcid = "";
                        mbkc.setText("");
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        mbkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards the state before any stage is confirmed, when mbkclist is still
                // empty.
                if (mbkclist.size() == 0) {
                    Toast.makeText(context, "请先选择计划就读阶段", Toast.LENGTH_LONG).show();
                    return;
                }
                dialog_select.setInfo(mbkclist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mbkc.setText(mbkclist.get(dialog_select.getCurrentSelected()).getTitle());
                        mbkcid = mbkclist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        bmjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(bmjdlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bmjd.setText(bmjdlist.get(dialog_select.getCurrentSelected()).getTitle());
                        bmjdid = bmjdlist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        yklx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(yklxlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        yklx.setText(yklxlist.get(dialog_select.getCurrentSelected()).getTitle());
                        yklxid = yklxlist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        xjdjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(xjdjdlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        xjdjd.setText(xjdjdlist.get(dialog_select.getCurrentSelected()).getTitle());
                        xjdjdid = xjdjdlist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        yxd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(yxdlist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        yxd.setText(yxdlist.get(dialog_select.getCurrentSelected()).getTitle());
                        yxdid = yxdlist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        zsfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(zsfslist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        zsfs.setText(zsfslist.get(dialog_select.getCurrentSelected()).getTitle());
                        zsfsid = zsfslist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        khly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_select.setInfo(khlylist);
                dialog_select.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        khly.setText(khlylist.get(dialog_select.getCurrentSelected()).getTitle());
                        khlyid = khlylist.get(dialog_select.getCurrentSelected()).getId() + "";
                        dialog_select.dismiss();
                    }
                });
                dialog_select.show();
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title text, set to the save caption in init, triggers the upload
                // of all current choices.
                savebiaoqian();
            }
        });
        wfyxph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current zyjson, which may be null before anything is
                // loaded or chosen. On confirm, zyjson is replaced with the dialog's labels and
                // shown joined by commas: ["X","Y"] builds "X,Y," and then displays "X,Y". An
                // empty array clears the label.
                dialog_zyxz.setInfo(zyjson);
                dialog_zyxz.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            zyjson = dialog_zyxz.getLabels();
                            if (zyjson != null) {

                                String zyString = "";
                                for (int i = 0; i < zyjson.length(); i++) {
                                    zyString = zyString + zyjson.getString(i) + ",";
                                }

                                if (zyString.length() > 1) {
                                    wfyxph.setText(zyString.substring(0, zyString.length() - 1));
                                } else {
                                    wfyxph.setText("");
                                }
                            }
                            dialog_zyxz.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog_zyxz.show();
            }
        });
    }

    /**
     * Fills the form from jo_biaoqian. Name and array fields are copied into state, while coded
     * fields become only label text through the GetCzz lookups. Every step is inside one try, so
     * an exception from any key stops all the keys after it.
     */
    private void initData() {
        try {
            // With org.json, toString of an object is never empty, since an empty object gives
            // "{}", so in practice only the null check decides here.
            if (jo_biaoqian != null && !jo_biaoqian.toString().equals("")) {
                // getString returns the text "null" for a JSON null, which is why the literal is
                // compared. The id and name arrays are read only when countryName is present.
                if (jo_biaoqian.has("countryName") && !jo_biaoqian.getString("countryName").equals("null")) {
                    country.setText(jo_biaoqian.getString("countryName"));
                    country1.setText(jo_biaoqian.getString("countryName"));
                    countryName = jo_biaoqian.getString("countryName");
                    // getJSONArray throws if the value is not an array. The outer catch then skips
                    // every field after this one.
                    if (jo_biaoqian.has("country") && !jo_biaoqian.getString("country").equals("null"))
                        countryIdArray = jo_biaoqian.getJSONArray("country");
                    if (jo_biaoqian.has("countryNameList") && !jo_biaoqian.getString("countryNameList").equals("null"))
                        countryNameArray = jo_biaoqian.getJSONArray("countryNameList");
                }
                if (jo_biaoqian.has("professionalDirectionName") && !jo_biaoqian.getString("professionalDirectionName").equals("null")) {
                    zyfx.setText(jo_biaoqian.getString("professionalDirectionName"));
                    zyfxName = jo_biaoqian.getString("professionalDirectionName");
                    if (jo_biaoqian.has("professionalDirection") && !jo_biaoqian.getString("professionalDirection").equals(("null")))
                        zyfxArray = jo_biaoqian.getJSONArray("professionalDirection");
                }
                if (jo_biaoqian.has("startYear") && !jo_biaoqian.getString("startYear").equals("null"))
                    start_time.setText(jo_biaoqian.getString("startYear"));
                // These coded fields pass the stored string straight to GetCzz with no "null"
                // check, and the lookup result becomes the label text.
                if (jo_biaoqian.has("applicationCategory"))
                    lxlb.setText(GetCzz.getSqjd(jo_biaoqian.getString("applicationCategory")));
                if (jo_biaoqian.has("enrollmentCourse"))
                    bdkc.setText(GetCzz.getJdCourse(jo_biaoqian.getString("enrollmentCourse")));
                if (jo_biaoqian.has("singleFocus"))
                    dxczd.setText(GetCzz.getczd(jo_biaoqian.getString("singleFocus")));
                if (jo_biaoqian.has("classClass"))
                    bblb.setText(GetCzz.getbblx(jo_biaoqian.getString("classClass")));
                if (jo_biaoqian.has("classTime"))
                    sksj.setText(GetCzz.getsksj(jo_biaoqian.getString("classTime")));
                if (jo_biaoqian.has("intentionality"))
                    yxd.setText(GetCzz.getyxd(jo_biaoqian.getString("intentionality")));
                if (jo_biaoqian.has("customerSource"))
                    khly.setText(GetCzz.getykhly(jo_biaoqian.getString("customerSource")));
                if (jo_biaoqian.has("remarks") && !jo_biaoqian.getString("remarks").equals("null"))
                    remark.setText(jo_biaoqian.getString("remarks"));
                if (jo_biaoqian.has("classPreference"))
                    bxph.setText(GetCzz.getbxph(jo_biaoqian.getString("classPreference")));
                if (jo_biaoqian.has("registrationStage"))
                    bmjd.setText(GetCzz.getbmjd(jo_biaoqian.getString("registrationStage")));
                if (jo_biaoqian.has("enrollmentMethod"))
                    zsfs.setText(GetCzz.getzsjh(jo_biaoqian.getString("enrollmentMethod")));
                if (jo_biaoqian.has("nowStudying"))
                    xjdjd.setText(GetCzz.getxjdjd(jo_biaoqian.getString("nowStudying")));
                if (jo_biaoqian.has("foundationType"))
                    yklx.setText(GetCzz.getyklx(jo_biaoqian.getString("foundationType")));
                // The label uses the stored names, and zyjson is parsed from the
                // "foreignPreferences" string. If that key is missing or not a JSON array, the
                // exception skips the readingStage block below.
                if (jo_biaoqian.has("foreignPreferencesName") && !jo_biaoqian.getString("foreignPreferencesName").equals("null")) {
                    wfyxph.setText(jo_biaoqian.getString("foreignPreferencesName"));
                    zyjson = new JSONArray(jo_biaoqian.getString("foreignPreferences"));
                }
                // The target curriculum label is looked up with both the stage and the target id,
                // because target ids only have meaning within a stage.
                if (jo_biaoqian.has("readingStage")) {
                    jhjdjd.setText(GetCzz.getKsjd(jo_biaoqian.getString("readingStage")));
                    if (jo_biaoqian.has("targetCurriculumSystem"))
                        mbkc.setText(GetCzz.getmbkc(jo_biaoqian.getString("readingStage"), jo_biaoqian.getString("targetCurriculumSystem")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View view_title;
    /**
     * Picker labels. Each one shows the title of the current choice, and together with the id
     * fields they are what savebiaoqian reads.
     */
    TextView country, sqjd, bdkc, dxczd, bblb, sksj, yxd, khly, bxph, zyfx, lxlb, country1, jhjdjd, mbkc, bmjd, zsfs, wfyxph, xjdjd, yklx;
    TextView start_time, end_time;
    /**
     * Row containers that initView hides according to the institution type code.
     */
    private LinearLayout zyfx_ll, kclb_ll, dxczd_ll, sksj_ll, bxph_ll, kcxz_ll, lxlb_ll, country_ll, country1_ll,
            jhjdjd_ll, mbkc_ll, bmjd_ll, zsfs_ll, wfyxph_ll, xjdjd_ll, yklx_ll;
    EditText remark;

    private TextView start_time_label;

    /**
     * Binds the views, reads the chatId and json extras, and then hides rows by institution type.
     * All of this is in one try, so a malformed json extra throws before the visibility block and
     * leaves every row visible.
     */
    private void initView() {
        try {
            view_title = findViewById(R.id.view_title);
            country = (TextView) findViewById(R.id.country);
            start_time = (TextView) findViewById(R.id.start_time);
            end_time = (TextView) findViewById(R.id.end_time);
            sqjd = (TextView) findViewById(R.id.sqjd);
            bdkc = (TextView) findViewById(R.id.bbkc);
            dxczd = (TextView) findViewById(R.id.dxczd);
            bblb = (TextView) findViewById(R.id.bblb);
            sksj = (TextView) findViewById(R.id.sksj);
            yxd = (TextView) findViewById(R.id.yxd);
            khly = (TextView) findViewById(R.id.khly);
            remark = (EditText) findViewById(R.id.remark);

            bxph = (TextView) findViewById(R.id.bxph);
            zyfx = (TextView) findViewById(R.id.zyfx);
            zyfx_ll = (LinearLayout) findViewById(R.id.zyfx_ll);
            lxlb = (TextView) findViewById(R.id.lxlb);
            kclb_ll = (LinearLayout) findViewById(R.id.kclb_ll);
            dxczd_ll = (LinearLayout) findViewById(R.id.dxczd_ll);
            sksj_ll = (LinearLayout) findViewById(R.id.sksj_ll);
            bxph_ll = (LinearLayout) findViewById(R.id.bxph_ll);
            kcxz_ll = (LinearLayout) findViewById(R.id.kcxz_ll);
            lxlb_ll = (LinearLayout) findViewById(R.id.lxlb_ll);
            country_ll = (LinearLayout) findViewById(R.id.country_ll);
            country1_ll = (LinearLayout) findViewById(R.id.country1_ll);
            country1 = (TextView) findViewById(R.id.country1);
            jhjdjd_ll = (LinearLayout) findViewById(R.id.jhjdjd_ll);
            jhjdjd = (TextView) findViewById(R.id.jhjdjd);
            mbkc_ll = (LinearLayout) findViewById(R.id.mbkc_ll);
            mbkc = (TextView) findViewById(R.id.mbkc);
            bmjd_ll = (LinearLayout) findViewById(R.id.bmjd_ll);
            bmjd = (TextView) findViewById(R.id.bmjd);
            zsfs = (TextView) findViewById(R.id.zsfs);
            zsfs_ll = (LinearLayout) findViewById(R.id.zsfs_ll);
            wfyxph_ll = (LinearLayout) findViewById(R.id.wfyxph_ll);
            wfyxph = (TextView) findViewById(R.id.wfyxph);
            start_time_label = (TextView) findViewById(R.id.start_time_label);
            xjdjd = (TextView) findViewById(R.id.xjdjd);
            xjdjd_ll = (LinearLayout) findViewById(R.id.xjdjd_ll);
            yklx = (TextView) findViewById(R.id.yklx);
            yklx_ll = (LinearLayout) findViewById(R.id.yklx_ll);
            // The record arrives as a JSON string under "json" and is parsed here. chatId is later
            // sent as friendId.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("chatId"))
                    chatid = bundle.getString("chatId");
                if (bundle.containsKey("json"))
                    jo_biaoqian = new JSONObject(bundle.getString("json"));
            }
            // The type code is compared with five fixed values. Any other value, or null, leaves
            // every row visible. The sqjd, yxd, khly, remark and start_time fields have no row
            // container here, so they are never hidden by this block.
            if (GetCzz.getInsType(context) != null) {
                String ls = GetCzz.getInsType(context);
                // For lxgs, every row listed here is hidden, leaving the country row and the
                // fields that have no container.
                if (ls.equals("lxgs")) {
                    zyfx_ll.setVisibility(View.GONE);
                    kclb_ll.setVisibility(View.GONE);
                    dxczd_ll.setVisibility(View.GONE);
                    sksj_ll.setVisibility(View.GONE);
                    bxph_ll.setVisibility(View.GONE);
                    kcxz_ll.setVisibility(View.GONE);
                    country1_ll.setVisibility(View.GONE);
                    jhjdjd_ll.setVisibility(View.GONE);
                    mbkc_ll.setVisibility(View.GONE);
                    bmjd_ll.setVisibility(View.GONE);
                    zsfs_ll.setVisibility(View.GONE);
                    wfyxph_ll.setVisibility(View.GONE);
                    lxlb_ll.setVisibility(View.GONE);
                    xjdjd_ll.setVisibility(View.GONE);
                    yklx_ll.setVisibility(View.GONE);
                } else if (ls.equals("lxpx")) {
                    zyfx_ll.setVisibility(View.GONE);
                    lxlb_ll.setVisibility(View.GONE);
                    country1_ll.setVisibility(View.GONE);
                    jhjdjd_ll.setVisibility(View.GONE);
                    mbkc_ll.setVisibility(View.GONE);
                    bmjd_ll.setVisibility(View.GONE);
                    zsfs_ll.setVisibility(View.GONE);
                    wfyxph_ll.setVisibility(View.GONE);
                    xjdjd_ll.setVisibility(View.GONE);
                    yklx_ll.setVisibility(View.GONE);
                } else if (ls.equals("gnyk")) {
                    wfyxph_ll.setVisibility(View.GONE);
                    start_time_label.setText("留学年份");
                    kclb_ll.setVisibility(View.GONE);
                    dxczd_ll.setVisibility(View.GONE);
                    sksj_ll.setVisibility(View.GONE);
                    bxph_ll.setVisibility(View.GONE);
                    kcxz_ll.setVisibility(View.GONE);
                    country1_ll.setVisibility(View.GONE);
                    jhjdjd_ll.setVisibility(View.GONE);
                    mbkc_ll.setVisibility(View.GONE);
                    bmjd_ll.setVisibility(View.GONE);
                    zsfs_ll.setVisibility(View.GONE);
                    lxlb_ll.setVisibility(View.GONE);
                } else if (ls.equals("gjxx")) {
                    country_ll.setVisibility(View.GONE);
                    zyfx_ll.setVisibility(View.GONE);
                    kclb_ll.setVisibility(View.GONE);
                    dxczd_ll.setVisibility(View.GONE);
                    sksj_ll.setVisibility(View.GONE);
                    bxph_ll.setVisibility(View.GONE);
                    kcxz_ll.setVisibility(View.GONE);
                    lxlb_ll.setVisibility(View.GONE);
                    bmjd_ll.setVisibility(View.GONE);
                    zsfs_ll.setVisibility(View.GONE);
                    wfyxph_ll.setVisibility(View.GONE);
                    xjdjd_ll.setVisibility(View.GONE);
                    yklx_ll.setVisibility(View.GONE);
                } else if (ls.equals("hzbx")) {
                    country_ll.setVisibility(View.GONE);
                    country1_ll.setVisibility(View.GONE);
                    kclb_ll.setVisibility(View.GONE);
                    dxczd_ll.setVisibility(View.GONE);
                    sksj_ll.setVisibility(View.GONE);
                    bxph_ll.setVisibility(View.GONE);
                    kcxz_ll.setVisibility(View.GONE);
                    lxlb_ll.setVisibility(View.GONE);
                    jhjdjd_ll.setVisibility(View.GONE);
                    mbkc_ll.setVisibility(View.GONE);
                    bmjd_ll.setVisibility(View.GONE);
                    zsfs_ll.setVisibility(View.GONE);
                    xjdjd_ll.setVisibility(View.GONE);
                    yklx_ll.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the shared title bar from view_title, so it depends on initView having run. The
     * title views used here are inherited fields.
     */
    private void init() {
        initTitle(view_title);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        // The right-hand title text acts as the save button. Its click listener is set in
        // initListener.
        tvTitleRight.setText("保存");
        tvTitleName.setText("标签");
    }


    /**
     * Opens a date wheel limited by setYearLimt(5) and writes the selected date text into tv when
     * it is confirmed. Only end_time uses this picker.
     */
    private void showDatePickDialog(DateType type, final TextView tv) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The text comes from dialog.getSeldate rather than from the date argument, so its
                // format is decided by the dialog.
                tv.setText(dialog.getSeldate());
            }
        });
        dialog.show();
    }

    /**
     * Builds the fixed option lists and then starts two asynchronous requests. In every fixed list
     * the ids start at 1 and rise by one in order, so the item at index i has id i+1. That id is
     * the value saved.
     */
    private void initList() {

        sqjdlist.add(new Course(1, "中学"));
        sqjdlist.add(new Course(2, "语言/预科（本科）"));
        sqjdlist.add(new Course(3, "语言/预科（研究生）"));
        sqjdlist.add(new Course(4, "文凭/本科（普通）"));
        sqjdlist.add(new Course(5, "文凭/本科（艺术）"));
        sqjdlist.add(new Course(6, "研究生（普通）"));
        sqjdlist.add(new Course(7, "研究生（艺术）"));
        sqjdlist.add(new Course(8, "MBA（普通）"));
        sqjdlist.add(new Course(9, "MBA（艺术）"));
        sqjdlist.add(new Course(10, "暂无深造计划"));

        bdkclist.add(new Course(1, "IELTS"));
        bdkclist.add(new Course(2, "GRE"));
        bdkclist.add(new Course(3, "GMAT"));
        bdkclist.add(new Course(4, "TOFEL"));
        bdkclist.add(new Course(5, "SSAT"));
        bdkclist.add(new Course(6, "SAT"));
        bdkclist.add(new Course(7, "ACT"));
        bdkclist.add(new Course(8, "A-Level辅导班"));
        bdkclist.add(new Course(9, "AP辅导班"));
        bdkclist.add(new Course(10, "国际学校备考班"));
        bdkclist.add(new Course(11, "英语综合实力班"));
        bdkclist.add(new Course(12, "IB辅导班"));
        bdkclist.add(new Course(13, "其他"));

        bxphlist.add(new Course(1, "大班课"));
        bxphlist.add(new Course(2, "小班课"));
        bxphlist.add(new Course(3, "1对1"));
        bxphlist.add(new Course(4, "无偏好"));

        bblblist.add(new Course(1, "预备班"));
        bblblist.add(new Course(2, "基础班"));
        bblblist.add(new Course(3, "精讲精炼班"));
        bblblist.add(new Course(4, "冲刺班"));
        bblblist.add(new Course(5, "模考班"));
        bblblist.add(new Course(6, "1对1教学班"));
        bblblist.add(new Course(7, "点题班"));
        bblblist.add(new Course(8, "全程班"));
        bblblist.add(new Course(9, "强化班"));

        sksjlist.add(new Course(1, "全日制"));
        sksjlist.add(new Course(2, "晚间班"));
        sksjlist.add(new Course(3, "周末班"));
        sksjlist.add(new Course(4, "暑假班"));
        sksjlist.add(new Course(5, "寒假班"));
        sksjlist.add(new Course(6, "弹性安排"));

        yxdlist.add(new Course(1, "高意向"));
        yxdlist.add(new Course(2, "中意向"));
        yxdlist.add(new Course(3, "低意向"));
        yxdlist.add(new Course(4, "已签约"));
        yxdlist.add(new Course(5, "无效客户"));

        khlylist.add(new Course(1, "老客介绍"));
        khlylist.add(new Course(2, "搜索与社交"));
        khlylist.add(new Course(3, "平台营销活动"));

        jhjdjdlist.add(new Course(1, "国际小学"));
        jhjdjdlist.add(new Course(2, "国际初中"));
        jhjdjdlist.add(new Course(3, "国际高中"));

        bmjdlist.add(new Course(1, "本科"));
        bmjdlist.add(new Course(2, "硕士研究生"));
        bmjdlist.add(new Course(3, "博士研究生"));
        bmjdlist.add(new Course(4, "其他"));

        zsfslist.add(new Course(1, "计划内"));
        zsfslist.add(new Course(2, "计划外"));
        zsfslist.add(new Course(3, "联合招生"));

        xjdjdlist.add(new Course(1, "高一"));
        xjdjdlist.add(new Course(2, "高二"));
        xjdjdlist.add(new Course(3, "高三"));
        xjdjdlist.add(new Course(4, "高中毕业"));
        xjdjdlist.add(new Course(5, "大一"));
        xjdjdlist.add(new Course(6, "大二"));
        xjdjdlist.add(new Course(7, "大三"));
        xjdjdlist.add(new Course(8, "大四"));
        xjdjdlist.add(new Course(9, "本科毕业"));
        xjdjdlist.add(new Course(10, "其他"));

        yklxlist.add(new Course(1, "本科预科"));
        yklxlist.add(new Course(2, "研究生预科"));
        yklxlist.add(new Course(3, "艺术本科预科"));
        yklxlist.add(new Course(4, "艺术研究生预科"));
        yklxlist.add(new Course(5, "其他"));


        // For a current year N, the year list holds N, N+1 and N+2 with ids 1 to 3, followed by a
        // final "其他" entry with id 4.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        rxnflist.add(new Course(1, year));
        rxnflist.add(new Course(2, (Integer.parseInt(year) + 1) + ""));
        rxnflist.add(new Course(3, (Integer.parseInt(year) + 2) + ""));
        rxnflist.add(new Course(4, "其他"));


        try {
            // The area list request adds selectOpt "1" to the params object of the request.
            JSONObject object = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            object.getJSONObject("params").put("selectOpt", "1");

            // A Handler made without a looper binds to the calling thread's looper. Since this
            // runs in onCreate, handleMessage runs on the main thread, where toasts and list
            // updates can be made.
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response, missing data or missing dataList only shows a toast,
                        // leaving countryList1 empty.
                        if (api == null || api.getData() == null || !api.getData().has("dataList")) {
                            Toast.makeText(context, "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray childArray = (JSONArray) api.getData().get("dataList");
                        JSONObject parentObject;
                        for (int i = 0; i < childArray.length(); i++) {
                            parentObject = (JSONObject) childArray.get(i);
                            ProvinceBean provinceBean = new ProvinceBean();
                            if (parentObject.has("areaCode"))
                                provinceBean.setId(parentObject.get("areaCode").toString());
                            if (parentObject.has("areaName"))
                                provinceBean.setName(parentObject.getString("areaName"));

                            // Each area becomes a ProvinceBean with optional child CityBeans. get
                            // throws if childrenList is absent, and the catch then stops the loop,
                            // keeping only the entries added before the failure.
                            if (!parentObject.get("childrenList").toString().equals("null")) {
                                ArrayList<CityBean> list = new ArrayList<>();
                                JSONArray array = (JSONArray) parentObject.get("childrenList");
                                JSONObject object;
                                for (int j = 0; j < array.length(); j++) {
                                    object = (JSONObject) array.get(j);
                                    CityBean cityBean = new CityBean();
                                    if (object.has("areaCode"))
                                        cityBean.setId(object.get("areaCode").toString());
                                    if (object.has("areaName"))
                                        cityBean.setName(object.getString("areaName"));
                                    list.add(cityBean);
                                }

                                provinceBean.setCityList(list);
                            }

                            // Entries are appended without clearing first. initList runs once per
                            // onCreate, so the list is filled once.
                            countryList1.add(provinceBean);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(object);


            // The program field request carries canshu at the top level of the request, not inside
            // params, and it is sent with postJsonbyString.
            JSONObject object2 = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            object2.put("canshu", "schoolType=1");
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        if (api == null || api.getData() == null || !api.getData().has("dataList")) {
                            Toast.makeText(context, "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Each item becomes a ProvinceBean whose id is fieldId and whose name is
                        // nameZh, in response order.
                        JSONArray array = (JSONArray) api.getData().get("dataList");
                        JSONObject o;
                        for (int i = 0; i < array.length(); i++) {
                            o = (JSONObject) array.get(i);
                            ProvinceBean provinceBean = new ProvinceBean();
                            if (o.has("fieldId"))
                                provinceBean.setId(o.get("fieldId").toString());
                            if (o.has("nameZh"))
                                provinceBean.setName(o.getString("nameZh"));
                            countryList2.add(provinceBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJsonbyString(object2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears dxczdlist and refills it for the course id picked in bdkc. Focus ids are shared
     * across courses and are not contiguous. For course 1, index 2 is 口语 with id 5, so confirming
     * that row stores dxczdid "5". Courses 2 and 3 get identical lists, and any id not listed
     * leaves the list empty.
     */
    public void changedxczd(int id) {
        dxczdlist.clear();
        if (id == 1 || id == 4) {
            dxczdlist.add(new Course(1, "词汇"));
            dxczdlist.add(new Course(2, "听力"));
            dxczdlist.add(new Course(5, "口语"));
            dxczdlist.add(new Course(6, "阅读"));
            dxczdlist.add(new Course(7, "写作"));
        } else if (id == 2) {
            dxczdlist.add(new Course(1, "词汇"));
            dxczdlist.add(new Course(3, "填空"));
            dxczdlist.add(new Course(6, "阅读"));
            dxczdlist.add(new Course(7, "写作"));
            dxczdlist.add(new Course(9, "数学"));
        } else if (id == 3) {
            dxczdlist.add(new Course(1, "词汇"));
            dxczdlist.add(new Course(3, "填空"));
            dxczdlist.add(new Course(6, "阅读"));
            dxczdlist.add(new Course(7, "写作"));
            dxczdlist.add(new Course(9, "数学"));
        } else if (id == 5 || id == 6) {
            dxczdlist.add(new Course(1, "词汇"));
            dxczdlist.add(new Course(3, "填空"));
            dxczdlist.add(new Course(4, "语法"));
            dxczdlist.add(new Course(6, "阅读"));
            dxczdlist.add(new Course(7, "写作"));
            dxczdlist.add(new Course(9, "数学"));
        } else if (id == 7) {
            dxczdlist.add(new Course(1, "词汇"));
            dxczdlist.add(new Course(4, "语法"));
            dxczdlist.add(new Course(6, "阅读"));
            dxczdlist.add(new Course(7, "写作"));
            dxczdlist.add(new Course(8, "科学推理"));
            dxczdlist.add(new Course(9, "数学"));
        } else if (id == 8 || id == 9 || id == 10 || id == 12 || id == 13) {
            dxczdlist.add(new Course(2, "听力"));
            dxczdlist.add(new Course(5, "口语"));
            dxczdlist.add(new Course(6, "阅读"));
            dxczdlist.add(new Course(7, "写作"));
            dxczdlist.add(new Course(10, "其他"));
        } else if (id == 11) {
            dxczdlist.add(new Course(2, "听力"));
            dxczdlist.add(new Course(5, "口语"));
            dxczdlist.add(new Course(6, "阅读"));
            dxczdlist.add(new Course(7, "写作"));
        }
    }

    //按计划就读阶段刷新目标课程体系
    public void changembkc(int id) {
        // Handles codes 1 to 3 from jhjdjdlist. Any other code leaves the list empty, so the mbkc
        // picker shows a toast instead of opening.
        mbkclist.clear();
        if (id == 1) {
            mbkclist.add(new Course(1, "IBPYP"));
            mbkclist.add(new Course(2, "IPC国际小学课程"));
            mbkclist.add(new Course(3, "其他"));
        } else if (id == 2) {
            mbkclist.add(new Course(1, "IGCSE"));
            mbkclist.add(new Course(2, "IBMYP"));
            mbkclist.add(new Course(3, "其他"));
        } else if (id == 3) {
            // Stage 3 is the only stage with six options. Its "其他" entry has id 6, while the other
            // stages use id 3 for it.
            mbkclist.add(new Course(1, "A-level"));
            mbkclist.add(new Course(2, "AP/ Foundation"));
            mbkclist.add(new Course(3, "IBDP"));
            mbkclist.add(new Course(4, "BC课程"));
            mbkclist.add(new Course(5, "VCE课程"));
            mbkclist.add(new Course(6, "其他"));
        }
    }


    /**
     * Taken from the "chatId" extra and sent as friendId. It stays null if the extra is absent.
     */
    String chatid;


    /**
     * 保存标签
     */

    public void savebiaoqian() {
        // Fills the request's params from the picker fields. Each coded or array field is sent
        // only when set, while remarks, startYear, friendId, id and myId are always written. If
        // jo_biaoqian is null or has no "id", the exception stops the method before any request is
        // sent, and no toast is shown.
        try {
            JSONObject obj = _F.createRequestJsonObj("im/eduimtaginfo/update", "2");
            if (lxlbid != null && !lxlbid.equals(""))
                obj.getJSONObject("params").put("applicationCategory", lxlbid);//申请级别
            if (kcxzid != null && !kcxzid.equals(""))
                obj.getJSONObject("params").put("classClass", kcxzid);//课程性质/班型
            if (bxphid != null && !bxphid.equals(""))
                obj.getJSONObject("params").put("classPreference", bxphid);//班型偏好
            if (sksjid != null && !sksjid.equals(""))
                obj.getJSONObject("params").put("classTime", sksjid);//上课时间
            if (countryIdArray != null && countryIdArray.length() > 0)
                obj.getJSONObject("params").put("country", countryIdArray);//意向国家及地区id JSONArray
            if (countryName != null && !countryName.equals("") && !countryName.equals("null"))
                obj.getJSONObject("params").put("countryName", countryName);//意向国家及地区名称
            if (countryNameArray != null && countryNameArray.length() > 0)
                obj.getJSONObject("params").put("countryNameList", countryNameArray);//意向国家名称 JSONArray
            if (khlyid != null && !khlyid.equals(""))
                obj.getJSONObject("params").put("customerSource", khlyid);//客户来源
            // In org.json, put with a null value removes the key, so customerTag is not present in
            // the request.
            obj.getJSONObject("params").put("customerTag", null);
            if (bbkcid != null && !bbkcid.equals(""))
                obj.getJSONObject("params").put("enrollmentCourse", bbkcid);//报名课程
            if (zsfsid != null && !zsfsid.equals(""))
                obj.getJSONObject("params").put("enrollmentMethod", zsfsid);//招生方式
            if (bmjdid != null && !bmjdid.equals(""))
                obj.getJSONObject("params").put("registrationStage", bmjdid);//报名阶段
            // TextView text is never null, so the empty check and the "null" check are the ones
            // that decide here. This skips a label that initData left empty.
            if (wfyxph.getText().toString() != null && !wfyxph.getText().toString().equals("") && !wfyxph.getText().toString().equals("null"))
                obj.getJSONObject("params").put("foreignPreferencesName", wfyxph.getText().toString());//外方院校偏好
            if (zyjson != null && zyjson.length() > 0)
                obj.getJSONObject("params").put("foreignPreferences", zyjson);//外方院校偏好
            if (yklxid != null && !yklxid.equals(""))
                obj.getJSONObject("params").put("foundationType", yklxid);//预科类型
            obj.getJSONObject("params").put("friendId", chatid);
            obj.getJSONObject("params").put("friendName", null);
            // The record id comes from the record passed in, so this screen can only update an
            // existing tag record, never create one.
            obj.getJSONObject("params").put("id", jo_biaoqian.getString("id"));
            obj.getJSONObject("params").put("imakCustomerSource", "1");
            if (yxdid != null && !yxdid.equals(""))
                obj.getJSONObject("params").put("intentionality", yxdid);//意向度
            // myId is read from the login singleton when saving.
            obj.getJSONObject("params").put("myId", QDLoginInfo.getInstance().getUserId());
            if (xjdjdid != null && !xjdjdid.equals(""))
                obj.getJSONObject("params").put("nowStudying", xjdjdid);//现就读阶段
            if (zyfxArray != null && zyfxArray.length() > 0)
                obj.getJSONObject("params").put("professionalDirection", zyfxArray);//专业方向id列表 JSONArray
            if (zyfxName != null && !zyfxName.equals("") && !zyfxName.equals("null"))
                obj.getJSONObject("params").put("professionalDirectionName", zyfxName);//专业方向名称
            if (jhjdjdid != null && !jhjdjdid.equals(""))
                obj.getJSONObject("params").put("readingStage", jhjdjdid);//计划就读阶段
            // Remarks are always sent, even when empty, so clearing the text field clears them on
            // the server.
            obj.getJSONObject("params").put("remarks", remark.getText().toString());
            if (dxczdid != null && !dxczdid.equals(""))
                obj.getJSONObject("params").put("singleFocus", dxczdid);//单项侧重点
            obj.getJSONObject("params").put("startYear", start_time.getText().toString());
            if (mbkcid != null && !mbkcid.equals(""))
                obj.getJSONObject("params").put("targetCurriculumSystem", mbkcid);//目标课程体系
            // The timestamp is in milliseconds since the epoch, from the device clock.
            obj.getJSONObject("params").put("updateTime ", System.currentTimeMillis());


            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response or missing result shows the service error toast.
                        if (api == null || api.getResult() == null) {
                            Toast.makeText(context, "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The success toast needs both the result "ok" and the code 200. Any other
                        // combination shows nothing.
                        if (api.getResult().equals("ok") && api.getRescode() == 200) {
                            Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
