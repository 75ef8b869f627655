// Stand-in for the Baidu location SDK (not available here): one location reading.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    private double latitude, longitude;
    private Address addr;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setAddr(Address addr) { this.addr = addr; }
    public String getProvince() { return addr == null ? null : addr.province; }
    public String getCity() { return addr == null ? null : addr.city; }
    public String getDistrict() { return addr == null ? null : addr.district; }
}
