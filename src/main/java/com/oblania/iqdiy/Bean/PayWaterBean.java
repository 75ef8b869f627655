/*
 * Wraps a single PayWaterBeanX record that holds a pay water id and a total amount, both as
 * strings.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class PayWaterBean implements Serializable {
    /**
     * Null until setPayWater is called, so callers must check it before reading the nested values.
     */
    private PayWaterBeanX payWater;

    public PayWaterBeanX getPayWater() {
        return payWater;
    }

    public void setPayWater(PayWaterBeanX payWater) {
        this.payWater = payWater;
    }

    public static class PayWaterBeanX implements Serializable {
        private String payWaterId;
        /**
         * Kept as text; any arithmetic on it needs parsing first, which fails on null or
         * non-numeric content.
         */
        private String totalAmount;

        public String getPayWaterId() {
            return payWaterId;
        }

        public void setPayWaterId(String payWaterId) {
            this.payWaterId = payWaterId;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
