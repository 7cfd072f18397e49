/*
 * Collects a group name, an optional description, two on/off settings and a member list, then asks
 * the group manager to create the group and hands the result back to the caller. The steps run in
 * a fixed order. The member row opens a selection screen, but only once a name is typed. That
 * screen's result, handled in onActivityResult, builds the request map and member list. The create
 * button then rewrites the description and setting entries just before sending. On success the
 * group returns as the "group" extra with RESULT_OK; on error a toast shows and the screen stays
 * open.
 */
package com.zennemex.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.http.QDGson;
import com.eldanix.base.util.QDUtil;
import com.zennemex.im.util.QDRequestCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QDCreateGroupActivity extends QDBaseActivity {

    View viewTitle;
    EditText etName;
    EditText etDesc;
    Switch ivPublicSwitch;
    Switch ivInviteSwitch;
    Button btnCreate;
    TextView rynum;
    RelativeLayout xzry;
    ImageView iv_arrow;

    /**
     * Both start true in init and change only in the switch click listeners; these flags, not the
     * widgets' checked state, become "1" or "0" in the request.
     */
    private boolean isPublic;
    private boolean isInvite;
    /**
     * Request parameters, created fresh on each successful member pick, so it is non-null whenever
     * idList is non-null; holds "members" as a JSON array of the picked ids.
     */
    private Map<String, String> map;
    /**
     * Account ids from the latest selection result; null until a pick returns one.
     */
    private ArrayList<String> idList;

    String strNameEmpty;//群组名称为空时的提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // initView must run first because init and initListener use the views it finds.
        initView();
        init();
        initListener();
    }

    private void initView() {
        viewTitle = findViewById(R.id.view_title);
        etName = (EditText) findViewById(R.id.et_name);
        etDesc = (EditText) findViewById(R.id.et_desc);
        ivPublicSwitch = (Switch) findViewById(R.id.iv_public_switch);
        ivInviteSwitch = (Switch) findViewById(R.id.iv_invite_switch);
        btnCreate = (Button) findViewById(R.id.btn_create);
        strNameEmpty = getResources().getString(R.string.group_name_empty);
        xzry = (RelativeLayout) findViewById(R.id.xzry);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        rynum = (TextView) findViewById(R.id.rynum);
    }

    public void init() {
        initTitle(viewTitle);
        tvTitleName.setText(R.string.create_group);
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setVisibility(View.VISIBLE);

        isPublic = true;
        isInvite = true;
    }

    public void initListener() {

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    QDUtil.showToast(context, strNameEmpty);
                    return;
                }

                // This check also guarantees map exists, since idList is only assigned after map
                // is created in onActivityResult; an empty pick is rejected here as well.
                if (null == idList || idList.size() == 0) {
                    QDUtil.showToast(context, "请选择群成员");
                    return;
                }

                getWaitingDialog().show();
                // The name, description and switch values are all read now; members come from the
                // last pick.
                String desc = etDesc.getText().toString();
                // Writing the description here picks up edits made after the member pick; removing
                // it keeps a cleared field from sending text captured earlier.
                if (!TextUtils.isEmpty(desc)) {
                    map.put("description", desc);
                } else {
                    map.remove("description");
                }
                // The settings are written again for the same reason, so switches changed after
                // the pick are not sent with stale values.
                map.put("is_public", isPublic ? "1" : "0");
                map.put("is_request", isInvite ? "1" : "0");
                // The waiting dialog shown above is dismissed in both callbacks before anything
                // else happens.
                QDClient.getInstance().getGroupManager().createGroup(name, map, new QDResultCallBack<QDGroup>() {
                    @Override
                    public void onError(String error) {
                        getWaitingDialog().dismiss();
                        QDUtil.showToast(context, error);
                    }

                    @Override
                    public void onSuccess(QDGroup group) {
                        getWaitingDialog().dismiss();
                        //返回给上一个Activity
                        Intent intent = new Intent();
                        // "group" is the key the caller's onActivityResult reads.
                        intent.putExtra("group", group);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });

        ivPublicSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and then forces the switch to match it, keeping the flag as the
                // single source of what is sent.
                if (isPublic) {
                    isPublic = false;
                } else {
                    isPublic = true;
                }
                changeSwitch(ivPublicSwitch, isPublic);
            }
        });

        ivInviteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInvite) {
                    isInvite = false;
                } else {
                    isInvite = true;
                }
                changeSwitch(ivInviteSwitch, isInvite);
            }
        });
        tvTitleback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QDCreateGroupActivity.this.onBackPressed();
                finish();
            }
        });
        xzry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createGroup();
            }
        });
    }

    /**
     * Sets the checked state directly from the flag.
     */
    private void changeSwitch(Switch aSwitch, boolean isON) {
        if (isON) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }
    }

    private void createGroup() {

        String name = etName.getText().toString();

        // A name is required before members can be picked, though the create button reads the name
        // again at send time.
        if (TextUtils.isEmpty(name)) {
            QDUtil.showToast(context, strNameEmpty);
            return;
        }
        Intent intent = new Intent(context, QDSelectionActivity.class);
        // "isMuTli" is passed as true to the selection screen.
        intent.putExtra("isMuTli", true);
        // The result comes back through onActivityResult under this request code.
        startActivityForResult(intent, QDRequestCodeUtil.REQUEST_CODE_FOR_CREATE_GROUP);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Nothing changes unless RESULT_OK, so a cancelled pick keeps the previous map and
            // idList.
            case QDRequestCodeUtil.REQUEST_CODE_FOR_CREATE_GROUP://关联聊天人
                if (resultCode == RESULT_OK) {
                    String name = etName.getText().toString();
                    String desc = etDesc.getText().toString();
                    // A new map replaces the old one, dropping any earlier "members" entry.
                    map = new HashMap<>();

                    if (!TextUtils.isEmpty(desc)) {
                        map.put("description", desc);
                    }
                    if (isPublic) {
                        map.put("is_public", "1");
                    } else {
                        map.put("is_public", "0");
                    }
                    if (isInvite) {
                        map.put("is_request", "1");
                    } else {
                        map.put("is_request", "0");
                    }

                    if (data != null && data.getExtras() != null) {
                        // For example, picking three ids shows a count of 3 in rynum and hides the
                        // arrow. An empty list shows the arrow again and leaves "members" out,
                        // which the create button then rejects.
                        if (data.getExtras().get("selectedAccount") != null) {
                            idList = (ArrayList<String>) data.getExtras().get("selectedAccount");
                            if (idList.size() != 0) {
                                map.put("members", QDGson.getGson().toJson(idList));
                                rynum.setText("已选择" + idList.size() + "人");
                                rynum.setVisibility(View.VISIBLE);
                                iv_arrow.setVisibility(View.GONE);
                            } else {
                                rynum.setVisibility(View.GONE);
                                iv_arrow.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
                break;
        }
        // Other request codes fall through to the base class unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
