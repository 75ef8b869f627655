/*
 * Builds date-time picker dialogs that share one look: Chinese unit labels and button text,
 * 15-point wheel text, non-cyclic wheels, and colors read from app resources. Both methods set the
 * start and the lower bound to the current time and the upper bound to tenyears later, so earlier
 * times cannot be picked. The second method lets the caller choose which fields the wheels show,
 * while the first uses Type.ALL.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;

import com.oblania.iqdiy.R;
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.data.Type;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;

public class TimePickerUtil {
    /**
     * 15 × 365 days in milliseconds. 15*365*24*60*60 = 473,040,000 still fits in an int, and the
     * final 1000L makes the product a long: 473,040,000,000.
     */
    static Long tenyears = 15*365*24*60*60*1000L;
    /**
     * Builds a new dialog on each call, with Type.ALL.
     */
    public static TimePickerDialog getTimePicker(OnDateSetListener callback,Context mContext) {

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(callback)
                .setType(Type.ALL)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setCurrentMillseconds(System.currentTimeMillis())
                .setCyclic(false)
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setMonthText("月")
                .setYearText("年")
                .setWheelItemTextSize(15)
                .setTitleStringId("选择时间")
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis()+tenyears)
                .setThemeColor(mContext.getApplicationContext().getResources().getColor(R.color.theme))// 滚动条 上下方的 分割线
                .setWheelItemTextNormalColor(mContext.getApplicationContext().getResources().getColor(R.color.txt66))// 普通字的颜色 可比较一下 R.color.timetimepicker_default_text_color
                .setWheelItemTextSelectorColor(mContext.getApplicationContext().getResources().getColor(R.color.theme))// 选中字的颜色
                .setToolBarTextColor(mContext.getApplicationContext().getResources().getColor(R.color.white))
                .build();
        return mDialogAll;
    }

    /**
     * Same settings as the method above except that type picks the wheels.
     * System.currentTimeMillis is read separately for the current, min and max values, so the
     * three can differ by a few milliseconds.
     */
    public static TimePickerDialog getTimePicker(OnDateSetListener callback,Context mContext,Type type) {

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(callback)
                .setType(type)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setCurrentMillseconds(System.currentTimeMillis())
                .setCyclic(false)
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setMonthText("月")
                .setYearText("年")
                .setWheelItemTextSize(15)
                .setTitleStringId("选择时间")
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis()+tenyears)
                .setThemeColor(mContext.getApplicationContext().getResources().getColor(R.color.theme))// 滚动条 上下方的 分割线
                .setWheelItemTextNormalColor(mContext.getApplicationContext().getResources().getColor(R.color.txt66))// 普通字的颜色 可比较一下 R.color.timetimepicker_default_text_color
                .setWheelItemTextSelectorColor(mContext.getApplicationContext().getResources().getColor(R.color.theme))// 选中字的颜色
                .setToolBarTextColor(mContext.getApplicationContext().getResources().getColor(R.color.white))
                .build();
        return mDialogAll;
    }
}
