/*
 * Read-only view of one extracurricular entry, with an optional jump to AcadmicEdit. It takes the
 * entry id from the AcadmicBean in the launching intent, fetches the full record from the server
 * in selectResult, and writes each present, non-empty field into its TextView through saveText.
 * After editing, a return with result code 3 and a non-null Intent triggers a fresh query, so the
 * page shows the server's copy rather than the local bean.
 */
package com.zennemex.Me.mecard.academicexperience;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.bean.AcadmicBean;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AcadmicDetails extends AppCompatActivity implements View.OnClickListener {
    private Button acaddet_close;
    private TextView acadde_edit, acadde_name, acadde_number, acadde_start, acadde_end, acadde_share;
    private AcadmicBean acadmicBean;
    private Bundle b;
    private String id;
    /**
     * Comes from the "type2" extra; when it is present, the edit button is hidden and the page is
     * view-only.
     */
    private String type1 = "";
    private JSONObject jo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acadmic_details);
        // The launcher must supply extras that hold an AcadmicBean under "acadmicBean"; the id
        // read from it is the only bean field used here.
        b = getIntent().getExtras();
        acadmicBean = (AcadmicBean) b.getSerializable("acadmicBean");
        id = acadmicBean.getId();
        type1 = getIntent().getStringExtra("type2");
        initView();
        selectResult();
    }

    private void initView() {
        acaddet_close = findViewById(R.id.acaddet_close);
        acaddet_close.setOnClickListener(this);
        acadde_edit = findViewById(R.id.acadde_edit);
        acadde_edit.setOnClickListener(this);
        // Acadmic does not add a "type2" extra, so entries opened from the list keep the edit
        // button.
        if (type1 != null) {
            acadde_edit.setVisibility(View.GONE);
        } else {
            acadde_edit.setVisibility(View.VISIBLE);
        }
        acadde_name = findViewById(R.id.acadde_name);
        acadde_number = findViewById(R.id.acadde_number);
        acadde_start = findViewById(R.id.acadde_start);
        acadde_end = findViewById(R.id.acadde_end);
        acadde_share = findViewById(R.id.acadde_share);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acadde_edit:
                Intent intent = new Intent(AcadmicDetails.this, AcadmicEdit.class);
                // The same bundle is forwarded, so AcadmicEdit receives the bean under the same
                // key.
                intent.putExtras(b);
                startActivityForResult(intent, 1);
                break;
            case R.id.acaddet_close:
                finish();
                break;
            default:
                break;
        }
    }
    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the reload and the call to super happen only when the returning activity supplied
        // an Intent.
        if (data != null) {
            if (resultCode == 3) {
                selectResult();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 查询信息
     */
    private void selectResult() {
        try {
            // The id goes only in the query string; no params are added.
            JSONObject json = _F.createRequestJsonObj("eduUser/eduusercextracurricular/query?id=" + id, "2");
            System.out.println(json);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AcadmicDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // A null response object or null data both count as a server failure and leave
                    // the fields as they were.
                    if (apiResponse != null && apiResponse.getData() != null) {
                        jo = apiResponse.getData();
                        saveText(jo);
                    } else {
                        Toast.makeText(AcadmicDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AcadmicDetails.this));
            conn.postJson(json);
        } catch (Exception e) {
        }
    }

    public void saveText(JSONObject jo) {
        try {
            // Each field is written only when its key exists and its string form is neither "null"
            // nor empty; a JSON null prints as "null", so it is skipped rather than shown, and the
            // view keeps its old text.
            if (jo.has("programName") && !jo.get("programName").toString().equals("null") && !jo.get("programName").toString().equals("")) {
                acadde_name.setText(jo.getString("programName"));
            }
            if (jo.has("programRole") && !jo.get("programRole").toString().equals("null") && !jo.get("programRole").toString().equals("")) {
                acadde_number.setText(jo.getString("programRole"));
            }
            if (jo.has("programStartDate") && !jo.get("programStartDate").toString().equals("null") && !jo.get("programStartDate").toString().equals("")) {
                // Dates are epoch milliseconds, turned into a date and shown as yyyy-MM-dd in the
                // default time zone, the same day format the list rows use.
                Date date=new Date(Long.parseLong(jo.get("programStartDate").toString()) );
                String s=new SimpleDateFormat("yyyy-MM-dd").format(date);
                acadde_start.setText(s);
            }
            if (jo.has("programEndDate") && !jo.get("programEndDate").toString().equals("null") && !jo.get("programEndDate").toString().equals("")) {
                Date date=new Date(Long.parseLong(jo.get("programEndDate").toString()) );
                String s=new SimpleDateFormat("yyyy-MM-dd").format(date);
                acadde_end.setText(s);
            }
            if (jo.has("programDescription") && !jo.get("programDescription").toString().equals("null") && !jo.get("programDescription").toString().equals("")) {
                acadde_share.setText(jo.getString("programDescription"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
