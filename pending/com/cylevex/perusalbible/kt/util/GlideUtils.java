package com.cylevex.perusalbible.kt.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.n.j;
import com.bumptech.glide.load.p.d.k;
import com.bumptech.glide.q.a;
import com.bumptech.glide.q.f_2;
import com.cylevex.perusalbible.kt.R;

public class GlideUtils {

    /**
     * Loads a drawable resource with rounded corners. audio_item_bg is passed to both T and h, and
     * j.e to f.
     */
    public static void loadRounded(Context context, ImageView imageView, int urlResource, int radius) {
        // Returns silently when there is no target view.
        if (imageView == null)return;
        a options = f_2.h0(new RoundedCornersTransformation(radius));
        options.T(R.drawable.audio_item_bg)
                .f(j.e)
                .h(R.drawable.audio_item_bg);
        b_2.t(context)
                .p(urlResource)
                .a(options)
                .s0(imageView);
    }

    /**
     * 通过地址加载圆角图片
     */
    public static void loadRoundedUrl(Context context, ImageView imageView, String url, int radius) {
        if (imageView == null)return;
        a options = f_2.h0(new RoundedCornersTransformation(radius));
        options.T(R.drawable.audio_item_bg)
                .f(j.e)
                .h(R.drawable.audio_item_bg);
        b_2.t(context)
                .q(url)
                .a(options)
                .s0(imageView);
    }

    /**
     * Applies k as the only transformation and sets no drawables, and imageView is not checked for
     * null.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        b_2.t(context).q(url).a(f_2.h0(new k())).s0(imageView);
    }


    /**
     * load 图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Plain load with no options.
        b_2.t(context).q(url).s0(imageView);
    }

}
