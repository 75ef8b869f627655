// Stand-in for the Baidu map SDK (not available here): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;
    int zIndex;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
