package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {
    private List<MerchandisesBean> merchandises;
    private List<MerchandisesBean> resutl;

    public List<MerchandisesBean> getMerchandises() {
        return merchandises;
    }

    public void setMerchandises(List<MerchandisesBean> merchandises) {
        this.merchandises = merchandises;
    }

    public List<MerchandisesBean> getResutl() {
        return resutl;
    }

    public void setResutl(List<MerchandisesBean> resutl) {
        this.resutl = resutl;
    }

    public static class MerchandisesBean implements Serializable {
        private List<PicsBean> merPictures;
        private MerchandiseBean merchandise;
        private String salesVolume;

        public List<PicsBean> getMerPictures() {
            return merPictures;
        }

        public void setMerPictures(List<PicsBean> merPictures) {
            this.merPictures = merPictures;
        }

        public MerchandiseBean getMerchandise() {
            return merchandise;
        }

        public void setMerchandise(MerchandiseBean merchandise) {
            this.merchandise = merchandise;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public static class MerchandiseBean implements Serializable {
            private String id;
            private String name;
            private String price;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
