package com.brirelin.guideforgashaplusplaydoo;

import com.brirelin.guideforgashaplusplaydoo.models.Item;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;

import org.junit.Test;

/** The start: runs the app from SplashActivity, as a phone would, and prints what it reached. */
public class StartApp extends GuideApp {

    @Test
    public void run() throws Exception {
        System.out.println("Reached " + start().get().getClass().getSimpleName() + " with the guides:");
        // Items whose isNative() is true are left out of the printout.
        for (Item item : AppDataLoaded.GUIDE_LIST)
            if (!item.isNative())
                System.out.println("  " + item.getItemTitle());
    }
}
