/*
 * Hotel star-rating filters, each with the display label returned by getDies.
 */
package com.oblania.iqdiy.utils;

/**
 * 酒店类型
 */
public enum HotelType {
    all("全部"), five("五星级"), four("四星级"), three("三星级"), other("其他");

    private String dies;

    HotelType(String dies) {
        this.dies = dies;
    }

    public String getDies() {
        return dies;
    }
}
