/*
 * Shows one album for editing, lets the user change its name, description and cover, and saves or
 * deletes it on the server. onCreate takes the album bean from the intent extras and fetches the
 * album by its id, and saveText fills the fields and records the cover id. Tapping the cover area
 * opens ChangeImg, and a result with code 6 replaces that cover id. Save checks the two text
 * fields and sends an update, and delete sends the id. On response code 200, either one sets
 * result 1 and finishes.
 */
package com.zennemex.Me.mecard.historicalmoment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.bean.HistoricalBean;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class: 历史时刻编辑
 */
public class HistoricalEdit extends AppCompatActivity implements View.OnClickListener {

    private EditText hisedit_title;//标题
    private EditText hisedit_describe;//描述
    private Button hisedit_close;//关闭键
    private TextView hisedit_preservation;//保存
    private Button hisedit_delete;//删除按钮
    private Switch hisedit_switch;//可见范围
    private LinearLayout hisedit_change;//整个父布局  修改封面
    private ImageView coverUrl;//封面
    /**
     * Holds the cover id sent on save. saveText sets it from the fetched album and the ChangeImg
     * result replaces it, so it stays null if neither has run.
     */
    private String coverUrl_id;//封面ID

    /**
     * Holds "1" while the visibility switch is on and "2" while it is off, and keep reads its
     * text.
     */
    private TextView switch_text;
    private Bundle bundle;
    /**
     * Its id keys the fetch, update and delete requests, and the whole bean is forwarded to
     * ChangeImg.
     */
    private HistoricalBean historicalBean;//全局变量接收bundle传过来的值
    private String id;//相册id
    /**
     * Last album data from the fetch, kept only after a response with non-null data.
     */
    private JSONObject jo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_edit);
        bundle = getIntent().getExtras();
        // The starting intent must carry a serialized HistoricalBean under "historicalBean",
        // because its id is read right away.
        historicalBean = (HistoricalBean) bundle.getSerializable("historicalBean");
        id = historicalBean.getId();
        initView();
        // Runs after initView so the response can write into the views that initView looks up.
        selectPhoto();
    }


    /**
     * 初始化
     */
    private void initView() {
        hisedit_title = (EditText) findViewById(R.id.hisedit_title);
        hisedit_describe = (EditText) findViewById(R.id.hisedit_describe);

        hisedit_close = (Button) findViewById(R.id.hisedit_close);
        hisedit_close.setOnClickListener(this);

        hisedit_preservation = (TextView) findViewById(R.id.hisedit_preservation);
        hisedit_preservation.setOnClickListener(this);

        hisedit_delete = (Button) findViewById(R.id.hisedit_delete);
        hisedit_delete.setOnClickListener(this);

        switch_text = (TextView) findViewById(R.id.switch_text);//可见范围文本

        hisedit_switch = (Switch) findViewById(R.id.hisedit_switch);
        // Only mirrors the switch state into switch_text; nothing is sent to the server when it
        // toggles.
        hisedit_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//打开
                    switch_text.setText("1");
                } else {//关闭
                    switch_text.setText("2");
                }
            }
        });

        hisedit_change = (LinearLayout) findViewById(R.id.hisedit_change);
        hisedit_change.setOnClickListener(this);


        coverUrl = (ImageView) findViewById(R.id.coverUrl);

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hisedit_close://关闭
                finish();
                break;

            case R.id.hisedit_preservation://保存
                keep();
                break;

            case R.id.hisedit_delete://删除
                // Deletes at once on tap, with no confirmation step.
                delete(historicalBean.getId());
                break;

            case R.id.hisedit_change://修改封面
                Intent intent = new Intent(this, ChangeImg.class);
                Bundle bunen = new Bundle();
                bunen.putSerializable("historicalBean",historicalBean);
                intent.putExtras(bunen);
                // Opens ChangeImg with request code 1; the result handler below checks only the
                // result code, not this request code.
                startActivityForResult(intent,1);
                break;

            default:
                break;
        }
    }
