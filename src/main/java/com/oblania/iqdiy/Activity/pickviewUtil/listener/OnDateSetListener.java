/*
 * Callback that receives the selected time from a TimePickerDialog, in milliseconds.
 */
package com.oblania.iqdiy.Activity.pickviewUtil.listener;

import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
