/*
 * Adds nothing to OrderListCanShuChildBean; it only gives those fields a separate type.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

public class PuTongShangPinOrderListCanShuChildBean extends OrderListCanShuChildBean {
}
