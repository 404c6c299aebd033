/*
 * Loads a banner ad from one of four ad networks, chosen by a name string, into the activity's
 * banner container. The constructor creates one wrapper per network. Each loadBanner call looks up
 * the container view, keeps it in mBannerLayout, and passes it to the wrapper that matches the
 * name. A name that matches no network requests no banner.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.adsController.AppLovinController.AppLovinAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.facebookController.FacebookAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.ironSourceController.IronSourceAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.unityController.Unity;

public class BannerController {

    // Define variables
    private final Context context;
    private final Activity activity;
    /**
     * Null until the first loadBanner call, and looked up again on every call after that.
     */
    public RelativeLayout mBannerLayout;
    public FacebookAds facebookAds;
    public IronSourceAds ironSourceAds;
    private final AppLovinAds appLovinAds;
    private final Unity unity;



    public BannerController(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        // Init Facebook
        facebookAds = new FacebookAds();
        // Init iron source
        ironSourceAds = new IronSourceAds();
        // Init applovin
        appLovinAds = new AppLovinAds();
        // Init unity
        unity = new Unity();

    }


    public void loadBanner(String adNetwork){
        // Define layout to load banner
        mBannerLayout = activity.findViewById(R.id.bannerAd);
        // The name is matched exactly and case-sensitively, so "IronSource" falls through every
        // branch and no banner loads. adNetwork must not be null, because equals is called on it.
        if(adNetwork.equals("ironsource")){
            // If using iron source ads
            // Load banner
            ironSourceAds.loadIronsourceBanner(activity,mBannerLayout,context);

        }else if(adNetwork.equals("unity")){ // Using unity ads
            unity.loadUnityBanner(activity,mBannerLayout,context);
        }else if(adNetwork.equals("facebook")){
            // Unlike the other three networks, the Facebook wrapper gets no activity: only the
            // context and the container.
            facebookAds.loadFacebookBanner(context,mBannerLayout);
        }else if(adNetwork.equals("applovin")){
            appLovinAds.loadApplovinBanner(activity,mBannerLayout,context);
        }

    }


}
