/*
 * Image view that draws its image clipped to the largest circle centred in its bounds, using the
 * size from the last layout.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    private Float width = 0f, height = 0f;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 by 120 view the clip circle sits at (100, 60) with radius 60; before the first
        // layout both sizes are 0, so nothing is drawn.
        Float radius = Math.min(width, height) / 2;
        //使用path使图像中心的图像显示出来
        Path path = new Path();
        path.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = (float) getWidth();
        height = (float) getHeight();
    }
}
