/*
 * Holds a list of order status entries, each pairing a state string with a time string. The list
 * keeps whatever order it was set in; nothing here sorts it by time.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderStatusBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String state;
        private String time;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
