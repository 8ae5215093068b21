/*
 * Base for activities that build themselves from a layout id and three setup hooks. onCreate
 * applies status bar flags, sets the content view and calls initViews, initData and initListeners
 * in that order; onDestroy calls releaseResources after the framework teardown. It also wraps the
 * base context through LocaleWrapper, logs a Firebase Analytics event on each resume, and shows a
 * two-button confirm dialog. It offers local broadcasts whose action string is built from a
 * class's simple name, holding one receiver and one listener per activity.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.cylevex.perusalbible.kt.util.locale.LocaleWrapper;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These four are reassigned on every showDialog call and refer to the most recent dialog.
     */
    protected  LoadingDialog dialog;
    protected  TextView messageView;
    protected  TextView confirmView;
    protected  TextView cancelView;

    /**
     * Only the most recently registered receiver is kept, so unregisterAction reaches only that
     * one.
     */
    private ActionReceiver actionReceiver;

    final String className = getClass().getSimpleName();
    private ActionListener actionListener;
    /**
     * Picks flags from isLightStatusBar: light gives dark status icons with content drawn under
     * the bar, and otherwise content lays out fullscreen and stable. From Lollipop the flags are
     * applied and the bar is made transparent. On KitKat only the translucent-status flag is
     * added, and the chosen flags are not used.
     */
    private void applyStatusBar() {
        int flag;
        if (isLightStatusBar()) {
            flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(flag);
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * Package-private, so only subclasses in this package can override it; it defaults to the
     * light variant.
     */
    boolean isLightStatusBar(){
        return true;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity then resolve through the context that LocaleWrapper returns.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }
    /**
     * The init hooks run after setContentView, so findViewById works in all three.
     */
    abstract void initViews();
    abstract int getLayoutId();
    abstract void initData();
    abstract void initListeners();
    protected abstract void releaseResources();
    /**
     * Reads actionListener when each broadcast arrives, so the listener in place at delivery time,
     * not at registration, is called.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (actionListener!=null){
                actionListener.onAction(context,intent);
            }
        }
    }
    interface ActionListener{
        public void onAction(Context context,Intent intent);
    }

    /**
     * Dims the window to 0.8 alpha while the dialog is shown and restores 1.0 on any dismissal.
     * Confirm runs confirmClick and does not dismiss by itself; cancel only dismisses.
     */
    protected void showDialog(final String message, View.OnClickListener confirmClick){

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8F;
        getWindow().setAttributes(lp);
        // Inflated with a null parent, so the root's XML layout params are dropped and the
        // dialog's custom view sets the size.
        View rootView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_dialog,null);
        messageView = rootView.findViewById(R.id.dialog_message);
        confirmView = rootView.findViewById(R.id.dialog_confirm);
        cancelView = rootView.findViewById(R.id.dialog_cancal);
        messageView.setText(message);

        // A fresh dialog for each call; an earlier one is not dismissed here.
        dialog = new LoadingDialog(BaseActivity.this,R.style.dialog);
        dialog.setCustomView(rootView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().setAttributes(lp);
            }
        });

        confirmView.setOnClickListener(confirmClick);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Listens for action.<receiverClass simple name>.<action>, the same string sendAction builds
     * in an activity of that class. For receiverClass MainActivity and action refresh, that is
     * action.MainActivity.refresh. A second call replaces both the stored receiver and the
     * listener.
     */
    public void registerAction(String action, Class receiverClass,ActionListener actionListener){
        this.actionListener = actionListener;
        actionReceiver = new ActionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, new IntentFilter("action."+receiverClass.getSimpleName()+"."+action));
    }

    /**
     * Uses this activity's own simple name, so only receivers registered with this class as
     * receiverClass get it; delivery stays in-process through LocalBroadcastManager.
     */
    public void sendAction(String action){
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action."+this.getClass().getSimpleName()+"."+action));
    }
    public void unregisterAction(){
        // Exceptions from unregistering are printed and not rethrown, so teardown code calling
        // this continues.
        try{
            if (actionReceiver!=null){
                LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyStatusBar();
        super.onCreate(savedInstanceState);
        // Must come before the init hooks, which look up views from this layout.
        setContentView(getLayoutId());
        initViews();
        initData();
        initListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subclass release runs after the framework's onDestroy has finished.
        releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The event name is activity_resume_ plus the subclass's simple name, for example
        // activity_resume_BibleAboutMyActivity.
        FirebaseAnalytics.getInstance(this).logEvent("activity_resume_" + getClass().getSimpleName(), null);
    }
}
