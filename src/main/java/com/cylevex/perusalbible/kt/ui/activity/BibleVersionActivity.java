/*
 * Lets the user pick one Bible translation from a list of rows, each with a check image, and
 * stores the choice in AppPreferences as soon as a row is tapped. onCreate reads whether the
 * screen came from the settings screen, loads the stored version and a numeric code, and then
 * initViews marks the row for that code and wires every view to onClick. A row tap hides every
 * check but its own, records the version and fires the save handler, which writes the version and
 * calls setInitLanguageConfig. Leaving through the finish button or the back key goes through
 * returnToMain, which may restart MainActivity in a fresh task.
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
import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ChallengeCodeMapper;

/**
 * The activity is the single click listener for every row, the finish and save buttons and the
 * language label, so onClick tells them apart only by view id.
 */
public class BibleVersionActivity extends OldBaseActivity implements View.OnClickListener {

    /**
     * Numeric code that picks which check image initViews shows. onCreate replaces the initial 1
     * with ChallengeCodeMapper.currentCode() before initViews reads it, and a value outside 1 to
     * 36 matches no case there, so no check is shown at start.
     */
    private int savedVersionCode = 1;
    /**
     * Version string the user has picked. It starts as the stored book version, and each row tap
     * overwrites it just before the save handler writes it back to AppPreferences.
     */
    private String selectedVersion;
    /**
     * Stored version captured once in onCreate and never reassigned, so returnToMain can tell
     * whether any tap during this visit changed the version.
     */
    private String originalVersion;
    /**
     * True unless the launching intent carried extra_from equal to SettingActivity. It decides
     * whether returnToMain may restart MainActivity and whether the language screen is told where
     * this screen came from.
     */
    private boolean fromMain = true;
    private ImageButton finishButton;
    private TextView saveButton;
    private LinearLayout kjvButton;
    private LinearLayout nivButton;
    private LinearLayout nasbButton;
    private LinearLayout zhButton;
    private LinearLayout esvButton;
    private LinearLayout asvButton;
    private LinearLayout nrsvButton;
    private LinearLayout webButton;
    private LinearLayout nkjvButton;
    private LinearLayout cnenButton;
    private LinearLayout cntrButton;
    private LinearLayout mbtrButton;
    private LinearLayout twButton;
    private LinearLayout lxButton;
    private LinearLayout krvButton;
    private TextView languageText;
    private LinearLayout delutButton;
    private LinearLayout spButton;
    private LinearLayout porButton;
    /**
     * Check marks, one per row. Each row branch in onClick sets its own image VISIBLE and every
     * other one GONE, so after a tap only the chosen row shows a check.
     */
    private ImageView kjvImage;
    private ImageView nivImage;
    private ImageView nasbImage;
    private ImageView zhImage;
    private ImageView esvImage;
    private ImageView asvImage;
    private ImageView nrsvImage;
    private ImageView webImage;
    private ImageView nkjvImage;
    private ImageView cnenImage;
    private ImageView cntrImage;
    private ImageView mbtrImage;
    private ImageView twImage;
    private ImageView lxImage;
    private ImageView koImage;
    private ImageView delutImage;
    private ImageView spImage;
    private ImageView porImage;
    /**
     * Divider under the ESV row. It is hidden together with that row at the end of initViews.
     */
    private View esvLine;

