/*
 * Shows course-level and admission-score details for one school inside a host ProjectActivity,
 * reading the institution, school id and school type from that activity when attached. After the
 * layout's views are looked up, initUrlDetil shows a progress dialog and posts a JSON query for
 * the institution's high-school list. A Handler receives the reply, finds the row whose hsId
 * matches the school id, and writes each field into its TextView, using "-" for absent values.
 * Groups whose fields all end up as "-" are hidden. Finally the root container is revealed and the
 * dialog is dismissed.
 */
package com.zennemex.myapplication.school.details.course;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.core.DjTextView;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 课程等级
 */

public class GlCourseFragment extends Fragment{
    /**
     * Copied from the host activity in onAttach: insId goes into the request, id is matched
     * against each row's hsId, and type decides whether the reply is applied at all.
     */
    private
    String type, insId, id;
    /**
     * A new dialog is created on each initUrlDetil call, and it is cancelled in the response
     * handler's finally block.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Value views filled by the handler; each t_ view is the label paired with the txt_ view of
     * the same suffix, and it is hidden together with that value when the score is absent.
     */
    private TextView
//     A-Level设置与办学时间成绩
            txt_byspjcj, txt_lesl,
//     AP
            txt_apsl, txt_cjtgl,
//     IB
            txt_pjibcj, txt_aptgl,
//     GCSE
            txt_gcsesl,
//     平均成绩
            txt_pjact, txt_pjsat, txt_pjncea, txt_pjatar,
            t_pjact, t_pjsat, t_pjncea, t_pjatar;
    /**
     * Course-list views, filled the same way as the plain TextViews, with "-" when there is no
     * value.
     */
    private DjTextView
//     A-Level
            txt_le,
//     AP
            txt_apkc,
//     GCSE
            txt_gcsekc,
//     其它文凭
            txt_qtwp;
    /**
     * rl is the root container, which the handler makes visible once a reply is handled; the other
     * containers each wrap one group and are hidden when every field in that group is "-". This
     * code only hides the groups; their starting visibility comes from the layout.
     */
    private RelativeLayout rl, rl_level, rl_ap, rl_ib, rl_gcse, rl_oth, rl_pjcj;

    /**
     * Takes no arguments, because every input comes from the host activity in onAttach.
     */
    public  static GlCourseFragment newInstance(){
        return new GlCourseFragment();
    }

