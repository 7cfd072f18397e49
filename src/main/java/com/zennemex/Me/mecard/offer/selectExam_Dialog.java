/*
 * A dialog that loads saved scores for one exam type, for the account id given by
 * GetCzz.getUserId, and lets the user pick one. The constructor runs initView, showExamType and
 * selectAcadmic in that order. The views are found first, then the header row for examType is
 * shown, and then the score query is posted; its reply builds the ResultsBean list and the
 * adapter. Tapping a row updates the adapter's checked state and resultsBean. The keep button
 * refuses while nothing is chosen; otherwise it dismisses the dialog and passes the choice to
 * PriorityListener.
 */
package com.zennemex.Me.mecard.offer;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.community.adapter.SelectDialogAdapter;
import com.zennemex.community.entity.ResultsBean;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class selectExam_Dialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ListView select_list;
    private SelectDialogAdapter selectDialogAdapter;
    /**
     * Rows from the score query. They are appended and never cleared, so a second selectAcadmic
     * call adds to the rows already loaded.
     */
    private ArrayList<ResultsBean> list = new ArrayList<>();

    private TextView result_add;

    private TableRow table_toefl;
    private TableRow table_ielts;
    private TableRow table_gre;
    private TableRow table_gmat;
    private TableRow table_sat;

    private TableRow table_act;


    /**
     * Sent with the query, used to choose the header row, and stored on every ResultsBean.
     */
    private String examType;

    private TextView zwsj;

    private PriorityListener listener;
    /**
     * The row currently checked, or null when none is; keep checks it and getEntity returns it.
     */
    private ResultsBean resultsBean = null;

    private Button keep;

    /**
     * Receives the chosen row after the dialog has been dismissed.
     */
    public interface PriorityListener {
        public void refreshPriorityUI(ResultsBean resultsBean);
    }

    /**
     * initView must run first because showExamType and the reply handler use the views it finds.
     */
    public selectExam_Dialog(Context context0, String examType, PriorityListener listener0) {
        super(context0, R.style.MyDialog);
        context = context0;
        this.examType = examType;
        listener = listener0;
        initView();
        showExamType();
        selectAcadmic();
    }

    private void initView() {
        setContentView(R.layout.activity_select_dialog);
        select_list = (ListView) findViewById(R.id.select_list);

        keep = (Button) findViewById(R.id.keep);
        keep.setOnClickListener(this);

        result_add = (TextView) findViewById(R.id.result_add);
        result_add.setOnClickListener(this);

        table_toefl = (TableRow) findViewById(R.id.table_toefl);
        table_ielts = (TableRow) findViewById(R.id.table_ielts);
        table_gre = (TableRow) findViewById(R.id.table_gre);
        table_gmat = (TableRow) findViewById(R.id.table_gmat);
        table_sat = (TableRow) findViewById(R.id.table_sat);

        table_act = (TableRow) findViewById(R.id.table_act);

        zwsj = (TextView) findViewById(R.id.zwsj);

    }

    private void showExamType() {
        // Makes at most one header row visible, for types 1 to 5 and 7. Any other value, including
        // "6", changes nothing, and the other rows keep the visibility set in the layout.
        if (examType.equals("1")) {
            table_toefl.setVisibility(View.VISIBLE);
        } else if (examType.equals("2")) {
            table_ielts.setVisibility(View.VISIBLE);
        } else if (examType.equals("3")) {
            table_gre.setVisibility(View.VISIBLE);
        } else if (examType.equals("4")) {
            table_gmat.setVisibility(View.VISIBLE);
        } else if (examType.equals("5")) {
            table_sat.setVisibility(View.VISIBLE);
        } else if (examType.equals("7")) { // ACT
            table_act.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keep:
                // With no chosen row, the dialog stays open and a toast asks for one.
                if (resultsBean==null){
                    Toast.makeText(context,"请选择一项考试成绩",Toast.LENGTH_LONG).show();
                    return;
                }
                // Dismissed before the callback, so the listener runs with the dialog already
                // closed.
                dismiss();
                listener.refreshPriorityUI(resultsBean);
                break;
        }
    }

    public void selectAcadmic() {
        try {
            JSONObject requestJson = _F.createRequestJsonObj("edu/exam/eduexamscore/queryList", "2");
            // Filters by the account id, the examType passed in and delSign "0".
            requestJson.getJSONObject("params").put("accountId", GetCzz.getUserId(context));
            requestJson.getJSONObject("params").put("examType", examType);
            requestJson.getJSONObject("params").put("delSign", "0");
            System.out.println(requestJson);
            AnsmipHttpConnection httpCon = new AnsmipHttpConnection(context, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M resp = _F.createResponseJsonObj(msg.obj.toString());
                        // Each row must have all seven keys. getString throws JSONException for a
                        // missing one, which jumps to the catch before any adapter is set.
                        JSONArray dataList = (JSONArray) resp.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject = (JSONObject) dataList.get(i);
                            String id = jsonObject.getString("id");
                            String examScore = jsonObject.getString("examScore");
                            String scoreA = jsonObject.getString("scoreA");
                            String scoreB = jsonObject.getString("scoreB");
                            String scoreC = jsonObject.getString("scoreC");
                            String scoreD = jsonObject.getString("scoreD");
                            String scoreE = jsonObject.getString("scoreE");

                            ResultsBean resultsBean = new ResultsBean();
                            resultsBean.setId(id);
                            resultsBean.setExamType(examType);
                            resultsBean.setExamScore(examScore);
                            resultsBean.setScoreA(scoreA);
                            resultsBean.setScoreB(scoreB);
                            resultsBean.setScoreC(scoreC);
                            resultsBean.setScoreD(scoreD);
                            resultsBean.setScoreE(scoreE);
                            // Every row starts unchecked.
                            resultsBean.setFlag(false);
                            list.add(resultsBean);

                        }
                        // zwsj is visible only when the query returned no rows or could not be
                        // read.
                        if (list.size() == 0) {
                            zwsj.setVisibility(View.VISIBLE);
                        } else {
                            zwsj.setVisibility(View.GONE);
                        }
                        // The adapter and the row-click listener are attached only once a reply
                        // has been read, so the list shows nothing to tap before then.
                        selectDialogAdapter = new SelectDialogAdapter(context, list);
                        select_list.setAdapter(selectDialogAdapter);
                        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // After the adapter updates row i, getChecked(i) decides whether
                                // that row becomes resultsBean or the choice is cleared.
                                selectDialogAdapter.checked(i);
                                selectDialogAdapter.notifyDataSetChanged();
                                if (  selectDialogAdapter.getChecked(i)){
                                    resultsBean =  list.get(i);
                                }else{
                                    resultsBean =null;
                                }

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows parsed before the failing one stay in list, but no adapter is set
                        // to show them.
                        zwsj.setVisibility(View.VISIBLE);
                    }
                }

            }, new AnsmipWaitingTools(context));
            httpCon.postJson(requestJson);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the current choice, or null when no row is checked.
     */
    public ResultsBean getEntity() {
        return resultsBean;
    }
}
