/*
 * Persists user settings in one private SharedPreferences file named "bible" and exposes them
 * through static getter and setter pairs keyed by fixed strings. initPreferences must run once
 * before any other method, because each accessor dereferences the shared static preferences field.
 * Getters return a per-key default when nothing is stored. Most setters write with commit, which
 * blocks until the write finishes; the music loop setter uses apply instead. getBookVersion
 * combines two stored values, the language type and the book version, to pick the text version.
 */
package com.cylevex.perusalbible.kt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.service.media.PlaybackController;

public class AppPreferences {

	/**
	 * Null until initPreferences runs; every accessor shares this one instance.
	 */
	private static SharedPreferences preferences;

	public static void initPreferences(Context context) {
		preferences = context.getSharedPreferences("bible", Context.MODE_PRIVATE);
	}

	public static int getSelectPlanId() {
		// Returns -1 when no plan id has been stored.
		return preferences.getInt("select_plan_id", -1);
	}

	public static void setSelectPlanId(int selectPlanId) {
		SharedPreferences.Editor editor = preferences.edit();
		// commit writes synchronously; its boolean result is ignored here.
		editor.putInt("select_plan_id", selectPlanId).commit();
	}

	public static int getSelectNum() {
		// No method in this class writes "selectNum"; an unset key reads as 0.
		return preferences.getInt("selectNum", 0);
	}

	public static int getBookType() {
		return preferences.getInt("bookType", 1);
	}

