/*
 * Merchant list sort orders, each with its label in the public diecription field.
 */
package com.oblania.iqdiy.utils;

/**
 * 商家排序方式
 */
public enum MerSortType {
    rund("智能排序"), distance("距离最近"), sales("销量最高"), score("评分最高");

    public String diecription;

    MerSortType(String diecription) {
        this.diecription = diecription;
    }
}
