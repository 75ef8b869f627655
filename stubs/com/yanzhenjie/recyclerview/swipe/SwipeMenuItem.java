package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie:recyclerview-swipe, 1.0 API), which no registry serves: one menu button (colour, icon, text, size). */
public class SwipeMenuItem {
    private final Context context;
    private int background, image, textColor, textSize = 14, width = -2, height = -1;
    private String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        background = color;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView makeView() {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(background);
        v.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        v.setText(text);
        v.setTextColor(textColor);
        v.setTextSize(textSize);
        v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return v;
    }
}
