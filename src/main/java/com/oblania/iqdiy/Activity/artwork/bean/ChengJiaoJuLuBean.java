/*
 * Holds a public list named art of inner records. Each record has artId, artName, createTime,
 * imgUrl, provincialCity and the dollar, num and total strings. Neither class is Serializable.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.util.ArrayList;

public class ChengJiaoJuLuBean {
    public ArrayList<ChengJiaoJuLuChildBean> art;

    public class ChengJiaoJuLuChildBean {
        public String artId;
        public String artName;
        public String createTime;
        public String dollar;
        public String imgUrl;
        public String num;
        public String provincialCity;
        public String total;
    }
}
