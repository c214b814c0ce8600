// Stand-in for the Baidu map SDK's TransitRouteLine (not served by any registry): a transit route from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class TransitRouteLine extends RouteLine {

    public TransitRouteLine(LatLng start, LatLng end) {
        super(start, end);
    }
}
