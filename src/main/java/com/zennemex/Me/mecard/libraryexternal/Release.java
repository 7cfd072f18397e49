/*
 * Shows the current account's replies as a paged list loaded from a server, and opens the matching
 * detail screen when a row is tapped. onCreateView sets up a progress dialog, requests page 0 and
 * then wires the list and the swipe layout. LoginPost posts a page request, and its Handler
 * appends the parsed rows to the shared list, advances pagenum and tells MyAdapter to redraw.
 * Pull-to-refresh clears the list and resets pagenum before requesting again, while load-more
 * requests whatever page pagenum now holds. A tap calls gotodetail, which looks the reply up by id
 * and picks a screen from its replyType; type "2" re-queries and calls gotodetail again.
 */
package com.zennemex.Me.mecard.libraryexternal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ReceiveBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.sayoverseastudy.utopia.UtopiaDetail;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.HTMLTag;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Release extends Fragment {
    /**
     * Label constant; getSign returns it and it is not used anywhere else in this class.
     */
    public static final String SIGN = "发布评论";
    private Context mContext;
    private ListView release_list;
    private MyAdapter myAdapter;
    /**
     * Backing data shared by MyAdapter, the click listener and both response handlers; LoginPost
     * appends to it and pull-to-refresh clears it, so list positions line up with row positions.
     */
    private ArrayList<ReceiveBean> list = new ArrayList<>();
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based index of the next page to request; it only advances after a page has been parsed
     * without a JSONException, so a failed page is requested again on the next load.
     */
    private int pagenum = 0;
    /**
     * Fixed page size of 10 rows sent with every list request.
     */
    private int pagesize = 10;
    /**
     * Set to "1" when the fragment has arguments and to null otherwise, then passed to
     * MySwipeRefreshLayout together with the refresh listener.
     */
    private String type = null;
    /**
     * Shown at the start of each request and cancelled in each response handler's finally block,
     * so it closes whether parsing succeeds or fails.
     */
    private CustomProgressDialog progressDialog;
    private Bundle bundles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view, and mContext is taken from the new view, so every later
        // Toast, Intent and Glide call uses this context.
        View inflate = View.inflate(getActivity(), R.layout.activity_release, null);
        mContext = inflate.getContext();

        bundles = getArguments();
        // Only whether arguments exist matters here; none of their values are read.
        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }
        // 创建自定义对话框
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        // Keeps the dialog from being dismissed by a tap outside it while a request is running.
        progressDialog.setCanceledOnTouchOutside(false);
        // progressDialog must be created before this call, because LoginPost shows it before it
        // builds the request.
        LoginPost(pagenum, pagesize);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {

        release_list = (ListView) view.findViewById(R.id.release_list);
        myAdapter = new MyAdapter();
        release_list.setAdapter(myAdapter);
        release_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, which matches because getCount returns
                // list.size() and the ListView has no header rows.
                ReceiveBean receiveBean = list.get(position);
                System.out.println("==================" + list.get(position).getId());
                gotodetail(receiveBean);
            }
        });
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);

        //刷新时的监听事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and resets pagenum so the next request fetches page 0; the
                // spinner is hidden at once instead of waiting for the response.
                list.clear();
                myAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                LoginPost(pagenum, pagesize);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);
        // 设置监听
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still posts run() to the message queue of the thread that called
                // onLoad, so the request starts after this callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The loading indicator is turned off before the request is sent, so it
                        // does not wait for the response.
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);

                        // pagenum was already advanced by the previous successful response; after
                        // two pages of 10 rows it holds 2, so this call asks for pageNum 2.
                        LoginPost(pagenum, pagesize);
                    }
                }, 0);
            }
        });


    }


    public void LoginPost(int pageNum, int pageSize) {
        try {

            progressDialog.show();
            // The account id, page number and page size go inside the "params" object of the
            // request that _F builds.
            JSONObject rootJson = _F.createRequestJsonObj("edu/forum/eduforumreply/queryPostReplyListByAccountId", "2");
            rootJson.getJSONObject("params").put("accountid", GetCzz.getUserId(mContext));
            rootJson.getJSONObject("params").put("pageNum", pageNum);
            rootJson.getJSONObject("params").put("pageSize", pageSize);
            System.out.println(rootJson);
            // The response is delivered to this Handler, and msg.obj is converted to a string
            // before it is parsed.
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M rootObj = _F.createResponseJsonObj(msg.obj.toString());
                        // Returning here adds no rows and leaves pagenum unchanged, but the
                        // finally block still cancels the dialog.
                        if (rootObj == null || rootObj.getData() == null) {
                            return;
                        }
                        // If "dataList" is absent, JSONObject.get throws a JSONException, which
                        // the catch below only prints.
                        JSONArray rowData = (JSONArray) rootObj.getData().get("dataList");
                        // Rows are collected in a separate list and added all at once, so a
                        // failure partway through a page leaves the shared list unchanged.
                        ArrayList<ReceiveBean> rows = new ArrayList<>();
                        for (int i = 0; i < rowData.length(); i++) {
                            JSONObject jsonitems = (JSONObject) rowData.get(i);
                            // Each of these reads throws if its key is missing, which ends the
                            // loop early and discards the rows read so far from this page.
                            String share = jsonitems.getString("originAccountName");
                            String note = jsonitems.getString("content");
                            // HTML tags are removed from the reply content and the origin title
                            // before they are stored.
                            note = HTMLTag.delHTMLTag(note);

                            String destination = jsonitems.getString("originLogo");
                            String name = jsonitems.getString("originTitle");
                            name = HTMLTag.delHTMLTag(name);
                            String time = jsonitems.getString("createTime");

                            String id = jsonitems.getString("id");

                            // Expects createTime in the form yyyy-MM-dd HH:mm:ss; if parsing fails
                            // the date stays null, and the adapter then shows an empty time.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//注意更改月份格式为MM，MM才表示月份
                            Date date = null;
                            try {
                                date = simpleDateFormat.parse(time);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The ReceiveBean constructor takes its values by position, so the
                            // order of these arguments decides which getter returns which JSON
                            // field.
                            ReceiveBean receiveBean = new ReceiveBean(id, destination, share, note, name, date);
                            rows.add(receiveBean);

                        }
                        list.addAll(rows);
                        // Advanced only after every row in the page has been read, and just before
                        // the adapter is told to redraw.
                        pagenum += 1;
                        myAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();

                    }

                }


            }, new AnsmipWaitingTools(mContext)
            ).postJson(rootJson);
        } catch (Exception e) {

        }

    }

    public String getSign() {
        return SIGN;
    }

    /**
     * Loads a single reply by id and starts the screen that its replyType maps to, or shows a
     * Toast when the reply is deleted, the type has no target, or the service returns no data.
     */
    public void gotodetail(ReceiveBean receiveBean) {
        try {
            progressDialog.show();

            // Unlike the list request, the id travels as the string "id=<value>" under the root
            // key "canshu" and is sent with postJsonbyString.
            JSONObject rootJson = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
            rootJson.put("canshu", "id=" + receiveBean.getId());
            System.out.println(rootJson);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message message) {

                    try {
                        _M rootObj = _F.createResponseJsonObj(message.obj.toString());
                        if (rootObj != null && rootObj.getData() != null) {
                            JSONObject obj = rootObj.getData();
                            //判断是否被删除
                            if (obj.has("delSign")) {
                                // A delSign of "1" means the reply was deleted; if the key is
                                // missing, the else branch below shows a different Toast.
                                String delSign = obj.getString("delSign");
                                if (delSign.equals("1")) {
                                    Toast.makeText(mContext, "评论已被删除", Toast.LENGTH_LONG).show();
                                } else {
                                    // replyType chooses the target screen, and postId is passed to
                                    // that screen as either "id" or "video_id".
                                    String pageType = obj.getString("replyType");
                                    String detailId = obj.getString("postId");
                                    // Type "1" opens AbroadDetails with both the id and the type.
                                    if (pageType.equals("1")) {
                                        Intent intent = new Intent(mContext, AbroadDetails.class);
                                        intent.putExtra("id", "" + detailId);
                                        intent.putExtra("replyType", "" + pageType);
                                        startActivity(intent);
                                    } else if (pageType.equals("4")) {
                                        // Types "4" and "12" both open TakingDetails; only "4"
                                        // adds the extra "skill" set to "1".
                                        Intent intent = new Intent(mContext, TakingDetails.class);
                                        intent.putExtra("id", "" + detailId);
                                        intent.putExtra("replyType", "" + pageType);
                                        intent.putExtra("skill", "1");
                                        startActivity(intent);
                                    } else if (pageType.equals("12")) {
                                        Intent intent = new Intent(mContext, TakingDetails.class);
                                        intent.putExtra("id", "" + detailId);
                                        intent.putExtra("replyType", "" + pageType);
                                        startActivity(intent);
                                    } else if (pageType.equals("2")) {
                                        // Type "2" fetches the reply named by commendId; if that
                                        // reply is not deleted, a ReceiveBean holding only its id
                                        // is passed back to gotodetail, which repeats the whole
                                        // lookup until some other type is reached.
                                        JSONObject rootJson = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
                                        rootJson.put("canshu", "id=" + obj.getString("commendId"));
                                        AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext, new Handler() {
                                            @Override
                                            public void handleMessage(Message message) {

                                                try {
                                                    _M rootObj = _F.createResponseJsonObj(message.obj.toString());
                                                    if (rootObj != null && rootObj.getData() != null) {
                                                        JSONObject obj = rootObj.getData();
                                                        // Here delSign is read with getString, so a missing
                                                        // key throws, and the catch below only prints the
                                                        // exception.
                                                        if (obj.getString("delSign").equals("1")) {
                                                            Toast.makeText(mContext, "评论已被删除", Toast.LENGTH_LONG).show();

                                                        } else {
                                                            // Only the id is set, because gotodetail reads
                                                            // nothing else from the bean.
                                                            ReceiveBean receiveBean = new ReceiveBean();
                                                            receiveBean.setId(obj.getString("id"));
                                                            gotodetail(receiveBean);
                                                        }

                                                    } else {
                                                        Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }, new AnsmipWaitingTools(mContext));
                                        // The outer handler's finally cancels the dialog while
                                        // this nested request is still running, and the recursive
                                        // gotodetail call shows it again.
                                        ansmipHttpConnection.postJsonbyString(rootJson);


                                    } else if (pageType.equals("3")) {
                                        // Type "3", like any type that no branch handles, only
                                        // shows the "no data" Toast.
                                        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_LONG).show();
                                    } else if (pageType.equals("5") || pageType.equals("6") || pageType.equals("7") || pageType.equals("8")) {
                                        // Types 5 to 8 and 10 to 11 are passed to
                                        // CategoryMap.gotodetailxm together with the id and the
                                        // type.
                                        CategoryMap.gotodetailxm(mContext, detailId, pageType);
                                    } else if (pageType.equals("10") || pageType.equals("11")) {
                                        CategoryMap.gotodetailxm(mContext, detailId, pageType);
                                    } else if (pageType.equals("17")) {
                                        //17   视频
                                        Intent intent = new Intent(mContext, Video_enter2.class);
                                        // Type "17" passes only the video id to Video_enter2; type
                                        // "13" below opens the same screen but also sends an empty
                                        // picurl and type "0".
                                        intent.putExtra("video_id", detailId);
                                        startActivity(intent);
                                    } else if (pageType.equals("13")) {

                                        Intent intent = new Intent();
                                        intent.putExtra("video_id", detailId);
                                        intent.putExtra("picurl", "");
                                        intent.putExtra("type", "0");
                                        intent.setClass(mContext, Video_enter2.class);
                                        startActivity(intent);


                                    } else if (pageType.equals("15")) {
                                        // Type "15" opens Video_enter3 with an empty picurl and
                                        // type "5".
                                        Intent intent = new Intent(mContext, Video_enter3.class);
                                        intent.putExtra("video_id", detailId);
                                        intent.putExtra("picurl", "");
                                        intent.putExtra("type", "5");
                                        startActivity(intent);

                                    } else if (pageType.equals("18")) {
                                        //18 乌托邦
                                        Intent intent = new Intent(mContext, UtopiaDetail.class);
                                        //传值给详情
                                        intent.putExtra("id", detailId);
                                        // Type "18" passes only the id to UtopiaDetail.
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "该帖子或评论已被删除", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancels the dialog on every outcome, including the early Toasts and any
                        // exceptions.
                        progressDialog.cancel();

                    }

                }


            }, new AnsmipWaitingTools(mContext)
            ).postJsonbyString(rootJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws rows straight from the outer list, so the fragment must call notifyDataSetChanged or
     * notifyDataSetInvalidated after each change to that list.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; the click listener reads from list
            // directly, so it does not use this value.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHoler viewHoler;

            // A fresh view is inflated only when none is being recycled; recycled views keep their
            // ViewHoler in the tag, which avoids repeating findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.receive_item, parent, false);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();

            }
            // The portrait path is appended to a fixed base address and loaded by Glide into the
            // circular image view.
            Glide.with(mContext).load("https://files.sample.example/" + list.get(position).getPortrait()).into(viewHoler.receive_portrait);
            viewHoler.receive_name.setText(list.get(position).getName());
            viewHoler.receive_destination.setText("我 评论 " + list.get(position).getDestination());
            viewHoler.receive_share.setText(list.get(position).getShare());
            // Shown as yyyy/MM/dd; a null time, for example one that failed to parse, is displayed
            // as an empty string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            Date time = list.get(position).getTime();
            String date = time == null ? "" : formatter.format(time);
            viewHoler.receive_time.setText(date);
            return convertView;
        }

        /**
         * Holds the five views of one row, looked up once when the row view is created.
         */
        class ViewHoler {


            private CircleImageView receive_portrait;
            private TextView receive_name;
            private TextView receive_destination;
            private TextView receive_time;
            private TextView receive_share;

            public ViewHoler(View view) {

                receive_portrait = (CircleImageView) view.findViewById(R.id.receive_portrait);
                receive_name = (TextView) view.findViewById(R.id.receive_name);

                receive_destination = (TextView) view.findViewById(R.id.receive_destination);
                receive_time = (TextView) view.findViewById(R.id.receive_time);

                receive_share = (TextView) view.findViewById(R.id.receive_share);

            }
        }
    }
}
