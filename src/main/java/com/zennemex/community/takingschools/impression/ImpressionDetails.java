/*
 * Shows a paged list of forum posts for one topic and institution, fetched from the
 * queryListDetails endpoint, and lets the user switch between newest and popular order, pull to
 * refresh, load more, open a post, share or report it, and add a new post. The intent extras read
 * in onCreate fix the query fields for the activity's lifetime, while the page counter and sort
 * type are shared state. Refreshes and sort switches reset that state, and each successful page
 * response advances it. All rows live in one ArrayList that every PopularAdapter instance wraps,
 * so responses append to it and then notify the adapter. After the user returns from an opened
 * post, onResume sends a second, single-post query that refreshes that row's like and reply
 * counts.
 */
package com.zennemex.community.takingschools.impression;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.ExperBean;
import com.zennemex.community.adapter.PopularAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.compusgossip.GossipAdd;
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

public class ImpressionDetails extends AppCompatActivity implements View.OnClickListener{
    private Button close;
    private TextView imp_title,popular,newest;
    private MyListView imp_list;

    private TextView dynamic_text;
    /**
     * Single backing store for the rows; adapters are built around this same instance, so clearing
     * or appending here changes what any current adapter shows.
     */
    private ArrayList<ExperBean> list = new ArrayList<ExperBean>();
    private PopularAdapter popularAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based page to request next; the page response handler increments it after appending a
     * page, so load-more asks for the following page.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Sort order sent to the server: the click handlers use 1 for the newest tab and 3 for the
     * popular tab.
     */
    public int SORTTYPE = 1;
    private String insid;
    private String posttype;
    private Bundle bundle;
    /**
     * coin selects which add screen the keep button opens ("2" or "1"), and type1 is passed
     * through to the share call.
     */
    private String topicid,title,type1,coin;
    /**
     * Index of the row last opened in the details screen, or -1 when none has been opened;
     * onResume uses it to refresh that row's counts.
     */
    private int ePosition = -1;
    private CustomProgressDialog progressDialog;
    /**
     * popwindow
     */
    private PopupWindow popupWindow;
    private CircleImageView keep;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impression_details);
        // getExtras is used without a null check, so the activity expects to be started with an
        // extras bundle.
        bundle = this.getIntent().getExtras();
        // A missing or empty insId becomes "", so insid is never null in the requests.
        if(bundle.getString("insId") != null && !bundle.getString("insId").equals("")){
            insid = bundle.getString("insId");
        }else{
            insid = "";
        }
        topicid = bundle.getString("topicid");
        title = bundle.getString("title");
        posttype = bundle.getString("posttype");
        type1 = bundle.getString("type1");
        coin = bundle.getString("coin");
        // One dialog instance is shown by each paged request and cancelled in its response
        // handler.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The first page is requested before initView, but the response handler reads
        // dynamic_text, imp_list and the adapter, all of which initView assigns.
        selectSystem(insid,posttype, pagenum, pagesize,SORTTYPE,topicid);
        initView();
    }

    private void initView() {
        close = (Button)findViewById(R.id.close);
        close.setOnClickListener(this);
        imp_title = (TextView)findViewById(R.id.imp_title);
        imp_title.setText(title);
        imp_list = (MyListView)findViewById(R.id.imp_list);
        // The adapter wraps the shared list, so rows appended by selectSystem show after
        // notifyDataSetChanged.
        popularAdapter = new PopularAdapter(ImpressionDetails.this,list);
        imp_list.setAdapter(popularAdapter);
        imp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a post records its index so that onResume can refresh its like and reply
                // counts when the user comes back.
                Intent intent = new Intent(ImpressionDetails.this,AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",list.get(position).getId());
                bundle.putString("commNum",list.get(position).getReplycount());
                intent.putExtras(bundle);
                ePosition = position;
                startActivity(intent);
            }
        });
        // Registers the row popup listener on the adapter just created; it must be repeated
        // whenever the adapter is replaced.
        OnClick();
        dynamic_text = (TextView)findViewById(R.id.dynamic_text);
        swipeRefreshLayout = (MySwipeRefreshLayout) super.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
