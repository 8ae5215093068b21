/*
 * Language picker with five choices. It marks the current choice from the saved custom bible
 * language type, moves a single check image as the user taps rows, and on save sets the locale,
 * reinitialises AppConstants, stores the new code and restarts into a fresh task. The restart
 * target is BibleVersionActivity unless the intent's extra_from is MainActivity, in which case
 * MainActivity is opened. Back, by button or key, goes through confirmExit.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.SessionState;
import com.cylevex.perusalbible.kt.util.locale.LocaleWrapper;

public class BibleLanguageActivity extends OldBaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView saveView;
    private LinearLayout usButton;
    private LinearLayout zhButton;
    private LinearLayout twButton;
    private LinearLayout koreaButton;
    private LinearLayout germanButton;

    private ImageView usImage;
    private ImageView zhImage;
    private ImageView twImage;
    private ImageView koreaImage;
    private ImageView germanImage;


    /**
     * Cleared in onCreate when extra_from equals MainActivity; decides whether applyLanguage opens
     * the version page or the main page.
     */
    private boolean openVersionOnSave = true;

    /**
     * Follows row taps; confirmExit compares its code with originalLanguage, which is fixed once
     * in initViews, to decide whether leaving must apply a change.
     */
    private AppConstants.Language selectedLanguage;
    private AppConstants.Language originalLanguage;

    /**
     * Leaving with a changed selection applies it as if saved, after setting the init language
     * config and marking the language changed in SessionState. An unchanged selection just finishes.
     */
    private void confirmExit() {

        if (! TextUtils.equals(originalLanguage.getCode(), selectedLanguage.getCode())) {
            AppPreferences.setInitLanguageConfig();
            SessionState.Companion.getLazyInstance().setLanguageChanged(true);
            applyLanguage(selectedLanguage);
        } else {
            finish();
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.bible_language_finish);
        saveView = findViewById(R.id.bible_language_save);
        usButton = findViewById(R.id.bible_language_us_btn);
        zhButton = findViewById(R.id.bible_language_zh_btn);
        twButton = findViewById(R.id.bible_language_tw_btn);
        koreaButton = findViewById(R.id.bible_language_korea_btn);
        germanButton = findViewById(R.id.bible_language_german_btn);



        usImage = findViewById(R.id.bible_language_us_img);
        zhImage = findViewById(R.id.bible_language_zh_img);
        twImage = findViewById(R.id.bible_language_tw_img);
        koreaImage = findViewById(R.id.bible_language_korea_img);
        germanImage = findViewById(R.id.bible_language_german_img);


        // The codes are checked in this order with contains, so a stored value holding several
        // codes resolves to the first match: simplified Chinese, then English, Korean and German.
        // Anything else, including an empty value, falls to traditional Chinese.
        if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.Language.SIMPLIFIED_CHINESE.getCode())) {
            zhImage.setVisibility(View.VISIBLE);
            selectedLanguage = AppConstants.Language.SIMPLIFIED_CHINESE;
        } else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.Language.ENGLISH.getCode())) {
            usImage.setVisibility(View.VISIBLE);
            selectedLanguage = AppConstants.Language.ENGLISH;
        } else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.Language.KOREA.getCode())) {
            koreaImage.setVisibility(View.VISIBLE);
            selectedLanguage = AppConstants.Language.KOREA;
        } else if (AppPreferences.getCustomBibleLanguageType().contains(AppConstants.Language.GERMAN.getCode())) {
            germanImage.setVisibility(View.VISIBLE);
            selectedLanguage = AppConstants.Language.GERMAN;
        } else {
            twImage.setVisibility(View.VISIBLE);
            selectedLanguage = AppConstants.Language.TRADITIONAL_CHINESE;
        }

        // Both start equal, so leaving without tapping a row counts as unchanged.
        originalLanguage = selectedLanguage;

        backButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
        usButton.setOnClickListener(this);
        zhButton.setOnClickListener(this);
        twButton.setOnClickListener(this);
        koreaButton.setOnClickListener(this);
        germanButton.setOnClickListener(this);

    }

    /**
     * The steps run in order: locale through LocaleWrapper, then AppConstants.init on the
     * application context, then the stored code, and finally a restart. Save calls this even when
     * the choice is unchanged, so saving always restarts, while confirmExit skips unchanged
     * choices.
     */
    private void applyLanguage(AppConstants.Language lang) {
        LocaleWrapper.setLocale(this, lang.getLocaleTag());
        AppConstants.init(getApplicationContext());
        AppPreferences.setCustomBibleLanguageType(lang.getCode());
        if (openVersionOnSave) {
            openVersionPage();
        } else {
            openMainPage();
        }
    }


    /**
     * 打开版本页面
     */
    private void openVersionPage() {
        // The changed flag is stored before the restart, so it is in place when the new page
        // starts.
        AppPreferences.setBibleLanguageChanged(true);
        Intent intent = new Intent(this, BibleVersionActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair clears the existing task
        // so the started page becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }


    /**
     * 打开主页面
     */
    private void openMainPage() {
        // Same flag and task reset as openVersionPage, with MainActivity as the target.
        AppPreferences.setBibleLanguageChanged(true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Row taps only move the check image and change selectedLanguage, and nothing is stored
        // until save or exit. Each row case hides the other four images, so exactly one check
        // stays visible.
        switch (v.getId()) {
            case R.id.bible_language_finish:
                confirmExit();
                break;
            case R.id.bible_language_save:
                applyLanguage(selectedLanguage);
                break;
            case R.id.bible_language_us_btn:
                usImage.setVisibility(View.VISIBLE);
                zhImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                koreaImage.setVisibility(View.GONE);
                germanImage.setVisibility(View.GONE);
                selectedLanguage = AppConstants.Language.ENGLISH;
                break;
            case R.id.bible_language_zh_btn:
                usImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.VISIBLE);
                koreaImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                germanImage.setVisibility(View.GONE);
                selectedLanguage = AppConstants.Language.SIMPLIFIED_CHINESE;
                break;
            case R.id.bible_language_korea_btn:

                usImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                koreaImage.setVisibility(View.VISIBLE);
                germanImage.setVisibility(View.GONE);
                selectedLanguage = AppConstants.Language.KOREA;
                break;
            case R.id.bible_language_german_btn:

                usImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                koreaImage.setVisibility(View.GONE);
                germanImage.setVisibility(View.VISIBLE);
                selectedLanguage = AppConstants.Language.GERMAN;
                break;
            case R.id.bible_language_tw_btn:
                usImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                koreaImage.setVisibility(View.GONE);
                twImage.setVisibility(View.VISIBLE);
                germanImage.setVisibility(View.GONE);
                selectedLanguage = AppConstants.Language.TRADITIONAL_CHINESE;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getDecorView and setContentView, because features cannot be requested
        // once the window's decor is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A light status bar with dark icons, made transparent, with content drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        setContentView(R.layout.bible_language_activity);
        initViews();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra_from, or any value other than MainActivity, keeps the version page
            // as the save target.
            String from = intent.getStringExtra("extra_from");
            if (!TextUtils.isEmpty(from)) {
                if (TextUtils.equals("MainActivity", from)) {
                    openVersionOnSave = false;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so the activity closes only through
        // confirmExit's finish or restart.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
