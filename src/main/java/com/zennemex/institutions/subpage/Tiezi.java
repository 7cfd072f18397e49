/*
 * Shows a paged, pull-to-refresh list of forum posts for the adviser whose id arrives in the
 * fragment arguments, and lets the user sort by time or by heat, open a post, add one, and share
 * or report it. selectOver posts a query for one page, and its handler parses the reply into
 * AbroadBean items, appends them to the shared list, advances pagenum and notifies the adapter.
 * Refresh, the two sort buttons and returning from another screen all clear the list and reset
 * pagenum to 0 before querying again. Load-more simply queries the current pagenum. The per-item
 * menu is wired by listOnClick, which must run again whenever a new adapter is created.
 */
package com.zennemex.institutions.subpage;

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
import android.view.WindowManager;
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

import com.zennemex.adapter.TieziListAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.AbroadBean;
import com.zennemex.community.sayoverseastudy.AboradAdd;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.Util;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.interested.MyListView4;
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

public class Tiezi extends Fragment implements View.OnClickListener {
    /**
     * Tag returned by getSign.
     */
    public static final String SIGN = "帖子";
    private MyListView4 commst;
    private Bundle bundle;
    private TieziListAdapter tieziListAdapter;
    /**
     * Backing data shared with the list adapter; it is cleared on reload and appended to by each
     * successful page response.
     */
    private ArrayList<AbroadBean> list = new ArrayList<>();
    /**
     * Index of the next page to request. Only a response with a dataList advances it, so a failed
     * load-more asks for the same page again.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Set to "1" whenever arguments exist and null otherwise; it is handed to the swipe layout's
     * refresh-listener setter.
     */
    private String type = null;
    private String insId;
    public AnsmipWaitingTools ansmipTools;
    private Context mContext;
    private CircleImageView add;
    private BottomSheetDialog dialog;
    private MySwipeRefreshLayout mSwipeLayout;
    private TextView time;
    private TextView heat;
    // 1:按时间 3:按热度
    private int SORTTYPE = 1;

