/*
 * Shows one section of a project detail screen. It posts a request whose endpoint, id parameter
 * and post method all follow the type string read from the host ProjectActivity, then fills a name
 * list and several yes/no and text rows from the reply. Control runs from onAttach, which reads
 * the type and ids, to onViewCreated, which finds the views and starts the request, to the Handler
 * callback, which parses the reply and ends by calling initData to bind the collected names to the
 * list. The progress dialog and the outer rl container are shared by the request setup and the
 * callback. Only the graduate-major type has its reply fields read; the other types are requested
 * but their data is not parsed.
 */
package com.zennemex.myapplication.school.details.project;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程与升学
 *
 */
public class CoursepreFragment extends Fragment {

    /**
     * Section type copied from the host activity in onAttach; it selects the endpoint, the body
     * shape and the post method in initUrlDetil.
     */
    private String type;
    /**
     * Record id from the host activity, sent as hsId, languageId, udId or pgId depending on the
     * type.
     */
    private String id;
    private String insId;
    private RelativeLayout rl_kcjg;
    private MyListView3 list_kcjg;
    private RelativeLayout rl_jxj;
    private ImageView jxj_sf;
    private RelativeLayout rl_ykkc;
    private ImageView ykkc_sf;
    private RelativeLayout rl_ykxm;
    private TextView txt_ykxm;
    private RelativeLayout rl_qtxmxx;
    private DjTextView txt_qtxmxx;
    private RelativeLayout rl_tgjg;
    private TextView txt_tgjg;
    /**
     * Names gathered from each reply entry's pathpgName; initData binds them to list_kcjg.
     */
    private ArrayList<Major> xmlylist = new ArrayList<>();
    private ZyListAdapter kcjgAdapter;
    /**
     * Opened before the request is sent and cancelled by the reply handler.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Outer container, made visible once a reply has been handled, whether or not it carried data.
     */
    private RelativeLayout rl;

