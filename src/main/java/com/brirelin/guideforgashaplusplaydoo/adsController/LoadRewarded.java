/*
 * Loads and shows rewarded ads through one of four network wrappers chosen by name, and reports
 * the results through a RewardedListener. IS_REWARDED_ON_LOADING records progress: loadRewarded
 * sets it to 1, an earned reward sets it to 0, and a reported failure sets it to 2. showRewarded
 * first checks connectivity. When offline it only shows a dialog and sends no listener callback.
 * When a Facebook, IronSource or AppLovin ad closes, the next ad of that network is requested. A
 * closed Unity ad is not followed by a new request.
 */
package com.brirelin.guideforgashaplusplaydoo.adsController;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brirelin.guideforgashaplusplaydoo.adsController.AppLovinController.AppLovinAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.facebookController.FacebookAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.ironSourceController.IronSourceAds;
import com.brirelin.guideforgashaplusplaydoo.adsController.unityController.Unity;
import com.brirelin.guideforgashaplusplaydoo.utils.ConnectionManager;

public class LoadRewarded {

    // Define
    private final Context context;
    private final Activity activity;

    private final FacebookAds facebookAds;
    private final IronSourceAds ironSourceAds;
    private final AppLovinAds appLovinAds;
    private final Unity unity;

    /**
     * 1 after loadRewarded, 0 after onRewardedCompleted, 2 after a failure reported by a network
     * listener or by the Facebook not-loaded path. It starts at 0 as a default int.
     */
    public int IS_REWARDED_ON_LOADING;


