/*
 * Full-screen image viewer. It reads a list of paths from the "selectedPhotos" extra and an
 * optional "index", shows them in a QDViewPager through QDPicAdapter starting at that index, and
 * closes when any page is tapped.
 */
package com.zennemex.im.activity;

import android.os.Bundle;

import com.zennemex.im.adapter.QDPicAdapter;
import com.zennemex.im.view.QDViewPager;
import com.example.coffee.R;

import java.util.ArrayList;

public class QDPicActivity extends QDBaseActivity {

    ArrayList<String> pathList;
    QDViewPager viewPager;
    int index = 0;
    private QDPicAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pic);
        viewPager = (QDViewPager) findViewById(R.id.pic_pager);
        pathList = (ArrayList<String>) getIntent().getExtras().get("selectedPhotos");
        // index stays 0 when the extra is absent.
        if(getIntent().getExtras().get("index") != null){
            index = (Integer) getIntent().getExtras().get("index");
        }

        init();
    }

    public void init() {
        adapter = new QDPicAdapter(context, pathList);
        viewPager.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
        // Called after the adapter is set, so the requested page exists.
        viewPager.setCurrentItem(index);
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            finish();
        }
    };

    /**
     * QDPicAdapter reports page taps through this interface. The position is ignored here and any
     * tap finishes the activity.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
