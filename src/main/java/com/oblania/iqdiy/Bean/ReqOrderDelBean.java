/*
 * Wraps one ReqDel record describing an order: its budget, start and end times, id, name, seller
 * id, site, specification, stat, title, a list of ListBean entries keyed by bidId, and one
 * ReleaseAddBean holding age, height, car and greetSite strings. Every scalar is a string, so
 * numeric and time values pass through unchecked and unparsed. Nested objects and lists start null
 * and are held by reference. A reader must null-check each level before walking down, for example
 * getReqOrderDel().getReleaseAdd().getCarBrand().
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ReqOrderDelBean implements Serializable {
    /**
     * Null until setReqOrderDel is called; getReqOrderDel then returns that same instance, not a
     * copy.
     */
    private ReqDel reqOrderDel;

    public ReqDel getReqOrderDel() {
        return reqOrderDel;
    }

    public void setReqOrderDel(ReqDel reqOrderDel) {
        this.reqOrderDel = reqOrderDel;
    }

    public static class ReqDel implements Serializable {
        /**
         * Stored as text; turning it into an amount requires parsing, which fails on null or
         * non-numeric content.
         */
        private String budget;
        /**
         * Paired with startTime; both are free strings, so nothing here ensures that startTime
         * comes before endTime.
         */
        private String endTime;
        private String id;
        /**
         * Holds ListBean entries in the order given; it may be null or empty.
         */
        private List<ListBean> list;
        private String name;
        /**
         * A single nested record, null until set.
         */
        private ReleaseAddBean releaseAdd;
        private String sellerId;
        private String site;
        private String specification;
        private String startTime;
        /**
         * Kept as text; the set of allowed values is not enforced here.
         */
        private String stat;
        private String title;

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public ReleaseAddBean getReleaseAdd() {
            return releaseAdd;
        }

        public void setReleaseAdd(ReleaseAddBean releaseAdd) {
            this.releaseAdd = releaseAdd;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Each entry links a bidId to content, an image string and a name; all four are
         * independent strings and nothing cross-checks them.
         */
        public static class ListBean implements Serializable {
            private String bidId;
            private String content;
            private String img;
            private String name;

            public String getBidId() {
                return bidId;
            }

            public void setBidId(String bidId) {
                this.bidId = bidId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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
        }

        /**
         * Groups age, height, three car strings and greetSite. Numeric-looking values such as age
         * and height stay strings, so comparing them is textual: "9" sorts after "10".
         */
        public static class ReleaseAddBean implements Serializable {
            private String age;
            /**
             * carBrand, carName and carSerie are set separately, so nothing keeps them consistent
             * with each other.
             */
            private String carBrand;
            private String carName;
            private String carSerie;
            private String greetSite;
            private String height;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public void setCarBrand(String carBrand) {
                this.carBrand = carBrand;
            }

            public String getCarName() {
                return carName;
            }

            public void setCarName(String carName) {
                this.carName = carName;
            }

            public String getCarSerie() {
                return carSerie;
            }

            public void setCarSerie(String carSerie) {
                this.carSerie = carSerie;
            }

            public String getGreetSite() {
                return greetSite;
            }

            public void setGreetSite(String greetSite) {
                this.greetSite = greetSite;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }
    }
}
