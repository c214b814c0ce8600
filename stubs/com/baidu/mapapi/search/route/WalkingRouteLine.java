// Stand-in for the Baidu map SDK's WalkingRouteLine (not served by any registry): a walking route from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class WalkingRouteLine extends RouteLine {

    public WalkingRouteLine(LatLng start, LatLng end) {
        super(start, end);
    }
}
