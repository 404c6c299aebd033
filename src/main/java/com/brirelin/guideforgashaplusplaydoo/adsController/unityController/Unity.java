/*
 * Wraps Unity Ads for interstitial, rewarded and banner ads, reading placement ids from Shared
 * with "00" as the fallback. Each load method sets a readiness flag from its load callback. Each
 * show method checks that flag, returns false when nothing is loaded, and clears the flag once the
 * ad completes or fails to show, so the ad must be loaded again before the next show. Show
 * outcomes reach the caller through the OnAdListener set with setOnAdListener, which must be in
 * place before a show finishes. The SDK itself is initialized in AppDataLoaded.loadAds.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController.unityController;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirelin.guideforgashaplusplaydoo.utils.Shared;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * This class is responsible for showing interstitial, rewarded
 * and banner ads for unity
 */

public class Unity {
    /**
     * Set by the interstitial load callback and cleared when a show completes or fails; the SDK is
     * never asked directly whether an ad is ready.
     */
    boolean isInterReady = false;
    /**
     * Same lifecycle as isInterReady, but for the rewarded placement.
     */
    boolean isRewReady = false;
     private OnAdListener mOnAdListener;

    public interface OnAdListener {
        void onAdClose();
        void onAdCompleted();
        void onAdFailed();
    }

    public boolean showInterstitial(Activity activity, Context context) {
        Shared shared = new Shared(context);
        if (isInterReady) {
            // The failure and completion callbacks both report onAdClose, whether the ad was
            // watched, skipped or never shown.
            UnityAds.show(activity, shared.getString("unity interstitial", "00"), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                    isInterReady = false;
                    mOnAdListener.onAdClose();

                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    isInterReady = false;
                    mOnAdListener.onAdClose();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        mOnAdListener = onAdListener;
    }

    public void loadInterstitial(Context context) {
        Shared shared = new Shared(context);
        // The load result is only recorded in isInterReady; nothing is reported to the listener.
        UnityAds.load(shared.getString("unity interstitial", "00"), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                isInterReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                isInterReady = false;
            }
        });
    }

    public void loadRewarded(Context context) {
        Shared shared = new Shared(context);
        Log.d("tagg", "loadRewarded");

        // A failed load just leaves isRewReady false until the next call to this method; the
        // listener hears nothing.
        UnityAds.load(shared.getString("unity rewarded", "00"), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                isRewReady = true;
                Log.d("tagg", "onUnityAdsAdLoaded");

            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                isRewReady = false;
                Log.d("tagg", "failed to load");

            }
        });
    }

    public boolean showRewarded(Activity activity, Context context) {
        Shared shared = new Shared(context);
        Log.d("tagg", "showRewarded");

        if (isRewReady) {
            UnityAds.show(activity, shared.getString("unity rewarded", "00"), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                    // A show failure reports onAdFailed, so the caller can tell it apart from a
                    // finished ad.
                    isRewReady = false;
                    Log.d("tagg", "failed to show");

                    mOnAdListener.onAdFailed();
                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    isRewReady = false;
                    Log.d("tagg", "onUnityAdsShowComplete");

                    // Only a fully watched ad counts; a SKIPPED completion clears the flag but
                    // notifies nobody.
                    if (unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.COMPLETED)
                        mOnAdListener.onAdCompleted();
                }
            });
            return true;
        } else {
            return false;
        }
    }
// Loading banner AD ----------------------------------------------------
    public void loadUnityBanner(Activity activity, RelativeLayout bannerLayout, Context context) {
        Shared shared = new Shared(context);

        // The banner has a fixed 320 by 50 size and is attached with its container made visible
        // before load is called. No reference is kept, so nothing in this class can destroy it
        // later.
        BannerView bannerView = new BannerView(activity, shared.getString("unity banner", "00"), new UnityBannerSize(320, 50));

        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.addView(bannerView);

        bannerView.load();
    }
}
