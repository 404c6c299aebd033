/*
 * Stand-in for the AppLovin MAX SDK, which the registry does not serve. Like a network that fills
 * every request, it reports every load as loaded and every show as displayed, then rewarded
 * (rewarded ads) and hidden, always on the main looper and never inside the call.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** What the interstitial and the rewarded ad share: ready once the load is reported. */
abstract class MaxFullscreenAd<L extends MaxAdListener> implements MaxAd {
    L listener;
    private boolean ready;

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(this);
            reward();
            listener.onAdHidden(this);
        });
    }

    void reward() {
    }
}
