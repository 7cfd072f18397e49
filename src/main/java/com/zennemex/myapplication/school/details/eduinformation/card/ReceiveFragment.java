/*
 * Loads the replies that other users posted to one account's forum content, shows them as rows in
 * a list, and opens a detail screen for a tapped reply. onCreateView reads the account id from the
 * arguments, binds an adapter to the shared list, then calls LoginPost, whose handler turns each
 * dataList entry into a ReceiveBean, appends it and refreshes the adapter. A tap calls gotodetail,
 * which asks the server for that reply and picks a screen from its replyType. For replyType "2" it
 * first looks up the referenced reply and calls gotodetail again with that id. The progress dialog
 * is shown before each request and cancelled in the first handler's finally block.
 */
package com.zennemex.myapplication.school.details.eduinformation.card;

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
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ReceiveBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.HTMLTag;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.school.MyListView3;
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

/**
 * The list, the page counter and the dialog are fields, so the loader, the adapter and the click
 * listener all work on the same objects.
 */
public class ReceiveFragment extends Fragment {
    private Context mContext;
    private TextView no_data;
    private MyListView3 receive_list;
    /**
     * Holds rows in the order the server sent them. It is filled only by LoginPost's handler and
     * is read by position in both getView and the click listener.
     */
    private ArrayList<ReceiveBean> list = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Reset to 0 in onCreateView and raised by one after each response that parses, even when
     * dataList is empty.
     */
    private int pagenum = 0;
    /**
     * Passed as the size argument on the first load.
     */
    private int pagesize = 10;
    public AnsmipWaitingTools ansmipTools;
    private CustomProgressDialog progressDialog;
    /**
     * Constant label that getSign returns.
     */
    public static final String SIGN = "收到评论";
    private String usr_id = "";
    /**
     * Set to "1" whenever any arguments bundle exists, whatever it holds.
     */
    private String type = null;
    private Bundle bundles;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container argument is never used.
        View view = View.inflate(getActivity(), R.layout.fragment_receive, null);
        // 上下文对象
        mContext = view.getContext();
        // getArguments returns null when the fragment was created without a bundle, and both type
        // and usr_id are derived from this one value.
        bundles = getArguments();
        if (bundles != null) {
            type = "1";
        }else {
            type = null;
        }