    /**
     * Leaves the screen. When the screen was opened from the main flow, it restarts MainActivity
     * if the stored language-changed flag is set or the version now differs from originalVersion.
     * Otherwise, or when opened from settings, it only finishes.
     */
    private void returnToMain() {
        if(fromMain){
            // TextUtils.equals treats two nulls as equal, so a stored version that was unset and
            // stays unset counts as unchanged. Example: originalVersion held the NIV constant and
            // a KJV tap set selectedVersion, so the strings differ and MainActivity is restarted
            // even when the flag is false.
            if(AppPreferences.getBibleLanguageChanged() || !TextUtils.equals(originalVersion,selectedVersion)){
                // Clearing the flag before restarting means a later visit with no change just
                // finishes instead of restarting again.
                AppPreferences.setBibleLanguageChanged(false);
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TASK only works together with NEW_TASK. Together they drop every activity
                // in the current task, so MainActivity is created anew on an empty task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        // Runs on every path, so leaving always finishes this activity, whether or not
        // MainActivity was started first.
        finish();
    }


    /**
     * Builds the label for languageText from the stored custom language type. It tests substrings
     * in a fixed order: simplified Chinese, English, Korean, then German, and the first match
     * wins. Any other type, including one that matches none of these, gets the traditional Chinese
     * label. Because the tests use contains rather than equals, a type string holding more than
     * one of these constants is labelled by the earliest one in this order.
     */
    private String currentLanguageName() {
        if (AppPreferences
                                         .getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_SIMPLIFIED_CHINESE)) {
            return "简体中文";
        } else if (AppPreferences
                                                .getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_ENGLISH)) {
            return "ENGLISH";
        } else if (AppPreferences
                                                .getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_KOREAN)) {
            return "한국어";
        } else if (AppPreferences
                                                .getCustomBibleLanguageType().contains(AppConstants.LANGUAGE_GERMAN)) {
            return "DEUTSCHE";
        } else {
            return "繁體中文";
        }

    }

    /**
     * Looks up every row and check image and marks the version in use. It must run after
     * setContentView and after savedVersionCode is set in onCreate.
     */
    private void initViews() {
        // Each view found here is used below without a null check, so the layout must contain
        // every id looked up in this method.
        finishButton = findViewById(R.id.bible_version_finish);
        saveButton = findViewById(R.id.bible_version_save);
        kjvButton = findViewById(R.id.bible_version_kjv_btn);
        nivButton = findViewById(R.id.bible_version_niv_btn);
        nasbButton = findViewById(R.id.bible_version_nasb_btn);
        zhButton = findViewById(R.id.bible_version_zh_btn);
        kjvImage = findViewById(R.id.bible_version_kjv_img);
        nivImage = findViewById(R.id.bible_version_niv_img);
        nasbImage = findViewById(R.id.bible_version_nasb_img);
        zhImage = findViewById(R.id.bible_version_zh_img);
        esvButton = findViewById(R.id.bible_version_esv_btn);
        esvLine = findViewById(R.id.bible_version_esv_btn_line);
        esvImage = findViewById(R.id.bible_version_esv_img);
        asvButton = findViewById(R.id.bible_version_asv_btn);
        asvImage = findViewById(R.id.bible_version_asv_img);
        nrsvButton = findViewById(R.id.bible_version_nrsv_btn);
        nrsvImage = findViewById(R.id.bible_version_nrsv_img);
        webButton = findViewById(R.id.bible_version_web_btn);
        webImage = findViewById(R.id.bible_version_web_img);
        nkjvButton = findViewById(R.id.bible_version_nkjv_btn);
        nkjvImage = findViewById(R.id.bible_version_nkjv_img);
        cnenButton = findViewById(R.id.bible_version_cnen_btn);
        cnenImage = findViewById(R.id.bible_version_cnen_img);
        cntrButton = findViewById(R.id.bible_version_cntr_btn);
        cntrImage = findViewById(R.id.bible_version_cntr_img);
        mbtrButton = findViewById(R.id.bible_version_mbtr_btn);
        mbtrImage = findViewById(R.id.bible_version_mbtr_img);
        twButton = findViewById(R.id.bible_version_tw_btn);
        twImage = findViewById(R.id.bible_version_tw_img);
        lxButton = findViewById(R.id.bible_version_lx_btn);
        lxImage = findViewById(R.id.bible_version_lx_img);
        // languageText also acts as a button that opens the language screen. Its text is not set
        // here but in onResume, so it is refreshed on every return.
        languageText = findViewById(R.id.tv_change_language);

        krvButton = findViewById(R.id.bible_version_krv_btn);
        koImage = findViewById(R.id.bible_version_ko_img);

        delutButton = findViewById(R.id.bible_version_delut_btn);
        delutImage = findViewById(R.id.bible_version_delut_img);

        spButton = findViewById(R.id.bible_version_sp_btn);
        spImage = findViewById(R.id.bible_version_sp_img);

        porButton = findViewById(R.id.bible_version_por_btn);
        porImage = findViewById(R.id.bible_version_por_img);


        // Maps the code to one check image, with two consecutive codes per row: 1 and 2 show
        // nivImage, 3 and 4 kjvImage, and so on up to 35 and 36 for porImage. Example: a code of 8
        // falls in case 7/8 and shows zhImage. There is no default branch, so an unmatched code
        // makes no image visible in this step.
        switch (savedVersionCode) {
            case 1:
            case 2:
                nivImage.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                kjvImage.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
                nasbImage.setVisibility(View.VISIBLE);
                break;
            case 7:
            case 8:
                zhImage.setVisibility(View.VISIBLE);
                break;
            case 9:
            case 10:
                esvImage.setVisibility(View.VISIBLE);
                break;
            case 11:
            case 12:
                asvImage.setVisibility(View.VISIBLE);
                break;
            case 13:
            case 14:
                nrsvImage.setVisibility(View.VISIBLE);
                break;
            case 15:
            case 16:
                webImage.setVisibility(View.VISIBLE);
                break;
            case 17:
            case 18:
                nkjvImage.setVisibility(View.VISIBLE);
                break;
            case 19:
            case 20:
                cnenImage.setVisibility(View.VISIBLE);
                break;
            case 21:
            case 22:
                cntrImage.setVisibility(View.VISIBLE);

                break;
            case 23:
            case 24:
                mbtrImage.setVisibility(View.VISIBLE);
                break;
            case 25:
            case 26:
                twImage.setVisibility(View.VISIBLE);

                break;
            case 27:
            case 28:
                lxImage.setVisibility(View.VISIBLE);
                break;
            case 29:
            case 30:
                koImage.setVisibility(View.VISIBLE);
                break;
            case 31:
            case 32:
                delutImage.setVisibility(View.VISIBLE);
                break;
            case 33:
            case 34:
                spImage.setVisibility(View.VISIBLE);
                break;
            case 35:
            case 36:
                porImage.setVisibility(View.VISIBLE);
                break;
        }

        // Since the activity handles every click itself, only the ids listed in onClick's switch
        // do anything. A view registered here whose id has no case there does nothing when tapped.
        finishButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        kjvButton.setOnClickListener(this);
        nivButton.setOnClickListener(this);
        nasbButton.setOnClickListener(this);
        zhButton.setOnClickListener(this);
        esvButton.setOnClickListener(this);
        asvButton.setOnClickListener(this);
        nrsvButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        nkjvButton.setOnClickListener(this);
        cnenButton.setOnClickListener(this);
        cntrButton.setOnClickListener(this);
        mbtrButton.setOnClickListener(this);
        twButton.setOnClickListener(this);
        lxButton.setOnClickListener(this);
        languageText.setOnClickListener(this);
        krvButton.setOnClickListener(this);
        koImage.setOnClickListener(this);
        languageText.setOnClickListener(this);
        delutButton.setOnClickListener(this);
        delutImage.setOnClickListener(this);
        spButton.setOnClickListener(this);
       porButton.setOnClickListener(this);

        // The ESV row and its divider are hidden after their listener is attached. The row is kept
        // out of the visible list even though onClick still has a branch for its id.
        esvButton.setVisibility(View.GONE);
        esvLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every row branch follows the same pattern: its own check VISIBLE, all other checks
            // GONE, then the version constant and the save call. Adding a row means adding its
            // image to every branch, or an older check can stay visible next to the new one.
            case R.id.bible_version_niv_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.VISIBLE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.nivVersion;
                // performClick invokes this listener again before it returns, so AppPreferences
                // already holds the new version when this branch reaches its break.
                saveButton.performClick();
                break;

            case R.id.bible_version_cnen_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.VISIBLE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                // Same pattern as the NIV branch; only the visible check and the stored constant
                // differ.
                selectedVersion = BibleConstants.chineseEnglishVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_mbtr_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.VISIBLE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.modernChineseVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_lx_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.VISIBLE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                // The lx row stores BibleConstants.devotionalVersion, the constant that belongs to
                // this row's id.
                selectedVersion = BibleConstants.devotionalVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_cntr_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.VISIBLE);

                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.contemporaryVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_nkjv_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.VISIBLE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.nkjvVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_web_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.VISIBLE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.webVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_nrsv_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.VISIBLE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.nrsvVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_asv_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.VISIBLE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.asvVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_esv_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.VISIBLE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.esvVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_zh_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.VISIBLE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.chineseVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_kjv_btn:
                kjvImage.setVisibility(View.VISIBLE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.kjvVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_nasb_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.VISIBLE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.nasbVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_tw_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.VISIBLE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                // The tw row saves traditionalVersion. The label shown in currentLanguageName
                // comes from the language type, not from this version.
                selectedVersion = BibleConstants.traditionalVersion;

                saveButton.performClick();
                break;

            case R.id.bible_version_krv_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.VISIBLE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.koreanVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_delut_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.VISIBLE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.GONE);
                selectedVersion = BibleConstants.germanVersion;
                saveButton.performClick();
                break;
            case R.id.bible_version_sp_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.VISIBLE);
                porImage.setVisibility(View.GONE);
                // The sp row and the por row below store two different constants,
                // spanishVersionRvr here and spanishVersionNtlh for por.
                selectedVersion = BibleConstants.spanishVersionRvr;
                saveButton.performClick();
                break;
            case R.id.bible_version_por_btn:
                kjvImage.setVisibility(View.GONE);
                nivImage.setVisibility(View.GONE);
                nasbImage.setVisibility(View.GONE);
                zhImage.setVisibility(View.GONE);
                esvImage.setVisibility(View.GONE);
                asvImage.setVisibility(View.GONE);
                nrsvImage.setVisibility(View.GONE);
                webImage.setVisibility(View.GONE);
                nkjvImage.setVisibility(View.GONE);
                cnenImage.setVisibility(View.GONE);
                cntrImage.setVisibility(View.GONE);
                mbtrImage.setVisibility(View.GONE);
                twImage.setVisibility(View.GONE);
                lxImage.setVisibility(View.GONE);
                koImage.setVisibility(View.GONE);
                delutImage.setVisibility(View.GONE);
                spImage.setVisibility(View.GONE);
                porImage.setVisibility(View.VISIBLE);
                selectedVersion = BibleConstants.spanishVersionNtlh;
                saveButton.performClick();
                break;
            // The finish button leaves through returnToMain, the same path the back key takes in
            // onKeyDown.
            case R.id.bible_version_finish:
                returnToMain();
                break;
            // Reached from a row branch through performClick, or from a direct tap on the save
            // view. It writes whatever selectedVersion holds, so a direct tap with no row tap
            // writes back the version loaded in onCreate.
            case R.id.bible_version_save:

                AppPreferences.setBookVersion(selectedVersion);
                // Runs right after the version is stored, on every save, whether or not the
                // version changed.
                AppPreferences.setInitLanguageConfig();
                break;
            // Opens the language screen without finishing this one, so onResume updates the
            // language label when the user comes back.
            case R.id.tv_change_language:


                    Intent intent = new Intent(BibleVersionActivity.this, BibleLanguageActivity.class);
                    // The SettingActivity marker is passed on only when this screen itself came
                    // from settings, so the language screen receives the same origin this activity
                    // read in onCreate.
                    if(!fromMain)  intent.putExtra("extra_from","SettingActivity");
                    startActivity(intent);
                break;
        }
    }

    /**
     * Window setup comes first, then the entry point is read, then the content and state.
     * initViews runs last because it depends on both savedVersionCode and the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before getDecorView and setContentView. On API 21
        // and 22 the platform throws once the decor is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From Lollipop on, the layout is drawn behind a transparent status bar. LAYOUT_FULLSCREEN
        // and LAYOUT_STABLE let the content extend under it. LIGHT_STATUS_BAR, which takes effect
        // from API 23, asks for dark status icons over that background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // A transparent status bar colour lets the content laid out beneath the status bar
            // show through it.
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
       }


        // Only an exact SettingActivity value in extra_from clears fromMain. A missing intent, a
        // missing or empty extra, or any other value keeps the default true.
        Intent intent = getIntent();
        if (intent != null) {
            String extra_from = intent.getStringExtra("extra_from");
            if (!TextUtils.isEmpty(extra_from)) {
                if (TextUtils.equals("SettingActivity", extra_from)) {
                    fromMain = false;
                }
            }
        }
        // The layout must be inflated before initViews looks up its views, or every findViewById
        // there returns null.
        setContentView(R.layout.bible_version_activity);
        // Read before initViews, whose switch uses this code to choose the initial check image.
        savedVersionCode = ChallengeCodeMapper.currentCode();
        selectedVersion = AppPreferences.getBookVersion();
        // Copy of the stored version taken before any tap; returnToMain compares selectedVersion
        // against it.
        originalVersion = selectedVersion;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentLanguageName re-reads the stored language type on every call, so no cached value
        // can go stale between visits.
        languageText.setText(currentLanguageName());
    }
}
