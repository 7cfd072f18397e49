/*
 * Binds ListUser posts into listview_item rows with avatar, name, school, time, text, like and
 * comment counts, plus like and collect buttons that call the forum server. A like tap sends an
 * add or delete request, swaps the icon, flips the bean's flag and redraws the list, so the next
 * getView draws the icon from that flag. A collect tap sends an add or delete request and tracks
 * the post id in the collected set, which getView reads to pick the collect icon. The request
 * methods post JSON through AnsmipHttpConnection and only read the reply's result code.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.ListUser;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;

public class MyBaseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ListUser> list;
    private LayoutInflater mInflater;
    private int skill = 0;
    /**
     * Former adapter-wide collect toggle. Collect state is now kept per post in collected.
     */
    private int adap = 0;
    /**
     * Ids of posts collected in this adapter. A post in the set is removed on the next tap.
     */
    private HashSet<String> collected = new HashSet<String>();

    public MyBaseAdapter(Context context, ArrayList<ListUser> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up each child once and stores the references in the tag, and recycled
        // rows reuse them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item, null);
            holder = new ViewHolder();
            holder.user_Portrait = (CircleImageView) convertView.findViewById(R.id.user_Portrait);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_school = (TextView) convertView.findViewById(R.id.user_school);
            holder.user_time = (TextView) convertView.findViewById(R.id.user_time);
            holder.user_share = (TextView) convertView.findViewById(R.id.user_share);
            holder.liked = (Button) convertView.findViewById(R.id.liked);
            holder.liked_num = (TextView) convertView.findViewById(R.id.liked_num);
            holder.collection = (Button) convertView.findViewById(R.id.collection);
            holder.comment_num = (TextView) convertView.findViewById(R.id.comment_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar URL is the fixed file host prefix plus the bean's portrait path.
        Glide.with(context).load("https://files.example/" + list.get(position).getUserPortrait()).into(holder.user_Portrait);
        holder.user_name.setText(list.get(position).getUserName());
        System.out.println("--------------" + list.get(position).getUserSchool());
        // An empty or null school becomes an empty string, so a recycled row never shows the
        // previous post's school.
        if (TextUtils.isEmpty(list.get(position).getUserSchool())) {
            holder.user_school.setText("");
        } else {
            holder.user_school.setText(list.get(position).getUserSchool());
        }

        Date timebase = list.get(position).getUserTime();
        // The pattern shows the full date with seconds. A null post time makes format throw.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_time = format.format(timebase);
        holder.user_time.setText(date_time);
        holder.user_share.setText(list.get(position).getUserShare());

        holder.liked_num.setText(list.get(position).getLiked());
        holder.comment_num.setText(list.get(position).getComment());

        holder.liked.setTag(position);
        holder.liked_num.setTag(position);
        holder.liked.setTag(position);

        // Caches the bean's like flag on the holder, and the like listener reads it at tap time to
        // choose between add and delete.
        holder.flag = list.get(position).isFlag();
        if (holder.flag) {
            //点赞


            holder.liked.setBackgroundResource(R.drawable.liked_img2);
            // Both branches show the count as stored on the bean, so a tap changes the icon but
            // not the number. The text must parse as an integer, or Integer.valueOf throws.
            int i = Integer.valueOf(list.get(position).getLiked());
            holder.liked_num.setText(String.valueOf(i));
        } else {
            //删除赞
            holder.liked.setBackgroundResource(R.drawable.liked_img1);
            // Reads back the count set just above and shows it as stored.
            int j = Integer.valueOf(holder.liked_num.getText().toString());
            holder.liked_num.setText(String.valueOf(j));
        }

        // Each bind creates a new listener tied to this position and holder, replacing any
        // listener left from the row's earlier use.
        MyClockListener listener = new MyClockListener(position, holder);
        holder.liked.setOnClickListener(listener);

        ViewHolder finalHolder1 = holder;
        // The icon comes from collected, which starts empty for each adapter instance, so every
        // post shows as uncollected until it is tapped here.
        holder.collection.setBackgroundResource(collected.contains(list.get(position).getUserId())
                ? R.drawable.collection2 : R.drawable.collection1);
        holder.collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postId = list.get(position).getUserId();
                // Example: the first tap on a post sends an add request with collect type 1 and
                // stores its id. The next tap on the same post sends a delete request. The id used
                // is the bean's getUserId value.
                if (!collected.contains(postId)) {
                    //点
                    addCollect(User.id, postId, 1);
                    finalHolder1.collection.setBackgroundResource(R.drawable.collection2);
                    collected.add(postId);
                } else {
                    //取消
                    deleteCollect(postId);
                    finalHolder1.collection.setBackgroundResource(R.drawable.collection1);
                    collected.remove(postId);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CircleImageView user_Portrait;
        TextView user_name;
        TextView user_school;
        TextView user_time;
        TextView user_share;
        Button liked;
        TextView liked_num;
        Button collection;
        TextView comment_num;
        boolean flag;
    }

    class MyClockListener implements View.OnClickListener {
        int mPosition;
        ViewHolder viewHolder;

        public MyClockListener(int position, ViewHolder viewHolder) {
            mPosition = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // A true flag means the post is currently liked: the tap sends delete with the bean's
            // user id as the post id. Otherwise it sends add with the current account id.
            if (viewHolder.flag) {
                deleteLike(list.get(mPosition).getUserId());
                v.setBackgroundResource(R.drawable.liked_img1);
            } else {
                addLike(User.accountId, list.get(mPosition).getUserId());
                v.setBackgroundResource(R.drawable.liked_img2);
            }
            // Flipping the bean flag and notifying rebuilds the rows, so getView redraws the icon
            // from the flag and refreshes holder.flag for the next tap.
            turnOnOff(mPosition);
        }

        public void turnOnOff(int i) {
            Boolean bo = list.get(i).isFlag();
            list.get(i).setFlag(!bo);
            MyBaseAdapter.this.notifyDataSetChanged();
        }

    }

    public void addLike(String clicklikeaccountid, String likepostId) {
        // Any exception while building or posting the request is caught and dropped, so the caller
        // sees no error.
        try {
            // Path and params go in one JSON object. The caller has already switched the icon, and
            // the reply handler only reads the result code, so the icon does not depend on the
            // reply.
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/add", "2");
            json.getJSONObject("params").put("accountid", clicklikeaccountid);
            json.getJSONObject("params").put("postid", likepostId);
            // A Handler created this way binds to the calling thread's looper, so these methods
            // must run on a thread that has one, such as the main thread.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _F.createResponseJsonObj(msg.obj.toString()).getRescode();
                }
            }, new AnsmipWaitingTools(context));
            ansmipHttpConnection.postJson(json);
        } catch (Exception e) {
        }
    }

    public void deleteLike(String postId) {
        try {
            // The delete request passes the id in the query string and adds no params.
            JSONObject json = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/delete?id=" + postId, "2");
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _F.createResponseJsonObj(msg.obj.toString()).getRescode();
                }
            }, new AnsmipWaitingTools(context));
            ansmipHttpConnection.postJson(json);
        } catch (Exception e) {
        }
    }

    public void addCollect(String collectnaccountId, String collectId, int collectType) {
        try {
            // The add request sends the account id, the collected item id and a type number. The
            // tap handler passes 1 as the type.
            JSONObject json = _F.createRequestJsonObj("eduUser/eduuserccollect/add", "2");
            json.getJSONObject("params").put("accountid", collectnaccountId);
            json.getJSONObject("params").put("collectId", collectId);
            json.getJSONObject("params").put("collectType", collectType);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _F.createResponseJsonObj(msg.obj.toString()).getRescode();
                }
            }, new AnsmipWaitingTools(context));
            ansmipHttpConnection.postJson(json);
        } catch (Exception e) {
        }
    }

    public void deleteCollect(String deletecollectId) {
        try {
            // As with the like delete, the id goes in the query string.
            JSONObject json = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id=" + deletecollectId, "2");
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _F.createResponseJsonObj(msg.obj.toString()).getRescode();
                }
            }, new AnsmipWaitingTools(context));
            ansmipHttpConnection.postJson(json);
        } catch (Exception e) {
        }
    }

}
