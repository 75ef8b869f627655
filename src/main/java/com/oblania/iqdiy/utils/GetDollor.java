/*
 * Multiplies price by rate in exact decimal and rounds half-up to two places, e.g. "100" ×
 * "0.1449" gives "14.49". A null or unparsable value gives "".
 */
package com.oblania.iqdiy.utils;

import java.math.BigDecimal;

/**
 * 人民币价格按汇率换算为美元，无法换算时返回空串
 */
public class GetDollor {
    public static String getDollor(String price, String rate) {
        try {
            return new BigDecimal(price).multiply(new BigDecimal(rate)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "";
        }
    }
}
