/*
 * Exercises the app's ad code under Robolectric. For each of four networks, walk serves settings
 * that point every ad slot at that network, then moves from the main screen to the guide list and
 * on to a guide's page, checking banners, native ads, the rewarded unlock and the interstitial
 * along the way. The other tests drive LoadRewarded and InterstitialController directly on a bare
 * Activity and count listener calls on success, on failure and for an unknown network name. Every
 * wait goes through GuideApp's until and idle, which run the main looper so that queued ad
 * callbacks land before the asserts.
 */
package com.brirelin.guideforgashaplusplaydoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.brirelin.guideforgashaplusplaydoo.activities.DetailsActivity;
import com.brirelin.guideforgashaplusplaydoo.activities.ImagesActivity;
import com.brirelin.guideforgashaplusplaydoo.activities.MainActivity;
import com.brirelin.guideforgashaplusplaydoo.adapters.ItemsAdapter;
import com.brirelin.guideforgashaplusplaydoo.adsController.InterstitialController;
import com.brirelin.guideforgashaplusplaydoo.adsController.LoadRewarded;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;
import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends GuideApp {
    /**
     * Setting names in the served "data" object, each set by walk to the same network; the details
     * screen has only a native and a banner entry here.
     */
    static final String[] SLOTS = {"main Activity Native", "main Activity Inter", "main Activity Banner",
            "images Activity Native", "images Activity Inter", "images Activity Banner", "images Activity Rewarded",
            "details Activity Native", "details Activity Banner"};
    /**
     * The four network names the interstitial test loops over; the rewarded tests use subsets of
     * them.
     */
    static final String[] NETWORKS = {"facebook", "applovin", "unity", "ironsource"};

    /** Checks the screen's banner and native ad, and gives its banner slot. */
    static ViewGroup adsShown(Activity screen, String network, Class<? extends View> bannerType) {
        ViewGroup banner = screen.findViewById(R.id.bannerAd);
        // until keeps running the looper until the banner holds exactly one view and the native
        // placeholder is hidden, and fails the test after 500 rounds.
        until(() -> banner.getChildCount() == 1 && !shown(screen.findViewById(R.id.native_ad_temp)));
        assertTrue(bannerType.isInstance(banner.getChildAt(0)));
        ViewGroup facebook = screen.findViewById(R.id.facebookNativeLayout);
        ViewGroup applovin = screen.findViewById(R.id.applovin_native_layout);
        // At most one native container may be shown with one child: facebook's for "facebook",
        // applovin's for "applovin", and neither for unity or ironsource.
        assertEquals(network.equals("facebook"), shown(facebook) && facebook.getChildCount() == 1);
        assertEquals(network.equals("applovin"), shown(applovin) && applovin.getChildCount() == 1);
        return banner;
    }

    /** Sets every ad slot to the network and goes from the main screen through the list to a guide's page. */
    static void walk(String network, Class<? extends View> bannerType) throws Exception {
        // The settings alternate name and value: one pair for the click count plus one pair per
        // slot, so 2 + 2 * 9 = 20 entries.
        Object[] settings = new Object[2 + 2 * SLOTS.length];
        settings[0] = "clicks to show ad in list";
        // With one click needed, the very first guide click in the list should already bring the
        // interstitial's loading dialog, as checked further down.
        settings[1] = 1;
        for (int i = 0; i < SLOTS.length; i++) {
            settings[2 + 2 * i] = SLOTS[i];
            settings[3 + 2 * i] = network;
        }
        // quiet turns the rating and offer dialogs off so that dialog() later returns the ad
        // dialogs.
        ActivityController<MainActivity> mainScreen = start(quiet(settings));
        MainActivity main = mainScreen.get();
        ViewGroup mainBanner = adsShown(main, network, bannerType);
        main.findViewById(R.id.start).performClick();
        ActivityController<ImagesActivity> listScreen = next(main, ImagesActivity.class);
        ImagesActivity images = listScreen.get();
        // Leaving the main screen empties its banner only for ironsource; the other networks keep
        // their banner view.
        assertEquals(network.equals("ironsource") ? 0 : 1, mainBanner.getChildCount());

        ViewGroup listBanner = images.findViewById(R.id.bannerAd);
        assertTrue(bannerType.isInstance(listBanner.getChildAt(0)));
        // Position 3 is a native row, as GuideListTest expects.
        View nativeRow = row(images, 3).itemView;
        boolean nativeAd = network.equals("facebook") || network.equals("applovin");
        // For facebook and applovin the ad background must become visible; for unity and
        // ironsource it stays hidden and the placeholder is what shows.
        until(() -> nativeAd == shown(nativeRow.findViewById(R.id.adBackground)));
        assertEquals(nativeAd, !shown(nativeRow.findViewById(R.id.native_ad_temp)));

        // Position 2 is a locked VIP guide, so clicking it brings up the rewarded dialog.
        Dialog rewarded = rewardedDialog(images, 2);
        rewarded.findViewById(R.id.watchAdButton).performClick();
        until(() -> !rewarded.isShowing());
        assertFalse(AppDataLoaded.GUIDE_LIST.get(2).isVIP());

        click(images, 0);
        assertTrue(shown(dialog().findViewById(R.id.loadingAd)));
        DetailsActivity page = next(images, DetailsActivity.class).get();
        adsShown(page, network, bannerType);
        // With ironsource, the list banner is empty while the page is up and is expected back only
        // after the list screen pauses and resumes.
        if (network.equals("ironsource")) {
            assertEquals(0, listBanner.getChildCount());
            listScreen.pause().resume();
            assertTrue(bannerType.isInstance(listBanner.getChildAt(0)));
        }
        mainScreen.destroy();
        // Destroying the main screen empties its banner for facebook and ironsource, while
        // applovin and unity leave their view in place.
        assertEquals(network.equals("facebook") || network.equals("ironsource") ? 0 : 1, mainBanner.getChildCount());
    }

    @Test
    public void facebookAdsReachEveryScreen() throws Exception {
        // Each network test passes the view class that network's banner is expected to use.
        walk("facebook", AdView.class);
    }

    @Test
    public void appLovinAdsReachEveryScreen() throws Exception {
        walk("applovin", MaxAdView.class);
    }

    @Test
    public void unityAdsReachEveryScreen() throws Exception {
        walk("unity", BannerView.class);
    }

    @Test
    public void ironSourceAdsReachEveryScreen() throws Exception {
        walk("ironsource", IronSourceBannerLayout.class);
    }

    @Test
    public void twoAppLovinNativeRowsEachKeepTheirAd() throws Exception {
        // Only the list's native slot is set to applovin here.
        ImagesActivity images = list("images Activity Native", "applovin");
        RecyclerView list = images.findViewById(R.id.recyclerView);
        ItemsAdapter adapter = (ItemsAdapter) list.getAdapter();
        ViewGroup[] ads = new ViewGroup[2];
        for (int i = 0; i < 2; i++) {
            // Fresh holders are bound to positions 3 + 4 * i, that is 3 and 7, the two native
            // rows, with a short idle after each so the load can complete.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, 3 + 4 * i);
            idle(100);
            ads[i] = (ViewGroup) ((ViewGroup) row.itemView.findViewById(R.id.applovin_native_layout)).getChildAt(0);
        }
        // Both captured ad views must still have content once the second row is bound, so binding
        // a second row must not take the first row's ad.
        for (ViewGroup ad : ads)
            assertTrue(ad.getChildCount() > 0);
    }

    @Test
    public void aRewardedAdWatchedToTheEndRewardsAndClosesOnce() {
        // A layout-less Activity is passed as both constructor arguments of the ad controllers.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        IronSource.init(screen, "key", IronSource.AD_UNIT.REWARDED_VIDEO);
        for (String network : new String[]{"applovin", "ironsource"}) {
            // calls[0] counts completions and calls[1] counts closes; each network must give
            // exactly one of each, and any failure ends the test with that network's name.
            int[] calls = {0, 0};
            LoadRewarded rewarded = new LoadRewarded(screen, screen);
            rewarded.setRewardedListener(new LoadRewarded.RewardedListener() {
                public void onRewardedCompleted() {
                    calls[0]++;
                }

                public void onRewardedFailed() {
                    fail(network);
                }

                public void onAdClosed() {
                    calls[1]++;
                }
            });
            // The ad is loaded and the looper run before showing, so the show finds a ready ad;
            // the second idle lets the completion and close callbacks arrive.
            rewarded.loadRewarded(network);
            idle(100);
            rewarded.showRewarded(network);
            idle(100);
            assertArrayEquals(network, new int[]{1, 1}, calls);
        }
    }

    @Test
    public void anInterstitialCallsItsListenerWhenItClosesOrStraightAwayWhenItCannotShow() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Shared by every pass and reset at the end of each network, so each pass expects the
        // counts 0, 1 and then 2.
        int[] calls = {0};
        for (String network : NETWORKS) {
            InterstitialController ready = new InterstitialController(screen, screen);
            ready.setOnInterListener(() -> calls[0]++);
            ready.loadInter(network);
            idle(100);
            ready.showInterstitial(network);
            // A ready ad must not call the listener as soon as it is shown, only once it closes
            // within the next 100 ms.
            assertEquals(network, 0, calls[0]);
            idle(100);
            assertEquals(network, 1, calls[0]);

            InterstitialController unready = new InterstitialController(screen, screen);
            unready.setOnInterListener(() -> calls[0]++);
            unready.loadInter(network);
            // Shown straight after loading, with no idle, the ad is not ready and the listener
            // must be called at once.
            unready.showInterstitial(network);
            assertEquals(network, 2, calls[0]);
            // Runs the looper before the count is reset, so callbacks still queued from this
            // network are discarded instead of counted for the next.
            idle(100);
            calls[0] = 0;
        }
        InterstitialController unknown = new InterstitialController(screen, screen);
        unknown.setOnInterListener(() -> calls[0]++);
        // A name that matches no network, with nothing loaded, must still call the listener
        // exactly once.
        unknown.showInterstitial("no such network");
        assertEquals(1, calls[0]);
    }

    @Test
    public void aRewardedAdThatCannotShowFailsAndOfflineAsksForTheNetwork() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] failed = {false};
        LoadRewarded.RewardedListener listener = new LoadRewarded.RewardedListener() {
            public void onRewardedCompleted() {
                fail();
            }

            public void onRewardedFailed() {
                failed[0] = true;
            }

            public void onAdClosed() {
            }
        };
        // Ironsource is left out of the failure check.
        for (String network : new String[]{"facebook", "applovin", "unity"}) {
            LoadRewarded rewarded = new LoadRewarded(screen, screen);
            rewarded.setRewardedListener(listener);
            rewarded.loadRewarded(network);
            // Cleared after loading, so only a failure reported by the show itself makes the
            // assert pass.
            failed[0] = false;
            rewarded.showRewarded(network);
            assertTrue(network, failed[0]);
            idle(100);
        }
        // With no active network, a fresh controller's show must open a dialog carrying
        // connect_msg.
        offline();
        new LoadRewarded(screen, screen).showRewarded("facebook");
        assertEquals(screen.getString(R.string.connect_msg), text(dialog().findViewById(android.R.id.message)));
    }
}
