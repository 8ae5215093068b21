/*
 * Converts between a testament type plus a Bible version name and the numeric code used for
 * challenges. toCode branches on the type and tests the version against each known name in turn.
 * currentCode and toCodeForUser fill in the stored version from AppPreferences before calling it,
 * and currentCode also takes the stored type. toName maps a code back to a version name for part
 * of the range.
 */
package com.cylevex.perusalbible.kt.util;

import com.cylevex.perusalbible.kt.constants.BibleConstants;

/**
 * The Old Testament gives odd codes and the New Testament the next even one, so a version's New
 * Testament code is always its Old Testament code plus one, for example NIV 1 and 2.
 */
public class ChallengeCodeMapper {
  /**
   * Each comparison calls equals on the constant, so a null or unknown version matches nothing.
   * Like an unknown type, it ends at the 0 result.
   */
  public static int toCode(int type, String version) {
    if (type == BibleConstants.oldTestament) {
      if (BibleConstants.nivVersion.equals(version)) {
        return 1;
      } else if (BibleConstants.kjvVersion.equals(version)) {
        return 3;
      } else if (BibleConstants.nasbVersion.equals(version)) {
        return 5;
      } else if (BibleConstants.chineseVersion.equals(version)) {
        return 7;
      } else if (BibleConstants.esvVersion.equals(version)) {
        return 9;
      } else if (BibleConstants.asvVersion.equals(version)) {
        return 11;
      } else if (BibleConstants.nrsvVersion.equals(version)) {
        return 13;
      } else if (BibleConstants.webVersion.equals(version)) {
        return 15;
      } else if (BibleConstants.nkjvVersion.equals(version)) {
        return 17;
      } else if (BibleConstants.chineseEnglishVersion.equals(version)) {
        return 19;
      } else if (BibleConstants.contemporaryVersion.equals(version)) {
        return 21;
      } else if (BibleConstants.modernChineseVersion.equals(version)) {
        return 23;
      } else if (BibleConstants.traditionalVersion.equals(version)
          || BibleConstants.traditionalEditionVersion.equals(version)) {
        return 25;
      } else if (BibleConstants.devotionalVersion.equals(version)) {
        return 27;
      } else if (BibleConstants.koreanVersion.equals(version)) {
        return 29;
      } else if (BibleConstants.germanVersion.equals(version)) {
        return 31;
      } else if (BibleConstants.spanishVersionRvr.equals(version)) {
        return 33;
      } else if (BibleConstants.spanishVersionNtlh.equals(version)) {
        return 35;
      }
    } else if (type == BibleConstants.newTestament) {
      if (BibleConstants.nivVersion.equals(version)) {
        return 2;
      } else if (BibleConstants.kjvVersion.equals(version)) {
        return 4;
      } else if (BibleConstants.nasbVersion.equals(version)) {
        return 6;
      } else if (BibleConstants.chineseVersion.equals(version)) {
        return 8;
      } else if (BibleConstants.esvVersion.equals(version)) {
        return 10;
      } else if (BibleConstants.asvVersion.equals(version)) {
        return 12;
      } else if (BibleConstants.nrsvVersion.equals(version)) {
        return 14;
      } else if (BibleConstants.webVersion.equals(version)) {
        return 16;
      } else if (BibleConstants.nkjvVersion.equals(version)) {
        return 18;
      } else if (BibleConstants.chineseEnglishVersion.equals(version)) {
        return 20;
      } else if (BibleConstants.contemporaryVersion.equals(version)) {
        return 22;
      } else if (BibleConstants.modernChineseVersion.equals(version)) {
        return 24;
      } else if (BibleConstants.traditionalVersion.equals(version)
          || BibleConstants.traditionalEditionVersion.equals(version)) {
        return 26;
      } else if (BibleConstants.devotionalVersion.equals(version)) {
        return 28;
      } else if (BibleConstants.koreanVersion.equals(version)) {
        return 30;
      } else if (BibleConstants.germanVersion.equals(version)) {
        return 32;
      } else if (BibleConstants.spanishVersionRvr.equals(version)) {
        return 34;
      } else if (BibleConstants.spanishVersionNtlh.equals(version)) {
        return 36;
      }
    }
    // 0 means no match; no version maps to it, so callers can treat it as unknown.
    return 0;
  }

  /**
   * For example, a stored type of oldTestament with a stored nivVersion gives 1; the same version
   * with newTestament gives 2.
   */
  public static int currentCode() {
    int type = AppPreferences.getBookType();
    String bookVersion = AppPreferences.getBookVersion();
    return toCode(type, bookVersion);
  }

  /**
   * The testament comes from the caller and only the version comes from storage, e.g. newTestament
   * with a stored kjvVersion gives 4.
   */
  public static int toCodeForUser(int type) {
    String bookVersion = AppPreferences.getBookVersion();
    return toCode(type, bookVersion);
  }

  /**
   * Both codes of a pair give the same name, e.g. 9 and 10 give esvVersion. Only 1 to 18 are
   * mapped, so 0 and 19 to 36 return null.
   */
  public static String toName(int code) {
    switch (code) {
      case 1:
      case 2:
        return BibleConstants.nivVersion;
      case 3:
      case 4:
        return BibleConstants.kjvVersion;
      case 5:
      case 6:
        return BibleConstants.nasbVersion;
      case 7:
      case 8:
        return BibleConstants.chineseVersion;
      case 9:
      case 10:
        return BibleConstants.esvVersion;
      case 11:
      case 12:
        return BibleConstants.asvVersion;
      case 13:
      case 14:
        return BibleConstants.nrsvVersion;
      case 15:
      case 16:
        return BibleConstants.webVersion;
      case 17:
      case 18:
        return BibleConstants.nkjvVersion;
      default:
        return null;
    }
  }
}
