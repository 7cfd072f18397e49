/*
 * Activity that shows either a calendar-events fragment or a to-do-events fragment in one frame
 * and lets the user switch between them and add events. The title text `screen` and the `skill`
 * string ("1" for calendar, "2" for to-do) are kept in step each time the view changes. Changes
 * come from the bottom popup opened by tapping `linear1`, or from the result code EventsAdd
 * returns. Every switch goes through initFragment, which removes the current fragment before
 * adding a new one.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.coffee.R;

public class Schedule extends AppCompatActivity implements View.OnClickListener {
    private PopupWindow popupWindow;
    private PopupWindow pop;
    private Button close;
    private FrameLayout frame;
    private Fragment main_fragmentHome, main_fragmentMsg;
    /**
     * Mode marker passed to EventsAdd: "1" while the calendar view is shown, "2" while the to-do
     * view is shown; the default matches the calendar fragment created in onCreate.
     */
    private String skill="1";
    private  TextView add;
    private Button btn_bk;
    private Button btn_yjs;
    private Button but_qx;
    private LinearLayout linear;
    private TextView screen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        initView();
        // Starts on the calendar view, consistent with the default `skill` of "1".
        initFragment(1);
    }
    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        add = (TextView) findViewById(com.yang.mytab.R.id.add);
        add.setOnClickListener(this);
        frame = (FrameLayout) findViewById(R.id.frame);
        linear=(LinearLayout)findViewById(R.id.linear1);
        linear.setOnClickListener(this);
        screen=(TextView)findViewById(com.yang.mytab.R.id.screen);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == com.yang.mytab.R.id.add) {
            MyCalendar myCalendar=new MyCalendar();
            Bundle bundle=new Bundle();
            Intent intent = new Intent(Schedule.this, EventsAdd.class);
            // The date string comes from the static MyCalendar_Events.addEvents(); the current
            // `skill` tells EventsAdd which view launched it, and request code 1 routes the reply
            // to onActivityResult.
            bundle.putString("dataTime",MyCalendar_Events.addEvents());
            bundle.putString("skill",skill);
            intent.putExtras(bundle);
            startActivityForResult(intent,1);
        } else if (id == R.id.linear1) {
            showdd();
        }
    }
    /**
     * Drop-down popup anchored under `linear1` with two entries that call initFragment and set the
     * title. Its touch listener returns false, so touches still reach the two entries' click
     * listeners after the dismiss check.
     */
    private void showSuccessType() {
        View view = LayoutInflater.from(this).inflate(R.layout.more_type, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(findViewById(R.id.linear1), 0, 0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        LinearLayout more_say = (LinearLayout) view.findViewById(R.id.more_say);
        LinearLayout more_report = (LinearLayout) view.findViewById(R.id.more_report);
        more_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            initFragment(1);
            screen.setText("我的日历");
           popupWindow.dismiss();
            }
        });
        more_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment(0);
                screen.setText("我的代办事件");
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Builds a new fragment on every call rather than reusing the old one. For example, a=0 queues
     * removal of any existing fragments, adds a fresh MyTodoEvents to `frame` and commits. Any
     * value other than 0 or 1 commits only the removals, leaving the frame empty.
     */
    private void initFragment(int a) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Clearing first keeps at most one of the two fragments attached to `frame` after each
        // commit.
        hideFragment(fragmentTransaction);
        switch (a) {
            case 0:
                    main_fragmentHome = new MyTodoEvents();
                    fragmentTransaction.add(R.id.frame, main_fragmentHome);
                break;
            case 1:
                    main_fragmentMsg = new MyCalendar_Events();
                    fragmentTransaction.add(R.id.frame, main_fragmentMsg);
                break;
        }
        fragmentTransaction.commit();
    }
    /**
     * Both hide and remove are queued on the caller's transaction, so nothing changes until that
     * transaction is committed.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (main_fragmentHome != null) {
            fragmentTransaction.hide(main_fragmentHome);
            fragmentTransaction.remove(main_fragmentHome);
        }
        if (main_fragmentMsg != null) {
            fragmentTransaction.hide(main_fragmentMsg);
            fragmentTransaction.remove(main_fragmentMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data nothing changes. Result code 1 selects the calendar view and 2
        // selects the to-do view; any other code is ignored.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    skill="1";
                    screen.setText("我的日历");
                    initFragment(1);
                    break;
                case 2:
                    skill="2";
                    screen.setText("我的待办事件");
                    initFragment(0);
                    break;
            }
        }
    }
    /**
     * Full-screen focusable popup whose buttons choose the calendar view, choose the to-do view,
     * or only close it. Each choice dismisses the popup before updating the title, `skill` and
     * fragment.
     */
    private void showdd() {
        View popView = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
        btn_bk = (Button) popView.findViewById(R.id.btn_bk);
        btn_yjs = (Button) popView.findViewById(R.id.btn_yjs);
        but_qx = (Button) popView.findViewById(R.id.btn_cancel);
        btn_bk.setText("我的日历");
        btn_yjs.setText("我的待办事件");
        // MATCH_PARENT in both directions makes the popup's root cover the screen, so taps outside
        // the visible panel still land on `popView` and reach the touch listener below.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 需要设置一下此参数，点击外边可消失
        pop.setFocusable(true);
        // `linear` only supplies the window token; placement is from the bottom of the window,
        // raised by 10 pixels.
        pop.showAtLocation(linear, Gravity.BOTTOM, 0, 10);
        btn_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                screen.setText("我的日历");
                skill="1";
                initFragment(1);
            }
        });
        btn_yjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                screen.setText("我的待办事件");
                skill="2";
                initFragment(0);
            }
        });
        but_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        /**
         * 设置触摸监听
         */
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取自定义弹窗口 底部弹出布局
                int height = popView.findViewById(R.id.sya).getTop();
                //获取按下时的Y坐标
                int y = (int) event.getY();
                // Dismisses only when the finger is lifted above the top of the `sya` panel. For
                // example, with `sya` starting at y=800, a release at y=300 closes the popup and a
                // release at y=900 does not. Returning true consumes every touch that reaches the
                // root.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        pop.dismiss();
                    }
                }
                return true;
            }
        });
    }
}
