// Stand-in for the Baidu map SDK's InfoWindow (not served by any registry): a popup View at a map position with a click listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final View view;
    private final LatLng position;
    private final OnInfoWindowClickListener listener;

    public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
        this.view = view;
        this.position = position;
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Taps the popup: calls its click listener, if any (for tests). */
    public void performClick() {
        if (listener != null) {
            listener.onInfoWindowClick();
        }
    }
}
