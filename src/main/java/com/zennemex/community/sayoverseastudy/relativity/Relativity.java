/*
 * Shows a paged list of topics of type 4 that can be sorted by time or by heat. selectRelativity
 * posts a query with sortType, pageNum and pageSize. The handler of the most recent request then
 * appends the parsed items to the shared list, advances the pagenum field and notifies the
 * adapter. A pull to refresh, or a tap on either sort tab, clears the list and resets pagenum to 0
 * before loading. A pull-up load or a scroll to the bottom requests the next page. Tapping an item
 * opens Xdl_list for that topic, and theme_add opens RelativityThemeAdd when a user is logged in.
 */
package com.zennemex.community.sayoverseastudy.relativity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.RelativityAdapter;
import com.zennemex.community.entity.RelativityBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.mecard.Xdl_list;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Relativity extends Fragment implements View.OnClickListener {

    /**
     * getSign returns this constant.
     */
    public final static String SIGN = "留学相对论";
    private TextView time, heat;
    private LinearLayout theme_add;
    private MyListView relativity_list;
    private ArrayList<RelativityBean> list = new ArrayList<RelativityBean>();
    private Context mContext;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private RelativityAdapter relativityAdapter;
    /**
     * soptType is sent as "sortType": 2 at start and after a heat tap, 1 after a time tap. pagenum
     * is the next page to request; it starts at 0 and the reply handler raises it by one. pageSize
     * asks for 11 items per request.
     */
    private int soptType = 2, pagenum = 0, pageSize = 11;
    private CustomProgressDialog progressDialog;
    private Bundle bundles;
    private ScrollView xt_scroll;
    /**
     * type is "1" when the fragment was given arguments and "2" otherwise. It is used only as the
     * extra argument to setOnRefreshListener.
     */
    private String type = null;
    /**
     * Each selectRelativity call increments requestSeq and its handler keeps its own copy, so only
     * the reply to the newest request is applied.
     */
    private int requestSeq = 0;
    /**
     * loading is true from sending a request until the newest reply is handled or the send throws.
     * Only the scroll listener checks it.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = View.inflate(getActivity(), R.layout.activity_relativity, null);
        mContext = mView.getContext();
        bundles = getArguments();
        if (bundles != null) {
            type = "1";
        } else {
            type = "2";
        }
        // One progress dialog is shared by every request, and touching outside it does not dismiss
        // it.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
//        申请数据
        selectRelativity(soptType, pagenum, pageSize);
        initView(mView);
        return mView;
    }

    //    初始化控件
    private void initView(View mView) {
        theme_add = mView.findViewById(R.id.theme_add);
        theme_add.setOnClickListener(this);
        time = mView.findViewById(R.id.time);
        time.setOnClickListener(this);
        heat = mView.findViewById(R.id.heat);
        heat.setOnClickListener(this);
        relativity_list = mView.findViewById(R.id.relativity_list);
        relativityAdapter = new RelativityAdapter(mContext, list);
        relativity_list.setAdapter(relativityAdapter);
//        跳转到主题详情
        relativity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, Xdl_list.class);
                Bundle chatbundle = new Bundle();
                // Position i indexes list directly, the same list the adapter was built over, and
                // the item's id is passed on as "themeId".
                chatbundle.putString("themeId", list.get(i).getId());
                intent.putExtras(chatbundle);
                startActivity(intent);
            }
        });
        //        刷新
        swipeRefreshLayout = mView.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list and goes back to page 0. It hides the spinner right
                // after sending the request, without waiting for the reply.
                list.clear();
                relativityAdapter.notifyDataSetChanged();
                pagenum = 0;
                selectRelativity(soptType, pagenum, pageSize);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);
        //加载监听器
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // The zero-delay post runs the load on a later turn of the main looper rather than
                // inside onLoad. This path does not check loading; if a request is already
                // pending, requestSeq makes the older reply be ignored.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        selectRelativity(soptType, pagenum, pageSize);
                    }
                }, 0);
            }
        });
//        滑到底部时加载更多
        xt_scroll = mView.findViewById(R.id.xt_scroll);
        xt_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollY1 = xt_scroll.getScrollY();

                View contentView = xt_scroll.getChildAt(0);
                // getChildAt(0) is the ScrollView's content, which is null until it is attached.
                // For example, with content 2000 px tall and an 800 px viewport, the load fires
                // only at scrollY 1200.
                if (contentView != null) {
                    // The bottom counts as reached only when the scroll offset plus the view
                    // height equals the content height exactly. pagenum does not move until a
                    // reply arrives, so hits before then are skipped while a request is pending.
                    if (!loading && contentView.getMeasuredHeight() == xt_scroll.getScrollY() + xt_scroll.getHeight()) {
                        selectRelativity(soptType, pagenum, pageSize);
                    }
                }
            }
        });
    }

    //  点击事件(发帖，时间，人气)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//            发帖
            case R.id.theme_add:
                // A null or empty user id counts as not logged in, so the login prompt is shown
                // instead of the add screen.
                if (GetCzz.getUserId(getContext()) == null || GetCzz.getUserId(getContext()).equals("")) {
                    CategoryMap.showLogin(getContext(), "您未登录，无法发布新主题，是否登录");
                } else {
                    Intent intent = new Intent(mContext, RelativityThemeAdd.class);
                    startActivity(intent);
                }
                break;
//            时间
            case R.id.time:
                // The time tab clears the list, switches to sort 1 and requests page 0. It then
                // attaches a new adapter over the same list, marks time with #EE6F00 and greys
                // heat with #999999.
                list.clear();
                relativityAdapter.notifyDataSetChanged();
                soptType = 1;
                pagenum = 0;
                selectRelativity(soptType, pagenum, pageSize);
                // The reply handler reads the relativityAdapter field only when the reply runs, so
                // it notifies this new adapter.
                relativityAdapter = new RelativityAdapter(mContext, list);
                relativity_list.setAdapter(relativityAdapter);
                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                break;
//            人气
            case R.id.heat:
                // The heat tab mirrors the time tab with sort 2 and the colours swapped.
                list.clear();
                relativityAdapter.notifyDataSetChanged();
                soptType = 2;
                pagenum = 0;
                selectRelativity(soptType, pagenum, pageSize);
                relativityAdapter = new RelativityAdapter(mContext, list);
                relativity_list.setAdapter(relativityAdapter);
                time.setTextColor(Color.parseColor("#999999"));
                heat.setTextColor(Color.parseColor("#EE6F00"));
                break;
        }
    }

    //    申请相对论数据
    public void selectRelativity(int soptType, int pagenum, int pageSize) {
        // The parameters shadow the fields of the same names. The handler raises the field
        // Relativity.this.pagenum, not the parameter. For example, from pagenum 0 the first reply
        // appends page 0 and sets the field to 1, so the next load asks for pageNum 1.
        try {
            // Each call shows progressDialog. The finally block in the handler of the latest
            // request cancels it whether parsing succeeds or throws JSONException.
            progressDialog.show();
            final int seq = ++requestSeq;
            loading = true;
            JSONObject requestJson = _F.createRequestJsonObj("edu/forum/eduforumtopic/queryPageList", "2");
            // topicType is fixed at 4 for this list; only the sort and paging values vary.
            requestJson.getJSONObject("params").put("topicType", 4);
            requestJson.getJSONObject("params").put("sortType", soptType);
            requestJson.getJSONObject("params").put("pageNum", pagenum);
            requestJson.getJSONObject("params").put("pageSize", pageSize);
            AnsmipWaitingTools setDialog = new AnsmipWaitingTools(mContext);
            // Created on the main thread, so handleMessage can touch the list, the adapter and the
            // toast directly.
            AnsmipHttpConnection httpCon = new AnsmipHttpConnection(mContext, new Handler() {
                public void handleMessage(Message msg) {
                    // For example, if heat is tapped while a time request is pending, requestSeq
                    // becomes 2. The reply carrying seq 1 then returns here without touching list,
                    // pagenum, loading or the dialog.
                    if (seq != requestSeq) {
                        return;
                    }
                    try {
                        _M drman = _F.createResponseJsonObj(msg.obj.toString());
                        // A null response, null data or a missing "dataList" key shows a toast and
                        // leaves pagenum unchanged.
                        if (drman != null && drman.getData() != null && (drman.getData().has("dataList"))) {
                            JSONArray array = (JSONArray) drman.getData().get("dataList");
                            // Items are first collected into page, so a JSONException from any
                            // getString drops the whole page: neither list nor pagenum changes.
                            ArrayList<RelativityBean> page = new ArrayList<RelativityBean>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = (JSONObject) array.get(j);
                                String id = obj.getString("id");
                                String title = obj.getString("topic");
                                String context = obj.getString("topicContent");
                                String heat = obj.getString("visitCount");

                                RelativityBean relativityBean = new RelativityBean();
                                relativityBean.setId(id);
                                relativityBean.setTitle(title);
                                relativityBean.setContext(context);
                                relativityBean.setViews(heat);
                                page.add(relativityBean);
                            }
                            list.addAll(page);
                            // An empty dataList still raises pagenum by one.
                            Relativity.this.pagenum++;
                            relativityAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // This runs for every reply that passes the seq check, whether parsing
                        // succeeds or fails. Clearing loading lets the scroll listener request the
                        // next page.
                        loading = false;
                        progressDialog.cancel();
                    }

                }
            }, setDialog);
            httpCon.postJson(requestJson);
        } catch (Exception e) {
            // If building or sending the request throws, no handler will run, so loading is
            // cleared here to keep scroll loads possible.
            loading = false;

        }
    }

    public String getSign() {
        return SIGN;
    }
}
