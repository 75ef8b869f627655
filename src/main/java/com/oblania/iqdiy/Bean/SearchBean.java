/*
 * Collects four result lists: ArtList, MerList, PostList and StoreList entries. Three of them
 * reuse shapes defined elsewhere by inheritance: ArtList adds price to PublicNeedBean.ListBean,
 * MerList adds img to SearchInStoreBean's MerchandiseBean, and PostList is SPostBean.ResultBean
 * unchanged. StoreList is defined here and is in turn extended by SearchMBean.StoresBean and
 * SerMerBean.ResutlBean.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {
    /**
     * Each of the four lists is set independently and stays null until its own setter runs.
     */
    private List<ArtList> artList;
    private List<MerList> merList;
    private List<PostList> postList;
    private List<StoreList> storeList;

    public List<ArtList> getArtList() {
        return artList;
    }

    public void setArtList(List<ArtList> artList) {
        this.artList = artList;
    }

    public List<MerList> getMerList() {
        return merList;
    }

    public void setMerList(List<MerList> merList) {
        this.merList = merList;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public void setPostList(List<PostList> postList) {
        this.postList = postList;
    }

    public List<StoreList> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreList> storeList) {
        this.storeList = storeList;
    }

    /**
     * Adds a price string on top of the inherited id, imgUrl and name.
     */
    public static class ArtList extends PublicNeedBean.ListBean {
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Inherits id, name and price, so with img an instance carries four strings.
     */
    public static class MerList extends SearchInStoreBean.MerchandisesBean.MerchandiseBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Empty body: it is a separate type name that reuses every field of SPostBean.ResultBean.
     */
    public static class PostList extends SPostBean.ResultBean {
    }

    /**
     * Counts such as fansCount and serveCount are strings, so "12" sorts before "9" as text; parse
     * them before sorting by number.
     */
    public static class StoreList implements Serializable {
        private String fansCount;
        private String id;
        private String img;
        private String name;
        private String serveCount;

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServeCount() {
            return serveCount;
        }

        public void setServeCount(String serveCount) {
            this.serveCount = serveCount;
        }
    }
}
