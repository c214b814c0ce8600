// Stand-in for the Baidu map SDK's RouteLine (not served by any registry): a route from a start to an end position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {

    private final LatLng start;
    private final LatLng end;

    protected RouteLine(LatLng start, LatLng end) {
        this.start = start;
        this.end = end;
    }

    public LatLng getStart() {
        return start;
    }

    public LatLng getEnd() {
        return end;
    }
}
