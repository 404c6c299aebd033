/*
 * Stand-in for the ironSource mediation SDK, which the registry does not serve. Like a network that
 * fills every request, it reports every load as ready and every show as opened, then rewarded
 * (rewarded videos) and closed, always on the main looper and never inside the call.
 */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(IronSourceError error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(IronSourceError error);

    void onInterstitialAdClicked();
}
