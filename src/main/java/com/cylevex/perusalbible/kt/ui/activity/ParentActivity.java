/*
 * Base screen that gives activities extending it two behaviours: a confirm dialog that dims the
 * window while it is open, and a filter that drops a touch-down arriving within 200 ms of the last
 * accepted one. showConfirmDialog builds a new dialog on each call and stores it and its three
 * text views in protected fields, so subclasses reach the latest dialog, for example to dismiss it
 * from their confirm listener. dispatchTouchEvent consults isRapidClick, which keeps its own
 * timestamp.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;

public class ParentActivity extends OldBaseActivity {

    protected LoadingDialog dialog;//显示弹窗
    protected TextView messageView;//弹窗内容
    protected TextView confirmView;//弹窗确认
    protected TextView cancelView;//弹窗取消

    /**
     * Window alpha drops to 0.8 here and the dismiss listener restores it to 1, so any dismissal
     * undims the screen, whether from the cancel button or elsewhere. The confirm button runs only
     * the caller's listener and does not close the dialog itself.
     */
    protected void showConfirmDialog(String msgContent, View.OnClickListener onClickListener) {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);

        View view = LayoutInflater.from(ParentActivity.this).inflate(R.layout.layout_dialog, null);
        messageView = view.findViewById(R.id.dialog_message);
        confirmView = view.findViewById(R.id.dialog_confirm);
        cancelView = view.findViewById(R.id.dialog_cancal);

        messageView.setText(msgContent);//设置dialog要显示的内容

        dialog = new LoadingDialog(ParentActivity.this, R.style.dialog);//初始化dialog
        dialog.setCustomView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        //从外面传进来，由接口的使用方自己去写dialog中的点击事件
        confirmView.setOnClickListener(onClickListener);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹窗
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 防抖
     */
    private long lastClickTime;

    /**
     * lastClickTime moves only when a press is let through, so the 200 ms window counts from the
     * last accepted press. Presses at 0, 150 and 250 ms give false, true and false. A negative
     * gap, from the clock stepping back, is accepted and resets the timestamp.
     */
    public boolean isRapidClick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        if (0 <= elapsed && elapsed <= 200) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (isRapidClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // OldBaseActivity logs the resume event.
        super.onResume();
    }
}
