/*
 * Shows a single text-entry screen: it labels the field with the "adress" string from the
 * launching intent, lets the user type or clear text, and on save hands the trimmed text back to
 * the caller along with the "make" number it was started with. The caller can use that echoed
 * "make" value to tell which field the text belongs to, and receives the result under code 17,
 * while closing returns without setting one.
 */
package com.zennemex.Me.mecard.examinationresults;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class ResultsInput extends AppCompatActivity implements View.OnClickListener{

    private TextView input_text;
    private Button input_close,input_preservation,input_eliminate;
    private EditText input_edit;
    private Intent intent;
    private Bundle bundle;
    /**
     * Copied from the launch extras and returned unchanged on save; Bundle.getInt gives 0 when the
     * key is absent.
     */
    private int make;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        initView();
    }

    /**
     * Needs the launching intent to carry extras, since the bundle is read right away without a
     * check.
     */
    private void initView(){
        intent = getIntent();
        bundle = intent.getExtras();
        input_text = findViewById(R.id.input_text);
        input_text.setText(bundle.getString("adress"));
        System.out.println(bundle.getInt("make"));
        make = bundle.getInt("make");
        input_close = findViewById(R.id.input_close);
        input_close.setOnClickListener(this);
        input_preservation = findViewById(R.id.input_preservation);
        input_preservation.setOnClickListener(this);
        input_eliminate = findViewById(R.id.input_eliminate);
        input_eliminate.setOnClickListener(this);
        input_edit = findViewById(R.id.input_edit);
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds at least one character;
                // clearing it fires this again with an empty sequence, which hides the button.
                if (!TextUtils.isEmpty(s)&&(s.length() > 0)) {
                    input_eliminate.setVisibility(View.VISIBLE);
                } else {
                    input_eliminate.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_close:
                finish();
                break;
            case R.id.input_eliminate:
                input_edit.setText(null);
                break;
            case R.id.input_preservation:
                // The launching intent is reused, so the result carries its original extras plus
                // content and make; the text is trimmed, so input of only spaces comes back as an
                // empty string.
                Intent intent1 = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("content",input_edit.getText().toString().trim());
                bundle.putInt("make",make);
                intent1.putExtras(bundle);
                setResult(17,intent1);
                finish();
                break;
        }
    }
}
