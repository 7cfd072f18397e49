/*
 * Shows one exam score image full screen. It takes the server-relative path from the str extra set
 * by ExamDetails, prefixes the file host and loads it with Glide, showing i_zwtp if the load
 * fails.
 */
package com.zennemex.Me.mecard.examinationresults;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.coffee.R;

public class ExamImg extends AppCompatActivity {

    private ImageView view_image;//图片控件
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager_item);
        bundle = getIntent().getExtras();
        view_image = findViewById(R.id.view_image);
        //加载图片
        Glide.with(ExamImg.this)
                .asBitmap()
                .load("https://files.example/" + bundle.getString("str"))
                .error(R.drawable.i_zwtp)
                .into(view_image);
    }
}
