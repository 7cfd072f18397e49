/*
 * Shows the signed-in user's own account card. onCreateView inflates the layout and reads the user
 * id into imark_id. It then fires several independent HTTP requests whose Handler callbacks fill
 * in profile text, country tags, an item list, visit and like counts, and the user's like state.
 * The profile response also picks which tab labels appear and stores insId in parentid, which
 * later tabs and like requests send on. Tapping a tab swaps one child fragment into the content
 * frame, and the exit button clears stored login data before the Login screen is opened, either
 * directly or through the logout callback this fragment registers.
 */
package com.zennemex.mecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zennemex.adapter.Item_normal;
import com.zennemex.bean.MyViews;
import com.zennemex.bean.NormalItem;
import com.zennemex.bean.PreCourse;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.DisplayUtil;
import com.zennemex.core.GetCzz;
import com.zennemex.core.LineBreakLayout_blue;
import com.zennemex.core.LineBreakLayout_hs;
import com.zennemex.core.NoScrollListView;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.institutions.subpage.Fabu;
import com.zennemex.institutions.subpage.Huida;
import com.zennemex.institutions.subpage.Zan;
import com.zennemex.institutions.subpage.Zdgwd_zzxx;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.callback.QDLoginOutCallBack;
import com.eldanix.base.callback.QDLoginOutCallBackManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with the logout callback manager in onCreateView and removes itself in
 * onDestroy, so onLoginOut can open Login once the client finishes logging out.
 */
public class Imak_meCard extends Fragment implements QDLoginOutCallBack {

    /**
     * Set in onCreateView before anything else uses it; every HTTP connection, the progress dialog
     * and the list adapter are built with it.
     */
    private Context context;
    private RelativeLayout rl_top, me, main1;
    /**
     * Inflated once and kept, so a second onCreateView returns the same view tree instead of
     * inflating a new one.
     */
    private View view;
    private ImageView fx, back, logo;
    private TextView exit, imark_name, zysp, fwtd, t_ll, jxd, introduce, last_fy, date_address;
    private NoScrollListView zdgwd;
    private FrameLayout content;
    /**
     * Section containers that initData hides one by one when the matching profile field is
     * missing; zysp_ll and fwtd_ll are hidden by insType instead, and jxd_ll is only ever made
     * visible.
     */
    private LinearLayout zysp_ll, fwtd_ll, gwdbj, zdgwd_ll, scgj, gjsjjdj, zhycfy, jxd_ll;
    /**
     * Holds the signed-in user's id once onCreateView runs; it is sent as accountId for the
     * profile query, subjectId for the visit count, collectId for the like queries and insId for
     * the first four tabs.
     */
    String imark_id = "";
    /**
     * Country tags split out of handlingCountryName, each with state 0, shown in label_country.
     */
    private List<MyViews> lable = new ArrayList<MyViews>();

    /**
     * Tab labels built from insType; the entry with state 1 is the highlighted one, and the click
     * handler keeps exactly one at state 1.
     */
    private List<MyViews> label2 = new ArrayList<MyViews>();

    private Item_normal item_normal;

    /**
     * Backs the item_normal adapter on zdgwd, so it is cleared and refilled in place from poList
     * rather than replaced, keeping the adapter pointed at the same list object.
     */
    private List<PreCourse> list = new ArrayList<PreCourse>();
    private LineBreakLayout_hs label_country;
    private LineBreakLayout_blue label_gv;
    private CustomProgressDialog progressDialog;
    /**
     * Set from insId only at the end of a successful profile response; tabs 4 to 6 and both
     * add-like requests send it, so before that response they send an empty string.
     */
    private String parentid = "";
    private List<NormalItem> itemList = new ArrayList<NormalItem>();
    /**
     * The one child fragment last added to the content frame; hideFragment removes it before
     * initFragment adds the next, so tabs do not stack.
     */
    private Fragment expericence;
    /**
     * Rebuilt for each tab, so arguments put for one child are never handed to the next.
     */
    private Bundle bundle = null;
    /**
     * Set from the profile response and passed to tab 4 as jgtype.
     */
    private String insType;
    private boolean isZyspLiked = false; // zysp 是否已点赞
    private boolean isFwtdLiked = false; // fwtd 是否已点赞
    private String zyspLikeId = "";      // zysp 点赞记录ID（用于取消点赞）
    private String fwtdLikedId = "";     // fwtd 点赞记录ID（用于取消点赞）

