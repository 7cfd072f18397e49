/*
 * Shows a paged list of liked items for the id passed in the fragment arguments, and opens a
 * matching detail screen when a row is tapped. onCreateView reads the arguments, builds the
 * progress dialog, wires the views and listeners, then calls LoginPost for the first page.
 * LoginPost posts a page request, and its Handler appends parsed Comment rows to mlist, which the
 * adapter shares, then advances pagenum. Refresh clears mlist and sets pagenum back to 0 before
 * reloading. Tapped posts and comments go through gototiezi or gotodetail, which query the reply
 * record and pick a target activity from its replyType.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Praise_item_adapter;
import com.zennemex.bean.Comment;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.sayoverseastudy.utopia.UtopiaDetail;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.interested.MyListView4;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.interested.Video_enter3;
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

/**
 * Description      点赞
 */
public class Zan extends Fragment {
    private Context mContext;
    public AnsmipWaitingTools ansmipTools;
    private TextView newest, last;
    private TextView end;
    private Bundle bundles;
    /**
     * Sent as accountId when isimak is "1", otherwise as adviserids; it stays null when the
     * fragment has no arguments.
     */
    private String insId;//学校   国家id,机构id
    /**
     * The same list object is handed to the adapter in initView, so a clear or add followed by a
     * notify updates the visible rows, and list positions match indexes here.
     */
    private List<Comment> mlist = new ArrayList<>();//准备数据源
    private Praise_item_adapter praise_item_adapter;//适配器
    private MyListView4 listView;
    /**
     * Zero-based page index sent with each request. It goes up only after a response with dataList
     * is fully parsed, so a failed or final response leaves it unchanged for the next load.
     */
    private int pagenum = 0;
    private int pagesize = 10;//每页条数
    private CustomProgressDialog progressDialog;//加载框
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * "1" when arguments are present, null otherwise; it is passed as the second argument of
     * setOnRefreshListener.
     */
    private String type = null;
    /**
     * The empty default sends LoginPost down the adviserids query; only "1" selects the accountId
     * query.
     */
    private String isimak = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.huida, null);
        mContext = view.getContext();
        bundles = getArguments();
        // With arguments, type becomes "1" and insId and isimak are read from them; without them
        // both keep their defaults.
        if (bundles != null) {
            type = "1";
            insId = bundles.getString("insId");
            if (bundles.containsKey("isimak")) {
                isimak = bundles.getString("isimak");
            }
        } else {
            type = null;
        }
        //加载框
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        // initView must run before initListener, because the listeners attach to views it finds;
        // both must run before LoginPost, whose handler touches swipeRefreshLayout, end and the
        // adapter.
        initView(view);
        initListener();
        LoginPost();
        return view;
    }

    private void initListener() {
        newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newest.setTextColor(getResources().getColor(R.color.startcolor));
                last.setTextColor(getResources().getColor(R.color.black_222));
                // Clearing the rows and setting pagenum to 0 before reloading stops the first page
                // from being appended after the old rows.
                mlist.clear();
                praise_item_adapter.notifyDataSetInvalidated();
                pagenum = 0;
                LoginPost();
            }
        });
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newest.setTextColor(getResources().getColor(R.color.black_222));
                last.setTextColor(getResources().getColor(R.color.startcolor));
                mlist.clear();
                praise_item_adapter.notifyDataSetInvalidated();
                pagenum = 0;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mlist directly, which holds because the adapter shows this same
                // list.
                Comment comment = mlist.get(position);
                // The int type is turned into a string to compare with "1" to "5". Any other value
                // matches no branch, so the tap does nothing.
                String ss = comment.getType() + "";
                if (ss.equals("1")) {//视频
                    Intent intent = new Intent(getContext(), Video_enter2.class);
                    intent.putExtra("video_id", comment.getId());
                    startActivity(intent);
                } else if (ss.equals("2")) {//短片
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_LONG).show();
                } else if (ss.equals("3")) {//帖子
                    gototiezi(comment.getId());
                } else if (ss.equals("4")) {//4:评论
                    gotodetail(comment);
                } else if (ss.equals("5")) {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initView(View view) {
        listView = (MyListView4) view.findViewById(R.id.exper_list);
        praise_item_adapter = new Praise_item_adapter(mContext, mlist);
        listView.setAdapter(praise_item_adapter);

        end = (TextView) view.findViewById(com.yang.mytab.R.id.end);
        newest = (TextView) view.findViewById(R.id.newest);
        // Both sort labels start hidden, so their click handlers run only if something makes them
        // visible again.
        newest.setVisibility(View.GONE);
        last = (TextView) view.findViewById(R.id.last);
        last.setVisibility(View.GONE);
        //实例化上啦刷新
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);
        //设置上啦刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 0. setRefreshing(false) runs right after the
                // request is sent, not when it returns, so the progress dialog covers the wait
                // instead.
                mlist.clear();
                praise_item_adapter.notifyDataSetInvalidated();
                pagenum = 0;
                LoginPost();
                swipeRefreshLayout.setRefreshing(false);

            }
        }, type);
        // 设置加载数据的监听
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still defers the work to a later pass of the message loop, after
                // onLoad has returned.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        // pagenum was already advanced by the last parsed response, so this
                        // requests the next page, e.g. page 2 after pages 0 and 1 have loaded.
                        LoginPost();
                    }
                }, 0);
            }
        });
    }

    /**
     * 数据加载
     */
    public void LoginPost() {
        try {
            progressDialog.show();
            JSONObject jsonObj = null;
            // Only isimak "1" sends insId as accountId; every other value, including the default
            // empty string, sends it as adviserids to a different query.
            if (isimak.equals("1")) {//点赞
                jsonObj = _F.createRequestJsonObj("edu/eduuserlikes/queryAllLikedPageList", "2");
                jsonObj.getJSONObject("params").put("accountId", insId);
            } else {
                jsonObj = _F.createRequestJsonObj("edu/eduuserlikes/queryAllLikedListForAdviser", "2");//分成两种类型
                jsonObj.getJSONObject("params").put("adviserids", insId);
            }
            // Paging values go into the same params object as the id. With the fixed size of 10,
            // page 2 asks for the 21st to 30th rows.
            jsonObj.getJSONObject("params").put("pageNum", pagenum);
            jsonObj.getJSONObject("params").put("pageSize", pagesize);

            // The Handler is created on the calling thread's looper, here the main thread, so
            // handleMessage can update views directly.
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        // A response with no data or no dataList hides the list and shows the end
                        // view, even if earlier pages were loaded. It returns without touching
                        // pagenum, and the finally block still closes the dialog.
                        if (api.getData() == null || !api.getData().has("dataList")) {//加载到最后一页
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                            return;
                        }
                        JSONArray jsonArray = (JSONArray) api.getData().get("dataList");//点赞集合
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj1 = (JSONObject) jsonArray.get(i);
                            Comment comment = new Comment();
                            // Each row keeps subjectId as its id. The item click later passes this
                            // id to the video screen or to the reply queries.
                            comment.setId(obj1.get("subjectId") + "");//record的id
                            comment.setLogo(((JSONObject) obj1.get("accountIdDetail")).getString("headportrait"));//发布者头像
                            comment.setPublisher(((JSONObject) obj1.get("subjectSponsorIdDetail")).getString("accountName"));//发布者的姓名
                            comment.setUsername(((JSONObject) obj1.get("accountIdDetail")).getString("nameCn"));
                            comment.setTime(obj1.getString("likeTime"));//点赞时间
                            comment.setSta(0);//是否回复  0   未回 1   回
                            // likeType is passed through GetCzz.NumZer0 and then parsed to an int.
                            // That int picks the branch in the item click listener.
                            comment.setType(Integer.parseInt(GetCzz.NumZer0(obj1.get("likeType") + "")));//1:视频   2:短片   3:帖子   4:评论   5:项目
                            // Html.fromHtml turns the HTML title into plain text for the row.
                            comment.setTitle(Html.fromHtml(obj1.getString("likeTitle")).toString());
                            mlist.add(comment);
                        }
                        // mlist holds every page loaded so far, so the end view appears here only
                        // when nothing at all has loaded. For example, a first page with an empty
                        // dataList gives size 0 and shows end, yet pagenum still becomes 1.
                        if (mlist.size() == 0) {
                            end.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        } else {//还有数据
                            end.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                        pagenum++;
                        praise_item_adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {//无论如何都执行
                        // This runs on every path, including the early return, so each request
                        // started here closes the dialog once.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext())).postJson(jsonObj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转帖子
     */
    public void gototiezi(final String id) {
        try {
            progressDialog.show();
            // The id is sent as a top-level "canshu" string of the form "id=<id>" and posted with
            // postJsonbyString, not inside params as LoginPost does.
            JSONObject jsonObj = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
            jsonObj.put("canshu", "id=" + id);
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        // A null response or null data does nothing beyond closing the dialog in
                        // finally.
                        if (api != null && api.getData() != null) {
                            JSONObject json = api.getData();

                            // A record without delSign, or with a delSign of 1, counts as deleted.
                            if (json.has("delSign") && !json.getString("delSign").equals("1")) {//说明是有效的数据
                                json.getString("postId");
                                String replyType = json.getString("replyType");//帖子的类型
                                // replyType 1, 2, 3 or 8 opens AbroadDetails, 4 opens
                                // TakingDetails with skill "1", and any other value opens
                                // TakingDetails with an empty replyType. Every branch passes the
                                // liked id itself, not postId.
                                if (replyType.equals("1") || replyType.equals("2") || replyType.equals("3") || replyType.equals("8")) {//留学
                                    Intent intent = new Intent(getContext(), AbroadDetails.class);
                                    intent.putExtra("id", "" + id);//留学帖子的id
                                    intent.putExtra("replyType", "" + replyType);//帖子的类型
                                    startActivity(intent);
                                } else if (replyType.equals("4")) {//技能
                                    Intent intent = new Intent(getContext(), TakingDetails.class);
                                    intent.putExtra("id", "" + id);
                                    intent.putExtra("replyType", "" + replyType);
                                    intent.putExtra("skill", "1");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getContext(), TakingDetails.class);
                                    intent.putExtra("id", "" + id);
                                    intent.putExtra("replyType", "");
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(getContext(), "该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext())).postJsonbyString(jsonObj);//指定post json数据,传递字符串参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转评论
     */
    public void gotodetail(final Comment comment) {
        try {
            progressDialog.show();
            // Uses the same reply query as gototiezi. The result's replyType then decides whether
            // to open a screen directly, look up a parent record, or report deletion.
            JSONObject jsonObj = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
            jsonObj.put("canshu", "id=" + comment.getId());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M api = _F.createResponseJsonObj(msg.obj.toString());
                        // An empty response returns silently; the finally block below still closes
                        // the dialog.
                        if (api == null || api.getData() == null) {
                            return;
                        }
                        JSONObject json = api.getData();
                        // A record without delSign is reported as deleted in the else branch at
                        // the end.
                        if (json.has("delSign")) {//说明是有效的数据

                            if (json.getString("delSign").equals("1")) {//帖子被删除了
                                Toast.makeText(getContext(), "评论已被删除", Toast.LENGTH_LONG).show();
                            } else {
                                String replyType = json.getString("replyType");
                                // Unlike gototiezi, these branches open the record's postId, not
                                // the liked id.
                                String post_id = json.getString("postId");
                                if (replyType.equals("1")) {//跳转到留学帖子
                                    Intent intent = new Intent(getContext(), AbroadDetails.class);
                                    intent.putExtra("id", "" + post_id);//留学帖子的id
                                    intent.putExtra("replyType", "" + replyType);//帖子的类型
                                    startActivity(intent);
                                } else if (replyType.equals("4")) {//技能
                                    Intent intent = new Intent(getContext(), TakingDetails.class);
                                    intent.putExtra("id", "" + post_id);
                                    intent.putExtra("replyType", "" + replyType);
                                    intent.putExtra("skill", "1");
                                    startActivity(intent);
                                } else if (replyType.equals("12")) {
                                    Intent intent = new Intent(getContext(), TakingDetails.class);
                                    intent.putExtra("id", "" + post_id);
                                    intent.putExtra("replyType", "" + replyType);
                                    startActivity(intent);
                                } else if (replyType.equals("2")) {//二级评论

                                    // replyType "2" looks up the record named by commendId. If
                                    // that record is not deleted, gotodetail runs again with its
                                    // id and resolves it by its own replyType. This repeats for as
                                    // long as each record found is of type 2.
                                    JSONObject jsonObj = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
                                    jsonObj.put("canshu", "id=" + json.getString("commendId"));
                                    // The outer finally closes the dialog as soon as this request
                                    // is sent, so the dialog is shown again only when the nested
                                    // gotodetail call starts.
                                    new AnsmipHttpConnection(getContext(), new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            try {
                                                _M api = _F.createResponseJsonObj(msg.obj.toString());
                                                if (api == null || api.getData() == null) {
                                                    return;
                                                }
                                                JSONObject json = api.getData();
                                                if (json.getString("delSign").equals("1")) {//帖子被删除了
                                                    Toast.makeText(getContext(), "评论已被删除", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Comment comment = new Comment();
                                                    comment.setId(json.getString("id"));
                                                    gotodetail(comment);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new AnsmipWaitingTools(getContext())).postJsonbyString(jsonObj);//指定post json数据,传递字符串参数
                                } else if (replyType.equals("3")) {//帖子
                                    Toast.makeText(getContext(), "该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                                } else if (replyType.equals("5") || replyType.equals("6") || replyType.equals("7") || replyType.equals("8") ||
                                        replyType.equals("10") || replyType.equals("11")) {//项目评论  升学就业案例评论   5--8 10---11
                                    System.out.println("insID" + post_id);
                                    CategoryMap.gotodetailxm(getContext(), post_id, replyType);

                                } else if (replyType.equals("13")) {//视频的评论
                                    // Type 13 opens Video_enter2 with postId as both video_id and
                                    // id, an empty picurl and type "0".
                                    Intent intent = new Intent();
                                    intent.putExtra("video_id", post_id);
                                    intent.putExtra("id", post_id);
                                    intent.putExtra("picurl", "");
                                    intent.putExtra("type", "0");
                                    intent.setClass(getContext(), Video_enter2.class);
                                    startActivity(intent);
                                } else if (replyType.equals("15")) {//微课的评论
                                    // Type 15 opens Video_enter3 with type "5" and no id extra.
                                    Intent intent = new Intent(getContext(), Video_enter3.class);
                                    intent.putExtra("video_id", post_id);
                                    intent.putExtra("picurl", "");
                                    intent.putExtra("type", "5");
                                    startActivity(intent);
                                } else if (replyType.equals("18")) {
                                    Intent intent = new Intent(getContext(), UtopiaDetail.class);
                                    intent.putExtra("id", post_id);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), "该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getContext())).postJsonbyString(jsonObj);//指定post json数据,传递字符串参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
