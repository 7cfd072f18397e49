package com.zennemex.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.eldanix.base.service.QDIMService;
import com.zennemex.community.share.Share;

import org.robolectric.Robolectric;

/**
 * The manifest's application (Share) as Robolectric runs it (robolectric.properties): Android hands
 * an in-process bound service its binder, Robolectric hands null unless the binder is registered,
 * so QDIMService's binder is registered before Share's start binds it.
 */
public class TestShare extends Share {
    @Override
    public void onCreate() {
        Intent intent = new Intent(this, QDIMService.class);
        QDIMService service = Robolectric.buildService(QDIMService.class, intent).create().get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(this, QDIMService.class), service.onBind(intent));
        super.onCreate();
    }
}
