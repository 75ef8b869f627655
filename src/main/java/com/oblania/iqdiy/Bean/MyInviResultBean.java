package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class MyInviResultBean implements Serializable {
    private List<InviBean> result;

    public List<InviBean> getResult() {
        return result;
    }

    public void setResult(List<InviBean> result) {
        this.result = result;
    }

    public static class InviBean implements Serializable {
        private String id;
        private String tId;
        private String shareImg;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String gettId() {
            return tId;
        }

        public void settId(String tId) {
            this.tId = tId;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
