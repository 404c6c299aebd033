/*
 * Tests the guide list (ImagesActivity) and a guide's page (DetailsActivity) against content
 * served from the stub's GS.json. It checks the order of rows, with native rows and VIP rows in
 * place; likes kept across restarts in AppDataLoaded.GUIDE_LIST; an interstitial on every Nth
 * guide click, counted by adsOnClicks; the rewarded unlock of VIP guides; and what a page shows
 * and opens. Each list() or start() call launches the app again from the splash screen with newly
 * served settings, so later calls in a test see whatever state the earlier ones stored.
 */
package com.brirelin.guideforgashaplusplaydoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.guideforgashaplusplaydoo.activities.DetailsActivity;
import com.brirelin.guideforgashaplusplaydoo.activities.ImagesActivity;
import com.brirelin.guideforgashaplusplaydoo.adapters.ItemsAdapter;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class GuideListTest extends GuideApp {

    @Test
    public void theListShowsEachGuideWithVipAndNativeRowsInPlace() throws Exception {
        ImagesActivity images = list();
        JSONArray items = content().getJSONArray("items");
        // position walks the rows and guide walks the JSON items; guide advances only past
        // non-native rows, so row 4 shows item 3 and row 8 shows item 6.
        for (int position = 0, guide = 0; position < 10; position++) {
            RecyclerView.ViewHolder row = row(images, position);
            if (position == 3 || position == 7) {
                assertTrue(row instanceof ItemsAdapter.FacebookNativeViewHolder);
                continue;
            }
            JSONObject item = items.getJSONObject(guide++);
            assertEquals(item.getBoolean("VIP"), row instanceof ItemsAdapter.ItemVipViewHolder);
            assertEquals(item.getString("title"), text(row.itemView.findViewById(R.id.mainText)));
            assertEquals(item.getInt("likes") + " Likes", text(row.itemView.findViewById(R.id.likesNum)));
        }

        // With 2 guides the list must hold 3 entries, with entry 2 native; with 4 guides it holds
        // 5 entries, with entry 4 native.
        for (int guides : new int[]{2, 4}) {
            JSONArray few = new JSONArray();
            for (int i = 0; i < guides; i++)
                few.put(items.get(i));
            start("items", few);
            assertEquals(guides + 1, AppDataLoaded.GUIDE_LIST.size());
            assertTrue(AppDataLoaded.GUIDE_LIST.get(guides).isNative());
        }
        // With the ad position setting at 0, the full item list is expected to give 8 entries.
        start("ad position in list", 0);
        assertEquals(8, AppDataLoaded.GUIDE_LIST.size());
    }

    @Test
    public void likeAndUnlikeCountAndAreKeptAndShareSendsTheLink() throws Exception {
        ImagesActivity images = list();
        View row = row(images, 0).itemView;
        // Three clicks on the first guide's like button, which starts at 10 Likes: liked at 11,
        // unliked at 10, then liked again.
        row.findViewById(R.id.likeBtn).performClick();
        assertEquals("11 Likes", text(row.findViewById(R.id.likesNum)));
        row.findViewById(R.id.likeBtn).performClick();
        assertEquals("10 Likes", text(row.findViewById(R.id.likesNum)));
        row.findViewById(R.id.likeBtn).performClick();

        // Starting the app again must keep the third click's state: liked, showing 11 Likes.
        images = list();
        assertTrue(AppDataLoaded.GUIDE_LIST.get(0).isLiked());
        assertEquals("11 Likes", text(row(images, 0).itemView.findViewById(R.id.likesNum)));

        row(images, 0).itemView.findViewById(R.id.shareBtn).performClick();
        Intent share = started(images);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(images.getString(R.string.share_msg)));
    }

    @Test
    public void aRowReusedForAnotherGuideShowsThatGuidesLike() throws Exception {
        ImagesActivity images = list();
        ItemsAdapter adapter = (ItemsAdapter) ((RecyclerView) images.findViewById(R.id.recyclerView)).getAdapter();
        // Each pair likes the row at the first position, then rebinds that same holder to the
        // second; the icon must go from ic_like back to ic_like1. The second pair uses the two VIP
        // rows at 2 and 6.
        for (int[] positions : new int[][]{{0, 1}, {2, 6}}) {
            RecyclerView.ViewHolder row = row(images, positions[0]);
            ImageView like = row.itemView.findViewById(R.id.likeBtn);
            like.performClick();
            assertEquals(R.drawable.ic_like, shadowOf(like.getDrawable()).getCreatedFromResId());
            adapter.bindViewHolder(row, positions[1]);
            assertEquals(R.drawable.ic_like1, shadowOf(like.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Clicks guide 0 the given number of times and records for each click whether the latest
     * dialog shows the ad loader. Each click must start DetailsActivity for position 0; started()
     * consumes that intent, and idle(1000) lets the ad flow finish before the next click.
     */
    static boolean[] adsOnClicks(ImagesActivity images, int clicks) {
        boolean[] ads = new boolean[clicks];
        for (int i = 0; i < clicks; i++) {
            click(images, 0);
            ads[i] = shown(dialog().findViewById(R.id.loadingAd));
            Intent details = started(images);
            assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(0, details.getIntExtra("position", -1));
            idle(1000);
        }
        return ads;
    }

    @Test
    public void aGuideOpensItsPageWithAnInterstitialEveryNthClick() throws Exception {
        // With the served default, clicks 2 and 4 show the ad; a setting of 0 never shows it and a
        // setting of 1 shows it on every click.
        assertArrayEquals(new boolean[]{false, true, false, true}, adsOnClicks(list(), 4));
        assertArrayEquals(new boolean[]{false, false}, adsOnClicks(list("clicks to show ad in list", 0), 2));
        assertArrayEquals(new boolean[]{true, true}, adsOnClicks(list("clicks to show ad in list", 1), 2));

        // A click on a locked guide opens no page and is not counted.
        ImagesActivity locked = list();
        // One counted click without an ad; had the locked click been counted too, the next click
        // would not be the second.
        adsOnClicks(locked, 1);
        rewardedDialog(locked, 2).findViewById(R.id.closeRewarded).performClick();
        assertArrayEquals(new boolean[]{true}, adsOnClicks(locked, 1));

        ImagesActivity images = list();
        // Offline, a guide click shows connect_msg, and even after 3 seconds no page has been
        // started.
        offline();
        click(images, 0);
        assertEquals(images.getString(R.string.connect_msg), text(dialog().findViewById(android.R.id.message)));
        idle(3000);
        assertNull(shadowOf(images).getNextStartedActivity());
    }

    @Test
    public void watchingTheRewardedAdUnlocksAVipGuideForGood() throws Exception {
        ImagesActivity images = list();
        // Guide 2 is VIP, so its click opens the rewarded dialog titled with the unlock string.
        Dialog rewarded = rewardedDialog(images, 2);
        assertEquals(images.getString(R.string.unlock), text(rewarded.findViewById(R.id.rewardedTitle)));
        rewarded.findViewById(R.id.watchAdButton).performClick();
        until(() -> !rewarded.isShowing());
        assertFalse(AppDataLoaded.GUIDE_LIST.get(2).isVIP());
        // Once unlocked, the row is rebound as a plain guide row rather than a VIP one.
        assertTrue(row(images, 2) instanceof ItemsAdapter.ItemViewHolder);

        // The page is given the rewarded state (0: shown); back from it, the ad loads again (1).
        click(images, 2);
        Intent details = started(images);
        // idle then runs before the result comes back, and the result handling is what starts the
        // ad loading again.
        assertEquals(0, details.getIntExtra("result", -1));
        idle(1000);
        shadowOf(images).receiveResult(details, Activity.RESULT_OK, new Intent());
        click(images, 2);
        assertEquals(1, started(images).getIntExtra("result", -1));

        // Starting the app again keeps guide 2 unlocked, while guide 6, which was not watched for,
        // stays VIP.
        list();
        assertFalse(AppDataLoaded.GUIDE_LIST.get(2).isVIP());
        assertTrue(AppDataLoaded.GUIDE_LIST.get(6).isVIP());
    }

    @Test
    public void withoutARewardedAdTheDialogAsksToTryAgainAndCloses() throws Exception {
        // An unknown rewarded network means no ad can show: after 3 seconds the title reads
        // try_again2, the watch button is hidden and the guide stays locked.
        ImagesActivity images = list("images Activity Rewarded", "no such network");
        Dialog rewarded = rewardedDialog(images, 2);
        rewarded.findViewById(R.id.watchAdButton).performClick();
        idle(3000);
        assertEquals(images.getString(R.string.try_again2), text(rewarded.findViewById(R.id.rewardedTitle)));
        assertFalse(shown(rewarded.findViewById(R.id.watchAdButton)));
        assertTrue(AppDataLoaded.GUIDE_LIST.get(2).isVIP());
        rewarded.findViewById(R.id.closeRewarded).performClick();
        assertFalse(rewarded.isShowing());
    }

    @Test
    public void aGuidePageShowsTheGuideItsButtonFacesAndCpa() throws Exception {
        ImagesActivity images = list();
        click(images, 0);
        DetailsActivity page = next(images, DetailsActivity.class).get();
        // Guide 0's page shows its title, its like count, both text parts and, once loaded, its
        // image.
        assertEquals("Getting started", text(page.findViewById(R.id.titleText)));
        assertEquals("10 Likes", text(page.findViewById(R.id.likesNum)));
        assertTrue(text(page.findViewById(R.id.guideText)).contains("Open the game and follow step 1."));
        assertEquals("When you are done, come back for the next guide.", text(page.findViewById(R.id.guideText2)).trim());
        until(() -> ((ImageView) page.findViewById(R.id.guideImage)).getDrawable());

        Button button = page.findViewById(R.id.button);
        assertEquals("Open the website", text(button));
        // The button's text size must equal 16 sp converted to pixels for this display, within
        // 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, page.getResources().getDisplayMetrics()), button.getTextSize(), 0.01);
        button.performClick();
        assertEquals("https://www.example.com/guide", started(page).getDataString());

        assertTrue(shown(page.findViewById(R.id.smile_rating)));
        // The okay face shows the in-page review toast and starts nothing; the good face opens the
        // store page for the app's own package.
        page.findViewById(R.id.okayFace).performClick();
        assertTrue(shown(page.findViewById(R.id.toastReview)));
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.goodFace).performClick();
        assertEquals("market://details?id=" + page.getPackageName(), started(page).getDataString());

        // The CPA image appears after a load and opens its own link.
        View cpa = page.findViewById(R.id.cpa_image);
        until(() -> shown(cpa));
        cpa.performClick();
        assertEquals("https://www.example.com/cpa", started(page).getDataString());

        // Going back finishes the page with result 1, which the list reads to load the rewarded ad
        // again.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("result", -1));

        click(images, 1);
        DetailsActivity details = next(images, DetailsActivity.class).get();
        details.findViewById(R.id.button).performClick();
        // Guide 1's button opens a store link instead of a web page.
        assertEquals("market://details?id=com.brirelin.guideforfarm", started(details).getDataString());

        // With the rating faces and CPA off, the page for position 4 must hide the button, the
        // faces and both CPA views.
        images = list("show faces rate", false, "show CPA", false);
        click(images, 4);
        details = next(images, DetailsActivity.class).get();
        assertFalse(shown(details.findViewById(R.id.button)));
        assertFalse(shown(details.findViewById(R.id.smile_rating)));
        assertFalse(shown(details.findViewById(R.id.cpa_image_temp)) || shown(details.findViewById(R.id.cpa_image)));
    }
}
