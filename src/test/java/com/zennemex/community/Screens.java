package com.zennemex.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.loginandregister.localpreservation.SPUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.rest.RestServer;

/** What the forum tests share: the app pointed at the REST stand-in, a logged-in user, reading rows. */
final class Screens {

    private Screens() {
    }

    /** Points the app at the stand-in and logs in account 7 (a student, source 1). */
    static void pointAppAt(RestServer server, Context app) {
        app.getSharedPreferences("SYSTEM_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("SERVER_IP", server.hostPort()).putString("SERVER_PROTOCOL", "http://").commit();
        SPUtils.put(app, "id", "7");
        SPUtils.put(app, "accountId", "7");
        SPUtils.put(app, "userName", "ann");
        SPUtils.put(app, "source", "1");
        SPUtils.put(app, "token", "t7");
    }

    /** Lets the main looper run until the answer is on the screen. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the screen did not show the answer");
    }

    static View rowWithText(ListView list, String text) {
        return list.getAdapter().getView(indexOf(list, text), null, list);
    }

    static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Every text shown in a view and its children. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
