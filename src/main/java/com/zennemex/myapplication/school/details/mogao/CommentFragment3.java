/*
 * Shows the replies to one post in two places, an inline list on the page and a bottom dialog with
 * a second copy of the list, and lets a signed-in user post, reply to, like, delete and report
 * replies. Every action builds a JSON request, posts it through AnsmipHttpConnection, and handles
 * the answer in an anonymous Handler on the main thread. The inline list lives in list with
 * commentListAdapter and reloads through selectComment. The dialog list lives in allList with
 * allComment and reloads through selectAllComment. Both lists share progressDialog, popupWindow
 * and the comment_num counter, and closing the dialog reloads the inline list.
 */
package com.zennemex.myapplication.school.details.mogao;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.community.adapter.CommentListAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.util.CommonUtil;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment that owns both reply lists. It is its own click listener only for the add-reply text
 * and the "show all" button; all other taps arrive through the adapter callbacks wired in
 * adapterOnClick and allOnClick.
 */
public class CommentFragment3 extends Fragment implements View.OnClickListener {

    /**
     * Read from the "insId" argument in onCreateView and not used by any request below.
     */
    private String insId;
    /**
     * Post id read from the "postId" argument; it is sent as postId or subjectId in every request,
     * so it must be set before onViewCreated triggers the first load.
     */
    private String mocId;
    private TextView dynamic_text;
    /**
     * Inline reply list, refilled from list each time selectComment gets an answer.
     */
    private MyListView comment_list;
    private TextView comment_num;
    /**
     * Replaced by a new instance on every inline load, so adapterOnClick must run again after each
     * replacement to attach the callbacks.
     */
    private CommentListAdapter commentListAdapter;
    private Button btn_comment;
    private TextView add_comment;
    /**
     * The bottom dialog that holds the full list; its dismiss listener reloads the inline list.
     */
    private Dialog dialog1;
    private String replyType;
    /**
     * List view inside dialog1, assigned each time showAllComment inflates a new dialog.
     */
    private MyListView all_list;
    private CommentListAdapter allComment;
    /**
     * Shared by the "more" menus of both lists; the touch listener sets it to null after
     * dismissing it.
     */
    private PopupWindow popupWindow;
    /**
     * Bottom sheet for the report form, kept as a field so the submit button can close it.
     */
    private BottomSheetDialog dialog;
    private ListView reportst;
    private Context mcontext;
    private CustomProgressDialog progressDialog;//加载遮罩
    /**
     * Backing data for the inline list; selectComment only appends to it, so every caller clears
     * it first to avoid showing each reply twice.
     */
    private ArrayList<ExpandGroup> list = new ArrayList<ExpandGroup>();
    //排序的方式
    private String sortType = "2";
    //帖子的类别
    private String articleType = "1";
    //所有的评论
    private ArrayList<ExpandGroup> allList = new ArrayList<ExpandGroup>();
    private String pl_num="";

