/*
 * Contacts screen showing a list sorted by the first letter of each name's getPinYin result. A
 * SideBar jumps to a letter, and a search mode swaps the main1 panel for main2. onCreate fills and
 * sorts mList before initview, so the main adapter receives it already ordered. Search results
 * live in a second list, search_mList, which is rebuilt on every text change and shown by a second
 * adapter; both lists hold the same UserBean objects.
 */
package com.zennemex.Message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.adapter.Tongxunlu_friend_adapter;
import com.zennemex.bean.UserBean;
import com.zennemex.core.PinYinUtil;
import com.zennemex.core.SideBar;
import com.zennemex.im.activity.Add_friend;
import com.zennemex.institutions.Institutions_list_main;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Tongxunlu extends AppCompatActivity implements SideBar.OnTouchingLetterChangedListener{
	private TextView addfriend;
	private TextView new_friend;
	private LinearLayout main1,main2,searchText;
	private TextView group_chat;
	private RelativeLayout go_friend;
	private RelativeLayout go_group;
	private EditText serachText2;
	private TextView exit;
	private List<UserBean> mList = new ArrayList<>();
	private List<UserBean> search_mList = new ArrayList<>();
	private Tongxunlu_friend_adapter tongxunlu_friend_adapter,tongxunlu_friend_adapter2;
	private ListView mListView,serachview;
	private ImageView back;
	private SideBar mSideBar;
	private TextView mDialog;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tongxunlu);
		addtongxunlu();
		initview();
		initListener();
	}

	private void initview() {
		// mListView shows the full contact list and serachview the search results; main1 and main2
		// are the panels toggled between them.
		mListView =(ListView)findViewById(R.id.school_friend_member);
		serachview=(ListView)findViewById(R.id.search_friend_member);
		mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
		mDialog = (TextView) findViewById(R.id.school_friend_dialog);
		exit=(TextView)findViewById(R.id.exit);
		back=(ImageView)findViewById(R.id.back);
		addfriend=(TextView)findViewById(R.id.addfriend);
		new_friend=(TextView)findViewById(R.id.new_friend);
		group_chat=(TextView)findViewById(R.id.group_chat);
		main1=(LinearLayout)findViewById(R.id.main1);
		main2=(LinearLayout)findViewById(R.id.main2);
		searchText = (LinearLayout) findViewById(R.id.search1);
		serachText2=(EditText)findViewById(R.id.search2);
		go_friend=(RelativeLayout)findViewById(R.id.go_friend);
		go_group=(RelativeLayout)findViewById(R.id.go_group);
		mSideBar.setOnTouchingLetterChangedListener(this);
		mSideBar.setTextView(mDialog);
		tongxunlu_friend_adapter = new Tongxunlu_friend_adapter(this, mList,0);
		// The same adapter class backs both lists, given 0 for the full list and 1 for the search
		// results.
		tongxunlu_friend_adapter2=new Tongxunlu_friend_adapter(this, search_mList,1);
		mListView.setAdapter(tongxunlu_friend_adapter);
		serachview.setAdapter(tongxunlu_friend_adapter2);
	}

	private void initListener() {
		searchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which matches every contact on empty
				// text; the clear on the next line must follow it so the result list opens empty.
				serachText2.setText("");
				search_mList.clear();
				tongxunlu_friend_adapter2.notifyDataSetChanged();
				main1.setVisibility(View.GONE);
				main2.setVisibility(View.VISIBLE);
				serachText2.setSelected(true);
				serachText2.requestFocus();
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving search only swaps the panels back; the last query and its results stay
				// until search is opened again.
				main1.setVisibility(View.VISIBLE);
				main2.setVisibility(View.GONE);
			}
		});
		serachText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				search_mList .clear();
				String editSele=serachText2.getText().toString();
				// A contact matches if its name contains the text, or if its uppercased getPinYin
				// result contains the uppercased text, so letter matching ignores case. The else
				// means a contact is added at most once, and empty text matches every contact.
				for(int i=0;i<mList.size();i++){
					UserBean userBean=mList.get(i);
					if(userBean.getUserName().contains(editSele)){
						search_mList.add(userBean);
					}
					else if (PinYinUtil.getPinYin(userBean.getUserName()).toUpperCase().contains(editSele.toUpperCase()))
					{
						search_mList.add(userBean);
					}
				}
				tongxunlu_friend_adapter2.notifyDataSetChanged();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tongxunlu.this.finish();
				Tongxunlu.this.onBackPressed();
			}
		});
		addfriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Tongxunlu.this,Add_friend.class);
				startActivity(intent);
			}
		});
		go_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Tongxunlu.this,Institutions_list_main.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Scrolls to the first contact whose uppercased initial equals the touched letter s; when
		// none matches, the list stays where it is. Because mList is sorted by that initial, the
		// first match starts that letter's group.
		for(int i=0;i<mList.size();i++){
			if (PinYinUtil.getPinYin(mList.get(i).getUserName()).substring(0,1).toUpperCase().equals(s)){
				mListView.setSelection(i);
				break;
			}
		}
	}

	public void addtongxunlu(){
		// Every entry gets the same id 1; only the name and image differ.
		mList.add(new UserBean(1,"阿大", R.drawable.bg_me));
		mList.add(new UserBean(1,"阿二", R.drawable.bg_me));
		mList.add(new UserBean(1,"阿三", R.drawable.bg_me));
		mList.add(new UserBean(1,"阿四", R.drawable.bg_me));
		mList.add(new UserBean(1,"芦苇与", R.drawable.bg_me));
		mList.add(new UserBean(1,"大的", R.drawable.bg_me));
		mList.add(new UserBean(1,"年费", R.drawable.bg_me));
		mList.add(new UserBean(1,"水里", R.drawable.bg_me));
		mList.add(new UserBean(1,"哈哈", R.drawable.bg_me));
		mList.add(new UserBean(1,"张三", R.drawable.bg_me));
		mList.add(new UserBean(1,"李四", R.drawable.bg_me));
		mList.add(new UserBean(1,"王五", R.drawable.bg_me));
		mList.add(new UserBean(1,"赵六", R.drawable.bg_me));
		mList.add(new UserBean(1,"飞机", R.drawable.bg_me));
		// Sorts by the uppercased first letter only; Collections.sort is stable, so names that
		// share an initial keep the insertion order above.
		Collections.sort(mList, new Comparator<UserBean>(){
			@Override
			public int compare(UserBean userBean,UserBean userBean1){
				return PinYinUtil.getPinYin(userBean.getUserName()).substring(0, 1).toUpperCase().compareTo(
						PinYinUtil.getPinYin(userBean1.getUserName()).substring(0, 1).toUpperCase());
			}
		});
	}

}
