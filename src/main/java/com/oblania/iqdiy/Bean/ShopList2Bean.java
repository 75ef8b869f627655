/*
 * Adds nothing to MerShopBean; it is a separate type with exactly the inherited members.
 */
package com.oblania.iqdiy.Bean;

public class ShopList2Bean extends MerShopBean {
}
