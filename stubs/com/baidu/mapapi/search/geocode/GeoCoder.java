// Stand-in for the Baidu search SDK (not available here). It knows only the places given by
// addPlace (called by a test or the start command). A reverse geocode answers, on the main thread,
// with the places of the nearest place's city, nearest first, and that place's province, city and
// district; with no places known it answers RESULT_NOT_FOUND. PoiSearch searches the same places.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private static final List<PoiInfo> places = new ArrayList<>();
    private static final List<ReverseGeoCodeResult.AddressComponent> areas = new ArrayList<>();

    /** Makes a place known to the searches. */
    public static void addPlace(String name, String address, double latitude, double longitude,
                                String province, String city, String district) {
        PoiInfo p = new PoiInfo();
        p.name = name;
        p.address = address;
        p.location = new LatLng(latitude, longitude);
        ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
        a.province = province;
        a.city = city;
        a.district = district;
        places.add(p);
        areas.add(a);
    }

    /** The known places in city (any city when null) whose name or address holds keyword. */
    public static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            PoiInfo p = places.get(i);
            if ((city == null || city.equals(areas.get(i).city))
                    && (keyword == null || p.name.contains(keyword) || p.address.contains(keyword)))
                found.add(p);
        }
        return found;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    private OnGetGeoCoderResultListener listener;

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng at = option.location;
        final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = at;
        if (!places.isEmpty()) {
            int near = 0;
            for (int i = 1; i < places.size(); i++)
                if (distance(places.get(i).location, at) < distance(places.get(near).location, at)) near = i;
            r.error = SearchResult.ERRORNO.NO_ERROR;
            r.addressDetail = areas.get(near);
            // Unlike the real service, this lists every known place in that city, however far
            // away, rather than only nearby ones.
            r.poiList = find(areas.get(near).city, null);
            Collections.sort(r.poiList, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(distance(a.location, at), distance(b.location, at));
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(r);
            }
        });
        return true;
    }

    private static double distance(LatLng a, LatLng b) {
        return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
    }
}
