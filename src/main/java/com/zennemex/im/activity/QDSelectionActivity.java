/*
 * Lets the user pick a chat target from contact lists shown in a tabbed pager, then hands the
 * choice back to the caller through setResult. Intent extras choose one of three modes. In forward
 * mode there are friend and group tabs, and a tap opens a confirm dialog that forwards the passed
 * message through QDClient. In single mode a tap returns the friend at once. In multi mode taps
 * toggle accounts, and the title's right button returns the gathered list. A letter side bar asks
 * the pager adapter to jump to a letter.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zennemex.core.SideBar;
import com.zennemex.im.adapter.QDSelectionAdapter;
import com.zennemex.im.adapter.QDSelectionPagerAdapter;
import com.zennemex.im.view.QDAlertView;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.util.QDUtil;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class QDSelectionActivity extends QDBaseActivity implements SideBar.OnTouchingLetterChangedListener {

    View viewTitle;
    /**
     * Both flags are read from extras in initView and default to false, so an intent without
     * extras gives single selection of friends.
     */
    boolean isForward,isMutli;
    private String[] tabTitles;
    TabLayout tabLayout;
    ViewPager viewPager;
    String strComplete, strIsForward, strSelectFriend, strSelectGroup;
    private SideBar mSideBar;
    private TextView mDialog;
    private QDAlertView dialog;
    /**
     * Holds the last tapped item so the confirm dialog can read it later; it is a QDFriend, or in
     * forward mode possibly a QDGroup.
     */
    private Object chatObject;
    /**
     * message is the one passed in to forward; forwardMessage is the object QDClient returns,
     * which the success callback fills in and sends back.
     */
    private QDMessage forwardMessage, message;
    /**
     * Kept in step with selectedFriendList, so the same index holds an account and its friend;
     * both lists exist only in multi mode.
     */
    private List<String> selectedIdList;
    ArrayList<String> excludedList;
    private List<QDFriend> selectedFriendList;
    private QDSelectionPagerAdapter adapter;
    private QDSelectionPagerAdapter.OnItemClickListener onItemClickListener = new QDSelectionPagerAdapter.OnItemClickListener() {

        @Override
        public void onItemClickListener(BaseAdapter adapter, final Object o) {
            // Stored before branching because the forward dialog's confirm handler reads
            // chatObject rather than the tapped item directly.
            QDSelectionActivity.this.chatObject = o;
            if (isForward) {
                dialog.show();
            } else {
                // Outside forward mode the pager has only the friend tab, so the tapped item is
                // cast straight to QDFriend.
                QDFriend friend = (QDFriend) o;
                String account = friend.getAccount();
                // Taps on excluded accounts are ignored, so the title count and results never
                // include them.
                if (excludedList != null && excludedList.contains(account)) {
                    return;
                }
                if (isMutli) {
                    // Toggles the account: tapping A, then B, then A leaves [B]. Removing from
                    // both lists by the same index keeps them aligned.
                    if (selectedIdList.contains(account)) {
                        int index = selectedIdList.indexOf(account);
                        selectedIdList.remove(index);
                        selectedFriendList.remove(index);
                    } else {
                        selectedFriendList.add(friend);
                        selectedIdList.add(account);
                    }
                    ((QDSelectionAdapter) adapter).setSelectedIds(selectedIdList);
                    adapter.notifyDataSetChanged();
                    updateTitleEnd();
                } else {
                    // In single mode the first tap ends the activity, returning the account, name
                    // and icon.
                    Intent intent = new Intent();
                    intent.putExtra("chatId", account);
                    intent.putExtra("chatName",friend.getName());
                    intent.putExtra("chatIcon",friend.getIcon());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        // The order matters. init reads the flags that initView parses from extras, and
        // initListener uses the title views and tabTitles that init sets up.
        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        tabLayout = findViewById(R.id.tl_select_layout);
        viewPager = findViewById(R.id.vp_pager);
        mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        mDialog = (TextView) findViewById(R.id.school_friend_dialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSideBar.setTextView(mDialog);

        strComplete = getResources().getString(R.string.str_complete);
        strSelectFriend = getResources().getString(R.string.select_friend);
        strSelectGroup = getResources().getString(R.string.select_group);
        strIsForward = getResources().getString(R.string.contact_is_forward);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isForward")) {
                // Each value is read again from the intent and cast; an extra of another type
                // under these keys would throw ClassCastException.
                this.isForward = (boolean) getIntent().getExtras().get("isForward");
            }
            if (bundle.containsKey("isMuTli")) {
                this.isMutli = (boolean) getIntent().getExtras().get("isMuTli");
            }
            if (bundle.containsKey("message")) {
                this.message = (QDMessage) getIntent().getExtras().get("message");
            }
            if (bundle.containsKey("excludedList")) {
                this.excludedList = (ArrayList<String>) getIntent().getExtras().get("excludedList");
            }
        }
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(R.string.str_select);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleRight.setText(strComplete);
        // Forward mode adds the group tab and leaves the right title button at its layout default;
        // the other modes show it as the Complete button.
        if (isForward) {
            tabTitles = new String[]{strSelectFriend, strSelectGroup};
        } else {
            tabTitles = new String[]{strSelectFriend};
            tvTitleRight.setVisibility(View.VISIBLE);
            if (isMutli) {
                selectedIdList = new ArrayList<>();
                selectedFriendList = new ArrayList<>();
            }
        }
        // The pager adapter builds one list page per title and reports taps through
        // onItemClickListener.
        adapter = new QDSelectionPagerAdapter(context, tabTitles, onItemClickListener, isMutli);
        if (!isForward && this.excludedList != null) {
            // Passes a copy, so the adapter's exclusion list is separate from the field checked in
            // the click handler.
            ArrayList<String> ids = new ArrayList<>(this.excludedList);
            adapter.setExcludedList(ids);
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Built here because the dialog text, strIsForward, is loaded in initView.
        initDialog();

    }

    public void initListener() {
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns selectedIdList as it stands; outside multi mode it was never created, so
                // the extra carries null.
                intent.putStringArrayListExtra("selectedAccount", (ArrayList<String>) selectedIdList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Matches the page by its title string rather than its index; only the group page
                // hides the view whose id is fra, and that page exists only in forward mode.
                if (tabTitles[position].equals(strSelectGroup)) {
                    findViewById(R.id.fra).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.fra).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void updateTitleEnd() {
        // With three accounts chosen the button reads strComplete followed by "(3)"; at zero the
        // plain label comes back.
        int selectedCount = selectedIdList.size();
        if (selectedCount == 0) {
            tvTitleRight.setText(strComplete);
        } else {
            String text = strComplete + "(" + selectedCount + ")";
            tvTitleRight.setText(text);
        }
    }

    private void initDialog() {
        this.dialog = new QDAlertView.Builder()
                .setContext(context)
                .setStyle(QDAlertView.Style.Alert)
                .setContent(strIsForward)
                .isHaveCancelBtn(true)
                .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                    @Override
                    public void onClick(boolean isConfirm) {
                        // A cancel press does nothing here, and no forward is sent.
                        if (isConfirm) {
                            String chatId;
                            String chatName;
                            boolean isGroup = false;
                            // Any target that is not a QDFriend is treated as a group and cast to
                            // QDGroup.
                            if (chatObject instanceof QDFriend) {
                                chatId = ((QDFriend) chatObject).getAccount();
                                chatName = ((QDFriend) chatObject).getName();
                            } else {
                                isGroup = true;
                                chatId = ((QDGroup) chatObject).getId();
                                chatName = ((QDGroup) chatObject).getName();
                            }
                            // The callbacks update the forwardMessage field rather than a local,
                            // so they work on whatever object this call stored there.
                            forwardMessage = QDClient.getInstance().forwardMessage(chatId, chatName, isGroup, message, new QDResultCallBack() {

                                @Override
                                public void onSuccess(Object object) {
                                    // Posts the result handling to the UI thread, because it
                                    // updates views and finishes the activity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A direct message reply carries a cid, so it is
                                            // copied along with time and message number; the group
                                            // reply sets only those two.
                                            if (object instanceof QDResponseMSG) {
                                                QDResponseMSG QDResponseMSG = (QDResponseMSG) object;
                                                forwardMessage.setCid(QDResponseMSG.getCid());
                                                forwardMessage.setCreateTime(QDResponseMSG.getSendDate());
                                                forwardMessage.setMsgNum(QDResponseMSG.getMsgNum());
                                                forwardMessage.setStatus(QDMessage.MSG_STATUS_SEND_OK);
                                            } else {
                                                // Any success object that is not a QDResponseMSG is
                                                // cast to the group response type.
                                                QDResponseGMSG QDResponseGMSG = (QDResponseGMSG) object;
                                                forwardMessage.setCreateTime(QDResponseGMSG.getCreateDate());
                                                forwardMessage.setMsgNum(QDResponseGMSG.getMsgNum());
                                                forwardMessage.setStatus(QDMessage.MSG_STATUS_SEND_OK);
                                            }
                                            QDUtil.showToast(context, "转发成功");
                                            Intent intent = new Intent();
                                            // The caller gets the target id and the updated
                                            // forwarded message.
                                            intent.putExtra("chatId", chatId);
                                            intent.putExtra("message", forwardMessage);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onError(String error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On failure only a toast is shown and the activity
                                            // stays open, so the user can pick another target.
                                            QDUtil.showToast(context, "转发失败");
                                        }
                                    });
                                }
                            });
                        }
                    }
                })
                .build();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The adapter handles the letter and moves its list to the matching section.
        adapter.movetoletter(s);
    }
}
