/*
 * Order states named as the server sends them, each with a display label and one or two action
 * button labels. Labels repeat, e.g. mr_completed and sr_over both read 已完成, so the label alone
 * does not identify a state.
 */
package com.oblania.iqdiy.utils;

/**
 * 订单状态：名称即服务器的订单状态，带说明与可用操作（按钮文字）
 */
public enum OStatusType {
    paying("待支付", "支付", "删除订单"),
    mr_delivery("待发货", "联系卖家"),
    mr_takeDelivery("待收货", "确认收货", "查看物流"),
    sevaluate("待评价", "评价", "查看物流"),
    mr_completed("已完成", "删除订单"),
    mr_afterSale("退款/售后", "联系卖家"),
    mr_refundSucess("退款成功", "删除订单"),
    sr_confirm("待确认", "等待确认订单"),
    sr_setout("已出发", "联系卖家"),
    sr_inplace("已到场", "联系卖家"),
    sr_over("已完成", "评价", "删除订单"),
    sr_after("售后中", "联系卖家");

    private String discription;
    private String[] caozuo;

    OStatusType(String discription, String... caozuo) {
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
