/*
 * Screen that shows the msg_one_set layout and whose only behaviour is closing itself when the
 * back image is tapped.
 */
package com.zennemex.Message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class Msg_oneSet extends AppCompatActivity {
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_one_set);

		// initview must run first so that back is set before initListener attaches its click
		// handler to it.
		initview();
		initListener();
	}
	private void initview() {
		back=(ImageView)findViewById(R.id.back);
	}
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Msg_oneSet.this.finish();
				Msg_oneSet.this.onBackPressed();
			}
		});
	}
}
