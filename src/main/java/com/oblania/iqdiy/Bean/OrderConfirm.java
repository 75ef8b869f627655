/*
 * Collects a store id and name plus a list of merchandise entries, each with cid, mid, a num count
 * and specIds. Only mers and cid have getters. storeId, storeName, mid, num and specIds are
 * written through setters and held in private fields.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderConfirm implements Serializable {
    private List<MerInfoMdlBean> mers;
    private String storeId;
    private String storeName;

    public List<MerInfoMdlBean> getMers() {
        return mers;
    }

    public void setMers(List<MerInfoMdlBean> mers) {
        this.mers = mers;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public static class MerInfoMdlBean implements Serializable {
        private String cid;
        private String mid;
        /**
         * A primitive int, so it reads 0 until setNum runs, and setNum accepts negative values
         * without a check.
         */
        private int num;
        private String specIds;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSpecIds(String specIds) {
            this.specIds = specIds;
        }
    }
}
