// Stand-in for the Baidu map SDK's BaiduMapOptions (not served by any registry): carries the initial MapStatus.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        mapStatus = status;
        return this;
    }
}
