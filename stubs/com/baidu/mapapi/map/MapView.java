// Stand-in for the Baidu map SDK's MapView (not served by any registry): a plain-coloured View holding a BaiduMap; no tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        setBackgroundColor(0xFFE8E4D8);
        map = new BaiduMap(this, options.mapStatus);
    }

    public BaiduMap getMap() {
        return map;
    }

    // Nothing is rendered, so there is nothing to pause, resume or release.
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
