/*
 * Screen for editing one academic experience entry. It receives an AcadmicBean through the
 * launching intent and fetches that entry's details from the server by its id. The reply fills the
 * name, role, start date, end date and description views. On save, the five fields are validated
 * and posted back. The id taken in onCreate is used by both the query and the update. Name and
 * role are changed through EditUtil reply dialogs and the dates through EditUtil time pickers,
 * which write straight into the text views that keep() later reads. A successful update returns
 * result code 3 and closes the screen.
 */
package com.zennemex.Me.mecard.academicexperience;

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
import com.zennemex.bean.AcadmicBean;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AcadmicEdit extends AppCompatActivity implements View.OnClickListener {
    private TextView acadedit_name;//项目名称
    private TextView acadedit_number;//项目角色
    private TextView acadedit_start;//开始时间
    private TextView acadedit_end;//结束时间
    private Button acadedit_close;
    private TextView acadedit_keep;
    private EditText acadedit_share;//项目描述
    private BottomSheetDialog dialog;
    private RelativeLayout e_name;
    private RelativeLayout e_number;
    private RelativeLayout e_start;
    private RelativeLayout e_end;
    private AcadmicBean acadmicBean;//初始页面的数据
    public AnsmipWaitingTools ansmipTools;
    private String id;
    private JSONObject jo;//渲染页面的数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acadmic_details_edit);
        // The launching intent must carry an AcadmicBean under the key "acadmicBean"; its id
        // drives both the detail query and the later update.
        acadmicBean = (AcadmicBean) getIntent().getExtras().getSerializable("acadmicBean");
        id = acadmicBean.getId();
        // Views are bound before selectResult() so that the asynchronous reply, handled in
        // saveText, finds its target views already assigned.
        initView();
        selectResult();
    }
    private void initView() {
        acadedit_close = (Button) findViewById(R.id.acadedit_close);
        acadedit_close.setOnClickListener(this);
        acadedit_keep = (TextView) findViewById(R.id.acadedit_keep);
        acadedit_keep.setOnClickListener(this);
        e_name = (RelativeLayout) findViewById(R.id.e_name);
        e_name.setOnClickListener(this);
        acadedit_name = (TextView) findViewById(R.id.acadedit_name);
        e_number = (RelativeLayout) findViewById(R.id.e_number);
        e_number.setOnClickListener(this);
        acadedit_number = (TextView) findViewById(R.id.acadedit_number);
        e_start = (RelativeLayout) findViewById(R.id.e_start);
        e_start.setOnClickListener(this);
        acadedit_start = (TextView) findViewById(R.id.acadedit_start);
        e_end = (RelativeLayout) findViewById(R.id.e_end);
        e_end.setOnClickListener(this);
        acadedit_end = (TextView) findViewById(R.id.acadedit_end);
        acadedit_share = (EditText) findViewById(R.id.acadedit_share);
    }
    /**
     * 根据id获取该经历的详情
     * */
    private void selectResult()  {
        try {
            // The id travels in the query string of the path, while updateAcadmic sends its fields
            // in the request's params object instead.
            JSONObject requestJo = _F.createRequestJsonObj("eduUser/eduusercextracurricular/query?id=" + id, "2");
            AnsmipHttpConnection conn = null;
            System.out.println(requestJo);
            // A Handler built with no Looper argument uses the creating thread's Looper, here the
            // main thread of onCreate, so saveText can update views directly from handleMessage.
            conn = new AnsmipHttpConnection(AcadmicEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // A missing response or missing data only shows a toast; the fields keep their
                    // layout text and jo stays unset.
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(AcadmicEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Kept in the jo field as the last loaded copy of the entry.
                    jo = apiResponse.getData();
                    saveText(jo);
                }
            }, new AnsmipWaitingTools(AcadmicEdit.this));
            conn.postJson(requestJo);
        } catch (Exception e) {
        }
    }
    /**
     * Copies each known key of the reply into its view. A key is skipped when it is absent, holds
     * JSON null (whose toString is "null"), or holds an empty string, so that field keeps its
     * current text. Dates arrive as millisecond timestamps and are shown as yyyy-MM-dd in the
     * device's default time zone. keep() later sends this displayed text, not the timestamp.
     */
    public void saveText(JSONObject jo){
        try {
            if (jo.has("programName")&&!jo.get("programName").toString().equals("null")&& !jo.get("programName").toString().equals("")){
                acadedit_name.setText(jo.getString("programName"));
            }
            if (jo.has("programRole")&&!jo.get("programRole").toString().equals("null")&& !jo.get("programRole").toString().equals("")){
                acadedit_number.setText(jo.getString("programRole"));
            }
            if (jo.has("programStartDate")&&!jo.get("programStartDate").toString().equals("null")&& !jo.get("programStartDate").toString().equals("")){
                // The value is parsed from its string form, so it works whether the JSON holds the
                // timestamp as a number or as a numeric string.
                Date date = new Date(Long.parseLong(jo.get("programStartDate").toString()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String sDate = sdf.format(date);
                acadedit_start.setText(sDate);
            }
            if (jo.has("programEndDate")&&!jo.get("programEndDate").toString().equals("null")&& !jo.get("programEndDate").toString().equals("")){
                Date date = new Date(Long.parseLong(jo.get("programEndDate").toString()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String sDate = sdf.format(date);
                acadedit_end.setText(sDate);
            }
            if (jo.has("programDescription")&&!jo.get("programDescription").toString().equals("null")&& !jo.get("programDescription").toString().equals("")){
                acadedit_share.setText(jo.getString("programDescription"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Name and role rows open a text dialog, and the date rows open a time picker. Each one
        // writes its result into the TextView passed in, which keep() reads on save.
        switch (view.getId()){
            case R.id.acadedit_close:
                finish();
                break;
            case R.id.acadedit_keep:
                keep();
                break;
            case R.id.e_name:
                 EditUtil.showReplyDialog(acadedit_name,AcadmicEdit.this);
                break;
            case R.id.e_number:
                EditUtil.showReplyDialog(acadedit_number,AcadmicEdit.this);
                break;
            case R.id.e_start:
                EditUtil.showTime(acadedit_start,AcadmicEdit.this);
                break;
            case R.id.e_end:
                EditUtil.showTime(acadedit_end,AcadmicEdit.this);
                break;
            default:
        }
    }
    /**
     * Reads all five fields trimmed and stops at the first empty one in the fixed order name,
     * role, start, end, description, showing one toast for it. The update is sent only when all
     * five are non-empty; a field holding only spaces counts as empty after the trim.
     */
    private void keep(){
        String id = acadmicBean.getId();
        String programName = acadedit_name.getText().toString().trim();
        String programRole = acadedit_number.getText().toString().trim();
        String programStartDate = acadedit_start.getText().toString().trim();
        String programEndDate = acadedit_end.getText().toString().trim();
        String programDescription = acadedit_share.getText().toString().trim();
        if (TextUtils.isEmpty(programName)){
            Toast.makeText(this, "项目名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(programRole)){
            Toast.makeText(this, "项目角色不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(programStartDate)){
            Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(programEndDate)){
            Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }else if(TextUtils.isEmpty(programDescription)){
            Toast.makeText(this, "描述不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        updateAcadmic(id,programName,programRole,programStartDate,programEndDate,programDescription);
    }
    /**
     * Sends the current user's accountId, the entry's id and the five values inside the request's
     * params object. On response code 200 the screen returns result code 3 with an empty intent
     * and closes, so the caller can refresh. Any other code keeps the screen open and shows the
     * server's message.
     */
    public void updateAcadmic(String id,String programName,String programRole,String programStartDate,String programEndDate,String programDescription){
        try {
            JSONObject requestJo = _F.createRequestJsonObj("eduUser/eduusercextracurricular/update", "2");
            requestJo.getJSONObject("params").put("accountId", User.accountId);
            requestJo.getJSONObject("params").put("id", id);
            requestJo.getJSONObject("params").put("programName", programName);
            requestJo.getJSONObject("params").put("programRole", programRole);
            requestJo.getJSONObject("params").put("programStartDate", programStartDate);
            requestJo.getJSONObject("params").put("programEndDate",programEndDate);
            requestJo.getJSONObject("params").put("programDescription", programDescription);

            AnsmipHttpConnection conn = null;
            System.out.println(requestJo);
            conn = new AnsmipHttpConnection(AcadmicEdit.this, new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());

                    if (apiResponse.getRescode()==200) {

                        Intent intent=new Intent();
                        setResult(3, intent);
                        Toast.makeText(AcadmicEdit.this, "修改成功!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AcadmicEdit.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, ansmipTools);
            conn.postJson(requestJo);
        } catch (Exception e) {
        }
    }

}
