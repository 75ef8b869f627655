/*
 * Holds a two-level category list: each Classify entry has a name and a list of ListBean items,
 * and each item is an id and name pair. Callers read getClassify, then getList on each entry; any
 * list stays null until its setter is called.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ClassifyBean implements Serializable {
    private List<Classify> classify;

    public List<Classify> getClassify() {
        return classify;
    }

    public void setClassify(List<Classify> classify) {
        this.classify = classify;
    }

    public static class Classify implements Serializable {
        private List<ListBean> list;
        private String name;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Static nested, so items can be built without a Classify instance, for example new
         * ClassifyBean.Classify.ListBean().
         */
        public static class ListBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
