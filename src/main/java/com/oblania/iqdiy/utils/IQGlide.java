/*
 * Loads images into ImageViews with Glide: plain, center-cropped, circular, or from a local Uri.
 * Every method shows the image_empty color when loading fails.
 */
package com.oblania.iqdiy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblania.iqdiy.R;

/**
 * 图片加载（Glide）
 */
public class IQGlide {
    public static void setImageRes(Context context, String url, ImageView imageView) {
        // A null URL is replaced with the empty string before loading.
        Glide.with(context).load(url == null ? "" : url).error(R.color.image_empty).into(imageView);
    }

    public static void setImageResBycenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url == null ? "" : url).centerCrop().error(R.color.image_empty).into(imageView);
    }

    public static void setCircleIamgeRes(final Context context, String url, ImageView imageView) {
        // Cuts the centered square of the shorter side and paints it as a circle. For a 200×300
        // source, size is 200 and the crop starts at x 0, y 50, giving a 200 px circle.
        Glide.with(context).load(url == null ? "" : url).transform(new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
                int size = Math.min(src.getWidth(), src.getHeight());
                Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size),
                        BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                // Center and radius are size / 2, so the circle touches all four edges of the
                // square output.
                new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                return out;
            }

            @Override
            public String getId() {
                // Glide uses this id in the cache key for transformed results, so every circular
                // image is cached under the id "circle".
                return "circle";
            }
        }).error(R.color.image_empty).into(imageView);
    }

    /**
     * The request is tied to the activity's lifecycle rather than to a plain Context.
     */
    public static void disPlayimageDrawable(Activity activity, Uri uri, ImageView imageView) {
        Glide.with(activity).load(uri).error(R.color.image_empty).into(imageView);
    }
}
