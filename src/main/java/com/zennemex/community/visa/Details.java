/*
 * Shows one visa regulation passed in through the launching Intent's extras, and lists the
 * analyses posted under it, which are fetched from the server by the regulation id. onCreate reads
 * the extras, fills the header views in initView, then calls selectStatute. The reply handler in
 * selectStatute builds Analysis objects into the shared list, binds an AnaylysisAdapter over it
 * and registers the row callbacks through AdapterOnClick. Those callbacks toggle a like on a row,
 * open a bottom input dialog whose text is sent by addComm, or open Visa_Comment_Dialog through
 * showScreen. Every callback indexes list by the adapter position, so rows and list entries share
 * one order.
 */
package com.zennemex.community.visa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.community.adapter.AnaylysisAdapter;
import com.zennemex.community.entity.Analysis;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details extends AppCompatActivity implements View.OnClickListener{
    private TextView sdetails_see;
    /**
     * Shown before the regulation query and before each like request, and cancelled in that
     * request's Handler. onCreate makes it ignore touches outside it.
     */
    private CustomProgressDialog progressDialog;
    private TextView sdetails_time,sdetails_look,sdetails_share,sdetails_add,text1;
    private Button sdetails_close;
    private MyListView statute_list;
    /**
     * Extras of the launching Intent. onCreate reads id from it, and initView reads the header
     * texts under the keys sdetails_time, sdetails_look and sdetails_share.
     */
    private Bundle bundle;
    /**
     * Analyses for this regulation. selectStatute's reply appends to it, the like callbacks update
     * its entries in place, and the adapter is built over this same list.
     */
    private ArrayList<Analysis> list=new ArrayList<>();
    private AnaylysisAdapter anaylysisAdapter;
    /**
     * id is the regulation id from the extras. It is sent as reguId in the query and passed on to
     * VisaAdd.
     */
    private String id,sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stud_details);
        // Created before selectStatute runs, because that call shows it straight away.
        progressDialog=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        // initView runs first so that text1 and statute_list are already found when the query
        // reply switches their visibility.
        initView();
        selectStatute(id);


    }

    private void initView() {
        sdetails_time= findViewById(R.id.sdetails_time);
        sdetails_time.setText(bundle.getString("sdetails_time"));
        sdetails_look= findViewById(R.id.sdetails_look);
        sdetails_look.setText(bundle.getString("sdetails_look"));
        sdetails_share= findViewById(R.id.sdetails_share);
        // ToDBC turns full-width characters in the passed text into half-width ones before the
        // text is parsed as HTML.
        String share=ToDBC(bundle.getString("sdetails_share"));
        // From API 24 (N) the flag-taking overload of Html.fromHtml is used; older releases only
        // offer the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdetails_share.setText(Html.fromHtml(share,Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE | Html.FROM_HTML_MODE_COMPACT));
        } else {
            sdetails_share.setText(Html.fromHtml(share));
        }
        // Close, add and see all report to this activity's onClick.
        sdetails_close= findViewById(R.id.sdetails_close);
        sdetails_close.setOnClickListener(this);
        sdetails_add= findViewById(R.id.sdetails_add);
        sdetails_add.setOnClickListener(this);
        sdetails_see= findViewById(R.id.sdetails_see);
        sdetails_see.setOnClickListener(this);
        // statute_list and text1 alternate: text1 is shown instead of the list when the fetched
        // list is empty.
        statute_list= findViewById(R.id.statute_list);
        text1=findViewById(R.id.text1);

    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; a click whose id matches no case does nothing.
        switch (view.getId()){
            case R.id.sdetails_close:
                finish();
                break;
            case R.id.sdetails_add:
                // Only a study-abroad company's account (source "2", institution type "lxgs") may
                // open VisaAdd, with this regulation's id. Anyone else only gets the toast.
                if ("2".equals(GetCzz.getUserSource(this)) && "lxgs".equals(GetCzz.getInsType(this))){
                    startActivity(new Intent(this,VisaAdd.class).putExtra("id", id));
                }else {
                    Toast.makeText(this, "非留学公司账号不可发布法规解析", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Posts the regulation-details query with the current account id and the regulation id, then
     * handles the reply on the Handler. Each element of dataList becomes one Analysis appended to
     * list, and a new adapter is bound with its callbacks. A reply without data or without
     * dataList shows the service-error toast instead. The progress dialog is cancelled in finally,
     * so a JSONException while parsing still hides it.
     */
    public void selectStatute(String id){
        try {
            progressDialog.show();
            JSONObject paramObje= _F.createRequestJsonObj("edu/regulation/eduregulationparse/queryListDetails","2");
            // The account id goes out alongside reguId, and each returned row carries
            // likeByCurrentAccount, which the like toggle reads later.
            paramObje.getJSONObject("params").put("currentAccountid",GetCzz.getUserId(this));
            paramObje.getJSONObject("params").put("reguId",id);
            System.out.println(paramObje);
            new AnsmipHttpConnection(Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        _M res=_F.createResponseJsonObj(msg.obj.toString());
                        if (res!=null&&res.getData()!=null&&res.getData().has("dataList")){
                            JSONArray array= (JSONArray) res.getData().get("dataList");
                            for (int i = 0; i <array.length() ; i++) {
                                JSONObject jo= (JSONObject) array.get(i);
                                String id = jo.getString("id");
                                String portrait=jo.getString("accountPic");
                                String name = jo.getString("accountName");
                                String liekNum = jo.getString("likeCount");
                                String context = jo.getString("parseContent");
                                boolean likeByCurrentAccount=jo.getBoolean("likeByCurrentAccount");
                                String addTime = jo.getString("addTime");
                                Analysis analysis=new Analysis();
                                analysis.setId(id);
                                analysis.setName(name);
                                analysis.setPortrait(portrait);
                                analysis.setLiekNum(liekNum);
                                analysis.setLikeByCurrentAccount(likeByCurrentAccount);
                                analysis.setContext(context);
                                // addTime arrives as a string of epoch milliseconds; it is parsed
                                // with Long.parseLong and wrapped in a Date.
                                Date d = new Date(Long.parseLong(addTime));
                                analysis.setTime(d);
                                list.add(analysis);
                            }
                            // The choice is made after the loop, so a dataList of length 0 shows
                            // text1 and hides the list.
                            if (list.size()==0){
                                text1.setVisibility(View.VISIBLE);
                                statute_list.setVisibility(View.GONE);
                            }else {
                                text1.setVisibility(View.GONE);
                                statute_list.setVisibility(View.VISIBLE);
                            }
                            // A fresh adapter is built for each reply, so AdapterOnClick has to
                            // follow to attach the callbacks to this new adapter.
                            anaylysisAdapter = new AnaylysisAdapter(list, Details.this);
                            statute_list.setAdapter(anaylysisAdapter);
                            AdapterOnClick();
                        }else {
                            Toast.makeText(Details.this,"服务异常",Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(paramObje);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches row callbacks to the current anaylysisAdapter, so it must be called after that
     * field is assigned. Each callback looks up the row in list by the position the adapter
     * reports.
     */
    public void AdapterOnClick() {
        anaylysisAdapter.setOnClickListener(new AnaylysisAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter adapter, View view, int position) {
                // A null or empty user id counts as logged out. In that case CategoryMap.showLogin
                // is shown and no like request is sent.
                if (GetCzz.getUserId(Details.this) == null || GetCzz.getUserId(Details.this).equals("")) {
                    CategoryMap.showLogin(Details.this, "您未登录，无法点赞，是否登录");
                } else {
                    // The row's current like state picks the request: a liked row sends the
                    // delete-like call, any other row sends the add-like call. Both calls carry
                    // accountid and parseid.
                    if (list.get(position).isLikeByCurrentAccount()) {
                        try {
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("/edu/regulation/eduregulationparselike/deleteByParseidAndAccountid", "2");
                            object.getJSONObject("params").put("accountid", GetCzz.getUserId(Details.this));
                            object.getJSONObject("params").put("parseid", list.get(position).getId());
                            new AnsmipHttpConnection(Details.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // The dialog is cancelled before the reply is checked, so it
                                    // also hides when the code is not 200.
                                    progressDialog.cancel();
                                    _M res = _F.createResponseJsonObj(msg.obj.toString());
                                    // Only rescode 200 changes local state. The flag is cleared,
                                    // and the string count is parsed and decremented: for example
                                    // "5" becomes "4". The adapter then redraws the rows.
                                    if (res.getRescode() == 200) {
                                        list.get(position).setLikeByCurrentAccount(false);
                                        int liekNum = Integer.valueOf(list.get(position).getLiekNum());
                                        list.get(position).setLiekNum(String.valueOf(liekNum - 1));
                                        anaylysisAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(Details.this)).postJson(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("/edu/regulation/eduregulationparselike/add", "2");
                            object.getJSONObject("params").put("accountid", GetCzz.getUserId(Details.this));
                            object.getJSONObject("params").put("parseid", list.get(position).getId());
                            new AnsmipHttpConnection(Details.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M res = _F.createResponseJsonObj(msg.obj.toString());
                                    // On 200 the row is marked liked and its count goes up by one:
                                    // for example "4" becomes "5".
                                    if (res.getRescode() == 200) {
                                        list.get(position).setLikeByCurrentAccount(true);
                                        int liekNum = Integer.valueOf(list.get(position).getLiekNum());
                                        list.get(position).setLiekNum(String.valueOf(liekNum + 1));
                                        anaylysisAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(Details.this)).postJson(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void reply(BaseAdapter adapter, View view, int i) {
                // reply opens the text-input dialog for this analysis's id.
                showLabel(list.get(i).getId());
            }

            @Override
            public void comment(BaseAdapter adapter, View view, int i) {
                // comment opens Visa_Comment_Dialog for this analysis's id.
                showScreen(list.get(i).getId());
            }
        });

    }

    /**
     * Offers login when there is no user id. Otherwise it shows a full-width dialog at the bottom
     * of the screen with a text box, and its determine button sends the trimmed text through
     * addComm for the analysis aid. Blank or whitespace-only input keeps the dialog open and shows
     * the empty-content toast.
     */
    private void showLabel(final String aid) {
        if (GetCzz.getUserId(this) == null || GetCzz.getUserId(this).equals("")) {
            CategoryMap.showLogin(this, "您未登录，无法评论，是否登录");
        } else {
            final Dialog dialog = new Dialog(this, R.style.MyDialog);
            View view = View.inflate(this, R.layout.dialog_edit, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            //设置弹出位置
            window.setGravity(Gravity.BOTTOM);
            //设置弹出动画
            window.setWindowAnimations(R.style.main_menu_animStyle);
            //设置对话框大小
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            final EditText edit_text = (EditText) view.findViewById(R.id.edit_text);
            // Whenever the text box's focus changes, the dialog window is set to keep the soft
            // keyboard visible. The requestFocus call below gives the box focus so the keyboard
            // comes up with the dialog.
            edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                   dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
            edit_text.requestFocus();

            Button determine = (Button) view.findViewById(R.id.determine);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String editText = edit_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(editText)) {
                        addComm(aid, editText);
                        // The dialog is dismissed as soon as the request is started, without
                        // waiting for its reply.
                        dialog.dismiss();
                    } else {
                        Toast.makeText(Details.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Sends a forum reply with replyType 3. It uses the analysis id as both parentid and postId,
     * and sends an empty chooseInsId. Only a 200 reply gives the success toast; other codes show
     * nothing, and no progress dialog is used here.
     */
    public void addComm(String id,String res){
        try {

            final JSONObject object= _F.createRequestJsonObj("edu/forum/eduforumreply/add","2");
            object.getJSONObject("params").put("accountid", GetCzz.getUserId(this));
            object.getJSONObject("params").put("chooseInsId","");
            object.getJSONObject("params").put("parentid",id);
            object.getJSONObject("params").put("postId",id);
            object.getJSONObject("params").put("replyType",3);
            object.getJSONObject("params").put("replycontent",res);
            new AnsmipHttpConnection(Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M res=_F.createResponseJsonObj(msg.obj.toString());
                    if (res.getRescode()==200){
                        Toast.makeText(Details.this,"评论成功",Toast.LENGTH_SHORT).show();

                    }
                }
            },new AnsmipWaitingTools(Details.this)).postJson(object);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens Visa_Comment_Dialog for the given analysis id, pinned to the bottom at full width with
     * the same animation as the reply dialog.
     */
    public void showScreen(String id){
        Dialog dialog=new Visa_Comment_Dialog(Details.this,id);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        // Works on a char array and builds a new String from it, leaving the input string as it
        // was.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width space, which becomes the ASCII space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The bounds are exclusive, so the range is 65281 to 65374, and subtracting 65248 maps
            // it onto ASCII 33 to 126. For example, 65313 becomes 65, which is 'A'. Characters
            // outside both ranges are returned unchanged.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
