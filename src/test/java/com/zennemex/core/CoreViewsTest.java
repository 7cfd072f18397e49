/*
 * Drives shared custom views under Robolectric with synthetic touches and measure or layout
 * passes, then checks what their listeners and getters report. Each test builds its view on the
 * application context, and uses layout where geometry matters. It sends events built by event
 * straight to onTouchEvent or dispatchTouchEvent. The order of down, move and up events matters,
 * and so does state a view keeps from one gesture to the next, such as the picker's selection or
 * the swipe layout's loading flag.
 */
package com.zennemex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.myapplication.util.RangeSelectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the shared views that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Down time and meta state are fixed at 0, so only the action and the position differ between
     * events.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /**
     * Sizes the view exactly and places it at the origin, so its width and height are set before
     * any touch arrives.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void sideBarReportsTheTouchedLetterOnceAndShowsItWhileTouched() {
        SideBar bar = new SideBar(context);
        TextView shown = new TextView(context);
        List<String> reported = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(reported::add);
        bar.setTextView(shown);
        layout(bar, 40, 270); // 27 letters, 10 px each

        // The expected letters follow y / 270 * 27, truncated: 25 gives index 2, C; 28 also gives
        // 2 and is not reported again; 265 gives 26, #.
        bar.onTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 25)); // C
        bar.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 28)); // still C
        bar.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 265)); // #
        bar.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 400)); // below the bar: #
        assertEquals(Arrays.asList("C", "#"), reported);
        assertEquals("#", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
        bar.onTouchEvent(event(MotionEvent.ACTION_UP, 20, 400));
        assertEquals(View.INVISIBLE, shown.getVisibility());
    }

    @Test
    public void pickerStartsInTheMiddleAndSettlesOnTheDraggedItem() {
        PickerView picker = new PickerView(context);
        picker.setData(Arrays.asList("1.A", "2.B", "3.C", "4.D", "5.E"));
        // With five items the start is 5 / 2 = 2, the middle.
        assertEquals(2, picker.getmCurrentSelected());
        List<String> selected = new ArrayList<>();
        picker.setOnSelectListener(selected::add);
        // One item's height in pixels, as the test assumes it: 40 dp times the screen density.
        float item = 40 * context.getResources().getDisplayMetrics().density;

        picker.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 300));
        // Moving up by one item height takes the selection from 2 to 3, "4.D", which is reported
        // once on release.
        picker.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 300 - item)); // one item up
        picker.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 300 - item));
        assertEquals(3, picker.getmCurrentSelected());
        assertEquals(Arrays.asList("4.D"), selected);

        picker.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 0));
        // Ten items down from index 3 would go past the top, so the expected result is that the
        // selection stops at 0 and does not wrap.
        picker.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, item * 10)); // far down: the first item
        picker.onTouchEvent(event(MotionEvent.ACTION_UP, 50, item * 10));
        assertEquals(0, picker.getmCurrentSelected());
        assertEquals("1.A", selected.get(1));
    }

    private ArrayAdapter<String> rows(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("row " + i);
        }
        // Each row has a minimum height of 50 px, so the measured heights compared below are never
        // zero.
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setMinimumHeight(50);
                return row;
            }
        };
    }

    @Test
    public void noScrollListShowsEveryRowInsideAScrollingParent() {
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        ListView plain = new ListView(context);
        plain.setAdapter(rows(8));
        plain.measure(width, unbounded);
        NoScrollListView full = new NoScrollListView(context);
        full.setAdapter(rows(8));
        full.measure(width, unbounded);
        // Measured with no height limit, a plain ListView's height covers only its first row plus
        // padding, so this value serves as one row.
        int row = plain.getMeasuredHeight();
        assertTrue(full.getMeasuredHeight() >= 8 * row);
    }

    @Test
    public void pullingUpAtTheEndLoadsOnceUntilTheLoadEnds() {
        MySwipeRefreshLayout swipe = new MySwipeRefreshLayout(context);
        ListView list = new ListView(context);
        list.setAdapter(rows(2));
        swipe.addView(list);
        layout(swipe, 400, 800);
        int[] loads = {0};
        swipe.setOnLoadListener(() -> loads[0]++);

        // Pressing at 100 and releasing at 300 is a downward pull, which must not call the load
        // listener.
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 100));
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 300)); // a pull down refreshes, no load
        assertEquals(0, loads[0]);
        // Pressing at 600 and releasing at 300 is a 300 px pull up while both rows are in view, so
        // one load starts and a footer is added.
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 600));
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 300));
        assertEquals(1, loads[0]);
        assertEquals(1, list.getFooterViewsCount());
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 600));
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 300)); // still loading
        assertEquals(1, loads[0]);
        // Ending the load removes the footer and lets the next pull up load again.
        swipe.setLoading(false);
        assertEquals(0, list.getFooterViewsCount());
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 600));
        swipe.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 300));
        assertEquals(2, loads[0]);
    }

    @Test
    public void moveImageReportsATapButNotADrag() {
        MoveImage image = new MoveImage(context);
        int[] taps = {0};
        image.setOnMyClickListener(() -> taps[0]++);
        // A 1 px move between down and up still counts as a tap, while a 190 px move counts as a
        // drag.
        image.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        image.onTouchEvent(event(MotionEvent.ACTION_UP, 11, 10));
        assertEquals(1, taps[0]);
        image.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        image.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 10));
        image.onTouchEvent(event(MotionEvent.ACTION_UP, 200, 10));
        assertEquals(1, taps[0]);
    }

    @Test
    public void rangeResultFollowsTheDraggedThumbInTheStepsOfTheExam() {
        RangeSelectionView range = new RangeSelectionView(context);
        // The view gets a parent before layout, and 16 dp of padding on each side leaves a 300 px
        // track.
        new android.widget.FrameLayout(context).addView(range);
        float pad = 16 * context.getResources().getDisplayMetrics().density;
        float track = 300;
        layout(range, (int) (track + 2 * pad), 100);
        range.setStartNum(30);
        range.setEndNum(120);
        range.notifyRefresh();
        assertNull(range.getResult());
        // Dragging the upper thumb from 120 to two thirds of the track gives 30 + 90 × 2 / 3 = 90.
        range.onTouchEvent(event(MotionEvent.ACTION_DOWN, pad + track, 50)); // the upper thumb
        range.onTouchEvent(event(MotionEvent.ACTION_UP, pad + track * 2 / 3, 50));
        assertEquals("30 - 90", range.getResult());

        range.setStartNum(3);
        range.setEndNum(9);
        range.notifyRefresh();
        // The earlier result is cleared, so the next check reflects only the new drag.
        range.setResult(null);
        range.onTouchEvent(event(MotionEvent.ACTION_DOWN, pad, 50)); // the lower thumb
        // 3 + 6 × 0.42 gives 5.52, and the expected result snaps to a 0.5 step; unlike in the 30
        // to 120 case, both ends show one decimal.
        range.onTouchEvent(event(MotionEvent.ACTION_UP, pad + track * 0.42f, 50)); // 5.52 -> 5.5
        assertEquals("5.5 - 9.0", range.getResult());
    }
}
