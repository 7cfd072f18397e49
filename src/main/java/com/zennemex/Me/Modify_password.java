/*
 * Lets the user type a phone number and a verification code, and enables the code and submit
 * buttons only while those fields hold text. onCreate inflates the layout, and initview finds the
 * views and sets the fixed prompt text. setListener then wires the back arrow, one watcher on each
 * input field and the region picker. Tapping address opens Country_Phone for a result, and
 * onActivityResult copies the returned label into address.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class Modify_password extends AppCompatActivity {
    private ImageView back;
    private Button code_but;
    private Button sub;
    private EditText phone;
    private TextView verification_code;
    private TextView address;
    private TextView content;
    /**
     * Request code used to start Country_Phone. onActivityResult checks for the same value, so
     * changing one without the other makes every picker result be ignored.
     */
    public final static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password);

        //初始化对象
        initview();
        // Must run after initview, because every listener is attached to a field that initview
        // assigns; reversing the calls would dereference null views.
        setListener();

    }

    private void initview() {
        back = findViewById(R.id.back);
        phone = findViewById(R.id.phone);
        verification_code = findViewById(R.id.verification_code);
        code_but = findViewById(R.id.code_but);
        sub = findViewById(R.id.sub);
        address = findViewById(R.id.address);
        content =  findViewById(com.yang.mytab.R.id.content);
        // Html.fromHtml turns the font tag into a colour span, so only the number is drawn in that
        // colour and the rest of the sentence keeps the view's own style.
        content.setText(Html.fromHtml("您的账号目前绑定手机号是<font color='#FF503F'>15800000000</font>,请输入您当前使用的新手机号"));

    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Modify_password.this.finish();
                Modify_password.this.onBackPressed();

            }
        });


        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phones = phone.getText().toString();
                // Text is not trimmed here, so a field holding only spaces counts as filled and
                // enables the code button.
                if (phones.equals("")|| phones == null) {
                    // Empty field: code_but is dimmed and made unfocusable, unclickable and
                    // disabled together. The else branch restores all four settings.
                    code_but.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    code_but.setFocusable(false);
                    code_but.setClickable(false);
                    code_but.setEnabled(false);
                } else {
                    code_but.setBackgroundResource(R.drawable.login_btn);
                    code_but.setFocusable(true);
                    code_but.setClickable(true);
                    code_but.setEnabled(true);
                }
                String yzm = verification_code.getText().toString();
                // Both fields must be non-empty. For example, phone "1" with an empty code gives
                // ready false, the dimmed background and a disabled submit button.
                boolean ready = !phones.equals("") && !yzm.equals("");
                sub.setBackgroundResource(ready ? R.drawable.login_btn : R.drawable.relayout_bg_bluelight);
                sub.setEnabled(ready);
            }
        });



        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("2333333222");

            }
        });

        verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is recomputed when the code field changes. The phone field watcher
                // recomputes it as well.
                String yzm = verification_code.getText().toString();
                String phones = phone.getText().toString();
                if (yzm.equals("") || yzm == null || phones.equals("")|| phones == null) {
                    sub.setBackgroundResource(R.drawable.relayout_bg_bluelight);
                    sub.setEnabled(false);
                } else {
                    sub.setBackgroundResource(R.drawable.login_btn);
                    sub.setEnabled(true);
                }
            }
        });




        // The picker is opened for a result under REQUEST_CODE, and its reply is handled in
        // onActivityResult below.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Modify_password.this, Country_Phone.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only Country_Phone.RESULT_CODE is handled, and the "phonelabel" extra is shown in
        // address. Any other code, including a cancel, leaves the field unchanged.
        if (requestCode ==REQUEST_CODE && resultCode ==Country_Phone.RESULT_CODE) {
            // data and its extras are dereferenced without a check, so a matching result must
            // arrive with an extras bundle.
            String phonelabel = data.getExtras().getString("phonelabel");
            address.setText(phonelabel);

        }

    }

}
