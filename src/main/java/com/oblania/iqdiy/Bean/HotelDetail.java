/*
 * Holds one hotel's detail as a tree under hotelDetail. The top holds address, brief, id, name,
 * phone, price range and image strings, followed by three lists. bhList entries describe halls
 * with area, floor height, pillar, table count, lowest money and hall photos; hcList entries are
 * name/context pairs; hlmList entries have a name, a price, an open flag and a list of
 * name/comboName items. Callers start at getHotelDetail and walk into whichever list they need,
 * and every list and string stays null until set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class HotelDetail implements Serializable {
    private HotelDetailBean hotelDetail;

    public HotelDetailBean getHotelDetail() {
        return hotelDetail;
    }

    public void setHotelDetail(HotelDetailBean hotelDetail) {
        this.hotelDetail = hotelDetail;
    }

    /**
     * Static nested, so it can be built and serialized without a HotelDetail wrapper; each field
     * changes only through its setter.
     */
    public static class HotelDetailBean implements Serializable {
        private String address;
        private List<BhListBean> bhList;
        private String brief;
        private List<HcListBean> hcList;
        private List<HlmListBean> hlmList;
        private String id;
        private List<String> imgs;
        private String name;
        private String phone;
        /**
         * priceRange, like lowestMoney and price below, is a String, so it can hold a range as
         * text but must be parsed by the caller before any arithmetic.
         */
        private String priceRange;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<BhListBean> getBhList() {
            return bhList;
        }

        public void setBhList(List<BhListBean> bhList) {
            this.bhList = bhList;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public List<HcListBean> getHcList() {
            return hcList;
        }

        public void setHcList(List<HcListBean> hcList) {
            this.hcList = hcList;
        }

        public List<HlmListBean> getHlmList() {
            return hlmList;
        }

        public void setHlmList(List<HlmListBean> hlmList) {
            this.hlmList = hlmList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(String priceRange) {
            this.priceRange = priceRange;
        }

        /**
         * area, floorHeight, tableNum and lowestMoney are all Strings, so comparing two halls by
         * table count needs parsing: compared as text, "12" sorts before "9".
         */
        public static class BhListBean implements Serializable {
            private String area;
            private String floorHeight;
            private List<HallPhotos> hallPhotos;
            private String lowestMoney;
            private String name;
            private String pillar;
            private String tableNum;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getFloorHeight() {
                return floorHeight;
            }

            public void setFloorHeight(String floorHeight) {
                this.floorHeight = floorHeight;
            }

            public List<HallPhotos> getHallPhotos() {
                return hallPhotos;
            }

            public void setHallPhotos(List<HallPhotos> hallPhotos) {
                this.hallPhotos = hallPhotos;
            }

            public String getLowestMoney() {
                return lowestMoney;
            }

            public void setLowestMoney(String lowestMoney) {
                this.lowestMoney = lowestMoney;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPillar() {
                return pillar;
            }

            public void setPillar(String pillar) {
                this.pillar = pillar;
            }

            public String getTableNum() {
                return tableNum;
            }

            public void setTableNum(String tableNum) {
                this.tableNum = tableNum;
            }

            /**
             * Adds nothing to ForumDetailBean.PostBean.ImagsBean; each photo holds just an
             * imgPath.
             */
            public static class HallPhotos extends ForumDetailBean.PostBean.ImagsBean {
            }
        }

        /**
         * The field is named context, not content as in the other beans, so getContext and
         * setContext are its accessors.
         */
        public static class HcListBean implements Serializable {
            private String context;
            private String name;

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class HlmListBean implements Serializable {
            private List<HmpListBean> hmpList;
            private String name;
            private String price;
            /**
             * open is a primitive boolean that starts false and changes only through setOpen, so a
             * new entry reads as not open until a caller sets it.
             */
            private boolean open;

            public List<HmpListBean> getHmpList() {
                return hmpList;
            }

            public void setHmpList(List<HmpListBean> hmpList) {
                this.hmpList = hmpList;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            /**
             * Innermost level: each item pairs a name with a comboName and is reached as
             * getHotelDetail().getHlmList().get(i).getHmpList().get(j).
             */
            public static class HmpListBean implements Serializable {
                private String comboName;
                private String name;

                public String getComboName() {
                    return comboName;
                }

                public void setComboName(String comboName) {
                    this.comboName = comboName;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
