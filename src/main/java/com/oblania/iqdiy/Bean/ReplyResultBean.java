/*
 * Groups three strings, attend, luxury and occupied, with a list of ReplyBean entries. Each entry
 * holds a create time, greetings, an id, a reply name and a title. Every value is a string, so
 * counts or times must be parsed by the reader before they are used as numbers or dates.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ReplyResultBean implements Serializable {
    /**
     * Kept as a string; no numeric or format check is applied when it is set.
     */
    private String attend;
    private String luxury;
    private String occupied;
    /**
     * Null until set; held by reference, so changes to the passed list show through getResult.
     */
    private List<ReplyBean> result;

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public String getLuxury() {
        return luxury;
    }

    public void setLuxury(String luxury) {
        this.luxury = luxury;
    }

    public String getOccupied() {
        return occupied;
    }

    public void setOccupied(String occupied) {
        this.occupied = occupied;
    }

    public List<ReplyBean> getResult() {
        return result;
    }

    public void setResult(List<ReplyBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so a ReplyBean can be created and serialized without an enclosing
     * ReplyResultBean.
     */
    public static class ReplyBean implements Serializable {
        /**
         * Text rather than a number or date, so sorting by it compares characters; no format is
         * checked here.
         */
        private String createTime;
        private String greetings;
        private String id;
        private String replyName;
        private String title;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGreetings() {
            return greetings;
        }

        public void setGreetings(String greetings) {
            this.greetings = greetings;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
