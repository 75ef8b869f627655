/*
 * Serializable record with id, name, appUserId and a list of SectionsBean. The fields are public,
 * so the appUserId accessors and direct field access read the same value.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BbsBankuaiBean implements Serializable {

    public String appUserId;
    public String id;
    public String name;
    public ArrayList<SectionsBean> sections;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    /**
     * Prints all four fields; sections goes through the list's own toString, which prints each
     * element's toString.
     */
    @Override
    public String toString() {
        return "BbsBankuaiBean{" +
                "appUserId='" + appUserId + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sections=" + sections +
                '}';
    }
}
