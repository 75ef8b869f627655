/*
 * Drives up to five numeric wheels (year, month, day, hour, minute) from one PickerConfig that the
 * nested Builder fills and build() hands over. onCreateView styles the toolbar from that config
 * and makes the fragment the change listener of every wheel. It then hides the wheels the Type
 * leaves out and seeds all five through update. Any wheel change re-runs update, which rebuilds
 * the adapters from year down to minute so that each range stays inside the min and max calendars.
 * Sure turns the wheel values into epoch milliseconds for the callback, and either toolbar button
 * then dismisses.
 */
package com.oblania.iqdiy.Activity.pickviewUtil;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.oblania.iqdiy.Activity.pickviewUtil.adapters.NumericWheelAdapter;
import com.oblania.iqdiy.Activity.pickviewUtil.config.PickerConfig;
import com.oblania.iqdiy.Activity.pickviewUtil.data.Type;
import com.oblania.iqdiy.Activity.pickviewUtil.data.WheelCalendar;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;
import com.oblania.iqdiy.Activity.pickviewUtil.utils.PickerContants;
import com.oblania.iqdiy.Activity.pickviewUtil.utils.Utils;
import com.oblania.iqdiy.Activity.pickviewUtil.wheel.OnWheelChangedListener;
import com.oblania.iqdiy.Activity.pickviewUtil.wheel.WheelView;
import com.oblania.iqdiy.R;

import java.util.Calendar;

