// Stand-in for the Baidu map SDK's DrivingRouteLine (not served by any registry): a driving route from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {

    public DrivingRouteLine(LatLng start, LatLng end) {
        super(start, end);
    }
}
