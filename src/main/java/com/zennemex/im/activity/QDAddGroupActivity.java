/*
 * Shows a group's name and description, taken from intent extras, and sends a request to join it
 * along with the text the user typed. The extras are read in initView, init fills the views from
 * them, and the button listener calls the group manager's applyJoinGroup.
 */
package com.zennemex.im.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.util.QDUtil;

public class QDAddGroupActivity extends QDBaseActivity {

    View viewTitle;
    TextView tvName, tvDesc;
    EditText etInfo;
    Button btn_add;
    /**
     * Grey text color used for the "no description" placeholder.
     */
    int colorUnFocus;

    String groupId;
    String groupName;
    String groupDesc;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        etInfo = (EditText) findViewById(R.id.et_info);
        btn_add = (Button) findViewById(R.id.btn_add);
        // Each extra is optional. A missing one leaves its field null.
        if (getIntent().getExtras().get("groupId") != null) {
            groupId = getIntent().getExtras().getString("groupId");
        }
        if (getIntent().getExtras().get("groupName") != null) {
            groupName = getIntent().getExtras().getString("groupName");
        }
        if (getIntent().getExtras().get("groupDesc") != null) {
            groupDesc = getIntent().getExtras().getString("groupDesc");
        }
        colorUnFocus = getResources().getColor(R.color.colorTextUnFocused);
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(R.string.group_info);
        // An empty or null description shows the group_no_desc placeholder in the unfocused color.
        // A real description is shown in black.
        if (TextUtils.isEmpty(groupDesc)) {
            tvDesc.setTextColor(colorUnFocus);
            tvDesc.setText(R.string.group_no_desc);
        } else {
            tvDesc.setTextColor(Color.BLACK);
            tvDesc.setText(groupDesc);
        }
        tvName.setText(groupName);

    }

    public void initListener() {
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application message is the raw edit text, which may be empty. No validation
                // is done before sending.
                QDClient.getInstance().getGroupManager().applyJoinGroup(groupId, etInfo.getText().toString(), new QDResultCallBack() {
                    @Override
                    public void onError(String error) {
                        // On failure the SDK's error text is shown and the screen stays open so
                        // the user can retry.
                        QDUtil.showToast(QDAddGroupActivity.this.context, error);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // On success the screen closes without a confirmation message.
                        QDAddGroupActivity.this.finish();
                    }
                });
            }
        });
    }
}