    public LoadRewarded(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        // Init facebook
        facebookAds = new FacebookAds();
        // Init iron source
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


    public void loadFacebookRewarded(){

        facebookAds.loadRewarded(context);
    }



    public void loadIronsourceRewarded(){
       // Load rewarded
        ironSourceAds.loadRewarded();
    }

    public void loadUnityRewarded(){

        unity.loadRewarded(context);
    }

    public void loadApplovinRewarded(){
        // Load ads
        appLovinAds.loadRewarded(activity, context);
    }




    /*************************************/
    /*                                   */
    /*                                   */
    /*****************SHOW****************/
    /*                                   */
    /*                                   */
    /*************************************/


    // Create callback
    private RewardedListener mRewardedListener;

    /**
     * Three separate events, so a caller can grant the reward on completion and still react to
     * closing or failure on its own.
     */
    public interface RewardedListener{
        // Check ads used completed
        void onRewardedCompleted();
        // Check ad failed
        void onRewardedFailed();
        // Check ads closed
        void onAdClosed();
    }




    public void showFacebookRewarded(){

        // Readiness comes from the wrapper's IS_REWARDED_LOADED flag. The listener is attached
        // after show() is called.
        if(facebookAds.IS_REWARDED_LOADED){
            facebookAds.REWARDED_AD.show();
            // Set listener
            facebookAds.setOnAdListener(new FacebookAds.OnAdListener() {
                @Override
                public void onAdClosed() {
                    // Requests the next Facebook rewarded ad before telling the caller this one
                    // closed. This direct call leaves IS_REWARDED_ON_LOADING untouched, because
                    // only loadRewarded(String) sets it to 1.
                    loadFacebookRewarded();

                    mRewardedListener.onAdClosed();
                }

                @Override
                public void onAdComplete() {
                    Log.d("here","onAdComplete");
                    // Reward earned, so the state goes back to 0 before the caller is notified.
                    IS_REWARDED_ON_LOADING = 0;
                    mRewardedListener.onRewardedCompleted();
                }
            });
        }else{ // Couldn't show rewarded
            // Marks the failure with 2, then notifies the caller so it does not wait for a reward.
            IS_REWARDED_ON_LOADING = 2;
            mRewardedListener.onRewardedFailed();
        }
    }

    public void showIronsourceRewarded(){

        // A false result reports failure at once, but this path leaves IS_REWARDED_ON_LOADING as
        // it was. The listener below is still registered.
        if(!ironSourceAds.showRewarded(context)){
            mRewardedListener.onRewardedFailed();
        }
        ironSourceAds.setOnAdListener(new IronSourceAds.OnAdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next IronSource rewarded ad as soon as the current one closes.
                loadIronsourceRewarded();
                // Call this to know when ads will close
                mRewardedListener.onAdClosed();
            }

            @Override
            public void onAdCompleted() {
                IS_REWARDED_ON_LOADING = 0;
                mRewardedListener.onRewardedCompleted();
            }

            @Override
            public void onAdFailed() {
                // A failure reported by the network after showing sets the state to 2, which the
                // immediate false-return path above does not do.
                IS_REWARDED_ON_LOADING = 2;
                mRewardedListener.onRewardedFailed();
            }
        });

    }



    public void showUnityRewarded(){
        // Unity's show needs both the activity and the context. A false result reports failure
        // right away.
        if(!unity.showRewarded(activity,context)){
            mRewardedListener.onRewardedFailed();
        }


        unity.setOnAdListener(new Unity.OnAdListener() {
            @Override
            public void onAdCompleted() {

                IS_REWARDED_ON_LOADING = 0;
                mRewardedListener.onRewardedCompleted();
            }

            @Override
            public void onAdClose() {

                // Unlike the other three networks, closing a Unity ad does not request a new one.
                mRewardedListener.onAdClosed();
            }

            @Override
            public void onAdFailed() {
                IS_REWARDED_ON_LOADING = 2;
                mRewardedListener.onRewardedFailed();
            }
        });
    }




    public void showApplovinRewarded(){
        // The AppLovin wrapper's showRewarded takes no arguments. False means failure is reported
        // now.
        if(!appLovinAds.showRewarded()){
            mRewardedListener.onRewardedFailed();
        }

        // Set listener
        appLovinAds.setOnAdListener(new AppLovinAds.OnAdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next AppLovin rewarded ad through the activity and context before
                // the close is passed on.
                loadApplovinRewarded();
                mRewardedListener.onAdClosed();
            }

            @Override
            public void onAdComplete() {
                IS_REWARDED_ON_LOADING = 0;
                mRewardedListener.onRewardedCompleted();
            }

            @Override
            public void onAdFailed() {
                IS_REWARDED_ON_LOADING = 2;
                mRewardedListener.onRewardedFailed();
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

    public void setRewardedListener(RewardedListener listener){
        // Every show path calls mRewardedListener, so it must be set before showRewarded.
        this.mRewardedListener = listener;
    }



    public void loadRewarded(String adNetwork){
        // Notify loading ads
        IS_REWARDED_ON_LOADING = 1;
        if(adNetwork.equals("facebook")){
            loadFacebookRewarded();
        }else if(adNetwork.equals("ironsource")){
            loadIronsourceRewarded();
        } else if(adNetwork.equals("unity")){ // Using unity network
            loadUnityRewarded();
        }else if(adNetwork.equals("applovin")){ // Using applovin network
            loadApplovinRewarded();
        }
    }


    public void showRewarded(String adName){
        // A new ConnectionManager checks connectivity on every call, so an ad is never attempted
        // while offline.
        ConnectionManager manager = new ConnectionManager(context);
        // Check if user is online
        if(manager.isNetworkAvailable()){

            if(adName.equals("facebook")){
                showFacebookRewarded();
            }else if(adName.equals("ironsource")){
                showIronsourceRewarded();
            }else if(adName.equals("unity")){
                showUnityRewarded();
            }else if(adName.equals("applovin")){
                showApplovinRewarded();
            }else{
                // Online but with an unknown network name: reported as a failure, and
                // IS_REWARDED_ON_LOADING is left unchanged.
                mRewardedListener.onRewardedFailed();
            }

        }else{
            // User is offline show dialog
            manager.showDialog();
        }

    }

}
