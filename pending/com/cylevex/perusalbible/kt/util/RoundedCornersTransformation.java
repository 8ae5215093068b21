package com.cylevex.perusalbible.kt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.n.a0.e_2;
import com.bumptech.glide.load.p.d.a0;
import com.bumptech.glide.load.p.d.i_2;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the bitmap returned by a0.b, using the radius
 * given to the constructor.
 */
public class RoundedCornersTransformation extends i_2 {

    private static float radius ;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }


    /**
     * 将图片绘制为圆角
     */
    private static Bitmap roundCorners(e_2 pool, Bitmap source) {
        // A null source yields null rather than an empty bitmap.
        if(source == null){
            return null;
        }
        // If d returns null, a new bitmap of the source's size is allocated instead.
        Bitmap bitmap = pool.d(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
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
    protected Bitmap c(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        // roundCorners works on the output of a0.b, not on toTransform directly.
        return roundCorners(pool, a0.b(pool, toTransform, outWidth, outHeight));
    }


    @Override
    public void a(MessageDigest messageDigest) {
    }
}
