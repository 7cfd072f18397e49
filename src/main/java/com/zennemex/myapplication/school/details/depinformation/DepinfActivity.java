/*
 * Shows one department's page: a logo and name taken from the launching Intent, a list of its
 * undergraduate or graduate programs, the institution's about text and its Chinese-English name,
 * the department introduction, and a bookmark toggle. Every lookup is a request sent through
 * AnsmipHttpConnection. A Handler then parses the reply with _F.createResponseJsonObj and updates
 * only the views that request owns. A full-screen popup switches the list between undergraduate
 * and graduate programs. Bookmark state is kept in is_sc: Sc_sel sets it on start, Sc_add sets it
 * to "true", and the Sc_del_sel then Sc_del chain sets it back to "false".
 */
package com.zennemex.myapplication.school.details.depinformation;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.adapter.DepInListAdapter;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.RoundImageView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepinfActivity extends AppCompatActivity {
    private String type = "";
    private String insId = "";
    /**
     * Department id from the Intent. It is sent as collectId for bookmarks, as school for the
     * graduate query and as departId for the undergraduate query, and it is matched against udId
     * in the introduction reply.
     */
    private String id = "";
    private String replyType = "";
    private String logo = "";
    private String name = "";
    private String content = "";
    /**
     * Kept as the strings "true"/"false". The click handler tests only equals("false"), so any
     * other value takes the delete path.
     */
    private String is_sc = "false";

    private ListView list_dep;
    private TextView txt_yxjs;
    private TextView no_data;
    private ImageView i_return;
    private RoundImageView i_logo;
    private TextView txt_name;
    private TextView txt_en_name;
    private DjTextView txt_jj;
    private ImageView sc;

    /**
     * Rebuilt on every list load around whichever list that load filled. Rows are never appended
     * to an existing adapter.
     */
    private DepInListAdapter depInListAdapter;
    private ArrayList<Depinfor_yxxx> yjslist = new ArrayList<>();//研究生列表
    private ArrayList<Depinfor_yxxx> bklist = new ArrayList<>();//本科列表

    private RelativeLayout rl_type;//点击选择项目类型
    private TextView txt_type;//项目类型
    private Button btn_yjsxm;
    private Button btn_bkxm;
    private Button btn_cancel;
    /**
     * A new PopupWindow is created on each tap of rl_type. The popup buttons and background live
     * inside v_lx, which is only on screen through pop_lx, so this field is set whenever their
     * dismiss() calls run.
     */
    private PopupWindow pop_lx;
    private View v_lx;
    /**
     * Reassigned by each list load and cancelled in that load's Handler, inside a finally block.
     */
    private CustomProgressDialog progressDialog;
    private Dialog_normal dialog_normal;//框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depin);

        Intent intent=getIntent();
        // getStringExtra returns null for a missing extra, so these fields can become null even
        // though they start as "".
        type=intent.getStringExtra("type");
        insId=intent.getStringExtra("insId");
        id=intent.getStringExtra("id");
        replyType=intent.getStringExtra("replyType");
        logo=intent.getStringExtra("logo");
        name=intent.getStringExtra("name");
        content=intent.getStringExtra("content");

        list_dep=findViewById(R.id.list_dep);
        txt_yxjs=findViewById(R.id.txt_yxjs);
        no_data=findViewById(R.id.no_data);

        i_return=findViewById(R.id.i_return);
        i_logo=findViewById(R.id.i_logo);
        txt_name=findViewById(R.id.txt_name);
        txt_en_name=findViewById(R.id.txt_en_name);
        txt_jj=findViewById(R.id.txt_jj);
        rl_type=findViewById(R.id.rl_type);
        txt_type=findViewById(R.id.txt_type);
        sc=findViewById(R.id.sc);

        // Inflated once. Every PopupWindow built in the rl_type listener reuses this same content
        // view and its listeners.
        v_lx= DepinfActivity.this.getLayoutInflater().inflate(R.layout.pop_type, null);
        btn_yjsxm=v_lx.findViewById(R.id.btn_yjsxm);
        btn_bkxm=v_lx.findViewById(R.id.btn_bkxm);
        btn_cancel=v_lx.findViewById(R.id.btn_cancel);
        btn_yjsxm.setOnClickListener(new PopClickListener());
        btn_bkxm.setOnClickListener(new PopClickListener());
        btn_cancel.setOnClickListener(new PopClickListener());

        // rl is the popup's outer layout, so a tap outside the three buttons closes the popup
        // without changing the list.
        RelativeLayout rl = v_lx.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_lx.dismiss();
            }
        });

        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 展示popupwindow
                pop_lx = new PopupWindow(v_lx, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                // Focusable, so the full-screen popup takes touches and the back key instead of
                // the activity underneath.
                pop_lx.setFocusable(true);
                pop_lx.showAtLocation(rl_type, Gravity.BOTTOM, 0,0);
            }
        });


        // Queries the bookmark state before any tap, so the icon and is_sc match the server before
        // the toggle logic below reads is_sc.
        Sc_sel();

        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("is_sc=="+is_sc);
                // A null or empty user id counts as logged out. The dialog's Yes button only
                // starts Login; it does not dismiss the dialog or retry the bookmark.
                if(GetCzz.getUserId(DepinfActivity.this)==null||GetCzz.getUserId(DepinfActivity.this).equals("")){
                    dialog_normal=new Dialog_normal(DepinfActivity.this,R.style.MyDialogStyle);
                    dialog_normal.setInfo("登录提示","你还未登录，是否登录");
                    dialog_normal.setListenerNo(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent intent_login=new Intent(DepinfActivity.this, Login.class);
                            startActivity(intent_login);
                        }
                    });
                    dialog_normal.show();

                }else{
                    // A logged-in user with no user source gets a toast and no request is sent.
                    if(GetCzz.getUserSource(DepinfActivity.this)==null||GetCzz.getUserSource(DepinfActivity.this).equals("")){
                        Toast.makeText(DepinfActivity.this,"您无权限收藏",Toast.LENGTH_LONG).show();
                    }else{
                            // "false" sends an add request. Anything else first looks up the
                            // bookmark record, because the delete call needs that record's id
                            // rather than the department id.
                            if(is_sc.equals("false")){
                                System.out.println("点击收藏");
                                Sc_add();
                            }else{
                                Sc_del_sel();
                            }
                    }
                }

            }
        });


        // The logo extra is appended to a fixed base path. If Glide fails to load it, the sch_logo
        // drawable is shown instead.
        Glide.with(DepinfActivity.this).load("https://files.example/"+logo).error(R.drawable.sch_logo).into(i_logo);
        txt_name.setText(name);

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Three independent requests start here. The undergraduate list is loaded first by
        // default, and the graduate list only loads when chosen in the popup.
        bk_yxxx();
        SelSch();

        initUrlDetil2();

    }
    //收藏
    private void Sc_add(){
        try {
            JSONObject jsonObject= _F.createRequestJsonObj("/eduUser/eduuserccollect/add","2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("collectId", id);
            jsonObject.getJSONObject("params").put("collectType", 6);
            System.out.println("收藏院系"+jsonObject);

            AnsmipWaitingTools tool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response= _F.createResponseJsonObj(msg.obj.toString());
                    response.getData();
                    System.out.println("学校详情====="+msg.obj.toString());
                    if(response.getRescode()==200){
                        Toast.makeText(DepinfActivity.this,"收藏成功！",Toast.LENGTH_LONG).show();
                        is_sc="true";
                        sc.setImageDrawable(getResources().getDrawable(R.drawable.sc_blue_true));
                    }else{
                        Toast.makeText(DepinfActivity.this,"该数据收藏失败！",Toast.LENGTH_LONG).show();
                    }
                }
            }, tool);
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){
            Toast.makeText(DepinfActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }

    //取消收藏
    private void Sc_del_sel(){
        try {
            JSONObject jsonObject= _F.createRequestJsonObj("/eduUser/eduuserccollect/queryPageList","2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("collectId", id);
            jsonObject.getJSONObject("params").put("collectType", 6);

            AnsmipWaitingTools tool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response= _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data= response.getData();
                    if (data == null) {
                        return;
                    }
                    final String[] del_id = {""};
                    try {
                        // Only the first record is used. If several bookmarks match, one delete
                        // removes just that one.
                        JSONObject c= (JSONObject) data.getJSONArray("dataList").get(0);
                        if(c.get("id").toString().equals("null")){
                            del_id[0] ="";
                        }else{
                            del_id[0] =c.get("id").toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DepinfActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Sc_del(del_id[0]);
                }
            }, tool);
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){
            Toast.makeText(DepinfActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    //取消收藏
    private void Sc_del(String del_id){
        try {
            JSONObject jsonObjects = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
            jsonObjects.put("canshu", "id=" + del_id);
            AnsmipWaitingTools tool = new AnsmipWaitingTools(DepinfActivity.this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(DepinfActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    response.getData();
                    if (response.getRescode() == 200) {//取消成功
                        is_sc="false";
                        sc.setImageDrawable(getResources().getDrawable(R.drawable.sc_blue_false));
                    }
                }
            }, tool);
            ansmipHttpConnection.postJsonbyString(jsonObjects);
        }catch (Exception e){
            Toast.makeText(DepinfActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The bookmark is on when the query returns a non-empty dataList. It is off when dataList is
     * empty or absent. A null data returns early and leaves both is_sc and the icon as they were.
     */
    private void Sc_sel(){
        try {
            JSONObject jsonObject= _F.createRequestJsonObj("/eduUser/eduuserccollect/queryPageList","2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("collectId", id);
            jsonObject.getJSONObject("params").put("collectType", 6);

            AnsmipWaitingTools tool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response= _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data= response.getData();
                    if (data == null) {
                        return;
                    }
                    try {
                        // Only the length of dataList is checked. The records themselves are not
                        // compared with id here.
                        if (data.has("dataList")) {
                            if(data.getJSONArray("dataList").length()==0){
                                is_sc="false";
                                sc.setImageDrawable(getResources().getDrawable(R.drawable.sc_blue_false));
                            }else{
                                is_sc="true";
                                sc.setImageDrawable(getResources().getDrawable(R.drawable.sc_blue_true));
                            }

                        }else{
                            is_sc="false";
                            sc.setImageDrawable(getResources().getDrawable(R.drawable.sc_blue_false));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, tool);
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){

        }
    }

    //查询研究生项目信息
    private void Yjs_yxxx(){
        try {
            progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            yjslist.clear();
            bklist.clear();

            JSONObject jsonObject= _F.createRequestJsonObj("/eduInstitution/eduinterpostgraduate/queryPostgraduateListByCollege","2");
            jsonObject.getJSONObject("params").put("school",id);
            AnsmipWaitingTools tool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(DepinfActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response= _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data= response.getData();
                    try {
                        // data.has is only called after the null test, which keeps a missing
                        // payload from throwing. With no dataList, yjslist stays empty and the
                        // no-data view is shown.
                        if (data != null && data.has("dataList")) {
                            if (!data.equals("") && data != null) {
                                JSONArray dataList = data.getJSONArray("dataList");
                                String name_zh = "";
                                String name_en = "";
                                // This local shadows the department id field. Inside this loop and
                                // the click handler below, id means the last valid pgId, and the
                                // click handler reads ids from yjslist instead.
                                String id = "";
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject c = (JSONObject) dataList.get(i);
                                    name_zh = "";
                                    // itemName wins. nameEn and nameZh are read only when itemName
                                    // is missing, empty or "null", and name_zh is reset each row
                                    // so it never carries over. For example, rows {itemName:"A",
                                    // pgId:"5"} and {nameEn:"B", nameZh:"Bz"} give ("", "A", 5)
                                    // and ("Bz", "B", 5).
                                    if (c.has("itemName")) {
                                        if (c.getString("itemName").equals("") || c.getString("itemName").equals("null")) {
                                            name_en = "";
                                        } else {
                                            name_en = c.getString("itemName");
                                        }
                                    } else {
                                        name_en = "";
                                    }
                                    if(name_en.equals("")){
                                        if (c.has("nameEn")) {
                                            if (c.getString("nameEn").equals("") || c.getString("nameEn").equals("null")) {
                                                name_en = "";
                                            } else {
                                                name_en = c.getString("nameEn");
                                            }
                                        } else {
                                            name_en = "";
                                        }
                                        if (c.has("nameZh")) {
                                            if (c.getString("nameZh").equals("") || c.getString("nameZh").equals("null")) {
                                                name_zh = "";
                                            } else {
                                                name_zh = c.getString("nameZh");
                                            }
                                        } else {
                                            name_zh = "";
                                        }
                                    }
                                    // 无有效pgId时沿用上一条的id
                                    if (c.has("pgId")) {
                                        if (!c.getString("pgId").equals("") && !c.getString("pgId").equals("null")) {
                                            id = c.getString("pgId");
                                        }
                                    }
                                    // A row is kept only with both an id and an English name. A
                                    // first row without a valid pgId is dropped, because no
                                    // earlier id exists yet.
                                    if(!id.equals("")&&!name_en.equals("")){
                                        yjslist.add(new Depinfor_yxxx(name_zh, name_en, insId, id, "研究生专业/研究方向"));
                                    }
                                }

                            }
                        }
                        // Switches between the list and the no-data text. A JSONException skips
                        // this block, leaving both views as they were.
                        if (yjslist.size() == 0) {
                            list_dep.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            System.out.println("没数据");
                        } else {
                            list_dep.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            // Opens ProjectActivity for the tapped row's pgId, with replyType "11"
                            // and the same institution id and logo.
                            depInListAdapter = new DepInListAdapter(DepinfActivity.this, yjslist, new DepInListAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int i, ArrayList<Depinfor_yxxx> list, View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(DepinfActivity.this, ProjectActivity.class);
                                    intent.putExtra("insId", insId);//所属学校id
                                    intent.putExtra("type", "研究生专业/研究方向");//项目类型
                                    intent.putExtra("id", String.valueOf(yjslist.get(i).getId()));//学院or研究生专业or本科项目id
                                    intent.putExtra("replyType", "11");
                                    intent.putExtra("logo", logo);
                                    startActivity(intent);
                                }
                            });
                            list_dep.setAdapter(depInListAdapter);
                            UIHelper.setListViewHeightBasedOnChildren(list_dep);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // In finally, so the dialog closes even when a row fails to parse.
                        progressDialog.cancel();
                    }
                }
            }, tool);
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){

        }
    }

    //查询本科项目信息
    private void bk_yxxx() {
        try {
            progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            yjslist.clear();
            bklist.clear();

            JSONObject jsonObject= _F.createRequestJsonObj("/eduInter/eduinterdepartmajor/queryProgramListByCollege","2");
            jsonObject.getJSONObject("params").put("departId",id);
            AnsmipWaitingTools tool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(DepinfActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response= _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data= response.getData();
                    try {
                        if (data != null && data.has("dataList")) {
                            if (!data.equals("") && data != null) {
                                JSONArray dataList = data.getJSONArray("dataList");
                                String name_zh = "";
                                String name_en = "";
                                String id ="";
                                for (int i = 0; i < dataList.length(); i++) {
                                    // name_en is reset per row here too, unlike the graduate loop,
                                    // where it is always overwritten anyway.
                                    JSONObject c = (JSONObject) dataList.get(i);
                                    name_zh = "";
                                    name_en = "";
                                    // majorName, nameEn and nameZh are read with getString without
                                    // a has() check. A row missing any key it reads throws
                                    // JSONException, which ends the loop and skips the display
                                    // step below, so the views stay as they were.
                                    if(c.getString("majorName").equals("")||c.getString("majorName").equals("null")){
                                        if(!c.getString("nameEn").equals("")&&!c.getString("nameEn").equals("null")){
                                            name_en=c.getString("nameEn");
                                        }
                                        if(!c.getString("nameZh").equals("")&&!c.getString("nameZh").equals("null")){
                                            name_zh=c.getString("nameZh");
                                        }
                                    }else{
                                        // A usable majorName becomes the English name and name_zh
                                        // stays "". For example, {majorName:"null", nameEn:"Law",
                                        // nameZh:"L", majorId:"9"} gives ("L", "Law", 9).
                                        name_en=c.getString("majorName");
                                    }
                                    // 无有效majorId时沿用上一条的id
                                    if (c.has("majorId")) {
                                        if (!c.getString("majorId").equals("")&&!c.getString("majorId").equals("null")) {
                                            id = c.getString("majorId");
                                        }
                                    }
                                    // As in the graduate loop, the kept id can come from an
                                    // earlier row when this row's majorId is missing or blank.
                                    if(!id.equals("")&&!name_en.equals("")){
                                        bklist.add(new Depinfor_yxxx(name_zh, name_en,insId,id, "本科项目"));
                                    }
                                }
                            }
                        }
                        if (bklist.size() == 0) {
                            list_dep.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            list_dep.setVisibility(View.VISIBLE);
                            // The item listener is empty, so tapping an undergraduate row does
                            // nothing.
                            depInListAdapter = new DepInListAdapter(DepinfActivity.this, bklist, new DepInListAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int i, ArrayList<Depinfor_yxxx> list, View view) {

                                }
                            });
                            list_dep.setAdapter(depInListAdapter);
                            UIHelper.setListViewHeightBasedOnChildren(list_dep);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, tool);
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){

        }
    }


    //查询学院简介
    public void initUrlDetil2() {
        try {
            // Finds the introduction by listing the institution's departments narrowed by udId to
            // this department's id, so its row is on the first page wherever it stands in the list.
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInter/eduinterdepart/queryCList", "2");
            jsonObject.getJSONObject("params").put("instId", insId);
            jsonObject.getJSONObject("params").put("udId", id);
            jsonObject.getJSONObject("params").put("depName", "");
            jsonObject.getJSONObject("params").put("fieldId", "");
            jsonObject.getJSONObject("params").put("pageNum", 1);
            jsonObject.getJSONObject("params").put("pageSize", 10);
            jsonObject.getJSONObject("params").put("delFlag", 0);
            AnsmipWaitingTools tool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(DepinfActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    final _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = response.getData();
                    if (data == null) {
                        return;
                    }
                    try {
                        // data was already checked for null above. An empty or missing dataList
                        // leaves the introduction text as it was.
                        if (!data.has("dataList") || data == null || data.equals("")) {//无数据
                            return;
                        } else {
                            JSONArray dataList = data.getJSONArray("dataList");
                            if (dataList.length() == 0) {//无数据
                                return;
                            } else {
                                for (int j = 0; j < dataList.length(); j++) {
                                    JSONObject c = (JSONObject) dataList.get(j);
                                    // The row's udId is compared as a string with the department
                                    // id. A row without udId throws and shows the error toast. If
                                    // several rows match, the last one's text stays on screen.
                                    if (c.get("udId").toString().equals(id)) {
                                        // A matching row without depIntroduction leaves txt_yxjs
                                        // untouched. One whose value is "null" or empty clears it.
                                        if (c.has("depIntroduction")) {
                                            if (c.get("depIntroduction").toString().equals("null") || c.get("depIntroduction").toString().equals("")) {
                                                content = "";
                                            } else {
                                                content = c.get("depIntroduction").toString();
                                            }
                                            txt_yxjs.setText(content);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DepinfActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, tool);
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    //查询学校英文名
    private void SelSch(){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // Parameters go as a query string in "canshu". With user id "12" and insId "3" this is
            // "currentAccountId=12&insId=3". A null user id is concatenated as the text "null".
            jsonObject.put("canshu", "currentAccountId=" + GetCzz.getUserId(this) + "&insId=" + insId);
            AnsmipWaitingTools tool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = response.getData();
                    if (data == null) {
                        return;
                    }
                    try {
                        String str_en = "";
                        if (data.has("eduInstUniversity")) {
                            // isNull is true for a missing key or a JSON null, so neither case
                            // reaches the cast below.
                            if (data.isNull("eduInstUniversity") || data.get("eduInstUniversity").toString().equals("") || data.get("eduInstUniversity") == null) {

                            } else {
                                JSONObject be_jss = (JSONObject) data.get("eduInstUniversity");
                                if (be_jss.has("about")) {
                                    if (be_jss.get("about").toString().equals("null") || be_jss.get("about").toString().equals("")) {
                                        txt_jj.setText("");
                                    } else {
                                        txt_jj.setText(be_jss.get("about").toString());
                                    }
                                } else {
                                    txt_jj.setText("");
                                }
                            }
                        }
                        // optJSONObject returns null when the key is absent or holds something
                        // other than an object. The cast in the else branch therefore only runs on
                        // a JSON object.
                        if (data.optJSONObject("eduInstUniversityGlance") != null) {
                            if (data.get("eduInstUniversityGlance").toString().equals("") || data.get("eduInstUniversityGlance") == null) {

                            } else {
                                JSONObject be_jss = (JSONObject) data.get("eduInstUniversityGlance");
                                String str_zh = "";
                                if (be_jss.has("englishChinese")) {
                                    if (be_jss.get("englishChinese").toString().equals("null") || be_jss.get("englishChinese").toString().equals("")) {
                                        str_zh = "";
                                    } else {
                                        str_zh = be_jss.get("englishChinese").toString();
                                    }
                                } else {
                                    str_zh = "";
                                }
                                if (be_jss.has("englishName")) {
                                    if (be_jss.get("englishName").toString().equals("null") || be_jss.get("englishName").toString().equals("")) {
                                        str_en = "";
                                    } else {
                                        str_en = be_jss.get("englishName").toString();
                                    }
                                }
                                // Only the Chinese-English name is shown. str_en is computed but
                                // not displayed.
                                txt_en_name.setText(str_zh);
                                // This reads englishChinese again without a has() check. If the
                                // key is absent, the JSONException is thrown after txt_en_name was
                                // already set to "".
                                System.out.println("学校英文名==" + be_jss.get("englishChinese").toString());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, tool);
            ansmipHttpConnection.postJsonbyString(jsonObject);
        }catch (Exception e){

        }
    }

    /**
     * Handles all three popup buttons, routed by view id. Choosing a program type updates the
     * label, closes the popup and reloads the list from the server, even when that type is already
     * shown.
     */
    class PopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bkxm:
                    txt_type.setText("本科项目");
                    pop_lx.dismiss();
                    bk_yxxx();
                    break;
                case R.id.btn_yjsxm:
                    txt_type.setText("研究生项目");
                    pop_lx.dismiss();
                    Yjs_yxxx();
                    break;
                case R.id.btn_cancel:
                    // Cancel only closes the popup. The current list and label stay unchanged.
                    pop_lx.dismiss();
                    break;
                default:
            }
        }
    }

}
