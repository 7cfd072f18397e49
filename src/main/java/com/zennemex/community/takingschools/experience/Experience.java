/*
 * Shows an institution's forum posts as a paged list with two sort tabs, pull-to-refresh, loading
 * at the bottom, a per-row popup to share or report, and a button to start a new post. The
 * five-argument selectSystem posts a page request, parses dataList into ExperBean rows appended to
 * userList, advances pagenum and notifies the adapter. The loading flag keeps the load and scroll
 * listeners from starting a request while one is in flight. Tab clicks and a posting result reset
 * sort, page and list, then bind a fresh adapter, after which OnClick must run again. Opening a
 * row records ePosition so onResume can re-query just that post's like and reply counts.
 */
package com.zennemex.community.takingschools.experience;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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

/**
 * 经验与评论
 */
@SuppressLint("NewApi")
public class Experience extends Fragment implements View.OnClickListener {
    /**
     * Sent as posttype by both list queries.
     */
    public static final int POSTTYPE = 1;
    public static final String SIGN = "经验与评论";
    private Context context;
    private View view;
    /**
     * Shown in place of the list when a successful page response leaves userList empty.
     */
    private TextView popular, newest, dynamic_text;
    private CircleImageView exper_posting;
    private MyListView exper_list;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private PopularAdapter popularAdapter;
    /**
     * Backing list shared with every PopularAdapter created here. Page responses append to it,
     * while refresh, tab switches and a posting result clear it. Row positions from list clicks
     * and popup callbacks index into it.
     */
    private ArrayList<ExperBean> userList = new ArrayList<ExperBean>();
    /**
     * Index of the next page to request. It starts at 0, rises only after a page response carrying
     * dataList, and is reset to 0 by refresh, tab switches and a posting result. For example, once
     * pages 0 and 1 have loaded it is 2, so the next bottom scroll asks for page 2.
     */
    private int pagenum = 0;
    private int pagesize = 5;
    /**
     * Set true when a page request starts, and false in the response's finally block or if
     * building the request throws. The load and scroll listeners skip their request while it is
     * true.
     */
    private boolean loading = false;
    /**
     * 1 when the newest tab is active and 3 for the popular tab; sent as sortType.
     */
    public int SORTTYPE = 1;
    /**
     * Filled from the "insId" argument; stays the empty string when the fragment has no arguments.
     */
    private String insid = "";
    private CustomProgressDialog progressDialog;
    private PopupWindow popupWindow;
    private BottomSheetDialog dialog;
    private ListView reportst;
    private ScrollView scro;
    /**
     * Row index of the last opened post, or -1 until a row is clicked; onResume uses it to refresh
     * that row's counts.
     */
    private int ePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_experience, null);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            insid = bundle.getString("insId");
        }
        context = this.getContext();
        // View.setOnScrollChangeListener exists only from API 23, so the tab, list and scroll
        // setup and the first request are gated on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initTab();
            this.selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
        }

        return view;
    }

    /**
     * Binds the views and attaches the first adapter and all listeners. It must run before any
     * page request, because the response handler writes to dynamic_text, exper_list and
     * popularAdapter.
     */
    private void initTab() {
        dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);

        popular = (TextView) view.findViewById(R.id.popular);
        popular.setOnClickListener(this);
        newest = (TextView) view.findViewById(R.id.newest);
        newest.setOnClickListener(this);

        exper_posting = (CircleImageView) view.findViewById(R.id.exper_posting);
        exper_posting.setOnClickListener(this);

        exper_list = (MyListView) view.findViewById(R.id.exper_list);
        popularAdapter = new PopularAdapter(context, userList);
        exper_list.setAdapter(popularAdapter);

        // Registers the row popup callbacks on the adapter just created; each newly bound adapter
        // needs this call again.
        OnClick();

        //需要动态修改记录数
        exper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the post id, the current reply count and insId.
                // ePosition is set before starting it so onResume can refresh this row on return.
                Intent intent = new Intent(context, AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", userList.get(position).getId());
                String s = userList.get(position).getReplycount();
                bundle.putString("commNum",s);
				bundle.putString("insId", insid);
                intent.putExtras(bundle);
				ePosition = position;
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Empties the list and restarts from page 0. The spinner is stopped
                        // straight away, not when the response arrives, and this path does not
                        // check the loading flag.
                        userList.clear();
                        popularAdapter.notifyDataSetInvalidated();
                        pagenum = 0;
                        selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                        System.out.println("22222");
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

        swipeRefreshLayout
                .setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {

                        // A zero delay runs the body on a later pass of the message loop. It stops
                        // the load indicator and then requests page pagenum, unless a request is
                        // already in flight.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setLoading(false);
                                System.out.println(pagenum);
                                if (!loading) {
                                    selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                                }
                            }
                        }, 0);
                    }
                });

        scro = (ScrollView) view.findViewById(R.id.scro);
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll position is read from the ScrollView itself rather than from the
                // scrollY argument.
                int scrollY1 = scro.getScrollY(); //获取滚动的高度
                View view = scro.getChildAt(0);//获取scrollView子view
                if (view != null) {
                    int measuredHeight = view.getMeasuredHeight();
                    int height = scro.getHeight();//scrollview自己的高度
                    // This equality holds only when the content is scrolled exactly to the bottom.
                    // A scroll event there requests the page pagenum points at, unless a page is
                    // still loading.
                    if (measuredHeight == scrollY1 + height && !loading) {
                       selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the two sort tabs and the posting button.
        switch (v.getId()) {
            case R.id.popular:
                // Highlights the popular tab, clears rows, switches sort to 3 and restarts at page
                // 0. The request is asynchronous, and its handler notifies whatever popularAdapter
                // holds when the response arrives, which by then is the new adapter bound below
                // over the same userList.
                popular.setTextColor(Color.parseColor("#EE6F00"));
                newest.setTextColor(Color.parseColor("#999999"));
                userList.clear();
                SORTTYPE = 3;
                pagenum = 0;
                pagesize = 5;
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                popularAdapter = new PopularAdapter(context, userList);
                exper_list.setAdapter(popularAdapter);

                OnClick();
                break;
            case R.id.newest:
                // Same reset as the popular tab, but with sort order 1.
                newest.setTextColor(Color.parseColor("#EE6F00"));
                popular.setTextColor(Color.parseColor("#999999"));
                userList.clear();
                SORTTYPE = 1;
                pagenum = 0;
                pagesize = 5;
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                popularAdapter = new PopularAdapter(context, userList);
                exper_list.setAdapter(popularAdapter);

                OnClick();
                break;
            case R.id.exper_posting:
                // Posting needs a non-empty user id (otherwise a login prompt is shown) and a
                // non-empty user source (otherwise a toast). Both checks are then repeated against
                // getActivity().
                if (GetCzz.getUserId(context) == null || GetCzz.getUserId(context).equals("") ){
                    CategoryMap.showLogin(context,"您未登录，无法发布，是否登录");
                    return;
                }
                if (GetCzz.getUserSource(context) == null || GetCzz.getUserSource(context).equals("") ) {
                    Toast.makeText(context, "您无权限添加", Toast.LENGTH_LONG).show();
                    return;
                }

                if (GetCzz.getUserId(getActivity()) == null || GetCzz.getUserId(getActivity()).equals("") ){
                    CategoryMap.showLogin(getActivity(),"您未登录，无法发帖，是否登录");
                    return;
                }
                if (GetCzz.getUserSource(getActivity()) == null || GetCzz.getUserSource(getActivity()).equals("") ){
                    Toast.makeText(getActivity(), "您无权限发帖", Toast.LENGTH_LONG).show();
                    return;
                }
                // Request code 1 is matched in onActivityResult to reload the list after posting.
                Intent intent = new Intent(context, ExperMe.class);
                intent.putExtra("insid", insid);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bound check is needed because the list may have been cleared or reloaded while the
        // detail screen was open.
        if (ePosition != -1 && ePosition < userList.size()) {
			selectSystem(insid, POSTTYPE, SORTTYPE, userList.get(ePosition).getId());
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 1 resets to the newest tab and reloads page 0, whatever
        // resultCode is. Here the popular tab turns black rather than the grey used in onClick.
        if (requestCode == 1) {
            newest.setTextColor(Color.parseColor("#EE6F00"));
            popular.setTextColor(Color.BLACK);
            userList.clear();
            SORTTYPE = 1;
            pagenum = 0;
            pagesize = 5;
            userList.clear();
            popularAdapter.notifyDataSetChanged();
            selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
            popularAdapter = new PopularAdapter(context, userList);
            exper_list.setAdapter(popularAdapter);

            OnClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    public void selectSystem(String insid, int posttype, int pagenum, int pagesize, int sortType) {
        try {
            loading = true;
            // Each call shows its own progress dialog. shownDialog captures it so the handler
            // cancels the dialog of this request even if a later call has replaced the field.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            final CustomProgressDialog shownDialog = progressDialog;
            // _F.createRequestJsonObj provides the envelope whose "params" object is filled in
            // below.
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            requestJsonObj.getJSONObject("params").put("insid", insid);
            requestJsonObj.getJSONObject("params").put("posttype", posttype);
            requestJsonObj.getJSONObject("params").put("pageNum", pagenum);
            requestJsonObj.getJSONObject("params").put("pageSize", pagesize);
            requestJsonObj.getJSONObject("params").put("sortType", sortType);
            requestJsonObj.getJSONObject("params").put("superAccountId", GetCzz.getUserId(getContext()));
            new AnsmipHttpConnection(context, new Handler() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M createResponseJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                        // Rows are added only when the response has data containing dataList.
                        // Otherwise the whole swipe layout is hidden and a server-error toast
                        // appears, with pagenum left unchanged.
                        if (createResponseJsonObj != null && createResponseJsonObj.getData() != null && createResponseJsonObj.getData().has("dataList")) {
                            JSONArray jarrary = (JSONArray) createResponseJsonObj.getData().get("dataList");
                            // Each dataList element becomes one ExperBean appended to userList. A
                            // missing key makes getString or getBoolean throw JSONException, which
                            // ends the loop. Rows added before that stay, and pagenum is not
                            // advanced.
                            for (int i = 0; i < jarrary.length(); i++) {
                                JSONObject job = (JSONObject) jarrary.get(i);
                                String id = job.getString("id");
                                String name = job.getString("name");
                                String headPortrait = job.getString("headPortrait");
                                String title = job.getString("title");
                                String content = job.getString("content");
                                String like = job.getString("like");
                                String replycount = job.getString("replycount");
                                String createtime = job.getString("createtime");
                                // createtime must match "yyyy-MM-dd HH:mm". If it does not, d
                                // stays null and the bean gets a null date.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date d = null;
                                try {
                                    d = format.parse(createtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // 是否点赞
                                boolean isThumb = job.getBoolean("isThumb");
                                //是否收藏
                                boolean isCollect = job.getBoolean("isCollect");
                                String thumbId = job.getString("thumbId");
                                String collectId = job.getString("collectId");
                                //经验返回多一个status; eduPo 机构
                                String string;
                                // The optional eduPo object is used only when present and not JSON
                                // null, which org.json renders as "null". The label is the first
                                // two characters of status, then ": ", then institutionName;
                                // otherwise it is empty.
                                if (job.has("eduPo") && !job.get("eduPo").toString().equals("null") && !job.get("eduPo").toString().equals("") ){
                                    JSONObject eduPo = job.getJSONObject("eduPo");
                                    String status = eduPo.get("status").toString().substring(0,2);
                                    System.out.println(status);
                                    String institutionName = eduPo.get("institutionName").toString();
                                    string = status+": "+institutionName;
                                } else {
                                    string = "";
                                }
                                String articleKey = job.getString("articleKey");
                                ExperBean experBean = new ExperBean(id, name, headPortrait, title, content, like, replycount, d, isThumb, isCollect, thumbId, collectId,string, articleKey);
                                userList.add(experBean);
                            }
                            // The empty state is judged on the whole accumulated list, so an empty
                            // later page does not hide rows that are already shown.
                            if (userList.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                exper_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                exper_list.setVisibility(View.VISIBLE);
                            }
                            // The qualifier is required because the method parameter pagenum
                            // shadows the field inside this handler.
                            Experience.this.pagenum++;
                            popularAdapter.notifyDataSetChanged();

                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(context, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success, on JSONException and on missing dataList, so the dialog
                        // always closes and further page loads are allowed again.
                        shownDialog.cancel();
                        loading = false;
                    }


                }
            }, new AnsmipWaitingTools(context)).postJson(requestJsonObj);
        } catch (Exception e) {
            // Clears the flag if building or posting the request throws, so later scroll and load
            // events can still request pages.
            loading = false;
        }
    }

    /**
     * Attaches popup callbacks to the current popularAdapter. Only more does anything; like,
     * collect and onClick are left empty.
     */
    public void OnClick() {
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {
            @Override
            public void like(BaseAdapter adapter, View view, int position) {

            }

            @Override
            public void collect(BaseAdapter adapter, View view, int position) {

            }

            @Override
            public void more(BaseAdapter adapter, View view, int position) {
                // A login prompt replaces the popup for users without an id.
                if (GetCzz.getUserId(context) == null || GetCzz.getUserId(context).equals("") ){
                    CategoryMap.showLogin(context,"您未登录，无法操作，是否登录");
                    return;
                }

                // A fresh focusable popup is inflated on every tap and anchored to the tapped
                // row's more view, shifted 200 pixels left.
                View view1 = LayoutInflater.from(context).inflate(R.layout.more_ab, null, false);
                // 创建了弹出窗体
                popupWindow = new PopupWindow(view1,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                //设置弹窗位置
                popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab), -200, 0);
                // 窗口已启动，设置窗口以监听其触摸事件  隐藏
                view1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                LinearLayout more_say = (LinearLayout) view1.findViewById(R.id.more_say);
                LinearLayout more_report = (LinearLayout) view1.findViewById(R.id.more_report);
                //分享
                more_say.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // position is the tapped row's index into userList; the post id is shared
                        // under the "jyypl" type.
                        ExperBean bean = userList.get(position);
                        GetCzz.share(context, "jyypl", bean.getId(), "");
                    }
                });
                //举报
                more_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Opens the report sheet for the tapped post's id.
                        String id1 = userList.get(position).getId();
                        showReportDialog(id1);
                    }
                });

            }

            @Override
            public void onClick(View view) {

            }
        });

    }

    //弹窗
    private void showReportDialog(final String id) {
        // Six report categories. On submit, their order here maps to type codes "1" to "6".
        final String[] data = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};

        final ArrayList<String> report = new ArrayList<String>();

        for (int i = 0; i < data.length; i++) {
            report.add(data[i]);

        }

        // Kept in a field so the submit handler can dismiss it; a new sheet is built on every
        // call.
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_report, null);
        reportst = (ListView) view.findViewById(R.id.reportst);
        final ReportListAdapter adapter = new ReportListAdapter(context, report);
        reportst.setAdapter(adapter);
        final EditText supp_edit = (EditText) view.findViewById(R.id.supp_edit);
        Button report1 = (Button) view.findViewById(R.id.report);
        report1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter's check map holds the selected label under "type". If it is null,
                // nothing has been picked, so a toast appears and the sheet stays open.
                String check = (String) adapter.getCheck().get("type");
                if (check != null) {
                    // 补充说明在提交时读取
                    String content = supp_edit.getText().toString().trim();
                    // Maps the chosen label to its code by position in data; for example, the
                    // fifth label yields "5". An unmatched label leaves the code empty.
                    String ch = "";
                    if (check.equals("不实信息")) {
                        ch = "1";
                    } else if (check.equals("违反内容")) {
                        ch = "2";
                    } else if (check.equals("涉黄涉黑")) {
                        ch = "3";
                    } else if (check.equals("广告垃圾")) {
                        ch = "4";
                    } else if (check.equals("泄漏我的隐私")) {
                        ch = "5";
                    } else if (check.equals("其他")) {
                        ch = "6";
                    }
                    // The sheet closes right after the report is sent, without waiting for the
                    // server's answer.
                    addReport(content, id, ch, GetCzz.getUserId(context));
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    //加入举报
    public void addReport(String content, String subjectId, String type, String userId) {
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            requestJsonObj.getJSONObject("params").put("articleType", 1);
            requestJsonObj.getJSONObject("params").put("chooseInsId", "");
            requestJsonObj.getJSONObject("params").put("content", content);
            requestJsonObj.getJSONObject("params").put("subjectId", subjectId);
            requestJsonObj.getJSONObject("params").put("type", type);
            requestJsonObj.getJSONObject("params").put("userId", userId);
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M data = _F.createResponseJsonObj(msg.obj.toString());
                    if (data != null && data.getRescode() == 200) {

                        Toast.makeText(context, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }

	/**
	 * Re-queries a single post by id through the list endpoint, without page parameters, progress
	 * dialog or loading flag. Each dataList element overwrites the like and reply counts of the
	 * row at ePosition, so with several elements the last one wins.
	 */
	public void selectSystem(String insid, int posttype, int sortType, String id) {
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            requestJsonObj.getJSONObject("params").put("insid", insid);
            requestJsonObj.getJSONObject("params").put("posttype", posttype);
            requestJsonObj.getJSONObject("params").put("id", id);
            requestJsonObj.getJSONObject("params").put("sortType", sortType);
			// Printed before superAccountId is added, so the logged request lacks that field.
			System.out.println("=========" + requestJsonObj);
            requestJsonObj.getJSONObject("params").put("superAccountId", GetCzz.getUserId(getContext()));
            new AnsmipHttpConnection(context, new Handler() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M createResponseJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                        if (createResponseJsonObj != null && createResponseJsonObj.getData() != null && createResponseJsonObj.getData().has("dataList")) {
                            JSONArray jarrary = (JSONArray) createResponseJsonObj.getData().get("dataList");
                            for (int i = 0; i < jarrary.length(); i++) {
                                JSONObject job = (JSONObject) jarrary.get(i);
                                String like = job.getString("like");
                                String replycount = job.getString("replycount");
                                // Checked inside the response because the list may have been
                                // cleared between sending and receiving.
                                if (ePosition < userList.size()) {
                                    userList.get(ePosition).setLike(like);
                                    userList.get(ePosition).setReplycount(replycount);
                                }
                            }
                            popularAdapter.notifyDataSetChanged();

                        } else {
                            // Missing dataList is handled as in the page query: the swipe layout
                            // is hidden and a toast is shown.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(context, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(requestJsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the SIGN label constant.
     */
    public String getSign() {
        return SIGN;
    }
}
