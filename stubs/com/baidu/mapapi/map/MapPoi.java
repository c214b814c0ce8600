// Stand-in for the Baidu map SDK's MapPoi (not served by any registry): a point of interest passed to OnMapClickListener; carries nothing here.
package com.baidu.mapapi.map;

public class MapPoi {
}
