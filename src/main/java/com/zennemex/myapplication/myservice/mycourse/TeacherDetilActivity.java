/*
 * Shows a teacher's details, keyed by the "mainTeacher" intent extra, and lets a user rate that
 * teacher. onCreate wires the views, shows the first tab's fragment, then sends two POST requests:
 * initJsxx fills the name, background text and avatar, and initHpd fetches an average score that
 * drives the percentage text and the five icons in setpf. The three header tabs swap fragments
 * inside R.id.frame through the inner Click listener. Tapping pyx checks the stored user id and
 * source, then opens a dialog through showPj, whose confirm button calls addHpd or xgHpd; a 200
 * reply from either re-runs initHpd so the rating display refreshes.
 */
package com.zennemex.myapplication.myservice.mycourse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_pj;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.RoundImageView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDetilActivity extends AppCompatActivity
{
    /**
     * t_js, t_stk and t_ykdp are the three tab labels that Click restyles; txt_hpd receives the
     * truncated percentage from initHpd; txt_name is filled by initJsxx.
     */
    private TextView        t_js,t_stk,t_ykdp,txt_hpd,txt_name;
    private RelativeLayout  rl_js,rl_stk,rl_ykdp;
    /**
     * One indicator under each tab; Click leaves exactly one of view, view2 and view3 VISIBLE,
     * matching the bold label.
     */
    private View            view,view2,view3;
    /**
     * pj1 to pj5 are the rating icons, filled left to right by setpf from the integer part of the
     * percentage.
     */
    private ImageView       i_return,pj1,pj2,pj3,pj4,pj5;
    /**
     * Each fragment field holds the last instance of that tab added to the frame, so Click can
     * remove it before adding a replacement; a field stays null until its tab is first chosen.
     */
    private KcjsFragment2   kcjsFragment2;
    private StkFragment     stkFragment;
    private YhdpFragment    yhdpFragment;
    private DjTextView      txt_jj;
    private RoundImageView  img_tx;
    private TextView        pyx;
    /**
     * The default "" is overwritten in onCreate by the intent extra, which is null when the extra
     * is absent; most requests send it as teacherKey.
     */
    private String mainTeacher="";

    /**
     * Exposes the key other code can read; it is the same value the requests in this class send.
     */
    public String getMainTeacher() {
        return mainTeacher;
    }

    /**
     * Changing the key does not reload anything; only requests started after the change use the
     * new value.
     */
    public void setMainTeacher(String mainTeacher) {
        this.mainTeacher = mainTeacher;
    }
    /**
     * Held by this activity until the next showPj replaces it.
     */
    private Dialog_pj dialog_pj;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detil);

        // Must run before initJsxx and initHpd below, because both put mainTeacher into their
        // request parameters.
        this.mainTeacher=this.getIntent().getStringExtra("mainTeacher");

        i_return=(ImageView)findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        txt_name=(TextView)findViewById(R.id.txt_name);
        img_tx=(RoundImageView)findViewById(R.id.img_tx);
        txt_jj=(DjTextView)findViewById(R.id.txt_jj);
        t_js=(TextView)findViewById(R.id.t_js);
        view=findViewById(R.id.view);
        rl_js=(RelativeLayout)findViewById(R.id.rl_js);
        rl_js.setOnClickListener(new Click());
        t_stk=(TextView)findViewById(R.id.t_stk);
        view2=findViewById(R.id.view2);
        rl_stk=(RelativeLayout)findViewById(R.id.rl_stk);
        rl_stk.setOnClickListener(new Click());
        t_ykdp=(TextView)findViewById(R.id.t_ykdp);
        view3=findViewById(R.id.view3);
        rl_ykdp=(RelativeLayout)findViewById(R.id.rl_ykdp);
        rl_ykdp.setOnClickListener(new Click());
        // Marks the first tab as selected to match the fragment added below, with the same styling
        // the rl_js branch of Click applies.
        t_js.getPaint().setFakeBoldText(true);
        t_js.setTextColor(Color.parseColor("#222222"));
        view.setVisibility(View.VISIBLE);

        //评价
        pj1=findViewById(R.id.pj1);
        pj2=findViewById(R.id.pj2);
        pj3=findViewById(R.id.pj3);
        pj4=findViewById(R.id.pj4);
        pj5=findViewById(R.id.pj5);
        txt_hpd=findViewById(R.id.txt_hpd);
        //我要点评
        pyx=findViewById(R.id.pyx);
        pyx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A null or empty user id counts as not logged in; the prompt text is passed to
                // CategoryMap.showLogin and no dialog opens.
                if(GetCzz.getUserId(TeacherDetilActivity.this)==null||GetCzz.getUserId(TeacherDetilActivity.this).equals(""))
                {
                    CategoryMap.showLogin(TeacherDetilActivity.this,"您未登录，无法点评，是否登录");
                }
                else
                {
                    // A second gate: a logged-in user with a null or empty source gets a toast
                    // instead of the dialog.
                    if(GetCzz.getUserSource(TeacherDetilActivity.this)==null||GetCzz.getUserSource(TeacherDetilActivity.this).equals(""))
                    {
                        Toast.makeText(TeacherDetilActivity.this,"您无权限点评",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        showPj(TeacherDetilActivity.this);
                    }

                }

            }
        });

        kcjsFragment2=new KcjsFragment2();
        // replace clears whatever the frame holds; Click later uses add after removing the held
        // fragments. commitAllowingStateLoss lets the commit go through even after state is saved,
        // at the cost of the change possibly not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, kcjsFragment2).commitAllowingStateLoss();
        // Both requests start together, each with its own waiting tool; their replies update
        // different views, so they may arrive in either order.
        initJsxx();
        initHpd();
    }
    /**
     * Builds a new dialog on every call. The field then points to this latest dialog, and
     * both button listeners act through that field.
     */
    public void showPj(Context context)
    {
        // The dialog gets mainTeacher directly; the listeners below reach it through the field,
        // not a local variable.
        dialog_pj=new Dialog_pj(context,R.style.MyDialogStyle,mainTeacher);
        dialog_pj.setInfo("提示");
        dialog_pj.getNum();
        dialog_pj.setListenerNo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog_pj.dismiss();
            }
        });

        dialog_pj.setListenerYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty pf_id means a new rating: it needs getNum other than -1 (the toast asks
                // for a choice), e.g. num 3 dismisses and calls addHpd. A non-empty pf_id goes
                // straight to xgHpd without the num check.
                if(dialog_pj.getPf_id().equals(""))
                {
                    if(dialog_pj.getNum()==-1)
                    {
                        Toast.makeText(TeacherDetilActivity.this,"请选择咖啡数！",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // addHpd reads num and content from this same dialog_pj after it is
                        // dismissed, so dismissal must not discard them.
                        dialog_pj.dismiss();
                        addHpd();
                    }
                }
                else
                {
                    dialog_pj.dismiss();
                    xgHpd();
                }

            }
        });

        // Shown only after both listeners are set, so either button works from the first tap.
        dialog_pj.show();
    }
    /**
     * Sends a new score for the logged-in user and this teacher, using the dialog's num and
     * content; on a 200 reply the average is reloaded through initHpd.
     */
    public void addHpd()
    {
        try
        {
            // _F.createRequestJsonObj builds the envelope for the given path; the fields go into
            // its nested "params" object. If that object is missing, getJSONObject throws, the
            // outer catch swallows it and nothing is sent.
            JSONObject  jsonObj=_F.createRequestJsonObj("/edu/edulessonscore/add","2");
            jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(this));
            jsonObj.getJSONObject("params").put("score", dialog_pj.getNum());
            jsonObj.getJSONObject("params").put("comment", dialog_pj.getContent());
            jsonObj.getJSONObject("params").put("teacherKey",mainTeacher);
            AnsmipWaitingTools   waitTool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // msg.obj holds the raw reply text; only rescode 200 counts as success, and
                    // any other code gives the failure toast with no reload.
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse.getRescode() == 200)
                    {
                        Toast.makeText(TeacherDetilActivity.this,"评分成功！",Toast.LENGTH_LONG).show();
                        initHpd();
                    }
                    else
                    {
                        Toast.makeText(TeacherDetilActivity.this,"评分失败！",Toast.LENGTH_LONG).show();
                    }
                }
            }, waitTool);
            // The reply comes back later through the Handler above, while waitTool is handed to
            // the connection with it.
            httpConnection.postJson(jsonObj);
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Updates an existing rating by its dialog id; only id and comment are sent, so the score,
     * account and teacherKey are not part of this request.
     */
    public void xgHpd()
    {
        try
        {
            // Same envelope and reply handling as addHpd, against the update path.
            JSONObject  jsonObj=_F.createRequestJsonObj("/edu/edulessonscore/update","2");
            jsonObj.getJSONObject("params").put("id", dialog_pj.getPf_id());
            jsonObj.getJSONObject("params").put("comment", dialog_pj.getContent());
            AnsmipWaitingTools   waitTool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse.getRescode() == 200)
                    {
                        Toast.makeText(TeacherDetilActivity.this,"评分成功！",Toast.LENGTH_LONG).show();
                        initHpd();
                    }
                    else
                    {
                        Toast.makeText(TeacherDetilActivity.this,"评分失败！",Toast.LENGTH_LONG).show();
                    }
                }
            }, waitTool);
            httpConnection.postJson(jsonObj);
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Queries this user's existing rating for this teacher and, on any 200 reply whose dataList
     * parses, opens the rating dialog.
     */
    public void sel_sfpf()
    {
        try
        {
            JSONObject  jsonObj=_F.createRequestJsonObj("/edu/edulessonscore/queryList","2");
            jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(this));
            jsonObj.getJSONObject("params").put("teacherKey",mainTeacher);
            AnsmipWaitingTools   waitTool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    _M  apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // data is taken before the rescode check, and a non-200 reply does nothing
                    // further.
                    JSONObject data=apiResponse.getData();
                    if(apiResponse.getRescode()==200)
                    {
                        try
                        {
                            JSONArray array=data.getJSONArray("dataList");
                            // Only the first entry of dataList is looked at; an empty list leads
                            // to the else branch.
                            if(array.length()!=0)
                            {
                                JSONObject jsonObject=array.getJSONObject(0);
                                if(!jsonObject.getString("comment").equals("null"))
                                {
                                    jsonObject.getString("comment").equals("");
                                }
                                if(!jsonObject.getString("id").equals("null"))
                                {
                                    jsonObject.getString("id").equals("");
                                }
                                if(!jsonObject.getString("score").equals("null"))
                                {
                                    jsonObject.getString("score").equals("");
                                }
                            }
                            else
                            {
                                dialog_pj.setContent(null);
                            }
                            // Runs whether or not a previous rating was found, as long as the
                            // reply parsed; a JSONException skips it.
                            showPj(TeacherDetilActivity.this);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }, waitTool);
            httpConnection.postJson(jsonObj);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Each branch does the same three steps for its tab: bold #222222 for the chosen label and
     * plain #999999 for the other two, only its indicator visible, then every held fragment
     * removed and a fresh instance of the chosen one added.
     */
    class Click implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case  R.id.rl_js:
                    t_js.getPaint().setFakeBoldText(true);
                    t_js.setTextColor(Color.parseColor("#222222"));
                    TeacherDetilActivity.this.view.setVisibility(View.VISIBLE);

                    t_stk.getPaint().setFakeBoldText(false);
                    t_stk.setTextColor(Color.parseColor("#999999"));
                    view2.setVisibility(View.GONE);

                    t_ykdp.getPaint().setFakeBoldText(false);
                    t_ykdp.setTextColor(Color.parseColor("#999999"));
                    view3.setVisibility(View.GONE);

                    // All three held fragments are removed, not only the visible one, so the frame
                    // ends up holding only the new instance.
                    if(kcjsFragment2!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(kcjsFragment2).commitAllowingStateLoss();
                    }
                    if(yhdpFragment!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(yhdpFragment).commitAllowingStateLoss();
                    }
                    if(stkFragment!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(stkFragment).commitAllowingStateLoss();
                    }
                    // A new instance is made on every click, including a repeat click on the
                    // current tab, so that tab's content starts over.
                    kcjsFragment2=new KcjsFragment2();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, kcjsFragment2).commitAllowingStateLoss();
                    break;
                // Same steps as rl_js, with the second tab selected and a new StkFragment added.
                case  R.id.rl_stk:
                    t_js.getPaint().setFakeBoldText(false);
                    t_js.setTextColor(Color.parseColor("#999999"));
                    TeacherDetilActivity.this.view.setVisibility(View.GONE);

                    t_stk.getPaint().setFakeBoldText(true);
                    t_stk.setTextColor(Color.parseColor("#222222"));
                    view2.setVisibility(View.VISIBLE);

                    t_ykdp.getPaint().setFakeBoldText(false);
                    t_ykdp.setTextColor(Color.parseColor("#999999"));
                    view3.setVisibility(View.GONE);

                    if(kcjsFragment2!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(kcjsFragment2).commitAllowingStateLoss();
                    }
                    if(yhdpFragment!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(yhdpFragment).commitAllowingStateLoss();
                    }
                    if(stkFragment!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(stkFragment).commitAllowingStateLoss();
                    }
                    stkFragment=new StkFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, stkFragment).commitAllowingStateLoss();
                    break;
                // Same steps again, with the third tab selected and a new YhdpFragment added.
                case  R.id.rl_ykdp:
                    t_js.getPaint().setFakeBoldText(false);
                    t_js.setTextColor(Color.parseColor("#999999"));
                    TeacherDetilActivity.this.view.setVisibility(View.GONE);

                    t_stk.getPaint().setFakeBoldText(false);
                    t_stk.setTextColor(Color.parseColor("#999999"));
                    view2.setVisibility(View.GONE);

                    t_ykdp.getPaint().setFakeBoldText(true);
                    t_ykdp.setTextColor(Color.parseColor("#222222"));
                    view3.setVisibility(View.VISIBLE);

                    if(kcjsFragment2!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(kcjsFragment2).commitAllowingStateLoss();
                    }
                    if(yhdpFragment!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(yhdpFragment).commitAllowingStateLoss();
                    }
                    if(stkFragment!=null)
                    {
                        getSupportFragmentManager().beginTransaction().remove(stkFragment).commitAllowingStateLoss();
                    }
                    yhdpFragment=new YhdpFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, yhdpFragment).commitAllowingStateLoss();
                    break;
            }
        }
    }
    /**
     * Loads the teacher's name, background text and avatar for mainTeacher and writes them into
     * the header views.
     */
    private void initJsxx()
    {
        try
        {

            JSONObject  jsonObj=_F.createRequestJsonObj("/edu/teacher/eduSchoolTeacherInfo/queryList","2");
            jsonObj.getJSONObject("params").put("teacherKey",mainTeacher);
            AnsmipWaitingTools   waitTool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    _M  apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data=apiResponse.getData();
                    try
                    {
                        // Only the first element of dataList is used; an empty array makes
                        // getJSONObject(0) throw, which is caught, and the views keep their layout
                        // defaults.
                        if(apiResponse.getRescode()==200)
                        {
                            JSONArray array=data.getJSONArray("dataList");
                            JSONObject jsontObj = array.getJSONObject(0);
                            // org.json's getString returns the text "null" for a JSON null, so
                            // that text is compared here and replaced with an empty string.
                            if(!jsontObj.getString("teacherName").equals("null"))
                            {
                                txt_name.setText(jsontObj.getString("teacherName"));
                            }
                            else
                            {
                                txt_name.setText("");
                            }
                            if(!jsontObj.getString("background").equals("null"))
                            {
                                txt_jj.setText(jsontObj.getString("background").trim());
                            }
                            else
                            {
                                txt_jj.setText("");
                            }
                            // The logo must be neither the "null" text nor empty; otherwise the
                            // placeholder drawable i_zwtp is shown directly.
                            if(!jsontObj.getString("logo").equals("null")&&!jsontObj.getString("logo").equals(""))
                            {
                                // Turns escaped slashes back into plain ones, e.g. "a\/b.png"
                                // becomes "a/b.png", before appending the path to the fixed base
                                // address.
                                String url=jsontObj.getString("logo").replace("\\/", "/");
                                Glide.with(TeacherDetilActivity.this)
                                        .asBitmap()
                                        .load("https://files.example/"+url)
                                        .error(R.drawable.i_zwtp)
                                        .into(img_tx);
                            }
                            else
                            {
                                img_tx.setImageResource(R.drawable.i_zwtp);
                            }

                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }, waitTool);
            httpConnection.postJson(jsonObj);
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Fetches the average score for mainTeacher, shows it truncated to one decimal, and passes it
     * on to setpf for the icons.
     */
    private void initHpd()
    {
        try
        {
            JSONObject  jsonObj=_F.createRequestJsonObj("/edu/edulessonscore/queryAvgScore","2");
            jsonObj.getJSONObject("params").put("teacherKey",mainTeacher);
            AnsmipWaitingTools   waitTool = new AnsmipWaitingTools(this);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(this, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    try
                    {
                        // The reply is parsed directly rather than through _F, and the top-level
                        // "data" value is read as text; a missing key throws JSONException.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        String num=object.getString("data");
                        // A non-numeric or null "data" (read as "null") makes Double.valueOf throw
                        // NumberFormatException, which is caught, leaving the display unchanged.
                        BigDecimal db = BigDecimal.valueOf(Double.valueOf(num));
                        // ROUND_DOWN truncates toward zero, e.g. "87.56" gives 87.5 and "99.99"
                        // gives 99.9.
                        double ddd=db.setScale(1,BigDecimal.ROUND_DOWN).doubleValue();
                        txt_hpd.setText("好评度 : "+ddd+"%");
                        System.out.println("好评度==="+ddd);
                        // The double's text form always contains a dot, e.g. 87.5 becomes "87.5"
                        // and 100 becomes "100.0", which is what setpf splits on.
                        setpf(""+ddd);
                    }
                    catch (JSONException | NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }, waitTool);
            httpConnection.postJson(jsonObj);
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Decodes both icon bitmaps on every call and sets all five icons in one band; a
     * NumberFormatException from parsing propagates to the caller.
     */
    public void setpf(String pf)
    {
        Bitmap bitmap_xz=BitmapFactory.decodeResource(getResources(), R.drawable.i_pj_xz);
        Bitmap bitmap_wxz=BitmapFactory.decodeResource(getResources(),R.drawable.i_pj_wxz);
        int num=0;
        // "[.]" is a regex matching a literal dot, so "87.5" splits into "87" and "5" and only the
        // integer part is kept.
        String[] nn=pf.split("[.]");
        if(nn.length==0)
        {
            num=Integer.valueOf(pf);
        }
        else
        {
            // Input from initHpd always has a dot, so this branch runs; "-0.5" yields "-0", which
            // parses to 0.
            num=Integer.valueOf(nn[0]);
        }
        // Bands: below 15 gives 0 filled icons, 15 to 34 one, 35 to 54 two, 55 to 74 three, 75 to
        // 94 four, 95 to 100 all five; e.g. 87 fills four.
        if(num>=0&&num<15)
        {
            pj1.setImageBitmap(bitmap_wxz);
            pj2.setImageBitmap(bitmap_wxz);
            pj3.setImageBitmap(bitmap_wxz);
            pj4.setImageBitmap(bitmap_wxz);
            pj5.setImageBitmap(bitmap_wxz);
        }
        else  if(num>=15&&num<35)
        {
            pj1.setImageBitmap(bitmap_xz);
            pj2.setImageBitmap(bitmap_wxz);
            pj3.setImageBitmap(bitmap_wxz);
            pj4.setImageBitmap(bitmap_wxz);
            pj5.setImageBitmap(bitmap_wxz);
        }
        else  if(num>=35&&num<55)
        {
            pj1.setImageBitmap(bitmap_xz);
            pj2.setImageBitmap(bitmap_xz);
            pj3.setImageBitmap(bitmap_wxz);
            pj4.setImageBitmap(bitmap_wxz);
            pj5.setImageBitmap(bitmap_wxz);

        }
        else  if(num>=55&&num<75)
        {
            pj1.setImageBitmap(bitmap_xz);
            pj2.setImageBitmap(bitmap_xz);
            pj3.setImageBitmap(bitmap_xz);
            pj4.setImageBitmap(bitmap_wxz);
            pj5.setImageBitmap(bitmap_wxz);
        }
        else  if(num>=75&&num<95)
        {
            pj1.setImageBitmap(bitmap_xz);
            pj2.setImageBitmap(bitmap_xz);
            pj3.setImageBitmap(bitmap_xz);
            pj4.setImageBitmap(bitmap_xz);
            pj5.setImageBitmap(bitmap_wxz);
        }
        else  if(num>=95&&num<=100)
        {
            pj1.setImageBitmap(bitmap_xz);
            pj2.setImageBitmap(bitmap_xz);
            pj3.setImageBitmap(bitmap_xz);
            pj4.setImageBitmap(bitmap_xz);
            pj5.setImageBitmap(bitmap_xz);
        }
    }
}
