/*
 * Holds a list of template entries, each with an id, a shareImg string and a title, all null until
 * their setters run. MyInviResultBean.InviBean extends the entry type, so any field added or
 * changed here also reaches that subclass.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class InviResultBean implements Serializable {
    private List<InviTemplateBean> result;

    public List<InviTemplateBean> getResult() {
        return result;
    }

    public void setResult(List<InviTemplateBean> result) {
        this.result = result;
    }

    public static class InviTemplateBean implements Serializable {
        private String id;
        private String shareImg;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