    /**
     * Created anew on each exit tap; the yes and no listeners read this field to dismiss it.
     */
    private Dialog_normal dialog_normal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because inflation only happens when view is null, later calls reuse the existing tree,
        // yet every setup step below still runs again on it.
        if (view == null) {
            view = inflater.inflate(R.layout.imark_detail_lxgs, container, false);
        }
        context = getContext();
        // Shared by initData and both like toggles, which show it before a request and cancel it
        // in their handlers' finally blocks.
        progressDialog = new CustomProgressDialog(context, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        getArguments();
        // The card shown is the signed-in user's own: getLiked sends this same id as both
        // accountId and collectId.
        imark_id = GetCzz.getUserId(context);

        // initView must run first, because initData, getlll, getLiked and initListener all use the
        // view fields it fills, and initData later notifies the adapter it creates.
        initView();
        initData();
        // getlll and getLiked send their requests without waiting for initData, so counts, like
        // colours and profile can arrive in any order; the only state they need up front is
        // imark_id, already set.
        getlll();
        getLiked(); // 获取当前用户对该账号的点赞状态
        initListener();
        // Opens tab 0 right away with imark_id, before the profile response has built the tab
        // labels; the label lists also start with that tab selected.
        initFragment(0);
        // 注册客户端退出监听
        QDLoginOutCallBackManager.getInstance().setCallBack(this);
        return view;
    }

