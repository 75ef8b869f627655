/*
 * Holds a list of comment groups. Each group holds a list of ComuserAandPicBean entries, and every
 * entry pairs an AppUserBean with one CommentsBean and a picture list. The user type reuses
 * CollectPostBean.CollectBean.AppUserBean unchanged. Reaching a comment's text takes several
 * steps, for example getComments().get(0).getComuserAandPic().get(0).getComments().getComments(),
 * and any step may give null.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ServiceCmmBean implements Serializable {
    /**
     * A two-level list: each outer CommentsBeanX entry holds its own inner list.
     */
    private List<CommentsBeanX> comments;

    public List<CommentsBeanX> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBeanX> comments) {
        this.comments = comments;
    }

    public static class CommentsBeanX implements Serializable {
        private List<ComuserAandPicBean> comuserAandPic;

        public List<ComuserAandPicBean> getComuserAandPic() {
            return comuserAandPic;
        }

        public void setComuserAandPic(List<ComuserAandPicBean> comuserAandPic) {
            this.comuserAandPic = comuserAandPic;
        }

        public static class ComuserAandPicBean implements Serializable {
            private AppUserBean appUser;
            /**
             * The name comments is also used for the text inside CommentsBean, so getComments()
             * appears at two depths and returns a different type at each.
             */
            private CommentsBean comments;
            private List<PicsBean> pics;

            public AppUserBean getAppUser() {
                return appUser;
            }

            public void setAppUser(AppUserBean appUser) {
                this.appUser = appUser;
            }

            public CommentsBean getComments() {
                return comments;
            }

            public void setComments(CommentsBean comments) {
                this.comments = comments;
            }

            public List<PicsBean> getPics() {
                return pics;
            }

            public void setPics(List<PicsBean> pics) {
                this.pics = pics;
            }

            /**
             * Empty subclass, so it has exactly the fields of
             * CollectPostBean.CollectBean.AppUserBean.
             */
            public static class AppUserBean extends CollectPostBean.CollectBean.AppUserBean {
            }

            public static class CommentsBean implements Serializable {
                private String comments;
                /**
                 * Primitive long that reads 0 when unset; its unit is not defined here.
                 */
                private long createTime;
                /**
                 * A float with no range check; any value, including a negative or NaN, is stored
                 * as given.
                 */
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
        }
    }
}
