/*
 * Shows a short toast naming the tapped carousel picture by its place in IDS, counting from one. A
 * view whose id is pager_img3 gives the message for picture 3; a view with any other id shows
 * nothing.
 */
package com.zennemex.myapplication.main.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.coffee.R;

/** Tells which of the five carousel pictures (ids pager_img1..pager_img5) was tapped. */
public class pagerOnClickListener implements View.OnClickListener {
    private final Context context;
    private static final int[] IDS = {R.id.pager_img1, R.id.pager_img2, R.id.pager_img3, R.id.pager_img4, R.id.pager_img5};

    public pagerOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < IDS.length; i++) {
            if (v.getId() == IDS[i]) {
                Toast.makeText(context, "图片" + (i + 1), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
