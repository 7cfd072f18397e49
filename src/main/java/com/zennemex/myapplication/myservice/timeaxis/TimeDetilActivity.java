/*
 * Displays the activity_time_detil layout with a single behaviour: tapping the i_return icon calls
 * finish, which closes this screen and returns to the previous one in the back stack.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class TimeDetilActivity extends AppCompatActivity {
    private ImageView i_return;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_detil);
        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
