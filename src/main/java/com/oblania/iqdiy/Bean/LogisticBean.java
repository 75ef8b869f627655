/*
 * Holds one Refund record: company, imgUrl and no strings, plus a list of entries that each pair a
 * datetime string with a remark. The outer class only wraps the Refund reference, and the Refund
 * only wraps the list. Nothing is sorted, parsed or validated, so entries keep the order of the
 * list that was set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class LogisticBean implements Serializable {
    private Refund orderRefund;

    public Refund getOrderRefund() {
        return orderRefund;
    }

    public void setOrderRefund(Refund orderRefund) {
        this.orderRefund = orderRefund;
    }

    public static class Refund implements Serializable {
        private String company;
        private String imgUrl;
        private List<ListBean> list;
        private String no;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        /**
         * datetime is kept as a String, so any sorting or comparison of entries must parse it
         * first. Nothing stops two entries from holding the same value.
         */
        public static class ListBean implements Serializable {
            private String datetime;
            private String remark;

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
