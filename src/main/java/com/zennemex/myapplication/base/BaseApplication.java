package com.zennemex.myapplication.base;

import android.content.Context;

import com.zennemex.im.application.QDApplication;

/**
 * The application as the school pages see it: it keeps the application context for messages
 * shown from threads that have no activity at hand. The app's application class extends it.
 */
public class BaseApplication extends QDApplication {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
