/*
 * Shows the signed-in user's like notifications as a paged, pull-to-refresh list that can be
 * switched between three modes, and opens the liked item's detail screen when a row is tapped. In
 * mode 1 (the default) addsdpl fills the list from one endpoint, in mode 2 addfbpl fills it from
 * another, and in mode 0 both run with half the page size each. Both loaders, the mode buttons,
 * refresh and load-more all share mlist, pagenum and hdtype, so every reload must reset pagenum
 * and clear mlist first. Tapped rows of types 3 and 4 first query the reply record, then pick a
 * target screen from its replyType.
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

import com.zennemex.adapter.Praise_item_adapter;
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

/**
 * Each loader appends parsed rows to mlist and then notifies praise_item_adapter; nothing else
 * writes the list apart from the clears done before a reload.
 */
public class Praise_notice extends AppCompatActivity {
    private ImageView back;

    /**
     * Scrolling list inside swipeRefreshLayout; its row positions index directly into mlist in the
     * item click handler.
     */
    private ListView listView;
    private Praise_item_adapter praise_item_adapter;
    /**
     * Rows shared by addsdpl and addfbpl; in mode 0 the two replies append in whatever order they
     * arrive, so rows are not merged or sorted by time.
     */
    private List<Comment> mlist=new ArrayList<>();
    /**
     * Shown by addsdpl, gototiezi and gotodetail, and cancelled in their reply handlers.
     */
    private CustomProgressDialog progressDialog;

    /**
     * A second dialog used only by addfbpl, so that in mode 0 each loader shows and cancels its
     * own dialog.
     */
    private CustomProgressDialog progressDialog1;

    /**
     * category is the dropdown panel of mode buttons and other is the overlay shown behind it;
     * both are shown and hidden together.
     */
    private LinearLayout title_lay,category,other;
    private TextView title;
    private ImageView title_iv;
    /**
     * end is shown in place of the list whenever a reply leaves mlist empty.
     */
    private TextView all,receive,send,end;

    /**
     * true while the dropdown is closed; every path that closes the dropdown sets it back to true
     * so the next title tap opens it.
     */
    boolean flag=true;

