/*
 * Loads and shows full-screen interstitial ads through one of four network wrappers, picked by a
 * name string. It reports back through one callback once the user is past the ad. Callers set an
 * OnInterListener first, call loadInter with a network name ahead of time, then call
 * showInterstitial with a name. Each show path either calls onInterDismissed at once when nothing
 * can be shown, or attaches a listener to the wrapper that forwards the close event. The caller
 * therefore resumes through the same callback whether or not an ad appeared.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController;

import android.app.Activity;
import android.content.Context;

import com.brirelin.guideforgashaplusplaydoo.adsController.AppLovinController.AppLovinAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.facebookController.FacebookAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.ironSourceController.IronSourceAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.unityController.Unity;
import com.brirelin.guideforgashaplusplaydoo.utils.Shared;

public class InterstitialController {


    // Define
    private final Context context;
    private final Activity activity;
    private final Shared shared;
    private final FacebookAds facebookAds;
    private final IronSourceAds ironSourceAds;
    private final AppLovinAds appLovinAds;
    private final Unity unity;


    public InterstitialController(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        // Init
        shared = new Shared(context);
        // Init facebook
        facebookAds = new FacebookAds();
        // Init Iron Source
        ironSourceAds = new IronSourceAds();
        // Init applovin
        appLovinAds = new AppLovinAds();
        // Init unity
        unity = new Unity();

    }


    /*************************************/
    /*                                   */
    /*                                   */
    /*****************LOAD****************/
    /*                                   */
    /*                                   */
    /*************************************/




    public void loadFacebookInter(){
        facebookAds.loadInterstitial(context);
    }



    public void loadIronsourceInter(){

      ironSourceAds.loadInterstitial(activity,context);
    }

    public void loadUnityInter(){

        unity.loadInterstitial(context);
    }

    public void loadApplovinInter(){
        appLovinAds.loadInterstitial(activity,context);
    }




    /*************************************/
    /*                                   */
    /*                                   */
    /*****************SHOW****************/
    /*                                   */
    /*                                   */
    /*************************************/


  private OnInterListener mOnInterListener;
    /**
     * Fired both when a shown ad closes and when no ad could be shown, so callers need only one
     * continue path.
     */
    public interface OnInterListener{
        void onInterDismissed();
    }




    public void showFacebookInter(){

        // Facebook readiness comes from the wrapper's IS_INTER_LOADED flag, not from a return
        // value of show.
        if(facebookAds.IS_INTER_LOADED){
            facebookAds.INTERSTITIAL_AD.show();
            // The listener is attached right after show() is called. Only onAdClosed is forwarded,
            // and onAdComplete does nothing here.
            facebookAds.setOnAdListener(new FacebookAds.OnAdListener() {
                @Override
                public void onAdClosed() {
                        mOnInterListener.onInterDismissed();
                }

                @Override
                public void onAdComplete() {

                }
            });
        }else{ // Couldn't load Inter
            // No loaded ad: the caller is released at once so its flow goes on without an
            // interstitial.
            mOnInterListener.onInterDismissed();
        }

    }





    public void showIronsourceInter(){

        // showInterstitial returns false when IronSource could not display an ad, and the caller
        // is then released right away. The listener below is registered in either case.
        if(!ironSourceAds.showInterstitial(context)){
            // Interstitial failed to display
            mOnInterListener.onInterDismissed();
        }
        // Only the close event is passed on. The completed and failed events are ignored for
        // interstitials.
        ironSourceAds.setOnAdListener(new IronSourceAds.OnAdListener() {

            @Override
            public void onAdClosed() {
                mOnInterListener.onInterDismissed();
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdFailed() {

            }
        });
    }

    public void showUnityInter(){
        // Same pattern as IronSource: a false result from the Unity wrapper triggers
        // onInterDismissed immediately.
        if(!unity.showInterstitial(activity,context)){
            mOnInterListener.onInterDismissed();
        }

        unity.setOnAdListener(new Unity.OnAdListener() {
            @Override
            public void onAdClose() {
                // Unity names its close event onAdClose rather than onAdClosed. It is the only one
                // of its three events forwarded here.
                mOnInterListener.onInterDismissed();
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdFailed() {

            }
        });
    }


    public void showApplovinInter(){
        // The AppLovin wrapper's showInterstitial takes no arguments. Its boolean result alone
        // decides whether the caller is released now.
        if(!appLovinAds.showInterstitial()){
            mOnInterListener.onInterDismissed();
        }

        // Set listener
        appLovinAds.setOnAdListener(new AppLovinAds.OnAdListener() {
            @Override
            public void onAdClosed() {
                mOnInterListener.onInterDismissed();
            }

            @Override
            public void onAdComplete() {

            }

            @Override
            public void onAdFailed() {

            }
        });
    }



    /*************************************/
    /*                                   */
    /*                                   */
    /*****************MAIN****************/
    /*                                   */
    /*                                   */
    /*************************************/

    public void setOnInterListener(OnInterListener listener){
        // Every show path calls mOnInterListener, so this must be set before showInterstitial is
        // called.
        this.mOnInterListener = listener;
    }



    /**
     * A name that matches no branch loads nothing and gives no signal. showInterstitial handles
     * that name through its else branch.
     */
    public void loadInter(String adNetwork){

        if(adNetwork.equals("facebook")){ // Load Facebook Inter
            loadFacebookInter();
        }else if(adNetwork.equals("ironsource")){
            loadIronsourceInter();
        } else if(adNetwork.equals("unity")){ // Using unity network
            loadUnityInter();
        }else if(adNetwork.equals("applovin")){
            loadApplovinInter();

        }
    }



    /**
     * For example, showInterstitial("admob") matches no branch and goes straight to
     * onInterDismissed, so the caller is never left waiting.
     */
    public void showInterstitial(String adNetwork){

        if(adNetwork.equals("facebook")){
            showFacebookInter();
        }else if(adNetwork.equals("ironsource")){
            showIronsourceInter();
        }else if(adNetwork.equals("unity")){
            showUnityInter();
        }else if(adNetwork.equals("applovin")){
            showApplovinInter();
        }else{
            mOnInterListener.onInterDismissed();
        }

    }
}
