// Stand-in for the Baidu map SDK's PolylineOptions (not served by any registry): the points of a Polyline (used by the route overlays).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay toOverlay() {
        return new Polyline(points);
    }
}
