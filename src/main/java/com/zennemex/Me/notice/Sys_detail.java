/*
 * Shows the full text of one notice, taken from the "content" extra, with a back button that
 * closes the screen.
 */
package com.zennemex.Me.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class Sys_detail extends AppCompatActivity{
	private ImageView back;
	private TextView text;
	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_detail);
		// Read before initview, which calls equals on it, so the extra has to be present.
		content = getIntent().getStringExtra("content");
		initview();
        initListener();
	}
	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		text= (TextView) findViewById(androidx.media.R.id.text);
		// The literal four-letter text "null" shows a fixed placeholder message in place of the
		// content.
		if(content.equals("null")) {
			text.setText("暂无数据");
		}else {
			text.setText(content);
		}
		
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Sys_detail.this.finish();
				Sys_detail.this.onBackPressed();
			}
		});
		
		
	}

	


}
