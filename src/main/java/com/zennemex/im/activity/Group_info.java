/*
 * Shows a group's logo, name and member count, with a button that either joins the group or opens
 * its chat. If the group is in the local database, it is shown from there and the button opens
 * QDGroupChatActivity. Otherwise the details are fetched from the server and the button sends a
 * join request. initView records which case applies in type ("1" for join, "2" for chat), so it
 * must run before initListener reads it.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.im.widget.GlideApp;
import com.example.coffee.R;
import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDSyncIdDao;
import com.eldanix.base.http.QDBaseEntity;
import com.eldanix.base.http.QDBaseObserver;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.service.QDGroupService;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Group_info extends QDBaseActivity {
    String groupid;
    QDGroup group;
    ImageView logo;
    TextView name, count, sure;
    View view_title;
    String type;
    /**
     * Static Retrofit service, created the first time a group has to be fetched and shared by
     * later instances.
     */
    private static QDGroupService service;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_info);
        initView();
        init();
        initListener();
    }

    private void initListener() {
        tvTitleback1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type "1" means no local group was found. A join request is sent with a message
                // built from the user's name, and the screen closes once the server accepts it.
                if (type.equals("1")) {
                    QDClient.getInstance()
                            .getGroupManager()
                            .applyJoinGroup(groupid, "我是" + QDLoginInfo.getInstance().getUserName(),
                                    new QDResultCallBack() {
                                        @Override
                                        public void onError(String ex) {
                                            QDUtil.showToast(context, ex);
                                        }

                                        @Override
                                        public void onSuccess(Object object) {
                                            finish();
                                        }
                                    });
                } else if(type.equals("2")){
                    Intent intent = new Intent(Group_info.this, QDGroupChatActivity.class);
                    intent.putExtra("chatId", groupid);
                    intent.putExtra("chatName", group.getName());
                    startActivity(intent);
                }
            }
        });

    }

    private void initView() {
        view_title = findViewById(R.id.view_title);
        name = (TextView) findViewById(R.id.name);
        count = (TextView) findViewById(R.id.count);
        sure = (TextView) findViewById(R.id.sure);
        logo = (ImageView) findViewById(R.id.logo);
        // groupid stays null when the intent has no groupId extra, and that value is still passed
        // to the database lookup below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("groupId")) {
                groupid = bundle.getString("groupId");
            }
        }
        group = QDGroupDao.getInstance().getGroupById(groupid);
        // With no local record, the screen switches to join mode and loads the group's details
        // from the server.
        if(group==null){
            type="1";
            sure.setText("加人群聊");
            getWaitingDialog();
            if (service==null)
                service=QDHttpUtil.getInstance().getRetrofit().create(QDGroupService.class);
            // The sync id stored for this group with type 0 is sent as the time parameter of the
            // request.
            String time= QDSyncIdDao.getInstance().getSyncIdByIdAndType(groupid,0);
            service.getGroupInfo(QDLoginInfo.getInstance().getDomain(),groupid,time)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new QDBaseObserver<QDBaseEntity>() {
                        @Override
                        protected void onHandleSuccess(QDBaseEntity entity) {
                            // Each reply field is optional and is shown only if present; a
                            // user_count of 12, for example, becomes "(共12人）".
                            if(entity.getStatus()==1){
                                JsonObject object= (JsonObject) entity.getData();

                                if(object.has("name")){
                                    name.setText(object.get("name").getAsString());
                                }

                                if(object.has("user_count"))
                                    count.setText("(共"+object.get("user_count").getAsString()+"人）");
                                if(object.has("avatar")){
                                    // The avatar path from the reply is appended to the fixed file
                                    // host. If loading fails, Glide shows R.drawable.c_zwtp
                                    // instead.
                                    GlideApp.with(context).asBitmap()
                                            .load("https://files.example/"+object.get("avatar").getAsString())
                                            .error(R.drawable.c_zwtp)
                                            .into(logo);
                                }
                            }else{
                                // A status other than 1 only dismisses the waiting dialog, and the
                                // views keep their layout defaults.
                                getWaitingDialog().dismiss();
                            }
                        }

                        @Override
                        protected void onHandleError(String s) {
                            // A request failure dismisses the dialog and shows the error text as a
                            // toast.
                            getWaitingDialog().dismiss();
                            QDUtil.showToast(context, s);

                        }
                    });

        }else{
            type="2";
            sure.setText("进入群聊");
            GlideApp.with(context).asBitmap()
                    .load("https://files.example/"+group.getIcon())
                    .error(R.drawable.c_zwtp)
                    .into(logo);
            // On the local path, the name and count come straight from the stored group, with no
            // request.
            name.setText(group.getName());
            count.setText("(共" + group.getUserCount() + "人）");

        }
    }

    private void init() {
        // The title bar is bound here, after initView has found view_title, and the default back
        // view is hidden in favour of the alternate one.
        initTitle(view_title);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleName.setText("加人群聊");

    }


}
