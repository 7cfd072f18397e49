// Stand-in for the AMap navigation SDK's R class. Two chat screens read their message-type
// summaries ([图片], [语音], [文件], [视频], [位置]) through this id; it names the app's array.
package com.amap.api.navi;

public final class R {
    public static final class layout {
        public static final int amap_navi_api_hudlayout = com.example.coffee.R.array.amap_navi_api_hudlayout;
    }
}
