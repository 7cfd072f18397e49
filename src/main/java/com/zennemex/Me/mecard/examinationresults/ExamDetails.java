/*
 * Shows one exam score record whose id comes from the launching intent. selectResult posts a
 * query, and its Handler passes the returned JSON to saveText. saveText fills the text fields,
 * loads the score image with Glide and builds one ResultBean per score section for a horizontal
 * RecyclerView. The more-actions button opens a popup with two choices: edit starts ResultsEdit,
 * and delete asks for confirmation and then posts a delete request and closes the screen. When the
 * editor returns RESULT_OK, beans is cleared and the record is queried again, so the rows are
 * rebuilt rather than appended. Tapping the image opens ExamImg with the stored path.
 */
package com.zennemex.Me.mecard.examinationresults;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.main.more.adapter.ResultsRecyAdapter2;
import com.zennemex.bean.ResultBean;
import com.zennemex.community.util.CustomRoundAngleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetails extends AppCompatActivity implements View.OnClickListener {

    private CustomProgressDialog progressDialog;
    /**
     * Delete confirmation dialog, kept in a field so the delete reply handler can dismiss it after
     * the server reports success.
     */
    private Dialog_normal_notitle dialog_normal;

    /**
     * Record id taken from the intent extras; it is used in the query and delete request paths and
     * params, and is passed on to ResultsEdit.
     */
    private String id;//id
    /**
     * Extras of the launching intent, kept so the same bundle can be reused when opening ExamImg;
     * that intent therefore carries id as well as str.
     */
    private Bundle bundle;

    /**
     * Data object from the latest successful query reply, the same object that saveText renders.
     */
    private JSONObject jo;
    private Button close;// 关闭
    private TextView input_preservation;// 更多操作
    private CustomRoundAngleImageView results_img;// 成绩图片
    private TextView type;// 考试类型
    private TextView time;// 考试时间
    private TextView address;// 考试地点
    private TextView school;// 考试机构

    /**
     * Score rows given to the adapter. saveText only ever appends, so the list must be emptied
     * before a repeated query, as onActivityResult does.
     */
    private ArrayList<ResultBean> beans = new ArrayList<>();//成绩列表数据结合
    private RecyclerView results;//成绩
    private ResultsRecyAdapter2 resultsRecyAdapter;

    /**
     * Current more-actions popup; it is set to null when a touch on its background dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Server-relative image path from scoreFile. It stays null when the record has no usable
     * image, and ExamImg then receives null.
     */
    private String imgUri; //图片地址
    //所需要判断的成绩种类
    private String type1 = "";

    /**
     * Order matters here: id must be read before selectResult builds its request, and type1 must
     * be set before initView decides whether the more-actions button is visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        setContentView(R.layout.results_details);
        progressDialog = new CustomProgressDialog(ExamDetails.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        //判断所需要哪种成绩
        type1 = getIntent().getStringExtra("type2");
        // The request goes out before the views are looked up. saveText writes into those views,
        // so the reply must be handled after initView has run.
        selectResult();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        input_preservation = findViewById(R.id.input_preservation);
        input_preservation.setOnClickListener(this);
        //判断是否是成绩查询

        if (type1 != null) {
            // Any non-null type2 extra, even an empty one, hides the button and leaves no way to
            // edit or delete from this screen. When the extra is absent, getStringExtra returns
            // null and the button stays visible.
            input_preservation.setVisibility(View.GONE);
        } else {
            input_preservation.setVisibility(View.VISIBLE);
        }
        results_img = findViewById(R.id.results_img);
        results_img.setOnClickListener(this);

        type = findViewById(R.id.type);

        time = findViewById(R.id.time);

        address = findViewById(R.id.address);

        school = findViewById(R.id.school);

        results = findViewById(R.id.results);
        // Horizontal and not reversed, so the sections appear left to right in the order saveText
        // adds them, with the total last.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        results.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://关闭
                finish();
                break;
            case R.id.input_preservation:
                // Inflated with a null root, so the XML root's layout params are dropped; the
                // popup is sized by WRAP_CONTENT instead.
                View result_more = LayoutInflater.from(this).inflate(R.layout.result_more, null, false);
                // The last argument makes the popup focusable, so it takes key and touch input
                // while it is shown.
                popupWindow = new PopupWindow(result_more, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Drops below the button, shifted 200 pixels to the left.
                popupWindow.showAsDropDown(input_preservation, -200, 0);
                // Touches that no row consumes reach this listener and close the popup. Returning
                // false leaves the event unconsumed.
                result_more.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });

                LinearLayout more_say = result_more.findViewById(R.id.more_say);
                LinearLayout more_report = result_more.findViewById(R.id.more_report);

                more_say.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        //编辑
                        Intent intent = new Intent(ExamDetails.this, ResultsEdit.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        intent.putExtras(bundle);
                        // Request code 1; onActivityResult reloads only when the editor finishes
                        // with RESULT_OK.
                        startActivityForResult(intent, 1);
                    }
                });
                more_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        //弹出确定删除本次记录框
                        dialog_normal = new Dialog_normal_notitle(ExamDetails.this, R.style.MyDialogStyle);
                        dialog_normal.setInfo("确定删除本次记录?");
                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_normal.dismiss();
                            }
                        });
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteExtracu(id);
                            }
                        });
                        dialog_normal.show();
                    }
                });
                break;
            case R.id.results_img:
                // Reuses the extras bundle. imgUri is still null if the record has no image or the
                // query reply has not arrived yet.
                Intent intent = new Intent(this, ExamImg.class);
                bundle.putString("str", imgUri);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 查询成绩
     */
    private void selectResult() {
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/exam/eduexamscore/query?id=" + id, "2");
            JSONObject params = requestJsonObj.getJSONObject("params");
            // The id is sent twice, in the path query string and in params.
            params.put("id", id);
            System.out.println(requestJsonObj);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A null response or missing data shows a server-error toast and leaves the
                    // screen as it is. Otherwise the data is kept in jo and rendered.
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(ExamDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //并给界面赋值
                        jo = apiResponse.getData();
                        //获得id
                        saveText(jo, id);
                    }

                }
            }, new AnsmipWaitingTools(this)).postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 回写文本
     */
    public void saveText(JSONObject js, String id) {
        // Each text field is set only when its key is present and the value is neither empty nor
        // "null". A JSON null reads as JSONObject.NULL, whose toString is "null", so it keeps the
        // layout's default text.
        try {
            //成绩图片
            if (js.has("scoreFile") && !js.get("scoreFile").toString().equals("null") && !js.get
                    ("scoreFile").toString().equals("")) {
                // The path is stored before loading so the image tap can pass it on. Glide
                // prefixes the file host and shows i_zwtp if the load fails.
                imgUri = js.get("scoreFile").toString();
                Glide.with(this)
                        .asBitmap()
                        .load("https://files.example/" + js.get("scoreFile").toString())
                        .error(R.drawable.i_zwtp)
                        .into(results_img);
            }
            //考试类型
            if (js.has("examType") && !js.get("examType").toString().equals("null") && !js.get
                    ("examType").toString().equals("")) {
                // getInt accepts a number or a numeric string; anything else throws and jumps to
                // the catch, skipping every later field.
                type.setText(GetCzz.getCourseType(js.getInt("examType")));
            }
            //考试地点
            if (js.has("address") && !js.get("address").toString().equals("null") && !js.get
                    ("address").toString().equals("")) {
                address.setText(js.get("address").toString());
            }
            //考试时间
            if (js.has("examDate") && !js.get("examDate").toString().equals("null") && !js.get
                    ("examDate").toString().equals("")) {
                time.setText(js.get("examDate").toString());
            }
            //考试机构
            if (js.has("examOrgan") && !js.get("examOrgan").toString().equals("null") && !js.get
                    ("examOrgan").toString().equals("")) {
                school.setText(js.get("examOrgan").toString());
            }
            //考试成绩 根据不同类型考试分配不同的item
            if (GetCzz.getCourseType(js.getInt("examType")).equals("TOEFL") || GetCzz
                    .getCourseType(js.getInt("examType")).equals("IELTS")) {//托福和雅思成绩
                // TOEFL or IELTS: scoreA to scoreD become L, S, R and W, followed by examScore as
                // the total, five rows in all. If examType is missing, the getInt in the condition
                // throws, and no rows or adapter are set.
                String scoreA = js.get("scoreA").toString();
                ResultBean bean1 = new ResultBean();
                bean1.setType("L");
                bean1.setFraction(scoreA);
                beans.add(bean1);
                String scoreB = js.get("scoreB").toString();
                ResultBean bean2 = new ResultBean();
                bean2.setType("S");
                bean2.setFraction(scoreB);
                beans.add(bean2);
                String scoreC = js.get("scoreC").toString();
                ResultBean bean3 = new ResultBean();
                bean3.setType("R");
                bean3.setFraction(scoreC);
                beans.add(bean3);
                String scoreD = js.get("scoreD").toString();
                ResultBean bean4 = new ResultBean();
                bean4.setType("W");
                bean4.setFraction(scoreD);
                beans.add(bean4);
                String examScore = js.get("examScore").toString();
                ResultBean bean5 = new ResultBean();
                bean5.setType("总分");
                bean5.setFraction(examScore);
                beans.add(bean5);
                System.out.println(beans.size());
                // A new adapter is built over the whole beans list each time. Because beans is
                // never cleared here, calling this twice without clearing would show the rows
                // twice.
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);

            } else if (GetCzz.getCourseType(js.getInt("examType")).equals("GRE")) {
                // GRE: three sections, V, Q and AW, plus the total, four rows; scoreD is not read.
                String scoreA = js.get("scoreA").toString();
                ResultBean bean1 = new ResultBean();
                bean1.setType("V");
                bean1.setFraction(scoreA);
                beans.add(bean1);
                String scoreB = js.get("scoreB").toString();
                ResultBean bean2 = new ResultBean();
                bean2.setType("Q");
                bean2.setFraction(scoreB);
                beans.add(bean2);
                String scoreC = js.get("scoreC").toString();
                ResultBean bean3 = new ResultBean();
                bean3.setType("AW");
                bean3.setFraction(scoreC);
                beans.add(bean3);
                String examScore = js.get("examScore").toString();
                ResultBean bean5 = new ResultBean();
                bean5.setType("总分");
                bean5.setFraction(examScore);
                beans.add(bean5);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            } else if (GetCzz.getCourseType(js.getInt("examType")).equals("GMAT")) {
                // GMAT: like GRE, but adds IR from scoreD before the total, five rows.
                String scoreA = js.get("scoreA").toString();
                ResultBean bean1 = new ResultBean();
                bean1.setType("V");
                bean1.setFraction(scoreA);
                beans.add(bean1);
                String scoreB = js.get("scoreB").toString();
                ResultBean bean2 = new ResultBean();
                bean2.setType("Q");
                bean2.setFraction(scoreB);
                beans.add(bean2);
                String scoreC = js.get("scoreC").toString();
                ResultBean bean3 = new ResultBean();
                bean3.setType("AW");
                bean3.setFraction(scoreC);
                beans.add(bean3);
                String scoreD = js.get("scoreD").toString();
                ResultBean bean4 = new ResultBean();
                bean4.setType("IR");
                bean4.setFraction(scoreD);
                beans.add(bean4);
                String examScore = js.get("examScore").toString();
                ResultBean bean5 = new ResultBean();
                bean5.setType("总分");
                bean5.setFraction(examScore);
                beans.add(bean5);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            } else if (GetCzz.getCourseType(js.getInt("examType")).equals("SAT")) {
                // SAT: EBRW, M and ER from scoreA to scoreC, plus the total, four rows.
                String scoreA = js.get("scoreA").toString();
                ResultBean bean1 = new ResultBean();
                bean1.setType("EBRW");
                bean1.setFraction(scoreA);
                beans.add(bean1);
                String scoreB = js.get("scoreB").toString();
                ResultBean bean2 = new ResultBean();
                bean2.setType("M");
                bean2.setFraction(scoreB);
                beans.add(bean2);
                String scoreC = js.get("scoreC").toString();
                ResultBean bean3 = new ResultBean();
                bean3.setType("ER");
                bean3.setFraction(scoreC);
                beans.add(bean3);
                String examScore = js.get("examScore").toString();
                ResultBean bean5 = new ResultBean();
                bean5.setType("总分");
                bean5.setFraction(examScore);
                beans.add(bean5);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            } else if (GetCzz.getCourseType(js.getInt("examType")).equals("SSAT")) {
                // SSAT uses the GRE labels in a different order: scoreA is Q and scoreB is V, then
                // R, then the total.
                String scoreA = js.get("scoreA").toString();
                ResultBean bean1 = new ResultBean();
                bean1.setType("Q");
                bean1.setFraction(scoreA);
                beans.add(bean1);
                String scoreB = js.get("scoreB").toString();
                ResultBean bean2 = new ResultBean();
                bean2.setType("V");
                bean2.setFraction(scoreB);
                beans.add(bean2);
                String scoreC = js.get("scoreC").toString();
                ResultBean bean3 = new ResultBean();
                bean3.setType("R");
                bean3.setFraction(scoreC);
                beans.add(bean3);
                String examScore = js.get("examScore").toString();
                ResultBean bean5 = new ResultBean();
                bean5.setType("总分");
                bean5.setFraction(examScore);
                beans.add(bean5);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            } else if (GetCzz.getCourseType(js.getInt("examType")).equals("ACT")) {
                // ACT: five sections, scoreA to scoreE as R, E, M, S and W, then the total, six
                // rows. The total bean is added last so it stays rightmost. Types with no branch
                // add no rows and set no adapter.
                String scoreA = js.get("scoreA").toString();
                ResultBean bean1 = new ResultBean();
                bean1.setType("R");
                bean1.setFraction(scoreA);
                beans.add(bean1);
                String scoreB = js.get("scoreB").toString();
                ResultBean bean2 = new ResultBean();
                bean2.setType("E");
                bean2.setFraction(scoreB);
                beans.add(bean2);
                String scoreC = js.get("scoreC").toString();
                ResultBean bean3 = new ResultBean();
                bean3.setType("M");
                bean3.setFraction(scoreC);
                beans.add(bean3);
                String scoreD = js.get("scoreD").toString();
                ResultBean bean4 = new ResultBean();
                bean4.setType("S");
                bean4.setFraction(scoreD);
                beans.add(bean4);
                String scoreE = js.get("scoreE").toString();
                ResultBean bean6 = new ResultBean();
                bean6.setType("W");
                bean6.setFraction(scoreE);
                beans.add(bean6);
                String examScore = js.get("examScore").toString();
                ResultBean bean5 = new ResultBean();
                bean5.setType("总分");
                bean5.setFraction(examScore);
                beans.add(bean5);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            }
        } catch (JSONException e) {
            // A missing score key stops at that field. Views set before it keep their values,
            // beans keeps the rows added so far, and no adapter is attached for that reply.
            e.printStackTrace();
        }
    }

    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK triggers a reload, and beans is cleared first because saveText appends.
        // The request code is not checked; 1 is the only code this screen starts for a result.
        if (resultCode == RESULT_OK) {
            beans.clear();
            selectResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除考试记录
     */
    public void deleteExtracu(final String id) {
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/exam/eduexamscore/delete?id=" + id, "2");
            JSONObject params = requestJsonObj.getJSONObject("params");
            params.put("id", id);
            System.out.println(requestJsonObj);
            new AnsmipHttpConnection(ExamDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // Only rescode 200 gets a response: a toast, then the dialog closes and the
                    // screen finishes. Any other code leaves the dialog open with no message.
                    // ExaminationResults reloads its list on request code 1 whatever the result
                    // code, so the deleted record drops out of the list.
                    if (apiResponse.getRescode() == 200) {
                        Toast.makeText(ExamDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
                        dialog_normal.dismiss();
                        finish();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }
}
