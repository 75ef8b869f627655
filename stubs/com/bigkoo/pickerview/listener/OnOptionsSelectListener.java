package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView's listener (com.bigkoo.pickerview 4.x), which no registry serves: gets the three chosen positions. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
