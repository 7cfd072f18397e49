// Stand-in for AMap's location SDK (a location service that needs AMap's servers, not rebuilt):
// hears the fixes of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
