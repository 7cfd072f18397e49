/*
 * Shows a school's quick facts: a foundingTime row, a districtSchoolNum row and a list of web
 * addresses, each hidden when its value is unusable. The host activity hands over an id, a type
 * and the detail JSON it has already loaded in onAttach. onViewCreated then binds the views and
 * fills them from that JSON through initdata. initUrlDetil does the same fill from a fresh server
 * response and passes the founding time through GetCzz.getTime first. Both paths rebuild the
 * shared wzlist and end in initWz, which binds the list to the list view and sends a tapped
 * address to an app that can view it.
 */
package com.zennemex.myapplication.school.details.quickly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EducationQuickFragment extends Fragment {

    private RelativeLayout rl_wz;
    private RelativeLayout rl_jxsj;
    private TextView txt_jxsj;
    private RelativeLayout rl_glxx;
    private TextView txt_glxx;

    /**
     * Label and address rows for list_wzxx. This same list is passed to the adapter built in
     * initWz, and both fill paths clear it and add to it.
     */
    ArrayList<Major> wzlist = new ArrayList();

    private MyListView3 list_wzxx;
    private WzListAdapter wzxxAdapter;
    /**
     * Detail JSON taken from the host in onAttach. initdata reads it with no null check, so a null
     * here ends in a NullPointerException, which its JSONException catch does not handle.
     */
    private JSONObject date;
    /**
     * Only initUrlDetil uses this dialog; it is closed by the response handler.
     */
    private CustomProgressDialog progressDialog;
    private String insId;
    private String schtype;//类型

    public static EducationQuickFragment newInstance() {

        return new EducationQuickFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, this stays null and the fragment has no view, so onViewCreated is
        // not called.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_education_quick, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SchoolDetailsActivity, or this cast throws ClassCastException.
        // onAttach runs before the view exists, so insId, schtype and date are set by the time
        // onViewCreated calls initdata.
        SchoolDetailsActivity sda =(SchoolDetailsActivity) activity;
        insId = sda.getInsId();
        schtype = sda.getSchtype();
        date = sda.getJsonObject();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_wzxx = (MyListView3) view.findViewById(R.id.list_wzxx);
        rl_wz = (RelativeLayout)view.findViewById(R.id.rl_wz);
        rl_jxsj = (RelativeLayout)view.findViewById(R.id.rl_jxsj);
        txt_jxsj = (TextView) view.findViewById(R.id.txt_jxsj);
        rl_glxx = (RelativeLayout)view.findViewById(R.id.rl_glxx);
        txt_glxx = (TextView) view.findViewById(R.id.txt_glxx);

        // This runs after every lookup above, because initdata writes to txt_jxsj, rl_jxsj,
        // txt_glxx, rl_glxx and rl_wz.
        initdata();
    }

    /**
     * Fills the views from the JSON the host has already loaded. Both top-level keys must hold
     * JSON objects. If either is absent or not an object, no view changes and initWz binds
     * whatever wzlist already holds. Rows replace what wzlist held before.
     */
    public void initdata(){
        try {
            if(date.optJSONObject("eduInstUniversityGlance") != null && date.optJSONObject("eduInstUniversityApplication") != null
            ) {
                JSONObject jsonArray = (JSONObject) date.get("eduInstUniversityGlance");
                wzlist.clear();
                System.out.println("jsonArray====="+jsonArray);
                JSONObject eduInstUniversityApplication = (JSONObject) date.get("eduInstUniversityApplication");
                // If the foundingTime key is missing, the row stays as the layout defines it. Only
                // a key that is present either fills the row or hides it.
                if(jsonArray.has("foundingTime")){//教学时间
                    // A JSON null becomes the string "null" through toString. So {"foundingTime":
                    // null} and {"foundingTime": ""} both hide the row, and any other value is
                    // shown as its string.
                    if(!jsonArray.get("foundingTime").toString().equals("null") && !jsonArray.get("foundingTime").toString().equals("")) {
                        txt_jxsj.setText(jsonArray.get("foundingTime").toString());
                    }else{
                        rl_jxsj.setVisibility(View.GONE);
                    }
                }
               
                if(jsonArray.has("districtSchoolNum")){//下属公立学校数量
                    System.out.println("下属公立学校数量==="+jsonArray.get("districtSchoolNum").toString());
                    if(!jsonArray.get("districtSchoolNum").toString().equals("null") && !jsonArray.get("districtSchoolNum").toString().equals("")) {
                        txt_glxx.setText(jsonArray.get("districtSchoolNum").toString());
                    }else{
                        rl_glxx.setVisibility(View.GONE);
                    }
                }

                // The five address keys are read with get and no has check, unlike the two keys
                // above. If one is missing, get throws JSONException: the toast shows, the method
                // returns before initWz, and any rows already added stay in wzlist.
                if(!jsonArray.get("interWebsite").toString().equals("null") && !jsonArray.get("interWebsite").toString().equals("")) {
                    // The order of these adds sets the order of the rows on screen.
                    wzlist.add(new Major("国际学生中心网址：", jsonArray.get("interWebsite").toString()));
                }
                if(!jsonArray.get("scholarshipWebsite").toString().equals("null") && !jsonArray.get("scholarshipWebsite").toString().equals("")) {
                    wzlist.add(new Major("奖学金申请网址：", jsonArray.get("scholarshipWebsite").toString()));
                }
                if(!jsonArray.get("accommodationWebsite").toString().equals("null") && !jsonArray.get("accommodationWebsite").toString().equals("")) {
                    wzlist.add(new Major("住宿信息网址：", jsonArray.get("accommodationWebsite").toString()));
                }
                if(!jsonArray.get("chineseWebsite").toString().equals("null") && !jsonArray.get("chineseWebsite").toString().equals("")) {
                    wzlist.add(new Major("教育局官方中文网址：", jsonArray.get("chineseWebsite").toString()));
                }
                if(!jsonArray.get("website").toString().equals("null") && !jsonArray.get("website").toString().equals("")) {
                    wzlist.add(new Major("教育局官方网址：", jsonArray.get("website").toString()));
                }
                // If none of the five addresses is usable, the whole address block is hidden.
                // initWz still binds the empty list.
                if(wzlist.size()==0){
                    rl_wz.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is reached on success and when either top-level object is absent. It is not reached
        // after a JSONException.
        initWz();
    }

    //请求后台
    public void initUrlDetil() {
        try{
            /*
             * 创建进度条，以及样式
             */
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            //  设置setCanceledOnTouchOutside（Boolean  cancel）方法
            //  参数为一个boolean类型的参数，指定是否用户触摸窗口在其边界之外取消对话框。默认为true
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog can't be dismissed by touching outside it. It stays up until the handler
            // cancels it.
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // wzlist is emptied as soon as the request is built, before any response arrives.
            wzlist.clear();
            JSONObject params = null;
            params = jsonObj;
            // The query goes under "canshu" on the request object itself, as one string. For
            // example, user id 12 and insId 34 give currentAccountId=12&insId=34.
            params.put("canshu", "currentAccountId=" +GetCzz.getUserId(getContext()) + "&insId="+insId);

            AnsmipWaitingTools dialog = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection homeThread = new AnsmipHttpConnection(getContext(),
                    new Handler() {
                        public void handleMessage(Message msg) {
                            JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();

                            System.out.println("initUrlDetil====="+data);
                            // With no data, the dialog closes and nothing is rebound, so wzlist
                            // stays empty from the clear above.
                            if (data == null) {
                                progressDialog.cancel();
                                return;
                            }
                            try{
                                if(data.optJSONObject("eduInstUniversityGlance") != null && data.optJSONObject("eduInstUniversityApplication") != null
                                ) {
                                    JSONObject jsonArray = (JSONObject) data.get("eduInstUniversityGlance");
                                    System.out.println("jsonArray====="+jsonArray);
                                    JSONObject eduInstUniversityApplication = (JSONObject) data.get("eduInstUniversityApplication");
                                    if(jsonArray.has("foundingTime")){//教学时间
                                        if(!jsonArray.get("foundingTime").toString().equals("null") && !jsonArray.get("foundingTime").toString().equals("")) {
                                            // Unlike initdata, this formats the raw value through
                                            // GetCzz.getTime before showing it.
                                            txt_jxsj.setText(GetCzz.getTime(jsonArray.get("foundingTime").toString()));
                                        }else{
                                            rl_jxsj.setVisibility(View.GONE);
                                        }
                                    }

                                    if(jsonArray.has("districtSchoolNum")){//下属公立学校数量
                                        System.out.println("下属公立学校数量==="+jsonArray.get("districtSchoolNum").toString());
                                        if(!jsonArray.get("districtSchoolNum").toString().equals("null") && !jsonArray.get("districtSchoolNum").toString().equals("")) {
                                            txt_glxx.setText(jsonArray.get("districtSchoolNum").toString());
                                        }else{
                                            rl_glxx.setVisibility(View.GONE);
                                        }
                                    }


                                    // All five site kinds are read from the response.
                                    if(!jsonArray.get("interWebsite").toString().equals("null") && !jsonArray.get("interWebsite").toString().equals("")) {
                                        wzlist.add(new Major("国际学生中心网址：", jsonArray.get("interWebsite").toString()));
                                    }
                                    if(!jsonArray.get("scholarshipWebsite").toString().equals("null") && !jsonArray.get("scholarshipWebsite").toString().equals("")) {
                                        wzlist.add(new Major("奖学金申请网址：", jsonArray.get("scholarshipWebsite").toString()));
                                    }
                                    if(!jsonArray.get("accommodationWebsite").toString().equals("null") && !jsonArray.get("accommodationWebsite").toString().equals("")) {
                                        wzlist.add(new Major("住宿信息网址：", jsonArray.get("accommodationWebsite").toString()));
                                    }
                                    if(!jsonArray.get("chineseWebsite").toString().equals("null") && !jsonArray.get("chineseWebsite").toString().equals("")) {
                                        wzlist.add(new Major("教育局官方中文网址：", jsonArray.get("chineseWebsite").toString()));
                                    }
                                    if(!jsonArray.get("website").toString().equals("null") && !jsonArray.get("website").toString().equals("")) {
                                        wzlist.add(new Major("教育局官方网址：", jsonArray.get("website").toString()));
                                    }
                                    // The rule matches initdata: no usable address hides the
                                    // address block.
                                    if(wzlist.size()==0){
                                        rl_wz.setVisibility(View.GONE);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                                return;
                            }finally {
                                // finally closes the dialog on success and on JSONException. In
                                // the catch, the return still runs this first and then skips
                                // initWz.
                                progressDialog.cancel();
                            }
                            initWz();
                        }
                    }, dialog);
            // This sends jsonObj, which now carries canshu. The reply arrives in the Handler
            // above.
            homeThread.postJsonbyString(jsonObj);
        }catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    public void initWz(){
        // Each call builds a new adapter over the same wzlist, so it shows whatever the last fill
        // left in it.
        wzxxAdapter = new WzListAdapter(getContext(), wzlist,"wz",new WzListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<Major> chats, View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The click reads wzlist by position, not the chats argument. An address starting
                // with http: or https: goes out unchanged.
                if((wzlist.get(position).getNr().startsWith("http:"))||(wzlist.get(position).getNr().startsWith("https:"))){//带协议头
                    intent.setData(Uri.parse(wzlist.get(position).getNr()));
                    startActivity(intent);
                }else if(wzlist.get(position).getNr().startsWith("www.")){//没协议头
                    intent.setData(Uri.parse("http://"+wzlist.get(position).getNr()));
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext(), "网址错误！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        list_wzxx.setAdapter(wzxxAdapter);
        // This runs after setAdapter, so it works on the list that was just bound.
        UIHelper.setListViewHeightBasedOnChildren(list_wzxx);
    }
}
