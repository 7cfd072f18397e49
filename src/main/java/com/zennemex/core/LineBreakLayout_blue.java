/*
 * Lays out a wrapping set of label TextViews, one for each MyViews entry, and styles each one as
 * selected or not from its status value. setLables inflates the views, caches them in listtv and
 * tags each with its position; updatetv later restyles those cached views. onMeasure counts the
 * rows the children need in order to size the height, and onLayout places the children left to
 * right, starting a new row when the width runs out. A click on a label reaches the registered
 * MyClickListener along with the label's position.
 */
package com.zennemex.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennemex.bean.MyViews;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class LineBreakLayout_blue extends ViewGroup {
    private static final String TAG = "LineBreakLayout";
    private MyClickListener myListener;
    private List<MyViews> lableSelected = new ArrayList<>();
    private List<MyViews> lables;
    /**
     * Views inflated by setLables, in list order; updatetv reuses them by index.
     */
    private List<TextView> listtv=new ArrayList<>();

    private int ROW_SPACE;//行间距

    private int LEFT_RIGHT_SPACE;//TAG左右间距

    private int maxHeight;//总高

    /**
     * Extends OnClickListener, so implementers also supply onClick; only ck is called here, with
     * the clicked label's position.
     */
    public interface MyClickListener extends OnClickListener {
        void ck(LineBreakLayout_blue lineBreakLayout, View v, int p);
    }
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (myListener != null) {
                int index = (int) view.getTag();
                // The tag is the Integer position set in setLables, so the callback gets the
                // label's index in the list its views were built from.
                myListener.ck(LineBreakLayout_blue.this, view, (Integer) view.getTag());
            }
        }
    };

    public LineBreakLayout_blue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index, 0 for the horizontal gap and 1 for the row gap, each
        // defaulting to 10 px; the array must be recycled after use.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        LEFT_RIGHT_SPACE = array.getDimensionPixelSize(0, 10);
        ROW_SPACE = array.getDimensionPixelSize(1, 10);
        array.recycle();
    }

    public LineBreakLayout_blue(Context context) {
        this(context, null);
    }

    public LineBreakLayout_blue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overloads View.setOnClickListener: a MyClickListener passed here is only stored for label
     * clicks and is not set on this layout itself.
     */
    public void setOnClickListener(MyClickListener clickListener) {
        myListener = clickListener;
    }
    // 这里灵活的用布尔值控制，true是追加标签，false是替换标签列表
    public void setLables(List<MyViews> lables, boolean b) {
        if (this.lables == null) {
            this.lables = new ArrayList<>();
        }
        if (b) {
            this.lables.addAll(lables);
        } else {
            removeAllViews();
            listtv.clear();
            // Skipping the clear when the same list is passed back keeps its entries from being
            // erased before the loop below reads them.
            if (this.lables != lables) {
                this.lables.clear();
            }
            this.lables = lables;
        }

        // Views are built from the argument list, so in append mode only the new entries get
        // views, with tags counted from 0.
        if (lables != null && lables.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < lables.size(); i++) {
               MyViews lable = lables.get(i);
               TextView  item=(TextView) inflater.inflate(R.layout.item_label, null);
                item.setText(lable.getLabels());
                // A status of 1 marks a label as selected; any other value gets the unselected
                // colours and background.
                if (lable.getSta() == 1) {
                    item.setSelected(true);//为了识别，不是真正选择器
                    item.setTextColor(getResources().getColor(R.color.white));
                    item.setBackgroundResource(R.drawable.login_btn);
                } else {
                    item.setSelected(false);//为了识别，不是真正选择器
                    item.setTextColor(getResources().getColor(R.color.black_888));
                    item.setBackgroundResource(R.drawable.bg_but_imak);
                }
                item.setTag(i);//为了识别
                item.setOnClickListener(mOnClickListener);
                listtv.add(item);
                addView(item);
            }
        }
    }
    /**
     * Requires listtv to hold at least types.size() views; the same view objects are re-added, so
     * their tags and click listener stay.
     */
    public void updatetv(List<MyViews> types) {
        removeAllViews();
        for (int i = 0; i < types.size(); i++) {
            TextView textView = listtv.get(i);
            if (types.get(i).getSta() == 1) {
                textView.setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.bg_white));
                textView.setBackgroundResource(R.drawable.login_btn);
            } else {
                textView.setSelected(false);
                textView.setTextColor(getResources().getColor(R.color.black_888));
                textView.setBackgroundResource(R.drawable.bg_but_imak);
            }
            addView(textView);

        }
    }
    public List<MyViews> getSelectedLables() {
        return lableSelected;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that their measured widths are available to the row count
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            int childW;
            int childCount = getChildCount();
            if (childCount <= 0) {
                heightSize = 0;
            } else {
                int rowNum = 1;
                // currentRw is the room left in the current row. With width 300, a gap of 10 and
                // three children 100 wide, it goes 300 to 190 to 80; then 80 minus 10 is under
                // 100, so row 2 starts and the count ends at two rows.
                int currentRw = widthSize;
                for (int i = 0; i < childCount; i++) {
                    childW = getChildAt(i).getMeasuredWidth();
                    if (currentRw - LEFT_RIGHT_SPACE >= childW) {
                        currentRw -= childW;
                    } else {
                        rowNum++;
                        currentRw = widthSize - childW;
                    }
                    currentRw -= LEFT_RIGHT_SPACE;
                }
                // Every row is given the first child's height, with one row gap between each pair
                // of rows.
                heightSize = getChildAt(0).getMeasuredHeight() * rowNum + ROW_SPACE * (rowNum - 1);
            }
        }
        maxHeight = heightSize;
        System.out.println(widthSize + "=====" + heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Holds the height from the last onMeasure; it is 0 before the first measure.
     */
    public int getCurrentHeight() {
        return maxHeight;
    }

    @Override
    protected void onLayout(boolean isChanged, int l, int t, int w, int h) {
        int childL;
        int childR = 0;
        int childT = 0;
        int childB;
        int line = 0;
        int x = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childMesureW = child.getMeasuredWidth();
            int childMesureH = child.getMeasuredHeight();

            // Top and bottom come from the line index times this child's own height, plus the row
            // gaps above it.
            childT = line * childMesureH + line * ROW_SPACE;
            childB = (line + 1) * childMesureH + line * ROW_SPACE;
            childL = x;
            childR = childL + childMesureW;

            // A child wraps when its right edge would pass the width (w - l) minus the gap; x then
            // restarts from its new right edge.
            if (childR > w - l - LEFT_RIGHT_SPACE) {
                childL = 0;
                childR = childL + childMesureW;
                childT = (line + 1) * childMesureH + (line + 1) * ROW_SPACE;
                childB = childT + childMesureH;
                line++;
            }
            // The next child starts one gap past this child's right edge.
            x = childR + LEFT_RIGHT_SPACE;
            child.layout(childL, childT, childR, childB);
        }

    }
}
