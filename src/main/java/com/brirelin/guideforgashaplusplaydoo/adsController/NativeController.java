/*
 * Loads a native ad from Facebook or AppLovin, chosen by a name string. Any other name hides the
 * native_ad_temp placeholder instead. Each call looks up the placeholder and stores it in
 * nativeTempView. The wrappers receive only the activity and context, not the view.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.adsController.AppLovinController.AppLovinAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.facebookController.FacebookAds;

public class NativeController {

    /**
     * Assigned on every loadNative call from the native_ad_temp view.
     */
    public RelativeLayout nativeTempView;
    private final Activity activity;
    private final Context context;
    private final FacebookAds facebookAds;
    private final AppLovinAds appLovinAds;


    public NativeController(Activity activity, Context context){
        this.activity = activity;
        this.context = context;
        // Init facebook
        facebookAds = new FacebookAds();
        // Init applovin
        appLovinAds = new AppLovinAds();

    }


    public void loadNative(String adName){

        nativeTempView = activity.findViewById(R.id.native_ad_temp);
        // Only two networks serve native ads here, so "ironsource" or "unity" take the else branch
        // and hide the placeholder.
        if(adName.equals("facebook")){
            facebookAds.loadFacebookNative(activity,context);
        }else if(adName.equals("applovin")){
            appLovinAds.loadApplovinNative(activity, context);
        }else{
            // Hide temp view
            activity.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
        }
    }




}
