/*
 * Edits the remark for the contact given by the "chatId" extra. The field is prefilled from the
 * local friend store, and the clear icon empties it. The title-bar save button sends the text to
 * the IM client's friend manager. On success it refreshes the session, shows a toast and closes,
 * and IM_info and IM_info_more re-read the nickname in their onResume.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennemex.core.Activity_public;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDFriendDao;

public class IM_remark extends QDBaseActivity {
    EditText remark;
    View view_title;
    String  chatid;
    ImageView del;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_remark);
        initView();
        init();
        initListener();
    }

    private void initListener() {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remark.setText("");
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent as typed, so an empty field sends "".
                QDClient.getInstance().getFriendManager().updateFriendInfo(chatid, remark.getText().toString(), new QDResultCallBack() {
                    @Override
                    public void onError(String description) {
                    // On error only the dialog is dismissed, and the screen stays open so the user
                    // can try again.
                    getWaitingDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        getWaitingDialog().dismiss();
                        Activity_public.refreshSession();
                        Toast.makeText(context,"保存成功",Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        });
        tvTitleback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }

    private void initView() {
        view_title = findViewById(R.id.view_title);
        remark  = (EditText) findViewById(R.id.remark);
        del = (ImageView) findViewById(R.id.del);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chatId")) {
                chatid = extras.getString("chatId");
                // The current nickname is loaded into the edit field only when a chat id is given.
                remark.setText(QDFriendDao.getInstance().getFriendByAccount(chatid).getNickName());
            }
        }
    }
    private void init() {
        initTitle(view_title);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        // The right title control becomes the save button, and its click handler is set in
        // initListener.
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        tvTitleName.setText("设置备注");

    }
}
