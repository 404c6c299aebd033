/*
 * Stand-in for the AppLovin MAX SDK, which the registry does not serve. Like a network that fills
 * every request, it reports every load as loaded and every show as displayed, then rewarded
 * (rewarded ads) and hidden, always on the main looper and never inside the call.
 */
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private MaxNativeAdListener listener;

    /**
     * Ignores the ad unit; AppLovin loads ads for it.
     */
    public MaxNativeAdLoader(String adUnitId, Activity activity) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /** A loaded ad, drawn into the view it was loaded for. */
    private static final class NativeAd implements MaxAd {
        final MaxNativeAdView view;

        NativeAd(MaxNativeAdView view) {
            this.view = view;
        }
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        MaxAd ad = new NativeAd(nativeAdView);
        MaxNativeAdViewBinder binder = nativeAdView.binder;
        ((TextView) nativeAdView.findViewById(binder.titleTextViewId)).setText("AppLovin stand-in");
        ((ImageView) nativeAdView.findViewById(binder.iconImageViewId)).setImageDrawable(new ColorDrawable(0xFF546E7A));
        nativeAdView.findViewById(binder.mediaContentViewGroupId).setBackgroundColor(0xFF546E7A);
        ((Button) nativeAdView.findViewById(binder.callToActionButtonId)).setText("Open");
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(nativeAdView, ad));
    }

    /** A destroyed ad is no longer drawn: its view is emptied. */
    public void destroy(MaxAd ad) {
        ((NativeAd) ad).view.removeAllViews();
    }
}
