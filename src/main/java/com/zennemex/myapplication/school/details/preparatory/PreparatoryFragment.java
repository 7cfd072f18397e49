/*
 * Shows the preparatory and pathway details of one school from JSON that the host
 * SchoolDetailsActivity already holds. onAttach copies the school type, school id and that JSON
 * into fields. Once the layout is inflated, onViewCreated looks up the views and calls initdata.
 * initdata sets three yes/no indicator rows, fills three InviteBean lists from JSON arrays, and
 * hides every row or list that ends up with nothing to show. initData then binds each non-empty
 * list to its ListView through a ZsdlListAdapter. UrlDetial is a second path that fetches the
 * details over HTTP and reads the response in a Handler.
 */
package com.zennemex.myapplication.school.details.preparatory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.adapter.ZsdlListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.InviteBean;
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
 * Each section of the screen is a RelativeLayout row holding either a ListView or a yes/no
 * ImageView. A row is hidden with View.GONE when its data is missing or empty, and nothing in this
 * class sets a row back to VISIBLE.
 */
public class PreparatoryFragment extends Fragment {

    /**
     * The list and row for entries parsed from pathwayInstitutionList. The row is hidden when
     * tjjglist is empty.
     */
    private ListView list_tjjg ;//推荐机构
    private RelativeLayout rl_tjjg ;

    /**
     * The list and row for entries parsed from degreeInstitutionList. The row is hidden when
     * zldxlist is empty.
     */
    private ListView list_zldx ;//指定大学
    private RelativeLayout rl_zldx ;

    /**
     * The row and indicator image driven by the operateProgram value of eduInstUniversityGlance.
     */
    private RelativeLayout rl_bxzs ;//保险证书
    private ImageView bxzs_sf ;

    /**
     * The row and indicator image driven by the otherPathway value of eduInstUniversityGlance.
     */
    private RelativeLayout rl_sxtj ;//双学推荐
    private ImageView sxtj_sf ;

    /**
     * The row and indicator image driven by admittanceProgram. This row is also hidden for every
     * school whose type is "中学".
     */
    private RelativeLayout rl_ykkc ;//语言课程
    private ImageView ykkc_sf ;

    /**
     * The list and row for entries parsed from schoolDepartList. The row is hidden when xxqclist
     * is empty.
     */
    private ListView list_xxqc ;//学校全称
    private RelativeLayout rl_xxqc ;

    /**
     * These lists are cleared at the start of initdata and then appended to while parsing.
     */
    private ArrayList<InviteBean> tjjglist = new ArrayList<>() ;//推荐机构
    /**
     * The ListViews bind these same list instances through their adapters, so parsing changes what
     * an adapter already holds.
     */
    private ArrayList<InviteBean> zldxlist = new ArrayList<>() ;//指定代学
    private ArrayList<InviteBean> xxqclist = new ArrayList<>() ;//学校全称

    /**
     * type, insId and date are set in onAttach, which runs before onViewCreated, so initdata can
     * read them. type is compared with "中学" to hide the language-course row.
     */
    private String type;//学校类型
    private String insId;//学校Id

    /**
     * The school details JSON taken from the activity. It may be null, in which case initdata
     * returns before changing any view or binding any adapter.
     */
    private JSONObject date;

    /**
     * A new adapter is created on each initData call for each list that is not empty.
     */
    private ZsdlListAdapter tjjgAdapter ;
    private ZsdlListAdapter zldxAdapter ;
    private ZsdlListAdapter xxqcAdapter ;

    /**
     * Shown by UrlDetial while its request is pending, and cancelled in its Handler.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Returns a fragment with no arguments; all its data comes from the host activity in onAttach.
     */
    public static PreparatoryFragment newInstance() {
        PreparatoryFragment fragment = new PreparatoryFragment();
        return fragment;
    }


    public PreparatoryFragment() {
        // Required empty public constructor
    }


