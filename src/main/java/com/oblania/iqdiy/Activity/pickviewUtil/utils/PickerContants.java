/*
 * Shared limits for the date-time picker: a 200-year span from 2018, months 1 to 12, hours 0 to
 * 23, minutes 0 to 59, and a display format.
 */
package com.oblania.iqdiy.Activity.pickviewUtil.utils;

public class PickerContants {

    public static final int DEFAULT_MIN_YEAR = 2018;

    public static final int YEAR_COUNT = 200;

    public static final int MIN_MONTH = 1;

    public static final int MAX_MONTH = 12;

    public static final int MIN_DAY = 1;

    public static final int MIN_HOUR = 0;

    public static final int MAX_HOUR = 23;

    public static final int MIN_MINUTE = 0;

    public static final int MAX_MINUTE = 59;

    /**
     * Zero-pads to two digits, so 5 is shown as 05 and 12 as 12.
     */
    public static final String FORMAT = "%02d";

}
