package com.cylevex.perusalbible.kt.util.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Keeps the language chosen in the app (a BCP 47 tag) and applies it to contexts. Until one is
 * chosen the device language stays.
 */
public class LocaleWrapper {
    private static final String PREFS_NAME = "locale";
    private static final String KEY_TAG = "language_tag";

    /** Stores the tag and applies it to the running app at once. */
    public static void setLocale(Context context, String tag) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_TAG, tag).apply();
        applyLocale(context.getApplicationContext());
        applyLocale(context);
    }

    /** A context whose resources resolve in the chosen language; the given one when none is chosen. */
    public static Context wrap(Context base) {
        Locale locale = chosenLocale(base);
        if (locale == null) {
            return base;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /** Updates the context's own resources (the application's, which wrap cannot replace). */
    public static void applyLocale(Context context) {
        Locale locale = chosenLocale(context);
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale chosenLocale(Context context) {
        if (context == null) {
            return null;
        }
        String tag = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_TAG, "");
        return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
    }
}
