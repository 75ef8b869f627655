/*
 * Holds one area entry: area id and name, the city it belongs to, latitude and longitude, and two
 * letter strings, all kept as Strings with plain accessors.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String areaId;
    private String areaName;
    private String cityName;
    /**
     * Coordinates are kept as text, so a caller needing numbers must parse them, for example with
     * Double.parseDouble on lat, and must handle null or malformed values itself.
     */
    private String lat;
    private String lng;
    private String sortLetters;
    private String letters;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
