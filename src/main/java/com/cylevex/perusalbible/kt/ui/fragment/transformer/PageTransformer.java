package com.cylevex.perusalbible.kt.ui.fragment.transformer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Page turn: the pages slide as the pager moves them and turn about the edge they share, up to a
 * quarter turn one page away.
 */
public class PageTransformer extends BasePageTransformer {

    private final float cameraDistance;

    public PageTransformer(Context context) {
        // far enough away that a turned page is not cut off in front of the camera
        cameraDistance = 8000 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void transformItem(@NonNull View page, float position) {
        page.setCameraDistance(cameraDistance);
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(90 * position);
    }

    @Override
    protected boolean shouldSkipTranslation() {
        return true;
    }
}
