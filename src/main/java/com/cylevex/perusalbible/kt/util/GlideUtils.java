/*
 * Wraps Glide loads into ImageViews. loadRounded and loadRoundedUrl share the same
 * RoundedCornersTransformation options and differ only in their source, a drawable resource or a
 * URL. loadCircle and loadImage load URLs, with a circle crop or with Glide's defaults. Glide.with
 * ties each request to the lifecycle of the given context.
 */
package com.cylevex.perusalbible.kt.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cylevex.perusalbible.kt.R;

public class GlideUtils {

    /**
     * Loads a drawable resource with rounded corners. audio_item_bg is passed to both placeholder and
     * error, and DiskCacheStrategy.RESOURCE to diskCacheStrategy.
     */
    public static void loadRounded(Context context, ImageView imageView, int drawableRes, int radius) {
        // A null ImageView ends the call before any Glide request is built.
        if (imageView == null)return;
        // radius arrives as an int and is stored by the transformation as a float corner radius.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius));
        options.placeholder(R.drawable.audio_item_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.audio_item_bg);
        Glide.with(context)
                .load(drawableRes)
                .apply(options)
                .into(imageView);
    }

    /**
     * 通过地址加载圆角图片
     */
    public static void loadRoundedUrl(Context context, ImageView imageView, String url, int radius) {
        // Same null guard and options as loadRounded; only the source differs.
        if (imageView == null)return;
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius));
        options.placeholder(R.drawable.audio_item_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.audio_item_bg);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Applies CircleCrop as the only transformation and sets no drawables, and imageView is not checked for
     * null.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }


    /**
     * load 图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // No transformation, placeholder or cache strategy is set, so Glide's defaults apply;
        // imageView is not checked for null.
        Glide.with(context).load(url).into(imageView);
    }

}
