/*
 * Counts the user as logged in only when both the stored union id and the stored user id are
 * non-empty.
 */
package com.cylevex.perusalbible.kt.util;

import android.text.TextUtils;

public class LoginStatus {
  public static boolean isLoggedIn() {
    String wxLoginUnionId = AppPreferences.getWxLoginUnionId();
    String loginUserId = AppPreferences.getLoginUserId();
    return !TextUtils.isEmpty(wxLoginUnionId) && !TextUtils.isEmpty(loginUserId);
  }
}
