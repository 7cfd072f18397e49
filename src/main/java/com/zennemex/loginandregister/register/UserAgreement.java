/*
 * Shows the agreement layout, opened from either sign-up form's agreement link; its one button
 * calls finish(), returning to the form underneath with its inputs still in place.
 */
package com.zennemex.loginandregister.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class UserAgreement extends AppCompatActivity {
    private Button agree_return;
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.useragreement);
        this.agree_return = findViewById(R.id.agree_return);
        this.agree_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
               finish();
            }
        });
    }
}
