package com.cylevex.perusalbible.kt.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that dims its activity (window alpha 0.8) while shown; a touch outside closes it,
 * and however it closes the activity gets its full brightness back.
 */
public class DimPopupWindow extends PopupWindow {

    private final Activity activity;

    public DimPopupWindow(View contentView, Activity activity) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dimActivity(1.0F);
            }
        });
    }

    /** Shows the popup below anchor and dims the activity. */
    public void showAnchored(View anchor) {
        dimActivity(0.8F);
        showAsDropDown(anchor);
    }

    private void dimActivity(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
