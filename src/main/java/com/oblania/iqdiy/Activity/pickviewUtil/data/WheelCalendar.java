package com.oblania.iqdiy.Activity.pickviewUtil.data;

import java.util.Calendar;

/**
 * A moment split into the fields the wheels show (month 1-12). Zero milliseconds means no bound:
 * every field stays 0 and isNoRange() is true.
 */
public class WheelCalendar {

    public int year, month, day, hour, minute;

    private boolean noRange;

    public WheelCalendar(long millseconds) {
        // Only exactly 0 marks no range, so the epoch moment itself cannot be a bound.
        if (millseconds == 0) {
            noRange = true;
            return;
        }
        // Fields are read in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so +1 gives 1-12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // 24-hour clock, 0-23.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoRange() {
        return noRange;
    }
}
