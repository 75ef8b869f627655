/*
 * Collects order data for one store: store id and name, a message, a gold amount, a coupon id and
 * a list of Mers lines, each naming cid, mid, a quantity as a String and spec ids.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class CmOrdersBean implements Serializable {
    private String appUserCouponId;
    private String gold;
    private List<Mers> mers;
    private String message;
    private String storeId;
    private String storeName;

    /**
     * Only setters are declared, so Java code can fill these fields but not read them back; Java
     * serialization still writes them because it reads fields directly.
     */
    public void setAppUserCouponId(String appUserCouponId) {
        this.appUserCouponId = appUserCouponId;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setMers(List<Mers> mers) {
        this.mers = mers;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public static class Mers implements Serializable {
        private String cid;
        private String mid;
        private String num;
        private String specIds;

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSpecIds(String specIds) {
            this.specIds = specIds;
        }
    }
}
