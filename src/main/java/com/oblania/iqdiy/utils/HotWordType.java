/*
 * Categories a hot search word can belong to.
 */
package com.oblania.iqdiy.utils;

/**
 * 热词类型
 */
public enum HotWordType {
    city, merchandise, other, post, store
}
