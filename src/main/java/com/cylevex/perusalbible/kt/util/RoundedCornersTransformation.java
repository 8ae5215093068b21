package com.cylevex.perusalbible.kt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the bitmap returned by TransformationUtils.centerCrop, using the radius
 * given to the constructor.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius ;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }


    /**
     * 将图片绘制为圆角
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        // A null source yields null rather than an empty bitmap.
        if(source == null){
            return null;
        }
        // If get returns null, a new bitmap of the source's size is allocated instead.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The rect matches the source size, so only the pixels outside the rounded corners are
        // left undrawn.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // roundCorners works on the output of TransformationUtils.centerCrop, not on toTransform directly.
        return roundCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
