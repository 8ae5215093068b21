// Plain stand-in for the Google Mobile Ads SDK (an ad service no registry here serves):
// an ad request; it carries nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
