/*
 * Shows the comments of one forum post, fetched from the server, and lets a logged-in user add,
 * reply to, like, delete and report them. There are two parallel flows. selectComment fills the
 * field list for the embedded comment_list, and adapterOnClick wires that list's row actions.
 * showAllComment opens a bottom dialog whose rows selectAllComment loads into allList and
 * allOnClick wires. Each add or delete request clears the matching list on success and reloads it
 * from the server, while a like updates its row in place. The post id and reply type come from the
 * arguments read in onCreateView, which the fragment lifecycle runs before onViewCreated issues
 * the first load.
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

public class CommentFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and used by every request, dialog and toast, so nothing here may run
     * before the view exists.
     */
    private Context mcontext;
    /**
     * Embedded comment list; it is hidden and dynamic_text is shown instead when a successful load
     * returns no rows.
     */
    private MyListView comment_list;
    /**
     * Shows totalCount from the latest response of either selectComment or selectAllComment,
     * whichever arrived last.
     */
    private TextView comment_num;
    /**
     * Sort label; clicking it sends sortType "4" and recolors both labels.
     */
    private TextView heat;
    /**
     * Sort label; clicking it sends sortType "2", the same value sortType starts with.
     */
    private TextView time;
    private Button btn_comment;
    /**
     * Rebuilt on each successful selectComment and null before the first one, which is why several
     * callers check it before notifying.
     */
    private CommentListAdapter commentListAdapter;
    /**
     * Rows behind commentListAdapter. selectComment appends to it without clearing, so each caller
     * clears it first; otherwise a reload would show every comment twice.
     */
    private ArrayList<ExpandGroup> list = new ArrayList<>();
    /**
     * Sort code sent with every embedded load and with the reloads done after adding or deleting
     * from the embedded list.
     */
    private String sortType = "2";
    /**
     * Progress dialog that cannot be cancelled by the user; loads and like requests show it, and
     * their response handlers cancel it.
     */
    private CustomProgressDialog progressDialog;
    private TextView add_comment;
    /**
     * Holds the most recent "more" popup from either list; each more() call replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * Sent to both adapters and as the report's articleType.
     */
    private String articleType = "1";
    /**
     * Bottom sheet for reporting, created anew on each showReportDialog call.
     */
    private BottomSheetDialog dialog;
    private ListView reportst;
    /**
     * All-comments dialog; dismissing it reloads the embedded list.
     */
    private Dialog dialog1;
    /**
     * List inside the all-comments dialog; showAllComment assigns it before selectAllComment's
     * response sets its adapter.
     */
    private MyListView all_list;
    /**
     * Built in selectAllComment; allOnClick, deleteAllComment and the dialog's add methods use it
     * without a null check, so they rely on one successful dialog load.
     */
    private CommentListAdapter allComment;
    private String insId;
    /**
     * Post id taken from the "postId" argument; used as postId in every load and comment write and
     * as subjectId in reports.
     */
    private String mocId;
    /**
     * Reply type from the arguments; sent on loads and used as the reply type of top-level
     * comments.
     */
    private String replyType;
    /**
     * Rows behind allComment; unlike list, selectAllComment clears this itself before filling it.
     */
    private ArrayList<ExpandGroup> allList=new ArrayList<>();
    private TextView dynamic_text;
    private String pl_num="";

    /**
     * Builds and returns a new CommentFragment3 without setting any arguments.
     */
    public static CommentFragment3 newInstance() {
        CommentFragment3 fragment = new CommentFragment3();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_comment2, container, false);
            Bundle arguments = getArguments();
            if (arguments != null) {
                insId = arguments.getString("insId");
                mocId = arguments.getString("postId");
                replyType = arguments.getString("replyType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mcontext = getContext();
        progressDialog = new CustomProgressDialog(mcontext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);
        comment_list = view.findViewById(R.id.comment_list);
        add_comment = view.findViewById(R.id.add_comment);
        add_comment.setOnClickListener(this);
        btn_comment = view.findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        comment_num = view.findViewById(R.id.comment_num);
        // The list starts non-focusable; only a click on one of the sort labels makes it
        // focusable.
        comment_list.setFocusable(false);
        comment_list.setFocusableInTouchMode(false);
        heat = view.findViewById(R.id.heat);
        heat.setOnClickListener(this);
        time = view.findViewById(R.id.time);
        time.setOnClickListener(this);
        // Needed because selectComment only appends; if the view is created again, the field list
        // still holds the rows from the earlier view.
        list.clear();
        selectComment(mocId, replyType, sortType);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.add_comment:
                // Opens the top-level comment editor; showLabel itself checks login and user
                // source.
                showLabel(mocId);
                break;
            case R.id.btn_comment:
                // A null or empty user id counts as logged out and shows the login prompt instead
                // of the all-comments dialog.
                if (GetCzz.getUserId(mcontext) == null || GetCzz.getUserId(mcontext).equals("")) {
                    CategoryMap.showLogin(mcontext, "您未登录，无法查看，是否登录");
                    return;
                }
                showAllComment();
                break;
            case R.id.heat:
                // Switches the sort, clears the rows at once so the old order disappears, then
                // reloads; the label colors change before the response arrives.
                sortType = "4";
                // commentListAdapter is assigned only inside a selectComment response, so it is
                // still null when the first load has not succeeded.
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(mocId, replyType, sortType);
                // The chosen label and the other label swap these two colors between the heat and
                // time branches.
                heat.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                time.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.time:
                // Same steps as the heat branch but with sort code "2"; the label colors are set
                // the other way round.
                sortType = "2";
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(mocId, replyType, sortType);
                time.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                heat.setTextColor(Color.parseColor("#999999"));
                break;
        }

    }

    /**
     * Loads the top-level comments of postId, with their replies, and appends them to list. On
     * response code 200 it builds a new adapter over list and wires row actions. Callers must
     * clear list first. The method returns before the response; all view updates happen in the
     * Handler.
     */
    public void selectComment(String postId, String replyType, String sortType) {
        try {
            // Shown before the request and cancelled in the handler's finally block, so a JSON
            // error does not leave it on screen.
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            // When no user is logged in, getUserId may return null, and put then removes the key,
            // so the request carries no currentAccountid.
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mcontext));
            jsonObject.getJSONObject("params").put("delSign", "0");
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("sortType", sortType);
            jsonObject.getJSONObject("params").put("replyType", replyType);//1(评论帖子)，2（回复评论）
            System.out.println("评论列表=="+jsonObject);
            // A Handler made with the no-argument constructor binds to the calling thread's
            // looper; this is called from UI callbacks, so handleMessage runs on the main thread
            // and may touch views. msg.obj is treated as the response text.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                        System.out.println("评论列表结果="+msg.obj.toString());
                        // Only code 200 fills the list. Any other code shows a toast and leaves
                        // list as the caller cleared it, still attached to the old adapter.
                        if (resultJsonObj.getRescode() == 200) {
                            // totalCount comes from the server and can differ from the number of
                            // rows actually built.
                            comment_num.setText(resultJsonObj.getData().get("totalCount").toString());
                            JSONArray commData = (JSONArray) resultJsonObj.getData().get("dataList");
                            for (int i = 0; i < commData.length(); i++) {
                                JSONObject comm = (JSONObject) commData.get(i);
                                String id = comm.getString("id");
                                String item_portrait = comm.getString("headPortrait");
                                String item_name = comm.getString("nickname");
                                String commkeNum = comm.getString("likecount");
                                String item_share = comm.getString("replycontent");
                                // Whether the current account already liked this comment;
                                // adapterOnClick's like callback uses it to choose between unlike
                                // and like.
                                boolean flag = comm.getBoolean("likeByCurrentAccount");
                                String ins = "";
                                // comm.get throws JSONException when "eduPo" is missing, which
                                // ends the loop in the catch below. Rows added before that stay in
                                // list, but no new adapter is set.
                                Object eduPo = comm.get("eduPo");
                                if (comm.has("eduPo")) {
                                    // A JSON null's toString is "null", so this test skips both
                                    // JSON null and an empty string and leaves ins empty.
                                    if (!comm.get("eduPo").toString().equals("null") && !comm.get("eduPo").toString().equals("")) {
                                        JSONObject eduPo1 = comm.getJSONObject("eduPo");
                                        // Takes the first two characters of status, so status must
                                        // have at least two characters. Example: status "ABCD" and
                                        // institutionName "X" give ins "AB: X".
                                        String substring = eduPo1.get("status").toString().substring(0, 2);
                                        System.out.println(substring);
                                        ins = substring + ": " + eduPo1.get("institutionName").toString();
                                    }
                                }
                                String replytime = comm.getString("replytime");
                                // DateFormat.parse(String) needs only a leading match, so trailing
                                // text such as seconds is ignored. A failed parse leaves the date
                                // null, and the row is still added.
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date parse = null;
                                try {
                                    parse = sf.parse(replytime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid = comm.getString("accountid");
                                String chooseInsId = comm.getString("chooseInsId");
                                // Re-tokenizes childList's string form to learn its type. An array
                                // yields one ExpandItem per reply. Anything else, such as JSON
                                // null, makes items null rather than an empty list.
                                Object obj = new JSONTokener(comm.get("childList").toString()).nextValue();
                                ArrayList<ExpandItem> items = new ArrayList<>();
                                if (obj instanceof JSONArray) {
                                    // Once the tokenized value is known to be an array, the
                                    // original value is cast directly.
                                    JSONArray obj2 = (JSONArray) comm.get("childList");
                                    for (int j = 0; j < obj2.length(); j++) {
                                        JSONObject chil = (JSONObject) obj2.get(j);
                                        String id1 = chil.getString("id");
                                        String item_name1 = chil.getString("nickname");
                                        // Name of the account being replied to; it is stored as
                                        // the item's elseName.
                                        String beckNick = chil.getString("becommentedAccountName");
                                        String item_portrait2 = chil.getString("headPortrait");
                                        String item_share2 = chil.getString("replycontent");
                                        String replytime1 = chil.getString("replytime");
                                        Date parse1 = null;
                                        try {
                                            parse1 = sf.parse(replytime1);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid2 = chil.getString("accountid");
                                        String likecount = chil.getString("likecount");
                                        boolean likeByCurrentAccount = chil.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = chil.getString("chooseInsId");
                                        String becommentedInsId = chil.getString("becommentedInsId");
                                        String becommentedAccountId = chil.getString("becommentedAccountId");
                                        // Each reply becomes an ExpandItem; chooseInsId and
                                        // becommentedInsId are stored as ChooseInsId1 and
                                        // ChooseInsId2.
                                        ExpandItem item = new ExpandItem();
                                        item.setId(id1);
                                        item.setItem_portrait(item_portrait2);
                                        item.setItem_name(item_name1);
                                        item.setItem_elseName(beckNick);
                                        item.setItem_share(item_share2);
                                        item.setItem_date(parse1);
                                        item.setItemkeNum(likecount);
                                        item.setFlag(likeByCurrentAccount);
                                        item.setAccountid(accountid2);
                                        item.setBecommentedAccountId(becommentedAccountId);
                                        item.setChooseInsId1(chooseInsId1);
                                        item.setChooseInsId2(becommentedInsId);
                                        items.add(item);
                                    }
                                } else {
                                    items = null;
                                }
                                // Constructor argument order: id, portrait, name, institution
                                // label, content, date, like count, account id, replies, liked
                                // flag, institution id.
                                ExpandGroup group = new ExpandGroup(id, item_portrait, item_name, ins, item_share, parse, commkeNum, accountid, items, flag, chooseInsId);
                                list.add(group);
                            }

                            // Empty-state toggle; a response with zero rows shows dynamic_text
                            // instead of the list.
                            if (list.size()==0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                comment_list.setVisibility(View.GONE);
                            }else {
                                dynamic_text.setVisibility(View.GONE);
                                comment_list.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built on each load, so adapterOnClick must follow;
                            // its listener is set on this new instance only.
                            commentListAdapter = new CommentListAdapter(list, mcontext, 2,mocId,articleType);
                            comment_list.setAdapter(commentListAdapter);
                            adapterOnClick();
                        } else {
                            Toast.makeText(mcontext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the row-action listener on commentListAdapter, which must be non-null, so this runs
     * only after a successful load. Every callback looks up the field list by the given position.
     */
    public void adapterOnClick() {
        commentListAdapter.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void like(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(mcontext) == null || GetCzz.getUserId(mcontext).equals("")) {
                    CategoryMap.showLogin(mcontext, "您未登录，无法点赞，是否登录");
                    return;
                }
                if (GetCzz.getUserSource(mcontext) != null && !GetCzz.getUserSource(mcontext).equals("")) {
                    if (list.get(position).isFlag()) {
                        try {
                            progressDialog.show();
                            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
                            jsonObject.getJSONObject("params").put("replyid", list.get(position).getId());
                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // Cancelled before the result is checked, so the progress
                                    // dialog closes whatever the response code is.
                                    progressDialog.cancel();
                                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                                    // On 200 the row is updated locally without a reload. Example:
                                    // likecount "7" becomes "6" and the flag becomes false. The
                                    // count must parse as an integer, and position is resolved
                                    // against list when the response arrives, so list must still
                                    // hold the same rows.
                                    if (resultJsonObj.getRescode() == 200) {
                                        list.get(position).setFlag(false);
                                        int num = Integer.valueOf(list.get(position).getCommkeNum());
                                        list.get(position).setCommkeNum(String.valueOf(num - 1));
                                        commentListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(mcontext));
                            ansmipHttpConnection.postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            progressDialog.show();
                            // Like request with the same parameters as the unlike branch; only the
                            // endpoint differs.
                            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
                            jsonObject.getJSONObject("params").put("replyid", list.get(position).getId());
                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                                    // On 200 the flag becomes true and the count rises by one, so
                                    // "7" becomes "8".
                                    if (resultJsonObj.getRescode() == 200) {
                                        list.get(position).setFlag(true);
                                        int num = Integer.valueOf(list.get(position).getCommkeNum());
                                        list.get(position).setCommkeNum(String.valueOf(num + 1));
                                        commentListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(mcontext));
                            ansmipHttpConnection.postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A logged-in user with a null or empty user source gets this toast and no
                    // request.
                    Toast.makeText(mcontext, "您无权限", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void more(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(mcontext) == null || GetCzz.getUserId(mcontext).equals("")) {
                    CategoryMap.showLogin(mcontext, "您未登录，无法操作，是否登录");
                    return;
                }
                LayoutInflater mLayoutInflater = LayoutInflater.from(mcontext);
                View mViewGroup = null;
                // equals is called on the row's account id, so every row from the server must
                // carry a non-null accountid.
                if (list.get(position).getAccountid().equals(GetCzz.getUserId(mcontext))) {
                    mViewGroup = mLayoutInflater.inflate(R.layout.activity_more_de, null, false);
                    TextView more_act = mViewGroup.findViewById(R.id.more_delect);
                    more_act.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the menu first, then deletes by the row's comment id and
                            // reloads.
                            popupWindow.dismiss();
                            //删除
                            deleteComment(list.get(position).getId(), position);
                        }
                    });
                } else {
                    mViewGroup = mLayoutInflater.inflate(R.layout.activity_more, null, false);
                }
                // Replaces any earlier popup reference with this one.
                popupWindow = new PopupWindow(mViewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // The -100 x offset moves the popup 100 pixels to the left of the anchor.
                popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                // Any touch on the popup's root view dismisses it and clears the field; returning
                // false lets the touch still reach child views.
                mViewGroup.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                // Both layouts must contain more_say and more_report, because the results are used
                // without a null check.
                TextView more_sc = mViewGroup.findViewById(R.id.more_say);
                TextView more_jb = mViewGroup.findViewById(R.id.more_report);
                more_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //评论
                        popupWindow.dismiss();
                        // Reply to this comment: the row id is used as both commendId and
                        // parentid, and replyType is "2".
                        addElseComment(list.get(position).getId(), list.get(position).getId(), mocId, "2");
                    }
                });
                more_jb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //举报
                        popupWindow.dismiss();
                        // Reports this comment by its id.
                        showReportDialog(list.get(position).getId());
                    }
                });
            }

            @Override
            public void jump(BaseAdapter adapter, View view, int position) {
                if (list.get(position).getAccountid() != null) {
                    CommonUtil.JumpMeCard(list.get(position).getAccountid(), list.get(position).getChooseInsId(), mcontext);
                }
            }
        });
    }

    // 删除评论
    public void deleteComment(String commend, int position) {
        // Deletes a comment by id; no progress dialog is shown. Success needs both non-null data
        // and code 200. Non-null data with any other code does nothing. Null data shows a
        // service-error toast. After success the embedded list reloads with the current sortType.
        try {
            // The id is appended to the endpoint as a query string, not sent in params.
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + commend, "2");
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    if (resultJsonObj != null && resultJsonObj.getData() != null) {
                        if (resultJsonObj.getRescode() == 200) {
                            // Cleared before the reload because selectComment appends to list.
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            selectComment(mocId, replyType, sortType);
                            Toast.makeText(mcontext, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mcontext, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
        }
    }

    // 添加2级评论
    private void addElseComment(String commend, String parentid, String postId, String replyType) {
        // Shows a full-width edit dialog at the bottom of the screen for a reply. Confirming with
        // non-empty text sends it and closes the dialog. Empty text shows a toast and keeps the
        // dialog open.
        Dialog dialog = new Dialog(mcontext, R.style.MyDialog);
        View view = View.inflate(mcontext, R.layout.dialog_edit, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        EditText edit_text = view.findViewById(R.id.edit_text);
        // The focus change set off by the requestFocus call below switches the window to an
        // always-visible soft keyboard.
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //加载页面就显示软键盘
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = view.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加评论
                String content = edit_text.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and is
                // rejected.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mcontext, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the reply before closing the dialog; the outcome arrives later in
                    // addCommenttwo's handler.
                    addCommenttwo(commend, parentid, postId, content, replyType);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts a reply. commendId and parentid both come from the caller, and chooseInsId is sent as
     * an empty string, which put keeps as a key. On success it clears list and reloads the
     * embedded list.
     */
    public void addCommenttwo(String commend, String parentid, String postId, String content, String replyType) {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", commend);
            jsonObject.getJSONObject("params").put("parentid", parentid);
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            jsonObject.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    // A null result or null data shows the service-error toast. Non-null data with
                    // a code other than 200 does nothing.
                    if (resultJsonObj != null && resultJsonObj.getData() != null) {
                        if (resultJsonObj.getRescode() == 200) {
                            try {
                                // Parsing getData's text only checks that it is a JSON object; the
                                // value is not used, and a JSONException here skips both the
                                // reload and the toast.
                                JSONObject data = new JSONObject(resultJsonObj.getData().toString());
                                list.clear();
                                commentListAdapter.notifyDataSetChanged();
                                // The parameter replyType shadows the field, so
                                // CommentFragment2.this is needed to reload with the fragment's
                                // reply type rather than the "2" sent with the reply.
                                selectComment(mocId, CommentFragment2.this.replyType, sortType);
                                Toast.makeText(mcontext, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(mcontext, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
        }
    }
    /**
     * Builds a bottom sheet listing six report reasons with an optional text box. The button sends
     * a report for commentId once a reason is chosen.
     */
    private void showReportDialog(String commentId) {
        String[] type = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        // This local list shadows the field list, so the displayed comments are not touched.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < type.length; i++) {
            list.add(type[i]);
        }
        //实例化BottomSheetDialog
        dialog = new BottomSheetDialog(mcontext);
        View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_report, null);
        reportst = view.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(mcontext, list);
        reportst.setAdapter(reportListAdapter);
        EditText supp_edit = view.findViewById(R.id.supp_edit);
        Button report = view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's check map holds the chosen label under "type"; null means nothing
                // is chosen, and the sheet stays open after the prompt.
                String content = (String) reportListAdapter.getCheck().get("type");
                if (content == null) {
                    Toast.makeText(mcontext, "请选择一项", Toast.LENGTH_SHORT).show();
                } else {
                    String count = "";
                    // Each label maps to its 1-based position in the type array, so the fourth
                    // label sends "4". A label that matches none of them leaves count as "".
                    if (content.equals("不实信息")) {
                        count = "1";
                    } else if (content.equals("违反内容")) {
                        count = "2";
                    } else if (content.equals("涉黄涉黑")) {
                        count = "3";
                    } else if (content.equals("广告垃圾")) {
                        count = "4";
                    } else if (content.equals("泄漏我的隐私")) {
                        count = "5";
                    } else if (content.equals("其他")) {
                        count = "6";
                    }
                    String supp = supp_edit.getText().toString().trim();
                    // chooseInsId is null, and put then removes the key, so the report has no
                    // chooseInsId. subjectId is the post id and userId the current user.
                    addReport(articleType, null, commentId, supp, mocId, count, GetCzz.getUserId(mcontext));
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends a report; only code 200 shows the thanks toast. Nothing is reloaded, and other codes
     * give no feedback.
     */
    public void addReport(String articleType, String chooseInsId, String commendId, String content, String subjectId, String type, String userId) {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jsonObject.getJSONObject("params").put("articleType", articleType);
            jsonObject.getJSONObject("params").put("chooseInsId", chooseInsId);
            jsonObject.getJSONObject("params").put("commendId", commendId);
            jsonObject.getJSONObject("params").put("content", content);
            jsonObject.getJSONObject("params").put("subjectId", subjectId);
            jsonObject.getJSONObject("params").put("type", type);
            jsonObject.getJSONObject("params").put("userId", userId);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    if (resultJsonObj.getRescode() == 200) {
                        Toast.makeText(mcontext, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
        }
    }

    // 添加1级评论
    private void showLabel(String id) {
        // Opens the top-level comment editor. It requires a logged-in user and a non-empty user
        // source, otherwise it shows the login prompt or a permission toast.
        if (GetCzz.getUserId(mcontext) == null || GetCzz.getUserId(mcontext).equals("")) {
            CategoryMap.showLogin(mcontext, "您未登录，无法评论，是否登录");
            return;
        }
        if (GetCzz.getUserSource(mcontext) != null && !GetCzz.getUserSource(mcontext).equals("")) {
            Dialog dialog = new Dialog(mcontext, R.style.MyDialog);
            View view = View.inflate(mcontext, R.layout.dialog_edit, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            EditText edit_text = view.findViewById(R.id.edit_text);
            edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    //加载页面就显示软键盘
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
            edit_text.requestFocus();
            Button determine = view.findViewById(R.id.determine);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加评论
                    String content = edit_text.getText().toString().trim();
                    // Trimmed text must be non-empty; otherwise a toast appears and the dialog
                    // stays open.
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(mcontext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // id is passed as both commend and postId, and addComment sends commend as
                        // parentid, so a top-level comment's parentid equals the post id. The
                        // fragment's replyType is used.
                        addComment(id, id, content, replyType);
                        dialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(mcontext, "您无权限添加", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts a top-level comment with an empty commendId. On data and code 200 it clears list,
     * notifies the adapter if one exists, and reloads.
     */
    public void addComment(String commend, String postId, String content, String replyType) {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", "");
            jsonObject.getJSONObject("params").put("parentid", commend);
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("replyType", replyType);//1(评论帖子)，2（回复评论）
            jsonObject.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    // Both data and code are required; any other response gives no toast.
                    if (resultJsonObj.getData() != null && resultJsonObj.getRescode() == 200) {
                        JSONObject data;
                        try {
                            data = new JSONObject(resultJsonObj.getData().toString());
                            list.clear();
                            // The null check matters because the first load may have failed and
                            // left the adapter null.
                            if (commentListAdapter != null) {
                                commentListAdapter.notifyDataSetChanged();
                            }
                            // Here replyType is the parameter, which showLabel fills from the
                            // field, so the reload uses the same type.
                            selectComment(mocId, replyType, sortType);
                            Toast.makeText(mcontext, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查看更多评论
    private void showAllComment() {
        // Opens the full-width all-comments dialog at the bottom of the screen. It starts the
        // dialog's load and wires the input box and the release button that post top-level
        // comments. Dismissing the dialog reloads the embedded list.
        dialog1 = new Dialog(mcontext, R.style.MyDialog);
        View view = View.inflate(mcontext, R.layout.activity_pl, null);
        dialog1.setContentView(view);
        Window window = dialog1.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog1.show();
        Button all_close = view.findViewById(R.id.all_close);
        all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        // all_list must be set before selectAllComment's response, whose handler sets the adapter
        // on it.
        all_list = view.findViewById(R.id.all_list);
        // Uses the current sortType for the first dialog load; later reloads after dialog edits
        // pass an empty sort code.
        selectAllComment(mocId, replyType, sortType);
        EditText all_edit = view.findViewById(R.id.all_edit);
        TextView all_release = view.findViewById(R.id.all_release);
        all_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The release label takes one color while the box has text and the other while it
                // is empty; TextUtils.isEmpty already covers the length test.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 0) {
                    all_release.setTextColor(Color.parseColor("#20BCFF"));
                } else {
                    all_release.setTextColor(Color.parseColor("#99DFF9"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        all_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = all_edit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mcontext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // mocId is used as both parent and post. The box is cleared at once, before
                    // the response arrives, so a failed post loses the typed text.
                    allAddComment(mocId,mocId, content, replyType);
                    all_edit.setText("");
                }
            }
        });
        // Any dismiss, including by the close button, clears and reloads the embedded list so it
        // reflects edits made in the dialog.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }

                selectComment(mocId, replyType, sortType);
            }
        });
    }
    /**
     * Loads the same comment query as selectComment into allList for the dialog. It differs in
     * four ways: success means non-null data rather than code 200, allList is cleared inside the
     * handler, there is no empty-state toggle, and it builds allComment and calls allOnClick.
     */
    public void selectAllComment(String postId,String replyType,String sortType){
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails","2");
            jsonObject.getJSONObject("params").put("currentAccountid",GetCzz.getUserId(mcontext));
            jsonObject.getJSONObject("params").put("delSign","0");
            jsonObject.getJSONObject("params").put("postId",postId);
            jsonObject.getJSONObject("params").put("sortType",sortType);
            jsonObject.getJSONObject("params").put("replyType",replyType);//1(评论帖子)，2（回复评论）
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                        // A null result or null data shows the server-error toast; a non-200 code
                        // with data present still fills the list.
                        if (resultJsonObj != null && resultJsonObj.getData() != null) {
                            comment_num.setText(resultJsonObj.getData().get("totalCount").toString());
                            JSONArray commData = (JSONArray) resultJsonObj.getData().get("dataList");
                            // Cleared inside the handler, so repeated loads do not duplicate rows
                            // whatever callers do first.
                            allList.clear();
                            for (int i = 0; i < commData.length(); i++) {
                                JSONObject comm = (JSONObject) commData.get(i);
                                String id = comm.getString("id");
                                String item_portrait = comm.getString("headPortrait");
                                String item_name = comm.getString("nickname");
                                String commkeNum = comm.getString("likecount");
                                String item_share = comm.getString("replycontent");
                                boolean flag = comm.getBoolean("likeByCurrentAccount");
                                String ins = "";
                                // As in selectComment, get throws when "eduPo" is missing, which
                                // aborts the loop with the rows built so far left in allList and
                                // no new adapter set.
                                Object eduPo = comm.get("eduPo");
                                if (comm.has("eduPo")) {
                                    if (!comm.get("eduPo").toString().equals("null") && !comm.get("eduPo").toString().equals("")) {
                                        JSONObject eduPo1 = comm.getJSONObject("eduPo");
                                        // Uses the first two characters of status, so status needs
                                        // at least two characters; the label has the form "AB:
                                        // name".
                                        String substring = eduPo1.get("status").toString().substring(0, 2);
                                        System.out.println(substring);
                                        ins = substring + ": " + eduPo1.get("institutionName").toString();
                                    }
                                }
                                String replytime = comm.getString("replytime");
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date parse = null;
                                try {
                                    parse = sf.parse(replytime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid = comm.getString("accountid");
                                String chooseInsId = comm.getString("chooseInsId");
                                // Same childList handling as selectComment: an array gives reply
                                // items, anything else gives null items.
                                Object obj = new JSONTokener(comm.get("childList").toString()).nextValue();
                                ArrayList<ExpandItem> items = new ArrayList<>();
                                if (obj instanceof JSONArray) {
                                    JSONArray obj2 = (JSONArray) comm.get("childList");
                                    for (int j = 0; j < obj2.length(); j++) {
                                        JSONObject chil = (JSONObject) obj2.get(j);
                                        String id1 = chil.getString("id");
                                        String item_name1 = chil.getString("nickname");
                                        String beckNick = chil.getString("becommentedAccountName");
                                        String item_portrait2 = chil.getString("headPortrait");
                                        String item_share2 = chil.getString("replycontent");
                                        String replytime1 = chil.getString("replytime");
                                        Date parse1 = null;
                                        try {
                                            parse1 = sf.parse(replytime1);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid2 = chil.getString("accountid");
                                        String likecount = chil.getString("likecount");
                                        boolean likeByCurrentAccount = chil.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = chil.getString("chooseInsId");
                                        String becommentedInsId = chil.getString("becommentedInsId");
                                        String becommentedAccountId = chil.getString("becommentedAccountId");
                                        ExpandItem item = new ExpandItem();
                                        item.setId(id1);
                                        item.setItem_portrait(item_portrait2);
                                        item.setItem_name(item_name1);
                                        item.setItem_elseName(beckNick);
                                        item.setItem_share(item_share2);
                                        item.setItem_date(parse1);
                                        item.setItemkeNum(likecount);
                                        item.setFlag(likeByCurrentAccount);
                                        item.setAccountid(accountid2);
                                        item.setBecommentedAccountId(becommentedAccountId);
                                        item.setChooseInsId1(chooseInsId1);
                                        item.setChooseInsId2(becommentedInsId);
                                        items.add(item);
                                    }
                                } else {
                                    items = null;
                                }
                                ExpandGroup group = new ExpandGroup(id, item_portrait, item_name, ins, item_share, parse, commkeNum, accountid, items, flag, chooseInsId);
                                allList.add(group);
                            }

                            // A new adapter per load, so allOnClick must follow to wire this
                            // instance.
                            allComment = new CommentListAdapter(allList, mcontext, 2,mocId,articleType);
                            all_list.setAdapter(allComment);
                            allOnClick();
                        } else {
                            Toast.makeText(mcontext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether parsing succeeded or not, so the progress dialog always
                        // closes once a response arrives.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same row actions as adapterOnClick, but over allList and allComment. A reply goes through
     * addAllComment and a delete through deleteAllComment, and both reload the dialog list, not
     * the embedded one.
     */
    public void allOnClick() {
        allComment.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void like(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(mcontext) == null || GetCzz.getUserId(mcontext).equals("")) {
                    CategoryMap.showLogin(mcontext, "您未登录，无法点赞，是否登录");
                    return;
                }
                if (GetCzz.getUserSource(mcontext) != null && !GetCzz.getUserSource(mcontext).equals("")) {
                    // The liked flag of the dialog row picks unlike or like; the embedded list's
                    // rows are not changed until the dialog is dismissed and reloaded.
                    if (allList.get(position).isFlag()) {
                        try {
                            progressDialog.show();
                            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
                            jsonObject.getJSONObject("params").put("replyid", allList.get(position).getId());
                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                                    if (resultJsonObj.getRescode() == 200) {
                                        // Example: "3" likes become "2" and the flag becomes
                                        // false; position must still index the same row of allList
                                        // when the response arrives.
                                        allList.get(position).setFlag(false);
                                        int num = Integer.valueOf(allList.get(position).getCommkeNum());
                                        allList.get(position).setCommkeNum(String.valueOf(num - 1));
                                        allComment.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(mcontext));
                            ansmipHttpConnection.postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            progressDialog.show();
                            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
                            jsonObject.getJSONObject("params").put("replyid", allList.get(position).getId());
                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                                    if (resultJsonObj.getRescode() == 200) {
                                        // On 200 the count rises by one, so "3" becomes "4".
                                        allList.get(position).setFlag(true);
                                        int num = Integer.valueOf(allList.get(position).getCommkeNum());
                                        allList.get(position).setCommkeNum(String.valueOf(num + 1));
                                        allComment.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(mcontext));
                            ansmipHttpConnection.postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(mcontext, "您无权限", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void more(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(mcontext) == null || GetCzz.getUserId(mcontext).equals("")) {
                    CategoryMap.showLogin(mcontext, "您未登录，无法操作，是否登录");
                    return;
                }
                LayoutInflater mLayoutInflater = LayoutInflater.from(mcontext);
                View mViewGroup = null;
                // As in adapterOnClick, the row's accountid must be non-null because equals is
                // called on it.
                if (allList.get(position).getAccountid().equals(GetCzz.getUserId(mcontext))) {
                    mViewGroup = mLayoutInflater.inflate(R.layout.activity_more_de, null, false);
                    TextView more_act = mViewGroup.findViewById(R.id.more_delect);
                    more_act.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            //删除
                            deleteAllComment(allList.get(position).getId(), position);
                        }
                    });
                } else {
                    mViewGroup = mLayoutInflater.inflate(R.layout.activity_more, null, false);
                }
                // Shares the popupWindow field with the embedded list's menu.
                popupWindow = new PopupWindow(mViewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                mViewGroup.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                TextView more_sc = mViewGroup.findViewById(R.id.more_say);
                TextView more_jb = mViewGroup.findViewById(R.id.more_report);
                more_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //评论
                        popupWindow.dismiss();
                        // Reply to this dialog row with replyType "2"; its id is both commendId
                        // and parentid.
                        addAllComment(allList.get(position).getId(), allList.get(position).getId(), mocId, "2");
                    }
                });
                more_jb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //举报
                        popupWindow.dismiss();
                        showReportDialog(allList.get(position).getId());
                    }
                });
            }

            @Override
            public void jump(BaseAdapter adapter, View view, int position) {
                // Opens the author's card; rows with a null account id are ignored.
                if (allList.get(position).getAccountid() != null) {
                    CommonUtil.JumpMeCard(allList.get(position).getAccountid(), allList.get(position).getChooseInsId(), mcontext);
                }
            }
        });
    }
    // 删除评论
    public void deleteAllComment(String commend, int position) {
        // Deletes a comment from the dialog. On non-null data and code 200 it clears allList and
        // reloads the dialog list with an empty sort code instead of the field sortType. Null data
        // shows a toast, and other codes do nothing.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + commend, "2");
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    if (resultJsonObj != null && resultJsonObj.getData() != null) {
                        if (resultJsonObj.getRescode() == 200) {
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            // The empty sort code here differs from the sortType used for the
                            // first dialog load.
                            selectAllComment(mocId, replyType, "");
                            Toast.makeText(mcontext, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mcontext, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
        }
    }
    private void addAllComment(String commend, String parentid, String postId, String replyType) {
        // Same editor dialog as addElseComment, but confirming sends the reply through
        // addAllCommenttwo so that the dialog list reloads.
        Dialog dialog = new Dialog(mcontext, R.style.MyDialog);
        View view = View.inflate(mcontext, R.layout.dialog_edit, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        EditText edit_text = view.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //加载页面就显示软键盘
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = view.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加评论
                String content = edit_text.getText().toString().trim();
                // Trimmed empty input is rejected with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mcontext, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    addAllCommenttwo(commend, parentid, postId, content, replyType);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts a reply from the dialog with the same parameters as addCommenttwo. On success it
     * clears allList and reloads the dialog list with an empty sort code.
     */
    public void addAllCommenttwo(String commend, String parentid, String postId, String content, String replyType) {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", commend);
            jsonObject.getJSONObject("params").put("parentid", parentid);
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            jsonObject.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    if (resultJsonObj != null && resultJsonObj.getData() != null) {
                        if (resultJsonObj.getRescode() == 200) {
                            try {
                                JSONObject data = new JSONObject(resultJsonObj.getData().toString());
                                allList.clear();
                                allComment.notifyDataSetChanged();
                                // The field is named through CommentFragment2.this because the
                                // parameter replyType shadows it; the reload uses the fragment's
                                // type.
                                selectAllComment(mocId, CommentFragment2.this.replyType, "");
                                Toast.makeText(mcontext, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(mcontext, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
        }
    }
    /**
     * Posts a top-level comment typed in the dialog; commendId is empty and parentid and postId
     * are both set from the caller, which passes mocId for each.
     */
    public void allAddComment(String parentid,String postId,String content,String replyType){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(mcontext));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", "");
            jsonObject.getJSONObject("params").put("parentid",parentid);
            jsonObject.getJSONObject("params").put("postId",postId);
            jsonObject.getJSONObject("params").put("replyType",replyType);//1(评论帖子)，2（回复评论）
            jsonObject.getJSONObject("params").put("replycontent",content);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mcontext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resultJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    // Data and code 200 are both required; only then are allList and the dialog
                    // list refreshed with an empty sort code.
                    if (resultJsonObj.getData() != null && resultJsonObj.getRescode() == 200) {
                        JSONObject data;
                        try {
                            data = new JSONObject(resultJsonObj.getData().toString());
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            selectAllComment(mocId, CommentFragment2.this.replyType, "");
                            Toast.makeText(mcontext, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(mcontext));
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
