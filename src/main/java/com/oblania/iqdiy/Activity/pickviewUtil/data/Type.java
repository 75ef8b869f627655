/*
 * Selects which date and time fields the picker shows.
 */
package com.oblania.iqdiy.Activity.pickviewUtil.data;

public enum Type {
    ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR

}
