package com.oblania.iqdiy.utils;

public enum UserType {
    /**
     * buyer is an ordinary member.
     */
    buyer,//普通会员
    seller//卖家
}
