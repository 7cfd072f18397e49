/*
 * Shows one exam score record fetched from the server by the "id" extra, with its owner's avatar
 * and nickname, exam type, date, place, organiser, score-sheet image and a horizontal list of
 * sub-scores plus a total. onCreate sends the query through selectResult and binds views in
 * initView. The response handler then passes the data object to saveText, which fills the views
 * and builds ResultBean rows into the shared beans list. imgUri and postId, set by saveText, are
 * read later by the click handlers that open the image viewer and the linked post.
 * onActivityResult clears beans and queries again.
 */
package com.zennemex.myapplication.main.interested;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.Me.mecard.examinationresults.ExamImg;
import com.zennemex.Me.mecard.examinationresults.ResultsAdd;
import com.zennemex.bean.ResultBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.im.widget.GlideApp;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.more.adapter.ResultsRecyAdapter2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.RoundImageView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetails2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Record id from the launching intent's extras; it goes into both the URL query string and the
     * "params" object of the query and delete requests.
     */
    private String id;
    private ImageView close,search;
    private RoundImageView user_tx,results_img;
    private TextView user_name,sch_name,share,score_all,type,time,address,school;
    private RecyclerView results;
    private ResultsRecyAdapter2 resultsRecyAdapter;
    /**
     * Sub-score rows for the horizontal list. saveText only appends to this list, so it must be
     * cleared before any repeat query, as onActivityResult does.
     */
    private ArrayList<ResultBean> beans = new ArrayList<>();
    private Dialog_normal_notitle dialog_normal;
    /**
     * postId stays "" until saveText finds a non-empty "postId" in the response; the ll_ksgl click
     * handler passes it to AbroadDetails as "id".
     */
    private String type1 = "",postId = "";
    /**
     * The launching intent's extras, kept so that the same Bundle can be reused as the extras for
     * ExamImg.
     */
    private Bundle bundle;
    private LinearLayout ll_ksgl;
    /**
     * Relative "scoreFile" path from the response. It is sent to ExamImg under "str" and stays
     * null if the response has no usable scoreFile.
     */
    private String imgUri;
    /**
     * Data object of the latest query response. saveText builds its image URLs from this field,
     * not from its parameter.
     */
    private JSONObject jo;
    private CustomProgressDialog progressDialog;


    /**
     * Reads the extras first, because selectResult needs id, and it calls getString on the Bundle,
     * so the launching intent must carry extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        setContentView(R.layout.results_details2);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        type1 = getIntent().getStringExtra("type2");
        // The request is sent before initView binds the views. The Handler is created on the main
        // thread and so delivers to the main looper, which means handleMessage, and therefore
        // saveText, cannot run until onCreate has returned and the fields are set.
        selectResult();
        initView();
    }

    /**
     * Looks up every view and attaches the click handlers. close and results_img go to this
     * activity's onClick; share, ll_ksgl and search get their own listeners.
     */
    private void initView() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        search = findViewById(R.id.search);
        user_tx = findViewById(R.id.user_tx);
        user_name = findViewById(R.id.user_name);
        sch_name = findViewById(R.id.sch_name);
        score_all = findViewById(R.id.score_all);
        ll_ksgl = findViewById(R.id.ll_ksgl);


        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing a score takes two checks. A missing or empty user id shows the login
                // prompt; otherwise the code moves on to the user-source check.
                if (GetCzz.getUserId(ExamDetails2.this)==null||GetCzz.getUserId(ExamDetails2.this).equals("")){
                    CategoryMap.showLogin(ExamDetails2.this,"您未登录，无法晒成绩，是否登录");
                }else {
                    // A logged-in user whose source is null or empty only gets a toast. Only users
                    // with a non-empty source reach ResultsAdd.
                    if (GetCzz.getUserSource(ExamDetails2.this)==null||GetCzz.getUserSource(ExamDetails2.this).equals("")){
                        Toast.makeText(ExamDetails2.this,"您无权限晒成绩",Toast.LENGTH_LONG).show();
                    }else {
                        Intent intent =new Intent(ExamDetails2.this, ResultsAdd.class);
                        startActivity(intent);
                    }
                }

            }
        });

        ll_ksgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the linked post with postId. saveText makes this row visible only after it
                // has stored a non-empty postId.
                Intent intent =new Intent(ExamDetails2.this, AbroadDetails.class);
                intent.putExtra("id",postId);
                startActivity(intent);
            }
        });
        results_img = findViewById(R.id.results_img);
        results_img.setOnClickListener(this);
        type = findViewById(R.id.type);
        time = findViewById(R.id.time);
        address = findViewById(R.id.address);
        school = findViewById(R.id.school);

        results = findViewById(R.id.results);
        // Horizontal, not reversed, so the sub-score cells run left to right in the order saveText
        // adds them, for example L, S, R, W for TOEFL.
        results.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as tapping results_img in onClick: both open ExamImg with the
                // score image path.
                Intent intent1 =new Intent(ExamDetails2.this, ExamImg.class);
                // This writes into the shared launch Bundle. ExamImg therefore also receives the
                // original extras such as "id", and each tap overwrites "str" with the current
                // imgUri.
                bundle.putString("str",imgUri);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        });
    }

    /**
     * Handles the views registered with this listener. Any other id falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent1;
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.results_img:
                intent1 =new Intent(ExamDetails2.this, ExamImg.class);
                bundle.putString("str",imgUri);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds the query request for id and posts it. AnsmipWaitingTools is passed to the connection
     * along with the Handler that receives the reply.
     */
    private void selectResult() {
        try {
            JSONObject mJson = _F.createRequestJsonObj(
                    "edu/exam/eduexamscore/query?id=" + id,"2");
            // The id is sent twice, in the URL query string above and again under "params" in the
            // JSON body.
            mJson.getJSONObject( "params").put("id", id);
            System.out.println(mJson);
            new AnsmipHttpConnection(ExamDetails2.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M mResponse = _F
                            .createResponseJsonObj(msg.obj.toString());
                    // A null parsed response or null data shows the server-error toast and leaves
                    // every view as the layout defined it.
                    if(mResponse!=null &&mResponse.getData()!=null){
                         jo =mResponse.getData();//数据是使用Json格式保存的
                        // saveText gets the data object and id; the id argument is not read inside
                        // saveText.
                        saveText(jo,id);
                        } else {
                        Toast.makeText(ExamDetails2.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(ExamDetails2.this)).postJson(mJson);
        } catch (Exception e) {
        }
    }
    /**
     * Fills the views from one score record. Each optional field passes only when the key exists,
     * its string form is not "null" and it is not empty. Because JSONObject.NULL prints as "null",
     * a JSON null counts as missing: {"nickname": null} leaves user_name unchanged.
     */
    public void saveText(JSONObject object, String id) {
        try {
            if (object.has("scoreFile")&&!object.get("scoreFile").toString().equals("null")&&!object.get("scoreFile").toString().equals("")){

                // The stored path is relative; the Glide load below prefixes it with the file
                // host, while ExamImg receives only the relative value.
                imgUri = object.get("scoreFile").toString();
                GlideApp.with(this).asBitmap()
                        .load("https://files.example/"+jo.getString(("scoreFile")))
                        .into(results_img);
            }


            if (object.has("headPortrait")&&!object.get("headPortrait").toString().equals("null")&&!object.get("headPortrait").toString().equals("")){
                GlideApp.with(this).asBitmap()
                        .load("https://files.example/"+jo.getString(("headPortrait")))
                        .into(user_tx);
            }
            if (object.has("nickname")&&!object.get("nickname").toString().equals("null")&&!object.get("nickname").toString().equals("")){
                user_name.setText(object.getString("nickname"));
            }
            if (object.has("headPortrait")&&!object.get("headPortrait").toString().equals("null")&&!object.get("headPortrait").toString().equals("")){
                GlideApp.with(this).asBitmap()
                        .load("https://files.example/"+jo.getString(("headPortrait")))
                        .into(user_tx);
            }


            // Three cases. If the key is missing, ll_ksgl keeps its layout visibility. A non-empty
            // value is stored and the row is shown. A null or empty value sets INVISIBLE, which
            // hides the row but keeps its space.
            if (object.has("postId")){
                if (!object.get("postId").toString().equals("null")&&!object.get("postId").toString().equals("")){
                    postId = object.get("postId").toString();
                    ll_ksgl.setVisibility(View.VISIBLE);
                }else {
                    ll_ksgl.setVisibility(View.INVISIBLE);
                }
            }

            if (object.has("examType")&&!object.get("examType").toString().equals("null")&&!object.get("examType").toString().equals("")){
                // examType is a number in the response; GetCzz.getCourseType maps it to the label
                // shown here and to the names compared against further down.
                type.setText(GetCzz.getCourseType(object.getInt("examType")));
            }
            if (object.has("address")&&!object.get("address").toString().equals("null")&&!object.get("address").toString().equals("")){
                address.setText(object.get("address").toString());
            }
            if (object.has("examDate")&&!object.get("examDate").toString().equals("null")&&!object.get("examDate").toString().equals("")){
                time.setText(object.get("examDate").toString());
            }

            // Defaults to "", so the organiser text is blank, or just the badge with its spacing,
            // when the field is missing.
            String examOrgan ="";
            if (object.has("examOrgan")&&!object.get("examOrgan").toString().equals("null")&&!object.get("examOrgan").toString().equals("")){
                examOrgan = object.get("examOrgan").toString();
            }
            String presentFlag ="";
            if (object.has("presentFlag")&&!object.get("presentFlag").toString().equals("null")&&!object.get("presentFlag").toString().equals("")){
                presentFlag = object.get("presentFlag").toString();
            }

            // Only the exact string "1" adds the badge, so 1 as a number also matches (its string
            // form is "1"), but "true" or "01" do not.
            if (presentFlag.equals("1")){
                AdaptiveImageSpan span = new AdaptiveImageSpan(ExamDetails2.this, R.drawable.is_foreign_true1);//参数是Drawable
                String sName = examOrgan + "  ";
                int length = sName.length();
                SpannableString spannableString = new SpannableString(sName);
                // The span covers only the last character. For examOrgan "ABC", sName is "ABC  "
                // with length 5, the span covers index 4 to 5, and the image replaces the second
                // trailing space while the first stays as a gap before it.
                spannableString.setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // subSequence(0, length) covers the whole string and keeps the span, so the
                // TextView receives the organiser name with the badge image.
                CharSequence subSpanString = spannableString.subSequence(0, length);
                school.setText(subSpanString);
            }else {
                school.setText(examOrgan);
            }

            // Picks which score fields to read by course type. Unlike the fields above, examType
            // is read here without a guard, so a missing key makes getInt throw and the catch ends
            // saveText with no list and no total. A type matching no branch also leaves both
            // empty.
            if (GetCzz.getCourseType(object.getInt("examType")).equals("TOEFL")||
                    GetCzz.getCourseType(object.getInt("examType")).equals("IELTS")){
                // Sub-scores are read unguarded: a missing key throws JSONException, and a JSON
                // null shows as the text "null" in its cell.
                String Listening = object.get("scoreA").toString();
                ResultBean gre1 =new ResultBean();
                gre1.setType("L");
                gre1.setFraction(Listening);
                beans.add(gre1);

                String Speaking = object.get("scoreB").toString();
                ResultBean gre2 =new ResultBean();
                gre2.setType("S");
                gre2.setFraction(Speaking);
                beans.add(gre2);

                String Reading = object.get("scoreC").toString();
                ResultBean gre3 =new ResultBean();
                gre3.setType("R");
                gre3.setFraction(Reading);
                beans.add(gre3);

                String Writing = object.get("scoreD").toString();
                ResultBean gre4 =new ResultBean();
                gre4.setType("W");
                gre4.setFraction(Writing);
                beans.add(gre4);

                // The total comes from "examScore" in every branch, shown as the server sent it
                // with no check against the sub-scores.
                String s = object.get("examScore").toString();
                score_all.setText(s);
                System.out.println(beans.size());
                // A new adapter is created over the same beans list, which must have been cleared
                // before a repeat query, or the cells would be doubled.
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);


            }else  if (GetCzz.getCourseType(object.getInt("examType")).equals("GRE")){
                String V = object.get("scoreA").toString();
                ResultBean gre1 =new ResultBean();
                gre1.setType("V");
                gre1.setFraction(V);
                beans.add(gre1);

                String Q = object.get("scoreB").toString();
                ResultBean gre2 =new ResultBean();
                gre2.setType("Q");
                gre2.setFraction(Q);
                beans.add(gre2);

                String AW = object.get("scoreC").toString();
                ResultBean gre3 =new ResultBean();
                gre3.setType("AW");
                gre3.setFraction(AW);
                beans.add(gre3);
                String s = object.get("examScore").toString();
                score_all.setText(s);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);

            }else  if (GetCzz.getCourseType(object.getInt("examType")).equals("GMAT")){
                String V1 = object.get("scoreA").toString();
                ResultBean gmat1 =new ResultBean();
                gmat1.setType("V");
                gmat1.setFraction(V1);
                beans.add(gmat1);

                String Q1 = object.get("scoreB").toString();
                ResultBean gmat2 =new ResultBean();
                gmat2.setType("Q");
                gmat2.setFraction(Q1);
                beans.add(gmat2);

                String AW = object.get("scoreC").toString();
                ResultBean gmat3 =new ResultBean();
                gmat3.setType("AW");
                gmat3.setFraction(AW);
                beans.add(gmat3);

                String IR = object.get("scoreD").toString();
                ResultBean gmat4 =new ResultBean();
                gmat4.setType("IR");
                gmat4.setFraction(IR);
                beans.add(gmat4);
                String s = object.get("examScore").toString();
                ResultBean gmat5 =new ResultBean();
                score_all.setText(s);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            }else  if (GetCzz.getCourseType(object.getInt("examType")).equals("SAT")){
                String EBRW = object.get("scoreA").toString();
                ResultBean SAT1 =new ResultBean();
                SAT1.setType("EBRW");
                SAT1.setFraction(EBRW);
                beans.add(SAT1);

                String M = object.get("scoreB").toString();
                ResultBean SAT2 =new ResultBean();
                SAT2.setType("M");
                SAT2.setFraction(M);
                beans.add(SAT2);

                String ER = object.get("scoreC").toString();
                ResultBean SAT3 =new ResultBean();
                SAT3.setType("ER");
                SAT3.setFraction(ER);
                beans.add(SAT3);

                String s = object.get("examScore").toString();
                score_all.setText(s);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            }
            else  if (GetCzz.getCourseType(object.getInt("examType")).equals("SSAT")){
                String Q = object.get("scoreA").toString();
                ResultBean SSAT1=new ResultBean();
                SSAT1.setType("Q");
                SSAT1.setFraction(Q);
                beans.add(SSAT1);

                String V = object.get("scoreB").toString();
                ResultBean SSAT2 =new ResultBean();
                SSAT2.setType("V");
                SSAT2.setFraction(V);
                beans.add(SSAT2);

                String R = object.get("scoreC").toString();
                ResultBean SSAT3 =new ResultBean();
                SSAT3.setType("R");
                SSAT3.setFraction(R);
                beans.add(SSAT3);

                String s = object.get("examScore").toString();
                score_all.setText(s);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            }

            else  if (GetCzz.getCourseType(object.getInt("examType")).equals("ACT")){
                String R = object.get("scoreA").toString();
                ResultBean ACT1 =new ResultBean();
                ACT1.setType("R");
                ACT1.setFraction(R);
                beans.add(ACT1);

                String E = object.get("scoreB").toString();
                ResultBean ACT2 =new ResultBean();
                ACT2.setType("E");
                ACT2.setFraction(E);
                beans.add(ACT2);

                String M = object.get("scoreC").toString();
                ResultBean ACT3 =new ResultBean();
                ACT3.setType("M");
                ACT3.setFraction(M);
                beans.add(ACT3);

                String S = object.get("scoreD").toString();
                ResultBean ACT4 =new ResultBean();
                ACT4.setType("S");
                ACT4.setFraction(S);
                beans.add(ACT4);

                String W = object.get("scoreE").toString();
                ResultBean AACT5 =new ResultBean();
                AACT5.setType("W");
                AACT5.setFraction(W);
                beans.add(AACT5);

                String s = object.get("examScore").toString();
                score_all.setText(s);
                resultsRecyAdapter = new ResultsRecyAdapter2(beans);
                results.setAdapter(resultsRecyAdapter);
            }
            
        } catch (JSONException e) {
            // Any JSON error stops saveText at that point. Views already set keep their values and
            // the rest stay as they were, with no message to the user.
            e.printStackTrace();
        }


    }
    /**
     * Any returned activity with RESULT_OK, whatever the request code, empties beans before
     * querying again so saveText's appends don't duplicate the cells.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            beans.clear();
            selectResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Sends the delete request for the given id, in both URL and params. Only rescode 200 gives
     * feedback: a toast, closing dialog_normal and finishing the activity. Any other code leaves
     * the screen as it is.
     */
    public void deleteExtracu(String id) {
        try {
            JSONObject mJson = _F
                    .createRequestJsonObj("edu/exam/eduexamscore/delete?id="+id,"2");
            mJson.getJSONObject( "params").put("id", id);
            System.out.println(mJson);
            new AnsmipHttpConnection(ExamDetails2.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M mResponse = _F
                            .createResponseJsonObj(msg.obj.toString());
                    // Reads the rescode of the parsed response directly, without the null check
                    // that selectResult makes.
                    if (mResponse.getRescode() == 200) {
                        Toast.makeText(ExamDetails2.this, "删除成功", Toast.LENGTH_SHORT).show();
                        dialog_normal.dismiss();
                        finish();
                    }
                }
            },new AnsmipWaitingTools(ExamDetails2.this)).postJson(mJson);
        } catch (Exception e) {
        }
    }
}