//                获取数据前将list清空
                list.clear();
                popularAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(insid,posttype, pagenum, pagesize,SORTTYPE,topicid);
                // The spinner stops right away; the progress dialog shown by selectSystem covers
                // the wait for the response.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more does not reset pagenum, so it requests the page after the last one
                // that arrived; with pagesize 10 and two pages loaded, pagenum is 2 and rows 20 to
                // 29 are asked for.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The loading indicator is cleared before the request is sent; progress is
                        // shown by the dialog inside selectSystem.
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectSystem(insid,posttype, pagenum, pagesize,SORTTYPE,topicid);
                    }
                }, 0);
            }
        });
        keep = (CircleImageView)findViewById(R.id.keep);
        keep.setOnClickListener(this);
        popular = (TextView)findViewById(R.id.popular);
        popular.setOnClickListener(this);
        newest = (TextView)findViewById(R.id.newest);
        newest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                this.finish();
                break;
            case R.id.keep:
                // coin "2" opens impressionAdd and coin "1" opens GossipAdd, both with request
                // code 1; any other value makes the button do nothing.
                if(coin.equals("2")){
                    Intent intent = new Intent(ImpressionDetails.this,impressionAdd.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("insid",insid);
                    bundle.putString("topicid",topicid);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                }else if(coin.equals("1")){
                    Intent intent = new Intent(ImpressionDetails.this, GossipAdd.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("insid",insid);
                    bundle.putString("topicid",topicid);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                }

                break;
            // The newest and popular tabs share one sequence: recolour the tabs, clear the rows,
            // set the sort code, restart at page 0, fetch, then install a fresh adapter over the
            // same list and register the popup listener on it.
            case R.id.newest:
                newest.setTextColor(Color.parseColor("#EE6F00"));
                popular.setTextColor(Color.parseColor("#999999"));
                list.clear();
                SORTTYPE = 1;
                pagenum = 0;
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid,posttype, pagenum, pagesize,SORTTYPE,topicid);
                // The new adapter wraps the same list the pending request will append to, so the
                // incoming rows appear in it.
                popularAdapter = new PopularAdapter(ImpressionDetails.this, list);
                imp_list.setAdapter(popularAdapter);
                // Without this call the new adapter would have no row popup listener, because it
                // was registered only on the previous adapter.
                OnClick();
                break;
            case R.id.popular:
                popular.setTextColor(Color.parseColor("#EE6F00"));
                newest.setTextColor(Color.parseColor("#999999"));
                list.clear();
                SORTTYPE = 3;
                pagenum = 0;
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid,posttype, pagenum, pagesize,SORTTYPE,topicid);
                popularAdapter = new PopularAdapter(ImpressionDetails.this, list);
                imp_list.setAdapter(popularAdapter);
                OnClick();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bounds check covers a list that was cleared or shortened while the details screen
        // was open; the -1 check skips the first resume, before any row was opened.
        if (ePosition != -1 && ePosition < list.size()) {
            // Uses the five-argument overload, which updates only the counts of the row at
            // ePosition instead of loading a page.
            selectSystem(insid,posttype,SORTTYPE,topicid, list.get(ePosition).getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 returned by an add screen reloads the list from page 0 in newest order, so
        // the new post can appear at the top.
        if(resultCode == 3){
            newest.setTextColor(Color.parseColor("#EE6F00"));
            popular.setTextColor(Color.parseColor("#999999"));
            list.clear();
            popularAdapter.notifyDataSetChanged();
            SORTTYPE = 1;
            pagenum = 0;
            selectSystem(insid,posttype, pagenum, pagesize,SORTTYPE,topicid);
            popularAdapter = new PopularAdapter(ImpressionDetails.this, list);
            OnClick();
            imp_list.setAdapter(popularAdapter);
        }
    }

    /**
     * The parameters pagenum and SORTTYPE shadow the fields, so the request uses the values passed
     * in, while the handler below advances the field through ImpressionDetails.this.pagenum.
     */
    public void selectSystem(final String insId,String posttype,int pagenum, int pagesize, final int SORTTYPE,String topicid) {
        try {
            progressDialog.show();
            // Builds the request envelope for the endpoint; all query values go into its "params"
            // object.
            JSONObject request = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails","2");
            request.getJSONObject("params").put("insid", insId);
            request.getJSONObject("params").put("posttype", posttype);
            request.getJSONObject("params").put("pageNum", pagenum);
            request.getJSONObject("params").put("pageSize", pagesize);
            request.getJSONObject("params").put("sortType", SORTTYPE);
            request.getJSONObject("params").put("topicid", topicid);
            // The current user id lets the server fill the per-user isThumb and isCollect flags
            // read below.
            request.getJSONObject("params").put("superAccountId", GetCzz.getUserId(this));
            System.out.println("初印象=" + request);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(
                    this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M responseObj = _F
                                .createResponseJsonObj(msg.obj.toString());
                        if(responseObj != null && responseObj.getData() != null
                                && responseObj.getData().has("dataList")){
                            // Each element becomes one ExperBean appended after the rows already
                            // loaded; getString and getBoolean throw JSONException on a missing
                            // key, which ends the loop, skips the visibility update and the page
                            // increment, and still reaches the finally block.
                            JSONArray jsonArray = (JSONArray) responseObj.getData().get("dataList");
                            for (int i=0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                                String id = jsonObject.getString("id");
                                String name = jsonObject.getString("name");
                                String headPortrait = jsonObject.getString("headPortrait");
                                String title = jsonObject.getString("title");
                                String content = jsonObject.getString("content");
                                String like = jsonObject.getString("like");
                                String replycount = jsonObject.getString("replycount");
                                String createtime = jsonObject.getString("createtime");
                                // A fresh SimpleDateFormat per row; if createtime does not match
                                // the pattern the parse error is only printed and the row is kept
                                // with a null date.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(createtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                boolean isThumb = jsonObject.getBoolean("isThumb");
                                boolean isCollect = jsonObject.getBoolean("isCollect");
                                String thumbId = jsonObject.getString("thumbId");
                                String collectId = jsonObject.getString("collectId");
                                String institution = "";
                                // eduPo is skipped when absent, JSON null (whose toString is
                                // "null") or empty, and institution then stays "".
                                if (jsonObject.has("eduPo") && !jsonObject.get("eduPo").toString().equals("null")
                                        && !jsonObject.get("eduPo").toString().equals(""))  {
                                    JSONObject object = jsonObject.getJSONObject("eduPo");
                                    String status =  object.get("status").toString();
                                    // Keeps at most the first two characters of status, so a
                                    // status "abcd" with institution name "X" yields "ab: X", and
                                    // a one-character status is kept whole.
                                    status = status.substring(0, Math.min(2, status.length()));
                                    System.out.println(status);
                                    institution = status + ": " + object.get("institutionName").toString();//院校
                                }
                                String articleKey = jsonObject.getString("articleKey");
                                ExperBean experBean = new ExperBean(id,name,headPortrait,title,content,like,replycount,date,
                                        isThumb,isCollect,thumbId,collectId,institution,articleKey);
                                list.add(experBean);
                            }
                            // Tests the whole accumulated list, not just this page, so the
                            // empty-state text shows only when nothing has loaded at all.
                            if(list.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                imp_list.setVisibility(View.GONE);
                            }else {
                                dynamic_text.setVisibility(View.GONE);
                                imp_list.setVisibility(View.VISIBLE);
                            }
                            /**
                             * 加载更多
                             */
                            ImpressionDetails.this.pagenum += 1;
                            popularAdapter.notifyDataSetChanged();
                        }else{
                            // A missing response or dataList hides the whole swipe layout, so pull
                            // to refresh and load-more are no longer reachable in this activity
                            // instance.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(ImpressionDetails.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success, on the error branch and after a JSONException, so the
                        // dialog shown at the start of the request is always dismissed once a
                        // response is handled.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConnection.postJson(request);
        } catch (Exception e) {

        }
    }
    /**
     * Single-post query by id: it sends no page fields, shows no progress dialog and only
     * overwrites like and replycount on the row at ePosition.
     */
    public void selectSystem(String insId,String posttype,int SORTTYPE,String topicid,
                             String id) {
        try {
            JSONObject request = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails","2");
            request.getJSONObject("params").put("insid", insId);
            request.getJSONObject("params").put("posttype", posttype);
            request.getJSONObject("params").put("id", id);
            request.getJSONObject("params").put("sortType", SORTTYPE);
            request.getJSONObject("params").put("topicid", topicid);
            request.getJSONObject("params").put("superAccountId", GetCzz.getUserId(this));
            System.out.println("初印象=" + request);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(
                    this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M responseObj = _F
                                .createResponseJsonObj(msg.obj.toString());
                        if(responseObj != null && responseObj.getData() != null
                                && responseObj.getData().has("dataList")){
                            JSONArray jsonArray = (JSONArray) responseObj.getData().get("dataList");
                            for (int i=0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                                String like = jsonObject.getString("like");
                                String replycount = jsonObject.getString("replycount");
                                // Every element of dataList is written to the same row, so with
                                // several results the last one's counts remain.
                                if (ePosition < list.size()) {
                                    list.get(ePosition).setLike(like);
                                    list.get(ePosition).setReplycount(replycount);
                                }
                            }
                            popularAdapter.notifyDataSetChanged();
                        }else{
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(ImpressionDetails.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConnection.postJson(request);
        } catch (Exception e) {

        }
    }
    /**
     * Installs the popup callbacks on whichever adapter popularAdapter currently refers to;
     * collect, like and the plain onClick are left empty here.
     */
    public void OnClick() {
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {

            @Override
            public void onClick(View v) {
            }

            @Override
            public void more(BaseAdapter adapter, View view,final int position) {
                // Sharing and reporting require a non-null, non-empty user id; otherwise a login
                // prompt is shown instead of the popup.
                if(GetCzz.getUserId(ImpressionDetails.this) != null && !GetCzz.getUserId(ImpressionDetails.this).equals("")){
                    View contentView = LayoutInflater.from(ImpressionDetails.this).inflate(R.layout.more_ab, null, false);
                    // 初始化一个PopuWindow
                    popupWindow = new PopupWindow(contentView,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    // Anchors the popup under the row's mroe_ab view, shifted 200 pixels to the
                    // left.
                    popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab), -200, 0);
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // A touch on the popup content dismisses it and clears the field, and
                            // returning false lets the touch carry on to the child views.
                            if (popupWindow != null
                                    && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    LinearLayout more_say = (LinearLayout) contentView
                            .findViewById(R.id.more_say);
                    LinearLayout more_report = (LinearLayout) contentView
                            .findViewById(R.id.more_report);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Shares the row's id and articleKey, together with type1 from the
                            // launching intent and the fixed values "" and "3".
                            GetCzz.share(ImpressionDetails.this,type1,list.get(position).getId(),list.get(position).getArticleKey(),"","3");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reports the post by its id; the dialog passes this id on as
                            // subjectId.
                            showReportDialog(list.get(position).getId());
                        }
                    });
                }else {
                    CategoryMap.showLogin(ImpressionDetails.this,"您未登录，无法操作，是否登录");
                }

            }

            @Override
            public void collect(BaseAdapter adapter, View view, int position) {
            }

            @Override
            public void like(BaseAdapter adapter, View view, int position) {
            }
        });
    }

    private BottomSheetDialog dialog;
    private ListView reportst;
    /**
     * 初始化弹窗
     */
    private void showReportDialog(final String commentId) {
        //选择列表
        String[] reports = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        // This local list of label strings shadows the field list of posts.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < reports.length; i++) {
            list.add(reports[i]);
        }
        //BottomSheetDialog 是一个Material风格的控件，可以从底部呼出
        dialog = new BottomSheetDialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_report, null);
        reportst = (ListView) view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(this, list);
        reportst.setAdapter(reportListAdapter);
        final EditText suppEdit = (EditText) view.findViewById(R.id.supp_edit);
        ((Button) view.findViewById(R.id.report)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheck returns the selected row's data; a null "type" means no reason was
                // chosen, and the toast asks for one.
                String type = (String) reportListAdapter.getCheck().get("type");
                if (type != null) {
                    // Maps the chosen label to its code by position in the reports array, "1" for
                    // the first through "6" for the last; any other text becomes "".
                    if (type.equals("不实信息")) {
                        type = "1";
                    } else if (type.equals("违反内容")) {
                        type = "2";
                    } else if (type.equals("涉黄涉黑")) {
                        type = "3";
                    } else if (type.equals("广告垃圾")) {
                        type = "4";
                    } else if (type.equals("泄漏我的隐私")) {
                        type = "5";
                    } else if (type.equals("其他")) {
                        type = "6";
                    } else {
                        type = "";
                    }
                    // 提交时读取补充说明
                    String content = suppEdit.getText().toString().trim();
                    addReport(content, commentId, type, GetCzz.getUserId(ImpressionDetails.this));
                    // The dialog closes as soon as the request is sent, before the server answers.
                    dialog.dismiss();
                } else {
                    Toast.makeText(ImpressionDetails.this, "请选择一项", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.setContentView(view);
        dialog.show();

    }
    /**
     * Posts a report with the given reason code and optional text; articleType is always 1 and
     * chooseInsId always empty.
     */
    public void addReport(String content,String subjectId,String type,String userId){
        try {
            JSONObject request = _F.createRequestJsonObj("cuser/eduforumreport/add","2");
            request.getJSONObject("params").put("articleType", 1);//文章类型
            request.getJSONObject("params").put("chooseInsId", "");//举报的学校id
            request.getJSONObject("params").put("content", content);//举报内容
            request.getJSONObject("params").put("subjectId", subjectId);//主题Id
            request.getJSONObject("params").put("type", type);//举报类型（1：不实信息，2：违反内容，3：涉黄涉黑，4：广告垃圾，5：泄漏我的隐私，6：其他）
            request.getJSONObject("params").put("userId", userId);//用户ID
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(
                    this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // Only a response code of 200 gives the user feedback; any other result, or an
                    // exception while building the request, ends silently.
                    if(apiResponse != null && apiResponse.getRescode() == 200){
                        Toast.makeText(ImpressionDetails.this,"正在审核！感谢您做的一切",Toast.LENGTH_SHORT).show();
                    }
                }
            } , new AnsmipWaitingTools(this));
            httpConnection.postJson(request);
        } catch (Exception e) {
        }
    }
}
