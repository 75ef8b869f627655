package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview 4.x), which no
 * registry serves: a bottom dialog with a title bar (divider colour as its underline) and three
 * linked framework NumberPicker wheels; turning one wheel resets the wheels after it to their
 * first item; the confirm button hands the three positions to the listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder b;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> o1;
    private List<List<T>> o2;
    private List<List<List<T>>> o3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
        dialog = new Dialog(b.context);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(b.context);
        TextView title = new TextView(b.context);
        title.setText(b.title);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, -1, 1));
        // Only a confirm button; the real view also has a cancel button in its title bar.
        final Button ok = new Button(b.context);
        ok.setText("确定");
        ok.setId(android.R.id.button1);
        bar.addView(ok);
        root.addView(bar);
        View line = new View(b.context);
        line.setBackgroundColor(b.dividerColor);
        root.addView(line, -1, 2);
        LinearLayout row = new LinearLayout(b.context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(b.context);
            // This colours every item, not only the centre one as the real view does.
            wheels[i].setTextColor(b.textColorCenter);
            wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize, b.context.getResources().getDisplayMetrics()));
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                b.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), ok);
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(-1, -2);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        o1 = options1;
        o2 = options2;
        o3 = options3;
        fill(0);
    }

    /** Loads the wheel of that level (and those after it) from the positions of the wheels before it. */
    private void fill(int level) {
        for (int i = level; i < 3; i++) {
            List<?> items = i == 0 ? o1 : i == 1 ? (o2 == null ? null : o2.get(wheels[0].getValue()))
                    : (o3 == null ? null : o3.get(wheels[0].getValue()).get(wheels[1].getValue()));
            List<String> labels = new ArrayList<>();
            if (items != null) {
                for (Object o : items) {
                    labels.add(String.valueOf(o));
                }
            }
            if (labels.isEmpty()) {
                labels.add("");
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(labels.size() - 1);
            wheels[i].setDisplayedValues(labels.toArray(new String[0]));
            wheels[i].setValue(0);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
        }
    }

    public void show() {
        dialog.show();
    }
}
