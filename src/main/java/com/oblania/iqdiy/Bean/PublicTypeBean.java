/*
 * Serializable holder for a list of id/value string pairs: the outer object carries only the list
 * and each ListBean one pair, with getters and setters that just read and write the fields.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class PublicTypeBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
