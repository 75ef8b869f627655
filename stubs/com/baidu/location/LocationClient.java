// Stand-in for the Baidu location SDK (not available here). There is no positioning device: the
// location is the one given by setLocation (called by a test or the start command). Each start()
// delivers one reading to the registered listeners on the main thread: that location as a GPS fix,
// or, when none is set, a TypeCriteriaException reading with no coordinates.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation given;

    /** Sets the location every client reports from now on. */
    public static void setLocation(double latitude, double longitude, String province, String city, String district) {
        BDLocation l = new BDLocation();
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAddr(new Address(province, city, district));
        l.locType = BDLocation.TypeGpsLocation;
        given = l;
    }

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Each start() posts one reading and ignores the option's scan span, unlike the real client,
     * which repeats at that interval until stop().
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation l = new BDLocation();
                if (given == null) {
                    l.locType = BDLocation.TypeCriteriaException;
                } else {
                    l.locType = given.locType;
                    l.setLatitude(given.getLatitude());
                    l.setLongitude(given.getLongitude());
                    l.setAddr(new Address(given.getProvince(), given.getCity(), given.getDistrict()));
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(l);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