    /**
     * Page index sent as pageNum; the first request of a mode uses 0, and each request batch is
     * followed by an increment so the next load-more asks for the following page.
     */
    private int pagenum=0;
    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Current mode: 0 loads both lists with pageSize 5 each, 1 loads only addsdpl with pageSize
     * 10, 2 loads only addfbpl with pageSize 10. It starts at 1 to match the first load and the
     * initial title.
     */
    private int hdtype=1;
    /**
     * Starts the first mode-1 load with pageNum 0, then advances pagenum to 1 and wires the views
     * and listeners.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise);
        // Both dialogs ignore taps outside them, so they stay up until a reply handler cancels
        // them.
        progressDialog=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog1=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog1.setCanceledOnTouchOutside(false);

        // Runs before initview although its reply handler touches mlist, end, swipeRefreshLayout
        // and the adapter; this relies on the reply being delivered through the main thread's
        // message queue, which happens only after onCreate has returned.
        addsdpl(10);
        // The request above has already copied pagenum (0) into its params, so this increment only
        // affects the next load-more.
        pagenum++;
        initview();
        initListener();
    }
    /**
     * Binds the views, attaches the adapter to mlist and sets up pull-to-refresh and load-more.
     */
    private void initview() {
        back=(ImageView)findViewById(R.id.back);
        listView=(ListView) findViewById(R.id.commentstview);
        praise_item_adapter=new Praise_item_adapter(this,mlist);
        listView.setAdapter(praise_item_adapter);
        title_lay=(LinearLayout)findViewById(R.id.title_lay);
        title=(TextView)findViewById(R.id.title);
        title_iv=(ImageView)findViewById(R.id.title_iv);
        category=(LinearLayout)findViewById(R.id.category);
        other=(LinearLayout)findViewById(R.id.other);
        all=(TextView)findViewById(R.id.all);
        receive=(TextView)findViewById(R.id.receive);
        send=(TextView)findViewById(R.id.send);
        // The title starts with the send button's text because the first load is mode 1, the mode
        // the send button selects.
        title.setText(send.getText());
        end=(TextView)findViewById(R.id.end);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black,android.R.color.darker_gray);
        // Pull-to-refresh reloads page 0 of the current mode: clearing mlist and notifying the
        // adapter first keeps the list from showing stale rows, then pagenum is reset, the
        // loader(s) for hdtype run, and pagenum becomes 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mlist.clear();
                praise_item_adapter.notifyDataSetChanged();
                pagenum=0;
                if(hdtype==0){
                    addsdpl(5);
                    addfbpl(5);
                }else if(hdtype==1){
                    addsdpl(10);
                }else if(hdtype==2){
                    addfbpl(10);
                }
                pagenum++;
                // The spinner is stopped right away rather than when the reply arrives; the
                // progress dialogs show that a load is still running.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // With a delay of 0 the load runs on a later pass of the main queue, after onLoad
                // returns. It appends the page at the current pagenum to mlist without clearing
                // it, then advances pagenum; for example, after the first load pagenum is 1, so
                // the first load-more fetches page 1.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        if(hdtype==0){
                            addsdpl(5);
                            addfbpl(5);
                        }else if(hdtype==1){
                            addsdpl(10);
                        }else if(hdtype==2){
                            addfbpl(10);
                        }
                        pagenum++;
                    }
                }, 0);
            }
        });
    }
    /**
     * Wires the back button, row taps, the dropdown and its three mode buttons.
     */
    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
            }
        });


        // Opens a target screen chosen by the row's type, which the loaders parsed from likeType;
        // types outside 1 to 5 do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Comment comment=mlist.get(position);
                // Converts the int type to a string so it can be compared with string literals
                // below.
                String newsType=comment.getType()+"";

                // Type 1 opens the video screen directly, using the row's id (the subjectId) as
                // video_id.
                if (newsType.equals( "1" )){
                    Intent intent=new Intent(Praise_notice.this, Video_enter2.class);
                    intent.putExtra("video_id", comment.getId());
                    startActivity(intent);

                }else if (newsType.equals( "2" )){

                // Types 2 and 5 open nothing and only show a long toast.
                Toast.makeText(Praise_notice.this,"暂无数据",Toast.LENGTH_LONG).show();

                }else if (newsType.equals( "3" )){
                    // Type 3 and type 4 both query the reply record by the row's id; they differ
                    // in how replyType picks the screen.
                    gototiezi(comment.getId());
                }else if (newsType.equals( "4" )){
                    gotodetail(comment);
                }else if (newsType.equals( "5" )){

                    Toast.makeText(Praise_notice.this,"暂无数据",Toast.LENGTH_LONG).show();

                }

            }
        });
        // Toggles the dropdown using flag: opening shows the panel and overlay and switches the
        // arrow icon, closing hides both and restores it.
        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag){
                    category.setVisibility(View.VISIBLE);
                    other.setVisibility(View.VISIBLE);
                    // The overlay is raised first and the panel second, so the panel ends up above
                    // the overlay and both sit above the list.
                    other.bringToFront();
                    category.bringToFront();
                    title_iv.setImageResource(R.drawable.arrow_down_true);
                    flag=false;
                }else {
                    category.setVisibility(View.GONE);
                    other.setVisibility(View.GONE);
                    title_iv.setImageResource(R.drawable.arrow_down);
                    flag=true;
                }
            }
        });
        // Tapping the overlay outside the panel closes the dropdown just like a second title tap.
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other.setVisibility(View.GONE);
                category.setVisibility(View.GONE);
                title_iv.setImageResource(R.drawable.arrow_down);
                flag=true;
            }
        });

        // Mode 0 handler; every mode button follows the same steps: set hdtype, clear the list,
        // highlight itself and reset the other two, copy its text into the title, close the
        // dropdown, and load page 0 before advancing pagenum to 1.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hdtype=0;
                mlist.clear();
                praise_item_adapter.notifyDataSetChanged();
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
                pagenum=0;
                // Two requests with pageSize 5 each, both carrying pageNum 0, so a page in this
                // mode holds up to 10 rows.
                addsdpl(5);
                addfbpl(5);
                pagenum++;
            }
        });
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receive button selects mode 2, which loads through addfbpl.
                hdtype=2;
                mlist.clear();
                praise_item_adapter.notifyDataSetChanged();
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
                pagenum=0;
                addfbpl(10);
                pagenum++;
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button selects mode 1, which loads through addsdpl.
                hdtype=1;
                mlist.clear();
                praise_item_adapter.notifyDataSetChanged();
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
                flag=true;
                pagenum=0;
                addsdpl(10);
                pagenum++;
            }
        });
        // The empty listener still makes the panel clickable, so taps on its background are
        // consumed there instead of reaching the overlay behind it and closing the dropdown.
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Requests one page of mode-1 likes and appends them to mlist. The argument is the page size,
     * while the page index comes from the pagenum field as it stands when the request is built.
     */
    public void addsdpl(int pagenum1){
        try {
            progressDialog.show();
            JSONObject requestJsonObj = _F.createRequestJsonObj("/edu/eduuserlikes/queryAllPageList", "2");
            // Requests go to the current user's account id, taken from GetCzz.
            requestJsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            requestJsonObj.getJSONObject("params").put("pageNum", pagenum);
            requestJsonObj.getJSONObject("params").put("pageSize", pagenum1);
            // The anonymous Handler receives the reply; its handleMessage parses the body, appends
            // rows and updates visibility.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(
                    this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                _M data = _F.createResponseJsonObj(msg.obj
                                        .toString());
                                // A reply with no data or no dataList adds nothing but still
                                // updates the empty-state views below.
                                if (data.getData() != null && data.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray)data.getData().get("dataList");
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject object2 = (JSONObject) jsonArray.get(i);
                                        Comment comment=new Comment();
                                        // Each row's id is the subjectId, which the item click
                                        // handler later uses as a video id or as the reply id to
                                        // query.
                                        comment.setId(object2.get("subjectId").toString());
                                        // The avatar comes from accountIdDetail.headportrait, so a
                                        // missing accountIdDetail throws and ends the loop.
                                        comment.setLogo(((JSONObject)object2.get("accountIdDetail")).getString("headportrait"));
                                        // In this list the user name is the signed-in user and the
                                        // publisher is subjectSponsorName; addfbpl fills these the
                                        // other way round.
                                        comment.setUsername(GetCzz.getUserName(Praise_notice.this));
                                        comment.setTime(object2.getString("likeTime"));
                                        comment.setPublisher(object2.getString("subjectSponsorName"));
                                        // sta is 1 for rows from this loader and 0 for rows from
                                        // addfbpl, which keeps the two kinds apart once mode 0
                                        // mixes them in mlist.
                                        comment.setSta(1);
                                        // likeType goes through GetCzz.NumZer0 before
                                        // Integer.parseInt; a non-numeric result throws, and the
                                        // catch below then leaves the rows added so far in mlist
                                        // without notifying the adapter for this reply.
                                        comment.setType(Integer.parseInt(GetCzz.NumZer0(object2.get("likeType").toString())));
                                        // Html.fromHtml removes markup from likeTitle so the list
                                        // shows plain text.
                                        comment.setTitle(Html.fromHtml(object2.getString("likeTitle")).toString());
                                        mlist.add(comment);
                                    }
                                    // The check uses the whole of mlist, not this reply; in mode 0
                                    // an empty reply still keeps the list visible if the other
                                    // loader already added rows.
                                    if (mlist.size()==0){
                                        end.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    }else{
                                        end.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    }

                                    // Notifies once per reply, after all its rows have been added.
                                    praise_item_adapter.notifyDataSetChanged();
                                }else {
                                    // With no dataList, the empty state shows only if nothing has
                                    // been loaded so far; a load-more that returns nothing keeps
                                    // the current rows on screen.
                                    if (mlist.size()==0){
                                        end.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    }else{
                                        end.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse or cast failures are only printed; the user sees no error.
                                e.printStackTrace();
                            }finally {
                                // The dialog is cancelled whether parsing succeeded or not, so a
                                // bad reply cannot leave it on screen.
                                progressDialog.cancel();
                            }
                        }
                    },
                    new AnsmipWaitingTools(this));
            // Sends the request built above; if building it throws, the outer catch prints the
            // error and the dialog shown above stays up.
            connection.postJson(requestJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works like addsdpl, but queries queryAllLikedPageList and uses progressDialog1; its replies
     * append to the same mlist.
     */
    public void addfbpl(int pagenum1){
        try {
            // Its own dialog, so in mode 0 an addsdpl reply cancelling progressDialog does not
            // hide this one.
            progressDialog1.show();
            JSONObject requestJsonObj = _F.createRequestJsonObj("/edu/eduuserlikes/queryAllLikedPageList", "2");
            requestJsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            requestJsonObj.getJSONObject("params").put("pageNum", pagenum);
            requestJsonObj.getJSONObject("params").put("pageSize", pagenum1);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(
                    this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                _M data = _F.createResponseJsonObj(msg.obj
                                        .toString());
                                if (data.getData() != null && data.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray)data.getData().get("dataList");
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject object2 = (JSONObject) jsonArray.get(i);
                                        Comment comment=new Comment();
                                        comment.setId(object2.get("subjectId").toString());
                                        comment.setLogo(((JSONObject)object2.get("accountIdDetail")).getString("headportrait"));
                                        // In this list the user name is accountIdDetail.nickname,
                                        // and the publisher is the fixed label set on the next
                                        // line.
                                        comment.setUsername(((JSONObject)object2.get("accountIdDetail")).getString("nickname"));
                                        comment.setTime(object2.getString("likeTime"));
                                        comment.setPublisher("我");
                                        // sta 0 marks rows from this loader.
                                        comment.setSta(0);
                                        comment.setType(Integer.parseInt(GetCzz.NumZer0(object2.get("likeType").toString())));
                                        comment.setTitle(Html.fromHtml(object2.getString("likeTitle")).toString());
                                        mlist.add(comment);
                                    }
                                    if (mlist.size()==0){
                                        end.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    }else{
                                        end.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    }

                                    praise_item_adapter.notifyDataSetChanged();
                                }else {
                                    if (mlist.size()==0){
                                        end.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    }else{
                                        end.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                progressDialog1.cancel();
                            }
                        }
                    },
                    new AnsmipWaitingTools(this));
            connection.postJson(requestJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 查询回复，按回复类型打开对应详情页
    public void gototiezi(String id) {
        // Looks up the reply with the given id and opens the post it belongs to, choosing the
        // screen from replyType; used for rows of type 3.
        try {
            progressDialog.show();
            final JSONObject object = _F.createRequestJsonObj(
                    "/edu/forum/eduforumreply/query", "2");
            // Unlike the list loaders, the id goes into a top-level canshu field as an id= query
            // string and is sent with postJsonbyString instead of being placed in params.
            object.put("canshu", "id=" + id);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(
                    this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                _M apiResp = _F.createResponseJsonObj(msg.obj
                                        .toString());
                                // A null reply or null data opens nothing and shows no message;
                                // the finally block still cancels the dialog.
                                if (apiResp != null && apiResp.getData() != null) {
                                    JSONObject object2 = apiResp.getData();
                                    // A record without delSign, or with a delSign of 1, is
                                    // reported as deleted.
                                    if (object2.has("delSign") && !object2.getString("delSign").equals("1")){
                                        String postId=object2.getString("postId");
                                        String type=object2.getString("replyType");

                                        // Reply types 1, 2, 3 and 8 open AbroadDetails, 4 opens
                                        // TakingDetails with skill set, and any other type opens
                                        // TakingDetails with an empty replyType. All three pass
                                        // the reply's postId, the post or article it belongs to.
                                        if (type.equals("1")||type.equals("2")||type.equals("3")||type.equals("8")){
                                            Intent intent=new Intent(Praise_notice.this, AbroadDetails.class);
                                            intent.putExtra("id",postId);
                                            intent.putExtra("replyType",type+"");
                                            startActivity(intent);

                                        }else if(type.equals("4")){
                                            Intent intent=new Intent(Praise_notice.this, TakingDetails.class);
                                            intent.putExtra("id",postId);
                                            intent.putExtra("replyType",type+"");
                                            intent.putExtra("skill","1");
                                            startActivity(intent);
                                        }else{
                                            Intent intent=new Intent(Praise_notice.this, TakingDetails.class);
                                            intent.putExtra("id",postId);
                                            intent.putExtra("replyType","");
                                            startActivity(intent);
                                        }
                                    }else{

                                        Toast.makeText(Praise_notice.this,"该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Cancelled after any startActivity or toast above, and also when
                                // the reply fails to parse.
                                progressDialog.cancel();
                            }
                        }
                    },
                    new AnsmipWaitingTools(this));
            connection.postJsonbyString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //查询评论
    public void gotodetail(final Comment falgtie) {
        // Looks up the reply with the row's id and routes by its replyType. Type 2 means the reply
        // answers another comment, so the parent is looked up through commendId and this method
        // calls itself with the parent's id, climbing the chain until a different type is found.
        try {
            progressDialog.show();
            final JSONObject object = _F.createRequestJsonObj(
                    "/edu/forum/eduforumreply/query", "2");
            object.put("canshu", "id=" + falgtie.getId());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(
                    this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                _M apiResp = _F.createResponseJsonObj(msg.obj
                                        .toString());
                                if (apiResp != null && apiResp.getData() != null) {
                                    JSONObject object2 = apiResp.getData();
                                    // Three outcomes: no delSign shows the generic deleted toast,
                                    // a delSign of 1 shows the comment-deleted toast, and anything
                                    // else routes by replyType.
                                    if (object2.has("delSign")) {
                                        String s=object2.getString("delSign");
                                        if (!s.equals("1")) {

                                            String type=object2.getString("replyType");
                                            String id=object2.getString("postId");
                                            // Type 1 opens AbroadDetails with the postId. Unlike
                                            // gototiezi, types 2, 3 and 8 go to other branches
                                            // here.
                                            if (type.equals("1")){
                                                Intent intent=new Intent(Praise_notice.this, AbroadDetails.class);
                                                intent.putExtra("id",""+id);
                                                intent.putExtra("replyType",""+type);
                                                startActivity(intent);

                                            }else if(type.equals("4")){

                                                // Type 4 opens TakingDetails with skill set to 1, as
                                                // gototiezi does.
                                                Intent intent=new Intent(Praise_notice.this, TakingDetails.class);
                                                intent.putExtra("id",""+id);
                                                intent.putExtra("replyType",""+type);
                                                intent.putExtra("skill","1");
                                                startActivity(intent);
                                            }else if(type.equals("12")){
                                                // Type 12 opens TakingDetails without the skill
                                                // extra and with replyType 12.
                                                Intent intent=new Intent(Praise_notice.this, TakingDetails.class);
                                                intent.putExtra("id",""+id);
                                                intent.putExtra("replyType",""+type);
                                                startActivity(intent);
                                            }else if(type.equals("2")){//评论的评论
                                                // Queries the parent reply by commendId with the
                                                // same endpoint and request shape as the outer
                                                // query.
                                                JSONObject object = _F.createRequestJsonObj(
                                                        "/edu/forum/eduforumreply/query", "2");
                                                object.put("canshu", "id=" + object2.getString("commendId"));
                                                AnsmipHttpConnection connection = new AnsmipHttpConnection(
                                                        Praise_notice.this,
                                                        new Handler() {
                                                            @Override
                                                            public void handleMessage(Message msg) {
                                                                // This nested handler cancels no dialog; the outer
                                                                // finally has already run by the time this reply
                                                                // arrives, and the recursive call shows and cancels
                                                                // progressDialog itself.
                                                                try {
                                                                    _M apiResp = _F.createResponseJsonObj(msg.obj
                                                                            .toString());
                                                                    if (apiResp != null && apiResp.getData() != null) {
                                                                        JSONObject object2 = apiResp.getData();
                                                                        // A parent reply without delSign makes getString
                                                                        // throw, which the catch only prints, so nothing
                                                                        // opens and no toast appears.
                                                                        String s=object2.getString("delSign");
                                                                        if (!s.equals("1")) {
                                                                            Comment comment=new Comment();
                                                                            comment.setId(object2.getString("id"));
                                                                            // Only the id is set on the new Comment because
                                                                            // gotodetail reads nothing else from it. Example: a
                                                                            // type-2 reply whose commendId points at a type-1
                                                                            // reply leads to three queries in turn and ends by
                                                                            // opening AbroadDetails with that parent's postId.
                                                                            gotodetail(comment);

                                                                        }else{
                                                                            // The parent comment exists but has a delSign of 1.
                                                                            Toast.makeText(Praise_notice.this,"评论已被删除", Toast.LENGTH_LONG).show();
                                                                        }

                                                                    }
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        },
                                                        new AnsmipWaitingTools(Praise_notice.this));
                                                connection.postJsonbyString(object);
                                            }else if(type.equals("3")){//帖子
                                                // Type 3 opens nothing and shows a toast saying the
                                                // post was deleted.
                                                Toast.makeText(Praise_notice.this,"帖子已被删除",Toast.LENGTH_LONG).show();
                                            }else if(type.equals("5")||type.equals("6")
                                                    ||type.equals("7")||type.equals("8")
                                                    ||type.equals("10")||type.equals("11")){
                                                // Types 5, 6, 7, 8, 10 and 11 pass the postId and
                                                // the type string to CategoryMap.gotodetailxm, which
                                                // picks the screen.
                                                System.out.println("insID"+id);
                                                CategoryMap.gotodetailxm(Praise_notice.this,id,type);

                                            }else if(type.equals("13")){
                                                // Type 13 opens Video_enter2 with the postId as both
                                                // video_id and id, an empty picurl and type 0.
                                                Intent intent = new Intent();
                                                intent.putExtra("video_id", id);
                                                intent.putExtra("id", id);
                                                intent.putExtra("picurl","");
                                                intent.putExtra("type", "0");
                                                intent.setClass(Praise_notice.this, Video_enter2.class);
                                                startActivity(intent);

                                            }else if(type.equals("15")){
                                                // Type 15 opens Video_enter3 with type 5 and no id
                                                // extra.
                                                Intent intent = new Intent(Praise_notice.this, Video_enter3.class);
                                                intent.putExtra("video_id", id);
                                                intent.putExtra("picurl", "");
                                                intent.putExtra("type", "5");
                                                startActivity(intent);

                                            }else if(type.equals("18")){//乌托邦
                                                // Type 18 opens UtopiaDetail with only the postId.
                                                Intent intent=new Intent(Praise_notice.this, UtopiaDetail.class);
                                                intent.putExtra("id",id);
                                                startActivity(intent);

                                            }else{
                                                // Any other replyType, such as 9, 14, 16 or 17, is
                                                // reported as a deleted post.
                                                Toast.makeText(Praise_notice.this,"帖子已被删除",Toast.LENGTH_LONG).show();
                                            }

                                        }else{
                                            // delSign 1 on the looked-up reply itself.
                                            Toast.makeText(Praise_notice.this,"评论已被删除", Toast.LENGTH_LONG).show();
                                        }

                                    }else{
                                        // Same message gototiezi shows when delSign is missing or
                                        // 1.
                                        Toast.makeText(Praise_notice.this,"该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Covers the outer query only; a type-2 lookup relies on the
                                // recursive call to show and cancel the dialog again.
                                progressDialog.cancel();
                            }
                        }
                    },
                    new AnsmipWaitingTools(this));
            connection.postJsonbyString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
