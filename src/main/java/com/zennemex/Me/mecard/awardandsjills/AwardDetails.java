/*
 * Shows one award or skill entry and lets the user edit or delete it. The PrizeBean in the
 * launching Intent supplies the record id and the goin flag. goin 1 sends the initial query and
 * the delete to the eduusercaward paths, and any other value sends them to eduusercskill. Each
 * request is built by _F and posted by AnsmipHttpConnection, and its reply arrives in a Handler
 * whose handleMessage either fills the three text views or finishes the screen. Editing is handed
 * to AwardEdit, started for a result; its result codes 3 and 4 make this screen reload and pass 1
 * or 2 back to its own caller.
 */
package com.zennemex.Me.mecard.awardandsjills;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.PrizeBean;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardDetails extends AppCompatActivity implements View.OnClickListener {
    private Button awdet_close;
    private TextView awdet_edit, awdet_name, awdet_time, awdet_grade;
    /**
     * Replaced with a new window on each tap of the edit button; the menu's touch listener sets it
     * back to null after dismissing.
     */
    private PopupWindow popupWindow;//弹出框
    private Dialog_normal_notitle dialog_normal;//确认删除
    private Bundle bundle;
    private PrizeBean prizeBean;
    /**
     * id and goin are copied from prizeBean in onCreate and read by the request methods below.
     */
    private String id;
    private int goin;
    /**
     * onCreate overwrites this with the "type2" extra before initView runs, so the "" initializer
     * is never what initView checks; getStringExtra yields null when the extra is absent, and any
     * non-null value, even an empty string, hides the edit button.
     */
    private String type1 = "";//不为空时隐藏编辑按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_details);
        // Kept in a field because the edit menu later reuses this same Bundle to launch AwardEdit.
        bundle = getIntent().getExtras();
        prizeBean = (PrizeBean) bundle.getSerializable("prizeBean");
        id = prizeBean.getId();
        goin = prizeBean.getGoin();
        type1 = getIntent().getStringExtra("type2");
        initView();
        if (goin == 1) {
            selectAward();//拿到所有的数据
        } else {
            selectSkill();
        }
    }

    private void initView() {
        awdet_close = findViewById(R.id.awdet_close);
        awdet_close.setOnClickListener(this);
        awdet_edit = findViewById(R.id.awdet_edit);
        awdet_edit.setOnClickListener(this);
        if(type1!=null){
            awdet_edit.setVisibility(View.GONE);
        }else {
            awdet_edit.setVisibility(View.VISIBLE);
        }
        awdet_name = findViewById(R.id.awdet_name);
        awdet_time = findViewById(R.id.awdet_time);
        awdet_grade = findViewById(R.id.awdet_grade);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.awdet_close://关闭页面
                finish();
                break;
            case R.id.awdet_edit://编辑修改奖项信息
                // A fresh menu view and PopupWindow are built on each tap; inflating with a null
                // parent drops the XML root's layout params, and the window is sized WRAP_CONTENT
                // and made focusable by the last argument.
                View contentView = LayoutInflater.from(this).inflate(R.layout.result_more, null, false);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Anchored below the edit button and shifted 200 pixels to the left.
                popupWindow.showAsDropDown(awdet_edit, -200, 0);
                //监听 contentView的触屏事件
                contentView.setOnTouchListener(new View.OnTouchListener() {
                    // A touch on the menu's own view dismisses it; returning false leaves the
                    // event unconsumed.
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                LinearLayout say = contentView.findViewById(R.id.more_say);
                LinearLayout report = contentView.findViewById(R.id.more_report);
                say.setOnClickListener(new View.OnClickListener() {//跳转到编辑奖项的界面
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        Intent intent = new Intent(AwardDetails.this, AwardEdit.class);
                        // Puts the current bean back into this screen's Bundle, so AwardEdit reads
                        // the same "prizeBean" key and id. Request code 1 is never checked,
                        // because onActivityResult branches on the result code only.
                        bundle.putSerializable("prizeBean", prizeBean);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,1);
                    }
                });
                report.setOnClickListener(new View.OnClickListener() {//删除该条数据
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        dialog_normal = new Dialog_normal_notitle(AwardDetails.this, R.style.MyDialogStyle);
                        dialog_normal.setInfo("是否确认删除?");
                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_normal.dismiss();
                            }
                        });
                        // The Yes handler does not dismiss the dialog itself; it only starts the
                        // delete that goin selects.
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (goin == 1) {
                                    deleteAward();
                                } else {
                                    deleteSkill();
                                }
                            }
                        });
                        dialog_normal.show();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Sends the id as a query parameter on the delete path. The Handler is created on the UI
     * thread, since this is reached from a click, so handleMessage can show a toast and finish.
     * Only rescode 200 is acted on: result 1 is set before finish so the caller receives it, and
     * any other code leaves the screen open with no message.
     */
    public void deleteAward() {//获奖信息的删除请求
        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercaward/delete?id=" + id, "2");
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    final int rescode = restResult.getRescode();//请求的状态码返回200表示请求成功
                    if (rescode == 200) {
                        Toast.makeText(AwardDetails.this, "删除成功！", Toast.LENGTH_SHORT).show();
                        setResult(1);
                        finish();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as deleteAward on the skill delete path, but a 200 reply sets result 2 instead of
     * 1.
     */
    public void deleteSkill() {//技能信息的删除请求
        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercskill/delete?id=" + id, "2");
            System.out.println(obj);
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    final int rescode = restResult.getRescode();
                    if (rescode == 200) {
                        Toast.makeText(AwardDetails.this, "删除成功！", Toast.LENGTH_SHORT).show();
                        setResult(2);
                        finish();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the record by id and copies awardName, awardDate and rankOrLevel into the name, time
     * and grade views. A field is written only when its key exists and its text is neither "null"
     * (JSON null prints that way) nor empty. Otherwise the view keeps what it already showed,
     * which matters on a reload after an edit. A null result or null data shows the server-error
     * toast instead.
     */
    private void selectAward() {//获奖信息的查询请求
        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercaward/query?id=" + id, "2");
            System.out.println(obj);
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    if (null != restResult && restResult.getData() != null) {
                        try {
                            JSONObject data = restResult.getData();
                            if (data.has("awardName") && !data.get("awardName").toString().equals("null") && !data.get("awardName").toString().equals("")) {
                                awdet_name.setText(data.getString("awardName"));
                            }
                            if (data.has("awardDate") && !data.get("awardDate").toString().equals("null") && !data.get("awardDate").toString().equals("")) {
                                String time = data.getString("awardDate");
                                // The date is read as epoch milliseconds. For example, 86400000 is
                                // one day past the epoch and is printed as that day in yyyy-MM-dd
                                // using the device's default time zone, so the shown day depends
                                // on that zone.
                                Date dates = new Date(Long.parseLong(time));
                                SimpleDateFormat sdf_day = new SimpleDateFormat("yyyy-MM-dd");
                                String type = sdf_day.format(dates);
                                awdet_time.setText(type);
                            }
                            if (data.has("rankOrLevel") && !data.get("rankOrLevel").toString().equals("null") && !data.get("rankOrLevel").toString().equals("")) {
                                awdet_grade.setText(data.getString("rankOrLevel"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AwardDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as selectAward on the skill query path, but the name view takes skillDesc and the
     * time view takes skillDate; rankOrLevel fills the grade view in both.
     */
    private void selectSkill() {//技能的查询请求
        try {
            JSONObject obj = _F.createRequestJsonObj("eduUser/eduusercskill/query?id=" + id, "2");
            System.out.println(obj);
            AnsmipHttpConnection con = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    Object rs = msg.obj;
                    _M restResult = _F.createResponseJsonObj(rs.toString());
                    if (null != restResult && restResult.getData() != null) {
                        try {
                            JSONObject data = restResult.getData();
                            if (data.has("skillDesc") && !data.get("skillDesc").toString().equals("null") && !data.get("skillDesc").toString().equals("")) {
                                awdet_name.setText(data.getString("skillDesc"));
                            }
                            if (data.has("skillDate") && !data.get("skillDate").toString().equals("null") && !data.get("skillDate").toString().equals("")) {
                                String time = data.getString("skillDate");
                                Date dates = new Date(Long.parseLong(time));
                                SimpleDateFormat sdf_day = new SimpleDateFormat("yyyy-MM-dd");
                                String type = sdf_day.format(dates);
                                awdet_time.setText(type);
                            }
                            if (data.has("rankOrLevel") && !data.get("rankOrLevel").toString().equals("null") && !data.get("rankOrLevel").toString().equals("")) {
                                awdet_grade.setText(data.getString("rankOrLevel"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AwardDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            con.postJson(obj);
        } catch (Exception e) {
        }
    }

    /**
     * Branches on the result code alone: 3 comes from AwardEdit after an award update, and 4 after
     * a skill update. Each branch sets this screen's own result, 1 or 2 (the same codes the
     * deletes use), and re-queries so the views show the saved values. Any other code changes
     * nothing, such as RESULT_CANCELED when AwardEdit is closed with its close button, which
     * finishes without setting a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 3) {//修改获奖信息成功后返回的状态码，告诉上一个活动可以刷新
            setResult(1);
            selectAward();
        } else if (resultCode == 4) {//修改技能信息成功后返回的状态码，告诉上一个活动可以刷新
            setResult(2);
            selectSkill();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