/**
 * Bottom dialog with year, month, day, hour and minute wheels (the Type decides which show),
 * kept between the min and max moments. Sure hands the chosen moment to the callback.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Set only by newInstance and never written to saved state, so an instance recreated by the
     * system sees null here; onStart and onCreateView both check for that.
     */
    PickerConfig mPickerConfig;
    private WheelView year, month, day, hour, minute;
    /**
     * True only while update runs; onChanged ignores events while it is set, so change events
     * fired by the adapter and selection resets inside update don't start a nested update.
     */
    private boolean updating;

    /**
     * The only creation path, used by Builder.build; the config is kept by reference, so builder
     * setters called later, or a second build from the same builder, act on this same object.
     */
    private static TimePickerDialog newInstance(PickerConfig pickerConfig) {
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.mPickerConfig = pickerConfig;
        return timePickerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt by the system (rotation, process restart), the dialog has no config or callback.
        if (mPickerConfig == null) {
            dismiss();
            return;
        }
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mPickerConfig == null) {// rebuilt without its config: nothing to show, onStart closes it
            return null;
        }
        View view = inflater.inflate(R.layout.timepicker_layout, container, false);
        PickerConfig c = mPickerConfig;
        view.findViewById(R.id.toolbar).setBackgroundColor(c.mThemeColor);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        cancel.setText(c.mCancelString);
        sure.setText(c.mSureString);
        title.setText(c.mTitleString);
        cancel.setTextColor(c.mToolBarTVColor);
        sure.setTextColor(c.mToolBarTVColor);
        title.setTextColor(c.mToolBarTVColor);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);

        year = (WheelView) view.findViewById(R.id.year);
        month = (WheelView) view.findViewById(R.id.month);
        day = (WheelView) view.findViewById(R.id.day);
        hour = (WheelView) view.findViewById(R.id.hour);
        minute = (WheelView) view.findViewById(R.id.minute);
        // All five wheels get the flag and the listener, hidden ones too; update still gives
        // hidden wheels adapters and values and onClick reads them, so HOURS_MINS reports the
        // year, month and day taken from the current calendar.
        for (WheelView wheel : new WheelView[]{year, month, day, hour, minute}) {
            wheel.setCyclic(c.cyclic);
            wheel.addChangingListener(this);
        }
        // A type not listed here hides nothing, so all five wheels show.
        switch (c.mType) {
            case YEAR_MONTH_DAY:
                Utils.hideViews(hour, minute);
                break;
            case HOURS_MINS:
                Utils.hideViews(year, month, day);
                break;
            case MONTH_DAY_HOUR_MIN:
                Utils.hideViews(year);
                break;
            case YEAR_MONTH:
                Utils.hideViews(day, hour, minute);
                break;
            case YEAR:
                Utils.hideViews(month, day, hour, minute);
                break;
        }
        WheelCalendar cur = c.mCurrentCalendar;
        // Months run 1 to 12 here, since update and onClick subtract one before handing them to
        // Calendar.
        update(cur.year, cur.month, cur.day, cur.hour, cur.minute);
        return view;
    }

    /**
     * Maps the selected index back to its number, e.g. index 0 on a wheel ranged 2015..2025 gives
     * 2015; it needs the NumericWheelAdapter that setWheel installs, so it is valid only after
     * update has run.
     */
    private int value(WheelView wheel) {
        return ((NumericWheelAdapter) wheel.getViewAdapter()).getValue(wheel.getCurrentItem());
    }

    /**
     * A fresh adapter makes the new min and max take effect and the selection is the offset value
     * - min; the result is read back from the wheel, so whatever item the wheel holds after
     * setCurrentItem is what bounds the following wheels.
     */
    private int setWheel(WheelView wheel, int min, int max, String unit, int value) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), min, max, unit);
        adapter.setConfig(mPickerConfig);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(value - min);
        return value(wheel);
    }

    /**
     * Sets each wheel's range from the wheels before it (a field is bounded only while the fields
     * before it equal the min or max moment) and keeps the wanted values where they still fit.
     */
    private void update(int y, int mo, int d, int h, int mi) {
        // Set before the first setWheel so onChanged skips any events these resets fire.
        updating = true;
        PickerConfig c = mPickerConfig;
        WheelCalendar min = c.mMinCalendar, max = c.mMaxCalendar;
        // With no range the years span DEFAULT_MIN_YEAR through DEFAULT_MIN_YEAR + YEAR_COUNT - 1;
        // the -1 keeps exactly YEAR_COUNT years, e.g. a count of 3 from year Y gives Y, Y+1, Y+2.
        y = setWheel(year, min.isNoRange() ? PickerContants.DEFAULT_MIN_YEAR : min.year,
                max.isNoRange() ? PickerContants.DEFAULT_MIN_YEAR + PickerContants.YEAR_COUNT - 1 : max.year, c.mYear, y);
        // Month narrows only in the min or max year: with min 2020-05-10, year 2020 gives months
        // 5..12 while 2021 gives 1..12.
        mo = setWheel(month, Utils.isTimeEquals(min, y) ? min.month : PickerContants.MIN_MONTH,
                Utils.isTimeEquals(max, y) ? max.month : PickerContants.MAX_MONTH, c.mMonth, mo);
        Calendar calendar = Calendar.getInstance();
        // Day 1 with month mo - 1 (Calendar months start at 0) lets getActualMaximum report that
        // month's length: Feb 2024 gives 29, Feb 2023 gives 28.
        calendar.clear();
        calendar.set(y, mo - 1, 1);
        d = setWheel(day, Utils.isTimeEquals(min, y, mo) ? min.day : PickerContants.MIN_DAY,
                Utils.isTimeEquals(max, y, mo) ? max.day : calendar.getActualMaximum(Calendar.DAY_OF_MONTH), c.mDay, d);
        h = setWheel(hour, Utils.isTimeEquals(min, y, mo, d) ? min.hour : PickerContants.MIN_HOUR,
                Utils.isTimeEquals(max, y, mo, d) ? max.hour : PickerContants.MAX_HOUR, c.mHour, h);
        // Minutes narrow only at the exact min or max hour: with min 2020-05-10 08:30, hour 08 on
        // that day gives minutes 30..59 while hour 09 gives the full range.
        boolean minHour = Utils.isTimeEquals(min, y, mo, d, h), maxHour = Utils.isTimeEquals(max, y, mo, d, h);
        setWheel(minute, minHour ? min.minute : PickerContants.MIN_MINUTE,
                maxHour ? max.minute : PickerContants.MAX_MINUTE, c.mMinute, mi);
        updating = false;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The old and new values are ignored; all five wheels are re-read and the whole cascade
        // re-run, so moving the year onto the min year re-bounds month, day, hour and minute in
        // one pass.
        if (!updating) {
            update(value(year), value(month), value(day), value(hour), value(minute));
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and Sure are the only views wired here; only Sure reports a value, and with no
        // callback set it just closes.
        if (v.getId() == R.id.tv_sure) {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes seconds and milliseconds, so the result falls exactly on the chosen
            // minute.
            calendar.clear();
            calendar.set(value(year), value(month) - 1, value(day), value(hour), value(minute));
            if (mPickerConfig.mCallBack != null) {
                mPickerConfig.mCallBack.onDateSet(this, calendar.getTimeInMillis());
            }
        }
        dismiss();
    }

    /**
     * Each setter writes one field of a single PickerConfig and returns the builder for chaining;
     * fields never set keep PickerConfig's defaults.
     */
    public static class Builder {
        PickerConfig mPickerConfig = new PickerConfig();

        public Builder setType(Type type) {
            mPickerConfig.mType = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            mPickerConfig.mThemeColor = color;
            return this;
        }

        /**
         * The given text itself is placed on the cancel button by onCreateView, as with the sure
         * and title setters below.
         */
        public Builder setCancelStringId(String left) {
            mPickerConfig.mCancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            mPickerConfig.mSureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            mPickerConfig.mTitleString = title;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            mPickerConfig.mToolBarTVColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mPickerConfig.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mPickerConfig.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            mPickerConfig.mWheelTVSize = size;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mPickerConfig.cyclic = cyclic;
            return this;
        }

        /**
         * Each millisecond value becomes a WheelCalendar; min and max bound the wheels in update
         * and the current one seeds them in onCreateView.
         */
        public Builder setMinMillseconds(long millseconds) {
            mPickerConfig.mMinCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mPickerConfig.mMaxCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mPickerConfig.mCurrentCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setYearText(String year) {
            mPickerConfig.mYear = year;
            return this;
        }

        public Builder setMonthText(String month) {
            mPickerConfig.mMonth = month;
            return this;
        }

        public Builder setDayText(String day) {
            mPickerConfig.mDay = day;
            return this;
        }

        public Builder setHourText(String hour) {
            mPickerConfig.mHour = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            mPickerConfig.mMinute = minute;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mPickerConfig.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(mPickerConfig);
        }
    }
}
