// Stand-in for the zhpan viewpager library (not served by the registry): a banner of pages made by
// the given holders, looping and turning by itself at the set interval, with a row of dots for
// the current page; a tap on a page calls the OnPageClickListener with its index in the data.
package com.zhpan.viewpager.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.viewpager.holder.HolderCreator;
import com.zhpan.viewpager.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Most setters only store values that setPages and the dot redraw read later, so they belong
 * before setPages, which installs a fresh adapter, draws the dots and, when autoPlay is set,
 * restarts the timed turn. With canLoop and more than one page the adapter reports 500 times the
 * page count and starts midway, and each position maps to data index position % size. The turn
 * Runnable steps one page and reposts itself after interval until stopLoop removes it; every page
 * change redraws the dots.
 */
public class CircleViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private static final int LOOP_PAGES = 500;
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<T> pages = new ArrayList<>();
    private boolean showIndicator, canLoop, autoPlay;
    private int interval = 3000, radius = 6, normalColor, checkedColor;
    private OnPageClickListener onPageClickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, interval);
        }
    };

    public CircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                drawIndicator();
            }
        });
    }

    public void isShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /** 0 centre, 1 left, 2 right. */
    public void setIndicatorGravity(int gravity) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM
                | (gravity == 1 ? Gravity.START : gravity == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
    }

    /** In dp. */
    public void setIndicatorRadius(int radius) {
        this.radius = radius;
    }

    public void setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public void setPages(List<T> list, final HolderCreator<VH> creator) {
        pages.clear();
        pages.addAll(list);
        final boolean loop = canLoop && pages.size() > 1;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop ? pages.size() * LOOP_PAGES : pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int index = position % pages.size();
                VH holder = creator.createViewHolder();
                View view = holder.createView(getContext(), index);
                holder.onBind(getContext(), pages.get(index), index, pages.size());
                view.setOnClickListener(v -> {
                    if (onPageClickListener != null) onPageClickListener.onPageClick(index);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (loop) viewPager.setCurrentItem(pages.size() * LOOP_PAGES / 2, false);
        drawIndicator();
        stopLoop();
        if (autoPlay && pages.size() > 1) postDelayed(turn, interval);
    }

    public void stopLoop() {
        removeCallbacks(turn);
    }

    private void drawIndicator() {
        indicator.removeAllViews();
        indicator.setVisibility(showIndicator && pages.size() > 1 ? VISIBLE : GONE);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (2 * radius * density);
        for (int i = 0; i < pages.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() % pages.size() ? checkedColor : normalColor);
            View v = new View(getContext());
            v.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            indicator.addView(v, lp);
        }
    }
}
