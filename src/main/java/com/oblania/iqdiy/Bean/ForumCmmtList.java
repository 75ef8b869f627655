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

    public static class CmmtListBean implements Serializable {
        private String content;
        private String date;
        private String head;
        private String id;
        private List<String> imgs;
        private List<ListBean> list;
        private String name;
        private boolean op;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getOp() {
            return op;
        }

        public void setOp(boolean op) {
            this.op = op;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String replyContent;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }
        }
    }
}
