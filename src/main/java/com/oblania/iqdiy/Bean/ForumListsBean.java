/*
 * Holds a forum list in two parts. The first is the regular posts, each with id, title, author
 * name and head, date, readed and reply values, an elite flag and image entries. The second is a
 * separate stick list whose entries carry only id and title. Callers read the two lists
 * independently, and either stays null until its setter runs.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ForumListsBean implements Serializable {
    private List<PostListBean> postList;
    private List<StickListBean> stickList;

    public List<PostListBean> getPostList() {
        return postList;
    }

    public void setPostList(List<PostListBean> postList) {
        this.postList = postList;
    }

    public List<StickListBean> getStickList() {
        return stickList;
    }

    public void setStickList(List<StickListBean> stickList) {
        this.stickList = stickList;
    }

    public static class PostListBean implements Serializable {
        private String date;
        private String head;
        private String id;
        private List<ImagesBean> imgs;
        private String isElite;
        private String name;
        /**
         * readed and reply are Strings, so numeric use such as adding counts needs
         * Integer.parseInt and a null check by the caller.
         */
        private String readed;
        private String reply;
        private String title;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ImagesBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImagesBean> imgs) {
            this.imgs = imgs;
        }

        public String getIsElite() {
            return isElite;
        }

        public void setIsElite(String isElite) {
            this.isElite = isElite;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReaded() {
            return readed;
        }

        public void setReaded(String readed) {
            this.readed = readed;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Empty subclass of ForumDetailBean.PostBean.ImagsBean; its only data is the inherited
         * imgPath, read with getImgPath.
         */
        public static class ImagesBean extends ForumDetailBean.PostBean.ImagsBean {
        }
    }

    /**
     * Carries just id and title, so these entries have no author, date or images of their own.
     */
    public static class StickListBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
