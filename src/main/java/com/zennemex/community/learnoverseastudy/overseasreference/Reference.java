/*
 * Shows a paged list of articles that can be filtered by source, with pull-to-refresh, load-more
 * and a floating button that opens the publish page for signed-in users. The paged selectSystem
 * appends each reply to learnBeans and advances pagenum only when a reply is accepted. Refresh and
 * a filter change first clear the list and reset pagenum to 0, and replies that arrive after the
 * page or the filter changed are dropped. Tapping a row opens its detail page and remembers the
 * row; onResume then reloads that one article's counts with the four-argument selectSystem.
 */
package com.zennemex.community.learnoverseastudy.overseasreference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.LearnBean;
import com.zennemex.community.adapter.LearnListAdapter;
import com.zennemex.community.takingschools.TakingDetails;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reference extends Fragment {
    public static final String SIGN = "留学参考";
    private MySwipeRefreshLayout swipeRefreshLayout;
    private MyListView reference_list;
    private LearnListAdapter learnListAdapter;
    private Bundle bundles;
    private Context mContext;
    private CircleImageView reference_release;
    private CustomProgressDialog progressDialog;
    /**
     * Next page to request. It starts at 0, goes up by one after each accepted reply, and is reset
     * to 0 by refresh and by a filter change.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    private ArrayList<LearnBean> learnBeans = new ArrayList<>();
    /**
     * Set to 1 when arguments were passed and null otherwise, then handed to the refresh layout
     * along with its listener.
     */
    private String type = null;
    private TextView plat, dynamic_text;
    private LinearLayout liner_plat;
    /**
     * Null means no source filter; showSuccessType sets it to 3, 2 or 1.
     */
    private String sourceType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_reference, null);
        mContext = view.getContext();
        bundles = getArguments();

        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }

        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);//屏幕不可点击取消
        // The first page is requested before initView runs, and its reply handler uses the views
        // and adapter that initView assigns.
        selectSystem(pagenum, pagesize, 7, 2,sourceType);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //悬浮球
        reference_release = (CircleImageView) view.findViewById(R.id.reference_release);
        reference_release.bringToFront();
        reference_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-null, non-empty user id counts as signed in; otherwise a login prompt
                // is shown instead.
                if (GetCzz.getUserId(mContext) != null && !GetCzz.getUserId(mContext).equals("")) {
                    Intent intent = new Intent(mContext, ReferenceMe.class);
                    startActivity(intent);
                } else {
                    CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
                }

            }
        });

        //适配器
        reference_list = (MyListView) view.findViewById(R.id.reference_list);
        learnListAdapter = new LearnListAdapter(learnBeans, mContext);
        reference_list.setAdapter(learnListAdapter);
        reference_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TakingDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", learnBeans.get(position).getId());
                bundle.putString("replyType", "12");
                intent.putExtras(bundle);
                // Remembered so onResume can refresh this row's counts when the user comes back.
                ePosition = position;
                startActivity(intent);
            }
        });

        //下拉刷新
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh restarts from page 0 with an empty list; the spinner is stopped
                        // at once rather than when the reply arrives.
                        learnBeans.clear();
                        learnListAdapter.notifyDataSetInvalidated();
                        pagenum = 0;
                        selectSystem(pagenum, pagesize, 7, 2,sourceType);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, type);
        //上拉加载更多
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 加载操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            swipeRefreshLayout.setLoading(false);
                            System.out.println(pagenum);
                        selectSystem(pagenum, pagesize, 7, 2,sourceType);
                    }
                }, 0);
            }
        });


        plat = (TextView) view.findViewById(R.id.plat);
        liner_plat = (LinearLayout) view.findViewById(R.id.liner_plat);
        liner_plat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccessType();
            }
        });
        //暂无动态提示
        dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);
    }

    private void showSuccessType() {
        final String[] list = new String[]{"留学咖啡馆", "平台机构", "个人用户"};
        final ListPopupWindow listPopupWindow;
        listPopupWindow = new ListPopupWindow(mContext);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_item, list));
        listPopupWindow.setAnchorView(liner_plat);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each choice maps to a sourceType of 3, 2 or 1, which is set before the request
                // so that its reply passes the stale check in selectSystem.
                plat.setText(list[position]);
                if (list[position].equals("留学咖啡馆")){
                    sourceType = "3";
                }else  if (list[position].equals("平台机构")){
                    sourceType = "2";
                }else  if (list[position].equals("个人用户")){
                    sourceType = "1";
                }
                learnBeans.clear();
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, 7, 2,sourceType);
                // A fresh adapter over the same learnBeans list is bound after the reset.
                learnListAdapter = new LearnListAdapter(learnBeans, mContext);
                reference_list.setAdapter(learnListAdapter);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Returns the fixed tab title held in SIGN.
     */
    public String getSign() {
        return SIGN;
    }


    /**
     * 分页查询文章列表
     */
    public void selectSystem(int pagenum, int pagesize, int articleType, int status,String sourceType) {
        try {
            // The dialog shown here is cancelled in the reply handler's finally block, so it
            // closes on every reply, including a dropped stale one.
            progressDialog.show();
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            requestJsonObj.getJSONObject("params").put("pageNum", pagenum);
            requestJsonObj.getJSONObject("params").put("pageSize", pagesize);
            requestJsonObj.getJSONObject("params").put("articleType", articleType);
            requestJsonObj.getJSONObject("params").put("status", status);
            requestJsonObj.getJSONObject("params").put("sourceType", sourceType);

            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The parameters shadow the fields, so this compares what was requested
                        // with the current state. Example: page 0 is requested with no filter,
                        // then the user picks the second source, which sets sourceType to 2; the
                        // captured null differs, and the reply is discarded instead of being
                        // appended to the new list.
                        if (pagenum != Reference.this.pagenum
                                || !TextUtils.equals(sourceType, Reference.this.sourceType)) {
                            return;
                        }
                        LearnBean learnBean;
                        _M c = _F.createResponseJsonObj(msg.obj.toString());
                        if (c != null && c.getData() != null && c.getData().has("dataList")) {
                            JSONArray articles = (JSONArray) c.getData().get("dataList");
                            for (int i = 0; i < articles.length(); i++) {
                                JSONObject article = (JSONObject) articles.get(i);
                                String id = article.getString("id");
                                String articleTitle = article.getString("articleTitle");
                                String visitCount = article.getString("visitCount");
                                System.out.println(visitCount + "===123456789");
                                String replyCount = article.getString("replyCount");
                                String addTime = article.getString("addTime");
                                // addTime is read as milliseconds since the epoch.
                                Date addTimes = new Date(Long.parseLong(addTime));
                                String articleKey = article.getString("articleKey");
                                String articleContent = article.getString("articleContent");
                                ArrayList<String> list = new ArrayList<>();
                                // The first image found in the content becomes the row's picture;
                                // if there is none it stays null.
                                List<String> strings = Util.getImgStr(articleContent);
                                String img = null;
                                if (strings.size() == 0) {
                                    img = null;
                                } else {
                                    img = strings.get(0);
                                }
                                String collectCount = article.getString("collectCount");
                                learnBean = new LearnBean(id, articleTitle, visitCount, replyCount, addTimes, articleKey, img, collectCount);
                                learnBeans.add(learnBean);
                            }
                            // The empty-state text replaces the list only when nothing has been
                            // loaded at all, counting earlier pages.
                            if (learnBeans.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                reference_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                reference_list.setVisibility(View.VISIBLE);
                            }
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            // Advanced only here, so a failed or dropped reply leaves the next
                            // load asking for the same page.
                            Reference.this.pagenum++;
                            learnListAdapter.notifyDataSetChanged();
                        } else {
                            // A reply without dataList hides the whole list area and shows a
                            // server-error toast.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        learnListAdapter.notifyDataSetChanged();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(requestJsonObj);
        } catch (Exception e) {

        }
    }

    /**
     * Index of the last opened row, -1 until a row is tapped.
     */
    private int ePosition = -1;

    @Override
    public void onResume() {
        super.onResume();
        // The bounds check guards against a list now shorter than the remembered index.
        if (ePosition != -1 && ePosition < learnBeans.size()) {
            selectSystem(7, 2,sourceType,learnBeans.get(ePosition).getId());

        }
    }

    /**
     * Queries a single article by id and copies its counts into the row with this id.
     */
    public void selectSystem(int articleType, int status,String sourceType,final String id) {
        try {
            // No pageNum or pageSize is sent; the id narrows the same list query, and no progress
            // dialog is shown.
            JSONObject requestJsonObj = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            requestJsonObj.getJSONObject("params").put("id", id);
            requestJsonObj.getJSONObject("params").put("articleType", articleType);
            requestJsonObj.getJSONObject("params").put("status", status);
            requestJsonObj.getJSONObject("params").put("sourceType", sourceType);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M c = _F.createResponseJsonObj(msg.obj.toString());
                        if (c != null && c.getData() != null && c.getData().has("dataList")) {
                            JSONArray articles = (JSONArray) c.getData().get("dataList");
                            for (int i = 0; i < articles.length(); i++) {
                                JSONObject article = (JSONObject) articles.get(i);
                                String visitCount = article.getString("visitCount");
                                String replyCount = article.getString("replyCount");
                                String collectCount = article.getString("collectCount");
                                // Every row with a matching id is updated, once per returned
                                // article; this reply is not checked against the current page or
                                // filter.
                                for (LearnBean bean : learnBeans) {
                                    if (id.equals(bean.getId())) {
                                        bean.setVisitCount(visitCount);
                                        bean.setCollectCount(replyCount);
                                        bean.setCollectNum(collectCount);
                                    }
                                }

                            }
                            learnListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(requestJsonObj);
        } catch (Exception e) {

        }
    }
}
