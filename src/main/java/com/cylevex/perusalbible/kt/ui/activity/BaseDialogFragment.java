/*
 * Gives fragments a shared confirm/cancel dialog and a resume analytics event. showDialog dims the
 * host activity's window to 0.8 alpha, inflates the dialog layout into a LoadingDialog, wires the
 * caller's listener to confirm and dismissal to cancel, and restores full alpha when the dialog is
 * dismissed. The view and dialog fields are reassigned on each call, so they refer to the most
 * recently shown dialog.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseDialogFragment extends Fragment {
    protected TextView messageView;

    protected TextView confirmView;

    protected TextView cancelView;

    protected LoadingDialog dialog;

    /**
     * Needs the fragment to be attached, since getActivity() is dereferenced directly. The confirm
     * button runs only the caller's listener, so closing the dialog on confirm is up to that
     * listener, for example through the dialog field.
     */
    protected void showDialog(String message, View.OnClickListener listener) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.8F;
        getActivity().getWindow().setAttributes(params);
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null);
        this.messageView = dialogLayout.findViewById(R.id.dialog_message);
        this.confirmView = dialogLayout.findViewById(R.id.dialog_confirm);
        this.cancelView = dialogLayout.findViewById(R.id.dialog_cancal);
        this.messageView.setText(message);
        this.dialog = new LoadingDialog(getActivity(), R.style.dialog);
        this.dialog.setCustomView(dialogLayout);
        // Restoring alpha in the dismiss listener, not in the cancel click, means the window is
        // undimmed however the dialog ends.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                WindowManager.LayoutParams params = BaseDialogFragment.this.getActivity().getWindow().getAttributes();
                params.alpha = 1.0F;
                BaseDialogFragment.this.getActivity().getWindow().setAttributes(params);
            }
        });
        this.confirmView.setOnClickListener(listener);
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BaseDialogFragment.this.dialog.dismiss();
            }
        });
        this.dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event name uses the runtime subclass, so a subclass named Foo logs
        // fragment_resume_Foo, with no parameters.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("fragment_resume_" + getClass().getSimpleName(), null);
    }
}
