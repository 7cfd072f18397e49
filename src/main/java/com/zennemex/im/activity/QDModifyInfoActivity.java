/*
 * A general one-field editor. It shows a title, fills in the given info text, limits its length
 * and returns the trimmed text under "info" with RESULT_OK when the user confirms.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.example.coffee.R;

public class QDModifyInfoActivity extends QDBaseActivity {

    View viewTitle;
    EditText etInput;
    String strTitle, strInfo;
    int length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);

        initView();
        init();
        initListener();
    }

    public void initView() {
        viewTitle = findViewById(R.id.view_title);
        etInput = (EditText) findViewById(R.id.et_input);

        Bundle bundle = getIntent().getExtras();
        // Extras are optional here, so without them the title and text stay null and length stays
        // 0.
        if(bundle != null) {
            if (bundle.containsKey("title")) {
                strTitle = getIntent().getExtras().getString("title");
            }
            if (bundle.containsKey("info")) {
                strInfo = getIntent().getExtras().getString("info");
            }
            if (bundle.containsKey("length")) {
                length = getIntent().getExtras().getInt("length");
            }
        }
    }

    public void initListener() {
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The text is trimmed, so "  abc " comes back as "abc". Empty text is still
                // returned.
                intent.putExtra("info", etInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(strTitle);
        etInput.setText(strInfo);
        // The cursor is placed after the filled-in text.
        etInput.setSelection(etInput.length());
        InputFilter[] filter;
        // A length of 0 means no limit was passed, so the limit falls back to 200. A length of 20
        // limits input to 20 characters.
        if(length != 0) {
            filter = new InputFilter[]{new InputFilter.LengthFilter(length) {
            }};
        } else {
            filter = new InputFilter[]{new InputFilter.LengthFilter(200) {
            }};
        }
        etInput.setFilters(filter);
        tvTitleRight.setText(R.string.str_sure);
        tvTitleRight.setVisibility(View.VISIBLE);
    }
}
