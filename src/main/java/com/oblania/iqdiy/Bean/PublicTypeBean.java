package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Each entry holds a single String value. The list is null until set.
 */
public class PublicTypeBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