//封面回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent leaves the cover id and image unchanged. Only result code 6
        // carries a new coverUrl_id, which is both shown and kept for the next save.
        if (data!=null){
            if (resultCode == 6) {
                coverUrl_id =data.getStringExtra("coverUrl_id");
                Glide.with(HistoricalEdit.this).load( "https://filebrowse.example/"+coverUrl_id).into(coverUrl);
            }
        }
    }



    /**
     * 保存键的逻辑
     */
    private void keep() {
        String hisedit_title_value = hisedit_title.getText().toString().trim();//相册名称
        String hisedit_describe_value = hisedit_describe.getText().toString().trim();//描述
        String switch_text_value = switch_text.getText().toString().trim();//可见性

        // Title is checked before description, so with both blank only the name message shows. For
        // example, a title of "  " trims to empty and stops here.
        if (TextUtils.isEmpty(hisedit_title_value)) {
            Toast.makeText(this, "相册名称不能为空！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(hisedit_describe_value)) {
            Toast.makeText(this, "描述不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            // Passes the bean's id, which is the same value onCreate copied into the id field.
            selectAcadmic(historicalBean.getId(), hisedit_title_value,  hisedit_describe_value,coverUrl_id);
        }
    }

    /* 查询所有得信息的接口  和查询的地址*/
    public void selectPhoto() {
        try {
            // The album id goes into the query string rather than into params.
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduusercalbum/query?id="+id, "2");
            new AnsmipHttpConnection(HistoricalEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M jsonObject = _F.createResponseJsonObj(msg.obj.toString());
                    // With no response object or no data, only a toast shows, and the fields keep
                    // whatever they already held.
                    if (jsonObject!=null&&jsonObject.getData()!=null){
                        jo = jsonObject.getData();
                        saveText(jo);
                    }else {
                        Toast.makeText(HistoricalEdit.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(HistoricalEdit.this)).postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    //把查询到的相册信息显示到界面上
    public void saveText(JSONObject jo){
        try {
            // Each of the three keys is applied only when it is present and its string value is
            // neither empty nor equal to the key's own name. For example, albumName "albumName" is
            // skipped and the title field stays as it was.
            if (jo.has("albumName")) {
                if (!jo.get("albumName").toString().equals("albumName") && !jo.get("albumName").toString().equals("")) {
                    hisedit_title.setText(jo.getString("albumName"));
                }
            }
            if (jo.has("albumDesc")) {
                if (!jo.get("albumDesc").toString().equals("albumDesc") && !jo.get("albumDesc").toString().equals("")) {
                    hisedit_describe.setText(jo.getString("albumDesc"));
                }
            }
            if (jo.has("coverUrl")) {
                if (!jo.get("coverUrl").toString().equals("coverUrl") && !jo.get("coverUrl").toString().equals("")) {
                    Glide.with(HistoricalEdit.this).load( "https://filebrowse.example/"+jo.getString("coverUrl")).into(coverUrl);
                    // Storing the id here means a save without a cover change sends back the same
                    // cover.
                    coverUrl_id = jo.getString("coverUrl");
                }
            }

        } catch (JSONException e) {
            // A JSON error stops at the first bad key, and fields set before it stay set.
            e.printStackTrace();
        }
    }

    /* 修改信息的接口  和修改的地址*/
    public void selectAcadmic(String id, String title, String describe, String coverUrl_id) {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduusercalbum/update", "2");
            // params is filled in after the request object is built. accountId comes from
            // GetCzz.getUserId and the rest comes from the arguments, with coverUrl null if no
            // cover id was ever set.
            jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            jsonObj.getJSONObject("params").put("id", id);
            jsonObj.getJSONObject("params").put("albumDesc", describe);
            jsonObj.getJSONObject("params").put("albumName", title);
            jsonObj.getJSONObject("params").put("coverUrl", coverUrl_id);
            System.out.println(jsonObj);
            new AnsmipHttpConnection(HistoricalEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M jsonObject = _F.createResponseJsonObj(msg.obj.toString());
                    // Only rescode 200 counts as success. Any other code shows the server message
                    // and keeps the screen open for another try.
                    if (jsonObject.getRescode() == 200) {
                        Intent intent = new Intent();
                        // Result code 1 tells the caller the album changed before this screen
                        // closes.
                        setResult(1, intent);
                        Toast.makeText(HistoricalEdit.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(HistoricalEdit.this, jsonObject.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(HistoricalEdit.this)).postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    /* 删除信息的接口  和删除的地址*/
    public void delete(String id) {
        try {
            // Like the fetch, delete passes the id in the query string. Any exception while
            // building or sending ends in the empty catch, with no message shown.
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduusercalbum/delete?id="+id, "2");
            System.out.println(jsonObj);
            new AnsmipHttpConnection(HistoricalEdit.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M jsonObject = _F.createResponseJsonObj(msg.obj.toString());
                    if (jsonObject.getRescode() == 200) {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        Toast.makeText(HistoricalEdit.this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(HistoricalEdit.this, jsonObject.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(HistoricalEdit.this)).postJson(jsonObj);
        } catch (Exception e) {
        }
    }
}
