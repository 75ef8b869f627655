/*
 * Service list sort orders, each with the display label returned by getDiscription.
 */
package com.oblania.iqdiy.utils;

/**
 * 服务排序方式
 */
public enum ServiceType {
    defaults("默认排序"), sales("销量最高"), priceAsc("价格最低"), priceDesc("价格最高");

    private String discription;

    ServiceType(String discription) {
        this.discription = discription;
    }

    public String getDiscription() {
        return discription;
    }
}
