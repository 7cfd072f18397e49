// Stand-in for the AMap navigation SDK (navigation, not rebuilt): a route's end (the stand-in
// routes from wherever the maps app is, through no way points).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    final Poi end;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.end = end;
    }

    /** Spoken guidance is the maps app's; nothing to set here. */
    public AmapNaviParams setUseInnerVoice(boolean useInnerVoice) {
        return this;
    }
}
