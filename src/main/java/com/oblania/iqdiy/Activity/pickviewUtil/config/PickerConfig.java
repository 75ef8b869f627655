/*
 * Holds the picker's look, labels, date bounds and callback as public mutable fields with
 * defaults. The wheel adapter reads its text size and normal colour from the same instance, and
 * WheelView reads the selected and theme colours from it.
 */
package com.oblania.iqdiy.Activity.pickviewUtil.config;

import com.oblania.iqdiy.Activity.pickviewUtil.data.Type;
import com.oblania.iqdiy.Activity.pickviewUtil.data.WheelCalendar;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;

/**
 * Everything a TimePickerDialog.Builder sets, with the defaults used when a setter is not called.
 */
public class PickerConfig {

    public Type mType = Type.ALL;
    /**
     * Colours are ARGB ints; the leading 0xFF makes each one fully opaque.
     */
    public int mThemeColor = 0xFFEF7F36;

    public String mCancelString = "取消";
    public String mSureString = "确定";
    public String mTitleString = "";
    public int mToolBarTVColor = 0xFFFFFFFF;

    public int mWheelTVNormalColor = 0xFF999999;
    public int mWheelTVSelectorColor = 0xFF404040;
    /**
     * Passed straight to TextView.setTextSize, which reads the value as scaled pixels.
     */
    public int mWheelTVSize = 12;
    public boolean cyclic = true;

    public String mYear = "年";
    public String mMonth = "月";
    public String mDay = "日";
    public String mHour = "时";
    public String mMinute = "分";

    /** Zero milliseconds: no bound on that side. */
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    /**
     * Also zero by default, so a fresh config is open at both ends.
     */
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);
    /**
     * Taken when this config object is created, not when a picker is shown.
     */
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());

    public OnDateSetListener mCallBack;
}
