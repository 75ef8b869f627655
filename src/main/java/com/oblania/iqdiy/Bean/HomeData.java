/*
 * Holds two lists of home data: ad entries with an image, a type and a URL, and bipv entries with
 * id, title, content, image, count and readed values, all as Strings.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {
    private List<AdListBean> adList;
    private List<BipvListBean> bipvList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    public List<BipvListBean> getBipvList() {
        return bipvList;
    }

    public void setBipvList(List<BipvListBean> bipvList) {
        this.bipvList = bipvList;
    }

    public static class AdListBean implements Serializable {
        private String img;
        /**
         * type is an unconstrained String; this class neither checks it nor ties it to url, so any
         * handling by type is left to the caller.
         */
        private String type;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Shares id, title, count and readed with the post summary in CollectPostBean and adds content
     * and img, but is declared separately, so values must be copied field by field to move between
     * the two types.
     */
    public static class BipvListBean implements Serializable {
        private String content;
        private String count;
        private String id;
        private String img;
        private String readed;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getReaded() {
            return readed;
        }

        public void setReaded(String readed) {
            this.readed = readed;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
