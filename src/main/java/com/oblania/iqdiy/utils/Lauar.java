/*
 * Converts a timestamp to Chinese lunar-calendar text using a per-year bit table. getLunar counts
 * local calendar days from lunar New Year 1900 and subtracts whole lunar years, then months with
 * any leap month in place, and treats the rest as the day of the month. It then formats the
 * stem-branch year, month and day names. The private helpers only read LUNAR_INFO.
 */
package com.oblania.iqdiy.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-2100）
 */
public class Lauar {
    /**
     * 每年的农历信息：低4位为闰月月份（0为无闰月），第16至5位依次为1至12月是否大月（30天），
     * 第17位为闰月是否大月
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String DAY_ONE = "一二三四五六七八九十";

    /**
     * Years index the table from 1900, so y must lie in 1900–2100, the 201 entries.
     */
    private static int leapMonth(int y) {
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    private static int leapDays(int y) {
        return leapMonth(y) == 0 ? 0 : ((LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29);
    }

    /**
     * Mask 0x10000 >> m picks bit 15 for m 1 down to bit 4 for m 12; a set bit means a 30-day
     * month.
     */
    private static int monthDays(int y, int m) {
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /**
     * Starts from 12 × 29 = 348 days. The loop tests bits 0x8000 down to 0x10, adding one day per
     * 30-day month, and then adds the leap month's days.
     */
    private static int yearDays(int y) {
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[y - 1900] & i) != 0) sum++;
        }
        return sum + leapDays(y);
    }

    /**
     * 农历日期文字，如“甲辰年正月初一”
     */
    public static String getLunar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // 按日数计算距1900年1月31日（农历1900年正月初一）的天数
        long day = utcDays(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Offset is counted from lunar New Year 1900, so dates are expected on or after 31 January
        // 1900.
        int offset = (int) (day - utcDays(1900, 0, 31));
        int year = 1900;
        // Subtracts whole lunar years, stopping at 2100, the last year in the table.
        while (year < 2100 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        int leap = leapMonth(year);
        boolean isLeap = false;
        int month = 1;
        // Walks the months in order with the leap month inserted after its regular namesake. For
        // leap 4 the order is 1, 2, 3, 4, leap 4, 5 and so on.
        while (true) {
            int days = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) break;
            offset -= days;
            // After the regular leap-numbered month, the next pass measures the leap month. After
            // the leap month, month moves on.
            if (!isLeap && month == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        int d = offset + 1;
        // Tens and units are joined, e.g. 21 gives 廿 + 一 = 廿一. Days 10, 20 and 30 are spelled out,
        // because the formula would give 十十 and 廿十 for the first two.
        String dayText = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十"
                : DAY_TEN[d / 10] + DAY_ONE.charAt((d - 1) % 10);
        // The cycle is aligned so that (year − 4) is 0 for a 甲子 year, e.g. 2024: 2020 % 10 = 0
        // gives 甲 and 2020 % 12 = 4 gives 辰.
        return "" + GAN.charAt((year - 4) % 10) + ZHI.charAt((year - 4) % 12) + "年"
                + (isLeap ? "闰" : "") + MONTH[month - 1] + "月" + dayText;
    }

    /**
     * clear() zeroes every time field, so the value is an exact UTC midnight and divides into
     * whole days since 1970.
     */
    private static long utcDays(int y, int m, int d) {
        Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(y, m, d);
        return Math.floorDiv(u.getTimeInMillis(), 86400000L);
    }
}
