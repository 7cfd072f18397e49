/*
 * Lists one account's forum posts and routes a tapped post to a detail screen according to its
 * type. onCreateView reads the account id, shows a progress dialog, posts the list request and
 * then binds the views. The reply appends parsed posts to list, toggles the empty text and
 * refreshes the single adapter. Type "1" posts first go through gototiezi, which asks the server
 * for the post. It reports a deleted post with a toast and otherwise picks the detail activity
 * from the server's replyType. Both requests share one progress dialog, which each handler's
 * finally block closes.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.ArticleBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleFragment extends Fragment {


    /**
     * A fixed label that getSign hands out.
     */
    public static final String SIGN = "发布";
    private MyListView3 article_list;
    /**
     * Starts empty and only grows. Each successful list response appends to it, so a second
     * selectArticle call adds its items after the existing ones instead of replacing them.
     */
    private ArrayList<ArticleBean> list = new ArrayList<>();
    private Context mContext;
    private MyAdapter myAdapter;
    private int pagenum = 0;
    private int pagesize = 10;
    private TextView no_data;
    private CustomProgressDialog progressDialog;
    private String type = null;
    private Bundle bundles;
    private String usr_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_article2, null);
        mContext = view.getContext();
        bundles = this.getArguments();
        // type becomes "1" whenever any arguments exist, whatever they contain, and stays null
        // otherwise.
        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }
        // This read uses getArguments() without the null test above, so the fragment must have
        // arguments here. A missing or empty id becomes "".
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }

        // Touches outside the dialog don't close it. Only the handlers' finally blocks cancel it.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The request is posted before initView assigns article_list, no_data and myAdapter. The
        // reply handler uses all three, so it must run after initView.
        selectArticle(pagenum, pagesize);
        initView(view);
        return view;
    }




    private void initView(View view) {
        article_list = (MyListView3) view.findViewById(R.id.article_list);
        no_data = (TextView) view.findViewById(R.id.no_data);
        myAdapter = new MyAdapter();
        article_list.setAdapter(myAdapter);
        article_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断跳转的类型
                String replyType = list.get(position).getType();
                // Type "1" makes a server round-trip first, so a deleted post can be reported
                // instead of opened.
                if (replyType.equals("1")) {
                    gototiezi(list.get(position).getId());
                } else if (replyType.equals("2")) {
                    Intent intent = new Intent(mContext, TakingDetails.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("replyType", replyType);
                    // Types "2" and "3" both open TakingDetails, and only "2" adds the skill
                    // extra.
                    intent.putExtra("skill", "1");
                    startActivity(intent);//跳转到详情页面
                } else if (replyType.equals("3")) {
                    Intent intent = new Intent(mContext, TakingDetails.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("replyType", replyType);
                    startActivity(intent);//跳转到详情页面
                }
            }
        });
    }

    public void selectArticle(int pagenum, int pagesize) {
        try {
            // Shown before the request. The handler's finally block cancels it whether parsing
            // succeeds or fails.
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumpost/queryMyPostListByAccountId", "2");
            JSONObject json = object.getJSONObject("params");
            json.put("accountid", usr_id);
            System.out.println(object);
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M ar = _F.createResponseJsonObj(msg.obj.toString());
                        JSONObject jsObject = ar.getData();
                        JSONArray array = (JSONArray) jsObject.get("dataList");

                        System.out.println("zzzzzzzzzzzzzzzz" + array.toString());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            String content = object.getString("content");//发帖内容
                            String id = object.getString("id");//帖子id
                            String createTime = object.getString("createTime");//发帖时间
                            // The Java literal is a backslash followed by a slash. An escaped
                            // separator such as "a\/b" becomes "a-b", and plain slashes are left
                            // alone.
                            createTime = createTime.replace("\\/", "-");
                            String title = object.getString("title");//发帖标题
                            String likeCount = object.getString("likeCount");//发帖点赞数
                            // A JSON null prints as "null", so a null or empty count is stored as
                            // "0". For example, likeCount null gives "0" and 5 gives "5". The
                            // getString just above runs first and throws if the key is absent.
                            if (object.get("likeCount").toString().equals("null") || object.get("likeCount").toString().equals("")) {
                                likeCount = "0";
                            } else {
                                likeCount = object.getString("likeCount");
                            }
                            String replyCount = object.getString("replyCount");//发帖评论数
                            String popularityCount = object.getString("popularityCount");//发帖浏览数
                            if (object.get("popularityCount").toString().equals("null") || object.get("popularityCount").toString().equals("")) {
                                popularityCount = "0";
                            } else {
                                popularityCount = object.getString("popularityCount");
                            }
                            String replyType = object.getString("replyType");
                            String publishType = object.getString("publishType");
                            ArticleBean articleBean = null;
                            articleBean = new ArticleBean(id, title, content, likeCount, replyCount, popularityCount, createTime, publishType, replyType);


                            // Items are appended one at a time. A parse failure part-way through
                            // keeps this response's earlier items in list, but skips the
                            // visibility toggle and the adapter refresh below.
                            list.add(articleBean);
                        }
                        if (list.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            article_list.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            article_list.setVisibility(View.VISIBLE);
                        }
                        // The page counter advances only when the whole response parsed, because
                        // any exception skips this line.
                        ArticleFragment.this.pagenum = ArticleFragment.this.pagenum + 1;
                        myAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(object);
        }catch (Exception e){ }
    }

    public void gototiezi(final String postId) {
        try {
            progressDialog.show();
            // Unlike the list request, the post id goes in a top-level "canshu" field as "id="
            // plus the id, and it is sent with postJsonbyString.
            JSONObject jsonObject = _F.createRequestJsonObj("/edu/forum/eduforumreply/query", "2");
            jsonObject.put("canshu", "id=" + postId);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M ar = _F.createResponseJsonObj(msg.obj.toString());
                        // A null response wrapper or missing data shows the service-error toast
                        // instead.
                        if (ar != null && ar.getData() != null) {
                            JSONObject jsObject = ar.getData();
                            // A response without a "delSign" key, or with a delSign of 1, is
                            // treated as a deleted post.
                            if (!jsObject.has("delSign") || jsObject.getString("delSign").equals("1")) {
                                Toast.makeText(mContext, "该帖子已被删除", Toast.LENGTH_LONG).show();
                            } else {
                                String id = postId;
                                String replyType = jsObject.getString("replyType");
                                // Server types 1, 2, 3 and 8 open AbroadDetails, and 4 opens
                                // TakingDetails with the skill extra. Any other value opens
                                // TakingDetails with an empty replyType. For example, replyType
                                // "8" goes to AbroadDetails carrying the id and "8".
                                if (replyType.equals("1") || replyType.equals("2") || replyType.equals("3") || replyType.equals("8")) {
                                    Intent intent = new Intent(mContext, AbroadDetails.class);
                                    intent.putExtra("id", "" + id);
                                    intent.putExtra("replyType", "" + replyType);
                                    startActivity(intent);
                                } else if (replyType.equals("4")) {
                                    Intent intent = new Intent(mContext, TakingDetails.class);
                                    intent.putExtra("id", "" + id);
                                    intent.putExtra("replyType", "" + replyType);
                                    intent.putExtra("skill", "1");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, TakingDetails.class);
                                    intent.putExtra("id", "" + id);
                                    intent.putExtra("replyType", "");
                                    startActivity(intent);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJsonbyString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. The click listener reads list directly instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.article_item, parent, false);
                holer = new ViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            holer.article_title.setText(list.get(position).getTitle());
            holer.article_share.setText(HtmlUtil.delHTMLTag(list.get(position).getShare()));
            // A second guard on top of the parser's "0" fallback, for beans whose counts arrive
            // null or empty.
            if (list.get(position).getLikeNum() == null || list.get(position).getLikeNum().equals("")) {
                holer.like_num.setText("0");
            } else {
                holer.like_num.setText(list.get(position).getLikeNum());
            }
            holer.comment_num.setText(list.get(position).getCommentNum());
            if (list.get(position).getBrowseNum() == null || list.get(position).getBrowseNum().equals("")) {
                holer.browse_num.setText("0");
            } else {
                holer.browse_num.setText(list.get(position).getBrowseNum());
            }
            // Shows createTime as stored, with escaped separators already replaced during parsing.
            holer.article_time.setText(list.get(position).getTime());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHoler {
            private TextView article_title, article_share, like_num, comment_num, browse_num, article_time;
            private Button article_like, article_comment, article_browse;

            public ViewHoler(View convertView) {
                article_title = (TextView) convertView.findViewById(R.id.article_title);
                article_share = (TextView) convertView.findViewById(R.id.article_share);
                article_like = (Button) convertView.findViewById(R.id.article_like);
                like_num = (TextView) convertView.findViewById(R.id.like_num);
                article_comment = (Button) convertView.findViewById(R.id.article_comment);
                comment_num = (TextView) convertView.findViewById(R.id.comment_num);
                article_browse = (Button) convertView.findViewById(R.id.article_browse);
                browse_num = (TextView) convertView.findViewById(R.id.browse_num);
                article_time = (TextView) convertView.findViewById(R.id.article_time);
            }
        }
    }

    /**
     * Returns the constant SIGN label.
     */
    public String getSign() {
        return SIGN;
    }
}
