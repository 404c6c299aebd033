/*
 * Drives app start-up: it clears the cache and checks connectivity, then fetches the JSON config
 * from AppMainData.JSON_URL with Volley. From the response it stores ad ids and feature flags in
 * Shared, builds a shuffled Config.appsList, and fills GUIDE_LIST with guide items and native-ad
 * rows mixed in. It then starts the ad SDKs and signals completion through OnAdsDone. onCreate
 * must run first, since it creates the static Shared used by loadData and loadAds, and
 * setOnAdsDone must be called before the completion signal fires. Network or parse errors show a
 * dialog and the retry button, whose click repeats the check and the request.
 */
package com.brirelin.guideforgashaplusplaydoo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.brirelin.guideforgashaplusplaydoo.AppMainData;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.models.AppItem;
import com.brirelin.guideforgashaplusplaydoo.models.Item;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is responsible for server requests and some other
 * initializations
 */

public class AppDataLoaded {
    /**
     * Filled by loadData in server order with native placeholders inserted; it is reset only in
     * onCreate, not on retry.
     */
    public static List<Item> GUIDE_LIST;
    /**
     * Callback run by onAdsDone; being static, there is one listener for the whole process.
     */
    private static OnAdsDone mOnAdsDone;
    /**
     * Created in onCreate and used by loadData and loadAds, which therefore depend on onCreate
     * having run.
     */
    private static Shared shared;

    /**
     * Clears the cache and resets GUIDE_LIST before the first request. The retry listener puts the
     * UI back into the loading state and repeats the same network check and request.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void onCreate(Context context, Activity activity, Button retry_btn, LottieAnimationView loadProgress) {
        trimCache(context);
        GUIDE_LIST = new ArrayList<>();
        AudienceNetworkAds.initialize(context);
        shared = new Shared(context);
        checkNetwork(context, activity, retry_btn, loadProgress);
        retry_btn.setOnClickListener(v -> {
            visibilityHandler(retry_btn, loadProgress, true);
            checkNetwork(context, activity, retry_btn, loadProgress);
        });
    }

    /**
     * With no network it shows the retry button and a no-connection dialog instead of sending a
     * request; a retry click calls this method again.
     */
    private static void checkNetwork(Context context, Activity activity, Button retry_btn, LottieAnimationView loadProgress) {
        ConnectionManager connectionManager = new ConnectionManager(context);
        if (connectionManager.isNetworkAvailable()) {
            loadData(context, activity, retry_btn, loadProgress);
        } else {
            visibilityHandler(retry_btn, loadProgress, false);
            connectionManager.showDialog2(activity, activity.getString(R.string.no_internet_connection), activity.getString(R.string.connect_msg), R.drawable.ic_no_network);

        }
    }

