/*
 * Static helpers for pixel sizes and keyword highlighting; each one reads display metrics from the
 * given context or builds spans over the given text.
 */
package com.cylevex.perusalbible.kt.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenUtils {

  /**
   * dp转px
   */
  public static int dpToPx(Context context, float dip) {
    // Scales by the display density and truncates toward zero, e.g. 330 dp at density 2.75 is
    // 907.5, which gives 907.
    return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                          dip, context.getResources().getDisplayMetrics()));
  }

  /**
   * 获得屏幕宽度
   */
  public static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.widthPixels;
  }

  /**
   * 获得屏幕高度
   */
  public static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.heightPixels;
  }

  /**
   * 高亮关键字
   */
  public static SpannableString highlightKeywords(int color,
                                                  String text,
                                                  ArrayList<String> keywords) {
    SpannableString builder = new SpannableString(text);
    for (int i = 0; i < keywords.size(); i++) {
      // Pattern.quote makes characters such as '.' in a keyword match literally, and (?i) makes
      // the match ignore case.
      String regex = "(?i)" + Pattern.quote(keywords.get(i));
      Pattern pattern = Pattern.compile(regex);
      Matcher matcher = pattern.matcher(builder);
      // Every occurrence of every keyword gets its own span in the given colour; an empty keyword
      // list returns the text unstyled.
      while (matcher.find()) {
        int start = matcher.start();
        int end = matcher.end();
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return builder;
  }
}
