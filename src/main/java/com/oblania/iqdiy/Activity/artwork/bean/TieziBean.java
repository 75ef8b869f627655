/*
 * Holds seven private strings, count, date, id, integral, readed, remark and title, each behind a
 * getter and setter that store and return it unchanged. The class does no parsing, so callers that
 * treat count, integral or readed as numbers, or date as a time, must convert them first.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class TieziBean implements Serializable {
    private String count;
    private String date;
    private String id;
    /**
     * integral is a string; adding "5" and "3" with + gives "53", not 8.
     */
    private String integral;
    private String readed;
    private String remark;
    private String title;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
