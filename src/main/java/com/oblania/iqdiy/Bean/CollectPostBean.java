/*
 * Holds a list of collect entries, each bundling a post's author (head portrait and name), the
 * post summary (id, title, count, readed and creation time) and its photos. Photo entries reuse
 * ForumDetailBean.PostBean.ImagsBean, so they carry the same imgPath field as the image beans
 * elsewhere. Callers read getCollect and then the three parts of each entry; any part stays null
 * until set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class CollectPostBean implements Serializable {
    private List<CollectBean> collect;

    public List<CollectBean> getCollect() {
        return collect;
    }

    public void setCollect(List<CollectBean> collect) {
        this.collect = collect;
    }

    public static class CollectBean implements Serializable {
        private AppUserBean appUser;
        private List<PhotosBean> photos;
        private PostBean post;

        public AppUserBean getAppUser() {
            return appUser;
        }

        public void setAppUser(AppUserBean appUser) {
            this.appUser = appUser;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public PostBean getPost() {
            return post;
        }

        public void setPost(PostBean post) {
            this.post = post;
        }

        public static class AppUserBean implements Serializable {
            private String headPortrait;
            private String name;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Adds nothing to ImagsBean; as its own type, the photo list element here differs from the
         * image list types in ForumListsBean and HotelDetail, even though all of them carry only
         * imgPath.
         */
        public static class PhotosBean extends ForumDetailBean.PostBean.ImagsBean {
        }

        public static class PostBean implements Serializable {
            private String count;
            /**
             * createTime is a long that stays 0 when unset, while the other post values are
             * Strings; turning it into a date means choosing its unit, which the code here does
             * not state.
             */
            private long createTime;
            private String id;
            private String readed;
            private String title;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
}