    /**
     * Returns a fragment with no arguments; the caller has to attach a Bundle with "postId" and
     * "replyType" (and optionally "insId") before the fragment is shown, or mocId and replyType
     * stay null.
     */
    public static CommentFragment3 newInstance() {
        CommentFragment3 fragment = new CommentFragment3();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Starts as null so that a failure during inflation returns no view instead of throwing
        // out of the lifecycle call.
        View view=null;
        try {
            view = inflater.inflate(R.layout.fragment_comment3, container, false);
            //拿到传过来的值
            Bundle bundle = getArguments();
            // Without a Bundle the three id fields keep their previous values, which are null on a
            // fresh instance.
            if(bundle!=null){
                insId = bundle.getString("insId");
                mocId = bundle.getString("postId");
                replyType = bundle.getString("replyType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept because onClick passes a Context to the login helpers.
        mcontext=getContext();
        //初始化加载遮罩
        progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);
        comment_list = (MyListView) view.findViewById(R.id.comment_list);
        add_comment = (TextView) view.findViewById(R.id.add_comment);
        // Both buttons route to this fragment's onClick, which switches on the view id.
        add_comment.setOnClickListener(this);
        btn_comment = (Button) view.findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        comment_num = (TextView) view.findViewById(R.id.comment_num);
        //请求数据
        list.clear();
        // The inline list starts from an empty state and the first load uses the default sortType
        // field.
        selectComment(mocId, replyType, sortType);
    }

    @Override
    public void onClick(View v) {
        // add_comment opens the top-level reply box, which does its own login and permission
        // checks; btn_comment only requires a signed-in user.
        switch (v.getId()) {
            case R.id.add_comment:
                showLabel(mocId);
                break;
            case R.id.btn_comment:
                // A null or empty user id means not signed in; GetCzz.getUserId is called twice
                // here and in the checks below.
                if (GetCzz.getUserId(mcontext) == null || GetCzz.getUserId(mcontext).equals("")) {
                    CategoryMap.showLogin(mcontext, "您未登录，无法查看，是否登录");
                } else {
                    showAllComment();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 请求评论列表
     *
     * @param mocId    帖子id
     * @param replyType    评论类型
     * @param sortType    排序类型
     */
    public void selectComment(String mocId, String replyType, String sortType) {
        // Loads the replies of one post into list and rebuilds the inline adapter. It does not
        // clear list, so callers clear it beforehand, and it shows the loading overlay that the
        // response handler cancels in its finally block.
        try {
            progressDialog.show();
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            // The current user id is sent so the server can fill likeByCurrentAccount for each
            // reply; delSign "0" is a fixed filter value sent with each load.
            reqJsonObj.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(getContext()));
            reqJsonObj.getJSONObject("params").put("delSign", "0");
            reqJsonObj.getJSONObject("params").put("postId", mocId);
            reqJsonObj.getJSONObject("params").put("sortType", sortType);
            reqJsonObj.getJSONObject("params").put("replyType", replyType);
            // A Handler created with no Looper argument binds to the calling thread, so when this
            // runs on the main thread the response is handled there and may touch views directly.
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // msg.obj carries the raw response text; the result is used only if it and
                        // its data part are present, otherwise a server error toast is shown.
                        _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                        if (resObj != null && resObj.getData() != null) {
                            // The counter shows the server's totalCount, not the number of rows
                            // parsed into list.
                            comment_num.setText(resObj.getData().get("totalCount").toString());
                            JSONArray dataList = (JSONArray) resObj.getData().get("dataList");
                            // Every reply item must contain the keys read below; getString and
                            // getBoolean throw JSONException on a missing key, which ends the loop
                            // in the outer catch, leaves the replies parsed so far in list and
                            // skips building the adapter.
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject json = (JSONObject) dataList.get(i);
                                String id = json.getString("id");//评论id
                                String headPortrait = json.getString("headPortrait");//头像
                                String nickname = json.getString("nickname");//昵称
                                String likecount = json.getString("likecount");//点赞个数
                                String replycontent = json.getString("replycontent");//评论内容
                                boolean flag = json.getBoolean("likeByCurrentAccount");
                                // eduPo may be an object or some other value such as JSON null;
                                // only an object gives an institution name, otherwise item_else
                                // stays null.
                                Object eduPo = json.get("eduPo");
                                String item_else = null;// 评论的机构(可能没有)
                                if (eduPo instanceof JSONObject) {
                                    item_else = ((JSONObject) eduPo).getString("institutionName");
                                }
                                //设置时间
                                String replytime = json.getString("replytime");
                                // A time that does not match the pattern is only logged, and the
                                // reply keeps a null date.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(replytime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //评论人id
                                String accountid = json.getString("accountid");
                                // Stored on the group so jump() can open the author's card with
                                // both the account id and this value.
                                String chooseInsId = json.getString("chooseInsId");
                                //获取二级评论的数据
                                Object fromString = new JSONTokener(json.get("childList").toString())
                                        .nextValue();
                                // The childList value is turned into text and parsed again only to
                                // test its type; if it is an array the nested replies are read,
                                // otherwise list2 is set to null.
                                ArrayList<ExpandItem> list2 = new ArrayList<ExpandItem>();
                                if (fromString instanceof JSONArray) {
                                    // The array is read from json again rather than from the
                                    // parsed copy, so the items below are the original
                                    // JSONObjects.
                                    JSONArray p = (JSONArray) json.get("childList");
                                    for (int j = 0; j < p.length(); j++) {
                                        JSONObject child = (JSONObject) p.get(j);
                                        String id2 = child.getString("id");//回复id
                                        String item_name2 = child.getString("nickname");//回复昵称
                                        String elseName = child.getString("becommentedAccountName");//被回复的人（昵称）
                                        String headPortrait2 = child.getString("headPortrait");//回复头像
                                        String item_question2 = child.getString("replycontent");//回复内容
                                        //二级评论的上传时间
                                        String item_date2 = child.getString("replytime");

                                        //设置二级评论的时间
                                        SimpleDateFormat sdf2 = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm");
                                        Date date2 = null;
                                        try {
                                            date2 = sdf2.parse(item_date2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid2 = child.getString("accountid");// 回复人的id
                                        String commkeNum2 = child.getString("likecount");//点赞数
                                        boolean flag2 = child.getBoolean("likeByCurrentAccount");
                                        String chooseInsId2 = child.getString("chooseInsId");
                                        String becommentedInsId = child.getString("becommentedInsId");
                                        String becommentedAccountId = child.getString("becommentedAccountId");
                                        // Each nested reply becomes an ExpandItem; its own
                                        // chooseInsId and the chooseInsId of the person it answers
                                        // are stored in two separate slots.
                                        ExpandItem item3 = new ExpandItem();
                                        item3.setId(id2);
                                        item3.setItem_portrait(headPortrait2);
                                        item3.setItem_name(item_name2);
                                        item3.setItem_elseName(elseName);
                                        item3.setItem_share(item_question2);
                                        item3.setItem_date(date2);
                                        item3.setItemkeNum(commkeNum2);
                                        item3.setFlag(flag2);
                                        item3.setAccountid(accountid2);
                                        item3.setBecommentedAccountId(becommentedAccountId);
                                        item3.setChooseInsId1(chooseInsId2);
                                        item3.setChooseInsId2(becommentedInsId);
                                        list2.add(item3);
                                    }
                                } else {
                                    // A non-array childList gives null, while an empty array gives
                                    // an empty list, so the adapter receives both cases.
                                    list2 = null;
                                }
                                // Constructor order is id, portrait, nickname, institution, text,
                                // date, like count, author id, nested replies, like flag,
                                // chooseInsId; the two lists of this file must keep the same
                                // order.
                                ExpandGroup item2 = new ExpandGroup(id, headPortrait, nickname, item_else,
                                        replycontent, date, likecount, accountid, list2, flag, chooseInsId);
                                list.add(item2);
                            }
                            //没有评论时显示提示文字，并设置适配器
                            if (list.size() == 0) {
                                // With no replies the placeholder text replaces the list; any
                                // reply hides the placeholder again.
                                dynamic_text.setVisibility(View.VISIBLE);
                                comment_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                comment_list.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built on each load over the same list object; the
                            // post id is taken from the field because the parameter named mocId
                            // shadows it in this method.
                            commentListAdapter = new CommentListAdapter(list, getContext(), 2, CommentFragment3.this.mocId,articleType);
                            comment_list.setAdapter(commentListAdapter);
                            // The new adapter carries no listener yet, so the callbacks are
                            // attached right after setAdapter.
                            adapterOnClick();
                        } else {
                            Toast.makeText(getContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Cancelling in finally closes the overlay after a JSONException as well
                        // as after a normal answer.
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * adapter的接口回调，点击某一项时传递过来的参数
     */
    public void adapterOnClick() {
        // Attaches the like, "more", avatar jump and plain click callbacks to the inline adapter;
        // every position refers to an index in list.
        commentListAdapter.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter adapter, View v, final int position) {
                // Liking needs a signed-in user and a non-empty user source; the two failures show
                // a login prompt and a no-permission toast respectively.
                if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                    CategoryMap.showLogin(getContext(), "您未登录，无法点赞，是否登录");
                } else if (GetCzz.getUserSource(getContext()) == null || GetCzz.getUserSource(getContext()).equals("")) {
                    Toast.makeText(getContext(), "您无权限", Toast.LENGTH_LONG).show();
                } else if (list.get(position).isFlag()) {
                    //点赞后的再一次点击(取消点赞)
                    try {
                        // The row's current flag decides the request: an already liked reply sends
                        // the delete-like request, any other sends the add-like request.
                        progressDialog.show();
                        JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                        reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                        // The reply is identified by its id, read when the request is built rather
                        // than when the answer arrives.
                        reqJsonObj.getJSONObject("params").put("replyid", list.get(position).getId());
                        AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // The overlay is closed before the response is checked, so it also
                                // closes when the request fails with a non-200 code.
                                progressDialog.cancel();
                                _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                                // Only code 200 changes the row; the flag and count are updated
                                // locally instead of reloading the whole list.
                                if (resObj.getRescode() == 200) {
                                    list.get(position).setFlag(false);
                                    // The like count is stored as a string, so it is parsed,
                                    // changed and written back; for example "5" becomes "4" after
                                    // removing a like.
                                    int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                    list.get(position).setCommkeNum(String.valueOf(keNum - 1));
                                    commentListAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new AnsmipWaitingTools(getContext()));
                        httpConnection.postJson(reqJsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        progressDialog.show();
                        // Mirror of the branch above; on code 200 the flag turns true and a count
                        // of "5" becomes "6".
                        JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                        reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                        reqJsonObj.getJSONObject("params").put("replyid", list.get(position).getId());
                        AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                progressDialog.cancel();
                                _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                                if (resObj.getRescode() == 200) {
                                    list.get(position).setFlag(true);
                                    int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                    list.get(position).setCommkeNum(String.valueOf(keNum + 1));
                                    commentListAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new AnsmipWaitingTools(getContext()));
                        httpConnection.postJson(reqJsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void more(BaseAdapter adapter, View v, final int position) {
                if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                    CategoryMap.showLogin(getContext(), "您未登录，无法操作，是否登录");
                } else {
                    // The menu layout depends on ownership: a reply whose author id equals the
                    // signed-in user id gets the layout with a delete entry, any other reply gets
                    // the plain layout.
                    View menu;
                    //自己的评论
                    if (list.get(position).getAccountid().equals(GetCzz.getUserId(getContext()))) {
                        //评论的删除按钮
                        menu = LayoutInflater.from(getContext()).inflate(R.layout.activity_more_de, null, false);
                        // The delete entry exists only in the owner layout, so this listener is
                        // set only in that branch.
                        TextView delect = (TextView) menu.findViewById(R.id.more_delect);
                        delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // The id is read from list when the entry is tapped, and
                                // deleteComment reloads the whole inline list afterwards.
                                deleteComment(list.get(position).getId(), position);
                            }
                        });
                    } else {
                        menu = LayoutInflater.from(getContext()).inflate(R.layout.activity_more, null, false);
                    }
                    // A new popup replaces the field each time, wrapping its content; the true
                    // flag makes it focusable.
                    popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // Anchored under the tapped row's comm_more view and shifted 100 pixels to the
                    // left.
                    popupWindow.showAsDropDown(v.findViewById(R.id.comm_more), -100, 0);
                    // A touch on the menu body closes it and clears the field; returning false
                    // lets the touched entry still receive its click.
                    menu.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            //判断消失
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    // Both layouts are expected to contain the reply and report entries, since
                    // they are looked up after either branch.
                    TextView more_say = (TextView) menu.findViewById(R.id.more_say);
                    TextView more_report = (TextView) menu.findViewById(R.id.more_report);
                    //添加二级评论
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A reply to a reply passes the row's id as both the thread id and the
                            // parent id, and the literal "2" as the reply type instead of the
                            // fragment's replyType.
                            popupWindow.dismiss();
                            //点击评论弹出一个框，相当于dialog
                            addElseComment(list.get(position).getId(), list.get(position).getId(), mocId, "2");
                        }
                    });
                    //举报
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // The report targets the tapped reply's id; the post id is added
                            // inside showReportDialog.
                            showReportDialog(list.get(position).getId());
                        }
                    });
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View v, int position) {
                // Only a row with a non-null author id opens the profile card.
                if(list.get(position).getAccountid()!=null){
                    CommonUtil.JumpMeCard(list.get(position).getAccountid(), list.get(position).getChooseInsId(), getContext());
                }
            }

            // Plain clicks are required by the listener interface and do nothing here.
            @Override
            public void onClick(View v) {
            }

        });
    }

    /**
     * 删除评论
     *
     * @param position
     */
    public void deleteComment(String id, final int position) {
        // Deletes one reply by id and reloads the inline list; position is not used by the
        // request.
        try {
            // The id travels in the request path as a query parameter, and no params are added to
            // the body.
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + id, "2");
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                    // A missing response or missing data part shows a service error toast; data
                    // with a code other than 200 shows nothing.
                    if (resObj != null && resObj.getData() != null) {
                        if (resObj.getRescode() == 200) {
                            // The list is emptied and the adapter notified before the reload,
                            // because selectComment appends to list.
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            selectComment(mocId, replyType, sortType);
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            // Any exception while building or sending the request is swallowed with no message.
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 某一评论添加评论
     *
     * @param commendid
     * @param parentid
     * @param postId
     * @param replyType
     */
    private void addElseComment(final String commendid, final String parentid, final String postId, final String replyType) {
        // Bottom dialog with one text box for answering a single reply; the parameters are
        // captured for the confirm button and passed on to addCommenttwo unchanged.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        View inflate = View.inflate(getContext(), R.layout.dialog_edit, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Gravity bottom, a width of -1 (MATCH_PARENT) and wrap-content height make the box span
        // the screen at the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // 获取编辑框焦点
        final EditText edit_text = (EditText) inflate.findViewById(R.id.edit_text);
        // Gaining or losing focus forces the soft keyboard visible on this dialog; the
        // requestFocus call below triggers it at once so the keyboard opens with the box.
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //此处为得到焦点时的处理内容
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        // 设置自动弹出键盘
        edit_text.requestFocus();
        // Text is trimmed first, so input of only spaces counts as empty, shows a toast and keeps
        // the dialog open; valid input sends the request and closes the dialog without waiting for
        // the answer.
        Button determine = (Button) inflate.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    addCommenttwo(commendid, parentid, postId, content, replyType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 某一评论的下面的评论
     */

    public void addCommenttwo(String commendid, String parentid, String postId,
                              final String content, String replayType) {
        // Posts a nested reply. The JSON parameter is named replayType, so inside the handler
        // replyType means the fragment field, and the reload uses the field rather than the value
        // sent.
        try {
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
            //评论的归属地点
            reqJsonObj.getJSONObject("params").put("chooseInsId", "");
            // commendId names the thread's top reply and parentid the reply being answered;
            // addElseComment passes the same id for both.
            reqJsonObj.getJSONObject("params").put("commendId", commendid);//评论楼id ；
            reqJsonObj.getJSONObject("params").put("parentid", parentid);//父级id
            reqJsonObj.getJSONObject("params").put("postId", postId);//帖子id
            reqJsonObj.getJSONObject("params").put("replyType", replayType);//帖子类型
            reqJsonObj.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Success needs a response, its data part and code 200; a missing response or
                    // data part shows a service error toast, any other code is silent.
                    _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                    if (resObj != null && resObj.getData() != null) {
                        if (resObj.getRescode() == 200) {
                            try {
                                // The data part is parsed as a JSON object only as a check: if
                                // parsing fails the catch skips both the reload and the success
                                // toast.
                                JSONObject js = new JSONObject(resObj.getData().toString());
                                // The list is cleared before the reload so selectComment does not
                                // append duplicates; the adapter is used without a null check,
                                // which holds because this path starts from a row of an already
                                // built adapter.
                                list.clear();
                                commentListAdapter.notifyDataSetChanged();
                                selectComment(mocId, replyType, sortType);
                                Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the report bottom sheet for one reply id. The six labels are both the rows shown by
     * ReportListAdapter and the keys mapped to type codes on submit, so the two lists must stay in
     * the same wording.
     */
    private void showReportDialog(final String id) {
        String[] types = new String[]{"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        final ArrayList<String> list_type = new ArrayList<String>();
        // The array is copied into an ArrayList because ReportListAdapter takes a list.
        for (int i = 0; i < types.length; i++) {
            list_type.add(types[i]);
        }
        // A new bottom sheet replaces the field each time, so the submit button always closes the
        // sheet it belongs to.
        dialog = new BottomSheetDialog(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.activity_report, null);
        reportst = (ListView) inflate.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(getContext(), list_type);
        reportst.setAdapter(reportListAdapter);
        final EditText textView = (EditText) inflate.findViewById(R.id.supp_edit);
        Button report = (Button) inflate.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter reports the chosen label under the key "type"; a null label means
                // nothing is chosen, which shows a toast and keeps the sheet open.
                String check = (String) reportListAdapter.getCheck().get("type");
                if (check != null) {
                    // Each label maps to its position in the array counted from one; for example
                    // the fourth label gives "4" and the last gives "6", and a label outside the
                    // chain leaves the code empty.
                    String type = "";
                    if (check.equals("不实信息")) {
                        type = "1";
                    } else if (check.equals("违反内容")) {
                        type = "2";
                    } else if (check.equals("涉黄涉黑")) {
                        type = "3";
                    } else if (check.equals("广告垃圾")) {
                        type = "4";
                    } else if (check.equals("泄漏我的隐私")) {
                        type = "5";
                    } else if (check.equals("其他")) {
                        type = "6";
                    }
                    // The free text is optional: it is trimmed and sent even when empty.
                    String content = textView.getText().toString().trim();
                    // articleType is the field value "1", chooseInsId is null, the reply id
                    // becomes commendId and the post id becomes subjectId.
                    addReport(articleType, null, id, content, mocId, type, GetCzz.getUserId(getContext()));
                    // The sheet closes as soon as the request is sent; the result arrives later as
                    // a toast.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The content is set after the listeners are attached and just before showing, so the
        // sheet opens fully wired.
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * @param articleType 帖子的来源
     * @param chooseInsId 选中的值的id
     * @param commendId   评论楼层的id
     * @param content     举报的内容
     * @param mocId   帖子的id
     * @param type        举报的类型
     * @param userId      用户id
     */
    public void addReport(String articleType, String chooseInsId, String commendId, String content, String mocId, String type, String userId) {
        // Sends one report to a separate path from the forum reply requests; the user id is passed
        // in by the caller rather than read here.
        try {
            JSONObject reqJsonObj = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            reqJsonObj.getJSONObject("params").put("articleType", articleType);
            // In org.json, putting a null value removes the key, so a null chooseInsId is left out
            // of the request entirely.
            reqJsonObj.getJSONObject("params").put("chooseInsId", chooseInsId);
            reqJsonObj.getJSONObject("params").put("commendId", commendId);
            reqJsonObj.getJSONObject("params").put("content", content);
            // The post id is sent under subjectId, not postId as in the reply requests.
            reqJsonObj.getJSONObject("params").put("subjectId", mocId);
            reqJsonObj.getJSONObject("params").put("type", type);
            reqJsonObj.getJSONObject("params").put("userId", userId);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                    // Code 200 shows a thank-you toast; any other code shows nothing.
                    if (resObj.getRescode() == 200) {
                        Toast.makeText(getContext(), "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 最外面的添加评论
     */
    private void showLabel(final String id ) {
        // Top-level reply box: the user must be signed in and have a non-empty user source; a
        // signed-in user without a source gets a no-permission toast instead of the dialog.
        if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
            CategoryMap.showLogin(getContext(), "您未登录，无法评论，是否登录");
        } else if (GetCzz.getUserSource(getContext()) != null && !GetCzz.getUserSource(getContext()).equals("")) {
            // Same bottom dialog, focus handling and empty-text check as addElseComment, but the
            // confirm button posts a top-level reply.
            final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
            View inflate = View.inflate(getContext(), R.layout.dialog_edit, null);
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
            dialogWindow.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            // 获取编辑框焦点
            final EditText edit_text = (EditText) inflate.findViewById(R.id.edit_text);
            edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //此处为得到焦点时的处理内容
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
            // 设置自动弹出键盘
            edit_text.requestFocus();
            Button determine = (Button) inflate.findViewById(R.id.determine);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = edit_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // The post id fills both the parent id and the post id, which is how a
                        // top-level reply is sent.
                        addComment(id, id, content, replyType);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Reached only when the user is signed in but has no user source.
            Toast.makeText(getContext(), "您无权限添加", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 请求添加评论
     *
     * @param parentid
     * @param postId
     * @param content
     * @param replyType
     */
    public void addComment(String parentid, String postId, final String content, String replyType) {
        // Posts a top-level reply with empty commendId and chooseInsId. Its parameter replyType
        // shadows the field, so the value passed in is both sent and used for the reload.
        try {
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
            //评论的归属地点
            reqJsonObj.getJSONObject("params").put("chooseInsId", "");
            //评论楼id ；
            reqJsonObj.getJSONObject("params").put("commendId", "");
            //父级id
            reqJsonObj.getJSONObject("params").put("parentid", parentid);
            // For a top-level reply postId and parentid hold the same post id, as passed by
            // showLabel.
            reqJsonObj.getJSONObject("params").put("postId", postId);//帖子id
            reqJsonObj.getJSONObject("params").put("replyType", replyType);//帖子类型
            reqJsonObj.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                    // Only data together with code 200 triggers a reload; a failed request gives
                    // no message.
                    if (resObj.getData() != null && resObj.getRescode() == 200) {
                        try {
                            // As in addCommenttwo, parsing the data as an object is a gate: a
                            // JSONException skips both the reload and the toast.
                            JSONObject js = new JSONObject(resObj.getData().toString());
                            list.clear();
                            // This reply can be posted before the first load has built an adapter,
                            // so the notify call is guarded here.
                            if (commentListAdapter != null) {
                                commentListAdapter.notifyDataSetChanged();
                            }
                            // selectComment shows the overlay again and rebuilds the adapter, so
                            // the new reply appears after the answer arrives.
                            selectComment(mocId, replyType, sortType);
                            Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示所有评论的dialog
     */
    private void showAllComment() {
        // Opens the full reply list in a bottom dialog. Each call inflates a new dialog and list
        // view and starts its own load, and its dismiss listener ties it back to the inline list.
        dialog1 = new Dialog(getContext(), R.style.MyDialog);
        View inflate1 = View.inflate(getContext(), R.layout.activity_pl, null);
        dialog1.setContentView(inflate1);
        Window dialogWindow1 = dialog1.getWindow();
        dialogWindow1.setGravity(Gravity.BOTTOM);
        dialogWindow1.setWindowAnimations(R.style.main_menu_animStyle);
        // Spans the screen width at the bottom like the single-box dialogs.
        dialogWindow1.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog1.show();
        Button all_close = (Button) inflate1.findViewById(R.id.all_close);
        // 关闭评论框
        all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button only dismisses; the reload happens in the dismiss listener, so
                // it also runs when the dialog is closed any other way.
                dialog1.dismiss();
            }
        });

        // Assigned before the load starts so the response handler finds the list view of this
        // dialog.
        all_list = (MyListView) inflate1.findViewById(R.id.all_list);
        // The dialog list is requested with an empty sort type, unlike the inline list, which uses
        // the sortType field.
        selectAllComment(mocId, replyType, "");
        final EditText all_edit = (EditText) inflate1.findViewById(R.id.all_edit);
        final TextView all_release = (TextView) inflate1.findViewById(R.id.all_release);
        // Colours the send text by content: one colour while the box holds any text and another
        // when it is empty; the colour is only a hint, since the click handler checks the text
        // itself.
        all_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    all_release.setTextColor(Color.parseColor("#20BCFF"));
                } else {
                    all_release.setTextColor(Color.parseColor("#99DFF9"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Trimmed empty text shows a toast; otherwise the reply is posted with the post id as both
        // parent and post id.
        all_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = all_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    allAddComment(mocId, mocId, content, replyType);
                    // The box is cleared right after sending, before the server answers, so a
                    // failed post loses the typed text.
                    all_edit.setText("");
                } else {
                    Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Replies added, deleted or liked inside the dialog change only allList, so on closing the
        // inline list is cleared and loaded again to match the server.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(mocId, replyType, sortType);
            }
        });
    }

    /**
     * 评论的dialog中的显示所有的评论集合
     *
     * @param replyType 评论类型
     */
    public void selectAllComment(String mocId, String replyType, String sortType) {
        // Same request and parsing as selectComment, but the rows go into allList, shown in the
        // dialog's list view. It clears allList itself before filling it, so callers need not.
        try {
            progressDialog.show();
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            reqJsonObj.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(getContext()));
            reqJsonObj.getJSONObject("params").put("delSign", "0");
            reqJsonObj.getJSONObject("params").put("postId", mocId);
            // Callers in this file pass an empty string here.
            reqJsonObj.getJSONObject("params").put("sortType", sortType);
            reqJsonObj.getJSONObject("params").put("replyType", replyType);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // A missing response or data part shows the server error toast and leaves
                        // the dialog list as it was.
                        _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                        if (resObj != null && resObj.getData() != null) {
                            // The dialog load updates the same counter on the page as the inline
                            // load.
                            comment_num.setText(resObj.getData().get("totalCount").toString());
                            JSONArray dataList = (JSONArray) resObj.getData().get("dataList");
                            // Cleared after a valid answer arrives, so a failed request keeps the
                            // old rows on screen.
                            allList.clear();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject json = (JSONObject) dataList.get(i);
                                String id = json.getString("id");//评论id
                                String headPortrait = json.getString("headPortrait");//头像
                                String nickname = json.getString("nickname");//姓名
                                String likecount = json.getString("likecount");//点赞个数
                                String replycontent = json.getString("replycontent");//评论内容
                                boolean flag = json.getBoolean("likeByCurrentAccount");
                                Object eduPo = json.get("eduPo");
                                String item_else = null;// 评论的机构(可能没有)
                                if (eduPo instanceof JSONObject) {
                                    item_else = ((JSONObject) eduPo).getString("institutionName");
                                }
                                //设置时间
                                String replytime = json.getString("replytime");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(replytime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //评论人id
                                String accountid = json.getString("accountid");
                                String chooseInsId = json.getString("chooseInsId");
                                //获取二级评论的数据
                                Object fromString = new JSONTokener(json.get("childList").toString())
                                        .nextValue();
                                ArrayList<ExpandItem> list2 = new ArrayList<ExpandItem>();
                                if (fromString instanceof JSONArray) {
                                    JSONArray p = (JSONArray) json.get("childList");
                                    for (int j = 0; j < p.length(); j++) {
                                        JSONObject child = (JSONObject) p.get(j);
                                        String id2 = child.getString("id");//回复id
                                        String item_name2 = child.getString("nickname");//回复昵称
                                        String elseName = child.getString("becommentedAccountName");//被回复的人（昵称）
                                        String headPortrait2 = child.getString("headPortrait");//回复头像
                                        String item_question2 = child.getString("replycontent");//回复内容
                                        //二级评论的上传时间
                                        String item_date2 = child.getString("replytime");
                                        //设置二级评论的时间
                                        SimpleDateFormat sdf2 = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm");
                                        Date date2 = null;
                                        try {
                                            date2 = sdf2.parse(item_date2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid2 = child.getString("accountid");// 回复人的id
                                        String commkeNum2 = child.getString("likecount");//点赞数
                                        boolean flag2 = child.getBoolean("likeByCurrentAccount");
                                        String chooseInsId2 = child.getString("chooseInsId");
                                        String becommentedInsId = child.getString("becommentedInsId");
                                        String becommentedAccountId = child.getString("becommentedAccountId");
                                        ExpandItem item3 = new ExpandItem();
                                        item3.setId(id2);
                                        item3.setItem_portrait(headPortrait2);
                                        item3.setItem_name(item_name2);
                                        item3.setItem_elseName(elseName);
                                        item3.setItem_share(item_question2);
                                        item3.setItem_date(date2);
                                        item3.setItemkeNum(commkeNum2);
                                        item3.setFlag(flag2);
                                        item3.setAccountid(accountid2);
                                        item3.setBecommentedAccountId(becommentedAccountId);
                                        item3.setChooseInsId1(chooseInsId2);
                                        item3.setChooseInsId2(becommentedInsId);
                                        list2.add(item3);
                                    }
                                } else {
                                    list2 = null;
                                }
                                // Same constructor order as the inline list, so both adapters read
                                // the fields the same way.
                                ExpandGroup item2 = new ExpandGroup(id, headPortrait, nickname, item_else, replycontent, date, likecount, accountid, list2, flag, chooseInsId);
                                allList.add(item2);
                            }
                            //设置适配器  返回值不为空
                            allComment = new CommentListAdapter(allList, getContext(), 2, CommentFragment3.this.mocId, articleType);
                            all_list.setAdapter(allComment);
                            allOnClick();
                        } else {
                            Toast.makeText(getContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The shared overlay is closed whether parsing succeeded or failed.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * adapter的接口回调，点击某一项时传递过来的参数
     */
    public void allOnClick() {
        // Dialog version of adapterOnClick: positions index allList, counts update allComment, and
        // delete and reply go to the "All" methods that reload the dialog list instead of the
        // inline one.
        allComment.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter adapter, View v, final int position) {
                // Same checks as the inline like: signed in first, then a non-empty user source.
                if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                    CategoryMap.showLogin(getContext(), "您未登录，无法点赞，是否登录");
                } else if (GetCzz.getUserSource(getContext()) == null || GetCzz.getUserSource(getContext()).equals("")) {
                    Toast.makeText(getContext(), "您无权限", Toast.LENGTH_LONG).show();
                } else if (allList.get(position).isFlag()) {
                    //点赞后的再一次点击(取消点赞)
                    try {
                        progressDialog.show();
                        JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                        reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                        reqJsonObj.getJSONObject("params").put("replyid", allList.get(position).getId());
                        AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                progressDialog.cancel();
                                _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                                if (resObj.getRescode() == 200) {
                                    // Only the dialog row changes; the inline list catches up when
                                    // the dialog is dismissed and reloads.
                                    allList.get(position).setFlag(false);
                                    int keNum = Integer.valueOf(allList.get(position).getCommkeNum());
                                    allList.get(position).setCommkeNum(String.valueOf(keNum - 1));
                                    allComment.notifyDataSetChanged();
                                }
                            }
                        }, new AnsmipWaitingTools(getContext()));
                        httpConnection.postJson(reqJsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        progressDialog.show();
                        JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                        reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                        reqJsonObj.getJSONObject("params").put("replyid", allList.get(position).getId());
                        AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                progressDialog.cancel();
                                _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                                if (resObj.getRescode() == 200) {
                                    allList.get(position).setFlag(true);
                                    int keNum = Integer.valueOf(allList.get(position).getCommkeNum());
                                    allList.get(position).setCommkeNum(String.valueOf(keNum + 1));
                                    allComment.notifyDataSetChanged();
                                }
                            }
                        }, new AnsmipWaitingTools(getContext()));
                        httpConnection.postJson(reqJsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void more(BaseAdapter adapter, View v, final int position) {
                if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                    CategoryMap.showLogin(getContext(), "您未登录，无法操作，是否登录");
                } else {
                    View menu;
                    //自己的评论
                    if (allList.get(position).getAccountid().equals(GetCzz.getUserId(getContext()))) {
                        //评论的删除按钮
                        menu = LayoutInflater.from(getContext()).inflate(R.layout.activity_more_de, null, false);
                        TextView delect = (TextView) menu.findViewById(R.id.more_delect);
                        delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // Delete reloads only the dialog list through deleteAllComment.
                                deleteAllComment(allList.get(position).getId(), position);
                            }
                        });
                    } else {
                        menu = LayoutInflater.from(getContext()).inflate(R.layout.activity_more, null, false);
                    }
                    // The dialog menus reuse the same popupWindow field as the inline menus.
                    popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(v.findViewById(R.id.comm_more), -100, 0);
                    menu.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            //判断消失
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    TextView more_say = (TextView) menu.findViewById(R.id.more_say);
                    TextView more_report = (TextView) menu.findViewById(R.id.more_report);
                    //添加二级评论
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same id used as thread and parent id, with the literal "2" as reply
                            // type, as in the inline list.
                            popupWindow.dismiss();
                            //点击评论弹出一个框，相当于dialog
                            addAllComment(allList.get(position).getId(), allList.get(position).getId(), mocId, "2");
                        }
                    });
                    //举报
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reporting shares the inline list's report sheet and report request.
                            showReportDialog(allList.get(position).getId());
                        }
                    });
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View v, int position) {
                // Opens the author's card only when the row has an author id.
                if(allList.get(position).getAccountid()!=null){
                    CommonUtil.JumpMeCard(allList.get(position).getAccountid(), allList.get(position).getChooseInsId(), getContext());
                }
            }

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 删除评论
     *
     * @param position
     */
    public void deleteAllComment(String id, final int position) {
        // Deletes one reply by id in the query string and reloads the dialog list; the position
        // argument is not used.
        try {
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + id, "2");
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                    if (resObj != null && resObj.getData() != null) {
                        if (resObj.getRescode() == 200) {
                            // Cleared and notified before selectAllComment runs, which clears
                            // allList again once its own answer arrives.
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            // Reloads with the empty sort type, matching the dialog's first load.
                            selectAllComment(mocId, replyType, "");
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 某一评论添加评论
     *
     * @param commendid
     * @param parentid
     * @param postId
     * @param replyType
     */
    private void addAllComment(final String commendid, final String parentid, final String postId, final String replyType) {
        // Dialog version of addElseComment; the confirm button routes to addAllCommenttwo so the
        // dialog list, not the inline list, is reloaded.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        View inflate = View.inflate(getContext(), R.layout.dialog_edit, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // 获取编辑框焦点
        final EditText edit_text = (EditText) inflate.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //此处为得到焦点时的处理内容
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        // 设置自动弹出键盘
        edit_text.requestFocus();
        Button determine = (Button) inflate.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // Empty trimmed text shows a toast and leaves the box open; valid text sends
                    // the request and closes it at once.
                    addAllCommenttwo(commendid, parentid, postId, content, replyType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 某一评论的下面的评论
     */

    public void addAllCommenttwo(String commendid, String parentid, String postId,
                                 final String content, String replayType) {
        try {
            // Same request body as addCommenttwo; on success it reloads the dialog list. The
            // parameter is named replayType, so replyType in the handler is the fragment field.
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
            //评论的归属地点
            reqJsonObj.getJSONObject("params").put("chooseInsId", "");
            reqJsonObj.getJSONObject("params").put("commendId", commendid);//评论楼id ；
            reqJsonObj.getJSONObject("params").put("parentid", parentid);//父级id
            reqJsonObj.getJSONObject("params").put("postId", postId);//帖子id
            reqJsonObj.getJSONObject("params").put("replyType", replayType);//帖子类型
            reqJsonObj.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                    if (resObj != null && resObj.getData() != null) {
                        if (resObj.getRescode() == 200) {
                            try {
                                JSONObject js = new JSONObject(resObj.getData().toString());
                                // allComment is used without a null check, which holds because
                                // this path starts from a row of an already built dialog adapter.
                                allList.clear();
                                allComment.notifyDataSetChanged();
                                selectAllComment(mocId, replyType, "");
                                Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 最外面的添加评论
     */
    public void allAddComment(String parentid, String postId, final String content, String replyType) {

        try {
            // Posts a top-level reply from the dialog's own text box, with empty commendId and
            // chooseInsId and the post id as parent.
            JSONObject reqJsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            reqJsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
            //评论的归属地点
            reqJsonObj.getJSONObject("params").put("chooseInsId", "");
            //评论楼id ；
            reqJsonObj.getJSONObject("params").put("commendId", "");
            //父级id
            reqJsonObj.getJSONObject("params").put("parentid", parentid);
            reqJsonObj.getJSONObject("params").put("postId", postId);//帖子id
            reqJsonObj.getJSONObject("params").put("replyType", replyType);//帖子类型
            reqJsonObj.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resObj = _F.createResponseJsonObj(msg.obj.toString());
                    // Only data with code 200 reloads; other results are silent, and a
                    // JSONException from the gate parse skips the reload.
                    if (resObj.getData() != null && resObj.getRescode() == 200) {
                        try {
                            JSONObject js = new JSONObject(resObj.getData().toString());
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            // The parameter named replyType shadows the field, so the field is
                            // named explicitly for the reload; both hold the same value when
                            // called from showAllComment.
                            selectAllComment(mocId, CommentFragment3.this.replyType, "");
                            Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(getContext()));
            httpConnection.postJson(reqJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
