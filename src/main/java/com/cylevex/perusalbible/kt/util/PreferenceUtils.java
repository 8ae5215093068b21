/*
 * Reads and writes single SharedPreferences values, picking the typed getter or putter from the
 * runtime class of the default or value given. The Default variants use the file named
 * shared_preference_setting, and every write is saved through EditorCompat.
 */
package com.cylevex.perusalbible.kt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {
  public static Object getDefaultPreference(Context context, String key, Object defaultObject) {
    return getPreference(context, "shared_preference_setting", key, defaultObject);
  }

  /**
   * The default's type decides the getter, e.g. a default of 0 reads an int and "" reads a string.
   * A null default, or one of any other type, returns null without reading.
   */
  public static Object getPreference(
      Context context,
      String preferenceName,
      String key,
      Object defaultObject
  ) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

    if (defaultObject instanceof String) {
      return sharedPreferences.getString(key, (String) defaultObject);
    }

    if (defaultObject instanceof Integer) {
      return sharedPreferences.getInt(key, (Integer) defaultObject);
    }

    if (defaultObject instanceof Boolean) {
      return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
    }

    if (defaultObject instanceof Float) {
      return sharedPreferences.getFloat(key, (Float) defaultObject);
    }

    if (defaultObject instanceof Long) {
      return sharedPreferences.getLong(key, (Long) defaultObject);
    }

    return null;
  }

  public static void putDefaultPreference(Context context, String key, Object value) {
    putPreference(context, "shared_preference_setting", key, value);
  }

  public static void putPreference(
      Context context,
      String preferenceName,
      String key,
      Object value
  ) {
    Editor editor = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
    // A null value writes nothing and leaves any stored value for the key in place.
    if (value == null) {
      return;
    }

    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else {
      // Any other type is stored as its toString text, so it can only be read back with a String
      // default.
      editor.putString(key, value.toString());
    }

    EditorCompat.applyEditor(editor);
  }

  private static class EditorCompat {

    /**
     * apply() looked up by reflection; null when it is not available.
     */
    private static final Method applyMethod = findApplyMethod();

    /**
     * Saves with apply() when possible, otherwise falls back to commit().
     */
    public static void applyEditor(Editor editor) {
      // If apply is missing or the reflective call throws, execution falls through to commit, so
      // the value is still written.
      try {
        if (applyMethod != null) {
          applyMethod.invoke(editor);
          return;
        }
      } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
      }
      editor.commit();
    }

    /**
     * Runs once when EditorCompat is loaded, to fill applyMethod.
     */
    private static Method findApplyMethod() {
      try {
        return Editor.class.getMethod("apply");
      } catch (NoSuchMethodException e) {
      }

      return null;
    }
  }
}
