// Stand-in for the Baidu search SDK (not available here): district search; the tree only makes one.
package com.baidu.mapapi.search.district;

public class DistrictSearch {
    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }
}
