/*
 * Collects a name and a description for a new album, checks that both are filled in, and posts
 * them to the album add service. On a 200 reply it returns result code 2 to the caller and closes.
 * Any other code shows the server's message and keeps the form open.
 */
package com.zennemex.Me.mecard.historicalmoment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

/**
 * 添加相册
 */
public class HistoricalAdd extends AppCompatActivity implements View.OnClickListener {

    private Button close;//关闭按钮
    private EditText name;//相册名称
    private EditText title;//相册描述
    private Button keep;//保存按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historical_add);

        initView();
    }

    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);

        name = (EditText) findViewById(R.id.name);

        title = (EditText) findViewById(R.id.title);

        keep = (Button) findViewById(R.id.keep);
        keep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;

            case R.id.keep:
                keep();
                break;
        }

    }

    /**
     * 保存相册信息
     */
    private void keep() {
        // Both inputs are trimmed, so text made only of spaces counts as empty and is rejected
        // below. The name is checked before the description, so only the first missing field is
        // reported.
        String name1 = name.getText().toString().trim();
        String title1 = title.getText().toString().trim();

        if (TextUtils.isEmpty(name1)) {
            Toast.makeText(HistoricalAdd.this, "相册名称不能为空！", Toast.LENGTH_SHORT).show();

            return;
        }

        if (TextUtils.isEmpty(title1)) {
            Toast.makeText(HistoricalAdd.this, "相册描述不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        addMoment(name1, title1);

    }

    /**
     * 添加相册
     * 相册名称：name1
     * 相册描述：title1
     */
    private void addMoment(String name1, String title1) {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/eduusercalbum/add", "2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(HistoricalAdd.this));//accountId：用户id

            jsonObject.getJSONObject("params").put("albumName", name1);//相册名称
            jsonObject.getJSONObject("params").put("albumDesc", title1);//相册描述

            // id is sent as an empty string for the new album.
            jsonObject.getJSONObject("params").put("id", "");//ID
            System.out.println(jsonObject);

            AnsmipWaitingTools ansmipTools = new AnsmipWaitingTools(HistoricalAdd.this);

            new AnsmipHttpConnection(HistoricalAdd.this, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());


                    if (response.getRescode() == 200) {
                        Intent intent = new Intent();

                        // Result code 2 tells the calling screen that the album was added.
                        setResult(2, intent);
                        Toast.makeText(HistoricalAdd.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {

                        // On failure the form stays open with its text intact, so the user can
                        // submit again.
                        Toast.makeText(HistoricalAdd.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, ansmipTools).postJson(jsonObject);
        } catch (Exception ex) {

        }
    }

}
