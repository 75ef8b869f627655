/*
 * Kinds of item a user can collect: posts, services and stores.
 */
package com.oblania.iqdiy.utils;

/**
 * 收藏类型
 */
public enum CollectType {
    post, services, store
}
