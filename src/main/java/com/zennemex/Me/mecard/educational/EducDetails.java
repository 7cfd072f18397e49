/*
 * Shows one education record passed in the "educBean" extra and lets the user edit or delete it.
 * Loading is chained: selectName fetches the major field catalog into majorBeans, and only after
 * that parses does selectEduc fetch the record by id, whose data saveText maps onto the views,
 * turning the level code into a name from getList and the major code into a localized name from
 * majorBeans. Edit and delete are reached through a popup menu; RESULT_OK from the editor reloads
 * the record, and a successful delete finishes with result code 1. saveText relies on initView
 * having bound the views before a reply is handled.
 */
package com.zennemex.Me.mecard.educational;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.EducBean;
import com.zennemex.bean.MajorBean;
import com.zennemex.bean.MajorTwo;
import com.zennemex.bean.TypeBean;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EducDetails extends AppCompatActivity implements View.OnClickListener{

    private Button educde_close;

    private TextView educde_edit;

    private TextView details_country;
    private TextView details_school;
    private TextView details_stage;
    private TextView details_start;
    private TextView details_end;
    private TextView details_type;
    private TextView details_major;
    private TextView details_success;
    private TextView details_state;

    private Dialog_normal_notitle dialog_normal;

    private EducBean educBean;

    /**
     * The extras this screen was started with, forwarded unchanged to the editor.
     */
    private Bundle bundle;

    private Switch edet_switch;

    private ArrayList<TypeBean> list = new ArrayList<TypeBean>();

    private ArrayList<MajorBean> majorBeans = new ArrayList<MajorBean>();

    /**
     * Holds the "type2" extra; initView uses it to decide whether the edit entry is shown.
     */
    private String type1 = "";
    private String id;

    private PopupWindow popupWindow;

    /**
     * Data of the most recently loaded record, replaced on each successful selectEduc.
     */
    private JSONObject jo;

    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.educational_details);

        bundle = getIntent().getExtras();
        educBean = (EducBean) bundle.getSerializable("educBean");

        id  = educBean.getId();

        progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        type1 = getIntent().getStringExtra("type2");

        // Only the catalog request starts here; the record request is issued from its reply, so a
        // failed catalog load leaves the details empty.
        selectName();

        initView();
    }

    private void initView() {

        educde_close = findViewById(R.id.educde_close);
        educde_close.setOnClickListener(this);

        educde_edit = findViewById(R.id.educde_edit);
        educde_edit.setOnClickListener(this);

        // Any non-null "type2" extra, even an empty string, hides the edit entry and makes the
        // screen read-only.
        if(type1!=null){
            educde_edit.setVisibility(View.GONE);
        }else {
            educde_edit.setVisibility(View.VISIBLE);
        }

        details_country = (TextView) findViewById(R.id.details_country);
        details_school = (TextView) findViewById(R.id.details_school);
        details_stage = (TextView) findViewById(R.id.details_stage);
        details_start = (TextView) findViewById(R.id.details_start);
        details_end = (TextView) findViewById(R.id.details_end);
        details_type = (TextView) findViewById(R.id.details_type);
        details_major = (TextView) findViewById(R.id.details_major);
        details_success = (TextView) findViewById(R.id.details_success);
        details_state = (TextView) findViewById(R.id.details_state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.educde_close:
                finish();
                break;
            // Inflates result_more into a popup anchored under the edit button and shifted 200
            // pixels left, whose two rows open the editor or ask to confirm deletion.
            case R.id.educde_edit:

                //使用布局加载器，将编写好的布局xml文件转换为View对象
                View contentView = LayoutInflater.from(this).inflate(R.layout.result_more, null, false);
                //声明一个弹出式窗体
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
                //设置显示
                popupWindow.showAsDropDown(educde_edit,-200,0);

                // A touch on the popup's own background dismisses it and clears the field;
                // returning false leaves the event unconsumed.
                contentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });

                LinearLayout more_say = contentView.findViewById(R.id.more_say);
                LinearLayout more_report = contentView.findViewById(R.id.more_report);


                //从弹出窗口的布局中找到选项，设置点击事件监听

                more_say.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                        // The editor gets the same extras and request code 1; only its RESULT_OK
                        // reply matters in onActivityResult.
                        Intent intent=new Intent(EducDetails.this, EducatEdit.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                });

                more_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                        dialog_normal = new Dialog_normal_notitle(EducDetails.this,R.style.MyDialogStyle);

                        dialog_normal.setInfo("是否确认删除信息？");

                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_normal.dismiss();
                            }
                        });
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteExtracu();
                            }
                        });
                        dialog_normal.show();

                    }
                });
        }
    }

    /**
     * Deletes the record by id, sent only in the URL query. On rescode 200 it sets result code 1
     * with the starting intent and finishes so the caller can refresh; any other code shows the
     * server's message and leaves the screen open.
     */
    public void deleteExtracu() {
        try {
            JSONObject root = _F.createRequestJsonObj("cuser/eduuserceducation/delete?id="+id, "2");

            System.out.println(root);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());

                    if (apiResponse.getRescode() == 200) {


                        Intent intent = getIntent();

                        setResult(1, intent);

                        finish();

                        Toast.makeText(EducDetails.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EducDetails.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));

            ansmipHttpConnection.postJson(root);


        } catch (Exception e) {
        }
    }

    private void selectEduc() {

        try {


            JSONObject root = _F.createRequestJsonObj("cuser/eduuserceducation/query?id="+id, "2");

            System.out.println(root);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());

                    // A missing response or missing data shows an error toast and leaves the views
                    // as they were.
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(EducDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    } else {
                        jo = apiResponse.getData();
                        saveText(jo);
                    }
                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(root);

        } catch (Exception e) {
        }

    }

    /**
     * Each field is written only when its key exists and its string form is neither "null" nor
     * empty, so a JSON null keeps the view's previous text. A JSONException stops the remaining
     * fields from being filled.
     */
    public void saveText(JSONObject data) {
        try {
            if (data.has("countryName") && !data.get("countryName").toString().equals("null") && !data.get("countryName").toString().equals("")) {
                details_country.setText(data.getString("countryName"));
            }
            if (data.has("institutionName") && !data.get("institutionName").toString().equals("null") && !data.get("institutionName").toString().equals("")) {
                details_school.setText(data.getString("institutionName"));
            }


            // level is trimmed and compared with the ids from getList; a level of "3" shows the
            // entry with id 3, and an unknown code leaves details_stage unchanged.
            if (data.has("level") && !data.get("level").toString().equals("null") && !data.get("level").toString().equals("")) {
                list = getList();

                for (int i = 0; i < list.size(); i++) {
                    if (data.get("level").toString().trim().equals("" + list.get(i).getId())) {
                        details_stage.setText(list.get(i).getName());
                    }
                }
            }
            if (data.has("startDate") && !data.get("startDate").toString().equals("null") && !data.get("startDate").toString().equals("")) {
                details_start.setText(data.getString("startDate"));
            }
            if (data.has("graduationDate") && !data.get("graduationDate").toString().equals("null") && !data.get("graduationDate").toString().equals("")) {
                details_end.setText(data.getString("graduationDate"));
            }
            if (data.has("degreeType") && !data.get("degreeType").toString().equals("null") && !data.get("degreeType").toString().equals("")) {
                details_type.setText(data.getString("degreeType"));
            }
            if (data.has("major") && !data.get("major").toString().equals("null") && !data.get("major").toString().equals("")) {

                // major is expected as two parts joined by "|", the catalog sort then the child
                // fieldId; the bar is escaped because split takes a regular expression. For
                // example "2|15" selects the MajorBean with sort "2" and then its child with
                // fieldId "15".
                String[] supportList = data.getString("major").split("\\|");

                // If no catalog entry matches, both names stay empty and the major view is set to
                // empty text.
                String eName = "";
                String tName = "";

                for (int i = 0; i < majorBeans.size(); i++) {
                    if (supportList[0].equals(majorBeans.get(i).getSort())) {
                        for (int j = 0; j < majorBeans.get(i).getList().size(); j++) {

                            if (supportList[1].equals(majorBeans.get(i).getList().get(j).getFieldId())) {
                                tName = majorBeans.get(i).getList().get(j).gettName();
                                eName = majorBeans.get(i).getList().get(j).geteName();
                            }
                        }
                    }
                }

                // The Chinese name is shown when the device language code ends with "zh",
                // otherwise the English name.
                Locale locale = getResources().getConfiguration().locale;
                String language = locale.getLanguage();

                if (language.endsWith("zh")){
                    details_major.setText(tName);
                }else {
                    details_major.setText(eName);
                }
            }
            if (data.has("grades") && !data.get("grades").toString().equals("null") && !data.get("grades").toString().equals("")) {
                details_success.setText(data.getString("grades"));
            }
            if (data.has("status") && !data.get("status").toString().equals("null") && !data.get("status").toString().equals("")) {
                details_state.setText(data.getString("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK refetches the record; the catalog already in majorBeans
        // is reused, not reloaded.
        if(resultCode == Activity.RESULT_OK){

            selectEduc();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fixed table from level code 1 to 11 to display name, rebuilt on every call and used by
     * saveText.
     */
    private ArrayList<TypeBean> getList() {
        ArrayList<TypeBean> list = new ArrayList<>();
        list.add(new TypeBean(1, "中学"));
        list.add(new TypeBean(2, "国际学校"));
        list.add(new TypeBean(3, "本科（语言/预科）"));
        list.add(new TypeBean(4, "研究生（语言/预科）"));
        list.add(new TypeBean(5, "合作办学"));
        list.add(new TypeBean(6, "普通（文凭/本科）"));
        list.add(new TypeBean(7, "艺术（文凭/本科）"));
        list.add(new TypeBean(8, "普通（研究生）"));
        list.add(new TypeBean(9, "艺术（研究生）"));
        list.add(new TypeBean(10, "普通（MBA）"));
        list.add(new TypeBean(11, "艺术（MBA）"));
        return list;
    }

    /**
     * Fetches the field catalog for schoolType 1 and adds one MajorBean per top-level entry, each
     * holding its child fields. majorBeans is appended to, not cleared, so this relies on running
     * once per screen, as onCreate does.
     */
    public void selectName() {
        try {
            progressDialog.show();

            JSONObject root = _F.createRequestJsonObj("/eduInter/eduinterprogramfield/queryListBySchoolType?schoolType=1", "2");

            System.out.println("root===111===" + root);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());

                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(EducDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                        progressDialog.cancel();
                    } else {

                        try {

                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");

                            for (int i = 0; i < dataList.length(); i++) {

                                JSONObject data = (JSONObject) dataList.get(i);

                                String sort = data.getString("sort");
                                String nameZh = data.getString("nameZh");
                                String nameEn = data.getString("nameEn");

                                // childfieldList is tokenized first to see whether it is an array;
                                // any other value, such as a JSON null, leaves the entry with an
                                // empty child list.
                                Object json = new JSONTokener(data.get("childfieldList").toString()).nextValue();

                                ArrayList<MajorTwo> majorTwos = new ArrayList<>();

                                // 如果是数组
                                if (json instanceof JSONArray) {

                                    JSONArray childfieldList = (JSONArray) data.get("childfieldList");

                                    for (int j = 0; j < childfieldList.length(); j++) {
                                        JSONObject jo = (JSONObject) childfieldList.get(j);

                                        String fieldId = jo.getString("fieldId");
                                        String nameZh2 = jo.getString("nameZh");
                                        String nameEn2 = jo.getString("nameEn");

                                        MajorTwo majorTwo = new MajorTwo();
                                        majorTwo.setFieldId(fieldId);
                                        majorTwo.settName(nameZh2);
                                        majorTwo.seteName(nameEn2);

                                        majorTwos.add(majorTwo);

                                    }
                                }

                                MajorBean majorBean = new MajorBean();

                                majorBean.setSort(sort);
                                majorBean.setName(nameZh);
                                majorBean.setNameEn(nameEn);
                                majorBean.setList(majorTwos);

                                majorBeans.add(majorBean);
                            }

                            // The record is requested only after the whole catalog parsed, so
                            // saveText can resolve the major code; a JSONException skips this
                            // request.
                            selectEduc();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Cancels the progress dialog shown at the start of selectName whether
                            // parsing succeeded or failed.
                            progressDialog.cancel();

                        }

                    }

                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(root);

        } catch (Exception e) {
        }
    }
}
