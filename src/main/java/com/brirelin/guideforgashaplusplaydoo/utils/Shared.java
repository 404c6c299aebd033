/*
 * Wraps one private SharedPreferences file opened through the application context, so every
 * instance from any activity shares the same data. putAppData stores the whole remote
 * configuration at once under the Config keys, and the typed getters read it back with
 * caller-supplied defaults. The remaining methods keep per-item state: a rated flag under a
 * string-resource key, a lock flag keyed by the bare id, and a like flag keyed by "like" plus the
 * id. Every write uses apply, so readers in this process see changes at once while the disk write
 * runs in the background.
 */
package com.brirelin.guideforgashaplusplaydoo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirelin.guideforgashaplusplaydoo.R;

public class Shared {

    private final SharedPreferences SP;
    /**
     * Changing this name opens a different, empty file, so data saved under the old name is no
     * longer read.
     */
    private static final String filename = "guide 2022 shared data";

    public Shared(Context context) {
        // Going through the application context opens the same file whichever context is passed
        // in, and MODE_PRIVATE limits it to this app.
        SP = context.getApplicationContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * Many neighbouring parameters share a type, so callers must keep exactly this order. A
     * swapped pair of strings or booleans still compiles and silently stores each value under the
     * other's key. Which key a parameter reaches is set by the putX lines below, not by its
     * position.
     */
    public void putAppData(String ironsource_app_key,
                           String ironsource_rewarded,
                           String ironsource_banner,
                           String ironsource_inter,
                           String unity_ID,
                           String unity_banner,
                           String unity_rewarded,
                           String unity_inter,
                           boolean unity_test_mode,
                           String applovin_banner,
                           String applovin_rewarded,
                           String applovin_inter,
                           String applovin_native,
                           String facebook_banner,
                           String facebook_inter,
                           String facebook_rewarded,
                           String facebook_native,
                           String main_native,
                           String main_inter,
                           String main_banner,
                           String images_native,
                           String images_banner,
                           String images_inter,
                           String images_rewarded,
                           String details_banner,
                           String details_native,
                           int clicks_to_show_ad_in_list,
                           int ad_position_in_list,
                           boolean show_faces_rate_dialog,
                           boolean show_faces_rate,
                           boolean is_app_suspended,
                           String update_title,
                           String update_message,
                           String update_url,
                           boolean show_CPA,
                           String CPA_image,
                           String CPA_url,
                           boolean showLikes,
                           boolean show_apps_list,
                           boolean show_offer_image,
                           boolean show_offer_dialog,
                           String offer_text,
                           String offer_url,
                           String offer_btn_text,
                           String offer_image) {

        // A single editor batches every key, so apply publishes them together rather than exposing
        // a half-updated configuration.
        SharedPreferences.Editor editor = SP.edit();
        // A null string argument removes its key instead of storing null, so later getString calls
        // fall back to their default.
        editor.putString(Config.ironsourceAppKey, ironsource_app_key);
        editor.putString(Config.ironsourceRewarded, ironsource_rewarded);
        editor.putString(Config.ironsourceBanner, ironsource_banner);
        editor.putString(Config.ironsourceInterstitial, ironsource_inter);
        editor.putString(Config.unityAppId, unity_ID);
        editor.putString(Config.unityBanner, unity_banner);
        editor.putString(Config.unityRewarded, unity_rewarded);
        editor.putString(Config.unityInterstitial, unity_inter);
        editor.putBoolean(Config.unityTestMode, unity_test_mode);
        editor.putString(Config.applovinBanner, applovin_banner);
        editor.putString(Config.applovinRewarded, applovin_rewarded);
        editor.putString(Config.applovinInterstitial, applovin_inter);
        editor.putString(Config.applovinNative, applovin_native);
        editor.putString(Config.facebookBanner, facebook_banner);
        editor.putString(Config.facebookInterstitial, facebook_inter);
        editor.putString(Config.facebookRewarded, facebook_rewarded);
        editor.putString(Config.facebookNative, facebook_native);
        editor.putString(Config.mainActivityNative, main_native);
        editor.putString(Config.mainActivityInter, main_inter);
        editor.putString(Config.mainActivityBanner, main_banner);
        editor.putString(Config.imagesActivityNative, images_native);
        editor.putString(Config.imagesActivityBanner, images_banner);
        editor.putString(Config.imagesActivityInter, images_inter);
        editor.putString(Config.imagesActivityRewarded, images_rewarded);
        editor.putString(Config.detailsActivityBanner, details_banner);
        editor.putString(Config.detailsActivityNative, details_native);
        // These keys are stored as ints and booleans, so reading them with getString throws a
        // ClassCastException.
        editor.putInt(Config.clicksToShowAdInList, clicks_to_show_ad_in_list);
        editor.putInt(Config.adPositionInList, ad_position_in_list);
        editor.putBoolean(Config.showFacesRateDialog, show_faces_rate_dialog);
        editor.putBoolean(Config.showFacesRate, show_faces_rate);
        editor.putBoolean(Config.isAppSuspended, is_app_suspended);
        editor.putString(Config.updateTitle, update_title);
        editor.putString(Config.updateMessage, update_message);
        editor.putString(Config.updateURL, update_url);
        editor.putBoolean(Config.showCPA, show_CPA);
        editor.putString(Config.CPA_image, CPA_image);
        editor.putString(Config.CPA_URL, CPA_url);
        editor.putBoolean(Config.showLikes, showLikes);
        editor.putBoolean(Config.showOfferDialog, show_offer_dialog);
        editor.putBoolean(Config.showOfferImage, show_offer_image);
        editor.putString(Config.offerImage, offer_image);
        editor.putString(Config.offerText, offer_text);
        editor.putString(Config.offerButtonText, offer_btn_text);
        editor.putString(Config.offerUrl, offer_url);
        editor.putBoolean(Config.showAppsList, show_apps_list);
        // apply returns nothing, so a failed disk write goes unreported.
        editor.apply();
    }

    /**
     * Returns def when the key is absent. A key stored with another type throws a
     * ClassCastException.
     */
    public String getString(String key, String def) {
        return SP.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return SP.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return SP.getInt(key, def);
    }

    /**
     * The key text comes from a string resource, so a context is needed to resolve it. Changing
     * that resource orphans the stored flag.
     */
    public void setIsRated(boolean isRated, Context context) {
        SharedPreferences.Editor editor = SP.edit();
        editor.putBoolean(context.getString(R.string.saved_is_rated_key), isRated);
        editor.apply();
    }

    public boolean getIsRated(Context context) {
        // Defaults to false, so a fresh install counts as not yet rated.
        return SP.getBoolean(context.getString(R.string.saved_is_rated_key), false);
    }

    public void setIsLocked(int id, boolean isLocked) {
        SharedPreferences.Editor editor = SP.edit();
        // The key is the id in decimal, so id 12 gives "12". These keys cannot clash with the
        // Config keys, which all contain letters.
        editor.putBoolean(id + "", isLocked);
        editor.apply();
    }

    public boolean getIsLocked(int id) {
        // Defaults to true, so an item counts as locked until setIsLocked(id, false) has been
        // stored for it.
        return SP.getBoolean(id + "", true);
    }

    public void setIsLiked(int id, boolean isLiked) {
        SharedPreferences.Editor editor = SP.edit();
        // The "like" prefix keeps id 12's like flag ("like12") apart from its lock flag ("12").
        editor.putBoolean("like" + id, isLiked);
        editor.apply();
    }

    public boolean getIsLiked(int id) {
        // Defaults to false, so every item starts unliked.
        return SP.getBoolean("like" + id, false);
    }
}
