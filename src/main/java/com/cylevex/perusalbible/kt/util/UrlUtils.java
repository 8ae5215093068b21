package com.cylevex.perusalbible.kt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Points the fixed server URLs the app names at another server: the Java system property
 * bible.server (for example http://127.0.0.1:8089/) replaces their scheme, host and port.
 */
public class UrlUtils {

    private static final Pattern ORIGIN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*");

    /** url with the scheme, host and port of bible.server; url itself when the property is not set. */
    public static String resolveUrl(String url) {
        String server = System.getProperty("bible.server");
        Matcher origin = server == null ? null : ORIGIN.matcher(server);
        if (origin == null || !origin.find()) {
            return url;
        }
        return ORIGIN.matcher(url).replaceFirst(Matcher.quoteReplacement(origin.group()));
    }
}
