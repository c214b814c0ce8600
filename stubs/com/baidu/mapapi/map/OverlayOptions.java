// Stand-in for the Baidu map SDK's OverlayOptions (not served by any registry): describes an Overlay for BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }

    abstract Overlay toOverlay();
}
