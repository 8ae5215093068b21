// Plain stand-in for the Google Mobile Ads SDK (an ad service no registry here serves):
// the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
