/*
 * Searches articles for a keyword and lists the results, fetching them from a global-search
 * endpoint in pages of 10. The keyword comes from the fragment arguments under "str".
 * onViewCreated calls initSelData, which clears the shared wzlist, resets the static pagenum and
 * posts page 0. When that reply has usable items, initSelWzData attaches the adapter and the swipe
 * listeners. Pull-down reruns initSelData, while pull-up calls SxSel with the next page number and
 * appends to the same wzlist; tapping a row opens a details screen chosen by the item's type.
 */
package com.zennemex.myapplication.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.myapplication.main.select.adapter.SelWzListAdapter;
import com.zennemex.myapplication.main.select.pojo.Selectrm;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelWzFragment extends Fragment {
    private ListView list_sel_wz_results;
    /**
     * Static, so it is shared by every instance of this fragment; it holds the last page number
     * requested, set to 0 by initSelData and incremented before each SxSel call.
     */
    private static int pagenum;
    private SelWzListAdapter selWzListAdapter;
    private CustomProgressDialog progressDialog;
    private MySwipeRefreshLayout wz_swipe;
    /**
     * Backing list for the adapter; initSelData clears it, both response handlers append to it,
     * and the click handler reads rows from it by position.
     */
    final ArrayList<Selectrm> wzlist = new ArrayList<Selectrm>();
    /**
     * Sent to the server as the "condition" parameter; stays null when no arguments are set.
     */
    private String keyword;
    private TextView tip;

    /**
     * No arguments are attached here, so the caller must set a Bundle with "str" for the search to
     * have a keyword.
     */
    public static SelWzFragment newInstance() {
        SelWzFragment fragment = new SelWzFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // If inflation throws, the exception is printed and null is returned as the view.
            view = inflater.inflate(R.layout.fragment_sel_wz, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                keyword = bundle.getString("str");
                System.out.println("str===" + keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_sel_wz_results = view.findViewById(R.id.list_sel_wz_results);
        wz_swipe = view.findViewById(R.id.wz_swipe2);
        tip = view.findViewById(R.id.tip);
        // Type "3" selects the article endpoint; this must run after the views are found because
        // the response handler writes to tip and the list.
        initSelData("3", keyword);
    }

    // 筛选界面文章
    private void initSelWzData() {
        // Detaches the previous adapter, since this method runs again after every successful
        // first-page load and builds a new one.
        list_sel_wz_results.setAdapter(null);
        // 加载适配器
        selWzListAdapter = new SelWzListAdapter(getContext(), R.layout.rv_sel_wz_results_item, wzlist, new SelWzListAdapter.OnItemClickListener() {
            @Override
            public void onClick(final int position, final List<Selectrm> mDatas, View v) {
                // Dispatches on the clicked item's type: "article" opens TakingDetails with only
                // the id, and "iteminfo" opens the same screen with extra "type" and "skill"
                // extras.
                if (wzlist.get(position).getType().equals("article")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", wzlist.get(position).getId());
                    intent.setClass(getActivity(), TakingDetails.class);
                    startActivity(intent);
                } else if (wzlist.get(position).getType().equals("iteminfo")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", wzlist.get(position).getId());
                    intent.putExtra("type", "iteminfo");
                    intent.putExtra("skill", "1");
                    intent.setClass(getActivity(), TakingDetails.class);
                    startActivity(intent);
                } else if (wzlist.get(position).getType().equals("talkstudy") || wzlist.get(position).getType().equals("forum")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", wzlist.get(position).getId());
                    intent.setClass(getActivity(), AbroadDetails.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "该内容暂无详情", Toast.LENGTH_SHORT).show();
                }

            }

        });
        list_sel_wz_results.setAdapter(selWzListAdapter);
        System.out.println("wzlist====" + wzlist);

        //下拉刷新
        final Handler handler = new Handler();
        // Each call replaces the previous listener, so only one refresh and one load listener are
        // ever active.
        wz_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagenum += 1;
                        // initSelData sets pagenum back to 0 and reloads the first page, replacing
                        // the list contents.
                        initSelData("3", keyword);
                        // The spinner is cleared as soon as the request is posted, not when its
                        // reply arrives; the progress dialog covers the wait.
                        wz_swipe.setRefreshing(false);
                    }
                }, 0);
            }
        });

        //   上拉加载更多
        wz_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a first load pagenum is 0, so the first pull-up asks for page 1
                        // and the next for page 2.
                        pagenum += 1;
                        SxSel("3", keyword);
                        wz_swipe.setLoading(false);
                    }
                }, 0);
            }
        });
    }

    // 筛选界面--加载第一页数据
    public void initSelData(final String type, final String limit) {
        try {
            // A new dialog is created on every call and overwrites the field, so the handler
            // cancels the most recent one.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String code = "";
            System.out.println("type======" + type);
            if (type.equals("1")) {
                code = "/cuser/globalsearch/school";
            } else if (type.equals("2")) {
                code = "/cuser/globalsearch/institution";
            } else if (type.equals("3")) {
                code = "/cuser/globalsearch/article";
            }
            JSONObject jsonObj = _F.createRequestJsonObj(code, "2");
            // Empties the list before the request and refreshes any existing adapter, so old
            // results are not shown while waiting.
            wzlist.clear();
            if (selWzListAdapter != null) {
                selWzListAdapter.notifyDataSetChanged();
            }
            // 重新从第一页开始，后续加载更多从这里往后翻页
            pagenum = 0;
            jsonObj.getJSONObject("params").put("condition", limit);
            // pageNum is sent as the number 0 and pageSize as the string "10".
            jsonObj.getJSONObject("params").put("pageNum", 0);
            jsonObj.getJSONObject("params").put("pageSize", "10");
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            // The reply reaches this Handler with the response text in msg.obj.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date222=====" + date);
                    // With no data the dialog is closed but the list stays empty and no tip is
                    // shown.
                    if (date != null) {
                        try {
                            String content = "";
                            String title = "";
                            String id = "";
                            String itemType = "";
                            // A missing "dataList" throws JSONException, which shows a toast and
                            // returns after finally closes the dialog, skipping the tip and
                            // adapter step.
                            JSONArray dataList = date.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject djsonObject = (JSONObject) dataList.get(i);
                                System.out.println("djsonObject222=====" + djsonObject);
                                // Only type "3" parses items; for other types nothing is added, so
                                // the no-results tip appears.
                                if (type.equals("3")) {
                                    // get throws JSONException when a key is missing, which aborts
                                    // the whole page. Each branch reassigns its variable, so no
                                    // value carries over from the previous item.
                                    if ((!djsonObject.get("content").toString().equals("")) && (!djsonObject.get("content").toString().equals(""))) {
                                        content = HtmlUtil.delHTMLTag(djsonObject.get("content").toString());
                                    } else {
                                        content = "";
                                    }
                                    if ((!djsonObject.get("title").toString().equals("")) && (!djsonObject.get("title").toString().equals(""))) {
                                        title = HtmlUtil.delHTMLTag(djsonObject.get("title").toString());
                                    } else {
                                        title = "";
                                    }
                                    if ((!djsonObject.get("id").toString().equals("")) && (!djsonObject.get("id").toString().equals(""))) {
                                        id = djsonObject.get("id").toString();
                                    } else {
                                        id = "";
                                    }
                                    if ((!djsonObject.get("type").toString().equals("")) && (!djsonObject.get("type").toString().equals(""))) {
                                        itemType = djsonObject.get("type").toString();
                                    } else {
                                        itemType = "";
                                    }
                                    // An item is kept only when title, content and type are
                                    // non-empty after tag removal; an empty id is still accepted.
                                    if (!title.equals("") && !content.equals("") && !itemType.equals("")) {
                                        // replaceAll takes a regex, but "&nbsp" has no special
                                        // characters, so it is matched literally.
                                        wzlist.add(new Selectrm(title.replaceAll("&nbsp", " "), content.replaceAll("&nbsp", " ")
                                                , id, itemType));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        } finally {
                            // Runs on both success and JSONException, so the dialog closes before
                            // the early return.
                            progressDialog.cancel();
                        }
                        // For example, the keyword "abc" with no usable items shows the sorry
                        // message with "abc" in quotes.
                        if (wzlist.size() == 0) {
                            tip.setText("抱歉，没有找到\"" + limit + "\"相关内容");
                            tip.setVisibility(View.VISIBLE);
                        } else {
                            tip.setVisibility(View.GONE);
                            // Rebuilds the adapter over the filled wzlist and reattaches the swipe
                            // listeners.
                            initSelWzData();
                        }
                    } else {
                        progressDialog.cancel();
                    }

                }
            }, ansmipWaitingTools).postJson(jsonObj);
        } catch (Exception e) {
            // Covers failures while building or sending the request; the dialog shown above is not
            // cancelled on this path.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    // 筛选界面--加载后面页的数据
    public void SxSel(final String type, String keyword) {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String code = "";
            if (type.equals("1")) {
                code = "/cuser/globalsearch/school";
            } else if (type.equals("2")) {
                code = "/cuser/globalsearch/institution";
            } else if (type.equals("3")) {
                code = "/cuser/globalsearch/article";
            }
            JSONObject jsonObj = _F.createRequestJsonObj(code, "2");
            jsonObj.getJSONObject("params").put("condition", keyword);
            // Uses the value already incremented by the load listener.
            jsonObj.getJSONObject("params").put("pageNum", pagenum);
            jsonObj.getJSONObject("params").put("pageSize", "10");
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date222=====" + date);
                    if (date != null) {
                        try {
                            String content = "";
                            String title = "";
                            String id = "";
                            String itemType = "";
                            JSONArray dataList = date.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject djsonObject = (JSONObject) dataList.get(i);
                                // Parsing here matches initSelData, except that rows are appended
                                // to the existing list.
                                if (type.equals("3")) {
                                    if ((!djsonObject.get("content").toString().equals("")) && (!djsonObject.get("content").toString().equals(""))) {
                                        content = HtmlUtil.delHTMLTag(djsonObject.get("content").toString());
                                    } else {
                                        content = "";
                                    }
                                    if ((!djsonObject.get("title").toString().equals("")) && (!djsonObject.get("title").toString().equals(""))) {
                                        title = HtmlUtil.delHTMLTag(djsonObject.get("title").toString());
                                    } else {
                                        title = "";
                                    }
                                    if ((!djsonObject.get("id").toString().equals("")) && (!djsonObject.get("id").toString().equals(""))) {
                                        id = djsonObject.get("id").toString();
                                    } else {
                                        id = "";
                                    }
                                    if ((!djsonObject.get("type").toString().equals("")) && (!djsonObject.get("type").toString().equals(""))) {
                                        itemType = djsonObject.get("type").toString();
                                    } else {
                                        itemType = "";
                                    }
                                    if (!title.equals("") && !content.equals("") && !itemType.equals("")) {
                                        wzlist.add(new Selectrm(title.replaceAll("&nbsp", " "), content.replaceAll("&nbsp", " ")
                                                , id, itemType));
                                        // Refreshes after each appended item. The adapter already
                                        // exists, because only initSelWzData installs the load
                                        // listener that calls this method.
                                        selWzListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Items appended before the failing entry stay in the list.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        } finally {
                            progressDialog.cancel();
                        }
                    } else {
                        // No data means nothing is appended, yet pagenum keeps its advanced value.
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools).postJson(jsonObj);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
