/*
 * Shows one user's exam scores as a list. onViewCreated reads "usr_id", clears the list, calls
 * selectAcadmic and then initView. The query's Handler callback appends parsed Exam items to the
 * same list field, sets the visibility of the no-data view and the list, and installs a new
 * ExaminationAdapter over that list. Tapping a row opens ExamDetails with the exam id, and coming
 * back with request code 1 clears the list and queries again.
 */
package com.zennemex.myapplication.school.details.eduinformation.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.examinationresults.ExamDetails;
import com.zennemex.adapter.ExaminationAdapter;
import com.zennemex.bean.Exam;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationResultsFragment extends Fragment {
    private TextView no_data;
    private MyListView3 exam_list;

    /**
     * Created once and kept for the fragment's lifetime. The response callback appends to it, so
     * every reload path clears it first.
     */
    private ArrayList< Exam> list=new ArrayList<>();
    /**
     * Assigned a new ExaminationAdapter each time a response is handled.
     */
    private ExaminationAdapter examinationAdapter;
    private String usr_id = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_exam_results, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }
        // The clear matters when the view is recreated on a surviving fragment instance. Without
        // it, the next response would add its rows after the old ones.
        list.clear();
        // The query starts before initView binds no_data and exam_list. Those views are first used
        // inside the response callback.
        selectAcadmic();
        initView(view);
    }

    private void initView(View view) {
        no_data = view.findViewById(R.id.no_data);
        exam_list = view.findViewById(R.id.exam_list);
        exam_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ExamDetails.class);
                Bundle bundle = new Bundle();
                // Only the exam id string is passed on, not the whole Exam.
                bundle.putSerializable("id", list.get(position).getId());
                bundle.putSerializable("type2","1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This file tests the request code rather than the result code, so every return from
        // ExamDetails triggers a reload.
        if (requestCode == 1) {
            list.clear();
            examinationAdapter.notifyDataSetChanged();
            selectAcadmic();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 查询学术成绩接口
     * */
    public void selectAcadmic() {
        try {
            JSONObject jsonobj = _F.createRequestJsonObj("edu/exam/eduexamscore/queryList", "2");
            // Both accountId and delSign "0" go into the params object built by
            // _F.createRequestJsonObj.
            jsonobj.getJSONObject("params").put("accountId", usr_id);
            jsonobj.getJSONObject("params").put("delSign", "0");
            System.out.println(jsonobj);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONArray json = null;
                        json = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = (JSONObject) json.get(i);
                            String id = jsonObject.getString("id");
                            String examScore_ = jsonObject.getString("examScore");
                            String date = jsonObject.getString("examDate");
                            // examType is read as an int and turned into display text by
                            // GetCzz.getCourseType. A non-integer value throws JSONException.
                            String examType = GetCzz.getCourseType(jsonObject.getInt("examType"));
                            Exam item=new Exam();
                            item.setId(id);
                            item.setExamResult(examScore_);
                            item.setExamType(examType);
                            // If the date fails to parse, the record is still kept, with a null
                            // exam time, rather than being dropped.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date startdata = null;
                            try {
                                startdata = sdf.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            item.setExamTime(startdata);
                            list.add(item);
                        }


                        if (list.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            exam_list.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            exam_list.setVisibility(View.VISIBLE);
                        }
                       // Each response wraps the same list object in a new adapter.
                       examinationAdapter=new ExaminationAdapter(getContext(),list);
                        exam_list.setAdapter(examinationAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(jsonobj);
        } catch (Exception e) {

        }

    }
}
