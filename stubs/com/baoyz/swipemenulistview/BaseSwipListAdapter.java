// Stand-in for the baoyz SwipeMenuListView library (not served by the registry): an adapter that
// may change a row's menu each time the row is shown.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
    public void onUpdateSwipeMenu(int position, SwipeMenuView menuView) {
    }
}
