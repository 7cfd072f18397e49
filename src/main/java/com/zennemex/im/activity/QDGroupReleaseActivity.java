/*
 * Works as a notice editor or a notice viewer, chosen by the isEdit extra. In edit mode the
 * confirm button returns the typed text under "groupNotice" with RESULT_OK, the key
 * QDGroupNotifyActivity's onActivityResult reads. Otherwise it shows the passed QDGroupNotice's
 * text, creator name and time.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennemex.im.util.QDDateUtil;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroupNotice;

public class QDGroupReleaseActivity extends QDBaseActivity {

    boolean isEdit;
    View viewTitle;
    TextView tvContent, tvSender;
    EditText etInput;
    QDGroupNotice notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_release);

        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvSender = (TextView) findViewById(R.id.tv_sender);
        etInput = (EditText) findViewById(R.id.et_input);

        // getExtras() is used with no null check, so callers must pass at least one extra.
        if (getIntent().getExtras().get("isEdit") != null) {
            isEdit = (boolean) getIntent().getExtras().get("isEdit");
        }
        if (getIntent().getExtras().get("groupNotice") != null) {
            notice = (QDGroupNotice) getIntent().getExtras().get("groupNotice");
        }
    }

    public void init() {
        initTitle(viewTitle);
        // If isEdit is false or missing, the view branch uses notice with no null check, so
        // callers must then pass groupNotice.
        if (isEdit) {
            tvTitleName.setText(R.string.str_release1);
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(R.string.str_sure);
            tvContent.setVisibility(View.GONE);
            tvSender.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
        } else {
            tvTitleName.setText(R.string.view_detail);
            tvContent.setVisibility(View.VISIBLE);
            tvSender.setVisibility(View.VISIBLE);
            etInput.setVisibility(View.GONE);

            tvContent.setText(notice.getNotice());
            // createTime is multiplied by 1000 before formatting, so a value of 90 becomes 90000.
            // The time is shown as month-day hour:minute.
            String time = QDDateUtil.longToString(notice.getCreateTime() * 1000L, "MM-dd HH:mm");
            tvSender.setText(notice.getCreaterName() + "  " + time);
        }
    }

    public void initListener() {
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is only spaces still passes this check because it isn't trimmed, so it
                // gets returned as is.
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("groupNotice", etInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
