// Stand-in for the AMap navigation SDK (navigation, not rebuilt): a position during navigation.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
