// Stand-in for the Baidu map SDK's WalkingRouteOverlay (not served by any registry): draws a WalkingRouteLine onto a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap map) {
        super(map);
    }
}
