/*
 * Shows the facilities of one school in three code-based lists (academic, sports and clubs) plus
 * two free-text descriptions. onAttach takes the type, institution id and school id from the host
 * ProjectActivity. onViewCreated binds the views and starts initUrlDetil, which shows a progress
 * dialog and posts a query by institution id. The response handler uses only records whose hsId
 * equals the school id, turns each comma-separated code field into Major items, hides sections
 * that end up empty and shows or hides the descriptions. initSs then attaches an adapter to each
 * list that has items.
 */
package com.zennemex.myapplication.school.details.facilities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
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

public class Gl_SchfacilitiesFragment extends Fragment  {

    /**
     * Each list sits inside its own section layout (rl_xsss, rl_ydss, rl_sthd), and the whole
     * section is hidden when its list gets no items.
     */
    private MyListView3 list_xsss,list_ydss,list_sthd; //学术创新、运动设施、社团活动

    /**
     * These lists are only ever appended to and never cleared here, so each run of initUrlDetil
     * adds to whatever items they already hold.
     */
    private ArrayList<Major> xssslist = new ArrayList<>();//学术创新
    private ArrayList<Major> sthdlist = new ArrayList<>();//社团活动list

    private ArrayList<Major> ydsslist = new ArrayList<>();//运动设施

    private ZyListAdapter sthdAdapter,xsssAdapter,ydssAdapter;//社团活动、学术创新、运动设施
    private CustomProgressDialog progressDialog;//等待动画
    private RelativeLayout rl,rl_xsss,rl_ydss,rl_sthd;
    private RelativeLayout rl_hdms;
    private RelativeLayout rl_ssms;
    private TextView txt_ssms,txt_hdms;

/**
 * id, insId and type are all copied from the host activity in onAttach, before any view exists.
 */
private String id;//学校id
    private String insId;
    private String type;//类型
    /**
     * The new fragment carries no arguments, because everything it needs is read from the host
     * activity when it attaches.
     */
    public static Gl_SchfacilitiesFragment newInstance() {
        Gl_SchfacilitiesFragment fragment = new Gl_SchfacilitiesFragment();
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_gl_schfacilities, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        type = ((ProjectActivity) activity).getType();
        insId = ((ProjectActivity) activity).getInsId();
        id = ((ProjectActivity) activity).getId();


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // rl is the outer container. It is made visible in the finally block once a response has
        // been handled.
        rl = view.findViewById(R.id.rl);
        list_xsss = view.findViewById(R.id.list_xsss);
        rl_xsss = view.findViewById(R.id.rl_xsss);
        list_sthd = view.findViewById(R.id.list_sthd);
        rl_sthd = view.findViewById(R.id.rl_sthd);
        rl_ydss=(RelativeLayout) view.findViewById(R.id.rl_ydss);
        list_ydss=(MyListView3) view.findViewById(R.id.list_ydss);

        rl_ssms=(RelativeLayout) view.findViewById(R.id.rl_ssms);
        txt_ssms=(TextView) view.findViewById(R.id.txt_ssms);
        rl_hdms=(RelativeLayout) view.findViewById(R.id.rl_hdms);
        txt_hdms=(TextView) view.findViewById(R.id.txt_hdms);


        //获取设施详情
        initUrlDetil();
    }


    //详情获取