    /**
     * 销毁方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销退出登录监听
        QDLoginOutCallBackManager.getInstance().removeCallBack(this);
    }

    private void initListener() {
        // Taps on tab labels arrive through ck with the index of the tapped label; the plain
        // onClick is left empty.
        label_gv.setOnClickListener(new LineBreakLayout_blue.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void ck(LineBreakLayout_blue v, View contentView, int contentPostion) {
                // Sets only the tapped position to state 1 and every other to 0, then redraws, so
                // exactly one tab shows as selected.
                for (int i = 0; i < label2.size(); i++) {
                    MyViews myViews = label2.get(i);
                    if (i == contentPostion) {
                        myViews.setSta(1);
                    } else {
                        myViews.setSta(0);
                    }
                }
                label_gv.updatetv(label2);
                // The labels are stored with padding spaces, so these are removed before matching:
                // " 回 答 " becomes "回答" and "   赞  " becomes "赞". A label matching none of the
                // texts below leaves the current child fragment in place.
                String s = label2.get(contentPostion).getLabels().replace(" ", "");

                if (s.equals("回答")) {
                    initFragment(0);
                } else if (s.equals("发布")) {
                    initFragment(1);
                } else if (s.equals("赞")) {
                    initFragment(2);
                } else if (s.equals("考培指南")) {
                    initFragment(3);
                } else if (s.equals("最新消息")) {
                    initFragment(4);
                } else if (s.equals("最热线上试听课")) {
                    initFragment(5);
                } else if (s.equals("近期开课计划")) {
                    initFragment(6);
                }
            }
        });
        // Asks for confirmation first; nothing is cleared unless the yes button is pressed.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_normal = new Dialog_normal(getActivity(), R.style.MyDialogStyle);
                dialog_normal.setInfo("提示", "确认退出登录");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                        // Stored preferences and the static User.id are cleared before either
                        // branch below, so both ways out run with the saved login data already
                        // gone.
                        SPUtils.clear(getContext());
                        User.id = "";
                        // When connected (online, or its login under way), this branch does not start
                        // Login itself; onLoginOut does that once the client reports the logout. Otherwise
                        // no such callback is waited for, so Login is opened here directly with the same "type" extra.
                        if (QDIMClient.getInstance().isSocketConnect()) {
                            QDClient.getInstance().loginOut();

                        } else {
                            Intent intent = new Intent(getActivity(), Login.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }

                    }
                });
                dialog_normal.show();
            }
        });
    }

    /**
     * Builds a new child fragment for the tab index and adds it to the content frame in one
     * transaction, after hideFragment has taken out the previous child. Indexes 0 to 3 identify
     * the account by imark_id, while 4 to 6 use parentid, the institution id from the profile
     * response. An index outside 0 to 6 adds nothing, so the frame is left empty once the old
     * child is removed.
     */
    private void initFragment(int index) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction, index);
        switch (index) {
            case 0:
                expericence = new Huida();
                bundle = new Bundle();
                bundle.putString("insId", "" + imark_id);
                bundle.putString("isimak", "1");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;

            case 1:
                expericence = new Fabu();
                bundle = new Bundle();
                bundle.putString("insId", "" + imark_id);
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;

            case 2:
                expericence = new Zan();
                bundle = new Bundle();
                bundle.putString("insId", "" + imark_id);
                bundle.putString("isimak", "1");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;

            case 3:
                expericence = new Zn();
                bundle = new Bundle();
                bundle.putString("insId", "" + imark_id);
                bundle.putString("isimak", "1");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;

            case 4:
                expericence = new Zdgwd_zzxx();
                bundle = new Bundle();
                // Only this tab also gets type "2" and jgtype, the insType saved by initData.
                bundle.putString("type", "2");
                bundle.putString("insId", "" + parentid);
                bundle.putString("jgtype", insType);
                bundle.putString("isimak", "1");
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;

            case 5:
                expericence = new Zrstk();
                bundle = new Bundle();
                bundle.putString("insId", "" + parentid);
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;

            case 6:
                expericence = new Jqkkjh();
                bundle = new Bundle();
                bundle.putString("insId", "" + parentid);
                expericence.setArguments(bundle);
                transaction.add(com.yang.mytab.R.id.content, expericence);
                break;
        }
        // commit schedules the transaction, so the removal and the addition take effect together
        // on a later pass of the main thread.
        transaction.commit();
    }


    /**
     * Hides and then removes whatever child was last added, so the frame holds only what is added
     * next; on the first call expericence is null and nothing is removed.
     */
    private void hideFragment(FragmentTransaction transaction, int index) {
        if (expericence != null) {
            transaction.hide(expericence);
            transaction.remove(expericence);
        }
    }

    /**
     * Loads the account profile by accountId, then fills the header, optional sections and tab
     * labels in a Handler created here on the main thread. Each optional section is hidden when
     * its field is empty or the text "null", which is how org.json getString renders a JSON null.
     * Any exception in the handler, such as a missing key, skips the remaining steps, but the
     * progress dialog is still cancelled in finally.
     */
    private void initData() {
        try {
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("/ebm/eduimakaccountmanage/queryByAccountId", "2");
            // This endpoint takes its argument as a query-string style canshu field and is sent
            // with postJsonbyString, unlike the params-based requests that go through postJson.
            jsonObj.put("canshu", "accountId=" + imark_id);
            AnsmipHttpConnection ansCon = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                        if (responseObj != null && responseObj.getData() != null) {
                            JSONObject obj = responseObj.getData();

                            // The head portrait is only loaded when present; its stored path is
                            // appended to a fixed file host, and R.drawable.nopic is shown if the
                            // load fails.
                            if (!obj.getString("headPortrait").equals("null")) {
                                //加载头像
                                Glide.with(Imak_meCard.this)
                                        .asBitmap().load("https://filebrowse.example/" + obj.getString("headPortrait"))
                                        .error(R.drawable.nopic)
                                        .into(logo);
                            }
                            // The displayed name is insName followed directly by accountName, with
                            // no separator.
                            imark_name.setText(obj.getString("insName") + obj.getString("accountName"));
                            //标签
                            if (!obj.getString("handlingCountryName").equals("null") && !obj.getString("handlingCountryName").equals("")) {
                                lable.clear();
                                // Countries arrive as one string split on the Chinese enumeration
                                // comma, so "A、B" gives two tags, both unselected.
                                String labelst[] = obj.getString("handlingCountryName").split("、");
                                for (int i = 0; i < labelst.length; i++) {
                                    lable.add(new MyViews(labelst[i], 0));
                                }
                                label_country.setLables(lable, false);
                            } else {
                                scgj.setVisibility(View.GONE);
                            }
                            //简介
                            if (!obj.getString("consultantBackground").equals("null") && !obj.getString("consultantBackground").equals("")) {
                                introduce.setText(obj.getString("consultantBackground"));
                            } else {
                                gwdbj.setVisibility(View.GONE);
                            }
                            // Adds an icon after the institution name. Two spaces are appended and
                            // the image span covers only the last one: for insName "ABC" the
                            // string is "ABC  ", len is 5 and the span covers index 4 to 5,
                            // leaving one plain space before the icon. Unlike the other sections,
                            // jxd_ll is made visible here and nothing hides it when insName is
                            // empty.
                            if (!obj.getString("insName").equals("null") && !obj.getString("insName").equals("")) {
                                jxd_ll.setVisibility(View.VISIBLE);
                                AdaptiveImageSpan imageSpan = new AdaptiveImageSpan(context, R.drawable.is_foreign_true);
                                SpannableString spannableString = null;
                                String s = obj.getString("insName") + "  ";
                                int len = s.length();
                                spannableString = new SpannableString(s);
                                spannableString.setSpan(imageSpan, len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                jxd.setText(spannableString.subSequence(0, len));
                            }
                            //工作描述
                            if (!obj.getString("workingDescription").equals("null") && !obj.getString("workingDescription").equals("")) {
                                date_address.setText(obj.getString("workingDescription"));
                            } else {
                                gjsjjdj.setVisibility(View.GONE);
                            }
                            //最后发言时间
                            if (!obj.getString("lastSpeakingTime").equals("null") && !obj.getString("lastSpeakingTime").equals("")) {
                                last_fy.setText(obj.getString("lastSpeakingTime"));
                            } else {
                                zhycfy.setVisibility(View.GONE);
                            }
                            //重点顾问点
                            if (!obj.getString("poList").equals("null")) {
                                // Each poList entry becomes a PreCourse with itemId and itemName;
                                // the section is hidden both when poList is null and when it is an
                                // empty array.
                                JSONArray array = (JSONArray) obj.get("poList");
                                list.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) array.get(i);
                                    PreCourse preCourse = new PreCourse();
                                    preCourse.setId(jsonObject.getInt("itemId"));
                                    preCourse.setName(jsonObject.getString("itemName"));
                                    list.add(preCourse);
                                }
                                // Needed because list was changed in place under the adapter.
                                item_normal.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    zdgwd_ll.setVisibility(View.GONE);
                                }
                            } else {
                                zdgwd_ll.setVisibility(View.GONE);
                            }
                            // Chooses tab labels by insType. lxgs gets four tabs and keeps zysp_ll
                            // and fwtd_ll visible; gjxx, hzbx and gnyk get the same four tabs but
                            // hide both; lxpx gets seven tabs and also hides both. Each list
                            // starts with the first tab at state 1, and any other insType leaves
                            // label2 empty.
                            if (!obj.getString("insType").equals("null")) {
                                //按机构类型填充标签
                                insType = obj.getString("insType");
                                label2.clear();
                                if (insType.equals("lxgs")) {
                                    label2.add(new MyViews(" 回 答 ", 1));
                                    label2.add(new MyViews(" 发 布 ", 0));
                                    label2.add(new MyViews("   赞  ", 0));
                                    label2.add(new MyViews("最新消息", 0));
                                } else if (insType.equals("gjxx")) {
                                    label2.add(new MyViews(" 回 答 ", 1));
                                    label2.add(new MyViews(" 发 布 ", 0));
                                    label2.add(new MyViews("   赞  ", 0));
                                    label2.add(new MyViews("最新消息", 0));
                                    zysp_ll.setVisibility(View.GONE);
                                    fwtd_ll.setVisibility(View.GONE);
                                } else if (insType.equals("lxpx")) {
                                    label2.add(new MyViews(" 回 答 ", 1));
                                    label2.add(new MyViews(" 发 布 ", 0));
                                    label2.add(new MyViews("   赞  ", 0));
                                    label2.add(new MyViews("考培指南", 0));
                                    label2.add(new MyViews("最热线上试听课", 0));
                                    label2.add(new MyViews("近期开课计划", 0));
                                    label2.add(new MyViews("最新消息", 0));
                                    zysp_ll.setVisibility(View.GONE);
                                    fwtd_ll.setVisibility(View.GONE);
                                } else if (insType.equals("hzbx")) {
                                    label2.add(new MyViews(" 回 答 ", 1));
                                    label2.add(new MyViews(" 发 布 ", 0));
                                    label2.add(new MyViews("   赞  ", 0));
                                    label2.add(new MyViews("最新消息", 0));
                                    zysp_ll.setVisibility(View.GONE);
                                    fwtd_ll.setVisibility(View.GONE);
                                } else if (insType.equals("gnyk")) {
                                    label2.add(new MyViews(" 回 答 ", 1));
                                    label2.add(new MyViews(" 发 布 ", 0));
                                    label2.add(new MyViews("   赞  ", 0));
                                    label2.add(new MyViews("最新消息", 0));
                                    zysp_ll.setVisibility(View.GONE);
                                    fwtd_ll.setVisibility(View.GONE);
                                }
                                label_gv.setLables(label2, true);
                            }
                            // Deferred by 500 ms so the header views have been laid out, since
                            // getHeight reports 0 before layout. The content frame gets the
                            // display height minus rl_top, main1, the tab bar's current height and
                            // a further 350 pixels: for a 2000-pixel display with rl_top gone (0),
                            // main1 600 and tabs 100, the height is 2000 - 0 - 600 - 100 - 350 =
                            // 950. If the fragment has been detached by then, getActivity is null
                            // and nothing is resized.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (getActivity() == null) return;
                                    WindowManager wm = getActivity().getWindowManager();
                                    ViewGroup.LayoutParams lp = content.getLayoutParams();
                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    lp.height = wm.getDefaultDisplay().getHeight() - rl_top.getHeight() - main1.getHeight() - label_gv.getCurrentHeight() - 350;
                                    DisplayUtil.dp2px(context, 90.0F);
                                    content.setLayoutParams(lp);
                                }
                            }, 500);
                            // parentid is set last, so if any earlier step throws it stays unset,
                            // and the parentid-based tabs and like requests send an empty string.
                            parentid = obj.getString("insId");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context));
            ansCon.postJsonbyString(jsonObj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends three count requests at once: visits for this account (module 21, subModule 2) into
     * t_ll, and like counts of type 1 and type 2 into zysp and fwtd. Each response is handled on
     * its own, so one failing leaves the others untouched; if building a request throws, the ones
     * after it are not sent.
     */
    public void getlll() {
        try {
            //访问量
            JSONObject jsonObj = _F.createRequestJsonObj("edu/flowstatistics/queryCount", "2");
            jsonObj.getJSONObject("params").put("module", "21");
            jsonObj.getJSONObject("params").put("subModule", "2");
            jsonObj.getJSONObject("params").put("subjectId", imark_id);
            AnsmipHttpConnection ansCon = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Unlike the like counts, this response is parsed straight into a
                        // JSONObject rather than through createResponseJsonObj.
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        t_ll.setText(jo.getString("data"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context));
            ansCon.postJson(jsonObj);

            //zysp 点赞数
            JSONObject jsonObj3 = _F.createRequestJsonObj("cuser/eduimakliked/queryCount", "2");
            jsonObj3.getJSONObject("params").put("collectId", imark_id);
            jsonObj3.getJSONObject("params").put("type", "1");
            AnsmipHttpConnection ansCon3 = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // The count only replaces the text when data is present and is neither
                        // "null" nor "{}"; otherwise zysp keeps its layout text. changezysp later
                        // parses this text as an integer.
                        if (jo.has("data") && !jo.getString("data").equals("null") && !jo.getString("data").equals("{}"))
                            zysp.setText(jo.getString("data"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context));
            ansCon3.postJson(jsonObj3);

            //fwtd 点赞数
            JSONObject jsonObj4 = _F.createRequestJsonObj("cuser/eduimakliked/queryCount", "2");
            jsonObj4.getJSONObject("params").put("collectId", imark_id);
            jsonObj4.getJSONObject("params").put("type", "2");
            AnsmipHttpConnection ansCon4 = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Same guard as for zysp; this text is what changefwtd increments or
                        // decrements.
                        if (jo.has("data") && !jo.getString("data").equals("null") && !jo.getString("data").equals("{}"))
                            fwtd.setText(jo.getString("data"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context));
            ansCon4.postJson(jsonObj4);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 点赞列表
    public void getLiked() {
        // Asks for the current user's like records on this account. For each record of type "1" or
        // "2" it keeps the record id and sets the matching liked flag and highlight colour, and
        // these ids are what the toggles later delete. Records of other types are ignored, and
        // with no dataList both flags stay false.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduimakliked/queryList", "2");
            jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(context));
            jsonObj.getJSONObject("params").put("collectId", imark_id);
            AnsmipHttpConnection ansCon = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                        if (responseObj == null || responseObj.getData() == null) return;

                        if (responseObj.getData().has("dataList")) {
                            JSONArray array = (JSONArray) responseObj.getData().get("dataList");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                if (jsonObject.getString("type").equals("1")) {
                                    zyspLikeId = jsonObject.getString("id");
                                    isZyspLiked = true;
                                    zysp.setTextColor(getResources().getColor(R.color.startcolor));
                                } else if (jsonObject.getString("type").equals("2")) {
                                    fwtdLikedId = jsonObject.getString("id");
                                    isFwtdLiked = true;
                                    fwtd.setTextColor(getResources().getColor(R.color.startcolor));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context));
            ansCon.postJson(jsonObj);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // zysp 点赞/取消点赞
    public void changezysp() {
        // Toggles the type 1 like based on isZyspLiked: when liked it deletes the record by
        // zyspLikeId, otherwise it adds one and keeps the id the server returns. Both paths update
        // the colour and move the shown count by one, so a shown "5" becomes "6" on a like and "4"
        // on an unlike. The flag changes only after the server answers, and the dialog is
        // cancelled in finally on every path.
        try {
            if (isZyspLiked) {
                // 已点赞 -> 取消点赞
                progressDialog.show();
                JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduimakliked/delete", "2");
                jsonObj.put("canshu", "id=" + zyspLikeId);
                AnsmipHttpConnection ansCon = new AnsmipHttpConnection(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                            // Only an "ok" result clears the saved id and the flag; any other
                            // result leaves the like, its colour and the count as they were.
                            if (responseObj.getResult().equals("ok")) {
                                zyspLikeId = "";
                                isZyspLiked = false;
                                zysp.setTextColor(getResources().getColor(R.color.white));
                                zysp.setText(Integer.parseInt(zysp.getText().toString()) - 1 + "");
                                Toast.makeText(context, responseObj.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                ansCon.postJsonbyString(jsonObj);
            } else {
                // 未点赞 -> 添加点赞
                progressDialog.show();
                JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduimakliked/add", "2");
                jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(context));
                jsonObj.getJSONObject("params").put("collectId", imark_id);
                // collectType and type are both "1" here, with parentid sent as insId; changefwtd
                // sends "2" for both.
                jsonObj.getJSONObject("params").put("collectType", "1");
                jsonObj.getJSONObject("params").put("insId", parentid);
                jsonObj.getJSONObject("params").put("type", "1");
                AnsmipHttpConnection ansCon = new AnsmipHttpConnection(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                            // Returning here still runs the finally block, so the dialog is
                            // cancelled even when the server sends no data, and the flag stays
                            // false.
                            if (responseObj == null || responseObj.getData() == null) return;
                            JSONObject obj = responseObj.getData();
                            zyspLikeId = obj.getString("id");
                            isZyspLiked = true;
                            zysp.setTextColor(getResources().getColor(R.color.startcolor));
                            zysp.setText(Integer.parseInt(zysp.getText().toString()) + 1 + "");
                            Toast.makeText(context, responseObj.getMsg(), Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                ansCon.postJson(jsonObj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // fwtd 点赞/取消点赞
    public void changefwtd() {
        // Same toggle as changezysp but for type 2, driven by isFwtdLiked and fwtdLikedId and
        // updating fwtd's colour and count.
        try {
            if (isFwtdLiked) {
                // 已点赞 -> 取消点赞
                progressDialog.show();
                JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduimakliked/delete", "2");
                jsonObj.put("canshu", "id=" + fwtdLikedId);
                AnsmipHttpConnection ansCon = new AnsmipHttpConnection(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                            if (responseObj.getResult().equals("ok")) {
                                fwtdLikedId = "";
                                isFwtdLiked = false;
                                fwtd.setTextColor(getResources().getColor(R.color.white));
                                fwtd.setText(Integer.parseInt(fwtd.getText().toString()) - 1 + "");
                                Toast.makeText(context, responseObj.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                ansCon.postJsonbyString(jsonObj);
            } else {
                // 未点赞 -> 添加点赞
                progressDialog.show();
                JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduimakliked/add", "2");
                jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(context));
                jsonObj.getJSONObject("params").put("collectId", imark_id);
                jsonObj.getJSONObject("params").put("collectType", "2");
                jsonObj.getJSONObject("params").put("insId", parentid);
                jsonObj.getJSONObject("params").put("type", "2");
                AnsmipHttpConnection ansCon = new AnsmipHttpConnection(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            _M responseObj = _F.createResponseJsonObj(msg.obj.toString());
                            if (responseObj == null || responseObj.getData() == null) return;
                            JSONObject obj = responseObj.getData();
                            // The returned id is kept so a later call can delete exactly this
                            // record.
                            fwtdLikedId = obj.getString("id");
                            isFwtdLiked = true;
                            fwtd.setTextColor(getResources().getColor(R.color.startcolor));
                            fwtd.setText(Integer.parseInt(fwtd.getText().toString()) + 1 + "");
                            Toast.makeText(context, responseObj.getMsg(), Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                ansCon.postJson(jsonObj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds every view field from the inflated view and sets fixed visibility: rl_top and back are
     * hidden and me is shown. It also attaches item_normal to zdgwd over the shared list, which
     * must happen before initData notifies it.
     */
    private void initView() {
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        rl_top.setVisibility(View.GONE);
        me = (RelativeLayout) view.findViewById(R.id.me);
        me.setVisibility(View.VISIBLE);
        exit = (TextView) view.findViewById(R.id.exit);
        back = (ImageView) view.findViewById(R.id.back);
        fx = (ImageView) view.findViewById(R.id.fx);
        logo = (ImageView) view.findViewById(R.id.logo);
        t_ll = (TextView) view.findViewById(R.id.t_ll);
        imark_name = (TextView) view.findViewById(R.id.imark_name);
        zysp = (TextView) view.findViewById(R.id.zysp);
        fwtd = (TextView) view.findViewById(R.id.fwtd);
        zdgwd = (NoScrollListView) view.findViewById(R.id.zdgwd);
        label_country = (LineBreakLayout_hs) view.findViewById(R.id.label_country);
        introduce = (TextView) view.findViewById(R.id.introduce);
        date_address = (TextView) view.findViewById(R.id.date_address);
        last_fy = (TextView) view.findViewById(R.id.last_fy);
        item_normal = new Item_normal(this.context, list);
        zdgwd.setAdapter(item_normal);
        label_gv = (LineBreakLayout_blue) view.findViewById(R.id.label_gv);
        main1 = (RelativeLayout) view.findViewById(R.id.main1);
        // The content frame uses an id from the com.yang.mytab resources, the same id initFragment
        // adds child fragments to.
        content = (FrameLayout) view.findViewById(com.yang.mytab.R.id.content);
        zysp_ll = (LinearLayout) view.findViewById(R.id.zysp_ll);
        fwtd_ll = (LinearLayout) view.findViewById(R.id.fwtd_ll);

        back.setVisibility(View.GONE);
        scgj = (LinearLayout) view.findViewById(R.id.scgj);
        gwdbj = (LinearLayout) view.findViewById(R.id.gwdbj);
        gjsjjdj = (LinearLayout) view.findViewById(R.id.gjsjjdj);
        zdgwd_ll = (LinearLayout) view.findViewById(R.id.zdgwd_ll);
        zhycfy = (LinearLayout) view.findViewById(R.id.zhycfy);
        jxd_ll = (LinearLayout) view.findViewById(R.id.jxd_ll);
        jxd = (TextView) view.findViewById(R.id.jxd);
        zdgwd.setFocusable(false);
        zdgwd.setFocusableInTouchMode(false);
    }



    /**
     * 退出登录后跳转到登录页
     */
    @Override
    public void onLoginOut() {
        // Runs through the callback registered in onCreateView when the client reports a logout,
        // and opens Login with the same type "1" extra as the offline exit branch.
        Intent intent = new Intent(getContext(), Login.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    public void onKickOut(int i) {

    }
}
