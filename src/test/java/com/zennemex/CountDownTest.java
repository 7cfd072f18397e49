/*
 * Drives MyCountDownTimer on a plain Button with Robolectric's main-looper clock, so 60 s of
 * countdown pass without real waiting.
 */
package com.zennemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.zennemex.loginandregister.util.MyCountDownTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The SMS-code button of login, registration and password retrieval counts down, then offers a new code. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {
    @Test
    public void buttonCountsDownThenOffersNewCode() {
        Button btn = new Button(RuntimeEnvironment.getApplication());
        new MyCountDownTimer(btn, 60000, 1000).start();
        // 1.5 s into a 60 s count with 1 s ticks, the label reads 5, a digit and S, such as 59S or
        // 58S, and the button is not clickable.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(btn.isClickable());
        assertTrue(btn.getText().toString().matches("5\\dS"));
        // 61 s more goes past the end of the count, which restores the label and clickability.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", btn.getText().toString());
        assertTrue(btn.isClickable());
    }
}
