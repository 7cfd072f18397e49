/*
 * Declares three click callbacks, each given the clicked view and an index.
 */
package com.zennemex.myapplication.my.adapter;

import android.view.View;

/*自定义接口可以回调点击事件*/
public interface InterClick {
    void btn_ygzClick(View v, int index);
    void btn_scyxClick(View v, int index);
    void btn_NameClick(View v, int index);
}
