/*
 * Lists the current user's exam score records. selectAcadmic posts a queryList request with the
 * account id, and its Handler turns each dataList entry into an Exam shown through
 * ExaminationAdapter. Tapping a row opens ExamDetails and the plus button opens ResultsAdd, both
 * with request code 1. Any return with that code clears the list and queries again, whatever the
 * result code. The language button switches the app locale between Chinese and US English and
 * restarts this screen.
 */
package com.zennemex.Me.mecard.examinationresults;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.ExaminationAdapter;
import com.zennemex.bean.Exam;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *考试成绩
 */
public class ExaminationResults extends AppCompatActivity implements View.OnClickListener {

    private Button exam_close;//退出
    private Button exam_sun;//加号
    /**
     * Exam rows shown by the adapter. The reply handler appends to it, so it is cleared before
     * each repeated query.
     */
    private ArrayList<Exam> list = new ArrayList<>();

    private MyListView exam_list;//考试列表
    private ExaminationAdapter examinationAdapter;

    private TextView en_switch;//更换语言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_results);
        // As in ExamDetails, the request goes out before exam_list is looked up, so the reply must
        // be handled after initView has run.
        selectAcadmic();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        exam_close = findViewById(R.id.exam_close);
        exam_close.setOnClickListener(this);
        en_switch = findViewById(R.id.en_switch);//更换语言
        en_switch.setOnClickListener(this);
        exam_sun = findViewById(R.id.exam_sun);
        exam_sun.setOnClickListener(this);
        exam_list = findViewById(R.id.exam_list);
        exam_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                //考试详情
                Intent intent = new Intent(ExaminationResults.this, ExamDetails.class);
                Bundle bundle = new Bundle();
                // The id is a String from the reply. Storing it with putSerializable still lets
                // ExamDetails read it back with getString.
                bundle.putSerializable("id", list.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_close:
                finish();
                break;
            case R.id.en_switch:
                //切换语言
                changeAppLanguage(getResources().getConfiguration().locale);
                break;
            case R.id.exam_sun:
                //添加成绩
                Intent intent = new Intent(ExaminationResults.this, ResultsAdd.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on request code 1 regardless of result code. This covers adds, edits and
        // deletes, since ExamDetails finishes after a delete without setting a result.
        if (requestCode == 1) {
            list.clear();
            selectAcadmic();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /*
    改变语言
     */
    public void changeAppLanguage(Locale locale) {
     /*
 本地语言设置
  */
        Locale myLocale;
        // Chinese locales report the language code "zh", so any Chinese locale switches to US
        // English and every other language switches to simplified Chinese.
        if (locale.getLanguage().endsWith("zh"))//如果是中文
            myLocale = Locale.US;
        else
            myLocale = Locale.SIMPLIFIED_CHINESE;
        DisplayMetrics dm = getResources().getDisplayMetrics();//获取屏幕参数：主要是分辨率，像素等。
        Configuration conf = getResources().getConfiguration(); //获取设置对象
        // setLocale exists from API 17 on; older versions assign the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale);
        } else {
            conf.locale = myLocale;
        }
        // This updates the shared Resources, but views already inflated keep their text. Finishing
        // and starting a fresh instance reloads the layout in the new language and leaves one copy
        // on the back stack.
        getResources().updateConfiguration(conf, dm);
        finish();
        Intent intent = new Intent(this, ExaminationResults.class);
        startActivity(intent);
    }

    /**
     * 查询所有考试成绩
     */
    public void selectAcadmic() {
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/exam/eduexamscore/queryList", "2");
            //创建请求json对象
            JSONObject params = requestJsonObj.getJSONObject("params");
            params.put("accountId", GetCzz.getUserId(ExaminationResults.this));//用户id
            params.put("delSign", "0");
            System.out.println(requestJsonObj);
            new AnsmipHttpConnection(ExaminationResults.this, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // Each entry needs id, examScore, examDate and an integer examType. A
                        // missing key throws a JSONException, caught below, which leaves earlier
                        // entries in list and skips setting the adapter for that reply.
                        JSONArray jsonArray2 = (JSONArray) apiResponse.getData().get("dataList");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            //所需要的信息 考试结果，类型，id，类型,时间
                            JSONObject jsonObject2 = (JSONObject) jsonArray2.get(i);
                            String id = jsonObject2.getString("id");
                            String examScore = jsonObject2.getString("examScore");
                            String examDate = jsonObject2.getString("examDate");
                            String coursetype = GetCzz.getCourseType(jsonObject2.getInt("examType"));//考试类型
                            Exam exam = new Exam();
                            exam.setId(id);
                            exam.setExamResult(examScore);
                            exam.setExamType(coursetype);
                            // parse reads only a leading yyyy-MM-dd, so trailing text such as a
                            // time is ignored. A value that does not match logs the ParseException
                            // and stores a null time.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = simpleDateFormat.parse(examDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            exam.setExamTime(date);
                            list.add(exam);
                        }
                        // A new adapter is built over the whole list after every successful reply.
                        examinationAdapter = new ExaminationAdapter(ExaminationResults.this, list);
                        exam_list.setAdapter(examinationAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(ExaminationResults.this)).postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }
}
