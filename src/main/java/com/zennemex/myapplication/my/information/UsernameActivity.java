/*
 * Edits one text field of the user's profile, chosen by the "title" extra, starting from the value
 * in the "name" extra. `onCreate` binds the views, wires a clear button whose visibility follows
 * whether the field has text, and maps the title to the JSON key stored in `limit`. Tapping save
 * checks phone-number length when relevant, then `save` posts that single key with the typed text
 * and closes on a 200 reply.
 */
package com.zennemex.myapplication.my.information;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONObject;

public class UsernameActivity extends AppCompatActivity {
    private EditText edt_name;
    private ImageView i_return,im_sc;
    private TextView txt_save,title;
    /**
     * `limit` is the JSON key sent by `save`. `content` and `title2` are the incoming extras.
     */
    private String limit="",content,title2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username);

        txt_save=findViewById(R.id.txt_save);

        i_return=findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title=findViewById(R.id.title);
        im_sc=findViewById(R.id.im_sc);
        im_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_name.setText("");
            }
        });
        edt_name=findViewById(R.id.edt_name);

        Intent intent = getIntent();
        content = intent.getStringExtra("name");
        // `title2` is later compared with `equals`, so the "title" extra must be present.
        title2 = intent.getStringExtra("title");
        title.setText(title2);
        edt_name.setText(content);

        // The literal "null" counts as empty here, so the clear button stays hidden for it at
        // start. The watcher below only tests for "".
        if (edt_name.getText().toString().equals("") || edt_name.getText().toString().equals("null")) {
            im_sc.setVisibility(View.GONE);
        } else {
            im_sc.setVisibility(View.VISIBLE);
        }

        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone-number title gets a length check: a 10-character entry is
                // refused, while an 11-character one is saved. Other titles save any text,
                // including an empty one.
                if(title2.equals("手机号")&&edt_name.getText().toString().length()!=11){
                    Toast.makeText(UsernameActivity.this, "请输入11位手机号！", Toast.LENGTH_SHORT).show();
                }else{
                    save();
                }
            }
        });

        // `beforeTextChanged` sees the old text, but `onTextChanged` and `afterTextChanged` run
        // after it with the new text. The net effect is that the clear button is visible exactly
        // when the field is non-empty.
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Drawable drawable=getResources().getDrawable(R.drawable.edt_sc);

                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable=getResources().getDrawable(R.drawable.edt_sc);

                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable=getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                System.out.println("s="+s);

                if (!s.toString().equals("")) {
                    im_sc.setVisibility(View.VISIBLE);
                } else {
                    im_sc.setVisibility(View.GONE);
                }
            }
        });

        // Set at the end of `onCreate`, before any save tap can read it. For a title matching none
        // of these, `limit` keeps its initial "".
        if(title2.equals("个性介绍")){
            limit="aboutme";
        }else if(title2.equals("中文名")){
            limit="nameCn";
        }else if(title2.equals("英文名")){
            limit="nameEn";
        }else if(title2.equals("手机号")){
            limit="phonenumber";
        }else if(title2.equals("Email")){
            limit="email";
        }
    }

    private void save(){
        try{
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/user/eduuserextinfo/update", "2");
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(UsernameActivity.this));
            // Only the one field named by `limit` is updated, with the text exactly as typed.
            jsonObject.getJSONObject("params").put(limit, edt_name.getText().toString());
            System.out.println(jsonObject);

            AnsmipWaitingTools wt = new AnsmipWaitingTools(this);
            // Only a rescode 200 reply shows the success toast and closes the screen; any other
            // reply shows the server's message and keeps the edit.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    System.out.println("保存==="+msg.obj.toString());
                    if (response.getRescode() != 200) {
                        Toast.makeText(UsernameActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(UsernameActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, wt);
            conn.postJson(jsonObject);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the screen; repeated events and other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
