/*
 * Holds a list of SysList entries, each with content, date, picUrl and title strings. Getters
 * return the stored references unchanged; nothing formats the date or checks picUrl, so both are
 * used as the raw text that was set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class SysMsgBean implements Serializable {
    private List<SysList> sysList;

    public List<SysList> getSysList() {
        return sysList;
    }

    public void setSysList(List<SysList> sysList) {
        this.sysList = sysList;
    }

    /**
     * Static nested entry type, so it can be created without a SysMsgBean instance.
     */
    public static class SysList implements Serializable {
        private String content;
        private String date;
        private String picUrl;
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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
