/*
 * Serializable wrapper around one PlatFormPayVoBean, whose date, money, sn and statName are all
 * strings. There are only accessors, with no checks or defaults.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class BalanceODBean implements Serializable {
    /**
     * Null until set, so callers check it before reading the inner fields.
     */
    private PlatFormPayVoBean platFormPayVo;

    public PlatFormPayVoBean getPlatFormPayVo() {
        return platFormPayVo;
    }

    public void setPlatFormPayVo(PlatFormPayVoBean platFormPayVo) {
        this.platFormPayVo = platFormPayVo;
    }

    public static class PlatFormPayVoBean implements Serializable {
        private String date;
        /**
         * The amount is text; parse it before any arithmetic.
         */
        private String money;
        private String sn;
        private String statName;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getStatName() {
            return statName;
        }

        public void setStatName(String statName) {
            this.statName = statName;
        }
    }
}
