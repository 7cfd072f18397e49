/*
 * Shows topics of topicType 3 in a paged list sorted by time (sortType 1) or heat (sortType 2),
 * and opens a topic's detail screen when tapped. selectRelativity requests one page of pageSize
 * topics; its reply appends to list and advances pagenum. A pull to refresh, a sort tap and a
 * scroll to the bottom all go through it. A reset bumps listGeneration and clears the list, so any
 * reply still in flight for the old list is discarded. The loading flag stops scrolling at the
 * bottom from sending a second request before the first one answers.
 */
package com.zennemex.community.sayoverseastudy.heartsharing;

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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.RelativityAdapter;
import com.zennemex.community.entity.RelativityBean;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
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

public class HeartSharing extends Fragment implements View.OnClickListener {

    /**
     * Label returned by getSign.
     */
    public static final String SIGN = "留学心分享";

    private Context mContext;
    private ListView relativity_list;
    private RelativityAdapter relativityAdapter;
    private ArrayList<RelativityBean> list = new ArrayList<>();
    private Bundle bundles;
    private LinearLayout theme_add;
    private TextView time, heat;
    /**
     * Sort sent as sortType: 1 when the time tab is chosen, 2 for the heat tab.
     */
    private int soptType = 1;
    /**
     * Next page number to request, starting at 0; it advances only when a reply with dataList is
     * appended.
     */
    private int pagenum = 0;
    /**
     * Bumped whenever the list is reset, so responses to earlier requests are ignored.
     */
    private int listGeneration = 0;
    /**
     * True while a request for the current list is in flight; bottom-scroll loads are skipped
     * while it is set.
     */
    private boolean loading = false;
    private int pageSize = 9;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private ScrollView xt_scroll;

    private String type = null;
    private CustomProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_relativity, null);
        mContext = view.getContext();

        // type becomes "1" when the fragment has arguments and is handed to the refresh listener
        // setup.
        bundles = getArguments();
        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }

        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        selectRelativity(soptType, pagenum, pageSize);

        initView(view);
        return view;
    }

    private void initView(View view) {
        theme_add = view.findViewById(R.id.theme_add);
        theme_add.setOnClickListener(this);

        time = view.findViewById(R.id.time);
        time.setOnClickListener(this);
        heat = view.findViewById(R.id.heat);
        heat.setOnClickListener(this);

        relativity_list = view.findViewById(R.id.relativity_list);

        relativityAdapter = new RelativityAdapter(mContext, list);
        relativity_list.setAdapter(relativityAdapter);

        relativity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped topic's id under "themeId".
                Intent intent = new Intent(mContext, HSecondary.class);
                Bundle bundle = new Bundle();
                bundle.putString("themeId", list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 0 of a new generation; the swipe spinner stops at once while
                // progressDialog shows progress for the request.
                listGeneration++;
                list.clear();
                relativityAdapter.notifyDataSetChanged();
                pagenum = 0;
                selectRelativity(soptType, pagenum, pageSize);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);

        xt_scroll = view.findViewById(R.id.xt_scroll);

        xt_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                xt_scroll.getScrollY();

                // 内容高度 == 滚动距离 + ScrollView 自身高度，即滑到底部时加载下一页
                View contentView = xt_scroll.getChildAt(0);
                // Bottom means content height equals scroll offset plus view height; with content
                // 2000, view 800 and scrollY 1200 the next page loads.
                if (!loading && contentView != null && contentView.getMeasuredHeight() == (xt_scroll.getScrollY() + xt_scroll.getHeight())) {
                    selectRelativity(soptType, pagenum, pageSize);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                // Switching sort starts a new generation from page 0 and highlights the chosen
                // tab.
                listGeneration++;
                list.clear();
                relativityAdapter.notifyDataSetChanged();
                soptType = 1;
                pagenum = 0;
                selectRelativity(soptType, pagenum, pageSize);
                // The new adapter wraps the same list object, so later appends still show through
                // it.
                relativityAdapter = new RelativityAdapter(mContext, list);
                relativity_list.setAdapter(relativityAdapter);
                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.heat:
                listGeneration++;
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
            case R.id.theme_add:
                // A missing or empty user id prompts a login; a missing or empty user source shows
                // a no-permission message; only with both present does the add screen open.
                if (GetCzz.getUserId(mContext) == null || GetCzz.getUserId(mContext).equals("")) {
                    CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
                } else if (GetCzz.getUserSource(mContext) == null || GetCzz.getUserSource(mContext).equals("")) {
                    Toast.makeText(mContext, "您无权限添加", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(mContext, HeartThemeAdd.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //话题
    public void selectRelativity(int soptType, int pageNum, int pageSize) {
        System.out.println("pageNum=======" + pageNum);
        try {

            progressDialog.show();
            // The generation at send time, checked when the reply arrives.
            final int gen = listGeneration;
            loading = true;

            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumtopic/queryPageList", "2");
            json.getJSONObject("params").put("topicType", 3);
            json.getJSONObject("params").put("sortType", soptType);
            json.getJSONObject("params").put("pageNum", pageNum);
            json.getJSONObject("params").put("pageSize", pageSize);
            System.out.println(json);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // A reply for an older list is dropped; e.g. sent at generation 0 and
                        // answered after a heat tap made it 1.
                        if (gen != listGeneration) {
                            return;
                        }
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null) {
                            if (response.getData().has("dataList")) {
                                JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                                ArrayList<RelativityBean> page = new ArrayList<RelativityBean>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String id, topic, topicContent, visitCount;
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    id = object.getString("id");
                                    topic = object.getString("topic");
                                    topicContent = object.getString("topicContent");
                                    visitCount = object.getString("visitCount");

                                    RelativityBean be = new RelativityBean();
                                    be.setId(id);
                                    be.setTitle(topic);
                                    be.setContext(topicContent);
                                    be.setViews(visitCount);
                                    page.add(be);
                                }
                                // The page is fully parsed before anything is appended, so a
                                // JSONException partway through the array adds nothing and pagenum
                                // stays put.
                                list.addAll(page);
                                System.out.println("1=============" + list.size());

                                pagenum = pagenum + 1;
                                System.out.println("===============" + pagenum);
                                relativityAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // loading is cleared only for the current generation, because after a
                        // reset the newer request owns the flag.
                        if (gen == listGeneration) {
                            loading = false;
                        }
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(json);
        } catch (Exception e) {
            // If building the request fails, loading is cleared so a later scroll can try again.
            loading = false;
        }
    }

    public String getSign() {
        return SIGN;
    }
}
