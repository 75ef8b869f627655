/*
 * Models a list whose public artBidding field holds JingJiaTouBiaoChildBean rows of five public
 * strings. Only address and time have accessors; headPortrait, name and price are read and written
 * through the public fields.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JingJiaTouBiaoBean implements Serializable {
    public ArrayList<JingJiaTouBiaoChildBean> artBidding;

    public static class JingJiaTouBiaoChildBean implements Serializable {
        public String address;
        public String time;
        public String headPortrait;
        public String name;
        public String price;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
