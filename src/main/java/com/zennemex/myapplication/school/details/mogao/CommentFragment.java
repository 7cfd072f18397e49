/*
 * Shows a post's replies in a Fragment. Replies are loaded from the server into one shared list of
 * ExpandGroup rows; an inline adapter displays that list, and a full-screen popup opened from
 * all_comments displays it too through a second adapter. The arguments supply insId, postId (kept
 * as mocId) and replyType. onViewCreated binds the inline list and then starts two independent
 * requests: selectComment for the replies and selectOver for the post's counters and avatar.
 * Likes, deletes, replies and reports are posted as JSON through AnsmipHttpConnection, and their
 * Handler callbacks either change rows in place or call selectComment again to rebuild the list.
 * popupWindow, dialog_normal and dialog are shared fields that are reassigned by whichever row
 * menu or prompt opened most recently.
 */
package com.zennemex.myapplication.school.details.mogao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zennemex.community.adapter.CommentListAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.util.CommentExpandableListView;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.school.adapter.MyExpandListAdapter2;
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

public class CommentFragment extends Fragment {
    private MyExpandListAdapter2 myExpandListAdapter;
    private MyListView comment_list;
    private CommentExpandableListView comm_expand;
    private TextView comm_say;
    private TextView comm_saytwo;
    /**
     * Holds the "postId" argument. It is sent as postId when loading and adding replies, as
     * subjectId in reports, and as insid in selectOver's query.
     */
    private String mocId;
    private String insId;
    /**
     * The row action menu currently on screen. Each more() call replaces it, and the menu's touch
     * listener sets it back to null.
     */
    private PopupWindow popupWindow;
    private Dialog_normal dialog_normal;
    private TextView all_comments;
    private ListView reportst;
    /**
     * Replaced with a new BottomSheetDialog on every showReportDialog call.
     */
    private BottomSheetDialog dialog;//举报弹窗
    private ArrayList<ExpandGroup> exceptionArrayList = new ArrayList<>();
    /**
     * Backing data shared by commentListAdapter and the popup's adapter comment. selectComment
     * clears and refills it, and the like handlers change its rows by position, so a change made
     * through either adapter shows in both once they are notified.
     */
    private ArrayList<ExpandGroup> list = new ArrayList<>();
    /**
     * Comes from the arguments. It is sent in selectComment's query and with top-level comments
     * posted from comm_say and comm_saytwo.
     */
    private String replyType;
    private TextView comment_num;
    private TextView coll_num;
    private TextView comme_num;
    private String pl_num = "";
    /**
     * The popup's adapter. It is created only when a SkillsPopup is constructed and stays null
     * until then, which is why selectComment's finally block checks it before notifying.
     */
    private CommentListAdapter comment;
    /**
     * The all_comments layout is inflated once and reused as the content view of every
     * SkillsPopup. Its listeners are wired again on each open.
     */
    private View mView;
    private TextView allstNum;
    private EditText all_edit;
    private TextView all_release;
    private Button all_close;
    private CircleImageView comment_por;
    /**
     * Set to the last count received: "0" or totalCount from selectComment, or the post's like
     * field from selectOver. Whichever response arrives later decides the value.
     */
    private String commNum;
    /**
     * The deletes set it; selectComment only logs when it equals "1". Once set, it stays "1" for
     * every later reload in the shown code.
     */
    private String deleteRefreshFlag = "";//删除后置为"1"
    /**
     * Built in onCreateView because selectComment, which onViewCreated calls, shows it straight
     * away. The like and query callbacks cancel it.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Adapter of the inline list. Each selectComment response that carries dataList replaces it
     * with a new instance.
     */
    private CommentListAdapter commentListAdapter;

