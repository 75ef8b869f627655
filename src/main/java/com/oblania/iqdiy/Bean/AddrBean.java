/*
 * Three-level area tree. Each top-level entry has a name and a list of ListBean; each ListBean has
 * a name, an id and a list of ListBeanX; each ListBeanX is a leaf with a name and an id. Every
 * level is Serializable, so the whole tree can go into an Intent or Bundle. There are no lookup
 * helpers; callers walk the nested lists themselves.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class AddrBean implements Serializable {
    private List<AreaListBean> areaList;

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaListBean> areaList) {
        this.areaList = areaList;
    }

    /**
     * The top level carries only a name; ids appear on the two lower levels.
     */
    public static class AreaListBean implements Serializable {
        private String areaName;
        private List<ListBean> list;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Referenced as AddrBean.AreaListBean.ListBean; its list holds ListBeanX, a separate
         * class, not more ListBean.
         */
        public static class ListBean implements Serializable {
            private String areaName;
            private String id;
            private List<ListBeanX> list;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * Leaf level: a name and an id, with no further list.
             */
            public static class ListBeanX implements Serializable {
                private String areaName;
                private String id;

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
