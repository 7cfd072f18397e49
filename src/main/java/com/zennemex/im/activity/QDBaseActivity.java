/*
 * Base activity shared by the IM screens. In onCreate it lets the app draw the status bar
 * background, keeps the keyboard hidden when a window opens, locks the screen to portrait and
 * stores the activity as context. Subclasses call setContentView first and then initTitle with
 * their title bar view, before touching the tvTitle* fields. It also supplies a lazily created
 * waiting dialog and a helper that hides the soft keyboard.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.im.view.QDWaitingDialog;
import com.example.coffee.R;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class QDBaseActivity extends AppCompatActivity {


    /**
     * Set to this activity in onCreate, and used by subclasses inside callbacks and toasts. It is
     * null until super.onCreate has run.
     */
    protected Context context;
    protected TextView tvTitleBack;
    protected TextView tvTitleClose;
    protected TextView tvTitleSunname;
    protected TextView tvTitleName;
    protected TextView tvTitleRight;
    protected ImageView tvTitleRight1;
    protected ImageView tvTitleback1;
    /**
     * Created on first use by getWaitingDialog, so each activity reuses one dialog instance.
     */
    private QDWaitingDialog waitingDialog;
    /**
     * Holds weak references, so entries do not keep finished activities in memory. The stack is
     * created on the first addActivity call.
     */
    private Stack<WeakReference<Activity>> mActivityStack;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing translucency and enabling FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
        // paint its own status bar color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
    }

    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<WeakReference<Activity>>();
        }
        mActivityStack.add(new WeakReference<>(activity));
    }

    /**
     * viewTitle must contain every id looked up here. A missing back, back1 or close view gives
     * null, and the listener calls below would then throw.
     */
    protected void initTitle(View viewTitle) {
        tvTitleBack = (TextView) viewTitle.findViewById(R.id.tv_title_back);
        tvTitleName = (TextView) viewTitle.findViewById(R.id.tv_title_name);
        tvTitleRight = (TextView) viewTitle.findViewById(R.id.tv_title_right);
        tvTitleClose = (TextView) viewTitle.findViewById(R.id.tv_title_close);
        //添加 img_right
        tvTitleRight1 = (ImageView) viewTitle.findViewById(R.id.tv_title_right1);
        //添加副标题
        tvTitleSunname = (TextView) viewTitle.findViewById(R.id.tv_title_subname);
        //添加img_back
        tvTitleback1 = (ImageView) viewTitle.findViewById(R.id.tv_title_back1);


        tvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitleBack.setVisibility(View.VISIBLE);
        tvTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //添加img_back
        tvTitleback1.setVisibility(View.VISIBLE);
        // tvTitleBack was made visible above and is hidden here. The end result is that only the
        // image back button (tvTitleback1) shows.
        tvTitleBack.setVisibility(View.GONE);
        tvTitleback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // After the back handling, finish makes sure the screen closes even if a subclass
                // overrides onBackPressed.
                finish();
            }
        });
    }

    protected QDWaitingDialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new QDWaitingDialog(this);
        }
        return waitingDialog;
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    protected void hideSoftInput() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
