// Stand-in for the AMap navigation SDK's route screen (navigation, not rebuilt): hands the
// destination to whatever maps app the device has, as a geo: link; with none, the callback hears
// onInitNaviFailure.
package com.amap.api.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        LatLng to = params.end.getCoordinate();
        String at = to.latitude + "," + to.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + at + "?q=" + at + "(" + Uri.encode(params.end.getName()) + ")"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onInitNaviFailure();
        }
    }
}
