/*
 * Loads images into ImageViews with Glide from a URL string or a Uri, caching on disk with
 * DiskCacheStrategy.ALL and showing a drawable when a load fails. Every load attaches the same
 * fixed StringSignature, which Glide adds to the cache key, so changing that string leaves earlier
 * cached entries unused. The URL overloads replace any string that TextUtil.isValidate rejects
 * with an empty string before loading.
 */
package com.dalteza.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dalteza.R;

/**
 *
 * <p>Description: 图片加载的工具类 </p>
 *
 */
public class GlideUtils {
    public static void disPlayimageDrawable(Activity activity, String url,
                                            ImageView imageView, int uridrawable) {
        url = TextUtil.isValidate(url) ? url : "";
        Glide.with(activity)
                .load(url)
                .signature(new StringSignature("jobnew"))
                .error(uridrawable).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /*
	 * 
	 * 加载Uri
	 */
    public static void disPlayimageDrawable(Activity activity, Uri uri,
                                            ImageView imageView, int uridrawable) {

        // The Uri is passed to Glide without validation.
        Glide.with(activity)
                .load(uri)
                .signature(new StringSignature("jobnew"))
                .error(uridrawable).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void disPlayImageDrawable(Context activity, String url,
                                            ImageView imageView, int drawa) {
        url = TextUtil.isValidate(url) ? url : "";
        // Off the main thread this overload does nothing, and the view keeps whatever it showed.
        if (com.bumptech.glide.util.Util.isOnMainThread()) {
            Glide.with(activity)
                    .load(url).signature(new StringSignature("jobnew"))
                    .error(drawa).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
    /**
     * 加载失败时显示默认图片
     */
    public static void disPlayimageOther(FragmentActivity activity,String url,
                                         ImageView imageView){
        url = TextUtil.isValidate(url) ? url : "";
        // The error image is fixed to R.drawable.loadingphoto instead of being supplied by the
        // caller.
        Glide.with(activity).load(url).signature(new StringSignature("jobnew"))
                .error(R.drawable.loadingphoto).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

}
