/*
 * Shows a title, a body and a time passed in as Intent extras, with no network access. When the
 * time is missing or empty, both the time text and its icon are hidden. The back button closes the
 * screen.
 */
package com.zennemex.institutions.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.DjTextView;
import com.example.coffee.R;

public class News_datail2 extends AppCompatActivity {
    private ImageView back,time_iv;
    private TextView title;
    private TextView time;
    private DjTextView content;
    private Bundle bundle = null;
    private String title1 = "";
    private String content1 = "";
    private String time1 = "";
    private ScrollView sc;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.news_detail2);
        bundle = getIntent().getExtras();
        // The launching Intent must carry extras; any of the three keys that is absent reads as
        // null.
        title1 = bundle.getString("title");
        content1 = bundle.getString("content");
        time1 = bundle.getString("time");
        initView();
        initListener();
    }
    public void initView(){
        back = (ImageView)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        time = (TextView)findViewById(R.id.time);
        content = (DjTextView)findViewById(R.id.content);
        time_iv = (ImageView)findViewById(R.id.time_iv);
        sc = (ScrollView)findViewById(R.id.sc);
        time.setText(time1);
        content.setText(content1);
        title.setText(title1);
        // Checks for null before calling equals, so a missing time hides the row rather than
        // failing.
        if (time1==null||time1.equals("")){
            time_iv.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }
    }
    public void initListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                News_datail2.this.finish();
                News_datail2.this.onBackPressed();
            }
        });
    }
}
