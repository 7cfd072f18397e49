/*
 * Screen listing entries from a fixed UserBean list through New_friend_adapter, with a back image
 * and a link that opens Add_friend. The adapter's change callback advances an entry's type and
 * redraws the list.
 */
package com.zennemex.Message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.New_friend_adapter;
import com.zennemex.bean.UserBean;
import com.zennemex.im.activity.Add_friend;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class New_friend extends AppCompatActivity {
	private ImageView back;
	private TextView textView;
	private List<UserBean> mList = new ArrayList<>();
	private New_friend_adapter new_friend_adapter;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_friend);
		// initview must come before initListener, which registers a callback on the adapter that
		// initview creates; addfriend fills the same list the adapter was given.
		initview();
		addfriend();
		initListener();
	}
	private void initview() {
		listView =(ListView)findViewById(R.id.fiendContent);
		back=(ImageView)findViewById(R.id.back);
		textView=(TextView)findViewById(R.id.addfriend);
		new_friend_adapter = new New_friend_adapter(this, mList);
		listView.setAdapter(new_friend_adapter);
	}
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				New_friend.this.finish();
				New_friend.this.onBackPressed();
			}
		});
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(New_friend.this,Add_friend.class);
				startActivity(intent);
			}
		});
		// change receives the tapped row position, which indexes mList directly.
		new_friend_adapter.setOnClickListener(new New_friend_adapter.MyFriendClickListener() {
			@Override
			public void change(BaseAdapter adapter, View v, int position) {
				UserBean bean = mList.get(position);
				int i = bean.getType();
				// Only types 0, 3 and 5 move on: 0 becomes 1, 3 becomes 4 and 5 becomes 6. Any
				// other type, e.g. 2 or 6, is left unchanged, though the list is still redrawn.
				switch (i) {
					case 0:
						bean.setType(1);
						break;
					case 5:
						bean.setType(6);
						break;
					case 3:
						bean.setType(4);
						break;
				}
				new_friend_adapter.notifyDataSetChanged();
			}

			@Override
			public void onClick(View v) {

			}
		});
	}

	public void addfriend(){
		// The entries use types 0 through 6, so rows that the change switch advances and rows it
		// leaves alone both appear in the list.
		mList.add(new UserBean(1,"阿大", R.drawable.bg_me,0));
		mList.add(new UserBean(2,"阿二", R.drawable.bg_me,1));
		mList.add(new UserBean(3,"阿三", R.drawable.bg_me,2));
		mList.add(new UserBean(4,"阿四", R.drawable.bg_me,3));
		mList.add(new UserBean(5,"芦苇与", R.drawable.bg_me,4));
		mList.add(new UserBean(6,"大的", R.drawable.bg_me,5));
		mList.add(new UserBean(7,"年费", R.drawable.bg_me,6));
		mList.add(new UserBean(8,"水里", R.drawable.bg_me,0));
		mList.add(new UserBean(9,"哈哈", R.drawable.bg_me,0));
		mList.add(new UserBean(10,"张三", R.drawable.bg_me,0));
		mList.add(new UserBean(11,"李四", R.drawable.bg_me,0));
		mList.add(new UserBean(12,"王五", R.drawable.bg_me,0));
		mList.add(new UserBean(13,"赵六", R.drawable.bg_me,0));
		mList.add(new UserBean(14,"飞机", R.drawable.bg_me,0));

	}
}
