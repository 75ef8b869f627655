package com.bruce.pickerview.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for brucetoo's DatePickerPopWin (com.bruce.pickerview), which no registry serves: a
 * popup window with cancel/confirm buttons over the framework DatePicker, limited to minYear..maxYear;
 * confirm hands year, month (1-12), day and "yyyy-MM-dd" to the listener.
 */
public class DatePickerPopWin extends PopupWindow {
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String confirm = "Confirm", cancel = "Cancel";
        private int minYear = 1900, maxYear = 2100;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            confirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            cancel = text;
            return this;
        }

        public Builder minYear(int year) {
            minYear = year;
            return this;
        }

        public Builder maxYear(int year) {
            maxYear = year;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private DatePickerPopWin(final Builder b) {
        super(b.context);
        final DatePicker picker = new DatePicker(b.context);
        Calendar c = Calendar.getInstance();
        c.set(b.minYear, Calendar.JANUARY, 1, 0, 0, 0);
        picker.setMinDate(c.getTimeInMillis());
        c.set(b.maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMaxDate(c.getTimeInMillis());
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(b.context);
        Button no = new Button(b.context), yes = new Button(b.context);
        no.setText(b.cancel);
        yes.setText(b.confirm);
        bar.addView(no, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(yes, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        root.addView(picker);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = picker.getYear(), m = picker.getMonth() + 1, d = picker.getDayOfMonth();
                dismiss();
                b.listener.onDatePickCompleted(y, m, d, String.format(Locale.US, "%d-%02d-%02d", y, m, d));
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }
}
