/*
 * Each build() call makes a new dialog in the app's dialog style and wires the Builder's text and
 * listeners into the inflated layout. Neither button dismisses by itself, so a listener that
 * should close the dialog must call dismiss on the dialog it is given.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;

/**
 * OK/Cancel confirm dialog on layout_dialog; the question shows as its message. A button's
 * listener decides whether the dialog closes.
 */
public class BibleAlertDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClick(BibleAlertDialog dialog);
    }

    public BibleAlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static class Builder {

        private Context context;
        private String title;
        private OnButtonClickListener okListener;
        private OnButtonClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOkListener(OnButtonClickListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public Builder setCancelListener(OnButtonClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public BibleAlertDialog build() {
            // The dialog is final so the click handlers can pass this same instance to the
            // listener.
            final BibleAlertDialog dialog = new BibleAlertDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(title);
            layout.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the dialog stays open.
                    if (okListener != null) {
                        okListener.onClick(dialog);
                    }
                }
            });
            // dialog_cancal is the cancel button's id as the layout names it.
            layout.findViewById(R.id.dialog_cancal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog);
                    }
                }
            });
            // The handlers read okListener and cancelListener from the Builder at tap time, so
            // setting a listener after build() still changes what the open dialog's button does.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
