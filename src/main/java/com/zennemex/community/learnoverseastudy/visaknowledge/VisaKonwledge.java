/*
 * Shows a paged, pull-to-refresh list of articles from the edu/eduarticleinfo/queryPageList
 * service, queried with articleType 2 and status 2 and optionally filtered by a source type picked
 * from a popup. onCreateView requests page 0 and builds the views. Swipe refresh and the popup
 * clear the list and restart at page 0, while load-more asks for the page held in pagenum. Each
 * page reply appends rows to learnBeans, which the adapter displays, and advances pagenum; replies
 * whose page or source type no longer match the fragment's fields are dropped. Tapping a row opens
 * the detail screen and records its index, so onResume can re-query that article's counters and
 * patch them into the list.
 */
package com.zennemex.community.learnoverseastudy.visaknowledge;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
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

/**
 * Suppresses the lint warning for the anonymous Handler subclasses that receive the HTTP replies
 * in both selectSystem overloads.
 */
@SuppressLint("HandlerLeak")
public class VisaKonwledge extends Fragment {

    /**
     * Constant label returned by getSign.
     */
    public static final String SIGN = "签证常识";
    private Context mContext;
    private CircleImageView keep;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index of the next page to request. It starts at 0, is reset to 0 on refresh or filter
     * change, and is advanced by one only after a page reply containing dataList is applied.
     */
    private int pagenum = 0;
    /**
     * Rows per page, sent as pageSize.
     */
    private int pagesize = 10;
    private CustomProgressDialog progressDialog;
    private Bundle bundles;
    private MyListView konw_list;
    /**
     * Backing list shared with the adapter; rows from every loaded page accumulate here in arrival
     * order.
     */
    private ArrayList<LearnBean> learnBeans = new ArrayList<>();
    private LearnListAdapter learnListAdapter;
    /**
     * Set to "1" when the fragment was given arguments, and passed as the second argument of
     * setOnRefreshListener.
     */
    private String type = null;
    /**
     * Source filter sent with each query: "3", "2" or "1" after a popup choice, null before any.
     * With org.json, putting a null value removes the key, so queries made before a choice send no
     * sourceType.
     */
    private String sourceType = null;
    /**
     * Row of learnBeans whose detail screen was opened last, or -1 if none has been opened since
     * the list was last cleared.
     */
    private int ePosition = -1;
    private TextView plat;
    private LinearLayout liner_plat;
    private TextView dynamic_text;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.activity_konwlege, null);
        mContext = inflate.getContext();
        bundles = getArguments();
        if (bundles != null) {
            this.type = "1";
        } else {
            this.type = null;
        }
        // The dialog must exist before the first request because selectSystem shows it at once.
        // The reply handler uses the adapter and views that initView creates, so this depends on
        // the reply being dispatched after this method returns.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        selectSystem(pagenum, pagesize, 2, 2, sourceType);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        keep = inflate.findViewById(R.id.keep);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a logged-in user: a null or empty user id shows the login prompt
                // instead of opening KnowledgeAdd.
                if (GetCzz.getUserId(mContext) != null && !GetCzz.getUserId(mContext).equals("")) {
                    Intent intent = new Intent(mContext, KnowledgeAdd.class);
                    startActivity(intent);
                } else {
                    CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
                }
            }
        });
        konw_list = inflate.findViewById(R.id.konw_list);
        learnListAdapter = new LearnListAdapter(learnBeans, mContext);
        konw_list.setAdapter(learnListAdapter);
        konw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes learnBeans directly. It is stored in ePosition before
                // leaving, so onResume can refresh this row's counters on return.
                LearnBean learnBean = learnBeans.get(position);
                Intent intent = new Intent(mContext, TakingDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("learnBean", learnBean);
                bundle.putString("id", learnBean.getId());
                bundle.putString("replyType", "12");
                intent.putExtras(bundle);
                ePosition = position;
                startActivity(intent);
            }
        });
        swipeRefreshLayout = inflate.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list also drops ePosition, because the old indexes no longer point
                // at the same rows; paging then restarts from page 0.
                learnBeans.clear();
                ePosition = -1;
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, 2, 2, sourceType);
                // The spinner stops immediately rather than waiting for the reply; the progress
                // dialog shown by selectSystem covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Posting with zero delay runs the load on a later loop pass. pagenum already
                // holds the next page: after page 0 succeeds it is 1, so this asks for page 1.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectSystem(pagenum,pagesize,2,2,sourceType);
                    }
                }, 0);
            }
        });
        plat = inflate.findViewById(R.id.plat);
        liner_plat = inflate.findViewById(R.id.liner_plat);
        liner_plat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccessType();
            }
        });

        // Empty-state text, which the page handler shows while learnBeans is still empty after a
        // reply.
        dynamic_text = inflate.findViewById(R.id.dynamic_text);
    }

    /**
     * Pops up three source labels anchored under liner_plat. Picking one shows its label, maps it
     * to a sourceType code and restarts the list at page 0 with that filter.
     */
    private void showSuccessType() {
        final String list[] = {"示例学社", "平台机构", "个人用户"};
        final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_item, list));
        listPopupWindow.setAnchorView(liner_plat);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                plat.setText(list[position]);
                // Labels map to codes as listed: first entry "3", second "2", third "1".
                if (list[position].equals("示例学社")) {
                    sourceType = "3";
                } else if (list[position].equals("平台机构")) {
                    sourceType = "2";
                } else if (list[position].equals("个人用户")) {
                    sourceType = "1";
                }
                learnBeans.clear();
                ePosition = -1;
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, 2, 2, sourceType);
                // A new adapter is bound to the same learnBeans list after the request is sent.
                // The reply handler reads the learnListAdapter field when it runs, so it notifies
                // this new adapter.
                learnListAdapter = new LearnListAdapter(learnBeans, mContext);
                konw_list.setAdapter(learnListAdapter);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once an article has been opened, every later resume re-queries that row. ePosition is
        // reset to -1 when the list is cleared.
        if (ePosition != -1) {
            // Uses the paging-free overload with the current sourceType, so pagenum and the other
            // rows stay as they are.
            selectSystem(2, 2, sourceType, learnBeans.get(ePosition).getId());
        }
    }

    /**
     * Requests one page and, on reply, appends its rows to learnBeans. The parameters shadow the
     * fields of the same names, which lets the handler compare the page and filter it asked for
     * with the fragment's current ones.
     */
    public void selectSystem(int pagenum, int pagesize, int articletype, int status, String sourceType) {
        try {
            // The dialog is cancelled in the handler's finally block, which also runs when a stale
            // reply is dropped.
            progressDialog.show();
            JSONObject param = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            param.getJSONObject("params").put("pageNum", pagenum);
            param.getJSONObject("params").put("pageSize", pagesize);
            param.getJSONObject("params").put("articleType", articletype);
            param.getJSONObject("params").put("sourceType", sourceType);
            param.getJSONObject("params").put("status", status);
            System.out.println(param);

            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Drops replies for a page or filter that is no longer current. Example:
                        // two loads both ask for page 1; the first reply appends rows and moves
                        // pagenum to 2, so the second sees 1 != 2 and is ignored. A reply for
                        // source "3" that arrives after the user switched to "2" is ignored the
                        // same way.
                        if (pagenum != VisaKonwledge.this.pagenum
                                || !TextUtils.equals(sourceType, VisaKonwledge.this.sourceType)) {
                            return;
                        }
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray objarr = (JSONArray) response.getData().get("dataList");
                            for (int i = 0; i < objarr.length(); i++) {
                                JSONObject appJsonObject = (JSONObject) objarr.get(i);
                                String aid = appJsonObject.getString("id");
                                String title = appJsonObject.getString("articleTitle");
                                String num1 = appJsonObject.getString("visitCount");
                                System.out.println(num1+"===123456789");
                                String num2 = appJsonObject.getString("replyCount");
                                String addTime = appJsonObject.getString("addTime");
                                // addTime is read as epoch milliseconds.
                                Date date = new Date(Long.parseLong(addTime));
                                String articleKey = appJsonObject.getString("articleKey");
                                String articleContent = appJsonObject.getString("articleContent");
                                List<String> urls = new ArrayList<>();
                                // The first entry that Util.getImgStr returns for articleContent
                                // becomes the row's image; an empty result gives null.
                                urls = Util.getImgStr(articleContent);
                                String image = null;
                                if (urls.size() == 0) {
                                    image = null;
                                } else {
                                    image = urls.get(0);
                                }
                                String favorite = appJsonObject.getString("collectCount");
                                // The constructor takes the counters in this order: visitCount,
                                // replyCount, then collectCount as the last argument.
                                LearnBean learnBean = new LearnBean(aid, title, num1, num2, date, articleKey, image, favorite);
                                learnBeans.add(learnBean);
                            }
                            // The check uses the whole accumulated list, so the empty text appears
                            // only when no page loaded so far has produced a row.
                            if (learnBeans.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                konw_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                konw_list.setVisibility(View.VISIBLE);
                            }
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            // The field is advanced, not the parameter. A reply without dataList,
                            // or a JSON error, leaves it unchanged, so the next load asks for the
                            // same page again.
                            VisaKonwledge.this.pagenum = VisaKonwledge.this.pagenum + 1;
                            learnListAdapter.notifyDataSetChanged();
                        } else {
                            // A response without dataList hides the entire swipe layout, so
                            // pull-to-refresh can't be reached until a later page loads.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows parsed before the error stay in learnBeans and are shown.
                        learnListAdapter.notifyDataSetChanged();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(param);
        } catch (Exception e) {
        }
    }

    // Refreshes the counters of the article that was opened last
    public void selectSystem(int articletype, int status, String sourceType, final String id) {
        // Sends the same list query with an id instead of paging fields, and writes the returned
        // counters into the row with this id.
        try {
            // This request shows no progress dialog. Its reply is applied to whichever rows share
            // the id at the moment it arrives, even if the list was reloaded in the meantime.
            JSONObject param = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            param.getJSONObject("params").put("id", id);
            param.getJSONObject("params").put("articleType", articletype);
            param.getJSONObject("params").put("sourceType", sourceType);
            param.getJSONObject("params").put("status", status);
            System.out.println(param);

            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray objarr = (JSONArray) response.getData().get("dataList");
                            for (int i = 0; i < objarr.length(); i++) {
                                JSONObject appJsonObject = (JSONObject) objarr.get(i);
                                String num1 = appJsonObject.getString("visitCount");
                                String num2 = appJsonObject.getString("replyCount");
                                String favorite = appJsonObject.getString("collectCount");
                                // Every row with a matching id is updated. The setters receive the
                                // counters in the same order as the constructor: visitCount,
                                // replyCount, then collectCount.
                                for (LearnBean bean : learnBeans) {
                                    if (id.equals(bean.getId())) {
                                        bean.setVisitCount(num1);
                                        bean.setCollectCount(num2);
                                        bean.setCollectNum(favorite);
                                    }
                                }
                            }
                            // Redraws the list so the patched counters appear without reloading
                            // any page.
                            learnListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(param);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the fixed SIGN label; the result does not depend on the fragment's state.
     */
    public String getSign() {
        return SIGN;
    }
}
