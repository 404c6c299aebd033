/*
 * Tests MainActivity as reached from the splash screen with served settings: Start through the
 * loading dialog and interstitial to the guide list, including an unknown network and no
 * connection; the rate and share intents; the privacy page; the rating dialog that comes after
 * four seconds, the offer dialog that follows it, and their buttons; the update popup of a
 * suspended app; and the apps list. startQuietly turns the rating and offer dialogs off so that
 * dialog() returns only what the action under test opened.
 */
package com.brirelin.guideforgashaplusplaydoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.guideforgashaplusplaydoo.activities.ImagesActivity;
import com.brirelin.guideforgashaplusplaydoo.activities.MainActivity;
import com.brirelin.guideforgashaplusplaydoo.activities.PrivacyActivity;
import com.brirelin.guideforgashaplusplaydoo.utils.Config;

import org.junit.Test;

public class MainScreenTest extends GuideApp {
    /**
     * Store links are this prefix followed by a package name; APP is the app's own package, used
     * by the rate, share, rating and update links.
     */
    static final String STORE = "market://details?id=";
    static final String APP = "com.brirelin.guideforgashaplusplaydoo";

    static MainActivity startQuietly(Object... settings) throws Exception {
        return start(quiet(settings)).get();
    }

    @Test
    public void startShowsTheLoadingDialogThenTheInterstitialThenTheGuideList() throws Exception {
        MainActivity main = startQuietly();
        main.findViewById(R.id.start).performClick();
        // The loading dialog must be up right after Start and closed once the guide list has
        // started.
        Dialog loading = dialog();
        assertTrue(loading.isShowing() && shown(loading.findViewById(R.id.loadingAd)));
        next(main, ImagesActivity.class);
        assertFalse(loading.isShowing());

        // An interstitial slot naming no known network must still lead to the guide list.
        main = startQuietly("main Activity Inter", "no such network");
        main.findViewById(R.id.start).performClick();
        next(main, ImagesActivity.class);

        main = startQuietly();
        offline();
        main.findViewById(R.id.start).performClick();
        loading = dialog();
        // Offline, after 2 seconds a new connect_msg dialog has replaced the loading one, which is
        // closed, and nothing has been started.
        idle(2000);
        assertNotSame(loading, dialog());
        assertEquals(main.getString(R.string.connect_msg), text(dialog().findViewById(android.R.id.message)));
        assertFalse(loading.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStorePageAndShareSendsTheStoreLink() throws Exception {
        MainActivity main = startQuietly();
        main.findViewById(R.id.rate).performClick();
        assertEquals(STORE + APP, started(main).getDataString());

        main.findViewById(R.id.share).performClick();
        Intent share = started(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is share_msg, a newline and the Play web link for APP.
        assertEquals(main.getString(R.string.share_msg) + "\nhttps://play.google.com/store/apps/details?id=" + APP,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyShowsThePolicyAndCloses() throws Exception {
        MainActivity main = startQuietly();
        main.findViewById(R.id.privacyPolicy).performClick();
        PrivacyActivity privacy = next(main, PrivacyActivity.class).get();
        assertEquals(AppMainData.PRIVACY_POLICY, text(privacy.findViewById(R.id.privacyText)));
        privacy.findViewById(R.id.closeButton).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void afterFourSecondsTheRatingDialogShowsItsFacesActAndCloseShowsTheOffer() throws Exception {
        // The rating dialog is not turned off here, and the offer dialog is on so that closing the
        // rating can lead to it.
        MainActivity main = start("show offer dialog", true).get();
        // At 3900 ms the start view is still shown; by 4000 ms it and the animation are hidden and
        // the rating dialog is up.
        idle(3900);
        assertTrue(shown(main.findViewById(R.id.startView)));
        idle(100);
        assertFalse(shown(main.findViewById(R.id.startView)) || shown(main.findViewById(R.id.animationView)));
        Dialog rating = dialog();
        rating.findViewById(R.id.okayFace).performClick();
        assertTrue(shown(main.findViewById(R.id.toastReview)));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The review toast must be gone within 2 seconds of the okay face.
        idle(2000);
        assertFalse(shown(main.findViewById(R.id.toastReview)));
        rating.findViewById(R.id.goodFace).performClick();
        assertEquals(STORE + APP, started(main).getDataString());
        // Closing the rating dialog must open the offer dialog.
        rating.findViewById(R.id.closeRating).performClick();
        assertFalse(rating.isShowing());
        assertTrue(dialog().findViewById(R.id.offerMsg) != null);

        // Rated: on the next start only the offer shows.
        main = start("show offer dialog", false).get();
        // before is kept so that assertSame proves no dialog opened during the next 4 seconds.
        Dialog before = dialog();
        idle(4000);
        assertSame(before, dialog());

        // Left within the four seconds: nothing shows.
        start("show offer dialog", true).pause().stop().destroy();
        // The screen was destroyed before the four seconds passed, so its timer must not open a
        // dialog.
        idle(4000);
        assertSame(before, dialog());
    }

    @Test
    public void offerDialogShowsTheOfferAndOpensItsUrl() throws Exception {
        MainActivity main = startQuietly("show offer dialog", true);
        idle(4000);
        Dialog offer = dialog();
        assertEquals("Try our new guide app.", text(offer.findViewById(R.id.offerMsg)));
        assertEquals("VISIT", text(offer.findViewById(R.id.textOffer)));
        assertTrue(shown(offer.findViewById(R.id.offerImageView)));
        // Clicking the offer opens its URL and closes the dialog.
        offer.findViewById(R.id.offerAct).performClick();
        assertEquals("https://www.example.com/offer", started(main).getDataString());
        assertFalse(offer.isShowing());

        // The "ofer url" key is written as in the served data; given a package name, the offer
        // click opens that package's store page, and the offer image is hidden.
        main = startQuietly("show offer dialog", true, "show offer image", false, "ofer url", "com.example.offer");
        idle(4000);
        offer = dialog();
        assertFalse(shown(offer.findViewById(R.id.offerImageView)));
        offer.findViewById(R.id.offerAct).performClick();
        assertEquals(STORE + "com.example.offer", started(main).getDataString());

        main = startQuietly("show offer dialog", true);
        idle(4000);
        // The close button dismisses the offer without starting anything.
        dialog().findViewById(R.id.closeOfferButton).performClick();
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSuspendedAppShowsOnlyTheUpdatePopup() throws Exception {
        MainActivity main = start("is app suspended", true).get();
        Dialog update = dialog();
        assertEquals("A new version is out", text(update.findViewById(R.id.title)));
        assertEquals("Update the app to keep reading the guides.", text(update.findViewById(R.id.msg)));
        // After 5 seconds the update popup is still the latest dialog and the banner slot is still
        // empty.
        idle(5000);
        assertSame(update, dialog());
        assertEquals(0, ((android.view.ViewGroup) main.findViewById(R.id.bannerAd)).getChildCount());
        update.findViewById(R.id.btn_update).performClick();
        assertEquals(STORE + APP, started(main).getDataString());
    }

    @Test
    public void theAppsListShowsEachAppAndInstallOpensItsStorePage() throws Exception {
        MainActivity main = startQuietly();
        RecyclerView apps = main.findViewById(R.id.appsList);
        assertTrue(shown(apps));
        idle(100);
        // The first three rows must show the names from Config.appsList, and each install button
        // must open that app's store page.
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = apps.findViewHolderForAdapterPosition(i);
            assertEquals(Config.appsList.get(i).getName(), text(row.itemView.findViewById(R.id.appName)));
            row.itemView.findViewById(R.id.install).performClick();
            assertEquals(STORE + Config.appsList.get(i).getPackageName(), started(main).getDataString());
        }
    }
}
