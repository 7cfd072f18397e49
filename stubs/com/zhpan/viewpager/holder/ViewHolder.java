// Stand-in for the zhpan viewpager library (not served by the registry): makes and fills one page.
package com.zhpan.viewpager.holder;

import android.content.Context;
import android.view.View;

public interface ViewHolder<T> {
    View createView(Context context, int position);

    void onBind(Context context, T data, int position, int size);
}
