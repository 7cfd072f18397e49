/*
 * Countdown that runs on a button, typically for a resend-code button. While it ticks, the button
 * shows the whole seconds left and cannot be clicked. When it finishes, the button becomes
 * clickable again and shows new text. The caller starts it with CountDownTimer's start().
 */
package com.zennemex.loginandregister.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.example.coffee.R;

/**
 * 倒计时类
 *
 */
public class MyCountDownTimer extends CountDownTimer {
    private Button btn;

    public MyCountDownTimer(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }
    /*
     * 间隔时间到触发的方法
     * */
    @Override
    public void onTick(long arg0) {

        btn.setClickable(false);

        // Integer division drops the part of a second, so 59500 ms left shows as "59S".
        btn.setText(arg0/1000+"S");//开始倒计时触发
        btn.setBackgroundResource(R.drawable.btn_code_off);
    }
    /*
     * 计时结束完成时触发
     * */
    @Override
    public void onFinish() {
        btn.setText("重新获取");
        btn.setClickable(true);
          btn.setBackgroundResource(R.drawable.login_btn);//1、计时结束后变为可点击状态、2、将按钮的文字换成重新获取
    }
}