    /**
     * If inflation throws, the stack trace is printed and null is returned as the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_gl_course, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * The host must be a ProjectActivity, or the casts throw ClassCastException. Because onAttach
     * runs before the view is created, the three fields are set before onViewCreated sends the
     * request.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        type = ((ProjectActivity) activity).getType();
        insId = ((ProjectActivity) activity).getInsId();
        id = ((ProjectActivity) activity).getId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl = view.findViewById(R.id.rl);
        rl_level = view.findViewById(R.id.rl_level);
        txt_lesl = view.findViewById(R.id.txt_lesl);
        txt_byspjcj = view.findViewById(R.id.txt_byspjcj);
        txt_le = view.findViewById(R.id.txt_le);
        rl_ap = view.findViewById(R.id.rl_ap);
        txt_apsl = view.findViewById(R.id.txt_apsl);
        txt_cjtgl = view.findViewById(R.id.txt_cjtgl);
        txt_apkc = view.findViewById(R.id.txt_ap);
        rl_ib = view.findViewById(R.id.rl_ib);
        txt_pjibcj = view.findViewById(R.id.txt_pjibcj);
        txt_aptgl = view.findViewById(R.id.txt_aptgl);
        rl_gcse = view.findViewById(R.id.rl_gcse);
        txt_gcsesl = view.findViewById(R.id.txt_gcsesl);
        txt_gcsekc = view.findViewById(R.id.txt_gcsekc);
        rl_oth = view.findViewById(R.id.rl_oth);
        txt_qtwp = view.findViewById(R.id.txt_qtwp);
        rl_pjcj = view.findViewById(R.id.rl_pjcj);
        txt_pjact = view.findViewById(R.id.txt_pjact);
        t_pjact = view.findViewById(R.id.t_pjact);
        txt_pjsat = view.findViewById(R.id.txt_pjsat);
        t_pjsat = view.findViewById(R.id.t_pjsat);
        txt_pjncea = view.findViewById(R.id.txt_pjncea);
        t_pjncea = view.findViewById(R.id.t_pjncea);
        txt_pjatar = view.findViewById(R.id.txt_pjatar);
        t_pjatar = view.findViewById(R.id.t_pjatar);
        // The request is started only after every view field is assigned, because the response
        // handler writes to these fields.
        initUrlDetil();
    }

    /**
     * 课程等级信息
     */
    public void initUrlDetil(){
        // Any exception while building or sending the request is caught by the empty handler at
        // the end and dropped without a message.
        try
        {
            // Touches outside the dialog do not dismiss it, so it stays up until the response
            // handler cancels it.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // The helper builds the request envelope from the endpoint path and the "2" argument;
            // the query itself is carried in "canshu" below.
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinterhighschool/queryPageList",
                    "2");
            // The query is a URL-style string; for insId "42" it becomes
            // "currentAccountId=1165&insId=42".
            jsonObject.put("canshu", "currentAccountId=1165&insId=" + insId);

            AnsmipWaitingTools mworkTool = new AnsmipWaitingTools(getContext());
            // The connection reports the reply to the Handler as a Message whose obj holds the
            // response body, which is then read as text.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(),
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // The body is parsed by the _F helper, and getData gives the object
                            // that should hold "dataList".
                            JSONObject jsonObject = _F.createResponseJsonObj(msg.obj.toString()).getData();
                            JSONArray array = null;
                            System.out.println("initUrlDetil=====" + msg.obj.toString());
                            try {
                                // Rows are applied only when type is exactly "公立学校". For any other
                                // type nothing is filled in, but the finally block still reveals
                                // rl and dismisses the dialog.
                                if (type.equals("公立学校")) {
                                    if (jsonObject.has("dataList")) {
                                        if (jsonObject != null && !jsonObject.equals("")) {
                                            array = jsonObject.getJSONArray("dataList");
                                            // Every row is scanned. If several rows match the id,
                                            // later rows overwrite the text, while groups hidden
                                            // by an earlier match stay hidden.
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject obj = (JSONObject) array.get(i);
                                                System.out.println("jsonObject=====" + obj);
                                                if (obj.has("hsId")) {
                                                    System.out.println("id===" + id);
                                                    // The match is done on strings, so a numeric hsId of
                                                    // 7 prints as "7" and matches an id of "7".
                                                    if (obj.get("hsId").toString().equals(id)) {
                                                        //A-Level设置与办学时间成绩
                                                        if(obj.has("alevelNumber")){
                                                            // Each field uses the same test: a JSON null prints
                                                            // as "null", and it is treated like an empty string,
                                                            // both shown as "-". For example, an alevelNumber of
                                                            // 3 shows "3", while a missing or null one shows
                                                            // "-".
                                                            if(!obj.get("alevelNumber").toString().equals("null") && !obj.get("alevelNumber").toString().equals("")){
                                                                txt_lesl.setText(obj.get("alevelNumber").toString());
                                                            }else {
                                                                txt_lesl.setText("-");
                                                            }
                                                        }else {
                                                            txt_lesl.setText("-");
                                                        }
                                                        if(obj.has("alevelAverage")){
                                                            if(!obj.get("alevelAverage").toString().equals("null") && !obj.get("alevelAverage").toString().equals("")){
                                                                txt_byspjcj.setText(obj.get("alevelAverage").toString());
                                                            }else {
                                                                txt_byspjcj.setText("-");
                                                            }
                                                        }else {
                                                            txt_byspjcj.setText("-");;
                                                        }
                                                        if(obj.has("alevelOffered")){
                                                            if(!obj.get("alevelOffered").toString().equals("null") && !obj.get("alevelOffered").toString().equals("")){
                                                                txt_le.setText(obj.get("alevelOffered").toString());
                                                            }else {
                                                                txt_le.setText("-");
                                                            }
                                                        }else {
                                                            txt_le.setText("-");
                                                        }
                                                        // The group check reads back the text just written,
                                                        // so it must come after all three A-Level fields are
                                                        // set. If all three are "-", for example when every
                                                        // key is missing, the A-Level group is hidden.
                                                        if(txt_lesl.getText().toString().equals("-") && txt_byspjcj.getText().toString().equals("-") && txt_le.getText().toString().equals("-")){
                                                            rl_level.setVisibility(View.GONE);
                                                        }
                                                        //AP
                                                        if(obj.has("apNumber")){
                                                            if(!obj.get("apNumber").toString().equals("null") && !obj.get("apNumber").toString().equals("")){
                                                                txt_apsl.setText(obj.get("apNumber").toString());
                                                            }else {
                                                                txt_apsl.setText("-");
                                                            }
                                                        }else {
                                                            txt_apsl.setText("-");
                                                        }
                                                        if(obj.has("apPassRate")){
                                                            if(!obj.get("apPassRate").toString().equals("null") && !obj.get("apPassRate").toString().equals("")){
                                                                // The percent sign is added only to real values: an
                                                                // apPassRate of 85 shows "85%", and a missing rate
                                                                // shows a bare "-".
                                                                txt_cjtgl.setText(obj.get("apPassRate").toString()+"%");
                                                            }else {
                                                                txt_cjtgl.setText("-");
                                                            }
                                                        }else {
                                                            txt_cjtgl.setText("-");
                                                        }
                                                        if(obj.has("apOffered")){
                                                            if(!obj.get("apOffered").toString().equals("null") && !obj.get("apOffered").toString().equals("")){
                                                                txt_apkc.setText(obj.get("apOffered").toString());
                                                            }else {
                                                                txt_apkc.setText("-");
                                                            }
                                                        }else {
                                                            txt_apkc.setText("-");
                                                        }
                                                        // The AP group is hidden only when its count, pass
                                                        // rate and course list are all "-".
                                                        if(txt_apsl.getText().toString().equals("-") && txt_cjtgl.getText().toString().equals("-") && txt_apkc.getText().toString().equals("-")){
                                                            rl_ap.setVisibility(View.GONE);
                                                        }
                                                        //IB
                                                        if(obj.has("ibAverage")){
                                                            if(!obj.get("ibAverage").toString().equals("null") && !obj.get("ibAverage").toString().equals("")){
                                                                txt_pjibcj.setText(obj.get("ibAverage").toString());
                                                            }else {
                                                                txt_pjibcj.setText("-");
                                                            }
                                                        }else {
                                                            txt_pjibcj.setText("-");
                                                        }
                                                        if(obj.has("ibPassRate")){
                                                            if(!obj.get("ibPassRate").toString().equals("null") && !obj.get("ibPassRate").toString().equals("")){
                                                                // Like the AP rate, this value gets a "%" suffix, so
                                                                // a value of 90 shows "90%".
                                                                txt_aptgl.setText(obj.get("ibPassRate").toString()+"%");
                                                            }else {
                                                                txt_aptgl.setText("-");
                                                            }
                                                        }else {
                                                            txt_aptgl.setText("-");
                                                        }
                                                        // The IB group has two fields and is hidden when
                                                        // both are "-".
                                                        if(txt_aptgl.getText().toString().equals("-") && txt_pjibcj.getText().toString().equals("-")){
                                                            rl_ib.setVisibility(View.GONE);
                                                        }
                                                        //GCSE
                                                        if(obj.has("gcseNumber")){
                                                            if(!obj.get("gcseNumber").toString().equals("null") && !obj.get("gcseNumber").toString().equals("")){
                                                                txt_gcsesl.setText(obj.get("gcseNumber").toString());
                                                            }else {
                                                                txt_gcsesl.setText("-");
                                                            }
                                                        }else {
                                                            txt_gcsesl.setText("-");
                                                        }
                                                        if(obj.has("gcseOffered")){
                                                            if(!obj.get("gcseOffered").toString().equals("null") && !obj.get("gcseOffered").toString().equals("")){
                                                                txt_gcsekc.setText(obj.get("gcseOffered").toString());
                                                            }else {
                                                                txt_gcsekc.setText("-");
                                                            }
                                                        }else {
                                                            txt_gcsekc.setText("-");
                                                        }
                                                        // The GCSE group is hidden when both its count and
                                                        // its course list are "-".
                                                        if(txt_gcsesl.getText().toString().equals("-") && txt_gcsekc.getText().toString().equals("-")){
                                                            rl_gcse.setVisibility(View.GONE);
                                                        }
                                                        //其它文凭
                                                        if(obj.has("otherQualifications")){
                                                            if(!obj.get("otherQualifications").toString().equals("null") && !obj.get("otherQualifications").toString().equals("")){
                                                                txt_qtwp.setText(obj.get("otherQualifications").toString());
                                                            }else {
                                                                txt_qtwp.setText("-");
                                                            }
                                                        }else {
                                                            txt_qtwp.setText("-");
                                                        }
                                                        // The other-qualifications group has one field, so a
                                                        // single "-" hides it.
                                                        if( txt_qtwp.getText().toString().equals("-")){
                                                            rl_oth.setVisibility(View.GONE);
                                                        }
                                                        //入学成绩
                                                        if(obj.has("actScores")){
                                                            if(!obj.get("actScores").toString().equals("null") && !obj.get("actScores").toString().equals("")){
                                                                txt_pjact.setText(obj.get("actScores").toString());
                                                            }else {
                                                                // The "-" is still written even though the view is
                                                                // hidden, because the group check below compares the
                                                                // text of all four scores.
                                                                txt_pjact.setText("-");
                                                                txt_pjact.setVisibility(View.GONE);
                                                                t_pjact.setVisibility(View.GONE);
                                                            }
                                                        }else {
                                                            txt_pjact.setText("-");
                                                            txt_pjact.setVisibility(View.GONE);
                                                            t_pjact.setVisibility(View.GONE);
                                                        }
                                                        if(obj.has("satScores")){
                                                            if(!obj.get("satScores").toString().equals("null") && !obj.get("satScores").equals("")){
                                                                txt_pjsat.setText(obj.get("satScores").toString());
                                                            }else {
                                                                txt_pjsat.setText("-");
                                                                txt_pjsat.setVisibility(View.GONE);
                                                                t_pjsat.setVisibility(View.GONE);
                                                            }
                                                        }else {
                                                            txt_pjsat.setText("-");
                                                            txt_pjsat.setVisibility(View.GONE);
                                                            t_pjsat.setVisibility(View.GONE);
                                                        }
                                                        if(obj.has("nceaScores")){
                                                            if(!obj.get("nceaScores").toString().equals("null") && !obj.get("nceaScores").equals("")){
                                                                txt_pjncea.setText(obj.get("nceaScores").toString());
                                                            }else {
                                                                txt_pjncea.setText("-");
                                                                txt_pjncea.setVisibility(View.GONE);
                                                                t_pjncea.setVisibility(View.GONE);
                                                            }
                                                        }else {
                                                            txt_pjncea.setText("-");
                                                            txt_pjncea.setVisibility(View.GONE);
                                                            t_pjncea.setVisibility(View.GONE);
                                                        }
                                                        if(obj.has("atarScores")){
                                                            // Only atarScores decides whether this score is
                                                            // shown.
                                                            if(!obj.get("atarScores").toString().equals("null") && !obj.get("atarScores").toString().equals("")){
                                                                txt_pjatar.setText(obj.get("atarScores").toString());
                                                            }else {
                                                                txt_pjatar.setText("-");
                                                                txt_pjatar.setVisibility(View.GONE);
                                                                t_pjatar.setVisibility(View.GONE);
                                                            }
                                                        }else {
                                                            txt_pjatar.setText("-");
                                                            txt_pjatar.setVisibility(View.GONE);
                                                            t_pjatar.setVisibility(View.GONE);
                                                        }
                                                        // The score container is hidden only when all four
                                                        // scores are "-". If any one score has a value, the
                                                        // container stays and only the empty rows are gone.
                                                        if(txt_pjact.getText().toString().equals("-") && txt_pjsat.getText().toString().equals("-")
                                                                && txt_pjncea.getText().toString().equals("-") && txt_pjatar.getText().toString().equals("-")){
                                                            rl_pjcj.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSONException ends the scan early, and views keep whatever was
                                // written before it.
                                e.printStackTrace();
                            } finally {
                                // These steps run whether the reply was applied, skipped or failed
                                // partway, so the content is always shown and the dialog always
                                // closed once a reply reaches this handler.
                                rl.setVisibility(View.VISIBLE);
                                progressDialog.cancel();
                            }
                        }
                    }, mworkTool);

            // The post is asynchronous: initUrlDetil returns at once, and the views are filled
            // only when the Handler receives the reply.
            connection.postJsonbyString(jsonObject);

        }catch (Exception e){

        }

    }
}
