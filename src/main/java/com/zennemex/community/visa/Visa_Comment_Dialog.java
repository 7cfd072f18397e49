/*
 * Shows the replies to one post in a modal dialog and lets the signed-in user like, reply to,
 * delete or report each of them. The constructor builds the views and immediately calls
 * selectAllComm, which posts a query, turns each returned record into an AnaylysisItemBean in the
 * shared beans list, and installs a new VisaCommentAdapter whose callbacks start the like, menu,
 * reply and report flows. beans is the one list the adapter displays; after a successful delete or
 * reply it is cleared and selectAllComm refills it from the server. Responses arrive in Handler
 * callbacks, and the calls that change data act only when the parsed result code is 200.
 */
package com.zennemex.community.visa;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.adapter.VisaCommentAdapter;
import com.zennemex.community.entity.AnaylysisItemBean;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visa_Comment_Dialog extends Dialog implements View.OnClickListener {
    private ImageView close;
    private Context context;
    private ListView visa_comment_list;
    /**
     * Backing list shared with the adapter; list positions passed to the adapter callbacks index
     * straight into it, so it must stay in step with what the adapter shows.
     */
    private ArrayList<AnaylysisItemBean> beans = new ArrayList<>();
    /**
     * Post whose replies are listed; reused as postId when replying, as subjectId when reporting,
     * and to reload after a delete or reply.
     */
    private String id;
    private VisaCommentAdapter visaCommentAdapter;
    private CustomProgressDialog progressDialog;
    private TextView text_zwpl;
    /**
     * Most recent row menu; kept in a field so the menu item listeners can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Bottom sheet for the report form, reassigned each time showReportDialog runs.
     */
    private BottomSheetDialog dialog;
    private ListView reportst;

    /**
     * The progress dialog is created before initView and selectAllComm because selectAllComm shows
     * it at once, and the views must exist before the response handler sets the adapter and the
     * empty label.
     */
    public Visa_Comment_Dialog(@NonNull Context context, String id) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.id = id;
        progressDialog = new CustomProgressDialog(context, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        selectAllComm(id);

    }

    /**
     * setContentView must run first; the findViewById lookups below would return null without the
     * inflated layout.
     */
    private void initView() {
        setContentView(R.layout.visa_comment_dialog);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        visa_comment_list = (ListView) findViewById(R.id.visa_comment_list);
        text_zwpl = (TextView) findViewById(R.id.text_zwpl);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so this switch handles just that id.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    //查询评论信息
    public void selectAllComm(String id) {
        // Any exception while building or sending the request is caught and only logged, and in
        // that case the progress dialog shown here stays up because only the response handler
        // cancels it.
        try {
            progressDialog.show();
            // The request object carries a "params" object that every field below is added to;
            // currentAccountid is the signed-in user's id.
            JSONObject data = _F.createRequestJsonObj("edu/regulation/eduregulationparse/queryReplyListDetails", "2");
            data.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(context));
            data.getJSONObject("params").put("postId", id);
            data.getJSONObject("params").put("delSign", "0");
            System.out.println(data);
            // A Handler built with no arguments is bound to the calling thread's Looper, so
            // handleMessage runs on that thread and may touch the views directly.
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // No result-code check is made here; a missing or mistyped field throws
                        // JSONException, caught below, and the adapter setup further down is then
                        // skipped.
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        // Records are appended in server order, and every field is read with a
                        // strict getter, so one record lacking any key ends the whole loop.
                        for (int x = 0; x < dataList.length(); x++) {
                            JSONObject jsonObject = (JSONObject) dataList.get(x);
                            String id = jsonObject.getString("id");
                            String nickname = jsonObject.getString("nickname");
                            String headPortrait = jsonObject.getString("headPortrait");
                            String elsename = jsonObject.getString("becommentedAccountName");
                            boolean signlike = jsonObject.getBoolean("likeByCurrentAccount");
                            String replycontext = jsonObject.getString("replycontent");
                            String replytime = jsonObject.getString("replytime");
                            String likeCount = jsonObject.getString("likecount");
                            String accountid = jsonObject.getString("accountid");
                            AnaylysisItemBean anaylysisItemBean = new AnaylysisItemBean();
                            anaylysisItemBean.setId(id);
                            anaylysisItemBean.setName(nickname);
                            anaylysisItemBean.setElseName(elsename);
                            anaylysisItemBean.setContext(replycontext);
                            anaylysisItemBean.setIlikename(likeCount);
                            anaylysisItemBean.setFlag(signlike);
                            anaylysisItemBean.setToux(headPortrait);
                            anaylysisItemBean.setAccountid(accountid);
                            Date date = null;
                            // DateFormat.parse(String) needs only a matching prefix, so a time
                            // string carrying trailing seconds still parses with the seconds
                            // dropped; on ParseException date stays null and the bean gets a null
                            // time.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                date = simpleDateFormat.parse(replytime);
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            anaylysisItemBean.setTime(date);
                            beans.add(anaylysisItemBean);
                        }

                        // The placeholder label is shown only when no reply was loaded.
                        if (beans.size() == 0) {
                            text_zwpl.setVisibility(View.VISIBLE);
                        } else {
                            text_zwpl.setVisibility(View.GONE);
                        }
                        // A new adapter and a new callback set are installed on every load, so the
                        // callbacks below always see the current beans contents.
                        visaCommentAdapter = new VisaCommentAdapter(context, beans);
                        visa_comment_list.setAdapter(visaCommentAdapter);
                        visaCommentAdapter.setOnClickListener(new VisaCommentAdapter.MyClickListener() {
                            @Override
                            public void like(BaseAdapter adapter, View view, int position) {
                                // Signed in means GetCzz returns a non-null, non-empty user id;
                                // otherwise the login prompt below is shown instead.
                                if (GetCzz.getUserId(context) != null && !GetCzz.getUserId(context).equals("")) {
                                    // flag true means the current account already likes this
                                    // reply, so the tap sends the remove-like request; false sends
                                    // the add-like request.
                                    if (beans.get(position).isFlag()) {
                                        try {
                                            progressDialog.show();
                                            JSONObject data = _F.createRequestJsonObj("/edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                            data.getJSONObject("params").put("accountid", GetCzz.getUserId(context));
                                            data.getJSONObject("params").put("replyid", beans.get(position).getId());
                                            new AnsmipHttpConnection(context, new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    // The progress dialog is cancelled before the code
                                                    // check so it is hidden even when the server
                                                    // refuses.
                                                    progressDialog.cancel();
                                                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                                    if (apiResponse.getRescode() == 200) {
                                                        beans.get(position).setFlag(false);
                                                        // The like count is kept as text and must hold an
                                                        // integer for Integer.valueOf; for example "5"
                                                        // becomes "4" after an unlike, and the row redraws
                                                        // via notifyDataSetChanged.
                                                        int ilikename = Integer.valueOf(beans.get(position).getIlikename());
                                                        beans.get(position).setIlikename(ilikename - 1 + "");
                                                        visaCommentAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }, new AnsmipWaitingTools(context)).postJson(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            progressDialog.show();
                                            // Same request shape as the removal, with accountid
                                            // and replyid, but to the add endpoint; on success "5"
                                            // becomes "6" and the flag turns true.
                                            JSONObject data = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                            data.getJSONObject("params").put("accountid", GetCzz.getUserId(context));
                                            data.getJSONObject("params").put("replyid", beans.get(position).getId());
                                            new AnsmipHttpConnection(context, new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    progressDialog.cancel();
                                                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                                    if (apiResponse.getRescode() == 200) {
                                                        beans.get(position).setFlag(true);
                                                        int ilikename = Integer.valueOf(beans.get(position).getIlikename());
                                                        beans.get(position).setIlikename(ilikename + 1 + "");
                                                        visaCommentAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }, new AnsmipWaitingTools(context)).postJson(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Taps from a user who is not signed in open the login prompt
                                    // and send nothing.
                                    CategoryMap.showLogin(context, "您未登录，无法点赞，是否登录");
                                }
                            }

                            @Override
                            public void comment(BaseAdapter adapter, View view, int position) {
                                if (GetCzz.getUserId(context) != null && !GetCzz.getUserId(context).equals("")) {
                                    View menuView;
                                    // Authorship is decided by comparing the reply's accountid
                                    // with the signed-in user id.
                                    if (beans.get(position).getAccountid().equals(GetCzz.getUserId(context))) {
                                        menuView = LayoutInflater.from(context).inflate(R.layout.activity_more_de, null, false);
                                        TextView delect = (TextView) menuView.findViewById(R.id.more_delect);
                                        delect.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popupWindow.dismiss();
                                                deleteComment(beans.get(position).getId());
                                            }
                                        });
                                    } else {
                                        menuView = LayoutInflater.from(context).inflate(R.layout.more_share_one, null, false);
                                    }
                                    // The popup is focusable and sized to its content; it is
                                    // stored in the field so the item listeners can close it.
                                    popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                    // Anchored below the row's visa_more view and shifted 100
                                    // pixels left.
                                    popupWindow.showAsDropDown(view.findViewById(R.id.visa_more), -100, 0);
                                    // A touch on the menu's own view closes the popup and clears
                                    // the field; returning false leaves the event unconsumed.
                                    menuView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                popupWindow.dismiss();
                                                popupWindow = null;
                                            }
                                            return false;
                                        }
                                    });
                                    // Both menu layouts must contain more_say and more_report,
                                    // since the lookups are used without a null check.
                                    TextView say = (TextView) menuView.findViewById(R.id.more_say);
                                    TextView report = (TextView) menuView.findViewById(R.id.more_report);
                                    say.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                            // The reply id is passed as both commendId and
                                            // parentid, and the dialog's post id as postId.
                                            addElseComment(beans.get(position).getId(), beans.get(position).getId(), Visa_Comment_Dialog.this.id);
                                        }
                                    });
                                    report.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                            // Opens the report sheet for this reply.
                                            showReportDialog(beans.get(position).getId());
                                        }
                                    });
                                } else {
                                    CategoryMap.showLogin(context, "您未登录，无法操作，是否登录");
                                }
                            }

                            // Plain clicks from the adapter need no handling here.
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether parsing finished or threw, so the progress dialog is always
                        // hidden once a response arrives.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply id is placed in the endpoint path's query string; no params are added. A null
     * response or null data shows the service-error toast, a non-200 code with data shows nothing,
     * and any exception while sending is swallowed.
     */
    public void deleteComment(String id) {
        try {
            JSONObject data = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + id, "2");
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        if (apiResponse.getRescode() == 200) {
                            // beans is emptied and the adapter notified before reloading because
                            // selectAllComm only appends, and the list view should not show stale
                            // rows while the reload is in flight.
                            beans.clear();
                            visaCommentAdapter.notifyDataSetChanged();
                            selectAllComm(Visa_Comment_Dialog.this.id);
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(data);
        } catch (Exception e) {

        }
    }

    //对别人评论进行评论
    private void addElseComment(String commendId, String parentid, String postId) {
        // Builds a full-width input sheet pinned to the bottom of the screen with its own slide
        // animation.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = View.inflate(context, R.layout.dialog_edit, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final EditText edit_text = (EditText) view.findViewById(R.id.edit_text);
        // Gaining or losing focus asks the window to keep the soft keyboard visible; the listener
        // is set before requestFocus so the first focus change triggers it.
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button button = (Button) view.findViewById(R.id.determine);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace-only text counts as empty; on empty input the
                // sheet stays open and a toast is shown.
                String string = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(string)) {
                    // The request is sent and the sheet closed without waiting for the result;
                    // success and failure are reported by addCommenttwo's handler.
                    addCommenttwo(commendId, parentid, postId, string);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts a reply of replyType 2 with an empty chooseInsId; on a 200 code with data it clears
     * and reloads the list, on a null response or null data it shows the service-error toast, and
     * send-time exceptions are swallowed.
     */
    public void addCommenttwo(String commendId, String parentid, String postId, String content) {
        try {
            JSONObject data = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            data.getJSONObject("params").put("accountid", GetCzz.getUserId(context));
            data.getJSONObject("params").put("chooseInsId", "");
            data.getJSONObject("params").put("commendId", commendId);
            data.getJSONObject("params").put("parentid", parentid);
            data.getJSONObject("params").put("postId", postId);
            data.getJSONObject("params").put("replyType", 2);
            data.getJSONObject("params").put("replycontent", content);
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        if (apiResponse.getRescode() == 200) {
                            try {
                                // The data value is parsed first, so data that is not JSON object
                                // text throws here before the list is cleared or reloaded.
                                JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                                beans.clear();
                                visaCommentAdapter.notifyDataSetChanged();
                                selectAllComm(id);
                                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(context, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(data);
        } catch (Exception e) {

        }
    }


    /**
     * Shows a bottom sheet listing fixed report categories plus a free-text field; the chosen
     * label is mapped to a numeric code and sent with addReport2.
     */
    private void showReportDialog(String commentId) {
        String[] cn = {"不实信息", "违反内容", "涉黄涉黑",
                "广告垃圾", "泄漏我的隐私", "其他"};
        // The labels are copied into a list because ReportListAdapter takes an ArrayList.
        ArrayList<String> types = new ArrayList<>();
        for (int i = 0; i < cn.length; i++) {
            types.add(cn[i]);
        }
        dialog = new BottomSheetDialog(context);
        View view1 = LayoutInflater.from(context).inflate(R.layout.activity_report, null);
        reportst = (ListView) view1.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(context, types);
        reportst.setAdapter(reportListAdapter);
        EditText supp_edit = (EditText) view1.findViewById(R.id.supp_edit);
        Button report = (Button) view1.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // read the supplementary text when submitting, not when the dialog opens
                String body = supp_edit.getText().toString().trim();
                // getCheck returns a map whose "type" entry holds the selected label text; a null
                // entry means nothing was chosen and a prompt toast is shown instead.
                Map typemap = reportListAdapter.getCheck();
                if (typemap.get("type") != null) {
                    String type = "";
                    // Labels map to codes "1" to "6" in list order, for example the third label
                    // gives "3"; a label matching none of them leaves type as an empty string and
                    // is still sent.
                    if (typemap.get("type").equals("不实信息")) {
                        type = "1";
                    } else if (typemap.get("type").equals("违反内容")) {
                        type = "2";
                    } else if (typemap.get("type").equals("涉黄涉黑")) {
                        type = "3";
                    } else if (typemap.get("type").equals("广告垃圾")) {
                        type = "4";
                    } else if (typemap.get("type").equals("泄漏我的隐私")) {
                        type = "5";
                    } else if (typemap.get("type").equals("其他")) {
                        type = "6";
                    }
                    // The report is sent and the sheet closed at once; only a successful response
                    // produces feedback.
                    addReport2(body, type, commentId);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(view1);
        dialog.show();
    }

    /**
     * Files a report with articleType 5 against one reply: commentId is the reply, subjectId the
     * dialog's post, and content the optional supplementary text.
     */
    public void addReport2(String content, String type, String commentId) {
        try {
            JSONObject data = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            data.getJSONObject("params").put("articleType", 5);
            data.getJSONObject("params").put("chooseInsId", "");
            data.getJSONObject("params").put("content", content);
            data.getJSONObject("params").put("commentId", commentId);
            data.getJSONObject("params").put("subjectId", id);
            data.getJSONObject("params").put("type", type);
            data.getJSONObject("params").put("userId", GetCzz.getUserId(context));
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // Only a 200 code shows the thank-you toast; other codes give no message, and
                    // exceptions while sending are swallowed.
                    if (apiResponse.getRescode() == 200) {
                        Toast.makeText(context, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(data);
        } catch (Exception e) {

        }
    }

}
