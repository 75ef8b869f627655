/*
 * Supplies drawables for images in Html text. Each call returns an empty LevelListDrawable at
 * once. When Glide delivers the bitmap, it is added as level 1, the bounds are sized to the
 * TextView width, and the text is re-set so the view lays out again.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html 图片加载：先占位，图片到后按 TextView 宽度缩放并刷新文字
 */
public class MyImageGetter implements Html.ImageGetter {
    private TextView textView;
    private Context context;

    public MyImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                // Before the TextView is measured, its width is 0, so the bitmap's own width is
                // used. The height keeps the aspect ratio, e.g. a 400×300 bitmap in an 800 px view
                // becomes 800×600.
                int width = textView.getWidth() > 0 ? textView.getWidth() : bitmap.getWidth();
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Re-setting the same text makes the TextView measure and draw again with the new
                // bounds.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
