/*
 * Kinds of order: goods, service and requirement.
 */
package com.oblania.iqdiy.utils;

/**
 * 订单类型
 */
public enum OrderType {
    goods, service, requirement
}
