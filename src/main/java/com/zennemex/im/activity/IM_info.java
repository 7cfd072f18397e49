/*
 * Shows the profile of one chat contact, named by the "chatId" extra, and lets the user open its
 * tag screen, open its extra info, start a chat or delete the friend. onCreate runs initView,
 * init, initListener and initData in that order; initView must come first because it reads chatid,
 * which initData uses. initData fills the name and remark from the local friend store, then
 * getUserInfo fetches the server profile and stores it in joinfo. The "more" button forwards
 * joinfo to the next screen. Deleting removes the friend through the IM client, then deletefriend
 * looks the contact up again and posts the removal of the friendship record.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.im.widget.GlideApp;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.util.QDUtil;

import org.json.JSONObject;

public class IM_info extends QDBaseActivity {
    View view_title;
    CircleImageView icon;
    TextView nameCh, nameEn, phone, send, delete,tv_name,remark_label,remark;
    ImageView sex;
    RelativeLayout more, biaoqian;
    /**
     * Stays null until the getUserInfo reply carries data. The "more" click serializes it for
     * IM_info_more.
     */
    private  JSONObject joinfo = null;
    private String friendtype = "";
    /**
     * Taken from the "chatId" extra in initView. It stays null if the extra is absent.
     */
    String  chatid;
    /**
     * Loaded in initData. The send click falls back to its name when no remark is shown.
     */
    QDFriend friend;
    /**
     * Shown for the duration of the getUserInfo request and cancelled in that handler's finally
     * block.
     */
    private CustomProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_info);
        progressDialog =  new CustomProgressDialog(this, R.style.progressDialog);
        // Taps outside the dialog cannot dismiss it while the profile is loading.
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        init();
        initListener();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a remark saved in IM_remark is shown again.
        // Unlike initData, it recomputes visibility both ways, so a label hidden earlier reappears
        // once a nickname exists. For example, nick "" gives GONE and nick "Tom" gives VISIBLE.
        String nick = QDFriendDao.getInstance().getFriendByAccount(chatid).getNickName();
        remark.setText(nick);
        int remarkVisibility = (nick != null && !nick.equals("")) ? View.VISIBLE : View.GONE;
        remark_label.setVisibility(remarkVisibility);
        remark.setVisibility(remarkVisibility);
    }

    private void initData() {
        friend = QDFriendDao.getInstance().getFriendByAccount(chatid);
        // A null or empty nickname hides both the label and the value. Otherwise only the text is
        // set and visibility keeps its layout default.
        if(friend.getNickName() != null && !friend.getNickName().equals("")){
            remark.setText(friend.getNickName());
        }else{
            remark_label.setVisibility(View.GONE);
            remark.setVisibility(View.GONE);
        }
        tv_name.setText(friend.getName());
        // The stored icon path is appended to a fixed base address. The error drawable is shown if
        // Glide cannot load it.
        GlideApp.with(context).asBitmap().load("https://filebrowse.example/"+friend.getIcon()).error(R.drawable.c_zwtp).into(icon);
        getUserInfo();
    }
    private void getUserInfo() {
        try {
            progressDialog.show();
            String url = "im/common/queryUserInfoByImAccount";
            // The request names the endpoint and passes the contact through a single "canshu"
            // string of the form "imAccount=<chatid>". The handler is created with no looper
            // argument, so its reply is handled on the thread that created it, here the UI thread.
            JSONObject map = _F.createRequestJsonObj(url, "2");
            map.put("canshu","imAccount="+chatid);
            new AnsmipHttpConnection(context,
                    new android.os.Handler() {
                        public void handleMessage(
                                android.os.Message msg2) {
                            try {
                                _M jo = _F.createResponseJsonObj(msg2.obj.toString());
                                // With no parsed reply or no data, nothing on screen changes, but
                                // finally still cancels the dialog.
                                if (jo != null && jo.getData() != null) {
                                    joinfo = jo.getData();
                                    // The literal "null" check is needed because org.json's
                                    // getString returns the text "null" for a JSON null. If imType
                                    // is missing, the tag row keeps the GONE state set in
                                    // initView.
                                    if(joinfo.has("imType") && !joinfo.getString("imType").equals("null")){
                                        String imType = joinfo.getString("imType");
                                        // The tag row appears only when GetCzz.getUserSource2
                                        // returns "2" and the contact's imType is "user". Every
                                        // other combination hides it.
                                        if(GetCzz.getUserSource2(IM_info.this).equals("2") && imType.equals("user") ){
                                            biaoqian.setVisibility(View.VISIBLE);
                                        }else{
                                            biaoqian.setVisibility(View.GONE);
                                        }
                                    }
                                    if(joinfo.has("userInfo") &&
                                            !joinfo.getString("userInfo").equals("null")
                                            &&!joinfo.getString("userInfo").equals("")){
                                        // If userInfo is not a JSON object, the cast throws and
                                        // the catch below ends the update.
                                        JSONObject  userinfo = (JSONObject) joinfo.get("userInfo");
                                        // Each field is skipped when it holds "null". A missing
                                        // key makes getString throw, so the fields after it are
                                        // left unset.
                                        if(!userinfo.getString("nameCn").equals("null")){
                                            nameCh.setText(userinfo.getString("nameCn"));
                                        }
                                        if(!userinfo.getString("nameEn").equals("null")){
                                            nameEn.setText(userinfo.getString("nameEn"));
                                        }
                                        if(!userinfo.getString("phonenumber").equals("null")){
                                            phone.setText(userinfo.getString("phonenumber"));
                                        }
                                        if(!userinfo.getString("sex").equals("null")){
                                            // The value is compared with a fixed literal. Any
                                            // other non-"null" value shows the other drawable.
                                            if(userinfo.getString("sex").equals("男")){
                                                sex.setImageResource(R.drawable.sex_color_nan);
                                            }else {
                                                sex.setImageResource(R.drawable.sex_color_girl);
                                            }
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                // The dialog is cancelled even when parsing throws.
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(context)).postJsonbyString(map);

        } catch (Exception e) {
            // Failures while building the request, such as JSON put errors, are only logged.
            e.printStackTrace();
        }
    }

    private void initListener() {
        tvTitleback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        biaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag screen gets the same chat id.
                Intent intent=new Intent(IM_info.this,IM_biaoqian.class);
                intent.putExtra("chatId",chatid);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 将用户信息也传至更多资料页面
                try {
                    Intent intent = new Intent(IM_info.this, IM_info_more.class);
                    intent.putExtra("chatId", chatid);
                    intent.putExtra("info", joinfo.toString());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(IM_info.this,QDPersonChatActivity.class);
                intent.putExtra("chatId",chatid);
                // The chat title is the visible remark text when it is non-empty, otherwise the
                // friend's name. For example, remark "" with name "Li" opens the chat titled "Li".
                if(remark.getText().toString().equals("")){
                    intent.putExtra("chatName",friend.getName());
                }else {
                    intent.putExtra("chatName",remark.getText().toString());
                }
                startActivity(intent);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The waiting dialog is dismissed in both callbacks.
                getWaitingDialog().show();
                QDClient.getInstance().getFriendManager().deleteFriend(chatid, new QDResultCallBack() {
                    @Override
                    public void onError(String description) {
                        getWaitingDialog().dismiss();
                        // On failure the description is shown and the screen stays open.
                        QDUtil.showToast(context, description );
                    }

                    @Override
                    public void onSuccess(Object result) {
                       // This only starts the asynchronous server-side removal. Navigation below
                       // does not wait for it.
                       deletefriend(chatid);
                        getWaitingDialog().dismiss();
                        Activity_public.refreshSession();
                        Intent intent1 = new Intent(IM_info.this, Activity_public.class);
                        // If an Activity_public instance is already in the task, CLEAR_TOP closes
                        // every activity above it, this one included.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    }
                });
            }
        });
    }
    /**
     * Works in two steps. First it posts the same profile lookup used by getUserInfo. From that
     * reply it derives the contact's account id, type code and institution id, and the caller's
     * own type code. It then posts those six values to the friendship deletion endpoint.
     */
    public void deletefriend(final String account){
        try {
            String url = "im/common/queryUserInfoByImAccount";
            JSONObject map = _F.createRequestJsonObj(url, "2");
            map.put("canshu","imAccount="+account);
            new AnsmipHttpConnection(context,
                    new android.os.Handler() {
                        public void handleMessage(
                                android.os.Message msg2) {
                            try {
                                _M jo = _F.createResponseJsonObj(msg2.obj.toString());
                                if (jo != null && jo.getData() != null
                                        ) {
                                    // This local shadows the field, so the field's stored profile
                                    // is left unchanged.
                                    JSONObject  joinfo = jo.getData();
                                    // 1 先判断对方身份
                                    if(joinfo.has("imType") && !joinfo.getString("imType").equals("null")) {
                                        String imType = joinfo.getString("imType");// 身份
                                        // A missing accountId makes getString throw, and the catch
                                        // then skips the deletion request.
                                        String accountId = joinfo.getString("accountId");
                                        String imFriendAccountType = "";// 对对面进行解除
                                        String friendInsId = "";// 如果是用户不需要，机构和IMAK需要
                                        // 判断对面机构类型
                                        if(joinfo.has("institutionInfo") && !joinfo.getString("institutionInfo").equals("null")) {
                                            JSONObject o = (JSONObject) joinfo.get("institutionInfo");
                                            if (o.has("insId")) {
                                                friendInsId = o.getString("insId");
                                            }
                                        }

                                        // The contact's type maps as user to "1", inst to "2" and
                                        // imak to "3". Any other value leaves "".
                                        if(imType.equals("user")){
                                            imFriendAccountType = "1";
                                        }
                                        else if(imType.equals("inst")){
                                            imFriendAccountType = "2";
                                        }
                                        else if(imType.equals("imak")){
                                            imFriendAccountType = "3";
                                        }


                                        String usersource = "";
                                        String instid = "";
                                        String imak_source = "";
                                        usersource = GetCzz.getUserSource2(context);
                                        imak_source = GetCzz.getImakSource(context);

                                        String imAccountType = "";// 自己身份
                                        // The caller's own code is chosen this way: usersource "1"
                                        // gives "1"; usersource "2" with imak source "4" gives "3"
                                        // and an empty insId; usersource "2" with any other imak
                                        // source gives "2" and the caller's own institution id.
                                        // For example, usersource "2" with imak source "1" sends
                                        // imAccountType "2" with GetCzz.getInstId. Any other
                                        // usersource sends "".
                                        if (usersource.equals("1")) {
                                            // 用户
                                            imAccountType = "1";



                                        } else if (usersource.equals("2")) {

                                            if (imak_source.equals("4")) {
                                                // 智能体 不在教育机构内
                                                imAccountType = "3";
                                                instid = "";

                                            } else {
                                                //教育机构

                                                instid = GetCzz.getInstId(context);
                                                imAccountType = "2";
                                            }
                                        }


                                        //开始调用接口将对面返回

                                        String frienduid = accountId;//对面uid
                                        String userid = GetCzz.getUserId(context);


                                        String url = "cuser/edufriendship/deleteFriendship";
                                        JSONObject map = _F.createRequestJsonObj(url, "2");
                                        // Unlike the first request, which uses a top-level
                                        // "canshu" string, these fields go into the nested
                                        // "params" object. The request is also sent with postJson
                                        // instead of postJsonbyString.
                                        map.getJSONObject("params").put("friendInsId", friendInsId);
                                        map.getJSONObject("params").put("friendUserId", frienduid);
                                        map.getJSONObject("params").put("imAccountType", imAccountType);
                                        map.getJSONObject("params").put("imFriendAccountType", imFriendAccountType);
                                        map.getJSONObject("params").put("insId", instid);
                                        map.getJSONObject("params").put("userId", userid);


                                        new AnsmipHttpConnection(context,
                                                new android.os.Handler() {
                                                    public void handleMessage(
                                                            android.os.Message msg1) {
                                                        _M jo1 = _F.createResponseJsonObj(msg1.obj.toString());
                                                        "ok".equals(jo1.getResult());
                                                    }
                                                }, new AnsmipWaitingTools(context)).postJson(map);
                                    }

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(context)).postJsonbyString(map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        view_title = findViewById(R.id.view_title);
        icon = (CircleImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        sex = (ImageView) findViewById(R.id.sex);
        remark = (TextView) findViewById(R.id.remark);
        nameCh = (TextView) findViewById(R.id.nameCh);
        nameEn = (TextView) findViewById(R.id.nameEn);
        phone = (TextView) findViewById(R.id.phone);
        biaoqian = (RelativeLayout) findViewById(R.id.biaoqian);
        // The tag row starts hidden, and only the profile reply can reveal it.
        biaoqian.setVisibility(View.GONE);
        more = (RelativeLayout) findViewById(R.id.more);
        send = (TextView) findViewById(R.id.send);
        delete = (TextView) findViewById(R.id.delete);
        remark_label = (TextView) findViewById(R.id.remark_label);
        // Without extras or a "chatId" key, chatid stays null and initData queries the store with
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chatId")) {
                chatid = extras.getString("chatId");
             }
           }
    }
    private void init() {
        initTitle(view_title);
        // Replaces the default back control with tvTitleback1, whose click handler is set in
        // initListener.
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);
        tvTitleName.setText("资料设置");

    }
}
