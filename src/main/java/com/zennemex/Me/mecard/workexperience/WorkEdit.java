/*
 * Lets the user edit one work-experience entry passed in through the launching intent and send the
 * changes to the server. onCreate inflates the layout and initView fills each row from the
 * WorkBean found in the extras. Tapping a row calls EditUtil with that row's text view. The save
 * button runs keep, which checks the text views and passes their values to updateAcadmic. Its
 * response handler shows the outcome and, on code 200, finishes with result code 1 so the
 * launching screen can react.
 */
package com.zennemex.Me.mecard.workexperience;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.Me.mecard.EditUtil;
import com.zennemex.bean.WorkBean;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Keeps the views as fields so that onClick and keep reach the same text views that initView
 * filled.
 */
public class WorkEdit extends AppCompatActivity implements View.OnClickListener {
    private Button workedit_close;
    private TextView workedit_keep;
    private TextView workedit_start;
    private TextView workedit_end;
    private RelativeLayout e_name;
    private RelativeLayout e_address;
    private RelativeLayout e_position;
    private RelativeLayout e_start;
    private RelativeLayout e_end;
    private TextView workedit_name;
    private TextView workedit_address;
    private TextView workedit_position;
    private EditText workedit_share;
    private BottomSheetDialog dialog;
    private Bundle bundle;
    /**
     * The entry being edited; when saving, only its id is read back, and every other value sent
     * comes from the views.
     */
    private WorkBean workBean;
    public AnsmipWaitingTools ansmipTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_edit);
        initView();
    }

    /**
     * Runs from onCreate before any click can arrive, so keep and onClick always find the bean and
     * the views set.
     */
    private void initView() {
        // The activity must be started with extras that hold a Serializable under "workBean";
        // without them bundle or workBean is null and the calls below throw.
        bundle = this.getIntent().getExtras();
        workBean = (WorkBean) bundle.getSerializable("workBean");
        workedit_close = (Button) findViewById(R.id.workedit_close);
        workedit_close.setOnClickListener(this);
        workedit_keep = (TextView) findViewById(R.id.workedit_keep);
        workedit_keep.setOnClickListener(this);

        e_name = (RelativeLayout) findViewById(R.id.e_name);
        e_name.setOnClickListener(this);
        workedit_name = (TextView) findViewById(R.id.workedit_name);
        workedit_name.setText(workBean.getName());
        e_address = (RelativeLayout) findViewById(R.id.e_address);
        e_address.setOnClickListener(this);
        workedit_address = (TextView) findViewById(R.id.workedit_address);
        workedit_address.setText(workBean.getAddress());
        e_position = (RelativeLayout) findViewById(R.id.e_position);
        e_position.setOnClickListener(this);
        workedit_position = (TextView) findViewById(R.id.workedit_position);
        workedit_position.setText(workBean.getPosition());
        e_start = (RelativeLayout) findViewById(R.id.e_start);
        e_start.setOnClickListener(this);
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds and throws
        // IllegalArgumentException for anything else, null included, so both times on the bean
        // must be set.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String workStartTime=sdf.format(workBean.getStartTime());
        String workEndTime=sdf.format(workBean.getEndTime());
        workedit_start = (TextView) findViewById(R.id.workedit_start);
        workedit_start.setText(workStartTime);
        e_end = (RelativeLayout) findViewById(R.id.e_end);
        e_end.setOnClickListener(this);
        workedit_end = (TextView) findViewById(R.id.workedit_end);
        workedit_end.setText(workEndTime);
        workedit_share = (EditText) findViewById(R.id.workedit_share);
        workedit_share.setText(workBean.getDescribe());
    }

    @Override
    public void onClick(View v) {
        // Each case maps one clickable view to its action: the three text rows open a reply dialog
        // and the two date rows a time picker, each given the text view that keep reads later.
        switch (v.getId()) {
            case R.id.workedit_close:
                finish();
                break;
            case R.id.workedit_keep:
                keep();
                break;
            case R.id.e_name:
                EditUtil.showReplyDialog(workedit_name, this);
                break;
            case R.id.e_address:
                EditUtil.showReplyDialog(workedit_address, this);
                break;
            case R.id.e_position:
                EditUtil.showReplyDialog(workedit_position, this);
                break;
            case R.id.e_start:
                EditUtil.showTime(workedit_start,this);
                break;
            case R.id.e_end:
                EditUtil.showTime(workedit_end,this);
                break;
        }
    }
    /**
     * @描述  保存
     */
    private void keep() {
        // The id comes from the bean, not from a view, so the request names the entry that was
        // opened.
        String id=workBean.getId();
        // Every value is trimmed, so a field that holds only spaces counts as empty below and is
        // rejected.
        String name=workedit_name.getText().toString().trim();
        String address=workedit_address.getText().toString().trim();
        String position=workedit_position.getText().toString().trim();
        String workStartTime=workedit_start.getText().toString().trim();
        String workEndTime=workedit_end.getText().toString().trim();
        String description=workedit_share.getText().toString().trim();
        // The checks run in screen order and stop at the first empty field with a toast for that
        // field; nothing is sent until all six pass. Example: an empty address and an empty
        // description give only the address toast.
        if (TextUtils.isEmpty(name))
        {
            Toast.makeText(WorkEdit.this, "名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address))
        {
            Toast.makeText(WorkEdit.this, "所在地不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(position))
        {
            Toast.makeText(WorkEdit.this, "职位不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(workStartTime))
        {
            Toast.makeText(WorkEdit.this, "开始时间不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(workEndTime))
        {
            Toast.makeText(WorkEdit.this, "结束时间不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(description))
        {
            Toast.makeText(WorkEdit.this, "描述不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        updateAcadmic(id, name,address,position,workStartTime,workEndTime,description);
    }

    /**
     * Builds the update request from the seven values in the order given and posts it, closing the
     * screen only when the reply code is 200.
     */
    public void updateAcadmic(String id, String companyName, String location, String position,
                              String workStartDate, String workEndDate, String description) {
        try {

            // 创建json对象
            JSONObject jo = _F.createRequestJsonObj("eduUser/eduusercwork/update", "2");

            // 组织好param部分
            jo.getJSONObject("params").put("accountId", User.accountId);
            // getJSONObject returns the same nested params object each time, so every put fills
            // the request built above, including the logged-in User.accountId.
            jo.getJSONObject("params").put("id",id);
            jo.getJSONObject("params").put("companyName", companyName);
            jo.getJSONObject("params").put("location", location);
            jo.getJSONObject("params").put("position", position);
            jo.getJSONObject("params").put("workStartDate", workStartDate);
            jo.getJSONObject("params").put("workEndDate", workEndDate);
            jo.getJSONObject("params").put("description", description);
            System.out.println(jo);
            // A no-argument Handler delivers on the thread that created it; updateAcadmic is
            // reached from onClick on the main thread, so the toasts and finish in handleMessage
            // run there.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resMsg;
                    // msg.obj is turned into text and passed to _F.createResponseJsonObj; only
                    // getRescode and getMsg of the result are used.
                    resMsg = _F.createResponseJsonObj(msg.obj.toString());
                    if ((resMsg.getRescode())==200) {
                        Toast.makeText(WorkEdit.this, "修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent();
                        // Result code 1 comes with an empty but non-null Intent, so a caller that
                        // acts only when data is non-null still sees the save.
                        WorkEdit.this.setResult(1,intent);
                        WorkEdit.this.finish();
                    } else {
                        // On any other code the server's message is shown and the screen stays
                        // open, keeping the edits so the user can save again.
                        Toast.makeText(WorkEdit.this,resMsg.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools).postJson(jo);
        } catch (Exception e) {
        }
    }
}
