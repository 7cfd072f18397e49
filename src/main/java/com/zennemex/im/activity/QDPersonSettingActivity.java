/*
 * Settings screen for a one-to-one chat, opened with the chatId and chatName extras. onCreate
 * calls initView, init and initListener in that order: init reads the chatId, the strings and the
 * views that initView sets up. The pin-to-top and do-not-disturb switches ask the server for the
 * opposite of the stored state, and callBack redraws both rows from the result. Clearing history
 * deletes the account's messages and session locally and sets isClear. onBackPressed returns
 * isClear to the chat screen as isClearHistory with RESULT_OK.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.im.holder.QDInfoHolder;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.im.util.QDRequestCodeUtil;
import com.zennemex.im.util.QDSearchType;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.im.view.QDAlertView;
import com.zennemex.im.widget.GlideApp;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDConversation;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDConversationDao;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;

import java.util.HashMap;
import java.util.Map;

public class QDPersonSettingActivity extends QDBaseActivity {

    String strTitle;
    String strTop;
    String strDisturb;
    String strClear;
    String strClearTitle;
    String strClearSure;



    ImageView ivIcon;
    TextView tvName;
    TextView clear;
    String chatId;
    String chatName;
    CircleImageView add_group;
    RelativeLayout rl_pi_user;
    View viewClear;
    View viewDisturb;
    View viewTitle;
    View viewTop;

    /**
     * Set only by the clear-history alert listener and returned as isClearHistory.
     */
    private boolean isClear;
    private QDAlertView alertView;
    /**
     * Null when no conversation is stored, and both switches then show off. Replaced by the
     * server's result in callBack.onSuccess.
     */
    private QDConversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_pi_title);


        ivIcon = (ImageView) findViewById(R.id.iv_pi_icon);
        tvName = (TextView) findViewById(R.id.tv_pi_name);
        viewTop = findViewById(R.id.view_pi_top);
        viewDisturb = findViewById(R.id.view_pi_disturb);
        viewClear = findViewById(R.id.view_pi_clear);
        clear = findViewById(R.id.clear);

        add_group = findViewById(R.id.add_group);
        rl_pi_user = findViewById(R.id.rl_pi_user);

        // Both extras are optional. A missing key leaves chatId or chatName null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("chatId")) {
                chatId = bundle.getString("chatId");
            }
            if (bundle.containsKey("chatName")) {
                chatName = bundle.getString("chatName");
            }
        }

        strTitle = getResources().getString(R.string.person_info_title);
        strTop = getResources().getString(R.string.person_info_top);
        strDisturb = getResources().getString(R.string.person_info_disturb);
        strClear = getResources().getString(R.string.person_info_history);

        strClearTitle = getResources().getString(R.string.group_info_clear_title);
        strClearSure = getResources().getString(R.string.group_info_clear_sure);

    }

    /**
     * Loads the stored conversation for chatId with type 0, the same type value both switches send
     * as conversion_type, before the rows that read it are built.
     */
    public void init() {
        //初始化导航栏
        initTitle(viewTitle);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleName.setText(strTitle);

        //初始化数据
        conversation = QDConversationDao.getInstance().getConversationByIdAndType(chatId, 0);

        //初始化视图
        initUserInfo();
        initTop();
        initDisturb();
        initClear();

        //初始化弹窗
        initBottomAlert();
    }

    private void initUserInfo() {
        // The avatar made from chatId and chatName is not used in this method.
        QDIconUtil.getInstance().createNameAvatar(context, chatId, chatName);
        QDFriend friend = QDFriendDao.getInstance().getFriendByAccount(chatId);

        // The icon address is a fixed base plus the friend's icon value. If loading fails, the
        // c_zwtp drawable is shown.
        GlideApp.with(context)
                .asBitmap()
                .load("https://files.example/" + friend.getIcon())
                .error(R.drawable.c_zwtp)
                .into(ivIcon);

        tvName.setText(chatName);
    }

    private void initTop() {
        // callBack calls this again. Each call wraps viewTop in a new holder and resets the
        // checked state and the click listener from the current conversation.
        QDInfoHolder holder = new QDInfoHolder(viewTop);
        holder.tvName.setText(strTop);
        holder.switch2.setVisibility(View.VISIBLE);
        holder.ivArrow.setVisibility(View.GONE);


        if (conversation != null) {
            if (conversation.getIsTop() != 0) {
                holder.switch2.setChecked(true);
            } else {
                holder.switch2.setChecked(false);
            }
        } else {
            holder.switch2.setChecked(false);
        }

        // A click does not keep the toggled state. It asks the server for the opposite value:
        // is_top 1 when the conversation is unpinned or missing, 0 when it is pinned. callBack
        // redraws the switch on success and on error, so after a failure it shows the stored state
        // again.
        holder.switch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("conversion_type", 0);
                params.put("conversion_id", chatId);
                if (conversation != null) {
                    if (conversation.getIsTop() != 0) {
                        params.put("is_top", 0);
                    } else {
                        params.put("is_top", 1);
                    }
                } else {
                    params.put("is_top", 1);
                }
                QDClient.getInstance().getSelfManager().setConversation(params, callBack);
            }
        });
    }

    private void initDisturb() {
        QDInfoHolder holder = new QDInfoHolder(viewDisturb);
        holder.switch2.setVisibility(View.VISIBLE);
        holder.ivArrow.setVisibility(View.GONE);
        holder.tvName.setText(strDisturb);

        if (conversation != null) {
            if (conversation.getNoDisturbingStyle() != 0) {
                holder.switch2.setChecked(true);
            } else {
                holder.switch2.setChecked(false);
            }
        } else {
            holder.switch2.setChecked(false);
        }

        // Same scheme as pin-to-top: no_disturbing_style is set to 1 when it is off or there is no
        // conversation, and to 0 when it is on.
        holder.switch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("conversion_type", 0);
                params.put("conversion_id", chatId);
                if (conversation != null) {
                    if (conversation.getNoDisturbingStyle() != 0) {
                        params.put("no_disturbing_style", 0);
                    } else {
                        params.put("no_disturbing_style", 1);
                    }
                } else {
                    params.put("no_disturbing_style", 1);
                }
                QDClient.getInstance().getSelfManager().setConversation(params, callBack);
            }
        });
    }


    private void initClear() {
        // Sets only the label and the arrow. The row's click, which opens the search screen, is
        // attached in initListener.
        QDInfoHolder holder = new QDInfoHolder(viewClear);
        holder.tvName.setText(strClear);
        holder.ivArrow.setVisibility(View.VISIBLE);
    }

    private void initBottomAlert() {
        // The alert offers a single item, strClearSure. Tapping it calls listener, and tapping
        // outside dismisses it.
        alertView = new QDAlertView.Builder().setContext(context)
                .setStyle(QDAlertView.Style.Bottom)
                .setSelectList(strClearSure)
                .setTitle(strClearTitle)
                .setDismissOutside(true)
                .setOnStringItemClickListener(listener)
                .build();
    }

    //点击事件
    public void initListener() {

        // The clear view only opens the alert. The deletion happens in listener after the item is
        // chosen.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertView.show();

            }
        });

        tvTitleback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the result is set before finishing.
                onBackPressed();
            }
        });


        //创建群组按钮
        add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QDCreateGroupActivity.class);
                startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_CREATE_GROUP);
            }
        });

        // 点击跳转聊天记录
        viewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen in person-chat mode for chatId, with an empty info
                // extra.
                Intent intent = new Intent(context, QDSearchActivity.class);
                intent.putExtra("searchMode", QDSearchType.SEARCH_MODE_OF_PERSON_CHAT);
                intent.putExtra("info", "");
                intent.putExtra("chatId", chatId);
                startActivity(intent);
            }
        });
        //点击跳转个人信息
        rl_pi_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IM_info.class);
                intent.putExtra("chatId", chatId);
                startActivity(intent);
            }
        });
    }

    private QDAlertView.OnStringItemClickListener listener = new QDAlertView.OnStringItemClickListener() {
        @Override
        public void onItemClick(String inteString, int pos) {
            // Deletes the account's messages and then its session. Nothing on this screen is
            // redrawn; the chat screen learns of it through isClear.
            QDMessageDao.getInstance().deleteMessageByAccount(chatId);
            QDSessionDao.getInstance().deleteSessionById(chatId);
            isClear = true;
        }
    };

    private QDResultCallBack callBack = new QDResultCallBack<QDConversation>() {
        @Override
        public void onSuccess(QDConversation bean) {
            // Stores the returned conversation first, so the redrawn switches and their next
            // clicks use the new state.
            conversation = bean;
            initTop();
            initDisturb();
        }

        @Override
        public void onError(String error) {
            // Redraws from the unchanged conversation, which puts the switches back to the stored
            // state.
            initTop();
            initDisturb();
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onBackPressed() {
        // Always RESULT_OK. isClearHistory is true only if history was cleared during this visit.
        Intent intent = new Intent();
        intent.putExtra("isClearHistory", isClear);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
