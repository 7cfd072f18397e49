/*
 * Lists the comments an account has posted and opens the item each comment belongs to.
 * onCreateView reads the account id from the arguments and sends a reply-list request. Its
 * response reaches handler, which turns each dataList entry into a ReceiveBean, appends it to list
 * and refreshes MyAdapter. Tapping a row sends a query for that reply to handler_detail, which
 * picks a detail screen from replyType; for replyType 2 it first looks up the referenced comment
 * and loops back through gotodetail. Each request shows the shared progress dialog, and each
 * top-level handler cancels it in its finally block.
 */
package com.zennemex.myapplication.school.details.eduinformation.card;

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

public class ReleaseFragment extends Fragment {
    public static final String SIGN = "发布评论";
    private MyListView3 release_list;
    private TextView no_data;
    private MyAdapter myAdapter;
    /**
     * Shared by handler, the adapter and the click listener. Rows are only ever appended, so a
     * position in release_list is also an index into this list.
     */
    private ArrayList<ReceiveBean> list = new ArrayList<>();
    /**
     * Counts page responses that parsed without an exception; handler adds one after each.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    private Context mContext;
    private Bundle bundles;
    /**
     * Set in onCreateView to "1" when the fragment has arguments and to null when it has none.
     */
    private String type = null;//标志位

    /**
     * Sent as accountid in the list request. It is normalized to an empty string when the argument
     * is missing or empty, so the request never carries null.
     */
    private String usr_id = "";
    /**
     * Shown by LoginPost and gotodetail and cancelled in the finally block of handler and
     * handler_detail. Taps outside it do not dismiss it.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_release, null);
        mContext = view.getContext();

        bundles = this.getArguments();//得到从Activity传来的数据
        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }

        // With no arguments usr_id starts as null, and the check below turns that into an empty
        // string as well.
        usr_id = bundles != null ? bundles.getString("usr_id") : null;// 获取传来的参数
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }

        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The fragment instance and its list can outlive the view, so clearing here keeps rows
        // from an earlier view creation from being shown twice.
        list.clear();
        // The request goes out before initView has set up release_list, no_data and myAdapter.
        // handler uses all three when it processes the response.
        LoginPost(pagenum, pagesize);
        initView(view);
        return view;
    }

    private void initView(View view) {
        release_list = (MyListView3) view.findViewById(R.id.release_list);
        no_data = (TextView) view.findViewById(R.id.no_data);
        myAdapter = new MyAdapter();
        release_list.setAdapter(myAdapter);

        release_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter builds row N from list.get(N), so the clicked position indexes the
                // matching bean directly.
                ReceiveBean receiveBean = list.get(position);
                System.out.println("==================" + list.get(position).getId());

                gotodetail(receiveBean);
            }
        });
    }

    /**
     * Builds a request for the queryPostReplyListByAccountId endpoint with type "2" through
     * _F.createRequestJsonObj, writes accountid into its params object and posts it as JSON. The
     * response is delivered to handler. Exceptions thrown while building or sending are caught and
     * dropped.
     */
    public void LoginPost(int pageNum, int pageSize) {
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/queryPostReplyListByAccountId", "2");
            JSONObject params = jsonObject.getJSONObject("params");
            params.put("accountid", usr_id);
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(getActivity(),
                    handler, new AnsmipWaitingTools(mContext));

            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {
        }
    }

