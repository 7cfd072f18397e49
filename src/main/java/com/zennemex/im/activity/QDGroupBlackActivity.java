/*
 * Shows the members blocked in a group. The group id and the viewer's group role arrive as intent
 * extras, and the blacklist is fetched from the group manager. On success a new adapter built with
 * that id and role is attached to the list and filled with the result. On failure the error text
 * is shown as a toast.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zennemex.im.adapter.QDGroupBlackAdapter;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroupMember;
import com.eldanix.base.callback.QDResultCallBack;

import java.util.List;

public class QDGroupBlackActivity extends QDBaseActivity {

	View viewTitle;
	ListView lvList;
	private QDGroupBlackAdapter adapter;
	String groupId;
	int role;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group_black);

		initView();
		init();
	}

	private void initView() {
		viewTitle = findViewById(R.id.view_title);
		lvList = (ListView) findViewById(R.id.lv_list);

		// A missing extra leaves groupId null and role at 0. getExtras() itself must return a
		// bundle, or this line throws.
		if (getIntent().getExtras().get("groupId") != null)
			groupId = getIntent().getExtras().getString("groupId");

		if (getIntent().getExtras().get("groupRole") != null)
			role = getIntent().getExtras().getInt("groupRole");

	}

	public void init() {

		initTitle(viewTitle);

		tvTitleName.setText(R.string.str_blacklist);

		// The list is built only inside the success callback, so it stays empty until the fetch
		// answers.
		QDClient.getInstance().getGroupManager()
				.getBlock(groupId, new QDResultCallBack<List<QDGroupMember>>() {
					@Override
					public void onError(String errorInfo) {
						Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(List<QDGroupMember> result) {

						adapter = new QDGroupBlackAdapter(context,
								R.layout.item_group_mute, groupId, role);
						lvList.setAdapter(adapter);

						adapter.setDataList(result);
					}
				});
	}
}
