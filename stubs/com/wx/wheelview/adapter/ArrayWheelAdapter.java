package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for wx WheelView's ArrayWheelAdapter (com.wx.wheelview), which no registry serves:
 * turns a wheel's data list into the labels the wheel shows, one String.valueOf per item.
 */
public class ArrayWheelAdapter<T> {
    public ArrayWheelAdapter(Context context) {
    }

    public String[] labels(List<T> data) {
        String[] out = new String[data.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(data.get(i));
        }
        return out;
    }
}
