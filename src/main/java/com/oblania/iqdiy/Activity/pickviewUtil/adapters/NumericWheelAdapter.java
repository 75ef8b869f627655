/*
 * Supplies the rows of a number wheel. Each index maps to min plus index, is formatted, gets the
 * unit appended, and goes into a TextView styled from the shared PickerConfig. WheelView asks it
 * for the item count, for filled rows and for blank rows past the ends. WheelView also reads the
 * config back through getConfig for its selected colour and divider colour. So setConfig has to
 * run before the wheel builds or draws any row.
 */
package com.oblania.iqdiy.Activity.pickviewUtil.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblania.iqdiy.Activity.pickviewUtil.config.PickerConfig;
import com.oblania.iqdiy.Activity.pickviewUtil.utils.PickerContants;

/**
 * Wheel items for the numbers min..max, each zero-padded to two digits and followed by a unit
 * ("05月"), in the config's text size and normal colour.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int min, max;
    private final String unit;
    private final DataSetObservable observable = new DataSetObservable();
    private PickerConfig config;

    /**
     * Both bounds are inclusive: min 1 and max 12 give 12 items, at indices 0 to 11.
     */
    public NumericWheelAdapter(Context context, int min, int max, String unit) {
        this.context = context;
        this.min = min;
        this.max = max;
        this.unit = unit;
    }

    /** The number shown at that index. */
    public int getValue(int index) {
        // Index 0 maps to min, so with min 1, index 4 shows 5.
        return min + index;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView tv = getEmptyItem(convertView, parent);
        // Styling comes from getEmptyItem, so filled rows and blank rows share size, gravity and
        // colour; only the text differs.
        tv.setText(String.format(PickerContants.FORMAT, getValue(index)) + unit);
        return tv;
    }

    @Override
    public TextView getEmptyItem(View convertView, ViewGroup parent) {
        // A passed-in TextView is reused; any other view, or the null that WheelView passes, gets
        // a new TextView.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Clearing the text keeps a reused view from carrying an old number into a blank row.
        tv.setText("");
        tv.setTextSize(config.mWheelTVSize);
        tv.setTextColor(config.mWheelTVNormalColor);
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    @Override
    public PickerConfig getConfig() {
        return config;
    }
}
