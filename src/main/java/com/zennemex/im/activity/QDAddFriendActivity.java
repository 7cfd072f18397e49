/*
 * Shows another IM account's profile, taken from the "friendAccount" extra, and sends it a friend
 * request. initView looks the account up through the friend manager and sets flag once non-null
 * data comes back. The add button refuses the logged-in user's own id and any account whose lookup
 * has not succeeded, and otherwise calls verfriend. verfriend chains two HTTP posts: the first
 * resolves the IM account to a server record, and the second sends both parties' ids and account
 * types for verification. Only an "ok" result from the second post sends the IM invite, whose
 * success closes the screen.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.core.GetCzz;
import com.zennemex.im.widget.GlideApp;
import com.zennemex.util.ApiResponse;
import com.zennemex.util.CommonUtils;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDUtil;

import org.json.JSONObject;

public class QDAddFriendActivity extends QDBaseActivity {


    View viewTitle;
    ImageView ivIcon;
    TextView tvName;
    EditText etText;

    TextView btn_add;

    /**
     * IM account of the person to add. It is used for the profile lookup, the self-check, both
     * HTTP requests and the final invite.
     */
    String friendAccount;
    String friendName;
    //自我介绍
    String strIAm;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initView();
        init();
        initListener();
    }
    /**
     * True only after getUserInfo returned non-null data. It starts false, so a tap before the
     * asynchronous lookup finishes shows the not-found toast instead of sending.
     */
    boolean flag=false;
    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        ivIcon = (ImageView) findViewById(R.id.iv_self_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        etText = (EditText) findViewById(R.id.et_add_edit);
        btn_add = (TextView) findViewById(R.id.btn_add);
        if (getIntent().getExtras().get("friendAccount") != null) {
            friendAccount = getIntent().getExtras().getString("friendAccount");
        }
        // The callback arrives later. onError does nothing, so flag stays false and the button
        // reports that the friend was not found.
        QDClient.getInstance().getFriendManager().getUserInfo(friendAccount, new QDResultCallBack<String>() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(String userInfo) {
                try {
                    if (userInfo == null) {
                        Toast.makeText(context, "未找到该好友", Toast.LENGTH_LONG).show();
                        flag=false;
                    } else {
						// Missing "name" or "avatar" keys leave the layout's default text and
						// image. Malformed JSON is only logged and leaves flag unchanged.
						JSONObject object = new JSONObject(userInfo);
						if (object.has("name")) {
							tvName.setText(object.getString("name"));
						}
						if (object.has("avatar")) {
							// The avatar value is a relative path appended to a fixed file host.
							// c_zwtp is shown if the load fails.
							GlideApp.with(context).asBitmap().load("https://files.example/" + object.getString("avatar")).error(R.drawable.c_zwtp).into(ivIcon);
						}
                        flag=true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Prefix that the click handler puts in front of the typed request message.
        strIAm = getResources().getString(R.string.i_am);
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(R.string.add_friend);
        //添加好友申请验证消息默认就放个真实姓名
        etText.setText(QDLoginInfo.getInstance().getUserName());
        etText.setSelection(etText.length());
    }

    public void initListener() {
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requesting yourself is blocked before any network call, by comparing against the
                // login user id.
                if (friendAccount.equals(QDLoginInfo.getInstance().getUserId())) {
                    Toast.makeText(QDAddFriendActivity.this.context, "无法添加自己", Toast.LENGTH_LONG).show();
                    return;
                }
                if(flag) {
                    // The message is strIAm followed directly by the edit text, with no separator
                    // added.
                    String desc = strIAm + etText.getText().toString();
                    verfriend(friendAccount, desc);
                }else{
                    Toast.makeText(QDAddFriendActivity.this.context, "未找到该好友", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

	public void verfriend(String friendId, String desc) {
		try {
			this.getWaitingDialog();
			// First request: it looks up the server-side record for the IM account being added.
			JSONObject obj = CommonUtils.createRequestJsonObj("im/common/queryUserInfoByImAccount", "2");
			// This request passes its argument at the top level under "canshu" as a key=value
			// string. The second request instead writes into the nested "params" object.
			obj.put("canshu", "imAccount=" + friendId);
			AnsmipHttpConnection http = new AnsmipHttpConnection(this.context, new Handler() {
				@Override
				public void handleMessage(Message msg) {	
					try {
						ApiResponse responseObj = CommonUtils.createResponseJsonObj(msg.obj.toString());
						String imType = "";
						System.out.println("111==="+msg);
						// 返回结果
						if (responseObj == null || responseObj.getData() == null) {
							return;
						}
						JSONObject info = responseObj.getData();
						// A JSON null read with getString comes back as the text "null", so it is
						// treated like a missing imType. In that case nothing further is sent.
						if (info.has("imType") && !info.getString("imType").equals("null")) {
							imType = info.getString("imType");
							// A missing accountId makes getString throw. The catch below logs it
							// and no verification request is made.
							String friendUserId = info.getString("accountId");
							String friendInsId = "";
							if (info.has("institutionInfo") && !info.getString("institutionInfo").equals("null")) {
								// institutionInfo is cast to JSONObject, so it must be a nested
								// object when present. friendInsId stays empty otherwise.
								JSONObject insinfo = (JSONObject) info.get("institutionInfo");
								if (insinfo.has("insId")) {
									friendInsId = insinfo.getString("insId");
								}
							}
							// Maps the friend's imType to a code: "user" gives 1, "inst" gives 2,
							// "imak" gives 3. Any other value leaves it empty, and the request is
							// still sent.
							String imFriendAccountType = "";//IM账号唯一标识类型 1用户，2机构，3学友
							if (imType.equals("user")) {
								imFriendAccountType = "1";
							} else if (imType.equals("inst")) {
								imFriendAccountType = "2";
							} else if (imType.equals("imak")) {
								imFriendAccountType = "3";
							}

							String usersource = GetCzz.getUserSource2(QDAddFriendActivity.this.context);
							String imaksource = GetCzz.getImakSource(QDAddFriendActivity.this.context);
							String instId = "";
							String imAccountType = "";//IM账号唯一标识类型 1用户，2机构，3学友

							// The user's own type is derived from stored sources. usersource "1"
							// gives 1. usersource "2" gives 3 when imaksource is "4", and
							// otherwise 2 together with the institution id. Any other usersource
							// leaves both fields empty.
							if (usersource.equals("1")) {
								imAccountType = "1";
							}else if (usersource.equals("2")){
								if (imaksource.equals("4")){
									imAccountType = "3";
								}else {
									imAccountType = "2";
									instId = GetCzz.getInstId(QDAddFriendActivity.this.context);
								}
							}

							String userId = GetCzz.getUserId(QDAddFriendActivity.this.context);
							// Unlike the first request, these fields go inside the nested "params"
							// object.
							JSONObject parames = CommonUtils.createRequestJsonObj("cuser/edufriendship/verifyFriends", "2");
							parames.getJSONObject("params").put("friendInsId", friendInsId);
							parames.getJSONObject("params").put("friendUserId", friendUserId);
							parames.getJSONObject("params").put("imAccountType", imAccountType);
							parames.getJSONObject("params").put("imFriendAccountType", imFriendAccountType);
							parames.getJSONObject("params").put("insId", instId);
							parames.getJSONObject("params").put("userId", userId);

							AnsmipHttpConnection http = new AnsmipHttpConnection(QDAddFriendActivity.this.context, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									ApiResponse responseObj = CommonUtils.createResponseJsonObj(msg.obj.toString());
									if ("ok".equals(responseObj.getResult())) {
										// The invite reuses the original IM account and the
										// message built in the click handler.
										QDClient.getInstance().getFriendManager().inviteFriend(friendId, desc, new QDResultCallBack() {
											@Override
											public void onSuccess(Object o) {
												Toast.makeText(context, "申请已发送，等待同意中", Toast.LENGTH_LONG).show();
												// The screen closes only when the invite succeeds.
												// On error the SDK's message is shown and the user
												// stays on the page.
												QDAddFriendActivity.this.finish();
											}

											@Override
											public void onError(String s) {
												QDUtil.showToast(context, s);
											}
										});
									} else {
										Toast.makeText(QDAddFriendActivity.this.context, responseObj.getMsg(), Toast.LENGTH_LONG).show();
									}
								}
							}, new AnsmipWaitingTools(QDAddFriendActivity.this.context));
							http.postJson(parames);

						}
					}catch (Exception ex){
						ex.printStackTrace();

					}finally {
						// Runs as soon as the first response is handled, so this dialog closes
						// while the second request is still pending. That request has its own
						// AnsmipWaitingTools.
						QDAddFriendActivity.this.getWaitingDialog().dismiss();
					}
				}
			}, new AnsmipWaitingTools(this.context));

			http.postJsonbyString(obj);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
