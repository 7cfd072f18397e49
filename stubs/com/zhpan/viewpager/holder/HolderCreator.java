// Stand-in for the zhpan viewpager library (not served by the registry): gives a ViewHolder per page.
package com.zhpan.viewpager.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
