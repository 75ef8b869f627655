/*
 * Serializable holder of a number string and a list of UserJiFenDetailsChildBean entries. The
 * fields are public and are also exposed through accessors that return the same objects.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserJiFenDetailsBean implements Serializable{

    public String number;
    public ArrayList<UserJiFenDetailsChildBean> integral;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ArrayList<UserJiFenDetailsChildBean> getIntegral() {
        return integral;
    }

    public void setIntegral(ArrayList<UserJiFenDetailsChildBean> integral) {
        this.integral = integral;
    }

    /**
     * Each list element is printed through its own toString; a null list prints as integral=null.
     */
    @Override
    public String toString() {
        return "UserJiFenDetailsBean{" +
                "number='" + number + '\'' +
                ", integral=" + integral +
                '}';
    }
}
