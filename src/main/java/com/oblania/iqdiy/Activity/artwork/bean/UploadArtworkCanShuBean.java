/*
 * Gathers the fields of one artwork record in private strings behind getters and setters. These
 * are ids, type, name, three dimensions, an introduction, four price strings and a list of
 * UploadArtworkCanShuChildBean image entries. Every value, dimensions and prices included, is a
 * String, so formatting and checking numbers happen wherever the bean is filled. The class is not
 * Serializable and has no toString.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.util.ArrayList;

public class UploadArtworkCanShuBean {

    /**
     * Stays null unless setArtId is called; its accessors come last in the class.
     */
    private String artId;
    private String type;
    private String industryClassifyId;
    private String name;
    private String sTypeId;
    /**
     * length, wide and high are stored as text, and no unit or range is enforced here.
     */
    private String length;
    private String wide;
    private String high;
    private String introduce;
    private String price;
    private String dollar;
    private String reservePrice;
    private String askingPrice;
    /**
     * Stored and returned by reference, so edits made through getList change this bean.
     */
    private ArrayList<UploadArtworkCanShuChildBean> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIndustryClassifyId() {
        return industryClassifyId;
    }

    public void setIndustryClassifyId(String industryClassifyId) {
        this.industryClassifyId = industryClassifyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getsTypeId() {
        return sTypeId;
    }

    public void setsTypeId(String sTypeId) {
        this.sTypeId = sTypeId;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDollar() {
        return dollar;
    }

    public void setDollar(String dollar) {
        this.dollar = dollar;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(String reservePrice) {
        this.reservePrice = reservePrice;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public void setAskingPrice(String askingPrice) {
        this.askingPrice = askingPrice;
    }

    public ArrayList<UploadArtworkCanShuChildBean> getList() {
        return list;
    }

    public void setList(ArrayList<UploadArtworkCanShuChildBean> list) {
        this.list = list;
    }

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }
}
