/*
 * Wraps the IronSource SDK for interstitial, rewarded video and banner ads. It reads the app key
 * and placement names from Shared under keys such as "ironsource app key", and falls back to "00"
 * when a key is absent. The load methods register SDK listeners that pass ad outcomes to the
 * single OnAdListener given to setOnAdListener, so that listener has to be set before any ad
 * closes, fails or rewards. The show methods return false when the SDK has nothing ready, so
 * callers can go on without an ad. The banner made by loadIronsourceBanner is kept in a field so
 * that destroyIronsource can release it.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController.ironSourceController;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirelin.guideforgashaplusplaydoo.utils.Shared;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * This class is responsible for showing interstitial, rewarded
 * and banner ads for ironsource.
 */

public class IronSourceAds {
    /**
     * Receives the forwarded ad events; every listener callback below dereferences it, so it must
     * be assigned before an ad is shown.
     */
    private OnAdListener mOnAdListener;
    /**
     * Banner from the last loadIronsourceBanner call; destroyIronsource hands this same object
     * back to the SDK.
     */
    private IronSourceBannerLayout bannerAD_ironsource;

    /**
     * Shows the interstitial for the stored placement only when the SDK reports one ready, and
     * returns whether it did; on false the caller carries on without an ad.
     */
    public boolean showInterstitial(Context context) {
        Shared shared = new Shared(context);
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(shared.getString("ironsource interstitial", "00"));
            return true;
        } else {
            return false;
        }
    }

    public void loadInterstitial(Activity activity, Context context) {
        Shared shared = new Shared(context);
        // Initializes the SDK for the interstitial unit only, then registers the listener before
        // calling loadInterstitial, so the load started at the end reports to it.
        IronSource.init(activity, shared.getString("ironsource app key", "00"), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
                // A closed ad and a failed show both end in onAdClosed, so the caller resumes the
                // same way in either case.
                Log.d("tagg", "closed");
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d("tagg", "failed to show");
                mOnAdListener.onAdClosed();
            }


            @Override
            public void onInterstitialAdClicked() {

            }
        });

        IronSource.loadInterstitial();
    }

    /**
     * Same readiness check as showInterstitial, but using rewarded-video availability and the
     * stored rewarded placement.
     */
    public boolean showRewarded(Context context) {
        Shared shared = new Shared(context);
        if (IronSource.isRewardedVideoAvailable()) {
            Log.d("here", "available");
            IronSource.showRewardedVideo(shared.getString("ironsource rewarded", "00"));
            return true;
        } else {
            Log.d("here", "not available");
            return false;
        }
    }

    public void loadRewarded() {
        // Only registers the rewarded listener; it neither initializes the SDK nor requests a load
        // itself.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("here", "onRewardedVideoAdClosed");
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {
                Log.d("here", "available: " + b);

            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {
                Log.d("here", "onRewardedVideoAdEnded");

            }

            // The reward grant is the only path to onAdCompleted; closing reports onAdClosed
            // separately, so a caller may receive both for one viewing.
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                Log.d("here", "onRewardedVideoAdRewarded");
                mOnAdListener.onAdCompleted();

            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                // A failed rewarded show reports onAdFailed, unlike the interstitial path, which
                // reports a close.
                Log.d("here", "failed to show");
                mOnAdListener.onAdFailed();

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });
    }

    public interface OnAdListener {
        void onAdClosed();

        void onAdCompleted();

        void onAdFailed();
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        mOnAdListener = onAdListener;
    }

    /**
     * Initializes the SDK for the banner unit and creates a standard-size banner. It then makes
     * the container visible and attaches the banner before loading it into the stored banner
     * placement.
     */
    public void loadIronsourceBanner(Activity activity, RelativeLayout bannerLayout, Context context) {
        Shared shared = new Shared(context);
        IronSource.init(activity, shared.getString("ironsource app key", "00"), IronSource.AD_UNIT.BANNER);
        bannerAD_ironsource = IronSource.createBanner(activity, ISBannerSize.BANNER);

        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.addView(bannerAD_ironsource);

        IronSource.loadBanner(bannerAD_ironsource, shared.getString("ironsource banner", "00"));
    }

    /**
     * Expects loadIronsourceBanner to have run first, since it destroys the banner that call
     * stored.
     */
    public void destroyIronsource() {
        IronSource.destroyBanner(bannerAD_ironsource);
    }
}
