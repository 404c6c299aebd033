/*
 * Stand-in for the AppLovin MAX SDK, which the registry does not serve. Like a network that fills
 * every request, it reports every load as loaded and every show as displayed, then rewarded
 * (rewarded ads) and hidden, always on the main looper and never inside the call.
 */
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    public void onNativeAdClicked(MaxAd ad) {
    }
}
