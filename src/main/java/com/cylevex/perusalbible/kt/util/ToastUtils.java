/*
 * Shows short toasts through one shared Toast built with the application context; later calls only
 * change its text and then show it again.
 */
package com.cylevex.perusalbible.kt.util;

import android.widget.Toast;

import com.cylevex.perusalbible.kt.BibleApplication;

public class ToastUtils {
  private static Toast toast;

  public static void showToast(final String msg) {
    if (toast == null) {
      toast = Toast.makeText(BibleApplication.application, msg, Toast.LENGTH_SHORT);
    } else {
      toast.setText(msg);
    }
    toast.show();
  }
}
