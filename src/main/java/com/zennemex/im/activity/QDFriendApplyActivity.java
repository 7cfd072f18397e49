/*
 * Shows the stored friend applications in a list, marks them read once the screen opens, and
 * reloads the list whenever the contact callback manager calls onRefresh. The callback is
 * registered in init and removed in onDestroy, so it only fires while this screen exists.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zennemex.im.adapter.QDFriendApplyAdapter;
import com.example.coffee.R;
import com.eldanix.base.callback.QDContactCallBack;
import com.eldanix.base.callback.QDContactCallBackManager;
import com.eldanix.base.database.QDApplyDao;

/**
 * 好友申请页面
 **/
public class QDFriendApplyActivity extends QDBaseActivity implements QDContactCallBack {

    View viewTitle;
    ListView lvList;
    String strTitle;


    QDFriendApplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_apply);
        initView();
        init();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        lvList = (ListView) findViewById(R.id.lv_list);
        strTitle = getResources().getString(R.string.new_friend);
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(strTitle);

        adapter = new QDFriendApplyAdapter(context, R.layout.item_friend_invite);
        lvList.setAdapter(adapter);
        adapter.setDataList(QDApplyDao.getInstance().getAllApply());
        // Records are marked read only after the adapter has received them.
        QDApplyDao.getInstance().setApplyRead();
        QDContactCallBackManager.getInstance().addCallBack(this);
    }


    @Override
    public void onRefresh() {
        // Each refresh re-queries the DAO for the full list rather than updating single rows.
        adapter.setDataList(QDApplyDao.getInstance().getAllApply());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QDContactCallBackManager.getInstance().removeCallBack(this);
    }
}
