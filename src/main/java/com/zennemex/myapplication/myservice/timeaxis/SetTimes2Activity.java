/*
 * Shows the activity_set_times2 layout and finds its return icon, syzn text and times_list list;
 * tapping the return icon calls finish to close the screen and go back.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class SetTimes2Activity extends AppCompatActivity {
    private ImageView i_return;
    private TextView syzn;
    private ListView times_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_times2);
        i_return = findViewById(R.id.i_return);
        syzn = findViewById(R.id.syzn);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The lookup must come after setContentView, since findViewById returns null until the
        // layout is set.
        times_list = findViewById(R.id.times_list);
    }
}
