/*
 * Stand-in for the AppLovin MAX SDK, which the registry does not serve. Like a network that fills
 * every request, it reports every load as loaded and every show as displayed, then completed and
 * rewarded (rewarded ads) and hidden, always on the main looper and never inside the call.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {
    private MaxRewardedAd() {
    }

    /** A new ad each time: this stand-in keeps no state between screens. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // AppLovin itself shares one instance per ad unit.
        return new MaxRewardedAd();
    }

    @Override
    void reward() {
        listener.onRewardedVideoCompleted(this);
        listener.onUserRewarded(this, new MaxReward());
    }
}
