/*
 * Shows the signed-in user's comment notifications as a paged, pull-to-refresh list that can
 * switch between received comments, comments the user posted, or both, and opens the content a
 * tapped comment belongs to. onCreate loads the first received page, then initview binds the
 * adapter and the refresh and load-more callbacks while initListener wires the back button, the
 * drop-down tab picker and item taps. List fetches go through addsdpl and addfbpl, which read the
 * shared pagenum and append parsed Comment rows to mlist, the list the adapter displays. Every
 * caller increments pagenum once after its loader calls, so a new tab or refresh must first clear
 * mlist and reset pagenum to 0. gotodetail looks a tapped row up on the server again and routes to
 * a detail screen by its replyType.
 */
package com.zennemex.Me.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Comment_item_adapter;
import com.zennemex.bean.Comment;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.sayoverseastudy.utopia.UtopiaDetail;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.interested.Video_enter3;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment_notice extends AppCompatActivity {

    /**
     * category is the drop-down panel holding the three tab choices; other is the overlay shown
     * with it, and tapping that overlay closes the panel.
     */
    private LinearLayout title_lay,category,other;
    private TextView title;
    /**
     * title_iv shows the arrow that reflects whether the tab panel is open or closed.
     */
    private ImageView title_iv,back;

    /**
     * all, receive and send are the tab labels; end is the empty-state view shown in place of the
     * list.
     */
    private TextView all,receive,send,end;

    /**
     * 加载数据的进度条
     */
    private CustomProgressDialog progressDialog,progressDialog1;

    private ListView listView;
    /**
     * Backing list for the adapter. Loaders append to it and tab switches and refresh clear it,
     * and the code only ever changes it in place, never replacing it.
     */
    private List<Comment> mlist = new ArrayList<Comment>();

    private Comment_item_adapter comment_item_adapter;

    /** 下拉刷新组件 */
    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * True while the tab panel is closed; title_lay's handler flips it, and the overlay and tab
     * handlers set it back to true when they close the panel.
     */
    boolean flag=true;
    /** 分页 */
    private int pagenum = 0;

    /** 要换的数据-全部0,1收到的评论,2发出的评论*/
    private int hdtype = 1;
    /** 要换的数据*/
    private String type = "",replyType="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);

        // Two dialogs so that in the all tab, where addsdpl and addfbpl run together, each request
        // shows and cancels its own; progressDialog is also reused by gotodetail.
        progressDialog = new CustomProgressDialog(Comment_notice.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog1 = new CustomProgressDialog(Comment_notice.this, R.style.progressDialog);
        progressDialog1.setCanceledOnTouchOutside(false);

        // Initial load matches the default hdtype of 1: ten received rows for page 0. pagenum is
        // written into the request before the increment, so the first load-more asks for page 1.
        addsdpl(10);
        pagenum++;

        initview();
        initListener();
    }

    private void initview() {
        back=(ImageView)findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.commentstview);

        // The adapter is built on mlist itself, so after appending rows the loaders only need
        // notifyDataSetChanged.
        comment_item_adapter=new Comment_item_adapter(this,mlist);
        listView.setAdapter(comment_item_adapter);

        title_lay = (LinearLayout)findViewById(R.id.title_lay);
        title = (TextView)findViewById(R.id.title);
        title_iv = (ImageView)findViewById(R.id.title_iv);

        category = (LinearLayout)findViewById(R.id.category);
        other = (LinearLayout)findViewById(R.id.other);
        all = (TextView)findViewById(R.id.all);
        receive = (TextView)findViewById(R.id.receive);
        send = (TextView)findViewById(R.id.send);

        end=(TextView)findViewById(R.id.end);

        // 找到下拉刷新部件
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
        // 设置下拉刷新时的颜色值,颜色值需要定义在xml中
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts the current tab from page 0: the list is cleared and the
                // adapter told at once so stale rows vanish before new pages arrive.
                mlist.clear();
                comment_item_adapter.notifyDataSetChanged();
                pagenum = 0;
                // In the all tab each source gets five rows, so one page totals ten, the same as a
                // single-source tab.
                if (hdtype == 0) {
                    addsdpl(5);
                    addfbpl(5);
                } else if (hdtype == 1) {
                    addsdpl(10);
                } else if (hdtype == 2) {
                    addfbpl(10);
                }
                // Both requests above have already copied the same pagenum into their params, so
                // this one increment advances both sources together.
                pagenum++;
                // The spinner stops as soon as the requests are issued, not when their responses
                // arrive; the progress dialogs cover the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // 加载监听器
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Posting with zero delay defers the work to a later pass of this thread's message
                // queue instead of running it inside the load callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 加载完数据设置为不加载状态，将加载进度收起来
                        swipeRefreshLayout.setLoading(false);
                        // Unlike refresh, load-more keeps mlist and pagenum, so it fetches the
                        // next page and appends it; for example, after the first received page
                        // pagenum is 1, this sends pageNum 1 and leaves pagenum at 2.
                        if (hdtype == 0) {
                            addsdpl(5);
                            addfbpl(5);
                        } else if (hdtype == 1) {
                            addsdpl(10);
                        } else if (hdtype == 2) {
                            addfbpl(10);
                        }
                        pagenum++;
                    }
                }, 0);
            }
        });
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mlist directly, which holds because the adapter was built on
                // this same list.
                Comment comment = mlist.get(position);
                gotodetail(comment);
            }
        });
        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When closed, both panels are shown; category is brought to front after other so
                // the tab choices sit above the overlay.
                if(flag){
                    category.setVisibility(View.VISIBLE);
                    other.setVisibility(View.VISIBLE);
                    other.bringToFront();
                    category.bringToFront();
                    title_iv.setImageResource(R.drawable.arrow_down_true);
                    flag=false;
                }else{
                    category.setVisibility(View.GONE);
                    other.setVisibility(View.GONE);
                    title_iv.setImageResource(R.drawable.arrow_down);
                    flag=true;
                }
            }
        });
        // Tapping the overlay outside the choices closes the panel without changing the tab or the
        // data.
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other.setVisibility(View.GONE);
                category.setVisibility(View.GONE);
                title_iv.setImageResource(R.drawable.arrow_down);
                flag=true;
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler follows the same order: set hdtype, clear mlist and notify,
                // restyle the three labels so only the chosen one is highlighted, copy its text
                // into the title, close the panel, then reset pagenum to 0, load and increment.
                hdtype = 0;
                mlist.clear();
                comment_item_adapter.notifyDataSetChanged();

                all.setBackgroundResource(R.drawable.bg_inst_category_true);
                all.setTextColor(Color.parseColor("#FFFFFF"));
                title.setText(all.getText());
                receive.setBackgroundResource(R.drawable.bg_inst_category);
                receive.setTextColor(Color.parseColor("#333333"));

                send.setBackgroundResource(R.drawable.bg_inst_category);
                send.setTextColor(Color.parseColor("#333333"));

                category.setVisibility(View.GONE);
                other.setVisibility(View.GONE);
                title_iv.setImageResource(R.drawable.arrow_down);
                flag=true;

                pagenum = 0;
                // Both loaders read pagenum 0 before the single increment, and their rows go into
                // one list in whatever order their responses are handled.
                addsdpl(5);
                addfbpl(5);
                pagenum++;
            }
        });
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlist.clear();
                hdtype = 1;
                comment_item_adapter.notifyDataSetChanged();
                receive.setBackgroundResource(R.drawable.bg_inst_category_true);
                receive.setTextColor(Color.parseColor("#FFFFFF"));
                title.setText(receive.getText());
                all.setBackgroundResource(R.drawable.bg_inst_category);
                all.setTextColor(Color.parseColor("#333333"));

                send.setBackgroundResource(R.drawable.bg_inst_category);
                send.setTextColor(Color.parseColor("#333333"));

                category.setVisibility(View.GONE);
                other.setVisibility(View.GONE);
                title_iv.setImageResource(R.drawable.arrow_down);
                flag=true;

                pagenum = 0;
                // Received comments only, ten per page.
                addsdpl(10);
                pagenum++;
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlist.clear();
                hdtype = 2;
                comment_item_adapter.notifyDataSetChanged();

                send.setBackgroundResource(R.drawable.bg_inst_category_true);
                send.setTextColor(Color.parseColor("#FFFFFF"));
                title.setText(send.getText());

                receive.setBackgroundResource(R.drawable.bg_inst_category);
                receive.setTextColor(Color.parseColor("#333333"));

                all.setBackgroundResource(R.drawable.bg_inst_category);
                all.setTextColor(Color.parseColor("#333333"));

                category.setVisibility(View.GONE);
                other.setVisibility(View.GONE);
                title_iv.setImageResource(R.drawable.arrow_down);
                flag = true;
                pagenum = 0;
                // The user's own posted comments only, ten per page.
                addfbpl(10);
                pagenum++;

            }
        });
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching the overlay behind it and closing the panel.
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    //收到的评论
    public void addsdpl(int pageSize) {
        try {
            // Cancelled in the response handler's finally block, so the dialog closes whether
            // parsing succeeds or throws.
            progressDialog.show();
            // Requests page pagenum for the stored account id; pageSize comes from the caller, 10
            // for the received tab alone and 5 in the all tab.
            JSONObject requestParams = _F.createRequestJsonObj("/edu/forum/eduforumreply/queryReceiveReplyListByAccountId", "2");
            requestParams.getJSONObject("params").put("accountid", GetCzz.getUserId(Comment_notice.this));

            requestParams.getJSONObject("params").put("pageNum", pagenum);
            requestParams.getJSONObject("params").put("pageSize", pageSize);
            // This loader also puts the stored user token into the request as Authorization, and
            // sends through postJson1 rather than the postJson used by addfbpl.
            requestParams.put("Authorization", GetCzz.getUsertoken(this));

            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // Rows are parsed only when the data object carries dataList; otherwise
                        // the else branch hides the list and shows the end view, even if earlier
                        // pages were already loaded.
                        if (response != null&&response.getData()!=null&& response.getData().has("dataList")) {
                            JSONObject data = response.getData();
                            JSONArray mlists = (JSONArray) data.get("dataList");

                            for (int i = 0; i < mlists.length(); i++) {
                                JSONObject obj = (JSONObject)mlists.get(i);
                                Comment mlist1 = new Comment();

                                // Every key read below is required: a missing key or a non-numeric
                                // replyType throws, which stops the loop and skips the notify
                                // below, though rows already appended stay in mlist.
                                mlist1.setId(obj.get("id").toString());
                                mlist1.setLogo(obj.get("logo").toString());
                                // Html.fromHtml turns the HTML content and title into plain text
                                // for display.
                                mlist1.setContent(Html.fromHtml(obj.getString("content")).toString());
                                mlist1.setUsername(obj.get("accountName").toString());
                                mlist1.setTime(obj.getString("createTime"));
                                mlist1.setPublisher(obj.getString("originAccountName"));
                                // Sta 0 marks a received row, while addfbpl uses 1; here the
                                // username comes from the row's accountName and the forum type
                                // from postType.
                                mlist1.setSta(0);
                                mlist1.setType(Integer.parseInt(obj.get("replyType").toString()));
                                mlist1.setTitle(Html.fromHtml(obj.getString("originTitle")).toString());
                                mlist1.setForumType(obj.getString("postType"));
                                mlist.add(mlist1);

                            }
                            // The empty check covers the whole accumulated list, not just this
                            // page, so an empty later page keeps existing rows visible; only a
                            // list with no rows at all switches to the end view.
                            if (mlist.size() == 0) {
                                end.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                end.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            comment_item_adapter.notifyDataSetChanged();
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, a missing dataList or a parse failure alike.
                        progressDialog.cancel();
                    }
                }

            }, new AnsmipWaitingTools(this)).postJson1(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //我评论的
    public void addfbpl(int i) {
        try {
            progressDialog1.show();
            // Same flow as addsdpl for the user's own posted replies, with the page size passed in
            // i; this request carries no Authorization entry and goes through postJson.
            JSONObject requestParams = _F.createRequestJsonObj("/edu/forum/eduforumreply/queryPostReplyListByAccountId", "2");
            requestParams.getJSONObject("params").put("accountid", GetCzz.getUserId(Comment_notice.this));
            requestParams.getJSONObject("params").put("pageNum", pagenum);
            requestParams.getJSONObject("params").put("pageSize", i);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response.getData() != null && response.getData().has("dataList")) {
                            JSONObject data = response.getData();
                            JSONArray mlists = (JSONArray) data.get("dataList");
                            for (int i = 0; i < mlists.length(); i++) {
                                JSONObject obj = (JSONObject) mlists.get(i);
                                Comment mlist1 = new Comment();

                                mlist1.setId(obj.get("id").toString());
                                // Rows differ from addsdpl: the avatar comes from originLogo, the
                                // author name is the locally stored user name, sta is 1, and the
                                // forum type is read from forumType instead of postType.
                                mlist1.setLogo(obj.get("originLogo").toString());
                                mlist1.setContent(Html.fromHtml(obj.getString("content")).toString());

                                mlist1.setPublisher(obj.getString("originAccountName"));
                                mlist1.setUsername(GetCzz.getUserName(Comment_notice.this));
                                mlist1.setTime(obj.getString("createTime"));
                                mlist1.setSta(1);
                                mlist1.setType(Integer.parseInt(obj.get("replyType").toString()));

                                final String title = Html.fromHtml(obj.getString("originTitle")).toString();
                                mlist1.setTitle(title);
                                mlist1.setForumType(obj.getString("forumType"));
                                mlist.add(mlist1);
                            }
                            // Same rule as in addsdpl: the end view appears only when the
                            // accumulated list has no rows.
                            if (mlist.size() == 0) {
                                end.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                end.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            comment_item_adapter.notifyDataSetChanged();
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes this loader's own dialog, leaving progressDialog to addsdpl when
                        // both run in the all tab.
                        progressDialog1.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 帖子跳转的地方
     *
     * @param comment
     */
    public void gotodetail(Comment comment) {
        try {
            // Shares progressDialog with addsdpl; the outer handler's finally cancels it.
            progressDialog.show();
            JSONObject requestParams = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
            // Looks the reply up by its id, passed as a query-style string in canshu and sent with
            // postJsonbyString, so routing uses fresh server data rather than the row's cached
            // fields.
            requestParams.put("canshu", "id=" + comment.getId());
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // A null response or missing data shows a service-error toast instead of
                        // routing.
                        if (response != null && response.getData() != null) {
                            final JSONObject data = response.getData();
                            // Without delSign the toast says the post or comment was deleted; with
                            // delSign equal to "1" it says the comment was deleted.
                            if(data.has("delSign"))
                            {
                                if(!data.getString("delSign").equals("1"))
                                {
                                    // replyType selects the destination and postId is the target
                                    // id handed to it; both are read as strings and compared with
                                    // equals.
                                    String type=data.getString("replyType");
                                    String id = data.getString("postId");
                                    //评论式回复评论
                                    if(type.equals("1")){
                                        // Type 1 opens AbroadDetails with the post id and the
                                        // type.
                                        Intent intent=new Intent(Comment_notice.this, AbroadDetails.class);
                                        intent.putExtra("id",""+id);
                                        intent.putExtra("replyType", ""+type);
                                        startActivity(intent);
                                    }
                                    else if(type.equals("4")){
                                        //咨询吧
                                        Intent intent = new Intent(Comment_notice.this, TakingDetails.class);
                                        intent.putExtra("id",""+id);
                                        intent.putExtra("replyType", ""+type);
                                        intent.putExtra("skill", "1");
                                        startActivity(intent);
                                    }
                                    else if(type.equals("12")){
                                        //学校贴吧
                                        Intent intent = new Intent(Comment_notice.this, TakingDetails.class);
                                        intent.putExtra("id",""+id);
                                        intent.putExtra("replyType", ""+type);
                                        startActivity(intent);
                                    }
                                    else if(type.equals("2")){
                                        //请求评论的 评论，然后跳转
                                        JSONObject requestParams = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
                                        requestParams.put("canshu", "id="+data.getString("commendId"));
                                        new AnsmipHttpConnection(Comment_notice.this, new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                try {
                                                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                                                    if (response != null && response.getData() != null) {
                                                        final JSONObject data = response.getData();
                                                        if(data.has("delSign")) {
                                                            if(!data.getString("delSign").equals("1")) {
                                                                Comment comment=new Comment();
                                                                comment.setId(data.getString("id"));
                                                                gotodetail(comment);
                                                            }
                                                            else {
                                                                Toast.makeText(Comment_notice.this, "评论已被删除", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new AnsmipWaitingTools(Comment_notice.this)).postJsonbyString(requestParams);
                                    }
                                    else if(type.equals("3")){
                                        // Type 3 only reports the post as deleted.
                                        Toast.makeText(Comment_notice.this, "帖子已被删除", Toast.LENGTH_LONG).show();
                                    }
                                    //进去我想去的详情 5 6 7 8 10 11
                                    else if(type.equals("5")||type.equals("6")||type.equals("7")||type.equals("8")||type.equals("10")||type.equals("11")){
                                        // Types 5, 6, 7, 8, 10 and 11 are handed to
                                        // CategoryMap.gotodetailxm with the id and type.
                                        CategoryMap.gotodetailxm(Comment_notice.this,id,type);
                                    }
                                    //视频类型
                                    else if(type.equals("17")){
                                        // Type 17 opens Video_enter2 with only video_id; type 13
                                        // opens the same screen with id, an empty picurl and type
                                        // "0" as well.
                                        Intent intent2= new Intent(Comment_notice.this,Video_enter2.class);
                                        intent2.putExtra("video_id",id);
                                        startActivity(intent2);
                                    }
                                    else if(type.equals("13")){
                                        Intent intent2= new Intent();
                                        intent2.putExtra("video_id",id);
                                        intent2.putExtra("id",id);
                                        intent2.putExtra("picurl","");
                                        intent2.putExtra("type","0");
                                        intent2.setClass(Comment_notice.this,Video_enter2.class);
                                        startActivity(intent2);
                                    }
                                    else if(type.equals("15")){
                                        // Type 15 opens Video_enter3 with an empty picurl and type
                                        // "5".
                                        Intent intent2= new Intent(Comment_notice.this,Video_enter3.class);
                                        intent2.putExtra("video_id",id);
                                        intent2.putExtra("picurl","");
                                        intent2.putExtra("type","5");
                                        startActivity(intent2);
                                    }
                                    else if(type.equals("18")){
                                        //乌托邦
                                        Intent intent = new Intent(Comment_notice.this, UtopiaDetail.class);
                                        intent.putExtra("id", id+"");
                                        startActivity(intent);
                                    }
                                    else{
                                        // Any other replyType is reported as a deleted post.
                                        Toast.makeText(Comment_notice.this, "帖子已被删除", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else
                                {
                                    Toast.makeText(Comment_notice.this, "评论已被删除", Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(Comment_notice.this, "该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(Comment_notice.this, "服务异常", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {

                        // A missing key or failed parse lands here with no message to the user;
                        // the finally block still cancels the dialog.
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJsonbyString(requestParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gotodetail2(String s) {
    }


}
