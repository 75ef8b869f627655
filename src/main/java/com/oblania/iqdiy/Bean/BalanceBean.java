package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pair of a balance string and a list of ResultBean records. Each record holds date,
 * id, money, name and pay status as strings. Nothing here computes totals, so balance is not
 * derived from the list.
 */
public class BalanceBean implements Serializable {
    private String balance;
    /**
     * Null until set; the getter hands back this same list.
     */
    private List<ResultBean> result;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String date;
        private String id;
        /**
         * The amount is text; parse it before any arithmetic.
         */
        private String money;
        private String name;
        /**
         * Kept as the raw string as set, with no mapping to a fixed set of states.
         */
        private String payStatus;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }
    }
}
