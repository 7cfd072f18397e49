package com.zennemex.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.testutil.RestBackend;

import org.robolectric.RuntimeEnvironment;

import server.rest.RestServer;

/** What the forum tests share: the app pointed at the REST stand-in, a logged-in user, reading rows. */
final class Screens {

    private Screens() {
    }

    /** The REST stand-in with the app pointed at it, and account 7 (a student, source 1) logged in. */
    static RestServer start() {
        RestServer server = RestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "id", "7");
        SPUtils.put(app, "accountId", "7");
        SPUtils.put(app, "userName", "ann");
        SPUtils.put(app, "source", "1");
        SPUtils.put(app, "token", "t7");
        return server;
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