    /**
     * The fragment is created without arguments, so insId, mocId and replyType stay null unless
     * the caller sets arguments before the fragment is attached.
     */
    public static CommentFragment newInstance() {
        CommentFragment fragment = new CommentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view starts as null. If inflation throws, the exception is printed and onCreateView
        // returns null.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_comment, container, false);
            Bundle arguments = getArguments();
            if (arguments != null) {
                insId = arguments.getString("insId");
                // The "postId" key fills mocId, the id used by every request in this fragment.
                mocId = arguments.getString("postId");
                replyType = arguments.getString("replyType");
            }
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated without a parent because it is the popup's content and not part of the
        // fragment's layout. allstNum is looked up in this view, while the other counters come
        // from the fragment's view.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.all_comments, null, false);
        allstNum = mView.findViewById(R.id.allstNum);
        coll_num = view.findViewById(R.id.coll_num);
        comme_num = view.findViewById(R.id.comme_num);
        comment_por = view.findViewById(R.id.comment_por);
        comment_list = view.findViewById(R.id.comment_list);
        comment_list.setFocusable(false);
        comment_list.setFocusableInTouchMode(false);
        // Bound to the shared list while it is still empty; rows appear only after selectComment's
        // response. That response installs a new adapter and listener, so the handlers below apply
        // only until the first load finishes.
        commentListAdapter = new CommentListAdapter(list, getContext(), 1, mocId, "1");
        comment_list.setAdapter(commentListAdapter);
        commentListAdapter.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter adapter, View view, int position) {
                // The user counts as logged out when the id is null or empty. In that case only
                // the login prompt is shown and no request is sent.
                if (GetCzz.getUserId(getActivity()) == null || GetCzz.getUserId(getActivity()).equals("")) {
                    CategoryMap.showLogin(getActivity(), "您未登录，无法点赞，是否登录");
                } else {
                    // isFlag mirrors likeByCurrentAccount from the query. A row the user already
                    // likes gets an unlike request; otherwise a like request is sent.
                    if (list.get(position).isFlag()) {
                        try {
                            // Shown before the request is posted and cancelled in the handler's
                            // finally block, so it also closes if parsing the response throws.
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                            object.getJSONObject("params").put("accountid", GetCzz.getUserId(getActivity()));
                            object.getJSONObject("params").put("replyid", list.get(position).getId());
                            new AnsmipHttpConnection(getContext(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                                        // Only rescode 200 changes the row. For any other code the
                                        // flag and count stay as they were.
                                        if (response.getRescode() == 200) {
                                            list.get(position).setFlag(false);
                                            // The like count is kept as a string, parsed and
                                            // written back, so "5" becomes "4". A non-numeric
                                            // count throws, the exception is caught below, and the
                                            // row is not refreshed.
                                            int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                            list.get(position).setCommkeNum(String.valueOf(keNum - 1));
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        progressDialog.cancel();
                                    }
                                }
                            }, new AnsmipWaitingTools(getContext()))
                                    .postJson(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                            object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                            object.getJSONObject("params").put("replyid", list.get(position).getId());
                            new AnsmipHttpConnection(getContext(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                                        if (response.getRescode() == 200) {
                                            // The mirror of the unlike branch: the flag becomes
                                            // true and "5" becomes "6".
                                            list.get(position).setFlag(true);
                                            int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                            list.get(position).setCommkeNum(String.valueOf(keNum + 1));
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        progressDialog.cancel();
                                    }
                                }
                            }, new AnsmipWaitingTools(getContext()))
                                    .postJson(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void more(BaseAdapter adapter, View view, int position) {
                View view1;
                // The row's owner gets the menu layout that includes a delete entry. A null user
                // id never equals the row's accountid, so a logged-out user always gets the plain
                // menu.
                if (list.get(position).getAccountid().equals(GetCzz.getUserId(getContext()))) {
                    view1 = LayoutInflater.from(getContext()).inflate(R.layout.activity_more_de, null, false);
                    TextView more_delect = view1.findViewById(R.id.more_delect);
                    more_delect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // The row is identified by the id captured at click time; the position
                            // is passed along so the adapter can remove that row locally.
                            deleteComment2(list.get(position).getId(), position);
                        }
                    });
                } else {
                    view1 = LayoutInflater.from(getContext()).inflate(R.layout.activity_more, null, false);
                }
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; the final
                // true makes the popup focusable.
                popupWindow = new PopupWindow(view1, -2, -2, true);
                // Anchored to the clicked row's comm_more view and shifted 100 pixels to the left.
                popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                // A touch that reaches the menu's root view dismisses the menu and clears the
                // field. Returning false leaves the event unconsumed.
                view1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ((popupWindow != null) && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                TextView more_say = view1.findViewById(R.id.more_say);
                TextView more_report = view1.findViewById(R.id.more_report);
                more_say.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GetCzz.getUserId(getContext()) != null && !GetCzz.getUserId(getContext()).equals("")) {
                            popupWindow.dismiss();
                            // For a reply to this row, the row's id serves as both commendId and
                            // parentId. The position lets addCommenttwo insert the new reply under
                            // the same row.
                            addElseComment(list.get(position).getId(), list.get(position).getId(), mocId, replyType, list.get(position).getComm_name(), position);
                        } else {
                            // Login prompt. The "yes" listener starts Login without dismissing
                            // this dialog.
                            dialog_normal = new Dialog_normal(getContext(), R.style.MyDialogStyle);
                            dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                            dialog_normal.setListenerNo(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog_normal.dismiss();
                                }
                            });
                            dialog_normal.setListenerYes(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), Login.class);
                                    startActivity(intent);
                                }
                            });
                            dialog_normal.show();
                        }
                    }
                });
                more_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GetCzz.getUserId(getContext()) != null && !GetCzz.getUserId(getContext()).equals("")) {
                            popupWindow.dismiss();
                            // Reports target the row's id; the report reason is chosen in the
                            // bottom sheet.
                            showReportDialog(list.get(position).getId());
                        } else {
                            dialog_normal = new Dialog_normal(getContext(), R.style.MyDialogStyle);
                            dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                            dialog_normal.setListenerNo(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog_normal.dismiss();
                                }
                            });
                            dialog_normal.setListenerYes(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), Login.class);
                                    startActivity(intent);
                                }
                            });
                            dialog_normal.show();
                        }
                    }
                });
            }

            @Override
            public void jump(BaseAdapter adapter, View view, int position) {

            }

            @Override
            public void onClick(View view) {

            }
        });
        // Two requests start at the same time, and their callbacks can arrive in either order.
        // Both write commNum.
        selectComment(mocId);
        // 4 is sent as the sortType of the post query.
        selectOver(4);
        comment_num = view.findViewById(R.id.comment_num);
        comm_say = view.findViewById(R.id.comm_say);
        // One listener class serves all three views and dispatches on the view id. comm_say and
        // comm_saytwo open the same top-level comment dialog; all_comments opens the full-screen
        // popup.
        comm_say.setOnClickListener(new MyClickListener());
        comm_saytwo = view.findViewById(R.id.comm_saytwo);
        comm_saytwo.setOnClickListener(new MyClickListener());
        all_comments = view.findViewById(R.id.all_comments);
        all_comments.setOnClickListener(new MyClickListener());
    }

    /*删除评论*/
    public void deleteComment2(String comId, int position) {
        try {
            // The id is passed as a query parameter on the path, so the request's params object
            // carries nothing extra.
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id="+ comId, "2");
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // rescode is checked only when a response with data came back. A null response
                    // or null data shows the service-error toast; a non-200 code that comes with
                    // data shows nothing.
                    if (null != response && null != response.getData()) {
                        if (response.getRescode() == 200) {
                            // The local removal makes the row disappear before the reload, and
                            // selectComment then rebuilds the list from the server.
                            comment.deleteTheCommentData(position);
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            deleteRefreshFlag = "1";
                            selectComment(mocId);
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()))
                    .postJson(object);
        } catch (Exception e) {
        }
    }
    /*删除评论*/
    public void deleteComment(String comId, int position) {
        // Variant used by the menus that selectComment installs. It removes the row through
        // commentListAdapter, the inline list's current adapter.
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id="+ comId, "2");
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (null != response && null != response.getData()) {
                        if (response.getRescode() == 200) {
                            commentListAdapter.deleteTheCommentData(position);
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            deleteRefreshFlag = "1";
                            selectComment(mocId);
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()))
                    .postJson(object);
        } catch (Exception e) {
        }
    }

    /*添加评论*/
    public void addComment(String commendId, String parentId, String postId, String replycontent, String replyType) {
        // Posts a top-level comment. On success it appends a local row built from the returned
        // ids, then reloads so that the server's list replaces it.
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
            // chooseInsId is always sent as an empty string here.
            object.getJSONObject("params").put("chooseInsId", "");
            object.getJSONObject("params").put("commendId", commendId);
            object.getJSONObject("params").put("parentid", parentId);
            object.getJSONObject("params").put("postId", postId);
            object.getJSONObject("params").put("replyType", replyType);
            object.getJSONObject("params").put("replycontent", replycontent);
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (null != response && null != response.getData()) {
                        if (response.getRescode() == 200) {
                            try {
                                JSONObject resultNode = new JSONObject(response.getData().toString());
                                String accountid = resultNode.getString("accountid");// 当前用户id
                                String id = resultNode.getString("id");//评论id
                                Date commTime = new Date();
                                // The local row uses the logged-in user's avatar and name from
                                // User, the device's current time, a like count of "0", no
                                // institution name, no child replies, and a not-liked flag.
                                commentListAdapter.addTheCommentData(new ExpandGroup(id, User.headPortrait, User.userName, "", replycontent, commTime, "0", accountid, null, false));
                                Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                                selectComment(postId);//调用查询 刷新界面

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()))
                    .postJson(object);
        } catch (Exception e) {

        }
    }

    /**
     * Opens a bottom-anchored input dialog for a top-level comment. The dialog is local, so each
     * call builds a new one.
     */
    private void showLabel(String commendId, String parentId, String postId, String replyType) {
        Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        View inflate = View.inflate(getContext(), R.layout.dialog_edit, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Pinned to the bottom, full width, as tall as its content, with the menu animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        EditText edit_text = inflate.findViewById(R.id.edit_text);
        // The keyboard mode is set when focus changes. The listener is registered before
        // requestFocus below, so that call triggers it and the keyboard shows as the dialog opens.
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = inflate.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so input made only of whitespace is rejected as empty and
                // the dialog stays open.
                String s = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    addComment(commendId, parentId, postId, s, replyType);
                    // The visible list keeps its rows while the request is out. It is refreshed
                    // when addComment succeeds and selectComment reloads.
                    commentListAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /*添加评论*/
    public void addCommenttwo(String commendId, String parentId, String postId, String replycontent, String replyType,String comm_name, int position) {
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
            object.getJSONObject("params").put("chooseInsId", "");
            object.getJSONObject("params").put("commendId", commendId);
            object.getJSONObject("params").put("parentid", parentId);
            object.getJSONObject("params").put("postId", postId);
            object.getJSONObject("params").put("replyType", "2");
            object.getJSONObject("params").put("replycontent", replycontent);
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (null != response && null != response.getData()) {
                        if (response.getRescode() == 200) {
                            try {
                                JSONObject resultNode = new JSONObject(response.getData().toString());
                                String accountid = resultNode.getString("accountid");// 当前用户id
                                String id = resultNode.getString("id");//评论id
                                Date commTime = new Date();
                                // comm_name is the name of the account being replied to and is
                                // shown on the new child row. The reply's like count starts at "0"
                                // and its flag at false.
                                commentListAdapter.addTheReplyData(new ExpandItem(id, User.headPortrait, User.userName, comm_name, replycontent, commTime, "0", false, accountid),position);

                                /*评论数+1*/
                                int i = Integer.valueOf(comment_num.getText().toString());
                                comment_num.setText(String.valueOf(i+1));
                                all_comments.setText("查看全部" + String.valueOf(i+1) + "评论");

                                Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                                selectComment(postId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()))
                    .postJson(object);
        } catch (Exception e) {

        }
    }


    /*查询评论*/
    public void selectComment(String s) {
        try {
            if(deleteRefreshFlag.equals("1")){//删除后的刷新
                System.out.println("删除刷新");
            }
            // The shared list is emptied and refilled only in the response, and both adapters are
            // notified once it has been rebuilt.
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            object.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(getContext()));
            object.getJSONObject("params").put("delSign", "0");
            object.getJSONObject("params").put("postId", s);
            object.getJSONObject("params").put("sortType", "2");
            object.getJSONObject("params").put("replyType", replyType);

            System.out.println("111111111111111111"+object);
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // A response without dataList changes nothing, so the list keeps its
                        // current rows.
                        if (null != response && null != response.getData()) {
                            // Counts are set first, then the list is rebuilt. When totalCount is
                            // missing, empty or the text "null", "0" is shown; otherwise its text
                            // is used as it is, so 7 shows as "查看全部7评论".
                            if (response.getData().has("dataList")) {
                                JSONObject jsonObject = response.getData();
                                if (jsonObject.has("totalCount")) {
                                    if (jsonObject.getString("totalCount").equals("") || jsonObject.getString("totalCount").equals("null")) {
                                        comment_num.setText("0");
                                        all_comments.setText("查看全部" + "0" + "评论");

                                        commNum = "0";
                                    } else {
                                        comment_num.setText(jsonObject.getString("totalCount"));
                                        all_comments.setText("查看全部" + jsonObject.getString("totalCount") + "评论");

                                        commNum = jsonObject.getString("totalCount");
                                    }

                                } else {
                                    comment_num.setText("0");
                                    all_comments.setText("查看全部" + "0" + "评论");

                                    commNum = "0";
                                }

                                // The cast assumes dataList is a JSON array.
                                JSONArray rebackTotalJSONArray = (JSONArray) response.getData().get("dataList");
                                // The list is cleared before parsing. If a row throws a
                                // JSONException midway, the list keeps only the rows parsed so
                                // far, and the finally block still displays them.
                                list.clear();
                                for (int i = 0; i < rebackTotalJSONArray.length(); i++) {
                                    JSONObject jsonObject2 = (JSONObject) rebackTotalJSONArray.get(i);
                                    String id = jsonObject2.getString("id");//评论id
                                    String headPortrait = jsonObject2.getString("headPortrait");
                                    String nickname = jsonObject2.getString("nickname");
                                    String likecount = jsonObject2.getString("likecount");
                                    String replycontent = jsonObject2.getString("replycontent");
                                    boolean likeByCurrentAccount = jsonObject2.getBoolean("likeByCurrentAccount");
                                    // eduPo may be a nested object or something else such as null.
                                    // Only an object yields an institutionName; otherwise the name
                                    // stays null.
                                    Object eduPo = jsonObject2.get("eduPo");
                                    String institutionName = null;
                                    if (eduPo instanceof JSONObject) {
                                        institutionName = ((JSONObject) eduPo).getString("institutionName");
                                    }

                                    String replytime = jsonObject2.getString("replytime");
                                    // Parsing reads from the start of the string and ignores
                                    // trailing text, so a time that also has seconds still parses.
                                    // An unparseable time leaves date null and the row is still
                                    // added.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//注意月份是MM
                                    Date date = null;
                                    try {
                                        date = df.parse(replytime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String accountid = jsonObject2.getString("accountid");

                                    // childList is turned to text and tokenized to test its type.
                                    // Only an array produces child rows; any other value makes
                                    // list2 null instead of an empty list.
                                    String childList = jsonObject2.get("childList").toString();
                                    Object json2 = new JSONTokener(childList).nextValue();
                                    ArrayList<ExpandItem> list2 = new ArrayList<>();
                                    if (json2 instanceof JSONArray) {
                                        JSONArray childListJSONArray = (JSONArray) jsonObject2.get("childList");
                                        for (int j = 0; j < childListJSONArray.length(); j++) {


                                            JSONObject jsonObject3 = (JSONObject) childListJSONArray.get(j);
                                            String id2 = jsonObject3.getString("id");//评论id
                                            String nickname2 = jsonObject3.getString("nickname");
                                            // becommentedAccountName is the account the nested
                                            // reply answers, and it becomes the child's comm_name.
                                            String comm_name = jsonObject3.getString("becommentedAccountName");


                                            String headPortrait2 = jsonObject3.getString("headPortrait");
                                            String replycontent2 = jsonObject3.getString("replycontent");

                                            String replytime2 = jsonObject3.getString("replytime");
                                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//注意月份是MM
                                            Date date2 = null;
                                            try {
                                                date2 = df2.parse(replytime2);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            String likecount2 = jsonObject3.getString("likecount");
                                            boolean likeByCurrentAccount2 = jsonObject3.getBoolean("likeByCurrentAccount");
                                            String accountid2 = jsonObject3.getString("accountid");
                                            list2.add(new ExpandItem(id2, headPortrait2, nickname2, comm_name, replycontent2, date2, likecount2, likeByCurrentAccount2, accountid2));
                                        }
                                    } else {
                                        list2 = null;
                                    }
                                    // likeByCurrentAccount is the last constructor argument and
                                    // becomes the row's isFlag, which the like handlers check.
                                    list.add(new ExpandGroup(id, headPortrait, nickname, institutionName, replycontent, date, likecount, accountid, list2, likeByCurrentAccount));
                                }
                                // Every successful load installs a new adapter and listener over
                                // the same shared list. The handlers below read list.get(position)
                                // at click time, so they always see the current rows.
                                commentListAdapter = new CommentListAdapter(list, getContext(), 1, mocId, "1");
                                comment_list.setAdapter(commentListAdapter);//绑定
                                commentListAdapter.setOnClickListener(new CommentListAdapter.MyClickListener() {
                                    @Override
                                    public void like(BaseAdapter adapter, View view, int position) {
                                        if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                                            CategoryMap.showLogin(getContext(), "您未登录，无法点赞，是否登录");
                                        } else {
                                            // Here liking and unliking also need a non-empty user
                                            // source; without one only a no-permission toast
                                            // appears.
                                            if (GetCzz.getUserSource(getContext()) == null || GetCzz.getUserSource(getContext()).equals("")) {
                                                Toast.makeText(getContext(), "您无权限", Toast.LENGTH_LONG).show();
                                            } else {
                                                if (list.get(position).isFlag()) {
                                                    try {
                                                        progressDialog.show();
                                                        JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                                        object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                                                        object.getJSONObject("params").put("replyid", list.get(position).getId());
                                                        new AnsmipHttpConnection(getContext(), new Handler() {
                                                            @Override
                                                            public void handleMessage(Message msg) {
                                                                // Cancelled before parsing the response, so the
                                                                // progress dialog closes even when the response is
                                                                // not 200.
                                                                progressDialog.cancel();
                                                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                                                if (response.getRescode() == 200) {
                                                                    list.get(position).setFlag(false);
                                                                    int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                                                    list.get(position).setCommkeNum(String.valueOf(keNum - 1));
                                                                    commentListAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        }, new AnsmipWaitingTools(getContext()))
                                                                .postJson(object);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        progressDialog.show();
                                                        JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                                        object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                                                        object.getJSONObject("params").put("replyid", list.get(position).getId());
                                                        new AnsmipHttpConnection(getContext(), new Handler() {
                                                            @Override
                                                            public void handleMessage(Message msg) {
                                                                progressDialog.cancel();
                                                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                                                if (response.getRescode() == 200) {
                                                                    list.get(position).setFlag(true);
                                                                    int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                                                    list.get(position).setCommkeNum(String.valueOf(keNum + 1));
                                                                    commentListAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        }, new AnsmipWaitingTools(getContext()))
                                                                .postJson(object);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void more(BaseAdapter adapter, View view, int position) {
                                        // Login is checked once, before the menu opens, so the
                                        // reply and report entries below do not check it again.
                                        if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                                            CategoryMap.showLogin(getContext(), "您未登录，无法操作，是否登录");
                                        } else {
                                            View view1;
                                            if (list.get(position).getAccountid().equals(GetCzz.getUserId(getContext()))) {
                                                view1 = LayoutInflater.from(getContext()).inflate(R.layout.activity_more_de, null, false);
                                                TextView more_delect = view1.findViewById(R.id.more_delect);
                                                more_delect.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        popupWindow.dismiss();
                                                        // Deletes through deleteComment, which updates the
                                                        // adapter that this load installed.
                                                        deleteComment(list.get(position).getId(), position);
                                                    }
                                                });
                                            } else {
                                                view1 = LayoutInflater.from(getContext()).inflate(R.layout.activity_more, null, false);
                                            }
                                            popupWindow = new PopupWindow(view1, -2, -2, true);
                                            popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                                            view1.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {
                                                    if ((popupWindow != null) && popupWindow.isShowing()) {
                                                        popupWindow.dismiss();
                                                        popupWindow = null;
                                                    }
                                                    return false;
                                                }
                                            });
                                            TextView more_say = view1.findViewById(R.id.more_say);
                                            TextView more_report = view1.findViewById(R.id.more_report);

                                            more_say.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    popupWindow.dismiss();
                                                    // Passes "2" as replyType to addElseComment, and
                                                    // from there to addCommenttwo.
                                                    addElseComment(list.get(position).getId(), list.get(position).getId(), mocId, "2", list.get(position).getComm_name(), position);
                                                }
                                            });
                                            more_report.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    popupWindow.dismiss();
                                                    showReportDialog(list.get(position).getId());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void jump(BaseAdapter adapter, View view, int position) {

                                    }

                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, on a JSONException, or when dataList is missing. It
                        // notifies the current inline adapter, then the popup's adapter if a popup
                        // has been opened, and closes the progress dialog.
                        commentListAdapter.notifyDataSetChanged();
                        if (comment != null) {
                            comment.notifyDataSetChanged();
                        }
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext()))
                    .postJson(object);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a bottom sheet with six report reasons and an optional free-text note. On submit, the
     * checked label is mapped to a code from "1" to "6" in list order, and the report is posted.
     */
    private void showReportDialog(String commentId) {
        String[] ss = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < ss.length; i++) {
            strings.add(ss[i]);
        }


        dialog = new BottomSheetDialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.activity_report, null);
        reportst = dialogView.findViewById(R.id.reportst);

        ReportListAdapter reportListAdapter = new ReportListAdapter(getContext(), strings);
        reportst.setAdapter(reportListAdapter);

        //补充描述获取
        EditText supp_edit = dialogView.findViewById(R.id.supp_edit);

        Button report = dialogView.findViewById(R.id.report);//提交按钮

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheck returns a map whose "type" entry holds the checked label. With nothing
                // checked it is null and a prompt toast appears instead.
                String type2 = (String) reportListAdapter.getCheck().get("type");
                if (type2 != null) {
                    // A label outside the six listed leaves the code as "". For example, "广告垃圾",
                    // the fourth entry, maps to "4".
                    String type3 = "";
                    if (type2.equals("不实信息")) {
                        type3 = "1";
                    } else if (type2.equals("违反内容")) {
                        type3 = "2";
                    } else if (type2.equals("涉黄涉黑")) {
                        type3 = "3";
                    } else if (type2.equals("广告垃圾")) {
                        type3 = "4";
                    } else if (type2.equals("泄漏我的隐私")) {
                        type3 = "5";
                    } else if (type2.equals("其他")) {
                        type3 = "6";
                    }
                    String tips = supp_edit.getText().toString().trim();//补充材料
                    // articleType "1", no chooseInsId, the reply id, the trimmed note, mocId as
                    // the subject, and the code. addReport puts GetCzz's user id in the request,
                    // so the User.accountId passed here does not reach it.
                    addReport("1", null, commentId, tips, mocId, type3, User.accountId);
                    // Dismissed as soon as the request is posted, before any response.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setContentView(dialogView);// 将布局设置给Dialog

        dialog.show();//显示弹窗


    }

    /*举报*/
    public void addReport(String articleType, String chooseInsId, String commendId, String content, String subjectId, String type, String userId) {
        try {
            JSONObject object = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            object.getJSONObject("params").put("articleType", articleType);
            object.getJSONObject("params").put("chooseInsId", chooseInsId);
            object.getJSONObject("params").put("commendId", commendId);
            object.getJSONObject("params").put("content", content);
            object.getJSONObject("params").put("subjectId", subjectId);
            object.getJSONObject("params").put("type", type);
            object.getJSONObject("params").put("userId", GetCzz.getUserId(getContext()));
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response.getRescode() == 200) {
                        Toast.makeText(getContext(), "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(getContext()))
                    .postJson(object);
        } catch (Exception e) {
        }
    }

    /**
     * Same input dialog as showLabel, but it routes the text to addCommenttwo with the replied-to
     * name and row position, so the reply lands under that row.
     */
    private void addElseComment(String commendId, String parentId, String postId, String replyType, String comm_name, int position) {
        Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        View inflate = View.inflate(getContext(), R.layout.dialog_edit, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        EditText edit_text = inflate.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = inflate.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = edit_text.getText().toString().trim();
                // Trimmed text that is still empty keeps the dialog open and shows a toast.
                if (!TextUtils.isEmpty(s)) {
                    addCommenttwo(commendId, parentId, postId, s, replyType, comm_name, position);
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Queries the post list with mocId as insid and isOver as sortType. It fills coll_num,
     * comme_num and the avatar from the result, and when several entries come back the last one
     * wins. An empty array sets both counters to "0".
     */
    public void selectOver(int isOver) {
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumpost/queryPageList", "2");
            object.getJSONObject("params").put("insid", mocId);
            object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
            object.getJSONObject("params").put("sortType", isOver);
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (null != response && null != response.getData()) {
                            if (response.getData().has("dataList")) {
                                JSONArray rebackTotalJSONArray = (JSONArray) response.getData().get("dataList");
                                if (rebackTotalJSONArray.toString().equals("") || rebackTotalJSONArray.toString().equals("null") || rebackTotalJSONArray.length() == 0) {
                                    coll_num.setText("0");
                                    comme_num.setText("0");
                                } else {
                                    for (int i = 0; i < rebackTotalJSONArray.length(); i++) {
                                        JSONObject c = (JSONObject) rebackTotalJSONArray.get(i);
                                        String like = c.getString("like");
                                        String replycount = c.getString("replycount");

                                        // coll_num receives replycount and comme_num receives
                                        // like. commNum also takes the like value.
                                        coll_num.setText(replycount);
                                        comme_num.setText(like);
                                        commNum = like;

                                        String headPortrait = c.getString("headPortrait");
                                        // Escaped slashes are turned back into plain ones before
                                        // the path is appended to the file host, so "a\/b.png"
                                        // becomes "a/b.png".
                                        headPortrait = headPortrait.replace("\\/", "/");
                                        String url = "https://files.example/" + headPortrait;
                                        // 获取头像
                                        Glide.with(getContext()).load(url).into(comment_por);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(getContext()))
                    .postJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen popup listing the whole thread. Its constructor wires every listener and then
     * shows the popup itself, so constructing one is enough to display it. Each construction
     * reuses mView, wires its listeners again and replaces the outer comment adapter.
     */
    class SkillsPopup extends PopupWindow {

        /**
         * These fields hide the outer fields of the same names, so the constructor assigns them
         * and not the fragment's own.
         */
        private TextView all_release;
        private Button all_close;
        private EditText all_edit;

        public SkillsPopup(Context mContext) {
            super(mContext);
            setContentView(mView);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            // The header copies all_comments' text at open time, for example "查看全部7评论". A later
            // reload updates all_comments but not this copy.
            allstNum.setText(all_comments.getText().toString());
            MyListView all_comm_list = mView.findViewById(R.id.all_comm_list);
            // Built over the same shared list as the inline adapter, so rows changed here appear
            // inline after commentListAdapter is notified.
            comment = new CommentListAdapter(list, mContext, 2, mocId, "1");
            all_comm_list.setAdapter(comment);//绑定
            comment.setOnClickListener(new CommentListAdapter.MyClickListener() {
                @Override
                public void like(BaseAdapter adapter, View view, int position) {
                    // The liked state is checked before login. Both branches require a user id,
                    // but only unliking also requires a user source.
                    if (list.get(position).isFlag()) {
                        if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                            CategoryMap.showLogin(getContext(), "您未登录，无法点赞，是否登录");
                        } else {
                            if (GetCzz.getUserSource(getContext()) == null || GetCzz.getUserSource(getContext()).equals("")) {
                                Toast.makeText(getContext(), "您无权限", Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                    object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                                    object.getJSONObject("params").put("replyid", list.get(position).getId());
                                    new AnsmipHttpConnection(getContext(), new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response.getRescode() == 200) {
                                                list.get(position).setFlag(false);
                                                int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                                list.get(position).setCommkeNum(String.valueOf(keNum - 1));
                                                // The row is updated locally, then selectComment
                                                // reloads and rebuilds the shared list and the
                                                // inline adapter.
                                                comment.notifyDataSetChanged();//重新加载数据
                                                selectComment(mocId);
                                            }
                                        }
                                    }, new AnsmipWaitingTools(getContext()))
                                            .postJson(object);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                        CategoryMap.showLogin(getContext(), "您未登录，无法点赞，是否登录");
                    } else {
                        try {
                            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                            object.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                            object.getJSONObject("params").put("replyid", list.get(position).getId());
                            new AnsmipHttpConnection(getContext(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                                    if (response.getRescode() == 200) {
                                        list.get(position).setFlag(true);
                                        int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                        list.get(position).setCommkeNum(String.valueOf(keNum + 1));
                                        comment.notifyDataSetChanged();//重新加载数据
                                        selectComment(mocId);
                                    }
                                }
                            }, new AnsmipWaitingTools(getContext()))
                                    .postJson(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void more(BaseAdapter adapter, View view, int position) {
                    // Both the check and the login prompt use the popup's constructor context.
                    if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                        CategoryMap.showLogin(mContext, "您未登录，无法回复，是否登录");
                    } else {
                        View view1;
                        if (list.get(position).getAccountid().equals(GetCzz.getUserId(getContext()))) {
                            view1 = LayoutInflater.from(getContext()).inflate(R.layout.activity_more_de, null, false);
                            TextView more_delect = view1.findViewById(R.id.more_delect);
                            more_delect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    deleteComment2(list.get(position).getId(), position);
                                }
                            });
                        } else {
                            view1 = LayoutInflater.from(getContext()).inflate(R.layout.activity_more, null, false);
                        }
                        popupWindow = new PopupWindow(view1, -2, -2, true);
                        popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                        view1.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if ((popupWindow != null) && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                return false;
                            }
                        });
                        TextView more_say = view1.findViewById(R.id.more_say);
                        TextView more_report = view1.findViewById(R.id.more_report);

                        more_say.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                                addElseComment(list.get(position).getId(), list.get(position).getId(), mocId, replyType, list.get(position).getComm_name(), position);
                            }
                        });

                        more_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                                showReportDialog(list.get(position).getId());
                            }
                        });
                    }
                }

                @Override
                public void jump(BaseAdapter adapter, View view, int position) {

                }

                @Override
                public void onClick(View view) {

                }
            });


            all_edit = mView.findViewById(R.id.all_edit);
            all_release = mView.findViewById(R.id.all_release);
            // The box starts non-focusable, so the first tap only runs the login check. For a
            // logged-in user it becomes focusable, and the next tap edits it.
            all_edit.setFocusable(false);
            all_edit.setFocusableInTouchMode(false);
            all_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                        CategoryMap.showLogin(mContext, "您未登录，无法回复，是否登录");
                    } else {
                        all_edit.setFocusable(true);
                        all_edit.setFocusableInTouchMode(true);
                    }
                }
            });
            all_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The release button turns the stronger blue when there is text and goes back
                    // to the pale blue when the box is empty.
                    if (!TextUtils.isEmpty(s) && s.length() > 0) {
                        all_release.setTextColor(Color.parseColor("#20BCFF"));
                    } else {
                        all_release.setTextColor(Color.parseColor("#99DFF9"));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            all_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = all_edit.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        // A top-level comment: empty commendId, mocId as both parentId and postId,
                        // replyType "1". The box is cleared right away, before the response.
                        addComment("", mocId, mocId, s, "1");
                        all_edit.setText("");
                    } else {
                        Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            all_close = mView.findViewById(R.id.all_close);
            all_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After closing, the inline adapter is notified so that changes made in the
                    // popup show in the fragment's list.
                    dismiss();
                    commentListAdapter.notifyDataSetChanged();

                }
            });
            setAnimationStyle(R.style.take_photo_anim);
            // 0xB0 is the alpha of a translucent black backdrop behind the panel.
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            setBackgroundDrawable(dw);
            // Shown at the bottom and centred, in the activity's window.
            showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // When a touch is released above the top of popup_layout, on the dimmed area,
                    // the popup is dismissed. Returning true consumes every touch that reaches the
                    // root view.
                    int height = mView.findViewById(R.id.popup_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                            commentListAdapter.notifyDataSetChanged();


                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Handles the fragment's three entry views by id. The two comment buttons require login and
     * share the same dialog; all_comments opens the popup for any user.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comm_say:
                    if (GetCzz.getUserId(getContext()) != null && !GetCzz.getUserId(getContext()).equals("")) {
                        // Top-level comment: empty commendId, mocId as both parentId and postId,
                        // and the fragment's replyType.
                        showLabel("", mocId, mocId, replyType);//回复1级评论
                    } else {
                        dialog_normal = new Dialog_normal(getContext(), R.style.MyDialogStyle);
                        dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_normal.dismiss();
                            }
                        });
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getContext(), Login.class);
                                startActivity(i);
                            }
                        });
                        dialog_normal.show();
                    }
                    break;
                case R.id.comm_saytwo:
                    if (GetCzz.getUserId(getContext()) != null && !GetCzz.getUserId(getContext()).equals("")) {
                        showLabel("", mocId, mocId, replyType);//回复1级评论
                    } else {
                        dialog_normal = new Dialog_normal(getContext(), R.style.MyDialogStyle);
                        dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_normal.dismiss();
                            }
                        });
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getContext(), Login.class);
                                startActivity(i);
                            }
                        });
                        dialog_normal.show();
                    }
                    break;
                case R.id.all_comments:
                    // The constructor shows the popup, so nothing else is done with this
                    // reference.
                    SkillsPopup skillsPopup = new SkillsPopup(getContext());
                    break;
            }
        }
    }
}
