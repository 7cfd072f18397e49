/*
 * Displays one forum post with its author, body, attachments, recommended articles and comments,
 * and lets a signed-in user share, collect, like, report and reply. onCreate reads the post id and
 * an optional type5 flag from the launching extras, then sends the detail request and the comment
 * request side by side, and their handlers fill the views as responses arrive. The detail handler,
 * saveText, stores posttype, articleKey, collectId1, isCollect, thumbId and isThumb, which the
 * share, collect and like actions read later, and it chains the recommendation request. Comment
 * rows live in list for the page and in allList for the full-comment dialog, and each reload
 * rebuilds the adapter and reattaches its row callbacks. One popupWindow field and one
 * report-sheet field hold whichever menu or sheet was opened last.
 */
package com.zennemex.community.sayoverseastudy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ArticleKey;
import com.zennemex.community.adapter.CommentGridAdapter;
import com.zennemex.community.adapter.CommentListAdapter;
import com.zennemex.community.adapter.EnclosureAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.EnclosureBean;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.examinationstrategy.StrateyMian;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.CommonUtil;
import com.zennemex.community.util.DetailImageGetter;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.OpenFile;
import com.zennemex.core.GetCzz;
import com.zennemex.im.util.QDUtils;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.school.details.frist.DownloadUtil;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as the click listener for the header, sort, bottom-bar and attachment views wired in
 * initView, so onClick dispatches by view id. Each network call goes through AnsmipHttpConnection
 * with a Handler created on the calling thread, and each handler reads the raw response text from
 * msg.obj.
 */
