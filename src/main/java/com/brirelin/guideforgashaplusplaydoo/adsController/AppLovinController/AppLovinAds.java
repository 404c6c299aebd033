/*
 * Wraps AppLovin MAX interstitial, rewarded, banner and native ads for the app's screens. For
 * interstitial and rewarded ads, a load method builds a fresh ad object from the unit id read
 * through Shared and attaches a listener. The matching show method later shows that ad only if the
 * SDK reports it ready, and returns whether it did. Reward, hide and display-failure events from
 * both formats reach the caller through the one OnAdListener stored by setOnAdListener. Banner and
 * native loads create their own views and insert them into layouts of the given activity.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController.AppLovinController;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.utils.Shared;

public class AppLovinAds {
    private final String TAG= "TagApplovin";
    private MaxInterstitialAd INTERSTITIAL_AD;
    private MaxRewardedAd REWARDED_AD;
    /**
     * Latest native ad, kept so that the next onNativeAdLoaded can destroy it before storing the
     * new one.
     */
    private MaxAd nativeAdApplovin;
    /**
     * Shared by the interstitial and rewarded listeners, which call it directly, so set it before
     * showing either ad.
     */
    private OnAdListener mOnAdListener;

    public AppLovinAds() {

    }
    /**
     * onAdComplete fires only when a rewarded ad grants its reward. onAdClosed fires on any hide
     * and on an interstitial display failure. onAdFailed fires only when a rewarded ad fails to
     * display.
     */
    public interface OnAdListener {
        void onAdComplete();
        void onAdClosed();
        void onAdFailed();
    }
    /**
     * Returns false while the ad is still loading or after its load failed, so the caller can take
     * another path. loadInterstitial must run first because it creates INTERSTITIAL_AD.
     */
    public boolean showInterstitial(){
        if (INTERSTITIAL_AD.isReady()){
            INTERSTITIAL_AD.showAd();
            return true;
        }else {
            return false;
        }
    }

    public void loadInterstitial(Activity activity, Context context){
        Shared shared = new Shared(context);
        Log.d(TAG, "applovinInterstitial: "+ shared.getString("applovin interstitial", "00"));
        // Each call discards the previous interstitial and builds a new one with its own listener,
        // so every show needs a fresh load.
        INTERSTITIAL_AD = null;
        INTERSTITIAL_AD= new MaxInterstitialAd(shared.getString("applovin interstitial", "00"), activity);
        MaxAdListener listener= new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("here", "onAdLoaded");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("here", "closed");
                // Reporting the hide lets the caller continue its flow, for example opening the
                // next screen.
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Load failures are only logged and nothing retries here, so showInterstitial
                // keeps returning false until the next loadInterstitial.
                Log.d("here", "onAdLoadFailed: "+error);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d("here", "failed to show");
                // A display failure is reported as a close, so the caller moves on just as it
                // would after a dismissed ad.
                mOnAdListener.onAdClosed();
            }
            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }
        };
        INTERSTITIAL_AD.setListener(listener);
        INTERSTITIAL_AD.loadAd();

    }
    /**
     * Same ready check as showInterstitial; it depends on loadRewarded having set REWARDED_AD.
     */
    public boolean showRewarded(){
        if (REWARDED_AD.isReady()){
            Log.d("here", "available");
            REWARDED_AD.showAd();
            return true;
        }else {
            Log.d("here", "not available");
            return false;
        }
    }

    public void loadRewarded(Activity activity, Context context){
        Shared shared = new Shared(context);
        Log.d(TAG, "applovinRewarded: "+ shared.getString("applovin rewarded", "00"));

        REWARDED_AD = null;
        // The rewarded ad comes from getInstance for the unit id instead of a constructor.
        REWARDED_AD = MaxRewardedAd.getInstance( shared.getString("applovin rewarded", "00"), activity );
        MaxRewardedAdListener listener= new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.d("here", "onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.d("here", "onUserRewarded");
                // This is the only place the reward is signalled. onAdHidden follows as a separate
                // onAdClosed call.
                mOnAdListener.onAdComplete();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("here","onAdHidden" );
                // Fires on every hide, whether or not the user earned the reward, so the caller
                // must tell the two apart by whether onAdComplete came first.
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("here", "failed to load");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d("here", "failed to show");
                // Unlike the interstitial, a rewarded display failure goes to onAdFailed rather
                // than onAdClosed.
                mOnAdListener.onAdFailed();

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }
        };
        REWARDED_AD.setListener(listener);
        REWARDED_AD.loadAd();
    }

    public void setOnAdListener(OnAdListener listener) {
        mOnAdListener = listener;
    }


    /**
     * Each call creates another MaxAdView sized by R.dimen.banner_height and appends it to the
     * given layout.
     */
    public void loadApplovinBanner(Activity activity, RelativeLayout layout, Context context){
        Shared shared = new Shared(context);
        Log.d(TAG, "applovinBanner: "+ shared.getString("applovin banner", "00"));
        MaxAdView adView = new MaxAdView(shared.getString("applovin banner", "00"), activity);

        final int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);

        adView.setLayoutParams( new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

        layout.addView(adView);
        adView.loadAd();
    }

    public void loadApplovinNative(Activity activity, Context context) {
        Shared shared = new Shared(context);
        FrameLayout nativeAdLayout = activity.findViewById(R.id.applovin_native_layout);
        // Maps each asset of the R.layout.applovin_native template to its view id, so the SDK can
        // fill the template.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        final MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, activity);

        final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(shared.getString("applovin native", "00"), activity);
        // The loader renders the ad into nativeAdView, the view that onNativeAdLoaded later puts
        // on screen.
        nativeAdLoader.loadAd(nativeAdView);

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView view, final MaxAd ad)
            {
                super.onNativeAdLoaded(view, ad);
                // Destroy the previously loaded ad before keeping the new one.
                if (nativeAdApplovin != null) {
                    nativeAdLoader.destroy(nativeAdApplovin);
                    Log.d("testing" , "nativeAdApplovin is not null");
                }

                Log.d("testing" , "onNativeAdLoaded");
                nativeAdApplovin = ad;
                // Clearing the container first leaves only one native view inside, however many
                // times the ad loads.
                nativeAdLayout.removeAllViews();
                // Add ad view
                nativeAdLayout.addView(nativeAdView);
                nativeAdLayout.setVisibility(View.VISIBLE);
                // The placeholder view is hidden only after a successful load; on failure it stays
                // visible.
                activity.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
            }



            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Native ad failed to load.
                Log.d("testing", "onNativeAdLoadFailed: "+error);

            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });
    }
}
