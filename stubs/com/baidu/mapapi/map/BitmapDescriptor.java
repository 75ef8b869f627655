// Stand-in for the Baidu map SDK (not available here): a marker icon, kept by resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
