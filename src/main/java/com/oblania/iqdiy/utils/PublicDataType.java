/*
 * Categories of shared reference data: age, budget and height.
 */
package com.oblania.iqdiy.utils;

/**
 * 公共数据类型
 */
public enum PublicDataType {
    age, budget, height
}
