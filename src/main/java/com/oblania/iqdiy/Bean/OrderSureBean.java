/*
 * Describes an order awaiting confirmation through a ConfirmOrdersVoBean. That bean carries the
 * delivery address, consignee, consigneePhone and haId, plus an sList of SListBean groups. Each
 * group has a storeId and storeName, merchandise lines in mlist, postage, a stcoList of
 * StcoListBean entries with a separate stcoid, a totalPrice, gold amounts and two boolean flags.
 * The classes only store what the setters give them. No total, postage or gold value is computed
 * or checked against the lines, so they are only as consistent as whatever sets them.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderSureBean implements Serializable {
    private ConfirmOrdersVoBean confirmOrdersVo;

    public ConfirmOrdersVoBean getConfirmOrdersVo() {
        return confirmOrdersVo;
    }

    public void setConfirmOrdersVo(ConfirmOrdersVoBean confirmOrdersVo) {
        this.confirmOrdersVo = confirmOrdersVo;
    }

    public static class ConfirmOrdersVoBean implements Serializable {
        private String address;
        private String consignee;
        private String consigneePhone;
        private String haId;
        /**
         * The field is sList, but the accessors are getSList and setSList. JavaBeans introspection
         * leaves a name unchanged when its first two letters are upper case, so it reports the
         * property as SList, not sList.
         */
        private List<SListBean> sList;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }

        public String getHaId() {
            return haId;
        }

        public void setHaId(String haId) {
            this.haId = haId;
        }

        public List<SListBean> getSList() {
            return sList;
        }

        public void setSList(List<SListBean> sList) {
            this.sList = sList;
        }

        public static class SListBean implements Serializable {
            /**
             * currentGold, useGold and totalPrice are doubles and follow binary floating point.
             * For example, 0.1 + 0.2 yields 0.30000000000000004, so equality checks on sums can
             * fail for amounts that look equal.
             */
            private double currentGold;
            private List<MlistBean> mlist;
            /**
             * postage is a String while totalPrice is a double, so combining them means parsing
             * postage first. For example, Double.parseDouble("5.00") gives 5.0, and a null postage
             * makes that call throw NullPointerException.
             */
            private String postage;
            private List<StcoListBean> stcoList;
            /**
             * stcoid is stored independently of stcoList; nothing here ties it to any entry of
             * that list.
             */
            private String stcoid;
            private String storeId;
            private String storeName;
            private double totalPrice;
            private double useGold;
            /**
             * isGold and useCoin are primitive booleans, so an unset flag reads false. They are
             * set independently of useGold and currentGold, so a false flag can sit beside a
             * non-zero amount.
             */
            private boolean isGold;
            private boolean useCoin;

            public double getCurrentGold() {
                return currentGold;
            }

            public void setCurrentGold(double currentGold) {
                this.currentGold = currentGold;
            }

            public List<MlistBean> getMlist() {
                return mlist;
            }

            public void setMlist(List<MlistBean> mlist) {
                this.mlist = mlist;
            }

            public String getPostage() {
                return postage;
            }

            public void setPostage(String postage) {
                this.postage = postage;
            }

            public List<StcoListBean> getStcoList() {
                return stcoList;
            }

            public void setStcoList(List<StcoListBean> stcoList) {
                this.stcoList = stcoList;
            }

            public String getStcoid() {
                return stcoid;
            }

            public void setStcoid(String stcoid) {
                this.stcoid = stcoid;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public double getUseGold() {
                return useGold;
            }

            public void setUseGold(double useGold) {
                this.useGold = useGold;
            }

            /**
             * Named isIsGold because a boolean getter puts the is prefix before the field name
             * isGold. JavaBeans introspection therefore reports a property called isGold, matching
             * setIsGold.
             */
            public boolean isIsGold() {
                return isGold;
            }

            public void setIsGold(boolean isGold) {
                this.isGold = isGold;
            }

            public boolean isUseCoin() {
                return useCoin;
            }

            public void setUseCoin(boolean useCoin) {
                this.useCoin = useCoin;
            }

            /**
             * One merchandise line. num and price are Strings, so a line amount such as "2" times
             * "9.90" needs both parsed first, giving 19.8 as doubles, before it can be compared
             * with totalPrice.
             */
            public static class MlistBean implements Serializable {
                private String merId;
                private String merName;
                private String merUrl;
                private String num;
                private String price;
                /**
                 * speIds and speInfo are set independently, and neither is parsed or split here,
                 * so any list inside them stays one string.
                 */
                private String speIds;
                private String speInfo;

                public String getMerId() {
                    return merId;
                }

                public void setMerId(String merId) {
                    this.merId = merId;
                }

                public String getMerName() {
                    return merName;
                }

                public void setMerName(String merName) {
                    this.merName = merName;
                }

                public String getMerUrl() {
                    return merUrl;
                }

                public void setMerUrl(String merUrl) {
                    this.merUrl = merUrl;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getSpeIds() {
                    return speIds;
                }

                public void setSpeIds(String speIds) {
                    this.speIds = speIds;
                }

                public String getSpeInfo() {
                    return speInfo;
                }

                public void setSpeInfo(String speInfo) {
                    this.speInfo = speInfo;
                }
            }

            /**
             * Shares its simple name with OrderServiceBean.StcoListBean but is a different type.
             * It has appUserCouponId instead of id and keeps money as a double rather than a
             * BigDecimal, so values move between the two only by copying and converting field by
             * field.
             */
            public static class StcoListBean implements Serializable {
                private String appUserCouponId;
                /**
                 * endDate and startDate are primitive longs that read 0 until set; nothing here
                 * checks their order.
                 */
                private long endDate;
                /**
                 * full and money are doubles with no range check, so negative values and NaN are
                 * accepted.
                 */
                private double full;
                private double money;
                private long startDate;

                public String getAppUserCouponId() {
                    return appUserCouponId;
                }

                public void setAppUserCouponId(String appUserCouponId) {
                    this.appUserCouponId = appUserCouponId;
                }

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

                public double getFull() {
                    return full;
                }

                public void setFull(double full) {
                    this.full = full;
                }

                public double getMoney() {
                    return money;
                }

                public void setMoney(double money) {
                    this.money = money;
                }

                public long getStartDate() {
                    return startDate;
                }

                public void setStartDate(long startDate) {
                    this.startDate = startDate;
                }
            }
        }
    }
}
