// Stand-in for AMap's location client (a location service that needs AMap's servers and key, not
// rebuilt): reports Android's fixes (LocationManager's GPS and network providers, at the option's
// interval, the newest known fix first) with their province and city from Android's Geocoder
// (Chinese names, as the app's city list has them), on the main thread. Without the location
// permission it reports error 12 and tries again after the interval.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final LocationListener updates = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location newest = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                        newest = known;
                    }
                    manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                }
            }
            if (newest != null) {
                report(newest);
            }
        } catch (SecurityException e) {
            listener.onLocationChanged(new AMapLocation(12, "缺少定位权限"));
            main.postDelayed(this::startLocation, option.interval);
        }
    }

    /** Stops the updates and any retry that startLocation asked for. */
    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
    }

    /** Looks the fix's place up off the main thread (the Geocoder may ask a server), then reports it there. */
    private void report(Location fix) {
        new Thread(() -> {
            String province = "";
            String city = "";
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    province = found.get(0).getAdminArea() == null ? "" : found.get(0).getAdminArea();
                    city = found.get(0).getLocality() == null ? "" : found.get(0).getLocality();
                }
            } catch (IOException e) {
                // no place for this fix: it is reported without one
            }
            AMapLocation location = new AMapLocation(fix, province, city);
            main.post(() -> listener.onLocationChanged(location));
        }).start();
    }
}
