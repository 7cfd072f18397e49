package com.zennemex.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennemex.community.entity.ExpandGroup;
import com.example.coffee.R;

import java.util.ArrayList;

/**
 * The comment list of the forum detail pages: com.zennemex.adapter.CommentListAdapter, whose
 * listener is also told of a tap on a commenter's picture or name (jump), and which takes the
 * type of the post and its share count from the page.
 */
public class CommentListAdapter extends com.zennemex.adapter.CommentListAdapter {

    public interface MyClickListener extends com.zennemex.adapter.CommentListAdapter.MyClickListener {
        void jump(BaseAdapter adapter, View view, int position);
    }

    private MyClickListener listener;
    private String postType;
    private String shareNum;

    public CommentListAdapter(ArrayList<ExpandGroup> list, Context mContext, int skill, String id, String articleType) {
        super(list, mContext, skill, id, articleType);
    }

    public void setOnClickListener(MyClickListener listener) {
        this.listener = listener;
        super.setOnClickListener(listener);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View.OnClickListener jump = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.jump(CommentListAdapter.this, v, position);
                }
            }
        };
        view.findViewById(R.id.comm_portrait).setOnClickListener(jump);
        view.findViewById(R.id.comm_name).setOnClickListener(jump);
        return view;
    }

    public void selectPost(String postType) {
        this.postType = postType;
    }

    public void selectShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