    private ListView reportst;
    private CustomProgressDialog dialog1;
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Context is taken from the inflated view and reused for the adapters, dialogs, toasts
        // and requests below.
        View view = View.inflate(getActivity(), R.layout.tiezilist, null);
        this.mContext = view.getContext();
        bundle = getArguments();
        if (bundle != null) {
            type = "1";
            insId = bundle.getString("insId");
        } else {
            type = null;
        }
        dialog1 = new CustomProgressDialog(mContext, R.style.progressDialog);
        dialog1.setCanceledOnTouchOutside(false);
        // This runs before initView, but the response Handler is created on this thread's looper,
        // so its message is handled only after onCreateView returns and initView has set
        // mSwipeLayout and tieziListAdapter.
        selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);

        initView(view);
        return view;
    }

    private static final int POSTTYPE = 8;

    private void initView(View view) {
        commst = (MyListView4) view.findViewById(R.id.commst);
        tieziListAdapter = new TieziListAdapter(mContext, list);
        commst.setAdapter(tieziListAdapter);
        // Opens the post's details with request code 1. onActivityResult treats that code as a
        // reason to reload, so counts changed on the details screen show up on return.
        commst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).getId());
                bundle.putString("commNum", list.get(position).getCommNum());
                intent.putExtras(bundle);

                startActivityForResult(intent, 1);
            }
        });

        listOnClick();
        mSwipeLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        mSwipeLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0 with the current sort order. The spinner is
                // stopped at once rather than when the response arrives.
                list.clear();
                tieziListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                mSwipeLayout.setRefreshing(false);
            }
        }, type);
        mSwipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more posts the query with no delay and passes the current pagenum, which
                // the previous successful response already advanced. For example, after pages 0
                // and 1 it requests page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                    }
                }, 0);
            }
        });
        time = view.findViewById(androidx.media.R.id.time);
        time.setOnClickListener(this);
        heat = view.findViewById(R.id.heat);
        heat.setOnClickListener(this);
        add = (CircleImageView) view.findViewById(com.yang.mytab.R.id.add);
        add.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the details screen (request 1) reloads. A return from the add screen
        // (request 2) reloads only when it reports result code 3.
        if (requestCode == 1 || resultCode == 3) {
            list.clear();
            tieziListAdapter.notifyDataSetChanged();
            pagenum = 0;
            selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
            // A fresh adapter over the same list replaces the old one, so the item menu listener
            // is set again through listOnClick.
            tieziListAdapter = new TieziListAdapter(mContext, list);
            commst.setAdapter(tieziListAdapter);
            listOnClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询帖子
     */

    public void selectOver(int pageNum, int pageSize, int postType, int sortType) {
        try {
            dialog1.show();
            // Builds the request envelope for the adviser post query and fills its params object.
            // The postType argument is not added to the params.
            JSONObject get = _F.createRequestJsonObj("edu/forum/eduforumpost/queryAdviserPost", "2");
            get.getJSONObject("params").put("pageNum", pageNum);
            get.getJSONObject("params").put("pageSize", pageSize);
            get.getJSONObject("params").put("adviserids", insId);
            get.getJSONObject("params").put("sortType", sortType);
            // The current user id is sent so that the server can fill in per-user fields such as
            // isThumb, isCollect, thumbId and collectId.
            get.getJSONObject("params").put("accountid", GetCzz.getUserId(mContext));
            AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M createResponseJsonObj4 = _F.createResponseJsonObj(msg.obj.toString());
                        if (createResponseJsonObj4 != null && createResponseJsonObj4.getData() != null && createResponseJsonObj4.getData().has("dataList")) {
                            JSONArray dataList = (JSONArray) createResponseJsonObj4.getData().get("dataList");
                            // Items are gathered in a temporary list and added only after the
                            // whole array has parsed. A JSONException on any entry therefore
                            // leaves the shown list and pagenum unchanged.
                            ArrayList<AbroadBean> pageItems = new ArrayList<AbroadBean>();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject a = (JSONObject) dataList.get(i);
                                String id = a.getString("id");
                                // The bean's commNum slot gets the like count from "like", while
                                // the reply count goes into commentNum.
                                String commNum = a.getString("like");// 点赞数
                                String commentNum = a.getString("replycount");
                                String content = a.getString("title");
                                String name = a.getString("nickname");// 用户昵称
                                String school = "";
                                // The school line is filled only when eduPo is present and its
                                // text is neither "null" nor empty. It joins the first two
                                // characters of status with the institution name, giving "AB:
                                // Name" for status "ABCD".
                                if (a.has("eduPo") && !a.get("eduPo").toString().equals("null") && !a.get("eduPo").toString().equals("")) {
                                    JSONObject a1 = a.getJSONObject("eduPo");
                                    school = a1.get("status").toString().substring(0, 2);
                                    System.out.println(school);
                                    school = school + ": " + a1.get("institutionName").toString();
                                } else {
                                    school = "";
                                }
                                String avatar = a.getString("headPortrait");
                                String createTime = a.getString("createtime");
                                // Parses createtime as "yyyy-MM-dd HH:mm". On a ParseException the
                                // date stays null, and the raw string is still stored through
                                // setCreateTime.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = simpleDateFormat.parse(createTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                boolean isThumb = false;
                                // A JSON null or an empty string leaves isThumb false. Any other
                                // value must be a boolean or the string "true"/"false", otherwise
                                // getBoolean throws and the whole page is dropped.
                                if (a.getString("isThumb").equals("null") || a.getString("isThumb").equals("")) {

                                } else {
                                    isThumb = a.getBoolean("isThumb");
                                }
                                boolean isCollect = false;
                                // Same rule as isThumb, applied to isCollect.
                                if (a.getString("isCollect").equals("null") || a.getString("isCollect").equals("")) {

                                } else {
                                    isCollect = a.getBoolean("isCollect");
                                }
                                String intzId = a.getString("thumbId");
                                String collectId = a.getString("collectId");
                                String carcontent = a.getString("content");

                                List<String> list1 = new ArrayList<String>();
                                // The first image found in the post's content becomes the
                                // thumbnail path, and it stays null when the content has none.
                                list1 = Util.getImgStr(carcontent);
                                String imgpath = null;
                                if (list1.size() == 0) {
                                    imgpath = null;
                                } else {
                                    imgpath = list1.get(0);
                                }
                                String articleKey = a.getString("articleKey");

                                AbroadBean abr = new AbroadBean(id, avatar, name, school, content, carcontent,
                                        commNum, commentNum, date, isThumb, isCollect, intzId, collectId, imgpath, articleKey);
                                abr.setCreateTime(createTime);
                                pageItems.add(abr);
                            }

                            // The list is appended rather than replaced, so page data accumulates
                            // until something clears it. Each success moves pagenum on by one.
                            list.addAll(pageItems);
                            pagenum = pagenum + 1;
                            mSwipeLayout.setVisibility(View.VISIBLE);
                            tieziListAdapter.notifyDataSetChanged();
                        } else {
                            // A missing response, missing data or a reply without dataList hides
                            // the whole list area and shows a server-error toast.
                            mSwipeLayout.setVisibility(View.GONE);

                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The progress dialog is cancelled in finally, so it closes even when
                        // parsing throws.
                        dialog1.cancel();
                    }

                }

            }, new AnsmipWaitingTools(mContext));
            connection.postJson(get);

        } catch (Exception e) {
        }

    }


    @Override
    public void onClick(View v) {
        // Both sort buttons clear the list, set the sort code (3 for heat, 1 for time), restart at
        // page 0 and rebind a new adapter. The active button is then highlighted orange and the
        // other turned grey.
        switch (v.getId()) {
            case R.id.heat:
                list.clear();
                tieziListAdapter.notifyDataSetChanged();
                SORTTYPE = 3;
                pagenum = 0;
                selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                tieziListAdapter = new TieziListAdapter(mContext, list);
                commst.setAdapter(tieziListAdapter);
                listOnClick();
                heat.setTextColor(Color.parseColor("#EE6F00"));
                time.setTextColor(Color.parseColor("#999999"));
                break;
            case androidx.media.R.id.time:
                list.clear();
                tieziListAdapter.notifyDataSetChanged();
                SORTTYPE = 1;
                pagenum = 0;
                selectOver(pagenum, pagesize, POSTTYPE, SORTTYPE);
                tieziListAdapter = new TieziListAdapter(mContext, list);
                commst.setAdapter(tieziListAdapter);
                listOnClick();
                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case com.yang.mytab.R.id.add:
                // Opens the add screen with request code 2. The list reloads on return only if
                // that screen sets result code 3.
                Intent intent = new Intent(mContext, AboradAdd.class);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    public void listOnClick() {
        // The callbacks are registered on the current adapter instance, so each new
        // TieziListAdapter needs this call again. The plain onClick callback does nothing.
        tieziListAdapter.setOnClickListener(new TieziListAdapter.MyAbrodClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void adress(BaseAdapter adapter, View v, final int position) {
                // A null or empty user id counts as logged out, and a login prompt is shown
                // instead of the menu.
                if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                    CategoryMap.showLogin(mContext, "您未登录，无法操作，是否登录");
                } else {
                    final View view2 = LayoutInflater.from(mContext).inflate(R.layout.more_ab, null, false);
                    // The menu popup is focusable and is anchored under the item's more button,
                    // shifted 200 pixels to the left.
                    popupWindow = new PopupWindow(view2, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(v.findViewById(R.id.mroe_ab), -200, 0);
                    // Any touch on the popup's content dismisses it and clears the field.
                    // Returning false lets the touch still reach the share and report rows.
                    view2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    LinearLayout moresay = (LinearLayout) view2.findViewById(R.id.more_say);
                    LinearLayout morereport = (LinearLayout) view2.findViewById(R.id.more_report);
                    moresay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            popupWindow.dismiss();
                            // Sharing uses the post id and articleKey of the clicked position,
                            // read from the list when the row is tapped.
                            GetCzz.share(mContext, "lxbbm", list.get(position).getId(), list.get(position).getArticleKey(), "", "3");
                        }
                    });

                    morereport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            popupWindow.dismiss();
                            showReportDialog(list.get(position).getId());
                        }
                    });
                }

            }
        });
    }

    /**
     * Shows a bottom sheet listing six report reasons with an optional supplement text, and
     * submits the chosen one for the given post id.
     */
    private void showReportDialog(final String id) {
        String[] types = {"不实信息", "违反内容", "涉黄涉黑",
                "广告垃圾", "泄漏我的隐私", "其他"};
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < types.length; i++) {
            list.add(types[i]);
        }
        dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_report, null);
        reportst = (ListView) view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(mContext, list);
        reportst.setAdapter(reportListAdapter);
        final EditText suppEdit = (EditText) view.findViewById(R.id.supp_edit);
        ((Button) view.findViewById(R.id.report)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheck's "type" entry holds the selected label, and null means nothing is
                // picked. Labels map in list order to codes "1" to "6", so "广告垃圾" is sent as "4".
                String content = (String) reportListAdapter.getCheck().get("type");
                if (content != null) {
                    String type = "";
                    if (content.equals("不实信息")) {
                        type = "1";
                    } else if (content.equals("违反内容")) {
                        type = "2";
                    } else if (content.equals("涉黄涉黑")) {
                        type = "3";
                    } else if (content.equals("广告垃圾")) {
                        type = "4";
                    } else if (content.equals("泄漏我的隐私")) {
                        type = "5";
                    } else if (content.equals("其他")) {
                        type = "6";
                    }
                    // 补充说明在提交时读取
                    final String cont = suppEdit.getText().toString().trim();
                    // The sheet is dismissed right after the request is sent, without waiting for
                    // the server's answer.
                    addReport(cont, id, type, GetCzz.getUserId(mContext));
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
     * Posts a report for a post (articleType 1) with an empty chooseInsId. A thank-you toast
     * appears only when the response code is 200, and any other outcome produces no message.
     */
    public void addReport(String content, String subjectId, String type, String userId) {
        try {
            JSONObject paramObj = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            paramObj.getJSONObject("params").put("articleType", 1);
            paramObj.getJSONObject("params").put("chooseInsId", "");
            paramObj.getJSONObject("params").put("content", content);
            paramObj.getJSONObject("params").put("subjectId", subjectId);
            paramObj.getJSONObject("params").put("type", type);
            paramObj.getJSONObject("params").put("userId", userId);
            AnsmipHttpConnection ansmipConn = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response != null && response.getRescode() == 200) {
                        Toast.makeText(mContext, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            ansmipConn.postJson(paramObj);
        } catch (Exception e) {
        }
    }

    public String getSign() {
        return SIGN;
    }

}
