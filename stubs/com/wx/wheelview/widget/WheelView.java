package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for wx WheelView (com.wx.wheelview), which no registry serves, built on the framework's
 * NumberPicker wheel. setWheelData keeps the list (and the position, clamped); once an adapter is
 * set the wheel shows the adapter's labels; turning it reports the position and item. The skin is
 * the framework wheel's own; the style's selectedTextSize (sp) sets the text size.
 */
public class WheelView<T> extends NumberPicker {
    public enum Skin {Common, Holo, None}

    public static class WheelViewStyle {
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private List<T> data = new ArrayList<>();
    private ArrayWheelAdapter<T> adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSkin(Skin skin) {
    }

    public void setStyle(WheelViewStyle style) {
        if (style.selectedTextSize > 0) {
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSize, getResources().getDisplayMetrics()));
        }
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        refresh();
    }

    public void setSelection(int position) {
        setValue(position);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        String[] labels = adapter.labels(data);
        if (labels.length == 0) {
            labels = new String[]{""};
        }
        int pos = Math.min(getValue(), labels.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(pos);
        setWrapSelectorWheel(false);
    }

    public void setOnWheelItemSelectedListener(final OnWheelItemSelectedListener<T> listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal, newVal < data.size() ? data.get(newVal) : null);
            }
        });
    }
}
