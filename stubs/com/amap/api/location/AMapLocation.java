// Stand-in for AMap's location SDK (a location service that needs AMap's servers, not rebuilt):
// a fix, Android's Location with its province and city, or an error (code and text).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;

    AMapLocation(Location fix, String province, String city) {
        super(fix);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.province = province;
        this.city = city;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = "";
        this.city = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a satellite fix, 6 for a fix of the network. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 6;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
