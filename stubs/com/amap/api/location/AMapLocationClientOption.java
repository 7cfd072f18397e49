// Stand-in for AMap's location SDK (a location service that needs AMap's servers, not rebuilt):
// how often a client wants fixes; in any mode Android's GPS and network providers give them.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
