// Stand-in for the Baidu map SDK's Projection (not served by any registry): a linear mapping with the status target at the view centre, 256 * 2^zoom px per 360 degrees.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
    }

    public Point toScreenLocation(LatLng position) {
        LatLng target = map.getMapStatus().target;
        double scale = pixelsPerDegree();
        return new Point(
                map.view.getWidth() / 2 + (int) Math.round((position.longitude - target.longitude) * scale),
                map.view.getHeight() / 2 - (int) Math.round((position.latitude - target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = map.getMapStatus().target;
        double scale = pixelsPerDegree();
        return new LatLng(
                target.latitude - (point.y - map.view.getHeight() / 2) / scale,
                target.longitude + (point.x - map.view.getWidth() / 2) / scale);
    }
}
