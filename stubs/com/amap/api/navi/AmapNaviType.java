// Stand-in for the AMap navigation SDK (navigation, not rebuilt): how the user travels.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