    /**
     * Takes no arguments bundle; the type and ids come from the host activity in onAttach instead.
     */
    public static CoursepreFragment newInstance() {
        CoursepreFragment fragment = new CoursepreFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the trace is printed and null is returned; with a null view the
        // framework does not call onViewCreated, so no request is made.
        View renderer = null;
        try {
            renderer = inflater.inflate(R.layout.fragment_coursepre, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return renderer;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ProjectActivity, or this cast throws ClassCastException. The values
        // are read once per attach.
        ProjectActivity activity1 = (ProjectActivity) activity;
        type = activity1.getType();
        insId = activity1.getInsId();
        id = activity1.getId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        rl_kcjg = (RelativeLayout) view.findViewById(R.id.rl_kcjg);
        list_kcjg = (MyListView3) view.findViewById(R.id.list_kcjg);
        rl_jxj = (RelativeLayout) view.findViewById(R.id.rl_jxj);
        jxj_sf = (ImageView) view.findViewById(R.id.jxj_sf);

        rl_ykkc = (RelativeLayout) view.findViewById(R.id.rl_ykkc);
        ykkc_sf = (ImageView) view.findViewById(R.id.ykkc_sf);
        rl_ykxm = (RelativeLayout) view.findViewById(R.id.rl_ykxm);
        txt_ykxm = (TextView) view.findViewById(R.id.txt_ykxm);
        rl_qtxmxx = (RelativeLayout) view.findViewById(R.id.rl_qtxmxx);
        txt_qtxmxx = (DjTextView) view.findViewById(R.id.txt_qtxmxx);
        rl_tgjg = (RelativeLayout) view.findViewById(R.id.rl_tgjg);
        txt_tgjg = (TextView) view.findViewById(R.id.txt_tgjg);
        // Runs after every view field is assigned, because the reply handler writes to those
        // fields.
        initUrlDetil(type);
    }

    //获取网络数据编号 type1 类型 id 具体id
    public void initUrlDetil(String type1) {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // An unknown type leaves url empty and matches no branch below, so no request is
            // posted.
            String url = "";
            // The type string picks the endpoint, the parameter shape and the post method together
            // (see the branches below). A new type needs a branch in all three places.
            if (type1.equals("公立学校")) {
                url = "/eduInstitution/eduinterhighschool/queryPageList";
            } else if (type1.equals("预科语言项目")) {
                url = "/eduInstitution/eduinterlanguage/queryPageList";
            } else if (type1.equals("院系信息")) {
                url = "/eduInter/eduinterdepart/queryCList";
            } else if (type1.equals("研究生专业/研究方向")) {
                url = "/eduInstitution/eduinterpostgraduate/queryPageList";
            }
            // The params branches below assume this base body already holds a "params" object; if
            // it does not, getJSONObject throws JSONException and the outer catch shows the toast.
            JSONObject jsonObject = _F.createRequestJsonObj(url, "2");
            if (type1.equals("公立学校")) {
                // For the canshu types the id goes into one "key=value" string; for example, id 12
                // gives "hsId=12".
                jsonObject.put("canshu", "hsId=" + id);
            } else if (type1.equals("预科语言项目")) {
                jsonObject.getJSONObject("params").put("visitorId", GetCzz.getUserId(getContext()));
                jsonObject.getJSONObject("params").put("languageId", id);
            } else if (type1.equals("院系信息")) {
                jsonObject.put("canshu", "udId=" + id);
            } else if (type1.equals("研究生专业/研究方向")) {
                jsonObject.getJSONObject("params").put("visitorId", GetCzz.getUserId(getContext()));
                jsonObject.getJSONObject("params").put("pgId", id);
            }
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The handler runs on the thread whose Looper this Handler was built on. That
                    // is the thread calling initUrlDetil, here the UI thread from onViewCreated,
                    // so views can be touched directly. The reply can come after the section was
                    // closed or the screen left and the fragment detached, so resources and
                    // context come from its views, not from the fragment.
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("研究生专业/研究方向=====" + data);
                    // With no data, the container is still shown and the dialog closed, and
                    // initData is skipped.
                    if (data == null) {
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // The list field outlives a recreated view, so it is cleared before this
                        // reply's names are added.
                        xmlylist.clear();
                        // For any other type the cleared list stays empty, so the later initData
                        // call binds nothing.
                        if (type1.equals("研究生专业/研究方向")) {
                            if (data.has("dataList")) {
                                if (data != null && !data.equals("")) {
                                    JSONArray dataList = data.getJSONArray("dataList");
                                    if (dataList.length() != 0) {
                                        // Every entry writes the same single-value rows, so a
                                        // later entry's icon or text overwrites an earlier one.
                                        // Rows are only ever hidden in this loop, never shown
                                        // again. For example, if entry one lacks stuVailable and
                                        // entry two has "0", rl_jxj is hidden first, and the
                                        // ls_yes icon set afterwards stays out of view.
                                        for (int i = 0; i < dataList.length(); i++) {
                                            JSONObject object = (JSONObject) dataList.get(i);
                                            if (object.has("pathpgName")) {
                                                // JSON null comes back from get as JSONObject.NULL,
                                                // whose toString is "null", so this skips JSON null,
                                                // the literal text "null" and the empty string.
                                                if (!(object.get("pathpgName").toString().equals("null")) && !object.get("pathpgName").toString().equals("")) {
                                                    xmlylist.add(new Major(object.get("pathpgName").toString()));
                                                }
                                            } else {
                                                rl_kcjg.setVisibility(View.GONE);
                                            }
                                            // Checked after each entry, not once after the loop.
                                            // If the first entry gives no usable name, the row is
                                            // hidden even when a later entry adds one.
                                            if (xmlylist.size() == 0) {
                                                rl_kcjg.setVisibility(View.GONE);
                                            }

                                            if (object.has("stuVailable")) {
                                                if (!(object.get("stuVailable").toString().equals("null")) && !(object.get("stuVailable").toString().equals(""))) {
                                                    // A value of "0" shows ls_yes and any other
                                                    // non-empty value shows ls_no; for example, "1"
                                                    // gives ls_no.
                                                    if (object.get("stuVailable").toString().equals("0")) {
                                                        jxj_sf.setImageDrawable(jxj_sf.getResources().getDrawable(R.drawable.ls_yes));
                                                    } else {
                                                        jxj_sf.setImageDrawable(jxj_sf.getResources().getDrawable(R.drawable.ls_no));
                                                    }
                                                } else {
                                                    rl_jxj.setVisibility(View.GONE);
                                                }

                                            } else {
                                                rl_jxj.setVisibility(View.GONE);
                                            }

                                            if (object.has("priorCourse")) {
                                                if (!(object.get("priorCourse").toString().equals("null")) && !(object.get("priorCourse").toString().equals(""))) {
                                                    if (object.get("priorCourse").toString().equals("0")) {
                                                        ykkc_sf.setImageDrawable(ykkc_sf.getResources().getDrawable(R.drawable.ls_yes));
                                                    } else {
                                                        ykkc_sf.setImageDrawable(ykkc_sf.getResources().getDrawable(R.drawable.ls_no));
                                                    }
                                                } else {
                                                    rl_ykkc.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_ykkc.setVisibility(View.GONE);
                                            }

                                            if (object.has("pathwayProgram")) {
                                                if (!(object.get("pathwayProgram").toString().equals("null")) && !object.get("pathwayProgram").toString().equals("")) {
                                                    txt_ykxm.setText(object.get("pathwayProgram").toString());
                                                } else {
                                                    rl_ykxm.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_ykxm.setVisibility(View.GONE);
                                            }

                                            if (object.has("otherProgramInfo")) {
                                                if (!(object.get("otherProgramInfo").toString().equals("null")) && !object.get("otherProgramInfo").toString().equals("")) {
                                                    txt_qtxmxx.setText(object.get("otherProgramInfo").toString());
                                                } else {
                                                    rl_qtxmxx.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_qtxmxx.setVisibility(View.GONE);
                                            }

                                            // Only "1" and "2" map to a label; any other non-empty
                                            // value such as "3" hides the row.
                                            if (object.has("pgOperted")) {
                                                if (!(object.get("pgOperted").toString().equals("null")) && !object.get("pgOperted").toString().equals("")) {
                                                    if (object.get("pgOperted").toString().equals("1")) {
                                                        txt_tgjg.setText("本教育机构");
                                                    } else if (object.get("pgOperted").toString().equals("2")) {
                                                        txt_tgjg.setText("其他教育机构");
                                                    } else {
                                                        rl_tgjg.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rl_tgjg.setVisibility(View.GONE);
                                                }
                                            } else {
                                                rl_tgjg.setVisibility(View.GONE);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // The return stops initData from running, but the finally block below
                        // still shows the container and closes the dialog.
                        e.printStackTrace();
                        Toast.makeText(rl.getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // Runs on both the success path and the JSONException path.
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                    }
                    // Reached only when parsing finished without an exception, after the finally
                    // block has run.
                    initData();
                }
            }, ansmipWaitingTools);
            // The post method must match the body shape chosen above. The "canshu" types use
            // postJsonbyString and the "params" types use postJson.
            if (type1.equals("公立学校")) {
                httpConnection.postJsonbyString(jsonObject);
            } else if (type1.equals("预科语言项目")) {
                httpConnection.postJson(jsonObject);
            } else if (type1.equals("院系信息")) {
                httpConnection.postJsonbyString(jsonObject);
            } else if (type1.equals("研究生专业/研究方向")) {
                httpConnection.postJson(jsonObject);
            }
        } catch (Exception e) {
            // Catches failures while the request is built, such as a NullPointerException from the
            // first equals when type1 is null, or a JSONException from a put.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    //加载数据
    public void initData() {
        // With no names, no adapter is set and the list keeps whatever it showed before.
        if (xmlylist.size() != 0) {
            // The context comes from the list view, not the fragment, because this runs from the
            // reply handler.
            kcjgAdapter = new ZyListAdapter(list_kcjg.getContext(), xmlylist, 3);
            list_kcjg.setAdapter(kcjgAdapter);
            // Called after setAdapter so the helper works on the rows of the new adapter.
            UIHelper.setListViewHeightBasedOnChildren(list_kcjg);
        }
    }

}
