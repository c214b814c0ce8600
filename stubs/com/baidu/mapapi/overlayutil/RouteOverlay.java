// Stand-in for the Baidu map SDK's route overlay helpers (not served by any registry): shared base of the Driving/Transit/Walking route overlays.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.Arrays;

public abstract class RouteOverlay<L extends RouteLine> implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap map;
    private L line;

    RouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(L line) {
        this.line = line;
    }

    /** Adds the route's line, then a start marker and an end marker, to the map. */
    public void addToMap() {
        map.addOverlay(new PolylineOptions().points(Arrays.asList(line.getStart(), line.getEnd())));
        map.addOverlay(new MarkerOptions().position(line.getStart()));
        map.addOverlay(new MarkerOptions().position(line.getEnd()));
    }

    /** Centres the map on the route's middle, zoomed so the route spans about 256 px (at most zoom 21). */
    public void zoomToSpan() {
        LatLng start = line.getStart();
        LatLng end = line.getEnd();
        double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
        float zoom = (float) Math.min(21, Math.log(360 / span) / Math.log(2));
        map.setMapStatus(new MapStatus.Builder()
                .target(new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2))
                .zoom(zoom)
                .build());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
