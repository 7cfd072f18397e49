/*
 * A fragment that shows a paged list of forum posts of one fixed post type. It fetches the posts
 * from the server, sorts them by time or heat, and supports pull-to-refresh and load-more. It also
 * offers share and report menus for each post, and a button that opens a posting screen.
 * selectOver appends each page to the shared list field and advances pagenum only when a response
 * holds dataList. Every reset path clears list, sets pagenum to 0 and requests page 0 again.
 * Opening a post stores its position in aid, so onResume can re-query that one post with selecta
 * and patch its like and comment counts in place.
 */
package com.zennemex.community.sayoverseastudy;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.AbroadListAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.AbroadBean;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Abroad extends Fragment implements View.OnClickListener {


    /**
     * Board label, returned by getSign.
     */
    public static final String SIGN = "留学把把脉";


    /**
     * Post type sent with every list query and single-post query from this fragment.
     */
    private static final int POSTTYPE = 8;
    public AnsmipWaitingTools ansmipTools;
    private TextView time;
    private TextView heat;
    private PopupWindow popupWindow;
    private AbroadListAdapter abroadListAdapter;
    private CircleImageView add;
    private MyListView commst;
    private ListView reportst;
    private BottomSheetDialog dialog;
    private Context mContext;
    /**
     * The only data store for the list. Every AbroadListAdapter created here wraps this same
     * object, so rows appended by selectOver appear once notifyDataSetChanged is called.
     */
    private ArrayList<AbroadBean> list = new ArrayList<>();
    /**
     * Index of the next page to request. It starts at 0, is reset to 0 on every reload and is
     * incremented after each response that holds dataList.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private CustomProgressDialog progressDialog;
    /**
     * Set to "1" when the fragment was given arguments, otherwise null; it is handed to the swipe
     * layout's refresh listener.
     */
    private String type = null;
    private Bundle bundles;
    /**
     * Sort code sent to the server: 1 when the time tab is picked and 3 when the heat tab is
     * picked.
     */
    private int SORTTYPE = 1;
    /**
     * Position of the post last opened from the list, -1 until one is opened; it is never reset
     * back to -1.
     */
    private int aid = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.activity_overs, null);

        mContext = view.getContext();
        bundles = this.getArguments();
        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }

        // Created before the first selectOver call because selectOver shows this dialog before
        // sending.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        // Runs before initView, but its response handler uses abroadListAdapter and
        // swipeRefreshLayout, which initView assigns. The response must therefore arrive after
        // this method returns.
        selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
        initView(view);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("=============="+aid);
        // Guards against a list that was reloaded and is now shorter. For example, if aid is 15
        // but only the first 10 rows came back after a reset, no refresh is made.
        if(aid!=-1 && aid<list.size()){
            selecta(list.get(aid).getId(),POSTTYPE,SORTTYPE);
        }

    }

    private void initView(View view) {

        commst = view.findViewById(R.id.commst);
        abroadListAdapter = new AbroadListAdapter(mContext, list);
        commst.setAdapter(abroadListAdapter);
        commst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mContext, AbroadDetails.class);
                Bundle bundle = new Bundle();
                // Passes the post id, its comment count and a "type5" flag of "1" to the details
                // screen.
                bundle.putString("id", list.get(position).getId());
                bundle.putString("commNum", list.get(position).getCommNum());
                bundle.putString("type5", "1");
                intent.putExtras(bundle);
                // Recorded before launching so that onResume can later refresh this row's counts.
                aid = position;
                startActivityForResult(intent, 1);


            }
        });
        // The menu callback is registered on the adapter, not on the list view. It must be
        // registered again whenever a new adapter is created.
        listOnClick();


        swipeRefreshLayout = view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(
                android.R.color.background_dark,
                android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Pull-to-refresh drops all rows and starts again from page 0 with the current
                // sort.
                list.clear();
                abroadListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                // The spinner is hidden at once and does not wait for the response.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);

        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                //加载更多数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        swipeRefreshLayout.setLoading(false);//隐藏上拉加载的进度条
                        System.out.println(pagenum);
                        // Requests the page after the last one loaded. After two loaded pages,
                        // pagenum is 2, so page 2 is asked for.
                        selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                    }
                }, 0);
            }
        });

        time = view.findViewById(R.id.time);
        time.setOnClickListener(this);
        heat = view.findViewById(R.id.heat);
        heat.setOnClickListener(this);

        add = view.findViewById(R.id.add);
        add.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any request code with result code 3 triggers a full reload. The new adapter still wraps
        // the same list, so rows from the pending request land in it.
        if (resultCode == 3) {

            list.clear();
            abroadListAdapter.notifyDataSetChanged();
            pagenum = 0;
            selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
            abroadListAdapter = new AbroadListAdapter(mContext, list);
            commst.setAdapter(abroadListAdapter);
            listOnClick();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends one page request and appends the returned posts to list. The call does nothing more if
     * building the request fails.
     */
    public void selectOver(int pageNum, int pageSize, int posttype, int sortType) {

        try {

            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            jsonObj.getJSONObject("params").put("pageNum", pageNum);
            jsonObj.getJSONObject("params").put("pageSize", pageSize);
            jsonObj.getJSONObject("params").put("posttype", posttype);
            jsonObj.getJSONObject("params").put("sortType", sortType);
            // The current user's id goes into the request so that per-user fields such as isThumb
            // and isCollect can be returned.
            jsonObj.getJSONObject("params").put("superAccountId", GetCzz.getUserId(mContext));//		获取当前用户唯一标识符ID
            System.out.println(jsonObj);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M responseObj = _F.createResponseJsonObj(
                                msg.obj.toString());
                        // A response without dataList hides the whole swipe layout and shows a
                        // server error toast instead of adding rows.
                        if (responseObj != null && responseObj.getData() != null
                                && responseObj.getData().has("dataList")) {


                            JSONArray array = (JSONArray) responseObj.getData().get("dataList");


                            for (int i = 0; i < array.length(); i++) {


                                JSONObject job = (JSONObject) array.get(i);

                                String id = job.getString("id");
                                System.out.println(id);
                                String likeNum = job.getString("like");
                                String commentNum = job.getString("replycount");

                                String title = job.getString("title");

                                String name = job.getString("name");

                                String schoolName = "";
                                // The school line is built only when eduPo is present and its text
                                // form is neither "null" nor empty; otherwise schoolName stays "".
                                if (job.has("eduPo") && !job.get("eduPo").toString().equals("null") && !job.get("eduPo").toString().equals("")) {
                                    JSONObject json = job.getJSONObject("eduPo");

                                    // Keeps only the first two characters of the status. For
                                    // example, a status of "abcd" with institution "X" gives the
                                    // school line "ab: X".
                                    String status = json.get("status").toString().substring(0, 2);
                                    System.out.println(status);

                                    schoolName = status + ": " + json.get("institutionName").toString();

                                }

                                String icon = job.getString("headPortrait");

                                String createtime = job.getString("createtime");

                                //将字符串转换成Date类型,需指定格式
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                                // If createtime does not match "yyyy-MM-dd HH:mm", the parse fails
                                // and the post is built with a null date.
                                Date date = null;
                                try {
                                    //通过SimpleDateFormat解析指定字符串转换成Date date类型
                                    date = simpleDateFormat.parse(createtime);

                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }


                                boolean isThumb = job.getBoolean("isThumb");
                                boolean isCollect = job.getBoolean("isCollect");
                                String thumbId = job.getString("thumbId");
                                String collectId = job.getString("collectId");

                                String content = job.getString("content");
                                ArrayList<String> t = new ArrayList<>();
                                //使用自定义的工具类，根据<img>标签截取字符创信息，然后放入到ArrayList数组中
                                List<String> strings = Util.getImgStr(content);
                                //将数组中的图片地址赋给新的变量
                                String img = null;
                                // The list thumbnail is the first image address found in the
                                // post's HTML content, or null when the content has no image.
                                if (strings.size() == 0) {
                                    img = null;
                                } else {
                                    img = strings.get(0);
                                }
                                String key = job.getString("articleKey");
                                //实体类
                                AbroadBean abroadBean = new AbroadBean(id, icon, name, schoolName, title, content, likeNum, commentNum, date, isThumb, isCollect, thumbId, collectId, img,key);

                                //添加进数据集合
                                list.add(abroadBean);
                            }
                            // Advances the page even when the array is empty, so the next
                            // load-more asks for the following page.
                            pagenum++;
                            abroadListAdapter.notifyDataSetChanged();
                        } else {

                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on both the success path and the failure path inside the handler,
                        // so the dialog shown at the start is closed.
                        progressDialog.cancel();
                    }

                }
            }, new AnsmipWaitingTools(mContext)).postJson(jsonObj);
        } catch (Exception e) {
        }

    }

    /**
     * Re-queries a single post by id on the list endpoint and copies its like and reply counts
     * into the row at aid. Every returned item overwrites that same row, and no progress dialog is
     * shown.
     */
    public void selecta(String postid, int posttype, int sortType) {

        try {


            JSONObject jsonObj = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            jsonObj.getJSONObject("params").put("id", postid);
            jsonObj.getJSONObject("params").put("posttype", posttype);
            jsonObj.getJSONObject("params").put("sortType", sortType);
            jsonObj.getJSONObject("params").put("superAccountId", GetCzz.getUserId(mContext));//		获取当前用户唯一标识符ID
            System.out.println(jsonObj);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M responseObj = _F.createResponseJsonObj(
                                msg.obj.toString());
                        if (responseObj != null && responseObj.getData() != null
                                && responseObj.getData().has("dataList")) {

                            JSONArray array = (JSONArray) responseObj.getData().get("dataList");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject job = (JSONObject) array.get(i);

                                String likeNum = job.getString("like");
                                String commentNum = job.getString("replycount");

                                list.get(aid).setLikeNum(likeNum);
                                list.get(aid).setCommNum(commentNum);

                                abroadListAdapter.notifyDataSetChanged();

                            }
                        } else {

                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(mContext)).postJson(jsonObj);
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Switching to time sort clears the rows, sets the sort code to 1, reloads page 0 with
            // a fresh adapter and highlights the time tab.
            case R.id.time:
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                SORTTYPE = 1;
                pagenum = 0;
                selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                abroadListAdapter = new AbroadListAdapter(mContext, list);
                commst.setAdapter(abroadListAdapter);
                listOnClick();

                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                break;

            case R.id.heat:
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                // Heat sort uses sort code 3; otherwise the reset is the same as for the time tab.
                SORTTYPE = 3;
                pagenum = 0;
                selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                abroadListAdapter = new AbroadListAdapter(mContext, list);
                commst.setAdapter(abroadListAdapter);
                listOnClick();
                heat.setTextColor(Color.parseColor("#EE6F00"));
                time.setTextColor(Color.parseColor("#999999"));

                break;

            case R.id.add:


                // Posting needs a non-empty user id, which prompts a login if absent, and a
                // non-empty user source, which shows a no-permission toast if absent.
                if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                    CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
                    return;

                } else if (GetCzz.getUserSource(mContext) == null || GetCzz.getUserSource(mContext).equals("")) {
                    Toast.makeText(mContext, "您无权限添加", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent add = new Intent(mContext, AboradAdd.class);
                // Request code 2. onActivityResult reloads only when the result code is 3,
                // whatever the request code is.
                startActivityForResult(add, 2);


                break;
        }
    }


    public void listOnClick() {
        // Installs the adapter callback that opens the per-row "more" popup. The share and report
        // actions read the row at position from list.
        abroadListAdapter.setOnClickListener(new AbroadListAdapter.MyAbrodClickListener() {

            @Override
            public void adress(BaseAdapter baseAdapter, View parent, int position) {

                // Both actions need a logged-in user, so a missing or empty user id shows the
                // login prompt and no popup.
                if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                    CategoryMap.showLogin(mContext, "您未登录，无法操作，是否登录");
                    return;
                }
                final View view = LayoutInflater.from(mContext).inflate(R.layout.more_ab, null, false);


                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // Anchors the popup under the row's more button, shifted 200 pixels to the left.
                popupWindow.showAsDropDown(parent.findViewById(R.id.mroe_ab), -200, 0);

                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        // A touch that reaches the popup's root view closes it and clears the
                        // field. Returning false leaves the event unconsumed.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });

                LinearLayout sayst = view.findViewById(R.id.more_say);
                LinearLayout reportur = view.findViewById(R.id.more_report);
                sayst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        popupWindow.dismiss();
                        //  点击分享按钮，调取GetCzz的share进行分享
                        GetCzz.share(mContext, "lxbbm", list.get(position).getId(), list.get(position).getArticleKey(), "", "3");



                    }
                });

                reportur.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        popupWindow.dismiss();
                        showReportDialog(list.get(position).getId());
                    }
                });
            }

            @Override
            public void onClick(View v) {


            }
        });

    }

    /**
     * Shows a bottom sheet of report reasons and a supplementary text field. The report button
     * sends the chosen reason for the post whose id is given.
     */
    private void showReportDialog(String id) {

        // 底部弹框一级列表
        final String[] reason = {
                "不实信息",
                "违反内容",
                "涉黄涉黑",
                "广告垃圾",
                "泄漏我的隐私",
                "其他"
        };

        ArrayList<String> item = new ArrayList<>();
        for (int i = 0; i < reason.length; i++) {
            item.add(reason[i]);

        }
        dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_report, null);
        reportst = view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(mContext, item);
        reportst.setAdapter(reportListAdapter);

        final EditText editText = view.findViewById(R.id.supp_edit);

        Button rep = view.findViewById(R.id.report);
        rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheck returns the selected row's label under "type"; null means no reason was
                // picked, and a toast asks the user to choose one.
                String type = (String) reportListAdapter.getCheck().get("type");

                if (type != null) {


                    // Maps each reason label to its server code in list order, so the first label
                    // becomes "1" and "其他" becomes "6".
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
                        // A label outside the six known reasons is sent as an empty type.
                        type = "";
                    }
                    // 在点击时读取用户填写的补充说明
                    String content = editText.getText().toString().trim();
                    // The supplementary text is read and trimmed at click time, so an untouched
                    // field is sent as "".
                    addReport(content, id, type, GetCzz.getUserId(mContext));
                    dialog.dismiss();
                } else {

                    Toast.makeText(mContext, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Posts one report with article type 1 and an empty chooseInsId. It shows a thank-you toast
     * only when the response code is 200 and stays silent otherwise.
     */
    public void addReport(String content, String subjectId, String type, String userid) {


        try {
            JSONObject jsonObj = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jsonObj.getJSONObject("params").put("articleType", 1);
            jsonObj.getJSONObject("params").put("chooseInsId", "");
            jsonObj.getJSONObject("params").put("content", content);
            jsonObj.getJSONObject("params").put("subjectId", subjectId);//帖子id
            jsonObj.getJSONObject("params").put("type", type);//举报类型 1不实信息, 2违反内容, 3涉黄涉黑, 4广告垃圾, 5泄漏我的隐私, 6其他
            jsonObj.getJSONObject("params").put("userId", userid);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseObj = _F.createResponseJsonObj(
                            msg.obj.toString());
                    if (responseObj.getRescode() == 200) {
                        Toast.makeText(mContext, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AnsmipWaitingTools(mContext)).postJson(jsonObj);
        } catch (Exception e) {
        }
    }

    /**
     * 获取板块标识
     */
    public String getSign() {
        return SIGN;
    }
}
