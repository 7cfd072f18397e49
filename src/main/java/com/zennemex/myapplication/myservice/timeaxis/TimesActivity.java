/*
 * Shows the user's timeline screen, choosing between an editing fragment and a result fragment in
 * R.id.frame. onCreate copies intent extras into fields, wires the buttons, and calls Info. Info
 * loads the profile, stores the cleaned values both in the static User fields and in this
 * activity, and runs a series of eligibility checks that can turn flag to "false". If flag is
 * still "true" and no "type" extra was given, UrlDate queries the timeline. An empty timeline adds
 * a TimeSetFragment; otherwise a TimeOkFragment is added. The rl_tz and rl_wc buttons, and setSjz,
 * swap between these two fragments and toggle which button is visible.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TimesActivity extends AppCompatActivity {
    private ImageView i_return;
    private TextView syzn;
    /**
     * This reference belongs to this activity instance. rl_wc and setSjz act on
     * whatever instance it holds.
     */
    private TimeSetFragment timeSetFragment ;
    /**
     * Set by UrlDate when a timeline exists, and replaced by setSjz. rl_tz removes it before
     * adding a set fragment.
     */
    private TimeOkFragment timeOkFragment;
    private RelativeLayout rl_wc,rl_tz;
    private TextView no_data;
    /**
     * These start as the intent extras and are overwritten by Info with profile values. After
     * Info, lxlb holds a code "1", "2", "3" or "", not the category text.
     */
    private String lxgj = "", rx_date = "", lxlb = "", sf = "", cqb = "", cq_rq = "";
    /**
     * Only the text "true" from the profile's studyflag makes this "true"; a missing or "null"
     * value resets it to "false".
     */
    private String sfzd = "false";
    /**
     * flag starts as "true" and is set to "false" by any failed check in Info. type is the intent
     * extra; a non-empty type makes onCreate query the timeline at once instead of waiting for
     * Info.
     */
    private String flag="true",type=null;
    private CustomProgressDialog progressDialog,progressDialog1,progressDialog2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times);

        Intent intent = getIntent();
        lxgj = intent.getStringExtra("lxgj");
        rx_date = intent.getStringExtra("rx_date");
        lxlb = intent.getStringExtra("lxlb");
        sf = intent.getStringExtra("sf");
        cqb = intent.getStringExtra("cqb");
        type = intent.getStringExtra("type");
        // When type is given, UrlDate runs here, and Info later skips its own UrlDate call for
        // eligible users, so the timeline is requested only once.
        if(type!=null&&!type.equals("")){
            UrlDate();
        }

        i_return =  findViewById(R.id.i_return);
        syzn =  findViewById(R.id.syzn);
        no_data = findViewById(R.id.no_data);
        rl_wc =  findViewById(R.id.rl_wc);
        rl_tz =  findViewById(R.id.rl_tz);
        Info();

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        syzn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(TimesActivity.this, TimeDetilActivity.class);
                startActivity(intent1);
            }
        });


        rl_tz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the result fragment if one is shown, then adds a fresh TimeSetFragment.
                // It uses add rather than replace, so the removal is what keeps only one fragment
                // in the frame.
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (timeOkFragment != null) {
                    FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction().remove(timeOkFragment);
                    fragmentTransaction1.commitAllowingStateLoss();
                }

                timeSetFragment = new TimeSetFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame, timeSetFragment);
                fragmentTransaction.commitAllowingStateLoss();
                rl_tz.setVisibility(View.GONE);
                rl_wc.setVisibility(View.VISIBLE);
            }
        });

        rl_wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until a TimeSetFragment exists. The progressDialog
                // created here is the one setSjz later cancels.
                if(timeSetFragment!=null){
                    progressDialog = new CustomProgressDialog(TimesActivity.this, R.style.progressDialog);
                    progressDialog.setCanceledOnTouchOutside(false);
                    timeSetFragment.Is_commit();
                    new Handler().
                            postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);
                }

            }
        });

    }


    /**
     * After a 1000 ms delay, removes the current TimeSetFragment and adds a new TimeOkFragment,
     * which loads the timeline again on its own. It cancels progressDialog, which is created only
     * in the rl_wc click, so that click must have run first.
     */
    public void setSjz() {
        new Handler().
                postDelayed(new Runnable() {
                    public void run() {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction().remove(timeSetFragment);
                        fragmentTransaction1.commitAllowingStateLoss();

                        timeOkFragment = new TimeOkFragment();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame, timeOkFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        rl_tz.setVisibility(View.VISIBLE);
                        rl_wc.setVisibility(View.GONE);
                        progressDialog.cancel();
                    }
                }, 1000);

    }





    /**
     * Asks the same timeline endpoint as TimeOkFragment, but only to choose which fragment to
     * show. It does not build any rows.
     */
    private void UrlDate() {
        try {
            progressDialog1 = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            JSONObject jakk = _F.createRequestJsonObj("/cuser/eduusertimeline/query", "2");
            jakk.put("canshu", "id=" + GetCzz.getUserId(this));
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg1) {
                    _M responset = _F.createResponseJsonObj(msg1.obj.toString());
                    JSONObject date = responset.getData();

                    System.out.println("date===" + msg1.obj.toString());

                    if (date != null) {
                        try {
                            // A response whose data lacks the "stepLists" key means no timeline
                            // applies, so the "no data" view is shown. A key holding "null" or ""
                            // means a timeline can still be set up.
                            if(date.has("stepLists")){
                                no_data.setVisibility(View.GONE);
                                rl_tz.setVisibility(View.VISIBLE);
                                if(date.getString("stepLists").equals("null") || date.getString("stepLists").equals("")){
                                    timeSetFragment = new TimeSetFragment();
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame, timeSetFragment);
                                    fragmentTransaction.commitAllowingStateLoss();
                                    rl_tz.setVisibility(View.GONE);
                                    rl_wc.setVisibility(View.VISIBLE);
                                }else{
                                    // A non-empty step list means a timeline exists; the fragment
                                    // added here fetches and lists it itself.
                                    timeOkFragment = new TimeOkFragment();
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame, timeOkFragment);
                                    fragmentTransaction.commitAllowingStateLoss();
                                    rl_tz.setVisibility(View.VISIBLE);
                                    rl_wc.setVisibility(View.GONE);
                                }
                            }else{
                                no_data.setVisibility(View.VISIBLE);
                                rl_tz.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            progressDialog1.cancel();
                            e.printStackTrace();
                        } finally {
                            // Runs on every parsed path, so the dialog closes even when the catch
                            // block has already cancelled it.
                            progressDialog1.cancel();
                        }
                    } else {
                        progressDialog1.cancel();
                    }
                }
            }, ansmipWaitingTools).postJsonbyString(jakk);
        } catch (Exception e) {
        }
    }

    public void delFragment(){
        TimeSetFragment timeSetFragment1 = timeSetFragment;
    }



    public String getLxgj() {
        return lxgj;
    }

    public void setLxgj(String lxgj) {
        this.lxgj = lxgj;
    }

    public String getRx_date() {
        return rx_date;
    }

    public void setRx_date(String rx_date) {
        this.rx_date = rx_date;
    }

    public String getLxlb() {
        return lxlb;
    }

    public void setLxlb(String lxlb) {
        this.lxlb = lxlb;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getCqb() {
        return cqb;
    }

    public void setCqb(String cqb) {
        this.cqb = cqb;
    }

    public String getCq_rq() {
        return cq_rq;
    }

    public void setCq_rq(String cq_rq) {
        this.cq_rq = cq_rq;
    }



    /*******************************************  获取个人信息   *************************************************/


    public void Info() {
        progressDialog2 = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();
        try {
            JSONObject jadk = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query", "2");
            jadk.put("canshu", "accountId=" + GetCzz.getUserId(this));
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {

                        _M responset = _F.createResponseJsonObj(msg.obj.toString());
                        if (responset != null && responset.getData() != null) {
                            JSONObject date = responset.getData();
                            // A field counts as present only when its key exists and its value is
                            // not the text "null"; absent fields leave the intent-supplied value
                            // in place.
                            if (date.has("identify") && !date.get("identify").toString().equals("null")) {
                                User.sf2 = date.getString("identify");
                                sf = date.getString("identify");
                            }
                            if (date.has("country") && !date.get("country").toString().equals("null")) {
                                // Only the five listed country values are kept. Any other country
                                // clears User.lxgj but leaves the local lxgj as it was.
                                if(date.get("country").toString().equals("美国 United States")||
                                    date.get("country").toString().equals("澳洲 Australia")||
                                    date.get("country").toString().equals("加拿大 Canada")||
                                    date.get("country").toString().equals("新西兰 New Zealand")||
                                    date.get("country").toString().equals("英国 United Kingdom")){
                                    User.lxgj = date.getString("country");
                                    lxgj = date.getString("country");
                                } else{
                                    User.lxgj = "";
                                }
                    }
                            if (date.has("category") && !date.get("category").toString().equals("null"))
                            {
                                User.lxlb = date.getString("category");
                                lxlb = date.getString("category");
                            }
                            if (date.has("admissiondate") && !date.get("admissiondate").toString().equals("null")&&!date.get("admissiondate").toString().equals(""))
                            {
                                // Keeps the first four characters of admissiondate. A shorter
                                // non-empty value throws, and the outer catch ends the handler
                                // before any checks run.
                                User.rx_date = date.getString("admissiondate").substring(0, 4);
                                rx_date = date.getString("admissiondate").substring(0, 4);
                    }
                            if (date.has("classes") && !date.get("classes").toString().equals("null"))
                            {
                                User.cqb = date.getString("classes");
                                cqb = date.getString("classes");
                    }
                            if (date.has("studyflag")) {
                                if (!date.get("studyflag").toString().equals("null")) {
                                    sfzd = date.get("studyflag").toString();
                                } else {
                                    sfzd = "false";
                        }
                            } else {
                                sfzd = "false";
                    }
                            //读取留学类别
                            if(User.lxlb.equals("语言/预科（本科）")){
                                lxlb = "1";
                            }else if(User.lxlb.equals("文凭/本科（普通）")||User.lxlb.equals("文凭/本科（艺术）")){
                                lxlb = "2";
                            }else if(User.lxlb.equals("研究生（普通）")||User.lxlb.equals("研究生（艺术）")){
                                lxlb = "3";
                            }else{
                                lxlb = "";
                            }

                            setCqb(cqb);
                            setLxgj(lxgj);
                            setRx_date((rx_date));
                            setLxlb((lxlb));
                            setSf(sf);
                            //判断是否不需要执行任务流程
                            if (sfzd.equals("true")) {
                                flag="false";
                            }
                            if(lxgj.equals("")){
                                no_data.setVisibility(View.VISIBLE);
                                rl_tz.setVisibility(View.GONE);
                                flag="false";
                            }
                            if(lxlb.equals("")){
                                no_data.setVisibility(View.VISIBLE);
                                rl_tz.setVisibility(View.GONE);
                                flag="false";
                            }
                            // For any country other than the three named here, the category that
                            // maps to "1" is rejected.
                            if(!lxgj.equals("澳洲 Australia")&&!lxgj.equals("新西兰 New Zealand")&&!lxgj.equals("英国 United Kingdom")){
                                if(User.lxlb.equals("语言/预科（本科）")){
                                    no_data.setVisibility(View.VISIBLE);
                                    rl_tz.setVisibility(View.GONE);
                                    flag="false";
                                }
                            }
                            // Sets cq_rq to one of two fixed month-day strings, chosen by country.
                            if(lxgj.equals("美国 United States")||lxgj.equals("加拿大 Canada")||lxgj.equals("英国 United Kingdom")){
                                cq_rq = "09-01";
                            }else{
                                cq_rq = "02-15";
                            }
                            // Only the two listed identity values pass; any other identity,
                            // including the empty default, marks the user ineligible.
                            if(!sf.equals("学生")&&!sf.equals("家长&亲友")){
                                no_data.setVisibility(View.VISIBLE);
                                rl_tz.setVisibility(View.GONE);
                                flag="false";
                            }
                            if(!cqb.equals("秋季班")){
                                no_data.setVisibility(View.VISIBLE);
                                rl_tz.setVisibility(View.GONE);
                                flag="false";
                            }
                            //判断留学国家执行任务流程
                          if(flag.equals("true")&&type==null){
                              no_data.setVisibility(View.GONE);
                                rl_tz.setVisibility(View.VISIBLE);
                                UrlDate();
                            }else if(flag.equals("false")){
                              no_data.setVisibility( View.VISIBLE);
                              rl_tz.setVisibility(View.GONE);
                            }

                }
                else {
                            // A null response or null data shows an error toast; the finally block
                            // still dismisses the dialog.
                            Toast.makeText(TimesActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog2.cancel();
                    } finally {
                        progressDialog2.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJsonbyString(jadk);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
