/*
 * Shows one institution's public schools in a list that the user can filter by school name and by
 * age. The filters come pre-filled from the launching Intent. Every filter change funnels into
 * initUrlDetil, which posts a JSON query; its Handler turns the reply into PubSchool rows in the
 * shared list field, and initData then rebuilds the adapter over that list. A sequence counter
 * makes sure only the latest reply touches the list, and tapping a row opens ProjectActivity with
 * that school's id.
 */
package com.zennemex.myapplication.school.details.publicsch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.AgeListAdapter;
import com.zennemex.myapplication.school.adapter.PunListAdapter;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.school.pojo.PubSchool;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubMoreActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

    private Button btn_cancel;
    private Button btn_lev;
    private Button btn_ap;
    private Button btn_ib;
    private Button btn_oth;
    private Button btn_gcse;
    private MySwipeRefreshLayout swipe;
    private SwipeRefreshLayout company_swipe;
    private View footer;
    private MyListView3 list_glxx;
    private PunListAdapter punListAdapter;
    /**
     * Name filter typed by the user; initUrlDetil sends it as the nameEnglish request parameter.
     */
    private String itemName = "";
    private ImageView glxx_sc;
    private ImageView i_return;
    private int visibleItem;
    /**
     * Static, so its value is shared by every instance of this activity and survives between
     * launches in the same process.
     */
    private static int pagenum;
    private View v_yjs;
    private PopupWindow pop_wp;
    private String wp = "";
    private String wp_id = "";
    private CustomProgressDialog progressDialog;
    /**
     * The one backing list for the adapter; each accepted reply clears and refills it, and row
     * clicks read from it by position.
     */
    private ArrayList<PubSchool> list = new ArrayList<>();
    /**
     * Incremented once per request; a reply whose captured number no longer matches this field is
     * stale and is ignored.
     */
    private int reqSeq = 0;
    private boolean isUpdateData = false;
    private String age = "";
    /**
     * Age value actually sent to the server; the age picker sets it to a bare number string such
     * as "13".
     */
    private String age_id = "";
    private PopupWindow pop_age;
    private RelativeLayout rl_sel_age;
    private TextView t_age;
    private ImageView age_sc;
    private EditText t_glxx;
    private ImageView sel_glxx;
    private View v_age;
    private ListView list_age;
    private AgeListAdapter ageListAdapter;
    private String insId;
    private  String type;
    private String schtype;
    private String type_num;
    private String logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_more);

        Intent intent = getIntent();
        insId = intent.getStringExtra("insId");
        schtype= intent.getStringExtra("schtype");
        type_num = intent.getStringExtra("type_num");
        type= intent.getStringExtra("type");


        // The caller must supply the itemName and age extras, since equals is called on them below
        // without a null check.
        itemName = intent.getStringExtra("itemName");
        age = intent.getStringExtra("age");
        age_id = intent.getStringExtra("age_id");

        wp = intent.getStringExtra("wp");
        wp_id = intent.getStringExtra("wp_id");

        logo = intent.getStringExtra("logo");
        list_glxx =  findViewById(R.id.list_glxx);

        rl_sel_age = findViewById(R.id.rl_sel_age);
        t_age = findViewById(R.id.t_age);
        age_sc = findViewById(R.id.age_sc);

        t_glxx = findViewById(R.id.t_glxx);
        sel_glxx = findViewById(R.id.sel_glxx);
        glxx_sc = findViewById(R.id.glxx_sc);






        //课程学制窗口初始化
        v_yjs = getLayoutInflater().inflate(R.layout.pop_wp_glxx, null);
        btn_lev = v_yjs.findViewById(R.id.btn_lev);
        btn_ap = v_yjs.findViewById(R.id.btn_ap);
        btn_ib = v_yjs.findViewById(R.id.btn_ib);
        btn_oth = v_yjs.findViewById(R.id.btn_oth);
        btn_gcse = v_yjs.findViewById(R.id.btn_gcse);
        btn_cancel = v_yjs.findViewById(R.id.btn_cancel);
        //课程学制点击事件
        btn_lev.setOnClickListener(new PopClickListener());
        btn_ap.setOnClickListener(new PopClickListener());
        btn_ib.setOnClickListener(new PopClickListener());
        btn_oth.setOnClickListener(new PopClickListener());
        btn_gcse.setOnClickListener(new PopClickListener());
        btn_cancel.setOnClickListener(new PopClickListener());

        //年龄段窗口初始化
        v_age = getLayoutInflater().inflate(R.layout.pop_age, null);
        list_age = v_age.findViewById(R.id.list_age);

        // A name passed in is shown in the search box with its clear icon, and it is already in
        // itemName, so the first load is filtered by it.
        if(!itemName.equals("")){
            t_glxx.setText(itemName);
            glxx_sc.setVisibility(View.VISIBLE);
        }

        if(!age.equals("")){
            t_age.setText(age);
            age_sc.setVisibility(View.VISIBLE);
        }

        // Listeners are wired before the first load so the filters can be changed while that
        // request is still running.
        initsel();
        //列表数据

        initUrlDetil();



    }

    /**
     * Builds the age choices "10" to "19" (ten entries) and a fresh adapter each time the age
     * popup opens, so the highlight from an earlier pick isn't kept.
     */
    public void ininAge() {
        final ArrayList<String> agelist = new ArrayList<>();
        for (int i=10;i<20;i++){
            agelist.add(String.valueOf(i));
        }
        ageListAdapter = new AgeListAdapter(this, agelist, new AgeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i, View view) {

                // Example: tapping index 3 highlights that row, sets age_id to "13", shows "13岁",
                // closes the popup and reloads with age 13; the age field itself is left
                // unchanged.
                ageListAdapter.setmPosition(i);
                ageListAdapter.notifyDataSetChanged();
                age_id = agelist.get(i);
                t_age.setText(age_id +"岁");
                age_sc.setVisibility(View.VISIBLE);
                pop_age.dismiss();
                initUrlDetil();
            }
        });
        list_age.setAdapter(ageListAdapter);
    }

    /**
     * 初始化搜索条件
     */
    private void initsel() {
        //按名称搜索
        sel_glxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行查询操作
                if(!t_glxx.getText().equals("")){
                    // Copies the current text into itemName, then reloads so the request carries
                    // the new name.
                    itemName = t_glxx.getText().toString();
                    initUrlDetil();

                }

            }
        });

        //选择年龄段
        rl_sel_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ininAge();
                // A new PopupWindow is built on each tap, sized to the row's current width;
                // focusable plus outside-touchable lets a tap outside close it.
                pop_age = new PopupWindow(v_age, rl_sel_age.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                pop_age.setOutsideTouchable(true);
                pop_age.setFocusable(true);
                pop_age.showAsDropDown(rl_sel_age);

            }
        });

        //学校名称输入监听
        t_glxx.addTextChangedListener(new TextWatcher() {
            // All three callbacks toggle the clear icon; beforeTextChanged sees the old text, so
            // the afterTextChanged check is the one that matches the final content.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if(!s.toString().equals("")){
                    glxx_sc.setVisibility(View.VISIBLE);
                }else {
                    glxx_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                if(!s.toString().equals("")){
                    glxx_sc.setVisibility(View.VISIBLE);
                }else {
                    glxx_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                System.out.println("s="+s);

                if(!s.toString().equals("")){
                    glxx_sc.setVisibility(View.VISIBLE);
                }else {
                    glxx_sc.setVisibility(View.GONE);
                }
            }
        });


        //删除搜索词条
        glxx_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the box and itemName before reloading, so the next request sends an
                // empty name.
                t_glxx.setText("");
                itemName = "";
                glxx_sc.setVisibility(View.GONE);
                initUrlDetil();

            }
        });
        age_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the label and both age fields, so the reload sends an empty age.
                t_age.setText("");
                age = "";
                age_id="";
                age_sc.setVisibility(View.GONE);
                initUrlDetil();

            }
        });





    }


    /**
     * Each call shows a new blocking progress dialog and takes a new sequence number before
     * building and posting the request.
     */
    public void initUrlDetil() {
        try {
            //开启弹出层
             progressDialog = new CustomProgressDialog(PubMoreActivity.this,
                    R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The dialog and sequence number are captured here because progressDialog and reqSeq
            // are overwritten by any later call before this reply arrives.
            final CustomProgressDialog dialog = progressDialog;
            // Example: two quick filter changes give seq 1 and 2; when reply 1 arrives reqSeq is
            // already 2, so it only closes its own dialog and leaves the list alone.
            final int seq = ++reqSeq;

            //请求列表
            JSONObject detjson = _F.createRequestJsonObj("/eduInstitution/eduinterhighschool/queryPageList", "2");
            detjson.getJSONObject("params").put("insId", insId);
            detjson.getJSONObject("params").put("nameEnglish", itemName);
            detjson.getJSONObject("params").put("age",age_id);

            AnsmipWaitingTools watting = new AnsmipWaitingTools(PubMoreActivity.this);
            // The Handler is created here on the thread that calls initUrlDetil, so the reply is
            // handled there and may update views directly.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(PubMoreActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (seq != reqSeq) {
                        dialog.cancel();
                        return;
                    }
                    // The list is emptied when the latest reply arrives, so each reply replaces
                    // the rows instead of appending to them.
                    list.clear();
                    org.json.JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("公立学校====="+data);
                    // With no data the list was already cleared above, so initData detaches the
                    // adapter and an empty list is shown.
                    if (data == null) {
                        progressDialog.cancel();
                        initData();
                        return;
                    }
                    try {

                        // A reply without dataList also leaves the list empty, and initData below
                        // clears the view.
                        if (data.has("dataList")) {

                            JSONArray jsonArray = data.getJSONArray("dataList");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                System.out.println("jsonObject====="+jsonObject);

                                // Each field starts as ""; a JSON null comes back from toString as
                                // the text "null", which is why every check compares against
                                // "null".
                                String nameEnglish = "";
                                String city= "";
                                String oldestAge= "";
                                String youngestAge= "";
                                String qualifications= "";
                                String id= "";


                                if (jsonObject.has("nameEnglish")&& !jsonObject.get("nameEnglish").toString().equals("null")) {
                                    nameEnglish = jsonObject.get("nameEnglish").toString();
                                }

                                // When there is no English name, the Chinese name is used in its
                                // place.
                                if(nameEnglish.equals("")){
                                    if (jsonObject.has("nameChinese")&& !jsonObject.get("nameChinese").toString().equals("null")){
                                        nameEnglish = jsonObject.get("nameChinese").toString();
                                    }
                                }
                                if (jsonObject.has("city")&& !jsonObject.get("city").toString().equals("null")) {
                                    city = jsonObject.get("city").toString();
                                }
                                if (jsonObject.has("oldestAge")&& !jsonObject.get("oldestAge").toString().equals("null")&& !jsonObject.get("oldestAge").toString().equals("")) {
                                    oldestAge = jsonObject.get("oldestAge").toString();
                                }
                                if (jsonObject.has("youngestAge")&& !jsonObject.get("youngestAge").toString().equals("null")&& !jsonObject.get("youngestAge").toString().equals("") ) {
                                    youngestAge = jsonObject.get("youngestAge").toString();
                                }
                                // oldestAge  youngestAge
                                String youngestAge_oldestAge = "";
                                // Example: youngestAge "11" and oldestAge "18" give "11-18"; only
                                // youngestAge "11" gives "11"; neither gives "".
                                if(!oldestAge.equals("")&&!youngestAge.equals("")){
                                    youngestAge_oldestAge = youngestAge + "-" + oldestAge;
                                }else if(oldestAge.equals("")&&!youngestAge.equals("")){
                                    youngestAge_oldestAge = youngestAge;
                                }else if(!oldestAge.equals("")&&youngestAge.equals("")){
                                    youngestAge_oldestAge = oldestAge;
                                }else {
                                    youngestAge_oldestAge = "";
                                }




                                // Example: "1,3,4" maps to "A-Level,IB," because code 4 adds
                                // nothing; the trailing comma is then cut, giving "A-Level,IB".
                                // Unknown codes are skipped as well.
                                if (jsonObject.has("qualifications")&& !jsonObject.get("qualifications").toString().equals("null") ) {
                                    String qualification= jsonObject.get("qualifications").toString();
                                    String[] qualificationarr =  qualification.split(",");
                                    for (int j=0;j<qualificationarr.length;j++){
                                        if(qualificationarr[j].equals("1")){
                                            qualifications  += "A-Level,";
                                        }else if(qualificationarr[j].equals("2")){
                                            qualifications  += "AP,";
                                        }else if(qualificationarr[j].equals("3")){
                                            qualifications  += "IB,";
                                        }else if(qualificationarr[j].equals("4")){
                                            // 4 不显示
                                        }else if(qualificationarr[j].equals("5")){
                                            qualifications  += "Other,";
                                        }else if(qualificationarr[j].equals("6")){
                                            qualifications  += "GCSE,";
                                        }
                                    }
                                    if(!qualifications.equals("")){
                                        qualifications =  qualifications.substring(0,qualifications.length()-1);
                                    }

                                }



                                if (jsonObject.has("hsId")&& !jsonObject.get("hsId").toString().equals("null") ) {
                                    id = jsonObject.get("hsId").toString();
                                }
                                // A school is listed only if it has a name, city, age range and
                                // id; an empty qualifications string is still accepted.
                                if(!nameEnglish.equals("")&&!city.equals("")&&!youngestAge_oldestAge.equals("")&&!id.equals("")){
                                    list.add(new PubSchool(id,nameEnglish,city,youngestAge_oldestAge,qualifications));
                                }




                            }


                        }


                    } catch (JSONException e) {
                        // On a parse error the return skips initData, so the adapter is not
                        // rebuilt; the finally block still closes the dialog.
                        e.printStackTrace();
                        Toast.makeText(PubMoreActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // Runs on both the normal path and the early return, so the dialog never
                        // stays open after the latest reply is handled.
                        progressDialog.cancel();
                    }

                    //更新数据
                    initData();

                }
            }, watting);

            // The reply arrives later through the Handler above; this call only starts the
            // request.
            conn.postJson(detjson);

        } catch (Exception e) {
            // Catches failures while building or posting the request, such as a JSONException from
            // put; the dialog shown above is not closed here.
            Toast.makeText(PubMoreActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds a fresh adapter over the shared list each time; with no rows the adapter is set to
     * null, which blanks the list.
     */
    private void initData() {
         System.out.println("list===" + list);
         //公立学校列表
        if (list.size() != 0) {
            punListAdapter = new PunListAdapter(this, list, new PunListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position,List<PubSchool> schools, View v) {

                    Intent intent = new Intent();
                    intent.setClass(PubMoreActivity.this, ProjectActivity.class);
                    // ProjectActivity gets a fixed type label, the school id, the institution id,
                    // replyType "10" and the logo passed in when this screen opened.
                    intent.putExtra("type","公立学校");
                    // The clicked row is read from this activity's list by position, not from the
                    // schools argument.
                    intent.putExtra("id",list.get(position).getId());
                    System.out.println("id==="+ list.get(position).getId());
                    intent.putExtra("insId", insId);
                    intent.putExtra("replyType","10");
                    intent.putExtra("logo",logo);
                    startActivity(intent);

                }
            });
            list_glxx.setAdapter(punListAdapter);
        } else {
            list_glxx.setAdapter(null);
        }

    }

    //处理加载下一页
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 256) {

                list_glxx.removeFooterView(footer);
                pagenum += 1;

                initUrlDetil();
                isUpdateData = false;
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reads the adapter's row count and the stored visible item, which requires a non-null
        // punListAdapter.
        int itemsLastIndex = punListAdapter.getCount();
        int lastIndex =visibleItem;

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    //Pop点击事件
    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This runs before the switch, so any button, cancel included, empties the backing
            // list.
            list.clear();
            switch (v.getId()) {
                case R.id.btn_lev:
                    wp = "A-Level";
                    wp_id = "1";
                    pop_wp.dismiss();
                    initUrlDetil();

                    break;
                case R.id.btn_ap:
                    wp = "AP";
                    wp_id = "2";
                    pop_wp.dismiss();
                    initUrlDetil();
                    break;
                case R.id.btn_ib:
                    wp = "IB";
                    wp_id = "3";
                    pop_wp.dismiss();
                    initUrlDetil();

                    break;
                case R.id.btn_oth:
                    wp = "Other";
                    // Here "Other" is stored as id "4" and GCSE below as "5", which is a different
                    // numbering from the qualification codes decoded in the reply handler.
                    wp_id = "4";
                    pop_wp.dismiss();
                    initUrlDetil();

                    break;
                case R.id.btn_gcse:
                    wp = "GCSE";
                    wp_id = "5";
                    pop_wp.dismiss();
                    initUrlDetil();

                    break;
                case R.id.btn_cancel:
                    pop_wp.dismiss();
                    break;
            }
        }
    }
}
