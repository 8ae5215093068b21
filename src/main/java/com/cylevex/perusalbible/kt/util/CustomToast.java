/*
 * Shares one Toast across all calls and updates its text and duration, so a new message replaces
 * the current one instead of queueing. makeNormal and makeForced set the mode and return the
 * single instance, whose show method displays the toast.
 */
package com.cylevex.perusalbible.kt.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

@SuppressLint("ShowToast")
public class CustomToast {
  private static Toast toast;
  private static CustomToast instance;
  private static boolean defaultEnabled = true;
  private static boolean forceShow = true;

  private CustomToast() {
  }

  public static CustomToast makeForced(Context context, String text, int duration) {
    if (toast == null) {
      toast = Toast.makeText(context, text, duration);
      instance = new CustomToast();
    }
    toast.setText(text);
    toast.setDuration(duration);
    forceShow = true;
    return instance;
  }

  public static CustomToast makeNormal(Context context, String text, int duration) {
    if (toast == null) {
      toast = Toast.makeText(context, text, duration);
      instance = new CustomToast();
    }
    toast.setText(text);
    toast.setDuration(duration);
    forceShow = false;
    return instance;
  }

  /**
   * Normal toasts always show; forced ones show only while defaultEnabled is true.
   */
  public void show() {
    if (!forceShow) {
      toast.show();
    } else {
      if (defaultEnabled) {
        toast.show();
      }
    }
  }
}
