/*
 * Loads, edits and saves a profile made of a destination country, a study category, an admission
 * year, a semester and a yes/no flag shown by the i_sel image. onCreate binds the views and click
 * handlers, initData builds the picker lists, and Info posts a query whose reply fills the text
 * views and stores the loaded values in the "2" fields. The pickers and dialogs only write into
 * the text views, and save reads those texts back and maps them to fixed Chinese keys before
 * posting an update. On a 200 reply, save copies the values into static User fields and compares
 * them with the loaded ones. That comparison, together with the semester, category, country and
 * sf, decides whether the screen just closes or calls delSjz. When delSjz succeeds and the flag is
 * not "true", it can offer to open TimesActivity with the new values.
 */
package com.zennemex.myapplication.my.information;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.codbking.widget.DatePickDialog3;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.my.pojo.SelectItem;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.myapplication.util.CommonPopWindow;
import com.zennemex.myapplication.util.PickerScrollView;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommonPopWindow.ViewClickListener so that CommonPopWindow hands the inflated
 * pop_select view back to getChildView, which fills the picker that the category and country rows
 * share.
 */
public class LxgjActivity extends AppCompatActivity implements CommonPopWindow.ViewClickListener{
    private RelativeLayout l_lxgj,l_lxlb,l_cqb,l_rxsj;
    private TextView t_lxgj,t_lxlb,t_cqb,t_rxsj;
    /**
     * Holds the name of the item the picker last reported through onSelect. getChildView clears it
     * each time the popup opens, so an empty value means the user pressed OK without scrolling.
     */
    private String categoryName="";
    /**
     * Receives getName2 of the selected item. The country picker resets it to -1 each time it
     * opens.
     */
    private int categoryName2=-1;
    /**
     * Category labels that carry both Chinese and English text. The picker uses them when the save
     * button reads "Save"; otherwise it uses the Chinese-only lxlbList.
     */
    private ArrayList<SelectItem> datasBeanList;
    private Intent intent=new Intent();
    private Button btn_save;
    private ArrayList<SelectItem> lxlbList,lxgjList;
    private Dialog_normal_notitle dialog_normal_notitle;
    /**
     * flag tells the shared popup which list to show and which text view OK writes: 0 for category
     * (t_lxlb) and 1 for country (t_lxgj). flag_xz records the i_sel state: 1 shows djh and hides
     * the semester row, 0 shows yq and shows it. Both are static, so every instance of this
     * activity shares them.
     */
    private static int flag,flag_xz;
    private RelativeLayout rv;
    /**
     * Created only in the l_cqb branch of OnClick. The dismiss handlers in that popup all refer to
     * this field.
     */
    private PopupWindow pop;
    private ImageView i_return,i_sel;
    private View v1;
    private TextView txt_cq;
    /**
     * Filled by Info. sf holds the loaded identify value, which save tests against "学生" and
     * "家长&亲友". lxgj is set only when the loaded country is one of five exact values. rx_date keeps
     * the first four characters of the loaded admission date.
     */
    private String lxgj="",rx_date="",lxlb="",sf="",cqb="";
    /**
     * The "2" fields snapshot the values loaded by Info, and save compares against them to detect
     * edits. Info sets sfzd from a loaded non-null studyflag, and tapping i_sel changes it.
     */
    private String lxgj2="",rx_date2="",lxlb2="",cqb2="",sfzd="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxgj);

        l_lxgj = findViewById(R.id.l_lxgj);
        t_lxgj = findViewById(R.id.t_lxgj);
        // Each row gets its own OnClick instance. Each instance inflates its own copy of pop_hzbx
        // when it is built, and only the copy in the l_cqb listener is ever put in a popup.
        l_lxgj.setOnClickListener(new OnClick());
        l_lxlb = findViewById(R.id.l_lxlb);
        t_lxlb = findViewById(R.id.t_lxlb);
        l_lxlb.setOnClickListener(new OnClick());
        l_cqb = findViewById(R.id.l_cqb);
        t_cqb = findViewById(R.id.t_cqb);
        txt_cq=findViewById(R.id.txt_cq);
        v1=findViewById(R.id.v1);
        l_cqb.setOnClickListener(new OnClick());
        l_rxsj = findViewById(R.id.l_rxsj);
        t_rxsj = findViewById(R.id.t_rxsj);
        l_rxsj.setOnClickListener(new OnClick());

