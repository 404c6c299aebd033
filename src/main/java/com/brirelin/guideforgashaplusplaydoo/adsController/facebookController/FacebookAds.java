/*
 * Wraps Facebook Audience Network interstitial, rewarded video, banner and native ads. The
 * interstitial and rewarded loaders each build a fresh ad object from a unit id read through
 * Shared and reset a public ready flag. Their listeners set that flag true on load and false on
 * error or dismissal. Callers check IS_INTER_LOADED or IS_REWARDED_LOADED and then show the ad
 * through the public ad fields. Dismissal and reward events go to the one OnAdListener set by
 * setOnAdListener. Native loading fetches an ad and, once that same ad reports loaded, hands it to
 * inflateAd to fill a layout in the activity.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController.facebookController;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

public class FacebookAds {
    private final String TAG= "TagFacebook";
    /**
     * Holds the most recent banner so destroyFacebook can release it.
     */
    private AdView bannerAD_facebook;
    private OnAdListener mOnAdListener;
    /**
     * True only between a successful interstitial load and its dismissal or error. Callers read it
     * before showing INTERSTITIAL_AD.
     */
    public boolean IS_INTER_LOADED = false;
    /**
     * Same rule as IS_INTER_LOADED, but for REWARDED_AD.
     */
    public boolean IS_REWARDED_LOADED= false;
    public InterstitialAd INTERSTITIAL_AD;
    public RewardedVideoAd REWARDED_AD;

    public FacebookAds() {

    }

    public void loadInterstitial(Context context){
        Shared shared = new Shared(context);
        Log.d(TAG,"facebookInterstitial: "+  shared.getString("facebook interstitial", "00"));
        // The flag is cleared before the ad is replaced, so a caller checking it during the new
        // load does not show an ad that has not loaded yet.
        IS_INTER_LOADED = false;
        INTERSTITIAL_AD=null;
        INTERSTITIAL_AD = new InterstitialAd(context, shared.getString("facebook interstitial", "00"));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A shown interstitial cannot be shown again. Clearing the flag forces the caller
                // to call loadInterstitial before the next show.
                IS_INTER_LOADED=false;
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors leave the flag false and nothing retries, so the ad stays unusable until
                // the next load.
                IS_INTER_LOADED=false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                IS_INTER_LOADED=true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        INTERSTITIAL_AD.loadAd(
                INTERSTITIAL_AD.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void loadRewarded(Context context){
        Shared shared = new Shared(context);
        Log.d(TAG, "facebookRewarded: "+ shared.getString("facebook rewarded", "00"));
        // The flag is reset before the replacement ad starts loading, as in loadInterstitial.
        IS_REWARDED_LOADED=false;
        REWARDED_AD=null;
        REWARDED_AD= new RewardedVideoAd(context, shared.getString("facebook rewarded", "00"));
        RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                IS_REWARDED_LOADED=false;
                Log.d("here","onError");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                IS_REWARDED_LOADED=true;
                Log.d("here","onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("here","onRewardedVideoCompleted");
                // Signals the reward. The close arrives separately through onRewardedVideoClosed,
                // so a caller may see onAdComplete and then onAdClosed.
                mOnAdListener.onAdComplete();
            }

            @Override
            public void onRewardedVideoClosed() {
                // Once closed, the video cannot be replayed, so the flag is cleared until
                // loadRewarded runs again.
                IS_REWARDED_LOADED=false;
                mOnAdListener.onAdClosed();
            }
        };
        REWARDED_AD.loadAd(REWARDED_AD.buildLoadAdConfig().withAdListener(videoAdListener).build());

    }

    /**
     * Has no failure callback, so load errors are visible to callers only through the false ready
     * flags.
     */
    public interface OnAdListener {
        void onAdComplete();
        void onAdClosed();
    }
    public void setOnAdListener(OnAdListener listener) {
        mOnAdListener = listener;
    }

    /**
     * Shows the layout before the banner loads and appends a new AdView on each call. Only the
     * latest AdView is kept in bannerAD_facebook.
     */
    public void loadFacebookBanner(Context context, RelativeLayout layout){
        Shared shared = new Shared(context);
        Log.d(TAG,"facebookBanner: "+  shared.getString("facebook banner", "00"));
        bannerAD_facebook = new AdView(context,  shared.getString("facebook banner", "00"), AdSize.BANNER_HEIGHT_50);
        layout.setVisibility(View.VISIBLE);
        layout.addView(bannerAD_facebook);
        bannerAD_facebook.loadAd();
    }
    /**
     * Does nothing if no banner was ever loaded.
     */
    public void destroyFacebook(){
        if (bannerAD_facebook!=null){
            bannerAD_facebook.destroy();
        }
    }

    public void loadFacebookNative(Activity activity, Context context){
        Shared shared = new Shared(context);
        Log.d(TAG,"facebookNative: "+  shared.getString("facebook native", "00"));
        // The local nativeAd is captured by the listener below. inflateAd is how the ad reaches
        // the screen.
        NativeAd nativeAd = new NativeAd(context,  shared.getString("facebook native", "00"));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd, activity, context);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    public void inflateAd(NativeAd nativeAd, Activity activity, Context context) {

        // Detaches any views registered earlier for this ad before it is bound to the new views
        // below.
        nativeAd.unregisterView();

        activity.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);

        NativeAdLayout nativeAdLayout = activity.findViewById(R.id.facebookNativeLayout);
        nativeAdLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching to its parent, then added by hand. nativeAdLayout is not
        // cleared first, so the views from each call remain in it.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // The AdChoices container is looked up from the activity, not from adView. It is emptied
        // so that only one AdOptionsView sits at index 0.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are made clickable. The media and icon
        // views are passed to registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
