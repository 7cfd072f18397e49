/*
 * Lists the posts published by one account in a pull-to-refresh list with load-more paging.
 * Tapping a post opens a detail screen chosen by its publish type. onResume resets to page 0 and
 * calls LoginPost. LoginPost posts the account id, page number and page size, and its response
 * handler appends posts to mlist, advances pagenum and refreshes the adapter. The refresh,
 * load-more and resume paths and the handler all share mlist and pagenum. A progress dialog is
 * shown for each request and cancelled when its response is handled.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Release_item_adapter;
import com.zennemex.bean.Post;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.interested.MyListView4;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fabu extends Fragment {
    private MyListView4 listView;
    private Context mContext;
    private Release_item_adapter release_item_adapter;
    /**
     * Shared by the adapter and the item-click handler, so list positions index directly into it.
     * It is cleared on resume and on refresh, and each response appends to it.
     */
    private List<Post> mlist = new ArrayList<Post>();
    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * The page number the next request will ask for. It starts at 0 and advances only after a
     * response containing dataList.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Becomes "1" when arguments exist, otherwise null, and is passed through to the swipe
     * layout's refresh-listener registration.
     */
    private String type = null;
    private Bundle bundles;
    private String insId;
    private String isimak = "";
    public AnsmipWaitingTools ansmipTools;
    private CustomProgressDialog progressDialog;
    private TextView end, newest, last;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.huida, null);
        this.mContext = view.getContext();
        bundles = getArguments();
        if (bundles != null) {
            this.type = "1";
            // insId is sent as "accountid" in every request. Without arguments it stays null.
            insId = bundles.getString("insId");
            if (bundles.containsKey("isimak")) {
                isimak = bundles.getString("isimak");
            }
        } else {
            this.type = null;
        }
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        // The dialog is not dismissed by outside touches; only the response handler's finally
        // block cancels it.
        progressDialog.setCanceledOnTouchOutside(false);
        initView(view);
        initListener();
        // The first page is loaded by onResume, which follows.
        return view;
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked post's publishType decides the target. "1" opens AbroadDetails with
                // postType as replyType. "2" opens TakingDetails with the post's replyType and
                // skill "1". "3" opens TakingDetails without skill. Any other value does nothing.
                Post post = mlist.get(position);
                String postype = post.getType();
                String infotype = post.getPostType();
                if (postype.equals("1")) {
                    Intent intent = new Intent(getContext(), AbroadDetails.class);
                    intent.putExtra("id", post.getId() + "");
                    intent.putExtra("replyType", infotype + "");
                    startActivity(intent);
                } else if (postype.equals("2")) {
                    Intent intent = new Intent(getContext(), TakingDetails.class);
                    intent.putExtra("id", post.getId() + "");
                    intent.putExtra("replyType", post.getReplyType());
                    intent.putExtra("skill", "1");
                    startActivity(intent);
                } else if (postype.equals("3")) {
                    Intent intent = new Intent(getContext(), TakingDetails.class);
                    intent.putExtra("id", post.getId() + "");
                    intent.putExtra("replyType", post.getReplyType());
                    startActivity(intent);
                }
            }
        });
    }

    private void initView(View view) {
        listView = (MyListView4) view.findViewById(R.id.exper_list);
        // The adapter wraps mlist itself, so changes made to mlist become visible after
        // notifyDataSetChanged or notifyDataSetInvalidated.
        release_item_adapter = new Release_item_adapter(mContext, mlist);
        listView.setAdapter(release_item_adapter);

        // This id is resolved through the R class of the com.yang.mytab package, not this app's R.
        end = (TextView) view.findViewById(com.yang.mytab.R.id.end);
        newest = (TextView) view.findViewById(R.id.newest);
        newest.setVisibility(View.GONE);
        last = (TextView) view.findViewById(R.id.last);
        last.setVisibility(View.GONE);
        swipeRefreshLayout = view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        // Refresh restarts from page 0 with an empty list.
                                                        // The spinner is stopped right away, before the
                                                        // response arrives, and the progress dialog covers
                                                        // the wait instead.
                                                        mlist.clear();
                                                        release_item_adapter.notifyDataSetInvalidated();
                                                        pagenum = 0;
                                                        LoginPost();
                                                        swipeRefreshLayout.setRefreshing(false);
                                                    }
                                                }, type
        );
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // With a zero delay, the request is queued on the handler's message loop rather
                // than run inside the load callback. It uses the current pagenum, so it fetches
                // the page after the last one received.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum + "");
                        LoginPost();
                    }
                }, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs every time the fragment resumes, including on return from a detail screen, so
        // the list is always reloaded from the first page.
        mlist.clear();
        release_item_adapter.notifyDataSetInvalidated();
        pagenum = 0;
        LoginPost();
    }

    public void LoginPost() {
        try {
            progressDialog.show();
            // The request's "params" object receives the account id and paging values. pageNum is
            // zero-based here, matching pagenum's starting value.
            JSONObject requestJsonObj = _F.createRequestJsonObj("/edu/forum/eduforumpost/queryMyPostListByAccountId", "2");
            requestJsonObj.getJSONObject("params").put("accountid", insId);
            requestJsonObj.getJSONObject("params").put("pageNum", pagenum);
            requestJsonObj.getJSONObject("params").put("pageSize", pagesize);
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M resp = null;
                    try {
                        // The handler receives the raw response text in msg.obj. A parse failure
                        // is caught below, and the dialog is still cancelled.
                        resp = _F.createResponseJsonObj(msg.obj.toString());
                        if (resp.getData() != null && resp.getData().has("dataList")) {
                            JSONArray jsona = (JSONArray) resp.getData().get("dataList");
                            for (int i = 0; i < jsona.length(); i++) {
                                JSONObject jsonobj = (JSONObject) jsona.get(i);
                                Post post = new Post();
                                post.setId(jsonobj.getString("id"));
                                post.setTitle(jsonobj.getString("title"));
                                post.setTime(jsonobj.getString("createTime"));
                                post.setContent(jsonobj.getString("content"));
                                // Each count field is passed through GetCzz.NumZer0 and must then
                                // parse as an int, or the exception abandons the rest of this
                                // page.
                                post.setBrowseNum(Integer.parseInt(GetCzz.NumZer0(jsonobj.getString("popularityCount"))));
                                post.setCommentNum(Integer.parseInt(GetCzz.NumZer0(jsonobj.getString("replyCount"))));
                                post.setPraiseNum(Integer.parseInt(GetCzz.NumZer0(jsonobj.getString("likeCount"))));
                                post.setType(jsonobj.getString("publishType"));
                                post.setReplyType(jsonobj.getString("replyType"));
                                post.setPostType(jsonobj.getString("postType"));
                                mlist.add(post);
                            }
                            // The empty-state view is decided after appending, so it appears only
                            // when no page has produced any post.
                            if (mlist.size() == 0) {
                                end.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                end.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            // pagenum advances whenever dataList is present, even if it is empty.
                            // For example, after page 0 returns 10 posts, pagenum becomes 1 and
                            // the next load requests pageNum 1.
                            pagenum = pagenum + 1;
                            release_item_adapter.notifyDataSetChanged();
                        } else if (mlist.size() == 0) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelling in finally closes the dialog on success, on a missing
                        // dataList, and after any parsing exception.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext())).postJson(requestJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
