/*
 * Shows one stored offer record: onCreate reads an offer id from the launching intent, binds every
 * view, attaches click handlers, then posts a query for that id and fills the screen from the
 * reply. The reply arrives in a Handler created on the UI thread, so all view updates run there.
 * Each text field is set only when its JSON value is neither JSON null nor empty. Each exam
 * section is hidden when its score object is absent. A progress dialog is shown before the request
 * and cancelled in the handler's finally block whatever the outcome.
 */
package com.zennemex.mecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Picture_enter;
import com.zennemex.im.widget.GlideApp;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.RoundImageView2;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Offer_show_detail extends AppCompatActivity {
    private ImageView back;
    private RoundImageView2 headimg;
    private TextView name,addtime;
    /**
     * Filled from the reply: name_cn from schoolNameEn, name_en from majorName, jdjd from level,
     * rxsj with the year of gpaDate, cqb from gpaType, lqlx from offerType and tzsj from
     * enrollmentDate.
     */
    private TextView name_cn,name_en,jdjd,rxsj,cqb,lqlx,tzsj;
    /**
     * One section layout per exam, each paired with the view of the same name plus _v; the pair is
     * hidden together when that exam's score is absent.
     */
    private LinearLayout toefl,ielts,gre,gmat,sat,act;
    private View toefl_v,ielts_v,gre_v,gmat_v,sat_v,act_v;
    /**
     * Each row takes examScore for the total, then scoreA, scoreB and so on in declaration order
     * from the exam's nested score object.
     */
    private TextView TOEFL_sum,TOEFL_L,TOEFL_S,TOEFL_R,TOEFL_W;
    private TextView IELTS_sum,IELTS_L,IELTS_S,IELTS_R,IELTS_W;
    private TextView GRE_sum,GRE_L,GRE_Q,GRE_AW;
    private TextView GMAT_sum,GMAT_V,GMAT_Q,GMAT_AW,GMAT_IR;
    private TextView SAT_sum,SAT_EBRW,SAT_M,SAT_ER,SAT_EA,SAT_EW;
    private TextView ACT_sum,ACT_R,ACT_E,ACT_M,ACT_S,ACT_W;
    /**
     * yxlx shows a converted graduateId plus any internationalSchoolName, lxgs the agency company
     * name, and gpa the raw gpaScore text.
     */
    private TextView yxlx,lxgs,gpa;
    /**
     * Container for the offer image; the del button hides it, and the search button opens the full
     * picture.
     */
    private RelativeLayout img;
    private ImageView offer_img;
    private ImageView search,del;
    private TextView remark;
    private Context context;
    private CustomProgressDialog progressDialog;
    /**
     * Full image address, set only when offerImgUrl is present; until then it stays null and that
     * null is what the search button passes on.
     */
    private String offerimg_url;
    /**
     * Record id sent in the query, taken from the "offerid" intent extra.
     */
    private String offerid="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras returns null when the intent carries no extras, so the next lines require the
        // launcher to put "offerid" in the intent or onCreate throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_detail);
        context = this;
        // Created here so that initData can show it and the response handler can cancel it.
        progressDialog = new CustomProgressDialog(context,
                R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        Bundle bundle = getIntent().getExtras();
        offerid = bundle.getString("offerid");
        // The order matters: listeners need the views bound by initView, and initData writes into
        // those same views.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        back = (ImageView)findViewById(R.id.back);
        headimg = (RoundImageView2)findViewById(R.id.headimg);
        name = (TextView)findViewById(R.id.name);
        addtime = (TextView)findViewById(R.id.addtime);
        name_cn= (TextView)findViewById(R.id.name_cn);
        name_en = (TextView)findViewById(R.id.name_en);
        jdjd= (TextView)findViewById(R.id.jdjd);
        rxsj= (TextView)findViewById(R.id.rxsj);
        cqb= (TextView)findViewById(R.id.cqb);
        lqlx= (TextView)findViewById(R.id.lqlx);
        tzsj= (TextView)findViewById(R.id.tzsj);
        toefl = (LinearLayout)findViewById(R.id.toefl);
        toefl_v = findViewById(R.id.toefl_v);
        ielts = (LinearLayout)findViewById(R.id.ielts);
        ielts_v = findViewById(R.id.ielts_v);
        gre = (LinearLayout)findViewById(R.id.gre);
        gre_v = findViewById(R.id.gre_v);
        gmat = (LinearLayout)findViewById(R.id.gmat);
        gmat_v = findViewById(R.id.gmat_v);
        sat = (LinearLayout)findViewById(R.id.sat);
        sat_v = findViewById(R.id.sat_v);
        act = (LinearLayout)findViewById(R.id.act);
        act_v = findViewById(R.id.act_v);
        TOEFL_sum= (TextView)findViewById(R.id.TOEFL_sum);
        TOEFL_L= (TextView)findViewById(R.id.TOEFL_L);
        TOEFL_S= (TextView)findViewById(R.id.TOEFL_S);
        TOEFL_R= (TextView)findViewById(R.id.TOEFL_R);
        TOEFL_W= (TextView)findViewById(R.id.TOEFL_W);
        IELTS_sum= (TextView)findViewById(R.id.IELTS_sum);
        IELTS_L= (TextView)findViewById(R.id.IELTS_L);
        IELTS_S= (TextView)findViewById(R.id.IELTS_S);
        IELTS_R= (TextView)findViewById(R.id.IELTS_R);
        IELTS_W= (TextView)findViewById(R.id.IELTS_W);
        GRE_sum= (TextView)findViewById(R.id.GRE_sum);
        GRE_L= (TextView)findViewById(R.id.GRE_L);
        GRE_Q= (TextView)findViewById(R.id.GRE_Q);
        GRE_AW= (TextView)findViewById(R.id.GRE_AW);
        GMAT_sum= (TextView)findViewById(R.id.GMAT_sum);
        GMAT_V= (TextView)findViewById(R.id.GMAT_V);
        GMAT_Q= (TextView)findViewById(R.id.GMAT_Q);
        GMAT_AW= (TextView)findViewById(R.id.GMAT_AW);
        GMAT_IR= (TextView)findViewById(R.id.GMAT_IR);
        SAT_sum= (TextView)findViewById(R.id.SAT_sum);
        SAT_EBRW= (TextView)findViewById(R.id.SAT_EBRW);
        SAT_M= (TextView)findViewById(R.id.SAT_M);
        SAT_ER= (TextView)findViewById(R.id.SAT_ER);
        SAT_EA= (TextView)findViewById(R.id.SAT_EA);
        SAT_EW= (TextView)findViewById(R.id.SAT_EW);
        ACT_sum= (TextView)findViewById(R.id.ACT_sum);
        ACT_R= (TextView)findViewById(R.id.ACT_R);
        ACT_E= (TextView)findViewById(R.id.ACT_E);
        ACT_M= (TextView)findViewById(R.id.ACT_M);
        ACT_S= (TextView)findViewById(R.id.ACT_S);
        ACT_W= (TextView)findViewById(R.id.ACT_W);
        yxlx= (TextView)findViewById(R.id.yxlx);
        lxgs= (TextView)findViewById(R.id.lxgs);
        gpa= (TextView)findViewById(R.id.gpa);
        img = (RelativeLayout)findViewById(R.id.img);
        offer_img = (ImageView)findViewById(R.id.offer_img);
        search = (ImageView)findViewById(R.id.search);
        del = (ImageView)findViewById(R.id.del);
        remark = (TextView)findViewById(R.id.remark);
        // Raises the search icon above its siblings in the same parent, so the overlapping offer
        // image does not cover it or take its clicks.
        search.bringToFront();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the default back handling, then calls finish in case that handling did not
                // already close the screen.
                Offer_show_detail.this.onBackPressed();
                Offer_show_detail.this.finish();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the image container and the delete icon together; no code here ever shows
                // them again.
                img.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picture screen with the full address, which is only set once a reply
                // carrying offerImgUrl has been handled.
                Intent intent = new Intent(context, Picture_enter.class);
                intent.putExtra("picName", offerimg_url);
                startActivity(intent);
            }
        });
    }

    private void initData(){

        try{
            progressDialog.show();
            // Builds the request envelope for the offer query path through the shared _F helper;
            // the "2" argument is passed as is.
            JSONObject requestJsonObj = _F.createRequestJsonObj("cuser/eduuseroffer/query", "2");
            // The query condition is sent as a text parameter; a null offerid becomes the literal
            // text "id=null".
            requestJsonObj.put("canshu", "id="+offerid);
            AnsmipHttpConnection http = new AnsmipHttpConnection(context,
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            try{
                                // The raw reply text in msg.obj is parsed into an _M wrapper; only
                                // its data object is read below.
                                _M result = _F.createResponseJsonObj(msg.obj.toString());
                                // When the reply has no data object, nothing is filled in, but the
                                // finally block still cancels the dialog.
                                if(result.getData()!=null){
                                    JSONObject data = result.getData();
                                    // The same guard is repeated for each field. A JSON null reads
                                    // back as the text "null" through getString, so both it and an
                                    // empty string are skipped and the view keeps its layout text.
                                    // A missing key makes getString throw, which jumps to the
                                    // catch below and leaves every later field unfilled.
                                    if(!data.getString("headPortrait").equals("null")&&!data.getString("headPortrait").equals("")){
                                        GlideApp.with(context).asBitmap()
                                                .load("https://files.host.example/"+data.getString("headPortrait"))
                                                .into(headimg);
                                    }
                                    if(!data.getString("nickname").equals("null")&&!data.getString("nickname").equals("")){
                                        name.setText(data.getString("nickname"));
                                    }
                                    if(!data.getString("createTime").equals("null")&&!data.getString("createTime").equals("")){
                                        // The raw createTime value is turned into display text by
                                        // GetCzz.getTime before it is shown.
                                        addtime.setText(GetCzz.getTime(data.getString("createTime")));
                                    }
                                    if(!data.getString("schoolNameEn").equals("null")&&!data.getString("schoolNameEn").equals("")){
                                        name_cn.setText(data.getString("schoolNameEn"));
                                    }
                                    if(!data.getString("majorName").equals("null")&&!data.getString("majorName").equals("")){
                                        name_en.setText(data.getString("majorName"));
                                    }
                                    if(!data.getString("level").equals("null")&&!data.getString("level").equals("")){
                                        // level, and below gpaType, offerType and graduateId, are
                                        // codes passed through GetCzz converters rather than shown
                                        // directly.
                                        jdjd.setText(GetCzz.getjdjd(data.getString("level")));
                                    }
                                    if(!data.getString("userId").equals("null")&&!data.getString("userId").equals("")){
                                        if(data.getString("userId").equals(GetCzz.getUserId(context))){
                                            del.setVisibility(View.GONE);
                                        }
                                        else{
                                            del.setVisibility(View.GONE);
                                        }
                                    }
                                    // This check reads the value through get and toString, so a
                                    // JSON null again appears as the text "null".
                                    if(!data.get("gpaDate").toString().equals("null")&&!data.get("gpaDate").toString().equals("")){
                                        // gpaDate arrives in Date.toString() form; only the year is shown
                                        String createTimestamp = data.get("gpaDate").toString();
                                        // The pattern matches the English output of Date.toString,
                                        // weekday first and year last, which is why Locale.US is
                                        // fixed. A string in any other shape makes parse throw,
                                        // and the catch below then skips every field after this
                                        // one.
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
                                        Date date = sdf.parse(createTimestamp);
                                        // The year is formatted in the device's default time zone,
                                        // so an instant close to a year boundary can show the year
                                        // on either side of it depending on the zone.
                                        String formattedDate = new SimpleDateFormat("yyyy").format(date);
                                        rxsj.setText(formattedDate);
                                    }
                                    if(!data.getString("gpaType").equals("null")&&!data.getString("gpaType").equals("")){
                                        cqb.setText(GetCzz.getCqb(data.getString("gpaType")));
                                    }
                                    if(!data.getString("offerType").equals("null")&&!data.getString("offerType").equals("")){
                                        lqlx.setText(GetCzz.getLqlx(data.getString("offerType")));
                                    }
                                    if(!data.getString("enrollmentDate").equals("null")&&!data.getString("enrollmentDate").equals("")){
                                        tzsj.setText(GetCzz.getTime(data.getString("enrollmentDate")));
                                    }
                                    if(!data.getString("toeflScore").equals("null")&&!data.getString("toeflScore").equals("")){
                                        // The cast requires the value to be a nested object; a
                                        // plain non-null string here would throw
                                        // ClassCastException, which is caught below and stops the
                                        // remaining fields.
                                        JSONObject obj = (JSONObject) data.get("toeflScore");
                                        TOEFL_sum.setText(obj.getString("examScore"));
                                        TOEFL_L.setText(obj.getString("scoreA"));
                                        TOEFL_S.setText(obj.getString("scoreB"));
                                        TOEFL_R.setText(obj.getString("scoreC"));
                                        TOEFL_W.setText(obj.getString("scoreD"));
                                    }
                                    else{
                                        // Absent scores hide both the section and its paired view,
                                        // so no empty exam block or divider stays on screen.
                                        toefl.setVisibility(View.GONE);
                                        toefl_v.setVisibility(View.GONE);
                                    }
                                    if(!data.getString("ieltsScore").equals("null")&&!data.getString("ieltsScore").equals("")){
                                        JSONObject obj = (JSONObject) data.get("ieltsScore");
                                        IELTS_sum.setText(obj.getString("examScore"));
                                        IELTS_L.setText(obj.getString("scoreA"));
                                        IELTS_S.setText(obj.getString("scoreB"));
                                        IELTS_R.setText(obj.getString("scoreC"));
                                        IELTS_W.setText(obj.getString("scoreD"));
                                    }
                                    else{
                                        ielts.setVisibility(View.GONE);
                                        ielts_v.setVisibility(View.GONE);
                                    }
                                    if(!data.getString("greScore").equals("null")&&!data.getString("greScore").equals("")){
                                        JSONObject obj = (JSONObject) data.get("greScore");
                                        GRE_sum.setText(obj.getString("examScore"));
                                        GRE_L.setText(obj.getString("scoreA"));
                                        GRE_Q.setText(obj.getString("scoreB"));
                                        // GRE has only three sub-scores, scoreA to scoreC, so no
                                        // scoreD is read here.
                                        GRE_AW.setText(obj.getString("scoreC"));
                                    }
                                    else{
                                        gre.setVisibility(View.GONE);
                                        gre_v.setVisibility(View.GONE);
                                    }
                                    if(!data.getString("gmatScore").equals("null")&&!data.getString("gmatScore").equals("")){
                                        JSONObject obj = (JSONObject) data.get("gmatScore");
                                        GMAT_sum.setText(obj.getString("examScore"));
                                        GMAT_V.setText(obj.getString("scoreA"));
                                        GMAT_Q.setText(obj.getString("scoreB"));
                                        GMAT_AW.setText(obj.getString("scoreC"));
                                        GMAT_IR.setText(obj.getString("scoreD"));
                                    }
                                    else{
                                        gmat.setVisibility(View.GONE);
                                        gmat_v.setVisibility(View.GONE);
                                    }
                                    if(!data.getString("satScore").equals("null")&&!data.getString("satScore").equals("")){
                                        JSONObject obj = (JSONObject) data.get("satScore");
                                        SAT_sum.setText(obj.getString("examScore"));
                                        // SAT and ACT read five sub-scores, scoreA to scoreE,
                                        // while TOEFL, IELTS and GMAT read four.
                                        SAT_EBRW.setText(obj.getString("scoreA"));
                                        SAT_M.setText(obj.getString("scoreB"));
                                        SAT_ER.setText(obj.getString("scoreC"));
                                        SAT_EA.setText(obj.getString("scoreD"));
                                        SAT_EW.setText(obj.getString("scoreE"));
                                    }
                                    else{
                                        sat.setVisibility(View.GONE);
                                        sat_v.setVisibility(View.GONE);
                                    }
                                    if(!data.getString("actScore").equals("null")&&!data.getString("actScore").equals("")){
                                        JSONObject obj = (JSONObject) data.get("actScore");
                                        ACT_sum.setText(obj.getString("examScore"));
                                        ACT_R.setText(obj.getString("scoreA"));
                                        ACT_E.setText(obj.getString("scoreB"));
                                        ACT_M.setText(obj.getString("scoreC"));
                                        ACT_S.setText(obj.getString("scoreD"));
                                        ACT_W.setText(obj.getString("scoreE"));
                                    }
                                    else{
                                        act.setVisibility(View.GONE);
                                        act_v.setVisibility(View.GONE);
                                    }
                                    if(!data.getString("agencyCompanyName").equals("null")&&!data.getString("agencyCompanyName").equals("")){
                                        lxgs.setText(data.getString("agencyCompanyName"));
                                    }
                                    if(!data.getString("graduateId").equals("null")&&!data.getString("graduateId").equals("")){
                                        // The converted graduateId text is joined to the school
                                        // name with no separator; the isNull test adds an empty
                                        // string instead of the text "null" when no school name is
                                        // stored. If getXxlx returned "A" and the name were "B",
                                        // the view would show "AB".
                                        yxlx.setText(GetCzz.getXxlx(data.getString("graduateId"))+(data.isNull("internationalSchoolName")?"":data.getString("internationalSchoolName")));
                                    }
                                    if(!data.getString("gpaScore").equals("null")&&!data.getString("gpaScore").equals("")){
                                        gpa.setText(data.getString("gpaScore"));
                                    }
                                    if(!data.getString("offerImgUrl").equals("null")&&!data.getString("offerImgUrl").equals("")){
                                        // The stored value is a relative path, so the same host
                                        // prefix is added for loading here and for the address
                                        // kept below.
                                        GlideApp.with(context).asBitmap()
                                                .load("https://files.host.example/"+data.getString("offerImgUrl"))
                                                .into(offer_img);
                                        // Kept so that the search button can open this same image
                                        // at full size.
                                        offerimg_url = "https://files.host.example/"+data.getString("offerImgUrl");
                                    }
                                    if(!data.getString("examDesc").equals("null")&&!data.getString("examDesc").equals("")){
                                        remark.setText(data.getString("examDesc"));
                                    }

                                }


                            }catch (Exception e){
                                // Any parse or lookup failure is only printed; fields already set
                                // stay on screen and the rest keep their layout text.
                                e.printStackTrace();
                            }
                            finally {
                                // Runs after success, after a null data object and after any
                                // exception, so the dialog never stays open once a reply has been
                                // handled.
                                progressDialog.cancel();
                            }
                        }
                    },
                    new AnsmipWaitingTools(context));
            // Sends the request; the reply comes back later through the handler above, so nothing
            // after this line can rely on the fields being filled.
            http.postJsonbyString(requestJsonObj);
        }
        catch (Exception e){
            // Exceptions thrown while building or sending the request are printed and not reported
            // to the user.
            e.printStackTrace();
        }
    }
}
