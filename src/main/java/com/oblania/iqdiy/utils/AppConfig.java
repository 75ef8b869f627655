package com.oblania.iqdiy.utils;

import com.oblania.iqdiy.R;

/**
 * 应用配置
 */
public class AppConfig {
    /** 调试模式：打开时打印日志 */
    public static boolean DEBUG = true;
    /** 下拉刷新的颜色 */
    public static final int[] RESRESHCOLOR = {R.color.refresh_blue, R.color.refresh_green, R.color.refresh_orange};
}
