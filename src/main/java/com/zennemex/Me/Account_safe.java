/*
 * Account-security screen that fills the username, phone and email fields from the static User
 * values and links to the phone-change and phone-verification screens. All data comes from User.
 * Nothing is loaded or saved here.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.loginandregister.localpreservation.User;
import com.example.coffee.R;

public class Account_safe extends AppCompatActivity {
    private ImageView back;
    private TextView username;
    private TextView phonenum;
    private TextView emailnum;
    private RelativeLayout phone;
    private RelativeLayout change_password;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.account_safe);
        initview();
        setListener();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.back);
        phone=(RelativeLayout)findViewById(R.id.phone);
        change_password=(RelativeLayout)findViewById(R.id.change_password);
        username=(TextView)findViewById(R.id.username);
        phonenum=(TextView)findViewById(R.id.phonenum);
        emailnum=(TextView)findViewById(R.id.emailnum);
        // A value is shown only when it is neither empty nor the literal text "null". Otherwise
        // the field keeps its layout default. The same rule applies to phone and email below.
        if(!User.userName.equals("")&&!User.userName.equals("null")){
            username.setText(User.userName);
        }
        if(!User.phone.equals("")&&!User.phone.equals("null")){
            phonenum.setText(User.phone);
        }
        if(!User.email.equals("")&&!User.email.equals("null")){
            emailnum.setText(User.email);
        }
    }
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the activity and then also calls onBackPressed.
                Account_safe.this.finish();
                Account_safe.this.onBackPressed();
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen for changing the bound phone number.
                Intent intent =new Intent(Account_safe.this,Modify_phone.class);
                startActivity(intent);
            }
        });
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the password goes through the phone verification screen first.
                Intent intent =new Intent(Account_safe.this,Phone_verification.class);
                startActivity(intent);
            }
        });
    }
}
