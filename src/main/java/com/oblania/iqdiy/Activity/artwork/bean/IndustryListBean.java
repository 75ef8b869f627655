/*
 * Serializable record with id, name and imgUrl, plus checked and recommend values kept as strings.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class IndustryListBean implements Serializable {

    public String checked;
    public String id;
    public String name;
    public String imgUrl;
    public String recommend;

}
