/*
 * Holds three strings, datetime, remark and zone, each with a getter and setter that store and
 * return the value unchanged. datetime stays text, so ordering entries by time requires parsing it
 * first.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class LogisticsInfoVo implements Serializable {
    private String datetime;
    private String remark;
    private String zone;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