    /**
     * Volley delivers the response and error callbacks on the main thread, which lets them change
     * views and post the completion Handler directly.
     */
    private static void loadData(Context context, Activity activity, Button retry_btn, LottieAnimationView loadProgress) {
        Volley.newRequestQueue(context).add(new JsonObjectRequest(Request.Method.GET, AppMainData.JSON_URL, null, response -> {

            try {
                // Every lookup below uses getString, getBoolean or getInt with no default. Any
                // missing key or unconvertible value therefore throws JSONException and sends the
                // whole load to the error dialog, before or after Shared is written depending on
                // where it fails.
                JSONObject fullObject = response.getJSONObject("json object");
                JSONObject dataObject = fullObject.getJSONObject("data");
                String main_native = dataObject.getString("main Activity Native");
                String main_inter = dataObject.getString("main Activity Inter");
                String main_banner = dataObject.getString("main Activity Banner");
                String images_banner = dataObject.getString("images Activity Banner");
                String images_inter = dataObject.getString("images Activity Inter");
                String images_native = dataObject.getString("images Activity Native");
                String images_rewarded = dataObject.getString("images Activity Rewarded");
                String details_banner = dataObject.getString("details Activity Banner");
                String details_native = dataObject.getString("details Activity Native");
               // ironsource
                String ironsource_interstitial = dataObject.getString("ironsource interstitial");
                String ironsource_rewarded = dataObject.getString("ironsource rewarded");
                String ironsource_banner = dataObject.getString("ironsource banner");
                String ironsource_app_key = dataObject.getString("ironsource app key");
                // unity
                String unity_interstitial = dataObject.getString("unity interstitial");
                String unity_banner = dataObject.getString("unity banner");
                String unity_rewarded = dataObject.getString("unity rewarded");
                String unity_app_id = dataObject.getString("unity app id");
                boolean unity_mode = dataObject.getBoolean("unity test mode");
                // fb
                String fb_banner = dataObject.getString("facebook banner");
                String fb_interstitial = dataObject.getString("facebook interstitial");
                String fb_native = dataObject.getString("facebook native");
                String fb_rewarded = dataObject.getString("facebook rewarded");
                // applovin
                String applovin_banner = dataObject.getString("applovin banner");
                String applovin_interstitial = dataObject.getString("applovin interstitial");
                String applovin_rewarded = dataObject.getString("applovin rewarded");
                String applovin_native = dataObject.getString("applovin native");
                // update
                boolean isSuspend = dataObject.getBoolean("is app suspended");
                String updateTitle = dataObject.getString("update title");
                String updateMsg = dataObject.getString("update message");
                String updateURL = dataObject.getString("update URL");
                // facesRate
                boolean faces_rate_dialog = dataObject.getBoolean("show faces rate dialog");
                boolean show_faces_rate = dataObject.getBoolean("show faces rate");
                // ad in list rule
                int clicks_to_show_ad_in_list = dataObject.getInt("clicks to show ad in list");
                int ad_position_in_list = dataObject.getInt("ad position in list");
                // CPA
                boolean showCPA = dataObject.getBoolean("show CPA");
                String CPA_image = dataObject.getString("CPA image");
                String CPA_url = dataObject.getString("CPA URL");
                // likes and share
                boolean showLikesAndShare = dataObject.getBoolean("show likes and share");
                // offer
                boolean showOfferDialog = dataObject.getBoolean("show offer dialog");
                boolean showOfferImage = dataObject.getBoolean("show offer image");
                String offerImage = dataObject.getString("offer image");
                String offerText = dataObject.getString("offer text");
                String offerButtonText = dataObject.getString("offer button text");
                // The key is read exactly as "ofer url", so the JSON has to use that spelling.
                String offerURL = dataObject.getString("ofer url");
                // more apps
                boolean showMoreApps = dataObject.getBoolean("show apps list");

                // A fresh list on every load, so a retry does not duplicate apps.
                Config.appsList = new ArrayList<>();
                JSONArray appsArray = fullObject.getJSONArray("apps");
                for (int i = 0; i < appsArray.length(); i++) {
                    String icon = appsArray.getJSONObject(i).getString("icon");
                    String packageName = appsArray.getJSONObject(i).getString("package name");
                    String name = appsArray.getJSONObject(i).getString("name");
                    Config.appsList.add(new AppItem(icon, packageName, name));
                }

                // Apps appear in a random order on every load.
                Collections.shuffle(Config.appsList);


                // Runs before loadAds, which reads the suspension flag and the Unity id and test
                // mode back from Shared.
                shared.putAppData(ironsource_app_key, ironsource_rewarded, ironsource_banner, ironsource_interstitial , unity_app_id, unity_banner, unity_rewarded, unity_interstitial, unity_mode
                        , applovin_banner, applovin_rewarded, applovin_interstitial, applovin_native, fb_banner, fb_interstitial, fb_rewarded, fb_native, main_native, main_inter, main_banner, images_native
                        , images_banner, images_inter, images_rewarded, details_banner, details_native, clicks_to_show_ad_in_list, ad_position_in_list, faces_rate_dialog, show_faces_rate, isSuspend,
                        updateTitle, updateMsg, updateURL,showCPA, CPA_image, CPA_url,showLikesAndShare,showMoreApps,showOfferImage,showOfferDialog,offerText,offerURL,offerButtonText,offerImage);

                // loadAds only posts the completion callback 700 ms ahead on this same main-thread
                // looper, so the item parsing below finishes before that callback can run.
                loadAds(context);

                JSONArray jsonArray = fullObject.getJSONArray("items");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String imageURL = jsonArray.getJSONObject(i).getString("image");
                    String itemTitle = jsonArray.getJSONObject(i).getString("title");
                    String itemGuide = jsonArray.getJSONObject(i).getString("guide");
                    String itemGuide2 = jsonArray.getJSONObject(i).getString("guide 2");
                    boolean isVIP = jsonArray.getJSONObject(i).getBoolean("VIP");
                    int ID =jsonArray.getJSONObject(i).getInt("ID");
                    int likes =jsonArray.getJSONObject(i).getInt("likes");

                    boolean showButton = jsonArray.getJSONObject(i).getBoolean("show button");
                    String buttonURL = jsonArray.getJSONObject(i).getString("button URL");
                    String buttonText = jsonArray.getJSONObject(i).getString("button text");
                    // Read as an int and widened to the constructor's float parameter.
                    int buttonTextSize = jsonArray.getJSONObject(i).getInt("button text size");

                    // Built with VIP and liked both false; the next lines set them from local
                    // state.
                    Item item = new Item(false,imageURL, itemTitle, itemGuide, itemGuide2,false,false,likes, showButton, buttonURL, buttonText,buttonTextSize,ID);
                    // The server's VIP flag is kept only while Shared still reports the item
                    // locked, so an unlocked item stays free: VIP true but not locked gives isVIP
                    // false.
                    if (shared.getIsLocked(ID))
                        item.setVIP(isVIP);
                    else
                        item.setVIP(false);
                    item.setLiked(shared.getIsLiked(ID));
                    // Adds the user's own like on top of the server count: 10 likes plus a local
                    // like shows 11.
                    if (item.isLiked())
                        item.setLikes(item.getLikes() + 1);
                    GUIDE_LIST.add(item);
                }

                // Lists of two to four items get one native row appended at the end. Every other
                // size uses the spacing rule below, which adds nothing to a list of zero or one
                // item.
                if (GUIDE_LIST.size() == 2) {
                    Item item = new Item(true,null,null,null,null,false,false,0,false,null,null,0,-1);
                    GUIDE_LIST.add(item);
                } else if (GUIDE_LIST.size() == 3) {
                    Item item = new Item(true,null,null,null,null,false,false,0,false,null,null,0,-1);
                    GUIDE_LIST.add(item);
                }else if (GUIDE_LIST.size() == 4) {
                    Item item = new Item(true,null,null,null,null,false,false,0,false,null,null,0,-1);
                    GUIDE_LIST.add(item);
                } else {
                    // Spacing comes from the value stored under "ad position in list"; 0 or a
                    // negative value disables insertion through the loop condition.
                    int pos =shared.getInt("ad position in list",0);
                        // The bound uses the current size, which grows with each insertion. With
                        // pos 2 and items a to f: at i 3 a native goes to index 2, giving
                        // a,b,N,c,d,e,f; at i 6 another goes to index 5, giving a,b,N,c,d,N,e,f;
                        // the loop then ends at size 8.
                        for (int i = 0; pos > 0 && i < GUIDE_LIST.size(); i++) {
                            if (i % (pos+1) == 0 && i != 0) {
                                Item item = new Item(true,null,null,null,null,false,false,0,false,null,null,0,-1);
                                GUIDE_LIST.add(i - 1, item);
                            }
                    }
                }

            } catch (JSONException e) {
                // A parse failure shows the server-error dialog and the retry button, the same as
                // a request error.
                e.printStackTrace();
                new ConnectionManager(context).showDialog2(activity, activity.getString(R.string.error), activity.getString(R.string.server_error), R.drawable.ic_error);
                visibilityHandler(retry_btn, loadProgress, false);
            }
        }, error -> {
            // Request failures of any kind show the server-error dialog and the retry button, so
            // the user can try again.
            ConnectionManager connectionManager = new ConnectionManager(context);
            connectionManager.showDialog2(activity, activity.getString(R.string.error), activity.getString(R.string.server_error), R.drawable.ic_error);
            visibilityHandler(retry_btn, loadProgress, false);

        }));
    }

    /**
     * isLoading true shows the progress animation and hides retry; false does the opposite.
     */
    private static void visibilityHandler(Button retry_btn, LottieAnimationView loadProgress, boolean isLoading) {
        if (!isLoading) {
            retry_btn.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
        } else {
            retry_btn.setVisibility(View.GONE);
            loadProgress.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static void loadAds(Context context) {
        // When the app is marked suspended, neither SDK is initialized, but completion is still
        // signalled below.
        if (!shared.getBoolean("is app suspended",false)){
            UnityAds.initialize(context,shared.getString("unity app id","00") ,shared.getBoolean("unity test mode",false));
            // AppLovin is set to use MAX mediation before it is initialized; the init callback
            // does nothing.
            AppLovinSdk.getInstance( context ).setMediationProvider( "max" );
            AppLovinSdk.initializeSdk( context, configuration -> {
            } );

        }
        // Fires onAdsDone after 700 ms whether or not either SDK has finished initializing.
        new Handler().postDelayed(AppDataLoaded::onAdsDone,700);
    }


    /**
     * Must be set before the delayed onAdsDone runs, because onAdsDone dereferences it.
     */
    public static void setOnAdsDone(OnAdsDone onAdsDone) {
        mOnAdsDone = onAdsDone;
    }

    public interface OnAdsDone {
        void onAdsDone();
    }


    public static void onAdsDone() {
        mOnAdsDone.onAdsDone();
    }

    //method to clear the cache directory
    public static void trimCache(Context context) {
        // Any exception during deletion is swallowed, so start-up continues with whatever cache
        // remains.
        try {
            File dir = context.getCacheDir();

            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception ignored) {
        }
    }

    //method to delete a directory recursively
    public static boolean deleteDir(File dir) {
        // Deletes children depth first; a plain file goes straight to delete.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();


            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that cannot be deleted and returns false, leaving the
                // remaining children and the directory in place.
                if (!success) {
                    return false;
                }
            }
        }

        // Also deletes the directory itself once it is empty, so trimCache removes the cache
        // folder and not just its contents.
        return dir.delete();
    }

}
