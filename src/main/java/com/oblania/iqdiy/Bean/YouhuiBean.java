/*
 * Holds a list of UserCouponListBean entries, each with start and end dates as primitive longs and
 * storeName, full and money as strings.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class YouhuiBean implements Serializable {
    private List<UserCouponListBean> userCouponList;

    public List<UserCouponListBean> getUserCouponList() {
        return userCouponList;
    }

    public void setUserCouponList(List<UserCouponListBean> userCouponList) {
        this.userCouponList = userCouponList;
    }

    public static class UserCouponListBean implements Serializable {
        /**
         * Primitive long, so an unset date reads as 0 rather than null; this class does not fix
         * the unit of the value.
         */
        private long endDate;
        /**
         * full and money are text, so any numeric comparison involving them needs parsing first,
         * with null handled.
         */
        private String full;
        private String money;
        private long startDate;
        private String storeName;

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
