/*
 * Places a search can be started from or aimed at.
 */
package com.oblania.iqdiy.utils;

/**
 * 搜索类型
 */
public enum SearchType {
    home, merchandise, post, store, storeIn
}
