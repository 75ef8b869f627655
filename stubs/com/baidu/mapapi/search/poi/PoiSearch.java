// Stand-in for the Baidu search SDK (not available here): searches the places given to
// GeoCoder.addPlace and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;

public class PoiSearch {
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    private OnGetPoiSearchResultListener listener;

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult r = new PoiResult();
        // Keyword matching is a plain, case-sensitive substring test on name or address, not the
        // real service's search.
        r.allPoi = GeoCoder.find(option.city, option.keyword);
        if (!r.allPoi.isEmpty()) r.error = SearchResult.ERRORNO.NO_ERROR;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(r);
            }
        });
        return true;
    }
}
