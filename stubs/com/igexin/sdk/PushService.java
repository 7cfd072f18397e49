// Stand-in for the Getui push SDK (a push service, not rebuilt): a service that does nothing, so
// the app's subclass can be declared and started.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
