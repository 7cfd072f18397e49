// Stand-in for the com.yang.mytab tab bar (a local module of the original build, not served): the
// Material TabLayout, which does the tabs and their paging with a ViewPager.
package com.yang.mytab;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
