/*
 * Holds a forum post's full view: title, content, date, head and author name, a list of image
 * entries and four flags stored as Strings. Its ImagsBean is the base of
 * CollectPostBean.CollectBean.PhotosBean, ForumListsBean.PostListBean.ImagesBean and HotelDetail's
 * HallPhotos, so changing it changes the image shape in all of them.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ForumDetailBean implements Serializable {
    private PostBean post;

    public PostBean getPost() {
        return post;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public static class PostBean implements Serializable {
        private String content;
        private String date;
        private String head;
        private List<ImagsBean> imags;
        /**
         * The four flags are Strings, not booleans, so callers must compare them as text and
         * handle null, since no default value is set.
         */
        private String isCollect;
        private String isElite;
        private String isManage;
        private String isTop;
        private String name;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public List<ImagsBean> getImags() {
            return imags;
        }

        public void setImags(List<ImagsBean> imags) {
            this.imags = imags;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsElite() {
            return isElite;
        }

        public void setIsElite(String isElite) {
            this.isElite = isElite;
        }

        public String getIsManage() {
            return isManage;
        }

        public void setIsManage(String isManage) {
            this.isManage = isManage;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * With no explicit serialVersionUID the JVM derives one from the class structure, so
         * adding a field here changes that id and previously serialized instances of this class or
         * its subclasses can then fail to load.
         */
        public static class ImagsBean implements Serializable {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }
    }
}
