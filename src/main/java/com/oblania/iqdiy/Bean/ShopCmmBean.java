/*
 * Holds a list, under the field resutl, of entries that each combine an AppUserBean, a
 * MerCommentBean and a list of PicBean. The three entry types declare nothing of their own and
 * only reuse existing bean classes through inheritance, so their contents are exactly those of the
 * parent types.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ShopCmmBean implements Serializable {
    /**
     * Null when never set, so callers iterating it should check first.
     */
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

        public static class AppUserBean extends CollectPostBean.CollectBean.AppUserBean {
        }

        public static class MerCommentBean extends ServiceCmmBean.CommentsBeanX.ComuserAandPicBean.CommentsBean {
        }

        public static class PicBean extends PicsBean {
        }
    }
}
