// Stand-in for the Baidu map SDK's TransitRouteOverlay (not served by any registry): draws a TransitRouteLine onto a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {

    public TransitRouteOverlay(BaiduMap map) {
        super(map);
    }
}
