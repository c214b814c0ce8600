// Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): keeps the overlays, the shown InfoWindow, the marker click listener and the map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final MapView view;
    private MapStatus status;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;

    BaiduMap(MapView view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.toOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and the shown InfoWindow. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    /** The overlays on the map, in the order they were added (for tests). */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Taps a marker: calls the marker click listener, returns its answer (false when none is set). */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    /** The InfoWindow now shown, or null (for tests). */
    public InfoWindow getShownInfoWindow() {
        return infoWindow;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatus status) {
        this.status = status;
    }

    public Projection getProjection() {
        return new Projection(this);
    }
}
