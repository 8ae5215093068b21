package com.cylevex.perusalbible.kt.util;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's five languages. One code per language is stored in customBibleLanguageType (see
 * AppPreferences) and matched with contains/startsWith, under the names the screens use.
 */
public class AppConstants {

    public static final String simplifiedChinese = "zh-CN";
    public static final String traditionalChinese = "zh-TW";
    public static final String english = "en";
    public static final String korean = "ko";
    public static final String german = "de";

    public static final String LANGUAGE_SIMPLIFIED = simplifiedChinese;
    public static final String LANGUAGE_TRADITIONAL = traditionalChinese;
    public static final String SIMPLIFIED_CHINESE_TAG = simplifiedChinese;
    public static final String TRADITIONAL_CHINESE_TAG = traditionalChinese;
    public static final String LANGUAGE_SIMPLIFIED_CHINESE = simplifiedChinese;
    public static final String LANGUAGE_ENGLISH = english;
    public static final String LANGUAGE_KOREAN = korean;
    public static final String LANGUAGE_GERMAN = german;
    public static final String CHINESE_SIMPLIFIED = simplifiedChinese;
    public static final String CHINESE_TRADITIONAL = traditionalChinese;
    public static final String LANGUAGE_CN = simplifiedChinese;
    public static final String LANGUAGE_TW = traditionalChinese;

    /** The locale the app runs in: the device's until init reads the application's. */
    private static Locale locale = Locale.getDefault();

    public static void init(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    /** The language of the device, the default of customBibleLanguageType. */
    public static String getDefaultLanguage() {
        return Language.of(Locale.getDefault()).getCode();
    }

    /** The language the app runs in, sent with every request as langType. */
    public static String getLangType() {
        return Language.of(locale).getCode();
    }

    public static boolean isChineseLocale() {
        return "zh".equals(locale.getLanguage());
    }

    public enum Language {
        SIMPLIFIED_CHINESE(simplifiedChinese),
        TRADITIONAL_CHINESE(traditionalChinese),
        ENGLISH(english),
        KOREA(korean),
        GERMAN(german);

        private final String code;

        Language(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return code;
        }

        public String getTag() {
            return code;
        }

        /** A BCP 47 tag, for LocaleWrapper. */
        public String getLocaleTag() {
            return code;
        }

        /** Chinese written in Traditional script (Hant, or Taiwan, Hong Kong, Macau) or Simplified; English for a language the app lacks. */
        static Language of(Locale locale) {
            switch (locale.getLanguage()) {
                case "zh":
                    return "Hant".equals(locale.getScript()) || Arrays.asList("TW", "HK", "MO").contains(locale.getCountry())
                            ? TRADITIONAL_CHINESE : SIMPLIFIED_CHINESE;
                case "ko":
                    return KOREA;
                case "de":
                    return GERMAN;
                default:
                    return ENGLISH;
            }
        }
    }
}
