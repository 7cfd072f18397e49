/*
 * Shows the privacy terms layout and closes when the back arrow is tapped. onCreate inflates the
 * layout, initview finds the views, and initListener wires the back click.
 */
package com.zennemex.Me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

//隐私条款
public class Privacy_clause extends AppCompatActivity {
    private ImageView back;

    private TextView text ;
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_clause);

        getIntent();

        //初始化对象
        initview();
        // Must follow initview, because the click listener is attached to back, which stays null
        // until findViewById assigns it.
        initListener();

    }

    private void initview() {
        back = findViewById(R.id.back);
        text = findViewById(androidx.media.R.id.text);
    }



    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Privacy_clause.this.finish();
                Privacy_clause.this.onBackPressed();
            }
        });
    }

}
