package com.zennemex.community.adapter;

import android.content.Context;

import com.zennemex.community.entity.ExpandGroup;

import java.util.ArrayList;

/**
 * The comment list of the forum detail pages: com.zennemex.adapter.CommentListAdapter, which
 * also takes the type of the post and its share count from the page.
 */
public class CommentListAdapter extends com.zennemex.adapter.CommentListAdapter {

    private String postType;
    private String shareNum;

    public CommentListAdapter(ArrayList<ExpandGroup> list, Context mContext, int skill, String id, String articleType) {
        super(list, mContext, skill, id, articleType);
    }

    public void selectPost(String postType) {
        this.postType = postType;
    }

    public void selectShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
