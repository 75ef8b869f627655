/*
 * Holds the comments for one store: the storeId and a list of entries, each with ids, a message,
 * image strings, picture objects and an int rb. Callers read getList and then the getters of each
 * entry.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class CommentPageBean implements Serializable {
    private List<ListBean> list;
    private String storeId;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public static class ListBean implements Serializable {
        private String ids;
        /**
         * imgs and pictures are two separate image lists, one of plain strings and one of PicsBean
         * objects; nothing here links one to the other.
         */
        private List<String> imgs;
        private String message;
        private List<PicsBean> pictures;
        /**
         * rb is primitive, so it reads 0 when never set rather than null.
         */
        private int rb;

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<PicsBean> getPictures() {
            return pictures;
        }

        public void setPictures(List<PicsBean> pictures) {
            this.pictures = pictures;
        }

        public int getRb() {
            return rb;
        }

        public void setRb(int rb) {
            this.rb = rb;
        }
    }
}