	public static void setBookType(int bookType) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("bookType", bookType).commit();
	}
	/**
	 * Returns newBookVersionStr only when the stored value equals esvVersion exactly; any other
	 * value passes through unchanged.
	 */
	private static String replaceIfMatches(String bookVersionStr, String newBookVersionStr) {
		if (BibleConstants.esvVersion.equals(bookVersionStr)) {
			return newBookVersionStr;
		}
		return bookVersionStr;
	}
	/**
	 * The default is chosen by the first language value contained in the stored language type,
	 * checked in the order simplified Chinese, English, Korean, German, with traditionalVersion
	 * otherwise. contains is a substring match. A stored bookVersion wins unless it equals
	 * esvVersion.
	 */
	public static String getBookVersion() {
		String bookVersion = "";
		// Because each branch is tested in turn, a language type containing both the simplified
		// Chinese and the English values takes this first branch.
		if (getCustomBibleLanguageType().contains(AppConstants.Language.SIMPLIFIED_CHINESE.getValue())) {
			bookVersion = BibleConstants.chineseVersion;
			// Example: the stored bookVersion is esvVersion, so getString returns esvVersion and
			// replaceIfMatches swaps in chineseVersion; with nothing stored, getString returns
			// chineseVersion itself.
			bookVersion = replaceIfMatches(preferences.getString("bookVersion", bookVersion), bookVersion);
		} else if (getCustomBibleLanguageType().contains(AppConstants.Language.ENGLISH.getValue())) {
			bookVersion = BibleConstants.nivVersion;
			bookVersion = replaceIfMatches(preferences.getString("bookVersion", bookVersion), bookVersion);
		} else if (getCustomBibleLanguageType().contains(AppConstants.Language.KOREA.getValue())) {
			bookVersion = BibleConstants.koreanVersion;
			bookVersion = replaceIfMatches(preferences.getString("bookVersion", bookVersion), bookVersion);
		} else if (getCustomBibleLanguageType().contains(AppConstants.Language.GERMAN.getValue())) {
			bookVersion = BibleConstants.germanVersion;
			bookVersion = replaceIfMatches(preferences.getString("bookVersion", bookVersion), bookVersion);
		} else {
			// Reached when the language type contains none of the four values tested above.
			bookVersion = BibleConstants.traditionalVersion;
			bookVersion = replaceIfMatches(preferences.getString("bookVersion", bookVersion), bookVersion);
		}

		return bookVersion;
	}

	public static void setBookVersion(String bookVersion) {
		SharedPreferences.Editor editor = preferences.edit();
		// Storing esvVersion has no visible effect through getBookVersion, which maps it back to
		// the language default.
		editor.putString("bookVersion", bookVersion).commit();
	}

	public static String getDbVersion() {
		// Kept as a string; "0" when none has been recorded.
		return preferences.getString("dbVersion", "0");
	}

	public static void setDbVersion(String dbVersion) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("dbVersion", dbVersion).commit();
	}


    public static void setCustomBibleDetailNightMode(boolean nightMode) {
        preferences.edit().putBoolean("customBibleDetailNightMode", nightMode).commit();
    }

    public static boolean getCustomBibleDetailNightMode() {
        return preferences.getBoolean("customBibleDetailNightMode", false);
    }

    /**
     * The detail-view settings below each pair a commit setter with a getter that falls back to a
     * fixed default: night mode false, text type 4, size 18, line spacing 11, and fixed int
     * colours.
     */
    public static void setCustomBibleDetailTextBgColor(int textBgColor) {
        preferences.edit().putInt("customBibleDetailTextBgColor", textBgColor).commit();
    }

    public static int getCustomBibleDetailTextBgColor() {
        return preferences.getInt("customBibleDetailTextBgColor", -1250325);
    }

    public static void setCustomBibleDetailTextType(int textType) {
        preferences.edit().putInt("customBibleDetailTextType", textType).commit();
    }

    public static int getCustomBibleDetailTextType() {
        return preferences.getInt("customBibleDetailTextType", 4);
    }

    public static void setCustomBibleDetailTextSize(int textSize) {
        preferences.edit().putInt("customBibleDetailTextSize", textSize).commit();
    }

    public static int getCustomBibleDetailTextSize() {
        return preferences.getInt("customBibleDetailTextSize", 18);
    }

    public static void setCustomBibleDetailTextColor(int textColor) {
        preferences.edit().putInt("customBibleDetailTextColor", textColor).commit();
    }

    public static int getCustomBibleDetailTextColor() {
        return preferences.getInt("customBibleDetailTextColor", -10066330);
    }

    public static void setCustomBibleDetailLineSpacing(int lineSpacingExtra) {
        preferences.edit().putInt("customBibleDetailLineSpacing", lineSpacingExtra).commit();
    }

    public static int getCustomBibleDetailLineSpacing() {
        return preferences.getInt("customBibleDetailLineSpacing", 11);
    }

    public static Boolean getBibleLanguageChanged() {
        // The primitive getBoolean result is autoboxed, so the returned Boolean is never null.
        return preferences.getBoolean("bible_language_changed", false);
    }

    public static void setBibleLanguageChanged(boolean languageChanged) {
        preferences.edit().putBoolean("bible_language_changed", languageChanged).commit();
    }

    public static void setCustomBibleLanguageType(String languageType) {
        preferences.edit().putString("customBibleLanguageType", languageType).commit();
    }

    public static String getCustomBibleLanguageType() {
        // Falls back to AppConstants.getDefaultLanguage() when unset; getBookVersion's branch
        // choice follows this value.
        return preferences.getString("customBibleLanguageType", AppConstants.getDefaultLanguage());
    }

    public static void setCustomBibleDetailPlayBtn(boolean buttonStatus) {
        preferences.edit().putBoolean("customBibleDetailPlayBtn", buttonStatus).commit();
    }

    public static boolean getCustomBibleDetailPlayBtn() {
        return preferences.getBoolean("customBibleDetailPlayBtn", true);
    }

    public static String getLoginUserId() {
        return preferences.getString("login_userid", "");
    }

    public static void setLoginUserId(String loginUserId) {
        preferences.edit().putString("login_userid", loginUserId).commit();
    }

    public static void setCustomBibleBookVolumeName(String volumeName) {
        preferences.edit().putString("customBibleBookVolumeName", volumeName).commit();
    }

    public static String getLoginUsername() {
        return preferences.getString("login_username", "");
    }

    public static void setLoginUsername(String loginUsername) {
        preferences.edit().putString("login_username", loginUsername).commit();
    }

    public static boolean getInitLanguageConfig() {
        return preferences.getBoolean("init_language_config", false);
    }

    /**
     * Only ever writes true; nothing in this class sets the flag back to false, so once set,
     * getInitLanguageConfig keeps returning true.
     */
    public static void setInitLanguageConfig() {
        preferences.edit().putBoolean("init_language_config", true).commit();
    }

    public static int getMusicLoopStatus() {
        // Defaults to the int value of PlaybackController.RepeatMode.INORDER.
        return preferences.getInt("music_loop_status", PlaybackController.RepeatMode.INORDER.getValue());
    }

    public static void setMusicLoopStatus(int musicLoopStatus) {
        // apply updates the in-memory value at once and writes to disk in the background, so
        // getMusicLoopStatus sees the new value immediately.
        preferences.edit().putInt("music_loop_status", musicLoopStatus).apply();
    }

    public static void setChallengeShareStatus(boolean shareStatus) {
        preferences.edit().putBoolean("challenge_share_status", shareStatus).commit();
    }

    public static boolean getChallengeShareStatus() {
        return preferences.getBoolean("challenge_share_status", false);
    }

    public static void setWxLoginUnionId(String unionId) {
        preferences.edit().putString("wxloginunionid", unionId).commit();
    }

    public static String getWxLoginUnionId() {
        return preferences.getString("wxloginunionid", "");
    }
}