public class AbroadDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Attachment row; saveText shows it only when appendixList holds at least one entry, and
     * tapping it opens the attachment sheet.
     */
    private LinearLayout enclosure;
    /**
     * Attachment entries parsed from the detail's appendixList. saveText clears and refills it,
     * and the attachment sheet reads entries by row position, so the adapter's rows follow this
     * list's order.
     */
    private ArrayList<EnclosureBean> enclosureBeans = new ArrayList<>();
    private TextView content;
    private Bundle bundle;
    /**
     * Recommendation list. Its rows come from guessList, which selectacr appends to and then wraps
     * in a new CommentGridAdapter; the click listener in initView routes each row by its type
     * string.
     */
    private MyListView details_guess;
    private ArrayList<ArticleKey> guessList = new ArrayList<>();
    private CommentGridAdapter commentGridAdapter;
    private Button det_return, share, det_more;
    private CircleImageView det_Portrait;
    private TextView det_userName;
    /**
     * Data object of the last non-null detail response, kept after saveText has rendered it.
     */
    private JSONObject jo;
    private TextView det_userTtime;
    private TextView title, heat, time, dynamic_text;
    /**
     * Post id from the launching extras. It is sent as postId, subjectId, collectId or postid by
     * the detail, comment, report, collect and like requests. Several methods take a parameter
     * also named id, and there AbroadDetails.this.id names this field.
     */
    private String id;
    private MyListView comment_list;
    private String articleType;
    /**
     * Top-level comment rows shown on the page. selectComment only appends to it, so each path
     * that reloads comments clears it and notifies the adapter first; the like and more callbacks
     * index into it by the row position the adapter reports.
     */
    private ArrayList<ExpandGroup> list = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    /**
     * Sent as replyType on comment queries and on new top-level comments. Replies to an existing
     * comment are sent with "2" instead, while the reloads that follow them still pass this field.
     */
    private String replyType = "1";
    private String sortType = "4";//排序类型 4.热度排序 2.时间排序
    /**
     * Stays null unless the detail response carries a non-blank articleKey; share passes it on
     * only for posttype 6 and 8.
     */
    private String articleKey = null;
    /**
     * Post category from the detail response, null until that response arrives. The share branches
     * read it to choose a category string, and CommentListAdapter.selectPost receives its current
     * value each time comments load.
     */
    private String posttype;
    /**
     * type5 comes from the launching extras and only its presence matters: it chooses the bottom
     * bar in initView. type1 keeps the category string of the most recent share.
     */
    private String type1, type5;
    private LinearLayout jump, linear_like, share_liked;

    /**
     * Modal progress shown while comments load or a comment like is toggled; each of those
     * handlers cancels it. It is created in onCreate before any request can use it.
     */
    private CustomProgressDialog progressDialog;
    private Button comm_comment;
    private TextView comm_saytwo;
    private Button comm_coll;
    private TextView comme_num, all_comments;
    /**
     * Collected state from the detail response. isCollectId deletes the record named by collectId1
     * when this is true and adds a new record otherwise.
     */
    private boolean isCollect;
    /**
     * Server id of the current collect record; the add response replaces it with the newly created
     * record id.
     */
    private String collectId1;
    private ListView reportst;
    private Dialog dialog1;
    /**
     * Adapter and rows for the full-comment dialog, kept apart from list so the dialog can reload
     * without touching the page rows.
     */
    private CommentListAdapter allComment;
    private ArrayList<ExpandGroup> allList = new ArrayList<>();
    /**
     * Menu popup opened last, from either the header more button or a comment's more button. Its
     * touch listener dismisses it and sets this field to null.
     */
    private PopupWindow popupWindow;
    /**
     * Author account and institution ids from the detail response, used by the jump row to open
     * the author's card; both start as empty strings.
     */
    private String accountid = "", chooseInsId = "";
    /**
     * Report bottom sheet opened last by showReport or showReportDialog; the send button dismisses
     * whatever this field holds at that moment.
     */
    private BottomSheetDialog dialog;
    private String type;
    private ImageView liked;
    /**
     * Post like state from the detail response. showIsThumb deletes the like named by thumbId when
     * this is true, and otherwise adds a like and stores the returned id.
     */
    private boolean isThumb;
    private String thumbId = null;
    private MyListView all_list;
    /**
     * Horizontal progress dialog for the attachment being opened; the download callbacks update
     * and dismiss it.
     */
    private ProgressDialog progressDialog3;

    /**
     * Builds the views before either request so that the handlers find the widgets. getExtras is
     * used without a null check, so this screen must be started with a bundle holding id. The
     * detail and comment requests run in parallel, so comments may render before posttype is
     * known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abroad_details);
        // Custom modal progress that stays open when the user touches outside it.
        progressDialog = new CustomProgressDialog(AbroadDetails.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type5 = bundle.getString("type5");
        initView();
        selectDetails(id);
        selectComment(id, replyType, sortType);
    }

    /**
     * Looks up each widget and attaches listeners. It must run before selectDetails and
     * selectComment, because their handlers write into these fields without null checks.
     */
    private void initView() {
        det_Portrait = (CircleImageView) findViewById(R.id.det_Portrait);
        det_userName = (TextView) findViewById(R.id.det_userName);
        det_userTtime = (TextView) findViewById(R.id.det_userTtime);
        det_return = (Button) findViewById(R.id.det_return);
        det_return.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        details_guess = (MyListView) findViewById(R.id.details_guess);
        details_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Opens the tapped recommendation by its type. talkstudy and forum reopen this screen
            // with only the id, so the new screen shows the share_liked bar because type5 is
            // absent. iteminfo opens TakingDetails with an extra skill flag, aboutexam opens
            // StrateyMian with only the type, and any other type opens TakingDetails with id and
            // type.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (guessList.get(position).getType().equals("talkstudy") || guessList.get(position).getType().equals("forum")) {
                    Intent intent = new Intent(AbroadDetails.this, AbroadDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", guessList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (guessList.get(position).getType().equals("iteminfo")) {
                    Intent intent = new Intent(AbroadDetails.this, TakingDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", guessList.get(position).getId());
                    bundle.putString("type", guessList.get(position).getType());
                    bundle.putString("skill", "skill");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (guessList.get(position).getType().equals("aboutexam")) {
                    Intent intent = new Intent(AbroadDetails.this, StrateyMian.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", guessList.get(position).getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AbroadDetails.this, TakingDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", guessList.get(position).getId());
                    bundle.putString("type", guessList.get(position).getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        comment_list = (MyListView) findViewById(R.id.comment_list);
        heat = (TextView) findViewById(R.id.heat);
        heat.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        dynamic_text = (TextView) findViewById(R.id.dynamic_text);
        comm_saytwo = (TextView) findViewById(R.id.comm_saytwo);
        comm_saytwo.setOnClickListener(this);
        comm_coll = (Button) findViewById(R.id.comm_coll);
        comm_coll.setOnClickListener(this);
        comm_comment = (Button) findViewById(R.id.comm_comment);
        comm_comment.setOnClickListener(this);
        comme_num = (TextView) findViewById(R.id.comme_num);
        all_comments = (TextView) findViewById(R.id.all_comments);
        all_comments.setOnClickListener(this);
        share = (Button) findViewById(R.id.share);
        share.setOnClickListener(this);
        det_more = (Button) findViewById(R.id.det_more);
        det_more.setOnClickListener(this);
        enclosure = (LinearLayout) findViewById(R.id.enclosure);
        enclosure.setOnClickListener(this);
        jump = (LinearLayout) findViewById(R.id.jump);
        jump.setOnClickListener(this);
        linear_like = (LinearLayout) findViewById(R.id.linear_like);
        share_liked = (LinearLayout) findViewById(R.id.share_liked);
        // Post like icon; its background switches between liked_img1 and liked_img2 according to
        // isThumb.
        liked = (ImageView) findViewById(R.id.liked);
        //根据是否传入 type5 切换底部显示的布局
        if (type5 != null) {
            linear_like.setVisibility(View.VISIBLE);
            share_liked.setVisibility(View.GONE);
        } else {
            linear_like.setVisibility(View.GONE);
            share_liked.setVisibility(View.VISIBLE);
        }
        // The listener is attached whichever bar is visible, but while type5 is set the
        // share_liked bar is gone and receives no taps.
        share_liked.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Share, the more menu and collect need both a user id and a non-empty
     * user source; the comment views, the new-comment box and the post like need only a user id. A
     * missing user id prompts login, and a missing source shows a no-permission toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.det_return:
                finish();
                break;
            case R.id.share:
                if (GetCzz.getUserId(AbroadDetails.this) != null && !GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    if (GetCzz.getUserSource(AbroadDetails.this) != null && !GetCzz.getUserSource(AbroadDetails.this).equals("")) {
                        // posttype maps to the category given to GetCzz.share: "1" jyypl, "2"
                        // wytw, "3" xxyx, "4" xybg, "5" ksglfx. "6" and "8" both use lxbbm with
                        // articleKey and a last argument of "1" or "3". Any other value, or none
                        // while the detail has not arrived, shares nothing.
                        if ("1".equals(posttype)) {
                            type1 = "jyypl";
                            GetCzz.share(AbroadDetails.this, type1, id, "");
                        } else if ("2".equals(posttype)) {
                            type1 = "wytw";
                            GetCzz.share(AbroadDetails.this, type1, id, "");
                        } else if ("3".equals(posttype)) {
                            type1 = "xxyx";
                            GetCzz.share(AbroadDetails.this, type1, id, "");
                        } else if ("4".equals(posttype)) {
                            type1 = "xybg";
                            GetCzz.share(AbroadDetails.this, type1, id, "");
                        } else if ("8".equals(posttype)) {
                            type1 = "lxbbm";
                            GetCzz.share(AbroadDetails.this, type1, id, articleKey, "", "3");
                        } else if ("6".equals(posttype)) {
                            type1 = "lxbbm";
                            GetCzz.share(AbroadDetails.this, type1, id, articleKey, "", "1");
                        } else if ("5".equals(posttype)) {
                            type1 = "ksglfx";
                            GetCzz.share(AbroadDetails.this, type1, id, "");
                        }
                    } else {
                        Toast.makeText(AbroadDetails.this, "您无权限", Toast.LENGTH_LONG).show();
                    }
                } else {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法分享，是否登录");
                }
                break;
            case R.id.det_more:
                // Both checks must pass before the more_ab popup is built; it offers a share entry
                // and a report entry for the post.
                if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法操作，是否登录");
                } else {
                    if (GetCzz.getUserSource(AbroadDetails.this) == null || GetCzz.getUserSource(AbroadDetails.this).equals("")) {
                        Toast.makeText(AbroadDetails.this, "您无权限", Toast.LENGTH_LONG).show();
                    } else {
                        View inflate = LayoutInflater.from(AbroadDetails.this).inflate(R.layout.more_ab, null, false);
                        //创建并显示popWindow
                        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                        // showAsDropDown places the popup under the more button, shifted 200
                        // pixels to the left by the x offset.
                        popupWindow.showAsDropDown(findViewById(R.id.det_more), -200, 0);
                        // Touches that no child of the popup consumes reach this listener. It
                        // closes the popup and clears the field, and it returns false so the event
                        // stays unconsumed.
                        inflate.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                return false;
                            }
                        });
                        LinearLayout more_say = (LinearLayout) inflate.findViewById(R.id.more_say);
                        LinearLayout more_report = (LinearLayout) inflate.findViewById(R.id.more_report);
                        // Shares with the same posttype-to-category mapping as the share button;
                        // the login and source checks already passed when the menu opened.
                        more_say.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if ("1".equals(posttype)) {
                                    type1 = "jyypl";
                                    GetCzz.share(AbroadDetails.this, type1, id, "");
                                } else if ("2".equals(posttype)) {
                                    type1 = "wytw";
                                    GetCzz.share(AbroadDetails.this, type1, id, "");
                                } else if ("3".equals(posttype)) {
                                    type1 = "xxyx";
                                    GetCzz.share(AbroadDetails.this, type1, id, "");
                                } else if ("4".equals(posttype)) {
                                    type1 = "xybg";
                                    GetCzz.share(AbroadDetails.this, type1, id, "");
                                } else if ("8".equals(posttype)) {
                                    type1 = "lxbbm";
                                    GetCzz.share(AbroadDetails.this, type1, id, articleKey, "", "3");
                                } else if ("6".equals(posttype)) {
                                    type1 = "lxbbm";
                                    GetCzz.share(AbroadDetails.this, type1, id, articleKey, "", "1");
                                } else if ("5".equals(posttype)) {
                                    type1 = "ksglfx";
                                    GetCzz.share(AbroadDetails.this, type1, id, "");
                                }
                            }
                        });
                        more_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports the post itself through showReport, using the post id.
                                popupWindow.dismiss();
                                showReport(id);
                            }
                        });
                    }
                }
                break;
            case R.id.comm_coll:
                // Passes the stored collect record id, which only the remove branch uses; the add
                // branch sends the post id.
                isCollectId(collectId1);
                break;
            case R.id.comm_comment:
                // Opening the full-comment dialog needs only a logged-in user; the return and the
                // break that follows it have the same effect.
                if (GetCzz.getUserId(AbroadDetails.this) != null && !GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    showAllComment();
                } else {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法查看，是否登录");
                    return;
                }
                break;
            case R.id.all_comments:
                if (GetCzz.getUserId(AbroadDetails.this) != null && !GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    showAllComment();
                } else {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法查看，是否登录");
                }
                break;
            // showLabel performs its own login check before it opens the comment editor.
            case R.id.comm_saytwo:
                showLabel(id);
                break;
            //点击热度进行热度的切换
            case R.id.heat:
                sortType = "4";
                // Old rows are cleared and the adapter (once a load has built one) notified
                // before the request, because selectComment appends to list.
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(id, replyType, sortType);
                // The request is sent before the colors change. The active sort label turns orange
                // and the other grey, and the focus calls let the list take focus.
                heat.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                time.setTextColor(Color.parseColor("#999999"));
                break;
            //点击时间进行时间切换
            case R.id.time:
                // Same steps as the heat case with sortType "2" and the label colors swapped.
                sortType = "2";
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(id, replyType, sortType);
                time.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.jump:
                // accountid starts as an empty string and is replaced only by a non-empty detail
                // value, so before the detail arrives JumpMeCard receives empty ids.
                if (accountid != null) {
                    CommonUtil.JumpMeCard(accountid, chooseInsId, AbroadDetails.this);
                }
                break;
            case R.id.share_liked:
                // Toggles the like on the post; showIsThumb checks only for login.
                showIsThumb();
                break;
            case R.id.enclosure:
                // Opens the attachment sheet over enclosureBeans.
                showEnclosure();
                break;
        }
    }

    /**
     * Shows a bottom dialog that lists the attachments. Tapping a row either opens an existing
     * local copy or downloads the file first, with a horizontal progress dialog running from 0 to
     * 100. Each call makes a new dialog and adapter, and both read the shared enclosureBeans list.
     */
    private void showEnclosure() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        View inflate1 = View.inflate(this, R.layout.activity_enclosure, null);
        dialog.setContentView(inflate1);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button close = (Button) inflate1.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView enclosure_list = (ListView) inflate1.findViewById(R.id.enclosure_list);
        EnclosureAdapter adapter = new EnclosureAdapter(AbroadDetails.this, enclosureBeans);
        enclosure_list.setAdapter(adapter);
        adapter.setOnClickListener(new EnclosureAdapter.OnClick() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void Itemclick(BaseAdapter adapter, View view, final int position) {
                // Each tap makes a fresh progress dialog and stores it in progressDialog3, where
                // the download callbacks find it. It cannot be cancelled, so it stays until
                // success, failure or the folder check closes it.
                progressDialog3 = new ProgressDialog(AbroadDetails.this);             // 创建ProgressDialog对象
                progressDialog3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);     // 设置进度条风格，风格为长形
                progressDialog3.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini));
                progressDialog3.setTitle("正在下载");                                // 设置ProgressDialog 标题
                progressDialog3.setMessage("请稍后...");                              // 设置ProgressDialog 提示信息
                progressDialog3.setProgress(0);                                      // 设置进度条的初始进度为0
                progressDialog3.setMax(100);                                         // 设置进度条最大值
                progressDialog3.show();                                              // 显示ProgressDialog
                progressDialog3.setCancelable(false);                                //点击空白不能取消对话框
                // 外部存储根目录
                String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The local target is the coffee folder under external storage plus the
                // attachment's name. The name a.pdf gives <root>/coffee/a.pdf, which passes the
                // check. A name such as ../a.pdf resolves to <root>/a.pdf, which is not under
                // <root>/coffee/, so the tap ends with the failure toast.
                File file = new File(sdCardDir + "/coffee/", enclosureBeans.get(position).getAppendixName());
                if (!isInsideFolder(new File(sdCardDir + "/coffee/"), file)) {
                    progressDialog3.dismiss();
                    Toast.makeText(AbroadDetails.this, "下载失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // An existing local file is opened without downloading, so a file left by an
                // earlier download under the same name is reused.
                if (file.exists()) {
                    progressDialog3.dismiss();
                    QDUtils.openFile(AbroadDetails.this, file.getPath());
                } else {
                    // The download URL is a fixed host prefix plus the attachment's fileUrl. The
                    // file is saved under the same folder and name that the check above accepted.
                    DownloadUtil.get().download("https://files.example/" + enclosureBeans.get(position).getFileUrl(), sdCardDir + "/coffee/", enclosureBeans.get(position).getAppendixName(), new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            // The dialog is closed only if it is still showing, and then the saved
                            // file is opened through QDUtils.
                            if (progressDialog3 != null && progressDialog3.isShowing()) {
                                progressDialog3.dismiss();
                            }
                            QDUtils.openFile(AbroadDetails.this, file.getPath());
                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Progress values go straight to the dialog, whose maximum is 100.
                            progressDialog3.setProgress(progress);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // The failure toast and the dismissal are posted to the UI thread with
                            // runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AbroadDetails.this, "下载失败", Toast.LENGTH_LONG).show();
                                    progressDialog3.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Tells whether file lies strictly inside folder. Canonical paths resolve ., .. and symbolic
     * links first. The separator appended to the base stops a sibling such as coffee2 from
     * matching coffee. The folder itself, as produced by an empty name, fails the test, and an
     * IOException while resolving either path yields false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void showReport(String id) {
        // Reports the post. The reason labels feed ReportListAdapter. On send, the selected label
        // becomes a code from 1 to 6 in this list's order, and any other label becomes an empty
        // code. addReport2 is then called with the trimmed extra text, the post id and the current
        // user id.
        String[] items = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        // The sheet is kept in the shared dialog field, and the send button dismisses it after
        // sending.
        dialog = new BottomSheetDialog(AbroadDetails.this);
        View view = LayoutInflater.from(AbroadDetails.this).inflate(R.layout.activity_report, null);
        reportst = (ListView) view.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(AbroadDetails.this, list);
        reportst.setAdapter(reportListAdapter);
        final EditText supp_edit = (EditText) view.findViewById(R.id.supp_edit);
        Button report = (Button) view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read under the key type from the map that getCheck returns. A null
                // value shows a toast asking for a choice and leaves the sheet open.
                HashMap<String, String> check = reportListAdapter.getCheck();
                String type = check.get("type");
                if (type != null) {
                    String str = supp_edit.getText().toString().trim();
                    if (type.equals("不实信息")) {
                        addReport2(str, id, "1", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("违反内容")) {
                        addReport2(str, id, "2", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("涉黄涉黑")) {
                        addReport2(str, id, "3", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("广告垃圾")) {
                        addReport2(str, id, "4", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("泄漏我的隐私")) {
                        addReport2(str, id, "5", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("其他")) {
                        addReport2(str, id, "6", GetCzz.getUserId(AbroadDetails.this));
                    } else {
                        addReport2(str, id, "", GetCzz.getUserId(AbroadDetails.this));
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(AbroadDetails.this, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends a post report with articleType fixed at 1 and an empty chooseInsId. The handler shows
     * a thank-you toast only for rescode 200, and other codes show nothing. An exception while
     * building or posting is caught and ignored.
     */
    public void addReport2(String content, String subjectId, String type1, String userId) {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jsonObj.getJSONObject("params").put("articleType", 1);
            jsonObj.getJSONObject("params").put("chooseInsId", "");
            jsonObj.getJSONObject("params").put("content", content);
            jsonObj.getJSONObject("params").put("subjectId", subjectId);
            jsonObj.getJSONObject("params").put("type", type1);
            jsonObj.getJSONObject("params").put("userId", userId);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求是否成功
                    if (apiResponse.getRescode() == 200) {
                        Toast.makeText(AbroadDetails.this, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 获取文章详情信息
     *
     * @param id
     */
    public void selectDetails(String id) {
        // Requests the post detail by id and sends the current user id as superAccountId. A null
        // response or null data shows an error toast and leaves the header empty. Otherwise the
        // data is kept in jo and rendered by saveText.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumpost/queryDetail", "2");
            jsonObj.getJSONObject("params").put("id", id);
            jsonObj.getJSONObject("params").put("superAccountId", GetCzz.getUserId(AbroadDetails.this));
            System.out.println(jsonObj);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(AbroadDetails.this, "=====服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // jo is stored before rendering, and saveText receives the same object
                    // together with the post id.
                    jo = apiResponse.getData();
                    saveText(jo, id);
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }

    }

    /**
     * 文章内容的渲染
     *
     * @param jo
     * @param id
     */
    private void saveText(JSONObject jo, String id) {
        // Renders the detail fields in a fixed order inside one try block. Each field is skipped
        // when absent, when its string form is "null" (which covers JSON null too) or when empty,
        // and the view or field then keeps its value. A JSONException or an unparsable createtime
        // stops the method, so each field after the failing one keeps its old value. posttype
        // comes last and is therefore the first to be lost.
        try {
            //头像
            if (jo.has("headPortrait") && !jo.get("headPortrait").toString().equals("null") && !jo.get("headPortrait").toString().equals("")) {
                // The avatar path is joined to a fixed host prefix, and Glide shows the c_zwtp
                // drawable when loading fails.
                Glide.with(AbroadDetails.this).asBitmap().load("https://files.example/" + jo.get("headPortrait").toString()).error(R.drawable.c_zwtp).into(det_Portrait);
            }
            //姓名
            if (jo.has("nickname") && !jo.get("nickname").toString().equals("null") && !jo.get("nickname").toString().equals("")) {
                det_userName.setText(jo.get("nickname").toString());
            }
            //accountid
            if (jo.has("accountid") && !jo.get("accountid").toString().equals("null") && !jo.get("accountid").toString().equals("")) {
                // Only non-blank ids replace the empty-string defaults that the jump row uses.
                accountid = jo.get("accountid").toString();
            }
            //chooseInsId
            if (jo.has("chooseInsId") && !jo.get("chooseInsId").toString().equals("null") && !jo.get("chooseInsId").toString().equals("")) {
                chooseInsId = jo.get("chooseInsId").toString();
            }
            //时间
            if (jo.has("createtime") && !jo.get("createtime").toString().equals("null") && !jo.get("createtime").toString().equals("")) {
                // The value is parsed and formatted with the same yyyy-MM-dd pattern. Because
                // parse stops after the pattern, a value with a trailing time keeps only its day
                // part. A value that does not start with that pattern throws ParseException and
                // ends saveText.
                SimpleDateFormat fat = new SimpleDateFormat("yyyy-MM-dd");
                String valueDate = fat.format(fat.parse(jo.get("createtime").toString()));
                det_userTtime.setText(valueDate);
            }
            //标题
            if (jo.has("title") && !jo.get("title").toString().equals("null") && !jo.get("title").toString().equals("")) {
                title.setText(jo.get("title").toString());
            }

            if (jo.has("content") && !jo.get("content").toString().equals("null") && !jo.get("content").toString().equals("")) {
                String jj = jo.get("content").toString();
                // From Android N the fromHtml overload that takes flags is used in compact mode,
                // and older versions use the legacy form. Both pass a DetailImageGetter bound to
                // the content view for img tags and no tag handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content.setText(Html.fromHtml(jj, Html.FROM_HTML_MODE_COMPACT, new DetailImageGetter(this, content), null));
                } else {
                    content.setText(Html.fromHtml(jj, new DetailImageGetter(this, content), null));
                }
            }
            // The string forms null and empty hide the attachment row, and so does an empty array.
            // A non-empty array shows the row and rebuilds enclosureBeans from scratch, reading
            // id, appendixName and fileUrl from each entry. An absent key leaves the row's
            // visibility untouched.
            if (jo.has("appendixList")) {
                if (jo.get("appendixList").toString().equals("null") || jo.get("appendixList").toString().equals("")) {
                    enclosure.setVisibility(View.GONE);
                } else {
                    JSONArray jsonArray = (JSONArray) jo.get("appendixList");
                    if (jsonArray.length() == 0) {
                        enclosure.setVisibility(View.GONE);
                    } else {
                        enclosure.setVisibility(View.VISIBLE);
                        enclosureBeans.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject appendix = (JSONObject) jsonArray.get(i);
                            // getString throws JSONException when any of the three keys is
                            // missing, which ends saveText with only the beans parsed so far.
                            String ids = appendix.getString("id");
                            String appendixName = appendix.getString("appendixName");
                            String fileUrl = appendix.getString("fileUrl");
                            EnclosureBean bean = new EnclosureBean();
                            bean.setId(ids);
                            bean.setAppendixName(appendixName);
                            bean.setFileUrl(fileUrl);
                            enclosureBeans.add(bean);
                        }
                    }
                }
            }
            // Both branches request recommendations with the raw articleKey string, so a blank key
            // is sent as "null" or "". Only a non-blank key is stored in the field. Without the
            // key, no recommendation request is made.
            if (jo.has("articleKey")) {
                if (jo.get("articleKey").toString().equals("null") || jo.get("articleKey").toString().equals("")) {
                    selectacr(jo.get("articleKey").toString(), id);
                } else {
                    articleKey = jo.get("articleKey").toString();
                    selectacr(jo.get("articleKey").toString(), id);
                }
            }
            if (jo.has("isCollect") && !jo.get("isCollect").toString().equals("null") && !jo.get("isCollect").toString().equals("")) {
                // The value must be a JSON boolean for this cast. true shows collection2 and false
                // shows collection1, the same icons isCollectId sets after a toggle.
                isCollect = (boolean) jo.get("isCollect");
                if (isCollect) {
                    comm_coll.setBackgroundResource(R.drawable.collection2);
                } else {
                    comm_coll.setBackgroundResource(R.drawable.collection1);
                }
            }
            // A blank collectId sets the stored id to null rather than keeping an old one.
            if (jo.has("collectId")) {
                if (!jo.get("collectId").toString().equals("null") && !jo.get("collectId").toString().equals("")) {
                    collectId1 = jo.get("collectId").toString();
                } else {
                    collectId1 = null;
                }
            }
            // Same rule as isCollect: liked_img2 for a liked post and liked_img1 otherwise.
            if (jo.has("isThumb") && !jo.get("isThumb").toString().equals("null") && !jo.get("isThumb").toString().equals("")) {
                isThumb = (boolean) jo.get("isThumb");
                if (isThumb) {
                    liked.setBackgroundResource(R.drawable.liked_img2);
                } else {
                    liked.setBackgroundResource(R.drawable.liked_img1);
                }
            }
            // A blank thumbId resets the field to null.
            if (jo.has("thumbId")) {
                if (!jo.get("thumbId").toString().equals("null") && !jo.get("thumbId").toString().equals("")) {
                    thumbId = jo.get("thumbId").toString();
                } else {
                    thumbId = null;
                }
            }
            // Stored last, so any earlier failure leaves posttype null, and the share actions then
            // do nothing.
            if (jo.has("posttype") && !jo.get("posttype").toString().equals("null") && !jo.get("posttype").toString().equals("")) {
                posttype = jo.get("posttype").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a file in another app with an ACTION_VIEW intent. The MIME type comes from
     * OpenFile.getMIMEType, the data is a file Uri, and NEW_TASK is added to the flags.
     */
    public void openFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = OpenFile.getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        startActivity(intent);
    }

    /**
     * 推荐列表
     *
     * @param articleKey
     * @param postId
     */
    public void selectacr(String articleKey, String postId) {
        // Requests recommended articles for the given article key and post id. The handler needs
        // data holding a dataList key and otherwise shows a service toast. Each entry's id,
        // article_key, title and type go into an ArticleKey in that constructor order, and the
        // ArticleKey is appended to guessList. A new CommentGridAdapter over the whole list then
        // replaces the previous one.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/guessLike/queryList", "2");
            jsonObj.getJSONObject("params").put("articleKey", articleKey);
            jsonObj.getJSONObject("params").put("id", postId);
            System.out.println(jsonObj);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        //判断请求结果是否为空
                        if (apiResponse == null || apiResponse.getData() == null || !apiResponse.getData().has("dataList")) {
                            Toast.makeText(AbroadDetails.this, "---服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        //获取成功部分的数据
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        // A missing key in any entry throws JSONException. The exception is
                        // printed, guessList keeps the entries added so far, and no new adapter is
                        // set.
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject object = (JSONObject) dataList.get(i);
                            String id = object.getString("id");
                            String title = object.getString("title");
                            String article_key = object.getString("article_key");
                            String type = object.getString("type");
                            ArticleKey key = new ArticleKey(id, article_key, title, type);
                            guessList.add(key);
                        }
                        commentGridAdapter = new CommentGridAdapter(guessList, AbroadDetails.this);
                        //设置适配器
                        details_guess.setAdapter(commentGridAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }
    }


    //获取文章评论列表
    //sortType 4为热度排序，2为时间排序
    public void selectComment(String postId, final String replyType, String sortType) {
        // Loads top-level comments for the post with the given reply and sort types, sending the
        // current account id and delSign 0. The modal progress is shown first and cancelled in the
        // handler's finally, which also runs on the early return. Rows are appended to list and
        // never cleared here, so callers clear it beforehand. A new adapter then replaces the old
        // one and row callbacks are attached.
        try {
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            jsonObj.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(AbroadDetails.this));
            jsonObj.getJSONObject("params").put("delSign", "0");
            jsonObj.getJSONObject("params").put("postId", postId);
            jsonObj.getJSONObject("params").put("sortType", sortType);
            jsonObj.getJSONObject("params").put("replyType", replyType);
            System.out.println("=============" + jsonObj);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        //判断请求结果是否为空
                        if (apiResponse == null || apiResponse.getData() == null) {
                            Toast.makeText(AbroadDetails.this, "555服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // totalCount from the response is shown in the count label, whatever
                        // number of rows is parsed.
                        comme_num.setText(apiResponse.getData().get("totalCount").toString());
                        //获取成功部分的数据
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        // Each entry must carry id, headPortrait, nickname, likecount,
                        // replycontent, a boolean likeByCurrentAccount, replytime, accountid,
                        // chooseInsId and childList. A missing one throws JSONException and stops
                        // parsing, so list keeps the rows added so far and no new adapter is
                        // built.
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject object = (JSONObject) dataList.get(i);
                            //主评论ID
                            String id = object.getString("id");
                            //用户头像
                            String headPortrait = object.getString("headPortrait");
                            //用户别名
                            String nickname = object.getString("nickname");
                            //点赞记数
                            String likecount = object.getString("likecount");
                            //主评论内容
                            String replycontent = object.getString("replycontent");
                            //你是否点赞评论
                            boolean likeByCurrentAccount = object.getBoolean("likeByCurrentAccount");
                            //学校标签
                            String shool_name = "";
                            // The school label joins the first two characters of eduPo.status with
                            // institutionName, so a status XYZ and a name N give XY: N. A missing
                            // or blank eduPo gives an empty label.
                            if (object.has("eduPo")) {
                                if (object.get("eduPo").toString().equals("null") || object.get("eduPo").toString().equals("")) {
                                    shool_name = "";
                                } else {
                                    JSONObject po = object.getJSONObject("eduPo");
                                    String status1 = po.get("status").toString().substring(0, 2);
                                    System.out.println(status1);
                                    shool_name = status1 + ": " + po.get("institutionName").toString();
                                }
                            } else {
                                shool_name = "";
                            }
                            //发表主评论时间
                            String replytime = object.getString("replytime");
                            // One formatter per row parses the yyyy-MM-dd HH:mm times of the row
                            // and its replies. A time that fails to parse is logged, and that Date
                            // stays null.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date = null;
                            try {
                                date = sdf.parse(replytime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //主评论账号ID
                            String accountid = object.getString("accountid");
                            //main_chooseinsid
                            String chooseInsId = object.getString("chooseInsId");
                            //子评论
                            ArrayList<ExpandItem> item = new ArrayList<>();
                            // childList is tokenised again from its text to tell an array apart
                            // from JSON null or any other value. Only an array yields reply items.
                            // Anything else sets item to null, so the group has no reply list
                            // rather than an empty one.
                            Object json = new JSONTokener(object.get("childList").toString()).nextValue();
                            if (json instanceof JSONArray) {
                                JSONArray childList = (JSONArray) object.get("childList");
                                for (int j = 0; j < childList.length(); j++) {
                                    JSONObject childs = (JSONObject) childList.get(j);
                                    //id
                                    String id1 = childs.getString("id");
                                    //用户名称
                                    String nickname1 = childs.getString("nickname");
                                    //被评论人
                                    String becommentedAccountName = childs.getString("becommentedAccountName");
                                    //头像
                                    String headPortrait1 = childs.getString("headPortrait");
                                    //评论内容
                                    String replycontent1 = childs.getString("replycontent");
                                    //日期
                                    String replytime1 = childs.getString("replytime");
                                    Date date1 = null;
                                    try {
                                        date1 = sdf.parse(replytime1);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    //子评论账号ID
                                    String accountid1 = childs.getString("accountid");
                                    //点赞量
                                    String likecount1 = childs.getString("likecount");
                                    //你是否点赞评论
                                    boolean likeByCurrentAccount1 = childs.getBoolean("likeByCurrentAccount");
                                    //评论人机构ID
                                    String chooseInsId1 = childs.getString("chooseInsId");
                                    //被评论人机构ID
                                    String chooseInsId2 = childs.getString("becommentedInsId");
                                    //被评论人账号ID
                                    String becommentedAccountId = childs.getString("becommentedAccountId");

                                    // Each reply keeps its author, the replied-to account name and
                                    // id, both institution ids, the text, the time, the like count
                                    // and the current user's like flag.
                                    ExpandItem context = new ExpandItem();
                                    context.setId(id1);
                                    context.setItem_portrait(headPortrait1);
                                    context.setItem_name(nickname1);
                                    context.setItem_elseName(becommentedAccountName);
                                    context.setItem_share(replycontent1);
                                    context.setItem_date(date1);
                                    context.setItemkeNum(likecount1);
                                    context.setFlag(likeByCurrentAccount1);
                                    context.setAccountid(accountid1);
                                    context.setBecommentedAccountId(becommentedAccountId);
                                    context.setChooseInsId1(chooseInsId1);
                                    context.setChooseInsId2(chooseInsId2);
                                    item.add(context);
                                }
                            } else {
                                item = null;
                            }
                            ExpandGroup group = new ExpandGroup(id, headPortrait, nickname, shool_name, replycontent, date, likecount, accountid, item, likeByCurrentAccount, chooseInsId);
                            list.add(group);
                        }
                        //判断数组是否为空
                        if (list.size() == 0) {
                            // With no rows the empty-state text replaces the list, and with rows
                            // that text is hidden; since callers clear list first, the count
                            // reflects this response.
                            dynamic_text.setVisibility(View.VISIBLE);
                            comment_list.setVisibility(View.GONE);
                        } else {
                            dynamic_text.setVisibility(View.GONE);
                            comment_list.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on every load with mode 2, the post id and
                        // articleType. selectPost receives posttype as it stands now, which is
                        // null if the detail response has not arrived yet. adapterOnClick must
                        // follow, because the callbacks belong to this adapter instance.
                        commentListAdapter = new CommentListAdapter(list, AbroadDetails.this, 2, id, articleType);
                        //设置适配器
                        comment_list.setAdapter(commentListAdapter);
                        commentListAdapter.selectPost(posttype);
                        commentListAdapter.selectShareNum("1");
                        adapterOnClick();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches row callbacks to the current page adapter, with positions indexing into list. like
     * toggles a comment like, more opens a menu for the row, and jump opens the commenter's card.
     */
    public void adapterOnClick() {
        commentListAdapter.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            // Needs a user id and a user source. The row's current flag chooses between deleting
            // and adding this account's like on the reply. The progress is cancelled as soon as
            // the response arrives. On rescode 200 the flag and count change in place and the
            // adapter refreshes, without reloading the list.
            @Override
            public void like(BaseAdapter adapter, View view, final int position) {
                if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法点赞，是否登录");
                } else {
                    if (GetCzz.getUserSource(AbroadDetails.this) == null || GetCzz.getUserSource(AbroadDetails.this).equals("")) {
                        Toast.makeText(AbroadDetails.this, "您无权限", Toast.LENGTH_LONG).show();
                    } else {
                        if (list.get(position).isFlag()) {
                            //取消点赞
                            try {
                                progressDialog.show();
                                JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
                                jsonObj.getJSONObject("params").put("replyid", list.get(position).getId());
                                AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        progressDialog.cancel();
                                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                        //判断请求是否成功
                                        if (apiResponse.getRescode() == 200) {
                                            //获取成功部分的数据
                                            list.get(position).setFlag(false);
                                            // The count is kept as a string and parsed to adjust
                                            // it, so a liked row showing 5 shows 4 after the
                                            // removal.
                                            int comment = Integer.valueOf(list.get(position).getCommkeNum());
                                            list.get(position).setCommkeNum(String.valueOf(comment - 1));
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new AnsmipWaitingTools(AbroadDetails.this));
                                conn.postJson(jsonObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //点赞
                            try {
                                progressDialog.show();
                                JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
                                jsonObj.getJSONObject("params").put("replyid", list.get(position).getId());
                                AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        progressDialog.cancel();
                                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                        //判断请求是否成功
                                        if (apiResponse.getRescode() == 200) {
                                            //获取成功部分的数据
                                            list.get(position).setFlag(true);
                                            // Mirrors the removal case: an unliked row showing 5
                                            // becomes 6 with its flag set.
                                            int comment = Integer.valueOf(list.get(position).getCommkeNum());
                                            list.get(position).setCommkeNum(String.valueOf(comment + 1));
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new AnsmipWaitingTools(AbroadDetails.this));
                                conn.postJson(jsonObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }

            // Login is required here, but no user source. The row's author gets the more_share_two
            // layout with a delete entry, and other users get more_share_one. Inside these
            // listeners id is the post id field, since the callback has no parameter of that name.
            @Override
            public void more(BaseAdapter adapter, View view, final int position) {
                if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法操作，是否登录");
                } else {
                    View inflate;
                    if (list.get(position).getAccountid().equals(GetCzz.getUserId(AbroadDetails.this))) {
                        inflate = LayoutInflater.from(AbroadDetails.this).inflate(R.layout.more_share_two, null, false);
                        TextView more_delect = (TextView) inflate.findViewById(R.id.more_delect);
                        more_delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                //请求删除自己的评论
                                deleteComment(list.get(position).getId(), position);
                            }
                        });
                    } else {
                        inflate = LayoutInflater.from(AbroadDetails.this).inflate(R.layout.more_share_one, null, false);
                    }
                    //创建并显示popWindow
                    popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    // The popup is anchored below the row's comm_more view and shifted 100 pixels
                    // left, and its touch listener closes it as the header menu's does.
                    popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                    inflate.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    TextView more_say = (TextView) inflate.findViewById(R.id.more_say);
                    TextView more_report = (TextView) inflate.findViewById(R.id.more_report);
                    TextView more_share = (TextView) inflate.findViewById(R.id.more_share);
                    // Replies to this comment: commendId and parentid both carry the comment's id,
                    // and replyType "2" is sent.
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            addElseComment(list.get(position).getId(), list.get(position).getId(), id, "2");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reports the comment; showReportDialog sends the post id as
                            // subjectId.
                            showReportDialog(list.get(position).getId());
                        }
                    });
                    more_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Only posttype 1 to 4 and 8 are mapped here; any other value shares
                            // nothing from this menu.
                            if ("1".equals(posttype)) {
                                type1 = "jyypl";
                                GetCzz.share(AbroadDetails.this, type1, id, "");
                            } else if ("2".equals(posttype)) {
                                type1 = "wytw";
                                GetCzz.share(AbroadDetails.this, type1, id, "");
                            } else if ("3".equals(posttype)) {
                                type1 = "xxyx";
                                GetCzz.share(AbroadDetails.this, type1, id, "");
                            } else if ("4".equals(posttype)) {
                                type1 = "xybg";
                                GetCzz.share(AbroadDetails.this, type1, id, "");
                            } else if ("8".equals(posttype)) {
                                type1 = "lxbbm";
                                GetCzz.share(AbroadDetails.this, type1, id, articleKey, "", "3");
                            }
                        }
                    });
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View view, int i) {
                // Opens the commenter's card with the row's account and institution ids when an
                // account id is present.
                if (list.get(i).getAccountid() != null) {
                    CommonUtil.JumpMeCard(list.get(i).getAccountid(), list.get(i).getChooseInsId(), AbroadDetails.this);
                }
            }
        });
    }


    /**
     * 删除评论
     *
     * @param id
     */
    public void deleteComment(String id, final int position) {
        // Deletes a comment whose id is carried in the endpoint query string, and adds no params.
        // A null response or null data shows a service toast. On rescode 200 the page list is
        // cleared and reloaded with the field values of id, replyType and sortType, since the
        // parameter id here is the comment's.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + id, "2");
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求结果是否为空
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (apiResponse.getRescode() == 200) {
                        list.clear();
                        commentListAdapter.notifyDataSetChanged();
                        selectComment(AbroadDetails.this.id, replyType, sortType);
                        Toast.makeText(AbroadDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 点击子评论的编辑
     *
     * @param commend1
     * @param parentid
     * @param id
     * @param replyType
     */
    private void addElseComment(String commend1, String parentid, String id, String replyType) {
        // Opens a reply editor for one comment at the bottom of the screen. Focus is requested at
        // once, and the focus listener asks the dialog window to keep the soft keyboard visible.
        // Text that is empty after trimming shows a toast and leaves the dialog open. Other text
        // goes to addCommenttwo and the dialog closes.
        final Dialog dialog = new Dialog(AbroadDetails.this, R.style.MyDialog);
        View inflate1 = View.inflate(AbroadDetails.this, R.layout.dialog_edit, null);
        dialog.setContentView(inflate1);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final EditText edit_text = (EditText) inflate1.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = (Button) inflate1.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    addCommenttwo(commend1, parentid, id, text, replyType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(AbroadDetails.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 子评论的提交
     */
    public void addCommenttwo(String commend1, String parentid, String id, String text, String replyType) {
        // Posts a reply with an empty chooseInsId, the target comment as commendId and parentid,
        // the post id and the caller's reply type. A null response or null data shows a service
        // toast. On rescode 200 the page list is cleared and reloaded with the activity's
        // replyType, so top-level comments are fetched even though the reply was sent as type 2.
        // If copying the response data throws, the reload is skipped.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
            jsonObj.getJSONObject("params").put("chooseInsId", "");
            jsonObj.getJSONObject("params").put("commendId", commend1);
            jsonObj.getJSONObject("params").put("parentid", parentid);
            jsonObj.getJSONObject("params").put("postId", id);
            jsonObj.getJSONObject("params").put("replyType", replyType);
            jsonObj.getJSONObject("params").put("replycontent", text);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求结果是否为空
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (apiResponse.getRescode() == 200) {
                        try {
                            //获取成功部分的数据
                            JSONObject data = new JSONObject(apiResponse.getData().toString());
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            selectComment(AbroadDetails.this.id, AbroadDetails.this.replyType, sortType);
                            Toast.makeText(AbroadDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }
    }


    //显示底部举报框
    private void showReportDialog(String id) {
        // Reports one comment with the same reason list and 1 to 6 coding as showReport. It calls
        // addReport with the comment id as commentId, the post id as subjectId, a null chooseInsId
        // and the articleType field.
        String[] items = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        dialog = new BottomSheetDialog(AbroadDetails.this);
        View view = LayoutInflater.from(AbroadDetails.this).inflate(R.layout.activity_report, null);
        reportst = (ListView) view.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(AbroadDetails.this, list);
        reportst.setAdapter(reportListAdapter);
        final EditText supp_edit = (EditText) view.findViewById(R.id.supp_edit);
        Button report = (Button) view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null choice under the key type shows a toast and keeps the sheet open;
                // otherwise the sheet is dismissed after the report is sent.
                HashMap<String, String> check = reportListAdapter.getCheck();
                String type = check.get("type");
                if (type != null) {
                    String str = supp_edit.getText().toString().trim();
                    if (type.equals("不实信息")) {
                        addReport(articleType, null, id, str, AbroadDetails.this.id, "1", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("违反内容")) {
                        addReport(articleType, null, id, str, AbroadDetails.this.id, "2", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("涉黄涉黑")) {
                        addReport(articleType, null, id, str, AbroadDetails.this.id, "3", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("广告垃圾")) {
                        addReport(articleType, null, id, str, AbroadDetails.this.id, "4", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("泄漏我的隐私")) {
                        addReport(articleType, null, id, str, AbroadDetails.this.id, "5", GetCzz.getUserId(AbroadDetails.this));
                    } else if (type.equals("其他")) {
                        addReport(articleType, null, id, str, AbroadDetails.this.id, "6", GetCzz.getUserId(AbroadDetails.this));
                    } else {
                        addReport(articleType, null, id, str, AbroadDetails.this.id, "", GetCzz.getUserId(AbroadDetails.this));
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(AbroadDetails.this, "请选择一项", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends a comment report. org.json's put with a null value removes the key, so chooseInsId,
     * and articleType while it is null, are left out of params rather than sent as null. Only
     * rescode 200 produces a toast, and exceptions while building or posting are caught without a
     * message.
     */
    public void addReport(String articleType, String chooseInsId, String commentId, String content, String subjectId, String type, String userId) {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jsonObj.getJSONObject("params").put("articleType", articleType);
            jsonObj.getJSONObject("params").put("chooseInsId", chooseInsId);
            jsonObj.getJSONObject("params").put("commendId", commentId);
            jsonObj.getJSONObject("params").put("content", content);
            jsonObj.getJSONObject("params").put("subjectId", subjectId);
            jsonObj.getJSONObject("params").put("type", type);
            jsonObj.getJSONObject("params").put("userId", userId);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求是否成功
                    if (apiResponse.getRescode() == 200) {
                        Toast.makeText(AbroadDetails.this, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }
    }


    /**
     * 弹出评论输入框
     */
    private void showLabel(String id) {
        // Opens the top-level comment editor after a login check; the dialog and keyboard handling
        // match addElseComment.
        if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
            CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法评论，是否登录");
        } else {
            final Dialog dialog = new Dialog(AbroadDetails.this, R.style.MyDialog);
            View inflate1 = View.inflate(AbroadDetails.this, R.layout.dialog_edit, null);
            dialog.setContentView(inflate1);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            final EditText edit_text = (EditText) inflate1.findViewById(R.id.edit_text);
            edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
            edit_text.requestFocus();
            Button determine = (Button) inflate1.findViewById(R.id.determine);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = edit_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        // A top-level comment uses the post id as both parentid and postId,
                        // together with the activity's replyType.
                        addComment(id, id, text, replyType);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(AbroadDetails.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * 请求添加评论
     */
    public void addComment(String parentid, final String postId, String content, final String replyType) {
        // Posts a top-level comment with empty chooseInsId and commendId. On rescode 200 the page
        // list is cleared and reloaded. The adapter null check covers a comment posted before any
        // comment load has built an adapter. Other codes show nothing.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
            jsonObj.getJSONObject("params").put("chooseInsId", "");
            jsonObj.getJSONObject("params").put("commendId", "");
            jsonObj.getJSONObject("params").put("parentid", parentid);
            jsonObj.getJSONObject("params").put("postId", postId);
            jsonObj.getJSONObject("params").put("replyType", replyType);
            jsonObj.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求是否成功
                    if (apiResponse.getRescode() == 200) {
                        try {
                            //获取成功部分的数据
                            JSONObject data = new JSONObject(apiResponse.getData().toString());
                            list.clear();
                            if (commentListAdapter != null) {
                                commentListAdapter.notifyDataSetChanged();
                            }
                            selectComment(AbroadDetails.this.id, replyType, sortType);
                            Toast.makeText(AbroadDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文章收藏接口
     *
     * @param id
     */
    private void isCollectId(String id) {
        // Toggles collection of the post after the login and user-source checks. The parameter is
        // the collect record id and is used only to remove; adding sends this.id, the post id,
        // because the parameter hides the field. For example, on an uncollected post one tap adds
        // a record and stores its id in collectId1, and the next tap deletes by that id and sets
        // isCollect false.
        if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
            CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法收藏，是否登录");
        } else {
            if (GetCzz.getUserSource(AbroadDetails.this) == null || GetCzz.getUserSource(AbroadDetails.this).equals("")) {
                Toast.makeText(AbroadDetails.this, "您无权限收藏", Toast.LENGTH_LONG).show();
            } else {
                if (isCollect) {
                    //取消收藏接口
                    try {
                        // The record id is sent both in the endpoint query string and in params.
                        JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id=" + id, "2");
                        jsonObj.getJSONObject("params").put("id", id);
                        AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                //判断请求结果是否为空
                                if (apiResponse == null || apiResponse.getData() == null) {
                                    Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (apiResponse.getRescode() == 200) {
                                    //获取成功部分的数据
                                    isCollect = false;
                                    comm_coll.setBackgroundResource(R.drawable.collection1);
                                    Toast.makeText(AbroadDetails.this, "取消收藏", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new AnsmipWaitingTools(AbroadDetails.this));
                        conn.postJson(jsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //进行收藏
                    try {
                        // Adds a collect record for the current account and this post with
                        // collectType "1"; the response data must hold the new record's id.
                        JSONObject jsonObj = _F.createRequestJsonObj("eduUser/eduuserccollect/add", "2");
                        jsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(AbroadDetails.this));
                        jsonObj.getJSONObject("params").put("collectId", this.id);
                        jsonObj.getJSONObject("params").put("collectType", "1");
                        AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                //判断请求结果是否为空
                                if (apiResponse == null || apiResponse.getData() == null) {
                                    Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (apiResponse.getRescode() == 200) {
                                    try {
                                        //获取成功部分的数据
                                        JSONObject data = new JSONObject(apiResponse.getData().toString());
                                        String id = data.getString("id");
                                        isCollect = true;
                                        collectId1 = id;
                                        comm_coll.setBackgroundResource(R.drawable.collection2);
                                        Toast.makeText(AbroadDetails.this, "已收藏", Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new AnsmipWaitingTools(AbroadDetails.this));
                        conn.postJson(jsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //显示所有评论
    private void showAllComment() {
        // Opens the full-comment dialog, loads it with an empty sortType and lets the user post
        // top-level comments from its own input. When the dialog is dismissed the page list is
        // cleared and reloaded with the current sortType, so likes, replies and deletions made in
        // the dialog appear on the page.
        dialog1 = new Dialog(AbroadDetails.this, R.style.MyDialog);
        View inflate1 = View.inflate(AbroadDetails.this, R.layout.activity_pl, null);
        dialog1.setContentView(inflate1);
        Window window = dialog1.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog1.show();
        Button all_close = (Button) inflate1.findViewById(R.id.all_close);
        all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        // all_list must be assigned before selectAllComment, because that method's handler sets
        // the adapter on it.
        all_list = (MyListView) inflate1.findViewById(R.id.all_list);
        selectAllComment(id, replyType, "");
        final EditText all_edit = (EditText) inflate1.findViewById(R.id.all_edit);
        final TextView all_release = (TextView) inflate1.findViewById(R.id.all_release);
        all_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send label is pale while the input is empty and turns bright as soon as the
                // input has text.
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    all_release.setTextColor(Color.parseColor("#99DFF9"));
                } else {
                    all_release.setTextColor(Color.parseColor("#20BCFF"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        all_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = all_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    //请求
                    allAddComment(id, id, str, replyType);
                    // The input is cleared right after sending, before the response arrives.
                    all_edit.setText("");
                } else {
                    Toast.makeText(AbroadDetails.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(id, replyType, sortType);
            }
        });
    }

    /**
     * Uses the same request and row parsing as selectComment, but for the dialog. The count label
     * and the empty-state views are left alone. A new allComment adapter is set on all_list, and
     * allOnClick attaches its callbacks.
     */
    public void selectAllComment(String postId, String replyType, String sortType) {
        try {
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            jsonObj.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(AbroadDetails.this));
            jsonObj.getJSONObject("params").put("delSign", "0");
            jsonObj.getJSONObject("params").put("postId", postId);
            jsonObj.getJSONObject("params").put("sortType", sortType);
            jsonObj.getJSONObject("params").put("replyType", replyType);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        //判断请求结果是否为空
                        if (apiResponse == null || apiResponse.getData() == null) {
                            Toast.makeText(AbroadDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //获取成功部分的数据
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        // allList is cleared here, after a non-null response has arrived. A null
                        // response returns before this line and leaves allList as the caller left
                        // it.
                        allList.clear();
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject object = (JSONObject) dataList.get(i);
                            //主评论ID
                            String id = object.getString("id");
                            //用户头像
                            String headPortrait = object.getString("headPortrait");
                            //用户别名
                            String nickname = object.getString("nickname");
                            //点赞记数
                            String likecount = object.getString("likecount");
                            //主评论内容
                            String replycontent = object.getString("replycontent");
                            //你是否点赞评论
                            boolean likeByCurrentAccount = object.getBoolean("likeByCurrentAccount");
                            //学校标签
                            String shool_name = "";
                            if (object.has("eduPo")) {
                                if (object.get("eduPo").toString().equals("null") || object.get("eduPo").toString().equals("")) {
                                    shool_name = "";
                                } else {
                                    JSONObject po = object.getJSONObject("eduPo");
                                    // Uses the same two-character status prefix as the page list,
                                    // so status XYZ with name N becomes XY: N.
                                    String status1 = po.get("status").toString().substring(0, 2);
                                    System.out.println(status1);
                                    shool_name = status1 + ": " + po.get("institutionName").toString();
                                }
                            } else {
                                shool_name = "";
                            }
                            //发表主评论时间
                            String replytime = object.getString("replytime");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date = null;
                            try {
                                date = sdf.parse(replytime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //主评论账号ID
                            String accountid = object.getString("accountid");
                            //main_chooseinsid
                            String chooseInsId = object.getString("chooseInsId");
                            //子评论
                            ArrayList<ExpandItem> item = new ArrayList<>();
                            // As in selectComment, only an array childList gives a reply list, and
                            // any other value leaves item null.
                            Object json = new JSONTokener(object.get("childList").toString()).nextValue();
                            if (json instanceof JSONArray) {
                                JSONArray childList = (JSONArray) object.get("childList");
                                for (int j = 0; j < childList.length(); j++) {
                                    JSONObject childs = (JSONObject) childList.get(j);
                                    //id
                                    String id1 = childs.getString("id");
                                    //用户名称
                                    String nickname1 = childs.getString("nickname");
                                    //被评论人
                                    String becommentedAccountName = childs.getString("becommentedAccountName");
                                    //头像
                                    String headPortrait1 = childs.getString("headPortrait");
                                    //评论内容
                                    String replycontent1 = childs.getString("replycontent");
                                    //日期
                                    String replytime1 = childs.getString("replytime");
                                    Date date1 = null;
                                    try {
                                        date1 = sdf.parse(replytime1);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    //子评论账号ID
                                    String accountid1 = childs.getString("accountid");
                                    //点赞量
                                    String likecount1 = childs.getString("likecount");
                                    //你是否点赞评论
                                    boolean likeByCurrentAccount1 = childs.getBoolean("likeByCurrentAccount");
                                    //评论人机构ID
                                    String chooseInsId1 = childs.getString("chooseInsId");
                                    //被评论人机构ID
                                    String chooseInsId2 = childs.getString("becommentedInsId");
                                    //被评论人账号ID
                                    String becommentedAccountId = childs.getString("becommentedAccountId");

                                    ExpandItem context = new ExpandItem();
                                    context.setId(id1);
                                    context.setItem_portrait(headPortrait1);
                                    context.setItem_name(nickname1);
                                    context.setItem_elseName(becommentedAccountName);
                                    context.setItem_share(replycontent1);
                                    context.setItem_date(date1);
                                    context.setItemkeNum(likecount1);
                                    context.setFlag(likeByCurrentAccount1);
                                    context.setAccountid(accountid1);
                                    context.setBecommentedAccountId(becommentedAccountId);
                                    context.setChooseInsId1(chooseInsId1);
                                    context.setChooseInsId2(chooseInsId2);
                                    item.add(context);
                                }
                            } else {
                                item = null;
                            }
                            ExpandGroup group = new ExpandGroup(id, headPortrait, nickname, shool_name, replycontent, date, likecount, accountid, item, likeByCurrentAccount, chooseInsId);
                            allList.add(group);
                        }
                        // The adapter is rebuilt on every load, so allOnClick must run after it to
                        // reach the new instance.
                        allComment = new CommentListAdapter(allList, AbroadDetails.this, 2, id, articleType);
                        all_list.setAdapter(allComment);
                        allOnClick();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Row callbacks for the dialog list. They mirror adapterOnClick but index allList and refresh
     * allComment. The menu layouts are activity_more_de for the row's author and activity_more for
     * other users, with reply and report entries and no share entry. Replies and deletions reload
     * the dialog list rather than the page.
     */
    public void allOnClick() {
        allComment.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void like(BaseAdapter adapter, View view, final int position) {
                if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法点赞，是否登录");
                } else {
                    if (GetCzz.getUserSource(AbroadDetails.this) == null || GetCzz.getUserSource(AbroadDetails.this).equals("")) {
                        Toast.makeText(AbroadDetails.this, "您无权限", Toast.LENGTH_LONG).show();
                    } else {
                        // Same like toggle as on the page list: on rescode 200 the flag flips and
                        // the count string moves by one, for example from 3 to 4 when a like is
                        // added.
                        if (allList.get(position).isFlag()) {
                            //取消点赞
                            try {
                                progressDialog.show();
                                JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
                                jsonObj.getJSONObject("params").put("replyid", allList.get(position).getId());
                                AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        progressDialog.cancel();
                                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                        //判断请求是否成功
                                        if (apiResponse.getRescode() == 200) {
                                            //获取成功部分的数据
                                            allList.get(position).setFlag(false);
                                            int comment = Integer.valueOf(allList.get(position).getCommkeNum());
                                            allList.get(position).setCommkeNum(String.valueOf(comment - 1));
                                            allComment.notifyDataSetChanged();
                                        }
                                    }
                                }, new AnsmipWaitingTools(AbroadDetails.this));
                                conn.postJson(jsonObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //点赞
                            try {
                                progressDialog.show();
                                JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
                                jsonObj.getJSONObject("params").put("replyid", allList.get(position).getId());
                                AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        progressDialog.cancel();
                                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                        //判断请求是否成功
                                        if (apiResponse.getRescode() == 200) {
                                            //获取成功部分的数据
                                            allList.get(position).setFlag(true);
                                            int comment = Integer.valueOf(allList.get(position).getCommkeNum());
                                            allList.get(position).setCommkeNum(String.valueOf(comment + 1));
                                            allComment.notifyDataSetChanged();
                                        }
                                    }
                                }, new AnsmipWaitingTools(AbroadDetails.this));
                                conn.postJson(jsonObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void more(BaseAdapter adapter, View view, final int position) {
                if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
                    CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法操作，是否登录");
                } else {
                    View inflate;
                    // Ownership is decided by comparing the row's accountid with the current user
                    // id.
                    if (allList.get(position).getAccountid().equals(GetCzz.getUserId(AbroadDetails.this))) {
                        inflate = LayoutInflater.from(AbroadDetails.this).inflate(R.layout.activity_more_de, null, false);
                        TextView more_delect = (TextView) inflate.findViewById(R.id.more_delect);
                        more_delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                deleteAllComment(allList.get(position).getId(), position);
                            }
                        });
                    } else {
                        inflate = LayoutInflater.from(AbroadDetails.this).inflate(R.layout.activity_more, null, false);
                    }
                    //创建并显示popWindow
                    popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                    inflate.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    TextView more_say = (TextView) inflate.findViewById(R.id.more_say);
                    TextView more_report = (TextView) inflate.findViewById(R.id.more_report);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Replies with the comment id as both commendId and parentid and
                            // replyType "2", using the editor variant for the dialog list.
                            addAllComment(allList.get(position).getId(), allList.get(position).getId(), id, "2");

                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            showReportDialog(allList.get(position).getId());
                        }
                    });
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View view, int i) {
                if (allList.get(i).getAccountid() != null) {
                    CommonUtil.JumpMeCard(allList.get(i).getAccountid(), allList.get(i).getChooseInsId(), AbroadDetails.this);
                }
            }
        });
    }

    /**
     * Deletes a comment by the id in the query string. On rescode 200 it clears and reloads the
     * dialog list with the activity's replyType and an empty sortType, the same way showAllComment
     * first loaded it.
     */
    public void deleteAllComment(String id, final int position) {
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + id, "2");
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求结果是否为空
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (apiResponse.getRescode() == 200) {
                        allList.clear();
                        allComment.notifyDataSetChanged();
                        selectAllComment(AbroadDetails.this.id, replyType, "");
                        Toast.makeText(AbroadDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * Reply editor for the dialog list. It uses the same dialog and keyboard handling as
     * addElseComment, but the text goes to addAllCommenttwo.
     */
    private void addAllComment(String commend1, String parentid, String id, String replyType) {
        final Dialog dialog = new Dialog(AbroadDetails.this, R.style.MyDialog);
        View inflate1 = View.inflate(AbroadDetails.this, R.layout.dialog_edit, null);
        dialog.setContentView(inflate1);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final EditText edit_text = (EditText) inflate1.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = (Button) inflate1.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    addAllCommenttwo(commend1, parentid, id, text, replyType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(AbroadDetails.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 子评论的提交
     */
    public void addAllCommenttwo(String commend1, String parentid, String id, String text, String replyType) {
        // Posts a reply like addCommenttwo. On rescode 200 the dialog list is cleared and reloaded
        // with the activity's replyType and an empty sortType, so the page list refreshes only
        // when the dialog closes.
        try {
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
            jsonObj.getJSONObject("params").put("chooseInsId", "");
            jsonObj.getJSONObject("params").put("commendId", commend1);
            jsonObj.getJSONObject("params").put("parentid", parentid);
            jsonObj.getJSONObject("params").put("postId", id);
            jsonObj.getJSONObject("params").put("replyType", replyType);
            jsonObj.getJSONObject("params").put("replycontent", text);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求结果是否为空
                    if (apiResponse == null || apiResponse.getData() == null) {
                        Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (apiResponse.getRescode() == 200) {
                        try {
                            //获取成功部分的数据
                            JSONObject data = new JSONObject(apiResponse.getData().toString());
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            selectAllComment(AbroadDetails.this.id, AbroadDetails.this.replyType, "");
                            Toast.makeText(AbroadDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(AbroadDetails.this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * Posts a top-level comment from the dialog input, with the post id as both parentid and
     * postId. The progress is shown before sending and cancelled on both outcomes: in the finally
     * for rescode 200 and in the else branch for other codes. On 200 the dialog list reloads, and
     * id there is the field, since no parameter has that name.
     */
    public void allAddComment(String parentid, String postId, String content, final String replyType) {
        try {
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
            jsonObj.getJSONObject("params").put("chooseInsId", "");
            jsonObj.getJSONObject("params").put("commendId", "");
            jsonObj.getJSONObject("params").put("parentid", parentid);
            jsonObj.getJSONObject("params").put("postId", postId);
            jsonObj.getJSONObject("params").put("replyType", replyType);
            jsonObj.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    //判断请求是否成功
                    if (apiResponse.getRescode() == 200) {
                        try {
                            //获取成功部分的数据
                            JSONObject data = new JSONObject(apiResponse.getData().toString());
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            selectAllComment(id, AbroadDetails.this.replyType, "");
                            Toast.makeText(AbroadDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    } else {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFile(String filePath, Context context) {
        System.out.println("==============" + filePath);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
        startActivity(intent);
    }


    /**
     * Toggles the like on the post after a login check only. If isThumb is set, the like is
     * deleted by thumbId; on success thumbId is cleared and liked_img1 is shown. Otherwise a like
     * is added for the current account and post, and the returned id is kept. A null response or
     * null data shows a service toast and leaves the state unchanged.
     */
    public void showIsThumb() {
        if (GetCzz.getUserId(AbroadDetails.this) == null || GetCzz.getUserId(AbroadDetails.this).equals("")) {
            CategoryMap.showLogin(AbroadDetails.this, "您未登录，无法点赞，是否登录");
        } else {
            try {
                if (isThumb) {
                    //取消点赞
                    JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/delete?id=" + thumbId, "2");
                    // The like id is sent both in the endpoint query string and in params.
                    jsonObj.getJSONObject("params").put("id", thumbId);
                    AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            //判断请求结果是否为空
                            if (apiResponse == null || apiResponse.getData() == null) {
                                Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (apiResponse.getRescode() == 200) {
                                liked.setBackgroundResource(R.drawable.liked_img1);
                                thumbId = null;
                                isThumb = false;
                                Toast.makeText(AbroadDetails.this, "取消点赞", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new AnsmipWaitingTools(AbroadDetails.this));
                    conn.postJson(jsonObj);
                } else {
                    //点赞
                    JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/add", "2");
                    jsonObj.getJSONObject("params").put("accountid", GetCzz.getUserId(AbroadDetails.this));
                    jsonObj.getJSONObject("params").put("postid", id);
                    AnsmipHttpConnection conn = new AnsmipHttpConnection(AbroadDetails.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            //判断请求结果是否为空
                            if (apiResponse == null || apiResponse.getData() == null) {
                                Toast.makeText(AbroadDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (apiResponse.getRescode() == 200) {
                                try {
                                    //获取成功部分的数据
                                    JSONObject data = new JSONObject(apiResponse.getData().toString());
                                    // The stored id is what the next tap deletes by. A response
                                    // without id throws JSONException, leaving thumbId and isThumb
                                    // unchanged.
                                    thumbId = data.getString("id");
                                    isThumb = true;
                                    liked.setBackgroundResource(R.drawable.liked_img2);
                                    Toast.makeText(AbroadDetails.this, "点赞成功", Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new AnsmipWaitingTools(AbroadDetails.this));
                    conn.postJson(jsonObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