    public void initUrlDetil() {
        try {
            //等待框
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinterhighschool/queryPageList", "2");
            // The institution id is added as a top-level "canshu" string of the form insId=value
            // rather than inside params, and postJsonbyString sends it.
            jsonObject.put("canshu", "insId=" + insId);
            AnsmipWaitingTools ansmipTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject dataObj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("initUrlDetil====="+msg.obj.toString());
                    try {
                        // Sections are filled only for this one type value. For any other type,
                        // the lists stay empty, the section and description rows keep their layout
                        // visibility, and initSs attaches nothing.
                        if (type.equals("公立学校")){
                            if (dataObj.has("dataList")) {
                                if (dataObj!=null&&!dataObj.equals("")){
                                    JSONArray dataListArray = dataObj.getJSONArray("dataList");

                                    // Every record in dataList is checked. If several records have
                                    // a matching hsId, the lists collect items from each of them
                                    // and the description text comes from the last one.
                                    for (int i = 0; i <dataListArray.length() ; i++) {
                                        JSONObject jsonObject = (JSONObject) dataListArray.get(i);
                                        System.out.println("jsonObject====="+jsonObject);
                                        if (jsonObject.has("hsId")){
                                            System.out.println("id==="+id);
                                            // hsId is compared in its string form against the
                                            // school id taken from the host.
                                            if (jsonObject.get("hsId").toString().equals(id)){
                                            //学术创新
                                            if (jsonObject.has("academicType")&&!jsonObject.get("academicType").toString().equals("null")&&!jsonObject.get("academicType").toString().equals("")){
                                                // For example, "1,3" splits into ["1","3"] and adds
                                                // the entries for codes 1 and 3 in that order. Codes
                                                // outside 1–6 are ignored. split does not trim, so
                                                // "1, 3" would yield " 3", which matches nothing.
                                                String[] xssstype = jsonObject.get("academicType").toString().split(",");
                                                for (int j = 0; j < xssstype.length ; j++) {
                                                    if (xssstype[j].equals("1")){
                                                        xssslist.add(new Major("图书馆",2));
                                                    }else if (xssstype[j].equals("2")){
                                                        xssslist.add(new Major("科学实验室",2));
                                                    }else if (xssstype[j].equals("3")){
                                                        xssslist.add(new Major("电脑科技室",2));
                                                    }else if (xssstype[j].equals("4")){
                                                        xssslist.add(new Major("剧院",2));
                                                    }else if (xssstype[j].equals("5")){
                                                        xssslist.add(new Major("医疗中心",2));
                                                    }else if (xssstype[j].equals("6")){
                                                        xssslist.add(new Major("艺术间",2));
                                                    }
                                                }
                                            }
                                            // The section is hidden when no code matched, and also
                                            // when the field was missing. The check runs once for
                                            // each matching record.
                                            if (xssslist.size()==0){
                                                rl_xsss.setVisibility(View.GONE);
                                            }
                                            //运动设施
                                            if (jsonObject.has("sportsType")&&!jsonObject.get("sportsType").toString().equals("null")&&!jsonObject.get("sportsType").toString().equals("")){
                                                // Sports codes run from 1 to 7. For example, "2,7"
                                                // adds two items, and any other code adds nothing.
                                                String[] sportstype = jsonObject.get("sportsType").toString().split(",");
                                                for (int x = 0; x < sportstype.length ; x++) {
                                                    if (sportstype[x].equals("1")){
                                                        ydsslist.add(new Major("跑道",2));
                                                    }else if (sportstype[x].equals("2")){
                                                        ydsslist.add(new Major("游泳池",2));
                                                    }else if (sportstype[x].equals("3")){
                                                        ydsslist.add(new Major("网球场",2));
                                                    }else if (sportstype[x].equals("4")){
                                                        ydsslist.add(new Major("篮球场",2));
                                                    }else if (sportstype[x].equals("5")){
                                                        ydsslist.add(new Major("体育馆",2));
                                                    }else if (sportstype[x].equals("6")){
                                                        ydsslist.add(new Major("运动场",2));
                                                    }else if (sportstype[x].equals("7")){
                                                        ydsslist.add(new Major("室内运动设施",2));
                                                    }
                                                }
                                            }
                                            // This follows the same rule as the academic section,
                                            // applied to the sports list.
                                            if (ydsslist.size()==0){
                                                rl_ydss.setVisibility(View.GONE);
                                            }

                                            //社团活动
                                            if (jsonObject.has("clubsType")&&!jsonObject.get("clubsType").toString().equals("null")&&!jsonObject.get("clubsType").toString().equals("")){
                                                // Club codes run from 1 to 9. For example, "4,9"
                                                // adds two items in that order, and unrecognised
                                                // codes are dropped.
                                                String[] sttype = jsonObject.get("clubsType").toString().split(",");
                                                for (int m = 0; m < sttype.length ; m++) {
                                                    if (sttype[m].equals("1")){
                                                        sthdlist.add(new Major("演讲辩论社团",2));
                                                    }else if (sttype[m].equals("2")){
                                                        sthdlist.add(new Major("语言社团",2));
                                                    }else if (sttype[m].equals("3")){
                                                        sthdlist.add(new Major("运动社团",2));
                                                    }else if (sttype[m].equals("4")){
                                                        sthdlist.add(new Major("音乐艺术社团",2));
                                                    }else if (sttype[m].equals("5")){
                                                        sthdlist.add(new Major("烹饪社团",2));
                                                    }else if (sttype[m].equals("6")){
                                                        sthdlist.add(new Major("学术性社团",2));
                                                    }else if (sttype[m].equals("7")){
                                                        sthdlist.add(new Major("志愿者社团",2));
                                                    }else if (sttype[m].equals("8")){
                                                        sthdlist.add(new Major("商业社团",2));
                                                    }else if (sttype[m].equals("9")){
                                                        sthdlist.add(new Major("新闻/编辑社团",2));
                                                    }
                                                }
                                            }
                                            // This follows the same rule again, applied to the
                                            // clubs list.
                                            if (sthdlist.size()==0){
                                                rl_sthd.setVisibility(View.GONE);
                                            }

                                            // The facilities description is shown when the key is
                                            // present and its value is not null. Otherwise the row
                                            // is hidden.
                                            if (jsonObject.has("academicFacilities")){
                                                if (!jsonObject.get("academicFacilities").toString().equals("null") && !jsonObject.get("academicFacilities").equals("")) {
                                                    txt_ssms.setText(jsonObject.get("academicFacilities").toString());
                                                }else {
                                                    rl_ssms.setVisibility(View.GONE);
                                                }
                                            }else {
                                                rl_ssms.setVisibility(View.GONE);
                                            }
                                            //活动描述
                                            if (jsonObject.has("activities")){
                                                if (!jsonObject.get("activities").toString().equals("null") && !jsonObject.get("activities").toString().equals(""))
                                                    txt_hdms.setText(jsonObject.get("activities").toString());
                                                else {
                                                    rl_hdms.setVisibility(View.GONE);
                                                }
                                            }else {
                                                rl_hdms.setVisibility(View.GONE);
                                            }

                                        }
                                        }


                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block runs even when a JSONException was caught. That way
                        // the content becomes visible and the progress dialog closes even if the
                        // parse stopped partway.
                        rl.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                    }
                    // This runs after the finally block, so the adapters are built from whatever
                    // items were collected before any parse error.
                    initSs();

                }
            }, ansmipTools).postJsonbyString(jsonObject);
        } catch (Exception ignored) {
        }
    }

    /**
     * An adapter is attached only to a non-empty list. Each list is sized by UIHelper after its
     * adapter is set, and an empty list keeps no adapter because its section was already hidden.
     */
    public void initSs() {

        if (xssslist.size() != 0) {
            xsssAdapter = new ZyListAdapter(getContext(), xssslist,2);
            list_xsss.setAdapter(xsssAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_xsss);
        }
        if (sthdlist.size() != 0) {
            sthdAdapter = new ZyListAdapter(getContext(), sthdlist,2);
            list_sthd.setAdapter(sthdAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_sthd);
        }
        if (ydsslist.size() != 0) {
            ydssAdapter = new ZyListAdapter(getContext(), ydsslist,2);
            list_ydss.setAdapter(ydssAdapter);
            UIHelper.setListViewHeightBasedOnChildren(list_ydss);
        }
    }
}
