package com.cylevex.perusalbible.kt.ui.fragment.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Each page first gets the default reset, then the subclass transform, then optional extras.
 * Subclasses therefore start from a neutral view every frame.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Order matters: run after transformItem, the reset would undo it.
        applyDefaultTransform(page, position);
        transformItem(page, position);
        applyExtraEffects(page, position);
    }

    /**
     * Apply default transformations including:
     * - Translation adjustments
     * - Rotation reset
     * - Scale reset to neutral position
     * - Optional alpha transition effect
     *
     * @param view     The page view to transform
     * @param position The current position relative to center (-1,0,1)
     */
    protected void applyDefaultTransform(@NonNull View view, float position) {
        // Translation is -pageWidth * position, which cancels the pager's scroll and keeps the page
        // in place. For example, width 1080 at position -0.5 gives 540 px, and
        // shouldSkipTranslation forces 0.
        int pageWidth = view.getWidth();
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        // Pivot sits at the top-left corner. Subclasses that scale or rotate about another point
        // must set their own pivot.
        view.setPivotX(0);
        view.setPivotY(0);
        // Handle horizontal translation logic
        view.setTranslationX(shouldSkipTranslation() ? 0 : -pageWidth * position);
        // Reset any vertical translation
        view.setTranslationY(0);
        // Handle view visibility alpha control
        if (isFadeEnabled()) {
            // Pages at or beyond one page away become fully transparent. Every page in between
            // stays fully opaque, so there is no gradual fade.
            view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            view.setAlpha(1f);
        }
    }

    /**
     * Implement custom transformation effects specific to your animation logic.
     * Called automatically after default transforms have been applied.
     *
     * @param page     The page view to transform
     * @param position The current position relative to center (-1,0,1)
     */
    protected abstract void transformItem(@NonNull View page, float position);

    /**
     * Additional post-processing effects for specialized animations.
     * Override if you need additional processing after basic transforms.
     *
     * @param view     The page view to transform
     * @param position The current position relative to center (-1,0,1)
     */
    protected void applyExtraEffects(@NonNull View view, float position) {
        // Default no-op implementation
    }

    /**
     * Flag to enable/disable alpha (fade) transition during slide
     *
     * @return true to enable fade effect (default behavior)
     */
    protected boolean isFadeEnabled() {
        return true;
    }

    /**
     * Flag to disable automatic horizontal translation during slide
     *
     * @return false to allow default translation (default behavior)
     */
    protected boolean shouldSkipTranslation() {
        return false;
    }
}