    // 点击后进入详情信息
    public void gotodetail(ReceiveBean receiveBean) {
        // Looks up a single reply by id before any navigation happens. The id travels as a query
        // string in the top-level canshu key rather than in params, and the request goes through
        // postJsonbyString. The answer arrives on handler_detail, whose finally block cancels the
        // dialog shown here.
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
            jsonObject.put("canshu", "id=" + receiveBean.getId());
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext,
                    handler_detail, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection.postJsonbyString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the detail response. A null response or null data gives a service-error toast, and a
     * missing delSign gives a post-or-comment-deleted toast. A delSign of "1" gives a
     * comment-deleted toast. In every other case replyType and postId choose where to go.
     */
    private Handler handler_detail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                _M communityResponse = _F.createResponseJsonObj(msg.obj.toString());
                if (communityResponse != null && communityResponse.getData() != null) {

                    JSONObject jsonObject = communityResponse.getData();
                    if (jsonObject.has("delSign")) {//1表示已删除
                        if (!jsonObject.getString("delSign").equals("1")) {
                            // Outcomes by replyType: 1 opens AbroadDetails; 4 and 12 open
                            // TakingDetails, and only 4 adds skill=1; 2 triggers a second lookup;
                            // 5, 6, 7, 8, 10 and 11 go through CategoryMap.gotodetailxm; 17 opens
                            // Video_enter2; 3 and any other value show a no-data toast.
                            String replyType = jsonObject.getString("replyType");
                            String postId = jsonObject.getString("postId");
                            if (replyType.equals("1")) {
                                Intent intent = new Intent(mContext, AbroadDetails.class);
                                intent.putExtra("id", "" + postId);//传递id
                                intent.putExtra("replyType", "" + replyType);//传递类型
                                startActivity(intent);//跳转studyabroad
                            } else if (replyType.equals("4")) {
                                //跳转taking详情
                                Intent intent = new Intent(mContext, TakingDetails.class);
                                intent.putExtra("id", "" + postId);//传递id
                                intent.putExtra("replyType", "" + replyType);//传递类型
                                intent.putExtra("skill", "1");
                                startActivity(intent);//跳转taking
                            } else if (replyType.equals("12")) {
                                //跳转taking详情
                                Intent intent = new Intent(mContext, TakingDetails.class);
                                intent.putExtra("id", "" + postId);//传递id
                                intent.putExtra("replyType", "" + replyType);//传递类型
                                startActivity(intent);//跳转taking
                            } else if (replyType.equals("2")) {
                                // For replyType 2 the target is another comment. Its commendId is
                                // queried on the same endpoint. Unless that comment is marked
                                // deleted, gotodetail runs again with its id, so the chain repeats
                                // until a reply with a different type is reached.
                                JSONObject object = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
                                object.put("canshu", "id=" + jsonObject.getString("commendId"));
                                AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        try {
                                            _M communityResponse = _F.createResponseJsonObj(msg.obj.toString());
                                            if (communityResponse != null && communityResponse.getData() != null) {
                                                JSONObject jsonObject = communityResponse.getData();
                                                if (jsonObject.getString("delSign").equals("1")) {
                                                    Toast.makeText(mContext, "评论已被删除", Toast.LENGTH_LONG).show();
                                                } else {
                                                    // A bean holding only the id is enough, because
                                                    // gotodetail reads nothing else from it.
                                                    ReceiveBean receiveBean = new ReceiveBean();
                                                    receiveBean.setId(jsonObject.getString("id"));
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
                                ansmipHttpConnection.postJsonbyString(object);
                            } else if (replyType.equals("3")) {
                                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_LONG).show();
                            } else if (replyType.equals("5") || replyType.equals("6") || replyType.equals("7")
                                    || replyType.equals("8") || replyType.equals("10") || replyType.equals("11")) {
                                // For these six types, navigation is handed to CategoryMap with
                                // the post id and the type string.
                                CategoryMap.gotodetailxm(mContext, postId, replyType);
                            } else if (replyType.equals("17")) {//视频
                                Intent intent = new Intent(mContext, Video_enter2.class);//视频
                                intent.putExtra("video_id", postId);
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
                // This runs on every path. In the replyType 2 branch, it cancels the dialog once
                // the follow-up request has been sent, and gotodetail shows the dialog again if
                // the chain continues.
                progressDialog.cancel();
            }
        }
    };


    /**
     * Parses a reply-list page. For each dataList entry, HTML tags are stripped from content and
     * originTitle, createTime is parsed with yyyy-MM-dd HH:mm:ss, and a ReceiveBean is appended.
     * no_data is shown instead of the list only when list is still empty after the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                _M communityResponse = _F.createResponseJsonObj(msg.obj.toString());
                // A null response or null data, a missing dataList, or an entry lacking any key
                // read below throws. The catch then prints the error, and the entries already
                // appended stay in list.
                JSONArray jsonArray = (JSONArray) communityResponse.getData().get("dataList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String name = jsonObject.getString("originAccountName");//名字
                    String share = HTMLTag.delHTMLTag(jsonObject.getString("content"));//评论内容
                    String portrait = jsonObject.getString("originLogo");//头像
                    String destination = HTMLTag.delHTMLTag(jsonObject.getString("originTitle"));//原文描述
                    String strsj = jsonObject.getString("createTime");
                    String messageid = jsonObject.getString("id");

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    try {
                        // A createTime that does not match the pattern leaves date null. The bean
                        // is still added, and the adapter shows an empty date for it.
                        date = sdf.parse(strsj);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ReceiveBean receiveBean = new ReceiveBean(messageid, portrait, name, share, destination, date);

                    list.add(receiveBean);
                }
                if (list.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                    release_list.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.GONE);
                    release_list.setVisibility(View.VISIBLE);
                }
                // Reached only when the whole page parsed, so an exception above leaves pagenum
                // and the visibility unchanged.
                pagenum = pagenum + 1;
                myAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Exceptions are caught above. finally ensures the dialog is cancelled
                // whichever way the block exits.
                progressDialog.cancel();
            }
        }
    };

    public String getSign() {
        return SIGN;
    }


    /**
     * Binds list to receive_item rows. getItem and getItemId both return the position itself, so
     * callers read beans from list directly, as the click listener does.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.receive_item, parent, false);
                holder = new ViewHoler(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoler) convertView.getTag();
            }
            // The stored portrait value is a path appended to a fixed file host. Glide loads the
            // image asynchronously into the row's image view, which may be a recycled view.
            Glide.with(mContext).load("https://files.example/" + list.get(position).getPortrait()).into(holder.receive_portrait);
            holder.receive_name.setText(list.get(position).getName());
            // Prefixes the original post's text with 我 评论, so each row reads as the account's own
            // comment on that item.
            holder.receive_destination.setText("我 评论 " + list.get(position).getDestination());
            holder.receive_share.setText(list.get(position).getShare());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date time = list.get(position).getTime();
            // A null time, which comes from a failed parse, shows as empty text. Other times are
            // cut down to yyyy/MM/dd, dropping the clock time.
            String str = time == null ? "" : simpleDateFormat.format(time);
            holder.receive_time.setText(str);

            return convertView;
        }

        /**
         * Holds the five row views, looked up once per inflated row and reused through the view's
         * tag.
         */
        class ViewHoler {
            private CircleImageView receive_portrait;
            private TextView receive_name;
            private TextView receive_destination;
            private TextView receive_time;
            private TextView receive_share;

            public ViewHoler(View itemView) {
                receive_portrait = (CircleImageView) itemView.findViewById(R.id.receive_portrait);
                receive_name = (TextView) itemView.findViewById(R.id.receive_name);
                receive_destination = (TextView) itemView.findViewById(R.id.receive_destination);
                receive_time = (TextView) itemView.findViewById(R.id.receive_time);
                receive_share = (TextView) itemView.findViewById(R.id.receive_share);
            }
        }
    }
}
