/*
 * ViewPager that ignores all touch input: it never intercepts or handles touches, so children
 * still get them and pages change only through code such as setCurrentItem.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;//禁用viewpager的点击滑动事件
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;//禁用页卡的点击事件
    }


}
