/*
 * Inflates the app's own layouts into a bare activity and drives the third-party widgets inside
 * them, a swipe-menu list, a calendar, tabs bound to a pager and a pull-to-refresh list, with
 * synthetic taps, touches and calls. Each test then checks the widget's listener callbacks and its
 * view state. open idles the main looper after setContentView so posted layout work has run before
 * views are looked up. findText does a depth-first search for an exact text match.
 */
package com.zennemex.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.coffee.R;
import com.haibin.calendarview.CalendarView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yang.mytab.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The outside widgets inside the app's own layouts, each doing its job on given input. */
@RunWith(RobolectricTestRunner.class)
public class LibraryWidgetsTest {

    private AppCompatActivity open(int layout) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Matches the whole text exactly, without trimming, and returns the first hit in depth-first
     * order, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void swipeMenuItemClickReachesTheListener() {
        AppCompatActivity activity = open(R.layout.activity_group_notify);
        SwipeMenuListView list = activity.findViewById(R.id.lv_list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setMenuCreator(menu -> {
            SwipeMenuItem del = new SwipeMenuItem(activity);
            del.setWidth(200);
            del.setTitle("删除");
            menu.addMenuItem(del);
        });
        // Holds the position and the menu index, both -1 until the listener runs.
        final int[] clicked = {-1, -1};
        list.setOnMenuItemClickListener((position, menu, index) -> {
            clicked[0] = position;
            clicked[1] = index;
            return false;
        });
        // Measures and lays out the list by hand at 480 by 800 so its rows exist as children
        // before any touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The second row, position 1, is the one the listener must report.
        View row = list.getChildAt(1);
        TextView del = findText(row, "删除");
        View menu = (View) del.getParent();
        // A closed menu sits shifted right by its full 200 px width.
        assertEquals(200f, menu.getTranslationX(), 0.1f);

        // Touches the row's vertical middle and drags x from 400 to 150 over 150 ms, a 250 px
        // leftward swipe, wider than the menu.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 150, y, 0));
        assertEquals(0f, menu.getTranslationX(), 0.1f);

        // Expects position 1 and index 0, the only menu item; after the click the menu must be
        // closed again, back at 200.
        del.performClick();
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
        assertEquals(200f, menu.getTranslationX(), 0.1f);
    }

    @Test
    public void calendarSelectsTheTappedDayAndShowsMarks() {
        AppCompatActivity activity = open(R.layout.activity_my_calendar);
        CalendarView calendarView = activity.findViewById(R.id.calendarView);
        final List<String> heard = new ArrayList<>();
        calendarView.setOnMonthChangeListener((year, month) -> heard.add("month " + year + "-" + month));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar c, boolean isClick) {
                heard.add(c.getYear() + "-" + c.getMonth() + "-" + c.getDay() + " " + isClick);
            }
        });
        // Selects 1 March 2024 by code, which the listeners hear as a month change and a select
        // with isClick false.
        calendarView.scrollToCalendar(2024, 3, 1);
        com.haibin.calendarview.Calendar mark = new com.haibin.calendarview.Calendar();
        mark.setYear(2024);
        mark.setMonth(3);
        mark.setDay(8);
        mark.setScheme("假");
        calendarView.addSchemeDate(mark);
        // A marked day shows its number and the scheme text in one TextView, separated by a
        // newline.
        assertNotNull(findText(calendarView, "8\n假"));

        // A tap on day 15 is reported with isClick true, after the two calls from the scroll, as
        // the list below orders them.
        findText(calendarView, "15").performClick();
        assertEquals(15, calendarView.getSelectedCalendar().getDay());
        assertEquals(Arrays.asList("month 2024-3", "2024-3-1 false", "2024-3-15 true"), heard);
        // Moving to the next month also moves the selection, so the selected month becomes 4.
        calendarView.scrollToNext(false);
        assertEquals(4, calendarView.getSelectedCalendar().getMonth());
    }

    @Test
    public void tabsSwitchThePages() {
        AppCompatActivity activity = open(R.layout.user_evaluate);
        TabLayout tabLayout = activity.findViewById(R.id.comm_tabLayout);
        ViewPager viewPager = activity.findViewById(R.id.comm_viewPager);
        // A minimal adapter of two empty TextView pages, with titles matching the tabs added
        // below.
        PagerAdapter adapter = new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public CharSequence getPageTitle(int position) { return position == 0 ? "经验与评论" : "我要提问"; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new TextView(activity);
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText("经验与评论"));
        tabLayout.addTab(tabLayout.newTab().setText("我要提问"));
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabsFromPagerAdapter(adapter);

        // Checks the link in both directions: a tab selects its page, and a page change selects
        // its tab.
        tabLayout.getTabAt(1).select();
        assertEquals(1, viewPager.getCurrentItem());
        viewPager.setCurrentItem(0);
        assertEquals(0, tabLayout.getSelectedTabPosition());
    }

    @Test
    public void chatSearchListShowsRowsAndPassesClicks() {
        AppCompatActivity activity = open(R.layout.activity_search);
        PullToRefreshListView listView = activity.findViewById(R.id.lv_list);
        // Mode.DISABLED turns off the pull gesture so the list behaves as a plain list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        final int[] clicked = {-1};
        // The listener is set on the wrapper, but the click below goes to the inner ListView, so
        // the test checks that clicks reach it.
        listView.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        ShadowLooper.idleMainLooper();
        ListView list = listView.getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        // the header row, then a and b
        assertEquals(3, list.getChildCount());
        // The listener gets the position unchanged, 1, which is row "a" because the header holds
        // position 0.
        assertEquals(1, clicked[0]);
    }
}
