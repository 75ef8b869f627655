/*
 * What a payment is for: goods or a requirement.
 */
package com.oblania.iqdiy.utils;

/**
 * 支付类型
 */
public enum PayType {
    goods, requirement
}
