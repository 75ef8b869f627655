/*
 * Holds a list of ResultBean posts, each with date, head, id, name, readed and title strings plus
 * a list of ImgsBean images. ImgsBean extends PicsBean, so every image carries the inherited
 * imageUrl next to its own imgPath. ResultBean is also the parent of SearchBean.PostList, so the
 * fields defined here are that type's fields too.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class SPostBean implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * SearchBean.PostList adds nothing of its own, so any field changed here changes that type as
     * well.
     */
    public static class ResultBean implements Serializable {
        /**
         * The date is kept as text and is neither parsed nor checked.
         */
        private String date;
        private String head;
        private String id;
        /**
         * Null until set; readers must handle both a null list and an empty one.
         */
        private List<ImgsBean> imgs;
        private String name;
        private String readed;
        private String title;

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

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReaded() {
            return readed;
        }

        public void setReaded(String readed) {
            this.readed = readed;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Inherits imageUrl from PicsBean; imgPath is a separate string, and neither value is
         * derived from the other.
         */
        public static class ImgsBean extends PicsBean implements Serializable {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }
    }
}