    /**
     * If inflation throws, the stack trace is printed and null is returned. The fragment then has
     * no view, so onViewCreated is not called and nothing is parsed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {
            view = inflater.inflate(R.layout.fragment_preparatory, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * The host must be a SchoolDetailsActivity, or the cast below throws ClassCastException. The
     * three values are copied once at attach time, so later changes to the activity's JSON are not
     * seen until initdata reads date again.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        SchoolDetailsActivity sda = (SchoolDetailsActivity)activity;
        type = sda.getSchtype();//学校类型
        insId = sda.getInsId();//学校大学Id
        date = sda.getJsonObject() ;
    }


    /**
     * Finds every view before calling initdata, because initdata changes their visibility and
     * images directly and would fail on unset fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        list_tjjg = (ListView) view.findViewById(R.id.list_tjjg);
        rl_tjjg = (RelativeLayout) view.findViewById(R.id.rl_tjjg);

        list_zldx = (ListView) view.findViewById(R.id.list_zldx);
        rl_zldx = (RelativeLayout) view.findViewById(R.id.rl_zldx);

        rl_bxzs = (RelativeLayout) view.findViewById(R.id.rl_bxzs);
        bxzs_sf = (ImageView) view.findViewById(R.id.bxzs_sf);

        rl_sxtj = (RelativeLayout) view.findViewById(R.id.rl_sxtj);
        sxtj_sf = (ImageView) view.findViewById(R.id.sxtj_sf);

        rl_ykkc = (RelativeLayout) view.findViewById(R.id.rl_ykkc);
        ykkc_sf = (ImageView) view.findViewById(R.id.ykkc_sf);//语言课程

        list_xxqc = (ListView) view.findViewById(R.id.list_xxqc);
        rl_xxqc = (RelativeLayout) view.findViewById(R.id.rl_xxqc);

        initdata();
    }


    /**
     * Clears and refills the three lists from date, sets the three indicator rows, and hides empty
     * sections. On success it calls initData to bind the adapters. A JSONException stops the whole
     * parse, shows a toast and skips the binding.
     */
    public void initdata(){
        tjjglist.clear();
        zldxlist.clear();
        xxqclist.clear();
        try {
            // Returning here also skips initData, so no adapter is ever set when the activity has
            // no JSON.
            if (date==null){
                return;
            }
            // optJSONObject returns null both when the key is missing and when its value is not an
            // object, so in either case the three indicator rows keep their layout defaults.
            if (date.optJSONObject("eduInstUniversityGlance") != null){

                JSONObject eduInstUniversityGlance = (JSONObject)date.get("eduInstUniversityGlance");
                System.out.println("预录取====="+eduInstUniversityGlance);

                // Each of the three flags follows the same mapping on the text form of the value.
                // The text "0" shows ls_yes and "1" shows ls_no. A JSON number 0 prints as "0", so
                // numbers and strings behave the same. A missing key, a JSON null, the string
                // "null", "" or any other value such as 2 hides the whole row.
                if (eduInstUniversityGlance.has("operateProgram")){//保险证书
                    if (eduInstUniversityGlance.get("operateProgram").toString().equals("null") || eduInstUniversityGlance.get("operateProgram").toString().equals("")){
                        rl_bxzs.setVisibility(View.GONE);
                    }else if (eduInstUniversityGlance.get("operateProgram").toString().equals("0")){
                        bxzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                    }else if(eduInstUniversityGlance.get("operateProgram").toString().equals("1")){
                        bxzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                    }else{
                        rl_bxzs.setVisibility(View.GONE);
                    }
                }else {
                    rl_bxzs.setVisibility(View.GONE);
                }

                // Language-course flag. It uses the same mapping as operateProgram before the
                // school-type check below can override it.
                if (eduInstUniversityGlance.has("admittanceProgram")){//语言课程
                    if (eduInstUniversityGlance.get("admittanceProgram").toString().equals("null") || eduInstUniversityGlance.get("admittanceProgram").toString().equals("")){
                        rl_ykkc.setVisibility(View.GONE);
                    }else if (eduInstUniversityGlance.get("admittanceProgram").toString().equals("0")){
                        ykkc_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                    }else if(eduInstUniversityGlance.get("admittanceProgram").toString().equals("1")){
                        ykkc_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                    }else{
                        rl_ykkc.setVisibility(View.GONE);
                    }
                }else{
                    rl_ykkc.setVisibility(View.GONE);
                }
                // This runs after the flag mapping, so for a "中学" school the row is hidden even
                // when admittanceProgram is "0". It is reached only when eduInstUniversityGlance
                // is an object. type comes from the activity and must not be null here.
                if (type.equals("中学")){
                    rl_ykkc.setVisibility(View.GONE);
                }

                if (eduInstUniversityGlance.has("otherPathway")){//双学推荐
                    if (eduInstUniversityGlance.get("otherPathway").toString().equals("null") || eduInstUniversityGlance.get("otherPathway").toString().equals("")){
                        rl_sxtj.setVisibility(View.GONE);
                    }else if (eduInstUniversityGlance.get("otherPathway").toString().equals("0")){
                        sxtj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                    }else if(eduInstUniversityGlance.get("otherPathway").toString().equals("1")){
                        sxtj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                    }else{
                        rl_sxtj.setVisibility(View.GONE);
                    }
                }else {
                    rl_sxtj.setVisibility(View.GONE);
                }

            }


            // A JSON null is skipped. getJSONArray throws JSONException when the value is some other
            // non-array, which ends the whole parse and skips the two sections below.
            if (date.has("schoolDepartList") && !date.isNull("schoolDepartList")){
                // An empty array leaves xxqclist empty, so the row is hidden further down.
                if (date.getJSONArray("schoolDepartList").length() == 0){

                }else if (date.get("schoolDepartList").toString().equals("")){

                }else{
                    JSONArray pathwayForeignInstitutionList = date.getJSONArray("schoolDepartList");
                    System.out.println("学校全称===="+pathwayForeignInstitutionList);
                    if (pathwayForeignInstitutionList.toString().equals("null")){

                    }else if (pathwayForeignInstitutionList.toString().equals("")){

                    }else if (pathwayForeignInstitutionList!=null){

                        for (int i = 0 ;i< pathwayForeignInstitutionList.length();i++){

                            // Each element must be a JSON object. Any other element fails this
                            // cast with a ClassCastException, which the JSONException handler does
                            // not catch.
                            JSONObject pathwayForeignInstitution = (JSONObject)pathwayForeignInstitutionList.get(i);

                            String name_ ;
                            // A missing name, a JSON null or the string "null" all become "", and
                            // the filter below then drops the entry.
                            if (pathwayForeignInstitution.has("name")){
                                if (pathwayForeignInstitution.get("name").toString().equals("null") || pathwayForeignInstitution.get("name").toString().equals("")){
                                    name_ = "";
                                }else{
                                    name_ = pathwayForeignInstitution.get("name").toString();
                                }
                            }else{
                                name_ = "";
                            }

                            String status_ ;
                            if (pathwayForeignInstitution.has("status")){
                                // As in the degree list, a null status becomes "", so such
                                // entries are dropped by the filter below.
                                status_ = pathwayForeignInstitution.isNull("status") ? "" : pathwayForeignInstitution.get("status").toString();
                            }else{
                                status_ = "";
                            }

                            // A missing or blank target id defaults to "-1". It does not affect
                            // the filter, so such entries are still listed.
                            String targetInsId_ ;
                            if (pathwayForeignInstitution.has("targetInsId")){
                                if (pathwayForeignInstitution.get("targetInsId").toString().equals("null") || pathwayForeignInstitution.get("targetInsId").toString().equals("")){
                                    targetInsId_ = "-1";
                                }else{
                                    targetInsId_ = pathwayForeignInstitution.get("targetInsId").toString();
                                }
                            }else{
                                targetInsId_ = "-1";
                            }

                            String type_ ;
                            if (pathwayForeignInstitution.has("type")){
                                if (pathwayForeignInstitution.get("type").toString().equals("null") || pathwayForeignInstitution.get("type").toString().equals("")){
                                    type_ = "";
                                }else{
                                    type_ = pathwayForeignInstitution.get("type").toString();
                                }
                            }else{
                                type_ = "";
                            }
                            // The presentFlag value is stored as the bean's label, defaulting to
                            // "".
                            String institutionLabel_ ;
                            if (pathwayForeignInstitution.has("presentFlag")){
                                if (pathwayForeignInstitution.get("presentFlag").toString().equals("null") || pathwayForeignInstitution.get("presentFlag").toString().equals("")){
                                    institutionLabel_ = "";
                                }else{
                                    institutionLabel_ = pathwayForeignInstitution.get("presentFlag").toString();
                                }
                            }else{
                                institutionLabel_ = "";
                            }


                            // Only name and status decide inclusion. For example
                            // {"name":"A","status":1} becomes name "A", status "1", type "",
                            // targetInsId "-1", label "" and is added, while {"name":"B"} gets
                            // status "" and is dropped.
                            if (!name_.equals("") && !status_.equals("")){

                                // The constructor order is name, status, type, target id, then the
                                // presentFlag value.
                                xxqclist.add(new InviteBean(name_,status_,type_,targetInsId_,institutionLabel_));
                            }
                        }
                    }
                }
            }else{
                System.out.println("学校全称！！！！");
            }

            // Checked after the loop, so the row disappears when the array was absent or empty, or
            // when every entry was filtered out.
            if(xxqclist.size() == 0){
                rl_xxqc.setVisibility(View.GONE);
            }


            // Same rules as schoolDepartList: a JSON null is skipped, any other non-array value
            // throws, and the error also skips the degree section.
            if (date.has("pathwayInstitutionList") && !date.isNull("pathwayInstitutionList")){
                if (date.getJSONArray("pathwayInstitutionList").length() == 0){

                }else if (date.get("pathwayInstitutionList").toString().equals("")){

                }else{
                    // Parsed field by field exactly like schoolDepartList, with the same defaults
                    // and the same name-and-status filter, but the entries go into tjjglist.
                    JSONArray pathwayForeignInstitutionList = date.getJSONArray("pathwayInstitutionList");
                    System.out.println("机构===="+pathwayForeignInstitutionList);
                    if (pathwayForeignInstitutionList.toString().equals("null")){

                    }else if (pathwayForeignInstitutionList.toString().equals("")){

                    }else if (pathwayForeignInstitutionList!=null){

                        for (int i = 0 ;i< pathwayForeignInstitutionList.length();i++){

                            JSONObject pathwayForeignInstitution = (JSONObject)pathwayForeignInstitutionList.get(i);

                            String name_ ;
                            if (pathwayForeignInstitution.has("name")){
                                if (pathwayForeignInstitution.get("name").toString().equals("null") || pathwayForeignInstitution.get("name").toString().equals("")){
                                    name_ = "";
                                }else{
                                    name_ = pathwayForeignInstitution.get("name").toString();
                                }
                            }else{
                                name_ = "";
                            }

                            String status_ ;
                            if (pathwayForeignInstitution.has("status")){
                                // isNull is true only for a missing key or a JSON null. The string
                                // "null" is therefore kept as the status "null", and the entry
                                // passes the filter.
                                status_ = pathwayForeignInstitution.isNull("status") ? "" : pathwayForeignInstitution.get("status").toString();
                            }else{
                                status_ = "";
                            }

                            String targetInsId_ ;
                            if (pathwayForeignInstitution.has("targetInsId")){
                                if (pathwayForeignInstitution.get("targetInsId").toString().equals("null") || pathwayForeignInstitution.get("targetInsId").toString().equals("")){
                                    targetInsId_ = "-1";
                                }else{
                                    targetInsId_ = pathwayForeignInstitution.get("targetInsId").toString();
                                }
                            }else{
                                targetInsId_ = "-1";
                            }

                            String type_ ;
                            if (pathwayForeignInstitution.has("type")){
                                if (pathwayForeignInstitution.get("type").toString().equals("null") || pathwayForeignInstitution.get("type").toString().equals("")){
                                    type_ = "";
                                }else{
                                    type_ = pathwayForeignInstitution.get("type").toString();
                                }
                            }else{
                                type_ = "";
                            }
                            String institutionLabel_ ;
                            if (pathwayForeignInstitution.has("presentFlag")){
                                if (pathwayForeignInstitution.get("presentFlag").toString().equals("null") || pathwayForeignInstitution.get("presentFlag").toString().equals("")){
                                    institutionLabel_ = "";
                                }else{
                                    institutionLabel_ = pathwayForeignInstitution.get("presentFlag").toString();
                                }
                            }else{
                                institutionLabel_ = "";
                            }


                            if (!name_.equals("") && !status_.equals("")){

                                tjjglist.add(new InviteBean(name_,status_,type_,targetInsId_,institutionLabel_));
                            }
                        }
                    }
                }
            }else{
                System.out.println("机构没有！！！！");
            }

            // Hides the institution row when no pathway entry passed the filter.
            if(tjjglist.size() == 0){
                rl_tjjg.setVisibility(View.GONE);
            }

            // The text "null" is tested before getJSONArray. A JSON null here is therefore skipped
            // without an exception, as in the two lists above.
            if (date.has("degreeInstitutionList")){
                if (date.get("degreeInstitutionList").toString().equals("null")){

                }else if (date.get("degreeInstitutionList").toString().equals("")){

                }else{
                    // getJSONArray throws JSONException for any other non-array value, which ends
                    // the parse and goes to the toast. An empty array just runs the loop zero
                    // times.
                    JSONArray degreeInstitutionList = date.getJSONArray("degreeInstitutionList");
                    System.out.println("大学===="+degreeInstitutionList);
                    if (degreeInstitutionList.toString().equals("null")){

                    }else if (degreeInstitutionList.toString().equals("")){

                    }else if (degreeInstitutionList!=null){

                        for (int i = 0 ;i< degreeInstitutionList.length();i++){

                            JSONObject pathwayForeignInstitution = (JSONObject)degreeInstitutionList.get(i);

                            String name_ ;
                            if (pathwayForeignInstitution.has("name")){
                                if (pathwayForeignInstitution.get("name").toString().equals("null") || pathwayForeignInstitution.get("name").toString().equals("")){
                                    name_ = "";
                                }else{
                                    name_ = pathwayForeignInstitution.get("name").toString();
                                }
                            }else{
                                name_ = "";
                            }

                            String status_ ;
                            // Unlike the two lists above, the string "null" is treated as missing
                            // here too. An entry with status "null" is dropped from this list but
                            // would be kept in the other two.
                            if (pathwayForeignInstitution.has("status") && !pathwayForeignInstitution.get("status").toString().equals("null") && !pathwayForeignInstitution.get("status").toString().equals("")){
                                status_ = pathwayForeignInstitution.get("status").toString();
                            }else{
                                status_ = "";
                            }

                            String targetInsId_ ;
                            if (pathwayForeignInstitution.has("targetInsId")){
                                if (pathwayForeignInstitution.get("targetInsId").toString().equals("null") || pathwayForeignInstitution.get("targetInsId").toString().equals("")){
                                    targetInsId_ = "-1";
                                }else{
                                    targetInsId_ = pathwayForeignInstitution.get("targetInsId").toString();
                                }
                            }else{
                                targetInsId_ = "-1";
                            }

                            String type_ ;
                            if (pathwayForeignInstitution.has("type")){
                                if (pathwayForeignInstitution.get("type").toString().equals("null") || pathwayForeignInstitution.get("type").toString().equals("")){
                                    type_ = "";
                                }else{
                                    type_ = pathwayForeignInstitution.get("type").toString();
                                }
                            }else{
                                type_ = "";
                            }
                            String institutionLabel_ ;
                            if (pathwayForeignInstitution.has("presentFlag")){
                                if (pathwayForeignInstitution.get("presentFlag").toString().equals("null") || pathwayForeignInstitution.get("presentFlag").toString().equals("")){
                                    institutionLabel_ = "";
                                }else{
                                    institutionLabel_ = pathwayForeignInstitution.get("presentFlag").toString();
                                }
                            }else{
                                institutionLabel_ = "";
                            }

                            // Entries need a non-empty name and status, as above. A missing target
                            // id again becomes "-1".
                            if (!name_.equals("") && !status_.equals("")){

                                zldxlist.add(new InviteBean(name_,status_,type_,targetInsId_,institutionLabel_));
                            }
                        }
                    }
                }
            }else{
                System.out.println("大学没有！！！！");
            }

            // Hides the university row when no degree entry passed the filter.
            if(zldxlist.size() == 0){
                rl_zldx.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after all three sections parsed without a JSONException.
        initData();
    }

    /**
     * Fetches the school details for insId over HTTP and reads the result in a Handler. It shows a
     * blocking progress dialog until the response arrives. The indicator rows are set from the
     * response; the list sections only read the arrays and then hide rows based on the current
     * contents of the lists.
     */
    private void UrlDetial(){
        try {

        // The dialog cannot be dismissed by touching outside it. It is cancelled when the response
        // data is null, or in the handler's finally block.
        progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The request object is built by _F from the endpoint path and the argument "2". The
        // parameters are then added as one query-style string.
        JSONObject object = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
        // For example, with user id 7 and insId 12 the value is "currentAccountId=7&insId=12".
        // insId must already have been set by onAttach.
        object.put("canshu", "currentAccountId=" + GetCzz.getUserId(getContext()) + "&insId=" + insId);
        AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

        // A Handler made with the no-argument constructor is bound to the looper of the thread
        // that creates it. So when UrlDetial runs on the main thread, handleMessage runs there too
        // and may touch the views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // msg.obj is read as the response text and unwrapped by _F. A null data object
                // cancels the dialog and stops without a toast or any view change.
                JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                System.out.println("学校详情====="+data);
                if (data == null){
                    progressDialog.cancel();
                    return;
                }
                try {

                    // Same three-flag mapping as initdata. This path has no "中学" check, so the
                    // language-course row follows admittanceProgram alone.
                    if (data.optJSONObject("eduInstUniversityGlance") != null){

                        JSONObject eduInstUniversityGlance = (JSONObject)data.get("eduInstUniversityGlance");
                        System.out.println("预录取====="+eduInstUniversityGlance);

                        if (eduInstUniversityGlance.has("operateProgram")){
                            if (eduInstUniversityGlance.get("operateProgram").toString().equals("null") || eduInstUniversityGlance.get("operateProgram").toString().equals("")){
                                rl_bxzs.setVisibility(View.GONE);
                            }else if (eduInstUniversityGlance.get("operateProgram").toString().equals("0")){
                                bxzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                            }else if(eduInstUniversityGlance.get("operateProgram").toString().equals("1")){
                                bxzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                            }else{
                                rl_bxzs.setVisibility(View.GONE);
                            }
                        }else{
                            rl_bxzs.setVisibility(View.GONE);
                        }

                        if (eduInstUniversityGlance.has("admittanceProgram")){
                            if (eduInstUniversityGlance.get("admittanceProgram").toString().equals("null") || eduInstUniversityGlance.get("admittanceProgram").toString().equals("")){
                                rl_ykkc.setVisibility(View.GONE);
                            }else if (eduInstUniversityGlance.get("admittanceProgram").toString().equals("0")){
                                ykkc_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                            }else if(eduInstUniversityGlance.get("admittanceProgram").toString().equals("1")){
                                ykkc_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                            }else{
                                rl_ykkc.setVisibility(View.GONE);
                            }
                        }else{
                            rl_ykkc.setVisibility(View.GONE);
                        }

                        if (eduInstUniversityGlance.has("otherPathway")){
                            if (eduInstUniversityGlance.get("otherPathway").toString().equals("null") || eduInstUniversityGlance.get("otherPathway").toString().equals("")){
                                rl_sxtj.setVisibility(View.GONE);
                            }else if (eduInstUniversityGlance.get("otherPathway").toString().equals("0")){
                                sxtj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                            }else if(eduInstUniversityGlance.get("otherPathway").toString().equals("1")){
                                sxtj_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                            }else{
                                rl_sxtj.setVisibility(View.GONE);
                            }
                        }else{
                            rl_sxtj.setVisibility(View.GONE);
                        }

                    }

                    // There is no isNull check on this path. A JSON null value makes getJSONArray
                    // throw, which ends in the catch block with a toast.
                    if (data.has("schoolDepartList")){
                        if (data.getJSONArray("schoolDepartList").length() == 0){

                        }else if (data.get("schoolDepartList").toString().equals("")){

                        }else{
                            JSONArray pathwayForeignInstitutionList = data.getJSONArray("schoolDepartList");
                            System.out.println("学校全称===="+pathwayForeignInstitutionList);
                            if (pathwayForeignInstitutionList.toString().equals("null")){

                            }else if (pathwayForeignInstitutionList.toString().equals("")){

                            }else if (pathwayForeignInstitutionList!=null){

                                for (int i = 0 ;i< pathwayForeignInstitutionList.length();i++){

                                    JSONObject pathwayForeignInstitution = (JSONObject)pathwayForeignInstitutionList.get(i);

                                    String name_ ;
                                    // The name counts only when it is present and neither "null"
                                    // nor "".
                                    if (pathwayForeignInstitution.has("name") && !pathwayForeignInstitution.get("name").toString().equals("null") && !pathwayForeignInstitution.get("name").toString().equals("")){
                                        name_ = pathwayForeignInstitution.get("name").toString();
                                    }else{
                                        name_ = "";
                                    }

                                    String status_ ;
                                    // Status values are swapped here: "1" becomes "2" and "2"
                                    // becomes "1". Any other value, including a JSON null, becomes
                                    // "".
                                    if (pathwayForeignInstitution.has("status")){
                                        if (pathwayForeignInstitution.get("status").toString().equals("1")){
                                            status_ = "2";
                                        }else if (pathwayForeignInstitution.get("status").toString().equals("2")){
                                            status_ = "1";
                                        }else{
                                            status_ = "";
                                        }
                                    }else{
                                        status_ = "";
                                    }

                                    String targetInsId_ ;
                                    // On this path a missing target id becomes "" rather than
                                    // "-1".
                                    if (pathwayForeignInstitution.has("targetInsId") && !pathwayForeignInstitution.get("targetInsId").toString().equals("null") && !pathwayForeignInstitution.get("targetInsId").toString().equals("")){
                                        targetInsId_ = pathwayForeignInstitution.get("targetInsId").toString();
                                    }else{
                                        targetInsId_ = "";
                                    }

                                    // An entry passes this check only with both a non-empty name
                                    // and a non-empty target id.
                                    if (!name_.equals("") && !targetInsId_.equals("")){

                                        if (!status_.equals("")){
                                        }

                                    }
                                }
                            }
                        }
                    }else{
                        System.out.println("学校全称！！！！");
                    }

                    // This handler neither clears nor adds to xxqclist, so the row is hidden only
                    // if initdata left that list empty.
                    if(xxqclist.size() == 0){
                        rl_xxqc.setVisibility(View.GONE);
                    }


                    // Read with the same rules as schoolDepartList on this path: swapped status,
                    // target id defaulting to "", and a throw on a JSON null value.
                    if (data.has("pathwayInstitutionList")){
                        if (data.getJSONArray("pathwayInstitutionList").length() == 0){

                        }else if (data.get("pathwayInstitutionList").toString().equals("")){

                        }else{
                            JSONArray pathwayForeignInstitutionList = data.getJSONArray("pathwayInstitutionList");
                            System.out.println("机构===="+pathwayForeignInstitutionList);
                            if (pathwayForeignInstitutionList.toString().equals("null")){

                            }else if (pathwayForeignInstitutionList.toString().equals("")){

                            }else if (pathwayForeignInstitutionList!=null){

                                for (int i = 0 ;i< pathwayForeignInstitutionList.length();i++){

                                    JSONObject pathwayForeignInstitution = (JSONObject)pathwayForeignInstitutionList.get(i);

                                    String name_ ;
                                    if (pathwayForeignInstitution.has("name") && !pathwayForeignInstitution.get("name").toString().equals("null") && !pathwayForeignInstitution.get("name").toString().equals("")){
                                        name_ = pathwayForeignInstitution.get("name").toString();
                                    }else{
                                        name_ = "";
                                    }

                                    String status_ ;
                                    if (pathwayForeignInstitution.has("status")){
                                        if (pathwayForeignInstitution.get("status").toString().equals("1")){
                                            status_ = "2";
                                        }else if (pathwayForeignInstitution.get("status").toString().equals("2")){
                                            status_ = "1";
                                        }else{
                                            status_ = "";
                                        }
                                    }else{
                                        status_ = "";
                                    }

                                    String targetInsId_ ;
                                    if (pathwayForeignInstitution.has("targetInsId") && !pathwayForeignInstitution.get("targetInsId").toString().equals("null") && !pathwayForeignInstitution.get("targetInsId").toString().equals("")){
                                        targetInsId_ = pathwayForeignInstitution.get("targetInsId").toString();
                                    }else{
                                        targetInsId_ = "";
                                    }

                                    if (!name_.equals("") && !targetInsId_.equals("")){

                                        if (!status_.equals("")){
                                        }

                                    }
                                }
                            }
                        }
                    }else{
                        System.out.println("机构没有！！！！");
                    }

                    // tjjglist is neither cleared nor filled in this handler, so this reflects
                    // what initdata last left in it.
                    if(tjjglist.size() == 0){
                        rl_tjjg.setVisibility(View.GONE);
                    }

                    // As in initdata, the text "null" or "" skips the degree array before
                    // getJSONArray is called, so a JSON null does not throw here.
                    if (data.has("degreeInstitutionList")){
                        if (data.get("degreeInstitutionList").toString().equals("null")){

                        }else if (data.get("degreeInstitutionList").toString().equals("")){

                        }else{
                            JSONArray pathwayForeignInstitutionList = data.getJSONArray("degreeInstitutionList");
                            System.out.println("大学===="+pathwayForeignInstitutionList);
                            if (pathwayForeignInstitutionList.toString().equals("null")){

                            }else if (pathwayForeignInstitutionList.toString().equals("")){

                            }else if (pathwayForeignInstitutionList!=null){

                                for (int i = 0 ;i< pathwayForeignInstitutionList.length();i++){

                                    JSONObject pathwayForeignInstitution = (JSONObject)pathwayForeignInstitutionList.get(i);

                                    String name_ ;
                                    if (pathwayForeignInstitution.has("name") && !pathwayForeignInstitution.get("name").toString().equals("null") && !pathwayForeignInstitution.get("name").toString().equals("")){
                                        name_ = pathwayForeignInstitution.get("name").toString();
                                    }else{
                                        name_ = "";
                                    }

                                    String status_ ;
                                    // Blank or "null" status gives "". Otherwise "1" and "2" are
                                    // swapped, as in the other two lists, and any other value
                                    // gives "".
                                    if (pathwayForeignInstitution.has("status") && !pathwayForeignInstitution.get("status").toString().equals("null") && !pathwayForeignInstitution.get("status").toString().equals("")){
                                        if (pathwayForeignInstitution.get("status").toString().equals("1")){
                                            status_ = "2";
                                        }else if (pathwayForeignInstitution.get("status").toString().equals("2")){
                                            status_ = "1";
                                        }else{
                                            status_ = "";
                                        }
                                    }else{
                                        status_ = "";
                                    }

                                    String targetInsId_ ;
                                    if (pathwayForeignInstitution.has("targetInsId") && !pathwayForeignInstitution.get("targetInsId").toString().equals("null") && !pathwayForeignInstitution.get("targetInsId").toString().equals("")){
                                        targetInsId_ = pathwayForeignInstitution.get("targetInsId").toString();
                                    }else{
                                        targetInsId_ = "";
                                    }

                                    if (!name_.equals("") && !targetInsId_.equals("")){

                                        if (!status_.equals("")){
                                        }

                                    }
                                }
                            }
                        }
                    }else{
                        System.out.println("大学没有！！！！");
                    }

                    // zldxlist is likewise untouched by this handler, so an earlier initdata
                    // result decides this row.
                    if(zldxlist.size() == 0){
                        rl_zldx.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    return;
                } finally {
                    // Runs on both the normal path and the error path, so the dialog closes either
                    // way once data was non-null.
                    progressDialog.cancel();
                }
                // Rebinds adapters from whatever the three lists currently hold.
                initData();
            }
        } ;

            // The handler and the waiting tools are given to the connection, and the request
            // object is posted. The response is read later in handleMessage.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getContext(),handler, waitingTools);
            ansmipHttpConnection.postJsonbyString(object);

        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

        }

        /**
         * Binds each list to its ListView with a fresh ZsdlListAdapter, but only when the list has
         * entries. An empty list leaves its ListView with whatever adapter it already had. Its row
         * has already been hidden by the parser.
         */
        public void initData(){


            // The adapter receives the field list itself, so a later initdata call clears and
            // refills the data this adapter was built with.
            if (tjjglist.size() != 0){
                tjjgAdapter = new ZsdlListAdapter(getContext(),tjjglist);
                list_tjjg.setAdapter(tjjgAdapter);
            }
            if (zldxlist.size() != 0){
                zldxAdapter = new ZsdlListAdapter(getContext(),zldxlist);
                list_zldx.setAdapter(zldxAdapter);
            }
            if (xxqclist.size() != 0){
                xxqcAdapter = new ZsdlListAdapter(getContext(),xxqclist);
                list_xxqc.setAdapter(xxqcAdapter);
            }
        }

}
