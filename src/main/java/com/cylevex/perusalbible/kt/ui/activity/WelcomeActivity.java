/*
 * Splash screen that gates app start on privacy consent and storage permission, then shows an
 * opening ad before launching MainActivity. onCreate checks the agreeProvacy flag in the "bible"
 * preferences: if it is set, the permission request starts at once; otherwise the privacy dialog
 * sets the flag on agreement. Once permission is granted, an existing ad config leads straight to
 * loadSplashAd; otherwise the presenter fetches app config, and showAppConfig or
 * showAppConfigError start the splash ad when no config existed. The ad library reports through
 * AdNextCallback, and a CLOSE, ERROR or NOAD state opens MainActivity after 500 ms.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.AppConfigInfo;
import com.cylevex.perusalbible.kt.presenter.AppConfigPresenter;
import com.cylevex.perusalbible.kt.mvp.view.AppConfigView;
import com.cylevex.perusalbible.kt.util.UrlUtils;
import com.mibenia.adcore.AdManager;
import com.mibenia.adcore.ads2.SuperAdManager;
import com.mibenia.adcore.background.BackgroundAdManager;
import com.mibenia.adcore.bean.AdNextInfo;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends OldBaseActivity implements AppConfigView {

    /**
     * Request code given to the system settings screen; onActivityResult matches it to run the
     * permission request again when the user returns.
     */
    private final int permissionRequestCode = 55;

    /**
     * Attached in onCreate; it delivers fetch results to showAppConfig or showAppConfigError.
     */
    private final AppConfigPresenter appConfigPresenter = new AppConfigPresenter();

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must choose cancel,
     * which finishes the activity, or agree.
     */
    private void showPrivacyDialog() {
        Dialog dialog = new Dialog(this);
        @SuppressLint("InflateParams")
        View view = View.inflate(WelcomeActivity.this, R.layout.dialog_agree_provacy, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(null);
        window.setAttributes(layoutParams);
        dialog.show();

        // The consent text is three pieces appended in order: the start text with the app name in
        // both placeholders, the clickable link text, and the end text.
        SpannableString privacyStart = new SpannableString(String.format(getString(R.string.privacy_start), getString(R.string.app_name), getString(R.string.app_name)));
        SpannableString privacyLink = new SpannableString(getString(R.string.app_name) + getString(R.string.bible_setting_app_about_privacy));
        SpannableString privacyEnd = new SpannableString(getString(R.string.privacy_end));

        // Only the middle part is clickable. The span covers all of privacyLink and opens the privacy
        // page titled with the app name.
        privacyLink.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(WelcomeActivity.this, UrlUtils.resolveUrl("https://app.example/h5/privacy.html"),
                        getString(R.string.app_name) + getString(R.string.bible_setting_app_about_privacy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0085ff"));
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvProvacy = view.findViewById(R.id.tv_provacy);
        tvProvacy.append(privacyStart);
        tvProvacy.append(privacyLink);
        tvProvacy.append(privacyEnd);
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight hides
        // the press highlight.
        tvProvacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvProvacy.setHighlightColor(Color.parseColor("#00000000"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // apply() stores the flag asynchronously; onCreate reads it on later launches to skip
            // this dialog.
            getSharedPreferences("bible", MODE_PRIVATE).edit().putBoolean("agreeProvacy", true).apply();
            requestStoragePermission();
            dialog.dismiss();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish fades out, including after launching MainActivity and after any cancel
        // choice.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the settings screen, permission is checked again: a grant made there
        // continues the flow, and a refusal shows a denial dialog again.
        if (requestCode == permissionRequestCode) {
            requestStoragePermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        appConfigPresenter.attachView(this);

        SharedPreferences sp = getSharedPreferences("bible", MODE_PRIVATE);
        if (sp.getBoolean("agreeProvacy", false)) {
            requestStoragePermission();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the ad tied to the app session when the splash screen is destroyed.
        SuperAdManager.Companion.getInstance().closeAd(com.cylevex.perusalbible.kt.constants.AdManager.instance.getAppSessionId(), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for HOME and BACK stops default handling of these keys; all other keys go
        // to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadSplashAd() {
        // Requests the splash ad for the current app session; its outcome comes back through
        // AdNextCallback to onAdNextState.
        SuperAdManager.Companion.getInstance().loadAd(com.cylevex.perusalbible.kt.constants.AdManager.instance.getAppSessionId(), this, "P10", false, 8000L, 0, R.layout.adcore_splash_layout_2, 0, null, true, new AdNextCallback(this));
    }

    private void loadAppConfig() {
        appConfigPresenter.loadAppConfig();
    }

    private void requestStoragePermission() {
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(list -> {
                    if (AdManager.instance.getAdConfig() == null) {
                        loadAppConfig();
                    } else {
                        loadSplashAd();
                    }
                })
                .onDenied(list -> {
                    // A permission denied for good cannot be asked for again by a prompt, so the
                    // user is sent to the settings screen, and the return goes through
                    // onActivityResult. In the other case the prompt is simply retried.
                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this, list)) {
                        new android.app.AlertDialog.Builder(WelcomeActivity.this)
                                .setCancelable(false)
                                .setMessage(R.string.permission_setting)
                                .setPositiveButton(R.string.setting, (dialog, which) -> com.yanzhenjie.permission.AndPermission.with(this).runtime().setting().start(permissionRequestCode))
                                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                                .show();
                    } else {
                        new android.app.AlertDialog.Builder(WelcomeActivity.this)
                                .setCancelable(false)
                                .setMessage(R.string.permission_denied)
                                .setPositiveButton(R.string.ok, (dialog, which) -> requestStoragePermission())
                                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                                .show();
                    }
                })
                .start();
    }

    @Override
    public void showAppConfig(AppConfigInfo appConfigInfo) {
        // Read before saveConfig so that it reflects the state from before this response was
        // stored.
        boolean firstConfig = AdManager.instance.getAdConfig() == null;
        AdManager.instance.saveConfig(this, appConfigInfo.getAdConfig());
        // Without an ad config the background threshold defaults to 15000 ms; a configured
        // interval of 30000, for example, sets it to 30 s.
        int showInterval = appConfigInfo.getAdConfig() == null ? 15000 : appConfigInfo.getAdConfig().getKaipinAdShowInterval();
        BackgroundAdManager.instance.setThresholdMillis(showInterval);
        // Ads are initialised and the splash ad loaded only when no config existed before this
        // response.
        if (firstConfig) {
            com.cylevex.perusalbible.kt.constants.AdManager.instance.initAds(getApplication());
        }
        if (firstConfig) {
            loadSplashAd();
        }
    }

    @Override
    public void showAppConfigError() {
        // A failed fetch still loads the splash ad when no config exists, so the flow goes on
        // through the ad callback.
        boolean firstConfig = AdManager.instance.getAdConfig() == null;
        if (firstConfig) {
            loadSplashAd();
        }
    }

    private Unit handleAdNextState(AdNextInfo adNextInfo) {
        // Only these end states move on; any other state keeps the splash screen waiting for a
        // later callback.
        if (adNextInfo.getOnNextState() == AdNextInfo.NextState.CLOSE || adNextInfo.getOnNextState() == AdNextInfo.NextState.ERROR || adNextInfo.getOnNextState() == AdNextInfo.NextState.NOAD) {
            startMainDelayed();
        }
        return null;
    }

    private void startMainDelayed() {
        // The 500 ms timer fires on the main thread, which then starts MainActivity and finishes
        // this screen with the fade transition.
        io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                });
    }

    /**
     * Called by AdNextCallback; it returns null as the Kotlin function's result.
     */
    public Unit onAdNextState(AdNextInfo adNextInfo) {
        handleAdNextState(adNextInfo);
        return null;
    }
}
