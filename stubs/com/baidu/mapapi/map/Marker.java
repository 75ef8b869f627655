// Stand-in for the Baidu map SDK (not available here): a marker; MapView draws it as a dot.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final BitmapDescriptor icon;
    LatLng position;

    Marker(BaiduMap map, BitmapDescriptor icon) {
        super(map);
        this.icon = icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.view.invalidate();
    }
}
