/*
 * Serializable holder for one nested RefundVo record. RefundVo keeps four strings and a list of
 * PicsBean entries. Both classes only store what their setters receive and give it back unchanged.
 * toString prints the nested values.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * name：售后明细
 */

public class AsDetailBean implements Serializable {
    /**
     * Null until setRefundVo is called, and then toString prints refundVo=null.
     */
    private RefundVo refundVo;

    public RefundVo getRefundVo() {
        return refundVo;
    }

    public void setRefundVo(RefundVo refundVo) {
        this.refundVo = refundVo;
    }

    @Override
    public String toString() {
        return "AsDetailBean{" +
                "refundVo=" + refundVo +
                '}';
    }

    /**
     * Static nested, so it can be built and deserialized without an AsDetailBean instance. money
     * is kept as a String, so any arithmetic on it needs parsing first.
     */
    public static class RefundVo implements Serializable {
        private String money;
        private String cause;
        private String declare;
        private String refundType;
        /**
         * Java serialization of this bean fails at runtime unless the list object and each of its
         * elements are serializable.
         */
        private List<PicsBean> imgs;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getDeclare() {
            return declare;
        }

        public void setDeclare(String declare) {
            this.declare = declare;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public List<PicsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<PicsBean> imgs) {
            this.imgs = imgs;
        }

        @Override
        public String toString() {
            // The string fields are wrapped in quotes, while imgs uses the list's own toString, or
            // prints null when unset.
            return "RefundVo{" +
                    "money='" + money + '\'' +
                    ", cause='" + cause + '\'' +
                    ", declare='" + declare + '\'' +
                    ", refundType='" + refundType + '\'' +
                    ", imgs=" + imgs +
                    '}';
        }
    }
}
