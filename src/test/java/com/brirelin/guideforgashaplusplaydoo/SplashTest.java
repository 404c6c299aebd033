/*
 * Robolectric tests of the splash screen's three outcomes. A normal start fills the guide list and
 * the apps list. With no network, the splash shows the connect message and a retry button, and the
 * loading animation stays hidden. A bad served setting or a failed guide request shows the server
 * error and a retry button, and retrying after a good serve moves on to MainActivity.
 */
package com.brirelin.guideforgashaplusplaydoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirelin.guideforgashaplusplaydoo.activities.MainActivity;
import com.brirelin.guideforgashaplusplaydoo.activities.SplashActivity;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;
import com.brirelin.guideforgashaplusplaydoo.utils.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends GuideApp {

    @Test
    public void splashLoadsTheGuideAndHandsOverToTheMainScreen() throws Exception {
        start();
        // These counts and titles must match the guide content served at start.
        assertEquals(10, AppDataLoaded.GUIDE_LIST.size());
        assertEquals("Getting started", AppDataLoaded.GUIDE_LIST.get(0).getItemTitle());
        assertEquals("Tips for the shop", AppDataLoaded.GUIDE_LIST.get(9).getItemTitle());
        assertEquals(3, Config.appsList.size());
    }

    @Test
    public void withoutNetworkTheSplashShowsTheNoInternetDialogAndRetry() {
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.connect_msg), text(dialog().findViewById(android.R.id.message)));
        assertTrue(shown(splash.findViewById(R.id.try_again_button)));
        // A hidden animation shows that loading never began.
        assertFalse(shown(splash.findViewById(R.id.animationView)));
    }

    @Test
    public void aContentHostErrorOrABadSettingShowsTheServerErrorDialogAndRetryThenLoads() throws Exception {
        serve("unity test mode", "yes");
        SplashActivity bad = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> shown(bad.findViewById(R.id.try_again_button)));
        assertEquals(bad.getString(R.string.server_error), text(dialog().findViewById(android.R.id.message)));

        serve();
        // JSON_URL is static, so pointing it at missing.json makes every later guide request in
        // this test ask the host for that file.
        AppMainData.JSON_URL = AppMainData.JSON_URL.replace("GS.json", "missing.json");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The error arrives after setup returns, so the test polls for the dialog.
        until(() -> dialog());
        assertEquals(splash.getString(R.string.server_error), text(dialog().findViewById(android.R.id.message)));
        assertTrue(shown(splash.findViewById(R.id.try_again_button)));

        serve();
        // Retry runs on the same activity rather than a new one.
        splash.findViewById(R.id.try_again_button).performClick();
        assertTrue(shown(splash.findViewById(R.id.animationView)));
        next(splash, MainActivity.class);
    }
}
