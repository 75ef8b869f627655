/*
 * After-sale states keyed by server name, with display labels and action labels. apply passes no
 * actions, so getCaozuo returns an empty array for it.
 */
package com.oblania.iqdiy.utils;

/**
 * 售后状态：名称即服务器的 refundType，带说明与可用操作
 */
public enum ASStatus {
    apply("申请中"), agree("已同意", "删除"), refuse("已拒绝", "删除"), finish("已完成", "删除");

    private String discription;
    private String[] caozuo;

    ASStatus(String discription, String... caozuo) {
        this.discription = discription;
        this.caozuo = caozuo;
    }

    public String getDiscription() {
        return discription;
    }

    public String[] getCaozuo() {
        return caozuo;
    }
}
