// Stand-in for the Baidu location SDK (not available here): listener for a reading.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
