// Plain stand-in for the Google Mobile Ads SDK (an ad service no registry here serves):
// the error a load ends with. Every load here ends in NO_FILL (code 3): there is no ad to serve.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