        // With no bundle or no "usr_id" key this gives null. The check below turns null or "" into
        // "", so accountid is always sent as a string.
        usr_id = bundles != null ? bundles.getString("usr_id") : null;
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }

        // Must be created before LoginPost runs, because LoginPost shows it at once.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView(view);
        // The field outlives the view, so it is cleared and the page count reset before the first
        // load of each new view, which keeps rows from showing twice.
        list.clear();
        pagenum = 0;
        LoginPost(pagenum,pagesize);
        return view;
    }

    private void initView(View view) {
        receive_list = view.findViewById(R.id.receive_list);
        no_data = view.findViewById(R.id.no_data);
        // The adapter keeps a reference to this same list rather than its own copy.
        myAdapter = new MyAdapter(list);
        receive_list.setAdapter(myAdapter);
        receive_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's position is used directly as an index into the list.
                ReceiveBean ReceiveBean = list.get(position);
                gotodetail(ReceiveBean);
            }
        });
    }

    //刷新
    public void LoginPost(int num, int size) {
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/queryReceiveReplyListByAccountId","2");
            // accountid goes inside the nested "params" object of the request, not at its top
            // level.
            JSONObject jsonObject22 = jsonObject.getJSONObject("params");
            jsonObject22.put("accountid",usr_id);
            System.out.println(jsonObject);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(mContext);
            // A Handler built with no Looper binds to the thread that creates it. That is the main
            // thread here, so handleMessage may touch the views and the dialog.
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // msg.obj is turned into text and parsed into the response wrapper. Its
                        // data object must hold a "dataList" array.
                        _M responseJsonObj = _F.createResponseJsonObj(msg.obj
                                .toString());
                        JSONObject obj = responseJsonObj.getData();
                        // Rows are appended to the shared list, cleared only when the view is created. Each call adds
                        // to what is already shown, and the adapter sees the change because it
                        // holds this same list instance.
                        JSONArray dataArray = (JSONArray)obj.get("dataList");
                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject jsonObject = (JSONObject) dataArray.get(i);
                            String name = jsonObject.getString("accountName");
                            // Only an empty name is replaced. org.json's getString throws on a
                            // missing key, and that stops the rest of the page through the outer
                            // catch.
                            if (TextUtils.isEmpty(name)) {
                                name = "";
                            }
                            String destination = jsonObject.getString("content");
                            // HTML tags are removed from the content and, below, from the title
                            // before they are stored, so each row shows plain text.
                            destination = HTMLTag.delHTMLTag(destination);
                            String portrait = jsonObject.getString("logo");
                            String share = jsonObject.getString("originTitle");
                            share = HTMLTag.delHTMLTag(share);
                            String time = jsonObject.getString("createTime");
                            String id = jsonObject.getString("id");
                            // A createTime that does not match this pattern leaves date null.
                            // getView later shows that row's time as an empty string.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = null;
                            try {
                                date = format.parse(time);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Arguments go in the order id, portrait, name, content, title, date.
                            ReceiveBean ReceiveBean = new ReceiveBean(id, portrait, name, destination, share, date);
                            list.add(ReceiveBean);
                        }
                        // This tests the whole list, not the page just parsed. Once any rows
                        // exist, an empty later page keeps the list visible.
                        if (list.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            receive_list.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            receive_list.setVisibility(View.VISIBLE);
                        }

                        pagenum++;

                        //更新数据
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success and after an exception alike, so the dialog never
                        // stays up after a response arrives.
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools).postJson(jsonObject);

        } catch (Exception e) {
        }

    }


    /**
     * Fetches one reply by its id and then branches. A missing delSign, a delSign of "1" or a
     * missing response each show a toast. Otherwise replyType chooses the screen that opens next.
     */
    public void gotodetail(ReceiveBean mBean) {
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
            // The id goes at the top level as a query-style string. For example, a bean id "42" is
            // sent as "id=42".
            jsonObject.put("canshu", "id=" + mBean.getId());
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(mContext);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M responseJsonObj = _F.createResponseJsonObj(msg.obj
                                .toString());
                        if (responseJsonObj != null && responseJsonObj.getData() != null) {
                            JSONObject obj = responseJsonObj.getData();
                            // A missing "delSign" gives the post-or-comment-deleted toast. A value
                            // of "1" gives the comment-deleted toast.
                            if (obj.has("delSign")) {
                                if (!obj.getString("delSign").equals("1")) {
                                    String replyType = obj.getString("replyType");
                                    String postId = obj.getString("postId");
                                    // replyType "1" opens AbroadDetails. "4" and "12" both open
                                    // TakingDetails, and only "4" adds skill="1". Each of them
                                    // passes postId as "id".
                                    if (replyType.equals("1")) {
                                        Intent intent = new Intent(mContext, AbroadDetails.class);
                                        intent.putExtra("id", "" + postId);
                                        intent.putExtra("replyType", "" + replyType);
                                        startActivity(intent);
                                    } else if (replyType.equals("4")) {
                                        Intent intent = new Intent(mContext, TakingDetails.class);
                                        intent.putExtra("id", "" + postId);
                                        intent.putExtra("replyType", "" + replyType);
                                        intent.putExtra("skill", "1");
                                        startActivity(intent);
                                    } else if (replyType.equals("12")) {
                                        Intent intent = new Intent(mContext, TakingDetails.class);
                                        intent.putExtra("id", "" + postId);
                                        intent.putExtra("replyType", "" + replyType);
                                        startActivity(intent);
                                    } else if (replyType.equals("2")) {
                                        // For replyType "2" the reply refers to another reply
                                        // through commendId. That reply is looked up, and if it is
                                        // not deleted gotodetail runs again with its id, so a
                                        // chain of type-2 replies costs one more pair of requests
                                        // for each level.
                                        JSONObject jsonObject = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
                                        jsonObject.put("canshu", "id=" + obj.getString("commendId"));
                                        AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(mContext);
                                        AnsmipHttpConnection connection = new AnsmipHttpConnection(mContext, new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                try {
                                                    _M responseJsonObj = _F.createResponseJsonObj(msg.obj.toString());
                                                    if (responseJsonObj != null && responseJsonObj.getData() != null) {
                                                        JSONObject obj = responseJsonObj.getData();
                                                        // Unlike the outer handler, this one reads delSign
                                                        // with getString and no has() check. A missing key
                                                        // throws and is only logged.
                                                        String delSign = obj.getString("delSign");
                                                        if (delSign.equals("1")) {
                                                            Toast.makeText(mContext, "评论已被删除", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            // gotodetail reads only getId, so a bean holding
                                                            // nothing but the id is enough.
                                                            ReceiveBean mBean = new ReceiveBean();
                                                            mBean.setId(obj.getString("id"));
                                                            gotodetail(mBean);
                                                        }
                                                    } else {
                                                        Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, ansmipWaitingTools);
                                        connection.postJsonbyString(jsonObject);

                                    } else if (replyType.equals("3")) {
                                        // Type "3" and every type not listed below end in the same
                                        // toast.
                                        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_LONG).show();
                                    } else if (replyType.equals("5") || replyType.equals("6") || replyType.equals("7") || replyType
                                            .equals("8") || replyType.equals("10") || replyType.equals("11")) {
                                        // Types 5, 6, 7, 8, 10 and 11 are handed to
                                        // CategoryMap.gotodetailxm with the context, postId and
                                        // replyType.
                                        CategoryMap.gotodetailxm(mContext, postId,replyType);
                                    } else if (replyType.equals("17")) {
                                        // Type "17" opens the video screen and passes postId under
                                        // "video_id".
                                        Intent intent = new Intent(mContext, Video_enter2.class);
                                        intent.putExtra("video_id",postId);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, "评论已被删除", Toast.LENGTH_LONG).show();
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
                        // On the type-2 path this runs right after the nested request is sent. The
                        // dialog is therefore hidden while that lookup waits, and only the
                        // recursive gotodetail shows it again.
                        progressDialog.cancel();
                    }
                }
            }, ansmipWaitingTools);
            connection.postJsonbyString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //收到回复
    class MyAdapter extends BaseAdapter {
        /**
         * The same list object as the fragment's field, so notifyDataSetChanged sees every row
         * that LoginPost appends.
         */
        private ArrayList<ReceiveBean> arrayList;

        public MyAdapter(ArrayList<ReceiveBean> array) {
            this.arrayList = array;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return arrayList==null?0:arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the bean. The click listener reads beans
            // from the list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            // The row layout is inflated only when no recycled view is given. Its child views are
            // looked up once and kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.receive_item, parent,false);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            //获取头像图片
            Glide.with(mContext).load("https://files.app.example/"+ arrayList.get(position).getPortrait()).into(viewHoler.receive_portrait);
            //获取名字
            viewHoler.receive_name.setText(arrayList.get(position).getName());
            // A fixed prefix is put in front of the stored content.
            viewHoler.receive_destination.setText("评论了："+arrayList.get(position).getDestination());
            //获取分享内容
            viewHoler.receive_share.setText(arrayList.get(position).getShare());
            //时间转化为字符串
            Date date = arrayList.get(position).getTime();
            // Uses the same pattern the handler parsed with, so a time that was read prints back
            // in the same form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = date == null ? "" : simpleDateFormat.format(date);
            viewHoler.receive_time.setText(time);
            return convertView;
        }

        /**
         * Caches the avatar and the four text views of one row so findViewById is not repeated on
         * each bind.
         */
        class ViewHoler {
            private CircleImageView receive_portrait;
            private TextView receive_name, receive_destination, receive_time, receive_share;

            public ViewHoler(View view) {
                //获取头像图片
                receive_portrait = (CircleImageView) view.findViewById(R.id.receive_portrait);
                //获取名字
                receive_name = (TextView) view.findViewById(R.id.receive_name);
                //获取评论内容
                receive_destination = (TextView) view.findViewById(R.id.receive_destination);
                //获取时间
                receive_time = (TextView) view.findViewById(R.id.receive_time);
                //获取分享的内容
                receive_share = (TextView) view.findViewById(R.id.receive_share);

            }
        }
    }


    /**
     * Returns the SIGN constant.
     */
    public String getSign(){
        return SIGN;
    }
}
