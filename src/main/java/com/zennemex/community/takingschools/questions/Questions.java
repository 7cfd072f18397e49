/*
 * Lists question posts for one institution, loaded page by page from the forum post list endpoint
 * and shown through a list adapter backed by userList. onCreateView reads the institution id and
 * requests page 0, then wires the sort tabs, list, pull-to-refresh, load-more and scroll listener.
 * Every paging request goes through the five-argument selectSystem, whose response handler appends
 * beans to userList and advances pagenum. Switching tabs or returning from the posting screen
 * clears the list, resets pagenum and sortType, and rebuilds the adapter. After a post is opened,
 * onResume uses the four-argument selectSystem to refresh that one row's like and reply counts.
 */
package com.zennemex.community.takingschools.questions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.ExperBean;
import com.zennemex.community.adapter.PopularAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.loginandregister.localpreservation.User;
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

public class Questions extends Fragment implements View.OnClickListener {
    private Context context;
    private View view;
    private CircleImageView ques_release;
    private MyListView quer_list;
    private ScrollView scro;
    /**
     * Index of the next page to request. It starts at 0 and is advanced only by the paging
     * response handler after a page is appended. Refresh, a tab switch and a return from posting
     * set it back to 0.
     */
    private  int pagenum = 0;
    private  int pagesize = 5;
    private  String insid = "";
    private MySwipeRefreshLayout swipeRefreshLayout;
    private TextView popular;
    private TextView newest;
    /**
     * Sort code sent as sortType: the newest tab sets 1 and the popular tab sets 3.
     */
    public int SORTTYPE = 1;
    public static final String POSTTYPE = "2";
    public static final String SIGN = "我要提问";
    private PopularAdapter popularAdapter;
    private PopupWindow popupWindow;
    private BottomSheetDialog dialog;
    private CustomProgressDialog progressDialog;
    private TextView dynamic_text;
    /**
     * Backing list shared with every PopularAdapter built here. Pages are appended in arrival
     * order, and item clicks and menu actions index into it by list position.
     */
    private ArrayList<ExperBean> userList = new ArrayList<>();
    private ListView reportst;
    /**
     * Position of the last opened post, or -1 when there is none. onResume refreshes that row only
     * when it is not -1, and the result from the posting screen sets it back to -1.
     */
    private int ePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_questions, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments bundle, insid keeps its initial value and that value is sent as
            // the institution id.
            insid = bundle.getString("insId");
        }
        context = getContext();
        // The first page is requested before initTab runs, and the response handler uses views and
        // the adapter that initTab assigns.
        selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
        initTab();
        return view;
    }

    private void initTab() {
        dynamic_text = view.findViewById(R.id.dynamic_text);
        popular = (TextView) view.findViewById(R.id.popular);
        popular.setOnClickListener(this);
        newest = (TextView) view.findViewById(R.id.newest);
        newest.setOnClickListener(this);
        ques_release = (CircleImageView) view.findViewById(R.id.ques_release);
        ques_release.setOnClickListener(this);
        quer_list = (MyListView) view.findViewById(R.id.quer_list);
        quer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Passes the post id, its reply count and the institution id to the detail screen.
                // The position is stored in ePosition so onResume can patch this row when the user
                // comes back.
                Intent intent = new Intent(context,
                        AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", userList.get(position).getId());
                bundle.putString("commNum", userList.get(position).getReplycount());
                bundle.putString("insId", insid);
                intent.putExtras(bundle);
                ePosition = position;
                startActivity(intent);
            }
        });
        // The adapter wraps userList itself, so rows appended by the response handler appear once
        // notifyDataSetChanged is called.
        popularAdapter = new PopularAdapter(context, userList);
        quer_list.setAdapter(popularAdapter);
        // Attaches the more-menu callbacks to the current adapter; it has to run again whenever a
        // new adapter is created.
        OnClick();
        swipeRefreshLayout = (MySwipeRefreshLayout) view
                .findViewById(R.id.my_swipe);
        // 设置下拉进度的颜色
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        // 设置下拉刷新的监听
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh empties the list and restarts from page 0 with the
                        // current sort order.
                        userList.clear();
                        popularAdapter.notifyDataSetInvalidated();
                        pagenum = 0;
                        selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                        System.out.println("22222");

                        // The spinner stops as soon as the request is sent, not when the response
                        // arrives; the progress dialog from selectSystem covers the wait.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        // 加载监听器
        swipeRefreshLayout
                .setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        // A zero delay runs the load on a later turn of the main loop. It requests
                        // pagenum, which the handler has already advanced past the last page
                        // received.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 更新数据 更新完后调用该方法结束刷新

                                swipeRefreshLayout.setLoading(false);
                                System.out.println(pagenum);
                                selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                            }
                        }, 0);
                    }
                });
        scro = view.findViewById(R.id.scro);
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                int scrollY1 = scro.getScrollY();

                View childAt = scro.getChildAt(0);
                // Loading fires only when the bottom of the content exactly meets the bottom of
                // the viewport. For example, with a child 2000 tall and a ScrollView 800 tall, it
                // fires at scrollY 1200.
                if (null != childAt) {
                    // 判断是否需要加载
                    if (childAt.getMeasuredHeight() == scro.getScrollY()
                            + scro.getHeight()) {
                        selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);


                    }
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. The handler compares its captured
     * pagenum with the field to tell whether the reply is still for the expected page.
     */
    public void selectSystem(String insid, String posttype, int pagenum, int pagesize, int sorttype) {

        try {
            // Held in a final local so the handler cancels this exact dialog, even if a later
            // request has replaced the progressDialog field.
            final CustomProgressDialog callDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog = callDialog;
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The request is built with a params object, which is then filled with the
            // institution, post type, paging, sort order and account id.
            JSONObject jsonRequest = _F.createRequestJsonObj(
                    "edu/forum/eduforumpost/queryListDetails", "2");
            jsonRequest.getJSONObject("params").put("insid", insid);
            jsonRequest.getJSONObject("params").put("posttype", posttype);
            jsonRequest.getJSONObject("params").put("pageNum", pagenum);
            jsonRequest.getJSONObject("params").put("pageSize", pagesize);
            jsonRequest.getJSONObject("params").put("sortType", sorttype);
            jsonRequest.getJSONObject("params").put("superAccountId", User.accountId);
            System.out.println(jsonRequest);

            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Example: two requests for page 1 are in flight. The first reply appends and
                    // moves the field to 2, so the second finds 1 != 2 and returns. The finally
                    // block still cancels its dialog.
                    try {
                        // A response for a page that has already been received is dropped.
                        if (pagenum != Questions.this.pagenum) {
                            return;
                        }
                        _M response = _F
                                .createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null
                                && response.getData().has("dataList")) {

                            JSONArray jsonArray = (JSONArray) response.getData()
                                    .get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonUser =
                                        (JSONObject) jsonArray.get(i);
                                String id1 = jsonUser.getString("id");
                                String name = jsonUser.getString("name");
                                String headPortrait = jsonUser.getString("headPortrait");
                                String title = jsonUser.getString("title");
                                String content = jsonUser.getString("content");
                                String like = jsonUser.getString("like");
                                String replycount = jsonUser.getString("replycount");
                                String createtime = jsonUser.getString("createtime");
                                // createtime is parsed with the pattern yyyy-MM-dd HH:mm. On a
                                // ParseException, date stays null and the bean receives null.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(createtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // getBoolean and getString throw JSONException when a key is
                                // missing. The catch below then stops the loop: items already
                                // added stay, pagenum is not advanced and the adapter is not
                                // notified.
                                boolean isThumb = jsonUser.getBoolean("isThumb");
                                boolean isCollect = jsonUser.getBoolean("isCollect");
                                String thumbId = jsonUser.getString("thumbId");
                                String collectId = jsonUser.getString("collectId");
                                String details = "";
                                // The eduPo label is built only when the key is present and its
                                // string form is neither "null" nor empty. Otherwise details stays
                                // "".
                                if (jsonUser.has("eduPo") && !jsonUser.get("eduPo").toString().equals("null") && !jsonUser.get("eduPo").toString().equals("")) {
                                    JSONObject eduPo = jsonUser.getJSONObject("eduPo");
                                    // The label is the first two characters of status, then ": ",
                                    // then the institution name.
                                    String substring = eduPo.get("status").toString().substring(0, 2);
                                    System.out.println(substring);
                                    details = substring + ": " + eduPo.get("institutionName").toString();

                                }
                                String ArticleKey = jsonUser.getString("articleKey");

                                ExperBean user = new ExperBean(id1, name, headPortrait, title, content, like, replycount, date, isThumb, isCollect, thumbId, collectId, details, ArticleKey);
                                userList.add(user);
                            }
                            // The empty state depends on the whole list, not this page, so an
                            // empty later page leaves the list visible.
                            if (userList.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                quer_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                quer_list.setVisibility(View.VISIBLE);
                            }
                            // The field is advanced only after a page has been accepted, so the
                            // next load asks for the following page.
                            Questions.this.pagenum++;
                            popularAdapter.notifyDataSetChanged();
                        } else {
                            // When the reply has no dataList, the whole refresh layout is hidden
                            // and a toast is shown.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(context, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success, on the early return for a stale page, and on a JSON
                        // error alike.
                        callDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(jsonRequest);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The newest tab highlights itself, selects sort 1, and resets to page 0 with five items
        // per page before requesting.
        if (id == R.id.newest) {
            newest.setTextColor(Color.parseColor("#EE6F00"));//最新
            popular.setTextColor(Color.BLACK);
            userList.clear();
            SORTTYPE = 1;
            pagenum = 0;
            pagesize = 5;
            userList.clear();
            popularAdapter.notifyDataSetChanged();
            selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
            // A new adapter is created over the same userList, so OnClick re-registers the
            // more-menu callbacks on it.
            popularAdapter= new PopularAdapter(context, userList);
            quer_list.setAdapter(popularAdapter);
            OnClick();

        } else if (id == R.id.popular) {
            popular.setTextColor(Color.parseColor("#EE6F00"));//热门
            newest.setTextColor(Color.BLACK);
            userList.clear();
            SORTTYPE = 3;
            pagenum = 0;
            pagesize = 5;
            userList.clear();
            popularAdapter.notifyDataSetChanged();
            selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
            popularAdapter= new PopularAdapter(context, userList);
            quer_list.setAdapter(popularAdapter);
            OnClick();
        } else if (id == R.id.ques_release) {
            // Posting needs a non-empty user id, or a login prompt is shown. It then needs a
            // non-empty user source, or a no-permission toast is shown.
            if (GetCzz.getUserId(context) == null || GetCzz.getUserId(context).equals("")) {
                CategoryMap.showLogin(context, "您未登录，无法发布，是否登录");
            } else {
                if (GetCzz.getUserSource(context) == null || GetCzz.getUserSource(context).equals("")) {
                    Toast.makeText(context, "您无权限添加", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, QuestionsAdd.class);
                    intent.putExtra("insid", insid);
                    // Request code 1 is matched in onActivityResult, which reloads the list from
                    // the first page.
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a post was opened from the list, that post is fetched again by id so its like and
        // reply counts can be updated in place.
        if (ePosition != -1) {
            selectSystem(insid, POSTTYPE, SORTTYPE, userList.get(ePosition).getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is handled whatever the resultCode. The view switches back to the newest
        // tab and reloads from page 0. ePosition is cleared so the following onResume does not
        // patch a row while the list is being rebuilt.
        if (requestCode == 1) {
            ePosition = -1;
            newest.setTextColor(Color.parseColor("#EE6F00"));//最新
            popular.setTextColor(Color.BLACK);
            userList.clear();
            SORTTYPE = 1;
            pagenum = 0;
            pagesize = 5;
            userList.clear();
            popularAdapter.notifyDataSetChanged();
            selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
            popularAdapter = new PopularAdapter(context, userList);
            quer_list.setAdapter(popularAdapter);
            OnClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Of the adapter callbacks, only more has behavior; like, collect and onClick are left empty.
     */
    public void OnClick() {
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {

            @Override
            public void like(BaseAdapter baseAdapter, View view, int position) {

            }

            @Override
            public void collect(BaseAdapter baseAdapter, View view, int position) {

            }

            @Override
            public void more(BaseAdapter baseAdapter, View view, int position) {
                // The more menu needs a non-empty user id; otherwise a login prompt is shown.
                if (GetCzz.getUserId(context) == null || GetCzz.getUserId(context).equals("")) {
                    CategoryMap.showLogin(context, "您未登录，无法操作，是否登录");
                } else {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.more_ab, null, false);
                    // A focusable popup sized to its content is anchored below the row's more
                    // button and shifted 200 pixels to the left.
                    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab), -200, 0);
                    // Touching the popup content dismisses it and clears the field. Returning
                    // false leaves the event unconsumed.
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    LinearLayout more_say = contentView.findViewById(R.id.more_say);
                    LinearLayout more_report = contentView.findViewById(R.id.more_report);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Shares the post at this position using its id and article key.
                            GetCzz.share(context, "wytw", userList.get(position).getId(), userList.get(position).getArticleKey(), "", "3");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();

                            // Opens the report sheet for the post id at this position.
                            showReportDialog(userList.get(position).getId());
                        }
                    });
                }
            }

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Returns the fixed label held in SIGN.
     */
    public String getSign() {
        return SIGN;
    }

    /**
     * Shows a bottom sheet with the six labels in arr and a text box for extra details. The
     * adapter's getCheck map supplies the chosen label, and submitting sends it through addReport.
     * If no label is chosen, a toast is shown and the sheet stays open.
     */
    private void showReportDialog(String id) {
        String[] arr = new String[]{"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        ArrayList<String> reportType = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            reportType.add(arr[i]);
        }
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_report, null);
        reportst = (ListView) view.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(context, reportType);
        reportst.setAdapter(reportListAdapter);
        EditText supp_edit = view.findViewById(R.id.supp_edit);

        view.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = supp_edit.getText().toString().trim();
                String type = (String) reportListAdapter.getCheck().get("type");
                if (type != null) {
                    String typeS = "";
                    // Each label maps to its 1-based position in arr, so picking the fourth label
                    // sends type "4". The content may be empty after trimming.
                    if (type.equals("不实信息")) typeS = "1";
                    else if (type.equals("违反内容")) typeS = "2";
                    else if (type.equals("涉黄涉黑")) typeS = "3";
                    else if (type.equals("广告垃圾")) typeS = "4";
                    else if (type.equals("泄漏我的隐私")) typeS = "5";
                    else if (type.equals("其他")) typeS = "6";
                    addReport(content, id, typeS, GetCzz.getUserId(context));
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends a report with articleType 1, an empty chosen-institution id, the trimmed text, the
     * post id, the type code and the user id. Only rescode 200 shows the confirmation toast; other
     * replies show nothing.
     */
    public void addReport(String content, String subjectId, String type, String userId) {
        try {
            JSONObject jsonRequest = _F.createRequestJsonObj("cuser/eduforumreport/add",
                    "2");
            jsonRequest.getJSONObject("params").put("articleType", 1);
            jsonRequest.getJSONObject("params").put("chooseInsId", "");
            jsonRequest.getJSONObject("params").put("content", content);
            jsonRequest.getJSONObject("params").put("subjectId", subjectId);
            jsonRequest.getJSONObject("params").put("type", type);
            jsonRequest.getJSONObject("params").put("userId", userId);
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response != null && response.getRescode() == 200) {
                        Toast.makeText(context, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(jsonRequest);
        } catch (Exception e) {
        }
    }
    /**
     * Fetches by post id without paging fields and without a progress dialog. superAccountId comes
     * from GetCzz here, while the paging request uses User.accountId.
     */
    public void selectSystem(String insid, String posttype, int sorttype, String id) {
        try {
            JSONObject jsonRequest = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            jsonRequest.getJSONObject("params").put("insid", insid);
            jsonRequest.getJSONObject("params").put("posttype", posttype);
            jsonRequest.getJSONObject("params").put("id", id);
            jsonRequest.getJSONObject("params").put("sortType", sorttype);
            System.out.println("=========" + jsonRequest);
            // This key is added after the request is printed, so the printed JSON lacks
            // superAccountId.
            jsonRequest.getJSONObject("params").put("superAccountId", GetCzz.getUserId(getContext()));
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                            // Every returned item writes its like and reply counts into the same
                            // row at ePosition, so the last item's values are the ones kept.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonUser = (JSONObject) jsonArray.get(i);
                                String release_like = jsonUser.getString("like");
                                String replycount = jsonUser.getString("replycount");
                                // The bounds check covers a list that was cleared or shortened by
                                // a refresh or tab switch while the detail screen was open.
                                if (ePosition != -1 && ePosition < userList.size()) {
                                    userList.get(ePosition).setLike(release_like);
                                    userList.get(ePosition).setReplycount(replycount);
                                }
                            }
                            popularAdapter.notifyDataSetChanged();
                        } else {
                            // A reply without dataList hides the refresh layout, as the paging
                            // handler does.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(context, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(jsonRequest);
        } catch (Exception e) {

        }
    }
}
