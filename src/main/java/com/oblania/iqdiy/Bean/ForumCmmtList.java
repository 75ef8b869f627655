/*
 * Holds a list of forum comments, each a ForumCommentDetail.CommentBean extended with an id and an
 * op flag, so every entry also carries the content, date, head, images, replies and name of that
 * base type.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ForumCmmtList implements Serializable {
    private List<CmmtListBean> cmmtList;

    public List<CmmtListBean> getCmmtList() {
        return cmmtList;
    }

    public void setCmmtList(List<CmmtListBean> cmmtList) {
        this.cmmtList = cmmtList;
    }

    public static class CmmtListBean extends ForumCommentDetail.CommentBean {
        private String id;
        private boolean op;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The boolean op is read with getOp rather than isOp; JavaBeans introspection accepts a
         * get accessor for a boolean as well.
         */
        public boolean getOp() {
            return op;
        }

        public void setOp(boolean op) {
            this.op = op;
        }
    }
}
