package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ShopCmmBean implements Serializable {
    private List<ResutlBean> resutl;

    public List<ResutlBean> getResutl() {
        return resutl;
    }

    public void setResutl(List<ResutlBean> resutl) {
        this.resutl = resutl;
    }

    public static class ResutlBean implements Serializable {
        private AppUserBean appUser;
        private MerCommentBean merComment;
        private List<PicBean> pic;

        public AppUserBean getAppUser() {
            return appUser;
        }

        public void setAppUser(AppUserBean appUser) {
            this.appUser = appUser;
        }

        public MerCommentBean getMerComment() {
            return merComment;
        }

        public void setMerComment(MerCommentBean merComment) {
            this.merComment = merComment;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public void setPic(List<PicBean> pic) {
            this.pic = pic;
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

        public static class MerCommentBean implements Serializable {
            private String comments;
            private long createTime;
            private float star;

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public float getStar() {
                return star;
            }

            public void setStar(float star) {
                this.star = star;
            }
        }

        public static class PicBean implements Serializable {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
