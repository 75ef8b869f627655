/*
 * Holds a list of entries, each with an id, an image URL and a name.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class PublicNeedBean implements Serializable {
    /**
     * Null until setList is called; the list is stored by reference and not copied, so later edits
     * to the passed list show through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Parent of SearchBean.ArtList, SearchStoreBean.SearchStoreBeanX and
     * ServiceDetailBean.ServiceVoBean.StoreBean, so a field added here appears in all three.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String imgUrl;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
