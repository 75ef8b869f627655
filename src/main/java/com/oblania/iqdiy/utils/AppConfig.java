package com.oblania.iqdiy.utils;

import com.oblania.iqdiy.R;

/**
 * 应用配置
 */
public class AppConfig {
    /** 调试模式：打开时各页面改用固定的测试 id，发布时关闭 */
    public static boolean DEBUG = false;
    /** 下拉刷新的颜色 */
    public static final int[] RESRESHCOLOR = {R.color.refresh_blue, R.color.refresh_green, R.color.refresh_orange};
}
