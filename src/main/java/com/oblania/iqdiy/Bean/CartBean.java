/*
 * Represents a cart grouped under sId/sName pairs: the top list holds one group per pair, and each
 * group holds its cart lines with ids, image, make, name, spec, quantity and unit price. Besides
 * the data fields, both levels carry state flags: a choice flag on groups and on lines, an edit
 * flag on groups and a numChange flag on lines. These flags start false on a new object and change
 * only through their setters.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class CartBean implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private List<CartsBean> carts;
        /**
         * Under the JavaBeans naming rule getSId and setSId describe a property called SId rather
         * than sId, because the two letters after get are both upper case; tools that bind by bean
         * property see SId while tools that bind by field see sId.
         */
        private String sId;
        private String sName;
        /**
         * Primitive flags default to false, so a freshly built or partly filled group is unchosen
         * and not in edit mode until a setter changes it.
         */
        private boolean choice;
        private boolean edit;

        public List<CartsBean> getCarts() {
            return carts;
        }

        public void setCarts(List<CartsBean> carts) {
            this.carts = carts;
        }

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getSName() {
            return sName;
        }

        public void setSName(String sName) {
            this.sName = sName;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public static class CartsBean implements Serializable {
            private String cid;
            private String detailId;
            private String imgUrl;
            private String make;
            private String mid;
            private String name;
            /**
             * num is an int and price a double, both 0 when never set; as a double, a price such
             * as 0.1 is stored as the nearest binary value rather than exactly.
             */
            private int num;
            private double price;
            private String spec;
            private boolean choice;
            private boolean numChange;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getDetailId() {
                return detailId;
            }

            public void setDetailId(String detailId) {
                this.detailId = detailId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getMake() {
                return make;
            }

            public void setMake(String make) {
                this.make = make;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public boolean isChoice() {
                return choice;
            }

            public void setChoice(boolean choice) {
                this.choice = choice;
            }

            public boolean isNumChange() {
                return numChange;
            }

            public void setNumChange(boolean numChange) {
                this.numChange = numChange;
            }
        }
    }
}
