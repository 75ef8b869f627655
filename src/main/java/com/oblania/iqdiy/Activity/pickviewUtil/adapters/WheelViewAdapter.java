package com.oblania.iqdiy.Activity.pickviewUtil.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.oblania.iqdiy.Activity.pickviewUtil.config.PickerConfig;

/**
 * Source of the item views for a wheel picker, with observer hooks so the wheel can redraw when
 * the data changes.
 */
public interface WheelViewAdapter {

    /**
     *
     * @return the count of item in the wheel
     */
    public int getItemsCount();

    /**
     * Return the view (or item) given the index of the view in the wheel.
     *
     * @param index
     *            the wheel view index
     * @param convertView
     *            the old view if available, otherwise null
     * @param parent
     *            the parent view
     * @return the wheel's view
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Return the view for the empty item
     *
     * @param convertView
     *            the old view if available, otherwise null
     * @param parent
     *            the parent view
     * @return the empty view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to data in the
     * adapter.
     *
     * @param observer
     *            the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via registerDataSetObserver.
     *
     * @param observer
     *            the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Picker settings handed to the adapter; getConfig returns what was last set here.
     */
    void setConfig(PickerConfig config);

    PickerConfig getConfig();
}