        i_sel=findViewById(R.id.i_sel);
        i_sel.setOnClickListener(new OnClick());
        rv=findViewById(R.id.rv);
        btn_save=findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new OnClick());
        i_return=findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData must run before any picker opens, because getChildView reads index 0 of these
        // lists. Info comes after the views are bound because its reply handler writes into them.
        initData();
        Info();
    }
    public void Info(){
        JSONObject jsonObject = null;
        try {
            // The query sends the account as a "canshu" string of the form "accountId=<user id>"
            // rather than as a JSON field.
            jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query","2");
            jsonObject.put("canshu","accountId="+GetCzz.getUserId(this));
            System.out.println(jsonObject);
            AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The reply arrives in msg.obj and is parsed from its string form. Every
                        // field below is applied only if it is present and its string form is not
                        // "null"; otherwise its text view is cleared.
                        _M rspObj = _F.createResponseJsonObj(msg.obj.toString());
                        org.json.JSONObject jsonObject = rspObj.getData();
                        System.out.println("基本资料==="+msg.obj.toString());
                        if (jsonObject.has("identify")) {
                            if (!jsonObject.get("identify").toString().equals("null")) {
                                // The loaded identity is also copied to User.sf2. It does not
                                // appear on screen, but save's branching depends on it.
                                sf=jsonObject.getString("identify");
                                User.sf2=sf;
                            }
                        }
                        if (jsonObject.has("classes")) {
                            if (!jsonObject.get("classes").toString().equals("null")) {
                                // Only the two Chinese values are mapped to the localized resource
                                // strings, for example "秋季班" to R.string.qjb. Any other non-null
                                // value leaves t_cqb unchanged, yet it is still stored in cqb and
                                // cqb2.
                                if(jsonObject.getString("classes").equals("春季班")){
                                    t_cqb.setText(R.string.cjb);
                                }else if(jsonObject.getString("classes").equals("秋季班")){
                                    t_cqb.setText(R.string.qjb);
                                }
                                cqb2=jsonObject.getString("classes");
                                cqb=jsonObject.getString("classes");
                            }else{
                                t_cqb.setText("");
                            }
                        } else {
                            t_cqb.setText("");
                        }
                        if (jsonObject.has("admissiondate")) {
                            // An empty admission date is treated the same as "null". rx_date2
                            // keeps the full text, which save compares with t_rxsj. rx_date keeps
                            // only the first four characters.
                            if (!jsonObject.get("admissiondate").toString().equals("null")&&!jsonObject.get("admissiondate").toString().equals("")) {
                                t_rxsj.setText(jsonObject.getString("admissiondate"));
                                rx_date = jsonObject.getString("admissiondate").substring(0, 4);
                                rx_date2 = jsonObject.getString("admissiondate");
                            }else{
                                t_rxsj.setText("");
                            }
                        } else {
                            t_rxsj.setText("");
                        }
                        if(jsonObject.has("category")){
                            if(!jsonObject.get("category").toString().equals("null")){

                                // Matching is by containment and runs in a fixed order, so the
                                // first label contained in the value wins. A value that matches
                                // none leaves t_lxlb unchanged, but lxlb and lxlb2 still store the
                                // raw value.
                                if(jsonObject.get("category").toString().toString().indexOf("中学")!=-1){
                                    t_lxlb.setText(R.string.lb_zx);
                                }else if(jsonObject.get("category").toString().indexOf("语言/预科（本科）")!=-1){
                                    t_lxlb.setText(R.string.lb_yyykbk);
                                }else if(jsonObject.get("category").toString().indexOf("语言/预科（研究生）")!=-1){
                                    t_lxlb.setText(R.string.lb_yyykyjs);
                                }else if(jsonObject.get("category").toString().indexOf("文凭/本科（普通）")!=-1){
                                    t_lxlb.setText(R.string.lb_wpbkpt);
                                }else if(jsonObject.get("category").toString().indexOf("文凭/本科（艺术）")!=-1){
                                    t_lxlb.setText(R.string.lb_wpbkys);
                                }else if(jsonObject.get("category").toString().indexOf("研究生（普通）")!=-1){
                                    t_lxlb.setText(R.string.lb_yjspt);
                                }else if(jsonObject.get("category").toString().indexOf("研究生（艺术）")!=-1){
                                    t_lxlb.setText(R.string.lb_yjsys);
                                }else if(jsonObject.get("category").toString().indexOf("MBA（普通）")!=-1){
                                    t_lxlb.setText(R.string.lb_mbapt);
                                }else if(jsonObject.get("category").toString().indexOf("MBA（艺术）")!=-1){
                                    t_lxlb.setText(R.string.lb_mbays);
                                }else if(jsonObject.get("category").toString().indexOf("暂无深造计划")!=-1){
                                    t_lxlb.setText(R.string.lb_zwjh);
                                }
                                lxlb2=jsonObject.getString("category");
                                lxlb=jsonObject.getString("category");
                            }else{
                                t_lxlb.setText("");
                            }
                        }else{
                            t_lxlb.setText("");
                        }
                        if (jsonObject.has("country")) {
                            if (!jsonObject.get("country").toString().equals("null")) {
                                // Any loaded country is shown, but lxgj keeps it only for these
                                // five exact strings. For example, "爱尔兰 Ireland" is displayed
                                // while lxgj becomes "".
                                t_lxgj.setText(jsonObject.getString("country"));
                                lxgj2=jsonObject.getString("country");
                                if(!jsonObject.get("country").toString().equals("美国 United States")&&
                                        !jsonObject.get("country").toString().equals("澳洲 Australia")&&
                                        !jsonObject.get("country").toString().equals("加拿大 Canada")&&
                                        !jsonObject.get("country").toString().equals("新西兰 New Zealand")&&
                                        !jsonObject.get("country").toString().equals("英国 United Kingdom")){
                                    lxgj="";
                                }else{
                                    lxgj=jsonObject.getString("country");
                                }
                            }else{
                                t_lxgj.setText("");
                            }
                        } else {
                            t_lxgj.setText("");
                        }
                        if (jsonObject.has("studyflag")) {
                            if (!jsonObject.get("studyflag").toString().equals("null")) {
                                // "true" selects djh, sets flag_xz to 1 and sfzd to "true", and
                                // hides the semester label, divider and row. "false" does the
                                // opposite. A null or missing studyflag shows the row with yq but
                                // leaves sfzd untouched, so sfzd stays "" and save then sends ""
                                // as studyflag.
                                if(jsonObject.get("studyflag").toString().equals("true")){
                                    i_sel.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.djh));
                                    flag_xz=1;
                                    sfzd="true";
                                    txt_cq.setVisibility(View.GONE);
                                    v1.setVisibility(View.GONE);
                                    l_cqb.setVisibility(View.GONE);
                                }else{
                                    i_sel.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.yq));
                                    flag_xz=0;
                                    sfzd="false";
                                    txt_cq.setVisibility(View.VISIBLE);
                                    v1.setVisibility(View.VISIBLE);
                                    l_cqb.setVisibility(View.VISIBLE);
                                }
                            } else {
                                i_sel.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.yq));
                                flag_xz=0;
                                txt_cq.setVisibility(View.VISIBLE);
                                v1.setVisibility(View.VISIBLE);
                                l_cqb.setVisibility(View.VISIBLE);
                            }
                        } else {
                            i_sel.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.yq));
                            flag_xz=0;
                            txt_cq.setVisibility(View.VISIBLE);
                            v1.setVisibility(View.VISIBLE);
                            l_cqb.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LxgjActivity.this,"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            AnsmipHttpConnection hc = new AnsmipHttpConnection(this,handler,tools);
            // The query is sent with postJsonbyString, while save sends its update with postJson.
            hc.postJsonbyString(jsonObject);
        } catch (Exception e) {
            Toast.makeText(this,"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the update from what the text views currently show, not from the fields Info loaded.
     * A view the user never touched therefore sends back whatever Info displayed.
     */
    private void save(){
        JSONObject jsonObject = null;
        try {
            jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/update","2");
            String lb="",s3="";
            // Both picker lists start each label with its Chinese text, so containment finds the
            // key in either language. For example, "MBA（艺术）MBA (Art School)" gives lb "MBA（艺术）".
            // Text that matches nothing, including an empty view, sends category as "".
            if(t_lxlb.getText().toString().indexOf("中学")!=-1){
                lb="中学";
            }else if(t_lxlb.getText().toString().indexOf("语言/预科（本科）")!=-1){
                lb="语言/预科（本科）";
            }else if(t_lxlb.getText().toString().indexOf("语言/预科（研究生）")!=-1){
                lb="语言/预科（研究生）";
            }else if(t_lxlb.getText().toString().indexOf("文凭/本科（普通）")!=-1){
                lb="文凭/本科（普通）";
            }else if(t_lxlb.getText().toString().indexOf("文凭/本科（艺术）")!=-1){
                lb="文凭/本科（艺术）";
            }else if(t_lxlb.getText().toString().indexOf("研究生（普通）")!=-1){
                lb="研究生（普通）";
            }else if(t_lxlb.getText().toString().indexOf("研究生（艺术）")!=-1){
                lb="研究生（艺术）";
            }else if(t_lxlb.getText().toString().indexOf("MBA（普通）")!=-1){
                lb="MBA（普通）";
            }else if(t_lxlb.getText().toString().indexOf("MBA（艺术）")!=-1){
                lb="MBA（艺术）";
            }else if(t_lxlb.getText().toString().indexOf("暂无深造计划")!=-1){
                lb="暂无深造计划";
            }
            // Only these four exact texts are mapped. Any other semester text, including an empty
            // one, sends classes as "".
            if(t_cqb.getText().toString().equals("春季班")||t_cqb.getText().toString().equals("Spring semester")) {
                s3 = "春季班";
            }else if(t_cqb.getText().toString().equals("秋季班")||t_cqb.getText().toString().equals("Autumn semester")) {
                s3 = "秋季班";
            }
            // The fields go into the "params" object that createRequestJsonObj builds. Country and
            // admission date are sent exactly as displayed, and studyflag is sent as sfzd.
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("country",t_lxgj.getText().toString());
            jsonObject.getJSONObject("params").put("category",lb);
            jsonObject.getJSONObject("params").put("admissiondate",t_rxsj.getText().toString());
            jsonObject.getJSONObject("params").put("classes",s3);
            jsonObject.getJSONObject("params").put("studyflag",sfzd);

            System.out.println(jsonObject);
            AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M rspObj = _F.createResponseJsonObj(msg.obj.toString());
                    org.json.JSONObject jsonObject = rspObj.getData();
                    System.out.println("保存==="+msg.obj.toString());
                    // A non-200 code shows the failure toast and returns before User is touched,
                    // so the screen stays open.
                    if(rspObj.getRescode()!=200){
                        Toast.makeText(LxgjActivity.this,"设置失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // These User fields are updated only on a 200 response.
                    User.lxgj=t_lxgj.getText().toString();
                    // User.cqb changes only when the semester text matches. Otherwise it keeps its
                    // earlier value, and that value is what the change check below compares with
                    // cqb2.
                    if(t_cqb.getText().toString().equals("春季班")||t_cqb.getText().toString().equals("Spring semester")) {
                        User.cqb= "春季班";
                    }else if(t_cqb.getText().toString().equals("秋季班")||t_cqb.getText().toString().equals("Autumn semester")) {
                        User.cqb = "秋季班";
                    }
                    if(t_lxlb.getText().toString().indexOf("中学")!=-1){
                        User.lxlb="中学";
                    }else if(t_lxlb.getText().toString().indexOf("语言/预科（本科）")!=-1){
                        User.lxlb="语言/预科（本科）";
                    }else if(t_lxlb.getText().toString().indexOf("语言/预科（研究生）")!=-1){
                        User.lxlb="语言/预科（研究生）";
                    }else if(t_lxlb.getText().toString().indexOf("文凭/本科（普通）")!=-1){
                        User.lxlb="文凭/本科（普通）";
                    }else if(t_lxlb.getText().toString().indexOf("文凭/本科（艺术）")!=-1){
                        User.lxlb="文凭/本科（艺术）";
                    }else if(t_lxlb.getText().toString().indexOf("研究生（普通）")!=-1){
                        User.lxlb="研究生（普通）";
                    }else if(t_lxlb.getText().toString().indexOf("研究生（艺术）")!=-1){
                        User.lxlb="研究生（艺术）";
                    }else if(t_lxlb.getText().toString().indexOf("MBA（普通）")!=-1){
                        User.lxlb="MBA（普通）";
                    }else if(t_lxlb.getText().toString().indexOf("MBA（艺术）")!=-1){
                        User.lxlb="MBA（艺术）";
                    }else if(t_lxlb.getText().toString().indexOf("暂无深造计划")!=-1){
                        User.lxlb="暂无深造计划";
                    }
                    if(!t_rxsj.getText().toString().equals("")) {
                        // User.rx_date keeps the first four characters of the admission text,
                        // which comes from the date picker's "yyyy" format or from the server. An
                        // empty text gives "".
                        User.rx_date = t_rxsj.getText().toString().substring(0, 4);
                    }else{
                        User.rx_date ="";
                    }
                    // When the flag is "true", the timeline delete is posted right away, and on
                    // 200 its handler returns without a dialog. The change check below still runs
                    // and can finish the screen or post the delete a second time.
                    if(sfzd.equals("true")){
                        delSjz();
                    }

                    // The country, semester and category are compared using the keys just stored
                    // in User. The admission date is compared as the full displayed text against
                    // rx_date2. If none differ, the screen simply closes.
                    if(!lxgj2.equals(User.lxgj)||!cqb2.equals(User.cqb)||!lxlb2.equals(User.lxlb)||!rx_date2.equals(t_rxsj.getText().toString())) {
                        System.out.println("信息已修改!!!!!!!");
                        // Trace: with an autumn semester, "语言/预科（本科）", "英国 United Kingdom" and sf
                        // "学生", delSjz runs. With "美国 United States" instead, the screen finishes.
                        // With "研究生（普通）", "加拿大 Canada" and sf "家长&亲友", delSjz runs. A spring or
                        // empty semester always finishes.
                        if(t_cqb.getText().toString().equals("秋季班")||t_cqb.getText().toString().equals("Autumn semester")) {
                            // This branch handles categories that are not one of the four degree
                            // categories. Among those, only "语言/预科（本科）" can lead to delSjz, and
                            // only with Australia, New Zealand or the United Kingdom.
                            if(t_lxlb.getText().toString().indexOf("文凭/本科（普通）")==-1&&t_lxlb.getText().toString().indexOf("文凭/本科（艺术）")==-1&&
                                    t_lxlb.getText().toString().indexOf("研究生（普通）")==-1&&t_lxlb.getText().toString().indexOf("研究生（艺术）")==-1){
                                if(t_lxlb.getText().toString().indexOf("语言/预科（本科）")!=-1){
                                    if(t_lxgj.getText().toString().equals("澳洲 Australia")||t_lxgj.getText().toString().equals("新西兰 New Zealand")||
                                            t_lxgj.getText().toString().equals("英国 United Kingdom")){
                                        if(sf.equals("学生")||sf.equals("家长&亲友")){
                                            delSjz();
                                        }else{
                                            finish();
                                        }
                                    }else{
                                        finish();
                                    }
                                }else{
                                    finish();
                                }
                            }else {
                                // For the four degree categories, any of the five listed countries
                                // leads to delSjz when sf is a student or family member. Ireland,
                                // Other and any other text lead to finish.
                                if(!t_lxgj.getText().toString().equals("美国 United States")&&!t_lxgj.getText().toString().equals("澳洲 Australia")&&
                                        !t_lxgj.getText().toString().equals("加拿大 Canada")&&!t_lxgj.getText().toString().equals("新西兰 New Zealand")&&
                                        !t_lxgj.getText().toString().equals("英国 United Kingdom")){
                                    finish();
                                }else if(sf.equals("学生")||sf.equals("家长&亲友")){
                                    delSjz();
                                }else{
                                    finish();
                                }
                            }
                        }else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    // finish() only marks the activity to close, so this success toast runs on
                    // every 200 path, including the paths that call delSjz.
                    Toast.makeText(LxgjActivity.this,"保存成功", Toast.LENGTH_SHORT).show();

                }
            };
            AnsmipHttpConnection hc = new AnsmipHttpConnection(this,handler,tools);
            hc.postJson(jsonObject);
        }catch (Exception e){
            Toast.makeText(this,"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts a timeline delete keyed by "canshu" "id=<user id>". On 200 with sfzd "true" it does
     * nothing more. Otherwise it asks whether to rebuild the timeline: No closes the screen and
     * Yes opens TimesActivity. A non-200 code shows the failure toast, and exceptions while
     * building the request are swallowed without feedback.
     */
    public void delSjz(){
        JSONObject jsonObject = null;
        try {
            jsonObject = _F.createRequestJsonObj("/cuser/eduusertimeline/delete","2");
            jsonObject.put("canshu", "id="+GetCzz.getUserId(this));
            AnsmipWaitingTools tools = new AnsmipWaitingTools(this);
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M rspObj = _F.createResponseJsonObj(msg.obj.toString());
                    org.json.JSONObject jsonObject = rspObj.getData();
                    int rescode=rspObj.getRescode();
                    if(rescode==200){
                        if(sfzd.equals("true")){
                            return;
                        }else{
                            // The dialog is kept in a field so that the Yes and No listeners can
                            // cancel it.
                            dialog_normal_notitle = new Dialog_normal_notitle(LxgjActivity.this, R.style.MyDialogStyle);
                            dialog_normal_notitle.setInfo("个人信息有改动，是否重新设定时间轴？");
                            dialog_normal_notitle.show();
                            dialog_normal_notitle.setListenerNo(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog_normal_notitle.cancel();
                                    finish();
                                }
                            });
                            dialog_normal_notitle.setListenerYes(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // finish() runs before startActivity, but the activity is only
                                    // marked to close, so its views can still be read for the
                                    // extras and the new screen still starts.
                                    Intent intent=new Intent(LxgjActivity.this, TimesActivity.class);
                                    dialog_normal_notitle.cancel();
                                    finish();
                                    intent.putExtra("lxgj",t_lxgj.getText().toString());
                                    // Empty text passes an empty rx_date. Otherwise the admission
                                    // date text must have at least four characters.
                                    intent.putExtra("rx_date",t_rxsj.getText().toString().equals("")?"":t_rxsj.getText().toString().substring(0, 4));
                                    intent.putExtra("lxlb",t_lxlb.getText().toString());
                                    intent.putExtra("sf",sf);
                                    // The extras carry the displayed texts, so lxlb is the full
                                    // label and cqb may be the English semester text, not the
                                    // Chinese keys that save sends.
                                    intent.putExtra("cqb",t_cqb.getText().toString());
                                    startActivity(intent);
                                }
                            });
                        }
                    }else{
                        Toast.makeText(LxgjActivity.this,"设置失败", Toast.LENGTH_SHORT).show();
                    }

                }
            };
            AnsmipHttpConnection hc = new AnsmipHttpConnection(this,handler,tools);
            hc.postJsonbyString(jsonObject);
        }catch (Exception e){
        }
    }

    /**
     * The three lists use string ids counting up from "1". The Chinese part of each bilingual
     * category label equals the lxlbList name with the same id, which lets save recover the key
     * from either list.
     */
    private void initData() {
        lxlbList = new ArrayList<>();
        lxlbList.add(new SelectItem("1", "中学"));
        lxlbList.add(new SelectItem("2", "语言/预科（本科）"));
        lxlbList.add(new SelectItem("3", "语言/预科（研究生）"));
        lxlbList.add(new SelectItem("4", "文凭/本科（普通）"));
        lxlbList.add(new SelectItem("5", "文凭/本科（艺术）"));
        lxlbList.add(new SelectItem("6", "研究生（普通）"));
        lxlbList.add(new SelectItem("7", "研究生（艺术）"));
        lxlbList.add(new SelectItem("8", "MBA（普通）"));
        lxlbList.add(new SelectItem("9", "MBA（艺术）"));
        lxlbList.add(new SelectItem("10", "暂无深造计划"));

        datasBeanList = new ArrayList<>();
        datasBeanList.add(new SelectItem("1", "中学 High School"));
        datasBeanList.add(new SelectItem("2", "语言/预科（本科）Language/Pathway (Undergraduate) "));
        datasBeanList.add(new SelectItem("3", "语言/预科（研究生）Language/Pathway (Graduate)"));
        datasBeanList.add(new SelectItem("4", "文凭/本科（普通）Undergraduate (University)"));
        datasBeanList.add(new SelectItem("5", "文凭/本科（艺术）Undergraduate (Art School)"));
        datasBeanList.add(new SelectItem("6", "研究生（普通）Graduate (University)"));
        datasBeanList.add(new SelectItem("7", "研究生（艺术）Graduate (Art School)"));
        datasBeanList.add(new SelectItem("8", "MBA（普通）MBA (University)"));
        datasBeanList.add(new SelectItem("9", "MBA（艺术）MBA (Art School)"));
        datasBeanList.add(new SelectItem("10", "暂无深造计划 Undecided"));

        // Only the first five countries appear in the five-value checks in Info and save. Ireland
        // and Other therefore never reach the delSjz branches of the change check.
        lxgjList = new ArrayList<>();
        lxgjList.add(new SelectItem("1", "美国 United States"));
        lxgjList.add(new SelectItem("2", "澳洲 Australia"));
        lxgjList.add(new SelectItem("3", "加拿大 Canada"));
        lxgjList.add(new SelectItem("4", "新西兰 New Zealand"));
        lxgjList.add(new SelectItem("5", "英国 United Kingdom"));
        lxgjList.add(new SelectItem("6", "爱尔兰 Ireland"));
        lxgjList.add(new SelectItem("7", "其他 Other"));
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_select:
                TextView txt_ok = (TextView) view.findViewById(R.id.txt_ok);
                TextView txt_cance = (TextView) view.findViewById(R.id.txt_cancel);
                final PickerScrollView pickerScrollView = (PickerScrollView) view.findViewById(R.id.sel_view);

                // categoryName is reset here and only set by onSelect. If the user presses OK
                // without scrolling, the first item the picker shows is applied.
                if (flag == 0) {
                    categoryName = "";
                    // The category list is chosen by the save button's text: "Save" selects the
                    // bilingual list, and any other text selects the Chinese-only list.
                    if(btn_save.getText().toString().equals("Save")){
                        pickerScrollView.setData(datasBeanList);
                        pickerScrollView.setSelected(datasBeanList.get(0).getId());
                    }else{
                        pickerScrollView.setData(lxlbList);
                        pickerScrollView.setSelected(lxlbList.get(0).getId());
                    }
                } else if (flag == 1) {
                    categoryName = "";
                    categoryName2 = -1;
                    pickerScrollView.setData(lxgjList);
                    pickerScrollView.setSelected(lxgjList.get(0).getId());
                }

                // onSelect is the only place categoryName is set, so it reflects the last item the
                // picker reported while this popup was open.
                pickerScrollView.setOnSelectListener(new PickerScrollView.onSelectListener() {
                    @Override
                    public void onSelect(SelectItem pickers) {

                        categoryName2 = pickers.getName2();
                        categoryName = pickers.getName();
                    }
                });
                txt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        // The popup is dismissed first, and then flag decides which view receives
                        // the choice. With flag 0 and categoryName "MBA（普通）", t_lxlb shows
                        // "MBA（普通）".
                        if (flag == 0) {
                            if (categoryName != null && !categoryName.equals("") && !categoryName.equals("null")) {
                                t_lxlb.setText(categoryName);
                            } else {
                                if(btn_save.getText().toString().equals("Save")){
                                    // The fallback must stay in the same style as the active list,
                                    // so save's containment match still finds its key.
                                    t_lxlb.setText(datasBeanList.get(0).getName());
                                }else{
                                    t_lxlb.setText(lxlbList.get(0).getName());
                                }

                            }
                        } else if (flag == 1) {
                            // Without a reported selection, the country view falls back to the
                            // first entry, "美国 United States".
                            if (categoryName != null && !categoryName.equals("") && !categoryName.equals("null")) {
                                t_lxgj.setText(categoryName);
                            } else {
                                System.out.println("categoryName222==" + categoryName);
                                t_lxgj.setText(lxgjList.get(0).getName());
                            }
                        }
                    }
                });
                txt_cance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Opens a date picker limited to five years and formatted as "yyyy". The OK callback ignores
     * its Date argument and writes the dialog's getSeldate text into t_rxsj, which save later cuts
     * to four characters.
     */
    private void showDatePickDialog(DateType type) {
        DatePickDialog3 dialog = new DatePickDialog3(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                t_rxsj.setText(dialog.getSeldate());
            }
        });
        dialog.show();
    }


    /**
     * The popup is 30% of the screen height, rounded. For example, a 2000 px screen gives a 600 px
     * popup.
     */
    private void setAddressSelectorPopup(View v) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenHeight = dm.heightPixels;
        float popupHeight = screenHeight * 0.30f;
        CommonPopWindow po=CommonPopWindow.newBuilder()
                .setView(R.layout.pop_select)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(popupHeight))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))//设置pop背景
                .build(this);
        // The popup opens as a bottom popup anchored to the tapped row, and its content is filled
        // through getChildView.
        po.showAsBottom(v);
    }

    /**
     * The field initializers run when each new OnClick() is created in onCreate. Each instance
     * therefore holds its own pop_hzbx view and buttons.
     */
    class OnClick implements View.OnClickListener {
        View v2 = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
        final Button btn_c = (Button) v2.findViewById(R.id.btn_bk);
        final Button btn_q = (Button) v2.findViewById(R.id.btn_yjs);
        RelativeLayout rv3=v2.findViewById(R.id.rv);

        @Override
        public void onClick(View v) {
            // rv3 lives inside v2, so it can be tapped only while pop shows this instance's v2.
            rv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            switch (v.getId()) {
                case R.id.l_lxgj:
                    flag = 1;
                    setAddressSelectorPopup(v);
                    break;
                case R.id.l_lxlb:
                    flag = 0;
                    setAddressSelectorPopup(v);
                    break;
                case R.id.i_sel:
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.yq, null);
                    Drawable drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.yq, null);
                    // The toggle repeats Info's studyflag branches, flipping flag_xz between 0 and
                    // 1 and sfzd between "false" and "true". Hiding the semester row does not
                    // clear t_cqb, so save still sends whatever semester text it holds.
                    if(flag_xz==1){
                        i_sel.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.yq));
                        flag_xz=0;
                        sfzd="false";
                        txt_cq.setVisibility(View.VISIBLE);
                        v1.setVisibility(View.VISIBLE);
                        l_cqb.setVisibility(View.VISIBLE);
                    }else if(flag_xz==0){
                        i_sel.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.djh));
                        flag_xz=1;
                        sfzd="true";
                        txt_cq.setVisibility(View.GONE);
                        v1.setVisibility(View.GONE);
                        l_cqb.setVisibility(View.GONE);
                    }
                    break;
                case R.id.l_cqb:
                    btn_c.setText(R.string.cjb);
                    btn_q.setText(R.string.qjb);
                    // The popup is as wide as rv and sits at the bottom. Making it focusable and
                    // touchable outside lets a tap outside or the back key dismiss it.
                    pop = new PopupWindow(v2, rv.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.showAtLocation(rv, Gravity.BOTTOM, 0, 0);
                    Button btn_cancel = (Button) v2.findViewById(R.id.btn_cancel);
                    btn_cancel.setText(R.string.str_cancel);
                    btn_c.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            // The semester text is copied from the button label, which is the
                            // localized resource string. save maps it only if it is one of the
                            // four exact texts it checks.
                            t_cqb.setText(btn_c.getText());
                        }
                    });
                    btn_q.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            t_cqb.setText(btn_q.getText());
                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                        }
                    });
                    break;
                case R.id.l_rxsj:
                    showDatePickDialog(DateType.TYPE_ALL);
                    break;
                case R.id.btn_save:
                    // Tapping the save button starts the update and, through the reply, the close
                    // or timeline logic. The fields are not checked before the request is sent.
                    save();
                    break;

            }
        }
    }
}
