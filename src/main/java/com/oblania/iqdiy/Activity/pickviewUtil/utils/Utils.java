/*
 * Static helpers for the picker: comparing a WheelCalendar against a leading run of date fields,
 * and hiding several views at once.
 */
package com.oblania.iqdiy.Activity.pickviewUtil.utils;

import android.view.View;

import com.oblania.iqdiy.Activity.pickviewUtil.data.WheelCalendar;

public class Utils {
    /**
     * Compares only as many leading fields as there are arguments, in the order year, month, day,
     * hour. For example, isTimeEquals(t, 2018, 5) is true when t.year is 2018 and t.month is 5,
     * whatever t's day and hour. Zero arguments or more than four give false.
     */
    public static boolean isTimeEquals(WheelCalendar time, int... params) {
        boolean equal = true;
        switch (params.length) {
            case 1:
                equal = time.year == params[0];
                break;
            case 2:
                equal = time.year == params[0] && time.month == params[1];
                break;
            case 3:
                equal = time.year == params[0] && time.month == params[1] && time.day == params[2];
                break;
            case 4:
                equal = time.year == params[0] && time.month == params[1] && time.day == params[2] && time.hour == params[3];
                break;
            default:
                equal = false;
                break;
        }

        return equal;
    }

    /**
     * GONE also removes each view from layout, so its space is freed rather than left blank.
     */
    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }
}
