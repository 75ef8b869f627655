package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class SerMerBean implements Serializable {
    private List<ResutlBean> resutl;

    public List<ResutlBean> getResutl() {
        return resutl;
    }

    public void setResutl(List<ResutlBean> resutl) {
        this.resutl = resutl;
    }

    public static class ResutlBean implements Serializable {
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
