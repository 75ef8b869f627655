package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ShopList2Bean implements Serializable {
    private PagerBean pager;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public static class PagerBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private List<PicsBean> merPictures;
            private MerchandiseBean merchandise;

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
}
