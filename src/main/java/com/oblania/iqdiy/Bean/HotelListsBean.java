/*
 * Holds a list of hotel entries. Each entry is a flat record of seven string properties, with one
 * getter and one setter per field. The outer object only wraps the list and computes or checks
 * nothing, so every value, including the list itself, stays null until a setter assigns it. Both
 * levels implement Serializable, so the whole list can be serialized as one object, provided the
 * list implementation set here is serializable too.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class HotelListsBean implements Serializable {
    /**
     * Null until setHotelList runs. The setter stores the reference it is given, so later changes
     * to that list show through getHotelList.
     */
    private List<HotelListBean> hotelList;

    public List<HotelListBean> getHotelList() {
        return hotelList;
    }

    public void setHotelList(List<HotelListBean> hotelList) {
        this.hotelList = hotelList;
    }

    public static class HotelListBean implements Serializable {
        private String district;
        private String hotelCoverImgPath;
        private String hotelType;
        private String id;
        private String name;
        private String priceRange;
        private String tableNum;

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getHotelCoverImgPath() {
            return hotelCoverImgPath;
        }

        public void setHotelCoverImgPath(String hotelCoverImgPath) {
            this.hotelCoverImgPath = hotelCoverImgPath;
        }

        public String getHotelType() {
            return hotelType;
        }

        public void setHotelType(String hotelType) {
            this.hotelType = hotelType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(String priceRange) {
            this.priceRange = priceRange;
        }

        public String getTableNum() {
            return tableNum;
        }

        public void setTableNum(String tableNum) {
            this.tableNum = tableNum;
        }
    }
}
