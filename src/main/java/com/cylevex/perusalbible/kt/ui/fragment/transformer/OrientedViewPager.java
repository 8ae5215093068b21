/*
 * Vertical mode rests on two hooks: touch events reach the pager with their coordinates swapped
 * and rescaled, and every page runs through a wrapper transformer that turns its sideways
 * placement into a vertical one. The caller's transformer and drawing-order flag are stored, so
 * the wrapper can run them first and be installed again whenever the orientation changes.
 */
package com.cylevex.perusalbible.kt.ui.fragment.transformer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages sideways or up and down. Vertical paging hands the pager touches with x
 * and y swapped and moves each page's shift along the pager from x to y.
 */
public class OrientedViewPager extends ViewPager {

    public enum Orientation { VERTICAL, HORIZONTAL }

    private Orientation orientation = Orientation.HORIZONTAL;
    private boolean reverseDrawingOrder;
    private ViewPager.PageTransformer transformer;

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        // Installing the transformer again matters because whether the wrapper is installed at all
        // depends on orientation: switching to VERTICAL with no caller transformer would otherwise
        // leave transformPage uncalled.
        setPageTransformer(reverseDrawingOrder, transformer);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, @Nullable ViewPager.PageTransformer transformer) {
        this.reverseDrawingOrder = reverseDrawingOrder;
        this.transformer = transformer;
        // the pager calls transformPage only while a transformer is set; vertical paging needs it
        super.setPageTransformer(reverseDrawingOrder,
                transformer == null && orientation == Orientation.HORIZONTAL ? null : this::transformPage);
    }

    private void transformPage(View page, float position) {
        if (transformer != null) {
            transformer.transformPage(page, position);
        }
        // Before layout the width is 0, and the division below would not yield a usable shift.
        if (orientation == Orientation.VERTICAL && page.getWidth() > 0) {
            // shift counts any translationX the caller's transformer added as a fraction of the
            // width. With width 400, position 1 and no extra translation, x becomes -400, which
            // cancels the pager's one-page sideways offset, and y becomes one page height down.
            float shift = position + page.getTranslationX() / page.getWidth();
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(shift * page.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation == Orientation.HORIZONTAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
        // The same event object goes on to children or onTouchEvent, so it is swapped back;
        // onTouchEvent swaps it again for itself.
        swapXY(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(orientation == Orientation.VERTICAL ? swapXY(ev) : ev);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth(), height = getHeight();
        // In a 400x800 pager, (100, 400) becomes (200, 200), and swapping that again gives (100,
        // 400), so a second call restores the event.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }
}
