/*
 * Serializable page of collected entries. PageSize and PageNo describe the page, and collect holds
 * CollectBean rows, each made only of string fields. Values are only stored and returned, so
 * nothing checks that the size of collect matches PageSize.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * name：服务商商店
 */

public class CollectStoreBean implements Serializable {
    /**
     * The field names start in upper case, while the accessors are getPageSize and getPageNo. A
     * mapper working by field name sees PageSize, and one working by accessors sees pageSize. Both
     * ints are 0 when unset.
     */
    private int PageSize;
    private int PageNo;
    /**
     * Null unless set.
     */
    private List<CollectBean> collect;

    public List<CollectBean> getCollect() {
        return collect;
    }

    public void setCollect(List<CollectBean> collect) {
        this.collect = collect;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int PageNo) {
        this.PageNo = PageNo;
    }

    @Override
    public String toString() {
        return "CollectStoreBean{" +
                "PageSize=" + PageSize +
                ", PageNo=" + PageNo +
                ", collect=" + collect +
                '}';
    }

    public static class CollectBean implements Serializable {
        private String id;
        private String name;
        private String img;
        /**
         * Counts are kept as text, so ordering them needs conversion: compared as strings, "9"
         * sorts after "10".
         */
        private String serveCount;
        private String fansCount;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getServeCount() {
            return serveCount;
        }

        public void setServeCount(String serveCount) {
            this.serveCount = serveCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        @Override
        public String toString() {
            // Each string is quoted, so an unset field shows as 'null' in quotes.
            return "CollectBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", img='" + img + '\'' +
                    ", serveCount='" + serveCount + '\'' +
                    ", fansCount='" + fansCount + '\'' +
                    '}';
        }
    }


}
